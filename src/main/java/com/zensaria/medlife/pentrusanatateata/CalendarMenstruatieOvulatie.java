/*
 * Shows a calendar built by CustomeCalendarLady from today's date and the stored
 * "ST_lady_calendar" value. The calendar takes the width of the content area, so it is built in a
 * pre-draw listener once that area has been measured. resetData rebuilds it later with the width
 * measured then. The value "00-00-0000" marks that no date is stored: with it the Info button
 * shows, otherwise Reset shows, and resetData writes that value back.
 */
package com.zensaria.medlife.pentrusanatateata;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.CustomeCalendarLady;
import com.zensaria.medlife.R;
import com.zensaria.medlife.sqlite.MedLifeTblSettings;
import com.zensaria.medlife.sqlite.MedLifeTblSettingsDataSource;

import java.util.Calendar;

public class CalendarMenstruatieOvulatie extends Common {
	
	private Button btnReset = null, btnInfo = null;
	
	private CustomeCalendarLady calendar;
	
	private RelativeLayout content;
	
	/**
	 * Size of the content area, filled in by the pre-draw listener; resetData reuses the width.
	 */
	private float totalSpaceWidth = 0, totalSpaceHeight;
	
	/**
	 * 0 until the area has a positive size, 1 for the single pre-draw that builds the calendar,
	 * then 2 so later passes skip the build.
	 */
	private int isOk = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar_menstruatie_ovulatie);
		
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
		TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
		intentTitle.setTypeface(typeFaceBold);
		intentTitle.setText("LADY CALENDAR");
		
		// get Data
		MedLifeTblSettingsDataSource dataSettings = new MedLifeTblSettingsDataSource(getApplicationContext());
		dataSettings.open();
		dataSettings.populateTable();
		final MedLifeTblSettings ladyCalendarSetting = dataSettings.getSettingByKey("ST_lady_calendar").get(0);
		dataSettings.close();
		
		//calendar view
		btnInfo = (Button) findViewById(R.id.btnInfo);
		btnInfo.setTypeface(typeFaceBold);
		
		btnReset = (Button) findViewById(R.id.btnReset);
		btnReset.setTypeface(typeFaceBold);
		
		// The stored value is compared as text, so only the exact "00-00-0000" string counts as no
		// date.
		if(ladyCalendarSetting.getSettings_value().equals("00-00-0000")) 
			btnReset.setVisibility(View.INVISIBLE);
		else
			btnInfo.setVisibility(View.INVISIBLE);
		
		content = (RelativeLayout) findViewById(R.id.content);
		
		ViewTreeObserver vto = content.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
				totalSpaceHeight = content.getMeasuredHeight();
				totalSpaceWidth = content.getMeasuredWidth();
				
				// The listener stays registered and runs before every draw; returning true lets
				// each draw go ahead.
				if(totalSpaceHeight > 0 && totalSpaceWidth > 0 && isOk == 0) isOk = 1;
				
				if(isOk == 1){
					Calendar c = Calendar.getInstance(); 
					// Today's date goes in as day-month-year with no zero padding, with the month
					// raised by one because Calendar months start at zero; both buttons are passed
					// in as well.
					calendar = new CustomeCalendarLady(CalendarMenstruatieOvulatie.this, totalSpaceWidth, c.get(Calendar.DATE)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.YEAR), ladyCalendarSetting.getSettings_value(), btnReset, btnInfo);
					// Earlier children are removed so the calendar view is the only content.
					content.removeAllViews();
					content.addView(calendar.generateFullCalendar());
					isOk++;
				}
				
				return true;
			}
		});
		
	}
	
	public void resetData(View v){
		MedLifeTblSettingsDataSource dataSettings = new MedLifeTblSettingsDataSource(getApplicationContext());
		dataSettings.open();
		dataSettings.setSettingsByKey("ST_lady_calendar", "00-00-0000");
		dataSettings.close();
		
		Calendar c = Calendar.getInstance(); 
		// Rebuilt with the "00-00-0000" value, so the new calendar has no stored date; Info then
		// takes Reset's place.
		calendar = new CustomeCalendarLady(this, totalSpaceWidth, c.get(Calendar.DATE)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.YEAR), "00-00-0000", btnReset, btnInfo);
		content.removeAllViews();
		content.addView(calendar.generateFullCalendar());
		btnReset.setVisibility(View.INVISIBLE);
		btnInfo.setVisibility(View.VISIBLE);
	}
	
	public void showInfo(View v){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("");
		builder.setMessage("Selecteaza prima zi a ultimei menstruatii pentru a afla perioada de ovulatie si ziua cea mai fertila, in care poti ramane insarcinata");
		// A null listener on the neutral button means a tap only closes the dialog.
		builder.setNeutralButton("INCHIDE", null);
		builder.setCancelable(true);
		builder.show();
	}
}
