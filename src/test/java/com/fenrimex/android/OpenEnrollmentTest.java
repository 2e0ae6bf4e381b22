/*
 * Checks what opening enrollment from a signed-in home gives the enrollment web view, what posting
 * that form returns, and the guide page's toolbar prompt. setUp signs in, launches, moves to home
 * and declines any AlertDialog still showing. tearDown stops the driver and ends the process.
 */
package com.fenrimex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.ui.evribex.activity.EvribexWebViewActivity;
import com.fenrimex.android.ui.openenrollments.activities.OpenEnrollmentActivity;
import com.fenrimex.android.utils.NotificationRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.base.BaseActivity;

/** Open enrollment (J26): the router's category 17 opens the enrollment web view on the administrator's sign-on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class OpenEnrollmentTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        TestKit.freshProcess();
        TestKit.signIn(Walk.JANE, "Secret#2024");
        AppPref.setFingerPrintAuthenticated(true); // as the sign-in screen leaves it
        app.launch();
        app.pass(1600);
        app.follow();
        app.pass(1000);
        // Any AlertDialog offer showing on home is declined with its negative button, so it does
        // not cover the screens under test.
        for (Dialog offer : ShadowDialog.getShownDialogs()) {
            if (offer.isShowing() && offer instanceof AlertDialog) AppDriver.tap(((AlertDialog) offer).getButton(DialogInterface.BUTTON_NEGATIVE));
        }
    }

    @After
    public void tearDown() {
        app.stop();
        TestKit.endProcess();
    }

    /** The sign-on form the web view was given, or null. */
    private String openEnrollment() {
        NotificationRouter.routeCategoryId((BaseActivity) app.activity(), 17L);
        app.follow();
        app.pass(1500);
        assertEquals(OpenEnrollmentActivity.class, app.activity().getClass());
        WebView web = app.activity().findViewById(R.id.web_view);
        // Returns null when nothing was loaded with a base URL, as happens when the organisation
        // has no administrator.
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void signsOnOnceAtTheAdministrator() throws Exception {
        String form = openEnrollment();
        // post submits the form and returns the response as text that starts with its status, for
        // example "HTTP 200".
        String page = AppStartOpenEnrollment.post(form);
        assertTrue(page, page.startsWith("HTTP 200") && page.contains("Medical: now BluePeak PPO 500; choices: BluePeak PPO 500, BluePeak HDHP 2000"));
        // A second post of the same form is refused with 403.
        assertTrue(AppStartOpenEnrollment.post(form).startsWith("HTTP 403"));
    }

    @Test
    public void anOrganisationWithoutAdministratorGetsTheMessage() {
        // Removing this organisation's entry from benAdminEnrollment leaves the activity with
        // nothing to load and shows the generic failure toast.
        app.backend.store.getAsJsonObject("benAdminEnrollment").remove("org-1");
        assertNull(openEnrollment());
        assertEquals(app.activity().getString(R.string.error_failure_generic), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBenefitsGuidesToolbarButtonAsksBeforeLeaving() {
        Intent guide = new Intent(app.activity(), EvribexWebViewActivity.class).putExtra("selectedEvribexId", 41);
        // Built directly with Robolectric rather than through the driver, so page is this activity
        // and not app.activity().
        Activity page = Robolectric.buildActivity(EvribexWebViewActivity.class, guide).setup().get();
        app.pass(1000);
        AppDriver.tap(page.findViewById(R.id.toolbarButton)); // did nothing before
        app.settle();
        // The latest dialog must contain the stop label's text somewhere in its view tree.
        assertTrue(Walk.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.getString(R.string.label_chatbot_stop)) != null);
    }
}
