/*
 * Shows one age-range feeding article. It reads the "itemId" extra set by Alimentatia and picks
 * the title from it. It then loads html/alimentatia_<itemId>.html from assets and fills the
 * font-size placeholders for tablet or phone. The page is shown in the WebView. Reading and
 * substitution follow the same steps as Alaptarea.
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

public class AlimentatiaDetalii extends Common {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);	
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
		
		Bundle extras = getIntent().getExtras();		
		// Bundle.getInt returns 0 when the key is absent from the extras, which selects the first
		// age range and its asset.
		int itemId = extras.getInt("itemId");
		
		TextView intentTitle = (TextView)findViewById(R.id.lblTitleMain);
		// Ids 0–5 map, in order, to the six rows listed in Alimentatia. Any other id leaves the
		// title text unchanged, while the asset lookup below still runs with that id.
		switch (itemId) {
			case 0:				
				intentTitle.setText("1-2 ANI");				
				break;				
			case 1:				
				intentTitle.setText("2-3 ANI");				
				break;				
			case 2:				
				intentTitle.setText("3-4 ANI");				
				break;				
			case 3:				
				intentTitle.setText("4-5 ANI");
				break;
			case 4:				
				intentTitle.setText("5-6 ANI");				
				break;				
			case 5:				
				intentTitle.setText("6-7 ANI");				
				break;			
		}
		
		intentTitle.setTypeface(typeFaceBold);
		
		WebView webDetail = (WebView) findViewById(R.id.webDetails);
		
		AssetManager assetManager = getApplicationContext().getAssets();
		
		String webBody = "";
		
		try {
		    // The id goes straight into the file name; for example, itemId 4 reads
		    // html/alimentatia_4.html. A missing file ends in the IOException branch, leaving an
		    // empty page.
		    InputStream ims = assetManager.open("html/alimentatia_" + itemId + ".html");
		     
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
