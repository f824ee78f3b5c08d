/*
 * Lets the user fill in a question, an answer and a day, then inserts them as one new row through
 * MedLifeTblJurnalSarcinaDataSource and closes the screen. The day is kept in the shared pieces
 * array as day, zero-based month and year strings. onCreate seeds it with today, doOkAction
 * overwrites it from the picker, and doAddItem joins it as day-month-year. The picker sits in an
 * overlay whose visibility isOpen mirrors, so the back button, the back view and the menu key
 * close the overlay first and only then leave the screen. doInchideAction hides the overlay
 * without touching pieces, so a cancelled pick keeps the previous day.
 */
package com.zensaria.medlife.ghiddesarcina;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.MainActivity;
import com.zensaria.medlife.R;
import com.zensaria.medlife.sqlite.MedLifeTblJurnalSarcinaDataSource;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class JurnalSarcinaAdd extends Common  {
    private RelativeLayout rl;
    /**
     * True while the date picker overlay is shown; the back and menu handling check it before
     * leaving the screen.
     */
    private boolean isOpen=false;
    private TextView txtData;
    private MedLifeTblJurnalSarcinaDataSource jurnalObj;
    private Context myContext;
    private EditText txtIntrebare,txtRaspuns;
    /**
     * pieces holds day, zero-based month and year as strings, in that order; the month piece
     * indexes listMonths.
     */
    private String[] listMonths,pieces=null; 
    private DatePicker dpResult;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jurnal_sarcina_add);
        
        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
        
    	Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
		
		TextView intentTitle = (TextView)findViewById(R.id.lblTitleMain);
		intentTitle.setText("PAGINA NOUA");
		intentTitle.setTypeface(typeFaceBold);
    	
		txtIntrebare = (EditText)findViewById(R.id.txtIntrebare);
		txtRaspuns = (EditText)findViewById(R.id.txtRaspuns);
		
		txtIntrebare.setTypeface(typeFaceBold);
		txtRaspuns.setTypeface(typeFaceBold);
		
    	txtData = (TextView)findViewById(R.id.txtData);    	
    	txtData.setTypeface(typeFaceBold);
    	rl = (RelativeLayout)findViewById(R.id.datePickerContainer);
    	
    	dpResult=(DatePicker)findViewById(R.id.dpResult);
    	              
        myContext = getApplicationContext();
        
        final Calendar calendar = new GregorianCalendar();
        // Today's fields are captured once and are the bound the older-platform listener resets
        // the picker to.
        final int minYear = calendar.get(Calendar.YEAR);
        final int minMonth = calendar.get(Calendar.MONTH);
        final int minDay = calendar.get(Calendar.DAY_OF_MONTH);
        // From API 11 the picker caps the day at the current moment plus one second, so today
        // stays selectable and later days cannot be picked.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            dpResult.setMaxDate(System.currentTimeMillis()+1000);
        } else {
                // Older platforms lack setMaxDate, so the picker is reset to today instead
                dpResult.init(minYear, minMonth, minDay, new DatePicker.OnDateChangedListener(){
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month,  int day) {
                        final Calendar newDate = Calendar.getInstance();
                        newDate.set(year, month, day);
                        // A picked day after today is reset to today.
                        if (calendar.before(newDate)) {
                            view.init(minYear, minMonth, minDay, this);
                        }
                    }
                });
        }
        
		listMonths = getResources().getStringArray(R.array.listMonths);
		// Seeds the day with today; Calendar.MONTH is zero-based, so on the fifth day of the third
		// month pieces becomes {"5", "2", year}.
		pieces = new String[] {String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)),String.valueOf(calendar.get(Calendar.MONTH)),String.valueOf(calendar.get(Calendar.YEAR))};

		// The label shows the day and month name, with the year on a second line; listMonths needs
		// twelve entries because the month index runs from 0 to 11.
		txtData.setText(pieces[0]+" "+listMonths[Integer.valueOf(pieces[1])]+"\n"+pieces[2]);
		// Calendar fields go back in the picker's order: year, zero-based month, day. updateDate keeps
		// the listener set above on older platforms.
		dpResult.updateDate(Integer.valueOf(pieces[2]),Integer.valueOf(pieces[1]), Integer.valueOf(pieces[0]));

        // Tapping the day only shows the overlay; the picker's value reaches pieces in doOkAction.
        txtData.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View pView) {
        		isOpen=true;
        		rl.setVisibility(View.VISIBLE);
        	}
        });	  
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Analytics tracking starts here and is paired with the stop in onStop.
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	/**
	 * Copies the picker into pieces and refreshes the label; nothing reaches the database until
	 * doAddItem.
	 */
	public void doOkAction(View v){		
        pieces[0] = String.valueOf(dpResult.getDayOfMonth());
        pieces[1] = String.valueOf(dpResult.getMonth());
        pieces[2] = String.valueOf(dpResult.getYear());
        
		txtData.setText(pieces[0]+" "+listMonths[Integer.valueOf(pieces[1])]+"\n"+pieces[2]);
		rl.setVisibility(View.INVISIBLE);
		isOpen=false;
	}
	
	public void doAddItem(View v){
		String txtIntrebareS = txtIntrebare.getText().toString().trim();
		String txtRaspunsS = txtRaspuns.getText().toString().trim();
		
		// A question that is blank after trimming blocks saving, while the answer may be empty;
		// the toast sits just under the header, 20 pixels below its height.
		if (txtIntrebareS.equals("")) {
			int height = Math.round(getResources().getDimension(R.dimen.header_height))+20;
			
			final Toast showMessage = Toast.makeText(myContext, "Campul \"Intrebare\" trebuie completat", Toast.LENGTH_SHORT);
			showMessage.setGravity(Gravity.TOP, 0, height);
			showMessage.show();
		} else {
			// A new data source is opened for one insert and then closed. The day is stored as
			// day-month-year with a zero-based month, e.g. 5-2-year for the fifth day of the third
			// month, the form JurnalSarcinaDetalii splits apart.
			jurnalObj = new MedLifeTblJurnalSarcinaDataSource(getApplicationContext());
			jurnalObj.open();
			jurnalObj.createJurnalSarcina(txtIntrebareS,txtRaspunsS,pieces[0]+"-"+pieces[1]+"-"+pieces[2]);
			jurnalObj.close();
			// Once the row is stored the screen closes with the reverse transition.
			super.onBackPressed();
			overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
			finish();
		}
	}
	
	/**
	 * Cancels the pick: the overlay is hidden without copying the picker into pieces, so the label
	 * and the day to be saved stay as they were.
	 */
	public void doInchideAction(View v){
		rl.setVisibility(View.INVISIBLE);
		isOpen=false;
	}
	
	@Override
	public void goBack(View v){
		// An open picker is only hidden; otherwise the base back handling closes the screen.
		if (isOpen) {
			rl.setVisibility(View.INVISIBLE);
			isOpen=false;
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
			finish();
		}
	}	
	
	@Override
	public void onBackPressed() {
		if (isOpen) {
			rl.setVisibility(View.INVISIBLE);
			isOpen=false;
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);		
			finish();
		}
	}
	
	/**
	 * The menu key is consumed here. It closes an open overlay; otherwise it leaves and brings
	 * MainActivity forward with CLEAR_TOP, dropping activities above it. Other keys go to the base
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean eventProcessed = false;
		if(keyCode == KeyEvent.KEYCODE_MENU)
		{
			if (isOpen) {
				rl.setVisibility(View.INVISIBLE);
				isOpen=false;
			} else {
				super.onBackPressed();
				overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
				Intent intent = new Intent(this, MainActivity.class);
			    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}			
			
			eventProcessed = true;
		}
		else
		{
			eventProcessed = super.onKeyDown(keyCode, event);
		}
		return eventProcessed;
	}
		
	public void showInvestigatiiNecesareIntent(View v){
		Intent investigatiiNecesareIntent = new Intent(this, InvestigatiiNecesare.class);
		startActivity(investigatiiNecesareIntent);
	}

	public void showSarcinaSaptamaniIntent(View v){
		Intent sarcinaSaptamaniIntent = new Intent(this, SarcinaSaptamani.class);
		startActivity(sarcinaSaptamaniIntent);
	}

	/**
	 * Returns to MainActivity, clearing activities above it, without saving the typed page.
	 */
	@Override
	public void showHomeIntent(View v){
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		Intent intent = new Intent(this, MainActivity.class);
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		startActivity(intent);
		finish();

	}	
	
	/**
	 * Acts like back without the overlay check, so typed text is discarded.
	 */
	public void showJurnalSarcinaIntent(View v){
		super.onBackPressed();
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		finish();
	}

	public void showChecklistBagajIntent(View v){
		Intent checklistBagajIntent = new Intent(this, ChecklistBagaj.class);
		startActivity(checklistBagajIntent);
	}	
}
