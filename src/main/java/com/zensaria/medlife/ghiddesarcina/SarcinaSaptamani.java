/*
 * Pages through weeks in a ViewPager titled "SAPTAMANA n", while imgBack shows a strip of dots
 * that scrolls with each swipe so the dot of the shown page stays centred. The page index is saved
 * under the "GS_last_saptamana" setting on every selection and read back in onCreate to reopen
 * that page. generateBackgroud sets the strip geometry, spaceRow and startLeftX, which the page
 * listener shares; both stay 0 until imgBack first has a measured size. Touching topBuline shows a
 * 41-item list that jumps the pager to the chosen week.
 */
package com.zensaria.medlife.ghiddesarcina;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.MainActivity;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.ListViewTextAdapter;
import com.zensaria.medlife.adapters.SarcinaSaptamaniPageAdapter;
import com.zensaria.medlife.listviews.ListViewText;
import com.zensaria.medlife.sqlite.MedLifeTblSettings;
import com.zensaria.medlife.sqlite.MedLifeTblSettingsDataSource;
import com.google.analytics.tracking.android.EasyTracker;

public class SarcinaSaptamani extends Common {

	/**
	 * Scroll offset of imgBack for the selected page, always page index × spaceRow.
	 */
	float startLeftX = 0;
	private Context ctx;
	/**
	 * Last selected page; onPageScrolled compares it with the reported position to tell a forward
	 * swipe from a backward one.
	 */
	private int lastPozition;
	boolean canChange = true;
	private ImageView imgBack;
	/**
	 * Distance between neighbouring dots in pixels.
	 */
	private float spaceRow;
	private int totalSpaceHeight = 0;
	private int totalSpaceWidth = 0;
	/**
	 * 0 until imgBack has a size, 1 to request drawing, 2 once the strip has been drawn, so it is
	 * drawn only once.
	 */
	private int isOk = 0;
	
	/**
	 * Grows v from height 0 to its measured height over 500 ms, e.g. a 200 px target is 100 px
	 * halfway. The last frame sets WRAP_CONTENT so the view can still resize afterwards.
	 * willChangeBounds returns true because every frame changes layout.
	 */
	public static void expand(final View v) {
	    v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	    final int targtetHeight = v.getMeasuredHeight();

	    v.getLayoutParams().height = 0;
	    v.setVisibility(View.VISIBLE);
	    Animation a = new Animation()
	    {
	        @Override
	        protected void applyTransformation(float interpolatedTime, Transformation t) {
	            v.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT: (int)(targtetHeight * interpolatedTime);
	            v.requestLayout();
	        }

	        @Override
	        public boolean willChangeBounds() {
	            return true;
	        }
	    };

	    a.setDuration(500);
	    v.startAnimation(a);
	}
	
	/**
	 * Shrinks v from its current measured height to 0 over 500 ms and sets it GONE on the final
	 * frame.
	 */
	public static void collapse(final View v) {
	    final int initialHeight = v.getMeasuredHeight();

	    Animation a = new Animation()
	    {
	        @Override
	        protected void applyTransformation(float interpolatedTime, Transformation t) {
	            if(interpolatedTime == 1){
	                v.setVisibility(View.GONE);
	            }else{
	                v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
	                v.requestLayout();
	            }
	        }

	        @Override
	        public boolean willChangeBounds() {
	            return true;
	        }
	    };

	    a.setDuration(500);
	    v.startAnimation(a);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sarcina_saptamani);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
		final TextView  intentTitle = (TextView) findViewById(R.id.lblTitleMain);
		intentTitle.setTypeface(typeFaceBold);
		
		final TextView txtSarcina  = (TextView) findViewById(R.id.txtSarcina);
		txtSarcina.setTypeface(typeFaceBold);
		
		intentTitle.setText("SAPTAMANA 1");
		txtSarcina.setText("1");
		
		final MedLifeTblSettingsDataSource dataSettings = new MedLifeTblSettingsDataSource(getApplicationContext());
		
