/*
 * Creates the checklist table in the shared medlife.db and seeds it from a CSV asset. Unlike the
 * other seeded helpers, it decides whether to import by looking for this table's entry in
 * SQLITE_SEQUENCE, not by counting its rows. SQLite adds that entry once a row has been inserted
 * into an AUTOINCREMENT table. Each CSV row maps by position to id, title, type and active.
 * Upgrades leave the table as it is.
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

public class MedLifeSQLiteHelperChecklistBagaj extends SQLiteOpenHelper {

	public static final String TABLE_CHECKLISTBAGAJ = "checklist";
	public static final String COLUMN_ID = "checklist_id";
	public static final String COLUMN_TITLE = "checklist_title";
	public static final String COLUMN_TYPE = "checklist_type";
	public static final String COLUMN_ACTIVE = "checklist_active";
	
	private static final String DATABASE_NAME = "medlife.db";
	private static final int DATABASE_VERSION = 12;
	
	private Context myContext;

	
	// Database creation sql statement
	  private static final String DATABASE_CREATE_TABLE_CHECKLIST_BAGAJ  = "CREATE TABLE IF NOT EXISTS "
	      + TABLE_CHECKLISTBAGAJ + "(" 
	      + COLUMN_ID + " integer primary key autoincrement, "
	      + COLUMN_TITLE + " text not null, " 
	      + COLUMN_TYPE + " integer not null, "
	      + COLUMN_ACTIVE + " integer not null);";
	  
	public MedLifeSQLiteHelperChecklistBagaj(Context context) {
		
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.myContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {

		// The AUTOINCREMENT table must be created first, so that SQLITE_SEQUENCE exists before
		// populateTable queries it.
		database.execSQL(DATABASE_CREATE_TABLE_CHECKLIST_BAGAJ);
		populateTable(database);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		
	}
	
	public void populateTable(SQLiteDatabase database) {
	
		
		// The sequence entry appears on the first insert and stays even if every row is later
		// deleted. Once seeded, the table is therefore not imported again, even when it is empty.
		String query = "SELECT * FROM SQLITE_SEQUENCE WHERE name = '" + TABLE_CHECKLISTBAGAJ + "' LIMIT 1";
		Cursor c = database.rawQuery(query, null);
		
		if (!c.moveToFirst()) {
			AssetManager amanager=myContext.getAssets();
	        
	        try 
	        {
	        	InputStream is = amanager.open("importcsv/tblChecklistBagaj.csv");
	            InputStreamReader reader = new InputStreamReader(is);
	            
	        	MyCSVReader csv = new MyCSVReader(reader);
	        	
	        	String row[];
	            
	            while ((row = csv.readNext())!=null)
	            {
	                String sql = "INSERT INTO " + TABLE_CHECKLISTBAGAJ + 
	                		"(" + COLUMN_ID + "," + 
	                		COLUMN_TITLE + "," + 
	                		COLUMN_TYPE + "," +
	                		COLUMN_ACTIVE + ") " +
	                		"VALUES ( "  + row[0] + " , '" + row[1] + "', " + row[2] + ", " + row[3] + ")";
	                
	               database.execSQL(sql);
	            }
	            
	        } 
	        catch (IOException e) 
	        {
	            // A read error prints the stack trace and keeps any rows already inserted, so the
	            // sequence entry then exists and a later call will not retry the import.
	            e.printStackTrace();
	        }   
		}
	
        // The cursor is closed on both paths.
        c.close();
	}

}
