/*
 * Holds one laboratory row with data, medic, nrcerere and nrcerereBlank strings, a header flag and
 * an item type, all fixed at construction with no setters.
 */
package com.zensaria.medlife.listviews;

public class ListViewInvestigatiiLaborator {
	private String data, medic, nrcerere, nrcerereBlank;
	private Boolean isHeader;
	private int typeItem;

	/**
	 * nrcerereBlank is the last argument, after isHeader and typeItem, unlike its place in the
	 * field list.
	 */
	public ListViewInvestigatiiLaborator(String data, String medic, String nrcerere, Boolean isHeader, int typeItem, String nrcerereBlank) {
		this.data = data;
		this.medic = medic;
		this.nrcerere = nrcerere;
		this.isHeader = isHeader;
		this.typeItem = typeItem;
		this.nrcerereBlank = nrcerereBlank;
	}

	public String getData() {
		return data;
	}

	public String getMedic() {
		return medic;
	}

	public String getNrcerere() {
		return nrcerere;
	}
	
	public String getNrcerereBlank() {
		return nrcerereBlank;
	}
	
	public Boolean getIsHeader() {
		return isHeader;
	}
	
	public int getTypeItem() {
		return typeItem;
	}

	public String toString() {
		// Uses nrcerere, not nrcerereBlank.
		return data + "- " + medic + "|" + nrcerere;
	}
}
