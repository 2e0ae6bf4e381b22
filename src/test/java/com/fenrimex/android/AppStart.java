package com.fenrimex.android;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * Launches the app from its manifest against the backend stand-in, follows each screen it opens and
 * writes a PNG of each to target/screens/ and its visible texts to the console.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class AppStart {

    private int shot;

    @Test
    public void start() {
        AppDriver app = new AppDriver();
        try {
            show(app, app.launch());
            app.pass(1600);
            for (int i = 0; i < 8; i++) {
                Activity before = app.activity();
                Activity now = app.follow();
                if (now == before) break;
                show(app, now);
            }
        } finally {
            app.stop();
        }
    }

    private void show(AppDriver app, Activity activity) {
        String name = String.format("%02d-%s", ++shot, activity.getClass().getSimpleName());
        System.out.println("screen " + app.screenshot(name) + "\n  texts: " + app.texts());
    }
}
