/*
 * Stand-in for the AppLovin MAX interstitial (not served by any registry here). It reaches no ad
 * network, so nothing ever loads and isReady stays false.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;

public class MaxInterstitialAd {
    private static final String TAG = "MaxInterstitialAd";
    private final String adUnitId;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        Log.i(TAG, "loadAd " + adUnitId + ": no ad network here");
    }

    /**
     * Always false, unlike AppLovin's, which turns true once an ad loads.
     */
    public boolean isReady() {
        return false;
    }

    public void showAd() {
        Log.i(TAG, "showAd " + adUnitId + ": nothing loaded");
    }
}
