// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener.
package com.google.android.gms.ads;

public interface q {
    void c(com.google.android.gms.ads.c0.a reward);
}
