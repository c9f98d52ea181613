/*
 * Builds ColorMatrixColorFilter objects from a slider value. Brightness uses a fixed offset,
 * saturation uses ColorMatrix.setSaturation, and hue uses a rotation matrix around the luminance
 * axis. Each call returns a new filter and no state is kept between calls, so the caller applies
 * whichever filter is current.
 */
package com.dorsalia.cricketerphotoframes.view;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Colour filters for the editor's sliders. Each slider starts at 0, which leaves the photo as it
 * is.
 */
public class ColorFilterGenerator {

    /** Adds value (0 to 100) to each of red, green and blue. */
    public static ColorFilter adjustBrightness(int value) {
        // The fifth column adds a constant in the 0 to 255 channel range, and alpha is left
        // untouched. With value 50, (200, 60, 60) becomes (250, 110, 110), which EditorTest
        // expects after setting contrsrtseek to 50.
        return new ColorMatrixColorFilter(new float[]{
                1, 0, 0, 0, value,
                0, 1, 0, 0, value,
                0, 0, 1, 0, value,
                0, 0, 0, 1, 0});
    }

    /** Raises the saturation by value percent (0 to 100: up to twice as saturated). */
    public static ColorFilter adjustSaturation(int value) {
        ColorMatrix matrix = new ColorMatrix();
        // The division is done in float. A value of 50 gives 1.5, and 0 gives 1, which is the
        // identity.
        matrix.setSaturation(1 + value / 100f);
        return new ColorMatrixColorFilter(matrix);
    }

    /** Turns the hue by value degrees, keeping the luminance. */
    public static ColorFilter adjustHue(int value) {
        // At 0 degrees, cos is 1 and sin is 0. Each diagonal entry becomes lum plus (1 minus lum),
        // which is 1, and every other entry becomes lum minus lum, which is 0: the identity
        // matrix.
        double angle = Math.toRadians(value);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        // These three weights add up to 1, and in each row the cos terms and the sin terms cancel,
        // so a grey pixel keeps its value at any angle.
        float lumR = 0.213f;
        float lumG = 0.715f;
        float lumB = 0.072f;
        return new ColorMatrixColorFilter(new float[]{
                lumR + cos * (1 - lumR) + sin * -lumR, lumG + cos * -lumG + sin * -lumG, lumB + cos * -lumB + sin * (1 - lumB), 0, 0,
                lumR + cos * -lumR + sin * 0.143f, lumG + cos * (1 - lumG) + sin * 0.140f, lumB + cos * -lumB + sin * -0.283f, 0, 0,
                lumR + cos * -lumR + sin * -(1 - lumR), lumG + cos * -lumG + sin * lumG, lumB + cos * (1 - lumB) + sin * lumB, 0, 0,
                0, 0, 0, 1, 0});
    }
}
