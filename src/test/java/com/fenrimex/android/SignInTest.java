package com.fenrimex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity;
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.IntroActivityV3;
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.LoginActivityV3;
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.SignUpActivityV3;

import app.signup2.ForgotPasswordFragment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J02-J05: from a fresh install, the work e-mail and the password (set, reset or given) lead to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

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
        app.click(R.id.txtSkip);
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
        form.findViewById(R.id.btn_login).performClick();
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
        login.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView()
                .findViewById(R.id.tv_forgot_password).performClick();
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
        ((CheckBox) app.activity().findViewById(R.id.checkBoxAgree)).setChecked(true);
        app.click(R.id.buttonContinue3);
        assertEquals(HomePagerActivity.class, app.follow().getClass());
        assertTrue(app.texts().contains("Hi, Sam Doe"));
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
