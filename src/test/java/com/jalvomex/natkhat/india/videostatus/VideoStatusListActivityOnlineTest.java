/*
 * Runs VideoStatusListActivityOnline under Robolectric, opened on video 3 of the Love category. It
 * checks the feed's order and ad slots, ExoPlayer playback, likes by button and double tap, and
 * pause or play by tap. It also checks download and share counts against the server, swiping to
 * the next page and loading more, the no-network dialog, and saving the ad config. ready() presets
 * the ad slots and waits until the player is ready. server() reads the server's counts directly,
 * so each change in the activity can be checked where it was sent.
 */
package com.jalvomex.natkhat.india.videostatus;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jalvomex.natkhat.india.AppTestBase;
import com.jalvomex.natkhat.india.retrofit.RetrofitClient;
import com.jalvomex.natkhat.india.util.AppUtils;
import com.jalvomex.natkhat.india.videostatus.model.VideoItem;
import com.jalvomex.statuscreatorandownloaderv2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoStatusListActivityOnlineTest extends AppTestBase {
    private static VideoStatusListActivityOnline start() {
        return Robolectric.buildActivity(VideoStatusListActivityOnline.class,
                new Intent().putExtra("videoId", 3).putExtra("videoCategory", "Love")).setup().get();
    }

    /**
     * Offset 4 and interval 5 make position 4 of the first page an ad slot, which videoList holds
     * as null.
     */
    private static VideoStatusListActivityOnline ready() {
        AppUtils.adOffset = 4;
        AppUtils.adInterval = 5;
        VideoStatusListActivityOnline a = start();
        // Tests can drive playback as soon as this returns, since the start video is already ready
        // in the player.
        waitFor(() -> a.player != null && a.player.getPlaybackState() == Player.STATE_READY);
        return a;
    }

    /**
     * Runs the video-list-by-id request for video 3 synchronously with execute() and takes its
     * first entry, so the server's counts can be read apart from the activity's copy.
     */
    private static VideoItem server() throws IOException {
        return RetrofitClient.getApiServices().getVideosListByVideoId(1,
                AppUtils.getDeviceId(RuntimeEnvironment.getApplication()), "video-list-by-id", 3, "")
                .execute().body().get(0);
    }

    private static void click(VideoStatusListActivityOnline a, int id) {
        // Position 0 is the video the feed opened on.
        a.layoutManager.findViewByPosition(0).findViewById(id).performClick();
    }

    /**
     * Down and up 50 ms apart at (10, 10) from time t, so the caller sets the gap between taps.
     */
    private static void tap(View v, long t) {
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void feedStartsAtTheVideoInItsCategoryAndPlaysIt() {
        VideoStatusListActivityOnline a = ready();
        // Six entries: video 3 first, the ad slot at 4 as null, then id 11 at 5.
        assertEquals(6, a.videoList.size());
        assertEquals(3, a.videoList.get(0).id);
        assertNull(a.videoList.get(4));
        assertEquals(11, a.videoList.get(5).id);
        TextView title = a.layoutManager.findViewByPosition(0).findViewById(R.id.title);
        assertEquals("Sunset Walk", title.getText().toString());
        // light on the page's black background
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) a.layoutManager.findViewByPosition(0).findViewById(R.id.info)).getCurrentTextColor());
    }

    @Test
    public void likeUnlikeDoubleTapLikeAndTapPausesOrPlays() throws IOException {
        VideoStatusListActivityOnline a = ready();
        VideoItem v = a.videoList.get(0);
        // Both like and like_button toggle the like, and each toggle moves the server's count by
        // one: up to likes + 1, then back.
        int likes = server().likes;
        click(a, R.id.like);
        waitFor(() -> v.liked);
        assertEquals(likes + 1, server().likes);
        click(a, R.id.like_button);
        waitFor(() -> !v.liked);
        assertEquals(likes, server().likes);
        View pv = a.layoutManager.findViewByPosition(0).findViewById(R.id.player_view);
        long t = SystemClock.uptimeMillis();
        tap(pv, t);
        assertFalse(a.player.getPlayWhenReady());
        // Taps a second apart are two single taps: the first paused, this one resumes.
        tap(pv, t + 1000);
        assertTrue(a.player.getPlayWhenReady());
        // These two taps, 100 ms apart, make a double tap: it likes again and leaves playback
        // running.
        tap(pv, t + 2000);
        tap(pv, t + 2100);
        waitFor(() -> v.liked);
        assertEquals(likes + 1, server().likes);
        assertTrue(a.player.getPlayWhenReady());
    }

    @Test
    public void downloadAndShareCountOnTheServerAndWhatsAppShares() throws IOException {
        VideoStatusListActivityOnline a = ready();
        VideoItem v = a.videoList.get(0), before = server();
        // the server has no video 99: its counts fail and v's stay
        a.addDownload(99, 0, v);
        a.addShare(99, 0, v);
        click(a, R.id.download);
        waitFor(() -> v.downloads > before.downloads);
        // Exactly one more download on the server shows that the failed call for video 99 added
        // nothing.
        assertEquals(before.downloads + 1, server().downloads);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Video saved"));
        click(a, R.id.share);
        // Sharing starts a chooser intent; the share count rises after that.
        assertEquals(Intent.ACTION_CHOOSER, waitForStarted(a).getAction());
        waitFor(() -> v.shares > before.shares);
        assertEquals(before.shares + 1, server().shares);
        click(a, R.id.wpDownload);
        assertEquals("com.whatsapp", waitForStarted(a).getPackage());
    }

    @Test
    public void swipePlaysTheNextPageAndTheLastPageLoadsMore() {
        List<ShadowMediaPlayer> probes = new ArrayList<>();
        // Collects the shadow of every MediaPlayer created from here on.
        ShadowMediaPlayer.setCreateListener((p, s) -> probes.add(s));
        VideoStatusListActivityOnline a = ready();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // Dragging up pages forward to position 1; the single player then moves into that item's
        // PlayerView, as assertSame checks.
        drag(list, 400, 100);
        waitFor(() -> a.currentPosition == 1 && a.player.getPlaybackState() == Player.STATE_READY);
        assertSame(a.player, ((PlayerView) a.layoutManager.findViewByPosition(1).findViewById(R.id.player_view)).getPlayer());
        // Once a page has failed, reaching the end loads page 2, which adds video 13 as the
        // seventh entry.
        scrollToTheEndAfterAFailedPage(list, () -> a.pageNumber);
        waitFor(() -> a.videoList.size() == 7);
        assertEquals(2, a.pageNumber);
        assertEquals(13, a.videoList.get(6).id);
        // each page's size probe is released
        for (ShadowMediaPlayer p : probes) assertEquals(ShadowMediaPlayer.State.END, p.getState());
        // Without this check, an empty probe list would let the loop above pass with nothing
        // checked.
        assertFalse(probes.isEmpty());
    }

    @Test
    public void withoutNetworkTheDialogOffersTryAgainOrLater() {
        // With no network the activity shows a dialog instead of loading, and Later finishes it.
        disconnect();
        VideoStatusListActivityOnline a = start();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet Connection Error", org.robolectric.Shadows.shadowOf(d).getTitle().toString());
        assertEquals("Try Again", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        View later = d.getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Later", ((TextView) later).getText().toString());
        later.performClick();
        waitFor(a::isFinishing);
    }

    @Test
    public void adConfigIsSavedAndItsSlotsApplied() {
        // Preset to values other than the config's, so reading 4 and 5 afterwards shows the saved
        // config replaced them.
        AppUtils.adOffset = 1;
        AppUtils.adInterval = 3;
        SharedPreferences p = start().getSharedPreferences("ads", 0);
        waitFor(() -> p.contains("adConfig"));
        assertTrue(p.getString("adConfig", "").contains("test/interstitial"));
        assertEquals(4, AppUtils.adOffset);
        assertEquals(5, AppUtils.adInterval);
    }
}
