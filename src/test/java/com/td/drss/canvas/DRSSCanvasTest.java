/*
 * Tests the canvas-drawn main menu, whose seven entries are painted by DRSSCanvas instead of being
 * separate views. They are therefore pressed by touch events sent to computed coordinates. The
 * first test confirms the disclaimer and taps each entry in turn. The second shows that the tips
 * screen stops opening once its do-not-show button is pressed, which relies on preferences
 * persisting across the activities built within one test.
 */
package com.td.drss.canvas;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.td.drss.DRSSActivity;
import com.td.drss.R;
import com.td.drss.map.MyMapActivity;
import com.td.drss.ui.BookmarkListActivity;
import com.td.drss.ui.SettingActivity;
import com.td.drss.ui.SpeedMapPanelActivity2;
import com.td.drss.ui.StoredRouteListActivity;
import com.td.drss.ui.TipsPagerActivity;
import com.td.drss.ui.TrafficNewsActivity;
import com.td.drss.ui.WebCastActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DRSSCanvasTest {
	@Test
	public void aNewUserConfirmsTheDisclaimerThenEachHotSpotStartsTheScreenItNames() {
		ActivityController<DRSSActivity> c = Robolectric.buildActivity(DRSSActivity.class).setup();
		DRSSActivity a = c.get();
		// Runs posted work so the disclaimer's state is settled before it is checked.
		shadowOf(getMainLooper()).idle();
		View disclaimer = a.findViewById(R.id.disclaimer_absLayout);
		assertEquals(View.VISIBLE, disclaimer.getVisibility());
		a.findViewById(R.id.disclaimer_confirm).performClick();
		assertEquals(View.GONE, disclaimer.getVisibility());

		DRSSCanvas menu = a.findViewById(R.id.main_drssCanvas);
		String[] labels = { "Route search", "Speed map panels", "Traffic Webcast", "Traffic News", "Bookmarks", "My routes", "Settings" };
		Class<?>[] screens = { MyMapActivity.class, SpeedMapPanelActivity2.class, WebCastActivity.class, TrafficNewsActivity.class,
				BookmarkListActivity.class, StoredRouteListActivity.class, SettingActivity.class };
		int[] at = new int[2];
		// Touch events use window coordinates, so the canvas's own offset in the window is added.
		menu.getLocationInWindow(at);
		for (int i = 0; i < 7; i++) {
			// Centre of entry i: startY + i × (buttonHeight + buttonSpace) + buttonHeight / 2. For
			// example, startY 100, height 80 and space 20 put i = 2 at 100 + 200 + 40 = 340 inside
			// the canvas.
			float x = at[0] + menu.getWidth() / 2, y = at[1] + menu.startY + i * (menu.buttonHeight + menu.buttonSpace) + menu.buttonHeight / 2;
			// A down followed by an up 50 ms later at the same point forms a tap.
			a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
			a.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
			// Advances the clock 100 ms so any delayed handling of the tap runs.
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
			assertEquals(labels[i], menu.btnText[i]);
			assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
			c.pause().resume();	// back from that screen
		}
	}

	@Test
	public void afterDoNotShowAgainTheMenuNoLongerOpensTheTips() {
		Robolectric.buildActivity(DRSSActivity.class).setup().destroy();	// the menu closed once: tips next time
		DRSSActivity a = Robolectric.buildActivity(DRSSActivity.class).setup().get();
		// The second launch must start the tips screen.
		Intent tips = shadowOf(a).getNextStartedActivity();
		assertEquals(TipsPagerActivity.class.getName(), tips.getComponent().getClassName());
		// Pressing do-not-show stores the choice, so the third launch must start nothing.
		Robolectric.buildActivity(TipsPagerActivity.class, tips).setup().get().findViewById(R.id.tips_notshow_btn).performClick();
		a = Robolectric.buildActivity(DRSSActivity.class).setup().get();
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
