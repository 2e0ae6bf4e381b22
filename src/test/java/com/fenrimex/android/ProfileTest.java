/*
 * Exercises the profile page under Robolectric: notification settings, password change, dependent
 * invitations, invitation pushes and the camera photo upload. Checks look both at the screens and
 * at the backend's stored user records. setUp signs in but does not launch, so each test reaches
 * the profile page through home or open. jane and user(id) return the store's JsonObjects
 * themselves, so values read after an action show what the app's calls changed. The presenter test
 * drives ChangePasswordPresenter through an anonymous view that records its errors instead of a
 * screen.
 */
package com.fenrimex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.ui.camera.CameraV3Activity;
import com.fenrimex.android.utils.CropUtil;
import com.fenrimex.android.utils.NotificationRouter;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiManager;
import app.ui.base.BaseActivity;
import changepassword.ChangePasswordPresenter;
import changepassword.ChangePasswordView;
import com.fenrimex.android.network.models.request.invite.DepSignUpRequest;

/** Profile, settings and dependents (J30, J27): from home's profile page, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class ProfileTest {

    private AppDriver app;
    /**
     * The backend's record for the signed-in user, read after actions to see what the app sent,
     * such as the password and the notification statuses.
     */
    private JsonObject jane;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        TestKit.signIn("jane.doe@acme.example", "Secret#2024");
        AppPref.setFingerPrintAuthenticated(true); // as the sign-in screen does once signed in
        jane = app.backend.findUser("jane.doe@acme.example");
    }

    @After
    public void tearDown() {
        app.stop();
        TestKit.endProcess();
    }

    private void home() {
        // Launch, then follow into the screen that launch led to; each open and home call starts
        // the app again.
        app.launch();
        app.pass(1600);
        app.follow();
        app.pass(1000);
    }

    /** Home, its profile page, then the row's screen. */
    private void open(int row) {
        home();
        // The profile icon's click shows the profile page, whose row is clicked next; the row
        // starts an activity, which follow moves into.
        app.click(R.id.id_0458);
        app.pass(500);
        app.click(row);
        app.follow();
        app.pass(500);
    }

    /**
     * Types the current password and then the new one twice, so the confirmation always matches.
     * Submit is tapped only while enabled, so a password the form rejects sends no request and
     * returns an empty list. Returns the texts of a dialog showing after submission.
     */
    private List<String> typeAndSubmit(String current, String password) {
        app.type(R.id.token_input, current);
        app.type(R.id.password_input, password);
        app.type(R.id.confirm_input, password);
        View submit = app.activity().findViewById(R.id.submit_button);
        if (submit.isEnabled()) AppDriver.tap(submit);
        app.pass(500);
        List<String> texts = new ArrayList<>();
        // The isShowing check matters because getLatestDialog keeps returning the last dialog
        // after it is dismissed; without it, a later call would collect an earlier call's message
        // again.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            Walk.collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
            ShadowDialog.getLatestDialog().dismiss();
        }
        return texts;
    }

    @Test
    public void thePushAndEmailSwitchesAreSentAndShownOffOnTheNextOpen() {
        open(R.id.profileSetting);
        SwitchCompat push = app.activity().findViewById(R.id.push_option);
        assertTrue(push.isChecked());
        push.setChecked(false);
        ((SwitchCompat) app.activity().findViewById(R.id.option_data_sharing)).setChecked(false);
        // Lets the calls made by both switch changes reach the backend before its record is read.
        app.settle();
        assertEquals("inactive", jane.get("pushNotificationStatus").getAsString());
        assertEquals("disabled", jane.get("sendEmailStatus").getAsString());
        // Opening the screen again shows the switches as the backend now stores them, not as they
        // were left on screen.
        open(R.id.profileSetting);
        assertFalse(((SwitchCompat) app.activity().findViewById(R.id.push_option)).isChecked());
        assertFalse(((SwitchCompat) app.activity().findViewById(R.id.option_data_sharing)).isChecked());
    }

    @Test
    public void changePasswordChecksTheCurrentOneKeepsWeakOnesOutAndTheNewOneSignsIn() throws Exception {
        open(R.id.profileSetting);
        // This row leads to the change-password form that typeAndSubmit fills.
        app.click(R.id.id_card_option);
        assertTrue(typeAndSubmit("Secret#2023", "Renewed#2025").contains("The current password is not correct."));
        // Too short for the form, so submit stays disabled and nothing is sent, as the next line
        // checks.
        typeAndSubmit("Secret#2024", "Short#1");
        assertFalse(app.activity().findViewById(R.id.submit_button).isEnabled());
        assertTrue(typeAndSubmit("Secret#2024", "renewed2025").contains("Password must contain at least one symbol, such as # or !."));
        // After three refused attempts, the stored password is still the original.
        assertEquals("Secret#2024", jane.get("password").getAsString());
        typeAndSubmit("Secret#2024", "Renewed#2025");
        assertEquals("Renewed#2025", jane.get("password").getAsString());
        // The new password is accepted by a fresh verifyAccount call made outside the UI.
        assertTrue(ApiManager.getInstance().getMainApi().verifyAccount(TestKit.login("jane.doe@acme.example", "Renewed#2025")).execute().isSuccessful());
    }

    @Test
    public void theNewPasswordMustBeGivenTwiceAndDifferFromTheCurrentOne() {
        List<String> errors = new ArrayList<>();
        ChangePasswordView view = new ChangePasswordView() {
            public void showError(int type, String message) {
                errors.add(type + " " + message);
            }

            public void showMessage(String message, LogFailureRequest request) {
            }

            public void showProgress(boolean toStart) {
            }
        };
        // The four calls give four errors, with the types 4, 3, 2 and 3 in order: an empty new
        // password, a confirmation that differs, a new password equal to the current one apart
        // from case, and a confirmation that differs only in case. showMessage and showProgress
        // are ignored.
        ChangePasswordPresenter presenter = new ChangePasswordPresenter(view);
        presenter.changePassword("Secret#2024", "", "");
        presenter.changePassword("Secret#2024", "Renewed#2025", "Renewed#2026");
        presenter.changePassword("Secret#2024", "secret#2024", "secret#2024");
        presenter.changePassword("Secret#2024", "Renewed#2025", "renewed#2025"); // the confirmation must match exactly
        assertEquals(4, errors.size());
        assertTrue(errors.get(0).startsWith("4 ") && errors.get(1).startsWith("3 ") && errors.get(2).startsWith("2 ") && errors.get(3).startsWith("3 "));
    }

    /** A tap on the right ("Limited access") half of the invite screen's access selector. */
    private void tapLimitedAccess() {
        // The selector view's parent is the track that receives the touches. x is three quarters
        // of its width and y is half its height: for an 800 px track, x is 600. A track not yet
        // laid out has width 0, so the tap would land at x 0, the left half.
        View track = (View) app.activity().findViewById(R.id.selector_selector_view).getParent();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, track.getWidth() * 3 / 4f, track.getHeight() / 2f, 0);
            track.dispatchTouchEvent(event);
            // Each obtained event is recycled once it has been dispatched.
            event.recycle();
        }
        app.pass(500);
    }

    private void inviteFromList(String name) {
        View row = Walk.find(app.activity().getWindow().getDecorView(), name);
        // The action button is looked up in the parent of the view that shows the name, so it is
        // that row's button.
        AppDriver.tap(((View) row.getParent()).findViewById(R.id.action_button));
        app.follow();
        app.pass(500);
    }

    /**
     * Linear scan of the store's users by userId; returns null when none matches, and an entry
     * without userId throws.
     */
    private JsonObject user(String id) {
        for (com.google.gson.JsonElement u : app.backend.store.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("userId").getAsString().equals(id)) return u.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void anInvitedDependentKeepsHerAccessUntilChangedAndHerCodeSignsUp() throws Exception {
        open(R.id.employerRow);
        assertTrue(app.texts().containsAll(List.of("Sam Doe", "Mia Doe")));
        inviteFromList("Mia Doe");
        assertEquals("INV-3M8P", ((TextView) app.activity().findViewById(R.id.txt_dependent_code)).getText().toString());
        JsonObject mia = user("1102");
        // Full access until the selector is changed, and the change is sent at once, as the next
        // assertion shows.
        assertFalse(mia.get("limitedAccess").getAsBoolean());
        tapLimitedAccess();
        assertTrue(mia.get("limitedAccess").getAsBoolean());
        DepSignUpRequest signUp = new DepSignUpRequest();
        signUp.setInviteCode("INV-3M8P");
        signUp.setLastName("Doe");
        // The backend accepts a sign-up with the shown invite code and the last name.
        assertTrue(ApiManager.getInstance().getMainApi().verifyDependentSignUp(signUp).execute().isSuccessful());
    }

    @Test
    public void aRefusedInvitationSaysSoAndChangesNothing() {
        user("1102").addProperty("isActivated", true); // she signed up meanwhile
        open(R.id.employerRow);
        inviteFromList("Mia Doe");
        // With the dependent already activated, the invite is refused with a toast.
        assertEquals(app.activity().getString(R.string.error_invite_limit_reached), ShadowToast.getTextOfLatestToast());
        tapLimitedAccess();
        // Tapping the selector after the refusal leaves the stored access unchanged.
        assertFalse(user("1102").get("limitedAccess").getAsBoolean());
    }

    @Test
    public void anInvitationPushOpensTheDependentsInvitationOrSaysSheIsNotListed() {
        home();
        NotificationVo push = new NotificationVo("n-9");
        // Type 9 carries the dependent's id in extraParam1; the first id matches no listed
        // dependent and gets a toast.
        push.setNotificationType(9);
        push.setExtraParam1("9999");
        NotificationRouter.routeNotificationByType((BaseActivity) app.activity(), push, null);
        app.follow();
        app.pass(1000);
        assertEquals(app.activity().getString(R.string.a_res_err_id_dep_msg), ShadowToast.getTextOfLatestToast());
        push.setExtraParam1("1102");
        // The same push with a listed id reaches the invitation screen; it is read after a second
        // follow.
        NotificationRouter.routeNotificationByType((BaseActivity) app.activity(), push, null);
        app.follow();
        app.pass(1000);
        app.follow();
        assertEquals("INV-3M8P", ((TextView) app.activity().findViewById(R.id.txt_dependent_code)).getText().toString());
    }

    @Test
    public void aPhotoFromTheCameraIsUploadedAndSetOnTheProfile() throws Exception {
        home();
        app.click(R.id.id_0458);
        app.pass(500);
        // sCache is FileProvider's static map of authorities to path roots; clearing it makes
        // roots be built again for this test's app instead of reusing ones cached by an earlier
        // test in the same JVM.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache"); // this process's file provider roots, read afresh
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // The photo menu's first item leads to the camera screen only once the permission is
        // granted, so it is granted first.
        shadowOf(app.activity().getApplication()).grantPermissions(Manifest.permission.CAMERA);
        app.click(R.id.default_initial_text);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        app.settle();
        Activity home = app.activity();
        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        // Each expected screen is taken from home's started intents in order: camera, then crop.
        // It is built with that intent, fed a photo if it started a camera app, and its own result
        // is returned to home, as the platform would deliver it.
        for (Class<? extends Activity> screen : List.of(CameraV3Activity.class, CropUtil.CropActivity.class)) {
            Intent asked = shadowOf(home).getNextStartedActivity();
            assertEquals(screen.getName(), asked.getComponent().getClassName());
            ActivityController<? extends Activity> opened = Robolectric.buildActivity(screen, asked).setup();
            Intent camera = shadowOf(opened.get()).getNextStartedActivity(); // the device's camera app answers
            // The "data" extra holding a Bitmap is how a camera app returns a thumbnail; a screen
            // that started nothing gets no result here.
            if (camera != null) shadowOf(opened.get()).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
            shadowOf(home).receiveResult(asked, shadowOf(opened.get()).getResultCode(), shadowOf(opened.get()).getResultIntent());
            app.pass(1000);
        }
        String link = jane.get("imageUrl").getAsString();
        ((java.util.Map<?, ?>) roots.get(null)).clear(); // and left for the next test's process
        // The stored photos are keyed by the link's last path segment: a link ending in "/x.jpg"
        // must have the key "x.jpg".
        assertTrue(app.backend.store.getAsJsonObject("profilePhotos").has(link.substring(link.lastIndexOf('/') + 1)));
        assertTrue(((android.widget.ImageView) app.activity().findViewById(R.id.imageViewPhoto)).getDrawable() != null); // the photo is fetched back and shown
    }
}
