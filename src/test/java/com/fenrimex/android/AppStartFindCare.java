package com.fenrimex.android;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Walks of part 06 (find care, reviews): see Walk for the steps. Not a test. */
public class AppStartFindCare extends Walk {

    /** Signs in on the sign-in screen, declines home's offers, then opens find care from its quick action. */
    private void findCare() {
        enterEmail(JANE);
        signIn("Secret#2024");
        declineOffers();
        tap(app.activity().getString(R.string.menu_item_find_care));
        app.pass(1000);
        show("find-care");
    }

    /** Taps the button with the text on the open dialog. */
    private void tapDialog(String text) {
        View button = find(last(dialogs()).getWindow().getDecorView(), text);
        while (!button.hasOnClickListeners()) button = (View) button.getParent();
        AppDriver.tap(button);
        app.pass(500);
    }

    /** J13: a search by specialty and postal code (first a too-short code), the list and its distance filter, map, detail, bookmark, saved, and a name search with no result. */
    @Test
    public void walkFindDoctor() throws Exception {
        job = "find-doctor";
        findCare();
        app.type(R.id.id_0cb5, "9");
        tap("Primary Care");
        show("specialty");
        tap("Search");
        System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        app.type(R.id.id_0cb5, "94121");
        act(() -> tap("Search"));
        tapDialog("Got it");
        show("list");
        // The distance filter widens the search from 5 to 10 miles.
        act(() -> tap("5 Miles"));
        act(() -> tapDialog("10 Miles"));
        show("10-miles");
        act(() -> tap("Map view"));
        show("map");
        act(() -> tap("List"));
        show("list-again");
        act(() -> tap("View details"));
        app.pass(1000);
        show("detail");
        act(() -> app.click(R.id.toolbar_v2_menu_1));
        show("bookmarked");
        // Later: the app opened again shows the saved provider on the find-care home and in the saved list.
        startHome();
        tap(app.activity().getString(R.string.menu_item_find_care));
        app.pass(1000);
        show("find-care-saved");
        act(() -> tap(app.activity().getString(R.string.find_care_saved_all)));
        show("saved");
        // A search by a name that no provider has shows the code's empty state.
        startHome();
        tap(app.activity().getString(R.string.menu_item_find_care));
        app.pass(1000);
        act(() -> app.click(R.id.notifyLayout));
        app.type(R.id.query_input, "Zebra");
        show("name");
        act(() -> ((TextView) app.activity().findViewById(R.id.query_input)).onEditorAction(EditorInfo.IME_ACTION_DONE));
        app.type(R.id.id_0cb5, "94105");
        act(() -> tap("Search"));
        show("empty");
    }

