/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. It serves no ads: loads
 * answer on the main looper with an ad object, and show runs the full-screen callbacks.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {

        /**
         * Extras are dropped here.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
