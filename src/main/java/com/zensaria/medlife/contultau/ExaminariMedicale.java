/*
 * Lists a patient's medical examinations. onCreate reads the cnp, pin and card extras and, when a
 * network is connected, starts getIstoric, which posts them with device details and builds one row
 * per entry of the reply's "raspuns" object. Its onPostExecute calls updateAdaperList to bind the
 * rows, and tapping a row opens ExaminariMedicaleDetalii with that row's body HTML in the
 * "strHtml" extra. The overAll overlay is visible from the start of the request until the list is
 * bound.
 */
package com.zensaria.medlife.contultau;

import android.content.Context;
import android.content.Intent;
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
import com.zensaria.medlife.adapters.ListViewExaminariMedicaleAdapter;
import com.zensaria.medlife.jsondata.MedLifeJSONParserArray;
import com.zensaria.medlife.listviews.ListViewExaminariMedicale;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ExaminariMedicale extends Common {
	
	/**
	 * Credentials from the intent extras, null when there are none. They are sent unchanged as
	 * request parameters.
	 */
	public String cnp 			= null;
	public String pin 			= null;
	public String card 		= null;
	
	public RelativeLayout 	overAll;

	
	public ListViewExaminariMedicaleAdapter adapter;
	/**
	 * A header row plus one row per examination. It is built on the background thread and read in
	 * updateAdaperList.
	 */
	List<ListViewExaminariMedicale>  listViewData  = new ArrayList<ListViewExaminariMedicale>();

	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examinari_medicale);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);

    	Bundle extras = getIntent().getExtras();
    	cnp = (extras != null) ? extras.getString("cnp") : null;
    	pin = (extras != null) ? extras.getString("pin") : null;
    	card = (extras != null) ? extras.getString("card") : null;
		
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
		TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
		intentTitle.setText("EXAMINARI");
		intentTitle.setTypeface(typeFaceBold);
		
		overAll = (RelativeLayout) findViewById(R.id.overAll);
		
		// When offline, only a toast appears. Without the request, updateAdaperList never runs, so
		// no adapter and no click handler are set.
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
     * True only when an active network exists and is connected. A null result from
     * getActiveNetworkInfo counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    

	
	public void updateAdaperList(){

		
		// Size 1 means only the header was added, because the server sent no entries. Size 0 means
		// the reply was empty or lacked "raspuns". Either way, the list shows just the no-data
		// row.
		if(listViewData.size() <= 1){
			listViewData.clear();
			listViewData.add(new ListViewExaminariMedicale("Nu exista date disponibile in aceasta sectiune.", "", "", "", true, 1,"") );
		}
		
		ListView listview = (ListView)findViewById(R.id.lstView);
		adapter	= new ListViewExaminariMedicaleAdapter(this, R.layout.layout_list_item_examinari_medicale, listViewData, -1) ;
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Sends the tapped row's body to the detail screen. Header and no-data rows are
				// built with an empty body, so tapping them opens an empty page.
				ListViewExaminariMedicale item = adapter.getItem(position);
				Intent intentExm = new Intent(ExaminariMedicale.this,ExaminariMedicaleDetalii.class);
				intentExm.putExtra("strHtml",item.getBody());
				startActivity(intentExm);	
			}
		});
	}
	
	   /**
	    * Fetches the examinations off the UI thread; the pre- and post-execute callbacks handle
	    * the overlay and the binding.
	    */
	   private class getIstoric extends AsyncTask<String, Void, String >{

			@Override
			protected String doInBackground(String... vString) {
				// The screen size in pixels is reported as deviceW and deviceH.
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
		        // Sends the same parameter set as the diagnosis and imaging screens, to the
		        // examinarimed method. A null or empty reply leaves listViewData empty.
		        JSONObject jsonObj = jsonNewsParser.getJSONFromUrl("https://app.healthcenter.example/index.php?obj=cont&method=examinarimed",nameValuePairs);		        

		        
		        // Verificare daca raspunsul de la server este gol.
				if (jsonObj != null && jsonObj.length() > 0 ){
		            try {
						// Throws when "raspuns" is absent; the catch below absorbs it, so no rows
						// are added.
						JSONObject raspunsServer = jsonObj.getJSONObject("raspuns");
						if( raspunsServer != null ){
				            // Header row. updateAdaperList treats a list holding only this row as
				            // having no data.
				            listViewData.add(new ListViewExaminariMedicale("Lista examinari", "", "", "", true, 1,"") );    
				            Iterator<String> iter = raspunsServer.keys();
				    		while(iter.hasNext()){
				    				String key = iter.next();
								    // Each entry is parsed in its own try, so a malformed one is
								    // dropped without losing the rest.
								    try {
								    	JSONObject val = raspunsServer.getJSONObject(key);
								    	JSONObject info = val.getJSONObject("info");
								    	
								    	// The entry's "body" is wrapped in a colour tag and kept
								    	// whole as the row body, which the detail screen renders.
								    	// The header fields come from the nested "info" object.
								    	String all = "<font color=#3577b3>"+val.getString("body")+"</font> <br>";
								    	
										listViewData.add(new ListViewExaminariMedicale(
												"<strong>Data: </strong> <font color=#aeafaf>" + info.getString("data") + "</font>",
												"<strong>Medic: </strong> <font color=#3577b3>" + info.getString("medic") + "</font>", 
												"<strong>Specialitate: </strong> <font color=#3577b3>" + info.getString("specialitate") + "</font>", 
												"<strong>Unitate: </strong> <font color=#3577b3>" + info.getString("unitate") + "</font>", 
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
				
				// The returned string is ignored; the rows travel through listViewData.
				return "OK";
			}

			@Override
			protected void onPostExecute(String result) {
				// Runs on the UI thread once the background work ends. It binds the complete list
				// first, then hides the overlay.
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
