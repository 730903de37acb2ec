/*
 * Checks, under Robolectric on a simulated app context, the rules of the player's helper classes:
 * per-path playback preferences, colour darkening and fading, screen size conversion, and
 * all-or-nothing permission checks. Each test calls the helpers with the shared application and
 * compares their results with values computed from the same context or with plain arithmetic. The
 * permission test relies on order: it asserts a denial first, then grants only the read permission
 * through the Robolectric shadow.
 */
package com.fenrolia.newvideopalyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Color;
import android.util.DisplayMetrics;

import com.fenrolia.newvideopalyer.player.Widgets.ColorPalette;
import com.fenrolia.newvideopalyer.player.Widgets.PermissionUtils;
import com.fenrolia.newvideopalyer.player.Widgets.Preferance;
import com.fenrolia.newvideopalyer.player.adapter.ScreenUtilNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the Widgets' comments state. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void preferancesAreKeptPerVideoPath() {
        Preferance.setIsPlayVideo(app, true, "/a.mp4");
        assertTrue(Preferance.getIsPalayVideo(app, "/a.mp4"));
        assertFalse(Preferance.getIsPalayVideo(app, "/b.mp4"));
        // A path with no stored track reads as -1, so 0 remains a real track index, as the next
        // two lines show.
        assertEquals(-1, Preferance.getVideoLastPlayTrack(app, "/a.mp4"));
        Preferance.setVideoLastPlayTrack(app, 0, "/a.mp4");
        assertEquals(0, Preferance.getVideoLastPlayTrack(app, "/a.mp4"));
        assertEquals(-1, Preferance.getVideoLastPlayTrack(app, "/b.mp4"));
    }

    @Test
    public void colorPaletteDarkensAndFadesInTenSteps() {
        float[] hsv = new float[3];
        Color.colorToHSV(ColorPalette.getObscuredColor(Color.WHITE), hsv);
        // White has HSV value 1, so an obscured colour keeps 0.85 of its brightness, within 0.005.
        assertEquals(0.85f, hsv[2], 0.005f);
        int[] shadows = ColorPalette.getTransparencyShadows(Color.RED);
        assertEquals(10, shadows.length);
        for (int i = 0; i < 10; i++) {
            // Alpha falls by ten percent per step with integer division: step 3 gives 70 * 255 /
            // 100 = 178.
            assertEquals((100 - 10 * i) * 255 / 100, Color.alpha(shadows[i]));
            // Forcing the alpha back to opaque must give red again, so only the alpha byte
            // changes.
            assertEquals(Color.RED, shadows[i] | 0xFF000000);
        }
    }

    @Test
    public void pixelGivesTheScreenSizeAndDpiItInDp() {
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, ScreenUtilNew.getDeviceWidth(app, ScreenUtilNew.PIXEL), 0.01f);
        assertEquals(metrics.heightPixels, ScreenUtilNew.getDeviceHeight(app, ScreenUtilNew.PIXEL), 0.01f);
        // DPI divides the pixel width by the density; at density 1.5, 720 pixels become 480.
        assertEquals(metrics.widthPixels / metrics.density, ScreenUtilNew.getDeviceWidth(app, ScreenUtilNew.DPI), 0.01f);
    }

    @Test
    public void permissionsAreGrantedOnlyWhenAllAre() {
        String read = Manifest.permission.READ_EXTERNAL_STORAGE;
        String write = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        assertFalse(PermissionUtils.checkPermissions(app, read));
        shadowOf(app).grantPermissions(read);
        assertTrue(PermissionUtils.checkPermissions(app, read));
        // Write is still denied, so the pair fails even though read alone now passes.
        assertFalse(PermissionUtils.checkPermissions(app, read, write));
        // Granting storage read alone does not make device info count as granted.
        assertFalse(PermissionUtils.isDeviceInfoGranted(app));
    }
}
