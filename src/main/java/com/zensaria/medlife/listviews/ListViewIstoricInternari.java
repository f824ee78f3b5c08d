/*
 * Holds one admission row: data, medic, specialitate and unitate, three string arrays diagnostic,
 * epicriza and recomandari, a header flag, an item type and a body. Only body and isExpand have
 * setters; the rest is fixed at construction.
 */
package com.zensaria.medlife.listviews;

public class ListViewIstoricInternari {
	private String data, medic, specialitate, unitate;
	private String[] diagnostic, epicriza, recomandari;
	private Boolean isHeader;
	private int typeItem;
	private String body;
	private Boolean isExpand;

	public ListViewIstoricInternari(String data, String medic,
			String specialitate, String unitate, String[] diagnostic,
			String[] epicriza, String[] recomandari, Boolean isHeader,
			int typeItem, String body) {
		this.data = data;
		this.medic = medic;
		this.specialitate = specialitate;
		this.unitate = unitate;
		// The three arrays are stored as given, not copied, so later changes to the caller's
		// arrays show through the getters.
		this.diagnostic = diagnostic;
		this.epicriza = epicriza;
		this.recomandari = recomandari;
		this.isHeader = isHeader;
		this.typeItem = typeItem;
		this.body = body;
		// isExpand starts false for every row.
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

	/**
	 * Returns the stored array itself, so writing to its elements changes this row.
	 */
	public String[] getDiagnostic() {
		return diagnostic;
	}
	
	public String[] getEpicriza() {
		return epicriza;
	}
	
	public String[] getRecomandari() {
		return recomandari;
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
	
	public void setBody(String set) {
		// Replaces the body passed to the constructor.
		this.body = set;
	}

	public String toString() {
		// Shows none of the arrays or the body, e.g. 2020-01-05- Pop|ORL.
		return data + "- " + medic + "|" + specialitate;
	}
}
