package com.fenrimex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** The sign-in's e-mail step (J02) on a former work e-mail: the server's 1008 leads to the change-e-mail screen. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    private final AppDriver app = new AppDriver();

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aFormerWorkEmailOpensTheChangeEmailScreenWithBothAddresses() throws Exception {
        TestKit.signIn("jane.doe@acme.example", "Secret#2024");
        AppPref.setLoginType(true); // signed in on the intro's e-mail page
        AppPref.setLastActiveTime(System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        app.launch();
        app.pass(1600);
        app.follow();
        ((TextView) app.activity().findViewById(R.id.etEmail)).setText("jane.doe@acmewidgets.example");
        app.click(R.id.btnContinue);
        FragmentManager fragments = ((FragmentActivity) app.activity()).getSupportFragmentManager();
        DialogFragment dialog = (DialogFragment) fragments.getFragments().stream().filter(f -> f instanceof WorkEmailErrorDialog).findFirst().orElse(null);
        assertTrue("the changed-e-mail dialog", dialog != null);
        dialog.requireView().findViewById(R.id.btn_primary).performClick();
        app.settle();
        assertEquals(EmpChangeEmailActivityV3.class, app.follow().getClass());
        assertEquals("jane.doe@acmewidgets.example", ((TextView) app.activity().findViewById(R.id.email_input)).getText().toString());
        assertEquals("jane.doe@acme.example", ((TextView) app.activity().findViewById(R.id.employee_email_input)).getText().toString());
    }
}
