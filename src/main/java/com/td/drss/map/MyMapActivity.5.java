package com.td.drss.map;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.HttpAsync;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.ShowDialog;
import com.td.drss.dao.Cctv;
import com.td.drss.dao.RequestData;
import com.td.drss.listadapter.PoiListAdapter;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN) 
public class MyMapActivity extends Activity {

	static final String TAG = MyMapActivity.class.getSimpleName();
	
	public MyMapView mapView;
	
	public LinearLayout mapViewTitleBar, odContainer;
	public LinearLayout dataEnquiryContainer; 
	public AbsoluteLayout markerDetailContainerAbs; 
	public LinearLayout markerSttDetailContainer, markerSwapContainer, markerPnrDetailContainer,markerOnstreetparkDetailContainer, markerAddBookmarkContainer, markerCctvContainer;
	public LinearLayout settingStoreRouteContainer, settingAddStoreRouteContainer;
	public TextView settingStoreRouteTitle;
	
	public AbsoluteLayout routeBottomAbs, settingContainerAbs;
	public LinearLayout routeBottomContainer, searchModeBottomMenuWhiteBox, searchModeBottomMenuLoc5Container;
	
	public FrameLayout headerTextContainer, searchModeBottomMenuStart, routeInfoContainer;
	
	public LinearLayout headerContentSummaryContainer;
	
	public EditText AddBookmarkEditText;

	public ListView dataEnquiryListListView;
	public TextView dataEnquiryListListViewNoResult;
	public ImageView routeBottomArrow;
	
	public AutoCompleteTextView odContentAutoTV_o;
	public AutoCompleteTextView odContentAutoTV_d;
	
	Handler handler = new Handler();
	
	public TextView headerText, dataEnquiryListTitle;
	public boolean headerContentOpened = false, routeInfoContainerOnOff = false;
	
	public String[][] districtList;
	int districtSelected = -1;
	public String[][] poiLevel1, poiLevel2;
	public int poiLevel1Selected;
	
	public boolean settingOpened =false;
	public boolean settingAddStoreRouteOpened =false, markerDetailAddBookmarkOpened = false, markerCctvOpened = false;

	public ShowDialog showDialog;
	
	public int shortestMode = 0; // route criteria: 0 = ST, 1 = SD, 2 = CT
	public int tunnelMode = -1, tunnelModeOld = -1;

	double tunwLat2KL = 22.301240809000100, tunwLon2KL = 114.156595374, tunwLat2HK = 22.301143889000100, tunwLon2HK = 114.156715280;
	double tuncLat2KL = 22.284309927, tuncLon2KL = 114.183090128, tuncLat2HK = 22.284326666000100, tuncLon2HK = 114.183186107;
	double tuneLat2KL = 22.290630002000100, tuneLon2KL = 114.213928210, tuneLat2HK = 22.290529201000100, tuneLon2HK = 114.214007600;
	
	public HttpAsync getRouteLineInfoAsyncTask, getRouteLineAsyncTask, getRouteExtraAsyncTask, recordActionAsyncTask, getRouteTextListAsyncTask;
	
	public boolean isSearching;
	
