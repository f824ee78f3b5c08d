/*
 * An activity that fetches a list of past visits from the server and shows them as expandable
 * rows. Each row gives the appointment date, doctor, specialty and unit, plus a bulleted list of
 * service names. The flow matches the other history screen: intent extras are read, a network
 * check starts getIstoric, the background task appends HTML rows to listViewData, and
 * onPostExecute binds them and hides the overAll overlay. Here "raspuns" is an array of visit
 * objects rather than a keyed object.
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
import com.zensaria.medlife.adapters.ListViewIstoricViziteAdapter;
import com.zensaria.medlife.jsondata.MedLifeJSONParserArray;
import com.zensaria.medlife.listviews.ListViewIstoricVizite;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IstoricVizite extends Common {
	
	public String cnp = null;
	public String pin = null;
	public String card = null;
	public RelativeLayout overAll;
	/**
	 * Written by the task on the background thread; the UI reads it only in onPostExecute, after
	 * the task is done.
	 */
	List<ListViewIstoricVizite> listViewData = new ArrayList<ListViewIstoricVizite>();
	public ListViewIstoricViziteAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_istoric_vizite);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		
		Bundle data	= getIntent().getExtras();
		cnp = (data != null) ? data.getString("cnp") : null;
		pin = (data != null) ? data.getString("pin") : null;
		card = (data != null) ? data.getString("card") : null;
		
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
		TextView intentTitle = (TextView)findViewById(R.id.lblTitleMain);
		intentTitle.setText("INTERNARI");
		intentTitle.setTypeface(typeFaceBold);
		
		// onPreExecute shows this overlay, so it has to be set before execute is called.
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
	    // Returns true only when an active network reports that it is connected.
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	public void updateAdaperList(){
		// Fewer than two rows means no visits were parsed: either the list is empty, or it holds
		// only the "Istoric" heading. Both cases collapse to a single no-data row.
		if(listViewData.size()<=1)
		{
			listViewData.clear();
			listViewData.add(new ListViewIstoricVizite("Nu exista date disponibile in aceasta sectiune.","","","",true,1,""));
		}
		ListView listview = (ListView)findViewById(R.id.lstView);
		this.adapter = new ListViewIstoricViziteAdapter(this, R.layout.layout_list_item_istoric_vizite,
				listViewData,
				-1);
		//Bind Adapter to ListView
		listview.setAdapter(this.adapter);
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Toggles the row's flag and refreshes the adapter so the change is drawn.
				ListViewIstoricVizite data = adapter.getItem(position);
				if(data.getIsExpand())
					data.setIsExpand(false);
				else
					data.setIsExpand(true);
				
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Request and parsing run off the UI thread; the result string is not used by onPostExecute.
	 */
	private class getIstoric extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);

			// Credentials, upper-cased device build strings and the screen pixel size are sent as
			// form pairs.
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
			JSONObject jsonObj = jsonNewsParser.getJSONFromUrl("https://app.clinic-portal.example/index.php?obj=cont&method=istoricvz",nameValuePairs);

			// Parsing data
			if(jsonObj!=null)
				if(jsonObj.length() > 0){
					
					try {
						// Throws if "raspuns" is missing or is not an array; that is caught at the
						// outer level, leaving the list empty.
						JSONArray raspunsServer = jsonObj.getJSONArray("raspuns");
						if (raspunsServer != null) {
							listViewData.add(new ListViewIstoricVizite("Istoric","","","",true,1,""));
							for(int i =0; i<raspunsServer.length();i++)
							{
							    // A bad visit object is skipped on its own, without losing the
							    // visits already added or those after it.
							    try {
							    	JSONObject val = raspunsServer.getJSONObject(i);
									JSONArray body = val.getJSONArray("servicii");
									String all = "";
									// Each service becomes one bullet line ending in "<br>". For
									// example, two services give "…A</font><br>…B</font><br>".
									for (int j=0;j<body.length();j++){
										JSONObject s = body.getJSONObject(j);
										all +="<font color=#3577b3>\u2022 "+ s.getString("name") + "</font><br>";
									}
									// Removing the last four characters drops the trailing "<br>",
									// so the two-service example ends at "B</font>".
									if(all.length()>0)
										all = all.substring(0, all.length()-4);
									
									// The visit's date comes from "dataProgramarii"; the other
									// fields are read directly from the visit object rather than
									// from a header.
									listViewData.add(new ListViewIstoricVizite("<strong>Data: </strong> <font color=#aeafaf>"+ val.getString("dataProgramarii") + "</font>",
											"<strong>Medic: </strong> <font color=#3577b3>"+ val.getString("medic") + "</font>",
											"<strong>Specialitate: </strong> <font color=#3577b3>"+ val.getString("specialitate") + "</font>",
											"<strong>Unitate: </strong> <font color=#3577b3>"+ val.getString("unitate") + "</font>",false, 1,all));
									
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
			// The list is rebuilt before the loading overlay is hidden.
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
