/*
 * Registers fakes for media and the bound service, then replays each activity start the app
 * requests, one second of looper time per round for at most five rounds. The last activity built
 * becomes top, and its window, plus any dialog still showing, is drawn into one bitmap.
 */
package com.vr9.cv62.tvl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.vr9.cv62.tvl.service.ProfessionService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start command (README): launches the manifest's launcher activity with the real App, does
 * the host's part (media-player info, the service behind bindService, starting each activity the
 * app asks for), lets the splash's delay pass, prints the activity on top and writes
 * target/screen.png. Not part of the test run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Every media source reports a 100 ms duration and no preparation delay, so players in the
        // app can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ProfessionService service = Robolectric.buildService(ProfessionService.class).create().get();
        // bindService calls for ProfessionService get this service's binder, so the app talks to a
        // real created service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ProfessionService.class), service.onBind(null));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity top = null;
        // The inner loop drains every queued start before time moves on; after five rounds a start
        // still queued is never built.
        for (int second = 0; second < 5 && intent != null; second++) {
            while (intent != null) {
                top = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                intent = shadowOf(app).getNextStartedActivity();
            }
            // Advancing the clock one second lets posted delays such as the splash's fire and
            // queue the next activity.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            intent = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("Top activity: " + top.getClass().getName());

        View decor = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // The dialog is drawn over the activity on the same canvas.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.getWindow().getDecorView().draw(canvas);
        }
        // Relative to the working directory; the target folder must exist or the stream cannot be
        // opened.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
