/*
 * Counts steps from accelerometer readings and times a walking session on one screen, showing
 * elapsed time, step count and distance. A Handler ticks the seconds while a session runs.
 * onSensorChanged adds a step for each qualifying reading through updatePasiDistance, which writes
 * the count into the counter text that later calls read back. lastAction holds the session state:
 * 0 idle, 1 running, 2 stopped. The button handlers change that state, store seconds, steps and
 * state under three settings keys, and call showStatePedometer to swap the visible buttons.
 * onCreate reads those keys so a session outlives the screen, and reset files the finished session
 * into the history table.
 */
package com.zensaria.medlife.pentrusanatateata;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;
import com.zensaria.medlife.sqlite.MedLifeTblIstoricPasiDataSource;
import com.zensaria.medlife.sqlite.MedLifeTblSettings;
import com.zensaria.medlife.sqlite.MedLifeTblSettingsDataSource;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Timer;

public class CalculatorPasi extends Common implements SensorEventListener {
	
	private TextView txtTimeContainer=null,txtDistanta=null,txtPasiCounter=null;
	private Button btnPedometerContinue = null,btnPedometerReset = null,btnPedometerStart = null,btnPedometerStop = null;
	
	private LinearLayout containerBtnContReset = null;
	
	private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    
    /**
     * Previous accelerometer reading, compared with each new one to get the change on each axis;
     * mInitialized stays false until the first reading sets these values.
     */
    private float mLastX, mLastY, mLastZ;
    private boolean mInitialized;
    
    /**
     * Change per axis, in m/s², below which the X and Y deltas count as zero.
     */
    private final float NOISE = 2.0f;
	
    private Timer timer = new Timer();
    /**
     * Elapsed seconds of the current session, raised by one on each tick and shown through
     * changeTime.
     */
    private long seconds = 0;
    /**
     * Session state: 0 idle, 1 running, 2 stopped. showStatePedometer maps each value to a set of
     * visible buttons, and "ST_pasi_action" stores it.
     */
    private int lastAction;
    /**
     * Copy of the number in the counter text; onSensorChanged reloads it from that text on every
     * reading, and resetPedometer saves it to history.
     */
    private int steps = 0;
	
    private MedLifeTblSettingsDataSource dataSettings;
    
    /**
     * Created while the activity is constructed, so posted ticks run on the same thread as the
     * views and may update them directly.
     */
    private Handler handler = new Handler();
    private boolean handlerUpdate = false;
    
