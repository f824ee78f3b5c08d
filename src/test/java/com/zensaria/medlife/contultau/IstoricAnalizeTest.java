/*
 * Tests the local results account, whose e-mail and password live in the settings table under
 * CT_email and CT_pass. A first login with no stored account stores both, later logins are
 * compared against them, recovery stores the password Backend mails, and the change screen
 * replaces it once its checks pass. Views are driven with the ContCardTest helpers and settings
 * are read back through Screens.setting. A saved result row seeded in the istoric table is what
 * the list screen shows and asks Backend to fetch again.
 */
package com.zensaria.medlife.contultau;

import static com.zensaria.medlife.contultau.ContCardTest.CNP;
import static com.zensaria.medlife.contultau.ContCardTest.click;
import static com.zensaria.medlife.contultau.ContCardTest.last;
import static com.zensaria.medlife.contultau.ContCardTest.next;
import static com.zensaria.medlife.contultau.ContCardTest.open;
import static com.zensaria.medlife.contultau.ContCardTest.row;
import static com.zensaria.medlife.contultau.ContCardTest.sent;
import static com.zensaria.medlife.contultau.ContCardTest.toast;
import static com.zensaria.medlife.contultau.ContCardTest.touch;
import static com.zensaria.medlife.contultau.ContCardTest.type;
import static com.zensaria.medlife.Screens.setting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zensaria.medlife.R;
import com.zensaria.medlife.host.Tasks;
import com.zensaria.medlife.sqlite.MedLifeTblIstoricAnalizeDataSource;
import com.zensaria.medlife.sqlite.MedLifeTblSettingsDataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/**
 * A13: the local account of saved results: create, log in, list, re-open, recover and change the
 * password.
 */
@RunWith(RobolectricTestRunner.class)
public class IstoricAnalizeTest {

	static final String EMAIL = "ana.pop@mail.example";

	@Before
	public void setUp() throws Exception {
		Tasks.count();
		Backend.start();
	}

	/**
	 * populateTable is called before use; the caller must close the source.
	 */
	static MedLifeTblSettingsDataSource settings() {
		MedLifeTblSettingsDataSource s = new MedLifeTblSettingsDataSource(RuntimeEnvironment.getApplication());
		s.open();
		s.populateTable();
		return s;
	}

	/** An account as the screen stores it. */
	static void account(String email, String pass) {
		// Stores both keys directly, so a test can start with an existing account.
		MedLifeTblSettingsDataSource s = settings();
		s.setSettingsByKey("CT_email", email);
		s.setSettingsByKey("CT_pass", pass);
		s.close();
	}

	/**
	 * txtCnp holds the e-mail and txtCodCerere the password. acordBtn is left unchecked because
	 * the checked state is refused with the terms toast.
	 */
	static void login(IstoricAnalize ist, String email, String pass) {
		type(ist, R.id.txtCnp, email);
		type(ist, R.id.txtCodCerere, pass);
		((ToggleButton) ist.findViewById(R.id.acordBtn)).setChecked(false);
		click(ist, R.id.btnDoAutentificare);
	}

	@Test
	public void accountCreatedThenLoggedInListsSavedResults() {
		MedLifeTblIstoricAnalizeDataSource istoric = new MedLifeTblIstoricAnalizeDataSource(RuntimeEnvironment.getApplication());
		istoric.open();
		// One saved result for CNP with code 40012 gives the list its single row.
		istoric.createItemAnaliza(CNP, "40012", "", "2026-01-05");
		istoric.close();

		ActivityController<IstoricAnalize> screen = Robolectric.buildActivity(IstoricAnalize.class).setup();
		IstoricAnalize ist = screen.get();
		login(ist, EMAIL, "secret1");
		// With no account stored, the first login stores the typed e-mail and password.
		assertEquals(EMAIL + " secret1", setting("CT_email") + " " + setting("CT_pass"));
		assertEquals(IstoricAnalizeLista.class.getName(), next(ist).getComponent().getClassName());
		assertEquals("Contul meu", ((TextView) ist.findViewById(R.id.intentTitle)).getText().toString());

		// back from the list, on the same screen: a wrong password is refused, the right one logs in
		screen.pause().resume();
		login(ist, EMAIL, "gresit");
		assertEquals("Email sau parola gresita", toast());
		assertNull(next(ist));
		login(ist, EMAIL, "secret1");
		assertEquals(IstoricAnalizeLista.class.getName(), next(ist).getComponent().getClassName());

		IstoricAnalizeLista lista = open(IstoricAnalizeLista.class, null);
		ListView list = (ListView) lista.findViewById(R.id.lstViewIstoric);
		assertEquals(1, list.getAdapter().getCount());
		// Rows are numbered from 1.
		assertTrue(row(list, 0), row(list, 0).startsWith("1. Vizualizeaza analiza 40012"));
		list.performItemClick(null, 0, 0);
		// performItemClick bypasses the click helper, so Tasks.settle() is called here before
		// reading the request.
		Tasks.settle();
		// The fetch sends the saved CNP and code, and the answer reaches the details screen as the
		// JSON extra.
		assertEquals(CNP + "40012", last("analiza-android").get("cnp") + last("analiza-android").get("cod"));
		Intent shown = next(lista);
		assertEquals(RezultateAnalizeDetalii.class.getName(), shown.getComponent().getClassName());
		assertTrue(shown.getStringExtra("JSON").contains("Glicemie"));
	}

