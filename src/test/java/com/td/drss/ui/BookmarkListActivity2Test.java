/*
 * Tests the "My routes" list after filling the database the way the map saves data. With
 * everything saved, the rows are: 0 the routes heading, 1 "To work", 2 the bookmarks heading, 3
 * "Home", 4 "City Hall Car Park". With nothing saved there are four rows, and rows 1 and 3 show no
 * result. row, text and answer are static so the two-pane edit test can reuse them.
 */
package com.td.drss.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.dao.Carpark;
import com.td.drss.map.MyMapActivity_p;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

// "My routes": stored routes, then location and car-park bookmarks, saved as the map saves them
@RunWith(RobolectricTestRunner.class)
public class BookmarkListActivity2Test {
	BookmarkListActivity2 a;
	ListView list;

	/** A route, a location bookmark "Home" and a car-park bookmark, as the map stores them. */
	static void save() {
		// Saves one route from "Central" to "Admiralty" with criteria "ST" and "route data" as its
		// stored data; the opening test expects these values in the map intent.
		Main.db.insertStoredRooute(Main.databaseHelper, "To work", 22.28, 114.16, 22.30, 114.17, 22.29, 114.165, 0, 0, 0, 0, 0, 0, 0, 0, "Central", "Admiralty", "ST", "TC", "route data");
		Main.db.insertBookmark(Main.databaseHelper, "Home", 22.33, 114.18, 0, "", "");
		// The Carpark constructor takes longitude before latitude.
		Main.db.insertCarparkBookmark(Main.databaseHelper, new Carpark(114.16, 22.28, "City Hall Car Park", "0", "3", "1", "A", 120, "CP001", 350, "TDC1", "1", "O", "", "", 0, "N", "N", 0, "N"));
	}

	void start(boolean saved) {
		if (saved) save();
		a = Robolectric.buildActivity(BookmarkListActivity2.class).setup().get();
		list = a.findViewById(R.id.bookmark_list);
	}

	static View row(ListView list, int position) {
		// Idling first lets pending list updates lay out. getChildAt counts only visible children,
		// so the first visible position is subtracted.
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static void answer(int button) {
		// The looper is idled after the click, so the list refresh the answer causes is in place
		// before the next check.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listsRoutesThenBookmarks() {
		start(true);
		assertEquals("My routes", ((TextView) a.findViewById(R.id.mymapview_titlebar_title)).getText());
		assertEquals(5, list.getCount());
		assertEquals("My routes", text(row(list, 0), R.id.bookmark_list_item_cat_title));
		assertEquals("To work", text(row(list, 1), R.id.store_route_list_item_name));
		assertEquals("Central", text(row(list, 1), R.id.store_route_list_item_oname));
		assertEquals("Admiralty", text(row(list, 1), R.id.store_route_list_item_dname));
		assertEquals("My bookmarks", text(row(list, 2), R.id.bookmark_list_item_cat_title));
		assertEquals("Home", text(row(list, 3), R.id.bookmark_list_item_name));
		assertEquals("City Hall Car Park", text(row(list, 4), R.id.bookmark_list_item_name));
		assertEquals(View.VISIBLE, row(list, 4).findViewById(R.id.bookmark_list_item_bookmark).getVisibility());
		assertEquals(View.GONE, row(list, 4).findViewById(R.id.bookmark_list_item_route).getVisibility());
		// Clicking a heading opens no dialog.
		row(list, 0).performClick();	// a heading opens nothing
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void renamesARouteAndACarPark() {
		start(true);
		rename(1, R.id.store_route_list_item_edit, "To the office");
		rename(4, R.id.bookmark_list_item_edit, "Near work");
		assertEquals("To the office", Main.db.getStoredRoutes(Main.databaseHelper)[0].getRoute_name());
		assertEquals("Near work", Main.db.getCarparkBookmarks(Main.databaseHelper)[0].getName());
		assertEquals("To the office", text(row(list, 1), R.id.store_route_list_item_name));
		assertEquals("Near work", text(row(list, 4), R.id.bookmark_list_item_name));
	}

	void rename(int position, int editButton, String name) {
		row(list, position).findViewById(editButton).performClick();
		// The edit button opens an inline edit view; IME_ACTION_DONE saves the name and hides it
		// again.
		assertEquals(View.VISIBLE, a.findViewById(R.id.stored_route_editView).getVisibility());
		EditText e = a.findViewById(R.id.stored_route_editText);
		e.setText(name);
		e.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(View.GONE, a.findViewById(R.id.stored_route_editView).getVisibility());
	}

	@Test
	public void deletesAfterConfirming() {
		start(true);
		row(list, 3).findViewById(R.id.bookmark_list_item_delete).performClick();
		// In these dialogs the positive button cancels and the negative button confirms.
		answer(DialogInterface.BUTTON_POSITIVE);	// cancel
		assertEquals(2, Main.db.getBookmarks(Main.databaseHelper).length);
		row(list, 3).findViewById(R.id.bookmark_list_item_delete).performClick();
		answer(DialogInterface.BUTTON_NEGATIVE);
		row(list, 1).findViewById(R.id.store_route_list_item_delete).performClick();
		answer(DialogInterface.BUTTON_NEGATIVE);
		// getStoredRoutes returns null once no routes remain.
		assertNull(Main.db.getStoredRoutes(Main.databaseHelper));
		assertEquals("City Hall Car Park", Main.db.getBookmarks(Main.databaseHelper)[0].getName());
		// Once the only route is deleted, row 1 becomes the no-result row, and the car park moves
		// up to row 3.
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.bookmark_list_item_no_result).getVisibility());
		assertEquals("City Hall Car Park", text(row(list, 3), R.id.bookmark_list_item_name));
	}

