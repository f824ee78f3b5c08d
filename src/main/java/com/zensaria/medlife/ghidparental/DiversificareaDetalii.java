/*
 * Shows one diversification article. The "itemId" extra from Diversificarea chooses an uppercase
 * title and the asset html/diversificarea_<itemId>.html. The asset's font-size placeholders are
 * set for tablet or phone before the page is loaded into the WebView. Reading and substitution
 * follow the same steps as Alaptarea.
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

public class DiversificareaDetalii extends Common {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);	
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
		
		Bundle extras = getIntent().getExtras();		
		// Bundle.getInt gives 0 when the key is absent, which selects the general-information
		// page.
		int itemId = extras.getInt("itemId");
		
		TextView intentTitle = (TextView)findViewById(R.id.lblTitleMain);
		// Only ids 0–3 have a title. Any other id leaves the title text untouched, while a
		// matching asset is still looked up below.
		switch (itemId) {
			case 0:				
				intentTitle.setText("INFORMATII GENERALE");				
				break;				
			case 1:				
				intentTitle.setText("0 - 6 LUNI");
				break;				
			case 2:				
				intentTitle.setText("6 - 9 LUNI");				
				break;				
			case 3:				
				intentTitle.setText("9 - 12 LUNI");
				break;
		}
		
		intentTitle.setTypeface(typeFaceBold);
		
		WebView webDetail = (WebView) findViewById(R.id.webDetails);
		
		AssetManager assetManager = getApplicationContext().getAssets();
		
		String webBody = "";
		
		try {
		    // For example, itemId 0 opens html/diversificarea_0.html, and itemId 3 opens
		    // html/diversificarea_3.html.
		    InputStream ims = assetManager.open("html/diversificarea_" + itemId + ".html");
		     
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
