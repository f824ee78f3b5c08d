package com.zensaria.medlife.listviews;

/**
 * One news item in the list: the date comes split into day, month name and year. Type "2" marks
 * a highlighted item.
 */
public class ListViewNoutate {
	private String title, shortDescription;
	private String zi, luna, an;
	/**
	 * Kept as text, so the highlight test compares with "2", not 2.
	 */
	private String type;
	private int id;

	/**
	 * The date parts follow the description in the order day, month, year.
	 */
	public ListViewNoutate(String title, String shortDescription, String zi,
			String luna, String an, String type, int id) {
		this.title = title;
		this.shortDescription = shortDescription;
		this.zi = zi;
		this.luna = luna;
		this.an = an;
		this.type = type;
		// Key of the item, not its position.
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public String getZi() {
		return zi;
	}

	public String getLuna() {
		return luna;
	}

	public String getAn() {
		return an;
	}

	public String getType() {
		return type;
	}

	public int getId() {
		return this.id;
	}
}
