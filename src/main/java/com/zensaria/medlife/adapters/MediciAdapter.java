/*
 * Shows a list of doctors by name and narrows it as the user types, using a case-insensitive
 * substring match. The constructor keeps two copies of the incoming list. original holds the full
 * set, and fitems holds the current filtered set that getCount and getView read. The filter always
 * builds its result from original. publishResults then replaces fitems and refills the adapter's
 * own list to match.
 */
package com.zensaria.medlife.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.zensaria.medlife.R;
import com.zensaria.medlife.sqlite.MedLifeTblMedici;

import java.util.ArrayList;

public class MediciAdapter extends ArrayAdapter<MedLifeTblMedici> {
  private ArrayList<MedLifeTblMedici> original;
  private ArrayList<MedLifeTblMedici> fitems;
  Context context;
  private Filter filter;

  public MediciAdapter(Context context, int textViewResourceId,ArrayList<MedLifeTblMedici> items) {
	    super(context, textViewResourceId, items);
	    this.context=context;
	    // Copies are needed because clear() in publishResults empties the list handed to super;
	    // original is a separate list, so the full set survives.
	    original = new ArrayList<MedLifeTblMedici>(items);
	    fitems = new ArrayList<MedLifeTblMedici>(items);
  }

  public int getCount(){
     return fitems.size();
  }

  @Override
  public View getView(int posicion, View convertView, ViewGroup parent) {
    View v = convertView;
    if (v == null) {
        LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        v = vi.inflate(R.layout.layout_list_item, null);
    }
    // Rows are read from fitems, so positions follow the filtered set rather than the list passed
    // to the constructor.
    MedLifeTblMedici medic = fitems.get(posicion);
    if (medic != null) {
    	TextView tt = (TextView) v.findViewById(R.id.txtTitle);
    	Typeface typeFaceBold= Typeface.createFromAsset(context.getAssets(),"fonts/opensans_cond_bold.ttf");
    	tt.setTypeface(typeFaceBold);
        if (tt != null) {
              tt.setText(medic.getMedicidenumire());
        }
    }
    return v;
  }
  
  @Override
  public Filter getFilter() {
      // The filter is created on first request and then reused for every later call.
      if (filter == null)
          filter = new MedLifeTblMediciFilter();
      return filter;
  }
  
  private class MedLifeTblMediciFilter extends Filter{
	  @Override
	    protected FilterResults performFiltering(CharSequence constraint) {
	      FilterResults results = new FilterResults();
	      // Both the constraint and each name are lowercased. Typing "AN" therefore keeps every
	      // doctor whose name contains "an" anywhere, not only at the start.
	      String prefix = constraint.toString().toLowerCase();
	      // An empty constraint returns a copy of the whole original list, which restores every
	      // doctor.
	      if (prefix == null || prefix.length() == 0) {
	          ArrayList<MedLifeTblMedici> list = new ArrayList<MedLifeTblMedici>(original);
	          results.values = list;
	          results.count = list.size();	        	  
	      }
	      else {
	          ArrayList<MedLifeTblMedici> list = new ArrayList<MedLifeTblMedici>(original);
	          ArrayList<MedLifeTblMedici> nlist = new ArrayList<MedLifeTblMedici>();
	          int count = list.size();
	          for (int i=0;i<count;i++){
	        	  MedLifeTblMedici medic = list.get(i);
	              String value = medic.getMedicidenumire().toLowerCase();
	              if (value.contains(prefix)){
	            	  nlist.add(medic);
	              }
	          }

	          results.values = nlist;
	          results.count = nlist.size();
	                                                 
	        }
	        return results;
	   }
	  
	    @SuppressWarnings("unchecked")
	    protected void publishResults(CharSequence constraint, FilterResults results) {
	    	// fitems is replaced before the adapter list is refilled, so getCount already matches
	    	// the items added below.
	    	fitems=(ArrayList<MedLifeTblMedici>) results.values;
	    	  clear();
	          int count = fitems.size();
	          for (int i=0;i<count;i++){
	        	  MedLifeTblMedici medic = fitems.get(i);
	        	  add( medic);
	          }

	    }
	}
}
