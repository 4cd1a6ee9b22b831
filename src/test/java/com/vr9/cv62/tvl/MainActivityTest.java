/*
 * Robolectric tests that drive MainActivity against one ProfessionService instance. setUp creates
 * that instance and registers its binder, so the activity's binding reaches the same object the
 * tests inspect. Intents the app starts for the service are only queued, so a test that expects
 * the service to change after an action must call deliver; play does this for the play key. Each
 * helper idles the main looper after acting, and idleFor moves the clock forward so beat, timer,
 * flash and ad callbacks fire. The assertions read the activity's public views and the service's
 * public state together.
 */
package com.vr9.cv62.tvl;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.camera2.CameraManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.vr9.cv62.tvl.service.ProfessionService;

import app.common.PreferenceStore;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Robolectric's application, used to reach shadowed system services, granted permissions and
     * the queue of started activities and services.
     */
    Application app;
    /**
     * The only service object the tests see; its public fields (beats, bpm, soundPool) are read
     * directly after each action.
     */
    ProfessionService svc;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // create() runs only onCreate, so isRunning changes only through the onStartCommand calls
        // made in deliver.
        svc = Robolectric.buildService(ProfessionService.class).create().get();
        // Without this mapping, binding from the activity would not reach svc, and the service the
        // screen drives would differ from the one the tests assert on.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ProfessionService.class), svc.onBind(null));
    }

    MainActivity open() {
        // setup() takes the activity through create, start, postCreate, resume and visible; the
        // idle that follows runs work those steps posted, such as the binding callback, before any
        // assertion.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return a;
    }

    void click(View v) {
        // performClick only calls the listener, so idling afterwards is what runs handlers the
        // listener posts.
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Hands the intents the app started to the service, as the system would. */
    void deliver() {
        Intent intent;
        // Drains the queue in start order; every intent gets flags 0 and startId 1.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            svc.onStartCommand(intent, 0, 1);
        }
        // Idles once the queue is empty so that anything the service posts back to the screen is
        // applied before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    void play(MainActivity a) {
        // The same key both starts and stops, so calling play twice returns to the stopped state.
        click(a.iv_profession_play);
        deliver();
    }

    void idleFor(long millis) {
        // Runs every task due within the given span. At 60 bpm one beat lasts 1000 ms, so
        // idleFor(1000) moves exactly one beat.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the panel's slide run its course, frame by frame, as drawing would. */
    void settle(SlidingUpPanelLayout panel) {
        // 60 frames of 16 ms come to 960 ms, and each computeScroll steps the panel's scroller
        // once, standing in for the draw pass that does this on a device.
        for (int frame = 0; frame < 60; frame++) {
            idleFor(16);
            panel.computeScroll();
        }
    }

    int icon(android.widget.ImageView view) {
        // Compares by the resource id the drawable was inflated from, which can be checked against
        // R.drawable constants.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Default tempo is 60 bpm, so a second of clock time moves the lit beat from the first view to
     * the second and shows 00:01 on both the main timer and the full-screen timer. Four beats are
     * expected, with tone 1 on the first and tone 2 on the last. A second play stops the service,
     * resets the timer to 00:00 and clears the lit beat.
     */
    @Test
    public void playLightsEachBeatAndStopResets() {
        MainActivity a = open();
        play(a);
        assertTrue(svc.isRunning());
        assertEquals(R.drawable.main_pause, icon(a.iv_profession_play));
        assertEquals(4, svc.beats.size());
        assertEquals(1, svc.beats.get(0).getTone());
        assertEquals(2, svc.beats.get(3).getTone());
        assertTrue(a.ll_profession_beat.getChildAt(0).isSelected());
        assertTrue(a.ll_full_point.getChildAt(0).isSelected());

        idleFor(1000);
        assertTrue(a.ll_profession_beat.getChildAt(1).isSelected());
        assertFalse(a.ll_profession_beat.getChildAt(0).isSelected());
        assertEquals("00:01", a.tv_timer.getText().toString());
        assertEquals("00:01", a.tv_full_timer.getText().toString());

        play(a);
        assertFalse(svc.isRunning());
        assertEquals(R.drawable.main_play, icon(a.iv_profession_play));
        assertEquals("00:00", a.tv_timer.getText().toString());
        assertFalse(a.ll_profession_beat.getChildAt(1).isSelected());
    }

    /**
     * The activity is recreated while the service is running. The new instance must show the pause
     * icon and keep counting, reaching 00:01 after one more second.
     */
    @Test
    public void timerCountsAgainWhenTheScreenIsMadeAgainWhilePlaying() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        play(c.get());
        MainActivity a = c.recreate().get();
        idleFor(1000);
        assertEquals(R.drawable.main_pause, icon(a.iv_profession_play));
        assertEquals("00:01", a.tv_timer.getText().toString());
    }

    /**
     * Tempo is 30 plus the seekbar progress: progress 30 gives 60 bpm and progress 31 gives 61
     * bpm. Progress 0 is the floor of 30 bpm, which the down key cannot pass. Progress at max is
     * the ceiling, which the up key cannot pass. The stored interval is 60000 / bpm, so 30 bpm
     * gives 2000 ms.
     */
    @Test
    public void tempoMovesWithinRangeAndIsStored() {
        MainActivity a = open();
        assertEquals(30, a.seekbar.getProgress());
        click(a.iv_bpm_up);
        assertEquals(61, svc.bpm);
        assertEquals(31, a.seekbar.getProgress());
        assertEquals("61", a.tv_full_bpm.getText().toString());

        a.seekbar.setProgress(0);
        // setProgress alone does not commit a change, so the SeekBar's own onStopTrackingTouch is
        // invoked reflectively, as at the end of a drag, which hands the value on to the screen's
        // listener.
        ReflectionHelpers.callInstanceMethod(SeekBar.class, a.seekbar, "onStopTrackingTouch");
        assertEquals(30, svc.bpm);
        click(a.iv_bpm_down);
        assertEquals(30, svc.bpm);
        assertEquals(2000L, PreferenceStore.getLong("professionInterval", 0L));

        a.seekbar.setProgress(a.seekbar.getMax());
        ReflectionHelpers.callInstanceMethod(SeekBar.class, a.seekbar, "onStopTrackingTouch");
        click(a.iv_bpm_up);
        assertEquals(30 + a.seekbar.getMax(), svc.bpm);
    }

    /**
     * Each tap on csl_beats adds one beat, and the first tap takes 4 to 5. Four more taps must end
     * at 1, which fits only 6, 7, 8 and then a wrap to 1. A change made while playing reaches the
     * service's beat list, keeping tone 1 first and tone 2 last, and the full-screen dot row
     * follows it. The final count is stored under "beatsPerBar".
     */
    @Test
    public void beatsPerBarStepsWrapsAndReachesThePlayingService() {
        MainActivity a = open();
        assertEquals("4", a.tv_beats.getText().toString());
        assertEquals(4, a.ll_profession_beat.getChildCount());
        play(a);
        click(a.csl_beats);
        assertEquals(5, svc.beats.size());
        assertEquals(1, svc.beats.get(0).getTone());
        assertEquals(2, svc.beats.get(4).getTone());
        assertEquals(5, a.ll_full_point.getChildCount());
        for (int i = 0; i < 4; i++) {
            click(a.csl_beats);
        }
        assertEquals("1", a.tv_full_beats.getText().toString());
        assertEquals(1, svc.beats.size());
        assertEquals(1, PreferenceStore.getInt("beatsPerBar", 0));
    }

    /**
     * While shock is on, "banSound" is true, both shock icons show on, the device vibrates and
     * test_two is never played. After shock is turned off, the beat one second later plays
     * test_one through the pool.
     */
    @Test
    public void shockVibratesInsteadOfSound() {
        MainActivity a = open();
        click(a.iv_shock);
        assertTrue(PreferenceStore.getBoolean("banSound", false));
        assertEquals(R.drawable.main_shock_on, icon(a.iv_shock));
        assertEquals(R.drawable.main_shock_on, icon(a.iv_full_shock));
        play(a);
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertFalse(shadowOf(svc.soundPool).wasResourcePlayed(R.raw.test_two));

        click(a.iv_shock);
        assertEquals(R.drawable.main_shock_off, icon(a.iv_full_shock));
        idleFor(1000);
        assertTrue(shadowOf(svc.soundPool).wasResourcePlayed(R.raw.test_one));
    }

    @Test
    public void flashAsksForCameraThenFlashesOnBeat() {
        CameraManager cameras = app.getSystemService(CameraManager.class);
        // Registers camera "0" so the screen has a device whose torch it can switch.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        MainActivity a = open();
        click(a.iv_flash);
        // Refusing in the explanation dialog must leave flash off and request no permission.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_refuse));
        assertEquals(R.drawable.main_flash_off, icon(a.iv_flash));
        assertNull(shadowOf(a).getLastRequestedPermission());

        click(a.iv_flash);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_know));
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not call back on its own after requestPermissions, so the grant is made
        // and then the result is handed to the activity by hand.
        a.onRequestPermissionsResult(MainActivity.REQUEST_CAMERA, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(R.drawable.main_flash_on, icon(a.iv_full_flash));

        play(a);
        // A beat lights the torch, and it goes dark once FLASH_MILLIS have passed.
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        idleFor(MainActivity.FLASH_MILLIS);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    /**
     * The guide runs in two steps, one finger and then two fingers. Finishing it hides it for
     * good: a freshly opened activity shows no guide. The pull-down control expands the panel and
     * the full-screen close button collapses it, and each change needs settle before the state is
     * final.
     */
    @Test
    public void panelOpensAndClosesAndGuideEndsForGood() {
        MainActivity a = open();
        assertEquals(View.VISIBLE, a.iv_guide_one_finger.getVisibility());
        assertEquals(View.GONE, a.iv_guide_two_finger.getVisibility());
        click(a.findViewById(R.id.btn_guide_one_sure));
        assertEquals(View.GONE, a.iv_guide_one_finger.getVisibility());
        assertEquals(View.VISIBLE, a.iv_guide_two_finger.getVisibility());
        click(a.findViewById(R.id.btn_guide_two_sure));
        assertEquals(View.GONE, a.csl_guide_click.getVisibility());
        assertEquals(View.GONE, open().csl_guide_click.getVisibility());

        click(a.csl_pull_down);
        settle(a.mLayout);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, a.mLayout.getPanelState());
        click(a.findViewById(R.id.iv_full_close));
        settle(a.mLayout);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, a.mLayout.getPanelState());
    }

    /** The word laid on a control: shown, its middle on the control. */
    View wordOn(MainActivity a, int control, int word) {
        // findViewsWithText matches views whose text contains the word, ignoring case, so several
        // views may be collected and the loop below narrows them.
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, a.getString(word), View.FIND_VIEWS_WITH_TEXT);
        Rect bounds = new Rect();
        a.findViewById(control).getGlobalVisibleRect(bounds);
        for (View v : found) {
            Rect r = new Rect();
            // Keeps the first candidate that is shown, has a visible area, and has its centre
            // inside the control's on-screen bounds.
            if (v.isShown() && v.getGlobalVisibleRect(r) && bounds.contains(r.centerX(), r.centerY())) {
                return v;
            }
        }
        // Fails with the word and the control's resource entry name, so a missing label is easy to
        // spot.
        throw new AssertionError("no word " + a.getString(word) + " on " + a.getResources().getResourceEntryName(control));
    }

    /** A finger down and up on the middle of a view, through the window as a user taps. */
    void touch(MainActivity a, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The centre of the view in window coordinates, for example a 100 by 40 view at (20, 300)
        // gives (70, 320).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Sent through the decor view, so normal hit testing picks whichever view lies on top
            // at that point, just as a real finger would.
            a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void eachControlShowsItsWordAndATapOnTheWordReachesIt() {
        // Marks the guide done before opening, so the guide overlay does not cover the controls
        // being tapped.
        PreferenceStore.putBoolean("mainGuideDone", true);
        MainActivity a = open();
        // Each pair is a control id and the string id of the word that must be shown on it.
        int[][] words = {{R.id.iv_home_setting, R.string.word_setting}, {R.id.iv_home_pro, R.string.word_pro},
                {R.id.iv_home_ad, R.string.word_ad}, {R.id.iv_get_times, R.string.word_get_times},
                {R.id.iv_home_pull_down, R.string.word_full_screen}, {R.id.iv_bpm_down, R.string.word_slower},
                {R.id.iv_bpm_up, R.string.word_faster}, {R.id.iv_flash, R.string.word_flash},
                {R.id.iv_shock, R.string.word_vibrate}};
        for (int[] w : words) {
            // The returned view is ignored; the call fails the test if the word is absent.
            wordOn(a, w[0], w[1]);
        }
        // Tapping the word, not the control, must still toggle play, which shows that the label
        // passes the tap through.
        touch(a, wordOn(a, R.id.iv_home_play, R.string.word_play));
        deliver();
        assertTrue(svc.isRunning());
        touch(a, wordOn(a, R.id.iv_home_play, R.string.word_play));
        deliver();
        assertFalse(svc.isRunning());
        touch(a, wordOn(a, R.id.iv_home_setting, R.string.word_setting));
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The full-screen controls are checked only after the panel has fully expanded.
        click(a.csl_pull_down);
        settle(a.mLayout);
        for (int[] w : new int[][]{{R.id.iv_full_close, R.string.word_close},
                {R.id.iv_full_flash, R.string.word_flash}, {R.id.iv_full_shock, R.string.word_vibrate}}) {
            wordOn(a, w[0], w[1]);
        }
    }

    @Test
    public void ringingOrAnsweredCallStopsTheBeat() {
        // Phone-state permission is granted before the screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        MainActivity a = open();
        play(a);
        // Each call state change is followed by deliver, so whatever intents the call handling
        // started reach the service before the check.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        deliver();
        assertFalse(svc.isRunning());
        play(a);
        assertTrue(svc.isRunning());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        deliver();
        assertFalse(svc.isRunning());
    }

    @Test
    public void notificationActionPausesTheBeat() throws Exception {
        MainActivity a = open();
        play(a);
        // Reads the notification from the service's last startForeground. It must carry exactly
        // one action, whose PendingIntent targets the service.
        Notification notification = shadowOf(svc).getLastForegroundNotification();
        assertEquals(1, notification.actions.length);
        PendingIntent pause = notification.actions[0].actionIntent;
        assertTrue(shadowOf(pause).isServiceIntent());
        // send() only queues the intent; deliver then runs it. The service must leave the
        // foreground and the screen's key must return to the play icon.
        pause.send();
        deliver();
        assertFalse(svc.isRunning());
        assertTrue(shadowOf(svc).isForegroundStopped());
        assertEquals(R.drawable.main_play, icon(a.iv_profession_play));
    }

    @Test
    public void rewardAdEndShowsTipUntilTapped() {
        MainActivity a = open();
        click(a.iv_get_times);
        assertEquals(View.VISIBLE, a.ban_click.getVisibility());
        idleFor(1000);
        assertEquals(View.GONE, a.ban_click.getVisibility());
        assertEquals(View.VISIBLE, a.cl_show_ad_over_tips.getVisibility());
        assertEquals(a.getString(R.string.main_ad_over), a.tv_tips.getText().toString());
        click(a.cl_show_ad_over_tips);
        assertEquals(View.GONE, a.cl_show_ad_over_tips.getVisibility());
    }

    @Test
    public void sudokuEntryStoresGradeAndOpensLevels() {
        MainActivity a = open();
        click(a.findViewById(R.id.btn_sudoku));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("困难模式", dialog.getListView().getAdapter().getItem(2));
        // Item position and id are both 2, the third entry, which is stored as grade 3 (position
        // plus one) before ModeSelectActivity starts.
        dialog.getListView().performItemClick(null, 2, 2);
        assertEquals(3, PreferenceStore.getInt("gameGrade", 0));
        assertEquals(ModeSelectActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
