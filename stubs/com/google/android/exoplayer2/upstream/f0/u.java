// Stand-in for ExoPlayer SimpleCache: makes its folder, stores nothing.
package com.google.android.exoplayer2.upstream.f0;

import java.io.File;

public class u {
    public u(File dir, t evictor) { dir.mkdirs(); }
}
