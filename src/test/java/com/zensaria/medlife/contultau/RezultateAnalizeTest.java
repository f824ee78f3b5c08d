/*
 * Drives the lab-result lookup screen RezultateAnalize and its detail screen
 * RezultateAnalizeDetalii under Robolectric, using helpers imported from ContCardTest to open
 * activities, type, click and read what was sent or toasted. The main test follows one request
 * from the form, through the "analiza-android" request, into the detail intent that carries CNP
 * and COD extras, and onto the WebView page. It then uses the page's in-app links to save the
 * result to the local history table and to build a mail chooser. The other two tests check that
 * each error answer becomes its toast with no next screen, and that local field checks stop the
 * request before anything is sent.
 */
package com.zensaria.medlife.contultau;

import static com.zensaria.medlife.contultau.ContCardTest.CNP;
import static com.zensaria.medlife.contultau.ContCardTest.click;
import static com.zensaria.medlife.contultau.ContCardTest.last;
import static com.zensaria.medlife.contultau.ContCardTest.next;
import static com.zensaria.medlife.contultau.ContCardTest.open;
import static com.zensaria.medlife.contultau.ContCardTest.sent;
import static com.zensaria.medlife.contultau.ContCardTest.toast;
import static com.zensaria.medlife.contultau.ContCardTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ToggleButton;

import com.zensaria.medlife.R;
import com.zensaria.medlife.host.Tasks;
import com.zensaria.medlife.sqlite.MedLifeTblIstoricAnalize;
import com.zensaria.medlife.sqlite.MedLifeTblIstoricAnalizeDataSource;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/**
 * A12: a lab result by CNP and request code, its page, saving it to the local history and mailing it.
 */
@RunWith(RobolectricTestRunner.class)
public class RezultateAnalizeTest {

	@Before
	public void setUp() throws Exception {
		// Called before every test, so each one starts after Tasks.count() and Backend.start().
		Tasks.count();
		Backend.start();
	}

	/** Types the CNP and code, agrees (the toggle starts checked = not agreed) and asks. */
	static void ask(RezultateAnalize rez, String cnp, String cod) {
		type(rez, R.id.txtCnp, cnp);
		type(rez, R.id.txtCodCerere, cod);
		((ToggleButton) rez.findViewById(R.id.acordBtn)).setChecked(false);
		click(rez, R.id.btnDoAutentificare);
	}

	/**
	 * Reads the HTML last handed to the detail WebView through loadDataWithBaseURL, as
	 * Robolectric's WebView shadow records it.
	 */
	static String page(RezultateAnalizeDetalii det) {
		return shadowOf((WebView) det.findViewById(R.id.detaliiAnaliza)).getLastLoadDataWithBaseURL().data;
	}

