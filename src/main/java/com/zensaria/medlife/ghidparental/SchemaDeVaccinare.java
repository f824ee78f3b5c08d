/*
 * Shows a vaccination schedule whose ticked rows are stored as one comma-separated id string under
 * the settings key "SV_checked". onCreate reads that string once to seed the adapter. Each tap on
 * a tickable row then reopens the same settings source and rereads the string. It flips that row's
 * id in or out, writes the string back, and hands the new list to the adapter for a redraw. Header
 * rows and type 3 rows never change.
 */
package com.zensaria.medlife.ghidparental;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.ListViewVaccinareAdapter;
import com.zensaria.medlife.listviews.ListViewVaccinare;
import com.zensaria.medlife.sqlite.MedLifeTblSettings;
import com.zensaria.medlife.sqlite.MedLifeTblSettingsDataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SchemaDeVaccinare extends Common
{
	/**
	 * Assigned in onCreate. The click listener takes rows from it and gives it the updated ticked
	 * ids.
	 */
	public ListViewVaccinareAdapter adapter;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schema_vaccinare);
        
        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
        
        Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
        
        TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
        intentTitle.setText("VACCINARE");
        intentTitle.setTypeface(typeFaceBold);
        
        //Obtin bifele
        final MedLifeTblSettingsDataSource tblSettings = new MedLifeTblSettingsDataSource(getApplicationContext());
        // The data source is final, so the click listener can reuse this same object, opening and
        // closing it on every tap.
        tblSettings.open();
        
        List<MedLifeTblSettings> itemsSettings = tblSettings.getSettingByKey("SV_checked");
        tblSettings.close();
        
        // get(0) needs at least one stored row for "SV_checked". An empty result would throw
        // IndexOutOfBoundsException here.
        MedLifeTblSettings itemSettings = itemsSettings.get(0);
        
        final List<String> listActive = new ArrayList<String>();
        
        // The length check matters because "".split(",") returns one empty string, which would
        // otherwise enter the list as a bogus id.
        if (itemSettings.getSettings_value().length() > 0)
            listActive.addAll(new ArrayList<String>(Arrays.asList(itemSettings.getSettings_value().split(","))));     	
        
        ListView listview = (ListView) findViewById(R.id.lstViewShemaVaccinare);
        
        // Each entry is (title, text, id, isHeader, typeItem), and typeItem groups the rows into
        // the three headed sections 1, 2 and 3. Header rows all reuse id "1", which they share
        // with a tickable row. This causes no clash only because the click listener skips headers.
        final ListViewVaccinare[] listViewVaccinareData = new ListViewVaccinare[] {
        		new ListViewVaccinare("Obligatorii", "", "1", true, 1),
        		new ListViewVaccinare("1 - 3 zile", "Vaccinare antihepatica B – HepB\nVaccinare antituberculoasa - BCG", "1", false, 1),
        		new ListViewVaccinare("2 luni", "Vaccinare antidifterica/antitetanica/antipertussis – DTPa\nVaccinare antipoliometrica – VPI\nVaccinare antimeningita – Hib;\nVaccinare antihepatica B – HepB", "2", false, 1),
        		new ListViewVaccinare("4 luni", "Vaccinare antidifterica/ antitetanica/antipertussis – DTPa\nVaccinare antimeningita – Hib;\nVaccinare antipoliometrica – VPI", "3", false, 1),
        		new ListViewVaccinare("6 luni", "Vaccinare antidifterica/antitetanica/antipertussis – DTPa\nVaccinare antipoliometrica – VPI\nVaccinare antimeningita – Hib;\nVaccinare antihepatica B – HepB", "4", false, 1),
        		new ListViewVaccinare("12 luni - 15 luni", "Vaccinare Rubeola + Parotidita epidemica + Rujeola\n* Se face la un interval de o luna  fata de vaccinul de la 12 luni.", "5", false, 1),
        		new ListViewVaccinare("12 luni", "Vaccinare antidifterica/antitetanica/antipertussis – DTPa\nVaccinare antimeningita – Hib;\nVaccinare antihepatica B - HepB", "6", false, 1),
        		new ListViewVaccinare("4 ani", "Vaccinare antidifterica/antitetanica/antipertussis – DTPa", "7", false, 1),
        		new ListViewVaccinare("7 ani", "Vaccinare antirujeolica, antirubeolica, antiurlian – RRO", "8", false, 1),
        		new ListViewVaccinare("9 ani", "Vaccinare atipoliomielitica – VPI", "9", false, 1),
        		new ListViewVaccinare("14 ani", "Vaccinare antidifterica / antitetanica", "10", false, 1),
        		new ListViewVaccinare("Optionale", "", "1", true, 2),
        		new ListViewVaccinare("2 - 6 luni", "Anti rotavirus ( 2 doze intre 2 luni si 6 luni la un interval de 2 luni intre ele)", "11", false, 2),
        		new ListViewVaccinare("2 ani", "Anti varicela sau se poate opta la 12 luni pentru Priorix Tetra care are inclus si vaccinul antivaricela pe langa rujeola, rubeola si parotidita.", "12", false, 2),
        		new ListViewVaccinare("3 ani", "Anti hepatita A - 2 doze la interval de 6 luni.", "13", false, 2),
        		new ListViewVaccinare("6 saptamani - 5 ani", "Vaccinare antipneumococica (in functie de varsta de initiere a vaccinarii se fac 4,3,2 sau 1 doza)", "14", false, 2),
        		new ListViewVaccinare("Legenda", "", "1", true, 3),
        		new ListViewVaccinare("DTP", "Anti difterie, tetanos, tuse convulsiva.", "15", false, 3),
        		new ListViewVaccinare("AP", "Anti poliomielita.", "16", false, 3),
        		new ListViewVaccinare("AR", "Anti rubeolic.", "17", false, 3),
        		new ListViewVaccinare("DT", "Anti difterie, tetanos.", "18", false, 3),
        };
        
        adapter = new ListViewVaccinareAdapter(this, R.layout.layout_list_item_vaccinare, listViewVaccinareData, listActive); 
        listview.setAdapter(adapter);
        
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
            	// The row is taken from the adapter by the tapped position, so it is the entry at
            	// that index of listViewVaccinareData.
            	ListViewVaccinare item = adapter.getItem(position);
            	
            	// Only non-header rows of type 1 or 2 toggle. Taps on headers or on the type 3
            	// rows do nothing.
            	if (! item.getIsHeader() && item.getTypeItem() != 3)
            	{
            		tblSettings.open();
            		
            		// The value is reread rather than taken from listActive, so each tap starts
            		// from the string last written. The same get(0) precondition holds here as
            		// well.
            		List<MedLifeTblSettings> itemsSettingsN = tblSettings.getSettingByKey("SV_checked");
            		MedLifeTblSettings itemSettingsN = itemsSettingsN.get(0);
            		
            		List<String> listActiveN = new ArrayList<String>(); 
            		
            		if (itemSettingsN.getSettings_value().length() > 0)
            			listActiveN.addAll(new ArrayList<String>(Arrays.asList(itemSettingsN.getSettings_value().split(","))));
            		
                	// Toggles by id, and the contains check decides the direction. Starting from
                	// stored "2,5", tapping id "5" leaves [2], and tapping id "7" gives [2, 5, 7].
                	if (listActiveN.contains(item.getItemId()))
                		listActiveN.remove(item.getItemId());
                	else
                		listActiveN.add(item.getItemId());
            		
                	// Joins the ids with commas and then drops the trailing one, so [2, 5, 7]
                	// becomes "2,5,7," and then "2,5,7". An empty list stores "", which both
                	// readers above treat as nothing ticked.
                	String listString = "";
                	 
                	if (listActiveN.size() > 0)
                	{
	                    for (String s : listActiveN)
	                    	listString += s + ",";
	                    
	                    if (listString.length() > 0)
	                    	listString = listString.substring(0, listString.length() - 1);
                	}
                	
                    // The write happens while the source is still open from the start of this tap,
                    // and it is closed only afterwards.
                    tblSettings.setSettingsByKey("SV_checked", listString);
                    tblSettings.close();
                    
                    // notifyDataSetChanged makes the list redraw with the new set, so the ticks on
                    // screen match what was just saved.
                    adapter.setItemsActive(listActiveN);
                    adapter.notifyDataSetChanged();
            	}
            }
        });
    }
}
