/*
 * Shows traffic news fetched from the server as one list with two sections, STN and STTA, each
 * under its own header row. onCreate builds the title bar and posts a delayed call that starts two
 * HttpAsync requests: the news list and an action record. HttpAsync reports back through
 * updateFromAsync. On a timeout or busy reply, that method retries the alternate URL held in the
 * shared RequestData. On success it parses the delimited text into TrafficNewsContent rows and
 * binds them to the titles fragment's ListView. Tapping a linked STTA row opens the link in a
 * browser, a separate web activity or the details pane, depending on accessibility and layout.
 */
package com.td.drss.ui;

import static com.td.drss.Common.setLocale;
import static com.td.drss.Common.writeConsole;
import static com.td.drss.Main.baseURL;
import static com.td.drss.Main.fontSizeScale;
import static com.td.drss.Main.isAccessEnabled;
import static com.td.drss.Main.isPortrait;
import static com.td.drss.Main.lang;
import static com.td.drss.Main.screenAdjust;
import static com.td.drss.Main.setScreenOrientation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.td.drss.HttpAsync;
import com.td.drss.R;
import com.td.drss.ShowDialog;
import com.td.drss.dao.RequestData;
import com.td.drss.dao.TrafficNewsContent;
import com.td.drss.listadapter.TrafficNewsAdapter;
import com.td.drss.ui.WebViewActivity.MyWebViewFragment;

public class TrafficNewsActivity extends FragmentActivity {
	
	private static final String TAG = TrafficNewsActivity.class.getSimpleName();
    /**
     * True when the layout contains a visible details frame. The item click handler reads it to
     * choose between launching a web activity and replacing the details fragment.
     */
    public boolean mDualPane;
    public TrafficNewsAdapter trafficNewsListAdapter;
    
    //Handler
    Handler handler = new Handler();
    
    //Async Task
    final int GET_TRAFFIC_NEWS_LIST = 0;
    /**
     * Holds the running list request so it can be cancelled; updateFromAsync replaces it when it
     * retries on the other server.
     */
    public HttpAsync getTrafficNewsAsyncTask = null;
    public HttpAsync recordActionAsyncTask = null;
    
    public ShowDialog showDialog;
    public TextToSpeech myTTS;
    
    /**
     * Set first in onDestroy so that any HttpAsync result arriving afterwards is ignored by
     * updateFromAsync.
     */
    boolean destroying = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	writeConsole(TAG, "####################### onCreate");
        super.onCreate(savedInstanceState);
        // All UI setup runs only when setScreenOrientation returns true; otherwise onCreate leaves
        // the activity without a content view and starts no requests.
        if (setScreenOrientation(this, getResources().getConfiguration().orientation, getRequestedOrientation())) {
			setLocale(this);
	
			setContentView(R.layout.traffic_news);
	        
	        // Check to see if we have frame in which to embed the details
	        // fragment directly in the containing UI.
	        View detailsFrame = findViewById(R.id.details);
	        mDualPane = detailsFrame != null && detailsFrame.getVisibility() == View.VISIBLE;
	        
	        // Title Bar
			View screenTitlebar = findViewById(R.id.traffic_news_header);
			TextView screenHeaderTv = (TextView) screenTitlebar.findViewById(R.id.header_title);
			screenHeaderTv.setText(getString(R.string.menu_4));
			screenHeaderTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * fontSizeScale);
			
