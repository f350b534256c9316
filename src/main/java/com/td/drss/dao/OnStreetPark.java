/*
 * Groups three parallel arrays, one entry per marker. The setters store the caller's arrays as
 * given, so index i must refer to the same marker in all three.
 */
package com.td.drss.dao;

// on-street parking markers: marker[i] = {lon, lat}, name[i], id[i]
public class OnStreetPark {

    double[][] marker;
    String[] name;
    String[] id;

    public double[][] getMarker() {
        return marker;
    }

    public void setMarker(double[][] marker) {
        this.marker = marker;
    }

    public String[] getName() {
        return name;
    }

    public void setName(String[] name) {
        this.name = name;
    }

    public String[] getId() {
        return id;
    }

    public void setId(String[] id) {
        this.id = id;
    }
}
