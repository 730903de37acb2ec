/*
 * Static helpers that derive colors: a darker shade made by scaling the HSV value, a copy with a
 * new alpha, and a ten-step alpha fade.
 */
package com.fenrolia.newvideopalyer.player.Widgets;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public class ColorPalette {

    public static int getObscuredColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Scaling the value by 0.85 darkens the color by 15% and leaves hue and saturation
        // unchanged.
        hsv[2] = hsv[2] * 0.85f; // value component
        return Color.HSVToColor(hsv);
    }

    public static int getTransparentColor(int color, int newAlpha) {
        return ColorUtils.setAlphaComponent(color, newAlpha);
    }

    public static int[] getTransparencyShadows(int color) {
        int shadowColors[] = new int[10];
        {
            for (int i = 0; i < 10; i++) {
                int percentage = 100 - (10 * i);

                // Step i keeps 100-10i percent opacity with integer division, so i=3 gives
                // 70*255/100=178, and the last step, i=9, gives 25.
                shadowColors[i] = getTransparentColor(color, (percentage * 255) / 100);

            }
        }
        return shadowColors;
    }

}
