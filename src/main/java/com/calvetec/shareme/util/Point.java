package com.calvetec.shareme.util;

/**
 * A position in view pixels, e.g. the centre of the radar view that peer avatars are placed
 * around.
 */
public class Point {
    public final int x;
    public final int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
