/*
 * Entry screen of the parental guide. It lists six sections and starts the matching activity for
 * the tapped row, passing no extras. It reports start and stop to Google Analytics through
 * EasyTracker. Leaving through goBack, the back key or the menu key sends the user to MainActivity
 * with FLAG_ACTIVITY_CLEAR_TOP, and then this screen finishes itself.
 */
package com.zensaria.medlife.ghidparental;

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
import com.google.analytics.tracking.android.EasyTracker;

public class GhidParental extends Common {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ghid_parental);	
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
		
		TextView intentTitle = (TextView)findViewById(R.id.lblTitleMain);
		intentTitle.setText("GHID PARENTAL");
		intentTitle.setTypeface(typeFaceBold);
		
		ListView listview = (ListView) findViewById(R.id.lstViewGhidParental);
		
		// Row order must match the switch below; for example, "Ce faci cand..." is position 4 and
		// starts CeFaciCand.
		ListViewText[] listViewData = new ListViewText[]
	    {
		      new ListViewText("Alaptarea si diversificarea alimentatiei", 1),
		      new ListViewText("Alimentatia copiilor", 2),
		      new ListViewText("Schema de vaccinare", 3),
		      new ListViewText("Grafice de crestere", 4),
		      new ListViewText("Ce faci cand...", 5),
		      new ListViewText("Sfaturi utile nou-nascuti", 6)		      
	    };

	    ListViewTextAdapter adapter = new ListViewTextAdapter(this, R.layout.layout_list_item, listViewData);
	    listview.setAdapter(adapter);
	   
	    listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	    	@Override
	    	public void onItemClick(AdapterView<?> parent, final View view, int position, long id){	    		
	    		// Positions 0–5 map one-to-one to the six rows, and each case builds an explicit
	    		// Intent for its section screen.
	    		switch (position) {
					case 0:
						Intent alaptDiverIntent = new Intent(GhidParental.this, AlaptareaSiDiversificarea.class);				
						startActivity(alaptDiverIntent);				
						break;
					case 1:
						Intent alimIntent = new Intent(GhidParental.this, Alimentatia.class);				
						startActivity(alimIntent);				
						break;
					case 2:
						Intent schemaIntent = new Intent(GhidParental.this, SchemaDeVaccinare.class);				
						startActivity(schemaIntent);				
						break;
					case 3:
						Intent graficIntent = new Intent(GhidParental.this, GraficeCrestere.class);				
						startActivity(graficIntent);				
						break;
					case 4:
						Intent cefacicandIntent = new Intent(GhidParental.this, CeFaciCand.class);				
						startActivity(cefacicandIntent);				
						break;
					case 5:
						Intent sfaturiIntent = new Intent(GhidParental.this, SfaturiNouNascuti.class);				
						startActivity(sfaturiIntent);				
						break;
				}
	    	}	    	
	    });			
	}
	
	@Override
	public void onStart() {
	   // activityStart here is paired with activityStop in onStop, so analytics records the period
	   // this screen is visible.
	   super.onStart();
	   EasyTracker.getInstance(this).activityStart(this);  
	}

	@Override
	public void onStop() {
	   super.onStop();
	   EasyTracker.getInstance(this).activityStop(this);
	}
	
	/**
	 * Runs the default back handling first, then the back animation, then explicitly starts
	 * MainActivity. FLAG_ACTIVITY_CLEAR_TOP reuses a MainActivity already in the task and removes
	 * activities above it. finish() keeps this screen from staying on the stack.
	 */
	@Override
	public void goBack(View v){
		super.onBackPressed();
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		
		Intent intent = new Intent(GhidParental.this, MainActivity.class);				
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Empty override, so the inherited handler does nothing while this screen is shown.
	 */
	@Override
	public void showGhidParentalIntent(View v) {		
	}
	
	/**
	 * Same steps as goBack, so the hardware back key and the goBack handler lead to the same
	 * place.
	 */
	@Override
	public void onBackPressed() {		
		super.onBackPressed();
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		
		Intent intent = new Intent(GhidParental.this, MainActivity.class);				
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is consumed (true is returned) and navigates back exactly like goBack; all
		// other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			super.onBackPressed();
			overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);			
			Intent intent = new Intent(GhidParental.this, MainActivity.class);				
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return true;
	    }
	    return super.onKeyDown(keyCode, event);
	    
	}
	
}
