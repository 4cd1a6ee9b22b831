// Stand-in for the maker's SDK base activity (not available); this file is written here from the app's calls.
package com.bafenyi.zh.bafenyilib.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * onCreate runs onPrepareCreate,
 * sets getBaseLayout() as content, then initBaseView, applies the status-bar settings that it made
 * and runs initAnylayerShow.
 */
public abstract class BFYBaseActivity extends AppCompatActivity {
    /** Status-bar settings for this activity, made before initBaseView runs. */
    public ImmersionBar mImmersionBar;
    private final SwipeBackLayout swipeBackLayout = new SwipeBackLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPrepareCreate();
        setContentView(getBaseLayout());
        mImmersionBar = ImmersionBar.with(this);
        initBaseView(savedInstanceState);
        mImmersionBar.init();
        initAnylayerShow();
    }

    public abstract void initAnylayerShow();

    public abstract int getBaseLayout();

    public abstract void onPrepareCreate();

    public abstract void initBaseView(Bundle savedInstanceState);

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /** Holds whether swipe-to-go-back is on; this stand-in draws no swipe gesture. */
    public static class SwipeBackLayout {
        private boolean enableGesture = true;

        public void setEnableGesture(boolean enable) {
            enableGesture = enable;
        }
    }
}