    /**
     * Ticks once per second only while handlerUpdate is true; clearing the flag ends the chain
     * because the next post is skipped. Each start or continue posts a fresh chain; stop and
     * onDestroy remove the pending tick, so a quick continue or a reopened screen does not run two
     * chains. Steps are counted only while handlerUpdate is true.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {

        	if(handlerUpdate){
	            seconds++;
	            changeTime();
	            handler.postDelayed(this, 1000);
        	} 
        }
    };
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculator_pasi);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
		
		TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
		intentTitle.setTypeface(typeFaceBold);
		intentTitle.setText("CALCULATOR PASI");
		
		TextView txtPasi = (TextView) findViewById(R.id.txtPasi);
		txtPasi.setTypeface(typeFaceBold);
		
		TextView txtTimp = (TextView) findViewById(R.id.txtTimp);
		txtTimp.setTypeface(typeFaceBold);
		
		txtTimeContainer = (TextView) findViewById(R.id.txtTimeContainer);
		txtTimeContainer.setTypeface(typeFaceBold);
		
		TextView txtDist = (TextView) findViewById(R.id.txtDist);
		txtDist.setTypeface(typeFaceBold);
		
		txtDistanta = (TextView) findViewById(R.id.txtDistanta);
		txtDistanta.setTypeface(typeFaceBold);
		
		TextView txtKm = (TextView) findViewById(R.id.txtKm);
		txtKm.setTypeface(typeFaceBold);
		
		txtPasiCounter = (TextView) findViewById(R.id.txtPasiCounter);
		txtPasiCounter.setTypeface(typeFaceBold);
		txtPasiCounter.setText("0");
		
		Button btnVeziIstoric = (Button) findViewById(R.id.btnVeziIstoric);
		btnVeziIstoric.setTypeface(typeFaceBold);
		
		btnPedometerStart = (Button) findViewById(R.id.btnPedometerStart);
		btnPedometerStart.setTypeface(typeFaceBold);
		
		btnPedometerStop = (Button) findViewById(R.id.btnPedometerStop);
		btnPedometerStop.setTypeface(typeFaceBold);
		
		btnPedometerContinue = (Button) findViewById(R.id.btnPedometerContinue);
		btnPedometerContinue.setTypeface(typeFaceBold);
		
		btnPedometerReset = (Button) findViewById(R.id.btnPedometerReset);
		btnPedometerReset.setTypeface(typeFaceBold);
		
		containerBtnContReset = (LinearLayout) findViewById(R.id.containerBtnContReset);
		
		//get database last data
		dataSettings = new MedLifeTblSettingsDataSource(getApplicationContext());
		dataSettings.open();
		// populateTable runs before the three lookups; each get(0) takes the first row returned
		// for its key.
		dataSettings.populateTable();
		MedLifeTblSettings secSetting = dataSettings.getSettingByKey("ST_pasi_sec").get(0);
		MedLifeTblSettings stepsSetting = dataSettings.getSettingByKey("ST_pasi_steps").get(0);
		MedLifeTblSettings actionSetting = dataSettings.getSettingByKey("ST_pasi_action").get(0);
		dataSettings.close();
		// last stored data
		switch(Integer.valueOf(actionSetting.getSettings_value())){
			case 1:
				//sec, steps, action
				seconds = Integer.valueOf(secSetting.getSettings_value());
				txtPasiCounter.setText(stepsSetting.getSettings_value());
				
				lastAction = 1;
				steps = Integer.valueOf(stepsSetting.getSettings_value());
				changeTime();
				updatePasiDistance(steps);
				//ruleaza valoarea din db (continue keeps the stored seconds and steps)
				continuePedometer(null);
			break;
			
			case 2:
				seconds = Integer.valueOf(secSetting.getSettings_value());
				txtPasiCounter.setText(stepsSetting.getSettings_value());
				
				lastAction = 2;
				steps = Integer.valueOf(stepsSetting.getSettings_value());
				changeTime();
				updatePasiDistance(steps);
				//ruleaza valoarea pe stop
				stopPedometer(null);
			break;
				
		}
		
		showStatePedometer();
		
		//accelerometer
		mInitialized = false;
	    mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
	    mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	    // Readings arrive at the normal rate; onPause removes this listener and onResume registers
	    // it again.
	    mSensorManager.registerListener(this, mAccelerometer , SensorManager.SENSOR_DELAY_NORMAL);
		
	    lastAction = 0;
	}
	
	public void showIstoric(View v){
		Intent istoricIntent = new Intent(this, CalculatorPasiIstoric.class);
		startActivity(istoricIntent);
	}
	
	/**
	 * Stores "0" for time and steps and action 1, then the first tick follows one second later;
	 * steps are counted only from this point, because handlerUpdate is now true.
	 */
	public void startPedometer(View v){
		
		handlerUpdate = true;
		
		handler.postDelayed(runnable, 1000);
		
		lastAction = 1;
		// update database
		dataSettings.open();
		dataSettings.setSettingsByKey("ST_pasi_sec", "0");
		dataSettings.setSettingsByKey("ST_pasi_steps", "0");
		dataSettings.setSettingsByKey("ST_pasi_action", "1");
		dataSettings.close();		
		
		showStatePedometer();
	}
	
	public void changeTime(){	
		txtTimeContainer.setText(secondsToTime(seconds));
	}
	
	/**
	 * Clearing handlerUpdate stops step counting at once, and removeCallbacks drops the pending
	 * tick so no extra second is added. The step count is taken from the counter text, or "0" if
	 * that text is empty.
	 */
	public void stopPedometer(View v){
		
		handlerUpdate = false;
		handler.removeCallbacks(runnable);
		
		lastAction = 2;
		
		String stepsMade = "0";
		
		if(txtPasiCounter.getText() != null && !txtPasiCounter.getText().toString().equals(""))
			stepsMade = txtPasiCounter.getText().toString();
		
		// update database
		dataSettings.open();
		dataSettings.setSettingsByKey("ST_pasi_sec", String.valueOf(this.seconds));
		dataSettings.setSettingsByKey("ST_pasi_steps", stepsMade);
		dataSettings.setSettingsByKey("ST_pasi_action", "2");
		dataSettings.close();
		
		showStatePedometer();		
	}
	
