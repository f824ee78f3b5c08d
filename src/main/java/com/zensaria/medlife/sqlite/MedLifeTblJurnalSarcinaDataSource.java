/*
 * Wraps the jurnalsarcina SQLite table so rows of title, descr and data can be inserted, updated,
 * deleted, fetched by id or listed. The constructor builds a helper from the Context, and open()
 * takes a writable database from it and keeps it in a field. Every method that touches the table
 * uses that field, so open() must come first and close() last. Rows are turned into
 * MedLifeTblJurnalSarcina objects by cursorToMedLifeTblJurnalSarcina, which reads columns by their
 * position in allColumns.
 */
package com.zensaria.medlife.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MedLifeTblJurnalSarcinaDataSource {

	private SQLiteDatabase database;
	private MedLifeSQLiteHelperJurnalSarcina dbHelper;
	/**
	 * Its order sets the column indexes 0 to 3 used by cursorToMedLifeTblJurnalSarcina.
	 */
	private String[] allColumns = { "jurnalsarcina_id",
			"jurnalsarcina_title",
			"jurnalsarcina_descr",
			"jurnalsarcina_data"};
	private Context mycontext;
	

	
	 public MedLifeTblJurnalSarcinaDataSource(Context context){
		mycontext = context;
		dbHelper = new MedLifeSQLiteHelperJurnalSarcina(mycontext);
	  }

	  public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
		// onCreate runs on every open, so its table setup repeats each time.
		dbHelper.onCreate(database);
	  }

	  public void close() {
	    dbHelper.close();
	  }

	  
	  /**
	   * itemId is bound as a parameter, so its text is compared as a value; every row with that id
	   * is removed, and none if nothing matches.
	   */
	  public void deleteJurnalSarcina(String itemId) {
	    database.delete("jurnalsarcina", "jurnalsarcina_id"
	        + " = ?", new String[] { itemId });
	  }
	  

	
	  /**
	   * Note the parameter order title, descr, data, which differs from the order the values are
	   * put.
	   */
	  public void createJurnalSarcina(String title, String descr, String data) {
	    ContentValues values = new ContentValues();
	    
	    values.put("jurnalsarcina_data",data);
		values.put("jurnalsarcina_title",title);
		values.put("jurnalsarcina_descr",descr);
		// insert returns the new rowid, or -1 if the insert failed.
		long insertId = database.insert("jurnalsarcina", null,
		values);
		
		Cursor cursor = database.query("jurnalsarcina",
	        allColumns, "jurnalsarcina_id" + " = " + insertId, null,
	        null, null, null);
	    cursor.moveToFirst();
	    cursorToMedLifeTblJurnalSarcina(cursor);
	    cursor.close();
	  }

	
	  /**
	   * All three text columns of the matching row are overwritten; a null argument stores NULL in
	   * that column.
	   */
	  public void updateJurnalSarcina(String itemId, String title,String descr,String data) {
		  
		  	
		  ContentValues values = new ContentValues();
		  
			values.put("jurnalsarcina_data",data);
			values.put("jurnalsarcina_title",title);
			values.put("jurnalsarcina_descr",descr);
		
		    database.update("jurnalsarcina", //table
			values, // column/value
		    "jurnalsarcina_id"+"=?", new String[] { itemId });
	  }
	
	
	  /**
	   * The seventh query argument is orderBy, so "1" orders by the first selected column. The
	   * loop keeps the last row it reads, and the method returns null when no row has idJurnal.
	   */
	  public MedLifeTblJurnalSarcina getJurnalSarcinaDetails(String idJurnal) {
	    MedLifeTblJurnalSarcina JurnalSarcina = null;

	    Cursor cursor = database.query("jurnalsarcina",
	        allColumns, "jurnalsarcina_id" + " = ?", new String[] { idJurnal },
	        null, null, "1");

	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	    	JurnalSarcina = cursorToMedLifeTblJurnalSarcina(cursor);
	      cursor.moveToNext();
	    }
	    // make sure to close the cursor
	    cursor.close();
		return JurnalSarcina;
	  }

	  public List<MedLifeTblJurnalSarcina> getAllJurnalSarcina() {
	    List<MedLifeTblJurnalSarcina> listJurnalSarcina = new ArrayList<MedLifeTblJurnalSarcina>();

	    // Sorted by the data column as text, descending; an empty table yields an empty list.
	    Cursor cursor = database.query("jurnalsarcina",
	        allColumns, null, null, null, null, "jurnalsarcina_data"+" DESC", null);

	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	      MedLifeTblJurnalSarcina JurnalSarcina = cursorToMedLifeTblJurnalSarcina(cursor);
	      listJurnalSarcina.add(JurnalSarcina);
	      cursor.moveToNext();
	    }
	    // make sure to close the cursor
	    cursor.close();
	    return listJurnalSarcina;
	  }



	  /**
	   * The id is read with getLong to match the long field in MedLifeTblJurnalSarcina.
	   */
	  public MedLifeTblJurnalSarcina cursorToMedLifeTblJurnalSarcina(Cursor cursor) {
		  MedLifeTblJurnalSarcina JurnalSarcina = new MedLifeTblJurnalSarcina();
		  JurnalSarcina.setjurnalsarcina_id(cursor.getLong(0));
		  JurnalSarcina.setjurnalsarcina_title(cursor.getString(1));
		  JurnalSarcina.setjurnalsarcina_descr(cursor.getString(2));
		  JurnalSarcina.setjurnalsarcina_data(cursor.getString(3));
			
			
			return JurnalSarcina;
		  }
	
}
