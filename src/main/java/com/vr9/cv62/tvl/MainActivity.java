/*
 * Runs the metronome's home screen as a client of ProfessionService. It binds the service, starts
 * and pauses playback by sending action intents, and reacts to the service's callbacks through
 * beatListener. Those callbacks light the beat dots, pulse the torch, show the BPM and run a
 * per-second play timer. Beats per bar, the sound flag, the finished guide and the chosen grade
 * are kept in PreferenceStore. Every action that needs the service does nothing until the
 * asynchronous bind has delivered it.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.RewardVideoAdListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.vr9.cv62.tvl.View.IndicatorSeekBar;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.service.ProfessionService;

import app.common.ActionTracker;
import app.common.ConfirmCallback;
import app.common.DensityUtil;
import app.common.DialogManager;
import app.common.PhoneCallListener;
import app.common.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The metronome's home screen.
 */
public class MainActivity extends BaseActivity {
    public TextView red_point;
    public LinearLayout ll_profession_beat;
    public ImageView iv_profession_play;
    public TextView tv_beats;
    public ImageView iv_guide_two_finger;
    public ImageView iv_home_pull_down;
    public ConstraintLayout dragView;
    public SlidingUpPanelLayout mLayout;
    public ImageView iv_full_beats;
    public TextView tv_full_bpm;
    public TextView tv_full_beats;
    public IndicatorSeekBar seekbar;
    public ConstraintLayout cls_setting;
    public TextView tv_timer;
    public TextView tv_full_timer;
    public SurfaceView surfaceview;
    public ImageView iv_flash;
    public ImageView iv_shock;
    public ImageView iv_full_shock;
    public ImageView iv_full_flash;
    public TextView tv_profession_prestissimo;
    public ImageView iv_home_pro;
    public ImageView iv_home_ad;
    public ConstraintLayout csl_pull_down;
    public ConstraintLayout csl_guide_click;
    public ImageView iv_guide_one_finger;
    public ImageView iv_home_setting;
    public ConstraintLayout csl_beats;
    public ConstraintLayout csl_seek_none;
    public LinearLayout ll_full_point;
    public ImageView iv_bpm_down;
    public ImageView iv_bpm_up;
    /**
     * Shown while a reward ad plays so that it takes taps meant for the screen underneath, then
     * hidden in the ad callback.
     */
    public ConstraintLayout ban_click;
    public ImageView iv_get_times;
    public ConstraintLayout cl_show_ad_over_tips;
    public LinearLayout ll_tips;
    public ImageView iv_tips;
    public TextView tv_tips;

    /**
     * Request code that onRequestPermissionsResult matches before it switches the flash on.
     */
    public static final int REQUEST_CAMERA = 1001;
    /**
     * Offset between seekbar progress and BPM. Progress p means p + 30 BPM, so the highest
     * reachable BPM is 30 plus the seekbar's max.
     */
    public static final int MIN_BPM = 30;
    /**
     * How long the torch stays lit for each beat, in milliseconds.
     */
    public static final long FLASH_MILLIS = 100;

