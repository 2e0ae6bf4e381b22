package com.fenrimex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.RatingBar;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.notification.SequoiaNotificationService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The start command's walks of part 03 (README): the notifications inbox from home's bell, a
 * pushed announcement, and the news feed. Not a test.
 */
public class AppStartNotifications extends Walk {

    /** J07: home's bell opens the inbox; two notifications opened (each marked read), one gone meanwhile, then "Mark all read". */
    @Test
    public void walkInbox() throws Exception {
        job = "inbox";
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
        AppDriver.tap(last(dialogs()).findViewById(R.id.negative_button));
        app.pass(500);
        show("all-read");
        back();
        show("home");
        System.out.println("  unread on home: " + AppPref.getNotificationUnreadCount());
    }

    /** J07: pushes tapped while signed in: an announcement (type 20, this part's screen), then a payslip (type 2, the payroll screen). */
    @Test
    public void walkPushAnnouncement() throws Exception {
        job = "push-announcement";
        home();
        push(new RemoteMessage.Builder("app@fcm.googleapis.com").addData("id", "push-20").addData("notificationType", "20")
                .addData("notificationTitle", "Open enrollment").addData("notificationDescription", "Open enrollment runs from November 1 to 15.")
                .addData("metadata", "{\"announcementId\":\"a-1\",\"createdAt\":\"2024-10-28T12:00:00Z\",\"descriptionWithHtml\":\"<p>Open enrollment runs from <b>November 1 to 15</b>.</p>\"}")
                .build());
        back();
        show("inbox");
        back();
        push(new RemoteMessage.Builder("app@fcm.googleapis.com").addData("id", "push-2").addData("notificationType", "2")
                .addData("notificationTitle", "Payslip available").addData("notificationDescription", "Your October payslip is ready.").build());
        tap("Payslip available");
        show("detail");
        act(() -> app.click(R.id.id_0690)); // its action goes through the router to the payroll screen
        show("payroll");
    }

    /** J08: home's news feed: a post opens its page in the feed web view, one opens its linked screen, a feed-post push opens the page too. */
    @Test
    public void walkFeed() throws Exception {
        job = "feed";
        home();
        AppPref.setFingerPrintAuthenticated(true); // the app's lock passed, as in the link walk
        Object home = driven().get(app);
        tap("Holiday schedule");
        follow();
        page();
        back();
        driven().set(app, home); // back on home
        app.pass(500);
        tap("New gym discounts"); // a post linked to a screen of the app: routed there
        show("linked-post");
        back();
        // the server's feed-post push, which also lands in the inbox
        JsonObject sent = new JsonObject();
        for (String[] f : new String[][]{{"id", "n-17"}, {"userId", "1001"}, {"type", "general"}, {"status", "UNREAD"}, {"title", "New post: Open enrollment starts November 1"},
                {"description", "Read the new post."}, {"createdAt", "2024-11-03T09:00:00Z"}, {"extraParam1", "301"}}) sent.addProperty(f[0], f[1]);
        sent.addProperty("notificationType", 17);
        app.backend.store.getAsJsonArray("notifications").add(sent);
        push(new RemoteMessage.Builder("app@fcm.googleapis.com").addData("id", "n-17").addData("notificationType", "17")
                .addData("notificationTitle", "New post: Open enrollment starts November 1").addData("extraParam1", "301").build());
        tap("New post: Open enrollment starts November 1");
        follow();
        page();
    }

