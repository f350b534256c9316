/*
 * Holds one park-and-ride entry, set in the constructor and read through getters. The space count,
 * day price and effective date stay as the strings supplied.
 */
package com.td.drss.dao;

public class ParkAndRide {

    String id;
    String name;
    String numSpace;
    String dayPrice;
    double lon;
    double lat;
    String effectDate;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumSpace() {
        return numSpace;
    }

    public String getDayPrice() {
        return dayPrice;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public String getEffectDate() {
        return effectDate;
    }

    /**
     * Takes lon before lat, the reverse of Cctv and OilStation. Both are doubles, so a swapped
     * call still compiles.
     */
    public ParkAndRide(String id, String name, String numSpace, String dayPrice, double lon, double lat, String effectDate) {
        this.id = id;
        this.name = name;
        this.numSpace = numSpace;
        this.dayPrice = dayPrice;
        this.lon = lon;
        this.lat = lat;
        this.effectDate = effectDate;
    }
}
