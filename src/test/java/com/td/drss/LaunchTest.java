/*
 * Drives a new user's start of the app in Robolectric, with the replacement server running: the
 * launcher intent must open the splash, the splash must start the main menu, and the menu's
 * buttons, disclaimer and prompt must start the expected screens with the expected extras. Started
 * activities are read from the application shadow's queue. Each click test therefore empties that
 * queue first and then takes the next entry as the screen the click opened. tearDown puts the
 * shared tile size back to 256 after every test.
 */
package com.td.drss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.td.drss.map.MyMapActivity_l;
import com.td.drss.map.MyMapActivity_p;
import com.td.drss.server.ReplacementServer;
import com.td.drss.ui.BookmarkListActivity2;
import com.td.drss.ui.DlEmActivity;
import com.td.drss.ui.SettingActivity;
import com.td.drss.ui.SplashScreenActivity2;
import com.td.drss.ui.TipsActivity2;
import com.td.drss.ui.WebviewActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	Application app;

	@Before
	public void setUp() {
		// The server starts before any activity is built, so the requests the menu sends during
		// setup, such as the one the prompt test answers, get replies.
		ReplacementServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		Common.MAP_TILE_SIZE = 256; // a tablet's main menu sets 512 for the whole process
	}

	/**
	 * Peeks in the wait loop so the intent stays queued, then removes it with get. If nothing
	 * starts within Wait.until's limit, the test fails at the assert.
	 */
	Intent started() {
		assertTrue(Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null));
		return shadowOf(app).getNextStartedActivity();
	}

	/** A new user's start: the launcher's splash, then the main menu it opens. */
	DRSSActivity2 launch() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashScreenActivity2.class.getName(), launcher.getComponent().getClassName());
		// setup runs create, start and resume. The menu intent is still awaited in started(),
		// because the splash may start it only once its looper work has run.
		Robolectric.buildActivity(SplashScreenActivity2.class, launcher).setup();
		Intent menu = started();
		assertEquals(DRSSActivity2.class.getName(), menu.getComponent().getClassName());
		return Robolectric.buildActivity(DRSSActivity2.class, menu).setup().get();
	}

	@Test
	public void launchingReachesTheMainMenuWithItsSevenButtons() {
		DRSSActivity2 a = launch();
		// The three arrays are parallel, seven entries each: index i pairs a button, the label
		// view inside it and the string resource that label must show.
		int[] buttons = {R.id.main2_route_search, R.id.main2_traffic_data, R.id.main2_parking_info, R.id.main2_roadwork_info, R.id.main2_ruc, R.id.main2_my_routes, R.id.main2_settings};
		int[] labels = {R.id.main2_route_search_tv, R.id.main2_traffic_data_tv, R.id.main2_parking_info_tv, R.id.main2_roadwork_info_tv, R.id.main2_ruc_tv, R.id.main2_my_routes_tv, R.id.main2_settings_tv};
		int[] texts = {R.string.menu_1, R.string.traffic_data, R.string.parking_info, R.string.roadwork_info, R.string.ruc, R.string.my_routes, R.string.mymapview_setting_title};
		for (int i = 0; i < 7; i++) {
			// isShown is true only when the view and all its ancestors are visible.
			assertTrue(a.findViewById(buttons[i]).isShown());
			assertEquals(a.getString(texts[i]), ((TextView) a.findViewById(labels[i])).getText().toString());
		}
	}

	@Test
	public void confirmingTheDisclaimerStoresItAndOpensTheTips() {
		DRSSActivity2 a = launch();
		// Preferences start empty in each test, so a fresh launch shows the disclaimer.
		View disclaimer = a.findViewById(R.id.disclaimer_absLayout);
		assertTrue(disclaimer.isShown());
		while (shadowOf(app).getNextStartedActivity() != null);
		// The loop above discards whatever launch left queued, so the next intent read after this
		// click is the one the click started.
		a.findViewById(R.id.disclaimer_confirm).performClick();
		assertFalse(disclaimer.isShown());
		SharedPreferences settings = app.getSharedPreferences(Main.preferencesName, 0);
		// One confirm must store both flags, the general one and the parking one.
		assertTrue(settings.getBoolean("disclaimerShown", false) && settings.getBoolean("disclaimerShown_parking", false));
		Intent tips = shadowOf(app).getNextStartedActivity();
		assertEquals(TipsActivity2.class.getName(), tips.getComponent().getClassName());
		TipsActivity2 t = Robolectric.buildActivity(TipsActivity2.class, tips).setup().get();
		assertEquals(t.getString(R.string.setting_other_tutorial), t.tip2TitleBarTv.getText().toString());
	}

	@Test
	public void hkeMobilityPromptKeepsLaterOnlyWhenForceemAnswersN() {
		// Runs the same path twice with the two replies. The reply is set before the menu is built
		// so that the menu's request receives it.
		for (String answer : new String[] {"N", "Y"}) {
			ReplacementServer.reply("td/forceem.php", answer);
			Robolectric.buildActivity(DRSSActivity2.class).setup();
			Intent prompt = started();
			assertEquals(DlEmActivity.class.getName(), prompt.getComponent().getClassName());
			DlEmActivity d = Robolectric.buildActivity(DlEmActivity.class, prompt).setup().get();
			// "N" must keep the later button with the s2 text, and "Y" must turn it into the exit
			// button with the s3 text.
			boolean later = answer.equals("N");
			assertEquals(d.getString(later ? R.string.dl_em_later : R.string.dl_em_exit), ((TextView) d.findViewById(R.id.dl_em_top_later_btn)).getText().toString());
			assertEquals(d.getString(later ? R.string.dl_em_s2_red : R.string.dl_em_s3_red), ((TextView) d.findViewById(R.id.dl_em_red_tv)).getText().toString());
		}
	}

	@Test
	public void eachMenuButtonStartsTheScreenItNames() {
		DRSSActivity2 a = Robolectric.buildActivity(DRSSActivity2.class).setup().get();
		// Each row holds the button id, the screen class it must start, an extra key and that
		// extra's expected value. A null value means the extra must be absent, since
		// getStringExtra returns null for a missing key.
		Object[][] cases = {
				{R.id.main2_route_search, MyMapActivity_p.class, "mapMode", "routeSearch"},
				{R.id.main2_traffic_data, MyMapActivity_p.class, "mapMode", "trafficData"},
				{R.id.main2_parking_info, MyMapActivity_p.class, "mapMode", "parkingInfo"},
				{R.id.main2_roadwork_info, MyMapActivity_p.class, "mapMode", "roadworkInfo"},
				{R.id.main2_ruc, WebviewActivity2.class, "url", "http://ruc1.hkemobility.gov.hk/en"},
				{R.id.main2_my_routes, BookmarkListActivity2.class, "mapMode", null},
				{R.id.main2_settings, SettingActivity.class, "mapMode", null}};
		for (Object[] c : cases) {
			while (shadowOf(app).getNextStartedActivity() != null);
			a.findViewById((int) c[0]).performClick();
			Intent i = shadowOf(app).getNextStartedActivity();
			assertEquals(((Class<?>) c[1]).getName(), i.getComponent().getClassName());
			assertEquals(c[3], i.getStringExtra((String) c[2]));
		}
	}

	/**
	 * The xlarge-land qualifier runs this test on a large landscape screen, where route search
	 * must start MyMapActivity_l instead of the phone map.
	 */
	@Test
	@Config(qualifiers = "xlarge-land")
	public void onATabletTheMenuOpensTheLandscapeMap() {
		DRSSActivity2 a = Robolectric.buildActivity(DRSSActivity2.class).setup().get();
		while (shadowOf(app).getNextStartedActivity() != null);
		a.findViewById(R.id.main2_route_search).performClick();
		assertEquals(MyMapActivity_l.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