			LinearLayout titleContainer = (LinearLayout) screenTitlebar.findViewById(R.id.header_title_container);
	        // The header height scales with both factors, e.g. 42 * 1.5 * 1.0 gives 63 px,
	        // although the container is hidden right after.
	        FrameLayout.LayoutParams frameLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (42 * screenAdjust * fontSizeScale));
	        frameLayoutParam.gravity = Gravity.CENTER_VERTICAL;
	        titleContainer.setLayoutParams(frameLayoutParam);
	        // Hide the top title header
			titleContainer.setVisibility(View.GONE);
			
			LinearLayout trafficNewsTitleBar = (LinearLayout) this.findViewById(R.id.mymapview_traffic_news_titlebar);
			TextView trafficNewsTitleBarTv = (TextView) trafficNewsTitleBar.findViewById(R.id.mymapview_titlebar_title);
			ImageButton trafficNewsTitleBarBack = (ImageButton) trafficNewsTitleBar.findViewById(R.id.mymapview_titlebar_back);
			trafficNewsTitleBarBack.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					TrafficNewsActivity.this.finish();
				}
			});
			ImageButton trafficNewsTitleBarBookmark = (ImageButton) trafficNewsTitleBar.findViewById(R.id.mymapview_titlebar_bookmark);
			trafficNewsTitleBarTv.setText(getString(R.string.menu_4));
			trafficNewsTitleBarBookmark.setVisibility(View.INVISIBLE);
			
			// The same dialog helper shows the loading spinner and later closes it or shows error
			// prompts from updateFromAsync.
			showDialog = new ShowDialog(this, "TrafficNewsActivity");
	        
	        // Both requests start 100 ms later on the main-thread handler; onDestroy removes this
	        // callback if the activity ends first.
	        handler.postDelayed(new Runnable() {
				public void run() {
					// Get traffic news list
			        getTrafficNewsList();
			        recordAction();
				}
			}, 100);
	
			// Traffic news titles fragment
			TrafficNewsTitlesFragment fragment = (TrafficNewsTitlesFragment) getSupportFragmentManager().findFragmentById(R.id.titles);
			// The TTS engine is used only in accessibility mode to announce rows that have no
			// link; onDestroy shuts it down.
			myTTS = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
			    @Override
			    public void onInit(int status) {
			    }
			});
        }
    }
    
    /*
     * Call HttpAsync Task: Get Traffic News List
     */
    public void getTrafficNewsList() {
        String urlContent = "td/gettrafficnews.php?lang="+lang;
        // Cancelling any earlier request keeps at most one list fetch in flight through this
        // field.
        killTrafficNewsAsyncTask();
		showDialog.showProgressDialog("", getString(R.string.general_loading), true);
        // RequestData carries the URL list, the current index and the called flags that
        // updateFromAsync uses for failover. The "getTrafficNewsAsyncTask" tag routes a retry back
        // to this field.
        RequestData requestData = new RequestData(GET_TRAFFIC_NEWS_LIST, urlContent, "getTrafficNewsAsyncTask");
        getTrafficNewsAsyncTask = new HttpAsync(this, "traffic_news.xml", GET_TRAFFIC_NEWS_LIST, null, "get", true, "", "TrafficNewsActivity", requestData);
        getTrafficNewsAsyncTask.execute(requestData.getUrl());
    }
    
    public void killTrafficNewsAsyncTask() {
    	if (getTrafficNewsAsyncTask != null) {
    		getTrafficNewsAsyncTask.cancel(true);
    		getTrafficNewsAsyncTask = null;
    	}
    }
    
    /*
     * Call HttpAsync Task: Record Action
     */
    public void recordAction() {
        String urlContent = "td/recordaction.php?lang="+lang+"&a=NEWS";
        killRecordActionAsyncTask();
        RequestData requestData = new RequestData(GET_TRAFFIC_NEWS_LIST, urlContent, "recordActionAsyncTask");
        // Action -1 never equals GET_TRAFFIC_NEWS_LIST, so a successful reply to this request is
        // not parsed; only its timeout or busy result triggers the retry path.
        recordActionAsyncTask = new HttpAsync(this, "tmp.xml", -1, null, "get", true, "", "TrafficNewsActivity", requestData);
        recordActionAsyncTask.execute(requestData.getUrl());
    }
    
    public void killRecordActionAsyncTask() {
    	if (recordActionAsyncTask != null) {
    		recordActionAsyncTask.cancel(true);
    		recordActionAsyncTask = null;
    	}
    }
    
	/*
	 * Update result from Async Task class
	 */
	public void updateFromAsync(String result, String filePath, int action, Object obj, String method, boolean showErrMsg, String params, String className, RequestData requestData) {
		// Callbacks after onDestroy are dropped, because the views and dialog they would touch may
		// be gone.
		if (!destroying) {
			
			// A null result, or one starting with the ":(" marker, only closes the progress dialog
			// and shows nothing else.
			if (result == null || result.startsWith(":(")) {
				showDialog.closeProgressDialog();
			}else if (result.indexOf("ERROR:Timeout")>-1 || result.indexOf("ERROR:Server Busy")>-1) {
				// The program tries another URL if the URL is timeout or busy
				String urlContent = "";
				// called[i] records that URL i has already timed out; currentIndex is 0 or 1 and
				// names the URL just tried.
				boolean[] called = requestData.getCalled();
				
				// Example: a timeout at index 0 sets called[0], switches to URL 1 and updates the
				// shared baseURL. A second timeout at index 1 sets called[1], so both flags are
				// true and the error prompt is shown.
				if (requestData.getCurrentIndex() == 0) {	// Current URL is the first one
					called[0] = true;
					urlContent = requestData.getUrlList()[1]; // The URL in the 2nd element
					
					requestData.setCalled(called);
					requestData.setCurrentIndex(1);
					baseURL = "http://hkemotoring2.td.gov.hk/";
				} else {
					if (requestData.getCurrentIndex() == 1) { //  Current URL is the second one
						called[1] = true;
						urlContent = requestData.getUrlList()[0];
						requestData.setCalled(called);
						requestData.setCurrentIndex(0);
						baseURL = "http://hkemotoring.td.gov.hk/";
					}
				}
				
				// With both hosts failed, the text after the first colon is shown, e.g.
				// "ERROR:Timeout" gives "Timeout".
				if (called[0] && called[1]) {
					showDialog.closeProgressDialog();
					String[] tmpResult = result.split(":");
					showDialog.showPrompt_oneButton(tmpResult[1], "OK", 0);
				} else {
					// The retry reuses every original parameter and the same RequestData, so its
					// called flags carry into the next callback.
					if (requestData.getHttpAsyncFrom().equals("getTrafficNewsAsyncTask")) {
						getTrafficNewsAsyncTask = new HttpAsync(this, filePath, action, obj, method, showErrMsg, params, className, requestData);
						getTrafficNewsAsyncTask.execute(urlContent);
					} else if (requestData.getHttpAsyncFrom().equals("recordActionAsyncTask")) {
						recordActionAsyncTask = new HttpAsync(this, filePath, action, obj, method, showErrMsg, params, className, requestData);
						recordActionAsyncTask.execute(urlContent);
					}
				}
			} else {
				if (action == GET_TRAFFIC_NEWS_LIST) {
					
					TrafficNewsTitlesFragment titlesFragment = (TrafficNewsTitlesFragment)getSupportFragmentManager().findFragmentById(R.id.titles);
					// An "ERROR:" reply or an empty body hides the list entirely instead of
					// showing empty sections.
					if (result.indexOf("ERROR:")>-1 || result.equals("")) {
						showDialog.closeProgressDialog();
						titlesFragment.customList.setVisibility(View.GONE);
					} else {
						
						// The two sections are separated by "|**|", records by "|*|" and fields by
						// "||". The -1 limit keeps trailing empty strings.
						String[] tmpResult = result.split("\\|\\*\\*\\|",-1);
						
						String[] stnResult = tmpResult[0].split("\\|\\*\\|",-1);
						String[] sttaResult = tmpResult[1].split("\\|\\*\\|",-1);
						
						int stnResultLength = stnResult.length;
						int sttaResultLength = sttaResult.length;
						
						// Each section is expected to end with a record separator, so the last
						// split element is an empty tail and is not counted. "a||b||c|*|" gives
						// two elements but one record.
						stnResultLength--;
						sttaResultLength--;
						
						// An empty section still takes one row for the "no result" item
						int stnResultLength_tmp = stnResultLength==0?1:stnResultLength;
						int sttaResultLength_tmp = sttaResultLength==0?1:sttaResultLength;
						int tmpResult_length = stnResultLength_tmp + sttaResultLength_tmp;
						
						// Two extra slots hold the section headers. Example: 2 STN records and an
						// empty STTA section give 2 + 1 + 2 = 5 rows. They are the STN header at
						// 0, items at 1 and 2, the STTA header at 3 and "no result" at 4.
						final TrafficNewsContent[] tmpResult_Parsed = new TrafficNewsContent[tmpResult_length + 2];
						tmpResult_Parsed[0] = new TrafficNewsContent("", "", "", getString(R.string.stn), 1);
						if (stnResultLength>0) {
							for (int i = 0 ; i < stnResultLength ; i++ ) {
								String[] tmpResult_Item = stnResult[i].split("\\|\\|",-1);
								tmpResult_Parsed[i+1] = new TrafficNewsContent(tmpResult_Item[0], tmpResult_Item[1], tmpResult_Item[2], "STN", 0);
							}
						}else {
							tmpResult_Parsed[1] = new TrafficNewsContent(getString(R.string.general_no_result), "", "", "STN", 0);
						}
						
						// The STTA header index follows the STN rows: stnResultLength_tmp + 1,
						// which is 3 in the example above.
						tmpResult_Parsed[stnResultLength_tmp + 1] = new TrafficNewsContent("", "", "",getString(R.string.stta), 1);
						if (sttaResultLength >0) {
							for (int i = 0 ; i < sttaResultLength ; i++ ) { 
								String[] tmpResult_Item = sttaResult[i].split("\\|\\|",-1);
								tmpResult_Parsed[i+stnResultLength_tmp+2] = new TrafficNewsContent(tmpResult_Item[0], tmpResult_Item[1], tmpResult_Item[2], "STTA", 0);
							}
						}else {
							tmpResult_Parsed[stnResultLength_tmp+2] = new TrafficNewsContent(getString(R.string.general_no_result), "","", "STTA", 0);
						}
						
						// Make list items
						trafficNewsListAdapter = new TrafficNewsAdapter(this, tmpResult_Parsed);

						titlesFragment.customList.setAdapter(trafficNewsListAdapter);
						titlesFragment.customList.setOnItemClickListener(new OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// Only STTA rows with a non-empty link react. Headers, STN items
								// and "no result" rows fall to the else branch.
								if(tmpResult_Parsed[position].getCat().equals("STTA") && !tmpResult_Parsed[position].getLink().equals("")) {
									trafficNewsListAdapter.setSelectedIndex(position);
									// In accessibility mode the link opens in an external viewer
									// through ACTION_VIEW instead of the in-app web view.
									if (isAccessEnabled) {
										String url = tmpResult_Parsed[position].getLink();
										Uri uri = Uri.parse(url);
										startActivity(new Intent(Intent.ACTION_VIEW, uri)); 	
									} else {
										
										// Single-pane layouts launch the portrait or landscape web
										// activity according to isPortrait. Dual-pane layouts swap
										// the details fragment in place.
										if(!mDualPane){
											Intent myIntent;
											if (isPortrait) {
												myIntent = new Intent(TrafficNewsActivity.this, WebViewActivity_p.class);
											} else {
												myIntent = new Intent(TrafficNewsActivity.this, WebViewActivity_l.class);
											}
											myIntent.putExtra("url", tmpResult_Parsed[position].getLink());
											startActivity(myIntent);
										} else {
											MyWebViewFragment df = MyWebViewFragment.newInstance(tmpResult_Parsed[position].getLink(), "no", "no");
											FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
											ft.replace(R.id.details, df);
											ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
											ft.commit();
											
											TrafficNewsTitlesFragment titles = (TrafficNewsTitlesFragment)getSupportFragmentManager().findFragmentById(R.id.titles);
											// Redraws the rows so the selection set on the adapter
											// above becomes visible.
											titles.customList.invalidateViews();
										}
									
									}
								} else {

									// Rows without a link are announced by speech only in
									// accessibility mode, queued one second after the tap.
									if (isAccessEnabled) {
										handler.postDelayed(new Runnable() {
											public void run() {
												myTTS.speak(getString(R.string.mymapview_route_traffic_no_link), TextToSpeech.QUEUE_ADD, null);
											}
										}, 1000);
									}
								}
							}
						});
						showDialog.closeProgressDialog();
					}
				}
			}
		}
	}
	
	/*
	 * Overriding Method: onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Back first steps through the details web view's history. Only when there is no web
		// fragment, no web view or no earlier page does the activity handle Back normally.
		if (getSupportFragmentManager().findFragmentById(R.id.details)!=null && getSupportFragmentManager().findFragmentById(R.id.details).getClass().getName().equals(MyWebViewFragment.class.getName())) {
			MyWebViewFragment myWebViewfragment = (MyWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.details);
			if (myWebViewfragment != null && myWebViewfragment.getMyWebView()!=null) {
				if (myWebViewfragment.getMyWebView().canGoBack()) { myWebViewfragment.getMyWebView().goBack(); }
				else { super.onBackPressed(); }
			} else { super.onBackPressed(); }
		} else { super.onBackPressed(); }
	}

	/*
	 * Fragment holding the list of traffic news titles
	 */
	public static class TrafficNewsTitlesFragment extends Fragment {
		/**
		 * Assigned in onCreateView and read directly by the activity in updateFromAsync, so it
		 * stays null until the fragment's view exists.
		 */
		public ListView customList;
		public TrafficNewsActivity trafficNewsListAdapter;
		Handler handler = new Handler();
		
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			
			// When in two-pane layout, reset the details pane
			View detailsFrame = getActivity().findViewById(R.id.details);
			// Recomputed here from the activity's layout, so that in two-pane mode the details
			// pane starts with the placeholder fragment.
			boolean mDualPane = detailsFrame != null && detailsFrame.getVisibility() == View.VISIBLE;
		
			if (mDualPane) {
				((TrafficNewsActivity)getActivity()).resetDetailsView();
			}
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Inflated without a parent, so layout parameters from the container are not applied
			// to the root view.
			View contentView=inflater.inflate(R.layout.traffic_news_list,null);
			customList = (ListView) contentView.findViewById(R.id.traffic_news_listview);
			return contentView;
		}	
		
	}
	
	/**
	 * Puts a SelectFromListFragment into the details pane; the titles fragment calls this only in
	 * two-pane layouts.
	 */
	public void resetDetailsView() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.details, new SelectFromListFragment());
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.commit();
	}
	
	@Override
    public void onDestroy() {
    	writeConsole(TAG, "onDestroy()");
    	// The flag is set before cancelling anything, so a result already queued on the main
    	// thread is still ignored.
    	destroying = true;
    	// A null token clears every pending runnable, including the delayed fetch and any queued
    	// speech.
    	handler.removeCallbacksAndMessages(null);
    	killTrafficNewsAsyncTask();
    	killRecordActionAsyncTask();
    	if (myTTS != null)
    		myTTS.shutdown();
        super.onDestroy();
    }
    
    @Override
    public void onPause() {
    	writeConsole(TAG, "onPause()");
    	super.onPause();
    }
    
    @Override
    public void onResume() {
    	
    	// The adapter exists only after a successful list parse, hence the null check.
    	if (trafficNewsListAdapter != null)
    		trafficNewsListAdapter.opening = false;
    	super.onResume();
    }
    
    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
    	// Returning true reports the event as fully populated, so no text from the activity's
    	// views is added to it.
    	return true;
    }
    
}
