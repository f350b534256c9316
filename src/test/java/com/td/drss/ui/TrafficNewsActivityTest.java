/*
 * Tests TrafficNewsActivity's news list, which groups STN and STTA items under category header
 * rows and opens a page only for STTA items. Before each test, ReplacementServer is started and
 * Main.baseURL is set to Main.baseURL2. The open helper builds the activity, idles for 100 ms and
 * takes the list from the titles fragment; tests then wait for its adapter. Further tests check
 * the retry on timeout, that an activity destroyed at once sends nothing, and the two-pane layout
 * on a large landscape screen.
 */
package com.td.drss.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.Wait;
import com.td.drss.server.ReplacementServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TrafficNewsActivityTest {
	TrafficNewsActivity activity;
	ListView list;

	@Before
	public void start() {
		ReplacementServer.start();
		Main.baseURL = Main.baseURL2;
	}

	void open() {
		activity = Robolectric.buildActivity(TrafficNewsActivity.class).setup().get();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		list = ((TrafficNewsActivity.TrafficNewsTitlesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.titles)).customList;
	}

	String row(int i, int id) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void listsNewsUnderStnAndSttaHeadersAndOpensAnArrangementsPage() {
		ReplacementServer.asked.clear();
		open();
		assertTrue(Wait.until(() -> list.getAdapter() != null));
		// Six rows, with header rows at positions 0 and 3 and news items after each.
		assertEquals(6, list.getCount());
		assertEquals("Special Traffic News", row(0, R.id.traffic_news_item_cat_title));
		assertEquals("Gloucester Road eastbound: slow lane closed near Fleming Road", row(1, R.id.traffic_news_item_title));
		assertEquals("(2024-06-01 10:00)", row(1, R.id.traffic_news_item_date));
		assertEquals("Special Traffic Arrangements", row(3, R.id.traffic_news_item_cat_title));
		assertEquals("Traffic arrangements for Central road works", row(4, R.id.traffic_news_item_title));
		// Loading the list also records a NEWS action request sent in English.
		assertTrue(ReplacementServer.asked.stream().anyMatch(r -> r.startsWith("hkemotoring.td.gov.hk/td/recordaction.php?lang=EN&a=NEWS")));

		list.performItemClick(null, 1, 1); // STN items have no page
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Position 4, an STTA item, opens WebViewActivity_p with that arrangement's page in
		// English, and its title-bar back button finishes it.
		list.performItemClick(null, 4, 4);
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity_p.class.getName(), page.getComponent().getClassName());
		WebViewActivity_p web = Robolectric.buildActivity(WebViewActivity_p.class, page).setup().get();
		WebView webView = web.findViewById(R.id.mywebview_webview);
		assertEquals("http://hkemotoring.td.gov.hk/td/stta.html?id=T1&lang=EN", shadowOf(webView).getLastLoadedUrl());
		web.findViewById(R.id.mymapview_titlebar_back).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void timeoutRetriesOnTheOtherHostThenTellsWhenBothTimeOut() {
		// With one timeout registered, the list still loads its six rows and Main.baseURL then
		// holds the second host, so the failed request was retried there.
		ReplacementServer.reply("td/gettrafficnews.php", "ERROR:Timeout");
		open();
		assertTrue(Wait.until(() -> list.getAdapter() != null));
		assertEquals(6, list.getCount());
		assertEquals("http://hkemotoring2.td.gov.hk/", Main.baseURL);

		// Two timeouts are registered for the next open so that the retry fails too; the activity
		// must then show an alert whose message is Timeout.
		ReplacementServer.reply("td/gettrafficnews.php", "ERROR:Timeout");
		ReplacementServer.reply("td/gettrafficnews.php", "ERROR:Timeout");
		open();
		assertTrue(Wait.until(() -> "Timeout".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
	}

	@Test
	public void leavingBeforeTheNewsLoadAsksForNothing() {
		// The requests are cleared first so that only this screen counts; it is set up and
		// destroyed at once, and after 100 ms of idling no request may have been sent.
		ReplacementServer.asked.clear();
		Robolectric.buildActivity(TrafficNewsActivity.class).setup().destroy();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertTrue(ReplacementServer.asked.isEmpty());
	}

	@Test
	@Config(qualifiers = "large-land")
	public void aLargeScreenAlreadyInLandscapeListsTheNewsBesideTheDetailsPane() {
		// On a large landscape screen the same six rows load, and the details view exists beside
		// the list.
		open();
		assertTrue(Wait.until(() -> list.getAdapter() != null));
		assertEquals(6, list.getCount());
		assertNotNull(activity.findViewById(R.id.details));
	}
}
