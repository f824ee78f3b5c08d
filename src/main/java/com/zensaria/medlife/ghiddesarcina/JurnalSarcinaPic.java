/*
 * Shows, replaces or deletes the photo of one journal entry, whose id arrives as the "idJurnal"
 * extra and names a JPEG under the shared Pictures folder. onCreate loads an existing file at
 * reduced size. Tapping topButton or the photo shows the chooser, whose buttons call
 * choosePicAction to start the gallery picker or the camera, delete the file or leave.
 * onActivityResult takes both outcomes: the camera writes into the entry's file at mUri itself,
 * while a gallery pick is decoded by decodeSampled and re-encoded into that file. Back, Menu and
 * the navigation handlers close this screen or open other screens.
 */
package com.zensaria.medlife.ghiddesarcina;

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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensaria.medlife.Common;
import com.zensaria.medlife.MainActivity;
import com.zensaria.medlife.R;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class JurnalSarcinaPic extends Common {
	
	private ImageView ingLupa;
	
	private static final int TAKE_PICTURE = 0;
	private Camera mCameraDevice;
	
	private static final int GET_PHOTO = 1;
	/**
	 * Target file of the pending camera capture; set just before the camera app starts and read in
	 * onActivityResult.
	 */
	private Uri mUri;
	private LinearLayout pictureChoose;
	
	private ImageView picContainer;
	
	private String idJurnal = "";
	private Bitmap mPhoto = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jurnal_sarcina_pic);
		// The camera's target file is kept across a recreation while the camera app runs.
		if (savedInstanceState != null)
			mUri = savedInstanceState.getParcelable("mUri");
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		
		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/opensans_cond_bold.ttf");
		TextView  intentTitle = (TextView) findViewById(R.id.lblTitleMain);
		intentTitle.setText("JURNAL SARCINA");
		intentTitle.setTypeface(typeFaceBold);
		
		TextView txtEdit = (TextView) findViewById(R.id.txtEdit);
		txtEdit.setTypeface(typeFaceBold);
		
		// Hide the camera button when no camera can be opened
		Button btnCameraTest = (Button) findViewById(R.id.btnCameraTest);
		try {
			// Camera.open is only a probe: it throws when the camera is busy or fails, and a
			// camera that opens is released at once so the capture app started later can open it.
			// With no back camera it returns null, and the button stays.
			mCameraDevice = Camera.open();
			if (mCameraDevice != null) {
				mCameraDevice.release();
			}
	       
	    } catch (RuntimeException e) {    
	    	btnCameraTest.setVisibility(View.GONE);    
	    }
		
		pictureChoose = (LinearLayout) findViewById(R.id.pictureChoose);
		ingLupa = (ImageView) findViewById(R.id.ingLupa);
		
		Bundle data = getIntent().getExtras();
		idJurnal	= (data != null) ? data.getString("idJurnal") : null;

		picContainer = (ImageView) findViewById(R.id.picContainer);

		if(mPhoto != null){
			picContainer.setImageBitmap(mPhoto);
		} else{	
			// getDir returns .../Pictures/MedLife/MedLife and the id is appended with no
			// separator, so the file is MedLife<id>_jurnal.jpg inside the MedLife folder.
			String file = this.getDir()+idJurnal+"_jurnal.jpg";
			
	        File imageIs = new File(file);
			if(imageIs.exists()){
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				
				// The decoder rounds the sample size down to a power of two, so 5 acts as 4: a
				// 4000×3000 file is held as 1000×750.
				options.inSampleSize = 5;
				
				mPhoto = BitmapFactory.decodeFile(file, options);
				picContainer.setImageBitmap(mPhoto);
			} 
		}
		
		RelativeLayout topButton = (RelativeLayout) findViewById(R.id.topButton);
		topButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				pictureChoose.setVisibility(View.VISIBLE);
			}
		});
		
		picContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				pictureChoose.setVisibility(View.VISIBLE);
			}
		});
		
	}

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
	 * Handles the chooser buttons: each button's tag holds a number from 1 to 5 that picks the
	 * action. A tag that is not a number throws NumberFormatException, and any other number does
	 * nothing.
	 */
	public void choosePicAction(View v){
		Button btn = (Button) v;
		
		String file = this.getDir()+idJurnal+"_jurnal.jpg";
		File newfile = new File(file);
 		
		switch(Integer.valueOf(btn.getTag().toString())){
			case 1:
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
				photoPickerIntent.setType("image/*");
				startActivityForResult(photoPickerIntent, GET_PHOTO);
				break;
			
			// The camera app writes the full photo to the entry's file itself, so mUri keeps that
			// file for onActivityResult, which only decodes it. The chooser hides now, while a
			// gallery pick hides it only after the copy is saved.
			case 2:
				Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				 
				captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newfile));
				
				mUri = Uri.fromFile(newfile);
				startActivityForResult(captureIntent, TAKE_PICTURE);

				pictureChoose.setVisibility(View.INVISIBLE);
				break;
			case 3:
				pictureChoose.setVisibility(View.INVISIBLE);
				break;
				
			// The image view is cleared only when the delete succeeds, but the screen closes
			// either way.
			case 4:
				if(newfile.delete()){
					picContainer.setImageBitmap(null);
				}
				
				// Calls Common's back handling directly, skipping this class's onBackPressed
				// override, then sets the back animation and finishes.
				JurnalSarcinaPic.super.onBackPressed();
				overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
				finish();
				
				break;
			
			case 5:
				JurnalSarcinaPic.super.onBackPressed();
				overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
				finish();
				break;
		} 
	}
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        switch(requestCode) { 
        	// mUri is set in choosePicAction and restored in onCreate after a recreation.
        	case TAKE_PICTURE:
        		if (resultCode == RESULT_OK) {
        			getContentResolver().notifyChange(mUri, null);
        			try {
		 	            // Sampled like the decode in onCreate, so a full-size photo does not exhaust
		 	            // memory.
		 	            BitmapFactory.Options options = new BitmapFactory.Options();
		 	            options.inSampleSize = 5;
		 	            // mUri is a file Uri, so getPath gives the path the camera wrote to.
		 	            mPhoto = BitmapFactory.decodeFile(mUri.getPath(), options);
		 	    		
		 	    		picContainer.setImageBitmap(mPhoto);
		 	    						
    				} catch (Exception e) {
		 	            e.printStackTrace();
					}
        		} 
        		break;
        		
            case GET_PHOTO:
                if(resultCode == RESULT_OK){  
                	
                	Uri selectedImage = data.getData();
                	String[] filePathColumn = {MediaStore.Images.Media.DATA};
                	
                try {
                	// Resolves the picked content Uri to a file path through the MediaStore DATA
                	// column. A null cursor ends in the NullPointerException handler and leaves
                	// the stored file as it was.
                	Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                	cursor.moveToFirst();

                	int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                	String filePath = cursor.getString(columnIndex);
                	cursor.close();
						
        			String file = this.getDir()+idJurnal+"_jurnal.jpg";
	                mPhoto = decodeSampled(filePath);
	                // An undecodable picture leaves the entry's file as it was.
	                if (mPhoto == null) throw new FileNotFoundException(filePath);
	                picContainer.setImageBitmap(mPhoto);
	                
					// Re-encodes the picture as JPEG at quality 90 into the entry's file,
					// replacing any earlier photo, so the next onCreate finds it.
					FileOutputStream out = new FileOutputStream(file);
					mPhoto.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.flush();
					out.close();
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
        }
        
        
    }
    
    /**
     * Decodes a picked picture, sampled down when its longer side is over 2048 pixels, so a large
     * photo does not exhaust memory; smaller pictures keep their full size.
     */
    static Bitmap decodeSampled(String filePath) {
        // The first pass reads only the dimensions. The factor uses integer division: 5000×3000
        // gives 5000/2048 = 2 and decodes to 2500×1500, while 3000×2000 gives 1 and keeps full
        // size. When the file can't be decoded, the dimensions are -1, the factor becomes 1 and
        // the second decode returns null for the caller to check.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 2048);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Creates Pictures/MedLife with mkdir when missing, one level only, so Pictures must already
     * exist. It returns a File named MedLife inside it, which callers use as a name prefix, not as
     * a directory.
     */
    private File getDir() {
        File sdDir = Environment
                .getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES);
        
        File folder = new File(sdDir + "/MedLife/");
        if(!folder.exists()) {
        	folder.mkdir();
        }
        
        return new File(folder, "MedLife");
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
        // Menu returns home: FLAG_ACTIVITY_CLEAR_TOP reuses a MainActivity already in the task and
        // closes the screens above it. Other keys go to Common.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
        	JurnalSarcinaPic.super.onBackPressed();
			overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
        	
            Intent intent = new Intent(JurnalSarcinaPic.this, MainActivity.class);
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
	
	public void showSarcinaSaptamaniIntent(View view){
		Intent sarcinaSaptamaniIntent = new Intent(this, SarcinaSaptamani.class);
		startActivity(sarcinaSaptamaniIntent);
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
