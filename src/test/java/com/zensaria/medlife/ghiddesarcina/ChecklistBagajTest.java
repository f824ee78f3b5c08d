/*
 * Tests the hospital bag checklist: the intro screen ChecklistBagaj opens ChecklistBagajList,
 * which lists stored items of type 1 (mother) and type 2 (baby), each group under a header row. A
 * tap toggles an item's packed flag, a long press deletes it after a confirm dialog, and new items
 * come from ChecklistBagajAdd. The stored helpers read the table directly, so each check can
 * compare the screen with the database. The add helper drives the form from the list's button and
 * then pauses and resumes the list controller before the list is read again. The last test checks
 * the header text size on an xhdpi screen.
 */
package com.zensaria.medlife.ghiddesarcina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensaria.medlife.R;
import com.zensaria.medlife.host.Tasks;
import com.zensaria.medlife.listviews.ListViewChecklistBagaj;
import com.zensaria.medlife.sqlite.MedLifeTblChecklistBagaj;
import com.zensaria.medlife.sqlite.MedLifeTblChecklistBagajDataSource;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * P5: the hospital bag listed by mother and baby, toggled packed, added to and deleted from.
 */
@RunWith(RobolectricTestRunner.class)
public class ChecklistBagajTest {

	@Before
	public void setUp() {
		Tasks.count();
	}

	/**
	 * Reads all items of one type, opening and closing a fresh data source; type 1 holds the
	 * mother's items and type 2 the baby's, as the list layout assertions show.
	 */
	static List<MedLifeTblChecklistBagaj> stored(int type) {
		MedLifeTblChecklistBagajDataSource bagaj = new MedLifeTblChecklistBagajDataSource(RuntimeEnvironment.getApplication());
		bagaj.open();
		List<MedLifeTblChecklistBagaj> list = bagaj.getAllChecklistBagajByType(type);
		bagaj.close();
		return list;
	}

	/**
	 * Returns the first stored item with exactly this title, or null; used to check toggles and
	 * deletions.
	 */
	static MedLifeTblChecklistBagaj stored(int type, String title) {
		for (MedLifeTblChecklistBagaj item : stored(type))
			if (item.getChecklist_title().equals(title))
				return item;
		return null;
	}

	/**
	 * Adapter items are ListViewChecklistBagaj, header rows included.
	 */
	static ListViewChecklistBagaj row(ListView list, int pos) {
		return (ListViewChecklistBagaj) list.getAdapter().getItem(pos);
	}

