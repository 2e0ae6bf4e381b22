/*
 * Checks the wellbeing programs screens from home: a Wellbeing tab program's detail, the trending
 * StepUp program's tabbed detail with its reviews and discussions, a program's access page, a
 * partner app's store offer, and Parceler round trips of Vendor, Branding and BrandingV2. Each
 * test begins in setUp with fresh process state, a sign-in whose answer is stored, and a start
 * from the launcher to home; tearDown stops the driver and clears Firebase for the next start.
 * Lookups go through page, find and await, which keep to views on screen, because home's pagers
 * hold pages that are not. What the app sent is read back from the backend's store arrays through
 * last.
 */
package com.fenrimex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.ui.common.models.Branding;
import com.fenrimex.android.ui.common.models.Branding$$Parcelable;
import com.fenrimex.android.ui.common.models.BrandingV2;
import com.fenrimex.android.ui.common.models.BrandingV2$$Parcelable;
import com.fenrimex.android.ui.dashboard.v3.fragments.TrendingPlansFragment;
import com.fenrimex.android.ui.perks.v3.activity.WellBeingPlanDetailActivityV2;
import com.fenrimex.android.ui.perks.v4.activity.AccessActivity;
import com.fenrimex.android.ui.perks.v4.activity.WellBeingPlanDetailActivityV3;
import com.fenrimex.android.ui.perks.v4.model.Vendor;
import com.fenrimex.android.ui.perks.v4.model.Vendor$$Parcelable;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.List;

import app.wellbeing2.DiscussionListFragment;
import app.wellbeing2.WellbeingReviewsFragment;
import dashboard.WellBeingDashboardFragment;

