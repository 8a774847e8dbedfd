// Stand-in for Google Mobile Ads' AdError.
package com.google.android.gms.ads;

public class AdError {
    public final String message;

    public AdError(String message) { this.message = message; }

    @Override
    public String toString() { return message; }
}
