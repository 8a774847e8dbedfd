/*
 * Plays short previews of songs through a MediaPlayer that the caller owns and passes in.
 * onSongClick resets the player, loads the tapped song's path and starts it, then posts stopper on
 * a main-thread Handler to pause it after durationMs. stop() pauses the player and clears playing.
 * Every change to playing ends in notifyDataSetChanged, so the bold row follows it.
 */
package com.jalvomex.natkhat.india.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.natkhat.india.model.Song;
import com.jalvomex.natkhat.india.util.AppUtils;
import com.jalvomex.statuscreatorandownloaderv2.R;

import java.util.ArrayList;

/**
 * A row per song. A tap plays the song from its start for at most durationMs; a tap on the playing
 * one pauses it. The playing row's name is bold.
 */
public class OnlineSongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public MediaPlayer mediaPlayer;
    private final Activity activity;
    private final ArrayList<Song> songs;
    private final int durationMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable stopper = this::stop;
    /**
     * Row index of the song now sounding, or -1 when none is.
     */
    private int playing = -1;

    public OnlineSongAdapter(Activity activity, ArrayList<Song> songs, MediaPlayer mediaPlayer, int durationMs) {
        this.activity = activity;
        this.songs = songs;
        this.mediaPlayer = mediaPlayer;
        this.durationMs = durationMs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_name, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView name = holder.itemView.findViewById(R.id.name);
        name.setText(songs.get(position).getName());
        name.setTypeface(null, position == playing ? Typeface.BOLD : Typeface.NORMAL);
        name.setOnClickListener(v -> onSongClick(position));
    }

    private void onSongClick(int position) {
        // Cancelling the pending stop first keeps a timer from an earlier song from cutting the
        // new one short.
        handler.removeCallbacks(stopper);
        // A second tap on the row that is still sounding pauses it. A tap on a row whose preview
        // has already ended starts it again from the beginning.
        if (position == playing && mediaPlayer.isPlaying()) {
            stop();
            return;
        }
        Song song = songs.get(position);
        try {
            // reset() returns the player to its idle state, the only state in which setDataSource
            // is allowed.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(song.getPath());
            // prepare() blocks until the source is ready, so start() runs on a player that can
            // play.
            mediaPlayer.prepare();
            mediaPlayer.start();
            playing = position;
            // With durationMs 30000, stopper pauses the song 30 seconds after it starts.
            handler.postDelayed(stopper, durationMs);
        } catch (Exception e) {
            // A path that can't be loaded leaves no row marked as playing.
            playing = -1;
            AppUtils.showMessage(activity, "Can't play " + song.getName());
        }
        notifyDataSetChanged();
    }

    private void stop() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        playing = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }
}
