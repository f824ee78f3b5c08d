/*
 * Robolectric tests that drive the pregnancy journal screens end to end: the list (JurnalSarcina),
 * the add form (JurnalSarcinaAdd), the page detail (JurnalSarcinaDetalii) and the full-size
 * picture (JurnalSarcinaPic). A click that starts another screen is only recorded, so each test
 * takes the next started intent from the shadow activity and builds the following screen from it.
 * The helpers reopen the table's data source for every read or insert, which lets a test compare
 * what a screen shows with what it has already written. A page's photo sits at a fixed path under
 * the public Pictures directory, derived from the page id, and the tests write a real JPEG there
 * before handing a camera or gallery result to the screen.
 */
package com.zensaria.medlife.ghiddesarcina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensaria.medlife.R;
import com.zensaria.medlife.host.MediaScanner;
import com.zensaria.medlife.host.Tasks;
import com.zensaria.medlife.listviews.ListViewJurnal;
import com.zensaria.medlife.sqlite.MedLifeTblJurnalSarcina;
import com.zensaria.medlife.sqlite.MedLifeTblJurnalSarcinaDataSource;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * P4: journal pages added, edited, dated and deleted; a page's photo from the camera or the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class JurnalSarcinaTest {

	@Before
	public void setUp() {
		Tasks.count();
	}

	/**
	 * Opens a new data source on the application, looks the page up by its string id and closes it
	 * again, so each call sees the latest committed row; the delete test expects null once the
	 * page is gone.
	 */
	static MedLifeTblJurnalSarcina stored(String id) {
		MedLifeTblJurnalSarcinaDataSource jurnal = new MedLifeTblJurnalSarcinaDataSource(RuntimeEnvironment.getApplication());
		jurnal.open();
		MedLifeTblJurnalSarcina item = jurnal.getJurnalSarcinaDetails(id);
		jurnal.close();
		return item;
	}

	/**
	 * Inserts a page with an empty answer and the given "day-month-year" date, then takes the
	 * largest id in the table as the new page's id, e.g. rows 1 to 3 already present give "4";
	 * this holds while each insert gets a higher id than any before it.
	 */
	static String create(String title, String data) {
		MedLifeTblJurnalSarcinaDataSource jurnal = new MedLifeTblJurnalSarcinaDataSource(RuntimeEnvironment.getApplication());
		jurnal.open();
		jurnal.createJurnalSarcina(title, "", data);
		long id = 0;
		for (MedLifeTblJurnalSarcina item : jurnal.getAllJurnalSarcina())
			id = Math.max(id, item.getjurnalsarcina_id());
		jurnal.close();
		return String.valueOf(id);
	}

	/** The list row with this title, or -1. */
	static int row(ListView list, String title) {
		// Scans the adapter in order and returns the first row whose title matches; the delete
		// test relies on -1 to show the page has left the list.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (((ListViewJurnal) list.getAdapter().getItem(i)).getTitle().equals(title))
				return i;
		return -1;
	}

	static String rowDate(ListView list, int pos) {
		ListViewJurnal item = (ListViewJurnal) list.getAdapter().getItem(pos);
		// Joins the row's day, month name and year with spaces, as in "9 MAR 2026".
		return item.getZi() + " " + item.getLuna() + " " + item.getAn();
	}

	static void pickDate(Activity screen, int year, int month, int day) {
		// The picker container has to be revealed by a tap on the date field before the date is
		// set; the month is 0-based as in DatePicker, so (2026, 2, 9) is 9 March.
		screen.findViewById(R.id.txtData).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.datePickerContainer).getVisibility());
		((DatePicker) screen.findViewById(R.id.dpResult)).updateDate(year, month, day);
		screen.findViewById(R.id.btnOkData).performClick();
	}

	static File photo(String id) {
		// For example id "1" gives Pictures/MedLife/MedLife1_jurnal.jpg, the path the camera
		// intent must name as its output.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MedLife/MedLife" + id + "_jurnal.jpg");
	}

	static void writeJpeg(File f) throws Exception {
		// A 320x240 bitmap of one colour, compressed at quality 90, gives a small image that still
		// decodes.
		Bitmap bmp = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.rgb(90, 160, 220));
		// The MedLife folder may not exist yet, and the try block closes the stream so the file is
		// complete before a screen reads it.
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	@Test
	public void pagesAddedEditedDatedAndDeletedOnLongPress() {
		// setup() runs the list through create, start and resume; seeded counts the rows already
		// in the table, so later counts are checked relative to it.
		ActivityController<JurnalSarcina> listScreen = Robolectric.buildActivity(JurnalSarcina.class).setup();
		ListView list = (ListView) listScreen.get().findViewById(R.id.lstViewJurnal);
		int seeded = list.getAdapter().getCount();

		listScreen.get().findViewById(R.id.btnAddJurnal).performClick();
		// The add screen is built from the intent the add button recorded.
		JurnalSarcinaAdd add = Robolectric.buildActivity(JurnalSarcinaAdd.class, shadowOf(listScreen.get()).getNextStartedActivity()).setup().get();
		// Saving with an empty question shows the required-field toast and keeps the form open.
		add.findViewById(R.id.btnAddItem).performClick();
		assertEquals("Campul \"Intrebare\" trebuie completat", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		((EditText) add.findViewById(R.id.txtIntrebare)).setText("Prima ecografie");
		((EditText) add.findViewById(R.id.txtRaspuns)).setText("Totul arata bine");
		pickDate(add, 2026, 2, 9);
		// The form shows the chosen date as the day and the short upper-case month, then the year
		// on a second line.
		assertEquals("9 MAR\n2026", ((TextView) add.findViewById(R.id.txtData)).getText().toString());
		add.findViewById(R.id.btnAddItem).performClick();
		assertTrue(add.isFinishing());

		// A pause and resume lets the list reload from the table before the new row is looked for.
		listScreen.pause().resume();
		int pos = row(list, "Prima ecografie");
		assertEquals(seeded + 1, list.getAdapter().getCount());
		assertEquals("9 MAR 2026", rowDate(list, pos));

		// Tapping the row starts the detail screen with the page id in the "idJurnal" extra.
		list.performItemClick(null, pos, pos);
		Intent details = shadowOf(listScreen.get()).getNextStartedActivity();
		String id = details.getStringExtra("idJurnal");
		JurnalSarcinaDetalii page = Robolectric.buildActivity(JurnalSarcinaDetalii.class, details).setup().get();
		assertEquals("Totul arata bine", ((EditText) page.findViewById(R.id.txtRaspuns)).getText().toString());
		EditText intrebare = (EditText) page.findViewById(R.id.txtIntrebare);
		// The detail screen saves edits as they are typed; an empty question is refused with the
		// toast and the stored title is left as it was.
		intrebare.setText("");
		assertEquals("Campul \"Intrebare\" trebuie completat", ShadowToast.getTextOfLatestToast());
		assertEquals("Prima ecografie", stored(id).getjurnalsarcina_title());
		intrebare.setText("Ecografia din saptamana 12");
		// Title and date reach the table with no save button; the picker's (2026, 3, 2) is stored
		// as "2-3-2026" with the month still 0-based, and is listed as "2 APR 2026".
		pickDate(page, 2026, 3, 2);
		assertEquals("Ecografia din saptamana 12", stored(id).getjurnalsarcina_title());
		assertEquals("2-3-2026", stored(id).getjurnalsarcina_data());

		listScreen.pause().resume();
		pos = row(list, "Ecografia din saptamana 12");
		assertEquals("2 APR 2026", rowDate(list, pos));
		// The long-press listener is called directly; its confirm dialog shows the page title as
		// its message.
		list.getOnItemLongClickListener().onItemLongClick(list, null, pos, pos);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Ecografia din saptamana 12", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work queued by the positive button before the list and
		// the table are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(seeded, list.getAdapter().getCount());
		assertEquals(-1, row(list, "Ecografia din saptamana 12"));
		assertEquals(null, stored(id));
	}

	@Test
	public void cameraPhotoShownEnlargedAndDeleted() throws Exception {
		// Registers the host MediaScanner class as the provider under MediaStore.AUTHORITY, so the
		// screen's calls to the media store reach it.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		// Page id "1" fixes the photo path checked below.
		ActivityController<JurnalSarcinaDetalii> controller = Robolectric.buildActivity(JurnalSarcinaDetalii.class,
				new Intent().putExtra("idJurnal", "1")).setup();
		JurnalSarcinaDetalii page = controller.get();
		// Tapping the empty image reveals the chooser between camera and gallery.
		page.findViewById(R.id.imgImage).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.pictureChoose).getVisibility());
		page.findViewById(R.id.btnCameraTest).performClick();
		// The camera is not run: its request is taken from the shadow, and its EXTRA_OUTPUT Uri
		// must point at the page's photo file.
		ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals(photo("1").getAbsolutePath(), output.getPath());

		// The JPEG is written where the camera was told to save, then RESULT_OK comes with an
		// empty intent, so the screen has to load the picture from that path and not from the
		// result.
		writeJpeg(new File(output.getPath()));
		shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		assertEquals(View.VISIBLE, page.findViewById(R.id.imgImageAfter).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.showPictureBig).getVisibility());

		// The enlarge button starts JurnalSarcinaPic; the detail screen is then paused and stopped
		// as it would be while hidden behind it.
		page.findViewById(R.id.showPictureBig).performClick();
		Intent big = shadowOf(page).getNextStartedActivity();
		assertEquals(JurnalSarcinaPic.class.getName(), big.getComponent().getClassName());
		controller.pause().stop();
		JurnalSarcinaPic pic = Robolectric.buildActivity(JurnalSarcinaPic.class, big).setup().get();
		assertNotNull(((ImageView) pic.findViewById(R.id.picContainer)).getDrawable());
		// The picture is tapped before the delete button, which must remove the file and close the
		// screen.
		pic.findViewById(R.id.picContainer).performClick();
		pic.findViewById(R.id.btnStergePoza).performClick();
		assertFalse(photo("1").exists());
		assertTrue(pic.isFinishing());

		// Back on the detail screen, restart and resume must notice the missing file: the empty
		// image returns and the enlarge button is hidden.
		controller.restart().resume();
		assertEquals(View.VISIBLE, page.findViewById(R.id.imgImage).getVisibility());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.showPictureBig).getVisibility());
	}

	/** The gallery leaves the app; its answer is a content Uri whose DATA column names the picked file. */
	@Test
	public void galleryPictureCopiedIntoThePage() throws Exception {
		// Page id "2"; this test registers no media-store provider.
		JurnalSarcinaDetalii page = Robolectric.buildActivity(JurnalSarcinaDetalii.class, new Intent().putExtra("idJurnal", "2")).setup().get();
		page.findViewById(R.id.imgImage).performClick();
		page.findViewById(R.id.btnGalerie).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(page).getNextStartedActivityForResult();
		// The gallery request must be ACTION_PICK for any image type.
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		assertEquals("image/*", gallery.intent.getType());

		// A real JPEG in the cache directory is the picture the gallery answer names.
		final File picked = new File(page.getCacheDir(), "galerie.jpg");
		writeJpeg(picked);
		Uri chosen = Uri.parse("content://galerie.example/poze/7");
		// The shadow resolver answers any query on the chosen Uri with this cursor: DATA is column
		// 0 and returns the file's path, every other column is -1, and close does nothing so the
		// screen may close it.
		shadowOf(page.getContentResolver()).setCursor(chosen, new BaseCursor() {
			public boolean moveToFirst() { return true; }
			public int getColumnIndex(String column) { return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1; }
			public String getString(int column) { return picked.getAbsolutePath(); }
			public void close() { }
		});
		// The chosen Uri comes back as the result data; the screen has to copy the named file to
		// the page's photo path, then hide the chooser and show the enlarge button.
		shadowOf(page).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(chosen));
		assertTrue(photo("2").length() > 0);
		assertEquals(View.VISIBLE, page.findViewById(R.id.showPictureBig).getVisibility());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.pictureChoose).getVisibility());
	}

	/** Dates are stored with a 0-based month, which indexes the month names directly. */
	@Test
	public void monthNamesFollowTheZeroBasedMonth() {
		// "1-0-2026" is day 1, month 0, year 2026, so month 0 must show as IAN and month 11 in
		// "31-11-2025" as DEC.
		String january = create("Ianuarie", "1-0-2026");
		create("Decembrie", "31-11-2025");
		// The list is built after both inserts, so it reads them when it is created.
		ListView list = (ListView) Robolectric.buildActivity(JurnalSarcina.class).setup().get().findViewById(R.id.lstViewJurnal);
		assertEquals("1 IAN 2026", rowDate(list, row(list, "Ianuarie")));
		assertEquals("31 DEC 2025", rowDate(list, row(list, "Decembrie")));

		JurnalSarcinaDetalii page = Robolectric.buildActivity(JurnalSarcinaDetalii.class, new Intent().putExtra("idJurnal", january)).setup().get();
		// The detail screen shows the same date on two lines and sets the picker to month 0
		// unchanged.
		assertEquals("1 IAN\n2026", ((TextView) page.findViewById(R.id.txtData)).getText().toString());
		assertEquals(0, ((DatePicker) page.findViewById(R.id.dpResult)).getMonth());
	}

	/** Back, the header's back button or the menu key with the date picker open only close the picker. */
	@Test
	public void backWithTheDatePickerOpenOnlyClosesIt() {
		// Built with no extras, as a new page.
		JurnalSarcinaAdd add = Robolectric.buildActivity(JurnalSarcinaAdd.class).setup().get();
		add.findViewById(R.id.txtData).performClick();
		// Back with the picker open hides the picker and leaves the form open.
		add.onBackPressed();
		assertFalse(add.isFinishing());
		assertEquals(View.INVISIBLE, add.findViewById(R.id.datePickerContainer).getVisibility());
		add.findViewById(R.id.txtData).performClick();
		// goBack is the header button's handler, called with no view; with the picker open it too
		// only closes the picker.
		add.goBack(null);
		assertFalse(add.isFinishing());
		pickDate(add, 2026, 2, 9);
		// Once a date is picked the picker is closed, so back now finishes the form.
		add.onBackPressed();
		assertTrue(add.isFinishing());

		JurnalSarcinaDetalii page = Robolectric.buildActivity(JurnalSarcinaDetalii.class, new Intent().putExtra("idJurnal", "1")).setup().get();
		page.findViewById(R.id.txtData).performClick();
		// On the detail screen the menu key closes an open picker in the same way.
		page.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(page.isFinishing());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.datePickerContainer).getVisibility());
	}

	/** A screen recreated while the camera ran still shows the photo the camera then answers with. */
	@Test
	public void cameraAnswerAfterTheScreenWasRecreated() throws Exception {
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		// The picture screen opened for page id "3" can start the camera as well.
		ActivityController<JurnalSarcinaPic> pic = Robolectric.buildActivity(JurnalSarcinaPic.class, new Intent().putExtra("idJurnal", "3")).setup();
		pic.get().findViewById(R.id.btnCameraTest).performClick();
		// recreate() swaps in a new instance with the same intent; the answer then goes to that
		// new instance with request code 0, and it must still find photo("3") from the page id.
		pic.recreate();
		writeJpeg(photo("3"));
		pic.get().onActivityResult(0, Activity.RESULT_OK, new Intent());
		assertNotNull(((ImageView) pic.get().findViewById(R.id.picContainer)).getDrawable());

		// The detail screen for page id "4" is checked the same way: after recreation the camera
		// answer must still bring up the enlarge button.
		ActivityController<JurnalSarcinaDetalii> page = Robolectric.buildActivity(JurnalSarcinaDetalii.class, new Intent().putExtra("idJurnal", "4")).setup();
		page.get().findViewById(R.id.btnCameraTest).performClick();
		page.recreate();
		writeJpeg(photo("4"));
		page.get().onActivityResult(0, Activity.RESULT_OK, new Intent());
		assertEquals(View.VISIBLE, page.get().findViewById(R.id.showPictureBig).getVisibility());
	}
}
