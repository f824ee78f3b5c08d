/*
 * Stores settings as key/value rows with a description in the settings table, using the same open,
 * use and close pattern as the other data sources: open() sets the database handle, every other
 * method needs it, and close() releases it. Lookups and updates by key bind the key as a
 * parameter. populateTable seeds defaults into an empty table and adds two keys to an existing one
 * when they are missing. Rows map to MedLifeTblSettings by column position in
 * cursorToMedLifeTblSettings.
 */
package com.zensaria.medlife.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MedLifeTblSettingsDataSource {
	// Database fields
	private SQLiteDatabase database;
	private MedLifeSQLiteHelperSettings dbHelper;

	public static final String TABLE_SETTINGS = "settings";
	public static final String COLUMN_ID = "settings_id";
	public static final String COLUMN_SETTINGS_KEY = "settings_key";
	public static final String COLUMN_SETTINGS_VALUE = "settings_value";
	public static final String COLUMN_SETTINGS_DESCR = "settings_descr";

	/**
	 * Lists the columns in the index order that cursorToMedLifeTblSettings reads, so the two must
	 * change together.
	 */
	private String[] allColumns = { COLUMN_ID, COLUMN_SETTINGS_KEY, COLUMN_SETTINGS_VALUE,
			COLUMN_SETTINGS_DESCR };

	public MedLifeTblSettingsDataSource(Context context) {
		dbHelper = new MedLifeSQLiteHelperSettings(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
		dbHelper.onCreate(database);
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * No id is passed because the table assigns it; the new row is read back where settings_id
	 * equals the rowid that insert returned.
	 */
	public MedLifeTblSettings createSettings(String settings_key, String settings_value,
			String settings_descr) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_SETTINGS_KEY, settings_key);
		values.put(COLUMN_SETTINGS_VALUE, settings_value);
		values.put(COLUMN_SETTINGS_DESCR, settings_descr);

		long insertId = database.insert(TABLE_SETTINGS, null, values);
		Cursor cursor = database.query(TABLE_SETTINGS, allColumns, COLUMN_ID + " = " + insertId,
				null, null, null, null);
		cursor.moveToFirst();
		MedLifeTblSettings newMedLifeTblSettings = cursorToMedLifeTblSettings(cursor);
		cursor.close();
		return newMedLifeTblSettings;
	}

	/**
	 * The key is bound to the ? placeholder, so it is matched as literal text. Nothing shown here
	 * keeps keys unique, so every matching row is returned, and an unknown key gives an empty
	 * list.
	 */
	public List<MedLifeTblSettings> getSettingByKey(String key) {

		List<MedLifeTblSettings> listSettings = new ArrayList<MedLifeTblSettings>();

		Cursor cursor = database.query(TABLE_SETTINGS, allColumns, COLUMN_SETTINGS_KEY + " = ?",
				new String[] { String.valueOf(key) }, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			MedLifeTblSettings settingsMedLife = cursorToMedLifeTblSettings(cursor);
			listSettings.add(settingsMedLife);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return listSettings;
	}

	/**
	 * Changes only settings_value on every row with this key and inserts nothing, so a key that is
	 * not already in the table stays absent; populateTable is what creates the rows.
	 */
	public void setSettingsByKey(String key, String newvalue) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_SETTINGS_VALUE, newvalue);
		database.update(TABLE_SETTINGS, values, COLUMN_SETTINGS_KEY + "=?",
				new String[] { String.valueOf(key) });
	}

	public MedLifeTblSettings cursorToMedLifeTblSettings(Cursor cursor) {
		MedLifeTblSettings settingsMedLife = new MedLifeTblSettings();

		settingsMedLife.setSettings_id(cursor.getLong(0));
		settingsMedLife.setSettings_key(cursor.getString(1));
		settingsMedLife.setSettings_value(cursor.getString(2));
		settingsMedLife.setSettings_descr(cursor.getString(3));

		return settingsMedLife;
	}

	/**
	 * limit is the LIMIT clause, so "1" reads at most one row and null reads all of them; no ORDER
	 * BY is given.
	 */
	public List<MedLifeTblSettings> getAllSettings(String limit) {
		List<MedLifeTblSettings> listSettings = new ArrayList<MedLifeTblSettings>();

		Cursor cursor = database.query(TABLE_SETTINGS, allColumns, null, null, null, null, null,
				limit);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			MedLifeTblSettings settingsMedLife = cursorToMedLifeTblSettings(cursor);
			listSettings.add(settingsMedLife);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return listSettings;
	}

	public void populateTable() {
		String sql_insert = "INSERT INTO " + TABLE_SETTINGS
				+ "(settings_key,settings_value,settings_descr)" + " VALUES ";
		// Fetching one row is enough to tell whether the table is empty. On a fresh table the list
		// is empty and all nineteen default keys are inserted; otherwise only the checks in the
		// else branch run.
		if (getAllSettings("1").size() <= 0) {

			// Each atom holds a key, a value and a description as double-quoted tokens. SQLite
			// takes a double-quoted token that names no column as a string literal, so these are
			// inserted as text.
			String atom_sex = "\"US_sex\",\"0\",\"folosit in sectiunea user settings pentru a tine minte sexul utilizatorului\"";
			database.execSQL(sql_insert + "(" + atom_sex + ")");

			String atom_birth = "\"US_nastere\",\"00-00-0000\",\"folosit in sectiunea user settings pentru a tine minte data nasterii a utilizatorului\"";
			database.execSQL(sql_insert + "(" + atom_birth + ")");

			String atom_county = "\"US_judet\",\"\",\"folosit in sectiunea user settings pentru a tine minte judetul utilizatorului\"";
			database.execSQL(sql_insert + "(" + atom_county + ")");

			String atom_email = "\"US_email\",\"\",\"folosit in sectiunea user settings pentru a tine minte emailul utilizatorului\"";
			database.execSQL(sql_insert + "(" + atom_email + ")");

			String atom_firstenter = "\"US_firstenter\",\"9-7-2013\",\"folosit in sectiunea user settings pentru a tine minte ultima oara cand a intrat\"";
			database.execSQL(sql_insert + "(" + atom_firstenter + ")");

			String atom_lastupdate = "\"GM_last_update\",\"2013-06-24\",\"folosit in sectiunea gaseste medic pentru a stii cand a fost facuta ultima actualizare\"";
			database.execSQL(sql_insert + "(" + atom_lastupdate + ")");

			String atom_abrovax = "\"SV_checked\",\"\",\"folosit in sectiunea schema de vaccinare pentru a stii care item-uri sunt checked\"";
			database.execSQL(sql_insert + "(" + atom_abrovax + ")");

			String atom_email_contul_tau = "\"CT_email\",\"\",\"folosit in sectiunea contul tau pentru istoric analize\"";
			database.execSQL(sql_insert + "(" + atom_email_contul_tau + ")");

			String atom_parola_contul_tau = "\"CT_pass\",\"\",\"folosit in sectiunea contul tau pentru istoric analize\"";
			database.execSQL(sql_insert + "(" + atom_parola_contul_tau + ")");

			String atom_datanastere_gs = "\"GS_datanastere\",\"\",\"folosit in sectiunea ghid de sarcina pentru a tine minte data ultimei menstruatii\"";
			database.execSQL(sql_insert + "(" + atom_datanastere_gs + ")");

			String atom_last_saptamana_gs = "\"GS_last_saptamana\",\"0\",\"folosit in sectiunea ghid de sarcina pentru a tine minte ultima saptamana\"";
			database.execSQL(sql_insert + "(" + atom_last_saptamana_gs + ")");

			String atom_inaltime_greutate = "\"ST_inaltime\",\"0\",\"folosit in sectiunea pentru sanatatea ta calcul greutate pentru a tine minte inaltimea\"";
			database.execSQL(sql_insert + "(" + atom_inaltime_greutate + ")");
			String atom_greutate_greutate = "\"ST_greutate\",\"0\",\"folosit in sectiunea pentru sanatatea ta calcul greutate pentru a tine minte greutatea\"";
			database.execSQL(sql_insert + "(" + atom_greutate_greutate + ")");

			String atom_sec_pasi = "\"ST_pasi_sec\",\"0\",\"folosit in sectiunea pentru sanatatea ta calculator pasi pentru a tine minte secundele\"";
			database.execSQL(sql_insert + "(" + atom_sec_pasi + ")");
			String atom_step_pasi = "\"ST_pasi_steps\",\"0\",\"folosit in sectiunea pentru sanatatea ta calculator pasi pentru a tine minte cati pasi au fost facuti\"";
			database.execSQL(sql_insert + "(" + atom_step_pasi + ")");
			String atom_action_pasi = "\"ST_pasi_action\",\"0\",\"folosit in sectiunea pentru sanatatea ta calculator pasi pentru a tine minte ultima actiune facuta\"";
			database.execSQL(sql_insert + "(" + atom_action_pasi + ")");

			String atom_lady_calendar = "\"ST_lady_calendar\",\"00-00-0000\",\"folosit in sectiunea pentru sanatatea ta lady calendar pt a tine minte ultima data adaugata\"";
			database.execSQL(sql_insert + "(" + atom_lady_calendar + ")");

			// The else branch also adds these same two rows when an existing table lacks them, so
			// both branches end with these keys present.
			String atom_last_seen_news = "\"NW_last_seen\",\"0000-00-00\",\"folosit in sectiunea noutati pentru a stii care a fost ultima data selectata\"";
			database.execSQL(sql_insert + "(" + atom_last_seen_news + ")");

			String atom_mesaj_show_news = "\"NW_mesaj_show\",\"\",\"folosit in sectiunea noutati pentru a anunta daca exista ceva nou\"";
			database.execSQL(sql_insert + "(" + atom_mesaj_show_news + ")");

		} else {// atunci cand se updateaza cu caracteristici noi adaug doar lucrurile care lipsesc
			// Each of these keys is looked up and inserted only if absent, so running this again
			// adds no duplicates. For example, a table holding the first seventeen keys gains
			// NW_last_seen and NW_mesaj_show.
			List<MedLifeTblSettings> list = getSettingByKey("NW_last_seen");
			if (list.size() <= 0) {
				String atom_last_seen_news = "\"NW_last_seen\",\"0000-00-00\",\"folosit in sectiunea noutati pentru a stii care a fost ultima data selectata\"";
				database.execSQL(sql_insert + "(" + atom_last_seen_news + ")");
			}
			list = getSettingByKey("NW_mesaj_show");
			if (list.size() <= 0) {
				String atom_mesaj_show_news = "\"NW_mesaj_show\",\"\",\"folosit in sectiunea noutati pentru a anunta daca exista ceva nou\"";
				database.execSQL(sql_insert + "(" + atom_mesaj_show_news + ")");
			}
		}

	}

}
