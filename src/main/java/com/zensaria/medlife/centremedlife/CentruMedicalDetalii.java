/*
 * Shows the detail screen for one medical centre: onCreate reads a centre id and category from the
 * launching intent, loads that centre's row through the data source, and fills the heading, name,
 * address, phone, image and an HTML description from it. The phone number and coordinates are
 * stored in public fields at the end of onCreate. The click handlers showMap and callNumber read
 * those fields later, so they depend on onCreate having finished. onStart and onStop report the
 * screen's visibility to the analytics tracker.
 */
package com.zensaria.medlife.centremedlife;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;
import com.zensaria.medlife.sqlite.MedLifeTblCentreMedlife;
import com.zensaria.medlife.sqlite.MedLifeTblCentreMedlifeDataSource;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.List;

public class CentruMedicalDetalii extends Common {
	
	/* Standard attributes */
	private MedLifeTblCentreMedlifeDataSource centreMedLifeData;
	
	/**
	 * Both ids come from the extras under the keys idCentru and typeCentru. getInt yields 0 for a
	 * missing key, and 0 matches no case in the heading switch.
	 */
	public int idCentru;
	public int typeCentru;
	
	//Setup the variables for calling and map navigation
	public String phone;
	public String lat;
	public String lng;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_centru_medical_detalii);
		
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		
		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with both ids present or the next line throws.
		Bundle data = getIntent().getExtras();
		idCentru = data.getInt("idCentru");
		typeCentru = data.getInt("typeCentru");
		
		centreMedLifeData = new MedLifeTblCentreMedlifeDataSource(getApplicationContext());
		// The connection is opened for this single query and closed right after it, and everything
		// below reads only from the returned list.
		centreMedLifeData.open();
		List<MedLifeTblCentreMedlife> detaliiCentruList = centreMedLifeData.getCentruDetails(idCentru);
		
		centreMedLifeData.close();
		
		// Only the first row is used, so the query must return at least one row for this id;
		// get(0) on an empty list throws.
		MedLifeTblCentreMedlife detaliiCentru = detaliiCentruList.get(0);
		
		//Setup the fonts for this activity
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
		Typeface typeFaceRegular = Typeface.createFromAsset(getAssets(), "fonts/opensans_regular.ttf");
		Typeface typeFaceBoldCondensed = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
		Typeface typeFaceFontAwesome = Typeface.createFromAsset(getAssets(), "fonts/fontawesome.ttf");
		
		//Setup the page title
		TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
		
		// Categories 1 to 7 each set a fixed heading; any other value leaves the heading as
		// defined in the layout.
		switch (typeCentru) {
		case 1:
		    //The centre is of type hyperclinic
			intentTitle.setText("HYPERCLINICI");
			break;
		case 2:
		    //The centre is of type hospital
			intentTitle.setText("SPITALE");
			break;
		case 3:
		    //The centre is of type maternity
			intentTitle.setText("MATERNITATI");
			break;
		case 4:
		    //The centre is of type laboratory
			intentTitle.setText("LABORATARE");
			break;
		case 5:
		    //The centre is of type centre
			intentTitle.setText("CENTRE");
			break;
		case 6:
		    //The centre is of type pharmacy
			intentTitle.setText("FARMACII");
			break;
		case 7:
		    //The centre is of type medical centre
			intentTitle.setText("CENTRE MEDICALE");
			break;
		}
		
		intentTitle.setTypeface(typeFaceBold);
		
		TextView intentSubTitle = (TextView) findViewById(R.id.intentTitle);
		intentSubTitle.setText(detaliiCentru.getDenumire());
		intentSubTitle.setTypeface(typeFaceBoldCondensed);
		
		TextView address = (TextView) findViewById(R.id.txtAddress);
		address.setText(detaliiCentru.getAddress());
		address.setTypeface(typeFaceRegular);
		
		TextView faCall = (TextView) findViewById(R.id.twCallFA);
		faCall.setTypeface(typeFaceFontAwesome);
		
		TextView faMap = (TextView) findViewById(R.id.twMapFA);
		faMap.setTypeface(typeFaceFontAwesome);
		
		TextView btnCall = (TextView) findViewById(R.id.twCall);
		btnCall.setText(detaliiCentru.getPhone());
		btnCall.setTypeface(typeFaceBoldCondensed);
		
		TextView btnMap = (TextView) findViewById(R.id.twMap);
		btnMap.setTypeface(typeFaceBoldCondensed);
		
		//Setup image/icon
		ImageView image = (ImageView) findViewById(R.id.imageContainer);
		// The image name stored in the row is resolved to a drawable of this package at run time,
		// so a name "icon" becomes drawable/icon. getIdentifier returns 0 when no such drawable
		// exists.
		String imageStr = "drawable/" + detaliiCentru.getImg();
		int imageResource = getResources().getIdentifier(imageStr, null, getPackageName());
		image.setImageResource(imageResource);
		
		//Setup webview content
		String textSize = "12px";
		
		// The isTablet resource flag switches the description's base text size from 12px to 18px.
		if(getResources().getBoolean(R.bool.isTablet)) {
			textSize = "18px";
		}
		
		// The stylesheet registers the regular and bold asset fonts as web fonts and makes strong
		// and b tags use the bold face.
		String style = "@font-face { \n" + 
			    "    font-family: 'OpenSansRegular'; \n" +
			    "    src: url('file:///android_asset/fonts/opensans_regular.ttf'); \n" +
				"}" +
				
				"@font-face { \n" +
			    "    font-family: 'OpenSansBold'; \n" +
			    "    src: url('file:///android_asset/fonts/opensans_bold.ttf'); \n" +
				"}" +
			    
			    "body { font-family: 'OpenSansRegular'; font-size: " + textSize + "; margin: 0; padding: 0; } strong, b{font-family: 'OpenSansBold'; }";

		// The description from the row is placed unchanged between the body tags, so any markup it
		// holds is rendered by the WebView.
		String bodyWeb = "<html><head><style>" + style + "</style></head><body>" + detaliiCentru.getDescriere() + "</body></html>";
		
		WebView webDetail = (WebView) findViewById(R.id.webDetails);
		webDetail.loadDataWithBaseURL(null, bodyWeb, "text/html", "utf-8", null);
		
		//Setup attributes for calling and map navigation
		phone = detaliiCentru.getPhone();
		lat = detaliiCentru.getLat();
		lng = detaliiCentru.getLng();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	/*
	 * @methodname showMap
	 * @access public
	 * @param View view
	 * @purpose Method used to show a map with the current position and destination
	 * 
	 * @return void
	 */
	public void showMap(View view) {
		
		// The destination is the stored coordinates, for example lat 44.43 and lng 26.10 give
		// daddr=44.43,26.10.
		String url = "http://maps.google.com/maps?f=d&hl=en&saddr=Current Location&daddr=" + lat + "," + lng + "&dirflg=d&nav=1";

		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse(url));
		// addFlags ORs into the existing flags, so NEW_TASK from above is kept.
		// EXCLUDE_FROM_RECENTS keeps the started task out of the recent apps list.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

		// An explicit navigation component is tried first. If its package is not installed,
		// startActivity throws ActivityNotFoundException and the catch retries the same intent
		// under a second package name.
		intent.setClassName("com.google.android.apps.m4ps","com.google.android.maps.driveabout.app.NavigationActivity");
		
		try {
			startActivity(intent);
	    } catch(ActivityNotFoundException ex) {
	    	
	    	intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.driveabout.app.NavigationActivity");
	    	ex.printStackTrace();
	    	
	    	try {
	    		// If the second package is also missing, the error is only printed and no map
	    		// opens.
	    		startActivity(intent);
	    	} catch(ActivityNotFoundException ex2) {
	    		ex2.printStackTrace();
	    	}
	    }
	}
	
	public void callNumber(View view) {
		// ACTION_CALL places the call directly instead of opening the dialer, which Android allows
		// only when the app holds the call-phone permission. phone must already have been set by
		// onCreate.
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:" + phone));
		
		startActivity(callIntent);
	}
	
}
