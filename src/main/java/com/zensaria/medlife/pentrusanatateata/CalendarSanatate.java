/*
 * Switches between two topic lists with a toggle; tapping a topic opens CalendarSanatateList with
 * the topic's id and the toggle state as extras. setListViewData builds a new adapter and click
 * listener on every toggle change, replacing the earlier ones, so the list always matches the
 * toggle.
 */
package com.zensaria.medlife.pentrusanatateata;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.ListViewTextAdapter;
import com.zensaria.medlife.listviews.ListViewText;

public class CalendarSanatate extends Common {
	
	private ListView listview;
	/**
	 * 0 when the toggle is off, 1 when it is on; starts at 0 and is sent as the "sexSel" extra.
	 */
	private int selectedSex;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar_sanatate);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
		TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
		intentTitle.setText("SANATATEA TA");
		intentTitle.setTypeface(typeFaceBold);
		
		selectedSex =0;
		
		listview = (ListView) findViewById(R.id.lstViewPentruSanatateaTa);
		
		final ToggleButton sexChoose = (ToggleButton) findViewById(R.id.sexChoose);
		sexChoose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if(sexChoose.isChecked())
					selectedSex = 1;
				else
					selectedSex = 0;
				
				setListViewData();
			}
		});
		
		setListViewData();
	}
	
	public void setListViewData(){
		
		ListViewText[] listViewData = null;
		
		// State 0 gives one entry with id 1, and state 1 gives two entries with ids 2 and 3; the
		// id is what reaches "idType".
		if(selectedSex ==0)
		{
			listViewData = new ListViewText[]{
					new ListViewText("Screening barbati",1)
			};
		}
		else
		{
			listViewData = new ListViewText[]{
					new ListViewText("Screening femei", 2),
					new ListViewText("Investigatii uzuale femei", 3)
			};
		}
		
		final ListViewTextAdapter adapter = new ListViewTextAdapter(this, R.layout.layout_list_item, listViewData);
		listview.setAdapter(adapter);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,int position, long id) {
				ListViewText item = adapter.getItem(position);
				
				Intent calendarList  = new Intent(CalendarSanatate.this, CalendarSanatateList.class);
				calendarList.putExtra("idType", item.getId());
				// selectedSex is read at tap time, so it matches the list on screen.
				calendarList.putExtra("sexSel", selectedSex);
				startActivity(calendarList);
			}
		});
		
	}
	
}
