package com.fenrolia.newvideopalyer.player.Utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class ExtractThumbUtility {
    /**
     * The media store's content Uri of a video file, or null when the store doesn't hold it.
     */
    public static Uri getVideoContentUri(Context context, File file) {
        Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // DATA must equal the absolute path exactly; a path written another way finds no row.
        try (Cursor cursor = context.getContentResolver().query(videos, new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=?", new String[]{file.getAbsolutePath()}, null)) {
            // Only the first matching row is used; try-with-resources closes the cursor on every
            // return.
            return cursor != null && cursor.moveToFirst() ? ContentUris.withAppendedId(videos, cursor.getLong(0)) : null;
        }
    }

    /**
     * The path of the thumbnail the media store keeps for a video's content Uri, or null.
     */
    public static String getThumbnailPathForLocalFile(Context context, Uri uri) {
        // ContentUris.parseId takes the Uri's last segment as the video id and throws
        // NumberFormatException when that segment isn't a number.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Thumbnails.DATA}, MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                new String[]{String.valueOf(ContentUris.parseId(uri))}, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
