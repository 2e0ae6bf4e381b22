package com.fenrimex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;


import com.fenrimex.android.utils.NotificationRouter;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.Predicate;

import adapters.FinancesAdapter;
import app.ui.base.BaseActivity;

/**
 * The money jobs from the start (README's start command): linked accounts and balances, the
 * Finances tab's pages, payroll and commuter benefits. Not a test.
 */
@org.robolectric.annotation.Config(qualifiers = "w411dp-h1300dp-xhdpi") // a tall screen: the whole accounts list is laid out
public class AppStartFinances extends Walk {

    /** J19: home's "Linked accounts" quick action: the accounts and balances, a detail, link one, unlink one. */
    @Test
    public void walkLinkedAccounts() throws Exception {
        job = "linked-accounts";
        signedIn();
        TabLayout tabs = app.activity().findViewById(R.id.id_0146); // the plans' balances, seen on the Benefits tab first
        for (int i = tabs.getTabCount() - 1; i >= 0; i--) {
            if (i == 0 || "Benefits".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
            app.pass(3000);
        }
        act(() -> tap(app.activity().getString(R.string.menu_item_linked_accounts)));
        ActivityController<?> accounts = screen();
        for (String account : new String[]{app.activity().getString(R.string.account_401k), "Parking", "Healthcare FSA 2026"}) {
            act(() -> tap(account)); // the 401(k)'s funds, the parking balance, the FSA's balance
            back(accounts);
        }
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // the balances' spinners select as a phone does
        for (int balance : new int[]{R.string.account_medical, R.string.account_dental}) { // what is spent of the plans' limits
            act(() -> tap(app.activity().getString(balance)));
            ((FragmentActivity) app.activity()).getSupportFragmentManager().popBackStackImmediate();
            app.settle();
        }
        System.clearProperty("robolectric.useRealSpinnerSelection");
        act(() -> tap(app.activity().getString(R.string.account_link))); // the HSA, not yet linked
        WebView web = app.activity().findViewById(R.id.webView);
        String page = shadowOf(web).getLastLoadedUrl();
        String location = browse(page, CookieManager.getInstance().getCookie(page));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, location);
        back(accounts);
        show("hsa-linked");
        act(() -> tap(app.activity().getString(R.string.account_hsa)));
        ((FragmentActivity) app.activity()).getSupportFragmentManager().popBackStackImmediate();
        app.settle();
        tap(app.activity().getString(R.string.account_unlink)); // the 401k: first "No", then "Yes"
        show("unlink");
        AppDriver.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        app.settle();
        tap(app.activity().getString(R.string.account_unlink));
        AppDriver.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        app.pass(1000);
        show("401k-unlinked");
    }

    /** J20: each entry of the Finances tab opens its page (the organisation's money pages, a custom page, Origin). */
    @Test
    public void walkFinances() throws Exception {
        job = "finances";
        signedIn();
        TabLayout tabs = app.activity().findViewById(R.id.id_0146);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Finances".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        app.pass(1000);
        show("finances");
        ActivityController<?> home = screen();
        RecyclerView entries = first(app.activity().getWindow().getDecorView(), v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof FinancesAdapter);
        View tab = (View) entries.getParent().getParent();
        for (int i = 0; i < entries.getAdapter().getItemCount(); i++) {
            int entry = i;
            act(() -> AppDriver.tap(entries.findViewHolderForAdapterPosition(entry).itemView));
            browse(page(), null);
            back(home);
        }
        act(() -> AppDriver.tap(tab.findViewById(R.id.email_layout_03a2))); // Origin, through its sign-in link
        browse(page(), null);
    }

    /** The page the screen's web view loads. */
    private String page() {
        return shadowOf((WebView) first(app.activity().getWindow().getDecorView(), v -> v instanceof WebView)).getLastLoadedUrl();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T first(View view, Predicate<View> which) {
        if (which.test(view)) return (T) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), which);
            if (found != null) return found;
        }
        return null;
    }

    /** J21: the "Payroll" quick link: the pay checks, two of them with earnings and deductions, a W-2, the provider's page. */
    @Test
    public void walkPayroll() throws Exception {
        job = "payroll";
        signedIn();
        act(() -> tap("Payroll"));
        ActivityController<?> home = screen();
        for (String payDate : new String[]{"Oct 31, 2024", "Sep 30, 2024"}) {
            act(() -> tap(payDate));
            back(home);
        }
        TabLayout tabs = first(app.activity().getWindow().getDecorView(), v -> v instanceof TabLayout && ((TabLayout) v).getTabCount() == 2
                && "W2".contentEquals(((TabLayout) v).getTabAt(1).getText()));
        tabs.getTabAt(1).select(); // the W-2 documents
        app.pass(500);
        show("w2");
        tap("W-2 2023");
        System.out.println("  opens " + shadowOf(app.activity()).getNextStartedActivity().getData());
        tabs.getTabAt(0).select();
        app.pass(500);
        act(() -> app.click(R.id.btnWorkLife));
        app.pass(500);
        browse(shadowOf((WebView) app.activity().findViewById(R.id.web_view)).getLastLoadedUrl(), null);
    }

    /** J22: commuter benefits (router category 20): the balances, a balance's detail, adding funds. */
    @Test
    public void walkCommuter() throws Exception {
        job = "commuter";
        signedIn();
        // the router's category 20, as a news post, a search result or an engagement card with that route opens it
        NotificationRouter.routeCategoryId((BaseActivity) app.activity(), 20L);
        app.pass(500);
        show("commuter");
        ActivityController<?> home = screen();
        act(() -> tap(app.activity().getString(R.string.public_transportation))); // the transit balance
        System.out.println("  button " + ((android.widget.Button) app.activity().findViewById(R.id.button_start)).getText());
        act(() -> app.click(R.id.button_start)); // add funds: the provider's page
        browse(shadowOf((WebView) app.activity().findViewById(R.id.webview)).getLastLoadedUrl(), null);
        back(home);
    }

    /** Sign-in through the e-mail and password pages (which mark the session as the person's own), then home. */
    private void signedIn() {
        enterEmail(JANE);
        signIn("Secret#2024");
        declineOffers();
    }

    /** The screen shown now, to come back to. */
    private ActivityController<?> screen() throws ReflectiveOperationException {
        return (ActivityController<?>) current().get(app);
    }

    /** Back to an earlier screen: the one shown now closes, its result (if any) goes to the earlier one. */
    private void back(ActivityController<?> to) throws ReflectiveOperationException {
        Activity top = app.activity();
        if (!top.isFinishing()) top.finish();
        if (shadowOf(top).getResultIntent() != null || shadowOf(top).getResultCode() != Activity.RESULT_CANCELED) {
            shadowOf(to.get()).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        }
        current().set(app, to);
        app.pass(500);
        show(null);
    }

    private static Field current() throws NoSuchFieldException {
        Field field = AppDriver.class.getDeclaredField("current");
        field.setAccessible(true);
        return field;
    }

    /** The browser's part: opens the page the web view loads (with its cookie); returns where it sends the app. */
    private String browse(String page, String cookie) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        connection.setInstanceFollowRedirects(false);
        if (cookie != null) connection.setRequestProperty("Cookie", cookie);
        System.out.println("  page " + Uri.parse(page).getPath() + ": HTTP " + connection.getResponseCode() + " " + connection.getHeaderField("Location"));
        return connection.getHeaderField("Location");
    }
}
