/*
 * Login screen that takes a card series, a PIN and a 13-character CNP, checks them locally, then
 * sends them to a login endpoint on a background task and, on success, opens AmCard with the three
 * values. doAutentificare validates and starts checkLogin, which resets errorCode, fills it from
 * the JSON reply off the UI thread and acts on it in onPostExecute. A terms panel loaded from an
 * HTML asset slides up from the bottom. The shared termsOn flag makes back, the back button in the
 * layout and the menu key slide that panel away instead of leaving while it is open.
 */
package com.zensaria.medlife.contultau;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;
import com.zensaria.medlife.jsondata.MedLifeJSONParserLogin;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class AmCont extends Common {
	/**
	 * True from the moment the terms panel starts sliding up until the slide-down animation ends;
	 * set to false in onCreate before any touch can read it.
	 */
	public Boolean termsOn;
	public EditText etSerieCard, etPin, etCnp;
	public RelativeLayout overAll; 
	/**
	 * Written by checkLogin.doInBackground and read by onPostExecute: 0 means no usable answer, 1
	 * opens the account, 2 and 3 ask the user to check the data, and any other value shows
	 * nothing.
	 */
	public int errorCode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_am_cont);
		
		// Called right after setContentView so the custom enter and leave animations replace the
		// default transition into this screen.
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		
		// Keeps the soft keyboard closed when the screen opens, even though the first field could
		// take focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	
		
		Typeface typeFaceBold 		= Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
		Typeface typeFaceFA 	= Typeface.createFromAsset(getAssets(), "fonts/fontawesome.ttf");
		
		TextView intentTitle 		= (TextView)findViewById(R.id.lblTitleMain);
		intentTitle.setText("CONTUL TAU");
		intentTitle.setTypeface(typeFaceBold);
		
		etSerieCard 				= (EditText)findViewById(R.id.etSerieCard);
		etPin 						= (EditText)findViewById(R.id.etPin);
		etCnp 						= (EditText)findViewById(R.id.etCnp);
		
		overAll						= (RelativeLayout)findViewById(R.id.overAll);
		
		final TextView termsText = (TextView)findViewById(R.id.termsText);
		
		InputStream is;
		// Reads the whole terms asset into one buffer sized by available() and renders it as HTML;
		// any failure is only printed, so termsText keeps its layout text.
		try {
			is = getApplication().getAssets().open("html/am_cont_terms.html");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			String str = new String(buffer);
			termsText.setText(Html.fromHtml(str));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		termsOn = false;
		
		final TextView tvTermeni = (TextView)findViewById(R.id.tvTermeni);
		tvTermeni.setText(Html.fromHtml("Vezi <font color=#00A6EB><strong>termenii si conditiile</strong></font>")); 
		// A touch listener rather than a click listener: the first touch event while the panel is
		// closed opens it and is consumed, and later events of the same gesture return false
		// because termsOn is already true.
		tvTermeni.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (termsOn == false) {
					final ScrollView scrollTerms = (ScrollView)findViewById(R.id.termsTextScroll);
					scrollTerms.setVisibility(View.VISIBLE);
					
					DisplayMetrics displaymetrics = new DisplayMetrics();
				    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
				    
				    // Starts one full screen height below the panel's layout position and ends at
				    // it; on a 1920 px tall display it slides from 1920 px down to 0 over 500 ms,
				    // and setFillAfter keeps it there.
				    TranslateAnimation slide = new TranslateAnimation(0, 0, displaymetrics.heightPixels, 0);
				    slide.setDuration(500);
				    slide.setFillAfter(true);
				    scrollTerms.startAnimation(slide);
				    
				    termsOn = true;
					return true;
				}
				
				return false;
			}
		});
		
		// One variable is reused to give each of the three field icons the icon font.
		TextView tvFa 				= (TextView)findViewById(R.id.tvSerieCardFA);
		tvFa.setTypeface(typeFaceFA);

		tvFa 						= (TextView)findViewById(R.id.tvPinFA);
		tvFa.setTypeface(typeFaceFA);
		
		tvFa 						= (TextView)findViewById(R.id.tvCnpFA);
		tvFa.setTypeface(typeFaceFA);
	}
	
	/**
	 * The view's tag must be set and hold a decimal integer, or Integer.valueOf throws. Tags 0, 1
	 * and 2 pick the hint for card series, PIN and CNP; any other number keeps the text the toast
	 * was created with, which is the card series hint.
	 */
	public void showInfo(View view) {
		Toast t = Toast.makeText(getApplicationContext(), "Codul aflat pe fata cardului primit", Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		
		switch (Integer.valueOf(view.getTag().toString())) {
		case 0:
			t.setText("Codul aflat pe fata cardului primit");
			break;
		case 1:
			t.setText("Codul pin pus de dumneavoastra la prima logare");
			break;
		case 2:
			t.setText("CNP - ul titularului cardului");
			break;
		default:
			break;
		}
		
		t.show();
	}
	
	/**
	 * Checks run in order and only the first failure is shown. An empty CNP and a CNP that is not
	 * exactly 13 characters give the same message, so "123" is rejected before any network check.
	 * The request starts only when all fields pass and a connection is present; the "" argument is
	 * not read by the task.
	 */
	public void doAutentificare(View v) {
		Toast t = Toast.makeText(getApplicationContext(), "Codul aflat pe fata cardului primit", Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		
		if (etSerieCard.getText().toString().isEmpty()) {
			t.setText("Va rugam sa completati campul SERIE CARD");
			t.show();
		}
		else if (etPin.getText().toString().isEmpty()) {
			t.setText("Va rugam sa completati campul PIN");
			t.show();
		}
		else if (etCnp.getText().toString().isEmpty()) {
			t.setText("Va rugam sa completati campul CNP");
			t.show();
		}
		else if (etCnp.getText().toString().length() != 13) {
			t.setText("Va rugam sa completati campul CNP");
			t.show();
		}
		else {
			if (isNetworkAvailable()) {
				new checkLogin().execute("");
			}
			else {
				t.setText("Trebuie sa fi conectat la internet");
				t.show();
			}
		}
	}
	
	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
	 * and errorCode carries the result between them; the returned string is always "OK" and is not
	 * used.
	 */
	private class checkLogin extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// Connectivity is checked again because it can drop between the tap and the task
			// running; without a network errorCode stays 0 and the retry-later message is shown.
			if (isNetworkAvailable()) { 
				MedLifeJSONParserLogin jsonNewsParser = new MedLifeJSONParserLogin();
	            JSONObject jsonObj = jsonNewsParser.getJSONFromUrl("https://app.clinic.example/index.php?obj=cont&method=login", etCnp.getText().toString(), etSerieCard.getText().toString(), etPin.getText().toString());
	           
	            // A null or empty response, or one whose "raspuns" field is missing or not a
	            // number, leaves errorCode at 0.
	            if (jsonObj != null && jsonObj.length() > 0) {
	            	try {
						// getString also turns a numeric field into text, so both {"raspuns":1}
						// and {"raspuns":"1"} give errorCode 1.
						errorCode = Integer.valueOf(jsonObj.getString("raspuns"));
					} catch (JSONException | NumberFormatException e) {
						e.printStackTrace();
						errorCode = 0;
					}
	            }
			}
          
            return "OK";
        }
        
        @Override
		protected void onPreExecute() {
        	// Forget the result of any previous attempt
        	errorCode = 0;
        	// The overAll layer is shown for the whole request and hidden again first thing in
        	// onPostExecute.
        	overAll.setVisibility(View.VISIBLE);
		}
        
        @Override
		protected void onProgressUpdate(Void... values) {
        	
		}
        
        @Override
		protected void onPostExecute(String result) {
        	overAll.setVisibility(View.INVISIBLE);
        	
        	Toast t = Toast.makeText(getApplicationContext(), "Codul aflat pe fata cardului primit", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
        	
        	switch (errorCode) {
            case 0:
            	t.setText("Va rugam sa incercati mai tarziu");
        		t.show();
            	break;
            case 1:
            	// Everything is fine just log in
				Intent amCard = new Intent(AmCont.this, AmCard.class);
				amCard.putExtra("cnp", etCnp.getText().toString());
				amCard.putExtra("pin", etPin.getText().toString());
				amCard.putExtra("card", etSerieCard.getText().toString());
                startActivity(amCard);
				etCnp.setText("");
				etPin.setText("");
				etSerieCard.setText("");
            	break;
            case 2:
            	t.setText("Va rugam sa verificati datele introduse si sa incercati din nou");
        		t.show();
            	break;
            case 3:
            	t.setText("Va rugam sa verificati datele introduse si sa incercati din nou");
        		t.show();
            	break;
            default:
            	break;
            }
		}
	}
	
	/**
	 * Returns true only when an active network exists and reports connected; getActiveNetworkInfo
	 * returns null when there is none.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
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
	
	/**
	 * Same behaviour as onBackPressed. termsOn is cleared only when the slide-down ends, so a
	 * second press within the 500 ms slide restarts the animation instead of leaving the screen.
	 */
	@Override
	public void goBack(View view) {
		if (termsOn) {
			final ScrollView scrollTerms = (ScrollView)findViewById(R.id.termsTextScroll);
			scrollTerms.setVisibility(View.VISIBLE);
			
			DisplayMetrics displaymetrics = new DisplayMetrics();
		    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		    
		    // Moves the panel from its layout position down by one screen height; once the
		    // animation ends the listener hides the panel so it does not reappear.
		    TranslateAnimation slide = new TranslateAnimation(0, 0, 0, displaymetrics.heightPixels);
		    slide.setDuration(500);
		    slide.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					termsOn = false;
					scrollTerms.setVisibility(View.INVISIBLE);				
				}
			});
		    scrollTerms.startAnimation(slide);
		}
		else {
			// Plays the back transition, then finish makes sure this screen is closed.
			super.onBackPressed();
			overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		if (termsOn) {
			final ScrollView scrollTerms = (ScrollView)findViewById(R.id.termsTextScroll);
			scrollTerms.setVisibility(View.VISIBLE);
			
			DisplayMetrics displaymetrics = new DisplayMetrics();
		    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		    
		    TranslateAnimation slide = new TranslateAnimation(0, 0, 0, displaymetrics.heightPixels);
		    slide.setDuration(500);
		    slide.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					termsOn = false;
					scrollTerms.setVisibility(View.INVISIBLE);				
				}
			});
		    scrollTerms.startAnimation(slide);
		}
		else {
			super.onBackPressed();
			overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
			finish();
		}
	}
	
	/**
	 * The menu key does exactly what back does; every other key goes to the default handling, and
	 * returning true marks the menu key as handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			if (termsOn) {
				final ScrollView scrollTerms = (ScrollView)findViewById(R.id.termsTextScroll);
				scrollTerms.setVisibility(View.VISIBLE);
				
				DisplayMetrics displaymetrics = new DisplayMetrics();
			    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			    
			    TranslateAnimation slide = new TranslateAnimation(0, 0, 0, displaymetrics.heightPixels);
			    slide.setDuration(500);
			    slide.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						termsOn = false;
						scrollTerms.setVisibility(View.INVISIBLE);				
					}
				});
			    scrollTerms.startAnimation(slide);
			}
			else {
				super.onBackPressed();
				overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
				finish();
			}
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}

		return ret;
	}
}