	public void init(){
		mapView.headerTextStartY = headerTextContainer.getHeight();
		
		
		routeBottomContainer.measure(0,0);
		routeBottomAbs.setVisibility(View.INVISIBLE);
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) routeBottomContainer.getLayoutParams();
		lp.y=(mapView.getHeight()-routeBottomArrow.getHeight());
		routeBottomContainer.setLayoutParams(lp);
		
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) searchModeBottomMenuWhiteBox.getLayoutParams(); 
		layoutParams = new AbsoluteLayout.LayoutParams(searchModeBottomMenuLoc5Container.getRight()-searchModeBottomMenuStart.getLeft(), (int)(searchModeBottomMenuStart.getHeight()+(4*Main.screenAdjust)), searchModeBottomMenuStart.getLeft(), (int)( searchModeBottomMenuStart.getTop()-(2*Main.screenAdjust)));
		searchModeBottomMenuWhiteBox.setLayoutParams(layoutParams);
		
	}

	public void keywordSearch(String keyword){
    	keywordSearch(keyword,"");
    }
	 
    
    private void routeSearch_back_keywordSearch(){
		showPopUp(0, this.getString(R.string.general_search_keyword), this.getString(R.string.general_search_keyword));
		mapView.routeSearchBottomModeSubLevel = 0;
		startHeaderTextAnimation(this.getString(R.string.general_search_keyword));
	}//end routeSearch_back_keywordSearch()
	
    public void routeSearch_back_root(){

	TranslateAnimation myAnimation_Translate = new TranslateAnimation(0f, 0, mapView.topBar1.getHeight()+mapView.routeSearchBottom_XSpace, mapView.getHeight()	);
	
	mapView.routeSearchBottom_startCurrentY = mapView.getHeight();
	
	myAnimation_Translate.setDuration(300);
	myAnimation_Translate.setFillBefore(true);
	
	dataEnquiryContainer.setVisibility(View.GONE);

	if (Main.isAccessEnabled){
		leftSearchMenuOnOff(true);
	}
	
	mapView.routeSearchBottomMode = -1;
	
	if (mapView.odMode == 0){
		startHeaderTextAnimation(this.getString(R.string.mymapview_start_top));
	}else{
		startHeaderTextAnimation(this.getString(R.string.mymapview_end_top));
	}
	
	mapView.lockMapDrag =false;
	mapView.showingBaseMap =true;
	isSearching= false;

	if (mapView.odMode == 0)odContentAutoTV_o.requestFocus();
	else odContentAutoTV_d.requestFocus(); 
	
	if (mapView.mode == 0 || mapView.mode == 21)
		{
		mapViewTitleBar.setVisibility(View.VISIBLE);
		odContainer.setVisibility(View.VISIBLE);
		}
	
	bottomSearchAni(true, false);
	
	if (mapView.mode == 21){
		updateTitleBar_parkinginfo();
	}else if (mapView.mode == 31){
		updateTitleBar_roadworkinfo();
	}else{
		updateTitleBar_p2p();
	}
    
    }//end routeSearch_back_root()
    
    public void routeSearch_abort_back_root(){
    	isSearching= false;
    	
    	
    	
    }//end routeSearch_abort_back_root()
    
    public void routeResult_content_back(){
    	
		if (routeInfoContainerOnOff) {
			mapViewTitleBar.setVisibility(View.VISIBLE);
		} else {
			mapViewTitleBar.setVisibility(View.GONE);
		}
		headerText.setVisibility(View.GONE);
		routeInfoContainer.setVisibility(View.VISIBLE);
		updateTitleBar_p2p_result(getString(R.string.route_info_bottom_map_long));
		
		headerContentOpened = false;
		headerContentSummaryContainer.setVisibility(View.GONE);
		
		showRouteTextAnimation(false, -1);
		
		mapView.invalidate();
		
    }
    
    public void poiBackToLevel1(){
    	Common.writeConsole(TAG,"in poiBackToLevel1");
    	
    	if (poiLevel1 != null){
    		//write to listview
	    	dataEnquiryListListViewNoResult.setVisibility(View.GONE);
			dataEnquiryListListView.setVisibility(View.VISIBLE);
		}
    	
    	PoiListAdapter poiListAdapter = new PoiListAdapter(this, poiLevel1, 1); 
		dataEnquiryListListView.setAdapter(poiListAdapter);
				
		mapView.routeSearchBottomModeSubLevel = 0;
		
		String liangName = "";
		
		if (Main.lang.equals("TC")){
			liangName = districtList[districtSelected][0];
		}else if (Main.lang.equals("EN")){
			liangName = districtList[districtSelected][1];
		}else if (Main.lang.equals("SC")){
			liangName = districtList[districtSelected][2];
		}
		
		dataEnquiryListTitle.setText(liangName);
    }
    
    public void poiBackToLevel2(){
		
    	Common.writeConsole(TAG,"in poiBackToLevel2");
		
		if (poiLevel2  != null){
			//write to listview
	    	dataEnquiryListListViewNoResult.setVisibility(View.GONE);
			dataEnquiryListListView.setVisibility(View.VISIBLE);
		}
		
		PoiListAdapter poiListAdapter = new PoiListAdapter(this, poiLevel2, 2); 
		dataEnquiryListListView.setAdapter(poiListAdapter);
		
		mapView.routeSearchBottomModeSubLevel = 1;
		dataEnquiryListTitle.setText(poiLevel1[this.poiLevel1Selected][0]);
		dataEnquiryListTitle.setContentDescription(this.getString(R.string.mymapview_poi_title_desc_1) +", "+ Common.accessConvertContent(poiLevel1[this.poiLevel1Selected][0]));
		
		dataEnquiryListTitle.setText(poiLevel1[this.poiLevel1Selected][0]);
    }
    
    public void hideSIP(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
	    if (imm.isActive())  {
	    	
	        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	    }
	    
	}
    
    public void settingBackClicked(){
		settingOpened = false;
		
		settingContainerAbs.setVisibility(View.GONE);
		mapView.showingBaseMap = true;
		if (Main.isAccessEnabled) {leftSearchResultOnOff(true); };
    }
    

    public void settingAddStoreRouteBackClicked(){
		settingAddStoreRouteOpened = false;
		settingAddStoreRouteContainer.setVisibility(View.GONE);
		settingStoreRouteContainer.setVisibility(View.VISIBLE);
		settingStoreRouteTitle.setVisibility(View.VISIBLE);
    }

	public void openManualSelectedRecord(double latitute, double longitute, String name, int id, final int btype, String remark){
		markerDetailContainerAbs.setVisibility(View.GONE);

		mapView.setMapCenter(latitute, longitute);
		mapView.setZoom(15);
		
		if (btype == 0 || btype == 21){
			mapView.manualSelectMarker = new double[4];
			
			mapView.manualSelectMarker[0] = longitute;
			mapView.manualSelectMarker[1] = latitute;
			
			mapView.manualSelectMarker[2] = Common.absoluteX(longitute, mapView.zoom);
			mapView.manualSelectMarker[3] = Common.absoluteY(latitute, mapView.zoom);
		}else if(btype == 1){
			mapView.bookmarkCctvPointsCount = 1;
			mapView.bookmarkCctvPoints = new Cctv[1];
			mapView.bookmarkCctvPoints[0] = new Cctv(String.valueOf(id), remark, name, latitute, longitute, 0);
		}
		mapView.manualSelectMarkerName = name;
		mapView.lastMarkerfocus = 0;
		
		mapView.findDistRadio();
		mapView.calculateMarkerAbs();
		mapView.buildMarkers();
		mapView.showMarkerDetailLayer(mapView.lastMarkerfocus);
		mapView.invalidate();
		

		handler.postDelayed(new Runnable() {
			public void run() {
				int ttype = 6;
				if (btype == 1) ttype = 16;
				showMarkerDetailAnimation(ttype, mapView.lastMarkerfocus, false);
			} }, 100);
	}
	
	public static void setButtonStateChangeListener(View v){
		v.setOnTouchListener(touchListener);
	}
	public static void setButtonStateChangeListener_enlargeOnly(View v){
		v.setOnTouchListener(touchListenerEnlargeOnly);
	}
	
	boolean setOdAnimationStarted;
	public void showAddBookmarkInput(){
		
		 if (!setOdAnimationStarted) {
			 markerSwapContainer.setVisibility(View.GONE);
			markerAddBookmarkContainer.setVisibility(View.VISIBLE);
			markerOnstreetparkDetailContainer.setVisibility(View.GONE);
			markerPnrDetailContainer.setVisibility(View.GONE);
			markerSttDetailContainer.setVisibility(View.GONE);
			if(markerCctvOpened) markerCctvContainer.setVisibility(View.GONE);
			markerDetailAddBookmarkOpened = true;
			AddBookmarkEditText.setText(mapView.markers[mapView.lastMarkerfocus].getAlias());
			AddBookmarkEditText.requestFocus();
			
			AddBookmarkEditText.postDelayed(new Runnable() {
		        @Override
		        public void run() {
		            InputMethodManager keyboard = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		            keyboard.showSoftInput(AddBookmarkEditText,0);
		        }
		    },300);
		 }
	}
	
	
	/*
	 * Route Matrix
	 */
 
	public void routeLineInfo (double olat, double olon, double dlat, double dlon, boolean storedRoute, String showButtons){
		String criteria = "ST";
		if (shortestMode==1) criteria = "SD";
		if (shortestMode==2) criteria = "CT";
		
		double tun1Lat = 0 , tun1Lon=0, tun2Lat=0, tun2Lon=0, tun3Lat=0, tun3Lon=0, a1Lat=0, a1Lon=0, a2Lat=0, a2Lon=0;
		
		if (mapView.avoidLon != 0){
			a1Lat = mapView.avoidLat1 - Common.adjlat();
			a1Lon = mapView.avoidLon1 - Common.adjlon();
			a2Lat = mapView.avoidLat2 - Common.adjlat();
			a2Lon = mapView.avoidLon2 - Common.adjlon();
			
			double avoidLat = mapView.avoidLat - Common.adjlat();
			double avoidLon = mapView.avoidLon - Common.adjlon();
		}
		
		if (!storedRoute){
			Common.writeConsole(TAG,"tunnelMode = " + tunnelMode +", " + shortestMode+", " + tunnelModeOld+", " + mapView.oRegion+", " + mapView.dRegion);
			if (shortestMode==2){
				mapView.includeLat3 = 0;
				mapView.includeLon3 = 0;
			}else if (tunnelModeOld!=tunnelMode){
				
				if(tunnelMode==0){
					if (mapView.oRegion.equals("HK")&&!mapView.dRegion.equals("HK")){
						tun3Lat = tunwLat2KL;
						tun3Lon = tunwLon2KL;
					}else{
						tun3Lat = tunwLat2HK;
						tun3Lon = tunwLon2HK;
					}
				}else if(tunnelMode==1){
					if (mapView.oRegion.equals("HK")&&!mapView.dRegion.equals("HK")){
						tun3Lat = tuncLat2KL;
						tun3Lon = tuncLon2KL;
					}else{
						tun3Lat = tuncLat2HK;
						tun3Lon = tuncLon2HK;
					}
				}else if(tunnelMode==2){
					Common.writeConsole(TAG,"##### oRegion = " + mapView.oRegion+", " + mapView.dRegion);
					if (mapView.oRegion.equals("HK")&&!mapView.dRegion.equals("HK")){
						tun3Lat = tuneLat2KL;
						tun3Lon = tuneLon2KL;
					}else{
						tun3Lat = tuneLat2HK;
						tun3Lon = tuneLon2HK;
					}
				}
				
				mapView.includeLat3 = tun3Lat;
				mapView.includeLon3 = tun3Lon;
			}
			
			if (tun3Lat ==0){
				if (mapView.includeLon1 != 0){
					tun1Lat = mapView.includeLat1;
					tun1Lon = mapView.includeLon1;
				}
				if (mapView.includeLon2 != 0){
					tun2Lat = mapView.includeLat2;
					tun2Lon = mapView.includeLon2;
				}
			}
			
		}else{//stored route: reuse the include points already set
			
			tun1Lat = mapView.includeLat1;
			tun1Lon = mapView.includeLon1;
			tun2Lat = mapView.includeLat2;
			tun2Lon = mapView.includeLon2;
			tun3Lat = mapView.includeLat3;
			tun3Lon = mapView.includeLon3;
			
			
			mapView.includeLat1 = tun1Lat;
			mapView.includeLon1 = tun1Lon;
			mapView.includeLat2 = tun2Lat;
			mapView.includeLon2 = tun2Lon;
			
		}
		
		String urlContent = "td/getroutelineinfo18.php?olat="+olat +"&olng="+olon
				+"&dlat="+dlat+"&dlng="+dlon + "&i1lat="+tun1Lat + "&i1lng="+tun1Lon
				+ "&i2lat="+tun2Lat + "&i2lng="+tun2Lon + "&i3lat="+tun3Lat + "&i3lng="+tun3Lon
				+ "&a1lat="+a1Lat + "&a1lng="+a1Lon + "&a2lat="+a2Lat + "&a2lng="+a2Lon
				+"&criteria="+criteria + "&lang=" + Main.lang + "&deviceid=" + Main.deviceId;
		
		showDialog.showProgressDialog("",getString(R.string.general_loading) , true);
		killRouteLineInfoAsyncTask();
		RequestData requestData = new RequestData(0, urlContent, "getRouteLineInfoAsyncTask");
		getRouteLineInfoAsyncTask = new HttpAsync(this, "routeText.xml", 4, null, "get", true, showButtons, "MyMapActivity", requestData);
		getRouteLineInfoAsyncTask.execute(requestData.getUrl());
	}
	
	public void killRouteLineInfoAsyncTask(){
		if(getRouteLineInfoAsyncTask!=null){
			getRouteLineInfoAsyncTask.cancel(true);
			getRouteLineInfoAsyncTask = null;
		}
	} 

	
	public void routeLine(double olat, double olon, double dlat, double dlon){
		String urlContent = "td/getrouteline.php?olat="+mapView.oLat +"&olng="+mapView.oLon
				+"&dlat="+mapView.dLat+"&dlng="+mapView.dLon
				+"&i1lat=0&i1lng=0&i2lat=0&i2lng=0&a1lat=0&a1lng=0&a2lat=0&a2lng=0&criteria=ST";
		
		showDialog.showProgressDialog("",getString(R.string.general_loading) , true);
		killRouteLinetAsyncTask();
		RequestData requestData = new RequestData(0, urlContent, "getRouteLineAsyncTask");
		getRouteLineAsyncTask = new HttpAsync(this, "routeText.xml", 2, null, "get", true, "", "MyMapActivity", requestData);
		getRouteLineAsyncTask.execute(requestData.getUrl());
	}
	
	public void killRouteLinetAsyncTask(){
		if(getRouteLineAsyncTask!=null){
			getRouteLineAsyncTask.cancel(true);
			getRouteLineAsyncTask = null;
		}
	} 
	
	public void getRouteExtra(String ped, String permit, String vehicler, String vehiclep, String turningr, String tollfee){
		String urlContent = "td/getroute_extra_data.php?ped="+ped +"&permit="+permit
				+"&vehicler="+vehicler+"&vehiclep="+vehiclep
				+"&turningr="+turningr+"&tollfee="+tollfee;
		
		showDialog.showProgressDialog("",getString(R.string.general_loading) , true);
		killRouteExtraAsyncTask();
		RequestData requestData = new RequestData(0, urlContent, "getRouteExtraAsyncTask");
		getRouteExtraAsyncTask = new HttpAsync(this, "routeTextExtra.xml", 30, null, "get", true, "", "MyMapActivity", requestData);
		getRouteExtraAsyncTask.execute(requestData.getUrl());
	}
	
	public void killRouteExtraAsyncTask(){
		if(getRouteExtraAsyncTask != null){
			getRouteExtraAsyncTask.cancel(true);
			getRouteExtraAsyncTask = null;
		}
	} 
	
	public void recordAction(String action){
		String urlContent = "td/recordaction.php?lang="+Main.lang + "&a="+action;
		killRecordActionAsyncTask();
		RequestData requestData = new RequestData(0, urlContent, "recordActionAsyncTask");
		recordActionAsyncTask = new HttpAsync(this, "tmp.xml", -1, null, "get", true, "", "MyMapActivity", requestData);
		recordActionAsyncTask.execute(requestData.getUrl());
	}
	
	public void killRecordActionAsyncTask(){
		if (recordActionAsyncTask != null){
			recordActionAsyncTask.cancel(true);
			recordActionAsyncTask = null;
		}
	} 
	
	public void routeText(double olat, double olon, double dlat, double dlon){
		String urlContent = "td/getroutetextual.php?olat="+mapView.oLat +"&olng="+mapView.oLon
				+"&dlat="+mapView.dLat+"&dlng="+mapView.dLon
				+"&i1lat=0&i1lng=0&i2lat=0&i2lng=0&a1lat=0&a1lng=0&a2lat=0&a2lng=0&lang="+Main.lang+"&criteria=ST";
		showDialog.showProgressDialog("",getString(R.string.general_loading) , true);
		
		killRouteListAsyncTask();
		RequestData requestData = new RequestData(0, urlContent, "getRouteTextListAsyncTask");
		getRouteTextListAsyncTask = new HttpAsync(this, "routeText.xml", 1, null, "get", true, "", "MyMapActivity", requestData);
		getRouteTextListAsyncTask.execute(requestData.getUrl());
	}	
	
	public void killRouteListAsyncTask(){
		if (getRouteTextListAsyncTask != null){
			getRouteTextListAsyncTask.cancel(true);
			getRouteTextListAsyncTask = null;
		}
	} 
	
}
