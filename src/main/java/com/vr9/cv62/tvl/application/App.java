/*
 * Sets up the process-wide application object: attachBaseContext installs MultiDex first, and
 * onCreate stops the finalizer watchdog on the listed devices, then publishes the instance. After
 * that it loads the shared typeface and starts crash reporting, the BFYConfig SDK, ad aggregation
 * and analytics pre-init. The static instance and bebasTypeface stay null until onCreate has run,
 * so code that runs earlier must not rely on them.
 */
package com.vr9.cv62.tvl.application;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import app.common.ActionTracker;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.litepal.LitePalApplication;

public class App extends LitePalApplication {
    public static App instance;
    public static boolean ready;
    public static Typeface bebasTypeface;
    /**
     * Returns null until onCreate has assigned instance.
     */
    public static synchronized App getInstance() {
        return instance;
    }

    public void stopFinalizerWatchdog() { //判断手机类型，屏蔽OPPOR9，A5。
        // The brand is matched only in these three spellings and the model by substring, so a
        // model string such as "R9s" or "A57" also matches.
        if (Build.BRAND.equals("oppo") ||Build.BRAND.equals("OPPO") ||Build.BRAND.equals("Oppo")) {
            if (Build.MODEL.contains("r9") ||Build.MODEL.contains("R9") ||
                    Build.MODEL.contains("a5")||Build.MODEL.contains("A5")) {
                try {
                    Class<?> watchdogClass = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon"); //反射为了获取下面的stop的方法
                    // stop is declared on the watchdog's superclass, and INSTANCE is a static
                    // field, hence get(null); any reflection failure is caught and only printed,
                    // so start-up goes on.
                    Method stop = watchdogClass.getSuperclass().getDeclaredMethod("stop");
                    stop.setAccessible(true);
                    Field instanceField = watchdogClass.getDeclaredField("INSTANCE");
                    instanceField.setAccessible(true);
                    stop.invoke(instanceField.get(null));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        stopFinalizerWatchdog();
        instance = this;
        // utilcodex's own start-up provider is not merged here, so it is initialised by hand.
        Utils.init(this);
        //设置字体
        bebasTypeface = Typeface.createFromAsset(getAssets(), "bebas.ttf");
        // Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        //SDK 初始化
        BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), "YOUR_APP_ID",
                "YOUR_APP_SECRET", AppUtils.getAppVersionName(),
                String.valueOf(AppUtils.getAppVersionCode()), "yingyongbao", instance);
        //初始化聚合配置
        BFYAdMethod.initAd(this, AppUtils.getAppName() + "_android", true, ActionTracker.getAdConfigJson(), false);
        //umeng 统计
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "yingyongbao");
    }
}
