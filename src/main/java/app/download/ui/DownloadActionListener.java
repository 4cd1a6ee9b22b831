/*
 * Declares callbacks a download flow can invoke for event logging, segment progress, channel
 * lookup, confirmation, user notices and download start.
 */
package app.download.ui;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadActionListener {
    void onEventLog(int id, String tag, String label, String eventKey);
    void onSegmentProgress(int id, String type, int percent, long bytes);
    String getChannel();
    boolean confirm(boolean value);
    void showNotice(Context context, String message);
    void onDownloadStart(DownloadInfo info);
}
