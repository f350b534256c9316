/*
 * Checks that choices made in SettingActivity are saved to the shared preferences named
 * Main.preferencesName and shown again by tick views when the screen is rebuilt. It also checks
 * that they are applied elsewhere: the locale and the language sent in requests, the text scale,
 * the map layer and parking type, the map tile cache, the disclaimer and other pages, and the main
 * menu's labels. Each test starts ReplacementServer and a fresh activity in open. reopen builds a
 * new SettingActivity over the same preferences, which proves a choice was kept rather than merely
 * held by the old screen.
 */
package com.td.drss.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.DRSSActivity2;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.Wait;
import com.td.drss.map.MyMapView;
import com.td.drss.server.ReplacementServer;

import java.time.Duration;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	/**
	 * The screen under test; both reopen and menuAfterChoosing replace it.
	 */
	SettingActivity a;

	@Before
	public void open() {
		ReplacementServer.start();
		a = Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE; this is the store that the assertions expect SettingActivity to
		// write to.
		return a.getSharedPreferences(Main.preferencesName, 0);
	}

	void reopen() {
		a = Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	boolean shown(int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	String loaded(int id) {
		// The looper is idled first so that a page load posted by the preceding click has run
		// before the WebView's last loaded URL is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
	}

	@Test
	public void languageIsKeptAppliedAndSentOnLaterRequests() {
		a.findViewById(R.id.setting_lang_tc_btn).performClick();
		assertEquals("TC", prefs().getString("lang", ""));
		// Choosing TC switches the activity's resource locale at once, not only the saved value.
		assertEquals(Locale.TRADITIONAL_CHINESE, a.getResources().getConfiguration().getLocales().get(0));
		a.findViewById(R.id.setting_other_wa_btn).performClick();
		assertEquals("file:///android_asset/wa_tc.htm", loaded(R.id.wa_webview));
		a.findViewById(R.id.setting_other_disclaimer_btn).performClick();
		// The request may arrive after the click, so the test polls ReplacementServer.asked until
		// one carries lang=TC and the disclaimer action.
		assertTrue(Wait.until(() -> ReplacementServer.asked.stream().anyMatch(r -> r.contains("/td/recordaction.php?lang=TC&a=setting_disclaim"))));
		reopen();
		assertTrue(shown(R.id.setting_lang_tc_tick));
		assertFalse(shown(R.id.setting_lang_en_tick));
		assertEquals("file:///android_asset/disclaimer_tc.htm", loaded(R.id.disclaimer_webview));
	}

	@Test
	public void largeFontIsKeptAndApplied() {
		a.findViewById(R.id.setting_font_large_btn).performClick();
		assertEquals("large", prefs().getString("fontSize", ""));
		TextView lang = a.findViewById(R.id.setting_lang_tv);
		// The expected size is the 18 sp base times the 1.3 large scale times scaledDensity; at a
		// scaledDensity of 1 that is 23.4 px.
		assertEquals(18 * 1.3f * a.getResources().getDisplayMetrics().scaledDensity, lang.getTextSize(), 0.01);
		// Main.fontSizeScale is reset to 1 before reopening, so reading 1.3 afterwards proves the
		// scale is restored from the saved fontSize and is not left over from the tap.
		Main.fontSizeScale = 1f;
		reopen();
		assertTrue(shown(R.id.setting_font_large_tick));
		assertFalse(shown(R.id.setting_font_normal_tick));
		assertEquals(1.3f, Main.fontSizeScale, 0);
	}

	@Test
	public void oneDefaultMapLayerAndTheSmartParkingTypeAreKept() {
		// Tapping journey and then CCTV leaves journey off and CCTV on. The loop reopens twice to
		// show the choice survives repeated opens. A second tap on CCTV then turns it off, leaving
		// neither layer ticked.
		a.findViewById(R.id.setting_maylayer_journey_container).performClick();
		a.findViewById(R.id.setting_maplayer_cctv_container).performClick();
		a.findViewById(R.id.setting_stt_npc_btn).performClick();
		for (int i = 0; i < 2; i++) {
			reopen();
			assertTrue(prefs().getBoolean("cctvSetting", false));
			assertFalse(prefs().getBoolean("journeySetting", true));
			assertTrue(shown(R.id.setting_maplayer_cctv_tick));
			assertFalse(shown(R.id.setting_maplayer_journey_tick));
			assertEquals("N", Common.getSharedPreferencesStr(a, "sttPcSelected", ""));
			assertTrue(shown(R.id.setting_stt_npc_tick));
			assertFalse(shown(R.id.setting_stt_pc_tick));
		}
		a.findViewById(R.id.setting_maplayer_cctv_container).performClick();
		assertFalse(prefs().getBoolean("cctvSetting", true));
		assertFalse(shown(R.id.setting_maplayer_cctv_tick));
	}

	/**
	 * Opens a TrafficDataActivity, clears the recorded requests and draws its map once into a
	 * bitmap of the map's size to start tile loading. It then waits until no tile is left
	 * downloading and reports whether any request path contained /tile/13/.
	 */
	boolean mapAsksForItsTiles() {
		MyMapView map = Robolectric.buildActivity(TrafficDataActivity.class).setup().get().findViewById(R.id.traffic_data_mapview);
		ReplacementServer.asked.clear();
		map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)));
		assertTrue(Wait.until(() -> map.missingMapTileDownloadingList.isEmpty()));
		return ReplacementServer.asked.stream().anyMatch(u -> u.contains("/tile/13/"));
	}

	@Test
	public void afterClearingTheCacheTheMapAsksForItsTilesAgain() {
		// The first draw fetches tiles. The second finds them kept and asks for none, until the
		// cache button and its dialog clear them.
		assertTrue(mapAsksForItsTiles());
		assertFalse(mapAsksForItsTiles());	// kept
		a.findViewById(R.id.setting_other_cache_btn).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog's negative button is the one that clears the cache here. The looper is idled
		// and then run 100 ms further so that the clearing has finished before the map draws
		// again.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(mapAsksForItsTiles());
	}

	@Test
	public void disclaimerStatementAndLinksOpen() {
		a.findViewById(R.id.setting_other_disclaimer_btn).performClick();
		// setting_absLayout holds the disclaimer and is hidden by its confirm button; the wa page
		// sits in its own container, which the back key closes.
		assertTrue(shown(R.id.setting_absLayout));
		assertEquals("file:///android_asset/disclaimer_en.htm", loaded(R.id.disclaimer_webview));
		a.findViewById(R.id.disclaimer_confirm).performClick();
		assertFalse(shown(R.id.setting_absLayout));

		a.findViewById(R.id.setting_other_wa_btn).performClick();
		assertTrue(shown(R.id.wa_webview_container));
		assertEquals("file:///android_asset/wa_en.htm", loaded(R.id.wa_webview));
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(shown(R.id.wa_webview_container));

		// The self-drive link opens WebViewActivity_p with its address in the url extra, while the
		// tutorial button starts an intent whose data is Main.tutorialLink.
		a.findViewById(R.id.setting_link_self_drive).performClick();
		Intent link = shadowOf(a).getNextStartedActivity();
		assertEquals(WebViewActivity_p.class.getName(), link.getComponent().getClassName());
		assertTrue(link.getStringExtra("url").startsWith("http://pda.td.gov.hk/"));
		a.findViewById(R.id.setting_other_tutorial_btn).performClick();
		assertEquals(Main.tutorialLink, shadowOf(a).getNextStartedActivity().getDataString());
	}

	// from the main menu into Settings, tap a language, back: the text of the menu's route-search button
	String menuAfterChoosing(ActivityController<DRSSActivity2> menu, int langBtn) {
		// The menu may start other activities first, so the loop below skips started intents until
		// it reaches the one for SettingActivity.
		menu.get().findViewById(R.id.main2_settings).performClick();
		Intent settings;
		while (!(settings = shadowOf(menu.get()).getNextStartedActivity()).getComponent().getClassName().equals(SettingActivity.class.getName())) ;
		// The menu is paused and stopped as if Settings covered it, then restarted once Settings
		// finishes. The label read afterwards therefore comes from the menu's return path, not
		// from a newly built menu.
		menu.pause().stop();
		a = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
		a.findViewById(langBtn).performClick();
		a.findViewById(R.id.mymapview_titlebar_back).performClick();
		assertTrue(a.isFinishing());
		menu.restart().start().resume();
		return ((TextView) menu.get().findViewById(R.id.main2_route_search_tv)).getText().toString();
	}

	@Test
	public void theMainMenuSpeaksTheLanguageChosenInSettings() {
		// The same menu is taken through TC, SC and back to EN, so each label must change in place
		// on every return.
		ActivityController<DRSSActivity2> menu = Robolectric.buildActivity(DRSSActivity2.class).setup();
		assertEquals("Route search", ((TextView) menu.get().findViewById(R.id.main2_route_search_tv)).getText().toString());
		assertEquals("行車路線搜尋", menuAfterChoosing(menu, R.id.setting_lang_tc_btn));
		assertEquals("行车路线搜寻", menuAfterChoosing(menu, R.id.setting_lang_sc_btn));
		assertEquals("Route search", menuAfterChoosing(menu, R.id.setting_lang_en_btn));
	}
}
