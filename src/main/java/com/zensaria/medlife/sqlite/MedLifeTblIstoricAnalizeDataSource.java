/*
 * Stores and reads analysis history rows in the istoric_analize table. After open() sets the
 * database field, createItemAnaliza inserts a row and reads it back by its new id. The lookup
 * methods filter by id or by cod and cnp, and deleteIstoricAnaliza removes a row by id. Every
 * result passes through cursorToMedLifeTblIstoricAnalize, which maps columns by position.
 */
package com.zensaria.medlife.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MedLifeTblIstoricAnalizeDataSource {
	 // Database fields
	  private SQLiteDatabase database;
	  private MedLifeSQLiteHelperIstoricAnalize dbHelper;
	  /**
	   * Order matters, because cursorToMedLifeTblIstoricAnalize reads index 0 as id and index 4 as
	   * data_add.
	   */
	  private String[] allColumns = { "istoric_analize_id", 
			  "istoric_analize_cnp",
			  "istoric_analize_cod", 
			  "istoric_analize_descr", 
			  "istoric_analize_data_add" };

	  private Context mycontext;

	  public MedLifeTblIstoricAnalizeDataSource(Context context) {
		this.mycontext = context;
	    dbHelper = new MedLifeSQLiteHelperIstoricAnalize(mycontext);
	  }

	  /**
	   * Call before any other method, because every query uses the database field set here.
	   */
	  public void open() throws SQLException {
	    database = dbHelper.getWritableDatabase();
	    dbHelper.onCreate(database);
	  }

	  public void close() {
	    dbHelper.close();
	  }
	  
	  /**
	   * Inserts the four values, then queries by the returned insert id so the result carries the
	   * id the database assigned. The read-back expects the inserted row to exist.
	   */
	  public MedLifeTblIstoricAnalize createItemAnaliza (String istoric_analize_cnp, String istoric_analize_cod, String istoric_analize_descr, String istoric_analize_data_add) {
		  
		  ContentValues values = new ContentValues();
		    values.put("istoric_analize_cnp", istoric_analize_cnp);
		    values.put("istoric_analize_cod", istoric_analize_cod);
		    values.put("istoric_analize_descr", istoric_analize_descr);
		    values.put("istoric_analize_data_add", istoric_analize_data_add);
		    long insertId = database.insert("istoric_analize", null, values);
		    Cursor cursor = database.query("istoric_analize", allColumns, "istoric_analize_id = " + insertId, null, 
		        null, null, null);
		    cursor.moveToFirst();
		    MedLifeTblIstoricAnalize newMedLifeTblIstoricAnalize = cursorToMedLifeTblIstoricAnalize(cursor);
		    cursor.close();
		    
		    return newMedLifeTblIstoricAnalize;
	  }
	  
	  /**
	   * Deletes by id passed as a bound argument; an unknown id removes nothing.
	   */
	  public void deleteIstoricAnaliza (String idAnaliza) {
		  
		  database.delete("istoric_analize", "istoric_analize_id = ?", new String[] { String.valueOf(idAnaliza) });

	  }	  

	  /**
	   * Returns every row in no requested order, or an empty list when the table has none.
	   */
	  public List<MedLifeTblIstoricAnalize> getAllIstoricAnalize() {
		    List<MedLifeTblIstoricAnalize> listaIstoric = new ArrayList<MedLifeTblIstoricAnalize>();

		    Cursor cursor = database.query("istoric_analize", 
		        allColumns, null, null, null, null, null, null);

		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		    	MedLifeTblIstoricAnalize analiza = cursorToMedLifeTblIstoricAnalize(cursor);
		    	listaIstoric.add(analiza);
		      cursor.moveToNext();
		    }
		    // make sure to close the cursor
		    cursor.close();
		    return listaIstoric;
	  }
	  
	  /**
	   * The bound arguments are given as cod then cnp to match the placeholders, and the limit "1"
	   * caps the list at a single element.
	   */
	  public List<MedLifeTblIstoricAnalize> getAnalizaByCodAndCNP(String cnp, String cod) {
		    List<MedLifeTblIstoricAnalize> listaIstoric = new ArrayList<MedLifeTblIstoricAnalize>();
		    Cursor cursor = database.query("istoric_analize", 
		        allColumns, "istoric_analize_cod=? AND istoric_analize_cnp = ?", new String[] { String.valueOf(cod), String.valueOf(cnp) }, null, null, null, "1");

		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		    	MedLifeTblIstoricAnalize analiza = cursorToMedLifeTblIstoricAnalize(cursor);
		    	listaIstoric.add(analiza);
		      cursor.moveToNext();
		    }
		    // make sure to close the cursor
		    cursor.close();
		    return listaIstoric;
	  }
	  
	  /**
	   * Starts from an empty object rather than null, so an unknown id returns an object with id 0
	   * and null text fields.
	   */
	  public MedLifeTblIstoricAnalize getAnalizaById(String idAnaliza) {
		    MedLifeTblIstoricAnalize analiza = new MedLifeTblIstoricAnalize();

		    Cursor cursor = database.query("istoric_analize", 
		        allColumns, "istoric_analize_id=?", new String[] { String.valueOf(idAnaliza) }, null, null, null, "1");
	
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		      analiza = cursorToMedLifeTblIstoricAnalize(cursor);
		      cursor.moveToNext();
		    }
		    // make sure to close the cursor
		    cursor.close();
		    return analiza;
	  }
	  
	  /**
	   * Copies the current row's five columns into a new object; the cursor must sit on a row.
	   */
	  public MedLifeTblIstoricAnalize cursorToMedLifeTblIstoricAnalize(Cursor cursor) {
		  MedLifeTblIstoricAnalize itemAnaliza = new MedLifeTblIstoricAnalize();
		  itemAnaliza.setIstoric_analize_id(cursor.getLong(0));
		  itemAnaliza.setIstoric_analize_cnp(cursor.getString(1));
		  itemAnaliza.setIstoric_analize_cod(cursor.getString(2));
		  itemAnaliza.setIstoric_analize_descr(cursor.getString(3));
		  itemAnaliza.setIstoric_analize_data_add(cursor.getString(4));
		  
		  return itemAnaliza;
	  }
}
