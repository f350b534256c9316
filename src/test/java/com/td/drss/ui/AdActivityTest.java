/*
 * Tests AdActivity by repeating the start-up sequence in show: it fetches the picture info,
 * downloads the picture into adv/, then builds the activity with the filename and the info as
 * extras. One test checks that the advert is shown once and opens its link; the other checks that
 * the map-location screen counts down and closes.
 */
package com.td.drss.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.HttpHandler2;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.server.ReplacementServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {
	// what DRSSActivity2 does on start-up: td/get_pic_info.php, the picture from td/pictureChooserApi3.php, then AdActivity
	AdActivity show(String type, String filename) {
		ReplacementServer.start();
		HttpHandler2 http = new HttpHandler2();
		// The regex escapes the "|*|" separator, and only the part before the first separator is
		// passed on. Types other than "adv" add testmode=showMapLoc to the request.
		String adStr = http.httpGetHandler(Main.baseURL + "td/get_pic_info.php?lang=EN" + (type.equals("adv") ? "" : "&testmode=showMapLoc")).split("\\|\\*\\|")[0];
		http.httpDownloadImage(new String[] {Main.baseURL + "td/pictureChooserApi3.php?ty=" + type + "&w=480&h=800&l=EN", "adv/" + filename});
		Intent i = new Intent(RuntimeEnvironment.getApplication(), AdActivity.class).putExtra("filename", filename).putExtra("adStr", adStr);
		return Robolectric.buildActivity(AdActivity.class, i).setup().get();
	}

	@Test
	public void adIsShownOnceAndOpensItsLink() {
		AdActivity a = show("adv", "adv.png");
		assertNotNull(((ImageView) a.findViewById(R.id.ad_full_image)).getDrawable());
		assertEquals(View.GONE, a.findViewById(R.id.showmaploc_normal_container).getVisibility());
		// After display, callAd reads false even with a default of true, so the advert is not
		// shown again.
		assertFalse(a.getSharedPreferences(Main.preferencesName, 0).getBoolean("callAd", true));
		a.findViewById(R.id.ad_normal_container).performClick();
		Intent link = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertTrue(link.getDataString().endsWith("lang=EN"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void showMapLocClosesItselfAfterFiveSeconds() {
		AdActivity a = show("showMapLoc", "showMapLoc_7.png");
		assertFalse(a.isFinishing());
		// The main looper is advanced one second at a time, five times, so each timer tick runs in
		// turn.
		for (int s = 0; s < 5; s++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("Timer: 1s", ((TextView) a.findViewById(R.id.showmaploc_normal_counter_tv)).getText().toString());
		assertTrue(a.isFinishing());
		// Letting the timer run out leaves the not-shown-again preference at "N".
		assertEquals("N", Common.getSharedPreferencesStr(a, "AdShowLocNotShownAgain_7", "N"));
	}
}
