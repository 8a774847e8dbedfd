// Stand-in for ExoPlayer CacheDataSourceFactory: reads pass through.
package com.google.android.exoplayer2.upstream.f0;

import okhttp3.Call;

public class g_2 {
    private final com.google.android.exoplayer2.upstream.u upstream;

    public g_2(u cache, com.google.android.exoplayer2.upstream.u upstream) { this.upstream = upstream; }

    public g_2(u cache, com.google.android.exoplayer2.upstream.u upstream, int flags) { this.upstream = upstream; }

    public Call newCall(String url) { return upstream.newCall(url); }
}
