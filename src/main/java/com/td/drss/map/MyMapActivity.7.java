package com.td.drss.map;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.HttpAsync;
import com.td.drss.Main;
import com.td.drss.MyWebView;
import com.td.drss.R;
import com.td.drss.ShowDialog;
import com.td.drss.dao.RequestData;
import com.td.drss.dao.Roadwork;
import java.text.SimpleDateFormat;
import java.util.Date;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MyMapActivity extends Activity {
	static final String TAG = MyMapActivity.class.getSimpleName();
	public MyMapView mapView;
	public ShowDialog showDialog;
	public Roadwork currentRoadwork;
	Handler handler = new Handler();

	boolean roadworkTimerCanOn = false;
	public boolean markerOnstreetparkDeailOpened = false;
	public LinearLayout markerOnstreetparkDetailContainer;
	public TextView markerOnstreetparkDetailTitle;
	public WebView markerOnstreetparkDetailWebview;
	public WebView markerPnrDetailWebview;
	public MyWebView markerSttDetailWebview;

	public String lastCctvPicUrl = "";
	public HttpAsync getCctvPicAsyncTask;
	public void getCctvPic(boolean showLoading, String url) {
		lastCctvPicUrl = url;
		if (showLoading) showDialog.showProgressDialog("", getString(R.string.general_loading), true);
		killCctvPicAsyncTask();
		getCctvPicAsyncTask = new HttpAsync(this, "cctv/" + Common.urlToFilename(url), 12, null, "dl_img", true, "", "MyMapActivity", null);
		getCctvPicAsyncTask.execute(url);
	}
	public void killCctvPicAsyncTask() {
		if (getCctvPicAsyncTask != null) {
			getCctvPicAsyncTask.cancel(true);
			getCctvPicAsyncTask = null;
		}
	}

	public boolean roadworkOpened = false;
	public long lastRoadworkTime;
	int roadworkTimeInterval;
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
	public HttpAsync getRoadworkAsyncTask;
	public void getRoadwork(boolean showLoading) {
		lastRoadworkTime = System.currentTimeMillis();
		if (showLoading) showDialog.showProgressDialog("", getString(R.string.general_loading), true);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				String urlContent = "td/getroadworks3.php?lang=" + Main.lang;
				killRoadworkAsyncTask();
				RequestData requestData = new RequestData(0, urlContent, "getRoadworkAsyncTask");
				getRoadworkAsyncTask = new HttpAsync(MyMapActivity.this, "roadwork.xml", 32, null, "get", true, "", "MyMapActivity", requestData);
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

	public HttpAsync getOilAsyncTask;
	public void getOilStation(double lat, double lon, boolean showLoading) {
		final String urlContent = "td/getpetrolstation2.php?lang=" + Main.lang + "&lat=" + lat + "&lon=" + lon + "&type=0";
		if (showLoading) showDialog.showProgressDialog("", getString(R.string.general_loading), true);
		killOilAsyncTask();
		mapView.bufferedAreaLat = lat;
		mapView.bufferedAreaLon = lon;
		RequestData requestData = new RequestData(0, urlContent, "getOilAsyncTask");
		getOilAsyncTask = new HttpAsync(this, "oil.xml", 13, null, "get", true, "", "MyMapActivity", requestData);
		getOilAsyncTask.execute(requestData.getUrl());
	}
	public void killOilAsyncTask() {
		if (getOilAsyncTask != null) {
			getOilAsyncTask.cancel(true);
			getOilAsyncTask = null;
		}
	}

	public HttpAsync getLpgAsyncTask;
	public void getLpgStation(double lat, double lon, boolean showLoading) {
		final String urlContent = "td/getpetrolstation2.php?lang=" + Main.lang + "&lat=" + lat + "&lon=" + lon + "&type=1";
		if (showLoading) showDialog.showProgressDialog("", getString(R.string.general_loading), true);
		killLpgAsyncTask();
		mapView.bufferedAreaLat = lat;
		mapView.bufferedAreaLon = lon;
		RequestData requestData = new RequestData(0, urlContent, "getLpgAsyncTask");
		getLpgAsyncTask = new HttpAsync(this, "oil.xml", 15, null, "get", true, "", "MyMapActivity", requestData);
		getLpgAsyncTask.execute(requestData.getUrl());
	}
	public void killLpgAsyncTask() {
		if (getLpgAsyncTask != null) {
			getLpgAsyncTask.cancel(true);
			getLpgAsyncTask = null;
		}
	}

	public HttpAsync getSmpAsyncTask;
	public void getSmp(boolean showLoading) {
		String urlContent = "td/speedmappanel.php?lang=" + Main.lang;
		if (showLoading) showDialog.showProgressDialog("", getString(R.string.general_loading), true);
		killSmpAsyncTask();
		RequestData requestData = new RequestData(0, urlContent, "getSmpAsyncTask");
		getSmpAsyncTask = new HttpAsync(this, "smp.xml", 19, null, "get", true, "", "MyMapActivity", requestData);
		getSmpAsyncTask.execute(requestData.getUrl());
	}
	public void killSmpAsyncTask() {
		if (getSmpAsyncTask != null) {
			getSmpAsyncTask.cancel(true);
			getSmpAsyncTask = null;
			showDialog.closeProgressDialog();
		}
	}

	public HttpAsync getPedZoneAsyncTask;
	public void getPedZone(String url, boolean showLoading) {
		if (showLoading) showDialog.showProgressDialog("", getString(R.string.general_loading), true);
		killPedZoneAsyncTask();
		RequestData requestData = new RequestData(0, url, "getPedZoneAsyncTask");
		getPedZoneAsyncTask = new HttpAsync(this, "oil.xml", 14, null, "get", true, "", "MyMapActivity", requestData);
		getPedZoneAsyncTask.execute(requestData.getUrl());
	}
	public void killPedZoneAsyncTask() {
		if (getPedZoneAsyncTask != null) {
			getPedZoneAsyncTask.cancel(true);
			getPedZoneAsyncTask = null;
		}
	}

	public HttpAsync getPnrAsyncTask;
	public void getPnr(boolean showLoading) {
		String urlContent = "td/getpnr.php?lang=" + Main.lang;
		if (showLoading) showDialog.showProgressDialog("", getString(R.string.general_loading), true);
		killPnrAsyncTask();
		RequestData requestData = new RequestData(0, urlContent, "getPnrAsyncTask");
		getPnrAsyncTask = new HttpAsync(this, "pnr.xml", 20, null, "get", true, "", "MyMapActivity", requestData);
		getPnrAsyncTask.execute(requestData.getUrl());
	}
	public void killPnrAsyncTask() {
		if (getPnrAsyncTask != null) {
			getPnrAsyncTask.cancel(true);
			getPnrAsyncTask = null;
		}
	}

	public HttpAsync stressAsyncTask;
	public void getStressTest(boolean showLoading) {
		String urlContent = "td/getstatus.php";
		if (showLoading) showDialog.showProgressDialog("", getString(R.string.general_loading), true);
		RequestData requestData = new RequestData(0, urlContent, "getStressTest");
		stressAsyncTask = new HttpAsync(this, "pnr.xml", 99, null, "get", true, "", "MyMapActivity", requestData);
		stressAsyncTask.execute(requestData.getUrl());

	}

	public HttpAsync loadUrlsyncTask;
	public void loadUrl(String url, boolean showLoading) {
		Common.writeConsole(TAG, url);
		RequestData requestData = new RequestData(0, url, "loadUrlsyncTask");
		loadUrlsyncTask = new HttpAsync(this, "load_url.xml", 98, null, "get", true, "", "MyMapActivity", requestData);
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

	public HttpAsync getNsrAsyncTask;
	public void getNsr(double lat, double lon, boolean showLoading) {
		// calculate radius
		double latTmp = 22.22, lonTmp = 114.44;
		double myAbsX = Common.absoluteX(lonTmp, 18);
		double tempposx2 = Common.absoluteX((lonTmp + 0.5), 18);
		double myDist = 50.0;
		double distRatio = Common.calculateDistance(lonTmp, latTmp, (lonTmp + 0.5), latTmp);
		double scaleRulerWidth = Math.abs((tempposx2 - myAbsX)) * myDist / distRatio;
		double myRuler = scaleRulerWidth;
		double myDriverTimesRatio = (double) myDist / (double) myRuler;
		double selectionRadius = myDriverTimesRatio * (mapView.sxy / 2);
		int nsrRadiusNeeded = (int) (selectionRadius * 1.5);
		String urlContent = "td/getnsr.php?lat=" + lat + "&lon=" + lon + "&radius=" + nsrRadiusNeeded + "&lang=" + Main.lang;
		if (showLoading) showDialog.showProgressDialog("", getString(R.string.general_loading), true);
		killNsrAsyncTask();
		RequestData requestData = new RequestData(0, urlContent, "getNsrAsyncTask");
		getNsrAsyncTask = new HttpAsync(this, "nsr.xml", 16, null, "get", true, "", "MyMapActivity", requestData);
		getNsrAsyncTask.execute(requestData.getUrl());
	}
	public void killNsrAsyncTask() {
		if (getNsrAsyncTask != null) {
			getNsrAsyncTask.cancel(true);
			getNsrAsyncTask = null;
		}
	}

	public HttpAsync getIRNAsyncTask;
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
		getIRNAsyncTask = new HttpAsync(this, "irn.xml", 17, null, "get", true, type, "MyMapActivity", requestData);
		getIRNAsyncTask.execute(requestData.getUrl());
	}
	public void killIRNAsyncTask() {
		if (getIRNAsyncTask != null) {
			getIRNAsyncTask.cancel(true);
			getIRNAsyncTask = null;
		}
	}

	public HttpAsync getIRN_caparkAsyncTask;
	public void getIRN_carpark(boolean showLoading, String individual_id, String type) {
		String paramType = type;
		if (type.equals("manual")) {
			paramType = "origin";
		}
		String urlContent = "td/getirn_carpark2.php?individual_id=" + individual_id + "&type=" + paramType + "&lang=" + Main.lang;
		if (showLoading) showDialog.showProgressDialog("", getString(R.string.general_loading), true);
		killIRN_carparkAsyncTask();
		RequestData requestData = new RequestData(0, urlContent, "getIRN_caparkAsyncTask");
		getIRN_caparkAsyncTask = new HttpAsync(this, "irn.xml", 29, null, "get", true, type, "MyMapActivity", requestData);
		getIRN_caparkAsyncTask.execute(requestData.getUrl());
	}
	public void killIRN_carparkAsyncTask() {
		if (getIRN_caparkAsyncTask != null) {
			getIRN_caparkAsyncTask.cancel(true);
			getIRN_caparkAsyncTask = null;
		}
	}

	public HttpAsync getGetAdAsyncTask;
	public void getAd() {
		String urlContent = "td/get_pic_info.php?lang=" + Main.lang;
		String url = Main.baseURL + urlContent;
		killGetAdAsyncTask();
		RequestData requestData = new RequestData(0, urlContent, "getGetAdAsyncTask");
		getGetAdAsyncTask = new HttpAsync(this, "get_ad.xml", 22, null, "get", true, "", "MyMapActivity", requestData);
		getGetAdAsyncTask.execute(url);
	}
	public void killGetAdAsyncTask() {
		if (getGetAdAsyncTask != null) {
			getGetAdAsyncTask.cancel(true);
			getGetAdAsyncTask = null;
		}
	}

	public HttpAsync getAdPicAsyncTask;
	public void getAdPic(boolean showLoading, String url, String filename, String adStr) {
		Common.writeConsole(TAG, ">>>>>> in getAdPic " + filename + ", " + adStr);
		String urlContent = url;
		if (!showLoading) showDialog.showProgressDialog("", getString(R.string.general_loading), true);
		killAdPicAsyncTask();
		RequestData requestData = new RequestData(0, urlContent, "getAdPicAsyncTask");
		getAdPicAsyncTask = new HttpAsync(this, "adv/" + filename, 21, null, "dl_img", true, filename + "|*****|" + adStr, "MyMapActivity", requestData);
		getAdPicAsyncTask.execute(Main.baseURL + urlContent);
	}
	public void killAdPicAsyncTask() {
		if (getAdPicAsyncTask != null) {
			getAdPicAsyncTask.cancel(true);
			getAdPicAsyncTask = null;
		}
	}

	LinearLayout roadworkDetailContainer;
	public TextView roadworkDetailRoadworkId;
	public TextView roadworkDetailLastupdate;
	public WebView roadworkDetailWebView;
	public void getRoadworkDetail(String roadwork_id) {
		roadworkOpened = true;
		roadworkDetailContainer.setVisibility(View.VISIBLE);
		updateTitleBar_roadworkinfo_detail(currentRoadwork.getRoadName());
		String urlContent = "td/getroadworksdetail_html_ori_2.php?lang=" + Main.lang;
		RequestData requestData = new RequestData(0, urlContent, "getRoadworkAsyncTask");
		getRoadworkAsyncTask = new HttpAsync(this, "roadwork.xml", 32, null, "get", true, "", "MyMapActivity", requestData);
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

}
