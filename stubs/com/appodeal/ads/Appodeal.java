/*
 * Stand-in for the Appodeal ad SDK (not served by any registry here). It reaches no ad network:
 * nothing loads and nothing is shown. As the real SDK does when no ad can be had, it reports a
 * failed interstitial load after initialize, posted on the main looper.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int MREC = 256;
    private static final String TAG = "Appodeal";
    private static int mrecViewId;
    private static InterstitialCallbacks interstitialCallbacks;

    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
        Log.i(TAG, "initialize " + appKey + ": no ad network here");
        if ((adTypes & INTERSTITIAL) != 0) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (interstitialCallbacks != null) {
                    interstitialCallbacks.onInterstitialFailedToLoad();
                }
            });
        }
    }

    public static void setMrecViewId(int viewId) {
        mrecViewId = viewId;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    /**
     * Always false, where the real SDK reports a loaded ad.
     */
    public static boolean isLoaded(int adType) {
        return false;
    }

    /**
     * Only logs; the real SDK displays a loaded ad.
     */
    public static void show(Activity activity, int adType) {
        Log.i(TAG, "show " + adType + " in view " + mrecViewId + ": nothing loaded");
    }
}
