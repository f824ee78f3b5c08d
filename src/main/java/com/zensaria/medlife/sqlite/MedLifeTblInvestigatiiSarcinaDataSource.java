/*
 * Reads and updates rows of the investigatii_sarcina table and turns each row into a
 * MedLifeTblInvestigatiiSarcina. open() must be called first to set the shared database handle.
 * The toggle and update methods locate a row by id and write one column, while the list methods
 * filter by type or by date. All conversion from row to object goes through
 * cursorToMedLifeTblInvestigatiiSarcina, which reads by column position.
 */
package com.zensaria.medlife.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MedLifeTblInvestigatiiSarcinaDataSource {
	
	// Database fields
	  private SQLiteDatabase database;
	  private MedLifeSQLiteHelperInvestigatiiSarcina dbHelper;
	  /**
	   * Column order here defines the indexes read in cursorToMedLifeTblInvestigatiiSarcina, so
	   * keep the two in step.
	   */
	  private String[] allColumns = { "investigatii_sarcina_id", 
			  "investigatii_sarcina_type", 
			  "investigatii_sarcina_text",
			  "investigatii_sarcina_data", 
			  "investigatii_sarcina_check",
			  "investigatii_sarcina_note",
			  "investigatii_sarcina_memento"};

	  private Context mycontext;

	  public MedLifeTblInvestigatiiSarcinaDataSource(Context context) {
		this.mycontext = context;
	    dbHelper = new MedLifeSQLiteHelperInvestigatiiSarcina(mycontext);
	  }

	  /**
	   * Sets the database field that every later call uses, then invokes the helper's onCreate on
	   * it.
	   */
	  public void open() throws SQLException {
	    database = dbHelper.getWritableDatabase();
	    dbHelper.onCreate(database);
	  }

	  public void close() {
	    dbHelper.close();
	  }
	  
	  /**
	   * Writes 0 when the stored check is 1 and writes 1 for any other value. The id must match a
	   * row, since the lookup gives null otherwise and its flag is read.
	   */
	  public void updateInvestigatiiSarcinaActiv(String itemId) {
		  
			MedLifeTblInvestigatiiSarcina InvestigatiiSarcina = getInvestigatieSarcinaDetalii(itemId);
			
			ContentValues cv = new ContentValues();
			if (InvestigatiiSarcina.getInvestigatii_sarcina_check() == 1) {
				cv.put("investigatii_sarcina_check", "0");
			}
			else {
				cv.put("investigatii_sarcina_check", "1");
			}
			database.update("investigatii_sarcina", cv, "investigatii_sarcina_id=?", new String[] { String.valueOf(itemId) });
		}
		
		/**
		 * Overwrites only the date column of the row with id itemId. An id with no row updates
		 * zero rows.
		 */
		public void updateInvestigatiiSarcinaData(String itemId, String newData) {
			getInvestigatieSarcinaDetalii(itemId);
			ContentValues cv = new ContentValues();
			cv.put("investigatii_sarcina_data", newData);
			database.update("investigatii_sarcina", cv, "investigatii_sarcina_id=?", new String[] { String.valueOf(itemId) });
		}
		
		/**
		 * Same pattern as the date update, but it writes only the memento column.
		 */
		public void updateInvestigatiiSarcinaMemento(String itemId, String newMemento) {
			getInvestigatieSarcinaDetalii(itemId);
			ContentValues cv = new ContentValues();
			cv.put("investigatii_sarcina_memento", newMemento);
			database.update("investigatii_sarcina", cv, "investigatii_sarcina_id=?", new String[] { String.valueOf(itemId) });
		}
		
		/**
		 * Gives null when no row has id inv, otherwise the matching row as an object.
		 */
		public MedLifeTblInvestigatiiSarcina getInvestigatieSarcinaDetalii(String inv) {
			MedLifeTblInvestigatiiSarcina InvestigatiiSarcina = null;
			Cursor cursor = database.query("investigatii_sarcina", 
					allColumns, "investigatii_sarcina_id = ?", new String[] { String.valueOf(inv) },
					null, null, "1");

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				InvestigatiiSarcina = cursorToMedLifeTblInvestigatiiSarcina(cursor);
				cursor.moveToNext();
			}
			// make sure to close the cursor
			cursor.close();
			return InvestigatiiSarcina;
		}
		
		/**
		 * Type is concatenated into the selection as a number. Results are ordered by ascending
		 * id, and the list is empty when nothing matches.
		 */
		public List<MedLifeTblInvestigatiiSarcina> getAllInvestigatiiSarcinaByType(int type) {
			List<MedLifeTblInvestigatiiSarcina> listInvestigatiiSarcina = new ArrayList<MedLifeTblInvestigatiiSarcina>();
			
			Cursor cursor = database.query("investigatii_sarcina", 
					allColumns, "investigatii_sarcina_type = "+type, null, null, null, "investigatii_sarcina_id ASC", null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				MedLifeTblInvestigatiiSarcina InvestigatiiSarcina = cursorToMedLifeTblInvestigatiiSarcina(cursor);
				listInvestigatiiSarcina.add(InvestigatiiSarcina);
				cursor.moveToNext();
			}
			// make sure to close the cursor
			cursor.close();
			return listInvestigatiiSarcina;
		}
		
		/**
		 * Keeps rows whose date string is not equal to data. For example, passing the default
		 * placeholder leaves out every row whose date was never set.
		 */
		public List<MedLifeTblInvestigatiiSarcina> getAllInvestigatiiSarcinaWithdate(String data) {
			List<MedLifeTblInvestigatiiSarcina> listInvestigatiiSarcina = new ArrayList<MedLifeTblInvestigatiiSarcina>();
			
			Cursor cursor = database.query("investigatii_sarcina", 
					allColumns, "investigatii_sarcina_data != ?", new String[] { String.valueOf(data) }, null, null, null, null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				MedLifeTblInvestigatiiSarcina InvestigatiiSarcina = cursorToMedLifeTblInvestigatiiSarcina(cursor);
				listInvestigatiiSarcina.add(InvestigatiiSarcina);
				cursor.moveToNext();
			}
			// make sure to close the cursor
			cursor.close();
			return listInvestigatiiSarcina;
		}
	  
	  /**
	   * Expects a cursor already positioned on a row projected with allColumns.
	   */
	  public MedLifeTblInvestigatiiSarcina cursorToMedLifeTblInvestigatiiSarcina(Cursor cursor) {
		  
		MedLifeTblInvestigatiiSarcina InvestigatiiSarcina = new MedLifeTblInvestigatiiSarcina();
		InvestigatiiSarcina.setInvestigatii_sarcina_id(cursor.getInt(0));
		InvestigatiiSarcina.setInvestigatii_sarcina_type(cursor.getInt(1));
		InvestigatiiSarcina.setInvestigatii_sarcina_text(cursor.getString(2));
		InvestigatiiSarcina.setInvestigatii_sarcina_data(cursor.getString(3));
		InvestigatiiSarcina.setInvestigatii_sarcina_check(cursor.getInt(4));
		InvestigatiiSarcina.setInvestigatii_sarcina_note(cursor.getInt(5));
		InvestigatiiSarcina.setInvestigatii_sarcina_memento(cursor.getString(6));
	    return InvestigatiiSarcina;
	  }
}
