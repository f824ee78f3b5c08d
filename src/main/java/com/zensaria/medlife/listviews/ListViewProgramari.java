/*
 * Holds one appointment row with data, medic, specialitate, unitate and status strings, a header
 * flag and an item type, all fixed at construction with no setters.
 */
package com.zensaria.medlife.listviews;

public class ListViewProgramari {
	private String data, medic, specialitate, unitate, status;
	private Boolean isHeader;
	private int typeItem;

	public ListViewProgramari(String data, String medic, String specialitate,
			String unitate, String status, Boolean isHeader, int typeItem) {
		this.data = data;
		this.medic = medic;
		this.specialitate = specialitate;
		this.unitate = unitate;
		this.status = status;
		this.isHeader = isHeader;
		this.typeItem = typeItem;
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

	public String getStatus() {
		return status;
	}

	public Boolean getIsHeader() {
		return isHeader;
	}

	public int getTypeItem() {
		return typeItem;
	}

	public String toString() {
		// Omits unitate and status, e.g. 2020-01-05- Pop|ORL with no status shown.
		return data + "- " + medic + "|" + specialitate;
	}
}
