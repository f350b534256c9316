package com.td.drss.map;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Handler;

import com.td.drss.Common;
import com.td.drss.HttpAsync;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.ShowDialog;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MyMapActivity extends Activity {
	static final String TAG = MyMapActivity.class.getSimpleName();

	public MyMapView mapView;
	public ShowDialog showDialog;
	public ArrayList<String> missingCctvImageList;
	public ArrayList<String> missingCctvImageDownloadingList;

	Handler handler = new Handler();

	public boolean journeyTimeOpened = false;
	public boolean mapLayerSpeedMapOn = false;
	public long speedMapLastRefreshTime = 0;
	public boolean markerCctvOpened = false;
	public String lastCctvPicUrl = "";
	public long cctvLastRefreshTime = 0;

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

	boolean destroying = false;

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

}
