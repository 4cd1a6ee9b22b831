// Stand-in for Bugly crash reporting (not available); this file is written here from the app's calls.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Records the set-up in the log; no crash is
 * sent anywhere.
 */
public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.i("CrashReport", "crash reporting kept local, debug=" + debug);
    }
}