    /** J07: announcements on the home that a user who owed the names gets: the count, the list, one's detail. */
    @Test
    public void walkAnnouncements() throws Exception {
        job = "announcements";
        TestKit.signIn("quinn.ross@acme.example", "Quinn#2025");
        AppPref.setLastActiveTime(System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        app.launch();
        app.pass(1600);
        follow();
        act(() -> app.click(R.id.btnContinue));
        signIn("Quinn#2025");
        declineOffers();
        app.type(R.id.signup_name_et_first, "Quinn");
        app.type(R.id.signup_name_et_last, "Ross");
        act(() -> app.click(R.id.signup_name_btn_continue));
        app.pass(3000);
        while (!dialogs().isEmpty()) { // no notifications, no faster sign-in
            View top = last(dialogs()).getWindow().getDecorView();
            AppDriver.tap(find(top, "Not now") != null ? find(top, "Not now") : find(top, "Cancel"));
            app.pass(500);
        }
        show("home");
        act(() -> app.click(R.id.announcement_layout)); // the row with the count of published announcements
        show("announcements");
        tap("New parking rules");
        show("detail");
        back();
        tap("Open enrollment");
        show("detail-2");
    }

    /**
     * J07: the rating prompt, with the organisation's remote setting customRatingFlowNewVersion on (and the
     * earlier find care, whose home listens for the prompt): a dentist search's list, back on the search the
     * prompt, three stars, then the review form (stars cleared first: put back to one), written and sent.
     */
    @Test
    public void walkRating() throws Exception {
        job = "rating";
        JsonObject feature = app.backend.store.getAsJsonObject("configurations").getAsJsonObject("MobileUXConfig").getAsJsonObject("feature");
        feature.addProperty("customRatingFlowNewVersion", true);
        feature.getAsJsonObject("quanoTixV2").addProperty("enabledFor", "none");
        enterEmail(JANE);
        signIn("Secret#2024");
        declineOffers();
        tap(app.activity().getString(R.string.menu_item_find_care));
        act(() -> app.click(R.id.empty_view_container));
        act(() -> app.click(R.id.btn_provider));
        View dentist = find(last(dialogs()).getWindow().getDecorView(), "Dentist");
        while (!dentist.hasOnClickListeners()) dentist = (View) dentist.getParent();
        AppDriver.tap(dentist);
        app.pass(500);
        app.type(R.id.et_zipcode, "94105");
        Object search = driven().get(app);
        act(() -> app.click(R.id.btn_search));
        app.pass(1000);
        show("dentists");
        Activity list = app.activity();
        back(); // back on the search, with the list's result
        driven().set(app, search);
        shadowOf(app.activity()).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        app.pass(500);
        show("prompt");
        ((RatingBar) last(dialogs()).findViewById(R.id.rating_bar)).setRating(3);
        app.pass(500);
        follow();
        ((RatingBar) app.activity().findViewById(R.id.ratingBar)).setRating(0);
        app.pass(500);
        show("no-stars");
        ((RatingBar) app.activity().findViewById(R.id.ratingBar)).setRating(3);
        app.type(R.id.inputField, "Finding a dentist took me three tries.");
        show("review");
        app.click(R.id.postBtn);
        app.pass(300);
        show("sent");
        System.out.println("  stored: " + app.backend.store.getAsJsonObject("helpFeedback").get(JANE));
    }

    /** The feed web view's page: the address it loads, fetched with the app's cookie as the web view does (a web page is not drawn). */
    protected void page() throws IOException {
        String url = shadowOf((WebView) app.activity().findViewById(R.id.webView)).getLastLoadedUrl();
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        page.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        InputStream in = page.getResponseCode() < 400 ? page.getInputStream() : page.getErrorStream();
        System.out.println("  page " + url + ": HTTP " + page.getResponseCode() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("<[^>]+>", " ").trim());
        show("page");
    }

    /** The device's part: the push arrives, is shown, and the person taps it. */
    protected void push(RemoteMessage message) throws Exception {
        NotificationManager manager = ApplicationProvider.getApplicationContext().getSystemService(NotificationManager.class);
        int before = shadowOf(manager).size();
        Robolectric.setupService(SequoiaNotificationService.class).onMessageReceived(message);
        TestKit.await(() -> shadowOf(manager).size() > before);
        Notification push = null;
        for (Notification shown : shadowOf(manager).getAllNotifications()) {
            if (message.getData().get("notificationTitle").contentEquals(shown.extras.getCharSequence(Notification.EXTRA_TITLE))) push = shown;
        }
        System.out.println("  notification: " + push.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + push.extras.getCharSequence(Notification.EXTRA_TEXT));
        AppPref.setFingerPrintAuthenticated(true); // the app's lock passed, as in the link walk
        push.contentIntent.send();
        app.settle();
        Intent tap = shadowOf(app.activity()).getNextStartedActivity();
        // home is singleTop: the tap reaches the open home screen as a new intent
        ((ActivityController<?>) driven().get(app)).pause().newIntent(tap).resume();
        app.pass(1000);
        follow();
        show("push-" + message.getData().get("notificationType"));
    }

    /** The driver's current activity (to return to home when a screen on top finishes). */
    protected static Field driven() throws NoSuchFieldException {
        Field current = AppDriver.class.getDeclaredField("current");
        current.setAccessible(true);
        return current;
    }

    protected void back() {
        ((FragmentActivity) app.activity()).getOnBackPressedDispatcher().onBackPressed();
        app.pass(500);
    }
}
