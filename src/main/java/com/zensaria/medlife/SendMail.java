/*
 * Shows a mail screen with fonts loaded from assets. When launched with a non-zero idNoutate
 * extra, it fills the body with that news item's name and link followed by a sign-off, read from
 * the local news table. Back, the menu key and the home button all return to MainActivity with
 * CLEAR_TOP and finish this screen, using the reverse transition animations. The other header
 * buttons open section screens on top of it.
 */
package com.zensaria.medlife;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zensaria.medlife.centremedlife.CentreMedicaleOrase;
import com.zensaria.medlife.contultau.ContulMeu;
import com.zensaria.medlife.noutati.Noutati;
import com.zensaria.medlife.sqlite.MedLifeTblNews;
import com.zensaria.medlife.sqlite.MedLifeTblNewsDataSource;
import com.zensaria.medlife.sunalamedlife.SunaMedlife;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.List;

public class SendMail extends Common {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_mail);
		
		// Forward animation, paired with the back animations used on every path that leaves to
		// MainActivity.
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		
		// Keeps the soft keyboard hidden when the screen opens, even though it has an email field.
		getWindow().setSoftInputMode(
			      WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
		Typeface typeFaceRegular = Typeface.createFromAsset(getAssets(), "fonts/opensans_regular.ttf");
		
		
		TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
		intentTitle.setText("TRIMITE MAIL");
		intentTitle.setTypeface(typeFaceBold);
		
		TextView topTitle = (TextView)findViewById(R.id.intentTitle);
		topTitle.setTypeface(typeFaceBold);
		
		EditText email = (EditText) findViewById(R.id.email);
		email.setTypeface(typeFaceBold);
		
		TextView textSugestii = (TextView) findViewById(R.id.body);
		textSugestii.setTypeface(typeFaceRegular);
		
		// Requires the launching intent to carry extras; an absent idNoutate key reads as 0 and
		// leaves the body untouched.
		int idNoutate = getIntent().getExtras().getInt("idNoutate");
		
		if(idNoutate != 0){
			MedLifeTblNewsDataSource noutatiData = new MedLifeTblNewsDataSource(getApplicationContext());
			noutatiData.open();
			
			List<MedLifeTblNews> detaliiNewsList = noutatiData.getnewsDetails(idNoutate);
			
			noutatiData.close();
			
			// Only the first row returned for the id is used.
			MedLifeTblNews detaliiNews = detaliiNewsList.get(0);
			
			textSugestii.setText("\n\n"+detaliiNews.getNewsName()+"\n\n"+detaliiNews.getNewsUrl()+"\n\n\nTrimis de pe Android\nHealthPoint\n");
			
			
		}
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
	

	@Override
	public void goBack(View view) {

		
		// Runs the normal back handling first, then starts MainActivity with CLEAR_TOP, which
		// clears screens above an existing home instance.
		super.onBackPressed();
		
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		
		// Do something in response to button
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

	    startActivity(intent);
		finish();

	}
	
	/**
	 * Follows the same path as goBack, so hardware back and the on-screen back button behave
	 * alike.
	 */
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
		overridePendingTransition(R.anim.animation_back_enter,
				R.anim.animation_back_leave);

		// Do something in response to button

		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

		// The menu key acts like back and returns true so the event goes no further.
		case KeyEvent.KEYCODE_MENU:
			

			super.onBackPressed();
			overridePendingTransition(R.anim.animation_back_enter,
					R.anim.animation_back_leave);

			// Do something in response to button

			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();

			return true;

		default:
			// Do nothing
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void showNewsIntent(View view){
		
		Intent newsIntent = new Intent(this, Noutati.class);
		startActivity(newsIntent);
	}
	
	@Override
	public void showContulTauIntent(View view){
		Intent contulTauIntent = new Intent(this, ContulMeu.class);
		startActivity(contulTauIntent);
	}
	
	@Override
	public void showHomeIntent(View view){
		// Do something in response to button

		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		// Here the back animation is applied after finish(), whereas goBack and onBackPressed
		// apply it before starting MainActivity.
		overridePendingTransition(R.anim.animation_back_enter,
				R.anim.animation_back_leave);
	}
	
	@Override
	public void showCentreIntent(View view){
		Intent centreIntent = new Intent(this, CentreMedicaleOrase.class);
		startActivity(centreIntent);
	}
	
	/**
	 * Opens SunaMedlife on top of this screen without finishing it, unlike the home and back
	 * paths.
	 */
	public void showCallIntent(View view){
		Intent callIntent = new Intent(this, SunaMedlife.class);
		startActivity(callIntent);
	}
	
}
