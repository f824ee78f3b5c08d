/*
 * Shows one web page whose address arrives in the launching intent's "urlToShow" extra. The
 * overAll overlay is made visible, the page is loaded into the wbMain WebView, and the overlay is
 * hidden once onPageFinished fires; with no address the activity plays its back animation and
 * closes at once.
 */
package com.zensaria.medlife;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

public class WebPage extends Common {

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_web_page);
			overridePendingTransition (R.anim.animation_enter, R.anim.animation_leave);
			Bundle extras = getIntent().getExtras();
			String urlToShow = null;
		    // getExtras returns null when the intent carries no extras, which leaves urlToShow
		    // null so the else branch below closes the activity.
		    if(extras !=null)
		    {
		        urlToShow = extras.getString("urlToShow");
		    }

		        final RelativeLayout	overAll = (RelativeLayout) findViewById(R.id.overAll); overAll.setVisibility(View.VISIBLE);
				// WebView
				if(urlToShow!=null){
					WebView webDetail = (WebView) findViewById(R.id.wbMain);
					webDetail.loadUrl(urlToShow);
					webDetail.setWebViewClient(new WebViewClient() {
						@Override
						public void onPageFinished(WebView view, String url) {
							overAll.setVisibility(View.INVISIBLE);
						}
						
					});	// webDetail.setWebViewClient
					
				}
				else
				{
					overridePendingTransition (R.anim.animation_back_enter, R.anim.animation_back_leave);
					finish();					
				}
		}
	}
