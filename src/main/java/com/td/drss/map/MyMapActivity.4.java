package com.td.drss.map;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;

// Back-key navigation handler.
@TargetApi(Build.VERSION_CODES.JELLY_BEAN) public class MyMapActivity extends Activity {
	static final String TAG = MyMapActivity.class.getSimpleName();
	
	public int lastClickedBottomMenuItem = 0;	
	
	public boolean routeModeOn = false;
	public TextView mapViewTitleBarTv;
	public String mapViewTitleBarTv_lastValue;
	
	public MyMapView mapView;
	public AbsoluteLayout routeModeAbs;
	
	//top
	public LinearLayout legendContainerLinearLayout;
	public boolean legendOn = false;
	public boolean mapLayerOpened = false;
	public boolean headerContentOpened = false;
	
	public LinearLayout parkOdContainer;
	
	//bottom
	public boolean dataEnquiryOnOff = false;
	public boolean carparkDetailOnOff = false;
	public boolean parkOdOpened = false;	
	public boolean behindMenuOpened = false;	
	public boolean behindMenuAniStarted = false;
	public boolean settingOpened = false;
	public boolean settingAddStoreRouteOpened = false;
	public boolean markerDetailOpened = false;
	public boolean markerDetailAddBookmarkOpened = false;
	public boolean markerOnstreetparkDeailOpened = false;
	public boolean markerPnrDeailOpened = false;
	public boolean markerSttDeailOpened = false;
	public boolean markerCctvOpened = false;
	public boolean markerNsrOpened = false;
	public boolean routeBottomMenuOpened = false;
	public boolean myWebViewOpened = false;
	public boolean myPopupWebViewOpened = false;
	public boolean showingWrongWay = false;

	//content	
	public LinearLayout dataEnquiryContainer;	
	
	public LinearLayout carparkDetailContainer;
	
	//for search
	public boolean isSearching;
	
	//for controller
	public LinearLayout markerSwapContainer;
	public AbsoluteLayout markerDetailContainerAbs;
	public LinearLayout markerAddBookmarkContainer;
	public LinearLayout markerOnstreetparkDetailContainer;
	public LinearLayout markerPnrDetailContainer;
	public LinearLayout markerSttDetailContainer;
	public LinearLayout markerCctvContainer;
	

	
	//route
	public FrameLayout routeInfoContainer;
	
	public WebView myWebView;
	public LinearLayout myWebViewContainer;
	
	//popup web view
	public LinearLayout myPopupWebViewContainer;
	public WebView myPopupWebView;
	LinearLayout mapviewContainerDummy;
	
	//for roadworks
	public boolean roadworkOpened;
	LinearLayout roadworkDetailContainer;
	public LinearLayout routeInfoSummaryTunnelSelectContainer;
	public boolean routeInfoSummaryTunnelOn;
	
