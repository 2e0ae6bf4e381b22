package com.fenrimex.android;

import android.view.View;

import org.junit.Test;

import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;

/** The start runner's walks of the drug-price search (README's start command). Not a test. */
public class AppStartDrugs extends Walk {

    /**
     * J15: the home that follows a basic user's names (the legacy home) → search "generic" → the
     * drug-price row → the drug-price dashboard → search, list, filter (an equivalent, a dosage, a quantity), coupon, the service's page.
     */
    @Test
    public void walkDrugSearch() throws Exception {
        job = "drug-search";
        TestKit.withoutNewHome(app.backend, "quinn.ross@acme.example"); // the legacy home with its search icon
        TestKit.signIn("quinn.ross@acme.example", "Quinn#2025");
        AppPref_lastActiveDayAgo();
        app.launch();
        app.pass(1600);
        follow();
        act(() -> app.click(R.id.btnContinue));
        signIn("Quinn#2025");
        declineOffers();
        app.type(R.id.signup_name_et_first, "Quinn");
        app.type(R.id.signup_name_et_last, "Ross");
        act(() -> app.click(R.id.signup_name_btn_continue));
        for (int i = 0; i < 50 && !dialogs().isEmpty(); i++) app.pass(200); // home's loading dialog, until its categories come
        declineOffers(); // then home's offers
        show("legacy-home");
        app.click(R.id.search);
        app.pass(500);
        follow();
        app.type(R.id.edt_search, "generic");
        app.pass(1500);
        show("search");
        tap(app.activity().getString(R.string.search_drug_prices));
        follow();
        app.click(R.id.llSearch);
        app.pass(500);
        show("search");
        for (String query : new String[]{"zzz", "amo"}) { // a name that matches nothing first
            app.type(R.id.etSearch, query);
            ((android.widget.EditText) app.activity().findViewById(R.id.etSearch)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            act(() -> { });
            show("results-" + query);
        }
        tap("Amoxicillin");
        act(() -> { });
        show("listing");
        app.click(R.id.rlFilter); // the filter: a dosage picked from the drug's own
        app.pass(500);
        show("filter");
        onTop("Amoxicillin"); // the drug's equivalents
        show("equivalents");
        pick("Amoxicillin trihydrate (generic)");
        onTop("250mg");
        show("dosages");
        pick("500mg");
        onTop("21"); // the quantity
        show("quantities");
        pick("30");
        show("picked");
        app.click(R.id.lower);
        act(() -> { });
        show("filtered");
        tap("ValueMart Rx"); // the cheapest pharmacy's coupon
        act(() -> { });
        show("coupon");
        app.click(R.id.tv_contact_support); // the drug-price service's page
        follow();
        show("support-page");
    }

    /** Taps the text on the screen in front (the list behind the filter shows the drug's name too). */
    private void onTop(String text) {
        View view = find(FragmentNavigator.findFragmentInContainer((BaseActivity) app.activity()).requireView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        AppDriver.tap(view);
        app.pass(500);
    }

    /** Picks the option with the text on the open sheet. */
    private void pick(String text) {
        View option = find(last(dialogs()).getWindow().getDecorView(), text);
        while (!option.hasOnClickListeners()) option = (View) option.getParent();
        AppDriver.tap(option);
        act(() -> { });
    }

    private static void AppPref_lastActiveDayAgo() {
        com.fenrimex.android.global.AppPref.setLastActiveTime(System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
    }
}
