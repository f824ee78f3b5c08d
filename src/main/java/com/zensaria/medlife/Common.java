/*
 * Base activity with behaviour shared by the app's screens: analytics tracking tied to onStart and
 * onStop, a back step that plays a reverse animation and closes the screen, and click handlers
 * that open each section. An activity extending this class gets these handlers, so its layouts can
 * name them. The menu key and the home handler go back to MainActivity and clear what sits above
 * it. The section handlers stack the new screen on top of the current one.
 */
package com.zensaria.medlife;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.zensaria.medlife.centremedlife.CentreMedicaleOrase;
import com.zensaria.medlife.contultau.ContulMeu;
import com.zensaria.medlife.gasestemedic.GasesteMedic;
import com.zensaria.medlife.ghiddesarcina.GhidSarcina;
import com.zensaria.medlife.ghidparental.GhidParental;
import com.zensaria.medlife.noutati.Noutati;
import com.zensaria.medlife.pentrusanatateata.PentruSanatateaTa;
import com.zensaria.medlife.sunalamedlife.SunaMedlife;
import com.google.analytics.tracking.android.EasyTracker;

public class Common extends Activity {

	public void onStart() {
		super.onStart();
		// Report the activity start to analytics
		EasyTracker.getInstance(this).activityStart(this);
	}

	public void onStop() {
		super.onStop();
		// Stop the analytics tracking
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	/**
	 * Has the View parameter needed by a layout onClick attribute. It repeats the onBackPressed
	 * sequence: the reverse animation is set right after the system back step so that it applies
	 * to that transition.
	 */
	public void goBack(View view){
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
		public boolean onKeyDown(int keyCode, KeyEvent event)  {
		    // the menu key returns to the main screen
		    if ( keyCode == KeyEvent.KEYCODE_MENU )   {
		    	// Only the menu key is handled here. FLAG_ACTIVITY_CLEAR_TOP drops any screens
		    	// above an existing MainActivity, and returning true marks the key as consumed.
		    	// Every other key gets the default handling below.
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
		
		/**
		 * Each show method is public, void and takes one View, the signature a layout onClick
		 * attribute needs. Each starts its screen without finishing this one, so back returns
		 * here.
		 */
		public void showCentreIntent(View v){
			Intent centreIntent = new Intent(this, CentreMedicaleOrase.class);
			startActivity(centreIntent);
		}
		
		public void showGasesteMedicIntent(View v){
			Intent gasesteMedicIntent = new Intent(this, GasesteMedic.class);
			startActivity(gasesteMedicIntent);
		}
		
		public void showCallMedlifeIntent(View v){
			Intent myIntent = new Intent(this, SunaMedlife.class);
			startActivity(myIntent);
		}
		
		public void showContulTauIntent(View v){
			Intent contulTauIntent = new Intent(this, ContulMeu.class);
			startActivity(contulTauIntent);
		}
		
		public void showNewsIntent(View v){
			Intent newsIntent = new Intent(this, Noutati.class);
			startActivity(newsIntent);
		}
		public void showSanatateaIntent(View v){
			Intent sanatateaIntent = new Intent(this, PentruSanatateaTa.class);
			startActivity(sanatateaIntent);
		}
		public void showGhidSarcinaIntent(View v){
			Intent ghidSarcinaIntent = new Intent(this, GhidSarcina.class);
			startActivity(ghidSarcinaIntent);
		}
		
		public void showGhidParentalIntent(View v){
			Intent ghidParentalIntent = new Intent(this, GhidParental.class);
			startActivity(ghidParentalIntent);
		}
		
		/**
		 * Unlike the other show methods, this one also finishes the current screen. The animation
		 * is set after startActivity and finish so it applies to that transition.
		 */
		public void showHomeIntent(View v){
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
	
		}
	
}
