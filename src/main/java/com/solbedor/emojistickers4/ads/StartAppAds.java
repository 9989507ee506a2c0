/*
 * A thin shared wrapper over two static StartApp switches; the instance holds no state.
 * autoStitialEnable checks whether ads are removed only at the moment it is called.
 */
package com.solbedor.emojistickers4.ads;

import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * StartApp's ads: its splash ad is turned off (the app has its own splash), and its automatic
 * interstitials are turned on unless ads are removed.
 */
public class StartAppAds {
    private static StartAppAds instance;

    public static StartAppAds getInstance() {
        if (instance == null) {
            instance = new StartAppAds();
        }
        return instance;
    }

    private StartAppAds() {
    }

    public void splashStartApp() {
        StartAppAd.disableSplash();
    }

    public void autoStitialEnable() {
        if (!AdsManager.adsRemoved()) {
            StartAppAd.enableAutoInterstitial();
        }
    }
}
