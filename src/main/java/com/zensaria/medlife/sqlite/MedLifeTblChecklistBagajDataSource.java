/*
 * Reads and writes rows of the checklist table through an SQLite database obtained from the
 * checklist helper. open must run before any other method, because it sets the database field they
 * all use, and close releases it through the helper. Every read ends in
 * cursorToMedLifeTblChecklistBagaj, which builds a bean from the current cursor row by column
 * position. The active-flag toggle is a read followed by a write: it loads the row with
 * getBagajDetails and then stores the flipped value.
 */
package com.zensaria.medlife.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MedLifeTblChecklistBagajDataSource {
	
	private Context mycontext;
	private SQLiteDatabase database;
	private MedLifeSQLiteHelperChecklistBagaj dbHelper;
	/**
	 * Order matters: cursorToMedLifeTblChecklistBagaj reads id, title, type and active by index 0
	 * to 3.
	 */
	private String[] allColumns = { "checklist_id", "checklist_title", 
			"checklist_type", "checklist_active" };

	public MedLifeTblChecklistBagajDataSource(Context context) {
		mycontext = context;
		dbHelper = new MedLifeSQLiteHelperChecklistBagaj(mycontext);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
		// Runs the helper's onCreate on every open, not only when the database file is first
		// created, which is the only time SQLiteOpenHelper would call it by itself.
		dbHelper.onCreate(database);
	}

	public void close() {
		dbHelper.close();
	}

	public void createChecklistBagaj(String checklist_title, String checklist_type_bagaj) {
		ContentValues contentvalues = new ContentValues();
		// New items always start inactive; the type string is stored exactly as given.
		contentvalues.put("checklist_active", "0");
		contentvalues.put("checklist_title", checklist_title);
		contentvalues.put("checklist_type", checklist_type_bagaj);
		
		long insertId = database.insert("checklist", null, contentvalues);
		
		Cursor cursor = database.query("checklist", allColumns,
				"checklist_id = " + insertId, null, null, null, null);
		
		cursor.moveToFirst();
		cursorToMedLifeTblChecklistBagaj(cursor);
		cursor.close();
	}
	
	/**
	 * Flips the flag: a stored 1 becomes 0, and any other value, such as 0, becomes 1. The id text
	 * is pasted into the WHERE clause, so it must be a bare number such as "7".
	 */
	public void updateChecklistBagajActiv(String checklis_id) {		
		MedLifeTblChecklistBagaj ItemBagaj = getBagajDetails(checklis_id);
		
		ContentValues cv = new ContentValues();
		if (ItemBagaj.getChecklist_active()==1) {
			cv.put("checklist_active", "0");
		} else {
			cv.put("checklist_active", "1");
		}
		database.update("checklist", cv, "checklist_id="+checklis_id, null);
	}
	
	/**
	 * Only the item's id is used; its other fields play no part in choosing the row.
	 */
	public void deleteChecklistBagaj(MedLifeTblChecklistBagaj itemBagaj) {
		long id = itemBagaj.getChecklist_id();
		
		database.delete("checklist", "checklist_id = " + id, null);
	}

	public List<MedLifeTblChecklistBagaj> getAllChecklistBagajByType(int checklist_type) {
		List<MedLifeTblChecklistBagaj> listChecklistBagaj = new ArrayList<MedLifeTblChecklistBagaj>();

		Cursor cursor = database.query("checklist", allColumns,
				"checklist_type = " + checklist_type, null, null, null,
				"checklist_title ASC", null);

		// On an empty result moveToFirst leaves the cursor past the last row, so the loop is
		// skipped and an empty list comes back.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			MedLifeTblChecklistBagaj ChecklistBagaj = cursorToMedLifeTblChecklistBagaj(cursor);
			listChecklistBagaj.add(ChecklistBagaj);
			cursor.moveToNext();
		}
		cursor.close();
		
		return listChecklistBagaj;
	}
	
	public MedLifeTblChecklistBagaj getBagajDetails(String idBagaj) {
		MedLifeTblChecklistBagaj BagajDetails = null;
		
		Cursor cursor = database.query("checklist", allColumns,
			"checklist_id = " + idBagaj, null, null, null, "1");
	
		// Stays null when no row has that id; if rows matched, the loop keeps the last one read.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			BagajDetails = cursorToMedLifeTblChecklistBagaj(cursor);
			cursor.moveToNext();
		}
		cursor.close();
		
		return BagajDetails;
	}

	/**
	 * Expects the caller to have positioned the cursor on a row and to close it afterwards.
	 */
	public MedLifeTblChecklistBagaj cursorToMedLifeTblChecklistBagaj(Cursor cursor) {
		MedLifeTblChecklistBagaj BagajDetails = new MedLifeTblChecklistBagaj();
			
		BagajDetails.setChecklist_id(cursor.getLong(0));
		BagajDetails.setChecklist_title(cursor.getString(1));
		BagajDetails.setChecklist_type(cursor.getInt(2));
		BagajDetails.setChecklist_active(cursor.getInt(3));
		
		return BagajDetails;
	}
}
