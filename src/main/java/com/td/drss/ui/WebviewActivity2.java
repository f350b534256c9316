/*
 * Shows a web page in a WebView, with its own back and close buttons. onCreate wires the header
 * buttons, routes tel, mailto and web links, hands downloads to other apps and scales text from
 * Main's font settings. It then starts a background thread that probes the "url" extra and loads
 * either that URL or its "ruc2" variant on the UI thread. The back button's visibility follows the
 * WebView history. onKeyDown uses the same history and asks before leaving once no earlier page is
 * left.
 */
package com.td.drss.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class WebviewActivity2 extends Activity {
  /**
   * Shared by the listeners and the UI runnables posted from the probe thread; it is assigned
   * later in onCreate than the back listener that reads it, which works because that listener only
   * runs on a click.
   */
  WebView myWebView;
  ImageButton backBtn;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mywebview);
    
    TextView titleTv = (TextView) findViewById(R.id.mywebview_title);
    titleTv.setText(getString(R.string.ruc));
    
    backBtn = (ImageButton) findViewById(R.id.header_title_back_btn);
    backBtn.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        if (myWebView.canGoBack()){      	
          myWebView.goBack();
        }
        // Re-checking after goBack hides the button once the first page is reached; with two pages
        // in history, one click goes back and hides it.
        if (!myWebView.canGoBack()){        
          backBtn.setVisibility(View.INVISIBLE);
        }
      }
    });
    // No page has loaded yet, so there is no history; onPageFinished shows the button after a
    // later navigation.
    backBtn.setVisibility(View.INVISIBLE);
    
    ImageButton closeBtn = (ImageButton) findViewById(R.id.header_title_close_btn);
    closeBtn.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        finish();
      }
    });
    
    myWebView = (WebView) findViewById(R.id.mywebview_webview);
    myWebView.getSettings().setJavaScriptEnabled(true);    
    myWebView.setWebChromeClient(new WebChromeClient(){
      public void onProgressChanged(WebView view, int progress) {
      }
    });
    myWebView.setWebViewClient(new WebViewClient() {
    	public void onPageFinished(WebView view, String url) {
    		if (!myWebView.canGoBack()){
    			backBtn.setVisibility(View.INVISIBLE);
    		}else {
    			backBtn.setVisibility(View.VISIBLE);
    		}
    	} 
    	  // Returning true for every URL stops the WebView from navigating by itself: http and
    	  // https are reloaded through loadUrl, tel opens the dialer, mailto opens a chooser, and
    	  // any other scheme is dropped.
    	  public boolean shouldOverrideUrlLoading(WebView view, String url){
			if (url.startsWith("tel:")){
				Intent intent = new Intent(Intent.ACTION_DIAL, 
		             Uri.parse(url));
				WebviewActivity2.this.startActivity(intent);
			}else if (url.startsWith("http:") || url.startsWith("https:")) {
            	view.loadUrl(url);
            }
			if(url.startsWith("mailto:")){
				String email = url.substring (url.indexOf(":")+1);
			    
			    Intent eMailIntent = new Intent(Intent.ACTION_SENDTO,
			    		  Uri.fromParts("mailto", email, null));
			    startActivity(Intent.createChooser(eMailIntent, "Send email..."));
			}
			return true;
		}
    });

    myWebView.getSettings().setLoadWithOverviewMode(true);
    myWebView.getSettings().setUseWideViewPort(true);
    myWebView.getSettings().setBuiltInZoomControls(true);
    myWebView.getSettings().setSupportZoom(true);

	
	myWebView.setDownloadListener(new DownloadListener() {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			// Downloads go to whichever app views the URL; if none is installed, the caught
			// exception leaves the screen unchanged.
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			try {
				startActivity(i);
			} catch (ActivityNotFoundException e) {}
		}
	});
	
    WebSettings webSettings = myWebView.getSettings();

    // setTextZoom exists only from API 14, so older versions scale the default font size instead;
    // a size of 16 with a scale of 1.5 becomes 24.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
	    // "large" gives 150 percent and any other value gives 100.
	    if (Main.fontSize.equals("large")){
	    	webSettings.setTextZoom(150);
	    }else {
	    	webSettings.setTextZoom(100);
	    }
    } else {
    	float fs = webSettings.getDefaultFontSize();
    	webSettings.setDefaultFontSize((int)(fs * Main.fontSizeScale));
    }
    
    final Bundle bundle = getIntent().getExtras();
    // Probe the primary address; if it is not reachable, load the "ruc2" variant instead
    Thread thread = new Thread(new Runnable(){
        @Override
        public void run() {
          HttpURLConnection urlConn = null;
          try {
            // The probe runs on its own thread because Android forbids network calls on the main
            // thread, and each load returns through runOnUiThread because the WebView must be used
            // from the UI thread.
            URL urlServer = new URL(bundle.getString("url"));
            urlConn = (HttpURLConnection)urlServer.openConnection();         
            urlConn.setConnectTimeout(3000);
            urlConn.connect();
            
            // Only status 200 loads the URL as given; any other code, a malformed URL or an I/O
            // failure loads it with "ruc1" replaced by "ruc2". A URL without "ruc1" is loaded
            // unchanged.
            if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK){
              Common.writeConsole("TEST", ">>>>>> in 1");
              runOnUiThread(new Runnable() {
    			  public void run() {
    				  myWebView.loadUrl(bundle.getString("url"));
    			  }});
            }else {
              Common.writeConsole("TEST", ">>>>>> in 2");
          	  runOnUiThread(new Runnable() {
    			  public void run() {
    				  myWebView.loadUrl(bundle.getString("url").replace("ruc1", "ruc2"));
    			  }});
            }
            
          }catch(MalformedURLException e1){
            Common.writeConsole("TEST", ">>>>>> in 3");
  			runOnUiThread(new Runnable() {
  				public void run() {
  					myWebView.loadUrl(bundle.getString("url").replace("ruc1", "ruc2"));
  				}});
          }catch (IOException e2){
            Common.writeConsole("TEST", ">>>>>> in 4");
  			runOnUiThread(new Runnable() {
  				public void run() {
  					myWebView.loadUrl(bundle.getString("url").replace("ruc1", "ruc2"));
  				}});
          }finally{
            if (urlConn != null) urlConn.disconnect();
          }
        }
    });
    thread.start();
  }
  @Override  
  public boolean onKeyDown(int keyCode, KeyEvent event) {  
	  boolean returnValue = false;
	  // A repeat count of 0 reacts only to the first key-down, so holding Back does not step
	  // through many pages or stack dialogs.
	  if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
		  if (myWebView.canGoBack()){
			  myWebView.goBack();
		  } else {
			  TextView tv = new TextView(this);
			  tv.setText(getString(R.string.general_back_to_main));
			  tv.setTextSize(18 * Main.fontSizeScale);
			  tv.setTextColor(Color.WHITE);
			  // Padding is scaled by Main.screenAdjust; with 1.5, each side gets 15 pixels.
			  tv.setPadding((int)(Main.screenAdjust * 10), (int)(Main.screenAdjust * 10), (int)(Main.screenAdjust * 10), (int)(Main.screenAdjust * 10));
			  AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			  alertbox.setCustomTitle(tv);
			  // The confirm choice finishes the activity; the cancel choice only closes the dialog
			  // and leaves the page shown.
			  alertbox.setNegativeButton(getString(R.string.general_confirm), new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface arg0, int arg1) { 
					  finish();
				  }
			  });
			  alertbox.setPositiveButton(getString(R.string.general_cancel), new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface arg0, int arg1) {         
				  }
			  });
			  alertbox.show();
			  
		  }
		  // Back is consumed in both branches, so the system never closes the activity directly;
		  // other keys return false and get default handling.
		  returnValue = true;
	  }
	  
	  return returnValue;  
  }  
}
