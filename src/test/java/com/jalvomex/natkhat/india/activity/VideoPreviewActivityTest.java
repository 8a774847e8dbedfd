/*
 * Checks VideoPreviewActivity: playback of the chosen template, the retry after a failed load,
 * download and share, the report dialog, fetching and unzipping a template for the editor,
 * cancelling that fetch, and the premium lock. The activity takes its video from
 * AppConfig.currentVideo. open fills that field from the server before starting the activity with
 * no intent. Most tests then tap views and wait for toasts, started intents or the reports the
 * shared server records.
 */
package com.jalvomex.natkhat.india.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalvomex.natkhat.india.AppTestBase;
import com.jalvomex.natkhat.india.common.AppConfig;
import com.jalvomex.natkhat.india.model.VideoItem;
import com.jalvomex.natkhat.india.retrofit.RetrofitClient;
import com.jalvomex.natkhat.india.util.AppUtils;
import com.jalvomex.statuscreatorandownloaderv2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest extends AppTestBase {
    private static VideoPreviewActivity open(String title) throws Exception {
        JsonObject q = new JsonObject();
        q.addProperty("app", "com.jalvomex.statuscreatorandownloaderv2");
        q.addProperty("cat", title);
        q.addProperty("page", 1);
        // The call runs synchronously on the test thread. The title is sent as cat, and the first
        // video of page 1 is used.
        AppConfig.currentVideo = RetrofitClient.createApiServices().getCatVideo(q).execute().body().getVideos().get(0);
        return Robolectric.buildActivity(VideoPreviewActivity.class).setup().get();
    }

    @Test
    public void templateTapPreparesItsVideo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView videos = main.findViewById(R.id.all_videos);
        waitFor(() -> videos.getChildCount() == 7);
        videos.getChildAt(0).performClick();
        Intent intent = waitForStarted(main);
        assertEquals(VideoPreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Christmas Snow", AppConfig.currentVideo.getTitle());
        VideoPreviewActivity a = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        // The progress bar turns INVISIBLE, not GONE, once the player is ready.
        waitFor(() -> a.findViewById(R.id.progressBar_exoplayer).getVisibility() == View.INVISIBLE);
        assertEquals(Player.STATE_READY, a.playerView.getPlayer().getPlaybackState());
    }

    @Test
    public void unreachableVideoShowsTryAgainWhichRebuildsThePlayer() {
        // Gson fills only videoUrl here, with an address the server does not serve, so loading
        // fails.
        AppConfig.currentVideo = new Gson().fromJson("{videoUrl:'http://www.api-host.example/media/none.mp4'}", VideoItem.class);
        VideoPreviewActivity a = Robolectric.buildActivity(VideoPreviewActivity.class).setup().get();
        waitFor(() -> a.tryAgainLayout.getVisibility() == View.VISIBLE);
        SimpleExoPlayer first = a.playerView.getPlayer();
        a.tryAgainButton.performClick();
        assertEquals(View.GONE, a.tryAgainLayout.getVisibility());
        // Try again hides the layout at once and builds a new player. The new player fails on the
        // same address and shows the layout again.
        assertNotSame(first, a.playerView.getPlayer());
        waitFor(() -> a.tryAgainLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void downloadSavesTheVideoAndShareOpensAChooser() throws Exception {
        VideoPreviewActivity a = open("Red Hearts");
        File saved = new File(AppUtils.getDirectoryPath(a, "Downloads"), "red_hearts.mp4");
        // The file is removed first, so the size check proves this download wrote it.
        saved.delete();
        a.findViewById(R.id.download).performClick();
        waitForToast("Video saved to " + saved.getPath());
        assertTrue(saved.length() > 1024);
        a.findViewById(R.id.share).performClick();
        Intent chooser = waitForStarted(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream is a content URI rather than a file path; this is why FileProvider's
        // cache is cleared before each test.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void reportSendsReasonAndMessageAndNeedsAReason() throws Exception {
        VideoPreviewActivity a = open("Cake Candles");
        a.findViewById(R.id.ivReport).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.submit).performClick();
        // Submitting with no reason chosen is refused with this toast.
        assertEquals("Please Select Report Reason.", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.copyright).performClick();
        ((TextView) d.findViewById(R.id.textcMessage)).setText("not mine & stolen");
        d.findViewById(R.id.submit).performClick();
        assertFalse(d.isShowing());
        // The dialog closes at once, while the toast waits for the server's reply.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Report "));
        Map<String, String> r = server.reports.get(server.reports.size() - 1);
        // The server numbers each report by its count, so the toast names this report's number and
        // its reason.
        assertEquals("Report " + server.reports.size() + " received: Copyright", ShadowToast.getTextOfLatestToast());
        // The id sent is the Cake Candles template's id in the server data.
        assertEquals("2", r.get("id"));
        assertEquals("Copyright", r.get("reason"));
        assertEquals("not mine & stolen", r.get("message"));
    }

    @Test
    public void createDownloadsUnzipsAndOpensTheEditorThenOpensAtOnce() throws Exception {
        VideoPreviewActivity a = open("Best Friends");
        File folder = new File(a.getDataDir(), "best_friends");
        // The folder is deleted first, so the click takes the download path instead of opening an
        // existing folder.
        a.deleteRecursively(folder);
        a.findViewById(R.id.create_video).performClick();
        assertTrue(a.downloadDialog.isShowing());
        Intent editor = waitForStarted(a);
        assertFalse(a.downloadDialog.isShowing());
        assertEquals(folder.getPath(), editor.getStringExtra("filepath"));
        // File.list returns names in no set order, so they are sorted through a TreeSet before
        // comparing.
        assertArrayEquals(new String[] {"preview.mp4", "template.json"}, new java.util.TreeSet<>(java.util.List.of(folder.list())).toArray());
        VideoEditorActivity e = Robolectric.buildActivity(VideoEditorActivity.class, editor).setup().get();
        assertEquals("best_friends", ((TextView) e.findViewById(R.id.template_name)).getText().toString());
        a.findViewById(R.id.create_video).performClick();
        // With the folder now present, the second click starts the editor at once, so the intent
        // is read without waiting.
        assertEquals(folder.getPath(), shadowOf(a).getNextStartedActivity().getStringExtra("filepath"));
    }

    @Test
    public void cancelDeletesThePartialFolderAndNoNetworkCannotCreate() throws Exception {
        VideoPreviewActivity a = open("Rose Petals");
        File folder = new File(a.getDataDir(), "rose_petals");
        a.deleteRecursively(folder);
        a.findViewById(R.id.create_video).performClick();
        // Cancelling during the download closes the dialog and removes the partly written folder.
        a.downloadDialog.findViewById(R.id.ll_cancel_download).performClick();
        assertFalse(a.downloadDialog.isShowing());
        assertFalse(folder.exists());
        disconnect();
        a.findViewById(R.id.create_video).performClick();
        // Offline, the click is refused with a toast and no folder is created.
        assertEquals("Please Connect to Internet.", ShadowToast.getTextOfLatestToast());
        assertFalse(folder.exists());
    }

    @Test
    public void premiumTemplateAsksToUnlockAndStaysLocked() throws Exception {
        VideoPreviewActivity a = open("Diwali Lights");
        // The tap waits until the app has stored its ad settings under adConfig.
        waitFor(() -> a.getSharedPreferences("ads", 0).contains("adConfig"));
        a.findViewById(R.id.create_video).performClick();
        Dialog premium = ShadowDialog.getLatestDialog();
        assertTrue(premium.isShowing());
        premium.findViewById(R.id.cv_yes).performClick();
        // Accepting closes the dialog. The ad fails to load, so the template stays locked and
        // nothing is downloaded.
        waitForToast("Ad Not Loaded");
        assertFalse(premium.isShowing());
        assertFalse(new File(a.getDataDir(), "diwali_lights").exists());
    }
}
