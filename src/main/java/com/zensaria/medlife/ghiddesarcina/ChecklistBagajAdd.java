/*
 * Form for adding one baggage checklist item. The user types a name and chooses, from a two-row
 * single-choice list, whether it goes in the mother's bag or the baby's bag. Row taps update both
 * selectedCat and the adapter's active row. doAddBagajAction reads selectedCat together with the
 * trimmed name when it writes the row through MedLifeTblChecklistBagajDataSource. An empty name
 * shows a toast and keeps the form open, while a saved item closes it with the back animation. The
 * other handlers repeat the navigation of the other guide screens.
 */
package com.zensaria.medlife.ghiddesarcina;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.MainActivity;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.ListViewTextSingleSelectionAdapter;
import com.zensaria.medlife.listviews.ListViewText;
import com.zensaria.medlife.sqlite.MedLifeTblChecklistBagajDataSource;
import com.google.analytics.tracking.android.EasyTracker;

public class ChecklistBagajAdd extends Common {
	/**
	 * Category id of the chosen row: 1 for the mother's bag or 2 for the baby's. It starts at 1 to
	 * match the row marked active at the end of onCreate.
	 */
	private int selectedCat = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_checklist_bagaj_add);
	    overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
	    
	    Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
	    
	    //Change the font for intent title
	    TextView intentTitle = (TextView)findViewById(R.id.lblTitleMain);
	    intentTitle.setText("ADAUGA BAGAJ");
	    intentTitle.setTypeface(typeFaceBold);
	    
	    //Change the font for intent title
	    TextView topTitle = (TextView)findViewById(R.id.intentTitle);
	    topTitle.setTypeface(typeFaceBold);
	    
	    Button btnSaveData = (Button)findViewById(R.id.btnAddBagaj);
	    btnSaveData.setTypeface(typeFaceBold);
	    
	    ListView listview = (ListView) findViewById(R.id.lstViewOptions);
	    ListViewText[] listViewData = new ListViewText[] { 
	    	    new ListViewText("Bagaj de maternitate pentru mama", 1),
	    	    new ListViewText("Bagaj de maternitate pentru bebelus",2)
	    };
	    // Declared final so the anonymous click listener below can use the adapter.
	    final ListViewTextSingleSelectionAdapter adapter = new ListViewTextSingleSelectionAdapter(this,R.layout.layout_list_choose_single_item,listViewData);
        listview.setAdapter(adapter);
        
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            	final ListViewText itemClicked = adapter.getItem(position);
            	// The adapter is told which id is active and then redrawn, so the highlighted row
            	// and selectedCat change together on each tap.
            	adapter.setItemActive(itemClicked.getId());
            	adapter.notifyDataSetChanged();
            	
            	selectedCat = itemClicked.getId();
            }
        });
        listview.setItemsCanFocus(true);
        
        // Row 1 is marked active up front, matching selectedCat's starting value, so saving
        // without a tap files the item under category 1.
        adapter.setItemActive(1);
    	adapter.notifyDataSetChanged();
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
	
	public void doAddBagajAction(View v) {
		//Grab the input name
		EditText txtDenumire = (EditText)findViewById(R.id.txtDenumire);
		// Because of the trim, a name made only of spaces counts as empty and is rejected below.
		String denumireText = txtDenumire.getText().toString().trim();
		
		if (denumireText.length() > 0) {
			MedLifeTblChecklistBagajDataSource bagajObj = new MedLifeTblChecklistBagajDataSource(getApplicationContext());
	    	bagajObj.open();
	    	// The category id is stored in string form, for example "2" when the baby's bag row
	    	// was the last one tapped.
	    	bagajObj.createChecklistBagaj(denumireText,String.valueOf(selectedCat));
	    	bagajObj.close();
	    	
	    	// The form closes only after the data source has been closed, using the same back exit
	    	// as goBack.
	    	super.onBackPressed();
	  	    overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
	    	finish();
		}
		else {
			// The toast sits just below the header. Its offset is the header_height dimension
			// rounded to whole pixels plus 20, so a 48.4 px header gives 68.
			int offsetY = Math.round(getResources().getDimension(R.dimen.header_height)) + 20;
			
			Toast showMessage = Toast.makeText(getApplicationContext(), "Campul \"denumire\" trebuie completat", Toast.LENGTH_SHORT);
		    showMessage.setGravity(Gravity.TOP, 0, offsetY);
		    showMessage.show();
		}
		
		
	}
	
	@Override
	public void goBack(View view) {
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

	    // The menu key returns to MainActivity with CLEAR_TOP and discards this unsaved form.
	    // Returning true stops the key from reaching the default handling.
	    if (keyCode ==KeyEvent.KEYCODE_MENU) {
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
		// Goes home without calling super.onBackPressed: the stack is cleared down to MainActivity
		// and this form is finished.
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
	
	public void showChecklistBagajIntent(View view) {
	    // Starts a new ChecklistBagaj on top of this form rather than returning to the one that
	    // opened it.
	    Intent checklistBagajIntent = new Intent(this, ChecklistBagaj.class);
	    startActivity(checklistBagajIntent);
	}
	
}
