/*
 * End-to-end Robolectric tests of the claims feature, driven through AppDriver from the home
 * activity that setUp signs in, launches and keeps in home. Each test reaches ClaimsFragment a
 * different way: a quick link, a push routed by type, a category route, or a background QueueJob.
 * It then checks the screen through text gathered from view trees, or checks the JSON that
 * AppDriver's backend keeps. texts() and find() walk the views depth-first, claims() reads
 * whatever fragment sits in home's container, and claimsOnServer() reads the claims array of the
 * signed-in account. The spinner property is set before each test and cleared after it, so no
 * other test class sees it.
 */
package com.fenrimex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.ClaimVo;
import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.ui.claims.activities.ClaimDetailActivity;
import com.fenrimex.android.ui.claims.v2.activity.NewClaimActivityV2;
import com.fenrimex.android.utils.NotificationRouter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.claims.ClaimsFragment;
import app.sync.QueueJob;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;

/** Claims (J18): the list with its balances and details, and a new claim with a receipt, from home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi", shadows = AppStartClaims.DeviceMedia.class)
public class ClaimsTest {

    /**
     * A new driver is made for each test; tearDown stops it before TestKit ends the process.
     */
    private AppDriver app;
    /**
     * The activity that follow() returns once launch has had 1600 ms; router calls and claims()
     * use it as their host.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        // A JVM-wide system property, so tearDown clears it; otherwise test classes run later in
        // the same JVM would inherit it.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        app = new AppDriver();
        TestKit.signIn("jane.doe@acme.example", "Secret#2024");
        // Set before launch so the app reads it as it starts.
        AppPref.setFingerPrintAuthenticated(true); // as the sign-in screen leaves it
        app.launch();
        app.pass(1600);
        home = app.follow();
        app.pass(1000);
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        app.stop();
        TestKit.endProcess();
    }

    @Test
    public void theQuickLinkShowsTheClaimsByStatusWithTheFsaBalancesAndAClaimOpensItsDetail() throws InterruptedException {
        // home's quick links are drawn once the database's own threads have saved them
        for (int i = 0; i < 60 && find(home.getWindow().getDecorView(), "Reimburse Me") == null; i++) { app.pass(200); Thread.sleep(100); }
        View link = find(home.getWindow().getDecorView(), "Reimburse Me");
        while (!link.hasOnClickListeners()) link = (View) link.getParent();
        AppDriver.tap(link);
        app.pass(1000);
        View claims = claims().requireView();
        // FSA sections only (not the commuter's); a balance is the election less the claims not denied
        assertEquals(List.of("Healthcare FSA", "$2,430", "Jan, 2026 - Dec, 2026", "Dependent care FSA", "$4,350", "Jan, 2026 - Dec, 2026"),
                texts(claims.findViewById(R.id.balances_recycler), new ArrayList<>()));
        // The first tab shows on arrival, so this list holds the pending claims only.
        List<String> pending = texts(claims.findViewById(R.id.claims_recycler), new ArrayList<>());
        // The list is the assertion's message, so a failure prints what was actually shown.
        assertTrue(pending.toString(), pending.containsAll(List.of("Bright Smile Dental", "Little Oaks Day Care")) && !pending.contains("Riverside Clinic"));
        ((TabLayout) claims.findViewById(R.id.tabLayout)).getTabAt(1).select();
        app.settle();
        List<String> other = texts(claims.findViewById(R.id.claims_recycler), new ArrayList<>());
        assertTrue(other.toString(), other.containsAll(List.of("Riverside Clinic", "Approved", "ClearSight Optics", "Denied")));
        View row = find(claims, "Riverside Clinic");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        AppDriver.tap(row);
        // Tapping the row starts the detail activity, which follow() brings to the front.
        assertEquals(ClaimDetailActivity.class, app.follow().getClass());
        List<String> detail = app.texts();
        // The list holds the texts of all visible views in the detail screen; containsAll ignores
        // their order and any extra texts.
        assertTrue(detail.toString(), detail.containsAll(List.of("Claim approved", "Healthcare FSA 2026", "Medical", "5001", "02/14/2026", "10 Feb 2026")));
    }

    @Test
    public void aClaimPushOpensThatClaimThroughTheRouter() {
        ((TabLayout) home.findViewById(R.id.id_0146)).getTabAt(3).select(); // Finances: its tax-saving page
        app.pass(1000);
        // A bare NotificationVo with only the fields this notification type reads.
        NotificationVo push = new NotificationVo();
        push.setNotificationType(3); // a tax-saving claim: its id, status 1
        // The claim id, which the detail screen must show as "5003" below.
        push.setExtraParam1("5003");
        push.setExtraParam2("1");
        // routeNotificationByType returns true once it has handled the type; no extra argument is
        // passed.
        assertTrue(NotificationRouter.routeNotificationByType((BaseActivity) home, push, null));
        app.pass(1000);
        // The router first puts ClaimsFragment in home's container, then starts the detail
        // activity on top.
        assertEquals(ClaimsFragment.class, claims().getClass());
        assertEquals(ClaimDetailActivity.class, app.follow().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Claim pending review", "Bright Smile Dental", "5003")));
    }

    @Test
    public void aNewClaimWithAReceiptIsSentStoredAndListedPending() throws Exception {
        // The form comes back with every field filled except the amount.
        Activity form = openForm();
        app.type(R.id.amountEdit, "12550"); // typed as cents: $125.50
        AppDriver.tap(form.findViewById(R.id.submitBtn));
        app.pass(1500);
        // The backend appends, so the last element of the account's array is the claim just
        // submitted.
        JsonObject sent = last(claimsOnServer());
        assertEquals(5005, sent.get("claimId").getAsInt());
        // 12550 cents is 125.5, which a double holds exactly, so the delta is 0.
        assertEquals(125.5, sent.get("serviceCost").getAsDouble(), 0);
        assertEquals("Riverside Clinic", sent.get("provider").getAsString());
        assertEquals("Medical", sent.get("serviceType").getAsString());
        assertEquals(1, sent.getAsJsonArray("receipts").size());
        // The form must set RESULT_OK and finish itself; Robolectric does not deliver the result
        // to home on its own.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(form.isFinishing());
        // Hands home the result the form set, keyed by the form's own starting intent, as the
        // system would when the form closed.
        shadowOf(home).receiveResult(form.getIntent(), Activity.RESULT_OK, null);
        app.pass(1000);
        List<String> pending = texts(claims().requireView().findViewById(R.id.claims_recycler), new ArrayList<>());
        // The amount reappears formatted as dollars, "$125.50", on the new pending row.
        assertTrue(pending.toString(), pending.containsAll(List.of("Riverside Clinic", "$125.50", "Pending review")));
    }

    @Test
    public void theFormRefusesNoAmountAZeroAmountAndOneOverTheLimitWithoutSending() throws Exception {
        Activity form = openForm();
        View submit = form.findViewById(R.id.submitBtn);
        // Submit stays disabled while the amount is empty.
        assertFalse(submit.isEnabled());
        TextInputLayout amount = form.findViewById(R.id.amount_layout);
        // 0 cents is under the $0.01 minimum.
        app.type(R.id.amountEdit, "0");
        AppDriver.tap(submit);
        app.settle();
        assertEquals("Enter an amount of at least $0.01", String.valueOf(amount.getError()));
        // 1000001 cents is $10,000.01, one cent over the limit, and the field displays it that
        // way.
        app.type(R.id.amountEdit, "1000001");
        AppDriver.tap(submit);
        app.settle();
        assertEquals("$10,000.01", ((TextView) form.findViewById(R.id.amountEdit)).getText().toString());
        assertEquals("The amount can't be more than $10,000.00", String.valueOf(amount.getError()));
        // Still only the claims the account held before, so neither refusal sent anything.
        assertEquals(4, claimsOnServer().size());
        // A refused form stays open.
        assertFalse(form.isFinishing());
    }

    /** The claims screen's sync (category 1) fetches balances and claims and reports done: a claim new on the server is stored. */
    @Test
    public void theClaimsSyncStoresTheServersClaimsAndReportsDone() throws Exception {
        // deepCopy keeps the first claim untouched when the copy's claimId is changed.
        JsonObject added = claimsOnServer().get(0).getAsJsonObject().deepCopy();
        added.addProperty("claimId", 5099);
        claimsOnServer().add(added);
        // A one-element array, because the lambda can only capture an effectively final variable
        // and cannot reassign a local boolean.
        boolean[] done = {false};
        // Category 1, with no second argument; the callback runs once the job has finished.
        new QueueJob(1L, null, () -> done[0] = true).start();
        for (int i = 0; i < 150 && !done[0]; i++) { app.pass(200); Thread.sleep(50); } // the job waits its turn behind home's own loads in the queue
        assertTrue(done[0]);
        // Long.valueOf(5099).equals(...) is false for a claim whose id is null, so such a row
        // cannot throw here.
        assertTrue(DbUtils.loadAll2(ClaimVo.class).stream().anyMatch(c -> Long.valueOf(5099).equals(c.getClaimId())));
    }

    /** Router category 1, "New claim", then the form filled but for the amount, with a receipt the gallery hands back. */
    private Activity openForm() throws Exception {
        // Routes category 1, which puts ClaimsFragment in home's container.
        NotificationRouter.routeCategoryId((BaseActivity) home, 1L);
        app.pass(1000);
        // The add button starts NewClaimActivityV2, which follow() brings to the front.
        AppDriver.tap(claims().requireView().findViewById(R.id.btn_add_claim));
        Activity form = app.follow();
        assertEquals(NewClaimActivityV2.class, form.getClass());
        app.pass(500);
        ((android.widget.Spinner) form.findViewById(R.id.serviceSpinner)).setSelection(1);
        app.type(R.id.descriptionEdit, "Riverside Clinic");
        app.type(R.id.referenceEdit, "Jane Doe");
        // A real JPEG file in the app's cache, so the form can read the file its Uri names.
        File receipt = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(receipt)) {
            // A blank 120×160 bitmap compressed at quality 90 is enough to serve as an image.
            Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ((NewClaimActivityV2) form).onActivityResult(1003, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(receipt)));
        app.settle();
        // The list must hold two items once this one receipt is attached.
        assertEquals(2, ((RecyclerView) form.findViewById(R.id.recycler_ui_attachment)).getAdapter().getItemCount());
        return form;
    }

    /**
     * Whatever fragment is in home's container; the cast throws if it is not ClaimsFragment.
     */
    private ClaimsFragment claims() {
        return (ClaimsFragment) FragmentNavigator.findFragmentInContainer((BaseActivity) home);
    }

    /**
     * Reads the live array, so appends made through it go into the backend's store.
     */
    private JsonArray claimsOnServer() {
        return app.backend.store.getAsJsonObject("claimAccounts").getAsJsonObject("jane.doe@acme.example").getAsJsonArray("claims");
    }

    /**
     * Throws on an empty array, where the index would be -1.
     */
    private static JsonObject last(JsonArray array) {
        return array.get(array.size() - 1).getAsJsonObject();
    }

    /**
     * Pre-order walk that skips every subtree whose root is not VISIBLE, whether INVISIBLE or
     * GONE; each text is trimmed, blank ones are dropped, and out is returned so calls can chain.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) out.add(((TextView) view).getText().toString().trim());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    /**
     * Returns the first TextView, depth-first, whose text equals the given string exactly, without
     * trimming; returns null if there is none.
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
