// Stand-in for the ad SDK downloader's failure type (not available); this file is written here from the app's calls.
package com.ss.android.socialbase.downloader.exception;

public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }
}
