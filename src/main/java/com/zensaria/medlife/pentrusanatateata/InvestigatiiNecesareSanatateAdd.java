/*
 * Lets the user type the name of a new analysis and saves it under the type id received from the
 * screen that opened this one. onCreate reads the typeId extra and styles the views. adaugaAnaliza
 * checks the trimmed text, writes it through the data source in an open, add, close sequence, and
 * then leaves the screen. The back, home, menu and footer handlers only move between screens and
 * hold no data.
 */
package com.zensaria.medlife.pentrusanatateata;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.MainActivity;
import com.zensaria.medlife.R;
import com.zensaria.medlife.ghiddesarcina.ChecklistBagaj;
import com.zensaria.medlife.ghiddesarcina.JurnalSarcina;
import com.zensaria.medlife.ghiddesarcina.SarcinaSaptamani;
import com.zensaria.medlife.sqlite.MedLifeTblInvestigatiiSanatateDataSource;
import com.google.analytics.tracking.android.EasyTracker;

public class InvestigatiiNecesareSanatateAdd extends Common {
	

	private EditText txtAnalizaDenumire;
	/**
	 * Stays -1 only until onCreate runs; from then on it is the typeId extra, or 0 when the intent
	 * has no extras or lacks that key.
	 */
	private int typeId = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_investigatii_necesare_sanatate_add);		
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);		
		//Typeface custom fonts
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
		//Intent title
		TextView intentTitle = (TextView)findViewById(R.id.lblTitleMain);
		intentTitle.setTypeface(typeFaceBold);
		intentTitle.setText("ADAUGA ANALIZA");
		//All intents title
		TextView title = (TextView)findViewById(R.id.intentTitle);		
		title.setTypeface(typeFaceBold);	
		//Get all extras from intent
		Bundle data = getIntent().getExtras();		
		typeId = data!=null ? data.getInt("typeId"): 0;
		//initialization
		txtAnalizaDenumire = (EditText)findViewById(R.id.txtAnalizaDenumire);
		txtAnalizaDenumire.setTypeface(typeFaceBold);
		Button btnAddAnaliza = (Button)findViewById(R.id.btnAddAnaliza);		
		btnAddAnaliza.setTypeface(typeFaceBold);		
	}
	
	/**
	 * Takes the clicked View; the text is trimmed before the check, so whitespace-only input
	 * counts as empty and surrounding spaces are never stored.
	 */
	public void adaugaAnaliza(View v){
		String text = txtAnalizaDenumire.getText().toString().trim();
		// Pixel offset that puts the toast just below the header: the header dimension is rounded
		// and 20 px added, so a 48 px header places it 68 px from the top.
		int topOff = Math.round(getResources().getDimension(R.dimen.header_height)) + 20;		
		Toast showMessage;
		
		if(text.equals("")){
			showMessage = Toast.makeText(getApplicationContext(), "Campul denumire analiza nu poate fi gol", Toast.LENGTH_SHORT);
			showMessage.setGravity(Gravity.TOP, 0, topOff);
			showMessage.show();
		} else {
			MedLifeTblInvestigatiiSanatateDataSource invObj = new MedLifeTblInvestigatiiSanatateDataSource(getApplicationContext());
			// The data source is opened only for this single insert and closed right after; the
			// type id is stored as its decimal string.
			invObj.open();
			invObj.addAnaliza(text, String.valueOf(typeId));
			invObj.close();
			// When the list screen opened this one, going back makes that screen's onResume reload
			// its rows, so the new entry shows up there without a returned result.
			super.onBackPressed();
			overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);	
			this.finish();
		}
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
	
	//----- Intents onclick
	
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
		// The Menu key leaves this screen and opens MainActivity with CLEAR_TOP, which removes any
		// activities above an existing MainActivity in the task; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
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
		// Goes back instead of starting an activity, so no new screen is pushed on the stack.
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
