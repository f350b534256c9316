/*
 * Holds a name, a url string, and a latitude and longitude, all set once in the constructor and
 * read through getters only.
 */
package com.td.drss.dao;

public class Smp {

    String name;
    String url;
    double lat;
    double lon;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public Smp(String name, String url, double lat, double lon) {
        this.name = name;
        this.url = url;
        this.lat = lat;
        this.lon = lon;
    }
}
