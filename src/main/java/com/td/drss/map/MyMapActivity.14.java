package com.td.drss.map;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.dao.Carpark;
import com.td.drss.listadapter.PoiListAdapter;

@TargetApi(16) public class MyMapActivity extends Activity {

	static final String TAG = MyMapActivity.class.getSimpleName();

	public LinearLayout parkingInfoContainer;
	public LinearLayout carparkDetailContainer;

	public ImageButton bottomSearchMenu_PoiIv;
	public TextView routeSearchBottomMenu_poiTv;
	public ImageButton bottomSearchMenu_ManualIv;
	public TextView routeSearchBottomMenu_manualTv;
	public ImageView bottomSearchLeftMenu_poi_iv;
	public TextView bottomSearchLeftMenu_poi_tv;
	public ImageView bottomSearchLeftMenu_Manual_iv;
	public TextView bottomSearchLeftMenu_Manual_tv;
	public Button bottomSearchLeftMenu_Manual_btn;
	
	LinearLayout mapviewContainerDummy;

	public LinearLayout routeSearchBottomMenuContainer;
	
	public LinearLayout leftMenuSearchContainer;
	public LinearLayout leftMenuResultContainer;
	
	public LinearLayout odContainer;
	public LinearLayout routeInfoBottomMenuContainer;
	public AutoCompleteTextView odContentAutoTV_o;
	public AutoCompleteTextView odContentAutoTV_d;
	public LinearLayout mapViewTitleBar;

	public LinearLayout legendContainerLinearLayout;

	public AbsoluteLayout routeModeAbs;
	
	public ListView popUpList_listView;
	public LinearLayout popUpListContainer;
	public LinearLayout poiRegionContainer;
	public AutoCompleteTextView popUpListEditText;
	public String[][] poiLevel3;

	public AbsoluteLayout markerDetailContainerAbs;


	public LinearLayout markerAddBookmarkContainer;
	public LinearLayout markerSwapContainer;

	public LinearLayout markerOnstreetparkDetailContainer;
	public LinearLayout markerPnrDetailContainer;
	public LinearLayout markerSttDetailContainer;

	public LinearLayout noAniMenuView;

	public Carpark currentCarpark;

	public MyMapView mapView;

	public boolean hasPnr = false;
	public double pnr_org_dLon = 0;
	public double pnr_org_dLat = 0;
	
	boolean fromStoredRoute = false;

	public boolean routeModeOn = false;
	public boolean legendOn = false;

	public boolean mapLayerOpened = false;
	public boolean mapLayerOffStreetParkOn = false;
	public boolean mapLayerStreetParkCarVanOn = false;
	public boolean mapLayerStreetParkGoodsVehicleOn = false;
	public boolean mapLayerStreetParkDisableOn = false;
	public boolean mapLayerStreetParkMotorCyclesOn = false;
	public boolean mapLayerRoadworkOn = false;

	public boolean carparkDetailOnOff = false;

	public boolean poiRegionOpened = false;

	public boolean markerDetailOpened = false;
	public boolean markerDetailAddBookmarkOpened = false;

	public boolean markerOnstreetparkDeailOpened = false;
	public boolean markerPnrDeailOpened = false;
	public boolean markerCctvOpened = false;
	public boolean markerNsrOpened = false;

	public String mapMode = "routeSearch";
	public boolean isSearching;

