/*
 * Tests "My routes" on an xlarge landscape screen. start saves the routes and bookmarks from
 * BookmarkListActivity2Test, builds the list activity, then builds BookmarkEditActivity2 from the
 * intent the list started, because the list finishes at once. Row positions match the list test: 1
 * is the route, 3 is "Home" and 4 is the car park. The list test's row, text and answer helpers
 * are reused, and secondCameraAsked clears ReplacementServer.asked so it sees only its own picture
 * requests.
 */
package com.td.drss.ui;

import static com.td.drss.ui.BookmarkListActivity2Test.answer;
import static com.td.drss.ui.BookmarkListActivity2Test.row;
import static com.td.drss.ui.BookmarkListActivity2Test.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.Wait;
import com.td.drss.dao.LocationBookmark;
import com.td.drss.map.MyMapActivity_l;
import com.td.drss.map.MyMapView;
import com.td.drss.server.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// "My routes" on a large screen: the list hands over to the two-pane edit screen (list left, the chosen place's pin right)
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class BookmarkEditActivity2Test {
	/**
	 * a and list are set by start.
	 */
	BookmarkEditActivity2 a;
	ListView list;

	/**
	 * Events go through dispatchTouchEvent, so the view's own dispatch handles them.
	 */
	static void tap(MyMapView map, float x, float y) {
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Renames to name, moves the pin by a tap and saves; returns where the pin went (lon, lat). */
	static double[] moveAndSave(MyMapView map, EditText name, String newName) {
		name.setText(newName);
		// The tap lands 60 pixels right of and 80 below the centre, so the pin moves east and
		// south: its longitude rises above 114.18 and its latitude falls below 22.33.
		tap(map, map.sx / 2 + 60, map.getHeight() / 2 + 80);
		// A copy is returned, so the values stay as they were right after the move.
		double[] pin = map.manualSelectMarker.clone();
		// A tap 5 pixels from the top-right corner is the save.
		tap(map, map.sx - 5, 5);
		return pin;
	}

	/** Starts the list as the main menu does; edits the bookmark at position when it is > 0. */
	void start(int position) {
		BookmarkListActivity2Test.save();
		BookmarkListActivity2 l = Robolectric.buildActivity(BookmarkListActivity2.class).setup().get();
		// The list finishes itself straight away and passes on through the intent it started.
		assertTrue(l.isFinishing());
		a = Robolectric.buildActivity(BookmarkEditActivity2.class, shadowOf(l).getNextStartedActivity()).setup().get();
		list = a.customList;
		// Position 0 is a heading, so only positions above 0 are edited; 3 is "Home".
		if (position > 0) row(list, position).findViewById(R.id.bookmark_list_item_edit).performClick();
	}

	@Test
	public void listsRoutesAndBookmarksBesideTheMap() {
		start(0);
		assertEquals(View.VISIBLE, a.selectFromLeft.getVisibility());
		// The map stays hidden until a bookmark is chosen for editing.
		assertNotEquals(View.VISIBLE, a.mapViewContainer.getVisibility());
		assertEquals(5, list.getCount());
		assertEquals("To work", text(row(list, 1), R.id.store_route_list_item_name));
		assertEquals("Home", text(row(list, 3), R.id.bookmark_list_item_name));
		assertEquals("City Hall Car Park", text(row(list, 4), R.id.bookmark_list_item_name));
		// Tapping the row itself, not its edit button, opens the place in MyMapActivity_l.
		row(list, 3).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(MyMapActivity_l.class.getName(), i.getComponent().getClassName());
		assertEquals("Home", i.getStringExtra("name"));
	}

	@Test
	public void movesAndRenamesTheChosenBookmark() {
		start(3);
		assertEquals(View.VISIBLE, a.mapViewContainer.getVisibility());
		assertEquals("Home", a.name.getText().toString());
		assertArrayEquals(new double[] { 114.18, 22.33 }, new double[] { a.mapView.manualSelectMarker[0], a.mapView.manualSelectMarker[1] }, 1e-9);

		double[] pin = moveAndSave(a.mapView, a.name, "Home 2");
		assertTrue(pin[0] > 114.18 && pin[1] < 22.33);
		LocationBookmark s = Main.db.getBookmarkByName(Main.databaseHelper, "Home 2");
		assertEquals(pin[0], s.getLon(), 1e-9);
		assertEquals(pin[1], s.getLat(), 1e-9);
		assertEquals(View.VISIBLE, a.selectFromLeft.getVisibility());
		assertEquals("Home 2", text(row(list, 3), R.id.bookmark_list_item_name));
	}

	/** Saves two camera bookmarks as the map's CCTV pop-up does; true once the second camera's picture was asked for. */
	static boolean secondCameraAsked(Runnable chooseFirst, Runnable chooseSecond) {
		ReplacementServer.start();
		// The request list is cleared, so the checks below see only pictures asked for by this
		// run.
		ReplacementServer.asked.clear();
		Main.db.insertBookmark(Main.databaseHelper, "Rumsey Street", 22.2856, 114.1538, 1, "http://hkemotoring.td.gov.hk/cctv/H421F.png", "");
		Main.db.insertBookmark(Main.databaseHelper, "Fleming Road", 22.2806, 114.1747, 1, "http://hkemotoring.td.gov.hk/cctv/H210F.png", "");
		chooseFirst.run();
		// The first picture must be requested before the second camera is chosen.
		assertTrue(Wait.after(() -> ReplacementServer.asked.stream().anyMatch(q -> q.startsWith("hkemotoring.td.gov.hk/cctv/H421F.png"))));
		chooseSecond.run();
		// The wait's result is returned instead of asserted, so the caller decides what to expect.
		return Wait.after(() -> ReplacementServer.asked.stream().anyMatch(q -> q.startsWith("hkemotoring.td.gov.hk/cctv/H210F.png")));
	}

	@Test
	public void aSecondCameraChosenAtOnceFetchesItsOwnPicture() {
		// The second camera, at row 4, is chosen right after the first.
		assertTrue(secondCameraAsked(() -> start(3), () -> row(list, 4).findViewById(R.id.bookmark_list_item_edit).performClick()));
	}

	@Test
	public void deletingTheChosenBookmarkClosesTheMap() {
		start(3);
		row(list, 3).findViewById(R.id.bookmark_list_item_delete).performClick();
		// In these dialogs the negative button confirms the delete.
		answer(DialogInterface.BUTTON_NEGATIVE);
		// Only the car-park bookmark is left.
		assertEquals(1, Main.db.getBookmarks(Main.databaseHelper).length);
		assertEquals(View.GONE, a.mapViewContainer.getVisibility());
		assertEquals("City Hall Car Park", text(row(list, 3), R.id.bookmark_list_item_name));
	}
}
