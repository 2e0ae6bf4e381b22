package com.fenrimex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.notification.SequoiaNotificationService;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.SplashActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;

/**
 * The start command (README): mvn -B test -Dtest='AppStart*' -Dsurefire.failIfNoSpecifiedTests=false
 * Walks each job from the start against the backend stand-in (one method a job), the way a person
 * would, and writes a PNG of each screen it reaches, with its dialog if one is open, to
 * target/screens/JOB/NN-Screen.png and the screen's texts to the console. Not a test.
 */
public class AppStart extends Walk {

    /** J01: a fresh install goes from the splash to the intro pages; a live session opens home, a timed-out one sign-in. */
    @Test
    public void walkStart() throws Exception {
        job = "start";
        app.launch();
        show(null);
        app.pass(1600);
        follow();
        ViewPager2 pager = app.activity().findViewById(R.id.viewPager);
        for (int page = 1; page < pager.getAdapter().getItemCount(); page++) {
            app.click(R.id.btnNext);
            app.pass(500);
            show("page" + page);
        }
        TestKit.signIn(JANE, "Secret#2024");
        app.launch();
        show("relaunch");
        app.pass(1600);
        follow();
        AppPref.setLastActiveTime(System.currentTimeMillis() - 25 * 60 * 60 * 1000L); // a day later
        app.launch();
        show("next-day");
        app.pass(1600);
        follow();
    }

