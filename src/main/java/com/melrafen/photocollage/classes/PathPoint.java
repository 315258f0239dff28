package com.melrafen.photocollage.classes;

/* A point of a shape: relative position in the canvas, and its shift in border widths (lineThickness * the longer side). */
public class PathPoint {
    /**
     * The factors are in border widths and are scaled by the current thickness; the relative
     * position is not.
     */
    public double relX, relY, offsetXFactor, offsetYFactor;

    // Where a border strip along a diagonal (half a border each side) meets the canvas edge or another strip
    private static final double H = Math.sqrt(2) / 2, C = 1 + H;
    // Layout 15's centre: its two half-border strips meet there, their directions (0.1, 0.25) and (-0.25, 0.1)
    private static final double P = 3.5 / Math.sqrt(29), Q = 1.5 / Math.sqrt(29);

    // 0-3 corners; 4-15 the triangles the diagonals cut (top, right, bottom, left: two corners, then the centre);
    // 16-23 edge middles beside a centre line; 24-27 the centre of layout 15 in its four pieces
    private static final double[][] POINTS = {
        {0, 0, 1, 1}, {1, 0, -1, 1}, {1, 1, -1, -1}, {0, 1, 1, -1},
        {0, 0, C, 1}, {1, 0, -C, 1}, {0.5, 0.5, 0, -H},
        {1, 0, -1, C}, {1, 1, -1, -C}, {0.5, 0.5, H, 0},
        {1, 1, -C, -1}, {0, 1, C, -1}, {0.5, 0.5, 0, H},
        {0, 0, 1, C}, {0, 1, 1, -C}, {0.5, 0.5, -H, 0},
        {0.5, 0, -0.5, 1}, {0.5, 0, 0.5, 1}, {1, 0.5, -1, -0.5}, {1, 0.5, -1, 0.5},
        {0.5, 1, 0.5, -1}, {0.5, 1, -0.5, -1}, {0, 0.5, 1, 0.5}, {0, 0.5, 1, -0.5},
        {0.5, 0.5, -P, -Q}, {0.5, 0.5, Q, -P}, {0.5, 0.5, P, Q}, {0.5, 0.5, -Q, P},
    };

    public PathPoint(double relX, double relY, double offsetXFactor, double offsetYFactor) {
        this.relX = relX;
        this.relY = relY;
        this.offsetXFactor = offsetXFactor;
        this.offsetYFactor = offsetYFactor;
    }

    /**
     * Returns a new PathPoint each call, so changing its public fields leaves POINTS as it is.
     */
    public static PathPoint fromIndex(int index) {
        // index must be 0..27; any other throws ArrayIndexOutOfBoundsException.
        double[] p = POINTS[index];
        return new PathPoint(p[0], p[1], p[2], p[3]);
    }
}
