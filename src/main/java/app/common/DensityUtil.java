/*
 * Converts dp to whole pixels using the context's display metrics.
 */
package app.common;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 屏幕尺寸换算工具.
 */

public class DensityUtil {
    /**
     * dp转化为px
     */
    public static int dpToPx(Context cxt, float dp) {
        DisplayMetrics metrics = cxt.getResources().getDisplayMetrics();
        final float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        // The cast truncates: 10 dp at density 2.75 gives 27.5, returned as 27.
        return (int) px;
    }

}
