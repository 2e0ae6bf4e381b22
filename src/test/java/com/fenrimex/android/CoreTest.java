/*
 * Two sign-in tests. The first starts a signed-in account with its last activity 25 hours back,
 * types a different e-mail, and follows the WorkEmailErrorDialog into EmpChangeEmailActivityV3.
 * There it checks both addresses and the e-mail stored on submit. The second starts signed out and
 * reaches OTPFragmentV3 through the e-mail and password steps. It then types the code the backend
 * recorded one digit at a time, and checks that Submit is enabled only after the fourth digit and
 * that it leads to HomePagerActivity.
 */
package com.fenrimex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.EmpChangeEmailActivityV3;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.signup.WorkEmailErrorDialog;
import app.signup3.OTPFragmentV3;
import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity;

/** The sign-in's e-mail step (J02) on a former work e-mail: the server's 1008 leads to the change-e-mail screen. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /**
     * JUnit makes a new test instance for each method, so every test gets its own driver.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aFormerWorkEmailOpensTheChangeEmailScreenWithBothAddresses() throws Exception {
        TestKit.signIn("jane.doe@acme.example", "Secret#2024");
        AppPref.setLoginType(true); // signed in on the intro's e-mail page
        // 25 × 60 × 60 × 1000 = 90,000,000 ms, which is 25 hours before now.
        AppPref.setLastActiveTime(System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        app.launch();
        app.pass(1600);
        app.follow();
        ((TextView) app.activity().findViewById(R.id.etEmail)).setText("jane.doe@acmewidgets.example");
        app.click(R.id.btnContinue);
        FragmentManager fragments = ((FragmentActivity) app.activity()).getSupportFragmentManager();
        // The first fragment that is a WorkEmailErrorDialog, or null, which the next line reports.
        DialogFragment dialog = (DialogFragment) fragments.getFragments().stream().filter(f -> f instanceof WorkEmailErrorDialog).findFirst().orElse(null);
        assertTrue("the changed-e-mail dialog", dialog != null);
        AppDriver.tap(dialog.requireView().findViewById(R.id.btn_primary));
        app.settle();
        // The dialog's primary button starts the change-e-mail screen.
        assertEquals(EmpChangeEmailActivityV3.class, app.follow().getClass());
        // The typed address fills the first field and the signed-in one fills the second.
        assertEquals("jane.doe@acmewidgets.example", ((TextView) app.activity().findViewById(R.id.email_input)).getText().toString());
        assertEquals("jane.doe@acme.example", ((TextView) app.activity().findViewById(R.id.employee_email_input)).getText().toString());
        app.click(R.id.email_submit_btn);
        assertEquals("jane.doe@acme.example", AppPref.getOnBoardingEmail()); // the new e-mail, handed back
        assertTrue(app.activity().isFinishing());
    }

    /** J03: the code step is OTPFragmentV3; Submit waits for all four digits; the mailed code leads home. */
    @Test
    public void theCodeStepWaitsForFourDigitsAndTheMailedCodeLeadsHome() {
        // No sign-in beforehand, so the app starts at its intro.
        app.launch();
        app.pass(1600);
        app.follow();
        if (app.activity().findViewById(R.id.txtSkip).isShown()) app.click(R.id.txtSkip); // a later start opens on the e-mail page
        app.pass(500);
        app.type(R.id.sign_up_emp_edt, "alex.kim@acme.example");
        app.click(R.id.intro_continue_btn);
        app.follow();
        FragmentManager fragments = ((FragmentActivity) app.activity()).getSupportFragmentManager();
        // The fragment in fragment_container holds the password form.
        View form = fragments.findFragmentById(R.id.fragment_container).requireView();
        ((TextView) form.findViewById(R.id.et_dependent_password)).setText("Secret#2024");
        AppDriver.tap(form.findViewById(R.id.btn_login));
        app.settle();
        assertEquals(OTPFragmentV3.class, fragments.findFragmentById(R.id.fragment_container).getClass());
        // The code the backend recorded for the typed e-mail; substring(3) below assumes it has at
        // least four characters.
        String code = app.backend.otps.get("alex.kim@acme.example");
        int[] digits = {R.id.id_032a, R.id.id_032b, R.id.id_032c, R.id.id_032d};
        // The first three digits go into the first three fields, one character each.
        for (int i = 0; i < 3; i++) app.type(digits[i], code.substring(i, i + 1));
        assertFalse(app.activity().findViewById(R.id.submit_button).isEnabled());
        // The fourth field gets everything from index 3 on, so Submit can enable.
        app.type(digits[3], code.substring(3));
        assertTrue(app.activity().findViewById(R.id.submit_button).isEnabled());
        app.click(R.id.submit_button);
        assertEquals(HomePagerActivity.class, app.follow().getClass());
    }
}
