// Stand-in for Google Mobile Ads' AdRequest and its builder (this stand-in never serves an ad).
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
