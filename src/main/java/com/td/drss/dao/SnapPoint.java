package com.td.drss.dao;

// foot (sx, sy) of the perpendicular from point (px, py) to segment (ax, ay)-(bx, by), dist = |P - S|
public class SnapPoint {

    double sx;
    double sy;
    double px;
    double py;
    double dist;

    public double getSx() {
        return sx;
    }

    public double getSy() {
        return sy;
    }

    public double getPx() {
        return px;
    }

    public double getPy() {
        return py;
    }

    public double getDist() {
        return dist;
    }

    public SnapPoint(double ax, double ay, double bx, double by, double sx, double sy, double px, double py, double dist) {
        this.sx = sx;
        this.sy = sy;
        this.px = px;
        this.py = py;
        this.dist = dist;
    }
}
