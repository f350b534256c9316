/*
 * Fetches the station list from td/getstn.php a short moment after the screen opens, with a
 * progress dialog shown during the request. The request's outcome is handled in updateFromAsync.
 * On a timeout or server-busy error, the request is retried on the other of two server URLs held
 * in RequestData, and an error prompt is shown once both have failed. A successful response is
 * parsed into rows for StnListAdapter. onDestroy sets a flag so late results are ignored, and
 * cancels pending work.
 */
package com.td.drss.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.HttpAsync;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.ShowDialog;
import com.td.drss.dao.RequestData;
import com.td.drss.listadapter.StnListAdapter;

public class StnActivity extends Activity
{
	private static final String TAG = StnActivity.class.getSimpleName();
	Handler handler = new Handler();
	ListView customList;
	StnListAdapter stnListAdapter;
	/**
	 * Action code passed to HttpAsync and checked again in updateFromAsync to recognise the
	 * station-list result.
	 */
	final int GET_STN_LIST = 0;
	public ShowDialog showDialog;
	public HttpAsync getStnAsyncTask = null;
	/**
	 * Once true, updateFromAsync ignores every result, so views are not touched after teardown.
	 */
	boolean destroying = false;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Main.setScreenOrientation(this, this.getResources().getConfiguration().orientation, this.getRequestedOrientation());
		Common.setLocale(this);
		Common.writeConsole(TAG,  "In onCreate()");
		setContentView(R.layout.stn);
	
		
		TextView title = (TextView)findViewById(R.id.stn_header).findViewById(R.id.header_title);
		title.setText(getString(R.string.stn));

		customList = (ListView)findViewById(R.id.stn_list);
		
		showDialog = new ShowDialog(this,"StnActivity");
		
		// The fetch is deferred 100 ms; onDestroy removes this callback if the screen closes
		// first.
		handler.postDelayed(new Runnable()
		{
			public void run()
			{
				getStnList();
			}
		}, 100);
	}
	
	public void getStnList()
	{
		String urlContent = "td/getstn.php";
		
		// Cancels any running request first, so at most one station request is live at a time.
		killStnAsyncTask();

		showDialog.showProgressDialog("",getString(R.string.general_loading), true);
		
		// The "getStnAsyncTask" tag is matched on retry to decide which task to recreate.
		RequestData requestData = new RequestData(GET_STN_LIST,urlContent,"getStnAsyncTask");
		
		getStnAsyncTask = new HttpAsync(this,"stn.xml",GET_STN_LIST,null,"get",true,"","StnActivity",requestData);
		getStnAsyncTask.execute(requestData.getUrl());	
	}
	
	public void killStnAsyncTask()
	{
		if(getStnAsyncTask!=null)
		{
			getStnAsyncTask.cancel(true);
			getStnAsyncTask = null;
		}
	}
	
	public 	void updateFromAsync(String result,String filePath,int action, Object object, String method,boolean showErrMsg,String otherParam, String className, RequestData requestData){
		
		if(!destroying)
		{
			// A null result or one starting with ":(" just closes the dialog and leaves the list
			// unchanged.
			if(result==null||result.startsWith(":("))
			{
				showDialog.closeProgressDialog();
			}
			else if(result.indexOf("ERROR:Timeout")>-1||result.indexOf("ERROR:Server Busy")>-1)
			{
				// Retry on the other server
				String newUrl="";
				// called records which server has failed; the index flips 0→1 or 1→0, and
				// Main.baseURL is switched to match.
				boolean[] called = requestData.getCalled();
				if(requestData.getCurrentIndex()==0){
					called[0] = true;
					newUrl = requestData.getUrlList()[1];
					requestData.setCalled(called);
					requestData.setCurrentIndex(1);
					Main.baseURL = "http://hkemotoring2.td.gov.hk/";
				}else if(requestData.getCurrentIndex()==1){
					called[1] = true;
					newUrl = requestData.getUrlList()[0];
					requestData.setCalled(called);
					requestData.setCurrentIndex(0);
					Main.baseURL = "http://hkemotoring.td.gov.hk/";
				}
				
				// Example: a timeout at index 0 marks called[0] and retries URL 1; a second
				// timeout marks called[1], so both are true and the prompt shows the text after
				// the first colon, e.g. "ERROR:Timeout" gives "Timeout".
				if(called[0] && called[1]){
					showDialog.closeProgressDialog();
					String[] tmpResult = result.split(":");
					showDialog.showPrompt_oneButton(tmpResult[1], "OK", 0);
				}else{
					if(requestData.getHttpAsyncFrom().equals("getStnAsyncTask"))
					{
						// Recreates the task with the same parameters, aimed at the alternate
						// server URL.
						getStnAsyncTask = new HttpAsync(this,filePath,action,object, method,showErrMsg,otherParam,className,requestData);
						getStnAsyncTask.execute(newUrl);
					}
					
					
				}
			}
			else
			{
				

				if(action == GET_STN_LIST)
				{

					if(result.indexOf("ERROR:")==-1&&!result.equals(""))
					{
						String[][] tmpResultParsed = null;
						// Rows are separated by "|*|" and fields by "||", and the -1 limit keeps
						// trailing empty fields; "a||b||c|*|d||e||f" gives two rows of three. Each
						// preallocated row is replaced by its split array, so the field count
						// follows the data.
						String[] tmpResult = result.split("\\|\\*\\|", -1);
						int tmpResultLength = tmpResult.length;
						tmpResultParsed = new String[tmpResultLength][3];
						for(int i = 0; i<tmpResultLength; i++)
						{
							String[] tmpResultItem = tmpResult[i].split("\\|\\|", -1);
							tmpResultParsed[i] = tmpResultItem;
						}
						StnListAdapter stnListAdapter = new StnListAdapter(this,tmpResultParsed);
						customList.setAdapter(stnListAdapter);
						showDialog.closeProgressDialog();
					}
					else
					{
						showDialog.closeProgressDialog();
						// An error or empty response hides the list entirely.
						customList.setVisibility(View.GONE);

					}
				}
			}
		}
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Main.setScreenOrientation(this);
    }
	
	public void onDestroy() {
		// The flag is set first so any result arriving during teardown is dropped, then the
		// delayed fetch and the running request are both cancelled.
		destroying = true;
		handler.removeCallbacksAndMessages(null);
		killStnAsyncTask();
		super.onDestroy();
	}
}
