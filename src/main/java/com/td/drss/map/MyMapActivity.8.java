package com.td.drss.map;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.td.drss.Common;
import com.td.drss.HttpAsync;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.dao.Carpark;
import com.td.drss.dao.Cctv;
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
import com.td.drss.listadapter.PoiListAdapter;
import com.td.drss.listadapter.RouteSttaListAdpter;
import com.td.drss.listadapter.RouteTextListAdapter;
import com.td.drss.listadapter.RouteTextListAdapter2;
import com.td.drss.ui.AdActivity;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MyMapActivity extends Activity {

	static final String TAG = MyMapActivity.class.getSimpleName();

	public MyMapView mapView;

	public LinearLayout headerContentContainer;
	public ListView headerContentList;
	public ListView headerContentListCctv;
	public LinearLayout headerContentNoResult;
	public TextView headerText;
	public TextView headerContentTitle;
	public TextView headerContentTitleBarTv;
	public ImageButton headerContentTitleBarBookmark;
		
	public ListView headerContentListStta;

	public TextView headerContentSummaryDist;
	
	/*** Main layout ***/
	public LinearLayout mapViewTitleBar;
	public TextView mapViewTitleBarTv;

	public LinearLayout leftMenuResultContainer;
	public LinearLayout leftMenuSearchContainer;
	
	/*** Bottom search layout ***/
	public ImageButton bottomSearchMenu_GpsIv;
	public ImageButton bottomSearchMenu_BookmarkIv;
	public ImageButton bottomSearchMenu_PoiIv;
	public ImageButton bottomSearchMenu_ManualIv;
	
	/*** OD layout ***/
	public LinearLayout odContainer;
	public LinearLayout odBtnContainer;

	public ImageButton odContentAutoTV_o_bookmark;
	public AutoCompleteTextView odContentAutoTV_o;
	public ImageView odContentAutoTV_o_tri;
	
	public ProgressBar odContentAutoTV_d_progressBar;
	public LinearLayout odContentAutoTV_d_container;
	public LinearLayout odContentAutoTV_d_overlay;
	public AutoCompleteTextView odContentAutoTV_d;
	public ImageButton odContentAutoTV_d_bookmark;
	public ImageView odContentAutoTV_d_tri;
	
	/*** Pop up list layout ***/
	LinearLayout mapviewContainerDummy;
	
	/*** Carpark Detail ***/
	public Carpark currentCarpark;
	
	/*** Data Enquiry layout ***/
	public ListView dataEnquiryKeywordListView;
	public TextView dataEnquiryKeywordListViewNoResult;
	
	public TextToSpeech myTTS;
	
	public LinearLayout noAniMenuView;

	public ImageView bottomSearchLeftMenu_poi_iv;
	public TextView bottomSearchLeftMenu_poi_tv;
	
	public Button bottomSearchLeftMenu_Manual_btn;
	public ImageView bottomSearchLeftMenu_Manual_iv;
	public TextView bottomSearchLeftMenu_Manual_tv;
	
	/*** OD others layout ***/
	public Button odSearchBtn;
	public Button odSwapBtn;

	public LinearLayout carparkDetailContainer;

	public TextView carparkDetail_vacancy_number;
	public TextView carparkDetail_vacancy_number_title;
	
	public TextView numTurningPoint;

	public ImageButton dataEnquiryTitleBarRefresh;
	
	public TextView dataEnquiryTitleBarTv;
	
	/*** Adapter ***/
	AutoCompleteAdapter autoCompleteSearchBoxadapter;
	AutoCompleteAdapter autoCompleteSearchBoxadapter_o;
	AutoCompleteAdapter autoCompleteSearchBoxadapter_d;

	public DataEnquiryCarparkListAdapter dataEnquiryCarparkListAdapter;
	
	public LinearLayout odContentAutoTV_o_overlay;
	public ProgressBar odContentAutoTV_o_progressBar;
	
	public Button behindMenuShortestTimeBtn;
	public Button behindMenuShortestPathBtn;
	public Button behindMenuLowestTollBtn;
	
	public ImageButton behindMenuTunwBtn;
	public ImageButton behindMenuTuncBtn;
	public ImageButton behindMenuTuneBtn;
	
	public TextView carparkDetailTitleBarTv;
	public LinearLayout carparkDetail_fromhereContainer;
	public LinearLayout carparkDetail_tohereContainer;
	
	public LinearLayout dataEnquiryListSortingContainer;
	public LinearLayout dataEnquiryListSortingDist;
	public TextView dataEnquiryListSortingDistTv;
	
	public LinearLayout dataEnquiryListRoadworkSortingContainer;
	public LinearLayout dataEnquiryListRoadworkSortingDist;
	
	public LinearLayout dataEnquiryKeywordContainer;
	
	/*** OD var ***/
	public String[] autoCompleteResult_o;
	public String[] autoCompleteResult_d;
	public String[][] autoCompleteFullResult_o;
	public String[][] autoCompleteFullResult_d;

	public String[] autoCompleteResult;

	/*** Data Enquiry var***/

	public AbsoluteLayout markerDetailContainerAbs;

	public ProgressBar dataEnquiryKeywordEtProgressBar;
	public String[][] dataEnquiryKeywordResult;

	public String[][] districtList;
	
	/*** Marker Detail ***/
	public LinearLayout markerOnstreetparkDetailContainer;
	public TextView markerOnstreetparkDetailTitle;
	public WebView markerOnstreetparkDetailWebview;
	public WebView markerPnrDetailWebview;
	public ImageView markerCctvImage;
	public ArrayList<String> missingCctvImageList;
	public ArrayList<String> missingCctvImageDownloadingList;
	public LinearLayout dataEnquiryContainer;
	
	public LinearLayout dataEnquiryListContainer;
	public TextView dataEnquiryListTitle;
	public ListView dataEnquiryListListView;
	public TextView dataEnquiryListListViewNoResult;
	
	public LinearLayout carparkDetailVacancyContainer;
	
	public LinearLayout carparkDetailLastupdateContainer;
	public TextView carparkDetailLastupdate_time;


	/**
	 * Called after an HTTP request is completed. When the server is busy or timed out,
	 * the request is retried once on the other server.
	 */
	public void updateFromAsync(String result, String filePath, int action, Object obj, String method, boolean showErrorMsg, String params, String class_name, RequestData requestData){
		
		if(!destroying){
		if(result!=null && result.startsWith(":(")){
			showDialog.closeProgressDialog();
		}else if(result.indexOf("ERROR:Timeout") == -1 && result.indexOf("ERROR:Server Busy") == -1){
			if(action == 0){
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
				
			} else if (action == 4) {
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
				
			} else if (action == 1) {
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
			} else if (action == 2) {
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

			} else if (action == 26) {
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
				
			} else if (action == 28) {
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
					String carparkResultStr = result;
									
					String[] tmpResult = carparkResultStr.split("\\|\\*\\|", -1);		
					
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

			} else if (action == 27) {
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
			} else if (action == 31) {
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
				} else if (action == 3) {
				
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

			} else if (action == 24) {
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

			} else if (action == 5) {
				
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

			} else if (action == 6) {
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
			} else if (action == 7) {
				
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

			} else if (action == 8) {
				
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
				
			} else if (action == 9) {
				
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
					
			} else if (action == 25) {
				if (result.equals("")) {
					showDialog.closeProgressDialog();
					Common.showToast(getApplicationContext(), getString(R.string.general_connection_error), Toast.LENGTH_SHORT);
				
				} else if (result.indexOf("ERROR:") == -1) {
					dataEnquiryListSortingContainer.setVisibility(View.VISIBLE);

					String[] tmpResult;

					String carparkResultStr = result;

					tmpResult = carparkResultStr.split("\\|\\*\\|", -1);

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
				
			} else if (action == 10) {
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
			
			} else if (action == 32) {
				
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
				
			}else if (action == 33) {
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

		
			} else if (action == 11) {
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
			} else if (action == 12) {
				cctvLastRefreshTime = System.currentTimeMillis();
				Bitmap bmp = Common.ConvertBitmap(Common.FOLDER_PATH + filePath);
				if(bmp!=null){
					markerCctvImage.setImageBitmap(bmp);
				}
			} else if (action == 18) {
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
			} else if (action == 13) {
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
			} else if (action == 15) {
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
			} else if (action == 19) {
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
			} else if (action == 14) {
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
			} else if (action == 16) {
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
			} else if (action == 17 || action == 29) {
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
			} else if (action == 20) {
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
			
			if (action == 98) {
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
			
			if (action == 22) {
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
			} else if (action == 21) {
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
				
				if (action == 8) {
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


}
