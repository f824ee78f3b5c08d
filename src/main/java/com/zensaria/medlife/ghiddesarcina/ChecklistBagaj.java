/*
 * Entry screen for the baggage checklist. It shows a one-row list whose tap opens
 * ChecklistBagajList, plus a text view in the regular font. onCreate sets the title and fonts, and
 * EasyTracker is told when the screen starts and stops. The back, menu-key and home handlers leave
 * the screen the same way the other guide screens do. The navigation handlers start the other
 * guide screens, except the one for this screen, which has an empty body.
 */
package com.zensaria.medlife.ghiddesarcina;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.MainActivity;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.ListViewTextAdapter;
import com.zensaria.medlife.listviews.ListViewText;
import com.google.analytics.tracking.android.EasyTracker;

public class ChecklistBagaj extends Common {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_checklist_bagaj);
	    overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
	    
	    //get fonts
	    Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
	    Typeface typeFaceRegular = Typeface.createFromAsset(getAssets(),"fonts/opensans_regular.ttf");
	    
	    //Change the font for intent title
	    TextView intentTitle = (TextView)findViewById(R.id.lblTitleMain);
	    intentTitle.setText("CHECKLIST BAGAJ");
	    intentTitle.setTypeface(typeFaceBold);
	    
	    //Change the font for bagaj
	    TextView txtBagaj = (TextView)findViewById(R.id.txtBagaj);
	    txtBagaj.setTypeface(typeFaceRegular);
	    // setTextSize with a single argument is measured in scaled pixels, so this text is 12sp.
	    txtBagaj.setTextSize(12);
	    
	    ListView listview = (ListView) findViewById(R.id.lstViewChecklistBagaj);
	    // The list holds exactly one entry, with id 1, so every tap lands on position 0.
	    ListViewText[] listViewData = new ListViewText[] { 
	    	    new ListViewText("Checklist bagaj", 1)
	    };
	    ListViewTextAdapter adapter = new ListViewTextAdapter(this,R.layout.layout_list_item,listViewData);
        listview.setAdapter(adapter);
	    // Any row tap opens the checklist items screen. Position and id are ignored because there
	    // is only one row.
	    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            	//Show the checklist list
        	    Intent listaCheckList = new Intent(ChecklistBagaj.this, ChecklistBagajList.class);
        	    startActivity(listaCheckList);
            }
		 });
	}
	
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
    }

	@Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
	
	@Override
	public void goBack(View view) {
	    // goBack, onBackPressed and the menu-key path all call super.onBackPressed, apply the
	    // back-leave animation and finish the screen.
	    super.onBackPressed();
	    overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
	    finish();
	}
	
	@Override
    public void onBackPressed() {
	    super.onBackPressed();
	    overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
	    finish();
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {    

	    if (keyCode ==KeyEvent.KEYCODE_MENU) {
	    	// super.onBackPressed runs before MainActivity is started with CLEAR_TOP, so this
	    	// screen is finished and the home screen comes forward with everything above it
	    	// removed.
	    	super.onBackPressed();
	    	overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
	    	Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
	    	return true;
	    }

	    return super.onKeyDown(keyCode, event);
	}
	
	/*
	 *  Move to:
	 *  - investigatii necesare
	 *  - sarcina pe saptamana 
	 */
	
	public void showInvestigatiiNecesareIntent(View view) { 
	    Intent investigatiiNecesareIntent = new Intent(this, InvestigatiiNecesare.class);
	    startActivity(investigatiiNecesareIntent);
	}
	
	public void showSarcinaSaptamaniIntent(View view) {  
	    Intent sarcinaSaptamaniIntent = new Intent(this, SarcinaSaptamani.class);
	    startActivity(sarcinaSaptamaniIntent);
	}
	
	@Override
	public void showHomeIntent(View view) { 
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
	    Intent intent = new Intent(this, MainActivity.class);
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(intent);
	    finish();
	}
	
	public void showJurnalSarcinaIntent(View view) {
	    Intent jurnalSarcinaIntent = new Intent(this, JurnalSarcina.class);
	    startActivity(jurnalSarcinaIntent);
	}
	
	/**
	 * Has no body, so calling this handler keeps the user on the current screen.
	 */
	public void showChecklistBagajIntent(View view) {
	    
	}
	
}