	/**
	 * Resumes from the current seconds and count; unlike startPedometer, it stores the present
	 * values instead of zeros.
	 */
	public void continuePedometer(View v){
		
		handlerUpdate = true;
		
		handler.postDelayed(runnable, 1000);
		
		lastAction = 1;
		
		String stepsMade = "0";
			
		if(txtPasiCounter.getText() != null && !txtPasiCounter.getText().toString().equals(""))
			stepsMade = txtPasiCounter.getText().toString();
			
		// update database
		dataSettings.open();
		dataSettings.setSettingsByKey("ST_pasi_sec", String.valueOf(this.seconds));
		dataSettings.setSettingsByKey("ST_pasi_steps", stepsMade);
		dataSettings.setSettingsByKey("ST_pasi_action", "1");
		dataSettings.close();
		
		showStatePedometer();			
	}
	
	/**
	 * Files the session into history, then zeroes the session. No callback is removed here, but
	 * clearing handlerUpdate makes a pending tick return without adding a second or posting
	 * another.
	 */
	public void resetPedometer(View v){
		// update history
		MedLifeTblIstoricPasiDataSource istoricObj = new MedLifeTblIstoricPasiDataSource(this);
		istoricObj.open();
		
		Calendar cal = Calendar.getInstance();
		istoricObj.createIstoricPasi(
				this.steps,
				(int)this.seconds,
				cal.get(Calendar.DATE)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.YEAR)+" "+cal.get(Calendar.HOUR)+":"+cal.get(Calendar.MINUTE)+":"+cal.get(Calendar.SECOND)
				);
		istoricObj.close();
		
		handlerUpdate = false;
		lastAction = 0;
		this.seconds = 0;
		this.steps = 0;
		// Sets the counter text to 0 and the distance to zero kilometres.
		updatePasiDistance(0);
		// update database
		dataSettings.open();
		dataSettings.setSettingsByKey("ST_pasi_sec", "0");
		dataSettings.setSettingsByKey("ST_pasi_steps", "0");
		dataSettings.setSettingsByKey("ST_pasi_action", "0");
		dataSettings.close();
		
