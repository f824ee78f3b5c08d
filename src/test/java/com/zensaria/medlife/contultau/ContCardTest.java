/*
 * Exercises the card-account screens under Robolectric against Backend, which records each request
 * as a map holding a "method" key and its fields. Helpers build a screen from an intent carrying
 * cnp, card and pin, set fields, click or touch views, and call Tasks.settle() after each build
 * and action. A test then reads the next started intent, the latest toast or the latest recorded
 * request. Tests compare request counts before and after to show an action sent nothing. The
 * helpers are also shared, as static imports, by the other account tests in this package.
 */
package com.zensaria.medlife.contultau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zensaria.medlife.R;
import com.zensaria.medlife.WebPage;
import com.zensaria.medlife.host.Tasks;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * A1-A4, A6-A11: the account hub, the card login, the account menu and its list screens, against
 * the backend stand-in's patients.
 */
@RunWith(RobolectricTestRunner.class)
public class ContCardTest {

	/**
	 * One patient Backend knows, whose login succeeds and who has records; the refusal test varies
	 * one field at a time from these values.
	 */
	static final String CNP = "1800512400011", CARD = "MC12345", PIN = "1234";

	@Before
	public void setUp() throws Exception {
		Tasks.count();
		Backend.start();
	}

	/**
	 * The three extras are what the account screens forward to one another and send with their
	 * requests, as the menu test checks.
	 */
	static Intent cont(Class<?> screen, String cnp, String card, String pin) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("cnp", cnp).putExtra("card", card)
				.putExtra("pin", pin);
	}

	/**
	 * Tasks.settle() follows before any assertion, since the list tests read the request a screen
	 * made while starting as soon as this returns.
	 */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T a = Robolectric.buildActivity(screen, intent).setup().get();
		Tasks.settle();
		return a;
	}

	/**
	 * Sets the text directly, with no key events; screens read their fields when a button is
	 * clicked.
	 */
	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * performClick runs the click listener at once, on the test thread; Tasks.settle() follows
	 * before the caller asserts.
	 */
	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		Tasks.settle();
	}

	/** A touch down and up, for views with a touch listener. */
	static void touch(Activity a, int id) {
		// performClick does not reach a touch listener, so a down and then an up event, both at
		// time 0 and at the view's own (0, 0), are dispatched straight to the view.
		View v = a.findViewById(id);
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Tasks.settle();
	}

	static Intent next(Activity a) {
		// Each call takes the oldest started intent not yet read, so a null after an action shows
		// that action started nothing, provided earlier intents were read first.
		return shadowOf(a).getNextStartedActivity();
	}

	static String toast() {
		// The text stays that of the last toast shown until another appears, which is why the
		// offline test resets it before each screen.
		return ShadowToast.getTextOfLatestToast();
	}

	static int sent() {
		// The count of every request so far, over all methods.
		return Backend.requests().size();
	}

	/** The latest request the stand-in received for this method. */
	static Map<String, String> last(String method) {
		// Scans from the end so the newest match wins; callers dereference the result, so a method
		// never sent fails with a NullPointerException.
		List<Map<String, String>> l = Backend.requests();
		for (int i = l.size() - 1; i >= 0; i--)
			if (method.equals(l.get(i).get("method")))
				return l.get(i);
		return null;
	}

	static void offline() {
		// With no active network info, getActiveNetworkInfo returns null, which the screens read
		// as being offline.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	/** What a list row shows: its shown texts joined with " | ". */
	static String row(ListView list, int pos) {
		// A null convertView makes the adapter inflate a fresh row, independent of what the list
		// has laid out.
		return texts(list.getAdapter().getView(pos, null, list));
	}

	/** The date line's size, colour and typeface. */
	static String style(View row) {
		// Text size in pixels, colour as an int and the typeface's string form; the density
		// qualifier on the list test fixes the pixel sizes.
		TextView t = (TextView) row.findViewById(R.id.txtDat);
		return t.getTextSize() + " " + t.getCurrentTextColor() + " " + t.getTypeface();
	}

	/**
	 * Visibility is tested on the view itself first, so an invisible root yields "". For a row
	 * holding a visible "A", a gone "B" and a visible "C" the result is "A | C"; empty texts are
	 * skipped, so separators never double up.
	 */
	static String texts(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return "";
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		StringBuilder b = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			String t = texts(((ViewGroup) v).getChildAt(i));
			if (!t.isEmpty())
				b.append(b.length() > 0 ? " | " : "").append(t);
		}
		return b.toString();
	}

	@Test
	public void hubOpensLoginResultsAndTheNoAccountPage() {
		ContulMeu hub = open(ContulMeu.class, null);
		click(hub, R.id.llAmCont);
		// Each click's intent is read at once, so the next assertion sees only the intent of the
		// following click.
		assertEquals(AmCont.class.getName(), next(hub).getComponent().getClassName());
		click(hub, R.id.llVeziAnaliza);
		assertEquals(ContulTau.class.getName(), next(hub).getComponent().getClassName());
		click(hub, R.id.llNuAmCont);
		Intent web = next(hub);
		assertEquals(WebPage.class.getName(), web.getComponent().getClassName());
		// The web screen receives its address in the urlToShow extra.
		assertEquals("https://www.clinic.example/cont-pacient/nu-am-cont", web.getStringExtra("urlToShow"));

		ContulTau results = open(ContulTau.class, null);
		ListView list = (ListView) results.findViewById(R.id.lstViewContulTau);
		// Position 0 opens RezultateAnalize and position 1 opens IstoricAnalize.
		list.performItemClick(null, 0, 0);
		assertEquals(RezultateAnalize.class.getName(), next(results).getComponent().getClassName());
		list.performItemClick(null, 1, 1);
		assertEquals(IstoricAnalize.class.getName(), next(results).getComponent().getClassName());
	}

	@Test
	public void cardLoginOpensTheAccountMenu() {
		AmCont login = open(AmCont.class, null);
		type(login, R.id.etSerieCard, CARD);
		type(login, R.id.etPin, PIN);
		type(login, R.id.etCnp, CNP);
		click(login, R.id.btnAutentificare);

		// The three fields are joined so that one assertion compares all of them.
		Map<String, String> req = last("login");
		assertEquals(CNP + CARD + PIN, req.get("cnp") + req.get("card") + req.get("pin"));
		Intent menu = next(login);
		assertEquals(AmCard.class.getName(), menu.getComponent().getClassName());
		// The account menu receives the same credentials as extras.
		assertEquals(CNP + PIN + CARD, menu.getStringExtra("cnp") + menu.getStringExtra("pin") + menu.getStringExtra("card"));
		// After a successful login the CNP field is emptied.
		assertEquals("", ((TextView) login.findViewById(R.id.etCnp)).getText().toString());
	}

	/** The login's answer codes 2 (wrong card or PIN) and 3 (unknown CNP): a toast, no account menu. */
	@Test
	public void loginRefusalsAskToCheckTheData() {
		AmCont login = open(AmCont.class, null);
		// The first set has a wrong PIN, the second an unknown CNP.
		String[][] refused = { { CARD, "9999", CNP }, { CARD, PIN, "1800512400099" } };
		for (String[] f : refused) {
			type(login, R.id.etSerieCard, f[0]);
			type(login, R.id.etPin, f[1]);
			type(login, R.id.etCnp, f[2]);
			click(login, R.id.btnAutentificare);
			// The request really went out with this round's CNP, so the refusal comes from the
			// answer and not from a local check.
			assertEquals(f[2], last("login").get("cnp"));
			assertEquals("Va rugam sa verificati datele introduse si sa incercati din nou", toast());
			assertNull(next(login));
		}
	}

	@Test
	public void loginFieldChecksAndHints() {
		AmCont login = open(AmCont.class, null);
		int before = sent();
		// Checks run in order, card, then PIN, then CNP; an 8-digit CNP gets the same message as
		// an empty one.
		String[][] checks = {
				{ "", "", "", "Va rugam sa completati campul SERIE CARD" },
				{ CARD, "", "", "Va rugam sa completati campul PIN" },
				{ CARD, PIN, "", "Va rugam sa completati campul CNP" },
				{ CARD, PIN, "18005124", "Va rugam sa completati campul CNP" } };
		for (String[] c : checks) {
			type(login, R.id.etSerieCard, c[0]);
			type(login, R.id.etPin, c[1]);
			type(login, R.id.etCnp, c[2]);
			click(login, R.id.btnAutentificare);
			assertEquals(c[3], toast());
		}
		// None of the refused inputs reached Backend.
		assertEquals(before, sent());
		assertNull(next(login));

		// Each field's hint label answers a click with an explanatory toast.
		click(login, R.id.tvSerieCardFA);
		assertEquals("Codul aflat pe fata cardului primit", toast());
		click(login, R.id.tvPinFA);
		assertEquals("Codul pin pus de dumneavoastra la prima logare", toast());
		click(login, R.id.tvCnpFA);
		assertEquals("CNP - ul titularului cardului", toast());
	}

	@Test
	public void menuRowsOpenTheirScreensWithTheCredentials() {
		AmCard menu = open(AmCard.class, cont(AmCard.class, CNP, CARD, PIN));
		// The two arrays are parallel: the row at index i must open the screen at index i.
		int[] rows = { R.id.rlProgramari, R.id.rlProgramare, R.id.rlInvLab, R.id.rlIstViz, R.id.rlDiaPac,
				R.id.rlExmMed, R.id.rlInvIma, R.id.rlIstInt };
		Class<?>[] screens = { Programari.class, Programare.class, InvestigatiiLaborator.class, IstoricVizite.class,
				DiagnosticPacient.class, ExaminariMedicale.class, InvestigatiiImagistica.class, IstoricInternari.class };
		for (int i = 0; i < rows.length; i++) {
			click(menu, rows[i]);
			Intent screen = next(menu);
			assertEquals(screens[i].getName(), screen.getComponent().getClassName());
			assertEquals(CNP + PIN + CARD, screen.getStringExtra("cnp") + screen.getStringExtra("pin") + screen.getStringExtra("card"));
		}
		click(menu, R.id.rlBen);
		// The benefits and partners rows open web pages through the urlToShow extra.
		assertEquals("https://www.clinic-portal.example/beneficii-card", next(menu).getStringExtra("urlToShow"));
		click(menu, R.id.rlPar);
		assertEquals("https://www.clinic-portal.example/parteneri-medicali", next(menu).getStringExtra("urlToShow"));
		click(menu, R.id.rlIes);
		// The exit row finishes the menu rather than starting a screen.
		assertTrue(menu.isFinishing());
	}

	/**
	 * Each list screen asks for the patient's records and shows them under its header, newest
	 * first; a tap expands the row where the screen does so (the last column, null where a tap opens a
	 * details screen instead or changes nothing). The header's date is as large as a row's, and the
	 * header's view reused for a row, as the list does while scrolling, shows that row as it is.
	 */
	@Test
	@Config(qualifiers = "xhdpi")
	public void listScreensShowThePatientsOwnRecords() {
		// Columns: screen, request method, row count including the header, header text, a text
		// from row 1, and a text shown in row 1 only once it is expanded (null skips that check).
		// For instance, Programari has a header and five records.
		Object[][] screens = {
				{ Programari.class, "prog", 6, "Programari viitoare", "Confirmata", null },
				{ IstoricVizite.class, "istoricvz", 3, "Istoric", "17.02.2025", "Holter TA 24h" },
				{ IstoricInternari.class, "istoricint", 2, "Istoric", "Spitalul Centru", "Epicriza: Internat pentru" },
				{ DiagnosticPacient.class, "diagnosticpa", 3, "Lista diagnostice", "Dislipidemie", null },
				{ ExaminariMedicale.class, "examinarimed", 2, "Lista examinari", "17.02.2025", null },
				{ InvestigatiiLaborator.class, "investiglab", 3, "Lista investigatii", "Numar cerere: 40012", null },
				{ InvestigatiiImagistica.class, "investigatiiima", 2, "Lista investigatii", "IM-5521", "Fara revarsat pericardic" } };
		for (Object[] s : screens) {
			@SuppressWarnings("unchecked")
			Activity a = open((Class<Activity>) s[0], cont((Class<?>) s[0], CNP, CARD, PIN));
			// The screen's own request method must carry the patient's CNP.
			assertEquals(CNP, last((String) s[1]).get("cnp"));
			ListView list = (ListView) a.findViewById(R.id.lstView);
			assertEquals(s[0].toString(), s[2], list.getAdapter().getCount());
			assertEquals(s[3], row(list, 0));
			assertTrue(row(list, 1), row(list, 1).contains((String) s[4]));
			View header = list.getAdapter().getView(0, null, list), fresh = list.getAdapter().getView(1, null, list);
			// Only the first token of style, the text size, is compared.
			assertEquals(style(fresh).split(" ")[0], style(header).split(" ")[0]);
			// Passing the header as convertView mirrors recycling during a scroll. The adapter
			// must rebind that view fully, so its texts and style equal a freshly inflated row 1.
			View reused = list.getAdapter().getView(1, header, list);
			assertEquals(texts(fresh) + " " + style(fresh), texts(reused) + " " + style(reused));
			// Two taps on the same row expand it and then collapse it.
			if (s[5] != null) {
				assertFalse(row(list, 1).contains((String) s[5]));
				list.performItemClick(null, 1, 1);
				assertTrue(row(list, 1), row(list, 1).contains((String) s[5]));
				list.performItemClick(null, 1, 1);
				assertFalse(row(list, 1).contains((String) s[5]));
			}
		}
	}

	@Test
	public void examinationAndLabRowsOpenTheirResults() {
		// Row 1 is the first record, since row 0 is the header.
		ExaminariMedicale exm = open(ExaminariMedicale.class, cont(ExaminariMedicale.class, CNP, CARD, PIN));
		((ListView) exm.findViewById(R.id.lstView)).performItemClick(null, 1, 1);
		ExaminariMedicaleDetalii body = open(ExaminariMedicaleDetalii.class, next(exm));
		assertTrue(shadowOf((android.webkit.WebView) body.findViewById(R.id.webDetails)).getLastLoadDataWithBaseURL().data
				.contains("<b>Concluzie:</b> HTA grad II"));

		InvestigatiiLaborator lab = open(InvestigatiiLaborator.class, cont(InvestigatiiLaborator.class, CNP, CARD, PIN));
		((ListView) lab.findViewById(R.id.lstView)).performItemClick(null, 1, 1);
		Intent det = next(lab);
		// The cerere number shown in the row travels to the details screen as strCerere.
		assertEquals("40012", det.getStringExtra("strCerere"));
		InvestigatiiLaboratorDetalii result = open(InvestigatiiLaboratorDetalii.class, det);
		// The details request carries both the CNP and that request number.
		assertEquals(CNP + "40012", last("investiglabdet").get("cnp") + last("investiglabdet").get("cerere"));
		assertTrue(shadowOf((android.webkit.WebView) result.findViewById(R.id.webDetails)).getLastLoadDataWithBaseURL().data
				.contains("<td>Glicemie</td><td>94 mg/dL</td>"));
	}

	/** A patient with no records of a kind gets the single "no data" row. */
	@Test
	public void noRecordsGiveTheNoDataRow() {
		// A second patient with no records of these five kinds.
		Class<?>[] empty = { IstoricInternari.class, DiagnosticPacient.class, ExaminariMedicale.class,
				InvestigatiiLaborator.class, InvestigatiiImagistica.class };
		for (Class<?> s : empty) {
			@SuppressWarnings("unchecked")
			Activity a = open((Class<Activity>) s, cont(s, "1920304350035", "MC34567", "0000"));
			ListView list = (ListView) a.findViewById(R.id.lstView);
			assertEquals(s.getName(), 1, list.getAdapter().getCount());
			assertEquals("Nu exista date disponibile in aceasta sectiune.", row(list, 0));
		}
	}

	/** Offline, each screen that needs the network says so and sends nothing. */
	@Test
	public void offlineScreensToastAndSendNothing() {
		// Going offline comes before the request count is taken, so every action below must leave
		// the count unchanged.
		offline();
		int before = sent();
		Class<?>[] lists = { Programari.class, IstoricVizite.class, IstoricInternari.class, DiagnosticPacient.class,
				ExaminariMedicale.class, InvestigatiiLaborator.class, InvestigatiiImagistica.class,
				InvestigatiiLaboratorDetalii.class };
		for (Class<?> s : lists) {
			// Reset so each screen's toast is its own and not left from the previous one.
			ShadowToast.reset();
			@SuppressWarnings("unchecked")
			Activity a = open((Class<Activity>) s, cont(s, CNP, CARD, PIN));
			assertEquals(s.getName(), "Trebuie sa fi conectat la internet", toast());
		}

		AmCont login = open(AmCont.class, null);
		type(login, R.id.etSerieCard, CARD);
		type(login, R.id.etPin, PIN);
		type(login, R.id.etCnp, CNP);
		click(login, R.id.btnAutentificare);
		assertEquals("Trebuie sa fi conectat la internet", toast());

		Programare form = open(Programare.class, cont(Programare.class, CNP, CARD, PIN));
		// The form is fully filled, so only the missing network can stop the send.
		ProgramareTest.fill(form);
		click(form, R.id.btnSendProgramare);
		assertEquals("Trebuie sa fi conectat la internet", toast());

		RezultateAnalize rez = open(RezultateAnalize.class, null);
		RezultateAnalizeTest.ask(rez, CNP, "40012");
		assertEquals("Pentru a trece mai departe este nevoie de o conexiune la internet", toast());

		// A stored account makes touching acordTop take the recovery path, which offline must
		// toast and leave the dialog hidden.
		IstoricAnalizeTest.account("ana.pop@mail.example", "secret1");
		IstoricAnalize ist = open(IstoricAnalize.class, null);
		touch(ist, R.id.acordTop);
		assertEquals("Pentru a trece mai departe este nevoie de o conexiune la internet", toast());
		assertEquals(View.INVISIBLE, ist.findViewById(R.id.alertDialog).getVisibility());

		// No screen or action above reached Backend.
		assertEquals(before, sent());
	}
}
