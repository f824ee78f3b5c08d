/*
 * Reads the int "itemId" extra and loads the matching HTML asset. It replaces two placeholder
 * tokens with font sizes chosen by the isTablet boolean resource, then shows the result in a
 * WebView. If reading fails, the page is loaded empty.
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

public class SfaturiNouNascutiDetalii extends Common
{
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        
        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
        
        Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
        
        Bundle data = getIntent().getExtras();
        // Defaults to 0 when there are no extras. Bundle.getInt also returns 0 for a missing key,
        // so both cases show sfaturi_0.html.
        int itemId = 0;
        
        if (data != null)
        	itemId = data.getInt("itemId");
        
        TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
        intentTitle.setText("SFATURI UTILE");
        intentTitle.setTypeface(typeFaceBold);
        
        WebView webDetail = (WebView) findViewById(R.id.webDetails);
        
        String webBody = "";
        AssetManager am = getApplicationContext().getAssets();
        
        try
        {
        	// The asset path comes straight from itemId, so itemId 3 opens "html/sfaturi_3.html".
        	InputStream is = am.open("html/sfaturi_"+String.valueOf(itemId)+".html");
        	BufferedReader r = new BufferedReader(new InputStreamReader(is));
        	
        	StringBuilder total = new StringBuilder();
        	
            // readLine drops the line terminators, so the lines are joined with nothing between
            // them. Words split across two lines in the asset will run together unless the markup
            // supplies spacing.
            for (String line; (line = r.readLine()) != null; )
                total.append(line);
            r.close();
            
            // Tablets get 22px for the REPLACE_FSB token and 18px for REPLACE_FS. Other devices
            // get 16px and 12px. replace swaps every occurrence of each token.
            if (getResources().getBoolean(R.bool.isTablet))
            {
            	webBody = total.toString().replace("#####REPLACE_FSB#####", "22px");
            	webBody = webBody.replace("#####REPLACE_FS#####", "18px");
            }
            else
            {
            	webBody = total.toString().replace("#####REPLACE_FSB#####", "16px");
            	webBody = webBody.replace("#####REPLACE_FS#####", "12px");
            }
        }
		catch (IOException e)
		{
			// If the asset is missing or unreadable, webBody stays "" and the WebView shows an
			// empty page.
			e.printStackTrace();
		}
        
        // The page is passed as a string with a null base URL, so nothing is fetched from a base
        // location.
        webDetail.loadDataWithBaseURL(null, webBody, "text/html", "UTF-8", null);
    }
}
