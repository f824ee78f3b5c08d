/*
 * Shows the breastfeeding article. It reads the bundled HTML asset html/alaptarea.html and swaps
 * its two font-size placeholders for pixel values chosen by the isTablet resource. The result is
 * loaded into the WebView of the shared web layout, under a fixed bold title.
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

public class Alaptarea extends Common {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);	
		// The transition is set right after the content view, so this screen opens with the app's
		// enter/leave animation pair.
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
		
		TextView intentTitle = (TextView)findViewById(R.id.lblTitleMain);
		intentTitle.setText("ALAPTAREA");
		intentTitle.setTypeface(typeFaceBold);
		
		WebView webDetail = (WebView) findViewById(R.id.webDetails);
		
		AssetManager assetManager = getApplicationContext().getAssets();
		
		String webBody = "";
		
		try {
		    InputStream ims = assetManager.open("html/alaptarea.html");
		     
		    BufferedReader reader = new BufferedReader(new InputStreamReader(ims));
		    StringBuilder sb = new StringBuilder();
		    String line = null;
		    // readLine drops line terminators, so the lines are joined with nothing between them
		    // before the placeholders are replaced.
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
		
		// Base URL and history URL are both null, so the page is built from the string alone.
		webDetail.loadDataWithBaseURL(null,webBody, "text/html","UTF-8",null);
	}	
	
}
