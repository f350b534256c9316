/*
 * Holds one car park's map data: coordinates, name, type and mode codes, a vacancy count, marker
 * text and colour, and display flags, all in package-visible fields with plain getters and
 * setters. Only the constructor derives values. It turns the "Y" flag strings into booleans. When
 * carpark_marker is not "0", it may rewrite vacancy_mode to "B" and parses carpark_marker into
 * marker_type. Setters store values as given and never re-run that derivation, so changing
 * carpark_marker, vacancy or vacancy_mode later leaves marker_type and vacancy_mode as the
 * constructor set them.
 */
package com.td.drss.dao;

public class Carpark {

    /**
     * Not a constructor parameter, so it stays 0 until setBookmark_id is called.
     */
    int bookmark_id;

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCarpark_type() {
        return carpark_type;
    }

    public void setCarpark_type(String carpark_type) {
        this.carpark_type = carpark_type;
    }

    public String getInout_mode() {
        return inout_mode;
    }

    public void setInout_mode(String inout_mode) {
        this.inout_mode = inout_mode;
    }

    public String getPark_id() {
        return park_id;
    }

    public void setPark_id(String park_id) {
        this.park_id = park_id;
    }

    public String getVacancy_mode() {
        return vacancy_mode;
    }

    public void setVacancy_mode(String vacancy_mode) {
        this.vacancy_mode = vacancy_mode;
    }

    public int getVacancy() {
        return vacancy;
    }

    public void setVacancy(int vacancy) {
        this.vacancy = vacancy;
    }

    public String getMarkerTitle() {
        return markerTitle;
    }

    public void setMarkerTitle(String markerTitle) {
        this.markerTitle = markerTitle;
    }

    public String getMarkerBody() {
        return markerBody;
    }

    public void setMarkerBody(String markerBody) {
        this.markerBody = markerBody;
    }

    public int getMarkerColor() {
        return markerColor;
    }

    public void setMarkerColor(int markerColor) {
        this.markerColor = markerColor;
    }

    public boolean isStt() {
        return isStt;
    }

    public void setStt(boolean stt) {
        isStt = stt;
    }

    /**
     * Both flags start false; the constructor sets each true only when its matching string
     * argument is exactly "Y", so "y", "N" or "" all leave it false.
     */
    boolean isStt = false;
    boolean nonPcTotalSelected = false;

    public boolean isNonPcTotalSelected() {
        return nonPcTotalSelected;
    }

    public void setNonPcTotalSelected(boolean nonPcTotalSelected) {
        this.nonPcTotalSelected = nonPcTotalSelected;
    }

    public int getNonPcTotal() {
        return nonPcTotal;
    }

    public void setNonPcTotal(int nonPcTotal) {
        this.nonPcTotal = nonPcTotal;
    }

    double lon;
    double lat;
    String name;
    String carpark_type;
    String inout_mode;
    String park_id;
    String vacancy_mode;
    int vacancy;

    String run_id;
    double dist;

    String epark_id;

    /**
     * Stays 0 when the constructor gets carpark_marker "0"; otherwise holds that string parsed as
     * an int, e.g. "3" gives 3.
     */
    int marker_type = 0;

    public String getCarpark_marker() {
        return carpark_marker;
    }

    public void setCarpark_marker(String carpark_marker) {
        this.carpark_marker = carpark_marker;
    }

    public String getEpark_id() {
        return epark_id;
    }

    public void setEpark_id(String epark_id) {
        this.epark_id = epark_id;
    }

    /**
     * Raw marker code as received; marker_type is its int form, computed once in the constructor.
     */
    String carpark_marker;
    String markerTitle,markerBody;

    int markerColor;

    int nonPcTotal;

    String sttShowBlueP;

    String carpark_openClose;

    public String getSttShowBlueP() {
        return sttShowBlueP;
    }

    public void setSttShowBlueP(String sttShowBlueP) {
        this.sttShowBlueP = sttShowBlueP;
    }

    public String getCarpark_openClose() {
        return carpark_openClose;
    }

    public void setCarpark_openClose(String carpark_openClose) {
        this.carpark_openClose = carpark_openClose;
    }

    public int getMarker_type() {
        return marker_type;
    }

    public void setMarker_type(int marker_type) {
        this.marker_type = marker_type;
    }

    /**
     * isStt, nonPcTotalSelected and carpark_marker must be non-null, since equals is called on
     * each; vacancy_mode must also be non-null whenever carpark_marker is not "0".
     */
    public Carpark(double lon, double lat, String name, String carpark_type, String inout_mode, String run_id, String vacancy_mode, int vacancy, String park_id, double dist, String epark_id, String carpark_marker, String carpark_openClose, String markerTitle, String markerBody, int markerColor, String isStt, String nonPcTotalSelected, int nonPcTotal, String sttShowBlueP) {
        this.lon = lon;
        this.lat = lat;
        this.name = name;
        this.carpark_type = carpark_type;
        this.inout_mode = inout_mode;
        this.park_id = park_id;
        this.vacancy_mode = vacancy_mode;
        this.vacancy = vacancy;
        this.run_id = run_id;
        this.dist = dist;
        this.epark_id = epark_id;
        this.carpark_marker = carpark_marker;
        this.markerTitle = markerTitle;
        this.markerBody = markerBody;
        this.markerColor = markerColor;
        if (isStt.equals("Y")){
            this.isStt = true;
        }
        if (nonPcTotalSelected.equals("Y")){
            this.nonPcTotalSelected = true;
        }
        this.nonPcTotal = nonPcTotal;
        this.sttShowBlueP = sttShowBlueP;

        // A "0" marker skips both the vacancy_mode rewrite and the parse, leaving vacancy_mode as
        // passed even if it is "A" with vacancy 0.
        if (!carpark_marker.equals("0")){

            // Mode "A" with no vacancy is folded into "B": "A" with vacancy 0 becomes "B", "A"
            // with vacancy 5 stays "A", and "B" stays "B" whatever the count.
            if ((vacancy_mode.equals("A") && vacancy == 0) || vacancy_mode.equals("B")){
                this.vacancy_mode = "B";
            }

            // Integer.parseInt throws NumberFormatException for text such as "X" or " 3", which
            // aborts construction.
            marker_type = Integer.parseInt(carpark_marker);
        }
        this.carpark_openClose = carpark_openClose;
    }

    public String getRun_id() {
        return run_id;
    }

    public void setRun_id(String run_id) {
        this.run_id = run_id;
    }

    public double getDist() {
        return dist;
    }

    public void setDist(double dist) {
        this.dist = dist;
    }

    public int getBookmark_id() {
        return bookmark_id;
    }

    public void setBookmark_id(int bookmark_id) {
        this.bookmark_id = bookmark_id;
    }
}
