/*
 * Robolectric tests that drive the folders screen the way a user would. Each test builds a storage
 * with four videos in three folders, grants storage access, launches through `SplashScreen`, and
 * works the list with taps and long presses. The `SplashScreen.increment` and
 * `MainActivity.folders` statics are reset before each test, so one test's taps or loads do not
 * carry into the next. Rows are checked as the joined text on screen, and dialogs are read field
 * by field.
 */
package com.fenrolia.newvideopalyer;

import static com.fenrolia.newvideopalyer.MediaHost.rows;
import static com.fenrolia.newvideopalyer.MediaHost.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrolia.newvideopalyer.player.MainActivity;
import com.fenrolia.newvideopalyer.player.SplashScreen;
import com.fenrolia.newvideopalyer.player.VideoListActivity;
import com.fenrolia.newvideopalyer.player.fragment.FoldersFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FoldersScreenTest {
    private final MediaHost host = new MediaHost();
    private File intro, holiday, wedding, clip;
    private MainActivity main;
    private FoldersFragment fragment;
    private RecyclerView list;

    @Before
    public void startApp() throws Exception {
        SplashScreen.increment = 1;
        MainActivity.folders.clear();
        // Makes any `AsyncTask` the app starts run at once on the calling thread, so its results
        // are in place before the assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The storage root gets `intro` (1500 bytes), `Movies` gets `holiday` and `wedding` (2048
        // + 4096 = 6144 bytes), and `WhatsApp` gets `clip`.
        intro = host.addVideo("intro.mp4", 1500, 65_000);
        // 3,725,000 ms is 3725 s, which is 1 h 2 min 5 s and shows as "1:02:05".
        holiday = host.addVideo("Movies/holiday.mp4", 2048, 3_725_000);
        wedding = host.addVideo("Movies/wedding.mkv", 4096, 95_000);
        clip = host.addVideo("WhatsApp/clip.mp4", 512, 9_000);
    }

    /**
     * Storage is granted before launch, so `MainActivity` loads in `onCreate` and the fragment
     * already exists when this returns.
     */
    private void open() {
        host.allowStorage();
        main = host.launch(MainActivity.class);
        fragment = (FoldersFragment) main.getFragmentManager().findFragmentById(android.R.id.content);
        list = fragment.rvFolders;
    }

    /**
     * Fires the action-mode menu item and runs the main-looper work it posts; the latest dialog is
     * then the one that item opened.
     */
    private Dialog action(int menuItem) {
        fragment.actionMode.getMenu().performIdentifierAction(menuItem, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Counts media store rows, so the test can check that deleting removed the rows as well as the
     * files.
     */
    private int mediaRows() {
        try (Cursor cursor = main.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void showsEachFolderWithItsVideoCount() {
        open();
        assertEquals("Video Player", main.getSupportActionBar().getTitle());
        // The root folder, whose `Folder` name is "0", is shown as "Internal Storage" and sorts
        // first because '0' comes before 'M'; the count reads "Video" for one and "Videos" for
        // more.
        assertEquals(Arrays.asList("Internal Storage | 1 Video", "Movies | 2 Videos", "WhatsApp | 1 Video"), rows(list));
    }

    @Test
    public void tapOpensTheFoldersVideos() {
        open();
        // Row 1 is `Movies`, so the started intent carries that folder's path, its name and
        // position 1.
        touch(list, list.getChildAt(1), false);
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertEquals(holiday.getParent(), intent.getStringExtra("folder_path"));
        assertEquals("Movies", intent.getStringExtra("folder_name"));
        assertEquals(1, intent.getIntExtra("folder_position", -1));
        VideoListActivity videos = MediaHost.follow(main, VideoListActivity.class);
        assertEquals("Movies", videos.getSupportActionBar().getTitle());
        RecyclerView videoList = (RecyclerView) videos.<android.view.ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        // Rows are in title order; `wedding` at 95,000 ms is 95 s, which shows as "1:35".
        assertEquals(Arrays.asList("holiday | 1:02:05 | 1280x720", "wedding | 1:35 | 1280x720"), rows(videoList));
    }

    @Test
    public void withAdsOnFoldersKeepOpeningWhileNoAdIsLoaded() {
        open();
        assertTrue(SplashScreen.ads);
        for (int expected : new int[]{2, 3, 3, 3}) {
            touch(list, list.getChildAt(0), false);
            assertEquals(VideoListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertEquals(expected, SplashScreen.increment);
        }
    }

    @Test
    public void longPressSelectsAndTapsToggleUntilTheLastIsUnselected() {
        open();
        // A long press starts action mode with one folder selected. Further taps toggle selection
        // instead of opening, and unselecting the last one ends action mode and leaves the adapter
        // with nothing selected.
        touch(list, list.getChildAt(0), true);
        assertEquals("1 selected", fragment.actionMode.getTitle());
        touch(list, list.getChildAt(2), false);
        assertEquals("2 selected", fragment.actionMode.getTitle());
        assertNull(shadowOf(main).getNextStartedActivity());
        touch(list, list.getChildAt(2), false);
        assertEquals("1 selected", fragment.actionMode.getTitle());
        touch(list, list.getChildAt(0), false);
        assertNull(fragment.actionMode);
        assertEquals(0, fragment.foldersAdapter.getSelectedItemCount());
    }

    @Test
    public void deleteAsksThenCancelKeepsAndOkDeletesTheFolder() {
        open();
        // Selects `Movies`. Cancel closes the dialog and keeps both files and all three rows.
        touch(list, list.getChildAt(1), true);
        Dialog ask = action(R.id.menu_delete);
        assertEquals("Delete Folder", text(ask, R.id.title_text));
        ask.findViewById(R.id.btn_cancel).performClick();
        assertFalse(ask.isShowing());
        assertTrue(holiday.exists() && wedding.exists());
        assertEquals(3, rows(list).size());

        action(R.id.menu_delete).findViewById(R.id.btn_ok).performClick();
        // Lets the delete and the list refresh it posts finish before checking files, media rows
        // and the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(holiday.exists() || wedding.exists());
        assertTrue(intro.exists() && clip.exists());
        assertEquals(2, mediaRows());
        assertNull(fragment.actionMode);
        assertEquals(Arrays.asList("Internal Storage | 1 Video", "WhatsApp | 1 Video"), rows(list));
    }

    @Test
    public void detailsOfOneFolderAndOfSeveral() {
        open();
        touch(list, list.getChildAt(1), true);
        Dialog one = action(R.id.menu_details);
        // 2048 + 4096 = 6144 bytes, and 6144 / 1024 gives "6.0 KiB".
        assertEquals(Arrays.asList("Movies", holiday.getParent(), "2", "6.0 KiB"), Arrays.asList(text(one, R.id.folder_name),
                text(one, R.id.folder_path), text(one, R.id.total_videos), text(one, R.id.size)));
        one.findViewById(R.id.btn_ok).performClick();
        assertFalse(one.isShowing());
        // OK on the details dialog closes only the dialog; action mode stays open, so more folders
        // can be selected.
        assertTrue(fragment.actionMode != null);

        // Adds the root folder to the selection, giving 1500 + 6144 = 7680 bytes, and 7680 / 1024
        // gives "7.5 KiB".
        touch(list, list.getChildAt(0), false);
        Dialog several = action(R.id.menu_details);
        assertEquals("2", text(several, R.id.total_selected));
        assertEquals("7.5 KiB", text(several, R.id.video_size));
    }

    @Test
    public void pullToRefreshShowsAFolderAddedSinceInNameOrder() throws Exception {
        open();
        // A folder added after launch shows up only after `onRefresh` reads again; "Apps" sorts
        // after "0" and before "Movies" since '0' < 'A' < 'M'.
        host.addVideo("Apps/demo.mp4", 100, 1_000);
        fragment.onRefresh();
        List<String> rows = rows(list);
        assertEquals(Arrays.asList("Internal Storage | 1 Video", "Apps | 1 Video", "Movies | 2 Videos", "WhatsApp | 1 Video"), rows);
        assertFalse(fragment.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void nothingIsReadUntilStorageIsAllowed() {
        // Launched without the grant, the activity shows no fragment and fills no folders. The
        // load happens only when the request's own code comes back through
        // `onRequestPermissionsResult` with storage now allowed.
        main = host.launch(MainActivity.class);
        assertNull(main.getFragmentManager().findFragmentById(android.R.id.content));
        assertTrue(MainActivity.folders.isEmpty());

        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        host.allowStorage();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (FoldersFragment) main.getFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(3, rows(fragment.rvFolders).size());
    }
}
