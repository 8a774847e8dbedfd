/*
 * Checks that AlbumActivity lists the videos in the ExportedVideos folder and opens them. Also
 * checks that the album, preview and status-list screens keep running when the server's ads list
 * is empty. The first tests write files into the folder the app reads, then wait on the grid or a
 * toast. The last test swaps the shared server for one serving edited data and restores it in
 * finally, because later tests rely on the original data.
 */
package com.jalvomex.natkhat.india.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvomex.natkhat.india.AppTestBase;
import com.jalvomex.natkhat.india.common.AppConfig;
import com.jalvomex.natkhat.india.model.VideoItem;
import com.jalvomex.natkhat.india.util.AppUtils;
import com.jalvomex.natkhat.india.videostatus.VideoStatusListActivityOnline;
import com.jalvomex.statuscreatorandownloaderv2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest extends AppTestBase {
    @Test
    public void exportedVideosShowInATwoColumnGridAndOpen() throws Exception {
        File dir = new File(AppUtils.getDirectoryPath(RuntimeEnvironment.getApplication(), "ExportedVideos"));
        Set<String> expected = new TreeSet<>();
        for (int i = 0; i < 8; i++) {
            expected.add("v" + i + ".mp4");
            Files.write(new File(dir, "v" + i + ".mp4").toPath(), new byte[2048]);
        }
        // A 100-byte mp4 and a 2048-byte text file sit beside the eight 2048-byte videos. The name
        // check below proves that neither is listed.
        Files.write(new File(dir, "small.mp4").toPath(), new byte[100]);
        Files.write(new File(dir, "notes.txt").toPath(), new byte[2048]);
        AlbumActivity a = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        RecyclerView grid = a.findViewById(R.id.video_list);
        // Eight videos plus one other item give nine children. The item at position 6 is not a
        // TextView, so it is skipped when the names are read.
        waitFor(() -> grid.getChildCount() == 9);
        assertFalse(grid.getChildAt(6) instanceof TextView);
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < 9; i++) {
            if (i != 6) {
                names.add(((TextView) grid.getChildAt(i)).getText().toString());
            }
        }
        assertEquals(expected, names);
        // The second child starts at half the grid's width, which shows the grid has two columns.
        assertEquals(grid.getWidth() / 2, grid.getChildAt(1).getLeft());
        grid.getChildAt(1).performClick();
        Intent intent = waitForStarted(a);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("video/mp4", intent.getType());
        assertEquals("content", intent.getData().getScheme());
        // The content URI ends with the tapped file's name, so the view intent points at that
        // file.
        assertEquals(((TextView) grid.getChildAt(1)).getText().toString(), intent.getData().getLastPathSegment());
    }

    @Test
    public void anEmptyFolderSaysSo() {
        Robolectric.buildActivity(AlbumActivity.class).setup();
        // This test writes nothing, and each test gets its own storage, so the folder is empty.
        waitForToast("No Any Creation Found.");
    }

    @Test
    public void anEmptyAdConfigListLeavesTheScreensRunning() throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/server/data.json"))).getAsJsonObject();
        // Only the ads array is replaced with an empty one; the rest of the data stays as it was.
        data.add("ads", new JsonArray());
        File noAds = File.createTempFile("noAds", ".json");
        Files.writeString(noAds.toPath(), data.toString());
        server.stop();
        server = StandInServer.start(noAds.getPath(), 80);
        try {
            Robolectric.buildActivity(AlbumActivity.class).setup();
            AppConfig.currentVideo = new VideoItem();
            Robolectric.buildActivity(VideoPreviewActivity.class).setup();
            Robolectric.buildActivity(VideoStatusListActivityOnline.class,
                    new Intent().putExtra("videoId", 3).putExtra("videoCategory", "Love")).setup();
            long end = System.currentTimeMillis() + 1000;
            // Runs the looper for about one second of real time. The test passes if no screen
            // throws in that time.
            waitFor(() -> System.currentTimeMillis() > end);
        } finally {
            server.stop();
            server = StandInServer.start("stubs/server/data.json", 80);
        }
    }
}
