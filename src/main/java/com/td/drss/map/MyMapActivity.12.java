package com.td.drss.map;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.dao.Carpark;
import com.td.drss.dao.Cctv;
import com.td.drss.listadapter.RouteCctvAdapter;
import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MyMapActivity extends Activity {
	static final String TAG = MyMapActivity.class.getSimpleName();
	
	public MyMapView mapView;
	
	Handler handler = new Handler();
	
	public ListView headerContentListCctv;
	
	public AbsoluteLayout popUpListContainerAbs;
	public LinearLayout popUpListContainer;
	public AutoCompleteTextView popUpListEditText;
	public ListView popUpList_listView;
	public TextView popUpListTitle;
	public TextView popUpListNoResult;
	public ImageButton popUpListFilterBtn;
	public Button popUpListFilterTextBtn;
	
	public AutoCompleteTextView odContentAutoTV_o;
	public ImageView odContentAutoTV_o_tri;
	public LinearLayout odContentAutoTV_o_overlay;
	
	public AutoCompleteTextView odContentAutoTV_d;
	public ImageView odContentAutoTV_d_tri;
	public LinearLayout odContentAutoTV_d_overlay;
	
	public AbsoluteLayout routeModeAbs;
	public LinearLayout routeModeContainer;
	
	public EditText settingAddStoreRouteEditText;
	
	public AbsoluteLayout settingContainerAbs;
	public LinearLayout settingContainer;
	
	public AbsoluteLayout markerDetailContainerAbs;
	public LinearLayout markerAddBookmarkContainer;
	public LinearLayout markerSwapContainer;
	public LinearLayout markerOnstreetparkDetailContainer;
	public LinearLayout markerPnrDetailContainer;
	public LinearLayout markerSttDetailContainer;
	public EditText AddBookmarkEditText;
	
	LinearLayout mapviewContainerDummy;
	
	String routeCctv;
	
	public String[] autoCompleteResult;
	
	public boolean hasPnr = false;
	public double pnr_org_dLon = 0;
	public double pnr_org_dLat = 0;
	
	public boolean routeModeOn = false;
	
	public String lastKeywordText_o = "";
	public String lastKeywordText_d = "";
	
	public boolean carparkDetailOnOff = false;
	
	public boolean settingOpened = false;
	
	public boolean markerDetailOpened = false;
	public boolean markerDetailAddBookmarkOpened = false;
	public boolean markerCctvOpened = false;
	public String lastCctvPicUrl = "";
	public boolean markerNsrOpened = false;
	
	public int shortestMode = 0;
	
	public ArrayList<String> missingCctvImageList;
	
	public String pnr_latestRouteInfoResult = "";
	public String latestRouteInfoResult = "";
	
	public Carpark currentCarpark;
	
	public boolean isSearching;
	
	public void showPopUp(final int mode, String title, String title_desc) {
		Common.writeConsole(TAG, "in showPopUp()");
		popUpListContainerAbs.setVisibility(View.VISIBLE);
		if (mode == 0) {
			popUpListFilterBtn.setVisibility(View.GONE);
			popUpListFilterTextBtn.setVisibility(View.GONE);
			popUpListNoResult.setVisibility(View.GONE);
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams((int)(mapView.getWidth()-Main.screenAdjust*30*2), LayoutParams.WRAP_CONTENT, (int)(Main.screenAdjust*30), mapView.topBar1.getHeight()+mapView.routeSearchBottom_XSpace);
			popUpListContainer.setLayoutParams(lp);
			if (popUpListNoResult.getVisibility() == View.GONE) {
				popUpListEditText.setVisibility(View.VISIBLE);
				popUpListEditText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
			}
			popUpList_listView.setVisibility(View.GONE);
			popUpList_listView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		} else if(mode == 1) {
			popUpListFilterBtn.setVisibility(View.GONE);
			popUpListFilterTextBtn.setVisibility(View.GONE);
			if (Main.isPortrait == true) {
				AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams((int)(mapView.getWidth()-Main.screenAdjust*30*2), mapView.getHeight()-mapView.topBar1.getHeight()-mapView.routeSearchBottom_XSpace, (int)(Main.screenAdjust*30), (mapView.getHeight()-(mapView.getHeight()-mapView.topBar1.getHeight()-mapView.routeSearchBottom_XSpace))/2);
				popUpListContainer.setLayoutParams(lp);
			} else {
				AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams((int)(mapView.getWidth()*3/4), mapView.getHeight()-mapView.topBar1.getHeight()-mapView.routeSearchBottom_XSpace, (int)(mapView.getWidth()/4+10*Main.screenAdjust), (mapView.getHeight()-(mapView.getHeight()-mapView.topBar1.getHeight()-mapView.routeSearchBottom_XSpace))/2);
				popUpListContainer.setLayoutParams(lp);
			}
			popUpListEditText.setVisibility(View.GONE);
			 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Main.isAccessEnabled == true ) {
				 popUpListEditText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			 }
			 if (popUpListNoResult.getVisibility() == View.GONE) {
				 popUpList_listView.setVisibility(View.GONE);
			 }
		} 
		popUpListContainer.setVisibility(View.VISIBLE);
		popUpListTitle.setText(title);
		popUpListTitle.setContentDescription(title_desc);
		handler.postDelayed(new Runnable(){
			public void run() {
				popUpListTitle.requestFocus();
				popUpListTitle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
			}
		}, 400);
		TranslateAnimation myAnimation_Translate;
		if (Main.isPortrait == true) {
			myAnimation_Translate = new TranslateAnimation (0, 0, mapView.getHeight(), mapView.topBar1.getHeight()+mapView.routeSearchBottom_XSpace);
		} else {
			myAnimation_Translate = new TranslateAnimation (mapView.getWidth()*3/4, 0, 0, 0);
		}
		
		myAnimation_Translate.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				if (mode == 0) {
					popUpListEditText.requestFocus();
					popUpListEditText.postDelayed(new Runnable() {
						@Override
						public void run() {
							InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							keyboard.showSoftInput(popUpListEditText, 0);
						}
					}	, 300);	
				} else if(mode == 1){
					if (popUpListNoResult.getVisibility() == View.GONE) {
						popUpList_listView.setVisibility(View.VISIBLE);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Main.isAccessEnabled == true ) {
							popUpList_listView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
						}
					}
				}
			}
		});
		myAnimation_Translate.setDuration(300);
		popUpListContainer.startAnimation(myAnimation_Translate);
		leftSearchMenuOnOff(false);
	}
	
	public void odContentAutoTV_o_focus() {
		hideSIP(odContentAutoTV_d);
		odContentAutoTV_o_overlay.setClickable(false);
		odContentAutoTV_d_overlay.setClickable(true);
		odContentAutoTV_o_tri.setVisibility(View.VISIBLE);
		odContentAutoTV_d_tri.setVisibility(View.INVISIBLE);
		
		handler.post(new Runnable(){
			public void run() {
				odContentAutoTV_o.requestFocus();
			}
		});
	}
	
	private void odContentAutoTV_d_focus() {
		hideSIP(odContentAutoTV_o);
		odContentAutoTV_o_overlay.setClickable(true);
		odContentAutoTV_d_overlay.setClickable(false);
		odContentAutoTV_o_tri.setVisibility(View.INVISIBLE);
		odContentAutoTV_d_tri.setVisibility(View.VISIBLE);
		
		handler.post(new Runnable(){
			public void run() {
				odContentAutoTV_d.requestFocus();
			}
		});
	}
	
	public void addBookmarkEnter() {
		if (carparkDetailOnOff == false) {
			int btype = 0;
			String remark = "";
			if (markerCctvOpened == true) {
				btype = 1;
				remark = lastCctvPicUrl;
			}
			Main.db.insertBookmark(Main.databaseHelper, AddBookmarkEditText.getText().toString().trim(), mapView.markers[mapView.lastMarkerfocus].getLat(), mapView.markers[mapView.lastMarkerfocus].getLon(), btype, remark, mapView.markers[mapView.lastMarkerfocus].getPark_id());
			Common.showToast(getApplicationContext(), getString(R.string.mymapview_bookmark_added), Toast.LENGTH_SHORT);
		} else {
			Main.db.insertCarparkBookmark(Main.databaseHelper, currentCarpark);
			Common.showToast(getApplicationContext(), getString(R.string.mymapview_bookmark_added), Toast.LENGTH_SHORT);
		}
		
		hideSIP(AddBookmarkEditText);
		closeOdPanelAddBookmark();
	}
	
	public void closeOdPanelAddBookmark() {
		markerSwapContainer.setVisibility(View.GONE);
		markerAddBookmarkContainer.setVisibility(View.GONE);
		markerOnstreetparkDetailContainer.setVisibility(View.GONE);
		markerPnrDetailContainer.setVisibility(View.GONE);
		markerSttDetailContainer.setVisibility(View.GONE);
		markerDetailContainerAbs.setVisibility(View.GONE);
		markerDetailAddBookmarkOpened = false;
		markerDetailOpened = false;
		mapviewContainerDummy.setVisibility(View.GONE);
		markerCctvOpened = false;
		markerNsrOpened = false;
		hideSIP(AddBookmarkEditText);
	}
	public void openRouteSetting() {
		settingContainerAbs.setVisibility(View.VISIBLE);
		
		settingContainer.measure(0, 0);
		
		int popupX = (int)(Main.screenWidth/2 - (300.0f*Main.screenAdjust)/2);
		int popupY = mapView.sy/4;
		
		if (popupY < mapView.topBar1.getHeight()) {
			popupY = mapView.topBar1.getHeight();
		}
		
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) settingContainer.getLayoutParams();
		
		Common.writeConsole(TAG, "%%%"+popupY + ", " +lp.height+", "+ popupX);
		
		AbsoluteLayout.LayoutParams lp1 = new AbsoluteLayout.LayoutParams((int)(300.0f*Main.screenAdjust), LayoutParams.WRAP_CONTENT, popupX, popupY);
		settingContainer.setLayoutParams(lp1);
		
		TranslateAnimation myAnimation_Translate = new TranslateAnimation (0, 0, mapView.getHeight(), mapView.topBar1.getHeight()+mapView.routeSearchBottom_XSpace);
		
		myAnimation_Translate.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		myAnimation_Translate.setDuration(300);
		settingContainer.startAnimation(myAnimation_Translate);
		settingOpened = true;
		
		mapView.showingBaseMap = false;
		if (Main.isAccessEnabled) {
			leftSearchResultOnOff(false);
		}
	}
	
	public void addStoredRouteEnter() {
		hideSIP(settingAddStoreRouteEditText);
		String criteria = "SD";
		if (shortestMode == 0) {
			criteria = "ST";
		} else if(shortestMode == 2){
			criteria = "CT";
		}
		
		String tmpLatestRouteInfoResult = latestRouteInfoResult;
		double tmpdLon = mapView.dLon;
		double tmpdLat = mapView.dLat;
		
		if (hasPnr) {
			tmpLatestRouteInfoResult = pnr_latestRouteInfoResult;
			tmpdLon = pnr_org_dLon;
			tmpdLat = pnr_org_dLat;
		}
		
		Main.db.insertStoredRooute(Main.databaseHelper, settingAddStoreRouteEditText.getText().toString().trim(), mapView.oLat, mapView.oLon, tmpdLat, tmpdLon, mapView.includeLat1, mapView.includeLon1, mapView.includeLat2, mapView.includeLon2, mapView.includeLat3, mapView.includeLon3, mapView.avoidLat1, mapView.avoidLon1, mapView.avoidLat2, mapView.avoidLon2, lastKeywordText_o, lastKeywordText_d, criteria, "TC", tmpLatestRouteInfoResult);
		settingBackClicked();
		
		headerOverlayOnOff(true);
		
		Common.showToast(getApplicationContext(), getString(R.string.mymapview_setting_menu_save_route_saved), Toast.LENGTH_LONG);
	}
	
	public void loadRouteCctvList() {
		// Entries are separated by "|*|", fields within an entry by "||"; the last entry is empty
		String[] tmpResult = routeCctv.split("\\|\\*\\|", -1);
		mapView.routeCctvPointsCount = tmpResult.length;
		if (tmpResult.length > 0) {
			mapView.routeCctvPoints = new Cctv[tmpResult.length-1];
			for (int i=0; i<tmpResult.length-1; i++) {
				String[] tmpItem = tmpResult[i].split("\\|\\|", -1);
				mapView.routeCctvPoints[i] = new Cctv(tmpItem[0], tmpItem[1], tmpItem[5], Double.parseDouble(tmpItem[2]), Double.parseDouble(tmpItem[3]), Float.parseFloat(tmpItem[4]));
				missingCctvImageList.add(tmpItem[1]);
			}
			
			RouteCctvAdapter routeCctvListAdapter = new RouteCctvAdapter(this, mapView.routeCctvPoints);
			headerContentListCctv.setAdapter(routeCctvListAdapter);
			
			handler.post(new Runnable() {
				public void run() {
					checkImageDL();
				}
			});
		}
	}
	
	public void openRouteMode() {
		routeModeAbs.setVisibility(View.VISIBLE);

		routeModeContainer.measure(0, 0);

		int popupX;
		int viewWidth = (int)(300.0f * Main.screenAdjust);
		if (Main.isPortrait == false) {
			viewWidth = (int)(500.0f * Main.screenAdjust);
		}
		popupX = mapView.sx/2 - viewWidth/2;

		int popupY = mapView.sy/4;

		if (popupY < mapView.topBar1.getHeight()) {
			popupY = mapView.topBar1.getHeight();
		}

		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) routeModeContainer.getLayoutParams();
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(viewWidth, LayoutParams.WRAP_CONTENT, popupX, popupY);
		routeModeContainer.setLayoutParams(lp);

		TranslateAnimation myAnimation_Translate = new TranslateAnimation (0, 0, mapView.getHeight(), mapView.topBar1.getHeight()+mapView.routeSearchBottom_XSpace);
		myAnimation_Translate.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		myAnimation_Translate.setDuration(300);
		routeModeContainer.startAnimation(myAnimation_Translate);
		routeModeOn = true;
	}
	
	public void serachManual() {
		isSearching = true;
		mapView.routeSearchBottomMode = 1;
		mapView.routeSearchBottomAnimationStarted = false;
		startHeaderTextAnimation(getString(R.string.mymapview_manual_top));
	}
	
	public void searchKeyword() {
		isSearching = true;
		mapView.routeSearchBottomMode = 2;
		autoCompleteResult = null;
		
		popUpListEditText.setText("");
	
		mapView.routeSearchBottomModeSubLevel = 0;
		showPopUp(0, getString(R.string.general_search_keyword), getString(R.string.general_search_keyword));
		
		popUpListEditText.setOnKeyListener(new View.OnKeyListener()
        {
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                	keywordSearch(popUpListEditText.getText().toString());
                	hideSIP(popUpListEditText);

                    return true;
                }
                return false;
            }
        });
		startHeaderTextAnimation(getString(R.string.mymapview_search_top));
		mapView.showingBaseMap = false;
	}
}
