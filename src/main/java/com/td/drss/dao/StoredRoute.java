/*
 * Holds one stored route: an id, route name, oname and dname, criteria and lang strings, o and d
 * coordinates, three i and two a coordinate pairs, a create_date and a data string. The
 * constructor fills all twenty-two fields in one call, and each field has a plain getter and
 * setter with no checks.
 */
package com.td.drss.dao;

import java.util.Date;

public class StoredRoute {
    int id;

    String route_name;

    String oname;
    String dname;
    String criteria;
    String lang;

    /**
     * The o and d pairs end in lon while the i and a pairs end in lng, so accessor names differ
     * between them (getOlon but getI1lng).
     */
    double olat;
    double olon;
    double dlat;
    double dlon;

    /**
     * Every i and a point is stored as two separate doubles, all passed to the constructor; the
     * class has no field marking a point as absent.
     */
    double i1lat;
    double i1lng;
    double i2lat;
    double i2lng;

    double i3lat;
    double i3lng;

    double a1lat;
    double a1lng;
    double a2lat;
    double a2lng;
    /**
     * The constructor and setCreate_date keep the given Date reference, so changes to that Date
     * object show through getCreate_date.
     */
    Date create_date;

    /**
     * Kept as an opaque String; nothing here parses or checks it.
     */
    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * The i3 accessors sit apart from the i1 and i2 accessors further down but work the same way.
     */
    public double getI3lat() {
        return i3lat;
    }

    public void setI3lat(double i3lat) {
        this.i3lat = i3lat;
    }

    public double getI3lng() {
        return i3lng;
    }

    public void setI3lng(double i3lng) {
        this.i3lng = i3lng;
    }

    public Date getCreate_date() {
        return create_date;
    }

    public void setCreate_date(Date create_date) {
        this.create_date = create_date;
    }

    /**
     * Sixteen parameters are doubles taken lat before lon or lng for each pair, so a swapped pair
     * or misplaced argument compiles and is stored silently.
     */
    public StoredRoute(int id, String route_name, String oname, String dname, String criteria, String lang, double olat, double olon, double dlat, double dlon, double i1lat, double i1lng, double i2lat, double i2lng, double i3lat, double i3lng, double a1lat, double a1lng, double a2lat, double a2lng, Date create_date, String data) {
        this.id = id;

        this.route_name = route_name;

        this.oname = oname;
        this.dname = dname;
        this.criteria = criteria;
        this.lang = lang;

        this.olat = olat;
        this.olon = olon;
        this.dlat = dlat;
        this.dlon = dlon;

        this.i1lat = i1lat;
        this.i1lng = i1lng;
        this.i2lat = i2lat;
        this.i2lng = i2lng;

        this.i3lat = i3lat;
        this.i3lng = i3lng;

        this.a1lat = a1lat;
        this.a1lng = a1lng;
        this.a2lat = a2lat;
        this.a2lng = a2lng;

        this.create_date = create_date;

        this.data = data;
    }

    /**
     * The setters below accept any value, including null strings and out-of-range coordinates, and
     * change only their own field.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRoute_name() {
        return route_name;
    }

    public void setRoute_name(String route_name) {
        this.route_name = route_name;
    }

    public String getOname() {
        return oname;
    }

    public void setOname(String oname) {
        this.oname = oname;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getCriteria() {
        return criteria;
    }

    public void setCriteria(String criteria) {
        this.criteria = criteria;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public double getOlat() {
        return olat;
    }

    public void setOlat(double olat) {
        this.olat = olat;
    }

    public double getOlon() {
        return olon;
    }

    public void setOlon(double olon) {
        this.olon = olon;
    }

    public double getDlat() {
        return dlat;
    }

    public void setDlat(double dlat) {
        this.dlat = dlat;
    }

    public double getDlon() {
        return dlon;
    }

    public void setDlon(double dlon) {
        this.dlon = dlon;
    }

    public double getI1lat() {
        return i1lat;
    }

    public void setI1lat(double i1lat) {
        this.i1lat = i1lat;
    }

    public double getI1lng() {
        return i1lng;
    }

    public void setI1lng(double i1lng) {
        this.i1lng = i1lng;
    }

    public double getI2lat() {
        return i2lat;
    }

    public void setI2lat(double i2lat) {
        this.i2lat = i2lat;
    }

    public double getI2lng() {
        return i2lng;
    }

    public void setI2lng(double i2lng) {
        this.i2lng = i2lng;
    }

    public double getA1lat() {
        return a1lat;
    }

    public void setA1lat(double a1lat) {
        this.a1lat = a1lat;
    }

    public double getA1lng() {
        return a1lng;
    }

    public void setA1lng(double a1lng) {
        this.a1lng = a1lng;
    }

    public double getA2lat() {
        return a2lat;
    }

    public void setA2lat(double a2lat) {
        this.a2lat = a2lat;
    }

    public double getA2lng() {
        return a2lng;
    }

    public void setA2lng(double a2lng) {
        this.a2lng = a2lng;
    }
}
