/*
 * Opens the shared medlife.db at version 12, creates the calendar_sanatate table and fills it from
 * a CSV asset when the database is first created. populateTable first checks whether the table has
 * any row and imports only into an empty table, so a second call adds no duplicates. Each CSV row
 * becomes one INSERT, with fields mapped by position to id, type, name and text. Upgrades leave
 * the table as it is.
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

public class MedLifeSQLiteHelperCalendarSanatate extends SQLiteOpenHelper {

	/**
	 * These names are public so that code reading the table can build queries with them.
	 */
	public static final String TABLE_CALENDAR_SANATATE = "calendar_sanatate";
	public static final String COLUMN_ID = "calendar_sanatate_id";
	public static final String COLUMN_TYPE = "calendar_sanatate_type";
	public static final String COLUMN_NAME = "calendar_sanatate_name";
	public static final String COLUMN_TEXT = "calendar_sanatate_text";
	
	private static final String DATABASE_NAME = "medlife.db";
	/**
	 * Every helper in this package uses the same file name and version 12. SQLiteOpenHelper runs
	 * onCreate only when medlife.db itself is first created, whichever helper opens it.
	 */
	private static final int DATABASE_VERSION = 12;
	
	/**
	 * Kept so populateTable can reach the app's assets.
	 */
	private Context myContext;
		
	// Database creation sql statement
	  private static final String DATABASE_CREATE_TABLE_CALENDAR_SANATATE  = "CREATE TABLE IF NOT EXISTS "
	      + TABLE_CALENDAR_SANATATE + "("
	      + COLUMN_ID + " integer primary key not null, " 
	      + COLUMN_TYPE + " integer not null, "
	      + COLUMN_NAME + " text not null, "
	      + COLUMN_TEXT + " text not null);";
	  
	public MedLifeSQLiteHelperCalendarSanatate(Context context) {
		
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.myContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		
		// The table has to exist before populateTable queries it.
		database.execSQL(DATABASE_CREATE_TABLE_CALENDAR_SANATATE);
		populateTable(database);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	public void populateTable(SQLiteDatabase database) {
	
		
		// LIMIT 1 is enough, because only the presence of a row matters.
		String query = "SELECT * FROM " +  TABLE_CALENDAR_SANATATE + " LIMIT 1";
		Cursor c = database.rawQuery(query, null);
		
		// moveToFirst returns false on an empty result, and that is the only case that triggers
		// the import.
		if (!c.moveToFirst()) {
			AssetManager amanager=myContext.getAssets();
	        
	        try 
	        {
	        	InputStream is = amanager.open("importcsv/tblSanatateaTa.csv");
	            InputStreamReader reader = new InputStreamReader(is);
	            
	        	MyCSVReader csv = new MyCSVReader(reader);
	        	
	        	String row[];
	            
	            while ((row = csv.readNext())!=null)
	            {
	                // row[0] and row[1] are inserted unquoted as numbers, while row[2] and row[3]
	                // are wrapped in single quotes as text. For example, the row {"7","2","A","B"}
	                // gives VALUES ( 7 , 2, 'A', 'B').
	                String sql = "INSERT INTO " + TABLE_CALENDAR_SANATATE + 
	                		"(" + COLUMN_ID + "," + 
	                		COLUMN_TYPE + "," +
	                		COLUMN_NAME + "," + 
	                		COLUMN_TEXT + ") " + 
	                		"VALUES ( "  + row[0] + " , " + row[1] + ", '" + row[2] + "', '" + row[3] + "')";
	                
	               database.execSQL(sql);
	            }
	            
	        } 
	        catch (IOException e) 
	        {
	            // On a read error the stack trace is printed, and any rows already inserted stay
	            // in the table.
	            e.printStackTrace();
	        }   
		}
	
        // The cursor is closed whether or not the import ran.
        c.close();
	}

	
}
