/*
 * Plain holder for the server's ad settings with getters only. AppUtils.saveAdConfig stores it as
 * JSON in shared preferences.
 */
package com.jalvomex.natkhat.india.model;

/**
 * The app's ad settings as the server sends them: type 0 shows ads, the unit ids, and where the
 * feeds put their ad slots (every adInterval items, at adOffset).
 */
public class AdConfig {
    private int adType;
    private String interstitialAdId;
    private String rewardedAdId;
    private int adOffset;
    private int adInterval;

    public int getAdType() {
        return adType;
    }

    public String getInterstitialAdId() {
        return interstitialAdId;
    }

    public String getRewardedAdId() {
        return rewardedAdId;
    }

    public int getAdOffset() {
        return adOffset;
    }

    public int getAdInterval() {
        return adInterval;
    }
}
