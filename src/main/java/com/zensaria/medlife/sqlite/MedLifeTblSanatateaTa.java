package com.zensaria.medlife.sqlite;

/**
 * Plain holder for one calendar_sanatate row. Its fields follow the column names, and
 * MedLifeTblSanatateaTaDataSource maps between them by position.
 */
public class MedLifeTblSanatateaTa {

	private int calendar_sanatate_id;
	private int calendar_sanatate_type;
	private String calendar_sanatate_name;
	private String calendar_sanatate_text;

	public MedLifeTblSanatateaTa() {
		super();
	}

	public MedLifeTblSanatateaTa(int calendar_sanatate_id, int calendar_sanatate_type,
	        String calendar_sanatate_name, String calendar_sanatate_text) {
		super();
		this.calendar_sanatate_id = calendar_sanatate_id;
		this.calendar_sanatate_type = calendar_sanatate_type;
		this.calendar_sanatate_name = calendar_sanatate_name;
		this.calendar_sanatate_text = calendar_sanatate_text;
	}

	/**
	 * @return the calendar_sanatate_id
	 */
	public int getCalendar_sanatate_id() {
		return calendar_sanatate_id;
	}

	/**
	 * @param calendar_sanatate_id
	 *            the calendar_sanatate_id to set
	 */
	public void setCalendar_sanatate_id(int calendar_sanatate_id) {
		this.calendar_sanatate_id = calendar_sanatate_id;
	}

	/**
	 * @return the calendar_sanatate_text
	 */
	public String getCalendar_sanatate_text() {
		return calendar_sanatate_text;
	}

	/**
	 * @param calendar_sanatate_text
	 *            the calendar_sanatate_text to set
	 */
	public void setCalendar_sanatate_text(String calendar_sanatate_text) {
		this.calendar_sanatate_text = calendar_sanatate_text;
	}

	/**
	 * @return the calendar_sanatate_name
	 */
	public String getCalendar_sanatate_name() {
		return calendar_sanatate_name;
	}

	/**
	 * @param calendar_sanatate_name
	 *            the calendar_sanatate_name to set
	 */
	public void setCalendar_sanatate_name(String calendar_sanatate_name) {
		this.calendar_sanatate_name = calendar_sanatate_name;
	}

	/**
	 * @return the calendar_sanatate_type
	 */
	public int getCalendar_sanatate_type() {
		return calendar_sanatate_type;
	}

	/**
	 * @param calendar_sanatate_type
	 *            the calendar_sanatate_type to set
	 */
	public void setCalendar_sanatate_type(int calendar_sanatate_type) {
		this.calendar_sanatate_type = calendar_sanatate_type;
	}

}
