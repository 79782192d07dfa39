/*
 * Stand-in for the OneAudience SDK (not rebuilt here): it reaches no audience service.
 */
package com.oneaudience.sdk;

import android.content.Context;

public class OneAudience {
    public static void init(Context context, String apiKey) {
    }
}
