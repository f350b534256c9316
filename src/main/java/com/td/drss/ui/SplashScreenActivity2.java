/*
 * Logs a "welcome" action and, on first launch, shows orientation-specific welcome images for
 * about three seconds before opening DRSSActivity2 with the marker extra "fromStart". Later
 * launches open DRSSActivity2 immediately with no animation. Both paths forward the extras of the
 * launching intent, but only when the activity is created fresh rather than restored.
 */
package com.td.drss.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.td.drss.Common;
import com.td.drss.DRSSActivity2;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.ScaledImageView;

public class SplashScreenActivity2 extends Activity {
	private static final String TAG = SplashScreenActivity2.class.getSimpleName();
	Handler handler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        Common.writeConsole(TAG,"##### in onCreate()");
        Common.recordAction(this,"welcome","","","","","");
        Main.setScreenOrientation(this, this.getResources().getConfiguration().orientation, this.getRequestedOrientation());
        Common.setLocale(this);
        // Must come before setContentView on the first-launch path, or the window rejects the
        // feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        SharedPreferences settings = getSharedPreferences(Main.preferencesName, MODE_PRIVATE);
		int splashShown = settings.getInt("splashShown", 0);
		if(splashShown == 0){
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("splashShown", 1);
			// Sets "showTips2", not the "showTips" key that SplashScreenActivity uses.
			editor.putBoolean("showTips2", true);
			editor.commit();
			
			
			setContentView(R.layout.splash2); 
			ScaledImageView slash1 = (ScaledImageView) findViewById(R.id.splash_1);	
			ScaledImageView slash3 = (ScaledImageView) findViewById(R.id.splash_3);
			final ScaledImageView slash4 = (ScaledImageView) findViewById(R.id.splash_4);
			// Portrait uses welcome_top/welcome_bottom and landscape uses the _land variants;
			// splash_4 gets welcome_top2.png in both cases.
			if(Main.isPortrait){
				slash1.setImageBitmap(Common.getBitmapFromAsset("welcome_top.png", this));
				slash3.setImageBitmap(Common.getBitmapFromAsset("welcome_bottom.png", this));
				slash4.setImageBitmap(Common.getBitmapFromAsset("welcome_top2.png", this));
			}else{
				slash1.setImageBitmap(Common.getBitmapFromAsset("welcome_top_land.png", this));
				slash3.setImageBitmap(Common.getBitmapFromAsset("welcome_bottom_land.png", this));
				slash4.setImageBitmap(Common.getBitmapFromAsset("welcome_top2.png", this));
			}
			// Half a second after its bitmap is set, splash_4 is re-measured and redrawn on the
			// main thread.
			handler.postDelayed(new Runnable() {
				public void run() {
					slash4.requestLayout();
					slash4.invalidate();
				}
			}, 500);
			
			Thread welcomeThread = new Thread(){
				int wait = 0;
				public void run(){
					try{
						super.run();
						// Three one-second sleeps: wait reaches 3000 after the third, giving
						// roughly three seconds of splash.
						while(wait < 3000){
							sleep(1000);
							wait += 1000;
						}
					}catch(Exception e){
						System.out.println("EXc="+e);
					}finally{
						// Runs in finally, so DRSSActivity2 is started even if the sleep throws.
						Intent intent = new Intent(SplashScreenActivity2.this,DRSSActivity2.class);
						// savedInstanceState is null only on a fresh creation, so extras are not
						// copied again when the activity is recreated.
						if (savedInstanceState == null) {
				            Bundle extras = getIntent() == null ? null : getIntent().getExtras();
				            if (extras != null) {
				                for (String key : extras.keySet()) {
				                	Object o = extras.get(key);
				                	// Long values are copied as long. Every other value is read
				                	// through getString, which returns null for a non-String
				                	// value, so an Integer extra, for example, arrives as a null
				                	// string.
				                	if( o instanceof Long){
				                		intent.putExtra(key, extras.getLong(key));
				                	}else{
				                		intent.putExtra(key, extras.getString(key));
				                	}
				                    
				                }
				            }
				        }
						// Only the splash path adds this marker; the direct path below does not.
						intent.putExtra("fromStart", true);
						
						startActivity(intent);
						finish();
					}
				}
			};
			welcomeThread.start();
		}else{
			Common.writeConsole(TAG,"@@@@@@@@@@@ call SplashScreenActivity2 2");
			Intent myIntent = new Intent();
			myIntent.setClassName(this,DRSSActivity2.class.getName());  
			// Same extras-forwarding rule as the splash path: copied only on a fresh creation.
			if (savedInstanceState == null) {
				Bundle extras = getIntent() == null ? null : getIntent().getExtras();
				if (extras != null) {
					for (String key : extras.keySet()) {
						Object o = extras.get(key);
						if( o instanceof Long){
							myIntent.putExtra(key, extras.getLong(key));
						}else{
							myIntent.putExtra(key, extras.getString(key));
						}
						
					}
				}
			}
			// Suppresses the transition so the hop through this activity is not visible.
			myIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(myIntent);  // Call that Activity.
			finish();
		}
    }
    
    public void onConfigurationChanged(Configuration newConfig) {
    	Common.writeConsole(TAG,"##### in onConfigurationChanged");
    	super.onConfigurationChanged(newConfig);
		Main.setScreenOrientation(this);
    }
}
