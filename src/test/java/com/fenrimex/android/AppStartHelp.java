package com.fenrimex.android;

import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.notification.SequoiaNotificationService;
import com.fenrimex.android.utils.NotificationRouter;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import app.ui.base.BaseActivity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * The help part's walks (README's start command): help and contacts, support cases, app feedback,
 * each from the launcher against the backend stand-in. Not a test.
 */
public class AppStartHelp extends Walk {

    /** A signed-in start as the sign-in screen leaves it (it marks the session verified), then home. */
    @Override
    protected void home() throws IOException {
        TestKit.signIn(JANE, "Secret#2024");
        AppPref.setFingerPrintAuthenticated(true);
        startHome();
    }

    /** J25: profile → "Help with a case": the member's cases; a new case (the sheet's reasons, all on one screen; an empty description is refused first); a comment; a case cancelled. */
    @Test
    public void walkCases() throws Exception {
        job = "cases";
        home();
        app.click(R.id.id_0458);
        app.pass(500);
        show("Profile");
        act(() -> app.click(R.id.morehelpDetails));
        show("cases");
        // A new case: the reason from the sheet, then the description.
        ActivityController<?> home = controller();
        Intent form = shadowOf(app.activity()).peekNextStartedActivity();
        act(() -> app.click(R.id.tv_file_case));
        app.click(R.id.reason_view);
        app.pass(500);
        show("reasons");
        java.util.List<String> seen = new java.util.ArrayList<>();
        collect(last(dialogs()).findViewById(R.id.rv_filter_values), seen);
        System.out.println("  reasons on the sheet: " + seen);
        tapIn(last(dialogs()).getWindow().getDecorView(), "Claims or bills");
        app.type(R.id.description_v2, "   ");
        System.out.println("  submit enabled with a blank description: " + app.activity().findViewById(R.id.submit).isEnabled());
        show("blank-description");
        app.type(R.id.description_v2, "My pharmacy bill of 12 May was charged twice.");
        show("form");
        // Notifications were declined on home: the form offers their settings; "Cancel" sends the case.
        app.click(R.id.submit);
        show("notifications");
        act(() -> AppDriver.tap(last(dialogs()).findViewById(R.id.positiveButton)));
        app.pass(500);
        app.click(R.id.button_done);
        System.out.println("  done closes the screen: " + app.activity().isFinishing());
        // Back on the list: the form's result (sent) reloads it from the server.
        returnTo(home, form, Activity.RESULT_OK);
        show("cases-after");
        // The new case: a comment.
        act(() -> tap("Claims or bills #1003"));
        show("new-case");
        app.type(R.id.et_case_comment, "The second charge is on my card statement too.");
        act(() -> app.click(R.id.ib_send));
        show("commented");
        Intent detail = shadowOf(home.get()).peekNextStartedActivity();
        app.activity().finish();
        returnTo(home, detail, Activity.RESULT_OK);
        // The first case: cancelled.
        View row = find(app.activity().getWindow().getDecorView(), "Claims or bills #1001");
        act(() -> AppDriver.tap(((View) row.getParent()).findViewById(R.id.case_more)));
        tapIn(last(dialogs()).getWindow().getDecorView(), app.activity().getString(R.string.btn_delete));
        app.pass(1000);
        show("cancelled");
    }

    /** J24: More → Help: the help options and the plans' contacts from the server; a contact group's services. */
    @Test
    public void walkHelp() throws Exception {
        job = "help";
        home();
        TabLayout tabs = app.activity().findViewById(R.id.id_0146);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        app.pass(500);
        show("More");
        act(() -> tap(app.activity().getString(R.string.faq_title_help)));
        app.pass(1000);
        show("help");
        act(() -> tap(app.activity().getString(R.string.category_medical)));
        show("medical-contacts");
    }

