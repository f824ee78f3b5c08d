/*
 * Drives the news screens under Robolectric against a backend started before each test, checking
 * both what the screens show and which requests they send. Each test opens screens through open,
 * which runs the activity's setup and then Tasks.settle. Small static helpers then reach the list
 * rows, the intent a tap starts, the details WebView's client and the HTML it loaded. The field
 * seen fixes the backend's request count at the start of a test, and sent(seen, ...) and later
 * counts are read against it. Settings written with set before a screen opens shape what that
 * screen requests, and a first online open fills the stored news that the offline test reads back.
 */
package com.zensaria.medlife.noutati;

import static com.zensaria.medlife.Screens.sent;
import static com.zensaria.medlife.Screens.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.zensaria.medlife.MainActivity;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.ListViewNoutateAdapter;
import com.zensaria.medlife.host.Tasks;
import com.zensaria.medlife.listviews.ListViewNoutate;
import com.zensaria.medlife.sqlite.MedLifeTblNewsDataSource;

import java.lang.reflect.Method;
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
 * N1 to N3: the news list, a news item's details and a pushed item, with their offline and
 * no-telephony paths.
 */
@RunWith(RobolectricTestRunner.class)
public class NoutatiTest {

	/**
	 * The Robolectric application context, used to build intents, reach system services and open
	 * the stored news table.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Backend request count taken in setUp; passing it to sent ties each assertion to the requests
	 * made during this test.
	 */
	private int seen;

	@Before
	public void setUp() throws Exception {
		Tasks.count();
		backend.Backend.start();
		seen = backend.Backend.requests().size();
	}

