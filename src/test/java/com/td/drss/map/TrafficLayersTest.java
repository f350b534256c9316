/*
 * Robolectric tests that drive the traffic-data map against the replacement server. Most tests
 * open the map, either with trafficData (which first saves a default-layer preference) or through
 * MyMapActivityTest.open with another map mode. They then wait with MyMapActivityTest.after until
 * a layer array on the map view is filled, and tap markers, lines or layer buttons. Finally they
 * check pop-ups, saved bookmarks, database rows or the request strings in ReplacementServer.asked.
 * That list is shared state: asked and the retry test compare counts taken before and after an
 * action, so earlier requests never skew them.
 */
package com.td.drss.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.dao.LocationBookmark;
import com.td.drss.server.ReplacementServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The traffic-data map's layers: each loads from the replacement server, shows on the map and opens its detail on a tap. */
@RunWith(RobolectricTestRunner.class)
public class TrafficLayersTest {
	/**
	 * Runs before every test, because the map reads these static fields on Main; the "EN" language
	 * is what later shows up as lang=EN in the pedestrian-zone and park-and-ride URLs.
	 */
	@Before
	public void setUp() {
		ReplacementServer.start();
		Main.isPortrait = true;
		Main.lang = "EN";
	}

	/** The traffic-data map as the main menu opens it, with the default layer chosen in the settings (pref null: none). */
	static MyMapActivity trafficData(String pref) {
		// The preference is written with commit, which completes before the activity is built, so
		// the map sees the chosen layer at start-up; with null, nothing is written and any earlier
		// setting stays.
		if (pref != null) RuntimeEnvironment.getApplication().getSharedPreferences(Main.preferencesName, 0).edit().putBoolean(pref, true).commit();
		return MyMapActivityTest.open(MyMapActivityTest.map("trafficData"));
	}

