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
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.td.drss.Main;
import com.td.drss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// the earlier routes list: rename in place, delete after confirming, a tap opens the map
@RunWith(RobolectricTestRunner.class)
public class StoredRouteListActivityTest {
	@Test
	public void storedRoutesListRenameDeleteAndOpen() {
		// save() adds "To work"; a second route "Home" is added with its ends swapped. This list
		// shows only the two routes.
		BookmarkListActivity2Test.save();
		Main.db.insertStoredRooute(Main.databaseHelper, "Home", 22.30, 114.17, 22.28, 114.16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "Admiralty", "Central", "SD", "TC", "back");
		StoredRouteListActivity a = Robolectric.buildActivity(StoredRouteListActivity.class).setup().get();
		ListView list = a.findViewById(R.id.stored_route_list);
		assertEquals("My routes", text(a.findViewById(R.id.stored_route_list_header), R.id.header_title));
		assertEquals(2, list.getCount());
		// "To work" is row 0, with Central as its origin.
		assertEquals("Central", text(row(list, 0), R.id.store_route_list_item_oname));

		row(list, 0).findViewById(R.id.store_route_list_item_edit).performClick();
		a.editName.setText("To the office");
		a.editName.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(View.GONE, a.editView.getVisibility());
		assertEquals("To the office", Main.db.getStoredRoutes(Main.databaseHelper)[0].getRoute_name());
		assertEquals("To the office", text(row(list, 0), R.id.store_route_list_item_name));

		row(list, 0).findViewById(R.id.store_route_list_item_delete).performClick();
		// The negative button confirms the delete.
		answer(DialogInterface.BUTTON_NEGATIVE);
		// Only "Home" is left, now at index 0.
		assertEquals("Home", Main.db.getStoredRoutes(Main.databaseHelper)[0].getRoute_name());
		assertEquals(1, list.getCount());

		View r = row(list, 0);
		// The tap is sent as touch events with explicit times 0 and 10.
		r.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		r.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
		answer(DialogInterface.BUTTON_POSITIVE);	// no: show the stored result
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals("no", i.getStringExtra("reload"));
		assertEquals("back", i.getStringExtra("data"));
		// dname is Central because "Home" runs from Admiralty to Central.
		assertEquals("Central", i.getStringExtra("dname"));
	}
}
