package com.fenrolia.newvideopalyer.player.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtilNew {
    public static final String DPI = "dpi";
    public static final String PIXEL = "pixel";

    /**
     * PIXEL gives the display's width in pixels and DPI its width in density-independent pixels.
     * Any other type returns 0, and a null type throws from the string switch.
     */
    public static float getDeviceWidth(Context context, String type) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        switch (type) {
            case DPI:
                return metrics.widthPixels / metrics.density;
            case PIXEL:
                return metrics.widthPixels;
            default:
                break;
        }
        return 0;
    }

    /**
     * This mirrors getDeviceWidth for the vertical axis: PIXEL returns heightPixels, DPI the height
     * in density-independent pixels, and every other type returns 0.
     */
    public static float getDeviceHeight(Context context, String type) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        switch (type) {
            case DPI:
                return metrics.heightPixels / metrics.density;
            case PIXEL:
                return metrics.heightPixels;
            default:
                break;
        }
        return 0;
    }
}
