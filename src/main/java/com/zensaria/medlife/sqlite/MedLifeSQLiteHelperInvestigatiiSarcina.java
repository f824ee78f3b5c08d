/*
 * Creates the investigatii_sarcina table in the shared medlife.db and seeds it from a CSV asset
 * when the database is first created. Its columns and its import logic match the
 * investigatii_sanatate helper, but it uses its own table, column names and CSV file.
 * populateTable probes for one row and imports only into an empty table, mapping each CSV row by
 * position to id, type, text, data, check, note and memento. Upgrades leave the table as it is.
 */
package com.zensaria.medlife.sqlite;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MedLifeSQLiteHelperInvestigatiiSarcina extends SQLiteOpenHelper {

	public static final String TABLE_INVESTIGATII = "investigatii_sarcina";
	public static final String COLUMN_ID = "investigatii_sarcina_id";
	public static final String COLUMN_TYPE = "investigatii_sarcina_type";
	public static final String COLUMN_TEXT = "investigatii_sarcina_text";
	public static final String COLUMN_DATA = "investigatii_sarcina_data";
	public static final String COLUMN_CHECK = "investigatii_sarcina_check";
	public static final String COLUMN_NOTE = "investigatii_sarcina_note";
	public static final String COLUMN_MEMENTO = "investigatii_sarcina_memento";
	
	private static final String DATABASE_NAME = "medlife.db";
	private static final int DATABASE_VERSION = 12;
	
	/**
	 * Kept so populateTable can open the CSV asset.
	 */
	private Context myContext;
	
	// Database creation sql statement
	  private static final String DATABASE_CREATE_TABLE_INVESTIGATII  = "CREATE TABLE IF NOT EXISTS "
	      + TABLE_INVESTIGATII + "("
	      + COLUMN_ID + " integer primary key not null, "
	      + COLUMN_TYPE + " integer not null, "
	      + COLUMN_TEXT + " text not null, "
	      + COLUMN_DATA + " text not null, "
	      + COLUMN_CHECK + " integer not null, " 
	      + COLUMN_NOTE + " integer not null, "
	      + COLUMN_MEMENTO + " text not null);";
	
	public MedLifeSQLiteHelperInvestigatiiSarcina(Context context) {
		
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.myContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		
		// Created before population, because the probe query needs the table.
		database.execSQL(DATABASE_CREATE_TABLE_INVESTIGATII);
		populateTable(database);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	public void populateTable(SQLiteDatabase database) {
	
		
		// Only the presence of a row matters, so one row is enough.
		String query = "SELECT * FROM " +  TABLE_INVESTIGATII + " LIMIT 1";
		Cursor c = database.rawQuery(query, null);
		
		// A false result from moveToFirst means the table is empty, and only then is the CSV read.
		if (!c.moveToFirst()) {
			AssetManager amanager=myContext.getAssets();
	        
	        try 
	        {
	        	InputStream is = amanager.open("importcsv/tblInvestigatiiSarcina.csv");
	            InputStreamReader reader = new InputStreamReader(is);
	            
	        	MyCSVReader csv = new MyCSVReader(reader);
	        	
	        	String row[];
	            
	            while ((row = csv.readNext())!=null)
	            {
	                // The text columns take the quoted fields 2, 3 and 6, and the integer columns
	                // take the bare fields 0, 1, 4 and 5. For example, the row
	                // {"4","1","A","B","1","0","C"} gives VALUES ( 4 , 1, 'A', 'B', 1, 0, 'C').
	                String sql = "INSERT INTO " + TABLE_INVESTIGATII + 
	                		"(" + COLUMN_ID + "," + 
	                		COLUMN_TYPE + "," +
	                		COLUMN_TEXT + "," + 
	                		COLUMN_DATA + "," + 
	                		COLUMN_CHECK + "," + 
	                		COLUMN_NOTE + "," + 
	                		COLUMN_MEMENTO + ") " + 
	                		"VALUES ( "  + row[0] + " , " + row[1] + ", '" + row[2] + "', '" + row[3] + "', " + row[4] + ", " + row[5] + ", " + "'" + row[6] + "')";
	                
	                database.execSQL(sql);
	            }
	            
	        } 
	        catch (IOException e) 
	        {
	            // On an IOException the trace is printed and the import stops, leaving the rows
	            // already inserted.
	            e.printStackTrace();
	        }   
		}
	
        // The probe cursor is closed whether or not rows were imported.
        c.close();
	}
	
	

}
