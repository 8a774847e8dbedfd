// Stand-in for ExoPlayer Util.getUserAgent.
package e.j.b.a.p1;

import android.content.Context;
import android.os.Build;

public class k0 {
    public static String U(Context context, String name) {
        String version = null;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored) {}
        return name + "/" + (version == null ? "?" : version) + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
