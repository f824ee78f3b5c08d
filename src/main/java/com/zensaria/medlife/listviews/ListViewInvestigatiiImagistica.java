/*
 * Holds one imaging row with data, medic, specialitate, unitate and nrcerere, a header flag, an
 * item type and a body. The descriptive fields are fixed at construction, while body and isExpand
 * can be changed through their setters.
 */
package com.zensaria.medlife.listviews;

public class ListViewInvestigatiiImagistica {
	private String data, medic, specialitate, unitate, nrcerere;
	private Boolean isHeader;
	private int typeItem;
	private String body;
	private Boolean isExpand;

	public ListViewInvestigatiiImagistica(String data, String medic,
			String specialitate, String unitate, String nrcerere,
			Boolean isHeader, int typeItem, String body) {
		this.data = data;
		this.medic = medic;
		this.specialitate = specialitate;
		this.unitate = unitate;
		this.nrcerere = nrcerere;
		this.isHeader = isHeader;
		this.typeItem = typeItem;
		this.body = body;
		// isExpand is false for every new row, whatever the arguments.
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

	public String getNrcerere() {
		return nrcerere;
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
	 * Replaces the body given to the constructor.
	 */
	public void setBody(String set) {
		this.body = set;
	}

	public String toString() {
		// Omits unitate, nrcerere and body, e.g. 2020-01-05- Pop|ORL.
		return data + "- " + medic + "|" + specialitate;
	}
}
