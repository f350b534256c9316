/*
 * Robolectric tests of the webcast screen. Before each test the activity is built with the
 * data-usage acknowledgement flag cleared, and rows are taken from the titles fragment's list
 * adapter. One test checks that a channel row starts the video player only after the data warning
 * is confirmed, and that it warns only once. The other checks that the last row shows an about
 * panel, which back then hides without finishing the activity.
 */
package com.td.drss.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.td.drss.Main;
import com.td.drss.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WebCastActivityTest {
	WebCastActivity webcast;
	ListView list;

	@Before
	public void open() {
		// The flag is static, so a value set by an earlier test in the same JVM would skip the
		// warning dialog; clearing it here makes every test start unacknowledged.
		Main.dataUsageAckShown = false;
		webcast = Robolectric.buildActivity(WebCastActivity.class).setup().get();
		list = ((WebCastActivity.WebCastTitlesFragment) webcast.getSupportFragmentManager().findFragmentById(R.id.titles)).customList;
	}

	View row(int i) {
		// With a null convertView the adapter builds a new row view on each call, so each row(i)
		// call clicks a fresh view rather than one already on screen.
		return list.getAdapter().getView(i, null, list);
	}

	@Test
	public void channelPlaysOnlyOnceTheDataWarningIsConfirmed() {
		assertEquals("Kowloon", ((TextView) row(1).findViewById(R.id.webcast_item_title)).getText().toString());
		row(1).performClick();
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(webcast.getString(R.string.general_beware_data), ((TextView) shadowOf(warning).getCustomTitleView()).getText().toString());
		warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // "No"
		// Runs work posted to the main looper by the button click, so that any activity start has
		// happened before the assertion reads it.
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(webcast).getNextStartedActivity());

		row(1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "Confirm"
		ShadowLooper.idleMainLooper();
		Intent video = shadowOf(webcast).getNextStartedActivity();
		assertEquals("KLN", video.getStringExtra("shortname"));
		assertTrue(Main.dataUsageAckShown);
		VideoActivity player = Robolectric.buildActivity(VideoActivity.class, video).setup().get();
		VideoView vv = player.findViewById(R.id.videoview_vv);
		// The expected address is Main.baseURL, then td/webcast/, then the shortname extra ("KLN")
		// and .mp4, so the player derives the video address from the intent's shortname.
		assertEquals(Main.baseURL + "td/webcast/KLN.mp4", shadowOf(vv).getVideoURIString());

		row(2).performClick(); // no second warning
		// No dialog button is clicked and the looper is not idled here, so the start must come
		// straight from the row click once Main.dataUsageAckShown is true.
		assertEquals("TM", shadowOf(webcast).getNextStartedActivity().getStringExtra("shortname"));
	}

	@Test
	public void lastRowOpensTheAboutPanelThatBackCloses() {
		View about = webcast.findViewById(R.id.webcast_about_container);
		assertFalse(about.isShown());
		row(4).performClick();
		assertTrue(about.isShown());
		// While the panel shows, back only hides it; isFinishing staying false proves the activity
		// consumed the back press instead of closing.
		webcast.onBackPressed();
		assertFalse(about.isShown());
		assertFalse(webcast.isFinishing());
	}
}
