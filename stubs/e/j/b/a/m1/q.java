// Stand-in for ExoPlayer ExtractorMediaSource.Factory (d_2).
package e.j.b.a.m1;

public class q {
    public static class d_2 extends z.a {
        public d_2(com.google.android.exoplayer2.upstream.f0.g_2 factory) { super(factory); }
    }
}
