package in.portkey.filter.j;

import java.util.Random;

/**
 * Static helpers; the Random field is never read by the code here.
 */
public final class MathUtils {

    private static final Random random = new Random();

    /**
     * Clamps the given value between the given minimum float and maximum float
     * values.
     * 
     * @param value
     *            The value to clamp.
     * @param min
     *            The minimum float value.
     * @param max
     *            The maximum float value.
     * @return The clamped value.
     */
    public static float clamp(float value, float min, float max) {
        // Bounds are inclusive, so a value equal to min or max comes back unchanged. A value below
        // min returns min even when min exceeds max.
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        } else {
            return value;
        }
    }

}
