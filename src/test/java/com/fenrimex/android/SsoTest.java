/*
 * Runs the SSO and biometric sign-in journeys in Robolectric against the test backend, with a
 * device key store installed before each test and removed after it. enterEmail reaches the screen
 * that the e-mail leads to, and shown reads the fragment in that screen's container. signInPage
 * plays the browser's part: it fetches the URL the web view loaded and returns the redirect, which
 * the tests hand to the web view's client as if the page had navigated there. started searches the
 * current activity's started intents for a given screen. The biometric tests share
 * signInThenStartNextDay, which ends on a relaunch with a prompt open.
 */
package com.fenrimex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity;
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.LoginActivityV3;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import app.signup.SsoWebFragment;
import app.signup3.VerifyEmailFragment;

/** J03: sign-in through the organisation's SSO page, and the biometric sign-in offered on a later start. */
@RunWith(RobolectricTestRunner.class)
public class SsoTest {

    {
        // Instance initializers run in source order, so this block runs before the app field is
        // built, once for each test's new instance.
        DeviceKeyStore.install(); // a device with a working key store, before the app starts
    }

    private final AppDriver app = new AppDriver();

    @After
    public void tearDown() {
        app.stop();
        // Removed after the driver has stopped, so the next test installs its own.
        DeviceKeyStore.remove();
    }

    /** Splash, intro, work e-mail: returns the screen the e-mail check leads to. */
    private FragmentActivity enterEmail(String email) {
        app.launch();
        app.pass(1600);
        app.follow();
        if (app.activity().findViewById(R.id.txtSkip).isShown()) app.click(R.id.txtSkip); // a later start opens on the e-mail page
        app.pass(500);
        app.type(R.id.sign_up_emp_edt, email);
        app.click(R.id.intro_continue_btn);
        return (FragmentActivity) app.follow();
    }

    private Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The browser's part: opens the page the web view was given and returns where it redirects. */
    private String signInPage(WebView web) throws Exception {
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the 302 and its Location header reach the test instead of
        // the next page.
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        return page.getHeaderField("Location");
    }

    /** Whether the current screen has started the given one (other intents, e.g. permission requests, are skipped). */
    private boolean started(Class<?> screen) {
        // Peeks at the next started intent: a match returns true and stays queued, while anything
        // else is removed with getNextStartedActivity so the loop moves on. Removed intents are
        // gone for later calls.
        for (Intent next; (next = shadowOf(app.activity()).peekNextStartedActivity()) != null; shadowOf(app.activity()).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) return true;
        }
        return false;
    }

    @Test
    public void ssoAccountSignsInThroughItsOrganisationsPage() throws Exception {
        FragmentActivity login = enterEmail("lee.park@acme.example");
        WebView web = shown(login).requireView().findViewById(R.id.sso_webview);
        // Hands the redirect to the web view's client as if the page had navigated there; the
        // client's handling of this callback URL is what signs the user in.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, signInPage(web));
        app.settle();
        assertEquals(HomePagerActivity.class, app.follow().getClass());
        app.pass(1000);
        assertTrue(app.texts().contains("Hi, Lee Park"));
    }

    /** A sign-in link already used elsewhere is refused: the app stays on the SSO page with its message. */
    @Test
    public void usedSsoLinkDoesNotSignIn() throws Exception {
        FragmentActivity login = enterEmail("lee.park@acme.example");
        WebView web = shown(login).requireView().findViewById(R.id.sso_webview);
        String callback = signInPage(web);
        // Redeems the callback's token first by posting it straight to the token endpoint, so the
        // app's later attempt meets a token that has already been used.
        HttpURLConnection other = (HttpURLConnection) new URL("http://" + app.backend.address() + "/idm/users/login/saml/token").openConnection();
        other.setRequestMethod("POST");
        // The token is everything after the first '=' in the Location; for a value such as
        // cb?t=xyz, that is xyz.
        other.setRequestProperty("apiToken", callback.substring(callback.indexOf('=') + 1));
        other.setDoOutput(true);
        other.getOutputStream().write("{}".getBytes());
        assertEquals(200, other.getResponseCode());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback);
        app.settle();
        // The refusal appears as a toast, no start of home is queued, and the container keeps the
        // SSO page.
        assertEquals("Not able to fetch user info", ShadowToast.getTextOfLatestToast());
        assertFalse(started(HomePagerActivity.class));
        assertEquals(SsoWebFragment.class, shown(login).getClass());
    }

    /** Signs in with the password, accepts the offer of biometric sign-in, and starts again the next day. */
    private FragmentActivity signInThenStartNextDay() {
        // The device's part: a fingerprint sensor with an enrolled finger.
        Context device = ApplicationProvider.getApplicationContext();
        // Declares the fingerprint feature, detected hardware and one enrolled fingerprint on the
        // emulated device.
        shadowOf(device.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(device.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        FragmentActivity login = enterEmail("jane.doe@acme.example");
        ((TextView) shown(login).requireView().findViewById(R.id.et_dependent_password)).setText("Secret#2024");
        AppDriver.tap(shown(login).requireView().findViewById(R.id.btn_login));
        app.settle();
        app.follow();
        app.pass(1000);
        // The positive button of the latest dialog accepts the offer of biometric sign-in.
        AppDriver.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // 25 hours back (90,000,000 ms), so the relaunch counts as the next day.
        AppPref.setLastActiveTime(System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        app.launch();
        app.pass(1600);
        FragmentActivity relaunch = (FragmentActivity) app.follow();
        assertEquals(LoginActivityV3.class, relaunch.getClass());
        // The relaunch lands on LoginActivityV3, which must already show a biometric prompt.
        assertNotNull("no biometric prompt", ShadowBiometricPrompt.getCurrentPrompt());
        return relaunch;
    }

    @Test
    public void biometricSignInOnALaterStartLeadsHome() {
        signInThenStartNextDay();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        app.settle();
        // A successful prompt must start home from the login screen.
        assertTrue(started(HomePagerActivity.class));
        app.follow();
        app.pass(500);
        // After home has run for 500, it must not have started the login screen again.
        assertFalse("home sent the user back to sign in", started(LoginActivityV3.class));
    }

    @Test
    public void rejectedOrCancelledBiometricsFallBackToTheSignInForm() {
        FragmentActivity login = signInThenStartNextDay();
        // One failed attempt leaves the prompt open for another try; only the cancel closes it.
        ShadowBiometricPrompt.failCurrentSessionOnce();
        app.settle();
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());
        ShadowBiometricPrompt.cancelCurrentSession();
        app.settle();
        assertFalse(started(HomePagerActivity.class));
        // After the cancel, home was never started and the container shows VerifyEmailFragment.
        assertEquals(VerifyEmailFragment.class, shown(login).getClass());
    }
}
