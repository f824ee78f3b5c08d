package com.zensaria.medlife;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zensaria.medlife.centremedlife.CentreMedicaleOrase;
import com.zensaria.medlife.contultau.ContulMeu;
import com.zensaria.medlife.gcm.RegisterApp;
import com.zensaria.medlife.jsondata.MedLifeJSONParserSettings;
import com.zensaria.medlife.noutati.Noutati;
import com.zensaria.medlife.sqlite.MedLifeTblSettings;
import com.zensaria.medlife.sqlite.MedLifeTblSettingsDataSource;
import com.zensaria.medlife.sunalamedlife.SunaMedlife;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.Date;
import java.util.HashMap;

public class UserSettings extends Common {
	
	 GoogleCloudMessaging gcm;
	 String regid;
	
	public static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	
	public Boolean datePickOn;
	public Boolean sugestieOn;
	public Boolean termsOn;
	
	private MedLifeTblSettingsDataSource dataSettings;
	private MedLifeTblSettings US_sex;
	private MedLifeTblSettings US_nastere;
	private MedLifeTblSettings US_judet;
	private MedLifeTblSettings US_email;
	
	private HashMap<String, String> objSettings;
	
	private int selectedSex;
	private EditText email;
	
	/**
	 * Returns the version code of the application from the package manager.
	 */
	private static int getAppVersion(Context context) {
	    try {
	        PackageInfo packageInfo = context.getPackageManager()
	                .getPackageInfo(context.getPackageName(), 0);
	        return packageInfo.versionCode;
	    } catch (PackageManager.NameNotFoundException e) {
	        // should never happen
	        throw new RuntimeException("Could not get package name: " + e);
	    }
	}
	
