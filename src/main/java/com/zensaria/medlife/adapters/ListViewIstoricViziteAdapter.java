/*
 * Feeds a list of visit-history items to a ListView, where each item is either a header or a visit
 * row. A header is shown as a date line in black bold text. A visit row shows the doctor,
 * specialty, unit, an arrow icon and a body text. getItemViewType tells the two kinds apart.
 * getView binds each item's HTML-marked fields, shows the body with an up arrow when the item is
 * marked expanded, then applies the header or row styling. The two typefaces are loaded once in
 * the constructor and shared by every bind.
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
import com.zensaria.medlife.listviews.ListViewIstoricVizite;

import java.util.List;

public class ListViewIstoricViziteAdapter extends BaseAdapter {
	
	private static final int TYPE_HEADER = 1;
	private static final int TYPE_ROW = 2;

	int layoutResourceId;
	private final Context context;
	List<ListViewIstoricVizite> DATA = null;
	int itemOpened;
	Typeface typeFaceSemiBold;
	Typeface fa;

	/**
	 * Loads only the typefaces; DATA stays null and layoutResourceId stays zero.
	 */
	public ListViewIstoricViziteAdapter(Context context) {
		this.context = context;

		typeFaceSemiBold = Typeface.createFromAsset(context.getAssets(),
				"fonts/opensans_cond_bold.ttf");
		fa = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome.ttf");
	}
	
	
	/**
	 * layoutResourceId is the one row layout inflated for both kinds of item. data is kept by
	 * reference, so getCount and getItem see later changes made to the same list.
	 */
	public ListViewIstoricViziteAdapter(Context context, int layoutResourceId, List<ListViewIstoricVizite> data, int itemOpened) {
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
	public ListViewIstoricVizite getItem(int position) {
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
		ListViewIstoricVizite listItem = getItem(position);
        return listItem.getIsHeader() ? TYPE_HEADER : TYPE_ROW;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Headers and rows share one layout, so a recycled view of either kind is reused as it is.
		if (convertView == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();			
			convertView = inflater.inflate(layoutResourceId, parent, false);
		}
		
		// A fresh holder is built and the views are looked up on every call, even for a recycled
		// view, and the tag is overwritten with it.
		ListViewIstoricViziteHolder viewHolder = new ListViewIstoricViziteHolder();
		viewHolder.data = (TextView) convertView.findViewById(R.id.txtDat);
		viewHolder.medic = (TextView) convertView.findViewById(R.id.txtMed);
		viewHolder.specialitate = (TextView) convertView.findViewById(R.id.txtSpe);
		viewHolder.unitate = (TextView) convertView.findViewById(R.id.txtUni);
		viewHolder.fa = (TextView) convertView.findViewById(R.id.txtFa);
		viewHolder.fa.setTypeface(fa);
		viewHolder.body = (TextView) convertView.findViewById(R.id.txtAll);
		convertView.setTag(viewHolder);				
		
		ListViewIstoricVizite listItem = getItem(position);
		// Each field goes through Html.fromHtml, so markup in the item's strings is rendered as
		// styled text rather than shown literally.
		viewHolder.data.setText(Html.fromHtml(listItem.getData()));
		viewHolder.medic.setText(Html.fromHtml(listItem.getMedic()));
		viewHolder.specialitate.setText(Html.fromHtml(listItem.getSpecialitate()));
		viewHolder.unitate.setText(Html.fromHtml(listItem.getUnitate()));
		viewHolder.body.setText(Html.fromHtml(listItem.getBody()));		
		viewHolder.isHeader = listItem.getIsHeader();
		viewHolder.itemType = listItem.getTypeItem();
		viewHolder.isExpand = listItem.getIsExpand();
		
		// Expansion is applied before the header check, and for headers that check hides the body
		// again whatever their expand flag says.
		if(viewHolder.isExpand) {
			viewHolder.body.setVisibility(View.VISIBLE);
			viewHolder.fa.setText(R.string.fa_angle_up);			
		} else {			
			viewHolder.body.setVisibility(View.GONE);			
			viewHolder.fa.setText(R.string.fa_angle_down);
		}
		
		// A header hides the detail views and restyles the date; a normal row bound to the same
		// view shows them again and undoes the colour and typeface.
		if(viewHolder.isHeader) {
			
    		// getDimension returns pixels, so the size is given in pixels.
    		viewHolder.data.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.app_font_size_normal));
    		viewHolder.data.setTextColor(Color.BLACK);
    		viewHolder.data.setTypeface(typeFaceSemiBold);    		    		
    		
    		// Hiding these views, including fa and body, leaves a header with only its date line.
    		viewHolder.medic.setVisibility(View.GONE);
    		viewHolder.specialitate.setVisibility(View.GONE);    		
    		viewHolder.unitate.setVisibility(View.GONE);    		
    		viewHolder.fa.setVisibility(View.GONE);    		
    		viewHolder.body.setVisibility(View.GONE);
    	} else {
    		// The body's visibility is not touched here, because the expand step above already set
    		// it for this item.
    		viewHolder.data.setTextColor(context.getResources().getColor(R.color.app_text_color));
    		viewHolder.data.setTypeface(Typeface.DEFAULT);
    		viewHolder.medic.setVisibility(View.VISIBLE);
    		viewHolder.specialitate.setVisibility(View.VISIBLE);
    		viewHolder.unitate.setVisibility(View.VISIBLE);
    		viewHolder.fa.setVisibility(View.VISIBLE);
    	}
		
		// Clears, on each bind, any background the reused view carried.
		convertView.setBackgroundColor(Color.TRANSPARENT);		      
			
		return convertView;
	}

	/**
	 * Holds a row's views and the flags copied from its item; only getView reads these flags.
	 */
	private static class ListViewIstoricViziteHolder {
		public TextView data;
		public TextView medic;
		public TextView specialitate;
		public TextView unitate;
		public TextView fa;
		public TextView body;
		public int itemType;
		public boolean isHeader = false;
		public boolean isExpand = false;
		public ListViewIstoricViziteHolder() {
			
		}
		
		public ListViewIstoricViziteHolder(TextView data, TextView medic,
				TextView specialitate, TextView unitate, TextView fa, TextView body,
				int itemType, boolean isHeader, boolean isExpand) {
			super();
			this.data = data;
			this.medic = medic;
			this.specialitate = specialitate;
			this.unitate = unitate;
			this.fa = fa;
			this.body = body;
			this.itemType = itemType;
			this.isHeader = isHeader;
			this.isExpand = isExpand;
		}
	}
}
