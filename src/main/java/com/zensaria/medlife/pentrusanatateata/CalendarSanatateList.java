/*
 * Lists the health-calendar records of one type and opens CalendarSanatateDetalii for the record
 * the user taps. The "idType" and "sexSel" integer extras are read from the intent, each
 * defaulting to 0. sexSel only picks the title text and is not used in the query. Records are
 * fetched once in onCreate and copied into a ListViewText array of name and id pairs. That array
 * feeds a ListViewTextAdapter, and a tap passes the tapped pair's id on as "idItem".
 */
package com.zensaria.medlife.pentrusanatateata;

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
import com.zensaria.medlife.sqlite.MedLifeTblSanatateaTa;
import com.zensaria.medlife.sqlite.MedLifeTblSanatateaTaDataSource;

import java.util.List;

public class CalendarSanatateList extends Common {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar_sanatate_list);
		
		overridePendingTransition(R.anim.animation_enter,
				R.anim.animation_leave);
		
		// Load font
		final Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
		final TextView intentTitle = (TextView) this.findViewById(R.id.lblTitleMain);
		intentTitle.setTypeface(typeFaceBold);
		
		final ListView listview = (ListView) findViewById(R.id.lstViewPentruSanatateaTa);
		
		// get values
		int idType = 0;
		Bundle extras = getIntent().getExtras();
		idType = (extras != null) ? extras.getInt("idType") : 0;
		
		int sexSel = 0;
		// This reads the same intent bundle again, so the null check and the default of 0 apply
		// exactly as they do for idType.
		extras = getIntent().getExtras();
		sexSel = (extras != null) ? extras.getInt("sexSel") : 0;
		
		// Any value other than 0 counts as the second choice. For example, sexSel 1 or 7 both set
		// the title "FEMEI".
		if (sexSel == 0) {
			intentTitle.setText("BARBATI"); 
		} else {
			intentTitle.setText("FEMEI"); 
		}
		
		MedLifeTblSanatateaTaDataSource dataObj = new MedLifeTblSanatateaTaDataSource(getApplicationContext());
		dataObj.open();
		List<MedLifeTblSanatateaTa> listItems = dataObj.getAllSanatateaTaByType(idType);
		dataObj.close();
		
		// The array is sized to the query result, so the loop fills every slot. An empty result
		// gives a zero-length array and an empty list.
		ListViewText[] listViewData = new ListViewText[listItems.size()];
		
		int i = 0;
		for (MedLifeTblSanatateaTa tmpItem : listItems) {
			listViewData[i++] = new ListViewText(tmpItem.getCalendar_sanatate_name(), tmpItem.getCalendar_sanatate_id());
		}
		
		final ListViewTextAdapter adapter = new ListViewTextAdapter(this, R.layout.layout_list_item, listViewData);
		
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the adapter's array, which keeps the order the data source
				// returned.
				ListViewText item = adapter.getItem(position);
				
				// open details
				Intent details = new Intent(CalendarSanatateList.this, CalendarSanatateDetalii.class);
				// The key "idItem" is the one CalendarSanatateDetalii reads. The value is the id
				// stored in the ListViewText when the array was built.
				details.putExtra("idItem", item.getId());
        		startActivity(details);
			}
			
		});
	}

}
