/*
 * Static helpers shared across the app: file and bitmap utilities, string and regex helpers,
 * locale, screen and accessibility setup that writes into Main's static fields, Web-Mercator pixel
 * math and distance on the earth, and fire-and-forget server calls through HttpAsync2.
 * setScreenAdjust should run before any map drawing, because it can raise MAP_TILE_SIZE, and
 * absoluteX/absoluteY and MyMapView's tile grid all read that size. FOLDER_PATH, SHARED_PATH and
 * forceFinish are global state that keeps its value until it is assigned again.
 */
package com.td.drss;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.td.drss.dao.RequestData;
import com.td.drss.dao.SnapPoint;

import java.io.File;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Common {
	private static final String TAG = Common.class.getSimpleName();

	/**
	 * File names are joined to FOLDER_PATH by plain concatenation in IsFileExist, so the path
	 * needs a trailing separator; DatabaseHelper appends "map/" to SHARED_PATH in the same way.
	 */
	public static String FOLDER_PATH = "";
	public static String SHARED_PATH = "";
	/**
	 * Tile edge in pixels. setScreenAdjust raises it to 512 on screens of 320 dpi or more, and
	 * every world-pixel value from absoluteX/absoluteY scales with it.
	 */
	public static int MAP_TILE_SIZE = 256;
	/**
	 * Set by versionControlCheck when the server reports a newer version; nothing here resets it.
	 */
	public static boolean forceFinish = false;

	public static void writeConsole(String tag, String msg) {
		// The "" + prefix turns a null msg into the text "null", so Log never receives a null
		// message.
		Log.d(tag, "" + msg);
	}

	public static void createdir(String path) {
		new File(path).mkdirs();
	}

	/**
	 * Clears a directory's contents recursively: children are emptied before they are deleted, and
	 * the folder itself stays. listFiles gives null for a non-directory or an I/O error, and then
	 * nothing happens.
	 */
	public static void deleteFolderContent(File folder) {
		File[] files = folder.listFiles();
		if (files == null) return;
		for (File f : files) {
			if (f.isDirectory()) deleteFolderContent(f);
			f.delete();
		}
	}

	public static boolean IsFileExist(String filename) {
		return new File(FOLDER_PATH + filename).exists();
	}

	public static Bitmap ConvertBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	public static Bitmap getBitmapFromAsset(String name, Context context) {
		// try-with-resources closes the asset stream. A missing asset or any other failure is
		// logged and gives null, so callers must handle a null bitmap.
		try (InputStream in = context.getAssets().open(name)) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			writeConsole(TAG, "getBitmapFromAsset " + name + ": " + e);
			return null;
		}
	}

	/**
	 * Keeps the drawable's aspect ratio at the given width. The view needs a drawable with a
	 * positive intrinsic width and existing layout params.
	 */
	public static void scaleImage(ImageView view, int width) {
		Drawable d = view.getDrawable();
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = width;
		// Multiplying before dividing keeps integer precision: width 300 for a 600x400 drawable
		// gives 300*400/600 = 200.
		lp.height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
		view.setLayoutParams(lp);
	}

	public static String filenameWithoutExtension(String url) {
		String name = url.substring(url.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		return dot > -1 ? name.substring(0, dot) : name;
	}

	public static String urlToFilename(String url) {
		// For example, ".../tile.xml" becomes "tile.dat".
		return filenameWithoutExtension(url) + ".dat";
	}

	public static String urlParamEncode(String s) {
		try {
			// Form-style encoding: a space becomes "+" and "&" becomes "%26". On failure the input
			// is returned unchanged.
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	// text read out by the screen reader
	public static String accessConvertContent(String s) {
		// "A&B" is read as "A and B", so the screen reader does not spell out the symbol.
		return s.replace("&", " and ");
	}

	public static int indexOf(Pattern pattern, String s) {
		Matcher m = pattern.matcher(s);
		// Start offset of the first match, or -1 when there is none, like String.indexOf.
		return m.find() ? m.start() : -1;
	}

	public static int lastIndexOf(Pattern pattern, String s) {
		Matcher m = pattern.matcher(s);
		// Keeps the start of the last match found. Matches do not overlap, so the pattern "aa" in
		// "aaa" gives 0: the first match uses characters 0 and 1, and the search goes on from 2.
		int last = -1;
		while (m.find()) last = m.start();
		return last;
	}

	public static String getSharedPreferencesStr(Context context, String key, String defValue) {
		// Both preference helpers use the same private file named by Main.preferencesName.
		return context.getSharedPreferences(Main.preferencesName, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void setSharedPreferencesStr(Context context, String key, String value) {
		// commit writes synchronously, so a value stored here can be read back at once, as
		// updateLocale does.
		context.getSharedPreferences(Main.preferencesName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static void setLocale(Context context) {
		// Also caches the language code in Main.lang, with "EN" when nothing is stored. "TC" and
		// "SC" select the Chinese locales, and any other value selects English.
		Main.lang = getSharedPreferencesStr(context, "lang", "EN");
		Configuration config = context.getResources().getConfiguration();
		config.setLocale(Main.lang.equals("TC") ? Locale.TRADITIONAL_CHINESE : Main.lang.equals("SC") ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH);
		context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
	}

	public static void updateLocale(String lang, Context context) {
		// The value is stored first because setLocale reads the language back from the
		// preferences, not from the argument.
		setSharedPreferencesStr(context, "lang", lang);
		setLocale(context);
	}

	public static void setScreenAdjust(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Scale against 160 dpi: 480 dpi gives 3.0 and 512-pixel tiles, while 240 dpi gives 1.5
		// and keeps 256. Nothing here lowers the tile size again once it has been raised.
		Main.screenAdjust = dm.densityDpi / 160f;
		if (dm.densityDpi >= 320) MAP_TILE_SIZE = 512;
	}

	public static boolean isAccessibilityEnabled(Context context) {
		AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
		// Both must be on: accessibility enabled and touch exploration. The result is also cached
		// in Main.isAccessEnabled.
		Main.isAccessEnabled = am.isEnabled() && am.isTouchExplorationEnabled();
		return Main.isAccessEnabled;
	}

	public static boolean isStreetViewIntentAvailable(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.streetview:cbll=22.28,114.16"));
		// True when at least one activity can handle this street-view URI.
		return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}

	public static void openTutorial(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Main.tutorialLink)));
	}

	public static void showToast(Context context, String msg, int duration) {
		Toast.makeText(context, msg, duration).show();
	}

	public static void disableEnableControls(boolean enable, ViewGroup vg) {
		// Walks every descendant depth first. The group passed in is not changed itself.
		for (int i = 0; i < vg.getChildCount(); i++) {
			View child = vg.getChildAt(i);
			child.setEnabled(enable);
			if (child instanceof ViewGroup) disableEnableControls(enable, (ViewGroup) child);
		}
	}

	public static void changeBtnBackground(View v, int bgColor, int borderColor, int borderWidth) {
		// A new drawable on each call means no two views share one mutable background.
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(bgColor);
		gd.setStroke(borderWidth, borderColor);
		v.setBackground(gd);
	}

	public static String distConvert(Context context, double dist) {
		// The test uses the raw value, and Math.round gives whole metres, so 450.4 shows as "450"
		// with the metre word.
		if (dist < 1000) return Math.round(dist) + context.getString(R.string.general_meter);
		// Locale.US fixes a dot as the decimal mark whatever the device locale: 1234 m gives "1.2"
		// followed by the km word.
		return String.format(Locale.US, "%.1f", dist / 1000) + context.getString(R.string.general_km);
	}

	// the map is drawn in HK1980 coordinates, the servers speak WGS84: requests send map - adj, parsers add adj
	public static double adjlat() {
		// 5.5 arc seconds expressed in degrees, about 0.0015278.
		return 5.5 / 3600;
	}

	public static double adjlon() {
		// -8.8 arc seconds expressed in degrees, about -0.0024444.
		return -8.8 / 3600;
	}

	// Web-Mercator world pixel coordinates at zoom, tiles of MAP_TILE_SIZE
	public static double absoluteX(double lon, int zoom) {
		// Linear in longitude: -180 gives 0 and +180 gives the full world width of
		// MAP_TILE_SIZE·2^zoom, so longitude 0 at zoom 1 with 256-pixel tiles is 256.
		return (lon + 180) / 360 * MAP_TILE_SIZE * Math.pow(2, zoom);
	}

	public static double absoluteY(double lat, int zoom) {
		double r = Math.toRadians(lat);
		// Y grows southwards, and latitude 0 gives half the world height. Near ±90 the value runs
		// off to infinity, because tan and 1/cos diverge.
		return (1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * MAP_TILE_SIZE * Math.pow(2, zoom);
	}

	// metres between two points (haversine)
	public static double LonLatDistance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		// Uses an earth radius of 6371000 m, so one degree of latitude comes out at about 111195
		// m.
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	public static double calculateDistance(double lon1, double lat1, double lon2, double lat2) {
		// Same distance as LonLatDistance, but with longitude before latitude in each pair, so the
		// two call styles must not be mixed.
		return LonLatDistance(lat1, lon1, lat2, lon2);
	}

	// foot S of the perpendicular from P to segment AB, or null when it falls outside AB
	public static SnapPoint get_perp(double ax, double ay, double bx, double by, double px, double py) {
		double dx = bx - ax, dy = by - ay, len2 = dx * dx + dy * dy;
		// t is P's projection onto AB as a fraction of AB: 0 at A and 1 at B. A zero-length
		// segment gets t = -1, so it gives null.
		double t = len2 == 0 ? -1 : ((px - ax) * dx + (py - ay) * dy) / len2;
		if (t < 0 || t > 1) return null;
		// For A(0,0), B(10,0) and P(4,3): t = 0.4, S = (4,0), and the distance is 3.
		double sx = ax + t * dx, sy = ay + t * dy;
		return new SnapPoint(ax, ay, bx, by, sx, sy, px, py, Math.hypot(px - sx, py - sy));
	}

	public static String getSyscode() {
		// Whole seconds since the epoch, as a decimal string.
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	private static void get(String urlContent, HttpAsync2.HttpResponseHandler handler) {
		// Returns at once. The relative path goes through RequestData, whose getUrl gives the
		// string the task runs, and the handler receives the reply later.
		HttpAsync2 task = new HttpAsync2(HttpAsync2.getHandler);
		task.setHttpResponseHandler(handler);
		task.execute(new RequestData(0, urlContent, TAG).getUrl());
	}

	/**
	 * The server's reply is discarded.
	 */
	public static void recordAction(Context context, String action, String p1, String p2, String p3, String p4, String p5) {
		get("td/recordaction.php?lang=" + Main.lang + "&a=" + action, new HttpAsync2.HttpResponseHandler() {
			@Override
			public void response(String result) {
			}
		});
	}

	// newest version from the server; an older app is told to update and its screens finish
	public static void versionControlCheck(final Context context, final ShowDialog showDialog) {
		get("td/get_android_version.php", new HttpAsync2.HttpResponseHandler() {
			@Override
			public void response(String result) {
				// The reply counts only when it is a dotted number such as "2.10.3", so error text
				// or an empty reply never triggers the prompt.
				if (result.trim().matches("\\d+(\\.\\d+)*") && isNewer(result.trim(), Main.appVersion)) {
					forceFinish = true;
					showDialog.showPrompt_oneButton(context.getString(R.string.app_update_remind), "OK", ShowDialog.PROMPT_FINISH);
				}
			}
		});
	}

	private static boolean isNewer(String a, String b) {
		// Compares field by field as numbers, with a missing field counting as 0. "2.10" against
		// "2.9" is newer because 10 > 9, and "1.0" against "1" is equal, so the result is false. A
		// non-numeric field in b makes parseInt throw.
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) return d > 0;
		}
		return false;
	}
}
