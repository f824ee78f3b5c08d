/*
 * Stores and queries grafic_crestere rows through a database obtained from its helper. open must
 * come first, since it sets the database field every other method uses. Rows are selected by type
 * and sex, optionally narrowed by luna, read in pages of five or in full, and each cursor row
 * becomes a MedLifeTblGraficCrestere through cursorToMedLifeTblGraficCrestere. Selection values
 * are joined into the WHERE text as they are, so callers pass numeric strings such as "1".
 */
package com.zensaria.medlife.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MedLifeTblGraficCrestereDataSource {
	
	private SQLiteDatabase database;
	private MedLifeSQLiteHelperGraficCrestere dbHelper;
	/**
	 * cursorToMedLifeTblGraficCrestere reads these by position: id 0, luna 1, value 2, type 3, sex
	 * 4.
	 */
	private String[] allColumns = { 
			"grafic_crestere_id", 
			"grafic_crestere_luna", 
			"grafic_crestere_value", 
			"grafic_crestere_type", 
			"grafic_crestere_sex" };

	public MedLifeTblGraficCrestereDataSource(Context context) {
		dbHelper = new MedLifeSQLiteHelperGraficCrestere(context);
	}
	
	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
		// Runs the helper's onCreate on every open, not only when the database file is first
		// created.
		dbHelper.onCreate(database);
	}
	
	public void close() {
		dbHelper.close();
	}
	
	/**
	 * All four values arrive as strings and are put into the row as given; the id is left for the
	 * database to assign.
	 */
	public void addGraficCrestereItem(String type, String luna, String sex, String value) {
		ContentValues data = new ContentValues();
		data.put("grafic_crestere_type", type);
		data.put("grafic_crestere_luna", luna);
		data.put("grafic_crestere_sex", sex);
		data.put("grafic_crestere_value", value);
		
		database.insert("grafic_crestere", null, data);
	}
	
	public void updateGraficCrestereItem(String rowID, String value) {
		ContentValues data = new ContentValues();
		data.put("grafic_crestere_value", value);
		
		// Only the value column changes; rowID must be a bare number, since it is pasted into the
		// WHERE clause.
		database.update("grafic_crestere", data, "grafic_crestere_id="+rowID, null);
	}

	public void deleteGraficCrestere(int rowID) {
		database.delete("grafic_crestere", "grafic_crestere_id = " + rowID, null);
	}

	public List<MedLifeTblGraficCrestere> getAllGraficCrestereByTypeSex(String type, String sex, String offset) {
		List<MedLifeTblGraficCrestere> listGrafice = new ArrayList<MedLifeTblGraficCrestere>();

		// The limit is "offset,5" in SQLite form: offset "10" skips the first ten rows in
		// descending luna order and returns at most five, so offset "0" gives the five highest
		// luna values.
		Cursor cursor = database.query("grafic_crestere", allColumns,
				"grafic_crestere_type = " + type + " AND grafic_crestere_sex = " + sex ,
				null, null, null,
				"grafic_crestere_luna DESC", offset+",5");

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			MedLifeTblGraficCrestere graficCrestereMedLife = cursorToMedLifeTblGraficCrestere(cursor);
			listGrafice.add(graficCrestereMedLife);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();

		return listGrafice;
	}

	public List<MedLifeTblGraficCrestere> getTotalRowsGraficCrestereByTypeSex(String type, String sex) {
		List<MedLifeTblGraficCrestere> listGrafice = new ArrayList<MedLifeTblGraficCrestere>();

		// Same filter and order as the paged query but with no limit, so every matching row is
		// returned.
		Cursor cursor = database.query("grafic_crestere", allColumns,
				"grafic_crestere_type = " + type + " AND grafic_crestere_sex = " + sex ,
				null, null, null,
				"grafic_crestere_luna DESC", null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			MedLifeTblGraficCrestere graficCrestereMedLife = cursorToMedLifeTblGraficCrestere(cursor);
			listGrafice.add(graficCrestereMedLife);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();

		return listGrafice;
	}

	// Counts the rows stored for the given type and sex.
	public int getTotalGraficCrestereByTypeSex(String type, String sex) {
		int rowCount = 0;
		
		Cursor cursor = database.query("grafic_crestere", allColumns,
				"grafic_crestere_type = " + type + " AND grafic_crestere_sex = " + sex ,
				null, null, null, null, null);

		// With no matching rows the loop never runs and 0 is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			rowCount++;
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		
		return rowCount;
	}
	
	public List<MedLifeTblGraficCrestere> getAllGraficCrestereByTypeSexMonth(String type, String sex, String month) {
		List<MedLifeTblGraficCrestere> listGrafice = new ArrayList<MedLifeTblGraficCrestere>();

		// Matches type, sex and luna together and gives no ordering, so the result order is
		// whatever SQLite returns.
		Cursor cursor = database.query("grafic_crestere", allColumns,
			"grafic_crestere_type = " + type + " AND grafic_crestere_sex = " + sex + " AND grafic_crestere_luna = " + month ,
			null, null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			MedLifeTblGraficCrestere graficCrestereMedLife = cursorToMedLifeTblGraficCrestere(cursor);
			listGrafice.add(graficCrestereMedLife);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();

		return listGrafice;
	}

	public MedLifeTblGraficCrestere cursorToMedLifeTblGraficCrestere(Cursor cursor) {
		MedLifeTblGraficCrestere graficCrestere = new MedLifeTblGraficCrestere();
		graficCrestere.setGraficcrestere_id(cursor.getLong(0));
		graficCrestere.setGraficcrestere_luna(cursor.getInt(1));
		graficCrestere.setGraficcrestere_value(cursor.getFloat(2));
		graficCrestere.setGraficcrestere_type(cursor.getInt(3));
		graficCrestere.setGraficcrestere_sex(cursor.getInt(4));

		return graficCrestere;
	}

}
