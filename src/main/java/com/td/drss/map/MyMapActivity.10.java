package com.td.drss.map;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.dao.TrafficNewsContent;

// This file is an excerpt of the MyMapActivity class. It holds the route result list
// display, the bottom search and confirm panel animations, the wrong-way and header text
// animations, and the route bottom menu handling. It uses these members declared elsewhere in the class:
//   public void getRouteStta()
//   public void getIRN(boolean showLoading, double lat, double lon, String type)
//   public void getIRN_carpark(boolean showLoading, String individual_id, String type)
//   public void mode0_search_back2()
//   public void updateTitleBar_p2p_result(String title)
@TargetApi(16)
public class MyMapActivity extends Activity {
	@SuppressWarnings("unused")
	static final String TAG = MyMapActivity.class.getSimpleName();
	Handler handler = new Handler();
		
	/**
	 * map view and map related objects
	 */
	public MyMapView mapView;
	
	/**
	 * custom title bar and relative items
	 */
	public LinearLayout wrongWayLinearLayout;
	public TextView headerText;
	public FrameLayout headerTextContainer;
	public LinearLayout mapViewTitleBar;
	public TextView headerContentTitle;
	public ImageButton headerContentTitleRefresh;
	
	/**
	 * p2p route details
	 */
	public ScrollView routeBottomScrollContainer;
	public TextView routeBottomOname, routeBottomDname;
	public LinearLayout headerContentSummaryContainer;
	public LinearLayout headerContentNoResult;
	public TextView headerContentNoResultTv;
	public TextView headerContentTitleBarTv;
	public ListView headerContentList;
	public ListView headerContentListStta;
	public ListView headerContentListCctv;
	public TextView numTurningPoint;
	public LinearLayout myWebViewContainer;
	public LinearLayout myPopupWebViewContainer;
	public boolean myWebViewOpened = false;
	public boolean myPopupWebViewOpened = false;
	
	/**
	 * Route search top title bar
	 */
	public ImageView routeBottomArrow;
	public LinearLayout odContainer;
	
	/**
	 * Marker detail panel
	 */
	public AbsoluteLayout markerInfoAbs;
	public AbsoluteLayout markerDetailContainerAbs;	
	public boolean markerDetailOpened = false;
	
	/**
	 * Route search bottom menu
	 */
	public LinearLayout routeSearchBottomMenuContainer;
	public LinearLayout routeSearchBottomConfirmContainer;
	public LinearLayout routeBottomContainer;
	public LinearLayout bottomConfirmMenu_confirmContainer;
	/**hide behind menu items*/
	public ImageView shortestTimeTick, shortestPathTick, cheapestTollTick;
	/**show behind menu items*/
	public ImageView behindMenuShortestTimeTick, behindMenuShortestPathTick, behindMenuLowestTollTick;  

	/**
	 * route related
	 */
	public boolean showingWrongWay = false;
	public int shortestMode = 0, shortestModeOld = 0;
	public int tunnelMode = -1, tunnelModeOld = -1;
	public TrafficNewsContent[] routeNews;
	String routeCctv;
  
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
		//defunc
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
	
	boolean setOdAnimationStarted;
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
}
