package com.zensaria.medlife.noutati;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.MainActivity;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.ListViewNoutateAdapter;
import com.zensaria.medlife.jsondata.MedLifeJSONParser;
import com.zensaria.medlife.listviews.ListViewNoutate;
import com.zensaria.medlife.sqlite.MedLifeTblNews;
import com.zensaria.medlife.sqlite.MedLifeTblNewsDataSource;
import com.zensaria.medlife.sqlite.MedLifeTblSettings;
import com.zensaria.medlife.sqlite.MedLifeTblSettingsDataSource;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the cached news from SQLite at once, then refreshes the table from the web in the
 * background when a connection exists and redraws the list.
 */
public class Noutati extends Common {

	// controls declaration
	private ListView listview;
	private RelativeLayout overAll;
	
	// set once the news were refreshed from the web, reset after the list is updated
	private static boolean noResume = false;
	
	// the hashmap representing the months
	private static final Map<String, String> listMonths = new HashMap<String, String>();
	
	// the news list, filled from the database
	public static List<MedLifeTblNews> listNews = new ArrayList<MedLifeTblNews>();	

	// declare the JSON Array to be used later
	JSONArray newsList = null;
	
	// declare the database objects
	MedLifeTblNewsDataSource newsDataObj;
	
	// defining tags to be used to get information from the json string retrieved from the web
	private static final String TAG_NEWS = "latestnews";
	/**
	 * Every key below is read with getString, so a row missing any of them throws JSONException
	 * and the rest of the array is skipped.
	 */
	private static final String TAG_ID = "newsId";
	private static final String TAG_NEWS_NAME = "newsName";
	private static final String TAG_NEWS_DESC = "newsDesc";
	private static final String TAG_NEWS_URL  = "newsUrl";
	private static final String TAG_NEWS_DATA  = "newsData";
	private static final String TAG_NEWS_PHOTO  = "newsPhoto";
	private static final String TAG_NEWS_TYPE  = "newsType";
	private static final String TAG_NEWS_SEEN  = "newsSeen";
	private static final String TAG_NEWS_SHORT  = "newsShort";
	private static final String TAG_NEWS_PHONE  = "newsPhone";
	private static final String TAG_NEWS_ORDER = "newsOrder";	
 
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noutati);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		
		// get a hold of the constant text and change the text and font
		Typeface typeFaceBold =Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
		TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
		intentTitle.setText("NOUTATI SANOVA");
		intentTitle.setTypeface(typeFaceBold);

		TextView txtOverlay = (TextView) findViewById(R.id.txtOverlay);
		txtOverlay.setText("VA RUGAM SA ASTEPTATI");
		txtOverlay.setTextSize(16);
		txtOverlay.setTypeface(typeFaceBold);
		
		// get a hold of the database table
		newsDataObj = new MedLifeTblNewsDataSource(getApplicationContext());
    	newsDataObj.open();
		// The "1000" argument is passed as a string to getAllNews.
		listNews = newsDataObj.getAllNews("1000");
		newsDataObj.close();
		
		// get a hold of the listview and the relative layout
		listview = (ListView) findViewById(R.id.lstViewNoutati);
		overAll = (RelativeLayout) findViewById(R.id.overAll);
		
		// fill the month abbreviations		
        listMonths.put("01", "IAN");
        listMonths.put("02", "FEB");
        listMonths.put("03", "MAR");
        listMonths.put("04", "APR");
        listMonths.put("05", "MAI");
        listMonths.put("06", "IUN");
        listMonths.put("07", "IUL");
        listMonths.put("08", "AUG");
        listMonths.put("09", "SEP");
        listMonths.put("10", "OCT");
        listMonths.put("11", "NOI");
        listMonths.put("12", "DEC");
        
		// update the list from the SQLITE data
		updateAdaperList();
		
		// refresh the news from the web when a connection is available
		if (isNetworkAvailable()) {
			new updateLatestNews().execute("");
		}		
	}
		
	// report the activity start to App Analytics
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	// report the activity stop to App Analytics
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	// called when the back button is clicked in the UI
	@Override
	public void goBack(View view) {
	    // Back from the toolbar, the device key and the menu key all run the same steps: the back
	    // transition, then MainActivity with CLEAR_TOP so the activities above it are removed,
	    // then finish.
	    super.onBackPressed();
	    overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
	    Intent intent = new Intent(this, MainActivity.class);
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(intent);
		finish();
	}
	
	// called when the back button on the device is clicked
	@Override 
	public void onBackPressed() {
	    super.onBackPressed();
	    overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
	    Intent intent = new Intent(this, MainActivity.class);
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(intent);
		finish();
	}
	
	// read the menu button for a back behaviour
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
    	boolean bRes = false;
    	
    	// check to see if the menu button has been pressed, otherwise call the Common.java
        if (keyCode == KeyEvent.KEYCODE_MENU) {
	        super.onBackPressed();
	        overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		    Intent intent = new Intent(this, MainActivity.class);
		    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    startActivity(intent);
	    	finish();
	        
	        bRes = true;
        }
        else {
        	bRes = super.onKeyDown(keyCode, event);
        }
        
        return bRes;
    }	
	
	// take care of network connection check
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // Null when no network is active, which counts as offline.
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Binds listNews to the ListView; on an empty list it returns and leaves any adapter and click
	 * listener from before in place.
	 */
	public void updateAdaperList() {
		
		// nothing to show
		if (listNews.isEmpty()) {
			return;
		}
		
		// Need to create the array of Object, same size as the official array
        final ListViewNoutate[] listViewData = new ListViewNoutate[listNews.size()];
        
        // read the list into the listviewdata array
        for (int i = 0; i < listNews.size(); i++) {
                MedLifeTblNews itemNews = listNews.get(i);
        		// The date is expected as "yyyy-MM-dd 00:00:00"; after the suffix is cut it splits
        		// into year, month and day, e.g. "2014-03-07" gives day "07", month "MAR", year
        		// "2014". A value with fewer than two dashes throws
        		// ArrayIndexOutOfBoundsException.
        		String[] separated = itemNews.getNewsData().replace(" 00:00:00", "").split("-");
        		
                // The id is a long cast to int, and NoutatiDetalii reads it back with getInt.
                listViewData[i] = new ListViewNoutate(itemNews.getNewsName(), itemNews.getNewsShort(), separated[2], listMonths.get(separated[1]), separated[0], itemNews.getNewsType(), (int) itemNews.getNewsId());
        }
        
        // Create the adapter and set them to the list view
        ListViewNoutateAdapter adapter = new ListViewNoutateAdapter(this, R.layout.layout_list_item_noutate, listViewData);
        listview.setAdapter(adapter);
        
        // listview item selected call corresponding activity
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
        	@Override
            public void onItemClick(AdapterView<?> parent, final View view,
                int position, long id) {
                // The array is final and captured by the listener, so the position maps to the
                // item built in this pass.
                final ListViewNoutate itemTemp = listViewData[position];
                Intent intentNoutatiDetalii = new Intent(Noutati.this, NoutatiDetalii.class);
            	intentNoutatiDetalii.putExtra("idNoutate", itemTemp.getId());
            	Noutati.this.startActivity(intentNoutatiDetalii);
            }

        });
		
	}
	
	@Override
	public void showNewsIntent(View view) { 
		
	}
	
	// this is the AsyncTask to retrieve data from the web
	private class updateLatestNews extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// Replaces the data source opened in onCreate and closes it at the end, on the
			// background thread.
			newsDataObj = new MedLifeTblNewsDataSource(getApplicationContext());
	    	newsDataObj.open();
			
	    	if (isNetworkAvailable()) {
		    	if (!noResume) {
		    		MedLifeTblSettingsDataSource dataSettings = new MedLifeTblSettingsDataSource(getApplicationContext());
		    		dataSettings.open();
		    		dataSettings.populateTable();
		    		
		    		// get(0) expects both settings rows to exist; populateTable runs first for
		    		// that reason.
		    		MedLifeTblSettings US_email = dataSettings.getSettingByKey("US_email").get(0);
		    		MedLifeTblSettings US_sex = dataSettings.getSettingByKey("US_sex").get(0);
		    		
		    		dataSettings.close();
		    		
		    		String sex;
		    		// With an e-mail set, the stored sex is sent as it is; without one, anything
		    		// but "1" becomes "2".
		    		if (!US_email.getSettings_value().equals(""))
		    			sex = US_sex.getSettings_value();
		    		else if (US_sex.getSettings_value().equals("1"))
		    			sex = "1";
		    		else
		    			sex = "2";
		    		
		    		MedLifeJSONParser jsonNewsParser = new MedLifeJSONParser();
		    		JSONObject json = jsonNewsParser.getJSONFromUrl("https://app.sanova.example/?obj=news&method=list-android-new&sex="+sex);
		    		
		    		// insert new data in SqLite Database if there is something to insert
		    		if (json != null && json.length() > 0) {
		    			// we need to first delete all rows in the table
		    			newsDataObj.deleteAllNews();
		    			
		    			try {
		    				// A JSONException part way through leaves the rows inserted so far;
		    				// the table was already emptied, so the rest are lost until the next
		    				// refresh.
		    				newsList = json.getJSONArray(TAG_NEWS);
		    				
		    				// looping through all news
		    				for (int i = 0; i < newsList.length(); i++) {
		    					JSONObject newsRow = newsList.getJSONObject(i);
	        
		    					// storing each json item in variable
		    					String newsId = newsRow.getString(TAG_ID);
		    					String newsName = newsRow.getString(TAG_NEWS_NAME);
	    						String newsDesc = newsRow.getString(TAG_NEWS_DESC);
	    						String newsPhoto = newsRow.getString(TAG_NEWS_PHOTO);
	    						String newsSeen = newsRow.getString(TAG_NEWS_SEEN);
	    						String newsShort = newsRow.getString(TAG_NEWS_SHORT);
	    						String newsData = newsRow.getString(TAG_NEWS_DATA);
	    						String newsOrder = newsRow.getString(TAG_NEWS_ORDER);
	    						String newsUrl = newsRow.getString(TAG_NEWS_URL);
	    						String newsPhone = newsRow.getString(TAG_NEWS_PHONE);
	    						String newsType = newsRow.getString(TAG_NEWS_TYPE);
	    						
		    					// Long.valueOf throws NumberFormatException on non-numeric id,
		    					// seen or order values, and the catch does not handle it.
		    					newsDataObj.createNews(Long.valueOf(newsId), newsName, newsDesc, newsPhoto, Long.valueOf(newsSeen), newsShort, newsData, Long.valueOf(newsOrder), newsUrl, newsPhone, newsType);
		    				}
		    				
		    			} catch (JSONException e) {
		    				e.printStackTrace();
		    			}
		    			
		    			// populate the main list
		    			listNews = newsDataObj.getAllNews("1000");
		    			noResume = true;
		    		}
		    	}
	    	}
			newsDataObj.close();
		
			return "OK";
		}
 
		@Override
		protected void onProgressUpdate(Void... items) {
		}
 
		@Override
        protected void onPreExecute() {
			// The overlay covers the list and the list stops taking taps until the download ends.
			listview.setClickable(false);
			overAll.setVisibility(View.VISIBLE);
        }
 
        @Override
        protected void onPostExecute(String result) {
        	updateAdaperList();
        	overAll.setVisibility(View.INVISIBLE);
        	listview.setClickable(true);
        	noResume = false;
        }		
	}
}
