/*
 * Walks the inbox, announcement, news-feed and rating-prompt flows from the signed-in home screen.
 * It uses helpers inherited from Walk (home, tap, shown, dialogs, last) and the AppDriver in app,
 * and asserts against both the screens and the backend's stored JSON. Tests edit that JSON
 * directly through app.backend.store, before or during a flow, to set up cases such as a missing
 * notification or a setting that has been switched on. stored looks a notification up in that JSON
 * by its id.
 */
package com.fenrimex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.WellBeingCommonPlanVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.ui.dashboard.v3.fragments.NotificationInboxFragment;
import com.fenrimex.android.ui.feed.activity.FeedWebviewActivity;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.FirebaseFeatureConfig;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.announcements2.AnnouncementsRepository;
import app.announcements2.AnnouncementsService;
import app.announcements2.AnnouncementsViewModel;
import app.announcements3.AnnouncementDetailFragment;
import app.announcements3.AnnouncementsListViewFragment;
import app.dashboard.NotificationDetailFragment;
import app.dialogs.RatingDialog;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;
import app.wellbeing2.ToolbarFragment;
import app.wellbeing2.WellBeingFragment;

/** Notifications inbox (J07) and news feed (J08) from home, against the backend stand-in. */
public class NotificationsTest extends Walk {

    {
        // Instance initializer: sets the inherited job field on every instance, so for each test.
        job = "notifications-test";
    }

    /**
     * Linear scan of the store's notifications array. It returns the live JSON object, so callers
     * can edit or remove it, and returns null when no id matches.
     */
    private JsonObject stored(String id) {
        for (JsonElement e : app.backend.store.getAsJsonArray("notifications")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Returns the fragment in R.id.fragment_container of the current activity; the cast throws if
     * that activity is not a FragmentActivity.
     */
    private Fragment top() {
        FragmentActivity activity = (FragmentActivity) app.activity();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** J07: the bell opens the inbox; an unread one opened is read on the server and the count drops; mark all read empties it. */
    @Test
    public void theBellsInboxMarksWhatIsOpenedReadAndMarksAllRead() throws Exception {
        // Gives n-2 one anchor and one bare URL; the page check below expects both to appear as
        // href links in the detail's WebView.
        stored("n-2").addProperty("description", "See <a href=\"https://example.org/pay\">your payslip</a> or https://example.org/help");
        home();
        // Two unread notifications to start, so a drop after opening an unread one is visible.
        assertEquals(2, AppPref.getNotificationUnreadCount());
        app.click(R.id.id_0456);
        app.pass(500);
        assertTrue(shown() instanceof NotificationInboxFragment);
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("Your ID card is ready", "Payslip available", "Open enrollment")));
        tap("Payslip available"); // read already: the count stays
        assertTrue(shown() instanceof NotificationDetailFragment);
        // Reads the HTML the detail handed to WebView.loadDataWithBaseURL, through Robolectric's
        // shadow.
        String page = shadowOf((WebView) shown().requireView().findViewById(R.id.id_08b8)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("href=\"https://example.org/pay\"") && page.contains("href=\"https://example.org/help\""));
        assertEquals(2, AppPref.getNotificationUnreadCount());
        ((FragmentActivity) app.activity()).getOnBackPressedDispatcher().onBackPressed();
        app.pass(500);
        tap("Your ID card is ready");
        assertTrue(shown() instanceof NotificationDetailFragment);
        // Opening the unread n-1 must have changed the server's stored status, not only the
        // screen.
        assertEquals("READ", stored("n-1").get("status").getAsString());
        // the count drops (the list's decrement and the server's count race in the app's own code)
        assertTrue(AppPref.getNotificationUnreadCount() < 2);
        ((FragmentActivity) app.activity()).getOnBackPressedDispatcher().onBackPressed();
        app.pass(500);
        app.click(R.id.tv_clear_notification);
        // The confirmation is given with the dialog's negative_button.
        AppDriver.tap(last(dialogs()).findViewById(R.id.negative_button));
        app.pass(500);
        assertEquals(0, AppPref.getNotificationUnreadCount());
        // Clearing removes this user's n-3 from the store entirely rather than only marking it.
        assertEquals(null, stored("n-3"));
        assertEquals("the other user's notification stays", "UNREAD", stored("n-4").get("status").getAsString());
    }

    /** A notification the server no longer has: its message is shown and nothing else is marked. */
    @Test
    public void aNotificationGoneFromTheServerShowsTheServersMessage() throws Exception {
        home();
        app.click(R.id.id_0456);
        app.pass(500);
        // Removed after the inbox has loaded, so the row is still listed although the server no
        // longer has it.
        app.backend.store.getAsJsonArray("notifications").remove(stored("n-3"));
        tap("Open enrollment");
        assertEquals("This notification no longer exists.", ShadowToast.getTextOfLatestToast());
        // n-1 still being UNREAD shows that the failed open marked no other notification.
        assertEquals("UNREAD", stored("n-1").get("status").getAsString());
    }

    /** J07: announcements, as the home's row loads them: the published ones listed (newest first), one opens its detail. */
    @Test
    public void theAnnouncementsListShowsThePublishedOnesAndOpensOne() throws Exception {
        home();
        // observeForever keeps the LiveData active, so refresh delivers its data without a
        // lifecycle owner.
        AnnouncementsViewModel model = new AnnouncementsViewModel(new AnnouncementsRepository(new AnnouncementsService()));
        model.getAnnouncementsLiveData().observeForever(data -> { }); // as the home's row observes it
        model.refresh(10, 0);
        app.pass(1000);
        FragmentNavigator.addFragmentOptionalBackStack((BaseActivity) app.activity(), new AnnouncementsListViewFragment(), AnnouncementsListViewFragment.Companion.getTag(), true);
        app.pass(500);
        java.util.List<String> texts = app.texts();
        // Newest first is checked by position: New parking rules must be present and must come
        // before Open enrollment in the on-screen texts.
        assertTrue(texts.toString(), texts.indexOf("New parking rules") >= 0 && texts.indexOf("New parking rules") < texts.indexOf("Open enrollment"));
        assertTrue(!texts.contains("Summer picnic")); // archived
        tap("Open enrollment");
        assertTrue(shown() instanceof AnnouncementDetailFragment);
        assertEquals("Open enrollment", ((android.widget.TextView) app.activity().findViewById(R.id.textViewTitleF)).getText().toString());
    }

    /**
     * Returns the tab labels in tab order; String.valueOf turns a tab without text into "null"
     * instead of throwing.
     */
    private static List<String> tabs(Fragment plans) {
        TabLayout tabs = plans.requireView().findViewById(R.id.tabLayout);
        List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) texts.add(String.valueOf(tabs.getTabAt(i).getText()));
        return texts;
    }