	/**
	 * Returns false when Play Services is unavailable; for a recoverable error a dialog is shown,
	 * otherwise the activity finishes.
	 */
	private boolean checkPlayServices() {
	    int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
	    if (resultCode != ConnectionResult.SUCCESS) {
	        if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
	            GooglePlayServicesUtil.getErrorDialog(resultCode, this,
	                    PLAY_SERVICES_RESOLUTION_REQUEST).show();
	        } else {
	            finish();
	        }
	        return false;
	    }
	    return true;
	}
	
	/**
	 * Gets the current registration ID for application on GCM service, if there is one.
	 *
	 * @return registration ID, or empty string if there is no existing
	 *         registration ID or the app version has changed.
	 */
	private String getRegistrationId(Context context) {
	    final SharedPreferences prefs = getGCMPreferences(context);
	    // An empty string means not registered; callers test isEmpty rather than null.
	    String registrationId = prefs.getString(PROPERTY_REG_ID, "");
	    if (registrationId.isEmpty()) {
	        return "";
	    }
	    // Check if app was updated; if so, it must clear the registration ID
	    // since the existing regID is not guaranteed to work with the new
	    // app version.
	    int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
	    int currentVersion = getAppVersion(getApplicationContext());
	    if (registeredVersion != currentVersion) {
	        return "";
	    }
	    return registrationId;
	}
	
	private SharedPreferences getGCMPreferences(Context context) {
	    // The registration ID is persisted in shared preferences
	    return getSharedPreferences(MainActivity.class.getSimpleName(),
	            Context.MODE_PRIVATE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_settings);
        
        // The activation of the animation to enter each activity
		overridePendingTransition( R.anim.animation_enter, R.anim.animation_leave);
		
		// Hide the keyboard that comes up at first because of the EditText element
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// For the case when the date picker option is shown
        datePickOn = false;
        
        // For the case when the terms list is shown
        termsOn = false;
		
		// Created the two typefaces for the text display
		Typeface typeFaceBold   = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
	    Typeface typeFaceRegular = Typeface.createFromAsset(getAssets(), "fonts/opensans_regular.ttf");
	    
	    // Add the title for the intent
		TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
		intentTitle.setText("SETARI");
		intentTitle.setTypeface(typeFaceBold);
	    
		// After it is showing onto the screen, set the new font-style to the title of this activity
		TextView topTitle = (TextView) findViewById(R.id.intentTitle);
		topTitle.setTypeface(typeFaceBold);
		
		// Connect to the sqlite table
		dataSettings = new MedLifeTblSettingsDataSource(getApplicationContext());
    	// The table is populated before the reads below, and each get(0) expects that key to have
    	// at least one row.
    	dataSettings.open();
    	// Insert the base settings into the table
    	dataSettings.populateTable();
		// Read the values from the table
    	US_sex 		= dataSettings.getSettingByKey("US_sex").get(0);
    	US_nastere 	= dataSettings.getSettingByKey("US_nastere").get(0);
    	US_judet 	= dataSettings.getSettingByKey("US_judet").get(0);
    	US_email    = dataSettings.getSettingByKey("US_email").get(0);
		dataSettings.close();
		
		// Get the element for "Data nasterii" label
        final EditText dataNastere = (EditText) findViewById(R.id.dataNastere);
        dataNastere.setTypeface(typeFaceBold);
        /**
    	 * When the user touches the entry for the date of birth, the date picker option is shown
    	 * On the first state, the settings and the keyboard are shown
    	 * After the user clicks, the date picker is shown, the keyboard is hidden, 
    	 * the settings are hidden and the content is not clickable
    	 */
        dataNastere.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Verify if the date picker is already on screen
    			if ( datePickOn || termsOn ) {
    				// The touch listener is not over this and passes it to the other onClickListeners
    				return false;
    			}
    			// Hide the keyboard, as the date picker is shown now
				InputMethodManager inputManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(dataNastere.getWindowToken(), 0);
    			
    			// Find the element that holds all the content and make it non-clickable
    			RelativeLayout content = (RelativeLayout) findViewById(R.id.content);
    			// Clearing the listener and clickability keeps the content behind the picker from
    			// reacting while the picker is shown.
    			content.setOnClickListener(null);
    			content.setClickable(false);
    			
    			// Find the element that contains the date picker option for the date of birth and make it visible
    			final RelativeLayout dataNasteriiOver = (RelativeLayout) findViewById(R.id.dataNasteriiOver);
    			dataNasteriiOver.setVisibility(View.VISIBLE);
    			
    			// Initialize the DisplayMetrics objects in order to find out the display size of the device
    	        DisplayMetrics displaymetrics = new DisplayMetrics();
    	        // Get default display for the device
    	        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    	        
    	        // Init a new animation in order to show the date picker element
    	        TranslateAnimation slide = new TranslateAnimation(0, 0, displaymetrics.heightPixels, 0);
    	        // Set the duration of the animation
    	        slide.setDuration(500);
    	        // Fill-after keeps the panel at its end position once the animation stops; without
    	        // it the view would snap back to its start offset.
    	        slide.setFillAfter(true);
    	        // Run the animation action on this element
    	        dataNasteriiOver.startAnimation(slide);
    	        
    	        // The function of the date picker is now on
    	        datePickOn = true;
    	        
    	        // The touch listener is over this element, do not pass it to other onClickListeners
    			return true;
			}
        });
        
        final Spinner spinner = (Spinner) findViewById(R.id.judetul);
        // Setting the selection below, and the spinner's first layout, fire this listener too, so
        // the current item is written back even without user action.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				// Connect to the sqlite table in order to write the selected element on the table
				dataSettings.open();
				dataSettings.setSettingsByKey("US_judet", spinner.getSelectedItem().toString());
				dataSettings.close();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
          
        String[] country_arrays = this.getApplicationContext().getResources().getStringArray(R.array.country_arrays);
        
        // Verify if the selected element is stored on the sqlite table 
        if ( ! US_judet.getSettings_value().equals("") ) {
        	for (int i = 0; i < country_arrays.length; i++) {
        		if ( country_arrays[i].equals(US_judet.getSettings_value()) ) {
        	        spinner.setSelection(i);
        	        break;
        		}
        	}
        }
        
        // Add the label for email
        email = (EditText) findViewById(R.id.email);
        email.setTypeface(typeFaceBold);
        
        // Get the email from the text field 
      	email.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Every keystroke opens, writes and closes the table; the value is trimmed, so
				// surrounding spaces are never stored.
				String txtEmail = editable.toString().trim();
				// Connect to the sqlite table in order to write the current text on the table
				dataSettings.open();
				dataSettings.setSettingsByKey("US_email", txtEmail);
				dataSettings.close();
			}
		});
      	
      	// Setting the text runs the watcher above, which writes the same value back to the table.
      	email.setText(US_email.getSettings_value());
      	
      	this.sugestieOn = false;
      	// The sugestions label
        TextView textSugestii = (TextView) findViewById(R.id.textSugestii);
        textSugestii.setTypeface(typeFaceBold);
        /**
    	 * When the user touches the entry for the suggestions, the suggestions intent would start
    	 */
        textSugestii.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Verify that the suggestion button has not been hit twice
				if ( sugestieOn == false ) {
					sugestieOn = true;
			        // Start the suggestion intent
					Intent sugestieIntent = new Intent(UserSettings.this, SendMail.class);
					sugestieIntent.putExtra("idNoutate", 0);
					startActivity(sugestieIntent);
				}
				// Returning false lets the touch go on to other handlers.
				return false;
			}
        });
        
        // Terms label
        TextView textTermeni = (TextView) findViewById(R.id.textTermeni);
        textTermeni.setTypeface(typeFaceBold);
        /**
    	 * When the user touches the entry for the terms, the terms are shown
    	 */
        textTermeni.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Verify if the date picker or the terms are already shown
    			if ( datePickOn || termsOn ) {
    				return false;
    			}
    			
    			final ScrollView scrollTerms = (ScrollView) findViewById(R.id.termsTextScroll);
        		
        		scrollTerms.setVisibility(View.VISIBLE);
        		
        		DisplayMetrics displaymetrics = new DisplayMetrics();
    	        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    	            
    	        TranslateAnimation slide = new TranslateAnimation(0, 0, displaymetrics.heightPixels, 0);
    	        slide.setDuration(500);
    	        slide.setFillAfter(true);
    	        
    	        scrollTerms.startAnimation(slide);
    	        
    	        termsOn = true;
    	         
    			return true;
			}
		});
        
        TextView textDevelop = (TextView) findViewById(R.id.textDevelop);
        textDevelop.setTypeface(typeFaceBold);
        /**
    	 * When the user touches the developer entry, the developer page is shown
    	 */
        textDevelop.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Connect to the url of the developer, once, when the finger lifts
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://developer.example/"));
					startActivity(intent);
				}
    			return true;
			}
		});
        
        // Get the input method service in order to close the keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Find the element which shows the content of the Terms
        TextView textTerms = (TextView) findViewById(R.id.termsText);
        textTerms.setTypeface(typeFaceRegular);
        // As there will be a text viewer, there is no need for it to be clickable
        textTerms.setClickable(false);
        imm.hideSoftInputFromWindow(textTerms.getWindowToken(), 0);
        
        // Find the element which chooses the sex
        final ToggleButton sexChoose = (ToggleButton) findViewById(R.id.sexChoose);
        sexChoose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Checked is stored as "1" and unchecked as "0", which matches the test used to
				// restore the toggle below.
				if ( sexChoose.isChecked() ) {
					selectedSex = 1;
				} else {
					selectedSex = 0;
				}
				
				// Connect to the sqlite table in order to store it
				dataSettings.open();
				dataSettings.setSettingsByKey("US_sex", String.valueOf(selectedSex));
				dataSettings.close();
			}
		});
        
        if ( US_sex.getSettings_value().equals("1") ) {
        	sexChoose.setChecked(true);
		} else {
			sexChoose.setChecked(false);
		}
        
        final DatePicker dataN = (DatePicker) findViewById(R.id.dataNasterii);
        // Only allow dates in the past until the current one
        dataN.setMaxDate(new Date().getTime());
        Button addDataN = (Button) findViewById(R.id.addDataNastere);
        /**
    	 * When the date of birth chosen is selected, then it is to be shown in the correct manner on the dataNastere label
    	 */
        addDataN.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				String dataStr = "";
				
				if ( dataN.getDayOfMonth() < 10 ) {
					dataStr += "0" + dataN.getDayOfMonth() + ".";
				} else {
					dataStr += dataN.getDayOfMonth() + ".";
				}
				
				// DatePicker months are 0-based, so a value below 9 means months 1 to 9, which
				// need a leading zero; e.g. 8 becomes "09".
				if ( dataN.getMonth() < 9 ) {
					dataStr += "0" + (dataN.getMonth() + 1) + ".";
				} else {
					dataStr += (dataN.getMonth() + 1) + ".";
				}
				
				dataStr += dataN.getYear();
				
				// Set the correct string as the text of dataNastere label
				dataNastere.setText(dataStr);
				
				// Connect to the sqlite table and write the date of birth
				dataSettings.open();
		    	// Stored form is day-month-year with no zero padding and a 1-based month, e.g. 5
		    	// March 1990 becomes "5-3-1990", while the label shows "05.03.1990". Readers below
		    	// split on "-" and expect exactly three numeric parts.
		    	dataSettings.setSettingsByKey("US_nastere", dataN.getDayOfMonth() + "-" + (dataN.getMonth() + 1) + "-" + dataN.getYear());
		    	dataSettings.close();
				
				closeDataN();
				return true;
			}
		});
        
        // "00-00-0000" marks an unset birth date; any other value must split into day, month and
        // year or the indexing and parsing below throw.
        if ( ! US_nastere.getSettings_value().equals("00-00-0000") ) {
        	
    		String[] pieces = US_nastere.getSettings_value().split("-");
    		
    		String dataStr = "";
			
			if ( Integer.valueOf(pieces[0]) < 10 ) {
				dataStr += "0" + pieces[0] + ".";
			} else {
				dataStr += pieces[0] + ".";
			}
			
			// The stored month is already 1-based, so the test is against 10 here, unlike the
			// picker test that checks 9.
			if ( Integer.valueOf(pieces[1]) < 10 ) {
				dataStr += "0" + pieces[1] + ".";
			} else {
				dataStr += pieces[1] + ".";
			}
			
			dataStr += pieces[2];
			
			dataNastere.setText(dataStr);
        	
    		// init takes a 0-based month, so the stored 1-based month is reduced by one; a null
    		// listener means later picker changes are only read when the add button is touched.
    		dataN.init(Integer.valueOf(pieces[2]), Integer.valueOf(pieces[1]) - 1, Integer.valueOf(pieces[0]), null);
    	}
        
        // Button for closing the date picker
        Button closeDataN = (Button) findViewById(R.id.closeDataNastere);
        /**
    	 * When the close button is hit, the date picker hides
    	 */
        closeDataN.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				closeDataN();
				// Returning false lets the touch go on; closeDataN can run for each event of one
				// gesture.
				return false;
			}
		});
        
	}
	
	/**
     * Execute if the module sent it to a background state 
     * In this case, sets the sugestion intent state to not opened
     * Get all the settings data 
     * Set the returned value in the email value
     */
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	// The suggestions screen may be opened again
    	this.sugestieOn = false;
    	
    	// Connect to the data table and read the email
    	dataSettings.open();
    	// The email is read again on every resume, and setting the text writes it back through the
    	// watcher.
    	US_email 	= dataSettings.getSettingByKey("US_email").get(0);
		dataSettings.close();
		
		email.setText(US_email.getSettings_value());
    }
    
    private boolean isNetworkAvailable() {
    	ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    	
    	NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    	
    	// A null active network means no connection, so the send is silently skipped.
    	return (null != activeNetworkInfo) && activeNetworkInfo.isConnected();
    }
    
    public void closeDataN() {
		final RelativeLayout dataNasteriiOver = (RelativeLayout) findViewById(R.id.dataNasteriiOver);
		
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            
        TranslateAnimation slide = new TranslateAnimation(0, 0, 0, displaymetrics.heightPixels);
        slide.setDuration(500);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
               
            }

            @Override
            // Hide the date picker
            public void onAnimationEnd(Animation animation) {
            	// The flag is cleared only when the slide ends, so back or menu during the slide
            	// calls closeDataN again instead of leaving the screen.
            	datePickOn = false;
            	dataNasteriiOver.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
          });
        
        dataNasteriiOver.startAnimation(slide);
	}
	
    /**
     * Reads the four settings fresh from the table, builds the request map and starts the
     * background send. Every navigation path out of this screen calls it.
     */
    public void sendDataServer() {
    	
    	dataSettings.open();
    	US_sex 		= dataSettings.getSettingByKey("US_sex").get(0);
    	US_nastere 	= dataSettings.getSettingByKey("US_nastere").get(0);
    	US_judet 	= dataSettings.getSettingByKey("US_judet").get(0);
    	US_email    = dataSettings.getSettingByKey("US_email").get(0);
		dataSettings.close();
    	
		String userBorn = "";
		
		if ( ! US_nastere.getSettings_value().equals("00-00-0000") ) {
    		
    		String[] pieces = US_nastere.getSettings_value().split("-");
						
			if ( Integer.valueOf(pieces[0]) < 10 ) {
				userBorn += "0" + pieces[0] + ".";
			} else {
				userBorn += pieces[0] + ".";
			}
			
			if ( Integer.valueOf(pieces[1]) < 10 ) {
				userBorn += "0" + pieces[1] + ".";
			} else {
				userBorn += pieces[1] + ".";
			}
			
			userBorn += pieces[2];
			
    	}
		
		objSettings = new HashMap<String, String>();
		// Stored sex is "0" or "1" from the toggle; the server value is shifted by one, so "0" is
		// sent as "1" and "1" as "2". A non-numeric stored value makes Integer.valueOf throw here.
		objSettings.put("userSex", String.valueOf( Integer.valueOf(US_sex.getSettings_value()) + 1 ));
		objSettings.put("userBorn", userBorn);
		objSettings.put("userLive", US_judet.getSettings_value());
		objSettings.put("userEmail", US_email.getSettings_value());
		objSettings.put("userManufacturer", Build.MANUFACTURER.toUpperCase());
		objSettings.put("userModel", Build.MODEL.toUpperCase());
		objSettings.put("userRelease", Build.VERSION.RELEASE.toUpperCase());
		objSettings.put("userDevice", "ANDROID");
		
		if (checkPlayServices()) {
        	
			gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
            regid = getRegistrationId(getApplicationContext());

            // When no usable registration ID exists, registration runs in the background and regid
            // stays empty, so this call sends an empty userAppId; a later call picks up the stored
            // ID once it is saved under the same preferences and version.
            if (regid.isEmpty()) {
                new RegisterApp(getApplicationContext(), gcm, getAppVersion(getApplicationContext())).execute();
            }
        
        }
        
        // If Play Services is unavailable, regid keeps whatever an earlier call set, and is null
        // on the first call, so userAppId may be null.
        objSettings.put("userAppId", regid);
		
		// The task reads objSettings from the background thread, so the map must be fully filled
		// before execute; a later call replaces the field with a new map rather than changing this
		// one.
		new sendInfoUser().execute("");
	}
	
	@Override
    public void goBack(View v) {
		
    	// Back first closes the terms panel, then the date picker, and only leaves the screen when
    	// neither is open; the same order applies in onBackPressed and for the menu key.
    	if ( termsOn ) {
    		final ScrollView scrollTerms = (ScrollView) findViewById(R.id.termsTextScroll);
        	scrollTerms.setVisibility(View.VISIBLE);
        	DisplayMetrics displaymetrics = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	            
	        TranslateAnimation slide = new TranslateAnimation(0, 0, 0, displaymetrics.heightPixels);
	        slide.setDuration(500);
	        slide.setAnimationListener(new Animation.AnimationListener() {
	          @Override
	          public void onAnimationStart(Animation animation) {
	          }

	          @Override
	          public void onAnimationEnd(Animation animation) {
	        	  termsOn = false;
	        	  scrollTerms.setVisibility(View.INVISIBLE);
	          }

	          @Override
	          public void onAnimationRepeat(Animation animation) {
	          }
	        });
	        scrollTerms.startAnimation(slide);
    	} else 
    	// If the date picker is on
        if ( datePickOn ) {
        	closeDataN();
        } else {
        	// The superclass back handling runs before the data is sent and the main screen is
        	// started; finish follows, so the activity closes after launching MainActivity with
        	// the stack above it cleared.
        	super.onBackPressed();
        	overridePendingTransition( R.anim.animation_back_enter, R.anim.animation_back_leave);
        	sendDataServer();
    		Intent intent = new Intent(UserSettings.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
    		finish();
        }
    }
    
	/**
     * Back button is hit
     */
    @Override 
    public void onBackPressed() { 
    	if ( termsOn ) {
    		final ScrollView scrollTerms = (ScrollView) findViewById(R.id.termsTextScroll);
        	scrollTerms.setVisibility(View.VISIBLE);
        	DisplayMetrics displaymetrics = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	            
	        TranslateAnimation slide = new TranslateAnimation(0, 0, 0, displaymetrics.heightPixels);
	        slide.setDuration(500);
	        slide.setAnimationListener(new Animation.AnimationListener() {
	            @Override
	            public void onAnimationStart(Animation animation) {

	            }

	            @Override
	            // Hide the terms
	            public void onAnimationEnd(Animation animation) {
	               	termsOn = false;
	               	scrollTerms.setVisibility(View.INVISIBLE);
	            }

	            @Override
	            public void onAnimationRepeat(Animation animation) {
	            }
	          });
	        scrollTerms.startAnimation(slide);
    	} else 
        // If the date picker is on
    	if ( datePickOn ) {
    		closeDataN();
    	} else {
    		super.onBackPressed();
        	overridePendingTransition( R.anim.animation_back_enter, R.anim.animation_back_leave);
        	sendDataServer();
    		Intent intent = new Intent(UserSettings.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
			finish();
    	}
    }

    /**
     * The menu key behaves like the back button
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  { 
		// If menu key is hit
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if ( termsOn ) {
	    		final ScrollView scrollTerms = (ScrollView) findViewById(R.id.termsTextScroll);
	        	scrollTerms.setVisibility(View.VISIBLE);
	        	DisplayMetrics displaymetrics = new DisplayMetrics();
		        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		            
		        TranslateAnimation slide = new TranslateAnimation(0, 0, 0, displaymetrics.heightPixels);
		        slide.setDuration(500);
		        slide.setAnimationListener(new Animation.AnimationListener() {
		          @Override
		          public void onAnimationStart(Animation animation) {
		          }

		          @Override
		          public void onAnimationEnd(Animation animation) {
		          		termsOn = false;
		          		scrollTerms.setVisibility(View.INVISIBLE);
		          }

		          @Override
		          public void onAnimationRepeat(Animation animation) {
		          }
		        });
		        scrollTerms.startAnimation(slide);
	    	} else 
	        // If the date picker is on
	    	if ( datePickOn ) {
	    		closeDataN();
	    	} else {
	    		super.onBackPressed();
	        	overridePendingTransition( R.anim.animation_back_enter, R.anim.animation_back_leave);
	        	sendDataServer();
	    		Intent intent = new Intent(UserSettings.this, MainActivity.class);
	            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            startActivity(intent);
				finish();
	    	}
			// The menu key is always consumed here, whatever branch ran.
			return true; 
		} 
		return super.onKeyDown(keyCode, event); 
	} 
	
	/**
     * Show intent Noutati
     */
	@Override
	public void showNewsIntent(View v) {
		sendDataServer();
		Intent newsIntent = new Intent(this, Noutati.class);
		startActivity(newsIntent);
	}
	
	/**
     * Show intent ContulMeu
     */
	@Override
	public void showContulTauIntent(View v) {
		sendDataServer();
		Intent contulTauIntent = new Intent(this, ContulMeu.class);
		startActivity(contulTauIntent);
	}
	
	/**
     * Show intent MainActivity
     */
	@Override
	public void showHomeIntent(View v) {
		
		overridePendingTransition( R.anim.animation_back_enter, R.anim.animation_back_leave);
		
		sendDataServer();
		
		Intent intent = new Intent(UserSettings.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
		finish();
	}
	
	/**
     * Show intent CentreMedicaleOrase
     */
	@Override
	public void showCentreIntent(View v) {
		
		sendDataServer();
		Intent centreIntent = new Intent(this, CentreMedicaleOrase.class);
		startActivity(centreIntent);
	}
	
	/**
     * Show intent SunaMedlife
     */
	public void showCallIntent(View v) {
		
		sendDataServer();
		
		Intent callIntent = new Intent(this, SunaMedlife.class);
		startActivity(callIntent);
	}
	
	private class sendInfoUser extends AsyncTask<String, Void, String> {
		
        @Override 
        protected void onPreExecute() { 
        
        } 
   
        // method that sends the user settings to the server in a background process
        @Override 
        protected String doInBackground(String... params) { 
        
        	// The result is always "OK", whether the request was sent or skipped.
        	if ( isNetworkAvailable() ) {
        		// parser object in charge of the settings request
        		MedLifeJSONParserSettings jsonSettingsParser = new MedLifeJSONParserSettings();
      
        		// send the collected settings to the server
        		jsonSettingsParser.getJSONFromUrl("https://api.clinic.example/?obj=notifications&method=send-info-android", objSettings);
        	} 
         
        return ("OK"); 
        } 
   
        @Override 
        protected void onProgressUpdate(Void... values) { 
        
        } 
   
        // invoked on the UI thread after the background computation finishes
        @Override 
        protected void onPostExecute(String result) { 

        } 
    } 

}
