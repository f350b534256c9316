/*
 * Checks MyMapView's conversion between longitude/latitude and screen pixels, and how it focuses
 * markers on a tap, on a 480 by 800 view centred at 22.3, 114.17 at zoom 15.
 */
package com.td.drss.map;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyMapViewTest {
	MyMapView map;

	@Before
	public void setUp() {
		map = new MyMapView(Robolectric.buildActivity(Activity.class).setup().get(), null);
		map.layout(0, 0, 480, 800);
		map.setZoom(15);
		map.setMapCenter(22.3, 114.17);
	}

	@Test
	public void convertsBetweenLatLonAndScreen() {
		// The map centre lands on the middle pixel of the 480 by 800 layout: 240 across and 400
		// down.
		assertEquals(240, map.screenX(114.17), 0.01);
		assertEquals(400, map.screenY(22.3), 0.01);
		// 360 / 2^15 degrees of longitude is one 256-pixel tile at zoom 15, so at zoom 16 the same
		// span covers 512 pixels.
		assertEquals(240 + 256, map.screenX(114.17 + 360.0 / (1 << 15)), 0.01);
		assertEquals(114.2, map.lonAt(map.screenX(114.2)), 1e-7);
		assertEquals(22.31, map.latAt(map.screenY(22.31)), 1e-7);
		map.setZoom(16);
		assertEquals(240 + 512, map.screenX(114.17 + 360.0 / (1 << 15)), 0.01);
	}

	@Test
	public void aTapNearAMarkerFocusesItATapElsewhereDoesNot() {
		map.manualSelectMarker = new double[] { 114.17, 22.3, 0, 0 };
		map.buildMarkers();
		tap(245, 380);	// the pin stands on its point: just above and beside it
		assertEquals(0, map.markerfocus);
		tap(100, 100);
		assertEquals(-1, map.markerfocus);
	}

	/**
	 * A down and an up 10 ms apart at one point, which the view must treat as a tap.
	 */
	void tap(float x, float y) {
		map.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		map.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}
}
