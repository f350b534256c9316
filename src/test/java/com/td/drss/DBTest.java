/*
 * Runs the DB data-access methods against SQLite, and each test expects empty tables at its start.
 * Bookmarks, car park lists, stored routes, keyword history, journey times and roadworks are
 * inserted and read back through the same helper. One test rebuilds an old version-3 file to check
 * that opening a new helper upgrades it.
 */
package com.td.drss;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.td.drss.dao.Carpark;
import com.td.drss.dao.JourneyTimeData;
import com.td.drss.dao.LocationBookmark;
import com.td.drss.dao.Roadwork;
import com.td.drss.dao.StoredRoute;
import com.td.drss.map.RouteTrackPoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// DB on the real SQLite through the DatabaseHelper that Main (the application) builds
@RunWith(RobolectricTestRunner.class)
public class DBTest {
	DB db = Main.db;
	DatabaseHelper h = Main.databaseHelper;

	/**
	 * A server car park row, with lon and lat first, the name third, and park id CP001 at index 8.
	 */
	static final String[] CARPARK = {"114.1600", "22.2800", "City Hall Car Park", "0", "3", "1", "A", "120", "CP001", "350", "TDC1", "1", "O", "City Hall", "", "#00AF50", "N", "N", "0", "N"};

	@Test
	public void locationAndCarparkBookmarks() {
		db.insertBookmark(h, "Home", 22.28, 114.16, 1, "", "");
		LocationBookmark b = db.getBookmarkByName(h, "Home");
		assertEquals(114.16, b.getLon(), 1e-9);
		db.updateBookmark(h, String.valueOf(b.getId()), "Office");
		// Bookmarks are found by exact name, so after the rename the old name yields null.
		assertNull(db.getBookmarkByName(h, "Home"));

		db.insertCarparkListData(h, new String[][] {CARPARK});
		// The car park bookmark is built from a row of the stored list, so the list has to be
		// filled first.
		db.insertCarparkBookmark(h, db.getCarparkListData(h, 0)[0]);
		Carpark cp = db.getCarparkBookmark(h, "CP001");
		db.updateCarparkBookmark_name(h, cp.getBookmark_id(), "My car park");

		// The location bookmark is listed first and the car park one second; the car park bookmark
		// carries btype 21 and its park id.
		LocationBookmark[] all = db.getBookmarks(h);
		assertEquals(2, all.length);
		assertEquals("Office", all[0].getName());
		assertEquals("My car park", all[1].getName());
		assertEquals(21, all[1].getBtype());
		assertEquals("CP001", all[1].getPark_id());

		db.deleteBookmark(h, String.valueOf(b.getId()));
		db.deleteCarparkBookmark(h, String.valueOf(cp.getBookmark_id()));
		// Once both kinds are deleted the method returns null, not an empty array.
		assertNull(db.getBookmarks(h));
	}

	@Test
	public void carparkListInMapCoordinatesWithDistance() {
		db.insertCarparkListData(h, new String[][] {CARPARK});
		Carpark cp = db.getCarparkListData(h, 0)[0];
		// the server's WGS84 point is drawn in HK1980: 5.5" north, 8.8" west
		assertEquals(22.28 + 5.5 / 3600, cp.getLat(), 1e-9);
		assertEquals(114.16 - 8.8 / 3600, cp.getLon(), 1e-9);
		// adjlat returns that latitude shift, so subtracting it gives back the server's 22.28.
		assertEquals(22.28, cp.getLat() - Common.adjlat(), 1e-9);

		// Distances are measured from a point 0.01° north of the car park, about 1112 m away, and
		// stored in the list rows.
		db.updateCarparkListDist(h, cp.getLon(), cp.getLat() + 0.01);
		assertEquals(1112, db.getCarparkListData(h, 0)[0].getDist(), 1);
		// Vacancy is matched by park id and type A, and the new count is read back as an int.
		db.updateCarparkListVacancy(h, "CP001", "A", "7", "1", "O");
		assertEquals(7, db.getCarparkListData(h, 0)[0].getVacancy());
	}