	public void mode0_search_back2() {
		if(mapView.routeSearchBottomMode!=1 && mapView.routeSearchBottomMode!=4){
			if(mapView.routeSearchBottomMode!=-1){
				mapView.startRouteSearchHideAnimation(true);
			}
		}else{
			isSearching = false;
			if(!Main.isPortrait){
				mapView.routeSearchBottom_startCurrentY = mapView.getHeight();
			}else{
				mapView.startRouteSearchHideAnimation(true);
			}
		}
		if(mapView.routeSearchBottomMode==4){
			// notify the background service
			Intent intent = new Intent();
			intent.putExtra("action", 1);
			intent.setAction("drss.TO_SERVICE");
			sendBroadcast(intent);
			mapView.showgpseffect = false;
		}
		mapView.routeSearchBottomMode = -1;
		mapView.routeSearchConfirm_selected = -1;
		if(mapView.odMode==0){
			startHeaderTextAnimation(getString(R.string.mymapview_start_top));
		}else{
			startHeaderTextAnimation(getString(R.string.mymapview_end_top));
		}
		mapView.lockMapDrag = false;
		if(mapView.odMode==0){
			odContentAutoTV_o.requestFocus();
		}else{
			odContentAutoTV_d.requestFocus();
		}
		mapViewTitleBar.setVisibility(View.VISIBLE);
		odContainer.setVisibility(View.VISIBLE);
		bottomConfirmAni(false, true);
	}

	public void routeSearchLeftBackToRoute() {
		if(routeModeOn){
			routeModeAbs.setVisibility(View.GONE);
			routeModeOn = false;
		}else if(legendOn){
			legendContainerLinearLayout.setVisibility(View.GONE);
			legendOn = false;
		}else if(mapLayerOpened){
			mapLayerAbortAction();
		}else if((mapView.routeSearchBottomMode==2 && mapView.routeSearchBottomModeSubLevel==0)
				|| (mapView.routeSearchBottomMode==3)
				||(mapView.routeSearchBottomMode==5 && mapView.routeSearchBottomModeSubLevel==-1)){
			routeSearch_back_root();
		}else if((mapView.routeSearchBottomMode==3 && mapView.routeSearchBottomModeSubLevel==1)){
			mapView.showingBaseMap = false;
			mapView.routeSearchBottomModeSubLevel = 0;
		}else if((mapView.routeSearchBottomMode==2 && mapView.routeSearchBottomModeSubLevel==1)){
			routeSearch_back_keywordSearch();
			mapView.routeSearchBottomModeSubLevel = 0;
		}else if((mapView.routeSearchBottomMode==2 && mapView.routeSearchBottomModeSubLevel==2)){
			mapView.routeSearchBottomModeSubLevel = 1;
			showPopUp(1, getString(R.string.general_search_result), getString(R.string.general_search_result));
			startHeaderTextAnimation(getString(R.string.general_search_result));
			mapView.routeSearchBottom_startCurrentY = mapView.getHeight();
			mapView.invalidate();
		}else if((mapView.routeSearchBottomMode==5 && mapView.routeSearchBottomModeSubLevel==0)){
			mapView.routeSearchBottomModeSubLevel = -1;
			getRegion();                           
		}else if((mapView.routeSearchBottomMode==5 && mapView.routeSearchBottomModeSubLevel==1)){
			poiBackToLevel1();
		}else if(poiRegionOpened){
			poiRegionContainer.setVisibility(View.GONE);
			noAniMenuView.setVisibility(View.GONE);
			popUpListContainer.setVisibility(View.VISIBLE);
			poiRegionOpened = false;
		}else if((mapView.routeSearchBottomMode==5 && mapView.routeSearchBottomModeSubLevel==2)){
			poiBackToLevel2();
		}else if((mapView.routeSearchBottomMode==5 && mapView.routeSearchBottomModeSubLevel==3)){
			mapView.routeSearchBottomModeSubLevel = 2;
			
			PoiListAdapter poiListAdapter = new PoiListAdapter(MyMapActivity.this, poiLevel3, 3);
			popUpList_listView.setAdapter(poiListAdapter);
			showPopUp(1, getString(R.string.mymapview_poi_top), getString(R.string.mymapview_poi_desc));
				
		}else if(markerOnstreetparkDeailOpened || markerPnrDeailOpened){
			markerDetailAddBookmarkOpened = false;
			markerSwapContainer.setVisibility(View.VISIBLE);
			markerOnstreetparkDetailContainer.setVisibility(View.GONE);
			markerPnrDetailContainer.setVisibility(View.GONE);
			markerSttDetailContainer.setVisibility(View.GONE);
		
		}else if(markerDetailAddBookmarkOpened){
			markerDetailAddBookmarkOpened = false;
			markerSwapContainer.setVisibility(View.VISIBLE);
			markerAddBookmarkContainer.setVisibility(View.GONE);
			
		}else if(markerDetailOpened){
			markerCctvOpened = false;
			markerDetailOpened = false;
			markerNsrOpened = false;
			markerDetailContainerAbs.setVisibility(View.GONE);
			mapView.markerfocus = -1;
			mapviewContainerDummy.setVisibility(View.GONE);
		}else{
	
			mapView.showgpseffect=false;
			mapView.selfAnimationStarted = false;
			mapView.gpsRing1Alpha = 0;
			mapView.gpsRing2Alpha = 0;
			
			mapView.routeSearchBottomMode  = -1;
			mapView.routeSearchBottomModeSubLevel  = -1;
			isSearching = false;
			
			hideSIP(popUpListEditText);
		}
		// keep stepping back until the search state is fully reset
		if(mapView.routeSearchBottomMode!=-1 || mapView.routeSearchBottomModeSubLevel!=-1){
			routeSearchLeftBackToRoute();
		}
		
		
	}
	
