package com.fenrimex.android;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * Launches the app from its manifest against the backend stand-in, signs in with the backend's
 * employee (e-mail, then password), follows each screen it opens and writes a PNG of each to
 * target/screens/ and its visible texts to the console.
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
            follow(app);
            // The intro's e-mail page, then the password screen, with the backend's employee.
            JsonObject employee = app.backend.store.getAsJsonArray("users").get(0).getAsJsonObject();
            app.click(R.id.txtSkip);
            app.pass(500);
            app.type(R.id.sign_up_emp_edt, employee.get("email").getAsString());
            show(app, app.activity());
            app.click(R.id.intro_continue_btn);
            follow(app);
            View form = ((FragmentActivity) app.activity()).getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container).requireView();
            ((TextView) form.findViewById(R.id.et_dependent_password)).setText(employee.get("password").getAsString());
            form.findViewById(R.id.btn_login).performClick();
            app.settle();
            follow(app);
        } finally {
            app.stop();
        }
    }

    /** Follows each screen the app opens (or returns to) and shows it. */
    private void follow(AppDriver app) {
        for (int i = 0; i < 8; i++) {
            Activity before = app.activity();
            Activity now = app.follow();
            if (now == before) break;
            show(app, now);
        }
    }

    private void show(AppDriver app, Activity activity) {
        String name = String.format("%02d-%s", ++shot, activity.getClass().getSimpleName());
        System.out.println("screen " + app.screenshot(name) + "\n  texts: " + app.texts());
    }
}
