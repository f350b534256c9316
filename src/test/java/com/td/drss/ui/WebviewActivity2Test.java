/*
 * Robolectric test that opens the web-view activity with the same intent as the menu's RUC button,
 * served by the local replacement server. It checks that the first address loads at text zoom 100,
 * then queues a failure for the path "en" and checks that a second open loads the second address
 * instead.
 */
package com.td.drss.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.td.drss.R;
import com.td.drss.Wait;
import com.td.drss.server.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivity2Test {
	// the Intent of the menu's RUC button
	WebView open() {
		// The only input the activity gets is the "url" extra; each call builds a new activity
		// from it.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity2.class).putExtra("url", "http://ruc1.hkemobility.gov.hk/en");
		return Robolectric.buildActivity(WebviewActivity2.class, i).setup().get().findViewById(R.id.mywebview_webview);
	}

	@Test
	public void rucLoadsTheFirstAddressOrFallsBackToTheSecond() {
		// Starting the server sets the JVM's HTTP proxy, so the activity's requests reach the
		// local server instead of the network.
		ReplacementServer.start();
		WebView first = open();
		assertTrue(Wait.until(() -> "http://ruc1.hkemobility.gov.hk/en".equals(shadowOf(first).getLastLoadedUrl())));
		assertEquals(100, first.getSettings().getTextZoom());	// the normal font size that Settings chose
		// A null body makes the server's next reply to the path "en" (the request path without its
		// leading slash) an HTTP 500. That reply is used once, so only the second open meets the
		// failure.
		ReplacementServer.reply("en", null);
		WebView second = open();
		assertTrue(Wait.until(() -> "http://ruc2.hkemobility.gov.hk/en".equals(shadowOf(second).getLastLoadedUrl())));
	}
}
