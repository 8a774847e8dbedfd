// Stand-in for the HTTP download manager's DownloadManager (thread pool, OkHttp, main-looper callbacks).
package com.coolerfall.download;

import android.content.Context;
import android.os.*;
import java.io.*;
import java.util.Map;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import okhttp3.*;

public class DownloadManager {
    private static final AtomicInteger ids = new AtomicInteger();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();
    private final OkHttpClient client;
    private final ExecutorService pool;

    private DownloadManager(OkHttpClient client, int threads) {
        this.client = client;
        pool = Executors.newFixedThreadPool(threads, r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });
    }

    public int add(DownloadRequest request) {
        Task t = new Task(ids.incrementAndGet(), request);
        tasks.put(t.id, t);
        pool.execute(t);
        return t.id;
    }

    // Cancels: the transfer stops and no callback follows; a partial file may stay.
    public void cancel(int id) {
        Task t = tasks.remove(id);
        if (t == null) return;
        t.cancelled = true;
        Call c = t.call;
        if (c != null) c.cancel();
    }

    private class Task implements Runnable {
        final int id;
        final DownloadRequest r;
        volatile boolean cancelled;
        volatile Call call;

        Task(int id, DownloadRequest r) { this.id = id; this.r = r; }

        void post(Runnable x) { main.post(() -> { if (!cancelled) x.run(); }); }

        public void run() {
            for (int attempt = 0; !cancelled; attempt++) {
                int status = 0;
                String msg;
                try {
                    Call c = call = client.newCall(new Request.Builder().url(r.url).build());
                    if (cancelled) c.cancel();
                    try (Response res = c.execute()) {
                        if (!res.isSuccessful()) throw new IOException("HTTP " + (status = res.code()) + " " + res.message());
                        write(res.body());
                        return;
                    }
                } catch (Exception x) {
                    msg = x.getMessage() == null ? x.toString() : x.getMessage();
                }
                if (cancelled) return;
                int s = status;
                if (attempt >= r.retries) { tasks.remove(id); post(() -> r.callback.onFailure(id, s, msg)); return; }
                post(() -> r.callback.onRetry(id));
                try { Thread.sleep(r.retryMs); } catch (InterruptedException x) { return; }
            }
        }

        // Progress at most once per interval (if the size is known) and once at the end (unless empty).
        void write(ResponseBody body) throws IOException {
            if (cancelled) return; // a cancelled download makes no file (nor its folder again)
            long total = body.contentLength(), done = 0, last = System.currentTimeMillis();
            post(() -> r.callback.onStart(id, total));
            File file = new File(r.path);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            byte[] buf = new byte[16384];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buf)) >= 0; ) {
                    out.write(buf, 0, n);
                    long d = done += n;
                    if (total > 0 && System.currentTimeMillis() - last >= r.progressMs) {
                        last = System.currentTimeMillis();
                        post(() -> r.callback.onProgress(id, d, total));
                    }
                }
            }
            long d = done, size = Math.max(total, done);
            if (size > 0) post(() -> r.callback.onProgress(id, d, size));
            tasks.remove(id);
            post(() -> r.callback.onSuccess(id, r.path));
        }
    }

    public static class Builder {
        private OkHttpClient client;
        private int threads = 3;

        /**
         * The context is ignored in this stub, unlike the library's builder, which keeps it.
         */
        public Builder context(Context context) { return this; }

        public Builder downloader(OkHttpDownloader config) { client = config.client; return this; }

        public Builder threadPoolSize(int threads) { this.threads = threads; return this; }

        public DownloadManager build() { return new DownloadManager(client != null ? client : new OkHttpClient(), threads); }
    }
}
