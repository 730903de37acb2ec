package com.fenrolia.newvideopalyer.player.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtilNew {
    public static final String DPI = "dpi";
    public static final String PIXEL = "pixel";

    /**
     * Only PIXEL gives a nonzero value: the display's physical horizontal pixels per inch (xdpi).
     * DPI and any other type return 0, and a null type throws from the string switch.
     */
    public static float getDeviceWidth(Context context, String type) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        switch (type) {
            case DPI:
                break;
            case PIXEL:
                return metrics.xdpi;
            default:
                break;
        }
        return 0;
    }

    /**
     * This mirrors getDeviceWidth for the vertical axis: PIXEL returns ydpi, and every other type
     * returns 0.
     */
    public static float getDeviceHeight(Context context, String type) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        switch (type) {
            case DPI:
                break;
            case PIXEL:
                return metrics.ydpi;
            default:
                break;
        }
        return 0;
    }
}
