/*
 * Serves as the home screen. On creation it opens the local settings table and checks Google Play
 * Services. If they are usable, it reuses the cloud messaging registration id cached in private
 * preferences or starts a registration task, then posts the user's profile and device details to a
 * server in the background. A second background task asks the server for the newest special news
 * alert and stores it in settings. On each start it reads the stored first-entry date and email:
 * after 30 days with no email it prompts toward UserSettings, otherwise it shows and then clears
 * any stored news alert. The public view methods each open one section screen.
 */
package com.zensaria.medlife;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import com.zensaria.medlife.centremedlife.CentreMedicaleOrase;
import com.zensaria.medlife.contultau.ContulMeu;
import com.zensaria.medlife.gasestemedic.GasesteMedic;
import com.zensaria.medlife.gcm.RegisterApp;
import com.zensaria.medlife.ghiddesarcina.GhidSarcina;
import com.zensaria.medlife.ghidparental.GhidParental;
import com.zensaria.medlife.jsondata.MedLifeJSONParser;
import com.zensaria.medlife.jsondata.MedLifeJSONParserSettings;
import com.zensaria.medlife.noutati.Noutati;
import com.zensaria.medlife.pentrusanatateata.PentruSanatateaTa;
import com.zensaria.medlife.sqlite.MedLifeTblSettings;
import com.zensaria.medlife.sqlite.MedLifeTblSettingsDataSource;
import com.zensaria.medlife.sunalamedlife.SunaMedlife;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MainActivity extends Common {

	/* GCM related variables */

	private static final String TAG = "GCMRelated";
	AtomicInteger msgId = new AtomicInteger();
	Context context;
	/**
	 * Settings data source opened in onCreate; sendDataServer reopens it before reading and closes
	 * it afterwards.
	 */
	private MedLifeTblSettingsDataSource dataSettings;
	/**
	 * Request parameters built by sendDataServer and read later by the sendInfoUser task on its
	 * background thread; replaced with a new map on each call.
	 */
	private HashMap<String, String> objSettings;
	/**
	 * Alert text chosen by checkLastNewsSpecial from the server response and then saved as
	 * NW_mesaj_show.
	 */
	private String alerta = "";

	/**
	 * Cloud messaging registration id, or "" when none is cached for the installed version code;
	 * sent to the server as userAppId.
	 */
	String regid;

	/**
	 * Preference key for the version code the cached registration id belongs to; a mismatch makes
	 * getRegistrationId report no id.
	 */
	private static final String PROPERTY_APP_VERSION = "appVersion";
	/**
	 * Key of the registration id inside the preferences returned by getGCMPreferences.
	 */
	public static final String PROPERTY_REG_ID = "registration_id";
	/**
	 * Request code handed to the Play Services error dialog.
	 */
	private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	GoogleCloudMessaging gcm;
	SharedPreferences prefs;

	/*
	 * 
	 * GCM Registration Methods
	 * 
	 */

	private static int getAppVersion(Context context) {
		// Returns the installed package's version code, used to tag and check the cached
		// registration id; failing to find the app's own package is rethrown as an unchecked
		// exception.
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * The settings table is populated before any reads. Play Services and a cached id are checked
	 * before profile data is sent. When Play Services is missing, the data source is closed here;
	 * otherwise sendDataServer closes it. The news check runs in both cases.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		context = getApplicationContext();
		dataSettings = new MedLifeTblSettingsDataSource(getApplicationContext());
		dataSettings.open();
		dataSettings.populateTable();
		
		 // Check device for Play Services APK.
	    if (checkPlayServices()) {
	    	
	        gcm = GoogleCloudMessaging.getInstance(context);
	        regid = getRegistrationId(context);

	        if (regid.isEmpty()) {
	        	
	        	// RegisterApp runs as a background task, so the id it obtains may not be in
	        	// preferences yet when sendDataServer reads them right after.
	        	new RegisterApp(getApplicationContext(),gcm,getAppVersion(getApplicationContext())).execute();
	        
	        }
	        sendDataServer();
	    }
	    else
	    {
	    	Log.i(TAG, "No valid Google Play Services APK found.");
	    	dataSettings.close();
	    }
	    
	    // the newest news alert, shown at the next start
	    new checkLastNewsSpecial().execute();
		
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	}
	
	/**
	 * Returns true only for SUCCESS. A user-recoverable error shows the platform's resolution
	 * dialog, and any other error finishes the activity; both failure paths return false.
	 */
	private boolean checkPlayServices() {
	    int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
	    if (resultCode != ConnectionResult.SUCCESS) {
	        if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
	            GooglePlayServicesUtil.getErrorDialog(resultCode, this,
	                    PLAY_SERVICES_RESOLUTION_REQUEST).show();
	        } else {
	            Log.i(TAG, "This device is not supported.");
	            finish();
	        }
	        return false;
	    }
	    return true;
	}

	/**
	 * Returns the cached id, or "" when none is stored or when the stored version code differs
	 * from the installed one, so an app update forces a new registration: stored 5 with installed
	 * 6 gives "".
	 */
	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (registrationId.isEmpty()) {
			Log.i(TAG, "Registration not found.");
			return "";
		}
		// Checar si la ultima version de la aplicacion es esta
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION,
				Integer.MIN_VALUE);
		int currentVersion = getAppVersion(getApplicationContext());
		if (registeredVersion != currentVersion) {
			Log.i(TAG, "App version changed.");
			return "";
		}
		return registrationId;
	}

	/**
	 * Uses the activity's own private preferences file named after this class's simple name; the
	 * context argument is not used.
	 */
	private SharedPreferences getGCMPreferences(Context context) {
		return getSharedPreferences(MainActivity.class.getSimpleName(),
				Context.MODE_PRIVATE);
	}

	/*
	 * 
	 * End GCM Related Stuff
	 * 
	 */
	
	@Override
	public void onStart() {
		// On each start it decides between the email prompt and the pending news alert, using
		// fresh settings reads rather than the field data source.
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
		
		// This local data source shadows the field, and the dialog listeners below capture it;
		// they reopen it because it is closed before any button is pressed.
		MedLifeTblSettingsDataSource dataSettings = new MedLifeTblSettingsDataSource(
				getApplicationContext());
		dataSettings.open();
		dataSettings.populateTable();
		
		
		MedLifeTblSettings US_email = null;
		MedLifeTblSettings US_firstenter = null;
		
		// The lookup is repeated so that a missing row leaves the setting null instead of indexing
		// an empty list.
		if(dataSettings.getSettingByKey("US_email").size() > 0)
			US_email = dataSettings.getSettingByKey("US_email").get(0);
		if(dataSettings.getSettingByKey("US_firstenter").size() > 0)
			US_firstenter = dataSettings.getSettingByKey("US_firstenter").get(0);
		dataSettings.close();
		
		
		Calendar cal = new GregorianCalendar();
		String pieces[];
		if(US_firstenter != null){
			// US_firstenter holds day, month and year joined by "-"; the month piece is one-based,
			// so 3 becomes Calendar month 2 below.
			pieces = US_firstenter.getSettings_value().split("-");
		}
		else
			pieces = new String[] {};
		
		// Only the date fields are replaced; cal keeps the current time of day.
		cal.set(Integer.valueOf(pieces[2]), Integer.valueOf(pieces[1])-1, Integer.valueOf(pieces[0]));
		
		
		final Calendar today = Calendar.getInstance();
		// Whole days since first entry, truncated: 30 days and 23 hours gives 30.
		long diff = (today.getTimeInMillis() - cal.getTimeInMillis()) / (1000 * 60 * 60 * 24);
	
		
		String email = "";
		if(US_email != null){
			email = US_email.getSettings_value();
		}
		
		// Both buttons reset US_firstenter to today, so the prompt cannot return sooner than 30
		// days later; only the positive one opens UserSettings.
		if(diff >= 30 && email.equals("")){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Iti multumim ca ai instalat aplicatia HealthPoint.\nPentru a te bucura de experienta completa a aplicatiei, hai sa ne cunoastem!")
			      .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			          public void onClick(DialogInterface dialog, int id) {
			        	  dataSettings.open();
			        	  // Written in the same day-month-year shape parsed above, with the month
			        	  // made one-based again and no zero padding.
			        	  dataSettings.setSettingsByKey("US_firstenter", today.get(Calendar.DAY_OF_MONTH)+"-"+(today.get(Calendar.MONTH)+1)+"-"+today.get(Calendar.YEAR));
			        	  dataSettings.close();
			        	  
			        	  Intent settingsIntent = new Intent(MainActivity.this, UserSettings.class);
					  		startActivity(settingsIntent);
			          }
			      })
			      .setNegativeButton("ALTADATA", new DialogInterface.OnClickListener() {
			          public void onClick(DialogInterface dialog, int id) {
			        	  dataSettings.open();
			        	  dataSettings.setSettingsByKey("US_firstenter", today.get(Calendar.DAY_OF_MONTH)+"-"+(today.get(Calendar.MONTH)+1)+"-"+today.get(Calendar.YEAR));
			        	  dataSettings.close();
			          }
			      });
			builder.show();
		}
		else{
			// check if we have new News
			
			MedLifeTblSettingsDataSource dataSettings2 = new MedLifeTblSettingsDataSource(getApplicationContext());
		    dataSettings2.open();
		    dataSettings2.populateTable();
				
			// A non-empty NW_mesaj_show is an alert stored by checkLastNewsSpecial on an earlier
			// run.
			MedLifeTblSettings NW_mesaj_show = dataSettings2.getSettingByKey("NW_mesaj_show").get(0);
			
			// An empty value means there is no pending alert.
			if(NW_mesaj_show.getSettings_value().equals("")){
				
				dataSettings2.close();
			}
			else{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(NW_mesaj_show.getSettings_value())
				      .setPositiveButton("OK", new DialogInterface.OnClickListener() {
				          public void onClick(DialogInterface dialog, int id) {
				        	  Intent settingsIntent = new Intent(MainActivity.this, Noutati.class);
							  startActivity(settingsIntent);
				          }
				      })
				      .setNegativeButton("ALTADATA", new DialogInterface.OnClickListener() {
				          public void onClick(DialogInterface dialog, int id) {
				        	
				          }
				      });
				builder.show();
				
				// Cleared right after show() returns rather than in a listener, so the alert is
				// consumed however the dialog is dismissed.
				dataSettings2.setSettingsByKey("NW_mesaj_show", "");
	        	 
	        	dataSettings2.close();
			}
				
			
		}
		
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	

	/**
	 * Reads the US_sex, US_nastere, US_judet and US_email rows, builds objSettings and starts
	 * sendInfoUser. It needs dataSettings assigned, which happens in onCreate.
	 */
	public void sendDataServer(){
		
		// get data's
		dataSettings.open();
		MedLifeTblSettings US_sex = dataSettings.getSettingByKey("US_sex").get(0);
		MedLifeTblSettings US_nastere = dataSettings.getSettingByKey("US_nastere").get(0);
		MedLifeTblSettings US_judet = dataSettings.getSettingByKey("US_judet").get(0);
		MedLifeTblSettings US_email = dataSettings.getSettingByKey("US_email").get(0);
		dataSettings.close();
		
		String US_nastereStr = "";
		// "00-00-0000" marks an unset birth date and is sent as "". Otherwise day and month are
		// zero-padded and joined by dots: day 5 and month 3 become "05.03." followed by the year
		// piece.
		if(!US_nastere.getSettings_value().equals("00-00-0000"))
		{
			String pieces[] = US_nastere.getSettings_value().split("-");
			
			
			if(Integer.valueOf(pieces[0]) < 10)
				US_nastereStr += "0"+pieces[0]+".";
			else
				US_nastereStr += pieces[0]+".";
			
			if(Integer.valueOf(pieces[1]) < 10)
				US_nastereStr += "0"+pieces[1]+".";
			else
				US_nastereStr += pieces[1]+".";
			
			US_nastereStr += pieces[2];
		}
		
		objSettings = new HashMap<String, String>();

		// The stored sex value is shifted up by one for the server, so 0 is sent as "1" and 1 as
		// "2"; a non-numeric value throws NumberFormatException.
		objSettings.put("userSex", String.valueOf(Integer.valueOf(US_sex.getSettings_value()) + 1));
		objSettings.put("userBorn", US_nastereStr);
		objSettings.put("userLive", US_judet.getSettings_value());
		objSettings.put("userEmail", US_email.getSettings_value());
		objSettings.put("userManufacturer", Build.MANUFACTURER.toUpperCase());
		objSettings.put("userModel", Build.MODEL.toUpperCase());
		objSettings.put("userRelease", Build.VERSION.RELEASE.toUpperCase());
		objSettings.put("userDevice", "ANDROID");
		 // Check device for Play Services APK.
	    if (checkPlayServices()) {
	    	
	    	gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
	        regid = getRegistrationId(getApplicationContext());

	        if (regid.isEmpty()) {
	        	
	        	new RegisterApp(getApplicationContext(),gcm,getAppVersion(getApplicationContext())).execute();
	        
	        }
	    }
	    
	    objSettings.put("userAppId", regid);
	    
		// The argument is ignored; the task reads objSettings.
		new sendInfoUser().execute("");
		
	}
	
	/**
	 * When a network is connected, posts objSettings to the server's notifications endpoint
	 * through MedLifeJSONParserSettings. The response is discarded and the task returns "OK"
	 * either way.
	 */
	private class sendInfoUser extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			
			if (isNetworkAvailable()) {
				// send the user and device info to the server

				MedLifeJSONParserSettings jsonSettingsParser = new MedLifeJSONParserSettings();
				jsonSettingsParser
						.getJSONFromUrl("https://app.healthpoint.example/?obj=notifications&method=send-info-android",objSettings);

				
			}

			return "OK";
		}

		@Override
		protected void onPostExecute(String result) {

			

		}

		@Override
		protected void onPreExecute() {

			
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

	}

	/*
	 * 
	 * Check if connection available
	 */
	private boolean isNetworkAvailable() {
		// True only when an active network exists and reports itself connected; no active network
		// gives false.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Queries the server with NW_last_seen and a sex parameter, then saves the chosen alert text
	 * into NW_mesaj_show and the returned newsDataAdd into NW_last_seen. It runs alongside the
	 * first onStart, so the alert it stores is shown on a later start.
	 */
	private class checkLastNewsSpecial extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {

			if (isNetworkAvailable()) {
				// get last news news

				MedLifeTblSettingsDataSource dataSettings = new MedLifeTblSettingsDataSource(
						getApplicationContext());
				dataSettings.open();
				dataSettings.populateTable();

				// sex
				MedLifeTblSettings US_email = dataSettings.getSettingByKey("US_email").get(0);
				MedLifeTblSettings US_sex = dataSettings.getSettingByKey("US_sex").get(0);
				MedLifeTblSettings NW_last_seen = dataSettings.getSettingByKey("NW_last_seen").get(0);
				
				String sex = "";
				// With an email stored, the raw US_sex value is sent; without one, "1" stays "1"
				// and any other value becomes "2".
				if(!US_email.getSettings_value().equals(""))
					sex = US_sex.getSettings_value();
				else{
					if(US_sex.getSettings_value().equals("1"))
						sex = "1";
					else
						sex = "2";
				}
				
				// Spaces in the last-seen value are encoded as %20; no other characters are
				// escaped.
				String urlFinal = NW_last_seen.getSettings_value();
				
				MedLifeJSONParser jsonNewsParser = new MedLifeJSONParser();
				JSONObject json = jsonNewsParser
						.getJSONFromUrl("https://app.healthpoint.example/?obj=news&method=check-special&last="+urlFinal.replace(" ", "%20")+"&sex="+sex);

				if (json != null) {

					if (json.length() > 0) {

						try {
							JSONObject newsRow = json.getJSONObject("last");

							// A non-empty newsAlert takes priority over newsDefaultAlert. A
							// missing key throws JSONException, which skips both saves.
							if (!newsRow.getString("newsAlert").equals("")) {
								alerta = newsRow.getString("newsAlert");
							} else {
								alerta = newsRow
										.getString("newsDefaultAlert");
							}

							// Saved so the next query sends this value as its last parameter.
							dataSettings.setSettingsByKey("NW_last_seen",
									newsRow.getString("newsDataAdd"));
							dataSettings.setSettingsByKey("NW_mesaj_show", alerta);

						} catch (JSONException e) {

							e.printStackTrace();
						}

					}
				}
				
				// Closed inside the network branch, the only place it was opened.
				dataSettings.close();
			}

			return "OK";
		}

		@Override
		protected void onPostExecute(String result) {

		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

	}

	//////////////////////////////////////////////////////////////////////////////////

	/**
	 * Events for Buttons
	 * 
	 */

	public void showSettingsBtn(View view) {
		// Each handler below is bound to a view click and opens one section screen on top of this
		// one without finishing it.
		Intent myIntent = new Intent(this, UserSettings.class);
		startActivity(myIntent);
	}

	public void showCentreMedicale(View view) {
		Intent myIntent = new Intent(this, CentreMedicaleOrase.class);
		startActivity(myIntent);
	}

	public void showGhidParental(View view) {
		Intent myIntent = new Intent(this, GhidParental.class);
		startActivity(myIntent);
	}

	public void showPentruSanatateaTa(View view) {
		Intent myIntent = new Intent(this, PentruSanatateaTa.class);
		startActivity(myIntent);
	}

	public void showContulTau(View view) {
		Intent myIntent = new Intent(this, ContulMeu.class);
		startActivity(myIntent);
	}

	public void showGasesteMedic(View view) {
		Intent myIntent = new Intent(this, GasesteMedic.class);
		startActivity(myIntent);
	}

	public void showCallMedlife(View view) {
		Intent myIntent = new Intent(this, SunaMedlife.class);
		startActivity(myIntent);
	}

	public void showNoutati(View view) {
		Intent myIntent = new Intent(this, Noutati.class);
		startActivity(myIntent);
	}
	
	public void showGhidSarcina(View view) {
		Intent myIntent = new Intent(this, GhidSarcina.class);
		startActivity(myIntent);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Consumes the menu key by returning true; every other key goes to the superclass.
	    boolean result = false;
	    switch (keyCode) {
	    case KeyEvent.KEYCODE_MENU:
	    	result = true;
	        break;
	    }
	    return result ? true : super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Overrides Common's handler with an empty body, so the home action does nothing on this
	 * screen.
	 */
	@Override
	public void showHomeIntent(View view) {
		
	}
}
