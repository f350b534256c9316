package com.td.drss.map;

// one point of a map polyline: map coordinates, world pixel coordinates (Common.absoluteX/Y) and colour
public class MapLine {
	public double lon;
	public double lat;
	public double x;
	public double y;
	public int color;

	public MapLine(double lon, double lat, double x, double y, int color) {
		this.lon = lon;
		this.lat = lat;
		this.x = x;
		this.y = y;
		this.color = color;
	}
}
