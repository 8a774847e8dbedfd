// Stand-in for Google Mobile Ads' LoadAdError.
package com.google.android.gms.ads;

public class m extends a {
    public m(String message) { super(message); }
}
