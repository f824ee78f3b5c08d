/*
 * An activity that fetches a list of past entries from the server and shows them as expandable
 * rows, each with a date, doctor, specialty and unit, plus diagnostic, recommendation and
 * epicrisis text. onCreate reads cnp, pin and card from the intent extras and starts the
 * getIstoric task only if a network is connected; otherwise it shows a toast and the list is never
 * filled. The task posts the credentials and device details, then appends one HTML-formatted row
 * per entry to listViewData. Once the task finishes, onPostExecute runs on the UI thread, and
 * updateAdaperList binds those rows to the ListView and hides the overAll overlay.
 */
package com.zensaria.medlife.contultau;

import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.ListViewIstoricInternariAdapter;
import com.zensaria.medlife.jsondata.MedLifeJSONParserArray;
import com.zensaria.medlife.listviews.ListViewIstoricInternari;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IstoricInternari extends Common {
	
	/**
	 * Any of these stays null when the intent has no extras or lacks the key, and is then sent to
	 * the server as is.
	 */
	public String cnp = null;
	public String pin = null;
	public String card = null;
	public RelativeLayout overAll;
	/**
	 * Filled on the background thread and read only after the task finishes; when parsing
	 * succeeds, element 0 is the "Istoric" heading row.
	 */
	List<ListViewIstoricInternari> listViewData = new ArrayList<ListViewIstoricInternari>();
	public ListViewIstoricInternariAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_istoric_internari);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		
		Bundle data	= getIntent().getExtras();
		cnp = (data != null) ? data.getString("cnp") : null;
		pin = (data != null) ? data.getString("pin") : null;
		card = (data != null) ? data.getString("card") : null;
		
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
		TextView intentTitle = (TextView)findViewById(R.id.lblTitleMain);
		intentTitle.setText("INTERNARI");
		intentTitle.setTypeface(typeFaceBold);
		
		// overAll must be looked up before the task starts, because onPreExecute makes it visible.
		overAll= (RelativeLayout) findViewById(R.id.overAll);
		if(isNetworkAvailable())
			new getIstoric().execute("");	
		else
		{
			Toast t = Toast.makeText(this.getApplicationContext(), "", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.setText("Trebuie sa fi conectat la internet");
			t.show();
		}
	}
	
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // False when there is no active network, or when one exists but is not yet connected.
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	public void updateAdaperList(){
		// Size 0 means nothing parsed, and size 1 means only the heading was added. Both are
		// replaced by one placeholder row, for example when "raspuns" is {} and the list is
		// [Istoric].
		if(listViewData.size()<=1)
		{
			listViewData.clear();
			listViewData.add(new ListViewIstoricInternari("Nu exista date disponibile in aceasta sectiune.","","","",null,null,null,true,1,""));
		}
		ListView listview = (ListView)findViewById(R.id.lstView);
		this.adapter = new ListViewIstoricInternariAdapter(this, R.layout.layout_list_item_istoric_internare,
				listViewData,
				-1);
		//Bind Adapter to ListView
		listview.setAdapter(this.adapter);
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Flips the tapped row's flag in place; notifyDataSetChanged is what makes the
				// list redraw with the new state.
				ListViewIstoricInternari data = adapter.getItem(position);
				if(data.getIsExpand())
					data.setIsExpand(false);
				else
					data.setIsExpand(true);
				
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Always returns "OK", even after a failed request or parse, so onPostExecute always rebuilds
	 * the list.
	 */
	private class getIstoric extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			
			// The screen size in pixels is reported as deviceW and deviceH.
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);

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
			// Getting data
			MedLifeJSONParserArray jsonNewsParser = new MedLifeJSONParserArray();
			JSONObject jsonObj = jsonNewsParser.getJSONFromUrl("https://app.clinic-portal.example/index.php?obj=cont&method=istoricint",nameValuePairs);

			// Parsing data
			if(jsonObj!=null)
				if(jsonObj.length() > 0){
					
					try {
						// A missing or non-object "raspuns" throws here and is caught below,
						// before the heading row is added.
						JSONObject raspunsServer = jsonObj.getJSONObject("raspuns");
						if (raspunsServer != null) {
							listViewData.add(new ListViewIstoricInternari("Istoric","","","", null,null,null,true,1,""));
							// Each key of "raspuns" maps to one entry object holding a "header"
							// and a "body" array.
							Iterator<String> iter = raspunsServer.keys();
							while (iter.hasNext()) {
							    String key = iter.next();
							    // The per-entry try lets a malformed entry be skipped while later
							    // entries are still added. Nothing is added for a failed entry,
							    // because the row is created only after all of its fields have
							    // been read.
							    try {
							    	JSONObject val = raspunsServer.getJSONObject(key);
									JSONArray body = val.getJSONArray("body");
									JSONObject header =  val.getJSONObject("header");
									
									// Parallel arrays indexed by body position, passed to the row
									// next to the combined HTML string.
									String[] dia = new String[body.length()];
									String[] rec = new String[body.length()];
									String[] epi = new String[body.length()];
									
									String all="";
									
									for (int i=0;i<body.length();i++){
										
										JSONObject bdy = body.getJSONObject(i);
										dia[i] = bdy.getString("diagnostic");
										rec[i] = bdy.getString("recomandari");
										epi[i] = bdy.getString("epicriza");
										
										all +="<strong>Diagnostic:</strong> <font color=#3577b3>"+ bdy.getString("diagnostic") + "</font><br>";
										all +="<strong>Recomandari:</strong> <font color=#3577b3>"+ bdy.getString("recomandari") + "</font><br>";
										all +="<strong>Epicriza:</strong> <font color=#3577b3>"+ bdy.getString("epicriza") + "</font><br>";
									}
									// Drops the last four characters, the final "<br>". For
									// example, one body item gives "…</font><br>", which ends at
									// "</font>". An empty body leaves all as "".
									if(all.length()>0)
										all = all.substring(0, all.length()-4);
									
									// Entry rows are created with false where the heading and
									// placeholder rows pass true.
									listViewData.add(new ListViewIstoricInternari("<strong>Data: </strong> <font color=#aeafaf>"+ header.getString("data") + "</font>",
											"<strong>Medic: </strong> <font color=#3577b3>"+ header.getString("medic") + "</font>",
											"<strong>Specialitate: </strong> <font color=#3577b3>"+ header.getString("specialitate") + "</font>",
											"<strong>Unitate: </strong> <font color=#3577b3>"+ header.getString("unitate") + "</font>",dia,epi,rec,false, 1,all));
									
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			return "OK";
		}

		@Override
		protected void onPostExecute(String result) {
			// The list is bound before the overlay is hidden, so the rows are in place when it
			// disappears.
			updateAdaperList();
			overAll.setVisibility(View.INVISIBLE);
		}

		@Override
		protected void onPreExecute() {
			overAll.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			
		}
	}

}
