/*
 * Creates the investigatii_sanatate table in the shared medlife.db and fills it from a CSV asset
 * when the database is first created. populateTable imports only when a one-row probe comes back
 * empty, so calling it on a populated table changes nothing. Each CSV row maps by position to id,
 * type, text, data, check, note and memento. Upgrades leave the table as it is.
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

public class MedLifeSQLiteHelperInvestigatiiSanatate extends SQLiteOpenHelper {

	public static final String TABLE_INVESTIGATII_SANATATE = "investigatii_sanatate";
	public static final String COLUMN_ID = "investigatii_sanatate_id";
	public static final String COLUMN_TYPE = "investigatii_sanatate_type";
	public static final String COLUMN_TEXT = "investigatii_sanatate_text";
	public static final String COLUMN_DATA = "investigatii_sanatate_data";
	/**
	 * The check and note columns are integers in the schema, and the insert passes them unquoted.
	 */
	public static final String COLUMN_CHECK = "investigatii_sanatate_check";
	public static final String COLUMN_NOTE = "investigatii_sanatate_note";
	public static final String COLUMN_MEMENTO = "investigatii_sanatate_memento";
	
	private static final String DATABASE_NAME = "medlife.db";
	private static final int DATABASE_VERSION = 12;
	
	/**
	 * Kept so populateTable can open the CSV asset.
	 */
	private Context myContext;
	
	// Database creation sql statement
	  private static final String DATABASE_CREATE_TABLE_INVESTIGATII_SANATATE  = "CREATE TABLE IF NOT EXISTS "
	      + TABLE_INVESTIGATII_SANATATE + "("
	      + COLUMN_ID + " integer primary key not null, "
	      + COLUMN_TYPE + " integer not null, "
	      + COLUMN_TEXT + " text not null, "
	      + COLUMN_DATA + " text not null, "
	      + COLUMN_CHECK + " integer not null, " 
	      + COLUMN_NOTE + " integer not null, "
	      + COLUMN_MEMENTO + " text not null);";
	
	public MedLifeSQLiteHelperInvestigatiiSanatate(Context context) {
		
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.myContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		
		// The table must exist before populateTable's probe query runs against it.
		database.execSQL(DATABASE_CREATE_TABLE_INVESTIGATII_SANATATE);
		populateTable(database);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	public void populateTable(SQLiteDatabase database) {
	
		
		// LIMIT 1 keeps the probe cheap, because only whether any row exists decides the import.
		String query = "SELECT * FROM " +  TABLE_INVESTIGATII_SANATATE + " LIMIT 1";
		Cursor c = database.rawQuery(query, null);
		
		// An empty table is the only case that imports.
		if (!c.moveToFirst()) {
			AssetManager amanager=myContext.getAssets();
	        
	        try 
	        {
	        	InputStream is = amanager.open("importcsv/tblInvestigatiiSanatate.csv");
	            InputStreamReader reader = new InputStreamReader(is);
	            
	        	MyCSVReader csv = new MyCSVReader(reader);
	        	
	        	String row[];
	            
	            while ((row = csv.readNext())!=null)
	            {
	                // Fields 2, 3 and 6 are quoted as text, and 0, 1, 4 and 5 go in as bare
	                // numbers. For example, the row {"1","2","A","B","0","0","C"} gives VALUES ( 1
	                // , 2, 'A', 'B', 0, 0, 'C'). Each row must have at least seven fields.
	                String sql = "INSERT INTO " + TABLE_INVESTIGATII_SANATATE + 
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
	            // A failed read prints the stack trace and keeps the rows inserted so far.
	            e.printStackTrace();
	        }   
		}
	
        // Closed after both branches, so the probe cursor is released even when no import happens.
        c.close();
	}
	
	

}