	public void searchResultBack(){
    	
    	if(fromStoredRoute){
    		TextView tv = new TextView(MyMapActivity.this);
			tv.setText(this.getString(R.string.general_back_to_stored_routes));
			tv.setTextSize(Main.fontSizeScale*18);
			tv.setTextColor(Color.WHITE);
			tv.setPadding((int)(10*Main.screenAdjust),(int)(10*Main.screenAdjust),(int)(10*Main.screenAdjust),(int)(10*Main.screenAdjust));			
						
	    	AlertDialog.Builder alertbox = new AlertDialog.Builder(MyMapActivity.this);
	    	alertbox.setCustomTitle(tv);
	    	
	    	alertbox.setNegativeButton(getString(R.string.general_confirm), new DialogInterface.OnClickListener(){
	    	
	    		public void onClick(DialogInterface arg0, int arg1) {
	    			MyMapActivity.this.finish();
	    		}
	    	});
	    	alertbox.setPositiveButton(getString(R.string.general_cancel), new DialogInterface.OnClickListener(){
	    	
	    		public void onClick(DialogInterface arg0, int arg1) {
	    			
	    		}
	    	});
			alertbox.show();
    	}else{	    		
    		routeModeBackClickAction();
    	}
    	
    	updateTitleBar_p2p();
	}
	public void routeModeBackClickAction(){
		routeInfoBottomMenuContainer.setVisibility(View.GONE);
		if(hasPnr){
			mapView.dLon = pnr_org_dLon; 
			mapView.dLat = pnr_org_dLat; 
			hasPnr = false;
		}
		if(Main.isPortrait){
			routeSearchBottomMenuContainer.setVisibility(View.VISIBLE);
		}
		mapView.nearbyCarparks = null;

		if(!mapLayerRoadworkOn){
			mapView.roadworks = null;
			mapView.roadworkPointsCount = 0;
		}
		mapView.resetNavigation();
		mapView.buildMarkers();
		mapView.invalidate();
		
		if(!Main.isPortrait){
			leftMenuSearchContainer.setVisibility(View.VISIBLE);
			leftMenuResultContainer.setVisibility(View.GONE);
		}else if(Main.isAccessEnabled){
		}
	}

