/*
 * Pairs a position with a size; it is the value Layout.resolve returns once both axes are settled.
 */
package com.seldenix.layout;

import com.seldenix.engine.Checkable;

/**
 * Rectangle representation combining a point and a size.
 */
public class Rect2 implements Checkable {

    private final Point2 point;
    private final Size size;

    private Rect2(Point2 point, Size size) {
        this.point = point;
        this.size = size;
    }

    public static Rect2 create(Point2 point, Size size) {
        return new Rect2(point, size);
    }

    public Point2 getPoint() {
        return point;
    }

    public Size getSize() {
        return size;
    }

    @Override
    public boolean isReady() {
        // Unlike Layout.isReady, nulls are not skipped: both parts must be present, or this call
        // throws NullPointerException.
        return point.isReady() && size.isReady();
    }

    @Override
    public String toString() {
        return "Rect{" +
                "point=" + point +
                ", size=" + size +
                '}';
    }
}
