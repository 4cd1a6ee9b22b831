// Stand-in for the maker's ad SDK (not available); this file is written here from the app's calls.
package com.bfy.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Keeps the ad configuration, shows a plain
 * "AD" panel for the splash ad and plays no video; no ad network is reached.
 */
public class BFYAdMethod {
    /** How long the stand-in splash ad and reward video last. */
    private static final long AD_MILLIS = 1000;
    private static String appName = "";
    private static boolean debug;
    private static String adConfig = "";
    private static boolean extra;

    public static void initAd(Context context, String appName, boolean debug, String adConfig, boolean extra) {
        BFYAdMethod.appName = appName;
        BFYAdMethod.debug = debug;
        BFYAdMethod.adConfig = adConfig == null ? "" : adConfig;
        BFYAdMethod.extra = extra;
    }

    /** The ad configuration given to the last initAd. */
    public static String getAdConfig() {
        return adConfig;
    }

    /** Fills container with an "AD" panel, then ends the splash ad after a short while. */
    public static void showSplashAd(Activity activity, ViewGroup container, String adServer, String adJson,
                                    String adConfig, String splashAdType, SplashAdListener listener) {
        TextView ad = new TextView(activity);
        ad.setText("AD");
        ad.setTextSize(32);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
        ad.setGravity(Gravity.CENTER);
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new Handler(Looper.getMainLooper()).postDelayed(listener::onSplashAdEnd, AD_MILLIS);
    }

    /** Plays no video: reports a finished, rewarded video after a short while. */
    public static void showRewardVideoAd(Activity activity, RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onRewardVideoEnd(true), AD_MILLIS);
    }
}
