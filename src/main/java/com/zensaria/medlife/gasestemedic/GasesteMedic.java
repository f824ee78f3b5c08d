/*
 * Entry screen for finding doctors: it offers three lists (all doctors, by speciality, by
 * location) and keeps the local doctor, location and speciality tables in step with a remote JSON
 * feed. onCreate reads the "GM_last_update" setting, shows it as a day, month and year label, and
 * starts the background refresh when that date is at least 7 days old. actualizareMedici starts
 * the same refresh on demand, but only if a network is present. The refresh task shows a waiting
 * overlay, replaces the tables on a worker thread, and on success stores today's date and updates
 * the label. Back, goBack and the menu key all return to MainActivity.
 */
package com.zensaria.medlife.gasestemedic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.MainActivity;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.ListViewTextAdapter;
import com.zensaria.medlife.jsondata.MedLifeJSONParser;
import com.zensaria.medlife.listviews.ListViewText;
import com.zensaria.medlife.sqlite.MedLifeTblMediciDataSource;
import com.zensaria.medlife.sqlite.MedLifeTblSediiDataSource;
import com.zensaria.medlife.sqlite.MedLifeTblSettings;
import com.zensaria.medlife.sqlite.MedLifeTblSettingsDataSource;
import com.zensaria.medlife.sqlite.MedLifeTblSpecialitatiDataSource;
import com.google.analytics.tracking.android.EasyTracker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GasesteMedic extends Common {
	// JSON Node names
	private static final String TAG_SEDII	= "sedii";
	private static final String TAG_SEDIU_ID	= "sediuId";
	private static final String TAG_SEDIU_NAME	= "sediuName";
	private static final String TAG_SEDIU_LOC	= "sediuFrom";
	/**
	 * Key of the doctors array. In each entry the app id, the doctor id and the location id are
	 * read as longs, and every other field as a string.
	 */
	private static final String TAG_MEDICI	= "medicispec";
	private static final String TAG_MEDICI_APP_ID	= "mediciAppId";
	private static final String TAG_MEDICI_ID	= "mediciId";
	private static final String TAG_MEDICI_DENUMIRE	= "mediciName";
	private static final String TAG_MEDICI_DESCR	= "mediciDescr";
	private static final String TAG_MEDICI_TELEFON	= "mediciTel";
	private static final String TAG_MEDICI_SPECIALITATE	= "mediciSpecializariId";
	private static final String TAG_MEDICI_COD_PARAFA	= "mediciParafa";
	private static final String TAG_MEDICI_GRAD	= "mediciGrad";
	private static final String TAG_MEDICI_SEDIU	= "mediciSediuId";
	/**
	 * Key of the specialities array, whose entries carry an id and a name.
	 */
	private static final String TAG_SPEC	= "spec";
	private static final String TAG_SPEC_ID	= "specId";
	private static final String TAG_SPEC_NAME	= "specDenumire";
	
	// JSON arrays received from the server
	JSONArray sediiList = null;
	JSONArray mediciList = null;
	JSONArray specsList = null;
	
	/**
	 * Replaced by new instances, opened on the worker thread and closed at the end of each refresh
	 * run.
	 */
	MedLifeTblSediiDataSource sediiDataSource;
	MedLifeTblMediciDataSource mediciDataSource;
	MedLifeTblSpecialitatiDataSource specialitatiDataSource;
	
	/**
	 * Month names from resources, indexed from 0, so month number m from a stored date maps to
	 * listMonths[m - 1].
	 */
	private String[] listMonths;
	private TextView txtLastActualizare;
	/**
	 * Waiting overlay: onPreExecute shows it and onPostExecute hides it, whatever the outcome.
	 */
	private RelativeLayout overAll;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_gaseste_medic);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
		Typeface typeFaceRegular = Typeface.createFromAsset(getAssets(),"fonts/opensans_regular.ttf");
		
		TextView intentTitle = (TextView)findViewById(R.id.lblTitleMain);
		intentTitle.setText("GASESTE MEDICI");
		intentTitle.setTypeface(typeFaceBold);
		
		TextView txtOverlay = (TextView)findViewById(R.id.txtOverlay);
		txtOverlay.setText("VA RUGAM SA ASTEPTATI");
		txtOverlay.setTextSize(16);
		txtOverlay.setTypeface(typeFaceBold);
		
		TextView txtInfoProgram = (TextView)findViewById(R.id.txtInfoProgram);
		txtInfoProgram.setTypeface(typeFaceRegular);
		
		// Get ListView
		ListView listview = (ListView)findViewById(R.id.lstViewGasesteMedic);
 
		// Create a ListViewText array
		ListViewText[] listViewData = new ListViewText[]{
				new ListViewText("Lista medici", 1),
				new ListViewText("Lista medici dupa specialitati", 2),
				new ListViewText("Lista medici dupa sediu", 3)
			};
 
		// Create our list and custom adapter
		ListViewTextAdapter adapter = new ListViewTextAdapter(this,
				R.layout.layout_list_item,
				listViewData
		);
 
		listview.setAdapter(adapter);
		
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row position picks the target. Position 0 opens the full list with typeBy "all",
				// which ListaMedici reads; positions 1 and 2 open the speciality and location
				// pickers with no extras.
				switch (position) {
					case 0 :
						// Define intent, move to ListaMedici
						Intent listaMediciIntent = new Intent(GasesteMedic.this, ListaMedici.class);
						listaMediciIntent.putExtra("idType", position);
						listaMediciIntent.putExtra("typeBy", "all");
						startActivity(listaMediciIntent);
						
						break;
						
					case 1 :
						// Define intent, move to ListaMediciSpecialitati
						Intent listaMediciSpecIntent = new Intent(GasesteMedic.this, ListaMediciSpecialitati.class);
						startActivity(listaMediciSpecIntent);
						
						break;
						
					case 2 :
						// Define intent, move to ListaMediciSediu
						Intent listaMediciSediuIntent = new Intent(GasesteMedic.this, ListaMediciSediu.class);
						startActivity(listaMediciSediuIntent);
						
						break;
						
					default:
						break;
				}

			}
	    });
		
		overAll = (RelativeLayout)findViewById(R.id.overAll);
		
		// Each source is opened and closed at once and no rows are read here; the refresh task
		// later replaces these fields with new instances.
		sediiDataSource = new MedLifeTblSediiDataSource(getApplicationContext());
		sediiDataSource.open();
		sediiDataSource.close();
		
		mediciDataSource = new MedLifeTblMediciDataSource(getApplicationContext());
		mediciDataSource.open();
		mediciDataSource.close();
		
		specialitatiDataSource = new MedLifeTblSpecialitatiDataSource(getApplicationContext());
		specialitatiDataSource.open();
		specialitatiDataSource.close();
		
		MedLifeTblSettingsDataSource dataSettings = new MedLifeTblSettingsDataSource(getApplicationContext());
		dataSettings.open();
		// populateTable runs before the lookup, and a "GM_last_update" row must exist, because
		// get(0) is taken without a check.
		dataSettings.populateTable();
		MedLifeTblSettings tbl = dataSettings.getSettingByKey("GM_last_update").get(0);
		dataSettings.close();
		
		// The stored value is split on '-' into year, month and day, so valuesDate[0] is the year
		// and valuesDate[2] the day.
		String[] valuesDate = tbl.getSettings_value().split("-");
		
		// get date from the database
		Calendar thatDay = Calendar.getInstance();
		thatDay.set(Calendar.DAY_OF_MONTH, Integer.parseInt(valuesDate[2]));
		// Calendar months start at 0, so a stored month 3 becomes 2; the same minus one indexes
		// listMonths in the label.
		thatDay.set(Calendar.MONTH, Integer.parseInt(valuesDate[1]) - 1);
		thatDay.set(Calendar.YEAR, Integer.parseInt(valuesDate[0]));
		
		Calendar today = Calendar.getInstance();
		
		listMonths = getResources().getStringArray(R.array.listMonths);
		
		txtLastActualizare = (TextView)findViewById(R.id.txtLastActualizare);
		txtLastActualizare.setText("Ultima actualizare: " + valuesDate[2] + " " + listMonths[Integer.parseInt(valuesDate[1]) - 1] + ", " + valuesDate[0]);
		
		// Update medici every 7 days
		long diff = today.getTimeInMillis() - thatDay.getTimeInMillis();
		// Only the date fields of thatDay were set, so both calendars share roughly the current
		// time of day. Integer division by 86,400,000 ms drops partial days: 6.9 days gives 6 and
		// no refresh, while 7 days starts one.
		long numberOfDays = diff / (24 * 60 * 60 * 1000);
		
		if (numberOfDays >= 7) {
			// No network check comes first here; the task checks for itself, and with no network
			// it returns an empty result, so only the overlay is hidden again.
			new updateLatestMediciSediiSpecialitati().execute("");
		}

	}
	
	@Override
	public void onStart() {
	  super.onStart();
	  // Analytics session tracking, paired with activityStop in onStop.
	  EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this);
	}
	
	/**
	 * Click handler for the manual refresh. With no active connection it only shows a toast under
	 * the header and starts nothing.
	 */
	public void actualizareMedici(View v) {
		// check if there is inet connection
		if (!isNetworkAvailable()) {
			int topOff = Math.round(getResources().getDimension(R.dimen.header_height)) + 20;
			Toast showMessage = Toast.makeText(getApplicationContext(), "Pentru a trece mai departe este nevoie de o conexiune la internet", Toast.LENGTH_SHORT);
			showMessage.setGravity(Gravity.TOP, 0, topOff);
			showMessage.show();
		} else {
			new updateLatestMediciSediiSpecialitati().execute("");
		}
	}
	
	/**
	 * The empty override makes the inherited action do nothing while this screen is already shown.
	 */
	@Override
	public void showGasesteMedicIntent(View view) {
		
	}
	
	/**
	 * Goes back with the reverse animation, then starts MainActivity with CLEAR_TOP, which drops
	 * the activities above an existing MainActivity, and finishes this one; onBackPressed and the
	 * menu key do the same.
	 */
	@Override
	public void goBack(View view) {
		super.onBackPressed();
		
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		// Define intent, move to MainActivity
		startActivity(intent);
		
		finish();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		// Define intent, move to MainActivity
		startActivity(intent);
		
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean result = false;
    	switch (keyCode) {
    	// The menu key works as a back navigation to MainActivity and is reported as consumed;
    	// every other key goes to the default handling.
    	case KeyEvent.KEYCODE_MENU:
    		super.onBackPressed();
    		
    		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);

    		Intent intent = new Intent(this, MainActivity.class);
    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		
    		// Define intent, move to MainActivity
    		startActivity(intent);
    		
    		finish();
    		
    		result = true;
    		break;
    	default :
    		result = super.onKeyDown(keyCode, event);
    		break;
    	}
    	return result;
    }
	
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // getActiveNetworkInfo returns null when no network is active, so both null and a network
	    // that is not connected count as offline.
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	// Background async task, downloads medici, sedii and specialitati and stores them in the database
	private class updateLatestMediciSediiSpecialitati extends AsyncTask<String, Void, String> {
		/**
		 * Runs off the main thread: opens the three sources, downloads one JSON object that holds
		 * all three arrays, and replaces each table in turn. The sources are closed whether the
		 * download and parse succeed or not.
		 */
		@Override
		protected String doInBackground(String... params) {
			
			sediiDataSource = new MedLifeTblSediiDataSource(getApplicationContext());
			sediiDataSource.open();
			
			mediciDataSource = new MedLifeTblMediciDataSource(getApplicationContext());
			mediciDataSource.open();
			
			specialitatiDataSource = new MedLifeTblSpecialitatiDataSource(getApplicationContext());
			specialitatiDataSource.open();
			
			// "OK" only once every list was read; anything else leaves the last update date as it is
			String result = "";
			// check if there is inet connection
			if (isNetworkAvailable()) {
				MedLifeJSONParser jsonMediciParser = new MedLifeJSONParser();
				JSONObject json = jsonMediciParser.getJSONFromUrl("https://app.clinic.example/index.php?obj=medici&method=list-new");
				String sediuID;
				String sediuName;
				String sediuLoc;
				long mediciappId;
				long mediciId;
				String medicidenumire;
				String medicidescr;
				String medicispecialitate;
				String medicicodparafa;
				String medicigrad;
				long medicisediu;
				String specId;
				String specDenumire;
				String medicitelefon;
				
				// A null or empty response skips every write and leaves result empty.
				if (json != null && json.length() > 0) {
					try {
						// A missing key or a value of the wrong type throws JSONException, which
						// skips the rest, including result = "OK"; tables already rewritten before
						// the failure keep their new rows.
						sediiList = json.getJSONArray(TAG_SEDII);
						// looping through All medici sedii
						if (sediiList.length() > 0) {
							// Delete all the records and import the clean data
							sediiDataSource.deleteAllSedii();
							
							// An empty array leaves the old rows in place; only a non-empty array
							// clears the table and imports the new rows. Ids arrive as strings and
							// are parsed with Long.valueOf.
							for (int i = 0; i < sediiList.length(); i++) {
								JSONObject sediuRow = sediiList.getJSONObject(i);
				
								sediuID = sediuRow.getString(TAG_SEDIU_ID);
								sediuName = sediuRow.getString(TAG_SEDIU_NAME);
								sediuLoc = sediuRow.getString(TAG_SEDIU_LOC);
								
								sediiDataSource.createSediu(Long.valueOf(sediuID), sediuName, sediuLoc);
							}
						}
						
						// Same rule as for the locations: the table is cleared only when the feed
						// sends at least one doctor.
						mediciList = json.getJSONArray(TAG_MEDICI);
						// looping through All medici
						if (mediciList.length() > 0) {
							mediciDataSource.deleteAllMedici();
							
							// Rows are built up as "UNION SELECT ..." fragments and sent 30 at a
							// time; 65 doctors, for example, give two full batches of 30 inside
							// the loop and a final batch of 5 after it.
							String mediciInsert = "";
							int noRowsAdmis = 0;
							for (int i = 0; i < mediciList.length(); i++) {
								JSONObject medicRow = mediciList.getJSONObject(i);
				
								mediciappId = medicRow.getLong(TAG_MEDICI_APP_ID);
								mediciId = medicRow.getLong(TAG_MEDICI_ID);
								medicidenumire = medicRow.getString(TAG_MEDICI_DENUMIRE);
								medicidescr = medicRow.getString(TAG_MEDICI_DESCR);
								medicitelefon = medicRow.getString(TAG_MEDICI_TELEFON);
								medicispecialitate = medicRow.getString(TAG_MEDICI_SPECIALITATE);
								medicicodparafa = medicRow.getString(TAG_MEDICI_COD_PARAFA);
								medicigrad = medicRow.getString(TAG_MEDICI_GRAD);
								medicisediu = medicRow.getLong(TAG_MEDICI_SEDIU);
								
								// so that mobile will not hang if many medici records
								// we will batch insert 30 at a time
								// (single quotes are doubled so they stay inside the SQL literals)
								mediciInsert += "UNION SELECT '" + String.valueOf(mediciappId) + "'," 
										+ "'" + String.valueOf(mediciId) + "'," 
										+ "'" + String.valueOf(medicidenumire).replace("'", "''") + "'," 
										+ "'" + String.valueOf(medicidescr).replace("'", "''") + "'," 
										+ "'" + String.valueOf(medicitelefon).replace("'", "''") + "',"
										+ "'" + String.valueOf(medicispecialitate).replace("'", "''") + "'," 
										+ "'" + String.valueOf(medicicodparafa).replace("'", "''") + "'," 
										+ "'" + String.valueOf(medicigrad).replace("'", "''") + "'," 
										+ "'" + String.valueOf(medicisediu) + "' ";
													
								// noRowsAdmis counts the rows in the current batch and goes back
								// to 0 after each flush.
								noRowsAdmis++;
								if (noRowsAdmis == 30) {
									if (mediciInsert.length() > 0) {
										// Transform the string to remove first "UNION "
										mediciInsert = mediciInsert.substring(6);
										// Insert data
										mediciDataSource.addMediciSql(mediciInsert);
										// Reset medici insert string
										mediciInsert = "";
									}
									
									noRowsAdmis = 0;
								}								
							}
							
							// Sends the leftover rows. If the count is a multiple of 30 the string
							// is already empty and nothing is sent; otherwise substring(6) drops
							// the leading "UNION " so the batch starts with SELECT.
							if (mediciInsert.length() > 0) {
								// Transform the string to remove first "UNION "
								mediciInsert = mediciInsert.substring(6);
								// Insert data
								mediciDataSource.addMediciSql(mediciInsert);
							}
						}
						
						// Same rule again: specialities are replaced only when the array is not
						// empty.
						specsList = json.getJSONArray(TAG_SPEC);
						// looping through All specialitati
						if (specsList.length() > 0) {
							// Delete all the records and import the clean data
							specialitatiDataSource.deleteAllSpecs();
							
							for (int i = 0; i < specsList.length(); i++) {
								JSONObject specRow = specsList.getJSONObject(i);
								
								specId = specRow.getString(TAG_SPEC_ID);
								specDenumire = specRow.getString(TAG_SPEC_NAME);
								
								specialitatiDataSource.createSpec(Long.valueOf(specId), specDenumire);
							}
						}
						// Reached only when all three arrays were read without a JSONException.
						result = "OK";
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			sediiDataSource.close();
			mediciDataSource.close();
			specialitatiDataSource.close();
		
			return result;
		}
		
		@Override
		protected void onProgressUpdate(Void... values) {
		}
		
		@Override
		protected void onPostExecute(String result) {	
			// Any result other than "OK" just hides the overlay. The stored date stays the same,
			// so the 7-day check fires again on the next visit.
			if (!result.equals("OK")) {
				overAll.setVisibility(View.INVISIBLE);
				return;
			}
			MedLifeTblSettingsDataSource dataSettings;
			// save the date of this update
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Today's date is saved in the same yyyy-MM-dd form that onCreate splits.
			Date data = new Date();
			
			dataSettings = new MedLifeTblSettingsDataSource(getApplicationContext());
			dataSettings.open();
			dataSettings.setSettingsByKey("GM_last_update", sdf.format(data));
			dataSettings.close();
			
			String[] valuesDate = sdf.format(data).split("-");
			
			Calendar thatDay = Calendar.getInstance();
			thatDay.set(Calendar.DAY_OF_MONTH, Integer.parseInt(valuesDate[2]));
			thatDay.set(Calendar.MONTH, Integer.parseInt(valuesDate[1]));
			thatDay.set(Calendar.YEAR, Integer.parseInt(valuesDate[0]));
			
			// The label uses the month number from the formatted date, minus one, as the
			// listMonths index, as onCreate does.
			txtLastActualizare.setText("Ultima actualizare: " + valuesDate[2] + " " + listMonths[Integer.parseInt(valuesDate[1]) - 1] + ", " + valuesDate[0]);
			
			overAll.setVisibility(View.INVISIBLE);
		}
		
		@Override
		protected void onPreExecute() {
			// Runs on the main thread before doInBackground and covers the screen while the
			// refresh runs.
			overAll.setVisibility(View.VISIBLE);
		}

	}

}
