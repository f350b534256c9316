/*
 * Holds one location used by journey-time data: its loc_id, names in en, tc and sc forms, and
 * lat/lon coordinates, with plain getters and setters.
 */
package com.td.drss.dao;

public class JourneyTimeLocation {
    String loc_id;
    String en_name;

    public String getLoc_id() {
        return loc_id;
    }

    public void setLoc_id(String loc_id) {
        this.loc_id = loc_id;
    }

    public String getEn_name() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public String getTc_name() {
        return tc_name;
    }

    public void setTc_name(String tc_name) {
        this.tc_name = tc_name;
    }

    public String getSc_name() {
        return sc_name;
    }

    public void setSc_name(String sc_name) {
        this.sc_name = sc_name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    String tc_name;
    String sc_name;
    double lat;
    double lon;

    /**
     * Takes lat before lon, both doubles, so passing them in lon-lat order compiles but swaps the
     * point; nothing is validated or checked for null.
     */
    public JourneyTimeLocation(String loc_id, String en_name, String tc_name, String sc_name, double lat, double lon) {

        this.loc_id = loc_id;
        this.en_name = en_name;
        this.tc_name = tc_name;
        this.sc_name = sc_name;
        this.lat = lat;
        this.lon = lon;
    }
}
