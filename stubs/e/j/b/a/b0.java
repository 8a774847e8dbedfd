// Stand-in for ExoPlayer ExoPlayerFactory.
package e.j.b.a;

import android.content.Context;

public class b0 {
    public static a1 a(Context context, z renderers, e.j.b.a.o1.c_2 trackSelector) { return new a1(); }
}
