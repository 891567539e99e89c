/*
 * Immutable width and height, used both as an optional constraint inside Layout and as the parent
 * size and resolved size that pass through resolve.
 */
package com.seldenix.layout;

import com.seldenix.engine.Checkable;

/**
 * Size descriptor in pixels. -1 indicates an unset value.
 */
public class Size implements Checkable {

    public static final int UNSET = -1;

    private final int width;
    private final int height;

    private Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static Size create(int width, int height) {
        return new Size(width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean isReady() {
        return isValidDimension(width) && isValidDimension(height);
    }

    @Override
    public String toString() {
        return "Size{" +
                "width=" + width +
                ", height=" + height +
                '}';
    }

    private boolean isValidDimension(int value) {
        // Zero is rejected, unlike in Point2, so a ready size never has an empty side, while -1
        // still passes as unset.
        return value == UNSET || value > 0;
    }
}
