/*
 * Shows one stored entry, chosen by the idJurnal intent extra, and writes each change straight
 * back through MedLifeTblJurnalSarcinaDataSource rather than waiting for a save button. onCreate
 * loads the row and splits its day-month-year date into the shared pieces array. The two text
 * watchers and doOkAction each rewrite the whole row from the current question, answer and pieces,
 * and skip the write while the question is blank. The entry's photo is a JPEG file whose name is
 * built from getDir() and idJurnal: the camera writes it directly, a gallery pick is re-encoded
 * into it, and onResume redraws the thumbnail from it whenever the screen comes back.
 */
package com.zensaria.medlife.ghiddesarcina;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.MainActivity;
import com.zensaria.medlife.R;
import com.zensaria.medlife.sqlite.MedLifeTblJurnalSarcina;
import com.zensaria.medlife.sqlite.MedLifeTblJurnalSarcinaDataSource;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class JurnalSarcinaDetalii extends Common  {
    private RelativeLayout rl;
    /**
     * True while the date overlay is shown; back, menu and the back view close the overlay first.
     */
    private boolean isOpen=false;
    private TextView txtData;
    private MedLifeTblJurnalSarcinaDataSource jurnalObj;
    private Context myContext;
    private EditText txtIntrebare,txtRaspuns;
    private String[] listMonths,pieces=null;
    private String idJurnal="";
    private DatePicker dpResult;
    private LinearLayout pictureChoose;
    private Button showPictureBig;
    private ImageButton imgImage;
    private ImageView imgImageAfter;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    private static final int TAKE_PICTURE = 0;
    private static final int GET_PHOTO = 1;
    /**
     * File Uri handed to the camera, read back when its result arrives.
     */
    private Uri mUri;
    private Camera mCameraDevice;
    /**
     * Last decoded thumbnail, replaced on each resume or picture result.
     */
    private Bitmap mPhoto = null;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jurnal_sarcina_detalii);
        // The camera's target file is kept across a recreation while the camera app runs.
        if (savedInstanceState != null)
        	mUri = savedInstanceState.getParcelable("mUri");
        
        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
        
    	Typeface typeFaceBold = Typeface.createFromAsset(getAssets(),"fonts/opensans_cond_bold.ttf");
		
		TextView intentTitle = (TextView)findViewById(R.id.lblTitleMain);
		intentTitle.setText("JURNAL SARCINA");
		intentTitle.setTypeface(typeFaceBold);
		
		// Hide the camera button when no camera can be opened
		Button btnCameraTest = (Button)findViewById(R.id.btnCameraTest);
		try
		{
			mCameraDevice = Camera.open();
			if (mCameraDevice != null) {
				// The camera is released at once because opening it only tests that it exists, and
				// holding it would keep the camera app from using it.
				mCameraDevice.release();
			}
		}
		catch(RuntimeException e)
		{
			btnCameraTest.setVisibility(View.GONE);
		}
		
		imgImage = (ImageButton)findViewById(R.id.imgImage);
		imgImageAfter = (ImageView)findViewById(R.id.imgImageAfter);
		
		txtIntrebare = (EditText)findViewById(R.id.txtIntrebare);
		txtRaspuns = (EditText)findViewById(R.id.txtRaspuns);
		
		txtIntrebare.setTypeface(typeFaceBold);
		txtRaspuns.setTypeface(typeFaceBold);
		
    	txtData = (TextView)findViewById(R.id.txtData);    	
    	txtData.setTypeface(typeFaceBold);
    	rl = (RelativeLayout)findViewById(R.id.datePickerContainer);
    	
    	dpResult=(DatePicker)findViewById(R.id.dpResult);
    	
    	showPictureBig=(Button)findViewById(R.id.showPictureBig);
    	pictureChoose=(LinearLayout)findViewById(R.id.pictureChoose);
    	              
    	 myContext = getApplicationContext();
        
        // Today's fields are the bound that the older-platform listener resets the picker to.
        final Calendar calendar = new GregorianCalendar();
        final int minYear = calendar.get(Calendar.YEAR);
        final int minMonth = calendar.get(Calendar.MONTH);
        final int minDay = calendar.get(Calendar.DAY_OF_MONTH);
        
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            dpResult.setMaxDate(System.currentTimeMillis()+1000);
        } else {
                // Older platforms lack setMaxDate, so future dates are reset to today
                dpResult.init(minYear, minMonth, minDay, new DatePicker.OnDateChangedListener(){
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month,  int day) {
                        final Calendar newDate = Calendar.getInstance();
                        newDate.set(year, month, day);
                        if (calendar.before(newDate)) {
                            view.init(minYear, minMonth, minDay, this);
                        }
                    }
                });
        }
    	
    	Bundle extras = getIntent().getExtras();
		// Without extras idJurnal is null, and that null is passed on to the lookup below.
		idJurnal = (extras != null)?extras.getString("idJurnal"):null;	
		
		jurnalObj = new MedLifeTblJurnalSarcinaDataSource(getApplicationContext());
		jurnalObj.open();
		
		// The data source is opened for this one lookup and closed again; each later write reopens
		// it.
		MedLifeTblJurnalSarcina jurnalItem = jurnalObj.getJurnalSarcinaDetails(idJurnal);
		
		jurnalObj.close();
		
		listMonths = getResources().getStringArray(R.array.listMonths);
		// The stored date must have three parts, day, zero-based month and year, as
		// JurnalSarcinaAdd writes them; "5-2-Y" gives pieces {"5", "2", "Y"} and the month name
		// listMonths[2].
		pieces = jurnalItem.getjurnalsarcina_data().split("-");

		// The fields are filled before the watchers below are attached, so loading the row does
		// not write it back.
		txtIntrebare.setText(jurnalItem.getjurnalsarcina_title());
		txtRaspuns.setText(jurnalItem.getjurnalsarcina_descr());
		
		txtData.setText(pieces[0]+" "+listMonths[Integer.valueOf(pieces[1])]+"\n"+pieces[2]);
		// updateDate keeps the listener set above on older platforms.
		dpResult.updateDate(Integer.valueOf(pieces[2]),Integer.valueOf(pieces[1]), Integer.valueOf(pieces[0]));

        txtData.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View pView) {
        		isOpen=true;
        		rl.setVisibility(View.VISIBLE);
        	}
        });
        
        // Each edit of the question, down to a single keystroke, reopens the data source and
        // rewrites the whole row, including the current pieces date. Clearing the question shows a
        // toast and stops saving until it has text again.
        txtIntrebare.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String txtIntrebareS = s.toString().trim();
				String txtRaspunsS = txtRaspuns.getText().toString().trim();

				if (txtRaspunsS==null){txtRaspunsS="";}
				
				if (txtIntrebareS.equals("")) {
					int height = Math.round(getResources().getDimension(R.dimen.header_height))+20;
					
					final Toast showMessage = Toast.makeText(myContext, "Campul \"Intrebare\" trebuie completat", Toast.LENGTH_SHORT);
					showMessage.setGravity(Gravity.TOP, 0, height);
					showMessage.show();
				} else {
					jurnalObj.open();
					jurnalObj.updateJurnalSarcina(idJurnal,txtIntrebareS,txtRaspunsS,pieces[0]+"-"+pieces[1]+"-"+pieces[2]);
					jurnalObj.close();
				}
			}
		});
        
        // Follows the same save path as the question watcher but fires on answer edits; the
        // question is read from its field, so a blank question still blocks the write.
        txtRaspuns.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String txtIntrebareS = txtIntrebare.getText().toString().trim();
				String txtRaspunsS = s.toString().trim();

				if (txtRaspunsS==null){txtRaspunsS="";}
				
				if (txtIntrebareS.equals("")) {
					int height = Math.round(getResources().getDimension(R.dimen.header_height))+20;
					
					final Toast showMessage = Toast.makeText(myContext, "Campul \"Intrebare\" trebuie completat", Toast.LENGTH_SHORT);
					showMessage.setGravity(Gravity.TOP, 0, height);
					showMessage.show();
				} else {
					jurnalObj.open();
					jurnalObj.updateJurnalSarcina(idJurnal,txtIntrebareS,txtRaspunsS,pieces[0]+"-"+pieces[1]+"-"+pieces[2]);
					jurnalObj.close();
				}
			}
		});	  
	}
	
	/**
	 * mUri is stored so a camera result can still find its file after the activity is recreated.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("mUri", mUri);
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
	 * Runs after onCreate and on every return, e.g. from the camera or JurnalSarcinaPic, so the
	 * thumbnail follows the file on disk. When the file exists the placeholder button hides and
	 * the enlarge button shows; when it does not, the reverse happens.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
        // For id 12 this path ends in Pictures/MedLife/MedLife12_jurnal.jpg, because getDir()
        // returns a File named MedLife and the id is appended to it as text.
        String file = getDir() + idJurnal+"_jurnal.jpg";
		File imageIs = new File(file);
		
		if (imageIs.exists()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// Decoding with a sample size of 5 gives a reduced copy, which is enough for the small
			// thumbnail.
			options.inSampleSize = 5;
			
			mPhoto = BitmapFactory.decodeFile(file,options);
			imgImageAfter.setImageBitmap(mPhoto);
			
			imgImage.setVisibility(View.INVISIBLE);
			imgImageAfter.setVisibility(View.VISIBLE);
			showPictureBig.setVisibility(View.VISIBLE);
		} else {
			imgImageAfter.setImageBitmap(null);
			
			imgImage.setVisibility(View.VISIBLE);
			imgImageAfter.setVisibility(View.INVISIBLE);
			showPictureBig.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Creates the Pictures/MedLife folder when it is missing (mkdir makes only that last level)
	 * and returns a File named MedLife inside it. Callers use that File as a file-name prefix, not
	 * as a folder.
	 */
	private File getDir() {
		File sdDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File f = new File(sdDir + "/MedLife/");
		if (!f.exists()) {
			f.mkdir();
		}
		return new File(f,"MedLife");
	}

	public void doPictureAction(View v){
		// Shows the gallery/camera/cancel chooser; the choice arrives in choosePicAction.
		pictureChoose.setVisibility(View.VISIBLE);
	}
	
	public void choosePicAction(View v){
		Button btn = (Button)v;
		
		// The button tag selects the action: 1 gallery, 2 camera, 3 cancel
		switch(Integer.valueOf(btn.getTag().toString())){
			case 1:
				// The chooser stays visible until onActivityResult has copied a picked picture.
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
				photoPickerIntent.setType("image/*");
				startActivityForResult(photoPickerIntent, GET_PHOTO);
				
				break;
			case 2:
				Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				  
				// The camera writes straight into the entry's photo file and replaces any earlier
				// photo; mUri keeps the same Uri for the result.
				String file = getDir() + idJurnal+"_jurnal.jpg";
				File newfile = new File(file);
				captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newfile));
				mUri=Uri.fromFile(newfile);
				
				startActivityForResult(captureIntent, TAKE_PICTURE);
				
				pictureChoose.setVisibility(View.INVISIBLE);
				break;
			case 3:
				pictureChoose.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
		}
	}
	
	public void showPictureBigAction(View v){
		// Only the id is passed, not the bitmap decoded here.
		Intent picIntent = new Intent(this, JurnalSarcinaPic.class);
		picIntent.putExtra("idJurnal", idJurnal);
		startActivity(picIntent);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    switch (requestCode) {
	        case TAKE_PICTURE:
	            if (resultCode == RESULT_OK)  {
	            	// Content observers of the file's Uri are told it changed, and then the new
	            	// photo is decoded for the thumbnail.
	            	getContentResolver().notifyChange(mUri, null);
	            	try
	            	{
	            		// Sampled like the decode in onResume, so a full-size photo does not exhaust
	            		// memory.
	            		BitmapFactory.Options options = new BitmapFactory.Options();
	            		options.inSampleSize = 5;
	            		mPhoto = BitmapFactory.decodeFile(mUri.getPath(), options);
	            		imgImageAfter.setImageBitmap(mPhoto);
	            		
						imgImage.setVisibility(View.INVISIBLE);
						imgImageAfter.setVisibility(View.VISIBLE);
						showPictureBig.setVisibility(View.VISIBLE);
	            	}
	            	catch (Exception e)
	            	{
	            		e.printStackTrace();
	            	}
	            }
	            break;
	        case GET_PHOTO:
	        	if (resultCode == RESULT_OK) {
	                // The picked content Uri is resolved to a file path through the media DATA
	                // column; a null cursor ends in the NullPointerException caught below and
	                // leaves the chooser open.
	                Uri selectedImage = data.getData();
	                String[] filePathColumn = {MediaStore.Images.Media.DATA};
	                try {
		                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
		            	cursor.moveToFirst();
	            	
		            	int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		            	String filePath = cursor.getString(columnIndex);
	            		cursor.close();
            	
		            	String file = getDir() + idJurnal+"_jurnal.jpg";
            		
	            		mPhoto = JurnalSarcinaPic.decodeSampled(filePath);
	            		// An undecodable picture leaves the page's file as it was.
	            		if (mPhoto == null) throw new FileNotFoundException(filePath);
	            		imgImageAfter.setImageBitmap(mPhoto);
	            		
	            		// The picked picture is re-encoded as JPEG at quality 90 into the entry's
	            		// own file, so the entry keeps a copy rather than a reference to the
	            		// gallery item, and onResume finds it under the usual name.
	            		FileOutputStream out = new FileOutputStream(file);
	            		mPhoto.compress(Bitmap.CompressFormat.JPEG, 90, out);
	            		out.flush();
	            		out.close();

						imgImage.setVisibility(View.INVISIBLE);
						imgImageAfter.setVisibility(View.VISIBLE);
						showPictureBig.setVisibility(View.VISIBLE);
		            	
		            	// The chooser closes only after a successful copy; a caught error is just
		            	// logged and leaves it open.
		            	pictureChoose.setVisibility(View.INVISIBLE);
	                } catch (NullPointerException e) {
	                	e.printStackTrace();
	                } catch (FileNotFoundException e) {
	                    e.printStackTrace();
	                } catch (IOException e) {
	                	e.printStackTrace();
	                }
	            }
	            break;
	        default:
	            break;
	    }
	}
	
	/**
	 * Confirming the day saves it at once, with the current text, when the question is not blank;
	 * a blank question still updates pieces and the label but not the row.
	 */
	public void doOkAction(View v){		
        pieces[0] = String.valueOf(dpResult.getDayOfMonth());
        pieces[1] = String.valueOf(dpResult.getMonth());
        pieces[2] = String.valueOf(dpResult.getYear());
        
		txtData.setText(pieces[0]+" "+listMonths[Integer.valueOf(pieces[1])]+"\n"+pieces[2]);
		
		String txtIntrebareS = txtIntrebare.getText().toString().trim();
		String txtRaspunsS = txtRaspuns.getText().toString().trim();

		if (txtRaspunsS==null){txtRaspunsS="";}
		
		if (!txtIntrebareS.equals("")) {
			jurnalObj.open();
			jurnalObj.updateJurnalSarcina(idJurnal,txtIntrebareS,txtRaspunsS,pieces[0]+"-"+pieces[1]+"-"+pieces[2]);
			jurnalObj.close();
		}
		rl.setVisibility(View.INVISIBLE);
		isOpen=false;
	}
	
	/**
	 * Hides the overlay without reading the picker, so pieces and the stored day stay unchanged.
	 */
	public void doInchideAction(View v){
		rl.setVisibility(View.INVISIBLE);
		isOpen=false;
	}
	
	@Override
	public void goBack(View v){
		// An open picker is only hidden; otherwise the base back handling closes the screen.
		if (isOpen) {
			rl.setVisibility(View.INVISIBLE);
			isOpen=false;
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
			finish();
		}
	}	
	
	@Override
	public void onBackPressed() {
		if (isOpen) {
			rl.setVisibility(View.INVISIBLE);
			isOpen=false;
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);		
			finish();
		}
	}
	
	/**
	 * The menu key is consumed: it closes an open overlay, or else returns to MainActivity with
	 * CLEAR_TOP. Other keys take the base path.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean eventProcessed = false;
		if(keyCode == KeyEvent.KEYCODE_MENU)
		{
			if (isOpen) {
				rl.setVisibility(View.INVISIBLE);
				isOpen=false;
			} else {
				super.onBackPressed();
				overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
				Intent intent = new Intent(this, MainActivity.class);
			    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}			
			
			eventProcessed = true;
		}
		else
		{
			eventProcessed = super.onKeyDown(keyCode, event);
		}
		return eventProcessed;
	}
		
	public void showInvestigatiiNecesareIntent(View v){
		Intent investigatiiNecesareIntent = new Intent(this, InvestigatiiNecesare.class);
		startActivity(investigatiiNecesareIntent);
	}

	public void showSarcinaSaptamaniIntent(View v){
		Intent sarcinaSaptamaniIntent = new Intent(this, SarcinaSaptamani.class);
		startActivity(sarcinaSaptamaniIntent);
	}

	/**
	 * The watchers have already saved the edits, so going home loses only changes made while the
	 * question was blank.
	 */
	@Override
	public void showHomeIntent(View v){
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		Intent intent = new Intent(this, MainActivity.class);
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		startActivity(intent);
		finish();

	}	
	
	/**
	 * Acts like back without the overlay check.
	 */
	public void showJurnalSarcinaIntent(View v){
		super.onBackPressed();
		overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
		finish();
	}

	public void showChecklistBagajIntent(View v){
		Intent checklistBagajIntent = new Intent(this, ChecklistBagaj.class);
		startActivity(checklistBagajIntent);
	}	
}
