package com.td.drss.ui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.dao.LocationBookmark;
import com.td.drss.map.MyMapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// the edit screen shows the bookmark's place as a pin; a tap moves it, the top bar's right icon saves
@RunWith(RobolectricTestRunner.class)
public class BookmarkEditActivity2Test {
	/** The extras the edit screens read (as BookmarkListAdapter's edit button gives them). */
	static Intent edit(Class<?> c, LocationBookmark b) {
		return new Intent(RuntimeEnvironment.getApplication(), c).putExtra("lat", b.getLat()).putExtra("lon", b.getLon()).putExtra("name", b.getName())
				.putExtra("id", b.getId()).putExtra("btype", b.getBtype()).putExtra("remark", b.getRemark());
	}

	static void tap(MyMapView map, float x, float y) {
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Renames to name, moves the pin by a tap and saves; returns where the pin went (lon, lat). */
	static double[] moveAndSave(MyMapView map, EditText name, String newName) {
		name.setText(newName);
		tap(map, map.sx / 2 + 60, map.getHeight() / 2 + 80);
		double[] pin = map.manualSelectMarker.clone();
		tap(map, map.sx - 5, 5);
		return pin;
	}

	@Test
	public void movesAndRenamesABookmark() {
		BookmarkListActivity2Test.save();
		LocationBookmark b = Main.db.getBookmarkByName(Main.databaseHelper, "Home");
		BookmarkEditActivity2 a = Robolectric.buildActivity(BookmarkEditActivity2.class, edit(BookmarkEditActivity2.class, b)).setup().get();
		assertEquals("Home", a.name.getText().toString());
		assertArrayEquals(new double[] { 114.18, 22.33 }, new double[] { a.mapView.manualSelectMarker[0], a.mapView.manualSelectMarker[1] }, 1e-9);

		double[] pin = moveAndSave(a.mapView, a.name, "Home 2");
		assertTrue(pin[0] > 114.18 && pin[1] < 22.33);
		LocationBookmark s = Main.db.getBookmarkByName(Main.databaseHelper, "Home 2");
		assertEquals(pin[0], s.getLon(), 1e-9);
		assertEquals(pin[1], s.getLat(), 1e-9);
		assertTrue(a.isFinishing());
	}
}
