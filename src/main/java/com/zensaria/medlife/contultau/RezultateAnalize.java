/*
 * Lets a patient enter a CNP and a request code, checks them, fetches the lab result in the
 * background and then opens the details screen with the returned JSON. onCreate styles the views
 * and makes a touch on the terms text slide a terms panel up and set termsOn. goBack,
 * onBackPressed and the menu key all check termsOn first, and slide the panel back down instead of
 * leaving. doAutentificareAction copies the two fields into txtCnpS and txtCodCerereS, which
 * getAnaliza reads later. getAnaliza sets toastMsg while it works, and onPostExecute shows that
 * message and then clears it.
 */
package com.zensaria.medlife.contultau;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.MainActivity;
import com.zensaria.medlife.R;
import com.zensaria.medlife.jsondata.MedLifeJSONParserAnaliza;

import org.json.JSONException;
import org.json.JSONObject;

public class RezultateAnalize extends Common {
	/**
	 * Holds the CNP text that doAutentificareAction copies from the form; getAnaliza reads it, so
	 * it must be set before the task starts.
	 */
	private String txtCnpS;
	private String txtCodCerereS;
	/**
	 * Written by doInBackground, then shown and reset to empty by onPostExecute; an empty value
	 * means no toast is shown.
	 */
	public String toastMsg = "";
	/**
	 * True while the terms panel is on screen; back and menu use it to choose between closing the
	 * panel and leaving the screen.
	 */
	boolean termsOn = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_rezultate_analize);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);

		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),
				"fonts/opensans_cond_bold.ttf");

		final TextView lblTitle = (TextView) findViewById(R.id.lblTitleMain);
		lblTitle.setText("CONT PACIENT");
		lblTitle.setTypeface(typeFaceBold);

		final TextView intentTitle = (TextView) findViewById(R.id.intentTitle);
		intentTitle.setTypeface(typeFaceBold);

		final TextView txtCnp = (TextView) findViewById(R.id.txtCnp);
		txtCnp.setTypeface(typeFaceBold);

		final TextView txtCodCerere = (TextView) findViewById(R.id.txtCodCerere);
		txtCodCerere.setTypeface(typeFaceBold);

		final TextView acordTop = (TextView) findViewById(R.id.acordTop);
		acordTop.setTypeface(typeFaceBold);
		acordTop.setTextColor(getResources().getColor(R.color.list_view_text_vaccinarea_color));

		// Reset on every creation, so a recreated activity starts with the panel treated as
		// closed.
		termsOn = false;
		
		final TextView acordTerms = (TextView) findViewById(R.id.acordTerms);
		acordTerms.setTypeface(typeFaceBold);
		acordTerms.setTextColor(getResources().getColor(R.color.app_button_normal_color));

		acordTerms.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final ScrollView overTermeniConditii = (ScrollView) findViewById(R.id.overTermeniConditii);
				
				overTermeniConditii.setVisibility(View.VISIBLE);
				DisplayMetrics displaymetrics = new DisplayMetrics();
				RezultateAnalize.this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
				
				// Starts the panel one screen height below its laid-out place and moves it up to
				// offset 0; on a 1920-pixel-tall display it starts 1920 px lower.
				TranslateAnimation slide = new TranslateAnimation(0,0,displaymetrics.heightPixels,0);
				slide.setDuration(500);
				// Keeps the panel at its end position once the 500 ms slide has finished.
				slide.setFillAfter(true);
				overTermeniConditii.startAnimation(slide);
				
				termsOn = true;
				// Returning true consumes the touch event, so it does not reach other handlers.
				return true;
			}
		});
		
		final Button btnDoAutentificare = (Button) findViewById(R.id.btnDoAutentificare);
		btnDoAutentificare.setTypeface(typeFaceBold);

		// Starts both values as empty strings, so the equals checks in doAutentificareAction never
		// run on null.
		txtCnpS = "";
		txtCodCerereS = "";
	}

	public void doAutentificareAction(View v) {
		final EditText txtCnp = (EditText) findViewById(R.id.txtCnp);
		final EditText txtCodCerere = (EditText) findViewById(R.id.txtCodCerere);
		final ToggleButton acordBtn = (ToggleButton) findViewById(R.id.acordBtn);

		// If a view is missing, the fields keep their previous values (empty at first), and the
		// empty check below then reports the missing field.
		try {
			this.txtCnpS = txtCnp.getText().toString();
			this.txtCodCerereS = txtCodCerere.getText().toString();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
		// Vertical toast offset is the header height in pixels, rounded, plus 20; a 56.4 px header
		// gives 76.
		final int topOff = Math.round(this.getResources().getDimension(R.dimen.header_height)) + 20;

		// The checks run in this order and only the first failing one shows a toast; the request
		// is sent only when every check passes. A 12-character CNP, for example, gets the "not
		// valid" message before the request code is even looked at.
		if (this.txtCnpS.equals("")) {
			Toast showMessage = Toast.makeText(getApplicationContext(),
					"Campul CNP trebuie completat", Toast.LENGTH_SHORT);
			showMessage.setGravity(Gravity.TOP, 0, topOff);
			showMessage.show();
		} else if(this.txtCnpS.length() != 13){
			Toast showMessage = Toast.makeText(getApplicationContext(),
					"CNP - ul nu este valid", Toast.LENGTH_SHORT);
			showMessage.setGravity(Gravity.TOP, 0, topOff);
			showMessage.show();
		} else if (this.txtCodCerereS.equals("")) {
			Toast showMessage = Toast.makeText(getApplicationContext(),
					"Campul COD CERERE trebuie completat", Toast.LENGTH_SHORT);
			showMessage.setGravity(Gravity.TOP, 0, topOff);
			showMessage.show();
		} else if (acordBtn.isChecked()) {
			Toast showMessage = Toast.makeText(getApplicationContext(),
					"Trebuie sa fiti de acord cu Termenii si conditiile", Toast.LENGTH_SHORT);
			showMessage.setGravity(Gravity.TOP, 0, topOff);
			showMessage.show();
		} else if(!isNetworkAvailable()){
			Toast showMessage = Toast.makeText(getApplicationContext(),
					"Pentru a trece mai departe este nevoie de o conexiune la internet", Toast.LENGTH_SHORT);
			showMessage.setGravity(Gravity.TOP, 0, topOff);
			showMessage.show();
		} else {
			// doInBackground ignores the argument and reads txtCnpS and txtCodCerereS from the
			// activity.
			new getAnaliza().execute("");
		}
	}

	/**
	 * True only when there is an active network and it reports connected; a null active network
	 * counts as offline.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return  activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	@Override
	public void goBack(View view) {
		// While the panel is shown, back hides it with an animation instead of finishing the
		// activity.
		if(termsOn){
			final ScrollView overTermeniConditii = (ScrollView) findViewById(R.id.overTermeniConditii);
			
			// The panel stays visible during the slide out; onAnimationEnd hides it and clears
			// termsOn, so termsOn stays true for the whole 500 ms.
			overTermeniConditii.setVisibility(View.VISIBLE);
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			
			// Mirror of the opening slide: from offset 0 down by one screen height.
			TranslateAnimation slide = new TranslateAnimation(0,0,0,displaymetrics.heightPixels);
			slide.setDuration(500);
			slide.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					termsOn = false;
					overTermeniConditii.setVisibility(View.INVISIBLE);
				}
			});
			overTermeniConditii.startAnimation(slide);
		} else {
			// With no panel open, the activity finishes and plays the reverse transition.
			super.onBackPressed();
			overridePendingTransition(R.anim.animation_back_enter,	R.anim.animation_back_leave);
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Same handling as goBack, for the hardware back key.
		if(termsOn){
			final ScrollView overTermeniConditii = (ScrollView) findViewById(R.id.overTermeniConditii);
			
			overTermeniConditii.setVisibility(View.VISIBLE);
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			
			TranslateAnimation slide = new TranslateAnimation(0,0,0,displaymetrics.heightPixels);
			slide.setDuration(500);
			slide.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					termsOn = false;
					overTermeniConditii.setVisibility(View.INVISIBLE);
				}
			});
			overTermeniConditii.startAnimation(slide);
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.animation_back_enter,	R.anim.animation_back_leave);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key works like back, except that when it leaves it also starts MainActivity
		// with FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing MainActivity.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if(termsOn){
				final ScrollView overTermeniConditii = (ScrollView) findViewById(R.id.overTermeniConditii);
				
				overTermeniConditii.setVisibility(View.VISIBLE);
				DisplayMetrics displaymetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
				
				TranslateAnimation slide = new TranslateAnimation(0,0,0,displaymetrics.heightPixels);
				slide.setDuration(500);
				slide.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						termsOn = false;
						overTermeniConditii.setVisibility(View.INVISIBLE);
					}
				});
				overTermeniConditii.startAnimation(slide);
			} else {
				super.onBackPressed();
			
				overridePendingTransition(R.anim.animation_back_enter,
						R.anim.animation_back_leave);
	
				Intent intent = new Intent(this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}

			// The menu key is consumed in both branches; other keys get the default handling.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}	

	// ////////////////////////////////////
	// ////// getanaliza
	private class getAnaliza extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			MedLifeJSONParserAnaliza jsonNewsParser = new MedLifeJSONParserAnaliza();
			JSONObject json;

			// Sends the CNP and request code to the account endpoint and gets the parsed JSON
			// reply.
			json = jsonNewsParser
					.getJSONFromUrl(
							"https://app.clinic.example/?obj=account&method=analiza-android",
							txtCnpS, txtCodCerereS);
			try {
				// Maps server error codes to messages: "0" means bad format, 1/4/6/7 a wrong CNP,
				// 2/3/5/8/9 a wrong request code, and 10 no results yet. Any other err value, or
				// no err key at all, falls through to the last branch.
				if(json.has("err") && json.getString("err").equals("0")){
					toastMsg = "Datele transmise nu sunt in formatul corespunzator.";
				} else if(json.has("err") && (json.getString("err").equals("1") 
						|| json.getString("err").equals("4") 
						|| json.getString("err").equals("6") 
						|| json.getString("err").equals("7"))){
					toastMsg = "CNP - ul introdus nu este corect.";
				} else if(json.has("err") && (json.getString("err").equals("2") 
						|| json.getString("err").equals("3") 
						|| json.getString("err").equals("5") 
						|| json.getString("err").equals("8") 
						|| json.getString("err").equals("9"))){
					toastMsg = "Codul de cerere introdus nu este corect.";
				} else if(json.has("err") && json.getString("err").equals("10")){
					toastMsg = "Nu exista un set de analize cu rezultate pentru datele introduse.\nVa rugam sa reveniti.";
				} else {
					// Any non-empty object that is not a matched error is forwarded as a string,
					// together with the CNP and code; the details screen uses them for its history
					// lookup. {"err":"11"} has length 1, so it is forwarded too.
					if(json.length() > 0){
						Intent rezultatAnaliza = new Intent(RezultateAnalize.this, RezultateAnalizeDetalii.class);
						rezultatAnaliza.putExtra("JSON", json.toString());
						rezultatAnaliza.putExtra("CNP", txtCnpS);
						rezultatAnaliza.putExtra("COD", txtCodCerereS);
						startActivity(rezultatAnaliza);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// onPostExecute does not use the returned value.
			return "OK";
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String result) {
			// Hides the loading overlay that onPreExecute showed.
			final RelativeLayout intro_overlay = (RelativeLayout) findViewById(R.id.overAll);
			intro_overlay.setVisibility(View.INVISIBLE);

			if (toastMsg.length() > 0) {
				final int topOff = Math.round(RezultateAnalize.this.getResources().getDimension(R.dimen.header_height)) + 20;

				Toast showMessage = Toast.makeText(RezultateAnalize.this,
						toastMsg, Toast.LENGTH_LONG);
				showMessage.setGravity(Gravity.TOP, 0, topOff);
				showMessage.show();
			}

			// Reset so a later run that opens the details screen does not repeat an old message.
			toastMsg = "";
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			final RelativeLayout intro_overlay = (RelativeLayout) findViewById(R.id.overAll);
			// Runs on the UI thread before the background work and covers the form while the
			// request is in progress.
			intro_overlay.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}
}
