/*
 * Loads the result for one request from the server and shows it as HTML in a WebView. onCreate
 * reads strCerere and the cnp, pin and card extras, then starts getDetalii only when a network is
 * connected. The background step posts these values with device details and stores the "raspuns"
 * string in strHTML. The UI-thread step then calls updateWeb, which renders strHTML or a
 * placeholder message, and hides the overAll overlay that onPreExecute made visible.
 */
package com.zensaria.medlife.contultau;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;
import com.zensaria.medlife.jsondata.MedLifeJSONParserArray;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class InvestigatiiLaboratorDetalii extends Common {
    //Date intent
    public String 	cnp=null,pin=null,card=null,strCerere=null,strHTML = null;
    public RelativeLayout overAll;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
        //Setare font
        Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");

        //GET DATA
        Bundle data 	= getIntent().getExtras();
        // With no extras at all, strCerere defaults to "" while the credentials default to null.
        // With extras but no "strCerere" key, getString gives null instead.
        strCerere  		= data !=null ? data.getString("strCerere") : "";
        cnp         	= data !=null ? data.getString("cnp") : null;
        pin				= data !=null ? data.getString("pin") : null;
        card			= data !=null ? data.getString("card") : null;

        overAll     = (RelativeLayout) findViewById(R.id.overAll);

        TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
        intentTitle.setText("REZULTAT");
        intentTitle.setTypeface(typeFaceBold);

        // When offline the task never starts, so updateWeb is never called and the WebView is left
        // unloaded.
        if(!isNetworkAvailable()){
            Toast t = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER,0,0);
            t.setText("Trebuie sa fi conectat la internet");

            t.show();

        }else{
            new getDetalii().execute("");
        }
    }

    private class getDetalii extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            // Building Parameters
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(9);

            nameValuePairs.add(new BasicNameValuePair("cnp", cnp));
            nameValuePairs.add(new BasicNameValuePair("card", card));
            nameValuePairs.add(new BasicNameValuePair("pin", pin));
            // This carries the request number passed in by the list screen's click handler.
            nameValuePairs.add(new BasicNameValuePair("cerere", strCerere));

            nameValuePairs.add(new BasicNameValuePair("deviceManufacturer", Build.MANUFACTURER.toUpperCase()));
            nameValuePairs.add(new BasicNameValuePair("deviceModel", Build.MODEL.toUpperCase()));
            nameValuePairs.add(new BasicNameValuePair("deviceRelease", Build.VERSION.RELEASE.toUpperCase()));
            nameValuePairs.add(new BasicNameValuePair("deviceDevice", "ANDROID"));
            nameValuePairs.add(new BasicNameValuePair("deviceW", String.valueOf(size.x)));
            nameValuePairs.add(new BasicNameValuePair("deviceH", String.valueOf(size.y)));

            JSONObject jsonObj = new MedLifeJSONParserArray().getJSONFromUrl("https://app.clinic-portal.example/index.php?obj=cont&method=investiglabdet", nameValuePairs);

            // A null or empty response leaves strHTML null, so the placeholder is shown.
            if(jsonObj!=null && jsonObj.length()>0) {
                try {
                    // getString throws if "raspuns" is absent; the catch then leaves strHTML null.
                    strHTML = jsonObj.getString("raspuns");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return "OK";
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after doInBackground, so strHTML is fully set before the
            // WebView reads it.
            updateWeb();
            overAll.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onPreExecute() {
            overAll.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    public void updateWeb(){
        WebView webDetail = (WebView)findViewById(R.id.webDetails);
        if(strHTML!=null){
            // With a null base URL, relative links in the server's HTML have no server address to
            // resolve against.
            webDetail.loadDataWithBaseURL(null, strHTML, "text/html", "utf-8", null);
        }else{
            webDetail.loadDataWithBaseURL(null, "<p><strong>Nu exista date disponibile in aceasta sectiune.</strong></p>", "text/html", "utf-8", null);
        }
    }
}
