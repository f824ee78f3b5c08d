/*
 * Feeds a list of appointment items to a ListView, where each item is either a header or an
 * appointment row. A header is shown as a bold black date line. An appointment row shows the
 * doctor, specialty, unit and a status line. getItemViewType tells the two kinds apart. getView
 * renders each item's HTML-marked fields into one shared layout, then hides or shows views for the
 * header or row case. Both typefaces are loaded once in the constructor and reused on each bind.
 */
package com.zensaria.medlife.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensaria.medlife.R;
import com.zensaria.medlife.listviews.ListViewProgramari;

import java.util.List;

public class ListViewProgramariAdapter extends BaseAdapter {
	
	private static final int TYPE_HEADER = 1;
	private static final int TYPE_ROW = 2;

	int layoutResourceId;
	private final Context context;
	List<ListViewProgramari> DATA = null;
	int itemOpened;
	Typeface typeFaceSemiBold;
	Typeface fa;

	/**
	 * Loads only the typefaces; DATA stays null and layoutResourceId stays zero.
	 */
	public ListViewProgramariAdapter(Context context) {
		this.context = context;

		typeFaceSemiBold = Typeface.createFromAsset(context.getAssets(),
				"fonts/opensans_cond_bold.ttf");
		fa = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome.ttf");
	}
	
	
	/**
	 * data is kept by reference, so getCount and getItem follow later changes made to the same
	 * list. layoutResourceId is inflated for headers and rows alike.
	 */
	public ListViewProgramariAdapter(Context context, int layoutResourceId, List<ListViewProgramari> data, int itemOpened) {
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.DATA = data;
		this.itemOpened = itemOpened;

		typeFaceSemiBold = Typeface.createFromAsset(context.getAssets(),
				"fonts/opensans_cond_bold.ttf");
		fa = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome.ttf");
	}

	
	public void setItemOpened(int itemOpened) {
		this.itemOpened = itemOpened;
	}

	@Override
	public int getCount() {
		return this.DATA.size();
	}

	@Override
	public ListViewProgramari getItem(int position) {
		return DATA.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Headers map to TYPE_HEADER (1) and all other items to TYPE_ROW (2).
	 */
	@Override
	public int getItemViewType(int position) {
		ListViewProgramari listItem = getItem(position);
        return listItem.getIsHeader() ? TYPE_HEADER : TYPE_ROW;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Headers and rows share one layout, so any recycled view is reused without checking its
		// kind.
		if (convertView == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();			
			convertView = inflater.inflate(layoutResourceId, parent, false);
		}
		
		// A new holder is made and the views are looked up on every call, even for a recycled
		// view, and it replaces the tag.
		ListViewProgramariHolder viewHolder = new ListViewProgramariHolder();
		viewHolder.data = (TextView) convertView.findViewById(R.id.txtDat);
		viewHolder.medic = (TextView) convertView.findViewById(R.id.txtMed);
		viewHolder.specialitate = (TextView) convertView.findViewById(R.id.txtSpe);
		viewHolder.unitate = (TextView) convertView.findViewById(R.id.txtUni);
		viewHolder.status = (TextView) convertView.findViewById(R.id.txtSts);
		convertView.setTag(viewHolder);				
		
		ListViewProgramari listItem = getItem(position);
		// Html.fromHtml renders the markup in each string as styled text.
		viewHolder.data.setText(Html.fromHtml(listItem.getData()));
		viewHolder.medic.setText(Html.fromHtml(listItem.getMedic()));
		viewHolder.specialitate.setText(Html.fromHtml(listItem.getSpecialitate()));
		viewHolder.unitate.setText(Html.fromHtml(listItem.getUnitate()));
		viewHolder.status.setText(Html.fromHtml(listItem.getStatus()));
		viewHolder.isHeader = listItem.getIsHeader();
		viewHolder.itemType = listItem.getTypeItem();
				
		// getStatus must not be null, since it is passed to Html.fromHtml and isEmpty. Status is
		// hidden when empty and shown otherwise, so a recycled view shows a later item's status.
		viewHolder.status.setVisibility(listItem.getStatus().isEmpty() ? View.GONE : View.VISIBLE);
		
		// Header rows show only the date, styled in black with the bold typeface. A normal row
		// undoes that style and shows the fields again, since a header's view may be reused for it.
		if(viewHolder.isHeader) {
			
    		// The dimension is already in pixels, so the size is given in pixels.
    		viewHolder.data.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.app_font_size_normal));
    		viewHolder.data.setTextColor(Color.BLACK);
    		viewHolder.data.setTypeface(typeFaceSemiBold);    		    		
    		
    		// With the lines below, this leaves a header with only its date line. The status is
    		// hidden here even when the header's status text is not empty.
    		viewHolder.medic.setVisibility(View.GONE);
    		viewHolder.specialitate.setVisibility(View.GONE);    		
    		viewHolder.unitate.setVisibility(View.GONE);    		
    		viewHolder.status.setVisibility(View.GONE);    		
    	} else {
    		// Status visibility is left as it was set from the status text above.
    		viewHolder.data.setTextColor(context.getResources().getColor(R.color.app_text_color));
    		viewHolder.data.setTypeface(Typeface.DEFAULT);
    		viewHolder.medic.setVisibility(View.VISIBLE);
    		viewHolder.specialitate.setVisibility(View.VISIBLE);
    		viewHolder.unitate.setVisibility(View.VISIBLE);
    	}
		
		// Clears the background of a reused view on each bind.
		convertView.setBackgroundColor(Color.TRANSPARENT);		      
			
		return convertView;
	}

	/**
	 * Holds the row's views and the flags copied from its item; only getView reads them.
	 */
	private static class ListViewProgramariHolder {
		public TextView data;
		public TextView medic;
		public TextView specialitate;
		public TextView unitate;
		public TextView status;
		public int itemType;
		public boolean isHeader = false;
		public ListViewProgramariHolder() {
			
		}
		
		public ListViewProgramariHolder(TextView data, TextView medic,
				TextView specialitate, TextView unitate, TextView status,
				int itemType, boolean isHeader) {
			super();
			this.data = data;
			this.medic = medic;
			this.specialitate = specialitate;
			this.unitate = unitate;
			this.status = status;
			this.itemType = itemType;
			this.isHeader = isHeader;
		}


		
	}
}
