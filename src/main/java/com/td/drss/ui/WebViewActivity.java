/*
 * Shows a web page in a fragment and sends phone, mail and download links to other apps. onCreate
 * either finishes at once in landscape, when orientation checking applies, or attaches a
 * MyWebViewFragment built from the intent extras (or finds the restored one). It then publishes
 * itself and a ShowDialog through static fields that the fragment's click handlers use. The
 * fragment builds the WebView, title bar and optional reload and back buttons from its arguments
 * "url", "title", "showReload" and "showBack". The back key steps through the WebView's history
 * before closing the activity.
 */
package com.td.drss.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.ShowDialog;

public class WebViewActivity extends FragmentActivity {
	
	/**
	 * Stays null when onCreate finishes early, so back presses then go straight to the default
	 * handling.
	 */
	MyWebViewFragment details;
	/**
	 * Used by the fragment's reload button; set in onCreate and cleared in onDestroy.
	 */
	static ShowDialog showDialog;
	/**
	 * Finished by the title bar's back button inside the fragment.
	 */
	static Activity activity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Common.setLocale(this);
		getWindow().requestFeature(Window.FEATURE_PROGRESS);

		Bundle extras = getIntent().getExtras();
		// getBoolean defaults to true, so the check applies whenever extras exist without the key;
		// with no extras at all the page opens in landscape too.
		if (extras != null && extras.getBoolean("checkOrientation", true) &&
			getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			finish();
		} else {
			// On recreation the fragment manager restores the fragment itself, so adding another
			// would stack a second copy; the existing one is looked up instead.
			if(savedInstanceState == null) {
				details = new MyWebViewFragment();
				details.setArguments(getIntent().getExtras());
				getSupportFragmentManager().beginTransaction().add(android.R.id.content, details).commit();
			} else {
				details = (MyWebViewFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
			}
			
			showDialog = new ShowDialog(this, "WebViewActivity");
			activity = this;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		Main.setScreenOrientation(this);
	}
	
	@Override
	public void onDestroy() {
		// A newer instance may already have replaced the static references, and clearing them
		// unconditionally would null that instance's values.
		if (activity == this) {
			activity = null;
			showDialog = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// The WebView is null when onCreateView returned early because it had no container.
		if(details==null || details.getMyWebView()==null){
			super.onBackPressed();
			return;
		}

		if(details.getMyWebView().canGoBack()) {
			details.getMyWebView().goBack();
		} else {
			super.onBackPressed();
		}
	}
	
	public static class MyWebViewFragment extends Fragment {
		public WebView myWebView;
		Handler handler = new Handler();

		public WebView getMyWebView() {
			return myWebView;
		}
		
		/**
		 * No "title" is put here, so the title view later receives null text.
		 */
		public static MyWebViewFragment newInstance(String url, String showReload, String showBack) {
			MyWebViewFragment f = new MyWebViewFragment();
			
			Bundle args = new Bundle();
			args.putString("url", url);
			args.putString("showReload", showReload);
			args.putString("showBack", showBack);
			f.setArguments(args);
			
			return f;
		}
		
		@Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
        		Bundle savedInstanceState) {

			// Without a container no view is built and myWebView stays null.
			if (container == null) {
				return null;
			}
			
			View contentView = 	inflater.inflate(R.layout.my_webview, null);
			
			FrameLayout header = (FrameLayout)contentView.findViewById(R.id.mywebview_header);
			if (!Main.isPortrait) {
				header.setVisibility(View.GONE);
			}
			
			// Main Webview
			myWebView = (WebView)contentView.findViewById(R.id.mywebview_webview);
			myWebView.getSettings().setJavaScriptEnabled(true);
			
			myWebView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int progress) {
				}
			});
			
