/*
 * Feeds a ListView from an array of checklist items, building each row from
 * layout_list_item_checklist_bagaj. Items flagged as headers get a larger semibold title and no
 * check icon. Other items show a check icon, and only when getActive() returns 1 is that icon on,
 * with a pink background and black title. The array comes from the three-argument constructor or
 * setDATA, and the count, item and view lookups all read it directly.
 */
package com.zensaria.medlife.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensaria.medlife.R;
import com.zensaria.medlife.listviews.ListViewChecklistBagaj;

public class ListViewChecklistBagajAdapter   extends BaseAdapter  {
	private final Context context;   
	int layoutResourceId;
	ListViewChecklistBagaj[] DATA = null;
	Typeface typeFaceSemiBold;
	private static final int TYPE_HEADER = 1;
	private static final int TYPE_ROW = 2;
	private static final int TYPE_MAX_COUNT = 3;
	
	public ListViewChecklistBagajAdapter(Context context) {
		super();
		this.context = context; 
		// The bold typeface is read from assets once per adapter and reused for every header drawn
		// in getView.
		typeFaceSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_cond_bold.ttf");
		
	}
	
	public ListViewChecklistBagajAdapter(Context context, int layoutResourceId, ListViewChecklistBagaj[] DATA) {
		super();
		this.layoutResourceId = layoutResourceId;
		this.context = context; 
		this.DATA = DATA;	
		typeFaceSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_cond_bold.ttf");
	}
	
	/**
	 * Replaces the array outright; no change notification is sent from here.
	 */
	public void setDATA(ListViewChecklistBagaj[] bagaj) {
		this.DATA = bagaj;
	}

	/**
	 * Reads DATA.length, so DATA must be non-null, set by the three-argument constructor or by
	 * setDATA, before the list asks for a count.
	 */
	@Override
	public int getCount() { return this.DATA.length; }

	@Override
	public ListViewChecklistBagaj	getItem(int position) {	return DATA[position]; }

	/**
	 * The position doubles as the id, so ids follow positions rather than items when the array is
	 * replaced.
	 */
	@Override
	public long getItemId(int position) { return position; }
	
    @Override
    public int getItemViewType(int position) {
    	ListViewChecklistBagaj listItem = getItem(position);
    	
        return listItem.getIsHeader() ? TYPE_HEADER : TYPE_ROW;	// If true then HEADER if FALSE then ROW
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The placeholder nulls, empty id and zero type are all overwritten below once the row's
		// views and its item are known.
		ListViewChecklistBagajHolder viewHolder = new ListViewChecklistBagajHolder (null, null, "", 0);
        LayoutInflater inflater = LayoutInflater.from(context);

		// A fresh row is inflated every time, so no state carries over from recycled views
		convertView = inflater.inflate(R.layout.layout_list_item_checklist_bagaj, parent, false);
		
		viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);						viewHolder.imgCheck = (ImageView) convertView.findViewById(R.id.imgCheck);
		
		convertView.setTag(viewHolder);

		ListViewChecklistBagaj listItem = getItem(position);
        
		viewHolder.txtTitle.setText(listItem.getTitle());                     
		
		
        viewHolder.itemId = listItem.getItemId();
		viewHolder.isHeader = listItem.getIsHeader();
		viewHolder.itemType = listItem.getTypeItem();
		
		if (viewHolder.isHeader) {
			// getDimension returns pixels, which is why the size is applied with COMPLEX_UNIT_PX.
			viewHolder.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.list_view_vaccinarea_header));
			viewHolder.txtTitle.setTypeface(typeFaceSemiBold);
			viewHolder.imgCheck.setVisibility(View.GONE);
			}

	// Every item starts with the off icon; the active test below is the only place it is switched
	// on.
	viewHolder.imgCheck.setImageDrawable(context.getResources().getDrawable(R.drawable.b_check_off)); 
		
		// The background is cleared first, so a header whose getActive() is 1 stays transparent
		// while an active non-header row turns pink.
		convertView.setBackgroundColor(Color.TRANSPARENT);
		if (listItem.getActive() == 1  && !viewHolder.isHeader) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.list_view_selected_background_color_pink));
			viewHolder.imgCheck.setImageDrawable(context.getResources().getDrawable(R.drawable.b_check_on)); 
			viewHolder.txtTitle.setTextColor(Color.BLACK);
		}
			
		return convertView;
	}

	private static class ListViewChecklistBagajHolder {
		public Boolean isHeader = false; public int itemType;
		public TextView txtTitle;
		public ImageView imgCheck;
		public String itemId;
		
		
		public ListViewChecklistBagajHolder(	TextView txtTitle, ImageView imgCheck, String itemId, int itemType) {
			super();
			this.txtTitle = txtTitle;
			this.imgCheck = imgCheck;
			this.itemId = itemId;
			this.itemType = itemType;
		}

	}
}
