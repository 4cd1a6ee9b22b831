package com.vr9.cv62.tvl;

import android.os.Bundle;

import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * Shows activity_qrweb_view. initView sets up nothing further.
 */
public class MyWebViewActivity extends BaseActivity {
    @Override
    public int getLayout() {
        return R.layout.activity_qrweb_view;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }
}
