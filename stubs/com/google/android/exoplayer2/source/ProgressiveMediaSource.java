// Stand-in for ExoPlayer ProgressiveMediaSource + Factory.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;

/**
 * This stub only holds the factory and the URI, while ExoPlayer's source loads and extracts the
 * media itself.
 */
public class ProgressiveMediaSource {
    public final CacheDataSourceFactory factory;
    public final Uri uri;

    ProgressiveMediaSource(CacheDataSourceFactory factory, Uri uri) { this.factory = factory; this.uri = uri; }

    public static class Factory {
        private final CacheDataSourceFactory factory;

        public Factory(CacheDataSourceFactory factory) { this.factory = factory; }

        public ProgressiveMediaSource createMediaSource(Uri uri) { return new ProgressiveMediaSource(factory, uri); }
    }
}
