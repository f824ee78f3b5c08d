/*
 * Shows a packing checklist as one list with two sections, each opened by a header row: rows of
 * type 1 go under the first header and rows of type 2 under the second, all read from the
 * checklist data source. onResume builds the flat row array with generateDataSource and binds a
 * new adapter to it. A tap on an item updates its active state in the database, and a long press
 * asks for confirmation and then deletes the item. After each change the array is rebuilt from the
 * database and handed to the same adapter.
 */
package com.zensaria.medlife.ghiddesarcina;

import android.app.AlertDialog;
import android.content.Context;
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
import com.zensaria.medlife.adapters.ListViewChecklistBagajAdapter;
import com.zensaria.medlife.listviews.ListViewChecklistBagaj;
import com.zensaria.medlife.sqlite.MedLifeTblChecklistBagaj;
import com.zensaria.medlife.sqlite.MedLifeTblChecklistBagajDataSource;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.List;

public class ChecklistBagajList extends Common {

	/**
	 * Replaced by a new instance on every onResume; the click listeners read rows from it by
	 * position.
	 */
	public ListViewChecklistBagajAdapter adapter;
	private List<MedLifeTblChecklistBagaj> listaBebe;
	private List<MedLifeTblChecklistBagaj> listaMama;

	/**
	 * Flat rows in display order: header, type-1 items, header, type-2 items. Each
	 * generateDataSource call replaces the array rather than editing it, so the adapter must be
	 * given the new array afterwards.
	 */
	private ListViewChecklistBagaj[] listViewBagajData = null;

