/*
 * Compares two floats after scaling each by 10^precision and truncating toward zero, so
 * differences smaller than the precision count as equal; for example, at precision 2, 1.234 and
 * 1.238 both become 123 and compare equal.
 */
package com.seldenix.common;

public class FloatUtils {

    public FloatUtils() {
    }

    public static int compareWithPrecision(float base, float target, int precision) {
        float product = (float) Math.pow(10D, (double) precision);
        return Integer.compare((int) (base * product), (int) (target * product));
    }
}
