/*
 * Creates an empty grafic_crestere table in the shared medlife.db, with integer luna, value, type
 * and sex columns keyed by an integer primary key. Nothing is seeded, and version upgrades leave
 * the table unchanged.
 */
package com.zensaria.medlife.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MedLifeSQLiteHelperGraficCrestere extends SQLiteOpenHelper {

	public static final String TABLE_GRAFIC_CRESTERE = "grafic_crestere";
	public static final String COLUMN_ID = "grafic_crestere_id";
	public static final String COLUMN_LUNA = "grafic_crestere_luna";
	public static final String COLUMN_VALUE = "grafic_crestere_value";
	public static final String COLUMN_TYPE = "grafic_crestere_type";
	public static final String COLUMN_SEX = "grafic_crestere_sex";
	
	private static final String DATABASE_NAME = "medlife.db";
	private static final int DATABASE_VERSION = 12;
	
	private Context myContext;
	
	// Database creation sql statement
	  private static final String DATABASE_CREATE_TABLE_GRAFIC_CRESTERE  = "CREATE TABLE IF NOT EXISTS "
	      + TABLE_GRAFIC_CRESTERE + "("
	      + COLUMN_ID + " integer primary key, "

	      + COLUMN_LUNA + " integer not null, "
	      + COLUMN_VALUE + " integer not null, "
	      + COLUMN_TYPE + " integer not null, "
	      + COLUMN_SEX + " integer not null "
	      + ");";

		
	public MedLifeSQLiteHelperGraficCrestere(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.myContext = context;
		
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// IF NOT EXISTS makes the statement harmless if the table is already there.
		database.execSQL(DATABASE_CREATE_TABLE_GRAFIC_CRESTERE);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
