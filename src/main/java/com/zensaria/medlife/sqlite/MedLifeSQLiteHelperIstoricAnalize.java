/*
 * Declares the istoric_analize table, where each row holds a CNP, a code, an optional description
 * and an added-date text, and creates it in the shared medlife.db file through SQLiteOpenHelper.
 */
package com.zensaria.medlife.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MedLifeSQLiteHelperIstoricAnalize extends SQLiteOpenHelper {
	public static final String TABLE_ISTORIC_ANALIZE = "istoric_analize";
	public static final String COLUMN_ID = "istoric_analize_id";
	public static final String COLUMN_CNP = "istoric_analize_cnp";
	public static final String COLUMN_COD = "istoric_analize_cod";
	public static final String COLUMN_DESCR = "istoric_analize_descr";
	public static final String COLUMN_DATA_ADD = "istoric_analize_data_add";


	
	private static final String DATABASE_NAME = "medlife.db";
	private static final int DATABASE_VERSION = 12;
	
	/**
	 * Only the description column may be null. IF NOT EXISTS lets onCreate run again on a database
	 * that already has the table without failing.
	 */
	private static final String DATABASE_CREATE_TABLE_ISTORIC_ANALIZE = "CREATE TABLE IF NOT EXISTS "+TABLE_ISTORIC_ANALIZE+"("+COLUMN_ID+" integer primary key autoincrement, "+COLUMN_CNP+" text not null, "+COLUMN_COD+" text not null, "+COLUMN_DESCR+" text, "+COLUMN_DATA_ADD+" text not null );";
	private Context myContext;
	
	public MedLifeSQLiteHelperIstoricAnalize(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		myContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE_TABLE_ISTORIC_ANALIZE);
	}
	
	/**
	 * This method is empty, so raising the file version leaves this table and its rows as they
	 * are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}


}
