/*
 * Runs the launch screen: initView turns off the swipe-back gesture and fills the splash image and
 * title from ActionTracker. The start button, wired through Butter Knife, opens MainActivity and
 * closes this screen.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;

import app.common.ActionTracker;

public class FirstActivity extends BaseActivity {
    @BindView(R.id.tv_about_title_en)
    public TextView tv_about_title_en;

    @BindView(R.id.ll_splash)
    public ImageView ll_splash;

    @Override
    public int getLayout() {
        return R.layout.activity_first;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Turning off the gesture means a swipe cannot close the launch screen.
        getSwipeBackLayout().setEnableGesture(false);
        ll_splash.setImageResource(ActionTracker.getSplashIcon());
        tv_about_title_en.setText(ActionTracker.getAppName());
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @OnClick(R.id.tv_start)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start:
                startActivity(new Intent(FirstActivity.this,MainActivity.class));
                // finish takes this screen off the back stack, so pressing Back in MainActivity
                // does not return here.
                finish();
                break;
        }
    }
}
