/*
 * Names a reference point inside the parent as two ratios, with y growing downward since the
 * BOTTOM constants use y = 1. It also tells Layout on which side of the centre each ratio lies, so
 * Layout knows which edge an offset counts from.
 */
package com.seldenix.layout;

import com.seldenix.engine.Checkable;

/**
 * Relative anchor within a parent space. Coordinates use normalized values in
 * the range [0, 1].
 */
public class Anchor implements Checkable {

    private static final float MIN_X = 0f;
    private static final float MAX_X = 1f;
    private static final float MIN_Y = 0f;
    private static final float MAX_Y = 1f;
    private static final float HALF = 0.5f;

    public static final Anchor TOP_LEFT = create(MIN_X, MIN_Y);
    public static final Anchor TOP_RIGHT = create(MAX_X, MIN_Y);
    public static final Anchor BOTTOM_LEFT = create(MIN_X, MAX_Y);
    public static final Anchor BOTTOM_RIGHT = create(MAX_X, MAX_Y);
    public static final Anchor CENTER_LEFT = create(MIN_X, HALF);
    public static final Anchor CENTER_RIGHT = create(MAX_X, HALF);
    public static final Anchor CENTER_TOP = create(HALF, MIN_Y);
    public static final Anchor CENTER_BOTTOM = create(HALF, MAX_Y);
    public static final Anchor CENTER = create(HALF, HALF);

    private final float x;
    private final float y;

    private Anchor(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static Anchor create(float x, float y) {
        return new Anchor(x, y);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * Exactly 0.5 counts as the start side, so CENTER is treated as start on both axes and its
     * isXEnd and isYEnd are false.
     */
    public boolean isXStart() {
        return isHalfOrLess(x);
    }

    public boolean isXEnd() {
        return !isXStart();
    }

    public boolean isYStart() {
        return isHalfOrLess(y);
    }

    public boolean isYEnd() {
        return !isYStart();
    }

    @Override
    public boolean isReady() {
        // Both axes share the MIN_X and MAX_X bounds, 0 and 1 inclusive; a value such as 1.2 makes
        // this anchor not ready, and so also any Layout holding it.
        return isInRange(x) && isInRange(y);
    }

    @Override
    public String toString() {
        return "Anchor{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }

    public static boolean isHalfOrLess(float value) {
        return value <= HALF;
    }

    private boolean isInRange(float value) {
        return value >= MIN_X && value <= MAX_X;
    }
}
