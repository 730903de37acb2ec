/*
 * Once both storage permissions are held, this reads every video and folder into the static lists
 * `videos` and `folders`, then puts a `FoldersFragment` into the content area. Without the
 * permissions it asks for them, and `onRequestPermissionsResult` repeats the load only if the
 * check now passes. Other screens read the static lists instead of querying again;
 * `VideoListActivity` filters `MainActivity.videos` by folder path. With `true`,
 * `loadVideosAndFoldersList` reuses the fragment already on screen rather than adding a new one.
 */
package com.fenrolia.newvideopalyer.player;

import android.Manifest;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.fenrolia.newvideopalyer.player.Utils.VideosAndFoldersUtility;
import com.fenrolia.newvideopalyer.player.Widgets.PermissionUtils;
import com.fenrolia.newvideopalyer.player.fragment.FoldersFragment;
import com.fenrolia.newvideopalyer.player.gettersetter.Folder;
import com.fenrolia.newvideopalyer.player.gettersetter.Video;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * The code that `onRequestPermissionsResult` matches to recognise the answer to this
     * activity's own request.
     */
    public static final int REQUEST_STORAGE = 1;
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * These are static so other activities can read them, and each load assigns fresh lists to
     * them rather than changing the old ones.
     */
    public static List<Folder> folders = new ArrayList<>();
    public static List<Video> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When permission is missing, nothing is read and no fragment is added until the user
        // answers.
        if (PermissionUtils.checkPermissions(this, STORAGE)) {
            loadVideosAndFoldersList(false);
        } else {
            PermissionUtils.requestPermissions(this, REQUEST_STORAGE, STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This checks the permission state itself rather than `grantResults`, so if only one of
        // the two permissions is granted, nothing is loaded.
        if (requestCode == REQUEST_STORAGE && PermissionUtils.checkPermissions(this, STORAGE)) {
            loadVideosAndFoldersList(false);
        }
    }

    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Reads the videos and folders again; with refresh the folders list on screen is updated in
     * place, otherwise a new FoldersFragment shows them.
     */
    public void loadVideosAndFoldersList(boolean refresh) {
        VideosAndFoldersUtility videosAndFoldersUtility = new VideosAndFoldersUtility(this);
        videos = videosAndFoldersUtility.fetchAllVideos();
        folders = videosAndFoldersUtility.fetchAllFolders();
        // On the first load no fragment exists yet, so the `replace` branch runs even when
        // `refresh` is true.
        FoldersFragment fragment = (FoldersFragment) getFragmentManager().findFragmentById(android.R.id.content);
        if (refresh && fragment != null) {
            // The fragment's own list is filled in place, so the adapter that holds that list sees
            // the new folders once notified.
            fragment.folders.clear();
            fragment.folders.addAll(folders);
            fragment.foldersAdapter.notifyDataSetChanged();
        } else {
            getFragmentManager().beginTransaction().replace(android.R.id.content, FoldersFragment.newInstance()).commit();
        }
    }
}