	/**
	 * Simulates a link tap by calling the page's WebViewClient directly, and requires it to return
	 * true, meaning the screen handles the URL itself instead of letting the WebView navigate.
	 */
	static void tap(RezultateAnalizeDetalii det, String url) {
		WebView w = (WebView) det.findViewById(R.id.detaliiAnaliza);
		assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, url));
	}

	static List<MedLifeTblIstoricAnalize> saved(String cnp, String cod) {
		// Opens the history data source on the test application and closes it after the read, so
		// every call sees the table as it is at that moment.
		MedLifeTblIstoricAnalizeDataSource istoric = new MedLifeTblIstoricAnalizeDataSource(RuntimeEnvironment.getApplication());
		istoric.open();
		List<MedLifeTblIstoricAnalize> l = istoric.getAnalizaByCodAndCNP(cnp, cod);
		istoric.close();
		return l;
	}

	@Test
	public void resultOpensSavesAndMails() {
		RezultateAnalize rez = open(RezultateAnalize.class, null);
		ask(rez, CNP, "40012");
		// The request's cnp and cod fields are joined so a single assertion compares both at once.
		assertEquals(CNP + "40012", last("analiza-android").get("cnp") + last("analiza-android").get("cod"));
		Intent shown = next(rez);
		assertEquals(RezultateAnalizeDetalii.class.getName(), shown.getComponent().getClassName());
		assertEquals(CNP + "40012", shown.getStringExtra("CNP") + shown.getStringExtra("COD"));

		// The detail screen is built from the very intent the form started, so it sees the same
		// CNP and COD extras.
		RezultateAnalizeDetalii det = open(RezultateAnalizeDetalii.class, shown);
		assertTrue(page(det).contains("Glicemie</span></div><div>Rezultat: <span class='bold'>94 mg/dL"));
		assertTrue(page(det).contains("href=\"inapp://saveanaliza\""));
		// The save link is tapped twice; the row count below then proves that a repeated save adds
		// no duplicate.
		tap(det, "inapp://saveanaliza");
		tap(det, "inapp://saveanaliza");
		List<MedLifeTblIstoricAnalize> rows = saved(CNP, "40012");
		assertEquals(1, rows.size());
		// The stored add date must be today's date in yyyy-MM-dd form.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), rows.get(0).getIstoric_analize_data_add());
		// Reopening with the same intent shows the saved state: the page now carries the saved
		// marker and no longer offers the save link.
		RezultateAnalizeDetalii again = open(RezultateAnalizeDetalii.class, shown);
		assertTrue(page(again).contains("ANALIZA E SALVATA"));
		assertFalse(page(again).contains("inapp://saveanaliza"));

		// The mail link must start a chooser titled "Trimite mail..." that wraps an ACTION_SEND
		// whose subject and text are built from the result.
		tap(again, "inapp://sendmail");
		Intent chooser = next(again);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Trimite mail...", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Stadiul cererii: Rezultate complete", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Denumire test: Glicemie"));
	}

	/** The stand-in's err for each kind of wrong input, mapped to its message; no page opens. */
	@Test
	public void errAnswersMapToTheirMessages() {
		RezultateAnalize rez = open(RezultateAnalize.class, null);
		// Each case holds a CNP, a request code and the expected toast: a CNP containing a letter,
		// a CNP the answer rejects, an unknown code, and a code with no results whose message
		// spans two lines joined by a newline.
		String[][] wrong = {
				{ "180051240001A", "40012", "Datele transmise nu sunt in formatul corespunzator." },
				{ "1800512400099", "40012", "CNP - ul introdus nu este corect." },
				{ CNP, "99999", "Codul de cerere introdus nu este corect." },
				{ CNP, "40017", "Nu exista un set de analize cu rezultate pentru datele introduse.\nVa rugam sa reveniti." } };
		// The same screen is reused for every case, so ask retypes both fields each time.
		for (String[] w : wrong) {
			ask(rez, w[0], w[1]);
			// Checking the sent code proves each case really reached the server, so the toast
			// comes from the answer and not from a local check.
			assertEquals(w[1], last("analiza-android").get("cod"));
			assertEquals(w[2], toast());
			// A null from next means no detail screen was started for a wrong input.
			assertNull(next(rez));
		}
	}

	@Test
	public void fieldChecksStopTheRequest() {
		RezultateAnalize rez = open(RezultateAnalize.class, null);
		// The count is taken first so the final assertion proves that none of the four failed
		// clicks sent a request.
		int before = sent();
		click(rez, R.id.btnDoAutentificare);
		assertEquals("Campul CNP trebuie completat", toast());
		// Eight digits are too short for a CNP, so the second click fails on validity rather than
		// on emptiness.
		type(rez, R.id.txtCnp, "18005124");
		click(rez, R.id.btnDoAutentificare);
		assertEquals("CNP - ul nu este valid", toast());
		type(rez, R.id.txtCnp, CNP);
		click(rez, R.id.btnDoAutentificare);
		assertEquals("Campul COD CERERE trebuie completat", toast());
		// The agreement toggle is left as it started, so the last click fails on the terms check
		// even though both fields are valid.
		type(rez, R.id.txtCodCerere, "40012");
		click(rez, R.id.btnDoAutentificare);
		assertEquals("Trebuie sa fiti de acord cu Termenii si conditiile", toast());
		assertEquals(before, sent());
	}
}
