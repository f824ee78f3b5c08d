/*
 * Runs a patient account screen backed by two local settings rows, CT_email and CT_pass. While
 * either value is empty, a valid form saves the typed email and password into those rows and opens
 * the analysis history list. Once both are set, the form instead checks the typed values against
 * them. Tapping the top label, when an account exists and a network is up, makes a five-character
 * value and shows a confirm dialog. Confirming runs sendPassword, which sends the stored email and
 * that value to the server and saves the value as CT_pass only when the reply is "ok". termsOn
 * records whether the terms overlay is slid in, and back, goBack and the menu key slide it out
 * before they leave.
 */
package com.zensaria.medlife.contultau;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.MainActivity;
import com.zensaria.medlife.R;
import com.zensaria.medlife.jsondata.MedLifeJSONParserPass;
import com.zensaria.medlife.sqlite.MedLifeTblSettings;
import com.zensaria.medlife.sqlite.MedLifeTblSettingsDataSource;
import com.google.analytics.tracking.android.EasyTracker;

import java.security.SecureRandom;

public class IstoricAnalize extends Common {

	/**
	 * Form text captured by the last doAutentificareAction; set to empty strings in onCreate, so
	 * the equals("") checks never see null.
	 */
	private String txtCnpS;
	private String txtCodCerereS;
	/**
	 * True while the terms overlay is shown; changePassword sets it, and only the end of a
	 * slide-out animation clears it.
	 */
	boolean termsOn = false;

	/**
	 * Settings rows loaded in onCreate and reloaded in onResume; the login check compares against
	 * their values and sendPassword reads the email from ctEmail.
	 */
	private MedLifeTblSettings ctEmail;
	private MedLifeTblSettings ctPass;

	/**
	 * Decides between checking credentials and creating the account, and between opening the terms
	 * or SchimbaParola.
	 */
	private boolean isAccount = false;

	/**
	 * randomPass is made on each recovery tap and read by sendPassword; raspunsServer holds the
	 * raw server reply, compared against "ok".
	 */
	private String randomPass = "";
	private String raspunsServer = "";

