package com.td.drss.map;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.td.drss.Common;
import com.td.drss.HttpAsync;
import com.td.drss.HttpAsync2;
import com.td.drss.HttpAsync2.HttpResponseHandler;
import com.td.drss.Main;
import com.td.drss.MyWebView;
import com.td.drss.R;
import com.td.drss.ShowDialog;
import com.td.drss.dao.Carpark;
import com.td.drss.dao.Cctv;
import com.td.drss.dao.LocationBookmark;
import com.td.drss.dao.Nsr;
import com.td.drss.dao.OilStation;
import com.td.drss.dao.OnStreetPark;
import com.td.drss.dao.ParkAndRide;
import com.td.drss.dao.RequestData;
import com.td.drss.dao.Roadwork;
import com.td.drss.dao.RouteRoadWork;
import com.td.drss.dao.Smp;
import com.td.drss.dao.SnapPoint;
import com.td.drss.dao.TrafficNewsContent;
import com.td.drss.listadapter.AutoCompleteAdapter;
import com.td.drss.listadapter.DataEnquiryCarparkListAdapter;
import com.td.drss.listadapter.DataEnquiryKeywordListAdapter;
import com.td.drss.listadapter.DataEnquiryRoadworkListAdapter;
import com.td.drss.listadapter.KeywordResultListAdapter;
import com.td.drss.listadapter.PoiListAdapter;
import com.td.drss.listadapter.PoiRegionListAdapter;
import com.td.drss.listadapter.RouteBookmarkListAdapter;
import com.td.drss.listadapter.RouteCctvAdapter;
import com.td.drss.listadapter.RouteSettingMenuListAdapter;
import com.td.drss.listadapter.RouteSttaListAdpter;
import com.td.drss.listadapter.RouteTextListAdapter;
import com.td.drss.listadapter.RouteTextListAdapter2;
import com.td.drss.ui.AdActivity;
import com.td.drss.ui.TrafficNewsActivity;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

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
    
    public EditText settingAddStoreRouteEditText;
    public LinearLayout settingContainer;
    public AbsoluteLayout settingContainerAbs;
    public LinearLayout settingAddStoreRouteContainer;
    public ImageButton settingAddStoreRouteBackBtn;
    public LinearLayout settingStoreRouteContainer;
    public TextView settingStoreRouteTitle;
    LinearLayout roadworkDetailContainer;
    public WebView roadworkDetailWebView;
    public TextView roadworkDetailRoadworkId;
    public TextView roadworkDetailLastupdate;
    public TextView roadworkDetailRemark;
    Roadwork[] roadworkDistrictList;
    public LinearLayout swapBtnContainer;
    public ListView settingMenuListView;
    public Button settingConfirmBtn;
    public ImageButton settingBackBtn;
    public AbsoluteLayout routeModeAbs;
    public ImageButton routeModeBtn1;
    public ImageButton routeModeBtn2;
    public ImageButton routeModeBtn3;
    public LinearLayout routeModeContainer;

    public LinearLayout routeSearchBottomMenuContainer;
    public TextView routeSearchBottomMenu_bookmarkTv;
    public TextView routeSearchBottomMenu_gpsTv;
    public TextView routeSearchBottomMenu_manualTv;
    public TextView routeSearchBottomMenu_poiTv;

    public Button shortestPath;
    public Button shortestTime;
    public ImageView shortestPathTick;
    public ImageView shortestTimeTick;
    public LinearLayout routeSearchBottomConfirmContainer;
    public Button routeInfoSummaryDistBtn;
    public TextView routeInfoSummaryDist;
    public Button routeInfoSummaryFeeBtn;
    public Button routeInfoSummaryTimeBtn;

    public Button routeInfoSummaryTunnelBtn;
    public boolean routeInfoSummaryTunnelOn;
    public Button routeInfoSummaryTunnelSelectWhtBtn;
    public FrameLayout routeInfoSummaryTunnelSelectWhtContainer;
    public Button routeInfoSummaryTunnelSelectChtBtn;
    public FrameLayout routeInfoSummaryTunnelSelectChtContainer;
    public Button routeInfoSummaryTunnelSelectEhtBtn;
    public FrameLayout routeInfoSummaryTunnelSelectEhtContainer;
    public LinearLayout routeInfoSummaryTunnelSelectContainer;
    public LinearLayout routeInfoSummaryTunnelSeperater;

    boolean openLocationSetting = false;
    Handler handler = new Handler();

    public Button odSearchBtn;
    public Button odSwapBtn;
    public Button odResetBtn;
    public LinearLayout odBtnContainer;
    public LinearLayout odContainer;
    public LinearLayout odContentContainer;
    public LinearLayout odTitleBar;
    public ImageButton odTitleBarBack;
    public ImageButton odTitleBarBookmark;
    public TextView odTitleBarTv;

    public AutoCompleteTextView odContentAutoTV_o;

    public LinearLayout odContentAutoTV_o_overlay;
    public LinearLayout odContentAutoTV_d_overlay;
    public LinearLayout odContentAutoTV_d_container;

    public ImageButton odContentAutoTV_o_bookmark;
    public ImageButton odContentAutoTV_d_bookmark;

    public ImageView odContentAutoTV_o_tri;
    public ImageView odContentAutoTV_d_tri;

    public ProgressBar odContentAutoTV_o_progressBar;
    public ProgressBar odContentAutoTV_d_progressBar;

    public AutoCompleteTextView odContentAutoTV_d;

    public AutoCompleteTextView  popUpListEditText;
    public AbsoluteLayout popUpListContainerAbs;
    public ListView popUpList_listView;
    public ImageButton popUpListFilterBtn;
    public Button popUpListFilterTextBtn;
    public ImageButton popUpListBackBtn;
    public TextView popUpListTitle;

    public TextView requestDebug;

    public ImageButton swapBtn;
    public ImageButton routeBottomSwap;
    public AbsoluteLayout routeBottomAbs;
    public ImageView routeBottomArrow;
    public LinearLayout routeBottomContainer;
    public LinearLayout routeBottomContent;
    public TextView routeBottomDname;
    public TextView routeBottomOname;
    public ScrollView routeBottomScrollContainer;

    public FrameLayout searchModeBottomMenuStart;
    public FrameLayout searchModeBottomMenuEnd;
    public Button routeBottonMenuAbort;
    public Button routeBottonMenuConfirm;

    public ImageButton searchModeBottomMenuLoc1;
    public ImageButton searchModeBottomMenuLoc2;
    public ImageButton searchModeBottomMenuLoc3;
    public ImageButton searchModeBottomMenuLoc4;
    public ImageButton searchModeBottomMenuLoc5;

    public LinearLayout searchModeBottomMenuLoc1Container;
    public LinearLayout searchModeBottomMenuLoc5Container;

    public LinearLayout searchModeBottomMenuWhiteBox;

    public ImageButton routeInfoContentLeftBtn;
    public ImageButton routeInfoContentRightBtn;
    public ImageButton routeInfoContentListBtn;
    public ImageButton routeInfoContentBehindMenuBtn;
    public FrameLayout routeInfoContainer;
    public ImageButton routeInfoContainerOnOffBtn;
    public LinearLayout routeInfoContentContainer;
    public ImageView routeInfoContentDirImg;
    public TextView routeInfoContentDirTv;
    public TextView routeInfoContentDist1Tv;
    public LinearLayout routeInfoContentDistContainer;
    public TextView routeInfoContentDistTv;
    public LinearLayout routeInfoContentEndContainer;
    public ImageButton routeInfoContentEndImgBtn;
    public TextView routeInfoContentEndTv;
    public FrameLayout routeInfoContentFromHighwayContainer;
    public TextView routeInfoContentFromHighwayTv;
    public TextView routeInfoContentFromTv;
    public FrameLayout routeInfoContentStartBtnContainer;
    public LinearLayout routeInfoContentTitleBar;
    public ImageButton routeInfoContentTitleBarBack;
    public TextView routeInfoContentTitleBarTv;
    public TextView routeInfoContentToExtraTv;
    public FrameLayout routeInfoContentToHighwayContainer;
    public TextView routeInfoContentToHighwayTv;
    public TextView routeInfoContentToTv;
    public LinearLayout routeInfoContentTurningPointRow;
    public TextView numTurningPoint;

    public Button routeInfoBottomMenuCctvBtn;
    public LinearLayout routeInfoBottomMenuContainer;
    public Button routeInfoBottomMenuDetailsBtn;
    public Button routeInfoBottomMenuMapBtn;
    public Button routeInfoBottomMenuNewsBtn;

    public TrafficNewsContent[] routeNews;
    String routeCctv;
    String routeStnStr;
    String routeSttaStr;

    public LinearLayout mymapview_TD_header_left;
    public LinearLayout mymapview_TD_header_leftLogo;
    public LinearLayout mymapview_mainContentContainer;
    public LinearLayout noAniMenuView;

    public String totalTollFee = "";
    public String totalDist = "";
    public String totalTime = "";
    public boolean hasPnr = false;
    public boolean pnr_zoomToDest = false;
    public int pnrOpenedIndex = -1;
    public double pnr_org_dLon = 0.0;
    public double pnr_org_dLat = 0.0;
    boolean fromStoredRoute = false;
    public int lastClickedBottomMenuItem = 0;

    public boolean routeModeOn = false;
    public boolean legendOn = false;
    public boolean mapLayerOpened = false;
    public boolean mapLayerJourneyTimeOn = false;
    public boolean mapLayerJourneyTimeOnTmp = false;
    public boolean mapLayerJourneyTimeOnOld = false;
    public boolean journeyTimeOpened = false;

    public String journeyLastUrl = "";
    public long journeyTimeLastRefreshTime = 0;

    public String[] mapLayerHistory = new String[2];
    public String[] mapLayerHistoryOld = new String[2];

    public boolean mapLayerOffStreetParkOn = false;
    public boolean mapLayerOffStreetParkOnTmp = false;
    public boolean mapLayerOffStreetParkOnOld = false;
    public boolean mapLayerStreetParkOn = false;
    public boolean mapLayerStreetParkOnTmp = false;
    public boolean mapLayerStreetParkOnOld = false;
    public boolean mapLayerStreetParkCarVanOn = false;
    public boolean mapLayerStreetParkCarVanOnTmp = false;
    public boolean mapLayerStreetParkCarVanOnOld = false;
    public boolean mapLayerStreetParkGoodsVehicleOn = false;
    public boolean mapLayerStreetParkGoodsVehicleOnTmp = false;
    public boolean mapLayerStreetParkGoodsVehicleOnOld = false;
    public boolean mapLayerStreetParkDisableOn = false;
    public boolean mapLayerStreetParkDisableOnTmp = false;
    public boolean mapLayerStreetParkDisableOnOld = false;
    public boolean mapLayerStreetParkMotorCyclesOn = false;
    public boolean mapLayerStreetParkMotorCyclesOnTmp = false;
    public boolean mapLayerStreetParkMotorCyclesOnOld = false;
    public boolean mapLayerSpeedMapOn = false;
    public boolean mapLayerSpeedMapOnTmp = false;
    public boolean mapLayerSpeedMapOld = false;
    public long speedMapLastRefreshTime = 0;
    public boolean mapLayerCctvpOn = false;
    public boolean mapLayerCctvOnTmp = false;
    public boolean mapLayerCctvOld = false;
    public boolean mapLayerOilOn = false;
    public boolean mapLayerOilOnTmp = false;
    public boolean mapLayerOilOld = false;
    public boolean mapLayerLpgOn = false;
    public boolean mapLayerLpgOnTmp = false;
    public boolean mapLayerLpgOld = false;
    public boolean mapLayerPedOn = false;
    public boolean mapLayerPedOnTmp = false;
    public boolean mapLayerPedOld = false;
    public boolean mapLayerNsrOn = false;
    public boolean mapLayerNsrOnTmp = false;
    public boolean mapLayerNsrOld = false;
    public boolean mapLayerPnrOn = false;
    public boolean mapLayerPnrOnTmp = false;
    public boolean mapLayerPnrOld = false;
    public boolean mapLayerSmpOn = false;
    public boolean mapLayerSmpOnTmp = false;
    public boolean mapLayerSmpOld = false;
    public boolean mapLayerRoadworkOn = false;
    public boolean mapLayerRoadworkOnTmp = false;
    public boolean mapLayerRoadworkOld = false;

    public Button trafficDataWebcast;
    public Button trafficDataNews;
    public LinearLayout trafficDataBackground;
    public LinearLayout trafficDataContainer;
    public LinearLayout trafficInfoTitleBar;
    public ImageButton trafficInfoTitleBarBack;
    public ImageButton trafficInfoTitleBarBookmark;
    public TextView trafficInfoTitleBarTv;

    public LinearLayout  popUpListContainer;
    public TextView popUpListNoResult;

    public boolean headerContentOpened = false;
    long lastKeywordSearchKeyTime = 0;
    final  int routeInfoBottomMenuColorDefault = Color.rgb(59, 59, 59);
    final int routeInfoBottomMenuColorSelected = Color.rgb(181, 181, 181);
	public int routeInfoBottomMenuSelected = 1; // 1: map
    long lastKeywordSearchKeyTime_o = 0;
    long lastKeywordClickTime_o = 0;
    public String lastKeywordText_o = "";
    long lastKeywordSearchKeyTime_d = 0;
    long lastKeywordClickTime_d = 0;
    public String lastKeywordText_d = "";
    public boolean dataEnquiryOnOff = false;
    public int dataEnquiryKeywordMode = 0;
    public long lastDataEnquiryKeywordClickTime = 0;
    public String lastDataEnquiryKeywordText = "";
	public int dataEnquiryListSortOrder = 0; // 0=asc, 1=desc
	public int dataEnquiryListCurrentSort = 0; // 0=typeName, 1=address,
												// 2=distance
												// for carpark; for roadwork,
												// 0=location, 1=boundary,
												// 2=distance,
												// 3=type
    public String[] parkingLayoutStatus = {"Y"} ;
    public int routeResultCarparkListRadius = 250;
    public int parkInfoCarparkListRadius = 500;
    public boolean carparkDetail_currentShowDetailView = false;
    public boolean carparkDetail_currentRefreshList = false;
    public boolean carparkDetailOnOff = false;
    boolean roadworkTimerCanOn = false;
    public boolean showRoadworks = true;
    public boolean parkOdOpened = false;
    public int parkODMode = -1;

    public int parkOdSearchMode = -1;
    public LinearLayout parkOdBox;
    public LinearLayout parkOdContainer;
    public ImageButton parkOd_GpsIv;
    public ImageButton parkOd_PoiIv;
    public ImageButton parkOd_BookmarkIv;
    public ImageButton parkOd_ManualIv;

    public  TextView parkOdFrom_LocTv;
    public  TextView parkOdTo_LocTv;

    public  TextView parkOd_poiTv;
    public  TextView parkOd_gpsTv;
    public  TextView parkOd_bookmarkTv;
    public  TextView parkOd_manualTv;

    public  TextView parkOdFrom_fromTv;
    public  TextView parkOdTo_toTv;

    public Button parkOdCancelBtn;

    public EditText parkOdFrom_keywordEt;
    public EditText parkOdTo_keywordEt;

    public LinearLayout parkingInfoContainer;
    public EditText parkingInfoKeywordEt;
    public LinearLayout parkingInfoKeywordEtContainer;
    public LinearLayout parkingInfoTitleBar;
    public ImageButton parkingInfoTitleBarBack;
    public ImageButton parkingInfoTitleBarBookmark;
    public TextView parkingInfoTitleBarTv;

    public boolean routeRresultAutoPlay = false;
    public int routeRresultAutoPlayDirection = 0;;

    public boolean routeInfoContainerOnOff = false;
    public boolean routeInfoContainerOnOffMoving = false;
    public boolean behindMenuOpened = false;
    public boolean behindMenuAniStarted = false;
    public boolean poiRegionOpened = false;
    public boolean poiRegionOn = false;
    public Button poiRegionHK;
    public Button poiRegionKLN;
    public Button poiRegionNT;
    public Button poiRegionALL;
    public LinearLayout poiRegionContainer;
    public ListView poiRegionListView;
    public String[][] poiLevel1;
    public int poiLevel1Selected;
    public String[][] poiLevel2;
    public int poiLevel2Selected;
    public String[][] poiLevel3;
    int districtSelected = -1;
    public boolean settingOpened = false;
    public boolean settingAddStoreRouteOpened = false;
    public boolean markerDetailOpened = false;
    public boolean markerDetailAddBookmarkOpened = false;
    public boolean markerOnstreetparkDeailOpened = false;
    public boolean markerPnrDeailOpened = false;
    public boolean markerSttDeailOpened = false;
    public int oldPopupX = 0;
    public int oldPopupY = 0;
    public boolean markerCctvOpened = false;
    public String lastCctvPicUrl = "";
    public long cctvLastRefreshTime = 0;
    public boolean markerNsrOpened = false;
    public boolean markerJtiOpened = false;

    public ShowDialog showDialog;

    private Intent drssServiceReceiverListenerIntent = null;

    public boolean routeBottomMenuOpened = false;
    public boolean myWebViewOpened = false;
    public boolean myPopupWebViewOpened = false;
    public boolean showingWrongWay = false;
    public Button wrongWayIgnore;
    public LinearLayout wrongWayLinearLayout;
    public Button wrongWayReroute;
	public int shortestMode = 0; // route criteria: 0 = ST, 1 = SD, 2 = CT
    public int shortestModeOld = 0;
    public int tunnelMode = -1  ;
    public int tunnelModeOld = -1;
    public boolean routeHasTunnel = false;

    public ImageButton tunwBtn;
    public FrameLayout tunwContainer;
    public ImageView tunwTick;
    public ImageButton tuncBtn;
    public FrameLayout tuncContainer;
    public ImageView tuncTick;
    public ImageButton tuneBtn;
    public FrameLayout tuneContainer;
    public ImageView tuneTick;

    // Tunnel coordinates, one pair per direction of travel
    double tunwLat2KL = 22.3012408090001d;
    double tunwLon2KL = 114.156595374d;
    double tunwLat2HK = 22.3011438890001d;
    double tunwLon2HK = 114.15671528d;

    double tuncLat2KL = 22.284309927d;
    double tuncLon2KL = 114.183090128d;
    double tuncLat2HK = 22.2843266660001d;
    double tuncLon2HK = 114.183186107d;

    double tuneLat2KL = 22.2906300020001d;
    double tuneLon2KL = 114.21392821d;
    double tuneLat2HK = 22.2905292010001d;
    double tuneLon2HK = 114.2140076d;

    Bitmap turn0;
    Bitmap turn1;
    Bitmap turn2;
    Bitmap turn3;
    Bitmap turn4;

    public String pnr_latestRouteInfoResult = "";

    public String latestRouteInfoResult = "";
    public String routeLinePoint = "";
    public String routeLineText = "";
    public String pnrText = "";
    public String mapMode = "routeSearch";

	final int KEYWORK_SEARCH = 0;
	final int ROUTE_TEXT = 1;
	final int ROUTE_LINE = 2;
	final int GET_ON_STREET_PARK = 3;
	final int ROUTE_LINE_INFO = 4;
	final int JOURNEY_TIME_LOCATION = 5;
	final int JOURNEY_TIME_DATA = 6;
	final int ROUTE_STTA = 7;
	final int KEYWORK_SEARCH_AUTO = 8;
	final int GET_POI = 9;
	final int GET_SPEED_MAP = 10;
	final int GET_CCTV = 11;
	final int GET_CCTV_PIC = 12;
	final int GET_OIL = 13;
	final int GET_PED_ZONE = 14;
	final int GET_LPG = 15;
	final int GET_NSR = 16;
	final int GET_IRN = 17;
	final int GET_CCTV_PIC_LIST = 18;
	final int GET_SMP = 19;
	final int GET_PNR = 20;
	final int GET_AD_PIC = 21;
	final int GET_AD = 22;
	final int GET_OFF_STREET_PARK = 23;
	final int GET_ON_STREET_PARK_POLYGON = 24;
	final int GET_CARPARKLIST = 25;
	final int GET_CARPARK = 26;
	final int GET_CARPARK_DETAIL = 27;
	final int GET_NEARBY_CARPARKLIST = 28;
	final int GET_IRN_CARPARK = 29;
	final int GET_ROUTE_EXTRA_DATA = 30;
	final int GET_CARPARK_DETAIL_MULTI = 31;
	final int GET_ROADWORK = 32;
	final int GET_ROADWORKLIST = 33;
	final int GET_TEST = 99;
	final int LOAD_URL = 98;

    public ImageButton poiRegionBackBtn;

	public String selectedRegionStr = "";
	public int selectedRegionIndex = 0;
	String etransportVersion = "1.0";

	public boolean roadworkOpened = false;


	public boolean deletingFolder = false;

	long lastCheckUpdateTime = 0;
	Handler checkUpdateHandler = new Handler();
	// Refreshes the open layers when they are stale, then reschedules itself every minute
	private Runnable checkUpdateRunnable = new Runnable() {

		@Override
		public void run() {
			Common.writeConsole(TAG, "in checkUpdateRunnable()");
			SharedPreferences settings = getSharedPreferences(
					Main.preferencesName, Activity.MODE_PRIVATE);

			long timeNow = System.currentTimeMillis();
			if (mapLayerSpeedMapOn
					&& timeNow - speedMapLastRefreshTime > 30000) {
				Common.writeConsole(TAG, "update speed map in thread");

				getSpeedMap(false);
			}
			if (markerCctvOpened
					&& timeNow - cctvLastRefreshTime > 90000) {
				Common.writeConsole(TAG, "update cctv in thread");
				getCctvPic(false, lastCctvPicUrl);
			}
			if (journeyTimeOpened
					&& settings.getLong("lastGetJourneyTime", 0) > 1200) {
				Common.writeConsole(TAG, "update journey time in thread");
				getJourneyTimeData(false);
			}
			checkUpdateHandler.postDelayed(checkUpdateRunnable, 60000);
		}
	};

	public HttpAsync getRouteLineInfoAsyncTask = null;
	public HttpAsync getRouteLineAsyncTask = null;
	public HttpAsync getRouteExtraAsyncTask = null;
	public HttpAsync recordActionAsyncTask = null;
	public HttpAsync getRouteTextListAsyncTask = null;
	public HttpAsync getKeywordSearchAsyncTask = null;
	public HttpAsync getKeywordSearchAutoAsyncTask = null;
	public HttpAsync getGetOnStreetParkAsyncTask = null;
	public HttpAsync getGetOnStreetParkPolygonAsyncTask = null;
	public HttpAsync getGetCarparkAsyncTask = null;
	public HttpAsync getGetNearbyCarparkAsyncTask = null;
	public HttpAsync getGetCarparkDetailAsyncTask = null;
	public HttpAsync getGetCarparkDetailMultiAsyncTask = null;
	public HttpAsync getJourneyTimeLocationAsyncTask = null;
	public HttpAsync getJourneyTimeDataAsyncTask = null;
	public HttpAsync getRouteSttaAsyncTask = null;
	public HttpAsync getPOIAsyncTask = null;
	public HttpAsync getCarParkListAsyncTask = null;

	public HttpAsync getRoadworkListAsyncTask = null;
	public HttpAsync getSpeedMapAsyncTask = null;
	public HttpAsync getCctvAsyncTask = null;
	public HttpAsync getCctvPicAsyncTask = null;

	public long lastRoadworkTime = 0;
	int roadworkTimeInterval = 60000;
	public HttpAsync getRoadworkAsyncTask = null;
	public HttpAsync getOilAsyncTask = null;
	public HttpAsync getLpgAsyncTask = null;
	public HttpAsync getSmpAsyncTask = null;
	public HttpAsync getPedZoneAsyncTask = null;
	public HttpAsync getPnrAsyncTask = null;
	public HttpAsync stressAsyncTask = null;
	public HttpAsync loadUrlsyncTask = null;
	public HttpAsync getNsrAsyncTask = null;
	public HttpAsync getIRNAsyncTask = null;
	public HttpAsync getIRN_caparkAsyncTask = null;
	public HttpAsync	getGetAdAsyncTask = null;
	public HttpAsync	getAdPicAsyncTask = null;


    public TextView nsrNoStoppingTv;
    public TextView nsrTimezoneTv;
    public TextView nsrEffectiveTv;
    public TextView nsrVehicleTv;
    public TextView nsrRemarksTv;

	boolean destroying = false;

	////////////////////////////////////////////////////////////
	//////////////////// update compass display ////////////////
	////////////////////////////////////////////////////////////

	public boolean haveCompass = false;
	public double compassDirection = 0;
	private SensorEventListener mySensorEventListener = new SensorEventListener() {

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			if (mapView.showingBaseMap && mapView.showCompassDirection) {
				mapView.compassRotateAngle = -event.values[0] + 360;
				mapView.invalidate();
			}
		}
	};



	boolean setOdAnimationStarted = false;


	public boolean isSearching = false;
	public String searchLocText = "";




	double counter = 0;
	public int currentTurningPoint = -1;

    public ImageButton routeInfoContentTitleBarBookmark;

	private void checkImageDL() {
		int missingImageListLength = missingCctvImageList.size();
		for (int i = 0; i < missingImageListLength; i++) {
			File f = new File(Common.FOLDER_PATH + "cctv/"
					+ Common.filenameWithoutExtension(missingCctvImageList.get(i)) + ".dat");
			long fileLAstModified = 0;
			if (f.exists()) {
				fileLAstModified = f.lastModified();
			}
			Common.ConvertBitmap(Common.FOLDER_PATH + "cctv/"
					+ Common.filenameWithoutExtension(missingCctvImageList.get(i)) + ".dat");

			// download only when the cached image is missing or older than 9 seconds
			if (fileLAstModified == 0
					|| System.currentTimeMillis() - fileLAstModified > 9000) {

				String url = missingCctvImageList.get(i);
				String s = Common.filenameWithoutExtension(url) + ".dat";
				if (missingCctvImageDownloadingList.size() < 1
						&& !missingCctvImageDownloadingList.contains(url)
						&& !destroying) {
					missingCctvImageDownloadingList.add(url);


					HttpAsync asyncTask = new HttpAsync(
							MyMapActivity.this,
							"cctv/"+Common.filenameWithoutExtension(url) + ".dat", 	// fileName
							GET_CCTV_PIC_LIST,		// connectType
							null,						// text
							"dl_img",				// catchType
							true, 					// returnRawData
							url, 					// download url
							"MyMapActivity",// callClass
							null					// waitDialog
					);

					asyncTask.execute(url);
				}
			}
			if (missingCctvImageDownloadingList.size() > 2) {
				break;
			}
		}
		if (missingCctvImageList.size() == 0) {
			showDialog.closeProgressDialog();
		}
	}

	public void clearFolder(File file) throws IOException {
		if (deletingFolder) {
			if (file.isDirectory()) {
				String[] children = file.list();
				for (int i = 0; i < children.length; i++) {
					clearFolder(new File(file, children[i]));
				}
			}

			// delete the file, or the directory now that it is empty
			file.delete();
		}
	}

	private void checkStatusAction_clearMapCache() {
		SharedPreferences settings = getSharedPreferences(Main.preferencesName,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		if (settings.getBoolean("mapUpdateNeeded", false)) {
			showDialog.showProgressDialog("", getString(R.string.general_loading),
					false);
			Common.writeConsole(TAG,"##### in checkStatusAction_clearMapCache()");
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						File file = new File(Common.SHARED_PATH + "map");
						String[] files = file.list();
						for(String temp : files) {
							//delete sub files/folders
							File fileDelete = new File(Common.SHARED_PATH + "map/" +temp);
							deletingFolder = true;
							clearFolder(fileDelete);
						}
						mapView.missingMapTileDownloadingSyncList.clear();

						mapView.missingMapTileDownloadingList.clear();
						mapView.clearcache();
						mapView.invalidate();
					} catch (Exception e) {
					}
					showDialog.closeProgressDialog();
				}
			}, 100);

			editor.putBoolean("mapUpdateNeeded", false);
			editor.commit();

		}

	}

	// Back-key navigation handler.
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
		
		String districtName = "";
		
		if (Main.lang.equals("TC")){
			districtName = districtList[districtSelected][0];
		}else if (Main.lang.equals("EN")){
			districtName = districtList[districtSelected][1];
		}else if (Main.lang.equals("SC")){
			districtName = districtList[districtSelected][2];
		}
		
		dataEnquiryListTitle.setText(districtName);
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
		
		if (tun1Lon != 0) {
			tun1Lat -= Common.adjlat();
			tun1Lon -= Common.adjlon();
		}
		if (tun2Lon != 0) {
			tun2Lat -= Common.adjlat();
			tun2Lon -= Common.adjlon();
		}
		
		String urlContent = "td/getroutelineinfo18.php?olat="+olat +"&olng="+olon
				+"&dlat="+dlat+"&dlng="+dlon + "&i1lat="+tun1Lat + "&i1lng="+tun1Lon
				+ "&i2lat="+tun2Lat + "&i2lng="+tun2Lon + "&i3lat="+tun3Lat + "&i3lng="+tun3Lon
				+ "&a1lat="+a1Lat + "&a1lng="+a1Lon + "&a2lat="+a2Lat + "&a2lng="+a2Lon
				+"&criteria="+criteria + "&lang=" + Main.lang + "&deviceid=" + Main.deviceId;
		
		showDialog.showProgressDialog("",getString(R.string.general_loading) , true);
		killRouteLineInfoAsyncTask();
		RequestData requestData = new RequestData(0, urlContent, "getRouteLineInfoAsyncTask");
		getRouteLineInfoAsyncTask = new HttpAsync(this, "routeText.xml", ROUTE_LINE_INFO, null, "get", true, showButtons, "MyMapActivity", requestData);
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
		getRouteLineAsyncTask = new HttpAsync(this, "routeText.xml", ROUTE_LINE, null, "get", true, "", "MyMapActivity", requestData);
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
		getRouteExtraAsyncTask = new HttpAsync(this, "routeTextExtra.xml", GET_ROUTE_EXTRA_DATA, null, "get", true, "", "MyMapActivity", requestData);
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
		getRouteTextListAsyncTask = new HttpAsync(this, "routeText.xml", ROUTE_TEXT, null, "get", true, "", "MyMapActivity", requestData);
		getRouteTextListAsyncTask.execute(requestData.getUrl());
	}	

	
	public void killRouteListAsyncTask(){
		if (getRouteTextListAsyncTask != null){
			getRouteTextListAsyncTask.cancel(true);
			getRouteTextListAsyncTask = null;
		}
	} 

    public void keywordSearch(String keyword, String type) {
        if (keyword.trim().length() >= 2) {
            String k = keyword.replaceAll("[\"|\\*|\\-|~|!|&|^|\\[|\\]|;]", "");
            lastDataEnquiryKeywordText = k;

            String SttType = "npc";
            if (Common.getSharedPreferencesStr(MyMapActivity.this, "sttPcSelected", "Y").equals("Y")) {
                SttType = "pc";
            }

            String urlContent = "td/keywordsearch3.php?querykey=" + Common.urlParamEncode(k) + "&page=1&lang=" + Main.lang + "&type=" + type + "&stt_type=" + SttType;
            dataEnquiryKeywordEtProgressBar.setVisibility(View.VISIBLE);

            killKeywordAsyncTask();

            RequestData requestData = new RequestData(0, urlContent, "getKeywordSearchAsyncTask");
            getKeywordSearchAsyncTask = new HttpAsync(this, "freeText.xml", KEYWORK_SEARCH, null, "get", true, type, "MyMapActivity", requestData);
            getKeywordSearchAsyncTask.execute(requestData.getUrl());
        }
    }

    public void killKeywordAsyncTask() {
        if (getKeywordSearchAsyncTask != null) {
            getKeywordSearchAsyncTask.cancel(true);
            getKeywordSearchAsyncTask = null;
        }
    }

    public void keywordSearchAuto(String keyword, String from) {

        String[] tmpItem = from.split("\\|\\|", -1);
        if (tmpItem[0].equals("odContent_o")) {
            odContentAutoTV_o_progressBar.setVisibility(View.VISIBLE);
            odContentAutoTV_d_overlay.setEnabled(false);
        } else if (tmpItem[0].equals("odContent_d")) {
            odContentAutoTV_d_progressBar.setVisibility(View.VISIBLE);
            odContentAutoTV_o_overlay.setEnabled(false);
        }

        String k = keyword.replaceAll("[\"|\\*|\\-|~|!|&|^|\\[|\\]|;]", "");

        String SttType = "npc";
        if (Common.getSharedPreferencesStr(MyMapActivity.this, "sttPcSelected", "Y").equals("Y")) {
            SttType = "pc";
        }

        String urlContent = "td/keywordsearch3.php?querykey=" + URLEncoder.encode(k) + "&page=1&lang=" + Main.lang + "&mode=1&stt_type=" + SttType;

        RequestData requestData = new RequestData(0, urlContent, "getKeywordSearchAutoAsyncTask");
        getKeywordSearchAutoAsyncTask = new HttpAsync(this, "freeText.xml", KEYWORK_SEARCH_AUTO, null, "get", true, from, "MyMapActivity", requestData);
        getKeywordSearchAutoAsyncTask.execute(requestData.getUrl());
    }

    public void killKeywordSearchAutoAsyncTask() {
        if (getKeywordSearchAutoAsyncTask != null) {
            getKeywordSearchAutoAsyncTask.cancel(true);
            getKeywordSearchAutoAsyncTask = null;
        }
    }

    public void getOnStreetPark(double lat, double lon) {
        String urlContent = "td/getonstreetpark4.php?lon=" + lon + "&lat=" + lat + "&lang=" + Main.lang;
        showDialog.showProgressDialog("", getString(R.string.general_loading), true);

        killOnStreetAsyncTask();

        // Save the lat, lon for updating the buffered circle
        mapView.bufferedAreaLat = lat;
        mapView.bufferedAreaLon = lon;

        RequestData requestData = new RequestData(0, urlContent, "getGetOnStreetParkAsyncTask");
        getGetOnStreetParkAsyncTask = new HttpAsync(this, "onstreet.xml", GET_ON_STREET_PARK, null, "get", true, "", "MyMapActivity", requestData);
        getGetOnStreetParkAsyncTask.execute(requestData.getUrl());
    }

    public void killOnStreetAsyncTask() {
        if (getGetOnStreetParkAsyncTask != null) {
            getGetOnStreetParkAsyncTask.cancel(true);
            getGetOnStreetParkAsyncTask = null;
        }
    }

    public void getOnStreetParkPolygon(double lat, double lon) {
        Common.writeConsole(TAG, "in getOnStreetParkPolygon()");
        double latTmp = 22.22;
        double lonTmp = 114.44;
        double myAbsX = Common.absoluteX(lonTmp, 18);
        double tempposx2 = Common.absoluteX(lonTmp + 0.5, 18);
        double distRatio = Common.calculateDistance(lonTmp, latTmp, lonTmp + 0.5, latTmp);

        // Scale ruler distance used to derive the search radius
        double scaleRulerDisplayDist = 50;

        double scaleRulerWidth = (scaleRulerDisplayDist * Math.abs(tempposx2 - myAbsX)) / distRatio;
        int radiusNeeded = (int) (scaleRulerDisplayDist / scaleRulerWidth * (mapView.sxy / 2) * 1.5);

        // Comma-separated list of the enabled on-street parking types
        String typeStr = "";
        if (this.mapLayerStreetParkCarVanOn) {
            typeStr += ",1";
        }
        if (this.mapLayerStreetParkGoodsVehicleOn) {
            typeStr += ",3";
        }
        if (this.mapLayerStreetParkDisableOn) {
            typeStr += ",2";
        }
        if (this.mapLayerStreetParkMotorCyclesOn) {
            typeStr += ",4";
        }

        if (!typeStr.equals("")) {
            typeStr = typeStr.substring(1);
        }

        String urlContent = "td/getonstreetpark_polygon.php?lat=" + lat + "&lon=" + lon + "&radius=" + radiusNeeded + "&lang=" + Main.lang + "&type=" + typeStr;
        showDialog.showProgressDialog("", getString(R.string.general_loading), true);

        killOnStreetPolygonAsyncTask();

        RequestData requestData = new RequestData(0, urlContent, "getGetOnStreetParkPolygonAsyncTask");
        getGetOnStreetParkPolygonAsyncTask = new HttpAsync(this, "onstreet.xml", GET_ON_STREET_PARK_POLYGON, null, "get", true, "", "MyMapActivity", requestData);
        getGetOnStreetParkPolygonAsyncTask.execute(requestData.getUrl());
    }

    public void killOnStreetPolygonAsyncTask() {
        if (getGetOnStreetParkPolygonAsyncTask != null) {
            getGetOnStreetParkPolygonAsyncTask.cancel(true);
            getGetOnStreetParkPolygonAsyncTask = null;
        }
    }

    public void getCarpark(double lat, double lon) {

        String SttType = "npc";
        if (Common.getSharedPreferencesStr(MyMapActivity.this, "sttPcSelected", "Y").equals("Y")) {
            SttType = "pc";
        }

        String urlContent = "td/getnearbycarpark2.php?lon=" + lon + "&lat=" + lat + "&lang=" + Main.lang + "&radius=500&stt_type=" + SttType;
        showDialog.showProgressDialog("", getString(R.string.general_loading), true);

        killCarparkAsyncTask();

        // Save the lat, lon for updating the buffered circle
        mapView.bufferedAreaLat = lat;
        mapView.bufferedAreaLon = lon;

        RequestData requestData = new RequestData(0, urlContent, "getGetCarparkAsyncTask");
        getGetCarparkAsyncTask = new HttpAsync(this, "carpark.xml", GET_CARPARK, null, "get", true, "", "MyMapActivity", requestData);
        getGetCarparkAsyncTask.execute(requestData.getUrl());
    }

    public void killCarparkAsyncTask() {
        if (getGetCarparkAsyncTask != null) {
            getGetCarparkAsyncTask.cancel(true);
            getGetCarparkAsyncTask = null;
        }
    }

    public void getNearByCarparkList(double lon, double lat, int order, int radius, boolean showListview, String filter, int sortOrder, String showError) {

        String SttType = "npc";
        if (Common.getSharedPreferencesStr(MyMapActivity.this, "sttPcSelected", "Y").equals("Y")) {
            SttType = "pc";
        }

        String urlContent = "td/getnearbycarpark2.php?lon=" + lon + "&lat=" + lat + "&lang=" + Main.lang + "&order=" + order + "&sortOrder=" + sortOrder + "&radius=" + radius + "&stt_type=" + SttType;
        String showListviewStr = "N";
        if (showListview) {
            showListviewStr = "Y";
        }

        showDialog.showProgressDialog("", getString(R.string.general_loading), true);

        killNearbyCarparkAsyncTask();

        RequestData requestData = new RequestData(0, urlContent, "getGetNearbyCarparkAsyncTask");
        getGetNearbyCarparkAsyncTask = new HttpAsync(this, "carpark.xml", GET_NEARBY_CARPARKLIST, null, "get", true, order + "||" + showListviewStr + "||" + filter + "||" + showError, "MyMapActivity", requestData);
        getGetNearbyCarparkAsyncTask.execute(requestData.getUrl());
    }

    public void killNearbyCarparkAsyncTask() {
        if (getGetNearbyCarparkAsyncTask != null) {
            getGetNearbyCarparkAsyncTask.cancel(true);
            getGetNearbyCarparkAsyncTask = null;
        }
    }

    public void getCarparkDetail(String individual_id, boolean showDetailView, boolean refreshDataEnquiryListView, boolean updateTitle) {

        String SttType = "npc";
        if (Common.getSharedPreferencesStr(MyMapActivity.this, "sttPcSelected", "Y").equals("Y")) {
            SttType = "pc";
        }

        String urlContent = "td/getcarparkdetail2.php?individual_id=" + individual_id + "&lang=" + Main.lang + "&stt_type=" + SttType;
        showDialog.showProgressDialog("", getString(R.string.general_loading), true);

        killCarparkDetailAsyncTask();

        String params = "";
        if (showDetailView) {
            params += "Y||";
        } else {
            params += "N||";
        }
        if (refreshDataEnquiryListView) {
            params += "Y||";
        } else {
            params += "N||";
        }
        params += individual_id + "||";
        if (updateTitle) {
            params += "Y||";
        } else {
            params += "N||";
        }

        RequestData requestData = new RequestData(0, urlContent, "getGetCarparkDetailAsyncTask");
        getGetCarparkDetailAsyncTask = new HttpAsync(this, "carpark.xml", GET_CARPARK_DETAIL, null, "get", true, params, "MyMapActivity", requestData);
        getGetCarparkDetailAsyncTask.execute(requestData.getUrl());

        carparkDetail_webview.clearView();
        urlContent = "td/getcarparkdetail_html_ori.php?individual_id=" + individual_id + "&lang=" + Main.lang + "&stt_type=" + SttType;
        urlContent = Main.carParkDetailURL + getGetCarparkDetailAsyncTask.genCompleteUrl(urlContent);
        Common.writeConsole(TAG, "carparkDetailUrl = " + urlContent);
        carparkDetail_webview.loadUrl(urlContent);
    }

    public void killCarparkDetailAsyncTask() {
        if (getGetCarparkDetailAsyncTask != null) {
            getGetCarparkDetailAsyncTask.cancel(true);
            getGetCarparkDetailAsyncTask = null;
        }
    }

    public void getCarparkDetailMulti(String multi_id) {

        String SttType = "npc";
        if (Common.getSharedPreferencesStr(MyMapActivity.this, "sttPcSelected", "Y").equals("Y")) {
            SttType = "pc";
        }

        String urlContent = "td/getcarparkdetail2.php?multi_id=" + multi_id + "&lang=" + Main.lang + "&stt_type=" + SttType;
        showDialog.showProgressDialog("", getString(R.string.general_loading), true);

        killCarparkDetailMultiAsyncTask();

        RequestData requestData = new RequestData(0, urlContent, "getGetCarparkDetailAsyncTask");
        getGetCarparkDetailMultiAsyncTask = new HttpAsync(this, "carpark.xml", GET_CARPARK_DETAIL_MULTI, null, "get", true, "", "MyMapActivity", requestData);
        getGetCarparkDetailMultiAsyncTask.execute(requestData.getUrl());
    }

    public void killCarparkDetailMultiAsyncTask() {
        if (getGetCarparkDetailMultiAsyncTask != null) {
            getGetCarparkDetailMultiAsyncTask.cancel(true);
            getGetCarparkDetailMultiAsyncTask = null;
        }
    }

    public void getJourneyTimeLocation() {
        String urlContent = "td/getjourneytimelocation.php";
        showDialog.showProgressDialog("", getString(R.string.general_loading), true);

        killJourneyTimeLocationAsyncTask();

        RequestData requestData = new RequestData(0, urlContent, "getJourneyTimeLocationAsyncTask");
        getJourneyTimeLocationAsyncTask = new HttpAsync(this, "journey_time_location.xml", JOURNEY_TIME_LOCATION, null, "get", true, "", "MyMapActivity", requestData);
        getJourneyTimeLocationAsyncTask.execute(requestData.getUrl());
    }

    public void killJourneyTimeLocationAsyncTask() {
        if (getJourneyTimeLocationAsyncTask != null) {
            getJourneyTimeLocationAsyncTask.cancel(true);
            getJourneyTimeLocationAsyncTask = null;
        }
    }

    public void getJourneyTimeData(boolean showLoading) {
        String urlContent = "td/getjourneytime.php";
        if (showLoading) {
            showDialog.showProgressDialog("", getString(R.string.general_loading), true);
        }

        killJourneyTimeDataAsyncTask();

        RequestData requestData = new RequestData(0, urlContent, "getJourneyTimeDataAsyncTask");
        getJourneyTimeDataAsyncTask = new HttpAsync(this, "journey_time_data.xml", JOURNEY_TIME_DATA, null, "get", true, "", "MyMapActivity", requestData);
        getJourneyTimeDataAsyncTask.execute(requestData.getUrl());
    }

    public void killJourneyTimeDataAsyncTask() {
        if (getJourneyTimeDataAsyncTask != null) {
            getJourneyTimeDataAsyncTask.cancel(true);
            getJourneyTimeDataAsyncTask = null;
        }
    }

    public void getRouteStta() {
        headerContentListStta.setAdapter(null);

        String urlContent = "td/getroutenews.php?id=" + Common.urlParamEncode(routeStnStr) + "-" + Common.urlParamEncode(routeSttaStr) + "&lang=" + Main.lang;
        Common.writeConsole(TAG, routeSttaStr);

        showDialog.showProgressDialog("", getString(R.string.general_loading), true);

        killRouteSttaAsyncTask();

        RequestData requestData = new RequestData(0, urlContent, "getRouteSttaAsyncTask");
        getRouteSttaAsyncTask = new HttpAsync(this, "route_news.xml", ROUTE_STTA, null, "get", true, "", "MyMapActivity", requestData);
        getRouteSttaAsyncTask.execute(requestData.getUrl());
    }

    public void killRouteSttaAsyncTask() {
        if (getRouteSttaAsyncTask != null) {
            getRouteSttaAsyncTask.cancel(true);
            getRouteSttaAsyncTask = null;
        }
    }

    public void getPOI(String level, String opt1, String opt2, String region) {

        String urlContent = "td/getpoi3.php?level=" + level + "&levelopt1=" + opt1 + "&levelopt2=" + opt2 + "&lang=" + Main.lang + "&region=" + region;
        showDialog.showProgressDialog("", getString(R.string.general_loading), true);

        killPOIAsyncTask();

        RequestData requestData = new RequestData(0, urlContent, "getPOIAsyncTask");
        getPOIAsyncTask = new HttpAsync(this, "poi.xml", GET_POI, null, "get", true, level + "||" + opt1 + "||" + opt2 + "||" + region, "MyMapActivity", requestData);
        getPOIAsyncTask.execute(requestData.getUrl());
    }

    public void killPOIAsyncTask() {
        if (getPOIAsyncTask != null) {
            getPOIAsyncTask.cancel(true);
            getPOIAsyncTask = null;
        }
    }

    public void getCarparkList(String region, int order, int sordOrder, double lon, double lat) {

        String lonStr = String.valueOf(lon);
        if (lon == -1) {
            lonStr = "0";
        }
        String latStr = String.valueOf(lat);
        if (lat == -1) {
            latStr = "0";
        }

        String SttType = "npc";
        if (Common.getSharedPreferencesStr(MyMapActivity.this, "sttPcSelected", "Y").equals("Y")) {
            SttType = "pc";
        }

        String urlContent = "td/getcarpark2.php?lang=" + Main.lang + "&region=" + region + "&lon=" + lonStr + "&lat=" + latStr + "&order=" + order + "&sortOrder=" + sordOrder + "&stt_type=" + SttType;

        showDialog.showProgressDialog("", getString(R.string.general_loading), true);

        killCarParkListAsyncTask();

        RequestData requestData = new RequestData(0, urlContent, "getCarParkListAsyncTask");
        getCarParkListAsyncTask = new HttpAsync(this, "carpark.xml", GET_CARPARKLIST, null, "get", true, order + "", "MyMapActivity", requestData);
        getCarParkListAsyncTask.execute(requestData.getUrl());
    }


    public void killCarParkListAsyncTask() {
        if (getCarParkListAsyncTask != null) {
            getCarParkListAsyncTask.cancel(true);
            getCarParkListAsyncTask = null;
        }
    }

    public void getRoadworkList(String region, int order, int sordOrder, double lon, double lat) {

        String lonStr = String.valueOf(lon);
        if (lon == -1) {
            lonStr = "0";
        }
        String latStr = String.valueOf(lat);
        if (lat == -1) {
            latStr = "0";
        }

        String urlContent = "td/getroadworkslist4.php?lang=" + Main.lang + "&region=" + region + "&lon=" + lonStr + "&lat=" + latStr + "&order=" + order + "&sortOrder=" + sordOrder;

        showDialog.showProgressDialog("", getString(R.string.general_loading), true);

        killRoadworkListAsyncTask();

        RequestData requestData = new RequestData(0, urlContent, "getRoadworkListAsyncTask");
        getRoadworkListAsyncTask = new HttpAsync(this, "roadwork.xml", GET_ROADWORKLIST, null, "get", true, order + "", "MyMapActivity", requestData);
        getRoadworkListAsyncTask.execute(requestData.getUrl());
    }


    public void killRoadworkListAsyncTask() {
        if (getRoadworkListAsyncTask != null) {
            getRoadworkListAsyncTask.cancel(true);
            getRoadworkListAsyncTask = null;
        }
    }


    public void getSpeedMap(boolean showLoading) {
        String urlContent = "td/getspeedmap2.php";
        if (showLoading) {
            showDialog.showProgressDialog("", getString(R.string.general_loading), true);
        }

        killSpeedMapAsyncTask();

        RequestData requestData = new RequestData(0, urlContent, "getSpeedMapAsyncTask");
        getSpeedMapAsyncTask = new HttpAsync(this, "speedmap.xml", GET_SPEED_MAP, null, "get", true, "", "MyMapActivity", requestData);
        getSpeedMapAsyncTask.execute(requestData.getUrl());
    }

    public void killSpeedMapAsyncTask() {
        if (getSpeedMapAsyncTask != null) {
            getSpeedMapAsyncTask.cancel(true);
            getSpeedMapAsyncTask = null;
            showDialog.closeProgressDialog();
        }
    }

    public void getCctv(boolean showLoading) {
        String urlContent = "td/getcctv.php?lang=" + Main.lang;
        if (showLoading) {
            showDialog.showProgressDialog("", getString(R.string.general_loading), true);
        }

        killCctvAsyncTask();

        RequestData requestData = new RequestData(0, urlContent, "getCctvAsyncTask");
        getCctvAsyncTask = new HttpAsync(this, "cctv.xml", GET_CCTV, null, "get", true, "", "MyMapActivity", requestData);
        getCctvAsyncTask.execute(requestData.getUrl());
    }

    public void killCctvAsyncTask() {
        if (getCctvAsyncTask != null) {
            getCctvAsyncTask.cancel(true);
            getCctvAsyncTask = null;
            showDialog.closeProgressDialog();
        }
    }

	public void getCctvPic(boolean showLoading, String url) {
		lastCctvPicUrl = url;
		if (showLoading) showDialog.showProgressDialog("", getString(R.string.general_loading), true);
		killCctvPicAsyncTask();
		getCctvPicAsyncTask = new HttpAsync(this, "cctv/" + Common.urlToFilename(url), GET_CCTV_PIC, null, "dl_img", true, "", "MyMapActivity", null);
		getCctvPicAsyncTask.execute(url);
	}

	public void killCctvPicAsyncTask() {
		if (getCctvPicAsyncTask != null) {
			getCctvPicAsyncTask.cancel(true);
			getCctvPicAsyncTask = null;
		}
	}

	public void getRoadworkTimmer() {
		long timeDiff = System.currentTimeMillis() - lastRoadworkTime;
		long nextTimeInterval = roadworkTimeInterval;
		if (mapView.mode == 1&&roadworkTimerCanOn) {
			if (timeDiff >= (roadworkTimeInterval-1000)) {
				getRoadwork(true);
			} else {
				nextTimeInterval = roadworkTimeInterval - timeDiff + 1000;
			}
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					getRoadworkTimmer();
				}
			}, nextTimeInterval);
		}
	}

	public void getRoadwork(boolean showLoading) {
		lastRoadworkTime = System.currentTimeMillis();
		if (showLoading) showDialog.showProgressDialog("", getString(R.string.general_loading), true);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				String urlContent = "td/getroadworks3.php?lang=" + Main.lang;
				killRoadworkAsyncTask();
				RequestData requestData = new RequestData(0, urlContent, "getRoadworkAsyncTask");
				getRoadworkAsyncTask = new HttpAsync(MyMapActivity.this, "roadwork.xml", GET_ROADWORK, null, "get", true, "", "MyMapActivity", requestData);
				getRoadworkAsyncTask.execute(requestData.getUrl());
			}
		}, 500);
	}

	public void killRoadworkAsyncTask() {
		if (getRoadworkAsyncTask != null) {
			getRoadworkAsyncTask.cancel(true);
			getRoadworkAsyncTask = null;
			showDialog.closeProgressDialog();
		}
	}

	public void getOilStation(double lat, double lon, boolean showLoading) {
		final String urlContent = "td/getpetrolstation2.php?lang=" + Main.lang + "&lat=" + lat + "&lon=" + lon + "&type=0";
		if (showLoading) showDialog.showProgressDialog("", getString(R.string.general_loading), true);
		killOilAsyncTask();
		mapView.bufferedAreaLat = lat;
		mapView.bufferedAreaLon = lon;
		RequestData requestData = new RequestData(0, urlContent, "getOilAsyncTask");
		getOilAsyncTask = new HttpAsync(this, "oil.xml", GET_OIL, null, "get", true, "", "MyMapActivity", requestData);
		getOilAsyncTask.execute(requestData.getUrl());
	}

	public void killOilAsyncTask() {
		if (getOilAsyncTask != null) {
			getOilAsyncTask.cancel(true);
			getOilAsyncTask = null;
		}
	}

	public void getLpgStation(double lat, double lon, boolean showLoading) {
		final String urlContent = "td/getpetrolstation2.php?lang=" + Main.lang + "&lat=" + lat + "&lon=" + lon + "&type=1";
		if (showLoading) showDialog.showProgressDialog("", getString(R.string.general_loading), true);
		killLpgAsyncTask();
		mapView.bufferedAreaLat = lat;
		mapView.bufferedAreaLon = lon;
		RequestData requestData = new RequestData(0, urlContent, "getLpgAsyncTask");
		getLpgAsyncTask = new HttpAsync(this, "oil.xml", GET_LPG, null, "get", true, "", "MyMapActivity", requestData);
		getLpgAsyncTask.execute(requestData.getUrl());
	}

	public void killLpgAsyncTask() {
		if (getLpgAsyncTask != null) {
			getLpgAsyncTask.cancel(true);
			getLpgAsyncTask = null;
		}
	}

	public void getSmp(boolean showLoading) {
		String urlContent = "td/speedmappanel.php?lang=" + Main.lang;
		if (showLoading) showDialog.showProgressDialog("", getString(R.string.general_loading), true);
		killSmpAsyncTask();
		RequestData requestData = new RequestData(0, urlContent, "getSmpAsyncTask");
		getSmpAsyncTask = new HttpAsync(this, "smp.xml", GET_SMP, null, "get", true, "", "MyMapActivity", requestData);
		getSmpAsyncTask.execute(requestData.getUrl());
	}

	public void killSmpAsyncTask() {
		if (getSmpAsyncTask != null) {
			getSmpAsyncTask.cancel(true);
			getSmpAsyncTask = null;
			showDialog.closeProgressDialog();
		}
	}

	public void getPedZone(String url, boolean showLoading) {
		if (showLoading) showDialog.showProgressDialog("", getString(R.string.general_loading), true);
		killPedZoneAsyncTask();
		RequestData requestData = new RequestData(0, url, "getPedZoneAsyncTask");
		getPedZoneAsyncTask = new HttpAsync(this, "oil.xml", GET_PED_ZONE, null, "get", true, "", "MyMapActivity", requestData);
		getPedZoneAsyncTask.execute(requestData.getUrl());
	}

	public void killPedZoneAsyncTask() {
		if (getPedZoneAsyncTask != null) {
			getPedZoneAsyncTask.cancel(true);
			getPedZoneAsyncTask = null;
		}
	}

	public void getPnr(boolean showLoading) {
		String urlContent = "td/getpnr.php?lang=" + Main.lang;
		if (showLoading) showDialog.showProgressDialog("", getString(R.string.general_loading), true);
		killPnrAsyncTask();
		RequestData requestData = new RequestData(0, urlContent, "getPnrAsyncTask");
		getPnrAsyncTask = new HttpAsync(this, "pnr.xml", GET_PNR, null, "get", true, "", "MyMapActivity", requestData);
		getPnrAsyncTask.execute(requestData.getUrl());
	}

	public void killPnrAsyncTask() {
		if (getPnrAsyncTask != null) {
			getPnrAsyncTask.cancel(true);
			getPnrAsyncTask = null;
		}
	}

	public void getStressTest(boolean showLoading) {
		String urlContent = "td/getstatus.php";
		if (showLoading) showDialog.showProgressDialog("", getString(R.string.general_loading), true);
		RequestData requestData = new RequestData(0, urlContent, "getStressTest");
		stressAsyncTask = new HttpAsync(this, "pnr.xml", GET_TEST, null, "get", true, "", "MyMapActivity", requestData);
		stressAsyncTask.execute(requestData.getUrl());

	}

	public void loadUrl(String url, boolean showLoading) {
		Common.writeConsole(TAG, url);
		RequestData requestData = new RequestData(0, url, "loadUrlsyncTask");
		loadUrlsyncTask = new HttpAsync(this, "load_url.xml", LOAD_URL, null, "get", true, "", "MyMapActivity", requestData);
		if (showLoading) showDialog.showProgressDialog("", getString(R.string.general_loading), true);
		
		if(mapView.markers[mapView.markerfocus].markerType==3) {
			markerOnstreetparkDetailContainer.setVisibility(View.VISIBLE);
			markerOnstreetparkDeailOpened = true;
			markerOnstreetparkDetailTitle.setText(mapView.onStreetParkData.getName()[mapView.markers[mapView.markerfocus].getRealIndex()]);
			markerOnstreetparkDetailWebview.loadUrl(requestData.getUrl());
		} else if(mapView.markers[mapView.markerfocus].markerType==31) {
			markerPnrDetailWebview.loadUrl(requestData.getUrl());
		} else if(mapView.markers[mapView.markerfocus].markerType==26) {
			String tmpUrl = requestData.getUrl();
			Common.writeConsole(TAG, ">>> "+tmpUrl);
			markerSttDetailWebview.loadUrl(tmpUrl);
		}
		
		showDialog.closeProgressDialog();
	}

	public void killLoadUrlAsyncTask() {
		if (loadUrlsyncTask != null) {
			loadUrlsyncTask.cancel(true);
			loadUrlsyncTask = null;
		}
	}

	public void getNsr(double lat, double lon, boolean showLoading) {
		// calculate radius
		double latTmp = 22.22, lonTmp = 114.44;
		double myAbsX = Common.absoluteX(lonTmp, 18);
		double tempposx2 = Common.absoluteX((lonTmp + 0.5), 18);
		double myDist = 50.0;
		double distRatio = Common.calculateDistance(lonTmp, latTmp, (lonTmp + 0.5), latTmp);
		double scaleRulerWidth = Math.abs((tempposx2 - myAbsX)) * myDist / distRatio;
		double myDriverTimesRatio = myDist / scaleRulerWidth;
		double selectionRadius = myDriverTimesRatio * (mapView.sxy / 2);
		int nsrRadiusNeeded = (int) (selectionRadius * 1.5);
		String urlContent = "td/getnsr.php?lat=" + lat + "&lon=" + lon + "&radius=" + nsrRadiusNeeded + "&lang=" + Main.lang;
		if (showLoading) showDialog.showProgressDialog("", getString(R.string.general_loading), true);
		killNsrAsyncTask();
		RequestData requestData = new RequestData(0, urlContent, "getNsrAsyncTask");
		getNsrAsyncTask = new HttpAsync(this, "nsr.xml", GET_NSR, null, "get", true, "", "MyMapActivity", requestData);
		getNsrAsyncTask.execute(requestData.getUrl());
	}

	public void killNsrAsyncTask() {
		if (getNsrAsyncTask != null) {
			getNsrAsyncTask.cancel(true);
			getNsrAsyncTask = null;
		}
	}

	public void getIRN(boolean showLoading, double lat, double lon, String type) {
		if (type.equals("manual")) {
		}
		String paramType = "";
		if (mapView.odMode == 0) {
			paramType = "origin";
		} else {
			paramType = "destination";
		}
		String urlContent = "td/getirn.php?lat=" + lat + "&lng=" + lon + "&type=" + paramType + "&lang=" + Main.lang;
		if (showLoading) showDialog.showProgressDialog("", getString(R.string.general_loading), true);
		killIRNAsyncTask();
		RequestData requestData = new RequestData(0, urlContent, "getIRNAsyncTask");
		getIRNAsyncTask = new HttpAsync(this, "irn.xml", GET_IRN, null, "get", true, type, "MyMapActivity", requestData);
		getIRNAsyncTask.execute(requestData.getUrl());
	}

	public void killIRNAsyncTask() {
		if (getIRNAsyncTask != null) {
			getIRNAsyncTask.cancel(true);
			getIRNAsyncTask = null;
		}
	}

	public void getIRN_carpark(boolean showLoading, String individual_id, String type) {
		String paramType = type;
		if (type.equals("manual")) {
			paramType = "origin";
		}
		String urlContent = "td/getirn_carpark2.php?individual_id=" + individual_id + "&type=" + paramType + "&lang=" + Main.lang;
		if (showLoading) showDialog.showProgressDialog("", getString(R.string.general_loading), true);
		killIRN_carparkAsyncTask();
		RequestData requestData = new RequestData(0, urlContent, "getIRN_caparkAsyncTask");
		getIRN_caparkAsyncTask = new HttpAsync(this, "irn.xml", GET_IRN_CARPARK, null, "get", true, type, "MyMapActivity", requestData);
		getIRN_caparkAsyncTask.execute(requestData.getUrl());
	}

	public void killIRN_carparkAsyncTask() {
		if (getIRN_caparkAsyncTask != null) {
			getIRN_caparkAsyncTask.cancel(true);
			getIRN_caparkAsyncTask = null;
		}
	}

	public void getAd() {
		String urlContent = "td/get_pic_info.php?lang=" + Main.lang;
		String url = Main.baseURL + urlContent;
		killGetAdAsyncTask();
		RequestData requestData = new RequestData(0, urlContent, "getGetAdAsyncTask");
		getGetAdAsyncTask = new HttpAsync(this, "get_ad.xml", GET_AD, null, "get", true, "", "MyMapActivity", requestData);
		getGetAdAsyncTask.execute(url);
	}

	public void killGetAdAsyncTask() {
		if (getGetAdAsyncTask != null) {
			getGetAdAsyncTask.cancel(true);
			getGetAdAsyncTask = null;
		}
	}

	public void getAdPic(boolean showLoading, String url, String filename, String adStr) {
		Common.writeConsole(TAG, ">>>>>> in getAdPic " + filename + ", " + adStr);
		String urlContent = url;
		if (!showLoading) showDialog.showProgressDialog("", getString(R.string.general_loading), true);
		killAdPicAsyncTask();
		RequestData requestData = new RequestData(0, urlContent, "getAdPicAsyncTask");
		getAdPicAsyncTask = new HttpAsync(this, "adv/" + filename, GET_AD_PIC, null, "dl_img", true, filename + "|*****|" + adStr, "MyMapActivity", requestData);
		getAdPicAsyncTask.execute(Main.baseURL + urlContent);
	}

	public void killAdPicAsyncTask() {
		if (getAdPicAsyncTask != null) {
			getAdPicAsyncTask.cancel(true);
			getAdPicAsyncTask = null;
		}
	}

	public void getRoadworkDetail(String roadwork_id) {
		roadworkOpened = true;
		roadworkDetailContainer.setVisibility(View.VISIBLE);
		updateTitleBar_roadworkinfo_detail(currentRoadwork.getRoadName());
		String urlContent = "td/getroadworksdetail_html_ori_2.php?lang=" + Main.lang;
		RequestData requestData = new RequestData(0, urlContent, "getRoadworkAsyncTask");
		getRoadworkAsyncTask = new HttpAsync(this, "roadwork.xml", GET_ROADWORK, null, "get", true, "", "MyMapActivity", requestData);
		roadworkDetailWebView.clearView();
		roadworkDetailWebView.loadUrl((Main.carParkDetailURL + getRoadworkAsyncTask.genCompleteUrl("td/getroadworksdetail_html_ori_2.php?roadwork_id=" + roadwork_id + "&lang=" + Main.lang)));
		Common.writeConsole(TAG, (Main.carParkDetailURL + getRoadworkAsyncTask.genCompleteUrl("td/getroadworksdetail_html_ori_2.php?roadwork_id=" + roadwork_id + "&lang=" + Main.lang)));

		roadworkDetailRoadworkId.setText(getString(R.string.roadwork_detail_id) + " #" + currentRoadwork.getRoadwork_id());

		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date date = new Date();
		String strDate1 = sdf.format(date);
		sdf = new SimpleDateFormat("dd MMMM yyyy");
		String strDate2 = sdf.format(date);
		roadworkDetailLastupdate.setText("Last updated " + strDate1 + " on " + strDate2);
	}


	/**
	 * Called after an HTTP request is completed. When the server is busy or timed out,
	 * the request is retried once on the other server.
	 */
	public void updateFromAsync(String result, String filePath, int action, Object obj, String method, boolean showErrorMsg, String params, String class_name, RequestData requestData){
		
		if(!destroying){
		if(result==null || result.startsWith(":(")){
			showDialog.closeProgressDialog();
		}else if(result.indexOf("ERROR:Timeout") == -1 && result.indexOf("ERROR:Server Busy") == -1){
			if(action == KEYWORK_SEARCH){
				dataEnquiryKeywordEtProgressBar.setVisibility(View.GONE);
				
				if (result.equals("No Result")) {
					showDialog.closeProgressDialog();
					dataEnquiryKeywordListView.setVisibility(View.GONE);
					dataEnquiryKeywordListViewNoResult.setVisibility(View.VISIBLE);
				} else if (result.indexOf("ERROR:") == -1) {
					String[] tmpResult = result.split("\\|\\*\\|", -1);
					int tmpResultLength = tmpResult.length;
					
					int[] sizes = { tmpResultLength - 1, 10 };
					dataEnquiryKeywordResult = (String[][]) Array.newInstance(String.class, sizes);
					
					if(dataEnquiryKeywordMode==0 || dataEnquiryKeywordMode==1 || dataEnquiryKeywordMode==2){
						int[] parsedSizes = { tmpResultLength - 1, 10 };
						String[][] tmpResultParsed = (String[][]) Array.newInstance(String.class, parsedSizes);
						for (int i = 0; i < tmpResultLength - 1; i++) {
							String[] tmpResultItem = tmpResult[i].split("\\|\\|",-1);
							tmpResultParsed[i][0] = tmpResultItem[0];
							tmpResultParsed[i][1] = tmpResultItem[2];
							tmpResultParsed[i][2] = tmpResultItem[1];
							tmpResultParsed[i][3] = tmpResultItem[3];
							tmpResultParsed[i][4] = tmpResultItem[4];
							tmpResultParsed[i][5] = tmpResultItem[5];
							tmpResultParsed[i][6] = tmpResultItem[6];
							tmpResultParsed[i][7] = tmpResultItem[7];
							tmpResultParsed[i][8] = tmpResultItem[8];
							tmpResultParsed[i][9] = tmpResultItem[9];
							dataEnquiryKeywordResult[i] = tmpResultItem;
						}
					}
					
					DataEnquiryKeywordListAdapter dataEnquiryKeywordListAdapter = new DataEnquiryKeywordListAdapter(
							MyMapActivity.this, dataEnquiryKeywordResult);
					dataEnquiryKeywordListView.setAdapter(dataEnquiryKeywordListAdapter);
					dataEnquiryKeywordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int mPosition, long id) {
							dataEnquiryKeywordListViewOnClickAction(mPosition);
						}
					});
					dataEnquiryKeywordListView.setVisibility(View.VISIBLE);
					dataEnquiryKeywordListViewNoResult.setVisibility(View.GONE);
					showDialog.closeProgressDialog();
				} else {
					showDialog.closeProgressDialog();
					dataEnquiryKeywordListView.setVisibility(View.GONE);
					dataEnquiryKeywordListViewNoResult.setVisibility(View.VISIBLE);
					String[] tmpResult = result.split(":");
					showDialog.showPrompt_oneButton(tmpResult[1], "OK", 0);
				}
				
			} else if (action == ROUTE_LINE_INFO) {
				if(result.equals("")){
					showDialog.closeProgressDialog();
					if(fromStoredRoute){
						showDialog.showPrompt_oneButton(getString(R.string.general_connection_error), "OK", 1);
					}else{
						Common.showToast(getApplicationContext(), getString(R.string.general_connection_error), Toast.LENGTH_SHORT);
					}
				} else if (result.indexOf("ERROR:") == -1) {
				try{
					DataOutputStream out =  new DataOutputStream(openFileOutput("routeText.xml", MODE_PRIVATE));
				
					out.writeUTF(result);
					out.close();
				}
				catch(IOException ioe){
					 Common.writeConsole("Data Input","I/O Error");

				}
				
				latestRouteInfoResult = result;
				
				mapView.routeTurningPointMatched = -1;
				mapView.routeLineSegmentMatched = -1;
				mapView.matchedLineSegmentRange = null;
				mapView.gpsMode = 3;
				mapView.showCompassDirection = false;
				mapView.carparks = null;
				mapView.carparksCount = 0;
				
				mapView.routeRoadworks = null;
				mapView.routeRoadworkPointsCount = 0;
				ArrayList<Roadwork> routeRoadworkArrayList = new ArrayList<Roadwork>();
				
				int pnrCount = 0;
				int roadworkCount = 0;
				
				String routeInfoStr = result.replace("&apos;","'");

				String[] tmpResultCat = routeInfoStr.split("\\|###\\|", -1);

				routeLineText = tmpResultCat[0]; 
				String[] tmpResultGroup = routeLineText.split("\\|\\*\\*\\|", -1);

				String[] tmpResult = tmpResultGroup[0].split("\\|\\*\\|", -1);

				int tmpResultLength = tmpResult.length;				
				
				int tmpSeq = 1;
				
				if (tmpResultLength > 1){
					
					mapView.mapTurningPointCount = tmpResultLength;
					mapView.mapTurningPoints = new MapTurningPoint[mapView.mapTurningPointCount];
					
					ArrayList<MapTurningPoint> MapTurningPointArrayList = new ArrayList<MapTurningPoint>();
					
					int[] sizes = { tmpResultLength - 1, 9 };
					String[][] tmpResultParsed = (String[][]) Array.newInstance(String.class, sizes);
					for (int i = 0; i < tmpResultLength - 1; i++) {
						String[] tmpResultItem = tmpResult[i].split("\\|\\|",-1);
						tmpResultParsed[i] = tmpResultItem;
						
						if(tmpResultItem[0].equals("-pnr-")){
							mapView.mapTurningPoints[i] = new MapTurningPoint("", "", "", "", 0, 0, 0, 0, 0, 0.0, 0.0, "",2,-1,"","","","","","");
							mapView.mapTurningPoints[i].setPnr(Integer.parseInt(tmpResultItem[1]), tmpResultItem[2], 
			  						   tmpResultItem[3], tmpResultItem[4], tmpResultItem[5], Double.parseDouble(tmpResultItem[6]), Double.parseDouble(tmpResultItem[7]));
							
							if(Build.VERSION.SDK_INT >= 16){
								if(!Main.isAccessEnabled){
								}
							}
							
						}else if(tmpResultItem[0].equals("-roadwork-")){
							mapView.mapTurningPoints[i] = new MapTurningPoint("", "", "", "", 0, 0, 0, 0, 0, 0.0, 0.0, "",1,-1,"","","","","","");
							mapView.mapTurningPoints[i].setPnr(Integer.parseInt(tmpResultItem[1]), tmpResultItem[2], 
			  						   tmpResultItem[3], tmpResultItem[4], tmpResultItem[5], Double.parseDouble(tmpResultItem[6]), Double.parseDouble(tmpResultItem[7]));
							
							if(Build.VERSION.SDK_INT >= 16){
								if(!Main.isAccessEnabled){
								}
							}
							
						}else{
							String tmpExtraDetailStr = "";
							if(!tmpResultItem[11].equals("")){
								if(!tmpExtraDetailStr.equals("")){
									tmpExtraDetailStr += "&"+tmpResultItem[11];
								}else{
									tmpExtraDetailStr += tmpResultItem[11];
								}
							}
							if(!tmpResultItem[12].equals("")){
								if(!tmpExtraDetailStr.equals("")){
									tmpExtraDetailStr += "&"+tmpResultItem[12];
								}else{
									tmpExtraDetailStr += tmpResultItem[12];
								}
							}
							if(!tmpResultItem[13].equals("")){
								if(!tmpExtraDetailStr.equals("")){
									tmpExtraDetailStr += "&"+tmpResultItem[13];
								}else{
									tmpExtraDetailStr += tmpResultItem[13];
								}
							}
							if(!tmpResultItem[14].equals("")){
								if(!tmpExtraDetailStr.equals("")){
									tmpExtraDetailStr += "&"+tmpResultItem[14];
								}else{
									tmpExtraDetailStr += tmpResultItem[14];
								}
							}
							if(!tmpResultItem[15].equals("")){
								if(!tmpExtraDetailStr.equals("")){
									tmpExtraDetailStr += "&"+tmpResultItem[15];
								}else{
									tmpExtraDetailStr += tmpResultItem[15];
								}
							}
							if(!tmpResultItem[16].equals("")){
								if(!tmpExtraDetailStr.equals("")){
									tmpExtraDetailStr += "&"+tmpResultItem[16];
								}else{
									tmpExtraDetailStr += tmpResultItem[16];
								}
							}
							
							mapView.mapTurningPoints[i] = new MapTurningPoint(tmpResultItem[0], tmpResultItem[1], tmpResultItem[2], tmpResultItem[8]
			  					, Double.parseDouble(tmpResultItem[3]), Double.parseDouble(tmpResultItem[4]), Integer.parseInt(tmpResultItem[5]), Integer.parseInt(tmpResultItem[6]), Integer.parseInt(tmpResultItem[7]), Double.parseDouble(tmpResultItem[9])+Common.adjlon(), Double.parseDouble(tmpResultItem[10]) +Common.adjlat(),tmpExtraDetailStr,0,tmpSeq,tmpResultItem[11],tmpResultItem[12],tmpResultItem[13],tmpResultItem[14],tmpResultItem[15],tmpResultItem[16]);
							         
								MapTurningPointArrayList.add(mapView.mapTurningPoints[i]);
								
								tmpSeq++;

						}						
					}

					// destination
					mapView.mapTurningPoints[tmpResultLength - 1] = new MapTurningPoint(
							"", mapView.dName, "", "", -1, 0, 5, -1,
							-1, mapView.dLon, mapView.dLat, "", 0,tmpSeq,"","","","","","");
					
					MapTurningPointArrayList.add(mapView.mapTurningPoints[tmpResultLength - 1]);
						   
					mapView.mapTurningPointCount = MapTurningPointArrayList.size();
					mapView.mapTurningPoints = new MapTurningPoint[mapView.mapTurningPointCount];
					
					for(int i=0;i<mapView.mapTurningPointCount;i++){
						mapView.mapTurningPoints[i] = MapTurningPointArrayList.get(i);
					}
					
					RouteTextListAdapter2 routeTextListAdapter = new RouteTextListAdapter2(
							MyMapActivity.this, mapView.mapTurningPoints);
					
					headerContentList.setAdapter(routeTextListAdapter);

					headerContentList.setVisibility(View.GONE);
					numTurningPoint.setVisibility(View.GONE);
					headerContentListStta.setVisibility(View.GONE);
					headerContentListCctv.setVisibility(View.VISIBLE);
	
					numTurningPoint.setText((mapView.mapTurningPointCount - pnrCount - roadworkCount - 1)
							+ getString(R.string.mymapview_route_num_turning_point));
					numTurningPoint.setContentDescription(getString(R.string.route_search_turning_desc_1)
							+ (mapView.mapTurningPointCount - pnrCount - roadworkCount - 1)
							+ getString(R.string.route_search_turning_desc_2));
							
					if(!Main.isPortrait){
						showRouteResultList(false);
					}

					showDialog.closeProgressDialog();
					
				} else {
					
					showDialog.closeProgressDialog();
					showDialog.showPrompt_oneButton("No result", "OK", 0);
				}
				
				tmpResult = tmpResultGroup[1].split("\\|\\|", -1);
				
				mapView.CHT_HKtoKLN = tmpResult[0];
				mapView.CHT_KLNtoHK = tmpResult[1];
				mapView.EHT_HKtoKLN = tmpResult[2];
				mapView.EHT_KLNtoHK = tmpResult[3];
				mapView.WHT_HKtoKLN = tmpResult[4];
				mapView.WHT_KLNtoHK = tmpResult[5];
				
				if(tmpResult[0].equals("N") && tmpResult[1].equals("N") && tmpResult[2].equals("N") && tmpResult[3].equals("N") &&  tmpResult[4].equals("N") && tmpResult[5].equals("N")){
					tuncContainer.setVisibility(View.GONE);
					tuneContainer.setVisibility(View.GONE);
					tunwContainer.setVisibility(View.GONE);
					tunnelModeOld = -1;
					tunnelMode = tunnelModeOld;
				}else{
					tuncContainer.setVisibility(View.VISIBLE);
					tuneContainer.setVisibility(View.VISIBLE);
					tunwContainer.setVisibility(View.VISIBLE);
					
					routeHasTunnel = true;
					tunnelModeOld = tunnelMode;
					behindMenuTunwBtn.setContentDescription(getString(R.string.mymapview_behind_menu_tunnelSelection_w));
					behindMenuTuncBtn.setContentDescription(getString(R.string.mymapview_behind_menu_tunnelSelection_c));
					behindMenuTuneBtn.setContentDescription(getString(R.string.mymapview_behind_menu_tunnelSelection_e));
					
					if(tunnelMode==0){
						behindMenuTunwBtn.setContentDescription(getString(R.string.mymapview_behind_menu_tunnelSelection_w)+", "+getString(R.string.mymapview_behind_menu_tunnelSelection_w_selected));
					}else if(tunnelMode==1){
						behindMenuTuncBtn.setContentDescription(getString(R.string.mymapview_behind_menu_tunnelSelection_c)+", "+getString(R.string.mymapview_behind_menu_tunnelSelection_c_selected));
					}
					if(tunnelMode==2){
						behindMenuTuneBtn.setContentDescription(getString(R.string.mymapview_behind_menu_tunnelSelection_e)+", "+getString(R.string.mymapview_behind_menu_tunnelSelection_e_selected));
					}
				}
				
				routeLinePoint = tmpResultCat[1];

				if (routeLinePoint.length() > 0) {
					RouteTrackPoints routeTrackPoints = new RouteTrackPoints(
							routeLinePoint,mapView.zoom);
					mapView.setrouteTrackPointsArray(new RouteTrackPoints[] { routeTrackPoints });
					
					Main.db.insertRouteSearchResultLineSegment(Main.databaseHelper, routeTrackPoints);

					mapView.bottomBtnOfset = (int) (60*Main.screenAdjust);
					headerText.setVisibility(View.GONE);
					mapView.mode = 1;// route search mode
					currentTurningPoint = 0;
					routeInfoContentRightBtn.setVisibility(View.VISIBLE);
					routeInfoContentLeftBtn.setVisibility(View.VISIBLE);
					routeInfoContentStartBtnContainer.setVisibility(View.GONE);
					routeInfoContentEndContainer.setVisibility(View.GONE);

					showDialog.closeProgressDialog();
					
					odContainer.setVisibility(View.GONE);
					
					Intent intent = new Intent();
					intent.putExtra("action", 0);
					intent.setAction("drss.TO_SERVICE");
					sendBroadcast(intent);
					
				} else {
					showDialog.closeProgressDialog();
					showDialog.showPrompt_oneButton("No result", "OK", 0);
				}
				
				if (!tmpResultCat[2].trim().equals("")) {
					mapView.oName = tmpResultCat[2];
				}
				if (!tmpResultCat[3].trim().equals("")) {
					mapView.dName = tmpResultCat[3];
				}

				routeStnStr = tmpResultCat[4];
				routeSttaStr = tmpResultCat[5];
				
				tmpResult = tmpResultCat[6].split("\\|\\|", -1);
				totalDist = tmpResult[0];
				totalTime = tmpResult[1];
				totalTollFee = tmpResult[2];
				
				routeCctv = tmpResultCat[7];
				loadRouteCctvList();
				
				tmpResult = tmpResultCat[8].split("\\|\\|", -1);
				
				mapView.oRegion = tmpResult[0];
				mapView.dRegion = tmpResult[1];
				
				if(tmpResultCat.length>9){
					pnrText = tmpResultCat[9];
					String[] tmpResultPnr = tmpResultCat[9].split("\\|\\*\\|",-1);
					mapView.pnrPoints = new ParkAndRide[tmpResultPnr.length-1];
					mapView.pnrCount = tmpResultPnr.length-1;
					if(tmpResultPnr.length-1 > 0) {
						if(!hasPnr) pnr_latestRouteInfoResult = result;
						hasPnr = true;
						for(int j=0;j<tmpResultPnr.length-1;j++){
							
							String[] tmpResultPnrItem = tmpResultPnr[j].split("\\|\\|",-1);
							if(tmpResultPnrItem.length < 7) {
								mapView.pnrPoints = null;
								mapView.pnrCount = 0;
								break;
							}
							
							mapView.pnrPoints[j] = new ParkAndRide(tmpResultPnrItem[0], tmpResultPnrItem[1], tmpResultPnrItem[2], 
								tmpResultPnrItem[3], Double.parseDouble(tmpResultPnrItem[4])+Common.adjlon(),  Double.parseDouble(tmpResultPnrItem[5])+Common.adjlat(), tmpResultPnrItem[6]);
						}
					} else {
						hasPnr = false;
					}
					mapLayerPnrOn = false;
				}
				
				mapView.routeRoadworkPointsCount = routeRoadworkArrayList.size();
				mapView.routeRoadworks = new Roadwork[mapView.routeRoadworkPointsCount ];
				for (int i = 0; i < mapView.routeRoadworkPointsCount; i++) {
					mapView.routeRoadworks[i] = routeRoadworkArrayList.get(i);
				}	
				
				if (!(hasPnr && pnr_zoomToDest)) {
					mapView.fitRouteLine();
				}

				setRouteInfoValue(false);
				
				routeInfoContainerOnOff = true;
				routeInfoContainerOnOffMoving = false;
				routeInfoContainer.scrollTo(0, 0);
				routeInfoContainer.requestLayout();
				
				mapView.findDistRadio();
				mapView.calculateMarkerAbs();
				mapView.buildMarkers();
				mapView.invalidate();
				
				String routeInfoSummaryTimeStr = getString(R.string.mymapview_route_summary_time_1) 
						+ "\n" + totalTime + getString(R.string.mymapview_route_summary_time_2);
				
				String routeInfoSummaryDistStr = getString(R.string.mymapview_route_summary_dist_1) 
						+ "\n" + totalDist + getString(R.string.mymapview_route_summary_dist_2);
				
				String routeInfoSummaryFeeStr = getString(R.string.mymapview_route_summary_fee) 
						+ "\n$" + totalTollFee;
				
				if(Build.VERSION.SDK_INT >= 16){
					routeInfoSummaryTimeBtn.setBackground(getResources().getDrawable(R.drawable.route_option_square_button));
					routeInfoSummaryDistBtn.setBackground(getResources().getDrawable(R.drawable.route_option_square_button));
					routeInfoSummaryFeeBtn.setBackground(getResources().getDrawable(R.drawable.route_option_square_button));
					routeInfoSummaryTunnelBtn.setBackground(getResources().getDrawable(R.drawable.route_option_square_button));
				}else{				
					routeInfoSummaryTimeBtn.setBackgroundResource(R.drawable.route_option_square_button);
					routeInfoSummaryDistBtn.setBackgroundResource(R.drawable.route_option_square_button);
					routeInfoSummaryFeeBtn.setBackgroundResource(R.drawable.route_option_square_button);
					routeInfoSummaryTunnelBtn.setBackgroundResource(R.drawable.route_option_square_button);
				}
				
				if(shortestMode==0){
					if(Main.lang.equals("EN")){
						routeInfoSummaryTimeStr = getString(R.string.mymapview_route_summary_shortest)+" "+routeInfoSummaryTimeStr;
					}else{
						routeInfoSummaryTimeStr = getString(R.string.mymapview_route_summary_shortest)+routeInfoSummaryTimeStr;
					}
				
					routeInfoSummaryTimeBtn.setBackgroundResource(R.drawable.route_option_square_button_selected);
				}else if(shortestMode==1){
					if(Main.lang.equals("EN")){
						routeInfoSummaryDistStr = getString(R.string.mymapview_route_summary_shortest)+" "+routeInfoSummaryDistStr;
					}else{
						routeInfoSummaryDistStr = getString(R.string.mymapview_route_summary_shortest)+routeInfoSummaryDistStr;
					}
					routeInfoSummaryDistBtn.setBackgroundResource(R.drawable.route_option_square_button_selected);
				}else if(shortestMode==2){
					if(Main.lang.equals("EN")){
						routeInfoSummaryFeeStr = getString(R.string.mymapview_route_summary_lowest)+" "+routeInfoSummaryFeeStr;
					}else{
						routeInfoSummaryFeeStr = getString(R.string.mymapview_route_summary_lowest)+routeInfoSummaryFeeStr;
					}
					routeInfoSummaryFeeBtn.setBackgroundResource(R.drawable.route_option_square_button_selected);
				}		
				
				routeInfoSummaryTimeBtn.setText(routeInfoSummaryTimeStr);
				routeInfoSummaryDistBtn.setText(routeInfoSummaryDistStr);
				routeInfoSummaryFeeBtn.setText(routeInfoSummaryFeeStr);
				
				if(!routeHasTunnel){
					routeInfoSummaryTunnelBtn.setVisibility(View.GONE);
					routeInfoSummaryTunnelSeperater.setVisibility(View.GONE);
				}else{
					routeInfoSummaryTunnelBtn.setVisibility(View.VISIBLE);
					
					routeInfoSummaryTunnelSelectChtContainer.setBackgroundColor(Color.rgb(0,128,0));
					routeInfoSummaryTunnelSelectEhtContainer.setBackgroundColor(Color.rgb(0,128,0));
					routeInfoSummaryTunnelSelectWhtContainer.setBackgroundColor(Color.rgb(0,128,0));
					
					if(tunnelMode>-1 && shortestMode==-1){
						routeInfoSummaryTunnelBtn.setBackgroundResource(R.drawable.route_option_square_button_selected);
						if(tunnelMode==0){
							routeInfoSummaryTunnelSelectWhtContainer.setBackgroundColor(Color.rgb(0,175,80));
						}else if(tunnelMode==1){
							routeInfoSummaryTunnelSelectChtContainer.setBackgroundColor(Color.rgb(0,175,80));
						}else if(tunnelMode==2){
							routeInfoSummaryTunnelSelectEhtContainer.setBackgroundColor(Color.rgb(0,175,80));
						}
					}
					
					if(mapView.CHT_HKtoKLN.equals("Y") || mapView.CHT_KLNtoHK.equals("Y")){
						routeInfoSummaryTunnelBtn.setText(
								getString(R.string.general_via)
								+"\n"+getString(R.string.general_cht));
					}else if(mapView.EHT_HKtoKLN.equals("Y") || mapView.EHT_KLNtoHK.equals("Y")){
						routeInfoSummaryTunnelBtn.setText(
							getString(R.string.general_via)
							+"\n"+getString(R.string.general_eht));
					}else if(mapView.WHT_HKtoKLN.equals("Y") || mapView.WHT_KLNtoHK.equals("Y")){
						routeInfoSummaryTunnelBtn.setText(
							getString(R.string.general_via)
							+"\n"+getString(R.string.general_wht));
					}
				}
				routeInfoSummaryTunnelOn = false;
				routeInfoSummaryTunnelSelectContainer.setVisibility(View.GONE);
				
				routeInfoBottomMenuContainer.setVisibility(View.VISIBLE);
				
				routeInfoBottomMenuSelected = 1;
				headerContentTitleBarTv.setText(getString(R.string.route_info_bottom_map_long));
				headerContentTitleBarBookmark.setVisibility(View.VISIBLE);
				
				routeInfoBottomMenuMapBtn.setBackgroundResource(R.drawable.route_option_bottom_square_button_selected);
				routeInfoBottomMenuDetailsBtn.setBackgroundResource(R.drawable.route_option_bottom_square_button);
				routeInfoBottomMenuNewsBtn.setBackgroundResource(R.drawable.route_option_bottom_square_button);
				routeInfoBottomMenuCctvBtn.setBackgroundResource(R.drawable.route_option_bottom_square_button);
				
				headerContentSummaryDist.setText(getString(R.string.mymapview_route_summary_dist_1) 
						+ " " + totalDist + getString(R.string.mymapview_route_summary_dist_2)+"  "
						+ getString(R.string.mymapview_route_summary_time_1) + " " + totalTime + getString(R.string.mymapview_route_summary_time_2)+"  "
						+ getString(R.string.mymapview_route_summary_fee) + " $" + totalTollFee);
				
				headerContentSummaryDist.setContentDescription(getString(R.string.route_search_summary_dist_1) 
						+ " " + totalDist + getString(R.string.route_search_summary_dist_2)+"  "
						+ getString(R.string.route_search_summary_time_1) + " " + totalTime + " " + getString(R.string.route_search_summary_time_2)+"  "
						+ getString(R.string.route_search_summary_toll_1) + " " + totalTollFee + " " + getString(R.string.route_search_summary_toll_2));
				
				routeInfoSummaryDist.setText(getString(R.string.mymapview_route_summary_dist_1) 
						+ " " + totalDist + getString(R.string.mymapview_route_summary_dist_2)+"  "
						+ getString(R.string.mymapview_route_summary_time_1) + " " + totalTime + getString(R.string.mymapview_route_summary_time_2)+"  "
						+ getString(R.string.mymapview_route_summary_fee) + " $" + totalTollFee);
	
				routeInfoSummaryDist.setContentDescription(getString(R.string.route_search_summary_dist_1) 
						+ " " + totalDist + getString(R.string.route_search_summary_dist_2)+"  "
						+ getString(R.string.route_search_summary_time_1) + " " + totalTime + " " + getString(R.string.route_search_summary_time_2)+"  "
						+ getString(R.string.route_search_summary_toll_1) + " " + totalTollFee + " " + getString(R.string.route_search_summary_toll_2));
				
				headerContentSummaryDist.setVisibility(View.GONE);
				
				if(!Main.isPortrait){
					leftMenuSearchContainer.setVisibility(View.GONE);
					leftMenuResultContainer.setVisibility(View.VISIBLE);
					headerText.setVisibility(View.GONE);
				}
				
				if(Main.isPortrait){
					headerContentContainer.setVisibility(View.GONE);
				}
				
				if(params.equals("Y")){
					mapView.lastMouseActionTime = System.currentTimeMillis();
					mapView.mapBtnOffsetXAni = 0f;
					mapView.bottomBtnOfsetAni = 0f;
					
					mapView.menuButtonOffsetX = 0;
					mapView.menuButtonOffsetY = 0;
					mapView.showingMode1Menu = true;
				}
				
				odContainer.setVisibility(View.GONE);
				routeInfoContainer.setVisibility(View.VISIBLE);
				updateTitleBar_p2p_result(getString(R.string.route_info_bottom_map_long));
				
				routeSearchBottomMenuContainer.setVisibility(View.GONE);
				
				if(mapMode.equals("parkingInfo")){
					bottomSearchMenu_ManualIv.setAlpha(0xFF);
					routeSearchBottomMenu_manualTv.setTextColor(Color.argb(255, 255, 255, 255));
					bottomSearchMenu_ManualIv.setEnabled(true);
					bottomSearchMenu_ManualIv.setFocusableInTouchMode(true);
					bottomSearchMenu_ManualIv.setClickable(true);
					
					bottomSearchLeftMenu_Manual_iv.setAlpha(0xFF);
					bottomSearchLeftMenu_Manual_tv.setTextColor(Color.argb(255, 255, 255, 255));
					bottomSearchLeftMenu_Manual_btn.setEnabled(true);
					bottomSearchLeftMenu_Manual_btn.setFocusableInTouchMode(true);
					bottomSearchLeftMenu_Manual_btn.setClickable(true);
					
					bottomSearchMenu_PoiIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.loc5));
					routeSearchBottomMenu_poiTv.setText(getString(R.string.mymapview_poi));
					bottomSearchLeftMenu_poi_iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.loc5));
					bottomSearchLeftMenu_poi_tv.setText(getString(R.string.mymapview_poi));
					
					mapMode="routeSearch";
				}
				
				getNearByCarparkList(mapView.dLon-Common.adjlon(), mapView.dLat-Common.adjlat(), 0, routeResultCarparkListRadius,false,"2",dataEnquiryListSortOrder,"N");
				
				if(Main.isAccessEnabled){
					behindMenuShortestTimeBtn.setContentDescription(getString(R.string.mymapview_path_shortest_time));
					behindMenuShortestPathBtn.setContentDescription(getString(R.string.mymapview_path_shortest_path));
					behindMenuLowestTollBtn.setContentDescription(getString(R.string.mymapview_path_cheapest_toll));
					
					showRouteTextAnimation(true, 0);
					
					handler.postDelayed(new Runnable() {
						public void run() {
							headerContentTitle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
							headerContentTitle.requestFocus();
							}
						}, 1000);
				}
				
				lastRoadworkTime = System.currentTimeMillis() - roadworkTimeInterval - 100;
				getRoadworkTimmer();
				} else {
					showDialog.closeProgressDialog();
					String[] tmpResultItem = result.split(":")[1].split("\\|###\\|");
					showDialog.showPrompt_oneButton(tmpResultItem[0], "OK", 0);
				}
				
			} else if (action == ROUTE_TEXT) {
				if (result.indexOf("ERROR:") == -1) {
					String[] tmpResult;

					routeLineText = result;

					String[] tmpResultGroup = routeLineText.split("\\|\\*\\*\\|", -1);

					tmpResult = tmpResultGroup[0].split("\\|\\*\\|", -1);

					int tmpResultLength = tmpResult.length;

					if (tmpResultLength > 1) {
						int[] sizes = { tmpResultLength - 1, 4 };
						String[][] tmpResultParsed = (String[][]) Array.newInstance(String.class, sizes);
						for (int i = 0; i < tmpResultLength - 1; i++) {
							String[] tmpResultItem = tmpResult[i].split("\\|\\|",-1);
							tmpResultParsed[i] = tmpResultItem;
						}
						
						RouteTextListAdapter routeTextListAdapter = new RouteTextListAdapter(
								MyMapActivity.this, tmpResultParsed);

						headerContentList.setAdapter(routeTextListAdapter);
						
						showDialog.closeProgressDialog();
					} else {
						showDialog.closeProgressDialog();
						showDialog.showPrompt_oneButton("No result", "OK", 0);
					}
					
				} else {
					showDialog.closeProgressDialog();
					String[] tmpResult = result.split(":");
					showDialog.showPrompt_oneButton(tmpResult[1], "OK", 0);
				}
			} else if (action == ROUTE_LINE) {
				if (result.indexOf("ERROR:") == -1) {

					routeLinePoint = result;

					if (routeLinePoint.length() > 0) {
						RouteTrackPoints routeTrackPoints = new RouteTrackPoints(
								routeLinePoint, mapView.zoom);
						mapView.setrouteTrackPointsArray(new RouteTrackPoints[] { routeTrackPoints });
						
						showDialog.closeProgressDialog();

						mapView.selfOffsetX = 0;
						mapView.selfOffsetY = 0;
						mapView.selfOffsetYValue = (int) (mapView.getHeight()*0.25);

						mapView.mode = 1;// route search mode
						mapView.bottomBtnOfset = mapView.mapBtnOffsetY;
						headerText.setVisibility(View.GONE);

						mapView.invalidate();
						handler.post(new Runnable() {
							@Override
							public void run() {
								mapView.startChangePivotAnimation();
							}});	
						
						Intent intent = new Intent();
						intent.putExtra("action", 0);
						intent.setAction("drss.TO_SERVICE");
						sendBroadcast(intent);
						
					} else {
						showDialog.closeProgressDialog();
						showDialog.showPrompt_oneButton("No result", "OK", 0);
					}
				
				} else {
					showDialog.closeProgressDialog();
					String[] tmpResult = result.split(":");
					showDialog.showPrompt_oneButton(tmpResult[1], "OK", 0);
				}

			} else if (action == GET_CARPARK) {
				if (result.equals("")) {
					showDialog.closeProgressDialog();
				
				} else if (result.indexOf("ERROR:") == -1) {

				String[] tmpResult = result.split("\\|\\*\\|", -1);

				mapView.carparks = new Carpark[tmpResult.length - 1];

				for (int i = 0; i < tmpResult.length - 1; i++) {
					String[] tmpResultItem = tmpResult[i].split("\\|\\|",-1);

					mapView.carparks[i] = new Carpark(
							Double.parseDouble(tmpResultItem[0])+Common.adjlon(),
							Double.parseDouble(tmpResultItem[1])+Common.adjlat(),
							tmpResultItem[2], tmpResultItem[3],
							tmpResultItem[4], tmpResultItem[5],
							tmpResultItem[6], Integer.parseInt(tmpResultItem[7]),tmpResultItem[8],0.0,tmpResultItem[10],
							tmpResultItem[11],tmpResultItem[12],tmpResultItem[13],tmpResultItem[14],Color.parseColor(tmpResultItem[15]),tmpResultItem[16],tmpResultItem[17],Integer.parseInt(tmpResultItem[18]),
							tmpResultItem[19]);
				}
				mapView.carparksCount = tmpResult.length - 1;
				
				mapView.buildMarkers();
				mapView.invalidate();

				showDialog.closeProgressDialog();
				
				} else {
					showDialog.closeProgressDialog();
					String[] tmpResult = result.split(":");
					
					mapView.carparks = null;
					mapView.carparksCount = 0;
					
					mapView.buildMarkers();
					mapView.invalidate();
				}
				
			} else if (action == GET_NEARBY_CARPARKLIST) {
				if(result.equals("")){
					showDialog.closeProgressDialog();
					Common.showToast(getApplicationContext(), getString(R.string.general_connection_error), Toast.LENGTH_SHORT);
				} else if (result.equals("ERROR:No Result")) {
					showDialog.closeProgressDialog();
					if(params.split("\\|\\|",-1)[3].equals("Y")){
						Common.showToast(getApplicationContext(), getString(R.string.route_search_no_nearby_carpark), Toast.LENGTH_SHORT);
					}
				} else if (result.indexOf("ERROR:") == -1) {
					String[] paramsItem = params.split("\\|\\|",-1);
					Common.writeConsole(TAG, result);
					String[] tmpResult = result.split("\\|\\*\\|", -1);		
					
					String[] filter = {paramsItem[2]};
					Main.db.deleteCarparkListData(Main.databaseHelper);
					
					boolean hasDist = false;
					
					ArrayList<String[]> carparkArraylist = new ArrayList<String[]>();
					ArrayList<String[]> carparkArraylist_lv = new ArrayList<String[]>();
					
					String[] tmpResultItem;
					for (int i = 0; i < tmpResult.length - 1; i++) {
						tmpResultItem = tmpResult[i].split("\\|\\|",-1);			
						if(!Arrays.asList(filter).contains(tmpResultItem[4])){		
							if(!(mapView.mode == 1 && (tmpResultItem[4].equals("1") || tmpResultItem[4].equals("2") || tmpResultItem[4].equals("3")))){
								carparkArraylist_lv.add(tmpResultItem);
							}
							carparkArraylist.add(tmpResultItem);			
						}
					}
					
					mapView.nearbyCarparks = new Carpark[carparkArraylist.size()];
					
					int[] sizes = new int[2];
					sizes[0] = carparkArraylist.size();
					sizes[1] = 20;
					String[][] carparkResult = (String[][]) Array.newInstance(
							String.class, sizes);

					for (int i = 0; i < carparkArraylist.size(); i++) {
						tmpResultItem = carparkArraylist.get(i);
						
						mapView.nearbyCarparks[i] = new Carpark(
								Double.parseDouble(tmpResultItem[0])+Common.adjlon(),
								Double.parseDouble(tmpResultItem[1])+Common.adjlat(),
								tmpResultItem[2], tmpResultItem[3],
								tmpResultItem[4], tmpResultItem[5],
								tmpResultItem[6], Integer.parseInt(tmpResultItem[7]),tmpResultItem[8],Double.parseDouble(tmpResultItem[9]),tmpResultItem[10],
								tmpResultItem[11],tmpResultItem[12],tmpResultItem[13],tmpResultItem[14],Color.parseColor(tmpResultItem[15]),tmpResultItem[16],tmpResultItem[17],Integer.parseInt(tmpResultItem[18]),
								tmpResultItem[19]);
						
						carparkResult[i][0] = tmpResultItem[0];
						carparkResult[i][1] = tmpResultItem[1];
						carparkResult[i][2] = tmpResultItem[2];
						carparkResult[i][3] = tmpResultItem[3];
						carparkResult[i][4] = tmpResultItem[4];
						carparkResult[i][5] = tmpResultItem[5];
						carparkResult[i][6] = tmpResultItem[6];
						carparkResult[i][7] = tmpResultItem[7];

						carparkResult[i][8] = tmpResultItem[8];
						carparkResult[i][9] = tmpResultItem[9];
						carparkResult[i][10] = tmpResultItem[10];
						carparkResult[i][11] = tmpResultItem[11];
						carparkResult[i][12] = tmpResultItem[12];
						carparkResult[i][13] = tmpResultItem[13];
						carparkResult[i][14] = tmpResultItem[14];
						carparkResult[i][15] = tmpResultItem[15];
						carparkResult[i][16] = tmpResultItem[16];
						carparkResult[i][17] = tmpResultItem[17];
						carparkResult[i][18] = tmpResultItem[18];
						carparkResult[i][19] = tmpResultItem[19];
						
						if(!tmpResultItem[9].equals("0")){
							hasDist = true;
						}
					}
					
					sizes = new int[2];
					sizes[0] = carparkArraylist_lv.size();
					sizes[1] = 20;
					String[][] carparkResult_lv = (String[][]) Array.newInstance(
							String.class, sizes);
					
					for (int i = 0; i < carparkArraylist_lv.size(); i++) {
						tmpResultItem = carparkArraylist_lv.get(i);
						
						carparkResult_lv[i][0] = tmpResultItem[0];
						carparkResult_lv[i][1] = tmpResultItem[1];
						carparkResult_lv[i][2] = tmpResultItem[2];
						carparkResult_lv[i][3] = tmpResultItem[3];
						carparkResult_lv[i][4] = tmpResultItem[4];
						carparkResult_lv[i][5] = tmpResultItem[5];
						carparkResult_lv[i][6] = tmpResultItem[6];
						carparkResult_lv[i][7] = tmpResultItem[7];

						carparkResult_lv[i][8] = tmpResultItem[8];
						carparkResult_lv[i][9] = tmpResultItem[9];
						carparkResult_lv[i][10] = tmpResultItem[10];
						carparkResult_lv[i][11] = tmpResultItem[11];
						carparkResult_lv[i][12] = tmpResultItem[12];
						carparkResult_lv[i][13] = tmpResultItem[13];
						carparkResult_lv[i][14] = tmpResultItem[14];
						carparkResult_lv[i][15] = tmpResultItem[15];
						carparkResult_lv[i][16] = tmpResultItem[16];
						carparkResult_lv[i][17] = tmpResultItem[17];
						carparkResult_lv[i][18] = tmpResultItem[18];
						carparkResult_lv[i][19] = tmpResultItem[19];
						
						if(!tmpResultItem[9].equals("0")){
							hasDist = true;
						}
					}
					
					
					mapView.nearbyCarparksCount = carparkArraylist.size();
					mapView.buildMarkers();
					mapView.invalidate();
					
					Main.db.insertCarparkListData(Main.databaseHelper, carparkResult_lv);	
					
					if(hasDist){
						dataEnquiryListSortingDist.setVisibility(View.VISIBLE);
					}else{
						dataEnquiryListSortingDist.setVisibility(View.GONE);
					}
					
					if(paramsItem[1].equals("Y")){						
						if(carparkResult_lv.length>0){
							dataEnquiryContainer.setVisibility(View.VISIBLE);
							dataEnquiryKeywordContainer.setVisibility(View.GONE);
							dataEnquiryListContainer.setVisibility(View.VISIBLE);
							dataEnquiryTitleBarRefresh.setVisibility(View.GONE);
							dataEnquiryListSortingDistTv.setText(getString(R.string.data_enquiry_sorting_dist_nearby_park));
							dataEnquiryListRoadworkSortingContainer.setVisibility(View.GONE);
							dataEnquiryListSortingContainer.setVisibility(View.VISIBLE);
							dataEnquiryListListView.setVisibility(View.VISIBLE);
							dataEnquiryTitleBarTv.setText(getString(R.string.parking_info));
							
							dataEnquiryOnOff = true;
							updateCarparkList(Integer.parseInt(paramsItem[0]), dataEnquiryListSortOrder);
							
							dataEnquiryListTitle.setVisibility(View.GONE);
						}else{
							Common.showToast(getApplicationContext(), getString(R.string.route_search_no_nearby_carpark), Toast.LENGTH_SHORT);
						}
												
					}
					
					showDialog.closeProgressDialog();
				} else {
					dataEnquiryListListViewNoResult.setVisibility(View.VISIBLE);
					dataEnquiryListListView.setVisibility(View.GONE);
					showDialog.closeProgressDialog();
					String[] tmpResult = result.split(":");
				}
				mapView.routeSearchBottomModeSubLevel = 0;

			} else if (action == GET_CARPARK_DETAIL) {
				Common.writeConsole(TAG, "in GET_CARPARK_DETAIL");
				
				mapView.markerfocus = -1;
				
				String[] paramsItem = params.split("\\|\\|",-1);
				
				String tmpPark_id = paramsItem[2];
				Carpark tmpCarpark = null;
				
				if(paramsItem[0].equals("Y")){
					carparkDetailContainer.setVisibility(View.VISIBLE);
					carparkDetailVacancyContainer.setVisibility(View.VISIBLE);
					carparkDetailLastupdateContainer.setVisibility(View.VISIBLE);
					
					carparkDetailOnOff = true;
					carparkDetail_currentShowDetailView = true;
				}else{
					carparkDetail_currentShowDetailView = false;
					tmpCarpark = Main.db.getCarparkBookmark(Main.databaseHelper, tmpPark_id);
				}				
				
				if(!currentCarpark.isStt() || Common.getSharedPreferencesStr(this, "sttPcSelected", "Y").equals("Y")){
					carparkDetail_fromhereContainer.setVisibility(View.VISIBLE);
					carparkDetail_tohereContainer.setVisibility(View.VISIBLE);
				} else {
					carparkDetail_fromhereContainer.setVisibility(View.GONE);
					carparkDetail_tohereContainer.setVisibility(View.GONE);
				}
				
				if (result.indexOf("ERROR:") == -1) {
					String[] tmpResult = result.split("\\|\\*\\|", -1);
					
					if(tmpResult.length>1){
						String[] tmpResultItem = tmpResult[0].split("\\|\\|",-1);
						String tmpvacancy_mode = tmpResultItem[0];
						
						Common.writeConsole(TAG, "tmpResultItem[0] = "+tmpResultItem[0]+", "+tmpResultItem[1]+", "+tmpResultItem[2]+", "+tmpResultItem[3]+", "+carparkDetail_currentShowDetailView);
						carparkDetail_vacancy_number_title.setText(getString(R.string.parking_detail_vacancy));
						
						String SttType = "npc";
						if (Common.getSharedPreferencesStr(this, "sttPcSelected", "Y").equals("Y")) {
							SttType = "pc";
						}
						
						if(SttType.equals("npc") && tmpResultItem[6].equals("Y")){
							if(Main.lang.equals("EN")){
								carparkDetail_vacancy_number_title.setText(getString(R.string.parking_detail_vacancy)
										+"\n("+getString(R.string.setting_stt_npc)+")");
							}else{
								carparkDetail_vacancy_number_title.setText(getString(R.string.parking_detail_vacancy)
										+" ("+getString(R.string.setting_stt_npc)+")");
							}
						}
						
						carparkDetailLastupdate_time.setText(tmpResultItem[2]);
						if(tmpResultItem[6].equals("N")){
							carparkDetailVacancyContainer.setVisibility(View.GONE);
						}else{
							carparkDetailVacancyContainer.setVisibility(View.VISIBLE);
							
							if(carparkDetail_currentShowDetailView){
								Common.writeConsole(TAG, ">>>>> in carparkDetail_currentShowDetailView "+tmpResultItem[2]);
								if(tmpResultItem[0].equals("A")){
									if(tmpResultItem[1].trim().equals("0") && !currentCarpark.getEpark_id().startsWith("TDSTT")){
										if(currentCarpark.getEpark_id().startsWith("TDC2P"))
											carparkDetail_vacancy_number.setText(getString(R.string.parking_detail_vacancy_full_aa));
										else
											carparkDetail_vacancy_number.setText(getString(R.string.parking_detail_vacancy_full));
									}else{
										carparkDetail_vacancy_number.setText(tmpResultItem[1]);
									}
								}else if(tmpResultItem[0].equals("B")){
									if(tmpResultItem[1].trim().equals("0")){
										if(currentCarpark.getEpark_id().startsWith("TDC2P"))
											carparkDetail_vacancy_number.setText(getString(R.string.parking_detail_vacancy_full_aa));
										else
											carparkDetail_vacancy_number.setText(getString(R.string.parking_detail_vacancy_full));
									}else{
										if(currentCarpark.getEpark_id().startsWith("TDC2P"))
											carparkDetail_vacancy_number.setText(getString(R.string.parking_detail_vacancy_avaliable_aa));
										else
											carparkDetail_vacancy_number.setText(getString(R.string.parking_detail_vacancy_avaliable));
									}									
								}else{
									carparkDetail_vacancy_number.setText(tmpResultItem[1]);
								}
								if(tmpResultItem[4].equals("C")){
									carparkDetail_vacancy_number.setText(getString(R.string.parking_detail_vacancy_closed));
								}
								carparkDetailVacancyContainer.setVisibility(View.VISIBLE);
								carparkDetailLastupdateContainer.setVisibility(View.VISIBLE);
								
								mapViewTitleBarTv.setText(currentCarpark.getName());
								carparkDetailTitleBarTv.setText(currentCarpark.getName());
							}
						}
						
						String tmpCarparkMarker = tmpResultItem[0];
						if(Integer.parseInt(tmpResultItem[1])==0){
						}
						
						if(carparkDetail_currentShowDetailView){
							currentCarpark.setVacancy_mode(tmpResultItem[0]);
							currentCarpark.setVacancy(Integer.parseInt(tmpResultItem[1]));
							currentCarpark.setCarpark_openClose(tmpResultItem[4]);
						}else{
							tmpCarpark.setVacancy_mode(tmpResultItem[0]);
							tmpCarpark.setVacancy(Integer.parseInt(tmpResultItem[1]));
							tmpCarpark.setCarpark_openClose(tmpResultItem[4]);
						}
					}else{
						carparkDetailVacancyContainer.setVisibility(View.GONE);
						carparkDetailLastupdateContainer.setVisibility(View.GONE);
						currentCarpark.setVacancy_mode("");
						currentCarpark.setVacancy(0);
					}
					
					if(carparkDetail_currentShowDetailView){
						Main.db.updateCarparkBookmark(Main.databaseHelper, currentCarpark);
						Main.db.updateCarparkListVacancy(Main.databaseHelper, currentCarpark);
					}else{
						Main.db.updateCarparkBookmark(Main.databaseHelper, tmpCarpark);
						Main.db.updateCarparkListVacancy(Main.databaseHelper, tmpCarpark);
					}
					
					if(paramsItem[1].equals("Y")){
						if(dataEnquiryCarparkListAdapter.mode==0){
							dataEnquiryCarparkListAdapter.carparks = Main.db.getCarparkListData(Main.databaseHelper,0);
						}else{
							dataEnquiryCarparkListAdapter.carparks = Main.db.getCarparkBookmarks(Main.databaseHelper);
						}
						dataEnquiryCarparkListAdapter.notifyDataSetChanged();
						carparkDetail_currentRefreshList = true;
					}else{
						carparkDetail_currentRefreshList = false;
					}
					
					
					if(mapView.mode==1){
						setFromHereBtn(false);
						setToHereBtn(true);
					}else{
						
						if(carparkDetail_currentShowDetailView){
							if(currentCarpark.getCarpark_type().equals("0")){
								if(currentCarpark.getInout_mode().equals("1")){
									setFromHereBtn(false);
									setToHereBtn(true);
								}else if (currentCarpark.getInout_mode().equals("2")){
									setFromHereBtn(true);
									setToHereBtn(false);
								}else{
									setFromHereBtn(true);
									setToHereBtn(true);
								}
							}else{
								setFromHereBtn(true);
								setToHereBtn(true);
							}
						}
					}
					
					Common.writeConsole(TAG, "paramsItem[3] = "+paramsItem[3]);
					if(paramsItem[3].equals("Y")){
						updateTitleBar_parkingDetail(currentCarpark.getName());
					}
					
					showDialog.closeProgressDialog();
				} else {
					carparkDetailVacancyContainer.setVisibility(View.GONE);
					carparkDetailLastupdateContainer.setVisibility(View.GONE);
					showDialog.closeProgressDialog();
					String[] tmpResult = result.split(":");
				}
			} else if (action == GET_CARPARK_DETAIL_MULTI) {
					if (result.indexOf("ERROR:") == -1) {
						String[] tmpResult = result.split("\\|\\*\\|", -1);
						
						for(int i=0;i<tmpResult.length-1;i++){
							String[] tmpResultItem = tmpResult[i].split("\\|\\|",-1);
							
							String park_id = tmpResultItem[0];
							String tmpvacancy_mode = tmpResultItem[1];
							String tmpvacancy = tmpResultItem[2];
							String tmpCarparkMarker = tmpResultItem[4];
							String tmpVacancyOpenClose = tmpResultItem[5];
							
							Main.db.updateCarparkBookmark(Main.databaseHelper, park_id, tmpvacancy_mode, tmpvacancy, tmpCarparkMarker, tmpVacancyOpenClose);
							Main.db.updateCarparkListVacancy(Main.databaseHelper, park_id, tmpvacancy_mode, tmpvacancy, tmpCarparkMarker, tmpVacancyOpenClose);
						}							
						
						
						if(dataEnquiryCarparkListAdapter.mode==0){
							dataEnquiryCarparkListAdapter.carparks = Main.db.getCarparkListData(Main.databaseHelper,0);
						}else{
							dataEnquiryCarparkListAdapter.carparks = Main.db.getCarparkBookmarks(Main.databaseHelper);
						}
						dataEnquiryCarparkListAdapter.notifyDataSetChanged();
						
						showDialog.closeProgressDialog();
					} else {
						showDialog.closeProgressDialog();
					}
				} else if (action == GET_ON_STREET_PARK) {
				
				if(result.equals("")){
					mapView.onStreetParkData = null;
					mapView.oilPointsCount = 0;
					showDialog.closeProgressDialog();
				
				} else if (result.indexOf("ERROR:") == -1) {
			
				int[] sizes = new int[2];
				String[] tmpResult = result.split("\\|\\*\\|", -1);
				mapView.onStreetParkData = new OnStreetPark();
				
				sizes[0] = tmpResult.length;
				sizes[1] = 2;
				double[][] tmpResultParsed = (double[][]) Array.newInstance(Double.TYPE, sizes);
				
				String[] tmpNameList = new String[tmpResult.length];
				String[] tmpIdList = new String[tmpResult.length];
				
				for (int i = 0; i < tmpResult.length - 1; i++) {
					String[] tmpResultItem = tmpResult[i].split("\\|\\|",-1);
					
					tmpResultParsed[i][0] = Double.parseDouble(tmpResultItem[0])+Common.adjlon();
					tmpResultParsed[i][1] = Double.parseDouble(tmpResultItem[1])+Common.adjlat();
					tmpNameList[i] = tmpResultItem[2].replace("\n", "").replace("\r", "");
					tmpIdList[i] = tmpResultItem[3];
				}
				
				mapView.onStreetParkData.setMarker(tmpResultParsed);
				mapView.onStreetParkData.setName(tmpNameList);
				mapView.onStreetParkData.setId(tmpIdList);
				
				showDialog.closeProgressDialog();
				
				} else {
				showDialog.closeProgressDialog();
				String[] tmpResult = result.split(":");
				mapView.onStreetParkData = null;
				mapView.oilPointsCount = 0;
				}
				mapView.buildMarkers();
				mapView.invalidate();

			} else if (action == GET_ON_STREET_PARK_POLYGON) {
				Common.writeConsole(TAG, "GET_ON_STREET_PARK_POLYGON ok");
				
				if(result.equals("")){
					showDialog.closeProgressDialog();
			
				} else if (result.indexOf("ERROR:") == -1) {			
					String[] tmpResult = result.split("\\|###\\|", -1);

					mapView.onStreetParkLines = new Nsr[tmpResult.length];
					
					for (int i = 0; i < tmpResult.length ; i++) {						
						String[] tmpResultItem = tmpResult[i].split("\\|\\*\\*\\|", -1);									
						
						String[] tmpResultItemInfo = tmpResultItem[0].split("\\|\\|", -1);
						String[] tmpResultItemLoc = tmpResultItem[1].split("\\|\\*\\|", -1);					
							
						MapLine mapLines[] = new MapLine[tmpResultItemLoc.length];
						
						for (int l = 0; l < tmpResultItemLoc.length; l++) {
							String[] tmpResultItemLocDetail = tmpResultItemLoc[l].split("\\|\\|", -1);					
							mapLines[l] = new MapLine(Double.parseDouble(tmpResultItemLocDetail[0])+Common.adjlon(), Double.parseDouble(tmpResultItemLocDetail[1])+Common.adjlat(),
									Common.absoluteX(Double.parseDouble(tmpResultItemLocDetail[0])+Common.adjlon(),mapView.zoom), Common.absoluteY(Double.parseDouble(tmpResultItemLocDetail[1])+Common.adjlat(),mapView.zoom),Color.parseColor("#"+tmpResultItemInfo[0]));
						}
						mapView.onStreetParkLines[i] = new Nsr("", "", "", "",tmpResultItemInfo[0],mapLines);
					}
					mapView.onStreetParkLinesCount = tmpResult.length;
					mapView.invalidate();
					
					
					showDialog.closeProgressDialog();
				} else {
					showDialog.closeProgressDialog();
					String[] tmpResult = result.split(":");
				}

			} else if (action == JOURNEY_TIME_LOCATION) {
				
				if(result.equals("")){
					showDialog.closeProgressDialog();
			
				} else if (result.indexOf("ERROR:") == -1) {			

					Main.db.insertJourneyTimeLocation(Main.databaseHelper, result);
					mapView.journeyTimeLocations = Main.db.getAllJourneyTimeLocationRecord(Main.databaseHelper);
					mapView.buildMarkers();
					
					
					showDialog.closeProgressDialog();
				} else {
					showDialog.closeProgressDialog();
					String[] tmpResult = result.split(":");
					showDialog.showPrompt_oneButton(tmpResult[1], "OK", 0);
				}

			} else if (action == JOURNEY_TIME_DATA) {
				if(result.equals("")){
					Main.db.deleteJourneyTimeData(Main.databaseHelper);
					mapView.journeyTimeDatas = null;
					showDialog.closeProgressDialog();
				
				} else if (result.indexOf("ERROR:") == -1) {

					Main.db.insertJourneyTimeData(Main.databaseHelper, result);
					
					SharedPreferences settings = getSharedPreferences(Main.preferencesName,
							MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putLong("lastGetJourneyTime", System.currentTimeMillis());
					editor.commit();
					
					if(mapView.markerfocus>-1){
						if(mapView.markers[mapView.markerfocus].markerType==5){
							mapView.journeyTimeDatas = Main.db.getJourneyTimeDataRecord(Main.databaseHelper, mapView.journeyTimeLocations[mapView.markers[mapView.markerfocus].getRealIndex()].getLoc_id());
							mapView.invalidate();
						}
					}
					
					
					showDialog.closeProgressDialog();
				} else {
					showDialog.closeProgressDialog();
					String[] tmpResult = result.split(":");
					showDialog.showPrompt_oneButton(tmpResult[1], "OK", 0);
				}
			} else if (action == ROUTE_STTA) {
				
				String[] tmpResult = result.split("\\|\\*\\*\\|", -1);
				String[] stnResult = tmpResult[0].split("\\|\\*\\|", -1);
				String[] sttaResult = tmpResult[1].split("\\|\\*\\|", -1);
				
				int stnResultLength = stnResult.length-1;				
				int sttaResultLength = sttaResult.length-1;
				
				int stnResultLength_tmp = stnResultLength;
				if(stnResultLength_tmp==0)
					stnResultLength_tmp = 1;
				int sttaResultLength_tmp = sttaResultLength;
				if(sttaResultLength_tmp==0)
					sttaResultLength_tmp = 1;
				
				routeNews = new TrafficNewsContent[stnResultLength_tmp+sttaResultLength_tmp+2];
				
				routeNews[0] = new TrafficNewsContent("", "", "", getString(R.string.stn), 1);
				
				if(stnResultLength>0){					
					for(int i=0; i<stnResultLength; i++) {
						String[] tmpResultItem = stnResult[i].split("\\|\\|",-1);
					
						routeNews[i+1] = new TrafficNewsContent(tmpResultItem[0], tmpResultItem[1], "", tmpResultItem[2], 0);
					}
				}else{
					routeNews[1] = new TrafficNewsContent(getString(R.string.no_stn), "no_result", "", "", 0);
				}
				
				routeNews[stnResultLength_tmp+1] = new TrafficNewsContent("","","", getString(R.string.stta),1);
				
				if(sttaResultLength>0){
					for(int i=0; i<sttaResultLength; i++) {
						String[] tmpResultItem = sttaResult[i].split("\\|\\|",-1);
					
						routeNews[i+stnResultLength_tmp+2] = new TrafficNewsContent(tmpResultItem[0], "", tmpResultItem[1], tmpResultItem[2], 0);
					}
				}else{
					routeNews[stnResultLength_tmp+2] = new TrafficNewsContent(getString(R.string.no_stta), "no_result", "", "", 0);
				}				
				
				RouteSttaListAdpter routeSttaListAdpter = new RouteSttaListAdpter(
						MyMapActivity.this, routeNews);
				
				headerContentListStta.setAdapter(routeSttaListAdpter);
				
				headerContentListStta.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int mPosition, long id) {

						if (routeNews[mPosition].getCat().equals("STTA") && !routeNews[mPosition].getLink().equals("")) {
							String url = routeNews[mPosition].getLink();
							Uri uri = Uri.parse(url);
							startActivity(new Intent(Intent.ACTION_VIEW, uri));
						} else if (Main.isAccessEnabled) {
							handler.postDelayed(new Runnable() {
								public void run() {
									myTTS.speak(getString(R.string.mymapview_route_traffic_no_link), TextToSpeech.QUEUE_ADD, null);
								}
							}, 1000);
						}
									
					}
				});
				
				headerContentList.setVisibility(View.GONE);
				numTurningPoint.setVisibility(View.GONE);
				headerContentListCctv.setVisibility(View.GONE);
				
				if(routeNews.length>0){
					headerContentListStta.setVisibility(View.VISIBLE);
				
					if(Main.isAccessEnabled){
						handler.postDelayed(new Runnable() {
							public void run() {
								headerContentListStta.smoothScrollToPosition(0);
								headerContentListStta.setSelection(0);
								
								headerContentListStta.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
				        		headerContentListStta.requestFocus();
								}
							}, 300);
					}
				}else{
					headerContentNoResult.setVisibility(View.VISIBLE);
				}
				
				numTurningPoint.setVisibility(View.INVISIBLE);
				
				showDialog.closeProgressDialog();

			} else if (action == KEYWORK_SEARCH_AUTO) {
				
				odContentAutoTV_o_progressBar.setVisibility(View.INVISIBLE);
				odContentAutoTV_o.setEnabled(true);
				odContentAutoTV_o.setTextColor(Color.BLACK);
				
				odContentAutoTV_d_progressBar.setVisibility(View.INVISIBLE);
				odContentAutoTV_d.setEnabled(true);
				odContentAutoTV_d.setTextColor(Color.BLACK);
				
				odContentAutoTV_o_overlay.setEnabled(true);
				odContentAutoTV_d_overlay.setEnabled(true);
				
				if(result.equals("")){
					showDialog.closeProgressDialog();			
				} 
				if (result.equals("No Result")) {
					showDialog.closeProgressDialog();
					if(params.split("\\|\\|",-1)[1].equals("yes")){
						Common.showToast(getApplicationContext(), 
								getString(R.string.mymapview_od_not_found),
								Toast.LENGTH_SHORT);
						
						if(mapView.odMode==0)
							odContentAutoTV_o.setText(lastKeywordText_o);
						else if(mapView.odMode==1)
							odContentAutoTV_d.setText(lastKeywordText_d);			
					}
				} else if (result.indexOf("ERROR:") == -1) {
					
					String[] paramsItem = params.split("\\|\\|",-1);
					
					String[] tmpResultList = result.split("\\|\\*\\|", -1);
					
					int tmpResultListLength = tmpResultList.length;
					
					
					if(paramsItem[0].equals("bottomSearch")){
						autoCompleteResult = new String[tmpResultListLength-1];
						int[] sizes = new int[2];
						sizes[0] = tmpResultListLength-1;
						sizes[1] = 3;
						String[][] fullResult = (String[][]) Array.newInstance(String.class, sizes);
						
						for(int i=0; i<tmpResultListLength-1; i++) {
							
							String[] tmpResultItem = tmpResultList[i].split("\\|\\|",-1);
							autoCompleteResult[i] = tmpResultItem[0];
							fullResult[i] = tmpResultItem;
						}
						
						showDialog.closeProgressDialog();
						
						autoCompleteSearchBoxadapter = new AutoCompleteAdapter(
								MyMapActivity.this, R.layout.stta_item,
								autoCompleteResult, "bottomSearch",
								fullResult);
						popUpListEditText.setAdapter(autoCompleteSearchBoxadapter);
						
						popUpListEditText.showDropDown();
						
					} else if(paramsItem[0].equals("odContent_o")){
						autoCompleteResult_o = new String[tmpResultListLength-1];				
						int[] sizes = new int[2];
						sizes[0] = tmpResultListLength-1;
						sizes[1] = 3;
						autoCompleteFullResult_o = (String[][]) Array.newInstance(String.class, sizes);
						
						for(int i=0; i<tmpResultListLength-1; i++) {
							
							String[] tmpResultItem = tmpResultList[i].split("\\|\\|",-1);
							autoCompleteResult_o[i] = tmpResultItem[0];
							autoCompleteFullResult_o[i] = tmpResultItem;
						}
						
						showDialog.closeProgressDialog();
						
						if (!Main.isAccessEnabled) {
							autoCompleteSearchBoxadapter_o = new AutoCompleteAdapter(
									MyMapActivity.this, R.layout.stta_item,
									autoCompleteResult_o, "odContent_o",
									autoCompleteFullResult_o);
							odContentAutoTV_o.setAdapter(autoCompleteSearchBoxadapter_o);
							
							odContentAutoTV_o.showDropDown();
						}else{
							showKeywordSuggestionPopup("O");
						}
						
					} else if(paramsItem[0].equals("odContent_d")){
						autoCompleteResult_d = new String[tmpResultListLength-1];				
						int[] sizes = new int[2];
						sizes[0] = tmpResultListLength-1;
						sizes[1] = 3;
						autoCompleteFullResult_d = (String[][]) Array.newInstance(String.class, sizes);
						
						for(int i=0; i<tmpResultListLength-1; i++) {
							
							String[] tmpResultItem = tmpResultList[i].split("\\|\\|",-1);
							autoCompleteResult_d[i] = tmpResultItem[0];
							autoCompleteFullResult_d[i] = tmpResultItem;
						}
						
						showDialog.closeProgressDialog();
					
						if (!Main.isAccessEnabled) {
							autoCompleteSearchBoxadapter_d = new AutoCompleteAdapter(
									MyMapActivity.this, R.layout.stta_item,
									autoCompleteResult_d, "odContent_d",
									autoCompleteFullResult_d);
							odContentAutoTV_d.setAdapter(autoCompleteSearchBoxadapter_d);
							
							odContentAutoTV_d.showDropDown();
						}else{
							showKeywordSuggestionPopup("D");
						}
						
					}
							
				} else {
					showDialog.closeProgressDialog();
					String[] tmpResult = result.split(":");
					
					Common.showToast(getApplicationContext(), 
							getString(R.string.mymapview_od_not_found),
							Toast.LENGTH_SHORT);
				}
				
			} else if (action == GET_POI) {
				
				String[] paraList = params.split("\\|\\|", -1);

				if (result.equals("")) {
					mapView.routeSearchBottomMode = -1;
					mapView.routeSearchBottomModeSubLevel = -1;
					if(mapView.odMode==0){
						odContentAutoTV_o.requestFocus();
					}else{
						odContentAutoTV_d.requestFocus();
					}
					mapViewTitleBar.setVisibility(View.VISIBLE);
					
					odContainer.setVisibility(View.VISIBLE);
					
					showDialog.closeProgressDialog();
					Common.showToast(getApplicationContext(), getString(R.string.general_connection_error), Toast.LENGTH_SHORT);
				} else if (result.indexOf("ERROR:") == -1) {					
					String poiResultStr = result;
					
					if(paraList[0].equals("1")){
						int[] sizes = new int[2];
						
						String[] tmpResult = poiResultStr.split("\\|\\*\\|", -1);
						
						sizes[0] = tmpResult.length;
						sizes[1] = 2;
						String[][] poiResult = (String[][]) Array.newInstance(String.class, sizes);
						
						for (int i = 0; i < tmpResult.length; i++) {
							poiResult[i] = tmpResult[i].split("\\|\\|", -1);
						}
						
						poiLevel1 = poiResult;
						
						PoiListAdapter poiListAdapter = new PoiListAdapter(MyMapActivity.this, poiResult, 1);					
						dataEnquiryListListView.setAdapter(poiListAdapter);
						
						String districtName = "";
						if (Main.lang.equals("TC")) {
							districtName = districtList[districtSelected][0];
						} else if (Main.lang.equals("EN")) {
							districtName = districtList[districtSelected][1];
						} else if (Main.lang.equals("SC")) {
							districtName = districtList[districtSelected][2];
						}
						dataEnquiryListTitle.setText(districtName);
						
						mapView.routeSearchBottomModeSubLevel = 0;
						mapView.showingBaseMap = false;
						isSearching = true;

					}else if(paraList[0].equals("2")){
						
						int[] sizes = new int[2];
						String[] tmpResult = poiResultStr.split("\\|\\*\\|", -1);
						sizes[0] = tmpResult.length;
						sizes[1] = 3;
						String[][] poiResult = (String[][]) Array.newInstance(String.class, sizes);
						for (int i = 0; i < tmpResult.length; i++) {
							poiResult[i] = tmpResult[i].split("\\|\\|", -1);
						}
						poiLevel2 = poiResult;

						dataEnquiryListTitle.setText(poiLevel1[poiLevel1Selected][0]);
						
						PoiListAdapter poiListAdapter = new PoiListAdapter(MyMapActivity.this, poiResult, 2);
						dataEnquiryListListView.setAdapter(poiListAdapter);
						mapView.routeSearchBottomModeSubLevel = 1;

					}else if(paraList[0].equals("3")){

						int[] sizes = new int[2];
						String[] tmpResult = poiResultStr.split("\\|\\*\\|", -1);
						sizes[0] = tmpResult.length;
						sizes[1] = 3;
						String[][] poiResult = (String[][]) Array.newInstance(
								String.class, sizes);
						for (int i = 0; i < tmpResult.length; i++) {
							poiResult[i] = tmpResult[i].split("\\|\\|", -1);
						}
						poiLevel3 = poiResult;

						
						dataEnquiryListTitle.setText(poiLevel1[poiLevel1Selected][0]
								+ " > " + poiLevel2[poiLevel2Selected][0]);

						PoiListAdapter poiListAdapter = new PoiListAdapter(MyMapActivity.this, poiResult, 3);
						dataEnquiryListListView.setAdapter(poiListAdapter);
						
						
						mapView.routeSearchBottomModeSubLevel = 2;
					}
					
					
					popUpListNoResult.setVisibility(View.GONE);

					showDialog.closeProgressDialog();
				} else {
					
					if(paraList[0].equals("3")){
						dataEnquiryListTitle.setText(poiLevel1[poiLevel1Selected][0]
								+ " > " + poiLevel2[poiLevel2Selected][0]);
					}
					
					dataEnquiryListListViewNoResult.setVisibility(View.VISIBLE);
					dataEnquiryListListView.setVisibility(View.GONE);
					
					showDialog.closeProgressDialog();
					String[] tmpResult = result.split(":");
				}
				
				if(paraList[0].equals("1")){
					mapView.routeSearchBottomModeSubLevel = 0;
				}else if(paraList[0].equals("2")){
					mapView.routeSearchBottomModeSubLevel = 1;
				}
				
				if(paraList[0].equals("3")){
					mapView.routeSearchBottomModeSubLevel = 2;
					String districtName = "";
					if (Main.lang.equals("TC")) {
						districtName = districtList[districtSelected][0];
					} else if (Main.lang.equals("EN")) {
						districtName = districtList[districtSelected][1];
					} else if (Main.lang.equals("SC")) {
						districtName = districtList[districtSelected][2];
					}
					popUpListFilterTextBtn.setText(districtName);
					popUpListFilterTextBtn.setVisibility(View.VISIBLE);
				}
				
				if(!paraList[3].equals("")){
					poiRegionOpened = false;
					poiRegionContainer.setVisibility(View.GONE);
					
					noAniMenuView.setVisibility(View.GONE);
					popUpListContainer.setVisibility(View.VISIBLE);
				}
					
			} else if (action == GET_CARPARKLIST) {
				if (result.equals("")) {
					showDialog.closeProgressDialog();
					Common.showToast(getApplicationContext(), getString(R.string.general_connection_error), Toast.LENGTH_SHORT);
				
				} else if (result.indexOf("ERROR:") == -1) {
					dataEnquiryListSortingContainer.setVisibility(View.VISIBLE);

					String[] tmpResult;

					tmpResult = result.split("\\|\\*\\|", -1);

					int[] sizes;
					sizes = new int[2];

					sizes[0] = tmpResult.length - 1;
					sizes[1] = 20;
					String[][] carparkResult = (String[][]) Array.newInstance(
							String.class, sizes);

					Main.db.deleteCarparkListData(Main.databaseHelper);
					
					boolean hasDist = false;
					
					for (int i = 0; i < tmpResult.length - 1; i++) {
						String[] tmp = tmpResult[i].split("\\|\\|", -1);
						carparkResult[i][0] = tmp[0];
						carparkResult[i][1] = tmp[1];
						carparkResult[i][2] = tmp[2];
						carparkResult[i][3] = tmp[3];
						carparkResult[i][4] = tmp[4];
						carparkResult[i][5] = tmp[5];
						carparkResult[i][6] = tmp[6];
						carparkResult[i][7] = tmp[7];

						carparkResult[i][8] = tmp[8];
						carparkResult[i][9] = tmp[9];
						carparkResult[i][10] = tmp[10];
						carparkResult[i][11] = tmp[11];
						carparkResult[i][12] = tmp[12];
						carparkResult[i][13] = tmp[13];
						carparkResult[i][14] = tmp[14];
						carparkResult[i][15] = tmp[15];
						carparkResult[i][16] = tmp[16];
						carparkResult[i][17] = tmp[17];
						carparkResult[i][18] = tmp[18];
						carparkResult[i][19] = tmp[19];
						
						if(!tmp[9].equals("0")){
							hasDist = true;
						}
					}
					
					Main.db.insertCarparkListData(Main.databaseHelper, carparkResult);
														
					if(hasDist){
						dataEnquiryListSortingDist.setVisibility(View.VISIBLE);
					}else{
						dataEnquiryListSortingDist.setVisibility(View.GONE);
					}
					
					updateCarparkList(Integer.parseInt(params), dataEnquiryListSortOrder);
					if(Main.lang.equals("TC")){
						dataEnquiryTitleBarTv.setText(districtList[districtSelected][0]);
					}else if(Main.lang.equals("EN")){
						dataEnquiryTitleBarTv.setText(districtList[districtSelected][1]);
					}else if(Main.lang.equals("SC")){
						dataEnquiryTitleBarTv.setText(districtList[districtSelected][2]);
					}
					dataEnquiryListTitle.setVisibility(View.GONE);

					mapView.routeSearchBottomModeSubLevel = 0;
					mapView.showingBaseMap = false;
					
					isSearching = true;
					
					popUpListNoResult.setVisibility(View.GONE);
					
					showDialog.closeProgressDialog();
				} else {
					dataEnquiryListListViewNoResult.setVisibility(View.VISIBLE);
					dataEnquiryListListView.setVisibility(View.GONE);
					showDialog.closeProgressDialog();
					String[] tmpResult = result.split(":");
				}
				
				mapView.routeSearchBottomModeSubLevel = 0;
				
			} else if (action == GET_SPEED_MAP) {
				speedMapLastRefreshTime = System.currentTimeMillis();
				if(result.equals("")){
					showDialog.closeProgressDialog();
				} else if (result.indexOf("ERROR:") == -1) {												
					
					String[] tmpResult = result.split("\\|\\*\\*\\|", -1);					
					
					mapView.speedLinePoints = new SpeedLinePoints[tmpResult.length];							
					
					for (int i = 0; i < tmpResult.length; i++) {					
						
						mapView.speedLinePoints[i] = new SpeedLinePoints(tmpResult[i],mapView.zoom);		
					}
					mapView.speedLinePointsCount = tmpResult.length;
										
					mapView.invalidate();
								
					showDialog.closeProgressDialog();
				} else {		
					showDialog.closeProgressDialog();
					String[] tmpResult = result.split(":");
				}
			
			} else if (action == GET_ROADWORK) {
				
				if(result.equals("")){
					showDialog.closeProgressDialog();
				} else if (result.indexOf("ERROR:") == -1) {									
					
					String[] tmpResult = result.split("\\|\\*\\|", -1);
					mapView.roadworks = new Roadwork[tmpResult.length-1];

					for(int i=0; i<mapView.roadworks.length; i++) {
						String[] tmpItem =  tmpResult[i].split("\\|\\|", -1);
						
						String[] routeIds = tmpItem[8].split(",");
						String[] routeIdArray = new String[routeIds.length];
						String[] smidArray = new String[routeIds.length];
						
						if (tmpItem[8].equals("")) {
							routeIdArray = null;
							smidArray = null;
						} else { 
							for (int j = 0; j < routeIds.length; j++) {
								String[] routeIdItem = routeIds[j].split("#", -1);
								routeIdArray[j] = routeIdItem[0];
								smidArray[j] = routeIdItem[1];
							}
						}			
						
						mapView.roadworks[i] = new Roadwork(tmpItem[0], tmpItem[1], tmpItem[2], tmpItem[3], tmpItem[4], tmpItem[5], tmpItem[6], tmpItem[7], routeIdArray,smidArray,tmpItem[9],
								Double.parseDouble(tmpItem[10]),Double.parseDouble(tmpItem[11]),tmpItem[12],tmpItem[13],tmpItem[14],tmpItem[15],tmpItem[16],tmpItem[17],Double.parseDouble(tmpItem[18]),tmpItem[19]);								
								
					}
					
					Main.db.insertRoadworks(Main.databaseHelper, mapView.roadworks);
					
					mapView.roadworkPointsCount = tmpResult.length;	
					mapView.buildMarkers();
					mapView.invalidate();
							
					if (mapView.mode == 1) {
						ArrayList<RouteRoadWork> routeRoadWorks = new ArrayList<RouteRoadWork>();
						String[][] routeMatchRoadworks = Main.db.getRoadworkAlongRoute(Main.databaseHelper);
						if(routeMatchRoadworks!=null){
							for(int i=0;i<routeMatchRoadworks.length;i++){
								double minDist = 99999999;
								SnapPoint closestSnapPoint = null;
								int turningPointIndex = -1;
								
								int closestSegment = 0;
								int routeTrackPointsArrayIndex = 0;
								
								Roadwork tmpRoadwork = Main.db.getRoadworkyId(Main.databaseHelper, routeMatchRoadworks[i][1]);
								
								double roadworkX = Common.absoluteX(tmpRoadwork.getLon(), 10);
								double roadworkY = Common.absoluteY( tmpRoadwork.getLat(), 10);
								
								// find the route segment closest to the roadwork
								for(int j=0;j<mapView.routeTrackPointsArray.length;j++){
									for(int k=0;k<mapView.routeTrackPointsArray[j].getTrackPointArray().length-1;k++){
										double Ax = Common.absoluteX(mapView.routeTrackPointsArray[j].getTrackPointArray()[k][0]-Common.adjlon() , 10);
										double Ay = Common.absoluteY(mapView.routeTrackPointsArray[j].getTrackPointArray()[k][1]-Common.adjlat() , 10);
										double Bx = Common.absoluteX(mapView.routeTrackPointsArray[j].getTrackPointArray()[k+1][0]-Common.adjlon() , 10);
										double By = Common.absoluteY(mapView.routeTrackPointsArray[j].getTrackPointArray()[k+1][1]-Common.adjlat() , 10);
										
										SnapPoint tmpSnapPoint = Common.get_perp(Ax, Ay, Bx, By, roadworkX, roadworkY);
										double tmpDist;
										if(tmpSnapPoint==null){
											tmpDist = Math.sqrt(Math.pow(Ax- roadworkX,2) + Math.pow(Ay-roadworkY,2));
											tmpSnapPoint = new SnapPoint(Ax, Ay, Bx, By, Ax, Ay, roadworkX, roadworkY, tmpDist);
										}else{
											tmpDist = tmpSnapPoint.getDist();
										}
										
										if(tmpDist<minDist){
											closestSnapPoint = tmpSnapPoint;
											minDist = tmpDist;
											turningPointIndex = mapView.routeTrackPointsArray[j].getTurningPointIndex()[k+1];								
											
											closestSegment = mapView.routeTrackPointsArray[j].getSegmentId()[k+1];
											
											double ax = mapView.routeTrackPointsArray[j].getTrackPointArray()[k][0]-Common.adjlon();
											double ay = mapView.routeTrackPointsArray[j].getTrackPointArray()[k][1]-Common.adjlat();
											
											routeTrackPointsArrayIndex = k;
										}
									}
								}
								
								double roadworkDist = Common.LonLatDistance(closestSnapPoint.getPy(), closestSnapPoint.getPx(), closestSnapPoint.getSy(), closestSnapPoint.getSx());
								
								routeRoadWorks.add(new RouteRoadWork(minDist, turningPointIndex ,tmpRoadwork, closestSegment, routeTrackPointsArrayIndex));
								
							}
							
							
							
							ArrayList<RouteRoadWork> routeRoadWorksSorted = new ArrayList<RouteRoadWork>();
							ArrayList<RouteRoadWork> routeRoadWorksTmp = new ArrayList<RouteRoadWork>();
							
							int oldTurningPoint = routeRoadWorks.get(0).getTurningPointIndex();
							int oldSegment = routeRoadWorks.get(0).getClosestSegment();
							
							routeRoadWorksTmp.add(routeRoadWorks.get(0));

							
							if(routeRoadWorks.size()==1){
								routeRoadWorksSorted.add(routeRoadWorks.get(0));
							}
							
							for(int i=1;i<routeRoadWorks.size();i++){
								boolean matched = false;
								if(oldTurningPoint==routeRoadWorks.get(i).getTurningPointIndex()
										&& oldSegment==routeRoadWorks.get(i).getClosestSegment()){
									//Cannot use -1
									if(routeRoadWorksTmp.size()==0){
										routeRoadWorksSorted.remove(routeRoadWorksSorted.size()-1);
										routeRoadWorksTmp.add(routeRoadWorks.get(i-1));
									}									
									routeRoadWorksTmp.add(routeRoadWorks.get(i));
									matched = true;
								}
								if(!matched || i==routeRoadWorks.size()-1){
									//Sort tmp RouteRoadwork
									if(routeRoadWorksTmp.size()>0){
										for(int j=0;j<routeRoadWorksTmp.size()-1;j++){
											for(int k=1;k<routeRoadWorksTmp.size() - j;k++){
												if(routeRoadWorksTmp.get(k-1).getDist()>routeRoadWorksTmp.get(k).getDist()){
													RouteRoadWork tmp = routeRoadWorksTmp.get(k-1);
													routeRoadWorksTmp.set(k-1, routeRoadWorksTmp.get(k));
													routeRoadWorksTmp.set(k, tmp);
												}
											}
										}
										//Add to routeRoadWorksSorted
										for(int j=0;j<routeRoadWorksTmp.size();j++){
											routeRoadWorksSorted.add(routeRoadWorksTmp.get(j));
										}
										if(i<routeRoadWorks.size()-1 || !matched){
											routeRoadWorksSorted.add(routeRoadWorks.get(i));
										}
									}else{
										routeRoadWorksSorted.add(routeRoadWorks.get(i));
									}
									
									routeRoadWorksTmp = new ArrayList<RouteRoadWork>();
								}
								oldTurningPoint = routeRoadWorks.get(i).getTurningPointIndex();
								oldSegment = routeRoadWorks.get(i).getClosestSegment();
							}
							
							for(int i=0;i<routeRoadWorksSorted.size();i++){
							}
									
							ArrayList<MapTurningPoint> MapTurningPointArrayList = new ArrayList<MapTurningPoint>();
							for(int i=0; i<mapView.mapTurningPoints.length; i++){
								if(mapView.mapTurningPoints[i].getRoadwork() == null){
									MapTurningPointArrayList.add(mapView.mapTurningPoints[i]);
								}
							}
							
							mapView.routeRoadworks = new Roadwork[routeRoadWorksSorted.size()];
							mapView.routeRoadworkPointsCount = routeRoadWorksSorted.size();
							
							for(int i=routeRoadWorksSorted.size()-1; i>=0; i--){
								Roadwork tmpRoadwork = routeRoadWorksSorted.get(i).getRoadwork();
								
								MapTurningPoint tmpMapTurningPoint = new MapTurningPoint("", "", "", "", 0, 0, 0, 0, 0, 0.0, 0.0, "", 2, -1, "", "", "", "", "", "");
								tmpMapTurningPoint.setRoadwork(tmpRoadwork);
								
								for(int j=0; j<MapTurningPointArrayList.size(); j++){
									if(routeRoadWorksSorted.get(i).getTurningPointIndex()==MapTurningPointArrayList.get(j).getSeq()-1){
										MapTurningPointArrayList.add(j+1, tmpMapTurningPoint);
										break;
									}
								}
							
								mapView.routeRoadworks[i] = tmpRoadwork;
							}
							
							for(int i=0;i<MapTurningPointArrayList.size();i++){
							}
							
							mapView.mapTurningPointCount = MapTurningPointArrayList.size();
							mapView.mapTurningPoints = new MapTurningPoint[mapView.mapTurningPointCount];
							
							
							for(int i=0; i<mapView.mapTurningPointCount; i++){
								mapView.mapTurningPoints[i] = MapTurningPointArrayList.get(i);
							}
							
							
							RouteTextListAdapter2 routeTextListAdapter2 = (RouteTextListAdapter2)headerContentList.getAdapter();
							routeTextListAdapter2.result = mapView.mapTurningPoints;
							routeTextListAdapter2.notifyDataSetChanged();
							
							mapView.buildMarkers();
							mapView.invalidate();
						}
					
						
					}
					
					showDialog.closeProgressDialog();
				} else {		
					showDialog.closeProgressDialog();
					String[] tmpResult = result.split(":");
				}
				
			}else if (action == GET_ROADWORKLIST) {
			if(result.equals("")){
				showDialog.closeProgressDialog();
				Common.showToast(getApplicationContext(), getString(R.string.general_connection_error), Toast.LENGTH_SHORT);
			} else if (result.indexOf("ERROR:") == -1) {					
				
				dataEnquiryListRoadworkSortingContainer.setVisibility(View.VISIBLE);
				
				showDialog.closeProgressDialog();
				
				String[] tmpResult = result.split("\\|\\*\\|", -1);

				roadworkDistrictList = new Roadwork[tmpResult.length-1];
				
				boolean hasDist = false;
				for(int i=0; i<tmpResult.length-1; i++) {
					String[] tmp = tmpResult[i].split("\\|\\|", -1);
					
					String[] routeIds = tmp[8].split(",");
					String[] routeIdArray = new String[routeIds.length];
					String[] smidArray = new String[routeIds.length];
					
					if(tmp[8].equals("")){
						routeIdArray = null;
						smidArray = null;
						
					}else{
						for(int j=0;j<routeIds.length;j++){
							String[] routeIdItem = routeIds[j].split("#",-1);
							routeIdArray[j] = routeIdItem[0];
							smidArray[j] = routeIdItem[1];
						}
					}
					
					roadworkDistrictList[i] = new Roadwork(tmp[0], tmp[1], tmp[2], tmp[3], tmp[4], tmp[5], tmp[6], tmp[7], routeIdArray, smidArray, tmp[9], Double.parseDouble(tmp[10]), Double.parseDouble(tmp[11]), tmp[12], tmp[13], tmp[14],tmp[15],tmp[16],tmp[17], Double.parseDouble(tmp[18]), tmp[19]);
					if(!tmp[18].equals("0")){
						hasDist = true;
					}
					
					
				}
				
				if(hasDist){
					dataEnquiryListRoadworkSortingDist.setVisibility(View.VISIBLE);
				}else{
					dataEnquiryListRoadworkSortingDist.setVisibility(View.GONE);
				}
				
				updateRoadworkList(Integer.parseInt(params), dataEnquiryListSortOrder);
				
				if(Main.lang.equals("TC")){
					dataEnquiryTitleBarTv.setText(districtList[districtSelected][0]);
				}else if(Main.lang.equals("EN")){
					dataEnquiryTitleBarTv.setText(districtList[districtSelected][1]);
				}else if(Main.lang.equals("SC")){
					dataEnquiryTitleBarTv.setText(districtList[districtSelected][2]);
				}
				dataEnquiryListTitle.setVisibility(View.GONE);

				mapView.routeSearchBottomModeSubLevel = 0;
				mapView.showingBaseMap = false;
				
				isSearching = true;
				
				popUpListNoResult.setVisibility(View.GONE);
				
				showDialog.closeProgressDialog();
			} else {			
				dataEnquiryListListViewNoResult.setVisibility(View.VISIBLE);
				dataEnquiryListListView.setVisibility(View.GONE);
				
				showDialog.closeProgressDialog();
				
				String[] tmpResult = result.split(":");
			}
			
			mapView.routeSearchBottomModeSubLevel = 0;

		
			} else if (action == GET_CCTV) {
				cctvLastRefreshTime = System.currentTimeMillis();
				if(result.equals("")){
					showDialog.closeProgressDialog();
				} else if (result.indexOf("ERROR:") == -1) {
					String[] tmpResult = result.split("\\|\\*\\|", -1);
					mapView.cctvPoints = new Cctv[tmpResult.length-1];
					
					for(int i=0; i<tmpResult.length-1; i++) {
						String[] tmpItem = tmpResult[i].split("\\|\\|", -1);
						mapView.cctvPoints[i] = new Cctv(tmpItem[0], tmpItem[1], tmpItem[5],
								Double.parseDouble(tmpItem[2]), Double.parseDouble(tmpItem[3]),
								Float.parseFloat(tmpItem[4]));
					}
					mapView.cctvPointsCount = tmpResult.length;
					mapView.buildMarkers();
					mapView.invalidate();
					
					showDialog.closeProgressDialog();
				} else {
					showDialog.closeProgressDialog();
					String[] tmpResult = result.split(":");
				}
			} else if (action == GET_CCTV_PIC) {
				cctvLastRefreshTime = System.currentTimeMillis();
				Bitmap bmp = Common.ConvertBitmap(Common.FOLDER_PATH + filePath);
				if(bmp!=null){
					markerCctvImage.setImageBitmap(bmp);
				}
			} else if (action == GET_CCTV_PIC_LIST) {
				missingCctvImageList.remove(params);
				missingCctvImageDownloadingList.remove(params);
				if(destroying){
					return;
				}
				cctvLastRefreshTime = System.currentTimeMillis();
				Bitmap bmp = Common.ConvertBitmap(Common.FOLDER_PATH + filePath);
				if(bmp!=null){
					markerCctvImage.setImageBitmap(bmp);
				}
				headerContentListCctv.invalidateViews();
				handler.post(new Runnable() {
					@Override
					public void run() {
						checkImageDL();
					}});
			} else if (action == GET_OIL) {
				Common.writeConsole(TAG, "GET_OIL ok");
				if(result.equals("")){
					showDialog.closeProgressDialog();
				} else if (result.indexOf("ERROR:") == -1) {
					String[] tmpResult = result.split("\\|\\*\\|", -1);
					mapView.oilPoints = new OilStation[tmpResult.length];
					
					for(int i=0; i<tmpResult.length; i++) {
						String[] tmpResultItem = tmpResult[i].split("\\|\\|", -1);
						mapView.oilPoints[i] = new OilStation(tmpResultItem[0],
								Double.parseDouble(tmpResultItem[1])+Common.adjlat(),
								Double.parseDouble(tmpResultItem[2])+Common.adjlon());
					}
					mapView.oilPointsCount = tmpResult.length;
					mapView.buildMarkers();
					mapView.invalidate();
					
					showDialog.closeProgressDialog();
				} else {
					showDialog.closeProgressDialog();
					String[] tmpResult = result.split(":");
					mapView.oilPoints = null;
					mapView.oilPointsCount = 0;
					mapView.buildMarkers();
					mapView.invalidate();
				}
			} else if (action == GET_LPG) {
				Common.writeConsole(TAG, "GET_LPG ok");
				if(result.equals("")){
					showDialog.closeProgressDialog();
				} else if (result.indexOf("ERROR:") == -1) {
					String[] tmpResult = result.split("\\|\\*\\|", -1);
					mapView.lpgPoints = new OilStation[tmpResult.length];
					
					for(int i=0; i<tmpResult.length; i++) {
						String[] tmpResultItem = tmpResult[i].split("\\|\\|", -1);
						mapView.lpgPoints[i] = new OilStation(tmpResultItem[0],
								Double.parseDouble(tmpResultItem[1])+Common.adjlat(),
								Double.parseDouble(tmpResultItem[2])+Common.adjlon());
					}
					mapView.lpgPointsCount = tmpResult.length;
					mapView.buildMarkers();
					mapView.invalidate();
					
					showDialog.closeProgressDialog();
				} else {
					showDialog.closeProgressDialog();
					String[] tmpResult = result.split(":");
					mapView.lpgPoints = null;
					mapView.lpgPointsCount = 0;
					mapView.buildMarkers();
					mapView.invalidate();
				}
			} else if (action == GET_SMP) {
				Common.writeConsole(TAG, "GET_SMP ok");
				if(result.equals("")){
					showDialog.closeProgressDialog();
				} else if (result.indexOf("ERROR:") == -1) {
					String[] tmpResult = result.split("\\|\\*\\|", -1);
					mapView.smpPoints = new Smp[tmpResult.length-1];
					
					for(int i=0; i<tmpResult.length-1; i++) {
						String[] tmpResultItem = tmpResult[i].split("\\|\\|", -1);
						mapView.smpPoints[i] = new Smp(tmpResultItem[0], tmpResultItem[1],
								Double.parseDouble(tmpResultItem[2])+Common.adjlat(),
								Double.parseDouble(tmpResultItem[3])+Common.adjlon());
					}
					mapView.smpPointsCount = tmpResult.length;
					mapView.buildMarkers();
					mapView.invalidate();
					
					showDialog.closeProgressDialog();
				} else {
					showDialog.closeProgressDialog();
					String[] tmpResult = result.split(":");
				}
			} else if (action == GET_PED_ZONE) {
				Common.writeConsole(TAG, "GET_PED_ZONE ok");
				if(result.equals("")){
					showDialog.closeProgressDialog();
				} else if (result.indexOf("ERROR:") == -1) {
					String[] tmpResult = result.split("\\|\\*\\*\\|", -1);
					mapView.pedLines = new MapLine[tmpResult.length][];
					
					for (int i = 0; i < tmpResult.length; i++) {
						String[] tmpResultItem = tmpResult[i].split("\\|\\*\\|", -1);
						mapView.pedLines[i] = new MapLine[tmpResultItem.length];
						
						for (int j = 0; j < tmpResultItem.length; j++) {
							String[] tmpResultItemLoc = tmpResultItem[j].split("\\|\\|", -1);
							mapView.pedLines[i][j] = new MapLine(Double.parseDouble(tmpResultItemLoc[1])+Common.adjlon(), Double.parseDouble(tmpResultItemLoc[0])+Common.adjlat(),
									Common.absoluteX(Double.parseDouble(tmpResultItemLoc[1]),mapView.zoom), Common.absoluteY(Double.parseDouble(tmpResultItemLoc[0]),mapView.zoom),Color.RED);
						}
					}
					mapView.pedLinesCount = tmpResult.length;
					mapView.invalidate();
					
					showDialog.closeProgressDialog();
				} else {
					showDialog.closeProgressDialog();
					String[] tmpResult = result.split(":");
				}
			} else if (action == GET_NSR) {
				Common.writeConsole(TAG, "GET_NSR ok");
				
				if(result.equals("")){
					showDialog.closeProgressDialog();
			
				} else if (result.indexOf("ERROR:") == -1) {			
					String[] tmpResult = result.split("\\|###\\|", -1);

					mapView.nsrLines = new Nsr[tmpResult.length];
					
					for (int i = 0; i < tmpResult.length ; i++) {						
						String[] tmpResultItem = tmpResult[i].split("\\|\\*\\*\\|", -1);									
						
						String[] tmpResultItemInfo = tmpResultItem[0].split("\\|\\|", -1);
						String[] tmpResultItemLoc = tmpResultItem[1].split("\\|\\*\\|", -1);					
							
						MapLine mapLines[] = new MapLine[tmpResultItemLoc.length];
						
						for (int l = 0; l < tmpResultItemLoc.length; l++) {
							String[] tmpResultItemLocDetail = tmpResultItemLoc[l].split("\\|\\|", -1);					
							mapLines[l] = new MapLine(Double.parseDouble(tmpResultItemLocDetail[0])+Common.adjlon(), Double.parseDouble(tmpResultItemLocDetail[1])+Common.adjlat(),
									Common.absoluteX(Double.parseDouble(tmpResultItemLocDetail[0])+Common.adjlon(),mapView.zoom), Common.absoluteY(Double.parseDouble(tmpResultItemLocDetail[1])+Common.adjlat(),mapView.zoom),Color.parseColor("#"+tmpResultItemInfo[4]));
						}
						mapView.nsrLines[i] = new Nsr(tmpResultItemInfo[0], tmpResultItemInfo[1], tmpResultItemInfo[2], tmpResultItemInfo[3], tmpResultItemInfo[5], mapLines);
					}
					mapView.nsrLinesCount = tmpResult.length;
					mapView.invalidate();
					
					showDialog.closeProgressDialog();
				} else {
					showDialog.closeProgressDialog();
					String[] tmpResult = result.split(":");
				}
			} else if (action == GET_IRN || action == GET_IRN_CARPARK) {
				Common.writeConsole(TAG, "GET_IRN ok");
				if(result.equals("")){
					mapViewTitleBar.setVisibility(View.VISIBLE);
					odContainer.setVisibility(View.VISIBLE);
					showDialog.closeProgressDialog();
					Common.showToast(getApplicationContext(), getString(R.string.general_connection_error), Toast.LENGTH_SHORT);
					parkODMode = -1;
				} else if (result.indexOf("ERROR:") == -1) {
					String[] tmpResult = result.split("\\|\\|", -1);
					if(tmpResult.length>0){
						tmpResult[0] = tmpResult[0].replace("&apos;", "'");
						if(params.equals("origin")){
							mapView.oLat = Double.parseDouble(tmpResult[1])+Common.adjlat();
							mapView.oLon = Double.parseDouble(tmpResult[2])+Common.adjlon();
							mapView.setMapCenter(mapView.oLat, mapView.oLon);
							Common.writeConsole(TAG, "mapView.routeSearchBottomMode = "+mapView.routeSearchBottomMode);
							
							if(mapView.routeSearchBottomMode!=2 && mapView.routeSearchBottomMode!=3
									&& mapView.routeSearchBottomMode!=5 && mapView.routeSearchBottomMode!=6
									&& mapView.routeSearchBottomMode!=7 && mapView.routeSearchBottomMode!=8){
								mapView.oName = tmpResult[0].trim();
								lastKeywordText_o = tmpResult[0].trim();
								odContentAutoTV_o.setText(tmpResult[0].trim());
								mapViewTitleBar.setVisibility(View.VISIBLE);
								odContainer.setVisibility(View.VISIBLE);
							}else{
								mapView.oName = searchLocText;
								lastKeywordText_o = searchLocText;
								odContentAutoTV_o.setText(searchLocText);
								mapViewTitleBar.setVisibility(View.VISIBLE);
								odContainer.setVisibility(View.VISIBLE);
								if(mapView.routeSearchBottomMode==5 && mapView.routeSearchBottomModeSubLevel==3
										|| mapView.routeSearchBottomMode==1 || mapView.routeSearchBottomMode==4){
									mapView.oPark_id = "";
								}
							}
							
							if(mapView.mode==0){
								odContentAutoTV_d_container.setVisibility(View.VISIBLE);
								if(Main.isAccessEnabled){
									swapBtn.setVisibility(View.GONE);
									odSwapBtn.setVisibility(View.VISIBLE);
								}else{
									swapBtn.setVisibility(View.VISIBLE);
									odSwapBtn.setVisibility(View.GONE);
								}
								mapView.moveToD_ani();
							}
							
							if(!Main.isPortrait){
								mapView.routeSearchBottom_startCurrentY = mapView.getHeight();
							}
							mapViewTitleBar.setVisibility(View.VISIBLE);
							odContainer.setVisibility(View.VISIBLE);
							
							if(mapView.oLon!=-1 && mapView.dLon!=-1){
								odBtnContainer.setVisibility(View.VISIBLE);
								odSearchBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_grey_btn));
								odSearchBtn.setTextColor(Color.rgb(112, 112, 112));
								odSearchBtn.setPadding((int)(10*Main.screenAdjust), (int)(10*Main.screenAdjust),
										(int)(10*Main.screenAdjust), (int)(10*Main.screenAdjust));
							}
							
							odContentAutoTV_o_bookmark.setVisibility(View.VISIBLE);
							
							if(Main.isAccessEnabled){
								hideSIP(odContentAutoTV_o);
								odContentAutoTV_o_tri.setVisibility(View.VISIBLE);
								odContentAutoTV_o_tri.setFocusable(true);
								odContentAutoTV_o_tri.setImageDrawable(getResources().getDrawable(R.drawable.triangle_transparent));
								odContentAutoTV_o_tri.setEnabled(true);
								odContentAutoTV_o_tri.setFocusableInTouchMode(true);
								odContentAutoTV_o_tri.setClickable(true);
								odContentAutoTV_o_tri.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
								odContentAutoTV_d_tri.setVisibility(View.VISIBLE);
								odContentAutoTV_d_tri.setFocusable(false);
								
								handler.postDelayed(new Runnable() {
									public void run() {
										odContentAutoTV_o_overlay.setEnabled(false);
										odContentAutoTV_o_overlay.setFocusableInTouchMode(false);
										odContentAutoTV_o_overlay.setClickable(false);
										odContentAutoTV_o.setEnabled(false);
										odContentAutoTV_o.setFocusableInTouchMode(false);
										odContentAutoTV_o.setClickable(false);
										odContentAutoTV_o_tri.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
										odContentAutoTV_o_tri.setContentDescription(getString(R.string.route_search_origin)
												+ ", " + odContentAutoTV_o.getText().toString());
										odContentAutoTV_d_overlay.setEnabled(false);
										odContentAutoTV_d_overlay.setFocusableInTouchMode(false);
										odContentAutoTV_d_overlay.setClickable(false);
										odContentAutoTV_d.setEnabled(true);
										odContentAutoTV_d.setFocusableInTouchMode(true);
										odContentAutoTV_d.setClickable(true);
										odContentAutoTV_d_tri.setFocusableInTouchMode(false);
										if(Build.VERSION.SDK_INT >= 16 && Main.isAccessEnabled){
											odContentAutoTV_o_overlay.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
											odContentAutoTV_o.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
											odContentAutoTV_d_overlay.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
											odContentAutoTV_d.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
											odContentAutoTV_d_tri.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
										}
									}
								}, 800);
							}else{
								odContentAutoTV_d_focus();
							}
						}else if(params.equals("destination")){
							mapView.dLat = Double.parseDouble(tmpResult[1])+Common.adjlat();
							mapView.dLon = Double.parseDouble(tmpResult[2])+Common.adjlon();
							mapView.setMapCenter(mapView.dLat, mapView.dLon);
							mapView.dName = tmpResult[0].trim();
							
							if(mapView.routeSearchBottomMode!=2 && mapView.routeSearchBottomMode!=3
									&& mapView.routeSearchBottomMode!=5 && mapView.routeSearchBottomMode!=6
									&& mapView.routeSearchBottomMode!=7 && mapView.routeSearchBottomMode!=8){
								mapView.dName = tmpResult[0].trim();
								lastKeywordText_d = tmpResult[0].trim();
								odContentAutoTV_d.setText(tmpResult[0].trim());
								mapViewTitleBar.setVisibility(View.VISIBLE);
								odContainer.setVisibility(View.VISIBLE);
								odContentAutoTV_d_container.setVisibility(View.VISIBLE);
								if(Main.isAccessEnabled){
									swapBtn.setVisibility(View.GONE);
									odSwapBtn.setVisibility(View.VISIBLE);
								}else{
									swapBtn.setVisibility(View.VISIBLE);
									odSwapBtn.setVisibility(View.GONE);
								}
							}else{
								mapView.dName = searchLocText;
								lastKeywordText_d = searchLocText;
								odContentAutoTV_d.setText(searchLocText);
								if(mapView.routeSearchBottomMode!=8){
									mapViewTitleBar.setVisibility(View.VISIBLE);
									odContainer.setVisibility(View.VISIBLE);
								}
								if(mapView.routeSearchBottomMode==5 && mapView.routeSearchBottomModeSubLevel==3
										|| mapView.routeSearchBottomMode==1 || mapView.routeSearchBottomMode==4){
									mapView.dPark_id = "";
								}
							}
							
							if(!Main.isPortrait){
								mapView.routeSearchBottom_startCurrentY = mapView.getHeight();
							}
							
							if(mapView.oLon!=-1 && mapView.dLon!=-1){
								odBtnContainer.setVisibility(View.VISIBLE);
								odSearchBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_grey_btn));
								odSearchBtn.setTextColor(Color.rgb(112, 112, 112));
								odSearchBtn.setPadding((int)(10*Main.screenAdjust), (int)(10*Main.screenAdjust),
										(int)(10*Main.screenAdjust), (int)(10*Main.screenAdjust));
							}
							
							odContentAutoTV_d_bookmark.setVisibility(View.VISIBLE);
							
							if(Main.isAccessEnabled){
								if(Build.VERSION.SDK_INT >= 16){
									bottomSearchMenu_GpsIv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
									bottomSearchMenu_GpsIv.setClickable(false);
									bottomSearchMenu_BookmarkIv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
									bottomSearchMenu_BookmarkIv.setClickable(false);
									bottomSearchMenu_PoiIv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
									bottomSearchMenu_PoiIv.setClickable(false);
									bottomSearchMenu_ManualIv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
									bottomSearchMenu_ManualIv.setClickable(false);
								}
								odContentAutoTV_d_overlay.setEnabled(false);
								leftSearchMenuOnOff(false);
							}
							
							odContentAutoTV_d_bookmark.setVisibility(View.VISIBLE);
							
							if(Build.VERSION.SDK_INT >= 16 && Main.isAccessEnabled){
								hideSIP(odContentAutoTV_d);
								handler.postDelayed(new Runnable() {
									public void run() {
										odContentAutoTV_d_overlay.setEnabled(false);
										odContentAutoTV_d_overlay.setFocusableInTouchMode(false);
										odContentAutoTV_d_overlay.setClickable(false);
										odContentAutoTV_d_overlay.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
										odContentAutoTV_d.setEnabled(false);
										odContentAutoTV_d.setFocusableInTouchMode(false);
										odContentAutoTV_d.setClickable(false);
										odContentAutoTV_d.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
										odContentAutoTV_o_overlay.setEnabled(false);
										odContentAutoTV_o_overlay.setFocusableInTouchMode(false);
										odContentAutoTV_o_overlay.setClickable(false);
										odContentAutoTV_o_overlay.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
										odContentAutoTV_o.setEnabled(false);
										odContentAutoTV_o.setFocusableInTouchMode(false);
										odContentAutoTV_o.setClickable(false);
										odContentAutoTV_o.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
										odContentAutoTV_o_tri.setFocusableInTouchMode(true);
										odContentAutoTV_o_tri.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
										odContentAutoTV_d_tri.setFocusableInTouchMode(true);
										odContentAutoTV_d_tri.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
										odContentAutoTV_d_tri.setEnabled(true);
										odContentAutoTV_d_tri.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
										odContentAutoTV_d_tri.setContentDescription(getString(R.string.route_search_destination)
												+ ", " + odContentAutoTV_d.getText().toString());
									}
								}, 800);
							}else{
								odContentAutoTV_o_focus();
							}
						}else if(!params.equals("include01") && !params.equals("include02")){
							if(params.equals("manual")){
								mapView.manualSelectMarkerName = tmpResult[0];
								mapView.manualSelectMarker[0] = Double.parseDouble(tmpResult[2])+Common.adjlon();
								mapView.manualSelectMarker[1] = Double.parseDouble(tmpResult[1])+Common.adjlat();
								mapView.setMapCenter(mapView.manualSelectMarker[1], mapView.manualSelectMarker[0]);
								mapView.showMarkerDetailLayer(mapView.lastMarkerfocus);
							}
						}else{
							if(params.equals("include01")){
								mapView.includeLon1 = Double.parseDouble(tmpResult[2])+Common.adjlon();
								mapView.includeLat1 = Double.parseDouble(tmpResult[1])+Common.adjlat();
							}else if(params.equals("include02")){
								mapView.includeLon2 = Double.parseDouble(tmpResult[2])+Common.adjlon();
								mapView.includeLat2 = Double.parseDouble(tmpResult[1])+Common.adjlat();
							}
							tunnelMode = -1;
							mapView.markerfocus = -1;
							mapView.manualSelectMarker = null;
							mapView.manualSelectMarkerName = null;
							markerDetailOpened = false;
							mapviewContainerDummy.setVisibility(View.GONE);
							markerDetailContainerAbs.setVisibility(View.GONE);
							routeLineInfo(mapView.oLat-Common.adjlat(), mapView.oLon-Common.adjlon(),
									mapView.dLat-Common.adjlat(), mapView.dLon-Common.adjlon(), false, "N");
						}
						
						if(!params.equals("manual")){
							markerDetailOpened = false;
							markerDetailContainerAbs.setVisibility(View.GONE);
							mapView.manualSelectMarker = null;
							mapView.manualSelectMarkerName = null;
							mapView.markerfocus = -1;
							mapviewContainerDummy.setVisibility(View.GONE);
						}
						
						if(mapView.mode==1){
							routeLineInfo(mapView.oLat-Common.adjlat(), mapView.oLon-Common.adjlon(),
									mapView.dLat-Common.adjlat(), mapView.dLon-Common.adjlon(), false, "Y");
						}
						
						mapView.buildMarkers();
						mapView.invalidate();
						
						if(parkODMode!=-1){
							handler.postDelayed(new Runnable() {
								public void run() {
									showDialog.closeProgressDialog();
									if(parkODMode==0){
										mapView.odMode = 1;
									}else{
										mapView.odMode = 0;
									}
									carparkDetailContainer.setVisibility(View.GONE);
									carparkDetailOnOff = false;
									parkOdContainer.setVisibility(View.GONE);
									parkOdOpened = false;
									if(parkOdSearchMode==0){
										openDataEnquiryKeyword(mapView.odMode);
										setDataEnquiryKeywordHistory();
									}else if(parkOdSearchMode==1){
										routeSearchManualAction();
									}else if(parkOdSearchMode==2){
										routeSearchBookmarkAction();
									}else if(parkOdSearchMode==3){
										routeSearchGpsAction();
									}else if(parkOdSearchMode==4){
										routeSearchPoiAction();
									}
									parkODMode = -1;
								}
							}, 1000);
						}else{
							showDialog.closeProgressDialog();
						}
					}
				} else {
					showDialog.closeProgressDialog();
					if(params.equals("origin")){
						mapViewTitleBar.setVisibility(View.VISIBLE);
						odContainer.setVisibility(View.VISIBLE);
					}else if(params.equals("destination")){
						mapViewTitleBar.setVisibility(View.VISIBLE);
						odContainer.setVisibility(View.VISIBLE);
						odContentAutoTV_d.requestFocus();
					}
					String[] tmpResult = result.split(":");
					Common.showToast(getApplicationContext(), tmpResult[1], Toast.LENGTH_LONG);
					parkODMode = -1;
				}
				
				mapView.routeSearchBottomMode = -1;
				mapView.routeSearchBottomModeSubLevel = -1;
				if(mapView.mode==21){
					updateTitleBar_parkinginfo();
				}else{
					updateTitleBar_p2p();
				}
			} else if (action == GET_PNR) {
				Common.writeConsole(TAG, "GET_PNR ok");
				if(result.equals("")){
					showDialog.closeProgressDialog();
				} else if (result.indexOf("ERROR:") == -1) {
					String[] tmpResultPnr = result.split("\\|\\*\\|",-1);
					mapView.pnrPoints = new ParkAndRide[tmpResultPnr.length];
					mapView.pnrCount = tmpResultPnr.length;
					for(int j=0;j<tmpResultPnr.length;j++){
						String[] tmpResultPnrItem = tmpResultPnr[j].split("\\|\\|",-1);
						mapView.pnrPoints[j] = new ParkAndRide(tmpResultPnrItem[0], tmpResultPnrItem[1], tmpResultPnrItem[2], 
							tmpResultPnrItem[3], Double.parseDouble(tmpResultPnrItem[4])+Common.adjlon(),  Double.parseDouble(tmpResultPnrItem[5])+Common.adjlat(), tmpResultPnrItem[6]);
					}
					mapView.pnrCount = tmpResultPnr.length;
					mapView.buildMarkers();
					mapView.invalidate();
					
					showDialog.closeProgressDialog();
				} else {
					showDialog.closeProgressDialog();
					String[] tmpResult = result.split(":");
				}
			}
			
			if (action == LOAD_URL) {
				Common.writeConsole(TAG, "mapView.markers[mapView.markerfocus].markerType = "+mapView.markers[mapView.markerfocus].markerType);
				if(result.equals("")){
					showDialog.closeProgressDialog();
					Common.showToast(getApplicationContext(), getString(R.string.general_connection_error), Toast.LENGTH_SHORT);
				} else if (result.indexOf("ERROR:") == -1) {
					if(mapView.markers[mapView.markerfocus].markerType==3){
						markerOnstreetparkDetailContainer.setVisibility(View.VISIBLE);
						markerOnstreetparkDeailOpened = true;
						markerOnstreetparkDetailTitle.setText(mapView.onStreetParkData.getName()[mapView.markers[mapView.markerfocus].getRealIndex()]);
						markerOnstreetparkDetailWebview.loadUrl(requestData.getUrl());
					}else if(mapView.markers[mapView.markerfocus].markerType==31){
						markerPnrDetailWebview.loadUrl(requestData.getUrl());
					}
					showDialog.closeProgressDialog();
				} else {
					showDialog.closeProgressDialog();
					String[] tmpResult = result.split(":");
					showDialog.showPrompt_oneButton(tmpResult[1], "OK", 0);
				}
			}
			
			if (action == GET_AD) {
				if(result.indexOf("ERROR:") == -1 && !result.equals("")){
					String[] tmpResultList = result.split("\\|\\*\\|", -1);
					for(int i=0; i<tmpResultList.length; i++){
						String[] tmpResult = tmpResultList[i].split("\\|\\|", -1);
						if(tmpResult.length>1 && (tmpResult[0].equals("adv") || tmpResult[0].equals("showMapLoc"))){
							boolean dlPicNeeded = true;
							String filename = tmpResult[0]+".png";
							if(tmpResult[0].equals("showMapLoc")){
								filename = tmpResult[0]+"_"+tmpResult[1]+".png";
							}
							if(dlPicNeeded){
								getAdPic(false, "td/pictureChooserApi3.php?ty="+tmpResult[0]+"&w="+Main.screenWidth+"&h="+Main.screenHeight+"&l="+Main.lang, filename, tmpResultList[i]);
							}else{
								Intent intent = new Intent(this, AdActivity.class);
								intent.putExtra("filename", filename);
								intent.putExtra("adStr", tmpResultList[i]);
								startActivityForResult(intent, 1);
							}
						}
					}
				}
			} else if (action == GET_AD_PIC) {
				final String[] paramArray = params.split("\\|\\*\\*\\*\\*\\*\\|", -1);
				Common.writeConsole(TAG, ">>>>>> in GET_AD_PIC "+paramArray[0]+", "+paramArray[1]);
				if(Common.IsFileExist("adv/"+paramArray[0])){
					if(new File(Common.FOLDER_PATH+"adv/"+paramArray[0]).length()>0){
						showDialog.showProgressDialog("", getString(R.string.general_loading), false);
						handler.postDelayed(new Runnable() {
							public void run() {
								Intent intent = new Intent(MyMapActivity.this, AdActivity.class);
								intent.putExtra("filename", paramArray[0]);
								intent.putExtra("adStr", paramArray[1]);
								startActivityForResult(intent, 1);
								showDialog.closeProgressDialog();
							}
						}, 1000);
					}else{
						showDialog.closeProgressDialog();
					}
				}
			}
		} else {
			// the current server is busy or timed out: retry on the other server
			String newUrl = "";
			boolean[] called = requestData.getCalled();
			if(requestData.getCurrentIndex()==0){
				called[0] = true;
				newUrl = requestData.getUrlList()[1];
				requestData.setCalled(called);
				requestData.setCurrentIndex(1);
				Main.baseURL = "http://server2.example/";
			}else if(requestData.getCurrentIndex()==1){
				called[1] = true;
				newUrl = requestData.getUrlList()[0];
				requestData.setCalled(called);
				requestData.setCurrentIndex(0);
				Main.baseURL = "http://server1.example/";
			}
			
			if(called[0] && called[1]){
				showDialog.closeProgressDialog();
				String[] tmpResult = result.split(":");
				showDialog.showPrompt_oneButton(getString(R.string.general_server_down), getString(R.string.general_close), 0);
				
				if (action == KEYWORK_SEARCH_AUTO) {
					odContentAutoTV_o_progressBar.setVisibility(View.INVISIBLE);
					odContentAutoTV_o.setEnabled(true);
					odContentAutoTV_o.setTextColor(Color.BLACK);
					
					odContentAutoTV_d_progressBar.setVisibility(View.INVISIBLE);
					odContentAutoTV_d.setEnabled(true);
					odContentAutoTV_d.setTextColor(Color.BLACK);
					
					odContentAutoTV_o_overlay.setEnabled(true);
					odContentAutoTV_d_overlay.setEnabled(true);
					
					odContentAutoTV_o.setText("");
					odContentAutoTV_d.setText("");
				}
			}else if(requestData.getHttpAsyncFrom().equals("getRouteLineInfoAsyncTask")){
				getRouteLineInfoAsyncTask = new HttpAsync(this, filePath, action, obj, method, showErrorMsg, params, class_name, requestData);
				getRouteLineInfoAsyncTask.execute(new String[]{newUrl});
			}else if(requestData.getHttpAsyncFrom().equals("getRouteLineAsyncTask")){
				getRouteLineAsyncTask = new HttpAsync(this, filePath, action, obj, method, showErrorMsg, params, class_name, requestData);
				getRouteLineAsyncTask.execute(new String[]{newUrl});
			}else if(requestData.getHttpAsyncFrom().equals("recordActionAsyncTask")){
				recordActionAsyncTask = new HttpAsync(this, filePath, action, obj, method, showErrorMsg, params, class_name, requestData);
				recordActionAsyncTask.execute(new String[]{newUrl});
			}else if(requestData.getHttpAsyncFrom().equals("getRouteTextListAsyncTask")){
				getRouteTextListAsyncTask = new HttpAsync(this, filePath, action, obj, method, showErrorMsg, params, class_name, requestData);
				getRouteTextListAsyncTask.execute(new String[]{newUrl});
			}else if(requestData.getHttpAsyncFrom().equals("getKeywordSearchAsyncTask")){
				getKeywordSearchAsyncTask = new HttpAsync(this, filePath, action, obj, method, showErrorMsg, params, class_name, requestData);
				getKeywordSearchAsyncTask.execute(new String[]{newUrl});
			}else if(requestData.getHttpAsyncFrom().equals("getKeywordSearchAutoAsyncTask")){
				getKeywordSearchAutoAsyncTask = new HttpAsync(this, filePath, action, obj, method, showErrorMsg, params, class_name, requestData);
				getKeywordSearchAutoAsyncTask.execute(new String[]{newUrl});
			}else if(requestData.getHttpAsyncFrom().equals("getGetOnStreetParkAsyncTask")){
				getGetOnStreetParkAsyncTask = new HttpAsync(this, filePath, action, obj, method, showErrorMsg, params, class_name, requestData);
				getGetOnStreetParkAsyncTask.execute(new String[]{newUrl});
			}else if(requestData.getHttpAsyncFrom().equals("getJourneyTimeLocationAsyncTask")){
				getJourneyTimeLocationAsyncTask = new HttpAsync(this, filePath, action, obj, method, showErrorMsg, params, class_name, requestData);
				getJourneyTimeLocationAsyncTask.execute(new String[]{newUrl});
			}else if(requestData.getHttpAsyncFrom().equals("getJourneyTimeDataAsyncTask")){
				getJourneyTimeDataAsyncTask = new HttpAsync(this, filePath, action, obj, method, showErrorMsg, params, class_name, requestData);
				getJourneyTimeDataAsyncTask.execute(new String[]{newUrl});
			}else if(requestData.getHttpAsyncFrom().equals("getRouteSttaAsyncTask")){
				getRouteSttaAsyncTask = new HttpAsync(this, filePath, action, obj, method, showErrorMsg, params, class_name, requestData);
				getRouteSttaAsyncTask.execute(new String[]{newUrl});
			}else if(requestData.getHttpAsyncFrom().equals("getPOIAsyncTask")){
				getPOIAsyncTask = new HttpAsync(this, filePath, action, obj, method, showErrorMsg, params, class_name, requestData);
				getPOIAsyncTask.execute(new String[]{newUrl});
			}else if(requestData.getHttpAsyncFrom().equals("getSpeedMapAsyncTask")){
				getSpeedMapAsyncTask = new HttpAsync(this, filePath, action, obj, method, showErrorMsg, params, class_name, requestData);
				getSpeedMapAsyncTask.execute(new String[]{newUrl});
			}else if(requestData.getHttpAsyncFrom().equals("getCctvAsyncTask")){
				getCctvAsyncTask = new HttpAsync(this, filePath, action, obj, method, showErrorMsg, params, class_name, requestData);
				getCctvAsyncTask.execute(new String[]{newUrl});
			}else if(requestData.getHttpAsyncFrom().equals("getCctvPicAsyncTask")){
				getCctvPicAsyncTask = new HttpAsync(this, filePath, action, obj, method, showErrorMsg, params, class_name, requestData);
				getCctvPicAsyncTask.execute(new String[]{newUrl});
			}else if(requestData.getHttpAsyncFrom().equals("getOilAsyncTask")){
				getOilAsyncTask = new HttpAsync(this, filePath, action, obj, method, showErrorMsg, params, class_name, requestData);
				getOilAsyncTask.execute(new String[]{newUrl});
			}else if(requestData.getHttpAsyncFrom().equals("getLpgAsyncTask")){
				getLpgAsyncTask = new HttpAsync(this, filePath, action, obj, method, showErrorMsg, params, class_name, requestData);
				getLpgAsyncTask.execute(new String[]{newUrl});
			}else if(requestData.getHttpAsyncFrom().equals("getSmpAsyncTask")){
				getSmpAsyncTask = new HttpAsync(this, filePath, action, obj, method, showErrorMsg, params, class_name, requestData);
				getSmpAsyncTask.execute(new String[]{newUrl});
			}else if(requestData.getHttpAsyncFrom().equals("getPedZoneAsyncTask")){
				getPedZoneAsyncTask = new HttpAsync(this, filePath, action, obj, method, showErrorMsg, params, class_name, requestData);
				getPedZoneAsyncTask.execute(new String[]{newUrl});
			}else if(requestData.getHttpAsyncFrom().equals("getPnrAsyncTask")){
				getPnrAsyncTask = new HttpAsync(this, filePath, action, obj, method, showErrorMsg, params, class_name, requestData);
				getPnrAsyncTask.execute(new String[]{newUrl});
			}else if(requestData.getHttpAsyncFrom().equals("getNsrAsyncTask")){
				getNsrAsyncTask = new HttpAsync(this, filePath, action, obj, method, showErrorMsg, params, class_name, requestData);
				getNsrAsyncTask.execute(new String[]{newUrl});
			}else if(requestData.getHttpAsyncFrom().equals("getIRNAsyncTask")){
				getIRNAsyncTask = new HttpAsync(this, filePath, action, obj, method, showErrorMsg, params, class_name, requestData);
				getIRNAsyncTask.execute(new String[]{newUrl});
			}else if(requestData.getHttpAsyncFrom().equals("loadUrlsyncTask")){
				loadUrlsyncTask = new HttpAsync(this, filePath, action, obj, method, showErrorMsg, params, class_name, requestData);
				loadUrlsyncTask.execute(new String[]{newUrl});
			}
		}
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymapview);
		showDialog = new ShowDialog(this, "MyMapActivity");
		mapView = (MyMapView) findViewById(R.id.mymapview_mapview);
		headerContentTitleBar = (LinearLayout) findViewById(R.id.mymapview_headerText_titlebar);
		carparkDetailTitleBar = (LinearLayout) findViewById(R.id.mymapview_carpark_detail_titlebar);
		dataEnquiryTitleBar = (LinearLayout) findViewById(R.id.mymapview_data_enquiry_titlebar);
		mapviewContainerDummy = (LinearLayout) findViewById(R.id.mymapview_mapview_overlay_dummy);
		mapLayerContainerAbs = (LinearLayout) findViewById(R.id.mymapview_maplayer_abs);
		mapLayerScrollView = (ScrollView) findViewById(R.id.mymapview_mapLayerScrollView);
		mapLayerTrafficInfo = (TextView) findViewById(R.id.mymapview_mapLayer_traffic_info);
		mapLayerCctvButton = (Button) findViewById(R.id.mymapview_mapLayer_cctv);
		mapLayerOffStreetParkButton = (Button) findViewById(R.id.mymapview_mapLayer_offStreetPark);
		mapLayerOffStreetParkTick = (ImageView) findViewById(R.id.mymapview_mapLayer_offStreetParkTick);
		mapLayerStreetParkButton = (Button) findViewById(R.id.mymapview_mapLayer_onStreetPark);
		mapLayerStreetParkTick = (ImageView) findViewById(R.id.mymapview_mapLayer_onStreetParkTick);
		mapLayerStreetParkCarVanTick = (ImageView) findViewById(R.id.mymapview_mapLayer_onStreetParkCarVanTick);
		mapLayerStreetParkDisableTick = (ImageView) findViewById(R.id.mymapview_mapLayer_onStreetParkDisableTick);
		mapLayerStreetParkGoodsVehicleTick = (ImageView) findViewById(R.id.mymapview_mapLayer_onStreetParkGoodsVehicleTick);
		mapLayerStreetParkMotorCyclesTick = (ImageView) findViewById(R.id.mymapview_mapLayer_onStreetParkMotorCyclesTick);
		behindMenuCctvContainer = (FrameLayout) findViewById(R.id.mymapview_behind_menu_cctvContainer);
		behindMenuTitle = (TextView) findViewById(R.id.mymapview_behind_menu_title);
		behindMenuSelectAltTv = (TextView) findViewById(R.id.mymapview_behind_menu_selectAlt);
		behindMenuCctvBtn = (Button) findViewById(R.id.mymapview_behind_menu_cctvBtn);
		behindMenuCctvImg = (ImageView) findViewById(R.id.mymapview_behind_menu_cctvImg);
		behindMenuCctvTv = (TextView) findViewById(R.id.mymapview_behind_menu_cctv_tv);
		behindMenuLowestTollBtn = (Button) findViewById(R.id.mymapview_behind_menu_cheapestTollBtn);
		behindMenuLowestTollTick = (ImageView) findViewById(R.id.mymapview_path_lowest_toll);
		behindMenuLowestTollTv = (TextView) findViewById(R.id.mymapview_behind_menu_cheapestToll_tv);
		behindMenuRouteListImg = (ImageView) findViewById(R.id.mymapview_behind_menu_routeListImg);
		behindMenuRouteListTv = (TextView) findViewById(R.id.mymapview_behind_menu_routeList_tv);
		behindMenuSaveRouteImg = (ImageView) findViewById(R.id.mymapview_behind_menu_saveRouteImg);
		behindMenuSaveRouteTv = (TextView) findViewById(R.id.mymapview_behind_menu_saveRoute_tv);
		behindMenuShortestPathBtn = (Button) findViewById(R.id.mymapview_behind_menu_shortestPathBtn);
		behindMenuShortestPathTick = (ImageView) findViewById(R.id.mymapview_path_shortest_path);
		behindMenuShortestPathTv = (TextView) findViewById(R.id.mymapview_behind_menu_shortestPath_tv);
		behindMenuShortestTimeBtn = (Button) findViewById(R.id.mymapview_route_bottomMenu_shortestTimeBtn);
		behindMenuShortestTimeTick = (ImageView) findViewById(R.id.mymapview_behind_menu_shortestTime);
		behindMenuShortestTimeTv = (TextView) findViewById(R.id.mymapview_route_bottomMenu_shortestTimeTv);
		behindMenuTrafficNewsImg = (ImageView) findViewById(R.id.mymapview_behind_menu_trafficNewsImg);
		behindMenuTrafficNewsTv = (TextView) findViewById(R.id.mymapview_behind_menu_trafficNews_tv);
		behindMenuTun_tv = (TextView) findViewById(R.id.mymapview_behind_menu_tunnel_tv);
		behindMenuTuncBtn = (ImageButton) findViewById(R.id.mymapview_route_bottomMenu_tunc);
		behindMenuTuneBtn = (ImageButton) findViewById(R.id.mymapview_route_bottomMenu_tune);
		behindMenuTunwBtn = (ImageButton) findViewById(R.id.mymapview_route_bottomMenu_tunw);
		mapLayerOilButton = (Button) findViewById(R.id.mymapview_mapLayer_oil);
		mapLayerOilTick = (ImageView) findViewById(R.id.mymapview_mapLayer_oilTick);
		mapLayerLpgButton = (Button) findViewById(R.id.mymapview_mapLayer_lpg);
		mapLayerLpgTick = (ImageView) findViewById(R.id.mymapview_mapLayer_lpgTick);
		mapLayerPnrButton = (Button) findViewById(R.id.mymapview_mapLayer_pnr);
		mapLayerPnrTick = (ImageView) findViewById(R.id.mymapview_mapLayer_pnrTick);
		mapLayerNsrButton = (Button) findViewById(R.id.mymapview_mapLayer_nsr);
		mapLayerNsrTick = (ImageView) findViewById(R.id.mymapview_mapLayer_nsrTick);
		mapLayerSmpButton = (Button) findViewById(R.id.mymapview_mapLayer_smp);
		mapLayerSpeedMapButton = (Button) findViewById(R.id.mymapview_mapLayer_speedMap);
		mapLayerSpeedMapTick = (ImageView) findViewById(R.id.mymapview_mapLayer_speedMapTick);
		mapLayerRoadworkButton = (Button) findViewById(R.id.mymapview_mapLayer_roadwork);
		mapLayerRoadInfo = (TextView) findViewById(R.id.mymapview_mapLayer_road_info);
		mapLayerAbortButton = (Button) findViewById(R.id.mymapview_mapLayer_abort);
		mapLayerConfirmButton = (Button) findViewById(R.id.mymapview_mapLayer_confirm);
		mapLayerPedButton = (Button) findViewById(R.id.mymapview_mapLayer_ped);
		mapLayerJourneyTimeButton = (Button) findViewById(R.id.mymapview_mapLayer_journeyTime);
		mapViewTitleBar = (LinearLayout) findViewById(R.id.mapview_titlebar);
		mapViewTitleBarTv = (TextView) mapViewTitleBar.findViewById(R.id.mymapview_titlebar_title);
		mapViewTitleBarBack = (ImageButton) mapViewTitleBar.findViewById(R.id.mymapview_titlebar_back);
		mapViewTitleBarShowLoc = (ImageButton) mapViewTitleBar.findViewById(R.id.mymapview_titlebar_showloc);
		mapViewTitleBarShowLocPlaceholder = (ImageView) mapViewTitleBar.findViewById(R.id.mymapview_titlebar_showloc_placeholder);
		mapViewTitleBarBookmark = (ImageButton) mapViewTitleBar.findViewById(R.id.mymapview_titlebar_bookmark);
		mapViewTitleBarRefresh = (ImageButton) mapViewTitleBar.findViewById(R.id.mymapview_titlebar_refresh);
		leftMenuResultContainer = (LinearLayout) findViewById(R.id.mymapview_left_resultContainer);
		leftMenuSearchContainer = (LinearLayout) findViewById(R.id.mymapview_left_searchContainer);
		bottomConfirmMenu_confirmContainer = (LinearLayout) findViewById(R.id.routeSearchConfirmMenu_confirm_container);
		bottomConfirmMenu_confirm = (Button) findViewById(R.id.routeSearchConfirmMenu_confirm);
		bottomConfirmMenu_cancel = (Button) findViewById(R.id.routeSearchConfirmMenu_cancel);
		bottomSearchMenu_PoiIv = (ImageButton) findViewById(R.id.routeSearchBottomMenu_poi_iv);
		bottomSearchMenu_BookmarkIv = (ImageButton) findViewById(R.id.routeSearchBottomMenu_bookmark_iv);
		bottomSearchMenu_GpsIv = (ImageButton) findViewById(R.id.routeSearchBottomMenu_gps_iv);
		bottomSearchMenu_ManualIv = (ImageButton) findViewById(R.id.routeSearchBottomMenu_mapLayer_iv);
		bottomSearchLeftMenu_poi_iv = (ImageView) findViewById(R.id.routeSearchLeftMenu_poi_iv);
		bottomSearchLeftMenu_poi_tv = (TextView) findViewById(R.id.routeSearchLeftMenu_poi_tv);
		bottomSearchLeftMenu_bookmark_iv = (ImageView) findViewById(R.id.routeSearchLeftMenu_bookmark_iv);
		bottomSearchLeftMenu_bookmark_tv = (TextView) findViewById(R.id.routeSearchLeftMenu_bookmark_tv);
		bottomSearchLeftMenu_gps_iv = (ImageView) findViewById(R.id.routeSearchLeftMenu_gps_iv);
		bottomSearchLeftMenu_gps_tv = (TextView) findViewById(R.id.routeSearchLeftMenu_gps_tv);
		bottomSearchLeftMenu_Manual_btn = (Button) findViewById(R.id.routeSearchLeftMenu_manual_btn);
		bottomSearchLeftMenu_Manual_iv = (ImageView) findViewById(R.id.routeSearchLeftMenu_manual_iv);
		bottomSearchLeftMenu_Manual_tv = (TextView) findViewById(R.id.routeSearchLeftMenu_manual_tv);
		frontLayerContainer = (LinearLayout) findViewById(R.id.mymapview_front_layerContainer);
		behindLayerContainer = (LinearLayout) findViewById(R.id.mymapview_behind_menu);
		markerDetailContainer = (LinearLayout) findViewById(R.id.mymapview_marker_detail_container);
		markerDetailDTv = (TextView) findViewById(R.id.mymapview_popup_swap_d_tv);
		markerDetailOTv = (TextView) findViewById(R.id.mymapview_popup_swap_o_tv);
		markerDetailIncludeTv = (TextView) findViewById(R.id.mymapview_popup_routeMenu_include_tv);
		markerDetailContainerAbs = (AbsoluteLayout) findViewById(R.id.mymapview_marker_detail_abs);
		legendContainerLinearLayout = (LinearLayout) findViewById(R.id.mymapview_legend_linearyLayout);
		dataEnquiryKeywordEtProgressBar = (ProgressBar) findViewById(R.id.mymapview_data_enquiry_keyword_dialogProgressBar);
		markerJourneyContainer = (LinearLayout) findViewById(R.id.mymapview_marker_detail_jti);
		markerNsrContainer = (LinearLayout) findViewById(R.id.mymapview_popup_nsr_container);
		markerCctvContainer = (LinearLayout) findViewById(R.id.mymapview_popup_cctv_container);
		markerJourneyChtContainer = (LinearLayout) findViewById(R.id.mymapview_marker_detail_jti_cht);
		markerJourneyEhtContainer = (LinearLayout) findViewById(R.id.mymapview_marker_detail_jti_eht);
		markerJourneyWhtContainer = (LinearLayout) findViewById(R.id.mymapview_marker_detail_jti_wht);
		markerSwapContainer = (LinearLayout) findViewById(R.id.mymapview_popup_swap_container);
		markerCctvImage = (ImageView) findViewById(R.id.mymapview_popup_cctv_image);
		markerCctvName = (TextView) findViewById(R.id.mymapview_popup_cctv_name);
		headerContentContainer = (LinearLayout) findViewById(R.id.mymapview_header_content_container);
		headerContentSummaryContainer = (LinearLayout) findViewById(R.id.mymapview_header_content_summary);
		headerContentSummaryDist = (TextView) findViewById(R.id.mymapview_header_content_summary_dist);
		headerRouteInfoContainer = (LinearLayout) findViewById(R.id.mymapview_header_routeInfoTextContainer);
		headerContentTitleBarBookmark = (ImageButton) headerContentTitleBar.findViewById(R.id.mymapview_titlebar_bookmark);
		headerContentList = (ListView) findViewById(R.id.mymapview_header_content_list);
		headerContentListStta = (ListView) findViewById(R.id.mymapview_header_content_list_stta);
		headerText = (TextView) findViewById(R.id.mymapview_headerText);
		headerTextContainer = (FrameLayout) findViewById(R.id.mymapview_headerText_container);
		headerContentNoResult = (LinearLayout) findViewById(R.id.mymapview_header_content_list_no_result);
		headerContentNoResultTv = (TextView) findViewById(R.id.mymapview_header_content_list_no_result_tv);
		carparkDetail_vacancy_number = (TextView) findViewById(R.id.mymapview_carpark_detail_vacancy_number);
		carparkDetail_vacancy_number_title = (TextView) findViewById(R.id.mymapview_carpark_detail_vacancy);
		carparkDetailLastupdateContainer = (LinearLayout) findViewById(R.id.mymapview_carpark_detail_lastupdate_container);
		carparkDetailLastupdate_time = (TextView) findViewById(R.id.mymapview_carpark_detail_lastupdate_time);
		dataEnquiryListSortingContainer = (LinearLayout) findViewById(R.id.mymapview_data_enquiry_keyword_listview_sorting_container);
		dataEnquiryListSortingDist = (LinearLayout) findViewById(R.id.mymapview_data_enquiry_keyword_listview_sorting_dist);
		dataEnquiryKeywordImg = (ImageView) findViewById(R.id.mymapview_data_enquiry_keyword_img);
		dataEnquiryKeywordParkingImgContainer = (FrameLayout) findViewById(R.id.mymapview_data_enquiry_keyword_img_parking_container);
		dataEnquiryKeywordOdImgContainer = (FrameLayout) findViewById(R.id.mymapview_data_enquiry_keyword_img_od_container);
		dataEnquiryContainer = (LinearLayout) findViewById(R.id.mymapview_data_enquiry_container);
		dataEnquiryKeywordContainer = (LinearLayout) findViewById(R.id.mymapview_data_enquiry_keyword_container);
		dataEnquiryListContainer = (LinearLayout) findViewById(R.id.mymapview_data_enquiry_list_container);
		dataEnquiryKeywordEt = (EditText) findViewById(R.id.mymapview_data_enquiry_keyword);
		dataEnquiryListListView = (ListView) findViewById(R.id.mymapview_data_enquiry_list_listview);
		dataEnquiryListListViewNoResult = (TextView) findViewById(R.id.mymapview_data_enquiry_list_no_result);
		dataEnquiryListTitle = (TextView) findViewById(R.id.mymapview_data_enquiry_list_title);
		dataEnquiryKeywordListViewContainer = (LinearLayout) findViewById(R.id.mymapview_data_enquiry_keyword_listview_container);
		dataEnquiryKeywordListViewNoResult = (TextView) findViewById(R.id.mymapview_data_enquiry_keyword_listview_no_result);
		dataEnquiryKeywordListView = (ListView) findViewById(R.id.mymapview_data_enquiry_keyword_listview);
		myWebViewContainer = (LinearLayout) findViewById(R.id.my_webview);
		cheapestTollTick = (ImageView) findViewById(R.id.mymapview_route_bottomMenu_cheapestTollTick);
		headerOverlay = (FrameLayout) findViewById(R.id.mymapview_header_overlayFrameLayout);
		headerContentTitleBarTv = (TextView) headerContentTitleBar.findViewById(R.id.mymapview_titlebar_title);
		headerContentCctv = (ImageButton) findViewById(R.id.mymapview_header_content_cctv);
		headerContentTitleRefresh = (ImageButton) findViewById(R.id.mymapview_header_content_refresh);
		headerContentTitle = (TextView) findViewById(R.id.mymapview_header_content_title);
		carparkDetailContainer = (LinearLayout) findViewById(R.id.mymapview_carpark_detail_container);
		carparkDetailVacancyContainer = (LinearLayout) findViewById(R.id.mymapview_carpark_detail_vacancy_container);
		carparkDetail_fromhereTv = (TextView) findViewById(R.id.mymapview_carpark_detail_fromhere_tv);
		carparkDetail_fromhereImg = (ImageView) findViewById(R.id.mymapview_carpark_detail_fromhere_img);
		carparkDetail_fromhereContainer = (LinearLayout) findViewById(R.id.mymapview_carpark_detail_fromhere_container);
		carparkDetail_tohereContainer = (LinearLayout) findViewById(R.id.mymapview_carpark_detail_tohere_container);
		carparkDetailTitleBarTv = (TextView) carparkDetailTitleBar.findViewById(R.id.mymapview_titlebar_title);
		carparkDetail_webview = (WebView) findViewById(R.id.mymapview_carpark_detail_webview);
		headerRouteInfoSpeed = (TextView) findViewById(R.id.mymapview_header_routeInfo_speed);
		headerContentListCctv = (ListView) findViewById(R.id.mymapview_header_content_list_cctv);
		dataEnquiryKeywordText = (TextView) findViewById(R.id.mymapview_data_enquiry_keyword_text);
		AddBookmarkEditText = (EditText) findViewById(R.id.mymapview_popup_add_boomkark_editText);
		AddBookmarkTitle = (TextView) findViewById(R.id.mymapview_popup_add_boomkark_title);
		markerAddBookmarkContainer = (LinearLayout) findViewById(R.id.mymapview_popup_add_boomkark_container);
		markerPnrDetailContainer = (LinearLayout) findViewById(R.id.mymapview_popup_pnr_detail_container);
		markerPnrDetailWebview = (WebView) findViewById(R.id.mymapview_popup_pnd_detail_webview);
		markerPnrBookmarkTv = (TextView) findViewById(R.id.mymapview_popup_pnr_detail_content_bookmark_tv);
		markerAddBookmarkBackBtn = (Button) findViewById(R.id.mymapview_popup_add_boomkark_back);
		markerDetailJourneyChtTv = (TextView) findViewById(R.id.mymapview_marker_detail_jti_cht_time);
		markerDetailJourneyEhtTv = (TextView) findViewById(R.id.mymapview_marker_detail_jti_eht_time);
		markerDetailJourneyWhtTv = (TextView) findViewById(R.id.mymapview_marker_detail_jti_wht_time);
		markerDetailBookmarkTv = (TextView) findViewById(R.id.mymapview_popup_bookmark_tv);
		markerStreetviewTv = (TextView) findViewById(R.id.mymapview_popup_streetview_tv);
		markerPnrStreetviewTv = (TextView) findViewById(R.id.mymapview_popup_pnr_detail_content_streetview_tv);
		markerAddBookmarkConfirmBtn = (Button) findViewById(R.id.mymapview_popup_add_boomkark_confirm);
		markerPnrDetailTitle = (TextView) findViewById(R.id.mymapview_popup_pnr_detail_title);
		markerPnrDContainer = (LinearLayout) findViewById(R.id.mymapview_popup_pnr_detail_content_d_container);
		markerPnrOContainer = (LinearLayout) findViewById(R.id.mymapview_popup_pnr_detail_content_o_container);
		markerPnrDTv = (TextView) findViewById(R.id.mymapview_popup_pnr_detail_content_d_tv);
		markerPnrOTv = (TextView) findViewById(R.id.mymapview_popup_pnr_detail_content_o_tv);
		markerInfoAbs = (AbsoluteLayout) findViewById(R.id.mymapview_marker_info_abs);
		markerPnrDiversionContainer = (LinearLayout) findViewById(R.id.mymapview_popup_pnr_detail_content_diversion_container);
		markerPnrDiversionTv = (TextView) findViewById(R.id.mymapview_popup_pnr_detail_content_diversion_tv);
		markerDetailClearTv = (TextView) findViewById(R.id.mymapview_popup_routeMenu_clear_tv);
		markerDetailAvoidTv = (TextView) findViewById(R.id.mymapview_popup_routeMenu_avoid_tv);
		markerSttDetailContainer = (LinearLayout) findViewById(R.id.mymapview_popup_stt_detail_container);
		markerSttDetailNameTv = (TextView) findViewById(R.id.mymapview_popup_stt_detail_name_tv);
		markerCctvBookmarkTv = (TextView) findViewById(R.id.mymapview_popup_cctv_bookmark_text);
		markerSttDetailTitle = (TextView) findViewById(R.id.mymapview_popup_stt_detail_title);
		markerPnrDetailSpace = (TextView) findViewById(R.id.mymapview_popup_pnr_detail_content_space);
		markerPnrDisclaimer = (TextView) findViewById(R.id.mymapview_popup_pnr_detail_disclaimer);
		markerPnrInterchangeContainer = (LinearLayout) findViewById(R.id.mymapview_popup_pnr_detail_content_interchange_container);
		markerPnrInterchangeTv = (TextView) findViewById(R.id.mymapview_popup_pnr_detail_content_interchange_tv);
		markerPnrDetailFee = (TextView) findViewById(R.id.mymapview_popup_pnr_detail_content_fee);
		markerSwapContainerTitle = (TextView) findViewById(R.id.mymapview_popup_swap_title);
		markerPnrEffective = (TextView) findViewById(R.id.mymapview_popup_pnr_detail_lastupdate);
		markerOnstreetParkTv = (TextView) findViewById(R.id.mymapview_popup_onstreetpark_num_tv);
		myWebView = (WebView) findViewById(R.id.mywebview_webview);
		markerPnrDetailFeeTitle = (TextView) findViewById(R.id.mymapview_popup_pnr_detail_content_fee_title);
		markerPnrDetailSpaceTitle = (TextView) findViewById(R.id.mymapview_popup_pnr_detail_content_space_title);
		markerSttDetailWebview = (MyWebView) findViewById(R.id.mymapview_popup_stt_detail_webview);
		markerSttDetailVacancyContainer = (LinearLayout) findViewById(R.id.mymapview_popup_stt_vacancy_container);
		markerOnstreetparkDetailContainer = (LinearLayout) findViewById(R.id.mymapview_popup_onstreetpark_detail_container);
		markerOnstreetparkDetailTitle = (TextView) findViewById(R.id.mymapview_popup_onstreetpark_detail_title);
		markerOnstreetparkDetailWebview = (WebView) findViewById(R.id.mymapview_popup_onstreetpark_detail_webview);
		dataEnquiryListRoadworkSortingContainer = (LinearLayout) findViewById(R.id.mymapview_data_enquiry_keyword_listview_roadwork_sorting_container);
		dataEnquiryListRoadworkSortingTypeImg = (ImageView) findViewById(R.id.mymapview_data_enquiry_keyword_listview_sorting_roadwork_type_img);
		dataEnquiryListRoadworkSortingDist = (LinearLayout) findViewById(R.id.mymapview_data_enquiry_keyword_listview_roadwork_sorting_dist);
		dataEnquiryListRoadworkSortingDistImg = (ImageView) findViewById(R.id.mymapview_data_enquiry_keyword_listview_roadwork_sorting_dist_img);
		dataEnquiryListRoadworkSortingBoundImg = (ImageView) findViewById(R.id.mymapview_data_enquiry_keyword_listview_sorting_roadwork_bound_img);
		dataEnquiryListRoadworkSortingLocationImg = (ImageView) findViewById(R.id.mymapview_data_enquiry_keyword_listview_roadwork_sorting_location_img);
		dataEnquiryListSortingTypeImg = (ImageView) findViewById(R.id.mymapview_data_enquiry_keyword_listview_sorting_type_img);
		dataEnquiryListSortingDistImg = (ImageView) findViewById(R.id.mymapview_data_enquiry_keyword_listview_sorting_dist_img);
		dataEnquiryListSortingDistTv = (TextView) findViewById(R.id.mymapview_data_enquiry_keyword_listview_sorting_dist_tv);
		dataEnquiryListSortingAddressImg = (ImageView) findViewById(R.id.mymapview_data_enquiry_keyword_listview_sorting_address_img);
		dataEnquiryTitleBarBookmark = (ImageButton) dataEnquiryTitleBar.findViewById(R.id.mymapview_titlebar_bookmark);
		dataEnquiryTitleBarRefresh = (ImageButton) dataEnquiryTitleBar.findViewById(R.id.mymapview_titlebar_refresh);
		dataEnquiryTitleBarTv = (TextView) dataEnquiryTitleBar.findViewById(R.id.mymapview_titlebar_title);
		myPopupWebView = (WebView) findViewById(R.id.mypopupwebview_webview);
		myPopupWebViewContainer = (LinearLayout) findViewById(R.id.my_popup_webview);
		settingAddStoreRouteEditText = (EditText) findViewById(R.id.mymapview_add_storeRoute_editText);
		settingContainer = (LinearLayout) findViewById(R.id.mymapview_setting_container);
		settingContainerAbs = (AbsoluteLayout) findViewById(R.id.mymapview_setting_abs);
		settingAddStoreRouteContainer = (LinearLayout) findViewById(R.id.mymapview_setting_addStoreRoute_container);
		settingStoreRouteContainer = (LinearLayout) findViewById(R.id.mymapview_setting_storeRoute_container);
		settingStoreRouteTitle = (TextView) findViewById(R.id.mymapview_setting_menu_title);
		roadworkDetailContainer = (LinearLayout) findViewById(R.id.mymapview_roadwork_detail_container);
		roadworkDetailWebView = (WebView) findViewById(R.id.mymapview_roadwork_detail_webview);
		roadworkDetailRoadworkId = (TextView) findViewById(R.id.mymapview_roadwork_detail_roadworkid);
		roadworkDetailLastupdate = (TextView) findViewById(R.id.mymapview_roadwork_detail_lastupdate);
		routeModeAbs = (AbsoluteLayout) findViewById(R.id.mymapview_route_mode_abs);
		routeModeContainer = (LinearLayout) findViewById(R.id.mymapview_route_mode_container);
		routeSearchBottomMenuContainer = (LinearLayout) findViewById(R.id.route_search_bottom_searchmenu);
		routeSearchBottomMenu_bookmarkTv = (TextView) findViewById(R.id.routeSearchBottomMenu_bookmark_tv);
		routeSearchBottomMenu_gpsTv = (TextView) findViewById(R.id.routeSearchBottomMenu_gps_tv);
		routeSearchBottomMenu_manualTv = (TextView) findViewById(R.id.routeSearchBottomMenu_mapLayer_tv);
		routeSearchBottomMenu_poiTv = (TextView) findViewById(R.id.routeSearchBottomMenu_poi_tv);
		shortestPathTick = (ImageView) findViewById(R.id.mymapview_route_bottomMenu_shortestPathTick);
		shortestTimeTick = (ImageView) findViewById(R.id.mymapview_route_bottomMenu_shortestTimeTick);
		routeSearchBottomConfirmContainer = (LinearLayout) findViewById(R.id.route_search_bottom_confirmhmenu);
		routeInfoSummaryDistBtn = (Button) findViewById(R.id.mymapview_header_info_summary_dist_button);
		routeInfoSummaryDist = (TextView) findViewById(R.id.mymapview_header_info_summary_dist);
		routeInfoSummaryFeeBtn = (Button) findViewById(R.id.mymapview_header_info_summary_fee_button);
		routeInfoSummaryTimeBtn = (Button) findViewById(R.id.mymapview_header_info_summary_time_button);
		routeInfoSummaryTunnelBtn = (Button) findViewById(R.id.mymapview_header_info_summary_tunnel_button);
		routeInfoSummaryTunnelSelectWhtContainer = (FrameLayout) findViewById(R.id.mymapview_header_tunnel_selection_wht_btn_container);
		routeInfoSummaryTunnelSelectChtContainer = (FrameLayout) findViewById(R.id.mymapview_header_tunnel_selection_cht_btn_container);
		routeInfoSummaryTunnelSelectEhtContainer = (FrameLayout) findViewById(R.id.mymapview_header_tunnel_selection_eht_btn_container);
		routeInfoSummaryTunnelSelectContainer = (LinearLayout) findViewById(R.id.mymapview_header_tunnel_selection_container);
		routeInfoSummaryTunnelSeperater = (LinearLayout) findViewById(R.id.mymapview_header_info_summary_tunnel_seperater);
		odSearchBtn = (Button) findViewById(R.id.mymapview_od_saerch_btn);
		odSwapBtn = (Button) findViewById(R.id.mymapview_od_swap_btn);
		odResetBtn = (Button) findViewById(R.id.mymapview_od_reset_btn);
		odBtnContainer = (LinearLayout) findViewById(R.id.mymapview_od_btn_container);
		odContainer = (LinearLayout) findViewById(R.id.mymapview_header_od);
		odContentAutoTV_o = (AutoCompleteTextView) findViewById(R.id.mymapview_od_et_o);
		odContentAutoTV_o_overlay = (LinearLayout) findViewById(R.id.mymapview_od_et_o_overlay);
		odContentAutoTV_d_overlay = (LinearLayout) findViewById(R.id.mymapview_od_et_d_overlay);
		odContentAutoTV_d_container = (LinearLayout) findViewById(R.id.mymapview_od_d_row);
		odContentAutoTV_o_bookmark = (ImageButton) findViewById(R.id.mymapview_od_et_o_bookmark);
		odContentAutoTV_d_bookmark = (ImageButton) findViewById(R.id.mymapview_od_et_d_bookmark);
		odContentAutoTV_o_tri = (ImageView) findViewById(R.id.mymapview_od_et_o_tri);
		odContentAutoTV_d_tri = (ImageView) findViewById(R.id.mymapview_od_et_d_tri);
		odContentAutoTV_o_progressBar = (ProgressBar) findViewById(R.id.mymapview_od_o_dialogProgressBar);
		odContentAutoTV_d_progressBar = (ProgressBar) findViewById(R.id.mymapview_od_d_dialogProgressBar);
		odContentAutoTV_d = (AutoCompleteTextView) findViewById(R.id.mymapview_od_et_d);
		popUpListEditText = (AutoCompleteTextView) findViewById(R.id.mymapview_popup_list_editText);
		popUpListContainerAbs = (AbsoluteLayout) findViewById(R.id.mymapview_popup_list_absLayout);
		popUpList_listView = (ListView) findViewById(R.id.mymapview_popup_list_listview);
		popUpListFilterBtn = (ImageButton) findViewById(R.id.mymapview_popup_list_filter);
		popUpListFilterTextBtn = (Button) findViewById(R.id.mymapview_marker_detail_list_filter_tv);
		popUpListTitle = (TextView) findViewById(R.id.mymapview_popup_list_title);
		swapBtn = (ImageButton) findViewById(R.id.mymapview_od_swap);
		routeBottomAbs = (AbsoluteLayout) findViewById(R.id.mymapview_route_bottomMenu_abs);
		routeBottomArrow = (ImageView) findViewById(R.id.mymapview_route_bottomMenu_arrow);
		routeBottomContainer = (LinearLayout) findViewById(R.id.mymapview_route_bottomMenuContainer);
		routeBottomDname = (TextView) findViewById(R.id.mymapview_route_bottomMenu_dName);
		routeBottomOname = (TextView) findViewById(R.id.mymapview_route_bottomMenu_oName);
		routeBottomScrollContainer = (ScrollView) findViewById(R.id.mymapview_route_bottomMenuScrollContainer);
		searchModeBottomMenuStart = (FrameLayout) findViewById(R.id.mymapview_searchModeBottomMenuStart);
		searchModeBottomMenuLoc5Container = (LinearLayout) findViewById(R.id.mymapview_searchModeBottomMenuLoc5Container);
		searchModeBottomMenuWhiteBox = (LinearLayout) findViewById(R.id.mymapview_searchModeBottomMenuWhiteBox);
		routeInfoContentLeftBtn = (ImageButton) findViewById(R.id.mymapview_header_info_leftBtn);
		routeInfoContentRightBtn = (ImageButton) findViewById(R.id.mymapview_header_info_rightBtn);
		routeInfoContentBehindMenuBtn = (ImageButton) findViewById(R.id.mymapview_header_info_behind_menu_btn);
		routeInfoContainer = (FrameLayout) findViewById(R.id.mymapview_header_info);
		routeInfoContentContainer = (LinearLayout) findViewById(R.id.mymapview_header_info_content);
		routeInfoContentDirImg = (ImageView) findViewById(R.id.mymapview_header_info_dir_img);
		routeInfoContentDirTv = (TextView) findViewById(R.id.mymapview_header_info_dir);
		routeInfoContentDist1Tv = (TextView) findViewById(R.id.mymapview_header_info_dist_1);
		routeInfoContentDistContainer = (LinearLayout) findViewById(R.id.mymapview_header_info_dist_container);
		routeInfoContentDistTv = (TextView) findViewById(R.id.mymapview_header_info_dist);
		routeInfoContentEndContainer = (LinearLayout) findViewById(R.id.mymapview_header_info_end_container);
		routeInfoContentEndImgBtn = (ImageButton) findViewById(R.id.mymapview_header_info_end_park_btn);
		routeInfoContentEndTv = (TextView) findViewById(R.id.mymapview_header_info_end_text);
		routeInfoContentFromHighwayContainer = (FrameLayout) findViewById(R.id.mymapview_header_info_from_highway_container);
		routeInfoContentFromHighwayTv = (TextView) findViewById(R.id.mymapview_header_info_from_highway_tv);
		routeInfoContentFromTv = (TextView) findViewById(R.id.mymapview_header_info_from);
		routeInfoContentStartBtnContainer = (FrameLayout) findViewById(R.id.mymapview_header_info_startImg_container);
		routeInfoContentToExtraTv = (TextView) findViewById(R.id.mymapview_header_info_to_extra);
		routeInfoContentToHighwayContainer = (FrameLayout) findViewById(R.id.mymapview_header_info_to_highway_container);
		routeInfoContentToHighwayTv = (TextView) findViewById(R.id.mymapview_header_info_to_highway_tv);
		routeInfoContentToTv = (TextView) findViewById(R.id.mymapview_header_info_to);
		numTurningPoint = (TextView) findViewById(R.id.mymapview_header_content_turningPoints);
		routeInfoBottomMenuCctvBtn = (Button) findViewById(R.id.route_info_bottom_menu_cctv_btn);
		routeInfoBottomMenuContainer = (LinearLayout) findViewById(R.id.mymapview_routeinfo_bottom_menu_container);
		routeInfoBottomMenuDetailsBtn = (Button) findViewById(R.id.route_info_bottom_menu_details_btn);
		routeInfoBottomMenuMapBtn = (Button) findViewById(R.id.route_info_bottom_menu_map_btn);
		routeInfoBottomMenuNewsBtn = (Button) findViewById(R.id.route_info_bottom_menu_news_btn);
		noAniMenuView = (LinearLayout) findViewById(R.id.mymapview_no_ani_menu);
		trafficDataWebcast = (Button) findViewById(R.id.mymapview_traffic_data_webcast_btn);
		trafficDataNews = (Button) findViewById(R.id.mymapview_traffic_data_news_btn);
		popUpListContainer = (LinearLayout) findViewById(R.id.mymapview_popup_list);
		popUpListNoResult = (TextView) findViewById(R.id.mymapview_popup_list_no_result);
		parkOdContainer = (LinearLayout) findViewById(R.id.mymapview_parking_od_box);
		parkingInfoContainer = (LinearLayout) findViewById(R.id.mymapview_header_parking_info);
		poiRegionContainer = (LinearLayout) findViewById(R.id.mymapview_no_ani_menu_region_container);
		wrongWayLinearLayout = (LinearLayout) findViewById(R.id.mymapview_wrongway_lineayLayout);
		tunwContainer = (FrameLayout) findViewById(R.id.mymapview_route_bottomMenu_tunw_container);
		tunwTick = (ImageView) findViewById(R.id.mymapview_route_bottomMenu_tunwTick);
		tuncContainer = (FrameLayout) findViewById(R.id.mymapview_route_bottomMenu_tunc_container);
		tuncTick = (ImageView) findViewById(R.id.mymapview_route_bottomMenu_tuncTick);
		tuneContainer = (FrameLayout) findViewById(R.id.mymapview_route_bottomMenu_tune_container);
		tuneTick = (ImageView) findViewById(R.id.mymapview_route_bottomMenu_tuneTick);
		settingMenuListView = (ListView) findViewById(R.id.mymapview_setting_listview);
		settingMenuListView.setAdapter(new RouteSettingMenuListAdapter(this));
		missingCctvImageList = new ArrayList<String>();
		missingCctvImageDownloadingList = new ArrayList<String>();
		turn0 = BitmapFactory.decodeResource(getResources(), R.drawable.turn0);
		turn1 = BitmapFactory.decodeResource(getResources(), R.drawable.turn1);
		turn2 = BitmapFactory.decodeResource(getResources(), R.drawable.turn2);
		turn3 = BitmapFactory.decodeResource(getResources(), R.drawable.turn3);
		turn4 = BitmapFactory.decodeResource(getResources(), R.drawable.turn4);
		myTTS = new TextToSpeech(this, null);
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		haveCompass = mSensorManager.registerListener(mySensorEventListener, mSensor, SensorManager.SENSOR_DELAY_UI);
		try {
			// rows "|*|", fields "||": code, EN, TC, SC, "D" for a district; districtList holds TC, EN, SC, "D"
			String[] rows = new Scanner(getAssets().open("district.txt"), "UTF-8").useDelimiter("\\A").next().split("\\|\\*\\|", -1);
			districtList = new String[rows.length - 1][];
			for (int i = 0; i < rows.length - 1; i++) {
				String[] f = rows[i].split("\\|\\|", -1);
				districtList[i] = new String[] {f[2], f[1], f[3], f[4]};
			}
		} catch (IOException e) {
			Common.writeConsole(TAG, e.toString());
		}

		mapViewTitleBarBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				backAction();
			}
		});
		// a car park's or roadwork's detail: leave it and its list as Back does, and show the place on the map
		mapViewTitleBarShowLoc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				boolean roadwork = roadworkOpened;
				backAction();
				if (dataEnquiryOnOff) backAction();
				if (dataEnquiryContainer.getVisibility() == View.VISIBLE) routeSearch_back_root();	// a district's list
				if (roadwork) {
					mapView.setMapCenter(currentRoadwork.getLat() + Common.adjlat(), currentRoadwork.getLon() + Common.adjlon());
				} else {
					mapView.setMapCenter(currentCarpark.getLat(), currentCarpark.getLon());
				}
				mapView.mapMoved();	// the layers' markers there, as after a drag
			}
		});
		headerContentTitleBar.findViewById(R.id.mymapview_titlebar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				backAction();
			}
		});
		carparkDetailTitleBar.findViewById(R.id.mymapview_titlebar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				backAction();
			}
		});
		dataEnquiryTitleBar.findViewById(R.id.mymapview_titlebar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				backAction();
			}
		});
		bottomSearchMenu_ManualIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				routeSearchManualAction();
			}
		});
		bottomSearchMenu_BookmarkIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				routeSearchBookmarkAction();
			}
		});
		bottomSearchMenu_GpsIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				routeSearchGpsAction();
			}
		});
		bottomSearchMenu_PoiIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				routeSearchPoiAction();
			}
		});
		bottomSearchLeftMenu_Manual_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				routeSearchManualAction();
			}
		});
		bottomConfirmMenu_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				bottomConfirm_confirm(true);
			}
		});
		bottomConfirmMenu_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				bottomConfirm_cancel();
			}
		});
		odContentAutoTV_o_overlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mapView.odMode = 0;
				odContentAutoTV_o_focus();
			}
		});
		odContentAutoTV_d_overlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mapView.odMode = 1;
				odContentAutoTV_d_focus();
			}
		});
		odContentAutoTV_o.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mapView.odMode = 0;
				openDataEnquiryKeyword(0);
			}
		});
		odContentAutoTV_d.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mapView.odMode = 1;
				openDataEnquiryKeyword(1);
			}
		});
		findViewById(R.id.mymapview_parking_keyword_search_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				openDataEnquiryKeyword(2);
			}
		});
		odResetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				routeSearchOdReset(true);
			}
		});
		odSwapBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				routeSearchOdSwap();
			}
		});
		// an O/D box's bookmark button pops up the add-bookmark pane on its origin (type 0) or destination (type 1) marker
		ImageButton[] odBookmarks = {odContentAutoTV_o_bookmark, odContentAutoTV_d_bookmark};
		for (int i = 0; i < odBookmarks.length; i++) {
			final int markerType = i;
			odBookmarks[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					for (int k = 0; k < mapView.markers.length; k++) {
						if (mapView.markers[k].getMarkerType() == markerType) {
							mapView.showMarkerDetailLayer(k);
							showMarkerDetailAnimation(markerType, k, true);
							break;
						}
					}
				}
			});
		}
		odSearchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				routeLineInfo(mapView.oLat - Common.adjlat(), mapView.oLon - Common.adjlon(), mapView.dLat - Common.adjlat(), mapView.dLon - Common.adjlon(), false, "N");
			}
		});
		markerDetailOTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				markerSetO();
			}
		});
		markerDetailDTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				markerSetD();
			}
		});
		markerDetailBookmarkTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				markerBookmark();
			}
		});
		markerStreetviewTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				markerStreetView();
			}
		});
		markerAddBookmarkConfirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				addBookmarkEnter();
			}
		});
		markerAddBookmarkBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				closeOdPanelAddBookmark();
			}
		});
		findViewById(R.id.mymapview_storeRoute_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				settingBackClicked();
			}
		});
		findViewById(R.id.mymapview_add_storeRoute_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				settingAddStoreRouteBackClicked();
			}
		});
		findViewById(R.id.mymapview_storeRoute_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				addStoredRouteEnter();
			}
		});
		routeInfoContentLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				routeInfoContentLeftBnAction();
			}
		});
		routeInfoContentRightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				routeInfoContainerOnOffBtnAction();
			}
		});
		routeInfoContentBehindMenuBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				behindMenuAniStarted = true;
				showBehindMenuAni(-1);
			}
		});
		routeInfoBottomMenuMapBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				routeResult_content_back();
			}
		});
		routeInfoBottomMenuDetailsBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showRouteTextAnimation(true, 0);
			}
		});
		routeInfoBottomMenuNewsBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showRouteTextAnimation(true, 1);
			}
		});
		routeInfoBottomMenuCctvBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showRouteTextAnimation(true, 2);
			}
		});
		// route search: the behind menu's items (the action BehindMenuAnimation runs), the swap button, the O/D boxes' autocomplete
		behindMenuSaveRouteBtn = (Button) findViewById(R.id.mymapview_behind_menu_saveRouteBtn);
		behindMenuRouteListBtn = (Button) findViewById(R.id.mymapview_behind_menu_routeListBtn);
		behindMenuTrafficNewsBtn = (Button) findViewById(R.id.mymapview_behind_menu_trafficNewsBtn);
		View[] behindMenuItems = {behindMenuSaveRouteBtn, behindMenuRouteListBtn, behindMenuTrafficNewsBtn, behindMenuCctvBtn, behindMenuShortestTimeBtn,
				behindMenuShortestPathBtn, behindMenuLowestTollBtn, behindMenuTunwBtn, behindMenuTuncBtn, behindMenuTuneBtn};
		for (int i = 0; i < behindMenuItems.length; i++) {
			final int action = i;
			behindMenuItems[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					behindMenuAniStarted = true;
					showBehindMenuAni(action);
				}
			});
		}
		swapBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				routeSearchOdSwap();
			}
		});
		for (final AutoCompleteTextView tv : new AutoCompleteTextView[] {odContentAutoTV_o, odContentAutoTV_d}) {
			final Runnable search = new Runnable() {
				@Override
				public void run() {
					String k = tv.getText().toString().trim();
					if (k.length() > 1 && !k.equals(tv == odContentAutoTV_o ? lastKeywordText_o : lastKeywordText_d))
						keywordSearchAuto(k, (tv == odContentAutoTV_o ? "odContent_o" : "odContent_d") + "||no");
				}
			};
			tv.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
				public void afterTextChanged(Editable s) { handler.removeCallbacks(search); handler.postDelayed(search, 1000); }
			});
		}
		// a marker's route menu: include (the IRN reply of include01/02 reroutes), avoid (routeLineInfo sends avoidLat1/Lon1), clear
		markerDetailIncludeTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getIRN(true, mapView.markers[mapView.lastMarkerfocus].getLat() - Common.adjlat(),
						mapView.markers[mapView.lastMarkerfocus].getLon() - Common.adjlon(), mapView.includeLon1 == 0 ? "include01" : "include02");
			}
		});
		final Runnable reroute = new Runnable() {
			@Override
			public void run() {
				closeOdPanelAddBookmark();
				mapView.markerfocus = -1;
				mapView.buildMarkers();
				routeLineInfo(mapView.oLat - Common.adjlat(), mapView.oLon - Common.adjlon(), mapView.dLat - Common.adjlat(), mapView.dLon - Common.adjlon(), false, "N");
			}
		};
		markerDetailAvoidTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mapView.avoidLat = mapView.avoidLat1 = mapView.markers[mapView.lastMarkerfocus].getLat();
				mapView.avoidLon = mapView.avoidLon1 = mapView.markers[mapView.lastMarkerfocus].getLon();
				reroute.run();
			}
		});
		markerDetailClearTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				clearIncludePt();
				mapView.avoidLat = mapView.avoidLon = mapView.avoidLat1 = mapView.avoidLon1 = 0;
				reroute.run();
			}
		});
		mapLayerAbortButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mapLayerAbortAction();
			}
		});
		carparkDetail_fromhereContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				driveHereButtonAction(0);
			}
		});
		carparkDetail_tohereContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				driveHereButtonAction(1);
			}
		});
		// the list headings sort the car parks (type, address, distance) and the roadworks (location, bound, distance, type)
		View[] carparkSorting = {findViewById(R.id.mymapview_data_enquiry_keyword_listview_sorting_type),
				findViewById(R.id.mymapview_data_enquiry_keyword_listview_sorting_address), dataEnquiryListSortingDist};
		View[] roadworkSorting = {findViewById(R.id.mymapview_data_enquiry_keyword_listview_roadwork_sorting_location),
				findViewById(R.id.mymapview_data_enquiry_keyword_listview_roadwork_sorting_bound), dataEnquiryListRoadworkSortingDist,
				findViewById(R.id.mymapview_data_enquiry_keyword_listview_roadwork_sorting_type)};
		for (int i = 0; i < carparkSorting.length; i++) {
			final int order = i;
			carparkSorting[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					sordCarparkList(sortBy(order));
				}
			});
		}
		for (int i = 0; i < roadworkSorting.length; i++) {
			final int order = i;
			roadworkSorting[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					sortRoadworkList(sortBy(order));
				}
			});
		}
		// the route summary's criteria and tunnel choices run the behind menu's actions (4-9); Tunnel opens the tunnel choice
		View[] routeInfoSummaryItems = {routeInfoSummaryTimeBtn, routeInfoSummaryDistBtn, routeInfoSummaryFeeBtn, routeInfoSummaryTunnelSelectWhtContainer,
				routeInfoSummaryTunnelSelectChtContainer, routeInfoSummaryTunnelSelectEhtContainer};
		for (int i = 0; i < routeInfoSummaryItems.length; i++) {
			final int action = i + 4;
			routeInfoSummaryItems[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					new BehindMenuAnimation(MyMapActivity.this, 0, action).runAction();
				}
			});
		}
		routeInfoSummaryTunnelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				routeInfoSummaryTunnelOn = true;
				routeInfoSummaryTunnelSelectContainer.setVisibility(View.VISIBLE);
			}
		});
		trafficDataNews.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(MyMapActivity.this, TrafficNewsActivity.class));
			}
		});
		updateFont();
		mapView.post(new Runnable() {
			@Override
			public void run() {
				init();
			}
		});

		final Bundle extras = getIntent().getExtras();
		if (extras != null && extras.getString("mapMode") != null) {
			mapMode = extras.getString("mapMode");
		}
		if (mapMode.equals("trafficData")) {
			mapView.mode = 11;
			odContainer.setVisibility(View.GONE);
			routeSearchBottomMenuContainer.setVisibility(View.GONE);
			findViewById(R.id.mymapview_header_traffic_data).setVisibility(View.VISIBLE);
			updateTitleBar_trafficinfo();
			SharedPreferences settings = getSharedPreferences(Main.preferencesName, 0);
			if (settings.contains("trafficDataLat")) {
				mapView.setMapCenter(settings.getFloat("trafficDataLat", 0), settings.getFloat("trafficDataLon", 0));
			}
		} else if (mapMode.equals("parkingInfo") || mapMode.equals("roadworkInfo")) {
			// as closeActivity() sets the parking screen: no manual pin, districts instead of categories
			mapView.mode = mapMode.equals("parkingInfo") ? 21 : 31;
			mapView.gpsMode = 3;
			odContainer.setVisibility(View.GONE);
			bottomSearchMenu_ManualIv.setAlpha(150);
			routeSearchBottomMenu_manualTv.setTextColor(Color.argb(150, 255, 255, 255));
			bottomSearchMenu_ManualIv.setEnabled(false);
			bottomSearchLeftMenu_Manual_btn.setEnabled(false);
			bottomSearchMenu_PoiIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.hk));
			routeSearchBottomMenu_poiTv.setText(getString(R.string.mymapview_district));
			bottomSearchLeftMenu_poi_tv.setText(getString(R.string.mymapview_district));
			if (mapView.mode == 21) {
				parkingInfoContainer.setVisibility(View.VISIBLE);
				mapLayerOffStreetParkOn = true;
				mapLayerStreetParkCarVanOn = true;
				mapLayerStreetParkGoodsVehicleOn = true;
				mapLayerStreetParkDisableOn = true;
				mapLayerStreetParkMotorCyclesOn = true;
				updateTitleBar_parkinginfo();
			} else {
				updateTitleBar_roadworkinfo();
			}
			Intent intent = new Intent();
			intent.putExtra("action", 3);
			intent.setAction("drss.TO_SERVICE");
			sendBroadcast(intent);
		} else if (mapMode.equals("openBookmark")) {
			updateTitleBar_bookmark();
			openManualSelectedRecord(extras.getDouble("lat"), extras.getDouble("lon"), extras.getString("name"), extras.getInt("id"), extras.getInt("btype"), extras.getString("remark"));
		} else if (extras != null && extras.getString("data") != null) {
			// a stored route (BookmarkListAdapter2, StoredRouteListAdapter): replay its saved reply or ask again
			updateTitleBar_bookmark();
			fromStoredRoute = true;
			mapView.oLat = extras.getDouble("olat");
			mapView.oLon = extras.getDouble("olon");
			mapView.dLat = extras.getDouble("dlat");
			mapView.dLon = extras.getDouble("dlon");
			mapView.includeLat1 = extras.getDouble("i1lat");
			mapView.includeLon1 = extras.getDouble("i1lng");
			mapView.includeLat2 = extras.getDouble("i2lat");
			mapView.includeLon2 = extras.getDouble("i2lng");
			mapView.includeLat3 = extras.getDouble("i3lat");
			mapView.includeLon3 = extras.getDouble("i3lng");
			mapView.avoidLat1 = extras.getDouble("a1lat");
			mapView.avoidLon1 = extras.getDouble("a1lng");
			mapView.avoidLat2 = extras.getDouble("a2lat");
			mapView.avoidLon2 = extras.getDouble("a2lng");
			mapView.oName = lastKeywordText_o = extras.getString("oname");
			mapView.dName = lastKeywordText_d = extras.getString("dname");
			shortestMode = Arrays.asList("ST", "SD", "CT").indexOf(extras.getString("criteria"));
			if ("yes".equals(extras.getString("reload"))) {
				routeLineInfo(mapView.oLat - Common.adjlat(), mapView.oLon - Common.adjlon(), mapView.dLat - Common.adjlat(), mapView.dLon - Common.adjlon(), true, "N");
			} else {
				latestRouteInfoResult = extras.getString("data");
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						updateFromAsync(latestRouteInfoResult, "routeText.xml", ROUTE_LINE_INFO, null, "", true, "", "MyMapActivity", null);
					}
				}, 100);
			}
		} else {
			updateTitleBar_p2p();
			if (extras != null && "showMapLoc".equals(extras.getString("myAction"))) {
				mapView.setMapCenter(extras.getDouble("lat") + Common.adjlat(), extras.getDouble("lon") + Common.adjlon());
				mapView.setZoom(extras.getInt("zoom"));
			}
		}

		// the left menu does the bottom menu's jobs; on a large screen in landscape it takes its place and the route's lists show in the left result container
		bottomSearchLeftMenu_poi_btn = (Button) findViewById(R.id.routeSearchLeftMenu_poi_btn);
		bottomSearchLeftMenu_bookmark_btn = (Button) findViewById(R.id.routeSearchLeftMenu_bookmark_btn);
		bottomSearchLeftMenu_gps_btn = (Button) findViewById(R.id.routeSearchLeftMenu_gps_btn);
		bottomSearchLeftMenu_poi_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				routeSearchPoiAction();
			}
		});
		bottomSearchLeftMenu_bookmark_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				routeSearchBookmarkAction();
			}
		});
		bottomSearchLeftMenu_gps_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				routeSearchGpsAction();
			}
		});
		if (!Main.isPortrait) {
			leftMenuSearchContainer.setVisibility(routeSearchBottomMenuContainer.getVisibility());
			routeSearchBottomMenuContainer.setVisibility(View.GONE);
			headerContentTitle = (TextView) findViewById(R.id.mymapview_left_resultContainer_content_title);
			headerContentList = (ListView) findViewById(R.id.mymapview_left_resultContainer_content_list);
			headerContentListStta = (ListView) findViewById(R.id.mymapview_left_resultContainer_content_list_stta);
			headerContentListCctv = (ListView) findViewById(R.id.mymapview_left_resultContainer_content_list_cctv);
			headerContentNoResult = (LinearLayout) findViewById(R.id.mymapview_left_resultContainer_content_list_no_result);
			headerContentNoResultTv = (TextView) findViewById(R.id.mymapview_left_resultContainer_content_list_no_result_tv);
		}
		// the map-layer panel (showMapLayer): up to two layers of mapLayerHistory, the traffic layers each on its own
		mapLayerHistory = new String[] {"", ""};
		mapLayerCctvTick = (ImageView) findViewById(R.id.mymapview_mapLayer_cctvTick);
		mapLayerSmpTick = (ImageView) findViewById(R.id.mymapview_mapLayer_smpTick);
		mapLayerJourneyTimeTick = (ImageView) findViewById(R.id.mymapview_mapLayer_journeyTimeTick);
		mapLayerPedTick = (ImageView) findViewById(R.id.mymapview_mapLayer_pedTick);
		mapLayerRoadworkTick = (ImageView) findViewById(R.id.mymapview_mapLayer_roadworkTick);
		mapLayerStreetParkCarVanButton = (Button) findViewById(R.id.mymapview_mapLayer_onStreetPark_carVan);
		mapLayerStreetParkDisableButton = (Button) findViewById(R.id.mymapview_mapLayer_onStreetPark_disable);
		mapLayerStreetParkGoodsVehicleButton = (Button) findViewById(R.id.mymapview_mapLayer_onStreetPark_goodsVehicle);
		mapLayerStreetParkMotorCyclesButton = (Button) findViewById(R.id.mymapview_mapLayer_onStreetPark_motorCycles);
		nsrVehicleTv = (TextView) findViewById(R.id.mymapview_nsr_vehicle_tv);
		nsrTimezoneTv = (TextView) findViewById(R.id.mymapview_nsr_timezone_tv);
		nsrEffectiveTv = (TextView) findViewById(R.id.mymapview_nsr_effective_tv);
		nsrRemarksTv = (TextView) findViewById(R.id.mymapview_nsr_remarks_tv);
		String[] historyLayers = {"offStreetPark", "streetPark", "carVan", "goodsVehicle", "diable", "motorCycles", "oil", "lpg", "speedmap", "nsr", "pnr"};
		Button[] historyButtons = {mapLayerOffStreetParkButton, mapLayerStreetParkButton, mapLayerStreetParkCarVanButton, mapLayerStreetParkGoodsVehicleButton,
				mapLayerStreetParkDisableButton, mapLayerStreetParkMotorCyclesButton, mapLayerOilButton, mapLayerLpgButton, mapLayerSpeedMapButton, mapLayerNsrButton, mapLayerPnrButton};
		for (int i = 0; i < historyLayers.length; i++) {
			final String layer = historyLayers[i];
			historyButtons[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (Arrays.asList(mapLayerHistory).contains(layer)) removeMapLayerHistory(layer);
					else addMapLayerHistory(layer);
				}
			});
		}
		mapLayerJourneyTimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mapLayerJourneyTimeTick.setImageResource((mapLayerJourneyTimeOnTmp = !mapLayerJourneyTimeOnTmp) ? R.drawable.toggle_on : R.drawable.toggle_off);
			}
		});
		mapLayerCctvButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mapLayerCctvTick.setImageResource((mapLayerCctvOnTmp = !mapLayerCctvOnTmp) ? R.drawable.toggle_on : R.drawable.toggle_off);
			}
		});
		mapLayerSmpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mapLayerSmpTick.setImageResource((mapLayerSmpOnTmp = !mapLayerSmpOnTmp) ? R.drawable.toggle_on : R.drawable.toggle_off);
			}
		});
		mapLayerPedButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mapLayerPedTick.setImageResource((mapLayerPedOnTmp = !mapLayerPedOnTmp) ? R.drawable.toggle_on : R.drawable.toggle_off);
			}
		});
		mapLayerRoadworkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mapLayerRoadworkTick.setImageResource((mapLayerRoadworkOnTmp = !mapLayerRoadworkOnTmp) ? R.drawable.toggle_on : R.drawable.toggle_off);
			}
		});
		Runnable loadMapLayers = new Runnable() {
			@Override
			public void run() {
				journeyTimeOpened = mapLayerJourneyTimeOn;
				if (mapLayerJourneyTimeOn) {
					if (Main.db.getJourneyTimeLocationCount(Main.databaseHelper) == 0) getJourneyTimeLocation();
					else mapView.journeyTimeLocations = Main.db.getAllJourneyTimeLocationRecord(Main.databaseHelper);
					getJourneyTimeData(false);
				}
				if (mapLayerSpeedMapOn) getSpeedMap(true);
				if (mapLayerCctvpOn) getCctv(true);
				if (mapLayerSmpOn) getSmp(true);
				if (mapLayerPnrOn) getPnr(true);
				if (mapLayerPedOn) getPedZone("td/getpedzone.php?lang=" + Main.lang, true);
				reloadMapLayerMarkers();
				mapView.buildMarkers();
				mapView.invalidate();
			}
		};
		mapLayerConfirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// a layer ticked or unticked in the panel is shown or taken off; the others stay as they are
				if (mapLayerJourneyTimeOnTmp != mapLayerJourneyTimeOnOld && !(mapLayerJourneyTimeOn = mapLayerJourneyTimeOnTmp)) mapView.journeyTimeLocations = null;
				if (mapLayerSpeedMapOnTmp != mapLayerSpeedMapOld && !(mapLayerSpeedMapOn = mapLayerSpeedMapOnTmp)) mapView.speedLinePoints = null;
				if (mapLayerCctvOnTmp != mapLayerCctvOld && !(mapLayerCctvpOn = mapLayerCctvOnTmp)) mapView.cctvPoints = null;
				if (mapLayerSmpOnTmp != mapLayerSmpOld && !(mapLayerSmpOn = mapLayerSmpOnTmp)) mapView.smpPoints = null;
				if (mapLayerPedOnTmp != mapLayerPedOld && !(mapLayerPedOn = mapLayerPedOnTmp)) mapView.pedLines = null;
				if (mapLayerOilOnTmp != mapLayerOilOld && !(mapLayerOilOn = mapLayerOilOnTmp)) mapView.oilPoints = null;
				if (mapLayerLpgOnTmp != mapLayerLpgOld && !(mapLayerLpgOn = mapLayerLpgOnTmp)) mapView.lpgPoints = null;
				if (mapLayerNsrOnTmp != mapLayerNsrOld && !(mapLayerNsrOn = mapLayerNsrOnTmp)) mapView.nsrLines = null;
				if (mapLayerPnrOnTmp != mapLayerPnrOld && !(mapLayerPnrOn = mapLayerPnrOnTmp)) mapView.pnrPoints = null;
				if (mapLayerRoadworkOnTmp != mapLayerRoadworkOld && !(mapLayerRoadworkOn = mapLayerRoadworkOnTmp)) mapView.roadworks = null;
				if (mapLayerOffStreetParkOnTmp != mapLayerOffStreetParkOnOld && !(mapLayerOffStreetParkOn = mapLayerOffStreetParkOnTmp)) mapView.carparks = null;
				if (mapLayerStreetParkOnTmp != mapLayerStreetParkOnOld && !(mapLayerStreetParkOn = mapLayerStreetParkOnTmp)) mapView.onStreetParkData = null;
				if (mapLayerStreetParkCarVanOnTmp != mapLayerStreetParkCarVanOnOld) mapLayerStreetParkCarVanOn = mapLayerStreetParkCarVanOnTmp;
				if (mapLayerStreetParkGoodsVehicleOnTmp != mapLayerStreetParkGoodsVehicleOnOld) mapLayerStreetParkGoodsVehicleOn = mapLayerStreetParkGoodsVehicleOnTmp;
				if (mapLayerStreetParkDisableOnTmp != mapLayerStreetParkDisableOnOld) mapLayerStreetParkDisableOn = mapLayerStreetParkDisableOnTmp;
				if (mapLayerStreetParkMotorCyclesOnTmp != mapLayerStreetParkMotorCyclesOnOld) mapLayerStreetParkMotorCyclesOn = mapLayerStreetParkMotorCyclesOnTmp;
				if (!(mapLayerStreetParkCarVanOn || mapLayerStreetParkGoodsVehicleOn || mapLayerStreetParkDisableOn || mapLayerStreetParkMotorCyclesOn)) mapView.onStreetParkLines = null;
				mapLayerContainerAbs.setVisibility(View.GONE);
				mapLayerOpened = false;
				loadMapLayers.run();
			}
		});
		markerCctvBookmarkTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				markerBookmark();
			}
		});
		markerPnrBookmarkTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				markerBookmark();
			}
		});
		markerPnrStreetviewTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				markerStreetView();
			}
		});
		trafficDataWebcast.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(MyMapActivity.this, com.td.drss.ui.WebCastActivity.class));
			}
		});
		if (mapMode.equals("trafficData")) {
			// the default layer chosen in SettingActivity
			SharedPreferences settings = getSharedPreferences(Main.preferencesName, 0);
			mapLayerJourneyTimeOn = settings.getBoolean("journeySetting", false);
			mapLayerSpeedMapOn = settings.getBoolean("speedMapSetting", false);
			mapLayerCctvpOn = settings.getBoolean("cctvSetting", false);
			mapLayerSmpOn = settings.getBoolean("smpSetting", false);
			if (mapLayerSpeedMapOn) addMapLayerHistory("speedmap");
			mapView.post(loadMapLayers);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		Common.writeConsole(TAG, "In onSaveInstanceState()");
		savedInstanceState.putDouble("oLat", mapView.oLat);
		savedInstanceState.putDouble("oLon", mapView.oLon);
		savedInstanceState.putDouble("dLat", mapView.dLat);
		savedInstanceState.putDouble("dLon", mapView.dLon);
		savedInstanceState.putDouble("i1lat", mapView.includeLat1);
		savedInstanceState.putDouble("i1lng", mapView.includeLon1);
		savedInstanceState.putDouble("i2lat", mapView.includeLat2);
		savedInstanceState.putDouble("i2lng", mapView.includeLon2);
		savedInstanceState.putDouble("i3lat", mapView.includeLat3);
		savedInstanceState.putDouble("i3lng", mapView.includeLon3);
		savedInstanceState.putDouble("a1lat", mapView.avoidLat1);
		savedInstanceState.putDouble("a1lng", mapView.avoidLon1);
		savedInstanceState.putDouble("a2lat", mapView.avoidLat2);
		savedInstanceState.putDouble("a2lng", mapView.avoidLon2);
		
		Common.writeConsole(TAG, mapView.includeLat1 + ", " + mapView.includeLon1 + ", " + mapView.avoidLat1 + ", " + mapView.avoidLon1);
		
		savedInstanceState.putDouble("currentlat", mapView.currentlat);
		savedInstanceState.putDouble("currentlon", mapView.currentlon);
		savedInstanceState.putString("oName", mapView.oName);
		savedInstanceState.putString("dName", mapView.dName);
		savedInstanceState.putInt("shortestMode", shortestMode);
		savedInstanceState.putInt("tunnelMode", tunnelMode);
		savedInstanceState.putBoolean("routeHasTunnel", routeHasTunnel);
	    savedInstanceState.putInt("mode", mapView.mode);
	    savedInstanceState.putInt("odMode", mapView.odMode);
	    savedInstanceState.putString("lastKeywordText_o", lastKeywordText_o);
	    savedInstanceState.putString("lastKeywordText_d", lastKeywordText_d);
	    if (mapView.mode == 1) {
			savedInstanceState.putString("latestRouteSaved", "yes");
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Common.writeConsole(TAG, "In onRestoreInstanceState()");
		mapView.init();
		mapView.oLat = savedInstanceState.getDouble("oLat");
		mapView.oLon = savedInstanceState.getDouble("oLon");
		mapView.dLat = savedInstanceState.getDouble("dLat");
		mapView.dLon = savedInstanceState.getDouble("dLon");
		mapView.includeLat1 = savedInstanceState.getDouble("i1lat");
		mapView.includeLon1 = savedInstanceState.getDouble("i1lng");
		mapView.includeLat2 = savedInstanceState.getDouble("i2lat");
		mapView.includeLon2 = savedInstanceState.getDouble("i2lng");
		mapView.includeLat3 = savedInstanceState.getDouble("i3lat");
		mapView.includeLon3 = savedInstanceState.getDouble("i3lng");
		mapView.avoidLat1 = savedInstanceState.getDouble("a1lat");
		mapView.avoidLon1 = savedInstanceState.getDouble("a1lng");
		mapView.avoidLat2 = savedInstanceState.getDouble("a2lat");
		mapView.avoidLon2 = savedInstanceState.getDouble("a2lng");
		Common.writeConsole(TAG, mapView.includeLat1 + ", " + mapView.includeLon1 + ", " + mapView.avoidLat1 + ", " + mapView.avoidLon1);
		mapView.currentlat = savedInstanceState.getDouble("currentlat");
		mapView.currentlon = savedInstanceState.getDouble("currentlon");
		mapView.oName = savedInstanceState.getString("oName");
		mapView.dName = savedInstanceState.getString("dName");
		shortestMode = savedInstanceState.getInt("shortestMode");
		tunnelMode = savedInstanceState.getInt("tunnelMode");
		routeHasTunnel = savedInstanceState.getBoolean("routeHasTunnel");
		mapView.mode = savedInstanceState.getInt("mode");
		mapView.odMode = savedInstanceState.getInt("odMode");
		lastKeywordText_o = savedInstanceState.getString("lastKeywordText_o");
		lastKeywordText_d = savedInstanceState.getString("lastKeywordText_d");
		if (savedInstanceState.getString("latestRouteSaved") != null) {
			if (savedInstanceState.getString("latestRouteSaved").equals("yes")) {
				try {
					latestRouteInfoResult = "";
		            DataInputStream in = new DataInputStream(openFileInput("routeText.xml"));
		            try {
		                String s;
		                // Read until the end of the file is signalled by EOFException
		                while (true) {
		                    s = in.readUTF();
		                    latestRouteInfoResult += s;
		                }
		            } catch (EOFException e){
		                Common.writeConsole("Data Input Sample", "End of file reached");
		                in.close(); 
		            }
	            
		        } catch (IOException e) {
		            Common.writeConsole("Data Input", "I/O Error");
		        }
				
				handler.postDelayed(new Runnable() {
					public void run() {
						updateFromAsync(latestRouteInfoResult, "routeText.xml", ROUTE_LINE_INFO, null, "", true, "", "MyMapActivity", null);
					}
				}, 100);
				mapView.bottomBtnOfset = (int) (50.0f * Main.screenAdjust);
				headerText.setVisibility(View.GONE);
		    	mapView.invalidate();
		    	Intent intent = new Intent();
				intent.putExtra("action", 0);
				intent.setAction("drss.TO_SERVICE");
				sendBroadcast(intent);
			} 
		} 
	}

	@Override
	public void onResume() {
		if (Common.forceFinish) {
			finish();
		} else {
			Common.versionControlCheck(this, showDialog);
			Common.writeConsole(TAG, "onResume()");
			if (Main.isAccessEnabled) {
				behindMenuOnOff(false);
			}
			final int SDK_INT = Build.VERSION.SDK_INT;
			if (SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Main.isAccessEnabled) {
				headerText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			}
			
			Common.setLocale(this);
			if (Common.isAccessibilityEnabled(this)) {
			}
			
			if (openLocationSetting) {
				openLocationSetting = false;
				String provider = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
				
			    if (provider != null && provider.trim().length()>0) {
			    	if (mapView.routeSearchBottomMode == 4) {
						Intent intent = new Intent();
						intent.putExtra("action", 2);
						intent.setAction("drss.TO_SERVICE");
						sendBroadcast(intent);
					} else {
						Intent intent = new Intent();
						intent.putExtra("action", 0);
						intent.setAction("drss.TO_SERVICE");
						sendBroadcast(intent);
					}
			    }
			}
			
			destroying = false;
			if (drssServiceReceiver == null)
			{
				drssServiceReceiver = new DrssServiceReceiver();
				drssServiceReceiverListenerIntent = registerReceiver(drssServiceReceiver, new IntentFilter("drss.TO_CLIENT"), RECEIVER_NOT_EXPORTED);
			}
			mapView.showingMapView = true;
			checkUpdateHandler.post(checkUpdateRunnable);
			if (mapView != null) mapView.invalidate();
			
			if (getSharedPreferences(Main.preferencesName, 0).getBoolean("callAd", false)) getAd();
			
			roadworkTimerCanOn = true;
			getRoadworkTimmer();
		}
		super.onResume();
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
					ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				checkRequiredPermissionGranted();
			}
		}
	}

	
	@Override
	public void onPause() {
		Common.writeConsole(TAG, "onPause()");
	    checkUpdateHandler.removeCallbacks(checkUpdateRunnable);
	    if(drssServiceReceiver != null)
	    {
	        unregisterReceiver(drssServiceReceiver);
	        drssServiceReceiver = null;
        }
	    mapView.showingMapView = false;
	    Intent intent = new Intent();
		intent.putExtra("action", 1);
		intent.setAction("drss.TO_SERVICE");
		sendBroadcast(intent);
		roadworkTimerCanOn = false;
	    super.onPause();
	}

	@Override
	public void onDestroy() {
		Common.writeConsole(TAG, "onDestroy()");
		destroying = true;
		if(drssServiceReceiver != null)
		{
		    unregisterReceiver(drssServiceReceiver);
		    drssServiceReceiver = null;
		}
		mSensorManager.unregisterListener(mySensorEventListener);
		myTTS.shutdown();
		mapView.showingMapView = false;
		mapView.clearcache();
		Common.deleteFolderContent(new File(Common.FOLDER_PATH + "cctv/"));
		roadworkTimerCanOn = false;
		
		if (mapMode.equals("trafficData")) {
			SharedPreferences settings = getSharedPreferences(Main.preferencesName, 0);
		    SharedPreferences.Editor editor = settings.edit();
		    editor.putFloat("trafficDataLat", (float) mapView.currentlat);
		    editor.putFloat("trafficDataLon", (float) mapView.currentlon);
		    editor.commit();
		}
		
	    if (showDialog != null) {
            showDialog.canShow = false;
            showDialog.closeProgressDialog();
        }
		
	    super.onDestroy();
	}

	
	public void checkRequiredPermissionGranted() {
		Common.writeConsole(TAG, "in checkRequiredPermissionGranted");
		if (checkPermission(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, Main.PERMISSION_LOC)) {
			Main.permissionLoc = true;
		}
	}

	
	private boolean checkPermission(String[] permissionStrings, int premissionRequestCode) {
		boolean permissionGranted = true;
		for (int i = 0; i < permissionStrings.length; i++) {
			if (checkSelfPermission(permissionStrings[i]) != PackageManager.PERMISSION_GRANTED) {
				permissionGranted = false;
			}
		}
		if (!permissionGranted) {
			ActivityCompat.requestPermissions(this, permissionStrings , premissionRequestCode);
			return false;
		}
		return true;
	}

	
	public ContextWrapper getActivity() {
		return null;
	}

	public void routeSearchOdSwap() {
		String[] tmpResult = autoCompleteResult_o;
		autoCompleteResult_o = autoCompleteResult_d;
		autoCompleteResult_d = tmpResult;
	
		String[][] tmpFullResult = autoCompleteFullResult_o;
		autoCompleteFullResult_o = autoCompleteFullResult_d;
		autoCompleteFullResult_d = tmpFullResult;
	
		String tmpLastKey = lastKeywordText_o;
		lastKeywordText_o = lastKeywordText_d;
		lastKeywordText_d = tmpLastKey;
	
		odContentAutoTV_o.setText(lastKeywordText_o);
		odContentAutoTV_d.setText(lastKeywordText_d);
		odContentAutoTV_o_tri.setContentDescription(getString(R.string.route_search_origin) + ", " + lastKeywordText_o);
		odContentAutoTV_d_tri.setContentDescription(getString(R.string.route_search_destination) + ", " + lastKeywordText_d);
	
		if (!lastKeywordText_o.equals("")) {
			odContentAutoTV_o_bookmark.setVisibility(View.VISIBLE);
		} else {
			odContentAutoTV_o_bookmark.setVisibility(View.INVISIBLE);
		}
		if (!lastKeywordText_d.equals("")) {
			odContentAutoTV_d_bookmark.setVisibility(View.VISIBLE);
		} else {
			odContentAutoTV_d_bookmark.setVisibility(View.INVISIBLE);
		}
		
		double tmpDouble = mapView.oLon;
		mapView.oLon = mapView.dLon;
		mapView.dLon = tmpDouble;
		tmpDouble = mapView.oLat;
		mapView.oLat = mapView.dLat;
		mapView.dLat = tmpDouble;
		
		String tmpStr = mapView.oName;
		mapView.oName = mapView.dName;
		mapView.dName = tmpStr;
		
		mapView.buildMarkers();
		mapView.invalidate();
	}

	
	public void routeSearchOdReset(boolean resetButtonLoc) {
		odBtnContainer.setVisibility(View.GONE);
		odContentAutoTV_d_container.setVisibility(View.GONE);
		
		odContentAutoTV_o_overlay.setClickable(false);
		odContentAutoTV_d_overlay.setClickable(true);
		
		odContentAutoTV_o_overlay.setEnabled(true);
		odContentAutoTV_d_overlay.setEnabled(true);
		
		odContentAutoTV_o_tri.setVisibility(View.VISIBLE);
		odContentAutoTV_d_tri.setVisibility(View.INVISIBLE);
		
		odContentAutoTV_o_bookmark.setVisibility(View.INVISIBLE);
		odContentAutoTV_d_bookmark.setVisibility(View.INVISIBLE);
		
		lastKeywordText_o = "";
		lastKeywordText_d = "";
		
		odContentAutoTV_o.setText("");
		odContentAutoTV_d.setText("");
		
		mapView.oLat = -1;
		mapView.oLon = -1;
		mapView.dLat = -1;
		mapView.dLon = -1;
		
		if (resetButtonLoc) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					odContentAutoTV_o.requestFocus();
					mapView.buildMarkers();
					mapView.invalidate();
				}
			});
		}
		hideSIP(odContentAutoTV_o);
		hideSIP(odContentAutoTV_d);
		if (Main.isPortrait) {
			if (Main.isAccessEnabled) {
				swapBtn.setVisibility(View.GONE);
				odSwapBtn.setVisibility(View.INVISIBLE);
			} else {
				swapBtn.setVisibility(View.INVISIBLE);
				odSwapBtn.setVisibility(View.GONE);
			}
		}
		
		if (Main.isAccessEnabled) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				bottomSearchMenu_GpsIv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
				bottomSearchMenu_GpsIv.setClickable(true);
				bottomSearchMenu_BookmarkIv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
				bottomSearchMenu_BookmarkIv.setClickable(true);
				bottomSearchMenu_PoiIv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
				bottomSearchMenu_PoiIv.setClickable(true);
				bottomSearchMenu_ManualIv.setClickable(false);
				bottomSearchMenu_ManualIv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				handler.post(new Runnable() {
					@Override
					public void run() {
						odContentAutoTV_o_overlay.setEnabled(false);
						odContentAutoTV_o_overlay.setFocusableInTouchMode(false);
						odContentAutoTV_o_overlay.setClickable(false);
						odContentAutoTV_o_overlay.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
						odContentAutoTV_o.setEnabled(true);
						odContentAutoTV_o.setFocusableInTouchMode(true);
						odContentAutoTV_o.setClickable(true);
						odContentAutoTV_o.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
						odContentAutoTV_o_tri.setFocusable(false);
						odContentAutoTV_o_tri.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
						odContentAutoTV_o_tri.setImageDrawable(getResources().getDrawable(R.drawable.triangle));
					}
				});
				leftSearchMenuOnOff(true);
			}
			mapView.odMode = 0;
			if (!Main.isPortrait) bottomSearchAni(true, false);
		}
	}

	
	public void showRouteTextAnimation(final boolean open, int action) { // action. 0: route result. 1: news. 2. CCTV.
		if (open) {
			headerContentSummaryContainer.setVisibility(View.GONE);
		} else {
			headerContentSummaryContainer.setVisibility(View.VISIBLE);
		}
		if (action == 0) showRouteResultList(false);
		else if (action == 1) showRouteTrafficNewsList();
		else if (action == 2) showRouteCctvList();
	    headerTextContainer.setBackgroundColor(Color.rgb(127, 127, 127));
	    if (Main.isPortrait) {
	    	headerContentContainer.setVisibility(View.VISIBLE);
	    	headerText.setVisibility(View.GONE);
			Common.writeConsole(TAG, "headerTextContainer = " + headerTextContainer.getHeight());
			TranslateAnimation myAnimation_Translate;
		    if (open) {
		    	routeInfoContainer.setVisibility(View.GONE);
		    	headerContentOpened = true;
		    	headerRouteInfoContainer.setVisibility(View.GONE);
		    	myAnimation_Translate = new TranslateAnimation(0.0f, 0.0f, mapView.getHeight() - headerTextContainer.getHeight(), 0.0f);
		    } else {
	    		headerTextContainer.setBackgroundColor(Color.argb(170, 0, 0, 0));
		    	myAnimation_Translate = new TranslateAnimation(0.0f, 0.0f, 0.0f, mapView.getHeight() - headerTextContainer.getHeight());
		    }
			
			myAnimation_Translate.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
				}
				@Override
				public void onAnimationRepeat(Animation arg0) {
				}
				@Override
				public void onAnimationEnd(Animation arg0) {
					if (!open) {
						headerContentContainer.setVisibility(View.INVISIBLE);
						routeInfoBottomMenuSelected = 1;
						routeInfoBottomMenuMapBtn.setBackgroundResource(R.drawable.route_option_bottom_square_button_selected);
						routeInfoBottomMenuDetailsBtn.setBackgroundResource(R.drawable.route_option_bottom_square_button);
				        routeInfoBottomMenuNewsBtn.setBackgroundResource(R.drawable.route_option_bottom_square_button);
				        routeInfoBottomMenuCctvBtn.setBackgroundResource(R.drawable.route_option_bottom_square_button);
					}
				}
			});
			myAnimation_Translate.setDuration(300);
			headerContentContainer.startAnimation(myAnimation_Translate);
	    }
	}

  
  private void hideAllRouteDetailList() {
    if (!Main.isPortrait) {
      myWebViewContainer.setVisibility(View.GONE);
      myWebViewOpened = false;
      
      myPopupWebViewContainer.setVisibility(View.GONE);
      myPopupWebViewOpened = false;
    }
    
    headerContentNoResult.setVisibility(View.GONE);
    headerContentList.setVisibility(View.GONE);
    numTurningPoint.setVisibility(View.GONE);
    headerContentListStta.setVisibility(View.GONE);
    headerContentListCctv.setVisibility(View.GONE);
  }

	
	/**
	 * Shows the route result list; with accessibility enabled and focusInWaMode set,
	 * the list is scrolled to the top and focused.
	 */
  private void showRouteResultList(boolean focusInWaMode) {
    hideAllRouteDetailList();
    
    headerContentSummaryContainer.setVisibility(View.VISIBLE);
    headerContentList.setVisibility(View.VISIBLE);
    numTurningPoint.setVisibility(View.VISIBLE);

    if (Main.isPortrait) {
      updateTitleBar_p2p_result(getString(R.string.route_info_bottom_details_long));
    }
    else {
      updateTitleBar_p2p_result(getString(R.string.route_info_bottom_map_long));
    }
    mapViewTitleBar.setVisibility(View.VISIBLE);
    headerContentTitle.setText(getString(R.string.mymapview_behind_menu_routeList));
    headerContentTitleBarTv.setText(getString(R.string.mymapview_behind_menu_routeList));
    headerContentTitleRefresh.setVisibility(View.GONE);
    
    if (Main.isAccessEnabled && focusInWaMode) {
    	handler.postDelayed(new Runnable() {
    		@Override
    		public void run() {
    			headerContentList.smoothScrollToPosition(0);
    			headerContentList.setSelection(0);
    			headerContentList.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    			headerContentList.requestFocus();
    		}
    	}, 300);
    }
  }

  
  private void showRouteTrafficNewsList() {
  	hideAllRouteDetailList();
  	headerContentNoResult.setVisibility(View.GONE);
    headerContentListStta.setVisibility(View.VISIBLE);
    
    if (routeNews == null) {
      getRouteStta();
    }
    
    if (Main.isPortrait) {
      updateTitleBar_p2p_result(getString(R.string.route_info_bottom_news_long));
    }
    else {
      updateTitleBar_p2p_result(getString(R.string.route_info_bottom_map_long));
    }
    mapViewTitleBar.setVisibility(View.VISIBLE);
    headerContentTitle.setText(getString(R.string.mymapview_behind_menu_trafficNews));
	  headerContentTitleBarTv.setText(getString(R.string.mymapview_behind_menu_trafficNews));
    headerContentTitleRefresh.setVisibility(View.GONE);
    
    if (Main.isAccessEnabled) {
    	handler.postDelayed(new Runnable() {
    		@Override
    		public void run() {
    			headerContentListStta.smoothScrollToPosition(0);
    			headerContentListStta.setSelection(0);
    			headerContentListStta.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    			headerContentListStta.requestFocus();
    		}
    	}, 300);
    }
  }

  private void showRouteCctvList() {
    hideAllRouteDetailList();

    if (routeCctv != null && routeCctv.length() > 0) {
    	headerContentListCctv.setVisibility(View.VISIBLE);
    }
    else {
      headerContentNoResultTv.setText(R.string.no_cctv);
      headerContentNoResult.setVisibility(View.VISIBLE);
    }
    
    if (Main.isPortrait) {
      updateTitleBar_p2p_result(getString(R.string.route_info_bottom_cctv_long));
    }
    else {
      updateTitleBar_p2p_result(getString(R.string.route_info_bottom_map_long));
    }
    mapViewTitleBar.setVisibility(View.VISIBLE);
    headerContentTitle.setText(getString(R.string.mymapview_behind_menu_cctv));
    headerContentTitleBarTv.setText(getString(R.string.mymapview_behind_menu_cctv));
    headerContentTitleRefresh.setVisibility(View.VISIBLE);
  }

	
	public void bottomConfirm_cancel() {
		mode0_search_back2();
		bottomConfirmAni(false, true);
	}

	
	public void bottomConfirm_confirm(boolean showHideConfirmAni) {
		if (mapView.mode == 0) {
			if (showHideConfirmAni) {
		    if (mapView.routeSearchBottomMode == 3 && mapView.routeSearchBottomModeSubLevel == 1) {
		      if (Main.isPortrait) {
		        routeSearchBottomMenuContainer.setVisibility(View.VISIBLE);
		      }
		      
		      mapViewTitleBar.setVisibility(View.VISIBLE);
		      odContainer.setVisibility(View.VISIBLE);
		    }
		    else {
		      bottomConfirmAni(false, true);
		    }
			} else {
				bottomSearchAni(true, false);
			}
			
			if(mapView.odMode == 1) {
			}
			
			
			//current location stop
			if(mapView.routeSearchBottomMode == 4) {
				mapView.showgpseffect = false;
				if(mapView.mode == 0) {
					Intent intent = new Intent();
					intent.putExtra("action", 1);
					intent.setAction("drss.TO_SERVICE");
					sendBroadcast(intent);	
				}
			}
			
			if( (mapView.routeSearchBottomMode == 1)
					|| (mapView.routeSearchBottomMode == 3 && mapView.routeSearchBottomModeSubLevel == 1)
			    || (mapView.routeSearchBottomMode == 4)
			    || (mapView.routeSearchBottomMode == 5 && mapView.routeSearchBottomModeSubLevel == 3)
			    || (mapView.routeSearchBottomMode == 6)
			    || (mapView.routeSearchBottomMode == 7)
			    ) {						
					// carpark		
					if(mapView.routeSearchBottomMode == 7 || mapView.routeSearchBottomMode == 3 )
					{
						if(mapView.odMode==0) {
							if(mapView.oPark_id.equals("") || mapView.oPark_id.equals("0")) {
								getIRN(true, mapView.currentlat-Common.adjlat(), mapView.currentlon-Common.adjlon(), "origin");
							} else {
								getIRN_carpark(true, mapView.oPark_id, "origin");
							}
						} else if(mapView.odMode==1) {
							if(mapView.dPark_id.equals("") || mapView.dPark_id.equals("0")) {
								getIRN(true, mapView.currentlat-Common.adjlat(), mapView.currentlon-Common.adjlon(), "destination");
							} else {
								getIRN_carpark(true, mapView.dPark_id, "destination");
							}
						}	
					} else {									// road
						if(mapView.odMode==0) {
							getIRN(true, mapView.currentlat-Common.adjlat(), mapView.currentlon-Common.adjlon(), "origin");
						} else if(mapView.odMode==1) {
							getIRN(true, mapView.currentlat-Common.adjlat(), mapView.currentlon-Common.adjlon(), "destination");
						}
					}
				
			} else if( (mapView.routeSearchBottomMode == 5 && mapView.routeSearchBottomModeSubLevel == 3) || (mapView.routeSearchBottomMode == 2 && mapView.routeSearchBottomModeSubLevel == 2)) {
				//nothing	
			} else if(mapView.routeSearchBottomMode != -1) {
			}
		}

	}

	
	public void bottomSearchAni(final boolean open, final boolean showConfirm) {
    if (Main.isPortrait) {
      routeSearchBottomMenuContainer.setVisibility(View.VISIBLE);
    }
		TranslateAnimation myAnimation_Translate; 
		if(!open) {
			myAnimation_Translate = new TranslateAnimation(0.0f, 0.0f, 
					0.0f, routeSearchBottomMenuContainer.getHeight());
		} else {
			myAnimation_Translate = new TranslateAnimation(0.0f, 0.0f, 
					routeSearchBottomMenuContainer.getHeight(), 0.0f);
		}
		myAnimation_Translate.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				if(!open) {
					routeSearchBottomMenuContainer.setVisibility(View.GONE);
				} else {
				  if (Main.isPortrait) {
				    routeSearchBottomMenuContainer.setVisibility(View.VISIBLE);
				  }
				}
				
				if(showConfirm) {
					bottomConfirmAni(true, false);
				}
				
				handler.post(new Runnable() {
					@Override
					public void run() {
						mapView.invalidate();
					}
				});
				
			}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationStart(Animation animation) {}
		});
		myAnimation_Translate.setDuration(200);
		routeSearchBottomMenuContainer.startAnimation(myAnimation_Translate);
	}

	
	public void bottomConfirmAni(final boolean open, final boolean showSearch) {
		if(mapView.routeSearchBottomMode == 4) {
			bottomConfirmMenu_confirmContainer.setVisibility(View.GONE);
		} else {
			bottomConfirmMenu_confirmContainer.setVisibility(View.VISIBLE);
		}
		
		routeSearchBottomConfirmContainer.setVisibility(View.VISIBLE);
		TranslateAnimation myAnimation_Translate; 
		if(!open) {
			myAnimation_Translate = new TranslateAnimation(0.0f, 0.0f, 
					0.0f, routeSearchBottomConfirmContainer.getHeight());
			headerTextContainer.setVisibility(View.GONE);
		} else {
			myAnimation_Translate = new TranslateAnimation(0.0f, 0.0f, 
					routeSearchBottomConfirmContainer.getHeight(), 0.0f);
		}
		myAnimation_Translate.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				if(!open) {
					routeSearchBottomConfirmContainer.setVisibility(View.GONE);
				} else {
					routeSearchBottomConfirmContainer.setVisibility(View.VISIBLE);
				}
				
				if(showSearch) {
					bottomSearchAni(true, false);
				}
				
				handler.post(new Runnable() {
					@Override
					public void run() {
						mapView.invalidate();
					}
				});
				
			}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationStart(Animation animation) {}
		});
		myAnimation_Translate.setDuration(200);
		routeSearchBottomConfirmContainer.startAnimation(myAnimation_Translate);
	}

	
	public void showBehindMenuAni(int action) {
		behindLayerWidth = behindLayerContainer.getWidth();
		handler.post(new BehindMenuAnimation(this, System.currentTimeMillis() + 300, action));
	}

	
	public void setWrongWayAnimation(final int targetOdMode) {
		Common.writeConsole(TAG, "in setWrongWayAnimation()");
		
		Animation fade = null;
		if(targetOdMode == 0) {
			wrongWayLinearLayout.setVisibility(View.VISIBLE);
			fade = new AlphaAnimation(0.0f, 1.0f);
			fade.setInterpolator(new DecelerateInterpolator());
			fade.setDuration(300);
			showingWrongWay = true;
		} else if(targetOdMode == 1) {
			fade = new AlphaAnimation(1.0f, 0.0f);
			fade.setInterpolator(new AccelerateInterpolator());
			fade.setDuration(300);
			showingWrongWay = false;
		}

		fade.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				if(targetOdMode == 1) {
					wrongWayLinearLayout.setVisibility(View.INVISIBLE);
				}
			}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationStart(Animation animation) {}
		});
		
		wrongWayLinearLayout.startAnimation(fade);
	}

	public void showRouteBottomMenuAnimation(final boolean open, int oldData) {
		if(oldData == 0) {
			routeBottomOname.setText(mapView.oName);
			routeBottomDname.setText(mapView.dName);
			
			//save old value
			mapView.oNameOld = mapView.oName;
			mapView.dNameOld = mapView.dName;
			mapView.oLatOld = mapView.oLat;
			mapView.oLonOld = mapView.oLon;
			mapView.dLatOld = mapView.dLat;
			mapView.dLonOld = mapView.dLon;
			
			shortestModeOld = shortestMode;
			tunnelModeOld = tunnelMode;
			
		} else if(oldData == 1) {
			//get back old value
			mapView.oName = mapView.oNameOld;
			mapView.dName = mapView.dNameOld;
			mapView.oLat = mapView.oLatOld;
			mapView.oLon = mapView.oLonOld;
			mapView.dLat = mapView.dLatOld;
			mapView.dLon = mapView.dLonOld;
			
			shortestMode = shortestModeOld;
			tunnelMode = tunnelModeOld;

		}
		
		
		if(open) {
			//behind menu, shortest mode reset
			Common.writeConsole(TAG, "********************** start - " + shortestMode );
			if(shortestMode == 0) {
				shortestTimeTick.setVisibility(View.VISIBLE);
				shortestPathTick.setVisibility(View.GONE);
				cheapestTollTick.setVisibility(View.GONE);	
				
				behindMenuShortestTimeTick.setVisibility(View.VISIBLE);
				behindMenuShortestPathTick.setVisibility(View.GONE);
				behindMenuLowestTollTick.setVisibility(View.GONE);	
			} else if(shortestMode == 1) {
				shortestTimeTick.setVisibility(View.GONE);
				shortestPathTick.setVisibility(View.VISIBLE);
				cheapestTollTick.setVisibility(View.GONE);	
				
				behindMenuShortestTimeTick.setVisibility(View.GONE);
				behindMenuShortestPathTick.setVisibility(View.VISIBLE);
				behindMenuLowestTollTick.setVisibility(View.GONE);	
			} else if(shortestMode == 2) {
				shortestTimeTick.setVisibility(View.GONE);
				shortestPathTick.setVisibility(View.GONE);
				cheapestTollTick.setVisibility(View.VISIBLE);	
				
				behindMenuShortestTimeTick.setVisibility(View.GONE);
				behindMenuShortestPathTick.setVisibility(View.GONE);
				behindMenuLowestTollTick.setVisibility(View.VISIBLE);	
			}
		}
		Common.writeConsole(TAG, "********************** end - " + shortestMode);
		
		handler.post(new Runnable() {
			@Override
			public void run() {
				Common.writeConsole(TAG, "in showRouteBottomMenuAnimation()");
				
				TranslateAnimation myAnimation_Translate;
				if(open) {					
					AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) routeBottomContainer.getLayoutParams();
					lp.y = mapView.getHeight()- routeBottomContainer.getHeight();
					routeBottomContainer.setLayoutParams(lp);
					myAnimation_Translate = new TranslateAnimation(0.0f, 0.0f, 
							routeBottomContainer.getHeight()-routeBottomArrow.getHeight(), 0.0f);
				} else {					
					AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) routeBottomContainer.getLayoutParams();
					lp.y = mapView.getHeight()- routeBottomArrow.getHeight();
					routeBottomContainer.setLayoutParams(lp);
					myAnimation_Translate = new TranslateAnimation(0.0f, 0.0f, 
							-(routeBottomContainer.getHeight() - routeBottomArrow.getHeight()), 0.0f);
					routeBottomScrollContainer.scrollTo(0, 0);
				}
				myAnimation_Translate.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation arg0) {}
					@Override
					public void onAnimationRepeat(Animation animation) {}
					@Override
					public void onAnimationStart(Animation animation) {}
				});
				myAnimation_Translate.setDuration(300);
				routeBottomContainer.startAnimation(myAnimation_Translate);
			}
		});
	}

	
	public void startHeaderTextAnimation(String text) {
		Common.writeConsole(TAG, "in startHeaderTextAnimation()");
		if(Build.VERSION.SDK_INT >= 16) {
			headerText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		}
		
		headerText.setVisibility(View.VISIBLE);
		headerText.setText(text);
		
		TranslateAnimation myAnimation_Translate; 
		myAnimation_Translate = new TranslateAnimation(-mapView.getWidth(), Main.screenAdjust*5.0f, 0, 0);
		myAnimation_Translate.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationStart(Animation animation) {}
		});
		myAnimation_Translate.setDuration(300);
		headerText.startAnimation(myAnimation_Translate);
	}

	public void setOdAnimation(final int targetOdMode) {
		Common.writeConsole(TAG, "in setOdAnimation()");

		mapView.manualSelectMarker = null;
		mapView.manualSelectMarkerName = null;
		// for marker focus
		mapView.markerfocus = -1;
		mapView.buildMarkers();
		mapView.invalidate();
		markerInfoAbs.setVisibility(View.GONE);
		
		TranslateAnimation myAnimation_Translate = 
				new TranslateAnimation(0.0f, 0.0f, 0.0f, 
						mapView.getHeight());
		myAnimation_Translate.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				markerDetailOpened = false;
				markerDetailContainerAbs.setVisibility(View.GONE);
				setOdAnimationStarted = false;
			}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationStart(Animation animation) {}
		});
		myAnimation_Translate.setDuration(300);
		
		markerDetailContainerAbs.startAnimation(myAnimation_Translate);
	}

	
	public void showMarkerDetailAnimation(final int markerType, final int selectedMarkerIndex, final boolean showAddBookmarkDirectly){
		Common.writeConsole(TAG, "in showMarkerDetailAnimation() ");
		mapviewContainerDummy.setVisibility(View.VISIBLE);
		markerSwapContainer.setVisibility(View.VISIBLE);
		markerAddBookmarkContainer.setVisibility(View.GONE);
		markerOnstreetparkDetailContainer.setVisibility(View.GONE);
		markerPnrDetailContainer.setVisibility(View.GONE);
		markerSttDetailContainer.setVisibility(View.GONE);

		if(markerType != 12){
			int jumpHeight = 0;
			if(mapView.markers[selectedMarkerIndex].getMarkerType() == 2){
				jumpHeight = mapView.markerGreen.getHeight();
			}else if(mapView.markers[selectedMarkerIndex].getMarkerType() == 0 || mapView.markers[selectedMarkerIndex].getMarkerType() == 1){
				jumpHeight = mapView.markerEnd.getHeight();
			}else if(mapView.markers[selectedMarkerIndex].getMarkerType() == 3 || mapView.markers[selectedMarkerIndex].getMarkerType() == 8 ||
					mapView.markers[selectedMarkerIndex].getMarkerType() == 11 || mapView.markers[selectedMarkerIndex].getMarkerType() == 15){
				jumpHeight = mapView.lpg.getHeight();
			}else if(mapView.markers[selectedMarkerIndex].getMarkerType() == 5){
				jumpHeight = mapView.markerJourneyTimeLocation.getHeight();
			}
		}
		
		if(showAddBookmarkDirectly){
			markerSwapContainer.setVisibility(View.GONE);
			markerAddBookmarkContainer.setVisibility(View.VISIBLE);
			markerOnstreetparkDetailContainer.setVisibility(View.GONE);
			markerCctvContainer.setVisibility(View.GONE);
			markerNsrContainer.setVisibility(View.GONE);
			markerJourneyContainer.setVisibility(View.GONE);
			markerPnrDetailContainer.setVisibility(View.GONE);
			markerSttDetailContainer.setVisibility(View.GONE);
		}else{
			if(markerType == 7 || markerType == 13 || markerType == 16){
				markerSwapContainer.setVisibility(View.GONE);
				markerAddBookmarkContainer.setVisibility(View.GONE);
				markerOnstreetparkDetailContainer.setVisibility(View.GONE);
				markerCctvContainer.setVisibility(View.VISIBLE);
				markerNsrContainer.setVisibility(View.GONE);
				markerJourneyContainer.setVisibility(View.GONE);
				markerPnrDetailContainer.setVisibility(View.GONE);
				markerSttDetailContainer.setVisibility(View.GONE);
				
				//reset the popup position before measuring
				AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) markerDetailContainer.getLayoutParams();
				LayoutParams lp = new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0);
				markerDetailContainer.setLayoutParams(lp);
				markerDetailContainerAbs.setVisibility(View.INVISIBLE);
			}else if(markerType == 12){
				markerSwapContainer.setVisibility(View.GONE);
				markerAddBookmarkContainer.setVisibility(View.GONE);
				markerOnstreetparkDetailContainer.setVisibility(View.GONE);
				markerCctvContainer.setVisibility(View.GONE);
				markerNsrContainer.setVisibility(View.VISIBLE);
				markerJourneyContainer.setVisibility(View.GONE);
				markerPnrDetailContainer.setVisibility(View.GONE);
				markerSttDetailContainer.setVisibility(View.GONE);
			}else if(markerType == 5){
				markerSwapContainer.setVisibility(View.VISIBLE);
				markerAddBookmarkContainer.setVisibility(View.GONE);
				markerOnstreetparkDetailContainer.setVisibility(View.GONE);
				markerCctvContainer.setVisibility(View.GONE);
				markerNsrContainer.setVisibility(View.GONE);
				markerJourneyContainer.setVisibility(View.VISIBLE);
				markerPnrDetailContainer.setVisibility(View.GONE);
				markerSttDetailContainer.setVisibility(View.GONE);
				
				
				updateJtiMarker(markerJourneyChtContainer, markerDetailJourneyChtTv, false, 0, 0);
				updateJtiMarker(markerJourneyEhtContainer, markerDetailJourneyEhtTv, false, 0, 0);
				updateJtiMarker(markerJourneyWhtContainer, markerDetailJourneyWhtTv, false, 0, 0);

				if(mapView.journeyTimeDatas != null){
					for(int i=0;i<mapView.journeyTimeDatas.length;i++){
						if(mapView.journeyTimeDatas[i].getDestination_id().equals("CH")){
							updateJtiMarker(markerJourneyChtContainer, markerDetailJourneyChtTv, true, mapView.journeyTimeDatas[i].getJourney_data(), mapView.journeyTimeDatas[i].getColor_id());
						}else if(mapView.journeyTimeDatas[i].getDestination_id().equals("EH")){
							updateJtiMarker(markerJourneyEhtContainer, markerDetailJourneyEhtTv, true, mapView.journeyTimeDatas[i].getJourney_data(), mapView.journeyTimeDatas[i].getColor_id());
						}else if(mapView.journeyTimeDatas[i].getDestination_id().equals("WH")){
							updateJtiMarker(markerJourneyWhtContainer, markerDetailJourneyWhtTv, true, mapView.journeyTimeDatas[i].getJourney_data(), mapView.journeyTimeDatas[i].getColor_id());
						}
					}
				}
			}else if(markerType == 31){
				pnrOpenedIndex = mapView.markers[mapView.lastMarkerfocus].getRealIndex();
				markerSwapContainer.setVisibility(View.GONE);
				markerAddBookmarkContainer.setVisibility(View.GONE);
				markerOnstreetparkDetailContainer.setVisibility(View.GONE);
				markerCctvContainer.setVisibility(View.GONE);
				markerNsrContainer.setVisibility(View.GONE);
				markerJourneyContainer.setVisibility(View.GONE);
				markerPnrDetailContainer.setVisibility(View.VISIBLE);
				markerSttDetailContainer.setVisibility(View.GONE);
				
				//showing the detail of pnr point
				markerPnrDeailOpened = true;
				
				markerPnrDetailTitle.setText(mapView.pnrPoints[mapView.markers[selectedMarkerIndex].getRealIndex()].getName());
				markerPnrDetailSpace.setText(mapView.pnrPoints[mapView.markers[selectedMarkerIndex].getRealIndex()].getNumSpace());
				markerPnrDetailFee.setText(mapView.pnrPoints[mapView.markers[selectedMarkerIndex].getRealIndex()].getDayPrice());
				markerPnrEffective.setText("*"+mapView.pnrPoints[mapView.markers[selectedMarkerIndex].getRealIndex()].getEffectDate());
            	markerPnrDetailWebview.clearView();

				//no pnr text: show the description containers
				if(pnrText.equals("")){
        			markerPnrOContainer.setVisibility(View.VISIBLE);
        			markerPnrDContainer.setVisibility(View.VISIBLE);
        			markerPnrDiversionContainer.setVisibility(View.GONE);
        			markerPnrInterchangeContainer.setVisibility(View.GONE);
				}else{
					markerPnrOContainer.setVisibility(View.GONE);
					markerPnrDContainer.setVisibility(View.GONE);
					markerPnrDiversionContainer.setVisibility(View.VISIBLE);
					markerPnrInterchangeContainer.setVisibility(View.VISIBLE);
					
				}            	
			}else if(markerType == 26){
				pnrOpenedIndex = mapView.markers[mapView.lastMarkerfocus].getRealIndex();
				markerSwapContainer.setVisibility(View.GONE);
				markerAddBookmarkContainer.setVisibility(View.GONE);
				markerOnstreetparkDetailContainer.setVisibility(View.GONE);
				markerCctvContainer.setVisibility(View.GONE);
				markerNsrContainer.setVisibility(View.GONE);
				markerJourneyContainer.setVisibility(View.GONE);
				markerPnrDetailContainer.setVisibility(View.GONE);
				markerSttDetailContainer.setVisibility(View.VISIBLE);
				
				markerSttDeailOpened = true;
				
				Carpark[] tmpCarParks = null;
				if(mapView.carparks != null){
					tmpCarParks = mapView.carparks.clone();
				}else if(mapView.nearbyCarparks != null){
					tmpCarParks = mapView.nearbyCarparks.clone();
				}
				
				Common.changeBtnBackground(markerSttDetailContainer, Color.parseColor("#80000000"), Color.parseColor("#00AF50"), (int)(2*Main.screenAdjust));
				
				markerSttDetailTitle.setText(tmpCarParks[mapView.markers[mapView.lastMarkerfocus].getRealIndex()].getMarkerTitle());
				markerSttDetailTitle.setBackgroundColor(Color.parseColor("#00AF50"));
				markerSttDetailTitle.setTextColor(Color.WHITE);
				
				markerSttDetailNameTv.setText(tmpCarParks[mapView.markers[mapView.lastMarkerfocus].getRealIndex()].getName());
				markerSttDetailNameTv.setTextColor(Color.WHITE);
			}else{
				markerSwapContainer.setVisibility(View.VISIBLE);
				markerAddBookmarkContainer.setVisibility(View.GONE);
				markerOnstreetparkDetailContainer.setVisibility(View.GONE);
				markerCctvContainer.setVisibility(View.GONE);
				markerNsrContainer.setVisibility(View.GONE);
				markerJourneyContainer.setVisibility(View.GONE);
				markerPnrDetailContainer.setVisibility(View.GONE);
				markerSttDetailContainer.setVisibility(View.GONE);
			}
		}
		
		//to get the size of the markerDetail view
		markerDetailContainer.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		markerDetailContainerAbs.setVisibility(View.INVISIBLE);
		
		handler.post(new Runnable(){
			public void run(){
				int markerDetailWidth = 0;
				if(Main.isPortrait){
					markerDetailWidth = (int)(mapView.sx*0.95);
				}else{
					//landscape mode, adjust the width manually
					markerDetailWidth = (int)(mapView.sx*0.50);
					
					//special case: width taken from the display size
					if(markerType == 13 || markerType == 16){

		            	Display display = getWindowManager().getDefaultDisplay();
		            	Point size = new Point();
		            	display.getSize(size);

					    markerDetailWidth = (int)(size.x*0.50);
					}
				}
				
				int popupX = mapView.sx/2-markerDetailWidth/2;
				
				
				
				int popupY = mapView.sy2-markerDetailContainer.getMeasuredHeight()-mapView.startpoint.getHeight()+(int)(8*Main.screenAdjust);
				if(markerType == 3 || markerType == 8 ||
						markerType == 11 || markerType == 15){
					popupY = mapView.sy2-markerDetailContainer.getMeasuredHeight()-mapView.onStreetPark.getHeight()+(int)(8*Main.screenAdjust);
				}else if(markerType == 7 || markerType == 13 || markerType == 12){
					popupY = mapView.sy2-markerDetailContainer.getMeasuredHeight()/2;
				}else if(markerType == 5){
					popupY = mapView.sy2-markerDetailContainer.getMeasuredHeight()-mapView.markerJourneyTimeLocation.getHeight()+(int)(8*Main.screenAdjust);
				}else if(markerType == 4){
					popupY = mapView.sy2-markerDetailContainer.getMeasuredHeight()-mapView.turnPoint.getHeight()/2+(int)(8*Main.screenAdjust);
				}else if(markerType == 6){
					popupY = mapView.sy2-markerDetailContainer.getMeasuredHeight()+(int)(8*Main.screenAdjust);
				}
	            
				if(popupY<0){
					popupY = 0;
				}
				oldPopupX = popupX;
				oldPopupY = popupY;

				AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) markerDetailContainer.getLayoutParams();
				LayoutParams lp = new AbsoluteLayout.LayoutParams(markerDetailWidth, LayoutParams.WRAP_CONTENT, popupX, popupY);
				markerDetailContainer.setLayoutParams(lp);
				markerDetailContainerAbs.setVisibility(View.VISIBLE);

				int showPopStart = mapView.getHeight();
				TranslateAnimation myAnimation_Translate = new TranslateAnimation(0f,0f,showPopStart, popupY);
				myAnimation_Translate.setAnimationListener(new AnimationListener(){

					@Override
					public void onAnimationEnd(Animation arg0) {
						if(showAddBookmarkDirectly){
							Common.writeConsole(TAG, "myAnimation_Translate 1");
							showAddBookmarkInput();
						}else if(markerType == 31){
							Common.writeConsole(TAG, "myAnimation_Translate 2");
			        		
							showDialog.showProgressDialog("", getString(R.string.general_loading), false);
							
			        		handler.postDelayed(new Runnable(){
								public void run(){
									String url = "td/park_and_ride.php?id="+mapView.pnrPoints[mapView.markers[selectedMarkerIndex].getRealIndex()].getId()+"&lang="+Main.lang+"&syscode="+Common.getSyscode();
									loadUrl(url, true);
								}
							}, 500);

			        		
                            markerPnrDetailWebview.setWebViewClient(new WebViewClient() {

                            	@Override
                            	public void onPageFinished(WebView view, String url) {
            						handler.postDelayed(new Runnable(){
            							public void run(){
            								Common.writeConsole(TAG, "height = "+mapView.getHeight()+", "+markerPnrDetailContainer.getHeight());
            								AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) markerDetailContainer.getLayoutParams();
            								LayoutParams lp = new AbsoluteLayout.LayoutParams(layoutParams.width, LayoutParams.WRAP_CONTENT, oldPopupX, (mapView.getHeight()-markerPnrDetailContainer.getHeight())/2);
                    						markerDetailContainer.setLayoutParams(lp);
                    						markerDetailContainer.setGravity(Gravity.CENTER);
                    						
                    						handler.post(new Runnable(){
                    			    			public void run(){
                    			    				markerDetailContainerAbs.setVisibility(View.VISIBLE);
                    			    			}
                    						});
            							}
            						}, 100);
                            	}
                            });
						}else if(markerType == 26){
							Common.writeConsole(TAG, "myAnimation_Translate 2");
							Carpark[] tmpCarParks = null;
							if(mapView.carparks != null){
								tmpCarParks = mapView.carparks.clone();
							}else if(mapView.nearbyCarparks != null){
								tmpCarParks = mapView.nearbyCarparks.clone();
							}
							
							final String url = Main.baseURL+"td/stt_marker_content.php?epark_id="+tmpCarParks[mapView.markers[selectedMarkerIndex].getRealIndex()].getEpark_id()+"&lang="+Main.lang+"&syscode="+Common.getSyscode();
							showDialog.showProgressDialog("", getString(R.string.general_loading), false);

							HttpAsync2 aysnc = new HttpAsync2(HttpAsync2.getHandler);
							aysnc.setHttpResponseHandler(new HttpResponseHandler() {
								
								@Override
								public void response(String result) {
									showDialog.closeProgressDialog();
									
									Common.writeConsole(TAG, url+", "+result);
									markerSttDetailVacancyContainer.removeAllViews();
									
									String[] tmpResult = result.split("\\|\\*\\|", -1);
									for(int i=0;i<tmpResult.length-1;i++){
										String[] tmpItem = tmpResult[i].split("\\|\\|", -1);
										
										LinearLayout sstVacancyItemContainer = (LinearLayout)getLayoutInflater().inflate(R.layout.mymapview_popup_stt_vacancy_item, null);
										
										TextView typeNameTv = (TextView)sstVacancyItemContainer.findViewById(R.id.mymapview_popup_stt_vacancy_item_typename);
										typeNameTv.setText(tmpItem[0]);
										
										TextView vacancyTv = (TextView)sstVacancyItemContainer.findViewById(R.id.mymapview_popup_stt_vacancy_item_num);
										vacancyTv.setText(tmpItem[1]);
										
										ImageView vacancyIv = (ImageView)sstVacancyItemContainer.findViewById(R.id.mymapview_popup_stt_vacancy_item_num_bg);
									
										if(tmpItem[1].equals("0")){
											vacancyIv.setImageResource(R.drawable.park_red);
										}else{
											vacancyIv.setImageResource(R.drawable.park_green);
										}
										
										markerSttDetailVacancyContainer.addView(sstVacancyItemContainer);
										
									}
									
	            					handler.postDelayed(new Runnable(){
	            						public void run(){
	                    					markerDetailContainerAbs.setVisibility(View.VISIBLE);
	                    					handler.post(new Runnable(){
	                    						public void run(){
	                        						Common.writeConsole(TAG, "height = "+mapView.getHeight()+", "+markerSttDetailContainer.getHeight());
	                        						Common.writeConsole(TAG, "markerSttDetailVacancyContainer = "+markerSttDetailVacancyContainer.getWidth()+", "+Main.screenWidth);
	                        						int popupWidth = markerSttDetailVacancyContainer.getWidth();
	                        						if(popupWidth < markerSttDetailNameTv.getWidth()){
	                        							popupWidth = (int)(Main.screenWidth*0.6);
	                        						}
	                        						AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) markerDetailContainer.getLayoutParams();
	                        						LayoutParams lp = new AbsoluteLayout.LayoutParams(popupWidth, LayoutParams.WRAP_CONTENT, (Main.screenWidth-popupWidth)/2, (mapView.getHeight()/2-markerSttDetailContainer.getHeight()/2));
	                        						markerDetailContainer.setLayoutParams(lp);
	                        						markerDetailContainer.setGravity(Gravity.CENTER);
	                        						
	                        						
	                        						markerSttDetailVacancyContainer.getLayoutParams().width = popupWidth;
	                        						markerSttDetailVacancyContainer.requestLayout();
	                    						}
	                    					});
	                    			    }
	                				}, 100);
								}
							});
							aysnc.execute(url);
						}
					}
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					@Override
					public void onAnimationStart(Animation arg0) {
					}	
				});
				
				myAnimation_Translate.setDuration(300);
				Common.writeConsole(TAG, "Before start ani "+mapView.getHeight()+", "+popupY);
				markerDetailContainerAbs.startAnimation(myAnimation_Translate);
			}
		});
	}

	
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
				AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(mapView.getWidth()*3/4, mapView.getHeight()-mapView.topBar1.getHeight()-mapView.routeSearchBottom_XSpace, (int)(mapView.getWidth()/4+10*Main.screenAdjust), (mapView.getHeight()-(mapView.getHeight()-mapView.topBar1.getHeight()-mapView.routeSearchBottom_XSpace))/2);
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
		mapView.odMode = 0;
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
		mapView.odMode = 1;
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

    public void searchBookmark(){
        isSearching = true;
        mapView.routeSearchBottomMode = 3;
        if (mapView.mode == 0) {
            final LocationBookmark[] locationBookmarks = Main.db.getBookmarks(Main.databaseHelper);
            if (locationBookmarks != null) {
                RouteBookmarkListAdapter bookmarkListAdapter = new RouteBookmarkListAdapter(this, locationBookmarks);
                dataEnquiryListListView.setAdapter(bookmarkListAdapter);
                dataEnquiryListListView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                        mapView.setMapCenter(locationBookmarks[position].getLat(),
                                locationBookmarks[position].getLon());
                        mapView.routeSearchBottomModeSubLevel = 1;

                        dataEnquiryContainer.setVisibility(View.GONE);

                        searchLocText = locationBookmarks[position].getName();

                        mapView.lockMapDrag = false;
                        mapView.showingBaseMap = true;

                        if (!locationBookmarks[position].getPark_id().equals("")) {
                            if (mapView.odMode == 0) {
                                mapView.oPark_id = locationBookmarks[position].getPark_id();
                            } else if (mapView.odMode == 1) {
                                mapView.dPark_id = locationBookmarks[position].getPark_id();
                            }
                        } else {
                            if (mapView.odMode == 0) {
                                mapView.oPark_id = "";
                            } else if (mapView.odMode == 1) {
                                mapView.dPark_id = "";
                            }
                        }

                        bottomConfirm_confirm(true);

                    }
                });

                dataEnquiryContainer.setVisibility(View.VISIBLE);
                dataEnquiryKeywordContainer.setVisibility(View.GONE);
                dataEnquiryListContainer.setVisibility(View.VISIBLE);
                dataEnquiryListListView.setVisibility(View.VISIBLE);
                dataEnquiryListListViewNoResult.setVisibility(View.GONE);
                dataEnquiryTitleBarRefresh.setVisibility(View.GONE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (Main.isAccessEnabled) {
                        popUpList_listView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                        popUpListNoResult.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    }
                }
            } else {

                dataEnquiryContainer.setVisibility(View.VISIBLE);
                dataEnquiryKeywordContainer.setVisibility(View.GONE);
                dataEnquiryListContainer.setVisibility(View.VISIBLE);
                dataEnquiryListListView.setVisibility(View.GONE);
                dataEnquiryListListViewNoResult.setVisibility(View.VISIBLE);
                dataEnquiryTitleBarRefresh.setVisibility(View.GONE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (Main.isAccessEnabled) {
                        popUpList_listView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                        popUpListNoResult.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    }
                }
            }
        } else if (mapView.mode == 21) {
            Carpark[] carparks = Main.db.getCarparkBookmarks(Main.databaseHelper);
            if (carparks != null) {
                dataEnquiryCarparkListAdapter = new DataEnquiryCarparkListAdapter(this, carparks, false, true, 1);
                dataEnquiryListListView.setAdapter(dataEnquiryCarparkListAdapter);
                dataEnquiryListListView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (dataEnquiryCarparkListAdapter.carparks[position].getCarpark_type().equals("0")
                                || dataEnquiryCarparkListAdapter.carparks[position].getCarpark_type().equals("2")) {
                            currentCarpark = dataEnquiryCarparkListAdapter.carparks[position];
                            getCarparkDetail(currentCarpark.getPark_id(), true, true, true);
                        }
                    }
                });

                dataEnquiryContainer.setVisibility(View.VISIBLE);
                dataEnquiryKeywordContainer.setVisibility(View.GONE);
                dataEnquiryListContainer.setVisibility(View.VISIBLE);
                dataEnquiryListListView.setVisibility(View.VISIBLE);
                dataEnquiryListListViewNoResult.setVisibility(View.GONE);
                dataEnquiryTitleBarBookmark.setVisibility(View.GONE);
                dataEnquiryTitleBarRefresh.setVisibility(View.VISIBLE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (Main.isAccessEnabled) {
                        popUpList_listView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                        popUpListNoResult.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    }
                }
            } else {

                dataEnquiryContainer.setVisibility(View.VISIBLE);
                dataEnquiryKeywordContainer.setVisibility(View.GONE);
                dataEnquiryListContainer.setVisibility(View.VISIBLE);
                dataEnquiryListListView.setVisibility(View.GONE);
                dataEnquiryListListViewNoResult.setVisibility(View.VISIBLE);
                dataEnquiryTitleBarRefresh.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (Main.isAccessEnabled) {
                        popUpList_listView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                        popUpListNoResult.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    }
                }
            }
        }

        mapView.routeSearchBottomModeSubLevel = 0;

        dataEnquiryTitleBarTv.setText(getString(R.string.mymapview_bookmark));
        dataEnquiryListTitle.setVisibility(View.GONE);
        dataEnquiryListSortingContainer.setVisibility(View.GONE);
        dataEnquiryListRoadworkSortingContainer.setVisibility(View.GONE);
        dataEnquiryListSortingDistTv.setText(getString(R.string.data_enquiry_sorting_dist));
        startHeaderTextAnimation(getString(R.string.mymapview_bookmark_top));
        mapView.showingBaseMap = false;
    }

    public void searchByGPS() {
        if ((mapView.gpslon != -1) && (mapView.gpslat != -1)) {
            mapView.setGPSLoc(mapView.gpslat - Common.adjlat(), mapView.gpslon - Common.adjlon(),
                    mapView.gpsAccuracy);

            handler.postDelayed(new Runnable() {
                public void run() {
                    reloadMapLayerMarkers();
                }
            }, 1000);
        }

        Common.showToast(this.getApplicationContext(),
                getString(R.string.mymapview_gps_loc_fixing), Toast.LENGTH_SHORT);

        isSearching = true;
        mapView.routeSearchBottomMode = 4;
        mapView.showgpseffect = true;
        Intent intent = new Intent();
        intent.putExtra("action", 5);
        intent.setAction("drss.TO_SERVICE");
        sendBroadcast(intent);

        startHeaderTextAnimation(getString(R.string.mymapview_gps));
    }

    @SuppressWarnings("deprecation")
    public void serachPOI_startWithRegion() {
        mapView.routeSearchBottomMode = 5;
        mapView.routeSearchBottomModeSubLevel = -1;

        districtStr = "";
        districtSelected = -1;
        getRegion();


    }

    @SuppressWarnings("deprecation")
    public void getRegion() {
        dataEnquiryContainer.setVisibility(View.VISIBLE);
        dataEnquiryKeywordContainer.setVisibility(View.GONE);
        dataEnquiryListContainer.setVisibility(View.VISIBLE);
        dataEnquiryListSortingContainer.setVisibility(View.GONE);
        dataEnquiryListRoadworkSortingContainer.setVisibility(View.GONE);
        dataEnquiryListListView.setVisibility(View.VISIBLE);
        dataEnquiryListListViewNoResult.setVisibility(View.GONE);
        dataEnquiryTitleBarRefresh.setVisibility(View.GONE);
        dataEnquiryListSortingDistTv.setText(getString(R.string.data_enquiry_sorting_dist));
        if (mapView.mode == 0) {
            dataEnquiryTitleBarTv.setText(getString(R.string.mymapview_poi));
        } else if (mapView.mode == 21) {
            dataEnquiryTitleBarTv.setText(getString(R.string.mymapview_poi_carpark));
        }

        dataEnquiryTitleBarBookmark.setVisibility(View.INVISIBLE);
        dataEnquiryListTitle.setText(getString(R.string.poi_filter_title));
        dataEnquiryListTitle.setVisibility(View.VISIBLE);

        PoiRegionListAdapter poiRegionListAdapter = new PoiRegionListAdapter(this);
        dataEnquiryListListView.setAdapter(poiRegionListAdapter);
        dataEnquiryListListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                districtSelected = position;

                districtStr = URLEncoder.encode(districtList[position][1]
                        .replaceAll("&", "%26"));

                if (mapView.mode == 21) {// carpark
                    switch (mapView.routeSearchBottomModeSubLevel) {
                        case -1:
                            getCarparkList(districtStr, dataEnquiryListCurrentSort, dataEnquiryListSortOrder, mapView.gpslon == -1 ? -1 : mapView.gpslon - Common.adjlon(),
                                    mapView.gpslat == -1 ? -1 : mapView.gpslat - Common.adjlat());
                            break;
                        default:
                            break;
                    }
                } else

                if (mapView.mode == 31) {// roadwork
                    switch (mapView.routeSearchBottomModeSubLevel) {
                        case -1:
                            Common.recordAction(MyMapActivity.this, "rwork_cat_district", "", "", "", "", "");
                            getRoadworkList(districtStr, dataEnquiryListCurrentSort, dataEnquiryListSortOrder, mapView.gpslon == -1 ? -1 : mapView.gpslon - Common.adjlon(),
                                    mapView.gpslat == -1 ? -1 : mapView.gpslat - Common.adjlat());
                            break;
                        default:
                            break;
                    }
                } else {//poi
                    switch (mapView.routeSearchBottomModeSubLevel) {
                        case -1:

                            getPOI("1", "", "", "");
                            break;
                        case 1:
                            getPOI("2", poiLevel1[poiLevel1Selected][1], "", "");
                            break;
                        case 2:
                            getPOI("3", poiLevel2[poiLevel2Selected][1], poiLevel2[poiLevel2Selected][2], districtStr);
                            popUpListFilterTextBtn.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    public void serahPOI() {
        mapView.routeSearchBottomMode = 5;
        getPOI("1", "", "", "");
        startHeaderTextAnimation(getString(R.string.mymapview_poi));
    }

    @SuppressWarnings({"unused", "deprecation"})
    public void showKeywordSuggestionPopup(final String od) {
        ListAdapter ladapter;
        if (od.equals("O")) {
            Common.writeConsole(TAG, "autoCompleteResult_o = " + autoCompleteResult_o.length);

            ladapter = new KeywordResultListAdapter(this, autoCompleteResult_o);
            hideSIP(odContentAutoTV_o);
            if (autoCompleteResult_o == null || autoCompleteResult_o.length <= 0) {
                popUpList_listView.setVisibility(View.GONE);
                popUpListNoResult.setVisibility(View.VISIBLE);
            } else {
                popUpList_listView.setVisibility(View.VISIBLE);
                popUpListNoResult.setVisibility(View.GONE);
            }
        } else {
            ladapter = new KeywordResultListAdapter(this, autoCompleteResult_d);
            hideSIP(odContentAutoTV_d);
            if (autoCompleteResult_d == null || autoCompleteResult_d.length <= 0) {
                popUpList_listView.setVisibility(View.GONE);
                popUpListNoResult.setVisibility(View.VISIBLE);
            } else {
                popUpList_listView.setVisibility(View.VISIBLE);
                popUpListNoResult.setVisibility(View.GONE);
            }
        }
        mapView.routeSearchBottomMode = 6;
        popUpList_listView.setAdapter(ladapter);
        popUpList_listView
                .setOnItemClickListener(new OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent,
                                            View view, final int position,
                                            long id) {
                        if (od.equals("O")) {
                            lastKeywordClickTime_o = System
                                    .currentTimeMillis();
                            searchLocText = autoCompleteFullResult_o[position][0];
                            odContentAutoTV_o.dismissDropDown();
                            mapView.currentlat = Double
                                    .parseDouble(autoCompleteFullResult_o[position][1])
                                    + Common.adjlat();
                            mapView.currentlon = Double
                                    .parseDouble(autoCompleteFullResult_o[position][2])
                                    + Common.adjlon();

                            hideSIP(odContentAutoTV_o);
                            mapView.odMode = 0;
                        } else {
                            lastKeywordClickTime_d = System
                                    .currentTimeMillis();
                            searchLocText = autoCompleteFullResult_d[position][0];
                            odContentAutoTV_d.dismissDropDown();
                            mapView.currentlat = Double
                                    .parseDouble(autoCompleteFullResult_d[position][1])
                                    + Common.adjlat();
                            mapView.currentlon = Double
                                    .parseDouble(autoCompleteFullResult_d[position][2])
                                    + Common.adjlon();

                            hideSIP(odContentAutoTV_d);
                            mapView.odMode = 1;
                        }

                        mapView.setZoom(16);

                        TranslateAnimation myAnimation_Translate = new TranslateAnimation(
                                0, 0, 0, mapView.getHeight());
                        myAnimation_Translate.setDuration(300);
                        popUpListContainer
                                .startAnimation(myAnimation_Translate);
                        popUpListContainerAbs.setVisibility(View.GONE);
                        if (Main.isAccessEnabled) {
                            leftSearchMenuOnOff(true);
                        }
                        mapView.lockMapDrag = false;
                        mapView.showingBaseMap = true;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (Main.isAccessEnabled) {
                                    bottomConfirm_confirm(true);
                                } else {
                                    bottomConfirmAni(true, false);
                                }
                            }
                        }, 100);

                    }
                });

        odContainer.setVisibility(View.GONE);

        bottomSearchAni(false, false);

        showPopUp(1, getString(R.string.route_search_autocomplete_result_title), getString(R.string.route_search_autocomplete_result_title));

    }

    @SuppressWarnings("deprecation")
    public boolean mode0_search_back() {
        boolean stopped = false;
        Common.writeConsole(TAG, "in mode0_search_back "
                + mapView.routeSearchBottomMode + " , "
                + mapView.routeSearchBottomModeSubLevel + ", " + mapView.odMode);
        if ((mapView.routeSearchBottomMode == 6)
                || (mapView.routeSearchBottomMode == 7)) {
            stopped = true;
            if (mapView.odMode == 0) {
                odContentAutoTV_o.setText(lastKeywordText_o);
            } else if (mapView.odMode == 1) {
                odContentAutoTV_d.setText(lastKeywordText_d);
            }
            routeSearch_back_root();
        }

        if (dataEnquiryOnOff) {
            dataEnquiryContainer.setVisibility(View.GONE);
            dataEnquiryOnOff = false;
            mapViewTitleBar.setVisibility(View.VISIBLE);
            odContainer.setVisibility(View.VISIBLE);
            stopped = true;
        } else if (mapView.routeSearchBottomMode == 1) {
            bottomConfirm_cancel();
            stopped = true;
        } else if (mapView.routeSearchBottomMode == 4) {
            mode0_search_back2();
            stopped = true;
        } else if (((mapView.routeSearchBottomMode == 2)
                && (mapView.routeSearchBottomModeSubLevel == 0))
                || ((mapView.routeSearchBottomMode == 5)
                && (mapView.routeSearchBottomModeSubLevel == -1))
                || ((mapView.routeSearchBottomMode == 3)
                && (mapView.routeSearchBottomModeSubLevel == 0))) {
            stopped = true;
            routeSearch_back_root();
        } else if ((mapView.routeSearchBottomMode == 3)
                && (mapView.routeSearchBottomModeSubLevel == 1)) {
            stopped = true;
            mode0_search_back2();
        } else if ((mapView.routeSearchBottomMode == 2)
                && (mapView.routeSearchBottomModeSubLevel == 1)) {
            stopped = true;
            routeSearch_back_keywordSearch();
            mapView.routeSearchBottomModeSubLevel = 0;
        } else if ((mapView.routeSearchBottomMode == 2)
                && (mapView.routeSearchBottomModeSubLevel == 2)) {
            // keyword search sub level 2 is not handled here
        } else if(mapView.routeSearchBottomMode == 5 && mapView.routeSearchBottomModeSubLevel == 0){
            stopped = true;
            mapView.routeSearchBottomModeSubLevel = -1;
            getRegion();
        } else if (mapView.routeSearchBottomMode == 5 && mapView.routeSearchBottomModeSubLevel == 1) {
            stopped = true;
            poiBackToLevel1();
        } else if(poiRegionOpened){
            stopped = true;
            dataEnquiryContainer.setVisibility(View.GONE);
            poiRegionOpened = false;
        }
        else if (mapView.routeSearchBottomMode == 5 && mapView.routeSearchBottomModeSubLevel == 2) {
            stopped = true;
            poiBackToLevel2();
        } else if (mapView.routeSearchBottomMode == 5 && mapView.routeSearchBottomModeSubLevel == 3) {
            stopped = true;
            mode0_search_back2();
        }

        mapView.selfAnimationStarted = false;
        return stopped;
    }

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

	public void setRouteInfoValue(boolean updateFromMapAniFinish) {

		int routeTrackPointsIndex = (currentTurningPoint);
		for (int i = 0; i <= currentTurningPoint; i++) {
			if (mapView.mapTurningPoints[i].getMode() == 1 || mapView.mapTurningPoints[i].getMode() == 2)
				routeTrackPointsIndex--;
		}

		// currentTurningPoint = is turning point index in mapTurningPoints
		// (include cm2/cm3)
		// routeTrackPointsIndex = is turning point index in routeTrackPoints
		// (exclude cm2/cm3)
		for (int i = 0; i < mapView.routeTrackPointsArray[0].getCount(); i++) {
			// make target turning point route different color
			if (mapView.routeTrackPointsArray[0].getTurningPointIndex()[i] == routeTrackPointsIndex) {
				mapView.routeTrackPointsArray[0].getColor()[i] = "C";
			} else
				mapView.routeTrackPointsArray[0].getColor()[i] = mapView.routeTrackPointsArray[0].getColorOri()[i];
		}

		String fromExtra = "";
		if (currentTurningPoint > 0 && !mapView.mapTurningPoints[currentTurningPoint - 1].getRoadExtra().equals("")) {
			fromExtra = " (" + mapView.mapTurningPoints[currentTurningPoint - 1].getRoadExtra() + ")";
		}

		String toExtra = "";
		if (currentTurningPoint < mapView.mapTurningPoints.length && !mapView.mapTurningPoints[currentTurningPoint].getRoadExtra().equals("")) {
			toExtra = " (" + mapView.mapTurningPoints[currentTurningPoint].getRoadExtra() + ")";
		}

		routeInfoContentFromTv.setText(Html.fromHtml(mapView.mapTurningPoints[currentTurningPoint].getFromRoad() + fromExtra));
		routeInfoContentToTv.setText(Html.fromHtml(mapView.mapTurningPoints[currentTurningPoint].getToRoad()));

		if (toExtra.equals("")) {
			routeInfoContentToExtraTv.setVisibility(View.GONE);
		} else {
			routeInfoContentToExtraTv.setVisibility(View.VISIBLE);
			routeInfoContentToExtraTv.setText(Html.fromHtml(toExtra));
			if (mapView.mapTurningPoints[currentTurningPoint].getExtra_ped().equals("0") && mapView.mapTurningPoints[currentTurningPoint].getExtra_permit().equals("0")
					&& mapView.mapTurningPoints[currentTurningPoint].getExtra_vehicler().equals("0") && mapView.mapTurningPoints[currentTurningPoint].getExtra_vehiclep().equals("0")
					&& mapView.mapTurningPoints[currentTurningPoint].getExtra_turningr().equals("0") ) {
				routeInfoContentToExtraTv.setOnClickListener(null);
			} else{
				routeInfoContentToExtraTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {					
						// open popup webview
						String url = Main.baseURL + "td/getroute_extra_data.php?ped="
								+ mapView.mapTurningPoints[currentTurningPoint].getExtra_ped() + "&permit="
								+ mapView.mapTurningPoints[currentTurningPoint].getExtra_permit() + "&vehicler="
								+ mapView.mapTurningPoints[currentTurningPoint].getExtra_vehicler() + "&vehiclep="
								+ mapView.mapTurningPoints[currentTurningPoint].getExtra_vehiclep() + "&turningr="
								+ mapView.mapTurningPoints[currentTurningPoint].getExtra_turningr() + "&tollfee="
								+ mapView.mapTurningPoints[currentTurningPoint].getExtra_tollfee() + "&lang="+ Main.lang 
						        + "&syscode=" + Common.getSyscode();
						if (Main.isPortrait)
							url = url + "&p=android";
						else
							url = url + "&p=android-tablet";
						openPopupWebview(url);
					}
				});
			}
		}

		int dir = mapView.mapTurningPoints[currentTurningPoint].getDir();
		if (dir == 0)
			routeInfoContentDirImg.setImageBitmap(turn0);
		else if (dir == 1)
			routeInfoContentDirImg.setImageBitmap(turn1);
		else if (dir == 2)
			routeInfoContentDirImg.setImageBitmap(turn2);
		else if (dir == 3)
			routeInfoContentDirImg.setImageBitmap(turn3);
		else if (dir == 4)
			routeInfoContentDirImg.setImageBitmap(turn4);
		routeInfoContentDirTv.setText(Main.dirStr[dir]);
		if (mapView.mapTurningPoints[currentTurningPoint].getDist() > 0) {
			routeInfoContentDistContainer.setVisibility(View.VISIBLE);
			routeInfoContentDistTv.setText(Common.distConvert(this, (mapView.mapTurningPoints[currentTurningPoint].getDist())));
		} else {
			routeInfoContentDistContainer.setVisibility(View.INVISIBLE);
		}
		if (mapView.mapTurningPoints[currentTurningPoint].getFromNum() > 0) {
			routeInfoContentFromHighwayContainer.setVisibility(View.VISIBLE);
			routeInfoContentFromHighwayTv.setText("" + mapView.mapTurningPoints[currentTurningPoint].getFromNum());
		} else {
			routeInfoContentFromHighwayContainer.setVisibility(View.INVISIBLE);
		}

		if (mapView.mapTurningPoints[currentTurningPoint].getToNum() > 0) {
			routeInfoContentToHighwayContainer.setVisibility(View.VISIBLE);
			routeInfoContentToHighwayTv.setText("" + mapView.mapTurningPoints[currentTurningPoint].getToNum());
		} else {
			routeInfoContentToHighwayContainer.setVisibility(View.INVISIBLE);
		}

		if (currentTurningPoint == 0) {
			routeInfoContentLeftBtn.setVisibility(View.GONE);
			routeInfoContentRightBtn.setVisibility(View.VISIBLE);
			routeInfoContentStartBtnContainer.setVisibility(View.VISIBLE);
			routeInfoContentEndContainer.setVisibility(View.GONE);
		} else if (currentTurningPoint == mapView.mapTurningPoints.length - 1) {
			routeInfoContentLeftBtn.setVisibility(View.VISIBLE);
			routeInfoContentRightBtn.setVisibility(View.GONE);
			routeInfoContentDirImg.setVisibility(View.GONE);
			routeInfoContentStartBtnContainer.setVisibility(View.GONE);
			routeInfoContentEndContainer.setVisibility(View.VISIBLE);
			routeInfoContentEndTv.setText(Html.fromHtml(mapView.mapTurningPoints[currentTurningPoint].getToRoad()));
			routeInfoContentEndImgBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {// show nearby carpark
					getNearByCarparkList(mapView.dLon - Common.adjlon(), mapView.dLat - Common.adjlat(), 2, routeResultCarparkListRadius, true, "2", dataEnquiryListSortOrder, "Y");
				}
			});
		} else {
			routeInfoContentRightBtn.setVisibility(View.VISIBLE);
			routeInfoContentLeftBtn.setVisibility(View.VISIBLE);
			routeInfoContentDirImg.setVisibility(View.VISIBLE);
			routeInfoContentStartBtnContainer.setVisibility(View.GONE);
			routeInfoContentEndContainer.setVisibility(View.GONE);
		}

		if (hasPnr && pnr_zoomToDest) {
			pnr_zoomToDest = false;
			mapView.setZoom(16);
			mapView.setMapCenter(mapView.dLat, mapView.dLon);
			mapView.invalidate();
		} else if (!updateFromMapAniFinish) {
			mapView.targetX = Common.absoluteX(mapView.mapTurningPoints[currentTurningPoint].turningStartLon, mapView.zoom);
			mapView.targetY = Common.absoluteY(mapView.mapTurningPoints[currentTurningPoint].turningStartLat, mapView.zoom);
			mapView.targetLon = mapView.mapTurningPoints[currentTurningPoint].turningStartLon;
			mapView.targetLat = mapView.mapTurningPoints[currentTurningPoint].turningStartLat;

			for (int i = 0; i < mapView.markers.length; i++) {
				if (currentTurningPoint == mapView.markers[i].getRealIndex()) {
					mapView.markerfocus = i;
					break;
				}
			}
			mapView.moveToAnimation(false);
		}
	}

	public void addMapLayerHistory(String input) {
		if (isLineLayer(input) && lineLayerOn()) {
			remoreAllMapLayer();
			mapLayerHistory[0] = "";
			mapLayerHistory[1] = "";
		}

		if (mapLayerHistory[0].equals(""))
			mapLayerHistory[0] = input;
		else if (mapLayerHistory[1].equals(""))
			mapLayerHistory[1] = input;
		else {
			mapLayerHistory[0] = mapLayerHistory[1];
			mapLayerHistory[1] = input;
		}

		reloadMapLayer();
	}

	public void removeMapLayerHistory(String input) {
		if (mapLayerHistory[0].equals(input)) {
			mapLayerHistory[0] = mapLayerHistory[1];
			mapLayerHistory[1] = "";
		} else if (mapLayerHistory[1].equals(input))
			mapLayerHistory[1] = "";
		reloadMapLayer();
	}

	public void reloadMapLayer() {
		remoreAllMapLayer();
		for (String layer : mapLayerHistory) enableMapLayer(layer);
	}

	public void remoreAllMapLayer() {

		mapLayerOffStreetParkTick.setImageResource(R.drawable.toggle_off);
		mapLayerOffStreetParkOnTmp = false;

		mapLayerStreetParkTick.setImageResource(R.drawable.toggle_off);
		mapLayerStreetParkOnTmp = false;

		mapLayerStreetParkCarVanTick.setImageResource(R.drawable.toggle_off);
		mapLayerStreetParkCarVanOnTmp = false;

		mapLayerStreetParkGoodsVehicleTick.setImageResource(R.drawable.toggle_off);
		mapLayerStreetParkGoodsVehicleOnTmp = false;

		mapLayerStreetParkDisableTick.setImageResource(R.drawable.toggle_off);
		mapLayerStreetParkDisableOnTmp = false;

		mapLayerStreetParkMotorCyclesTick.setImageResource(R.drawable.toggle_off);
		mapLayerStreetParkMotorCyclesOnTmp = false;

		mapLayerOilTick.setImageResource(R.drawable.toggle_off);
		mapLayerOilOnTmp = false;

		mapLayerLpgTick.setImageResource(R.drawable.toggle_off);
		mapLayerLpgOnTmp = false;

		mapLayerSpeedMapTick.setImageResource(R.drawable.toggle_off);
		mapLayerSpeedMapOnTmp = false;

		mapLayerNsrTick.setImageResource(R.drawable.toggle_off);
		mapLayerNsrOnTmp = false;

		mapLayerPnrTick.setImageResource(R.drawable.toggle_off);
		mapLayerPnrOnTmp = false;
	}

	public void enableMapLayer(String input) {
		if (input.equals("offStreetPark")) {
			mapLayerOffStreetParkTick.setImageResource(R.drawable.toggle_on);
			mapLayerOffStreetParkOnTmp = true;
		} else if (input.equals("streetPark")) {
			mapLayerStreetParkTick.setImageResource(R.drawable.toggle_on);
			mapLayerStreetParkOnTmp = true;
		} else if (input.equals("carVan")) {
			mapLayerStreetParkCarVanTick.setImageResource(R.drawable.toggle_on);
			mapLayerStreetParkCarVanOnTmp = true;
		} else if (input.equals("goodsVehicle")) {
			mapLayerStreetParkGoodsVehicleTick.setImageResource(R.drawable.toggle_on);
			mapLayerStreetParkGoodsVehicleOnTmp = true;
		} else if (input.equals("diable")) {
			mapLayerStreetParkDisableTick.setImageResource(R.drawable.toggle_on);
			mapLayerStreetParkDisableOnTmp = true;
		} else if (input.equals("motorCycles")) {
			mapLayerStreetParkMotorCyclesTick.setImageResource(R.drawable.toggle_on);
			mapLayerStreetParkMotorCyclesOnTmp = true;
		} else if (input.equals("oil")) {
			mapLayerOilTick.setImageResource(R.drawable.toggle_on);
			mapLayerOilOnTmp = true;
		} else if (input.equals("lpg")) {
			mapLayerLpgTick.setImageResource(R.drawable.toggle_on);
			mapLayerLpgOnTmp = true;
		} else if (input.equals("speedmap")) {
			mapLayerSpeedMapTick.setImageResource(R.drawable.toggle_on);
			mapLayerSpeedMapOnTmp = true;
		} else if (input.equals("nsr")) {
			mapLayerNsrTick.setImageResource(R.drawable.toggle_on);
			mapLayerNsrOnTmp = true;
		} else if (input.equals("pnr")) {
			mapLayerPnrTick.setImageResource(R.drawable.toggle_on);
			mapLayerPnrOnTmp = true;
		}
	}

	public boolean reloadMapLayerMarkers() {
		boolean layerRequested = false;

		if (MyMapActivity.this.mapLayerOffStreetParkOn && mapView.drawCarparkMarker) {
			getCarpark(mapView.currentlat - Common.adjlat(), mapView.currentlon - Common.adjlon());
			layerRequested = true;
		}

		if (mapLayerRoadworkOn || mapView.mode == 1) {
			getRoadwork(true);
			layerRequested = true;
		}
		if (mapLayerStreetParkOn) {
			getOnStreetPark(mapView.currentlat - Common.adjlat(), mapView.currentlon - Common.adjlon());
			layerRequested = true;
		}
		if (mapLayerStreetParkCarVanOn || mapLayerStreetParkGoodsVehicleOn || mapLayerStreetParkDisableOn
				|| mapLayerStreetParkMotorCyclesOn) {
			if (mapView.zoom >= 17) {
				getOnStreetParkPolygon(mapView.currentlat - Common.adjlat(), mapView.currentlon - Common.adjlon());
				layerRequested = true;
			}
		}

		if (mapLayerOilOn) {
			getOilStation(mapView.currentlat - Common.adjlat(), mapView.currentlon - Common.adjlon(), true);
			layerRequested = true;
		}

		if (mapLayerLpgOn) {
			getLpgStation(mapView.currentlat - Common.adjlat(), mapView.currentlon - Common.adjlon(), true);
			layerRequested = true;
		}

		if (mapLayerNsrOn) {
			if (mapView.zoom == 18) {
				getNsr(mapView.currentlat - Common.adjlat(), mapView.currentlon - Common.adjlon(), true);
				layerRequested = true;
			}
		}
		return layerRequested;
	}

	public boolean lineLayerOn() {
		List<String> historyList = Arrays.asList(mapLayerHistory);
		return historyList.contains("speedmap") || historyList.contains("nsr");
	}

	public boolean isLineLayer(String input) {
		return input.equals("speedmap") || input.equals("nsr");
	}

	public void clearIncludePt() {
		mapView.includeLat1 = 0;
		mapView.includeLon1 = 0;
		mapView.includeLat2 = 0;
		mapView.includeLon2 = 0;
	}

	public void updateJtiMarker(LinearLayout container, TextView textView, boolean visible, int time, int color) {
		if (!visible) {
			container.setVisibility(View.GONE);
		} else {
			container.setVisibility(View.VISIBLE);
			textView.setText(time + " mins");
			textView.setShadowLayer(1.5f, -1, 1, Color.BLACK);
			if (color == 1) {
				textView.setTextColor(0xffff0000);// red
			} else if (color == 2) {
				textView.setTextColor(0xffFFFF00);// yellow
			} else if (color == 3) {
				textView.setTextColor(0xff00ff00);// green
			}
		}
	}

	public void markerBookmark() {
		int markerfocus = mapView.lastMarkerfocus;
		if (mapView.markers[markerfocus].getMarkerType() == 6 && mapView.manualSelectMarkerName == null) {
			getIRN(true, mapView.markers[markerfocus].getLat() - Common.adjlat(), mapView.markers[markerfocus].getLon() - Common.adjlon(), "manual");
		} else {
			showAddBookmarkInput();
		}
	}

	public void markerStreetView() {
		if (!setOdAnimationStarted) {
			if (Common.isStreetViewIntentAvailable(this)) {
				// Creates an Intent for starting the Google Street View app and
				// moves the camera to the given position.
				Uri geoUri = Uri.parse("google.streetview:cbll="
						+ (mapView.markers[mapView.lastMarkerfocus].getLat() - Common.adjlat()) + ","
						+ (mapView.markers[mapView.lastMarkerfocus].getLon() - Common.adjlon()) + "&cbp=1,99.56,,1,-5.27&mz=21");
				Intent mapCall = new Intent(Intent.ACTION_VIEW, geoUri);

				startActivity(mapCall);
			} else
				Common.showToast(getApplicationContext(), getString(R.string.streetview_dl), Toast.LENGTH_SHORT);
		}
	}

	public void markerSetO() {
		int markerfocus = mapView.lastMarkerfocus;
		mapView.tmarkerfocus = -1;
		Common.writeConsole(TAG, "markerfocus = " + markerfocus);
		if (!setOdAnimationStarted && markerfocus > -1) {
			getIRN(true, mapView.markers[markerfocus].getLat() - Common.adjlat(), mapView.markers[markerfocus].getLon() - Common.adjlon(), "origin");
		}
	}

	public void markerSetD() {
		int markerfocus = mapView.lastMarkerfocus;
		mapView.tmarkerfocus = -1;
		if (!setOdAnimationStarted && markerfocus > -1) {
			getIRN(true, mapView.markers[markerfocus].getLat() - Common.adjlat(), mapView.markers[markerfocus].getLon() - Common.adjlon(), "destination");
		}
	}

	public void mapLayerAbortAction() {
		mapLayerContainerAbs.setVisibility(View.GONE);
		mapLayerOpened = false;

		mapLayerHistory = mapLayerHistoryOld.clone();

		reloadMapLayer();
	}

	// opens the map-layer panel ticked as the map shows it (MyMapView's layer button); mapLayerAbortAction closes it unchanged
	public void showMapLayer() {
		mapLayerHistoryOld = mapLayerHistory.clone();
		reloadMapLayer();
		mapLayerOffStreetParkOnOld = mapLayerOffStreetParkOnTmp;
		mapLayerStreetParkOnOld = mapLayerStreetParkOnTmp;
		mapLayerStreetParkCarVanOnOld = mapLayerStreetParkCarVanOnTmp;
		mapLayerStreetParkGoodsVehicleOnOld = mapLayerStreetParkGoodsVehicleOnTmp;
		mapLayerStreetParkDisableOnOld = mapLayerStreetParkDisableOnTmp;
		mapLayerStreetParkMotorCyclesOnOld = mapLayerStreetParkMotorCyclesOnTmp;
		mapLayerOilOld = mapLayerOilOnTmp;
		mapLayerLpgOld = mapLayerLpgOnTmp;
		mapLayerNsrOld = mapLayerNsrOnTmp;
		mapLayerPnrOld = mapLayerPnrOnTmp;
		mapLayerSpeedMapOld = mapLayerSpeedMapOnTmp;
		mapLayerJourneyTimeTick.setImageResource((mapLayerJourneyTimeOnOld = mapLayerJourneyTimeOnTmp = mapLayerJourneyTimeOn) ? R.drawable.toggle_on : R.drawable.toggle_off);
		mapLayerCctvTick.setImageResource((mapLayerCctvOld = mapLayerCctvOnTmp = mapLayerCctvpOn) ? R.drawable.toggle_on : R.drawable.toggle_off);
		mapLayerSmpTick.setImageResource((mapLayerSmpOld = mapLayerSmpOnTmp = mapLayerSmpOn) ? R.drawable.toggle_on : R.drawable.toggle_off);
		mapLayerPedTick.setImageResource((mapLayerPedOld = mapLayerPedOnTmp = mapLayerPedOn) ? R.drawable.toggle_on : R.drawable.toggle_off);
		mapLayerRoadworkTick.setImageResource((mapLayerRoadworkOld = mapLayerRoadworkOnTmp = mapLayerRoadworkOn) ? R.drawable.toggle_on : R.drawable.toggle_off);
		mapLayerContainerAbs.setVisibility(View.VISIBLE);
		mapLayerOpened = true;
	}

	public void routeSearchManualAction()
	{
		if(mapView.mode!=21)
		{
			Common.recordAction(this, "rsearch_manual_btn", "", "", "", "", "");
		}
		
		carparkDetailContainer.setVisibility(View.GONE);
		carparkDetailOnOff=false;
		
		mode0_search_back();

		bottomSearchAni(false, true);
		if (!Main.isPortrait) {
			mapViewTitleBar.setVisibility(View.GONE);
		}
		odContainer.setVisibility(View.GONE);

		serachManual();

		lastClickedBottomMenuItem = 0;
	}

	
	public void routeSearchBookmarkAction()
	{
		carparkDetailContainer.setVisibility(View.GONE);
		carparkDetailOnOff=false;
		
		mode0_search_back();

		bottomSearchAni(false, false);
		odContainer.setVisibility(View.GONE);
		searchBookmark();
		if(mapView.mode!=21)
		{
			updateTitleBar_p2p_bookmark();
			Common.recordAction(this, "rsearch_book_btn", "", "", "", "", "");
		}
		else
		{
			updateTitleBar_carpark_bookmark();
			refreshCarparkMultiBookmark();
			Common.recordAction(this, "carpark_book_btn", "", "", "", "", "");
		}
		lastClickedBottomMenuItem = 1;
	}

	
	public void routeSearchGpsAction()
	{	
		carparkDetailContainer.setVisibility(View.GONE);
		carparkDetailOnOff=false;
		
		mode0_search_back();

		if(mapView.mode==0)
		{
			bottomSearchAni(false, true);
			mapViewTitleBar.setVisibility(View.GONE);
			odContainer.setVisibility(View.GONE);
			searchByGPS();
		}
		else if(mapView.mode==21)
		{
			if(mapView.gpslon!=-1&&mapView.gpslat!=-1)
			{
				mapView.setGPSLoc(mapView.gpslat - Common.adjlat(), mapView.gpslon - Common.adjlon(),mapView.gpsAccuracy);
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						reloadMapLayerMarkers();
						
					}
				}, 1000);
				
			}
		}
		else if(mapView.mode==31)
		{
			if(mapView.gpslon!=-1&&mapView.gpslat!=-1)
			{
				mapView.setGPSLoc(mapView.gpslat - Common.adjlat(), mapView.gpslon - Common.adjlon(),mapView.gpsAccuracy);
			}
		}

		if(mapView.mode==21)
		{
			Common.recordAction(this, "carpark_gps_btn", "", "", "", "", "");
			
		}
		else if(mapView.mode==31)
		{
			Common.recordAction(this, "rwork_gps_btn", "", "", "", "", "");
			
		}
		else
		{
			Common.recordAction(this, "rsearch_gps_btn", "", "", "", "", "");
		}

		lastClickedBottomMenuItem = 2;
	}

	public void routeSearchPoiAction()
	{
		carparkDetailContainer.setVisibility(View.GONE);
		carparkDetailOnOff=false;
		
		mode0_search_back();

		bottomSearchAni(false, false);
		
		odContainer.setVisibility(View.GONE);
		serachPOI_startWithRegion();

		if(mapView.mode==21)
		{
			Common.recordAction(this, "carpark_cat_btn", "", "", "", "", "");
			updateTitleBar_parkinginfo_category();
		}
		else if(mapView.mode==31)
		{
			Common.recordAction(this, "rwork_cat_btn", "", "", "", "", "");
			updateTitleBar_roadwork_category();
		}
		else
		{
			Common.recordAction(this, "rsearch_cat_btn", "", "", "", "", "");
			updateTitleBar_p2p_category();
		}
		lastClickedBottomMenuItem = 3;
	}

	public void openDataEnquiryKeyword(int mode)
	{
		dataEnquiryKeywordMode = mode;
		dataEnquiryOnOff = true;
		dataEnquiryContainer.setVisibility(android.view.View.VISIBLE);
		dataEnquiryKeywordContainer.setVisibility(android.view.View.VISIBLE);
		dataEnquiryKeywordListViewContainer.setVisibility(View.VISIBLE);
		dataEnquiryListContainer.setVisibility(android.view.View.GONE);
		dataEnquiryTitleBarRefresh.setVisibility(android.view.View.GONE);
		dataEnquiryKeywordEt.requestFocus();
		dataEnquiryKeywordEt.postDelayed(new Runnable() {
		    @Override
		    public void run() {
		        InputMethodManager keyboard = (InputMethodManager)
		                                         getSystemService(Context.INPUT_METHOD_SERVICE);
		        keyboard.showSoftInput(dataEnquiryKeywordEt, 0);
		    }
		},300);
		
		dataEnquiryKeywordEt.setText("");

		if(dataEnquiryKeywordMode ==0)
		{
			dataEnquiryKeywordText.setVisibility(View.VISIBLE);
			dataEnquiryKeywordOdImgContainer.setVisibility(View.VISIBLE);
			dataEnquiryKeywordParkingImgContainer.setVisibility(View.GONE);
			dataEnquiryKeywordImg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.startpoint));
			dataEnquiryKeywordText.setText(getString(R.string.mymapview_start));
			dataEnquiryTitleBarTv.setText(getString(R.string.menu_1));
		}
		else if (dataEnquiryKeywordMode ==1)
		{
			dataEnquiryKeywordText.setVisibility(View.VISIBLE);
			dataEnquiryKeywordOdImgContainer.setVisibility(View.VISIBLE);
			dataEnquiryKeywordParkingImgContainer.setVisibility(View.GONE);
			dataEnquiryKeywordImg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.endpoint));
			dataEnquiryKeywordText.setText(getString(R.string.mymapview_end));
			dataEnquiryTitleBarTv.setText(getString(R.string.menu_1));
		}
		else if (dataEnquiryKeywordMode ==2)
		{
			dataEnquiryKeywordText.setVisibility(View.GONE);
			dataEnquiryKeywordOdImgContainer.setVisibility(View.GONE);
			dataEnquiryKeywordParkingImgContainer.setVisibility(View.VISIBLE);
			dataEnquiryTitleBarTv.setText(getString(R.string.parking_info));
		}
		setDataEnquiryKeywordHistory();
	}

	
	public void setDataEnquiryKeywordHistory()
	{
		final String[] keywords = Main.db.getKeywordHistory(Main.databaseHelper, dataEnquiryKeywordMode,0);
		if(keywords!=null&&keywords.length>0)
		{
			dataEnquiryKeywordResult = new String[keywords.length][9];
			for(int i = 0; i< keywords.length;i++)
			{
				dataEnquiryKeywordResult[i][0] = "-1";
				dataEnquiryKeywordResult[i][1] = "-1";
				dataEnquiryKeywordResult[i][2] = keywords[i];
				dataEnquiryKeywordResult[i][3] = "0";
				dataEnquiryKeywordResult[i][4] = "0";
				dataEnquiryKeywordResult[i][5] = "0";
				dataEnquiryKeywordResult[i][6] = "0";
				dataEnquiryKeywordResult[i][7] = "0";
				dataEnquiryKeywordResult[i][8] = "0";
			}
			DataEnquiryKeywordListAdapter dataEnquiryKeywordListAdapter = new DataEnquiryKeywordListAdapter(MyMapActivity.this,dataEnquiryKeywordResult);
			dataEnquiryKeywordListView.setAdapter(dataEnquiryKeywordListAdapter);
			dataEnquiryKeywordListView.setVisibility(View.VISIBLE);
			dataEnquiryKeywordListViewNoResult.setVisibility(View.GONE);
		}
		else
		{
			dataEnquiryKeywordListView.setVisibility(View.GONE);;
		}
		dataEnquiryKeywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					String keyword = dataEnquiryKeywordEt.getText().toString().trim();
					if(keyword.length()<2)
					{
						Common.showToast(MyMapActivity.this, getString(R.string.route_search_autocomplete_too_few_word), Toast.LENGTH_SHORT);
					}
					else
					{
						Main.db.insertKeywordHistory(Main.databaseHelper, keyword,dataEnquiryKeywordMode);
						if(dataEnquiryKeywordMode ==2)
						{
							MyMapActivity.this.keywordSearch(keyword, "carpark");
						}
						else if(dataEnquiryKeywordMode ==0)
						{
							MyMapActivity.this.keywordSearch(keyword, "o");
						}
						else if(dataEnquiryKeywordMode ==1)
						{
							MyMapActivity.this.keywordSearch(keyword, "d");
						}
					}
					return true;
				}
				return false;
			}
		});
		dataEnquiryKeywordEt.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				
			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				Common.writeConsole(TAG,"%%%%%%%%%%%%%%%%%%%%%%%%%%% onTextChanged()");
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
			
		});
		dataEnquiryKeywordListView .setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int mPosition, long id) {				
				dataEnquiryKeywordEt.setText(dataEnquiryKeywordResult[mPosition][2]);
				Main.db.insertKeywordHistory(Main.databaseHelper, dataEnquiryKeywordResult[mPosition][2],dataEnquiryKeywordMode);
					if(dataEnquiryKeywordMode ==2)
					{
						keywordSearch(dataEnquiryKeywordResult[mPosition][2], "carpark");
					}
					else if(dataEnquiryKeywordMode ==0)
					{
						keywordSearch(dataEnquiryKeywordResult[mPosition][2], "o");
					}
					else if(dataEnquiryKeywordMode ==1)
					{
						keywordSearch(dataEnquiryKeywordResult[mPosition][2], "d");
					}
			}});
		
		dataEnquiryKeywordEt.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				
			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
				Common.writeConsole(TAG,"%%%%%%%%%%%%%%%%%%%%%%%%%%% onTextChanged()");
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				if(!Main.isAccessEnabled)
				{
					// Search only once typing has paused
					lastKeywordSearchKeyTime_o = System.currentTimeMillis();
					handler.postDelayed(new Runnable() { 
						public void run() {
							if (System.currentTimeMillis()
									- lastKeywordSearchKeyTime_o > 900
									&& !lastDataEnquiryKeywordText.equals(
											dataEnquiryKeywordEt
													.getText()
													.toString()
													.trim())
									&& dataEnquiryKeywordEt
											.getText().toString().trim()
											.length() > 1) {
		
								if(dataEnquiryKeywordMode == 2)
								{
									keywordSearch(dataEnquiryKeywordEt.getText().toString().trim(), "carpark");
								}
								else if(dataEnquiryKeywordMode == 0)
								{
									keywordSearch(dataEnquiryKeywordEt.getText().toString().trim(), "o");
								}
								else if(dataEnquiryKeywordMode == 1)
								{
									keywordSearch(dataEnquiryKeywordEt.getText().toString().trim(), "d");
								}
							}
						}
					}, 1000);
				}
			}
			
		});
		

	}

	
	public void driveHereButtonAction(int mode)
	{
		if(mapView.mode==21)
		{
			parkingLayoutStatus[0] = "Y";
			
			parkingInfoContainer.setVisibility(android.view.View.GONE);
			dataEnquiryContainer.setVisibility(android.view.View.GONE);
			dataEnquiryOnOff = false;
			
			Intent intent = new Intent();
			intent.putExtra("action", 1);
			intent.setAction("drss.TO_SERVICE");
			sendBroadcast(intent);
			
			mapLayerOffStreetParkOn=false;
			mapLayerStreetParkCarVanOn=false;
			mapLayerStreetParkGoodsVehicleOn=false;
			mapLayerStreetParkDisableOn=false;
			mapLayerStreetParkMotorCyclesOn=false;
			
			bottomSearchMenu_ManualIv.setAlpha(255);
			routeSearchBottomMenu_manualTv.setTextColor(Color.argb(255, 255, 255, 255));
			bottomSearchMenu_ManualIv.setEnabled(true);
			bottomSearchMenu_ManualIv.setFocusableInTouchMode(true);
			bottomSearchMenu_ManualIv.setClickable(true);
			
			bottomSearchLeftMenu_Manual_iv.setAlpha(255);
			bottomSearchLeftMenu_Manual_tv.setTextColor(Color.argb(255, 255, 255, 255));
			bottomSearchLeftMenu_Manual_btn.setEnabled(true);
			bottomSearchLeftMenu_Manual_btn.setFocusableInTouchMode(true);
			bottomSearchLeftMenu_Manual_btn.setClickable(true);
			
			bottomSearchMenu_PoiIv.setImageBitmap(
					BitmapFactory.decodeResource(getResources(),
							R.drawable.loc5));
			routeSearchBottomMenu_poiTv.setText(getString(R.string.mymapview_poi));
			bottomSearchLeftMenu_poi_iv
			.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.loc5));
			bottomSearchLeftMenu_poi_tv.setText(getString(R.string.mymapview_poi));
			mapView.mode = 0;
			mapView.odMode = mode;
			mapView.routeSearchBottomMode = 8;
			mapView.routeSearchBottomModeSubLevel = -1;
			
			searchLocText = currentCarpark.getName();
			Common.writeConsole(TAG, " = "+(currentCarpark.getCarpark_type().equals("0")));
			if(currentCarpark.getCarpark_type().equals("0"))
			{
				if(mode==0)
				{
					getIRN_carpark(true,currentCarpark.getPark_id(),"origin");
					odContentAutoTV_o.setText(currentCarpark.getName());
				}
				else if(mode==1)
				{
					getIRN_carpark(true,currentCarpark.getPark_id(),"destination");
					odContentAutoTV_d.setText(currentCarpark.getName());
				}
			}
			else
			{
				if(mode==0)
				{
					getIRN(true,currentCarpark.getLat(),currentCarpark.getLon(),"origin");
					odContentAutoTV_o.setText(currentCarpark.getName());
				}
				else if(mode==1)
				{
					getIRN(true,currentCarpark.getLat(),currentCarpark.getLon(),"destination");
					odContentAutoTV_d.setText(currentCarpark.getName());
				}
			}
			
			mapView.carparks = null;			
			mapView.buildMarkers();
			
			
			routeModeBackClickAction();
			mapView.setMapCenter(currentCarpark.getLat(), currentCarpark.getLon());
			mapView.routeSearchBottomModeSubLevel = 1;
			
			if(mode==0)
			{
				autoCompleteResult_o = new String[]{currentCarpark.getName()};
				lastKeywordText_o = currentCarpark.getName();
				mapView.oPark_id = currentCarpark.getPark_id();
				odContentAutoTV_o_bookmark.setVisibility(View.VISIBLE);

	
			}
			else if(mode==1)
			{
				autoCompleteResult_d = new String[]{currentCarpark.getName()};
				lastKeywordText_d = currentCarpark.getName();
				mapView.dPark_id = currentCarpark.getPark_id();
				odContentAutoTV_d_container.setVisibility(View.VISIBLE);
				odContentAutoTV_d_bookmark.setVisibility(View.VISIBLE);

			}
			bottomConfirm_confirm(true);
			swapBtn.setVisibility(View.VISIBLE);
		}
		else if(mapView.mode==1)
		{
			parkingInfoContainer.setVisibility(android.view.View.GONE);
			dataEnquiryContainer.setVisibility(android.view.View.GONE);
			dataEnquiryOnOff = false;
			carparkDetailContainer.setVisibility(View.GONE);
			carparkDetailOnOff=false;
			parkingInfoContainer.setVisibility(android.view.View.GONE);
			dataEnquiryContainer.setVisibility(android.view.View.GONE);
			dataEnquiryOnOff = false;
			
			Intent intent = new Intent();
			intent.putExtra("action", 1);
			intent.setAction("drss.TO_SERVICE");
			sendBroadcast(intent);
			
			mapView.dLon = currentCarpark.getLon()+Common.adjlon();
			mapView.dLat = currentCarpark.getLat()+Common.adjlat();
			mapView.dName = currentCarpark.getName();
			odContentAutoTV_d.setText(currentCarpark.getName());
			lastKeywordText_d = currentCarpark.getName();
			mapView.dPark_id = currentCarpark.getPark_id();
			
			pnr_org_dLon = mapView.dLon;
			pnr_org_dLat = mapView.dLat;
			
			mapView.routeSearchBottomMode = 8;
			
			searchLocText = currentCarpark.getName();
			getIRN_carpark(true, currentCarpark.getPark_id(),"destination");
			odContentAutoTV_d.setText(currentCarpark.getName());

		}
		else if(mapView.mode==0)
		{
			parkingInfoContainer.setVisibility(android.view.View.GONE);
			dataEnquiryContainer.setVisibility(android.view.View.GONE);
			dataEnquiryOnOff = false;
			

			carparkDetailContainer.setVisibility(View.GONE);
			carparkDetailOnOff=false;
			
			mapView.routeSearchBottomMode = 8;
			
			searchLocText = currentCarpark.getName();
			if(mode==0)
			{
				getIRN_carpark(true, currentCarpark.getPark_id(),"origin");
				odContentAutoTV_o.setText(currentCarpark.getName());
				mapView.oPark_id = currentCarpark.getPark_id();
			}
			else if(mode==1)
			{
				getIRN_carpark(true, currentCarpark.getPark_id(),"destination");
				odContentAutoTV_d.setText(currentCarpark.getName());
				mapView.dPark_id = currentCarpark.getPark_id();
			}
		}
	}

	public void openPopupWebview(String url) {
		Common.writeConsole(TAG, url);
		myPopupWebView.clearView();
		myPopupWebView.getSettings().setJavaScriptEnabled(true);
		myPopupWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
			}
		});
		myPopupWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					startActivity(intent);
				} else if (url.startsWith("http:") || url.startsWith("https:")) {
					view.loadUrl(url);
				}
                if (url.startsWith("mailto:")) {
                    String mailTo = url.substring(url.indexOf(":") + 1);
                    final Intent email = new Intent(android.content.Intent.ACTION_SENDTO,
                            Uri.fromParts("mailto", mailTo, null));

                    startActivity(Intent.createChooser(email, "Send email..."));
                }

				return true;
			}
		});
		myPopupWebView.getSettings().setLoadWithOverviewMode(true);
		myPopupWebView.getSettings().setUseWideViewPort(true);
		myPopupWebView.getSettings().setBuiltInZoomControls(true);
		myPopupWebView.getSettings().setSupportZoom(true);
		myPopupWebView.loadUrl(url);
		myPopupWebViewContainer.setVisibility(View.VISIBLE);
		myPopupWebViewOpened = true;
	}

	public void routeInfoContentLeftBnAction() {
		int tmpCurrentTurningPoint = currentTurningPoint;

		// step back to the previous turning point with mode 0
		tmpCurrentTurningPoint--;
		while (tmpCurrentTurningPoint >= 0 && mapView.mapTurningPoints[tmpCurrentTurningPoint].getMode() != 0) {
			tmpCurrentTurningPoint--;
		}
		if (tmpCurrentTurningPoint < 0) {
			tmpCurrentTurningPoint = 0;
		}
		currentTurningPoint = tmpCurrentTurningPoint;

		setRouteInfoValue(false);
	}

	public void routeInfoContainerOnOffBtnAction() {
		int tmpCurrentTurningPoint = currentTurningPoint;

		// step forward to the next turning point with mode 0
		tmpCurrentTurningPoint++;
		while (tmpCurrentTurningPoint < mapView.mapTurningPoints.length
				&& mapView.mapTurningPoints[tmpCurrentTurningPoint].getMode() != 0) {
			tmpCurrentTurningPoint++;
		}
		if (tmpCurrentTurningPoint > mapView.mapTurningPoints.length - 1) {
			tmpCurrentTurningPoint = mapView.mapTurningPoints.length - 1;
		}
		currentTurningPoint = tmpCurrentTurningPoint;

		setRouteInfoValue(false);
	}

	public void setFromHereBtn(boolean mode) {// mode=true : enable 'from here' btn; mode=false : disable 'from here' btn
		if (mode) {
			carparkDetail_fromhereContainer.setClickable(true);
			carparkDetail_fromhereContainer.setEnabled(true);

			carparkDetail_fromhereImg.setImageAlpha(255);
			carparkDetail_fromhereTv.setTextColor(Color.rgb(0, 0, 0));

			Drawable d = getResources().getDrawable(R.drawable.rounded_grey_dim_btn);
			d.setAlpha(255);

			carparkDetail_fromhereContainer.setBackgroundDrawable(d);
		} else {
			carparkDetail_fromhereContainer.setClickable(false);
			carparkDetail_fromhereContainer.setEnabled(false);

			carparkDetail_fromhereImg.setImageAlpha(100);
			carparkDetail_fromhereTv.setTextColor(Color.rgb(186, 186, 186));

			Drawable d = getResources().getDrawable(R.drawable.rounded_grey_dim_btn);
			d.setAlpha(60);

			carparkDetail_fromhereContainer.setBackgroundDrawable(d);
		}

		carparkDetail_fromhereContainer.setPadding((int) (Main.screenAdjust * 10), (int) (Main.screenAdjust * 10),
				(int) (Main.screenAdjust * 10), (int) (Main.screenAdjust * 10));

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) carparkDetail_fromhereContainer.getLayoutParams();
		params.setMargins((int) (Main.screenAdjust * 10), (int) (Main.screenAdjust * 10),
				(int) (Main.screenAdjust * 10), (int) (Main.screenAdjust * 10));
		carparkDetail_fromhereContainer.setLayoutParams(params);
	}

	public void setToHereBtn(boolean mode) {
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void behindMenuOnOff(boolean onOff) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {

			if (!onOff) {
				Common.disableEnableControls(false, behindLayerContainer);

				settingContainer.setEnabled(false);

				headerContentCctv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				headerContentCctv.setEnabled(false);
				headerContentCctv.setClickable(false);

				behindMenuCctvTv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				behindMenuCctvTv.setEnabled(false);
				behindMenuCctvTv.setClickable(false);

				if (headerContentList.getCount() > 0) {
					RouteTextListAdapter2 routeTextListAdapter2 = (RouteTextListAdapter2) headerContentList.getAdapter();
					routeTextListAdapter2.notifyDataSetChanged();
				}
			} else {
				Common.disableEnableControls(true, behindLayerContainer);
				settingContainer.setEnabled(true);

				behindMenuSaveRouteImg.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				behindMenuRouteListImg.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				behindMenuTrafficNewsImg.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				behindMenuCctvImg.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

				behindMenuSaveRouteTv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				behindMenuRouteListTv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				behindMenuTrafficNewsTv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

				behindMenuCctvContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				behindMenuCctvTv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				behindMenuCctvBtn.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

				behindMenuShortestTimeTv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				behindMenuShortestPathTv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				behindMenuLowestTollTv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			}
		}
	}

	public void dataEnquiryKeywordListViewOnClickAction(int mPosition) {

		hideSIP(dataEnquiryKeywordEt);

		if (dataEnquiryKeywordMode == 2) {

			currentCarpark = new Carpark(Double.parseDouble(dataEnquiryKeywordResult[mPosition][0])
					+ Common.adjlon(), Double.parseDouble(dataEnquiryKeywordResult[mPosition][1])
					+ Common.adjlat(), dataEnquiryKeywordResult[mPosition][2],
					dataEnquiryKeywordResult[mPosition][3], dataEnquiryKeywordResult[mPosition][4],
					dataEnquiryKeywordResult[mPosition][5], dataEnquiryKeywordResult[mPosition][6],
					Integer.parseInt(dataEnquiryKeywordResult[mPosition][7]),
					dataEnquiryKeywordResult[mPosition][8], 0, dataEnquiryKeywordResult[mPosition][10],
					dataEnquiryKeywordResult[mPosition][11], dataEnquiryKeywordResult[mPosition][12],
					dataEnquiryKeywordResult[mPosition][13], dataEnquiryKeywordResult[mPosition][14],
					Color.parseColor(dataEnquiryKeywordResult[mPosition][15]),
					dataEnquiryKeywordResult[mPosition][16], dataEnquiryKeywordResult[mPosition][17],
					Integer.parseInt(dataEnquiryKeywordResult[mPosition][18]),
					dataEnquiryKeywordResult[mPosition][19]);

			Common.recordAction(this, "rksearch_carpark", "", "", "", "", "");
			getCarparkDetail(dataEnquiryKeywordResult[mPosition][8], true, false, true);
		}

		else if (dataEnquiryKeywordMode == 0 || dataEnquiryKeywordMode == 1) {
			if (dataEnquiryKeywordMode == 0) {
				Common.recordAction(this, "rksearch_o", "", "", "", "", "");

				lastKeywordClickTime_o = System.currentTimeMillis();
				lastKeywordText_o = dataEnquiryKeywordResult[mPosition][2];

				mapView.oPark_id = dataEnquiryKeywordResult[mPosition][8];
			} else if (dataEnquiryKeywordMode == 1) {
				Common.recordAction(this, "rksearch_d", "", "", "", "", "");

				lastKeywordClickTime_d = System.currentTimeMillis();
				lastKeywordText_d = dataEnquiryKeywordResult[mPosition][2];

				mapView.dPark_id = dataEnquiryKeywordResult[mPosition][8];
			}

			searchLocText = dataEnquiryKeywordResult[mPosition][2];
			mapView.currentlat = Double.parseDouble(dataEnquiryKeywordResult[mPosition][1]) + Common.adjlat();
			mapView.currentlon = Double.parseDouble(dataEnquiryKeywordResult[mPosition][0]) + Common.adjlon();

			dataEnquiryOnOff = false;
			dataEnquiryContainer.setVisibility(View.GONE);
			odContainer.setVisibility(View.GONE);

			handler.postDelayed(new Runnable() {
				public void run() {
					mapView.routeSearchBottomMode = 7;
					bottomConfirm_confirm(false);
				}
			}, 100);
		}
	}

	public void updateCarparkList(int order, int sortOrder) {
		dataEnquiryListCurrentSort = order;
		dataEnquiryListSortOrder = sortOrder;

		dataEnquiryCarparkListAdapter = new DataEnquiryCarparkListAdapter(MyMapActivity.this, Main.db.getCarparkListData(
				Main.databaseHelper, order), true, false, 0);

		dataEnquiryListListView.setAdapter(dataEnquiryCarparkListAdapter);

		dataEnquiryListListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int mPosition, long id) {
				if (dataEnquiryCarparkListAdapter.carparks[mPosition].getCarpark_type().equals("0")
						|| dataEnquiryCarparkListAdapter.carparks[mPosition].getCarpark_type().equals("2")) {
					currentCarpark = dataEnquiryCarparkListAdapter.carparks[mPosition];
					getCarparkDetail(currentCarpark.getPark_id(), true, true, true);
				}
			}
		});

		if (order == 0) {
			dataEnquiryListSortingTypeImg.setVisibility(View.VISIBLE);
			dataEnquiryListSortingAddressImg.setVisibility(View.GONE);
			dataEnquiryListSortingDistImg.setVisibility(View.GONE);

			if (sortOrder == 0) {
				dataEnquiryListSortingTypeImg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.uptrangle));
			} else {
				dataEnquiryListSortingTypeImg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.downtrangle));
			}

		} else if (order == 1) {
			dataEnquiryListSortingTypeImg.setVisibility(View.GONE);
			dataEnquiryListSortingAddressImg.setVisibility(View.VISIBLE);
			dataEnquiryListSortingDistImg.setVisibility(View.GONE);

			if (sortOrder == 0) {
				dataEnquiryListSortingAddressImg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.uptrangle));
			} else {
				dataEnquiryListSortingAddressImg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.downtrangle));
			}
		}

		else if (order == 2) {
			dataEnquiryListSortingTypeImg.setVisibility(View.GONE);
			dataEnquiryListSortingAddressImg.setVisibility(View.GONE);
			dataEnquiryListSortingDistImg.setVisibility(View.VISIBLE);

			if (sortOrder == 0) {
				dataEnquiryListSortingDistImg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.uptrangle));
			} else {
				dataEnquiryListSortingDistImg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.downtrangle));
			}
		}
	}

	public void updateRoadworkList(int order, int sortOrder) {
		dataEnquiryListCurrentSort = order;
		dataEnquiryListSortOrder = sortOrder;

		boolean showDist = false;
		if (roadworkDistrictList != null && roadworkDistrictList.length > 0 && roadworkDistrictList[0].getDist() > 0) {
			showDist = true;
		}

		dataEnquiryRoadworktAdapter = new DataEnquiryRoadworkListAdapter(MyMapActivity.this, roadworkDistrictList,
				showDist, false);

		dataEnquiryListListView.setAdapter(dataEnquiryRoadworktAdapter);

		dataEnquiryListListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int mPosition, long id) {
				currentRoadwork = roadworkDistrictList[mPosition];
				getRoadworkDetail(roadworkDistrictList[mPosition].getRoadwork_id());
			}
		});

		if (order == 0) {
			dataEnquiryListRoadworkSortingLocationImg.setVisibility(View.VISIBLE);
			dataEnquiryListRoadworkSortingBoundImg.setVisibility(View.GONE);
			dataEnquiryListRoadworkSortingDistImg.setVisibility(View.GONE);
			dataEnquiryListRoadworkSortingTypeImg.setVisibility(View.GONE);

			if (sortOrder == 0) {
				dataEnquiryListRoadworkSortingLocationImg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.uptrangle));
			} else {
				dataEnquiryListRoadworkSortingLocationImg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.downtrangle));
			}

		} else if (order == 1) {
			dataEnquiryListRoadworkSortingLocationImg.setVisibility(View.GONE);
			dataEnquiryListRoadworkSortingBoundImg.setVisibility(View.VISIBLE);
			dataEnquiryListRoadworkSortingDistImg.setVisibility(View.GONE);
			dataEnquiryListRoadworkSortingTypeImg.setVisibility(View.GONE);

			if (sortOrder == 0) {
				dataEnquiryListRoadworkSortingBoundImg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.uptrangle));
			} else {
				dataEnquiryListRoadworkSortingBoundImg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.downtrangle));
			}
		}

		else if (order == 2) {
			dataEnquiryListRoadworkSortingLocationImg.setVisibility(View.GONE);
			dataEnquiryListRoadworkSortingBoundImg.setVisibility(View.GONE);
			dataEnquiryListRoadworkSortingDistImg.setVisibility(View.VISIBLE);
			dataEnquiryListRoadworkSortingTypeImg.setVisibility(View.GONE);

			if (sortOrder == 0) {
				dataEnquiryListRoadworkSortingDistImg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.uptrangle));
			} else {
				dataEnquiryListRoadworkSortingDistImg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.downtrangle));
			}
		}

		else if (order == 3) {
			dataEnquiryListRoadworkSortingLocationImg.setVisibility(View.GONE);
			dataEnquiryListRoadworkSortingBoundImg.setVisibility(View.GONE);
			dataEnquiryListRoadworkSortingDistImg.setVisibility(View.GONE);
			dataEnquiryListRoadworkSortingTypeImg.setVisibility(View.VISIBLE);

			if (sortOrder == 0) {
				dataEnquiryListRoadworkSortingTypeImg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.uptrangle));
			} else {
				dataEnquiryListRoadworkSortingTypeImg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.downtrangle));
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void frontLayerOnOff(boolean onOff) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {

			if (!onOff) {
				Common.disableEnableControls(false, frontLayerContainer);

			} else {
				Common.disableEnableControls(true, frontLayerContainer);
				trafficDataWebcast.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				trafficDataWebcast.setEnabled(false);
			}
		}
	}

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
				Main.fontSizeScale * 16);
		
		if(Main.isAccessEnabled){
			trafficDataWebcast.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			trafficDataWebcast.setEnabled(false);
		}
		
		trafficDataNews.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				Main.fontSizeScale * 16);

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
				20 * Main.fontSizeScale);

		bottomSearchLeftMenu_bookmark_tv.setTextSize(
				TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);

		bottomSearchLeftMenu_gps_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				20 * Main.fontSizeScale);

		bottomSearchLeftMenu_poi_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				20 * Main.fontSizeScale);

		bottomConfirmMenu_confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				16 * Main.fontSizeScale);

		bottomConfirmMenu_cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				16 * Main.fontSizeScale);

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
		mymapview_legend_offStreetParkTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * Main.fontSizeScale);
		mymapview_legend_offStreetParkTv_in.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * Main.fontSizeScale);
		mymapview_legend_offStreetParkTv_out.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * Main.fontSizeScale);
		mymapview_legend_offStreetParkTv_inout.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * Main.fontSizeScale);
		mymapview_legend_petolTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * Main.fontSizeScale);
		mymapview_legend_lpgTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * Main.fontSizeScale);
		mymapview_legend_journeyTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * Main.fontSizeScale);
		mymapview_legend_smpTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * Main.fontSizeScale);
		mymapview_legend_pnrTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * Main.fontSizeScale);
		mymapview_legend_cctvTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * Main.fontSizeScale);
		mymapview_legend_route_numTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * Main.fontSizeScale);
		mymapview_legend_no_stopingTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * Main.fontSizeScale);
		mymapview_legend_nsr_timezone_1Tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * Main.fontSizeScale);
		mymapview_legend_nsr_timezone_2Tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * Main.fontSizeScale);
		mymapview_legend_nsr_timezone_3Tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * Main.fontSizeScale);
		mymapview_legend_nsr_timezone_4Tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * Main.fontSizeScale);
		mymapview_legend_nsr_timezone_5Tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * Main.fontSizeScale);
		
		mapLayerJourneyTimeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
		mapLayerOffStreetParkButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
		mapLayerStreetParkButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
		mapLayerSpeedMapButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
		mapLayerCctvButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
		mapLayerOilButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
		mapLayerLpgButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
		mapLayerPedButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
		mapLayerNsrButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
		mapLayerPnrButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
		mapLayerSmpButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
		mapLayerRoadworkButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
		
		mapLayerTrafficInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
		mapLayerRoadInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
		
		mapLayerConfirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
		mapLayerAbortButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);

		headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * Main.fontSizeScale);
		
		popUpListTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24 * Main.fontSizeScale);
		
		popUpListFilterTextBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * Main.fontSizeScale);
		
		popUpListNoResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * Main.fontSizeScale);
		
		headerContentTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22 * Main.fontSizeScale);
		
		numTurningPoint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
		
		headerContentSummaryDist.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * Main.fontSizeScale);

		markerDetailJourneyChtTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * Main.fontSizeScale);
		markerDetailJourneyEhtTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * Main.fontSizeScale);
		markerDetailJourneyWhtTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * Main.fontSizeScale);
		
		markerAddBookmarkConfirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * Main.fontSizeScale);
		markerAddBookmarkBackBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * Main.fontSizeScale);
		
		AddBookmarkTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);

		
		routeInfoSummaryDist.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * Main.fontSizeScale);
		
		routeInfoContentFromTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * Main.fontSizeScale);
		
		routeInfoContentDirTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * Main.fontSizeScale);
		
		routeInfoContentDistTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * Main.fontSizeScale);
		
		routeInfoContentToTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * Main.fontSizeScale);
		
		routeInfoContentToExtraTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * Main.fontSizeScale);
		
		routeInfoContentFromHighwayTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10 * Main.fontSizeScale);
		
		routeInfoContentToHighwayTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10 * Main.fontSizeScale);
		
		routeInfoContentDist1Tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * Main.fontSizeScale);
		
		behindMenuTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22 * Main.fontSizeScale);
		
		behindMenuSaveRouteTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * Main.fontSizeScale);
		
		behindMenuRouteListTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * Main.fontSizeScale);
		
		behindMenuTrafficNewsTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * Main.fontSizeScale);
		
		behindMenuCctvTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * Main.fontSizeScale);
		
		behindMenuSelectAltTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22 * Main.fontSizeScale);
		
		behindMenuShortestTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * Main.fontSizeScale);

		behindMenuShortestPathTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * Main.fontSizeScale);
		
		behindMenuLowestTollTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * Main.fontSizeScale);		

		behindMenuTun_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * Main.fontSizeScale);		
		
		markerOnstreetParkTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * Main.fontSizeScale);
		
		markerDetailOTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * Main.fontSizeScale);
		
		markerDetailDTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * Main.fontSizeScale);
		
		markerDetailClearTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * Main.fontSizeScale);
		
		markerDetailIncludeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * Main.fontSizeScale);
		
		markerDetailAvoidTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * Main.fontSizeScale);
		
		markerDetailBookmarkTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * Main.fontSizeScale);
		
		markerStreetviewTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * Main.fontSizeScale);
		
		markerSwapContainerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
		
		markerCctvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
		
		markerCctvBookmarkTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
		
		markerPnrDetailTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28 * Main.fontSizeScale);
		
		markerPnrDetailSpaceTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * Main.fontSizeScale);
		
		markerPnrDetailSpace.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * Main.fontSizeScale);
		
		markerPnrDetailFeeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * Main.fontSizeScale);
		
		markerPnrDetailFee.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * Main.fontSizeScale);

		markerPnrEffective.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * Main.fontSizeScale);

		markerPnrDisclaimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * Main.fontSizeScale);
		
		markerPnrOTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * Main.fontSizeScale);
		
		markerPnrDTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * Main.fontSizeScale);
		
		markerPnrDiversionTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * Main.fontSizeScale);
		
		markerPnrInterchangeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * Main.fontSizeScale);
		
		markerPnrBookmarkTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * Main.fontSizeScale);
		
		markerPnrStreetviewTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * Main.fontSizeScale);		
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
				16 * Main.fontSizeScale);

		odSearchBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				16 * Main.fontSizeScale);

		odSwapBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				16 * Main.fontSizeScale);

		LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(
				(int) (80 * Main.screenAdjust * Main.fontSizeScale),
				(int) (40 * Main.screenAdjust * Main.fontSizeScale));
		odResetBtn.setLayoutParams(linLayoutParam);
		odSearchBtn.setLayoutParams(linLayoutParam);
		odSwapBtn.setLayoutParams(linLayoutParam);
	}

	public void sordCarparkList(int order) {
		final int tmpOrder = order;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				double tmpLon = 0, tmpLat = 0;
				if (mapView.mode == 21) {
					if (mapView.gpslon != -1) {
						tmpLon = mapView.gpslon - Common.adjlon();
					}
					if (mapView.gpslat != -1) {
						tmpLat = mapView.gpslat - Common.adjlat();
					}
					getCarparkList(districtStr, tmpOrder, dataEnquiryListSortOrder, tmpLon, tmpLat);
				} else if (mapView.mode == 1) {
					getNearByCarparkList(mapView.dLon - Common.adjlon(), mapView.dLat - Common.adjlat(), tmpOrder, routeResultCarparkListRadius, true, "2", dataEnquiryListSortOrder, "Y");
				}
			}
		}, 300);
	}

	
	public void sortRoadworkList(int order) {
		final int tmpOrder = order;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				double tmpLon = 0, tmpLat = 0;
				if (mapView.gpslon != -1) {
					tmpLon = mapView.gpslon - Common.adjlon();
				}
				if (mapView.gpslat != -1) {
					tmpLat = mapView.gpslat - Common.adjlat();
				}
				getRoadworkList(districtStr, tmpOrder, dataEnquiryListSortOrder, tmpLon, tmpLat);
			}
		}, 300);
	}

	// a list heading tapped again reverses its order, another heading sorts ascending
	int sortBy(int order) {
		dataEnquiryListSortOrder = order == dataEnquiryListCurrentSort ? 1 - dataEnquiryListSortOrder : 0;
		return order;
	}

	
	
	public void refreshCarparkMultiBookmark() {
		String multi_id = "";
		Carpark[] carparks = Main.db.getCarparkBookmarks(Main.databaseHelper);
		if (carparks != null) {
			for (int i = 0; i < carparks.length; i++) {
				multi_id += carparks[i].getPark_id() + ",";
			}
			getCarparkDetailMulti(multi_id);
		}
	}

	
	public void updateTitleBar_p2p() {
		setTitleBarUI(getString(R.string.menu_1), 0, View.INVISIBLE, View.GONE, View.GONE, View.GONE);
	}

	public void updateTitleBar_p2p_bookmark() {
		setTitleBarUI(getString(R.string.mymapview_bookmark), 0, View.GONE, View.INVISIBLE, View.GONE, View.GONE);
	}

	public void updateTitleBar_p2p_category() {
		setTitleBarUI(getString(R.string.mymapview_poi), 0, View.GONE, View.INVISIBLE, View.GONE, View.GONE);
	}

	public void updateTitleBar_p2p_result(String title) {
		setTitleBarUI(title, 0, View.VISIBLE, View.GONE, View.GONE, View.GONE);
		
		View.OnClickListener saveRoute = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				openRouteSetting();
				// slide out overlay
				headerOverlayOnOff(false);
				// focus to field
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						settingStoreRouteTitle.requestFocus();
						settingStoreRouteTitle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
					}
				}, 800);
			}
		};
		mapViewTitleBarBookmark.setOnClickListener(saveRoute);
		headerContentTitleBarBookmark.setOnClickListener(saveRoute);	// the route list's title bar
	}

	public void updateTitleBar_carpark_bookmark() {
		setTitleBarUI(getString(R.string.mymapview_bookmark), 0, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		
		mapViewTitleBarRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				refreshCarparkMultiBookmark();
			}
		});
	}

	public void updateTitleBar_parkinginfo() {
		setTitleBarUI(getString(R.string.parking_info), 0, View.INVISIBLE, View.GONE, View.GONE, View.GONE);
		
		lastClickedBottomMenuItem = -1;
	}

	public void updateTitleBar_parkinginfo_category() {
		setTitleBarUI(getString(R.string.mymapview_poi_carpark), 0, View.GONE, View.INVISIBLE, View.GONE, View.GONE);
	}

	public void updateTitleBar_parkingDetail(String carpark_name) {
		setTitleBarUI(carpark_name, 0, View.VISIBLE, View.GONE, View.INVISIBLE, View.VISIBLE);
		
		mapViewTitleBarRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getCarparkDetail(currentCarpark.getPark_id(), carparkDetail_currentShowDetailView, carparkDetail_currentRefreshList, true);
			}
		});
		
		mapViewTitleBarBookmark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
                if (setOdAnimationStarted) {
                    return;
                }

				markerDetailContainerAbs.setVisibility(View.VISIBLE);
				markerDetailContainer.setVisibility(View.VISIBLE);
				markerAddBookmarkContainer.setVisibility(View.VISIBLE);
				markerSwapContainer.setVisibility(View.GONE);
				markerOnstreetparkDetailContainer.setVisibility(View.GONE);
				markerCctvContainer.setVisibility(View.GONE);
				markerNsrContainer.setVisibility(View.GONE);
				markerPnrDetailContainer.setVisibility(View.GONE);
				markerSttDetailContainer.setVisibility(View.GONE);
				AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) markerDetailContainer.getLayoutParams();
				int popupX, popupY, markerDetailWidth;
				// compose marker detail pane
				if (Main.isPortrait) {
					markerDetailWidth = (int) (mapView.sx * 0.95);
				} else {
					markerDetailWidth = (int) (mapView.sx * 0.5);
				}
				popupX = mapView.sx / 2 - markerDetailWidth / 2;
				popupY = mapView.sy2 - markerDetailContainer.getMeasuredHeight() / 2 + (int)(8 * Main.screenAdjust);
				
				AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(markerDetailWidth, AbsoluteLayout.LayoutParams.WRAP_CONTENT, popupX, popupY);
				markerDetailContainer.setLayoutParams(lp);
				
				// post run again, wait android render page, then re-fix popup position
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						int popupX, popupY, markerDetailWidth;
						if (Main.isPortrait) {
							markerDetailWidth = (int) (mapView.sx * 0.95);
						} else {
							markerDetailWidth = (int) (mapView.sx * 0.5);
						}
						popupX = mapView.sx / 2 - markerDetailWidth / 2;
						popupY = mapView.sy2 - markerDetailContainer.getMeasuredHeight() / 2 + (int)(8 * Main.screenAdjust);
						if (popupY < 0) {
							popupY = 0;
						}
						
						AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) markerDetailContainer.getLayoutParams();
						AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(markerDetailWidth, AbsoluteLayout.LayoutParams.WRAP_CONTENT, popupX, popupY);
						markerDetailContainer.setLayoutParams(lp);
					}
				}, 800);
				
				markerDetailAddBookmarkOpened = true;
				// fill carpark name
				AddBookmarkEditText.setText(currentCarpark.getName());
				AddBookmarkEditText.requestFocus();
				
				// delay show keyboard
				AddBookmarkEditText.postDelayed(new Runnable() {
					public void run() {
						InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						keyboard.showSoftInput(AddBookmarkEditText, 0);
					}
				}, 300);
			}
		});
	}

	public void updateTitleBar_roadwork_category() {
		setTitleBarUI(getString(R.string.mymapview_poi_roadwork), 0, View.GONE, View.INVISIBLE, View.GONE, View.GONE);
	}

	public void updateTitleBar_roadworkinfo_detail(String title) {
		setTitleBarUI(title, 0, View.GONE, View.GONE, View.GONE, View.VISIBLE);
	}

	public void updateTitleBar_roadworkinfo() {
	    String title = getString(R.string.roadwork_info);
	    if (!Main.isPortrait) {
	        title = getString(R.string.roadwork_info_landscape);
	    }
	    setTitleBarUI(title, 0, View.GONE, View.INVISIBLE, View.GONE, View.GONE);
	}

	public void updateTitleBar_trafficinfo() {
        setTitleBarUI(getString(R.string.traffic_data), 0, View.INVISIBLE, View.GONE, View.GONE, View.GONE);
	}

	public void updateTitleBar_bookmark() {
		setTitleBarUI(getString(R.string.stored_route), 0, View.INVISIBLE, View.GONE, View.GONE, View.GONE);
	}

	
	
	public void setTitleBarUI(String title, int backBtnVisibility, int bookmarkBtnVisibility, int refreshBtnVisibility, int showLocPlaceholderBtnVisibility, int showLocBtnVisibility) {
		if (!title.equals("")) {
			mapViewTitleBarTv.setText(title);
			mapViewTitleBarTv_lastValue = title;
		}
		mapViewTitleBarBack.setVisibility(backBtnVisibility);
		mapViewTitleBarBookmark.setVisibility(bookmarkBtnVisibility);
		mapViewTitleBarRefresh.setVisibility(refreshBtnVisibility);
		mapViewTitleBarShowLocPlaceholder.setVisibility(showLocPlaceholderBtnVisibility);
		mapViewTitleBarShowLoc.setVisibility(showLocBtnVisibility);
	}

	public class DrssServiceReceiver extends BroadcastReceiver {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        Bundle bundle = intent.getExtras();	        
	        int action = bundle.getInt("action");
	        
	        switch (action) {
	            case 1 :
	            	Common.writeConsole(TAG, "mapMode = " + mapMode);
            		
                    mapView.gpsprovider = bundle.getString("gpsprovider");
                    mapView.gpsSpeed = bundle.getDouble("gpsSpeed");
                    mapView.gpsAccuracy = bundle.getFloat("gpsAccuracy");
                    headerRouteInfoSpeed.setText((int)bundle.getDouble("gpsSpeed") + getString(R.string.general_km));
                    if (mapView.gpsprovider == null || !mapView.gpsprovider.equals("gps")) {
                    	headerRouteInfoSpeed.setTextColor(Color.RED);
                    } else {
                    	headerRouteInfoSpeed.setTextColor(Color.WHITE);
                    }
                    headerRouteInfoSpeed.setShadowLayer((float)3.0, 0, 0, Color.BLACK);
                    
                    
                    if (mapMode.equals("parkingInfo") || mapMode.equals("roadworkInfo")) {
		                if (mapView.gpsMode == 3) {
		                	// direct jump to my Loc
		                	mapView.setGPSLoc(bundle.getDouble("gpslat"), bundle.getDouble("gpslon"), bundle.getFloat("gpsAccuracy"));
		                	mapView.gpsMode = 4;
		                	// start getting data with new gps lat/lon
		                	if (mapMode.equals("parkingInfo")) {
		                		getCarpark(bundle.getDouble("gpslat"), bundle.getDouble("gpslon"));
		                	} else if (mapMode.equals("roadworkInfo")) {
		                		getRoadwork(true);
		                	}
		                } else {
		                	mapView.gpslon = bundle.getDouble("gpslon") + Common.adjlon();
		                	mapView.gpslat = bundle.getDouble("gpslat") + Common.adjlat();
		                }
                    } else {
                    	mapView.setGPSLoc(bundle.getDouble("gpslat"), bundle.getDouble("gpslon"), bundle.getFloat("gpsAccuracy"));
                    }
                		if (mapMode.equals("trafficData")) {
                			// center map to GPS Loc
                			mapView.setMapCenter(bundle.getDouble("gpslat") + Common.adjlat(), bundle.getDouble("gpslon") + Common.adjlon());
                		}
                    if (mapView.routeSearchBottomMode == 4) {
                        handler.postDelayed(new Runnable() {
                			@Override
                			public void run() {
                				// direct start
                				bottomConfirm_confirm(true);
                	        }
                		}, 1000);
                    }
                    
                    if (!mapMode.equals("parkingInfo")) {
                    	reloadMapLayerMarkers();
                    }
	                break;
	                
	            case 2 :
	            	Common.showToast(getApplicationContext(), getString(R.string.general_gps_hardware_disabled), Toast.LENGTH_LONG);
	                break;
	                        
	            case 3 :
				TextView tv = new TextView(MyMapActivity.this);  
				tv.setText(getString(R.string.general_gps_no_source));
		 			 
	            tv.setTextSize(Main.fontSizeScale * 18.0F);
	            tv.setTextColor(Color.WHITE);
	            tv.setPadding((int) (Main.screenAdjust * 10), (int) (Main.screenAdjust * 10), (int) (Main.screenAdjust * 10), (int) (Main.screenAdjust * 10));
	            
	            AlertDialog.Builder alertbox = new AlertDialog.Builder(MyMapActivity.this);
	            alertbox.setCustomTitle(tv);
	            alertbox.setPositiveButton(getString(R.string.general_no), new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface arg0, int arg1) {
	                }
	            });                          
	            
	            alertbox.setNegativeButton(getString(R.string.general_yes), new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface arg0, int arg1) {
	                	
	                	openLocationSetting = true;
	                	Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    					startActivity(settingsIntent);
	                		 
	                }
	            });                          
	                              
	            alertbox.show();
    	        break;
    	        
    	        
    	    case 4 :
    	    	checkStatusAction_clearMapCache();
    		    break;
    		    
    		default:
    		    break;
	        }
	    }
	}
}
