// Stands in for the Landi terminal SDK (eptapi): argument checks.
package com.landicorp.android.eptapi.utils;

public final class Precondition {

    private Precondition() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("empty string");
        }
    }

    /** True when value lies outside min..max (both included). */
    public static boolean checkNotInRange(int value, long min, long max) {
        return value < min || value > max;
    }
}
