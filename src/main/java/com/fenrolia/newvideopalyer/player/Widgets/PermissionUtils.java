/*
 * Wraps runtime permission checks and requests: checkPermissions reports whether every listed
 * permission is granted, and requestPermissions forwards a request only when given an Activity.
 */
package com.fenrolia.newvideopalyer.player.Widgets;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class PermissionUtils {
    public static boolean checkPermissions(Context context, String... permissions) {
        // Stops at the first permission that is not granted; an empty list returns true.
        for (String permission : permissions) {
            if (!checkPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean checkPermission(Context context, String permissions) {
        return ContextCompat.checkSelfPermission(context, permissions) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isDeviceInfoGranted(Context context) {
        // Reports only whether write access to external storage is granted.
        return checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }



    public static void requestPermissions(Object object, int requestCode, String... permissions) {
        // Any object that is not an Activity is ignored, so no request is made and no result
        // callback follows.
        if (object instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) object, permissions, requestCode);
        }
    }
}
