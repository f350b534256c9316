/*
 * Fetches one device location and hands it to a caller-supplied callback as a GPSCoordinates
 * value. When the network provider is on, it asks for one coarse fix and, if none arrives within
 * five seconds, falls back to the fused provider's last known location; otherwise it tries GPS for
 * up to nine seconds. Failure paths report latitude and longitude of -1, labelled "timeout" or
 * "customized". The static flag locationFixed links the paths: each request clears it, a delivered
 * fix sets it, and the timeout checks read it to decide whether to send a fallback.
 */
package com.td.drss;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

public class SingleShotLocationProvider {

    private static final String TAG = SingleShotLocationProvider.class.getSimpleName();
    /**
     * 5000 ms wait for a network fix before falling back to the last known location.
     */
    private static final int TIMEOUT_IN_MS_NETWORK =  1000 * 5;
    /**
     * 9000 ms wait for a GPS fix before reporting the timeout result.
     */
    private static final int TIMEOUT_IN_MS =  1000 * 9;
    /**
     * Shared by every request, so a new call resets the state of any earlier one still waiting;
     * set only where a fix is passed to the callback.
     */
    private static boolean locationFixed = false;

    // calling this method, instantiates GPSCoordinates class asynchronous
    public static void requestSingleUpdate(final Context context, final LocationCallback callback) {

        // Cleared first so the timeout runnables below judge only this request's outcome.
        locationFixed = false;
        Common.writeConsole(TAG,"requestSingleUpdate 1");

        final LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        boolean isNetworkEnabled = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Network takes priority; GPS is tried only when the network provider is disabled.
        if (isNetworkEnabled) {

            Common.writeConsole(TAG,"requestSingleUpdate 2");

            final Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);

            final LocationListener myListener = new LocationListener() {

                public void onLocationChanged(Location location) {

                    Common.writeConsole(TAG,"requestSingleUpdate onLocationChanged");

                    // Network fixes go through myLocCallback, so one with latitude of 1 or less is
                    // dropped and the fallback runs at the timeout.
                    myLocCallback( callback, location );

                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    Common.writeConsole(TAG,"requestSingleUpdate 2 onStatusChanged");
                }

                @Override
                public void onProviderEnabled(String provider) {
                    Common.writeConsole(TAG,"requestSingleUpdate 2 onProviderEnabled");
                }

                @Override
                public void onProviderDisabled(String provider) {
                    Common.writeConsole(TAG,"requestSingleUpdate 2 onProviderDisabled");
                }
            };

                // A null looper makes the listener run on the calling thread's looper.
                locationManager.requestSingleUpdate(criteria, myListener, null);

                // Handler() binds to the calling thread's Looper, so this method must run on a
                // thread that has one, such as the main thread.
                Handler myHandler = new Handler();

                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The listener is removed whether or not it fired, so a late fix cannot
                        // reach the callback after the fallback starts.
                        locationManager.removeUpdates(myListener);

                        if (!locationFixed){

                            // With no fix after 5 s, the fused provider's cached location is
                            // tried; that method sends its own result, including the -1 one.
                            getLastKnownLoc( context, callback );
                        }

                    }
                }, TIMEOUT_IN_MS_NETWORK);

            } else { // network is not enabled
                // Reached only when the network provider is off; if GPS is also off, the callback
                // gets a -1 result labelled customized at once, with no timer.
                boolean isGPSEnabled = locationManager.
                        isProviderEnabled(LocationManager.GPS_PROVIDER);

                if (isGPSEnabled) {
                    
                    final Criteria criteria = new Criteria();
                    criteria.setAccuracy(Criteria.ACCURACY_COARSE);

                    final LocationListener myListener = new LocationListener() {

                        public void onLocationChanged(Location location) {

                            // Unlike the network path, GPS fixes are reported without the latitude
                            // check.
                            locationFixed = true;
                            callback
                                    .onNewLocationAvailable(new GPSCoordinates(location.getLatitude(),
                                            location.getLongitude(), location.getProvider(), location.getAccuracy(), location.getSpeed()  ));
                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {

                        }

                        @Override
                        public void onProviderEnabled(String provider) {}

                        @Override
                        public void onProviderDisabled(String provider) {}
                    };

                locationManager.requestSingleUpdate(criteria, myListener, null);

                Handler myHandler = new Handler();

                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        locationManager.removeUpdates(myListener);

                        // Only when GPS produced nothing in 9 s does the caller get the -1 result
                        // labelled timeout.
                        if (!locationFixed){

                            // return -1 coordinates
                            callback.onNewLocationAvailable(new GPSCoordinates(
                                    -1, -1, "timeout", 0, 0  ));
                        }

                    }
                }, TIMEOUT_IN_MS);

            } else {
                // return -1 coordinates
                callback.onNewLocationAvailable(new GPSCoordinates(
                        -1, -1, "customized", 0, 0  ));
            }

        }

    }

    /**
     * Looks up the fused provider's cached location and passes it through myLocCallback; when that
     * yields no fix, sends the -1 result labelled timeout.
     */
    public static void getLastKnownLoc (final Context context, final LocationCallback callback) {

        Common.writeConsole(TAG,"requestSingleUpdate getLastKnownLoc 1");

        FusedLocationProviderClient mFusedLocationClient =
                LocationServices.getFusedLocationProviderClient(context);

        // getLastLocation completes asynchronously; only the success case is handled, and its
        // location may be null when nothing is cached.
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener( new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {

                        Common.writeConsole(TAG,"requestSingleUpdate getLastKnownLoc onSuccess");

                        if (location != null){

                            Common.writeConsole(TAG,"requestSingleUpdate getLastKnownLoc onSuccess, not null");

                            myLocCallback( callback, location);

                        }

                        // Catches both a null location and one myLocCallback rejected, so either
                        // still ends in a -1 result labelled timeout.
                        if (!locationFixed){

                            // return -1 coordinates
                            callback.onNewLocationAvailable(new GPSCoordinates(
                                    -1, -1, "timeout", 0, 0  ));
                        }

                    }
                });
    }

    /**
     * Converts a Location into GPSCoordinates and sets locationFixed when the latitude check
     * passes; otherwise does nothing, leaving the caller's timeout or fallback to respond.
     */
    public static void myLocCallback( LocationCallback callback, Location location) {

        // Only latitudes above 1 count as a fix: for example 0.5 or -33.9 is ignored and
        // locationFixed stays false.
        if (location.getLatitude() > 1){

            Common.writeConsole(TAG,"requestSingleUpdate myLocCallback");

            locationFixed = true;
            callback
                    .onNewLocationAvailable(new GPSCoordinates(location.getLatitude(),
                            location.getLongitude(),  location.getProvider(), location.getAccuracy(), location.getSpeed()      ));
        }
    }


    // Consider returning Location instead of this dummy wrapper class
    public static class GPSCoordinates {
        /**
         * Both constructors overwrite these -1 defaults; -1 for latitude and longitude is also
         * what the failure paths pass in.
         */
        public double gpsLongitude = -1;
        public double gpsLatitude = -1;
        public float gpsAccuracy;
        public double gpsSpeed;
        public String gpsprovider;

        public GPSCoordinates(double theLatitude, double theLongitude, String provider, float accuracy, float speed) {

            gpsLongitude = theLongitude;
            gpsLatitude = theLatitude;
            gpsprovider = provider;
            gpsAccuracy = accuracy;
            gpsSpeed = speed;
        }
        /**
         * Integer arguments such as the -1 failure values resolve to this overload, since float is
         * the more specific widening target than double.
         */
        public GPSCoordinates(float theLatitude, float theLongitude, String provider, float accuracy, float speed) {

            gpsLongitude = theLongitude;
            gpsLatitude = theLatitude;
            gpsprovider = provider;
            gpsAccuracy = accuracy;
            gpsSpeed = speed;
        }
    }

    /**
     * Real fixes and -1 results alike arrive through this one method.
     */
    public interface LocationCallback {
        public void onNewLocationAvailable(GPSCoordinates GPSCoordinates);
    }
}
