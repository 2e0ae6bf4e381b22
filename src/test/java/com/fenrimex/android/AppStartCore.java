package com.fenrimex.android;

import android.widget.TextView;

import com.fenrimex.android.global.AppPref;

import org.junit.Test;

/** The start runner's walks of the sign-in's side screens (README's start command). Not a test. */
public class AppStartCore extends Walk {

    /**
     * J02: a day after signing in, the sign-in asks for the work e-mail again; a former one gets the
     * server's 1008, whose dialog opens the change-e-mail screen with both addresses; a wrong one is refused.
     */
    @Test
    public void walkChangeEmail() {
        job = "change-email";
        enterEmail(JANE);
        signIn("Secret#2024");
        declineOffers();
        AppPref.setLastActiveTime(System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        app.launch();
        app.pass(1600);
        follow();
        ((TextView) form().findViewById(R.id.etEmail)).setText("jane.doe@acmewidgets.example");
        show("former-email");
        act(() -> app.click(R.id.btnContinue));
        act(() -> AppDriver.tap(last(dialogs()).findViewById(R.id.btn_primary)));
        app.type(R.id.employee_email_input, "jane.doe@");
        act(() -> app.click(R.id.email_submit_btn)); // an address the form refuses
        show("refused");
    }

    /**
     * J03: the sign-in's code step (OTPFragmentV3): Submit waits for four digits, a wrong code gets the
     * server's message, after its minute Resend mails a new code, which leads home.
     */
    @Test
    public void walkOtpCodeStep() {
        job = "otp-v3";
        String email = "alex.kim@acme.example";
        enterEmail(email);
        signIn("Secret#2024");
        app.type(R.id.id_032a, "1");
        show("one-digit"); // Submit stays off
        enterCode(app.backend.otps.get(email).equals("0000") ? "1111" : "0000"); // the message, then its OK
        app.pass(60_000);
        act(() -> app.click(R.id.resend_code));
        show("resent");
        enterCode(app.backend.otps.get(email));
    }
}