	/**
	 * Returns the adapter position of the first row with this title, or -1 when none exists, which
	 * is how a deletion is checked.
	 */
	static int row(ListView list, String title) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (row(list, i).getTitle().equals(title))
				return i;
		return -1;
	}

	/** Opens the add form from the list, types the name, taps the category row (or none) and saves. */
	static ChecklistBagajAdd add(ActivityController<ChecklistBagajList> list, String name, int category) {
		list.get().findViewById(R.id.btnAddBagaj).performClick();
		// The add button's started intent is built into a fresh ChecklistBagajAdd activity.
		Intent next = shadowOf(list.get()).getNextStartedActivity();
		ChecklistBagajAdd add = Robolectric.buildActivity(ChecklistBagajAdd.class, next).setup().get();
		((EditText) add.findViewById(R.id.txtDenumire)).setText(name);
		// category is a row position in the options list; a negative value saves with the
		// preselected choice.
		if (category >= 0)
			((ListView) add.findViewById(R.id.lstViewOptions)).performItemClick(null, category, category);
		add.findViewById(R.id.btnAddBagaj).performClick();
		// Pausing and resuming the list after the form saves comes before any row lookup that
		// follows an add.
		list.pause().resume();
		return add;
	}

	@Test
	public void itemsListedToggledAddedAndDeleted() {
		ChecklistBagaj intro = Robolectric.buildActivity(ChecklistBagaj.class).setup().get();
		((ListView) intro.findViewById(R.id.lstViewChecklistBagaj)).performItemClick(null, 0, 1);
		Intent next = shadowOf(intro).getNextStartedActivity();
		assertEquals(ChecklistBagajList.class.getName(), next.getComponent().getClassName());

		ActivityController<ChecklistBagajList> screen = Robolectric.buildActivity(ChecklistBagajList.class, next).setup();
		ListView list = (ListView) screen.get().findViewById(R.id.lstViewChecklistBagaj);
		int mama = stored(1).size();
		// The count is both types plus two header rows: the mother header at 0, mother items at 1
		// to mama, the baby header at mama + 1, and baby items from mama + 2.
		assertEquals(mama + stored(2).size() + 2, list.getAdapter().getCount());
		assertEquals("Bagajul de maternitate pentru mama", row(list, 0).getTitle());
		assertEquals("Bagajul de maternitate pentru bebelus", row(list, mama + 1).getTitle());
		assertEquals(stored(2).get(0).getChecklist_title(), row(list, mama + 2).getTitle());

		String first = row(list, 1).getTitle();
		// A tap sets the first mother item's active flag to 1 in both the table and the row; a
		// second tap sets it back to 0.
		list.performItemClick(null, 1, 1);
		assertEquals(1, stored(1, first).getChecklist_active());
		assertEquals(1, row(list, 1).getActive());
		list.performItemClick(null, 1, 1);
		assertEquals(0, stored(1, first).getChecklist_active());

		// A name made only of spaces is rejected like an empty one: the toast appears and the form
		// stays open.
		ChecklistBagajAdd empty = add(screen, "  ", 1);
		assertEquals("Campul \"denumire\" trebuie completat", ShadowToast.getTextOfLatestToast());
		assertFalse(empty.isFinishing());
		// Category row 1 stores the item as type 2, so it lands after the baby header.
		assertTrue(add(screen, "Paturica de rezerva", 1).isFinishing());
		assertTrue(row(list, "Paturica de rezerva") > mama + 1);

		int pos = row(list, "Paturica de rezerva");
		// The long-click listener is called directly with the row's position; the dialog's message
		// is the item title.
		list.getOnItemLongClickListener().onItemLongClick(list, null, pos, pos);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Paturica de rezerva", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The main looper is idled so the work behind the positive button runs before the table
		// and list are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(stored(2, "Paturica de rezerva"));
		assertEquals(-1, row(list, "Paturica de rezerva"));
	}

	/** Saving without a tap stores the preselected mother category; header rows neither toggle nor delete. */
	@Test
	public void addPreselectsMotherAndHeadersIgnoreTaps() {
		ActivityController<ChecklistBagajList> screen = Robolectric.buildActivity(ChecklistBagajList.class).setup();
		ListView list = (ListView) screen.get().findViewById(R.id.lstViewChecklistBagaj);
		int count = list.getAdapter().getCount();
		// Passing -1 saves without tapping a category.
		ChecklistBagajAdd add = add(screen, "Ochelari", -1);
		ListView options = (ListView) add.findViewById(R.id.lstViewOptions);
		// Option row 0 is rebuilt through getView; drawables are compared by ConstantState because
		// getDrawable returns a new Drawable object each time.
		ImageView mother = (ImageView) options.getAdapter().getView(0, null, options).findViewById(R.id.imgCheck);
		assertSame(add.getResources().getDrawable(R.drawable.b_check_on).getConstantState(), mother.getDrawable().getConstantState());
		assertNotNull(stored(1, "Ochelari"));
		assertTrue(row(list, "Ochelari") < row(list, "Bagajul de maternitate pentru bebelus"));

		// A tap on the baby header and a long press on the mother header at 0 must change nothing:
		// no dialog appears, and the count grows only by the added item.
		int header = row(list, "Bagajul de maternitate pentru bebelus");
		list.performItemClick(null, header, header);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(count + 1, list.getAdapter().getCount());
	}

	/** A finger held on a row until the long press opens the delete dialog; the lift does not toggle it. */
	@Test
	public void aHeldPressAsksToDeleteAndDoesNotToggle() {
		ChecklistBagajList screen = Robolectric.buildActivity(ChecklistBagajList.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.lstViewChecklistBagaj);
		// Idling lets the list lay out its children, so getChildAt returns real views.
		shadowOf(Looper.getMainLooper()).idle();
		String first = row(list, 1).getTitle();
		// Child 1 matches adapter row 1 only because the list is not scrolled.
		View item = list.getChildAt(1);
		// The touch point is the centre of that child, in the list's own coordinates.
		float x = item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Advancing the main looper past the long-press timeout, plus 200 ms of margin, lets the
		// long press fire before the lift is dispatched.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
		list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(first, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(0, stored(1, first).getChecklist_active());
	}

	/** Section headers take the header size in pixels, on any screen density. */
	@Test
	@Config(qualifiers = "xhdpi")
	public void headersKeepTheirSizeOnDenseScreens() {
		ChecklistBagajList screen = Robolectric.buildActivity(ChecklistBagajList.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.lstViewChecklistBagaj);
		TextView header = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtTitle);
		// Both values are in pixels; the 0.01 delta only absorbs float rounding.
		assertEquals(screen.getResources().getDimension(R.dimen.list_view_vaccinarea_header), header.getTextSize(), 0.01f);
	}
}
