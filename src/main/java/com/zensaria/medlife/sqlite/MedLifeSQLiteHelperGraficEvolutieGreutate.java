/*
 * Creates an empty grafic_evolgr table in the shared medlife.db, with a text luna column and a
 * value column keyed by an integer primary key. Nothing is seeded, and version upgrades leave the
 * table unchanged.
 */
package com.zensaria.medlife.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MedLifeSQLiteHelperGraficEvolutieGreutate extends SQLiteOpenHelper {

	public static final String TABLE_GRAFIC_EVOLUTIE_GREUTATE = "grafic_evolgr";
	public static final String COLUMN_ID = "grafic_evolgr_id";
	public static final String COLUMN_LUNA = "grafic_evolgr_luna";
	public static final String COLUMN_VALUE = "grafic_evolgr_value";
	
	private static final String DATABASE_NAME = "medlife.db";
	private static final int DATABASE_VERSION = 12;
	
	private Context myContext;

	// Database creation sql statement
	  private static final String DATABASE_CREATE_TABLE_GRAFIC_EVOLUTIE_GREUTATE  = "CREATE TABLE IF NOT EXISTS "
	      + TABLE_GRAFIC_EVOLUTIE_GREUTATE + "("
	      + COLUMN_ID + " integer primary key, "

	      + COLUMN_LUNA + " text not null, "
	      + COLUMN_VALUE + " long not null"
	      + ");";

	public MedLifeSQLiteHelperGraficEvolutieGreutate(Context context) {
	
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.myContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// IF NOT EXISTS lets this run without error against a database that already has the table.
		database.execSQL(DATABASE_CREATE_TABLE_GRAFIC_EVOLUTIE_GREUTATE);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
