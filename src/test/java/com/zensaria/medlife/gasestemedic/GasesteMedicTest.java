/*
 * Exercises the doctor finder: GasesteMedic downloads the sites, specialties and doctors tables
 * through the "list-new" request, and the doctor lists and the MedicDetails page read those
 * tables. Screens.sent lists the requests seen so far, and Screens.set and Screens.setting seed
 * and read the "GM_last_update" setting, so each test compares request counts before and after an
 * action instead of using absolute numbers. The auto-update tests seed the last update 6 or 7 days
 * back, and the offline tests clear the active network through Robolectric's ConnectivityManager
 * shadow. The list test walks from the menu via CentreTest.open into doctor lists narrowed by
 * search text, site and specialty, then opens a doctor's page whose schedule comes from the
 * "medic-orar-new" request and whose call button starts ACTION_CALL.
 */
package com.zensaria.medlife.gasestemedic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensaria.medlife.R;
import com.zensaria.medlife.Screens;
import com.zensaria.medlife.centremedlife.CentreTest;
import com.zensaria.medlife.host.Tasks;
import com.zensaria.medlife.listviews.ListViewText;
import com.zensaria.medlife.sqlite.MedLifeTblMediciDataSource;
import com.zensaria.medlife.sqlite.MedLifeTblSediiDataSource;
import com.zensaria.medlife.sqlite.MedLifeTblSpecialitatiDataSource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * D1: the doctor data update; D2: the doctor lists, the doctor's page with its schedule, and call.
 */
@RunWith(RobolectricTestRunner.class)
public class GasesteMedicTest {
	/**
	 * Application context, set in setUp and used to open the data sources and reach system
	 * services.
	 */
	private Context context;

	@Before
	public void setUp() throws Exception {
		Tasks.count();
		backend.Backend.start();
		context = RuntimeEnvironment.getApplication();
	}

	/**
	 * Builds and fully starts GasesteMedic, then calls Tasks.settle() before returning; the tests
	 * rely on this for the first-visit update's tables and labels to be checked.
	 */
	static GasesteMedic gaseste() {
		GasesteMedic gm = Robolectric.buildActivity(GasesteMedic.class).setup().get();
		Tasks.settle();
		return gm;
	}