    /** J01: a push tapped while signed out goes through the splash to the intro (which keeps the notification). */
    @Test
    public void walkPush() throws Exception {
        job = "push";
        TestKit.signIn(JANE, "Secret#2024");
        AppUtils.clearSession();
        app.launch();
        app.pass(1600);
        follow();
        Robolectric.setupService(SequoiaNotificationService.class).onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("id", "push-1").addData("notificationType", "20").addData("notificationTitle", "Open enrollment").build());
        NotificationManager manager = ApplicationProvider.getApplicationContext().getSystemService(NotificationManager.class);
        TestKit.await(() -> shadowOf(manager).size() == 1);
        Notification push = shadowOf(manager).getAllNotifications().get(0);
        System.out.println("  notification: " + push.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + push.extras.getCharSequence(Notification.EXTRA_TEXT));
        push.contentIntent.send();
        follow();
    }

    /** J01: a link from outside the app, signed in: the splash, home, then the linked page. */
    @Test
    public void walkLink() throws Exception {
        job = "link";
        home();
        AppPref.setFingerPrintAuthenticated(true);
        Context context = ApplicationProvider.getApplicationContext();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://px.portal.example/offers")).setPackage(context.getPackageName());
        ActivityInfo target = context.getPackageManager().resolveActivity(link, 0).activityInfo;
        app.activity().startActivity(link.setComponent(new ComponentName(target.packageName, target.name)));
        follow();
    }

    /** J01: the server's minimum build is above the app's: home shows the force-upgrade dialog with the server's message. */
    @Test
    public void walkForceUpgrade() throws Exception {
        job = "force-upgrade";
        TestKit.signIn(JANE, "Secret#2024");
        app.backend.store.addProperty("minimumBuild", 2000); // the app is build 1106 (7.2.0)
        app.backend.store.addProperty("appVersion", "7.3.0");
        startHome();
    }

    /** J02/J03: the work e-mail on the intro's last page, then the password, opens home. */
    @Test
    public void walkSignIn() {
        job = "sign-in";
        enterEmail(JANE);
        signIn("Secret#2024");
    }

    /** J03: a wrong password shows the server's message in the app's error dialog. */
    @Test
    public void walkWrongPassword() {
        job = "wrong-password";
        enterEmail(JANE);
        signIn("Wrong#2024");
    }

    /** J03: an account behind a mail code: the password, then the code screen (a wrong code, then the mailed one) opens home. */
    @Test
    public void walkOtpSignIn() {
        job = "otp";
        String email = "alex.kim@acme.example";
        enterEmail(email);
        signIn("Secret#2024");
        String code = app.backend.otps.get(email);
        enterCode(code.equals("0000") ? "1111" : "0000"); // a wrong code first: the server's message
        enterCode(code);
    }

    /** J03: an SSO account signs in on its organisation's page (the browser's part done here) and reaches home. */
    @Test
    public void walkSsoSignIn() throws IOException {
        job = "sso";
        enterEmail("lee.park@acme.example");
        WebView web = form().findViewById(R.id.sso_webview);
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        act(() -> shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getHeaderField("Location")));
    }

    /** J03: biometric sign-in accepted on the first start; a day later the device's prompt (a stand-in answer) opens home. */
    @Test
    public void walkBiometricSignIn() {
        job = "biometric";
        // The device's part: a fingerprint sensor with an enrolled finger.
        Context device = ApplicationProvider.getApplicationContext();
        shadowOf(device.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(device.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        enterEmail(JANE);
        signIn("Secret#2024"); // home shows the offer of biometric sign-in: accepted
        AppDriver.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        app.settle();
        AppPref.setLastActiveTime(System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        app.launch();
        app.pass(1600);
        follow();
        System.out.println("  biometric prompt open: " + (ShadowBiometricPrompt.getCurrentPrompt() != null));
        act(ShadowBiometricPrompt::authenticateCurrentSessionSuccessfully);
    }

    /** J03: Logout on the profile page, confirmed, ends the session and returns to the e-mail page. */
    @Test
    public void walkSignOut() throws Exception {
        job = "sign-out";
        home();
        app.click(R.id.id_0458); // the profile icon of the home's toolbar
        app.pass(500);
        show("Profile");
        app.click(R.id.btn_logout);
        show("confirm");
        act(() -> AppDriver.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)));
    }

    /** J04: a dependent not yet activated sets a password on sign-up and is signed in. */
    @Test
    public void walkDependentSignUp() {
        job = "dependent-sign-up";
        enterEmail("sam.doe@acme.example");
        setPassword("Fresh#2025x");
    }

    /** J04: an employee not yet activated: a password the form refuses (its message), then one it takes. */
    @Test
    public void walkEmployeeSignUp() {
        job = "employee-sign-up";
        enterEmail("nora.lind@acme.example");
        setPassword("freshpassword");
        setPassword("Fresh#2025x");
    }

    /** J04: the sign-up tab: a dependent's invitation (code, last name), e-mail and password create the account. */
    @Test
    public void walkInvitationSignUp() {
        job = "invitation-sign-up";
        toEmailPage();
        ((TabLayout) app.activity().findViewById(R.id.tab_layout)).getTabAt(1).select();
        app.pass(500);
        show("sign-up-tab");
        app.click(R.id.btn_sign_up);
        follow();
        app.type(R.id.sign_up_invite_code_field, "inv-3m8p");
        app.type(R.id.sign_up_last_name_field, "Doe");
        app.type(R.id.sign_up_email_field, "mia.doe@acme.example");
        app.type(R.id.sign_up_password_field, "Joined#2025");
        check(R.id.checkbox_signup_terms);
        show("filled");
        act(() -> app.click(R.id.sign_up_submit_button));
    }

    /** J04: a basic user gives names and a password, waits on the verify-e-mail screen until the mailed link is opened. */
    @Test
    public void walkBasicUserSignUp() throws IOException {
        job = "basic-sign-up";
        String email = "riley.chen@acme.example";
        enterEmail(email);
        app.type(R.id.et_first_name, "Riley");
        app.type(R.id.et_last_name, "Chen");
        app.type(R.id.et_password, "Riley#2025");
        app.type(R.id.et_confirm_password, "Riley#2025");
        check(R.id.cb_terms);
        show("filled");
        act(() -> app.click(R.id.btn_submit));
        openMailedLink("/idm/contacts/confirm-email", null, "{\"code\":\"" + app.backend.otps.get(email) + "\"}");
        // The screen asks for the account's status every 5 s.
        for (int i = 0; i < 80 && shadowOf(app.activity()).peekNextStartedActivity() == null; i++) app.pass(100);
        follow();
    }

    /** J04: a basic user who still owes the names signs in a day later: home first asks for both names. */
    @Test
    public void walkBasicUserNames() throws Exception {
        job = "basic-names";
        TestKit.signIn("quinn.ross@acme.example", "Quinn#2025");
        AppPref.setLastActiveTime(System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        app.launch();
        show(null);
        app.pass(1600);
        follow();
        act(() -> app.click(R.id.btnContinue)); // the e-mail step, filled with the stored e-mail
        signIn("Quinn#2025");
        declineOffers();
        app.type(R.id.signup_name_et_first, "Quinn");
        app.type(R.id.signup_name_et_last, "Ross");
        show("names");
        act(() -> app.click(R.id.signup_name_btn_continue));
    }

    /** J05: "Forgot password?" sends the reset mail; its link sets a new password, which then signs in. */
    @Test
    public void walkForgotPassword() throws IOException {
        job = "forgot-password";
        enterEmail(JANE);
        act(() -> AppDriver.tap(form().findViewById(R.id.tv_forgot_password)));
        openMailedLink("/idm/contacts/save-password", app.backend.otps.get(JANE), "{\"password\":\"Renewed#2025\"}");
        enterEmail(JANE);
        signIn("Renewed#2025");
    }

    /** J06: home after sign-in, each bottom tab, then the profile page. */
    @Test
    public void walkHome() throws Exception {
        job = "home";
        home();
        TabLayout tabs = app.activity().findViewById(R.id.id_0146);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            app.pass(500);
            show(String.valueOf(tabs.getTabAt(i).getText()));
        }
        tabs.getTabAt(0).select();
        app.click(R.id.id_0458);
        app.pass(500);
        show("Profile");
    }

    /** J06: the home's tiles reach their screens through the router: a news post, then the find-care quick action. */
    @Test
    public void walkRoutes() throws Exception {
        job = "routes";
        home();
        tap("New gym discounts");
        show("news-post");
        ((FragmentActivity) app.activity()).getOnBackPressedDispatcher().onBackPressed();
        app.pass(500);
        tap(app.activity().getString(R.string.menu_item_find_care));
        show("find-care");
    }
}
