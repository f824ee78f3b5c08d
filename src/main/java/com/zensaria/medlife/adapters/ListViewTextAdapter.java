/*
 * Fills list rows with the titles of an array of text entries in a bold condensed font read from
 * the app's assets. The row layout is inflated only when no recycled view is offered, and the
 * title view is kept in a holder set as the row's tag. The context must be an Activity, because
 * its inflater is used.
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
import com.zensaria.medlife.listviews.ListViewText;

/**
 * Shows each entry's title in the row layout it is given.
 */
public class ListViewTextAdapter extends ArrayAdapter<ListViewText> {
	int layoutResourceId;
	Context context;
	ListViewText data[] = null;

	public ListViewTextAdapter(Context context, int layoutResourceId,
			ListViewText[] data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// Counts the array kept in this class, which is the same array handed to the superclass.
		return data.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		ListViewTextHolder holder = null;

		Typeface typeFaceBold = Typeface.createFromAsset(context.getAssets(),
				"fonts/opensans_cond_bold.ttf");

		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new ListViewTextHolder();
			holder.txtTitle = (TextView) row.findViewById(R.id.txtTitle);

			row.setTag(holder);
		} else {
			holder = (ListViewTextHolder) row.getTag();
		}

		// Every call rewrites both the text and the typeface, so a recycled row never keeps an
		// earlier entry's title. A subclass can restyle the returned row after this.
		holder.txtTitle.setText(data[position].getTitle());
		holder.txtTitle.setTypeface(typeFaceBold);

		return row;
	}

	static class ListViewTextHolder {
		TextView txtTitle;
	}
}
