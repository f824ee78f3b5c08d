/*
 * Robolectric tests of the parenting guide: its text pages shown in a WebView, the vaccination
 * schedule whose ticks are kept in the "SV_checked" setting, and the growth charts whose values
 * are stored per chart type and sex. Opening a row, reading a row or a label, tapping and idling
 * go through the shared Screens helpers. In these tests type "1" is the height chart and "2" the
 * weight chart, and the sex is "1" after one tap on sexChoose and "0" for a boy.
 */
package com.zensaria.medlife.ghidparental;

import static com.zensaria.medlife.Screens.idle;
import static com.zensaria.medlife.Screens.open;
import static com.zensaria.medlife.Screens.row;
import static com.zensaria.medlife.Screens.tap;
import static com.zensaria.medlife.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensaria.medlife.R;
import com.zensaria.medlife.Screens;
import com.zensaria.medlife.sqlite.MedLifeTblGraficCrestere;
import com.zensaria.medlife.sqlite.MedLifeTblGraficCrestereDataSource;
import com.zensaria.medlife.sqlite.MedLifeTblSettingsDataSource;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * G1-G3: the parenting guide's pages, vaccination schedule and growth charts.
 */
@RunWith(RobolectricTestRunner.class)
public class GhidParentalTest {

	/**
	 * Text of the header label, the screen's title.
	 */
	static String title(Activity a) {
		return text(a, R.id.lblTitleMain);
	}

	@Test
	public void everyGuidePageOpensWithItsText() throws Exception {
		Activity menu = Robolectric.buildActivity(GhidParental.class).setup().get();
		// Menu row 0 leads to a list whose row 0 is a page with the "Alaptarea" heading and whose
		// row 1 is a further list of four pages.
		Activity alimentatie = open(menu, R.id.lstViewGhidParental, 0);
		String alaptarea = page(open(alimentatie, R.id.lstViewAlapdareaDiversificarea, 0));
		assertTrue(alaptarea.contains("<h1>Alaptarea</h1>"));
		Activity diversificarea = open(alimentatie, R.id.lstViewAlapdareaDiversificarea, 1);
		assertEquals("9 - 12 LUNI", title(pagesMatchRows(diversificarea, 4)));
		// Menu rows 1, 4 and 5 are lists of 6, 15 and 6 pages; each checked title is that of the
		// last page opened.
		assertEquals("6-7 ANI", title(pagesMatchRows(open(menu, R.id.lstViewGhidParental, 1), 6)));
		assertEquals("CE FACI CAND ...", title(pagesMatchRows(open(menu, R.id.lstViewGhidParental, 4), 15)));
		assertEquals("SFATURI UTILE", title(pagesMatchRows(open(menu, R.id.lstViewGhidParental, 5), 6)));
	}

	/** Opens every row of the list: each page is the row's subject, with its font sizes filled in. */
	static Activity pagesMatchRows(Activity list, int rows) throws Exception {
		// Checks the row count, then opens each row: its HTML must contain the row's text ignoring
		// case, have the 16px font size filled in and keep no "#####" marker. Returns the last
		// page opened, which is null only when rows is 0.
		ListView lv = (ListView) list.findViewById(R.id.lstViewAlapdareaDiversificarea);
		assertEquals(rows, lv.getAdapter().getCount());
		Activity detail = null;
		for (int i = 0; i < rows; i++) {
			detail = open(list, R.id.lstViewAlapdareaDiversificarea, i);
			String html = page(detail);
			String subject = row(list, R.id.lstViewAlapdareaDiversificarea, i);
			assertTrue(subject, html.toLowerCase().contains(subject.toLowerCase()));
			assertTrue(html.contains("font-size:16px") && !html.contains("#####"));
		}
		return detail;
	}

	static String page(Activity a) {
		// The HTML handed to the last loadDataWithBaseURL call on the page's WebView.
		return shadowOf((WebView) a.findViewById(R.id.webDetails)).getLastLoadDataWithBaseURL().data;
	}

