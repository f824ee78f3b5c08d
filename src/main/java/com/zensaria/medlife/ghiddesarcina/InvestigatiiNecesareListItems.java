/*
 * Shows one section of the pregnancy investigations: introduction text for typeId 0, or a list for
 * trimesters 1 to 3. The list comes from MedLifeTblInvestigatiiSarcinaDataSource, which is opened
 * before each query or update and closed right after. After every change the full list for typeId
 * is read again, passed to the adapter with setDATA and redrawn with notifyDataSetChanged. The
 * picker container is handed to the adapter. saveNewData then uses the adapter's last clicked item
 * and selected type to store either a date or a reminder date-time, and hides the container.
 */
package com.zensaria.medlife.ghiddesarcina;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.MainActivity;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.ListViewInvestigatiiSarcinaAdapter;
import com.zensaria.medlife.sqlite.MedLifeTblInvestigatiiSarcina;
import com.zensaria.medlife.sqlite.MedLifeTblInvestigatiiSarcinaDataSource;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.List;

public class InvestigatiiNecesareListItems extends Common {
	
	/**
	 * Cached result of the latest query for typeId; it is replaced after each update.
	 */
	private List<MedLifeTblInvestigatiiSarcina> listaInvestigatii = null;
	private ListViewInvestigatiiSarcinaAdapter adapter = null;
	/**
	 * Created only when typeId is not 0. Every later open/close pair reuses this one instance.
	 */
	private MedLifeTblInvestigatiiSarcinaDataSource  invObj =null;
	/**
	 * Holds the date and time pickers. It is shared with the adapter and hidden again by
	 * saveNewData and closeNewData.
	 */
	private RelativeLayout datePickerContainer;
	/**
	 * Set in onCreate. It stays 0 when no extras arrive; Bundle.getInt also returns 0 when the key
	 * is missing. It is reused for every reload.
	 */
	private int  typeId = -1;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investigatii_necesare_list_items);
     // configure intent translation
 		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
        // start font configuration
        Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
        
        TextView intentTitle = (TextView)findViewById(R.id.lblTitleMain);
        intentTitle.setTypeface(typeFaceBold);
        TextView txtInfo = (TextView)findViewById(R.id.txtInfo);
        txtInfo.setTypeface(typeFaceBold);
        
        
        ListView lstViewInvestigatiiListItems = (ListView)findViewById(R.id.lstViewInvestigatiiListItems);
        lstViewInvestigatiiListItems.setLongClickable(true);
        datePickerContainer = (RelativeLayout)findViewById(R.id.datePickerContainer);
        Bundle extras = getIntent().getExtras();
		 // With no extras at all, the screen falls back to the introduction.
		 if (extras != null)
			 typeId = extras.getInt("typeId"); 
		 else
			 typeId = 0;
		 // type 0 shows the introduction text instead of the list
		 if(typeId == 0)
		 {
			  txtInfo.setVisibility(View.VISIBLE);
			  lstViewInvestigatiiListItems.setVisibility(View.INVISIBLE);
			  intentTitle.setText("INTRODUCERE");
		 }
		 else{
			 txtInfo.setVisibility(View.INVISIBLE);
			 lstViewInvestigatiiListItems.setVisibility(View.VISIBLE);
			 // A value other than 1 to 3 keeps the layout's default title but still loads the list
			 // for that type.
			 switch(typeId)
			 {
			 case 1:
				 intentTitle.setText("TRIMESTRUL I");
				 break;
			 case 2:
				 intentTitle.setText("TRIMESTRUL II");
				 break;
			 case 3:
				 intentTitle.setText("TRIMESTRUL III");
				 break;
			 }
				// The data source is opened only long enough to read the list, then closed before
				// the adapter is built.
				invObj = new MedLifeTblInvestigatiiSarcinaDataSource(this);
				invObj.open();
				
				listaInvestigatii = invObj.getAllInvestigatiiSarcinaByType(typeId);
				invObj.close();

				// The adapter receives the picker container so its rows can work with the date and
				// time pickers that saveNewData later reads.
				adapter = new ListViewInvestigatiiSarcinaAdapter(this, R.layout.layout_list_item_investigatii, listaInvestigatii, datePickerContainer);
				lstViewInvestigatiiListItems.setAdapter(adapter);
				
				AdapterView.OnItemClickListener  listListenerItem = new AdapterView.OnItemClickListener(){
		        	@Override
		        	public void onItemClick(AdapterView<?> a, View v, int position, long id) { 
		                 
		                 MedLifeTblInvestigatiiSarcina item = adapter.getItem(position);
		           		
		                 // Only items whose note value is 0 react to a tap. They are marked active
		                 // by id, then the list is read again so the row shows its new state. Taps
		                 // on any other item do nothing.
		                 if(item.getInvestigatii_sarcina_note() ==0 )
		                 {
		                	 invObj.open();
		                	 invObj.updateInvestigatiiSarcinaActiv(String.valueOf(item.getInvestigatii_sarcina_id()));
		                	 listaInvestigatii = invObj.getAllInvestigatiiSarcinaByType(typeId);
		     				 invObj.close();
		                	 adapter.setDATA(listaInvestigatii);
		                	 adapter.notifyDataSetChanged();
		                }
		        	}
		        };
		       
		        lstViewInvestigatiiListItems.setOnItemClickListener(listListenerItem);
				
		 }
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
	
	public void saveNewData(View v)
	{
		// Uses the row the adapter recorded last, so this must run after a row interaction has set
		// it.
		MedLifeTblInvestigatiiSarcina itemSel = adapter.getItemLastClick();
		// The time picker is looked up inside the container, while the date picker is looked up in
		// the whole activity layout.
		TimePicker timePick =  (TimePicker)datePickerContainer.findViewById(R.id.timePick);
		DatePicker dpResult = (DatePicker)this.findViewById(R.id.dpResult);
		invObj.open(); 
		// Type 0 stores only a date at midnight, and any other type stores a reminder with the
		// picked time. DatePicker months start at 0, hence the +1: day 5 with getMonth() 2 gives
		// "5.3.<year> 00:00:00". The hour and minute are not zero-padded, so 9 and 5 become
		// "9:5:00".
		if(adapter.getTypeSelected() == 0 )
			invObj.updateInvestigatiiSarcinaData(String.valueOf(itemSel.getInvestigatii_sarcina_id()), String.valueOf(dpResult.getDayOfMonth()+"."+ (dpResult.getMonth() + 1) + "."+dpResult.getYear()+ " 00:00:00"));
		else
			invObj.updateInvestigatiiSarcinaMemento(String.valueOf(itemSel.getInvestigatii_sarcina_id()), String.valueOf(dpResult.getDayOfMonth()+"."+ (dpResult.getMonth() + 1) + "."+dpResult.getYear()+ " "+timePick.getCurrentHour() +":"+timePick.getCurrentMinute() +":00"));
		// The list is read again while the source is still open, so the adapter shows the saved
		// value.
		listaInvestigatii = invObj.getAllInvestigatiiSarcinaByType(typeId);
		invObj.close();
		
		adapter.setDATA(listaInvestigatii);
		adapter.notifyDataSetChanged();
		// Hiding the container ends the edit; closeNewData does the same without saving anything.
		datePickerContainer.setVisibility(View.INVISIBLE);
	}
	
	public void closeNewData(View v)
	{
		datePickerContainer.setVisibility(View.INVISIBLE);
	}
	
	public void goBack(View view) {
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
	 * The MENU key acts as a home shortcut, like on the list screen: it clears back to
	 * MainActivity and consumes the key.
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
		 // Starts InvestigatiiNecesare as a new activity on top of this screen.
		 Intent investigatiiNecesareIntent = new Intent(this,InvestigatiiNecesare.class);
		 this.startActivity(investigatiiNecesareIntent);
    }
	public void showSarcinaSaptamaniIntent(View view){
		 Intent sarcinaSaptamaniIntent = new Intent(this,SarcinaSaptamani.class);
		this.startActivity(sarcinaSaptamaniIntent);
    }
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
