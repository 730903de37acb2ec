package com.fenrolia.newvideopalyer.player.Utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/**
 * Lets Picasso load "video:" Uris: the answer is a thumbnail taken from the video file at the
 * Uri's path.
 */
public class VideoRequestHandler extends RequestHandler {
    public static final String SCHEME_VIDEO = "video";

    @Override
    public boolean canHandleRequest(Request data) {
        // Only "video" Uris come here; Picasso's other handlers take every other scheme.
        return SCHEME_VIDEO.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request data, int networkPolicy) throws IOException {
        // The Uri's path must be a file path; MINI_KIND asks for the small thumbnail.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(data.uri.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            // Throwing sends a missing thumbnail down Picasso's error path instead of returning a
            // null bitmap.
            throw new IOException("no thumbnail for " + data.uri);
        }
        return new Result(bitmap, Picasso.LoadedFrom.DISK);
    }
}
