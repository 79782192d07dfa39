/*
 * Stand-in for Google Mobile Ads (not rebuilt here): no ad service is reached, and every load
 * answers "no fill" later on the main thread through the listener the app set.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