	static boolean ticked(SchemaDeVaccinare a, int pos) {
		ListView list = (ListView) a.findViewById(R.id.lstViewShemaVaccinare);
		// A fresh row view from the adapter reflects the current ticks; a row counts as ticked
		// when its check image came from b_check_on.
		View row = list.getAdapter().getView(pos, null, list);
		return shadowOf(((ImageView) row.findViewById(R.id.imgCheck)).getDrawable()).getCreatedFromResId() == R.drawable.b_check_on;
	}

	@Test
	public void vaccinationTicksAreKeptAcrossVisits() throws Exception {
		// the home screen seeds the settings on every start
		MedLifeTblSettingsDataSource settings = new MedLifeTblSettingsDataSource(RuntimeEnvironment.getApplication());
		settings.open();
		settings.populateTable();
		settings.close();
		Activity menu = Robolectric.buildActivity(GhidParental.class).setup().get();
		SchemaDeVaccinare schema = (SchemaDeVaccinare) open(menu, R.id.lstViewGhidParental, 2);
		ListView list = (ListView) schema.findViewById(R.id.lstViewShemaVaccinare);
		assertEquals(21, list.getAdapter().getCount());
		// Positions 1, 3, 0, 11, 17 and 12 are clicked, then 12 again; the expected setting "1,3"
		// shows that clicks on 0, 11 and 17 tick nothing and the second click on 12 clears its
		// tick.
		for (int pos : new int[] { 1, 3, 0, 11, 17, 12 })
			list.performItemClick(null, pos, pos);
		list.performItemClick(null, 12, 12);

		// A new schedule screen must read the ticks back from the setting.
		SchemaDeVaccinare again = (SchemaDeVaccinare) open(menu, R.id.lstViewGhidParental, 2);
		assertTrue(ticked(again, 1) && ticked(again, 3));
		assertFalse(ticked(again, 2) || ticked(again, 12) || ticked(again, 17));
		settings.open();
		// Ticked positions are kept joined by commas.
		assertEquals("1,3", settings.getSettingByKey("SV_checked").get(0).getSettings_value());
		settings.close();
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void vaccinationHeadersAreSizedOnceOnDenseScreens() throws Exception {
		// Ticks cleared so the schedule starts from an empty setting.
		Screens.set("SV_checked", "");
		Activity menu = Robolectric.buildActivity(GhidParental.class).setup().get();
		ListView list = (ListView) open(menu, R.id.lstViewGhidParental, 2).findViewById(R.id.lstViewShemaVaccinare);
		TextView header = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtTitle);
		// On an xhdpi screen the header's text size in pixels must equal the dimension resource,
		// so the density is applied only once.
		assertEquals(menu.getResources().getDimension(R.dimen.list_view_vaccinarea_header), header.getTextSize(), 0.01);
	}

	/**
	 * Reads every stored value for one chart type and sex, opening and closing the data source
	 * around the query.
	 */
	static List<MedLifeTblGraficCrestere> stored(String type, String sex) {
		MedLifeTblGraficCrestereDataSource data = new MedLifeTblGraficCrestereDataSource(RuntimeEnvironment.getApplication());
		data.open();
		List<MedLifeTblGraficCrestere> rows = data.getTotalRowsGraficCrestereByTypeSex(type, sex);
		data.close();
		return rows;
	}

	/** Opens the add panel, types the value, picks the month (0: none) and saves. */
	static void add(Activity chart, String value, int month) {
		chart.findViewById(R.id.btnAddEntry).performClick();
		((EditText) chart.findViewById(R.id.txtInaltime)).setText(value);
		if (month > 0) {
			ListView months = (ListView) chart.findViewById(R.id.lstViewMonths);
			// Month n is row n - 1 of the months list, so month 1 is row 0.
			months.performItemClick(null, month - 1, month - 1);
		}
		chart.findViewById(R.id.btnSaveEntry).performClick();
		// Idling runs the work posted by the save before the caller checks the screen.
		idle();
	}

