// Stand-in for the ad SDK downloader's download record (not available); this file is written here from the app's calls.
package com.ss.android.socialbase.downloader.model;

/**
 * An opaque value that
 * app.download.ui's listeners pass along.
 */
public class DownloadInfo {
}
