/*
 * Main menu screen. On create it picks the server host pair from a saved preference, builds the
 * menu, and wires each icon and its label to open a map screen in a given mode, the bookmark list,
 * settings or a web page. It also shows a first-run disclaimer, starts the background service, and
 * then either exports bookmarks to another app or asks the server whether to open the download
 * screen. onResume refreshes localized text and requests ad data; HttpAsync results return through
 * updateFromAsync, matched by the action constants, and an ad entry triggers a picture download
 * and then AdActivity. The destroying flag is set in onPause and onDestroy and cleared in
 * onResume, so results arriving in between are dropped.
 */
package com.td.drss;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.td.drss.dao.RequestData;
import com.td.drss.map.MyMapActivity_l;
import com.td.drss.map.MyMapActivity_p;
import com.td.drss.ui.AdActivity;
import com.td.drss.ui.BookmarkListActivity2;
import com.td.drss.ui.DlEmActivity;
import com.td.drss.ui.SettingActivity;
import com.td.drss.ui.TipsActivity2;
import com.td.drss.ui.WebviewActivity2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class DRSSActivity2 extends Activity {

	private static final String TAG = DRSSActivity2.class.getSimpleName();
    public Handler handler = new Handler();
    protected Handler mHandler = new Handler();
    private LayoutInflater mInflater;
    private Intent drssServiceReceiverListenerIntent = null;
    FrameLayout mainView;
    ScrollView mainViewScrollView;
    LinearLayout mainViewContent;
    ImageButton routeSearchBtn;
    ImageButton trafficDaatBtn;
    ImageButton myRoutesBtn;
    ImageButton settingsBtn;
    ImageButton parkingInfoBtn;
    ImageButton roadworkInfoBtn;
    ImageButton rucBtn;
    TextView titleTv;
    TextView routeSearchTv;
    TextView trafficDaatTv;
    TextView myRoutesTv;
    TextView settingsTv;
    TextView parkingInfoTv;
    TextView roadworkInfoTv;
    TextView rucTv;
    AbsoluteLayout disclaimerAbs;
    LinearLayout disclaimerContainer;
    WebView disclaimerWebView;
    Button disclaimerConfirm;
    public TextToSpeech myTTS;
    /**
     * Action codes passed to each HttpAsync and handed back to updateFromAsync to tell the results
     * apart; only GET_AD and GET_AD_PIC have result handling there.
     */
    final int START_UP=0;
    final int GET_AD_PIC=1;
    final int GET_AD=2;
    final int GET_SERVER_VERSION_DATE=3;
    final int GET_CURRENT_APPS_VERSION_DATE=4;
    
    /**
     * Gate for clearFolder: it deletes nothing unless this is true, and checkStatusAction sets it
     * before each call.
     */
    public boolean deletingFolder=false;
    private DrssServiceReceiver drssServiceReceiver;
    public ShowDialog showDialog;
	/**
	 * One task slot per request kind; each get method cancels the task in its slot before starting
	 * a new one, so at most one request per kind is in flight.
	 */
	public HttpAsync getServerVersionDateAsyncTask=null;
	public HttpAsync getCurrentAppsVersionDateAsyncTask=null;
	public HttpAsync getStartUpAsyncTask=null;
	public HttpAsync getGetAdAsyncTask=null;
	public HttpAsync getAdPicAsyncTask=null;
	/**
	 * True between onPause/onDestroy and the next onResume; updateFromAsync ignores results while
	 * it is set.
	 */
	boolean destroying = false;
	


	/**
	 * Only a first back press (repeat count 0) is intercepted: it shows a confirm dialog and
	 * returns true, so the system does not close the activity itself. Every other key returns
	 * false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			TextView tv = new TextView(this);
			tv.setText(getString(R.string.general_confirm_quit));
			// Title size follows the global font scale and padding follows the screen adjust
			// factor, so with scale 1.3 the title is 23.4.
			tv.setTextSize(18 * Main.fontSizeScale);
			tv.setTextColor(Color.WHITE);
			tv.setPadding((int)(10 * Main.screenAdjust),(int)(10 * Main.screenAdjust),(int)(10 * Main.screenAdjust),(int)(10 * Main.screenAdjust));
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			alertbox.setCustomTitle(tv);
			// The positive button carries the cancel label and does nothing, so closing the dialog
			// keeps the menu open; only the negative (confirm) button finishes the activity.
			alertbox.setPositiveButton(getString(R.string.general_cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					//dont go back
				}
			});
			alertbox.setNegativeButton(getString(R.string.general_confirm), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				DRSSActivity2.this.finish();
			}
			});
			alertbox.show();
			handled = true;
		} 
		// if handled = true, ignore the back key
		return handled;
	}
  
  
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Orientation is settled first, because Main.isPortrait decides the map activity class and
      // the disclaimer width later on.
      Main.setScreenOrientation(this, getResources().getConfiguration().orientation, getRequestedOrientation());

      Common.isAccessibilityEnabled(this);

      // The engine is built on the application context; its init status is not checked. It is used
      // by onResume to speak the app name and is shut down in onDestroy.
      myTTS=new TextToSpeech(getApplicationContext(), 
              new TextToSpeech.OnInitListener() {
              @Override
              public void onInit(int status) {
              }
          });

    	Common.writeConsole(TAG, "onCreate Main menu");

		SharedPreferences settings = getSharedPreferences(Main.preferencesName, Context.MODE_PRIVATE);

		// The default of 1 means a first launch uses the default host pair; a stored 0 selects the
		// alternate pair with the 2 suffix. onDestroy writes this value back, storing 0 when the
		// default map host was in use, so successive launches alternate between the two pairs.
		if(settings.getInt("lastDefaultUrl", 1) == 0){
			Main.baseURL="http://hkemotoring2.td.gov.hk/";
			Main.mapBaseURL="http://map.hkemotoring2.td.gov.hk/";	
		}else{
			Main.baseURL="http://hkemotoring.td.gov.hk/";
			Main.mapBaseURL="http://map.hkemotoring.td.gov.hk/";
		}
		SharedPreferences.Editor editor = settings.edit();
		// Both ad flags are set on every create, so the next onResume always requests the plain ad
		// and the map-location ad.
		editor.putBoolean("callAd", true);
		editor.putBoolean("callAdShowLoc", true);
		editor.commit();

      Common.setLocale(this);
      mInflater = LayoutInflater.from(this);
      mainView=(FrameLayout)mInflater.inflate(R.layout.main2, null);
      setContentView(mainView);

      if (Main.isPortrait) {
        mainViewContent=(LinearLayout)findViewById(R.id.mymapview_content_container);
        mainViewScrollView=(ScrollView)findViewById(R.id.mymapview_content_scrollview);
        // Runs once after the first layout pass and then unregisters itself. If the content is no
        // taller than the scroll view, it is centred. For example, a scroll view of 800 px with
        // content of 600 px gives 200 >= 0, so the content gets centre gravity and match-parent
        // size.
        mainViewScrollView.getViewTreeObserver().addOnGlobalLayoutListener(
          new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
              int height=mainViewScrollView.getMeasuredHeight();
              int contheight=mainViewScrollView.getChildAt(0).getHeight();
              if((height-contheight)<0){
                Common.writeConsole(TAG,">>>>>>>>>>>> mainScrollView on");
              } else {
                Common.writeConsole(TAG,">>>>>>>>>>>> mainScrollView off");
                mainViewContent.setGravity(Gravity.CENTER);

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
                mainViewContent.setLayoutParams(lp);
              }

              ViewTreeObserver obs = mainViewScrollView.getViewTreeObserver();
              obs.removeGlobalOnLayoutListener(this);
            }
          }
        );
      }
      
		// call start up api
        long startupCalledTime=settings.getLong("startupCalledTime",1000000);
       Bundle extras = getIntent().getExtras();  
       if(extras!=null){    		
	       if(extras.getBoolean("fromStart")){
	    	   // The start-up call happens only when the launch intent carries fromStart and more
	    	   // than 5000 ms have passed since the stored time. A relaunch 3 s after the last
	    	   // call skips it. The time is saved only when the call is made.
	    	   if((System.currentTimeMillis()-startupCalledTime) > 5000){
			   		getStartUp();
			   		editor=settings.edit();
					editor.putLong("startupCalledTime", System.currentTimeMillis());		
					editor.commit();
	    	   }
	       }
		}
      routeSearchBtn=(ImageButton)findViewById(R.id.main2_route_search);
      trafficDaatBtn=(ImageButton)findViewById(R.id.main2_traffic_data);
      myRoutesBtn=(ImageButton)findViewById(R.id.main2_my_routes);
      settingsBtn=(ImageButton)findViewById(R.id.main2_settings);
      parkingInfoBtn=(ImageButton)findViewById(R.id.main2_parking_info);
      roadworkInfoBtn=(ImageButton)findViewById(R.id.main2_roadwork_info);
      rucBtn=(ImageButton)findViewById(R.id.main2_ruc);
      titleTv=(TextView)findViewById(R.id.titlebar_title);
      routeSearchTv=(TextView)findViewById(R.id.main2_route_search_tv);
      trafficDaatTv=(TextView)findViewById(R.id.main2_traffic_data_tv);
      myRoutesTv=(TextView)findViewById(R.id.main2_my_routes_tv);
      settingsTv=(TextView)findViewById(R.id.main2_settings_tv);
      parkingInfoTv=(TextView)findViewById(R.id.main2_parking_info_tv);
      roadworkInfoTv=(TextView)findViewById(R.id.main2_roadwork_info_tv);
      rucTv=(TextView)findViewById(R.id.main2_ruc_tv);
     
      
      // Each map entry repeats the same steps: log the action, clear the map cache if a map update
      // is pending, show a non-cancelable loading dialog, then open the portrait or landscape map
      // activity with a mapMode extra. Each label runs the same handler as its icon.
      routeSearchBtn.setOnClickListener(new View.OnClickListener() {
          public void onClick(View arg0) {
        	  Common.recordAction(DRSSActivity2.this, "main_rsearch", "", "", "", "", "");
        	  checkStatusAction();
        	  // showDialog is assigned further down in onCreate, before any click can be
        	  // delivered, so the handlers can use it.
        	  showDialog.showProgressDialog("",getString(R.string.general_loading),false);
          	  Intent intent;
              if (Main.isPortrait) {
                  intent = new Intent(DRSSActivity2.this, MyMapActivity_p.class);
              }
              else {
                  intent = new Intent(DRSSActivity2.this, MyMapActivity_l.class);
              }
              intent.putExtra("mapMode", "routeSearch");
              
              startActivity(intent);
          }

      });
      
      routeSearchTv.setOnClickListener(new View.OnClickListener() {
      	public void onClick(View arg0) {
      		Common.recordAction(DRSSActivity2.this, "main_rsearch", "", "", "", "", "");
      		checkStatusAction();
	       	showDialog.showProgressDialog("",getString(R.string.general_loading),false);
	       	Intent intent;
	       	if (Main.isPortrait) {
	       		intent = new Intent(DRSSActivity2.this, MyMapActivity_p.class);
	       	}
	       	else {
	       		intent = new Intent(DRSSActivity2.this, MyMapActivity_l.class);
	       	}
	       	intent.putExtra("mapMode", "routeSearch");
	       	startActivity(intent);
      	}

      });

      trafficDaatBtn.setOnClickListener(new View.OnClickListener() {
          public void onClick(View arg0) {
        	  Common.recordAction(DRSSActivity2.this, "main_traffic", "", "", "", "", "");
        	  checkStatusAction();
        	  showDialog.showProgressDialog("",getString(R.string.general_loading),false);
        	  Intent intent;
              if (Main.isPortrait) {
                  intent = new Intent(DRSSActivity2.this, MyMapActivity_p.class);
              }
              else {
                  intent = new Intent(DRSSActivity2.this, MyMapActivity_l.class);
              }
              intent.putExtra("mapMode", "trafficData");
          	
              startActivity(intent);
          }

      });

      trafficDaatTv.setOnClickListener(new View.OnClickListener() {
          public void onClick(View arg0) {
        	  Common.recordAction(DRSSActivity2.this, "main_traffic", "", "", "", "", "");
        	  checkStatusAction();
        	  showDialog.showProgressDialog("",getString(R.string.general_loading),false);
        	  Intent intent;
              if (Main.isPortrait) {
                  intent = new Intent(DRSSActivity2.this, MyMapActivity_p.class);
              }
              else {
                  intent = new Intent(DRSSActivity2.this, MyMapActivity_l.class);
              }
              intent.putExtra("mapMode", "trafficData");
              
              startActivity(intent);
          }

      });

      parkingInfoBtn.setOnClickListener(new View.OnClickListener() {
          public void onClick(View arg0) {
        	  Common.recordAction(DRSSActivity2.this, "main_carpark", "", "", "", "", "");
        	  checkStatusAction();
        	  showDialog.showProgressDialog("",getString(R.string.general_loading),false);
        	  Intent intent;
              if (Main.isPortrait) {
                  intent = new Intent(DRSSActivity2.this, MyMapActivity_p.class);
              }
              else {
                  intent = new Intent(DRSSActivity2.this, MyMapActivity_l.class);
              }
              intent.putExtra("mapMode", "parkingInfo");
              
              startActivity(intent);
          }

      });

      parkingInfoTv.setOnClickListener(new View.OnClickListener() {
          public void onClick(View arg0) {
        	  Common.recordAction(DRSSActivity2.this, "main_carpark", "", "", "", "", "");
        	  checkStatusAction();
        	  showDialog.showProgressDialog("",getString(R.string.general_loading),false);
          	  Intent intent;
              if (Main.isPortrait) {
                  intent = new Intent(DRSSActivity2.this, MyMapActivity_p.class);
              }
              else {
                  intent = new Intent(DRSSActivity2.this, MyMapActivity_l.class);
              }
              intent.putExtra("mapMode", "parkingInfo");
              
              startActivity(intent);
          }

      });
      
      roadworkInfoBtn.setOnClickListener(new View.OnClickListener() {
          public void onClick(View arg0) {
        	  Common.recordAction(DRSSActivity2.this, "main_rwork", "", "", "", "", "");
        	  checkStatusAction();
        	  showDialog.showProgressDialog("",getString(R.string.general_loading),false);
        	  Intent intent;
            if (Main.isPortrait) {
                intent = new Intent(DRSSActivity2.this, MyMapActivity_p.class);
            }
            else {
                intent = new Intent(DRSSActivity2.this, MyMapActivity_l.class);
            }
            intent.putExtra("mapMode", "roadworkInfo");
            
            startActivity(intent);
          }

      });

      roadworkInfoTv.setOnClickListener(new View.OnClickListener() {
          public void onClick(View arg0) {
        	  Common.recordAction(DRSSActivity2.this, "main_rwork", "", "", "", "", "");
        	  checkStatusAction();
        	  showDialog.showProgressDialog("",getString(R.string.general_loading),false);
        	  Intent intent;
            if (Main.isPortrait) {
                intent = new Intent(DRSSActivity2.this, MyMapActivity_p.class);
            }
            else {
                intent = new Intent(DRSSActivity2.this, MyMapActivity_l.class);
            }
            intent.putExtra("mapMode", "roadworkInfo");
            
            startActivity(intent);
          }
      });
      
      // Opens the in-app web view with a language-specific page; any language other than EN, TC or
      // SC falls back to the English page. Unlike the map entries, it records no action and shows
      // no dialog.
      rucBtn.setOnClickListener(new View.OnClickListener() {
          public void onClick(View arg0) {
    		  Intent myIntent = new Intent(DRSSActivity2.this, WebviewActivity2.class);
    		  if(Main.lang.equals("EN")){
        		  myIntent.putExtra("url", "http://ruc1.hkemobility.gov.hk/en");
    		  }else if(Main.lang.equals("TC")){
        		  myIntent.putExtra("url", "http://ruc1.hkemobility.gov.hk/tc");
    		  }else if(Main.lang.equals("SC")){
        		  myIntent.putExtra("url", "http://ruc1.hkemobility.gov.hk/sc");
    		  }else{
        		  myIntent.putExtra("url", "http://ruc1.hkemobility.gov.hk/en");
    		  }
    		  startActivity(myIntent);
          }

      });

      rucTv.setOnClickListener(new View.OnClickListener() {
          public void onClick(View arg0) {
    		  Intent myIntent = new Intent(DRSSActivity2.this, WebviewActivity2.class);
    		  if(Main.lang.equals("EN")){
        		  myIntent.putExtra("url", "http://ruc1.hkemobility.gov.hk/en");
    		  }else if(Main.lang.equals("TC")){
        		  myIntent.putExtra("url", "http://ruc1.hkemobility.gov.hk/tc");
    		  }else if(Main.lang.equals("SC")){
        		  myIntent.putExtra("url", "http://ruc1.hkemobility.gov.hk/sc");
    		  }else{
        		  myIntent.putExtra("url", "http://ruc1.hkemobility.gov.hk/en");
    		  }
    		  startActivity(myIntent);
          }
      });
      
      // The bookmark list opens without a loading dialog but still runs any pending map cache
      // clear.
      myRoutesBtn.setOnClickListener(new View.OnClickListener() {
          public void onClick(View arg0) {
        	  Common.recordAction(DRSSActivity2.this, "main_bookmark", "", "", "", "", "");
        	  checkStatusAction();
        	  Intent intent = new Intent(DRSSActivity2.this, BookmarkListActivity2.class);
              startActivity(intent);
          }

      });
      
      myRoutesTv.setOnClickListener(new View.OnClickListener() {
          public void onClick(View arg0) {
        	  Common.recordAction(DRSSActivity2.this, "main_bookmark", "", "", "", "", "");
        	  checkStatusAction();
        	  Intent intent = new Intent(DRSSActivity2.this, BookmarkListActivity2.class);
              startActivity(intent);
          }

      });
      
      // Settings skips checkStatusAction, so a pending map update is not applied when this entry
      // is used.
      settingsBtn.setOnClickListener(new View.OnClickListener() {
          public void onClick(View arg0) {
        	  Common.recordAction(DRSSActivity2.this, "main_setting", "", "", "", "", "");
        	  Intent intent = new Intent(DRSSActivity2.this, SettingActivity.class);
              startActivity(intent);
          }

      });
      
      settingsTv.setOnClickListener(new View.OnClickListener() {
          public void onClick(View arg0) {
        	  Common.recordAction(DRSSActivity2.this, "main_setting", "", "", "", "", "");
        	  Intent intent = new Intent(DRSSActivity2.this, SettingActivity.class);
              startActivity(intent);
          }

      });
      
  	
      // Created here and used by the click handlers, onResume, checkStatusAction, updateFromAsync
      // and onPause.
      showDialog=new ShowDialog(this,"DRSSActivity2");

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// The raw display size is stored globally; updateFromAsync sends it as the w and h of each
		// ad picture request.
		Main.screenWidth = display.getWidth();
        Main.screenHeight = display.getHeight();
        Common.setScreenAdjust(this);

		// The size constants are ordered small < normal < large < xlarge, so the masked value at
		// or above LARGE covers both large and xlarge screens, which get 512 px map tiles.
		if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE){
			Common.MAP_TILE_SIZE = 512;
		}

		// The service is started only if no running service has that class name. The start is
		// posted to the handler, so it runs after onCreate returns; onDestroy stops it.
		if (!isServiceRunning("com.td.drss.MyService")) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					startService(new Intent(DRSSActivity2.this, MyService.class));
				}
			});
		}

		// disclaimer binding element and initial
		disclaimerAbs = (AbsoluteLayout) findViewById(R.id.disclaimer_absLayout);
		disclaimerContainer = (LinearLayout) disclaimerAbs.findViewById(R.id.disclaimer_container);
		disclaimerConfirm = (Button) disclaimerAbs.findViewById(R.id.disclaimer_confirm);
		disclaimerWebView = (WebView) disclaimerAbs.findViewById(R.id.disclaimer_webview);
		// An unrecognized language leaves the disclaimer web view unloaded.
		if(Main.lang.equals("EN")){
			disclaimerWebView.loadUrl("file:///android_asset/disclaimer_en.htm");
		}else if(Main.lang.equals("TC")){
			disclaimerWebView.loadUrl("file:///android_asset/disclaimer_tc.htm");
		}else if(Main.lang.equals("SC")){
			disclaimerWebView.loadUrl("file:///android_asset/disclaimer_sc.htm");
		}
		// Confirming hides the overlay and stores both disclaimer flags. Tips open only if
		// showTips2 is true and the user has not opted out with tipsNotShow2; onDestroy sets
		// showTips2 to true, so tips can appear on later launches.
		disclaimerConfirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				disclaimerAbs.setVisibility(View.GONE);

				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("disclaimerShown", true);
				editor.putBoolean("disclaimerShown_parking", true);
				editor.commit();
				if(settings.getBoolean("showTips2", false) && (!settings.getBoolean("tipsNotShow2", false))){
					Intent intent = new Intent(DRSSActivity2.this, TipsActivity2.class);
	                startActivity(intent);
				}
			}
		});
		// Both flags must be set to skip the disclaimer, so missing either one shows it again.
		// Otherwise the overlay is posted to run after onCreate, where showDisclaimerAnimation
		// sizes it from the display.
		if(settings.getBoolean("disclaimerShown", false) && settings.getBoolean("disclaimerShown_parking", false)){
			if(settings.getBoolean("showTips2", false) && (!settings.getBoolean("tipsNotShow2", false))){
				Intent intent = new Intent(this, TipsActivity2.class);
                startActivity(intent);
			}			
		}else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					showDisclaimerAnimation();
				}
			});
		}
		
		//clear FOLDER_PATH+cctv/
		Common.deleteFolderContent(new File(Common.FOLDER_PATH + "cctv/"));

		// Transferring bookmark
		boolean bookmarkTransfer = false;
		// With exportBookmarkToEm equal to "Y", the location, car park and stored route tables are
		// serialized to JSON and posted as form fields of type "er". The forceem check below is
		// then skipped.
		if(extras != null){
			if(extras.getString("exportBookmarkToEm") != null){
				if(extras.getString("exportBookmarkToEm").equals("Y")){
					bookmarkTransfer = true;
					JSONArray locBookmarkJsonArray = Main.db.dbToJson(Main.databaseHelper, "location_bookmark");
					JSONArray carparkBookmarkJsonArray = Main.db.dbToJson(Main.databaseHelper, "carpark_bookmark");
					JSONArray stored_routeJsonArray = Main.db.dbToJson(Main.databaseHelper, "stored_route");
					List<NameValuePair> transferBookmarks = new ArrayList<NameValuePair>(4);
					transferBookmarks.add(new BasicNameValuePair("type", "er"));
					transferBookmarks.add(new BasicNameValuePair("loc", locBookmarkJsonArray.toString()));
					transferBookmarks.add(new BasicNameValuePair("carpark_loc", carparkBookmarkJsonArray.toString()));
					transferBookmarks.add(new BasicNameValuePair("p2p", stored_routeJsonArray.toString()));
					HttpAsync2 aysnc = new HttpAsync2(HttpAsync2.postHandler, transferBookmarks);
					aysnc.setHttpResponseHandler(new HttpAsync2.HttpResponseHandler() {
						@Override
						public void response(String result) {		
							showDialog.closeProgressDialog();	
							Common.writeConsole(TAG, result);
							PackageManager checkManager = getPackageManager();
							try {
								Intent checkIntent = checkManager.getLaunchIntentForPackage("com.hketransport");
							    if (checkIntent != null) {
							        PackageInfo info = checkManager.getPackageInfo("com.hketransport", 0);
							        int versionCode = info.versionCode;
							    }
							} catch (PackageManager.NameNotFoundException e) {}
							// If the receiving app is not installed, the response is logged and
							// nothing else happens.
							Intent i = getPackageManager().getLaunchIntentForPackage("com.hketransport");
							if (i == null) return;
							i.addCategory(Intent.CATEGORY_LAUNCHER);
							i.putExtra("bookmark_type", "er");
							// The server's reply body is passed on unchanged as the bookmark id.
							i.putExtra("bookmark_id", result);
							long calledTime = System.currentTimeMillis();
							// The hash is MD5 of the call time in milliseconds joined with a fixed
							// string; the time and the hash are sent together, so the hash can be
							// recomputed from calledTime.
							String password = MD5.toMD5(calledTime + "SHARED_SALT_PLACEHOLDER");
							i.putExtra("calledTime", calledTime);
							i.putExtra("password", password);
							// NEW_TASK with CLEAR_TASK starts the other app in a fresh task of its
							// own.
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(i);
						}
					});
					aysnc.execute("http://staging.hkemotoring.td.gov.hk/et/bookmark_transfer.php");
				}
			}
		}
		// Without a bookmark export the server flag is fetched. The download screen opens for any
		// reply: a trimmed "N" keeps its later button visible, and any other text hides it.
		if(!bookmarkTransfer){
			// Check forceem
			List<NameValuePair> transferBookmarks = new ArrayList<NameValuePair>(1);
			transferBookmarks.add(new BasicNameValuePair("type", "er"));
			HttpAsync2 aysnc = new HttpAsync2(HttpAsync2.postHandler, transferBookmarks);
			aysnc.setHttpResponseHandler(new HttpAsync2.HttpResponseHandler() {
				@Override
				public void response(String result) {		
					showDialog.closeProgressDialog();	
					Common.writeConsole(TAG, "forceem = " + result);
					Intent intent = new Intent(getBaseContext(), DlEmActivity.class);
					if(result.trim().equals("N")){
						intent.putExtra("HIDE_LATER_BTN", "N");
					}else{
						intent.putExtra("HIDE_LATER_BTN", "Y");
					}
					startActivity(intent);
				}
			});
			aysnc.execute("http://staging.hkemotoring.td.gov.hk/td/forceem.php");
		}
	}

	/**
	 * Places the disclaimer box centred with absolute coordinates. Its height is three quarters of
	 * the screen; its width is 95% in portrait and 50% in landscape. For 1080x1920 portrait:
	 * height 1440, width 1026, x = 540 - 513 = 27, y = (1920 - 1440) / 2 = 240.
	 */
	public void showDisclaimerAnimation() {
		// calculate disclaimer height
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();  // Deprecated 
    	int sx = display.getWidth();
    	int sy = display.getHeight();

    	int disclaimerHeight = sy * 3/4;

    	int disclaimerWidth;

    	if (Main.isPortrait) {
			 disclaimerWidth = (int) (0.95 * sx);
        } else {
			 disclaimerWidth = (int) (0.5 * sx);
        }

    	int popupX = sx/2 - disclaimerWidth/2;
    	int popupY = (sy - disclaimerHeight)/2;

    	AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams)disclaimerContainer.getLayoutParams();
        
    	AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(disclaimerWidth, disclaimerHeight, popupX, popupY);

        disclaimerContainer.setLayoutParams(lp);
        disclaimerAbs.setVisibility(View.VISIBLE);
	}
	
    /**
     * Compares the class name of up to 50 running services with serviceName; the loop has no early
     * exit, so the result is true if any entry matches.
     */
    private boolean isServiceRunning(String serviceName) {
        boolean serviceRunning = false;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> l = am.getRunningServices(50);
        Iterator<ActivityManager.RunningServiceInfo> i = l.iterator();
        while (i.hasNext()) {
        	ActivityManager.RunningServiceInfo runningServiceInfo = i.next();
            if(runningServiceInfo.service.getClassName().equals(serviceName)){
                serviceRunning = true;
            }
        }
        return serviceRunning;
    }
	
	/**
	 * Depth-first delete: each child of a directory is removed before the directory itself. Plain
	 * files are deleted directly, and a log line is written per child.
	 */
	public void clearFolder (File file) throws IOException {
		if(deletingFolder) {
		    if (file.isDirectory()) {
			    String[] children = file.list();
			    for (int i = 0; i < children.length; i++) {
			        Common.writeConsole(TAG,"delete files");
			    	clearFolder(new File(file, children[i]));
	
			    }
		    }
			file.delete();
		}
	}
	
    /**
     * Registered for drss.TO_CLIENT broadcasts only while the activity is resumed; see onResume
     * and onPause.
     */
    public class DrssServiceReceiver extends BroadcastReceiver {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	    	intent.getExtras().getInt("action");
	    }
	}
	
    public void onResume() {
        // The static forceFinish flag is consumed once: it is reset and the activity finishes
        // without any of the refresh work below.
        if (Common.forceFinish) {
            Common.forceFinish = false;
            finish();
        }
        else {

          Common.versionControlCheck(this, showDialog);

          // Cleared here so results from requests started during this resume are handled again.
          destroying = false;
          
    	  if (drssServiceReceiver == null) {
    	    drssServiceReceiver = new DrssServiceReceiver();
    	    // The receiver is created only if none is held; onPause unregisters it and nulls the
    	    // field, so each resume registers exactly one.
    	    drssServiceReceiverListenerIntent = registerReceiver(drssServiceReceiver, new IntentFilter("drss.TO_CLIENT"), RECEIVER_NOT_EXPORTED);
    	  }
          
    	  // Locale and every label and content description are reapplied on each resume, so a
    	  // language change made in settings shows up when returning.
    	  Common.setLocale(this);
    	  titleTv.setText(getString(R.string.app_name));
    	  Main.dirStr[0]=getString(R.string.mymapview_dir_string_0);
    	  Main.dirStr[1]=getString(R.string.mymapview_dir_string_1);
    	  Main.dirStr[2]=getString(R.string.mymapview_dir_string_2);
    	  Main.dirStr[3]=getString(R.string.mymapview_dir_string_3);
    	  Main.dirStr[4]=getString(R.string.mymapview_dir_string_4);
    	  routeSearchTv.setText(getString(R.string.menu_1));
    	  trafficDaatTv.setText(getString(R.string.traffic_data));
    	  myRoutesTv.setText(getString(R.string.my_routes));
    	  settingsTv.setText(getString(R.string.mymapview_setting_title));
    	  parkingInfoTv.setText(getString(R.string.parking_info));
    	  roadworkInfoTv.setText(getString(R.string.roadwork_info));
    	  rucTv.setText(getString(R.string.ruc));
    	  routeSearchBtn.setContentDescription(getString(R.string.menu_1));
    	  trafficDaatBtn.setContentDescription(getString(R.string.traffic_data));
    	  myRoutesBtn.setContentDescription(getString(R.string.my_routes));
    	  settingsBtn.setContentDescription(getString(R.string.mymapview_setting_title));
    	  parkingInfoBtn.setContentDescription(getString(R.string.parking_info));
    	  roadworkInfoBtn.setContentDescription(getString(R.string.roadwork_info));
    	  rucBtn.setContentDescription(getString(R.string.ruc));
    	  
	      // With accessibility on, the text labels are hidden from services and disabled, which
	      // leaves the icons, with their content descriptions, as the only focus targets.
	      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Main.isAccessEnabled) {
	          routeSearchTv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
	          trafficDaatTv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
	          myRoutesTv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
	          settingsTv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
	          parkingInfoTv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
	          roadworkInfoTv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
	          rucTv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
	          routeSearchTv.setEnabled(false);
	          trafficDaatTv.setEnabled(false);
	          myRoutesTv.setEnabled(false);
	          settingsTv.setEnabled(false);
	          parkingInfoTv.setEnabled(false);
	          roadworkInfoTv.setEnabled(false);
	          rucTv.setEnabled(false);

    	  }
    	  
    	  checkStatusAction();

		SharedPreferences settings = getSharedPreferences(Main.preferencesName, Context.MODE_PRIVATE);

		if(settings.getBoolean("callAd", false)) {
			getAd(false);
		}
		if(settings.getBoolean("callAdShowLoc", false)) {
			getAd(true);
		}

		  // After 500 ms the main view is laid out and redrawn again. With accessibility on, the
		  // app name is queued for speech 1000 ms later; English uses a fixed spoken phrase and
		  // other languages use the app_name string.
		  handler.postDelayed(new Runnable() {
              
              public void run() {
            	  mainView.requestLayout();
                  mainView.invalidate();
                  if(Main.isAccessEnabled){
	                  handler.postDelayed(new Runnable() {
	                      public void run() {
	                          if(Main.lang.equals("EN")) {
	                              myTTS.speak("Hong kong e routing", TextToSpeech.QUEUE_ADD, null);
	                          } else {
	                              myTTS.speak(getString(R.string.app_name), TextToSpeech.QUEUE_ADD, null);
	                          }
	                      }
	                  }, 1000);
                  }
              }
              
          }, 500);
		  
	      String fontSize = Common.getSharedPreferencesStr(this,"fontSize","");
	      // An empty or "normal" preference gives scale 1, and any other value gives 1.3, so
	      // labels are 20 sp or 26 sp after updateFont.
	      if(fontSize.equals("") || fontSize.equals("normal")){
	    	  Main.fontSize = "normal";
	    	  Main.fontSizeScale = 1;
	      }else{
	    	  Main.fontSize = "large";
	    	  Main.fontSizeScale = (float) 1.3;
	      }
	      updateFont();
          
      }
      super.onResume();
    }
    
    /**
     * Applies a pending map update by deleting every entry in the shared map folder. The deletion
     * runs on the main thread 100 ms after the loading dialog is shown, and any exception ends the
     * loop silently before the dialog closes. The flag is cleared and committed at once, before
     * the deletion runs, so later callers do not repeat it.
     */
    private void checkStatusAction() {
		SharedPreferences settings = getSharedPreferences(Main.preferencesName, Context.MODE_PRIVATE);

		//check map update setting
		SharedPreferences.Editor editor = settings.edit();
		if(settings.getBoolean("mapUpdateNeeded",false)){
			//clear map folder
			showDialog.showProgressDialog("",getString(R.string.general_loading),false);
      		 handler.postDelayed(new Runnable() {
                 
                 public void run() {
                	 try {
                		 File file = new File(Common.SHARED_PATH+"map");
                		 String[] files =  file.list();
                		 for(String temp : files){
                		     File fileDelete = new File(Common.SHARED_PATH+"map/" + temp);
                		     deletingFolder = true;
                		     clearFolder(fileDelete);
                		 }
                	 } catch (Exception e) {}
                     showDialog.closeProgressDialog();
                 }
                 
             }, 100);
	
			editor.putBoolean("mapUpdateNeeded", false);
			editor.commit();
		}
    }
    
    /**
     * Starts the version request with action GET_SERVER_VERSION_DATE. The RequestData name
     * identifies the caller in the failover branch of updateFromAsync, and the task runs the URL
     * that RequestData builds from the relative path.
     */
    public void getServerVersionDate() {
    	String urlContent = "td/get_android_version.php";
    	
    	killServerVersionDateAsyncTask();
    	 RequestData requestData=new RequestData(0, urlContent, "getServerVersionDateAsyncTask");
         getServerVersionDateAsyncTask = new HttpAsync(this, "getServerVersionDate.xml", GET_SERVER_VERSION_DATE, null, "get",true,"","DRSSActivity2",requestData);
         getServerVersionDateAsyncTask.execute(requestData.getUrl());
    }
    
    public void killServerVersionDateAsyncTask() {
        if(getServerVersionDateAsyncTask != null) {
        	getServerVersionDateAsyncTask.cancel(true);
        	getServerVersionDateAsyncTask = null;
        }
    }
    
    /**
     * Same endpoint as getServerVersionDate, but it uses its own cache file name, action code and
     * task slot.
     */
    public void getCurrentAppsVersionDate() {
    	String urlContent = "td/get_android_version.php";
    	
    	killCurrentAppsVersionDateAsyncTask();
    	RequestData requestData=new RequestData(0, urlContent, "getCurrentAppsVersionDateAsyncTask");
        getCurrentAppsVersionDateAsyncTask = new HttpAsync(this, "getCurrentAppsVersionDate.xml", GET_CURRENT_APPS_VERSION_DATE, null, "get",true,"","DRSSActivity2",requestData);
        getCurrentAppsVersionDateAsyncTask.execute(requestData.getUrl());
    }
    
    public void killCurrentAppsVersionDateAsyncTask() {
        if(getCurrentAppsVersionDateAsyncTask != null) {
        	getCurrentAppsVersionDateAsyncTask.cancel(true);
        	getCurrentAppsVersionDateAsyncTask = null;
        }
    }
    
    /**
     * The start-up request is the only one that updateFromAsync re-issues on the other host after
     * a timeout or busy error, because it matches the "getStartUpAsyncTask" name.
     */
    public void getStartUp(){
    	String urlContent = "td/startup.php";
      	 
      	 killStartUpAsyncTask();
         RequestData requestData=new RequestData(0, urlContent, "getStartUpAsyncTask");
         getStartUpAsyncTask = new HttpAsync(this, "getStartUp.xml", START_UP, null, "get",true,"","DRSSActivity2",requestData);
         getStartUpAsyncTask.execute(requestData.getUrl());
    }
    
    public void killStartUpAsyncTask() {
        if(getStartUpAsyncTask != null) {
        	getStartUpAsyncTask.cancel(true);
        	getStartUpAsyncTask = null;
        }
    }

	/**
	 * Builds the ad info URL from Main.baseURL directly rather than from RequestData. For example,
	 * TC with showMapLoc gives td/get_pic_info.php?lang=TC&testmode=showMapLoc.
	 */
	public void getAd(boolean showMapLoc){
    	String extraParam = "";
    	if(showMapLoc){
    		extraParam = "&testmode=showMapLoc";
    	}

		String urlContent = "td/get_pic_info.php?lang=" + Main.lang + extraParam;
   	 	String url = Main.baseURL + urlContent;
   	 	
   	 	killGetAdAsyncTask();
        RequestData requestData=new RequestData(0, urlContent, "getGetAdAsyncTask");
        getGetAdAsyncTask = new HttpAsync(this, "get_ad.xml", GET_AD, null, "get",true,"","DRSSActivity2",requestData);
        getGetAdAsyncTask.execute(url);
    }
    
    public void killGetAdAsyncTask() {
        if(getGetAdAsyncTask != null) {
        	getGetAdAsyncTask.cancel(true);
        	getGetAdAsyncTask = null;
        }
    }
    
    public void getAdPic(boolean showLoading, String url, String filename, String adStr) {
		Common.writeConsole(TAG,">>>>>> in getAdPic "+filename+", "+adStr);
		String urlContent = url;
    	if(!showLoading){
    		showDialog.showProgressDialog("",getString(R.string.general_loading),true);
    	}
       	 
       	 killAdPicAsyncTask();
   	 	RequestData requestData=new RequestData(0, urlContent, "getAdPicAsyncTask");
   	 	// Filename and ad string are joined with a "|*****|" separator in params; the GET_AD_PIC
   	 	// branch of updateFromAsync splits them back apart. The picture is saved under adv/.
   	 	getAdPicAsyncTask = new HttpAsync(this, "adv/"+filename, GET_AD_PIC, null, "dl_img",true,filename+"|*****|"+adStr,"DRSSActivity2",requestData);
   	 	getAdPicAsyncTask.execute(Main.baseURL + urlContent);
    }
    
    public void killAdPicAsyncTask() {
        if(getAdPicAsyncTask != null) {
        	getAdPicAsyncTask.cancel(true);
        	getAdPicAsyncTask = null;
        }
    }
    
    /**
     * HttpAsync callback, receiving the same arguments it was created with. Results are dropped
     * while destroying. A null result or one starting with ":(" only closes the dialog.
     */
    public void updateFromAsync(String result,String filePath,int action,Object obj,String method,boolean showErrMsg, String params,String className,RequestData requestData) {
		if (!destroying) {
			if (result == null || result.startsWith(":(")) {
      		 showDialog.closeProgressDialog();
        	}else{
        		// On a timeout or busy error, the request switches host index (0 to 1 or 1 to 0),
        		// marks the failed index as called and swaps Main.baseURL. Example: index 0 times
        		// out, so called[0] is set and the retry uses URL list entry 1; if that also
        		// fails, both flags are set and the method returns.
        		if(result.indexOf("ERROR:Timeout")>-1 || result.indexOf("ERROR:Server Busy")>-1){
  				  String newUrl = "";
  				  boolean[] called = requestData.getCalled();
  				  if (requestData.getCurrentIndex()==0) {
  					  called[0] = true;
  					  newUrl = requestData.getUrlList()[1];
  					  requestData.setCalled(called);
				    	requestData.setCurrentIndex(1);
  					  Main.baseURL="http://hkemotoring2.td.gov.hk/";
  				  } else if (requestData.getCurrentIndex()==1) {
  					  called[1] = true;
  					  newUrl = requestData.getUrlList()[0];
  					  requestData.setCalled(called);
					    requestData.setCurrentIndex(0);
  					  Main.baseURL="http://hkemotoring.td.gov.hk/";
  				  }
  				  if (called[0] && called[1]) {
  					  showDialog.closeProgressDialog();
  					  String[] errorMsg = result.split(":");
  					  
  					return;
  				  }else {
	  					
        			if(requestData.getHttpAsyncFrom().equals("getStartUpAsyncTask")){
        				getStartUpAsyncTask = new HttpAsync(this, filePath, action, obj, method,showErrMsg, params,className,requestData);
        				getStartUpAsyncTask.execute(newUrl);
        			}
  				  }
        		}

    			// The ad response holds entries separated by "|*|" with fields separated by "||";
    			// the -1 limit keeps empty trailing fields. "adv" maps to adv.png, and
    			// "showMapLoc" with id 7 maps to showMapLoc_7.png, which is skipped if preference
    			// AdShowLocNotShownAgain_7 is "Y".
    			if (action == GET_AD){
					if(result.indexOf("ERROR:") == -1 && !result.equals("")){
						String[] tmpResultList = result.split("\\|\\*\\|",-1);
						for(int i=0;i<tmpResultList.length;i++){
							String[] tmpResult = tmpResultList[i].split("\\|\\|",-1);
							if(tmpResult.length > 1){
								if(tmpResult[0].equals("adv") || tmpResult[0].equals("showMapLoc")){
									boolean dlPicNeeded = true;

									String filename = tmpResult[0] + ".png";
									boolean canShowAd = true;
									if(tmpResult[0].equals("showMapLoc")){
										filename = tmpResult[0] + "_" + tmpResult[1] + ".png";
										if(Common.getSharedPreferencesStr(getApplicationContext(), "AdShowLocNotShownAgain_"+tmpResult[1], "N").equals("Y")){
											canShowAd = false;
										}
										
									}
									
									if(canShowAd){
										if(dlPicNeeded){
											// The picture request carries the entry type, the
											// stored screen size and the language, and passes the
											// whole entry on as adStr for AdActivity.
											getAdPic(false, "td/pictureChooserApi3.php?ty="+tmpResult[0]+"&w="+Main.screenWidth+
													"&h="+Main.screenHeight+"&l="+Main.lang, filename, tmpResultList[i]);
										}else{
											Intent intent = new Intent(this, AdActivity.class);
											intent.putExtra("filename", filename);
											intent.putExtra("adStr", tmpResultList[i]);
											startActivityForResult(intent,1);
										}
									}
								}
							}
						}
	    			}
    			}else if (action == GET_AD_PIC) {
   			 // If the downloaded file exists and is not empty, AdActivity opens 1000 ms later with
   			 // request code 1, which onActivityResult handles; an empty file only closes the
   			 // dialog.
   			 final String[] paramArray = params.split("\\|\\*\\*\\*\\*\\*\\|",-1);
   			 	Common.writeConsole(TAG,">>>>>> in GET_AD_PIC "+paramArray[0]+", "+paramArray[1]);
				if (Common.IsFileExist("adv/"+paramArray[0])){
					if ((new File(Common.FOLDER_PATH + "adv/"+paramArray[0])).length() > 0) {
						showDialog.showProgressDialog("",getString(R.string.general_loading),false);
			      		handler.postDelayed(new Runnable() {
			                
			                public void run() {
			                	Intent intent = new Intent(DRSSActivity2.this, AdActivity.class);
								intent.putExtra("filename", paramArray[0]);
								intent.putExtra("adStr", paramArray[1]);
								startActivityForResult(intent,1);
				              	showDialog.closeProgressDialog();
			                }
			                
			            }, 1000);
					}else{
	      		 		showDialog.closeProgressDialog();
	      		 	}
      		 	}
    		}
        	}
		}
    }

    public void onPause() {
		// Set before anything else, so async results that arrive after the pause are ignored.
		destroying = true;
		if (drssServiceReceiver != null) {
			unregisterReceiver(drssServiceReceiver);
			drssServiceReceiver = null;
		}
		
		showDialog.closeProgressDialog();
		super.onPause();
    }
  
    /** Called when the activity is destroyed. */
    public void onDestroy() {
		// Besides the receiver, this stops the background service, resets splashShown, re-enables
		// tips and stores which host pair to use next time.
		destroying = true;
      if (drssServiceReceiver != null) {
        unregisterReceiver(drssServiceReceiver);
        drssServiceReceiver = null;
      }
      stopService(new Intent(this, MyService.class));
      SharedPreferences settings = getSharedPreferences(Main.preferencesName, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = settings.edit();

      editor.putInt("splashShown", 0);
      editor.putBoolean("showTips2", true);
	  // Only mapBaseURL is checked; the failover in updateFromAsync changes only baseURL, so it
	  // does not affect the stored value.
	  if(Main.mapBaseURL.equals("http://map.hkemotoring.td.gov.hk/")){
		  editor.putInt("lastDefaultUrl", 0);
	  }else{
		  editor.putInt("lastDefaultUrl", 1);
	  }
      editor.commit();
      myTTS.shutdown();

      super.onDestroy();
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Common.writeConsole(TAG,"##### in onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        Main.setScreenOrientation(this);
    }

    /**
     * Returning true without filling in the event keeps the window's text out of these events; the
     * app name is spoken separately by myTTS in onResume.
     */
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
    	 return true;
    } 

	/**
	 * Every label uses 20 sp times the global scale, for example 20 x 1.3 = 26 sp when the font
	 * size is large.
	 */
	public void updateFont() {
		routeSearchTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
		trafficDaatTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
		myRoutesTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
		settingsTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
		parkingInfoTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
		roadworkInfoTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
		rucTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
  	}

	  /**
	   * Request code 1 comes from AdActivity. On RESULT_OK it opens route search at zoom 17,
	   * passing myAction and lat and lon (0 if absent), after the same map cache check the menu
	   * uses.
	   */
	  @Override
	  public void onActivityResult(int requestCode, int resultCode, Intent data) {
		  super.onActivityResult(requestCode, resultCode, data);
		  if(requestCode == 1){
			  if(resultCode == RESULT_OK){
				  String myAction = data.getStringExtra("myAction");
				  double lat = data.getDoubleExtra("lat", 0);
				  double lon = data.getDoubleExtra("lon", 0);
				  
				checkStatusAction();
			    showDialog.showProgressDialog("",getString(R.string.general_loading),false);
			    Intent intent;
			      if (Main.isPortrait) {
			          intent = new Intent(DRSSActivity2.this, MyMapActivity_p.class);
			      }
			      else {
			          intent = new Intent(DRSSActivity2.this, MyMapActivity_l.class);
			      }
				  intent.putExtra("mapMode", "routeSearch");
		  	      intent.putExtra("myAction", myAction);
		  	      intent.putExtra("lat", lat);
			      intent.putExtra("lon", lon);
			      intent.putExtra("zoom", 17);
			      startActivity(intent);
			  }
		  }
	  }

    }
