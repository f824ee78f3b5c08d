/*
 * Tests that a last-period date picked on CalendarNastere is stored under the settings key
 * "GS_datanastere", and that the GhidSarcina menu turns it into a due-date message or hides the
 * message when the value is empty. The fromMenu helper follows the real path: a menu row click,
 * CalendarNastere built from the started intent, then the menu controller stopped and later
 * restarted and resumed, so the message must be refreshed on return. The second test writes stored
 * values directly to check the date arithmetic on its own.
 */
package com.zensaria.medlife.ghiddesarcina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.zensaria.medlife.R;
import com.zensaria.medlife.host.Tasks;
import com.zensaria.medlife.sqlite.MedLifeTblSettings;
import com.zensaria.medlife.sqlite.MedLifeTblSettingsDataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * P1 and P2: the last period date saved on CalendarNastere gives the due date on the guide's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class GhidSarcinaTest {

	@Before
	public void setUp() {
		Tasks.count();
	}

	/**
	 * Returns an open settings source after populateTable() has run; callers must close it.
	 */
	static MedLifeTblSettingsDataSource settings() {
		MedLifeTblSettingsDataSource s = new MedLifeTblSettingsDataSource(RuntimeEnvironment.getApplication());
		s.open();
		s.populateTable();
		return s;
	}

	static String stored() {
		MedLifeTblSettingsDataSource s = settings();
		// Takes the first row for the key; its value is the raw day-month-year string.
		String value = ((MedLifeTblSettings) s.getSettingByKey("GS_datanastere").get(0)).getSettings_value();
		s.close();
		return value;
	}

	/** Opens CalendarNastere from the menu's row, picks the date, presses the button and comes back. */
	static void fromMenu(ActivityController<GhidSarcina> menu, int year, int month, int day, int button) {
		ListView list = (ListView) menu.get().findViewById(R.id.lstViewGhidSarcina);
		list.performItemClick(null, 4, 5);
		Intent next = shadowOf(menu.get()).getNextStartedActivity();
		assertEquals(CalendarNastere.class.getName(), next.getComponent().getClassName());
		// The menu is paused and stopped while the calendar is in front and restarted afterwards,
		// so only the menu's own return path can update the message.
		menu.pause().stop();
		CalendarNastere calendar = Robolectric.buildActivity(CalendarNastere.class, next).setup().get();
		((DatePicker) calendar.findViewById(R.id.dpDataMenstruatie)).updateDate(year, month, day);
		calendar.findViewById(button).performClick();
		assertTrue(calendar.isFinishing());
		menu.restart().resume();
	}

	@Test
	public void savedDateShowsTheDueDateAndResetHidesIt() {
		ActivityController<GhidSarcina> menu = Robolectric.buildActivity(GhidSarcina.class).setup();
		TextView mesaj = (TextView) menu.get().findViewById(R.id.mesajNastere);
		assertEquals(View.INVISIBLE, mesaj.getVisibility());

		// 10 June 2025 (month 5, counted from 0) is stored as "10-5-2025", and 280 days later is
		// 17 March 2026.
		fromMenu(menu, 2025, 5, 10, R.id.btnSaveData);
		assertEquals("10-5-2025", stored());
		assertEquals(View.VISIBLE, mesaj.getVisibility());
		assertEquals("Data estimata a nasterii: 17 MAR, 2026", mesaj.getText().toString());

		// Reset stores an empty string whatever the picker shows, and the message is hidden.
		fromMenu(menu, 2025, 5, 10, R.id.btnResetData);
		assertEquals("", stored());
		assertEquals(View.INVISIBLE, mesaj.getVisibility());
	}

	/** The stored month counts from 0 (as the picker gives it); 280 days run over leap days and year ends. */
	@Test
	public void dueDateReadsTheZeroBasedMonthAndCountsLeapDays() {
		// "1-0-2025" is 1 January. "20-11-2023" is 20 December, whose 280 days cross 29 February
		// 2024 and so land a day earlier (25 SEP) than the same start a year later (26 SEP).
		String[][] cases = { { "1-0-2025", "8 OCT, 2025" }, { "20-11-2023", "25 SEP, 2024" }, { "20-11-2024", "26 SEP, 2025" } };
		for (String[] c : cases) {
			MedLifeTblSettingsDataSource s = settings();
			s.setSettingsByKey("GS_datanastere", c[0]);
			s.close();
			GhidSarcina menu = Robolectric.buildActivity(GhidSarcina.class).setup().get();
			// The stored value is the assertion message, so a failure names the case that broke.
			assertEquals(c[0], "Data estimata a nasterii: " + c[1], ((TextView) menu.findViewById(R.id.mesajNastere)).getText().toString());
		}
	}
}
