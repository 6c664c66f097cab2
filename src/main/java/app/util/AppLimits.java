/*
 * Holds two mutable static integers shared process-wide: limit starts at 50, counter at 0.
 */
package app.util;

public final class AppLimits {

    public static int limit = 50;

    public static int counter;
}
