/*
 * Groups one Nsr entry's text fields (vType, timeZone, eDay, remarks, colorName) with the MapLine
 * array that draws it, all exposed through plain getters and setters.
 */
package com.td.drss.dao;

import com.td.drss.map.MapLine;

public class Nsr {
    String vType;
    String timeZone;
    String eDay;
    String remarks;
    /**
     * The array reference is kept as given, so the constructor, setMapLines and getMapLines all
     * share one array with their callers.
     */
    MapLine[] mapLines;
    String colorName;

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getvType() {
        return vType;
    }

    public void setvType(String vType) {
        this.vType = vType;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String geteDay() {
        return eDay;
    }

    public void seteDay(String eDay) {
        this.eDay = eDay;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public MapLine[] getMapLines() {
        return mapLines;
    }

    public void setMapLines(MapLine[] mapLines) {
        this.mapLines = mapLines;
    }

    /**
     * colorName comes before mapLines here, unlike the field order, and the four leading String
     * parameters are easily swapped since all are strings.
     */
    public Nsr(String vType, String timeZone, String eDay, String remarks, String colorName, MapLine[] mapLines) {
        this.vType = vType;
        this.timeZone = timeZone;
        this.eDay = eDay;
        this.remarks = remarks;
        this.mapLines = mapLines;
        this.colorName = colorName;
    }
}
