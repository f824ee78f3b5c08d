package com.zensaria.medlife.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensaria.medlife.R;
import com.zensaria.medlife.listviews.ListViewText;

/**
 * A list of which one entry is chosen: the entry whose id was given to setItemActive is drawn
 * checked.
 */
public class ListViewTextSingleSelectionAdapter extends ListViewTextAdapter {
	/**
	 * -1 means no entry is active, as long as no entry has id -1.
	 */
	int activeId = -1;

	public ListViewTextSingleSelectionAdapter(Context context, int layoutResourceId,
			ListViewText[] data) {
		super(context, layoutResourceId, data);
	}

	/**
	 * Takes the entry's id, not its position; the rows change at the next notifyDataSetChanged.
	 */
	public void setItemActive(int id) {
		activeId = id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The parent fills the title and its face; this only adds the selected look. The layout
		// must also contain R.id.imgCheck.
		View row = super.getView(position, convertView, parent);
		TextView txtTitle = (TextView) row.findViewById(R.id.txtTitle);
		ImageView imgCheck = (ImageView) row.findViewById(R.id.imgCheck);

		// A recycled row may have been the active one, so every row is drawn in full.
		txtTitle.setTextColor(context.getResources().getColor(R.color.list_view_text_color));
		imgCheck.setImageDrawable(context.getResources().getDrawable(R.drawable.b_check_off));
		row.setBackgroundColor(Color.TRANSPARENT);
		// Ids are compared, not positions, so the mark follows the entry if the order changes.
		if (data[position].getId() == activeId) {
			row.setBackgroundColor(context.getResources().getColor(R.color.list_view_selected_background_color_pink));
			imgCheck.setImageDrawable(context.getResources().getDrawable(R.drawable.b_check_on));
			txtTitle.setTextColor(Color.BLACK);
		}

		return row;
	}
}
