package com.fenrolia.newvideopalyer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrolia.newvideopalyer.player.MainActivity;
import com.fenrolia.newvideopalyer.player.VideoListActivity;
import com.fenrolia.newvideopalyer.player.fragment.FoldersFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a device would: a few video files in storage with their media store rows, the
 * storage permission allowed, the launcher opened; prints the folders, opens one and prints its
 * videos. Run it with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        // The same four videos as FoldersScreenTest, so it prints the rows that test expects.
        MediaHost host = new MediaHost();
        host.addVideo("intro.mp4", 1500, 65_000);
        host.addVideo("Movies/holiday.mp4", 2048, 3_725_000);
        host.addVideo("Movies/wedding.mkv", 4096, 95_000);
        host.addVideo("WhatsApp/clip.mp4", 512, 9_000);
        // Must come before launch; otherwise MainActivity only asks for the permission and places
        // no fragment.
        host.allowStorage();
        MainActivity main = host.launch(MainActivity.class);
        FoldersFragment folders = (FoldersFragment) main.getFragmentManager().findFragmentById(android.R.id.content);
        System.out.println(main.getSupportActionBar().getTitle() + ": folders");
        for (String row : MediaHost.rows(folders.rvFolders)) {
            System.out.println("  " + row);
        }
        // Child 1 is Movies, because the root folder "0" sorts first.
        MediaHost.touch(folders.rvFolders, folders.rvFolders.getChildAt(1), false);
        VideoListActivity videos = MediaHost.follow(main, VideoListActivity.class);
        System.out.println(videos.getSupportActionBar().getTitle() + ": videos");
        View list = videos.findViewById(android.R.id.content);
        // The video list is the only child of the content view.
        for (String row : MediaHost.rows((RecyclerView) ((android.view.ViewGroup) list).getChildAt(0))) {
            System.out.println("  " + row);
        }
    }
}
