// Stand-in for ExoPlayer DefaultHttpDataSourceFactory (OkHttp).
package com.google.android.exoplayer2.upstream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class DefaultHttpDataSourceFactory {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) { this.userAgent = userAgent; }

    // A GET for url, not yet run (bad URLs throw IllegalArgumentException).
    public Call newCall(String url) {
        return HTTP.newCall(new Request.Builder().url(url).header("User-Agent", userAgent).build());
    }
}
