/*
 * Drives MyMapActivity's parking screens under Robolectric against ReplacementServer, whose asked
 * list is searched for the request URL each action should send, and whose reply sets the body a
 * path returns. Each test opens the map, often through fixed so that a simulated GPS fix reaches
 * the running MyService. It then clicks views and checks the request sent, the lists and detail
 * panes shown, and what Main.db stores afterwards. The helpers clear asked before acting so that a
 * match cannot come from an earlier request, and RoadworkTest reuses them along with setUp.
 */
package com.td.drss.map;

import static com.td.drss.map.MyMapActivityTest.after;
import static com.td.drss.map.MyMapActivityTest.map;
import static com.td.drss.map.MyMapActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.MyService;
import com.td.drss.R;
import com.td.drss.server.ReplacementServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParkingTest {
	/** The main menu's start: the server, GPS on and permitted, MyService running. */
	@Before
	public void setUp() {
		ReplacementServer.start();
		Main.isPortrait = true;
		Main.lang = "EN";
		// The fine-location permission and an enabled GPS provider let MyService take fixes from
		// the shadow LocationManager, and the English language is what the text assertions compare
		// against.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Robolectric.buildService(MyService.class).create();
	}

	/**
	 * The shadowed system LocationManager, the same instance setUp enables and fixed feeds.
	 */
	static LocationManager locationManager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	/** Opens the map in mode and lets the location service deliver its first fix at lat/lon. */
	static MyMapActivity fixed(String mode, double lat, double lon) {
		MyMapActivity a = open(map(mode));
		// Runs the main looper's queued work so the opened activity has finished starting before
		// the fix is simulated.
		shadowOf(Looper.getMainLooper()).idle();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		fix.setAccuracy(8f);
		// Cleared here so asked then holds only the requests that follow the fix, such as the
		// first nearby car park query.
		ReplacementServer.asked.clear();
		shadowOf(locationManager()).simulateLocation(fix);
		return a;
	}

	/** Runs action and waits for the request to path it makes; returns that request. */
	static String ask(String path, Runnable action) {
		ReplacementServer.asked.clear();
		action.run();
		// The trailing "?" requires the query string to follow the path directly, so a longer file
		// name that begins with path does not count.
		assertTrue(path, after(() -> ReplacementServer.asked.stream().anyMatch(u -> u.contains(path + "?"))));
		// With several matches the reduce keeps the last one, the request the action sent most
		// recently; get cannot fail once the assertion above has passed.
		return ReplacementServer.asked.stream().filter(u -> u.contains(path + "?")).reduce((x, y) -> y).get();
	}

	/** The text of view id in each row of the list. */
	static List<String> rows(ListView lv, int id) {
		List<String> l = new ArrayList<>();
		// getView(i, null, lv) inflates a fresh row for each position, so rows scrolled off screen
		// are read too; the cast assumes id names a TextView in the row.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) l.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString());
		return l;
	}

	static void click(ListView lv, int i) {
		// The position doubles as the row id, and the freshly built row stands in for the clicked
		// child view.
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
	}

	static void tap(MyMapView v, RectF r) {
		// A down and an up 50 ms apart at the rectangle's centre, sent through dispatchTouchEvent
		// so the view's whole touch path handles them as a tap.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
	}

	static final int NAME = R.id.data_inquiry_carpark_item_name;

	/** Parking mode, fix at City Hall, the car parks of a district listed (the district list's row 2 is Central and Western). */
	static MyMapActivity district(int row) {
		MyMapActivity a = fixed("parkingInfo", 22.2816, 114.1617);
		// Waits until the fix has loaded the map's car parks before opening the district list from
		// the bottom menu.
		assertTrue(after(() -> a.mapView.carparks != null));
		a.findViewById(R.id.routeSearchBottomMenu_poi_iv).performClick();
		ask("td/getcarpark2.php", () -> click(a.dataEnquiryListListView, row));
		return a;
	}

	@Test
	public void atTheRouteEndTheNearbyCarParksAreListedByDistanceOrAddressEitherWay() {
		// The route's ends are passed with Common.adjlat() and adjlon() added; the nearby request
		// checked below carries the destination without them, with 114.1610 printed as 114.161.
		MyMapActivity a = open(map("storedRoute").putExtra("oname", "Kwun Tong").putExtra("dname", "Central")
			.putExtra("olat", 22.3122 + Common.adjlat()).putExtra("olon", 114.2262 + Common.adjlon())
			.putExtra("dlat", 22.2840 + Common.adjlat()).putExtra("dlon", 114.1610 + Common.adjlon())
			.putExtra("criteria", "ST").putExtra("data", "").putExtra("reload", "yes"));
		assertTrue(after(() -> a.mapView.nearbyCarparks != null && a.mapView.nearbyCarparks.length == 2));
		// Steps right through the route info until the end card shows, at most nine times, so a
		// card that never appears fails the assertion instead of looping.
		for (int i = 0; i < 9 && a.routeInfoContentEndContainer.getVisibility() != View.VISIBLE; i++) a.routeInfoContentRightBtn.performClick();
		String nearby = ask("td/getnearbycarpark2.php", () -> a.routeInfoContentEndImgBtn.performClick());
		// order=2 with sortOrder=0 is the first listing, nearest first: 213m before 223m.
		assertTrue(nearby, nearby.contains("lon=114.161&lat=22.284&lang=EN&order=2&sortOrder=0&radius=250"));
		ListView lv = a.dataEnquiryListListView;
		assertTrue(after(() -> lv.getAdapter().getCount() == 2));
		assertEquals(List.of("City Hall Car Park", "Star Ferry Car Park"), rows(lv, NAME));
		assertEquals(List.of("213m", "223m"), rows(lv, R.id.data_inquiry_carpark_item_dist));

		// Tapping the distance heading again flips sortOrder to 1 and reverses the rows; the
		// address heading then asks order=1 from sortOrder 0.
		assertTrue(ask("td/getnearbycarpark2.php", () -> a.dataEnquiryListSortingDist.performClick()).contains("order=2&sortOrder=1"));
		assertTrue(after(() -> rows(lv, NAME).equals(List.of("Star Ferry Car Park", "City Hall Car Park"))));
		assertTrue(ask("td/getnearbycarpark2.php", () -> a.findViewById(R.id.mymapview_data_enquiry_keyword_listview_sorting_address).performClick())
			.contains("order=1&sortOrder=0"));
		assertTrue(after(() -> rows(lv, NAME).equals(List.of("City Hall Car Park", "Star Ferry Car Park"))));
		// The stored list follows the last listing, so Star Ferry is its second entry.
		assertEquals("Star Ferry Car Park", Main.db.getCarparkListData(Main.databaseHelper, 1)[1].getName());
	}

	@Test
	public void aDistrictListsItsCarParksWithTheirDistanceFromMe() {
		MyMapActivity a = fixed("parkingInfo", 22.2816, 114.1617);
		assertTrue(after(() -> a.mapView.carparks != null));
		a.findViewById(R.id.routeSearchBottomMenu_poi_iv).performClick();
		ListView lv = a.dataEnquiryListListView;
		assertEquals("Car parks by district", a.dataEnquiryTitleBarTv.getText().toString());
		List<String> districts = rows(lv, R.id.route_poi_region_item_name);
		assertEquals(22, districts.size());
		// The row text is indented by two spaces; the request and the title below use the name
		// without them.
		assertEquals("  Central and Western", districts.get(2));
		String asked = ask("td/getcarpark2.php", () -> click(lv, 2));
		// Spaces in the region name are sent form-encoded as "+".
		assertTrue(asked, asked.contains("region=Central+and+Western&") && asked.contains("order=0&sortOrder=0&stt_type=pc"));
		assertTrue(after(() -> "Central and Western".equals(a.dataEnquiryTitleBarTv.getText().toString())));
		assertEquals(List.of("City Hall Car Park", "Star Ferry Car Park", "Rumsey Street Car Park"), rows(lv, NAME));
		assertEquals(View.VISIBLE, a.dataEnquiryListSortingDist.getVisibility());
		// The third stored car park, Rumsey Street, has id CP003.
		assertEquals("CP003", Main.db.getCarparkListData(Main.databaseHelper, 0)[2].getPark_id());
	}

	@Test
	public void aKeywordFindsCarParksAndARowOpensItsDetail() {
		MyMapActivity a = fixed("parkingInfo", 22.2816, 114.1617);
		a.findViewById(R.id.mymapview_parking_keyword_search_tv).performClick();
		assertEquals(View.VISIBLE, a.dataEnquiryKeywordContainer.getVisibility());
		a.dataEnquiryKeywordEt.setText("star");
		String asked = ask("td/keywordsearch3.php", () -> a.dataEnquiryKeywordEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH));
		assertTrue(asked, asked.contains("querykey=star&page=1&lang=EN&type=carpark&stt_type=pc"));
		ListView lv = a.dataEnquiryKeywordListView;
		assertTrue(after(() -> lv.getVisibility() == View.VISIBLE && lv.getAdapter().getCount() == 1));
		assertEquals(List.of("Star Ferry Car Park"), rows(lv, R.id.data_inquiry_keyword_item_name));
		// The detail request names Star Ferry by its id, CP002.
		assertTrue(ask("td/getcarparkdetail2.php", () -> click(lv, 0)).contains("individual_id=CP002&"));
		assertTrue(after(() -> a.carparkDetailContainer.getVisibility() == View.VISIBLE));
		assertEquals("Star Ferry Car Park", a.mapViewTitleBarTv.getText().toString());
	}

	@Test
	public void theDetailShowsTheVacancyAndItsPageAndDrivesThere() {
		MyMapActivity a = district(2);
		ListView lv = a.dataEnquiryListListView;
		// Row 1 of Central and Western's three car parks is Star Ferry.
		assertTrue(after(() -> lv.getAdapter().getCount() == 3));
		ask("td/getcarparkdetail2.php", () -> click(lv, 1));
		// The default detail reply shows Full rather than a number.
		assertTrue(after(() -> "Full".equals(a.carparkDetail_vacancy_number.getText().toString())));
		assertEquals("Star Ferry Car Park", a.carparkDetailTitleBarTv.getText().toString());
		// The last update is shown as a year-month-day date followed by hours and minutes.
		assertTrue(a.carparkDetailLastupdate_time.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		assertTrue(shadowOf(a.carparkDetail_webview).getLastLoadedUrl().startsWith("http://vacancy.example/td/getcarparkdetail_html_ori.php?individual_id=CP002&lang=EN"));

		// A new detail body for the refresh; its vacancy field is 25.
		ReplacementServer.reply("td/getcarparkdetail2.php", "A||25||2024-06-01 10:00||0||O||0||Y|*|");
		ask("td/getcarparkdetail2.php", () -> a.mapViewTitleBarRefresh.performClick());
		assertTrue(after(() -> "25".equals(a.carparkDetail_vacancy_number.getText().toString())));
		// The refresh writes the new vacancy into the stored district list at the same index 1, as
		// well as onto the screen.
		assertEquals(25, Main.db.getCarparkListData(Main.databaseHelper, 0)[1].getVacancy());

		assertTrue(ask("td/getirn_carpark2.php", () -> a.carparkDetail_tohereContainer.performClick()).contains("individual_id=CP002&type=destination"));
		// Once the reply arrives, the map holds the car park as destination and is in mode 0, not
		// the shown-route mode 1.
		assertTrue(after(() -> a.mapView.dPark_id.equals("CP002") && a.mapView.mode == 0));
		assertEquals("Star Ferry Car Park", a.odContentAutoTV_d.getText().toString());
		// dLat holds the car park's latitude from the reply plus Common.adjlat().
		assertEquals(22.2859 + Common.adjlat(), a.mapView.dLat, 1e-9);
	}

	@Test
	public void aBookmarkedCarParkIsListedAndItsVacancyRefreshed() {
		MyMapActivity a = district(2);
		ask("td/getcarparkdetail2.php", () -> click(a.dataEnquiryListListView, 0));
		assertTrue(after(() -> a.carparkDetailContainer.getVisibility() == View.VISIBLE));
		a.mapViewTitleBarBookmark.performClick();
		// The bookmark name is prefilled with the car park's name.
		assertEquals("City Hall Car Park", a.AddBookmarkEditText.getText().toString());
		a.markerAddBookmarkConfirmBtn.performClick();
		assertEquals("CP001", Main.db.getCarparkBookmarks(Main.databaseHelper)[0].getPark_id());

		// Back leaves the detail pane so the bottom menu's bookmark button can be tapped.
		a.backAction();
		// The bookmarks' vacancies come back in one request, in which each id is followed by a
		// comma, as multi_id=CP001, shows.
		ReplacementServer.reply("td/getcarparkdetail2.php", "CP001||A||7||0||1||O|*|");
		assertTrue(ask("td/getcarparkdetail2.php", () -> a.findViewById(R.id.routeSearchBottomMenu_bookmark_iv).performClick()).contains("multi_id=CP001,&"));
		ListView lv = a.dataEnquiryListListView;
		// The icon text carries the vacancy: 7 from this reply, then 9 after the refresh below.
		assertTrue(after(() -> rows(lv, R.id.data_inquiry_carpark_item_icon_text).equals(List.of("7"))));
		assertEquals(List.of("City Hall Car Park"), rows(lv, NAME));
		ReplacementServer.reply("td/getcarparkdetail2.php", "CP001||A||9||0||1||O|*|");
		ask("td/getcarparkdetail2.php", () -> a.mapViewTitleBarRefresh.performClick());
		assertTrue(after(() -> rows(lv, R.id.data_inquiry_carpark_item_icon_text).equals(List.of("9"))));
		// The refresh also updates the stored bookmark.
		assertEquals(9, Main.db.getCarparkBookmarks(Main.databaseHelper)[0].getVacancy());
	}

	@Test
	public void aSmartParkingMarkerPopsUpItsVacancyForTheChosenVehicleType() {
		// With sttPcSelected set to N before the map opens, the nearby query asks stt_type=npc
		// instead of pc, with radius 500.
		Common.setSharedPreferencesStr(RuntimeEnvironment.getApplication(), "sttPcSelected", "N");
		MyMapActivity a = fixed("parkingInfo", 22.2790, 114.1840);
		assertTrue(after(() -> a.mapView.carparks != null));
		assertTrue(ReplacementServer.asked.stream().anyMatch(u -> u.contains("getnearbycarpark2.php?lon=114.184&lat=22.279&lang=EN&radius=500&stt_type=npc")));
		// Only the one smart parking marker is shown for this fix.
		assertEquals(1, a.mapView.markers.length);
		// Tapping the marker's rectangle asks for its popup content by epark_id.
		assertTrue(ask("td/stt_marker_content.php", () -> tap(a.mapView, a.mapView.markerRect(a.mapView.markers[0]))).contains("epark_id=TDSTT0008&"));
		assertTrue(after(() -> a.markerSttDetailVacancyContainer.getChildCount() == 1));
		assertEquals(View.VISIBLE, a.markerDetailContainerAbs.getVisibility());
		assertEquals("Leighton Road Smart Parking", a.markerSttDetailNameTv.getText().toString());
		// The single vacancy row for the chosen vehicle type shows 12.
		View row = a.markerSttDetailVacancyContainer.getChildAt(0);
		assertEquals("12", ((TextView) row.findViewById(R.id.mymapview_popup_stt_vacancy_item_num)).getText().toString());
	}

	@Test
	public void closeInTheOnStreetParkingSpacesAreDrawn() {
		MyMapActivity a = fixed("parkingInfo", 22.2790, 114.1750);
		// At this fix no car parks load and gpsMode reaches 4; the test waits for both before it
		// zooms.
		assertTrue(after(() -> a.mapView.carparks == null && a.mapView.gpsMode == 4));
		a.mapView.setZoom(17);	// as a pinch ends
		// Calling mapMoved after zoom 17 is what asks for the on-street parking polygons, with
		// types 1, 3, 2 and 4 in the request.
		String asked = ask("td/getonstreetpark_polygon.php", () -> a.mapView.mapMoved());
		assertTrue(asked, asked.contains("&type=1,3,2,4"));
		assertTrue(after(() -> a.mapView.onStreetParkLinesCount == 1));
		assertEquals(0xFF0000FF, a.mapView.onStreetParkLines[0].getMapLines()[0].color);
	}

	@Test
	public void theOnStreetLayerShowsTheMetersNearTheMapCentreAndATapPopsOneUp() {
		MyMapActivity a = open(map("parkingInfo"));
		String asked = ask("td/getonstreetpark4.php", () -> TrafficLayersTest.layers(a, R.id.mymapview_mapLayer_onStreetPark));
		// The meter request carries the map centre with Common.adjlon() and adjlat() taken off.
		assertTrue(asked, asked.contains("?lon=" + (a.mapView.currentlon - Common.adjlon()) + "&lat=" + (a.mapView.currentlat - Common.adjlat()) + "&lang=EN"));
		assertTrue(after(() -> a.mapView.onStreetParkData != null));
		// The marker TrafficLayersTest.tapMarker returns must become the focused marker and be
		// named Ice House Street.
		MapMarker m = TrafficLayersTest.tapMarker(a, 3);
		assertTrue(after(() -> a.markerDetailContainerAbs.getVisibility() == View.VISIBLE));
		assertTrue(a.markerSwapContainer.isShown() && a.markerOnstreetParkTv.isShown());
		assertEquals("Ice House Street", m.getAlias());
		assertEquals(m, a.mapView.markers[a.mapView.markerfocus]);
	}

	@Test
	public void aDistrictWithoutCarParksOrAnEmptyReplyShowsItsMessage() {
		// Row 21 is the last of the 22 districts; its reply holds no car parks, so the no-result
		// view replaces the list.
		MyMapActivity a = district(21);
		assertTrue(after(() -> a.dataEnquiryListListViewNoResult.getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, a.dataEnquiryListListView.getVisibility());

		a.backAction();
		a.findViewById(R.id.routeSearchBottomMenu_poi_iv).performClick();
		// An empty body is not the same as a reply with no car parks: it ends in the connection
		// error toast.
		ReplacementServer.reply("td/getcarpark2.php", "");
		ask("td/getcarpark2.php", () -> click(a.dataEnquiryListListView, 2));
		assertTrue(after(() -> "Connection error. Please try again later.".equals(ShadowToast.getTextOfLatestToast())));
	}
}
