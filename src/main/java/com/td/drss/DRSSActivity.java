/*
 * Hosts the app's main screen: it sizes shared display values, starts the background MyService if
 * it is not already running, shows a one-time disclaimer, and may open the tips pager. The
 * activity registers a receiver for "drss.TO_CLIENT" broadcasts in onResume and removes it in
 * onPause, while the destroying flag makes it drop network results that arrive between pause and
 * resume. HttpAsync delivers finished requests to updateFromAsync, which stores background-picture
 * info in the shared preferences or reloads the canvas background. On destroy the activity stops
 * the service and resets the splash and tips flags for the next launch.
 */
package com.td.drss;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.LinearLayout;

import com.td.drss.canvas.DRSSCanvas;
import com.td.drss.ui.TipsPagerActivity;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class DRSSActivity extends Activity {
	private static final String TAG = DRSSActivity.class.getSimpleName(); 
	
	public Handler handler = new Handler();
	DRSSCanvas drssCanvas;
	
	/**
	 * Used to post work (service start, disclaimer display) so it runs on a later pass of the main
	 * thread's message loop instead of inside onCreate.
	 */
	protected Handler mHandler = new Handler();
	private DrssServiceReceiver drssServiceReceiver;
    /**
     * Receives the return value of registerReceiver; the receiver itself is tracked separately in
     * drssServiceReceiver, whose null check decides whether to register or unregister.
     */
    private Intent drssServiceReceiverListenerIntent = null;
 
    /**
     * Action codes that HttpAsync hands back as asyncTaskInt; updateFromAsync branches on them.
     */
    final int GET_PIC_INFO = 0;
    final int GET_BG_PIC = 1;
    
    AbsoluteLayout disclaimerAbs;
	LinearLayout disclaimerContainer;
	Button disclaimerConfirm;
	WebView disclaimerWebView;
	
	/**
	 * Set false in onResume and true in onPause and onDestroy; while true, updateFromAsync ignores
	 * every result.
	 */
	boolean destroying = false;
	public ShowDialog showDialog;
	    
	public void onCreate(Bundle savedInstanceState) {						
        super.onCreate(savedInstanceState);        
        // Orientation is fixed before the layout is inflated, so the views are built for the
        // chosen orientation.
        Main.setScreenOrientation(this,getResources().getConfiguration().orientation, this.getRequestedOrientation());		                
        SharedPreferences settings = getSharedPreferences(Main.preferencesName, Context.MODE_PRIVATE);

        setContentView(R.layout.main);        
        
    	showDialog = new ShowDialog(DRSSActivity.this, "DRSSActivity");
        
	    // Raw pixel size of the default display, stored in Main for code elsewhere to read.
	    Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	    Main.screenWidth = display.getWidth();
		Main.screenHeight = display.getHeight();
		drssCanvas =(DRSSCanvas) findViewById(R.id.main_drssCanvas);
		
		//screen adjustment by display density
		DisplayMetrics dm = new DisplayMetrics();  
        // Maps the density bucket to a scale relative to 160 dpi; 320 dpi and above also switch
        // map tiles to 512 pixels.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        if(dm.densityDpi==120){//ldpi 
        	Main.screenAdjust = (float) 0.75;
        }else if(dm.densityDpi==160){//mdpi 
        	Main.screenAdjust = 1;
        }else if(dm.densityDpi==160){
        	Main.screenAdjust = 1;            
        }else if(dm.densityDpi==240){//hdpi            
        	Main.screenAdjust = (float) 1.5;            
        }else if(dm.densityDpi==320){//xhdpi            
        	Main.screenAdjust = (float) 2.0;            
        	Common.MAP_TILE_SIZE = 512;
        }else{
        	// Densities outside the listed buckets scale linearly, e.g. 480 dpi gives 480/160.0 =
        	// 3.0 and tile size 512, while 213 dpi gives about 1.33 and leaves the tile size
        	// unchanged.
        	Main.screenAdjust = (float) (dm.densityDpi/160.0);
        	if(dm.densityDpi>=320){
        		Common.MAP_TILE_SIZE = 512;
        	}
        }
				
		//large and xlarge screens use bigger map tiles
		if ( (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE ||
				(getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE ||
				(getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			// Large and xlarge screens get 512-pixel tiles whatever their density.
			Common.MAP_TILE_SIZE = 512;
		}
				
		// The service is started only when no running service has that class name, so reopening
		// the activity does not start a second request.
		if(!isServiceRunning("com.td.drss.MyService")){
			mHandler.post(new Runnable() {
                public void run() {
                	startService(new Intent(DRSSActivity.this, MyService.class));
                }
            });
		}
		
		
		disclaimerAbs = (AbsoluteLayout) findViewById(R.id.disclaimer_absLayout); 
		disclaimerContainer = (LinearLayout) disclaimerAbs.findViewById(R.id.disclaimer_container); 
		disclaimerConfirm = (Button) disclaimerAbs.findViewById(R.id.disclaimer_confirm);
		disclaimerWebView  = (WebView) disclaimerAbs.findViewById(R.id.disclaimer_webview);
		// The disclaimer page is loaded from the app's assets every time, even when it will stay
		// hidden.
		disclaimerWebView.loadUrl("file:///android_asset/disclaimer.htm");
		
		// Confirming hides the overlay and records disclaimerShown so the check below skips it on
		// later launches.
		disclaimerConfirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				disclaimerAbs.setVisibility(View.GONE);
				
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("disclaimerShown", true);
				editor.commit();
			}
		});
		
		// The disclaimer is shown only until the user has confirmed it once.
		if(!settings.getBoolean("disclaimerShown",false)){
			mHandler.post(new Runnable() {
                public void run() {
                	showDisclaimerAnimation();
                }
            });
		}
		
		// Tips open only when showTips is set (onDestroy sets it) and the user has not turned them
		// off with tipsNotShow2.
		if(settings.getBoolean("showTips", false) && !settings.getBoolean("tipsNotShow2", false)){
			Intent intent = new Intent(DRSSActivity.this, TipsPagerActivity.class);		
			startActivity(intent);	
		}
			
		
		//Delete the CCTV folder when launch drss
		Common.deleteFolderContent(new File(Common.FOLDER_PATH + "cctv/"));
    }
   
	/**
	 * Centres the disclaimer overlay using absolute coordinates: three quarters of the screen
	 * height, and 95% of the width in portrait or 50% in landscape.
	 */
	public void showDisclaimerAnimation(){
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int sx = display.getWidth();
		int sy = display.getHeight();
		int disclaimerHeight = sy*3/4;
		int disclaimerWidth = 0;
		
		if(Main.isPortrait){
			disclaimerWidth = (int) (sx*0.95);
		}else{
			disclaimerWidth = (int) (sx*0.5);
		}
		// Example: a 1080x1920 portrait screen gives width 1026 and height 1440, so x = 540 - 513
		// = 27 and y = (1920 - 1440) / 2 = 240.
		int popupX = sx/2 - disclaimerWidth/2;
		int popupY = ((sy)-disclaimerHeight)/2;
		
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) disclaimerContainer.getLayoutParams(); 
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(disclaimerWidth, disclaimerHeight, popupX, popupY);
		disclaimerContainer.setLayoutParams(lp);
		
		disclaimerAbs.setVisibility(View.VISIBLE);
	}
	
    /**
     * Returns true if any of up to 50 running services has exactly this fully qualified class
     * name.
     */
    private boolean isServiceRunning(String servicename) {
        boolean serviceRunning = false;
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> l = am.getRunningServices(50);
        Iterator<ActivityManager.RunningServiceInfo> i = l.iterator();
        while (i.hasNext()) {
                ActivityManager.RunningServiceInfo runningServiceInfo = i.next();
                if (runningServiceInfo.service.getClassName().equals(servicename)) {
                    serviceRunning = true;
                }
        }
        return serviceRunning;
    }    
    
    @Override
	public void onResume(){
    	// Clearing the flag here lets updateFromAsync act on results again after a pause.
    	destroying = false;
    	// Registers only when no receiver is held; onPause sets it back to null, so each resume
    	// registers exactly one.
    	if(drssServiceReceiver==null){
    		drssServiceReceiver= new DrssServiceReceiver(); 		
    		drssServiceReceiverListenerIntent = registerReceiver(drssServiceReceiver, new IntentFilter("drss.TO_CLIENT"), RECEIVER_NOT_EXPORTED); // Don't forget to unregister during onDestroy
    	}
    	    	    	    	
    	// Locale is applied first so the localized strings read below come from the selected
    	// language.
    	Common.setLocale(this);
    	Main.dirStr[0] = getString(R.string.mymapview_dir_string_0);
    	Main.dirStr[1] = getString(R.string.mymapview_dir_string_1);
    	Main.dirStr[2] = getString(R.string.mymapview_dir_string_2);
    	Main.dirStr[3] = getString(R.string.mymapview_dir_string_3);
    	Main.dirStr[4] = getString(R.string.mymapview_dir_string_4);
    	
    	// Seven canvas button labels; the menu string ids are not in index order, so the
    	// slot-to-string mapping here sets the on-screen order.
    	drssCanvas.btnText[0] = getString(R.string.menu_1);
    	drssCanvas.btnText[1] = getString(R.string.menu_7);
    	drssCanvas.btnText[2] = getString(R.string.menu_5);
    	drssCanvas.btnText[3] = getString(R.string.menu_4);
    	drssCanvas.btnText[4] = getString(R.string.menu_3);
    	drssCanvas.btnText[5] = getString(R.string.menu_2);
    	drssCanvas.btnText[6] = getString(R.string.menu_6);    			
    	
    	// Resets the filter display and forces a redraw so the new labels appear.
    	drssCanvas.showFilter = false;
    	drssCanvas.invalidate();
    	
    	SharedPreferences settings = getSharedPreferences(Main.preferencesName, Context.MODE_PRIVATE);    			
    	SharedPreferences.Editor editor = settings.edit();
    	// Records the current time as the last picture-info refresh; with no stored value the
    	// default is 40 seconds back, so the first check always passes.
    	if(System.currentTimeMillis() - settings.getLong("lastGetPicInfoRefreshTime", System.currentTimeMillis() - 40000) > 20){
        	editor.putLong("lastGetPicInfoRefreshTime", System.currentTimeMillis());
            editor.commit();
    	}    	     	        	        	
    	
		super.onResume();
	}	
    
    /**
     * Called by HttpAsync.onPostExecute. A null result or one starting with ":(" only closes the
     * progress dialog; otherwise the action code picks the handler.
     */
    public void updateFromAsync(int asyncTaskInt, String result, String filePath, Object thisObj, String params){    	    
    	if(!destroying){
	    	if(result==null || result.startsWith(":(")){
	        	showDialog.closeProgressDialog();
	        }else{		        
		        if(asyncTaskInt==GET_PIC_INFO){//GET_PIC_INFO
		        	if(result.indexOf("ERROR:")==-1 && !result.equals("")){				        		        		        	
		        		// Records are separated by "|*|" and fields by "||"; the limit -1 keeps
		        		// empty trailing pieces, and the final piece after the last record
		        		// separator is skipped.
		        		String tmpResult[] = result.split("\\|\\*\\|", -1);				    
					    String tmpResultParsed[][] = new String[tmpResult.length-1][3];
					    for(int i=0; i<tmpResult.length-1; i++){
					    	String[] tmpResultItem = tmpResult[i].split("\\|\\|", -1);
					    	// Each row is replaced by its split array, so row length comes from
					    	// the data, and reading index 3 below requires the first record to
					    	// have at least four fields.
					    	tmpResultParsed[i] = tmpResultItem;
					    }
					    
					    SharedPreferences settings = getSharedPreferences(Main.preferencesName, Context.MODE_PRIVATE);    			
				    	SharedPreferences.Editor editor = settings.edit();
					    
					    //check if bg pic is updated		
					    if(tmpResultParsed[0][3].equals("A")){//active bg pic							    	
					    	String bgPicInfo_new = tmpResultParsed[0][0] + "||" + tmpResultParsed[0][1] + "||" + tmpResultParsed[0][2];	
					    	String bgPicInfo_orig = settings.getString("bgPicInfo", "");	
					    	if(!bgPicInfo_new.equals(bgPicInfo_orig)){
					    	}
					    	
	                		editor.putString("bgPicInfo", bgPicInfo_new);
					    }
					    
					    editor.commit();
					}
		        }else if(asyncTaskInt==GET_BG_PIC){//GET_BG_PIC
		        	Common.writeConsole(TAG, "GET_BG_PIC ok");
		        	drssCanvas.loadBackground();
				}
	        }
    	}
	}        	
    
    @Override
    public void onPause(){
    	// Set before unregistering so results that arrive while paused are ignored.
    	destroying = true;
    	unregisterReceiver(drssServiceReceiver);
    	drssServiceReceiver = null;
    	super.onPause();
    }
    
    
    @Override
    public void onDestroy(){
    	destroying = true;
    	// Unregisters only if onPause has not already done so, since unregistering a receiver that
    	// is not registered throws IllegalArgumentException.
    	if(drssServiceReceiver!=null){
    		unregisterReceiver(drssServiceReceiver);
    		drssServiceReceiver = null;
    	}
    	
    	// The service lives only as long as this activity; it is stopped here.
    	Intent i = new Intent(DRSSActivity.this, MyService.class);
    	stopService(i);
    	
    	SharedPreferences settings = getSharedPreferences(Main.preferencesName, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
		// Resets the splash state and re-enables tips so the next launch shows them again.
		editor.putInt("splashShown", 0);
		editor.putBoolean("showTips", true);
		editor.commit();
    	
    	super.onDestroy();
    }
    
    /**
     * Registered in onResume for "drss.TO_CLIENT" broadcasts; it reads the int extra "action" from
     * each broadcast.
     */
    public class DrssServiceReceiver extends BroadcastReceiver{
    	@Override
    	public void onReceive(Context context, Intent intent){
    		int action = intent.getExtras().getInt("action");
    	}
    }
}
