/*
 * Holds one vaccination row: title, content, itemId, a header flag and an item type, all fixed at
 * construction and read through getters.
 */
package com.zensaria.medlife.listviews;

public class ListViewVaccinare {
	private String title;
	private String content;
	private String itemId;
	private Boolean isHeader;
	private int typeItem;

	public ListViewVaccinare(String title, String content, String itemId, Boolean isHeader, int typeItem) {
		this.title = title;
		this.content = content;
		// String.valueOf turns a null itemId into the text "null", so getItemId never dereferences
		// a null field.
		this.itemId = String.valueOf(itemId);
		this.isHeader = isHeader;
		this.typeItem = typeItem;
	}

	public String getTitle() {
		return title;
	}
	
	public String getContent() {
		return content;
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

	public String toString() {
		// Joins itemId, title and content, e.g. 4. Dose|Text.
		return itemId + ". " + title + "|" + content;
	}
}
