/*
 * Runs one HTTP request off the main thread and returns its result to the component that asked for
 * it. The constructor stores the caller context, output file path, action code, opaque object,
 * request parameters and class name. doInBackground decorates the URL with syscode and platform
 * parameters, then fetches text, parses XML, or downloads an image depending on method.
 * onPostExecute picks the receiving component by the className string, casts the context to that
 * type, and calls its updateFromAsync with the result and the stored values.
 */
package com.td.drss;

import android.content.Context;
import android.os.AsyncTask;

import com.td.drss.dao.RequestData;
import com.td.drss.map.MyMapActivity;
import com.td.drss.ui.BookmarkEditActivity;
import com.td.drss.ui.BookmarkEditActivity2;
import com.td.drss.ui.SpeedMapPanelActivity;
import com.td.drss.ui.SpeedMapPanelActivity2;
import com.td.drss.ui.StnActivity;
import com.td.drss.ui.SttaActivity;
import com.td.drss.ui.TrafficNewsActivity;

public class HttpAsync extends AsyncTask<String, Void, String> {
	private static final String TAG = HttpAsync.class.getSimpleName(); 
	
	Context context;
	private String oriUrl = "";
	private String filePath;
	private int action;
	private Object obj;
	private String method;
	private boolean showErrMsg;
	private String params;
	private String className;
	private RequestData requestData;
	
	/**
	 * Every value except context is only passed through to the receiver's updateFromAsync; the
	 * context must really be an instance of the class named by className.
	 */
	public HttpAsync(Context context, String filePath, int action, Object obj, String method, boolean showErrMsg, String params, String className, RequestData requestData) {
	    this.context = context;
	    this.filePath = filePath;	  
	    this.action = action;
	    this.obj = obj;	 
	    this.method = method;
	    this.showErrMsg = showErrMsg;
	    this.params = params;
	    this.className = className;
	    
	    this.requestData = requestData;
	}
	
	/**
	 * Example: "list.php" becomes "list.php?syscode=S&p=android" in portrait, and "list.php?a=1"
	 * becomes "list.php?a=1&syscode=S&p=android-tablet" in landscape.
	 */
	public String genCompleteUrl(String in_url){
		//append syscode
    	String syscode = Common.getSyscode();
    	String tmpUrl = in_url;
    	
		// The check for "?" decides whether syscode starts the query string or is appended to one
		// already present.
		if(tmpUrl.indexOf("?") > -1){
			tmpUrl += "&syscode=" + syscode;
		}else{
			tmpUrl += "?syscode=" + syscode;
		}
		
		// The platform tag always follows syscode, so "&" is correct here in both branches.
		if(Main.isPortrait){
			tmpUrl += "&p=android";
		}else{
			tmpUrl += "&p=android-tablet";
		}
		
		return tmpUrl;
	}

	@Override
	protected String doInBackground(String... url) {	
		// The undecorated URL is kept; the request itself uses the decorated version.
		oriUrl = url[0];
		String result = "";
		HttpHandler httpHandler = new HttpHandler(context, showErrMsg);
		
		String url_comp = genCompleteUrl(url[0]);
		Common.writeConsole(TAG, url_comp);
		
		// Method names are compared exactly; an unknown method sends nothing and returns the empty
		// string.
		if(method.equals("get")){
			result = httpHandler.httpGetHandler(url_comp);
		}else if(method.equals("xml")){
			result = httpHandler.xmlGetHandler(url_comp, filePath);			
		}else if(method.equals("dl_img")){
			// Image downloads return nothing here, so the receiver gets an empty result.
			httpHandler.httpDownloadImage(url_comp, filePath, params, className);
		}
				
		Common.writeConsole(TAG, "result = " + result);
	    return result;
	}

	@Override
	protected void onPostExecute(String in_result) {		
		// Dispatch is by string, so a className with no matching branch is silently dropped, and a
		// context of the wrong type throws ClassCastException.
		if(className.equals("MyMapActivity")){						
			((MyMapActivity)context).updateFromAsync(in_result, filePath, action, obj, method, showErrMsg, params, className, requestData);
		}else if(className.equals("StnActivity")){
			((StnActivity)context).updateFromAsync(in_result, filePath, action, obj, method, showErrMsg, params, className, requestData);
		}else if(className.equals("SttaActivity")){
			((SttaActivity)context).updateFromAsync(in_result, filePath, action, obj, method, showErrMsg, params, className, requestData);
		}else if(className.equals("SpeedMapPanelActivity")){
			((SpeedMapPanelActivity)context).updateFromAsync(in_result, filePath, action, obj, method, showErrMsg, params, className, requestData);
		}else if(className.equals("SpeedMapPanelActivity2")){
			((SpeedMapPanelActivity2)context).updateFromAsync(in_result, filePath, action, obj, method, showErrMsg, params, className, requestData);
		}else if(className.equals("DRSSActivity")){
			((DRSSActivity)context).updateFromAsync(action, in_result, filePath, obj, params);		
		}else if(className.equals("BookmarkEditActivity")){
			((BookmarkEditActivity)context).updateFromAsync(action, in_result, filePath, obj, params);		
		}else if(className.equals("BookmarkEditActivity2")){
			((BookmarkEditActivity2)context).updateFromAsync(action, in_result, filePath, obj, params);		
		}else if(className.equals("TrafficNewsActivity")){						
			((TrafficNewsActivity)context).updateFromAsync(in_result, filePath, action, obj, method, showErrMsg, params, className, requestData);
		}else if(className.equals("MyService")){						
			((MyService)context).updateFromAsync(in_result, filePath, action, obj, method, showErrMsg, params, className, requestData);
		}else if(className.equals("DRSSActivity2")){						
			((DRSSActivity2)context).updateFromAsync(in_result, filePath, action, obj, method, showErrMsg, params, className, requestData);
		}
	}
}
