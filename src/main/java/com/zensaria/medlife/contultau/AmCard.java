/*
 * Shows an account menu: onCreate reads the cnp, pin and card strings from the launching intent
 * into fields, styles the heading and icon labels, and attaches one click listener per menu row.
 * Eight rows each open a different account screen and forward the same three values under the same
 * keys. Two rows open the shared web page screen with a fixed address, and the last row closes
 * this screen.
 */
package com.zensaria.medlife.contultau;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;
import com.zensaria.medlife.WebPage;

public class AmCard extends Common {
	
	/**
	 * The three values stay null until onCreate runs. They remain null when the intent has no
	 * extras or lacks a key.
	 */
	public String cnp = null;
	public String pin = null;
	public String card = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_am_card);
		
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		
		Bundle data = getIntent().getExtras();
		
		// The null check is needed because getExtras returns null when the intent carries no
		// extras; getString also returns null for an absent key.
		cnp = data != null ? data.getString("cnp") : null;
		pin = data != null ? data.getString("pin") : null;
		card = data != null ? data.getString("card") : null;
		
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
		Typeface typeFaceFA = Typeface.createFromAsset(getAssets(), "fonts/fontawesome.ttf");
		
		/* Update the title of the page */
		TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
		intentTitle.setText("AUTENTIFICARE");
		intentTitle.setTypeface(typeFaceBold);
		
		// These labels hold glyphs from the icon font, so they show as icons only with this
		// typeface applied.
		TextView tvFA = (TextView) findViewById(R.id.twProgrameazaFa);
		tvFA.setTypeface(typeFaceFA);
		
		TextView tvBenFa = (TextView) findViewById(R.id.twBenFa);
		tvBenFa.setTypeface(typeFaceFA);
		
		TextView tvParFa = (TextView) findViewById(R.id.twParFa);
		tvParFa.setTypeface(typeFaceFA);
		
		TextView tvIesFa = (TextView) findViewById(R.id.twIesFa);
		tvIesFa.setTypeface(typeFaceFA);
		
		View rlProgramari = findViewById(R.id.rlProgramari);
		// Each listener reads the fields when clicked rather than when attached, so it forwards
		// whatever onCreate stored. Null values are passed on as null extras.
		rlProgramari.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intentProgr = new Intent(AmCard.this, Programari.class);
				// The keys are the same ones this screen read, so the values travel on unchanged.
				intentProgr.putExtra("cnp", cnp);
				intentProgr.putExtra("pin", pin);
				intentProgr.putExtra("card", card);
				startActivity(intentProgr);
				
			}
		});
		
		View rlInvLab = findViewById(R.id.rlInvLab);
		rlInvLab.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentInv = new Intent(AmCard.this, InvestigatiiLaborator.class);
				intentInv.putExtra("cnp", cnp);
				intentInv.putExtra("pin", pin);
				intentInv.putExtra("card", card);
				startActivity(intentInv);
			}
		});
		
		View rlIstViz = findViewById(R.id.rlIstViz);
		rlIstViz.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentIst = new Intent(AmCard.this, IstoricVizite.class);
				intentIst.putExtra("cnp", cnp);
				intentIst.putExtra("pin", pin);
				intentIst.putExtra("card", card);
				startActivity(intentIst);
			}
		});
		
		View rlDiaPac = findViewById(R.id.rlDiaPac);
		rlDiaPac.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentDia = new Intent(AmCard.this, DiagnosticPacient.class);
				intentDia.putExtra("cnp", cnp);
				intentDia.putExtra("pin", pin);
				intentDia.putExtra("card", card);
				startActivity(intentDia);
			}
		});
		
		View rlExmMed = findViewById(R.id.rlExmMed);
		rlExmMed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentExm = new Intent(AmCard.this, ExaminariMedicale.class);
				intentExm.putExtra("cnp", cnp);
				intentExm.putExtra("pin", pin);
				intentExm.putExtra("card", card);
				startActivity(intentExm);
			}
		});
		
		View rlInvIma = findViewById(R.id.rlInvIma);
		rlInvIma.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentInv = new Intent(AmCard.this, InvestigatiiImagistica.class);
				intentInv.putExtra("cnp", cnp);
				intentInv.putExtra("pin", pin);
				intentInv.putExtra("card", card);
				startActivity(intentInv);
			}
		});
		
		View rlIstInt = findViewById(R.id.rlIstInt);
		rlIstInt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentIstoric = new Intent(AmCard.this, IstoricInternari.class);
				intentIstoric.putExtra("cnp", cnp);
				intentIstoric.putExtra("pin", pin);
				intentIstoric.putExtra("card", card);
				startActivity(intentIstoric);
			}
		});
		
		View rlProgramare = findViewById(R.id.rlProgramare);
		rlProgramare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Programare is a different target from Programari, which the first row opens,
				// though both receive the same three values.
				Intent intentProgramare = new Intent(AmCard.this, Programare.class);
				intentProgramare.putExtra("cnp", cnp);
				intentProgramare.putExtra("pin", pin);
				intentProgramare.putExtra("card", card);
				startActivity(intentProgramare);
			}
		});
		
		View rlBen = findViewById(R.id.rlBen);
		rlBen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentWebPage = new Intent(AmCard.this, WebPage.class);
				// The web page screen receives only an address under urlToShow; none of the
				// account values are sent.
				intentWebPage.putExtra("urlToShow", "https://www.clinic-portal.example/beneficii-card");
				startActivity(intentWebPage);
			}
		});
		
		View rlPar = findViewById(R.id.rlPar);
		rlPar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentWebPage = new Intent(AmCard.this, WebPage.class);
				intentWebPage.putExtra("urlToShow", "https://www.clinic-portal.example/parteneri-medicali");
				startActivity(intentWebPage);
			}
		});
		
		View rlIes = findViewById(R.id.rlIes);
		rlIes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The back animation pair is chosen for this screen's closing transition, and
				// finish then removes the screen from its task.
				overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
				
                finish();
				
			}
		});
		
	}
	
}