			myWebView.setWebViewClient(new WebViewClient() {
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                }
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    		  	if (url.startsWith("tel:")) {
	    		  		 Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
	                 	 startActivity(intent);
	    		  	} else if (url.startsWith("http:") || url.startsWith("https:")) {
	    		    	view.loadUrl(url);
	    		  	}
	    		  	if (url.startsWith("mailto:")) {
						String email = url.substring(url.indexOf(":")+1);
						
						Intent email_intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email , null));
						startActivity(Intent.createChooser(email_intent, "Send email..."));
					}
	    		  	
	    		  	return true;
	    	   }
			});
			
			myWebView.getSettings().setLoadWithOverviewMode(true);
			myWebView.getSettings().setUseWideViewPort(true);
			myWebView.getSettings().setBuiltInZoomControls(true);
			myWebView.getSettings().setSupportZoom(true);
			
			// Downloads go to any app handling ACTION_VIEW; if none exists the exception is
			// swallowed and nothing happens.
			myWebView.setDownloadListener(new DownloadListener() {
				@Override
				public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) { 
				    Intent i = new Intent(Intent.ACTION_VIEW); 
				    i.setData(Uri.parse(url)); 
				    try {
				    	startActivity(i);
				    } catch (ActivityNotFoundException e) {}
				}
			});
			
			myWebView.loadUrl(getArguments().getString("url"));
			
			{
				WebSettings webSettings = myWebView.getSettings();
				// API 14 and later use text zoom, 150 percent for "large" and 100 otherwise. Older
				// versions scale the default font size instead, e.g. 16 times a scale of 1.25
				// gives 20.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					if (Main.fontSize.equals("large"))
						webSettings.setTextZoom(150);
					else
						webSettings.setTextZoom(100);
				} else {
					float fs = webSettings.getDefaultFontSize();
					webSettings.setDefaultFontSize((int)(Main.fontSizeScale * fs));
				}
			}
			
			
			TextView titleView = (TextView)contentView.findViewById(R.id.mywebview_title);
            titleView.setText(getArguments().getString("title"));
            // 16sp scaled by the user setting, e.g. a scale of 1.5 gives 24sp.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * Main.fontSizeScale);
            
            LinearLayout layout = (LinearLayout)contentView.findViewById(R.id.mywebview_title_container);

            LinearLayout myWebviewTitleBar = (LinearLayout)contentView.findViewById(R.id.mymapview_my_webview_titlebar);
            
            TextView myWebviewTitleBarTv = (TextView)myWebviewTitleBar.findViewById(R.id.mymapview_titlebar_title);
            ImageButton myWebviewTitleBarBack = (ImageButton)myWebviewTitleBar.findViewById(R.id.mymapview_titlebar_back);
            
            // Relies on onCreate having set the static activity field.
            myWebviewTitleBarBack.setOnClickListener(new View.OnClickListener() {
  				@Override
  				public void onClick(View arg0) {
  					activity.finish();
				}
            });
            
			if (!Main.isPortrait) {
				myWebviewTitleBar.setVisibility(View.GONE);
			}
			
            ImageButton myWebviewTitleBarBookmark = (ImageButton)myWebviewTitleBar.findViewById(R.id.mymapview_titlebar_bookmark);
            
            {
            	// The title text stays GONE even though its text is set below.
            	myWebviewTitleBarTv.setVisibility(View.GONE);
            	myWebviewTitleBarBookmark.setVisibility(View.GONE);
            }
            
        	myWebviewTitleBarTv.setText(getString(R.string.menu_4));
            // INVISIBLE, unlike GONE, keeps the bookmark's space in the bar without drawing it.
            myWebviewTitleBarBookmark.setVisibility(View.INVISIBLE);
            
			// Together with the earlier check, the header ends up GONE whatever Main.isPortrait
			// holds.
			if (Main.isPortrait) {
				header.setVisibility(View.GONE);
			}
            
            // The argument may be absent, so it is checked for null before comparing with "yes";
            // any other value leaves the button in its layout state.
            if (getArguments().getString("showReload") != null &&
        		getArguments().getString("showReload").equals("yes")) {
            	ImageButton reloadBtn = (ImageButton)contentView.findViewById(R.id.mywebview_refresh_btn);
				reloadBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						showDialog.showProgressDialog("", getString(R.string.general_loading), false);
						
						// The reload starts one second after the dialog appears, and the dialog
						// closes as soon as reload is called, not when the page finishes.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								myWebView.reload();
								
								showDialog.closeProgressDialog();
							}
						}, 1000);
					}
				});
				reloadBtn.setVisibility(View.VISIBLE);
            }
            
			if (getArguments().getString("showBack") != null &&
        		getArguments().getString("showBack").equals("yes")) {
				ImageButton backBtn = (ImageButton)contentView.findViewById(R.id.mywebview_back_btn);
				backBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Unlike the title bar's back button, this one finishes its own host
						// through getActivity.
						getActivity().finish();
					}
				});
            	backBtn.setVisibility(View.VISIBLE);
            }

            return contentView;
        }
	}
}
