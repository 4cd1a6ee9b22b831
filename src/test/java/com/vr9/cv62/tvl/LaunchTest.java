/*
 * Drives SplashActivity through its dialogs by clicking views and idling the main looper, then
 * checks which activity each step starts. click returns the newest dialog after a tap, which is
 * the dialog the tap opened or, if none opened, the one that was already latest. The first test
 * depends on its own order, since agreeing in its first half is what lets the later launch skip
 * the dialogs.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import app.common.ActionTracker;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The launch job as a new user meets it: agreement, permission tip, splash ad, FirstActivity; then a
 * later launch straight to MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Dialog click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private Intent startedAfterSplash(ActivityController<SplashActivity> splash) {
        // Two seconds of looper time lets the splash's delayed start happen before the queued
        // intent is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstLaunchAgreesAndMovesOn_laterLaunchOpensMain() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertNotNull(splash.get().ll_splash.getDrawable());
        // 200 ms lets the agreement dialog appear.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());

        // "not now": the retain tip; its btn_know only closes it
        Dialog retain = click(agreement, R.id.btn_not_now);
        assertNotNull(retain.findViewById(R.id.tvContent));
        click(retain, R.id.btn_know);
        assertFalse(retain.isShowing());
        // Closing the retain tip leaves the splash running.
        assertFalse(splash.get().isFinishing());

        // the agreement pages open through the SDK
        click(agreement, R.id.tv_privacy);
        // The privacy link leaves as an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());

        // agree, then go on without the permissions: the splash ad ends in FirstActivity
        Dialog permission = click(agreement, R.id.btn_know);
        assertFalse(agreement.isShowing());
        click(permission, R.id.btn_refuse);
        // Refusing the permissions puts exactly one child into the splash container before the
        // timed start.
        assertEquals(1, splash.get().container.getChildCount());
        Intent next = startedAfterSplash(splash);
        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // FirstActivity is built from the intent the splash sent, so it sees the same extras.
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, next).setup().get();
        assertEquals(ActionTracker.getAppName(), first.tv_about_title_en.getText().toString());
        assertNotNull(first.ll_splash.getDrawable());
        // The start button sends the user on to MainActivity and closes FirstActivity.
        first.findViewById(R.id.tv_start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // a later launch of the same version skips the agreement
        ShadowDialog.reset();
        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), startedAfterSplash(again).getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void declinedAgreementFinishesTheApp() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Dialog retain = click(ShadowDialog.getLatestDialog(), R.id.btn_not_now);
        click(retain, R.id.btn_refuse);
        assertTrue(splash.get().isFinishing());
    }
}
