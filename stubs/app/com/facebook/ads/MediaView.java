/*
 * Stand-in for the Facebook Audience Network SDK (not rebuilt here): no ad service is reached,
 * and every load answers "no fill" later on the main thread through the listener the app set.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The view an ad's cover media plays in; it shows nothing here. */
public class MediaView extends View {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoplay(boolean autoplay) {
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
