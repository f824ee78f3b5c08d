/*
 * Binds an array of journal entries to list rows that show a title and a date split over day,
 * month and year views. The title and day use a bold asset font, and the month and year a regular
 * one. A new row has its views looked up once and kept in a holder in its tag, which later binds
 * of the recycled row reuse.
 */
package com.zensaria.medlife.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zensaria.medlife.R;
import com.zensaria.medlife.listviews.ListViewJurnal;

public class ListViewJurnalAdapter extends ArrayAdapter<ListViewJurnal> {
	int layoutResourceId;
	Context context;
	ListViewJurnal data[] = null;

	public ListViewJurnalAdapter(Context context, int layoutResourceId,
			ListViewJurnal[] data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	/**
	 * Replaces the array that getItem, getCount and getView read, so the next count and bind use
	 * it.
	 */
	public void setDATA(ListViewJurnal[] data) {
		this.data = data;
	}

	@Override
	public ListViewJurnal getItem(int position) {
		return data[position];
	}

	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		ItemHolder holder = null;

		// Both typefaces are loaded from assets on each getView call.
		Typeface typeFaceBold = Typeface.createFromAsset(context.getAssets(),
				"fonts/opensans_cond_bold.ttf");
		Typeface typeFaceRegular = Typeface.createFromAsset(
				context.getAssets(), "fonts/opensans_regular.ttf");

		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new ItemHolder();
			holder.title = (TextView) row.findViewById(R.id.txtTitle);
			holder.zi = (TextView) row.findViewById(R.id.dataZi);
			holder.luna = (TextView) row.findViewById(R.id.dataLuna);
			holder.an = (TextView) row.findViewById(R.id.dataAn);

			row.setTag(holder);
		} else {
			holder = (ItemHolder) row.getTag();
		}

		ListViewJurnal itemList = data[position];

		// Every text and typeface is set on each bind, so a recycled row keeps nothing from its
		// earlier entry.
		holder.title.setText(itemList.getTitle());
		holder.title.setTypeface(typeFaceBold);
		holder.zi.setText(itemList.getZi());
		holder.zi.setTypeface(typeFaceBold);
		holder.luna.setText(itemList.getLuna());
		holder.luna.setTypeface(typeFaceRegular);
		holder.an.setText(itemList.getAn());
		holder.an.setTypeface(typeFaceRegular);

		return row;
	}

	static class ItemHolder {
		TextView title;
		TextView zi;
		TextView luna;
		TextView an;
	}
}
