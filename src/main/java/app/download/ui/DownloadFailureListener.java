/*
 * Declares one callback that receives a failed download's info, its exception and an int status.
 */
package app.download.ui;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadFailureListener {
    void onFailed(DownloadInfo info, BaseException exception, int status);
}
