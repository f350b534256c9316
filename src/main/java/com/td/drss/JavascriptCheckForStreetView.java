/*
 * Receives a yes/no answer on whether Street View exists at one fixed coordinate, and either opens
 * a Street View intent at that point or shows a long toast saying none is available.
 */
package com.td.drss;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class JavascriptCheckForStreetView {
    private final Context context;
    private final double  lat;
    private final double  lon;

    public JavascriptCheckForStreetView(Context context, double lat, double lon) {
        this.context = context;
        this.lat = lat;
        this.lon = lon;
    }
    
    public void hasStreetview(boolean available) { 
        if (available) {
            // Latitude and longitude are joined as text in cbll, latitude first; the other
            // parameters are fixed.
            String uri = "google.streetview:cbll=" + lat + "," + lon + "&cbp=1,99.56,,1,-5.27&mz=21";
            Intent streetView = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
            context.startActivity(streetView);      
        } else {       
            Common.showToast(context, context.getString(R.string.streetview_no), Toast.LENGTH_LONG);
        }        
    }
}
