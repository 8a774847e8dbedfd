// Stand-in for ExoPlayer cache evictor (nothing cached).
package com.google.android.exoplayer2.upstream.f0;

public class t {
    public t(long maxBytes) {}
}