		dataSettings.open();
		// Takes the first row for the key, so the settings table must already hold it. Its value
		// must parse as an integer, since it is read with Integer.valueOf below.
		final MedLifeTblSettings tbl = dataSettings.getSettingByKey("GS_last_saptamana").get(0);
		dataSettings.close();
		
		ctx = getApplicationContext();
		lastPozition = 0;
		
		final ListView listview = (ListView) findViewById(R.id.lstSaptamani);
		listview.setVisibility(ListView.INVISIBLE);
		
		RelativeLayout topBuline = (RelativeLayout) findViewById(R.id.topBuline);
		topBuline.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				listview.setVisibility(ListView.VISIBLE);
				return false;
			}
		});
		
		
		// InitiallizeAdapter
		SarcinaSaptamaniPageAdapter adapter = new SarcinaSaptamaniPageAdapter(ctx, getPackageName());

		final ViewPager myPager = (ViewPager) findViewById(R.id.ViewPager);
		myPager.setAdapter(adapter);
		myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {						
				// Moves the strip with the finger. With spaceRow 100 on page 3 (startLeftX 300), a
				// forward half swipe reports position 3 with offset 0.5 and gives 350. A backward
				// half swipe reports position 2 with offset 0.5 and gives 300 + 50 − 100 = 250.
				int newValue = (int) startLeftX;
				if(lastPozition < position) {
					 newValue = (int) (newValue - (spaceRow * positionOffset));
				} else {
					newValue = (int) (newValue + (spaceRow * positionOffset));
				}
				
				if(lastPozition > position) {
					 newValue = (int) (newValue - spaceRow);
				}
				
				// onPageSelected fires mid-swipe and already points startLeftX and lastPozition at
				// the new page, so the settling callbacks are ignored until the offset returns to
				// 0.
				if(canChange ==  true) {
					imgBack.scrollTo(newValue, 0);
				}
				
				if(positionOffset == 0) {
					canChange = true;
				}
				
				
			}

			@Override
			public void onPageSelected(int position) {
				intentTitle.setText("SAPTAMANA "+(position + 1));
				txtSarcina.setText(String.valueOf(position + 1));
				
				// All three branches give position × spaceRow, e.g. page 5 with spaceRow 100 is
				// 500.
				if(position == 1) {
					startLeftX =  spaceRow;	
				} else if(position == 2) {
					startLeftX =  (2 * spaceRow);	
				} else {
					startLeftX =  (position * spaceRow);
				}
				
				lastPozition = position;
				
				// Stores the 0-based page index that onCreate restores.
				dataSettings.open();
				dataSettings.setSettingsByKey("GS_last_saptamana", String.valueOf(position));
				dataSettings.close();	
				
				imgBack.scrollTo((int) startLeftX, 0);
				canChange = false;					
			}

			@Override
			public void onPageScrollStateChanged(int position) {
				
			
				// Every scroll-state change snaps the strip back to the selected page's offset.
				imgBack.scrollTo((int) startLeftX, 0);
			}
			
		});

		imgBack = (ImageView) findViewById(R.id.imgBack);
		ViewTreeObserver vto = imgBack.getViewTreeObserver(); 
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() { 
			@Override
			public boolean onPreDraw() { 
				// Runs before every draw; the size check makes the strip draw on the first pass
				// where imgBack is measured, and isOk then stays 2.
				totalSpaceHeight = imgBack.getMeasuredHeight();
				totalSpaceWidth = imgBack.getMeasuredWidth();
				
				if((totalSpaceHeight > 0) && (totalSpaceWidth > 0)) {
					if(isOk == 0) { 
						isOk = 1;
					}
				}
				
				if(isOk == 1) {
					// Passing 42 draws 43 dots, for i from 0 through 42.
					generateBackgroud(42, Integer.valueOf(tbl.getSettings_value()));	
					isOk++;
				}
			    return true; 
			} 
		});		
		
		// This runs before layout, so any onPageSelected it triggers sees spaceRow 0 and sets
		// startLeftX to 0. generateBackgroud later recomputes the offset from the stored setting.
		myPager.setCurrentItem(Integer.valueOf(tbl.getSettings_value()));
		
		
		// One entry per week, "Saptamana 1" to "Saptamana 41", each with id equal to its page
		// index.
		final ListViewText[] listViewData = new ListViewText[41];
		for(int i = 0; i < 41; i++ ) {
			listViewData[i] = new ListViewText("Saptamana "+(i + 1), i);
		}
		
		final ListViewTextAdapter adapterList = new ListViewTextAdapter(this,
		        R.layout.layout_list_choose_single_item, listViewData);

		listview.setAdapter(adapterList);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ListViewText tmpItem = listViewData[position];
				myPager.setCurrentItem(tmpItem.getId());
				listview.setVisibility(ListView.INVISIBLE);
			}
		});

		
		
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	/**
	 * Draws the dot strip and scrolls it to the selected page. For an imgBack of 420×60: the width
	 * becomes 400, centerX 200, spaceRow 100, dot height 25 and bitmap width 100×42 + 20 = 4220.
	 * Dot i sits at 210 + 100i, so scrolling by 100i puts it at 210, the middle of the view. It
	 * reduces totalSpaceWidth in place, so it relies on running once.
	 */
	public void generateBackgroud(int totalSaptamani, int selected) {
		int circleRadius = 10;
		int removeTop = 5;

		totalSpaceWidth = totalSpaceWidth - (circleRadius * 2);
		float centerX = totalSpaceWidth / 2;
		
		spaceRow = totalSpaceWidth / 4;
		
		float xY = (totalSpaceHeight / 2) - removeTop;
		
		float totalMaxWidth = spaceRow * totalSaptamani + (circleRadius * 2);	
		
		Bitmap backgroudTop = Bitmap.createBitmap((int)totalMaxWidth, totalSpaceHeight, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(backgroudTop);
		
		c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		
		Paint p = new Paint();
		p.setColor(getResources().getColor(R.color.app_pink_border_color));
		
		for(int i = 0; i <= totalSaptamani; i++) {
			float xX = centerX + (spaceRow * i )+ circleRadius;
			c.drawCircle(xX, xY,circleRadius, p);
		}
		
		
		imgBack.setImageBitmap(backgroudTop);
		
		if(selected == 1) {
			startLeftX =  spaceRow;	
		} else if(selected == 2) {
			startLeftX =  (2 * spaceRow);	
		} else {
			// Same formula as onPageSelected: selected × spaceRow.
			startLeftX =  (selected * spaceRow);
		}
		
		imgBack.scrollTo((int) startLeftX, 0);
		
	}
	
	@Override
	public void goBack(View view){
		super.onBackPressed();
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		finish();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_MENU) {
        	SarcinaSaptamani.super.onBackPressed();
			overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
        	
            Intent intent = new Intent(SarcinaSaptamani.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            
            handled = true;
        }
        else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

	public void showInvestigatiiNecesareIntent(View view){
		Intent investigatiiNecesareIntent = new Intent(this, InvestigatiiNecesare.class);
		startActivity(investigatiiNecesareIntent);
	}
	
	/**
	 * Does nothing here, since this is the week screen itself.
	 */
	public void showSarcinaSaptamaniIntent(View view){
		
	}
	
	@Override
	public void showHomeIntent(View view){
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	
	}
	
	public void showJurnalSarcinaIntent(View view){
		Intent jurnalSarcinaIntent = new Intent(this, JurnalSarcina.class);
		startActivity(jurnalSarcinaIntent);
	}

	public void showChecklistBagajIntent(View view){
		Intent checklistBagajIntent = new Intent(this, ChecklistBagaj.class);
		startActivity(checklistBagajIntent);
	}

}