	@Test
	public void opensABookmarkOrARouteOnTheMap() {
		start(true);
		// Clicking a bookmark opens MyMapActivity_p in openBookmark mode with its name,
		// coordinates and btype 0.
		row(list, 3).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(MyMapActivity_p.class.getName(), i.getComponent().getClassName());
		assertEquals("openBookmark", i.getStringExtra("mapMode"));
		assertEquals("Home", i.getStringExtra("name"));
		assertEquals(22.33, i.getDoubleExtra("lat", 0), 1e-9);
		assertEquals(114.18, i.getDoubleExtra("lon", 0), 1e-9);
		assertEquals(0, i.getIntExtra("btype", -1));

		// A route click asks first. Confirming reloads the route, passing the stored route data,
		// end point, criteria and names.
		row(list, 1).performClick();
		answer(DialogInterface.BUTTON_NEGATIVE);	// yes: search it again
		i = shadowOf(a).getNextStartedActivity();
		assertEquals(MyMapActivity_p.class.getName(), i.getComponent().getClassName());
		assertEquals("yes", i.getStringExtra("reload"));
		assertEquals("route data", i.getStringExtra("data"));
		assertEquals(22.30, i.getDoubleExtra("dlat", 0), 1e-9);
		assertEquals(114.165, i.getDoubleExtra("i1lng", 0), 1e-9);
		assertEquals("Admiralty", i.getStringExtra("dname"));
		assertEquals("ST", i.getStringExtra("criteria"));
	}

	@Test
	public void showsNoResultWhenNothingIsSaved() {
		start(false);
		// Two headings plus two no-result rows make four.
		assertEquals(4, list.getCount());
		for (int p : new int[] { 1, 3 }) {
			assertEquals(View.VISIBLE, row(list, p).findViewById(R.id.bookmark_list_item_no_result).getVisibility());
			assertEquals(View.GONE, row(list, p).findViewById(R.id.bookmark_list_item_bookmark).getVisibility());
		}
		// Clicking a no-result row starts nothing.
		row(list, 3).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
