/*
 * Holds one istoric_analize row: an id, a cnp and a cod, a description and the date it was added.
 * It has getters and setters only, plus a short text form.
 */
package com.zensaria.medlife.sqlite;

public class MedLifeTblIstoricAnalize {
	
	/**
	 * A long, because the data source reads it with getLong and insert ids are long.
	 */
	private long istoric_analize_id; 
	private String istoric_analize_cnp;
	private String istoric_analize_cod;
	private String istoric_analize_descr;
	private String istoric_analize_data_add;
	
	public MedLifeTblIstoricAnalize(){
		
	}
	
	public MedLifeTblIstoricAnalize(long istoric_analize_id,
			String istoric_analize_cnp, String istoric_analize_cod,
			String istoric_analize_descr, String istoric_analize_data_add) {
		super();
		this.istoric_analize_id = istoric_analize_id;
		this.istoric_analize_cnp = istoric_analize_cnp;
		this.istoric_analize_cod = istoric_analize_cod;
		this.istoric_analize_descr = istoric_analize_descr;
		this.istoric_analize_data_add = istoric_analize_data_add;
	}
	
	public long getIstoric_analize_id() {
		return istoric_analize_id;
	}
	public void setIstoric_analize_id(long istoric_analize_id) {
		this.istoric_analize_id = istoric_analize_id;
	}
	public String getIstoric_analize_cnp() {
		return istoric_analize_cnp;
	}
	public void setIstoric_analize_cnp(String istoric_analize_cnp) {
		this.istoric_analize_cnp = istoric_analize_cnp;
	}
	public String getIstoric_analize_cod() {
		return istoric_analize_cod;
	}
	public void setIstoric_analize_cod(String istoric_analize_cod) {
		this.istoric_analize_cod = istoric_analize_cod;
	}
	public String getIstoric_analize_data_add() {
		return istoric_analize_data_add;
	}
	public void setIstoric_analize_data_add(String istoric_analize_data_add) {
		this.istoric_analize_data_add = istoric_analize_data_add;
	}

	public String getIstoric_analize_descr() {
		return istoric_analize_descr;
	}

	public void setIstoric_analize_descr(String istoric_analize_descr) {
		this.istoric_analize_descr = istoric_analize_descr;
	}
	
	/**
	 * Joins cnp and cod with one space, so cnp "A" and cod "B" give "A B". A null field prints as
	 * null.
	 */
	@Override
	public String toString() {
		return istoric_analize_cnp+" "+istoric_analize_cod;
	}

}
