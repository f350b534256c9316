/*
 * Holds one saved bookmark as built by its caller, read through getters only. btype decides how
 * BookmarkListAdapter treats a bookmark: 1 shows the camera image, and 21 is deleted with
 * deleteCarparkBookmark instead of deleteBookmark. id is numeric here but passed on as a string
 * when deleting.
 */
package com.td.drss.dao;

import java.util.Date;

public class LocationBookmark {

    int id;
    double lat;
    double lon;
    String name;
    int btype;
    String remark;
    String park_id;

    public int getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public int getBtype() {
        return btype;
    }

    public String getRemark() {
        return remark;
    }

    public String getPark_id() {
        return park_id;
    }

    public LocationBookmark(int id, double lat, double lon, String name, Date create_date, Date edit_date, int btype, String remark, String park_id) {
        this.id = id;
        this.lat = lat;
        this.lon = lon;
        this.name = name;
        this.btype = btype;
        this.remark = remark;
        this.park_id = park_id;
    }
}
