/*
 * Drives the home and settings screens under Robolectric against a local backend, checking what
 * they store and what they send. Each test builds activities, then lets background work finish
 * with Tasks.settle before asserting. It answers dialogs with press, reads stored values with
 * setting and looks up requests with sent. setUp records in seen how many requests backend.Backend
 * already lists, and every lookup passes seen to sent as the point to count from.
 */
package com.zensaria.medlife;

import static com.zensaria.medlife.Screens.sent;
import static com.zensaria.medlife.Screens.set;
import static com.zensaria.medlife.Screens.setting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.zensaria.medlife.host.Tasks;
import com.zensaria.medlife.noutati.Noutati;

import java.time.Duration;
import java.util.Calendar;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


/**
 * H2 to H6: first-run prompt, profile send, news alert, settings and suggestions.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Size of the backend's request list when the current test began.
	 */
	private int seen;

	@Before
	public void setUp() throws Exception {
		Tasks.count();
		backend.Backend.start();
		seen = backend.Backend.requests().size();
	}

	/** A date daysAgo days back, as "d-m-yyyy". */
	static String daysAgo(int days) {
		Calendar c = Calendar.getInstance();
		// Calendar rolls month and year over, so going back 30 days from the 10th lands in the
		// month before.
		c.add(Calendar.DAY_OF_MONTH, -days);
		// MONTH counts from 0, hence the +1, and no part is zero-padded: 5 March gives 5-3-
		// followed by the year.
		return c.get(Calendar.DAY_OF_MONTH) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR);
	}

	static MainActivity start() {
		// setup runs create, start and resume; the settle that follows makes the requests and
		// dialogs the tests check exist before the caller looks.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Tasks.settle();
		return home;
	}

	static AlertDialog shownDialog() {
		// Only the latest dialog is checked, and a dismissed one counts as none, so callers can
		// assert that nothing is shown.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** Whether the first-run prompt is showing. */
	/** Presses a button of the dialog showing. */
	static void press(int button) {
		// Throws a NullPointerException if no dialog is showing. Settling afterwards lets the work
		// started by the button finish.
		shownDialog().getButton(button).performClick();
		Tasks.settle();
	}

	static boolean prompt() {
		AlertDialog d = shownDialog();
		// The first-run prompt is told apart from other dialogs by a phrase in its message.
		return d != null && shadowOf(d).getMessage().toString().contains("hai sa ne cunoastem");
	}

	static void touch(View v) {
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point, 50 ms apart, make a full tap for views that listen
		// to touch events.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	@Test
	public void firstStartPromptOkOpensSettingsLaterOnlyResetsTheDate() {
		MainActivity home = start();
		// On a fresh install the prompt shows. OK stores today's date as the first-entry date and
		// opens UserSettings.
		assertTrue(prompt());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(daysAgo(0), setting("US_firstenter"));
		assertEquals(UserSettings.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		set("US_firstenter", "9-7-2013");
		// With an old first-entry date the prompt shows again, and press would fail otherwise.
		// Later stores today's date and opens nothing, so the wait starts over.
		home = start();
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(daysAgo(0), setting("US_firstenter"));
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void promptWaitsThirtyDaysAndStopsOnceAnEmailIsStored() {
		set("US_firstenter", daysAgo(29));
		// 29 days is one short of the wait, and 30 days is the first start that prompts.
		start();
		assertFalse(prompt());
		set("US_firstenter", daysAgo(30));
		start();
		assertTrue(prompt());
		shownDialog().dismiss();
		set("US_firstenter", "9-7-2013");
		set("US_email", "ana@mail.example");
		// An old date alone would prompt again, so this start shows that a stored email is what
		// stops the prompt.
		start();
		assertFalse(prompt());
	}

	@Test
	public void profileGoesOutWithTheStoredSettingsAndTheRegistrationId() {
		start();
		// With default settings the profile goes out with sex 1 and an empty birth date. By then
		// registration has stored a non-empty id in MainActivity's preferences.
		Map<String, String> first = sent(seen, "send-info-android").get(0);
		assertEquals("1", first.get("userSex"));
		assertEquals("", first.get("userBorn"));
		String regid = RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE)
				.getString(MainActivity.PROPERTY_REG_ID, "");
		assertFalse(regid.isEmpty());

		set("US_sex", "1");
		set("US_nastere", "5-3-1990");
		set("US_judet", "Cluj");
		set("US_email", "ana@mail.example");
		start();
		// The second start sends a second profile, at index 1. The stored sex 1 goes out as 2, and
		// the d-m-yyyy birth date goes out zero-padded as dd.mm.yyyy. County, email, device and
		// the registration id are sent as stored.
		Map<String, String> later = sent(seen, "send-info-android").get(1);
		assertEquals("app.healthpoint.example", later.get("host"));
		assertEquals("2", later.get("userSex"));
		assertEquals("05.03.1990", later.get("userBorn"));
		assertEquals("Cluj", later.get("userLive"));
		assertEquals("ana@mail.example", later.get("userEmail"));
		assertEquals("ANDROID", later.get("userDevice"));
		assertEquals(regid, later.get("userAppId"));
	}

	@Test
	public void newsAlertShowsOnceAtTheNextStartAndOkOpensNews() {
		start();
		// Later dismisses the first-run prompt. The first news check then sends the default last
		// date, and the reply's message is kept for the next start.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("0000-00-00", sent(seen, "check-special").get(0).get("last"));
		assertEquals("Noutate: Clinica noua in Iasi", setting("NW_mesaj_show"));

		MainActivity home = start();
		// The next start shows the kept message. OK opens Noutati, and the news check now sends a
		// later date.
		assertEquals("Noutate: Clinica noua in Iasi", shadowOf(shownDialog()).getMessage().toString());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Noutati.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals("2025-03-20", sent(seen, "check-special").get(1).get("last"));

		// Once shown, the message does not come back at a later start.
		start();
		assertNull(shownDialog());
	}

	@Test
	public void settingsAreStoredShownAgainAndSentOnLeaving() {
		UserSettings settings = Robolectric.buildActivity(UserSettings.class).setup().get();
		// sexChoose starts unchecked, so a single click stores sex 1.
		settings.findViewById(R.id.sexChoose).performClick();
		touch(settings.findViewById(R.id.dataNastere));
		assertEquals(View.VISIBLE, settings.findViewById(R.id.dataNasteriiOver).getVisibility());
		((DatePicker) settings.findViewById(R.id.dataNasterii)).updateDate(1990, 2, 5);
		// DatePicker months count from 0, so the month 2 set above is stored as 3. Touching
		// addDataNastere confirms the chosen date.
		touch(settings.findViewById(R.id.addDataNastere));
		((Spinner) settings.findViewById(R.id.judetul)).setSelection(5);
		String county = ((Spinner) settings.findViewById(R.id.judetul)).getSelectedItem().toString();
		((EditText) settings.findViewById(R.id.email)).setText("  ana@mail.example ");
		// Advancing the main looper one second lets posted work run before the stored values are
		// read. The email is stored with its spaces trimmed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("1", setting("US_sex"));
		assertEquals("5-3-1990", setting("US_nastere"));
		assertEquals(county, setting("US_judet"));
		assertEquals("ana@mail.example", setting("US_email"));

		// A fresh instance shows the stored values, with the birth date converted to dd.mm.yyyy.
		settings = Robolectric.buildActivity(UserSettings.class).setup().get();
		assertTrue(((ToggleButton) settings.findViewById(R.id.sexChoose)).isChecked());
		assertEquals("05.03.1990", ((EditText) settings.findViewById(R.id.dataNastere)).getText().toString());
		assertEquals(county, ((Spinner) settings.findViewById(R.id.judetul)).getSelectedItem().toString());
		assertEquals("ana@mail.example", ((EditText) settings.findViewById(R.id.email)).getText().toString());

		// The developer link starts exactly one view intent and nothing else.
		touch(settings.findViewById(R.id.textDevelop));
		Intent web = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://developer.example/", web.getDataString());
		assertNull(shadowOf(settings).getNextStartedActivity());

		// Leaving with back returns to MainActivity, finishes this screen and sends the profile in
		// the same form that MainActivity sends it.
		settings.onBackPressed();
		Tasks.settle();
		Intent home = shadowOf(settings).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(settings.isFinishing());
		Map<String, String> profile = sent(seen, "send-info-android").get(0);
		assertEquals("api.clinic.example", profile.get("host"));
		assertEquals("2", profile.get("userSex"));
		assertEquals("05.03.1990", profile.get("userBorn"));
		assertEquals(county, profile.get("userLive"));
		assertEquals("ana@mail.example", profile.get("userEmail"));
	}

	@Test
	public void backClosesTheTermsAndTheDatePanelBeforeLeaving() {
		UserSettings settings = Robolectric.buildActivity(UserSettings.class).setup().get();
		// The first back press closes the terms panel instead of leaving the screen.
		touch(settings.findViewById(R.id.textTermeni));
		assertEquals(View.VISIBLE, settings.findViewById(R.id.termsTextScroll).getVisibility());
		settings.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.INVISIBLE, settings.findViewById(R.id.termsTextScroll).getVisibility());
		// Leaving the date panel through btnBack stores no date, so US_nastere keeps its default
		// and the screen stays open.
		touch(settings.findViewById(R.id.dataNastere));
		settings.findViewById(R.id.btnBack).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.INVISIBLE, settings.findViewById(R.id.dataNasteriiOver).getVisibility());
		assertFalse(settings.isFinishing());
		assertEquals("00-00-0000", setting("US_nastere"));
		// With no panel open, back finishes the screen. Settling lets any work started on leaving
		// finish before the next test.
		settings.onBackPressed();
		assertTrue(settings.isFinishing());
		Tasks.settle();
	}

	@Test
	public void suggestionsOpenTheEmptyMailFormOnce() {
		UserSettings settings = Robolectric.buildActivity(UserSettings.class).setup().get();
		// The suggestions link starts SendMail exactly once, and the form opens with both the
		// email and the body empty.
		touch(settings.findViewById(R.id.textSugestii));
		Intent mail = shadowOf(settings).getNextStartedActivity();
		assertEquals(SendMail.class.getName(), mail.getComponent().getClassName());
		assertNull(shadowOf(settings).getNextStartedActivity());
		SendMail form = Robolectric.buildActivity(SendMail.class, mail).setup().get();
		assertEquals("", ((EditText) form.findViewById(R.id.email)).getText().toString());
		assertEquals("", ((EditText) form.findViewById(R.id.body)).getText().toString());
	}
}
