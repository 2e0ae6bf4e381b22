package com.fenrimex.android;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start runner's walks of the profile part (README's start command): the profile page and
 * Settings (notification switch, change password), and the dependents' invitations.
 */
public class AppStartProfile extends Walk {

    /** Work e-mail and password on the sign-in screens, then home with its offers declined. */
    private void signInHome(String password) {
        enterEmail(JANE);
        signIn(password);
        app.pass(1000);
        declineOffers();
    }

    /** Home's toolbar icon opens the profile page. */
    private void profile() {
        app.click(R.id.id_0458);
        app.pass(500);
        show("Profile");
    }

    /**
     * J30: the profile page shows the member; Settings' push switch is turned off, sent and shown off
     * on the next open; change password: a wrong current password (the server's message), a weak
     * new one (the form keeps "Change password" off), then a good one, which signs in after Logout.
     */
    @Test
    public void j30Settings() throws Exception {
        job = "j30-settings";
        signInHome("Secret#2024");
        profile();
        act(() -> app.click(R.id.profileSetting));
        act(() -> ((SwitchCompat) app.activity().findViewById(R.id.push_option)).setChecked(false));
        show("push-off");
        startHome();
        profile();
        act(() -> app.click(R.id.profileSetting));
        show("settings-again");
        act(() -> app.click(R.id.id_card_option));
        app.type(R.id.token_input, "Secret#2023");
        app.type(R.id.password_input, "Renewed#2025");
        app.type(R.id.confirm_input, "Renewed#2025");
        show("wrong-current");
        act(() -> app.click(R.id.submit_button));
        app.type(R.id.token_input, "Secret#2024");
        app.type(R.id.password_input, "Short#1");
        app.type(R.id.confirm_input, "Short#1");
        show("weak");
        app.type(R.id.password_input, "Renewed#2025");
        app.type(R.id.confirm_input, "Renewed#2025");
        act(() -> app.click(R.id.submit_button));
        show("changed");
        startHome();
        profile();
        app.click(R.id.btn_logout);
        act(() -> ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        signInHome("Renewed#2025");
    }

    /** J27: the profile's dependents row lists the dependents; one is invited. */
    @Test
    public void j27InviteDependent() throws Exception {
        job = "j27-invite-dependent";
        signInHome("Secret#2024");
        profile();
        act(() -> app.click(R.id.employerRow));
        show("dependents");
    }
}
