/*
 * Tests the pregnancy check-ups: InvestigatiiNecesareList opens a trimester's
 * InvestigatiiNecesareListItems, where tapping a row toggles its check flag and the date and
 * reminder areas open a picker panel whose save button writes to the table. InvestigatiiNecesare
 * draws a month of buttons; day buttons whose dates are stored in the shown month get the blue
 * background and open a "Programari" dialog listing those tests. Helpers read the table directly
 * and find day buttons by their text, since they have no ids. The tests reach the month controls
 * by the numeric ids 11, 12 and 13, and the day field picks a day of the current month other than
 * today.
 */
package com.zensaria.medlife.ghiddesarcina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zensaria.medlife.R;
import com.zensaria.medlife.host.Tasks;
import com.zensaria.medlife.sqlite.MedLifeTblInvestigatiiSarcina;
import com.zensaria.medlife.sqlite.MedLifeTblInvestigatiiSarcinaDataSource;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * P6: the trimester check-up lists, their dates on the calendar and their reminders.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestigatiiNecesareTest {

	/**
	 * Taken once per test instance; the chosen day and every expected date string are built from
	 * it.
	 */
	final Calendar now = Calendar.getInstance();
	/** A day of the shown month that is not today (today is drawn as selected, not as marked). */
	final int day = now.get(Calendar.DAY_OF_MONTH) == 15 ? 16 : 15;

	@Before
	public void setUp() {
		Tasks.count();
	}

	/**
	 * Returns an open data source; the caller must close it.
	 */
	static MedLifeTblInvestigatiiSarcinaDataSource open() {
		MedLifeTblInvestigatiiSarcinaDataSource inv = new MedLifeTblInvestigatiiSarcinaDataSource(RuntimeEnvironment.getApplication());
		inv.open();
		return inv;
	}

	/**
	 * Reads one row by its id, passed as a string, with a fresh open and close.
	 */
	static MedLifeTblInvestigatiiSarcina stored(int id) {
		MedLifeTblInvestigatiiSarcinaDataSource inv = open();
		MedLifeTblInvestigatiiSarcina item = inv.getInvestigatieSarcinaDetalii(String.valueOf(id));
		inv.close();
		return item;
	}

	/** The calendar's button showing this text (day buttons have no ids). */
	static Button button(View v, String text) {
		// Searches depth first and returns the first match, so a day number drawn twice would
		// resolve to the earlier one in view order.
		if (v instanceof Button && ((Button) v).getText().toString().equals(text))
			return (Button) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button found = button(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	static InvestigatiiNecesare calendar() {
		InvestigatiiNecesare screen = Robolectric.buildActivity(InvestigatiiNecesare.class).setup().get();
		// Idling the main looper after setup lets posted work run before any button is searched.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	static boolean marked(Button day) {
		// A day counts as marked when its background shares ConstantState with btn_calendar_blue,
		// since each getDrawable call yields a new Drawable instance.
		return day.getBackground().getConstantState() == day.getResources().getDrawable(R.drawable.btn_calendar_blue).getConstantState();
	}

	static String tapped(Button day) {
		day.performClick();
		// The latest dialog is taken after the click; its title check ensures it is the
		// appointments dialog before its text view is read.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Programari", shadowOf(dialog).getTitle().toString());
		return ((TextView) shadowOf(dialog).getView()).getText().toString();
	}

	@Test
	public void testsToggleAndTheirDateMarksTheCalendarAndRemindersAreStored() {
		InvestigatiiNecesareList groups = Robolectric.buildActivity(InvestigatiiNecesareList.class).setup().get();
		((ListView) groups.findViewById(R.id.lstViewInvestigatiiList)).performItemClick(null, 1, 1);
		Intent next = shadowOf(groups).getNextStartedActivity();
		InvestigatiiNecesareListItems items = Robolectric.buildActivity(InvestigatiiNecesareListItems.class, next).setup().get();
		assertEquals("TRIMESTRUL I", ((TextView) items.findViewById(R.id.lblTitleMain)).getText().toString());
		ListView list = (ListView) items.findViewById(R.id.lstViewInvestigatiiListItems);
		MedLifeTblInvestigatiiSarcina note = (MedLifeTblInvestigatiiSarcina) list.getAdapter().getItem(0);
		MedLifeTblInvestigatiiSarcina test = (MedLifeTblInvestigatiiSarcina) list.getAdapter().getItem(1);
		int id = test.getInvestigatii_sarcina_id();

		// Row 0's check stays 0 after a tap, while row 1 flips to 1 and back to 0.
		list.performItemClick(null, 0, 0);
		assertEquals(0, stored(note.getInvestigatii_sarcina_id()).getInvestigatii_sarcina_check());
		list.performItemClick(null, 1, 1);
		assertEquals(1, stored(id).getInvestigatii_sarcina_check());
		list.performItemClick(null, 1, 1);
		assertEquals(0, stored(id).getInvestigatii_sarcina_check());

		View picker = items.findViewById(R.id.datePickerContainer);
		TimePicker time = (TimePicker) items.findViewById(R.id.timePick);
		// getView builds a fresh row view, yet clicking its date area still opens the activity's
		// picker with the time picker gone.
		list.getAdapter().getView(1, null, list).findViewById(R.id.rlData).performClick();
		assertEquals(View.VISIBLE, picker.getVisibility());
		assertEquals(View.GONE, time.getVisibility());
		((DatePicker) items.findViewById(R.id.dpResult)).updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), day);
		items.findViewById(R.id.btnSalveazaData).performClick();
		// The date is stored unpadded as day.month.year plus 00:00:00; for example, day 15 of
		// March 2025 is stored as "15.3.2025 00:00:00", while the row shows "15.03.2025".
		String date = day + "." + (now.get(Calendar.MONTH) + 1) + "." + now.get(Calendar.YEAR);
		assertEquals(date + " 00:00:00", stored(id).getInvestigatii_sarcina_data());
		assertEquals(View.INVISIBLE, picker.getVisibility());
		assertEquals(String.format("%02d.%02d.%d", day, now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR)),
				((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.txtCalData)).getText().toString());

		// The reminder area shows the time picker alongside the date.
		list.getAdapter().getView(1, null, list).findViewById(R.id.rlMemento).performClick();
		assertEquals(View.VISIBLE, time.getVisibility());
		time.setHour(9);
		time.setMinute(30);
		items.findViewById(R.id.btnSalveazaData).performClick();
		// The reminder keeps the stored day with hour 9 and minute 30, also unpadded as "9:30:00",
		// and leaves the date field untouched.
		assertEquals(date + " 9:30:00", stored(id).getInvestigatii_sarcina_memento());
		assertEquals(date + " 00:00:00", stored(id).getInvestigatii_sarcina_data());

		// A calendar opened now marks the saved day, and its dialog lists the test text after a
		// leading "- ".
		Button marked = button(calendar().findViewById(R.id.content), String.valueOf(day));
		assertTrue(marked(marked));
		assertEquals("- " + test.getInvestigatii_sarcina_text(), tapped(marked));
	}

	/** Only dates of the shown month mark days; tests on one day share its dialog; the next month, over a year's end too. */
	@Test
	public void calendarMarksTheShownMonthAndJoinsTestsOfOneDay() {
		Calendar later = (Calendar) now.clone();
		// Moving to the 1st before adding a month avoids clamping from 31-day months, and December
		// rolls into January of the next year.
		later.set(Calendar.DAY_OF_MONTH, 1);
		later.add(Calendar.MONTH, 1);
		MedLifeTblInvestigatiiSarcinaDataSource inv = open();
		// Of the type 2 tests, the first two share this month's day and the third gets the 3rd of
		// next month.
		List<MedLifeTblInvestigatiiSarcina> tests = inv.getAllInvestigatiiSarcinaByType(2);
		String thisMonth = day + "." + (now.get(Calendar.MONTH) + 1) + "." + now.get(Calendar.YEAR) + " 00:00:00";
		inv.updateInvestigatiiSarcinaData(String.valueOf(tests.get(0).getInvestigatii_sarcina_id()), thisMonth);
		inv.updateInvestigatiiSarcinaData(String.valueOf(tests.get(1).getInvestigatii_sarcina_id()), thisMonth);
		inv.updateInvestigatiiSarcinaData(String.valueOf(tests.get(2).getInvestigatii_sarcina_id()),
				"3." + (later.get(Calendar.MONTH) + 1) + "." + later.get(Calendar.YEAR) + " 00:00:00");
		inv.close();

		InvestigatiiNecesare screen = calendar();
		View content = screen.findViewById(R.id.content);
		Button marked = button(content, String.valueOf(day));
		assertTrue(marked(marked));
		// Tests on one day are joined in the dialog, one per line in stored order.
		assertEquals("- " + tests.get(0).getInvestigatii_sarcina_text() + "\n- " + tests.get(1).getInvestigatii_sarcina_text(), tapped(marked));
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		// day + 1 is at most 17, so it always falls in the shown month.
		Button other = button(content, String.valueOf(day + 1));
		assertFalse(marked(other));
		other.performClick();
		// An unmarked day opens no dialog, so the latest one is still the earlier dialog.
		assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());

		// Id 13 moves to the next month, and id 12 then shows that month's full name and year from
		// listMonthsFull.
		screen.findViewById(13).performClick();
		String[] months = screen.getResources().getStringArray(R.array.listMonthsFull);
		assertEquals(months[later.get(Calendar.MONTH)] + " " + later.get(Calendar.YEAR), ((TextView) screen.findViewById(12)).getText().toString());
		// This month's day is unmarked in the next month, while the 3rd opens a new dialog with
		// the third test.
		assertFalse(marked(button(content, String.valueOf(day))));
		assertEquals("- " + tests.get(2).getInvestigatii_sarcina_text(), tapped(button(content, "3")));
		assertNotSame(shown, ShadowAlertDialog.getLatestAlertDialog());
	}

	/** The month arrows refill the shown calendar: it keeps its header, weekdays and days, nested nowhere. */
	@Test
	public void monthArrowsRefillTheShownCalendar() {
		InvestigatiiNecesare screen = calendar();
		// Presses the control with id 13 three times and the one with id 11 once, then idles so
		// every refill has run before the structure is counted.
		for (int i = 0; i < 3; i++)
			screen.findViewById(13).performClick();
		screen.findViewById(11).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.content)).getChildAt(0)).getChildCount());
	}
}
