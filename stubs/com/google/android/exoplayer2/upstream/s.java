// Stand-in for ExoPlayer DefaultDataSourceFactory (= u).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class s extends u {
    public s(Context context, String userAgent) { super(userAgent); }
}
