package com.jalvomex.natkhat.india;

import android.app.Application;

import com.google.android.exoplayer2.upstream.f0.t;
import com.google.android.exoplayer2.upstream.f0.u;

import java.io.File;

public class MyApplication extends Application {
    /** The status feed's video cache, made once for the process. */
    public static u simpleCache;

    @Override
    public void onCreate() {
        super.onCreate();
        if (simpleCache == null) {
            simpleCache = new u(new File(getCacheDir(), "media"), new t(100 * 1024 * 1024));
        }
    }
}
