/*
 * Shows a tutorial intro screen with a title bar, a button that opens the tutorial and records the
 * action, a continue button and a "don't show again" checkbox. The continue button and the back
 * key both go through closeActivity, which stores tipsNotShow2 only when the box is ticked. The
 * title bar's back button finishes without saving anything. onResume reapplies text sizes and
 * button widths scaled by Main.fontSizeScale and moves accessibility focus to the title.
 */
package com.td.drss.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;

public class TipsActivity2 extends Activity {

	public LinearLayout  	tip2TitleBar;
	public ImageButton		tip2TitleBarBookmark; 
	public ImageButton		tip2TitleBarBack; 

	public TextView 		tip2TitleBarTv;
	Button tipsBrowser, tipsCont;
	CheckBox notAgain;
	
	public Handler handler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Main.setScreenOrientation(TipsActivity2.this, getResources().getConfiguration().orientation, getRequestedOrientation());        
    	Common.setScreenAdjust(this);
        setContentView(R.layout.tips2);

		tip2TitleBar       				= (LinearLayout)findViewById(R.id.tips_titlebar);
		
		tip2TitleBarTv       			= (TextView)tip2TitleBar.findViewById(R.id.mymapview_titlebar_title);
		
		tip2TitleBarBack				= (ImageButton)tip2TitleBar.findViewById(R.id.mymapview_titlebar_back);
		tip2TitleBarBack.setOnClickListener(new btnClick());

		tip2TitleBarBookmark			= (ImageButton)tip2TitleBar.findViewById(R.id.mymapview_titlebar_bookmark);
		// INVISIBLE keeps the bookmark button's space in the title bar while hiding it.
		tip2TitleBarBookmark.setVisibility(View.INVISIBLE);
		tip2TitleBarTv.setText(getString(R.string.setting_other_tutorial));
		
		notAgain = (CheckBox)findViewById(R.id.tips_new_not_again);
		tipsBrowser = (Button)findViewById(R.id.tips_new_browser);
		tipsBrowser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Common.openTutorial(TipsActivity2.this);
				Common.recordAction(TipsActivity2.this, "userguide_1", "", "", "", "", "");
			}
		});
		
		tipsCont = (Button)findViewById(R.id.tips_new_cont);
		tipsCont.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeActivity();
			}
		});
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// An intent extra hideTipsNotShow2 set to true removes the checkbox entirely, so
			// closeActivity never stores the preference.
			if (bundle.getBoolean("hideTipsNotShow2", false)) {
				notAgain.setVisibility(View.GONE);
			}
		}
		
        // The locale is applied in a posted runnable, so it runs on the main thread after onCreate
        // has returned.
        handler.post(new Runnable() {
			@Override
			public void run() {
				Common.setLocale(TipsActivity2.this);
			}
		});
    }
    
    private class btnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {								    
			// Only the title bar back button is wired to this listener; it leaves without checking
			// the checkbox.
			if (v == tip2TitleBarBack) {
				finish();
			} 
		}
    }
    
    public void closeActivity() {
		if (notAgain.isChecked()) {
			SharedPreferences settings = getSharedPreferences(Main.preferencesName, MODE_PRIVATE);							
			SharedPreferences.Editor editor = settings.edit();
			
			// user do not want to show the tips, write a config to tell program
			editor.putBoolean("tipsNotShow2", true);
			editor.commit();
		}
		
		finish();
    }
    
    @Override
	public void onResume() {
		super.onResume();
        
    	handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// After a 500 ms delay the title gets focus and a focus event is sent, so
				// accessibility services land on the title.
				tip2TitleBarTv.requestFocus();
				tip2TitleBarTv.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
			}
		}, 500);
		
		tipsBrowser.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16*Main.fontSizeScale);
		tipsCont.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16*Main.fontSizeScale);
		
		// One LayoutParams object is shared by both buttons; for example, screenAdjust 1.5 and
		// fontSizeScale 1.2 give a width of 240 × 1.5 × 1.2 = 432 px.
		LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams((int)(240*Main.screenAdjust*Main.fontSizeScale), LinearLayout.LayoutParams.WRAP_CONTENT);
		tipsBrowser.setLayoutParams(linearLayoutParam);
		tipsCont.setLayoutParams(linearLayoutParam);

		tip2TitleBarTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26*Main.fontSizeScale);
		notAgain.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14*Main.fontSizeScale);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled, since key repeats are ignored; any other key
        // returns false without calling the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	closeActivity();
            return true;
        }
        return false;
    }
    
    @Override 
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
      // Returning true reports that event population is complete, so the views in the window add
      // no text to the activity's accessibility events.
      return true; 
    } 
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Main.setScreenOrientation(TipsActivity2.this);        
	}
}
