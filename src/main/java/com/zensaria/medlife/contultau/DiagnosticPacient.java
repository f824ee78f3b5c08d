/*
 * Shows a patient's diagnosis history. onCreate reads the cnp, pin and card extras and, when a
 * network is connected, starts getIstoric, which posts them with device details to the server and
 * turns each entry of the reply's "raspuns" object into a row in listViewData. getIstoric's
 * onPostExecute then calls updateAdaperList, which binds those rows to the ListView and makes a
 * tap toggle a row's expand flag. The overAll overlay is shown when the request starts and hidden
 * once the list is bound. The rows are filled on the background thread and only read on the UI
 * thread after doInBackground has returned.
 */
package com.zensaria.medlife.contultau;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.ListViewDiagnosticPacientAdapter;
import com.zensaria.medlife.jsondata.MedLifeJSONParserArray;
import com.zensaria.medlife.listviews.ListViewDiagnosticPacient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiagnosticPacient extends Common {
	
	/**
	 * Credentials taken from the launching intent's extras. Each stays null when the intent has no
	 * extras, and each is sent unchanged as a request parameter.
	 */
	public String cnp 			= null;
	public String pin 			= null;
	public String card 		= null;
	
	/**
	 * Overlay that is made visible while the request runs and hidden after the list is bound.
	 */
	public RelativeLayout 	overAll;

	
	public ListViewDiagnosticPacientAdapter adapter;
	/**
	 * The list holds a header row first, then one row per server entry. It is filled in
	 * doInBackground and bound in updateAdaperList.
	 */
	List<ListViewDiagnosticPacient>  listViewData  = new ArrayList<ListViewDiagnosticPacient>();

	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnostic_pacient);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);

    	Bundle extras = getIntent().getExtras();
    	cnp = (extras != null) ? extras.getString("cnp") : null;
    	pin = (extras != null) ? extras.getString("pin") : null;
    	card = (extras != null) ? extras.getString("card") : null;
		
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
		TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
		intentTitle.setText("DIAGNOSTIC");
		intentTitle.setTypeface(typeFaceBold);
		
		overAll = (RelativeLayout) findViewById(R.id.overAll);
		
		// When offline, only a toast is shown. No request is made, updateAdaperList never runs,
		// and the ListView gets no adapter.
		if(isNetworkAvailable()){
			new getIstoric().execute(""); 
		} else {
	    	Toast t = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.setText("Trebuie sa fi conectat la internet");
			t.show();
		}
    }
    
    /**
     * True only when an active network exists and reports itself connected. getActiveNetworkInfo
     * returns null when no network is active.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    

	
	/**
	 * Builds a fresh adapter over listViewData and sets the click handler. It is called from
	 * onPostExecute once the request has finished.
	 */
	public void updateAdaperList(){

		
		// One row or fewer means the request added at most the header. A "raspuns" with no keys
		// gives size 1; a failed or empty reply gives size 0. Both cases are replaced by a single
		// no-data row.
		if(listViewData.size() <= 1){
			listViewData.clear();
			listViewData.add(new ListViewDiagnosticPacient("Nu exista date disponibile in aceasta sectiune.", "", "", "", "", true, 1) );
		}
		
		ListView listview = (ListView)findViewById(R.id.lstView);
		adapter	= new ListViewDiagnosticPacientAdapter(this, R.layout.layout_list_item_diagnostic_pacient, listViewData, -1) ;
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// A tap flips the tapped row's expand flag, header and no-data rows included.
				// notifyDataSetChanged then makes the list redraw.
				ListViewDiagnosticPacient item = adapter.getItem(position);
				if(item.getIsExpand()){
					item.setIsExpand(false);
				} else {
					item.setIsExpand(true);
				}
				adapter.notifyDataSetChanged();
				
				
			}
		});
	}
	
	   /**
	    * Runs the diagnosis request off the UI thread; its callbacks drive the overlay and the
	    * list binding.
	    */
	   private class getIstoric extends AsyncTask<String, Void, String >{

			@Override
			protected String doInBackground(String... vString) {
				// The screen size in pixels is sent as deviceW and deviceH, next to the
				// upper-cased device make, model and OS release.
				Display display = getWindowManager().getDefaultDisplay();
				Point screenSize = new Point();
				display.getSize(screenSize);
				
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(8);
		        nameValuePairs.add(new BasicNameValuePair("cnp", cnp ));
		        nameValuePairs.add(new BasicNameValuePair("card",  card ));
		        nameValuePairs.add(new BasicNameValuePair("pin", pin ));
		        nameValuePairs.add(new BasicNameValuePair("deviceManufacturer", android.os.Build.MANUFACTURER.toUpperCase() ));
		        nameValuePairs.add(new BasicNameValuePair("deviceModel", android.os.Build.MODEL.toUpperCase() ));
		        nameValuePairs.add(new BasicNameValuePair("deviceRelease", android.os.Build.VERSION.RELEASE.toUpperCase() ));
		        nameValuePairs.add(new BasicNameValuePair("deviceDevice", "ANDROID" ));		
		        nameValuePairs.add(new BasicNameValuePair("deviceW", String.valueOf(screenSize.x) ));
		        nameValuePairs.add(new BasicNameValuePair("deviceH", String.valueOf(screenSize.y) ));	        
				
		        
		        MedLifeJSONParserArray jsonNewsParser = new MedLifeJSONParserArray();
		        // Posts the pairs and gets the parsed reply. A null or empty object skips all
		        // parsing and leaves listViewData empty.
		        JSONObject jsonObj = jsonNewsParser.getJSONFromUrl("https://app.healthcenter.example/index.php?obj=cont&method=diagnosticpa",nameValuePairs);		        

		        
		        // Verificare daca raspunsul de la server este gol.
				if (jsonObj != null && jsonObj.length() > 0 ){
		            try {
						// getJSONObject throws when "raspuns" is missing or is not an object. The
						// outer catch swallows this, so no rows are added.
						JSONObject raspunsServer = jsonObj.getJSONObject("raspuns");
						if( raspunsServer != null ){
				            // The header row is added before the entries, and updateAdaperList
				            // counts it when deciding whether any data arrived.
				            listViewData.add(new ListViewDiagnosticPacient("Lista diagnostice", "", "", "", "", true, 1) );    
				            // Each key of "raspuns" holds one visit, with a "lista" array of
				            // diagnoses and an "info" object. Rows follow the order that keys()
				            // returns.
				            Iterator<String> iter = raspunsServer.keys();
				    		while(iter.hasNext()){
				    				String key = iter.next();
								    // Because each entry has its own try, a malformed entry is
								    // skipped and the remaining entries are still parsed.
								    try {
								    	JSONObject val = raspunsServer.getJSONObject(key);
								    	JSONArray lista   = val.getJSONArray("lista");
								    	JSONObject info   = val.getJSONObject("info");
								    	// The diagnoses are appended as coloured bullet lines,
								    	// each ending in "<br>".
								    	String list = "<strong>Diagnostic:</strong> ";
								    	for(int i = 0; i < lista.length(); i++){
								    		JSONObject itm = lista.getJSONObject(i);
								    		list += "<font color=#00AEEF>\u2022 " + itm.getString("DiagnosisName") + "</font><br>";
								    	}
								    	// Elimina ultimul "<br>" daca s-au adaugat diagnostice.
								    	if(list.length() > 29){
								    		// The prefix alone is 29 characters, so a longer
								    		// string holds at least one diagnosis, and cutting 4
								    		// characters removes its final "<br>". With an empty
								    		// "lista", only the prefix remains and nothing is cut.
								    		list= list.substring(0, list.length() - 4);
								    	}	
								            
								        // One row per visit: date, doctor, specialty and unit from
								        // "info", plus the diagnosis block. It passes false where
								        // the header and no-data rows pass true.
								        listViewData.add(new ListViewDiagnosticPacient(
								        		 "<strong>Data: </strong> <font color=#aeafaf>" + info.getString("data") + "</font>",
								        		 "<strong>Medic: </strong> <font color=#3577b3>\u2022 " + info.getString("medic") + "</font>", 
								        		 "<strong>Specialitate: </strong> <font color=#3577b3>" + info.getString("specialitate") + "</font>", 
								        		 "<strong>Unitate: </strong> <font color=#3577b3>" + info.getString("unitate") + "</font>", 
								        		 list, 
								        		 false,
								        		 1));	                    	                    
				    					
				    		        } catch (JSONException e){
				    		            e.printStackTrace();
				    		        }  
					    	}	    		
		    			  }
					} catch (JSONException e) {
						e.printStackTrace();
					}
		          
			    }
				
				// onPostExecute ignores this string; the rows are handed over through
				// listViewData.
				return "OK";
			}

			@Override
			protected void onPostExecute(String result) {
				// Runs on the UI thread after doInBackground, so the list is complete before the
				// adapter is built.
				updateAdaperList();
				overAll.setVisibility(View.INVISIBLE);
			}
			
			@Override
			protected void onPreExecute() { 
				overAll.setVisibility(View.VISIBLE);	        
			}
			
			@Override
			protected void onProgressUpdate(Void... params){
				
			}
	    }
    
    
    
    
}
