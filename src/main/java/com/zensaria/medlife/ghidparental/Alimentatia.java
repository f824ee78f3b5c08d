/*
 * Lists six child age ranges. A tap opens AlimentatiaDetalii with the tapped row's 0-based
 * position in the "itemId" extra. That screen uses the number both to pick a title and to build
 * the asset name html/alimentatia_<itemId>.html. The layout and title are shared with
 * AlaptareaSiDiversificarea.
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

public class Alimentatia extends Common {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alaptarea_si_diversificarea);	
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
		
		TextView intentTitle = (TextView)findViewById(R.id.lblTitleMain);
		intentTitle.setText("ALIMENTATIE");
		intentTitle.setTypeface(typeFaceBold);
		
        ListView listview = (ListView) findViewById(R.id.lstViewAlapdareaDiversificarea);
		
		// Row index is the only link to the detail page. For example, "3-4 ani" at index 2 opens
		// html/alimentatia_2.html titled "3-4 ANI". Adding, removing or reordering rows needs
		// matching changes to AlimentatiaDetalii's switch and to the asset names.
		ListViewText[] listViewData = new ListViewText[]
	    {
		      new ListViewText("1-2 ani", 1),
		      new ListViewText("2-3 ani", 2),
		      new ListViewText("3-4 ani", 3),
		      new ListViewText("4-5 ani", 4),
		      new ListViewText("5-6 ani", 5),
		      new ListViewText("6-7 ani", 6)
	    };

	    ListViewTextAdapter adapter = new ListViewTextAdapter(this, R.layout.layout_list_item, listViewData);
	    listview.setAdapter(adapter);
	   
	    listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	    	@Override
	    	public void onItemClick(AdapterView<?> parent, final View view, int position, long id){
	    		Intent alimIntent = new Intent(Alimentatia.this, AlimentatiaDetalii.class);				
				// The key "itemId" must match the one AlimentatiaDetalii reads; position is passed
				// as an int.
				alimIntent.putExtra("itemId", position);	
				startActivity(alimIntent);	
	    	}
	    });	
		
		
	}	
	
}
