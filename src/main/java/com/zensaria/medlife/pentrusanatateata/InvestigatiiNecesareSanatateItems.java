/*
 * Shows the stored investigations of one type and lets the user mark, delete, add and date them.
 * The list is loaded from the SQLite data source in onResume, so it is rebuilt each time the
 * screen comes to the front, including after the add screen closes. Every change follows the same
 * order: open the data source, write, reload all rows for typeId, close, then give the new list to
 * the adapter with setDATA and notifyDataSetChanged. A tap marks an item active, a long press asks
 * before deleting, and saveNewData writes a date or reminder picked in the picker panel.
 */
package com.zensaria.medlife.pentrusanatateata;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.MainActivity;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.ListViewInvestigatiiSanatateAdapter;
import com.zensaria.medlife.ghiddesarcina.ChecklistBagaj;
import com.zensaria.medlife.ghiddesarcina.JurnalSarcina;
import com.zensaria.medlife.ghiddesarcina.SarcinaSaptamani;
import com.zensaria.medlife.sqlite.MedLifeTblInvestigatiiSanatate;
import com.zensaria.medlife.sqlite.MedLifeTblInvestigatiiSanatateDataSource;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.List;

public class InvestigatiiNecesareSanatateItems extends Common {
	
	/**
	 * Current rows for typeId; replaced as a whole after each write rather than edited in place.
	 */
	private List<MedLifeTblInvestigatiiSanatate> listaInvestigatii = null;
	private ListViewInvestigatiiSanatateAdapter adapter= null;
	/**
	 * Created anew in every onResume; the list listeners and saveNewData reach it through this
	 * field, so they use whichever instance was made last.
	 */
	private MedLifeTblInvestigatiiSanatateDataSource invObj = null;
	/**
	 * Panel holding the date and time pickers; it is handed to the adapter and hidden again by
	 * saveNewData and closeNewData.
	 */
	private RelativeLayout datePickerContainer;
	/**
	 * Category whose rows are shown and to which new rows are added; -1 until onCreate, then the
	 * extra, or 0 without one.
	 */
	private int typeId = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_investigatii_necesare_sanatate_items);		
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);	
		
		//Typeface custom fonts
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
		
		//Intent title
		TextView intentTitle = (TextView)findViewById(R.id.lblTitleMain);
		intentTitle.setTypeface(typeFaceBold);
		intentTitle.setText("INVESTIGATII");
		
		//Listview
		ListView listview = (ListView)findViewById(R.id.lstViewInvestigatiiListItems);
		listview.setLongClickable(true);
		
		
		//buttons
		Button btnAddAnaliza = (Button)findViewById(R.id.btnAddAnaliza);		
		btnAddAnaliza.setTypeface(typeFaceBold);
				
		//Link the container
		datePickerContainer = (RelativeLayout)findViewById(R.id.datePickerContainer);
		
		//Get all extras from intent
		Bundle data = getIntent().getExtras();
		
		typeId = data!=null ? data.getInt("typeId"): 0;
				
	}
	
	@Override
	protected void onResume() {
		super.onResume();
				
		// The data source is opened only for the read and closed right away; each later write
		// opens it again.
		invObj = new MedLifeTblInvestigatiiSanatateDataSource(InvestigatiiNecesareSanatateItems.this);		
		invObj.open();
		listaInvestigatii = invObj.getAllInvestigatiiSanatateByType(typeId);		
		invObj.close();
		
		
		// A fresh adapter and fresh listeners are installed on each resume, replacing the previous
		// ones.
		adapter = new ListViewInvestigatiiSanatateAdapter(InvestigatiiNecesareSanatateItems.this, R.layout.layout_list_item_investigatii, listaInvestigatii, datePickerContainer);		
		ListView lstViewInvestigatiiListItems = (ListView)findViewById(R.id.lstViewInvestigatiiListItems);
		lstViewInvestigatiiListItems.setLongClickable(true);
		lstViewInvestigatiiListItems.setAdapter(adapter);		
				
		lstViewInvestigatiiListItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {		

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {							
				MedLifeTblInvestigatiiSanatate item = adapter.getItem(position);													
				// Only items whose note value is 0 react to a tap; any other value leaves the row
				// unchanged and nothing is written.
				if(item.getInvestigatii_sanatate_note() == 0){					
					invObj.open();
					invObj.updateInvestigatiiSanatateActiv(String.valueOf(item.getInvestigatii_sanatate_id()));
					listaInvestigatii = invObj.getAllInvestigatiiSanatateByType(typeId);
					invObj.close();
					adapter.setDATA(listaInvestigatii);	
					adapter.notifyDataSetChanged();
				}
			}
		});
		
		lstViewInvestigatiiListItems.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {				
				// Final because the dialog's button callback runs later and needs the item that
				// was pressed.
				final MedLifeTblInvestigatiiSanatate item = adapter.getItem(position);		        	
	        	AlertDialog.Builder alertDelete = new AlertDialog.Builder(InvestigatiiNecesareSanatateItems.this);	        	
	        	alertDelete.setTitle("Confirmati setrgerea ?");
	        	alertDelete.setMessage(item.getInvestigatii_sanatate_text());
	        	// Deletion happens only on the positive button; the list is then reloaded from the
	        	// database instead of removing the row from the adapter.
	        	alertDelete.setPositiveButton("DA", new AlertDialog.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						invObj.open();
						invObj.deleteInvestigatie(String.valueOf(item.getInvestigatii_sanatate_id()));
						listaInvestigatii = invObj.getAllInvestigatiiSanatateByType(typeId);
						invObj.close();
						adapter.setDATA(listaInvestigatii);
						adapter.notifyDataSetChanged();											
					}
	        		
	        	});	        	
	        	// The negative button does nothing of its own; the dialog just closes.
	        	alertDelete.setNegativeButton("NU", new AlertDialog.OnClickListener() {			
					@Override
					public void onClick(DialogInterface dialog, int which) {
							
					}
				});	        	
	        	alertDelete.show();						
				// Consumed, so the click that would follow does not mark the item active.
				return true;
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
	
	//----- Intents onclick
	//Open the add screen for the current type
	public void addAnaliza(View v){		
		// Passes the current typeId so the new row lands in the category this screen shows.
		Intent addAnaliza = new Intent(this, InvestigatiiNecesareSanatateAdd.class);
		addAnaliza.putExtra("typeId", typeId);
		startActivity(addAnaliza);
	}
	
	//On click for update changes in date picker
	public void saveNewData(View v){
		// The row and the mode come from the adapter: getItemLastClick gives the item being edited
		// and getTypeSelected chooses between date and reminder.
		MedLifeTblInvestigatiiSanatate itemSel = adapter.getItemLastClick();		
		// The time picker is looked up inside the panel, while the date picker is looked up in the
		// whole activity layout.
		TimePicker timePick = (TimePicker) datePickerContainer.findViewById(R.id.timePick);				
		DatePicker dpResult = (DatePicker) findViewById(R.id.dpResult);
		invObj.open();		
		// Mode 0 stores only a date with the time fixed at 00:00:00; DatePicker months count from
		// 0, so month index 2 is written as 3, and day 5 gives "5.3.<year> 00:00:00" with no zero
		// padding.
		if(adapter.getTypeSelected() == 0){
			invObj.updateInvestigatiiSanatateData(String.valueOf(itemSel.getInvestigatii_sanatate_id()), (dpResult.getDayOfMonth() + "." + (dpResult.getMonth()+1) + "." + dpResult.getYear() + " " + "00:00:00"));	
		} else {
			// Any other mode stores a reminder with the picked hour and minute and seconds at 00,
			// unpadded, so 9 hours 5 minutes becomes "9:5:00".
			invObj.updateInvestigatiiSanatateMemento(String.valueOf(itemSel.getInvestigatii_sanatate_id()), (dpResult.getDayOfMonth() + "." + (dpResult.getMonth()+1) + "." + dpResult.getYear() + " " + timePick.getCurrentHour() + ":" + timePick.getCurrentMinute() + ":00"));	
		}					
		listaInvestigatii = invObj.getAllInvestigatiiSanatateByType(typeId);
		invObj.close();
		adapter.setDATA(listaInvestigatii);
		adapter.notifyDataSetChanged();
		// INVISIBLE keeps the panel's place in the layout while it is not shown.
		datePickerContainer.setVisibility(View.INVISIBLE);
	}
	
	//On click for cancel button in date picker
	public void closeNewData(View v){
		datePickerContainer.setVisibility(View.INVISIBLE);
	}
	
	//Go to previous act
	@Override
	public void goBack(View view){
		super.onBackPressed();
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);	
		this.finish();
	}	
	
	//For the device back button
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);	
		this.finish();
	}
		
	//Handle the Menu button: go to the home screen
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The Menu key returns to MainActivity with CLEAR_TOP, clearing screens above an
			// existing MainActivity in the task; other keys are left to the superclass.
			super.onBackPressed();
			overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		    this.finish();
		    handled = true;
		} else {
	        handled = super.onKeyDown(keyCode, event);
	    }
	    return handled;
	}
	//----------------- Footer -----------------
	//--Investigatii necesare
	public void showInvestigatiiNecesareIntent(View view){
		// Goes back instead of opening a new activity, so no new screen is pushed.
		super.onBackPressed();
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);	
		this.finish();
		
	}
	//--Sarcina saptamani
	public void showSarcinaSaptamaniIntent(View view){
		Intent sarcinaSaptamaniIntent = new Intent(this, SarcinaSaptamani.class);
		startActivity(sarcinaSaptamaniIntent);
	}
	//--HOME
	@Override
	public void showHomeIntent(View view){
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		Intent home = new Intent(this, MainActivity.class);
		home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(home);		
		this.finish();
	}
	//--Jurnal Sarcina
	public void showJurnalSarcinaIntent(View view){
		Intent jurnalSarcinaIntent = new Intent(this, JurnalSarcina.class);
		startActivity(jurnalSarcinaIntent);
		
	}
	//--Checklist Bagaj
	public void showChecklistBagajIntent(View view){
		Intent checklistBagajIntent = new Intent(this, ChecklistBagaj.class);
		startActivity(checklistBagajIntent);
	}

}
