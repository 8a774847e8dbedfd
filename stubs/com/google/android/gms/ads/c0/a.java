// Stand-in for Google Mobile Ads' RewardItem.
package com.google.android.gms.ads.c0;

public class a {
    public final String type;
    public final int amount;

    public a(String type, int amount) { this.type = type; this.amount = amount; }
}
