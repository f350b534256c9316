/*
 * Drives BookmarkListActivity under Robolectric after BookmarkListActivity2Test.save() has left
 * two bookmarks. Tapping a row starts MyMapActivity_p in openBookmark mode. The edit button leads
 * to BookmarkEditActivity, and the rename it saves shows once the list resumes. Two deletes then
 * empty the store and hide the list. A second test, on an xlarge-land screen, passes two taps on
 * BookmarkEditActivity's custom list to BookmarkEditActivity2Test.secondCameraAsked. The row, text
 * and answer helpers come from BookmarkListActivity2Test.
 */
package com.td.drss.ui;

import static com.td.drss.ui.BookmarkListActivity2Test.answer;
import static com.td.drss.ui.BookmarkListActivity2Test.row;
import static com.td.drss.ui.BookmarkListActivity2Test.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.map.MyMapActivity_p;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

// the earlier bookmark list: a tap opens the map, its edit button BookmarkEditActivity
@RunWith(RobolectricTestRunner.class)
public class BookmarkListActivityTest {
	@Test
	public void bookmarksListOpenRenameAndDelete() {
		BookmarkListActivity2Test.save();
		ActivityController<BookmarkListActivity> c = Robolectric.buildActivity(BookmarkListActivity.class).setup();
		ListView list = c.get().findViewById(R.id.bookmark_list);
		assertEquals("Bookmark", text(c.get().findViewById(R.id.bookmark_list_header), R.id.header_title));
		assertEquals(2, list.getCount());
		assertEquals("City Hall Car Park", text(row(list, 1), R.id.bookmark_list_item_name));

		row(list, 0).performClick();
		Intent i = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(MyMapActivity_p.class.getName(), i.getComponent().getClassName());
		assertEquals("openBookmark", i.getStringExtra("mapMode"));
		assertEquals(22.33, i.getDoubleExtra("lat", 0), 1e-9);

		row(list, 0).findViewById(R.id.bookmark_list_item_edit).performClick();
		i = shadowOf(c.get()).getNextStartedActivity();
		// The edit intent is handed to a freshly built BookmarkEditActivity, as the system would
		// start it. The rename is looked up in Main.db by its new name, and its latitude must
		// equal pin[1] as returned by moveAndSave.
		BookmarkEditActivity e = Robolectric.buildActivity(BookmarkEditActivity.class, i).setup().get();
		assertEquals("Home", e.name.getText().toString());
		double[] pin = BookmarkEditActivity2Test.moveAndSave(e.mapView, e.name, "Home 2");
		assertTrue(e.isFinishing());
		assertEquals(pin[1], Main.db.getBookmarkByName(Main.databaseHelper, "Home 2").getLat(), 1e-9);

		// Pausing and resuming the list is what makes it show the edit; the renamed bookmark is
		// expected at row 0.
		c.pause().resume();
		assertEquals("Home 2", text(row(list, 0), R.id.bookmark_list_item_name));
		// Each pass deletes whatever is at row 0 and answers the confirmation dialog with the
		// negative button, so two passes remove both bookmarks. getBookmarks then returns null
		// rather than an empty list.
		for (int k = 0; k < 2; k++) {
			row(list, 0).findViewById(R.id.bookmark_list_item_delete).performClick();
			answer(DialogInterface.BUTTON_NEGATIVE);
		}
		assertNull(Main.db.getBookmarks(Main.databaseHelper));
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void onALargeScreenASecondCameraChosenAtOnceFetchesItsOwnPicture() {
		// A one-element array carries the edit activity from the first lambda to the second,
		// because a lambda can only capture an effectively final local.
		BookmarkEditActivity[] e = {null};
		assertTrue(BookmarkEditActivity2Test.secondCameraAsked(() -> {
			e[0] = Robolectric.buildActivity(BookmarkEditActivity.class).setup().get();
			row(e[0].customList, 0).performClick();
		}, () -> row(e[0].customList, 1).performClick()));
	}
}