    /** J24 FAQ: Benefits → Medical → balances, its help icon: the plan's help articles from the server (FAQs, glossary); an answer; all questions (router category 12) and one's answer. Commuter's tax help, for which the server has no article: empty tabs. */
    @Test
    public void walkFaq() throws Exception {
        job = "faq";
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // the balances' spinners select as a phone does
        home();
        TabLayout tabs = app.activity().findViewById(R.id.id_0146);
        for (int i = 0; i < tabs.getTabCount(); i++) if ("Benefits".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        app.pass(3000);
        act(() -> tap("Medical"));
        act(() -> tap("MEDICAL BALANCES"));
        act(() -> app.click(R.id.btn_go));
        ((TabLayout) app.activity().findViewById(R.id.contextual_help_tab_layout)).getTabAt(1).select();
        app.pass(500);
        show("glossary");
        ((TabLayout) app.activity().findViewById(R.id.contextual_help_tab_layout)).getTabAt(0).select();
        app.pass(500);
        ActivityController<?> help = controller();
        act(() -> tap("How do I find an in-network doctor?"));
        answer();
        returnTo(help, null, Activity.RESULT_CANCELED);
        act(() -> app.click(R.id.contextual_help_all_faq));
        act(() -> tap("What happens when I reach my out-of-pocket maximum?"));
        answer();
        startHome();
        NotificationRouter.routeCategoryId((BaseActivity) app.activity(), 20L);
        app.pass(500);
        act(() -> tap(app.activity().getString(R.string.public_transportation))); // the transit balance
        act(() -> app.click(R.id.image_tax));
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** J24: the password page's "Sign up" link: the app's support form; a mistyped e-mail refused by the form's own check; then sent (the stand-in keeps it) and the form closes. */
    @Test
    public void walkContactSupport() throws Exception {
        job = "contact-support";
        enterEmail(JANE);
        android.widget.TextView link = form().findViewById(R.id.iv_legal_login_signup);
        act(() -> ((android.text.Spanned) link.getText()).getSpans(0, link.length(), android.text.style.ClickableSpan.class)[0].onClick(link));
        app.type(R.id.name_field, "Jane Doe");
        app.type(R.id.email_field, "jane.doe@acme");
        app.type(R.id.description_field, "I started at Acme this month and cannot sign in yet.");
        show("form");
        act(() -> app.click(R.id.button_submit));
        app.type(R.id.email_field, JANE);
        act(() -> app.click(R.id.button_submit));
        System.out.println("  form closed: " + app.activity().isFinishing() + "; stored: " + app.backend.store.getAsJsonObject("helpCases").get(""));
    }

    /** J31: profile → Feedback: Send waits for a text; a rating and a text are sent and kept by the server. */
    @Test
    public void walkFeedback() throws Exception {
        job = "feedback";
        home();
        app.click(R.id.id_0458);
        app.pass(500);
        act(() -> app.click(R.id.profileFeedback));
        System.out.println("  send enabled without a text: " + app.activity().findViewById(R.id.btnSend).isEnabled());
        ((RadioButton) app.activity().findViewById(R.id.high)).setChecked(true);
        app.type(R.id.etFeedback, "Please add a dark theme to the app.");
        show("form");
        act(() -> app.click(R.id.btnSend));
        System.out.println("  stored: " + app.backend.store.getAsJsonObject("helpFeedback"));
    }

    /** J25: router category 18 opens the cases; a case push (type 6) tapped: a case no longer listed gives the list and the code's not-found message, case 1001's push opens that case. */
    @Test
    public void walkCasePush() throws Exception {
        job = "case-push";
        home();
        act(() -> NotificationRouter.routeCategoryId((BaseActivity) app.activity(), 18L));
        show("category-18");
        startHome();
        push("case-9999", "Your case was closed");
        System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        startHome();
        push("case-1001", "New comment on case 1001");
    }

    /** J24: router category 3 (as a news post, a search result or an engagement card with that route opens it): once home's category queue has loaded, the sheet lists the urgent-care options. */
    @Test
    public void walkSupportRoute() throws Exception {
        job = "support-route";
        home();
        act(() -> NotificationRouter.routeCategoryId((BaseActivity) app.activity(), 3L));
        for (int i = 0; i < 60 && !app.texts().contains("Urgent care centers"); i++) { app.pass(2000); Thread.sleep(100); } // the job checks home's queue every 2 s; the queue's saves run on the database's own threads
        show("category-3");
    }

    /** The server's type-6 push (also listed in the inbox) received and tapped in the tray; home (singleTop) shows the inbox, whose item's detail opens its target through the router. */
    private void push(String extra, String title) throws Exception {
        JsonObject sent = new JsonObject();
        for (String[] f : new String[][]{{"id", "n-" + extra}, {"userId", "1001"}, {"type", "general"}, {"status", "UNREAD"}, {"title", title},
                {"description", "Tap to see the case."}, {"createdAt", "2024-11-05T09:00:00Z"}, {"extraParam1", extra}}) sent.addProperty(f[0], f[1]);
        sent.addProperty("notificationType", 6);
        app.backend.store.getAsJsonArray("notifications").add(sent);
        RemoteMessage message = new RemoteMessage.Builder("app@fcm.googleapis.com").addData("id", "n-" + extra).addData("notificationType", "6")
                .addData("notificationTitle", title).addData("notificationDescription", "Tap to see the case.").addData("extraParam1", extra).build();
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

    /** The answer's article, as its page got it (the page itself draws no text here). */
    private void answer() {
        System.out.println("  answer: " + shadowOf((android.webkit.WebView) app.activity().findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);
    }

    /** The controller of the screen shown (the driver keeps one). */
    private ActivityController<?> controller() throws ReflectiveOperationException {
        Field current = AppDriver.class.getDeclaredField("current");
        current.setAccessible(true);
        return (ActivityController<?>) current.get(app);
    }

    /** The finished screen closes and the one under it comes back with its result, as the system does. */
    private void returnTo(ActivityController<?> parent, Intent request, int result) throws ReflectiveOperationException {
        controller().pause().stop().destroy();
        Field current = AppDriver.class.getDeclaredField("current");
        current.setAccessible(true);
        current.set(app, parent);
        parent.pause().resume();
        if (request != null) shadowOf(parent.get()).receiveResult(request, result, null);
        app.pass(1000);
    }

    /** Taps the view that shows the text inside the given view (a dialog's), or its clickable parent. */
    private void tapIn(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        AppDriver.tap(view);
        app.pass(500);
    }
}
