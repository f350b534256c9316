/*
 * Builds the settings screen: language, font size, speech-to-text mode, a single map-layer choice,
 * and an "other" section with a disclaimer popup, a statement page, a tutorial link and a
 * map-cache wipe. onCreate finds and wires every control, then reads the stored preferences to
 * place the tick marks and calls updateFont. updateFont re-sizes, re-labels and re-describes every
 * text view and reloads the disclaimer for the current language. Choices are written to shared
 * preferences and to static fields on Main, which updateFont and updateWebView read back. The
 * updatingUI, disclaimerOpened and waOpened flags steer onKeyDown, so Back closes an open overlay
 * first and does not leave the screen while a change is still being applied.
 */
package com.td.drss.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.ShowDialog;

import java.io.File;
import java.io.IOException;

/**
 * This is a setting preference page that customize personal preference menu
 * and activities to browse within this customize menu.  
 */ 

public class SettingActivity extends Activity {
	private static final String TAG = SettingActivity.class.getSimpleName();
	/**
	 * Created while the activity is constructed on the main thread, so every delayed step posted
	 * through it, including the cache wipe, runs on the UI thread.
	 */
	Handler handler = new Handler();
	LinearLayout titleContainer;
	public ShowDialog showDialog;
	ScrollView scrollView;
	
	//disclaimer
	AbsoluteLayout disclaimerAbs;
	LinearLayout disclaimerContainer,baseLayer;
	Button disclaimerConfirm,disclaimer,tutorial,clearCache; //disclaimer_confirm,setting_other_disclaimer_btn,setting_other_tutorial_btn,setting_other_cache_btn
	/**
	 * Set while the disclaimer overlay is showing; onKeyDown checks it before anything else so
	 * Back hides the overlay instead of leaving the screen.
	 */
	boolean disclaimerOpened = false;
	TextView disclaimerTitle;
	public LinearLayout settingTitleBar;
    public TextView settingTitleBarTv;
    public ImageButton settingTitleBarBack;
    public ImageButton settingTitleBarBookmark;
    public TextToSpeech myTTS;
	 
	/**
	 * Within each group (language, font, speech-to-text) the click handlers hide the other ticks
	 * before showing one, so one tick per group is visible after any tap.
	 */
	ImageView enTick,tcTick,scTick,largeFontTick,normalFontTick,sttPcTick,sttNpcTick; //setting_lang_tc_tick,setting_lang_sc_tick,setting_font_normal_tick,setting_font_large_tick
	Button tcBtn,enBtn,scBtn,largeFontBtn,normalFontBtn,sttPcBtn,sttNpcBtn; //setting_lang_tc_btn,setting_lang_en_btn,setting_lang_sc_btn,setting_font_large_btn,setting_font_normal_btn
	FrameLayout scContainer,tcContainer,enContainer;
	TextView headerTitle,settingTv,fontsizeTv,otherTv,versionTv,sttTv;
	WebView disclaimerWebView;
	/**
	 * True while a language, font or cache change is in progress; onKeyDown will not finish the
	 * activity while it is set. Language changes keep it set for the full one-second delay before
	 * updateFont runs.
	 */
	boolean updatingUI = false;
	/**
	 * Gate read by clearFolder: nothing is deleted unless this is true. The cache handler sets it
	 * before each call.
	 */
	public boolean deletingFolder = false;
	
	WebView waWebView;
	LinearLayout waContainer;
	Button wa;
	/**
	 * Set while the statement web view is showing; Back closes it when no disclaimer is open.
	 */
	boolean waOpened = false;
	
	//MapLayer buttons
	ImageView mlJourneyTick,mlSpeedMapTick,mlCctvTick,mlSmpTick;
	/**
	 * These rows, not the ticks, receive the taps for the map-layer choice.
	 */
	FrameLayout mlJourneyContainer,mlSpeedMapContainer,mlCctvContainer,mlSmpContainer;
	
	/**
	 * All findViewById lookups and listeners must be in place before updateFont runs near the end,
	 * because it touches almost every view field.
	 */
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		Main.setScreenOrientation(this, getResources().getConfiguration().orientation, getRequestedOrientation());
		Common.setLocale(this);
		Common.writeConsole(TAG, "In onCreate()");
		
