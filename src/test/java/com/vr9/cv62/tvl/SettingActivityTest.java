/*
 * Robolectric tests that drive SettingActivity only through its views and then check the results
 * in PreferenceStore, ProfessionService, started intents and view visibility. Each test starts
 * from the activity that setUp builds. The helpers click and row are used in a fixed order. click
 * runs a view's click and then drains the main looper, so posted work finishes before the
 * assertions. row lays out the sound list again so that a row's view holder reflects the current
 * stored state.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.service.ProfessionService;

import app.common.ActionTracker;
import app.common.PreferenceStore;
import app.common.RoundedCornerTransform;
import app.ui.levels.SoundSelectAdapter;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    SettingActivity activity;

    @Before
    public void setUp() {
        // Gives every data source a 100 ms duration and no preparation delay, so the shadow
        // MediaPlayer can prepare and play the metronome's sounds instead of rejecting an unknown
        // source.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // setup() takes the activity through create, start and resume, so its views and listeners
        // are live before any test clicks them.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    void click(View view) {
        view.performClick();
        // The main looper is paused under Robolectric, so dialogs and handler posts started by the
        // click run only once it is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    RecyclerView openSoundDialog() {
        click(activity.findViewById(R.id.rly_sound));
        // The sound list lives in the dialog the click opened, so it is looked up in the latest
        // dialog and not in the activity.
        return ShadowDialog.getLatestDialog().findViewById(R.id.rc_sound);
    }

    /** Row {@code position} of the sound list, laid out afresh. */
    SoundSelectAdapter.SoundViewHolder row(RecyclerView rc, int position) {
        // A RecyclerView in a dialog is never laid out by itself, and
        // findViewHolderForAdapterPosition gives null for unbound rows. Exact sizes of 1000 x 5000
        // px are tall enough to bind rows up to index 5.
        rc.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rc.layout(0, 0, 1000, 5000);
        return (SoundSelectAdapter.SoundViewHolder) rc.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void pickedSoundSetIsWhatTheMetronomePlays() {
        // Marks sound 3 as already unlocked by an ad, under the same key pattern checked for index
        // 5 below, so selecting it is accepted.
        PreferenceStore.putBoolean("watchAdSound3", true);
        SoundSelectAdapter.SoundViewHolder row = row(openSoundDialog(), 3);
        row.tryLayout.performClick();
        // Try previews the sound at once, through the activity's own player, from the kit_normal
        // raw resource.
        assertEquals(R.raw.kit_normal, shadowOf(activity.mediaPlayer).getSourceResId());
        assertTrue(activity.mediaPlayer.isPlaying());

        row.selectLayout.performClick();
        assertEquals("架子鼓", activity.tv_sound_name.getText().toString());
        // A freshly created service is used to prove the choice was stored, not just held by the
        // activity.
        ProfessionService svc = Robolectric.buildService(ProfessionService.class).create().get();
        assertEquals(svc.kitNormalSoundId, svc.getAccentSoundId());
    }

    @Test
    public void lockedSoundUnlocksThroughRewardAd() {
        RecyclerView rc = openSoundDialog();
        SoundSelectAdapter.SoundViewHolder row = row(rc, 5);
        assertEquals(View.VISIBLE, row.proView.getVisibility());
        row.selectLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A locked row stores nothing on select: professionMusic stays at its default 0 and the
        // unlock dialog opens instead.
        assertEquals(0, PreferenceStore.getInt("professionMusic", 0));

        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_unlock_ad));
        // ban_click covers the screen while the ad runs, blocking other taps.
        assertEquals(View.VISIBLE, activity.ban_click.getVisibility());
        // Moves the looper clock 5 s so delayed posts run; BFYAdMethod posts its rewarded callback
        // 1000 ms after showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(PreferenceStore.getBoolean("watchAdSound5", false));
        assertEquals(View.GONE, activity.ban_click.getVisibility());
        assertEquals(View.VISIBLE, activity.cl_show_ad_over_tips.getVisibility());
        click(activity.cl_show_ad_over_tips);
        assertEquals(View.GONE, activity.cl_show_ad_over_tips.getVisibility());
        // An ad unlocks just this sound; the user does not become pro.
        assertFalse(ActionTracker.isProUser());

        // The holder is taken again after a new layout so it is rebound with the unlocked state.
        row = row(rc, 5);
        assertEquals(View.INVISIBLE, row.proView.getVisibility());
        row.selectLayout.performClick();
        assertEquals(5, PreferenceStore.getInt("professionMusic", 0));
    }

    @Test
    public void switchesReachTheGameAndShowStoredValue() {
        // Both switches start off, so the first click turns sound on and leaves vibration
        // untouched.
        click(activity.sb_rect);
        assertTrue(PreferenceStore.get("sound_switch", false));
        assertFalse(PreferenceStore.get("vibrator_switch", false));
        click(activity.sb_shock);
        assertTrue(PreferenceStore.get("vibrator_switch", false));
        click(activity.sb_rect);
        assertFalse(PreferenceStore.get("sound_switch", false));

        // A second activity reads the stored values: sound is off after two clicks and vibration
        // is on after one.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(again.sb_rect.isChecked());
        assertTrue(again.sb_shock.isChecked());
    }

    @Test
    public void aboutAndOutsideLinksAndMoreApps() {
        click(activity.findViewById(R.id.rly_l_about));
        // getNextStartedActivity removes each intent it returns, so the later calls see the
        // feedback, score and share intents in turn.
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), about.getComponent().getClassName());
        MyWebViewActivity web = Robolectric.buildActivity(MyWebViewActivity.class, about).setup().get();
        assertEquals("节拍器", ((TextView) web.findViewById(R.id.tv_about_app_name)).getText().toString());
        assertTrue(((TextView) web.findViewById(R.id.tv_about_version)).getText().toString().contains("1.0"));

        click(activity.findViewById(R.id.rly_feedback));
        assertEquals("mailto", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        click(activity.findViewById(R.id.rly_score));
        assertEquals("market://details?id=com.vr9.cv62.tvl",
                shadowOf(activity).getNextStartedActivity().getDataString());
        click(activity.findViewById(R.id.rly_share));
        // Share goes through a chooser, whose wrapped EXTRA_INTENT holds the text.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("节拍器"));

        click(activity.rly_moreapp);
        assertEquals(View.VISIBLE, activity.cl_more.getVisibility());
        assertEquals(3, activity.vp_more_app.getAdapter().getCount());
        // 3100 ms of looper time moves the auto-scrolling pager exactly one page, from 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, activity.vp_more_app.getCurrentItem());

        // the pages' corner transform keeps its radius when another one is made
        RoundedCornerTransform pages = new RoundedCornerTransform(activity, 8);
        String id = pages.getId();
        new RoundedCornerTransform(activity, 16);
        assertEquals(id, pages.getId());
    }

    @Test
    public void proStaysUnpaidAndBannerCloses() {
        // The red dot starts hidden.
        assertEquals(View.GONE, activity.red_point.getVisibility());
        click(activity.csl_setting_pro);
        // Tapping the pro entry does not make the user pro, and the entry stays shown.
        assertFalse(ActionTracker.isProUser());
        assertEquals(View.VISIBLE, activity.csl_setting_pro.getVisibility());
        assertEquals(View.VISIBLE, activity.iv_banner_ad_tip.getVisibility());
        click(activity.iv_banner_ad_close);
        assertEquals(View.GONE, activity.iv_banner_ad_tip.getVisibility());
        click(activity.findViewById(R.id.iv_setting_close));
        // The close button finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
