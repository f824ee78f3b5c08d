/*
 * Screen where the user picks a birth date and either saves it as the GS_datanastere setting or
 * clears it, through MedLifeTblSettingsDataSource. onCreate sets the layout and fonts, and onStart
 * and onStop report the screen to EasyTracker. The save and reset handlers each open the data
 * source, write that one key, close it and then leave the screen with the back animation. The
 * remaining handlers either leave the screen the same way, jump to MainActivity, or start the
 * other pregnancy-guide screens on top of this one.
 */
package com.zensaria.medlife.ghiddesarcina;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.MainActivity;
import com.zensaria.medlife.R;
import com.zensaria.medlife.sqlite.MedLifeTblSettingsDataSource;
import com.google.analytics.tracking.android.EasyTracker;

public class CalendarNastere extends Common {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_calendar_nastere);
	    // The entry animation is applied right after the layout is set; every exit path below
	    // pairs with the matching back animations.
	    overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
	    
	    Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
	    
	    //Change the font for intent title
	    TextView intentTitle = (TextView)findViewById(R.id.lblTitleMain);
	    intentTitle.setText("DATA NASTERE");
	    intentTitle.setTypeface(typeFaceBold);
	    
	    //Change the font for intent title
	    TextView topTitle = (TextView)findViewById(R.id.intentTitle);
	    topTitle.setTypeface(typeFaceBold);
	    
	    Button btnSaveData = (Button)findViewById(R.id.btnSaveData);
	    btnSaveData.setTypeface(typeFaceBold);
	    Button btnResetData = (Button)findViewById(R.id.btnResetData);
	    btnResetData.setTypeface(typeFaceBold);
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
	
	public void doSaveDataAction(View v) {
		//Grab the input date
		DatePicker dpDataMenstruatie = (DatePicker)findViewById(R.id.dpDataMenstruatie);
		
		//Save the changes to the DB
		MedLifeTblSettingsDataSource dataSettings = new MedLifeTblSettingsDataSource(getApplicationContext());
    	dataSettings.open();
    	// Stored as day, month and year joined by hyphens. DatePicker months count from 0, so day
    	// 7 of the third month is saved as "7-2-" followed by the year.
    	dataSettings.setSettingsByKey("GS_datanastere",dpDataMenstruatie.getDayOfMonth()+"-"+dpDataMenstruatie.getMonth()+"-"+dpDataMenstruatie.getYear()); 
    	dataSettings.close();
		
    	// After the write, the screen closes itself with the back animation, the same exit that
    	// goBack and onBackPressed use.
    	super.onBackPressed();
	    overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
	    finish();
	}
	
	public void doResetDataAction(View v) {
		//Reset the date
		MedLifeTblSettingsDataSource dataSettings = new MedLifeTblSettingsDataSource(getApplicationContext());
    	dataSettings.open();
    	// Reset writes an empty string under the same key that the save handler fills.
    	dataSettings.setSettingsByKey("GS_datanastere",""); 
    	dataSettings.close();
    	
    	super.onBackPressed();
	    overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
	    finish();
	}
	
	
	@Override
	public void goBack(View view) {
	    super.onBackPressed();
	    overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
	    finish();
	}
	
	@Override
    public void onBackPressed() {
	    super.onBackPressed();
	    overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
	    finish();
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {    

	    // The menu key is taken over to return home. CLEAR_TOP brings an existing MainActivity
	    // forward and removes the activities above it, and returning true stops the key from being
	    // handled further.
	    if (keyCode ==KeyEvent.KEYCODE_MENU) {
	    	super.onBackPressed();
	    	overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
	    	Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
	    	return true;
	    }

	    return super.onKeyDown(keyCode, event);
	}
	
	/*
	 *  Move to:
	 *  - investigatii necesare
	 *  - sarcina pe saptamana 
	 */
	
	public void showInvestigatiiNecesareIntent(View view) { 
	    Intent investigatiiNecesareIntent = new Intent(this, InvestigatiiNecesare.class);
	    startActivity(investigatiiNecesareIntent);
	}
	
	public void showSarcinaSaptamaniIntent(View view) {  
	    Intent sarcinaSaptamaniIntent = new Intent(this, SarcinaSaptamani.class);
	    startActivity(sarcinaSaptamaniIntent);
	}
	
	@Override
	public void showHomeIntent(View view) { 
		// Unlike the back paths, this does not call super.onBackPressed. It clears the stack down
		// to MainActivity and then finishes this screen.
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
	    Intent intent = new Intent(this, MainActivity.class);
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(intent);
	    finish();
	}
	
	public void showJurnalSarcinaIntent(View view) {
	    Intent jurnalSarcinaIntent = new Intent(this, JurnalSarcina.class);
	    startActivity(jurnalSarcinaIntent);
	}
	
	public void showChecklistBagajIntent(View view) {
	    Intent checklistBagajIntent = new Intent(this, ChecklistBagaj.class);
	    startActivity(checklistBagajIntent);
	}
	
}
