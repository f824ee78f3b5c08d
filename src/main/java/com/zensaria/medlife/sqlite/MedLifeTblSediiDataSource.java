/*
 * Reads and writes the lista_sedii table, which has three columns: id, name and location. open()
 * must run first to set the database handle that every other method uses, and close() releases it
 * through the helper. Rows become MedLifeTblSedii objects by column position in
 * cursorToMedLifeTblSedii, matching the order of allColumns.
 */
package com.zensaria.medlife.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MedLifeTblSediiDataSource {

	// Database fields
	private SQLiteDatabase database;
	private MedLifeSQLiteHelperSedii dbHelper;
	private String[] allColumns = { "lista_sedii_id",
	        "lista_sedii_name", "lista_sedii_loc" };

	public MedLifeTblSediiDataSource(Context context) {
		dbHelper = new MedLifeSQLiteHelperSedii(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
		dbHelper.onCreate(database);
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * The caller supplies the id, and the row is then read back where lista_sedii_id equals the
	 * rowid that insert returned.
	 */
	public MedLifeTblSedii createSediu(long sediuId, String sediuName, String sediuLoc) {
		ContentValues values = new ContentValues();
		values.put("lista_sedii_id", sediuId);
		values.put("lista_sedii_name", sediuName);
		values.put("lista_sedii_loc", sediuLoc);

		long insertId = database.insert("lista_sedii", null, values);
		Cursor cursor = database.query("lista_sedii", allColumns,
		        "lista_sedii_id = " + insertId, null, null, null, null);
		cursor.moveToFirst();
		MedLifeTblSedii newMedLifeTblSedii = cursorToMedLifeTblSedii(cursor);

		cursor.close();
		return newMedLifeTblSedii;
	}

	public void deleteAllSedii() {
		database.delete("lista_sedii", null, null);
	}

	/**
	 * Starts from an empty object, so when no row matches it returns id 0 with a null name and
	 * location rather than null. The eighth query argument "1" is the LIMIT, so at most one row is
	 * read.
	 */
	public MedLifeTblSedii getSediuDet(long sediuId) {
		MedLifeTblSedii sediuDet = new MedLifeTblSedii();

		Cursor cursor = database.query("lista_sedii", allColumns,
		        "lista_sedii_id=" + sediuId, null, null, null, null, "1");

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			sediuDet = cursorToMedLifeTblSedii(cursor);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return sediuDet;
	}

	public List<MedLifeTblSedii> getAllSedii() {
		List<MedLifeTblSedii> listSedii = new ArrayList<MedLifeTblSedii>();

		// Rows are ordered by lista_sedii_name with no limit, and an empty table gives an empty
		// list.
		Cursor cursor = database.query("lista_sedii", allColumns, null,
		        null, null, null, "lista_sedii_name", null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			MedLifeTblSedii sediuMedLife = cursorToMedLifeTblSedii(cursor);
			listSedii.add(sediuMedLife);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return listSedii;
	}

	public MedLifeTblSedii cursorToMedLifeTblSedii(Cursor cursor) {
		MedLifeTblSedii sediiMedLife = new MedLifeTblSedii();
		sediiMedLife.setSediiId(cursor.getLong(0));
		sediiMedLife.setSediiName(cursor.getString(1));
		sediiMedLife.setSediiLoc(cursor.getString(2));

		return sediiMedLife;
	}

}
