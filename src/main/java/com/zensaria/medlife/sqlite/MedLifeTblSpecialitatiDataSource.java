/*
 * Stores and reads rows of the lista_specialitati SQLite table, which holds an id and a name for
 * each specialty. The table is reached through the helper created in the constructor. Callers must
 * call open() before any query or insert, because the database field stays null until then, and
 * close() when done. Each read turns rows into MedLifeTblSpecialitati objects through
 * cursorToMedLifeTblSpecialitati, which reads the columns by position.
 */
package com.zensaria.medlife.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MedLifeTblSpecialitatiDataSource {
	// Database fields
	  private SQLiteDatabase database;
	  private MedLifeSQLiteHelperSpecialitati dbHelper;
	  /**
	   * The order here is what cursorToMedLifeTblSpecialitati relies on: index 0 is the id and
	   * index 1 is the name.
	   */
	  private String[] allColumns = { "lista_specialitati_id",
	      "lista_specialitati_denumire" };

	  public MedLifeTblSpecialitatiDataSource(Context context) {
	    dbHelper = new MedLifeSQLiteHelperSpecialitati(context);
	  }

	  public void open() throws SQLException {
	    database = dbHelper.getWritableDatabase();
	    // The helper's onCreate is run on every open, not only when the database file is first
	    // created, so whatever it executes runs each time.
	    dbHelper.onCreate(database);
	    
	  }

	  public void close() {
	    dbHelper.close();
	  }

	  public MedLifeTblSpecialitati createSpec(long specId, String specName) {
	    ContentValues values = new ContentValues();
	    values.put("lista_specialitati_id", specId);
	    values.put("lista_specialitati_denumire", specName);
	    // insert returns the new row id, or -1 on failure, and the query below matches that value
	    // against lista_specialitati_id to read the row back.
	    long insertId = database.insert("lista_specialitati", null,
	        values);
	    Cursor cursor = database.query("lista_specialitati", allColumns,
	        "lista_specialitati_id" + " = " + insertId, null, null, null,
	        null);
	    cursor.moveToFirst();
	    MedLifeTblSpecialitati newMedLifeTblSpecialitati = cursorToMedLifeTblSpecialitati(cursor);
	    cursor.close();
	    return newMedLifeTblSpecialitati;
	  }

	  public void deleteAllSpecs() {
		  database.delete("lista_specialitati", null, null);
	  }

	  public List<MedLifeTblSpecialitati> getAllSpecs() {
	    List<MedLifeTblSpecialitati> listSpecs = new ArrayList<MedLifeTblSpecialitati>();
    
	    // Rows are sorted by name. On an empty table moveToFirst leaves the cursor after the last
	    // row, so the loop is skipped and an empty list is returned.
	    Cursor cursor = database.query("lista_specialitati",
	        allColumns, null, null, null, null, "lista_specialitati_denumire", null);

	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	      MedLifeTblSpecialitati specMedLife = cursorToMedLifeTblSpecialitati(cursor);
	      listSpecs.add(specMedLife);
	      cursor.moveToNext();
	    }
	    // make sure to close the cursor
	    cursor.close();
	    return listSpecs;
	  }
	  
	  public MedLifeTblSpecialitati getSpecDetails(String idSpec) {
		    MedLifeTblSpecialitati specDet = new MedLifeTblSpecialitati();
		    
		    // the id is bound as an argument instead of being concatenated into the SQL
		    Cursor cursor = database.query("lista_specialitati",
		        allColumns, "lista_specialitati_id=?", new String[] { String.valueOf(idSpec) }, null, null, null, "1");

		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		    specDet = cursorToMedLifeTblSpecialitati(cursor);
		      cursor.moveToNext();
		    }
		    // make sure to close the cursor
		    cursor.close();
		    return specDet;
		  }

	  public MedLifeTblSpecialitati cursorToMedLifeTblSpecialitati(Cursor cursor) {
		MedLifeTblSpecialitati specMedLife = new MedLifeTblSpecialitati();
		specMedLife.setSpecId(cursor.getLong(0));
		specMedLife.setSpecName(cursor.getString(1));
	    return specMedLife;
	  }
}
