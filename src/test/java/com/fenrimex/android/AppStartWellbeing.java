package com.fenrimex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fenrimex.android.global.AppPref;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.ui.dashboard.v3.fragments.TrendingPlansFragment;

import app.wellbeing2.DiscussionListFragment;
import app.wellbeing2.WellbeingReviewsFragment;
import dashboard.WellBeingDashboardFragment;

/**
 * Walks of the wellbeing part (J16), from the launcher: the Wellbeing tab's program opens its detail;
 * a trending program on home opens the detail with its tabs (details, reviews, discussions). Not a test.
 */
public class AppStartWellbeing extends Walk {

    /** J16: the Wellbeing tab's program opens its detail; home's trending program opens the tabbed detail. */
    @Test
    public void walkWellbeingProgram() throws Exception {
        job = "wellbeing-program";
        app.backend.store.getAsJsonArray("wellbeingReviews").add(com.google.gson.JsonParser.parseString( // a colleague's review of StepUp
                "{\"reviewId\": 9, \"sfdcCarrierPlanId\": \"wb-204\", \"userId\": \"1002\", \"rating\": 5, \"reviewTitle\": \"Great start\","
                        + " \"reviewDescription\": \"Easy steps for every level.\", \"createdAt\": \"2024-11-01T09:00:00Z\"}"));
        home();
        AppPref.setFingerPrintAuthenticated(true); // as the sign-in screen does
        tab(2);
        show("wellbeing");
        ActivityController<?> home = controller();
        act(() -> tapIn(find(((FragmentActivity) app.activity()).getSupportFragmentManager(), WellBeingDashboardFragment.class).requireView(), "FitNow"));
        returnTo(home);
        tab(0);
        View trending = find(((FragmentActivity) app.activity()).getSupportFragmentManager(), TrendingPlansFragment.class).requireView();
        View row = find(trending, "CalmMind");
        while (!(row instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView plans = (RecyclerView) row;
        plans.scrollToPosition(plans.getAdapter().getItemCount() - 1);
        app.settle();
        act(() -> tapIn(trending, "StepUp")); // a trending program that isn't among the tab's programs
        show("overview");
        ((TabLayout) app.activity().findViewById(R.id.tabs)).getTabAt(1).select();
        app.pass(500);
        show("reviews");
        ActivityController<?> detail = controller();
        AppDriver.tap(find(((FragmentActivity) app.activity()).getSupportFragmentManager(), WellbeingReviewsFragment.class).requireView().findViewById(R.id.actionButton));
        app.settle();
        Intent request = shadowOf(app.activity()).peekNextStartedActivity();
        follow();
        show("write");
        act(() -> app.click(R.id.btn_submit_review)); // no stars yet: the form says so
        show("no-stars");
        ((RatingBar) app.activity().findViewById(R.id.rating_bar)).setRating(4);
        app.type(R.id.et_review_title, "Fun with the team");
        app.type(R.id.et_review_description, "The weekly challenge got our whole floor walking.");
        show("review");
        act(() -> app.click(R.id.btn_submit_review));
        app.pass(1000);
        show("sent");
        returnTo(detail, request);
        show("listed");
        buttonAndList(WellbeingReviewsFragment.class, R.id.itemsRecycler);
        // one's own reviews, from the write screen: the one written is deleted
        ActivityController<?> back = controller();
        AppDriver.tap(find(((FragmentActivity) app.activity()).getSupportFragmentManager(), WellbeingReviewsFragment.class).requireView().findViewById(R.id.actionButton));
        app.settle();
        follow();
        act(() -> app.click(R.id.tv_previous_reviews));
        show("my-reviews");
        act(() -> ((RecyclerView) app.activity().findViewById(R.id.rv_reviews)).getChildAt(0).performLongClick());
        show("review-deleted");
        System.out.println("  her review still stored: " + app.backend.store.getAsJsonArray("wellbeingReviews").toString().contains("Fun with the team"));
        returnTo(back);
        ((TabLayout) app.activity().findViewById(R.id.tabs)).getTabAt(2).select();
        app.pass(500);
        show("discussion");
        act(() -> AppDriver.tap(find(((FragmentActivity) app.activity()).getSupportFragmentManager(), DiscussionListFragment.class).requireView().findViewById(R.id.actionButton)));
        show("new-post");
        System.out.println("  post enabled without a text: " + app.activity().findViewById(R.id.submitButton).isEnabled());
        app.type(R.id.editInput, "Who wants to join the lunchtime walk?");
        show("post");
        act(() -> app.click(R.id.submitButton));
        app.pass(500);
        show("posted");
        buttonAndList(DiscussionListFragment.class, R.id.id_09e9);
        // one's own post has a menu: edit it, then delete it
        ownPostMenu("Edit");
        app.type(R.id.editInput, "Who wants to join the lunchtime walk on Friday?");
        act(() -> app.click(R.id.submitButton));
        app.pass(500);
        show("edited");
        ownPostMenu("Delete");
        app.pass(500);
        show("deleted");
    }

    /** J16: home's trending programs: one among the tab's programs opens its detail, one without details its web page. */
    @Test
    public void walkTrending() throws Exception {
        job = "trending";
        home();
        AppPref.setFingerPrintAuthenticated(true); // as the sign-in screen does
        ActivityController<?> home = controller();
        act(() -> tapIn(find(((FragmentActivity) app.activity()).getSupportFragmentManager(), TrendingPlansFragment.class).requireView(), "GreenPlate"));
        returnTo(home);
        act(() -> tapIn(find(((FragmentActivity) app.activity()).getSupportFragmentManager(), TrendingPlansFragment.class).requireView(), "CalmMind"));
        System.out.println("  page: " + shadowOf(web(app.activity().getWindow().getDecorView())).getLastLoadedUrl());
    }

    /** J16: a news post's route 8 opens the wellbeing screen: a category's program, its access page; a program's partner-app offer. */
    @Test
    public void walkAccess() throws Exception {
        job = "access";
        home();
        AppPref.setFingerPrintAuthenticated(true); // as the sign-in screen does
        tap("New gym discounts"); // a post linked to the router's category 8
        show("route-8");
        TabLayout categories = tabs(shown().requireView());
        for (int i = 0; i < categories.getTabCount(); i++) {
            if ("Fitness".equalsIgnoreCase(String.valueOf(categories.getTabAt(i).getText()))) categories.getTabAt(i).select();
        }
        app.pass(500);
        show("fitness");
        ActivityController<?> home = controller();
        act(() -> tapIn(shown().requireView(), "FitNow"));
        ActivityController<?> detail = controller();
        act(() -> app.click(R.id.launchAccess));
        show("access");
        returnTo(detail);
        returnTo(home);
        // a trending program with a partner app that this phone doesn't have: the app's offer
        tab(0);
        View trending = find(((FragmentActivity) app.activity()).getSupportFragmentManager(), TrendingPlansFragment.class).requireView();
        View row = find(trending, "CalmMind");
        while (!(row instanceof RecyclerView)) row = (View) row.getParent();
        ((RecyclerView) row).scrollToPosition(((RecyclerView) row).getAdapter().getItemCount() - 1);
        app.settle();
        act(() -> tapIn(trending, "StepUp"));
        app.pass(1000);
        show("overview");
        act(() -> tap("Get the StepUp app"));
        show("app-offer");
        AppDriver.tap(last(dialogs()).findViewById(R.id.btnDownloadApp));
        System.out.println("  store page: " + shadowOf(app.activity()).getNextStartedActivity().getData());
        app.pass(500);
        act(() -> tap("Get the StepUp app"));
        act(() -> AppDriver.tap(last(dialogs()).findViewById(R.id.btnGoToWebsite)));
        System.out.println("  page: " + shadowOf(web(app.activity().getWindow().getDecorView())).getLastLoadedUrl());
    }

    private static TabLayout tabs(View view) {
        if (view instanceof TabLayout) return (TabLayout) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TabLayout found = tabs(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static WebView web(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = web(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The menu of the first post (one's own, newest first): the option tapped. */
    private void ownPostMenu(String option) {
        View list = find(((FragmentActivity) app.activity()).getSupportFragmentManager(), DiscussionListFragment.class).requireView();
        View row = find(list, "Jane Doe");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        AppDriver.tap(row.findViewById(2131297969));
        app.settle();
        show("menu");
        View item = find(last(dialogs()).getWindow().getDecorView(), option);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        AppDriver.tap(item);
        app.pass(500);
    }

    /** The tab's button: its text, whether it is seen, and whether it lies over the list's rows. */
    private void buttonAndList(Class<? extends Fragment> tab, int listId) {
        View page = find(((FragmentActivity) app.activity()).getSupportFragmentManager(), tab).requireView();
        TextView button = page.findViewById(R.id.actionButton);
        Rect at = new Rect(), row = new Rect();
        boolean seen = button.getGlobalVisibleRect(at), over = false;
        RecyclerView list = page.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) over |= list.getChildAt(i).getGlobalVisibleRect(row) && Rect.intersects(at, row);
        System.out.println("  button '" + button.getText() + "' seen: " + seen + ", over the list's " + list.getChildCount() + " rows: " + over);
    }

    /** The controller of the screen shown (the driver keeps one). */
    private ActivityController<?> controller() throws ReflectiveOperationException {
        Field current = AppDriver.class.getDeclaredField("current");
        current.setAccessible(true);
        return (ActivityController<?>) current.get(app);
    }

    /** Back: the screen shown closes and the one under it comes back, as the system does. */
    private void returnTo(ActivityController<?> parent) throws ReflectiveOperationException {
        app.activity().onBackPressed();
        returnTo(parent, null);
    }

    private void returnTo(ActivityController<?> parent, Intent request) throws ReflectiveOperationException {
        controller().pause().stop().destroy();
        Field current = AppDriver.class.getDeclaredField("current");
        current.setAccessible(true);
        current.set(app, parent);
        parent.pause().resume();
        if (request != null) shadowOf(parent.get()).receiveResult(request, Activity.RESULT_OK, null);
        app.pass(1000);
    }

    private void tab(int index) {
        ((TabLayout) app.activity().findViewById(R.id.id_0146)).getTabAt(index).select();
        app.settle();
    }

    /** Taps the view inside ROOT that shows the text (or its clickable parent). */
    private void tapIn(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        AppDriver.tap(view);
        app.pass(500);
    }

    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }
}
