/*
 * Holds one diagnosis row with data, medic, specialitate, unitate and diagnostic strings plus a
 * header flag and item type, all fixed at construction. Only isExpand can change afterwards,
 * through setIsExpand.
 */
package com.zensaria.medlife.listviews;

public class ListViewDiagnosticPacient {
	private String data, medic, specialitate, unitate, diagnostic;
	private Boolean isHeader;
	private int typeItem;
	private Boolean isExpand;

	public ListViewDiagnosticPacient(String data, String medic, String specialitate,
			String unitate, String diagnostic, Boolean isHeader, int typeItem) {
		this.data = data;
		this.medic = medic;
		this.specialitate = specialitate;
		this.unitate = unitate;
		this.diagnostic = diagnostic;
		this.isHeader = isHeader;
		this.typeItem = typeItem;
		// isExpand starts false for every row whatever the other arguments are.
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

	public String getDiagnostic() {
		return diagnostic;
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

	public String toString() {
		// Leaves out unitate and diagnostic, e.g. 2020-01-05- Pop|ORL.
		return data + "- " + medic + "|" + specialitate;
	}
}
