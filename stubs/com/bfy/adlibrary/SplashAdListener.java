// Stand-in for the ad SDK's splash callback (not available); this file is written here from the app's calls.
package com.bfy.adlibrary;

/**
 * Told when the splash ad is over.
 */
public interface SplashAdListener {
    void onSplashAdEnd();
}
