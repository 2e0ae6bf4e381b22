package com.fenrimex.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.fenrimex.android.global.AppPref;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * Walks of the claims part (J18), from the launcher: home's "Reimburse Me" quick link (router
 * category 1) opens the claims list with the balances; a claim opens its detail; "New claim" files
 * one with a receipt picked and replaced through the attachment screen. Not a test.
 */
@Config(shadows = AppStartClaims.DeviceMedia.class)
public class AppStartClaims extends Walk {

    /** The device's media store reads a picture's pixels (Robolectric's stand-in hands back an empty bitmap). */
    @Implements(MediaStore.Images.Media.class)
    public static class DeviceMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    {
        // A device reports a spinner's selection after its next layout, as the form expects (it
        // builds the service-type list after selecting the first benefit).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void deviceSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** J18: home's quick link opens the claims (pending, then the other tab) and the balances; a claim opens its detail. */
    @Test
    public void walkClaims() throws Exception {
        job = "claims";
        home();
        toClaims();
        TabLayout tabs = shown().requireView().findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        app.settle();
        show("other");
        ActivityController<?> list = controller();
        act(() -> tap("Riverside Clinic"));
        back(list, false);
        tabs.getTabAt(0).select();
        app.settle();
        act(() -> tap("Little Oaks Day Care"));
    }

    /**
     * J18: "New claim": a dependent care claim's dependents; the benefit and its service type, the provider and patient, a service date
     * picked; a receipt picked from the gallery, opened on the attachment screen and replaced there
     * by another picture. An amount of $0.00 is refused by the form's own check first; then the claim
     * is sent and the list shows it pending.
     */
    @Test
    public void walkNewClaim() throws Exception {
        job = "new-claim";
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        home();
        toClaims();
        ActivityController<?> list = controller();
        act(() -> app.click(R.id.btn_add_claim));
        app.pass(1000);
        show("balances");
        // a dependent care claim asks which of the member's dependents it is for; then back to the healthcare FSA
        Spinner benefit = app.activity().findViewById(R.id.benefitSpinner);
        benefit.setSelection(1);
        app.settle();
        show("dependent-care");
        benefit.setSelection(0);
        app.settle();
        ((Spinner) app.activity().findViewById(R.id.serviceSpinner)).setSelection(1); // "Medical"
        app.type(R.id.descriptionEdit, "Riverside Clinic");
        app.type(R.id.referenceEdit, "Jane Doe");
        app.click(R.id.row_benefit_date);
        DatePickerDialog date = (DatePickerDialog) last(dialogs());
        date.updateDate(2026, 11, 8);
        show("service-date");
        AppDriver.tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        app.settle();

        // The receipt: the add tile, "Select from gallery", then the picture the gallery hands back.
        RecyclerView receipts = app.activity().findViewById(R.id.recycler_ui_attachment);
        AppDriver.tap(receipts.getChildAt(0));
        app.settle();
        show("receipt-source");
        AlertDialog source = (AlertDialog) last(dialogs());
        source.getListView().performItemClick(null, 2, 2);
        app.settle();
        pick(picture("receipt-riverside.jpg", "Riverside Clinic", "Office visit  $125.50"));
        show("receipt");

        // The receipt opened on the attachment screen; "Select from photos" replaces it.
        ActivityController<?> form = controller();
        act(() -> AppDriver.tap(receipts.getChildAt(0)));
        app.click(R.id.btnOverflow);
        show("options");
        ((AlertDialog) last(dialogs())).getListView().performItemClick(null, 1, 1);
        app.settle();
        pick(picture("receipt-riverside-itemized.jpg", "Riverside Clinic - itemized", "Visit 2026-12-08  $125.50"));
        show("replaced");
        app.click(R.id.ibClose);
        back(form, true);
        show("receipt-replaced");

        // The mistake: no amount keeps "Submit" off; $0.00 is refused with the amount's message.
        System.out.println("  submit enabled without an amount: " + app.activity().findViewById(R.id.submitBtn).isEnabled());
        app.type(R.id.amountEdit, "0");
        app.click(R.id.submitBtn);
        show("zero-amount");
        app.type(R.id.amountEdit, "12550");
        show("filled");
        app.click(R.id.submitBtn);
        app.pass(1500);
        back(list, true);
        app.pass(1000);
        show("sent");
        JsonArray stored = app.backend.store.getAsJsonObject("claimAccounts").getAsJsonObject(JANE).getAsJsonArray("claims");
        System.out.println("  stored: " + stored.get(stored.size() - 1));
    }

    /**
     * A signed-in start as the sign-in screen leaves it: the session and the passed sign-in check
     * (LoginActivityV3 marks it), which the screens opened over home ask for on resume.
     */
    @Override
    protected void home() throws IOException {
        TestKit.signIn(JANE, "Secret#2024");
        AppPref.setFingerPrintAuthenticated(true);
        startHome();
    }

    /** Home's "Reimburse Me" quick link: the router's category 1 opens the claims list. */
    private void toClaims() {
        act(() -> tap("Reimburse Me"));
        app.pass(1000);
        show("claims");
    }

    /** The gallery's part: the picture chosen comes back to the screen that asked for it. */
    private void pick(File picture) {
        ShadowActivity.IntentForResult asked = shadowOf(app.activity()).getNextStartedActivityForResult();
        System.out.println("  picker " + asked.intent.getAction() + " (" + asked.requestCode + "): " + picture.getName());
        shadowOf(app.activity()).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        app.settle();
    }

    /** A photographed receipt: a framed slip with its lines of text. */
    private static File picture(String name, String... lines) throws IOException {
        Bitmap slip = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(slip);
        canvas.drawColor(0xFFFFF3C4);
        Paint ink = new Paint();
        ink.setStyle(Paint.Style.STROKE);
        ink.setStrokeWidth(24);
        canvas.drawRect(0, 0, 480, 640, ink);
        ink.setStyle(Paint.Style.FILL);
        ink.setTextSize(34);
        for (int i = 0; i < lines.length; i++) canvas.drawText(lines[i], 40, 260 + 70 * i, ink);
        File file = new File(ApplicationProvider.getApplicationContext().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            slip.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The screen shown now, to come back to. */
    private ActivityController<?> controller() throws ReflectiveOperationException {
        Field current = AppDriver.class.getDeclaredField("current");
        current.setAccessible(true);
        return (ActivityController<?>) current.get(app);
    }

    /**
     * The screen closes (back, unless it finished itself) and the one below it comes back, with the
     * closed screen's result when it was started for one (the device's back stack).
     */
    private void back(ActivityController<?> below, boolean result) throws ReflectiveOperationException {
        Activity from = app.activity();
        if (!from.isFinishing()) from.onBackPressed();
        app.settle();
        ShadowActivity shadow = shadowOf(from);
        if (result) shadowOf(below.get()).receiveResult(from.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        Field current = AppDriver.class.getDeclaredField("current");
        current.setAccessible(true);
        current.set(app, below);
        app.settle();
        show(null);
    }
}