	/**
	 * Set in onCreate and used by generateDataSource, which therefore must not run before
	 * onCreate.
	 */
	private Context myContext = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checklist_bagaj_list);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);

		/* set header text */
		// set font
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
		TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
		intentTitle.setText("CHECKLIST BAGAJ");
		intentTitle.setTypeface(typeFaceBold);
		Button btnAddBagaj=(Button) findViewById(R.id.btnAddBagaj);
		btnAddBagaj.setTypeface(typeFaceBold);
		

		myContext = getApplicationContext();

	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics tracking starts here and is paired with activityStop in onStop.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Final so the listeners below can reuse it; each use opens and closes it around its own
		// calls.
		final MedLifeTblChecklistBagajDataSource bagajObj = new MedLifeTblChecklistBagajDataSource(this);
		bagajObj.open();
		// generateDataSource repeats these two reads and overwrites both lists.
		listaMama = bagajObj.getAllChecklistBagajByType(1);
		listaBebe = bagajObj.getAllChecklistBagajByType(2);
		bagajObj.close();

		ListView listview = (ListView) findViewById(R.id.lstViewChecklistBagaj);
		listview.setLongClickable(true);

		// Must run before the adapter is created, because the adapter is built from
		// listViewBagajData.
		generateDataSource();

		// Rebuilt on each resume, so rows added on the add screen appear when this screen comes
		// back to the front.
		adapter = new ListViewChecklistBagajAdapter(this, R.layout.layout_list_item_vaccinare, listViewBagajData);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final ListViewChecklistBagaj item = adapter.getItem(position);

				// Header rows have no database row (their id is "0"), so taps on them are ignored.
				if (!item.getIsHeader()) {
					bagajObj.open();
					bagajObj.updateChecklistBagajActiv(item.getItemId());
					bagajObj.close();
					// Reloads from the database and gives the adapter the new array; without
					// setDATA the adapter would keep showing the old array.
					generateDataSource();
					adapter.setDATA(listViewBagajData);
					adapter.notifyDataSetChanged();
				} 
			}
		});

		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
				final ListViewChecklistBagaj item = adapter.getItem(position);

				if (!item.getIsHeader()) {
					AlertDialog.Builder alertDelete = new AlertDialog.Builder(ChecklistBagajList.this);
					alertDelete.setTitle("Confirmati setrgerea ?");
					alertDelete.setMessage(item.getTitle());
					alertDelete.setPositiveButton("DA", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							bagajObj.open();
							// The full record is loaded by id because deleteChecklistBagaj takes
							// the record object rather than the id.
							MedLifeTblChecklistBagaj selectedItem=bagajObj.getBagajDetails(item.getItemId());
							bagajObj.deleteChecklistBagaj(selectedItem);
							bagajObj.close();
							generateDataSource();
							adapter.setDATA(listViewBagajData);
							adapter.notifyDataSetChanged();
						}
					});

					alertDelete.setNegativeButton("NU", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// do nothing
						}
					});

					alertDelete.show();
					// Consumed, so the click that would follow does not toggle the item.
					return true;
				}

				// A header's long press stays unconsumed.
				return false;
			}
		});

	}

	/**
	 * Rebuilds listViewBagajData from the database. The array holds both lists plus two header
	 * rows. For example, 3 type-1 rows and 2 type-2 rows give length 7: a header at 0, items at
	 * 1–3, the second header at 4 and items at 5–6. With both lists empty the array still holds
	 * the two headers. Headers get id "0", header flag true, type 1 and active 0; items copy
	 * title, id, type and active from their record.
	 */
	public void generateDataSource() {

		/* parse List<MedLifeTblChecklistBagaj> and generate listViewBagajData */
		MedLifeTblChecklistBagajDataSource bagajObj = new MedLifeTblChecklistBagajDataSource(myContext);
		bagajObj.open();
		listaMama = bagajObj.getAllChecklistBagajByType(1);
		listaBebe = bagajObj.getAllChecklistBagajByType(2);
		bagajObj.close();

		listViewBagajData = new ListViewChecklistBagaj[listaMama.size() + listaBebe.size() + 2];

		// Incremented before each write, so after the first loop it points at that section's last
		// row.
		int indexStart = 0;
		listViewBagajData[indexStart] = new ListViewChecklistBagaj("Bagajul de maternitate pentru mama", "0", true, 1, 0);
		for (MedLifeTblChecklistBagaj tmp : listaMama) {
			indexStart++;
			listViewBagajData[indexStart] = new ListViewChecklistBagaj(tmp.getChecklist_title(), String.valueOf(tmp.getChecklist_id()),
					false, tmp.getChecklist_type(), tmp.getChecklist_active());
		}

		indexStart++;
		listViewBagajData[indexStart] = new ListViewChecklistBagaj("Bagajul de maternitate pentru bebelus", "0", true, 1, 0);
		for (MedLifeTblChecklistBagaj tmp : listaBebe) {
			indexStart++;
			listViewBagajData[indexStart] = new ListViewChecklistBagaj(tmp.getChecklist_title(), String.valueOf(tmp.getChecklist_id()),
					false, tmp.getChecklist_type(), tmp.getChecklist_active());
		}

	}

	/**
	 * Opens the add screen without reading any result back; onResume refreshes the list when this
	 * screen is shown again.
	 */
	public void doAddBagajAction(View v) {

		Intent addBagajIntent = new Intent(ChecklistBagajList.this, ChecklistBagajAdd.class);
		startActivity(addBagajIntent);

	}

	public void goBack(View view) {

		super.onBackPressed();
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		finish();

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		finish();
	}

	/**
	 * The menu key closes this screen and brings MainActivity to the front with
	 * FLAG_ACTIVITY_CLEAR_TOP, which removes any activities above an existing MainActivity in the
	 * task. Returning true consumes the key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == android.view.KeyEvent.KEYCODE_MENU) {
			super.onBackPressed();
			overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);

	}

	/* buttons activities start here... */
	/**
	 * show InvestigatiiNecesare Activity
	 * 
	 * @param view
	 */
	public void showInvestigatiiNecesareIntent(View view) {
		Intent investigatiiNecesareIntent = new Intent(ChecklistBagajList.this, InvestigatiiNecesare.class);
		startActivity(investigatiiNecesareIntent);
	}

	/**
	 * show SarcinaSaptamani Activity
	 * 
	 * @param view
	 */
	public void showSarcinaSaptamaniIntent(View view) {
		Intent sarcinaSaptamaniIntent = new Intent(ChecklistBagajList.this, SarcinaSaptamani.class);
		startActivity(sarcinaSaptamaniIntent);
	}

	/**
	 * show Home Activity
	 * 
	 * @param view
	 */
	public void showHomeIntent(View view) {
		// Goes to MainActivity the same way as the menu key, but without the parent's back
		// handling.
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * show JurnalSarcina Activity
	 * 
	 * @param view
	 */
	public void showJurnalSarcinaIntent(View view) {
		Intent jurnalSarcinaIntent = new Intent(ChecklistBagajList.this, JurnalSarcina.class);
		startActivity(jurnalSarcinaIntent);
	}

	/**
	 * close this list and go back to the previous Activity
	 * 
	 * @param view
	 */
	public void showChecklistBagajIntent(View view) {

		// Closes this list the same way as back, instead of starting a new activity.
		super.onBackPressed();
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		finish();

	}
	/* buttons activities end here */

}
