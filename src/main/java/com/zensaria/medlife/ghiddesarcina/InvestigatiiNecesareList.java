/*
 * Shows a fixed menu of four entries, an introduction and three trimesters. Tapping an entry opens
 * InvestigatiiNecesareListItems and passes that entry's getId() value as the "typeId" extra. The
 * next screen treats 0 as the introduction and 1 to 3 as trimesters. onStart and onStop report the
 * screen to EasyTracker. The back, menu-key and footer handlers either close this screen with the
 * reverse animation or return to MainActivity.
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

public class InvestigatiiNecesareList extends Common {
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investigatii_necesare_list);
        // configure intent translation
 		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
        // start font configuration
        Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
        
        TextView intentTitle = (TextView)findViewById(R.id.lblTitleMain);
        intentTitle.setText("INVESTIGATII");
        intentTitle.setTypeface(typeFaceBold);
        // Build listview
        ListView listview = (ListView)findViewById(R.id.lstViewInvestigatiiList);
        
        // Declared final so the anonymous click listener below can read it. The order of the
        // entries must match the adapter rows, because a clicked position indexes this array
        // directly.
        final ListViewText[] listViewData = {
        		new ListViewText("Introducere",0),
        		new ListViewText("Trimestrul I",1),
        		new ListViewText("Trimestrul II",2),
        			new ListViewText("Trimestrul III",3)
        };

        ListViewTextAdapter adapter = new ListViewTextAdapter(this, R.layout.layout_list_item, listViewData);
        listview.setAdapter(adapter);
        
		AdapterView.OnItemClickListener  listListener = new AdapterView.OnItemClickListener(){
        	@Override
        	public void onItemClick(AdapterView<?> a, View v, int position, long id) { 
                // Here position 0 is "Introducere" and position 3 is "Trimestrul III". The item is
                // taken from the local array, not from the adapter.
                ListViewText tmp =listViewData[position];
                Intent investigatiiNecesareIntent = new Intent(InvestigatiiNecesareList.this,InvestigatiiNecesareListItems.class);
	      		 // The receiving screen reads this with getInt("typeId"), so the value must stay
	      		 // an int for the lookup to find it.
	      		 investigatiiNecesareIntent.putExtra("typeId", tmp.getId());
	      		InvestigatiiNecesareList.this.startActivity(investigatiiNecesareIntent);
        	}
        };
       
        listview.setOnItemClickListener(listListener);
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
	
   	public void goBack(View view) {
		// Back handling runs first, then overridePendingTransition swaps in the reverse animation
		// for the closing screen, and finish() ends this activity.
		super.onBackPressed();
		// pending animation translation
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		finish();
    }    
	
	public void onBackPressed() {
		super.onBackPressed();
		// pending animation translation
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
    	finish();
	}
	
	/**
	 * The hardware MENU key acts as a "home" button. It leaves this screen and starts MainActivity
	 * with FLAG_ACTIVITY_CLEAR_TOP, which removes any activities above an existing MainActivity in
	 * the task. Returning true consumes the key; every other key goes to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	       if (keyCode == KeyEvent.KEYCODE_MENU) {
	           super.onBackPressed();
				// pending animation translation
				overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
	           Intent intent = new Intent(this, MainActivity.class);
		       intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		       startActivity(intent);
		       finish();
	           return true;
	       }
	       else
	       {
	           return super.onKeyDown(keyCode, event);
	       }
	}

	// FOOTER MENU implementation
	public void showInvestigatiiNecesareIntent(View view){
		// The footer button for this same section does not start a new copy of itself; it closes
		// the current screen the same way as goBack.
		super.onBackPressed();
		// pending animation translation
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		finish();
    }
	/**
	 * Starts the other section on top of this screen and leaves this screen in the back stack.
	 */
	public void showSarcinaSaptamaniIntent(View view){
		 Intent sarcinaSaptamaniIntent = new Intent(this,SarcinaSaptamani.class);
		this.startActivity(sarcinaSaptamaniIntent);
    }
	/**
	 * The reverse animation is set before the home activity starts. finish() then removes this
	 * screen, so Back from home does not return here.
	 */
	public void showHomeIntent(View view){
		// pending animation translation
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		Intent intent = new Intent(this, MainActivity.class);
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(intent);
	    finish();
    }
	public void showJurnalSarcinaIntent(View view){
		 Intent jurnalSarcinaIntent = new Intent(this,JurnalSarcina.class);
		this.startActivity(jurnalSarcinaIntent);
    }
	
	public void showChecklistBagajIntent(View view){
		 Intent checklistBagajIntent = new Intent(this,ChecklistBagaj.class);
		this.startActivity(checklistBagajIntent);
    }
	// END FOOTER MENU implementation
 
}
