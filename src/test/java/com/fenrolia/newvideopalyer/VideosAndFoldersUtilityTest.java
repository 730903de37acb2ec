/*
 * Tests `VideosAndFoldersUtility` directly against the Robolectric media store that `MediaHost`
 * fills, with no activity involved. One test checks how videos are grouped into folders and how
 * folders are named, ordered, counted, sized and flagged as new. The other checks that deleting a
 * folder removes its files and rows but leaves a subfolder and any other folder untouched.
 */
package com.fenrolia.newvideopalyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenrolia.newvideopalyer.player.Utils.VideosAndFoldersUtility;
import com.fenrolia.newvideopalyer.player.Widgets.Preferance;
import com.fenrolia.newvideopalyer.player.gettersetter.Folder;
import com.fenrolia.newvideopalyer.player.gettersetter.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideosAndFoldersUtilityTest {
    private final MediaHost host = new MediaHost();
    private final VideosAndFoldersUtility utility = new VideosAndFoldersUtility(host.app);

    @Test
    public void foldersAreTheVideosDirectoriesInNameOrder() throws Exception {
        host.addVideo("root.mp4", 10, 0);
        host.addVideo("clips/a.mp4", 100, 0);
        host.addVideo("Zoo/b.mp4", 1000, 0);
        host.addVideo("Zoo/c.mp4", 2000, 0);
        // Marks every video played except `c`, so only `Zoo` holds an unplayed video and is the
        // only folder flagged new.
        for (Video video : utility.fetchAllVideos()) {
            Preferance.setIsPlayVideo(host.app, !video.getTitle().equals("c"), video.get_ID() + "");
        }
        List<String> folders = new ArrayList<>();
        for (Folder folder : utility.fetchAllFolders()) {
            folders.add(folder.getName() + " " + folder.getPath().replace(host.storage.getPath(), "~") + " "
                    + folder.getTotalVideos() + " " + folder.getTotalSize() + " " + folder.getNewFolder());
        }
        // `String.compareTo` is case-sensitive, so "0" < "Zoo" < "clips" (digits, then uppercase,
        // then lowercase). The root is named "0", the last segment of its path. `Zoo` totals 1000
        // + 2000 = 3000 bytes.
        assertEquals(List.of("0 ~ 1 10 false", "Zoo ~/Zoo 2 3000 true", "clips ~/clips 1 100 false"), folders);
    }

    @Test
    public void deleteFoldersRemovesOnlyTheNamedFoldersVideos() throws Exception {
        File a = host.addVideo("Movies/a.mp4", 10, 0);
        File b = host.addVideo("Movies/b.mp4", 10, 0);
        File old = host.addVideo("Movies/Old/c.mp4", 10, 0);
        File other = host.addVideo("Music/d.mp4", 10, 0);
        // The parent of `a` is the `Movies` directory; `Movies/Old/c.mp4` has parent `Movies/Old`,
        // which is not equal to it, so that file is kept.
        utility.deleteFolders(Collections.singletonList(a.getParent()));
        assertFalse(a.exists() || b.exists());
        assertTrue(old.exists() && other.exists());
        List<String> left = new ArrayList<>();
        for (Video video : utility.fetchAllVideos()) {
            left.add(video.getData());
        }
        // The remaining rows come back in title order, so `c` is listed before `d`.
        assertEquals(List.of(old.getPath(), other.getPath()), left);
    }
}
