package com.td.drss.map;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.td.drss.Common;
import com.td.drss.HttpAsync;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.ShowDialog;
import com.td.drss.dao.RequestData;
import java.net.URLEncoder;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MyMapActivity extends Activity {

    final static String TAG = MyMapActivity.class.getSimpleName();

    public ProgressBar dataEnquiryKeywordEtProgressBar;

    public boolean mapLayerStreetParkCarVanOn = false;
    public boolean mapLayerStreetParkGoodsVehicleOn = false;
    public boolean mapLayerStreetParkDisableOn = false;
    public boolean mapLayerStreetParkMotorCyclesOn = false;

    public ListView headerContentListStta;

    String routeSttaStr;

    String routeStnStr;

    public WebView carparkDetail_webview;

    public ShowDialog showDialog;


    public String lastDataEnquiryKeywordText = "";


    public LinearLayout odContentAutoTV_o_overlay;
    public LinearLayout odContentAutoTV_d_overlay;

    public ProgressBar odContentAutoTV_o_progressBar;
    public ProgressBar odContentAutoTV_d_progressBar;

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

    public MyMapView mapView;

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
            getKeywordSearchAsyncTask = new HttpAsync(this, "freeText.xml", 0, null, "get", true, type, "MyMapActivity", requestData);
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
        getKeywordSearchAutoAsyncTask = new HttpAsync(this, "freeText.xml", 8, null, "get", true, from, "MyMapActivity", requestData);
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
        getGetOnStreetParkAsyncTask = new HttpAsync(this, "onstreet.xml", 3, null, "get", true, "", "MyMapActivity", requestData);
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
        int nsrRadiusNeeded = (int) (scaleRulerDisplayDist / scaleRulerWidth * (mapView.sxy / 2) * 1.5);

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

        String urlContent = "td/getonstreetpark_polygon.php?lat=" + lat + "&lon=" + lon + "&radius=" + nsrRadiusNeeded + "&lang=" + Main.lang + "&type=" + typeStr;
        showDialog.showProgressDialog("", getString(R.string.general_loading), true);

        killOnStreetPolygonAsyncTask();

        RequestData requestData = new RequestData(0, urlContent, "getGetOnStreetParkPolygonAsyncTask");
        getGetOnStreetParkPolygonAsyncTask = new HttpAsync(this, "onstreet.xml", 24, null, "get", true, "", "MyMapActivity", requestData);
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
        getGetCarparkAsyncTask = new HttpAsync(this, "carpark.xml", 26, null, "get", true, "", "MyMapActivity", requestData);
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
        getGetNearbyCarparkAsyncTask = new HttpAsync(this, "carpark.xml", 28, null, "get", true, order + "||" + showListviewStr + "||" + filter + "||" + showError, "MyMapActivity", requestData);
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
        getGetCarparkDetailAsyncTask = new HttpAsync(this, "carpark.xml", 27, null, "get", true, params, "MyMapActivity", requestData);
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
        getGetCarparkDetailMultiAsyncTask = new HttpAsync(this, "carpark.xml", 31, null, "get", true, "", "MyMapActivity", requestData);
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
        getJourneyTimeLocationAsyncTask = new HttpAsync(this, "journey_time_location.xml", 5, null, "get", true, "", "MyMapActivity", requestData);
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
        getJourneyTimeDataAsyncTask = new HttpAsync(this, "journey_time_data.xml", 6, null, "get", true, "", "MyMapActivity", requestData);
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
        getRouteSttaAsyncTask = new HttpAsync(this, "route_news.xml", 7, null, "get", true, "", "MyMapActivity", requestData);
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
        getPOIAsyncTask = new HttpAsync(this, "poi.xml", 9, null, "get", true, level + "||" + opt1 + "||" + opt2 + "||" + region, "MyMapActivity", requestData);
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
        getCarParkListAsyncTask = new HttpAsync(this, "carpark.xml", 25, null, "get", true, order + "", "MyMapActivity", requestData);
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
        getRoadworkListAsyncTask = new HttpAsync(this, "roadwork.xml", 33, null, "get", true, order + "", "MyMapActivity", requestData);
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
        getSpeedMapAsyncTask = new HttpAsync(this, "speedmap.xml", 10, null, "get", true, "", "MyMapActivity", requestData);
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
        getCctvAsyncTask = new HttpAsync(this, "cctv.xml", 11, null, "get", true, "", "MyMapActivity", requestData);
        getCctvAsyncTask.execute(requestData.getUrl());
    }

    public void killCctvAsyncTask() {
        if (getCctvAsyncTask != null) {
            getCctvAsyncTask.cancel(true);
            getCctvAsyncTask = null;
            showDialog.closeProgressDialog();
        }
    }

}
