/*
 * Checks how the map screen takes the device location from the shadow location manager, which
 * stands in for the device. A last-known GPS fix must become the GPS marker and the route origin,
 * and a simulated network fix must centre the parking map and bring up its car parks. Each test
 * sets the providers and grants both location permissions before map() opens the screen. Map
 * coordinates are compared with the fix plus Common.adjlat() and adjlon().
 */
package com.td.drss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.td.drss.map.MyMapActivity;
import com.td.drss.map.MyMapActivity_p;
import com.td.drss.server.ReplacementServer;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
	/**
	 * JUnit builds a new instance for each test method, so this field holds the current test's
	 * application.
	 */
	Application app = RuntimeEnvironment.getApplication();
	ShadowLocationManager device;

	@Before
	public void setUp() {
		ReplacementServer.start();
		// A process-wide global, so it is set again before every test to select the portrait path.
		Main.isPortrait = true;
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		device = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
	}

	MyMapActivity map(String mapMode) {
		Robolectric.buildService(MyService.class).create();	// as the main menu starts it
		return Robolectric.buildActivity(MyMapActivity_p.class, new Intent(app, MyMapActivity_p.class).putExtra("mapMode", mapMode)).setup().get();
	}

	/**
	 * Only the provider and coordinates vary between callers. Accuracy is always 20 m and the time
	 * is the current wall-clock time.
	 */
	static Location fix(String provider, double lat, double lon) {
		Location l = new Location(provider);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setAccuracy(20f);
		l.setTime(System.currentTimeMillis());
		return l;
	}

	@Test
	public void theDevicesLocationIsTheGpsMarkerAndTheOriginOfUseMyLocation() {
		device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		device.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 22.2816, 114.1582));
		MyMapActivity a = map("routeSearch");
		// Pressing the location button both marks the GPS position and fills the origin.
		a.bottomSearchMenu_GpsIv.performClick();
		// gpslat stays -1 until a fix reaches the map. Wait.after also advances the looper clock,
		// so the app's delayed work runs.
		assertTrue(Wait.after(() -> a.mapView.gpslat != -1));
		assertEquals(22.2816 + Common.adjlat(), a.mapView.gpslat, 1e-9);
		assertEquals(114.1582 + Common.adjlon(), a.mapView.gpslon, 1e-9);
		assertTrue(Wait.after(() -> a.mapView.oLat != -1));
		assertEquals(22.2816 + Common.adjlat(), a.mapView.oLat, 1e-9);
		assertEquals(114.1582 + Common.adjlon(), a.mapView.oLon, 1e-9);
		// The origin field shows the name given for that point, not its coordinates.
		assertEquals("Central Station", a.odContentAutoTV_o.getText().toString());
	}

	@Test
	public void inParkingModeWithGpsOffItSaysSoAndShowsTheCarParksNearTheFirstFix() {
		device.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		MyMapActivity a = map("parkingInfo");
		// Runs the posted work so the GPS-disabled toast has been shown before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.general_gps_hardware_disabled), ShadowToast.getTextOfLatestToast());
		// The first fix comes from the network provider, after the map is already open.
		device.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 22.2820, 114.1610));
		assertTrue(Wait.after(() -> a.mapView.carparksCount > 0));
		assertEquals(22.2820 + Common.adjlat(), a.mapView.currentlat, 1e-9);
		assertEquals("City Hall Car Park", a.mapView.carparks[0].getName());
		// The centre is moved away so the button press must bring currentlat back to the fix.
		a.mapView.setMapCenter(22.3, 114.2);	// the map dragged away, then "my location" brings it back
		a.bottomSearchMenu_GpsIv.performClick();
		assertEquals(22.2820 + Common.adjlat(), a.mapView.currentlat, 1e-9);
		assertEquals(114.1610 + Common.adjlon(), a.mapView.gpslon, 1e-9);
	}
}
