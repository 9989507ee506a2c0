/*
 * Only logs; unlike StartApp's SDK, it shows no ads.
 */
package com.startapp.android.publish.adsCommon;

import android.util.Log;

/**
 * Stand-in for the StartApp SDK's StartAppAd (an ad service, not rebuilt here): it only logs,
 * under the tag "AdStandIn", what the app turns on or off.
 */
public class StartAppAd {

    public static void disableSplash() {
        Log.i("AdStandIn", "StartApp splash disabled");
    }

    public static void enableAutoInterstitial() {
        Log.i("AdStandIn", "StartApp auto interstitial enabled");
    }
}
