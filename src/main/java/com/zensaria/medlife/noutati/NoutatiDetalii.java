package com.zensaria.medlife.noutati;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;
import com.zensaria.medlife.sqlite.MedLifeTblNews;
import com.zensaria.medlife.sqlite.MedLifeTblNewsDataSource;

import java.util.List;

public class NoutatiDetalii extends Common {

	public Context myContext = null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noutati_detalii);	
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);

		// get a hold of the application context
		myContext = getApplicationContext();
		
	    // read the id of the selected news
	    Bundle data = getIntent().getExtras();
		// newsId stays 0 when the intent has no extras, and getInt also gives 0 when the key is
		// absent.
		int newsId = 0;
        if(data != null)
            newsId = data.getInt("idNoutate");
        
		// get a hold of the news database
		MedLifeTblNewsDataSource noutatiData = new MedLifeTblNewsDataSource(getApplicationContext());
		noutatiData.open();
		
		List<MedLifeTblNews> detaliiNewsList = noutatiData.getnewsDetails(newsId);
		noutatiData.close();
		
		// Takes the first row of the lookup, so the screen needs at least one stored row for the
		// id; get(0) on an empty list throws IndexOutOfBoundsException.
		final MedLifeTblNews detaliiNews = detaliiNewsList.get(0);
		
		Typeface typeFaceBold =Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
		Typeface typeFaceBoldCondensed =Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
				
		TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
		intentTitle.setText("NOUTATI SANOVA");
		intentTitle.setTypeface(typeFaceBold);
		
		TextView intentSubTitle = (TextView) findViewById(R.id.intentTitle);
		intentSubTitle.setText(detaliiNews.getNewsName());
		intentSubTitle.setTypeface(typeFaceBoldCondensed);
		
		TextView newsData = (TextView) findViewById(R.id.txtData);
		// A stored value ending in " 00:00:00" is shown without that time part; any other time of
		// day is left in the text.
		newsData.setText(detaliiNews.getNewsData().replace(" 00:00:00", ""));
		newsData.setTypeface(typeFaceBoldCondensed);
		
		// Tablets (R.bool.isTablet true) get 18px body text instead of 12px, and the same size is
		// reused for the news link below.
		String textSize =  "12px";
		if (getResources().getBoolean(R.bool.isTablet))
			textSize = "18px";
		
		String style = 
			"@font-face { \n" +
			"    font-family: 'OpenSansRegular'; \n" +
			"    src: url('file:///android_asset/fonts/opensans_regular.ttf'); \n" +
			"}" +
			"@font-face { \n" +
			"    font-family: 'OpenSansBold'; \n" +
			"    src: url('file:///android_asset/fonts/opensans_bold.ttf'); \n" +
 			"}" +
			"body { " +
			"font-family: 'OpenSansRegular'; font-size: " + textSize + "; margin: 0; padding: 0; }" +
			" strong, b{font-family: 'OpenSansBold'; }";
		
		// build the html page of the news
		String bodyWeb = "<html><head><style>" + style + "</style></head><body>";		
		// Each CRLF pair in the description becomes two line breaks, so every line break shows as
		// a paragraph gap.
		bodyWeb = bodyWeb + detaliiNews.getNewsDesc().replace("\r\n", "<br /><br />");

		// The link paragraph is added only when the stored URL is not empty.
		if (!detaliiNews.getNewsUrl().equals("")) {
			bodyWeb = bodyWeb + "<p><a href=\"" + detaliiNews.getNewsUrl() + "\" style=\"text-decoration: none; display:inline-block; padding: 7px 0; color:blue; font-size: " + textSize + ";" +"\">vezi stirea pe sanova.example</a></p>";
		}

		
		bodyWeb = bodyWeb + 
		"<p><a href=\"inapp://mail\" " +"style=\"text-decoration: none; display:inline-block; padding: 7px 0; width: 100%; text-align: center; color:white; background: #0072ad;font-size: 18px; fond-weight: bold;" +"\">TRIMITE PE MAIL</a></p>";
		
		// A phone value of "-" means the news has no number, so the call button is left out.
		if (!detaliiNews.getNewsPhone().equals("-")) {
			bodyWeb = bodyWeb + 
			"<p><a href=\"inapp://call\" " +"style=\"text-decoration: none; display:inline-block; padding: 7px 0; width: 100%; text-align: center; color:white; background: #0072ad;font-size: 18px; fond-weight: bold;" +"\">SUNA PENTRU DETALII" + "</a></p>";
		}
		
		bodyWeb = bodyWeb + "</body></html>";
		
		WebView webDetail = (WebView)findViewById(R.id.webDetails);
		webDetail.loadDataWithBaseURL(null, bodyWeb, "text/html", "utf-8", null);

	    //WebView Checks for InApp or Browse
		webDetail.setWebViewClient(new WebViewClient() {


	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) 
	        {

                // These string checks must match the hrefs written into the page above exactly, or
                // the tap falls through to the ACTION_VIEW branch.
                if(url.equals("inapp://mail"))
                {
                        Intent mail = new Intent(Intent.ACTION_SEND);
                        mail.setType("message/rfc822");
                        mail.putExtra(Intent.EXTRA_SUBJECT, detaliiNews.getNewsName());                     
                        mail.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<p>&nbsp;</p><p>" + detaliiNews.getNewsName() + "</p>" + "<p>&nbsp;</p><p>" + detaliiNews.getNewsUrl() + "</p><p>&nbsp;</p><p>Trimis de pe Android<br />Sanova</p>"));
                   
                    try {
                         // The chooser lets the user pick a mail app; when no app handles the
                         // intent, a short toast is shown instead.
                         startActivity(Intent.createChooser(mail, "Trimite mail..."));
                       } catch (ActivityNotFoundException ex) {
                           Toast.makeText(NoutatiDetalii.this, "Nu exista nici un client de email instalat.", Toast.LENGTH_SHORT).show();
                    }        
                }
                else if(url.equals("inapp://call"))
                {
                	TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);	
        			
	              	// PHONE_TYPE_NONE means the device has no telephony radio, so a toast placed
	              	// below the header (header height plus 20) replaces the call.
	              	if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
	        			
	    				// if not then display a message below the header
	    				int newsNotificationHeight = 20 + Math.round(getResources().getDimension(R.dimen.header_height));
	    				Toast toast = Toast.makeText(myContext, "Acest device nu are functia de a suna", Toast.LENGTH_SHORT);
	    				toast.setGravity(Gravity.TOP, 0, newsNotificationHeight);
	    				toast.show();
	            					
	    			}
	                else{
	                	// ACTION_CALL places the call directly instead of opening the dialer,
	                	// which the platform allows only with the CALL_PHONE permission.
	                	Intent callIntent = new Intent(Intent.ACTION_CALL);
	                	callIntent.setData(Uri.parse("tel:" + detaliiNews.getNewsPhone()));
	                    startActivity(callIntent);
	                }
                }
	            else 
	            {               
	            	Intent i = new Intent(Intent.ACTION_VIEW);
	            	i.setData(Uri.parse(url));
	            	try {
	            		startActivity(i);
	            	} catch (ActivityNotFoundException ex) {
	            		ex.printStackTrace();
	            	}
	            }
	            // Returning true for every URL stops the WebView from navigating itself, so each
	            // link leaves the page only through the intents above.
	            return true;
	        }
	    });
	}
}
