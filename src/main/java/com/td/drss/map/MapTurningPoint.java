/*
 * Holds one step of a computed route: the roads turned from and to, the toll, time, distance,
 * direction and the start point of the turn. The constructor sets these together with the extra_
 * strings. The pnr fields and the roadwork start empty and are filled later through setPnr and
 * setRoadwork. The rest is plain getters and setters, so any field can be changed after
 * construction.
 */
package com.td.drss.map;

import com.td.drss.dao.Roadwork;

public class MapTurningPoint {
	String fromRoad;	// string name of the road turning from.
    String toRoad;	    // string name of the road turning to.
    String roadExtra;
    String toll;
    /**
     * Units of time and dist are not fixed here; they are stored as given.
     */
    double time;	    
    double dist;      
    /**
     * Raw direction code from the route data, stored unchanged.
     */
    int dir;          
    int fromNum;
    int toNum;
    double turningStartLon;
	double turningStartLat;	// starting point of the turning point on the path line.
	String extraDetailStr;	// string info of the TPN response.
	/**
	 * Stored as passed to the constructor; it is read only through getMode and has no setter.
	 */
	int mode;	
	/**
	 * Position of this step within its route, read through getSeq; it has no setter.
	 */
	int seq;
	
	/**
	 * Extra detail strings, set in the constructor and each replaceable through its own setter.
	 */
	String extra_ped;
	String extra_permit;
	String extra_vehicler;
	String extra_vehiclep;
	String extra_turningr;
	String extra_tollfee;

	/**
	 * These keep Java defaults (0, 0.0 or null) until setPnr is called.
	 */
	int pnrIndex;
	String pnrRoad;
	String pnrName;
	String pnrPrice;
	/**
	 * Read through getPnrLastUpdate, despite the capitalised field name.
	 */
	String PnrLastUpdate;
	double pnrLon;
	double pnrLat;
	
	/** 
	 * This member holds the roadwork info, if fromRoad has any roadwork impact
	 */
	public Roadwork roadwork = null;
	

    /**
     * Takes every field except the pnr fields and the roadwork. The mode argument overrides the 0
     * set first, and roadwork stays null.
     */
    public MapTurningPoint(String fromRoad, String toRoad, String roadExtra, String toll, double time, double dist, int dir, int fromNum, int toNum, double turningStartLon, double turningStartLat, String extraDetailStr, int mode, int seq
    		, String extra_ped, String extra_permit, String extra_vehicler, String extra_vehiclep, String extra_turningr, String extra_tollfee) {
        this.mode = 0;
        this.roadwork = null;
        this.fromRoad = fromRoad;
        this.toRoad = toRoad;
        this.roadExtra = roadExtra;
        this.toll = toll;
        this.time = time;
        this.dist = dist;
        this.dir = dir;
        this.fromNum = fromNum;
        this.toNum = toNum;
        this.turningStartLon = turningStartLon;
        this.turningStartLat = turningStartLat;
        this.extraDetailStr = extraDetailStr;
        this.mode = mode;
        this.seq = seq;
        this.extra_ped = extra_ped;
        this.extra_permit = extra_permit;
        this.extra_vehicler = extra_vehicler;
        this.extra_vehiclep = extra_vehiclep;
        this.extra_turningr = extra_turningr;
        this.extra_tollfee = extra_tollfee;
    }
	/**
	 * The pnr getters return 0, 0.0 or null if setPnr has not been called.
	 */
	public int getPnrIndex() {
		return pnrIndex;
	}
	public String getPnrRoad() {
		return pnrRoad;
	}
	public String getPnrName() {
		return pnrName;
	}
	public String getPnrPrice() {
		return pnrPrice;
	}
	public String getPnrLastUpdate() {
		return PnrLastUpdate;
	}
	public double getPnrLon() {
		return pnrLon;
	}
	public double getPnrLat() {
		return pnrLat;
	}
	
	public int getSeq(){
		return seq;
	}
	
	/**
	 * Replaces all seven pnr fields at once; no field is kept from an earlier call.
	 */
	public void setPnr(int pnrIndex, String pnrRoad, String pnrName,
			String pnrPrice, String PnrLastUpdate, double pnrLon, double pnrLat) {
		this.pnrIndex = pnrIndex;
		this.pnrRoad = pnrRoad;
		this.pnrName = pnrName;
		this.pnrPrice = pnrPrice;
		this.PnrLastUpdate = PnrLastUpdate;
		this.pnrLon = pnrLon;
		this.pnrLat = pnrLat;
	}
	
	public String getExtraDetailStr() {
		return this.extraDetailStr;
	}
	/**
	 * Lets the detail text be replaced after construction, e.g. once a later response arrives.
	 */
	public void setExtraDetailStr(String str) {
		this.extraDetailStr = str;
	}	
	public String getFromRoad() {
		return fromRoad;
	}
	public String getToRoad() {
		return toRoad;
	}
	public String getRoadExtra(){
		return roadExtra;
	}
	public String getToll(){
		return toll;
	}
	public double getTime() {
		return time;
	}
	public double getDist() {
		return dist;
	}
	public int getDir(){
		return dir;
	}
	public int getFromNum() {
		return fromNum;
	}
	public int getToNum() {
		return toNum;
	}
	public double getTurningStartLon() {
		return turningStartLon;
	}
	public double getTurningStartLat() {
		return turningStartLat;
	}
	
	public int getMode() {
		return mode;
	}
	public void setExtra_ped(String extra_ped) {
		this.extra_ped = extra_ped;
	}
	public void setExtra_permit(String extra_permit) {
		this.extra_permit = extra_permit;
	}
	public void setExtra_vehicler(String extra_vehicler) {
		this.extra_vehicler = extra_vehicler;
	}
	public void setExtra_vehiclep(String extra_vehiclep) {
		this.extra_vehiclep = extra_vehiclep;
	}
	public void setExtra_turningr(String extra_turningr) {
		this.extra_turningr = extra_turningr;
	}
	public void setExtra_tollfee(String extra_tollfee) {
		this.extra_tollfee = extra_tollfee;
	}	
	public String getExtra_ped() {
		return extra_ped;
	}
	public String getExtra_permit() {
		return extra_permit;
	}
	public String getExtra_vehicler() {
		return extra_vehicler;
	}
	public String getExtra_vehiclep() {
		return extra_vehiclep;
	}
	public String getExtra_turningr() {
		return extra_turningr;
	}
	public String getExtra_tollfee() {
		return extra_tollfee;
	}
	
	public void setFromRoad(String fromRoad) {
		this.fromRoad = fromRoad;
	}
	public void setToRoad(String toRoad) {
		this.toRoad = toRoad;
	}
	public void setRoadExtra(String roadExtra) {
		this.roadExtra = roadExtra;
	}
	public void setToll(String toll) {
		this.toll = toll;
	}
	public void setTime(double time) {
		this.time = time;
	}
	public void setDist(double dist) {
		this.dist = dist;
	}
	public void setDir(int dir) {
		this.dir = dir;
	}
	public void setFromNum(int fromNum) {
		this.fromNum = fromNum;
	}
	public void setToNum(int toNum) {
		this.toNum = toNum;
	}
	public void setTurningStartLon(double turningStartLon) {
		this.turningStartLon = turningStartLon;
	}
	public void setTurningStartLat(double turningStartLat) {
		this.turningStartLat = turningStartLat;
	}
	
	/**
	 * Passing null clears the roadwork, so getRoadwork returns null again.
	 */
	public void setRoadwork(Roadwork roadwork) {
		this.roadwork = roadwork;
	}
	
	public Roadwork getRoadwork() {
		return roadwork;
	}	
}
