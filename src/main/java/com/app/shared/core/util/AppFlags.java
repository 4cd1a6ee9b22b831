package com.app.shared.core.util;

/**
 * Process-wide flags.
 */
public class AppFlags {
    /**
     * Set once SplashActivity has started in this process.
     */
    public static boolean splashStarted;
}
