/*
 * Account menu that lists two entries through ListViewTextAdapter and, on a tap, starts
 * RezultateAnalize or IstoricAnalize. The choice depends on the id stored in each ListViewText,
 * not on the row position.
 */
package com.zensaria.medlife.contultau;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.ListViewTextAdapter;
import com.zensaria.medlife.listviews.ListViewText;

public class ContulTau extends Common {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contul_tau);
		// Applied right after setContentView so this screen opens with the custom enter and leave
		// animations.
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
		
		TextView intentTitle = (TextView)findViewById(R.id.lblTitleMain);
		intentTitle.setText("CONTUL TAU");
		intentTitle.setTypeface(typeFaceBold);
		
		ListView listview = (ListView)findViewById(R.id.lstViewContulTau);
		
		// Account menu entries
        ListViewText[] listViewData = new ListViewText[] {
            new ListViewText("Rezultate analize", 1),
            new ListViewText("Istoric analize", 2)
        };
                
        // The adapter draws each entry with layout_list_item, and the click listener reads entries
        // back through it.
        ListViewTextAdapter adapter = new ListViewTextAdapter(this, R.layout.layout_list_item, listViewData);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            ListViewTextAdapter adapter = (ListViewTextAdapter) parent.getAdapter();
				// Branching on the entry id rather than the position keeps each target the same if
				// the array is reordered; an id other than 1 or 2 does nothing.
				int item = adapter.getItem(position).getId();
				
				switch (item) {
				case 1:
					Intent rezAnalize = new Intent(ContulTau.this, RezultateAnalize.class);
					startActivity(rezAnalize);
					break;
				case 2:
					Intent istoricAnalize = new Intent(ContulTau.this, IstoricAnalize.class);
					startActivity(istoricAnalize);
					break;
				default:
					break;
				}
	        }
        });
	}
}
