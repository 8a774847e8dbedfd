// Stand-in for Google Mobile Ads' InterstitialAd: no ad is ever served, so every load fails.
package com.google.android.gms.ads.z;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.m;

public abstract class a {
    public abstract void c(l callback);
    /** Shows the ad. */
    public abstract void e(Activity activity);

    public static void b(Context context, String unitId, AdRequest request, b callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(new m("No ad: none is served")));
    }
}