	@Test
	public void loginFieldChecks() {
		IstoricAnalize ist = open(IstoricAnalize.class, null);
		// An e-mail whose domain has no dot is rejected as invalid.
		String[][] checks = {
				{ "", "secret1", "Campul Email trebuie completat" },
				{ "ana.pop@mail", "secret1", "Email - ul nu este valid" },
				{ EMAIL, "", "Campul Parola trebuie completat" } };
		for (String[] c : checks) {
			login(ist, c[0], c[1]);
			assertEquals(c[2], toast());
		}
		// The e-mail field still holds EMAIL from the last round, so only the checked toggle stops
		// this login.
		type(ist, R.id.txtCodCerere, "secret1");
		((ToggleButton) ist.findViewById(R.id.acordBtn)).setChecked(true);
		click(ist, R.id.btnDoAutentificare);
		assertEquals("Trebuie sa fiti de acord cu Termenii si conditiile", toast());
		assertNull(next(ist));
		// None of the refused logins stored an account.
		assertEquals("", setting("CT_email"));
		// Mixed case, a hyphen and a multi-level domain are accepted and stored unchanged.
		login(ist, "Ana.Pop@Spital-2.Mail.example.ro", "secret1");
		assertEquals("Ana.Pop@Spital-2.Mail.example.ro", setting("CT_email"));
	}

	@Test
	public void passwordRecoveryStoresTheMailedPassword() {
		account(EMAIL, "secret1");
		IstoricAnalize ist = open(IstoricAnalize.class, null);
		View alert = ist.findViewById(R.id.alertDialog);
		int before = sent();
		// The touch opens the dialog naming the stored e-mail; Nu hides it and sends nothing.
		touch(ist, R.id.acordTop);
		assertEquals(View.VISIBLE, alert.getVisibility());
		assertTrue(((TextView) ist.findViewById(R.id.textInfo)).getText().toString().contains(EMAIL));
		click(ist, R.id.btnAlertNu);
		assertEquals(View.INVISIBLE, alert.getVisibility());
		assertEquals(before, sent());

		touch(ist, R.id.acordTop);
		click(ist, R.id.btnAlertDa);
		assertEquals("Parola a fost trimisa", toast());
		assertEquals(EMAIL, last("send-pass").get("email"));
		String mailed = last("send-pass").get("pass");
		// The mailed password has 5 characters and replaces the stored one.
		assertEquals(5, mailed.length());
		assertEquals(mailed, setting("CT_pass"));
	}

	@Test
	public void passwordChangeChecksItsFieldsAndStoresTheNewOne() {
		account(EMAIL, "secret1");
		IstoricAnalize ist = open(IstoricAnalize.class, null);
		// The terms link opens the change screen, whose intent is read here.
		click(ist, R.id.acordTerms);
		SchimbaParola change = open(SchimbaParola.class, next(ist));
		// Each refusal must leave "secret1" stored: an empty repeat, a case mismatch, 4 characters
		// where 5 are needed, and a wrong old password.
		String[][] checks = {
				{ "secret1", "nouapar", "", "Toate campurile trebuiesc completate" },
				{ "secret1", "nouapar", "nouapaR", "Campurile Parola noua si Rescrie parola noua trebuie sa fie la fel" },
				{ "secret1", "abcd", "abcd", "Parola noua trebuie sa contina 5 caractere" },
				{ "secret2", "nouapar", "nouapar", "Parola veche este incorecta" } };
		for (String[] c : checks) {
			type(change, R.id.txtPasOld, c[0]);
			type(change, R.id.txtPasNew, c[1]);
			type(change, R.id.txtPasNewRescr, c[2]);
			click(change, R.id.btnSavePass);
			assertEquals(c[3], toast());
			assertEquals("secret1", setting("CT_pass"));
		}
		// The fields still hold "nouapar" twice from the last round, so fixing the old password
		// alone makes the input valid.
		type(change, R.id.txtPasOld, "secret1");
		click(change, R.id.btnSavePass);
		assertEquals(View.VISIBLE, change.findViewById(R.id.alertDialog).getVisibility());
		assertEquals("nouapar", setting("CT_pass"));
		// Continue on the confirmation finishes the screen.
		click(change, R.id.btnContinue);
		assertTrue(change.isFinishing());
	}
}
