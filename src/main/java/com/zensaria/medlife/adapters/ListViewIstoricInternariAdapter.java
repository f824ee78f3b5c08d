/*
 * Fills a ListView from ListViewIstoricInternari items, each either a header or a row whose data,
 * medic, specialitate, unitate and body strings are rendered as HTML. Headers show only the data
 * text in a bold face. Rows also show an icon-font arrow, and the body only when the item's expand
 * flag is set, with the arrow pointing up or down to match. Recycled views are reused when given,
 * so getView sets each visibility and style a header or row depends on, and expansion always
 * follows the item being drawn.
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
import com.zensaria.medlife.listviews.ListViewIstoricInternari;

import java.util.List;

public class ListViewIstoricInternariAdapter extends BaseAdapter{
	  
  
    /**
     * getCount, getItem and getItemViewType all read this list, so it must be non-null before the
     * list is shown.
     */
    List<ListViewIstoricInternari> DATA = null;
    private final Context context;
    int layoutResourceId;
    /**
     * Returned by getItemViewType: 1 for header items, 2 for every other row.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ROW = 2;
    /**
     * Bold face for header data text and the icon font for the arrow TextView, both loaded from
     * assets in each constructor.
     */
    Typeface typeFaceSemiBold, fa;
    int itemOpened;
  
    /**
     * DATA stays null and layoutResourceId 0 here, so getCount throws NullPointerException for an
     * instance built this way.
     */
    public ListViewIstoricInternariAdapter(Context context){
        this.context = context;
        typeFaceSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_cond_bold.ttf");
        fa = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome.ttf");
    }
    /**
     * layoutResourceId must contain the txtDat, txtMed, txtSpe, txtUni, txtFa and txtAll TextViews
     * that getView looks up on every call.
     */
    public ListViewIstoricInternariAdapter(Context context, int layoutResourceId, List<ListViewIstoricInternari> data, int itemOpened){    	
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.DATA = data;
        this.itemOpened=itemOpened;
        typeFaceSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_cond_bold.ttf");
        fa = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome.ttf");

    }
    /**
     * Replaces the position passed to the constructor.
     */
    public void setItemOpened(int position){
    	itemOpened=position;
    }
 
    @Override
    public int getCount() {
        return DATA.size();
    }
 
    @Override
    public ListViewIstoricInternari getItem(int position) {
        return DATA.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * The type comes from the item's header flag: a header at position 0 gives 1 and a plain row
     * at position 1 gives 2.
     */
    @Override
    public int getItemViewType(int position) {
    	ListViewIstoricInternari listItem = getItem(position);
        return listItem.getIsHeader() ?TYPE_HEADER : TYPE_ROW;
    }

    /**
     * Reuses convertView when given and inflates layoutResourceId otherwise; inflation casts
     * context to Activity, so a non-Activity context throws ClassCastException.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
 
        
    		ListViewIstoricInternariHolder viewHolder;
            if(convertView == null){
              LayoutInflater inflater = ((Activity)context).getLayoutInflater();
              convertView = inflater.inflate(layoutResourceId,parent,false);

            }
            // A new holder is built on every call, even for a recycled view, and replaces the
            // previous tag.
            viewHolder = new ListViewIstoricInternariHolder();
            viewHolder.data = (TextView) convertView.findViewById(R.id.txtDat);
            viewHolder.medic = (TextView) convertView.findViewById(R.id.txtMed);
            viewHolder.specialitate = (TextView) convertView.findViewById(R.id.txtSpe);
            viewHolder.unitate = (TextView) convertView.findViewById(R.id.txtUni);
            viewHolder.fa = (TextView) convertView.findViewById(R.id.txtFa);
            // Set on every call, so a recycled view always draws the arrow in the icon font.
            viewHolder.fa.setTypeface(fa);
            viewHolder.body = (TextView) convertView.findViewById(R.id.txtAll);
            convertView.setTag(viewHolder);

            ListViewIstoricInternari listItem = getItem(position);
 
            // Each string is parsed as HTML, so tags in the item text appear as styling rather
            // than literally.
            viewHolder.data.setText(Html.fromHtml(listItem.getData()));
            viewHolder.medic.setText(Html.fromHtml(listItem.getMedic()));
            viewHolder.specialitate.setText(Html.fromHtml(listItem.getSpecialitate()));
            viewHolder.unitate.setText(Html.fromHtml(listItem.getUnitate()));
            viewHolder.body.setText(Html.fromHtml(listItem.getBody()));
            viewHolder.isHeader = listItem.getIsHeader();
            viewHolder.itemType = listItem.getTypeItem();
            // The expand flag is read from the item, not from the recycled view, so a view never
            // keeps an earlier row's expansion.
            viewHolder.isExpand = listItem.getIsExpand();
            
            // Expanded rows show the body with an up arrow; collapsed rows hide it and show a down
            // arrow.
            if (viewHolder.isExpand){
            	viewHolder.body.setVisibility(View.VISIBLE);
            	viewHolder.fa.setText(R.string.fa_angle_up);
            }else{
            	viewHolder.body.setVisibility(View.GONE);
            	viewHolder.fa.setText(R.string.fa_angle_down);
            }
            // A header hides the detail fields; a normal row shows them again and undoes the
            // header's style, since a header's view may be reused for it.
            if(viewHolder.isHeader){
            	// getDimension returns pixels, so the size is given in pixels.
            	viewHolder.data.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.app_font_size_normal));
            	viewHolder.data.setTextColor(Color.BLACK);
            	viewHolder.data.setTypeface(typeFaceSemiBold);
            	viewHolder.medic.setVisibility(View.GONE);
            	viewHolder.specialitate.setVisibility(View.GONE);
            	viewHolder.unitate.setVisibility(View.GONE);
            	viewHolder.fa.setVisibility(View.GONE);
            	// Runs after the expand branch, so a header hides its body even when its expand
            	// flag is true.
            	viewHolder.body.setVisibility(View.GONE);
            }else{
            	// This branch leaves body visibility to the expand branch above, so a row shows
            	// its body only through its own flag.
            	viewHolder.data.setTextColor(context.getResources().getColor(R.color.app_text_color));
            	viewHolder.data.setTypeface(Typeface.DEFAULT);
            	viewHolder.medic.setVisibility(View.VISIBLE);
            	viewHolder.specialitate.setVisibility(View.VISIBLE);
            	viewHolder.unitate.setVisibility(View.VISIBLE);
            	viewHolder.fa.setVisibility(View.VISIBLE);
            }
            // Set on every call so a recycled view shows no background left from its previous use.
            convertView.setBackgroundColor(Color.TRANSPARENT);
            return convertView;
           
        }
    /**
     * Holds one drawn row's looked-up views and the item's header, expand and type values; getView
     * stores it as the view's tag.
     */
    private static class ListViewIstoricInternariHolder{
    	public boolean isHeader = false;
    	public boolean isExpand = false;
       public TextView data;
       public TextView medic;
       public TextView specialitate;
       public TextView unitate;
       public TextView fa;
       public TextView body;
       public int itemType;
 
       public ListViewIstoricInternariHolder(){
       	
       }
       /**
        * Copies each argument as given; getView uses the empty constructor instead and fills the
        * fields one by one.
        */
       public ListViewIstoricInternariHolder(TextView data, TextView medic, TextView specialitate, TextView unitate, TextView fa, TextView body, int itemType, boolean isHeader, boolean isExpand){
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
