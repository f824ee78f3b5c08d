/*
 * Lists the centres of one category in one city, read from the centres table, and opens
 * CentruMedicalDetalii for the centre tapped. The category id and city name arrive as the idCentru
 * and orasDenumire extras, and the screen title is chosen from the category id. The query results
 * are copied into an array that both the adapter and the click handler index by position.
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
import com.zensaria.medlife.adapters.ListViewCentruAdapter;
import com.zensaria.medlife.listviews.ListViewCentru;
import com.zensaria.medlife.sqlite.MedLifeTblCentreMedlife;
import com.zensaria.medlife.sqlite.MedLifeTblCentreMedlifeDataSource;

import java.util.List;

public class CentruMedical extends Common {
	private MedLifeTblCentreMedlifeDataSource centreMedLifeData;
	public int idCentru;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_centru_medical);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		Bundle data =getIntent().getExtras();
		idCentru = data.getInt("idCentru");
		String orasDenumire=data.getString("orasDenumire");
		Typeface typeFaceBold= Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
		        
		TextView intentTitle = (TextView)findViewById(R.id.lblTitleMain);
		// Categories 5 and 7 get different titles. Ids outside 1 to 7, such as 8, leave the title
		// the layout provides.
		switch (idCentru) {
		case 1:
			intentTitle.setText("HYPERCLINICI");
			break;
		case 2:
			intentTitle.setText("SPITALE");
			break;
		case 3:
			intentTitle.setText("MATERNITATI");
			break;
		case 4:
			intentTitle.setText("LABORATARE");
			break;
		case 5:
			intentTitle.setText("CENTRE");
			break;
		case 6:
			intentTitle.setText("FARMACII");
			break;
		case 7:
			intentTitle.setText("CENTRE MEDICALE");
			break;
		default:
			break;
		}
		intentTitle.setTypeface(typeFaceBold);
		
		ListViewCentruAdapter adapter;
		
		// "Cluj" is widened before lowercasing, so the query receives "cluj napoca" rather than
		// "cluj".
		if(orasDenumire.equals("Cluj")) orasDenumire= "Cluj Napoca";
		centreMedLifeData=new MedLifeTblCentreMedlifeDataSource(getApplicationContext());
		centreMedLifeData.open();
		List<MedLifeTblCentreMedlife> listCentre=centreMedLifeData.getAllCentreMedlifeByTypeAndOras(idCentru,orasDenumire.toLowerCase());
		centreMedLifeData.close();
		final ListViewCentru[] listViewData =new ListViewCentru[listCentre.size()];
		for(int i=0;i<listCentre.size();i++){
			MedLifeTblCentreMedlife itemCentru=listCentre.get(i);	
			// The centre id is cast to int; the image, name, address and city are copied as they
			// are.
			listViewData[i]=  new ListViewCentru(itemCentru.getImg(), itemCentru.getDenumire(), itemCentru.getAddress(), itemCentru.getOras(), (int)itemCentru.getId());		
		}
		final ListView listview = (ListView) findViewById(R.id.lstViewCentru);
		adapter=new ListViewCentruAdapter(this, R.layout.layout_list_item_centru, listViewData);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// listViewData and the adapter share positions, so the tapped row maps straight to
				// its centre.
				ListViewCentru itemCentru=listViewData[position];
				Intent intentCentruMedicalDetalii=new Intent(CentruMedical.this,CentruMedicalDetalii.class);
				intentCentruMedicalDetalii.putExtra("idCentru", itemCentru.getId());
				// The category id is sent as typeCentru, along with the centre's own id.
				intentCentruMedicalDetalii.putExtra("typeCentru", idCentru);
				startActivity(intentCentruMedicalDetalii);
			}
		});
	}
	
}
