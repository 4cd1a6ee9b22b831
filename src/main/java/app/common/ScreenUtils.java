/*
 * Reads the default display's metrics through the App instance's window service, and converts dp
 * to pixels from densityDpi.
 */
package app.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.vr9.cv62.tvl.application.App;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ScreenUtils {
    public static DisplayMetrics getDisplayMetrics() {
        // 创建DisplayMetrics对象
        DisplayMetrics metrics = new DisplayMetrics();
        // 首先获得WindowsManager对象
        WindowManager wm = (WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕宽高及密度等信息
        wm.getDefaultDisplay().getMetrics(metrics);

        return metrics;
    }

    public static float dpToPixels(float dp) {
        DisplayMetrics metrics = getDisplayMetrics();
        float dpi = metrics.densityDpi;
        // densityDpi divided by DENSITY_DEFAULT (160) gives the scale: 10 dp at 480 dpi gives 30.0
        // px, unrounded. Metrics are fetched again on every call.
        return dp * (dpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
