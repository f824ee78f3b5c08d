/*
 * Stores and queries grafic_evolgr rows, each with an id, a text luna and a value, through a
 * database obtained from its helper. open must run first, since it sets the database field every
 * other method uses. Reads come as pages of five, all rows, or the rows for one exact luna, and
 * each cursor row is turned into a MedLifeTblGraficEvolutieGreutate by
 * cursorToMedLifeTblGraficEvolutieGreutate.
 */
package com.zensaria.medlife.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MedLifeTblGraficEvolutieGreutateDataSource {
	private SQLiteDatabase database;
	private MedLifeSQLiteHelperGraficEvolutieGreutate dbHelper;
	/**
	 * cursorToMedLifeTblGraficEvolutieGreutate reads these by position: id 0, luna 1, value 2.
	 */
	private String[] allColumns = { 
			"grafic_evolgr_id", 
			"grafic_evolgr_luna", 
			"grafic_evolgr_value" };

	public MedLifeTblGraficEvolutieGreutateDataSource(Context context) {
		dbHelper = new MedLifeSQLiteHelperGraficEvolutieGreutate(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
		// Runs the helper's onCreate on every open, not only on first creation.
		dbHelper.onCreate(database);
	}

	public void close() {
		dbHelper.close();
	}

	public void addGraficCrestereItem(String luna, String value) {
		ContentValues data = new ContentValues();
		data.put("grafic_evolgr_luna", luna);
		data.put("grafic_evolgr_value", value);

		database.insert("grafic_evolgr",
				null, data);
	}

	public void updateGraficCrestereItem(String rowID, String value) {
		ContentValues data = new ContentValues();
		data.put("grafic_evolgr_value", value);

		// rowID is pasted into the WHERE clause, so it must be a bare number.
		database.update("grafic_evolgr",
				data, "grafic_evolgr_id=" + rowID,
				null);
	}

	public void deleteGraficCrestere(int rowID) {
		database.delete("grafic_evolgr",
				"grafic_evolgr_id = " + rowID, null);
	}

	public List<MedLifeTblGraficEvolutieGreutate> getAllGraficCrestere(String offset) {
		List<MedLifeTblGraficEvolutieGreutate> listGrafice = new ArrayList<MedLifeTblGraficEvolutieGreutate>();

		// Sorts on SQLite's DATE() of the luna text, newest first, then takes "offset,5": offset
		// "5" skips five rows and returns up to the next five.
		Cursor cursor = database.query(
				"grafic_evolgr", allColumns, null,
				null, null, null, "DATE(grafic_evolgr_luna) DESC", offset+",5");

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			MedLifeTblGraficEvolutieGreutate graficCrestereMedLife = cursorToMedLifeTblGraficEvolutieGreutate(cursor);
			listGrafice.add(graficCrestereMedLife);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();

		return listGrafice;
	}

	public List<MedLifeTblGraficEvolutieGreutate> getAllGraficCrestereLuna(String luna) {
		List<MedLifeTblGraficEvolutieGreutate> listGrafice = new ArrayList<MedLifeTblGraficEvolutieGreutate>();

		// luna is bound as a parameter, so it is compared as exact text and needs no quoting.
		Cursor cursor = database.query(
				"grafic_evolgr", allColumns, "grafic_evolgr_luna = ?",
				new String[] { luna }, null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			MedLifeTblGraficEvolutieGreutate graficCrestereMedLife = cursorToMedLifeTblGraficEvolutieGreutate(cursor);
			listGrafice.add(graficCrestereMedLife);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();

		return listGrafice;
	}

	public List<MedLifeTblGraficEvolutieGreutate> getTotalRowsGraficCrestere() {
		List<MedLifeTblGraficEvolutieGreutate> listGrafice = new ArrayList<MedLifeTblGraficEvolutieGreutate>();

		// Sorts on the raw luna text rather than on DATE(), so order follows string comparison and
		// can differ from the paged query's order.
		Cursor cursor = database.query(
				"grafic_evolgr", allColumns, null,
				null, null, null, "grafic_evolgr_luna DESC", null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			MedLifeTblGraficEvolutieGreutate graficCrestereMedLife = cursorToMedLifeTblGraficEvolutieGreutate(cursor);
			listGrafice.add(graficCrestereMedLife);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();

		return listGrafice;
	}

	public MedLifeTblGraficEvolutieGreutate cursorToMedLifeTblGraficEvolutieGreutate(
			Cursor cursor) {
		MedLifeTblGraficEvolutieGreutate graficCrestere = new MedLifeTblGraficEvolutieGreutate();
		// The id is read with getInt to match the bean's int id field.
		graficCrestere.setGraficcrestere_id(cursor.getInt(0));
		graficCrestere.setGraficcrestere_luna(cursor.getString(1));
		graficCrestere.setGraficcrestere_value(cursor.getFloat(2));

		return graficCrestere;
	}
}
