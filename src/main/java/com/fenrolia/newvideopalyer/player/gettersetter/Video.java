/*
 * Holds one media store video row as `VideosAndFoldersUtility` reads it: id, title, file path,
 * duration already formatted as text, resolution and size in bytes.
 */
package com.fenrolia.newvideopalyer.player.gettersetter;

public class Video {
    /**
     * The media store row id; the deletion code matches rows on it, and the played flag is looked
     * up under it as a string.
     */
    private long _ID;
    private String title;
    private String data;
    /**
     * Already formatted, for example 3,725,000 ms is stored as "1:02:05".
     */
    private String duration;
    private String resolution;
    private long size;

    public Video(long _ID, String title, String data, String duration, String resolution, long size) {
        this._ID = _ID;
        this.title = title;
        this.data = data;
        this.duration = duration;
        this.resolution = resolution;
        this.size = size;
    }

    public long get_ID() {
        return _ID;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The video file's path.
     */
    public String getData() {
        return data;
    }

    public String getDuration() {
        return duration;
    }

    public String getResolution() {
        return resolution;
    }

    public long getSize() {
        return size;
    }
}
