package com.zensaria.medlife.noutati;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;
import com.zensaria.medlife.jsondata.MedLifeJSONParser;

import org.json.JSONException;
import org.json.JSONObject;

public class NoutatiNotificare extends Common {
	
	/**
	 * Application context, used later for the Toast shown when the device cannot place calls.
	 */
	public Context myContext = null;
	public String idNoutate;
	public TextView intentSubTitle, newsData;
	private RelativeLayout overAll; 
	private static final String TAG_NEWS_NAME = "newsName";
	private static final String TAG_NEWS_PHONE = "newsPhone";
	private static final String TAG_NEWS_URL = "newsUrl";
	private static final String TAG_NEWS_DESC = "newsDesc";
	private static final String TAG_NEWS_DATA = "newsData";
	private static final String TAG_NEWS = "detalii";
	public Typeface typeFaceBold, typeFaceBoldCondensed;
	/**
	 * Written on the background thread in doInBackground and read on the UI thread in
	 * onPostExecute. It stays null when the response is null, empty or cannot be parsed, and
	 * onPostExecute treats null as the case for leaving this screen.
	 */
	public JSONObject json = null;
	public WebView webDetail;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noutati_notificare);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		myContext=this.getApplicationContext();
		
		Bundle extras = getIntent().getExtras(); 
		if (extras != null) {
			idNoutate = extras.getString("idNoutate");
		}else{
			idNoutate = "0";
		}
		typeFaceBold=Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
		typeFaceBoldCondensed=Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
		TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
		intentTitle.setText("NOUTATI SANUSCARE");
		intentTitle.setTypeface(typeFaceBold);
		
		intentSubTitle = (TextView) findViewById(R.id.intentTitle);
		intentSubTitle.setTypeface(typeFaceBoldCondensed);
		
		newsData = (TextView) findViewById(R.id.txtData);
		newsData.setTypeface(typeFaceBoldCondensed);
		
		webDetail = (WebView)  findViewById(R.id.webDetails);
			
		TextView txtOverlay = (TextView) findViewById(R.id.txtOverlay);
		txtOverlay.setText("TREBUIE SA FII CONECTAT LA INTERNET");
		txtOverlay.setTextSize(16);
		txtOverlay.setTypeface(typeFaceBold);
				
		overAll = (RelativeLayout) findViewById(R.id.overAll);
		// When offline, the overlay with the connection message stays visible and no request is
		// made; nothing in this activity starts the fetch later.
		if (isNetworkAvailable()) {
			new updateLatestNews().execute("");
		}else{
			overAll.setVisibility(View.VISIBLE);
		}
	}
	
	// get news JSON
	private class updateLatestNews extends AsyncTask<String, Void, String> {
			/**
			 * Connectivity is checked again because it may have changed since onCreate. The
			 * returned "OK" is not used; onPostExecute looks only at whether json was set.
			 */
			protected String doInBackground(String...strings) {
				if (isNetworkAvailable()) {
				// Creating JSON Parser instance
				MedLifeJSONParser jsonNewsParser = new MedLifeJSONParser();
				// getting JSON string from URL
				JSONObject jsonObj = jsonNewsParser.getJSONFromUrl("https://app.sanuscare.example/?obj=news&method=get-noutate&id="+idNoutate);
				// A null or empty response leaves json null, which sends the user back to Noutati.
				if (jsonObj != null && jsonObj.length() > 0) {
					try {
						JSONObject newsDetails = jsonObj.getJSONObject(TAG_NEWS);
						if(newsDetails != null){
							json = newsDetails;
						}else{
							Intent goHome = new Intent(NoutatiNotificare.this, Noutati.class);
							startActivity(goHome);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				}
				return "OK";
			}
			@Override
			protected void onPostExecute(String success) {
		    	// Hides the overlay that onPreExecute showed, before either rendering or leaving.
		    	overAll.setVisibility(View.INVISIBLE);
				if(json != null){
					try {
						String nwsUrl = json.getString(TAG_NEWS_URL);
						String nwsPhone = json.getString(TAG_NEWS_PHONE);
						final String nwsName = json.getString(TAG_NEWS_NAME);
						intentSubTitle.setText(nwsName);
						// Removes a midnight time part, so a value ending in " 00:00:00" shows
						// only the date, while any other time is kept.
						newsData.setText(json.getString(TAG_NEWS_DATA).replace(" 00:00:00", ""));
												
						// The tablet resource flag raises the body and link text from 12px to
						// 18px.
						String textSize = "12px";
						if(getResources().getBoolean(R.bool.isTablet)){
							textSize = "18px";
						}
						// The @font-face rules point at the bundled Open Sans files, so the
						// description uses the same font family as the native labels, with bold
						// tags mapped to the bold file.
						String stylePart = "@font-face { \n" +
							    "    font-family: 'OpenSansRegular'; \n" +
							    "    src: url('file:///android_asset/fonts/opensans_regular.ttf'); \n" +
							"}" +
							"@font-face { \n" +
							    "    font-family: 'OpenSansBold'; \n" +
							    "    src: url('file:///android_asset/fonts/opensans_bold.ttf'); \n" +
							"}" +
							"body { font-family: 'OpenSansRegular'; font-size: " + textSize + "; margin: 0; padding: 0; } strong, b{font-family: 'OpenSansBold'; }";
						
						
						String bodyWeb = "<html><head><style>" + stylePart + "</style></head>"
								+ "<body>" + json.getString(TAG_NEWS_DESC).replace("\r\n", "<br /><br />");
						
						// The external-link paragraph is added only when newsUrl is not empty.
						if(!json.getString(TAG_NEWS_URL).equals("")){
							bodyWeb += "<p><a href=\"" + json.getString(TAG_NEWS_URL) + "\" style=\"text-decoration: none; display:inline-block; padding: 7px 0; color:blue; font-size: " + textSize + ";\">vezi stirea pe sanuscare.example</a></p>";
						}
						bodyWeb += "<p><a href=\"inapp://mail\" style=\"text-decoration: none; display:inline-block; padding: 7px 0; width: 100%; text-align: center; color:white; background: #0072ad;font-size: 18px; fond-weight: bold;\">TRIMITE PE MAIL</a></p>";
						// A phone value of "-" means there is no number, so the call button is
						// left out.
						if(!nwsPhone.equals("-")){
							bodyWeb += "<p><a href=\"inapp://call\" style=\"text-decoration: none; display:inline-block; padding: 7px 0; width: 100%; text-align: center; color:white; background: #0072ad;font-size: 18px; fond-weight: bold;\">SUNA PENTRU DETALII</a></p>";
						}
						bodyWeb += "</body></html>";
						webDetail.loadDataWithBaseURL(null, bodyWeb, "text/html", "utf-8", null);
												
						webDetail.setWebViewClient(new WebViewClient() {					
							@Override
							public boolean shouldOverrideUrlLoading(WebView view, String url){
								if(url.equals("inapp://mail")){
									Intent mailNews = new Intent(Intent.ACTION_SEND);
									mailNews.setType("message/rfc822");
									mailNews.putExtra(Intent.EXTRA_SUBJECT, nwsName);
									// The mail body holds the name, the URL and a sign-off as HTML
									// paragraphs, turned into styled text by Html.fromHtml.
									mailNews.putExtra(Intent.EXTRA_TEXT, Html.fromHtml( "<p>" +
											"&nbsp;" +
											"</p>" +
											"<p>" + 
											nwsName  +
											"</p>" +
											"<p>" +
											"&nbsp;" +
											"</p>" +
											"<p>" + 
											nwsUrl  +
											"</p>" +
											"<p>" +
											"&nbsp;" +
											"</p>" +
											"<p>" +
											"Trimis de pe Android<br />SanusCare" +
											"</p>" ));
									try{
										// The chooser is wrapped in a try so that a device with no
										// mail app gets a Toast instead of a crash.
										startActivity(Intent.createChooser(mailNews, "Trimite mail..."));
									}catch(ActivityNotFoundException e){
										Toast.makeText(NoutatiNotificare.this, "Nu exista nici un client de email instalat.", Toast.LENGTH_SHORT).show();
									}
								}else{
									if(url.equals("inapp://call")){
										TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
										int phoneType = tm.getPhoneType();
										// Devices without telephony get a Toast just below the
										// header. Its offset is the rounded header height plus 20,
										// so a 48.0 header gives 68.
										if(phoneType == TelephonyManager.PHONE_TYPE_NONE){
											int topOff = Math.round(getResources().getDimension(R.dimen.header_height));
											topOff = topOff + 20;
											Toast showMessage = Toast.makeText(myContext, "Acest device nu are functia de a suna", Toast.LENGTH_SHORT);
											showMessage.setGravity(Gravity.TOP, 0, topOff);
											showMessage.show();
										}else{
											// ACTION_CALL dials at once without a confirmation
											// step, and Android allows it only with the CALL_PHONE
											// permission.
											Intent callIntent = new Intent(Intent.ACTION_CALL);
											callIntent.setData(Uri.parse("tel:"+nwsPhone));
											startActivity(callIntent);
										}
									}else{
										Intent i = new Intent(Intent.ACTION_VIEW);
										i.setData(Uri.parse(url));
										try{
											startActivity(i);
										}catch(ActivityNotFoundException e){
											e.printStackTrace();
										}
									}
								}
								return true;
						    }
						});
				}catch (JSONException e) {
					// A missing field throws before anything is loaded, so the user is sent to
					// Noutati and this activity closes.
					e.printStackTrace();
					Intent goHome = new Intent(NoutatiNotificare.this, Noutati.class);
					startActivity(goHome);
					NoutatiNotificare.this.finish();
				}
				}else{
					Intent goHome = new Intent(NoutatiNotificare.this, Noutati.class);
					startActivity(goHome);
					NoutatiNotificare.this.finish();
				}
			}
			protected void onProgressUpdate(Void... nos) {}
			@Override
			protected void onPreExecute() {
		    	overAll.setVisibility(View.VISIBLE);
			}
	}
	/**
	 * Returns true only when there is an active network and it reports itself connected.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    if (activeNetworkInfo != null){
	    	if(activeNetworkInfo.isConnected()){
	    		return true;	
	    	}else{
	    		return false;
	    	}
	    }else{
	    	return false;
	    }
	}
	
}// !! END Activity
