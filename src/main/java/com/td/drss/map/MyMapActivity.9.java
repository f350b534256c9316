package com.td.drss.map;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.ShowDialog;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MyMapActivity extends Activity {
	static final String TAG = MyMapActivity.class.getSimpleName();
	
	public MyMapView mapView;
	public FrameLayout headerTextContainer;
	public ImageButton swapBtn;
	boolean openLocationSetting = false;
	Handler handler = new Handler();
	public boolean headerContentOpened = false;
	public LinearLayout headerContentContainer, headerContentSummaryContainer;
	
	public ImageButton bottomSearchMenu_PoiIv, bottomSearchMenu_GpsIv, bottomSearchMenu_BookmarkIv, bottomSearchMenu_ManualIv;
	public ShowDialog showDialog;
	public LinearLayout headerRouteInfoContainer;
	public FrameLayout routeInfoContainer;
	public Button routeInfoBottomMenuMapBtn, routeInfoBottomMenuDetailsBtn, routeInfoBottomMenuNewsBtn, routeInfoBottomMenuCctvBtn;
	public int routeInfoBottomMenuSelected = 1; // 1: map
	public TextView headerText;
	
	public String lastKeywordText_o = "", lastKeywordText_d = "";
	public LinearLayout odContentAutoTV_o_overlay, odContentAutoTV_d_overlay;
	public LinearLayout odContentAutoTV_d_container, odBtnContainer;
	public Button odSwapBtn;
	public ImageView odContentAutoTV_o_tri, odContentAutoTV_d_tri;
	public ImageButton odContentAutoTV_o_bookmark, odContentAutoTV_d_bookmark;
	public AutoCompleteTextView odContentAutoTV_o, odContentAutoTV_d;
	public String[] autoCompleteResult_o, autoCompleteResult_d;
	public String[][] autoCompleteFullResult_o, autoCompleteFullResult_d;
	boolean roadworkTimerCanOn = false;
	
	private Intent drssServiceReceiverListenerIntent = null;

	public int shortestMode = 0;
	public int tunnelMode = -1;
	public boolean routeHasTunnel = false;
	public String latestRouteInfoResult = "";
	public String mapMode = "routeSearch";
	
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
						updateFromAsync(latestRouteInfoResult, "routeText.xml", 4, null, "", true, "", "MyMapActivity", null);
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
				drssServiceReceiverListenerIntent = registerReceiver(drssServiceReceiver, new IntentFilter("drss.TO_CLIENT"));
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
		if (checkPermission(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1)) {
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
	
	private SensorManager mSensorManager;
	private SensorEventListener mySensorEventListener;
	private DrssServiceReceiver drssServiceReceiver;

	Handler checkUpdateHandler;
	private Runnable checkUpdateRunnable;
	boolean destroying;
}
