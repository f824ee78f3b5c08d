/*
 * Shows three investigation categories and a toggle, and opens the item screen for the chosen
 * category with a typeId extra. A change listener keeps the toggle's state in selectedSex, and the
 * click listener reads that field to choose between ids 1 to 3 and 4 to 6. The remaining methods
 * only move between screens.
 */
package com.zensaria.medlife.pentrusanatateata;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.MainActivity;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.ListViewTextAdapter;
import com.zensaria.medlife.ghiddesarcina.ChecklistBagaj;
import com.zensaria.medlife.ghiddesarcina.JurnalSarcina;
import com.zensaria.medlife.ghiddesarcina.SarcinaSaptamani;
import com.zensaria.medlife.listviews.ListViewText;
import com.google.analytics.tracking.android.EasyTracker;

public class InvestigatiiNecesareSanatateList extends Common {

	
	/**
	 * 0 while the toggle is unchecked, 1 while it is checked; only the item click listener reads
	 * it.
	 */
	private int selectedSex;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_investigatii_necesare_sanatate_list);		
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		
		//Typeface custom fonts
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
		
		//Intent title
		TextView intentTitle = (TextView)findViewById(R.id.lblTitleMain);
		intentTitle.setText("INVESTIGATII");
		intentTitle.setTypeface(typeFaceBold);
		
		//Toggle button for sex selection
		final ToggleButton sexChoose = (ToggleButton)findViewById(R.id.sexChoose);
		
		// The value follows every change of the toggle, including its checked state restored
		// after a recreation.
		selectedSex = 0; // Default: toggle unchecked
		sexChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton view, boolean isChecked) {
				// Reads the toggle itself, which gives the same value as the isChecked argument.
				if(sexChoose.isChecked()){
					selectedSex = 1;
				} else {
					selectedSex = 0;
				}
			}
		});
		
		//Data for listview
		ListView listview = (ListView)findViewById(R.id.lstViewInvestigatii);		
		// Final so the click listener can index it; the row position is used as the array index,
		// so the order of entries decides which id each row sends.
		final ListViewText listViewData[] = new ListViewText[] {
	    		new ListViewText("Ambulatoriu", 1),
	    		new ListViewText("Laborator", 2),
	    		new ListViewText("Imagistica", 3),
    	};
		//Custom Adapter
		ListViewTextAdapter adapter = new ListViewTextAdapter(this, R.layout.layout_list_item, listViewData);		
		listview.setAdapter(adapter);
		
		
		//On click method for listview; the second sex uses type ids shifted by 3
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {			
				ListViewText tmp = listViewData[position];
				Intent investigatiiNecesareIntent = new Intent(InvestigatiiNecesareSanatateList.this, InvestigatiiNecesareSanatateItems.class);
				// Unchecked sends the category id unchanged; checked adds 3, so Laborator with id
				// 2 becomes 5 and the item screen loads type 5 rows.
				if(selectedSex == 0){
					investigatiiNecesareIntent.putExtra("typeId", tmp.getId());
				} else {
					investigatiiNecesareIntent.putExtra("typeId", tmp.getId() + 3);
				}				
				// This screen is not finished, so it stays beneath the item screen.
				startActivity(investigatiiNecesareIntent);
			}
		});
				
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Tracking starts here and stops in onStop, so each visible period of the screen is
		// paired.
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	//Go to previous act
	@Override
	public void goBack(View view){
		super.onBackPressed();
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);	
		this.finish();
	}	
	
	//For the device back button
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);	
		this.finish();
	}
		
	//Handle the Menu button: go to the home screen
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Menu goes back and then opens MainActivity with CLEAR_TOP, which removes screens
			// above an existing MainActivity; other keys go to the superclass.
			super.onBackPressed();
			overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		    this.finish();
		    handled = true;
		} else {
	        handled = super.onKeyDown(keyCode, event);
	    }
	    return handled;
	}
	//----------------- Footer -----------------
	//--Investigatii necesare
	public void showInvestigatiiNecesareIntent(View view){
		// Goes back rather than starting a new activity.
		super.onBackPressed();
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);	
		this.finish();
		
	}
	//--Sarcina saptamani
	public void showSarcinaSaptamaniIntent(View view){
		Intent sarcinaSaptamaniIntent = new Intent(this, SarcinaSaptamani.class);
		startActivity(sarcinaSaptamaniIntent);
	}
	//--HOME
	@Override
	public void showHomeIntent(View view){
		// CLEAR_TOP brings an existing MainActivity to the front and drops the screens above it,
		// and this screen is finished as well.
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		Intent home = new Intent(this, MainActivity.class);
		home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(home);		
		this.finish();
	}
	//--Jurnal Sarcina
	public void showJurnalSarcinaIntent(View view){
		Intent jurnalSarcinaIntent = new Intent(this, JurnalSarcina.class);
		startActivity(jurnalSarcinaIntent);
		
	}
	//--Checklist Bagaj
	public void showChecklistBagajIntent(View view){
		Intent checklistBagajIntent = new Intent(this, ChecklistBagaj.class);
		startActivity(checklistBagajIntent);
	}

}
