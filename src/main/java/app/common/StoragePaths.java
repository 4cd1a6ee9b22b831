/*
 * Holds storage path constants and two flags, all fixed at class load.
 */
package app.common;

import android.os.Environment;

import java.io.File;

public class StoragePaths {
    public static final String BASE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "expresscarpooling";

    public static final String STORAGE_ROOT;

    public static boolean enabled;
    public static String payPackageName;

    static {
        // Uses the external storage directory only when its state equals MEDIA_MOUNTED, ignoring
        // case, and otherwise "/mnt/sdcard". BASE_DIR is built without this check.
        STORAGE_ROOT = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ?
                Environment.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";

        enabled = true;
        payPackageName = "com.fisd6.rdq.jmnqa.weixinpay";
    }
}
