/*
 * Shows a list of speed map panel entries fetched from the server, in a layout that may have a
 * details pane beside the list. onCreate builds the screen and, after a 100 ms delay, getSmpList
 * starts an HttpAsync request under a progress dialog. updateFromAsync gets the outcome: on a
 * timeout or busy error it retries on the other server, and otherwise it parses the text into rows
 * for the list fragment's adapter. Only the latest request task is kept in getSmpAsyncTask, and
 * the destroying flag makes results that arrive after onDestroy be ignored. In dual-pane layouts
 * the details pane starts with a placeholder, and Back steps through web history there first.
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
import com.td.drss.listadapter.SpeedMapPanelListAdater;

public class SpeedMapPanelActivity extends FragmentActivity {

    private final static String TAG = SpeedMapPanelActivity.class.getSimpleName();

    Handler handler = new Handler();

    /**
     * True when the layout contains a visible details view; set once in onCreate.
     */
    public boolean mDualPane;

    final int GET_SMP_LIST = 0;

    public HttpAsync getSmpAsyncTask = null;

    public ShowDialog showDialog;

    boolean destroying = false;

    /**
     * Hosts the ListView of entries; the activity sets its adapter once a response has been
     * parsed.
     */
    public static class SpeenMapPanelTitlesFragment extends Fragment {

        public ListView customList;
        public SpeedMapPanelListAdater smpListAdapter;

        Handler handler = new Handler();

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            View detailsFrame = getActivity().findViewById(R.id.details);
            // Same dual-pane test as the activity's, held in a local variable; the activity's
            // mDualPane field is not touched here.
            boolean mDualPane = detailsFrame != null && detailsFrame.getVisibility() == View.VISIBLE;

            if (mDualPane) {
                //Show the placeholder in the details pane
                ((SpeedMapPanelActivity) getActivity()).resetDetailsView();
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View convertView = inflater.inflate(R.layout.smp_list, null);
            customList = (ListView) convertView.findViewById(R.id.smp_listview);

            return convertView;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Common.writeConsole(TAG, "####################### onCreate");
        super.onCreate(savedInstanceState);

        Main.setScreenOrientation(this, getResources().getConfiguration().orientation, this.getRequestedOrientation());

        Common.setLocale(this);

        setContentView(R.layout.speed_map_panel);

        View detailsFrame = findViewById(R.id.details);
        mDualPane = detailsFrame != null && detailsFrame.getVisibility() == View.VISIBLE;

        TextView title = (TextView) findViewById(R.id.smp_header).findViewById(R.id.header_title);
        title.setText(getString(R.string.speed_map_panel));

        showDialog = new ShowDialog(this, "SpeedMapPanelActivity");

        // The short delay lets the layout and fragments finish before the request and dialog
        // start; onDestroy removes this callback if the activity closes first.
        handler.postDelayed(new Runnable() {
            public void run() {
                getSmpList();
            }
        }, 100);
    }

    public void getSmpList() {

        String urlContent = "td/speedmappanel.php?lang=" + Main.lang;

        // Cancels any earlier request first, so only the newest one can update the list.
        killSmpAsyncTask();

        showDialog.showProgressDialog("", getString(R.string.general_loading), true);

        RequestData requestData = new RequestData(GET_SMP_LIST, urlContent, "getSmpAsyncTask");

        // These constructor arguments come back as updateFromAsync's parameters, which lets the
        // retry path rebuild an identical task.
        getSmpAsyncTask = new HttpAsync(this, "smp.xml", GET_SMP_LIST, null, "get", true, "", "SpeedMapPanelActivity", requestData);

        getSmpAsyncTask.execute(new String[]{requestData.getUrl()});
    }


    public void killSmpAsyncTask() {
        if (getSmpAsyncTask != null) {
            getSmpAsyncTask.cancel(true);
            getSmpAsyncTask = null;
        }
    }

    /**
     * A null result, or one starting with ":(", only closes the dialog. Timeout and busy errors
     * switch servers. Any other action GET_SMP_LIST result is parsed or hides the list.
     */
    public void updateFromAsync(String result, String filePath, int action, Object obj, String method, boolean showErrMsg, String params, String className, RequestData requestData) {
        if (!destroying) {

            if (result == null || result.startsWith(":(")) {
                //dismiss dialog on error
                showDialog.closeProgressDialog();
            } else {
                Common.writeConsole(TAG, result);

                if (result.indexOf("ERROR:Timeout") > -1 || result.indexOf("ERROR:Server Busy") > -1) {

                    String newUrl = "";
                    boolean[] called = requestData.getCalled();


                    // RequestData holds two URLs. Each failure marks the current index as called,
                    // moves to the other URL and points the shared Main.baseURL at the matching
                    // server, which affects later requests made elsewhere. For example, a failure
                    // at index 0 sets called[0] and retries with URL 1.
                    if (requestData.getCurrentIndex() == 0) {
                        called[0] = true;
                        newUrl = requestData.getUrlList()[1];
                        requestData.setCalled(called);
                        requestData.setCurrentIndex(1);

                        Main.baseURL = "http://api2.example/";

                    } else if (requestData.getCurrentIndex() == 1) {
                        called[1] = true;
                        newUrl = requestData.getUrlList()[0];
                        requestData.setCalled(called);
                        requestData.setCurrentIndex(0);

                        Main.baseURL = "http://api1.example/";
                    }

                    // Once both URLs have failed, the code gives up and shows the text after the
                    // first colon, e.g. "ERROR:Timeout" shows "Timeout".
                    if (called[0] && called[1]) {
                        showDialog.closeProgressDialog();
                        String[] tmpResult = result.split(":");

                        showDialog.showPrompt_oneButton(tmpResult[1], "OK", 0);
                    } else {
                        // Only requests started by getSmpList carry this tag, so only those are
                        // retried.
                        if (requestData.getHttpAsyncFrom().equals("getSmpAsyncTask")) {
                            getSmpAsyncTask = new HttpAsync(this, filePath, action, obj, method, showErrMsg, params, className, requestData);
                            getSmpAsyncTask.execute(new String[]{newUrl});
                        }
                    }
                } else {
                    if (action == GET_SMP_LIST) {

                        SpeenMapPanelTitlesFragment titlesFragment = (SpeenMapPanelTitlesFragment) getSupportFragmentManager().findFragmentById(R.id.titles);


                        // Any other "ERROR:" text, or an empty body, hides the list instead of
                        // filling it.
                        if (result.indexOf("ERROR:") == -1 && !result.equals("")) {
                            Common.writeConsole(TAG, result);

                            // Records are separated by "|*|" and fields by "||". The -1 limit
                            // keeps trailing empty pieces. For example "a||b||c|*|d||e||f|*|"
                            // gives three pieces, the last one empty, so two rows of three fields.
                            // The piece after the last separator is always dropped, and each row's
                            // length comes from its own split, not from the 3 allocated.
                            String[] tmpResult = result.split("\\|\\*\\|", -1);

                            String[][] smpArray = new String[tmpResult.length - 1][3];

                            for (int i = 0; i < smpArray.length; i++) {
                                smpArray[i] = tmpResult[i].split("\\|\\|", -1);
                            }

                            SpeedMapPanelListAdater smpAdapter = new SpeedMapPanelListAdater(this, smpArray);
                            titlesFragment.customList.setAdapter(smpAdapter);


                            showDialog.closeProgressDialog();
                        } else {
                            showDialog.closeProgressDialog();
                            titlesFragment.customList.setVisibility(View.GONE);
                        }
                    }
                }
            }

        }
    }

    @Override
    public void onBackPressed() {

        // Only when the details pane holds a WebViewActivity.MyWebViewFragment: Back goes back in
        // that web view's history while it can, and otherwise behaves normally.
        if (getSupportFragmentManager().findFragmentById(R.id.details) != null && getSupportFragmentManager().findFragmentById(R.id.details).getClass().getName().equals(WebViewActivity.MyWebViewFragment.class.getName())) {
            WebViewActivity.MyWebViewFragment myWebViewfragment = (WebViewActivity.MyWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.details);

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
     * Swaps a SelectFromListFragment into the details pane with a fade; the titles fragment calls
     * this in dual-pane layouts.
     */
    public void resetDetailsView() {
        // Show the placeholder fragment
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.details, new SelectFromListFragment());
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }

    @Override
    public void onDestroy() {
        // Set first so that a result arriving during teardown is ignored. Then the pending delayed
        // fetch is removed and the running task cancelled.
        destroying = true;
        handler.removeCallbacksAndMessages(null);
        killSmpAsyncTask();

        Common.writeConsole(TAG, "onDestroy()");
        super.onDestroy();
    }
}
