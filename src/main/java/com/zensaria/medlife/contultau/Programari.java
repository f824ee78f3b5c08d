/*
 * Shows the user's appointments. When the network is up at creation, a background task posts the
 * cnp, card and pin extras plus device details to a server endpoint, turns the reply into rows in
 * listViewData, and onPostExecute binds those rows to the list view. The reply's "raspuns" object
 * holds an "urm" array and an "old" array. Each non-empty array adds a header row (true, type 1)
 * followed by one row per entry (false, type 2) built from HTML-formatted fields. overAll covers
 * the screen while the task runs.
 */
package com.zensaria.medlife.contultau;

import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.ListViewProgramariAdapter;
import com.zensaria.medlife.jsondata.MedLifeJSONParserArray;
import com.zensaria.medlife.listviews.ListViewProgramari;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Programari extends Common {

	/**
	 * Taken from the intent extras. They are null when no extras were passed.
	 */
	public String cnp = null, pin = null, card = null;
	public RelativeLayout overAll;
	public ListViewProgramariAdapter adapter;
	/**
	 * Filled on the background thread and read on the main thread only after the task has
	 * finished, in onPostExecute.
	 */
	List<ListViewProgramari> listViewData = new ArrayList<ListViewProgramari>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_programari);
		overridePendingTransition( R.anim.animation_enter, R.anim.animation_leave );
		
		Bundle extras = getIntent().getExtras();
		cnp = extras != null ? extras.getString("cnp") : null;
		pin = extras != null ? extras.getString("pin") : null;
		card = extras != null ? extras.getString("card") : null;
		
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
		TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
		intentTitle.setText("PROGRAMARI");
		intentTitle.setTypeface(typeFaceBold);
		
		overAll = (RelativeLayout) findViewById(R.id.overAll);
		
		// When offline, no task runs and the list view never gets an adapter.
		if (isNetworkAvailable()) {
			new getIstoric().execute("");
		} else {
			Toast t = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.setText("Trebuie sa fi conectat la internet");
			t.show();
		}
		
	}
	
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager =
	            (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	public void updateAdaperList() {
		
		// Replaces a list of zero or one rows with a single placeholder header. For example, if
		// parsing fails on the first upcoming entry, only the "Programari viitoare" header remains
		// (size 1), and it is swapped for the placeholder.
		if (listViewData.size() <= 1) {
			listViewData.clear();
			listViewData.add(new ListViewProgramari("Nu exista date disponibile in aceasta sectiune.", "", "", "", "", true, 1));
		}
		
		ListView listview = (ListView) findViewById(R.id.lstView);
		// A new adapter is built over the same list on every call.
		adapter = new ListViewProgramariAdapter(this, R.layout.layout_list_item_programari, listViewData, -1);
		listview.setAdapter(adapter);
	}
	
	private class getIstoric extends AsyncTask<String, Void, String> {
		// Method that does the job
		protected String doInBackground(String... url) {

			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			
			// Sends nine form fields: the three intent extras and six device fields.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(8);
			nameValuePairs.add(new BasicNameValuePair("cnp", cnp));
			nameValuePairs.add(new BasicNameValuePair("card", card));
			nameValuePairs.add(new BasicNameValuePair("pin", pin));
			nameValuePairs.add(new BasicNameValuePair("deviceManufacturer", Build.MANUFACTURER.toUpperCase()));
			nameValuePairs.add(new BasicNameValuePair("deviceModel", Build.MODEL.toUpperCase()));
			nameValuePairs.add(new BasicNameValuePair("deviceRelease", Build.VERSION.RELEASE.toUpperCase()));
			nameValuePairs.add(new BasicNameValuePair("deviceDevice", "ANDROID"));
			nameValuePairs.add(new BasicNameValuePair("deviceW", String.valueOf(size.x)));
			nameValuePairs.add(new BasicNameValuePair("deviceH", String.valueOf(size.y)));
			
			MedLifeJSONParserArray jParser = new MedLifeJSONParserArray();
			JSONObject json = jParser.getJSONFromUrl("https://app.portal.example/index.php?obj=cont&method=prog", nameValuePairs);
		
			// A null or empty reply adds no rows, and updateAdaperList then shows the placeholder.
			if(json != null){
				if(json.length()>0){
					try {
						// getJSONObject throws when the key is missing, which goes straight to the
						// catch.
						JSONObject raspunsServer = json.getJSONObject("raspuns");
						if (raspunsServer != null) {
							// Both arrays are read before either is processed, so a reply missing
							// "old" also loses the upcoming list.
							JSONArray urm = raspunsServer.getJSONArray("urm");
							JSONArray old = raspunsServer.getJSONArray("old");
							if (urm.length()>0) {
								listViewData.add(new ListViewProgramari("Programari viitoare", "", "", "", "", true, 1));
								JSONObject itm;
								for(int i=0;i<urm.length();i++){
									itm = urm.getJSONObject(i);
									// Joins the three date parts with spaces, inside a grey font
									// tag after a bold label.
									String data        = "<strong>Data: </strong> <font color=#aeafaf>"+itm.getString("data_top")+" "+itm.getString("data_mid")+" "+itm.getString("data_ora")+"</font>";
									String medic        = "<strong>Medic: </strong> <font color=#3577b3>"+itm.getString("medic")+"</font>";
									String specialitate        = "<strong>Specialitate: </strong> <font color=#3577b3>"+itm.getString("specialitate")+"</font>";
									String unitate        = "<strong>Unitate: </strong> <font color=#3577b3>"+itm.getString("unitate")+"</font>";
									// For upcoming entries the status is passed as raw text, while
									// past entries wrap it in a label and markup.
									String status        = itm.getString("status_programare");
									listViewData.add(new ListViewProgramari(data, medic, specialitate, unitate, status, false, 2));
								}
							}
							if (old.length()>0) {
								listViewData.add(new ListViewProgramari("Lista programari efectuate", "", "", "", "", true, 1));
								JSONObject itm;
								for(int i=0;i<old.length();i++){
									itm = old.getJSONObject(i);
									String data        = "<strong>Data: </strong> <font color=#aeafaf>"+itm.getString("data_top")+" "+itm.getString("data_mid")+" "+itm.getString("data_ora")+"</font>";
									String medic        = "<strong>Medic: </strong> <font color=#3577b3>"+itm.getString("medic")+"</font>";
									String specialitate        = "<strong>Specialitate: </strong> <font color=#3577b3>"+itm.getString("specialitate")+"</font>";
									String unitate        = "<strong>Unitate: </strong> <font color=#3577b3>"+itm.getString("unitate")+"</font>";
									// The same status field, here formatted with a bold label like
									// the other fields.
									String status        = "<strong>Status: </strong> <font color=#3577b3>"+itm.getString("status_programare")+"</font>";
									listViewData.add(new ListViewProgramari(data, medic, specialitate, unitate, status, false, 2));
								}
							}
						}
					}catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
			return "OK";
		}

		// Method that handles what to do with server's response data
		protected void onPostExecute(String result) {
			// The list is bound before the overlay is hidden, so the rows are in place when it
			// disappears.
			updateAdaperList();
			overAll.setVisibility(View.INVISIBLE);
		}

		// Executed before background processes are started
		protected void onPreExecute() {
			overAll.setVisibility(View.VISIBLE);
		}

		// Executed when background process is being executed
		protected void onProgressUpdate(Void... values) {}
	}
}
