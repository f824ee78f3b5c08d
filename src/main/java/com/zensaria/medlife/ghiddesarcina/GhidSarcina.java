/*
 * Shows a menu of five guide entries, each opening another screen by its list position. Below the
 * menu it can show a message with a date computed from a stored setting. onResume reads the
 * setting named GS_datanastere each time the screen comes to the front, so a value saved elsewhere
 * appears on return; an empty value keeps the message hidden. Back, the menu key and goBack all
 * start MainActivity and close this screen.
 */
package com.zensaria.medlife.ghiddesarcina;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.MainActivity;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.ListViewTextAdapter;
import com.zensaria.medlife.listviews.ListViewText;
import com.zensaria.medlife.sqlite.MedLifeTblSettings;
import com.zensaria.medlife.sqlite.MedLifeTblSettingsDataSource;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.Calendar;

public class GhidSarcina extends Common {

	/**
	 * Kept as a field because onResume applies it to the message view, not only onCreate to the
	 * title.
	 */
	private Typeface typeFaceBold;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ghid_sarcina);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);

		/* set header text */
		// set font
		typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");

		TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
		intentTitle.setText("GHID DE SARCINA");
		intentTitle.setTypeface(typeFaceBold);
		
		TextView mesajNastere=(TextView) findViewById(R.id.mesajNastere);
		// INVISIBLE rather than GONE, so the layout keeps the message's space until onResume
		// decides whether to show it.
		mesajNastere.setVisibility(View.INVISIBLE);

		ListView listview = (ListView) findViewById(R.id.lstViewGhidSarcina);
		// The order of this array decides the position values handled in the click switch, so
		// entries and cases must be reordered together.
		ListViewText[] listViewData = new ListViewText[] { new ListViewText("Investigatii necesare", 1),
				new ListViewText("Sarcina pe saptamani", 2), new ListViewText("Jurnal de sarcina", 3), new ListViewText("Checklist bagaj", 4),new ListViewText("Calendar nastere", 5)
				 };

		ListViewTextAdapter adapter = new ListViewTextAdapter(this, R.layout.layout_list_item, listViewData);

		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Positions 0–4 follow listViewData's order; any other position does nothing.
				switch (position) {
				case 0:
					/** Investigatii necesare from Ghid de sarcina */
					Intent investigatiiNecesareIntent = new Intent(GhidSarcina.this, InvestigatiiNecesare.class);
					startActivity(investigatiiNecesareIntent);
					break;
				
				case 1:
					/** Saptamani sarcina from Ghid de sarcina */
					Intent sarcinaSaptamaniIntent = new Intent(GhidSarcina.this, SarcinaSaptamani.class);
					startActivity(sarcinaSaptamaniIntent);
					break;
				
				case 2:
					/** Jurnal de sarcina from Ghid de sarcina */
					Intent jurnalSarcinaIntent = new Intent(GhidSarcina.this, JurnalSarcina.class);
					startActivity(jurnalSarcinaIntent);
					break;
				
				case 3:
					/** Checklist bagaj from Ghid de sarcina */
					Intent checklistBagajIntent = new Intent(GhidSarcina.this, ChecklistBagaj.class);
					startActivity(checklistBagajIntent);
					break;
					
				case 4:
					/** Calendar nastere from Ghid de sarcina */
					Intent calendarNastereIntent = new Intent(GhidSarcina.this, CalendarNastere.class);
					startActivity(calendarNastereIntent);
					break;

				default:
					break;
				}
			}
		});

	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		// Stop the tracker when it is no longer needed.
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	@Override
	public void onResume(){
		super.onResume();	
		
		final MedLifeTblSettingsDataSource dataSettings=new MedLifeTblSettingsDataSource(getApplicationContext());
		dataSettings.open();
		dataSettings.populateTable();
		// get(0) takes the first row returned for the key and needs that list to be non-empty.
		MedLifeTblSettings GS_datanastere=dataSettings.getSettingByKey("GS_datanastere").get(0);
		dataSettings.close();
		
		final TextView mesajNastere=(TextView) findViewById(R.id.mesajNastere);
		
		// An empty value means no date is stored, so the message is hidden.
		if(!GS_datanastere.getSettings_value().equals("")){
			
			// The value is split on '-' into day, month and year, in that order. Fewer than three
			// parts or a non-numeric part makes the parsing below throw.
			String[] pieces=GS_datanastere.getSettings_value().split("-");
			String[] listMonths=getResources().getStringArray(R.array.listMonths);
			
			Calendar cal=Calendar.getInstance();
			cal.set(Calendar.YEAR, Integer.valueOf(pieces[2]));
			// The month part goes into Calendar.MONTH unchanged, and the same Calendar field later
			// indexes listMonths, so the array is read with Calendar's 0-based month.
			cal.set(Calendar.MONTH, Integer.valueOf(pieces[1]));
			cal.set(Calendar.DAY_OF_MONTH, Integer.valueOf(pieces[0]));
			// Calendar.add carries day overflow into the month and year, so 280 days can cross
			// month and year ends.
			cal.add(Calendar.DAY_OF_MONTH, 280);
			
			mesajNastere.setVisibility(View.VISIBLE);
			mesajNastere.setTypeface(typeFaceBold);
			mesajNastere.setTextSize(16);
			// The text is the gs_calendar_nastere_text string followed by the day, month name and
			// year of the computed date.
			mesajNastere.setText(getResources().getString(R.string.gs_calendar_nastere_text)+" "+cal.get(Calendar.DAY_OF_MONTH)+" "+listMonths[cal.get(Calendar.MONTH)]+", "+cal.get(Calendar.YEAR));
			
		}
		else{
			mesajNastere.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Runs the parent's back handling, then always starts MainActivity with
	 * FLAG_ACTIVITY_CLEAR_TOP, then finishes this screen.
	 */
	public void goBack(View view) {

		super.onBackPressed();
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		
		finish();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		
		finish();
	}

	/**
	 * Here the menu key does the same as back and consumes the key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == android.view.KeyEvent.KEYCODE_MENU) {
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
	
	/*buttons activities*/
	/** show GhidSarcina Activity  @param view*/
	public void showGhidSarcinaIntent(View view){
		
	}
	
	/** show InvestigatiiNecesare Activity  @param view*/
	public void showInvestigatiiNecesareIntent(View view){
		
	}
	
	/** show SarcinaSaptamani Activity  @param view*/
	public void showSarcinaSaptamaniIntent(View view){
		Intent sarcinaSaptamaniIntent = new Intent(GhidSarcina.this, SarcinaSaptamani.class);
		startActivity(sarcinaSaptamaniIntent);
	}
	
	/** show Home Activity  @param view*/
	public void showHomeIntent(View view){
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	/** show JurnalSarcina Activity  @param view*/
	public void showJurnalSarcinaIntent(View view){
		Intent jurnalSarcinaIntent = new Intent(GhidSarcina.this, JurnalSarcina.class);
		startActivity(jurnalSarcinaIntent);
	}
	
	/** show ChecklistBagaj Activity  @param view*/
	public void showChecklistBagajIntent(View view){
		Intent checklistBagajIntent = new Intent(GhidSarcina.this, ChecklistBagaj.class);
		startActivity(checklistBagajIntent);
	}

}
