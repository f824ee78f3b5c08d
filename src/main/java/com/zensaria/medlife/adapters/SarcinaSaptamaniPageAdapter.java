/*
 * Pages through the entries of the gs_list_saptamani string array, one page per entry, each
 * showing that entry's text and a matching drawable. instantiateItem inflates the page, adds it to
 * the ViewPager and returns the view itself. That is why isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package com.zensaria.medlife.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensaria.medlife.R;

public class SarcinaSaptamaniPageAdapter extends PagerAdapter {
	private Context context;
	private String packageName;
	private Typeface typeFaceRegular;
	private String[] gs_list_saptamani;
	public SarcinaSaptamaniPageAdapter(Context ctx,String pkg){
		context=ctx;
		packageName=pkg;
		gs_list_saptamani=context.getResources().getStringArray(R.array.gs_list_saptamani);
		typeFaceRegular= Typeface.createFromAsset(context.getAssets(),"fonts/opensans_regular.ttf");
	}
	@Override
	public int getCount() {
		return gs_list_saptamani.length;
	}
	@Override
    public Object instantiateItem(View collection, int position) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View v = inflater.inflate(R.layout.layout_sarcina_saptamani, null);
		
		TextView txtSaptamana=(TextView)v.findViewById(R.id.txtSaptamana);
		txtSaptamana.setText(gs_list_saptamani[position]);
		txtSaptamana.setTypeface(typeFaceRegular);
        
		ImageView imgPoza=(ImageView)v.findViewById(R.id.imgPoza);
		// Drawables are looked up by name with a 1-based suffix. Position 0 loads
		// sarcina_saptamana_1 and position 4 loads sarcina_saptamana_5, so one drawable must exist
		// for each array entry.
		String poza="drawable/sarcina_saptamana_"+(position+1);
		// The resource type is part of the name string, so the separate type argument is null.
		int imgResource = context.getResources().getIdentifier(poza, null, packageName);
		Drawable res = context.getResources().getDrawable(imgResource);
		imgPoza.setImageDrawable(res);
		
        ((ViewPager) collection).addView(v);
        return v;
    }
	
    @Override
    public void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView((View) view);
    }
 
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
	      return view == object;
	}

	@Override
	public Parcelable saveState() {
	      // No pager state is saved.
	      return null;
	}
}