		// The engine starts with an empty init listener; the speak calls below are made only after
		// a one-second delay and only when Main.isAccessEnabled, and onDestroy shuts the engine
		// down.
		myTTS = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {}
        });
		
		setContentView(R.layout.setting);
		
		titleContainer = (LinearLayout)findViewById(R.id.header_title_container);
			
	    settingTitleBar = (LinearLayout) findViewById(R.id.setting_titlebar);
	    settingTitleBarTv = (TextView)settingTitleBar.findViewById(R.id.mymapview_titlebar_title);
	    
	    settingTitleBarBack = (ImageButton) settingTitleBar.findViewById(R.id.mymapview_titlebar_back);
	    // The title-bar back arrow closes the screen directly, without the updatingUI check that
	    // the hardware Back key applies.
	    settingTitleBarBack.setOnClickListener(new OnClickListener(){
	    	public void onClick(View v){
	    		finish();
	    	}
	    });
	    settingTitleBarBookmark = (ImageButton) settingTitleBar.findViewById(R.id.mymapview_titlebar_bookmark);
	    settingTitleBarBookmark.setVisibility(View.INVISIBLE); // always set to INVISIBLE to occupy space
	    settingTitleBarTv.setText(getString(R.string.setting));
	    
	    //get UI layout by id	
	    showDialog = new ShowDialog(this,"SettingActivity");
				
		baseLayer = (LinearLayout)findViewById(R.id.setting_baselayer);
		scrollView = (ScrollView)findViewById(R.id.setting_scrollview);
		
		settingTv = (TextView)findViewById(R.id.setting_lang_tv); //Language
		fontsizeTv = (TextView)findViewById(R.id.setting_fontisze_tv); //Font size
		otherTv = (TextView)findViewById(R.id.setting_other_tv); //Others
		versionTv = (TextView)findViewById(R.id.setting_version_tv); //Version
		
		FrameLayout linkSelfDrive = (FrameLayout)findViewById(R.id.setting_link_self_drive);
		
		linkSelfDrive.setOnClickListener(new OnClickListener(){
			@Override
    		public void onClick(View v) {
					   				
				Intent intent;
				// Picks the portrait or landscape web view activity from Main.isPortrait and tells
				// it not to check orientation.
				if(Main.isPortrait){
					intent = new Intent(SettingActivity.this, WebViewActivity_p.class);
				}else{
					intent = new Intent(SettingActivity.this, WebViewActivity_l.class);
				}
				intent.putExtra("url", "http://pda.td.gov.hk/tc/public_services/licences_and_permits/video_for_ad_hoc_quotas_for_cross_boundary_pcs/index.html");
				intent.putExtra("checkOrientation", false);
				
				SettingActivity.this.startActivity(intent);
    		}
		});
		
		disclaimerAbs = (AbsoluteLayout)findViewById(R.id.setting_absLayout); //Other: Disclaimer
		disclaimerContainer = (LinearLayout)disclaimerAbs.findViewById(R.id.disclaimer_container);
		disclaimerTitle = (TextView)disclaimerAbs.findViewById(R.id.disclaimer_title);
		disclaimerConfirm = (Button)disclaimerAbs.findViewById(R.id.disclaimer_confirm);
		disclaimerWebView = (WebView)disclaimerAbs.findViewById(R.id.disclaimer_webview);
		
		
		// Gives the language heading a spoken description naming the current language and queues
		// the matching disclaimer page. updateFont later rebuilds both from Main.lang, so these
		// values only hold until then. If Main.lang is none of the three codes, no page is loaded
		// here.
		if(Main.lang.equals("EN")){
			settingTv.setContentDescription(getString(R.string.setting_lang_select) + ", " + getString(R.string.setting_selected_en));
			updateWebView("file:///android_asset/disclaimer_en.htm",disclaimerWebView);
		}else if(Main.lang.equals("TC")){
			settingTv.setContentDescription(getString(R.string.setting_lang_select) + ", " + getString(R.string.setting_selected_tc));
			updateWebView("file:///android_asset/disclaimer_tc.htm",disclaimerWebView);
		}else if(Main.lang.equals("SC")){
			settingTv.setContentDescription(getString(R.string.setting_lang_select) + ", " + getString(R.string.setting_selected_sc));
			updateWebView("file:///android_asset/disclaimer_sc.htm",disclaimerWebView);
		}
		
		// Confirm hides the overlay, clears its flag and re-enables the controls underneath, the
		// same three steps the Back key takes.
		disclaimerConfirm.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				disclaimerAbs.setVisibility(View.GONE);
				disclaimerOpened = false;
				baselayerOnOff(true);
			}
		});
		
		//==================================================================
		//
		//					disclaimer funciton
		//
		//==================================================================
		disclaimer = (Button)findViewById(R.id.setting_other_disclaimer_btn); //Other: Disclaimer
		// Sizes and shows the disclaimer overlay, then marks it open and disables the controls
		// beneath it so they cannot be used while it is up.
		disclaimer.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				Common.recordAction(SettingActivity.this,"setting_disclaim","","","","","");
				showDisclaimerAnimation();
				disclaimerOpened = true;
				
				baselayerOnOff(false);
				
			}
		
		});
		
		//==================================================================
		//
		//					tutorial funciton
		//
		//==================================================================
		
		tutorial = (Button)findViewById(R.id.setting_other_tutorial_btn); //Other: Tutorial
		// Logs the action and hands off to Common.openTutorial; this screen keeps no state for it.
		tutorial.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				Common.recordAction(SettingActivity.this,"userguide_2","","","","","");
				Common.openTutorial(SettingActivity.this);
			}
		
		});
		
		//==================================================================
		//
		//					WA statement funciton
		//
		//==================================================================
		
		wa = (Button)findViewById(R.id.setting_other_wa_btn); //Other: Wa
		// Loads the statement page for the current language, shows its container and disables the
		// base layer. waWebView is assigned just after this listener is set, before any click can
		// arrive, so the field is filled by the time onClick runs.
		wa.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				if(Main.lang.equals("EN")){
					updateWebView("file:///android_asset/wa_en.htm",waWebView);
				}else if(Main.lang.equals("TC")){
					updateWebView("file:///android_asset/wa_tc.htm",waWebView);
				}else if(Main.lang.equals("SC")){
					updateWebView("file:///android_asset/wa_sc.htm",waWebView);
				}
				waContainer.setVisibility(View.VISIBLE);
				waOpened = true;
								
				baselayerOnOff(false);
				
			}
		
		});
		
		waWebView = (WebView)findViewById(R.id.wa_webview); //WA webview
		waContainer = (LinearLayout)findViewById(R.id.wa_webview_container); //container
		
		//==================================================================
		//
		//					clear cache funciton
		//
		//==================================================================
		
		clearCache = (Button)findViewById(R.id.setting_other_cache_btn); //Other: Cache
		// Asks for confirmation in a dialog whose title text is scaled by the font setting and
		// padded by Main.screenAdjust; with large font the 18 becomes 23.4.
		clearCache.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				
			    // Alert box
				TextView tv = new TextView(SettingActivity.this);
			    tv.setText(getString(R.string.setting_other_cache_confirm));
			    tv.setTextSize(18 * Main.fontSizeScale);
			    tv.setTextColor(Color.WHITE);
	            tv.setPadding((int)(10*Main.screenAdjust), (int)(10*Main.screenAdjust), (int)(10*Main.screenAdjust), (int)(10*Main.screenAdjust));
			    AlertDialog.Builder alertbox = new AlertDialog.Builder(SettingActivity.this);
			    alertbox.setCustomTitle(tv);
			    // The positive button carries the "no" label and does nothing; the wipe is on the
			    // negative button, which carries the "yes" label.
			    alertbox.setPositiveButton(getString(R.string.general_no), new DialogInterface.OnClickListener() {
			    	public void onClick(DialogInterface arg0, int arg1) {		    		
			    	}
			    });
			    
			    // Starts the wipe: updatingUI is set so Back cannot finish mid-wipe, a progress
			    // dialog is shown, and the deletion runs 100 ms later on the main thread.
			    alertbox.setNegativeButton(getString(R.string.general_yes), new DialogInterface.OnClickListener() {
			    	public void onClick(DialogInterface arg0, int arg1) {		   
			    			 Common.recordAction(SettingActivity.this,"setting_cache","","","","","");
						    	updatingUI = true;
			    				
			    				showDialog.showProgressDialog("",getString(R.string.general_loading),true);
			    				
			    				// The 100 ms delay puts the deletion after the progress dialog
			    				// request in the main-thread queue, so the dialog is posted before
			    				// the thread is busy deleting.
			    				handler.postDelayed(new Runnable(){
						    		
						    		public void run() { 
						    			
							    		try {
								    		File file = new File(Common.SHARED_PATH+"map");
								    		
								    		String[] files =  file.list();
								    		
								    		// Each top-level entry of the map folder is removed
								    		// recursively through clearFolder, while the map
								    		// folder itself is kept. If the folder does not exist,
								    		// list returns null and the loop throws; the catch
								    		// absorbs that, so the flag reset and dialog close
								    		// below still run.
								    		for( String temp : files ){
								    			
								    			File fileDelete = new File( Common.SHARED_PATH+"map/"+temp );
								    			deletingFolder = true;
								    			SettingActivity.this.clearFolder( fileDelete );
								    		}
							    		} catch (Exception e) {
							    			
							    		}
										// Runs whether or not the deletion threw, so the progress
										// dialog is closed and Back can finish the screen again.
										updatingUI = false;
										showDialog.closeProgressDialog();
										
						    		}
						    		
						    	}, 100);
			    			
			    	}
			    });
			    alertbox.show();
			}
		
		});
		
		
		//==================================================================
		//
		//					English setting
		//
		//==================================================================
		
		enTick = (ImageView)findViewById(R.id.setting_lang_en_tick); //tick display for English

		tcTick = (ImageView)findViewById(R.id.setting_lang_tc_tick); //tick display for Chinese

		scTick = (ImageView)findViewById(R.id.setting_lang_sc_tick); //tick display for Chinese (Simpl.)

		enBtn = (Button)findViewById(R.id.setting_lang_en_btn); //English select button 
		// Language switch: the tick moves at once and the locale is stored through
		// Common.updateLocale. One second later updateFont reloads every label in the new
		// language, and for accessibility users the choice is spoken. updatingUI stays true across
		// that second.
		enBtn.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				Common.recordAction(SettingActivity.this,"setting_en","","","","","");
				updatingUI = true;
				
				tcTick.setVisibility(View.INVISIBLE);
				scTick.setVisibility(View.INVISIBLE);
				enTick.setVisibility(View.VISIBLE);
				
				Common.updateLocale("EN",SettingActivity.this);
				
				// updateFont reads getString and Main.lang, so it is run after updateLocale for
				// the labels and disclaimer to follow the new choice.
				handler.postDelayed(new Runnable(){
		    		
		    		public void run() { 
						updateFont();
						if(Main.isAccessEnabled){
				    		// QUEUE_FLUSH drops anything already queued, so only the latest
				    		// confirmation is heard.
				    		myTTS.speak(getString(R.string.setting_selected_en), TextToSpeech.QUEUE_FLUSH, null);
				    	}
						updatingUI = false;
						
		    		}
		    		
		    	}, 1000);
				
			}
		
		});
		
		//==================================================================
		//
		//					Chinese setting
		//
		//==================================================================
		
		tcBtn = (Button)findViewById(R.id.setting_lang_tc_btn); //Chinese select button 
		// Same sequence as the English button, with the TC code, tick and spoken confirmation.
		tcBtn.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				Common.recordAction(SettingActivity.this,"setting_tc","","","","","");
				updatingUI = true;
				
				enTick.setVisibility(View.INVISIBLE);
				scTick.setVisibility(View.INVISIBLE);
				tcTick.setVisibility(View.VISIBLE);
				
				Common.updateLocale("TC",SettingActivity.this);
				
				handler.postDelayed(new Runnable(){
		    		
		    		public void run() { 
						
						updateFont();
						if(Main.isAccessEnabled){
				    		myTTS.speak(getString(R.string.setting_selected_tc), TextToSpeech.QUEUE_FLUSH, null);
				    	}
						updatingUI = false;
						
		    		}
		    		
		    	}, 1000);
				
			}
		
		});
		
		//==================================================================
		//
		//					Chinese(Simp.) setting
		//
		//==================================================================
		
		scBtn = (Button)findViewById(R.id.setting_lang_sc_btn); //Chinese select button
		// Same sequence as the English button, with the SC code, tick and spoken confirmation.
		scBtn.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				Common.recordAction(SettingActivity.this,"setting_sc","","","","","");
			    updatingUI = true;
			    
				enTick.setVisibility(View.INVISIBLE);
				tcTick.setVisibility(View.INVISIBLE);
				scTick.setVisibility(View.VISIBLE);
				
				Common.updateLocale("SC",SettingActivity.this);

				handler.postDelayed(new Runnable(){
		    		
		    		public void run() { 
			    	    		
			    		updateFont();
			    		if(Main.isAccessEnabled){
				    		myTTS.speak(getString(R.string.setting_selected_sc), TextToSpeech.QUEUE_FLUSH, null);
				    	}
			    		updatingUI = false;
			    		
		    		}
		    		
		    	}, 1000);
				
			}
		});
		
		//==================================================================
		//
		//					Font size setting
		//
		//==================================================================
		
		largeFontTick = (ImageView)findViewById(R.id.setting_font_large_tick); //tick display for large font
		normalFontTick = (ImageView)findViewById(R.id.setting_font_normal_tick); //tick display for normal font
		
		largeFontBtn = (Button)findViewById(R.id.setting_font_large_btn); //large font select button
		// Large font sets the scale to 1.3, stores "large" and re-renders at once, so every 18 sp
		// label becomes 23.4 sp. Unlike a language change, updatingUI is cleared right after
		// updateFont; only the spoken confirmation waits one second.
		largeFontBtn.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				updatingUI = true;
				
				normalFontTick.setVisibility(View.INVISIBLE);
				largeFontTick.setVisibility(View.VISIBLE);
				
				Main.fontSizeScale = 1.3f;
				Main.fontSize = "large";
		    	Common.setSharedPreferencesStr(SettingActivity.this,"fontSize","large");
		    	
		    	updateFont();
		    	updatingUI = false;
		    	
		    	handler.postDelayed(new Runnable(){
		    		
		    		public void run() { 
						if(Main.isAccessEnabled){
				    		myTTS.speak(getString(R.string.setting_selected_font_large), TextToSpeech.QUEUE_FLUSH, null);
				    	}
						
		    		}
		    		
		    	}, 1000);
				
			}
		
		});		
		
		normalFontBtn = (Button)findViewById(R.id.setting_font_normal_btn); //normal font select button
		// Normal font resets the scale to 1.0 and stores "normal"; the stored string is what
		// onCreate reads on the next visit.
		normalFontBtn.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				updatingUI = true;
				
				largeFontTick.setVisibility(View.INVISIBLE);
				normalFontTick.setVisibility(View.VISIBLE);
				
				Main.fontSizeScale = 1.0f;
				Main.fontSize = "normal";
				Common.setSharedPreferencesStr(SettingActivity.this,"fontSize","normal");
				
				updateFont();
				updatingUI = false;
				
				handler.postDelayed(new Runnable(){
		    		
		    		public void run() { 
						if(Main.isAccessEnabled){
				    		myTTS.speak(getString(R.string.setting_selected_font_normal), TextToSpeech.QUEUE_FLUSH, null);
				    	}
						
		    		}
		    		
		    	}, 1000);
				
				
			}
		});
		
		//==================================================================
		//
		//					check which map layers are selected
		//
		//==================================================================
		
		mlJourneyTick = (ImageView)findViewById(R.id.setting_maplayer_journey_tick); 
		mlSpeedMapTick = (ImageView)findViewById(R.id.setting_maplayer_speedmap_tick);
		mlCctvTick = (ImageView)findViewById(R.id.setting_maplayer_cctv_tick); 
		mlSmpTick = (ImageView)findViewById(R.id.setting_maplayer_smp_tick);
		
		mlJourneyContainer = (FrameLayout)findViewById(R.id.setting_maylayer_journey_container);
		// The four map-layer rows act as one exclusive choice. clearMlSelected first hides every
		// tick and writes all four keys false, then the tapped row is set true only if it was
		// false before. Example: speed map on, tap journey, all are cleared and journey becomes
		// true; tap journey again, all are cleared and nothing is selected.
		mlJourneyContainer.setOnClickListener(new OnClickListener(){						
			@Override
			public void onClick(View v) {
				SharedPreferences settings = getSharedPreferences(Main.preferencesName, MODE_PRIVATE);
				// The old value must be read before clearMlSelected, which overwrites it with
				// false.
				boolean mlJourneySetting = settings.getBoolean("journeySetting", false);
				clearMlSelected();
				if(mlJourneySetting){
					mlJourneyTick.setVisibility(View.INVISIBLE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean("journeySetting", false);
					editor.commit();
				}else{
					mlJourneyTick.setVisibility(View.VISIBLE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean("journeySetting", true);
					editor.commit();
				}
			}			
		});
		
		mlSpeedMapContainer = (FrameLayout)findViewById(R.id.setting_maplayer_speedmap_container);
		// Same exclusive toggle as the journey row, on the speedMapSetting key.
		mlSpeedMapContainer.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				SharedPreferences settings = getSharedPreferences(Main.preferencesName, MODE_PRIVATE);
				boolean mlSpeedMapSetting = settings.getBoolean("speedMapSetting", false);
				clearMlSelected();
				if(mlSpeedMapSetting){
					mlSpeedMapTick.setVisibility(View.INVISIBLE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean("speedMapSetting", false);
					editor.commit();
				}else{
					mlSpeedMapTick.setVisibility(View.VISIBLE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean("speedMapSetting", true);
					editor.commit();
				}
			}
			
		});
		
		mlCctvContainer = (FrameLayout)findViewById(R.id.setting_maplayer_cctv_container);
		// Same exclusive toggle as the journey row, on the cctvSetting key.
		mlCctvContainer.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				SharedPreferences settings = getSharedPreferences(Main.preferencesName, MODE_PRIVATE);
				boolean mlCctvSetting = settings.getBoolean("cctvSetting", false);
				clearMlSelected();
				if(mlCctvSetting){
					mlCctvTick.setVisibility(View.INVISIBLE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean("cctvSetting", false);
					editor.commit();
				}else{
					mlCctvTick.setVisibility(View.VISIBLE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean("cctvSetting", true);
					editor.commit();
				}
			}
		});
		
		mlSmpContainer = (FrameLayout)findViewById(R.id.setting_maplayer_smp_container);
		// Same exclusive toggle as the journey row, on the smpSetting key.
		mlSmpContainer.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				SharedPreferences settings = getSharedPreferences(Main.preferencesName, MODE_PRIVATE);
				boolean mlSmpSetting = settings.getBoolean("smpSetting", false);
				clearMlSelected();
				if(mlSmpSetting){
					mlSmpTick.setVisibility(View.INVISIBLE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean("smpSetting", false);
					editor.commit();
				}else{
					mlSmpTick.setVisibility(View.VISIBLE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean("smpSetting", true);
					editor.commit();
				}
			}			
		});
		
		//==================================================================
		//
		//					stt setting
		//
		//==================================================================
		
		sttTv = (TextView)findViewById(R.id.setting_stt_tv);
		sttPcTick = (ImageView)findViewById(R.id.setting_stt_pc_tick);
		sttNpcTick = (ImageView)findViewById(R.id.setting_stt_npc_tick);
		sttPcBtn = (Button)findViewById(R.id.setting_stt_pc_btn);
		// Speech-to-text mode is a two-way choice stored as "Y" or "N" under sttPcSelected; only
		// the ticks and the stored string change here.
		sttPcBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
    			Common.recordAction(SettingActivity.this,"setting_stt_pc","","","","","");
				sttNpcTick.setVisibility(View.INVISIBLE);
				sttPcTick.setVisibility(View.VISIBLE);
				Common.setSharedPreferencesStr(SettingActivity.this,"sttPcSelected","Y");
			}});
		
		sttNpcBtn = (Button)findViewById(R.id.setting_stt_npc_btn);
		sttNpcBtn.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v) {
    			Common.recordAction(SettingActivity.this,"setting_stt_npc","","","","","");
				sttPcTick.setVisibility(View.INVISIBLE);
				sttNpcTick.setVisibility(View.VISIBLE);
				Common.setSharedPreferencesStr(SettingActivity.this,"sttPcSelected","N");
			}
		
		});
		
		//==================================================================
		//
		//					preload selected language and font size
		//
		//==================================================================
		 	
		SharedPreferences settings = getSharedPreferences(Main.preferencesName, MODE_PRIVATE);
		// A missing language preference falls back to "EN", so English is ticked when nothing has
		// been stored yet.
		String lang = settings.getString("lang", "EN");
		boolean mlJourneySetting = settings.getBoolean("journeySetting", false);
		boolean mlSpeedMapSetting = settings.getBoolean("speedMapSetting", false);
		boolean mlCctvSetting = settings.getBoolean("cctvSetting", false);
		boolean mlSmpSetting = settings.getBoolean("smpSetting", false);
		
		enTick.setVisibility(View.INVISIBLE);
		tcTick.setVisibility(View.INVISIBLE);
		scTick.setVisibility(View.INVISIBLE);
		
		// A missing sttPcSelected counts as "Y", so the first option is ticked by default.
		if(Common.getSharedPreferencesStr(this,"sttPcSelected","Y").equals("Y")){			
			sttNpcTick.setVisibility(View.INVISIBLE);
			sttPcTick.setVisibility(View.VISIBLE);
		}else{			
			sttPcTick.setVisibility(View.INVISIBLE);
			sttNpcTick.setVisibility(View.VISIBLE);
		}
		
		
		if(lang.equals("EN")){
			enTick.setVisibility(View.VISIBLE);
		}else if(lang.equals("TC")){
			tcTick.setVisibility(View.VISIBLE);
		}else if(lang.equals("SC")){
			scTick.setVisibility(View.VISIBLE);
		}
		
		// Only layers stored as true are shown here; the other layer ticks keep the visibility
		// they have from the layout.
		if(mlJourneySetting){
			mlJourneyTick.setVisibility(View.VISIBLE);
		}
		
		if(mlSpeedMapSetting){
			mlSpeedMapTick.setVisibility(View.VISIBLE);
		}
		
		if(mlCctvSetting){
			mlCctvTick.setVisibility(View.VISIBLE);
		}
		
		if(mlSmpSetting){
			mlSmpTick.setVisibility(View.VISIBLE);
		}
		
		largeFontTick.setVisibility(View.INVISIBLE);
		normalFontTick.setVisibility(View.INVISIBLE);
		
		String fontSize = settings.getString("fontSize", "");
		
		// An empty or "normal" value means normal (scale 1.0); any other stored string is treated
		// as large (scale 1.3). Main.fontSize and Main.fontSizeScale are rewritten here to match
		// the stored value before updateFont uses them.
		if(fontSize.equals("") || fontSize.equals("normal")){
			normalFontTick.setVisibility(View.VISIBLE);
			Main.fontSize = "normal";
			Main.fontSizeScale = 1.0f;
		}else{
			largeFontTick.setVisibility(View.VISIBLE);
			Main.fontSize = "large";
			Main.fontSizeScale = 1.3f;
		}
		
		// Applies sizes, texts and plain descriptions for the loaded settings; the block after it
		// then adds the selected markers, keyed on the stored lang rather than Main.lang.
		updateFont();
		
		//Accessibility support, content descriptions for selected options
		
		if(lang.equals("EN")){
			settingTv.setContentDescription(getString(R.string.setting_lang_select) + ", " + getString(R.string.setting_selected_en));
			enBtn.setContentDescription(getString(R.string.setting_lang_en_desc) + ", " + getString(R.string.setting_selected_en));
		}else if(lang.equals("TC")){
			settingTv.setContentDescription(getString(R.string.setting_lang_select) + ", " + getString(R.string.setting_selected_tc));
			tcBtn.setContentDescription(getString(R.string.setting_lang_tc_desc) + ", " + getString(R.string.setting_selected_tc));
		}else if(lang.equals("SC")){
			settingTv.setContentDescription(getString(R.string.setting_lang_select) + ", " + getString(R.string.setting_selected_sc));
			scBtn.setContentDescription(getString(R.string.setting_lang_sc_desc) + ", " + getString(R.string.setting_selected_sc));
		}
		
		if(fontSize.equals("") || fontSize.equals("normal")){
			fontsizeTv.setContentDescription(getString(R.string.setting_font_size) + ", " + getString(R.string.setting_selected_font_normal));
			normalFontBtn.setContentDescription(getString(R.string.setting_font_normal_desc) + ", " + getString(R.string.setting_selected_font_normal));
		}else{
			fontsizeTv.setContentDescription(getString(R.string.setting_font_size) + ", " + getString(R.string.setting_selected_font_large));
			largeFontBtn.setContentDescription(getString(R.string.setting_font_large_desc) + ", " + getString(R.string.setting_selected_font_large));
		}
		
		// One second after creation, focus moves to the title text and a focus event is sent, so
		// accessibility services land on the screen title.
		handler.postDelayed(new Runnable(){
    		
    		public void run() { 
    			settingTitleBarTv.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    			settingTitleBarTv.requestFocus();
    		}
    		
    	}, 1000);
    
	}
		
	/**
	 * Back without repeat closes the disclaimer first, otherwise the statement page, otherwise
	 * finishes unless updatingUI is set, and is always consumed. Held-down Back repeats are
	 * consumed with no action; every other key returns false so default handling goes on.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
	    {
	    	if(disclaimerOpened==true){
	    		disclaimerOpened=false;
	    		disclaimerAbs.setVisibility(View.GONE);
	    		baselayerOnOff(true);
	    	}else if(waOpened==true){
	    		waOpened=false;
	    		waContainer.setVisibility(View.GONE);
	    		baselayerOnOff(true);
	    	}else if(!updatingUI){
		    	finish();
	    	}
	        return true;
	    }

	    return keyCode == KeyEvent.KEYCODE_BACK;
	}
	
	/**
	 * Releases the speech engine created in onCreate before the activity is torn down.
	 */
	public void onDestroy() {
		myTTS.shutdown();
		super.onDestroy();
	}
	
	/**
	 * Centres the disclaimer panel inside the absolute layout at three quarters of the screen
	 * height, with 95% of the width in portrait or half of it in landscape. Example, 1080×1920
	 * portrait: height 1440, width 1026, x 540−513 = 27, y (1920−1440)/2 = 240.
	 */
	public void showDisclaimerAnimation() {
		
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int sx = display.getWidth();
		int sy = display.getHeight();
	
		int disclaimerHeight = sy * 3 / 4;
		int disclaimerWidth;
			if(Main.isPortrait){
				disclaimerWidth = (int) (0.95 * sx);
			}else{
				disclaimerWidth = (int) (0.5 * sx);
			}
		
		// Integer division rounds the offset down; for example, a width of 1025 on a 1080 screen
		// gives x = 540−512 = 28.
		int popupX = sx / 2 - (disclaimerWidth/2);
		int popupY = (sy - disclaimerHeight) / 2;
		
		AbsoluteLayout.LayoutParams layoutParams = (android.widget.AbsoluteLayout.LayoutParams) disclaimerContainer.getLayoutParams();  	
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(disclaimerWidth, disclaimerHeight, popupX, popupY);
		disclaimerContainer.setLayoutParams(lp);
		
		disclaimerAbs.setVisibility(View.VISIBLE);
		
    }
    
    /**
     * Depth-first delete: children are removed before their directory, since File.delete does not
     * remove a non-empty directory. Does nothing unless deletingFolder is true.
     */
    public void clearFolder( File file ) throws IOException{
    	if(deletingFolder) {

        if(file.isDirectory()) {

            String[] children = file.list();

            for(int i=0; i<children.length; i++) {

               //recursively delete everything

               Common.writeConsole(TAG,"delete files");

               clearFolder(new File(file, children[i]));

            }
        }

        //now the directory is empty so delete it

        file.delete();
    	}
    }
    
    
    /**
     * Hides all four layer ticks and writes all four keys false in one commit; the callers then
     * set at most one back to true.
     */
    private void clearMlSelected(){
    	
		mlJourneyTick.setVisibility(View.INVISIBLE);
		mlSpeedMapTick.setVisibility(View.INVISIBLE);
		mlCctvTick.setVisibility(View.INVISIBLE);
		mlSmpTick.setVisibility(View.INVISIBLE);
    	
		SharedPreferences settings = getSharedPreferences(Main.preferencesName, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        
        editor.putBoolean("journeySetting", false);
        editor.putBoolean("speedMapSetting", false);
        editor.putBoolean("cctvSetting", false);
        editor.putBoolean("smpSetting", false);
        editor.commit();
    	
    }
    
    /**
     * All web view setup and the load are posted to the handler, so the call returns at once and
     * the work runs later on the main thread. Used for both the disclaimer and statement views,
     * and called again on every updateFont.
     */
    public void updateWebView(final String url,final WebView wv){
		
		 handler.post(new Runnable() {

			 public void run() {
				 
				 wv.getSettings().setJavaScriptEnabled(true);
				 
					wv.setWebChromeClient(new WebChromeClient() {
				        public void onProgressChanged(WebView view, int progress) {
				        	
				        }
				    });
					
					wv.setWebViewClient(new WebViewClient() {

			    	    @Override
			    	    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			    	    } 
			    	    
			    	    @Override
			    	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
			    	    	
			    	    	if (url.startsWith("tel:")) {
								
								 Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(url));
								 startActivity(intent);
							
			    	    	}else if(url.startsWith("http:") || url.startsWith("https:")) {
						         Uri uriUrl = Uri.parse(url);
						         Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
						         startActivity(launchBrowser);
						     }
			    	    	
			    	    	if(url.startsWith("mailto:")){
									
									String email = url;
									// Strips the scheme: everything after the first colon becomes
									// the address passed to Uri.fromParts.
									email = email.substring(email.indexOf(":")+1);
									
							        Intent email_intent = new Intent(android.content.Intent.ACTION_SENDTO,Uri.fromParts("mailto", email, null));
							        startActivity(Intent.createChooser(email_intent, "Send email..."));
							
							}
							
			    	    	return true;
			    	    }
			    	     
						// Closes the progress dialog when a page finishes loading; the cache wipe
						// uses the same dialog.
						public void onPageFinished(WebView view, String url){
				    	    super.onPageFinished(view, url);
				    	    
				    	    showDialog.closeProgressDialog();
				        
				    	 }
					});
				   
				    wv.getSettings().setLoadWithOverviewMode(true);
				    wv.getSettings().setUseWideViewPort(true);
			        wv.getSettings().setBuiltInZoomControls(true);
			        wv.getSettings().setSupportZoom(true);
			        
			        final WebSettings webSettings = wv.getSettings();
			        
			        // On API 14 and later the text zoom follows the setting, 150% for large and
			        // 100% otherwise. Older versions scale the default font size instead, for
			        // example 16 × 1.3 = 20.8, truncated to 20.
			        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				        if(Main.fontSize.equals("large")){
				        	webSettings.setTextZoom(150);
				        }else{
				        	webSettings.setTextZoom(100);
				        }
			        }else{
			        	float fs = webSettings.getDefaultFontSize();
	                	webSettings.setDefaultFontSize( (int)( Main.fontSizeScale * fs ) );
			        }

			        wv.loadUrl(url);
					
			 }
		});

	}
    
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Here only the activity is passed, whereas onCreate also passes the current and requested
		// orientations.
		Main.setScreenOrientation(this);
	}
	
	/**
	 * Returns true without calling super, so the activity skips the default filling of its window
	 * accessibility events.
	 */
	@Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		return true;
	}
    
    /**
     * Through Common.disableEnableControls, disables the base controls while an overlay is open
     * and re-enables them when it closes; on versions below API 16 it does nothing. On re-enable
     * the scroll view is also marked as not important for accessibility.
     */
    public void baselayerOnOff(boolean onOff){
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			if(!onOff)
			{
		    	Common.disableEnableControls(false, baseLayer);
		    	
		    } else 
		    {
		    	Common.disableEnableControls(true, baseLayer);
		    	scrollView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		    }
	    }
	}

	/**
	 * Called at startup and after every language or font change. Sizes scale by
	 * Main.fontSizeScale: at 1.3, 18 sp becomes 23.4 sp and the 28 sp title becomes 36.4 sp. Every
	 * label is reloaded with getString, and content descriptions are reset to their plain form
	 * before the selected language and font are appended.
	 */
	public void updateFont(){
		settingTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * Main.fontSizeScale); //Language
		fontsizeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * Main.fontSizeScale); //Font size
		otherTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * Main.fontSizeScale); //Others
		versionTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * Main.fontSizeScale); //Version
		sttTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * Main.fontSizeScale); //STT
		tcBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * Main.fontSizeScale); //Chinese select button 
		enBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * Main.fontSizeScale); //English select button 
		scBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * Main.fontSizeScale); //Chinese select button
		largeFontBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * Main.fontSizeScale); //large font select button
		normalFontBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * Main.fontSizeScale); //normal font select button
		disclaimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * Main.fontSizeScale); //Other: Disclaimer
		tutorial.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * Main.fontSizeScale); //Other: Tutorial
		clearCache.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * Main.fontSizeScale); //Other: Cache
		
		disclaimerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24 * Main.fontSizeScale);
		disclaimerConfirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * Main.fontSizeScale);
		
		wa.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * Main.fontSizeScale);
		
		settingTitleBarTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28 * Main.fontSizeScale);
		
		sttPcBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * Main.fontSizeScale);
		sttNpcBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * Main.fontSizeScale);
		
		//get multi-lang string
		settingTv.setText(getString(R.string.setting_lang_select)); //Language
		fontsizeTv.setText(getString(R.string.setting_font_size)); //Font size
		otherTv.setText(getString(R.string.setting_other)); //Others
		versionTv.setText(getString(R.string.general_version)); //Version
		tcBtn.setText(getString(R.string.setting_lang_tc)); //Chinese select button 
		enBtn.setText(getString(R.string.setting_lang_en)); //English select button 
		scBtn.setText(getString(R.string.setting_lang_sc)); //Chinese select button
		largeFontBtn.setText(getString(R.string.setting_font_large)); //large font select button
		normalFontBtn.setText(getString(R.string.setting_font_normal)); //normal font select button
		disclaimer.setText(getString(R.string.setting_other_disclaimer)); //Other: Disclaimer
		tutorial.setText(getString(R.string.setting_other_tutorial)); //Other: Tutorial
		clearCache.setText(getString(R.string.setting_other_cache)); //Other: Cache
		
		disclaimerTitle.setText(getString(R.string.setting_other_disclaimer)); //Disclaimer
		disclaimerConfirm.setText(getString(R.string.general_confirm)); //Confirm button text
		
		wa.setText(getString(R.string.setting_waStatment)); //Wa
		
		settingTitleBarTv.setText(getString(R.string.setting)); //Setting title text
		sttTv.setText(getString(R.string.setting_stt_select)); //STT setting
		sttPcBtn.setText(getString(R.string.setting_stt_pc)); //STT PC
		sttNpcBtn.setText(getString(R.string.setting_stt_npc)); //STT Non PC
		
		//Accessibility support, content descriptions, default for not selected
		
		settingTv.setContentDescription(getString(R.string.setting_lang_select)); //Language
		fontsizeTv.setContentDescription(getString(R.string.setting_font_size)); //Font size
		otherTv.setContentDescription(getString(R.string.setting_other)); //Others
		versionTv.setContentDescription(getString(R.string.general_version)); //Version
		tcBtn.setContentDescription(getString(R.string.setting_lang_tc_desc)); //Chinese select button 
		enBtn.setContentDescription(getString(R.string.setting_lang_en_desc)); //English select button 
		scBtn.setContentDescription(getString(R.string.setting_lang_sc_desc)); //Chinese select button
		largeFontBtn.setContentDescription(getString(R.string.setting_font_large_desc)); //large font select button
		normalFontBtn.setContentDescription(getString(R.string.setting_font_normal_desc)); //normal font select button
		disclaimer.setContentDescription(getString(R.string.setting_other_disclaimer)); //Other: Disclaimer
		tutorial.setContentDescription(getString(R.string.setting_other_tutorial)); //Other: Tutorial
		clearCache.setContentDescription(getString(R.string.setting_other_cache)); //Other: Cache
		disclaimerTitle.setContentDescription(getString(R.string.setting_other_disclaimer)); //Disclaimer 
		disclaimerConfirm.setContentDescription(getString(R.string.general_confirm)); // Confirm button text
		wa.setContentDescription(getString(R.string.setting_waStatment)); //Wa
		settingTitleBarTv.setContentDescription(getString(R.string.setting)); // Setting title text		
		sttTv.setContentDescription(getString(R.string.setting_stt_select)); //STT setting
		sttPcBtn.setContentDescription(getString(R.string.setting_stt_pc)); //STT PC
		sttNpcBtn.setContentDescription(getString(R.string.setting_stt_npc)); //STT Non PC
		
		 // Top padding of the statement container: normal gives 50 × screenAdjust, and large gives
		 // 42 × screenAdjust × 1.3 = 54.6 × screenAdjust, truncated to an int.
		 if(Main.fontSizeScale ==1.0f){
			 waContainer.setPadding(0, (int)(50 * Main.screenAdjust * Main.fontSizeScale), 0, 0);
		 }else{	
			 waContainer.setPadding(0, (int)(42 * Main.screenAdjust * Main.fontSizeScale), 0, 0);	
		 }
		
		// If Main.fontSize is neither "normal" nor "large", both font descriptions stay plain.
		if(Main.fontSize.equals("normal")){
			fontsizeTv.setContentDescription(getString(R.string.setting_font_size) + ", " + getString(R.string.setting_selected_font_normal));
			normalFontBtn.setContentDescription(getString(R.string.setting_font_normal_desc) + ", " + getString(R.string.setting_selected_font_normal));
		}
		
		if(Main.fontSize.equals("large")){
			fontsizeTv.setContentDescription(getString(R.string.setting_font_size) + ", " + getString(R.string.setting_selected_font_large));
			largeFontBtn.setContentDescription(getString(R.string.setting_font_large_desc) + ", " + getString(R.string.setting_selected_font_large));
		}
		
		// Each branch also reloads the disclaimer in that language, so the overlay text follows a
		// language switch; if Main.lang matches none of the three codes, the page already loaded
		// stays.
		if(Main.lang.equals("EN")){
			settingTv.setContentDescription(getString(R.string.setting_lang_select) + ", " + getString(R.string.setting_selected_en));
			enBtn.setContentDescription(getString(R.string.setting_lang_en_desc) + ", " + getString(R.string.setting_selected_en));
			updateWebView("file:///android_asset/disclaimer_en.htm",disclaimerWebView);
		}

		if(Main.lang.equals("TC")){
			settingTv.setContentDescription(getString(R.string.setting_lang_select) + ", " + getString(R.string.setting_selected_tc));
			tcBtn.setContentDescription(getString(R.string.setting_lang_tc_desc) + ", " + getString(R.string.setting_selected_tc));
			updateWebView("file:///android_asset/disclaimer_tc.htm",disclaimerWebView);
		}
		
		if(Main.lang.equals("SC")){
			settingTv.setContentDescription(getString(R.string.setting_lang_select) + ", " + getString(R.string.setting_selected_sc));
			scBtn.setContentDescription(getString(R.string.setting_lang_sc_desc) + ", " + getString(R.string.setting_selected_sc));
			updateWebView("file:///android_asset/disclaimer_sc.htm",disclaimerWebView);			
		}
	    
	  
	}
	
}
