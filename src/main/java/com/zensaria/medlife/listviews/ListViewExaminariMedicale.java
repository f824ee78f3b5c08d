/*
 * Holds one examination row with data, medic, specialitate and unitate, a header flag, an item
 * type and a body text. The descriptive fields are fixed at construction; body and isExpand are
 * the only ones setters can change later.
 */
package com.zensaria.medlife.listviews;

public class ListViewExaminariMedicale {
	private String data, medic, specialitate, unitate;
	private Boolean isHeader;
	private int typeItem;
	private String body;
	private Boolean isExpand;

	public ListViewExaminariMedicale(String data, String medic,
			String specialitate, String unitate, Boolean isHeader,
			int typeItem, String body) {
		this.data = data;
		this.medic = medic;
		this.specialitate = specialitate;
		this.unitate = unitate;
		this.isHeader = isHeader;
		this.typeItem = typeItem;
		this.body = body;
		// isExpand always starts false, independent of the constructor arguments.
		this.isExpand = false;
	}

	public String getData() {
		return data;
	}

	public String getMedic() {
		return medic;
	}

	public String getSpecialitate() {
		return specialitate;
	}

	public String getUnitate() {
		return unitate;
	}

	public Boolean getIsHeader() {
		return isHeader;
	}

	public Boolean getIsExpand() {
		return isExpand;
	}
	
	public void setIsExpand(Boolean set) {
		isExpand = set;
	}

	public int getTypeItem() {
		return typeItem;
	}
	
	public String getBody() {
		return body;
	}
	
	/**
	 * Replaces the body passed to the constructor.
	 */
	public void setBody(String set) {
		this.body = set;
	}

	public String toString() {
		// Leaves out unitate and body.
		return data + "- " + medic + "|" + specialitate;
	}
}
