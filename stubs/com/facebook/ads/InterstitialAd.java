/*
 * Stand-in for the Facebook Audience Network interstitial, with only the members the app calls.
 * No ad server is reachable here, so an ad is never loaded and show() does nothing.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        // Facebook's returns true once loaded.
        return false;
    }

    public boolean show() {
        return false;
    }
}
