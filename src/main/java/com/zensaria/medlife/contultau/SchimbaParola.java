/*
 * Lets the user replace the password stored in the settings table under the "CT_pass" key.
 * onCreate only loads the layout and applies the bold font to the title, the three fields and the
 * button. doSavePass is the button handler: it reads the three fields, checks them in a fixed
 * order, and on success shows a confirmation panel and writes the new value. doContinue then
 * leaves the screen with the reverse animation.
 */
package com.zensaria.medlife.contultau;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;
import com.zensaria.medlife.sqlite.MedLifeTblSettings;
import com.zensaria.medlife.sqlite.MedLifeTblSettingsDataSource;

public class SchimbaParola extends Common {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_schimba_parola);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
		
		TextView intentTitle = (TextView)findViewById(R.id.lblTitleMain);
		intentTitle.setText("PAROLA NOUA");
		intentTitle.setTypeface(typeFaceBold);
		
		TextView topTitle = (TextView)findViewById(R.id.intentTitle);
		topTitle.setTypeface(typeFaceBold);
		
		EditText txtPasOld = (EditText)findViewById(R.id.txtPasOld);
		txtPasOld.setTypeface(typeFaceBold);	
		
		EditText txtPasNew = (EditText)findViewById(R.id.txtPasNew);
		txtPasNew.setTypeface(typeFaceBold);
		
		EditText txtPasNewRescr = (EditText)findViewById(R.id.txtPasNewRescr);
		txtPasNewRescr.setTypeface(typeFaceBold);
		
		Button btnSavePass = (Button)findViewById(R.id.btnSavePass);
		btnSavePass.setTypeface(typeFaceBold);
	}
	
	public void doSavePass(View v) {
		EditText txtPasOld = (EditText)findViewById(R.id.txtPasOld);
		EditText txtPasNew = (EditText)findViewById(R.id.txtPasNew);
		EditText txtPasNewRescr = (EditText)findViewById(R.id.txtPasNewRescr);
		
		String txtPasOldS = txtPasOld.getText().toString().trim();
		String txtPasNewS = txtPasNew.getText().toString().trim();
		String txtPasNewRescrS = txtPasNewRescr.getText().toString().trim();

		// Toasts sit just under the header, at its height rounded to whole pixels plus 20, so 56.4
		// becomes 56 and then 76.
		int topOff = Math.round(getResources().getDimension(R.dimen.header_height)) + 20;

		// The settings source is opened before any check and closed once at the end on every
		// branch; a "CT_pass" row must exist, because get(0) is taken without a check.
		MedLifeTblSettingsDataSource dataSettings = new MedLifeTblSettingsDataSource(getApplicationContext());
		dataSettings.open();
		MedLifeTblSettings ctPass = dataSettings.getSettingByKey("CT_pass").get(0);
		
		// Checks run in order and only the first one that fails is reported; since the values are
		// trimmed, a field holding only spaces counts as empty.
		if (txtPasOldS.equals("") || txtPasNewS.equals("") || txtPasNewRescrS.equals("")) {
			Toast showMessage = Toast.makeText(getApplicationContext(), "Toate campurile trebuiesc completate", Toast.LENGTH_SHORT);
			showMessage.setGravity(Gravity.TOP, 0, topOff);
			showMessage.show();
		} else if (!txtPasNewS.equals(txtPasNewRescrS)) {
			Toast showMessage = Toast.makeText(getApplicationContext(), "Campurile Parola noua si Rescrie parola noua trebuie sa fie la fel", Toast.LENGTH_SHORT);
			showMessage.setGravity(Gravity.TOP, 0, topOff);
			showMessage.show();
		} else if (txtPasNewS.length() < 5) {
			Toast showMessage = Toast.makeText(getApplicationContext(), "Parola noua trebuie sa contina 5 caractere", Toast.LENGTH_SHORT);
			showMessage.setGravity(Gravity.TOP, 0, topOff);
			showMessage.show();
		} else if (!ctPass.getSettings_value().equals(txtPasOldS)) {
			Toast showMessage = Toast.makeText(getApplicationContext(), "Parola veche este incorecta", Toast.LENGTH_SHORT);
			showMessage.setGravity(Gravity.TOP, 0, topOff);
			showMessage.show();
		} else {
			// Success path: the confirmation panel is made visible and the trimmed new password
			// replaces the stored one.
			RelativeLayout alertDialog = (RelativeLayout)findViewById(R.id.alertDialog);
			alertDialog.setVisibility(View.VISIBLE);
			dataSettings.setSettingsByKey("CT_pass", txtPasNewS);
		}	
		
		dataSettings.close();
	}

	/**
	 * Goes back to the previous screen with the reverse animation, and finish ends this activity.
	 */
	public void doContinue(View view) {
		super.onBackPressed();
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		finish();
	}

}