	@Test
	public void storedRoutesAndKeywordHistory() {
		// Arguments are start lat and lon, end lat and lon, ten zeros, then two names, two codes
		// and the data string; the second name is read back as the destination.
		db.insertStoredRooute(h, "To work", 22.28, 114.16, 22.30, 114.17, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "Central", "Admiralty", "ST", "TC", "route data");
		StoredRoute r = db.getStoredRoutes(h)[0];
		assertEquals("Admiralty", r.getDname());
		assertEquals("route data", r.getData());
		db.updateStoredRoute(h, String.valueOf(r.getId()), "Home");
		assertEquals("Home", db.getStoredRoutes(h)[0].getRoute_name());
		db.deleteStoredRoutes(h, String.valueOf(r.getId()));
		// As with bookmarks, an empty route table gives null.
		assertNull(db.getStoredRoutes(h));

		db.insertKeywordHistory(h, "Central", 0);
		db.insertKeywordHistory(h, "Mong Kok", 0);
		// Repeating Central adds no new entry to list 0, and the entry saved with 2 goes to a
		// separate list.
		db.insertKeywordHistory(h, "Central", 0);
		db.insertKeywordHistory(h, "Wan Chai", 2);
		assertEquals(2, db.getKeywordHistory(h, 0, 0).length);
		assertArrayEquals(new String[] {"Wan Chai"}, db.getKeywordHistory(h, 2, 0));
	}

	@Test
	public void aVersion3DatabaseKeepsCarparkBookmarksAfterTheUpgrade() {
		Context app = RuntimeEnvironment.getApplication();
		// Main's helper is closed before its file is deleted and replaced.
		h.close();
		app.deleteDatabase("drss_db");
		SQLiteDatabase v3 = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("drss_db"), null);
		// At version 3 only the location bookmark table exists, so the car park list and bookmark
		// tables must come from the upgrade.
		v3.execSQL("CREATE TABLE location_bookmark (id INTEGER PRIMARY KEY AUTOINCREMENT, lat double, lon double, name varchar, btype int, remark varchar(255))");
		v3.setVersion(3);
		v3.close();
		DatabaseHelper upgraded = new DatabaseHelper(app);
		db.insertCarparkListData(upgraded, new String[][] {CARPARK});
		db.insertCarparkBookmark(upgraded, db.getCarparkListData(upgraded, 0)[0]);
		assertEquals("City Hall Car Park", db.getCarparkBookmark(upgraded, "CP001").getName());
	}

	@Test
	public void journeyTimeTables() {
		// Records end with |*| and fields are split by ||; each record has an id, lat, lon,
		// English name and two more fields.
		db.insertJourneyTimeLocation(h, "J1||22.28||114.16||Cross Harbour Tunnel||a||b|*|J2||22.29||114.18||Eastern Harbour Crossing||c||d|*|");
		assertEquals(2, db.getJourneyTimeLocationCount(h));
		assertEquals("Eastern Harbour Crossing", db.getAllJourneyTimeLocationRecord(h)[1].getEn_name());

		// Each data row names its location first, and the fifth field, 12, is the journey figure
		// read back.
		db.insertJourneyTimeData(h, "J1||D1||x||1||12||2||12 min|*|J2||D1||x||1||20||3||20 min|*|");
		JourneyTimeData[] d = db.getJourneyTimeDataRecord(h, "J1");
		assertEquals(1, d.length);
		assertEquals(12, d[0].getJourney_data());

		// A new location batch replaces the earlier rows rather than adding to them.
		db.insertJourneyTimeLocation(h, "J3||22.30||114.17||Western Harbour Crossing||e||f|*|");
		assertEquals(1, db.getJourneyTimeLocationCount(h));
	}

	@Test
	public void roadworksAlongTheRoute() {
		db.insertRoadworks(h, new Roadwork[] {
				new Roadwork("RW1", "Eastbound", "Slow lane", "Near X", "Connaught Rd C", "Central", "1", "2", new String[] {"R1"}, new String[] {"S2"}, "", 114.162, 22.2825, "", "Road works", "", "", "", "A", 0, "R"),
				new Roadwork("RW2", "Northbound", "All lanes", "Near Y", "Nathan Rd", "Mong Kok", "3", "4", new String[] {"R9"}, new String[] {"S9"}, "", 114.17, 22.32, "", "Road works", "", "", "", "A", 0, "B")});
		// Three route segments separated by |*|; the second, Connaught Rd C with id S2, sits at
		// RW1's point and appears in RW1's segment list.
		db.insertRouteSearchResultLineSegment(h, new RouteTrackPoints("114.1580||22.2820||1||50||Des Voeux Rd C||1||0||A||S1|*|"
				+ "114.1620||22.2825||2||50||Connaught Rd C||0||1||A||S2|*|114.1650||22.2810||3||50||Harcourt Rd||0||2||A||S3|*|", 16));

		String[][] matched = db.getRoadworkAlongRoute(h);
		// Only RW1 matches, because RW2's point and its segment S9 are both off the route; each
		// row holds "1" and the roadwork id.
		assertEquals(1, matched.length);
		assertArrayEquals(new String[] {"1", "RW1"}, matched[0]);
		assertEquals("Connaught Rd C", db.getRoadworkyId(h, "RW1").getRoadName());
	}
}
