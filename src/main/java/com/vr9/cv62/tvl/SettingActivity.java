/*
 * Binds the settings screen to stored preferences: initView reads the sound index and the two
 * switch flags, and each switch writes its flag back as it changes. Clicks go through
 * onViewClicked to dialogs, outside apps or the more-apps panel. The sound dialog gets a fresh
 * SoundSelectAdapter in soundSelectAdapter, and setSoundSelection, showUnlockTip and the
 * reward-video callback then read that field for names and unlock state. mediaPlayer holds at most
 * one preview player between playSound and onDestroy.
 */
package com.vr9.cv62.tvl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.RewardVideoAdListener;
import com.sd.lib.switchbutton.FSwitchButton;
import com.vr9.cv62.tvl.View.LoopViewPager;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.ProBean;

import app.common.ActionTracker;
import app.common.PreferenceStore;
import app.ui.levels.ProResPagerAdapter;
import app.ui.levels.SoundSelectAdapter;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnyLayer;

/**
 * The settings screen: the metronome's sound set ("professionMusic"), the game's sound and
 * vibration switches, about / feedback / score / share, more apps and pro.
 */
public class SettingActivity extends BaseActivity {
    /**
     * The accent sound ProfessionService.getAccentSoundId plays for each "professionMusic" index.
     */
    public static final int[] ACCENT_SOUNDS = {R.raw.test_two, R.raw.two_zero_one, R.raw.db1, R.raw.kit_normal,
            R.raw.piano1, R.raw.marbarin_normal, R.raw.xylophone_normal_one, R.raw.bass1, R.raw.qkb1, R.raw.zkb1};

    /**
     * The view fields are used from initView on without null checks, so they must already be
     * assigned when initView runs.
     */
    public ImageView iv_banner_ad_tip;
    public ImageView iv_banner_ad_close;
    public TextView red_point;
    public RelativeLayout rly_moreapp;
    public ConstraintLayout csl_setting_pro;
    public FSwitchButton sb_rect;
    public FSwitchButton sb_shock;
    public LoopViewPager vp_more_app;
    public ConstraintLayout cl_more;
    public TextView tv_sound_name;
    public ConstraintLayout ban_click;
    /**
     * Result panel shown after a reward video ends; tapping it hides it again.
     */
    public ConstraintLayout cl_show_ad_over_tips;
    public LinearLayout ll_tips;
    public ImageView iv_tips;
    public TextView tv_tips;

    /**
     * Replaced on every showSoundDialog, so later callbacks act on the adapter of the most
     * recently opened dialog.
     */
    public SoundSelectAdapter soundSelectAdapter;
    /**
     * The one preview player: playSound releases the previous one before creating the next, and
     * onDestroy releases the last.
     */
    public MediaPlayer mediaPlayer;

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The saved index, 0 when none is stored, picks the name shown in tv_sound_name, so it
        // must lie inside soundNames.
        soundSelectAdapter = new SoundSelectAdapter(this, PreferenceStore.getInt("professionMusic", 0));
        tv_sound_name.setText(soundSelectAdapter.soundNames[soundSelectAdapter.selectedIndex]);
        red_point.setVisibility(View.GONE);
        refreshProState();

