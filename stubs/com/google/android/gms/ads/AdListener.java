/*
 * Only onAdClosed is declared here; the Mobile Ads listener has further callbacks such as
 * onAdLoaded.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener: InterstitialAd calls onAdClosed when its ad is closed.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
