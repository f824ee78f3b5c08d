/*
 * Runs the app inside Robolectric as an interactive session. Setup starts the task counter, the
 * Backend, a fake accelerometer and the MediaScanner provider, then launches MainActivity. After
 * that it reads commands from standard input, echoing each one and printing what it shows or any
 * exception it throws. The session keeps its own activity stack of ActivityControllers. run
 * applies each command to the top activity, and host then settles loopers and tasks, starts the
 * activities the app requested, finishes the ones marked finishing and passes results down, until
 * nothing changes. Intents for other packages are only printed, except a camera request, which
 * waits for the camera command.
 */
package com.zensaria.medlife.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zensaria.medlife.MainActivity;
import com.zensaria.medlife.Screens;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

/**
 * The start: runs the app as Android would host it, reading one command a line (see the README).
 * Not a unit test; Start runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppSession {

	/** An activity on the stack, with the request code it was started for (-1: none). */
	static class Entry {
		/**
		 * Drives the activity through its lifecycle; get() returns the activity instance that
		 * commands act on.
		 */
		ActivityController<? extends Activity> controller;
		/**
		 * Passed to onActivityResult of the entry below when this one finishes as the top; a
		 * negative value means no result is delivered.
		 */
		int requestCode;
	}

	/**
	 * Bottom first, top last. The last entry is the activity every command works on, and an empty
	 * list ends the session.
	 */
	final List<Entry> stack = new ArrayList<Entry>();
	/**
	 * Toast count already reported, so show prints a toast's text only when a toast has appeared
	 * since the previous show.
	 */
	int toasts;

	/**
	 * Throws on an empty stack; session checks for emptiness after every command so this is not
	 * reached then.
	 */
	Activity top() {
		return stack.get(stack.size() - 1).controller.get();
	}

	/**
	 * The one test Start runs. It returns normally on quit, end of input or an empty stack, so the
	 * run fails only if setup throws.
	 */
	@Test
	public void session() throws Exception {
		// Must come before the app starts any AsyncTask, so every task goes through the counted
		// executor that Tasks.settle waits on.
		Tasks.count();
		backend.Backend.start();
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Gives getDefaultSensor an accelerometer to return, both for the app and for the accel
		// command.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// Registers MediaScanner under the media store authority, so camera requests have a
		// provider to call.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		// The launcher activity is started with -1, so no one receives its result.
		launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), -1);
		// Settles the first screen before READY, so the first command sees it fully started.
		host();
		System.out.println("READY " + top().getClass().getSimpleName());

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		// A null from readLine at end of input ends the session like quit.
		while ((line = in.readLine()) != null) {
			line = line.trim();
			// Blank lines and lines starting with # are skipped without being echoed.
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			System.out.println("> " + line);
			// At most three parts, with the rest kept whole: "type note hello world" gives p[2] =
			// "hello world".
			String[] p = line.split("\\s+", 3);
			try {
				// run returns false only for quit.
				if (!run(p))
					return;
				host();
			} catch (Exception e) {
				System.out.println("! " + e);
			}
			// Checked after every command, so finishing the last activity, for example with back,
			// ends the session before top() is read again.
			if (stack.isEmpty()) {
				System.out.println("the app has closed");
				return;
			}
		}
	}

	/**
	 * Applies one command to the top activity. Missing arguments throw
	 * ArrayIndexOutOfBoundsException and bad numbers throw NumberFormatException, and session
	 * prints both. An unknown command prints the usage and keeps the session going.
	 */
	boolean run(String[] p) throws Exception {
		Activity a = top();
		switch (p[0]) {
		case "show": show(); break;
		// A target containing "://" is a link in the shown WebView; otherwise the view is found by
		// id, or by its text.
		case "click": if (p[1].contains("://")) link(p[1]); else view(p[1], true).performClick(); break;
		case "touch": touch(view(p[1], true), 1, 1); break;
		case "tap": tap(Float.parseFloat(p[1]), Float.parseFloat(p[2])); break;
		case "wait": pass(Long.parseLong(p[1])); break;
		case "long": view(p[1], true).performLongClick(); break;
		// Without text the field is cleared; with text, the whole rest of the line is set, spaces
		// included.
		case "type": ((TextView) view(p[1], false)).setText(p.length > 2 ? p[2] : ""); break;
		// Both commands share item; its flag is true only for a plain item click.
		case "item": case "longitem": item(p[0].equals("item"), (AdapterView<?>) view(p[1], false), Integer.parseInt(p[2])); break;
		case "select": ((Spinner) view(p[1], false)).setSelection(Integer.parseInt(p[2])); break;
		// p[2] is split again into year, month and day. The month is typed 1-based and DatePicker
		// takes it 0-based, so month 1 becomes index 0.
		case "date": { String[] d = p[2].split("\\s+");
			((DatePicker) view(p[1], false)).updateDate(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2])); break; }
		case "time": { String[] t = p[2].split("\\s+"); TimePicker picker = (TimePicker) view(p[1], false);
			picker.setHour(Integer.parseInt(t[0])); picker.setMinute(Integer.parseInt(t[1])); break; }
		case "page": ((ViewPager) view(p[1], false)).setCurrentItem(Integer.parseInt(p[2])); break;
		case "dialog": dialog(p[1]); break;
		// Calls onBackPressed directly; if that finishes the activity, host removes it afterwards.
		case "back": a.onBackPressed(); break;
		// Only a key-down event is sent; no key-up follows.
		case "menu": a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)); break;
		case "accel": accel(p); break;
		case "camera": camera(); break;
		// The message is the whole rest of the line, so its fields may contain spaces.
		case "push": push(line(p)); break;
		case "notification": notification(); break;
		case "shot": shot(p[1]); break;
		case "quit": return false;
		default:
			System.out.println("? commands: show | click ID | touch ID | tap X Y | wait SECONDS | long ID | type ID TEXT | item LIST POS | longitem LIST POS"
					+ " | select SPINNER POS | date ID Y M D | time ID H M | page PAGER POS | dialog ok|cancel|neutral | back | menu"
					+ " | accel X Y Z | camera | push TITLE|ID|SHORT | notification | shot FILE.png | quit");
		}
		return true;
	}

	/**
	 * Rejoins the parts with single spaces and cuts off the command word. For ["push", "A|1|B"]
	 * this gives "push A|1|B", then " A|1|B", then "A|1|B" after trim.
	 */
	static String line(String[] p) {
		return String.join(" ", p).substring(p[0].length()).trim();
	}

	/** Does the host's part after a command: starts, finishes and results, until nothing moves. */
	void host() {
		// Starts true, so the loop runs at least once whenever the stack is not empty.
		boolean moved = true;
		while (moved && !stack.isEmpty()) {
			// Settles before the stack is checked, so tasks that start or finish activities have
			// done so.
			Tasks.settle();
			// Settles again after a pager scroll is ended, so the work the finished scroll sets
			// off runs before the stack is checked.
			if (endScrolls(top().getWindow().getDecorView()))
				Tasks.settle();
			moved = false;
			ShadowActivity.IntentForResult next;
			// Starts every pending startActivityForResult, each handed out once by the shadow.
			// After a launch, top() is the new activity, so the next request is read from it.
			while ((next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
				start(next.intent, next.requestCode);
				moved = true;
			}
			// Walks from the top down, so removing index i leaves the unchecked entries at their
			// indices. Every finishing entry is removed, not only the top one.
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).controller.get().isFinishing()) {
					finish(i);
					moved = true;
				}
			}
		}
	}

	/** Robolectric draws no frames: lets a pager's page animation run to its end as a device's frames would. */
	static boolean endScrolls(View v) {
		boolean moved = false;
		if (v instanceof ViewPager) {
			ViewPager pager = (ViewPager) v;
			if (pager.getScrollX() != pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin())) {
				// Robolectric advances its clock on sleep, so one second puts the scroller past
				// its animation. The first computeScroll jumps to the end position, and the
				// second, with the scroller finished, lets the pager complete the scroll.
				SystemClock.sleep(1000);
				pager.computeScroll();
				pager.computeScroll();
				moved = true;
			}
		} else if (v instanceof ViewGroup) {
			// Pagers are not searched inside, only other view groups.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				moved |= endScrolls(((ViewGroup) v).getChildAt(i));
		}
		return moved;
	}

	/**
	 * An intent with no component, or with a component in another package, is only printed. An
	 * intent for this app is launched on the stack.
	 */
	void start(Intent intent, int requestCode) {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(pkg)) {
			// A wrapped intent, such as a chooser carries, is printed with its action, type and
			// extras.
			Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
			System.out.println("outside: " + intent.getAction() + " " + (intent.getData() != null ? intent.getData() : "")
					+ (inner != null ? " (" + inner.getAction() + " " + inner.getType() + " " + inner.getExtras() + ")" : ""));
			// Only a capture request that expects a result is kept; a later request replaces an
			// earlier one.
			if (requestCode >= 0 && MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
				pendingCamera = intent;
				cameraRequest = requestCode;
			}
			return;
		}
		// With CLEAR_TOP, the newest entry of the same class and every entry above it are
		// destroyed, without results, before the new one launches. If no entry matches, the stack
		// is left as it is.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).controller.get().getClass().getName().equals(intent.getComponent().getClassName())) {
					while (stack.size() > i)
						stack.remove(stack.size() - 1).controller.pause().stop().destroy();
					break;
				}
			}
		}
		launch(intent, requestCode);
	}

	@SuppressWarnings("unchecked")
	void launch(Intent intent, int requestCode) {
		try {
			// A class that cannot be found becomes IllegalArgumentException, which session prints
			// as a failed command.
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			if (!stack.isEmpty())
				stack.get(stack.size() - 1).controller.pause();
			Entry e = new Entry();
			e.controller = Robolectric.buildActivity(cls, intent).setup();
			// a page opened by URL has loaded, as far as the app can tell
			WebView w = (WebView) find(e.controller.get().getWindow().getDecorView(), x -> x instanceof WebView);
			// Only when a client is set and a URL was loaded; pages filled with loadData are not
			// reported.
			if (w != null && shadowOf(w).getWebViewClient() != null && shadowOf(w).getLastLoadedUrl() != null)
				shadowOf(w).getWebViewClient().onPageFinished(w, shadowOf(w).getLastLoadedUrl());
			e.requestCode = requestCode;
			if (!stack.isEmpty())
				stack.get(stack.size() - 1).controller.stop();
			stack.add(e);
		} catch (ClassNotFoundException ex) {
			throw new IllegalArgumentException(ex);
		}
	}

	/**
	 * Destroys entry i. Only when it was the top does the entry below receive its result, if one
	 * was asked for, then a restart and resume; an entry finishing under another just goes away.
	 */
	void finish(int i) {
		Entry e = stack.remove(i);
		Activity done = e.controller.get();
		// Compared after the removal, so i equal to the new size means the entry was last.
		boolean wasTop = i == stack.size();
		e.controller.pause().stop().destroy();
		if (wasTop && !stack.isEmpty()) {
			Entry below = stack.get(stack.size() - 1);
			if (e.requestCode >= 0)
				result(below.controller.get(), e.requestCode, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
			below.controller.restart().resume();
		}
	}

	/**
	 * onActivityResult is protected, so it is called by reflection. Any failure, including an
	 * exception the app throws from it, is rethrown as RuntimeException.
	 */
	static void result(Activity a, int requestCode, int resultCode, Intent data) {
		try {
			Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
			m.setAccessible(true);
			m.invoke(a, requestCode, resultCode, data);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * The capture intent waiting for the camera command, or null; cameraRequest holds its request
	 * code.
	 */
	Intent pendingCamera;
	int cameraRequest;

	/** Answers the camera request: a plain picture in the file the app asked for. */
	void camera() throws Exception {
		if (pendingCamera == null)
			throw new IllegalStateException("no camera request");
		Uri out = pendingCamera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap bmp = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.rgb(90, 160, 220));
		File f = new File(out.getPath());
		f.getParentFile().mkdirs();
		try (FileOutputStream o = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		// Cleared before the result, so a second camera command fails until the app asks again.
		pendingCamera = null;
		// The camera covered the screen: as on a device, the caller gets the result between its
		// restart and its resume.
		ActivityController<? extends Activity> caller = stack.get(stack.size() - 1).controller;
		caller.pause().stop().restart();
		result(top(), cameraRequest, Activity.RESULT_OK, new Intent());
		caller.resume();
	}

	/** A cloud message: the receiver hands it to the service, which the host runs. */
	void push(String message) throws Exception {
		String[] m = message.split("\\|", -1);
		Context app = RuntimeEnvironment.getApplication();
		Intent msg = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
		msg.putExtra("Title", m[0]).putExtra("ID", m[1]).putExtra("Short", m[2]);
		// Settles after the broadcast, so the receiver has run and started its service.
		app.sendBroadcast(msg);
		Tasks.settle();
		// Takes the next started service, which must be an IntentService. It is created but not
		// started, and onHandleIntent, which is protected, runs by reflection on this thread.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (service == null)
			throw new IllegalStateException("no receiver took the message");
		@SuppressWarnings("unchecked")
		IntentService s = Robolectric.buildService((Class<? extends IntentService>) Class.forName(service.getComponent().getClassName()), service).create().get();
		Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		handle.setAccessible(true);
		handle.invoke(s, service);
		System.out.println("  delivered to " + s.getClass().getSimpleName());
	}

	/**
	 * Sends the content PendingIntent of the last notification in the shadow's list; throws when
	 * none has been posted.
	 */
	void notification() throws Exception {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> all = shadowOf(nm).getAllNotifications();
		if (all.isEmpty())
			throw new IllegalStateException("no notification");
		all.get(all.size() - 1).contentIntent.send();
	}

	/**
	 * Lets time pass for the app, a frame's time at a step. Robolectric moves the clock by a frame
	 * whenever a frame is asked for, which would slow a timer that redraws: while the time passes,
	 * frames come when the clock reaches them, and the last one asked for comes after.
	 */
	static void pass(long seconds) {
		// With a 16 ms frame delay, "wait 1" idles 1000 ms in 63 steps: 62 of 16 ms and a last one
		// of 8 ms.
		long step = ShadowChoreographer.getFrameDelay().toMillis();
		ShadowChoreographer.setPaused(true);
		for (long left = seconds * 1000; left > 0; left -= step)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(left, step)));
		ShadowChoreographer.setPaused(false);
		// Time left until the next vsync; if it lies ahead, the looper idles that long so the
		// waiting frame runs.
		long frame = ShadowChoreographer.getNextVsyncTime() - SystemClock.uptimeMillis();
		if (frame > 0)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frame));
	}

	/**
	 * Reads X Y Z floats from the rest of the line, as in "accel 0 9.8 0"; fewer than three values
	 * throw. The event goes to every registered listener, stamped with the current elapsed time.
	 */
	void accel(String[] p) {
		String[] v = line(p).split("\\s+");
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { Float.parseFloat(v[0]), Float.parseFloat(v[1]), Float.parseFloat(v[2]) })
				.setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	/** A finger at a point of a shot: the dialog on top gets it where the shot draws it, else the screen's window. */
	void tap(float x, float y) {
		View root = top().getWindow().getDecorView();
		Dialog d = topDialog();
		if (d == null) {
			touch(root, x, y);
			return;
		}
		View dv = d.getWindow().getDecorView();
		// The dialog is drawn centred, so the point is shifted by half the size difference: a
		// 300-pixel-wide dialog in a 360-pixel window moves x by 30.
		touch(dv, x - (root.getWidth() - dv.getWidth()) / 2f, y - (root.getHeight() - dv.getHeight()) / 2f);
	}

	/** A finger down and up at a point of the view; on the screen's window, the view under the point gets it. */
	void touch(View v, float x, float y) {
		// Both events carry the same down time. The up event is stamped 50 ms later without moving
		// the clock.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * The row is built fresh from the adapter rather than taken from the list, so the position
	 * need not be on screen. A long click calls the list's listener directly.
	 */
	void item(boolean click, AdapterView<?> list, int pos) {
		View row = list.getAdapter().getView(pos, null, list);
		long id = list.getAdapter().getItemId(pos);
		if (click)
			list.performItemClick(row, pos, id);
		else
			list.getOnItemLongClickListener().onItemLongClick(list, row, pos, id);
	}

	/**
	 * Any word other than ok or cancel is taken as neutral. Throws when the dialog on top is not
	 * an AlertDialog.
	 */
	void dialog(String which) {
		Dialog d = topDialog();
		if (!(d instanceof AlertDialog))
			throw new IllegalStateException("no alert dialog showing");
		int b = which.equals("ok") ? DialogInterface.BUTTON_POSITIVE
				: which.equals("cancel") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL;
		((AlertDialog) d).getButton(b).performClick();
	}

	/** The newest dialog that shows over the activity on top. */
	Dialog topDialog() {
		Dialog top = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			Context c = d.getContext();
			// Unwraps context wrappers, such as a theme wrapper, down to the activity the dialog
			// belongs to.
			while (c instanceof ContextWrapper && !(c instanceof Activity))
				c = ((ContextWrapper) c).getBaseContext();
			// Dialogs are visited in the order they were shown, so the last one that is showing
			// over the top activity wins.
			if (d.isShowing() && c == top())
				top = d;
		}
		return top;
	}

	/**
	 * A view by its id name, in the dialog on top or else on the screen; with byText, a shown
	 * view whose text is the name (e.g. a calendar day) when no id has that name.
	 */
	View view(String name, boolean byText) {
		Activity a = top();
		// a number is a shown text (a calendar day): getIdentifier would read it as a raw id
		int id = name.matches("\\d+") ? 0 : a.getResources().getIdentifier(name, "id", a.getPackageName());
		// Falls back to framework ids, so names such as button1 are found too.
		if (id == 0 && !name.matches("\\d+"))
			id = a.getResources().getIdentifier(name, "id", "android");
		final int viewId = id;
		Dialog d = topDialog();
		View root = d != null ? d.getWindow().getDecorView() : a.getWindow().getDecorView();
		// Shown views are searched first. findViewById is tried only when no shown view has the
		// id, then the activity behind a dialog.
		View v = id != 0 ? find(root, x -> x.getId() == viewId) : null;
		if (v == null && id != 0)
			v = root.findViewById(id);
		if (v == null && id != 0 && d != null)
			v = a.findViewById(id);
		// The text must equal the name exactly, as "12" for a calendar day.
		if (v == null && byText)
			v = find(root, x -> x instanceof TextView && ((TextView) x).getText().toString().equals(name));
		if (v == null)
			throw new IllegalArgumentException(name + " is not on screen");
		return v;
	}

	/** A tap on a link of the shown WebView: its WebViewClient gets the URL. */
	void link(String url) {
		WebView w = (WebView) find(top().getWindow().getDecorView(), x -> x instanceof WebView);
		if (w == null || shadowOf(w).getWebViewClient() == null)
			throw new IllegalArgumentException("no web page with links on screen");
		shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, url);
	}

	/** The first shown view that matches, the one a user would see (list rows repeat ids). */
	static View find(View v, java.util.function.Predicate<View> match) {
		if (!v.isShown())
			return null;
		if (match.test(v))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), match);
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Prints the top activity's views, then the top dialog's views one indent deeper, then the
	 * newest toast if it is new since the last show.
	 */
	void show() {
		Activity a = top();
		System.out.println("[" + a.getClass().getSimpleName() + "]");
		dump(a.getWindow().getDecorView(), "  ");
		Dialog d = topDialog();
		if (d != null) {
			System.out.println("  [dialog]");
			dump(d.getWindow().getDecorView(), "    ");
		}
		if (ShadowToast.shownToastCount() > toasts)
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		toasts = ShadowToast.shownToastCount();
	}

	/**
	 * Returns "-" for no id. Ids whose top byte is 0 have no resource entry, like those from
	 * generateViewId, so they print as numbers. Other ids print their entry name, or the number if
	 * the lookup fails.
	 */
	String name(View v) {
		if (v.getId() <= 0)
			return "-";
		if ((v.getId() >>> 24) == 0)
			return String.valueOf(v.getId());
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (Exception e) {
			return String.valueOf(v.getId());
		}
	}

	/**
	 * Hidden views and their subtrees print nothing. Spinners, lists and pickers print one summary
	 * and are not searched inside. A list prints each adapter row built fresh, with line breaks
	 * shown as " / ". An empty TextView shows its hint. A TextView with neither text nor id is
	 * left out.
	 */
	void dump(View v, String indent) {
		if (!v.isShown())
			return;
		String id = name(v);
		if (v instanceof WebView) {
			System.out.println(indent + id + " web: " + web((WebView) v));
		} else if (v instanceof Spinner) {
			System.out.println(indent + id + " spinner: " + ((Spinner) v).getSelectedItem());
			return;
		} else if (v instanceof AdapterView) {
			Adapter ad = ((AdapterView<?>) v).getAdapter();
			int n = ad == null ? 0 : ad.getCount();
			System.out.println(indent + id + " list, " + n + " rows");
			for (int i = 0; i < n; i++)
				System.out.println(indent + "  " + i + ": " + Screens.texts(ad.getView(i, null, (ViewGroup) v)).replace("\n", " / "));
			return;
		} else if (v instanceof DatePicker) {
			DatePicker p = (DatePicker) v;
			System.out.println(indent + id + " date: " + p.getYear() + "-" + (p.getMonth() + 1) + "-" + p.getDayOfMonth());
			return;
		} else if (v instanceof TimePicker) {
			System.out.println(indent + id + " time: " + ((TimePicker) v).getHour() + ":" + ((TimePicker) v).getMinute());
			return;
		} else if (v instanceof TextView) {
			TextView tv = (TextView) v;
			String text = tv.getText().toString();
			if (text.isEmpty() && tv.getHint() != null)
				text = "(hint) " + tv.getHint();
			if (v instanceof CompoundButton)
				text += ((CompoundButton) v).isChecked() ? " [checked]" : " [unchecked]";
			if (!text.isEmpty() || !id.equals("-"))
				System.out.println(indent + id + ": " + text.replace("\n", " / "));
		} else if (!id.equals("-") && !(v instanceof ViewGroup)) {
			System.out.println(indent + id + " " + v.getClass().getSimpleName());
		}
		// Only the child whose left edge equals the scroll position is dumped, which is the
		// current page once endScrolls has run.
		if (v instanceof ViewPager) {
			ViewPager pager = (ViewPager) v;
			System.out.println(indent + id + " page " + pager.getCurrentItem() + " of " + pager.getAdapter().getCount());
			for (int i = 0; i < pager.getChildCount(); i++)
				if (pager.getChildAt(i).getLeft() == pager.getScrollX())
					dump(pager.getChildAt(i), indent + "  ");
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				dump(((ViewGroup) v).getChildAt(i), indent);
		}
	}

	/**
	 * Prefers loadDataWithBaseURL, then loadData, and falls back to the last URL. HTML is reduced
	 * to text: style blocks, tags and &nbsp; become spaces and whitespace runs collapse, so
	 * "<p>A&nbsp;B</p>" gives "A B".
	 */
	static String web(WebView w) {
		org.robolectric.shadows.ShadowWebView s = shadowOf(w);
		String html = s.getLastLoadDataWithBaseURL() != null ? s.getLastLoadDataWithBaseURL().data
				: s.getLastLoadData() != null ? s.getLastLoadData().data : null;
		if (html == null)
			return s.getLastLoadedUrl();
		return html.replaceAll("(?s)<style.*?</style>", " ").replaceAll("<[^>]*>", " ").replaceAll("&nbsp;", " ")
				.replaceAll("\\s+", " ").trim();
	}

	/**
	 * Draws the top window into a bitmap of its size. A dialog is drawn centred over a black dim
	 * with 0x99 alpha, at the same offsets tap uses. The PNG's directories are made before it is
	 * written.
	 */
	void shot(String file) throws Exception {
		View root = top().getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		root.draw(c);
		Dialog d = topDialog();
		if (d != null) {
			View dv = d.getWindow().getDecorView();
			c.drawARGB(0x99, 0, 0, 0);
			c.save();
			c.translate((bmp.getWidth() - dv.getWidth()) / 2f, (bmp.getHeight() - dv.getHeight()) / 2f);
			dv.draw(c);
			c.restore();
		}
		File f = new File(file).getAbsoluteFile();
		if (f.getParentFile() != null)
			f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  wrote " + f + " " + bmp.getWidth() + "x" + bmp.getHeight());
	}
}
