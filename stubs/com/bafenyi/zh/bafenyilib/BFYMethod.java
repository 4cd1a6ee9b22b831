// Stand-in for the maker's SDK helpers (not available); this file is written here from the app's calls.
package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.bafenyi.zh.bafenyilib.util.Enum;
import com.bfy.adlibrary.BFYAdMethod;

/**
 * Not in review, ads on, no server reached.
 */
public class BFYMethod {
    private static final String TAG = "BFYMethod";
    private static boolean phoneState;

    /** Receives the ad configuration to initialise the ad SDK with. */
    public interface ConfigCallback {
        void onConfig(String config);
    }

    /** Receives the splash report's answer: hold the user (isDetained), ads open, error text. */
    public interface ResultCallback {
        void onResult(boolean isDetained, boolean isOpen, String errMsg);
    }

    public static boolean isReviewState() {
        return false;
    }

    public static boolean isShowAdState() {
        return true;
    }

    public static void setPhoneState(boolean state) {
        phoneState = state;
    }

    /** Opens a local placeholder address for the page; nothing is fetched from the network. */
    public static void openUrl(Activity activity, Enum.UrlType type) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("about:blank#" + type.name()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no viewer for " + type, e);
        }
    }

    /**
     * Reports nothing: hands the ad configuration stored by BFYAdMethod.initAd to configCallback,
     * then answers resultCallback with not detained, open, no error.
     */
    public static void splashReportStatistical(Activity activity, ConfigCallback configCallback, ResultCallback resultCallback) {
        Log.i(TAG, "splash report (local only), phoneState=" + phoneState);
        if (configCallback != null) {
            configCallback.onConfig(BFYAdMethod.getAdConfig());
        }
        if (resultCallback != null) {
            resultCallback.onResult(false, true, "");
        }
    }
}
