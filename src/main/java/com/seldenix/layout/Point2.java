/*
 * Immutable pixel position; Layout reads it as an offset relative to the anchor and also uses it
 * for the final position of a resolved Rect2.
 */
package com.seldenix.layout;

import com.seldenix.engine.Checkable;

/**
 * Position in pixel coordinates. -1 indicates an unset value.
 */
public class Point2 implements Checkable {

    public static final int UNSET = -1;

    private final int x;
    private final int y;

    private Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static Point2 create(int x, int y) {
        return new Point2(x, y);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public boolean isReady() {
        return isValidCoordinate(x) && isValidCoordinate(y);
    }

    @Override
    public String toString() {
        return "Point{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }

    private boolean isValidCoordinate(int value) {
        // Zero is a valid coordinate, while any negative other than -1 makes the point not ready.
        return value == UNSET || value >= 0;
    }
}
