/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. It serves no ads: loads
 * answer on the main looper with an ad object, and show runs the full-screen callbacks.
 */
package com.google.ads.mediation.admob;

/** Names the AdMob network when extras are added to a request. */
public class AdMobAdapter {
}
