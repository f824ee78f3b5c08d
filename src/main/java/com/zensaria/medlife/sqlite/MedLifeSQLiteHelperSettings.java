/*
 * Declares a settings table of key, value and description text rows, and creates it in medlife.db
 * through this helper's onCreate.
 */
package com.zensaria.medlife.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MedLifeSQLiteHelperSettings extends SQLiteOpenHelper {
	public static final String TABLE_SETTINGS = "settings";
	public static final String COLUMN_ID = "settings_id";
	public static final String COLUMN_SETTINGS_KEY = "settings_key";
	public static final String COLUMN_SETTINGS_VALUE = "settings_value";
	public static final String COLUMN_SETTINGS_DESCR = "settings_descr";
	
	private static final String DATABASE_NAME = "medlife.db";
	private static final int DATABASE_VERSION = 12;
	
	/**
	 * No UNIQUE constraint is placed on settings_key, so the schema allows several rows with the
	 * same key, each with its own settings_id. All three text columns are required.
	 */
	private static final String DATABASE_CREATE_TABLE_SETTINGS = "CREATE TABLE IF NOT EXISTS "+TABLE_SETTINGS+"("+COLUMN_ID+" integer primary key autoincrement, "+COLUMN_SETTINGS_KEY+" text not null, "+COLUMN_SETTINGS_VALUE+" text not null, "+COLUMN_SETTINGS_DESCR+" text not null );";
	private Context myContext;
	
	public MedLifeSQLiteHelperSettings(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		myContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE_TABLE_SETTINGS);	
	}
	
	/**
	 * This method is empty, so the file's version can rise while this table keeps its old shape.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}


}
