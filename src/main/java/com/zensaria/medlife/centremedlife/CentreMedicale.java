/*
 * Shows the categories of medical centres for one city and opens the list of centres for the
 * chosen category. The city arrives as the idType and orasDenumire extras; idType selects which
 * categories appear, and orasDenumire is passed on unchanged. Each category keeps a fixed numeric
 * id, so the same id reaches CentruMedical whichever subset is shown.
 */
package com.zensaria.medlife.centremedlife;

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
import com.zensaria.medlife.sqlite.MedLifeTblCentreMedlifeDataSource;

public class CentreMedicale extends Common{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_centre_medicale);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		final Typeface typeFaceBold= Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
        
		final TextView intentTitle = (TextView)findViewById(R.id.lblTitleMain);
		intentTitle.setText("CENTRE MEDLIFE");
		intentTitle.setTypeface(typeFaceBold);
		
		// Each time the screen is created, the data source is opened, populated and closed, in
		// that order. This screen reads no rows from it.
		MedLifeTblCentreMedlifeDataSource centreMedLifeData=new MedLifeTblCentreMedlifeDataSource(getApplicationContext());
		centreMedLifeData.open();
		centreMedLifeData.populateTable();
		centreMedLifeData.close();
		final ListView listview = (ListView) findViewById(R.id.lstViewCentre);
		
		// The full set of eight categories is kept when idType matches no case below. For example,
		// idType 3 falls to default and shows all eight.
		ListViewText[] listViewData = {
				new ListViewText("Hyperclinici",1),
				new ListViewText("Spitale",2),
				new ListViewText("Maternitati",3),
				new ListViewText("Laboratoare de analize",4),
				new ListViewText("Centre de excelenta",5),
				new ListViewText("Farmacii",6),
				new ListViewText("Centre medicale",7),
				new ListViewText("Clinica Stomatologica",8),
		};
		// getExtras() is read directly, so this screen expects to be started with both extras set.
		Bundle data =getIntent().getExtras();
		int idType = data.getInt("idType");
		final String orasDenumire=data.getString("orasDenumire");
		// Each case replaces the default list with that city's categories, and category ids are
		// kept rather than renumbered. For example, Brasov (2) still lists Farmacii as 6 and
		// Centre medicale as 7.
		switch (idType) {
		case 1:
			ListViewText[] listViewDataArad = {
					new ListViewText("Hyperclinici",1),
					new ListViewText("Spitale",2),
					new ListViewText("Maternitati",3),
					new ListViewText("Laboratoare de analize",4),
					new ListViewText("Centre de excelenta",5),
					new ListViewText("Farmacii",6),
			};
			listViewData=listViewDataArad;
			break;
		case 2:
			ListViewText[] listViewDataBrasov = {
					new ListViewText("Hyperclinici",1),
					new ListViewText("Spitale",2),
					new ListViewText("Maternitati",3),
					new ListViewText("Laboratoare de analize",4),
					new ListViewText("Farmacii",6),
					new ListViewText("Centre medicale",7),
			};
			listViewData=listViewDataBrasov;
			break;
		case 4:
			ListViewText[] listViewDataCluj = {
					new ListViewText("Hyperclinici",1),
					new ListViewText("Laboratoare de analize",4),
			};
			listViewData=listViewDataCluj;
			break;
		case 5:
			ListViewText[] listViewDataConstanta = {
					new ListViewText("Hyperclinici",1),
					new ListViewText("Laboratoare de analize",4),
					new ListViewText("Farmacii",6),
			};
			listViewData=listViewDataConstanta;
			break;
		// Several city ids share one list: 7, 8 and 10 show only Centre medicale, and 6 and 9
		// (below) show only Hyperclinici.
		case 7:
		case 8:
		case 10:
			ListViewText[] listViewDataHunedoaraMures = {
					new ListViewText("Centre medicale",7),
			};
			listViewData=listViewDataHunedoaraMures;
			break;
		case 6:
		case 9:
			ListViewText[] listViewDataGalatiIasi = {
					new ListViewText("Hyperclinici",1),
			};
			listViewData=listViewDataGalatiIasi;
			break;
		case 11:
			ListViewText[] listViewDataCovasna = {
					new ListViewText("Laboratoare de analize",4),
					new ListViewText("Centre medicale",7),
			};
			listViewData=listViewDataCovasna;
			break;
		case 12:
			ListViewText[] listViewDataTimis = {
					new ListViewText("Hyperclinici",1),
					new ListViewText("Laboratoare de analize",4),
					new ListViewText("Centre medicale",7),
					
			};
			listViewData=listViewDataTimis;
			break;
		case 13:
			ListViewText[] listViewDataDolj = {
					new ListViewText("Hyperclinici",1),
			};
			listViewData=listViewDataDolj;
			break;
		default:
			break;
		}
		ListViewTextAdapter adapter=new ListViewTextAdapter(this, R.layout.layout_list_item, listViewData);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListViewTextAdapter adapter = (ListViewTextAdapter) parent.getAdapter();
				// The category id is sent as idCentru, not the row position. With idType 4,
				// tapping the second row sends 4, not 2.
				int idCentru = adapter.getItem(position).getId();
				
				Intent intentCentruMedical=new Intent(CentreMedicale.this,CentruMedical.class);
				intentCentruMedical.putExtra("idCentru", idCentru);
				intentCentruMedical.putExtra("orasDenumire", orasDenumire);
				startActivity(intentCentruMedical);
			}
		});
	}
	
}
