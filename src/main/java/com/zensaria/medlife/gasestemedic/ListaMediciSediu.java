/*
 * Activity that lists every sediu row from the local database and, on a tap, opens ListaMedici for
 * that sediu. onCreate reads all rows once, closes the data source, builds one ListViewText per
 * row in the same order and hands the array to the adapter. The click listener keeps the same
 * List, so a tapped position maps straight to its row, whose id goes out as "idType" with "typeBy"
 * set to "sediu".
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
import com.zensaria.medlife.sqlite.MedLifeTblSedii;
import com.zensaria.medlife.sqlite.MedLifeTblSediiDataSource;

import java.util.List;

public class ListaMediciSediu extends Common {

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
	    // The shared layout has a search box, but nothing in this screen reads it, so it is
	    // hidden.
	    searchText.setVisibility(View.GONE);
		
		MedLifeTblSediiDataSource sediiData = new MedLifeTblSediiDataSource(getApplicationContext());
		sediiData.open();
		// Final so the anonymous click listener can read it; the List stays usable after the data
		// source is closed on the next line.
		final List<MedLifeTblSedii> listSedii = sediiData.getAllSedii();
        sediiData.close();
		
		ListView listview = (ListView) findViewById(R.id.lstViewMedici);
		// One slot per row, so an empty table gives an empty list and no clicks.
		ListViewText listViewData [] = new ListViewText[listSedii.size()];
		
		for (int i = 0; i < listSedii.size(); i++) {
			MedLifeTblSedii itemSediu = listSedii.get(i);
			// Entry i holds row i's name and its id converted to Integer through its decimal
			// string.
			listViewData[i] = new ListViewText(itemSediu.getSediiName(), Integer.valueOf(String.valueOf(itemSediu.getSediiId())));
		}
		
		ListViewTextAdapter adapter = new ListViewTextAdapter(this, R.layout.layout_list_item, listViewData);
		listview.setAdapter(adapter);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
				// Safe to index the List by position because the adapter array was filled in the
				// same order, index for index.
				MedLifeTblSedii itemSediu = listSedii.get(position);
				
				Intent listaMedici = new Intent(ListaMediciSediu.this,
						ListaMedici.class);
				// The id goes in with the type getSediiId returns, not as the Integer used for the
				// list entry.
				listaMedici.putExtra("idType", itemSediu.getSediiId());
				listaMedici.putExtra("typeBy", "sediu");
				startActivity(listaMedici);
			}
		});		
	}
}
