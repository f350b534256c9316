/*
 * Ties a Roadwork to a position on a route: a distance, a turning point index, a closest segment
 * and an index into route track points, all set by the constructor and changeable by setters.
 */
package com.td.drss.dao;

public class RouteRoadWork {

    double dist;
    int turningPointIndex;
    Roadwork roadwork;

    public double getDist() {
        return dist;
    }

    public void setDist(double dist) {
        this.dist = dist;
    }

    public int getTurningPointIndex() {
        return turningPointIndex;
    }

    public void setTurningPointIndex(int turningPointIndex) {
        this.turningPointIndex = turningPointIndex;
    }

    public Roadwork getRoadwork() {
        return roadwork;
    }

    public void setRoadwork(Roadwork roadwork) {
        this.roadwork = roadwork;
    }

    /**
     * The three int indexes are stored unchecked, so a negative or out-of-range value is kept as
     * passed.
     */
    public RouteRoadWork(double dist, int turningPointIndex, Roadwork roadwork, int closestSegment, int routeTrackPointsArrayIndex){

        this.dist = dist;
        this.turningPointIndex = turningPointIndex;
        this.roadwork = roadwork;
        this.closestSegment = closestSegment;
        this.routeTrackPointsArrayIndex = routeTrackPointsArrayIndex;
    }

    /**
     * These = 0 initializers run before the constructor body, so the constructor's arguments
     * always overwrite them.
     */
    int closestSegment = 0;
    int routeTrackPointsArrayIndex = 0;

    public int getRouteTrackPointsArrayIndex() {
        return routeTrackPointsArrayIndex;
    }

    public void setRouteTrackPointsArrayIndex(int routeTrackPointsArrayIndex) {
        this.routeTrackPointsArrayIndex = routeTrackPointsArrayIndex;
    }

    public int getClosestSegment() {
        return closestSegment;
    }

    public void setClosestSegment(int closestSegment) {
        this.closestSegment = closestSegment;
    }
}
