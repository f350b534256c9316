/*
 * Adds a connectivity check in front of HttpHandler2's request. When no active network is
 * connected, request returns ":(" without calling the superclass. The error toast is posted to the
 * main looper, so it can show even when request is called from a worker thread.
 */
package com.td.drss;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.List;

import org.apache.http.NameValuePair;

// HttpHandler2 for HttpAsync: answers ":(" at once when offline, with a toast if showErrMsg
public class HttpHandler extends HttpHandler2 {
	Context context;
	boolean showErrMsg;

	public HttpHandler(Context context, boolean showErrMsg) {
		this.context = context;
		this.showErrMsg = showErrMsg;
	}

	public String xmlGetHandler(String url, String filePath) {
		// No form fields are sent. The file path and result go to and from HttpHandler2.request
		// unchanged.
		return request(url, null, filePath);
	}

	public String httpDownloadImage(String url, String filePath, String params, String className) {
		return request(url, null, filePath);
	}

	@Override
	String request(String url, List<NameValuePair> form, String file) {
		NetworkInfo ni = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (ni != null && ni.isConnected()) return super.request(url, form, file);
		if (showErrMsg) new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Common.showToast(context, context.getString(R.string.general_connection_error), Toast.LENGTH_SHORT);
			}
		});
		return ":(";
	}
}
