/*
 * Stand-in for the Facebook Audience Network SDK (not rebuilt here): no ad service is reached,
 * and every load answers "no fill" later on the main thread through the listener the app set.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Answers a load later on the main thread, as the network would. */
class NoFill {
    static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
