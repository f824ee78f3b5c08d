/*
 * Holds one row of title, id and an isCall flag, set by the three-argument constructor and read
 * through getters.
 */
package com.zensaria.medlife.listviews;

public class ListViewTextCall {

	private String title;
	private int id;
	private boolean isCall;

	/**
	 * Leaves title null, id 0 and isCall false.
	 */
	public ListViewTextCall() {
		
	}

	public ListViewTextCall(String title, int id, boolean isCall) {
		this.title = title;
		this.id = id;
		this.isCall = isCall;
	}

	public String getTitle() {
		return title;
	}

	public int getId() {
		return this.id;
	}
	
	public boolean getIsCall() {
		return isCall;
	}

	@Override
	public String toString() {
		return id + ". " + title;
	}
}