/** Wellbeing programs (J16): a program's detail, its reviews and discussions, from home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class WellbeingTest {

    /**
     * A new driver per test, made in setUp, after whose sign-in the app starts.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // First, so the sign-in's request goes through clients built for this test and the device
        // id is set.
        TestKit.freshProcess();
        TestKit.signIn("jane.doe@acme.example", "Secret#2024");
        app.launch();
        app.pass(1600);
        app.follow();
        app.pass(1000);
        AppPref.setFingerPrintAuthenticated(true); // as the sign-in screen does
    }

    @After
    public void tearDown() {
        app.stop();
        // After stop, so the next test's Application.onCreate can register its Firebase apps
        // again.
        TestKit.endProcess();
    }

    /** The page of the type that is on screen: home's pager may still hold an earlier one that isn't. */
    private <T extends Fragment> View page(Class<T> type) {
        // Prefers a fragment of the type whose view is on screen; with none, falls back to
        // AppStartWellbeing.find on the same manager. requireView throws when the fragment has no
        // view.
        Fragment shown = shown(((FragmentActivity) app.activity()).getSupportFragmentManager(), type);
        return (shown != null ? shown : AppStartWellbeing.find(((FragmentActivity) app.activity()).getSupportFragmentManager(), type)).requireView();
    }

    /**
     * Depth first through each fragment and its child fragments, returning the first instance
     * whose view is shown, or null.
     */
    private static Fragment shown(FragmentManager fm, Class<? extends Fragment> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null && f.getView().isShown()) return f;
            Fragment inner = shown(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** Home loads first, so the tab's own load doesn't race its writes. */
    private View wellbeingTab() throws InterruptedException {
        // The tab at index 2 is selected only after the programs are stored, so it reads them
        // instead of racing home's writes.
        TestKit.awaitWellbeingPrograms(app);
        ((TabLayout) app.activity().findViewById(R.id.id_0146)).getTabAt(2).select();
        app.settle();
        return page(WellBeingDashboardFragment.class);
    }

    /**
     * The programs' store fills a list a moment after the answer, and the list lays it out on a frame;
     * a program may also stand on a page that isn't shown, so only a shown text counts.
     */
    private View await(View root, String text) throws InterruptedException {
        // At most 60 rounds of 200 ms looper time and 100 ms real sleep, about 12 s of app time;
        // null if the text never shows, which makes tap fail on its first use of the view.
        for (int i = 0; i < 60 && find(root, text) == null; i++) { app.pass(200); Thread.sleep(100); }
        return find(root, text);
    }

    /**
     * Climbs from the text to the nearest ancestor with a click listener, taps it, then follows
     * any activity the tap started.
     */
    private void tap(View root, String text) throws InterruptedException {
        View view = await(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        AppDriver.tap(view);
        app.pass(500);
        app.follow();
        app.pass(500);
    }

    private static View find(View view, String text) {
        // isShown is false for a view under a hidden parent or off a window, so a copy of the text
        // on a page that isn't shown is skipped.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Home's trending StepUp, which isn't among the Wellbeing tab's programs: the tabbed detail, on the given tab. */
    private void stepUp(int tab) throws InterruptedException {
        // CalmMind locates the trending list; scrolling to its last item gets rows further along,
        // StepUp's among them, laid out, since a RecyclerView binds only rows in view.
        View trending = page(TrendingPlansFragment.class);
        View row = await(trending, "CalmMind");
        while (!(row instanceof RecyclerView)) row = (View) row.getParent();
        ((RecyclerView) row).scrollToPosition(((RecyclerView) row).getAdapter().getItemCount() - 1);
        app.settle();
        tap(trending, "StepUp");
        // Tab indexes used by the tests: 1 for reviews, 2 for discussions, 0 for the page that
        // offers the StepUp app.
        assertEquals(WellBeingPlanDetailActivityV2.class, app.activity().getClass());
        ((TabLayout) app.activity().findViewById(R.id.tabs)).getTabAt(tab).select();
        app.pass(500);
    }

    /**
     * The last element of a store array is the most recent record the app sent; an empty array
     * throws IndexOutOfBoundsException.
     */
    private JsonObject last(String key) {
        JsonArray all = app.backend.store.getAsJsonArray(key);
        return all.get(all.size() - 1).getAsJsonObject();
    }

    @Test
    public void aProgramOfTheWellbeingTabOpensItsDetailFilledFromTheServer() throws Exception {
        tap(wellbeingTab(), "GreenPlate");
        assertEquals(WellBeingPlanDetailActivityV3.class, app.activity().getClass());
        assertEquals("GreenPlate", ((TextView) app.activity().findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Nutrition", ((TextView) app.activity().findViewById(R.id.tvCategory)).getText().toString());
    }

    @Test
    public void aProgramOrBrandingWithoutItsContactMarketOrLogoComesBackFromAParcel() {
        // Only the name is set, so contact, market and logo are null; the round trip must give an
        // object equal to the first.
        Vendor vendor = new Gson().fromJson("{\"name\": \"GreenPlate\"}", Vendor.class);
        assertEquals(vendor, Parcels.unwrap(restored(Parcels.wrap(vendor), Vendor$$Parcelable.CREATOR)));
        Branding branding = new Gson().fromJson("{\"themeColor\": \"#00ff00\"}", Branding.class);
        assertEquals(branding, Parcels.unwrap(restored(Parcels.wrap(branding), Branding$$Parcelable.CREATOR)));
        // A wrapper around null must restore to null, for Branding here and BrandingV2 below.
        assertNull(restored(new Branding$$Parcelable(null), Branding$$Parcelable.CREATOR).getParcel());
        BrandingV2 brandingV2 = new BrandingV2(null, null, "#00ff00", null);
        assertEquals(brandingV2, restored(new BrandingV2$$Parcelable(brandingV2), BrandingV2$$Parcelable.CREATOR).getParcel());
        assertNull(restored(new BrandingV2$$Parcelable(null), BrandingV2$$Parcelable.CREATOR).getParcel());
    }

    private static <T> T restored(Parcelable value, Parcelable.Creator<T> creator) {
        // Writes, then rewinds to position 0, because createFromParcel reads from the current
        // position; without the rewind it would read past the written data.
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void aReviewWithStarsAndTextIsSentThenListed() throws Exception {
        stepUp(1);
        // StepUp has no reviews in the backend's data at first.
        assertTrue(app.texts().contains(app.activity().getString(R.string.wellbeing_no_reviews)));
        // AppDriver's private current holds the controller of the screen on top; the detail's is
        // kept before follow replaces it with the write screen's.
        Field current = AppDriver.class.getDeclaredField("current");
        current.setAccessible(true);
        ActivityController<?> detail = (ActivityController<?>) current.get(app);
        AppDriver.tap(page(WellbeingReviewsFragment.class).findViewById(R.id.actionButton));
        app.settle();
        // The started intent is kept so the write screen's result can later be delivered against
        // this request.
        Intent request = shadowOf(app.activity()).peekNextStartedActivity();
        app.follow();
        ((RatingBar) app.activity().findViewById(R.id.rating_bar)).setRating(4);
        app.type(R.id.et_review_title, "Fun with the team");
        app.type(R.id.et_review_description, "Our floor walks every day.");
        app.click(R.id.btn_submit_review);
        // Taken again, now the write screen's controller, to send it to the background and back
        // and check that it then finishes.
        ActivityController<?> write = (ActivityController<?>) current.get(app);
        write.pause().stop(); // to the background while the thanks shows: its timer threw on the saved state before
        app.pass(1000);
        write.start().resume();
        app.settle();
        assertTrue("the thanks closes, and the screen with it, once back", write.get().isFinishing());
        JsonObject sent = last("wellbeingReviews");
        // The review is tied to the program's id as the backend's data holds it, with the rating
        // set and the description typed.
        assertEquals("wb-204", sent.get("sfdcCarrierPlanId").getAsString());
        assertEquals(4, sent.get("rating").getAsInt());
        assertEquals("Our floor walks every day.", sent.get("reviewDescription").getAsString());
        current.set(app, detail); // the write screen closes with its result
        // RESULT_OK for the kept request; after it the detail screen must list the new review's
        // text.
        shadowOf(detail.get()).receiveResult(request, Activity.RESULT_OK, null);
        app.pass(1000);
        assertTrue(app.texts().toString(), app.texts().contains("Our floor walks every day."));
    }

    @Test
    public void anEmptyPostIsRefusedAndAPostIsListedFirstWithItsMenu() throws Exception {
        stepUp(2);
        AppDriver.tap(page(DiscussionListFragment.class).findViewById(R.id.actionButton));
        app.pass(500);
        // With the input empty, submit is disabled; typing enables it.
        assertFalse(app.activity().findViewById(R.id.submitButton).isEnabled());
        app.type(R.id.editInput, "Lunchtime walk, anyone?");
        assertTrue(app.activity().findViewById(R.id.submitButton).isEnabled());
        app.click(R.id.submitButton);
        app.pass(1000);
        assertEquals("Lunchtime walk, anyone?", last("wellbeingDiscussions").get("description").getAsString());
        List<String> texts = app.texts();
        // The new post must appear, and before the existing post; a missing older post gives
        // indexOf -1 and fails the order check.
        assertTrue(texts.toString(), texts.indexOf("Lunchtime walk, anyone?") >= 0 && texts.indexOf("Lunchtime walk, anyone?") < texts.indexOf("Our team walked 50 miles last month!"));
        // only one's own post has its edit/delete menu
        assertEquals(View.VISIBLE, menu("Jane Doe").getVisibility());
        // The other author's post has the menu gone.
        assertEquals(View.GONE, menu("Sam Doe").getVisibility());
    }

    /** A program's access page lists what it offers and how to join (no single sign-on: no button). */
    @Test
    public void aProgramsAccessPageAndItsAppOffer() throws Exception {
        // A program's row opens its detail; the access text there opens AccessActivity.
        tap(wellbeingTab(), "FitNow");
        tap(app.activity().getWindow().getDecorView(), app.activity().getString(R.string.wellbeing_access));
        assertEquals(AccessActivity.class, app.activity().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Gyms", "Classes", "https://fitnow.example")));
        // With no single sign-on for FitNow, the action button is gone.
        assertEquals(View.GONE, app.activity().findViewById(R.id.actionButton).getVisibility());
    }

    @Test
    public void aPartnerAppNotOnThePhoneIsOfferedFromItsStorePage() throws Exception {
        stepUp(0);
        tap(app.activity().getWindow().getDecorView(), "Get the StepUp app");
        // The download button starts an activity with the store page's address;
        // getNextStartedActivity takes it off the queue.
        AppDriver.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnDownloadApp));
        assertEquals("https://stepup.example/app", shadowOf(app.activity()).getNextStartedActivity().getDataString());
        app.pass(500);
        tap(app.activity().getWindow().getDecorView(), "Get the StepUp app");
        // The offer is opened a second time before the recreate, so the check below needs the
        // sheet made anew.
        app.activity().recreate(); // the phone turned while the offer shows: the sheet is made anew
        app.settle();
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnDownloadApp));
    }

    private View menu(String author) {
        // Climbs from the author's name to the row, the view whose parent is the RecyclerView,
        // then looks the menu view up inside that row only.
        View row = find(page(DiscussionListFragment.class), author);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row.findViewById(2131297969);
    }
}
