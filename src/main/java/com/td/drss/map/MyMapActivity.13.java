package com.td.drss.map;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.dao.Carpark;
import com.td.drss.dao.LocationBookmark;
import com.td.drss.listadapter.DataEnquiryCarparkListAdapter;
import com.td.drss.listadapter.KeywordResultListAdapter;
import com.td.drss.listadapter.PoiRegionListAdapter;
import com.td.drss.listadapter.RouteBookmarkListAdapter;
import java.net.URLEncoder;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MyMapActivity extends Activity {

    static final String TAG = MyMapActivity.class.getSimpleName();

    public LinearLayout mapViewTitleBar;
    public MyMapView mapView;
    public LinearLayout dataEnquiryContainer;

    Handler handler = new Handler();

    public ImageButton dataEnquiryTitleBarBookmark;
    public ImageButton dataEnquiryTitleBarRefresh;
    public LinearLayout odContainer;

    public LinearLayout dataEnquiryKeywordContainer;
    public LinearLayout dataEnquiryListContainer;

    public ListView dataEnquiryListListView;
    public TextView dataEnquiryListListViewNoResult;

    public TextView dataEnquiryTitleBarTv;
    public TextView dataEnquiryListTitle;

    public LinearLayout dataEnquiryListSortingContainer;
    public TextView dataEnquiryListSortingDistTv;
    public LinearLayout dataEnquiryListRoadworkSortingContainer;

    public LinearLayout popUpListContainer;
    public AbsoluteLayout popUpListContainerAbs;
    public ListView popUpList_listView;
    public TextView popUpListNoResult;

    public AutoCompleteTextView odContentAutoTV_o;
    public String[] autoCompleteResult_o;
    public String[][] autoCompleteFullResult_o;
    long lastKeywordClickTime_o = 0;
    public String lastKeywordText_o = "";

    public AutoCompleteTextView odContentAutoTV_d;
    public String[] autoCompleteResult_d;
    public String[][] autoCompleteFullResult_d;
    long lastKeywordClickTime_d = 0;
    public String lastKeywordText_d = "";
    // search bookmark
    public String searchLocText;
    public boolean dataEnquiryOnOff = false;

    public DataEnquiryCarparkListAdapter dataEnquiryCarparkListAdapter;
    public int dataEnquiryListSortOrder = 0;
    public int dataEnquiryListCurrentSort = 0;

    public String[][] poiLevel1;
    public String[][] poiLevel2;
    public String districtStr;
    public String[][] districtList;
    int districtSelected = -1;
    public int poiLevel1Selected;
    public int poiLevel2Selected;
    public boolean poiRegionOpened = false;
    public Carpark currentCarpark;

    public boolean isSearching;
    public Button popUpListFilterTextBtn;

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
            mapView.setGPSLoc(mapView.gpslat, mapView.gpslon,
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
                            getCarparkList(districtStr, dataEnquiryListCurrentSort, dataEnquiryListSortOrder, mapView.gpslon,
                                    mapView.gpslat);
                            break;
                        default:
                            break;
                    }
                } else

                if (mapView.mode == 31) {// roadwork
                    switch (mapView.routeSearchBottomModeSubLevel) {
                        case -1:
                            Common.recordAction(MyMapActivity.this, "rwork_cat_district", "", "", "", "", "");
                            getRoadworkList(districtStr, dataEnquiryListCurrentSort, dataEnquiryListSortOrder, mapView.gpslon,
                                    mapView.gpslat);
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

}
