/*
 * Checks MusicActivity's song lists and playback. start opens the activity with a duration extra
 * of 15, and songs waits for a given number of rows. tap registers a playable source for a path,
 * taps a row and fetches the MediaPlayer from the activity's shown field by reflection. The tests
 * cover the online list, category and search filtering, pausing, an unplayable song, and device
 * songs read from MediaStore.
 */
package com.jalvomex.natkhat.india.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.natkhat.india.AppTestBase;
import com.jalvomex.statuscreatorandownloaderv2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest extends AppTestBase {
    private static final String SONGS = "http://www.api-host.example/media/songs/";

    private static ActivityController<MusicActivity> start() {
        // The duration is a string extra. latestSongsPlayForTheDuration shows that playback ends
        // between 14.9 and 15.1 seconds.
        return Robolectric.buildActivity(MusicActivity.class, new Intent().putExtra("duration", "15")).setup();
    }

    private static RecyclerView songs(MusicActivity a, int count) {
        RecyclerView list = a.findViewById(R.id.rv_songlist);
        // Waiting on an exact count also works for zero, as after a search with no match.
        waitFor(() -> list.getChildCount() == count);
        return list;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private static MediaPlayer tap(MusicActivity a, RecyclerView list, int position, String path) {
        // ShadowMediaPlayer can prepare only sources registered with addMediaInfo. This one lasts
        // 60000 ms with no preparation delay, so a row tapped without registration fails to play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        list.getChildAt(position).performClick();
        // The player is read after the click, because the tap is what sets it playing.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(a, "shown"), "mediaPlayer");
    }

    @Test
    public void latestSongsPlayForTheDuration() {
        MusicActivity a = start().get();
        RecyclerView list = songs(a, 6);
        assertEquals(List.of("Dil Ki Baat", "Pyar Hua", "Night Dance", "Bass Drop", "Morning Aarti", "Temple Bells"), names(list));
        MediaPlayer player = tap(a, list, 1, SONGS + "pyar_hua.mp3");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14900));
        assertTrue(player.isPlaying());
        // 14900 + 200 = 15100 ms, just past the 15 seconds passed in start, so the song must have
        // been stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(player.isPlaying());
    }

    @Test
    public void categoryAndSearchChooseTheSongs() {
        MusicActivity a = start().get();
        RecyclerView categories = a.findViewById(R.id.all_category);
        waitFor(() -> categories.getChildCount() == 3);
        // Two quick taps: only the second one's songs show
        categories.getChildAt(0).performClick();
        categories.getChildAt(1).performClick();
        assertEquals(List.of("Night Dance", "Bass Drop"), names(songs(a, 2)));
        EditText search = a.findViewById(R.id.search_bar_edit_text);
        search.setText("aarti");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Each search replaces the category's songs; the lower-case "aarti" finds Morning Aarti.
        assertEquals(List.of("Morning Aarti"), names(songs(a, 1)));
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The empty search is refused at once with a toast, so no wait is needed.
        assertEquals(a.getString(R.string.enter_keyword), ShadowToast.getTextOfLatestToast());
        search.setText("zzz");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> a.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        songs(a, 0);
        // Leaving before the reply arrives, and coming back
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        a.findViewById(R.id.offline).performClick();
        a.findViewById(R.id.online).performClick();
        songs(a, 6);
    }

    @Test
    public void tapOnThePlayingSongPausesItAndAnUnplayableOneSaysSo() {
        MusicActivity a = start().get();
        RecyclerView list = songs(a, 6);
        MediaPlayer player = tap(a, list, 0, SONGS + "dil_ki_baat.mp3");
        assertTrue(player.isPlaying());
        list.getChildAt(0).performClick();
        assertFalse(player.isPlaying());
        // Night Dance was given no media info, so it cannot be prepared.
        list.getChildAt(2).performClick();
        assertEquals("Can't play Night Dance", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineSongsLongEnoughPlayAndPauseOnSwitchingToOnline() {
        MusicActivity a = start().get();
        songs(a, 6);
        Uri uri = null;
        // Rows with no duration and with 10 seconds are inserted beside rows of 65 and 95 seconds.
        // Only the last two are expected in the offline list.
        for (String ms : new String[] {null, "10000", "65000", "95000"}) {
            ContentValues song = new ContentValues();
            song.put("_display_name", ms + ".mp3");
            song.put("duration", ms);
            song.put("is_music", 1);
            // uri keeps the last inserted row, the 95-second one, and its _data path is what the
            // tap plays.
            uri = a.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
        }
        Cursor row = a.getContentResolver().query(uri, null, null, null, null);
        row.moveToFirst();
        a.findViewById(R.id.offline).performClick();
        RecyclerView list = songs(a, 2);
        assertEquals(List.of("65000.mp3", "95000.mp3"), names(list));
        // Position 1 is 95000.mp3, the row read above, so the registered path matches the tapped
        // song.
        MediaPlayer player = tap(a, list, 1, row.getString(row.getColumnIndex("_data")));
        assertTrue(player.isPlaying());
        a.findViewById(R.id.online).performClick();
        assertFalse(player.isPlaying());
    }
}
