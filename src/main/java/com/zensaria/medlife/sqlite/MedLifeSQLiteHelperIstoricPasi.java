/*
 * Declares the istoric_pasi table, whose rows hold an integer pasi count, an integer secunde count
 * and a date text, and creates it in the shared medlife.db file.
 */
package com.zensaria.medlife.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MedLifeSQLiteHelperIstoricPasi extends SQLiteOpenHelper {
	public static final String TABLE_ISTORIC_PASI = "istoric_pasi";
	public static final String COLUMN_ID = "istoric_pasi_id";
	public static final String COLUMN_PASI = "istoric_pasi_pasi";
	public static final String COLUMN_SECUNDE = "istoric_pasi_secunde";
	public static final String COLUMN_DATA = "istoric_pasi_data";


	
	private static final String DATABASE_NAME = "medlife.db";
	/**
	 * Every helper in this package opens medlife.db at version 12. The framework therefore runs
	 * onCreate only for the helper that first creates the file, so this table exists only if that
	 * was this helper or its onCreate is called directly.
	 */
	private static final int DATABASE_VERSION = 12;
	
	private static final String DATABASE_CREATE_TABLE_ISTORIC_PASI = "CREATE TABLE IF NOT EXISTS "+TABLE_ISTORIC_PASI+"("+COLUMN_ID+" integer primary key autoincrement, "+COLUMN_PASI+" integer not null, "+COLUMN_SECUNDE+" integer not null, "+COLUMN_DATA+" text not null);";
	private Context myContext;
	
	public MedLifeSQLiteHelperIstoricPasi(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		myContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE_TABLE_ISTORIC_PASI);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}


}