    /**
     * J13: the dentist search of the earlier find-care screens, which the quick action opens when the
     * organisation's remote configuration leaves the new find care off (the stand-in's store is set so):
     * search for care, the dentist category, its disclaimer and the Ohio guidelines it links to, a 3-digit
     * ZIP code refused, then the dentists near 94105.
     */
    @Test
    public void walkFindDentist() throws Exception {
        job = "find-dentist";
        app.backend.store.getAsJsonObject("configurations").getAsJsonObject("MobileUXConfig").getAsJsonObject("feature")
                .getAsJsonObject("quanoTixV2").addProperty("enabledFor", "none");
        findCare();
        act(() -> app.click(R.id.empty_view_container));
        act(() -> app.click(R.id.btn_provider));
        View dentist = find(last(dialogs()).getWindow().getDecorView(), "Dentist");
        while (!dentist.hasOnClickListeners()) dentist = (View) dentist.getParent();
        AppDriver.tap(dentist);
        app.pass(500);
        show("dentist");
        app.click(R.id.disclaimer); // the search's disclaimer sheet
        app.pass(500);
        show("disclaimer");
        TextView content = last(dialogs()).findViewById(R.id.tv_disclaimer_content);
        Object home = AppStartNotifications.driven().get(app);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content); // its Ohio link
        follow();
        app.activity().finish();
        AppStartNotifications.driven().set(app, home); // back on the search
        app.pass(500);
        last(dialogs()).dismiss();
        app.type(R.id.et_zipcode, "941");
        act(() -> app.click(R.id.btn_search));
        System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        app.type(R.id.et_zipcode, "94105");
        act(() -> app.click(R.id.btn_search));
        app.pass(1000);
        show("dentists");
        act(() -> tap("View details")); // the first dentist's detail
        app.pass(1000);
        show("dentist-detail");
    }

    /** Searches primary care near 94105 and opens the first provider's detail from the list. */
    private void firstProviderDetail() {
        findCare();
        tap("Primary Care");
        app.type(R.id.id_0cb5, "94105");
        act(() -> tap("Search"));
        if (!dialogs().isEmpty()) tapDialog("Got it");
        act(() -> tap("View details"));
        app.pass(1000);
        show("detail");
    }

    /** Sets the stars of the rating bar with the id, as a person's drag does. */
    private void rate(int id, float stars) {
        ((RatingBar) app.activity().findViewById(id)).setRating(stars);
        app.pass(500);
    }

    /** J14: a provider's reviews, a review written with stars and text (a cleared rating is put back to one star first), listed, then deleted. */
    @Test
    public void walkReviews() throws Exception {
        job = "reviews";
        firstProviderDetail();
        act(() -> tap(app.activity().getString(R.string.find_care_reviews)));
        show("reviews");
        act(() -> app.click(R.id.iv_close));
        act(() -> rate(R.id.rating_bar_provider, 4));
        show("write");
        rate(R.id.rating_bar, 0);
        show("no-stars");
        rate(R.id.rating_bar, 4);
        app.type(R.id.et_review_title, "Clear advice");
        app.type(R.id.et_review_description, "Explained my results and next steps.");
        show("review");
        act(() -> app.click(R.id.btn_submit_review));
        app.pass(1500);
        show("sent");
        act(() -> tap(app.activity().getString(R.string.find_care_reviews)));
        show("listed");
        act(() -> app.click(R.id.iv_close));
        act(() -> rate(R.id.rating_bar_provider, 5));
        act(() -> app.click(R.id.tv_previous_reviews));
        show("my-reviews");
        act(() -> ((RecyclerView) app.activity().findViewById(R.id.rv_reviews)).getChildAt(0).performLongClick());
        show("deleted");
    }

    /** J13: virtual care from home's "For you" tile: the plan's virtual-care options, then one opened. */
    @Test
    public void walkVirtualCare() throws Exception {
        job = "virtual-care";
        enterEmail(JANE);
        signIn("Secret#2024");
        declineOffers();
        View tile = find(app.activity().getWindow().getDecorView(), "Rightway Health Guide");
        while (!(tile instanceof RecyclerView)) tile = (View) tile.getParent();
        ((RecyclerView) tile).scrollToPosition(((RecyclerView) tile).getAdapter().getItemCount() - 1);
        app.pass(500);
        show("for-you");
        act(() -> tap("Virtual Care"));
        app.pass(1000);
        show("virtual-care");
        act(() -> tap("TeleCare Now"));
    }

    /**
     * J13: the care guide's details from the earlier find-care screen (the remote configuration set
     * as in the find-dentist walk): its "For you" entry of the organisation's care-concierge care type,
     * the guide's app in the store, then back to find care.
     */
    @Test
    public void walkAppInfo() throws Exception {
        job = "app-info";
        app.backend.store.getAsJsonObject("configurations").getAsJsonObject("MobileUXConfig").getAsJsonObject("feature")
                .getAsJsonObject("quanoTixV2").addProperty("enabledFor", "none");
        findCare();
        act(() -> tap(app.activity().getString(R.string.benefits_dashboard))); // the care-concierge entry, as the dashboard feature names it
        app.click(R.id.actionButton);
        System.out.println("  opened: " + shadowOf(app.activity()).getNextStartedActivity().getData());
        act(() -> app.click(R.id.subtitleText));
        show("back");
    }
}
