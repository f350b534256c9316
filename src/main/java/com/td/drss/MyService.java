/*
 * Runs without binding. onCreate registers a receiver for requests, which start or stop continuous
 * updates through locationListener, or ask SingleShotLocationProvider for one fix through
 * singleShotCallback. Both paths answer through sendLocation or sendAction, whose broadcasts are
 * limited to this app's package. onDestroy unregisters the receiver and removes the listener.
 */
package com.td.drss;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.td.drss.dao.RequestData;

// Background location service. Listens for drss.TO_SERVICE (extra "action": 0 and 3 start location
// updates, 1 stops them, 2 and 5 ask for one fix) and answers with drss.TO_CLIENT ("action": 1 a
// location, 2 GPS disabled, 3 no location source).
public class MyService extends Service {
	private static final String TAG = MyService.class.getSimpleName();
	/**
	 * Assigned in onCreate before the receiver is registered, so every request the receiver
	 * handles finds it set.
	 */
	LocationManager locationManager;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra gives -1, which is ignored, like 4 or any other value not listed
			// below.
			int action = intent.getIntExtra("action", -1);
			Common.writeConsole(TAG, "TO_SERVICE action = " + action);
			try {
				switch (action) {
				case 0:
				case 3:
					startLocationUpdates();
					break;
				case 1:
					// One listener serves both providers, so this stops GPS and network updates
					// together.
					locationManager.removeUpdates(locationListener);
					break;
				case 2:
				case 5:
					SingleShotLocationProvider.requestSingleUpdate(MyService.this, singleShotCallback);
					break;
				}
			} catch (SecurityException e) {	// location permission not granted yet
				Common.writeConsole(TAG, e.toString());
			}
		}
	};

	private LocationListener locationListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			sendLocation(location.getLatitude(), location.getLongitude(), location.getSpeed(), location.getAccuracy(), location.getProvider());
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
			// Only losing GPS is reported; disabling the network provider sends nothing.
			if (provider.equals(LocationManager.GPS_PROVIDER)) {
				sendAction(2);
			}
		}
	};

	private SingleShotLocationProvider.LocationCallback singleShotCallback = new SingleShotLocationProvider.LocationCallback() {
		public void onNewLocationAvailable(SingleShotLocationProvider.GPSCoordinates c) {
			// A latitude of -1 marks a failed fix; a failure whose provider is not "customized"
			// sends nothing back.
			if (c.gpsLatitude != -1) {
				sendLocation(c.gpsLatitude, c.gpsLongitude, c.gpsSpeed, c.gpsAccuracy, c.gpsprovider);
			} else if ("customized".equals(c.gpsprovider)) {	// no provider enabled
				sendAction(3);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		Common.writeConsole(TAG, "onCreate()");
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		IntentFilter filter = new IntentFilter("drss.TO_SERVICE");
		// From API 33 the receiver is registered as not exported, so other apps cannot deliver to
		// it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		Common.writeConsole(TAG, "onDestroy()");
		unregisterReceiver(receiver);
		locationManager.removeUpdates(locationListener);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	void startLocationUpdates() {
		boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		// With both sources off, this reports 3 and requests nothing. With GPS off but network on,
		// it reports 2 and still takes network fixes.
		if (!gps && !network) {
			sendAction(3);
			return;
		}
		if (!gps) {
			sendAction(2);
		}
		if (gps) {
			// Updates come every 1000 ms with no minimum distance. When both providers are on,
			// both feed the same listener, and clients tell them apart by gpsprovider.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
		}
		if (network) {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
		}
	}

	void sendLocation(double lat, double lon, double speed, float accuracy, String provider) {
		Intent intent = new Intent("drss.TO_CLIENT");
		// Restricting the intent to this package keeps the broadcast inside the app.
		intent.setPackage(getPackageName());
		intent.putExtra("action", 1);
		intent.putExtra("gpslat", lat);
		intent.putExtra("gpslon", lon);
		// For example, 10 m/s becomes 36.0 km/h.
		intent.putExtra("gpsSpeed", speed * 3.6);	// m/s to km/h
		intent.putExtra("gpsAccuracy", accuracy);
		intent.putExtra("gpsprovider", provider);
		sendBroadcast(intent);
	}

	void sendAction(int action) {
		Intent intent = new Intent("drss.TO_CLIENT");
		intent.setPackage(getPackageName());
		intent.putExtra("action", action);
		sendBroadcast(intent);
	}

	// HttpAsync calls back here for requests made with className "MyService"; the service makes none
	public void updateFromAsync(String result, String filePath, int action, Object obj, String method, boolean showErrMsg, String params, String className, RequestData requestData) {
		Common.writeConsole(TAG, "updateFromAsync action = " + action);
	}
}
