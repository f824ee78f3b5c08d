/*
 * Stand-in for the app's backend, which can't be had: the one server the app calls as
 * https://app.clinic.example/ and under the other names in stubs/backend/hosts. A small HTTPS
 * server on 127.0.0.1:443 that answers each obj/method the app calls, working every answer out of
 * the request and the data file stubs/backend/data.json (property backend.data). Runs beside the
 * app in the test JVM and in the start command; it is not part of the app.
 */
package backend;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend stand-in. {@link #start()} starts it once per JVM; {@link #requests()} gives what it
 * received.
 */
public final class Backend {

	/** System property holding the request log, shared by the copies of this class that each
	 * Robolectric sandbox loads. */
	private static final String LOG = "backend.requests";

	private static final DateTimeFormatter ZI = DateTimeFormatter.ofPattern("dd.MM.yyyy");

	private static final String[] ZILE = {"Luni", "Marti", "Miercuri", "Joi", "Vineri", "Sambata", "Duminica"};

	private static JSONObject date;

	/** Times each news item was opened through get-noutate (its newsSeen). */
	private static final Map<String, Integer> vizualizari = new HashMap<String, Integer>();

	private Backend() {
	}

	/** Reads the data file and starts listening on 127.0.0.1:443, unless already started in this JVM. */
	public static synchronized void start() throws Exception {
		if (requests() != null)
			return;
		date = new JSONObject(new String(Files.readAllBytes(Paths.get(
				System.getProperty("backend.data", "stubs/backend/data.json"))), UTF_8));

		char[] pw = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("backend.tls.dir", "target/tls") + "/server.p12")) {
			ks.load(in, pw);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		kmf.init(ks, pw);
		// Conscrypt, not the JDK's TLS: once Robolectric has put Conscrypt first among the
		// providers, SunJSSE's server side fails to initialise.
		SSLContext ctx = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider());
		ctx.init(kmf.getKeyManagers(), null, null);

		final List<Map<String, String>> log = Collections.synchronizedList(new ArrayList<Map<String, String>>());
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ctx));
		server.createContext("/", ex -> {
			Map<String, String> p = new LinkedHashMap<String, String>();
			p.put("host", ex.getRequestHeaders().getFirst("Host"));
			campuri(ex.getRequestURI().getRawQuery(), p);
			campuri(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
			log.add(p);
			String raspuns = null;
			try {
				raspuns = raspunde(p);
			} catch (Exception e) {
				e.printStackTrace();
			}
			byte[] out = raspuns == null ? new byte[0] : raspuns.getBytes(UTF_8);
			ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
			ex.sendResponseHeaders(raspuns == null ? 404 : 200, out.length == 0 ? -1 : out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.start();
		System.getProperties().put(LOG, log);
	}

	/**
	 * Every request received so far, oldest first: "host", then the query parameters ("obj",
	 * "method", ...), then the form fields. Null before {@link #start()}.
	 */
	@SuppressWarnings("unchecked")
	public static List<Map<String, String>> requests() {
		return (List<Map<String, String>>) System.getProperties().get(LOG);
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("backend stand-in on https://127.0.0.1:443");
	}

	/** Adds the fields of a query string or url-encoded form to p. */
	private static void campuri(String s, Map<String, String> p) {
		if (s == null || s.isEmpty())
			return;
		for (String camp : s.split("&")) {
			int eq = camp.indexOf('=');
			p.put(URLDecoder.decode(eq < 0 ? camp : camp.substring(0, eq), UTF_8),
					eq < 0 ? "" : URLDecoder.decode(camp.substring(eq + 1), UTF_8));
		}
	}

	/** The answer to one request, or null (404) for a method the backend doesn't have. */
	private static String raspunde(Map<String, String> p) throws JSONException {
		String metoda = String.valueOf(p.get("method"));
		JSONObject r = new JSONObject();
		switch (metoda) {
		case "send-info-android":
			// only recorded: the log holds the user's and the device's fields
			return r.put("raspuns", "ok").toString();
		case "send-pass":
			// a new password goes by mail to a valid address
			String email = p.getOrDefault("email", "");
			boolean trimis = email.matches("[^@\\s]+@[^@\\s]+\\.[a-z]+") && !p.getOrDefault("pass", "").isEmpty();
			return r.put("raspuns", trimis ? "ok" : "err").toString();
		case "list-android-new":
			return r.put("latestnews", stiri(p.get("sex"))).toString();
		case "check-special":
			return ultimaAlerta(p.getOrDefault("last", ""), p.get("sex"), r).toString();
		case "get-noutate":
			for (JSONObject n : lista(date, "stiri"))
				if (n.getString("id").equals(p.get("id"))) {
					vizualizari.merge(n.getString("id"), 1, Integer::sum);
					r.put("detalii", stire(n));
				}
			return r.toString();
		case "list-new":
			return medici(r).toString();
		case "medic-orar-new":
			return orar(p, r).toString();
		case "login":
			return r.put("raspuns", login(p)).toString();
		case "analiza-android":
			return analiza(p.getOrDefault("cnp", ""), p.getOrDefault("cod", ""), r).toString();
		case "prog": case "solprog": case "istoricvz": case "istoricint": case "diagnosticpa":
		case "examinarimed": case "investiglab": case "investiglabdet": case "investigatiiima":
			JSONObject pacient = login(p) == 1 ? pacient(p.get("cnp")) : null;
			// a wrong card login gets an empty answer: "no data" in the lists
			return pacient == null ? "{}" : r.put("raspuns", cont(metoda, pacient, p)).toString();
		default:
			return null;
		}
	}

	/** The records of one kind in o, as a list. */
	private static List<JSONObject> lista(JSONObject o, String cheie) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		JSONArray a = o.getJSONArray(cheie);
		for (int i = 0; i < a.length(); i++)
			l.add(a.getJSONObject(i));
		return l;
	}

	private static JSONObject pacient(String cnp) throws JSONException {
		for (JSONObject pc : lista(date, "pacienti"))
			if (pc.getString("cnp").equals(cnp))
				return pc;
		return null;
	}

	/** 1 when cnp, card series and pin match a patient; 2 when the card or pin is wrong; 3 for an unknown CNP. */
	private static int login(Map<String, String> p) throws JSONException {
		JSONObject pc = pacient(p.get("cnp"));
		if (pc == null)
			return 3;
		return pc.getString("card").equalsIgnoreCase(p.getOrDefault("card", "").trim())
				&& pc.getString("pin").equals(p.get("pin")) ? 1 : 2;
	}

	/** The "raspuns" of an account call for the logged-in patient. */
	private static Object cont(String metoda, JSONObject pc, Map<String, String> p) throws JSONException {
		String cnp = pc.getString("cnp");
		JSONObject chei = new JSONObject();
		JSONArray a = new JSONArray();
		switch (metoda) {
		case "prog": {
			// upcoming ones soonest first, past ones latest first
			List<JSONObject> l = lista(pc, "programari");
			l.sort(Comparator.comparingInt((JSONObject x) -> Math.abs(x.optInt("zile"))));
			JSONArray urm = new JSONArray(), old = new JSONArray();
			for (JSONObject x : l) {
				LocalDate d = LocalDate.now().plusDays(x.getInt("zile"));
				(x.getInt("zile") >= 0 ? urm : old).put(new JSONObject()
						.put("data_top", ZILE[d.getDayOfWeek().getValue() - 1]).put("data_mid", d.format(ZI))
						.put("data_ora", x.getString("ora")).put("medic", x.getString("medic"))
						.put("specialitate", x.getString("specialitate")).put("unitate", x.getString("unitate"))
						.put("status_programare", x.getString("status")));
			}
			return new JSONObject().put("urm", urm).put("old", old);
		}
		case "solprog":
			for (String camp : new String[] {"email", "tel", "oras", "data"})
				if (p.getOrDefault(camp, "").isEmpty())
					return "Solicitarea nu este completa.";
			return "Solicitarea de programare pentru " + p.get("data") + " in " + p.get("oras")
					+ " a fost inregistrata. Veti fi contactat la " + p.get("tel") + ".";
		case "investiglab":
			for (JSONObject c : cereri(cnp))
				a.put(new JSONObject().put("dataCerere", zi(c)).put("medicTrimitator", c.getString("medic"))
						.put("numarCerere", c.getString("cod")));
			return a;
		case "investiglabdet":
			for (JSONObject c : cereri(cnp))
				if (c.getString("cod").equals(p.get("cerere"))) {
					StringBuilder h = new StringBuilder("<h3>" + c.getString("denumire") + " - cererea " + c.getString("cod")
							+ "</h3><table><tr><th>Test</th><th>Rezultat</th><th>Interval de referinta</th></tr>");
					for (JSONObject t : lista(c, "teste"))
						h.append("<tr><td>").append(t.getString("test")).append("</td><td>")
								.append(t.getString("rezultat").isEmpty() ? "in lucru" : t.getString("rezultat"))
								.append("</td><td>").append(t.getString("valori")).append("</td></tr>");
					return h.append("</table>").toString();
				}
			return "";
		case "istoricvz":
			for (JSONObject v : recente(pc, "vizite")) {
				JSONArray servicii = new JSONArray();
				for (int i = 0; i < v.getJSONArray("servicii").length(); i++)
					servicii.put(new JSONObject().put("name", v.getJSONArray("servicii").getString(i)));
				a.put(antet(v).put("dataProgramarii", zi(v)).put("servicii", servicii));
			}
			return a;
		case "istoricint":
			for (JSONObject v : recente(pc, "internari"))
				chei.put("int" + (chei.length() + 1), new JSONObject().put("header", antet(v)).put("body", v.getJSONArray("diagnostice")));
			return chei;
		case "diagnosticpa":
			for (JSONObject v : recente(pc, "diagnostice")) {
				JSONArray l = new JSONArray();
				for (int i = 0; i < v.getJSONArray("lista").length(); i++)
					l.put(new JSONObject().put("DiagnosisName", v.getJSONArray("lista").getString(i)));
				chei.put("dg" + (chei.length() + 1), new JSONObject().put("info", antet(v)).put("lista", l));
			}
			return chei;
		case "examinarimed":
			for (JSONObject v : recente(pc, "examinari"))
				chei.put("ex" + (chei.length() + 1), new JSONObject().put("info", antet(v)).put("body", v.getString("text")));
			return chei;
		default: // investigatiiima
			for (JSONObject v : recente(pc, "imagistica"))
				chei.put("im" + (chei.length() + 1), antet(v).put("medicalid", v.getString("cerere")).put("body", v.getJSONArray("rezultat")));
			return chei;
		}
	}

	/** The patient's records of one kind, latest first. */
	private static List<JSONObject> recente(JSONObject pc, String cheie) throws JSONException {
		List<JSONObject> l = lista(pc, cheie);
		l.sort(Comparator.comparing((JSONObject x) -> x.optString("data")).reversed());
		return l;
	}

	/** Date, doctor, specialty and unit of a record, as the lists show them. */
	private static JSONObject antet(JSONObject v) throws JSONException {
		return new JSONObject().put("data", zi(v)).put("medic", v.getString("medic"))
				.put("specialitate", v.getString("specialitate")).put("unitate", v.getString("unitate"));
	}

	/** A record's yyyy-MM-dd date as dd.MM.yyyy. */
	private static String zi(JSONObject v) throws JSONException {
		return LocalDate.parse(v.getString("data")).format(ZI);
	}

	private static List<JSONObject> cereri(String cnp) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject c : lista(date, "cereri"))
			if (c.getString("cnp").equals(cnp))
				l.add(c);
		return l;
	}

	/**
	 * A lab result by CNP and request code, or the err code the app maps: 0 bad format, 1 unknown
	 * CNP, 2 wrong request code, 10 no results yet.
	 */
	private static JSONObject analiza(String cnp, String cod, JSONObject r) throws JSONException {
		if (!cnp.matches("\\d{13}") || !cod.trim().matches("[A-Za-z0-9-]+"))
			return r.put("err", "0");
		if (cereri(cnp).isEmpty())
			return r.put("err", "1");
		for (JSONObject c : cereri(cnp)) {
			if (!c.getString("cod").equalsIgnoreCase(cod.trim()))
				continue;
			JSONArray teste = new JSONArray();
			for (JSONObject t : lista(c, "teste"))
				if (!t.getString("rezultat").isEmpty())
					teste.put(t);
			if (teste.length() == 0)
				return r.put("err", "10");
			int toate = c.getJSONArray("teste").length();
			JSONObject pc = pacient(cnp);
			r.put("analiza", new JSONObject().put("title", "Stadiul cererii").put("rasp", teste.length() == toate
					? "Rezultate complete" : "Rezultate partiale (" + teste.length() + " din " + toate + ")"));
			r.put("pacient", new JSONObject().put("nume", pc.getString("nume")).put("policlinica", c.getString("policlinica"))
					.put("cod", pc.getString("cod")).put("data", LocalDate.now().format(ZI)));
			return r.put("rezultat", new JSONObject().put("doctor", c.getString("medic")).put("numar", c.getString("cod"))
					.put("lista", new JSONObject().put("dep", new JSONObject().put("denumire", c.getString("denumire")).put("rezultat", teste)))
					.put("disclaimer", "Rezultatele au caracter informativ; interpretarea lor o face medicul dumneavoastra."));
		}
		return r.put("err", "2");
	}

	/**
	 * Whether a news item is for the sex the app sent. The news calls send "1" for a US_sex of 1
	 * (women) and "0" or "2" for 0 (men); items with no sex are for everyone.
	 */
	private static boolean pentru(JSONObject n, String sex) throws JSONException {
		String s = n.optString("sex");
		return s.isEmpty() || s.equals("1".equals(sex) ? "F" : "M");
	}

	/** The fields both news answers share. */
	private static JSONObject stire(JSONObject n) throws JSONException {
		return new JSONObject().put("newsName", n.getString("titlu")).put("newsDesc", n.getString("text"))
				.put("newsData", n.getString("data")).put("newsPhone", n.getString("tel")).put("newsUrl", n.getString("url"));
	}

	private static JSONArray stiri(String sex) throws JSONException {
		JSONArray a = new JSONArray();
		for (JSONObject n : lista(date, "stiri"))
			if (pentru(n, sex))
				a.put(stire(n).put("newsId", n.getString("id")).put("newsPhoto", "").put("newsShort", n.getString("scurt"))
						.put("newsType", n.getString("tip")).put("newsOrder", String.valueOf(a.length() + 1))
						.put("newsSeen", String.valueOf(vizualizari.getOrDefault(n.getString("id"), 0))));
		return a;
	}

	/** The newest alert for this sex added after the date last, under "last"; nothing when there is none. */
	private static JSONObject ultimaAlerta(String last, String sex, JSONObject r) throws JSONException {
		JSONObject gasit = null;
		for (JSONObject n : lista(date, "stiri"))
			if (n.has("alerta") && pentru(n, sex) && n.getString("data").compareTo(last) > 0
					&& (gasit == null || n.getString("data").compareTo(gasit.getString("data")) > 0))
				gasit = n;
		if (gasit != null)
			r.put("last", new JSONObject().put("newsAlert", gasit.getString("alerta"))
					.put("newsDefaultAlert", "Noutate: " + gasit.getString("titlu")).put("newsDataAdd", gasit.getString("data")));
		return r;
	}

	/** Sites, one row per doctor and specialty, and specialties. */
	private static JSONObject medici(JSONObject r) throws JSONException {
		JSONArray sedii = new JSONArray(), medici = new JSONArray(), spec = new JSONArray();
		for (JSONObject s : lista(date, "sedii"))
			sedii.put(new JSONObject().put("sediuId", s.getString("id")).put("sediuName", s.getString("nume")).put("sediuFrom", s.getString("oras")));
		for (JSONObject m : lista(date, "medici"))
			for (int i = 0; i < m.getJSONArray("specialitati").length(); i++)
				medici.put(new JSONObject().put("mediciAppId", medici.length() + 1).put("mediciId", m.getLong("id"))
						.put("mediciName", m.getString("nume")).put("mediciDescr", m.getString("descriere"))
						.put("mediciTel", m.getString("tel")).put("mediciSpecializariId", m.getJSONArray("specialitati").getString(i))
						.put("mediciParafa", m.getString("parafa")).put("mediciGrad", m.getString("grad"))
						.put("mediciSediuId", m.getLong("sediu")));
		for (JSONObject s : lista(date, "specialitati"))
			spec.put(new JSONObject().put("specId", s.getString("id")).put("specDenumire", s.getString("denumire")));
		return r.put("sedii", sedii).put("medicispec", medici).put("spec", spec);
	}

	/** The doctor's hours at the site for the specialty asked, as HTML; "" when there are none. */
	private static JSONObject orar(Map<String, String> p, JSONObject r) throws JSONException {
		for (JSONObject m : lista(date, "medici")) {
			if (!m.getString("id").equals(p.get("mediciId")) || !m.getString("parafa").equals(p.get("mediciParafa"))
					|| !m.getString("sediu").equals(p.get("mediciSediuId")))
				continue;
			StringBuilder h = new StringBuilder();
			for (JSONObject o : lista(m, "orar"))
				if (o.getString("spec").equals(p.get("mediciSpecializariId")))
					h.append("<div style=\"font-size: 12px; line-height: 16px;\"><strong>").append(o.getString("zi"))
							.append(":</strong> ").append(o.getString("ore")).append("</div>");
			return r.put("orar", h.toString());
		}
		return r;
	}
}
