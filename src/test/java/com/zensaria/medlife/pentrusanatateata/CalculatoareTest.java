/*
 * Exercises the health calculators under Robolectric: the body-mass index screen, the weight chart
 * with its stored entries, and the step counter with its history list. The helpers fill fields and
 * press buttons, read text colours and visibility, and feed readings to the accelerometer
 * registered in setUp, each stamped with the current time. Time moves only when the main looper is
 * idled, so seconds decides how far the step clock runs. Several tests read state back through the
 * settings keys and data sources the screens write, and they reopen a screen to check that it
 * restores that state.
 */
package com.zensaria.medlife.pentrusanatateata;

import static com.zensaria.medlife.Screens.idle;
import static com.zensaria.medlife.Screens.item;
import static com.zensaria.medlife.Screens.next;
import static com.zensaria.medlife.Screens.row;
import static com.zensaria.medlife.Screens.rows;
import static com.zensaria.medlife.Screens.tap;
import static com.zensaria.medlife.Screens.text;
import static com.zensaria.medlife.Screens.set;
import static com.zensaria.medlife.Screens.setting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zensaria.medlife.R;
import com.zensaria.medlife.sqlite.MedLifeTblGraficEvolutieGreutate;
import com.zensaria.medlife.sqlite.MedLifeTblGraficEvolutieGreutateDataSource;
import com.zensaria.medlife.sqlite.MedLifeTblIstoricPasiDataSource;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * S5-S7: the BMI calculator, the weight chart and the step counter with its history.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatoareTest {

	final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Shadowed sensor manager; accel delivers readings through it to the listeners registered on
	 * it.
	 */
	final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);

	@Before
	public void setUp() {
		// Robolectric has no accelerometer by default; adding one lets getDefaultSensor in accel
		// return it.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	/**
	 * Types the height in cm and the weight in kg into the two fields and presses calculate; empty
	 * or zero text is passed on as given.
	 */
	static void bmi(Activity a, String cm, String kg) {
		((EditText) a.findViewById(R.id.txtInaltimeaVal)).setText(cm);
		((EditText) a.findViewById(R.id.txtGreutateaVal)).setText(kg);
		a.findViewById(R.id.btnCalc).performClick();
	}

	static int color(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getCurrentTextColor();
	}

	@Test
	public void bmiShowsIndexCategoryAdviceAndTheCallRowDials() throws Exception {
		Activity calc = Robolectric.buildActivity(CalculatorGreutate.class).setup().get();
		// Before any input, the screen already shows a result, 21.2 and Normal, from the values it
		// starts with.
		assertEquals("21.2", text(calc, R.id.txtRezultat));
		assertEquals("Normal", text(calc, R.id.txtGrRez));
		bmi(calc, "170", "95");
		// 95 / 1.70 squared = 95 / 2.89 ≈ 32.87, shown as 32.8: the index is cut to one decimal,
		// not rounded.
		assertEquals("32.8", text(calc, R.id.txtRezultat));
		assertEquals("Obezitate grad 1", text(calc, R.id.txtGrRez));
		assertEquals(Color.RED, color(calc, R.id.txtGrRez));
		calc.findViewById(R.id.btnInfo).performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.startsWith("Indicele de masa corporala se afla peste limitele normale."));
		// The values used are saved under ST_inaltime and ST_greutate, which the next open reads
		// back.
		assertEquals("170", setting("ST_inaltime"));
		assertEquals("95", setting("ST_greutate"));

		// Row 1 of the list below the result dials a phone number; row 0 opens the weight chart.
		item(calc, R.id.lstViewGraficCall, 1);
		Intent call = shadowOf(calc).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0215550100", call.getDataString());
		item(calc, R.id.lstViewGraficCall, 0);
		assertEquals(GraficEvolutieGreutate.class.getName(), shadowOf(calc).getNextStartedActivity().getComponent().getClassName());

		Activity again = Robolectric.buildActivity(CalculatorGreutate.class).setup().get();
		assertEquals("32.8", text(again, R.id.txtRezultat));
		// The reopened screen shows the saved 32.8 and offers the saved height as the field's
		// hint.
		assertEquals("170", ((EditText) again.findViewById(R.id.txtInaltimeaVal)).getHint().toString());
	}

	@Test
	public void bmiCategoryBoundariesTruncationAndKeptValues() {
		Activity calc = Robolectric.buildActivity(CalculatorGreutate.class).setup().get();
		// Normal index text is this green; every other category in the cases is red.
		int green = Color.rgb(56, 140, 0);
		// at 200 cm the index is a quarter of the weight
		Object[][] cases = { { "73", "18.2", "Subponderal" }, { "74", "18.5", "Normal" }, { "99", "24.7", "Normal" },
				{ "100", "25.0", "Supraponderal" }, { "119", "29.7", "Supraponderal" }, { "120", "30.0", "Obezitate grad 1" },
				{ "139", "34.7", "Obezitate grad 1" }, { "140", "35.0", "Obezitate grad 2" }, { "159", "39.7", "Obezitate grad 2" },
				{ "160", ">40", "Obezitate morbida" } };
		// Each case gives the weight, the expected index and the category: 73 / 4 = 18.25 shows
		// 18.2 Subponderal, 74 / 4 = 18.5 is already Normal, and 160 / 4 = 40 shows as >40.
		for (Object[] c : cases) {
			bmi(calc, "200", (String) c[0]);
			assertEquals(c[1], text(calc, R.id.txtRezultat));
			assertEquals(c[2], text(calc, R.id.txtGrRez));
			assertEquals(c[2].equals("Normal") ? green : Color.RED, color(calc, R.id.txtRezultat));
		}
		// an empty or 0 field keeps the value used before
		bmi(calc, "", "0");
		// Empty height and weight 0 both fall back to the 200 and 160 used before, so the category
		// stays Obezitate morbida.
		assertEquals("Obezitate morbida", text(calc, R.id.txtGrRez));
		bmi(calc, "0", "80");
		// Height 0 keeps 200 while 80 is taken: 80 / 4 = 20, which is Normal.
		assertEquals("Normal", text(calc, R.id.txtGrRez));
		assertEquals("200", ((EditText) calc.findViewById(R.id.txtInaltimeaVal)).getHint().toString());
	}

	/** Opens the add panel, types the weight, picks the date and saves. */
	static void weigh(Activity chart, String kg, int y, int m, int d) {
		chart.findViewById(R.id.btnAddEntry).performClick();
		((EditText) chart.findViewById(R.id.txtInaltime)).setText(kg);
		((DatePicker) chart.findViewById(R.id.dpResult)).updateDate(y, m - 1, d);
		// DatePicker months start at 0, hence the m - 1 above; the idle lets the save finish
		// before anything is read.
		chart.findViewById(R.id.btnSaveEntry).performClick();
		idle();
	}

	static List<MedLifeTblGraficEvolutieGreutate> weights() {
		// Opens the weight table, reads every row and closes it again.
		MedLifeTblGraficEvolutieGreutateDataSource data = new MedLifeTblGraficEvolutieGreutateDataSource(RuntimeEnvironment.getApplication());
		data.open();
		List<MedLifeTblGraficEvolutieGreutate> rows = data.getTotalRowsGraficCrestere();
		data.close();
		return rows;
	}

	@Test
	public void weightChartKeepsOneValuePerDatePagesSelectsAndDeletes() throws Exception {
		Activity chart = Robolectric.buildActivity(GraficEvolutieGreutate.class).setup().get();
		idle();
		// a lone point or minus and a comma decimal are no number: the same message
		for (String bad : new String[] { "", "250", "0.05", ".", "-", "72,5" }) {
			// Each bad value, all dated 3 Nov 2026, is refused with the same range message, and
			// none reaches the table.
			weigh(chart, bad, 2026, 11, 3);
			assertEquals("Greutatea trebuie sa fie intre 0.1 si 200 de kg", ShadowToast.getTextOfLatestToast());
		}
		assertTrue(weights().isEmpty());
		String[] kg = { "72.5", "71", "70", "69.5", "69", "68" };
		int[][] dates = { { 11, 3 }, { 11, 10 }, { 11, 17 }, { 11, 24 }, { 12, 1 }, { 12, 8 } };
		for (int i = 0; i < kg.length; i++)
			weigh(chart, kg[i], 2026, dates[i][0], dates[i][1]);
		// A second weight on 8 Dec replaces the first one, so the six dates still give six rows.
		weigh(chart, "67.8", 2026, 12, 8);
		List<MedLifeTblGraficEvolutieGreutate> stored = weights();
		assertEquals(6, stored.size());
		// Row 0 is that latest date, holding the new 67.8.
		assertEquals("2026-12-08", stored.get(0).getGraficcrestere_luna());
		assertEquals(67.8f, stored.get(0).getGraficcrestere_value(), 0.001);

		// After the saves the info line shows 71.0 on 10.11.2026; the left arrow then steps back
		// to 72.5 on 03.11.2026, the first entry, and is disabled there.
		assertEquals("71.0 kg la data de 10.11.2026", text(chart, R.id.txtInfoEntry));
		tap(chart, chart.findViewById(R.id.btnArrowLeft));
		assertEquals("72.5 kg la data de 03.11.2026", text(chart, R.id.txtInfoEntry));
		assertFalse(chart.findViewById(R.id.btnArrowLeft).isEnabled());
		tap(chart, chart.findViewById(R.id.btnArrowRight));
		ViewGroup points = (ViewGroup) chart.findViewById(R.id.containerButtons);
		// Each child of containerButtons holds a point button as its first child; after one step
		// right, index 3 is the 01.12.2026 entry.
		tap(chart, ((ViewGroup) points.getChildAt(3)).getChildAt(0));
		assertEquals("69.0 kg la data de 01.12.2026", text(chart, R.id.txtInfoEntry));
		// Deleting the shown entry removes one row, and the info line moves to the first entry,
		// 72.5 on 03.11.2026.
		tap(chart, chart.findViewById(R.id.deleteEntry));
		assertEquals(5, weights().size());
		assertEquals("72.5 kg la data de 03.11.2026", text(chart, R.id.txtInfoEntry));
	}

	void accel(float x, float y, float z) {
		// The timestamp is the current elapsed time, so readings sent after idling carry later
		// times.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { x, y, z })
				.setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	static boolean shows(Activity a, int id) {
		// isShown also requires every parent to be visible, unlike getVisibility.
		return a.findViewById(id).isShown();
	}

	/** Lets a little over s seconds pass. */
	static void seconds(int s) {
		// The extra 100 ms lets a tick due exactly at the s-second mark run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(s * 1000 + 100));
	}

	@Test
	public void stepCounterCountsTimesStopsContinuesAndResetsIntoTheHistory() throws Exception {
		Activity pasi = Robolectric.buildActivity(CalculatorPasi.class).setup().get();
		pasi.findViewById(R.id.btnPedometerStart).performClick();
		assertTrue(shows(pasi, R.id.btnPedometerStop) && !shows(pasi, R.id.btnPedometerStart));
		// Rest, a sideways spike on x, rest, a spike on y, rest: two steps, one per spike.
		accel(0, 0, 9.8f);
		accel(12, 0, 9.8f);
		accel(0, 0, 9.8f);
		accel(0, 12, 9.8f);
		accel(0, 0, 9.8f);
		seconds(3);
		assertEquals("2", text(pasi, R.id.txtPasiCounter));
		// Three idled seconds give 00:00:03.
		assertEquals("00:00:03", text(pasi, R.id.txtTimeContainer));
		assertEquals("0.001", text(pasi, R.id.txtDistanta));

		pasi.findViewById(R.id.btnPedometerStop).performClick();
		assertTrue(shows(pasi, R.id.btnPedometerContinue) && shows(pasi, R.id.btnPedometerReset));
		// Stop saves the elapsed seconds and steps under ST_pasi_sec and ST_pasi_steps, and a new
		// screen restores both and offers Continue.
		assertEquals("3", setting("ST_pasi_sec"));
		assertEquals("2", setting("ST_pasi_steps"));
		ActivityController<CalculatorPasi> reopened = Robolectric.buildActivity(CalculatorPasi.class).setup();
		assertEquals("2", text(reopened.get(), R.id.txtPasiCounter));
		assertEquals("00:00:03", text(reopened.get(), R.id.txtTimeContainer));
		assertTrue(shows(reopened.get(), R.id.btnPedometerContinue));
		// The second screen is torn down so its clock stops before the first screen continues.
		reopened.pause().stop().destroy();

		// a continue right after the stop: the clock keeps one second a second
		pasi.findViewById(R.id.btnPedometerContinue).performClick();
		// Continuing adds to the stored 3 seconds, so two more give 00:00:05.
		seconds(2);
		assertEquals("00:00:05", text(pasi, R.id.txtTimeContainer));
		accel(12, 0, 9.8f);
		accel(0, 0, 9.8f);
		assertEquals("3", text(pasi, R.id.txtPasiCounter));
		pasi.findViewById(R.id.btnPedometerStop).performClick();
		// Reset after stop zeroes the counters, shows Start again and stores ST_pasi_action 0; the
		// finished session, 3 steps in 5 seconds, goes into the history.
		pasi.findViewById(R.id.btnPedometerReset).performClick();
		assertEquals("0", text(pasi, R.id.txtPasiCounter));
		assertEquals("00:00:00", text(pasi, R.id.txtTimeContainer));
		assertTrue(shows(pasi, R.id.btnPedometerStart));
		assertEquals("0", setting("ST_pasi_action"));

		pasi.findViewById(R.id.btnVeziIstoric).performClick();
		Activity istoric = next(pasi).get();
		// The row's month uses the short names in listMonths for the current month, since the
		// session was saved today.
		String month = app.getResources().getStringArray(R.array.listMonths)[Calendar.getInstance().get(Calendar.MONTH)];
		String row = row(istoric, R.id.lstViewIstoricPasi, 0);
		assertTrue(row, row.startsWith("Pasi: 3 | Timp scurs: 00:00:05 | Data: "));
		assertTrue(row, row.contains(" " + month + ", "));
		ListView list = (ListView) istoric.findViewById(R.id.lstViewIstoricPasi);
		// A long press on row 0 asks for confirmation, and the positive button deletes it, leaving
		// the list empty.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, rows(istoric, R.id.lstViewIstoricPasi));
	}

	@Test
	public void aStepNeedsADominantSidewaysChangeAndEnoughForce() {
		Activity pasi = Robolectric.buildActivity(CalculatorPasi.class).setup().get();
		pasi.findViewById(R.id.btnPedometerStart).performClick();
		// From {1.9, 0, 20} to {13.9, 12, 9.8}, x and y both change by 12 and no step counts; a
		// rise of 3 on x is too weak, 4.9 to 16 on x (11.1) counts one step, and y rising by 14
		// counts the second.
		float[][] readings = { { 0, 0, 9.8f }, { 1.9f, 0, 13.5f }, { 1.9f, 0, 20 }, { 13.9f, 12, 9.8f }, { 1.9f, 0, 9.8f },
				{ 4.9f, 0, 9.8f }, { 16, 0, 9.8f }, { 16, 14, 9.8f } };
		// no change yet, below the noise, only up and down, both sides alike (twice), too weak, sideways, forwards
		String[] counts = { "0", "0", "0", "0", "0", "0", "1", "2" };
		for (int i = 0; i < readings.length; i++) {
			accel(readings[i][0], readings[i][1], readings[i][2]);
			assertEquals("reading " + i, counts[i], text(pasi, R.id.txtPasiCounter));
		}
	}

	@Test
	public void historyNamesTheMonthOfEachSession() throws Exception {
		MedLifeTblIstoricPasiDataSource history = new MedLifeTblIstoricPasiDataSource(app);
		history.open();
		// The arguments are steps, elapsed seconds and a date as day-month-year with an unpadded
		// time.
		history.createIstoricPasi(120, 65, "5-1-2026 3:4:5");
		history.createIstoricPasi(30, 3725, "31-12-2025 11:0:0");
		history.createIstoricPasi(7, 9, "14-7-2026 1:2:3");
		history.close();
		Activity istoric = Robolectric.buildActivity(CalculatorPasiIstoric.class).setup().get();
		// Rows come in reverse insertion order, not by date; seconds format as 9 → 00:00:09, 3725
		// → 01:02:05 and 65 → 00:01:05, and the day is padded, 5 → 05.
		assertEquals("Pasi: 7 | Timp scurs: 00:00:09 | Data: 14 IUL, 2026", row(istoric, R.id.lstViewIstoricPasi, 0));
		assertEquals("Pasi: 30 | Timp scurs: 01:02:05 | Data: 31 DEC, 2025", row(istoric, R.id.lstViewIstoricPasi, 1));
		assertEquals("Pasi: 120 | Timp scurs: 00:01:05 | Data: 05 IAN, 2026", row(istoric, R.id.lstViewIstoricPasi, 2));
	}

	/** Readings before the start, or after a stop, add no steps. */
	@Test
	public void stepsCountOnlyWhileCounting() {
		Activity pasi = Robolectric.buildActivity(CalculatorPasi.class).setup().get();
		accel(0, 0, 9.8f);
		accel(16, 0, 9.8f);
		pasi.findViewById(R.id.btnPedometerStart).performClick();
		pasi.findViewById(R.id.btnPedometerStop).performClick();
		// The spike of 16 on x arrives before Start, and the return to 0 arrives after Stop, so
		// neither adds a step.
		accel(0, 0, 9.8f);
		assertEquals("0", text(pasi, R.id.txtPasiCounter));
	}

	/** A running session reopened and left again keeps the time and steps it has run to. */
	@Test
	public void aReopenedRunningSessionKeepsItsStoredProgress() {
		set("ST_pasi_sec", "30");
		set("ST_pasi_steps", "12");
		set("ST_pasi_action", "1");
		// ST_pasi_action 1 marks a running session; the screen opens at the stored 30 seconds and
		// keeps counting.
		ActivityController<CalculatorPasi> pasi = Robolectric.buildActivity(CalculatorPasi.class).setup();
		assertEquals("00:00:30", text(pasi.get(), R.id.txtTimeContainer));
		seconds(2);
		pasi.pause().stop().destroy();
		// Leaving after two more seconds stores 32, and with no readings the step count stays 12.
		assertEquals("32", setting("ST_pasi_sec"));
		assertEquals("12", setting("ST_pasi_steps"));
	}

	/** The clock of a running session stops ticking once its screen is gone. */
	@Test
	public void theClockStopsWithTheScreen() {
		ActivityController<CalculatorPasi> pasi = Robolectric.buildActivity(CalculatorPasi.class).setup();
		pasi.get().findViewById(R.id.btnPedometerStart).performClick();
		seconds(1);
		pasi.pause().stop().destroy();
		// Two seconds after destroy, the text still shows the one second counted before.
		seconds(2);
		assertEquals("00:00:01", text(pasi.get(), R.id.txtTimeContainer));
	}
}
