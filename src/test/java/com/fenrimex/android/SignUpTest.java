/*
 * Drives the sign-up journeys in Robolectric through a shared AppDriver field that each test
 * launches and tearDown stops. The helpers build on each other: toEmailPage walks from the splash
 * to the e-mail page, and enterEmail types an address there and returns the activity the e-mail
 * check leads to. check ticks a box and dialogMessage reads the latest dialog's text. Each test
 * first asserts the refusals, shown as dialog messages, then sends input that is accepted and
 * checks the greeting once home is reached.
 */
package com.fenrimex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity;
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.LoginActivityV3;
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.SignUpActivityV3;
import com.google.android.material.tabs.TabLayout;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dashboard.HomeTabsFragment;
import app.signup2.IntroFragment;
import app.signup2.SignUpNameFragment;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;

/** J04: an employee, a dependent with an invitation and a basic user sign up from the start and reach home. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private final AppDriver app = new AppDriver();

    /**
     * Runs after every test, including one ended early by a failed assertion, so the driver is
     * always stopped.
     */
    @After
    public void tearDown() {
        app.stop();
    }

    private void toEmailPage() {
        app.launch();
        // Lets 1600 pass on the splash before following the activity it starts.
        app.pass(1600);
        app.follow();
        if (app.activity().findViewById(R.id.txtSkip).isShown()) app.click(R.id.txtSkip); // a later start opens on the e-mail page
        app.pass(500);
    }

    private Activity enterEmail(String email) {
        toEmailPage();
        app.type(R.id.sign_up_emp_edt, email);
        app.click(R.id.intro_continue_btn);
        // Returns whatever activity the e-mail check started; callers assert its class to tell
        // which sign-up path was chosen.
        return app.follow();
    }

    /**
     * Sets the box directly instead of tapping it, then settles before the next step reads the
     * form.
     */
    private void check(int id) {
        ((CheckBox) app.activity().findViewById(id)).setChecked(true);
        app.settle();
    }

    /**
     * Reads the most recent dialog, so each call sees the message raised by the click just before
     * it.
     */
    private String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    /** A confirmation that differs, the form's rule (8+ characters, a letter and a digit) and the server's (a symbol too) each refuse with a message; then the account is activated. */
    @Test
    public void employeeActivatesWithAPasswordBothRulesAccept() {
        assertEquals(SignUpActivityV3.class, enterEmail("nora.lind@acme.example").getClass());
        app.type(R.id.editTextPassword, "freshpassword");
        // Continue stays disabled while the terms box is unticked, even with a password typed.
        assertFalse(app.activity().findViewById(R.id.buttonContinue3).isEnabled());
        check(R.id.checkBoxAgree);
        // The confirmation differs from the password only in its last letter, so the mismatch
        // message is expected.
        app.type(R.id.editTextConfirmPassword, "freshpasswort");
        app.click(R.id.buttonContinue3);
        assertEquals(app.activity().getString(R.string.password_not_matching), dialogMessage()); // sent before
        // The two fields now match, with 13 letters and no digit, so the form's own rule refuses
        // them.
        app.type(R.id.editTextConfirmPassword, "freshpassword");
        app.click(R.id.buttonContinue3);
        assertEquals(app.activity().getString(R.string.password_too_short), dialogMessage());
        // Ten characters with letters and digits pass the form's rule; with no symbol, the
        // server's rule refuses them.
        app.type(R.id.editTextPassword, "Fresh2025x");
        app.type(R.id.editTextConfirmPassword, "Fresh2025x");
        app.click(R.id.buttonContinue3);
        assertEquals("Password must contain at least one symbol, such as # or !.", dialogMessage());
        app.type(R.id.editTextPassword, "Fresh#2025x");
        app.type(R.id.editTextConfirmPassword, "Fresh#2025x");
        // The token is kept so it can be put back after the no-token path has been checked.
        String token = AppPref.getApiToken();
        AppPref.setApiToken(null); // with no token nothing is sent, and the form is unlocked again
        app.click(R.id.buttonContinue3);
        assertTrue(app.activity().findViewById(R.id.editTextPassword).isEnabled());
        AppPref.setApiToken(token);
        // With the token restored, the same valid password is sent and the account reaches home.
        app.click(R.id.buttonContinue3);
        assertEquals(HomePagerActivity.class, app.follow().getClass());
        assertTrue(app.texts().contains("Hi, Nora Lind"));
    }

    /** Sign-up tab: the invite code and last name are checked, then the e-mail and password create the account. */
    @Test
    public void dependentSignsUpWithTheInvitation() {
        toEmailPage();
        ((TabLayout) app.activity().findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The sign-up button sits on the second tab, index 1, which was selected just above.
        app.click(R.id.btn_sign_up);
        assertEquals(SignUpActivityV3.class, app.follow().getClass());
        app.type(R.id.sign_up_invite_code_field, "INV-0000");
        app.type(R.id.sign_up_last_name_field, "Doe");
        app.type(R.id.sign_up_email_field, "mia.doe@acme.example");
        app.type(R.id.sign_up_password_field, "Joined#2025");
        // Every field is filled and the terms ticked before the first submit, so only the
        // invitation check can refuse it.
        check(R.id.checkbox_signup_terms);
        app.click(R.id.sign_up_submit_button);
        assertEquals("The invite code and last name don't match an open invitation.", dialogMessage());
        // Only the code is retyped; the other fields keep their values for the second submit.
        app.type(R.id.sign_up_invite_code_field, "inv-3m8p");
        app.click(R.id.sign_up_submit_button);
        assertEquals(HomePagerActivity.class, app.follow().getClass());
        assertTrue(app.texts().contains("Hi, Mia Doe"));
    }

    /** Names and password, then the verify-e-mail screen waits until the mailed link is opened. */
    @Test
    public void basicUserSignsUpAndVerifiesTheEmail() throws Exception {
        assertEquals(SignUpActivityV3.class, enterEmail("riley.chen@acme.example").getClass());
        app.type(R.id.et_first_name, "Riley");
        app.type(R.id.et_last_name, "Chen");
        app.type(R.id.et_password, "Riley#2025");
        app.type(R.id.et_confirm_password, "Riley#2025");
        check(R.id.cb_terms);
        app.click(R.id.btn_submit);
        // Waits until the container holds IntroFragment, the screen that waits for verification,
        // before its class is asserted.
        TestKit.await(() -> ((FragmentActivity) app.activity()).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof IntroFragment);
        FragmentActivity signUp = (FragmentActivity) app.activity();
        assertEquals(IntroFragment.class, signUp.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
        // Does what opening the mailed link does: it posts the code the test backend recorded for
        // this address to the confirm endpoint, and 200 means the code was accepted.
        HttpURLConnection link = (HttpURLConnection) new URL("http://" + app.backend.address() + "/idm/contacts/confirm-email").openConnection();
        link.setRequestMethod("POST");
        link.setDoOutput(true);
        link.getOutputStream().write(("{\"code\":\"" + app.backend.otps.get("riley.chen@acme.example") + "\"}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, link.getResponseCode());
        // The screen asks for the account's status every 5 s.
        for (int i = 0; i < 80 && shadowOf(signUp).peekNextStartedActivity() == null; i++) app.pass(100);
        assertEquals(HomePagerActivity.class, app.follow().getClass());
        assertTrue(app.texts().contains("Hi, Riley Chen"));
    }

    /** A basic user whose e-mail awaits verification signs in again a day later: home first asks for both names, then opens the legacy home. */
    @Test
    public void basicUserSignsInAndCompletesTheNames() throws Exception {
        // Signs in before launch so the app starts with a stored account.
        TestKit.signIn("quinn.ross@acme.example", "Quinn#2025");
        // 25 * 60 * 60 * 1000 = 90,000,000 ms, or 25 hours, so the last activity lies more than a
        // day back and the start leads to LoginActivityV3.
        AppPref.setLastActiveTime(System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        app.launch();
        app.pass(1600);
        assertEquals(LoginActivityV3.class, app.follow().getClass());
        app.click(R.id.btnContinue); // the e-mail step, filled with the stored e-mail
        // The password goes into the view of the fragment now in the container, and then that
        // view's login button is tapped.
        View form = ((FragmentActivity) app.activity()).getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
        ((TextView) form.findViewById(R.id.et_dependent_password)).setText("Quinn#2025");
        AppDriver.tap(form.findViewById(R.id.btn_login));
        app.settle();
        BaseActivity home = (BaseActivity) app.follow();
        // Home opens on the name step in its container rather than on the tabs.
        assertEquals(SignUpNameFragment.class, FragmentNavigator.findFragmentInContainer(home).getClass());
        app.type(R.id.signup_name_et_first, "Quinn");
        // Continue needs both names: with the first name alone it stays disabled.
        assertFalse(home.findViewById(R.id.signup_name_btn_continue).isEnabled());
        app.type(R.id.signup_name_et_last, "Ross");
        app.click(R.id.signup_name_btn_continue);
        assertEquals(HomeTabsFragment.class, FragmentNavigator.findFragmentInContainer(home).getClass());
        assertTrue(app.texts().contains("Hi, Quinn"));
    }
}
