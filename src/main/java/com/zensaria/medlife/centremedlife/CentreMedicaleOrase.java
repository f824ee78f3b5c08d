/*
 * Lists the cities that have medical centres and opens CentreMedicale for the chosen one, passing
 * the city's title and id. Start and stop are reported to the EasyTracker analytics. Pressing
 * back, the goBack button or the menu key all return to MainActivity with the activities above it
 * cleared.
 */
package com.zensaria.medlife.centremedlife;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.MainActivity;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.ListViewTextAdapter;
import com.zensaria.medlife.listviews.ListViewText;
import com.zensaria.medlife.sqlite.MedLifeTblCentreMedlifeDataSource;
import com.google.analytics.tracking.android.EasyTracker;

public class CentreMedicaleOrase extends Common{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_centre_medicale);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		Typeface typeFaceBold= Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
		        
		TextView intentTitle = (TextView)findViewById(R.id.lblTitleMain);
		intentTitle.setText("CENTRE MEDLIFE");
		intentTitle.setTypeface(typeFaceBold);
		
		// The table is populated here as well, with the same open, populate and close order as
		// CentreMedicale.
		MedLifeTblCentreMedlifeDataSource centreMedLifeData=new MedLifeTblCentreMedlifeDataSource(getApplicationContext());
		centreMedLifeData.open();
		centreMedLifeData.populateTable();
		centreMedLifeData.close();
		final ListView listview = (ListView) findViewById(R.id.lstViewCentre);
		
		// These ids are the idType values that CentreMedicale switches on, and they do not follow
		// list order. For example, Covasna is 11 and Dolj is 13 although they are sixth and
		// seventh.
		ListViewText[] listViewData = {
				new ListViewText("Arad",1),
				new ListViewText("Brasov",2),
				new ListViewText("Bucuresti",3),
				new ListViewText("Cluj",4),
				new ListViewText("Constanta",5),
				new ListViewText("Covasna",11),
				new ListViewText("Dolj",13),
				new ListViewText("Galati",6),
				new ListViewText("Hunedoara",8),
				new ListViewText("Iasi",9),
				new ListViewText("Mures",10),
				new ListViewText("Timis",12),
		};
		ListViewTextAdapter adapter=new ListViewTextAdapter(this, R.layout.layout_list_item, listViewData);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListViewTextAdapter adapter = (ListViewTextAdapter) parent.getAdapter();
				// CentruMedical lowercases this title to query centres by city, so renaming an
				// entry here changes which rows that query finds.
				String orasDenumire = adapter.getItem(position).getTitle();
				int idType = adapter.getItem(position).getId();
				
				Intent intentCentruMedical=new Intent(CentreMedicaleOrase.this,CentreMedicale.class);
				intentCentruMedical.putExtra("orasDenumire", orasDenumire);
				intentCentruMedical.putExtra("idType", idType);
				startActivity(intentCentruMedical);
			}
		});
	}
	/**
	 * Paired with onStop so that each visible period of this screen is reported to the analytics
	 * tracker.
	 */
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
	/**
	 * Runs the default back handling and plays the back transition. It then starts MainActivity
	 * with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance comes forward with the activities
	 * above it removed.
	 */
	public void goBack(View v){
		super.onBackPressed();
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
        Intent intent=new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
		finish();
	}
	public void showCentreIntent(View v){
		
	}
	/**
	 * The back key takes the same path as goBack, so both leave this screen for MainActivity.
	 */
	@Override 
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
        Intent intent=new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
	        // The menu key is treated as back and the event is consumed; all other keys go to the
	        // default handling.
	        if (keyCode == KeyEvent.KEYCODE_MENU) {
	        	super.onBackPressed();
	        	overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
	        	Intent intent=new Intent(this, MainActivity.class);
	        	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	startActivity(intent);
	        	finish();
	        	return true;
	        }
	    return super.onKeyDown(keyCode, event);
	}
	
}
