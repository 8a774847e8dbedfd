// Stand-in for ExoPlayer SimpleExoPlayer: real state, reads the media over HTTP, no decoding.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.*;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import java.io.*;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.*;

public class SimpleExoPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady, released;
    private int state = Player.STATE_IDLE, window, repeatMode;
    private long positionMs;
    private volatile int generation; // +1 per prepare/release: older reads stay silent
    private volatile Call call;

    SimpleExoPlayer() {}

    public void setPlayWhenReady(boolean pwr) {
        if (pwr == playWhenReady) return;
        playWhenReady = pwr;
        for (Player.EventListener l : listeners) l.onPlayerStateChanged(pwr, state);
    }

    public boolean getPlayWhenReady() { return playWhenReady; }

    public int getPlaybackState() { return state; }

    /**
     * Only the target is stored, whereas ExoPlayer also reports the seek to listeners through
     * onPositionDiscontinuity and onSeekProcessed and buffers again.
     */
    public void seekTo(int windowIndex, long posMs) { window = windowIndex; positionMs = posMs; }

    public int getCurrentWindowIndex() { return window; }

    public void setRepeatMode(int mode) {
        if (mode == repeatMode) return;
        repeatMode = mode;
        for (Player.EventListener l : listeners) l.onRepeatModeChanged(mode);
    }

    public void addListener(Player.EventListener listener) { listeners.add(listener); }

    public void removeListener(Player.EventListener listener) { listeners.remove(listener); }

    public void prepare(ProgressiveMediaSource source) { prepare(source, true, true); }

    // Buffering now; reads the body on a daemon thread; then, on the main looper, ready or onPlayerError + idle.
    public void prepare(ProgressiveMediaSource source, boolean resetPosition, boolean resetState) {
        if (released) return;
        cancelRead();
        int gen = generation;
        if (resetPosition) seekTo(0, 0);
        setState(Player.STATE_BUFFERING);
        String url = String.valueOf(source.uri);
        Thread t = new Thread(() -> {
            Exception error = null;
            try {
                Call c = call = source.factory.newCall(url);
                if (gen != generation) c.cancel();
                try (Response r = c.execute()) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    InputStream in = r.body().byteStream();
                    // The whole body is read and thrown away before the state turns ready, whereas
                    // ExoPlayer turns ready once enough is buffered and reaches STATE_ENDED at the
                    // end of the media; this stub never reaches STATE_ENDED.
                    for (byte[] buf = new byte[16384]; in.read(buf) >= 0; ) {}
                }
            } catch (Exception x) {
                error = x;
            }
            ExoPlaybackException err = error == null ? null : new ExoPlaybackException("Unable to connect to " + url, error);
            main.post(() -> {
                if (gen != generation) return;
                if (err != null) { state = Player.STATE_IDLE; for (Player.EventListener l : listeners) l.onPlayerError(err); }
                setState(err == null ? Player.STATE_READY : Player.STATE_IDLE);
            });
        });
        t.setDaemon(true);
        t.start();
    }

    public void release() {
        released = true;
        cancelRead();
        listeners.clear();
        state = Player.STATE_IDLE;
    }

    private void cancelRead() {
        generation++;
        Call c = call;
        if (c != null) c.cancel();
    }

    private void setState(int s) {
        state = s;
        for (Player.EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, s);
    }

    public static class Builder {
        public Builder(Context context) {}

        public SimpleExoPlayer build() { return new SimpleExoPlayer(); }
    }
}
