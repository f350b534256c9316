/*
 * Drives the map's roadwork mode using ParkingTest's setup and helpers. A GPS fix loads each
 * roadwork as a map marker and into Main.db, and a tapped marker or a listed row opens the detail
 * pane with its web page. A district's list sorts by location or by bound, and clicking a heading
 * again flips the direction.
 */
package com.td.drss.map;

import static com.td.drss.map.MyMapActivityTest.after;
import static com.td.drss.map.ParkingTest.ask;
import static com.td.drss.map.ParkingTest.click;
import static com.td.drss.map.ParkingTest.fixed;
import static com.td.drss.map.ParkingTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.server.ReplacementServer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoadworkTest {
	@Before
	public void setUp() {
		// Runs ParkingTest's setup: the server, an English portrait screen, the location
		// permission, GPS and MyService.
		new ParkingTest().setUp();
	}

	static final int BOUND = R.id.data_inquiry_roadwork_item_bound;

	/** Roadwork mode, fix in Mong Kok, the roadworks of Yau Tsim Mong (row 7 of the district list) listed. */
	static MyMapActivity yauTsimMong() {
		MyMapActivity a = fixed("roadworkInfo", 22.3193, 114.1694);
		// Roadworks load once the fix arrives; only then is the bottom menu's district list
		// opened.
		assertTrue(after(() -> a.mapView.roadworks != null));
		a.findViewById(R.id.routeSearchBottomMenu_poi_iv).performClick();
		String asked = ask("td/getroadworkslist4.php", () -> click(a.dataEnquiryListListView, 7));
		// The first listing asks order 0 ascending, with Yau Tsim Mong form-encoded using "+".
		assertTrue(asked, asked.contains("region=Yau+Tsim+Mong&") && asked.contains("&order=0&sortOrder=0"));
		// Yau Tsim Mong has two roadworks in the reply.
		assertTrue(after(() -> a.dataEnquiryListListView.getAdapter().getCount() == 2));
		return a;
	}

	@Test
	public void aFixShowsEveryRoadworkOnTheMapAndKeepsThem() {
		MyMapActivity a = fixed("roadworkInfo", 22.2805, 114.1752);
		assertTrue(after(() -> a.mapView.roadworks != null));
		// The whole roadwork list is asked for, and its five entries become five markers.
		assertTrue(ReplacementServer.asked.stream().anyMatch(u -> u.contains("td/getroadworks3.php?lang=EN")));
		assertEquals(5, a.mapView.markers.length);
		assertEquals(10, a.mapView.markers[0].getMarkerType());
		// The map centre follows the fix, with Common.adjlat() added.
		assertEquals(22.2805 + com.td.drss.Common.adjlat(), a.mapView.currentlat, 1e-9);
		// Each roadwork is stored, so RW1 can be read back from Main.db by its id.
		assertEquals("Gloucester Road", Main.db.getRoadworkyId(Main.databaseHelper, "RW1").getRoadName());
	}

	@Test
	public void aTappedRoadworkMarkerOpensItsDetailPage() {
		MyMapActivity a = fixed("roadworkInfo", 22.2805, 114.1752);
		assertTrue(after(() -> a.mapView.roadworks != null));
		MapMarker m = TrafficLayersTest.tapMarker(a, 10);
		assertEquals(View.VISIBLE, a.findViewById(R.id.mymapview_roadwork_detail_container).getVisibility());
		assertEquals(m.getAlias(), a.mapViewTitleBarTv.getText().toString());
		// getRealIndex points from the marker back into the map's roadworks array, which gives the
		// id that is shown and sent to the web page.
		String id = a.mapView.roadworks[m.getRealIndex()].getRoadwork_id();
		assertEquals("Roadwork ID #" + id, a.roadworkDetailRoadworkId.getText().toString());
		assertTrue(shadowOf(a.roadworkDetailWebView).getLastLoadedUrl().contains("roadwork_id=" + id + "&"));
	}

	@Test
	public void aDistrictListsItsRoadworksSortedByLocationOrBoundEitherWay() {
		MyMapActivity a = yauTsimMong();
		ListView lv = a.dataEnquiryListListView;
		assertEquals("Yau Tsim Mong", a.dataEnquiryTitleBarTv.getText().toString());
		assertEquals(List.of("Nathan Road", "Nathan Road"), rows(lv, R.id.data_inquiry_roadwork_item_location));
		assertEquals(List.of("Drainage works", "Road works"), rows(lv, R.id.data_inquiry_roadwork_item_type));
		assertEquals(View.VISIBLE, a.dataEnquiryListRoadworkSortingDist.getVisibility());
		View bound = a.findViewById(R.id.mymapview_data_enquiry_keyword_listview_roadwork_sorting_bound);
		// The bound heading first asks order 1 ascending; the same heading clicked again asks
		// descending, and the rows reverse.
		assertTrue(ask("td/getroadworkslist4.php", () -> bound.performClick()).contains("&order=1&sortOrder=0"));
		assertTrue(after(() -> rows(lv, BOUND).equals(List.of("Northbound", "Southbound"))));
		assertTrue(ask("td/getroadworkslist4.php", () -> bound.performClick()).contains("&order=1&sortOrder=1"));
		assertTrue(after(() -> rows(lv, BOUND).equals(List.of("Southbound", "Northbound"))));
	}

	@Test
	public void aListedRoadworkOpensItsDetailPage() {
		MyMapActivity a = yauTsimMong();
		// Row 1 is RW3, on Nathan Road.
		click(a.dataEnquiryListListView, 1);
		assertEquals(View.VISIBLE, a.findViewById(R.id.mymapview_roadwork_detail_container).getVisibility());
		assertEquals("Nathan Road", a.mapViewTitleBarTv.getText().toString());
		assertEquals("Roadwork ID #RW3", a.roadworkDetailRoadworkId.getText().toString());
		assertTrue(a.roadworkDetailLastupdate.getText().toString().startsWith("Last updated "));
		assertTrue(shadowOf(a.roadworkDetailWebView).getLastLoadedUrl().startsWith("http://vacancy.example/td/getroadworksdetail_html_ori_2.php?roadwork_id=RW3&lang=EN"));
		a.backAction();
		assertEquals(View.GONE, a.findViewById(R.id.mymapview_roadwork_detail_container).getVisibility());
	}
}
