/*
 * Turns a set of optional constraints into a pixel rectangle inside a parent of known size.
 * resolve first checks every present part, then settles width and height, where Align insets can
 * override Size. It then places the element from Point2 and Anchor, and lets Align insets override
 * that position. Null parts are skipped, and -1 marks a missing value throughout, since Size.UNSET
 * and Point2.UNSET are both -1.
 */
package com.seldenix.layout;

import com.seldenix.engine.Checkable;
import com.seldenix.engine.Logger;

/**
 * Layout descriptor that combines anchor, point, size and alignment,
 * and can resolve them into a concrete rectangle for rendering.
 */
public class Layout implements Checkable {

    private final Point2 point;
    private final Anchor anchor;
    private final Size size;
    private final Align align;

    private Layout(Point2 point, Anchor anchor, Size size, Align align) {
        this.point = point;
        this.anchor = anchor;
        this.size = size;
        this.align = align;
    }

    public static Layout create(Point2 point, Anchor anchor, Size size, Align align) {
        return new Layout(point, anchor, size, align);
    }

    public Point2 getPoint() {
        return point;
    }

    public Anchor getAnchor() {
        return anchor;
    }

    public Size getSize() {
        return size;
    }

    public Align getAlign() {
        return align;
    }

    @Override
    public boolean isReady() {
        // Null parts are skipped, so a layout holding only a size and a point can still be ready.
        for (Checkable checkable : new Checkable[]{point, anchor, size, align}) {
            if (checkable != null && !checkable.isReady()) {
                return false;
            }
        }
        return true;
    }

    public Rect2 resolve(Size parentSize) {
        if (!isReady()) {
            Logger.error("validate fail");
            return null;
        }

        int width = size != null ? size.getWidth() : Size.UNSET;
        int height = size != null ? size.getHeight() : Size.UNSET;

        if (align != null) {
            // Two opposite insets fix the width outright: in a parent of width 1000, dynamic left
            // 0.1 and right 0.2 give 1000 - 100 - 200 = 700.
            if (align.getLeft() != Align.UNSET && align.getRight() != Align.UNSET) {
                width = remainderPositive(
                        parentSize.getWidth(),
                        toPixels(align.getLeft(), align.isDynamic(), parentSize.getWidth()),
                        toPixels(align.getRight(), align.isDynamic(), parentSize.getWidth())
                );
            } else if (point != null && point.getX() != Point2.UNSET && anchor != null) {
                // With one inset, the anchor must lie on the opposite side, or the width stays
                // from Size. For example, parent 1000, left 100, point x 50 and anchor x 0.75 give
                // 1000 - (150 / 0.75) = 800.
                if (align.getLeft() != Align.UNSET && anchor.isXEnd()) {
                    width = startPosition(
                            parentSize.getWidth(),
                            toPixels(align.getLeft(), align.isDynamic(), parentSize.getWidth()),
                            point.getX(),
                            anchor.getX()
                    );
                } else if (align.getRight() != Align.UNSET && anchor.isXStart()) {
                    // Mirror case: anchor x 0.25, right 100 and point x 50 divide 150 by 0.75 to
                    // get 200, leaving a width of 800.
                    width = endPosition(
                            parentSize.getWidth(),
                            toPixels(align.getRight(), align.isDynamic(), parentSize.getWidth()),
                            point.getX(),
                            anchor.getX()
                    );
                }
            }

            if (align.getTop() != Align.UNSET && align.getBottom() != Align.UNSET) {
                height = remainderPositive(
                        parentSize.getHeight(),
                        toPixels(align.getTop(), align.isDynamic(), parentSize.getHeight()),
                        toPixels(align.getBottom(), align.isDynamic(), parentSize.getHeight())
                );
            } else if (point != null && point.getY() != Point2.UNSET && anchor != null) {
                if (align.getTop() != Align.UNSET && anchor.isYEnd()) {
                    height = startPosition(
                            parentSize.getHeight(),
                            toPixels(align.getTop(), align.isDynamic(), parentSize.getHeight()),
                            point.getY(),
                            anchor.getY()
                    );
                } else if (align.getBottom() != Align.UNSET && anchor.isYStart()) {
                    height = endPosition(
                            parentSize.getHeight(),
                            toPixels(align.getBottom(), align.isDynamic(), parentSize.getHeight()),
                            point.getY(),
                            anchor.getY()
                    );
                }
            }
        }

        // The helpers also return -1 for results at or below zero, so insets wider than the parent
        // end here with null.
        if (width == Size.UNSET || height == Size.UNSET) {
            Logger.error("w/h is null, p.w = " + parentSize.getWidth() + ", p.h = " + parentSize.getHeight());
            return null;
        }

        int x = Point2.UNSET;
        int y = Point2.UNSET;
        if (point != null) {
            x = point.getX();
            y = point.getY();
        }

        if (anchor != null) {
            if (x != Point2.UNSET) {
                // Needs the final width, which is why sizing runs first; the point moves from
                // anchor-relative to parent-relative coordinates.
                x = alignedOffset(x, anchor.getX(), width, parentSize.getWidth());
            }
            if (y != Point2.UNSET) {
                y = alignedOffset(y, anchor.getY(), height, parentSize.getHeight());
            }
        }

        // Insets outrank the anchored point: left sets x directly, while right places the far
        // edge, e.g. parent 1000, width 700 and right 200 give x = 100.
        if (align != null) {
            if (align.getLeft() != Align.UNSET) {
                x = toPixels(align.getLeft(), align.isDynamic(), parentSize.getWidth());
            } else if (align.getRight() != Align.UNSET) {
                x = remainderNonNegative(
                        parentSize.getWidth(),
                        width,
                        toPixels(align.getRight(), align.isDynamic(), parentSize.getWidth())
                );
            }

            if (align.getTop() != Align.UNSET) {
                y = toPixels(align.getTop(), align.isDynamic(), parentSize.getHeight());
            } else if (align.getBottom() != Align.UNSET) {
                y = remainderNonNegative(
                        parentSize.getHeight(),
                        height,
                        toPixels(align.getBottom(), align.isDynamic(), parentSize.getHeight())
                );
            }
        }

        // An axis stays -1 when neither a point coordinate nor an inset covers it, or when an
        // offset pushed it below zero.
        if (x == Point2.UNSET || y == Point2.UNSET) {
            Logger.error("x/y is null");
            return null;
        }

        return Rect2.create(Point2.create(x, y), Size.create(width, height));
    }

