/*
 * Calculates body mass index from height in centimetres and weight in kilograms, shows the
 * category in colour, and saves both inputs as settings. onCreate reads the ST_inaltime and
 * ST_greutate settings, using 175 and 65 when a stored value is "0". It then calls
 * doCalculeazaAction once with empty fields, so the screen opens with a result. doCalculeazaAction
 * takes any typed values, saves them, and sets the category text and the advice message that
 * showInfo displays. A two-row list opens the weight chart or places a phone call.
 */
package com.zensaria.medlife.pentrusanatateata;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.ListViewTextCallAdapter;
import com.zensaria.medlife.listviews.ListViewTextCall;
import com.zensaria.medlife.sqlite.MedLifeTblSettings;
import com.zensaria.medlife.sqlite.MedLifeTblSettingsDataSource;

import java.math.RoundingMode;
import java.text.NumberFormat;

public class CalculatorGreutate extends Common {

	private EditText txtInaltimeaVal, txtGreutateaVal;
	private TextView txtGrRez;
	/**
	 * Height in cm and weight in kg currently in use. They are kept between taps, so an empty
	 * field reuses the last value.
	 */
	private int inaltime, greutate;
	/**
	 * Advice text for the latest category, shown by showInfo; it stays empty until a category is
	 * chosen.
	 */
	private String mesaj;
	private MedLifeTblSettingsDataSource dataSettings;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculator_greutate);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		
		Typeface typeFaceBold=Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");

		TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
		intentTitle.setTypeface(typeFaceBold);
		intentTitle.setText("GREUTATEA");
		
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setTypeface(typeFaceBold);

		TextView txtInaltimea = (TextView) findViewById(R.id.txtInaltimea);
		txtInaltimea.setTypeface(typeFaceBold);
		
		TextView txtGreutate = (TextView) findViewById(R.id.txtGreutate);
		txtGreutate.setTypeface(typeFaceBold);
		
		TextView txtIndice = (TextView) findViewById(R.id.txtIndice);
		txtIndice.setTypeface(typeFaceBold);
		
		TextView txtGr = (TextView) findViewById(R.id.txtGr);
		txtGr.setTypeface(typeFaceBold);
		
		txtInaltimeaVal = (EditText) findViewById(R.id.txtInaltimeaVal);
		txtInaltimeaVal.setTypeface(typeFaceBold);
		txtGreutateaVal = (EditText) findViewById(R.id.txtGreutateaVal);
		txtGreutateaVal.setTypeface(typeFaceBold);
		
		Button btnCalc = (Button) findViewById(R.id.btnCalc);
		btnCalc.setTypeface(typeFaceBold);
		
		txtGrRez = (TextView) findViewById(R.id.txtGrRez);
		txtGrRez.setTypeface(typeFaceBold);
		
		dataSettings = new MedLifeTblSettingsDataSource(this.getApplicationContext());
		dataSettings.open();
		dataSettings.populateTable();
		// Each key must return at least one row, otherwise get(0) throws.
		MedLifeTblSettings ST_inaltime = dataSettings.getSettingByKey("ST_inaltime").get(0);
		MedLifeTblSettings ST_greutate = dataSettings.getSettingByKey("ST_greutate").get(0);
		dataSettings.close();	
		
		inaltime = 175;
		greutate = 65;
		mesaj = "";
		
		// A stored "0" means the setting was never set, so the default is kept. Any other stored
		// value must parse as an integer.
		if(!ST_inaltime.getSettings_value().equals("0")){
			inaltime = Integer.valueOf(ST_inaltime.getSettings_value());
		}
		if(!ST_greutate.getSettings_value().equals("0")){
			greutate = Integer.valueOf(ST_greutate.getSettings_value());
		}
		
		// The View argument is not read, so null is accepted. The fields are still empty at this
		// point, so the first result uses the stored or default values.
		doCalculeazaAction(null);
		
		ListView listview = (ListView) findViewById(R.id.lstViewGraficCall);
		
		ListViewTextCall[] listViewData =
			{
				new ListViewTextCall ("Grafic evolutie greutate", 1, false),
			    new ListViewTextCall ("Programeaza un consult", 1, true)
			};
		final ListViewTextCallAdapter adapter = new ListViewTextCallAdapter(this, R.layout.layout_list_item, listViewData);
		listview.setAdapter(adapter);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListViewTextCall item = adapter.getItem(position);
				// A row flagged as a call dials the fixed number; the other row opens
				// GraficEvolutieGreutate.
				if(item.getIsCall()){
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:0215550100"));
					startActivity(callIntent);
				}else{
					Intent graficEvolutieGreutate = new Intent(CalculatorGreutate.this, GraficEvolutieGreutate.class);
					startActivity(graficEvolutieGreutate);
				}
			}
			
		});
		
	}
	
	public void doCalculeazaAction(View v){
		String in = txtInaltimeaVal.getEditableText().toString();
		String gr = txtGreutateaVal.getEditableText().toString();
		// An empty field or 0 keeps the previous value. Text that is not an integer makes
		// Integer.valueOf throw a NumberFormatException.
		if(!in.equals("") && Integer.valueOf(in)!=0){
			inaltime = Integer.valueOf(in);
		}
		if(!gr.equals("") && Integer.valueOf(gr)!=0){
			greutate = Integer.valueOf(gr);
		}	
		
		// The hints show the values actually used, so an empty field still shows what the result
		// is based on.
		txtInaltimeaVal.setHint(String.valueOf(inaltime));
		txtGreutateaVal.setHint(String.valueOf(greutate));
		
		if(inaltime!=0 && greutate!=0){
			// Height is converted to metres. For example, 65 kg at 175 cm gives 65 / (1.75 * 1.75)
			// = 21.22…, which is displayed as 21.2.
			double val = greutate / ((inaltime/100.0) * (inaltime/100.0));
			
			// Both values are saved only after a valid calculation, so the next visit starts from
			// them.
			dataSettings.open();
			dataSettings.setSettingsByKey("ST_inaltime", String.valueOf(inaltime));
			dataSettings.setSettingsByKey("ST_greutate", String.valueOf(greutate));
			dataSettings.close();
			
			// Exactly one decimal, truncated with RoundingMode.DOWN, using the default locale's
			// separator. A value of 24.99 shows as 24.9, and the category is chosen from the
			// unrounded value.
			NumberFormat nf = NumberFormat.getInstance();
			nf.setMinimumFractionDigits(1);
			nf.setMaximumFractionDigits(1);
			nf.setRoundingMode(RoundingMode.DOWN);
			
			TextView txtRezultat = (TextView) findViewById(R.id.txtRezultat);
			TextView txtGrRez = (TextView) findViewById(R.id.txtGrRez);
			
			// The category bounds are lower-inclusive at 18.5, 25, 30, 35 and 40, so exactly 25.0
			// counts as Supraponderal. Only the Normal band is shown in green; all others are red.
			if(val < 18.5){
				String output = nf.format(val);
				mesaj = "Indicele de masa corporala se afla sub nivelul normal.\nPoti consulta un medic nutritionist pentru a ajunge la o greutate echilibrata.";
				txtRezultat.setText(output);
				txtRezultat.setTextColor(Color.RED);
				txtGrRez.setTextColor(Color.RED);
				txtGrRez.setText("Subponderal");
			}else{
				if(val >=18.5 && val < 25){
					String output = nf.format(val);
					mesaj = "Greutatea ta se afla in limite normale.\nMentine-o asa!";
					txtRezultat.setText(output);
					txtRezultat.setTextColor(Color.rgb(56, 140, 0));
					txtGrRez.setTextColor(Color.rgb(56, 140, 0));
					txtGrRez.setText("Normal");
				}else{
					if(val >=25 && val < 30){
						String output = nf.format(val);
						mesaj = "Ai depasit limitele normale de greutate.\nTrebuie sa incepi sa ai grija de stilul tau de viata.";
						txtRezultat.setText(output);
						txtRezultat.setTextColor(Color.RED);
						txtGrRez.setTextColor(Color.RED);
						txtGrRez.setText("Supraponderal");
					}else{
						if(val >=30 && val < 35){
							String output = nf.format(val);
							mesaj = "Indicele de masa corporala se afla peste limitele normale.\nConsulta un medic pentru a scadea in greutate si alege un stil de viata sanatos.";
							txtRezultat.setText(output);
							txtRezultat.setTextColor(Color.RED);
							txtGrRez.setTextColor(Color.RED);
							txtGrRez.setText("Obezitate grad 1");
						}else{
							if(val >=35 && val < 40){
								String output = nf.format(val);
								mesaj = "Indicele de masa corporala se afla cu mult peste limitele normale.\nConsulta un medic si ia masuri pentru ca sanatatea ta sa nu aiba de suferit.";
								txtRezultat.setText(output);
								txtRezultat.setTextColor(Color.RED);
								txtGrRez.setTextColor(Color.RED);
								txtGrRez.setText("Obezitate grad 2");
							}else{
								// From 40 upward, the text ">40" is shown instead of the number.
								if(val >=40){
									mesaj = "Sanatatea ta este in pericol.\nConsulta un medic care sa te indrume catre un stil de viata sanatos.\nIa toate masurile necesare acum!";
									txtRezultat.setText(">40");
									txtRezultat.setTextColor(Color.RED);
									txtGrRez.setTextColor(Color.RED);
									txtGrRez.setText("Obezitate morbida");
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Opens a cancelable dialog with the message from the last calculation and a single close
	 * button.
	 */
	public void showInfo(View v){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
	    builder.setTitle("");
	    builder.setMessage(mesaj);
	    builder.setNeutralButton("INCHIDE", null);
	    builder.setCancelable(true);
	    builder.show();
	} 
}