	/** The names in a doctor list, once the search filter has published. */
	static List<String> rows(Activity a) {
		// Settling first lets the search filter publish, so the count reflects the current search
		// text.
		Tasks.settle();
		ListView list = (ListView) a.findViewById(R.id.lstViewMedici);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			Object row = list.getItemAtPosition(i);
			// Rows may be ListViewText items, read by title, or other objects, read through
			// toString(); the same ListView id serves the doctor, site and specialty lists here.
			names.add(row instanceof ListViewText ? ((ListViewText) row).getTitle() : row.toString());
		}
		return names;
	}

	static String html(Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.webDetails)).getLastLoadDataWithBaseURL().data;
	}

	/**
	 * Returns the date daysAgo days before now in the given pattern. For example, day(7,
	 * "yyyy-MM-dd") gives the date a week back, and Calendar.add rolls across month and year ends.
	 */
	static String day(int daysAgo, String pattern) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -daysAgo);
		return new SimpleDateFormat(pattern).format(c.getTime());
	}

	/**
	 * Counts stored doctors, opening and closing a fresh data source for each call.
	 */
	int medici() {
		MedLifeTblMediciDataSource medici = new MedLifeTblMediciDataSource(context);
		medici.open();
		int n = medici.getAllMedici().size();
		medici.close();
		return n;
	}

	@Test
	public void updateFillsTablesOnFirstVisitAndFromTheButton() {
		// The count is taken before the first visit so its download shows as exactly one more
		// list-new request.
		int before = Screens.sent(0, "list-new").size();
		GasesteMedic gm = gaseste();
		assertEquals(before + 1, Screens.sent(0, "list-new").size());
		MedLifeTblSediiDataSource sedii = new MedLifeTblSediiDataSource(context);
		sedii.open();
		assertEquals("Cluj-Napoca", sedii.getSediuDet(2).getSediiLoc());
		assertEquals(3, sedii.getAllSedii().size());
		sedii.close();
		MedLifeTblSpecialitatiDataSource spec = new MedLifeTblSpecialitatiDataSource(context);
		spec.open();
		assertEquals("Pediatrie", spec.getSpecDetails("3").getSpecName());
		assertEquals(5, spec.getAllSpecs().size());
		spec.close();
		assertEquals(4, medici());
		// The label's month is the listMonths entry at the zero-based Calendar month, so the
		// expected text is built the same way.
		String month = context.getResources().getStringArray(R.array.listMonths)[Calendar.getInstance().get(Calendar.MONTH)];
		assertEquals("Ultima actualizare: " + day(0, "dd") + " " + month + ", " + day(0, "yyyy"),
				((TextView) gm.findViewById(R.id.txtLastActualizare)).getText().toString());
		// The overAll view is invisible once the update has finished.
		assertEquals(View.INVISIBLE, gm.findViewById(R.id.overAll).getVisibility());

		// Emptying the doctors table proves that the button refills it: the count returns to 4 and
		// a second list-new request is sent.
		MedLifeTblMediciDataSource medici = new MedLifeTblMediciDataSource(context);
		medici.open();
		medici.deleteAllMedici();
		medici.close();
		gm.findViewById(R.id.btnActualizare).performClick();
		Tasks.settle();
		assertEquals(before + 2, Screens.sent(0, "list-new").size());
		assertEquals(4, medici());
	}

	@Test
	public void autoUpdateOnlyOnceSevenDaysHavePassed() {
		int before = Screens.sent(0, "list-new").size();
		// Six days back is short of the threshold, so no request is sent and the label shows the
		// stored date's day.
		Screens.set("GM_last_update", day(6, "yyyy-MM-dd"));
		GasesteMedic gm = gaseste();
		assertEquals(before, Screens.sent(0, "list-new").size());
		assertTrue(((TextView) gm.findViewById(R.id.txtLastActualizare)).getText().toString().startsWith("Ultima actualizare: " + day(6, "dd") + " "));
		// Seven days back triggers the update, so exactly seven days counts as due.
		Screens.set("GM_last_update", day(7, "yyyy-MM-dd"));
		gaseste();
		assertEquals(before + 1, Screens.sent(0, "list-new").size());
	}

	@Test
	public void offlineUpdateShowsTheToastAndDownloadsNothing() {
		// With no active network the update button shows the connection toast instead of
		// downloading.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		int before = Screens.sent(0, "list-new").size();
		GasesteMedic gm = gaseste();
		gm.findViewById(R.id.btnActualizare).performClick();
		Tasks.settle();
		assertEquals("Pentru a trece mai departe este nevoie de o conexiune la internet", ShadowToast.getTextOfLatestToast());
		assertEquals(before, Screens.sent(0, "list-new").size());
		// The doctors table stays empty, so nothing was downloaded even on this first visit.
		assertEquals(0, medici());
	}

	@Test
	public void offlineAutoUpdateKeepsTheLastUpdateDate() {
		// An old date would otherwise trigger the auto-update; offline, the stored date is kept
		// and the label still ends with its year.
		Screens.set("GM_last_update", "2013-06-24");
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		GasesteMedic gm = gaseste();
		assertEquals("2013-06-24", Screens.setting("GM_last_update"));
		assertTrue(((TextView) gm.findViewById(R.id.txtLastActualizare)).getText().toString().endsWith(", 2013"));
		assertEquals(View.INVISIBLE, gm.findViewById(R.id.overAll).getVisibility());
	}

	@Test
	public void listsNarrowBySearchSiteAndSpecialtyAndTheDoctorPageShowsScheduleAndCalls() {
		GasesteMedic gm = gaseste();
		// Menu row 0 opens all doctors; rows 2 and 1, used below, open the sites and the
		// specialties.
		Activity toti = CentreTest.open(gm, R.id.lstViewGasesteMedic, 0);
		assertEquals(4, rows(toti).size());
		TextView search = (TextView) toti.findViewById(R.id.searchText);
		// "VASIL" matches "Dr. Vasilescu Irina" whatever the case and inside the name. Clearing
		// the search restores all four doctors, with her at index 3.
		search.setText("VASIL");
		assertEquals("[Dr. Vasilescu Irina]", rows(toti).toString());
		search.setText("zzz");
		assertEquals(0, rows(toti).size());
		search.setText("");
		assertEquals("Dr. Vasilescu Irina", rows(toti).get(3));

		// The count is taken before opening the page so exactly one schedule request is attributed
		// to it.
		int before = Screens.sent(0, "medic-orar-new").size();
		Activity medic = CentreTest.open(toti, R.id.lstViewMedici, 3);
		Tasks.settle();
		assertEquals("Dr. Vasilescu Irina", ((TextView) medic.findViewById(R.id.medicName)).getText().toString());
		String page = html(medic);
		assertTrue(page, page.contains("Medic primar, Cardiologie, Medicina interna") && page.contains("Bucuresti"));
		// Once settled, the loaded schedule has replaced the loading text.
		assertTrue(page, page.contains("Miercuri:</strong> 14:00 - 20:00") && !page.contains("Se incarca"));
		assertEquals(before + 1, Screens.sent(0, "medic-orar-new").size());
		// The schedule request carries the doctor's id, site, specialty and parafa; they are
		// joined into one string for a single comparison.
		Map<String, String> orar = Screens.sent(0, "medic-orar-new").get(before);
		assertEquals("11 1 1 A4521", orar.get("mediciId") + " " + orar.get("mediciSediuId") + " "
				+ orar.get("mediciSpecializariId") + " " + orar.get("mediciParafa"));
		medic.findViewById(R.id.btnCall).performClick();
		Intent call = shadowOf(medic).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0210000111", call.getDataString());

		// Site row 2 is Policlinica Nord, and opening it lists only Dr. Marinescu Radu.
		Activity sedii = CentreTest.open(gm, R.id.lstViewGasesteMedic, 2);
		assertEquals("Policlinica Nord", rows(sedii).get(2));
		assertEquals("[Dr. Marinescu Radu]", rows(CentreTest.open(sedii, R.id.lstViewMedici, 2)).toString());
		Activity spec = CentreTest.open(gm, R.id.lstViewGasesteMedic, 1);
		// Specialties are listed alphabetically; index 2 is Medicina interna, whose only doctor is
		// Dr. Vasilescu Irina.
		assertEquals("[Cardiologie, Dermatologie, Medicina interna, Oftalmologie, Pediatrie]", rows(spec).toString());
		assertEquals("[Dr. Vasilescu Irina]", rows(CentreTest.open(spec, R.id.lstViewMedici, 2)).toString());
	}

	@Test
	public void doctorPageWithoutScheduleNetworkOrTelephony() {
		gaseste();
		// Doctor 4 is passed as the long extra "idMedic"; with the network up, the page says no
		// schedule is available.
		Intent petrescu = new Intent().putExtra("idMedic", 4L);
		MedicDetails medic = Robolectric.buildActivity(MedicDetails.class, petrescu).setup().get();
		Tasks.settle();
		assertTrue(html(medic).contains("Orarul acestui medic nu este disponibil."));

		// With no phone type, the call button shows a toast and starts no activity.
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
		medic.findViewById(R.id.btnCall).performClick();
		assertNull(shadowOf(medic).getNextStartedActivity());
		assertEquals("Acest device nu are functia de a suna", ShadowToast.getTextOfLatestToast());

		// Offline, the page still shows the stored details, such as Dermatologie, with a connect
		// message instead of the schedule, and sends no schedule request.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		int before = Screens.sent(0, "medic-orar-new").size();
		medic = Robolectric.buildActivity(MedicDetails.class, petrescu).setup().get();
		Tasks.settle();
		String page = html(medic);
		assertTrue(page, page.contains("trebuie sa fiti conectat la internet") && page.contains("Dermatologie"));
		assertEquals(before, Screens.sent(0, "medic-orar-new").size());
	}
}
