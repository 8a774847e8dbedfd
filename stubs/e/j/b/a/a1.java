// Stand-in for ExoPlayer SimpleExoPlayer: real state, reads the media over HTTP, no decoding.
package e.j.b.a;

import android.content.Context;
import android.os.*;
import java.io.*;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.*;

public class a1 {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<r0.a> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady, released;
    private int state = 1, window, repeatMode;
    private long positionMs;
    private volatile int generation; // +1 per prepare/release: older reads stay silent
    private volatile Call call;

    a1() {}

    public void x(boolean pwr) {
        if (pwr == playWhenReady) return;
        playWhenReady = pwr;
        for (r0.a l : listeners) l.z(pwr, state);
    }

    public boolean h() { return playWhenReady; }

    public int B() { return state; }

    public void g(int windowIndex, long posMs) { window = windowIndex; positionMs = posMs; }

    public int v() { return window; }

    public void E(int mode) {
        if (mode == repeatMode) return;
        repeatMode = mode;
        for (r0.a l : listeners) l.d(mode);
    }

    public void p(r0.a listener) { listeners.add(listener); }

    public void u(r0.a listener) { listeners.remove(listener); }

    public void y0(e.j.b.a.m1.z source) { z0(source, true, true); }

    // Buffering (2) now; reads the body on a daemon thread; then, on the main looper, ready (3) or j(a0) + idle (1).
    public void z0(e.j.b.a.m1.z source, boolean resetPosition, boolean resetState) {
        if (released) return;
        cancelRead();
        int gen = generation;
        if (resetPosition) g(0, 0);
        setState(2);
        String url = String.valueOf(source.uri);
        Thread t = new Thread(() -> {
            Exception error = null;
            try {
                Call c = call = source.factory.newCall(url);
                if (gen != generation) c.cancel();
                try (Response r = c.execute()) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    InputStream in = r.body().byteStream();
                    for (byte[] buf = new byte[16384]; in.read(buf) >= 0; ) {}
                }
            } catch (Exception x) {
                error = x;
            }
            a0 err = error == null ? null : new a0("Unable to connect to " + url, error);
            main.post(() -> {
                if (gen != generation) return;
                if (err != null) { state = 1; for (r0.a l : listeners) l.j(err); }
                setState(err == null ? 3 : 1);
            });
        });
        t.setDaemon(true);
        t.start();
    }

    public void A0() {
        released = true;
        cancelRead();
        listeners.clear();
        state = 1;
    }

    private void cancelRead() {
        generation++;
        Call c = call;
        if (c != null) c.cancel();
    }

    private void setState(int s) {
        state = s;
        for (r0.a l : listeners) l.z(playWhenReady, s);
    }

    public static class b {
        public b(Context context) {}

        public a1 a() { return new a1(); }
    }
}
