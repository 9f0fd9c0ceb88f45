/*
 * Stand-in for Google Mobile Ads (not served by Maven Central; an ad service is not rebuilt here).
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
