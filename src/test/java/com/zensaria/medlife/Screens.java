package com.zensaria.medlife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zensaria.medlife.sqlite.MedLifeTblSettingsDataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the tests do as the user and the host do: let a second pass, build the screen an activity
 * started, tap a list row or a spot of the screen, find a shown text; and the settings as stored.
 */
public final class Screens {

	/** Runs the main looper one second on: layout, drawing, animations, timer ticks. */
	public static void idle() {
		// Advances the main looper's clock by one second and runs whatever falls due. Work posted
		// with a longer delay needs another call.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Builds the screen that a started last. */
	@SuppressWarnings("unchecked")
	public static ActivityController<? extends Activity> next(Activity a) throws Exception {
		// Takes the intent off the started queue, so a second call returns the next one. If
		// nothing was started it returns null, and the next line then throws.
		Intent next = shadowOf(a).getNextStartedActivity();
		// The started intent must name an explicit component, because its class is loaded by name.
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		// setup() takes the screen through create, start and resume, so it is laid out before
		// idle() lets it draw.
		ActivityController<? extends Activity> started = Robolectric.buildActivity(cls, next).setup();
		idle();
		return started;
	}

	/** Taps a list row and builds the screen it starts. */
	public static Activity open(Activity a, int listId, int pos) throws Exception {
		item(a, listId, pos);
		return next(a).get();
	}

	public static void item(Activity a, int listId, int pos) {
		ListView list = (ListView) a.findViewById(listId);
		// Builds a fresh row view, with no recycled view, and passes it as the clicked view. The
		// row id is set to pos, so listeners reading the view, position or id all see row pos.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
	}

	/** The texts of a list row, joined with " | ". */
	public static String row(Activity a, int listId, int pos) {
		ListView list = (ListView) a.findViewById(listId);
		return texts(list.getAdapter().getView(pos, null, list));
	}

	public static int rows(Activity a, int listId) {
		return ((ListView) a.findViewById(listId)).getAdapter().getCount();
	}

	/**
	 * Flattens a view tree depth-first. A row showing "A", a hidden "B" and "C" gives "A | C".
	 * Hidden children and empty texts are skipped. A TextView passed in directly is read even when
	 * hidden.
	 */
	public static String texts(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		StringBuilder b = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View c = ((ViewGroup) v).getChildAt(i);
			String t = c.getVisibility() == View.VISIBLE ? texts(c) : "";
			if (!t.isEmpty())
				b.append(b.length() > 0 ? " | " : "").append(t);
		}
		return b.toString();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A finger tap on the screen at the view's centre, as a user reaches it. */
	public static void tap(Activity a, View v) {
		int[] xy = new int[2];
		v.getLocationInWindow(xy);
		// Takes the centre in window coordinates. A 50x40 view at (100, 200) is tapped at (125,
		// 220).
		float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Dispatched to the decor view rather than to v, so the window's hit testing decides which
		// view gets the tap, as it does for a real finger.
		a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up event comes 50 ms after the down, so it counts as a tap rather than a long press.
		a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** The shown view with this text that reacts to a tap (e.g. a day of a calendar). */
	public static View shown(View v, String text) {
		// A hidden view hides its whole subtree. The first match in depth-first order wins.
		if (v.getVisibility() != View.VISIBLE)
			return null;
		// A view needs a click listener to match, so a plain label with the same text is passed
		// over.
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.hasOnClickListeners())
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = shown(((ViewGroup) v).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** A stored setting. */
	public static String setting(String key) {
		// Opens and closes its own data source on each call. get(0) throws when the key has no
		// row.
		MedLifeTblSettingsDataSource s = new MedLifeTblSettingsDataSource(RuntimeEnvironment.getApplication());
		s.open();
		String value = s.getSettingByKey(key).get(0).getSettings_value();
		s.close();
		return value;
	}

	/** Stores a setting in the table as the app seeds it. */
	public static void set(String key, String value) {
		MedLifeTblSettingsDataSource s = new MedLifeTblSettingsDataSource(RuntimeEnvironment.getApplication());
		s.open();
		// Seeds the table before writing, as the app does.
		s.populateTable();
		s.setSettingsByKey(key, value);
		s.close();
	}

	/** The requests with this method that the backend stand-in received from the index from on. */
	public static List<Map<String, String>> sent(int from, String method) {
		// from is an index into every request received so far. Take its size before an action to
		// get only what that action sent.
		List<Map<String, String>> all = backend.Backend.requests();
		List<Map<String, String>> l = new ArrayList<Map<String, String>>();
		for (int i = from; i < all.size(); i++)
			if (method.equals(all.get(i).get("method")))
				l.add(all.get(i));
		return l;
	}
}
