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

import com.fenrimex.android.ui.quanotix.v3.activities.ProviderListActivityV3;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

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
        TestKit.freshProcess();
        TestKit.signIn("jane.doe@acme.example", "Secret#2024");
        app.launch();
        app.pass(1600);
        app.follow();
        app.pass(1000);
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
        view.performClick();
        app.pass(500);
    }

    private static View find(View view, String text) {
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
        app.type(R.id.id_0cb5, zip);
        tap("Search");
        app.follow();
        app.pass(500);
        return app.texts();
    }

    private JsonElement store(String key) {
        return app.backend.store.get(key);
    }

    @Test
    public void aSearchListsTheProvidersOfTheSpecialtyNearThePostalCodeAfterATooShortCodeIsRefused() {
        app.type(R.id.id_0cb5, "9");
        tap("Primary Care");
        tap("Search");
        assertEquals(app.activity().getString(R.string.no_services_found_please_use_a_valid_pin_code), ShadowToast.getTextOfLatestToast());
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
        assertEquals(1f, stars.getRating(), 0f);
        app.type(R.id.et_review_title, "Kind");
        app.click(R.id.btn_submit_review);
        app.pass(1500);
        String reviews = store("findCareReviews").toString();
        assertTrue(reviews, reviews.contains("\"userId\":1001,\"providerId\":\"prv-101\",\"reviewTitle\":\"Kind\",\"reviewRating\":1"));
        ((RatingBar) app.activity().findViewById(R.id.rating_bar_provider)).setRating(4);
        app.pass(500);
        app.click(R.id.tv_previous_reviews);
        ((RecyclerView) app.activity().findViewById(R.id.rv_reviews)).getChildAt(0).performLongClick();
        app.pass(500);
        assertFalse(store("findCareReviews").toString().contains("Kind"));
        assertEquals(3, store("findCareReviews").getAsJsonArray().size());
    }

    @Test
    public void theVirtualCareTileOfForYouListsThePlansVirtualCareOptions() {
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
}
