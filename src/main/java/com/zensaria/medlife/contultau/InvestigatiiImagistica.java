/*
 * Lists a patient's imaging investigations. onCreate reads the cnp, pin and card extras and, when
 * a network is connected, starts getIstoric, which posts them with device details and turns each
 * entry of the reply's "raspuns" object into a row. Its onPostExecute calls updateAdaperList,
 * which binds the rows and makes a tap toggle the tapped row's expand flag. The overAll overlay
 * covers the screen from the start of the request until the list is bound.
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
import com.zensaria.medlife.adapters.ListViewInvestigatiiImagisticaAdapter;
import com.zensaria.medlife.jsondata.MedLifeJSONParserArray;
import com.zensaria.medlife.listviews.ListViewInvestigatiiImagistica;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvestigatiiImagistica extends Common {
	
	/**
	 * Credentials from the launching intent, null when it has no extras. They are sent unchanged
	 * in the request.
	 */
	public String cnp 			= null;
	public String pin 			= null;
	public String card 		= null;
	
	/**
	 * Loading overlay, shown in onPreExecute and hidden in onPostExecute.
	 */
	public RelativeLayout 	overAll;

	
	public ListViewInvestigatiiImagisticaAdapter adapter;
	/**
	 * A header row followed by one row per investigation. It is filled in doInBackground and bound
	 * afterwards on the UI thread.
	 */
	List<ListViewInvestigatiiImagistica>  listViewData  = new ArrayList<ListViewInvestigatiiImagistica>();

	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investigatii_imagistica);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);

    	Bundle extras = getIntent().getExtras();
    	cnp = (extras != null) ? extras.getString("cnp") : null;
    	pin = (extras != null) ? extras.getString("pin") : null;
    	card = (extras != null) ? extras.getString("card") : null;
		
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
		TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
		intentTitle.setText("INV. IMAGISTICA");
		intentTitle.setTypeface(typeFaceBold);
		
		overAll = (RelativeLayout) findViewById(R.id.overAll);
		
		// When offline, only a toast appears; the list never gets an adapter.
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
     * True only when an active network exists and is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    

	
	public void updateAdaperList(){

		
		// Size 1 means only the header was added; size 0 means the reply was empty or had no
		// "raspuns". Either way, one no-data row replaces the contents.
		if(listViewData.size() <= 1){
			listViewData.clear();
			listViewData.add(new ListViewInvestigatiiImagistica("Nu exista date disponibile in aceasta sectiune.", "", "", "", "", true, 1,"") );
		}
		
		ListView listview = (ListView)findViewById(R.id.lstView);
		adapter	= new ListViewInvestigatiiImagisticaAdapter(this, R.layout.layout_list_item_investigatii_imagistica, listViewData, -1) ;
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Flips the expand flag of whichever row was tapped, and notifyDataSetChanged
				// redraws the list.
				ListViewInvestigatiiImagistica item = adapter.getItem(position);
				if(item.getIsExpand()){
					item.setIsExpand(false);
				} else {
					item.setIsExpand(true);
				}
				adapter.notifyDataSetChanged();
				
				
			}
		});
	}
	
	   private class getIstoric extends AsyncTask<String, Void, String >{

			@Override
			protected String doInBackground(String... vString) {
				// Screen width and height in pixels are sent as deviceW and deviceH.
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
		        // Posts to the investigatiiima method. A null or empty reply skips parsing and
		        // leaves listViewData empty.
		        JSONObject jsonObj = jsonNewsParser.getJSONFromUrl("https://app.healthcenter.example/index.php?obj=cont&method=investigatiiima",nameValuePairs);		        

		        
		        // Verificare daca raspunsul de la server este gol.
				if (jsonObj != null && jsonObj.length() > 0 ){
		            try {
						// Throws when "raspuns" is missing; the outer catch absorbs it and no rows
						// are added.
						JSONObject raspunsServer = jsonObj.getJSONObject("raspuns");
						if( raspunsServer != null ){
				            // The header row comes first; updateAdaperList counts it when checking
				            // for real data.
				            listViewData.add(new ListViewInvestigatiiImagistica("Lista investigatii", "", "", "", "", true, 1,"") );    
				            Iterator<String> iter = raspunsServer.keys();
				    		while(iter.hasNext()){
				    				String key = iter.next();
								    try {
								    	// A malformed entry throws inside this try and is skipped,
								    	// while the remaining keys are still processed.
								    	JSONObject val = raspunsServer.getJSONObject(key);
								    	// "body" is an array of text lines; each is wrapped in a
								    	// colour tag and followed by " <br>".
								    	JSONArray body   = val.getJSONArray("body");
								    	String all = "";
								    	for(int i = 0; i < body.length(); i++){
								    		all += "<font color=#3577b3>"+body.getString(i)+"</font> <br>";
								    	}
								    	if(all.length() > 0 ){
								    		// Cutting 4 characters drops only the final "<br>",
								    		// leaving its space. For example, lines A and B end as
								    		// "...B</font> ". An empty array leaves the string
								    		// empty, and nothing is cut.
								    		all = all.substring(0, all.length()-4);
								    	}
										// Unlike the examination entries, these fields sit
										// directly on the entry rather than in "info". "medicalid"
										// supplies an extra request-number field.
										listViewData.add(new ListViewInvestigatiiImagistica(
												"<strong>Data: </strong> <font color=#aeafaf>" + val.getString("data") + "</font>",
												"<strong>Medic: </strong> <font color=#3577b3>" + val.getString("medic") + "</font>", 
												"<strong>Specialitate: </strong> <font color=#3577b3>" + val.getString("specialitate") + "</font>", 
												"<strong>Unitate: </strong> <font color=#3577b3>" + val.getString("unitate") + "</font>", 
												"<strong>Numar cerere: </strong> <font color=#00AEEF>" + val.getString("medicalid") + "</font>", 
												false,
												1,all));
								    	                    	                  					    	                    
				    					
				    		        } catch (JSONException e){
				    		            e.printStackTrace();
				    		        }  
					    	}	    		
		    			  }
					} catch (JSONException e) {
						e.printStackTrace();
					}
		          
			    }
				
				// The result string is unused; rows are passed through listViewData.
				return "OK";
			}

			@Override
			protected void onPostExecute(String result) {
				// On the UI thread after the background work, so the adapter sees every row before
				// the overlay is hidden.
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
