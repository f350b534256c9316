/*
 * On first launch, stores that the splash was shown, turns on tips, shows the splash layout for
 * about three seconds on a background thread, then opens DRSSActivity2 and finishes. On every
 * later launch it opens DRSSActivity2 at once with no transition animation and finishes, so this
 * screen never stays in the back stack.
 */
package com.td.drss.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.td.drss.Common;
import com.td.drss.DRSSActivity2;
import com.td.drss.Main;
import com.td.drss.R;

public class SplashScreenActivity extends Activity {
	private static final String TAG = SplashScreenActivity.class.getSimpleName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        Common.setLocale(this);
        // Window features must be requested before any content is set, so this has to precede
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        SharedPreferences settings = getSharedPreferences(Main.preferencesName, MODE_PRIVATE);
		// A missing key reads as 0, so a fresh install or cleared data counts as the first launch.
		int splashShown = settings.getInt("splashShown", 0);
		 	 if(splashShown == 0){
		 		 SharedPreferences.Editor editor = settings.edit();
		 		 editor.putInt("splashShown", 1);
		 		 editor.putBoolean("showTips", true);
		 		 // commit writes synchronously, so the flag is stored before the splash starts and
		 		 // the next launch skips it.
		 		 editor.commit();
		 		FrameLayout mainLayout = (FrameLayout) this.getLayoutInflater().inflate(R.layout.splash, null);
				setContentView(mainLayout); 
		        Thread welcomeThread = new Thread(){
		        	int wait = 0;
		        	public void run(){
		        		try{
		        			super.run();
		        			// wait goes 0, 1000, 2000, 3000 across three one-second sleeps, which
		        			// gives a splash of about three seconds.
		        			while(wait < 3000){
		        				sleep(1000);
		        				wait += 1000;
		        			}
		        		}catch(Exception e){
		        			System.out.println("EXc="+e);
		        		}finally{
		        			// The finally block runs even if the sleep is interrupted; the check
		        			// skips the launch when this activity is already closing.
		        			if(!isFinishing()){
		        				startActivity(new Intent(SplashScreenActivity.this,DRSSActivity2.class));
		        				finish();
		        			}
		        		}
		        	}
		        };
		        welcomeThread.start();
		 	 }else{
		 		 Intent myIntent = new Intent();
		 		 myIntent.setClassName(this,DRSSActivity2.class.getName());  
			 	 myIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			 	 startActivity(myIntent);  // Call that Activity.
			 	 finish();
		 	 }
    }
    
    /**
     * Re-applies the app's orientation handling whenever the configuration changes.
     */
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
		Main.setScreenOrientation(this);
    }
}
