package com.fenrolia.newvideopalyer.player.gettersetter;

public class Folder {
    private String name;
    private String path;
    private int totalVideos;
    private long totalSize;
    private boolean newFolder;

    /**
     * Counts and size start at zero and grow only through addVideo.
     */
    public Folder(String name, String path) {
        this.name = name;
        this.path = path;
    }

    /**
     * Counts one more video of the folder; the folder is new once it holds an unplayed video.
     */
    public void addVideo(long size, boolean played) {
        totalVideos++;
        totalSize += size;
        // Once true it stays true; later played videos never clear it.
        newFolder |= !played;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getTotalVideos() {
        return totalVideos;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public boolean getNewFolder() {
        return newFolder;
    }
}
