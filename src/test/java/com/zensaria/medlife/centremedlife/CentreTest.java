/*
 * Drives the medical-centre screens under Robolectric, moving from one screen to the next only
 * through the intents each click starts, which open reads back and builds. The first test walks
 * every city, every category of that city and each centre list, checking each row's city. It keeps
 * the details screen of the first centre in Cluj's second category and checks its fields and its
 * call and map intents. The second test builds a details screen straight from extras and checks
 * which maps package the map button targets, depending on what the package manager knows.
 */
package com.zensaria.medlife.centremedlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensaria.medlife.R;
import com.zensaria.medlife.host.Tasks;
import com.zensaria.medlife.listviews.ListViewCentru;
import com.zensaria.medlife.listviews.ListViewText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * M1: city, category, centres from the CSV, details, call and map.
 */
@RunWith(RobolectricTestRunner.class)
public class CentreTest {

	@Before
	public void setUp() {
		Tasks.count();
	}

	/** Clicks a list row and builds the screen it starts. */
	public static Activity open(Activity a, int listId, int pos) {
		// performItemClick with a null view and id 0 calls the list's item click listener
		// directly, so rows need not be laid out; if that click starts nothing, next is null and
		// next.getComponent() throws a NullPointerException.
		ListView list = (ListView) a.findViewById(listId);
		list.performItemClick(null, pos, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			// setup() runs create, start and resume, so the returned screen has already filled its
			// lists.
			return Robolectric.buildActivity(c, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void everyCityCategoryListsItsCentresAndDetailsCallAndMap() {
		Activity orase = Robolectric.buildActivity(CentreMedicaleOrase.class).setup().get();
		ListView cities = (ListView) orase.findViewById(R.id.lstViewCentre);
		// The city list must hold exactly 12 rows; the loops below open each of them.
		assertEquals(12, cities.getCount());
		Activity detalii = null;
		for (int c = 0; c < cities.getCount(); c++) {
			// The title is read before opening so it can serve as the assertion message and as the
			// city every centre row must report.
			String oras = ((ListViewText) cities.getItemAtPosition(c)).getTitle();
			Activity categorii = open(orase, R.id.lstViewCentre, c);
			ListView cats = (ListView) categorii.findViewById(R.id.lstViewCentre);
			assertTrue(oras, cats.getCount() > 0);
			for (int k = 0; k < cats.getCount(); k++) {
				Activity centre = open(categorii, R.id.lstViewCentre, k);
				ListView rows = (ListView) centre.findViewById(R.id.lstViewCentru);
				String pair = oras + " / " + ((ListViewText) cats.getItemAtPosition(k)).getTitle();
				assertTrue(pair, rows.getCount() > 0);
				// Cluj is the one exception: its rows report "Cluj Napoca" while every other
				// city's rows must carry the list title unchanged.
				for (int r = 0; r < rows.getCount(); r++)
					assertEquals(pair, oras.equals("Cluj") ? "Cluj Napoca" : oras, ((ListViewCentru) rows.getItemAtPosition(r)).getOras());
				if (oras.equals("Cluj") && k == 1) {
					// Only Cluj's second category (k == 1) is followed into details, and detalii
					// keeps that screen. If no such pair exists, detalii stays null and the checks
					// after the loops fail with a NullPointerException.
					assertEquals("LABORATARE", text(centre, R.id.lblTitleMain));
					detalii = open(centre, R.id.lstViewCentru, 0);
					assertEquals(((ListViewCentru) rows.getItemAtPosition(0)).getTitle(), text(detalii, R.id.intentTitle));
				}
			}
		}
		assertEquals("LABORATARE", text(detalii, R.id.lblTitleMain));
		assertEquals("Str. Prototipului nr. 68", text(detalii, R.id.txtAddress));
		assertNotNull(((ImageView) detalii.findViewById(R.id.imageContainer)).getDrawable());
		// The body is read from the data of the last loadDataWithBaseURL call on the WebView, so
		// it must be loaded that way for the HTML check to see it.
		String html = shadowOf((android.webkit.WebView) detalii.findViewById(R.id.webDetails)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<b>Program:</b>"));

		detalii.findViewById(R.id.btnCall).performClick();
		Intent call = shadowOf(detalii).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The dialled number must equal the number shown in twCall, prefixed by "tel:".
		assertEquals("tel:" + text(detalii, R.id.twCall), call.getDataString());

		detalii.findViewById(R.id.btnMap).performClick();
		Intent map = shadowOf(detalii).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		// daddr carries the centre's coordinates, as the second test shows, and with its default
		// setup the button targets the m4ps package.
		assertTrue(map.getDataString(), map.getDataString().contains("&daddr=46.7"));
		assertEquals("com.google.android.apps.m4ps", map.getComponent().getPackageName());
	}

	@Test
	public void mapFallsBackToTheOtherMapsPackageAndElseDoesNothing() throws Exception {
		// The ids 1 and 1 pick a centre directly, skipping the city and category lists.
		Intent extras = new Intent().putExtra("idCentru", 1).putExtra("typeCentru", 1);
		Robolectric.buildActivity(CentreMedicaleOrase.class).setup();
		CentruMedicalDetalii detalii = Robolectric.buildActivity(CentruMedicalDetalii.class, extras).setup().get();
		// With this on, startActivity throws for an intent that no known activity can handle. The
		// null that follows therefore shows the map button first checked and started nothing,
		// rather than failing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		detalii.findViewById(R.id.btnMap).performClick();
		assertNull(shadowOf(detalii).getNextStartedActivity());

		// Registers the alternate maps activity with a VIEW filter for the http scheme, so an http
		// map link now resolves to it and the button targets that component.
		ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.driveabout.app.NavigationActivity");
		IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
		view.addDataScheme("http");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(maps);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(maps, view);
		detalii.findViewById(R.id.btnMap).performClick();
		Intent map = shadowOf(detalii).getNextStartedActivity();
		assertEquals(maps, map.getComponent());
		// The destination is the details screen's lat and lng joined by a comma.
		assertTrue(map.getDataString(), map.getDataString().contains("&daddr=" + detalii.lat + "," + detalii.lng));
	}
}
