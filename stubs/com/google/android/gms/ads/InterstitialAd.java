// Stand-in for Google Mobile Ads' InterstitialAd: an ad service is not rebuilt here. It has no ad
// to serve, so a request only logs, isLoaded() stays false, and show() opens no ad and so never
// calls the listener's onAdClosed().
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;

    /**
     * The context is ignored here, whereas the SDK uses it to load and show the ad.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The listener is dropped, unlike the SDK, which keeps it and reports onAdLoaded or
     * onAdFailedToLoad after loadAd.
     */
    public void setAdListener(AdListener adListener) {
    }

    /**
     * This stub logs synchronously and makes no network call, whereas the SDK loads in the
     * background.
     */
    public void loadAd(AdRequest request) {
        Log.d("InterstitialAd", "Requested an ad for " + adUnitId + ": no ad to serve");
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
