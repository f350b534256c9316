package com.td.drss.map;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.ColorMatrixColorFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.MyWebView;
import com.td.drss.dao.Carpark;
import com.td.drss.dao.Roadwork;
import com.td.drss.listadapter.AutoCompleteAdapter;
import com.td.drss.listadapter.DataEnquiryCarparkListAdapter;
import com.td.drss.listadapter.DataEnquiryRoadworkListAdapter;
import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MyMapActivity extends Activity 
{
    static final String TAG = MyMapActivity.class.getSimpleName();
    // Colour matrix that lowers the alpha of a pressed button's background
    private static final float[] BUTTON_PRESSED = new float[] {
	        1.0f, 0  , 0  , 0, 0,
	        0, 1.0f, 0  , 0, 0,
	        0, 0  , 1.0f, 0, 0,
	        0, 0  , 0  , 1.0f, -150f
	};
    private static final float[] BUTTON_RELEASED = new float[] {
	        1.0f, 0  , 0  , 0, 0,
	        0, 1.0f, 0  , 0, 0,
	        0, 0  , 1.0f, 0, 0,
	        0, 0  , 0  , 1.0f, 0
	};
    
    private static final OnTouchListener touchListener = new OnTouchListener() 
    {
	    @Override
	    public boolean onTouch(View v, MotionEvent event) 
	    {
	        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		    	v.getBackground().setColorFilter(new ColorMatrixColorFilter(BUTTON_PRESSED));
		        v.setBackgroundDrawable(v.getBackground());
	        } else if (event.getAction() == MotionEvent.ACTION_UP) {
		    	v.getBackground().setColorFilter(new ColorMatrixColorFilter(BUTTON_RELEASED));
		        v.setBackgroundDrawable(v.getBackground());
	        }
	        return false;
	    }
    };
    
    private static final OnTouchListener touchListenerEnlargeOnly = new OnTouchListener() 
    {
	    @Override
	    public boolean onTouch(View v, MotionEvent event) 
	    {
	    	Common.writeConsole(TAG, "touchListenerEnlargeOnly " + event.getAction());
	    	
	        if (event.getAction() == MotionEvent.ACTION_DOWN) 
	        {
	        	Common.writeConsole(TAG, "touchListenerEnlargeOnly ACTION_DOWN");
	        	
	        	ScaleAnimation myAnimation_Scale = new ScaleAnimation(1f,1.2f,1f,1.2f,Animation.RELATIVE_TO_SELF,.5f,Animation.RELATIVE_TO_SELF,.5f);
			    myAnimation_Scale.setDuration(20);
			    myAnimation_Scale.setFillAfter(true);
			    
			    v.startAnimation(myAnimation_Scale);
	        } 
	        else if (event.getAction() == MotionEvent.ACTION_UP) 
	        {
	        	Common.writeConsole(TAG, "touchListenerEnlargeOnly ACTION_UP");
	        	
	        	ScaleAnimation myAnimation_Scale = new ScaleAnimation(1.2f,1f,1.2f,1f,Animation.RELATIVE_TO_SELF,.5f,Animation.RELATIVE_TO_SELF,.5f);
			    myAnimation_Scale.setDuration(20);
			    myAnimation_Scale.setFillBefore(true);
			    v.startAnimation(myAnimation_Scale);
	        }
	        return false;
	    }
    };
    public MyMapView mapView;
    
    LinearLayout mapviewContainerDummy;
    
    private Sensor mSensor;
    private SensorManager mSensorManager;
    
    public LinearLayout mapLayerContainerAbs;
    public LinearLayout mapLayerContainer;
    public LinearLayout mapLayerContentContainer;
    public ScrollView mapLayerScrollView;
    public TextView mapLayerTrafficInfo;
    public FrameLayout mapLayerCctvContainer;
    public FrameLayout mapLayerOffStreetParkContainer;
    public FrameLayout mapLayerStreetParkContainer;
    public FrameLayout mapLayerOilContainer;
    public FrameLayout mapLayerLpgContainer;
    public FrameLayout mapLayerPnrContainer;
    public FrameLayout mapLayerNsrContainer;
    public FrameLayout mapLayerSmpContainer;
    public FrameLayout mapLayerSpeedMapContainer;
    public FrameLayout mapLayerRoadworkContainer;
    public Button mapLayerCctvButton;
    public ImageView mapLayerCctvTick;
    public Button mapLayerOffStreetParkButton;
    public ImageView mapLayerOffStreetParkTick;
    public Button mapLayerStreetParkButton;
    public ImageView mapLayerStreetParkTick;
    public Button mapLayerStreetParkCarVanButton;
    public FrameLayout mapLayerStreetParkCarVanContainer;
    public ImageView mapLayerStreetParkCarVanTick;
    public Button mapLayerStreetParkDisableButton;
    public FrameLayout mapLayerStreetParkDisableContainer;
    public ImageView mapLayerStreetParkDisableTick;
    public Button mapLayerStreetParkGoodsVehicleButton;
    public FrameLayout mapLayerStreetParkGoodsVehicleContainer;
    public ImageView mapLayerStreetParkGoodsVehicleTick;
    public Button mapLayerStreetParkMotorCyclesButton;
    public FrameLayout mapLayerStreetParkMotorCyclesContainer;
    public ImageView mapLayerStreetParkMotorCyclesTick;
    
    public FrameLayout mapLayerJourneyContainer;
    public LinearLayout behindMenuTunnelContainer;
    public LinearLayout behindMenuShortestDistContainer;
    public LinearLayout behindMenuShortestTimeContainer;
    public FrameLayout behindMenuCctvContainer;
    public FrameLayout behindMenuTrafficNewsContainer;
    public FrameLayout behindMenuRouteListContainer;
    public FrameLayout behindMenuSaveRouteContainer;
    public LinearLayout behindMenuLowestTollContainer;
    
    public TextView behindMenuTitle;
    public TextView behindMenuSelectAltTv;
    public Button behindMenuCctvBtn;
    public ImageView behindMenuCctvImg;
    public TextView behindMenuCctvTv;
    public Button behindMenuLowestTollBtn;
    public ImageView behindMenuLowestTollTick;
    public TextView behindMenuLowestTollTv;
    public Button behindMenuRouteListBtn;
    public ImageView behindMenuRouteListImg;
    public TextView behindMenuRouteListTv;
    public Button behindMenuSaveRouteBtn;
    public ImageView behindMenuSaveRouteImg;
    public TextView behindMenuSaveRouteTv;
    public Button behindMenuShortestPathBtn;
    public ImageView behindMenuShortestPathTick;
    public TextView behindMenuShortestPathTv;
    public Button behindMenuShortestTimeBtn;
    public ImageView behindMenuShortestTimeTick;
    public TextView behindMenuShortestTimeTv;
    public Button behindMenuTrafficNewsBtn;
    public ImageView behindMenuTrafficNewsImg;
    public TextView behindMenuTrafficNewsTv;
    public TextView behindMenuTun_tv;
    public ImageButton behindMenuTuncBtn;
    public ImageView behindMenuTuncTick;
    public ImageButton behindMenuTuneBtn;
    public ImageView behindMenuTuneTick;
    public ImageButton behindMenuTunwBtn;
    public ImageView behindMenuTunwTick;
    
    public Button mapLayerOilButton;
    public ImageView mapLayerOilTick;
    public Button mapLayerLpgButton;
    public ImageView mapLayerLpgTick;
    public Button mapLayerPnrButton;
    public ImageView mapLayerPnrTick;
    public Button mapLayerNsrButton;
    public ImageView mapLayerNsrTick;
    public Button mapLayerSmpButton;
    public ImageView mapLayerSmpTick;
    public Button mapLayerSpeedMapButton;
    public ImageView mapLayerSpeedMapTick;
    public Button mapLayerRoadworkButton;
    public ImageView mapLayerRoadworkTick;
    public LinearLayout mapLayerJourneyTime;
    public LinearLayout mapLayerRoadInfoContainer;
    public TextView mapLayerRoadInfo;
    public Button mapLayerAbortButton;
    public Button mapLayerConfirmButton;
    
    public Button mapLayerPedButton;
    
    public LinearLayout mapLayerJourneyTimeContainerAbs;
    public Button mapLayerJourneyTimeButton;
    public ImageView mapLayerJourneyTimeTick;
    public TextView mapLayerJourneyTimeTitle;
    public TextView mapLayerJourneyCHT;
    public TextView mapLayerJourneyCHT_time;
    public TextView mapLayerJourneyEHC;
    public TextView mapLayerJourneyEHC_time;
    public TextView mapLayerJourneyWHC;
    public TextView mapLayerJourneyWHC_time;
    
    public LinearLayout mapViewTitleBar;
    public TextView mapViewTitleBarTv;
    public ImageButton mapViewTitleBarBack;
    public ImageButton mapViewTitleBarShowLoc;
    public ImageView mapViewTitleBarShowLocPlaceholder;
    public ImageButton mapViewTitleBarBookmark;
    public ImageButton mapViewTitleBarRefresh;
    public FrameLayout leftMenuContainerWithTdBackground;
    public FrameLayout leftMenuContainer;
    public LinearLayout leftMenuResultContainer;
    public LinearLayout leftMenuSearchContainer;
    public LinearLayout leftMenuDummy;
    public LinearLayout myMapViewLeftSearch;
	
    public LinearLayout bottomConfirmMenu_confirmContainer;
	Button bottomConfirmMenu_confirm;
	Button bottomConfirmMenu_cancel;
	public ImageButton bottomSearchMenu_PoiIv;
	public ImageButton bottomSearchMenu_BookmarkIv;
	public ImageButton bottomSearchMenu_GpsIv;
	public ImageButton bottomSearchMenu_ManualIv;
	
	public LinearLayout bottomSearchMenu_manualContainer;
	public String[] autoCompleteResult_o;
	public String[] autoCompleteResult_d;
	public String[] autoCompleteResult;
	public String[][] autoCompleteFullResult_o;
	public String[][] autoCompleteFullResult_d;
	AutoCompleteAdapter autoCompleteSearchBoxadapter_o;
	AutoCompleteAdapter autoCompleteSearchBoxadapter_d;
	AutoCompleteAdapter autoCompleteSearchBoxadapter;
	public LinearLayout bottomSearchMenu_poiContainer;
	public LinearLayout bottomSearchMenu_bookmarkContainer;
	public LinearLayout bottomSearchMenu_gpsContainer;
	public Button bottomSearchLeftMenu_poi_btn;
	public ImageView bottomSearchLeftMenu_poi_iv;
	public TextView bottomSearchLeftMenu_poi_tv;
	public Button bottomSearchLeftMenu_bookmark_btn;
	public ImageView bottomSearchLeftMenu_bookmark_iv;
	public TextView bottomSearchLeftMenu_bookmark_tv;
	public Button bottomSearchLeftMenu_gps_btn;
	public ImageView bottomSearchLeftMenu_gps_iv;
	public TextView bottomSearchLeftMenu_gps_tv;
	public Button bottomSearchLeftMenu_Manual_btn;
	public ImageView bottomSearchLeftMenu_Manual_iv;
	public TextView bottomSearchLeftMenu_Manual_tv;
	public TextView leftMenu_search_start_tv;
	public TextView leftMenu_search_end_tv;
	
	public LinearLayout frontLayerContainer;
	public LinearLayout behindLayerContainer;
	
	public ImageButton markerDetailBackBtn;
	public LinearLayout markerDetailContainer;
	public LinearLayout markerDetailDContainer;
	public TextView markerDetailDTv;
	public LinearLayout markerDetailOContainer;
	public TextView markerDetailOTv;
	public TextView markerDetailIncludeTv;
	public AbsoluteLayout markerDetailContainerAbs;
	
	public LinearLayout legendContainerLinearLayout;
	public LinearLayout legendContainer;
	public LinearLayout legendCarparkInfoContainer;
	public LinearLayout legendSmp;
	public LinearLayout legendJti;
	public LinearLayout legendRoadwork;
	public LinearLayout legendGroup1;
	public LinearLayout legendGroup2;
	public ProgressBar dataEnquiryKeywordEtProgressBar;
	public LinearLayout markerBookmarkContainer;
	public LinearLayout markerCarparkContainer;
	public LinearLayout markerJourneyContainer;
	public LinearLayout markerNsrContainer;
	public LinearLayout markerCctvContainer;
	public LinearLayout markerJourneyChtContainer;
	public LinearLayout markerJourneyEhtContainer;
	public LinearLayout markerJourneyWhtContainer;
	public LinearLayout markerInfoContainer;
	public TextView markerInfoTitle;
	public LinearLayout markerRouteMenuClearContainer;
	public LinearLayout markerRouteMenuIncludeContainer;
	public LinearLayout markerRouteMenuAvoidContainer;
	public LinearLayout markerSwapContainer;
	public LinearLayout markerStreetViewContainer;
	public LinearLayout markerCctvBookmarkContainer;
	public ImageView markerCctvImage;
	public TextView markerCctvName;
	public LinearLayout markerSttStreetContainer;
	public LinearLayout markerSttBookmarkContainer;
	public LinearLayout markerSttViewDetailContainer;
	public TextView markerSttViewDetailTv;
	public LinearLayout myWebviewTitleBar;
	public LinearLayout myWebViewHeader_a;
	public ImageButton carparkDetailTitleBarBookmark;
	private DrssServiceReceiver drssServiceReceiver;
	public LinearLayout headerContentContainer;
	public LinearLayout headerContentTitleBar;
	public LinearLayout headerContentSummaryContainer;
	public TextView headerContentSummaryDist;
	public LinearLayout headerRouteInfoContainer;
	public ImageButton headerContentTitleBarBookmark;
	public TextView headerRouteInfoRoad;
	public ImageView headerRouteInfoDir;
	public TextView headerRouteInfoDistToTurningPt;
	public LinearLayout headerContentNavContainer;
	public ListView headerContentList;
	public ListView headerContentListStta;
	public TextView headerText;
	public FrameLayout headerTextContainer;
	public LinearLayout headerContentNoResult;
	public TextView headerContentNoResultTv;
	public TextView carparkDetail_vacancy_number;
	public TextView carparkDetail_vacancy_number_title;
	public LinearLayout carparkDetailLastupdateContainer;
	public TextView carparkDetailLastupdate_at;
	public TextView carparkDetailLastupdate_time;
	public LinearLayout dataEnquiryTitleBar;
	public LinearLayout dataEnquiryListSortingContainer;
	public LinearLayout dataEnquiryListSortingType;
	public LinearLayout dataEnquiryListSortingDist;
	public LinearLayout dataEnquiryListSortingAddress;
	public ImageView dataEnquiryKeywordImg;
	public FrameLayout dataEnquiryKeywordParkingImgContainer;
	public FrameLayout dataEnquiryKeywordOdImgContainer;
	public LinearLayout dataEnquiryContainer;
	public LinearLayout dataEnquiryKeywordContainer;
	public LinearLayout dataEnquiryListContainer;
	public EditText dataEnquiryKeywordEt;
	public DataEnquiryCarparkListAdapter dataEnquiryCarparkListAdapter;
	DataEnquiryRoadworkListAdapter dataEnquiryRoadworktAdapter;
	public ListView dataEnquiryListListView;
	public LinearLayout dataEnquiryListListViewContainer;
	public TextView dataEnquiryListListViewNoResult;
	public TextView dataEnquiryListTitle;
	public LinearLayout dataEnquiryKeywordListViewContainer;
	public TextView dataEnquiryKeywordListViewNoResult;
	
	public ListView dataEnquiryKeywordListView;
	
	public String[][] dataEnquiryKeywordResult;
	public EditText leftMenu_search_start;
	public EditText leftMenu_search_end;
	
	public LinearLayout myWebViewContainer;
	public Button cheapestToll;
	public ImageView cheapestTollTick;
	public ImageButton headerContentBack;
	public FrameLayout headerOverlay;
	public TextView headerContentTitleBarTv;
	public ImageButton headerContentTitleBarBack;
	public ImageButton headerContentTlight;
	public ImageButton headerContentCctv;
	public TextToSpeech myTTS;
	public ImageButton headerContentTurnList;
	public LinearLayout headerContentTitleContainer;
	public ImageButton headerContentTitleRefresh;
	public TextView headerContentTitle;
	public LinearLayout carparkDetailContainer;
	public LinearLayout carparkDetailVacancyContainer;
	public TextView carparkDetail_fromhereTv;
	public ImageView carparkDetail_fromhereImg;
	public LinearLayout carparkDetail_fromhereContainer;
	public TextView carparkDetail_tohereTv;
	public ImageView carparkDetail_tohereImg;
	public LinearLayout carparkDetail_tohereContainer;
	public LinearLayout carparkDetailTitleBar;
	public ImageButton carparkDetailTitleBarBack;
	public ImageButton carparkDetailTitleBarShowLoc;
	public TextView carparkDetailTitleBarTv;
	public ImageButton carparkDetail_vacancy_refresh;
	public WebView carparkDetail_webview;
	public TextView headerRouteInfoDistToGo;
	public TextView headerRouteInfoSpeed;
	public TextView headerRouteInfoSpeedLimit;
	public ListView headerContentListCctv;
	public TextView dataEnquiryKeywordText;
	public EditText AddBookmarkEditText;
	public TextView	AddBookmarkTitle;
	public LinearLayout markerAddBookmarkContainer;
	public Button markerPnrDetailEtransport;
	public LinearLayout markerPnrDetailContainer;
	public WebView markerPnrDetailWebview;
	public LinearLayout markerPnrBookmarkContainer;
	public TextView markerPnrBookmarkTv;
	public LinearLayout markerSttDetailClickableBg;
	public ImageButton markerCctvBackBtn;
	public Button markerAddBookmarkBackBtn;
	public ImageButton markerPnrBackBtn;
	public ArrayList<String> missingCctvImageList;
	public ArrayList<String> missingCctvImageDownloadingList;
	public TextView markerDetailJourneyChtTv;
	public TextView markerDetailJourneyEhtTv;
	public TextView markerDetailJourneyWhtTv;
	public TextView markerDetailBookmarkTv;
	public TextView markerDetailCarparkTv;
	public TextView markerStreetviewTv;
	public TextView markerSttStreetviewTv;
	public LinearLayout markerPnrStreetContainer;
	public TextView markerPnrStreetviewTv;
	public Button markerAddBookmarkConfirmBtn;
	public TextView markerPnrDetailTitle;
	public LinearLayout markerPnrDContainer;
	public LinearLayout markerPnrOContainer;
	public TextView markerPnrDTv;
	public TextView markerPnrOTv;
	public TextView markerSttBookmarkTv;
	public AbsoluteLayout markerInfoAbs;
	public ImageButton markerInfoDetailBtn;
	public LinearLayout markerPnrDiversionContainer;
	public TextView markerPnrDiversionTv;
	public TextView markerDetailClearTv;
	public TextView markerDetailAvoidTv;
	public LinearLayout markerSttDetailContainer;
	public TextView markerSttDetailNameTv;
	public TextView markerCctvBookmarkTv;
	public TextView markerSttDetailTitle;
	public TextView markerPnrDetailSpace;
	public TextView markerPnrDisclaimer;
	public LinearLayout markerPnrInterchangeContainer;
	public TextView markerPnrInterchangeTv;
	public TextView markerPnrDetailFee;
	public TextView markerSwapContainerTitle;
	public TextView markerPnrEffective;
	public ImageButton markerOnstreetparkkBackBtn;
	public TextView markerOnstreetParkTv;
	public TextView myWebviewTitleBarTv;
	public ImageButton myWebviewTitleBarBack;
	public ImageButton myWebviewTitleBarBookmark;
	public WebView myWebView;
	public ImageView mapLayerPedTick;
	public String mapViewTitleBarTv_lastValue;
	public TextView markerPnrDetailFeeTitle;
	public TextView markerPnrDetailSpaceTitle;
	public MyWebView markerSttDetailWebview;
	public LinearLayout markerSttDetailVacancyContainer;
	public LinearLayout markerOnstreetParkContainer;
	public LinearLayout markerOnstreetparkDetailContainer;
	public TextView markerOnstreetparkDetailTitle;
	public WebView markerOnstreetparkDetailWebview;
	public LinearLayout dataEnquiryListRoadworkSortingContainer;
	public LinearLayout dataEnquiryListRoadworkSortingType;
	public ImageView dataEnquiryListRoadworkSortingTypeImg;
	public LinearLayout dataEnquiryListRoadworkSortingDist;
	public TextView dataEnquiryListRoadworkSortingDistTv;
	public ImageView dataEnquiryListRoadworkSortingDistImg;
	public LinearLayout dataEnquiryListRoadworkSortingBound;
	public ImageView dataEnquiryListRoadworkSortingBoundImg;
	public LinearLayout dataEnquiryListRoadworkSortingLocation;
	public ImageView dataEnquiryListRoadworkSortingLocationImg;
	public ImageView dataEnquiryListSortingTypeImg;
	public ImageView dataEnquiryListSortingDistImg;
	public TextView dataEnquiryListSortingDistTv;
	public ImageView dataEnquiryListSortingAddressImg;
	public ImageButton dataEnquiryTitleBarBack;
	public ImageButton dataEnquiryTitleBarBookmark;
	public ImageButton dataEnquiryTitleBarRefresh;
	public TextView dataEnquiryTitleBarTv;
	public String districtStr;
	public String[][] districtList;
	public int behindLayerWidth;
	public WebView myPopupWebView;
	public LinearLayout myPopupWebViewContainer;
	public LinearLayout myPopupWebViewBorder;
	public Carpark currentCarpark;
	public Roadwork currentRoadwork;
}
