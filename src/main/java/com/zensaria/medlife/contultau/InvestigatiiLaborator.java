/*
 * Fetches a list of requests from the server and shows each one's date, medic and number in a
 * list; tapping a row opens the detail screen for that number. onCreate reads the cnp, pin and
 * card extras and, only when a network is connected, starts getIstoric. Its background step posts
 * those values plus device details and fills listViewData. Its UI-thread step then calls
 * updateAdaperList, which binds the list and sets the click handler. The overAll layout is shown
 * while the task runs and hidden once the list is bound.
 */
package com.zensaria.medlife.contultau;

import android.content.Context;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.ListViewInvestigatiiLaboratorAdapter;
import com.zensaria.medlife.jsondata.MedLifeJSONParserArray;
import com.zensaria.medlife.listviews.ListViewInvestigatiiLaborator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvestigatiiLaborator extends Common {
    //Date de logare
    public String 	cnp=null,pin=null,card=null;
    /**
     * Shown in onPreExecute and hidden in onPostExecute, so it stays visible for the whole network
     * call.
     */
    public RelativeLayout overAll;
    public ListViewInvestigatiiLaboratorAdapter adapter;
    /**
     * Filled on the background thread, then read on the UI thread after the task ends. Index 0
     * holds a title row whenever the response parses, so a size of 1 means the server sent no
     * entries.
     */
    List<ListViewInvestigatiiLaborator> listViewData = new ArrayList<ListViewInvestigatiiLaborator>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investigatii_laborator);
        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);

        //GET DATA
        Bundle data     = getIntent().getExtras();
        // Without extras these stay null, and the nulls are still sent as request values.
        cnp         	= data !=null ? data.getString("cnp") : null;
        pin				= data !=null ? data.getString("pin") : null;
        card			= data !=null ? data.getString("card") : null;

        //Setare font
        Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");

        TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
        intentTitle.setText("INV. LABORATOR");
        intentTitle.setTypeface(typeFaceBold);

        overAll     = (RelativeLayout) findViewById(R.id.overAll);


        // When offline the task never runs, so updateAdaperList is never called and the list gets
        // no adapter; only the toast appears.
        if(isNetworkAvailable()){
            new getIstoric().execute("");
        }else{
            Toast t = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER,0,0);
            t.setText("Trebuie sa fi conectat la internet");

            t.show();
        }
    }

    private class getIstoric extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            // The screen size is read here so it can be sent as deviceW and deviceH.
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            // Building Parameters
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(8);


            nameValuePairs.add(new BasicNameValuePair("cnp", cnp));
            nameValuePairs.add(new BasicNameValuePair("card", card));
            nameValuePairs.add(new BasicNameValuePair("pin", pin));

            // Device fields are uppercased before sending.
            nameValuePairs.add(new BasicNameValuePair("deviceManufacturer", Build.MANUFACTURER.toUpperCase()));
            nameValuePairs.add(new BasicNameValuePair("deviceModel", Build.MODEL.toUpperCase()));
            nameValuePairs.add(new BasicNameValuePair("deviceRelease", Build.VERSION.RELEASE.toUpperCase()));
            nameValuePairs.add(new BasicNameValuePair("deviceDevice", "ANDROID"));
            nameValuePairs.add(new BasicNameValuePair("deviceW", String.valueOf(size.x)));
            nameValuePairs.add(new BasicNameValuePair("deviceH", String.valueOf(size.y)));

            JSONObject jsonObj = new MedLifeJSONParserArray().getJSONFromUrl("https://app.clinic-portal.example/index.php?obj=cont&method=investiglab", nameValuePairs);


            // A null or empty object leaves listViewData empty, which updateAdaperList turns into
            // the no-data row.
            if(jsonObj!=null && jsonObj.length()>0){
                try {
                    // getJSONArray throws if "raspuns" is missing or not an array; the outer catch
                    // then leaves the list empty.
                    JSONArray raspunsServer = jsonObj.getJSONArray("raspuns");

                    if(raspunsServer != null){
                        // The title row goes first, so n entries give n+1 rows; the size check in
                        // updateAdaperList relies on that count.
                        listViewData.add(new ListViewInvestigatiiLaborator(
                                "Lista investigatii",
                                "","",
                                true,
                                1,
                                ""));
                        for(int i = 0; i < raspunsServer.length(); i++){
                            try {
                                // Each entry has its own try, so an entry missing a field is
                                // skipped on its own. Example: with 3 entries where the second
                                // lacks medicTrimitator, the list gets the title row plus 2 entry
                                // rows.
                                JSONObject info = raspunsServer.getJSONObject(i);

                                // The first three arguments carry inline HTML markup; the last one
                                // keeps numarCerere without markup.
                                listViewData.add(new ListViewInvestigatiiLaborator(
                                        "<strong>Data: </strong> <font color=#aeafaf>" + info.getString("dataCerere") + "</font>",
                                        "<strong>Medic: </strong> <font color=#3577b3>" + info.getString("medicTrimitator") + "</font>",
                                        "<strong>Numar cerere: </strong> <font color=#3577b3>" + info.getString("numarCerere") + "</font>",
                                        false,
                                        1,
                                        info.getString("numarCerere")));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // onPostExecute ignores this value, so it runs the same way whether or not the request
            // succeeded.
            return "OK";
        }

        @Override
        protected void onPostExecute(String result) {
            // The list is bound before the overlay is hidden.
            updateAdaperList();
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

    /**
     * Returns true only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    //UPDATEUL LISTVIEW-ULUI
    public void updateAdaperList(){

        //Daca nu avem date!
        if(listViewData.size() <=1 ){
            // Covers both a failed request (size 0) and an empty array (title row only, size 1):
            // either way a single message row replaces the list.
            listViewData.clear();
            listViewData.add(new ListViewInvestigatiiLaborator("Nu exista date disponibile in aceasta sectiune.","","",true,1,""));
        }

        ListView listview = (ListView) findViewById(R.id.lstView);

        // A new adapter is built over the same list on each call.
        adapter = new ListViewInvestigatiiLaboratorAdapter(
                this,R.layout.layout_list_item_investigatii_laborator, listViewData,-1);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the title or no-data row also opens the detail screen, using that row's
                // last constructor argument, which is "".
                ListViewInvestigatiiLaborator item = adapter.getItem(position);

                Intent intentInv = new Intent(InvestigatiiLaborator.this, InvestigatiiLaboratorDetalii.class);
                intentInv.putExtra("cnp", cnp);
                intentInv.putExtra("pin", pin);
                intentInv.putExtra("card", card);
                // The detail screen sends this value to the server as "cerere".
                intentInv.putExtra("strCerere", item.getNrcerereBlank());

                startActivity(intentInv);


            }

        });

    }

}
