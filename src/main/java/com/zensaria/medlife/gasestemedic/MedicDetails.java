/*
 * Activity that shows one medic's details. It reads the medic by the long extra "idMedic", gathers
 * the specialty names of every row sharing its parafa code and the sediu's locality, fills an HTML
 * asset template and loads it into a WebView. The schedule placeholder first gets a loading or
 * offline message. Then updateOrar fetches the schedule JSON in the background, builds a second
 * page from htmlString and reloads the WebView. The id fields, htmlString and bodyWeb are shared
 * with that task, so onCreate sets them all before calling execute.
 */
package com.zensaria.medlife.gasestemedic;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;
import com.zensaria.medlife.jsondata.MedLifeJSONParserOrar;
import com.zensaria.medlife.sqlite.MedLifeTblMedici;
import com.zensaria.medlife.sqlite.MedLifeTblMediciDataSource;
import com.zensaria.medlife.sqlite.MedLifeTblSedii;
import com.zensaria.medlife.sqlite.MedLifeTblSediiDataSource;
import com.zensaria.medlife.sqlite.MedLifeTblSpecialitati;
import com.zensaria.medlife.sqlite.MedLifeTblSpecialitatiDataSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MedicDetails extends Common {

	/**
	 * Template with specialties, locality and text size filled in, but with the schedule
	 * placeholder still in it; the task fills that placeholder starting from this string.
	 */
	String htmlString = "";
	/**
	 * Page that onPostExecute loads; the background thread writes it, and when offline it stays as
	 * the first page.
	 */
	String bodyWeb = "";
	/**
	 * Phone number from the medic row, used by callNumber(View).
	 */
	String callNumber = "";
	/**
	 * These four values, stored as strings, are the parameters of the schedule request.
	 */
	String medicIdPrv = "";
	String sediuIdPrv = "";
	String specIdPrv = "";
	String parafaPrv = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medic_details);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
		
		TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
		intentTitle.setText("LISTA MEDICI");
		intentTitle.setTypeface(typeFaceBold);
		
		TextView medicName = (TextView) findViewById(R.id.medicName);
		medicName.setTypeface(typeFaceBold);
		
		// Stays 0 when the activity was started without extras.
		long medicId = 0;
		
		Bundle medicIntentData = this.getIntent().getExtras();
		if(medicIntentData != null) {
			// Bundle.getLong returns 0 when the key is absent.
			medicId = medicIntentData.getLong("idMedic");
		}		
		
		MedLifeTblMediciDataSource mediciData = new MedLifeTblMediciDataSource(getApplicationContext());
		mediciData.open();
		MedLifeTblMedici medicDet = mediciData.getMedicDtails(medicId);
		medicIdPrv = String.valueOf(medicDet.getMediciId());
		sediuIdPrv = String.valueOf(medicDet.getMedicisediu());
		specIdPrv = medicDet.getMedicispecialitate();
		parafaPrv = medicDet.getMedicicodparafa();
		
		// Each row sharing this parafa code adds its specialty name in the loop below, so a medic
		// stored under several specialties shows all of them.
		List<MedLifeTblMedici> mediciByParafa = mediciData.getMediciByCodParafa(medicDet.getMedicicodparafa());
		mediciData.close();
		
		callNumber = medicDet.getMedicitelefon();
		
		MedLifeTblSediiDataSource sediuData = new MedLifeTblSediiDataSource(getApplicationContext());
		sediuData.open();
		MedLifeTblSedii sediuDet = sediuData.getSediuDet(medicDet.getMedicisediu());
		sediuData.close();
		
		// Begins with the grade and ", ", and every specialty adds its own ", ", so the string
		// always ends in ", " before trimming.
		String specMedic = medicDet.getMedicigrad() + ", ";
		
		if(mediciByParafa.size() > 0) {	
			for (MedLifeTblMedici tmpMedic : mediciByParafa) {
				// A data source is opened and closed for each matching row.
				MedLifeTblSpecialitatiDataSource specData = new MedLifeTblSpecialitatiDataSource(getApplicationContext());
				specData.open();
				MedLifeTblSpecialitati specInfo = specData.getSpecDetails(tmpMedic.getMedicispecialitate());
				specData.close();
				
				specMedic += specInfo.getSpecName() + ", ";
			}
		}
		
		if(!specMedic.equals("")) {
			// Drops the trailing ", ": "Primar, Cardiologie, " becomes "Primar, Cardiologie".
			specMedic = specMedic.substring(0, specMedic.length() - 2);
		}
		
		medicName.setText(medicDet.getMedicidenumire());
		
		AssetManager am = getApplicationContext().getAssets();
		InputStream is;
		String webBody = "";
		
		// If the asset cannot be read, webBody and htmlString stay empty, so both the first page
		// and the task's page are blank.
		try {
			is = am.open("html/medic_details.html");
					
			BufferedReader r = new BufferedReader(new InputStreamReader(is));
			StringBuilder total = new StringBuilder();
			String line;
			// readLine strips line breaks, so the template's lines are joined with no separator.
			while ((line = r.readLine()) != null) {
			     total.append(line);
			}
			r.close();
			
			String textSize = "12px";
			// Tablets use 18px text, which matches the sizes the task swaps into the schedule
			// HTML.
			if (getResources().getBoolean(R.bool.isTablet)) {
				textSize = "18px";
			}					
			
			htmlString = total.toString();
			htmlString = htmlString.replace("#####REPLACE_SPEC#####", specMedic);
			htmlString = htmlString.replace("#####REPLACE_ORAS#####", sediuDet.getSediiLoc());
			htmlString = htmlString.replace("#####REPLACE_SIZEBODY#####", textSize);
			
			// webBody takes the loading or offline text, while htmlString keeps the placeholder
			// for the task to fill.
			webBody = htmlString; 
			
			if(isNetworkAvailable()) {
				webBody = webBody.replace("#####REPLACE_LOADING_ORAR_NOORAR#####", "<div class=\"loading\">Se incarca orarul...</div><div class=\"sep\"></div>");
			} else {
				webBody = webBody.replace("#####REPLACE_LOADING_ORAR_NOORAR#####", "<div class=\"no-orar\">Pentru a vizualiza orarul medicului trebuie sa fiti conectat la internet.</div><div class=\"sep\"></div>");
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		WebView webDetail = (WebView) findViewById(R.id.webDetails);
		webDetail.loadDataWithBaseURL(null, webBody, "text/html", "UTF-8", null);		
		
		// Started after the first page load, so the user sees the loading or offline text until
		// onPostExecute replaces the page; offline the task leaves bodyWeb as this first page.
		bodyWeb = webBody;
		// doInBackground never reads the empty string argument.
		new updateOrar().execute("");
	}
	
	/**
	 * Fetches the schedule off the UI thread and writes bodyWeb. onPostExecute then reloads the
	 * WebView on the UI thread.
	 */
	private class updateOrar extends AsyncTask<String, Void, String>	{

        @Override
        protected void onPreExecute()   {
        	
        }

        @Override
        protected String doInBackground(final String... params) {
        	// Checked again here, so the network can be gone by now even if onCreate saw it
        	// connected; bodyWeb is then left unchanged.
        	if(isNetworkAvailable()) {
	        	MedLifeJSONParserOrar jsonOrarParser = new MedLifeJSONParserOrar();
	        	JSONObject json = jsonOrarParser.getJSONFromUrl("https://app.clinic.example/?obj=medici&method=medic-orar-new", medicIdPrv, sediuIdPrv, specIdPrv, parafaPrv);
	        	
	        	String finalStr = "";
	        	// finalStr stays "" when the JSON is null, has no keys, or has no readable "orar"
	        	// value, which leads to the "not available" message.
	        	if (json != null && json.length() > 0) {
	        		try {
	        			finalStr = json.getString("orar");
	        		} catch (JSONException e) {
	        			e.printStackTrace();
	        		}
	        	}
	        	
	        	// Starts again from htmlString because bodyWeb's placeholder was already replaced
	        	// with the loading text.
	        	bodyWeb = htmlString;
	        	
	        	if(!finalStr.equals("") && json != null && json.length() > 0) {	        		
	        		if (getResources().getBoolean(R.bool.isTablet)) {
	        			// Only exact text matches are enlarged: 12px text becomes 18px, and 14px
	        			// and 16px line heights become 20px and 22px, in line with the 18px body.
	        			finalStr = finalStr.replace("font-size: 12px;", "font-size: 18px;");
	        			finalStr = finalStr.replace("line-height: 14px;", "line-height: 20px;");
	        			finalStr = finalStr.replace("line-height: 16px;", "line-height: 22px;");
	        		}   
	        		
	        		bodyWeb = bodyWeb.replace("#####REPLACE_LOADING_ORAR_NOORAR#####", finalStr);
	        	} else {
	        		bodyWeb = bodyWeb.replace("#####REPLACE_LOADING_ORAR_NOORAR#####", "<div class=\"no-orar\">Orarul acestui medic nu este disponibil.</div><div class=\"sep\"></div>");
	        	}
        	}
            
            // The result is ignored; onPostExecute uses only bodyWeb.
            return "OK";
        }

        @Override
        protected void onProgressUpdate(final Void... values)   {
            
        }

        @Override
        protected void onPostExecute(final String result)   {
        	WebView webDetail = (WebView) findViewById(R.id.webDetails);
    		// Runs on the UI thread after doInBackground, whichever branch set bodyWeb.
    		webDetail.loadDataWithBaseURL(null, bodyWeb, "text/html", "UTF-8", null);
        }
    }
	
	/**
	 * Returns true only when there is an active network and it reports connected; a null network
	 * counts as offline.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	/**
	 * Takes a View so it can serve as a layout click handler; it dials the number from the medic
	 * row.
	 */
	public void callNumber(View view) {		
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		
		// Devices with no phone radio get a toast instead of a call.
		if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
			// The toast sits 20 pixels below the header height, so it is not drawn over the title
			// bar.
			int topOff = Math.round(getResources().getDimension(R.dimen.header_height)) + 20;
			
			Toast showMessage = Toast.makeText(getApplicationContext(), "Acest device nu are functia de a suna", Toast.LENGTH_SHORT);
			showMessage.setGravity(Gravity.TOP, 0, topOff);
			showMessage.show();
		} else {
			// ACTION_CALL places the call directly instead of opening the dialer, which requires
			// the CALL_PHONE permission.
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + callNumber));
			startActivity(callIntent);
		}
	}
}
