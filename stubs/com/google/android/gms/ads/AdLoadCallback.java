/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. It serves no ads: loads
 * answer on the main looper with an ad object, and show runs the full-screen callbacks.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /** Answers a load on the main looper, as the SDK does. */
    public static <AdT> void answer(final AdLoadCallback<AdT> callback, final AdT ad) {
        // Always succeeds; onAdFailedToLoad never fires here.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(ad));
    }
}
