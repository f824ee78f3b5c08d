/*
 * Tests the appointment form, which needs an e-mail, a phone, a city from a spinner and a date
 * picked in an in-screen date panel. When all pass, it sends them with the optional message and
 * the intent's credentials as one solprog request. fill is shared with ContCardTest's offline
 * test.
 */
package com.zensaria.medlife.contultau;

import static com.zensaria.medlife.contultau.ContCardTest.CARD;
import static com.zensaria.medlife.contultau.ContCardTest.CNP;
import static com.zensaria.medlife.contultau.ContCardTest.PIN;
import static com.zensaria.medlife.contultau.ContCardTest.click;
import static com.zensaria.medlife.contultau.ContCardTest.cont;
import static com.zensaria.medlife.contultau.ContCardTest.last;
import static com.zensaria.medlife.contultau.ContCardTest.open;
import static com.zensaria.medlife.contultau.ContCardTest.sent;
import static com.zensaria.medlife.contultau.ContCardTest.toast;
import static com.zensaria.medlife.contultau.ContCardTest.touch;
import static com.zensaria.medlife.contultau.ContCardTest.type;
import static org.junit.Assert.assertEquals;

import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.zensaria.medlife.R;
import com.zensaria.medlife.host.Tasks;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/**
 * A5: the appointment request form.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramareTest {

	@Before
	public void setUp() throws Exception {
		Tasks.count();
		Backend.start();
	}

	/** Fills the required fields: e-mail, phone, Brasov, and 14.03.2030 from the date panel. */
	static void fill(Programare form) {
		type(form, R.id.txtEmailAdr, "ana.pop@mail.example");
		type(form, R.id.txtTel, "0722000111");
		((Spinner) form.findViewById(R.id.spOras)).setSelection(2);
		// Touching txtData opens the panel; updateDate takes a zero-based month, so 2 means March
		// and the field shows 14.03.2030 once btnAdd confirms.
		touch(form, R.id.txtData);
		((DatePicker) form.findViewById(R.id.dpData)).updateDate(2030, 2, 14);
		touch(form, R.id.btnAdd);
	}

	static String text(Programare form, int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}

	@Test
	public void appointmentRequestIsSentAndItsAnswerShown() {
		Programare form = open(Programare.class, cont(Programare.class, CNP, CARD, PIN));
		fill(form);
		assertEquals("14.03.2030", text(form, R.id.txtData));
		type(form, R.id.txtMesaj, "Control anual");
		click(form, R.id.btnSendProgramare);

		Map<String, String> req = last("solprog");
		// Spinner position 2 is sent as "Brasov"; all eight fields are joined to be compared in
		// one assertion.
		assertEquals("ana.pop@mail.example 0722000111 Brasov 14.03.2030 Control anual " + CNP + " " + CARD + " " + PIN,
				req.get("email") + " " + req.get("tel") + " " + req.get("oras") + " " + req.get("data") + " "
						+ req.get("mesaj") + " " + req.get("cnp") + " " + req.get("card") + " " + req.get("pin"));
		assertEquals("Solicitarea de programare pentru 14.03.2030 in Brasov a fost inregistrata. Veti fi contactat la 0722000111.",
				toast());
		// After the answer, the form clears its fields and resets the spinner to position 0, the
		// unselected state.
		assertEquals("", text(form, R.id.txtEmailAdr) + text(form, R.id.txtTel) + text(form, R.id.txtData));
		assertEquals(0, ((Spinner) form.findViewById(R.id.spOras)).getSelectedItemPosition());
	}

	/** Each missing or bad field stops the request with its own toast; a cancelled date panel sets no date. */
	@Test
	public void appointmentFieldChecks() {
		Programare form = open(Programare.class, cont(Programare.class, CNP, CARD, PIN));
		int before = sent();
		// Checks run in order: e-mail format, phone, city, then date. An address with no dot in
		// its domain is refused, while a multi-level domain passes.
		type(form, R.id.txtEmailAdr, "ana.pop@mail");
		click(form, R.id.btnSendProgramare);
		assertEquals("Adresa de email nu este valida", toast());
		type(form, R.id.txtEmailAdr, "ana.pop@mail.clinic.co.uk");
		click(form, R.id.btnSendProgramare);
		assertEquals("Numarul de telefon este obligatoriu", toast());
		type(form, R.id.txtTel, "0722000111");
		click(form, R.id.btnSendProgramare);
		assertEquals("Selectati orasul unde doriti sa faceti programarea", toast());
		((Spinner) form.findViewById(R.id.spOras)).setSelection(2);
		touch(form, R.id.txtData);
		// Cancelling the panel leaves the date empty, so the date check still stops the send.
		touch(form, R.id.btnCancel);
		click(form, R.id.btnSendProgramare);
		assertEquals("Trebuie sa alegeti data cand doriti programarea", toast());
		// None of the refused attempts reached Backend.
		assertEquals(before, sent());
	}
}
