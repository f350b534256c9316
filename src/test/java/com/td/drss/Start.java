/*
 * Walks the app screen by screen. Each started activity is built, its looper runs for a second of
 * real time, its visible texts are printed, and its disclaimer is confirmed if it shows one. The
 * walk then follows whatever activity was started next. A step that throws is printed, and the
 * walk still follows any screen started before the failure. The walk ends when no screen is
 * started or after eight steps. A GPS last-known location is set before launch so screens that ask
 * for it get one.
 */
package com.td.drss;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.td.drss.server.ReplacementServer;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start command (README): launches the app from its launcher with the replacement server up and prints each screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		ReplacementServer.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);	// the device's location: City Hall, Central
		here.setLatitude(22.2816);
		here.setLongitude(114.1617);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// At most eight steps, and the walk stops early once a step starts no activity.
		for (int step = 0; step < 8 && next != null; step++) {
			// Prints the component's short class name, followed by the extras bundle when there is
			// one.
			System.out.println("== " + next.getComponent().getShortClassName() + (next.getExtras() == null ? "" : " " + next.getExtras()));
			try {
				Activity a = Robolectric.buildActivity(classOf(next), next).setup().get();
				// The condition is always false, so this runs the full second and lets delayed
				// work finish before the texts are printed.
				settle(1000, () -> false);
				print(a.findViewById(android.R.id.content));
				View confirm = a.findViewById(R.id.disclaimer_confirm);
				if (confirm != null && confirm.isShown()) {
					System.out.println("  (confirms the disclaimer)");
					confirm.performClick();
				}
			} catch (RuntimeException e) {
				// The error is printed and the walk goes on to wait for a next screen.
				System.out.println("  failed: " + e);
			}
			// Waits up to ten seconds for some activity to be started.
			settle(10000, () -> shadowOf(app).peekNextStartedActivity() != null);
			// Robolectric does not run started services by itself, so a queued service start is
			// consumed here and the service is created directly.
			if (shadowOf(app).getNextStartedService() != null) {	// the main menu starts the location service
				System.out.println("  (starts MyService)");
				Robolectric.buildService(MyService.class).create();
			}
			// A null here ends the loop and selects the first closing message.
			next = shadowOf(app).getNextStartedActivity();
		}
		System.out.println(next == null ? "== (the app starts no further screen)" : "== (stops after eight screens)");
	}

	/** Runs the main looper with its clock keeping pace with real time (so the app's delays pass) for ms at most, until cond holds. */
	static void settle(long ms, BooleanSupplier cond) {
		// The condition is checked before each pass, so one that already holds returns at once.
		// Otherwise each pass moves the looper clock 20 ms and sleeps 20 ms of real time, keeping
		// both clocks roughly in step.
		for (long end = System.currentTimeMillis() + ms; !cond.getAsBoolean() && System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			LockSupport.parkNanos(20_000_000);
		}
	}

	@SuppressWarnings("unchecked")
	static Class<Activity> classOf(Intent i) {
		try {
			return (Class<Activity>) Class.forName(i.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Depth-first over the view tree. A hidden view returns before its children, pruning the whole
	 * subtree. Buttons print too, since they are TextViews.
	 */
	static void print(View v) {
		if (!v.isShown()) return;
		if (v instanceof TextView t && t.getText().length() > 0) System.out.println("  " + v.getClass().getSimpleName() + ": " + t.getText());
		if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i));
	}
}
