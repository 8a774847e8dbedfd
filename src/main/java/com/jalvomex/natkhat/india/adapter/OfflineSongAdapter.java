/*
 * Reuses OnlineSongAdapter unchanged, since MediaPlayer.setDataSource takes a file path as well as
 * a URL; only the type differs.
 */
package com.jalvomex.natkhat.india.adapter;

import android.app.Activity;
import android.media.MediaPlayer;

import com.jalvomex.natkhat.india.model.Song;

import java.util.ArrayList;

/** The device's songs, played as OnlineSongAdapter plays the server's (path is a file). */
public class OfflineSongAdapter extends OnlineSongAdapter {
    public OfflineSongAdapter(Activity activity, ArrayList<Song> songs, MediaPlayer mediaPlayer, int durationMs) {
        super(activity, songs, mediaPlayer, durationMs);
    }
}
