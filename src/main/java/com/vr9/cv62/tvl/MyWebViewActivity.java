/*
 * Fills the two about-screen texts; the version text is setting_about_version formatted with
 * ActionTracker.getVersionName(this).
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.widget.TextView;

import com.vr9.cv62.tvl.base.BaseActivity;

import app.common.ActionTracker;

/**
 * Shows activity_qrweb_view: the app's name and version as plain text.
 */
public class MyWebViewActivity extends BaseActivity {
    @Override
    public int getLayout() {
        return R.layout.activity_qrweb_view;
    }

    /**
     * Both views are found with findViewById and no binding class, so a missing id fails here on
     * setText.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_about_app_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.setting_about_version, ActionTracker.getVersionName(this)));
    }
}
