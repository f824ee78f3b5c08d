/*
 * Holds one checklist row: title, itemId, a header flag, an item type and an int active value, all
 * fixed at construction and read through getters.
 */
package com.zensaria.medlife.listviews;

public class ListViewChecklistBagaj {
	private String title;
	private String itemId;
	private Boolean isHeader;
	private int typeItem;
	private int active;

	public ListViewChecklistBagaj(String title, String itemId, Boolean isHeader, int typeItem, int active) {
		this.title = title;
		// String.valueOf turns a null itemId into the text "null", so getItemId and toString never
		// dereference a null field.
		this.itemId = String.valueOf(itemId);
		this.isHeader = isHeader;
		this.typeItem = typeItem;
		this.active = active;
	}

	public String getTitle() {
		return title;
	}

	public String getItemId() {
		return this.itemId.toString();
	}
	
	public Boolean getIsHeader() {
		return isHeader;
	}
	
	public int getTypeItem() {
		return typeItem;
	}

	public int getActive() {
		return active;
	}

	public String toString() {
		return itemId + ". " + title;
	}
}
