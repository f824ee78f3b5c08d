/*
 * Plain holder for one investigatii_sarcina row, with one field per column and a getter and setter
 * for each. It stores whatever it is given, with no checks.
 */
package com.zensaria.medlife.sqlite;

public class MedLifeTblInvestigatiiSarcina {
	private int investigatii_sarcina_id;
	private int investigatii_sarcina_type;
	private String investigatii_sarcina_text;
	/**
	 * Date text kept exactly as stored. The data source compares it as a string, not as a date.
	 */
	private String investigatii_sarcina_data;
	/**
	 * Read by updateInvestigatiiSarcinaActiv, which treats exactly 1 as set and any other value as
	 * unset.
	 */
	private int investigatii_sarcina_check;
	private int investigatii_sarcina_note;
	/**
	 * Reminder date text, written independently of the data field by
	 * updateInvestigatiiSarcinaMemento.
	 */
	private String investigatii_sarcina_memento;

	/**
	 * Used by cursorToMedLifeTblInvestigatiiSarcina, which fills every field through the setters
	 * immediately afterwards.
	 */
	public MedLifeTblInvestigatiiSarcina(){
		
	}
	
	/**
	 * Takes the seven values in the same order as the table's columns, id first and memento last.
	 */
	public MedLifeTblInvestigatiiSarcina (int investigatii_sarcina_id, int investigatii_sarcina_type, String investigatii_sarcina_text, String investigatii_sarcina_data, int investigatii_sarcina_check, int investigatii_sarcina_note, String investigatii_sarcina_memento){
		this.investigatii_sarcina_id=investigatii_sarcina_id; 
		this.investigatii_sarcina_type=investigatii_sarcina_type;
		this.investigatii_sarcina_text=investigatii_sarcina_text;
		this.investigatii_sarcina_data=investigatii_sarcina_data;
		this.investigatii_sarcina_check=investigatii_sarcina_check;
		this.investigatii_sarcina_note=investigatii_sarcina_note;
		this.investigatii_sarcina_memento=investigatii_sarcina_memento;
	}
	
	public int getInvestigatii_sarcina_id() {
		return investigatii_sarcina_id;
	}
	public void setInvestigatii_sarcina_id(int investigatii_sarcina_id) {
		this.investigatii_sarcina_id = investigatii_sarcina_id;
	}
	public String getInvestigatii_sarcina_text() {
		return investigatii_sarcina_text;
	}
	public void setInvestigatii_sarcina_text(String investigatii_sarcina_text) {
		this.investigatii_sarcina_text = investigatii_sarcina_text;
	}
	public String getInvestigatii_sarcina_data() {
		return investigatii_sarcina_data;
	}
	public void setInvestigatii_sarcina_data(String investigatii_sarcina_data) {
		this.investigatii_sarcina_data = investigatii_sarcina_data;
	}
	public int getInvestigatii_sarcina_type() {
		return investigatii_sarcina_type;
	}
	public void setInvestigatii_sarcina_type(int investigatii_sarcina_type) {
		this.investigatii_sarcina_type = investigatii_sarcina_type;
	}
	public int getInvestigatii_sarcina_check() {
		return investigatii_sarcina_check;
	}
	public void setInvestigatii_sarcina_check(int investigatii_sarcina_check) {
		this.investigatii_sarcina_check = investigatii_sarcina_check;
	}
	public int getInvestigatii_sarcina_note() {
		return investigatii_sarcina_note;
	}
	public void setInvestigatii_sarcina_note(int investigatii_sarcina_note) {
		this.investigatii_sarcina_note = investigatii_sarcina_note;
	}
	public String getInvestigatii_sarcina_memento() {
		return investigatii_sarcina_memento;
	}
	public void setInvestigatii_sarcina_memento(String investigatii_sarcina_memento) {
		this.investigatii_sarcina_memento = investigatii_sarcina_memento;
	} 
}
