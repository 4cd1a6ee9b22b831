/*
 * Static helpers used across the app: package version lookup, day and duration arithmetic, network
 * and permission checks, sound effects, and ad or pro state read from the BFY library. Persistent
 * values go through PreferenceStore. shouldShowNotificationDialog uses saveFirstSetDate and
 * getFirstSetDate on the shared firstSetKey to time a ten-day window. Both sound methods read the
 * sound_switch preference before building a MediaPlayer, and isProUser builds on shouldShowAds.
 * connectivityManager is cached lazily on the first network check.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.format.DateUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.application.App;

import java.io.IOException;
import java.util.Date;

public class ActionTracker {
    public static ConnectivityManager connectivityManager;

    /**
     * Reads this app's own package info and returns 0 if the lookup throws NameNotFoundException.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Counts whole days from timeInMillis to now. Long division truncates, so 36 hours ago gives
     * 1, 5 hours in the future gives 0, and 30 hours in the future gives -1.
     */
    public static long daysSince(long timeInMillis) {
        return (new Date().getTime() - timeInMillis) / DateUtils.DAY_IN_MILLIS;
    }

    public static String getCompanyName() {
        return "Example Studio";
    }

    /**
     * Uses the same lookup as getVersionCode but returns versionName, and keeps its initial value
     * when the package is not found.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Splits seconds into zero-padded minutes and seconds: 125 gives "02:05". Minutes are not
     * capped at 59 or at two digits, so 6000 gives "100:00".
     */
    public static String formatDuration(int duration) {
        int minutes = duration / 60;
        int remainingSeconds = duration % 60;
        return String.format("%02d:%02d", minutes, remainingSeconds);
    }

    /**
     * Writes under firstSetKey, the same key that getFirstSetDate reads.
     */
    public static void saveFirstSetDate(long date) {
        PreferenceStore.putLong(firstSetKey, date);
    }

    /**
     * A result of 0 means no date has been stored, which shouldShowNotificationDialog treats as
     * the start of a new window.
     */
    public static long getFirstSetDate() {
        return PreferenceStore.getLong(firstSetKey, 0L);//默认0
    }

    public static String firstSetKey = "FirstSetNotificationDate";

    /**
     * Picks a settings Intent by API level: app notification settings on 21 and up, the app
     * details page on 19, and general settings below that. Results return to the activity with
     * request code 0.
     */
    public static void openNotificationSettings(FragmentActivity activity) {
        ApplicationInfo applicationInfo = activity.getApplicationInfo();
// 获取应用程序包名
        String packageName = activity.getApplicationContext().getPackageName();
// 获取应用程序uid，uid即包信息中的userId
        int uid = applicationInfo.uid;
        try {
            // android 5.0及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", packageName);
                intent.putExtra("android.provider.extra.CHANNEL_ID", uid);
                //5.0
                intent.putExtra("app_package", packageName);
                intent.putExtra("app_uid", uid);
                activity.startActivityForResult(intent, 0);
            } else {
                Intent intent;
                // android 4.4
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:com.rk0p.xn3y.p3yl"));
                } else {
                    intent = new Intent(Settings.ACTION_SETTINGS);
                }
                activity.startActivityForResult(intent, 0);
            }
        } catch (Exception e) {
            // Any exception from the branches above, such as no activity handling the Intent,
            // falls back to the general settings screen.
            activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
        }
    }

    public static String getAppName() {
        return "metronome_pro";
    }

    public static void noOp(Context context, String productId) {
    }

    public static int getRoundLauncherIcon() {
        return R.mipmap.ic_launcher_round;
    }

    public static boolean isNetworkConnected(Context context) {
        if (null == context) {
            return false;
        }
        // Cached in the static field on first use and reused for every later call, whatever
        // context is passed then.
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        // With no active network this is null, and the method returns false.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (null != info) {
            return info.isConnected();
        }
        return false;
    }

    /**
     * Plays only when "sound_switch" is true (default false). Each call creates a new MediaPlayer,
     * released when it finishes playing.
     */
    public static void playClickSound() {
        boolean soundSwitch = PreferenceStore.getBoolean("sound_switch", false); // 点击操作的声音
        if (soundSwitch) {
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                // The descriptor is closed straight after setDataSource; MediaPlayer allows this
                // once the call returns.
                AssetFileDescriptor afd = App.getInstance().getResources().openRawResourceFd(R.raw.click);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
        }
    }

    /**
     * Follows the same flow as playClickSound with the level_victory clip, gated by the same
     * sound_switch preference.
     */
    public static void playVictorySound() {
        boolean soundSwitch = PreferenceStore.getBoolean("sound_switch", false); // 点击操作的声音
        if (soundSwitch) {
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                AssetFileDescriptor afd = App.getInstance().getResources().openRawResourceFd(R.raw.level_victory);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
        }
    }

    /**
     * True when isPro is stored as true, or whenever shouldShowAds is false, so a review state or
     * a disabled ad state also counts as pro.
     */
    public static boolean isProUser() {
        return PreferenceStore.getBoolean("isPro", false) || !ActionTracker.shouldShowAds();
    }

    /**
     * Both checks come from BFYMethod: this is true only outside review state and while the
     * show-ad state is on.
     */
    public static boolean shouldShowAds() {
        return !BFYMethod.isReviewState() && BFYMethod.isShowAdState();
    }


    public static int getSplashIcon() {
        return R.mipmap.icon_splash;
    }

    /**
     * Reads the PopAd entry from BFYConfig's other params and passes "on" as the default.
     */
    public static String getPopAdParam() {
        return BFYConfig.getOtherParamsForKey("PopAd", "on");
    }

    /**
     * Stops at the first permission not granted. An empty array returns true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when notifications are enabled. Otherwise it stores the current time and
     * returns false when no date is stored or ten or more days have passed, and returns true in
     * between. Example: stored at day 0, a call at day 4 gives true, and a call at day 10 stores
     * the new time and gives false.
     */
    public static boolean shouldShowNotificationDialog(FragmentActivity activity) {
        //已经设置了通知
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return true;
        }
        long firstSetTime = getFirstSetDate();
        if (firstSetTime == 0 || ActionTracker.daysSince(firstSetTime) >= 10) {
            saveFirstSetDate(new Date().getTime());//刷新时间
            return false;
        }
        return true;

    }

    public static String getProductName() {
        return "metronome_pro";
    }

    /**
     * Drops the first and last character, so "[abc]" gives "abc" and "ab" gives "". Empty input
     * returns null. One-character input leaves an empty string whose substring(1) throws, so
     * callers need a length of zero or at least two.
     */
    public static String trimOuterChars(String input) {
        if (input.isEmpty()) {
            return null;
        }
        input = input.substring(0, input.length() - 1);
        input = input.substring(1);
        return input;
    }

    public static String getAdConfigJson() {
        return "{\"gdt_id\":\"YOUR_GDT_APP_ID\",\"tt_id\":\"YOUR_TT_APP_ID\"}";
    }
}
