/*
 * Lets the user edit one location bookmark's name and map position, and for bookmarks of type 1
 * shows a pop-up with a downloaded CCTV image. In portrait, the record comes from the launching
 * intent's extras and goes straight to changeRecord. In landscape, a list of database bookmarks
 * and routes is shown, and the map stays hidden until changeRecord fills it. changeRecord posts
 * showMarkerDetailAnimation after 100 ms. That method may call getCctvPic, whose HttpAsync task
 * reports back through updateFromAsync with action GET_CCTV_PIC. The shared state is
 * markerDetailOpened, lastCctvPicUrl and cctvLastRefreshTime. saveRecord and abortEdit either
 * finish the activity in portrait or return to the list in landscape.
 */
package com.td.drss.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.HttpAsync;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.ShowDialog;
import com.td.drss.dao.LocationBookmark;
import com.td.drss.dao.StoredRoute;
import com.td.drss.listadapter.BookmarkListAdapter2;
import com.td.drss.map.MyMapView;

public class BookmarkEditActivity2 extends FragmentActivity {
	private final static String TAG = BookmarkEditActivity2.class.getSimpleName();
	Handler handler = new Handler();
	
	public EditText name;
	public FrameLayout mapViewContainer;
	/**
	 * Database id of the record being edited; changeRecord sets it and saveRecord passes it to
	 * updateBookmark.
	 */
	int id;
	MyMapView mapView;
	
	FrameLayout leftMenu; 
	LinearLayout leftMenuBorder;
    public LinearLayout selectFromLeft;
	public ListView customList;
	public BookmarkListAdapter2 bookmarkListAdapter;
	
	LinearLayout mapviewContainerDummy;
	AbsoluteLayout markerDetailContainerAbs;	
	LinearLayout markerDetailContainer;	
	LinearLayout markerCctvContainer;
	ImageView markerCctvImage;
	
	public ShowDialog showDialog;
	
	/**
	 * Action code handed to HttpAsync; updateFromAsync checks it to recognise the CCTV image
	 * download.
	 */
	final int GET_CCTV_PIC = 0;
	/**
	 * URL of the CCTV image last requested; while it is empty, showMarkerDetailAnimation never
	 * starts a refresh.
	 */
	String lastCctvPicUrl = "";
		
    /**
     * True while the pop-up is visible, so the back key closes the pop-up first instead of
     * finishing.
     */
    boolean markerDetailOpened = false;
    /**
     * Time in milliseconds of the last successful CCTV download; a value of 0 makes the next
     * opening of the pop-up download again.
     */
    long cctvLastRefreshTime = 0;
    
    /**
     * Bookmark type of the current record; only type 1 opens the CCTV pop-up.
     */
    int currentBtype = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press acts, so holding the key does not close the
		// pop-up and then the activity as well.
		if (keyCode == KeyEvent.KEYCODE_BACK	&& event.getRepeatCount() == 0) {
			if (markerDetailOpened) {				
				markerDetailContainerAbs.setVisibility(View.GONE);						
				markerDetailOpened = false;
				mapviewContainerDummy.setVisibility(View.GONE);
			} else{
				 finish();
			}
	    }	
		// Back is always reported as consumed; every other key returns false and is left
		// unhandled.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locale and orientation are applied before the layout is inflated.
        Common.setLocale(this);
        Main.setScreenOrientation(this);
        Common.writeConsole(TAG,"In onCreate()");
        setContentView(R.layout.bookmark_edit2);
        showDialog = new ShowDialog(this, "BookmarkEditActivity2");         
        
