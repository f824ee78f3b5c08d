/*
 * Binds an array of entries to rows that show a bold title and an icon on the right. The icon is a
 * phone for call entries and an arrow for all others. Rows are recycled, with their two views
 * looked up once and kept in a holder in the tag.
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
import com.zensaria.medlife.listviews.ListViewTextCall;

public class ListViewTextCallAdapter extends ArrayAdapter<ListViewTextCall> {
	int layoutResourceId;
	Context context;
	ListViewTextCall data[] = null;

	public ListViewTextCallAdapter(Context context, int layoutResourceId,
			ListViewTextCall[] data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		ListViewTextHolder holder = null;

		// The typeface is loaded from assets on each getView call.
		Typeface typeFaceBold = Typeface.createFromAsset(context.getAssets(),
				"fonts/opensans_cond_bold.ttf");		

		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new ListViewTextHolder();
			holder.txtTitle = (TextView) row.findViewById(R.id.txtTitle);
			holder.imgRight = (ImageView) row.findViewById(R.id.arrowRight);

			row.setTag(holder);
		} else {
			holder = (ListViewTextHolder) row.getTag();
		}

		ListViewTextCall itemList = data[position];

		holder.txtTitle.setText(itemList.getTitle());
		holder.txtTitle.setTypeface(typeFaceBold);
		// The arrow is set first on every bind, so a recycled row that showed the phone icon goes
		// back to the arrow.
		holder.imgRight.setImageDrawable(context.getResources().getDrawable(R.drawable.b_arrow_right));
		// Call entries replace the arrow with the phone icon.
		if(itemList.getIsCall()) {
			holder.imgRight.setImageDrawable(context.getResources().getDrawable(R.drawable.b_call_phone));
		}

		return row;
	}

	static class ListViewTextHolder {
		TextView txtTitle;
		ImageView imgRight;
	}
}
