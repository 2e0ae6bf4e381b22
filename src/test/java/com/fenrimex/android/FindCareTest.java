/*
 * Exercises the find-care flows through Robolectric. It covers provider searches by specialty and
 * postal code, a name search with no match, bookmarks and reviews kept in the backend store, the
 * virtual-care tile, and the older dentist searches that a configuration or feature change
 * selects. setUp resets the process, signs in, launches and taps find care, so each test begins on
 * the search screen. The helpers find visible views by text and tap their nearest clickable
 * ancestor. search combines a specialty tile, a postal code and the Search button, then follows to
 * the results.
 */
package com.fenrimex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.widget.SearchView;

import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.provider.SearchDentistRequest;
import com.fenrimex.android.ui.provider.activities.FindADentistActivity;
import com.fenrimex.android.ui.provider.v2.activity.FindADentistActivityV2;
import com.fenrimex.android.ui.provider.v2.activity.ProviderListActivityV2;
import com.fenrimex.android.ui.provider.v2.fragment.ProviderSearchFragment2;
import com.fenrimex.android.ui.quanotix.v3.activities.ProviderListActivityV3;
import com.fenrimex.android.utils.NotificationRouter;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.parceler.Parcels;

import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Find care (J13) and provider reviews (J14), from home's find-care quick action. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class FindCareTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Starts from a reset process, so stored preferences and data from an earlier test do not
        // leak into this one.
        TestKit.freshProcess();
        TestKit.signIn("jane.doe@acme.example", "Secret#2024");
        app.launch();
        app.pass(1600);
        app.follow();
        app.pass(1000);
        // Every test therefore starts on the find-care search screen, not on home.
        tap(app.activity().getString(R.string.menu_item_find_care));
    }

    @After
    public void tearDown() {
        app.stop();
        TestKit.endProcess();
    }

    private void tap(String text) {
        View view = find(app.activity().getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        AppDriver.tap(view);
        app.pass(500);
    }

    private static View find(View view, String text) {
        // Only shown TextViews match, so a hidden copy of the same label elsewhere in the tree is
        // skipped. contentEquals compares the text without converting it first.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Searches with the specialty tile and the postal code, and follows to the results. */
    private List<String> search(String specialty, String zip) {
        tap(specialty);
        // The postal code is typed after the tile is chosen, into the same field the first test
        // fills directly.
        app.type(R.id.id_0cb5, zip);
        tap("Search");
        app.follow();
        app.pass(500);
        return app.texts();
    }

    private JsonElement store(String key) {
        // Returns null when the store has no such key.
        return app.backend.store.get(key);
    }

    @Test
    public void aSearchListsTheProvidersOfTheSpecialtyNearThePostalCodeAfterATooShortCodeIsRefused() {
        // A one-digit code must be refused with a toast before any search starts.
        app.type(R.id.id_0cb5, "9");
        tap("Primary Care");
        tap("Search");
        assertEquals(app.activity().getString(R.string.no_services_found_please_use_a_valid_pin_code), ShadowToast.getTextOfLatestToast());
        // Drains every started intent. One with a component would mean a screen opened despite the
        // refused code; those without a component are permission requests.
        for (Intent started = shadowOf(app.activity()).getNextStartedActivity(); started != null; started = shadowOf(app.activity()).getNextStartedActivity()) {
            assertNull(started.getComponent()); // the location permission request only
        }
        List<String> texts = search("Primary Care", "94105");
        assertEquals(ProviderListActivityV3.class, app.activity().getClass());
        // the two primary care doctors within 5 miles, nearest first; not the cardiologist nearby
        assertTrue(texts.toString(), texts.containsAll(List.of("2 providers in network", "Dr. Maria Alvarez", "Dr. Priya Patel")));
        assertTrue(texts.indexOf("Dr. Maria Alvarez") < texts.indexOf("Dr. Priya Patel") && !texts.contains("Dr. Samuel Okafor"));
    }

    @Test
    public void providersSortByTheirSavedDateWithTheUndatedLast() {
        List<Provider> providers = new ArrayList<>();
        // All four providers share id 1, so only the dates differ. Sorting 30, null, 10 and 20
        // must give 10, 20, 30, then null: ascending, with the undated one last.
        for (Long date : Arrays.asList(30L, null, 10L, 20L)) {
            Provider provider = new Provider(1L);
            provider.setCreatedDate(date);
            providers.add(provider);
        }
        Collections.sort(providers);
        List<Long> dates = new ArrayList<>();
        for (Provider provider : providers) dates.add(provider.getCreatedDate());
        assertEquals(Arrays.asList(10L, 20L, 30L, null), dates);
    }

    @Test
    public void aSearchByANameNoProviderHasShowsTheEmptyState() {
        app.click(R.id.notifyLayout);
        app.type(R.id.query_input, "Zebra");
        ((TextView) app.activity().findViewById(R.id.query_input)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        app.pass(500);
        app.type(R.id.id_0cb5, "94105");
        tap("Search");
        app.follow();
        app.pass(500);
        assertTrue(app.activity().findViewById(R.id.empty_state_layoutv3).isShown());
        assertTrue(app.texts().contains(app.activity().getString(R.string.no_results_found)));
    }

    @Test
    public void theBookmarkOfAProvidersDetailIsKeptForTheUser() {
        search("Dermatologist", "94121");
        tap(app.activity().getString(R.string.find_care_details));
        assertTrue(app.texts().containsAll(List.of("Dr. Helen Wu", "5700 Geary Blvd", "415-555-0104", "1780613054")));
        // The first toolbar menu item bookmarks the provider. The stored entry quotes userId as a
        // string, whereas the review below stores it as a number.
        app.click(R.id.toolbar_v2_menu_1);
        app.pass(500);
        assertTrue(store("findCareBookmarks").toString(), store("findCareBookmarks").toString().contains("\"userId\":\"1001\",\"providerId\":\"prv-104\""));
    }

    @Test
    public void aReviewIsSentWithAtLeastOneStarAndTheUsersOwnReviewCanBeDeleted() {
        search("Primary Care", "94105");
        tap(app.activity().getString(R.string.find_care_details));
        ((RatingBar) app.activity().findViewById(R.id.rating_bar_provider)).setRating(3);
        app.pass(500);
        RatingBar stars = app.activity().findViewById(R.id.rating_bar);
        stars.setRating(0);
        // A rating of zero comes back as one star, so the review is sent with a rating of 1, as
        // the stored text shows.
        assertEquals(1f, stars.getRating(), 0f);
        app.type(R.id.et_review_title, "Kind");
        app.click(R.id.btn_submit_review);
        app.pass(1500);
        String reviews = store("findCareReviews").toString();
        assertTrue(reviews, reviews.contains("\"userId\":1001,\"providerId\":\"prv-101\",\"reviewTitle\":\"Kind\",\"reviewRating\":1"));
        ((RatingBar) app.activity().findViewById(R.id.rating_bar_provider)).setRating(4);
        app.pass(500);
        // Opens the earlier reviews. A long press on the first row deletes the user's own review,
        // leaving three entries in the store.
        app.click(R.id.tv_previous_reviews);
        ((RecyclerView) app.activity().findViewById(R.id.rv_reviews)).getChildAt(0).performLongClick();
        app.pass(500);
        assertFalse(store("findCareReviews").toString().contains("Kind"));
        assertEquals(3, store("findCareReviews").getAsJsonArray().size());
    }

    @Test
    public void theVirtualCareTileOfForYouListsThePlansVirtualCareOptions() {
        // Goes back to home, where the tile list lives.
        app.activity().onBackPressed();
        app.pass(500);
        View tile = find(app.activity().getWindow().getDecorView(), "Rightway Health Guide");
        while (!(tile instanceof RecyclerView)) tile = (View) tile.getParent();
        ((RecyclerView) tile).scrollToPosition(((RecyclerView) tile).getAdapter().getItemCount() - 1);
        app.pass(500);
        tap("Virtual Care");
        app.pass(1000);
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("TeleCare Now", "See a doctor by video in minutes, day or night.", "MindWell Online")));
    }

    /** Taps the text on the dialog shown last. */
    private void tapDialog(String text) {
        // Searches the most recent dialog's window, which is separate from the activity's decor
        // view.
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        AppDriver.tap(view);
        app.pass(500);
    }

    @Test
    public void theEarlierFindCareSearchesTheDentistsNearAFiveDigitZipCode() {
        // Setting enabledFor to "none" changes the configuration that the next launch reads, which
        // sends find care to the earlier screens.
        app.backend.store.getAsJsonObject("configurations").getAsJsonObject("MobileUXConfig").getAsJsonObject("feature")
                .getAsJsonObject("quanoTixV2").addProperty("enabledFor", "none");
        app.launch(); // the next start reads the organisation's configuration again
        app.pass(1600);
        app.follow();
        app.pass(1000);
        tap(app.activity().getString(R.string.menu_item_find_care));
        app.click(R.id.empty_view_container);
        // The provider button opens a dialog listing provider types, from which Dentist is picked.
        app.click(R.id.btn_provider);
        app.pass(500);
        tapDialog("Dentist");
        // A three-digit code gets the range toast; five digits are accepted.
        app.type(R.id.et_zipcode, "941");
        app.click(R.id.btn_search);
        assertEquals(app.activity().getString(R.string.validation_pin_code_range), ShadowToast.getTextOfLatestToast());
        app.type(R.id.et_zipcode, "94105");
        app.click(R.id.btn_search);
        app.follow();
        app.pass(1000);
        List<String> texts = app.texts();
        assertEquals(ProviderListActivityV2.class, app.activity().getClass());
        // Only dentists are listed, and the primary care doctor is absent.
        assertTrue(texts.toString(), texts.containsAll(List.of("2 providers found", "Bright Smile Dental", "Mission Dental Orthodontics")) && !texts.contains("Dr. Maria Alvarez"));
        tap("View details"); // a dentist's row opens the dentist's detail
        assertTrue(app.texts().contains("How was your visit with Bright Smile Dental?"));
    }

    @Test
    public void theRouterOpensTheDentistSearchOfTheFindCareFlagsVersion() {
        app.activity().onBackPressed();
        app.pass(500);
        BaseActivity home = (BaseActivity) app.activity();
        // With the default features, sub-category 202 shows the search fragment inside home's
        // container instead of starting an activity.
        assertTrue(NotificationRouter.routeSubCategory(home, 202L, null));
        app.pass(500);
        assertTrue(FragmentNavigator.findFragmentInContainer(home) instanceof ProviderSearchFragment2);
        // Once only the dashboard feature is enabled, the same id starts FindADentistActivity
        // instead.
        AppPref.setEnabledFeaturesV3("dashboard");
        assertTrue(NotificationRouter.routeSubCategory(home, 202L, null));
        Intent started = shadowOf(home).getNextStartedActivity();
        while (started.getComponent() == null) started = shadowOf(home).getNextStartedActivity();
        assertEquals(FindADentistActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theDentistSearchScreenSendsAZipCodeAsTheCodeAndAsksForOneWithAName() {
        FindADentistActivityV2.startFindDentist(app.activity(), -1, "Find A Dentist", "Dental");
        app.follow();
        app.pass(500);
        SearchView query = app.activity().findViewById(R.id.search_view);
        query.setQuery("Smile", true); // a name needs the stored ZIP code, which the screen cleared
        app.pass(500);
        // The name query is stopped by a dialog, which is dismissed before trying a code.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        query.setQuery("94105", true);
        app.pass(500);
        Intent started = shadowOf(app.activity()).getNextStartedActivity();
        while (started.getComponent() == null) started = shadowOf(app.activity()).getNextStartedActivity();
        assertEquals(ProviderListActivityV2.class.getName(), started.getComponent().getClassName());
        // The request travels wrapped by Parceler, so it must be unwrapped before its zip code can
        // be checked.
        SearchDentistRequest request = Parcels.unwrap(started.getParcelableExtra("find_dentist_request"));
        assertEquals("94105", request.getZipCode());
    }
}
