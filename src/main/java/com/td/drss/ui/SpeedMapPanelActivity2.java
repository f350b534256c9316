/*
 * Fetches the same speed map panel list as SpeedMapPanelActivity, but without a list fragment or
 * details pane; the parsed rows are only stored in the public smpData array. onCreate sets up the
 * header and progress dialog and schedules getSmpList after 100 ms. getSmpList cancels any earlier
 * task and starts a new HttpAsync, whose result arrives in updateFromAsync. That method retries on
 * the other server after a timeout or busy error, reports the error once both servers have failed,
 * and otherwise parses the text. onDestroy sets destroying, drops the pending call and cancels the
 * task, so late results are ignored.
 */
package com.td.drss.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.HttpAsync;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.ShowDialog;
import com.td.drss.dao.RequestData;

public class SpeedMapPanelActivity2 extends Activity {

    private final static String TAG = SpeedMapPanelActivity2.class.getSimpleName();

    Handler handler = new Handler();

    final int GET_SMP_LIST = 0;

    public HttpAsync getSmpAsyncTask = null;

    public ShowDialog showDialog;

    boolean destroying = false;

    /**
     * Parsed rows, one per "|*|" separated record with fields split on "||"; null until a
     * successful response arrives.
     */
    public String[][] smpData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Main.setScreenOrientation(this, getResources().getConfiguration().orientation, this.getRequestedOrientation());

        Common.setLocale(this);

        Common.writeConsole(TAG, "In onCreate()");

        setContentView(R.layout.smp);

        TextView title = (TextView) findViewById(R.id.smp_header).findViewById(R.id.header_title);
        title.setText(getString(R.string.speed_map_panel));

        showDialog = new ShowDialog(this, "SpeedMapPanelActivity2");

        // Delays the first fetch until setup finishes; onDestroy removes the callback if the
        // activity closes first.
        handler.postDelayed(new Runnable() {
            public void run() {
                getSmpList();
            }
        }, 100);
    }

    public void getSmpList() {

        String urlContent = "td/speedmappanel.php?lang=" + Main.lang;

        killSmpAsyncTask();

        showDialog.showProgressDialog("", getString(R.string.general_loading), true);

        RequestData requestData = new RequestData(GET_SMP_LIST, urlContent, "getSmpAsyncTask");

        // These arguments are handed back to updateFromAsync, which reuses them to build the retry
        // task.
        getSmpAsyncTask = new HttpAsync(this, "smp.xml", GET_SMP_LIST, null, "get", true, "", "SpeedMapPanelActivity2", requestData);

        getSmpAsyncTask.execute(new String[]{requestData.getUrl()});
    }


    public void killSmpAsyncTask() {
        if (getSmpAsyncTask != null) {
            getSmpAsyncTask.cancel(true);
            getSmpAsyncTask = null;
        }
    }

    public void updateFromAsync(String result, String filePath, int action, Object obj, String method, boolean showErrMsg, String params, String className, RequestData requestData) {
        if (!destroying) {
            // A null result or one starting with ":(" only closes the dialog, and smpData keeps
            // its previous value.
            if (result == null || result.startsWith(":(")) {
                //dismiss dialog on error
                showDialog.closeProgressDialog();
            } else {
                if (result.indexOf("ERROR:Timeout") > -1 || result.indexOf("ERROR:Server Busy") > -1) {
                    String newUrl = "";
                    boolean[] called = requestData.getCalled();


                    // Alternates between RequestData's two URLs, marking the failed index as
                    // called and switching the shared Main.baseURL, e.g. a failure at index 1 sets
                    // called[1] and retries URL 0.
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

                    // When both URLs have failed, shows the part after the first colon, e.g.
                    // "Server Busy" from "ERROR:Server Busy".
                    if (called[0] && called[1]) {
                        showDialog.closeProgressDialog();
                        String[] tmpResult = result.split(":");

                        showDialog.showPrompt_oneButton(tmpResult[1], "OK", 0);
                    } else {
                        if (requestData.getHttpAsyncFrom().equals("getSmpAsyncTask")) {
                            getSmpAsyncTask = new HttpAsync(this, filePath, action, obj, method, showErrMsg, params, className, requestData);
                            getSmpAsyncTask.execute(new String[]{newUrl});
                        }
                    }
                } else {
                    if (action == GET_SMP_LIST) {
                        // An "ERROR:" reply or an empty body only closes the dialog and leaves
                        // smpData unchanged.
                        if (result.indexOf("ERROR:") == -1 && !result.equals("")) {

                            String[] tmpResult = result.split("\\|\\*\\|", -1);

                            // The final piece after the last "|*|" is dropped, so "a||b|*|c||d|*|"
                            // yields two rows; each row is replaced by its own split, so its
                            // length follows the data, not the 3 allocated.
                            smpData = new String[tmpResult.length - 1][3];

                            for (int i = 0; i < smpData.length; i++) {
                                smpData[i] = tmpResult[i].split("\\|\\|", -1);
                            }

                            showDialog.closeProgressDialog();
                        } else {
                            showDialog.closeProgressDialog();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        Common.writeConsole(TAG, "onDestroy()");
        // Setting the flag before cancelling makes any result delivered during teardown be
        // ignored.
        destroying = true;
        handler.removeCallbacksAndMessages(null);
        killSmpAsyncTask();
        super.onDestroy();
    }
}
