/*
 * Builds the rows of a vaccination list from an array of ListViewVaccinare items. Header entries
 * are styled differently from ordinary rows, and rows whose item id is in a list of active ids are
 * marked as selected. getCount, getItem, getItemViewType and getView all index the same DATA
 * array. Only the four-argument constructor supplies that array and the active list, so both must
 * be set before the list asks for rows. Each getView call builds a fresh row and then applies
 * header, type and selection styling, in that order.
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
import com.zensaria.medlife.listviews.ListViewVaccinare;

import java.util.List;

public class ListViewVaccinareAdapter extends BaseAdapter {
/**
 * View type codes from getItemViewType: 1 for header items and 2 for all other items.
 */
private static final int TYPE_HEADER = 1, TYPE_ROW = 2, TYPE_MAX_COUNT=TYPE_ROW+1;
/**
 * Backing array: list position n is DATA[n], and getCount is its length.
 */
ListViewVaccinare [] DATA = null;
    private final Context context;
    /**
     * Item ids that count as selected, matched with contains against each item's getItemId.
     */
    private List<String> listActive;
    int layoutResourceId;
    Typeface typeFaceSemiBold;
    
    public ListViewVaccinareAdapter(Context context) {
    	this.context = context;
    	// Loads the condensed bold font once per adapter so that getView can reuse it for header
    	// titles.
    	typeFaceSemiBold= Typeface.createFromAsset(context.getAssets(),"fonts/opensans_cond_bold.ttf");
    }
    
    public ListViewVaccinareAdapter(Context context, int layoutResourceId,ListViewVaccinare [] data, List<String> itemsActive) {
    	this.layoutResourceId = layoutResourceId;
        this.context = context;
        DATA = data;
        listActive=itemsActive;
        typeFaceSemiBold= Typeface.createFromAsset(context.getAssets(),"fonts/opensans_cond_bold.ttf");
    }
    /**
     * Replaces the active ids; a row picks them up the next time getView runs for it.
     */
    public void setItemsActive(List<String> itemsActive){
    	listActive=itemsActive;
    }
    
    @Override
    public int getCount() {
        return DATA.length;
    }

    @Override
    public ListViewVaccinare getItem(int position) {
        return DATA[position];
    }

    @Override
    public long getItemId(int position) {
        return  position;
    }
    @Override
    public int getItemViewType(int position)
    {
    	ListViewVaccinare listItem=getItem(position);
    	return listItem.getIsHeader()?TYPE_HEADER:TYPE_ROW;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ListViewVaccinareHolder viewHolder = new ListViewVaccinareHolder(null,null, null,"",0);
    	final LayoutInflater mInflater = LayoutInflater.from(context);
        // A new row is inflated on every call instead of reusing convertView, so header or
        // selection styling from an earlier item cannot carry over to this one.
        convertView = mInflater.inflate(R.layout.layout_list_item_vaccinare, parent, false);
        viewHolder.txtTitle = (TextView)convertView.findViewById(R.id.txtTitle);
        viewHolder.txtContent = (TextView)convertView.findViewById(R.id.txtContent);
        viewHolder.imgCheck = (ImageView)convertView.findViewById(R.id.imgCheck);
        convertView.setTag(viewHolder);
        ListViewVaccinare listItem=getItem(position);
        viewHolder.txtTitle.setText(listItem.getTitle());
        viewHolder.txtContent.setText(listItem.getContent());
        viewHolder.itemId=listItem.getItemId();
        viewHolder.isHeader=listItem.getIsHeader();
        viewHolder.itemType=listItem.getTypeItem();
        // Headers get a larger title size from resources and black semibold text, and both the
        // content line and the check image are hidden.
        if(viewHolder.isHeader){
        	viewHolder.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.list_view_vaccinarea_header));
        	viewHolder.txtTitle.setTextColor(Color.BLACK);
        	viewHolder.txtTitle.setTypeface(typeFaceSemiBold);
        	viewHolder.txtContent.setVisibility(View.GONE);
        	viewHolder.imgCheck.setVisibility(View.GONE);
        }
        // Items of type 3 show no check image, even when they are not headers.
        if(viewHolder.itemType==3){
        	viewHolder.imgCheck.setVisibility(View.GONE);	
        }
        // Every row first gets the unchecked image and a transparent background, and the block
        // below overrides both. For example, an item whose id is in listActive gets the selected
        // colour, the checked image and a black title, while a header with the same id keeps the
        // plain look.
        viewHolder.imgCheck.setImageDrawable(context.getResources().getDrawable(R.drawable.b_check_off));
        convertView.setBackgroundColor(Color.TRANSPARENT);
        if(listActive.contains(listItem.getItemId()) && !viewHolder.isHeader){
        	convertView.setBackgroundColor(context.getResources().getColor(R.color.list_view_selected_background_color));
        	viewHolder.imgCheck.setImageDrawable(context.getResources().getDrawable(R.drawable.b_check_on));
        	viewHolder.txtTitle.setTextColor(Color.BLACK);
        }
        
        return convertView;
    }

    /**
     * Keeps a row's views and item data together and is attached to the row as its tag.
     */
    private static class ListViewVaccinareHolder {
        public TextView txtTitle;
        public TextView txtContent;
        public ImageView imgCheck;
        public String itemId;
        public Boolean isHeader=false;
        public int itemType;

        public ListViewVaccinareHolder(TextView txtTitle,TextView txtContent, ImageView imgCheck,String itemId,int itemType) {
        	this.txtTitle = txtTitle;
        	this.txtContent = txtContent;
        	this.imgCheck = imgCheck;
        	this.itemId=itemId;
        	this.itemType=itemType;
        }
    }
}
