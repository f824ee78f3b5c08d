/*
 * Activity that lists every specialty from the local database and, on a tap, opens ListaMedici for
 * that specialty. onCreate reads all rows once, closes the data source, builds one ListViewText
 * per row in the same order and gives the array to the adapter. The click listener keeps the same
 * List, so the tapped position selects its row, whose id is sent as "idType" with "typeBy" set to
 * "spec" so the receiving screen can tell it from a sediu id.
 */
package com.zensaria.medlife.gasestemedic;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.ListViewTextAdapter;
import com.zensaria.medlife.listviews.ListViewText;
import com.zensaria.medlife.sqlite.MedLifeTblSpecialitati;
import com.zensaria.medlife.sqlite.MedLifeTblSpecialitatiDataSource;

import java.util.List;

public class ListaMediciSpecialitati extends Common {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lista_medici);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
		
		TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
		intentTitle.setText("LISTA MEDICI");
		intentTitle.setTypeface(typeFaceBold);
		
	    EditText searchText = (EditText) findViewById(R.id.searchText);
	    // The search box from the shared layout is not used here, so it is hidden.
	    searchText.setVisibility(View.GONE);
		
		MedLifeTblSpecialitatiDataSource specData = new MedLifeTblSpecialitatiDataSource(getApplicationContext());
		specData.open();
		// Final so the click listener can reach it; the List is still readable after close() on
		// the next line.
		final List<MedLifeTblSpecialitati> listSpecs = specData.getAllSpecs();
        specData.close();
		
		ListView listview = (ListView) findViewById(R.id.lstViewMedici);
		// One slot per specialty; an empty table yields an empty list.
		ListViewText listViewData [] = new ListViewText[listSpecs.size()];
		
		for (int i = 0; i < listSpecs.size(); i++) {
			MedLifeTblSpecialitati itemSpec = listSpecs.get(i);
			// Entry i holds specialty i's name and its id converted to Integer through its decimal
			// string.
			listViewData[i] = new ListViewText(itemSpec.getSpecName(), Integer.valueOf(String.valueOf(itemSpec.getSpecId())));
		}
		
		ListViewTextAdapter adapter = new ListViewTextAdapter(this, R.layout.layout_list_item, listViewData);
		listview.setAdapter(adapter);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
				// Position indexes listSpecs directly because the adapter array mirrors its order.
				MedLifeTblSpecialitati itemSpec = listSpecs.get(position);
				
				Intent listaMedici = new Intent(ListaMediciSpecialitati.this,
						ListaMedici.class);
				listaMedici.putExtra("idType", itemSpec.getSpecId());
				listaMedici.putExtra("typeBy", "spec");
				startActivity(listaMedici);
			}
		});		
	}
}
