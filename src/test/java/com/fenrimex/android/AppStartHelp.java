package com.fenrimex.android;

import com.fenrimex.android.global.AppPref;

import org.junit.Test;

import java.io.IOException;

/**
 * The help part's walks (README's start command): help and contacts, support cases, app feedback,
 * each from the launcher against the backend stand-in. Not a test.
 */
public class AppStartHelp extends Walk {

    /** A signed-in start as the sign-in screen leaves it (it marks the session verified), then home. */
    @Override
    protected void home() throws IOException {
        TestKit.signIn(JANE, "Secret#2024");
        AppPref.setFingerPrintAuthenticated(true);
        startHome();
    }

    /** J25: profile → My advocate: the member's cases; a new case; its detail, a comment, cancel. */
    @Test
    public void j25Cases() throws Exception {
        job = "j25-cases";
        home();
        app.click(R.id.id_0458);
        app.pass(500);
        show("Profile");
        act(() -> app.click(R.id.morehelpDetails));
        app.pass(1000);
        show("cases");
        act(() -> tap("Claims or bills #1001"));
        show("comments");
    }
}
