/*
 * Runs once per launch. It turns `ads` on only when a network is found and loads the chosen
 * interstitial into a static field for later screens. It then hands off to `MainActivity` and
 * finishes.
 */
package com.fenrolia.newvideopalyer.player;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrolia.newvideopalyer.R;
import com.fenrolia.newvideopalyer.player.Widgets.AdsController;
import com.google.android.gms.ads.AdRequest;

/**
 * The launcher: loads the interstitial that adtype names when a network is there, then opens
 * MainActivity. FoldersFragment shows the ad on the counter-th folder opened.
 */
public class SplashScreen extends AppCompatActivity {
    /**
     * Static, so later screens in the same process read the value set here; it stays false when
     * there is no network.
     */
    public static boolean ads = false;
    public static String adtype = "facebook";
    public static int counter = 3;
    public static int increment = 1;
    public static com.facebook.ads.InterstitialAd facebookInterstitialAd;
    public static com.google.android.gms.ads.InterstitialAd admobInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AdsController.isNetworkConnected(this)) {
            ads = true;
            // Any `adtype` other than these two still sets `ads` to true but creates no
            // interstitial.
            if (adtype.equals("facebook")) {
                facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.facebook_interstitial_id));
                facebookInterstitialAd.loadAd();
            } else if (adtype.equals("admob")) {
                admobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
                admobInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
                admobInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
        startActivity(new Intent(this, MainActivity.class));
        // Finishing here removes the splash from the back stack, so Back from `MainActivity` does
        // not return to it.
        finish();
    }
}
