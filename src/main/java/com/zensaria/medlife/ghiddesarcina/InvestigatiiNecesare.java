/*
 * Shows a one-entry list that opens InvestigatiiNecesareList, and fills the content layout with a
 * calendar for today's date from CustomeCalendarGenerator at the layout's measured width. The
 * width is unknown until the layout has been measured. The first onResume therefore registers a
 * pre-draw listener that builds the calendar once the sizes are positive. Later resumes reuse the
 * recorded width directly.
 */
package com.zensaria.medlife.ghiddesarcina;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.CustomeCalendarGenerator;
import com.zensaria.medlife.MainActivity;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.ListViewTextAdapter;
import com.zensaria.medlife.listviews.ListViewText;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.Calendar;

public class InvestigatiiNecesare extends Common {

	private RelativeLayout content;
	CustomeCalendarGenerator calendar = null;
	/**
	 * Measured sizes of content, written by the pre-draw listener; a width of 0 means no
	 * measurement has been taken yet.
	 */
	private float totalSpaceHeight;
	private float totalSpaceWidth = 0;
	/**
	 * Pre-draw listener state: 0 while the sizes are not yet positive, 1 once they are, 2 after
	 * the calendar has been added, so one listener builds the calendar only once.
	 */
	private int isOk = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_investigatii_necesare);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);

		/* set header text */
		// set font
		final Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");

		final TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
		intentTitle.setText("INVESTIGATII");
		intentTitle.setTypeface(typeFaceBold);
		
		final ListView listview=(ListView) findViewById(R.id.lstViewInvestigatii);
		ListViewText[] listViewData = new ListViewText[] { new ListViewText("Lista de investigatii necesare", 1)};

		final ListViewTextAdapter adapter = new ListViewTextAdapter(this, R.layout.layout_list_item, listViewData);

		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Any row opens the list screen, since the list has a single entry.
				Intent investigatiiNecesareIntent=new Intent(InvestigatiiNecesare.this,InvestigatiiNecesareList.class);
				startActivity(investigatiiNecesareIntent);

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
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		content = (RelativeLayout) findViewById(R.id.content);

		// Read once per resume, so the listener builds the calendar for this resume's date even if
		// drawing happens later.
		final Calendar c = Calendar.getInstance();

		if (totalSpaceWidth == 0) {

			ViewTreeObserver vto = content.getViewTreeObserver();
			// The listener stays registered and re-reads the sizes on every draw, but isOk stops
			// rebuilds after the first.
			vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {

					/* get dimensions of intent areas */
					totalSpaceHeight = content.getMeasuredHeight();
					totalSpaceWidth = content.getMeasuredWidth();

					if (totalSpaceHeight > 0 && totalSpaceWidth > 0 && isOk == 0) {
						isOk = 1;
					}

					if (isOk == 1) {
						// The date string is day-month-year with the month shifted to 1-based, so
						// Calendar's month 0 is written as 1.
						calendar = new CustomeCalendarGenerator(InvestigatiiNecesare.this, totalSpaceWidth, c.get(Calendar.DAY_OF_MONTH)
								+ "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR));

						content.removeAllViews();
						content.addView(calendar.generateFullCalendar());

						isOk++;
					}

					// Returning true lets the current draw pass go ahead.
					return true;
				}
			});

		}
		else{
			// The width is already known from an earlier measurement, so the calendar is rebuilt
			// at once, for example when returning from another screen.
			calendar = new CustomeCalendarGenerator(this, totalSpaceWidth, c.get(Calendar.DAY_OF_MONTH)
					+ "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR));

			// Old views are removed first so that a calendar is not added again on top of the last
			// one on each resume.
			content.removeAllViews();
			content.addView(calendar.generateFullCalendar());
		}

	}

	public void goBack(View view) {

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

	/**
	 * The menu key closes this screen, brings MainActivity to the front with
	 * FLAG_ACTIVITY_CLEAR_TOP and consumes the key.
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

	/*buttons activities start here...*/

	/**
	 * show InvestigatiiNecesare Activity @param view
	 */
	public void showInvestigatiiNecesareIntent(View view) {

	}

	/**
	 * show SarcinaSaptamani Activity @param view
	 */
	public void showSarcinaSaptamaniIntent(View view) {
		Intent sarcinaSaptamaniIntent = new Intent(InvestigatiiNecesare.this, SarcinaSaptamani.class);
		startActivity(sarcinaSaptamaniIntent);
	}

	/**
	 * show Home Activity @param view
	 */
	public void showHomeIntent(View view) {
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * show JurnalSarcina Activity @param view
	 */
	public void showJurnalSarcinaIntent(View view) {
		Intent jurnalSarcinaIntent = new Intent(InvestigatiiNecesare.this, JurnalSarcina.class);
		startActivity(jurnalSarcinaIntent);
	}

	/**
	 * show ChecklistBagaj Activity @param view
	 */
	public void showChecklistBagajIntent(View view) {
		Intent checklistBagajIntent = new Intent(InvestigatiiNecesare.this, ChecklistBagaj.class);
		startActivity(checklistBagajIntent);
	}

	/*buttons activities end here*/

}
