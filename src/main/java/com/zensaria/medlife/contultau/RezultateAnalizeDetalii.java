package com.zensaria.medlife.contultau;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;
import com.zensaria.medlife.sqlite.MedLifeTblIstoricAnalize;
import com.zensaria.medlife.sqlite.MedLifeTblIstoricAnalizeDataSource;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RezultateAnalizeDetalii extends Common {
	/**
	 * History rows that match this CNP and request code; an empty list means the result is not
	 * saved yet. It decides which button is shown and whether a save tap inserts a row.
	 */
	private List<MedLifeTblIstoricAnalize> itemAnaliza = null;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_rezultate_analize_detalii);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);

		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),
				"fonts/opensans_cond_bold.ttf");

		final TextView lblTitle = (TextView) findViewById(R.id.lblTitleMain);
		lblTitle.setText("ANALIZA");
		lblTitle.setTypeface(typeFaceBold);

		final WebView detaliiAnaliza = (WebView) findViewById(R.id.detaliiAnaliza);

		JSONObject analiza = null;
		Bundle data = getIntent().getExtras();

		String webContent = "";
		String mailContent= "";
		String subject= "";
		final String cnp;
		// Without extras, cnp and cod are null and the JSON block is skipped, so the page shows
		// only the action buttons.
		if (data != null) {
			cnp = data.getString("CNP");
		} else {
			cnp = null;
		}

		final String cod;
		if (data != null) {
			cod = data.getString("COD");
		} else {
			cod = null;
		}

		// ////////////////////////////////////
		// ////// SQLite - Istoric analize
		final MedLifeTblIstoricAnalizeDataSource dataSourceIstoricAnalize = new MedLifeTblIstoricAnalizeDataSource(
				getApplicationContext());
		dataSourceIstoricAnalize.open();

		// Looked up before rendering, so an already saved result shows the grey label from the
		// start.
		itemAnaliza = dataSourceIstoricAnalize.getAnalizaByCodAndCNP(cnp, cod);

		// Closed right after the query; the save handler opens it again when it needs it.
		dataSourceIstoricAnalize.close();

		try {
			if (data != null) {
				analiza = new JSONObject(data.getString("JSON"));
			}

			if (analiza != null) {
				// getJSONObject throws when the key is missing, which jumps to the catch: sections
				// already added to webContent stay, and later ones are dropped.
				JSONObject analizaDet = analiza.getJSONObject("analiza");

				if (analizaDet != null) {
					// The email subject joins title and rasp; a title "Glicemie" with rasp "Final"
					// gives "Glicemie: Final".
					subject = analizaDet.getString("title")+": "+analizaDet.getString("rasp");
					// Values are escaped because they are placed in page markup; the mail copy
					// stays raw because Html.fromHtml turns it into styled text later.
					webContent += "<div class='analiza'>"
							+ "<span>"
							+ TextUtils.htmlEncode(analizaDet.getString("title"))
							+ "</span>:"
							+ " <span class='bold'>"
							+ TextUtils.htmlEncode(analizaDet.getString("rasp"))
							+ "</span>"
							+ "</div>";
					mailContent += "<p>"
							+ analizaDet.getString("title")
							+ ": <b>"
							+ analizaDet.getString("rasp")
							+ "</b></p>";
				}

				JSONObject pacient = analiza.getJSONObject("pacient");

				if (pacient != null) {
					webContent += "<div class='pacient'>"
							+ "<div>Numele si prenumele: <span class='bold'>"
							+ TextUtils.htmlEncode(pacient.getString("nume")) + "</span></div>"
							+ "<div>Policlinica: <span class='bold'>"
							+ TextUtils.htmlEncode(pacient.getString("policlinica")) + "</span></div>"
							+ "<div>Cod pacient: <span class='bold'>"
							+ TextUtils.htmlEncode(pacient.getString("cod")) + "</span></div>"
							+ "<div>Data accesarii: <span class='bold'>"
							+ TextUtils.htmlEncode(pacient.getString("data")) + "</span></div>"
							+ "</div>";
					mailContent += "<p>Numele si prenumele: <b>"
							+ pacient.getString("nume") + "</b></p>"
							+ "<p>Policlinica: <b>"
							+ pacient.getString("policlinica") + "</b></p>"
							+ "<p>Cod pacient: <b>"
							+ pacient.getString("cod") + "</b></p>"
							+ "<p>Data accesarii: <b>"
							+ pacient.getString("data") + "</b></p>";
				}

				JSONObject rezultat = analiza.getJSONObject("rezultat");

				if (rezultat != null) {
					webContent += "<div class='rezultat'>"
							+ "<div>Doctor: <span class='bold'>"
							+ TextUtils.htmlEncode(rezultat.getString("doctor")) + "</span></div>"
							+ "<div>Numar cerere: <span class='bold'>"
							+ TextUtils.htmlEncode(rezultat.getString("numar")) + "</span></div>"
							+ "</div>";
					mailContent += "<p>Doctor: <b>"
							+ rezultat.getString("doctor") + "</b></p>"
							+ "<p>Numar cerere: <b>"
							+ rezultat.getString("numar") + "</b>";

					// optJSONObject returns null when "lista" is absent or is not an object, so a
					// result without a list still shows the doctor, number and disclaimer.
					if (rezultat.optJSONObject("lista") != null) {
						JSONObject dep = rezultat.getJSONObject("lista")
								.getJSONObject("dep");
						webContent += "<div class='departament'>"
								+ "Denumire analiza: <span class='bold'>"
								+ TextUtils.htmlEncode(dep.getString("denumire")) + "</span></div>";
						mailContent += "<p>Denumire analiza: <b>"
								+ dep.getString("denumire") + "</b></p>";
						
						// Each element needs test, rezultat and valori; a missing key throws,
						// which ends the loop and skips the disclaimer.
						JSONArray rezultatList = dep.getJSONArray("rezultat");

						for (int i = 0; i < rezultatList.length(); i++) {
							JSONObject itemRezultat = rezultatList
									.getJSONObject(i);

							webContent += "<div class='item-analiza'>"
									+ "<div>Denumire test: <span class='bold'>"
									+ TextUtils.htmlEncode(itemRezultat.getString("test"))
									+ "</span></div>"
									+ "<div>Rezultat: <span class='bold'>"
									+ TextUtils.htmlEncode(itemRezultat.getString("rezultat"))
									+ "</span></div>"
									+ "<div>Interval de referinta: <span class='bold'>"
									+ TextUtils.htmlEncode(itemRezultat.getString("valori"))
									+ "</span></div>" + "</div>";
							mailContent += "<p>Denumire test: <b>"
									+ itemRezultat.getString("test")
									+ "</b><br />Rezultat: <b>"
									+ itemRezultat.getString("rezultat")
									+ "</b><br />Interval de referinta: <b>"
									+ itemRezultat.getString("valori")
									+ "</b></p>";
						}
					}

					webContent += "<div class='item-analiza'>"
							+ TextUtils.htmlEncode(rezultat.getString("disclaimer")) + "</div>";
					mailContent += "<p>"
							+ rezultat.getString("disclaimer")
							+ "</p><div style='display: block; width: 100%; float:left; height: 1px; border: 1px solid #009bdb;'></div>";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// removeMe greys the given element and changes its label; the save link calls it on click,
		// before the WebViewClient catches the navigation.
		String cssStr = "<style>"
				+ "html{margin 0; padding: 0;}"
				+ ".bold{font-weight: bold;}"
				+ "body{margin 0; padding: 0; font-family: HelveticaNeue, Arial, Tahoma; font-size: 12px; color: #202020;}"
				+ ".analiza{float:left; display: block; width: 100%; margin-bottom: 10px;}"
				+ ".analiza span{font-size: 12px;}"
				+ ".pacient{float:left; display: block; width: 100%; margin-bottom: 10px;}"
				+ ".pacient div{margin-bottom: 2px;}"
				+ ".rezultat{float:left; display: block; width: 100%; margin-bottom: 10px;}"
				+ ".departament{float:left; display: block; width: 100%; margin-bottom: 10px;}"
				+ ".item-analiza{float:left; display: block; width: 100%; margin-bottom: 10px; padding-bottom: 10px; border-bottom: 1px solid #d2eaf2;}"
				+ ".save-button{font-family:HelveticaNeue-CondensedBold, OpenSans-CondensedBold; font-size: 14px; color: white;background-color: #00a6eb; text-decoration: none; float:left; text-align: center; margin-bottom: 10px; padding: 5px 10px;}"
				+ ".saved-button{font-family:HelveticaNeue-CondensedBold, OpenSans-CondensedBold; font-size: 14px; color: white;background-color: #777777; text-decoration: none; float:left; text-align: center; margin-bottom: 10px; padding: 5px 10px;}"
				+ "</style>"
				+ "<script type=\"text/javascript\">"
				+ "function removeMe(id){"
				+ "  document.getElementById(id).style.background = '#777777';"
				+ "  document.getElementById(id).innerHTML = 'ANALIZA E SALVATA';"
				+ "}" + "</script>";
		
		String actionBtn = "<div><a class='save-button' id='send-mail' href='inapp://sendmail' style='float:left;'>TRIMITE PE MAIL</a><a class=\"save-button\" id=\"remove-button\" onclick=\"removeMe('remove-button');\" href=\"inapp://saveanaliza\" style='float:right;'>SALVEAZA ANALIZA</a></div>";
		
		// When the result is already saved, the save link is replaced by a plain label with no
		// href, so saveanaliza cannot be triggered from this page.
		if(itemAnaliza.size() > 0){
			actionBtn = "<div><a class='save-button' id='send-mail' href='inapp://sendmail' style='float:left;'>TRIMITE PE MAIL</a><a class=\"saved-button\" style='float:right;'>ANALIZA E SALVATA</a></div>";
		}
		
		String bodyWeb = "<!doctype html><html lang='en'><head>" + cssStr
				+ "</head><body>" + webContent + actionBtn + "</body></html>";

		// JavaScript must be on for the onclick removeMe call to run.
		detaliiAnaliza.getSettings().setJavaScriptEnabled(true);
		// The HTML is loaded directly with no base URL and UTF-8 encoding.
		detaliiAnaliza.loadDataWithBaseURL(null, bodyWeb, "text/html",
				"utf-8", null);

		// ////////////////////////////////////
		// ///////// TRIMITE PE MAIL / SALVEAZA ANALIZA
		
	    final String subj = subject;
	    // Final copies so the anonymous WebViewClient can capture them.
	    final String mailCont = mailContent;
		
		detaliiAnaliza.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true for every URL keeps the WebView from navigating; only the two
				// inapp URLs trigger an action.
				if (url.equals("inapp://sendmail")) {
					final Intent mail = new Intent(android.content.Intent.ACTION_SEND);
				    // The message/rfc822 type limits the chooser to apps that handle email
				    // messages.
				    mail.setType("message/rfc822");  
					mail.putExtra(Intent.EXTRA_SUBJECT, subj);
					// Converts the HTML mail body into styled text for EXTRA_TEXT.
					mail.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mailCont));
					
					try {
						startActivity(Intent.createChooser(mail, "Trimite mail..."));
					} catch (ActivityNotFoundException ex) {
					    // Shown when no installed app can handle the send intent.
					    Toast.makeText(RezultateAnalizeDetalii.this, "Nu exista nici un client de email instalat.", Toast.LENGTH_SHORT).show();
					}
				} else if (url.equals("inapp://saveanaliza")) {
					// Inserts only when no row exists; together with the refresh below, this stops
					// duplicate rows from repeated taps.
					if(itemAnaliza.size() <= 0){
						final Date data = new Date();
						final SimpleDateFormat formatter = new SimpleDateFormat(
								"yyyy-MM-dd");
						dataSourceIstoricAnalize.open();
						// Stores the CNP, code, an empty third value and today's date in
						// yyyy-MM-dd form.
						dataSourceIstoricAnalize.createItemAnaliza(cnp, cod, "", formatter.format(data));
						// refresh so a second tap does not save the same result again
						itemAnaliza = dataSourceIstoricAnalize.getAnalizaByCodAndCNP(cnp, cod);
						dataSourceIstoricAnalize.close();	
					}
				}

				return true;
			}
		});
	}
}
