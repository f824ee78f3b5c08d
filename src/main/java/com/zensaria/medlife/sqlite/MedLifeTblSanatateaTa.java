package com.zensaria.medlife.sqlite;

/**
 * Plain holder for one calendar_sanatate row. Its field names differ from the column names, and
 * MedLifeTblSanatateaTaDataSource maps between them by position.
 */
public class MedLifeTblSanatateaTa {

	private int investigatii_sarcina_id;
	private int investigatii_sarcina_type;
	private String investigatii_sarcina_name;
	private String investigatii_sarcina_text;

	public MedLifeTblSanatateaTa() {
		super();
	}

	public MedLifeTblSanatateaTa(int investigatii_sarcina_id, int investigatii_sarcina_type,
	        String investigatii_sarcina_name, String investigatii_sarcina_text) {
		super();
		this.investigatii_sarcina_id = investigatii_sarcina_id;
		this.investigatii_sarcina_type = investigatii_sarcina_type;
		this.investigatii_sarcina_name = investigatii_sarcina_name;
		this.investigatii_sarcina_text = investigatii_sarcina_text;
	}

	/**
	 * @return the investigatii_sarcina_id
	 */
	public int getInvestigatii_sarcina_id() {
		return investigatii_sarcina_id;
	}

	/**
	 * @param investigatii_sarcina_id
	 *            the investigatii_sarcina_id to set
	 */
	public void setInvestigatii_sarcina_id(int investigatii_sarcina_id) {
		this.investigatii_sarcina_id = investigatii_sarcina_id;
	}

	/**
	 * @return the investigatii_sarcina_text
	 */
	public String getInvestigatii_sarcina_text() {
		return investigatii_sarcina_text;
	}

	/**
	 * @param investigatii_sarcina_text
	 *            the investigatii_sarcina_text to set
	 */
	public void setInvestigatii_sarcina_text(String investigatii_sarcina_text) {
		this.investigatii_sarcina_text = investigatii_sarcina_text;
	}

	/**
	 * @return the investigatii_sarcina_name
	 */
	public String getInvestigatii_sarcina_name() {
		return investigatii_sarcina_name;
	}

	/**
	 * @param investigatii_sarcina_name
	 *            the investigatii_sarcina_name to set
	 */
	public void setInvestigatii_sarcina_name(String investigatii_sarcina_name) {
		this.investigatii_sarcina_name = investigatii_sarcina_name;
	}

	/**
	 * @return the investigatii_sarcina_type
	 */
	public int getInvestigatii_sarcina_type() {
		return investigatii_sarcina_type;
	}

	/**
	 * @param investigatii_sarcina_type
	 *            the investigatii_sarcina_type to set
	 */
	public void setInvestigatii_sarcina_type(int investigatii_sarcina_type) {
		this.investigatii_sarcina_type = investigatii_sarcina_type;
	}

}
