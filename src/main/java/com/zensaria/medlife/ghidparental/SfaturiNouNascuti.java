/*
 * Shows six topics, and tapping one opens SfaturiNouNascutiDetalii with the row's position as an
 * int "itemId" extra. That screen uses the number to choose which HTML asset to display.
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

public class SfaturiNouNascuti extends Common
{
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This screen uses the layout activity_alaptarea_si_diversificarea and the list id
        // lstViewAlapdareaDiversificarea.
        setContentView(R.layout.activity_alaptarea_si_diversificarea);
        
        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
        
        Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
        
        TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
        intentTitle.setText("SFATURI UTILE");
        intentTitle.setTypeface(typeFaceBold);
        
        ListView listview = (ListView) findViewById(R.id.lstViewAlapdareaDiversificarea);
        
        // The second constructor argument runs from 1 to 6, but the click listener sends the
        // zero-based position instead. The first row therefore maps to asset index 0, not 1.
        final ListViewText[] listViewData = new ListViewText[] {
        		new ListViewText("Cele 5 legi ale nou-nascutului", 1),
        		new ListViewText("Imbracamintea nou-nascutului in casa", 2),
        		new ListViewText("Decorarea camerei nou-nascutului", 3),
        		new ListViewText("Ingrijirea urechilor nou-nascutului", 4),
        		new ListViewText("Ingrijirea ochilor sugarilor", 5),
        		new ListViewText("Ingrijirea bontului ombilical", 6),
        };
        
        final ListViewTextAdapter adapter = new ListViewTextAdapter(this, R.layout.layout_list_item, listViewData); 
        listview.setAdapter(adapter);
        
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
				Intent sfatIntent = new Intent(SfaturiNouNascuti.this, SfaturiNouNascutiDetalii.class);
				// The position is put as an int, and SfaturiNouNascutiDetalii reads it with
				// getInt. Row 0 opens "html/sfaturi_0.html" and row 5 opens "html/sfaturi_5.html".
				sfatIntent.putExtra("itemId", position);

				SfaturiNouNascuti.this.startActivity(sfatIntent);
            }
        });
    }
}
