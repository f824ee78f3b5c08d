/*
 * Shows the answer page for one CeFaciCand row. The "itemId" extra selects
 * html/intrebare_<itemId>.html from assets. Its font-size placeholders are filled according to the
 * isTablet resource before the HTML is loaded into the WebView. Unlike the other detail screens
 * here, the title is the same for every id.
 */
package com.zensaria.medlife.ghidparental;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CefaciCandDetalii extends Common {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);	
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
		
		Bundle extras = getIntent().getExtras();		
		// Bundle.getInt yields 0 when the key is missing, which would load intrebare_0.html.
		int itemId = extras.getInt("itemId");
		
		TextView intentTitle = (TextView)findViewById(R.id.lblTitleMain);
		intentTitle.setText("CE FACI CAND ...");
		intentTitle.setTypeface(typeFaceBold);
		
		WebView webDetail = (WebView) findViewById(R.id.webDetails);
		
		AssetManager assetManager = getApplicationContext().getAssets();
		
		String webBody = "";
		
		try {
		    // For example, itemId 14 (the last CeFaciCand row) reads html/intrebare_14.html. If
		    // that asset is missing, webBody stays empty and a blank page is shown.
		    InputStream ims = assetManager.open("html/intrebare_" + itemId + ".html");
		     
		    BufferedReader reader = new BufferedReader(new InputStreamReader(ims));
		    StringBuilder sb = new StringBuilder();
		    String line = null;
		    while ((line = reader.readLine()) != null) {
		      sb.append(line);
		    }
		    reader.close();
		    
		    // Font size placeholders depend on the device type
		    if (getResources().getBoolean(R.bool.isTablet)) {
		    	webBody = sb.toString().replace("#####REPLACE_FSB#####", "22px");
		    	webBody = webBody.replace("#####REPLACE_FS#####", "18px");
		    } else {
		    	webBody = sb.toString().replace("#####REPLACE_FSB#####", "16px");
		    	webBody = webBody.replace("#####REPLACE_FS#####", "12px");
		    }
		    
		} catch (IOException e) {
		    e.printStackTrace();
		}
		
		webDetail.loadDataWithBaseURL(null,webBody, "text/html","UTF-8",null);
	}	
	
}
