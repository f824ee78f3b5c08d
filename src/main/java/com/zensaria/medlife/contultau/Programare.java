/*
 * Lets the user request a medical appointment by entering an email, a phone number, a city picked
 * from a spinner and a date chosen on a date-picker panel that slides up from the bottom of the
 * screen. doSendProgramare checks the fields and then starts a background task that posts them,
 * along with the cnp, pin and card extras from the launching intent and some device details, to a
 * server endpoint. The datePickOn flag connects the panel's handlers: touching the date field
 * opens the panel and sets it, closeData clears it only when the slide-out ends, and the back and
 * menu keys close the panel instead of leaving the screen while it is set. raspunsServer carries
 * the server's reply from the background thread to onPostExecute, which either shows a retry
 * message or shows the reply and clears the form.
 */
package com.zensaria.medlife.contultau;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;
import com.zensaria.medlife.jsondata.MedLifeJSONParserArray;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Programare extends Common {

	/**
	 * The background task reads these fields, so doSendProgramare must fill them before it starts
	 * the task.
	 */
	public String strEmail = null;
	public String strTel = null;
	public String strOras = null;
	public String strData = null;
	public String strMesaj = null;
	public String raspunsServer = null;
	public String cnp = null, pin = null, card = null;
	public Boolean datePickOn;
	public RelativeLayout overAll;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_programare);
		overridePendingTransition( R.anim.animation_enter, R.anim.animation_leave );
		
		final Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
		// The Boolean field starts as null, so it must be set here before any listener unboxes it.
		datePickOn = false;
		overAll = (RelativeLayout) findViewById(R.id.overAll);
		Bundle extras = getIntent().getExtras();
		// Without extras all three stay null, and they are still sent as form values.
		cnp = extras != null ? extras.getString("cnp") : null;
		pin = extras != null ? extras.getString("pin") : null;
		card = extras != null ? extras.getString("card") : null;
		
		TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
		intentTitle.setText("PROGRAMARE");
		intentTitle.setTypeface(typeFaceBold);
		
		final EditText dataCand = (EditText) findViewById(R.id.txtData);
		dataCand.setTypeface(typeFaceBold);
		dataCand.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View view, MotionEvent ev) {
				// Only the first touch is consumed (true). While the panel is open, touches return
				// false and the field handles them normally.
				if (!datePickOn) {
					// Hides the soft keyboard so it does not cover the date picker.
					InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(dataCand.getWindowToken(), 0);

					final RelativeLayout rlData = (RelativeLayout) findViewById(R.id.rlData);
					rlData.setOnClickListener(null);
					// A clickable panel consumes taps that land on it, so they do not reach the
					// views underneath.
					rlData.setClickable(true);
					rlData.setVisibility(View.VISIBLE);
					DisplayMetrics displaymetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
					// The panel starts one screen height below its place and slides up to it.
					// fillAfter keeps it at the final position.
					TranslateAnimation slide = new TranslateAnimation(0,0,displaymetrics.heightPixels,0);
					slide.setDuration(500);
					slide.setFillAfter(true);
					rlData.startAnimation(slide);

					// The flag is set when the slide starts, not when it ends, so a second touch
					// during the slide-in does not start it again.
					datePickOn = true;
					return true;
				} else {
					return false;
				}
			}
		});
		
		final Spinner   spOras   = (Spinner)    findViewById(R.id.spOras);
		spOras.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parentView , View selectedItemView, int position, long id) {
				// The first spinner entry "Alege Orasul" is rejected as "no city" in
				// doSendProgramare.
				strOras = spOras.getSelectedItem().toString().trim();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parentView) {}
		});
		
		final DatePicker dpData = (DatePicker) findViewById(R.id.dpData);
		// The minimum is now minus one second, so today can still be picked but earlier days
		// cannot.
		dpData.setMinDate(new Date().getTime()-1000);
		
		Button btnAdd = (Button) findViewById(R.id.btnAdd);
		// The listener receives every touch event of the button, not only completed clicks.
		// Returning true consumes the whole gesture.
		btnAdd.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View view, MotionEvent ev) {
				RelativeLayout rl = (RelativeLayout) findViewById(R.id.content);
				rl.setOnClickListener(null);
				rl.setClickable(true);
				
				String strDate = "";
				// Builds the date as dd.MM.yyyy. For example, day 5 with month index 2 gives
				// "05.03." followed by the year.
				if (dpData.getDayOfMonth() < 10) {
					strDate += "0"+dpData.getDayOfMonth()+".";
				} else {
					strDate += dpData.getDayOfMonth()+".";
				}
				// getMonth is zero-based, so the test is against 9: index 8 becomes "09" and index
				// 9 becomes "10".
				if (dpData.getMonth() < 9) {
					strDate += "0"+(dpData.getMonth()+1)+".";
				} else {
					strDate += (dpData.getMonth()+1)+".";
				}
				strDate += dpData.getYear();
				dataCand.setText(strDate);
				// strData is set only here, so a date counts as chosen only after it is confirmed
				// with this button.
				strData = strDate;
				closeData();
				return true;
			}
		
		});
		
		Button btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View view, MotionEvent ev) {
				
				RelativeLayout rl = (RelativeLayout) findViewById(R.id.content);
				rl.setOnClickListener(null);
				rl.setClickable(true);
				
				// Cancel leaves both the date field and strData unchanged.
				closeData();
				return false;
			}
		
		});
		
		
	}
	
	/**
	 * Returns true only when an active network exists and reports that it is connected. The check
	 * runs both before the task starts and again inside it.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager =
	            (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	/**
	 * The panel slides down by one screen height. datePickOn stays true until the animation ends,
	 * so a back press during the slide-out calls closeData again.
	 */
	public void closeData() {
		final RelativeLayout rlData = (RelativeLayout) findViewById(R.id.rlData);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		TranslateAnimation slide = new TranslateAnimation(0,0,0,displaymetrics.heightPixels);
		slide.setDuration(500);
		slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
            	datePickOn = false;
				rlData.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {}
            @Override
            public void onAnimationStart(Animation arg0) {}
        });
		rlData.startAnimation(slide);
	}
	
	/**
	 * Runs the checks in order: email, phone, city, date. The first one that fails shows its
	 * message and returns, so only one message appears at a time.
	 */
	public void doSendProgramare(View v) {
		
		// The domain is two or more dot-separated parts of letters, digits and hyphens.
		String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
		// One centred toast is created once and reused for whichever message applies.
		Toast t = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		
		EditText etEmail = (EditText) findViewById(R.id.txtEmailAdr);
		if (etEmail.getText().toString().trim().matches(emailPattern)) {
			strEmail = etEmail.getText().toString().trim();
		} else {
			t.setText("Adresa de email nu este valida");
			t.show();
			return;
		}
		
		EditText etTel = (EditText) findViewById(R.id.txtTel);
		// Any non-blank phone text is accepted. No format is checked.
		if (etTel.getText().toString().trim().length()>=1) {
			strTel = etTel.getText().toString().trim();
		} else {
			t.setText("Numarul de telefon este obligatoriu");
			t.show();
			return;
		}
		
		// strOras stays null until the spinner reports a selection.
		if (strOras == null || strOras.equals("Alege Orasul")) {
			t.setText("Selectati orasul unde doriti sa faceti programarea");
			t.show();
			return;
		}
		if (strData == null || strData.isEmpty()) {
			t.setText("Trebuie sa alegeti data cand doriti programarea");
			t.show();
			return;
		}

		if (isNetworkAvailable()) {
			EditText etMesaj = (EditText) findViewById(R.id.txtMesaj);
			// The optional message is read only after the network check passes, so it may be
			// empty.
			strMesaj = etMesaj.getText().toString().trim();
			overAll.setVisibility(View.VISIBLE);
			new sendProgramare().execute("");
		} else {
			t.setText("Trebuie sa fi conectat la internet");
			t.show();
		}
		
	}
	
	@Override
	public void goBack(View v) {
		if (datePickOn) {
			closeData();
		} else {
			super.onBackPressed();
			overridePendingTransition( R.anim.animation_back_enter, R.anim.animation_back_leave );
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		if (datePickOn) {
			closeData();
		} else {
			super.onBackPressed();
			overridePendingTransition( R.anim.animation_back_enter, R.anim.animation_back_leave );
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is treated like back. Returning true skips the default menu handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			if (datePickOn) {
				closeData();
			} else {
				super.onBackPressed();
				overridePendingTransition( R.anim.animation_back_enter, R.anim.animation_back_leave );
				finish();
			}
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}  
	}

	/**
	 * The returned "OK" is always the same. The outcome travels through raspunsServer instead, and
	 * null means failure.
	 */
	private class sendProgramare extends AsyncTask<String, Void, String> {
		// Method that does the job
		protected String doInBackground(String... url) {
			// Drop any answer left over from a previous request
			raspunsServer = null;
			// If the network dropped after validation, raspunsServer stays null and onPostExecute
			// shows the retry message.
			if (isNetworkAvailable()) {
				Display display = getWindowManager().getDefaultDisplay();
				Point size = new Point();
				// The display size in pixels is sent as deviceW and deviceH.
				display.getSize(size);
				
				// Sends fourteen form fields: the five form values, the three intent extras and
				// six device fields.
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(13);
				nameValuePairs.add(new BasicNameValuePair("email", strEmail));
				nameValuePairs.add(new BasicNameValuePair("tel", strTel));
				nameValuePairs.add(new BasicNameValuePair("oras", strOras));
				nameValuePairs.add(new BasicNameValuePair("data", strData));
				nameValuePairs.add(new BasicNameValuePair("mesaj", strMesaj));
				nameValuePairs.add(new BasicNameValuePair("cnp", cnp));
				nameValuePairs.add(new BasicNameValuePair("card", card));
				nameValuePairs.add(new BasicNameValuePair("pin", pin));
				nameValuePairs.add(new BasicNameValuePair("deviceManufacturer", Build.MANUFACTURER.toUpperCase()));
				nameValuePairs.add(new BasicNameValuePair("deviceModel", Build.MODEL.toUpperCase()));
				nameValuePairs.add(new BasicNameValuePair("deviceRelease", Build.VERSION.RELEASE.toUpperCase()));
				nameValuePairs.add(new BasicNameValuePair("deviceDevice", "ANDROID"));
				nameValuePairs.add(new BasicNameValuePair("deviceW", String.valueOf(size.x)));
				nameValuePairs.add(new BasicNameValuePair("deviceH", String.valueOf(size.y)));
				
				MedLifeJSONParserArray jParser = new MedLifeJSONParserArray();
				JSONObject json = jParser.getJSONFromUrl("https://app.portal.example/index.php?obj=cont&method=solprog", nameValuePairs);
				
				// A null or empty reply leaves raspunsServer null. A reply without a "raspuns"
				// string throws and is reset to null in the catch.
				if(json != null){
					if(json.length()>0){
						try {
							raspunsServer = "";
							raspunsServer = json.getString("raspuns");
						}catch (JSONException e1) {
							e1.printStackTrace();
							raspunsServer = null;
						}
					}
				}
				
			}
			return "OK";
		}

		// Method that handles what to do with server's response data
		protected void onPostExecute(String result) {	
			// The overlay is hidden before either outcome is reported.
			overAll.setVisibility(View.INVISIBLE);
			Toast t = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			// A failed request keeps the form filled in, so the user can send it again.
			if (raspunsServer==null) {
				t.setText("Va rugam sa incercati mai tarziu");
				t.show();
				return;
			} else {
				t.setText(raspunsServer);
				t.show();
				// After a success every value is cleared and the spinner goes back to its first
				// entry, so the next request needs the date to be picked again and all fields
				// entered again.
				strData = null;
				strOras = null;
				strEmail = null;
				strMesaj = null;
				strTel = null;
				
				EditText etEmail = (EditText) findViewById(R.id.txtEmailAdr);
				etEmail.setText("");
				
		        EditText etTel = (EditText) findViewById(R.id.txtTel);
		        etTel.setText("");
		        
		        EditText etData = (EditText) findViewById(R.id.txtData);
		        etData.setText("");
		        
		        EditText etMesaj = (EditText) findViewById(R.id.txtMesaj);
		        etMesaj.setText("");
				
		        Spinner spOras = (Spinner) findViewById(R.id.spOras);
		        spOras.setSelection(0);
				
			}
		}

		// Executed before background processes are started
		protected void onPreExecute() {
			overAll.setVisibility(View.VISIBLE);
		}

		// Executed when background process is being executed
		protected void onProgressUpdate(Void... values) {}
	}
	
}
