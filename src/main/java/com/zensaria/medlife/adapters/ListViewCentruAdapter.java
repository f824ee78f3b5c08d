/*
 * Turns an array of centre entries into list rows. getView inflates the row layout only when no
 * recycled view is offered, and keeps the row's two texts and its image in a holder stored as the
 * row's tag. It then fills the name in a bold condensed asset font and the address in a regular
 * one. The image is found by looking up a drawable whose name is the entry's image text.
 */
package com.zensaria.medlife.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensaria.medlife.R;
import com.zensaria.medlife.listviews.ListViewCentru;

/**
 * Shows each centre's name, address and image; the image is a drawable named in the centres
 * table.
 */
public class ListViewCentruAdapter extends ArrayAdapter<ListViewCentru> {
	int layoutResourceId;
	Context context;
	ListViewCentru data[] = null;

	public ListViewCentruAdapter(Context context, int layoutResourceId,
			ListViewCentru[] data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	/**
	 * Counts the array kept in this class, which is the same array handed to the superclass.
	 */
	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		ListViewCentruHolder holder = null;

		Typeface typeFaceBold = Typeface.createFromAsset(context.getAssets(),
				"fonts/opensans_cond_bold.ttf");
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
				"fonts/opensans_regular.ttf");

		if (row == null) {
			// Casting fails with a ClassCastException if the adapter was built with a Context that
			// is not an Activity.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			// The parent supplies layout parameters, but attachToRoot is false because the list
			// adds the row itself.
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new ListViewCentruHolder();
			holder.txtTitle = (TextView) row.findViewById(R.id.txtTitle);
			holder.txtAddress = (TextView) row.findViewById(R.id.txtAddress);
			holder.imgCentru = (ImageView) row.findViewById(R.id.imgCentru);

			// The holder travels with the view, so a recycled row skips findViewById and goes
			// straight to the else branch.
			row.setTag(holder);
		} else {
			holder = (ListViewCentruHolder) row.getTag();
		}

		ListViewCentru itemList = data[position];

		holder.txtTitle.setText(itemList.getTitle());
		holder.txtTitle.setTypeface(typeFaceBold);
		holder.txtAddress.setText(itemList.getAddress());
		holder.txtAddress.setTypeface(typeFace);
		// The lookup is by name in the app's own package; for example, an image value of centru1
		// becomes drawable/centru1.
		int imageResource = context.getResources().getIdentifier("drawable/" + itemList.getImage(), null, context.getPackageName());
		holder.imgCentru.setImageResource(imageResource);

		return row;
	}

	static class ListViewCentruHolder {
		TextView txtTitle;
		TextView txtAddress;
		ImageView imgCentru;
	}
}
