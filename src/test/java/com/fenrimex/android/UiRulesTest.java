/*
 * Drives the app under Robolectric from its launcher through an AppDriver and checks the shared UI
 * rules: the password form's login button, the posted-day text of news, the review prompt's
 * countdown, the error dialog's message, and the redirect of an old session. passwordForm and
 * toEmailPage walk splash, intro and e-mail page the same way for each test that needs a screen.
 * The error-dialog test serves one fixed JSON refusal from a local HttpServer and points the app
 * at it before its API clients are rebuilt; tearDown stops the driver after every test.
 */
package com.fenrimex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.utils.DateUtils;
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.LoginActivityV3;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;

import app.dialogs.FailureDialog;

/** The shared UI layer (Core, part 3): form rules, shown dates, the error dialog and the session redirect. */
@RunWith(RobolectricTestRunner.class)
public class UiRulesTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own driver, stopped in
     * tearDown.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void tearDown() {
        app.stop();
    }

    /** Splash, intro, e-mail page with a known e-mail: the login screen's password form. */
    private View passwordForm() {
        toEmailPage();
        app.type(R.id.sign_up_emp_edt, "jane.doe@acme.example");
        app.click(R.id.intro_continue_btn);
        // The known e-mail opens the login activity; follow moves the driver to the started
        // activity and returns it, so any other screen fails here.
        assertEquals(LoginActivityV3.class, app.follow().getClass());
        return ((FragmentActivity) app.activity()).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).requireView();
    }

    private void toEmailPage() {
        app.launch();
        // 1600 ms of looper time lets the splash move on before the next screen is followed.
        app.pass(1600);
        app.follow();
        if (app.activity().findViewById(R.id.txtSkip).isShown()) app.click(R.id.txtSkip); // a later start opens on the e-mail page
        app.pass(500);
    }

    @Test
    public void theLoginButtonWaitsForAPasswordOfEightCharacters() {
        View form = passwordForm();
        TextView password = form.findViewById(R.id.et_dependent_password);
        // Seven characters, one short of eight, so the button stays disabled; "Secret#2024" has
        // eleven.
        password.setText("Short#7");
        assertFalse(form.findViewById(R.id.btn_login).isEnabled());
        password.setText("Secret#2024");
        assertTrue(form.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void aNewsPostShowsItsDayWithItsOrdinal() {
        // Day 2 takes "nd", 21 "st", 13 "th" (a teen, not "rd"), 23 "rd"; the third input has no
        // "Z", so both time forms must parse.
        assertEquals("Posted 2nd Nov", DateUtils.formatPostedDayMonth("2024-11-02T09:00:00Z"));
        assertEquals("Posted 21st Oct", DateUtils.formatPostedDayMonth("2024-10-21T09:00:00Z"));
        assertEquals("Posted 13th Oct", DateUtils.formatPostedDayMonth("2024-10-13T09:00:00"));
        assertEquals("Posted 23rd Oct", DateUtils.formatPostedDayMonth("2024-10-23T09:00:00Z"));
    }

    @Test
    public void theReviewPromptsCountdownStartsAtItsFirstCheck() {
        assertEquals(0, DateUtils.getDaysSinceReview());
        assertTrue(AppPref.getUserReviewInfo().getElapsedTime() > 0); // the start is kept, so the days count from it
    }

    @Test
    public void aCallRefusedWithAMessageShowsItInTheErrorDialog() throws Exception {
        toEmailPage();
        byte[] answer = "{\"success\":false,\"errorCode\":430,\"message\":\"Too many attempts. Try again in 10 minutes.\"}".getBytes();
        // Port 0 lets the system pick a free port, read back from getAddress when the app is
        // pointed at it.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(430, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            // Set before freshProcess, because the clients it rebuilds read the address from the
            // preferences; in the other order the request would go to the earlier address.
            AppPref.setLocalUrl("127.0.0.1:" + server.getAddress().getPort());
            TestKit.freshProcess();
            app.type(R.id.sign_up_emp_edt, "jane.doe@acme.example");
            app.click(R.id.intro_continue_btn);
            assertTrue("no dialog", TestKit.await(() -> ShadowDialog.getLatestDialog() instanceof FailureDialog));
        } finally {
            // Stopped in finally so a failed wait does not leave the server running; the dialog
            // stays shown after the stop.
            server.stop(0);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Too many attempts. Try again in 10 minutes.", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void aStartWithASignInOlderThanADayGoesToTheLogin() throws Exception {
        TestKit.signIn("jane.doe@acme.example", "Secret#2024");
        // 25 hours back, one hour past the 24 that make a day.
        AppPref.setLastActiveTime(System.currentTimeMillis() - 25 * 60 * 60 * 1000L); // signed in yesterday
        app.launch();
        app.pass(1600);
        assertEquals(LoginActivityV3.class, app.follow().getClass());
    }
}
