/*
 * Checks where SplashScreenActivity leads. Without the splashShown preference, it finishes on its
 * own after setup and starts DRSSActivity2. With splashShown set to 1, it starts DRSSActivity2 and
 * is already finishing when setup returns.
 */
package com.td.drss.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.td.drss.DRSSActivity2;
import com.td.drss.Main;
import com.td.drss.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
	@Test
	public void aNewUserSeesTheSplashThenTheMainMenu() {
		SplashScreenActivity a = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		// The first-run splash finishes only after setup returns, so the test polls until the
		// activity is finishing before it reads the started intent.
		assertTrue(Wait.until(() -> a.isFinishing()));
		assertEquals(DRSSActivity2.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void onceTheSplashHasBeenShownItGoesStraightToTheMainMenu() {
		// commit writes the flag synchronously, so the flag is stored before the activity is
		// built.
		RuntimeEnvironment.getApplication().getSharedPreferences(Main.preferencesName, 0).edit().putInt("splashShown", 1).commit();
		SplashScreenActivity a = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(DRSSActivity2.class.getName(), next.getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