        Bundle extras = getIntent().getExtras();   
////////////////////////////////////////////////////////////////////////////////////////////////// Init CCTV
		mapviewContainerDummy = (LinearLayout)findViewById(R.id.bookmark_edit_mapview_overlay_dummy);
		// The empty listener makes the overlay clickable, so taps made while the pop-up is open
		// are absorbed and do not reach the map beneath.
		mapviewContainerDummy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {}});
		
		markerDetailContainerAbs = (AbsoluteLayout)findViewById(R.id.bookmark_edit_marker_detail_abs);			
		markerDetailContainer = (LinearLayout)markerDetailContainerAbs.findViewById(R.id.mymapview_marker_detail_container);
		// Taps inside the pop-up body are absorbed in the same way.
		markerDetailContainer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {}
		});
		mapviewContainerDummy.setVisibility(View.GONE);
		
    	// Only the CCTV section of the shared pop-up layout is shown; the name, bookmark, swap,
    	// add-bookmark, on-street parking and nsr parts are hidden below.
    	markerCctvContainer = (LinearLayout)markerDetailContainerAbs.findViewById(R.id.mymapview_popup_cctv_container);
    	markerCctvContainer.setVisibility(LinearLayout.VISIBLE);
    	
		TextView markerCctvName = (TextView)markerDetailContainerAbs.findViewById(R.id.mymapview_popup_cctv_name);
		markerCctvName.setVisibility(LinearLayout.GONE);
		
    	markerCctvImage = (ImageView)markerDetailContainerAbs.findViewById(R.id.mymapview_popup_cctv_image);
    	// The loading image stays until updateFromAsync decodes a downloaded bitmap.
    	markerCctvImage.setImageResource(R.drawable.image_loading);
    	
    	ImageButton markerCctvBackBtn = (ImageButton)markerDetailContainerAbs.findViewById(R.id.mymapview_popup_cctv_back);
    	markerCctvBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				markerDetailOpened = false;
				markerDetailContainerAbs.setVisibility(View.GONE);
				mapviewContainerDummy.setVisibility(View.GONE);
			}    		
    	});
    	
		TextView markerCctvBookmarkText = (TextView)markerDetailContainerAbs.findViewById(R.id.mymapview_popup_cctv_bookmark_text);
		markerCctvBookmarkText.setVisibility(View.INVISIBLE);
		
		FrameLayout markerCctvBookmarkImg = (FrameLayout)markerDetailContainerAbs.findViewById(R.id.mymapview_popup_cctv_bookmark_img);
		markerCctvBookmarkImg.setVisibility(View.GONE);
        		
		LinearLayout swapContainer = (LinearLayout)markerDetailContainerAbs.findViewById(R.id.mymapview_popup_swap_container);		
		swapContainer.setVisibility(View.GONE);
		
		LinearLayout addBookmarkContainer = (LinearLayout)markerDetailContainerAbs.findViewById(R.id.mymapview_popup_add_boomkark_container);
		addBookmarkContainer.setVisibility(View.GONE);
		
		LinearLayout onstreetparkDetailContainer = (LinearLayout)markerDetailContainerAbs.findViewById(R.id.mymapview_popup_onstreetpark_detail_container);
		onstreetparkDetailContainer.setVisibility(View.GONE);
		
		LinearLayout nsrContainer = (LinearLayout)markerDetailContainerAbs.findViewById(R.id.mymapview_popup_nsr_container);
		nsrContainer.setVisibility(View.GONE);
