/*
 * Tests the call-centre screen: tapping a line must start a call to that line's digits, and a
 * device with no telephony must show a toast and start nothing.
 */
package com.zensaria.medlife.sunalamedlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.zensaria.medlife.R;
import com.zensaria.medlife.listviews.ListViewText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * C1: the call-centre lines dial their numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class SunaMedlifeTest {

	/**
	 * Builds the row view straight from the adapter and clicks it, so the list's item-click
	 * handling runs with no layout pass.
	 */
	static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void aTapDialsThatLine() {
		SunaMedlife call = Robolectric.buildActivity(SunaMedlife.class).setup().get();
		ListView list = (ListView) call.findViewById(R.id.lstViewCall);
		assertEquals(13, list.getAdapter().getCount());
		assertEquals("Timis - (0256) 001", ((ListViewText) list.getAdapter().getItem(12)).getTitle());
		// Row 12 reads "Timis - (0256) 001", and the dial URI keeps only its number's digits,
		// giving "tel:0256001".
		tap(list, 12);
		Intent dial = shadowOf(call).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:0256001", dial.getDataString());
	}

	@Test
	public void withoutTelephonyATapToasts() {
		SunaMedlife call = Robolectric.buildActivity(SunaMedlife.class).setup().get();
		// Phone type NONE must make the same tap show the toast instead of starting a call.
		shadowOf((TelephonyManager) call.getSystemService(Context.TELEPHONY_SERVICE)).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
		tap((ListView) call.findViewById(R.id.lstViewCall), 12);
		assertNull(shadowOf(call).getNextStartedActivity());
		assertEquals("Acest device nu are functia de a suna", ShadowToast.getTextOfLatestToast());
	}
}