	/**
	 * A tap is a down and an up at the same point, with event times 0 and 10 ms, sent straight to
	 * onTouchEvent so no movement is seen between them.
	 */
	static void tap(MyMapView map, float x, float y) {
		map.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		map.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Taps the first marker of the type: the map is centred on it first. */
	static MapMarker tapMarker(MyMapActivity a, int type) {
		// Takes the first marker of the type in list order. Centring on it first keeps its screen
		// point inside the view; otherwise screenX and screenY could land off-screen and the tap
		// would miss. If no marker matches, the AssertionError fails the test.
		for (MapMarker m : a.mapView.markers)
			if (m.markerType == type) {
				a.mapView.setMapCenter(m.lat, m.lon);
				tap(a.mapView, a.mapView.screenX(m.lon), a.mapView.screenY(m.lat));
				return m;
			}
		throw new AssertionError("no marker of type " + type);
	}

	/** Opens the map-layer panel with the map's layer button, ticks the layers and confirms. */
	static void layers(MyMapActivity a, int... buttons) {
		// Button 3's rectangle is tapped at its centre; the assertions before and after check that
		// the panel opened and that confirming closed it.
		RectF b = a.mapView.button(3);
		tap(a.mapView, b.centerX(), b.centerY());
		assertTrue(MyMapActivityTest.shown(a, R.id.mymapview_maplayer_abs));
		for (int id : buttons) a.findViewById(id).performClick();
		a.mapLayerConfirmButton.performClick();
		assertFalse(MyMapActivityTest.shown(a, R.id.mymapview_maplayer_abs));
	}

	static String prompt() {
		// An empty string, not null, is returned when no dialog exists yet, so the equals checks
		// polled through after() cannot throw.
		return ShadowAlertDialog.getLatestAlertDialog() == null ? "" : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	static long asked(String path) {
		// The leading slash and trailing "?" anchor the path: "/td/getjourneytime.php?" does not
		// match "/td/getjourneytimelocation.php?", because "location" sits between the name and
		// ".php?".
		return ReplacementServer.asked.stream().filter(s -> s.contains("/" + path + "?")).count();
	}

	@Test
	public void speedMapDefaultLayerIsDrawnInItsColours() {
		MyMapActivity a = trafficData("speedMapSetting");
		assertTrue(MyMapActivityTest.after(() -> a.mapView.speedLinePoints != null));
		assertEquals(3, a.mapView.speedLinePoints.length);
		assertEquals(Color.rgb(0, 255, 0), a.mapView.speedLinePoints[0].getColorInt());
		assertEquals(Color.rgb(255, 0, 0), a.mapView.speedLinePoints[2].getTrackPointArray()[1].color);
		// Stored points carry the Common.adjlat() offset, so the expected latitude is 22.3050 plus
		// that offset, compared to within 1e-9.
		assertEquals(22.3050 + Common.adjlat(), a.mapView.speedLinePoints[2].getTrackPointArray()[1].lat, 1e-9);
	}

	@Test
	public void cctvSnapshotOpensInThePopUpAndIsBookmarked() {
		MyMapActivity a = trafficData("cctvSetting");
		assertTrue(MyMapActivityTest.after(() -> a.mapView.cctvPoints != null));
		assertEquals(6, a.mapView.cctvPoints.length);
		tapMarker(a, 7);
		assertTrue(MyMapActivityTest.after(() -> a.markerCctvImage.getDrawable() != null));
		assertTrue(MyMapActivityTest.shown(a, R.id.mymapview_popup_cctv_container));
		assertEquals("Connaught Road Central near Rumsey Street", a.markerCctvName.getText().toString());

		// Bookmarking from the CCTV pop-up saves btype 1, with the snapshot URL as the remark.
		a.markerCctvBookmarkTv.performClick();
		a.AddBookmarkEditText.setText("Rumsey Street camera");
		a.markerAddBookmarkConfirmBtn.performClick();
		LocationBookmark b = Main.db.getBookmarkByName(Main.databaseHelper, "Rumsey Street camera");
		assertEquals(1, b.getBtype());
		assertEquals("http://hkemotoring.td.gov.hk/cctv/H421F.png", b.getRemark());
	}

	@Test
	public void speedMapPanelsShowAsMarkersWhosePopUpOffersStreetView() {
		MyMapActivity a = trafficData("smpSetting");
		assertTrue(MyMapActivityTest.after(() -> a.mapView.smpPoints != null));
		assertEquals(5, a.mapView.smpPoints.length);
		MapMarker m = tapMarker(a, 15);
		assertTrue(MyMapActivityTest.after(() -> MyMapActivityTest.shown(a, R.id.mymapview_popup_swap_container)));

		// Nothing resolves the Street View intent yet, so the click only shows the download toast.
		a.markerStreetviewTv.performClick();	// no Street View app
		assertEquals(a.getString(R.string.streetview_dl), ShadowToast.getTextOfLatestToast());
		// Registering a resolver for this intent lets the second click start an activity.
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("google.streetview:cbll=22.28,114.16"));
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new android.content.pm.ActivityInfo();
		app.activityInfo.packageName = app.activityInfo.name = "com.google.android.street";
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(view, app);
		a.markerStreetviewTv.performClick();
		// The started URI carries the marker's coordinates with the adjlat and adjlon offsets
		// taken back off.
		assertTrue(shadowOf(a).getNextStartedActivity().getData().toString().startsWith("google.streetview:cbll=" + (m.lat - Common.adjlat()) + "," + (m.lon - Common.adjlon())));
	}

	@Test
	public void journeyTimesAreKeptInSqliteShownByColourAndRefreshedEveryMinute() {
		MyMapActivity a = trafficData("journeySetting");
		// Waits for both the locations and three stored records for J1, so the tap below finds
		// data in SQLite.
		assertTrue(MyMapActivityTest.after(() -> a.mapView.journeyTimeLocations != null && Main.db.getJourneyTimeDataRecord(Main.databaseHelper, "J1").length == 3));
		assertEquals(4, Main.db.getJourneyTimeLocationCount(Main.databaseHelper));
		tapMarker(a, 5);	// Harcourt Road: 18, 24 and 12 minutes
		assertTrue(MyMapActivityTest.after(() -> MyMapActivityTest.shown(a, R.id.mymapview_marker_detail_jti)));
		assertEquals("18 mins", a.markerDetailJourneyChtTv.getText().toString());
		assertEquals(0xffFFFF00, a.markerDetailJourneyEhtTv.getCurrentTextColor());
		assertEquals(0xff00ff00, a.markerDetailJourneyWhtTv.getCurrentTextColor());

		// The count is taken before the clock moves, so only requests caused by the 60-second step
		// are counted.
		long before = asked("td/getjourneytime.php");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(MyMapActivityTest.after(() -> asked("td/getjourneytime.php") > before));
	}

	@Test
	public void petrolAndLpgNearTheMapAtMostTwoLayersAtOnce() {
		MyMapActivity a = MyMapActivityTest.open(MyMapActivityTest.map("routeSearch"));
		// Oil and LPG are ticked together in one pass through the panel.
		layers(a, R.id.mymapview_mapLayer_oil, R.id.mymapview_mapLayer_lpg);
		assertTrue(MyMapActivityTest.after(() -> a.mapView.oilPoints != null && a.mapView.lpgPoints != null));
		assertEquals(3, a.mapView.oilPoints.length);	// within 5 km of Central
		assertEquals(2, a.mapView.lpgPoints.length);

		// Ticking a third layer turns off the first: oil is cleared, while LPG stays loaded and
		// its flag stays on.
		layers(a, R.id.mymapview_mapLayer_nsr);	// a third layer drops the first
		assertNull(a.mapView.oilPoints);
		assertEquals(2, a.mapView.lpgPoints.length);
		assertFalse(a.mapLayerOilOn);
		assertTrue(a.mapLayerNsrOn);
	}

	@Test
	public void noStoppingLinesAtStreetLevelOpenTheirRestrictions() {
		MyMapActivity a = MyMapActivityTest.open(MyMapActivityTest.map("routeSearch"));
		// The centre and zoom 18 are set before the layer is ticked, so the no-stopping lines load
		// around this street-level point.
		a.mapView.setMapCenter(22.2832 + Common.adjlat(), 114.1610 + Common.adjlon());
		a.mapView.setZoom(18);
		layers(a, R.id.mymapview_mapLayer_nsr);
		assertTrue(MyMapActivityTest.after(() -> a.mapView.nsrLines != null));
		assertEquals(1, a.mapView.nsrLines.length);
		MapLine p = a.mapView.nsrLines[0].getMapLines()[0];
		// Taps the first point of the first line.
		tap(a.mapView, a.mapView.screenX(p.lon), a.mapView.screenY(p.lat));
		assertTrue(MyMapActivityTest.after(() -> MyMapActivityTest.shown(a, R.id.mymapview_popup_nsr_container)));
		assertEquals("All vehicles", a.nsrVehicleTv.getText().toString());
		assertEquals("07:00-19:00", a.nsrTimezoneTv.getText().toString());
	}

	@Test
	public void parkAndRideOpensItsPageAndPedestrianZonesAreDrawn() {
		MyMapActivity a = MyMapActivityTest.open(MyMapActivityTest.map("parkingInfo"));
		layers(a, R.id.mymapview_mapLayer_pnr, R.id.mymapview_mapLayer_ped);
		assertTrue(MyMapActivityTest.after(() -> a.mapView.pnrPoints != null && a.mapView.pedLines != null));
		assertEquals(3, a.mapView.pnrPoints.length);
		assertEquals(2, a.mapView.pedLines.length);
		// The lang=EN parameter comes from setUp.
		assertTrue(ReplacementServer.asked.stream().anyMatch(s -> s.startsWith("hkemotoring.td.gov.hk/td/getpedzone.php?lang=EN&")));
		tapMarker(a, 31);
		// String.valueOf keeps the polled check from failing on a null URL before the web view
		// loads.
		assertTrue(MyMapActivityTest.after(() -> String.valueOf(shadowOf(a.markerPnrDetailWebview).getLastLoadedUrl()).contains("td/park_and_ride.php?id=PR1&lang=EN")));
		assertEquals("Kam Sheung Road Station Park and Ride", a.markerPnrDetailTitle.getText().toString());
		assertEquals("200", a.markerPnrDetailSpace.getText().toString());
	}

	@Test
	public void newsAndWebcastButtonsOpenTheirScreens() {
		MyMapActivity a = trafficData(null);
		// Neither button needs data from the server, so the test checks the started activities
		// without waiting.
		a.trafficDataNews.performClick();
		assertEquals("com.td.drss.ui.TrafficNewsActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.trafficDataWebcast.performClick();
		assertEquals("com.td.drss.ui.WebCastActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void serverTroubleIsRetriedOnTheOtherHostThenToldAndAnErrorIsShown() {
		// Two timeout replies are set up: one for the first request and one for the retry on the
		// other host. The count therefore rises by exactly two, and the server-down prompt
		// follows.
		long before = asked("td/getjourneytimelocation.php");
		ReplacementServer.reply("td/getjourneytimelocation.php", "ERROR:Timeout");
		ReplacementServer.reply("td/getjourneytimelocation.php", "ERROR:Timeout");
		MyMapActivity a = trafficData("journeySetting");
		assertTrue(MyMapActivityTest.after(() -> prompt().equals(a.getString(R.string.general_server_down))));
		assertEquals(before + 2, asked("td/getjourneytimelocation.php"));

		// A reply other than a timeout shows its own message text. The map keeps no journey-time
		// locations, and the database holds none.
		ReplacementServer.reply("td/getjourneytimelocation.php", "ERROR:Journey times unavailable");
		// Passing null writes nothing, but the journeySetting committed above is still saved, so
		// this second map loads journey times again.
		MyMapActivity b = trafficData(null);
		assertTrue(MyMapActivityTest.after(() -> prompt().equals("Journey times unavailable")));
		assertNull(b.mapView.journeyTimeLocations);
		assertEquals(0, Main.db.getJourneyTimeLocationCount(Main.databaseHelper));
	}
}
