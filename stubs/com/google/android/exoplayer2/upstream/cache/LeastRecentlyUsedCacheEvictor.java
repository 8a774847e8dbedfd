// Stand-in for ExoPlayer LeastRecentlyUsedCacheEvictor (nothing cached).
package com.google.android.exoplayer2.upstream.cache;

public class LeastRecentlyUsedCacheEvictor {
    public LeastRecentlyUsedCacheEvictor(long maxBytes) {}
}
