// Stand-in for ExoPlayer Util.getUserAgent.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

public class Util {
    public static String getUserAgent(Context context, String name) {
        String version = null;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored) {}
        // The string ends after the Android release, leaving out the ExoPlayer library part that
        // ExoPlayer's getUserAgent adds at the end.
        return name + "/" + (version == null ? "?" : version) + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
