/*
 * Builds a two-item menu for the feeding section. It fills the list in the shared list layout
 * through ListViewTextAdapter. A tap starts Alaptarea for the first row or Diversificarea for the
 * second. No extras are passed to the started screens.
 */
package com.zensaria.medlife.ghidparental;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.ListViewTextAdapter;
import com.zensaria.medlife.listviews.ListViewText;

public class AlaptareaSiDiversificarea extends Common {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alaptarea_si_diversificarea);	
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
		
		TextView intentTitle = (TextView)findViewById(R.id.lblTitleMain);
		intentTitle.setText("ALIMENTATIE");
		intentTitle.setTypeface(typeFaceBold);
		
        // This list id belongs to activity_alaptarea_si_diversificarea, which Alimentatia,
        // CeFaciCand and Diversificarea also reuse with their own rows.
        ListView listview = (ListView) findViewById(R.id.lstViewAlapdareaDiversificarea);
		
		// Row order defines the positions the click handler switches on. The numbers given as the
		// second argument are not what the handler reads.
		ListViewText[] listViewData = new ListViewText[]
	    {
		      new ListViewText("Alaptarea", 1),
		      new ListViewText("Diversificarea alimentatiei", 2)		      
	    };

	    ListViewTextAdapter adapter = new ListViewTextAdapter(this, R.layout.layout_list_item, listViewData);
	    listview.setAdapter(adapter);
	   
	    listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	    	@Override
	    	public void onItemClick(AdapterView<?> parent, final View view, int position, long id){	    		
	    		// position is the 0-based row index, so "Alaptarea" is case 0 and "Diversificarea
	    		// alimentatiei" is case 1. Adding a row needs a new case here, or tapping it
	    		// starts nothing.
	    		switch (position) {			
					case 0:
						Intent intentAlapt = new Intent(AlaptareaSiDiversificarea.this, Alaptarea.class);				
						startActivity(intentAlapt);				
						break;
					case 1:
						Intent intentDiver = new Intent(AlaptareaSiDiversificarea.this, Diversificarea.class);				
						startActivity(intentDiver);
						break;
				}
	    	}
	    });	
		
		
	}	
	
}
