/*
 * Application-wide setup and shared static state: when the process starts, onCreate records the
 * installed version name, builds storage paths under the app's internal files directory, loads
 * direction labels, creates the database objects and makes the folders. Server base URLs, screen
 * and font scale factors, language and orientation flags live in public static fields that any
 * class may read or overwrite. Helper methods fix the screen orientation by screen size, show a
 * quit confirmation dialog, and switch the active server after repeated errors.
 */
package com.td.drss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.widget.TextView;

import java.io.File;

public class Main extends Application {

    public static DB                        db;
    public static DatabaseHelper            databaseHelper;

    public static String[]                  dirStr;

    public static final String              emPackage                  = "com.hketransport";

    public static final String              baseURL1                   = "http://server1.example/";
    public static final String              baseURL2                   = "http://server2.example/";
    public static final String              mapBaseURL1                = "http://map.server1.example/";
    public static final String              mapBaseURL2                = "http://map.server2.example/";

    /**
     * Multiplier for pixel padding in goVersionControl; at 1f a padding of 10 stays 10 px.
     */
    public static float                     screenAdjust               = 1f;

    public static String                    preferencesName            = "td_drss";

    public static String                    testingIP                  = "testing.server1.example";
    public static String                    stagingIP                  = "staging.server1.example";
    public static String                    vacancyIP                  = "vacancy.example";

    /**
     * Evaluated once at class load from vacancyIP's starting value, so assigning vacancyIP later
     * leaves this URL unchanged.
     */
    public static String                    carParkDetailURL           = "http://" + vacancyIP + "/";

    public static String                    primaryLB                  = "server1.example";
    public static String                    secLB                      = "server2.example";

    public static String                    mapBaseURL                 = mapBaseURL1;
    /**
     * Active server; updateServerErrorCount switches it between baseURL1 and baseURL2.
     */
    public static String                    baseURL                    = baseURL2;
    /**
     * Static initializers run in textual order, so this is fixed from baseURL's starting value
     * (baseURL2) and does not follow later server switches.
     */
    public static final String              tutorialLink               = baseURL + "app_tutorial_er/";

    public static int                       baseURL1Counter            = 0;
    public static int                       baseURL2Counter            = 0;
    public static int                       mapBaseURL1Counter         = 0;
    public static int                       mapBaseURL2Counter         = 0;

    public static String                    appVersion                 = "2.3";
    public static String                    deviceId                   = "";

    public static boolean                   isPortrait                 = false;
    public static boolean                   isAccessEnabled            = false;
    public static String                    lang                       = "EN";
    public static String                    fontSize                   = "normal"; 
    /**
     * Scales text sizes; the dialog title in goVersionControl is 18 times this, so 18 sp at 1.0f.
     */
    public static float                     fontSizeScale              = 1.0f;

    public static final int                 PERMISSION_LOC             = 1;

    public static int                       screenWidth                = 0;
    public static int                       screenHeight               = 0;

    public static boolean                   dataUsageAckShown          = false;

    public static boolean                   permissionLoc              = false;

    @Override
    public void onCreate() {
        super.onCreate();
        PackageInfo pInfo;
        // If the package lookup fails, appVersion keeps its default value.
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Both paths end with a separator so callers can append names directly, as the cctv and
        // adv folders below do.
        Common.FOLDER_PATH = getFilesDir().getPath() + File.separator + "hktd" + File.separator + "HKeRouting" + File.separator;
        Common.SHARED_PATH = getFilesDir().getPath() + File.separator + "hktd" + File.separator + "shared" + File.separator;

        dirStr = new String[6];
        dirStr[0] = getString(R.string.mymapview_dir_string_0);
        dirStr[1] = getString(R.string.mymapview_dir_string_1);
        dirStr[2] = getString(R.string.mymapview_dir_string_2);
        dirStr[3] = getString(R.string.mymapview_dir_string_3);
        dirStr[4] = getString(R.string.mymapview_dir_string_4);
        dirStr[5] = "";

        db = new DB();
        databaseHelper = new DatabaseHelper(this);

        deviceId = "1234";
        // The two base folders are created before FOLDER_PATH's cctv and adv subfolders.
        Common.createdir(Common.SHARED_PATH);
        Common.createdir(Common.FOLDER_PATH);
        Common.createdir(Common.FOLDER_PATH + "cctv");
        Common.createdir(Common.FOLDER_PATH + "adv");
    }

    /**
     * Shows a dialog titled with the quit-confirmation text, sized by fontSizeScale and padded by
     * screenAdjust; both click listeners have empty bodies, so either button only closes the
     * dialog.
     */
    public static void goVersionControl(Context context) {
        TextView tv = new TextView(context);
        tv.setText(context.getString(R.string.general_confirm_quit));
        tv.setTextSize(18 * fontSizeScale);
        tv.setTextColor(Color.WHITE);
        tv.setPadding((int) (10 * screenAdjust), (int) (10 * screenAdjust), (int) (10 * screenAdjust), (int) (10 * screenAdjust));
        AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
        alertbox.setCustomTitle(tv);
        alertbox.setPositiveButton(context.getString(R.string.general_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        alertbox.setNegativeButton(context.getString(R.string.general_confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        alertbox.show();
    }

    public static void setScreenOrientation(Activity context) {
        // Masks out the size bits of screenLayout; large and extra-large screens pass this test.
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            // Build.VERSION.SDK holds the API level as a string and is parsed here; below 11 a
            // large screen stays portrait, otherwise it is held in landscape.
            if (Integer.valueOf(Build.VERSION.SDK).intValue() < 11) {
                isPortrait = true;
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                isPortrait = false;
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            isPortrait = true;
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Forces landscape on large screens and portrait on others, recording it in isPortrait, and
     * returns true when the current or the requested orientation already equals the one being
     * forced. For example, a large screen currently in landscape returns true, as does a small
     * screen whose requested orientation is portrait.
     */
    public static boolean setScreenOrientation(Activity context, int currentOrientation, int requestedOrientation) {
        boolean needRecreate = false;
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                needRecreate = true;
            }
            
            isPortrait = false;
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 
        } else {
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                needRecreate = true;
            }
            
            isPortrait = true;
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        return needRecreate;
    }
    
    /**
     * Counts reported server errors since the last switch; only the switch in
     * updateServerErrorCount resets it.
     */
    private static int serverErrorCount = 0;
    /**
     * Synchronized on the class so concurrent callers update the count one at a time. On the third
     * call since the last reset the count reaches 3, baseURL flips to the other server and the
     * count restarts at 0; a baseURL equal to neither server becomes baseURL1.
     */
    public static synchronized void updateServerErrorCount() {
        serverErrorCount++;
        if (serverErrorCount > 2) {
            if (baseURL.equals(baseURL1)) 
                baseURL = baseURL2;
            else 
                baseURL = baseURL1;
            serverErrorCount = 0;
        }
    }
}
