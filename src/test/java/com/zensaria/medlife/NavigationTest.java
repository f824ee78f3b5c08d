/*
 * Checks that each home tile, the settings button and the tab and header buttons start the
 * expected activity. opens clicks a view and compares the class named by the next intent recorded
 * for that activity with the expected screen. Robolectric hands out recorded intents in order and
 * removes each one as it goes, so an assertNull afterwards shows that nothing else was started.
 */
package com.zensaria.medlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.zensaria.medlife.centremedlife.CentreMedicaleOrase;
import com.zensaria.medlife.contultau.ContulMeu;
import com.zensaria.medlife.gasestemedic.GasesteMedic;
import com.zensaria.medlife.ghiddesarcina.GhidSarcina;
import com.zensaria.medlife.ghidparental.GhidParental;
import com.zensaria.medlife.host.Tasks;
import com.zensaria.medlife.noutati.Noutati;
import com.zensaria.medlife.pentrusanatateata.PentruSanatateaTa;
import com.zensaria.medlife.sunalamedlife.SunaMedlife;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * H1 and H7: the home tiles and the header and tab bars lead to their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	@Before
	public void setUp() throws Exception {
		// Runs the same setup as the home tests, before any activity is built.
		Tasks.count();
		backend.Backend.start();
	}

	static void opens(Activity a, int viewId, Class<?> screen) {
		// Fails with a NullPointerException when the click starts nothing, because the next intent
		// is then null.
		a.findViewById(viewId).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
	}

	@Test
	public void homeTilesOpenTheirSections() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Tasks.settle();
		opens(home, R.id.tileCentre, CentreMedicaleOrase.class);
		opens(home, R.id.tileMedic, GasesteMedic.class);
		opens(home, R.id.tileCall, SunaMedlife.class);
		opens(home, R.id.tileNews, Noutati.class);
		opens(home, R.id.tileCont, ContulMeu.class);
		opens(home, R.id.tileSanatate, PentruSanatateaTa.class);
		opens(home, R.id.tileSarcina, GhidSarcina.class);
		opens(home, R.id.tileParental, GhidParental.class);
		opens(home, R.id.btnSettings, UserSettings.class);
		// The menu key is consumed, returning true, yet it opens no screen.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void headerAndTabBarsLeadToTheirScreens() {
		SunaMedlife call = Robolectric.buildActivity(SunaMedlife.class).setup().get();
		opens(call, R.id.tabNews, Noutati.class);
		opens(call, R.id.tabCentre, CentreMedicaleOrase.class);
		opens(call, R.id.tabMedic, GasesteMedic.class);
		opens(call, R.id.tabCont, ContulMeu.class);
		opens(call, R.id.tabSanatate, PentruSanatateaTa.class);
		opens(call, R.id.tabSarcina, GhidSarcina.class);
		opens(call, R.id.tabParental, GhidParental.class);
		// The call tab does nothing on the call screen itself.
		call.findViewById(R.id.tabCall).performClick();
		assertNull(shadowOf(call).getNextStartedActivity());
		// The home tab opens MainActivity and also finishes the call screen.
		opens(call, R.id.tabHome, MainActivity.class);
		assertTrue(call.isFinishing());

		UserSettings settings = Robolectric.buildActivity(UserSettings.class).setup().get();
		// Settings carries the same tab bar. Its btnBack finishes the screen, and settling lets
		// any work started on leaving finish.
		opens(settings, R.id.tabCall, SunaMedlife.class);
		settings.findViewById(R.id.btnBack).performClick();
		assertTrue(settings.isFinishing());
		Tasks.settle();
	}
}
