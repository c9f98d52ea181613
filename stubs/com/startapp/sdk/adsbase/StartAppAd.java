/*
 * Stand-in for the StartApp ad SDK (not served by any registry here). It reaches no ad network
 * and shows nothing.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    private static final String TAG = "StartAppAd";

    /**
     * Only logs; the real call shows an ad.
     */
    public static void showAd(Context context) {
        Log.i(TAG, "showAd: no ad network here");
    }

    public static void disableSplash() {
        Log.i(TAG, "splash disabled");
    }
}
