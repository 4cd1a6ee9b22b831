// Stand-in for Umeng's set-up (not available); this file is written here from the app's calls.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Records the calls in the log; nothing is sent
 * anywhere.
 */
public class UMConfigure {
    private static final String TAG = "UMConfigure";

    public static void preInit(Context context, String appKey, String channel) {
        Log.i(TAG, "preInit channel=" + channel);
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.i(TAG, "init deviceType=" + deviceType);
    }

    public static void setProcessEvent(boolean processEvent) {
        Log.i(TAG, "processEvent=" + processEvent);
    }
}
