// Stand-in for the status-bar library behind BFYBaseActivity.mImmersionBar (not available); this file is written here from the app's calls.
package f.h.a;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * a(flag) applies the flag to the activity's window at once.
 */
public class StatusBarHelper {
    private final Activity activity;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    /** FLAG_HIDE_STATUS_BAR hides the status bar through the window's full-screen flags. */
    public StatusBarHelper a(b flag) {
        Window window = activity.getWindow();
        if (flag == b.FLAG_HIDE_STATUS_BAR && window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        return this;
    }
}
