/*
 * Wraps the newsnew SQLite table for news items. open() gets a writable database from the helper,
 * and the insert, delete and query methods then use that handle until close() releases it through
 * the helper. Every query projects allColumns, and cursorToMedLifeTblNews reads the result by
 * position, so the array order and the setter order must stay matched. Every method other than
 * open and close needs open() called first, since the database field is null until then.
 */
package com.zensaria.medlife.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MedLifeTblNewsDataSource {

	// Database fields
	private SQLiteDatabase database;
	private MedLifeSQLiteHelperNews dbHelper;
	/**
	 * Column order here is the index order that cursorToMedLifeTblNews reads, so inserting or
	 * reordering a name shifts every later getter.
	 */
	private String[] allColumns = { "_id",
	        "newsName", "newsDesc",
	        "newsPhoto", "newsSeen",
	        "newsShort", "newsData",
	        "newsOrder", "newsUrl",
	        "newsPhone", "newsType" };

	public MedLifeTblNewsDataSource(Context context) {
		dbHelper = new MedLifeSQLiteHelperNews(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
		// Runs the helper's onCreate on the opened database on every open, not only when the
		// database file is first created.
		dbHelper.onCreate(database);
	}

	public void close() {
		dbHelper.close();
	}

	public MedLifeTblNews createNews(long newsId, String newsName, String newsDesc, String newsPhoto,
	        long newsSeen, String newsShort, String newsData, long newsOrder, String newsUrl,
	        String newsPhone, String newsType) {

		ContentValues values = new ContentValues();
		values.put("_id", newsId);
		values.put("newsName", newsName);
		values.put("newsDesc", newsDesc);
		values.put("newsPhoto", newsPhoto);
		values.put("newsSeen", newsSeen);
		values.put("newsShort", newsShort);
		values.put("newsData", newsData);
		values.put("newsOrder", newsOrder);
		values.put("newsUrl", newsUrl);
		values.put("newsPhone", newsPhone);
		values.put("newsType", newsType);

		// insert returns the new rowid, or -1 on failure, and the follow-up query selects the row
		// whose _id equals that number.
		long insertId = database.insert("newsnew", null, values);
		Cursor cursor = database.query("newsnew", allColumns,
		        "_id = " + insertId, null, null, null, null);
		cursor.moveToFirst();
		MedLifeTblNews newMedLifeTblNews = cursorToMedLifeTblNews(cursor);

		cursor.close();
		return newMedLifeTblNews;
	}

	public void deleteAllNews() {
		database.delete("newsnew", null, null);
	}

	public List<MedLifeTblNews> getAllNews(String limit) {
		List<MedLifeTblNews> listNews = new ArrayList<MedLifeTblNews>();

		// limit goes straight into the LIMIT clause, so "5" yields at most five rows and null
		// yields all of them, in descending newsData order.
		Cursor cursor = database.query("newsnew", allColumns, null, null,
		        null, null, "newsData DESC", limit);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			MedLifeTblNews newsMedLife = cursorToMedLifeTblNews(cursor);
			listNews.add(newsMedLife);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return listNews;
	}

	/**
	 * Returns the rows whose _id equals newsId as a list, which is empty when none match.
	 */
	public List<MedLifeTblNews> getnewsDetails(int newsId) {
		List<MedLifeTblNews> listNews = new ArrayList<MedLifeTblNews>();

		Cursor cursor = database.query("newsnew", allColumns,
		        "_id = " + newsId, null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			MedLifeTblNews newsMedLife = cursorToMedLifeTblNews(cursor);
			listNews.add(newsMedLife);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return listNews;
	}

	/**
	 * Reads the row under the cursor by column index 0 through 10, so the cursor must be
	 * positioned on a row and projected with allColumns.
	 */
	public MedLifeTblNews cursorToMedLifeTblNews(Cursor cursor) {
		MedLifeTblNews newsMedLife = new MedLifeTblNews();
		newsMedLife.setNewsId(cursor.getLong(0));
		newsMedLife.setNewsName(cursor.getString(1));
		newsMedLife.setNewsDesc(cursor.getString(2));
		newsMedLife.setNewsPhoto(cursor.getString(3));
		newsMedLife.setNewsSeen(cursor.getLong(4));
		newsMedLife.setNewsShort(cursor.getString(5));
		newsMedLife.setNewsData(cursor.getString(6));
		newsMedLife.setNewsOrder(cursor.getLong(7));
		newsMedLife.setNewsUrl(cursor.getString(8));
		newsMedLife.setNewsPhone(cursor.getString(9));
		newsMedLife.setNewsType(cursor.getString(10));

		return newsMedLife;
	}

}
