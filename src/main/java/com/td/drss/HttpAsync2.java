/*
 * Runs one HTTP operation off the UI thread and hands its text result back on the UI thread. The
 * constructor picks the operation with one of the handler codes. doInBackground passes the
 * execute() arguments to the matching HttpHandler2 method, and onPostExecute forwards the returned
 * string to the HttpResponseHandler, so setHttpResponseHandler must be called before execute().
 */
package com.td.drss;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.List;

import org.apache.http.NameValuePair;

public class HttpAsync2 extends AsyncTask<String, Void, String> {
    private static final String TAG              = HttpAsync2.class.getSimpleName();

    /**
     * Codes for the constructor's handler argument; each code that has a case selects one branch
     * in doInBackground.
     */
    public static final int     xmlHandler       = 0;
    public static final int     getHandler       = 1;
    public static final int     postHandler      = 2;
    public static final int     downImageHandler = 3;
    public static final int     downFileHandler  = 4;
    public static final int     uploadImageHandler = 5;

    private int                 handler;
    private List<NameValuePair> nameValuePairs;
    private Activity            activity;

    private boolean             showNetworkFail;

    public HttpAsync2(int handler) {
        this.handler = handler;
    }

    /**
     * The pair list is read only by the post branch, which passes it to HttpPostHandler together
     * with the URL.
     */
    public HttpAsync2(int handler, List<NameValuePair> nameValuePairs) {
        this.handler = handler;
        this.nameValuePairs = nameValuePairs;
    }

    @Override
    protected String doInBackground(String... param) {
        // A handler code with no matching case leaves this empty string as the result.
        String temp = "";
        HttpHandler2 httpHandler = new HttpHandler2();

        switch (handler) {
            case xmlHandler:
                temp = httpHandler.xmlGetHandler(param);
                break;
            case getHandler:
                // The get and post branches read only param[0]; the other branches receive the
                // whole argument array.
                temp = httpHandler.httpGetHandler(param[0]);
                break;
            case postHandler:
                temp = httpHandler.HttpPostHandler(param[0], nameValuePairs);
                break;
            case downImageHandler:
                temp = httpHandler.httpDownloadImage(param);
                break;
            case downFileHandler:
                temp = httpHandler.httpDownloadFileHandler(param);
                break;
        }
        return temp;
    }

    /**
     * Runs on the UI thread after doInBackground returns its string.
     */
    protected void onPostExecute(String result) { 
        responseHandler.response(result);
    }
    
    public void setHttpResponseHandler(HttpResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }
    
    private HttpResponseHandler responseHandler;
    
    public interface HttpResponseHandler {
        public void response(String result);
    }
}
