/*
 * Checks each response parser against the Backend, started once for the class. Each test checks a
 * good answer, the value a parser returns when the Backend has no such method, and the fields the
 * Backend recorded from the last request. Failure values differ by parser: most give null, the
 * analysis parser an empty object, the password parser an empty string. Expected answers depend on
 * fixed accounts and records that the Backend serves.
 */
package com.zensaria.medlife.jsondata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/**
 * Each parser against the backend stand-in: a good answer, the failure value its callers rely
 * on, and the stand-in's rules the account, results and news jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	/**
	 * Base URL for most of the requests here; other tests use other hosts.
	 */
	static final String CLINIC = "https://app.clinic.example/";

	/** A method the backend doesn't have: it answers 404. */
	static final String LIPSA = CLINIC + "?obj=cont&method=nu-exista";

	@BeforeClass
	public static void server() throws Exception {
		Backend.start();
	}

	/**
	 * Parameters of the newest request the Backend recorded, read right after a call to check what
	 * the parser sent.
	 */
	static Map<String, String> ultima() {
		List<Map<String, String>> l = Backend.requests();
		return l.get(l.size() - 1);
	}

	/**
	 * The three account parameters, then alte read as name, value pairs; an odd count throws
	 * ArrayIndexOutOfBoundsException on the last name.
	 */
	static List<NameValuePair> cont(String cnp, String card, String pin, String... alte) {
		List<NameValuePair> l = new ArrayList<NameValuePair>();
		l.add(new BasicNameValuePair("cnp", cnp));
		l.add(new BasicNameValuePair("card", card));
		l.add(new BasicNameValuePair("pin", pin));
		for (int i = 0; i < alte.length; i += 2)
			l.add(new BasicNameValuePair(alte[i], alte[i + 1]));
		return l;
	}

	/**
	 * The same card gets raspuns 1 with its PIN, 2 with another PIN and 3 with another cnp, and
	 * the PIN is sent exactly as given.
	 */
	@Test
	public void loginCuCardul() throws Exception {
		MedLifeJSONParserLogin p = new MedLifeJSONParserLogin();
		String url = CLINIC + "index.php?obj=cont&method=login";
		assertEquals("1", p.getJSONFromUrl(url, "1800512400011", "MC12345", "1234").getString("raspuns"));
		assertEquals("1234", ultima().get("pin"));
		assertEquals("2", p.getJSONFromUrl(url, "1800512400011", "MC12345", "9999").getString("raspuns"));
		assertEquals("3", p.getJSONFromUrl(url, "1111111111111", "MC12345", "1234").getString("raspuns"));
		assertNull(p.getJSONFromUrl(LIPSA, "1800512400011", "MC12345", "1234"));
	}

	/**
	 * One parser serves several account methods; each answer is read at a different depth under
	 * raspuns.
	 */
	@Test
	public void listeleContului() throws Exception {
		MedLifeJSONParserArray p = new MedLifeJSONParserArray();
		JSONObject prog = p.getJSONFromUrl("https://app.portal.example/index.php?obj=cont&method=prog",
				cont("1800512400011", "MC12345", "1234")).getJSONObject("raspuns");
		// The prog answer splits appointments into urm and old; this account has two in urm.
		assertEquals(2, prog.getJSONArray("urm").length());
		assertEquals("Efectuata", prog.getJSONArray("old").getJSONObject(0).getString("status_programare"));

		String det = p.getJSONFromUrl("https://app.clinic-portal.example/index.php?obj=cont&method=investiglabdet",
				cont("1800512400011", "MC12345", "1234", "cerere", "40012")).getString("raspuns");
		assertTrue(det, det.contains("Colesterol total") && det.contains("236 mg/dL"));

		// the patient with no admissions: an empty list, so the screen's "no data" row
		assertEquals(0, p.getJSONFromUrl("https://app.clinic-portal.example/index.php?obj=cont&method=istoricint",
				cont("1920304350035", "MC34567", "0000")).getJSONObject("raspuns").length());
		// a wrong PIN gets nothing of the account
		assertEquals(0, p.getJSONFromUrl("https://app.healthcenter.example/index.php?obj=cont&method=diagnosticpa",
				cont("1800512400011", "MC12345", "0001")).length());

		// Extra pairs pass straight through: the confirmation echoes two of them, and the message
		// is recorded unchanged, commas and spaces included.
		String conf = p.getJSONFromUrl("https://app.portal.example/index.php?obj=cont&method=solprog", cont(
				"2850923120027", "MC23456", "5678", "email", "elena@mail.example", "tel", "0740000000", "oras", "Iasi",
				"data", "12.06.2025", "mesaj", "Dermatologie, dupa ora 16")).getString("raspuns");
		assertTrue(conf, conf.contains("12.06.2025") && conf.contains("0740000000"));
		assertEquals("Dermatologie, dupa ora 16", ultima().get("mesaj"));

		assertNull(p.getJSONFromUrl(LIPSA, cont("1800512400011", "MC12345", "1234")));
	}

	/**
	 * The analysis parser takes a cnp and a request number. Besides the full answer, four bad
	 * combinations each get a fixed err code.
	 */
	@Test
	public void rezultateAnalize() throws Exception {
		MedLifeJSONParserAnaliza p = new MedLifeJSONParserAnaliza();
		String url = CLINIC + "?obj=account&method=analiza-android";
		JSONObject r = p.getJSONFromUrl(url, "2850923120027", "40023");
		assertEquals("Dumitru Elena", r.getJSONObject("pacient").getString("nume"));
		JSONObject dep = r.getJSONObject("rezultat").getJSONObject("lista").getJSONObject("dep");
		assertEquals(1, dep.getJSONArray("rezultat").length());
		assertEquals("Rezultate partiale (1 din 2)", r.getJSONObject("analiza").getString("rasp"));

		assertEquals("0", p.getJSONFromUrl(url, "28509231200", "40023").getString("err"));
		assertEquals("1", p.getJSONFromUrl(url, "1111111111111", "40023").getString("err"));
		assertEquals("2", p.getJSONFromUrl(url, "2850923120027", "40012").getString("err"));
		assertEquals("10", p.getJSONFromUrl(url, "1800512400011", "40017").getString("err"));
		// For this parser the failure value is an empty object, not null.
		assertEquals(0, p.getJSONFromUrl(LIPSA, "2850923120027", "40023").length());
	}

	/**
	 * This parser returns the raw answer as a string: "ok" on success and "" for an unknown
	 * method; the password is sent as given.
	 */
	@Test
	public void parolaNoua() throws Exception {
		MedLifeJSONParserPass p = new MedLifeJSONParserPass();
		assertEquals("ok", p.getJSONFromUrl("https://app.clinic-portal.example/?obj=mail&method=send-pass", "ana@mail.example", "k3x9q"));
		assertEquals("k3x9q", ultima().get("pass"));
		assertEquals("", p.getJSONFromUrl(LIPSA, "ana@mail.example", "k3x9q"));
	}

	/**
	 * The doctor list needs no parameters. Schedules depend on all four arguments, and a
	 * combination with no hours gives an empty orar.
	 */
	@Test
	public void mediciSiOrar() throws Exception {
		JSONArray rows = new MedLifeJSONParser().getJSONFromUrl(CLINIC + "index.php?obj=medici&method=list-new")
				.getJSONArray("medicispec");
		// one row per doctor and specialty: the first doctor's two share the parafa
		assertEquals(rows.getJSONObject(0).getString("mediciParafa"), rows.getJSONObject(1).getString("mediciParafa"));

		MedLifeJSONParserOrar p = new MedLifeJSONParserOrar();
		String url = CLINIC + "?obj=medici&method=medic-orar-new";
		// Changing only the third argument moves the hours from one weekday to another.
		String cardio = p.getJSONFromUrl(url, "11", "1", "1", "A4521").getString("orar");
		assertTrue(cardio, cardio.contains("Miercuri") && !cardio.contains("Joi"));
		assertTrue(p.getJSONFromUrl(url, "11", "1", "2", "A4521").getString("orar").contains("Joi"));
		assertEquals("", p.getJSONFromUrl(url, "13", "3", "4", "C1208").getString("orar"));
		assertNull(p.getJSONFromUrl(LIPSA, "11", "1", "1", "A4521"));
	}

	/**
	 * News lists filter by the sex value, the detail call returns an empty object for an unknown
	 * id, and check-special answers only while last is older than the newest alert.
	 */
	@Test
	public void noutati() throws Exception {
		MedLifeJSONParser p = new MedLifeJSONParser();
		String lista = "https://app.sanova.example/?obj=news&method=list-android-new&sex=";
		// the news calls send "1" for women, "0" (with an e-mail) or "2" (without) for men
		assertEquals("[1, 2, 4]", ids(p.getJSONFromUrl(lista + "1")));
		assertEquals("[1, 3, 4]", ids(p.getJSONFromUrl(lista + "0")));
		assertEquals("[1, 3, 4]", ids(p.getJSONFromUrl(lista + "2")));

		assertEquals("Luna sanatatii inimii", p.getJSONFromUrl("https://app.sanuscare.example/?obj=news&method=get-noutate&id=3")
				.getJSONObject("detalii").getString("newsName"));
		assertEquals(0, p.getJSONFromUrl("https://app.sanuscare.example/?obj=news&method=get-noutate&id=99").length());

		String special = "https://app.healthpoint.example/?obj=news&method=check-special&last=";
		assertEquals("Screening gratuit in aprilie: programati-va acum!",
				p.getJSONFromUrl(special + "0000-00-00&sex=1").getJSONObject("last").getString("newsAlert"));
		JSONObject last = p.getJSONFromUrl(special + "0000-00-00&sex=2").getJSONObject("last");
		assertEquals("2025-03-20", last.getString("newsDataAdd"));
		assertEquals("", last.getString("newsAlert"));
		// A last value at or after the newest item gets an empty object.
		assertEquals(0, p.getJSONFromUrl(special + "2025-04-02&sex=1").length());
		assertNull(p.getJSONFromUrl(LIPSA));
	}

	/**
	 * Collects newsId from each latestnews entry in order as a list string such as "[1, 2, 4]", so
	 * a whole selection is compared at once.
	 */
	static String ids(JSONObject json) throws Exception {
		List<String> l = new ArrayList<String>();
		JSONArray a = json.getJSONArray("latestnews");
		for (int i = 0; i < a.length(); i++)
			l.add(a.getJSONObject(i).getString("newsId"));
		return l.toString();
	}
}
