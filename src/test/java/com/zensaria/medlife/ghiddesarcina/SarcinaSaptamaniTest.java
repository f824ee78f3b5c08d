/*
 * Robolectric test of the week-by-week pregnancy pager SarcinaSaptamani: the header title, the
 * text and picture of the page in view, the jump list over the pager, and the week kept for the
 * next visit. open() builds the screen and drains the main looper, and shownPage runs a pending
 * page scroll to its end before reading the view, because no frames are drawn.
 */
package com.zensaria.medlife.ghiddesarcina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensaria.medlife.R;
import com.zensaria.medlife.host.Tasks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * P3: the week pager, its jump list, and the week kept for the next visit.
 */
@RunWith(RobolectricTestRunner.class)
public class SarcinaSaptamaniTest {

	@Before
	public void setUp() {
		Tasks.count();
	}

	static SarcinaSaptamani open() {
		// Idling after setup runs the work the screen posted to the main looper before any check.
		SarcinaSaptamani weeks = Robolectric.buildActivity(SarcinaSaptamani.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return weeks;
	}

	/** The page in view (Robolectric draws no frames, so a page change is run to its end first). */
	static View shownPage(ViewPager pager) {
		// Sleeping advances Robolectric's clock past the pager's scroll, and the computeScroll
		// calls then apply the final offset.
		SystemClock.sleep(1000);
		pager.computeScroll();
		pager.computeScroll();
		shadowOf(Looper.getMainLooper()).idle();
		// The page in view is the child whose left edge equals the pager's scroll offset.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == pager.getScrollX())
				return pager.getChildAt(i);
		throw new AssertionError("no page in view");
	}

	static void assertWeek(SarcinaSaptamani weeks, int week, int picture) {
		// The header shows "SAPTAMANA n" and the page text begins "Saptamana n:"; the picture is
		// matched by constant state, meaning it was loaded from the same drawable resource.
		assertEquals("SAPTAMANA " + week, ((TextView) weeks.findViewById(R.id.lblTitleMain)).getText().toString());
		View page = shownPage((ViewPager) weeks.findViewById(R.id.ViewPager));
		assertTrue(((TextView) page.findViewById(R.id.txtSaptamana)).getText().toString().startsWith("Saptamana " + week + ":"));
		assertSame(weeks.getResources().getDrawable(picture).getConstantState(),
				((ImageView) page.findViewById(R.id.imgPoza)).getDrawable().getConstantState());
	}

	@Test
	public void weeksPageJumpAndReopenOnTheLastWeek() {
		Robolectric.buildActivity(GhidSarcina.class).setup(); // the menu seeds the settings the pager reads
		SarcinaSaptamani weeks = open();
		assertWeek(weeks, 1, R.drawable.sarcina_saptamana_1);

		ListView jump = (ListView) weeks.findViewById(R.id.lstSaptamani);
		// A touch down on the top bar, not a click, opens the jump list; its 41 rows are weeks 1
		// to 41, so position 40 is week 41.
		weeks.findViewById(R.id.topBuline).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(View.VISIBLE, jump.getVisibility());
		assertEquals(41, jump.getAdapter().getCount());
		jump.performItemClick(null, 40, 40);
		assertEquals(View.INVISIBLE, jump.getVisibility());
		assertWeek(weeks, 41, R.drawable.sarcina_saptamana_41);

		// A second, new screen must open on week 41, the last one viewed.
		assertWeek(open(), 41, R.drawable.sarcina_saptamana_41);
	}
}
