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
import com.zensaria.medlife.listviews.ListViewInvestigatiiLaborator;

import java.util.List;

/**
 * Adapter for lab investigation rows, where some items are section headers and the rest are data
 * rows with a date, doctor and request number.
 */
public class ListViewInvestigatiiLaboratorAdapter extends BaseAdapter{
	  
  
	//primim o structura ListViewItem cate una pe fiecare rand
    List<ListViewInvestigatiiLaborator> DATA = null;
    //Contextul aplicatiei
	private final Context context;
	//layout-ul la nivel de rand
	int layoutResourceId;
	//tipul pentru header
	private static final int TYPE_HEADER = 1;
	//tipul pentru row
    private static final int TYPE_ROW = 2;
    //fonturile folosite: bold pentru header si fontawesome pentru iconite
    Typeface typeFaceSemiBold,fa;
    /**
     * Stored by both setters, but getView never reads it.
     */
    int itemOpened;
  
    public ListViewInvestigatiiLaboratorAdapter(Context context){    	
    	this.context = context;
    	 typeFaceSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_cond_bold.ttf");
         fa = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome.ttf");
    }
    //Constructorul care primeste contextul activitatii
    //lista de itemi care va popula listview-ul
    //numarul itemului la care a fost facut click
    public ListViewInvestigatiiLaboratorAdapter(Context context, int layoutResourceId, List<ListViewInvestigatiiLaborator> data, int itemOpened){    	
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.DATA = data;
        this.itemOpened=itemOpened;
        typeFaceSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_cond_bold.ttf");
        fa = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome.ttf");

    }
    //Functie pentru updatarea noului item expandat
    public void setItemOpened(int position){
    	itemOpened=position;
    }

    
    //Numarul de itemi din lista
    @Override
    public int getCount() {
        // Throws NullPointerException if the one-argument constructor was used, since DATA is
        // never set there.
        return DATA.size();
    }
 
    //returneaza ce se afla la pozitia respectiva in Data
    @Override
    public ListViewInvestigatiiLaborator getItem(int position) {
        return DATA.get(position);
    }
    //Id-ul itemului este chiar pozitia lui
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    //Luam ListViewItemul de la pozitia respectiva si preluam tipul ii returnam List_item_type
    @Override
    public int getItemViewType(int position) {
    	ListViewInvestigatiiLaborator listItem = getItem(position);
        // Only two view types exist, but getViewTypeCount is not overridden here, so recycled
        // views may come from either kind of item.
        return listItem.getIsHeader() ?TYPE_HEADER : TYPE_ROW;
    }

    //Functia getView care populeza randurile cu informatii
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        //HOLDER aka Template
    	ListViewInvestigatiiLaboratorHolder viewHolder;
    	//Inflate la layoutul cu fel de fel de TextView
        if(convertView == null){
          // The cast requires the adapter to be built with an Activity context; any other Context
          // throws ClassCastException on the first inflate.
          LayoutInflater inflater = ((Activity)context).getLayoutInflater();
          convertView = inflater.inflate(layoutResourceId,parent,false);

        }
        //Avem 3 text view fiecare cu textul sau corespondent
        viewHolder = new ListViewInvestigatiiLaboratorHolder();
        viewHolder.data = (TextView) convertView.findViewById(R.id.txtDat); //Data
        viewHolder.medic = (TextView) convertView.findViewById(R.id.txtMed); //Denumirea medic
        viewHolder.nrcerere = (TextView) convertView.findViewById(R.id.txtNrc); //Numarul cererii
        viewHolder.fa = (TextView) convertView.findViewById(R.id.txtFa); //Iconitele fontawesome
        //Setam typefaceul pentru fontawesome
        viewHolder.fa.setTypeface(fa);
        convertView.setTag(viewHolder);
        //Luam itemul din List la pozitia respectiva
        ListViewInvestigatiiLaborator listItem = getItem(position);
        //Setam textul pentru fiecare din cele 3 TextView
        viewHolder.data.setText(Html.fromHtml(listItem.getData()));
        viewHolder.medic.setText(Html.fromHtml(listItem.getMedic()));
        viewHolder.nrcerere.setText(Html.fromHtml(listItem.getNrcerere()));
        
        viewHolder.isHeader = listItem.getIsHeader();
        viewHolder.itemType = listItem.getTypeItem();
        // The icon text and typeface are reset on each call; a row undoes the header's style and
        // hidden fields below, since a header's view may be reused for it.
        viewHolder.fa.setText(R.string.fa_angle_right);
        //Formatam header-ul
        if(viewHolder.isHeader){
        	// getDimension returns pixels, so the size is given in pixels.
        	viewHolder.data.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.app_font_size_normal));
        	viewHolder.data.setTextColor(Color.BLACK);
        	viewHolder.data.setTypeface(typeFaceSemiBold);
        	viewHolder.medic.setVisibility(View.GONE);
        	viewHolder.nrcerere.setVisibility(View.GONE);
        	viewHolder.fa.setVisibility(View.GONE);
        }else{
        	viewHolder.data.setTextColor(context.getResources().getColor(R.color.app_text_color));
        	viewHolder.data.setTypeface(Typeface.DEFAULT);
        	viewHolder.medic.setVisibility(View.VISIBLE);
        	viewHolder.nrcerere.setVisibility(View.VISIBLE);
        	viewHolder.fa.setVisibility(View.VISIBLE);
        }
        // The background is cleared on every call so a recycled view never keeps a colour from its
        // earlier item.
        convertView.setBackgroundColor(Color.TRANSPARENT);
        return convertView;
     
    }
    //Template
    private static class ListViewInvestigatiiLaboratorHolder{
    	public TextView data;
    	public TextView medic;
    	public TextView nrcerere;
    	public TextView fa;
        public int itemType;
        public boolean isHeader;
        //A doua metoda de populare
        public ListViewInvestigatiiLaboratorHolder(){
        	
        }
        
        public ListViewInvestigatiiLaboratorHolder(TextView data, TextView medic, TextView nrcerere, TextView fa, int itemType, boolean isHeader){
        	this.data = data;
        	this.medic = medic;
        	this.nrcerere = nrcerere;
        	this.fa = fa;
        	this.itemType = itemType;
        	this.isHeader = isHeader;
}
    }
}
