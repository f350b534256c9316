/*
 * Shows six tip images, loaded from the app's assets, in a swipeable gallery with a close button
 * and a "don't show again" button. Each time the activity is created it stores showTips2 as false,
 * while the second button also stores tipsNotShow2 as true. AddImgAdp hands the gallery one image
 * view per bitmap, and every selection change resets the scale fields. decodeFile reads an image
 * file at a power-of-two reduced size.
 */
package com.td.drss.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class TipsActivity extends Activity {
	private static final String TAG = TipsActivity.class.getSimpleName();
	
	private MyGallery gallery;
	private Bitmap[] galleryItems;
	private AddImgAdp addImgAdp;
	
	/**
	 * These scale fields are cleared back to their starting values in onItemSelected whenever
	 * another image is selected.
	 */
	float beforeLenght = 0.0f,afterLenght;// 两触点距离
	float currentScale = 1.0f;
	boolean isScale;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Main.setScreenOrientation(TipsActivity.this, getResources().getConfiguration().orientation, getRequestedOrientation());
        final SharedPreferences settings;
        settings = getSharedPreferences(Main.preferencesName, MODE_PRIVATE);

        setContentView(R.layout.tips);
        
        /* top bar--start */
        Button tipsClose = (Button)findViewById(R.id.tips_close_btn);
        tipsClose.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		finish();
        	}
        });
        
        Button tipsNotShow2 = (Button)findViewById(R.id.tips_notshow_btn);
        tipsNotShow2.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		// finish() only asks for the activity to close, so the preference write below
        		// still runs before this click handler returns.
        		finish();
        	    SharedPreferences.Editor editor;
        	    editor = settings.edit();
        	    editor.putBoolean("tipsNotShow2", true);
        	    editor.commit();
        	}
        });        
        /* top bar--end */
        
        
        galleryItems = new Bitmap[6]; 
        // All six bitmaps are loaded up front in onCreate, and the adapter reads this array
        // directly by position.
        galleryItems[0] = Common.getBitmapFromAsset("tips_1.jpg", this);
        galleryItems[1] = Common.getBitmapFromAsset("tips_2.jpg", this); 
        galleryItems[2] = Common.getBitmapFromAsset("tips_3.jpg", this);
        galleryItems[3] = Common.getBitmapFromAsset("tips_4.jpg", this);
        galleryItems[4] = Common.getBitmapFromAsset("tips_5.jpg", this);
        galleryItems[5] = Common.getBitmapFromAsset("tips_6.jpg", this);
        
    	gallery = (MyGallery)findViewById(R.id.tips_gallery);
    	gallery.setVerticalFadingEdgeEnabled(false); 
    	gallery.setHorizontalFadingEdgeEnabled(false);

    	addImgAdp = new AddImgAdp(TipsActivity.this);
    	gallery.setAdapter(addImgAdp);

    	gallery.setOnItemSelectedListener(
    		new AdapterView.OnItemSelectedListener() {
	    		@Override
	    		public void onItemSelected(
	    		AdapterView<?> parent,
	    		View view, int position,
	    		long id) {
	    			// Resetting here means each newly selected image starts at scale 1 with no
	    			// pinch distance carried over from the previous one.
	    			currentScale = 1.0f;
	    			isScale = false;
	    			beforeLenght = 0.0f;
	    			afterLenght = 0.0f;
				}
				
	    		@Override
	    		public void onNothingSelected(
	    		AdapterView<?> parent) {
	    		}
    		}
    	);
    	gallery.setSelection(0);

    	SharedPreferences.Editor editor;
    	editor = settings.edit();
    	// Written on every creation of this screen, whichever button the user later presses.
    	editor.putBoolean("showTips2", false);
    	editor.commit();
    }
    
    private Bitmap decodeFile(File f){
    	try {
    		//Decode image size
    		BitmapFactory.Options o = new BitmapFactory.Options();
    		// The first pass reads only the image bounds into o.outWidth and o.outHeight; the file
    		// is opened a second time below for the real decode.
    		o.inJustDecodeBounds = true;
    		FileInputStream stream1=new FileInputStream(f);
    		BitmapFactory.decodeStream(stream1,null,o);
    		stream1.close();
    		
    		final int IMAGE_MAX_SIZE = Main.screenWidth*2;
    		int scale=1;
    		if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
    		    // The sample size is a power of two from the width alone: with a 480 px screen the
    		    // limit is 960, and a 3840 px wide image gives log(0.25)/log(0.5) = 2, so scale 4.
    		    scale = (int)Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE / (double) o.outWidth) / Math.log(0.5)));
    		}

    		//Decode with inSampleSize
    		BitmapFactory.Options o2 = new BitmapFactory.Options();
    		o2.inSampleSize=scale;
    		FileInputStream stream2=new FileInputStream(f);
    		Bitmap bitmap=BitmapFactory.decodeStream(stream2, null, o2);
    		stream2.close();
    		return bitmap;
    	} catch(IOException e) {
    		// Any I/O failure while opening or reading the file returns null instead of a bitmap.
    		return null;
    	}
    }

    public class AddImgAdp extends BaseAdapter {
    	int GalItemBg; private Context cont;
    
    	public AddImgAdp(Context c) {
    		cont = c;
    		TypedArray typArray = obtainStyledAttributes(R.styleable.GalleryTheme);
    		// Falls back to 0 when the theme does not define the gallery item background.
    		GalItemBg = typArray.getResourceId(R.styleable.GalleryTheme_android_galleryItemBackground, 0);
    		typArray.recycle();
    	}
    
    	public int getCount() {
    		return galleryItems.length; 
    	}
    
    	public Object getItem(int position) {
    		return position;
  	  	}

    	public long getItemId(int position) {
    		return position;
    	}

    	public View getView(int position, View convertView, ViewGroup parent) {
    		// A new view is built on every call, sized to the bitmap's own width and height,
    		// instead of reusing convertView.
    		Bitmap tmp = galleryItems[position];

    		MyImageView picturesView = new MyImageView(TipsActivity.this, tmp.getWidth(), tmp.getHeight());
    		picturesView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
    		picturesView.setImageBitmap(tmp);
    		return picturesView;
    	}
  	}
}
