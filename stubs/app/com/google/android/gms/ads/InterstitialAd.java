/*
 * Stand-in for Google Mobile Ads (not rebuilt here): no ad service is reached, and every load
 * answers "no fill" later on the main thread through the listener the app set.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /** Never true: no ad is ever filled. */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
