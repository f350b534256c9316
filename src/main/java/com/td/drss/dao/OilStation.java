/*
 * Holds a name with a latitude and longitude, set once in the constructor and read through
 * getters; there are no setters.
 */
package com.td.drss.dao;

public class OilStation {

    String name;
    double lat;
    double lon;

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public OilStation(String name, double lat, double lon) {
        this.name = name;
        this.lat = lat;
        this.lon = lon;
    }
}
