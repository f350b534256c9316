/*
 * Shows tip pages in a ViewPager fed by TipsPagerAdapter, starting at the first page, with close,
 * "don't show again" and video buttons. The "don't show again" button finishes and stores
 * tipsNotShow2 as true in the shared preferences. An intent extra hideTipsNotShow2 hides that
 * button's container, and the video button is hidden unless Main.isPortrait is true.
 */
package com.td.drss.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.listadapter.TipsPagerAdapter;

public class TipsPagerActivity extends Activity {
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Main.setScreenOrientation(TipsPagerActivity.this, getResources().getConfiguration().orientation, getRequestedOrientation());        
        final SharedPreferences settings;
        settings = getSharedPreferences(Main.preferencesName, MODE_PRIVATE);

        setContentView(R.layout.tips_pager);
        
        TipsPagerAdapter tipsPagerAdapter = new TipsPagerAdapter();
        
        ViewPager myPager = (ViewPager)findViewById(R.id.myfivepanelpager);
        myPager.setAdapter(tipsPagerAdapter);
        myPager.setCurrentItem(0);
        
        /* top bar--start */
        Button tipsClose = (Button)findViewById(R.id.tips_close_btn);
        tipsClose.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		finish();
        	}
        });
        
        Button tipsNotShow2 = (Button)findViewById(R.id.tips_notshow_btn);
        tipsNotShow2.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		// finish() only requests closing, so the preference below is still committed
        		// before the handler returns.
        		finish();
        	    SharedPreferences.Editor editor;
        	    editor = settings.edit();
        	    editor.putBoolean("tipsNotShow2", true);
        	    editor.commit();
        	}
        });
        
        Button tipsVideo = (Button)findViewById(R.id.tips_video_btn);
        tipsVideo.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		// Opens the video page through whatever installed app handles ACTION_VIEW for that
        		// address; startActivity throws ActivityNotFoundException if no app does.
        		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?feature=player_detailpage&v=7FP1-n7uff0"));
		    	startActivity(intent);
        	}
        });
        /* top bar--end */
        
        
        LinearLayout tipsNotShowContinar = (LinearLayout)findViewById(R.id.tips_notshow_container);
        
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
        	// A missing extras bundle or a false extra leaves the container visible.
        	if (bundle.getBoolean("hideTipsNotShow2", false)) {
        		tipsNotShowContinar.setVisibility(View.GONE);
        	}
        }
        
        /* show tutorial video button only if it's portrait mode */
        if (!Main.isPortrait) {
        	tipsVideo.setVisibility(View.GONE);
        }
    }
}
