/*
 * Plain holder for one settings row: a numeric id, a key, its value and a description, filled
 * column by column by MedLifeTblSettingsDataSource.
 */
package com.zensaria.medlife.sqlite;

public class MedLifeTblSettings {
	private long settings_id;
	private String settings_key;
	private String settings_value;
	private String settings_descr;

	public MedLifeTblSettings() {
		super();
	}

	public MedLifeTblSettings(long settings_id, String settings_key, String settings_value,
			String settings_descr) {
		super();
		this.settings_id = settings_id;
		this.settings_key = settings_key;
		this.settings_value = settings_value;
		this.settings_descr = settings_descr;
	}

	public long getSettings_id() {
		return settings_id;
	}

	public void setSettings_id(long settings_id) {
		this.settings_id = settings_id;
	}

	public String getSettings_key() {
		return settings_key;
	}

	public void setSettings_key(String settings_key) {
		this.settings_key = settings_key;
	}

	public String getSettings_value() {
		return settings_value;
	}

	public void setSettings_value(String settings_value) {
		this.settings_value = settings_value;
	}

	public String getSettings_descr() {
		return settings_descr;
	}

	public void setSettings_descr(String settings_descr) {
		this.settings_descr = settings_descr;
	}

	/**
	 * Joins key and value with a colon; for example, key US_sex with value 0 gives US_sex:0, and
	 * an unset field appears as null.
	 */
	@Override
	public String toString() {
		return settings_key + ":" + settings_value;
	}
}