    /**
     * Null until onServiceConnected runs and again after a disconnect, which is why each use
     * checks it first.
     */
    public ProfessionService service;
    /**
     * Replaced by a new list in showBeats rather than changed in place, and handed to the service
     * on connect, on start and on each change.
     */
    public List<HistoryInfo> beats = new ArrayList<>();
    public int beatsPerBar;
    public boolean flashOn;
    /**
     * Seconds shown by both timer labels. onStarted and onStop reset it to 0.
     */
    public int seconds;
    public Handler handler = new Handler();
    public PhoneCallListener phoneCallListener;

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast to LocalBinder only works when the service runs in this process.
            service = ((ProfessionService.LocalBinder) binder).getService();
            service.setListener(beatListener);
            // Pushes the current beats because the service may still hold the list from an earlier
            // screen.
            service.setBeats(beats);
            showBpm(service.bpm);
            showPlaying(service.isRunning());
            if (service.isRunning()) {
                // 界面重建时服务仍在播放：与开始播放时一样显示并计时
                beatListener.onStarted();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    // 计时：每秒加一
    public Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every 1000 ms until removeCallbacks stops it, so the count follows
            // handler delays rather than wall-clock time.
            seconds++;
            showTimer();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        red_point.setVisibility(View.GONE);
        ban_click.setVisibility(View.GONE);
        csl_seek_none.setVisibility(View.GONE);
        cl_show_ad_over_tips.setVisibility(View.GONE);
        // Pro users get no ad buttons, so the reward-ad path cannot be reached from this screen
        // for them.
        if (ActionTracker.isProUser()) {
            iv_home_ad.setVisibility(View.GONE);
            iv_get_times.setVisibility(View.GONE);
        }
        findViewById(R.id.btn_sudoku).setOnClickListener(this::onViewClicked);
        seekbar.setOnSeekBarChangeListener(new IndicatorSeekBar.OnIndicatorChangeListener() {
            @Override
            public void onIndicatorMoved(SeekBar seekBar, int progress, float x) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The new BPM is sent only when the finger lifts and only if the service is bound.
                // For example, progress 90 sets 120 BPM.
                if (service != null) {
                    service.setBpm(seekBar.getProgress() + MIN_BPM);
                }
            }
        });
        // Four beats per bar until the user changes it.
        beatsPerBar = PreferenceStore.getInt("beatsPerBar", 4);
        showBeats();
        showShock();
        showFlash();
        showTimer();
        showPlaying(false);
        // Step 1 on first use; 0 hides the guide once the user has finished it.
        showGuideStep(PreferenceStore.getBoolean("mainGuideDone", false) ? 0 : 1);

