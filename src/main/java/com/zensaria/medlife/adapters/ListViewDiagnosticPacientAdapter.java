/*
 * Feeds a ListView from a list of patient diagnosis records, each rendered into the layout given
 * to the constructor. getView reuses a recycled view when one is offered, otherwise inflates one
 * through the Activity's inflater. It then looks up the date, doctor, speciality, unit and
 * diagnosis text views, fills them from the item's HTML strings and copies the item's header and
 * expand flags into a fresh holder. Headers collapse to a bold date line; rows show doctor,
 * speciality, unit and diagnosis.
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
import com.zensaria.medlife.listviews.ListViewDiagnosticPacient;

import java.util.List;

public class ListViewDiagnosticPacientAdapter extends BaseAdapter  {
	private final Context context;   
	int layoutResourceId;
	/**
	 * getCount and getItem call into this list directly, so it must be non-null before the list
	 * queries the adapter; of the two constructors, only the four-argument one sets it.
	 */
	List<ListViewDiagnosticPacient>	DATA = null;
	Typeface typeFaceSemiBold, fa;
	private static final int TYPE_HEADER = 1;
	private static final int TYPE_ROW = 2;
	int itemOpened;
	
	public ListViewDiagnosticPacientAdapter(Context context) {
		super();
		this.context = context;
		typeFaceSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_cond_bold.ttf");	fa = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome.ttf");

	}
	
	/**
	 * layoutResourceId must name a layout holding txtDat, txtMed, txtSpe, txtUni and txtDia,
	 * because getView calls methods on those lookups without null checks.
	 */
	public ListViewDiagnosticPacientAdapter(Context context, int layoutResourceId, List<ListViewDiagnosticPacient> DATA,int itemOpened) {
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
	public ListViewDiagnosticPacient getItem(int position) {	return DATA.get(position); }

	/**
	 * The position doubles as the id, so ids follow positions rather than records.
	 */
	@Override
	public long getItemId(int position) { return position; }

	
    @Override
    public int getItemViewType(int position) {
    	ListViewDiagnosticPacient listItem = getItem(position);
    	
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
		// view, and it replaces whatever tag the view carried before.
		ListViewDiagnosticPacientHolder viewHolder = new ListViewDiagnosticPacientHolder();
		
		viewHolder.data = (TextView) convertView.findViewById(R.id.txtDat);	viewHolder.medic = (TextView) convertView.findViewById(R.id.txtMed); viewHolder.specialitate = (TextView) convertView.findViewById(R.id.txtSpe);
		viewHolder.unitate = (TextView) convertView.findViewById(R.id.txtUni);	viewHolder.diagnostic = (TextView) convertView.findViewById(R.id.txtDia); viewHolder.body = (TextView) convertView.findViewById(R.id.txtAll);
		
		convertView.setTag(viewHolder);

		ListViewDiagnosticPacient	listItem = getItem(position);
        
		// Html.fromHtml turns markup inside each stored string into styled text, so tags such as
		// bold render as styling instead of showing literally.
		viewHolder.data.setText(Html.fromHtml(listItem.getData()));	                     
		viewHolder.medic.setText(Html.fromHtml(listItem.getMedic()));		viewHolder.specialitate.setText(Html.fromHtml(listItem.getSpecialitate()));
		viewHolder.diagnostic.setText(Html.fromHtml(listItem.getDiagnostic())); 
		viewHolder.unitate.setText(Html.fromHtml(listItem.getUnitate()));
       
		// These copies only record the item's state on the holder; the layout choice below reads
		// isHeader.
		viewHolder.isHeader = listItem.getIsHeader();
		viewHolder.itemType = listItem.getTypeItem();
		viewHolder.isExpand = listItem.getIsExpand();
		
		
		// A header keeps only the date line, shown in black semibold at normal size. The other
		// detail fields are hidden; a row undoes both, since a header's view may be reused for it.
		if (viewHolder.isHeader) {
			viewHolder.data.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.app_font_size_normal));	viewHolder.data.setTextColor(Color.BLACK);
			viewHolder.data.setTypeface(typeFaceSemiBold);										
			viewHolder.medic.setVisibility(View.GONE);		viewHolder.specialitate.setVisibility(View.GONE);		viewHolder.unitate.setVisibility(View.GONE);		viewHolder.diagnostic.setVisibility(View.GONE);
			
			
			}
		else {
			viewHolder.data.setTextColor(context.getResources().getColor(R.color.app_text_color));	viewHolder.data.setTypeface(Typeface.DEFAULT);
			viewHolder.medic.setVisibility(View.VISIBLE);		viewHolder.specialitate.setVisibility(View.VISIBLE);		viewHolder.unitate.setVisibility(View.VISIBLE);		viewHolder.diagnostic.setVisibility(View.VISIBLE);
			}
			
		// Every item, header or row, ends with a transparent background.
		convertView.setBackgroundColor(Color.TRANSPARENT);
		
		return convertView;
	}

	
	private static class ListViewDiagnosticPacientHolder {
		public TextView data, medic, specialitate, unitate, diagnostic, body;
		public int itemType;
		public boolean isHeader=false, isExpand=false;
		
		
		/**
		 * getView builds holders empty and fills them field by field; the full constructor below
		 * sets every field in one call instead.
		 */
		public ListViewDiagnosticPacientHolder() {
			super();
		}

		public ListViewDiagnosticPacientHolder(	TextView data,TextView medic, TextView specialitate, TextView unitate, TextView body,TextView diagnostic, int itemType, boolean isHeader, boolean isExpand) {
			super();
			this.data = data;
			this.medic = medic;
			this.specialitate = specialitate;
			this.unitate = unitate;
			this.diagnostic = diagnostic;
			this.body = body;
			this.itemType = itemType;
			this.isHeader = isHeader;
			this.isExpand = isExpand;
		}
		
		
	}
}
