package com.app.shared.core;

import com.bfy.adlibrary.SplashAdListener;
import com.vr9.cv62.tvl.SplashActivity;

/**
 * Moves the splash on to the next screen once the splash ad has ended.
 */
public class SplashAdCallback implements SplashAdListener {
    public SplashActivity activity;

    public SplashAdCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSplashAdEnd() {
        activity.openNextActivity();
    }
}
