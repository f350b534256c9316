/*
 * Opens the phone map, MyMapActivity_p, with various mapMode extras and checks what each mode
 * shows: title, bottom menu, header panels, a stored route's track and menus, and a bookmark's
 * pop-up. map() builds the intent and open() runs the activity through setup. Results that come
 * after the app's delayed or background work are awaited with after(), which LandscapeTest imports
 * along with shown(). Stored-route coordinates carry the Common.adjlat() and adjlon() offsets, and
 * the map centre is checked with the same offsets.
 */
package com.td.drss.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.Wait;
import com.td.drss.server.ReplacementServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyMapActivityTest {
	@Before
	public void setUp() {
		ReplacementServer.start();
		Main.isPortrait = true;	// as the main menu sets it on a phone
	}

	static MyMapActivity open(Intent intent) {
		return Robolectric.buildActivity(MyMapActivity_p.class, intent).setup().get();
	}

	static Intent map(String mapMode) {
		return new Intent(RuntimeEnvironment.getApplication(), MyMapActivity_p.class).putExtra("mapMode", mapMode);
	}

	/**
	 * Checks only the view's own visibility flag. Unlike isShown it ignores ancestors, so a
	 * visible child of a hidden container still counts as shown.
	 */
	static boolean shown(MyMapActivity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static boolean after(BooleanSupplier cond) {
		return Wait.after(cond);
	}

	@Test
	public void eachMainMenuButtonOpensTheMapInItsModeWithItsTitleAndMenu() {
		// Each row holds the mode, the expected title, and the bottom menu's POI label, or null
		// when that menu must be hidden.
		String[][] modes = {{"routeSearch", "Route search", "Category"}, {"trafficData", "Traffic data", null},
			{"parkingInfo", "Parking information", "District"}, {"roadworkInfo", "Roadwork information", "District"}};
		for (String[] m : modes) {
			MyMapActivity a = open(map(m[0]));
			assertEquals(m[1], a.mapViewTitleBarTv.getText().toString());
			assertEquals(m[2] != null, shown(a, R.id.route_search_bottom_searchmenu));
			if (m[2] != null) assertEquals(m[2], a.routeSearchBottomMenu_poiTv.getText().toString());
			// Each header must appear only in its own mode, so roadworkInfo shows none of the
			// three.
			assertEquals(m[0].equals("trafficData"), shown(a, R.id.mymapview_header_traffic_data));
			assertEquals(m[0].equals("routeSearch"), shown(a, R.id.mymapview_header_od));
			assertEquals(m[0].equals("parkingInfo"), shown(a, R.id.mymapview_header_parking_info));
		}
	}

	// the route is drawn and the map, fitted to it, has glided onto its first turning point
	static boolean onOrigin(MyMapActivity a) {
		// Compares within 1e-9 because adding the offsets produces floating-point sums. The target
		// is the origin given in the route extras.
		return a.mapView.routeTrackPointsArray != null && Math.abs(a.mapView.currentlat - 22.2815 - Common.adjlat()) < 1e-9
			&& Math.abs(a.mapView.currentlon - 114.1617 - Common.adjlon()) < 1e-9;
	}

	@Test
	public void aStoredRouteOpensOnItsRouteAskedAgainOrReplayedAndItsMenuSlidesOut() {
		// reload "yes" with empty data makes the first screen request the route itself.
		Intent route = map("storedRoute").putExtra("route_name", "Work").putExtra("oname", "City Hall").putExtra("dname", "Kwun Tong")
			.putExtra("olat", 22.2815 + Common.adjlat()).putExtra("olon", 114.1617 + Common.adjlon())
			.putExtra("dlat", 22.3123 + Common.adjlat()).putExtra("dlon", 114.2258 + Common.adjlon())
			.putExtra("criteria", "ST").putExtra("lang", "EN").putExtra("data", "").putExtra("reload", "yes");
		MyMapActivity asked = open(route);
		assertTrue(after(() -> onOrigin(asked)));
		// putExtra changes the same intent, so the second screen gets reload "no" and the first
		// screen's result text as data.
		MyMapActivity replayed = open(route.putExtra("reload", "no").putExtra("data", asked.latestRouteInfoResult));
		assertTrue(after(() -> onOrigin(replayed)));
		assertTrue(shown(replayed, R.id.mymapview_routeinfo_bottom_menu_container));
		// Back on a stored route asks for confirmation through a dialog instead of closing at
		// once.
		replayed.backAction();
		assertEquals("Back to the stored routes?", ((TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getCustomTitleView()).getText().toString());

		replayed.routeInfoContentBehindMenuBtn.performClick();
		assertTrue(after(() -> replayed.behindMenuOpened));
		// A scroll of minus the behind layer's width moves the front layer right by that width,
		// uncovering the menu.
		assertEquals(-replayed.behindLayerContainer.getWidth(), replayed.frontLayerContainer.getScrollX());
	}

	@Test
	public void aBookmarkOpensCentredOnItWithItsPopUp() {
		// A bookmark's coordinates carry no offsets, so the centre is compared with the raw
		// values.
		MyMapActivity a = open(map("openBookmark").putExtra("lat", 22.3368).putExtra("lon", 114.1760).putExtra("name", "Home")
			.putExtra("id", 1).putExtra("btype", 0).putExtra("remark", ""));
		assertTrue(after(() -> a.markerDetailContainerAbs.getVisibility() == View.VISIBLE));
		assertEquals(22.3368, a.mapView.currentlat, 1e-9);
		assertEquals(114.1760, a.mapView.currentlon, 1e-9);
		// its items read their jobs and have room to be pressed
		for (TextView item : new TextView[] {a.markerDetailOTv, a.markerDetailDTv, a.markerDetailIncludeTv, a.markerDetailAvoidTv,
				a.markerDetailClearTv, a.markerDetailBookmarkTv, a.markerStreetviewTv})
			assertTrue(after(() -> item.isShown() && item.getText().length() > 0 && item.getWidth() > 0 && item.getHeight() > 0));
	}
}