	/**
	 * Builds five characters, each taken at an index from SecureRandom.nextInt(chars.length), so
	 * every index from 0 to chars.length - 1 is equally likely; for example, index 0 yields 'a'.
	 */
	public static String random() {
		char[] chars = "abcdefghijklmnopqrstuvwxyz1234567890ABCDEFGHIJKLMOPQRSTUVWXYZ"
				.toCharArray();
		StringBuilder sb = new StringBuilder();
		SecureRandom random = new SecureRandom();
		for (int i = 0; i < 5; i++) {
			char c = chars[random.nextInt(chars.length)];
			sb.append(c);
		}
		return sb.toString();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_istoric_analize);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);

		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),
				"fonts/opensans_cond_bold.ttf"); // text bold

		TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
		intentTitle.setText("CONT PACIENT");
		intentTitle.setTypeface(typeFaceBold);

		TextView topTitle = (TextView) findViewById(R.id.intentTitle);
		topTitle.setTypeface(typeFaceBold);

		TextView txtCnp = (TextView) findViewById(R.id.txtCnp);
		txtCnp.setTypeface(typeFaceBold);

		TextView txtCodCerere = (TextView) findViewById(R.id.txtCodCerere);
		txtCodCerere.setTypeface(typeFaceBold);

		TextView acordTop = (TextView) findViewById(R.id.acordTop);
		acordTop.setTypeface(typeFaceBold);
		acordTop.setTextColor(getResources().getColor(
				R.color.list_view_text_vaccinarea_color));

		this.termsOn = false;

		TextView acordTerms = (TextView) findViewById(R.id.acordTerms);
		acordTerms.setTypeface(typeFaceBold);
		acordTerms.setTextColor(getResources().getColor(
				R.color.app_button_normal_color));

		Button btnDoAutentificare = (Button) findViewById(R.id.btnDoAutentificare);
		btnDoAutentificare.setTypeface(typeFaceBold);

		this.txtCnpS = "";
		this.txtCodCerereS = "";

		// populez tabela setari
		MedLifeTblSettingsDataSource dataSettings = new MedLifeTblSettingsDataSource(
				getApplicationContext());
		// populateTable runs before the lookups, which call get(0) and so need at least one row
		// for each key.
		dataSettings.open();
		dataSettings.populateTable();

		// get the email and password
		this.ctEmail = dataSettings
				.getSettingByKey("CT_email").get(0);
		this.ctPass = dataSettings
				.getSettingByKey("CT_pass").get(0);
		dataSettings.close();

		TextView textInfo = (TextView) findViewById(R.id.textInfo);
		// The layout text holds a ###EMAIL### marker that is replaced with the stored email; an
		// empty stored email simply removes the marker.
		String textReplace = textInfo.getText().toString();

		textInfo.setText(textReplace.replace("###EMAIL###",
				ctEmail.getSettings_value()));

		// Both values must be non-empty; an email alone does not count as an account.
		if (ctEmail.getSettings_value().length() > 0
				&& ctPass.getSettings_value().length() > 0)
			this.isAccount = true;

		if (this.isAccount) {
			topTitle.setText("Contul meu");

			acordTop.setText("recupereaza parola");
			acordTop.setTextColor(getResources().getColor(
					R.color.app_button_normal_color));
			// onTouch returns true and so consumes every touch event; each event that arrives with
			// a network up makes a new randomPass and shows the dialog.
			acordTop.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (isAccount) {
						if (!isNetworkAvailable()) {
							// The toast offset is the header height in pixels, rounded, plus 20,
							// so the message sits just below the header; for example, a 48.4 px
							// header gives 68.
							int topOff = Math.round(getResources()
									.getDimension(R.dimen.header_height)) + 20;
							Toast showMessage = Toast
									.makeText(
											getApplicationContext(),
											"Pentru a trece mai departe este nevoie de o conexiune la internet",
											Toast.LENGTH_SHORT);
							showMessage.setGravity(Gravity.TOP, 0, topOff);
							showMessage.show();
						} else {
							randomPass = random();
							RelativeLayout alertDialog = (RelativeLayout) findViewById(R.id.alertDialog);
							alertDialog.setVisibility(View.VISIBLE);
						}
					}

					return true;
				}
			});
			acordTerms.setText("schimba parola");
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		MedLifeTblSettingsDataSource dataSettings = new MedLifeTblSettingsDataSource(
				getApplicationContext());
		// Only the two rows are reloaded here; when the user returns from the list, this picks up
		// values saved by a first registration.
		dataSettings.open();

		// the account may have been created on this screen since onCreate
		this.ctEmail = dataSettings
				.getSettingByKey("CT_email").get(0);
		this.ctPass = dataSettings
				.getSettingByKey("CT_pass").get(0);
		dataSettings.close();

	}

	/**
	 * With no account, it slides the terms ScrollView up from one screen height below, over 500
	 * ms, and fillAfter holds it at its end position; with an account, it opens SchimbaParola
	 * instead.
	 */
	public void changePassword(View v) {

		if (!isAccount) {
			ScrollView overTermeniConditii = (ScrollView) findViewById(R.id.overTermeniConditii);
			overTermeniConditii.setVisibility(View.VISIBLE);

			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			TranslateAnimation slide = new TranslateAnimation(0, 0,
					displaymetrics.heightPixels, 0);
			slide.setDuration(500);
			slide.setFillAfter(true);
			overTermeniConditii.startAnimation(slide);

			this.termsOn = true;
		} else {
			Intent schimbaParola = new Intent(this, SchimbaParola.class);
			startActivity(schimbaParola);
		}

	}

	/**
	 * Both dialog buttons share this handler and are told apart by tag: tag "1" starts
	 * sendPassword, and any other tag only closes the dialog.
	 */
	public void alertOkNoClick(View v) {
		Button btn = (Button) v;

		if (btn.getTag().equals("1")) {
			new sendPassword().execute("");
		}

		RelativeLayout alertDialog = (RelativeLayout) findViewById(R.id.alertDialog);
		alertDialog.setVisibility(View.INVISIBLE);
	}

	/**
	 * Returns true only when an active network exists and reports itself connected; a null
	 * NetworkInfo counts as no network.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * onPreExecute shows the overAll overlay, doInBackground fills raspunsServer off the UI
	 * thread, and onPostExecute hides the overlay, stores the new value when accepted and shows a
	 * toast.
	 */
	private class sendPassword extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {

			boolean networkOk = isNetworkAvailable();
			// an earlier recovery's answer must not count for this one
			raspunsServer = "";

			// Without a network, no request is made and raspunsServer stays empty, so
			// onPostExecute shows the retry message.
			if (networkOk) {
				MedLifeJSONParserPass jsonNewsParser = new MedLifeJSONParserPass();

				raspunsServer = jsonNewsParser.getJSONFromUrl(
						"https://app.clinic-portal.example/?obj=mail&method=send-pass",
						ctEmail.getSettings_value(), randomPass);
			}

			return "OK";
		}

		@Override
		protected void onPostExecute(String result) {
			((TextView) findViewById(R.id.txtOverlay)).setText("Va rugam sa asteptati rezultatul.\nConexiunea cu serverul poate dura pana la 30 de secunde.");

			// parola noua se salveaza doar daca a fost trimisa
			if ("ok".equals(raspunsServer)) {
				MedLifeTblSettingsDataSource dataSettings = new MedLifeTblSettingsDataSource(
						getApplicationContext());
				dataSettings.open();
				// The row is read back after the write so that ctPass holds the saved value for
				// the next login check on this screen.
				dataSettings.setSettingsByKey("CT_pass", randomPass);
				ctPass = dataSettings
						.getSettingByKey("CT_pass").get(0);
				dataSettings.close();
			}

			RelativeLayout rlOverAll = (RelativeLayout) findViewById(R.id.overAll);
			rlOverAll.setVisibility(View.INVISIBLE);
			int topOff = Math.round(getResources().getDimension(
					R.dimen.header_height)) + 20;

			Toast showMessage = null;
			// Any reply other than exactly "ok", an empty one included, gives the retry message.
			if ( raspunsServer.equals("ok") )
				showMessage = Toast.makeText(getApplicationContext(), "Parola a fost trimisa", Toast.LENGTH_SHORT);
			else
				showMessage = Toast.makeText(getApplicationContext(), "Va rugam sa incercati mai tarziu", Toast.LENGTH_SHORT);
			
			showMessage.setGravity(Gravity.TOP, 0, topOff);
			showMessage.show();
		}

		@Override
		protected void onPreExecute() {
			((TextView) findViewById(R.id.txtOverlay)).setText("Va rugam sa asteptati.\nConexiunea cu serverul poate dura pana la 30 de secunde.");
			RelativeLayout rlOverAll = (RelativeLayout) findViewById(R.id.overAll);
			rlOverAll.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}

	public void doAutentificareAction(View v) {
		EditText txtCnp = (EditText) findViewById(R.id.txtCnp);
		EditText txtCodCerere = (EditText) findViewById(R.id.txtCodCerere);
		ToggleButton acordBtn = (ToggleButton) findViewById(R.id.acordBtn);

		try {
			this.txtCnpS = txtCnp.getText().toString();
			this.txtCodCerereS = txtCodCerere.getText().toString();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		int topOff = Math.round(getResources().getDimension(
				R.dimen.header_height)) + 20;

		if (this.txtCnpS.equals("")) {
			Toast showMessage = Toast.makeText(getApplicationContext(),
					"Campul Email trebuie completat", Toast.LENGTH_SHORT);
			showMessage.setGravity(Gravity.TOP, 0, topOff);
			showMessage.show();
		} else if ((this.txtCnpS.length() > 0)
				&& this.txtCnpS
						.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {

			if (this.txtCodCerereS.equals("")) {
				Toast showMessage = Toast.makeText(getApplicationContext(),
						"Campul Parola trebuie completat", Toast.LENGTH_SHORT);
				showMessage.setGravity(Gravity.TOP, 0, topOff);
				showMessage.show();
			} else if (acordBtn.isChecked()) {
				Toast showMessage = Toast.makeText(getApplicationContext(),
						"Trebuie sa fiti de acord cu Termenii si conditiile",
						Toast.LENGTH_SHORT);
				showMessage.setGravity(Gravity.TOP, 0, topOff);
				showMessage.show();
			} else {

				if (this.isAccount) {

					// atunci cand cont deja exista verific parola
					if (this.ctEmail.getSettings_value().equals(this.txtCnpS)
							&& this.ctPass.getSettings_value().equals(
									this.txtCodCerereS)) {
						txtCnp.setText("");
						txtCodCerere.setText("");

						Intent istoricAnalizeLista = new Intent(this,
								IstoricAnalizeLista.class);
						startActivity(istoricAnalizeLista);
					} else {
						Toast showMessage = Toast.makeText(
								getApplicationContext(),
								"Email sau parola gresita", Toast.LENGTH_SHORT);
						showMessage.setGravity(Gravity.TOP, 0, topOff);
						showMessage.show();
					}
				}
				// attunci cand cont nu exista setez noua parola
				else {
					// ctEmail and ctPass still hold the old rows until onResume runs on return
					// from the list, which reloads the values saved here.
					this.isAccount = true;
					TextView acordTerms = (TextView) findViewById(R.id.acordTerms);
					TextView topTitle = (TextView) findViewById(R.id.intentTitle);
					TextView acordTop = (TextView) findViewById(R.id.acordTop);

					MedLifeTblSettingsDataSource dataSettings = new MedLifeTblSettingsDataSource(
							getApplicationContext());
					dataSettings.open();
					dataSettings.setSettingsByKey("CT_email", this.txtCnpS);
					dataSettings.setSettingsByKey("CT_pass", this.txtCodCerereS);
					dataSettings.close();

					// Relabels the screen the same way onCreate does for an existing account.
					topTitle.setText("Contul meu");

					acordTop.setText("recupereaza parola");
					acordTop.setTextColor(getResources().getColor(
							R.color.app_button_normal_color));
					acordTerms.setText("schimba parola");

					txtCnp.setText("");
					txtCodCerere.setText("");

					// trec in lista
					Intent istoricAnalizeLista = new Intent(this,
							IstoricAnalizeLista.class);
					startActivity(istoricAnalizeLista);

				}
			}
		} else {
			Toast showMessage = Toast.makeText(getApplicationContext(),
					"Email - ul nu este valid", Toast.LENGTH_SHORT);
			showMessage.setGravity(Gravity.TOP, 0, topOff);
			showMessage.show();
		}
	}

	/**
	 * While the terms are shown, it slides the overlay down by the screen height over 500 ms, and
	 * only when the animation ends does it hide the overlay and clear termsOn. Otherwise it leaves
	 * with the reverse transition.
	 */
	@Override
	public void goBack(View view) {

		if (this.termsOn) {
			final ScrollView overTermeniConditii = (ScrollView) findViewById(R.id.overTermeniConditii);
			overTermeniConditii.setVisibility(View.VISIBLE);

			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			TranslateAnimation slide = new TranslateAnimation(0, 0, 0,
					displaymetrics.heightPixels);
			slide.setDuration(500);
			slide.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					termsOn = false;
					overTermeniConditii.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationStart(Animation animation) {
				}
			});
			overTermeniConditii.startAnimation(slide);

		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.animation_back_enter,
					R.anim.animation_back_leave);
			finish();
		}
	}

	// inchid gen history butonu back
	@Override
	public void onBackPressed() {

		// Same branching as goBack: the system back key first closes an open terms overlay instead
		// of leaving.
		if (this.termsOn) {
			final ScrollView overTermeniConditii = (ScrollView) findViewById(R.id.overTermeniConditii);
			overTermeniConditii.setVisibility(View.VISIBLE);

			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			TranslateAnimation slide = new TranslateAnimation(0, 0, 0,
					displaymetrics.heightPixels);
			slide.setDuration(500);
			slide.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					termsOn = false;
					overTermeniConditii.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationStart(Animation animation) {
				}
			});
			overTermeniConditii.startAnimation(slide);

		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.animation_back_enter,
					R.anim.animation_back_leave);
			finish();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key closes the terms overlay like back does; with no overlay open, it also
		// starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP before finishing.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (this.termsOn) {
				final ScrollView overTermeniConditii = (ScrollView) findViewById(R.id.overTermeniConditii);
				overTermeniConditii.setVisibility(View.VISIBLE);

				DisplayMetrics displaymetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(
						displaymetrics);
				TranslateAnimation slide = new TranslateAnimation(0, 0, 0,
						displaymetrics.heightPixels);
				slide.setDuration(500);
				slide.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation animation) {
						termsOn = false;
						overTermeniConditii.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationStart(Animation animation) {
					}
				});
				overTermeniConditii.startAnimation(slide);

			} else {

				super.onBackPressed();
				overridePendingTransition(R.anim.animation_back_enter,
						R.anim.animation_back_leave);
				Intent intent = new Intent(this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();

			}

			// Returning true marks the menu key as handled; all other keys go to the superclass.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
