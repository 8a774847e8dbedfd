// Stand-in for ExoPlayer ProgressiveMediaSource + Factory.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import com.google.android.exoplayer2.upstream.f0.g_2;

public class ProgressiveMediaSource {
    public final g_2 factory;
    public final Uri uri;

    ProgressiveMediaSource(g_2 factory, Uri uri) { this.factory = factory; this.uri = uri; }

    public static class Factory {
        private final g_2 factory;

        public Factory(g_2 factory) { this.factory = factory; }

        public ProgressiveMediaSource createMediaSource(Uri uri) { return new ProgressiveMediaSource(factory, uri); }
    }
}
