// Stand-in for ExoPlayer SimpleCache: makes its folder, stores nothing.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public class SimpleCache {
    /**
     * This stub allows two caches on the same folder, whereas ExoPlayer's SimpleCache throws
     * IllegalStateException when another instance already uses it.
     */
    public SimpleCache(File dir, LeastRecentlyUsedCacheEvictor evictor) { dir.mkdirs(); }
}
