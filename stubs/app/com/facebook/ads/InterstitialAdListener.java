/*
 * Stand-in for the Facebook Audience Network SDK (not rebuilt here): no ad service is reached,
 * and every load answers "no fill" later on the main thread through the listener the app set.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
