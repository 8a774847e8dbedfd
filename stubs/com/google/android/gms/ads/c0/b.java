// Stand-in for Google Mobile Ads' RewardedAd: no ad is ever served, so every load fails.
package com.google.android.gms.ads.c0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.m;
import com.google.android.gms.ads.q;

public abstract class b {
    public abstract void c(l callback);
    /** Shows the ad; listener hears of the reward. */
    public abstract void d(Activity activity, q listener);

    public static void b(Context context, String unitId, AdRequest request, c_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(new m("No ad: none is served")));
    }
}
