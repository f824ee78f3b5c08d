/*
 * Holds one row of health investigation data in memory: int id, type, check and note fields and
 * text, data and memento strings, all reachable through getters and setters. No rule ties one
 * field to another, and nothing here checks or converts the values.
 */
package com.zensaria.medlife.sqlite;

public class MedLifeTblInvestigatiiSanatate {
	
	private int investigatii_sanatate_id;
	private int investigatii_sanatate_type;
	private String investigatii_sanatate_text;
	private String investigatii_sanatate_data;
	private int investigatii_sanatate_check;
	private int investigatii_sanatate_note;
	private String investigatii_sanatate_memento;
	
	/**
	 * Leaves every int at 0 and every string at null until the setters run.
	 */
	public MedLifeTblInvestigatiiSanatate() {	
	}

	/**
	 * Parameters run id, type, text, data, check, note, memento; two calls that swap two adjacent
	 * ints or two adjacent strings would still compile, so argument order must be checked by hand.
	 */
	public MedLifeTblInvestigatiiSanatate(int investigatii_sanatate_id, int investigatii_sanatate_type,
			String investigatii_sanatate_text, String investigatii_sanatate_data, int investigatii_sanatate_check,
			int investigatii_sanatate_note, String investigatii_sanatate_memento) {
		this.investigatii_sanatate_id = investigatii_sanatate_id;
		this.investigatii_sanatate_type = investigatii_sanatate_type;
		this.investigatii_sanatate_text = investigatii_sanatate_text;
		this.investigatii_sanatate_data = investigatii_sanatate_data;
		this.investigatii_sanatate_check = investigatii_sanatate_check;
		this.investigatii_sanatate_note = investigatii_sanatate_note;
		this.investigatii_sanatate_memento = investigatii_sanatate_memento;
	}

	public int getInvestigatii_sanatate_id() {
		return investigatii_sanatate_id;
	}

	public void setInvestigatii_sanatate_id(int investigatii_sanatate_id) {
		this.investigatii_sanatate_id = investigatii_sanatate_id;
	}

	public String getInvestigatii_sanatate_text() {
		return investigatii_sanatate_text;
	}

	public void setInvestigatii_sanatate_text(String investigatii_sanatate_text) {
		this.investigatii_sanatate_text = investigatii_sanatate_text;
	}

	public String getInvestigatii_sanatate_data() {
		return investigatii_sanatate_data;
	}

	public void setInvestigatii_sanatate_data(String investigatii_sanatate_data) {
		this.investigatii_sanatate_data = investigatii_sanatate_data;
	}

	public int getInvestigatii_sanatate_type() {
		return investigatii_sanatate_type;
	}

	public void setInvestigatii_sanatate_type(int investigatii_sanatate_type) {
		this.investigatii_sanatate_type = investigatii_sanatate_type;
	}

	public int getInvestigatii_sanatate_check() {
		return investigatii_sanatate_check;
	}

	public void setInvestigatii_sanatate_check(int investigatii_sanatate_check) {
		this.investigatii_sanatate_check = investigatii_sanatate_check;
	}

	public int getInvestigatii_sanatate_note() {
		return investigatii_sanatate_note;
	}

	public void setInvestigatii_sanatate_note(int investigatii_sanatate_note) {
		this.investigatii_sanatate_note = investigatii_sanatate_note;
	}

	public String getInvestigatii_sanatate_memento() {
		return investigatii_sanatate_memento;
	}

	public void setInvestigatii_sanatate_memento(
			String investigatii_sanatate_memento) {
		this.investigatii_sanatate_memento = investigatii_sanatate_memento;
	}

}
