/*
 * Shows a weight chart for the type and sex passed in the intent extras, in two forms: a small
 * chart of a window of stored records (paged by startLimit) and a large zoomable chart of all
 * records plotted over a background drawable. onCreate loads the records through the data source,
 * builds a 36-entry month list and waits for the small ImageView to be measured before its first
 * drawGraphic call. drawGraphic rebuilds the small chart bitmap and its point buttons, then calls
 * checkArrows and drawGraficBig, so both charts are redrawn together. Adding, deleting and paging
 * each reload listaInregistrari and then redraw through drawGraphic. The touch handler on the big
 * image keeps its matrix within scale and edge limits and copies scale and offset onto the two
 * axis images. Back handling closes the entry panel first, then the big graph, and only then
 * leaves the screen.
 */
package com.zensaria.medlife.ghidparental;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.R;
import com.zensaria.medlife.adapters.ListViewTextSingleSelectionAdapter;
import com.zensaria.medlife.listviews.ListViewText;
import com.zensaria.medlife.sqlite.MedLifeTblGraficCrestere;
import com.zensaria.medlife.sqlite.MedLifeTblGraficCrestereDataSource;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class GraficeCrestereGreutate extends Common {

	/**
	 * Application context, used for the data sources, the views built in drawGraphic and the
	 * toasts.
	 */
	private Context myContext;
	
	/**
	 * typeChoose and sexChoose filter every query. startLimit is the paging offset, kept as a
	 * string and passed straight to the queries: back adds one, next subtracts one, and delete
	 * resets it to "0".
	 */
	private String typeChoose, sexChoose, startLimit;

	/**
	 * matrix is the live transform of the big image. savedMatrix is a snapshot taken when a
	 * gesture starts, and each move rebuilds from it, so translation and scale are measured from
	 * the gesture start rather than added up event by event.
	 */
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	/**
	 * zoomTo is the minimum scale, set once the big image is measured. chooseString records which
	 * axis ("W" or "H") produced it, and so which scale entry the touch handler checks.
	 */
	float zoomTo = 0;
	String chooseString = "W";
	/**
	 * startPoint is where the first finger went down, midPoint is the pinch pivot and oldDist is
	 * the finger distance when the pinch began.
	 */
	PointF startPoint = new PointF();
	PointF midPoint =  new PointF();
	float oldDist = 1f;
	/**
	 * Gesture state: NONE, DRAG or ZOOM. It is set on down events and cleared when any finger
	 * lifts.
	 */
	int mode = NONE;
	static final int NONE = 0; // initial position
	static final int DRAG = 1; // moving
	static final int ZOOM = 2; // two-finger zooming
	
	private RelativeLayout containerAddIntrare;
	private RelativeLayout containerGrafic;
	private RelativeLayout containerButtons;
	private ImageView graficImage = null;
	private EditText valueVal;
	private ImageButton btnArrowLeft;
	private ImageButton btnArrowRight;
	private ImageButton deleteEntry;
	private TextView txtInfoEntry;
	/**
	 * Measured size of the small chart view. drawGraphic sizes its bitmap from these, so they must
	 * be positive before it runs.
	 */
	private int totalSpaceHeight = 0;
	private int totalSpaceWidth = 0;
	/**
	 * Gate for the pre-draw listener: 0 while unmeasured, 1 triggers exactly one drawGraphic, and
	 * 2 afterwards so the chart isn't rebuilt on every frame.
	 */
	private int isOk = 0;
	/**
	 * -1 means no month is chosen, and addItemGrafic refuses to save in that state. Otherwise it
	 * holds the list item id, from 1 to 36.
	 */
	private int selectedMonth = -1;
	/**
	 * These flags decide what goBack and onBackPressed close first.
	 */
	private boolean newRowIsOpen = false;
	private boolean bigGraphIsOpen = false;
	/**
	 * Id of the highlighted record, used by deleteEntryAction. drawGraphic resets it to -1 and
	 * then sets it from the first point drawn or from a clicked point.
	 */
	private int deleteId = -1;
	private int totalSpaceBigHeight = 0;
	private int totalSpaceBigWidth = 0;
	private ImageView graficBigImage = null;
	/**
	 * Same gate as isOk, for the big image's one-time zoomTo calculation.
	 */
	private int isOkB = 0;
	/**
	 * Background of the big chart, picked by sex. Its intrinsic size sets the zoom limits and the
	 * plot area, and drawGraficBig casts it to BitmapDrawable.
	 */
	private Drawable imageDraw = null;
	
	private MedLifeTblGraficCrestereDataSource graficCrestereDataSource;
	/**
	 * The current window of records shown on the small chart, reloaded after every change.
	 */
	private List<MedLifeTblGraficCrestere> listaInregistrari;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grafic_crestere_greutate);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		
	    Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
		myContext = getApplicationContext();
		
		TextView intentTitle = (TextView) findViewById(R.id.lblTitleMain);
		intentTitle.setText("GREUTATEA");
		intentTitle.setTypeface(typeFaceBold);
		
		Bundle extras = getIntent().getExtras();
		// Without extras the defaults are type "1" and sex "0".
		typeChoose = extras != null ? extras.getString("type") : "1";
		sexChoose = extras != null ? extras.getString("sex") : "0";
		
		containerAddIntrare = (RelativeLayout) findViewById(R.id.containerAddIntrare);
		// Both sliding panels start hidden; addNewEntry and showBigGraph slide them in.
		containerAddIntrare.setVisibility(View.INVISIBLE);
		
		containerGrafic = (RelativeLayout) findViewById(R.id.containerGrafic);
		containerGrafic.setVisibility(View.INVISIBLE);
		
		containerButtons = (RelativeLayout) findViewById(R.id.containerButtons);
		
		startLimit = "0";
		
		valueVal = (EditText) findViewById(R.id.txtInaltime);
		btnArrowLeft = (ImageButton) findViewById(R.id.btnArrowLeft);
		// Both arrows start disabled until checkArrows compares the row counts.
		btnArrowLeft.setClickable(false);
		btnArrowLeft.setEnabled(false);
		
		btnArrowRight = (ImageButton) findViewById(R.id.btnArrowRight);
		btnArrowRight.setClickable(false);
		btnArrowRight.setEnabled(false);
		
		txtInfoEntry = (TextView) findViewById(R.id.txtInfoEntry);
		txtInfoEntry.setText("Nu exista nici o inregistrare.");
		
		deleteEntry = (ImageButton) findViewById(R.id.deleteEntry);
		deleteEntry.setVisibility(View.INVISIBLE);
		
		int imageToDraw = R.drawable.graf_greutate_fete;
		// "0" selects the baieti drawable and any other value the fete one. The axis images below
		// follow the same rule.
		if (sexChoose.equals("0")){
			imageToDraw = R.drawable.graf_greutate_baieti;
		}
		imageDraw = getResources().getDrawable(imageToDraw);
		
		graficCrestereDataSource = new MedLifeTblGraficCrestereDataSource(myContext);
		// Each query here opens the data source, reads and closes it. This first load fills
		// listaInregistrari before the pre-draw listener's first drawGraphic.
		graficCrestereDataSource.open();
		listaInregistrari = graficCrestereDataSource.getAllGraficCrestereByTypeSex(typeChoose, sexChoose, startLimit);
		graficCrestereDataSource.close();
		
	    final ListView listview = (ListView) findViewById(R.id.lstViewMonths);
	    
	    // 36 entries labelled 1 to 36, each with an id equal to its month number. This matches the
	    // 36 columns used in drawGraficBig.
	    ListViewText[] listViewData = new ListViewText[36];
	    
	    for (int i=0; i < 36; i++){
	    	listViewData[i] = new ListViewText("Luna "+(i+1), (i+1)); 
	    }

	    final ListViewTextSingleSelectionAdapter adapter = new ListViewTextSingleSelectionAdapter(this,
	    		R.layout.layout_list_choose_single_item, listViewData);
	    
        listview.setAdapter(adapter);
        listview.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

  			@Override
  			public void onItemClick(AdapterView<?> parent, View v, int index,	long id) {
  				// Marks the clicked id active, repaints the highlight and stores the month that
  				// addItemGrafic will save to.
  				ListViewText itemClicked = adapter.getItem(index);
  				adapter.setItemActive(itemClicked.getId());
  				adapter.notifyDataSetChanged();
  				
  				selectedMonth = itemClicked.getId();
  			}
  	    	
  	    });
  			
  	    listview.setItemsCanFocus(true);

  	    
	    graficImage = (ImageView) findViewById(R.id.graficImage);
	    graficBigImage = (ImageView) findViewById(R.id.graficBigImage);
		
		// drawGraphic needs the measured size, which exists only after layout, so the first draw
		// happens in a pre-draw callback. Returning true lets the frame continue.
		final ViewTreeObserver vto = graficImage.getViewTreeObserver(); 
	     vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
	        @SuppressWarnings("deprecation")
	        public boolean onPreDraw() {
	        	totalSpaceHeight = graficImage.getMeasuredHeight();
	        	totalSpaceWidth = graficImage.getMeasuredWidth();
	        	
	        	// For example, if the first frames report 0×0 and then 480×300 arrives, isOk
	        	// becomes 1, the chart draws once and isOk moves to 2.
	        	if (totalSpaceHeight > 0 && totalSpaceWidth > 0 && isOk == 0){
	        		isOk = 1;
	        	}

	            if (isOk == 1){
	            	drawGraphic();
	            	isOk++;
	            }
	            
	            return true; 
	          }
	        });
	     
		// The same deferral for the big image, used only to compute the minimum zoom from its
		// measured size.
		final ViewTreeObserver vtob = graficBigImage.getViewTreeObserver(); 
	     vtob.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
	        @SuppressWarnings("deprecation")
	        public boolean onPreDraw() {
	        	totalSpaceBigHeight = graficBigImage.getMeasuredHeight();
	        	totalSpaceBigWidth = graficBigImage.getMeasuredWidth();
	        	
	        	if (totalSpaceBigHeight > 0 && totalSpaceBigWidth > 0 && isOkB == 0){
	        		isOkB = 1;
	        	}

	            if (isOkB == 1){
	            	// The larger of the two ratios is the minimum zoom enforced by the touch handler,
	            	// so the image always covers the view.
	            	if ((float) totalSpaceBigWidth/imageDraw.getIntrinsicWidth() > (float) totalSpaceBigHeight/imageDraw.getIntrinsicHeight()){
	            		// Example: a 1080×600 view over a 2000×1500 image gives 0.54 against 0.4,
	            		// so zoomTo is 0.54 with "W", and the scaled image is 1080×810, filling
	            		// the width and overflowing the height.
	            		zoomTo = (float) totalSpaceBigWidth/(float) imageDraw.getIntrinsicWidth();
	            		chooseString = "W";
	            	} else {
	            		zoomTo = (float) totalSpaceBigHeight/(float) imageDraw.getIntrinsicHeight();
	            		chooseString = "H";
	            	}

	            	isOkB++;
	            }
	            
	            return true; 
	          }
	        });
	     
	     
		// The axis images get mutable ARGB_8888 copies of the sex-specific drawables. The touch
		// handler later moves them with image matrices.
		final ImageView graficBigImageLeft = (ImageView) findViewById(R.id.graficBigImageLeft);
		final ImageView graficBigImageBottom = (ImageView) findViewById(R.id.graficBigImageBottom);
		Drawable graficAxisX = getResources().getDrawable(R.drawable.graf_greutate_fete_axa_x);
		Drawable graficAxisY = getResources().getDrawable(R.drawable.graf_greutate_fete_axa_y);
		if (sexChoose.equals("0")){
			graficAxisX = getResources().getDrawable(R.drawable.graf_greutate_baieti_axa_x);
			graficAxisY = getResources().getDrawable(R.drawable.graf_greutate_baieti_axa_y);
		}
		Bitmap bitmapGraficLeft = Bitmap.createBitmap(((BitmapDrawable) graficAxisX).getBitmap()).copy(Bitmap.Config.ARGB_8888, true);
		graficBigImageLeft.setImageBitmap(bitmapGraficLeft);
		Bitmap bitmapGraficBottom = Bitmap.createBitmap(((BitmapDrawable) graficAxisY).getBitmap()).copy(Bitmap.Config.ARGB_8888, true);
		graficBigImageBottom.setImageBitmap(bitmapGraficBottom);
		
		graficBigImage.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// This local isOk hides the field of the same name. It turns false when the scale
				// is clamped.
				ImageView view = (ImageView) v;
				boolean isOk = true;
				
				/** Left image */
				Matrix myMatrixLeft = new Matrix();
				float[] imageMatrixLeft = new float[9];
				myMatrixLeft.getValues(imageMatrixLeft);
				
				/** Bottom image */
				Matrix myMatrixBottom = new Matrix();
				float[] imageMatrixBottom = new float[9];
				myMatrixBottom.getValues(imageMatrixBottom);
				
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				// Start of a drag: snapshot the matrix and the touch point.
				case MotionEvent.ACTION_DOWN:
					savedMatrix.set(matrix);
					startPoint.set(event.getX(), event.getY());
					mode = DRAG;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					// A pinch starts only if the fingers are more than 10 px apart, so the ratio
					// below never divides by a near-zero distance.
					oldDist = spacing(event);
					if (oldDist > 10f) {
						savedMatrix.set(matrix);
						midPoint(midPoint, event);
						mode = ZOOM;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (mode == DRAG) {
						matrix.set(savedMatrix);
						// The offset is measured from the first touch and applied to the snapshot,
						// so repeated move events don't add up.
						matrix.postTranslate(event.getX() - startPoint.x,
								event.getY() - startPoint.y);
					} else if (mode == ZOOM) {
						float newDist = spacing(event);
						if (newDist > 10f) {
							matrix.set(savedMatrix);
							// Example: fingers moving from 100 px to 150 px apart give scale 1.5,
							// applied to the snapshot around the pinch midpoint.
							float scale = newDist / oldDist;
							matrix.postScale(scale, scale, midPoint.x, midPoint.y);
						}
					}
					break;
				case MotionEvent.ACTION_UP:
				// Lifting any finger ends the gesture. A remaining finger does nothing until a new
				// down event.
				case MotionEvent.ACTION_POINTER_UP:
					mode = NONE;
					break;
				}

				float[] value = new float[9];
				matrix.getValues(value);
		        
		        // Keeps the scale between zoomTo and 1. With zoomTo 0.54, a pinch down to 0.4 is
		        // reset to 0.54, and a pinch up to 1.3 is reset to 1. postScale always uses equal
		        // x and y factors, so the two scale entries stay equal.
		        if (chooseString.equals("W")) {
		        	if (value[Matrix.MSCALE_X]<zoomTo){
		        		isOk = false;
		        		value[Matrix.MSCALE_X] = zoomTo;
		        		value[Matrix.MSCALE_Y] = zoomTo;
		        	}else{
		    			if (value[Matrix.MSCALE_Y]>1){
		    				isOk = false;
		    				value[Matrix.MSCALE_X] = 1;
		    				value[Matrix.MSCALE_Y] = 1;
		    			}
		        	}
		        }else if (chooseString.equals("H")) {
		        	if (value[Matrix.MSCALE_Y]<zoomTo){
		        		isOk = false;
		        		value[Matrix.MSCALE_X] = zoomTo;
		        		value[Matrix.MSCALE_Y] = zoomTo;
		        	}else{
		    			if (value[Matrix.MSCALE_Y]>1){
		    				isOk = false;
		    				value[Matrix.MSCALE_X] = 1;
		    				value[Matrix.MSCALE_Y] = 1;
		    			}
		        	}
		        }
		        
		        // After a clamp the offset is zeroed, so the image snaps back to the top-left
		        // corner.
		        if (!isOk){
		        	value[Matrix.MTRANS_X] = 0;
		        	value[Matrix.MTRANS_Y] = 0;
		        	matrix.setValues(value);
		        } else {
		        	/** X LEFT */
					int bitmapwidth = imageDraw.getIntrinsicWidth();
					int bitmapheight = imageDraw.getIntrinsicHeight();
		        	int imagewidth = (int) (bitmapwidth * value[Matrix.MSCALE_X]);
		        	int imageheight = (int) (bitmapheight * value[Matrix.MSCALE_Y]);

					// Offsets must stay between 0 and -(scaled size - view size). Example: a 1200
					// px scaled width in a 1080 px view allows x from -120 to 0. Because this is
					// an else-if chain, each event corrects one edge.
					if (value[Matrix.MTRANS_X] > 0) {
						value[Matrix.MTRANS_X] = 0;
					}
					/** Y TOP */
					else if (value[Matrix.MTRANS_Y] > 0) {
						value[Matrix.MTRANS_Y] = 0;
					} 
					/** X RIGHT */
					else if (value[Matrix.MTRANS_X] < -(imagewidth-totalSpaceBigWidth)) {
						value[Matrix.MTRANS_X] = -(imagewidth-totalSpaceBigWidth);
					} 
					/** Y BOTTOM */
					else if (value[Matrix.MTRANS_Y] < -(imageheight-totalSpaceBigHeight)) {
						value[Matrix.MTRANS_Y] = -(imageheight-totalSpaceBigHeight);
					}
					matrix.setValues(value);
		        }
		        
		        /** Set left image */
				imageMatrixLeft[Matrix.MSCALE_X] = value[Matrix.MSCALE_X];
				imageMatrixLeft[Matrix.MSCALE_Y] = value[Matrix.MSCALE_Y];
				imageMatrixLeft[Matrix.MTRANS_Y] = value[Matrix.MTRANS_Y];
		        /** Set bottom image */
				imageMatrixBottom[Matrix.MSCALE_X] = value[Matrix.MSCALE_X];
				imageMatrixBottom[Matrix.MTRANS_X] = value[Matrix.MTRANS_X];
				imageMatrixBottom[Matrix.MSCALE_Y] = value[Matrix.MSCALE_Y];

				myMatrixLeft.setValues(imageMatrixLeft);
				myMatrixBottom.setValues(imageMatrixBottom);
		        graficBigImageLeft.setImageMatrix(myMatrixLeft);
		        graficBigImageBottom.setImageMatrix(myMatrixBottom);
				view.setImageMatrix(matrix);
				
				// Consuming every event keeps move and up events coming to this listener.
				return true;

			}

			/** Determine the space between the first two fingers */
			@SuppressLint("FloatMath")
			private float spacing(MotionEvent event) {
				// Reads pointers 0 and 1, so it is only called while two fingers are down: on
				// POINTER_DOWN and during ZOOM.
				float x = event.getX(0) - event.getX(1);
				float y = event.getY(0) - event.getY(1);
				return FloatMath.sqrt(x * x + y * y);
			}

			/** Calculate the mid point of the first two fingers */
			private void midPoint(PointF point, MotionEvent event) {
				// Average of the first two pointers, stored into the given point to avoid
				// allocating one.
				float x = event.getX(0) + event.getX(1);
				float y = event.getY(0) + event.getY(1);
				point.set(x / 2, y / 2);
			}

			

		});	    
	    	    
	}
	
	/**
	 * Click handler for the cancel button; it delegates to closeItemGrafic.
	 */
	public void cancelItemGrafic(View v){
		closeItemGrafic();
	}
	
	public void closeItemGrafic(){
		// Hides the keyboard before the panel slides away.
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(valueVal.getWindowToken(), 0);
		
		// Slides the panel down by its own height over 400 ms. The flag, visibility and cleared
		// text change only when the animation ends, so newRowIsOpen stays true while it runs.
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, containerAddIntrare.getHeight());
        animation.setDuration(400);
        animation.setAnimationListener(new Animation.AnimationListener() {
    		
    		@Override public void onAnimationStart(Animation animation) {}
    		@Override public void onAnimationRepeat(Animation animation) {}
    		@Override public void onAnimationEnd(Animation animation) {
    			newRowIsOpen = false;
    			containerAddIntrare.setVisibility(View.INVISIBLE);
    			valueVal.setText("");
    		}
        });
        containerAddIntrare.startAnimation(animation);
	}
	
	public void addItemGrafic(View v){
		// Toasts are placed 20 px below the header height.
		int topOff = Math.round(this.getResources().getDimension(R.dimen.header_height)) + 20;
		
		// An empty field gets the same range message as an out-of-range value.
		if (valueVal.getText().toString().trim().isEmpty()){
			Toast showMessage = Toast.makeText(myContext, "Valoarea trebuie sa fie intre 2 si 30", Toast.LENGTH_SHORT);
			showMessage.setGravity(Gravity.TOP, 0, topOff);
			showMessage.show();
		}else {
			float number = -1;
			// A value that doesn't parse (such as a lone ".") gets the range message below.
			try {
				number = Float.valueOf(valueVal.getText().toString());
			} catch (NumberFormatException e) {}
			// Accepted values run from 2 to 30 inclusive: 1.5 is rejected and 30 is accepted. An
			// unparsed value stays -1 and fails here.
			if ((number < 2) || (number > 30)){
				Toast showMessage = Toast.makeText(myContext, "Valoarea trebuie sa fie intre 2 si 30", Toast.LENGTH_SHORT);
				showMessage.setGravity(Gravity.TOP, 0, topOff);
				showMessage.show();
				
			}else{
				if (selectedMonth == -1){
					Toast showMessage = Toast.makeText(myContext, "Alege o luna", Toast.LENGTH_SHORT);
					showMessage.setGravity(Gravity.TOP, 0, topOff);
					showMessage.show();
					
				} else {
					// US locale with exactly two decimals, so 3.5 is stored as "3.50" with a dot
					// whatever the device locale.
					NumberFormat nf = NumberFormat.getInstance(Locale.US);
					nf.setMinimumFractionDigits(2);
					nf.setMaximumFractionDigits(2);
					
					graficCrestereDataSource = new MedLifeTblGraficCrestereDataSource(this.getApplicationContext());
					graficCrestereDataSource.open();
					// Keeps one record per type, sex and month. The first match is updated with
					// the new value, and otherwise a new row is inserted.
					List<MedLifeTblGraficCrestere> listExists = graficCrestereDataSource.getAllGraficCrestereByTypeSexMonth(String.valueOf(typeChoose), String.valueOf(sexChoose), String.valueOf(selectedMonth));
					if (listExists.size() > 0){
						MedLifeTblGraficCrestere selectedItem = listExists.get(0);							
						graficCrestereDataSource.updateGraficCrestereItem(String.valueOf(selectedItem.getGraficcrestere_id()), nf.format(number));
					}else{
						graficCrestereDataSource.addGraficCrestereItem(String.valueOf(typeChoose), String.valueOf(selectedMonth), String.valueOf(sexChoose), nf.format(number));
					}
					
					// Reloads the current window at the same offset before the source is closed,
					// so the redraw shows the saved value.
					listaInregistrari = graficCrestereDataSource.getAllGraficCrestereByTypeSex(typeChoose, sexChoose, startLimit);
					
					graficCrestereDataSource.close();
					
					drawGraphic();
					// The chart is redrawn before the panel starts sliding away.
					closeItemGrafic();
				}
				
			}
		}
	}
	
	public void addNewEntry(View v){
		// The flag is set before the animation starts. fillAfter holds the panel at its final
		// position, since no listener runs at the end.
		newRowIsOpen = true;
		containerAddIntrare.setVisibility(View.VISIBLE);
		TranslateAnimation animation = new TranslateAnimation(0, 0, containerAddIntrare.getHeight(), 0);
        animation.setDuration(400);
        animation.setFillAfter(true);
        containerAddIntrare.startAnimation(animation);
	}
	
	public void deleteEntryAction(View v){
		// Removes the highlighted record. Resetting startLimit to "0" returns paging to the first
		// window before the reload and redraw.
		graficCrestereDataSource.open();
		graficCrestereDataSource.deleteGraficCrestere(deleteId);
		startLimit = "0";
		listaInregistrari = graficCrestereDataSource.getAllGraficCrestereByTypeSex(typeChoose, sexChoose, startLimit);
		graficCrestereDataSource.close();
		
		drawGraphic();
	}
	
	public void showBigGraph(View v){
		// The big chart bitmap is already drawn by drawGraficBig; this only marks the panel open
		// and slides it up.
		bigGraphIsOpen = true;
		containerGrafic.setVisibility(View.VISIBLE);
		TranslateAnimation animation = new TranslateAnimation(0, 0, containerGrafic.getHeight(), 0);
        animation.setDuration(400);
        animation.setFillAfter(true);
        containerGrafic.startAnimation(animation);
	}
	
	public void checkArrows(){
		// limitRows is taken as the window size. If the window already holds every row, both
		// arrows are disabled. Otherwise back is enabled while totRows-5 > startLimit, and next
		// while startLimit > 0. Example: 8 rows at offset 0 enables back only. After three backs
		// the offset is 3, 8-5 > 3 fails, and only next stays enabled.
		int totRows = 0;
		int limitRows = 5;
		graficCrestereDataSource.open();
		totRows = graficCrestereDataSource.getTotalGraficCrestereByTypeSex(typeChoose, sexChoose);
		graficCrestereDataSource.close();
		
		if (listaInregistrari.size() > 0){
			deleteEntry.setVisibility(View.VISIBLE);
			if (totRows <= listaInregistrari.size()){
				btnArrowLeft.setEnabled(false);
				btnArrowLeft.setClickable(false);
				btnArrowRight.setEnabled(false);
				btnArrowRight.setClickable(false);
				
			} else {
				if ((totRows-limitRows) > Integer.valueOf(startLimit)){
					btnArrowLeft.setEnabled(true);
					btnArrowLeft.setClickable(true);
				} else {
					btnArrowLeft.setEnabled(false);
					btnArrowLeft.setClickable(false);
				}
				
				if (Integer.valueOf(startLimit) > 0){
					btnArrowRight.setEnabled(true);
					btnArrowRight.setClickable(true);
				} else {
					btnArrowRight.setEnabled(false);
					btnArrowRight.setClickable(false);
				}
			}
		} else {
			// With no records the info text is reset and the delete button hidden. The arrows are
			// left as they were.
			txtInfoEntry.setText("Nu exista nici o inregistrare.");
			deleteEntry.setVisibility(View.INVISIBLE);
		}
	}
	
	public void nextItemGrafic(View v){
		// Moves the window one step back toward offset 0. checkArrows disables this arrow once the
		// offset reaches 0.
		startLimit = String.valueOf(Integer.valueOf(startLimit) - 1);
		
		graficCrestereDataSource.open();
		listaInregistrari = graficCrestereDataSource.getAllGraficCrestereByTypeSex(typeChoose, sexChoose, startLimit);
		graficCrestereDataSource.close();
		
		drawGraphic();
	}
	
	public void backItemGrafic(View v){
		// Moves the window one step further. checkArrows disables this arrow once totRows-5 is no
		// longer above the offset.
		startLimit = String.valueOf(Integer.valueOf(startLimit) + 1);
		
		graficCrestereDataSource.open();
		listaInregistrari = graficCrestereDataSource.getAllGraficCrestereByTypeSex(typeChoose, sexChoose, startLimit);
		graficCrestereDataSource.close();
		
		drawGraphic();
	}

	public void drawGraphic(){
		// Clears the old image and deleteId. The first point drawn below sets deleteId again.
		graficImage.setImageBitmap(null);
		deleteId = -1;
		
		NumberFormat nf = NumberFormat.getInstance(Locale.US);
		nf.setMinimumFractionDigits(2);
		nf.setMaximumFractionDigits(2);
		
		int nrLinii = 6;
		// min starts at the largest float and max at -1, so the first value replaces both.
		float minVal = Float.MAX_VALUE;
		float maxVal = -1;
		
		// No records gives a fixed 0 to 100 range. A single value v gives v-1 to v, or 0 to v when
		// v is 1 or less.
		if (listaInregistrari.size() == 0){
			minVal = 0;
			maxVal = 100;
		}else if (listaInregistrari.size() > 0){
			if (listaInregistrari.size() == 1){
				MedLifeTblGraficCrestere tempItem = listaInregistrari.get(0);
				if (tempItem.getGraficcrestere_value() <=1){
					maxVal = tempItem.getGraficcrestere_value();
					minVal = 0;
				} else {
					maxVal = tempItem.getGraficcrestere_value();
					minVal = tempItem.getGraficcrestere_value()-1;
				}
				
			}else {
				for (MedLifeTblGraficCrestere tmpItem: listaInregistrari)
				{
					if (tmpItem.getGraficcrestere_value() > maxVal){
						maxVal = tmpItem.getGraficcrestere_value();
					}
					if (tmpItem.getGraficcrestere_value() < minVal){
						minVal = tmpItem.getGraficcrestere_value();
					}
				}
			}
		}
		
		// Widens the range by half a unit at each end and rounds. Example: values 3.2 and 7.8 give
		// roundMin round(2.7)=3 and roundMax round(8.3)=8, so scala is 1.00 and the labels are 3
		// to 8. The empty case gives 0 and round(100.5)=101, so scala is 20.2.
		int roundMin = (int) Math.round((minVal-0.5)*10/10);
		if (listaInregistrari.size() == 0){
			roundMin = Math.round(minVal);
		}
		int roundMax = (int) Math.round((maxVal+0.5)*10/10);
		double scala = (double)(roundMax - roundMin) / 5;
		// Rounds the step to two decimals by formatting and parsing it back.
		scala = Double.valueOf(nf.format(scala));
		float tmpDisplayNumber = roundMin;
		float[] axaY = new float[nrLinii];
		
		// Six labels from roundMin in steps of scala. Each label is rounded to two decimals so the
		// drift from float addition doesn't show.
		for (int i = 0; i< nrLinii; i++){
			axaY[i] = Float.valueOf(nf.format(tmpDisplayNumber));
			tmpDisplayNumber += scala;
		}
		
		// Points are scaled between the lowest and highest labels.
		float minLeft = axaY[0];
		float maxLeft = axaY[axaY.length-1];
		float marginLeftStart = this.getResources().getDimension(R.dimen.grafic_margin_left);
		float marginTop = this.getResources().getDimension(R.dimen.grafic_margin_default)+30;
		float marginBottom = this.getResources().getDimension(R.dimen.grafic_margin_bottom);
		int marginLeftAdd = 10;
		int marginBottomAdd = 10;
		int addMarginBottom = 20;
		// stepLine splits the usable height into bands for the six grid lines, and xProcent is the
		// pixel height from the lowest to the highest label. stepItem spaces points at
		// (i+1)*stepItem from the axis, which leaves room for the five-row window.
		float stepLine = (totalSpaceHeight-marginBottom-marginBottomAdd)/6;
		float stepItem = (totalSpaceWidth-marginLeftStart-20)/6;
		float xProcent = 5*stepLine;
		
	    // The bitmap matches the measured view, which is why drawing waits for positive sizes.
	    Bitmap graficGenerate = Bitmap.createBitmap(totalSpaceWidth, totalSpaceHeight, Bitmap.Config.ARGB_8888);
	    graficGenerate.eraseColor(Color.WHITE);
	    
	    Canvas c = new Canvas(graficGenerate);
	    // CLEAR turns the white fill transparent. The view itself, with its image cleared above,
	    // is then drawn as the base.
	    c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
	    graficImage.draw(c);
	    
	    Paint p;
	    p = new Paint();
	    
	    // Baseline for the month labels under the chart.
	    final float toBottomDraw = totalSpaceHeight-marginBottom;
	    
		//Axa Y		
		p.setColor(this.getResources().getColor(R.color.app_grid_color));
		c.drawLine(20+marginLeftStart, (marginTop/2), 20+marginLeftStart, (5f * stepLine)+20+marginTop, p);
		
		//Grilaj		
		p.setColor(this.getResources().getColor(R.color.app_grid_color));
		for (int i=0;i<nrLinii;i++){
			c.drawLine(marginLeftAdd+marginLeftStart, marginBottomAdd+marginTop+(i*stepLine), totalSpaceWidth, marginBottomAdd+marginTop+(i*stepLine), p);
		}
		
		//Markers in axa Y
		p.setColor(this.getResources().getColor(R.color.app_button_normal_color));
		p.setTextSize(this.getResources().getDimension(R.dimen.grafic_text_left_size));
		for (int i=0; i < nrLinii; i++){
				// Labels are drawn top-down, so i=0 shows axaY[5], the highest value, on the top
				// grid line.
				c.drawText (String.format("%.2f", axaY[nrLinii - (i+1)]), 0, marginBottomAdd+marginTop+(i*stepLine), p);
		}
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		Point firstPoint = new Point();
		
		// Point buttons are rebuilt on every draw, matching the points drawn below.
		containerButtons.removeAllViews();
		int btnWidthHeight = (int) this.getResources().getDimension(R.dimen.grafic_width_height_btn);
		
		if (listaInregistrari.size() > 0){
			deleteEntry.setVisibility(View.VISIBLE);
			
			for (int i=0; i < listaInregistrari.size(); i++){
				// Walks the list from its end. The last list element is drawn first at the
				// leftmost slot and starts selected. Each button's tag stores its list index for
				// the click handler.
				MedLifeTblGraficCrestere tempItem = listaInregistrari.get(listaInregistrari.size()-(i+1));
				
				// Baseline minus the value's share of xProcent. Example: labels 3 to 8, xProcent
				// 200 and value 5.5 give 200/5*2.5 = 100 px above the bottom grid line.
				float toValue = marginBottomAdd+marginTop+(5f * stepLine) - ((xProcent/(maxLeft-minLeft)*(tempItem.getGraficcrestere_value()-minLeft)));
								
				// Joins this point to the one drawn before it.
				if (i != 0){
					p.setColor(this.getResources().getColor(R.color.app_button_normal_color));
					c.drawLine(firstPoint.x, firstPoint.y, ((i+1) * stepItem)+20+marginLeftStart, toValue, p);
				}
				firstPoint.set((int)(((i+1) * stepItem)+20+marginLeftStart), (int)toValue);
				
				LinearLayout ll = new LinearLayout(myContext);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(btnWidthHeight, btnWidthHeight);
				// Each button sits in its own LinearLayout, and its margins centre it on the
				// point.
				layoutParams.setMargins((int)(((i+1) * stepItem)+20+marginLeftStart-(btnWidthHeight/2)), (int)(toValue-(btnWidthHeight/2)), 0, 0);
				
				Button btn = new Button(myContext);
				btn.setBackgroundResource(R.drawable.grafic_btn_background_normal);
				if (i == 0){
					txtInfoEntry.setText(tempItem.getGraficcrestere_value() + " kg in luna " + tempItem.getGraficcrestere_luna());
					btn.setBackgroundResource(R.drawable.grafic_btn_background_selected);
					
					deleteId = (int) tempItem.getGraficcrestere_id();					
				}
				btn.setText("");
				btn.setWidth(btnWidthHeight);
				btn.setWidth(btnWidthHeight);
				btn.setTag(String.valueOf((listaInregistrari.size())-(i+1)));
				btn.setGravity(Gravity.CENTER);
				// Resets every child's first view to the normal background, which depends on each
				// child of containerButtons being one of these LinearLayouts, then highlights the
				// clicked button and shows its record.
				btn.setOnClickListener(new Button.OnClickListener() {
					public void onClick(View view) {
						View mView;
						LinearLayout mLayout;
						//Renew Background
						for(int j=0; j < containerButtons.getChildCount(); j++)
						{
							mLayout = (LinearLayout)containerButtons.getChildAt(j);
							mView   = mLayout.getChildAt(0);
							mView.setBackgroundResource(R.drawable.grafic_btn_background_normal);; 
						}
						view.setBackgroundResource(R.drawable.grafic_btn_background_selected);
						
						MedLifeTblGraficCrestere tempItem = listaInregistrari.get(Integer.valueOf(view.getTag().toString()));
						
						txtInfoEntry.setText(tempItem.getGraficcrestere_value() + " kg in luna " + tempItem.getGraficcrestere_luna());
						deleteId = (int) tempItem.getGraficcrestere_id();
					}
				});
				
				ll.addView(btn, layoutParams);
				containerButtons.addView(ll);

				//Axa X				
				p.setColor(this.getResources().getColor(R.color.app_grid_color));
				// Vertical drop line from just below the bottom grid line up to the point.
				c.drawLine(((i+1) * stepItem)+20+marginLeftStart, (5f * stepLine)+20+marginTop, ((i+1) * stepItem)+20+marginLeftStart, toValue, p);
					
				//Markers axa X
				p.setTextSize(this.getResources().getDimension(R.dimen.grafic_text_bottom_size));
				p.setColor(this.getResources().getColor(R.color.app_button_normal_color));
				String textShow = this.getResources().getString(R.string.txt_grafic_crestere_luna_small) + " "+tempItem.getGraficcrestere_luna();
				// Screens wider than 600 px use the large label text and drop the extra 20 px
				// offset. Each label is centred on its point by subtracting half its measured
				// width.
				if (displaymetrics.widthPixels > 600){
					textShow = this.getResources().getString(R.string.txt_grafic_crestere_luna_large) + " "+tempItem.getGraficcrestere_luna();
					addMarginBottom = 0;
				}
				c.drawText(textShow, ((i+1) * stepItem)+20+marginLeftStart-(p.measureText(textShow)/2), addMarginBottom+toBottomDraw, p);			
			}
			
		}
		
		// Arrow state is set once the window is known, then the big chart is redrawn so both
		// charts show the same data.
		checkArrows();
		graficImage.setImageBitmap(graficGenerate);
		
		drawGraficBig();
	}
	
	public void drawGraficBig(){
		// Loads every row for this type and sex, not just the paged window.
		graficCrestereDataSource = new MedLifeTblGraficCrestereDataSource(this.getApplicationContext());
		graficCrestereDataSource.open();
		List<MedLifeTblGraficCrestere> totalListPoints = graficCrestereDataSource.getTotalRowsGraficCrestereByTypeSex(typeChoose, sexChoose);
		graficCrestereDataSource.close();

		graficBigImage.setImageBitmap(null);
		// Starts from a fresh mutable copy of the background on each call, so earlier points don't
		// remain.
		Bitmap workingBitmap = Bitmap.createBitmap(((BitmapDrawable) imageDraw).getBitmap());
		Bitmap graficBigGenerate = workingBitmap.copy(Bitmap.Config.ARGB_8888, true);

	    if (totalListPoints.size() > 0){

	    	Canvas canvasBig = new Canvas(graficBigGenerate);
	    	graficBigImage.draw(canvasBig);
	    	
	    	float imageW = imageDraw.getIntrinsicWidth();
	    	float imageH = imageDraw.getIntrinsicHeight();

		    DisplayMetrics displaymetrics = new DisplayMetrics();
		    this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		    // Margins are 15 dp converted to pixels. The width is split into 36 columns, so month
		    // m lands at m*spaceRow from the left margin.
		    int maximumRows = 12*3;
		    float marginLeft = 15*displaymetrics.density;
		    float marginRight = 15*displaymetrics.density;
		    float marginTop = 15*displaymetrics.density;
		    float marginBottom = 15*displaymetrics.density;
		    int endLine = 18;
		    int circleRadius = 10;
		    int lineHeight = 2;
		    if (displaymetrics.widthPixels > 600){
		    	circleRadius = 15;
		    }

			float totalWidth = imageW-marginRight-marginLeft;
		    float totalHeight = imageH-marginTop-marginBottom;
		    float spaceRow = (totalWidth) / maximumRows;
		    // Sixteen bands between values 18 and 2. Example: image height 1000 at density 2 gives
		    // margins of 30, spaceLine 58.75 and, for value 10, y = 8*58.75 - 10/4 + 30 = 498
		    // (integer division makes 10/4 equal 2).
		    float spaceLine = (totalHeight) / (endLine-2);	
		    
		    Paint paint = new Paint();
		    float ptX=0, ptY=0;
		    paint.setStrokeWidth(lineHeight);
		    
		    // Points are joined in the order the query returns them.
		    for (int i=0;i<totalListPoints.size();i++)
		    {
		    	MedLifeTblGraficCrestere itemRow = totalListPoints.get(i);
		    	float xX = ((itemRow.getGraficcrestere_luna())*spaceRow)+marginLeft;
		    	float xY = (((endLine-itemRow.getGraficcrestere_value())*spaceLine)-circleRadius/4)+marginTop;
		    	
		    	if (i != 0){
					paint.setColor(this.getResources().getColor(R.color.app_button_normal_color));
					// Lines use a 4 px stroke and each point is a circle with radius 10, or 15 on
					// wider screens.
					paint.setStrokeWidth(4);
				    canvasBig.drawLine(ptX, ptY, xX, xY, paint);
		    	}
		        paint.setColor(this.getResources().getColor(R.color.app_button_normal_color));
		  
		        canvasBig.drawCircle(xX, xY, circleRadius, paint);
		    	 
		    	ptX = xX;
		    	ptY = xY;
		    }
	    }
	    
	    // Set even when there are no rows, so the plain background is shown.
	    graficBigImage.setImageBitmap(graficBigGenerate);
	}
	
    @Override
    public void goBack(View view) {    	
    	// Closes the entry panel first, then the big graph, and otherwise leaves the screen with
    	// the back transition. onBackPressed below follows the same order.
    	if (newRowIsOpen){
			closeItemGrafic();
		} else if (bigGraphIsOpen){
			// Slides the big graph down, then hides it and clears the flag once the animation
			// ends.
			TranslateAnimation animation = new TranslateAnimation(0, 0, 0, containerGrafic.getHeight());
	        animation.setDuration(400);
	        animation.setAnimationListener(new Animation.AnimationListener() {
	    		
	    		@Override public void onAnimationStart(Animation animation) {}
	    		@Override public void onAnimationRepeat(Animation animation) {}
	    		@Override public void onAnimationEnd(Animation animation) {
	    			bigGraphIsOpen = false;
	    			containerGrafic.setVisibility(View.INVISIBLE);
	    		}
	        });
	        containerGrafic.startAnimation(animation);
		}else {
			// Passes to the inherited back handling, sets the return transition and finishes the
			// activity.
			super.onBackPressed();
	    	this.overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
			finish();
		}
    }
	
    @Override
    public void onBackPressed() {
    	// Same order as goBack: system Back closes an open panel instead of leaving the screen.
    	if (newRowIsOpen){
			closeItemGrafic();
		} else if (bigGraphIsOpen){
			TranslateAnimation animation = new TranslateAnimation(0, 0, 0, containerGrafic.getHeight());
	        animation.setDuration(400);
	        animation.setAnimationListener(new Animation.AnimationListener() {
	    		
	    		@Override public void onAnimationStart(Animation animation) {}
	    		@Override public void onAnimationRepeat(Animation animation) {}
	    		@Override public void onAnimationEnd(Animation animation) {
	    			bigGraphIsOpen = false;
	    			containerGrafic.setVisibility(View.INVISIBLE);
	    		}
	        });
	        containerGrafic.startAnimation(animation);
		}else {
			super.onBackPressed();
	    	this.overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
			finish();
		}
    }

}
