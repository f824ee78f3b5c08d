package com.zensaria.medlife.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only access to the calendar_sanatate table. Like the other data sources, it must be opened
 * before use.
 */
public class MedLifeTblSanatateaTaDataSource {

	private SQLiteDatabase database;
	private Context mycontext;
	private MedLifeSQLiteHelperCalendarSanatate dbHelper;
	private String[] allColumns = { "calendar_sanatate_id",
	        "calendar_sanatate_type",
	        "calendar_sanatate_name",
	        "calendar_sanatate_text" };

	public MedLifeTblSanatateaTaDataSource(Context context) {
		mycontext = context;
		dbHelper = new MedLifeSQLiteHelperCalendarSanatate(mycontext);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
		dbHelper.onCreate(database);
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * idSanatate is joined into the WHERE clause as raw SQL, so it must be a number in text form. The
	 * seventh query argument is orderBy, so "1" here orders by the first column and does not limit
	 * the rows. Returns null when nothing matches, and otherwise the last matching row.
	 */
	public MedLifeTblSanatateaTa getSanatateaTaDetalii(String idSanatate) {
		MedLifeTblSanatateaTa SanatateaTa = null;

		Cursor cursor = database.query("calendar_sanatate",
		        allColumns, "calendar_sanatate_id = " + idSanatate,
		        null, null, null, "1");

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			SanatateaTa = cursorToMedLifeTblSanatateaTa(cursor);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();

		return SanatateaTa;
	}

	/**
	 * Returns an empty list when no row has that type.
	 */
	public List<MedLifeTblSanatateaTa> getAllSanatateaTaByType(int type) {
		List<MedLifeTblSanatateaTa> listSanatateaTa = new ArrayList<MedLifeTblSanatateaTa>();

		Cursor cursor = database.query("calendar_sanatate",
		        allColumns, "calendar_sanatate_type = "
		                + type, null, null, null,
		        "calendar_sanatate_id ASC", null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			MedLifeTblSanatateaTa SanatateaTa = cursorToMedLifeTblSanatateaTa(cursor);
			listSanatateaTa.add(SanatateaTa);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return listSanatateaTa;
	}

	public MedLifeTblSanatateaTa cursorToMedLifeTblSanatateaTa(Cursor cursor) {
		MedLifeTblSanatateaTa SanatateaTa = new MedLifeTblSanatateaTa();
		SanatateaTa.setCalendar_sanatate_id(cursor.getInt(0));
		SanatateaTa.setCalendar_sanatate_type(cursor.getInt(1));
		SanatateaTa.setCalendar_sanatate_name(cursor.getString(2));
		SanatateaTa.setCalendar_sanatate_text(cursor.getString(3));
		return SanatateaTa;
	}

}
