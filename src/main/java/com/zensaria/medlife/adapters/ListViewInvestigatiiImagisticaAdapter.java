/*
 * Feeds a ListView from a list of imaging investigation records, rendered into the layout given to
 * the constructor. getView reuses a recycled view or inflates one, looks up the date, doctor,
 * speciality, unit, nrcerere and body text views plus a txtFa view in the icon font, and fills the
 * text from the item's HTML strings. The item's isExpand flag decides whether the body shows and
 * which arrow text appears, after which headers collapse to a bold date line and rows show their
 * detail fields.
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
import com.zensaria.medlife.listviews.ListViewInvestigatiiImagistica;

import java.util.List;

public class ListViewInvestigatiiImagisticaAdapter extends BaseAdapter  {
	private final Context context;   
	int layoutResourceId;
	/**
	 * getCount and getItem call into this list directly, so it must be non-null before the list
	 * queries the adapter; only the four-argument constructor sets it.
	 */
	List<ListViewInvestigatiiImagistica>	DATA = null;
	Typeface typeFaceSemiBold, fa;
	private static final int TYPE_HEADER = 1;
	private static final int TYPE_ROW = 2;
	int itemOpened;
	
	public ListViewInvestigatiiImagisticaAdapter(Context context) {
		super();
		this.context = context;
		typeFaceSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_cond_bold.ttf");	fa = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome.ttf");

	}
	
	/**
	 * layoutResourceId must name a layout holding txtDat, txtMed, txtSpe, txtUni, txtNrc, txtFa
	 * and txtAll, because getView uses each lookup without a null check.
	 */
	public ListViewInvestigatiiImagisticaAdapter(Context context, int layoutResourceId, List<ListViewInvestigatiiImagistica> DATA,int itemOpened) {
		super();
		this.layoutResourceId = layoutResourceId;
		this.context = context; 
		this.DATA = DATA;	this.itemOpened = itemOpened;
		typeFaceSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_cond_bold.ttf");	fa = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome.ttf");

	}
	
	public void setItemOpened(int itemOpened) { this.itemOpened = itemOpened; }
	@Override
	public int getCount() { return DATA.size(); }

	@Override
	public ListViewInvestigatiiImagistica getItem(int position) {	return DATA.get(position); }

	/**
	 * The position doubles as the id, so ids follow positions rather than records.
	 */
	@Override
	public long getItemId(int position) { return position; }

	
    @Override
    public int getItemViewType(int position) {
    	ListViewInvestigatiiImagistica listItem = getItem(position);
    	
        return listItem.getIsHeader() ? TYPE_HEADER : TYPE_ROW;	// If true then HEADER if FALSE then ROW
    }
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView  == null) {	// API reuses recyclable convertView
			// The cast means context must be an Activity; any other Context throws
			// ClassCastException here.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			convertView = inflater.inflate(layoutResourceId, parent, false);
			}
		
		// A new holder is built and every view looked up again on each call, even for a recycled
		// view, replacing any earlier tag.
		ListViewInvestigatiiImagisticaHolder viewHolder = new ListViewInvestigatiiImagisticaHolder();
		
		viewHolder.data = (TextView) convertView.findViewById(R.id.txtDat);	viewHolder.medic = (TextView) convertView.findViewById(R.id.txtMed); viewHolder.specialitate = (TextView) convertView.findViewById(R.id.txtSpe);
		viewHolder.unitate = (TextView) convertView.findViewById(R.id.txtUni);	viewHolder.nrcerere = (TextView) convertView.findViewById(R.id.txtNrc); 
		viewHolder.fa = (TextView) convertView.findViewById(R.id.txtFa);		viewHolder.fa.setTypeface(fa);
		viewHolder.body = (TextView) convertView.findViewById(R.id.txtAll);
		
		convertView.setTag(viewHolder);

		ListViewInvestigatiiImagistica	listItem = getItem(position);
        
		// Html.fromHtml turns markup inside each stored string, body included, into styled text
		// rather than showing the tags literally.
		viewHolder.data.setText(Html.fromHtml(listItem.getData()));	                     
		viewHolder.medic.setText(Html.fromHtml(listItem.getMedic()));		viewHolder.specialitate.setText(Html.fromHtml(listItem.getSpecialitate()));
		viewHolder.nrcerere.setText(Html.fromHtml(listItem.getNrcerere()));viewHolder.unitate.setText(Html.fromHtml(listItem.getUnitate()));
		viewHolder.body.setText(Html.fromHtml(listItem.getBody()));
       
		viewHolder.isHeader = listItem.getIsHeader();
		viewHolder.itemType = listItem.getTypeItem();
		viewHolder.isExpand = listItem.getIsExpand();
		
		// Worked case: a row whose isExpand is true shows its body with fa_angle_up, while with
		// isExpand false the body is gone and the arrow reads fa_angle_down. The flag is read from
		// the item on every call, so expanding a row means changing the item and having the list
		// redraw it.
		if (viewHolder.isExpand) {	
			viewHolder.body.setVisibility(View.VISIBLE);	viewHolder.fa.setText(R.string.fa_angle_up);	
			}
		else {
			viewHolder.body.setVisibility(View.GONE);	viewHolder.fa.setText(R.string.fa_angle_down);}
		
		// This runs after the expand step, so a header hides its body and arrow even when it is
		// marked expanded. A row shows its fields again, since a header's view may be reused for it.
		if (viewHolder.isHeader) {
			viewHolder.data.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.app_font_size_normal));	viewHolder.data.setTextColor(Color.BLACK);
			viewHolder.data.setTypeface(typeFaceSemiBold);										
			viewHolder.medic.setVisibility(View.GONE);		viewHolder.specialitate.setVisibility(View.GONE);		viewHolder.unitate.setVisibility(View.GONE);		viewHolder.nrcerere.setVisibility(View.GONE);		viewHolder.fa.setVisibility(View.GONE);viewHolder.body.setVisibility(View.GONE);
			
			
			}
		else {
			// This branch leaves the body's visibility alone, so a row keeps whatever the expand
			// step above chose for it.
			viewHolder.data.setTextColor(context.getResources().getColor(R.color.app_text_color));	viewHolder.data.setTypeface(Typeface.DEFAULT);
			viewHolder.medic.setVisibility(View.VISIBLE);		viewHolder.specialitate.setVisibility(View.VISIBLE);		viewHolder.unitate.setVisibility(View.VISIBLE);		viewHolder.nrcerere.setVisibility(View.VISIBLE);		viewHolder.fa.setVisibility(View.VISIBLE);
			}
		
		// Every item, header or row, ends with a transparent background.
		convertView.setBackgroundColor(Color.TRANSPARENT);
		
		return convertView;
	}

	
	private static class ListViewInvestigatiiImagisticaHolder {
		public TextView data, medic, specialitate, unitate, nrcerere, body;
		public TextView fa;
		public int itemType;
		public boolean isHeader=false, isExpand=false;
		
		
		/**
		 * getView builds holders empty and fills them field by field; the full constructor below
		 * sets every field in one call instead.
		 */
		public ListViewInvestigatiiImagisticaHolder() {
			super();
		}

		public ListViewInvestigatiiImagisticaHolder(	TextView data,TextView medic, TextView specialitate, TextView unitate, TextView fa,TextView body, TextView nrcerere, int itemType, boolean isHeader, boolean isExpand) {
			super();
			this.data = data;
			this.medic = medic;
			this.specialitate = specialitate;
			this.unitate = unitate;
			this.nrcerere = nrcerere;
			this.fa = fa;
			this.body = body;
			this.itemType = itemType;
			this.isHeader = isHeader;
			this.isExpand = isExpand;
		}
		
		
	}
}
