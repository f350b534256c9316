/*
 * Exercises the news menu of NewsActivity and the two screens it leads to, with ReplacementServer
 * started before each test to answer their requests. The open helper taps a menu row and checks
 * that the started intent names the expected screen. It then builds that screen from the intent
 * and idles the main looper for 100 ms. The list checks poll with Wait.until for the adapter or
 * for a visibility change. StnActivity is checked for a filled list and for an empty reply;
 * SttaActivity is checked for titles in Traditional Chinese and for the page a row opens.
 */
package com.td.drss.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.Wait;
import com.td.drss.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
	@Before
	public void start() {
		ReplacementServer.start();
	}

	@After
	public void english() {
		// Main.lang is static and outlives a single test, so it is set back to EN after each one;
		// the stta test switches the language to TC.
		Main.lang = "EN";
	}

	/** Taps row i of the news menu and starts the screen it asks for. */
	<T extends Activity> T open(int i, Class<T> screen) {
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		ListView menu = news.findViewById(R.id.news_list);
		// The tap goes to a row view made by the adapter, not through the ListView's item click,
		// so that row view's own touch handling decides which screen starts.
		tap(menu.getAdapter().getView(i, null, menu));
		Intent intent = shadowOf(news).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return activity;
	}

	/**
	 * Sends a down event and an up event 50 ms apart at (5, 5) in the view, which the view handles
	 * as a tap.
	 */
	static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	static String title(ListView list, int i) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.stta_item_title)).getText().toString();
	}

	@Test
	public void stnListsTheNewsWithTheirDates() {
		ListView list = open(0, StnActivity.class).findViewById(R.id.stn_list);
		assertTrue(Wait.until(() -> list.getAdapter() != null));
		assertEquals(2, list.getCount());
		assertEquals("Gloucester Road eastbound: slow lane closed near Fleming Road", title(list, 0));
		// The date is expected wrapped in parentheses.
		assertEquals("(2024-06-01 10:00)", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.stta_item_date)).getText().toString());
	}

	@Test
	public void emptyReplyHidesTheListAndShowsNoNews() {
		// An empty body for getstn.php must make StnActivity hide the list and show the no_stn
		// message, which is found as the first child of the list's parent.
		ReplacementServer.reply("td/getstn.php", "");
		StnActivity stn = open(0, StnActivity.class);
		ListView list = stn.findViewById(R.id.stn_list);
		assertTrue(Wait.until(() -> list.getVisibility() == View.GONE));
		TextView message = (TextView) ((ViewGroup) list.getParent()).getChildAt(0);
		assertTrue(message.isShown());
		assertEquals(stn.getString(R.string.no_stn), message.getText().toString());
	}

	@Test
	public void sttaListsTheArrangementsInTheChosenLanguageAndOpensThatLanguagesPage() {
		// The language is saved in shared preferences before the screen opens, so SttaActivity
		// starts in TC. Row 1's title then appears in Chinese, and the page it opens carries the
		// row's id and lang=TC.
		Common.setSharedPreferencesStr(RuntimeEnvironment.getApplication(), "lang", "TC");
		SttaActivity stta = open(1, SttaActivity.class);
		ListView list = ((SttaActivity.SttaTitlesFragment) stta.getSupportFragmentManager().findFragmentById(R.id.titles)).customList;
		assertTrue(Wait.until(() -> list.getAdapter() != null));
		assertEquals(2, list.getCount());
		assertEquals("旺角臨時交通安排", title(list, 1));

		tap(list.getAdapter().getView(1, null, list));
		// After the touch, idling the looper for 500 ms lets the click it triggers run before the
		// started activity is read.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		Intent page = shadowOf(stta).getNextStartedActivity();
		assertEquals(WebViewActivity_p.class.getName(), page.getComponent().getClassName());
		WebView webView = Robolectric.buildActivity(WebViewActivity_p.class, page).setup().get().findViewById(R.id.mywebview_webview);
		assertEquals("http://hkemotoring.td.gov.hk/td/stta.html?id=T2&lang=TC", shadowOf(webView).getLastLoadedUrl());
	}
}
