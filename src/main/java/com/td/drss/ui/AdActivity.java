/*
 * Shows a full-screen promotion described by the "adStr" intent extra. That extra is a
 * "||"-separated record whose first field picks one of two panels in the same inflated layout. For
 * "adv" it shows an image from the local adv folder, opens a language-specific link on tap, and
 * records in shared preferences that the ad was shown and when. For "showMapLoc" it shows an image
 * with a five-second countdown driven by a Handler. Its button returns the record's coordinates to
 * the caller as an activity result, and a checkbox can store a per-record "not shown again" flag.
 * onPause and onResume stop and restart the countdown.
 */
package com.td.drss.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;

public class AdActivity extends Activity {
	private static final String TAG = AdActivity.class.getSimpleName();

    FrameLayout normalContainer;
 	LayoutInflater mInflater;
	String url = "";
	Handler scheduleTaskHandler;
	Runnable scheduleTaskRunnable;
	/**
	 * Countdown tick length in milliseconds and seconds left. Starting at 5, the label reads 5s,
	 * 4s, 3s, 2s, 1s, and the activity closes on the fifth tick, about four seconds after the
	 * first.
	 */
	long scheduleInterval = 1000;
	int closeCounter = 5;

	LinearLayout showMapLocContainer;
	public ImageView adFullPageImg;
	public ImageView adFullPageClose;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		finish();
		return true;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Main.setScreenOrientation(AdActivity.this, getResources().getConfiguration().orientation, AdActivity.this.getRequestedOrientation());

		mInflater = LayoutInflater.from(this);
		LinearLayout convertView = (LinearLayout) mInflater.inflate(R.layout.ad_full_page, null);
		setContentView(convertView);

		normalContainer = (FrameLayout) findViewById(R.id.ad_normal_container);
		showMapLocContainer = (LinearLayout) findViewById(R.id.showmaploc_normal_container);

		normalContainer.setVisibility(View.GONE);
		showMapLocContainer.setVisibility(View.GONE);
		
		Intent fromIntent = getIntent();
		String adStr = fromIntent.getStringExtra("adStr");
		final String filename = fromIntent.getStringExtra("filename");

			// The -1 limit keeps trailing empty fields, so indexes 3 to 5 still exist when the
			// last values are blank.
			final String[] tmpResult = adStr.split("\\|\\|", -1);
			switch (tmpResult[0]) {
			case "adv":
				// advertisement
                normalContainer.setVisibility(View.VISIBLE);
				// Field 3 is the default link; field 4 replaces it for EN and field 5 for SC.
				url = tmpResult[3];
	            if(Main.lang.equals("EN")){
	            	url = tmpResult[4];
	            } else if(Main.lang.equals("SC")){
	            	url = tmpResult[5];
	            }
	            normalContainer.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {

	                    // A blank link leaves the tap with no effect, so the ad stays open.
	                    if (!url.trim().equals("")) {
		                    Intent i = new Intent(Intent.ACTION_VIEW);
		                    i.setData(Uri.parse(url));
		                    startActivity(i);
		                    AdActivity.this.finish();
	                    }
	                }
	            });
	            
				adFullPageImg = (ImageView) findViewById(R.id.ad_full_image);
				// The image is set only when the file exists and decodes; otherwise the layout's
				// own image remains.
				if(Common.IsFileExist("adv/" + filename)){
					Bitmap bmp = Common.ConvertBitmap( Common.FOLDER_PATH + "adv/" + filename);
					if (bmp != null) {
						adFullPageImg.setImageBitmap(bmp);
					}
				}

				adFullPageClose = (ImageView) findViewById(R.id.ad_full_close);
				adFullPageClose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AdActivity.this.finish();
					}
				});

		        // Marks the ad as shown and stores the time in milliseconds in Main's preferences
		        // file; commit writes synchronously before the method goes on.
		        SharedPreferences settings = getSharedPreferences(Main.preferencesName, MODE_PRIVATE);
		        SharedPreferences.Editor editor = settings.edit();
		        editor.putBoolean("callAd", false);
		        editor.putLong("callAdTime", System.currentTimeMillis());
		        editor.commit();

				break;
			case "showMapLoc":
				showMapLocContainer.setVisibility(View.VISIBLE);
				
				
				final CheckBox notShowAgainCb = (CheckBox) findViewById(R.id.showmaploc_close_cb);
				final TextView closeCounterTv = (TextView) findViewById(R.id.showmaploc_normal_counter_tv);
				ImageView iv = (ImageView) findViewById(R.id.showmaploc_normal_iv);


				if(Common.IsFileExist("adv/" + filename)){
					Bitmap bmp = Common.ConvertBitmap( Common.FOLDER_PATH + "adv/" + filename);
					if (bmp != null) {
						iv.setImageBitmap(bmp);
					}
				}

				closeCounter = 5;
				scheduleTaskHandler = new Handler();
				// The first tick runs with no delay. The runnable stores itself in
				// scheduleTaskRunnable so later ticks, onPause and onResume can repost or remove
				// it.
				scheduleTaskHandler.postDelayed(new Runnable() {
					public void run() {
						scheduleTaskRunnable = this;
						closeCounterTv.setText("Timer: "+closeCounter + "s");
						closeCounter--;
						if(closeCounter>0){
							scheduleTaskHandler.postDelayed(scheduleTaskRunnable, scheduleInterval);
						} else {
							//times up
							if(notShowAgainCb.isChecked()){
								Common.setSharedPreferencesStr(getApplicationContext(), "AdShowLocNotShownAgain_"+tmpResult[1], "Y");
							}
							AdActivity.this.finish();
						}
					}
				}, 0);
				
				
				Button showLocBtn = (Button) findViewById(R.id.showmaploc_normal_button);
				showLocBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if(notShowAgainCb.isChecked()){
							Common.setSharedPreferencesStr(getApplicationContext(), "AdShowLocNotShownAgain_"+tmpResult[1], "Y");
						}


						Intent intent = new Intent();
						intent.putExtra("myAction", "showMapLoc");
						// Fields 4 and 5 are parsed as latitude and longitude for the caller; a
						// non-numeric field makes parseDouble throw.
						intent.putExtra("lat", Double.parseDouble(tmpResult[4]));
						intent.putExtra("lon", Double.parseDouble(tmpResult[5]));
						setResult(RESULT_OK, intent);
						AdActivity.this.finish();

					}
				});


		        // Same shown-flag and timestamp as the ad case, but under separate keys for the
		        // location prompt.
		        SharedPreferences settings2 = getSharedPreferences(Main.preferencesName, MODE_PRIVATE);
		        SharedPreferences.Editor editor2 = settings2.edit();
		        editor2.putBoolean("callAdShowLoc", false);
		        editor2.putLong("callAdTimeShowLoc", System.currentTimeMillis());
		        editor2.commit();
				
				break;
			}

		
	}

	@Override
	public void onPause(){
		super.onPause();
        // Pausing removes the pending tick so the countdown freezes while the screen is hidden.
        if(scheduleTaskHandler!=null){
        	scheduleTaskHandler.removeCallbacks(scheduleTaskRunnable);
        }
	}

	@Override
	public void onResume(){
		super.onResume();
		// Resuming reposts the tick one interval later. If onResume comes before the first tick
		// has run, scheduleTaskRunnable is still null, so nothing extra is posted.
		if(scheduleTaskHandler!=null && scheduleTaskRunnable!=null){
			scheduleTaskHandler.postDelayed(scheduleTaskRunnable, scheduleInterval);
		}
	}

}