		changeTime();
		showStatePedometer();
	}
	
	/**
	 * Writes the current time, counter text and lastAction under the three keys, without touching
	 * the ticks or the buttons; onPause calls it.
	 */
	public void updateDatabaseState(){
		String stepsMade = "0";
		
		if(txtPasiCounter.getText() != null && !txtPasiCounter.getText().toString().equals(""))
			stepsMade = txtPasiCounter.getText().toString();
			
		// update database
		dataSettings.open();
		dataSettings.setSettingsByKey("ST_pasi_sec", String.valueOf(this.seconds));
		dataSettings.setSettingsByKey("ST_pasi_steps", stepsMade);
		dataSettings.setSettingsByKey("ST_pasi_action", String.valueOf(this.lastAction));
		dataSettings.close();
		
	}
	
	/**
	 * A value other than 0, 1 or 2 leaves every button as it was.
	 */
	public void showStatePedometer(){
		switch(this.lastAction){
			case 0:
				this.btnPedometerStop.setVisibility(View.GONE);
				this.btnPedometerStart.setVisibility(View.VISIBLE);
				containerBtnContReset.setVisibility(View.GONE);
			break;
			
			case 1:
				this.btnPedometerStop.setVisibility(View.VISIBLE);
				this.btnPedometerStart.setVisibility(View.GONE);
				containerBtnContReset.setVisibility(View.GONE);
			break;
			
			case 2:
				this.btnPedometerStop.setVisibility(View.GONE);
				this.btnPedometerStart.setVisibility(View.GONE);
				containerBtnContReset.setVisibility(View.VISIBLE);
			break;
				
		}
	}
	
	/**
	 * Splits a second count into hours, minutes and seconds and pads each to two digits. Example:
	 * 3725 gives hours 1, remainder 125, minutes 2 and seconds 5, so the result is "01:02:05".
	 * Hours of 100 or more print in full.
	 */
	public String secondsToTime(long totalSeconds){
		int hours = (int) totalSeconds / 3600;
	    int remainder = (int) totalSeconds - hours * 3600;
	    int mins = remainder / 60;
	    remainder = remainder - mins * 60;
	    int secs = remainder;
	    
	    String returnStr = "";
	    
	    if(hours < 10)
	    	returnStr+="0"+hours+":";
	    else
	    	returnStr+=hours+":";
	    
	    if(mins < 10)
	    	returnStr+="0"+mins+":";
	    else
	    	returnStr+=mins+":";
	    
	    if(secs < 10)
	    	returnStr+="0"+secs;
	    else
	    	returnStr+=secs;
	    
		return returnStr;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	    mSensorManager.registerListener(this, mAccelerometer , SensorManager.SENSOR_DELAY_NORMAL);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	    // No readings arrive while the screen is hidden, so no steps are counted in the
	    // background.
	    mSensorManager.unregisterListener(this);
	    // A running session keeps its time and steps for the next opening.
	    if (handlerUpdate) {
	    	// Storing action 1 makes the next onCreate take the continue branch.
	    	lastAction = 1;
	    	updateDatabaseState();
	    }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The tick chain must not outlive the screen; reopening restores and continues the session.
		handler.removeCallbacks(runnable);
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	@Override
	public void onSensorChanged(SensorEvent event) {
		// The counter text is where the count lives, because updatePasiDistance writes only the
		// text; steps is refreshed here before one is added.
		this.steps = Integer.valueOf(txtPasiCounter.getText().toString());
		
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		
		// The first reading only sets the previous values, so it never counts a step.
		if (!mInitialized) {
			
	        mLastX = x;
	        mLastY = y;
	        mLastZ = z;
	        
	        mInitialized = true;
	        
	    } else {
	    	
	        float deltaX = Math.abs(mLastX - x);
	        float deltaY = Math.abs(mLastY - y);
	        float deltaZ = Math.abs(mLastZ - z);
	        
	        // A change below NOISE on X or Y counts as no movement on that axis.
	        if (deltaX < NOISE) deltaX = 0.0f;
	        if (deltaY < NOISE) deltaY = 0.0f;
	        
	        mLastX = x;
	        mLastY = y;
	        mLastZ = z;
			
				// acceleration magnitude in units of g (squared)
				float g = (x*x + y*y + z*z) / (SensorManager.GRAVITY_EARTH*SensorManager.GRAVITY_EARTH);
				
	        	// A step needs one of the X and Y changes to be strictly larger than the other, a
	        	// squared magnitude above 1.8 (about 1.34 g) and a running session. Example:
	        	// deltaX 3.1 and deltaY 0.6 zeroes Y, so X wins. When both fall under NOISE they
	        	// are both zero and equal, and nothing is counted. Each qualifying reading adds
	        	// one step.
	        	if(deltaX > deltaY)
	        	{
	        		if (g > 1.8 && handlerUpdate) {
	        			updatePasiDistance(this.steps+1);
		            }
				
				}
				else if (deltaY > deltaX)
				{
					if (g > 1.8 && handlerUpdate) {
						updatePasiDistance(this.steps+1);
		            }			
				}		
	    }
	    
	}
	
	public void updatePasiDistance(int step){
		txtPasiCounter.setText(String.valueOf(step));
		// Uses 0.75 m per step, converted to kilometres, so 1000 steps give 0.75. The formatter
		// keeps three decimals and truncates, so 1333 steps (0.99975 km) show 0.999. The decimal
		// separator follows the default locale.
		float distance = ((step*3.0f)/4.0f)/1000.0f;
		NumberFormat nf = NumberFormat.getInstance(); 
		nf.setMinimumFractionDigits(3); 
		nf.setMaximumFractionDigits(3); 
		nf.setRoundingMode(RoundingMode.DOWN); 
		txtDistanta.setText(nf.format(distance)); 
	}
}
