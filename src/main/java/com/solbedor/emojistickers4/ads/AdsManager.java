/*
 * Keeps one shared set of ad state for the app: a reusable interstitial shown on every third
 * counted tap, and a separate unlock interstitial whose dismissal opens a pack.
 * getInstance(MyDataClass) stores the pack to open, and it is read only when the unlock ad is
 * dismissed, so the last pack named before that moment is the one opened. initInterstitialAds must
 * run before showInterstitialAds can show anything, and initAllAds before runAllAds.
 */
package com.solbedor.emojistickers4.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.solbedor.emojistickers4.MyDataClass;
import com.solbedor.emojistickers4.utilities.InAppPurchase;
import com.solbedor.emojistickers4.utilities.Supporter;

/**
 * The app's interstitial ads, and the full ad that opens a pro pack once it is watched to its
 * end. getInstance(MyDataClass) names the pack that the next ad opens.
 */
public class AdsManager {
    private static final String INTERSTITIAL_PLACEMENT_ID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    private static final String UNLOCK_PLACEMENT_ID = "YOUR_UNLOCK_PLACEMENT_ID";
    /**
     * showInterstitialAdsWithCounter shows an ad on every this many taps.
     */
    private static final int TAPS_PER_AD = 3;
    /**
     * Created lazily on first use and never reset, so tapCounter and both ads live for the whole
     * process.
     */
    private static AdsManager instance;

    private MyDataClass myDataClass;
    private InterstitialAd interstitialAd;
    private InterstitialAd unlockAd;
    /**
     * Counts taps from every screen that calls showInterstitialAdsWithCounter, because the
     * instance is shared.
     */
    private int tapCounter;

    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public static AdsManager getInstance(MyDataClass myDataClass) {
        getInstance().myDataClass = myDataClass;
        // instance is non-null here because getInstance() has just created it if needed.
        return instance;
    }

    private AdsManager() {
    }

    /**
     * Whether the remove-ads product is owned: then no banner and no interstitial is shown.
     */
    static boolean adsRemoved() {
        InAppPurchase inAppPurchase = InAppPurchase.getInstance();
        return inAppPurchase.isAdRemoved(inAppPurchase.REMOVE_ADS_PRODUCT_KEY);
    }

    public void initInterstitialAds(Activity activity) {
        // With ads removed, interstitialAd is left as it was (null on a first call), which
        // showInterstitialAds treats as nothing to show.
        if (!adsRemoved()) {
            interstitialAd = new InterstitialAd(activity, INTERSTITIAL_PLACEMENT_ID);
            interstitialAd.loadAd();
        }
    }

    public void showInterstitialAds(Context context) {
        // An ad that is still loading is skipped rather than waited for, and that tap's turn
        // passes.
        if (!adsRemoved() && interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            // The next ad loads once this one is used up.
            interstitialAd.loadAd();
        }
    }

    public void showInterstitialAdsWithCounter(Context context) {
        tapCounter++;
        // Example: taps 1 and 2 show nothing; tap 3 gives 3 % 3 == 0 and tries an ad; tap 6 tries
        // again.
        if (tapCounter % TAPS_PER_AD == 0) {
            showInterstitialAds(context);
        }
    }

    /**
     * Loads the ad that opens the current pack when it is closed.
     */
    public void initAllAds(final Activity activity) {
        // Each call replaces the previous unlock ad with a new one bound to activity, which the
        // dismiss listener later uses to start EmojiActivity.
        unlockAd = new InterstitialAd(activity, UNLOCK_PLACEMENT_ID);
        unlockAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // myDataClass is read at dismissal time, not when the ad was loaded.
                Supporter.gotoEmojiActivity(activity, myDataClass);
            }
        });
        unlockAd.loadAd();
    }

    /**
     * Shows the ad loaded by initAllAds, or asks the user to wait while it loads.
     */
    public void runAllAds(Activity activity, View view) {
        if (unlockAd != null && unlockAd.isAdLoaded()) {
            unlockAd.show();
        } else {
            Supporter.showToast(activity, "The ad is still loading, please wait a bit and try again");
        }
    }
}
