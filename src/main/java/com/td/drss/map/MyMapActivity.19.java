package com.td.drss.map;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.dao.Carpark;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MyMapActivity extends Activity {
	
	static final String TAG = MyMapActivity.class.getSimpleName();
	
	public Carpark currentCarpark;
	public String mapViewTitleBarTv_lastValue;
	public String districtStr;

	boolean openLocationSetting = false;
	Handler handler = new Handler();

	public int lastClickedBottomMenuItem = 0;
	
	public int dataEnquiryListSortOrder = 0;
	public int routeResultCarparkListRadius = 250;
	
	public boolean carparkDetail_currentShowDetailView = false;
	public boolean carparkDetail_currentRefreshList = false;

	public boolean markerDetailAddBookmarkOpened = false;
	
	public MyMapView mapView;
	public String mapMode = "routeSearch";
	
	public TextView mapViewTitleBarTv;
	public ImageButton mapViewTitleBarBack;
	public ImageButton mapViewTitleBarBookmark;
	public ImageButton mapViewTitleBarRefresh;
	public ImageView mapViewTitleBarShowLocPlaceholder;
	public ImageButton mapViewTitleBarShowLoc;
	
	public EditText AddBookmarkEditText;
	public LinearLayout markerAddBookmarkContainer;
	public LinearLayout markerCctvContainer;
	public LinearLayout markerDetailContainer;
	public AbsoluteLayout markerDetailContainerAbs;
	public LinearLayout markerNsrContainer;
	public LinearLayout markerOnstreetparkDetailContainer;
	public LinearLayout markerPnrDetailContainer;
	public LinearLayout markerSttDetailContainer;
	public LinearLayout markerSwapContainer;
	
	public TextView headerRouteInfoSpeed;
	public TextView settingStoreRouteTitle;
	
	boolean setOdAnimationStarted;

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
		
		mapViewTitleBarBookmark.setOnClickListener(new View.OnClickListener() {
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
		});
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
				int _x, _y, markerDetailWidth;
				// compose marker detail pane
				if (Main.isPortrait) {
					markerDetailWidth = (int) (mapView.sx * 0.95);
				} else {
					markerDetailWidth = (int) (mapView.sx * 0.5);
				}
				_x = mapView.sx / 2 - markerDetailWidth / 2;
				_y = mapView.sy2 - markerDetailContainer.getMeasuredHeight() / 2 + (int)(8 * Main.screenAdjust);
				
				AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(markerDetailWidth, AbsoluteLayout.LayoutParams.WRAP_CONTENT, _x, _y);
				markerDetailContainer.setLayoutParams(lp);
				
				// post run again, wait android render page, then re-fix popup position
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						int _x, _y, markerDetailWidth;
						if (Main.isPortrait) {
							markerDetailWidth = (int) (mapView.sx * 0.95);
						} else {
							markerDetailWidth = (int) (mapView.sx * 0.5);
						}
						_x = mapView.sx / 2 - markerDetailWidth / 2;
						_y = mapView.sy2 - markerDetailContainer.getMeasuredHeight() / 2 + (int)(8 * Main.screenAdjust);
						if (_y < 0) {
							_y = 0;
						}
						
						AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) markerDetailContainer.getLayoutParams();
						AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(markerDetailWidth, AbsoluteLayout.LayoutParams.WRAP_CONTENT, _x, _y);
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
				TextView tv2 = new TextView(MyMapActivity.this);  
				tv2.setText(getString(R.string.general_gps_no_source));
		 			 
	            tv2.setTextSize(Main.fontSizeScale * 18.0F);
	            tv2.setTextColor(Color.WHITE);
	            tv2.setPadding((int) (Main.screenAdjust * 10), (int) (Main.screenAdjust * 10), (int) (Main.screenAdjust * 10), (int) (Main.screenAdjust * 10));
	            
	            AlertDialog.Builder alertbox2 = new AlertDialog.Builder(MyMapActivity.this);
	            alertbox2.setCustomTitle(tv2);
	            alertbox2.setPositiveButton(getString(R.string.general_no), new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface arg0, int arg1) {
	                }
	            });                          
	            
	            alertbox2.setNegativeButton(getString(R.string.general_yes), new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface arg0, int arg1) {
	                	
	                	openLocationSetting = true;
	                	Intent intent2 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    					startActivity(intent2);
	                		 
	                }
	            });                          
	                              
	            alertbox2.show();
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
