/*
 * Holds four edge insets for a layout element plus a flag that chooses how they are read, and
 * checks that each inset is usable before Layout turns them into pixels.
 */
package com.seldenix.layout;

import com.seldenix.engine.Checkable;

/**
 * Alignment constraints expressed either relative to the parent or as absolute
 * values. Dynamic mode interprets values as fractions of the parent size; static
 * mode interprets them as pixel values.
 */
public class Align implements Checkable {

    /**
     * Sentinel for an edge with no constraint; isReady accepts it in either mode, and Layout skips
     * any edge holding it.
     */
    public static final float UNSET = -1f;

    private final float left;
    private final float right;
    private final float top;
    private final float bottom;
    /**
     * LayoutParser fills this from the JSON key "type", which defaults to false and so to pixel
     * values.
     */
    private final boolean dynamic;

    private Align(float left, float right, float top, float bottom, boolean dynamic) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.dynamic = dynamic;
    }

    public static Align create(float left, float right, float top, float bottom, boolean dynamic) {
        return new Align(left, right, top, bottom, dynamic);
    }

    public float getLeft() {
        return left;
    }

    public float getRight() {
        return right;
    }

    public float getTop() {
        return top;
    }

    public float getBottom() {
        return bottom;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    @Override
    public boolean isReady() {
        return isValidValue(left) && isValidValue(right) && isValidValue(top) && isValidValue(bottom);
    }

    private boolean isValidValue(float value) {
        // Checked before the range tests because -1 would fail both of them; an inset of exactly 0
        // stays valid, so left 0 pins the element to the parent edge.
        if (value == UNSET) {
            return true;
        }
        if (dynamic) {
            return value >= 0f && value <= 1f;
        }
        return value >= 0f;
    }

    @Override
    public String toString() {
        return "Align{" +
                "left=" + left +
                ", right=" + right +
                ", top=" + top +
                ", bottom=" + bottom +
                ", dynamic=" + dynamic +
                '}';
    }
}
