package com.fenrolia.newvideopalyer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;
import com.fenrolia.newvideopalyer.player.SplashScreen;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the host's part for the app under Robolectric: the device's storage, video files in it, the
 * media store with a row for each file, the user's answer to the storage permission and the start
 * from the launcher.
 */
public class MediaHost {
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mirrors the device layout under the app's files dir, so the root folder's name is "0".
     */
    public final File storage = new File(app.getFilesDir(), "storage/emulated/0");

    public MediaHost() {
        // Registers the media provider under the "media" authority so MediaStore Uris resolve.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /** Makes a video file of size bytes under the storage and inserts its row, as the media scanner would. */
    public File addVideo(String path, int size, long durationMillis) throws IOException {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        // Writes size zero bytes so that file.length(), stored as SIZE, equals size.
        Files.write(file.toPath(), new byte[size]);
        ContentValues values = new ContentValues();
        // The title is the file name without its extension: "wedding.mkv" gives "wedding".
        values.put(MediaStore.Video.Media.TITLE, file.getName().replaceFirst("\\.\\w+$", ""));
        values.put(MediaStore.Video.Media.DATA, file.getPath());
        values.put(MediaStore.Video.Media.DURATION, durationMillis);
        values.put(MediaStore.Video.Media.RESOLUTION, "1280x720");
        values.put(MediaStore.Video.Media.SIZE, file.length());
        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    public void allowStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts the manifest's launcher activity and follows it to the activity it opens. */
    public <T extends android.app.Activity> T launch(Class<T> next) {
        // Starts from the manifest's launcher, SplashScreen, as a device would.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
        return follow(splash, next);
    }

    /** Opens the activity that the given one started last, as the system would. */
    public static <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> next) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity consumes the intent; a different activity fails the test here.
        if (!intent.getComponent().getClassName().equals(next.getName())) {
            throw new AssertionError("started " + intent.getComponent());
        }
        T activity = Robolectric.buildActivity(next, intent).setup().get();
        // Idling runs posted work such as fragment commits before the activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A finger on the row's centre: a tap, or with hold a long press. */
    public static void touch(RecyclerView list, View row, boolean hold) {
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        // Both events share one down time so they form a single gesture.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (hold) {
            // Holding past the long-press timeout turns the touch into a long press.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Waiting past the double-tap timeout lets a tap detector settle on a single tap before
        // the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
    }

    /** The text of each row on screen, its TextViews joined by " | ". */
    public static List<String> rows(RecyclerView list) {
        // Idling first lays out pending adapter changes before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i), new StringBuilder()).toString());
        }
        return rows;
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // Hidden TextViews are skipped; ViewGroups are walked depth-first in child order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
