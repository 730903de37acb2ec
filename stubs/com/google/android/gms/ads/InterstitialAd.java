/*
 * Stand-in for the AdMob interstitial, with only the members the app calls. No ad server is
 * reachable here, so an ad is never loaded and show() does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // AdMob's returns true once loaded.
        return false;
    }

    public void show() {
    }
}