        // Each switch starts from its stored flag, off by default; the callback is attached
        // afterwards, so this first set cannot write the flag back.
        sb_rect.setChecked(PreferenceStore.getBoolean("sound_switch", false), false, false);
        sb_rect.setOnCheckedChangeCallback((checked, view) -> PreferenceStore.putBoolean("sound_switch", checked));
        sb_shock.setChecked(PreferenceStore.getBoolean("vibrator_switch", false), false, false);
        sb_shock.setOnCheckedChangeCallback((checked, view) -> PreferenceStore.putBoolean("vibrator_switch", checked));
    }

    // 专业版用户不显示购买入口和广告
    public final void refreshProState() {
        // One visibility serves all three views: GONE for a pro user, VISIBLE otherwise.
        int proVisibility = ActionTracker.isProUser() ? View.GONE : View.VISIBLE;
        csl_setting_pro.setVisibility(proVisibility);
        iv_banner_ad_tip.setVisibility(proVisibility);
        iv_banner_ad_close.setVisibility(proVisibility);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_setting_close:
                finish();
                break;
            case R.id.rly_sound:
                showSoundDialog();
                break;
            case R.id.rly_l_about:
                startActivity(new Intent(this, MyWebViewActivity.class));
                break;
            case R.id.rly_feedback:
                // A bare mailto URI carries only the subject; startOutside turns a missing mail
                // app into a toast.
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.setting_feedback_subject, getString(R.string.app_name)));
                startOutside(mail);
                break;
            case R.id.rly_score:
                startOutside(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                break;
            case R.id.rly_share:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.setting_share_text, getString(R.string.app_name)));
                // Wrapped in a chooser and started directly, without the toast fallback of
                // startOutside.
                startActivity(Intent.createChooser(share, getString(R.string.setting_share)));
                break;
            case R.id.rly_moreapp:
                showMoreApps();
                break;
            case R.id.csl_setting_pro:
                ActionTracker.noOp(this, ActionTracker.getProductName());
                // Re-reads isProUser right after the call, so any change it made hides the pro
                // entry and banner at once.
                refreshProState();
                break;
            case R.id.iv_banner_ad_close:
                // Hides the banner only for this screen instance; a later refreshProState for a
                // non-pro user makes both views visible again.
                iv_banner_ad_tip.setVisibility(View.GONE);
                iv_banner_ad_close.setVisibility(View.GONE);
                break;
            case R.id.cl_show_ad_over_tips:
                cl_show_ad_over_tips.setVisibility(View.GONE);
                break;
            case R.id.ban_click:
                // 广告加载中，屏蔽点击
                break;
        }
    }

    /**
     * Hands an intent to another app; a device with none to take it gets a toast instead of a crash.
     */
    public final void startOutside(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.setting_no_app, Toast.LENGTH_SHORT).show();
        }
    }

    public final void showSoundDialog() {
        // A new adapter from the saved index each time, so the dialog opens on the last saved
        // choice rather than on state left by an earlier dialog.
        soundSelectAdapter = new SoundSelectAdapter(this, PreferenceStore.getInt("professionMusic", 0));
        AnyLayer.with(this)
                .contentView(R.layout.dialog_sound_select)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.setting_dialog_bg))
                .bindData(layer -> {
                    RecyclerView rc_sound = layer.getView(R.id.rc_sound);
                    rc_sound.setLayoutManager(new LinearLayoutManager(this));
                    rc_sound.setAdapter(soundSelectAdapter);
                })
                .show();
    }

    public final void showMoreApps() {
        // The carousel adapter is built on the first open only; later opens just show the panel
        // again.
        if (vp_more_app.getAdapter() == null) {
            List<ProBean> apps = new ArrayList<>();
            apps.add(new ProBean(R.drawable.setting_more_app_one, null));
            apps.add(new ProBean(R.drawable.setting_more_app_two, null));
            apps.add(new ProBean(R.drawable.setting_more_app_three, null));
            vp_more_app.setAdapter(new ProResPagerAdapter(apps, this));
        }
        cl_more.setVisibility(View.VISIBLE);
    }

    // 试听：播放该音色的重音一次
    public void playSound(int position) {
        // Releasing the previous player first keeps at most one alive when previews are tapped in
        // quick succession.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // position indexes ACCENT_SOUNDS, which has ten entries, so 0 to 9; create returns null
        // when the player cannot be made, hence the check below.
        mediaPlayer = MediaPlayer.create(this, ACCENT_SOUNDS[position]);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    // 选中音色，节拍器下一拍即用此音色
    public void setSoundSelection(int position) {
        // Stores the index that initView and showSoundDialog read back; the label takes its name
        // from the current adapter.
        PreferenceStore.putInt("professionMusic", position);
        tv_sound_name.setText(soundSelectAdapter.soundNames[position]);
    }

    // 未解锁的音色：看视频解锁
    public void showUnlockTip(int position) {
        // The tip text is filled with the locked sound's name taken from the current adapter.
        AnyLayer.with(this)
                .contentView(R.layout.dialog_unlock)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.setting_dialog_bg))
                .bindData(layer -> ((TextView) layer.getView(R.id.tv_unlock_tip))
                        .setText(getString(R.string.setting_unlock_tip, soundSelectAdapter.soundNames[position])))
                .onClick(R.id.btn_unlock_ad, (layer, v) -> {
                    layer.dismiss();
                    watchAdToUnlock(position);
                })
                .onClickToDismiss(R.id.btn_unlock_cancel, null)
                .show();
    }

    public final void watchAdToUnlock(int position) {
        // The ban_click overlay stays visible until the callback below; clicks on it reach the
        // empty ban_click case of onViewClicked.
        ban_click.setVisibility(View.VISIBLE);
        BFYAdMethod.showRewardVideoAd(this, new RewardVideoAdListener() {
            @Override
            public void onRewardVideoEnd(boolean rewarded) {
                if (rewarded) {
                    // The key carries the position, e.g. 3 gives watchAdSound3; it is written
                    // before the destroyed check so a reward still counts when the screen is gone.
                    PreferenceStore.putBoolean("watchAdSound" + position, true);
                }
                // 视频结束前已离开设置页：解锁已记下，不再更新界面
                if (isDestroyed()) {
                    return;
                }
                // The overlay is removed whether or not the reward was earned.
                ban_click.setVisibility(View.GONE);
                if (rewarded) {
                    // Reloads the adapter's unlock state after the new flag is written, then
                    // redraws all rows.
                    soundSelectAdapter.loadUnlockState();
                    soundSelectAdapter.notifyDataSetChanged();
                }
                tv_tips.setText(rewarded ? R.string.setting_unlock_done : R.string.setting_unlock_failed);
                cl_show_ad_over_tips.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the preview player before the activity goes and clears the field so it cannot
        // be released twice.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
