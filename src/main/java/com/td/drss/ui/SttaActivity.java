/*
 * Fetches a list from the server and shows it in a list fragment, with an optional details pane
 * beside it when the layout has one. onCreate builds the screen, notes whether the details
 * container is visible, and posts getSttaList to run after 100 ms. getSttaList cancels any running
 * request, shows a progress dialog and starts an HttpAsync task. updateFromAsync takes the reply
 * together with the same arguments the task was built with: it switches to the other server URL
 * after a timeout or busy reply, or parses the rows into the list fragment's adapter. onDestroy
 * sets the destroying flag, after which updateFromAsync ignores every reply.
 */
package com.td.drss.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.HttpAsync;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.ShowDialog;
import com.td.drss.dao.RequestData;
import com.td.drss.listadapter.SttaListAdapter;

public class SttaActivity extends FragmentActivity {

	private static final String TAG = StnActivity.class.getSimpleName();
	
	Handler handler = new Handler();
	public boolean mDualPane;
    
	final int 	GET_STTA_LIST = 0;
	public ShowDialog showDialog;
	public HttpAsync getSttaAsyncTask = null;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	Common.writeConsole(TAG, "####################### onCreate");
    	
        super.onCreate(savedInstanceState);
        
        Main.setScreenOrientation(SttaActivity.this, getResources().getConfiguration().orientation, getRequestedOrientation());
        
        /* set the locale from getResources() */
        Common.setLocale(SttaActivity.this);   
        
        setContentView(R.layout.stta);

        View detailsFrame = findViewById(R.id.details);
        // True only when the layout has a details view and that view is visible; a layout without
        // R.id.details gives null here and so false.
        mDualPane = detailsFrame != null && detailsFrame.getVisibility() == View.VISIBLE;

        /* Set Selected item to heading bars */
        TextView headerTitle 			= (TextView)findViewById(R.id.stta_header).findViewById(R.id.header_title);
        headerTitle.setText(getString(R.string.stta));
        
        showDialog = new ShowDialog(SttaActivity.this, "SttaActivity");
        
