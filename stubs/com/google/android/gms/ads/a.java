// Stand-in for Google Mobile Ads' AdError.
package com.google.android.gms.ads;

public class a {
    public final String message;

    public a(String message) { this.message = message; }

    @Override
    public String toString() { return message; }
}
