/*
 * Declares the lista_sedii table of autoincrement id, name and loc columns, and creates it in
 * medlife.db when this helper's onCreate runs.
 */
package com.zensaria.medlife.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MedLifeSQLiteHelperSedii extends SQLiteOpenHelper {
	public static final String TABLE_SEDII = "lista_sedii";
	
	public static final String COLUMN_ID = "lista_sedii_id";
	public static final String COLUMN_NAME = "lista_sedii_name";
	public static final String COLUMN_LOC = "lista_sedii_loc";

	
	private static final String DATABASE_NAME = "medlife.db";
	private static final int DATABASE_VERSION = 12;
	
	/**
	 * AUTOINCREMENT records the highest id in sqlite_sequence, so ids are not reused after
	 * deletes. Both text columns are required.
	 */
	private static final String DATABASE_CREATE_TABLE_SEDII = "CREATE TABLE IF NOT EXISTS "+TABLE_SEDII+"("+COLUMN_ID+" integer primary key autoincrement, "+COLUMN_NAME+" text not null, "+COLUMN_LOC+" text not null);";
	private Context myContext;
	
	public MedLifeSQLiteHelperSedii(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		myContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE_TABLE_SEDII);
	}

	/**
	 * This method does nothing, so version changes never alter this table.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}


}
