/*
 * Defines the centremedlife table in the shared medlife.db. The table holds one row per centre,
 * with a type, coordinates, city, address, phone, image, description and a sort value. onCreate
 * makes the table empty and loads no seed data. On upgrade the table is dropped and rebuilt, so
 * its rows are lost whenever the version rises. Here DATABASE_VERSION is public, so other code can
 * read it.
 */
package com.zensaria.medlife.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MedLifeSQLiteHelperCentreMedlife extends SQLiteOpenHelper {

	
	public static final String TABLE_CENTRE_MEDLIFE = "centremedlife";
	/**
	 * The name _id is the one Android's CursorAdapter expects for the row id column.
	 */
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_TYPE_CENTRU = "typecentru";
	public static final String COLUMN_LAT = "lat";
	public static final String COLUMN_LNG = "lng";
	public static final String COLUMN_ORAS = "oras";
	public static final String COLUMN_ADDRESS = "address";
	public static final String COLUMN_PHONE = "phone";
	public static final String COLUMN_DENUMIRE = "denumire";
	public static final String COLUMN_IMG = "img";
	public static final String COLUMN_DESCRIERE = "descriere";
	/**
	 * Declared real, so sort values can fall between integers.
	 */
	public static final String COLUMN_ORDER = "ordering";
	
	private static final String DATABASE_NAME = "medlife.db";
	public static final int DATABASE_VERSION = 12;
	
	private Context myContext;
	
	// Database creation sql statement
	private static final String DATABASE_CREATE_TABLE_CENTRE_MEDLIFE  = "CREATE TABLE IF NOT EXISTS "
	      + TABLE_CENTRE_MEDLIFE + "("
	      + COLUMN_ID + " integer primary key autoincrement, "
	      + COLUMN_TYPE_CENTRU + " integer not null, "
	      + COLUMN_DENUMIRE + " text not null, "
	      + COLUMN_LAT + " real not null, "
	      + COLUMN_LNG + " real not null, "
	      + COLUMN_ORAS + " text not null, "
	      + COLUMN_ADDRESS + " text not null, "
	      + COLUMN_PHONE + " text not null, "
	      + COLUMN_IMG + " text not null, " 
	      + COLUMN_DESCRIERE + " text not null, "
	      + COLUMN_ORDER + " real not null);";
	
	public MedLifeSQLiteHelperCentreMedlife(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.myContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// Creates the table with no rows.
		database.execSQL(DATABASE_CREATE_TABLE_CENTRE_MEDLIFE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// The drop has to come first, because CREATE TABLE IF NOT EXISTS would otherwise keep the
		// old schema in place.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CENTRE_MEDLIFE);
		onCreate(db);
		
		
	}

}
