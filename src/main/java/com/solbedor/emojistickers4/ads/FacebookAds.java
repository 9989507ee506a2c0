/*
 * Adds a 50 dp high Audience Network banner to the current screen unless the remove-ads product is
 * owned. It uses the same check as AdsManager.adsRemoved, so banners and interstitials stop
 * together.
 */
package com.solbedor.emojistickers4.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.solbedor.emojistickers4.R;

/**
 * Banner ads, put into the banner_container of a screen's layout.
 */
public class FacebookAds {
    private static final String BANNER_PLACEMENT_ID = "YOUR_BANNER_PLACEMENT_ID";
    private static FacebookAds instance;

    public static FacebookAds getInstance() {
        if (instance == null) {
            instance = new FacebookAds();
        }
        return instance;
    }

    private FacebookAds() {
    }

    /**
     * view is the screen's root view.
     */
    public void showBannerFB(Context context, View view) {
        if (AdsManager.adsRemoved()) {
            return;
        }
        // The layout must contain a ViewGroup with id banner_container, and each call adds one
        // more banner to it.
        AdView adView = new AdView(context, BANNER_PLACEMENT_ID, AdSize.BANNER_HEIGHT_50);
        ((ViewGroup) view.findViewById(R.id.banner_container)).addView(adView);
        adView.loadAd();
    }
}
