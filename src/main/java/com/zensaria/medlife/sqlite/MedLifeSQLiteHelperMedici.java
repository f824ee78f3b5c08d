/*
 * Declares the lista_medici table and creates it in medlife.db. It is keyed by an app id, holds a
 * separate required id, has text columns for denumire, descr, telefon, specialitate, cod parafa
 * and grad, and stores sediu as an integer.
 */
package com.zensaria.medlife.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MedLifeSQLiteHelperMedici extends SQLiteOpenHelper {
	public static final String TABLE_MEDICI = "lista_medici";
	
	public static final String COLUMN_APP_ID = "lista_medici_app_id";
	public static final String COLUMN_ID = "lista_medici_id";
	public static final String COLUMN_DENUMIRE = "lista_medici_denumire";
	public static final String COLUMN_DESCR = "lista_medici_descr";
	public static final String COLUMN_TELEFON = "lista_medici_telefon";
	public static final String COLUMN_SPECIALITATE = "lista_medici_specialitate";			//specializare
	public static final String COLUMN_COD_PARAFA = "lista_medici_cod_parafa";
	public static final String COLUMN_GRAD = "lista_medici_grad";						//grad
	public static final String COLUMN_SEDIU = "lista_medici_sediu";
	private static final String DATABASE_NAME = "medlife.db";
	private static final int DATABASE_VERSION = 12;
	
	/**
	 * The app id is a plain INTEGER PRIMARY KEY without AUTOINCREMENT. SQLite fills it with the
	 * largest id plus one when an insert omits it, so a deleted top id can be reused. Every other
	 * column is NOT NULL, so an insert lacking any of them fails.
	 */
	private static final String DATABASE_CREATE_TABLE_MEDICI = "CREATE TABLE IF NOT EXISTS "+TABLE_MEDICI+"("+COLUMN_APP_ID+" integer primary key, "+COLUMN_ID+" integer not null, "+COLUMN_DENUMIRE+" text not null, "+COLUMN_DESCR+" text not null, "+COLUMN_TELEFON+" text not null, "+COLUMN_SPECIALITATE+" text not null, "+COLUMN_COD_PARAFA+" text not null, "+COLUMN_GRAD+" text not null, "+COLUMN_SEDIU+" integer not null);";
	private Context myContext;
	
	public MedLifeSQLiteHelperMedici(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		myContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE_TABLE_MEDICI);
	}


	
	/**
	 * This method is empty, so an older file moved to version 12 keeps whatever lista_medici
	 * schema it already had.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
