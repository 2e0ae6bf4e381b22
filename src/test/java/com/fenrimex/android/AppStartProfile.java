package com.fenrimex.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.fenrimex.android.notification.SequoiaNotificationService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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

    /** The profile page's Settings; the device's message that it has no Google Play services is closed. */
    private void settings() {
        act(() -> app.click(R.id.profileSetting));
        act(() -> { });
    }

    /**
     * J30: the profile page shows the member; Settings' push and e-mail switches are turned off,
     * sent and shown off on the next open; change password: a wrong current password (the server's
     * message), a weak new one (the form keeps "Change password" off), then a good one, which signs
     * in after Logout.
     */
    @Test
    public void walkSettings() throws Exception {
        job = "settings";
        signInHome("Secret#2024");
        profile();
        settings();
        act(() -> ((SwitchCompat) app.activity().findViewById(R.id.push_option)).setChecked(false));
        act(() -> ((SwitchCompat) app.activity().findViewById(R.id.option_data_sharing)).setChecked(false));
        show("push-and-e-mail-off");
        startHome();
        profile();
        settings();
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
        act(() -> AppDriver.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)));
        signInHome("Renewed#2025");
    }

    /** J30: the profile photo: "Take Photo", the camera app closed without a picture (nothing changes); then with one: cropped, uploaded, the profile points at it and the page shows it. */
    @Test
    public void walkPhoto() throws Exception {
        job = "photo";
        signInHome("Secret#2024");
        profile();
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache"); // this process's file provider roots, read afresh
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        shadowOf(app.activity().getApplication()).grantPermissions(Manifest.permission.CAMERA);
        takePhoto(null);
        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF2E7D32);
        takePhoto(photo);
        System.out.println("  uploads: " + app.backend.store.getAsJsonObject("profilePhotos").keySet() + ", toast: " + ShadowToast.getTextOfLatestToast());
        ((java.util.Map<?, ?>) roots.get(null)).clear(); // and left for the next walk's process
    }

    /** The photo's options, "Take Photo": the app's camera screen asks the device's camera app (played here), then its crop screen runs. */
    private void takePhoto(Bitmap photo) throws Exception {
        app.click(R.id.default_initial_text);
        show("photo-options");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        app.settle();
        Activity home = app.activity();
        for (int step = 0; step < 2; step++) {
            Intent screen = shadowOf(home).getNextStartedActivity();
            if (screen == null) break;
            ActivityController<?> opened = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(screen.getComponent().getClassName()), screen).setup();
            System.out.println("  " + screen.getComponent().getShortClassName());
            Intent device = shadowOf(opened.get()).getNextStartedActivity();
            if (device != null) shadowOf(opened.get()).receiveResult(device, photo == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, photo == null ? null : new Intent().putExtra("data", photo));
            shadowOf(home).receiveResult(screen, shadowOf(opened.get()).getResultCode(), shadowOf(opened.get()).getResultIntent());
            opened.pause().stop().destroy();
            app.pass(500);
        }
        app.pass(1500);
        show(photo == null ? "no-picture" : "photo");
    }

    /** The dependents sheet from the profile page's row. */
    private void dependents() {
        profile();
        act(() -> app.click(R.id.employerRow));
    }

    /** Taps the "Invite" of the dependent's row in the list. */
    private void invite(String name) {
        View row = find(app.activity().getWindow().getDecorView(), name);
        act(() -> AppDriver.tap(((View) row.getParent()).findViewById(R.id.action_button)));
    }

    /** A tap on the access selector, on its left ("Full access") or right half. */
    private void tapSelector(boolean left) {
        View track = (View) app.activity().findViewById(R.id.selector_selector_view).getParent();
        float x = left ? track.getWidth() / 4f : track.getWidth() * 3 / 4f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, track.getHeight() / 2f, 0);
            track.dispatchTouchEvent(event);
            event.recycle();
        }
        app.pass(500);
    }

    /**
     * J27: the profile's dependents row lists the member's dependents; the invitation of an adult
     * dependent is sent with her access (limited, then full again) and her invite code is shared;
     * once she has signed up with it (on her phone), a change of her access is refused with the
     * app's message; a child's invitation shows his code only.
     */
    @Test
    public void walkInviteDependent() throws Exception {
        job = "invite-dependent";
        signInHome("Secret#2024");
        dependents();
        invite("Mia Doe");
        tapSelector(false);
        show("limited-access");
        tapSelector(true);
        show("full-access");
        app.click(R.id.btn_invite_dependent);
        show("shared");
        String token = post("/idm/dependents/verify-sign-up", null, "{\"inviteCode\":\"inv-3m8p\",\"lastName\":\"Doe\"}")
                .replaceAll("(?s).*\"signupToken\":\"([^\"]+)\".*", "$1");
        post("/idm/dependents/create-account", token, "{\"email\":\"mia.doe@acme.example\",\"password\":\"Fresh#2025x\"}");
        startHome();
        dependents();
        invite("Mia Doe");
        System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        app.activity().finish();
        startHome();
        dependents();
        invite("Sam Doe");
    }

    /** J27: the server's invitation push (type 9) for a dependent no longer listed: the list and the code's message; Mia's push opens her invitation. */
    @Test
    public void walkInvitePush() throws Exception {
        job = "invite-push";
        signInHome("Secret#2024");
        push("9999", "Invite your dependent");
        System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        app.activity().finish();
        startHome();
        push("1102", "Invite Mia Doe");
    }

    /** The server's type-9 push (also listed in the inbox) received and tapped in the tray; home (singleTop) shows the inbox, whose item's detail opens its target through the router. */
    private void push(String extra, String title) throws Exception {
        JsonObject sent = new JsonObject();
        for (String[] f : new String[][]{{"id", "n-" + extra}, {"userId", "1001"}, {"type", "general"}, {"status", "UNREAD"}, {"title", title},
                {"description", "Send the invitation."}, {"createdAt", "2024-11-05T09:00:00Z"}, {"extraParam1", extra}}) sent.addProperty(f[0], f[1]);
        sent.addProperty("notificationType", 9);
        app.backend.store.getAsJsonArray("notifications").add(sent);
        RemoteMessage message = new RemoteMessage.Builder("app@fcm.googleapis.com").addData("id", "n-" + extra).addData("notificationType", "9")
                .addData("notificationTitle", title).addData("notificationDescription", "Send the invitation.").addData("extraParam1", extra).build();
        NotificationManager manager = app.activity().getSystemService(NotificationManager.class);
        int before = shadowOf(manager).size();
        Robolectric.setupService(SequoiaNotificationService.class).onMessageReceived(message);
        TestKit.await(() -> shadowOf(manager).size() > before);
        Notification shown = null;
        for (Notification n : shadowOf(manager).getAllNotifications()) if (title.contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE))) shown = n;
        shown.contentIntent.send();
        app.settle();
        Intent tap = shadowOf(app.activity()).getNextStartedActivity();
        Field current = AppDriver.class.getDeclaredField("current");
        current.setAccessible(true);
        ((ActivityController<?>) current.get(app)).pause().newIntent(tap).resume();
        app.pass(1000);
        follow();
        show("inbox");
        tap(title);
        show("detail");
        act(() -> app.click(R.id.id_0690));
        app.pass(1000);
        show("push-" + extra);
    }

    /** Mia's own phone: her sign-up with the shared code (SignUpHandlers), as the app's sign-up tab sends it. */
    private String post(String path, String token, String body) throws IOException {
        HttpURLConnection call = (HttpURLConnection) new URL("http://" + app.backend.address() + path).openConnection();
        call.setRequestMethod("POST");
        call.setDoOutput(true);
        call.setRequestProperty("Content-Type", "application/json");
        if (token != null) call.setRequestProperty("apitoken", token);
        call.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        String answer = new String(call.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("  Mia's phone " + path + ": " + answer);
        return answer;
    }
}
