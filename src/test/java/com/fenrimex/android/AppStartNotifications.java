package com.fenrimex.android;

import androidx.fragment.app.FragmentActivity;

import com.fenrimex.android.global.AppPref;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command's walks of part 03 (README): the notifications inbox from home's bell, a
 * pushed announcement, and the news feed. Not a test.
 */
public class AppStartNotifications extends Walk {

    /** J07: home's bell opens the inbox; two notifications opened (each marked read), one gone meanwhile, then "Mark all read". */
    @Test
    public void j07Inbox() throws Exception {
        job = "j07-inbox";
        home();
        System.out.println("  unread on home: " + AppPref.getNotificationUnreadCount());
        act(() -> app.click(R.id.id_0456));
        show("inbox");
        tap("Your ID card is ready");
        show("detail");
        back();
        show("inbox-after-read");
        tap("Payslip available");
        show("detail-read-one");
        back();
        // the mistake: a notification deleted on the server while the list was open
        JsonArray all = app.backend.store.getAsJsonArray("notifications");
        for (int i = all.size() - 1; i >= 0; i--) {
            if ("n-3".equals(all.get(i).getAsJsonObject().get("id").getAsString())) all.remove(i);
        }
        tap("Open enrollment");
        System.out.println("  message: " + ShadowToast.getTextOfLatestToast());
        show("gone");
        back();
        app.click(R.id.tv_clear_notification);
        show("mark-all");
        last(dialogs()).findViewById(R.id.negative_button).performClick();
        app.pass(500);
        show("all-read");
        back();
        show("home");
        System.out.println("  unread on home: " + AppPref.getNotificationUnreadCount());
    }

    protected void back() {
        ((FragmentActivity) app.activity()).getOnBackPressedDispatcher().onBackPressed();
        app.pass(500);
    }
}
