/*
 * Drives the main menu's start-up ad and its bookmark export under Robolectric. Each test starts
 * ReplacementServer and builds the menu, with or without an intent. It then waits, through Wait,
 * for the menu's background requests to end in a started activity or a posted record. What was
 * sent is read from the started intents and from ReplacementServer.bookmarks.
 */
package com.td.drss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import com.td.drss.dao.Carpark;
import com.td.drss.map.MyMapActivity_p;
import com.td.drss.server.ReplacementServer;
import com.td.drss.ui.AdActivity;

import java.util.Map;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DRSSActivity2Test {
	@Before
	public void server() {
		ReplacementServer.start();
	}

	/**
	 * A null intent gives a plain launch.
	 */
	DRSSActivity2 menu(Intent i) {
		return Robolectric.buildActivity(DRSSActivity2.class, i).setup().get();
	}

	// the next activity the menu starts of the given class, waiting for its requests and delays
	Intent started(DRSSActivity2 a, String c) {
		// A one-element array lets the lambda store the intent it finds.
		Intent[] found = {null};
		Wait.after(() -> {
			// getNextStartedActivity removes each intent it returns, so non-matching intents are
			// dropped, and a later call resumes after the match.
			for (Intent i; found[0] == null && (i = shadowOf(a).getNextStartedActivity()) != null; )
				if (i.getComponent() != null && i.getComponent().getClassName().equals(c)) found[0] = i;
			return found[0] != null;
		});
		return found[0];
	}

	@Test
	public void startUpAdShowOnMapOpensTheMapThereAndIsNotShownAgain() {
		DRSSActivity2 a = menu(null);
		Intent ad = started(a, AdActivity.class.getName());
		AdActivity shown = Robolectric.buildActivity(AdActivity.class, ad).setup().get();
		// The close box is ticked before the map button is pressed, so the menu built again below
		// should skip the ad.
		shown.findViewById(R.id.showmaploc_close_cb).performClick();
		shown.findViewById(R.id.showmaploc_normal_button).performClick();
		// Robolectric does not pass results back by itself, so the ad's result is handed to the
		// menu by hand.
		shadowOf(a).receiveResult(ad, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
		Intent map = started(a, MyMapActivity_p.class.getName());
		assertEquals("routeSearch", map.getStringExtra("mapMode"));
		assertEquals("showMapLoc", map.getStringExtra("myAction"));
		assertEquals(22.2816, map.getDoubleExtra("lat", 0), 1e-9);
		assertEquals(114.1617, map.getDoubleExtra("lon", 0), 1e-9);
		assertEquals(17, map.getIntExtra("zoom", 0));
		DRSSActivity2 again = menu(null); // "do not show again" was ticked
		// The ad list is still fetched, but with the ad dismissed for good, no picture task is
		// created.
		assertTrue(Wait.until(() -> again.getGetAdAsyncTask.getStatus() == AsyncTask.Status.FINISHED));
		assertNull(again.getAdPicAsyncTask);
	}

	@Test
	public void exportPostsTheSavedBookmarksAndHandsTheIdToHKeMobility() throws Exception {
		ComponentName em = new ComponentName("com.hketransport", "com.hketransport.MainActivity");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// Registering a launcher activity for the other app's package makes the package manager
		// report it as installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(em);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(em, launcher);
		// One location bookmark, one car park bookmark and one stored route, so each posted JSON
		// array has a first entry to check.
		Main.db.insertBookmark(Main.databaseHelper, "Home", 22.28, 114.16, 0, "", "");
		Main.db.insertCarparkBookmark(Main.databaseHelper, new Carpark(114.1617, 22.2822, "City Hall Car Park", "0", "0", "1", "A", 120, "CP001", 0, "TDC1P0001", "1", "O", "", "", 0, "N", "", 0, "N"));
		Main.db.insertStoredRooute(Main.databaseHelper, "To work", 22.28, 114.16, 22.30, 114.17, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "Central", "Admiralty", "ST", "EN", "");

		// The exportBookmarkToEm extra makes the menu post the saved bookmarks and then launch the
		// other app.
		DRSSActivity2 a = menu(new Intent().putExtra("exportBookmarkToEm", "Y"));
		Intent toEm = started(a, em.getClassName());
		assertEquals("er", toEm.getStringExtra("bookmark_type"));
		// The id passed in the intent is the key ReplacementServer stored the posted form under.
		Map<String, String> posted = ReplacementServer.bookmarks.get(toEm.getStringExtra("bookmark_id"));
		assertEquals("er", posted.get("type"));
		assertEquals("Home", new JSONArray(posted.get("loc")).getJSONObject(0).getString("name"));
		assertEquals("To work", new JSONArray(posted.get("p2p")).getJSONObject(0).getString("route_name"));
		assertEquals("CP001", new JSONArray(posted.get("carpark_loc")).getJSONObject(0).getString("park_id"));
		long t = toEm.getLongExtra("calledTime", 0);
		// The password is the MD5 of calledTime followed by a fixed string.
		assertEquals(MD5.toMD5(t + "SHARED_SALT_PLACEHOLDER"), toEm.getStringExtra("password"));
		// Masking keeps only the two task flags, so other flags on the intent do not affect the
		// check.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, toEm.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
	}

	@Test
	public void exportWithoutHKeMobilityInstalledPostsAndStaysOnTheMenu() {
		// ReplacementServer.bookmarks is static, so the count before the menu is built serves as
		// the baseline.
		int posted = ReplacementServer.bookmarks.size();
		DRSSActivity2 a = menu(new Intent().putExtra("exportBookmarkToEm", "Y"));
		assertTrue(Wait.after(() -> ReplacementServer.bookmarks.size() > posted));
		// With no activity to launch, the menu is left open.
		assertFalse(a.isFinishing());
	}
}
