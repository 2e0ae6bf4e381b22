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
 * The start runner's steps (README's start command): each walk class (AppStart, AppStart*) starts
 * the app from its launcher against the backend stand-in and does what a person does; show() writes
 * a PNG of each screen it reaches, with its dialog if one is open, to target/screens/JOB/NN-Screen.png
 * and the screen's texts to the console. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public abstract class Walk {
    protected static final String JANE = "jane.doe@acme.example";

    {
        DeviceKeyStore.install(); // the device's key store (biometric sign-in needs it), before the app starts
    }

    protected final AppDriver app = new AppDriver();
    protected String job;
    protected int shot;

    @After
    public void stop() throws ReflectiveOperationException {
        app.stop();
        DeviceKeyStore.remove();
        // The process ends with the walk: the next walk's screens get their own broadcast hub.
        Field hub = LocalBroadcastManager.class.getDeclaredField("mInstance");
        hub.setAccessible(true);
        hub.set(null, null);
    }

    /** The code screen's four digit fields, then "Submit". */
    protected void enterCode(String code) {
        int[] digits = {R.id.id_032a, R.id.id_032b, R.id.id_032c, R.id.id_032d};
        for (int i = 0; i < digits.length; i++) app.type(digits[i], code.substring(i, i + 1));
        show("code");
        act(() -> app.click(R.id.submit_button));
    }

    /** A signed-in start: splash, home, the first start's offers declined. */
    protected void home() throws IOException {
        TestKit.signIn(JANE, "Secret#2024");
        startHome();
    }

    protected void startHome() {
        app.launch();
        app.pass(1600);
        app.follow();
        app.pass(1000);
        declineOffers();
        show(null);
    }

    /** The first start's offers on home (biometric sign-in, notifications): each is shown, then declined. */
    protected void declineOffers() {
        for (int i = 0; i < 3 && dialogs().size() > 0 && last(dialogs()) instanceof AlertDialog; i++) {
            show("offer");
            AppDriver.tap(((AlertDialog) last(dialogs())).getButton(DialogInterface.BUTTON_NEGATIVE));
            app.settle();
        }
    }

    /** The browser's part: a mailed link's page posts what the person enters there, with the mailed code. */
    protected void openMailedLink(String path, String code, String body) throws IOException {
        HttpURLConnection link = (HttpURLConnection) new URL("http://" + app.backend.address() + path).openConnection();
        link.setRequestMethod("POST");
        link.setDoOutput(true);
        if (code != null) link.setRequestProperty("apitoken", code);
        link.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        System.out.println("  mailed link " + path + ": HTTP " + link.getResponseCode());
    }

    /** Splash, intro, then "Skip" to the e-mail page. */
    protected void toEmailPage() {
        app.launch();
        show(null);
        app.pass(1600);
        follow();
        if (app.activity().findViewById(R.id.txtSkip).isShown()) app.click(R.id.txtSkip); // a later start opens on the e-mail page
        app.pass(500);
    }

    /** The e-mail page: enters the e-mail and follows to the screen the check opens. */
    protected void enterEmail(String email) {
        toEmailPage();
        app.type(R.id.sign_up_emp_edt, email);
        show("email");
        act(() -> app.click(R.id.intro_continue_btn));
    }

    /** The form of the step shown (the login activity's layout holds a copy of the password form). */
    protected View form() {
        return ((FragmentActivity) app.activity()).getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
    }

    protected void signIn(String password) {
        ((TextView) form().findViewById(R.id.et_dependent_password)).setText(password);
        show("password");
        act(() -> AppDriver.tap(form().findViewById(R.id.btn_login)));
    }

    /** Sign-up's password step: the password, the terms accepted, "Continue". */
    protected void setPassword(String password) {
        app.type(R.id.editTextPassword, password);
        app.type(R.id.editTextConfirmPassword, password);
        check(R.id.checkBoxAgree);
        show("password");
        act(() -> app.click(R.id.buttonContinue3));
    }

    protected void check(int id) {
        CheckBox box = app.activity().findViewById(id);
        box.setChecked(true);
        box.jumpDrawablesToCurrentState();
        app.settle();
    }

    /** Taps the view that shows the text (or its clickable parent). */
    protected void tap(String text) {
        View view = find(app.activity().getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        AppDriver.tap(view);
        app.pass(500);
    }

    protected static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Does what a person does, then lets time pass until the app answers (the first call of a run is
     * slow): a message (shown, then its "OK"), a new step in the screen, or a new screen (followed).
     */
    protected void act(Runnable action) {
        Fragment before = shown();
        action.run();
        app.settle();
        for (int i = 0; i < 100 && shadowOf(app.activity()).peekNextStartedActivity() == null && dialogs().isEmpty() && shown() == before; i++) {
            app.pass(100);
        }
        if (!dialogs().isEmpty()) {
            show("dialog");
            View ok = find(last(dialogs()).getWindow().getDecorView(), app.activity().getString(R.string.ok_all_caps));
            if (ok != null) AppDriver.tap(ok); // a message's "OK"
            app.settle();
        } else if (shown() != before) {
            show(null);
        }
        follow();
    }

    protected Fragment shown() {
        Activity activity = app.activity();
        return activity instanceof BaseActivity ? FragmentNavigator.findFragmentInContainer((BaseActivity) activity) : null;
    }

    /** The dialogs open over the current screen, the top one last. */
    protected List<Dialog> dialogs() {
        List<Dialog> open = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && owner(dialog.getContext()) == app.activity()) open.add(dialog);
        }
        return open;
    }

    protected static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    /** Follows each screen the app opens (or returns to) and shows it. */
    protected void follow() {
        for (int i = 0; i < 8; i++) {
            Activity before = app.activity();
            if (app.follow() == before) break;
            app.pass(500);
            show(null);
            if (app.activity() instanceof SplashActivity) app.pass(1600);
        }
    }

    /** Writes the screen (and its open dialog on top) as target/screens/JOB/NN-Activity-Step.png. */
    protected void show(String label) {
        Activity activity = app.activity();
        Fragment shown = shown();
        String part = label != null ? label : shown != null ? shown.getClass().getSimpleName() : null;
        String name = String.format("%s/%02d-%s%s", job, ++shot, activity.getClass().getSimpleName(), part == null ? "" : "-" + part);
        new File(System.getProperty("basedir", "."), "target/screens/" + job).mkdirs();
        File file = app.screenshot(name);
        List<String> texts = app.texts();
        List<Dialog> open = dialogs();
        if (!open.isEmpty()) {
            try {
                byte[] png = Files.readAllBytes(file.toPath());
                Bitmap screen = BitmapFactory.decodeByteArray(png, 0, png.length).copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(screen);
                for (Dialog dialog : open) {
                    View box = dialog.getWindow().getDecorView();
                    canvas.drawColor(0x99000000);
                    canvas.save();
                    canvas.translate((screen.getWidth() - box.getWidth()) / 2f, (screen.getHeight() - box.getHeight()) / 2f);
                    box.draw(canvas);
                    canvas.restore();
                    texts.add("| dialog:");
                    collect(box, texts);
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    screen.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.out.println("screen " + file + "\n  texts: " + texts);
    }

    protected static Context owner(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
        return context;
    }

    protected static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) out.add(((TextView) view).getText().toString().trim());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

}
