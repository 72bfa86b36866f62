/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. It serves no ads: loads
 * answer on the main looper with an ad object, and show runs the full-screen callbacks.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** Carries the width it was given; an anchored banner here is 50 dp high. */
public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getPortraitAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Fixed 50 high; the SDK sizes by screen.
        return new AdSize(width, 50);
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
