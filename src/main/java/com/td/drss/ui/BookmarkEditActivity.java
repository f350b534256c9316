/*
 * Edits a saved location bookmark's name and position on a map view. In portrait, the bookmark
 * comes from intent extras and changeRecord opens it at once. In landscape, a list filled from the
 * database is shown and the map stays hidden until changeRecord is called for a chosen row. For
 * bookmarks of type 1, the remark is a CCTV image URL: changeRecord schedules
 * showMarkerDetailAnimation, which shows a popup and downloads the picture through an HttpAsync
 * task when the last download is over 90 seconds old. updateFromAsync then shows the downloaded
 * file. saveRecord and abortEdit end editing, closing the screen in portrait or returning to the
 * list in landscape.
 */
package com.td.drss.ui;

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
import com.td.drss.listadapter.BookmarkListAdapter;
import com.td.drss.map.MyMapView;

public class BookmarkEditActivity extends FragmentActivity{
	private static final String TAG = BookmarkEditActivity.class.getSimpleName();

	public ListView customList;
    public BookmarkListAdapter bookmarkListAdapter;
    MyMapView mapView;
    int id;
    EditText name;
	public FrameLayout mapViewContainer;
    public LinearLayout selectFromLeft;
    LinearLayout leftMenuBorder;
    FrameLayout leftMenu;
	Handler handler = new Handler();
	public ShowDialog showDialog;
	AbsoluteLayout markerDetailContainerAbs;
	LinearLayout markerDetailContainer;
	LinearLayout mapviewContainerDummy;
	/**
	 * Action code passed to HttpAsync and matched again in updateFromAsync.
	 */
	final int GET_CCTV_PIC = 0;
	LinearLayout markerCctvContainer;
	ImageView markerCctvImage;
	/**
	 * URL of the CCTV picture for the current bookmark; empty means there is no picture to fetch.
	 */
	String lastCctvPicUrl ="";
	/**
	 * Lets the back key close the popup first instead of leaving the screen.
	 */
	boolean markerDetailOpened = false;
	/**
	 * Time in milliseconds of the last successful picture download; 0 forces the next popup to
	 * download again.
	 */
	long cctvLastRefreshTime = 0;
	public HttpAsync getCctvPicAsyncTask=null;
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back without repeat closes an open popup, or else finishes. True is returned for every
        // back event, held repeats included, so they never reach the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if(markerDetailOpened){
				markerDetailContainerAbs.setVisibility(View.GONE);
				markerDetailOpened = false;
				mapviewContainerDummy.setVisibility(View.GONE);
			} else {
				finish();
			}
        }
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Common.setLocale(this);
		Main.setScreenOrientation(this);
		Common.writeConsole(TAG,"In onCreate()");
		setContentView(R.layout.bookmark_edit);
		
		showDialog = new ShowDialog(this, "BookmarkEditActivity");
		Bundle extras = getIntent().getExtras();
		
		View header = (View) findViewById(R.id.bookmark_list_header);
		TextView title = (TextView) header.findViewById(R.id.header_title);
		title.setText(getString(R.string.mymapview_bookmark));
		
		mapviewContainerDummy = (LinearLayout) findViewById(R.id.bookmark_edit_mapview_overlay_dummy);
		// The empty listener makes the overlay clickable, so while it is visible it absorbs taps
		// meant for the map beneath.
		mapviewContainerDummy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		markerDetailContainerAbs = (AbsoluteLayout) findViewById(R.id.bookmark_edit_marker_detail_abs);
		markerDetailContainer = (LinearLayout) markerDetailContainerAbs.findViewById(R.id.mymapview_marker_detail_container);
		// Taps inside the popup are absorbed so they do not fall through to the overlay or map.
		markerDetailContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		mapviewContainerDummy.setVisibility(View.GONE);
		
		// The popup layout is shared with the map screen. Here only the CCTV image and its back
		// button are left visible, and the name, bookmark, swap and parking panels are hidden.
		markerCctvContainer = (LinearLayout) markerDetailContainerAbs.findViewById(R.id.mymapview_popup_cctv_container);
		markerCctvContainer.setVisibility(View.VISIBLE);
		
		TextView markerCctvName = (TextView) markerDetailContainerAbs.findViewById(R.id.mymapview_popup_cctv_name);
		markerCctvName.setVisibility(View.GONE);
		markerCctvImage = (ImageView) markerDetailContainerAbs.findViewById(R.id.mymapview_popup_cctv_image);
		markerCctvImage.setImageResource(R.drawable.image_loading);
		
		ImageButton markerCctvBackBtn = (ImageButton) markerDetailContainerAbs.findViewById(R.id.mymapview_popup_cctv_back);
		markerCctvBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				markerDetailOpened = false;
				markerDetailContainerAbs.setVisibility(View.GONE);
				mapviewContainerDummy.setVisibility(View.GONE);
			}
		});
		TextView markerCctvBookmarkText = (TextView) markerDetailContainerAbs.findViewById(R.id.mymapview_popup_cctv_bookmark_text);
		markerCctvBookmarkText.setVisibility(View.INVISIBLE);
		FrameLayout markerCctvBookmarkImg = (FrameLayout) markerDetailContainerAbs.findViewById(R.id.mymapview_popup_cctv_bookmark_img);
		markerCctvBookmarkImg.setVisibility(View.GONE);
		
		
		LinearLayout markerSwapContainer = (LinearLayout) markerDetailContainerAbs.findViewById(R.id.mymapview_popup_swap_container);
		markerSwapContainer.setVisibility(View.GONE);
		
		LinearLayout markerAddBookmarkContainer = (LinearLayout) markerDetailContainerAbs.findViewById(R.id.mymapview_popup_add_boomkark_container);
		markerAddBookmarkContainer.setVisibility(View.GONE);
		
		LinearLayout markerOnstreetparkDetailContainer = (LinearLayout) markerDetailContainerAbs.findViewById(R.id.mymapview_popup_onstreetpark_detail_container);
		markerOnstreetparkDetailContainer.setVisibility(View.GONE);
		
		LinearLayout markerNsrContainer = (LinearLayout) markerDetailContainerAbs.findViewById(R.id.mymapview_popup_nsr_container);
		markerNsrContainer.setVisibility(View.GONE);
		

		
        name = (EditText) findViewById(R.id.bookmark_edit_name);
        mapView = (MyMapView) findViewById(R.id.bookmark_edit_mapview);

	    name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	        @Override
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
        leftMenuBorder = (LinearLayout) findViewById(R.id.bookmark_edit_left_menu_border);
        selectFromLeft = (LinearLayout) findViewById(R.id.selectFromList);
        mapViewContainer = (FrameLayout)findViewById(R.id.bookmark_edit_map_container);
        
        // Portrait needs the bookmark's fields in the intent extras and opens it directly.
        if(Main.isPortrait){
        	// portrait: no list, only the edit box
        	leftMenu.setVisibility(View.GONE);
        	leftMenuBorder.setVisibility(View.GONE);
            selectFromLeft.setVisibility(View.GONE);
            changeRecord(extras.getDouble("lat"), extras.getDouble("lon"), extras.getString("name"), extras.getInt("id"), extras.getInt("btype"), extras.getString("remark"));
        } else {
            // Landscape hides the map until a list row is chosen.
            mapViewContainer.setVisibility(View.INVISIBLE);
        	customList = (ListView) findViewById(R.id.bookmark_list);
        	loadList();
        }
	}
	

	public void showMarkerDetailAnimation(){
		Common.writeConsole(TAG, "in showMarkerDetailAnimation()");

		// The picture is downloaded again only if a URL is known and over 90000 ms, that is 90
		// seconds, have passed since the last success.
		if(!lastCctvPicUrl.equals("")){
			if(System.currentTimeMillis()-cctvLastRefreshTime>90000){
				// refresh cctv pic
				getCctvPic(true, lastCctvPicUrl);
			}
		}
		markerDetailOpened = true;
		mapviewContainerDummy.setVisibility(View.VISIBLE);
		
		// Popup width is 95% of mapView.sx in portrait and 50% in landscape, centred on the map.
		// With sx 1000, portrait gives width 950 at x 25, and landscape gives width 500 at x 250.
		int markerDetailWidth = 0;
		if(Main.isPortrait){
			markerDetailWidth =  (int) (mapView.sx *0.95);
		} else {
			markerDetailWidth =  (int) (mapView.sx *0.5);
		}
		int popupX = mapView.sx / 2 - markerDetailWidth / 2;
		int popupY = mapView.getHeight()/4;

		// In landscape the map sits to the right of the list, so the list width is added to x.
		if(!Main.isPortrait) {
			popupX += leftMenu.getWidth();
		}

		// y is a quarter of the map height but never above the top bar. With height 800 and a bar
		// of 240, y is 240 instead of 200.
		if(popupY<mapView.topBar1.getHeight()){
			popupY = mapView.topBar1.getHeight();
		}



		AbsoluteLayout.LayoutParams dummyLp = new AbsoluteLayout.LayoutParams(
				markerDetailWidth, 
				markerDetailWidth,
				popupX, 
				popupY
				);

		
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
				markerDetailWidth, 
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				popupX, 
				popupY
				);
		markerDetailContainer.setLayoutParams(lp);
		
		markerDetailContainerAbs.setVisibility(View.VISIBLE);
		
		int screenHeight = mapView.getHeight();

		// Animates the popup container upward, from an offset of the map's height to an offset of
		// popupY, over 300 ms.
		TranslateAnimation myAnimation_Translate = new TranslateAnimation( 0, 0, screenHeight , popupY );
		myAnimation_Translate.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationEnd(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {

			}
		});

		myAnimation_Translate.setDuration(300);		
		markerDetailContainerAbs.startAnimation(myAnimation_Translate);
		
	}
	
	/**
	 * Cancels any running download before starting a new one, so at most one task is held. The
	 * file is saved under "cctv/" plus a name derived from the URL.
	 */
	public void getCctvPic(boolean showLoading, String url){
		lastCctvPicUrl = url;
		if(showLoading){
			showDialog.showProgressDialog("", getString(R.string.general_loading), true);
		}
		
		killCctvPicAsyncTask();
		getCctvPicAsyncTask = new HttpAsync(BookmarkEditActivity.this, "cctv/"+Common.urlToFilename(url), GET_CCTV_PIC, null, "dl_img", true, "", "BookmarkEditActivity", null);
		getCctvPicAsyncTask.execute(url);
	}
	
	public void killCctvPicAsyncTask(){
		if(getCctvPicAsyncTask!=null){
			getCctvPicAsyncTask.cancel(true);
			getCctvPicAsyncTask = null;
		}
	}
	
	public void updateFromAsync(int action, String result, String filePath, Object obj, String params){
		// Only a result starting with ":(" counts as a failure; a null result is treated as
		// success. The progress dialog is closed in both paths.
		if (result == null || !result.startsWith(":(")) {
			switch (action) {
			case GET_CCTV_PIC:
				cctvLastRefreshTime = System.currentTimeMillis();
				Common.writeConsole(TAG, "GET_CCTV_PIC ok");
				Bitmap bmp = Common.ConvertBitmap(Common.FOLDER_PATH + filePath);
				if (bmp != null) {
					markerCctvImage.setImageBitmap(bmp);
					// A picture narrower than its container is scaled to the container width.
					if(bmp.getWidth()<markerCctvContainer.getWidth()){
						Common.scaleImage(markerCctvImage, markerCctvContainer.getWidth());
					}
				}
				showDialog.closeProgressDialog();
				break;
			}
		} else {
			// networking error
			showDialog.closeProgressDialog();
		}
	}

    public void loadList() {

        // A null result hides the list, the map, the selection prompt and the border. Otherwise
        // each call builds a new adapter from the fresh rows.
        LocationBookmark[] locationBookmarks = Main.db.getBookmarks(Main.databaseHelper);

    	if(locationBookmarks==null) {
    		customList.setVisibility(View.GONE);
    		mapViewContainer.setVisibility(View.GONE);
    		selectFromLeft.setVisibility(View.GONE);
    		leftMenuBorder.setVisibility(View.GONE);
    	} else {
    		customList.setVisibility(View.VISIBLE);

    		Common.writeConsole(TAG, "locationBookmarks = " + locationBookmarks.length);
	    	bookmarkListAdapter = new BookmarkListAdapter(BookmarkEditActivity.this, locationBookmarks, "BookmarkEditActivity");
	    	customList.setAdapter(bookmarkListAdapter);
    	}
    }

    public void changeRecord(double lat, double lon, String name, int id, int btype, String remark){
		mapViewContainer.setVisibility(View.VISIBLE);
        selectFromLeft.setVisibility(View.GONE);
        markerDetailContainerAbs.setVisibility(View.GONE);

        // The selected marker is stored as longitude, latitude, then absolute x and y. The x and y
        // are computed from mapView.zoom after setZoom(15) has been called, and buildMarkers with
        // invalidate redraws them.
        mapView.setMapCenter(lat, lon);
        mapView.setZoom(15);
        this.name.setText(name);
        mapView.manualSelectMarker = new double[4];
        mapView.manualSelectMarker[0] = lon;
        mapView.manualSelectMarker[1] = lat;
        mapView.manualSelectMarker[2] = Common.absoluteX(lon, mapView.zoom);
        mapView.manualSelectMarker[3] = Common.absoluteY(lat, mapView.zoom);
        mapView.buildMarkers();
        mapView.invalidate();

        this.id = id;

		// For type 1, a different URL resets the refresh time so the popup downloads again. The
		// same URL within 90 seconds reuses the picture already shown. The delayed popup is
		// removed in onDestroy if still pending.
		if(btype==1) {
			if(!remark.equals(lastCctvPicUrl)) cctvLastRefreshTime = 0;
			lastCctvPicUrl = remark;
			handler.postDelayed(new Runnable() {
				public void run() {
					showMarkerDetailAnimation();
				}
			}, 100);

		}
    }
	
    public void hideSIP(View v){
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	    if (imm.isActive()) {
	        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	    }
    }
    
    public void saveRecord(double lat, double lon){
		// Writes the trimmed name and the given position for the bookmark id set by changeRecord.
		Main.db.updateBookmark(Main.databaseHelper, String.valueOf(id),name.getText().toString().trim() , lat, lon);
    	if(Main.isPortrait){
    		finish();
    	} else {
	    	loadList();
	        mapViewContainer.setVisibility(View.GONE);
	        selectFromLeft.setVisibility(View.VISIBLE);
    	}
    }
    
    public void abortEdit(){
    	if(Main.isPortrait){
    		finish();
    	} else {
	    	// Clears the row highlight with -1 and redraws the rows before showing the prompt
	    	// again.
	    	bookmarkListAdapter.selectedIndex = -1;
	    	customList.invalidateViews(); 
	    	mapViewContainer.setVisibility(View.GONE);
	        selectFromLeft.setVisibility(View.VISIBLE);
    	}
    }
	
	public void onResume() {
	    super.onResume();
        Common.writeConsole(TAG, "onResume()");
	}
	
	public void onDestroy() {
		Common.writeConsole(TAG,"onDestroy()");
		// Drops any pending popup runnable and cancels the download so neither touches the screen
		// after it is destroyed.
		handler.removeCallbacksAndMessages(null);
		killCctvPicAsyncTask();
		mapView.showingMapView = false;

		mapView.clearcache();
		
		super.onDestroy();
	}
}
