/*
 * Declares the newsnew table in medlife.db. Unlike the other helpers shown here, it discards and
 * recreates the table when this helper opens a file with an older version.
 */
package com.zensaria.medlife.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MedLifeSQLiteHelperNews extends SQLiteOpenHelper {
	public static final String TABLE_NEWS = "newsnew";
	
	/**
	 * _id is the row id column name that the Android CursorAdapter classes require.
	 */
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_NEWS_NAME = "newsName";
	public static final String COLUMN_NEWS_DESC = "newsDesc";
	public static final String COLUMN_NEWS_PHOTO = "newsPhoto";
	public static final String COLUMN_NEWS_SEEN = "newsSeen";
	public static final String COLUMN_NEWS_SHORT = "newsShort";
	public static final String COLUMN_NEWS_DATA = "newsData";
	public static final String COLUMN_NEWS_ORDER = "newsOrder";
	public static final String COLUMN_NEWS_URL = "newsUrl";
	public static final String COLUMN_NEWS_PHONE = "newsPhone";
	public static final String COLUMN_NEWS_TYPE = "newsType";
	

	
	private static final String DATABASE_NAME = "medlife.db";
	private static final int DATABASE_VERSION = 12;
	
	/**
	 * newsDesc, newsPhoto, newsSeen and newsOrder are declared REAL. SQLite stores values that
	 * look like numbers in them as numbers and keeps other text as text.
	 */
	private static final String DATABASE_CREATE_TABLE_NEWS = "CREATE TABLE IF NOT EXISTS "+TABLE_NEWS+"("+COLUMN_ID+" integer primary key autoincrement, "+COLUMN_NEWS_NAME+" text not null, "+COLUMN_NEWS_DESC+" real not null, "+COLUMN_NEWS_PHOTO+" real not null, "+COLUMN_NEWS_SEEN+" real not null, "+COLUMN_NEWS_SHORT+" text not null, "+COLUMN_NEWS_DATA+" text not null, "+COLUMN_NEWS_ORDER+" real not null, "+COLUMN_NEWS_URL+" text not null, "+COLUMN_NEWS_PHONE+" text not null, "+COLUMN_NEWS_TYPE+" text not null);";
	private Context myContext;
	
	public MedLifeSQLiteHelperNews(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		myContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE_TABLE_NEWS);
	}


	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		  // Dropping the table deletes every stored news row. The version is stored once for the
		  // whole file, so this runs only when this helper is the first to open it after the
		  // version rises.
		  db.execSQL("DROP TABLE IF EXISTS "+TABLE_NEWS); 
		  onCreate(db);
	}

}
