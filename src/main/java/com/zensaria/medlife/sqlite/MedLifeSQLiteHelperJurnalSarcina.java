/*
 * Creates the jurnalsarcina table of title, description and date columns in medlife.db, and fills
 * it from a bundled CSV asset when it is first created. populateTable uses the table's
 * sqlite_sequence entry as its marker that rows were already loaded. It inserts each CSV line as a
 * literal INSERT statement, then stamps every row with the current date.
 */
package com.zensaria.medlife.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;

public class MedLifeSQLiteHelperJurnalSarcina extends SQLiteOpenHelper {
	public static final String TABLE_JURNALSARCINA = "jurnalsarcina";
	public static final String COLUMN_ID = "jurnalsarcina_id";
	public static final String COLUMN_TITLE = "jurnalsarcina_title";
	public static final String COLUMN_DESCR = "jurnalsarcina_descr";
	public static final String COLUMN_DATA = "jurnalsarcina_data";


	
	private static final String DATABASE_NAME = "medlife.db";
	private static final int DATABASE_VERSION = 12;
	
	private static final String DATABASE_CREATE_TABLE_JURNALSARCINA = "CREATE TABLE IF NOT EXISTS "+TABLE_JURNALSARCINA+"("+COLUMN_ID+" integer primary key autoincrement, "+COLUMN_TITLE+" text not null, "+COLUMN_DESCR+" text not null, "+COLUMN_DATA+" text not null);";
	private Context myContext;
	
	public MedLifeSQLiteHelperJurnalSarcina(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		myContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE_TABLE_JURNALSARCINA);
		populateTable(database);
	}
	
	// Imports the bundled journal entries only when the table has never received rows
	public void populateTable(SQLiteDatabase db)
	{
		// SQLite adds a row named after an AUTOINCREMENT table to sqlite_sequence on that table's
		// first insert, and keeps it even after its rows are deleted. A missing row therefore
		// means nothing was ever inserted.
		String query = "SELECT * FROM SQLITE_SEQUENCE WHERE name = 'jurnalsarcina' LIMIT 1";
		Cursor cursor = db.rawQuery(query,null);
		
		if( !cursor.moveToFirst())
		{
			AssetManager am     = myContext.getAssets();
			try
			{
				String values;
				InputStream is = am.open("importcsv/tblJurnalSarcina.csv");
				InputStreamReader inputStreamReader = new InputStreamReader(is);
				
				MyCSVReader csvReader = new MyCSVReader(inputStreamReader);
                String[] nextLine;
                while ((nextLine = csvReader.readNext()) != null) {
                	
        			// Fields 0 and 3 go into the SQL unquoted, so they must already be valid SQL
        			// literals, while fields 1 and 2 are wrapped in single quotes. Each CSV line
        			// must have at least four fields.
        			values ="INSERT INTO jurnalsarcina(jurnalsarcina_id,jurnalsarcina_title,jurnalsarcina_descr,jurnalsarcina_data) VALUES ( "+ nextLine[0]+" , '"+nextLine[1]+"', '"+nextLine[2]+"', "+nextLine[3]+")";
                	
        			db.execSQL(values);
                } 
                
			} catch (IOException e) 
			{
				e.printStackTrace();
			}
			
			ContentValues args = new ContentValues();
			Calendar cal = Calendar.getInstance();
			// Calendar.MONTH counts from zero, so the fifth day of the third month is written as
			// 5-2- followed by the year.
			String date =cal.get(Calendar.DAY_OF_MONTH)+"-"+cal.get(Calendar.MONTH)+"-"+cal.get(Calendar.YEAR);
			args.put("jurnalsarcina_data", date);
			
			// A null where clause updates every row, so the date read from the CSV is overwritten
			// on all rows. This also runs after an IOException, on whatever rows were inserted
			// before it.
			db.update("jurnalsarcina", args, null, null);
		}
		cursor.close();
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}


}