	public void closeActivity(){
		if(mapMode.equals("openBookmark")){
			TextView tv = new TextView(MyMapActivity.this);
			tv.setText(this.getString(R.string.general_back_to_my_route));
			tv.setTextSize(Main.fontSizeScale*18);
			tv.setTextColor(Color.WHITE);
			tv.setPadding((int)(10*Main.screenAdjust),(int)(10*Main.screenAdjust),(int)(10*Main.screenAdjust),(int)(10*Main.screenAdjust));			
						
			AlertDialog.Builder alertbox = new AlertDialog.Builder(MyMapActivity.this);
			alertbox.setCustomTitle(tv);
	    	
			alertbox.setNegativeButton(getString(R.string.general_confirm), new DialogInterface.OnClickListener(){
		
				public void onClick(DialogInterface arg0, int arg1) {
					MyMapActivity.this.finish();
			
				}
			});
			alertbox.setPositiveButton(getString(R.string.general_cancel), new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface arg0, int arg1) {
			
				}
			});
			alertbox.show();
		}
		else if(mapMode.equals("parkingInfo") && mapView.mode == 0) {
			Common.writeConsole(TAG, "Back to parkingInfo");
			parkingInfoContainer.setVisibility(View.VISIBLE);
			carparkDetailContainer.setVisibility(View.VISIBLE);
			carparkDetailOnOff = true;
		
			mapView.mode = 21;
			
			odContainer.setVisibility(View.GONE);
			
			bottomSearchMenu_ManualIv.setAlpha(150);
			routeSearchBottomMenu_manualTv.setTextColor(Color.argb(150, 255, 255, 255));
			bottomSearchMenu_ManualIv.setEnabled(false);
			bottomSearchMenu_ManualIv.setFocusableInTouchMode(false);
			bottomSearchMenu_ManualIv.setClickable(false);

			bottomSearchLeftMenu_Manual_iv.setAlpha(150);
			bottomSearchLeftMenu_Manual_tv.setTextColor(Color.argb(150, 255, 255, 255));
			bottomSearchLeftMenu_Manual_btn.setEnabled(false);
			bottomSearchLeftMenu_Manual_btn.setFocusableInTouchMode(false);
			bottomSearchLeftMenu_Manual_btn.setClickable(false);
			bottomSearchMenu_PoiIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.hk));
			routeSearchBottomMenu_poiTv.setText(getString(R.string.mymapview_district));
			bottomSearchLeftMenu_poi_iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.hk));
			bottomSearchLeftMenu_poi_tv.setText(getString(R.string.mymapview_district));

	    	Intent intent = new Intent();
			intent.putExtra("action", 3);										
			intent.setAction("drss.TO_SERVICE"); 
			sendBroadcast(intent);
					
			mapLayerOffStreetParkOn = true;
			mapLayerStreetParkCarVanOn = true;
			mapLayerStreetParkGoodsVehicleOn = true;
			mapLayerStreetParkDisableOn = true;
			mapLayerStreetParkMotorCyclesOn = true;
			
			routeSearchOdReset(true);
			mapView.buildMarkers();
			mapView.invalidate();
			reloadMapLayerMarkers();

			updateTitleBar_parkingDetail(currentCarpark.getName());
		}
		else{
			TextView tv = new TextView(MyMapActivity.this);
			tv.setText(this.getString(R.string.general_back_to_main));
			tv.setTextSize(Main.fontSizeScale*18);
			tv.setTextColor(Color.WHITE);
			tv.setPadding((int)(10*Main.screenAdjust),(int)(10*Main.screenAdjust),(int)(10*Main.screenAdjust),(int)(10*Main.screenAdjust));			
						
			AlertDialog.Builder alertbox = new AlertDialog.Builder(MyMapActivity.this);
			alertbox.setCustomTitle(tv);
	    	
			alertbox.setNegativeButton(getString(R.string.general_confirm), new DialogInterface.OnClickListener(){
		
				public void onClick(DialogInterface arg0, int arg1) {
					MyMapActivity.this.finish();
			
				}
			});
			alertbox.setPositiveButton(getString(R.string.general_cancel), new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface arg0, int arg1) {
			
				}
			});
			alertbox.show();
		}
	}
	
}
