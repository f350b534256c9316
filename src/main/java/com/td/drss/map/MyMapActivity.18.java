package com.td.drss.map;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;

@TargetApi(16)
public class MyMapActivity extends Activity {
	public Button trafficDataNews, trafficDataWebcast;
	public ImageButton headerContentCctv;
	public Button bottomSearchLeftMenu_Manual_btn,
			mapLayerJourneyTimeButton, mapLayerOffStreetParkButton,
			mapLayerStreetParkButton, mapLayerSpeedMapButton,
			mapLayerCctvButton, mapLayerOilButton, mapLayerLpgButton,
			mapLayerPedButton, mapLayerNsrButton, mapLayerPnrButton,
			mapLayerSmpButton, mapLayerRoadworkButton, mapLayerConfirmButton,
			mapLayerAbortButton, odResetBtn, odSearchBtn,
			odSwapBtn, markerAddBookmarkConfirmBtn, markerAddBookmarkBackBtn, popUpListFilterTextBtn;
	Button bottomConfirmMenu_confirm, bottomConfirmMenu_cancel;
	public TextView bottomSearchLeftMenu_Manual_tv, bottomSearchLeftMenu_bookmark_tv,
			bottomSearchLeftMenu_gps_tv, bottomSearchLeftMenu_poi_tv;
	public ImageView bottomSearchLeftMenu_Manual_iv, bottomSearchLeftMenu_bookmark_iv,
			bottomSearchLeftMenu_gps_iv, bottomSearchLeftMenu_poi_iv;
	public TextView routeSearchBottomMenu_manualTv,
			routeSearchBottomMenu_bookmarkTv, routeSearchBottomMenu_gpsTv,
			routeSearchBottomMenu_poiTv, headerText, numTurningPoint,
			headerContentTitle, headerContentSummaryDist, routeInfoSummaryDist,
			routeInfoContentFromTv, routeInfoContentDirTv,
			routeInfoContentDistTv, routeInfoContentToTv,
			routeInfoContentToExtraTv, routeInfoContentFromHighwayTv,
			routeInfoContentToHighwayTv, routeInfoContentDist1Tv,
			behindMenuTitle, behindMenuSaveRouteTv, behindMenuRouteListTv,
			behindMenuTrafficNewsTv, behindMenuCctvTv, behindMenuSelectAltTv,
			behindMenuShortestTimeTv, behindMenuShortestPathTv,
			behindMenuLowestTollTv, behindMenuTun_tv, AddBookmarkTitle,
			markerOnstreetParkTv, markerDetailOTv, markerDetailDTv,
			markerDetailClearTv, markerDetailIncludeTv, markerDetailAvoidTv,
			markerDetailBookmarkTv, markerStreetviewTv,
			markerSwapContainerTitle, markerCctvName, markerCctvBookmarkTv,
			markerPnrDetailTitle, markerPnrDetailSpaceTitle,
			markerPnrDetailSpace, markerPnrDetailFeeTitle,
			markerPnrDetailFee, markerPnrEffective, markerPnrDisclaimer, 
			markerPnrOTv, markerPnrDTv, markerPnrDiversionTv, 
			markerPnrInterchangeTv, markerPnrBookmarkTv, markerPnrStreetviewTv, 
			markerDetailJourneyChtTv, markerDetailJourneyEhtTv, markerDetailJourneyWhtTv,
			mapLayerTrafficInfo, mapLayerRoadInfo;
	public FrameLayout headerOverlay;
	public LinearLayout legendContainerLinearLayout, leftMenuSearchContainer,
			leftMenuResultContainer, routeInfoContentContainer;
	public TextView popUpListTitle, popUpListNoResult;
	public ScrollView mapLayerScrollView;
	Handler handler = new Handler();