    private static int remainderPositive(int total, int first, int second) {
        return positiveOrUnset(total - first - second);
    }

    private static int startPosition(int total, int firstValue, int initialOffset, float anchorRatio) {
        float divider = anchorRatio;
        // Called only when the anchor ratio is above 0.5, so the divisor is never zero; the
        // quotient is truncated before it is subtracted.
        return positiveOrUnset(total - (int) ((firstValue + initialOffset) / divider));
    }

    private static int endPosition(int total, int firstValue, int initialOffset, float anchorRatio) {
        // Called only when the ratio is at most 0.5, so the divisor is at least 0.5.
        float divider = 1 - anchorRatio;
        return positiveOrUnset(total - (int) ((firstValue + initialOffset) / divider));
    }

    private static int remainderNonNegative(int total, int first, int second) {
        return nonNegativeOrUnset(total - first - second);
    }

    private static int alignedOffset(int offset, float anchorRatio, int childSize, int parentSize) {
        // Base puts the child in the free space at the anchor ratio, and the offset then moves it
        // away from the nearer edge. Parent 1000, child 200, ratio 0.5 and offset 20 give 400 + 20
        // = 420, while ratio 1 gives 800 - 20 = 780.
        int base = (int) ((parentSize - childSize) * anchorRatio);
        return nonNegativeOrUnset(Anchor.isHalfOrLess(anchorRatio) ? base + offset : base - offset);
    }

    @Override
    public String toString() {
        return "Layout{" +
                "point=" + point +
                ", anchor=" + anchor +
                ", size=" + size +
                ", align=" + align +
                '}';
    }

    private static int toPixels(float value, boolean isPercent, int base) {
        // Scaled fractions are truncated, so 0.333 of 1000 gives 333.
        return (int) (isPercent ? value * base : value);
    }

    private static int nonNegativeOrUnset(int value) {
        return value < 0 ? Size.UNSET : value;
    }

    private static int positiveOrUnset(int value) {
        // Unlike nonNegativeOrUnset, zero counts as unset here, matching Size, which rejects a
        // zero side.
        return value <= 0 ? Point2.UNSET : value;
    }
}
