/*
 * Shows a two-row menu and a sex toggle, and tapping a row opens one of two chart activities. The
 * selectedSex field ties the parts together: the toggle's click handler and onRestoreInstanceState
 * write it, and the row click listener reads it. Each launch passes a "type" extra and a "sex"
 * extra, both as strings.
 */
package com.zensaria.medlife.ghidparental;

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
import com.zensaria.medlife.sqlite.MedLifeTblGraficCrestereDataSource;

public class GraficeCrestere extends Common
{
	/**
	 * Holds 0 or 1, following the toggle. It is read only when a row is tapped, and it leaves the
	 * activity only as the "sex" extra.
	 */
	private int selectedSex;
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grafice_crestere);
        
        // Placed right after setContentView so that this activity's opening uses the app's own
        // enter and leave animations instead of the default transition.
        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
        
        Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
        
        MedLifeTblGraficCrestereDataSource graficCrestereDataSource = new MedLifeTblGraficCrestereDataSource(getApplicationContext());
        graficCrestereDataSource.open();
        graficCrestereDataSource.close();
        
        // 0 is the unchecked toggle state and 1 the checked one; the toggle's click handler keeps
        // it in step afterwards, and onRestoreInstanceState when the screen is recreated.
        this.selectedSex = 0;
        
        TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
        intentTitle.setText("GRAFIC CRESTERE");
        intentTitle.setTypeface(typeFaceBold);
        
        ListView listview = (ListView) findViewById(R.id.lstViewGraficeCrestere);
        
        // Declared final so the anonymous click listener below can read its checked state.
        final ToggleButton sexChoose = (ToggleButton) findViewById(R.id.sexChoose); 
        
        sexChoose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clicks update the field, so the value read when a list row is tapped is
                // whatever the toggle showed at the last click or the restored state.
                if (sexChoose.isChecked())
                	GraficeCrestere.this.selectedSex = 1;
                else
                	GraficeCrestere.this.selectedSex = 0;
            }
        });
        
        // The second argument (1 and 2) matches the "type" each row sends below. The click
        // listener chooses by list position, though, not by these numbers, so a reorder here must
        // be mirrored in the switch.
        final ListViewText[] listViewData = new ListViewText[] {
        		new ListViewText("Inaltimea copilului", 1),
        		new ListViewText("Greutatea copilului", 2),
        };
        
        final ListViewTextAdapter adapter = new ListViewTextAdapter(this, R.layout.layout_list_item, listViewData); 
        listview.setAdapter(adapter);
        
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
            	// The position indexes listViewData. Position 0 opens GraficeCrestereInaltime with
            	// type "1", and position 1 opens GraficeCrestereGreutate with type "2". Any other
            	// position starts nothing.
            	switch (position)
            	{
            		case 0:
						Intent inaltimeIntent = new Intent(GraficeCrestere.this, GraficeCrestereInaltime.class);
						// Both extras are sent as strings through String.valueOf, so the receiver
						// has to read them with getString. For example, a checked toggle arrives
						// as "1".
						inaltimeIntent.putExtra("type", String.valueOf(1));
						inaltimeIntent.putExtra("sex", String.valueOf(GraficeCrestere.this.selectedSex));
						
						GraficeCrestere.this.startActivity(inaltimeIntent);
            			break;
            		case 1:
						Intent greutateIntent = new Intent(GraficeCrestere.this, GraficeCrestereGreutate.class);
						greutateIntent.putExtra("type", String.valueOf(2));
						greutateIntent.putExtra("sex", String.valueOf(GraficeCrestere.this.selectedSex));
						
						GraficeCrestere.this.startActivity(greutateIntent);
            			break;
            	}
            }
        });
    }

    /** The toggle gets its checked state back on recreation; the field follows it. */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // super restores the view state first, so by this point the toggle already holds its saved
        // checked state and can be read.
        this.selectedSex = ((ToggleButton) findViewById(R.id.sexChoose)).isChecked() ? 1 : 0;
    }
}
