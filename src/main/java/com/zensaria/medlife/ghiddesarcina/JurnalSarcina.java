/*
 * Shows the pregnancy journal entries read from MedLifeTblJurnalSarcinaDataSource. The list and
 * its listeners are rebuilt in every onResume, so entries added in JurnalSarcinaAdd show up when
 * the user returns. setData reads every row, splits each stored date on "-", turns the month
 * number into a label from R.array.listMonths and fills the ListViewJurnal array. A tap opens
 * JurnalSarcinaDetalii with the entry id. A long press asks for confirmation, deletes the entry
 * and reloads the list.
 */
package com.zensaria.medlife.ghiddesarcina;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.MainActivity;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.ListViewJurnalAdapter;
import com.zensaria.medlife.listviews.ListViewJurnal;
import com.zensaria.medlife.sqlite.MedLifeTblJurnalSarcina;
import com.zensaria.medlife.sqlite.MedLifeTblJurnalSarcinaDataSource;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.List;

public class JurnalSarcina extends Common {

	/**
	 * Assigned inside setData, not onCreate, so it is null until the first onResume has run
	 * setData.
	 */
	private ListView lstViewJurnal;
	private ListViewJurnal[] listViewData = null;

	/**
	 * Replaced with a new instance on each setData call. The delete handler later reuses whichever
	 * instance is current.
	 */
	public MedLifeTblJurnalSarcinaDataSource jurnalObj;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jurnal_sarcina);
		// configure intent translation
		overridePendingTransition(R.anim.animation_enter,
				R.anim.animation_leave);
		// start font configuration
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),
				"fonts/opensans_cond_bold.ttf");

		TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
		intentTitle.setText("JURNAL SARCINA");
		intentTitle.setTypeface(typeFaceBold);

		Button btnAddJurnal = (Button) findViewById(R.id.btnAddJurnal);
		btnAddJurnal.setTypeface(typeFaceBold);
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onResume() {
		// set data first
		super.onResume();
		// Must come before the adapter is built, because setData assigns both lstViewJurnal and
		// listViewData.
		setData();

		// Build listview
		final ListViewJurnalAdapter adapter = new ListViewJurnalAdapter(this,R.layout.layout_list_item_jurnal, listViewData);
		lstViewJurnal.setAdapter(adapter);
		AdapterView.OnItemClickListener listListenerJurnal = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {

				ListViewJurnal itemJurnal = adapter.getItem(position);
				Intent intentJurnalDetalii = new Intent(JurnalSarcina.this,
						JurnalSarcinaDetalii.class);
				// The id is sent as a String, so the details screen must read it with getString
				// rather than getInt.
				intentJurnalDetalii.putExtra("idJurnal", String.valueOf(itemJurnal.getId()));
				startActivity(intentJurnalDetalii);
			}
		};

		lstViewJurnal.setOnItemClickListener(listListenerJurnal);
		//capture long click on items and add delete dialog
		lstViewJurnal.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView,
					View view, int position, long id) {
				final ListViewJurnal item = adapter.getItem(position);
				AlertDialog.Builder alertDelete = new AlertDialog.Builder(
						JurnalSarcina.this);
				alertDelete.setTitle("Confirmati setrgerea ?");
				alertDelete.setMessage(item.getTitle());
				alertDelete.setPositiveButton("DA",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// After the delete, setData builds a new array, so the adapter
								// must be handed that array before notifyDataSetChanged can show
								// the removal.
								jurnalObj.open();
								jurnalObj.deleteJurnalSarcina(String.valueOf(item.getId()));
								jurnalObj.close();
								setData();
								adapter.setDATA(listViewData);
								adapter.notifyDataSetChanged();
							}
						});
				// "NU" has an empty handler, so the dialog just closes and nothing is deleted.
				alertDelete.setNegativeButton("NU",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				alertDelete.show();
				// consume the long click so the item click does not also open the details
				return true;
			}
		});
	}

	// metoda click buton adauga jurnal
	public void doAddJurnalAction(View v) {
		Intent addJurnalIntent = new Intent(this, JurnalSarcinaAdd.class);
		startActivity(addJurnalIntent);
	}

	// method that set data for listview
	public void setData() {

		jurnalObj = new MedLifeTblJurnalSarcinaDataSource(
				getApplicationContext());
		jurnalObj.open();

		List<MedLifeTblJurnalSarcina> listaJurnal = jurnalObj
				.getAllJurnalSarcina();

		jurnalObj.close();

		// The month labels are indexed by the numeric middle part of each stored date.
		String[] listMonths = getResources().getStringArray(R.array.listMonths);
		// get items array and put in Listview Text Format Items array
		lstViewJurnal = (ListView) findViewById(R.id.lstViewJurnal);

		// The array is sized to the row count, so no rows give an empty array and an empty list.
		listViewData = new ListViewJurnal[listaJurnal.size()];
		MedLifeTblJurnalSarcina itemJurnal;
		// convert day, month year
		String dataCorect[];
		for (int i = 0; i < listaJurnal.size(); i++) {
			itemJurnal = listaJurnal.get(i);
			// The stored date needs at least three "-" separated parts, and its middle part must
			// parse as an integer within listMonths. For a middle part of "04", Integer.valueOf
			// gives 4 and the label is listMonths[4]. Text that does not parse, or a number past
			// the array's end, throws.
			dataCorect = itemJurnal.getjurnalsarcina_data().split("-");
			// The long row id is narrowed to int for the list item.
			listViewData[i] = new ListViewJurnal(itemJurnal.getjurnalsarcina_title(),
					dataCorect[0], listMonths[Integer.valueOf(dataCorect[1])],
					dataCorect[2], (int)itemJurnal.getjurnalsarcina_id());
		}

	}

	public void goBack(View view) {
		super.onBackPressed();
		// pending animation translation
		overridePendingTransition(R.anim.animation_back_enter,
				R.anim.animation_back_leave);
		finish();
	}

	public void onBackPressed() {
		super.onBackPressed();
		// pending animation translation
		overridePendingTransition(R.anim.animation_back_enter,
				R.anim.animation_back_leave);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The MENU key goes home, clears the activities above MainActivity and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			super.onBackPressed();
			// pending animation translation
			overridePendingTransition(R.anim.animation_back_enter,
					R.anim.animation_back_leave);
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	// FOOTER MENU implementation
	public void showInvestigatiiNecesareIntent(View view) {
		Intent investigatiiNecesareIntent = new Intent(this,
				InvestigatiiNecesare.class);
		this.startActivity(investigatiiNecesareIntent);
	}

	public void showSarcinaSaptamaniIntent(View view) {
		Intent sarcinaSaptamaniIntent = new Intent(this, SarcinaSaptamani.class);
		this.startActivity(sarcinaSaptamaniIntent);
	}

	public void showHomeIntent(View view) {
		// pending animation translation
		overridePendingTransition(R.anim.animation_back_enter,
				R.anim.animation_back_leave);
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * Left empty because this screen is already the journal section.
	 */
	public void showJurnalSarcinaIntent(View view) {

	}

	public void showChecklistBagajIntent(View view) {
		Intent checklistBagajIntent = new Intent(this, ChecklistBagaj.class);
		this.startActivity(checklistBagajIntent);
	}
	// END FOOTER MENU implementation

}
