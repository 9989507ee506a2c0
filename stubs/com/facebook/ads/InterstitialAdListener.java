package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's InterstitialAdListener (an ad service, not rebuilt
 * here): only the callbacks that the stand-in ad makes.
 */
public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
