/*
 * Plain holder for a step-history record: an id, a step count, a number of seconds and a date
 * string. Each value is stored and returned unchanged through its getter and setter.
 */
package com.zensaria.medlife.sqlite;

public class MedLifeTblIstoricPasi {
	private int istoric_pasi_id;
	private int istoric_pasi_pasi;
	/**
	 * Whole seconds kept as an int next to the step count of the same record.
	 */
	private int istoric_pasi_secunde;
	private String istoric_pasi_data;

	public MedLifeTblIstoricPasi(){
		
	}
	
	/**
	 * Sets all four fields in the order id, steps, seconds and date.
	 */
	public MedLifeTblIstoricPasi(int istoric_pasi_id, int istoric_pasi_pasi,
			int istoric_pasi_secunde, String istoric_pasi_data) {
		super();
		this.istoric_pasi_id = istoric_pasi_id;
		this.istoric_pasi_pasi = istoric_pasi_pasi;
		this.istoric_pasi_secunde = istoric_pasi_secunde;
		this.istoric_pasi_data = istoric_pasi_data;
	}
	
	public int getIstoric_pasi_id() {
		return istoric_pasi_id;
	}
	public void setIstoric_pasi_id(int istoric_pasi_id) {
		this.istoric_pasi_id = istoric_pasi_id;
	}
	public int getIstoric_pasi_pasi() {
		return istoric_pasi_pasi;
	}
	public void setIstoric_pasi_pasi(int istoric_pasi_pasi) {
		this.istoric_pasi_pasi = istoric_pasi_pasi;
	}
	public int getIstoric_pasi_secunde() {
		return istoric_pasi_secunde;
	}
	public void setIstoric_pasi_secunde(int istoric_pasi_secunde) {
		this.istoric_pasi_secunde = istoric_pasi_secunde;
	}
	public String getIstoric_pasi_data() {
		return istoric_pasi_data;
	}
	public void setIstoric_pasi_data(String istoric_pasi_data) {
		this.istoric_pasi_data = istoric_pasi_data;
	}

}
