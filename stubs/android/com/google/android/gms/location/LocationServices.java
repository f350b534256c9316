// Stand-in for Google Play services' LocationServices (not served here): only getFusedLocationProviderClient.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
	public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
		return new FusedLocationProviderClient(context);
	}
}
