/*
 * Wraps the centremedlife table. open must run first, because every query, insert and delete goes
 * through the database field it sets. Each list method walks its cursor from first row to
 * past-last, and cursorToMedLifeTblCentreMedlife turns each row into a MedLifeTblCentreMedlife by
 * column position. populateTable reseeds the table from a CSV asset inside a transaction, and
 * close releases the connection.
 */
package com.zensaria.medlife.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MedLifeTblCentreMedlifeDataSource {

  // Database fields
  private SQLiteDatabase database;
  private MedLifeSQLiteHelperCentreMedlife dbHelper;
  public static final String TABLE_CENTRE_MEDLIFE = "centremedlife";
  public static final String COLUMN_TYPE_CENTRU = "typecentru";
  public static final String COLUMN_ORAS = "oras";
  public static final String COLUMN_DENUMIRE = "denumire";
  public static final String COLUMN_LAT = "lat";
  public static final String COLUMN_LNG = "lng";
  public static final String COLUMN_ADDRESS = "address";
  public static final String COLUMN_PHONE = "phone";
  public static final String COLUMN_IMG = "img";
  public static final String COLUMN_DESCRIERE = "descriere";
  public static final String COLUMN_ORDER = "ordering";
  
  
  /**
   * cursorToMedLifeTblCentreMedlife reads by index in this order, so _id is 0, oras is 5 and
   * ordering is 10. Reordering this array means renumbering every getter there.
   */
  private String[] allColumns = { "_id", COLUMN_TYPE_CENTRU,COLUMN_DENUMIRE,COLUMN_LAT,COLUMN_LNG,COLUMN_ORAS,COLUMN_ADDRESS,COLUMN_PHONE,COLUMN_IMG,COLUMN_DESCRIERE,COLUMN_ORDER};

  private Context mycontext;
  
  public MedLifeTblCentreMedlifeDataSource(Context context) {
	mycontext = context;
	dbHelper = new MedLifeSQLiteHelperCentreMedlife(mycontext);
  }

  public void open() throws SQLException {
    database = dbHelper.getWritableDatabase();
    // onCreate is run again on every call to open, so whatever it executes is repeated each time.
    dbHelper.onCreate(database);
  }

  public void close() {
    // Closing the helper closes the database this object uses, so open must be called again before
    // further queries.
    dbHelper.close();
  }
  
  public MedLifeTblCentreMedlife createCentruMedlife(long typecentru,String denumire,String lat,String lng,String oras,String address,String phone,String img,String descriere,long order) 
  {
	    ContentValues values = new ContentValues();
	    values.put(COLUMN_TYPE_CENTRU, typecentru);
	    values.put(COLUMN_DENUMIRE, denumire);
	    values.put(COLUMN_LAT, lat);
	    values.put(COLUMN_LNG, lng);
	    values.put(COLUMN_ORAS, oras);
	    values.put(COLUMN_ADDRESS, address);
	    values.put(COLUMN_PHONE, phone);
	    values.put(COLUMN_IMG, img);
	    values.put(COLUMN_DESCRIERE, descriere);
	    values.put(COLUMN_ORDER, order);
	    // insert returns the new rowid, and the query below uses it to read the stored row back,
	    // so the returned object carries the _id SQLite assigned.
	    long insertId = database.insert(TABLE_CENTRE_MEDLIFE, null,values);
	    Cursor cursor = database.query(TABLE_CENTRE_MEDLIFE,allColumns, "_id" + " = " + insertId, null,null, null, null);
	    cursor.moveToFirst();
	    MedLifeTblCentreMedlife newMedLifeTblCentreMedlife = cursorToMedLifeTblCentreMedlife(cursor);
	    cursor.close();
	    return newMedLifeTblCentreMedlife;
  }
  
  public void deleteCentruMedLife(MedLifeTblCentreMedlife centruMedLife) {
    long id = centruMedLife.getId();
    database.delete(TABLE_CENTRE_MEDLIFE, "_id" + " = " + id, null);
  }
  public void deleteAllCentreMedicale() {
	database.delete(TABLE_CENTRE_MEDLIFE, null, null);
  }
  
  public List<MedLifeTblCentreMedlife> getAllCentreMedlife(String limit) 
  {
    List<MedLifeTblCentreMedlife> listCentreMedLife = new ArrayList<MedLifeTblCentreMedlife>();

    // The limit string becomes the LIMIT clause: "100" returns at most 100 rows, and null returns
    // all of them.
    Cursor cursor = database.query(TABLE_CENTRE_MEDLIFE,allColumns, null, null, null, null, null,limit);
    // On an empty result moveToFirst fails and isAfterLast is already true, so the loop is skipped
    // and an empty list is returned.
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      MedLifeTblCentreMedlife centruMedLife = cursorToMedLifeTblCentreMedlife(cursor);
      listCentreMedLife.add(centruMedLife);
      cursor.moveToNext();
    }
    // make sure to close the cursor
    cursor.close();
    return listCentreMedLife;
  }
  
  public List<MedLifeTblCentreMedlife> getAllCentreMedlifeByType(long typecentru ) {
	List<MedLifeTblCentreMedlife> listCentreMedLife = new ArrayList<MedLifeTblCentreMedlife>();
	Cursor cursor = database.query(TABLE_CENTRE_MEDLIFE,allColumns, COLUMN_TYPE_CENTRU+" = "+typecentru, null, null, null, null);
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
      MedLifeTblCentreMedlife centruMedLife = cursorToMedLifeTblCentreMedlife(cursor);
      listCentreMedLife.add(centruMedLife);
      cursor.moveToNext();
    }
    // make sure to close the cursor
    cursor.close();
    return listCentreMedLife;
  }
  
  public List<MedLifeTblCentreMedlife> getAllCentreMedlifeByTypeAndOras(long typecentru,String oras ) {
	List<MedLifeTblCentreMedlife> listCentreMedLife = new ArrayList<MedLifeTblCentreMedlife>();
	// Only the stored city is lowercased, so oras must be passed in lower case. A stored "Abc"
	// matches "abc" but not "Abc", and a null oras becomes the text "null".
	Cursor cursor = database.query(TABLE_CENTRE_MEDLIFE,allColumns, COLUMN_TYPE_CENTRU+" = "+typecentru+" AND lower("+COLUMN_ORAS+") = ?", new String[] { String.valueOf(oras) }, null, null, null);
	cursor.moveToFirst();
	    
	while (!cursor.isAfterLast()) {
      MedLifeTblCentreMedlife centruMedLife = cursorToMedLifeTblCentreMedlife(cursor);
      listCentreMedLife.add(centruMedLife);
      cursor.moveToNext();
    }
    // make sure to close the cursor
    cursor.close();
    return listCentreMedLife;
  }
  
  
  public List<MedLifeTblCentreMedlife> getCentruDetails(int centruId) {
	List<MedLifeTblCentreMedlife> listCentreMedLife = new ArrayList<MedLifeTblCentreMedlife>();
	Cursor cursor = database.query(TABLE_CENTRE_MEDLIFE,allColumns, "_id" + " = " + centruId, null, null, null, null);
	cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      MedLifeTblCentreMedlife centruMedLife = cursorToMedLifeTblCentreMedlife(cursor);
      listCentreMedLife.add(centruMedLife);
      cursor.moveToNext();
    }
    cursor.close();
    return listCentreMedLife;
  }

  
  public MedLifeTblCentreMedlife cursorToMedLifeTblCentreMedlife(Cursor cursor) 
  {
	MedLifeTblCentreMedlife centruMedLife = new MedLifeTblCentreMedlife();
	// The cursor must already be positioned on a row queried with allColumns. This method neither
	// moves nor closes it.
	centruMedLife.setId(cursor.getLong(0));
	centruMedLife.setType(cursor.getLong(1));
	centruMedLife.setDenumire(cursor.getString(2));
	centruMedLife.setLat(cursor.getString(3));
	centruMedLife.setLng(cursor.getString(4));
	centruMedLife.setOras(cursor.getString(5));
	centruMedLife.setAddress(cursor.getString(6));
	centruMedLife.setPhone(cursor.getString(7));
	centruMedLife.setImg(cursor.getString(8));
	centruMedLife.setDescriere(cursor.getString(9));
	centruMedLife.setOrder(cursor.getLong(10));
    return centruMedLife;
  }
  
  // Reloads the whole table from the bundled CSV when fewer than 66 centres are stored
  public void populateTable() 
  {
	// Fetching at most 100 rows is enough to compare against 66. With 65 stored rows the table is
	// wiped and reloaded, and with 66 or more nothing changes.
	List<MedLifeTblCentreMedlife> listCentre = this.getAllCentreMedlife("100");
	if( listCentre.size() < 66 )
	{
		// This delete runs before beginTransaction, so it is committed on its own and stays even
		// if the import below is rolled back.
		this.deleteAllCentreMedicale();
		
		AssetManager am     = mycontext.getAssets();
		try
		{       
			database.beginTransaction();
			String sql = "INSERT INTO "+TABLE_CENTRE_MEDLIFE+"("+COLUMN_TYPE_CENTRU+","
			          +COLUMN_DENUMIRE+","+COLUMN_LAT+","
			          +COLUMN_LNG+","+COLUMN_ORAS+","
					  +COLUMN_ADDRESS+","+COLUMN_PHONE+","
					  +COLUMN_IMG+","+COLUMN_DESCRIERE+","
					  +COLUMN_ORDER
					  +") VALUES (?, ?, ?, ?, ?, ?, ? ,? ,? ,?)";
			
			
			// One compiled statement is reused for every CSV line. All ten parameters are rebound
			// each time, so no value carries over from the previous row.
			SQLiteStatement stmt = database.compileStatement(sql);
			try
			{
				
				InputStream is = am.open("importcsv/tblCentreMedLife.csv");
				InputStreamReader inputStreamReader = new InputStreamReader(is);
								
				MyCSVReader csvReader = new MyCSVReader(inputStreamReader);
	            String[] nextLine;
	            try 
	            {
	            	// Any exception here, such as a NumberFormatException from a non-numeric
	            	// field, is caught below. That ends the import at that line and keeps the rows
	            	// already inserted.
	            	while ((nextLine = csvReader.readNext()) != null) 
					{
	            		// CSV fields follow the column list above. Field 0 (type) and field 9
	            		// (ordering) are parsed as longs, and fields 1 to 8 are bound as text.
	            		stmt.bindLong(1, Long.parseLong(nextLine[0]));
	            		stmt.bindString(2, nextLine[1]);
	            		stmt.bindString(3, nextLine[2]);
	            		stmt.bindString(4, nextLine[3]);
	            		stmt.bindString(5, nextLine[4]);
	            		stmt.bindString(6, nextLine[5]);
	            		stmt.bindString(7, nextLine[6]);
	            		stmt.bindString(8, nextLine[7]);
	            		stmt.bindString(9, nextLine[8]);
	            		stmt.bindLong(10, Long.parseLong(nextLine[9]));
	    				
	            		stmt.execute();
					}
				} catch (Exception e) {e.printStackTrace();}
				inputStreamReader.close();
			} catch (IOException e) 
			{
				e.printStackTrace();
			}
			stmt.close();
			// This is reached even when the read loop stopped early or the asset failed to open,
			// so endTransaction commits whatever rows were inserted.
			database.setTransactionSuccessful();
		} catch (Exception e) 
		{
			e.printStackTrace();
		} finally
		{
			// If an exception skipped setTransactionSuccessful, ending the transaction here rolls
			// back the inserts.
			database.endTransaction();
		} 
	}
  }
  
}
