/*
 * Holds one centre list row with image, title, address, oras and id, all set by the five-argument
 * constructor and only read back through getters.
 */
package com.zensaria.medlife.listviews;

public class ListViewCentru {
	private String address, title, oras;
	private String image;
	private int id;

	/**
	 * Leaves every String field null and id at 0.
	 */
	public ListViewCentru() {
		
	}

	public ListViewCentru(String image, String title, String address,
			String oras, int id) {
		this.address = address;
		this.title = title;
		this.oras = oras;
		this.image = image;
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public String getAddress() {
		return address;
	}

	public String getImage() {
		return image;
	}
	
	public String getOras() {
		return oras;
	}

	public int getId() {
		return this.id;
	}

	/**
	 * Shows id, address and image but not title or oras, e.g. 3. Main St(logo.png).
	 */
	public String toString() {
		return id + ". " + address + "(" + image + ")";
	}
}