	static String info(Activity chart) {
		return text(chart, R.id.txtInfoEntry);
	}

	static ViewGroup point(Activity chart, int i) {
		// Child i of the chart's button row; the test taps the first view inside it.
		return (ViewGroup) ((ViewGroup) chart.findViewById(R.id.containerButtons)).getChildAt(i);
	}

	@Test
	public void growthChartsTakeMonthValuesPageSelectAndDelete() throws Exception {
		Activity menu = Robolectric.buildActivity(GhidParental.class).setup().get();
		Activity grafice = open(menu, R.id.lstViewGhidParental, 3);
		// One tap on sexChoose switches from boy to girl, so these entries are stored with sex
		// "1".
		grafice.findViewById(R.id.sexChoose).performClick();
		Activity inaltime = open(grafice, R.id.lstViewGraficeCrestere, 0);
		assertEquals("INALTIMEA", title(inaltime));
		assertEquals("Nu exista nici o inregistrare.", info(inaltime));
		// Months 2 to 12 in steps of 2 get 57 to 67, then month 2 is given 58.5: the table still
		// holds six rows with 58.5 as the sixth, so a month already present is updated, not added.
		int[] months = { 2, 4, 6, 8, 10, 12 };
		for (int m : months)
			add(inaltime, String.valueOf(55 + m), m);
		add(inaltime, "58.5", 2);
		List<MedLifeTblGraficCrestere> girl = stored("1", "1");
		assertEquals(6, girl.size());
		assertEquals(58.5f, girl.get(5).getGraficcrestere_value(), 0.001);
		assertTrue(stored("1", "0").isEmpty());

		// a page of five, oldest first and selected; the left arrow shows the older month
		assertEquals(View.INVISIBLE, inaltime.findViewById(R.id.containerAddIntrare).getVisibility());
		// After saving, the add panel is closed and the newest page shows months 4 to 12; month 4,
		// 55 + 4 = 59, is selected and shown with one decimal, and the right arrow is off since no
		// newer page exists.
		assertEquals(5, ((ViewGroup) inaltime.findViewById(R.id.containerButtons)).getChildCount());
		assertEquals("59.0 cm in luna 4", info(inaltime));
		assertFalse(inaltime.findViewById(R.id.btnArrowRight).isEnabled());
		tap(inaltime, inaltime.findViewById(R.id.btnArrowLeft));
		// The left arrow moves back to the page starting at month 2, which holds 58.5 after the
		// update.
		assertEquals("58.5 cm in luna 2", info(inaltime));
		assertTrue(inaltime.findViewById(R.id.btnArrowRight).isEnabled());
		assertFalse(inaltime.findViewById(R.id.btnArrowLeft).isEnabled());

		// a finger on a point of the chart selects it; delete removes it and goes back to the newest page
		tap(inaltime, point(inaltime, 2).getChildAt(0));
		// On that page the third point is month 6, value 61; deleting it leaves months 2, 4, 8, 10
		// and 12, which fit on one page, so month 2 is selected.
		assertEquals("61.0 cm in luna 6", info(inaltime));
		tap(inaltime, inaltime.findViewById(R.id.deleteEntry));
		assertEquals(5, stored("1", "1").size());
		assertEquals("58.5 cm in luna 2", info(inaltime));

		// The big chart opens in its own container, and back only closes it.
		inaltime.findViewById(R.id.btnBigGraph).performClick();
		idle();
		assertEquals(View.VISIBLE, inaltime.findViewById(R.id.containerGrafic).getVisibility());
		assertTrue(((ImageView) inaltime.findViewById(R.id.graficBigImage)).getDrawable() != null);
		inaltime.onBackPressed();
		idle();
		assertEquals(View.INVISIBLE, inaltime.findViewById(R.id.containerGrafic).getVisibility());
		assertFalse(inaltime.isFinishing());

		// the boy's weight chart keeps its own values
		grafice.findViewById(R.id.sexChoose).performClick();
		Activity greutate = open(grafice, R.id.lstViewGraficeCrestere, 1);
		add(greutate, "4.25", 1);
		assertEquals("4.25 kg in luna 1", info(greutate));
		assertEquals(1, stored("2", "0").size());
		assertEquals(5, stored("1", "1").size());
	}

