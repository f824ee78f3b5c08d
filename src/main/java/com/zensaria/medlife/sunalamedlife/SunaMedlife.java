/*
 * Shows a list of phone lines and places a call to the line that is tapped. Each row is built with
 * a label and an integer id. The click listener first checks whether the device has a phone radio.
 * If it has none, a toast is shown below the header. Otherwise the row's id is mapped through the
 * switch to a tel: URI, and an ACTION_CALL intent is started with it.
 */
package com.zensaria.medlife.sunalamedlife;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.ListViewTextAdapter;
import com.zensaria.medlife.listviews.ListViewText;

public class SunaMedlife extends Common {
	
	/**
	 * Holds the application context. It is set in onCreate and used by the click listener to build
	 * the toast.
	 */
	public Context myContext = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_suna_medlife);
	    
	    // Animation
	    overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
	    myContext = this.getApplicationContext();
	    
	    // Fonturi
	    Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
	    
	    TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
	    intentTitle.setText("SUNA LA NOVACARE");
	    intentTitle.setTypeface(typeFaceBold);
	    
	    ListView listview = (ListView) findViewById(R.id.lstViewCall);
	    // The second argument is the id the switch below maps to a number. The first two rows both
	    // carry id 1, so both of them dial tel:0210001.
	    ListViewText[] listViewData = { new ListViewText("International - (02100) 00001",1),
	    							 new ListViewText("Bucuresti - (021) 0001",1),
	    							 new ListViewText("Arad - (0257) 001",3),
	    							 new ListViewText("Brasov - (0268) 001",2),
	    							 new ListViewText("Constanta - (0241) 001",7),
	    							 new ListViewText("Covasna - (0267) 000 001",8),
	    							 new ListViewText("Cluj - (0264) 001",11),
	    							 new ListViewText("Dolj - (0251) 001",12),
	    							 new ListViewText("Galati - (0236) 001",5),
	    							 new ListViewText("Hunedoara - (0700) 000 001",9),
	    							 new ListViewText("Iasi - (0232) 001",6),
	    							 new ListViewText("Mures - (0700) 000 002",10),
	    							 new ListViewText("Timis - (0256) 001",4)
	    							};
	    ListViewTextAdapter adapter = new ListViewTextAdapter(this, R.layout.layout_list_item_suna, listViewData);
	    listview.setAdapter(adapter);
	    
	    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	
	        	TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	        	// PHONE_TYPE_NONE means the device has no telephony radio, so no call can be
	        	// placed.
	        	if(tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
		    	   	// The toast is pushed down by the header height rounded to whole pixels, plus
		    	   	// 20 more. For example, a header of 56.4 px gives 56 + 20 = 76 px from the
		    	   	// top.
		    	   	int headerHeight = Math.round(getResources().getDimension(R.dimen.header_height));
		    	   	int headerMargin = 20;
		    	   	headerHeight = headerHeight + headerMargin;
		    	   	final Toast showMessage = Toast.makeText(myContext, "Acest device nu are functia de a suna", Toast.LENGTH_SHORT);
		    	   	showMessage.setGravity(Gravity.TOP, 0, headerHeight);
		    	   	showMessage.show();
		    	} else {
	        	
		            // Get the Item from ListView
		            ListViewTextAdapter adapter = (ListViewTextAdapter) parent.getAdapter();
		            // Reads the id of the tapped row's ListViewText, not the row's position in the
		            // list.
		            int item = adapter.getItem(position).getId();
		
		            // ACTION_CALL places the call directly, without stopping at the dialer first.
		            // It needs the CALL_PHONE permission.
		            Intent callIntent = new Intent(Intent.ACTION_CALL);
		            
		            // Each case sets the dial string for one id. A row's label and its case must
		            // be kept in step by hand: for example, Arad carries id 3, which dials
		            // tel:0257001.
		            switch (item) {
		            case 1:
		            	callIntent.setData(Uri.parse("tel:0210001"));
		                break;
		            case 2:
		            	callIntent.setData(Uri.parse("tel:0268001"));
		                break;
		            case 3:
		            	callIntent.setData(Uri.parse("tel:0257001"));
		                break;
		            case 4:
		            	callIntent.setData(Uri.parse("tel:0256001"));
		                break;
		            case 5:
		            	callIntent.setData(Uri.parse("tel:0236001"));
		                break;
		            case 6:
		            	callIntent.setData(Uri.parse("tel:0232001"));
		                break;
		            case 7:
		            	callIntent.setData(Uri.parse("tel:0241001"));
		                break;
		            case 8:
		            	callIntent.setData(Uri.parse("tel:0267000001"));
		                break;
		            case 9:
		            	callIntent.setData(Uri.parse("tel:0700000001"));
		                break;
		            case 10:
		            	callIntent.setData(Uri.parse("tel:0700000002"));
		                break;
		            case 11:
		            	callIntent.setData(Uri.parse("tel:0264001"));
		                break;
		            case 12:
		            	callIntent.setData(Uri.parse("tel:0251001"));
		                break;
		            }

		            startActivity(callIntent);
		    	}
	        }
	    });
	}
	
	/**
	 * Overrides Common's method with an empty body, so a call to it on this screen does nothing.
	 */
	@Override
	public void showCallMedlifeIntent(View view) {
		
	}
}