	/**
	 * Builds the screen through setup, so it is created, started and resumed with the given intent
	 * (null for none), and calls Tasks.settle before returning it; the assertions on rows and
	 * requests are made after that call.
	 */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T a = Robolectric.buildActivity(screen, intent).setup().get();
		Tasks.settle();
		return a;
	}

	/**
	 * Casts the news list's adapter to its own type so tests can read the ListViewNoutate item
	 * behind each row.
	 */
	static ListViewNoutateAdapter rows(Noutati news) {
		return (ListViewNoutateAdapter) ((ListView) news.findViewById(R.id.lstViewNoutati)).getAdapter();
	}

	/** Taps the row and returns the intent it started. */
	static Intent tap(Noutati news, int position) {
		ListView list = (ListView) news.findViewById(R.id.lstViewNoutati);
		// The row view comes from the adapter itself, and the position doubles as the id, as the
		// list passes for a real tap.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// Null when the tap started nothing.
		return shadowOf(news).getNextStartedActivity();
	}

	/**
	 * Tests call shouldOverrideUrlLoading on this client directly to act as a tap on a link inside
	 * the details page.
	 */
	static WebViewClient links(Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.webDetails)).getWebViewClient();
	}

	static String html(Activity a) {
		// Data of the last loadDataWithBaseURL on the details WebView, that is, the page HTML the
		// screen built.
		return shadowOf((WebView) a.findViewById(R.id.webDetails)).getLastLoadDataWithBaseURL().data;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void listShowsTheNewsForTheStoredSexNewestFirst() {
		set("US_email", "ana@mail.example");
		set("US_sex", "1");
		Noutati news = open(Noutati.class, null);
		// An email is stored, so the first list request after seen carries the stored sex 1
		// unchanged.
		assertEquals("1", sent(seen, "list-android-new").get(0).get("sex"));
		ListViewNoutateAdapter rows = rows(news);
		assertEquals(3, rows.getCount());
		ListViewNoutate first = rows.getItem(0);
		assertEquals("Screening gratuit pentru femei", first.getTitle());
		// The date parts are held separately on the row item; joined with spaces they read 02 APR
		// 2025 for the newest entry.
		assertEquals("02 APR 2025", first.getZi() + " " + first.getLuna() + " " + first.getAn());
		assertEquals("Clinica noua in Iasi", rows.getItem(1).getTitle());
		assertEquals("Program extins in weekend", rows.getItem(2).getTitle());
		ListView list = (ListView) news.findViewById(R.id.lstViewNoutati);
		int special = news.getResources().getColor(R.color.list_view_selected_background_color_special_news);
		// Row 0 gets the special-news background colour, while row 2 keeps plain opaque white,
		// 0xFFFFFFFF as ARGB.
		assertEquals(special, ((ColorDrawable) rows.getView(0, null, list).getBackground()).getColor());
		assertEquals(0xFFFFFFFF, ((ColorDrawable) rows.getView(2, null, list).getBackground()).getColor());
		// An invisible overAll overlay means the list loaded without the offline message.
		assertEquals(View.INVISIBLE, news.findViewById(R.id.overAll).getVisibility());

		// The fetched list also lands in the local news table, which the offline test later reads
		// without a network.
		MedLifeTblNewsDataSource stored = new MedLifeTblNewsDataSource(app);
		stored.open();
		assertEquals(3, stored.getAllNews("1000").size());
		stored.close();
	}

	@Test
	public void newsSexIsTheStoredValueWithAnEmailElseOneForWomenTwoForMen() {
		// No email and no stored sex: this request goes out with sex 2.
		open(Noutati.class, null);
		set("US_sex", "1");
		// Sex 1 without an email is sent as 1.
		open(Noutati.class, null);
		set("US_sex", "0");
		set("US_email", "ana@mail.example");
		// With an email stored, even the value 0 goes out as it is, so the one-or-two choice
		// applies only without an email.
		open(Noutati.class, null);
		List<Map<String, String>> calls = sent(seen, "list-android-new");
		assertEquals("2", calls.get(0).get("sex"));
		assertEquals("1", calls.get(1).get("sex"));
		assertEquals("0", calls.get(2).get("sex"));
	}

	@Test
	public void detailsShareByMailCallAndOpenTheLink() {
		Noutati news = open(Noutati.class, null);
		// Row 2 is the item with both a phone number and a page address; it is checked first so
		// the tap below opens the expected item.
		assertEquals("Program extins in weekend", rows(news).getItem(2).getTitle());
		NoutatiDetalii item = open(NoutatiDetalii.class, tap(news, 2));
		assertEquals("Program extins in weekend", text(item, R.id.intentTitle));
		assertEquals("2025-03-10", text(item, R.id.txtData));
		// The body's line breaks come through as <br /> tags in the generated HTML.
		assertTrue(html(item).contains("sambata, intre 08:00 si 14:00.<br /><br />Programarile"));

		WebView web = (WebView) item.findViewById(R.id.webDetails);
		assertTrue(links(item).shouldOverrideUrlLoading(web, "inapp://mail"));
		Intent chooser = shadowOf(item).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the mail intent in EXTRA_INTENT; message/rfc822 is the mail type, the
		// subject is the title and the text holds the item's page address.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertEquals("Program extins in weekend", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("https://app.sanova.example/noutati/program-weekend"));

		links(item).shouldOverrideUrlLoading(web, "inapp://call");
		Intent call = shadowOf(item).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0210000100", call.getDataString());

		// An ordinary https link is handed to a browser with ACTION_VIEW rather than opened in the
		// WebView.
		links(item).shouldOverrideUrlLoading(web, "https://app.sanova.example/noutati/program-weekend");
		Intent browser = shadowOf(item).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://app.sanova.example/noutati/program-weekend", browser.getDataString());

		// an item with the phone "-" and no URL: no call button, no link
		NoutatiDetalii noPhone = open(NoutatiDetalii.class, tap(news, 0));
		// With the phone set to - the page has no call link at all, while the item's page address
		// still appears in it.
		assertFalse(html(noPhone).contains("inapp://call"));
		assertTrue(html(noPhone).contains("https://app.sanova.example/noutati/luna-inimii"));
	}

	@Test
	public void withoutTelephonyTheCallButtonsToast() {
		Noutati news = open(Noutati.class, null);
		NoutatiDetalii item = open(NoutatiDetalii.class, tap(news, 2));
		// The phone type is set to none only after the screen is open, so the check is made when
		// the link is tapped.
		shadowOf((TelephonyManager) item.getSystemService(Context.TELEPHONY_SERVICE)).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
		links(item).shouldOverrideUrlLoading((WebView) item.findViewById(R.id.webDetails), "inapp://call");
		assertNull(shadowOf(item).getNextStartedActivity());
		assertEquals("Acest device nu are functia de a suna", ShadowToast.getTextOfLatestToast());

		// The pushed-item screen for id 4 handles its call link the same way and is checked the
		// same way.
		NoutatiNotificare pushed = open(NoutatiNotificare.class, new Intent(app, NoutatiNotificare.class).putExtra("idNoutate", "4"));
		shadowOf((TelephonyManager) pushed.getSystemService(Context.TELEPHONY_SERVICE)).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
		// Clearing the toasts keeps the second assertion from passing on the toast the first
		// screen showed.
		ShadowToast.reset();
		links(pushed).shouldOverrideUrlLoading((WebView) pushed.findViewById(R.id.webDetails), "inapp://call");
		assertNull(shadowOf(pushed).getNextStartedActivity());
		assertEquals("Acest device nu are functia de a suna", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pushShowsANotificationThatOpensTheItemFromTheBackend() throws Exception {
		// A push message shaped as a GCM RECEIVE broadcast to the app's package, with title, id
		// and short-text extras.
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
				.putExtra("Title", "Luna inimii").putExtra("ID", "3").putExtra("Short", "Electrocardiograma la pret redus");
		app.sendBroadcast(message);
		Tasks.settle();
		// The broadcast leads to a started service; that service intent is what GcmIntentService
		// is built and run with.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		IntentService gcm = Robolectric.buildService(com.zensaria.medlife.gcm.GcmIntentService.class, service).create().get();
		// onHandleIntent is protected on IntentService, so it is called through reflection,
		// synchronously on this thread.
		Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		handle.setAccessible(true);
		handle.invoke(gcm, service);

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is posted with id 1, and its title and text are taken from the Title
		// and Short extras.
		Notification shown = shadowOf(nm).getNotification(1);
		assertEquals("Luna inimii", shadowOf(shown).getContentTitle());
		assertEquals("Electrocardiograma la pret redus", shadowOf(shown).getContentText());
		// The notification's pending intent holds the intent that opens the item, and opening it
		// must fetch id 3 from the backend.
		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		NoutatiNotificare item = open(NoutatiNotificare.class, tap);
		assertEquals("3", sent(seen, "get-noutate").get(0).get("id"));
		// The title and date come from the backend's copy, Luna sanatatii inimii, not from the
		// pushed title Luna inimii.
		assertEquals("Luna sanatatii inimii", text(item, R.id.intentTitle));
		assertEquals("2025-04-15", text(item, R.id.txtData));
		assertTrue(html(item).contains("barbatii peste 40 de ani"));
		assertEquals(View.INVISIBLE, item.findViewById(R.id.overAll).getVisibility());
	}

	@Test
	public void anUnknownPushedItemFallsBackToTheNewsList() {
		// Id 99 matches no news item, so the screen starts the news list and finishes itself.
		NoutatiNotificare item = open(NoutatiNotificare.class, new Intent(app, NoutatiNotificare.class).putExtra("idNoutate", "99"));
		assertEquals(Noutati.class.getName(), shadowOf(item).getNextStartedActivity().getComponent().getClassName());
		assertTrue(item.isFinishing());
	}

	@Test
	public void offlineScreensShowWhatIsStoredAndSendNothing() {
		// One online open comes first so the news are stored; the count taken after it is the
		// baseline for the offline screens.
		open(Noutati.class, null);
		int online = backend.Backend.requests().size();
		// A null active network is how the screens see that there is no connection.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		Noutati news = open(Noutati.class, null);
		// Offline, the list comes from the stored table and still has three rows.
		assertEquals(3, rows(news).getCount());
		assertEquals("Luna sanatatii inimii", rows(news).getItem(0).getTitle());
		NoutatiNotificare pushed = open(NoutatiNotificare.class, new Intent(app, NoutatiNotificare.class).putExtra("idNoutate", "3"));
		// The pushed-item screen cannot fetch its item offline and shows the overlay with the
		// connect message instead.
		assertEquals(View.VISIBLE, pushed.findViewById(R.id.overAll).getVisibility());
		assertEquals("TREBUIE SA FII CONECTAT LA INTERNET", text(pushed, R.id.txtOverlay));
		open(MainActivity.class, null);
		// Across all three offline screens, MainActivity included, the backend sees no new
		// request.
		assertEquals(online, backend.Backend.requests().size());
	}
}