	/** A chart screen with the extras GraficeCrestere gives it, for a boy. */
	static Activity chart(Class<? extends Activity> cls, String type) {
		// Opens the chart directly with type and sex "0" extras, idling so its setup work has run.
		Intent boy = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("type", type).putExtra("sex", "0");
		Activity a = Robolectric.buildActivity(cls, boy).setup().get();
		idle();
		return a;
	}

	@Test
	public void growthChartRangeAndMonthChecks() throws Exception {
		Activity inaltime = chart(GraficeCrestereInaltime.class, "1");
		// Height must parse as a dot-decimal number from 40 to 150; empty, ".", a comma decimal
		// and values just outside the range all get the range toast.
		for (String bad : new String[] { "", "39.9", "150.1", ".", "55,5" }) {
			add(inaltime, bad, 3);
			assertEquals("Valoarea trebuie sa fie intre 40 si 150", ShadowToast.getTextOfLatestToast());
		}
		Activity greutate = chart(GraficeCrestereGreutate.class, "2");
		// Weight uses the same checks with the range 2 to 30.
		for (String bad : new String[] { "", "1.9", "30.1", "." }) {
			add(greutate, bad, 3);
			assertEquals("Valoarea trebuie sa fie intre 2 si 30", ShadowToast.getTextOfLatestToast());
		}
		// None of the refused values reached the table.
		assertTrue(stored("1", "0").isEmpty() && stored("2", "0").isEmpty());
		Activity fresh = chart(GraficeCrestereGreutate.class, "2");
		// With a valid value but no month picked, the month toast is shown.
		add(fresh, "2", 0);
		assertEquals("Alege o luna", ShadowToast.getTextOfLatestToast());
		add(fresh, "2", 1);
		// Both range ends are accepted, and the months list reaches at least month 36.
		add(inaltime, "40", 1);
		add(inaltime, "150", 36);
		// One weight row and two height rows, all for sex "0".
		assertEquals(1, stored("2", "0").size());
		assertEquals(2, stored("1", "0").size());
	}

	@Test
	public void growthChartSexSurvivesRecreation() throws Exception {
		ActivityController<GraficeCrestere> grafice = Robolectric.buildActivity(GraficeCrestere.class).setup();
		// One tap picks sex "1"; after recreation the new instance must still pass it to the chart
		// it opens.
		grafice.get().findViewById(R.id.sexChoose).performClick();
		grafice.recreate();
		assertEquals("1", open(grafice.get(), R.id.lstViewGraficeCrestere, 0).getIntent().getStringExtra("sex"));
	}

	/** Wider than tall but smaller than the chart both ways: the smallest zoom still fills the view. */
	@Test
	@Config(qualifiers = "land")
	public void bigChartFillsItsViewAtTheSmallestZoom() {
		// In landscape the big chart's view is smaller than the boys' weight chart in both
		// directions; the image scaled by zoomTo and rounded must still cover the view in width
		// and height.
		GraficeCrestereGreutate greutate = (GraficeCrestereGreutate) chart(GraficeCrestereGreutate.class, "2");
		View big = greutate.findViewById(R.id.graficBigImage);
		Drawable image = greutate.getResources().getDrawable(R.drawable.graf_greutate_baieti);
		assertTrue(big.getWidth() < image.getIntrinsicWidth() && big.getHeight() < image.getIntrinsicHeight());
		assertTrue(Math.round(image.getIntrinsicWidth() * greutate.zoomTo) >= big.getWidth());
		assertTrue(Math.round(image.getIntrinsicHeight() * greutate.zoomTo) >= big.getHeight());
	}
}
