// Stand-in for Umeng analytics (not available); this file is written here from the app's calls.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Events are written to the log only; nothing is
 * sent anywhere.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public enum PageMode {
        AUTO
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i(TAG, "page collection " + mode);
    }
}