	public boolean backAction() {
		if (roadworkOpened) {
			roadworkDetailContainer.setVisibility(View.GONE);
			roadworkOpened = false;
			updateTitleBar_roadworkinfo();
			
			switch (mapView.mode) {
			case 11:
				updateTitleBar_trafficinfo();
				break;
			case 1:
				updateTitleBar_p2p_result(getString(R.string.route_info_bottom_map_long));
				break;
			case 0:
				updateTitleBar_p2p();
				break;
			default:
				if (lastClickedBottomMenuItem == 3) {
					updateTitleBar_roadwork_category();
				} else {
					updateTitleBar_roadworkinfo();
				}
				break;
			}
		} else if (behindMenuOpened) {
			Common.writeConsole(TAG,"backAction = 1");
			behindMenuAniStarted = true;
			showBehindMenuAni(-1);
		} else if(carparkDetailOnOff && parkOdOpened){
			Common.writeConsole(TAG,"backAction = 2");
			parkOdOpened = false;
			parkOdContainer.setVisibility(View.GONE);
		} else if(carparkDetailOnOff && markerDetailAddBookmarkOpened) {
			Common.writeConsole(TAG,"backAction = 3");
			closeOdPanelAddBookmark();
		} else if(carparkDetailOnOff){
			Common.writeConsole(TAG,"backAction = 4");
			mapViewTitleBarTv.setText(mapViewTitleBarTv_lastValue);
			carparkDetailContainer.setVisibility(View.GONE);
			carparkDetailOnOff = false;
			switch (mapView.mode) {
			case 1:				
				updateTitleBar_p2p_result(getString(R.string.route_info_bottom_map_long));
				break;
			case 0:
				updateTitleBar_p2p();
				break;
			default:
				if (lastClickedBottomMenuItem == 1) {
					updateTitleBar_carpark_bookmark();
				} else if(lastClickedBottomMenuItem == 3){
					updateTitleBar_parkinginfo_category();
				} else{
					updateTitleBar_parkinginfo();
				}
				break;
			}
		} else if (dataEnquiryOnOff) {
			Common.writeConsole(TAG,"backAction = 5");
			dataEnquiryContainer.setVisibility(View.GONE);
			dataEnquiryOnOff = false;
		} else if (routeModeOn) {
			Common.writeConsole(TAG,"backAction = 6");
			routeModeAbs.setVisibility(View.GONE);
			routeModeOn = false;
		} else if (legendOn) {
			Common.writeConsole(TAG,"backAction = 7");
			legendContainerLinearLayout.setVisibility(View.GONE);
			legendOn = false;
		} else if (mapLayerOpened) {
			Common.writeConsole(TAG,"backAction = 8");
			mapLayerAbortAction();
			return true;
		} else if (markerDetailAddBookmarkOpened && markerPnrDeailOpened) {
			Common.writeConsole(TAG,"backAction = 9");
			markerAddBookmarkContainer.setVisibility(View.GONE);
			markerPnrDetailContainer.setVisibility(View.VISIBLE);
			markerPnrDeailOpened = false;
		} else if (markerDetailAddBookmarkOpened && markerSttDeailOpened) {
			Common.writeConsole(TAG,"backAction = 9");
			markerAddBookmarkContainer.setVisibility(View.GONE);
			markerSttDetailContainer.setVisibility(View.VISIBLE);
			markerSttDeailOpened = false;
		} else if(markerDetailAddBookmarkOpened && markerCctvOpened) {
			Common.writeConsole(TAG,"backAction = 10");
			markerAddBookmarkContainer.setVisibility(View.GONE);
			markerCctvContainer.setVisibility(View.VISIBLE);
			markerDetailAddBookmarkOpened = false;
		} else if(markerDetailAddBookmarkOpened && !markerDetailOpened){
			Common.writeConsole(TAG,"backAction = 11");
			closeOdPanelAddBookmark();
		} else if (mapView.mode == 0 || mapView.mode == 21 || mapView.mode == 31) {
			Common.writeConsole(TAG,"backAction = 12");
			if(mode0_search_back()){
				Common.writeConsole(TAG,"backAction = 13");
			} else if (markerOnstreetparkDeailOpened) {
				Common.writeConsole(TAG,"backAction = 14");
				markerOnstreetparkDeailOpened = false;
				markerSwapContainer.setVisibility(View.VISIBLE);
				markerAddBookmarkContainer.setVisibility(View.GONE);
				markerOnstreetparkDetailContainer.setVisibility(View.GONE);
				markerPnrDetailContainer.setVisibility(View.GONE);
				markerSttDetailContainer.setVisibility(View.GONE);
			} else if (markerPnrDeailOpened) {
				Common.writeConsole(TAG,"backAction = 15");
				markerPnrDeailOpened = false;
				markerSttDeailOpened = false;
				markerCctvOpened = false;
				markerDetailOpened = false;
				markerNsrOpened = false;
				markerSwapContainer.setVisibility(View.GONE);
				markerAddBookmarkContainer.setVisibility(View.GONE);
				markerPnrDetailContainer.setVisibility(View.GONE);
				markerSttDetailContainer.setVisibility(View.GONE);
				markerDetailContainerAbs.setVisibility(View.GONE);
				mapView.markerfocus = -1;
				mapviewContainerDummy.setVisibility(View.GONE);
			} else if (markerSttDeailOpened) {
				Common.writeConsole(TAG,"backAction = 15");
				markerPnrDeailOpened = false;
				markerSttDeailOpened = false;
				markerCctvOpened = false;
				markerDetailOpened = false;
				markerNsrOpened = false;
				markerSwapContainer.setVisibility(View.GONE);
				markerAddBookmarkContainer.setVisibility(View.GONE);
				markerPnrDetailContainer.setVisibility(View.GONE);
				markerSttDetailContainer.setVisibility(View.GONE);
				markerDetailContainerAbs.setVisibility(View.GONE);
				mapView.markerfocus = -1;
				mapviewContainerDummy.setVisibility(View.GONE);
			} else if (markerDetailAddBookmarkOpened) {
				Common.writeConsole(TAG,"backAction = 16");
				closeOdPanelAddBookmark();
			} else if (markerDetailOpened) {
				Common.writeConsole(TAG,"backAction = 17");
				markerCctvOpened = false;
				markerDetailOpened = false;
				markerNsrOpened = false;
				markerDetailContainerAbs.setVisibility(View.GONE);
				mapView.markerfocus = -1;
				mapviewContainerDummy.setVisibility(View.GONE);
			} else if (mapView.routeSearchBottomMode == -1) {
				Common.writeConsole(TAG,"backAction = 18");
				closeActivity();
			} else {
				Common.writeConsole(TAG,"backAction = 19");
				mode0_search_back2();
				mapView.routeSearchBottomMode = -1;
				mapView.routeSearchBottomModeSubLevel = -1;
				
				isSearching = false;
			}
		} else if (mapView.mode == 1
				|| mapView.mode == 11) {
			if (myPopupWebViewOpened) {
				myPopupWebViewContainer.setVisibility(View.GONE);
				myPopupWebViewOpened = false;
				myPopupWebView.clearView();
			} else if (myWebViewOpened) {
				myWebViewContainer.setVisibility(View.GONE);
				myWebViewOpened = false;
				myWebView.clearView();
			} else if(showingWrongWay){
				setWrongWayAnimation(1);
			} else if (routeBottomMenuOpened) {
				showRouteBottomMenuAnimation(false,1);
				routeBottomMenuOpened = false;
				routeInfoContainer.setVisibility(View.VISIBLE);
				updateTitleBar_p2p_result(getString(R.string.route_info_bottom_map_long));
			} else if (settingOpened) {
				settingBackClicked();
				headerOverlayOnOff(true);
			} else if (headerContentOpened) {
				routeResult_content_back();
				if (Main.isAccessEnabled ) {
					searchResultBack();
				}
			} else if(markerOnstreetparkDeailOpened) {
				markerOnstreetparkDeailOpened = false;
				markerSwapContainer.setVisibility(View.VISIBLE);
				markerOnstreetparkDetailContainer.setVisibility(View.GONE);
			} else if(markerDetailAddBookmarkOpened){
				closeOdPanelAddBookmark();
			} else if (markerPnrDeailOpened) {
				markerPnrDeailOpened = false;
				markerSttDeailOpened = false;
				markerCctvOpened = false;
				markerDetailOpened = false;
				markerNsrOpened = false;
				markerSwapContainer.setVisibility(View.GONE);
				markerAddBookmarkContainer.setVisibility(View.GONE);
				markerPnrDetailContainer.setVisibility(View.GONE);
				markerSttDetailContainer.setVisibility(View.GONE);
				markerDetailContainerAbs.setVisibility(View.GONE);
				mapView.markerfocus = -1;
				mapviewContainerDummy.setVisibility(View.GONE);
			} else if (markerDetailOpened) {
				markerDetailOpened = false;
				markerDetailContainerAbs.setVisibility(View.GONE);
				mapView.markerfocus = -1;
				mapviewContainerDummy.setVisibility(View.GONE);
			} else if(settingAddStoreRouteOpened){
				settingAddStoreRouteBackClicked();
			} else if(routeInfoSummaryTunnelOn){
				routeInfoSummaryTunnelOn = false;
				routeInfoSummaryTunnelSelectContainer.setVisibility(View.GONE);
			} else if (mapView.mode == 1) {
				searchResultBack();
			} else if (mapView.mode == 11) {
				finish();
			}
		}
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

			return backAction();

		}
		return false;
	}

}
