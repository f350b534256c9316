/*
 * Holds one roadwork record as plain mutable fields: coordinates, road and location text, several
 * identifiers, route and smid arrays, time strings kept as text, status, a distance and a marker
 * colour. There are two ways to build one. The full constructor sets every field except id, type,
 * fromtime, totime and action, which only their setters fill. The short constructor sets only lon,
 * lat, roadName, roadwork_id, bound, dist and markerColor, so every other reference field stays
 * null and each unset double stays 0.0.
 */
package com.td.drss.dao;

public class Roadwork {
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

    public String getRoadName() {
        return roadName;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    /**
     * Returns id, which is a separate field from roadwork_id and is set by neither constructor, so
     * it is null unless setId was called.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMarkerColor() {
        return markerColor;
    }

    public void setMarkerColor(String markerColor) {
        this.markerColor = markerColor;
    }

    public String getWorksType() {
        return worksType;
    }

    public void setWorksType(String worksType) {
        this.worksType = worksType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Unset doubles default to 0.0, so a record with lon and lat both 0.0 may never have had
     * coordinates set.
     */
    double lon;
    double lat;
    String id;
    String markerColor;
    String worksType;
    String startTime;
    String endTime;
    String lastUpdateTime;
    String roadName;
    /**
     * Arrays are stored and returned as the same reference, so any change a caller makes to an
     * array after passing it in, or after getting it back, shows up in this object.
     */
    String[] routeid;
    String[] smid;

    public String[] getRouteid() {
        return routeid;
    }

    public void setRouteid(String[] routeid) {
        this.routeid = routeid;
    }

    public String[] getSmid() {
        return smid;
    }

    public void setSmid(String[] smid) {
        this.smid = smid;
    }

    public String getLane() {
        return lane;
    }

    public void setLane(String lane) {
        this.lane = lane;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFromtime() {
        return fromtime;
    }

    public void setFromtime(String fromtime) {
        this.fromtime = fromtime;
    }

    public String getTotime() {
        return totime;
    }

    public void setTotime(String totime) {
        this.totime = totime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStreet_code() {
        return street_code;
    }

    public void setStreet_code(String street_code) {
        this.street_code = street_code;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getBound() {
        return bound;
    }

    public void setBound(String bound) {
        this.bound = bound;
    }

    /**
     * type, fromtime and totime sit alongside worksType, startTime and endTime but are separate
     * fields that neither constructor sets.
     */
    String lane;
    String type;
    String fromtime;
    String totime;
    String remark;
    String street_code;
    String locDesc;
    String did;

    /**
     * action is filled only through setAction.
     */
    String action;
    String rid;
    String district;
    String bound;
    String status;
    String roadwork_id;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getLocDesc() {
        return locDesc;
    }

    public void setLocDesc(String locDesc) {
        this.locDesc = locDesc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRoadwork_id() {
        return roadwork_id;
    }

    public void setRoadwork_id(String roadwork_id) {
        this.roadwork_id = roadwork_id;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public double getDist() {
        return dist;
    }

    public void setDist(double dist) {
        this.dist = dist;
    }

    /**
     * Both constructors set dist; nothing in this class computes it from lon and lat.
     */
    double dist;

    /**
     * Parameters come in a different order from the field declarations, and the Strings among them
     * are all positional, so swapping two String arguments still compiles but stores values in the
     * wrong fields.
     */
    public Roadwork(String roadwork_id, String bound, String lane, String locDesc, String roadName, String district, String did, String rid, String[] routeid, String[] smid, String street_code, double lon, double lat, String remark, String worksType, String startTime, String endTime, String lastUpdateTime, String status, double dist, String markerColor){
        this.roadwork_id = roadwork_id;
        this.bound = bound;
        this.lane = lane;
        this.locDesc = locDesc;
        this.roadName = roadName;
        this.district = district;
        this.did = did;
        this.rid = rid;
        this.routeid = routeid;
        this.smid = smid;
        this.street_code = street_code;
        this.lon = lon;
        this.lat = lat;
        this.remark = remark;
        this.worksType = worksType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.lastUpdateTime = lastUpdateTime;
        this.status = status;
        this.dist = dist;
        this.markerColor = markerColor;
    }

    /**
     * Short form puts lon and lat first, unlike the full constructor, where they come after
     * street_code.
     */
    public Roadwork(double lon, double lat, String roadName, String roadwork_id, String bound, double dist, String markerColor){
        this.lon = lon;
        this.lat = lat;
        this.roadName = roadName;
        this.roadwork_id = roadwork_id;
        this.bound = bound;
        this.dist = dist;
        this.markerColor = markerColor;
    }
}
