// Stand-in for ExoPlayer DefaultRenderersFactory.
package e.j.b.a;

import android.content.Context;

public class z {
    public z(Context context) {}
}