    /** J08: a post without an in-app route opens its page in the feed web view; one with a route opens that screen. */
    @Test
    public void aNewsPostOpensItsPageOrItsLinkedScreen() throws Exception {
        home();
        AppPref.setFingerPrintAuthenticated(true);
        tap("New gym discounts");
        assertTrue(shown() instanceof ToolbarFragment); // route 8, the wellbeing screen
        app.pass(1000);
        // The plans fragment is held by the wellbeing screen's child fragment manager under
        // WellBeingFragment's tag.
        androidx.fragment.app.FragmentManager inner = shown().getChildFragmentManager();
        Fragment plans = inner.findFragmentByTag(WellBeingFragment.Companion.getTAG());
        // commitNow runs each transaction at once, so the detach and the attach are finished
        // before the tabs are read.
        inner.beginTransaction().detach(plans).commitNow(); // its view is made anew, as on return from the back stack
        inner.beginTransaction().attach(plans).commitNow();
        assertEquals(List.of("All", "Carrier Program", "Fitness", "Nutrition"), tabs(plans)); // the list handed over again got a second All before
        app.pass(500);
        assertNotNull(((ViewPager2) plans.requireView().findViewById(R.id.viewPager)).getAdapter());
        // Drops one vendor's programs and rewrites the table, leaving one category fewer for the
        // tabs.
        List<WellBeingCommonPlanVo> programs = DbUtils.loadAll2(WellBeingCommonPlanVo.class);
        programs.removeIf(program -> "FitNow".equals(program.getVendorName()));
        DbUtils.deleteAllOf(WellBeingCommonPlanVo.class);
        // The save is asynchronous and has no callback, so the test waits before broadcasting the
        // completion.
        DbUtils.saveListAsync(programs, null);
        app.pass(500);
        LocalBroadcastManager.getInstance(app.activity()).sendBroadcast(new Intent("wellbeing_api_complete"));
        app.pass(500);
        // With that vendor's programs gone, Fitness drops out, which shows the tabs are rebuilt
        // from the saved programs.
        assertEquals("a completion after the new view still reloads the tabs", List.of("All", "Carrier Program", "Nutrition"), tabs(plans));
        ((FragmentActivity) app.activity()).getOnBackPressedDispatcher().onBackPressed();
        app.pass(500);
        tap("Holiday schedule");
        app.follow();
        app.pass(500);
        // The post opens a separate FeedWebviewActivity, which is checked once follow() has run.
        assertTrue(app.activity() instanceof FeedWebviewActivity);
        String url = shadowOf((WebView) app.activity().findViewById(R.id.webView)).getLastLoadedUrl();
        // The URL is the assertion message; only its suffix with the post id is fixed.
        assertTrue(url, url.endsWith("/news-feed/303"));
    }

    /** J07: the rating prompt shows only while the organisation's remote setting customRatingFlowNewVersion is on. */
    @Test
    public void theRatingPromptShowsOnlyWhileTheSettingIsOn() throws Exception {
        home(); // the stand-in's setting is off
        DialogUtils.showReviewPrompt(app.activity(), null, true);
        assertTrue(dialogs().stream().noneMatch(d -> d instanceof RatingDialog));
        // Turns the setting on in the stored configurations JSON, at
        // MobileUXConfig.feature.customRatingFlowNewVersion.
        app.backend.store.getAsJsonObject("configurations").getAsJsonObject("MobileUXConfig").getAsJsonObject("feature").addProperty("customRatingFlowNewVersion", true);
        // Reloads the features; the Kotlin callback must return Unit.INSTANCE, and settle lets the
        // reload finish before the prompt is tried again.
        FirebaseFeatureConfig.INSTANCE.refreshFeatures(app.activity(), () -> kotlin.Unit.INSTANCE);
        app.settle();
        DialogUtils.showReviewPrompt(app.activity(), null, true);
        assertTrue(last(dialogs()) instanceof RatingDialog);
    }
}
