/*
 * Builds its list from `MainActivity.videos` as the last load left it, without querying the media
 * store. The `RecyclerView` is made in code and becomes the whole content view. Rows keep the
 * order of that list, which is by title.
 */
package com.fenrolia.newvideopalyer.player;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrolia.newvideopalyer.player.adapter.VideosAdapter;
import com.fenrolia.newvideopalyer.player.gettersetter.Video;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The videos of one folder, started with the extras folder_path, folder_name and folder_position.
 */
public class VideoListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getIntent().getStringExtra("folder_name"));
        String folderPath = getIntent().getStringExtra("folder_path");
        List<Video> videos = new ArrayList<>();
        for (Video video : MainActivity.videos) {
            // Exact equality with the parent directory, so videos in a subfolder such as
            // `Movies/Old` are not listed under `Movies`.
            if (new File(video.getData()).getParent().equals(folderPath)) {
                videos.add(video);
            }
        }
        RecyclerView rvVideos = new RecyclerView(this);
        rvVideos.setLayoutManager(new LinearLayoutManager(this));
        rvVideos.setAdapter(new VideosAdapter(this, videos));
        setContentView(rvVideos);
    }
}