        // The first request starts 100 ms after posting, once onCreate has finished; onDestroy
        // removes this runnable if it has not run yet.
        handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getSttaList();
			}
		}, 100);

        SttaTitlesFragment titlesFragment = (SttaTitlesFragment)getSupportFragmentManager().findFragmentById(R.id.titles);
    }
    
    public void getSttaList() {
    	String urlContent = "td/getstta.php";
    	// Cancels any earlier task so only one request runs and getSttaAsyncTask always refers to
    	// the newest one.
    	killSttaAsyncTask();
    	
    	showDialog.showProgressDialog("", getString(R.string.general_loading), true);

    	// The tag "getSttaAsyncTask" is read back in updateFromAsync to decide which task to
    	// restart, and the URL list and current index in requestData drive the switch between
    	// servers.
    	RequestData requestData = new RequestData(GET_STTA_LIST, urlContent, "getSttaAsyncTask");
    	getSttaAsyncTask = new HttpAsync(SttaActivity.this, "stta.xml", GET_STTA_LIST, null, "get", true, "", "SttaActivity", requestData);
    	getSttaAsyncTask.execute(requestData.getUrl());
    }
    
    public void killSttaAsyncTask() {
		if (getSttaAsyncTask != null) {
			getSttaAsyncTask.cancel(true);
			getSttaAsyncTask = null;
		}
    }
    
    /**
     * Set only in onDestroy; once true, updateFromAsync drops every reply without touching the
     * views.
     */
    boolean destroying = false;
    public void updateFromAsync(String result, String filePath, int action, Object obj, String method, boolean showErrMsg, String params, String className, RequestData requestData) {
    	if (!destroying) {
	    	// A null reply or one starting with ":(" only closes the progress dialog and leaves
	    	// the list as it was.
	    	if (result == null || result.startsWith(":(")) {
				showDialog.closeProgressDialog();
			} else {
	            // Only these two error texts trigger a retry; any other reply containing "ERROR:"
	            // falls through to the parse branch, which hides the list.
	            if (result.indexOf("ERROR:Timeout")>-1 || result.indexOf("ERROR:Server Busy")>-1) {
	                String newUrl = "";
	        		
	        		boolean[] called = requestData.getCalled();
	        		
	        		// Index 0 marks the primary as failed and moves to the backup at urlList[1];
	        		// index 1 marks the backup as failed and moves back to urlList[0].
	        		// Main.baseURL is switched to the matching host each time.
	        		if (requestData.getCurrentIndex() == 0) {
	        			called[0] = true;
	        			newUrl = requestData.getUrlList()[1];	//Try to call backup 
	        			requestData.setCalled(called);
	        			requestData.setCurrentIndex(1);
	        			Main.baseURL = "http://hkemotoring2.td.gov.hk/";
	        		} else if (requestData.getCurrentIndex() == 1) {
	        			called[1] = true;
	        			newUrl = requestData.getUrlList()[0];	//Fall back to the primary
	        			requestData.setCalled(called);
	        			requestData.setCurrentIndex(0);
	        			Main.baseURL = "http://hkemotoring.td.gov.hk/";
	        		}
	        		
	        		// Gives up once both servers have failed, for example a primary timeout
	        		// followed by a backup busy reply; the prompt shows the text after the first
	        		// colon, so "ERROR:Server Busy" shows "Server Busy".
	        		if (called[0] && called[1]) {
						showDialog.closeProgressDialog();
		    			String[] tmpResult = result.split(":");
		    	        showDialog.showPrompt_oneButton(tmpResult[1], "OK", 0);
	        		} else if (requestData.getHttpAsyncFrom().equals("getSttaAsyncTask")) {
	        			// The same requestData is passed on, so the called flags and the current
	        			// index carry over into the next reply.
	        			getSttaAsyncTask = new HttpAsync(SttaActivity.this, filePath, action, obj, method, showErrMsg, params, className, requestData);
	                	getSttaAsyncTask.execute(newUrl);
	        		}
	            } else {
					if (action == GET_STTA_LIST) {
						SttaTitlesFragment titlesFragment = (SttaTitlesFragment)getSupportFragmentManager().findFragmentById(R.id.titles);
		
						if (result.indexOf("ERROR:")==-1 && !result.equals("")) {
							// Rows are separated by "|*|" and fields by "||"; the -1 limit keeps
							// trailing empty fields, so "a||b|*|c||" gives the rows {a,b} and
							// {c,""}.
							String[] tmpResult = result.split("\\|\\*\\|", -1);
							
							String[][] tmpResultParsed = new String[tmpResult.length][3];
							
							for (int i=0; i<tmpResult.length; i++) {
								String[] tmpResultItem = tmpResult[i].split("\\|\\|", -1);
								// Each preallocated three-element row is replaced by the split
								// result, so a row's length follows the data rather than staying
								// at 3.
								tmpResultParsed[i] = tmpResultItem;
							}
							
							SttaListAdapter sttaListAdapter = new SttaListAdapter(SttaActivity.this, tmpResultParsed);
							titlesFragment.customList.setAdapter(sttaListAdapter);
					        showDialog.closeProgressDialog();
						} else {
							showDialog.closeProgressDialog();
							// On an error or empty reply the list is hidden rather than left
							// showing older rows.
							titlesFragment.customList.setVisibility(View.GONE);
						}
					}
	            }
	    	}
    	}
    }
    
    @Override
	public void onBackPressed() {
		// Back steps through the web history of a web view fragment in the details pane; the
		// activity is left only when no such fragment or view exists or the history is empty.
		if (getSupportFragmentManager().findFragmentById(R.id.details) != null &&
				getSupportFragmentManager().findFragmentById(R.id.details).getClass().getName().equals(WebViewActivity.MyWebViewFragment.class.getName())) {
			WebViewActivity.MyWebViewFragment myWebViewfragment = (WebViewActivity.MyWebViewFragment)getSupportFragmentManager().findFragmentById(R.id.details);
			if (myWebViewfragment != null && myWebViewfragment.getMyWebView() != null) {
				if (myWebViewfragment.getMyWebView().canGoBack()) {
					myWebViewfragment.getMyWebView().goBack();
				} else {
					super.onBackPressed();
				}
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}
    
    /**
     * Puts a fresh SelectFromListFragment into the details container with a fade, replacing
     * whatever it held.
     */
    public void resetDetailsView() {
    	FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.details, new SelectFromListFragment());
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }
    
    public static class SttaTitlesFragment extends Fragment {
        public ListView customList;
        public SttaListAdapter sttaListAdapter;
        Handler handler = new Handler();
        
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
        	super.onActivityCreated(savedInstanceState);
	        boolean mDualPane = getActivity().findViewById(R.id.details) != null &&
	        getActivity().findViewById(R.id.details).getVisibility() == View.VISIBLE;
	        
	        // In dual pane the details container is reset each time this fragment's activity is
	        // created, so the pane starts with SelectFromListFragment.
	        if (mDualPane) {
	            ((SttaActivity)getActivity()).resetDetailsView();
	        }
        }
        
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	          View contentView = inflater.inflate(
	                  R.layout.stta_list, null);
	
	          // customList is the view that updateFromAsync fills with the adapter or hides.
	          customList = (ListView)contentView.findViewById(R.id.stta_listview);
	
	          return contentView;
        }
    }
    
    @Override
	public void onDestroy() {
    	Common.writeConsole(TAG, "onDestroy()");
    	// The flag is set before the pending delayed request is removed and the running task is
    	// cancelled, so any reply arriving after this point is ignored.
    	destroying = true;
    	handler.removeCallbacksAndMessages(null);
    	killSttaAsyncTask();
		super.onDestroy();
	}
}
