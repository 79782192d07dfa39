/*
 * Stand-in for Google Mobile Ads (not rebuilt here): no ad service is reached, and every load
 * answers "no fill" later on the main thread through the listener the app set.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
