// Stand-in for Google Mobile Ads' FullScreenContentCallback.
package com.google.android.gms.ads;

public abstract class l {
    public void b() {}
    public void c(a error) {}
    public void e() {}
}
