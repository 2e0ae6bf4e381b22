package com.fenrimex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.fenrimex.android.utils.NotificationRouter;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.base.BaseActivity;

/**
 * Open enrollment from the start (README's start command): the enrollment web view loads the benefits
 * administrator's sign-on page, which the browser posts to the administrator's site. Not a test.
 */
public class AppStartOpenEnrollment extends Walk {

    /** J26: a pay check's "Open enrollment" link, then the router's category 17 (as a post or search result with that route opens it). */
    @Test
    public void walkOpenEnrollment() throws Exception {
        job = "open-enrollment";
        enterEmail(JANE);
        signIn("Secret#2024");
        declineOffers();
        ActivityController<?> home = screen();
        act(() -> tap("Payroll"));
        act(() -> tap("Oct 31, 2024"));
        act(() -> app.click(R.id.tvOpenEnrollment));
        app.pass(1500);
        show("open-enrollment");
        String form = signOnPage();
        System.out.println("  administrator's page: " + post(form));
        // The browser's back resubmits the used sign-on: the administrator refuses it.
        System.out.println("  used again: " + post(form));
        leave(false); // back by mistake: the screen asks first, "No" stays on the page
        leave(true);
        screen(home);
        NotificationRouter.routeCategoryId((BaseActivity) app.activity(), 17L);
        follow();
        app.pass(1500);
        show("open-enrollment-route");
        System.out.println("  administrator's page: " + post(signOnPage()));
    }

    /** Back on the enrollment page: its question whether to leave, answered. */
    private void leave(boolean yes) {
        app.activity().onBackPressed();
        app.pass(300);
        show(yes ? "leave" : "leave-by-mistake");
        AppDriver.tap(((AlertDialog) last(dialogs())).getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE));
        app.pass(300);
        System.out.println("  " + (app.activity().isFinishing() ? "left" : "stays"));
    }

    /** The screen shown now (the driver keeps one), or back to an earlier one. */
    private ActivityController<?> screen() throws ReflectiveOperationException {
        return (ActivityController<?>) current().get(app);
    }

    private void screen(ActivityController<?> to) throws ReflectiveOperationException {
        current().set(app, to);
        app.pass(500);
    }

    private static Field current() throws NoSuchFieldException {
        Field field = AppDriver.class.getDeclaredField("current");
        field.setAccessible(true);
        return field;
    }

    /** The HTML the enrollment web view was given (the administrator's sign-on form). */
    private String signOnPage() {
        WebView web = app.activity().findViewById(R.id.web_view);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        System.out.println("  web view loads: " + html);
        return html;
    }

    /** The browser's part: posts the form's fields to its action; returns the page's status and text. */
    static String post(String form) throws IOException {
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(form);
        Matcher token = Pattern.compile("name=\"token\" value=\"([^\"]+)\"").matcher(form);
        if (!action.find() || !token.find()) return "no form";
        HttpURLConnection connection = (HttpURLConnection) new URL(action.group(1)).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("token=" + token.group(1)).getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        byte[] body = (status < 400 ? connection.getInputStream() : connection.getErrorStream()).readAllBytes();
        return "HTTP " + status + " " + new String(body, StandardCharsets.UTF_8).replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim();
    }
}
