package com.zensaria.medlife.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensaria.medlife.R;
import com.zensaria.medlife.listviews.ListViewText;

/**
 * A list of which one entry is chosen: the entry whose id was given to setItemActive is drawn
 * checked.
 */
public class ListViewTextSingleSelectionAdapter extends ArrayAdapter<ListViewText> {
	int layoutResourceId;
	Context context;
	ListViewText data[] = null;
	int activeId = -1;

	public ListViewTextSingleSelectionAdapter(Context context, int layoutResourceId,
			ListViewText[] data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	/**
	 * Takes the entry's id, not its position; the rows change at the next notifyDataSetChanged.
	 */
	public void setItemActive(int id) {
		activeId = id;
	}

	@Override
	public int getCount() {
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
			holder.imgCheck = (ImageView) row.findViewById(R.id.imgCheck);
			holder.textColor = holder.txtTitle.getTextColors().getDefaultColor();

			row.setTag(holder);
		} else {
			holder = (ListViewTextHolder) row.getTag();
		}

		ListViewText itemList = data[position];

		holder.txtTitle.setText(itemList.getTitle());
		holder.txtTitle.setTypeface(typeFaceBold);
		holder.txtTitle.setTextColor(holder.textColor);
		holder.imgCheck.setImageDrawable(context.getResources().getDrawable(R.drawable.b_check_off));
		row.setBackgroundColor(Color.TRANSPARENT);
		if (itemList.getId() == activeId) {
			row.setBackgroundColor(context.getResources().getColor(R.color.list_view_selected_background_color_pink));
			holder.imgCheck.setImageDrawable(context.getResources().getDrawable(R.drawable.b_check_on));
			holder.txtTitle.setTextColor(Color.BLACK);
		}

		return row;
	}

	static class ListViewTextHolder {
		TextView txtTitle;
		ImageView imgCheck;
		int textColor;
	}
}
