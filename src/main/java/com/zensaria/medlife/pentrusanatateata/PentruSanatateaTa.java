/*
 * Shows a menu of five health tools under a bold title and opens the matching activity when a row
 * is tapped. Each row carries a numeric id from 1 to 5, and the click listener switches on that id
 * to pick the target activity, so the row list and the switch cases must change together.
 * Analytics tracking is started in onStart and stopped in onStop. The back key, the menu key and
 * the goBack view handler all leave the same way: they play the reverse animation, bring
 * MainActivity forward with FLAG_ACTIVITY_CLEAR_TOP and finish this screen.
 */
package com.zensaria.medlife.pentrusanatateata;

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

public class PentruSanatateaTa extends Common{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pentru_sanatatea_ta);
		// Set right after the layout so the enter and leave animations apply to the transition
		// into this screen.
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		// The font is loaded from the assets again each time the screen is created.
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
		
		TextView textViewTitle = (TextView) findViewById(R.id.lblTitleMain);
		textViewTitle.setText("SANATATEA TA");
		textViewTitle.setTypeface(typeFaceBold);
		
		ListView lstView = (ListView) findViewById(R.id.lstViewPentruSanatateaTa);
		
		// The second argument is the id the click switch reads. The ids must stay unique, and the
		// array order alone decides the row order on screen.
		ListViewText listItems[] = new ListViewText[]{
				new ListViewText("Calendarul tau de sanatate", 1),
				new ListViewText("Calendar menstruatie si ovulatie", 2),
				new ListViewText("Checklist investigatii", 3),
				new ListViewText("Calculator greutate", 4),
				new ListViewText("Calculator pasi", 5)
		};
		
		ListViewTextAdapter adapter = new ListViewTextAdapter(this, R.layout.layout_list_item, listItems);
		
		lstView.setAdapter(adapter);
				       
		lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			  public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
			    	// The item is read back through the adapter at the tapped position, so the id
			    	// comes from what the list is actually showing.
			    	ListViewTextAdapter adap = (ListViewTextAdapter) parent.getAdapter();
			    	ListViewText item = adap.getItem(position);
			    	
			    	// An id outside 1 to 5 matches no case, and the tap then does nothing.
			    	switch (item.getId())
			    	{
			    		case 1: 
			    			Intent calIntent = new Intent(PentruSanatateaTa.this, CalendarSanatate.class);
							startActivity(calIntent);
			    			break;
			    		case 2:
			    			Intent menstrIntent = new Intent(PentruSanatateaTa.this, CalendarMenstruatieOvulatie.class);
			    			startActivity(menstrIntent);
			    			break;
			    		case 3: 
			    			Intent invSanatate = new Intent(PentruSanatateaTa.this, InvestigatiiNecesareSanatate.class);
			    			startActivity(invSanatate);
			    			break;
			    		case 4: 
			    			Intent calcGreutateIntent = new Intent(PentruSanatateaTa.this, CalculatorGreutate.class);
			    			startActivity(calcGreutateIntent);
			    			break;
			    		case 5:
			    			Intent calcPasiIntent = new Intent(PentruSanatateaTa.this, CalculatorPasi.class);
			    			startActivity(calcPasiIntent);
			    			break;
			    	}
	          
			  }
			});
	}
	
	@Override
	public void onStart() {
		
	    super.onStart();
	    // Paired with activityStop in onStop, so the tracker sees this screen only while it is
	    // visible.
	    EasyTracker.getInstance(this).activityStart(this);
	    
	}

	@Override
	public void onStop() {
	  super.onStop();

	  EasyTracker.getInstance(this).activityStop(this);
	}
	
	public void showSanatateaIntent(View v) {}
	
	/**
	 * Runs the same exit sequence as onBackPressed, with a View parameter so a layout can bind it
	 * as a click handler.
	 */
	public void goBack(View v) {
		super.onBackPressed();
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		
		Intent intent = new Intent(this, MainActivity.class);
		// If MainActivity is already in the task, the activities above it are closed instead of a
		// new copy being stacked on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(intent);
	    finish();
	}
	
	@Override
	public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
        
        Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(intent);
	    finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		  // The menu key acts as a back key here. Returning true marks the event as consumed, so
		  // no default menu handling follows.
		  if (keyCode == KeyEvent.KEYCODE_MENU) {
			  super.onBackPressed();
		      overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		      
		      Intent intent = new Intent(this, MainActivity.class);
		      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		      startActivity(intent);
		      finish();
		      return true;
		  } else {
			  // Every other key gets the default handling.
			  return super.onKeyDown(keyCode, event);
		  }
	}
}
