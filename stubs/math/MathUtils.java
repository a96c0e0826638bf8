/*
 * Stand-in for the photo-editor SDK's small maths helpers (renamed package math): a fast base-2
 * logarithm and the linear interpolation its sliders use.
 */
package math;

public final class MathUtils {
    private static final double LN_2 = Math.log(2.0);

    private MathUtils() {
    }

    /** Base-2 logarithm of value. */
    public static double fastLog2(double value) {
        return Math.log(value) / LN_2;
    }

    /** (end - start) * fraction + offset: the value at fraction between start and end, from offset. */
    public static float interpolate(float end, float start, float fraction, float offset) {
        return (end - start) * fraction + offset;
    }

    /** value moved from the range fromMin..fromMax onto toMin..toMax (not clamped). */
    public static float mapRange(float value, float fromMin, float fromMax, float toMin, float toMax) {
        if (fromMax == fromMin) return toMin;
        return toMin + (value - fromMin) / (fromMax - fromMin) * (toMax - toMin);
    }
}