	@TargetApi(16)
	public void leftSearchMenuOnOff (boolean onOff){
		if (android.os.Build.VERSION.SDK_INT >= 16) {
			if(!onOff){
				Common.disableEnableControls(false, leftMenuSearchContainer);
				leftMenuSearchContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				leftMenuSearchContainer.setEnabled(false);
			}else{
				Common.disableEnableControls(true, leftMenuSearchContainer);
				bottomSearchLeftMenu_Manual_btn.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				bottomSearchLeftMenu_Manual_btn.setEnabled(false);

				bottomSearchLeftMenu_Manual_iv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				bottomSearchLeftMenu_bookmark_iv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				bottomSearchLeftMenu_gps_iv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				bottomSearchLeftMenu_poi_iv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

				bottomSearchLeftMenu_Manual_tv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				bottomSearchLeftMenu_bookmark_tv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				bottomSearchLeftMenu_gps_tv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);				
				bottomSearchLeftMenu_poi_tv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

				leftMenuSearchContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
				leftMenuSearchContainer.setEnabled(true);
			}
		}		
	}
	
	@TargetApi(16)
	public void leftSearchResultOnOff (boolean onOff){
		if (android.os.Build.VERSION.SDK_INT >= 16) {
			if(!onOff){
				Common.disableEnableControls(false, leftMenuResultContainer);
				Common.disableEnableControls(false, routeInfoContentContainer);
				leftMenuResultContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				leftMenuResultContainer.setEnabled(false);
			}else{
				Common.disableEnableControls(true, leftMenuResultContainer);
				Common.disableEnableControls(true, routeInfoContentContainer);
				headerContentCctv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				leftMenuResultContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
				leftMenuResultContainer.setEnabled(true);
			}
		}		
	}
	
	@TargetApi(16)
	public void headerOverlayOnOff (boolean onOff){
		if (android.os.Build.VERSION.SDK_INT >= 16) {
			if(!onOff){
				Common.disableEnableControls(false, headerOverlay);
			}else{
				Common.disableEnableControls(true, headerOverlay);
				headerContentCctv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			}
		}
	}
	
	@Override
	public boolean dispatchPopulateAccessibilityEvent (AccessibilityEvent event){
		return true;
	}

	public void updateFont() {
		trafficDataWebcast.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				(float) (Main.fontSizeScale * 16));
		
		if(Main.isAccessEnabled){
			trafficDataWebcast.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			trafficDataWebcast.setEnabled(false);
		}
		
		trafficDataNews.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				(float) (Main.fontSizeScale * 16));

		routeSearchBottomMenu_manualTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				(int) (12 * Main.fontSizeScale * 0.9));

		routeSearchBottomMenu_bookmarkTv.setTextSize(
				TypedValue.COMPLEX_UNIT_SP,
				(int) (12 * Main.fontSizeScale * 0.9));

		routeSearchBottomMenu_gpsTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				(int) (12 * Main.fontSizeScale * 0.9));

		routeSearchBottomMenu_poiTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				(int) (12 * Main.fontSizeScale * 0.9));

		bottomSearchLeftMenu_Manual_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				(float) (20 * Main.fontSizeScale));

		bottomSearchLeftMenu_bookmark_tv.setTextSize(
				TypedValue.COMPLEX_UNIT_SP, (float) (20 * Main.fontSizeScale));

		bottomSearchLeftMenu_gps_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				(float) (20 * Main.fontSizeScale));

		bottomSearchLeftMenu_poi_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				(float) (20 * Main.fontSizeScale));

		bottomConfirmMenu_confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				(float) (16 * Main.fontSizeScale));

		bottomConfirmMenu_cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				(float) (16 * Main.fontSizeScale));

		ViewGroup.LayoutParams lParam = new LinearLayout.LayoutParams(
				(int) (80 * Main.screenAdjust * Main.fontSizeScale),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		bottomConfirmMenu_confirm.setLayoutParams(lParam);
		bottomConfirmMenu_cancel.setLayoutParams(lParam);

		TextView mymapview_legend_offStreetParkTv = (TextView) legendContainerLinearLayout
				.findViewById(R.id.mymapview_legend_offStreetPark);
		TextView mymapview_legend_offStreetParkTv_in = (TextView) legendContainerLinearLayout
				.findViewById(R.id.mymapview_legend_offStreetPark_in);
		TextView mymapview_legend_offStreetParkTv_out = (TextView) legendContainerLinearLayout
				.findViewById(R.id.mymapview_legend_offStreetPark_out);
		TextView mymapview_legend_offStreetParkTv_inout = (TextView) legendContainerLinearLayout
				.findViewById(R.id.mymapview_legend_offStreetPark_inout);
		TextView mymapview_legend_petolTv = (TextView) legendContainerLinearLayout
				.findViewById(R.id.mymapview_legend_petol);
		TextView mymapview_legend_lpgTv = (TextView) legendContainerLinearLayout
				.findViewById(R.id.mymapview_legend_lpg);
		TextView mymapview_legend_journeyTv = (TextView) legendContainerLinearLayout
				.findViewById(R.id.mymapview_legend_journey_tv);
		TextView mymapview_legend_smpTv = (TextView) legendContainerLinearLayout
				.findViewById(R.id.mymapview_legend_smp_tv);
		TextView mymapview_legend_pnrTv = (TextView) legendContainerLinearLayout
				.findViewById(R.id.mymapview_legend_pnr);
		TextView mymapview_legend_cctvTv = (TextView) legendContainerLinearLayout
				.findViewById(R.id.mymapview_legend_cctv);
		TextView mymapview_legend_route_numTv = (TextView) legendContainerLinearLayout
				.findViewById(R.id.mymapview_legend_route_num);
		TextView mymapview_legend_no_stopingTv = (TextView) legendContainerLinearLayout
				.findViewById(R.id.mymapview_legend_no_stoping);
		TextView mymapview_legend_nsr_timezone_1Tv = (TextView) legendContainerLinearLayout
				.findViewById(R.id.mymapview_legend_nsr_timezone_1);
		TextView mymapview_legend_nsr_timezone_2Tv = (TextView) legendContainerLinearLayout
				.findViewById(R.id.mymapview_legend_nsr_timezone_2);
		TextView mymapview_legend_nsr_timezone_3Tv = (TextView) legendContainerLinearLayout
				.findViewById(R.id.mymapview_legend_nsr_timezone_3);
		TextView mymapview_legend_nsr_timezone_4Tv = (TextView) legendContainerLinearLayout
				.findViewById(R.id.mymapview_legend_nsr_timezone_4);
		TextView mymapview_legend_nsr_timezone_5Tv = (TextView) legendContainerLinearLayout
				.findViewById(R.id.mymapview_legend_nsr_timezone_5);
		mymapview_legend_offStreetParkTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (16 * Main.fontSizeScale));
		mymapview_legend_offStreetParkTv_in.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (16 * Main.fontSizeScale));
		mymapview_legend_offStreetParkTv_out.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (16 * Main.fontSizeScale));
		mymapview_legend_offStreetParkTv_inout.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (16 * Main.fontSizeScale));
		mymapview_legend_petolTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (16 * Main.fontSizeScale));
		mymapview_legend_lpgTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (16 * Main.fontSizeScale));
		mymapview_legend_journeyTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (16 * Main.fontSizeScale));
		mymapview_legend_smpTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (16 * Main.fontSizeScale));
		mymapview_legend_pnrTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (16 * Main.fontSizeScale));
		mymapview_legend_cctvTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (16 * Main.fontSizeScale));
		mymapview_legend_route_numTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (16 * Main.fontSizeScale));
		mymapview_legend_no_stopingTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (16 * Main.fontSizeScale));
		mymapview_legend_nsr_timezone_1Tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (12 * Main.fontSizeScale));
		mymapview_legend_nsr_timezone_2Tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (12 * Main.fontSizeScale));
		mymapview_legend_nsr_timezone_3Tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (12 * Main.fontSizeScale));
		mymapview_legend_nsr_timezone_4Tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (12 * Main.fontSizeScale));
		mymapview_legend_nsr_timezone_5Tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (12 * Main.fontSizeScale));
		
		mapLayerJourneyTimeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (20 * Main.fontSizeScale));
		mapLayerOffStreetParkButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (20 * Main.fontSizeScale));
		mapLayerStreetParkButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (20 * Main.fontSizeScale));
		mapLayerSpeedMapButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (20 * Main.fontSizeScale));
		mapLayerCctvButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (20 * Main.fontSizeScale));
		mapLayerOilButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (20 * Main.fontSizeScale));
		mapLayerLpgButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (20 * Main.fontSizeScale));
		mapLayerPedButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (20 * Main.fontSizeScale));
		mapLayerNsrButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (20 * Main.fontSizeScale));
		mapLayerPnrButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (20 * Main.fontSizeScale));
		mapLayerSmpButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (20 * Main.fontSizeScale));
		mapLayerRoadworkButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (20 * Main.fontSizeScale));
		
		mapLayerTrafficInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (20 * Main.fontSizeScale));
		mapLayerRoadInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (20 * Main.fontSizeScale));
		
		mapLayerConfirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (20 * Main.fontSizeScale));
		mapLayerAbortButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (20 * Main.fontSizeScale));

		headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (14 * Main.fontSizeScale));
		
		popUpListTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (24 * Main.fontSizeScale));
		
		popUpListFilterTextBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (16 * Main.fontSizeScale));
		
		popUpListNoResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (14 * Main.fontSizeScale));
		
		headerContentTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (22 * Main.fontSizeScale));
		
		numTurningPoint.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (20 * Main.fontSizeScale));
		
		headerContentSummaryDist.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (14 * Main.fontSizeScale));

		markerDetailJourneyChtTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (14 * Main.fontSizeScale));
		markerDetailJourneyEhtTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (14 * Main.fontSizeScale));
		markerDetailJourneyWhtTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (14 * Main.fontSizeScale));
		
		markerAddBookmarkConfirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (16 * Main.fontSizeScale));
		markerAddBookmarkBackBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (16 * Main.fontSizeScale));
		
		AddBookmarkTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (20 * Main.fontSizeScale));

		
		routeInfoSummaryDist.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (14 * Main.fontSizeScale));
		
		routeInfoContentFromTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (18 * Main.fontSizeScale));
		
		routeInfoContentDirTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (18 * Main.fontSizeScale));
		
		routeInfoContentDistTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (18 * Main.fontSizeScale));
		
		routeInfoContentToTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (18 * Main.fontSizeScale));
		
		routeInfoContentToExtraTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (18 * Main.fontSizeScale));
		
		routeInfoContentFromHighwayTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (10 * Main.fontSizeScale));
		
		routeInfoContentToHighwayTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (10 * Main.fontSizeScale));
		
		routeInfoContentDist1Tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (14 * Main.fontSizeScale));
		
		behindMenuTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (22 * Main.fontSizeScale));
		
		behindMenuSaveRouteTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (18 * Main.fontSizeScale));
		
		behindMenuRouteListTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (18 * Main.fontSizeScale));
		
		behindMenuTrafficNewsTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (18 * Main.fontSizeScale));
		
		behindMenuCctvTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (18 * Main.fontSizeScale));
		
		behindMenuSelectAltTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (22 * Main.fontSizeScale));
		
		behindMenuShortestTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (18 * Main.fontSizeScale));

		behindMenuShortestPathTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (18 * Main.fontSizeScale));
		
		behindMenuLowestTollTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (18 * Main.fontSizeScale));		

		behindMenuTun_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (18 * Main.fontSizeScale));		
		
		markerOnstreetParkTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (12 * Main.fontSizeScale));
		
		markerDetailOTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (12 * Main.fontSizeScale));
		
		markerDetailDTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (12 * Main.fontSizeScale));
		
		markerDetailClearTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (12 * Main.fontSizeScale));
		
		markerDetailIncludeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (12 * Main.fontSizeScale));
		
		markerDetailAvoidTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (12 * Main.fontSizeScale));
		
		markerDetailBookmarkTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (12 * Main.fontSizeScale));
		
		markerStreetviewTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (12 * Main.fontSizeScale));
		
		markerSwapContainerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (20 * Main.fontSizeScale));
		
		markerCctvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (20 * Main.fontSizeScale));
		
		markerCctvBookmarkTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (20 * Main.fontSizeScale));
		
		markerPnrDetailTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (28 * Main.fontSizeScale));
		
		markerPnrDetailSpaceTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (14 * Main.fontSizeScale));
		
		markerPnrDetailSpace.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (14 * Main.fontSizeScale));
		
		markerPnrDetailFeeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (14 * Main.fontSizeScale));
		
		markerPnrDetailFee.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (14 * Main.fontSizeScale));

		markerPnrEffective.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (12 * Main.fontSizeScale));

		markerPnrDisclaimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (12 * Main.fontSizeScale));
		
		markerPnrOTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (12 * Main.fontSizeScale));
		
		markerPnrDTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (12 * Main.fontSizeScale));
		
		markerPnrDiversionTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (12 * Main.fontSizeScale));
		
		markerPnrInterchangeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (12 * Main.fontSizeScale));
		
		markerPnrBookmarkTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (12 * Main.fontSizeScale));
		
		markerPnrStreetviewTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (12 * Main.fontSizeScale));		
		/*
		 * call this method to retrigger all layout setup procedure in ScrollView
		 * So everything displays/works properly
		 */
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mapLayerScrollView.computeScroll();
				mapLayerScrollView.invalidate();
				mapLayerScrollView.requestLayout();
			}
		}, 50);

		odResetBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				(float) (16 * Main.fontSizeScale));

		odSearchBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				(float) (16 * Main.fontSizeScale));

		odSwapBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				(float) (16 * Main.fontSizeScale));

		LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(
				(int) (80 * Main.screenAdjust * Main.fontSizeScale),
				(int) (40 * Main.screenAdjust * Main.fontSizeScale));
		odResetBtn.setLayoutParams(linLayoutParam);
		odSearchBtn.setLayoutParams(linLayoutParam);
		odSwapBtn.setLayoutParams(linLayoutParam);
	}
}
