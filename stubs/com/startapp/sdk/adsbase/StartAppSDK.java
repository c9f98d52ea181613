/*
 * Stand-in for the StartApp ad SDK's set-up call (not served by any registry here).
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
    /**
     * Only logs, where the real call starts the SDK.
     */
    public static void init(Context context, String appId, boolean returnAds) {
        Log.i("StartAppSDK", "init " + appId + ": no ad network here");
    }
}
