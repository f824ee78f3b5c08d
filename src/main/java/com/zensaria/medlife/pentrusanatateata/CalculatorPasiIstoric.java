/*
 * Lists the stored step-history sessions and deletes one after a confirmation dialog on long
 * press. onCreate loads all records, and generateData copies them into the array the adapter
 * shows. A confirmed delete reloads the records, rebuilds the array, hands it to the adapter and
 * asks it to redraw.
 */
package com.zensaria.medlife.pentrusanatateata;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.ListViewIstoricPasiAdapter;
import com.zensaria.medlife.sqlite.MedLifeTblIstoricPasi;
import com.zensaria.medlife.sqlite.MedLifeTblIstoricPasiDataSource;

import java.util.List;

public class CalculatorPasiIstoric extends Common {

	/**
	 * Records as returned by the data source; data is the array copy the adapter shows, rebuilt by
	 * generateData.
	 */
	private List<MedLifeTblIstoricPasi> listIstoric;
	private MedLifeTblIstoricPasi[] data;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculator_pasi_istoric);
		
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
		TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
		intentTitle.setTypeface(typeFaceBold);
		intentTitle.setText("ISTORIC");
		
		// get historyIstoric
		final MedLifeTblIstoricPasiDataSource istoricObj = new MedLifeTblIstoricPasiDataSource(this);
		istoricObj.open();
		listIstoric = istoricObj.getAllIstoricPasi();
		istoricObj.close();
		
		ListView listview = (ListView) findViewById(R.id.lstViewIstoricPasi);
		listview.setLongClickable(true);
		
		// With no records, no adapter or listener is set, so the list stays empty and long presses
		// do nothing.
		if(listIstoric.size() > 0){
		
			generateData();
			
			final ListViewIstoricPasiAdapter adapter = new ListViewIstoricPasiAdapter(this, R.layout.layout_list_item_istoric_pasi, data);
			listview.setAdapter(adapter);
			
			listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
			        // The record is captured before the dialog opens, so the delete acts on the
			        // row that was pressed.
			        final MedLifeTblIstoricPasi item = adapter.getItem(position);
			        
			        AlertDialog.Builder alertDelete = new AlertDialog.Builder(CalculatorPasiIstoric.this);
					alertDelete.setTitle("Confirmati stergerea ?");
					alertDelete.setPositiveButton("DA",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									istoricObj.open();
									istoricObj.deleteIstoricPasi(item);
									// The list is read again from the table rather than edited in
									// place, so array and table match after the delete.
									listIstoric = istoricObj.getAllIstoricPasi();
									istoricObj.close();
									
									generateData();
									
									adapter.setDATA(data);
									adapter.notifyDataSetChanged();
									
								}
							});
					
					alertDelete.setNegativeButton("NU",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {}
							});
					alertDelete.show();
			        // Returning false reports the long press as not consumed.
			        return false;
			    }
			});
		}

	}
	
	/**
	 * Copies the list into a new array in the same order; an empty list gives a zero-length array.
	 */
	public void generateData(){
		data = new MedLifeTblIstoricPasi[listIstoric.size()];
		for(int iLoop = 0; iLoop < listIstoric.size(); iLoop++){
			data[iLoop] = listIstoric.get(iLoop);
		}
	}
}
