package com.fenrolia.newvideopalyer.player.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenrolia.newvideopalyer.player.Widgets.Preferance;
import com.fenrolia.newvideopalyer.player.gettersetter.Folder;
import com.fenrolia.newvideopalyer.player.gettersetter.Video;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reads the device's videos from the media store and groups them by the folder that holds them.
 */
public class VideosAndFoldersUtility {
    private static final Uri VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    private Context context;

    public VideosAndFoldersUtility(Context context) {
        this.context = context;
    }

    public List<Video> fetchAllVideos() {
        List<Video> videos = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.SIZE};
        // Sorted by title, so each folder's videos come in title order, e.g. holiday before
        // wedding.
        try (Cursor cursor = context.getContentResolver().query(VIDEOS, projection, null, null, MediaStore.Video.Media.TITLE)) {
            // A null cursor gives an empty list.
            while (cursor != null && cursor.moveToNext()) {
                // Column indexes follow the projection's order; reordering the projection means
                // changing these indexes.
                videos.add(new Video(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        formatDuration(cursor.getLong(3)), cursor.getString(4), cursor.getLong(5)));
            }
        }
        return videos;
    }

    /**
     * One Folder per directory holding videos, in name order; a directory's name is its last path
     * segment, so the storage root /storage/emulated/0 is named "0".
     */
    public List<Folder> fetchAllFolders() {
        // Keyed by the full path, so two directories with the same name in different places stay
        // separate Folders.
        Map<String, Folder> folders = new LinkedHashMap<>();
        for (Video video : fetchAllVideos()) {
            File directory = new File(video.getData()).getParentFile();
            Folder folder = folders.get(directory.getPath());
            if (folder == null) {
                folder = new Folder(directory.getName(), directory.getPath());
                folders.put(directory.getPath(), folder);
            }
            // The played flag is looked up by the media store id as text; a single unplayed video
            // marks the folder new.
            folder.addVideo(video.getSize(), Preferance.getIsPalayVideo(context, video.get_ID() + ""));
        }
        List<Folder> sorted = new ArrayList<>(folders.values());
        // String.compareTo is case-sensitive, so digits sort before uppercase and uppercase before
        // lowercase: "0", "Zoo", "clips".
        Collections.sort(sorted, (one, another) -> one.getName().compareTo(another.getName()));
        return sorted;
    }

    /**
     * Deletes every video file in the given directories together with its media store row.
     */
    public void deleteFolders(List<String> folderPaths) {
        for (Video video : fetchAllVideos()) {
            File file = new File(video.getData());
            // Matches the parent path exactly, so videos in subfolders such as Movies/Old are
            // kept.
            if (folderPaths.contains(file.getParent())) {
                // The media store row is removed whatever file.delete() returns.
                file.delete();
                context.getContentResolver().delete(VIDEOS, MediaStore.Video.Media._ID + "=?",
                        new String[]{video.get_ID() + ""});
            }
        }
    }

    /**
     * Milliseconds as m:ss, or as h:mm:ss from an hour on.
     */
    private static String formatDuration(long millis) {
        // Fractions of a second are dropped: 65_000 ms gives "1:05", and 3_725_000 gives
        // "1:02:05".
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            // Hours are neither padded nor capped.
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
