package com.zensaria.medlife.listviews;

/**
 * One text entry with an id; the id is the entry's key, not its position.
 */
public class ListViewText {

	private String title;
	/**
	 * The single-selection adapter matches on this, and there -1 means none; ids should not be -1.
	 */
	private int id;

	public ListViewText(String title, int id) {
		this.title = title;
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public int getId() {
		return this.id;
	}
}
