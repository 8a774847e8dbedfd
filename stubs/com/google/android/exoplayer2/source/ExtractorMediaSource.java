// Stand-in for ExoPlayer ExtractorMediaSource.Factory.
package com.google.android.exoplayer2.source;

public class ExtractorMediaSource {
    public static class Factory extends ProgressiveMediaSource.Factory {
        public Factory(com.google.android.exoplayer2.upstream.f0.g_2 factory) { super(factory); }
    }
}
