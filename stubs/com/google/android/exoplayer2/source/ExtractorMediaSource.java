// Stand-in for ExoPlayer ExtractorMediaSource.Factory.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;

/**
 * Here the factory makes a ProgressiveMediaSource, while ExoPlayer's factory makes an
 * ExtractorMediaSource.
 */
public class ExtractorMediaSource {
    public static class Factory extends ProgressiveMediaSource.Factory {
        public Factory(CacheDataSourceFactory factory) { super(factory); }
    }
}
