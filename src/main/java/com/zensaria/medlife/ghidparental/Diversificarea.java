/*
 * Builds a menu of four diversification topics, reached from the second row of
 * AlaptareaSiDiversificarea. A tap starts DiversificareaDetalii with the row's 0-based position in
 * the "itemId" extra. That id selects both the detail title and the asset
 * html/diversificarea_<itemId>.html. The screen reuses the shared list layout and adapter.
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

public class Diversificarea extends Common {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alaptarea_si_diversificarea);	
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
		
		TextView intentTitle = (TextView)findViewById(R.id.lblTitleMain);
		intentTitle.setText("DIVERSIFICARE");
		intentTitle.setTypeface(typeFaceBold);
		
		ListView listview = (ListView) findViewById(R.id.lstViewAlapdareaDiversificarea);
		
		// Positions run 0–3 in this order and must stay aligned with the switch in
		// DiversificareaDetalii. For example, "Alimentatia bebelusului 6 - 9 luni" is position 2,
		// titled "6 - 9 LUNI" and loaded from html/diversificarea_2.html.
		ListViewText[] listViewData = new ListViewText[]
	    {
		      new ListViewText("Informatii generale", 1),
		      new ListViewText("Alimentatia bebelusului 0 - 6 luni", 2),
		      new ListViewText("Alimentatia bebelusului 6 - 9 luni", 3),
		      new ListViewText("Alimentatia bebelusului 9 - 12 luni", 4)
	    };

	    ListViewTextAdapter adapter = new ListViewTextAdapter(this, R.layout.layout_list_item, listViewData);
	    listview.setAdapter(adapter);
	   
	    listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	    	@Override
	    	public void onItemClick(AdapterView<?> parent, final View view, int position, long id){
	    		Intent diverIntent = new Intent(Diversificarea.this, DiversificareaDetalii.class);				
	    		// The key must match the "itemId" read by DiversificareaDetalii.
	    		diverIntent.putExtra("itemId", position);	
				startActivity(diverIntent);	
	    	}
	    });	
		
		
	}	
	
}
