/*
 * Holds one camera entry: id, url, name, position and direction, all set in the constructor, with
 * no setters. id and direction have no getter and can be read only within this package.
 */
package com.td.drss.dao;

public class Cctv {

    String id;
    String url;
    String name;
    double lat;
    double lon;
    float direction;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public Cctv(String id, String url, String name, double lat, double lon, float direction) {
        this.id = id;
        this.url = url;
        this.name = name;
        this.lat = lat;
        this.lon = lon;
        this.direction = direction;
    }
}
