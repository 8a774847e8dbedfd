// Stand-in for ExoPlayer CacheDataSourceFactory: reads pass through.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import okhttp3.Call;

/**
 * The cache and flags are ignored, so reads never use or fill a cache, unlike ExoPlayer's factory.
 */
public class CacheDataSourceFactory {
    private final DefaultHttpDataSourceFactory upstream;

    public CacheDataSourceFactory(SimpleCache cache, DefaultHttpDataSourceFactory upstream) { this.upstream = upstream; }

    public CacheDataSourceFactory(SimpleCache cache, DefaultHttpDataSourceFactory upstream, int flags) { this.upstream = upstream; }

    public Call newCall(String url) { return upstream.newCall(url); }
}
