/*
 * Binds an array of news items to list rows that show a title, a short description, a
 * day/month/year date and an arrow glyph from an icon font. Each getView call inflates a new row
 * and ignores convertView, so no row is recycled. Items whose type is "2" get a special background
 * with white text. All other items get a white background with the list text colours.
 */
package com.zensaria.medlife.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zensaria.medlife.R;
import com.zensaria.medlife.listviews.ListViewNoutate;

public class ListViewNoutateAdapter extends ArrayAdapter<ListViewNoutate> {
	int layoutResourceId;
	Context context;
	ListViewNoutate data[] = null;

	public ListViewNoutateAdapter(Context context, int layoutResourceId,
			ListViewNoutate[] data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.length;
	}

	/**
	 * The id is simply the item's position in the array.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public ListViewNoutate getItem(int position) {
		return data[position];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Typeface typeFaceFA = Typeface.createFromAsset(context.getAssets(),
				"fonts/fontawesome.ttf");

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root, no parent supplies layout params during inflation, and the view is not
		// attached to any parent.
		View view = mInflater.inflate(layoutResourceId, null);

		ItemHolder viewHolder = new ItemHolder();
		viewHolder.title = (TextView) view.findViewById(R.id.txtTitle);
		viewHolder.shortDescription = (TextView) view.findViewById(R.id.txtShort);
		viewHolder.zi = (TextView) view.findViewById(R.id.dataZi);
		viewHolder.luna = (TextView) view.findViewById(R.id.dataLuna);
		viewHolder.an = (TextView) view.findViewById(R.id.dataAn);
		viewHolder.lineLeft = (View) view.findViewById(R.id.lineLeft);		
		viewHolder.fa = (TextView) view.findViewById(R.id.arrowRight);
		viewHolder.fa.setTypeface(typeFaceFA);

		// The holder is stored on the view, though getView here builds a new holder on each call
		// instead of reading a tag.
		view.setTag(viewHolder);

		ListViewNoutate itemList = data[position];

		// getType must not be null, since equals is called on it; it is compared with the string
		// "2", not a number.
		if(itemList.getType().equals("2")) {
			view.setBackgroundColor(context.getResources().getColor(R.color.list_view_selected_background_color_special_news));
			viewHolder.title.setTextColor(Color.WHITE);
			viewHolder.shortDescription.setTextColor(Color.WHITE);
			viewHolder.zi.setTextColor(Color.WHITE);
			viewHolder.luna.setTextColor(Color.WHITE);
			viewHolder.an.setTextColor(Color.WHITE);
			viewHolder.fa.setTextColor(Color.WHITE);
		} else {
			// Each view's colour is set in both branches, so the special and plain looks never
			// mix.
			view.setBackgroundColor(Color.WHITE);
			viewHolder.title.setTextColor(context.getResources().getColor(R.color.list_view_text_color));
			viewHolder.shortDescription.setTextColor(context.getResources().getColor(R.color.list_view_text_second_color));
			viewHolder.zi.setTextColor(context.getResources().getColor(R.color.list_view_text_color));
			viewHolder.luna.setTextColor(context.getResources().getColor(R.color.list_view_text_second_color));
			viewHolder.an.setTextColor(context.getResources().getColor(R.color.list_view_text_second_color));
			viewHolder.fa.setTextColor(context.getResources().getColor(R.color.app_hint_color));
		}
		// Texts are set as plain strings, with no HTML parsing.
		viewHolder.title.setText(itemList.getTitle());
		viewHolder.shortDescription.setText(itemList.getShortDescription());
		viewHolder.zi.setText(itemList.getZi());
		viewHolder.luna.setText(itemList.getLuna());
		viewHolder.an.setText(itemList.getAn());
		
		return view;
	}	

	static class ItemHolder {
		TextView title;
		TextView shortDescription;
		TextView zi;
		TextView luna;
		TextView an;
		TextView fa;
		View lineLeft;
	}
}
