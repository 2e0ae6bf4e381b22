package com.fenrimex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity;
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.IntroActivityV3;
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.LoginActivityV3;
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.SignUpActivityV3;

import app.api.ApiManager;
import app.signup2.ForgotPasswordFragment;
import app.signup3.LoginFragment;
import changepassword.NotificationSettingsPresenter;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J02-J05: from a fresh install, the work e-mail and the password (set, reset or given) lead to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private static final String MFA = "alex.kim@acme.example";

    private final AppDriver app = new AppDriver();

    @After
    public void tearDown() {
        app.stop();
    }

    /** Splash, intro, e-mail page: the e-mail is checked against the backend; returns the screen then shown. */
    private Activity enterEmail(String email) {
        app.launch();
        app.pass(1600);
        app.follow();
        if (app.activity().findViewById(R.id.txtSkip).isShown()) app.click(R.id.txtSkip); // a later start opens on the e-mail page
        app.pass(500);
        app.type(R.id.sign_up_emp_edt, email);
        app.click(R.id.intro_continue_btn);
        return app.follow();
    }

    private String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    /** The password form is the login fragment's (the activity's layout holds a copy of it). */
    private void signIn(String password) {
        View form = ((FragmentActivity) app.activity()).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).requireView();
        ((TextView) form.findViewById(R.id.et_dependent_password)).setText(password);
        AppDriver.tap(form.findViewById(R.id.btn_login));
        app.settle();
    }

    @Test
    public void employeeSignsInWithEmailAndPassword() {
        assertEquals(LoginActivityV3.class, enterEmail("jane.doe@acme.example").getClass());
        signIn("Secret#2024");
        assertEquals(HomePagerActivity.class.getName(), shadowOf(app.activity()).peekNextStartedActivity().getComponent().getClassName());
    }

    /** J05: "Forgot password?" sends the reset mail and opens the reset screen; the mailed code sets a new password. */
    @Test
    public void forgotPasswordResetsThePassword() throws Exception {
        enterEmail("jane.doe@acme.example");
        FragmentActivity login = (FragmentActivity) app.activity();
        AppDriver.tap(login.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView()
                .findViewById(R.id.tv_forgot_password));
        app.settle();
        assertEquals(ForgotPasswordFragment.class, login.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
        HttpURLConnection link = (HttpURLConnection) new URL("http://" + app.backend.address() + "/idm/contacts/save-password").openConnection();
        link.setRequestMethod("POST");
        link.setDoOutput(true);
        link.setRequestProperty("apitoken", app.backend.otps.get("jane.doe@acme.example"));
        link.getOutputStream().write("{\"password\":\"Renewed#2025\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, link.getResponseCode());
        enterEmail("jane.doe@acme.example");
        signIn("Renewed#2025");
        assertEquals(HomePagerActivity.class.getName(), shadowOf(app.activity()).peekNextStartedActivity().getComponent().getClassName());
    }

    /** J04: a dependent not yet activated is led to sign-up; setting a password activates and signs in. */
    @Test
    public void dependentSetsPasswordAndIsSignedIn() {
        assertEquals(SignUpActivityV3.class, enterEmail("sam.doe@acme.example").getClass());
        app.type(R.id.editTextPassword, "Fresh#2025x");
        app.type(R.id.editTextConfirmPassword, "Fresh#2025x");
        ((CheckBox) app.activity().findViewById(R.id.checkBoxAgree)).setChecked(true);
        app.click(R.id.buttonContinue3);
        assertEquals(HomePagerActivity.class, app.follow().getClass());
        assertTrue(app.texts().contains("Hi, Sam Doe"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The code screen's four digit fields. */
    private void enterCode(String code) {
        int[] digits = {R.id.id_032a, R.id.id_032b, R.id.id_032c, R.id.id_032d};
        for (int i = 0; i < digits.length; i++) app.type(digits[i], code.substring(i, i + 1));
        app.click(R.id.submit_button);
    }

    /** J03: an account behind the mail code signs in with its password, then the mailed code leads home. */
    @Test
    public void secondFactorCodeLeadsHome() {
        DeviceKeyStore.install(); // the device encrypts the stored token, as a phone does
        try {
            enterEmail(MFA);
            signIn("Secret#2024");
            assertTrue(app.texts().contains("Enter the 4-digit code we sent to al**im@acme.example."));
            enterCode(app.backend.otps.get(MFA));
            assertEquals(HomePagerActivity.class, app.follow().getClass());
            app.settle();
            assertTrue(app.texts().contains("Benefits")); // the server's tabs: the session serves home's calls
        } finally {
            DeviceKeyStore.remove();
        }
    }

    /** An expired code shows the server's message; resend, locked for its first minute, mails a code that works. */
    @Test
    public void expiredCodeIsRefusedAndAResentCodeSignsIn() {
        enterEmail(MFA);
        signIn("Secret#2024");
        app.backend.findUser(MFA).addProperty("otpIssuedAt", 0L);
        enterCode(app.backend.otps.get(MFA));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "The code has expired. Please request a new one."));
        ShadowDialog.getLatestDialog().dismiss();
        app.click(R.id.resend_code);
        assertEquals(0L, app.backend.findUser(MFA).get("otpIssuedAt").getAsLong());
        app.pass(60_000);
        app.click(R.id.resend_code);
        assertEquals("We've sent you a new code.", ShadowToast.getTextOfLatestToast());
        enterCode(app.backend.otps.get(MFA));
        assertEquals(HomePagerActivity.class, app.follow().getClass());
    }

    @Test
    public void backOnTheCodeScreenReturnsToThePasswordForm() {
        enterEmail(MFA);
        signIn("Secret#2024");
        app.activity().onBackPressed();
        app.settle();
        assertEquals(LoginFragment.class, ((FragmentActivity) app.activity()).getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
    }

    /** J03 sign out: Logout on the profile page ends the server's session and returns to the e-mail page. */
    @Test
    public void signOutEndsTheSessionAndReturnsToTheStart() throws Exception {
        enterEmail("jane.doe@acme.example");
        signIn("Secret#2024");
        app.follow();
        String token = AppPref.getApiToken();
        app.click(R.id.btn_logout);
        AppDriver.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        app.settle();
        assertEquals(IntroActivityV3.class, app.follow().getClass());
        assertTrue(app.texts().contains("Continue"));
        HttpURLConnection link = (HttpURLConnection) new URL("http://" + app.backend.address() + "/uam/users/profile").openConnection();
        link.setRequestProperty("apitoken", token);
        assertEquals(401, link.getResponseCode());
    }

    /** A call refused for a timed-out session (error 1005) extends it: a new token, signed in anew, serves the next calls. */
    @Test
    public void aTimedOutSessionIsExtended() throws Exception {
        TestKit.signIn("jane.doe@acme.example", "Secret#2024");
        String token = AppPref.getApiToken();
        app.backend.findUser("jane.doe@acme.example").addProperty("signedInAt", 0L);
        new NotificationSettingsPresenter(null).refreshNotificationState();
        app.settle();
        assertNotEquals(token, AppPref.getApiToken());
        assertEquals(200, ApiManager.getInstance().getMainApi().getNotificationSettings().execute().code());
    }

    @Test
    public void wrongPasswordShowsTheBackendsMessage() {
        enterEmail("jane.doe@acme.example");
        signIn("Wrong#2024");
        assertEquals("The email or password you entered is incorrect.", dialogMessage());
        assertEquals(LoginActivityV3.class, app.follow().getClass());
    }

    @Test
    public void unknownEmailStaysOnTheIntroWithTheBackendsMessage() {
        assertEquals(IntroActivityV3.class, enterEmail("nobody@acme.example").getClass());
        assertEquals("This email isn't registered with us. Please check it or contact your employer.", dialogMessage());
    }
}
