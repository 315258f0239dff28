package com.melrafen.photocollage.classes;

public class PathPoint {
    public double relX, relY, offsetXFactor, offsetYFactor;

    public PathPoint(double relX, double relY, double offsetXFactor, double offsetYFactor) {
        this.relX = relX;
        this.relY = relY;
        this.offsetXFactor = offsetXFactor;
        this.offsetYFactor = offsetYFactor;
    }

    public static PathPoint fromIndex(int index) {
        return new PathPoint(0, 0, 1, 1);
    }
}
