/*
 * Holds one row of the jurnalsarcina table: a long id and three text values, title, descr and
 * data. The data source builds it with the no-argument constructor and fills it through the
 * setters in column order. The getters and setters keep a lowercase field name after get and set.
 */
package com.zensaria.medlife.sqlite;

public class MedLifeTblJurnalSarcina {

	private long jurnalsarcina_id;
	private String jurnalsarcina_title;
	private String jurnalsarcina_descr;
	/**
	 * Kept as text, so the data source's newest-first listing sorts it as a string, character by
	 * character.
	 */
	private String jurnalsarcina_data;

	public MedLifeTblJurnalSarcina() {
	}

	/**
	 * Parameters follow the same order as the table's columns.
	 */
	public MedLifeTblJurnalSarcina(long jurnalsarcina_id,
			String jurnalsarcina_title,
			String jurnalsarcina_descr,
			String jurnalsarcina_data) {
		this.jurnalsarcina_id = jurnalsarcina_id;
		this.jurnalsarcina_title = jurnalsarcina_title;
		this.jurnalsarcina_descr = jurnalsarcina_descr;
		this.jurnalsarcina_data = jurnalsarcina_data;
	}


	public long getjurnalsarcina_id() {
		return jurnalsarcina_id;
	}

	public void setjurnalsarcina_id(long jurnalsarcina_id) {
		this.jurnalsarcina_id = jurnalsarcina_id;
	}
	
	public String getjurnalsarcina_descr() {
		return jurnalsarcina_descr;
	}

	public void setjurnalsarcina_descr(String jurnalsarcina_descr) {
		this.jurnalsarcina_descr = jurnalsarcina_descr;
	}


	public String getjurnalsarcina_data() {
		return jurnalsarcina_data;
	}

	public void setjurnalsarcina_data(String jurnalsarcina_data) {
		this.jurnalsarcina_data = jurnalsarcina_data;
	}
	
	public String getjurnalsarcina_title() {
		return jurnalsarcina_title;
	}

	public void setjurnalsarcina_title(String jurnalsarcina_title) {
		this.jurnalsarcina_title = jurnalsarcina_title;
	}
	
	
	

}
