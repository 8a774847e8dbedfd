// Stand-in for ExoPlayer DefaultDataSourceFactory (= DefaultHttpDataSourceFactory).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory extends DefaultHttpDataSourceFactory {
    /**
     * The context is ignored and only HTTP URLs load, whereas ExoPlayer's DefaultDataSourceFactory
     * also reads file, asset and content URIs.
     */
    public DefaultDataSourceFactory(Context context, String userAgent) { super(userAgent); }
}
