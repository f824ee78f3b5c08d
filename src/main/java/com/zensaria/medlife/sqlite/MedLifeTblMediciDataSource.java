/*
 * Wraps the lista_medici SQLite table: it inserts one row or raw SQL, clears the table, fetches a
 * row by lista_medici_app_id, and lists rows filtered by cod_parafa, sediu or specialitate. The
 * constructor builds a helper, and open() takes a writable database into a field that every table
 * method uses, so open() must come before them and close() after. Each list query groups its rows,
 * so it returns one row per distinct value of the grouped column, sorted by lista_medici_denumire.
 * Rows become MedLifeTblMedici objects through cursorToMedLifeTblMedici, which reads the nine
 * columns by position.
 */
package com.zensaria.medlife.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class MedLifeTblMediciDataSource {

	private SQLiteDatabase database;
	private MedLifeSQLiteHelperMedici dbHelper;
	/**
	 * This order fixes indexes 0 to 8 read in cursorToMedLifeTblMedici; changing it shifts every
	 * field after the change.
	 */
	private String[] allColumns = { "lista_medici_app_id",
			"lista_medici_id",
			"lista_medici_denumire" ,
			"lista_medici_descr",
			"lista_medici_telefon",
			"lista_medici_specialitate",
			"lista_medici_cod_parafa",
			"lista_medici_grad",
			"lista_medici_sediu"};

	  public MedLifeTblMediciDataSource(Context context) {
	    dbHelper = new MedLifeSQLiteHelperMedici(context);
	  }

	  public void open() throws SQLException {
	    database = dbHelper.getWritableDatabase();
	    // onCreate runs on every open, so its table setup repeats each time.
	    dbHelper.onCreate(database);
	  }

	  public void close() {
	    dbHelper.close();
	  }

	

	  public MedLifeTblMedici createMedic(long mediciappId,long mediciId,String medicidenumire, String medicidescr,
	    	String medicitelefon,
	    	String medicispecialitate,
			String medicicodparafa,
			String medicigrad,
			long medicisediu) {
		  ContentValues values = new ContentValues();
		  values.put("lista_medici_app_id", mediciappId);
		  values.put("lista_medici_id", mediciId);
		  values.put("lista_medici_denumire", medicidenumire);
		  values.put("lista_medici_descr", medicidescr);
		  values.put("lista_medici_telefon", medicitelefon);
		  values.put("lista_medici_specialitate", medicispecialitate);
		  values.put("lista_medici_cod_parafa", medicicodparafa);
		  values.put("lista_medici_grad", medicigrad);
		  values.put("lista_medici_sediu", medicisediu);
		  
		  // The read-back below compares lista_medici_app_id with the rowid that insert returns,
		  // so it finds the new row only when the two values agree. If no row matches, or insert
		  // returned -1, moveToFirst fails and reading column 0 throws.
		  long insertId = database.insert("lista_medici", null,
		      values);
		  Cursor cursor = database.query("lista_medici",
		      allColumns, "lista_medici_app_id" + " = " + insertId, null,
		      null, null, null);
		  cursor.moveToFirst();
		  MedLifeTblMedici newMedLifeTblMedici = cursorToMedLifeTblMedici(cursor);
		  cursor.close();
		  return newMedLifeTblMedici;
	  }
	
	  public void addMediciSql(String sql) {
		  	// The caller supplies everything after the table name, e.g. "(lista_medici_id,
		  	// lista_medici_denumire) VALUES (7, 'X')" becomes "INSERT INTO lista_medici
		  	// (lista_medici_id, ...) VALUES (7, 'X')". compileStatement runs outside the try, so
		  	// SQL that fails to compile throws to the caller.
		  	String sqlStmt = "INSERT INTO "+"lista_medici"+" "+sql;
		    SQLiteStatement statement = database.compileStatement(sqlStmt);
		    // Errors from execute are printed and swallowed, so the caller is not told when a row
		    // was not added; the statement is closed either way.
		    try {
		        statement.execute();
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		    statement.close();
		    
	   }
	  
	  public void deleteAllMedici() {
	    // A null where clause removes every row in the table.
	    database.delete("lista_medici", null, null);
	  }


	  /**
	   * Returns a MedLifeTblMedici with zero and null fields, not null, when no row matches. For
	   * example, medicId 42 builds the clause "lista_medici_app_id=42", and the final argument "1"
	   * limits the result to one row.
	   */
	  public MedLifeTblMedici getMedicDtails(long medicId) {
		MedLifeTblMedici medicDetails = new MedLifeTblMedici();

	    Cursor cursor = database.query("lista_medici",
	    		allColumns, "lista_medici_app_id"+"="+String.valueOf(medicId), null,
	        null, null, null, "1");

	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	    	medicDetails = cursorToMedLifeTblMedici(cursor);
	      cursor.moveToNext();
	    }
	    // make sure to close the cursor
	    cursor.close();
	    return medicDetails;
	  }

	  
	  public List<MedLifeTblMedici> getMediciByCodParafa(String parafa) {
		    List<MedLifeTblMedici> listMedici = new ArrayList<MedLifeTblMedici>();

		    // String.valueOf turns a null parafa into the text "null", which is then matched
		    // literally. Grouping by specialitate keeps one row per specialitate among the
		    // matches, and SQLite takes that row's other columns from one of the grouped rows.
		    Cursor cursor = database.query("lista_medici",
		        allColumns, "lista_medici_cod_parafa"+"=?", new String[] { String.valueOf(parafa) }, 
		        "lista_medici_specialitate", null, "lista_medici_denumire", null);

		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		      MedLifeTblMedici medicMedLife = cursorToMedLifeTblMedici(cursor);
		      listMedici.add(medicMedLife);
		      cursor.moveToNext();
		    }
		    // make sure to close the cursor
		    cursor.close();
		    return listMedici;
		  }
	  
	  public List<MedLifeTblMedici> getAllMedici() {
		    List<MedLifeTblMedici> listMedici = new ArrayList<MedLifeTblMedici>();

		    // Grouping by cod_parafa collapses rows that share a cod_parafa into one, so the list
		    // has one entry per distinct cod_parafa.
		    Cursor cursor = database.query("lista_medici",
		        allColumns, null, null, "lista_medici_cod_parafa", null, "lista_medici_denumire", null);

		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		      MedLifeTblMedici medicMedLife = cursorToMedLifeTblMedici(cursor);
		      listMedici.add(medicMedLife);
		      cursor.moveToNext();
		    }
		    // make sure to close the cursor
		    cursor.close();
		    return listMedici;
		  }
	  
	  public List<MedLifeTblMedici> getAllMediciBySediu(String idSediu) {
		    List<MedLifeTblMedici> listMedici = new ArrayList<MedLifeTblMedici>();

		    // idSediu is bound as text against lista_medici_sediu; the matches are grouped by
		    // cod_parafa, one entry per distinct value.
		    Cursor cursor = database.query("lista_medici",
		        allColumns, "lista_medici_sediu"+" = ?", new String[] { idSediu }, 
		        "lista_medici_cod_parafa", null, "lista_medici_denumire", null);

		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		      MedLifeTblMedici medicMedLife = cursorToMedLifeTblMedici(cursor);
		      listMedici.add(medicMedLife);
		      cursor.moveToNext();
		    }
		    // make sure to close the cursor
		    cursor.close();
		    return listMedici;
		  }
	  
	  
	  
	  public List<MedLifeTblMedici> getAllMediciBySpec(String idSpec) {
		    List<MedLifeTblMedici> listMedici = new ArrayList<MedLifeTblMedici>();

		    // Same grouping as the other list queries: one entry per cod_parafa among rows whose
		    // specialitate equals idSpec.
		    Cursor cursor = database.query("lista_medici",
		        allColumns, "lista_medici_specialitate"+" = ?", new String[] { idSpec }, 
		        "lista_medici_cod_parafa", null, "lista_medici_denumire", null);

		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		      MedLifeTblMedici medicMedLife = cursorToMedLifeTblMedici(cursor);
		      listMedici.add(medicMedLife);
		      cursor.moveToNext();
		    }
		    // make sure to close the cursor
		    cursor.close();
		    return listMedici;
		  }
	  
	  
	  
	  /**
	   * The cursor must already sit on a row; the id and sediu columns are read as longs and the
	   * rest as strings.
	   */
	  public MedLifeTblMedici cursorToMedLifeTblMedici(Cursor cursor) {
		  MedLifeTblMedici mediciMedLife = new MedLifeTblMedici();
		  mediciMedLife.setMediciappId(cursor.getLong(0));
		  mediciMedLife.setMediciId(cursor.getLong(1));
		  mediciMedLife.setMedicidenumire(cursor.getString(2));
		  mediciMedLife.setMedicidescr(cursor.getString(3));
		  mediciMedLife.setMedicitelefon(cursor.getString(4));
		  mediciMedLife.setMedicispecialitate(cursor.getString(5));
		  mediciMedLife.setMedicicodparafa(cursor.getString(6));
		  mediciMedLife.setMedicigrad(cursor.getString(7));
		  mediciMedLife.setMedicisediu(cursor.getLong(8));
	    return mediciMedLife;
	  }

}
