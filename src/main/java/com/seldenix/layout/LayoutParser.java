/*
 * Builds a Layout from a JSON object by reading four optional sub-objects, each into its own part,
 * and hands all four to Layout.create. A missing sub-object yields null for that part, which
 * Layout then skips.
 */
package com.seldenix.layout;

import org.json.JSONObject;

/**
 * Parses layout metadata from JSON payloads.
 */
public class LayoutParser {

    private static Align parseAlign(JSONObject root) {
        JSONObject raw = root.optJSONObject("align");
        if (raw != null) {
            return Align.create(
                    (float) raw.optDouble("left", Align.UNSET),
                    (float) raw.optDouble("right", Align.UNSET),
                    (float) raw.optDouble("top", Align.UNSET),
                    (float) raw.optDouble("bottom", Align.UNSET),
                    raw.optBoolean("type", false)
            );
        }
        return null;
    }

    private static Anchor parseAnchor(JSONObject root) {
        JSONObject raw = root.optJSONObject("anchor");
        if (raw != null) {
            try {
                // getDouble throws when a coordinate is missing or not numeric, and the catch
                // turns that into no anchor at all, so an anchor needs both x and y.
                return Anchor.create((float) raw.getDouble("x"), (float) raw.getDouble("y"));
            } catch (Exception ignored) {
                return null;
            }
        }
        return null;
    }

    private static Point2 parsePoint(JSONObject root) {
        JSONObject raw = root.optJSONObject("point");
        if (raw != null) {
            // Missing coordinates fall back to -1 rather than failing, unlike the anchor.
            return Point2.create(raw.optInt("x", Point2.UNSET), raw.optInt("y", Point2.UNSET));
        }
        return null;
    }

    private static Size parseSize(JSONObject root) {
        JSONObject raw = root.optJSONObject("size");
        if (raw != null) {
            return Size.create(raw.optInt("width", Size.UNSET), raw.optInt("height", Size.UNSET));
        }
        return null;
    }

    public static Layout parseLayout(JSONObject root) {
        Align align = parseAlign(root);
        Anchor anchor = parseAnchor(root);
        Point2 point = parsePoint(root);
        Size size = parseSize(root);
        return Layout.create(point, anchor, size, align);
    }
}
