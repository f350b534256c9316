/*
 * Exercises MyMapActivity in route search mode against ReplacementServer. Origins and destinations
 * are set by keyword, autocomplete, a dragged map pin, GPS, and the category and bookmark lists.
 * The tests then check the route result's summary, turn list, news, CCTV, saved route, markers,
 * include and avoid points, and replies that carry errors. Many tests start from route(), which
 * goes through search() and keyword(), each waiting on the activity before the next step.
 * Coordinates held by the map carry Common.adjlat() and adjlon(), while the requests that are
 * checked carry them taken off.
 */
package com.td.drss.map;

import static com.td.drss.map.MyMapActivityTest.after;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.DRSSActivity2;
import com.td.drss.Main;
import com.td.drss.MyService;
import com.td.drss.R;
import com.td.drss.dao.Carpark;
import com.td.drss.dao.LocationBookmark;
import com.td.drss.dao.StoredRoute;
import com.td.drss.server.ReplacementServer;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RouteSearchTest {
	/**
	 * The activity under test, opened in setUp and replaced in the xhdpi test once the tile size
	 * has changed.
	 */
	MyMapActivity a;

	@Before
	public void setUp() {
		ReplacementServer.start();
		// Cleared so that asked sees only the requests this test causes.
		ReplacementServer.asked.clear();
		Main.isPortrait = true;
		Main.lang = "EN";
		a = MyMapActivityTest.open(MyMapActivityTest.map("routeSearch"));
	}

	@After
	public void tearDown() {
		// Both are static, so without these resets later tests in the same run would draw with the
		// xhdpi tile size and scale.
		Common.MAP_TILE_SIZE = 256;	// an xhdpi main menu sets 512 and its scale for the whole process
		Main.screenAdjust = 1f;
	}

	boolean asked(String part) {
		// Unlike ParkingTest.ask it neither waits nor clears; callers clear asked first where an
		// older match would mislead.
		return ReplacementServer.asked.stream().anyMatch(q -> q.contains(part));
	}

	/** Taps the origin or destination box, types key, presses search and picks the result named pick. */
	void keyword(View box, String key, String pick) {
		box.performClick();
		a.dataEnquiryKeywordEt.setText(key);
		a.dataEnquiryKeywordEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView l = a.dataEnquiryKeywordListView;
		assertTrue(after(() -> l.getAdapter() != null && l.getAdapter().getCount() > 0 && !"-1".equals(a.dataEnquiryKeywordResult[0][0])));
		int i = 0;
		while (!a.dataEnquiryKeywordResult[i][2].equals(pick)) i++;
		// The click passes no row view, only the position and id i.
		l.performItemClick(null, i, i);
	}

	/** Origin City Hall, destination Causeway Bay Station by keyword; the search button asks for the route. */
	void search() {
		keyword(a.odContentAutoTV_o, "city hall", "City Hall");
		// Each pick is awaited before the next box is used, so the destination search never
		// overlaps the origin's.
		assertTrue(after(() -> "City Hall".equals(a.mapView.oName)));
		keyword(a.odContentAutoTV_d, "causeway", "Causeway Bay Station");
		assertTrue(after(() -> "Causeway Bay Station".equals(a.mapView.dName)));
		a.odSearchBtn.performClick();
	}

	void route() {
		search();
		// Mode 1 with the route info menu shown is the state route() leaves for the tests built on
		// it.
		assertTrue(after(() -> a.mapView.mode == 1 && a.routeInfoBottomMenuContainer.getVisibility() == View.VISIBLE));
	}

	void confirm(Runnable pick) {
		pick.run();
		assertTrue(after(() -> a.routeSearchBottomConfirmContainer.getVisibility() == View.VISIBLE));
		a.bottomConfirmMenu_confirm.performClick();
	}

	static View row(ListView l, int i) {
		// Builds a fresh row in a throwaway FrameLayout parent instead of reading the list's
		// laid-out children.
		return l.getAdapter().getView(i, null, new FrameLayout(l.getContext()));
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// A down and then an up 50 ms later at (x, y) in the view's coordinates, sent through the
		// view's full touch dispatch.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void keywordOriginCarParkDestinationHistoryAndSwap() {
		keyword(a.odContentAutoTV_o, "city hall", "City Hall");
		assertTrue(after(() -> "City Hall".equals(a.mapView.oName)));
		// oLat holds City Hall's latitude from the keyword reply plus Common.adjlat().
		assertEquals(22.2816 + Common.adjlat(), a.mapView.oLat, 1e-9);
		keyword(a.odContentAutoTV_d, "star ferry", "Star Ferry Car Park");
		assertTrue(after(() -> "Star Ferry Car Park".equals(a.mapView.dName)));
		// A car park chosen as destination is asked for by its id, CP002, rather than by
		// coordinates.
		assertTrue(asked("td/getirn_carpark2.php?individual_id=CP002&type=destination"));
		assertEquals("Star Ferry Car Park", a.odContentAutoTV_d.getText().toString());

		a.odContentAutoTV_o.performClick();	// each box lists the keywords searched in it
		// Only one keyword, "city hall", was searched in the origin box, so its history has one
		// entry.
		assertEquals(1, a.dataEnquiryKeywordResult.length);
		assertEquals("city hall", a.dataEnquiryKeywordResult[0][2]);
		a.backAction();
		// Swapping exchanges names and coordinates: the car park becomes the origin and City
		// Hall's latitude moves to dLat.
		a.swapBtn.performClick();
		assertEquals("Star Ferry Car Park", a.mapView.oName);
		assertEquals("City Hall", a.odContentAutoTV_d.getText().toString());
		assertEquals(22.2816 + Common.adjlat(), a.mapView.dLat, 1e-9);
	}

	@Test
	public void autocompleteInTheDestinationBox() {
		// Setting the text alone, with no search key press, starts the query for page 1.
		a.odContentAutoTV_d.setText("kwun");
		assertTrue(after(() -> a.autoCompleteSearchBoxadapter_d != null));
		assertTrue(asked("keywordsearch3.php?querykey=kwun&page=1&lang=EN&mode=1"));
		assertEquals("Kwun Tong Station", a.autoCompleteSearchBoxadapter_d.getItem(0));
		// Clicking the first suggestion's view brings up the confirm bar that sets the
		// destination.
		confirm(() -> a.autoCompleteSearchBoxadapter_d.getView(0, null, new FrameLayout(a)).performClick());
		assertTrue(after(() -> "Kwun Tong Station".equals(a.mapView.dName)));
		assertEquals(22.3122 + Common.adjlat(), a.mapView.dLat, 1e-9);
	}

	@Test
	public void mapPinOriginAndDestinationAndAPinOutsideHongKong() {
		confirm(() -> {
			a.bottomSearchMenu_ManualIv.performClick();
			// The map centre under the pin, with the offsets added, becomes the origin once it is
			// confirmed.
			a.mapView.setMapCenter(22.2849 + Common.adjlat(), 114.1582 + Common.adjlon());
		});
		assertTrue(after(() -> "Hong Kong Station".equals(a.mapView.oName)));
		confirm(() -> {
			a.bottomSearchMenu_ManualIv.performClick();
			// This point, given without offsets, lies outside Hong Kong, so confirming only shows
			// a toast, and the next pin still goes to the destination.
			a.mapView.setMapCenter(22.7, 114.3);
		});
		assertTrue(after(() -> "Location outside Hong Kong".equals(ShadowToast.getTextOfLatestToast())));
		confirm(() -> {
			a.bottomSearchMenu_ManualIv.performClick();
			a.mapView.setMapCenter(22.3193 + Common.adjlat(), 114.1694 + Common.adjlon());
		});
		assertTrue(after(() -> "Mong Kok Station".equals(a.mapView.dName)));
		// The request carries the pin's point with the offsets taken off: 22.3193, 114.1694.
		assertTrue(asked("getirn.php?lat=22.3193&lng=114.1694&type=destination"));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void onAnXhdpiPhoneThePlaceDraggedUnderThePinBecomesTheOrigin() {
		Robolectric.buildActivity(DRSSActivity2.class).setup();	// the main menu sizes the map's tiles for this screen
		assertEquals(512, Common.MAP_TILE_SIZE);
		a = MyMapActivityTest.open(MyMapActivityTest.map("routeSearch"));
		double lat = 22.2849 + Common.adjlat(), lon = 114.1582 + Common.adjlon();
		confirm(() -> {
			a.bottomSearchMenu_ManualIv.performClick();
			// The map is first centred 0.001 degrees north and 0.002 degrees east of the target,
			// so the target lies off-centre.
			a.mapView.setMapCenter(lat + 0.001, lon + 0.002);
			float x = a.mapView.screenX(lon), y = a.mapView.screenY(lat), cx = a.mapView.screenX(a.mapView.currentlon), cy = a.mapView.screenY(a.mapView.currentlat);
			// Dragging from the target's pixel to the centre pixel moves the target under the pin;
			// with 512-pixel tiles the centre must still land within 1e-7 degrees of it.
			a.mapView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
			a.mapView.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, cx, cy, 0));
			a.mapView.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, cx, cy, 0));
		});
		assertEquals(lat, a.mapView.currentlat, 1e-7);
		assertEquals(lon, a.mapView.currentlon, 1e-7);
		assertTrue(after(() -> "Hong Kong Station".equals(a.mapView.oName)));
	}

	@Test
	public void categoryOriginAndBookmarkDestination() {
		a.bottomSearchMenu_PoiIv.performClick();
		ListView l = a.dataEnquiryListListView;
		l.performItemClick(null, 2, 2);	// Central and Western
		// Central and Western offers three categories.
		assertTrue(after(() -> l.getAdapter().getCount() == 3));
		row(l, 1).performClick();	// Transport
		// Waits for Transport's two subcategories, MTR stations first; each item is a String array
		// whose first cell is its name.
		assertTrue(after(() -> l.getAdapter().getCount() == 2 && "MTR stations".equals(((String[]) l.getAdapter().getItem(0))[0])));
		row(l, 0).performClick();
		assertTrue(after(() -> "Hong Kong Station".equals(((String[]) l.getAdapter().getItem(0))[0])));
		assertEquals(2, l.getAdapter().getCount());
		row(l, 0).performClick();
		assertTrue(after(() -> "Hong Kong Station".equals(a.mapView.oName)));

		// The bookmark is stored in map coordinates, offsets included, and comes back unchanged as
		// dLon.
		Main.db.insertBookmark(Main.databaseHelper, "Office", 22.3122 + Common.adjlat(), 114.2262 + Common.adjlon(), 0, "", "");
		a.bottomSearchMenu_BookmarkIv.performClick();
		l.performItemClick(null, 0, 0);
		assertTrue(after(() -> "Office".equals(a.mapView.dName)));
		assertEquals(114.2262 + Common.adjlon(), a.mapView.dLon, 1e-9);
	}

	@Test
	public void myLocationFromTheServiceAsOrigin() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
		// Only GPS is enabled, so the fix below is the one MyService receives.
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Robolectric.buildService(MyService.class).create();
		a.bottomSearchMenu_GpsIv.performClick();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.2975);
		fix.setLongitude(114.1722);
		// Runs queued main-thread work so the GPS button's work is done before the fix arrives.
		shadowOf(a.getMainLooper()).idle();
		shadowOf(lm).simulateLocation(fix);
		// The fix becomes the origin, named from the reply, at its latitude plus Common.adjlat().
		assertTrue(after(() -> "Tsim Sha Tsui Station".equals(a.mapView.oName)));
		assertEquals(22.2975 + Common.adjlat(), a.mapView.oLat, 1e-9);
	}

	@Test
	public void routeResultWithItsTurnListSummaryAndRestriction() {
		route();
		// Two spaces separate the summary's distance, time and toll.
		assertEquals("Distance 2.3 km  Time 4 min  Toll $0", a.routeInfoSummaryDist.getText().toString());
		// The drawn track must hold more than its two end points.
		assertTrue(a.mapView.routeTrackPointsArray[0].getCount() > 2);
		a.routeInfoBottomMenuDetailsBtn.performClick();
		assertEquals(View.VISIBLE, a.headerContentList.getVisibility());
		ListView l = a.headerContentList;
		View first = row(l, 0);
		assertEquals("City Hall", text(first, R.id.mymapview_header_info_from));
		assertEquals("Causeway Bay Station", text(first, R.id.mymapview_header_info_to));
		assertEquals("2.3km", text(first, R.id.mymapview_header_info_dist));
		// The extra-info link opens the popup web view on the route's extra data page.
		first.findViewById(R.id.mymapview_header_info_to_extra).performClick();
		assertTrue(after(() -> a.myPopupWebViewContainer.getVisibility() == View.VISIBLE));
		assertTrue(shadowOf(a.myPopupWebView).getLastLoadedUrl().contains("td/getroute_extra_data.php?ped=0&permit=0&vehicler=1"));
	}

	@Test
	public void behindMenuAsksAgainForTheShortestDistanceAndThroughTheWesternTunnel() {
		route();
		// Choosing the shortest distance resends the route with criteria=SD.
		behindMenu(a.behindMenuShortestPathBtn, "&criteria=SD");
		// The western tunnel sends tunwLat2HK and tunwLon2HK as via point 3, with the avoid point
		// at zero, and returns to criteria ST.
		behindMenu(a.behindMenuTunwBtn, "&i3lat=" + a.tunwLat2HK + "&i3lng=" + a.tunwLon2HK + "&a1lat=0.0&a1lng=0.0&a2lat=0.0&a2lng=0.0&criteria=ST");
		// After the tunnel route, the first turn leads to Kowloon Park.
		assertEquals("Kowloon Park", a.mapView.mapTurningPoints[0].getToRoad());
	}

	@Test
	public void theRouteSummaryAsksForTheShortestDistanceThenThroughTheEasternTunnel() {
		route();
		ReplacementServer.asked.clear();
		a.routeInfoSummaryDistBtn.performClick();
		assertTrue(after(() -> asked("&criteria=SD")));
		a.routeInfoSummaryTunnelBtn.performClick();
		assertEquals(View.VISIBLE, a.routeInfoSummaryTunnelSelectContainer.getVisibility());
		a.backAction();
		assertEquals(View.GONE, a.routeInfoSummaryTunnelSelectContainer.getVisibility());
		assertEquals(1, a.mapView.mode);	// Back closed the choice, not the route
		a.routeInfoSummaryTunnelBtn.performClick();
		ReplacementServer.asked.clear();
		// Choosing the eastern tunnel sends tuneLat2HK and tuneLon2HK as via point 3 and then
		// closes the choice.
		a.routeInfoSummaryTunnelSelectEhtContainer.performClick();
		assertTrue(after(() -> asked("&i3lat=" + a.tuneLat2HK + "&i3lng=" + a.tuneLon2HK)));
		assertTrue(after(() -> a.routeInfoSummaryTunnelSelectContainer.getVisibility() == View.GONE));
	}

	void behindMenu(View item, String asks) {
		ReplacementServer.asked.clear();
		a.routeInfoContentBehindMenuBtn.performClick();
		// The menu must be open before its item is clicked.
		assertTrue(after(() -> a.behindMenuOpened));
		item.performClick();
		assertTrue(after(() -> !a.behindMenuOpened && asked(asks) && asked("getnearbycarpark2.php")));	// asked when the route is shown
	}

	@Test
	public void alongTheRouteNewsCctvRoadworksAndCarParksNearTheDestination() {
		route();
		a.routeInfoBottomMenuNewsBtn.performClick();
		ListView news = a.headerContentListStta;
		// The route's news comes back as four rows, from the getroutenews request with id N1-T1.
		assertTrue(after(() -> news.getAdapter() != null && news.getAdapter().getCount() == 4));
		assertTrue(asked("getroutenews.php?id=N1-T1"));
		assertEquals("Gloucester Road eastbound: slow lane closed near Fleming Road", text(row(news, 1), R.id.traffic_news_item_title));
		assertEquals("Traffic arrangements for Central road works", text(row(news, 3), R.id.traffic_news_item_title));

		a.routeInfoBottomMenuCctvBtn.performClick();
		ListView cctv = a.headerContentListCctv;
		assertEquals(View.VISIBLE, cctv.getVisibility());
		assertEquals("Gloucester Road near Fleming Road", text(row(cctv, 0), R.id.route_cctv_list_item_title));
		// Opening the CCTV list also saves the data for camera H210F under FOLDER_PATH/cctv, and
		// the file is non-empty once written.
		assertTrue(after(() -> new File(Common.FOLDER_PATH + "cctv/H210F.dat").length() > 0));

		ListView turns = a.headerContentList;
		// The turn list grows to three rows, with Gloucester Road's roadwork in row 1 and the
		// end's car park button in row 2.
		assertTrue(after(() -> turns.getAdapter().getCount() == 3));
		assertEquals("Gloucester Road", text(row(turns, 1), R.id.mymapview_header_info_roadwork_roadName));
		row(turns, 2).findViewById(R.id.mymapview_header_info_end_park_btn).performClick();
		ListView parks = a.dataEnquiryListListView;
		assertTrue(after(() -> parks.getAdapter() != null && parks.getAdapter().getCount() > 0));
		// That button lists car parks near the destination as Carpark items.
		assertEquals("Leighton Road Smart Parking", ((Carpark) parks.getAdapter().getItem(0)).getName());
	}

	@Test
	public void saveTheRoute() {
		route();
		a.mapViewTitleBarBookmark.performClick();
		assertEquals(View.VISIBLE, a.settingContainerAbs.getVisibility());
		View save = row(a.settingMenuListView, 0);
		// A tap at (5, 5) inside the first menu row chooses to save the route.
		tap(save, 5, 5);
		assertEquals(View.VISIBLE, a.settingAddStoreRouteContainer.getVisibility());
		a.settingAddStoreRouteEditText.setText("To the park");
		a.findViewById(R.id.mymapview_storeRoute_confirm).performClick();
		StoredRoute r = Main.db.getStoredRoutes(Main.databaseHelper)[0];
		assertEquals("To the park", r.getRoute_name());
		assertEquals("City Hall", r.getOname());
		assertEquals("ST", r.getCriteria());
		// The stored route keeps the typed name, the origin, the criteria and the raw route reply
		// last received.
		assertEquals(a.latestRouteInfoResult, r.getData());
	}

	@Test
	public void addABookmarkFromTheMap() {
		route();
		MapMarker[] m = a.mapView.markers;
		int i = 0;
		while (m[i].getMarkerType() != 0) i++;
		RectF r = a.mapView.markerRect(m[i]);
		tap(a.mapView, r.centerX(), r.centerY());
		assertTrue(after(() -> a.markerDetailContainerAbs.getVisibility() == View.VISIBLE));
		a.markerDetailBookmarkTv.performClick();
		// Its bookmark name is prefilled with the origin's name, City Hall.
		assertEquals("City Hall", a.AddBookmarkEditText.getText().toString());
		a.AddBookmarkEditText.setText("Shopping");
		a.markerAddBookmarkConfirmBtn.performClick();
		LocationBookmark b = Main.db.getBookmarkByName(Main.databaseHelper, "Shopping");
		assertEquals(a.mapView.oLat, b.getLat(), 1e-9);
		// Confirming the bookmark also closes the marker popup.
		assertEquals(View.GONE, a.markerDetailContainerAbs.getVisibility());
	}

	@Test
	public void theOriginBoxsBookmarkButtonSavesTheOrigin() {
		keyword(a.odContentAutoTV_o, "rumsey", "Rumsey Street Car Park");
		assertTrue(after(() -> "Rumsey Street Car Park".equals(a.mapView.oName)));
		// A chosen origin shows the bookmark button on its box.
		assertTrue(a.odContentAutoTV_o_bookmark.isShown());
		a.odContentAutoTV_o_bookmark.performClick();
		assertTrue(after(() -> a.AddBookmarkEditText.isShown()));
		assertEquals("Rumsey Street Car Park", a.AddBookmarkEditText.getText().toString());
		a.AddBookmarkEditText.setText("Work");
		a.markerAddBookmarkConfirmBtn.performClick();
		LocationBookmark b = Main.db.getBookmarkByName(Main.databaseHelper, "Work");
		assertEquals(a.mapView.oLat, b.getLat(), 1e-9);
		assertEquals(a.mapView.oLon, b.getLon(), 1e-9);
		assertEquals(View.GONE, a.markerDetailContainerAbs.getVisibility());
	}

	@Test
	public void aPetrolStationIsIncludedInTheRouteAnotherAvoidedThenBothCleared() {
		route();
		TrafficLayersTest.layers(a, R.id.mymapview_mapLayer_oil);
		// The petrol layer's points must load before a marker of type 8 can be tapped.
		assertTrue(after(() -> a.mapView.oilPoints != null));
		MapMarker p = TrafficLayersTest.tapMarker(a, 8);
		ReplacementServer.asked.clear();
		a.markerDetailIncludeTv.performClick();
		// Including the station resends the route with it as via point 1, offsets taken off, and
		// via point 2 at zero.
		assertTrue(after(() -> a.mapView.includeLon1 != 0 && asked("&i1lat=" + (a.mapView.includeLat1 - Common.adjlat()) + "&i1lng=" + (a.mapView.includeLon1 - Common.adjlon()) + "&i2lat=0.0")));
		// The include also asks getirn for the station's point as an origin.
		assertTrue(asked("td/getirn.php?lat=" + (p.lat - Common.adjlat()) + "&lng=" + (p.lon - Common.adjlon()) + "&type=origin"));
		assertEquals(p.lat, a.mapView.includeLat1, 1e-9);
		assertEquals(View.GONE, a.markerDetailContainerAbs.getVisibility());

		// A second type-8 marker at another latitude; centring the map on it puts it where the tap
		// can reach.
		MapMarker q = Arrays.stream(a.mapView.markers).filter(m -> m.markerType == 8 && m.lat != p.lat).findFirst().get();
		a.mapView.setMapCenter(q.lat, q.lon);
		TrafficLayersTest.tap(a.mapView, a.mapView.screenX(q.lon), a.mapView.screenY(q.lat));
		assertTrue(after(() -> a.markerDetailContainerAbs.getVisibility() == View.VISIBLE));
		ReplacementServer.asked.clear();
		a.markerDetailAvoidTv.performClick();
		assertTrue(after(() -> asked("&a1lat=" + (q.lat - Common.adjlat()) + "&a1lng=" + (q.lon - Common.adjlon()))));
		// Avoiding the second station keeps the first as via point 1.
		assertTrue(asked("&i1lat=" + (a.mapView.includeLat1 - Common.adjlat())));

		TrafficLayersTest.tapMarker(a, 2);
		assertTrue(after(() -> a.markerDetailContainerAbs.getVisibility() == View.VISIBLE));
		ReplacementServer.asked.clear();
		// Clearing zeroes every via and avoid point in the request and removes the markers of
		// types 2 and 9.
		a.markerDetailClearTv.performClick();
		assertTrue(after(() -> asked("&i1lat=0.0&i1lng=0.0&i2lat=0.0&i2lng=0.0&i3lat=0.0&i3lng=0.0&a1lat=0.0&a1lng=0.0")));
		assertTrue(after(() -> Arrays.stream(a.mapView.markers).noneMatch(m -> m.markerType == 2 || m.markerType == 9)));
	}

	@Test
	public void errorsNoResultAServerErrorAndAnEmptyReply() {
		a.odContentAutoTV_o.performClick();
		a.dataEnquiryKeywordEt.setText("zzz");
		a.dataEnquiryKeywordEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// An unknown keyword shows the no-result view rather than an empty list.
		assertTrue(after(() -> a.dataEnquiryKeywordListViewNoResult.getVisibility() == View.VISIBLE));
		a.backAction();

		// An error body for the route request shows its text after "ERROR:" in an alert.
		ReplacementServer.reply("td/getroutelineinfo18.php", "ERROR:No route found|###|");
		search();
		assertTrue(after(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertEquals("No route found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// An empty body ends in the connection error toast and leaves the map out of route mode,
		// in mode 0.
		ReplacementServer.reply("td/getroutelineinfo18.php", "");
		a.odSearchBtn.performClick();
		assertTrue(after(() -> a.getString(R.string.general_connection_error).equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(0, a.mapView.mode);
	}
}
