/*
 * Immutable width and height in dp, with no range check; zero or negative values pass through.
 */
package com.seldenix.union.ad.api;

/**
 * An ad's size in dp.
 */
public class SAAdSize {
    public final int width;
    public final int height;

    public SAAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
