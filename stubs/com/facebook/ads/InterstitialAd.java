package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for Facebook Audience Network's InterstitialAd (an ad service, not rebuilt here). An ad
 * loads at once, on the main thread's next turn; showing it logs it under the tag "AdStandIn",
 * reports it closed, and uses it up.
 */
public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Displays nothing and reports dismissal at once; Audience Network reports it only when the
     * user closes the ad.
     */
    public void show() {
        loaded = false;
        Log.i("AdStandIn", "interstitial " + placementId);
        if (listener != null) {
            listener.onInterstitialDismissed(this);
        }
    }
}
