// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback: a(error) failed, b(ad) loaded.
package com.google.android.gms.ads.z;

import com.google.android.gms.ads.m;

public abstract class b {
    public void a(m error) {}
    public void b(a ad) {}
}
