/*
 * Opens one ExoPlayer SimpleCache for the whole process when the application starts. The cache
 * lives in a "media" folder under the app's cache directory and is trimmed least-recently-used
 * once it passes 100 MiB (104,857,600 bytes).
 */
package com.jalvomex.natkhat.india;

import android.app.Application;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

public class MyApplication extends Application {
    /** The status feed's video cache, made once for the process. */
    public static SimpleCache simpleCache;

    @Override
    public void onCreate() {
        super.onCreate();
        // The null check means onCreate never opens a second SimpleCache on the same folder within
        // the process.
        if (simpleCache == null) {
            simpleCache = new SimpleCache(new File(getCacheDir(), "media"), new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024));
        }
    }
}
