/*
 * Wraps the istoric_pasi SQLite table so rows with pasi, secunde and data columns can be inserted,
 * deleted and listed. The constructor builds a helper from the Context, and open() takes a
 * writable database from it and keeps it in a field. The insert, delete and query methods all use
 * that field, so open() must be called before them and close() after. Each row is turned into a
 * MedLifeTblIstoricPasi by cursorToMedLifeTblIstoricPasi, which reads columns by position.
 */
package com.zensaria.medlife.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MedLifeTblIstoricPasiDataSource {

	private SQLiteDatabase database;
	private MedLifeSQLiteHelperIstoricPasi dbHelper;
	/**
	 * This order fixes the indexes 0 to 3 that cursorToMedLifeTblIstoricPasi reads, so reordering
	 * it shifts which column lands in which field.
	 */
	private String[] allColumns = { "istoric_pasi_id",
			"istoric_pasi_pasi",
			"istoric_pasi_secunde",
			"istoric_pasi_data"};
	private Context mycontext;
	

	
	 public MedLifeTblIstoricPasiDataSource(Context context){
		mycontext = context;
		dbHelper = new MedLifeSQLiteHelperIstoricPasi(mycontext);
	  }

	  public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
		// onCreate runs on every open, not only when the helper first creates the database, so its
		// table setup repeats each time.
		dbHelper.onCreate(database);
	  }

	  public void close() {
	    dbHelper.close();
	  }

	  
	  public void deleteIstoricPasi(MedLifeTblIstoricPasi IstoricPasi) {
	    int id = IstoricPasi.getIstoric_pasi_id();
	    // The int id is written into the where clause as text; nothing is removed when no row has
	    // that id.
	    database.delete("istoric_pasi", "istoric_pasi_id"
	        + " = " + id, null);
	  }
	  

	
	  public void createIstoricPasi(int pasi, int secunde, String data) {
	    ContentValues values = new ContentValues();
	    
	    values.put("istoric_pasi_pasi",pasi);
		values.put("istoric_pasi_secunde",secunde);
		values.put("istoric_pasi_data",data);
		// insert returns the new rowid, or -1 if the insert failed.
		long insertId = database.insert("istoric_pasi", null,
		values);
		
		Cursor cursor = database.query("istoric_pasi",
	        allColumns, "istoric_pasi_id" + " = " + insertId, null,
	        null, null, null);
	    cursor.moveToFirst();
	    cursorToMedLifeTblIstoricPasi(cursor);
	    cursor.close();
	  }

	

	
	  public List<MedLifeTblIstoricPasi> getAllIstoricPasi() {
	    List<MedLifeTblIstoricPasi> listIstoricPasi = new ArrayList<MedLifeTblIstoricPasi>();

	    // Rows come highest id first; on an empty table moveToFirst leaves the cursor after the
	    // last row, so the loop is skipped and an empty list is returned.
	    Cursor cursor = database.query("istoric_pasi",
	        allColumns, null, null, null, null, "istoric_pasi_id"+" DESC", null);

	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	      MedLifeTblIstoricPasi IstoricPasi = cursorToMedLifeTblIstoricPasi(cursor);
	      listIstoricPasi.add(IstoricPasi);
	      cursor.moveToNext();
	    }
	    // make sure to close the cursor
	    cursor.close();
	    return listIstoricPasi;
	  }



	  public MedLifeTblIstoricPasi cursorToMedLifeTblIstoricPasi(Cursor cursor) {
			MedLifeTblIstoricPasi IstoricPasi = new MedLifeTblIstoricPasi();
			IstoricPasi.setIstoric_pasi_id(cursor.getInt(0));
			IstoricPasi.setIstoric_pasi_pasi(cursor.getInt(1));
			IstoricPasi.setIstoric_pasi_secunde(cursor.getInt(2));
			IstoricPasi.setIstoric_pasi_data(cursor.getString(3));
			
			return IstoricPasi;
		  }
	
}
