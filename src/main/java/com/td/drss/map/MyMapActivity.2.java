package com.td.drss.map;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.AutoCompleteTextView;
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
import com.td.drss.HttpAsync;
import com.td.drss.ShowDialog;
import com.td.drss.dao.Roadwork;
import com.td.drss.dao.TrafficNewsContent;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MyMapActivity extends Activity {
    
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
    public int routeInfoBottomMenuSelected = 1;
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
    public int dataEnquiryListSortOrder = 0;
    public int dataEnquiryListCurrentSort = 0;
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
    public  int shortestMode = 0;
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

    final int KEYWORK_SEARCH;
    final int ROUTE_TEXT;
    final int ROUTE_LINE;
    final int GET_ON_STREET_PARK;
    final int ROUTE_LINE_INFO;
    final int JOURNEY_TIME_LOCATION;
    final int JOURNEY_TIME_DATA;
    final int ROUTE_STTA;
    final int KEYWORK_SEARCH_AUTO;
    final int GET_POI;
    final int GET_SPEED_MAP;
    final int GET_CCTV;
    final int GET_CCTV_PIC;
    final int GET_OIL;
    final int GET_PED_ZONE;
    final int GET_LPG;
    final int GET_NSR;
    final int GET_IRN;
    final int GET_CCTV_PIC_LIST;
    final int GET_SMP;
    final int GET_PNR;
    final int GET_AD_PIC;
    final int GET_AD;
    final int GET_OFF_STREET_PARK;
    final int GET_ON_STREET_PARK_POLYGON;
    final int GET_CARPARKLIST;
    final int GET_CARPARK;
    final int GET_CARPARK_DETAIL;
    final int GET_NEARBY_CARPARKLIST;
    final int GET_IRN_CARPARK;
    final int GET_ROUTE_EXTRA_DATA;
    final int GET_CARPARK_DETAIL_MULTI;
    final int GET_ROADWORK;
    final int GET_ROADWORKLIST;
    final int GET_TEST;
    final int LOAD_URL;

    public ImageButton poiRegionBackBtn;

    public String selectedRegionStr;
    public int selectedRegionIndex;

    String etransportVersion;

    public boolean roadworkOpened;
    public boolean deletingFolder;
    long lastCheckUpdateTime;
    Handler checkUpdateHandler;
    private Runnable checkUpdateRunnable;

    public HttpAsync getRouteLineInfoAsyncTask;

    public HttpAsync getRouteLineAsyncTask;
    public HttpAsync getRouteExtraAsyncTask;
    public HttpAsync recordActionAsyncTask;
    public HttpAsync getRouteTextListAsyncTask;

    public HttpAsync getKeywordSearchAsyncTask;
    public HttpAsync getKeywordSearchAutoAsyncTask;

    public HttpAsync getGetOnStreetParkAsyncTask;
    public HttpAsync getGetOnStreetParkPolygonAsyncTask;
    public HttpAsync getGetCarparkAsyncTask;
    public HttpAsync getGetNearbyCarparkAsyncTask;

    public HttpAsync getGetCarparkDetailAsyncTask;
    public HttpAsync getGetCarparkDetailMultiAsyncTask;
    public HttpAsync getJourneyTimeLocationAsyncTask;
    public HttpAsync getJourneyTimeDataAsyncTask;
    public HttpAsync getRouteSttaAsyncTask;
    public HttpAsync getPOIAsyncTask;
    public HttpAsync getCarParkListAsyncTask;
    public HttpAsync getRoadworkListAsyncTask;

    public HttpAsync getSpeedMapAsyncTask;
    public HttpAsync getCctvAsyncTask;
    public HttpAsync getCctvPicAsyncTask;

    public long lastRoadworkTime;
    int roadworkTimeInterval;
    public HttpAsync getRoadworkAsyncTask;

    public HttpAsync getOilAsyncTask;
    public HttpAsync getLpgAsyncTask;
    public HttpAsync getSmpAsyncTask;
    public HttpAsync getPedZoneAsyncTask;
    public HttpAsync getPnrAsyncTask;

    public HttpAsync stressAsyncTask;
    public HttpAsync loadUrlsyncTask;

    public HttpAsync getNsrAsyncTask;
    public HttpAsync getIRNAsyncTask;
    public HttpAsync getIRN_caparkAsyncTask;

    public HttpAsync getGetAdAsyncTask;
    public HttpAsync getAdPicAsyncTask;


    public TextView nsrNoStoppingTv;
    public TextView nsrTimezoneTv;
    public TextView nsrEffectiveTv;
    public TextView nsrVehicleTv;
    public TextView nsrRemarksTv;

    boolean destroying;

    public boolean haveCompass;
    public double compassDirection;

    private SensorEventListener mySensorEventListener;

    boolean setOdAnimationStarted;
    public boolean isSearching;
    public String searchLocText;
    double counter;
    public int currentTurningPoint;

    public ImageButton routeInfoContentTitleBarBookmark;

}
