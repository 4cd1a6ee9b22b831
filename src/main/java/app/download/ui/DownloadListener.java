/*
 * Declares download callbacks for start, progress, events and user hints, plus an isEnabled check
 * and a handleState method taking a status and an isApk flag.
 */
package app.download.ui;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadListener {
    boolean isEnabled();
    void onDownloadStart(DownloadInfo info);
    void showHint(Context context, String message);
    boolean handleState(int status, boolean isApk);
    void onProgress(int id, int current, String type, int percent, long speed);
    void onEvent(int statusCode, int state, String tag, String label, String eventKey);
}