        // 来电响铃或接听时停止节拍（Android 12 起监听通话状态需要电话权限）
        phoneCallListener = new PhoneCallListener(this);
        phoneCallListener.setCallback((state, incomingNumber) -> {
            if ((state == 3 || state == 1) && service != null && service.isRunning()) {
                stopBeat();
            }
        });
        // Listening starts only if the phone permission is already granted, because this screen
        // does not ask for it.
        if (ActionTracker.hasPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE})) {
            phoneCallListener.startListening();
        }
        // BIND_AUTO_CREATE creates the service if needed. The binder arrives later through
        // connection, not during this call.
        bindService(new Intent(this, ProfessionService.class), connection, BIND_AUTO_CREATE);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_home_play:
                // Taps before the bind completes are ignored.
                if (service == null) {
                    return;
                }
                if (service.isRunning()) {
                    stopBeat();
                } else {
                    startBeat();
                }
                break;
            case R.id.iv_bpm_down:
                changeBpm(-1);
                break;
            case R.id.iv_bpm_up:
                changeBpm(1);
                break;
            case R.id.csl_beats:
                // Cycles from 1 to 8: 4 becomes 4 % 8 + 1 = 5, and 8 wraps to 1.
                beatsPerBar = beatsPerBar % 8 + 1;
                PreferenceStore.putInt("beatsPerBar", beatsPerBar);
                showBeats();
                break;
            case R.id.iv_shock:
                // Flips the stored banSound flag; showShock then picks the icon from it.
                PreferenceStore.putBoolean("banSound", !PreferenceStore.getBoolean("banSound", false));
                showShock();
                break;
            case R.id.iv_flash:
                onFlashClicked();
                break;
            case R.id.csl_pull_down:
            case R.id.dragView:
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                break;
            case R.id.iv_full_close:
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                break;
            case R.id.btn_guide_one_sure:
                showGuideStep(2);
                break;
            case R.id.btn_guide_two_sure:
            case R.id.csl_guide_click:
                PreferenceStore.putBoolean("mainGuideDone", true);
                showGuideStep(0);
                break;
            case R.id.iv_home_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.iv_home_pro:
                ActionTracker.noOp(this, ActionTracker.getProductName());
                break;
            case R.id.iv_home_ad:
            case R.id.iv_get_times:
                showRewardAd();
                break;
            case R.id.cl_show_ad_over_tips:
                cl_show_ad_over_tips.setVisibility(View.GONE);
                break;
            case R.id.btn_sudoku:
                chooseGrade();
                break;
            default:
                // ban_click、csl_seek_none 只拦截点击
                break;
        }
    }

    /**
     * Refreshes the beats first and then asks the service to start at its current BPM. The play
     * icon and timer change only when the service calls onStarted.
     */
    public void startBeat() {
        service.setBeats(beats);
        Intent intent = new Intent(this, ProfessionService.class);
        intent.setAction(ProfessionService.ACTION_START);
        intent.putExtra(ProfessionService.EXTRA_BPM, service.bpm);
        startService(intent);
    }

    /**
     * The UI is reset by the service's onStop callback, not here.
     */
    public void stopBeat() {
        Intent intent = new Intent(this, ProfessionService.class);
        intent.setAction(ProfessionService.ACTION_PAUSE);
        startService(intent);
    }

    public void changeBpm(int delta) {
        if (service == null) {
            return;
        }
        int bpm = service.bpm + delta;
        // Steps that would leave the seekbar's range are dropped. At 30 BPM, a -1 step gives 29
        // and nothing changes.
        if (bpm >= MIN_BPM && bpm <= MIN_BPM + seekbar.getMax()) {
            service.setBpm(bpm);
        }
    }

    // 每小节拍数：第一拍重音（tone 1），其余为普通音（tone 2）
    public void showBeats() {
        tv_beats.setText(String.valueOf(beatsPerBar));
        tv_full_beats.setText(String.valueOf(beatsPerBar));
        // With 3 beats per bar, the list holds numbers "1", "2", "3" with tones 1, 2, 2.
        beats = new ArrayList<>();
        for (int i = 0; i < beatsPerBar; i++) {
            HistoryInfo info = new HistoryInfo();
            info.setNum(String.valueOf(i + 1));
            info.setTone(i == 0 ? 1 : 2);
            beats.add(info);
        }
        addDots(ll_profession_beat);
        addDots(ll_full_point);
        // If the service is not bound yet, onServiceConnected passes this list later.
        if (service != null) {
            service.setBeats(beats);
        }
    }

    /**
     * Rebuilds one 10 dp dot with 4 dp margins for each beat, so the dot count always matches
     * beatsPerBar.
     */
    public void addDots(LinearLayout layout) {
        layout.removeAllViews();
        int size = DensityUtil.dpToPx(this, 10);
        int margin = DensityUtil.dpToPx(this, 4);
        for (int i = 0; i < beatsPerBar; i++) {
            View dot = new View(this);
            dot.setBackgroundResource(R.drawable.main_beat_dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            layout.addView(dot, params);
        }
    }

    /**
     * Selects only the dot at index in both rows. An index of -1, as passed from onStop, clears
     * every dot.
     */
    public void lightDot(int index) {
        for (LinearLayout layout : new LinearLayout[]{ll_profession_beat, ll_full_point}) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                layout.getChildAt(i).setSelected(i == index);
            }
        }
    }

    public void showPlaying(boolean playing) {
        iv_profession_play.setImageResource(playing ? R.drawable.main_pause : R.drawable.main_play);
    }

    public void showTimer() {
        tv_timer.setText(ActionTracker.formatDuration(seconds));
        tv_full_timer.setText(ActionTracker.formatDuration(seconds));
    }

    public void showShock() {
        // The "on" icon is shown while banSound is true.
        int icon = PreferenceStore.getBoolean("banSound", false) ? R.drawable.main_shock_on : R.drawable.main_shock_off;
        iv_shock.setImageResource(icon);
        iv_full_shock.setImageResource(icon);
    }

    public void showFlash() {
        int icon = flashOn ? R.drawable.main_flash_on : R.drawable.main_flash_off;
        iv_flash.setImageResource(icon);
        iv_full_flash.setImageResource(icon);
    }

    // 引导：1 第一步，2 第二步，0 结束
    public void showGuideStep(int step) {
        csl_guide_click.setVisibility(step == 0 ? View.GONE : View.VISIBLE);
        iv_guide_one_finger.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_guide_one_sure).setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        iv_guide_two_finger.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_guide_two_sure).setVisibility(step == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Turning the flash off needs no permission. Turning it on needs CAMERA, and without it a
     * dialog comes before the system request. If the user refuses, the flash stays off.
     */
    public void onFlashClicked() {
        if (flashOn) {
            flashOn = false;
            showFlash();
        } else if (ActionTracker.hasPermissions(this, new String[]{Manifest.permission.CAMERA})) {
            flashOn = true;
            showFlash();
        } else {
            DialogManager.getInstance().showCamDialog(this, new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                }

                @Override
                public void onRefuse() {
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read because only CAMERA is requested with this code.
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            flashOn = true;
            showFlash();
        }
    }

    // 闪光灯亮一下
    public void flashTorch() {
        // setTorchMode exists from API 23. Below that, flashOn can be true but nothing lights.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        CameraManager cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
        try {
            String[] ids = cameraManager.getCameraIdList();
            if (ids.length == 0) {
                return;
            }
            // Uses the first camera id and posts the switch-off 100 ms later on the same handler.
            // Camera errors are only printed.
            cameraManager.setTorchMode(ids[0], true);
            handler.postDelayed(() -> {
                try {
                    cameraManager.setTorchMode(ids[0], false);
                } catch (CameraAccessException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }, FLASH_MILLIS);
        } catch (CameraAccessException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void showRewardAd() {
        ban_click.setVisibility(View.VISIBLE);
        BFYAdMethod.showRewardVideoAd(this, new RewardVideoAdListener() {
            @Override
            public void onRewardVideoEnd(boolean rewarded) {
                // The ad can finish after the activity is gone, so the views are left alone in
                // that case.
                if (isDestroyed()) {
                    return;
                }
                ban_click.setVisibility(View.GONE);
                // The tip is shown whatever the value of rewarded.
                tv_tips.setText(R.string.main_ad_over);
                cl_show_ad_over_tips.setVisibility(View.VISIBLE);
            }
        });
    }

    public void chooseGrade() {
        new AlertDialog.Builder(this)
                .setItems(R.array.main_grades, (dialog, which) -> {
                    // which is the 0-based item index, so the first grade is saved as 1.
                    PreferenceStore.putInt("gameGrade", which + 1);
                    startActivity(new Intent(this, ModeSelectActivity.class));
                })
                .show();
    }

    // 节拍服务的回调（Activity 自身的 onStop 另有用途，故放在字段里）
    public ProfessionService.BeatListener beatListener = new ProfessionService.BeatListener() {
        @Override
        public void onBeat(int tone, int index) {
            // index is the beat's position in the bar and matches a dot index.
            lightDot(index);
            if (flashOn) {
                flashTorch();
            }
        }

        @Override
        public void onBpmChanged(int bpm) {
            showBpm(bpm);
        }

        @Override
        public void onStarted() {
            showPlaying(true);
            seconds = 0;
            showTimer();
            // Removing first keeps a single tick running when onStarted is called twice, once from
            // the service and once from onServiceConnected.
            handler.removeCallbacks(timerTick);
            handler.postDelayed(timerTick, 1000);
        }

        @Override
        public void onStop() {
            showPlaying(false);
            handler.removeCallbacks(timerTick);
            seconds = 0;
            showTimer();
            lightDot(-1);
        }
    };

    public void showBpm(int bpm) {
        // Inverse of the seekbar mapping: 120 BPM sets progress 90.
        seekbar.setProgress(bpm - MIN_BPM);
        tv_full_bpm.setText(String.valueOf(bpm));
    }

    @Override
    public void onDestroy() {
        // Drops pending timer ticks and torch switch-offs so none run after destruction.
        handler.removeCallbacksAndMessages(null);
        phoneCallListener.stopListening();
        // Clears the listener only if it is still this activity's, so a newer screen that has set
        // its own listener keeps it.
        if (service != null && service.listener == beatListener) {
            service.setListener(null);
        }
        unbindService(connection);
        super.onDestroy();
    }
}
