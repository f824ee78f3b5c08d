/*
 * Shows the analysis records kept in the local history table, one row per record, and fetches a
 * record's results from the server when its row is tapped. Each row holds the record id. The click
 * handler reloads the record by that id and copies its code and CNP into fields that getAnaliza
 * reads. getAnaliza sends them, maps the err code to a message or opens RezultateAnalizeDetalii
 * with the JSON. Its onPostExecute shows any message and then clears it. With no records, a single
 * placeholder row is shown and taps on it do nothing.
 */
package com.zensaria.medlife.contultau;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.ListViewTextAdapter;
import com.zensaria.medlife.jsondata.MedLifeJSONParserAnaliza;
import com.zensaria.medlife.listviews.ListViewText;
import com.zensaria.medlife.sqlite.MedLifeTblIstoricAnalize;
import com.zensaria.medlife.sqlite.MedLifeTblIstoricAnalizeDataSource;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IstoricAnalizeLista extends Common {

	/**
	 * Set during the background step and shown, then reset to "", in onPostExecute; an empty value
	 * means there is nothing to show.
	 */
	public String toastMsg = "";
	public String txtCnpS = "";
	public String txtCodCerereS = "";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_istoric_analize_lista);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);

		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),
				"fonts/opensans_cond_bold.ttf"); // text bold

		TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
		intentTitle.setText("ISTORIC ANALIZE");
		intentTitle.setTypeface(typeFaceBold);

		// populez lista cu datele din sqlite
		final MedLifeTblIstoricAnalizeDataSource dataSourceIstoricAnalize = new MedLifeTblIstoricAnalizeDataSource(
				getApplicationContext());
		dataSourceIstoricAnalize.open();

		List<MedLifeTblIstoricAnalize> listaIstoric = dataSourceIstoricAnalize
				.getAllIstoricAnalize();

		dataSourceIstoricAnalize.close();

		// False when the placeholder row is used, so its id of 1 is never looked up.
		final boolean okAnaliza;
		final ListViewText[] alldata;
		if (listaIstoric.size() > 0) {

			okAnaliza = true;
			alldata = new ListViewText[listaIstoric.size()];

			MedLifeTblIstoricAnalize istoricItem;
			for (int i = 0; i < listaIstoric.size(); i++) {
				istoricItem = listaIstoric.get(i);
				// For example, the second record with code X shows "2. Vizualizeaza analiza X";
				// the long id is cast to int to fit ListViewText.
				alldata[i] = new ListViewText((i + 1) + ". " + "Vizualizeaza analiza "
						+ istoricItem.getIstoric_analize_cod(), (int) istoricItem
						.getIstoric_analize_id());
			}

		} else {
			okAnaliza = false;
			alldata = new ListViewText[] { new ListViewText("Nu exista analize", 1) };
		}

		// set the data in the listView
		ListView listview = (ListView) findViewById(R.id.lstViewIstoric);

		ListViewTextAdapter adapter = new ListViewTextAdapter(this,
				R.layout.layout_list_item, alldata);

		listview.setAdapter(adapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (okAnaliza) {
					// position indexes alldata directly because the adapter was built from this
					// same array.
					ListViewText listItem = alldata[position];
					MedLifeTblIstoricAnalize analizaItem;

					// The data source is reopened for each tap and closed right after the lookup.
					dataSourceIstoricAnalize.open();
					analizaItem = dataSourceIstoricAnalize
							.getAnalizaById(String.valueOf(listItem.getId()));
					dataSourceIstoricAnalize.close();

					txtCodCerereS = analizaItem.getIstoric_analize_cod();
					txtCnpS = analizaItem.getIstoric_analize_cnp();
					new getAnaliza().execute("");

				}
			}
		});

	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	private class getAnaliza extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			MedLifeJSONParserAnaliza jsonNewsParser = new MedLifeJSONParserAnaliza();

			JSONObject json = jsonNewsParser.getJSONFromUrl(
					"https://app.clinic-portal.example/?obj=account&method=analiza-android",
					txtCnpS, txtCodCerereS);

			try {
				// err "0" means a format message; "1", "4", "6" and "7" the CNP message; "2", "3",
				// "5", "8" and "9" the request-code message; "10" means no results. Any other
				// value, such as "11", falls through to the length check and opens the details
				// screen.
				if (json.has("err") && json.getString("err").equals("0")) {
					toastMsg = "Datele transmise nu sunt in formatul corespunzator.";
				} else if (json.has("err")
						&& (json.getString("err").equals("1")
								|| json.getString("err").equals("4")
								|| json.getString("err").equals("6") || json
								.getString("err").equals("7"))) {
					toastMsg = "CNP - ul introdus nu este corect.";
				} else if (json.has("err")
						&& (json.getString("err").equals("2")
								|| json.getString("err").equals("3")
								|| json.getString("err").equals("5")
								|| json.getString("err").equals("8") || json
								.getString("err").equals("9"))) {
					toastMsg = "Codul de cerere introdus nu este corect.";
				} else if (json.has("err") && (json.getString("err").equals("10"))) {
					toastMsg = "Nu exista un set de analize cu rezultate pentru datele introduse.\nVa rugam sa reveniti.";
				} else if (json.length() > 0) {
					// The whole response goes to the details screen as a string, along with the
					// CNP and code used for the request.
					Intent rezultatAnaliza = new Intent(
							IstoricAnalizeLista.this,
							RezultateAnalizeDetalii.class);
					rezultatAnaliza.putExtra("JSON", json.toString());
					rezultatAnaliza.putExtra("CNP", txtCnpS);
					rezultatAnaliza.putExtra("COD", txtCodCerereS);
					startActivity(rezultatAnaliza);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return "OK";
		}

		@Override
		protected void onPostExecute(String result) {
			RelativeLayout rlOverAll = (RelativeLayout) findViewById(R.id.overAll);
			rlOverAll.setVisibility(View.INVISIBLE);

			// A toast appears only for a set message, and the reset means the next request starts
			// with no message.
			if (toastMsg.length() > 0) {
				int topOff = Math.round(getResources().getDimension(
						R.dimen.header_height)) + 20;

				Toast showMessage = Toast.makeText(IstoricAnalizeLista.this,
						toastMsg, Toast.LENGTH_LONG);
				showMessage.setGravity(Gravity.TOP, 0, topOff);
				showMessage.show();
			}

			toastMsg = "";

		}

		@Override
		protected void onPreExecute() {
			// The overlay stays visible for the whole request and is hidden again in
			// onPostExecute.
			RelativeLayout rlOverAll = (RelativeLayout) findViewById(R.id.overAll);
			rlOverAll.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}

}
