/*
 * Declares the lista_specialitati table of id and denumire pairs and creates it in medlife.db.
 */
package com.zensaria.medlife.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MedLifeSQLiteHelperSpecialitati extends SQLiteOpenHelper {
	public static final String TABLE_SPEC = "lista_specialitati";
	
	public static final String COLUMN_ID = "lista_specialitati_id";
	public static final String COLUMN_NAME = "lista_specialitati_denumire";

	

	
	private static final String DATABASE_NAME = "medlife.db";
	private static final int DATABASE_VERSION = 12;
	
	/**
	 * The id is an INTEGER PRIMARY KEY without AUTOINCREMENT. Callers may supply their own ids,
	 * and an insert that omits it gets the largest existing id plus one.
	 */
	private static final String DATABASE_CREATE_TABLE_SPEC = "CREATE TABLE IF NOT EXISTS "+TABLE_SPEC+"("+COLUMN_ID+" integer primary key not null, "+COLUMN_NAME+" text not null);";
	
	private Context myContext;
	
	public MedLifeSQLiteHelperSpecialitati(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		myContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE_TABLE_SPEC);
	}


	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
