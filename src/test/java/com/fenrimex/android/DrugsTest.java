/*
 * Tests of the drug-price feature. setUp goes through a password re-entry and the names form to a
 * home with a search icon, searches "savings", opens the drug-prices row into RalraNorActivity,
 * and opens its search field. search() types a name and sends the keyboard's search action, and
 * tap() clicks the nearest clickable ancestor of a text. The UI tests cover a found drug's
 * pharmacy prices and coupon, the home button's back stack, and a search with no match. Other
 * tests call CouponAdapter, RequestSigner and RalraNorViewModel directly.
 */
package com.fenrimex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.ui.ralranor.activity.RalraNorActivity;
import com.fenrimex.android.ui.ralranor.model.CouponInfo;
import com.fenrimex.android.ui.search.v2.SearchActivityV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;

import adapters.CouponAdapter;
import app.drugsearch.signing.RequestSigner;
import app.ralranor.data.RalraNorNetworkService;
import app.ralranor.data.RalraNorRepository;
import app.talteno.DrugSearchFragment;
import ralranor.viewmodel.RalraNorViewModel;

/** Drug prices (J15): from the search's drug-price row to a pharmacy's coupon, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class DrugsTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        TestKit.withoutNewHome(app.backend, "quinn.ross@acme.example"); // the home after a basic user's names has a search icon
        TestKit.signIn("quinn.ross@acme.example", "Quinn#2025");
        com.fenrimex.android.global.AppPref.setLastActiveTime(System.currentTimeMillis() - 25 * 60 * 60 * 1000L); // a day later: the password again
        app.launch();
        app.pass(1600);
        app.follow();
        // Continue on the e-mail step, which leads to the password form.
        app.click(R.id.btnContinue);
        app.follow();
        View form = ((androidx.fragment.app.FragmentActivity) app.activity()).getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
        ((TextView) form.findViewById(R.id.et_dependent_password)).setText("Quinn#2025");
        AppDriver.tap(form.findViewById(R.id.btn_login));
        // settle() lets the login reply arrive before follow() picks up the next screen.
        app.settle();
        app.follow();
        // TestKit.await waits until the names form's first-name field exists before typing into
        // it.
        TestKit.await(() -> app.activity().findViewById(R.id.signup_name_et_first) != null);
        app.type(R.id.signup_name_et_first, "Quinn");
        app.type(R.id.signup_name_et_last, "Ross");
        app.click(R.id.signup_name_btn_continue);
        // The search icon must be both present and shown before it is clicked.
        TestKit.await(() -> app.activity().findViewById(R.id.search) != null && app.activity().findViewById(R.id.search).isShown());
        app.click(R.id.search);
        assertEquals(SearchActivityV2.class, app.follow().getClass());
        app.type(R.id.edt_search, "savings"); // one of the drug-price tags
        app.pass(1500);
        // The row is found by its string resource's text and tapped through its clickable
        // ancestor.
        tap(app.activity().getString(R.string.search_drug_prices));
        assertEquals(RalraNorActivity.class, app.follow().getClass());
        // Opens the drug search field that search() types into.
        app.click(R.id.llSearch);
        app.pass(500);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void search(String name) {
        app.type(R.id.etSearch, name);
        ((EditText) app.activity().findViewById(R.id.etSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.pass(1000);
    }

    @Test
    public void aDrugFoundByNameListsEachPharmacysPriceAndOpensItsCoupon() {
        // A partial name; the matching drug is then picked from the results by its full name.
        search("amo");
        tap("Amoxicillin");
        List<String> texts = app.texts();
        // 21 capsules of 250mg: each pharmacy's coupon price against the retail price
        assertTrue(texts.toString(), texts.containsAll(List.of("Corner Drug", "$7.14", "Harbor Pharmacy", "$8.43", "ValueMart Rx", "$6.21", "$23.1", "Save 73%")));
        tap("ValueMart Rx");
        // The coupon screen shows the chosen pharmacy's price together with its coupon codes.
        assertTrue(app.texts().containsAll(List.of("ValueMart Rx", "$6.21", "VM5530", "RXG13", "610013", "VMPCN")));
    }

    @Test
    public void aReusedCashRowShowsItsOwnCouponsOpenOrClosedState() {
        // A Kotlin function type, so the Java lambda has to return Unit.INSTANCE.
        CouponAdapter adapter = new CouponAdapter((position, coupon) -> Unit.INSTANCE);
        // The two coupons differ in the last argument, true and then false, and the expand layout
        // is expected to follow it.
        adapter.setCoupons(List.of(new CouponInfo("Corner Drug", "cash", null, null, 23.1f, null, 9.5f, true), new CouponInfo("Harbor Pharmacy", "cash", null, null, 23.1f, null, 9.9f, false)));
        // A bare FrameLayout is enough as the parent; view type 0.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app.activity()), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.layout_expand).getVisibility());
        adapter.onBindViewHolder(row, 1); // the same row reused for a closed one
        assertEquals(View.GONE, row.itemView.findViewById(R.id.layout_expand).getVisibility());
    }

    @Test
    public void theListingsHomeButtonGoesBackToANewDrugSearch() {
        search("amo");
        tap("Amoxicillin");
        // The home button on the listing screen.
        app.click(R.id.ivHome);
        FragmentManager fragments = ((RalraNorActivity) app.activity()).getSupportFragmentManager();
        assertEquals(2, fragments.getBackStackEntryCount()); // the dashboard, then the search
        assertEquals(DrugSearchFragment.class, fragments.findFragmentById(R.id.fragment_container).getClass());
    }

    @Test
    public void aNameThatMatchesNoDrugShowsTheNoResultMessageAndNoList() {
        // A name that matches no drug.
        search("zzz");
        TextView noResult = app.activity().findViewById(R.id.tv_search_no_result);
        assertEquals(View.VISIBLE, noResult.getVisibility());
        assertEquals(app.activity().getString(R.string.generic_error_message), noResult.getText().toString());
        // Not VISIBLE covers both INVISIBLE and GONE.
        assertTrue(app.activity().findViewById(R.id.rv_ralranor_search).getVisibility() != View.VISIBLE);
    }

    @Test
    public void theSignedFilterSkipsEmptyValuesAndKeepsTheCallersOrder() {
        LinkedHashMap<String, String> filter = new LinkedHashMap<>();
        filter.put("quantity", "21");
        filter.put("dosage", "");
        filter.put("form", "capsule");
        // "dosage" is empty, so it is left out, and the rest keep the map's insertion order:
        // quantity, then form.
        assertEquals("quantity=21&form=capsule", RequestSigner.Companion.buildQueryString(filter));
        // put on an existing key keeps its place in a LinkedHashMap, between quantity and form.
        filter.put("dosage", "500mg");
        // The anonymous subclass copies the map and drops "dosage", so the two signatures differ
        // only by that one pair.
        assertTrue(!RequestSigner.Companion.signKeyValues(filter).equals(RequestSigner.Companion.signKeyValues(new LinkedHashMap<>(filter) {{ remove("dosage"); }})));
    }

    @Test
    public void aBottledFormHasItsQuantityScaledByTheDosage() {
        // A view model built on the real repository and network service, with no mocks.
        RalraNorViewModel model = new RalraNorViewModel(new RalraNorRepository(new RalraNorNetworkService()));
        LinkedHashMap<String, String> values = new LinkedHashMap<>();
        values.put("form", "syrup bottle");
        values.put("dosage", "5mg/ml 10");
        values.put("metric_quantity", "30");
        // The scaled result comes back as a float string, "150.0", for a form containing "bottle".
        assertEquals("150.0", model.normalizeQuantity(values).get("metric_quantity")); // stayed 30 before
        values.put("form", "syrup");
        values.put("metric_quantity", "30");
        // Without "bottle" in the form, the quantity stays the same string, "30".
        assertEquals("30", model.normalizeQuantity(values).get("metric_quantity"));
    }

    /** Taps the view that shows the text, or its clickable parent. */
    private void tap(String text) {
        // find returns null if no view shows the text, and the walk up to a clickable parent then
        // fails.
        View view = find(app.activity().getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        AppDriver.tap(view);
        app.pass(500);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly;
     * returns null if none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
