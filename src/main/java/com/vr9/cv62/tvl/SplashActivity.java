/*
 * Runs the splash screen. After a short delay it shows a terms and privacy dialog if the stored
 * version differs from the running one; otherwise it goes straight to setting up analytics and
 * ads. Accepting the dialog saves the version and leads to a permission prompt, and every path
 * that continues ends in initSdkAndAds. That method reads the "setPhoneState" flag written by the
 * permission paths, starts the ad SDK, and then either shows a splash ad in the container or opens
 * the next screen.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vr9.cv62.tvl.base.BaseActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.app.shared.core.SplashAdCallback;
import app.common.ActionTracker;
import com.app.shared.core.util.AppFlags;
import app.common.PreferenceStore;
import app.common.ConfirmCallback;
import app.common.DialogManager;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class SplashActivity extends BaseActivity {

    /**
     * Filled in by SplashActivity_ViewBinding when the layout is bound.
     */
    @BindView(R.id.ll_splash)
    public ImageView ll_splash;

    @BindView(R.id.splash_container)
    public ViewGroup container;

    @BindView(R.id.skip_view)
    public TextView skipView;

    /**
     * Storage and phone-state permissions, requested together by requestPermissions; only the
     * phone-state one decides the stored flag.
     */
    public String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * Stops the two links in the agreement dialog from opening a second page while one is already
     * opening; reset in onResume.
     */
    public boolean urlOpening;

    @Override
    public int getLayout() {
        return R.layout.activity_splash_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        AppFlags.splashStarted = true;
        // Swipe-back is turned off so a gesture cannot dismiss the splash.
        getSwipeBackLayout().setEnableGesture(false);

        ll_splash.setImageResource(ActionTracker.getSplashIcon());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A stored 0 means no version was ever saved. Any other mismatch also shows the
                // dialog: stored 5 while running 6 shows it, while stored 6 while running 6 skips
                // it.
                if (PreferenceStore.getInt("version", 0) == 0 || PreferenceStore
                    .getInt("version", 0) != ActionTracker.getVersionCode(SplashActivity.this)) {
                    showAgreementDialog();

                } else {
                    initSdkAndAds();
                }
            }
        }, 200);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home key events, so they do not leave the splash
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the opened privacy or terms page makes the links clickable again.
        urlOpening = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array ends the flow here. Otherwise it continues whether or not the
        // permissions were granted, and any request code is handled the same way.
        if (grantResults.length > 0) {
            boolean isPhoneState = ActionTracker.hasPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE});
            if (isPhoneState) {
                PreferenceStore.putBoolean("setPhoneState", true);
            }
            initSdkAndAds();
        }

    }

    public final void initSdkAndAds() {
        //先看页面是否在栈顶
        if(!(ActivityUtils.getTopActivity() instanceof SplashActivity)){
            return;
        }
        // When the flag is set, analytics is started with automatic page collection and the
        // library is told phone state may be used; otherwise it is told it may not.
        final boolean isAgree = PreferenceStore.getBoolean("setPhoneState", false);
        if (isAgree) {
            UMConfigure.init(this, 1, null);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            UMConfigure.setProcessEvent(true);
            BFYMethod.setPhoneState(true);
        } else {
            BFYMethod.setPhoneState(false);
        }
        // The first callback gets the config and starts the ad SDK under the app name plus
        // "_android". The second callback chooses between skipping the ad and showing it.
        BFYMethod.splashReportStatistical(this, config -> {
            BFYAdMethod.initAd(this, AppUtils.getAppName() + "_android", false, config, false);
        }, (isDetained, isOpen, errMsg) -> {
            // The ad is skipped when isDetained is set or BFYMethod.isShowAdState() is false.
            // openNextActivity is then posted with no delay rather than called inside the
            // callback.
            if (isDetained || !BFYMethod.isShowAdState()) {
                Log.e("splah", "tiaoguo");
                new Handler().postDelayed(() -> openNextActivity(), 0);
            } else {
                // What follows the ad is left to SplashAdCallback.
                BFYAdMethod.showSplashAd(this, container, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), ActionTracker.getAdConfigJson(), BFYConfig.getOtherParamsForKey("splashAd", "two"), new SplashAdCallback(this));
            }
        });
    }

    public final void showAgreementDialog() {
        // The dialog cannot be closed by an outside touch or the back key, so one of its two
        // buttons must be used.
        AnyLayer.with(this)
            .contentView(R.layout.dialog_tips)
            .backgroundColorInt(ContextCompat.getColor(this, R.color.dialog_bg))
            .cancelableOnTouchOutside(false)
            .cancelableOnClickKeyBack(false)
            .onClickToDismiss(R.id.btn_know, new LayerManager.OnLayerClickListener() {
                @Override
                public void onClick(AnyLayer anyLayer, View view) {
                    // Saving the current version code keeps initView from showing the dialog again
                    // until the version changes.
                    PreferenceStore.putInt("version", ActionTracker.getVersionCode(SplashActivity.this));

                    DialogManager.getInstance().showPermissionDialog(SplashActivity.this, new ConfirmCallback() {
                        @Override
                        public void onConfirm() {

                            requestPermissions();

                        }

                        @Override
                        public void onRefuse() {
                            PreferenceStore.putBoolean("setPhoneState", true);
                            initSdkAndAds();

                        }
                    });

                }
            })
            .onClick(R.id.btn_not_now, new LayerManager.OnLayerClickListener() {
                @Override
                public void onClick(AnyLayer anyLayer, View view) {

                    // btn_not_now does not dismiss the agreement dialog, so the empty onConfirm
                    // leaves it showing for another choice; onRefuse closes the splash screen.
                    DialogManager.getInstance().showRetainDialog(SplashActivity.this, new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onRefuse() {
                            SplashActivity.this.finish();
                        }
                    });

                }
            })
            .bindData(layer -> {
                TextView term_text = layer.getView(R.id.tv_term_of_use);
                term_text.setText(Html.fromHtml("<u>" + term_text.getText().toString() + "</u>"));
                TextView tv_privacy = layer.getView(R.id.tv_privacy);
                tv_privacy.setText(Html.fromHtml("<u>" + tv_privacy.getText().toString() + "</u>"));
                tv_privacy.setOnClickListener(v -> {
                    if (urlOpening) {
                        return;
                    }
                    urlOpening = true;
                    BFYMethod.openUrl(SplashActivity.this, com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypePrivacy);
                });
                term_text.setOnClickListener(v -> {
                    if (urlOpening) {
                        return;
                    }
                    urlOpening = true;
                    BFYMethod.openUrl(SplashActivity.this, com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeUserAgreement);
                });

            })
            .show();
    }

    public final boolean isFirstLaunch() {
        // Returns true only on the first call ever. The unset value is replaced with "1", so every
        // later call, on any launch, returns false.
        String isFirst = PreferenceStore.getString("isFirst", "");
        if (isFirst.equals("")) {
            PreferenceStore.putString("isFirst", "1");
            return true;
        }
        return false;
    }

    public final void openNextActivity() {
        Intent intent;
        // The first-launch mark is used up here even when the early return below is taken.
        if (isFirstLaunch()) {
            // If the chosen screen is already on top, nothing starts, so a repeated call does not
            // open it twice.
            if (ActivityUtils.getTopActivity() instanceof FirstActivity) {
                return;
            }
            intent = new Intent(SplashActivity.this, FirstActivity.class);

        } else {
            if (ActivityUtils.getTopActivity() instanceof MainActivity) {
                return;
            }
            intent = new Intent(SplashActivity.this, MainActivity.class);
        }
        // The splash finishes so that back does not return to it.
        startActivity(intent);
        finish();
    }

    /**
     * 请求所需权限
     */
    public final void requestPermissions() {
        // If all three permissions are already granted, the flow continues at once; otherwise the
        // system prompt is shown and the flow resumes in onRequestPermissionsResult.
        if (ActionTracker.hasPermissions(this, permissions)) {
            PreferenceStore.putBoolean("setPhoneState", true);
            initSdkAndAds();
        } else {
            ActivityCompat.requestPermissions(this, permissions, 0x9c);
        }

    }

}
