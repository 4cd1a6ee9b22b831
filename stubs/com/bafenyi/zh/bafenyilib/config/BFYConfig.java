// Stand-in for the maker's SDK configuration (not available); this file is written here from the app's calls.
package com.bafenyi.zh.bafenyilib.config;

import android.app.Application;

/**
 * Init keeps the app's details;
 * there is no remote configuration, so every parameter read answers its default.
 */
public class BFYConfig {
    private static String appName = "";
    private static String packageName = "";
    private static String appId = "";
    private static String appSecret = "";
    private static String versionName = "";
    private static String versionCode = "";
    private static String channel = "";
    private static Application application;

    public static void init(String appName, String packageName, String appId, String appSecret,
                            String versionName, String versionCode, String channel, Application application) {
        BFYConfig.appName = appName;
        BFYConfig.packageName = packageName;
        BFYConfig.appId = appId;
        BFYConfig.appSecret = appSecret;
        BFYConfig.versionName = versionName;
        BFYConfig.versionCode = versionCode;
        BFYConfig.channel = channel;
        BFYConfig.application = application;
    }

    /** No remote parameters are fetched, so the default is the answer. */
    public static String getOtherParamsForKey(String key, String defaultValue) {
        return defaultValue;
    }

    /** No ad server is configured without the remote configuration. */
    public static String getAdServer() {
        return "";
    }
}