////////////////////////////////////////////////////////////////////////////////////////////////// Init CCTV
		name = (EditText)findViewById(R.id.bookmark_edit_name);
		mapView = (MyMapView)findViewById(R.id.bookmark_edit_mapview);
		name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	        	boolean handled = false;
	        	if (actionId == EditorInfo.IME_ACTION_DONE) {
	        		hideSIP(name);
	        		handled = true;
	        	}
	        	return handled;
		    }
		});
		
		leftMenu = (FrameLayout)findViewById(R.id.bookmark_edit_left_menu);
		leftMenuBorder = (LinearLayout)findViewById(R.id.bookmark_edit_left_menu_border);
		selectFromLeft = (LinearLayout)findViewById(R.id.selectFromList);
		mapViewContainer = (FrameLayout)findViewById(R.id.bookmark_edit_map_container);
		
		// In portrait the extras must be present, since every field of the record is read from
		// them.
		if (Main.isPortrait) { //portrait
			leftMenu.setVisibility(View.GONE);
			leftMenuBorder.setVisibility(View.GONE);
			selectFromLeft.setVisibility(View.GONE);
			changeRecord(extras.getDouble("lat"),extras.getDouble("lon"), extras.getString("name"), extras.getInt("id"), extras.getInt("btype"), extras.getString("remark"));
		} else { //landscape	
			// The map stays invisible until changeRecord makes it visible for a chosen record.
			mapViewContainer.setVisibility(View.INVISIBLE);
			customList = (ListView)findViewById(R.id.bookmark_list);
			loadList();
		}				
    }
    
	public void showMarkerDetailAnimation() {
		Common.writeConsole(TAG, "in showMarkerDetailAnimation()");
		
		if (currentBtype == 1) {
			// A refresh needs a known URL and more than 90000 ms since the last success; after
			// changeRecord resets the time to 0, this check always passes.
			if ((!lastCctvPicUrl.equals("")) && (System.currentTimeMillis()-cctvLastRefreshTime>90000L)) {
	    		getCctvPic(true,lastCctvPicUrl);
	    	}		
			markerDetailOpened = true;
			mapviewContainerDummy.setVisibility(View.VISIBLE);
			int markerDetailWidth;
			// For example, with sx = 1000 the width is 950 in portrait and 500 in landscape, and
			// the height is first set equal to the width.
			if (Main.isPortrait) {
				markerDetailWidth = (int)(mapView.sx*0.95);
			} else {
				markerDetailWidth = (int)(mapView.sx*0.5);
			}
			int markerDetailHeight = markerDetailWidth;
			// This centres the pop-up: with sx = 1000 and width 500, popupX = 500 - 250 = 250,
			// plus the left menu's width in landscape.
			int popupX = mapView.sx/2-markerDetailWidth/2;
			int popupY = mapView.getHeight()/4;
			
			if (!Main.isPortrait) {
				popupX += leftMenu.getWidth();
			}
			// popupY is a quarter of the map height but never above the bottom of topBar1; for
			// example, a height of 160 gives 40, raised to 60 if the bar is 60 high.
			if (popupY<mapView.topBar1.getHeight()) {
				popupY = mapView.topBar1.getHeight();
			}
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(markerDetailWidth,markerDetailHeight,popupX,popupY);
			// Only the width is fixed; the height wraps the pop-up content.
			lp = new AbsoluteLayout.LayoutParams(markerDetailWidth,AbsoluteLayout.LayoutParams.WRAP_CONTENT,popupX,popupY);
			markerDetailContainer.setLayoutParams(lp);
			markerDetailContainerAbs.setVisibility(View.VISIBLE);
	
			// Animates the vertical offset from the full map height to popupY over 300 ms, so the
			// pop-up slides up from the bottom.
			TranslateAnimation myAnimation_Translate = new TranslateAnimation(0, 0, mapView.getHeight(), popupY );
	       	myAnimation_Translate.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationEnd(Animation arg0) {
					}
					public void onAnimationRepeat(Animation arg0) {
					}
					public void onAnimationStart(Animation arg0) {
					}
				});
	       	myAnimation_Translate.setDuration(300);    
	       	markerDetailContainerAbs.startAnimation(myAnimation_Translate);			
		}
	}	
	
	/**
	 * The URL is stored before the request so that later openings can refresh it. Any earlier
	 * download is cancelled, so only one runs at a time. The cached file name is derived from the
	 * URL under "cctv/".
	 */
	public void getCctvPic(boolean showLoading, String url) {
		lastCctvPicUrl = url;
    	if (showLoading) {
    		showDialog.showProgressDialog("", getString(R.string.general_loading), true);
    	}   	 
    	killCctvPicAsyncTask();
    	getCctvPicAsyncTask = new HttpAsync(this, "cctv/"+Common.urlToFilename(url), GET_CCTV_PIC, null, "dl_img", true, "", "BookmarkEditActivity2", null);		
    	getCctvPicAsyncTask.execute(new String[] {url});				   	
    }
	
	public HttpAsync getCctvPicAsyncTask = null;
	public void killCctvPicAsyncTask() {
		if (getCctvPicAsyncTask!=null) {
			getCctvPicAsyncTask.cancel(true);
			getCctvPicAsyncTask = null;
		}		
	}
	
	public void updateFromAsync(int action, String result, String filename, Object obj, String params) {
		// A result starting with ":(" counts as failure, and null counts as success. On failure
		// only the progress dialog is closed and the old image stays.
		if (result==null || !result.startsWith(":(")) {	
			if (action==GET_CCTV_PIC) {
				// Stamping the time on success restarts the 90-second window used in
				// showMarkerDetailAnimation.
				cctvLastRefreshTime = System.currentTimeMillis();
				Common.writeConsole(TAG,"GET_CCTV_PIC ok");
				// If the file at FOLDER_PATH plus filename does not decode, the previous image
				// stays, but the dialog is still closed.
				Bitmap bmp = Common.ConvertBitmap(Common.FOLDER_PATH+filename);
	        	if (bmp!=null) {
	        		markerCctvImage.setImageBitmap(bmp);
	        	}
	        	showDialog.closeProgressDialog();		        				
			}
		} else {
			showDialog.closeProgressDialog();
		}				
	}   
    
    public void loadList() {    	
    	LocationBookmark[] locationBookmarks = Main.db.getBookmarks(Main.databaseHelper);
    	StoredRoute[] storedRoutes = Main.db.getStoredRoutes(Main.databaseHelper);
    	
        // The list is hidden only when both queries return null; if just one is null, it is still
        // passed to the adapter.
        if (locationBookmarks==null && storedRoutes==null) {      	
        	customList.setVisibility(View.GONE);
        } else {
        	bookmarkListAdapter = new BookmarkListAdapter2(this, locationBookmarks, storedRoutes,"BookmarkEditActivity");
        	customList.setAdapter(bookmarkListAdapter);
        }  
    }
    
    public void changeRecord(double lat,double lon, String name, int id, int btype, String remark) {
		// Shows the map, hides the selection hint and closes any open pop-up before loading the
		// new record, then centres the map at zoom 15.
		mapViewContainer.setVisibility(View.VISIBLE);
		selectFromLeft.setVisibility(View.GONE);
		markerDetailContainerAbs.setVisibility(View.GONE);
		
		mapView.setMapCenter(lat, lon);
        mapView.setZoom(15);
        
        this.name.setText(name);
        
        // The marker array holds lon, lat, then absolute X and Y at mapView.zoom, which is read
        // after setZoom has run.
        mapView.manualSelectMarker = new double[4];
        mapView.manualSelectMarker[0] = lon;
        mapView.manualSelectMarker[1] = lat;
        mapView.manualSelectMarker[2] = Common.absoluteX(lon, mapView.zoom);
        mapView.manualSelectMarker[3] = Common.absoluteY(lat, mapView.zoom);
        mapView.buildMarkers();
        mapView.invalidate();
		
    	this.id = id;	
    	currentBtype = btype;
    	if (btype==1) {
    		// A new URL resets the refresh time to 0 so the next pop-up downloads at once. The
    		// same URL keeps the timer, so reopening within 90 s reuses the image. For type 1,
    		// remark must not be null.
    		if (!remark.equals(lastCctvPicUrl)) cctvLastRefreshTime = 0;
    		lastCctvPicUrl = remark;
    		// Runs after a 100 ms delay; onDestroy removes the runnable if it is still pending.
    		handler.postDelayed(new Runnable(){
    			public void run() {	
    				showMarkerDetailAnimation();    				    				
    			}
    		}, 100);
    	}
    }
    
    public void hideSIP(View v) {
    	InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    	// The keyboard is hidden only when the input method is active.
    	if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    	}			
    }
	
	 /**
	  * The coordinates come from the caller and the name is trimmed. In portrait the activity
	  * finishes; in landscape the list is reloaded and the selection hint shown again.
	  */
	 public void saveRecord(double lat,double lon) {		
			Main.db.updateBookmark(Main.databaseHelper, String.valueOf(id), name.getText().toString().trim(),lat,lon);			
    		if (Main.isPortrait) { //portrait					
				finish();							
			} else {
				loadList();
				mapViewContainer.setVisibility(View.GONE);
				selectFromLeft.setVisibility(View.VISIBLE);
			}			  		 
	 }
	 
	 public void abortEdit() {
	    if (Main.isPortrait) { //portrait
			finish();
		} else { //landscape   							
	    	// Setting selectedIndex to -1 and invalidating the views redraws the rows with no
	    	// selection.
	    	bookmarkListAdapter.selectedIndex= -1;
	    	customList.invalidateViews();
			mapViewContainer.setVisibility(View.GONE);
			selectFromLeft.setVisibility(View.VISIBLE);	
		}
    }
	 	
    @Override
	public void onResume() {      	
    	super.onResume();
		Common.writeConsole(TAG,"onResume()");
	}

	@Override
	public void onDestroy() {      
		Common.writeConsole(TAG,"onDestroy()");
		// Drops the pending pop-up runnable and cancels the download before the map cache is
		// cleared.
		handler.removeCallbacksAndMessages(null);
		killCctvPicAsyncTask();
		mapView.showingMapView = false;
		mapView.clearcache();	
    	super.onDestroy();	
	}
}
