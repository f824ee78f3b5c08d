/*
 * Checks the health-tool screens under Robolectric: the menu, the screenings calendar by sex, the
 * cycle calendar, and the check-up lists with their dates, reminders and calendar marks. Tests
 * open screens directly or through list rows and read the dialogs that open when day cells are
 * tapped. They compare what the screens show with the check-up table, read through tests, and with
 * the ST_lady_calendar setting. Calendar views are also built directly from their classes for a
 * given month, so that months other than the current one can be checked. Several assertions derive
 * their dates from today, taken when the test instance is built.
 */
package com.zensaria.medlife.pentrusanatateata;

import static com.zensaria.medlife.Screens.idle;
import static com.zensaria.medlife.Screens.item;
import static com.zensaria.medlife.Screens.next;
import static com.zensaria.medlife.Screens.open;
import static com.zensaria.medlife.Screens.row;
import static com.zensaria.medlife.Screens.rows;
import static com.zensaria.medlife.Screens.shown;
import static com.zensaria.medlife.Screens.text;
import static com.zensaria.medlife.Screens.setting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zensaria.medlife.CustomeCalendarLady;
import com.zensaria.medlife.CustomeCalendarSanatateInvestigatii;
import com.zensaria.medlife.R;
import com.zensaria.medlife.sqlite.MedLifeTblInvestigatiiSanatate;
import com.zensaria.medlife.sqlite.MedLifeTblInvestigatiiSanatateDataSource;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * S1-S4: the health menu, the health calendar, the cycle calendar and the check-up lists.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendareSanatateTest {

	final Calendar today = Calendar.getInstance();

	@Test
	public void healthMenuLeadsToEachTool() throws Exception {
		// The menu rows lead, in order, to these five screens.
		Activity menu = Robolectric.buildActivity(PentruSanatateaTa.class).setup().get();
		Class<?>[] tools = { CalendarSanatate.class, CalendarMenstruatieOvulatie.class, InvestigatiiNecesareSanatate.class,
				CalculatorGreutate.class, CalculatorPasi.class };
		for (int i = 0; i < tools.length; i++) {
			item(menu, R.id.lstViewPentruSanatateaTa, i);
			assertEquals(tools[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void healthCalendarListsScreeningsBySexWithDetails() throws Exception {
		Activity calendar = Robolectric.buildActivity(CalendarSanatate.class).setup().get();
		// Before the toggle, the calendar lists one group, and its row 0 opens the BARBATI screen.
		assertEquals(1, rows(calendar, R.id.lstViewPentruSanatateaTa));
		Activity barbati = open(calendar, R.id.lstViewPentruSanatateaTa, 0);
		assertEquals("BARBATI", text(barbati, R.id.lblTitleMain));
		assertEquals("Screening pentru cancerul de prostata", row(barbati, R.id.lstViewPentruSanatateaTa, 1));

		// The sex toggle switches the list to the women's entries; row 1 then opens the FEMEI
		// screen with three rows.
		calendar.findViewById(R.id.sexChoose).performClick();
		assertEquals("Screening femei", row(calendar, R.id.lstViewPentruSanatateaTa, 0));
		Activity femei = open(calendar, R.id.lstViewPentruSanatateaTa, 1);
		assertEquals("FEMEI", text(femei, R.id.lblTitleMain));
		assertEquals(3, rows(femei, R.id.lstViewPentruSanatateaTa));
		Activity detalii = open(femei, R.id.lstViewPentruSanatateaTa, 1);
		// The details page is built as HTML, with the item's heading in an inline bold style and
		// the item text after it.
		String html = shadowOf((WebView) detalii.findViewById(R.id.webDetails)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("<b style=\"font-family: OpenSansBold; font-size: 14px;\">Analize de sange uzuale</b>"));
		assertTrue(html.contains("hemoleucograma"));
	}

	/**
	 * Taps the day cell and returns the dialog it opened.
	 */
	static AlertDialog dialogOf(View day) {
		day.performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The first line of the dialog a day of the cycle calendar opens. */
	static String kind(View calendar, int day) {
		// The message is split on newlines and only the first line, the kind of day, is returned.
		return shadowOf(dialogOf(shown(calendar, String.valueOf(day)))).getMessage().toString().split("\n")[0];
	}

	static int background(View v) {
		// Resource id the background drawable was created from, so cells are compared by drawable
		// resource.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void cycleCalendarStoresTheStartColoursTheCycleAndResets() throws Exception {
		Activity lady = Robolectric.buildActivity(CalendarMenstruatieOvulatie.class).setup().get();
		idle();
		View content = lady.findViewById(R.id.content);
		// The reset button stays hidden until a start day is chosen, while the info dialog
		// explains what to pick.
		assertEquals(View.INVISIBLE, lady.findViewById(R.id.btnReset).getVisibility());
		lady.findViewById(R.id.btnInfo).performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Selecteaza prima zi"));

		shown(content, "3").performClick();
		String month = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.listMonthsFull)[today.get(Calendar.MONTH)];
		// Tapping day 3 stores the start as day-month-year, with the month counted from 1 and
		// unpadded.
		assertEquals("3-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.YEAR), setting("ST_lady_calendar"));
		assertEquals(View.VISIBLE, lady.findViewById(R.id.btnReset).getVisibility());
		assertEquals(View.INVISIBLE, lady.findViewById(R.id.btnInfo).getVisibility());
		// From a start on day 3, day 7 is still in the period, and day 17, 14 days after the
		// start, gets the high drawable.
		assertEquals(R.drawable.selector_btn_ovulatie_period, background(shown(content, "7")));
		assertEquals(R.drawable.selector_btn_ovulatie_high, background(shown(content, "17")));
		AlertDialog day = dialogOf(shown(content, "3"));
		// The day dialog's title is the full month name, then the day and the year.
		assertEquals(month + " 3, " + today.get(Calendar.YEAR), shadowOf(day).getTitle().toString());
		assertEquals("Perioada de ciclu\nFoarte putin probabil sa ramai insarcinata", shadowOf(day).getMessage().toString());

		Activity again = Robolectric.buildActivity(CalendarMenstruatieOvulatie.class).setup().get();
		idle();
		// A fresh screen reads the stored start back, and day 12, between the period and the high
		// days, is low.
		assertEquals(R.drawable.selector_btn_ovulatie_low, background(shown(again.findViewById(R.id.content), "12")));
		again.findViewById(R.id.btnReset).performClick();
		// Reset writes 00-00-0000 as the empty start and greys the days again.
		assertEquals("00-00-0000", setting("ST_lady_calendar"));
		assertEquals(View.VISIBLE, again.findViewById(R.id.btnInfo).getVisibility());
		assertEquals(R.drawable.selector_btn_calendar_grey, background(shown(again.findViewById(R.id.content), "7")));
	}

	@Test
	public void cycleDayKindsCountFromTheStartAcrossMonthsAndClockChanges() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// A fixed zone puts the 29 March clock change inside the tested span; the old default is
		// restored in finally.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Bucharest"));
		try {
			Activity lady = Robolectric.buildActivity(CalendarMenstruatieOvulatie.class).setup().get();
			Button reset = (Button) lady.findViewById(R.id.btnReset), info = (Button) lady.findViewById(R.id.btnInfo);
			// Built directly for March with the start on 10 March, the day before is normal and
			// the start day is in the period.
			View march = new CustomeCalendarLady(lady, 350, "1-3-2026", "10-3-2026", reset, info).generateFullCalendar();
			assertEquals("Zi normala", kind(march, 9));
			assertEquals("Perioada de ciclu", kind(march, 10));
			// the clocks go forward on 29 March: 1 April is still cycle day 22
			View april = new CustomeCalendarLady(lady, 350, "1-4-2026", "10-3-2026", reset, info).generateFullCalendar();
			String[] kinds = { "Zi normala", "Perioada de ciclu", "Perioada de ciclu", "Zi normala", "Zi normala", "Zi fertila",
					"Zi de ovulatie", "Zi fertila", "Zi normala" };
			// 10 March plus 28 days is 7 April, the next period start, and the period runs to 11
			// April; 21 April, 14 days on, is ovulation, with fertile days on 16 and 23 April.
			int[] days = { 6, 7, 11, 12, 15, 16, 21, 23, 24 };
			for (int i = 0; i < days.length; i++)
				assertEquals("April " + days[i], kinds[i], kind(april, days[i]));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	/**
	 * Reads the check-ups of one type from the table.
	 */
	static List<MedLifeTblInvestigatiiSanatate> tests(int type) {
		MedLifeTblInvestigatiiSanatateDataSource data = new MedLifeTblInvestigatiiSanatateDataSource(RuntimeEnvironment.getApplication());
		data.open();
		List<MedLifeTblInvestigatiiSanatate> rows = data.getAllInvestigatiiSanatateByType(type);
		data.close();
		return rows;
	}

	@Test
	public void checkupsListBySexAndTypeTakeADateAReminderNewTestsAndDeletes() throws Exception {
		Activity calendar = Robolectric.buildActivity(InvestigatiiNecesareSanatate.class).setup().get();
		// Row 0 opens the list screen, and after the sex toggle its row 1 leads to the type 5
		// check-ups.
		Activity list = open(calendar, R.id.lstViewInvestigatii, 0);
		list.findViewById(R.id.sexChoose).performClick();
		item(list, R.id.lstViewInvestigatii, 1);
		ActivityController<? extends Activity> itemsScreen = next(list);
		Activity items = itemsScreen.get();
		ListView lv = (ListView) items.findViewById(R.id.lstViewInvestigatiiListItems);
		List<MedLifeTblInvestigatiiSanatate> lab = tests(5);
		// The screen lists exactly the type 5 rows from the table, each shown as name, Data and
		// Memento before anything is set.
		assertEquals(lab.size(), lv.getAdapter().getCount());
		String first = lab.get(0).getInvestigatii_sanatate_text();
		assertEquals(first + " | Data | Memento", row(items, R.id.lstViewInvestigatiiListItems, 0));

		item(items, R.id.lstViewInvestigatiiListItems, 0);
		// A plain tap marks the first check-up as done, check 1 in the table.
		assertEquals(1, tests(5).get(0).getInvestigatii_sanatate_check());
		lv.getChildAt(0).findViewById(R.id.rlData).performClick();
		assertEquals(View.VISIBLE, items.findViewById(R.id.datePickerContainer).getVisibility());
		// The date cell opens the date picker without the time picker.
		assertEquals(View.GONE, items.findViewById(R.id.timePick).getVisibility());
		int m = today.get(Calendar.MONTH) + 1, y = today.get(Calendar.YEAR);
		((DatePicker) items.findViewById(R.id.dpResult)).updateDate(y, m - 1, 15);
		items.findViewById(R.id.btnSalveazaData).performClick();
		// The date is saved as day.month.year with an unpadded month and a zero time, while the
		// row shows the month padded to two digits.
		assertEquals("15." + m + "." + y + " 00:00:00", tests(5).get(0).getInvestigatii_sanatate_data());
		assertEquals(String.format("15.%02d.%d", m, y), row(items, R.id.lstViewInvestigatiiListItems, 0).split(" \\| ")[1]);
		idle();
		// The reminder cell also shows the time picker; 9:30 is stored on the same date with an
		// unpadded hour, and the picker closes.
		lv.getChildAt(0).findViewById(R.id.rlMemento).performClick();
		TimePicker time = (TimePicker) items.findViewById(R.id.timePick);
		assertEquals(View.VISIBLE, time.getVisibility());
		time.setHour(9);
		time.setMinute(30);
		items.findViewById(R.id.btnSalveazaData).performClick();
		assertEquals("15." + m + "." + y + " 9:30:00", tests(5).get(0).getInvestigatii_sanatate_memento());
		assertEquals(View.INVISIBLE, items.findViewById(R.id.datePickerContainer).getVisibility());

		// the calendar marks the day with the test
		Activity marked = Robolectric.buildActivity(InvestigatiiNecesareSanatate.class).setup().get();
		idle();
		// A new calendar screen for the current month shows the dated check-up under day 15.
		AlertDialog day = dialogOf(shown(marked.findViewById(R.id.content), "15"));
		assertEquals("Programari", shadowOf(day).getTitle().toString());
		assertEquals("- " + first, ((TextView) shadowOf(day).getView()).getText().toString());

		items.findViewById(R.id.btnAddAnaliza).performClick();
		Activity add = next(items).get();
		add.findViewById(R.id.btnAddAnaliza).performClick();
		// An empty name is refused with a toast, and a filled name closes the add screen.
		assertEquals("Campul denumire analiza nu poate fi gol", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.txtAnalizaDenumire)).setText("Vitamina B12");
		add.findViewById(R.id.btnAddAnaliza).performClick();
		assertTrue(add.isFinishing());
		// Pausing and resuming the items screen reloads it, with the new check-up appended last.
		itemsScreen.pause().resume();
		int count = lab.size() + 1;
		assertEquals(count, rows(items, R.id.lstViewInvestigatiiListItems));
		assertEquals("Vitamina B12 | Data | Memento", row(items, R.id.lstViewInvestigatiiListItems, count - 1));

		lv = (ListView) items.findViewById(R.id.lstViewInvestigatiiListItems);
		// A long press on the last row asks to delete it by name, and the positive button removes
		// it from the list and the table.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, count - 1, count - 1);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Vitamina B12", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(lab.size(), rows(items, R.id.lstViewInvestigatiiListItems));
		assertEquals(lab.size(), tests(5).size());
	}

	/** The month arrows refill both calendars where they are shown, nesting nothing. */
	@Test
	public void monthArrowsRefillTheShownCalendars() {
		for (Class<? extends Activity> screen : List.of(InvestigatiiNecesareSanatate.class, CalendarMenstruatieOvulatie.class)) {
			Activity a = Robolectric.buildActivity(screen).setup().get();
			idle();
			for (int i = 0; i < 3; i++)
				a.findViewById(13).performClick();
			a.findViewById(11).performClick();
			idle();
			// After three taps on the view with id 13 and one on id 11, the first child of content
			// still holds exactly three children.
			assertEquals(screen.getName(), 3, ((ViewGroup) ((ViewGroup) a.findViewById(R.id.content)).getChildAt(0)).getChildCount());
		}
	}

	/** A check-up dated with a zero-padded day and month is marked on its day. */
	@Test
	public void paddedCheckupDatesAreMarked() {
		// Dates the first type 1 check-up with a zero-padded day and month, 05.03.2027.
		MedLifeTblInvestigatiiSanatate test = tests(1).get(0);
		MedLifeTblInvestigatiiSanatateDataSource data = new MedLifeTblInvestigatiiSanatateDataSource(RuntimeEnvironment.getApplication());
		data.open();
		data.updateInvestigatiiSanatateData(String.valueOf(test.getInvestigatii_sanatate_id()), "05.03.2027 00:00:00");
		data.close();
		Activity a = Robolectric.buildActivity(InvestigatiiNecesareSanatate.class).setup().get();
		// The March 2027 calendar, built directly, lists that check-up under day 5.
		View march = new CustomeCalendarSanatateInvestigatii(a, 350, "1-3-2027").generateFullCalendar();
		assertEquals("- " + test.getInvestigatii_sanatate_text(), ((TextView) shadowOf(dialogOf(shown(march, "5"))).getView()).getText().toString());
	}

	/** A finger held on a check-up until the delete dialog opens; the lift does not mark it done. */
	@Test
	public void aHeldPressOnACheckupAsksToDeleteAndDoesNotMarkIt() {
		Activity items = Robolectric.buildActivity(InvestigatiiNecesareSanatateItems.class, new Intent().putExtra("typeId", 1)).setup().get();
		idle();
		ListView list = (ListView) items.findViewById(R.id.lstViewInvestigatiiListItems);
		View row = list.getChildAt(0), title = row.findViewById(R.id.txtTitle);
		// The centre of the first row's title, in list coordinates, where the touches land.
		float x = row.getWidth() / 2f, y = row.getTop() + title.getTop() + title.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Idling past the long-press timeout lets the long press fire before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
		list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		idle();
		assertEquals(tests(1).get(0).getInvestigatii_sanatate_text(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The lift after the long press does not count as a tap, so the check stays 0.
		assertEquals(0, tests(1).get(0).getInvestigatii_sanatate_check());
	}

	/** The sex toggle restored checked after a recreation picks the other sex's check-ups. */
	@Test
	public void restoredSexTogglePicksItsCheckups() {
		ActivityController<InvestigatiiNecesareSanatateList> list = Robolectric.buildActivity(InvestigatiiNecesareSanatateList.class).setup();
		list.get().findViewById(R.id.sexChoose).performClick();
		// Recreation keeps the toggle checked, and row 1 then opens type 5, the same as after a
		// toggle by hand.
		list.recreate();
		item(list.get(), R.id.lstViewInvestigatii, 1);
		assertEquals(5, shadowOf(list.get()).getNextStartedActivity().getIntExtra("typeId", 0));
	}
}
