/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. It serves no ads: loads
 * answer on the main looper with an ad object, and show runs the full-screen callbacks.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
