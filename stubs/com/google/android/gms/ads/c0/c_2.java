// Stand-in for Google Mobile Ads' RewardedAdLoadCallback: a(error) failed, b(ad) loaded.
package com.google.android.gms.ads.c0;

import com.google.android.gms.ads.m;

public abstract class c_2 {
    public void a(m error) {}
    public void b(b ad) {}
}
