package com.zensaria.medlife.listviews;

/**
 * One pregnancy journal page in the list: its question and its date split into day, month name
 * and year.
 */
public class ListViewJurnal {
	private String title;
	private String zi, luna, an;
	/**
	 * Key of the page, not its position in the list.
	 */
	private int id;

	/**
	 * The order is title, day, month, year, id; the date parts stay text as given.
	 */
	public ListViewJurnal(String title, String zi, String luna, String an, int id) {
		this.title = title;
		this.zi = zi;
		this.luna = luna;
		this.an = an;
		this.id = id;
	}

	public String getTitle() {
		return title;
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

	public int getId() {
		return this.id;
	}
}
