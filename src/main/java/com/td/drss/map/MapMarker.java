package com.td.drss.map;

import android.graphics.Bitmap;

/** One tappable marker of MyMapView.markers[]: its type (see MyMapView.buildMarkers), its index in the layer array it comes from, and where it is. */
public class MapMarker {
	public int markerType;
	int realIndex;
	double lat, lon;
	double x, y;	// world pixels at MyMapView.zoom
	String alias, park_id;
	Bitmap bitmap;

	public MapMarker(int markerType, int realIndex, double lat, double lon, String alias, String park_id, Bitmap bitmap) {
		this.markerType = markerType;
		this.realIndex = realIndex;
		this.lat = lat;
		this.lon = lon;
		this.alias = alias;
		this.park_id = park_id;
		this.bitmap = bitmap;
	}

	public int getMarkerType() {
		return markerType;
	}

	public int getRealIndex() {
		return realIndex;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}

	public String getAlias() {
		return alias;
	}

	public String getPark_id() {
		return park_id;
	}
}
