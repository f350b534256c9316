/*
 * Tests MyService's broadcast protocol. A client sends drss.TO_SERVICE with an integer action, and
 * the service answers with drss.TO_CLIENT broadcasts carrying an action code and fix details.
 * Before each test, fine location is granted, the network provider is disabled and the service is
 * created, so the GPS provider each test sets alone decides the answer.
 */
package com.td.drss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {
	Application app;
	LocationManager locationManager;

	@Before
	public void startService() {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		Robolectric.buildService(MyService.class).create();
	}

	/**
	 * Sends the action and idles the main looper so the service's receiver runs. It returns the
	 * latest broadcast only when that broadcast is a reply, else null.
	 */
	Intent askService(int action) {
		app.sendBroadcast(new Intent("drss.TO_SERVICE").putExtra("action", action));
		shadowOf(Looper.getMainLooper()).idle();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The request itself is recorded too, so if the service sent nothing, the last entry is
		// the drss.TO_SERVICE request, and null is returned.
		Intent last = sent.get(sent.size() - 1);
		return "drss.TO_CLIENT".equals(last.getAction()) ? last : null;
	}

	@Test
	public void startSendsEachGpsFixToTheClients() {
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// Action 0 asks the service to start, and with GPS enabled it then forwards fixes.
		askService(0);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.2816);
		fix.setLongitude(114.1582);
		fix.setSpeed(10f);
		fix.setAccuracy(8f);
		shadowOf(locationManager).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();

		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent toClient = sent.get(sent.size() - 1);
		assertEquals("drss.TO_CLIENT", toClient.getAction());
		assertEquals(1, toClient.getIntExtra("action", 0));
		assertEquals(22.2816, toClient.getDoubleExtra("gpslat", 0), 1e-9);
		assertEquals(114.1582, toClient.getDoubleExtra("gpslon", 0), 1e-9);
		// The speed is set as 10 m/s and must arrive as 36.0, that is 10 × 3.6 km/h.
		assertEquals(36.0, toClient.getDoubleExtra("gpsSpeed", 0), 1e-4);
		assertEquals(8f, toClient.getFloatExtra("gpsAccuracy", 0), 0);
		assertEquals("gps", toClient.getStringExtra("gpsprovider"));
	}

	@Test
	public void startWithoutAnyLocationSourceAsksForTheSettings() {
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		// With GPS and network both disabled, the reply's action is 3.
		assertEquals(3, askService(0).getIntExtra("action", 0));
	}
}
