/*
 * Checks spoken feedback under Robolectric. Accessibility and touch exploration are switched on in
 * the shadow manager, and the menu speaks the app's name through its own TextToSpeech. An
 * accessibility service is then connected, and the click events the manager recorded are handed to
 * it by hand, so it speaks the tapped button's label.
 */
package com.td.drss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.td.drss.server.ReplacementServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAccessibilityManager;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityTest {
	@After
	public void tearDown() {
		Main.isAccessEnabled = false;	// a static: the next test classes expect it off
	}

	@Test
	public void withTalkBackOnTheMenuSaysTheAppsNameAndTheServiceSpeaksAClickedButtonsDescription() {
		ReplacementServer.start();
		// The spoken app name depends on the language, so it is fixed to English before the menu
		// is built.
		Main.lang = "EN";
		ShadowAccessibilityManager am = shadowOf((AccessibilityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACCESSIBILITY_SERVICE));
		am.setEnabled(true);
		am.setTouchExplorationEnabled(true);
		DRSSActivity2 menu = Robolectric.buildActivity(DRSSActivity2.class).setup().get();
		// Advancing the main looper's clock by two seconds runs delayed posts as well as queued
		// ones before the spoken text is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("Hong kong e routing", shadowOf(menu.myTTS).getLastSpokenText());

		MyAccessibilityService service = Robolectric.buildService(MyAccessibilityService.class).create().get();
		service.onServiceConnected();	// as the system does when the user turns the service on
		shadowOf(Looper.getMainLooper()).idle();
		// Read after the service has connected, so the latest TextToSpeech instance is the one the
		// final assertion expects to hold the service's speech.
		ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		menu.findViewById(R.id.main2_route_search).performClick();
		// The shadow manager only records events and nothing delivers them to the service, so this
		// loop does the delivery.
		for (AccessibilityEvent e : am.getSentAccessibilityEvents()) {
			if ((e.getEventType() & service.info.eventTypes) != 0) service.onAccessibilityEvent(e);	// the kinds it asked for
		}
		assertEquals("Clicked: " + menu.getString(R.string.menu_1), speech.getLastSpokenText());
	}
}
