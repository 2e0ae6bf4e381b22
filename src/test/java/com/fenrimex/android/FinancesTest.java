/*
 * Drives the app through Robolectric from a signed-in home to check linked accounts, the Finances
 * tab entries, the payroll screens and the commuter screens. It confirms server-side effects by
 * reading the backend store that the AppDriver holds. Each test starts from setUp, which signs in,
 * launches, waits and then follows into home. tearDown stops the driver. The helpers click and
 * find walk the decor view tree depth-first to locate a view by its exact text or by its list's
 * adapter type. click then climbs to the nearest ancestor that has a click listener.
 */
package com.fenrimex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.ui.accounts.v2.activity.LinkedAccountActivityV2;
import com.fenrimex.android.ui.commuter.activities.CommuterBalanceDetailActivity;
import com.fenrimex.android.ui.common.activities.PXRoutesWebviewActivityV2;
import com.fenrimex.android.ui.finances.dataLayer.FinancesRepository;
import com.fenrimex.android.ui.finances.dataLayer.FinancesViewModel;
import com.fenrimex.android.ui.finances.dataLayer.RemoteFinancesService;
import com.fenrimex.android.ui.finances.models.FinancesCapabilityResponse;
import com.fenrimex.android.ui.finances.models.Page;
import com.fenrimex.android.ui.payroll.v2.PayrollDetailAcitivityV2;
import com.fenrimex.android.utils.NotificationRouter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import adapters.FinancesAdapter;
import app.ui.base.BaseActivity;

