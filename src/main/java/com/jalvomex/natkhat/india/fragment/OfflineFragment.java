/*
 * Lists audio tracks from the device's media store that are at least as long as a duration in
 * seconds passed in the host activity's intent, and hands them to an adapter together with a
 * MediaPlayer. onViewCreated reads that extra, queries the songs and builds the list. The query's
 * cursor stays open in a field until onDestroyView or onDestroy closes it, and onPause pauses the
 * adapter's player if it is playing.
 */
package com.jalvomex.natkhat.india.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.natkhat.india.adapter.OfflineSongAdapter;
import com.jalvomex.natkhat.india.model.Song;
import com.jalvomex.statuscreatorandownloaderv2.R;

import java.util.ArrayList;

public class OfflineFragment extends Fragment {
    private Cursor cursor;
    RecyclerView songList;
    OfflineSongAdapter songAdapter;
    ArrayList<Song> songs = new ArrayList<>();
    /**
     * Created once per view and given to the adapter; onPause reaches the player through the
     * adapter's own mediaPlayer field.
     */
    MediaPlayer mediaPlayer;
    private Activity activity;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_offline, viewGroup, false/*attachToRoot*/);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        // The extra must hold a whole number of seconds: a missing or non-numeric value makes
        // Integer.parseInt throw and the list is never built. For "30" the adapter gets 30000 ms
        // and querySongs keeps tracks of 30 s or more.
        String duration = getActivity().getIntent().getStringExtra("duration");
        int durationMs = Integer.parseInt(duration) * 1000;
        this.songList = view.findViewById(R.id.rv_songlist);
        // The same extra is parsed again here and passed as seconds for the length filter.
        this.songs = querySongs(Integer.parseInt(getActivity().getIntent().getStringExtra("duration")));
        this.mediaPlayer = new MediaPlayer();
        this.songAdapter = new OfflineSongAdapter(this.activity, this.songs, this.mediaPlayer, durationMs);
        this.songList.setLayoutManager(new LinearLayoutManager(this.activity));
        this.songList.setAdapter(this.songAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // querySongs reassigns this field each time the view is created, so this closes the cursor
        // from the latest query.
        if (this.cursor != null) {
            this.cursor.close();
        }
    }

    /**
     * The cursor is kept in a field so onDestroy and onDestroyView can close it. Only rows with is_music != 0 are
     * read, and a row is kept only if its derived duration is at least fragDuration. A null or
     * empty cursor gives an empty list.
     */
    public ArrayList<Song> querySongs(int fragDuration) {
        cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "is_music != 0", null, null);
        ArrayList<Song> songArrayList = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String name = this.cursor.getString(this.cursor.getColumnIndex("_display_name"));
                int id = this.cursor.getInt(this.cursor.getColumnIndex("_id"));
                String data = this.cursor.getString(this.cursor.getColumnIndex("_data"));
                String rawDuration = this.cursor.getString(this.cursor.getColumnIndex("duration"));
                // The store reports duration in milliseconds, and integer division truncates it:
                // 29999 ms becomes 29 s and fails a 30 s filter, while 30000 ms passes. A null
                // duration skips the row.
                String singDuration = rawDuration == null ? null : String.valueOf(Long.parseLong(rawDuration) / 1000);
                if (singDuration != null && !singDuration.isEmpty() && fragDuration <= Integer.parseInt(singDuration)) {
                    Song song = new Song();
                    song.setId(id);
                    // Stored in whole seconds, the same unit as the filter.
                    song.setDuration(Integer.parseInt(singDuration));
                    song.setPath(data);
                    song.setName(name);
                    songArrayList.add(song);
                }
            } while (this.cursor.moveToNext());
        }
        return songArrayList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.cursor != null) {
            this.cursor.close();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only; the player is not released here.
        if (this.songAdapter != null && this.songAdapter.mediaPlayer != null && this.songAdapter.mediaPlayer.isPlaying()) {
            this.songAdapter.mediaPlayer.pause();
        }
    }
}
