/*
 * Builds a menu of fifteen common baby-care problems. A tap starts CefaciCandDetalii with the
 * row's 0-based position in the "itemId" extra, and that screen loads
 * html/intrebare_<itemId>.html. It reuses the shared list layout and adapter from the other menus
 * in this package, with its own title and rows.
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

public class CeFaciCand extends Common {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alaptarea_si_diversificarea);	
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
		
		TextView intentTitle = (TextView)findViewById(R.id.lblTitleMain);
		intentTitle.setText("CE FACI CAND ...");
		intentTitle.setTypeface(typeFaceBold);
		
        ListView listview = (ListView) findViewById(R.id.lstViewAlapdareaDiversificarea);
		
		// Row order fixes the asset each row opens. The first row is position 0 and opens
		// html/intrebare_0.html; the last is position 14 and opens html/intrebare_14.html. The
		// trailing comma after the last entry is legal in a Java array initializer and adds no
		// element. Reordering rows changes which page each row shows.
		ListViewText[] listViewData = new ListViewText[]
	    {
		      new ListViewText("Bebelusul tau are febra", 1),
		      new ListViewText("Bebelusul tau are colici", 2),
		      new ListViewText("Bebelusul tau are iritatii pe piele", 3),
		      new ListViewText("Bebelusul tau nu mananca", 4),
		      new ListViewText("Nu ai suficient lapte pentru a iti hrani bebelusul", 5),
		      new ListViewText("Bebelusul nu ia in greutate", 6),
		      new ListViewText("Bebelusul tau plange necontrolat", 7),
		      new ListViewText("Bebelusul tau are probleme digestive", 8),
		      new ListViewText("Bebelusul tau are nasul infundat", 9),
		      new ListViewText("Bebelusul tau are tulburari de somn", 10),
		      new ListViewText("Bebelusul tau are alergii", 11),
		      new ListViewText("Bebelusului tau ii dau dintii de lapte", 12),
		      new ListViewText("Bebelusul tau are anemie", 13),
		      new ListViewText("Bebelusul tau are intoleranta la lactoz", 14),
		      new ListViewText("Bebelusul tau are probleme cu respiratia", 15),
	    };

	    ListViewTextAdapter adapter = new ListViewTextAdapter(this, R.layout.layout_list_item, listViewData);
	    listview.setAdapter(adapter);
	   
	    listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	    	@Override
	    	public void onItemClick(AdapterView<?> parent, final View view, int position, long id){
	    		Intent diverIntent = new Intent(CeFaciCand.this, CefaciCandDetalii.class);				
	    		// The key must match the "itemId" read by CefaciCandDetalii; no other data is
	    		// sent.
	    		diverIntent.putExtra("itemId", position);	
				startActivity(diverIntent);	
	    	}
	    });	
		
		
	}	
	
}