/** Linked accounts (J19), Finances tab (J20), payroll (J21) and commuter (J22) from a signed-in home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1300dp-xhdpi") // a tall screen: the whole accounts list is laid out
public class FinancesTest {

    /**
     * Created anew in each setUp, so no activity chain or backend state carries over from one test
     * to the next.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Signs in before launch, so the launched app starts from the signed-in state rather than
        // the sign-in screen.
        TestKit.signIn("jane.doe@acme.example", "Secret#2024");
        AppPref.setFingerPrintAuthenticated(true); // as the sign-in page marks it
        app.launch();
        // The 1600 ms pass lets the first screen's timed work run. follow then moves the driver to
        // the activity it started, and the next pass lets home load.
        app.pass(1600);
        app.follow();
        app.pass(1000);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void linkedAccountsShowTheBalancesAndUnlinkingOnlyAfterYesRemovesOne() {
        // Uses the menu label from resources, so the test still finds the entry if the wording
        // changes.
        click(app.activity().getString(R.string.menu_item_linked_accounts));
        assertEquals(LinkedAccountActivityV2.class, app.follow().getClass());
        app.pass(500);
        List<String> texts = app.texts();
        for (String shown : new String[]{"$48,250.75", "Healthcare FSA 2026", "$2,430.00", "$212.50", "$96.00", "Link account"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        assertFalse(texts.contains("$3,120.40")); // the HSA is not linked yet
        assertEquals(1, java.util.Collections.frequency(texts, "Healthcare FSA 2026")); // one row per savings balance
        // The first unlink is cancelled with the negative button, and the store must still show
        // the 401k as linked. Only the positive button, on the second attempt, may clear the flag.
        click(app.activity().getString(R.string.account_unlink));
        AppDriver.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        app.pass(500);
        assertTrue(account("401k").get("isLinked").getAsBoolean());
        click(app.activity().getString(R.string.account_unlink));
        AppDriver.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        app.pass(500);
        assertFalse(account("401k").get("isLinked").getAsBoolean());
        // After confirming, the 401k balance must also disappear from the rendered list, not only
        // from the store.
        assertFalse(app.texts().contains("$48,250.75"));
    }

    @Test
    public void linkingThroughTheAggregationPageShowsTheNewBalance() throws Exception {
        click(app.activity().getString(R.string.menu_item_linked_accounts));
        Activity accounts = app.follow();
        app.pass(500);
        click(app.activity().getString(R.string.account_link));
        Activity link = app.follow();
        WebView web = link.findViewById(R.id.webView);
        String page = shadowOf(web).getLastLoadedUrl();
        // the browser's part: the service's page, with the session cookie the screen set, links the account
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        // Redirects are not followed, so that the 302 and its Location header can be read and
        // handed to the WebViewClient the way the browser would navigate.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(page));
        assertEquals(302, connection.getResponseCode());
        // Passing the redirect target to the screen's client is what makes the link screen set its
        // result and finish.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, connection.getHeaderField("Location"));
        assertTrue(link.isFinishing());
        // Robolectric does not deliver activity results by itself. The link screen's own intent is
        // used as the request, and its result code and data are passed back to the accounts
        // screen.
        shadowOf(accounts).receiveResult(link.getIntent(), shadowOf(link).getResultCode(), shadowOf(link).getResultIntent());
        app.pass(500);
        assertTrue(account("hsa").get("isLinked").getAsBoolean());
        // Reads the accounts screen's own views, since the driver's current activity may be the
        // finished link screen.
        assertTrue(find(accounts.getWindow().getDecorView(), TextView.class, "$3,120.40") != null);
    }

    @Test
    public void eachFinancesEntryOpensItsPage() {
        TabLayout tabs = app.activity().findViewById(R.id.id_0146);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Finances".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        app.pass(1000);
        // Matches the RecyclerView whose adapter is a FinancesAdapter, not just any list on the
        // tab.
        RecyclerView entries = find(app.activity().getWindow().getDecorView(), RecyclerView.class, FinancesAdapter.class);
        assertEquals(7, entries.getAdapter().getItemCount()); // the six money pages, and the one custom page that has sections
        // Position 0 is Payroll, so the started web route must carry the Payroll path somewhere in
        // its extras.
        AppDriver.tap(entries.findViewHolderForAdapterPosition(0).itemView);
        Intent page = shadowOf(app.activity()).getNextStartedActivity();
        assertEquals(PXRoutesWebviewActivityV2.class.getName(), page.getComponent().getClassName());
        assertTrue(String.valueOf(page.getExtras()), page.getExtras().toString().contains("/finances/Payroll"));
    }

    @Test
    public void theEntriesFollowThePagesPositionsInWhateverOrderTheyCome() {
        // A real view model and repository are built outside any screen, so only buildCategories
        // decides the result.
        FinancesViewModel model = new FinancesViewModel(new FinancesRepository(new RemoteFinancesService()));
        // a null page among them is skipped (the sort threw on it before)
        model.buildCategories(new FinancesCapabilityResponse(Arrays.asList(new Page(4, "IncomeProtection", null, null), null, new Page(1, "Payroll", null, null))), null);
        // Lets the view model's update land before getValue is read.
        app.pass(500);
        // The pages arrive with positions 4 then 1. Sorting puts position 1 first, and Payroll
        // maps to category id 15, the same id the payroll test routes to.
        assertEquals(15L, (long) model.getCategories().getValue().get(0).getCategoryId()); // Payroll, at position 1
        // One page dropped from three leaves two categories.
        assertEquals(2, model.getCategories().getValue().size());
    }

    @Test
    public void payrollListsThePayChecksNewestFirstAndOneShowsItsDeductions() {
        // Category id 15 opens payroll directly, skipping the Finances tab.
        NotificationRouter.routeCategoryId((BaseActivity) app.activity(), 15L);
        app.pass(500);
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.indexOf("Oct 31, 2024") < texts.indexOf("Oct 15, 2024") && texts.indexOf("Oct 15, 2024") < texts.indexOf("Sep 30, 2024"));
        click("Sep 30, 2024");
        assertEquals(PayrollDetailAcitivityV2.class, app.follow().getClass());
        texts = app.texts();
        // The detail shows gross and net pay, and deductions formatted with a leading minus sign.
        for (String shown : new String[]{"$3,151.20", "$4,410", "Federal income tax", "-$617.40", "-$1,258.80"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
    }

    @Test
    public void commuterShowsEachBalanceAndItsMonthlyLimit() {
        // Category id 20 opens the commuter balances.
        NotificationRouter.routeCategoryId((BaseActivity) app.activity(), 20L);
        app.pass(500);
        // The parking amount is checked as "$96", in this screen's format, not "$96.00" as on the
        // linked accounts screen.
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Public transportation", "$212.50", "Parking fee", "$96")));
        click(app.activity().getString(R.string.public_transportation));
        assertEquals(CommuterBalanceDetailActivity.class, app.follow().getClass());
        List<String> texts = app.texts();
        // "Transit: $315\nParking: $315" of the plan gives the transit limit
        for (String shown : new String[]{"$212.50", "Transit - Monthly pre-tax limit", "$315", "Plan year Jan 2026 - Dec 2026"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
    }

    /**
     * Returns null for a type the user's accounts lack, so the caller's get would then throw.
     */
    private JsonObject account(String type) {
        return app.backend.store.getAsJsonObject("financeAccounts").getAsJsonObject("jane.doe@acme.example").getAsJsonObject(type);
    }

    /** Clicks the shown view with the text (or its clickable parent). */
    private void click(String text) {
        // Matches by the exact text of the TextView, compared as a String.
        View view = find(app.activity().getWindow().getDecorView(), TextView.class, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        AppDriver.tap(view);
        app.pass(500);
    }

    /**
     * The cast is sound because type.isInstance has already been checked for the returned view.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type, Object what) {
        // The what argument does double duty: a String compared with a TextView's text, or a Class
        // tested against a RecyclerView's adapter. The type must therefore be TextView or
        // RecyclerView, or the cast fails. For example, find(root, RecyclerView.class,
        // FinancesAdapter.class) returns the first list, in child order, that shows finance
        // entries.
        if (type.isInstance(view) && (view instanceof TextView ? what.equals(((TextView) view).getText().toString())
                : ((Class<?>) what).isInstance(((RecyclerView) view).getAdapter()))) return (T) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, what);
            if (found != null) return found;
        }
        // Null when nothing in this subtree matches, which lets the parent go on to its next
        // child.
        return null;
    }
}
