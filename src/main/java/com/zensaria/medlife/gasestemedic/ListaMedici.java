/*
 * Shows a searchable list of doctors read from the local table, chosen by the "typeBy" extra:
 * "spec" and "sediu" filter by the id in "idType", and any other value lists all doctors. Tapping
 * a row opens MedicDetails with that doctor's app id. Each edit of the search box passes the
 * current text to the adapter's filter.
 */
package com.zensaria.medlife.gasestemedic;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.MediciAdapter;
import com.zensaria.medlife.sqlite.MedLifeTblMedici;
import com.zensaria.medlife.sqlite.MedLifeTblMediciDataSource;

import java.util.ArrayList;
import java.util.List;

public class ListaMedici extends Common {
	
	EditText searchMedici;
	/**
	 * Adapter over the loaded doctors. It is built in onCreate before the text watcher that
	 * filters it is attached.
	 */
	MediciAdapter searchAdapter;
	private ListView listview;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_lista_medici);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
		
		TextView intentTitle = (TextView)findViewById(R.id.lblTitleMain);
		intentTitle.setText("LISTA MEDICI");
		intentTitle.setTypeface(typeFaceBold);
		
		// Receive the data
		Bundle data = getIntent().getExtras();
		// The caller must send extras with a "typeBy" string; without one, data or typeBy is null
		// and the comparisons below throw.
		String typeBy = data.getString("typeBy");
		
		MedLifeTblMediciDataSource mediciData = new MedLifeTblMediciDataSource(getApplicationContext());
		mediciData.open();
		
		
	    List<MedLifeTblMedici> listMedici;
	    // Test if typeBy == spec or returns list of medici for a specific speciality
	    if (typeBy.equals("spec")) {
	    	// idType is read as a long and passed as its decimal text, so 12 becomes "12".
	    	listMedici = mediciData.getAllMediciBySpec(String.valueOf(data.getLong("idType")));
	    // Test if typeBy == sediu or returns list of medici for a specific sediu
	    } else if (typeBy.equals("sediu")) {
	    	listMedici = mediciData.getAllMediciBySediu(String.valueOf(data.getLong("idType")));
	    // If typeBy == all or something else return the complete list
	    } else if (typeBy.equals("all")) {
	    	listMedici = mediciData.getAllMedici();
	    // Anyway we will return the complete list
	    } else {
	    	listMedici = mediciData.getAllMedici();
	    }
		
	    // close the database
		mediciData.close();
		
		// The query result is copied into an ArrayList, the type the adapter takes, once the
		// source is already closed.
		ArrayList<MedLifeTblMedici> listMediciArray = new ArrayList<MedLifeTblMedici>(listMedici);
		
		// Get ListView
		listview = (ListView)findViewById(R.id.lstViewMedici);
		
		searchAdapter = new MediciAdapter(this,
				R.layout.layout_list_item,
				listMediciArray
		);
	    
		listview.setAdapter(searchAdapter);
		
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item comes from the adapter at the clicked position, so after filtering it
				// is the doctor actually shown in that row.
				MedLifeTblMedici itemMedicDetails = (MedLifeTblMedici)parent.getItemAtPosition(position);
				// Define intent, move to MedicDetails
				Intent medicDetailsIntent = new Intent(ListaMedici.this, MedicDetails.class);
				medicDetailsIntent.putExtra("idMedic", itemMedicDetails.getMediciappId());
				startActivity(medicDetailsIntent);
			}
	    });
		
		searchMedici = (EditText)findViewById(R.id.searchText);
		searchMedici.setTypeface(typeFaceBold);
		      
        searchMedici.addTextChangedListener(new TextWatcher() {
            	@Override
            	public void onTextChanged(CharSequence cs, int start, int before, int count) {
            		// Runs on every change, deletions included, and sends the whole current text
            		// to the adapter's filter.
            		searchAdapter.getFilter().filter(cs);   
            	}
	 
            	@Override
            	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            	@Override
            	public void afterTextChanged(Editable s) { }
        } );
        
	}
	
	
		
}
