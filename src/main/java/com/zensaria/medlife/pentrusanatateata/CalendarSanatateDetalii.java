/*
 * Shows one health-calendar record in detail: it reads the "idItem" integer extra, loads that
 * record through the data source, and renders the record's name in bold above its text as an HTML
 * page in a WebView. The screen title is always "DETALII", whatever record is shown. The data
 * source is opened and closed within onCreate, so the page is built once and does not refresh
 * while the activity stays open.
 */
package com.zensaria.medlife.pentrusanatateata;

import android.graphics.Typeface;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;
import com.zensaria.medlife.sqlite.MedLifeTblSanatateaTa;
import com.zensaria.medlife.sqlite.MedLifeTblSanatateaTaDataSource;

public class CalendarSanatateDetalii extends Common {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_web);

		overridePendingTransition(R.anim.animation_enter,
				R.anim.animation_leave);
		
		// Load font
		final Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
		final TextView intentTitle = (TextView) this.findViewById(R.id.lblTitleMain);
		intentTitle.setTypeface(typeFaceBold);
		intentTitle.setText("DETALII");
		
		// get values
		int idItem = 0;
		Bundle extras = getIntent().getExtras();
		// A missing bundle gives 0, and so does a bundle without "idItem", since getInt defaults
		// to 0. Both cases therefore query with id "0".
		idItem = (extras != null) ? extras.getInt("idItem") : 0;
		
		
		MedLifeTblSanatateaTaDataSource dataObj = new MedLifeTblSanatateaTaDataSource(getApplicationContext());
		dataObj.open();
		// The integer id is passed as its decimal string, for example 42 becomes "42".
		MedLifeTblSanatateaTa item = dataObj.getSanatateaTaDetalii(String.valueOf(idItem));
		// The connection is closed before the HTML is built, so every value used below must
		// already be read into item.
		dataObj.close();
		
		// show data
		String htmlNew = "<!DOCTYPE html>\n" +
		"<html>\n" +
		"<head>\n" +
		"<style>\n" +
		"    @font-face {\n" +
		"    font-family: 'OpenSansRegular';\n" +
		"    src: url('file:///android_asset/fonts/opensans_regular.ttf');\n" +
		"    }\n" +
		"    @font-face {\n" +
		"    font-family: 'OpenSansBold';\n" +
		"    src: url('file:///android_asset/fonts/opensans_cond_bold.ttf');\n" +
		"    }\n" +
		"    body{ font-family: 'OpenSansRegular'; font-size: 12px; margin: 0; padding: 0; } strong, b{font-family: 'OpenSansBold'; }\n" +
		"</style>\n" +
		"</head>\n" +
		"<body>\n" +
		"<b style=\"font-family: OpenSansBold; font-size: 14px;\">" + item.getCalendar_sanatate_name() + "</b><p style=\"font-family: OpenSansRegular;\">" + item.getCalendar_sanatate_text() + "</p></body>\n" +
		"</html>";
		
		// The page is loaded only after the markup string is fully assembled; the WebView comes
		// from the activity_web layout set above.
		WebView webView = (WebView) findViewById(R.id.webDetails);
		// Name and text are joined into the markup unescaped, so any HTML in them is rendered as
		// markup.
		// The asset base URL lets the page load the fonts its @font-face rules name.
		webView.loadDataWithBaseURL("file:///android_asset/", htmlNew, "text/html", "utf-8", null);
	}

}
