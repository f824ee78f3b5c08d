/*
 * Shows, under a fixed title, the HTML passed in the "strHtml" extra in a WebView.
 * ExaminariMedicale sets that extra from the tapped row's body.
 */
package com.zensaria.medlife.contultau;

import android.graphics.Typeface;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;

public class ExaminariMedicaleDetalii extends Common {
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);

		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");

    	Bundle extras = getIntent().getExtras();
    	// Falls back to an empty string when the intent carries no extras.
    	String strHtml	  = (extras != null) ? extras.getString("strHtml") : "";

		TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
		intentTitle.setText("REZULTAT");
		intentTitle.setTypeface(typeFaceBold);

		WebView webDetail = (WebView) findViewById(R.id.webDetails);
		// With a null base URL, relative links or resources in the HTML have nothing to resolve
		// against.
		webDetail.loadDataWithBaseURL(null, strHtml ,"text/html", "utf-8",null);
		
    }

}
