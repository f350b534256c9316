/*
 * Covers the speed map panel screens. In SpeedMapPanelActivity2, a tap on a drawn map picks a
 * panel by hot-spot. In SpeedMapPanelActivity, a list of panels opens each panel's page in
 * WebViewActivity or, on a large landscape screen, in the details pane beside the list.
 * ReplacementServer is started before each test, and each test idles the main looper and waits
 * with Wait.until for loaded data before touching anything. Another test checks that destroying
 * either screen at once sends no request.
 */
package com.td.drss.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.td.drss.R;
import com.td.drss.Wait;
import com.td.drss.server.ReplacementServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SpeedMapPanelActivityTest {
	@Before
	public void start() {
		ReplacementServer.start();
	}

	/**
	 * Sends a down event and an up event 50 ms apart at (x, y) in the view's own coordinates.
	 */
	static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void tapOnAHotSpotOpensThatPanelsPage() {
		SpeedMapPanelActivity2 smp = Robolectric.buildActivity(SpeedMapPanelActivity2.class).setup().get();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertTrue(Wait.until(() -> smp.smpData != null));
		// The map is the second child of the header's parent. Its width is waited for because
		// layout must run before the tap coordinates can be scaled.
		View map = ((ViewGroup) smp.findViewById(R.id.smp_header).getParent()).getChildAt(1);
		assertTrue(Wait.until(() -> map.getWidth() > 0));
		// The tap positions are given for a map 720 pixels wide, and k scales them to the real
		// width. For example, a 360-pixel map gives k = 0.5, so the tap at (250, 70) lands at
		// (125, 35).
		float k = map.getWidth() / 720f;
		tap(map, 20 * k, 20 * k); // off every hot-spot
		assertNull(shadowOf(smp).getNextStartedActivity());
		tap(map, 250 * k, 70 * k); // hot-spot 3
		Intent page = shadowOf(smp).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://hkemotoring.td.gov.hk/td/smp.html?id=S4&lang=EN", page.getStringExtra("url"));
	}

	@Test
	public void listItemOpensThePanelsPageWithAReloadButton() {
		SpeedMapPanelActivity smp = Robolectric.buildActivity(SpeedMapPanelActivity.class).setup().get();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		ListView list = ((SpeedMapPanelActivity.SpeenMapPanelTitlesFragment) smp.getSupportFragmentManager().findFragmentById(R.id.titles)).customList;
		assertTrue(Wait.until(() -> list.getAdapter() != null));
		assertEquals(5, list.getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Tolo Highway", ((TextView) row.findViewById(R.id.smp_item_title)).getText().toString());
		// After the touch, idling for 500 ms lets the list run the click, which starts
		// WebViewActivity for panel S2.
		tap(row, 5, 5);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		Intent page = shadowOf(smp).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());

		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
		WebView webView = web.findViewById(R.id.mywebview_webview);
		assertEquals("http://hkemotoring.td.gov.hk/td/smp.html?id=S2&lang=EN", shadowOf(webView).getLastLoadedUrl());
		// The reload button must be visible on this page; one click, followed by a second of
		// idling, must reload the WebView exactly once.
		View reload = web.findViewById(R.id.mywebview_refresh_btn);
		assertTrue(reload.isShown());
		reload.performClick();
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		assertEquals(1, shadowOf(webView).getReloadInvocations());
	}

	@Test
	public void leavingBeforeTheListLoadsAsksForNothing() {
		// The requests are cleared first so that only these two screens count. Each screen is set
		// up and destroyed at once, and after 100 ms of idling neither may have asked the server
		// anything.
		ReplacementServer.asked.clear();
		Robolectric.buildActivity(SpeedMapPanelActivity.class).setup().destroy();
		Robolectric.buildActivity(SpeedMapPanelActivity2.class).setup().destroy();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertTrue(ReplacementServer.asked.isEmpty());
	}

	@Test
	@Config(qualifiers = "large-land")
	public void inTwoPanesTheListItemsPageReplacesTheSelectFromListPane() {
		SpeedMapPanelActivity smp = Robolectric.buildActivity(SpeedMapPanelActivity.class).setup().get();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// In two panes the details pane starts as a SelectFromListFragment. A tap on row 0 starts
		// no activity, and the same pane then holds a MyWebViewFragment loading panel S1.
		assertTrue(smp.getSupportFragmentManager().findFragmentById(R.id.details) instanceof SelectFromListFragment);
		ListView list = ((SpeedMapPanelActivity.SpeenMapPanelTitlesFragment) smp.getSupportFragmentManager().findFragmentById(R.id.titles)).customList;
		assertTrue(Wait.until(() -> list.getAdapter() != null));
		tap(list.getAdapter().getView(0, null, list), 5, 5);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(smp).getNextStartedActivity());
		WebViewActivity.MyWebViewFragment page = (WebViewActivity.MyWebViewFragment) smp.getSupportFragmentManager().findFragmentById(R.id.details);
		assertEquals("http://hkemotoring.td.gov.hk/td/smp.html?id=S1&lang=EN", shadowOf(page.getMyWebView()).getLastLoadedUrl());
	}
}
