/*
 * Builds a Monday-first month calendar in code, with appointment days from the local database
 * shown in blue and today's cell highlighted. The constructor sets the fonts, the cell size and
 * the starting month and year. generateFullCalendar then reloads that month's appointments into
 * listAlerts and stacks a header, a weekday row and the day rows in one reused RelativeLayout. The
 * header arrows change the month fields, clear that layout and rebuild it. A day button shows its
 * appointment texts in a dialog, matched through an integer key made by joining day, month and
 * year digits.
 */
package com.zensaria.medlife;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensaria.medlife.sqlite.MedLifeTblInvestigatiiSarcina;
import com.zensaria.medlife.sqlite.MedLifeTblInvestigatiiSarcinaDataSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomeCalendarGenerator {

	private Context myContext;
	/**
	 * Today's date is read once in the constructor and used only to highlight today's cell; the
	 * month is 0-based, as in Calendar.
	 */
	private int dateDayToday = 0, dateYearToday = 0, dateMonthToday = 0;
	/**
	 * The month shown: dateMonth is 0-based (0..11) and dateYear is the full year. dateDay is the
	 * day the grid starts from and is reset to 1 on each month change.
	 */
	private int dateDay = 1, dateMonth = 0, dateYear = 0;
	private int totalDays = 7;
	/**
	 * The weekday row and the body are placed BELOW the views carrying idHeaderCal and idDaysWeek,
	 * so these ids must stay distinct within the container.
	 */
	private int idHeaderCal = 1, getIdHeaderCalL = 11, getIdHeaderCalM = 12, getIdHeaderCalR = 13, idDaysWeek = 2, idBodyDays = 3;
	/**
	 * spaceWidth is the available width in pixels, and btnDimens, one seventh of it, is the side
	 * of a day cell.
	 */
	private float spaceWidth, btnDimens, fontSize = 14;
	private Typeface typeFaceBold, typeFaceRegular, fontAwesome;
	private RelativeLayout llFullCal;
	/**
	 * Appointment texts for the shown month, using the same key as holderDayItem.combine; this map
	 * is replaced on every build.
	 */
	private Map<Integer, String> listAlerts;

	public CustomeCalendarGenerator(Context ctx, float spaceWidth, String curDate) {
		this.myContext = ctx;
		this.spaceWidth = spaceWidth;
		// set the font
		this.typeFaceBold = Typeface.createFromAsset(myContext.getAssets(),
				"fonts/opensans_cond_bold.ttf");
		this.typeFaceRegular = Typeface.createFromAsset(myContext.getAssets(),
				"fonts/opensans_regular.ttf");
		this.fontAwesome = Typeface.createFromAsset(myContext.getAssets(),
				"fonts/fontawesome.ttf");

		// curDate is split on '-': the second part is the 1-based month and the third is the year,
		// while the first is not read. Fewer parts throw ArrayIndexOutOfBoundsException, and
		// non-numeric parts throw NumberFormatException.
		String[] dateVal = curDate.split("-");
		// get current day, month
		Calendar calendar = Calendar.getInstance();
		this.dateDayToday = calendar.get(Calendar.DAY_OF_MONTH);
		this.dateYearToday = calendar.get(Calendar.YEAR);
		this.dateMonthToday = calendar.get(Calendar.MONTH);

		this.dateMonth = Integer.valueOf(dateVal[1]) - 1;
		this.dateYear = Integer.valueOf(dateVal[2]);
		// For example, a width of 700 px gives 100 px cells and, being above 500, a font size of
		// 25 instead of 14.
		this.btnDimens = spaceWidth / 7;

		if (this.spaceWidth > 500) {
			this.fontSize = 25;
		}
	}

	/**
	 * Replaces listAlerts with the entries dated in the shown month, using one query between open
	 * and close. Each date text is split at spaces, and entries without a time part are skipped.
	 * Dots become dashes, so the date part must read day-month-year. Month and year are compared
	 * as text with the unpadded shown values.
	 */
	public void generateAlertData() {

		this.listAlerts = new HashMap<Integer, String>();

		MedLifeTblInvestigatiiSarcinaDataSource invObj = new MedLifeTblInvestigatiiSarcinaDataSource(
				this.myContext);
		invObj.open();

		List<MedLifeTblInvestigatiiSarcina> listaInvestigatii = invObj.getAllInvestigatiiSarcinaWithdate("0000-00-00 00:00:00");
		invObj.close();

		for (MedLifeTblInvestigatiiSarcina item : listaInvestigatii) {

			String[] dataTimp = item.getInvestigatii_sarcina_data().split(" ");

			if (dataTimp.length > 1) {
				String[] dataTimpNew = dataTimp[0].replace(".", "-").split("-");

				// verific lunile
				if (dataTimpNew[1].equals(String.valueOf(this.dateMonth + 1))
						&& dataTimpNew[2]
								.equals(String.valueOf(this.dateYear))) {
					// The key joins the digits of day, month and year: day 5 of month 3 gives "5"
					// + "3" + the year digits, the same form generateBodyDays builds. Several
					// entries on one day are joined one per line.
					Integer key = Integer.valueOf(dataTimpNew[0]
							+ dataTimpNew[1] + dataTimpNew[2]);
					String value = "- " + item.getInvestigatii_sarcina_text();

					if (this.listAlerts.containsKey(key)) {
						// append the value
						this.listAlerts.put(key,
								this.listAlerts.get(key) + "\n" + value);
					} else {
						this.listAlerts.put(key, value);
					}
				}
			}
		}

	}

	/**
	 * Alerts load first because the body reads listAlerts to colour cells. The header is built
	 * before the rows placed BELOW it by id. Views are appended without clearing the container, so
	 * a rebuild must call removeAllViews first, as the month-step methods do.
	 */
	public RelativeLayout generateFullCalendar() {

		this.generateAlertData();

		// The container is made once; later builds refill it, so a month change does not nest.
		if (this.llFullCal == null) {
			this.llFullCal = new RelativeLayout(this.myContext);
			this.llFullCal.setLayoutParams(new LinearLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
		}

		LinearLayout topHeader = generateHeaderCalenar();

		LinearLayout daysWeek = generateDaysWeek(topHeader);

		LinearLayout bodyDays = generateBodyDays(daysWeek);

		this.llFullCal.addView(topHeader);
		this.llFullCal.addView(daysWeek);
		this.llFullCal.addView(bodyDays);

		return this.llFullCal;
	}

	public void showBackMonth() {

		GregorianCalendar cal = new GregorianCalendar();
		cal.set(Calendar.DAY_OF_MONTH, this.dateDay);
		cal.set(Calendar.MONTH, this.dateMonth);
		cal.set(Calendar.YEAR, this.dateYear);
		cal.set(Calendar.DAY_OF_MONTH, this.dateDay);

		// Going back from January (0) wraps to December (11) of the previous year, and the grid
		// restarts from day 1.
		if (this.dateMonth == 0) {
			this.dateYear -= 1;
			this.dateMonth = 11;
			this.dateDay = 1;
		} else {
			this.dateMonth -= 1;
			this.dateDay = 1;
		}

		// Old views are cleared before the calendar is rebuilt into the same container.
		this.llFullCal.removeAllViews();
		this.generateFullCalendar();
	}

	public void showNextMonth() {

		GregorianCalendar cal = new GregorianCalendar();
		cal.set(Calendar.DAY_OF_MONTH, this.dateDay);
		cal.set(Calendar.MONTH, this.dateMonth);
		cal.set(Calendar.YEAR, this.dateYear);
		cal.set(Calendar.DAY_OF_MONTH, this.dateDay);

		// Going forward past December (11) wraps to January (0) of the next year.
		if (this.dateMonth == 11) {
			this.dateYear += 1;
			this.dateMonth = 0;
			this.dateDay = 1;
		} else {
			this.dateMonth += 1;
			this.dateDay = 1;
		}

		this.llFullCal.removeAllViews();
		this.generateFullCalendar();
	}

	/**
	 * Header row with weight 7: the back arrow takes 1, the month label 5 and the forward arrow 1.
	 * Its height is 0.65 of a cell, so 100 px cells give 65 px. The arrows are code points drawn
	 * with the fontAwesome typeface.
	 */
	public LinearLayout generateHeaderCalenar() {

		LinearLayout rlTop = new LinearLayout(this.myContext);
		rlTop.setBackgroundColor(Color.argb(127, 0, 104, 221));
		LinearLayout.LayoutParams paramRlTop = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlTop.setLayoutParams(paramRlTop);
		rlTop.setId(this.idHeaderCal);
		rlTop.setWeightSum(7);

		int dimWidth = (int) this.btnDimens;
		int dimHeight = (int) (dimWidth * 0.65);

		// button left
		LinearLayout.LayoutParams paramLeft = new LinearLayout.LayoutParams(0,
				dimHeight);
		paramLeft.setMargins(0, 0, 0, 0);
		paramLeft.weight = 1;

		Button btnLeft = new Button(this.myContext);
		btnLeft.setBackgroundColor(Color.argb(127, 0, 95, 201));
		btnLeft.setText("\uf053");
		btnLeft.setTextSize(this.fontSize);
		btnLeft.setTextColor(Color.WHITE);
		btnLeft.setTypeface(this.fontAwesome);
		btnLeft.setId(this.getIdHeaderCalL);
		btnLeft.setPadding(0, 0, 0, 0);
		btnLeft.setLayoutParams(paramLeft);

		// set the action to go back
		btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click rebuilds the whole calendar, this header included.
				showBackMonth();
			}
		});

		// button Right
		LinearLayout.LayoutParams paramRight = new LinearLayout.LayoutParams(0,
				dimHeight);
		paramRight.setMargins(0, 0, 0, 0);
		paramRight.weight = 1;

		Button btnRight = new Button(this.myContext);
		btnRight.setBackgroundColor(Color.argb(127, 0, 95, 201));
		btnRight.setText("\uf054");
		btnRight.setTextSize(this.fontSize);
		btnRight.setTextColor(Color.WHITE);
		btnRight.setTypeface(this.fontAwesome);
		btnRight.setId(this.getIdHeaderCalR);
		btnRight.setLayoutParams(paramRight);
		btnRight.setPadding(0, 0, 0, 0);
		// set the action next
		btnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showNextMonth();
			}
		});

		// build the month name and year
		String[] listMonthsFull = this.myContext.getResources().getStringArray(
				R.array.listMonthsFull);

		LinearLayout.LayoutParams paramMonth = new LinearLayout.LayoutParams(0,
				dimHeight);
		paramMonth.weight = 5;
		paramMonth.gravity = Gravity.CENTER;

		TextView tvMonth = new TextView(this.myContext);
		// listMonthsFull is indexed by the 0-based month, so it needs at least twelve entries,
		// with index 0 for the first month.
		tvMonth.setText(listMonthsFull[this.dateMonth] + " " + this.dateYear);
		tvMonth.setTypeface(this.typeFaceBold);
		tvMonth.setTextColor(Color.WHITE);
		tvMonth.setTextSize(this.fontSize);
		tvMonth.setId(this.getIdHeaderCalM);
		tvMonth.setLayoutParams(paramMonth);
		tvMonth.setGravity(Gravity.CENTER);
		tvMonth.setPadding(0, 0, 0, 0);

		rlTop.addView(btnLeft);
		rlTop.addView(tvMonth);
		rlTop.addView(btnRight);
		return rlTop;
	}

	/**
	 * Weekday labels run Monday to Sunday to match the Monday-first grid. All seven buttons share
	 * one LayoutParams with weight 1 and one cell of height.
	 */
	public LinearLayout generateDaysWeek(LinearLayout topHeader) {

		LinearLayout rlDaysTop = new LinearLayout(this.myContext);
		rlDaysTop.setId(this.idDaysWeek);
		rlDaysTop.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams paramRlTop = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// set the position
		paramRlTop.addRule(RelativeLayout.BELOW, topHeader.getId());
		paramRlTop.addRule(RelativeLayout.CENTER_IN_PARENT);

		rlDaysTop.setLayoutParams(paramRlTop);
		// build days of weeks
		String[] daysWeek = { "L", "M", "M", "J", "V", "S", "D" };

		LinearLayout.LayoutParams btnLayout = new LinearLayout.LayoutParams(0,
				(int) this.btnDimens);
		btnLayout.setMargins(0, 0, 0, 0);
		btnLayout.weight = 1;

		for (int i = 0; i < this.totalDays; i++) {

			Button btnDay = new Button(this.myContext);
			btnDay.setBackgroundResource(R.drawable.btn_calendar_blue);

			btnDay.setText(daysWeek[i]);
			btnDay.setTextSize(this.fontSize);
			btnDay.setTag(daysWeek[i]);
			btnDay.setTextColor(Color.WHITE);
			btnDay.setTypeface(this.typeFaceBold);
			btnDay.setLayoutParams(btnLayout);
			btnDay.setPadding(0, 0, 0, 0);

			rlDaysTop.addView(btnDay);
		}

		return rlDaysTop;
	}

	public LinearLayout generateBodyDays(LinearLayout daysWeek) {

		RelativeLayout.LayoutParams paramRlTop = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// set the position
		paramRlTop.addRule(RelativeLayout.BELOW, daysWeek.getId());
		paramRlTop.addRule(RelativeLayout.CENTER_IN_PARENT);

		LinearLayout llBody = new LinearLayout(this.myContext);
		llBody.setLayoutParams(paramRlTop);
		llBody.setId(this.idBodyDays);
		llBody.setOrientation(LinearLayout.VERTICAL);

		GregorianCalendar cal = new GregorianCalendar();
		GregorianCalendar calBefore = new GregorianCalendar();
		GregorianCalendar calAfter = new GregorianCalendar();

		cal.set(Calendar.MONTH, this.dateMonth);
		cal.set(Calendar.YEAR, this.dateYear);
		cal.set(Calendar.DAY_OF_MONTH, this.dateDay);

		calBefore.set(Calendar.MONTH, this.dateMonth);
		calBefore.set(Calendar.YEAR, this.dateYear);
		calBefore.set(Calendar.DAY_OF_MONTH, this.dateDay);

		calAfter.set(Calendar.MONTH, this.dateMonth);
		calAfter.set(Calendar.YEAR, this.dateYear);
		calAfter.set(Calendar.DAY_OF_MONTH,
				cal.getActualMaximum(Calendar.DAY_OF_MONTH));

		// find if month starts from monday or not
		int addBeforeDays = 0, addAfterDays = 0;
		// Counts the cells before day 1 in a Monday-first week. Calendar numbers Sunday 1 to
		// Saturday 7, so a month starting on Wednesday (4) gets 4 - 2 = 2 cells, and one starting
		// on Sunday gets 6.
		if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {

			// get the start day month to make before items
			if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
				addBeforeDays = 6;
			} else {
				addBeforeDays = cal.get(Calendar.DAY_OF_WEEK) - 2;
			}

		}

		// decrease the month
		if (this.dateDay == 1) {
			// calBefore moves to day 1 of the previous month, wrapping January to December of the
			// year before, only to get that month's length for the leading padding.
			if (this.dateMonth == 0) {
				calBefore.set(Calendar.YEAR, this.dateYear - 1);
				calBefore.set(Calendar.MONTH, 11);
				calBefore.set(Calendar.DAY_OF_MONTH, 1);
			} else {
				calBefore.set(Calendar.MONTH, this.dateMonth - 1);
				calBefore.set(Calendar.DAY_OF_MONTH, 1);
			}
		}

		// find the after days
		if (calAfter.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
			// get number of days to fill the last week
			addAfterDays = 7 - calAfter.get(Calendar.DAY_OF_WEEK) + 1;
		}

		// now finally build the rows of 7 days
		List<holderDayItem> listDays = new ArrayList<holderDayItem>();
		//
		// add the values to the before listDays == grey
		for (int i = addBeforeDays; i > 0; i--) {

			// Leading padding takes the last days of the previous month: 2 cells after a 30-day
			// month show 29 and 30. addAfterDays fills the last week up to Sunday: a month ending
			// on Thursday (5) gets 7 - 5 + 1 = 3 cells, and one ending on Sunday gets none.
			listDays.add(new holderDayItem(calBefore
					.getActualMaximum(Calendar.DAY_OF_MONTH) - i + 1, true, 0,
					0, 0));
		}
		//
		//
		// add current month days == active
		for (int i = 0; i < cal.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
			// Uses the key form of generateAlertData, so cal's 0-based month is raised by one.
			// Padding cells get key 0, month 0 and year 0.
			Integer key = Integer.valueOf((i + 1) + "" + (cal.get(Calendar.MONTH) + 1)
					+ "" + cal.get(Calendar.YEAR));
			listDays.add(new holderDayItem(i + 1, false, cal.get(Calendar.MONTH),
					cal.get(Calendar.YEAR), key));
		}

		// add after entries
		for (int i = 0; i < addAfterDays; i++) {
			listDays.add(new holderDayItem(i + 1, true, 0, 0, 0));
		}

		// made the button layout
		LinearLayout.LayoutParams btnLayout = new LinearLayout.LayoutParams(0,
				(int) this.btnDimens);
		btnLayout.setMargins(0, 0, 0, 0);
		btnLayout.weight = 1;

		RelativeLayout.LayoutParams paramLL = new RelativeLayout.LayoutParams(
				0, (int) this.btnDimens);
		paramLL.setMargins(0, 0, 0, 0);

		LinearLayout lrGroupDays = new LinearLayout(this.myContext);
		lrGroupDays.setPadding(0, 0, 0, 0);
		lrGroupDays.setOrientation(LinearLayout.HORIZONTAL);
		lrGroupDays.setLayoutParams(paramLL);

		// Padding completes the first and last weeks, so the count is a multiple of seven: 2 + 31
		// + 2 = 35 cells make five rows. A row is added when the next one starts, and the final
		// row is added at the last cell.
		for (int i = 0; i < listDays.size(); i++) {

			final holderDayItem itemTmp = listDays.get(i);

			// check if has 7 to made new group
			if (i % 7 == 0 && i != 0) {

				llBody.addView(lrGroupDays);
			}

			if (i % 7 == 0) {

				lrGroupDays = new LinearLayout(this.myContext);

			}

			Button btnDay = new Button(this.myContext);
			btnDay.setBackgroundColor(Color.RED);
			btnDay.setBackgroundResource(R.drawable.selector_btn_calendar_grey);
			btnDay.setText(String.valueOf(listDays.get(i).day));
			btnDay.setTextSize(this.fontSize);
			btnDay.setTag(listDays.get(i).day);
			btnDay.setTextColor(Color.BLACK);
			btnDay.setTypeface(this.typeFaceBold);
			btnDay.setLayoutParams(btnLayout);
			btnDay.setPadding(0, 0, 0, 0);
			// set the action
			btnDay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// listAlerts is read at click time from the latest build; a day with no entry
					// does nothing.
					if(listAlerts.containsKey(itemTmp.combine)) {
					TextView tvDescr = new TextView(myContext);
					tvDescr.setText(listAlerts.get(itemTmp.combine));
					tvDescr.setTypeface(typeFaceRegular);
					tvDescr.setTextColor(Color.WHITE);
					tvDescr.setPadding(10, 0, 10, 0);
					

					AlertDialog.Builder builder = new AlertDialog.Builder(
							myContext);
					builder.setTitle("Programari");
					builder.setView(tvDescr);
		
					builder.setNeutralButton("INCHIDE", null);
					builder.setCancelable(true);
					// show the dialog
					builder.show();
					}
				}
			});

			// Padding cells are grey. For days of the month the backgrounds are applied in turn,
			// so today's highlight replaces the appointment blue when both apply.
			if (listDays.get(i).isBeforeAfter) {
				btnDay.setTextColor(Color.rgb(114, 114, 114));
				btnDay.setBackgroundResource(R.drawable.btn_calendar_grey);
			} else {

				// mark days that have appointments
				 
				 if (listAlerts.containsKey(itemTmp.combine)) {
					 btnDay.setBackgroundResource(R.drawable.btn_calendar_blue);
				 }
				
				// check if day is the current one
				if (listDays.get(i).day == this.dateDayToday && this.dateMonthToday == this.dateMonth
						&& this.dateYear == this.dateYearToday) {

					// Today needs day, month and year to match, with the month 0-based on both
					// sides.
					btnDay.setTextColor(Color.WHITE);
					btnDay.setBackgroundResource(R.drawable.btn_calendar_selected);
				}
			}

			lrGroupDays.addView(btnDay);

			if (i == listDays.size() - 1) {

				llBody.addView(lrGroupDays);
			}

		}

		return llBody;
	}

	/**
	 * One grid cell: month is 0-based, combine is the alert key, and isBeforeAfter marks days
	 * outside the shown month.
	 */
	private static class holderDayItem {
		public int day, month, year;
		public Integer combine;
		public boolean isBeforeAfter;

		public holderDayItem(int day, boolean isBeforeAfter, int month,
				int year, int combine) {
			this.day = day;
			this.month = month;
			this.year = year;
			this.combine = combine;
			this.isBeforeAfter = isBeforeAfter;
		}
	}

}
