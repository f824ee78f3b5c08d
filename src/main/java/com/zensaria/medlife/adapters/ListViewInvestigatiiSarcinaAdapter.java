/*
 * Feeds a ListView with one checklist row per MedLifeTblInvestigatiiSarcina record: its text, a
 * check icon with a pink background when the check flag is 1, and its stored date shown as
 * dd.MM.yyyy. A tap on a row's date or memento area saves that row's position and a mode value in
 * adapter fields and opens the shared picker container passed in at construction, hiding its
 * TimePicker for the date area and showing it for the memento area. Whoever handles the picker
 * then calls getItemLastClick and getTypeSelected to find the record and mode of that tap. Note
 * rows, flagged with 1, show only the title.
 */
package com.zensaria.medlife.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zensaria.medlife.R;
import com.zensaria.medlife.sqlite.MedLifeTblInvestigatiiSarcina;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class ListViewInvestigatiiSarcinaAdapter extends BaseAdapter{
	  
  
	/**
	 * Every position used by getItem, getItemLastClick and the listeners indexes this list, so
	 * once setDATA runs they point into the new list.
	 */
	private List<MedLifeTblInvestigatiiSarcina> DATA = null;
    private final Context context;
    /**
     * Must hold a RelativeLayout at child 0 whose child 1 is a TimePicker; otherwise the casts in
     * the tap listeners throw ClassCastException.
     */
    private RelativeLayout datePickerContainer;
    /**
     * Last tapped position; 0 until a tap, so getItemLastClick gives the first record at first.
     */
    private int currentPosition=0;
    /**
     * 0 after a date-area tap, 1 after a memento-area tap, and 0 before any tap.
     */
    private int typeSelected=0;
	int layoutResourceId;
    Typeface typeFaceSemiBold;
  
    /**
     * DATA and datePickerContainer stay null here, so getCount throws until setDATA supplies a
     * list, and a tap listener would throw on the null container.
     */
    public ListViewInvestigatiiSarcinaAdapter(Context context){
        this.context = context;
        typeFaceSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_cond_bold.ttf");
    }
    /**
     * layoutResourceId is stored but getView always inflates
     * R.layout.layout_list_item_investigatii.
     */
    public ListViewInvestigatiiSarcinaAdapter(Context context, int layoutResourceId, List<MedLifeTblInvestigatiiSarcina> data, RelativeLayout datePickerContainer){    	
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.DATA = data;
        this.datePickerContainer=datePickerContainer;
        
        typeFaceSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_cond_bold.ttf");

    }
    /**
     * Replaces the list reference without calling notifyDataSetChanged; the caller has to trigger
     * the redraw.
     */
    public void setDATA(List<MedLifeTblInvestigatiiSarcina> data){
    	this.DATA=data;
    }
    
    @Override
    public int getCount() {
        return DATA.size();
    }
 
    @Override
    public MedLifeTblInvestigatiiSarcina getItem(int position) {
        return DATA.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Reads DATA at the stored position, so an empty or shortened list throws
     * IndexOutOfBoundsException here.
     */
    public MedLifeTblInvestigatiiSarcina getItemLastClick() {
    	
        return DATA.get(currentPosition);
    }
    /**
     * Tells the picker handler whether the last tap asked for a date only (0) or a date and time
     * (1).
     */
    public int getTypeSelected(){
    	return typeSelected;
    }
    
    /**
     * A new row is inflated on every call regardless of convertView, so each row starts from the
     * layout's defaults; position is final so the listeners below can capture it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	// 1. Create a holder from the template class acording to its elements
    	ListViewInvestigatiiSarcinaHolder viewHolder = new ListViewInvestigatiiSarcinaHolder(null, null,0,null,null,null,null);
    	
    	// 2. Inflate the layout ca prin minune
    	convertView = LayoutInflater.from(this.context).inflate(R.layout.layout_list_item_investigatii, parent, false);
    	
    	// 3. Extract the elements name and stuff according to our template ID
    	viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
    	viewHolder.imgCheck = (ImageView) convertView.findViewById(R.id.imgCheck);
    	viewHolder.txtCalMemento =(TextView) convertView.findViewById(R.id.txtCalMem);
    	viewHolder.txtCalData =(TextView) convertView.findViewById(R.id.txtCalData);
    	viewHolder.rlMemento =(RelativeLayout) convertView.findViewById(R.id.rlMemento);
    	viewHolder.rlData =(RelativeLayout) convertView.findViewById(R.id.rlData);
    	    	
    	    	
    
    	// 4. And finally save everything
    	convertView.setTag(viewHolder);

    	// Supplies the title, the id saved in the holder, and the check, date and note values
    	// tested further down.
    	MedLifeTblInvestigatiiSarcina listItem = getItem(position);
        viewHolder.txtTitle.setText(listItem.getInvestigatii_sarcina_text());
        viewHolder.itemId=listItem.getInvestigatii_sarcina_id();
        viewHolder.imgCheck.setImageDrawable(context.getResources().getDrawable(R.drawable.b_check_off));
        
      // The captured position is what links a tap to its row, since every row opens the same
      // container.
      viewHolder.rlData.setOnClickListener(new View.OnClickListener() {
    	  @Override
          public void onClick(View v) {
    		  // Saved before the container appears, so getItemLastClick already sees this row when
    		  // the pick is handled.
    		  currentPosition=position;
    		  //Setam flag-ul care va spune timepickerului daca sa caute data sau timpul
    		  typeSelected=0;
    		  //Luam layoutul parent
    		  RelativeLayout par=(RelativeLayout)datePickerContainer.getChildAt(0);
    		  //De acolo luam timepickerul
    		  TimePicker tp = (TimePicker)par.getChildAt(1);
						//Impun ideea de timp de 24 de ore
						tp.setIs24HourView(true);
						//Ascundem timpul, se alege doar data
						tp.setVisibility(View.GONE);
    		  	datePickerContainer.setVisibility(View.VISIBLE);
    	  }
      });
      // Mirrors the date-area listener, but sets mode 1 and leaves the TimePicker visible so a
      // time can be picked too.
      viewHolder.rlMemento.setOnClickListener(new View.OnClickListener() {
    	  @Override
          public void onClick(View v) {
    		

    		  // As with the date area, the position must be saved before the container is shown.
    		  currentPosition=position;
    		  //Setam un flag pentru a sti daca punem memento sau nu
    		  typeSelected=1;
    		  
    		  RelativeLayout par=(RelativeLayout)datePickerContainer.getChildAt(0);
    		  TimePicker tp = (TimePicker)par.getChildAt(1);
  						tp.setIs24HourView(true);;
  						tp.setVisibility(View.VISIBLE);
    		  	datePickerContainer.setVisibility(View.VISIBLE);
    	  }
      });
        // Starts transparent; a checked item switches it to pink just below.
        convertView.setBackgroundColor(Color.TRANSPARENT);
        
      //Checked items get a pink background, the check icon and black text
        if(listItem.getInvestigatii_sarcina_check()==1){
        	convertView.setBackgroundColor(context.getResources().getColor(R.color.list_view_selected_background_color_pink));
    		
    		viewHolder.imgCheck.setImageDrawable(context.getResources().getDrawable(R.drawable.b_check_on));
    		viewHolder.txtTitle.setTextColor(Color.BLACK);
        }
        // The date string must be non-null or equals throws NullPointerException; a value equal to
        // this literal leaves the layout's date text as it is.
        if(!listItem.getInvestigatii_sarcina_data().equals("0000-00-00 00:00:00")){
        	//Definim un formatator pentru data
        	SimpleDateFormat df= new SimpleDateFormat("dd.MM.yyyy");
        	// Only the leading dd.MM.yyyy text is parsed, so 21.06.2015 08:00:00 shows as
        	// 21.06.2015; any other leading form throws ParseException.
        	try {
        		//Scoatem data din db si o punem pe formatul potrivit in textbox
			viewHolder.txtCalData.setText(df.format(df.parse(listItem.getInvestigatii_sarcina_data())));
		} catch (ParseException e) {
			// A failed parse leaves the date text at the layout default; the row is still drawn.
			e.printStackTrace();
		}
        }
        // Runs after the check test, so a note row loses its check icon even when checked but
        // keeps the pink background.
        if(listItem.getInvestigatii_sarcina_note()==1){
        	//If we are inside a notes section, we remove the stuff for calendar and memento set
        	viewHolder.rlData.setVisibility(View.GONE);
        	viewHolder.rlMemento.setVisibility(View.GONE);
        	viewHolder.imgCheck.setVisibility(View.GONE);
        }
 
		return convertView;
	}

   /**
    * Holds the row's views and the record id; getView creates it with null and 0 values and
    * assigns each view after inflating.
    */
   private static class ListViewInvestigatiiSarcinaHolder{
	   	public TextView txtTitle;
	   	//The calendar date textbox
	   	public TextView txtCalData;
	   	public TextView txtCalMemento;   	
	   	
	   	public RelativeLayout rlMemento;
	   	public RelativeLayout rlData;
	
	   	public ImageView imgCheck;
	   	//itemId
       public int itemId;
      

       /**
        * Stores the arguments unchanged; getView passes placeholders and overwrites them field by
        * field.
        */
       public ListViewInvestigatiiSarcinaHolder(TextView txtTitle, ImageView imgCheck, int itemId,TextView txtCalData,TextView txtCalMemento, RelativeLayout rlMemento, RelativeLayout rlData){
       	this.txtTitle=txtTitle;
       	this.imgCheck=imgCheck;
       	this.itemId=itemId;
       	this.txtCalData=txtCalData;
       	this.txtCalMemento=txtCalMemento;       	
       	this.rlMemento=rlMemento;
       	this.rlData=rlData;
}
   }
}
