/*
 * Account hub screen with three tappable rows: one opens the AmCont login, one opens the ContulTau
 * menu, and one opens WebPage on a fixed page passed in the "urlToShow" extra. Back, the back
 * button in the layout and the menu key all leave through the same steps: run the default back
 * handling, play the back transition, start MainActivity with FLAG_ACTIVITY_CLEAR_TOP and finish.
 * showContulTauIntent is overridden with an empty body so the shared account action does nothing
 * here.
 */
package com.zensaria.medlife.contultau;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.MainActivity;
import com.zensaria.medlife.R;
import com.zensaria.medlife.WebPage;
import com.google.analytics.tracking.android.EasyTracker;

public class ContulMeu extends Common {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contul_meu);
		// Applied right after setContentView so this screen opens with the custom enter and leave
		// animations.
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		
		Typeface typeFaceBold 		= Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
		Typeface typeFaceFA 	= Typeface.createFromAsset(getAssets(), "fonts/fontawesome.ttf");
		
		TextView intentTitle 		= (TextView)findViewById(R.id.lblTitleMain);
		intentTitle.setText("CONTUL TAU");
		intentTitle.setTypeface(typeFaceBold);
		
		// One variable is reused to give each of the six row and button icons the icon font.
		TextView tvFa 		= (TextView)findViewById(R.id.tvAmContFa);
		tvFa.setTypeface(typeFaceFA);
		
		tvFa 					= (TextView)findViewById(R.id.tvVeziAnalizaFa);
		tvFa.setTypeface(typeFaceFA);
		
		tvFa 					= (TextView)findViewById(R.id.tvNuAmContFa);
		tvFa.setTypeface(typeFaceFA);
		
		tvFa 					= (TextView)findViewById(R.id.tvAmContBtnFa);
		tvFa.setTypeface(typeFaceFA);
		
		tvFa 					= (TextView)findViewById(R.id.tvVeziAnalizaBtnFa);
		tvFa.setTypeface(typeFaceFA);
		
		tvFa 					= (TextView)findViewById(R.id.tvNuAmContBtnFa);
		tvFa.setTypeface(typeFaceFA);
		
		// Each row opens its own target and leaves this screen on the stack, so back from the
		// target returns here.
		View llAmCont = (View)findViewById(R.id.llAmCont);
		llAmCont.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent amContIntent = new Intent(ContulMeu.this, AmCont.class);
				startActivity(amContIntent);
			}
		});
		
		View llVeziAnaliza = (View)findViewById(R.id.llVeziAnaliza);
		llVeziAnaliza.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent contulTauIntent = new Intent(ContulMeu.this, ContulTau.class);
				startActivity(contulTauIntent);
			}
		});
		
		View llNuAmCont = (View)findViewById(R.id.llNuAmCont);
		llNuAmCont.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intentWebPage = new Intent(ContulMeu.this, WebPage.class);
				// WebPage receives the address to open under the "urlToShow" key.
				intentWebPage.putExtra("urlToShow", "https://www.clinic.example/cont-pacient/nu-am-cont");
				startActivity(intentWebPage);
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Google Analytics
		EasyTracker.getInstance(this).activityStart(this);  
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		// Google Analytics
		EasyTracker.getInstance(this).activityStop(this);  
	}
	
	/* =========================================================
	 * GO BACK TO MAIN ACTIVITY
	 * =========================================================
	 */
	
	@Override
	public void goBack(View view) {
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the task to the front and
		// removes the activities above it, so leaving this hub lands on the main screen.
		super.onBackPressed();
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/* =========================================================
	 * GO BACK TO MAIN ACTIVITY
	 * =========================================================
	 */
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key repeats the back steps; other keys go to the default handling, and
		// returning true marks the menu key as handled.
		boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			super.onBackPressed();
			overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
			
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}

		return ret;
	}
	
	// Already on the account screen, so nothing to open
	@Override
	public void showContulTauIntent(View view) {
	}
}
