/*
 * Runs the map in its large-landscape form, MyMapActivity_l, where route search and the data lists
 * sit in a left menu instead of the phone's bottom menu. Before each test the portrait flag is
 * cleared and the language is set to English, so the English texts asserted below apply. The file
 * reuses MyMapActivityTest's visibility and waiting helpers and RouteSearchTest's list-row
 * readers.
 */
package com.td.drss.map;

import static com.td.drss.map.MyMapActivityTest.after;
import static com.td.drss.map.MyMapActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.server.ReplacementServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The map on a large screen in landscape, as the main menu opens it there (MyMapActivity_l). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class LandscapeTest {
	@Before
	public void setUp() {
		ReplacementServer.start();
		// Both globals are process-wide, so they are set before every test to match this layout.
		Main.isPortrait = false;
		Main.lang = "EN";
	}

	static MyMapActivity open(String mapMode) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MyMapActivity_l.class).putExtra("mapMode", mapMode);
		return Robolectric.buildActivity(MyMapActivity_l.class, i).setup().get();
	}

	@Test
	public void aRouteSearchedThroughTheLeftMenuListsItsTurnsInTheLeftResultContainer() {
		MyMapActivity a = open("routeSearch");
		assertTrue(shown(a, R.id.mymapview_left_searchContainer));
		assertFalse(shown(a, R.id.route_search_bottom_searchmenu));
		// The bookmark is stored with the offset coordinates. Item 0 of the list opened next is
		// expected to be this bookmark, named Office.
		Main.db.insertBookmark(Main.databaseHelper, "Office", 22.3122 + Common.adjlat(), 114.2262 + Common.adjlon(), 0, "", "");
		a.findViewById(R.id.routeSearchLeftMenu_bookmark_btn).performClick();
		a.dataEnquiryListListView.performItemClick(null, 0, 0);
		assertTrue(after(() -> "Office".equals(a.mapView.oName)));

		// Selects the destination field first, so the manual pick below fills the destination
		// rather than the origin.
		a.odContentAutoTV_d_overlay.performClick();
		a.findViewById(R.id.routeSearchLeftMenu_manual_btn).performClick();
		// Moving the centre is what brings up the confirm bar for a manual pick.
		a.mapView.setMapCenter(22.3193 + Common.adjlat(), 114.1694 + Common.adjlon());
		assertTrue(after(() -> a.routeSearchBottomConfirmContainer.getVisibility() == View.VISIBLE));
		a.bottomConfirmMenu_confirm.performClick();
		// The destination takes the name given for the chosen centre point.
		assertTrue(after(() -> "Mong Kok Station".equals(a.mapView.dName)));

		a.odSearchBtn.performClick();
		ListView turns = a.findViewById(R.id.mymapview_left_resultContainer_content_list);
		// All three must hold together, and the result arrives only after delayed work.
		assertTrue(after(() -> a.mapView.mode == 1 && turns.getVisibility() == View.VISIBLE && turns.getAdapter() != null));
		assertTrue(shown(a, R.id.mymapview_left_resultContainer));
		assertFalse(shown(a, R.id.mymapview_left_searchContainer));
		// The first turn's destination field carries the destination name.
		assertEquals("Mong Kok Station", RouteSearchTest.text(RouteSearchTest.row(turns, 0), R.id.mymapview_header_info_to));

		// Back on a result returns to the search container instead of closing the screen.
		a.backAction();
		assertTrue(shown(a, R.id.mymapview_left_searchContainer));
		assertFalse(shown(a, R.id.mymapview_left_resultContainer));
	}

	@Test
	public void theParkingModesLeftMenuListsTheDistricts() {
		MyMapActivity a = open("parkingInfo");
		// Parking mode relabels the left menu's POI entry and disables manual picking.
		assertEquals("District", a.bottomSearchLeftMenu_poi_tv.getText().toString());
		assertFalse(a.bottomSearchLeftMenu_Manual_btn.isEnabled());
		a.findViewById(R.id.routeSearchLeftMenu_poi_btn).performClick();
		assertEquals("Car parks by district", a.dataEnquiryTitleBarTv.getText().toString());
		ListView l = a.dataEnquiryListListView;
		// 22 rows are expected. The row 2 text keeps its two leading spaces, as the adapter shows
		// it.
		assertEquals(22, l.getAdapter().getCount());
		assertEquals("  Central and Western", RouteSearchTest.text(RouteSearchTest.row(l, 2), R.id.route_poi_region_item_name));
	}
}
