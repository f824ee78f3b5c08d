/*
 * Data access for the investigatii_sanatate table. A caller builds it with a Context, calls open()
 * to get the writable database held in the database field, runs the insert, toggle, update, lookup
 * and delete methods, then calls close(). Every read turns rows into
 * MedLifeTblInvestigatiiSanatate objects through cursorToMedLifeTblInvestigatiiSanatate, which
 * depends on the column order fixed in allColumns. New rows start unchecked and carry a
 * placeholder date, and the toggle and date filter compare against those defaults.
 */
package com.zensaria.medlife.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MedLifeTblInvestigatiiSanatateDataSource {
	
	// Database fields
	  private SQLiteDatabase database;
	  private MedLifeSQLiteHelperInvestigatiiSanatate dbHelper;
	  /**
	   * Projection used by every query. Its order is the index order that
	   * cursorToMedLifeTblInvestigatiiSanatate reads, from id at 0 to memento at 6, so reordering
	   * or inserting a name here shifts every mapped field.
	   */
	  private String[] allColumns = { "investigatii_sanatate_id", 
			  "investigatii_sanatate_type", 
			  "investigatii_sanatate_text",
			  "investigatii_sanatate_data", 
			  "investigatii_sanatate_check",
			  "investigatii_sanatate_note",
			  "investigatii_sanatate_memento"};

	  private Context mycontext;

	  public MedLifeTblInvestigatiiSanatateDataSource(Context context) {
		this.mycontext = context;
	    dbHelper = new MedLifeSQLiteHelperInvestigatiiSanatate(mycontext);
	  }

	  /**
	   * Must run before any other method, because the database field stays null until then. The
	   * helper's onCreate is also invoked on every open, right after the database is obtained.
	   */
	  public void open() throws SQLException {
	    database = dbHelper.getWritableDatabase();
	    dbHelper.onCreate(database);
	  }

	  public void close() {
	    dbHelper.close();
	  }
	  
	  /**
	   * Flips the check flag of one row: a stored 1 becomes 0 and any other value becomes 1, so 0
	   * turns into 1 and a stored 2 also turns into 1. The row must exist, because the lookup
	   * returns null when no id matches and the flag is read from that result.
	   */
	  public void updateInvestigatiiSanatateActiv(String itemId) {
		  
			MedLifeTblInvestigatiiSanatate InvestigatiiSanatate = getInvestigatieSanatateDetalii(itemId);
			
			ContentValues cv = new ContentValues();
			if (InvestigatiiSanatate.getInvestigatii_sanatate_check() == 1) {
				cv.put("investigatii_sanatate_check", "0");
			}
			else {
				cv.put("investigatii_sanatate_check", "1");
			}
			database.update("investigatii_sanatate", cv, "investigatii_sanatate_id=?", new String[] { String.valueOf(itemId) });
		}
		
		public void updateInvestigatiiSanatateData(String itemId, String newData) {
			getInvestigatieSanatateDetalii(itemId);
			ContentValues cv = new ContentValues();
			cv.put("investigatii_sanatate_data", newData);
			database.update("investigatii_sanatate", cv, "investigatii_sanatate_id=?", new String[] { String.valueOf(itemId) });
		}
		
		public void updateInvestigatiiSanatateMemento(String itemId, String newMemento) {
			getInvestigatieSanatateDetalii(itemId);
			ContentValues cv = new ContentValues();
			cv.put("investigatii_sanatate_memento", newMemento);
			database.update("investigatii_sanatate", cv, "investigatii_sanatate_id=?", new String[] { String.valueOf(itemId) });
		}
		
		/**
		 * Returns the row whose id equals inv, or null when none matches. Because the loop
		 * overwrites the variable on each row, several matches would leave only the last one read.
		 */
		public MedLifeTblInvestigatiiSanatate getInvestigatieSanatateDetalii(String inv) {
			MedLifeTblInvestigatiiSanatate InvestigatiiSanatate = null;
			Cursor cursor = database.query("investigatii_sanatate", 
					allColumns, "investigatii_sanatate_id = ?", new String[] { String.valueOf(inv) },
					null, null, "1");

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				InvestigatiiSanatate = cursorToMedLifeTblInvestigatiiSanatate(cursor);
				cursor.moveToNext();
			}
			// make sure to close the cursor
			cursor.close();
			return InvestigatiiSanatate;
		}
		
		/**
		 * The int is placed directly into the selection, so type 3 gives
		 * investigatii_sanatate_type = 3. Rows come back by ascending id, and a type with no rows
		 * gives an empty list rather than null.
		 */
		public List<MedLifeTblInvestigatiiSanatate> getAllInvestigatiiSanatateByType(int type) {
			List<MedLifeTblInvestigatiiSanatate> listInvestigatiiSanatate = new ArrayList<MedLifeTblInvestigatiiSanatate>();
			
			Cursor cursor = database.query("investigatii_sanatate", 
					allColumns, "investigatii_sanatate_type = "+type, null, null, null, "investigatii_sanatate_id ASC", null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				MedLifeTblInvestigatiiSanatate InvestigatiiSanatate = cursorToMedLifeTblInvestigatiiSanatate(cursor);
				listInvestigatiiSanatate.add(InvestigatiiSanatate);
				cursor.moveToNext();
			}
			// make sure to close the cursor
			cursor.close();
			return listInvestigatiiSanatate;
		}
	
		public void deleteInvestigatie(String itemId) {
			// Removes the row with this id; an id that matches nothing deletes zero rows.
			database.delete("investigatii_sanatate", "investigatii_sanatate_id = ?", new String[] { String.valueOf(itemId) });
		}
		
		/**
		 * Inserts an unchecked row with the given title and type. Both date columns get the
		 * placeholder 0000-00-00 00:00:00 and note gets 0; the type arrives as a String and is
		 * stored as given.
		 */
		public void addAnaliza(String title, String type) {
			
			ContentValues values = new ContentValues();
		    values.put("investigatii_sanatate_check", "0");
		    values.put("investigatii_sanatate_data", "0000-00-00 00:00:00");
		    values.put("investigatii_sanatate_memento", "0000-00-00 00:00:00");
		    values.put("investigatii_sanatate_note", "0");
		    values.put("investigatii_sanatate_type", type);
		    values.put("investigatii_sanatate_text", title);
		    
		    long insertId = database.insert("investigatii_sanatate", null, values);
		    Cursor cursor = database.query("investigatii_sanatate", allColumns, "investigatii_sanatate_id = " + insertId, null, null, null, null);
		    cursor.moveToFirst();
		    cursorToMedLifeTblInvestigatiiSanatate(cursor);
		    cursor.close();
		}
		
		/**
		 * Returns every row whose date text differs from data, in no requested order. Passing the
		 * placeholder written by addAnaliza keeps only rows whose date was later set through
		 * updateInvestigatiiSanatateData.
		 */
		public List<MedLifeTblInvestigatiiSanatate> getAllInvestigatiiSanatateWithdate(String data) {
			List<MedLifeTblInvestigatiiSanatate> listInvestigatiiSanatate = new ArrayList<MedLifeTblInvestigatiiSanatate>();
			
			Cursor cursor = database.query("investigatii_sanatate", 
					allColumns, "investigatii_sanatate_data != ?", new String[] { String.valueOf(data) }, null, null, null, null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				MedLifeTblInvestigatiiSanatate InvestigatiiSanatate = cursorToMedLifeTblInvestigatiiSanatate(cursor);
				listInvestigatiiSanatate.add(InvestigatiiSanatate);
				cursor.moveToNext();
			}
			// make sure to close the cursor
			cursor.close();
			return listInvestigatiiSanatate;
		}
	  
	  /**
	   * Reads the cursor's current row, so the cursor must be positioned on a row and built with
	   * allColumns.
	   */
	  public MedLifeTblInvestigatiiSanatate cursorToMedLifeTblInvestigatiiSanatate(Cursor cursor) {
		  
		MedLifeTblInvestigatiiSanatate InvestigatiiSanatate = new MedLifeTblInvestigatiiSanatate();
		InvestigatiiSanatate.setInvestigatii_sanatate_id(cursor.getInt(0));
		InvestigatiiSanatate.setInvestigatii_sanatate_type(cursor.getInt(1));
		InvestigatiiSanatate.setInvestigatii_sanatate_text(cursor.getString(2));
		InvestigatiiSanatate.setInvestigatii_sanatate_data(cursor.getString(3));
		InvestigatiiSanatate.setInvestigatii_sanatate_check(cursor.getInt(4));
		InvestigatiiSanatate.setInvestigatii_sanatate_note(cursor.getInt(5));
		InvestigatiiSanatate.setInvestigatii_sanatate_memento(cursor.getString(6));
	    return InvestigatiiSanatate;
	  }
}
