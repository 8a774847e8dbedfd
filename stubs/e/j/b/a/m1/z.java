// Stand-in for ExoPlayer ProgressiveMediaSource + Factory (a).
package e.j.b.a.m1;

import android.net.Uri;
import com.google.android.exoplayer2.upstream.f0.g_2;

public class z {
    public final g_2 factory;
    public final Uri uri;

    z(g_2 factory, Uri uri) { this.factory = factory; this.uri = uri; }

    public static class a {
        private final g_2 factory;

        public a(g_2 factory) { this.factory = factory; }

        public z a(Uri uri) { return new z(factory, uri); }
    }
}
