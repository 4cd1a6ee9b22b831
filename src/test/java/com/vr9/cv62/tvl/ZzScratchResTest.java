package com.vr9.cv62.tvl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Application;
import android.content.ComponentName;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.vr9.cv62.tvl.service.ProfessionService;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZzScratchResTest {
    @Test
    public void everyLayoutInflates() throws Exception {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(100, 0));
        AppCompatActivity act = Robolectric.buildActivity(MyWebViewActivity.class).setup().get();
        for (Field f : R.layout.class.getFields()) {
            if (!f.getName().matches("(activity|dialog|item|layout)_.*")) continue;
            FrameLayout parent = new FrameLayout(act);
            View v = LayoutInflater.from(act).inflate(f.getInt(null), parent, false);
            System.out.println("OK " + f.getName() + " " + v.getClass().getSimpleName());
        }
    }

    @Test
    public void panelExpands() {
        Application app = RuntimeEnvironment.getApplication();
        ProfessionService svc = Robolectric.buildService(ProfessionService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ProfessionService.class), svc.onBind(null));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        System.out.println("PANEL size " + a.mLayout.getWidth() + "x" + a.mLayout.getHeight() + " drag " + a.dragView.getHeight() + " top " + a.dragView.getTop());
        a.csl_pull_down.performClick();
        shadowOf(getMainLooper()).idle();
        System.out.println("PANEL after click " + a.mLayout.getPanelState());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        System.out.println("PANEL after 2s " + a.mLayout.getPanelState() + " top " + a.dragView.getTop());
    }
}
