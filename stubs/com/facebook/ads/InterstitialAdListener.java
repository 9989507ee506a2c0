package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's InterstitialAdListener (an ad service, not rebuilt
 * here): only the callback that the app uses.
 */
public interface InterstitialAdListener {
    void onInterstitialDismissed(Ad ad);
}
