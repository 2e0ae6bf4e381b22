package com.fenrimex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.ui.sequoiaguidance.v2.SeqGuidanceDetailActivityV2;
import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.utils.NotificationRouter;
import com.fenrimex.android.ui.enrollments.v2.EnrollmentsFragment;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;
import com.fenrimex.android.ui.insurances.dental.v2.fragments.DentalBenefitsFragment;
import com.fenrimex.android.ui.common.activities.PdfFileViewActivityV2;
import com.fenrimex.android.ui.zenvara.v2.EmployerNoticesActivityV2;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Enrollments (J26) from the profile page, employer notices (J28) from the More tab, of a signed-in start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class EnrollmentTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        setUp2();
    }

    /** A signed-in start to home, the offers declined. */
    private void setUp2() throws Exception {
        TestKit.freshProcess();
        TestKit.signIn(Walk.JANE, "Secret#2024");
        AppPref.setFingerPrintAuthenticated(true); // as the sign-in screen leaves it
        app.launch();
        app.pass(1600);
        app.follow();
        app.pass(1000);
        for (Dialog offer : ShadowDialog.getShownDialogs()) {
            if (offer.isShowing() && offer instanceof AlertDialog) AppDriver.tap(((AlertDialog) offer).getButton(DialogInterface.BUTTON_NEGATIVE));
        }
    }

    @After
    public void tearDown() {
        app.stop();
        TestKit.endProcess();
    }

    private void tap(String text) {
        View view = Walk.find(app.activity().getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        AppDriver.tap(view);
        app.pass(500);
    }

    private void openNotices() {
        TabLayout tabs = app.activity().findViewById(R.id.id_0146);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        app.pass(500);
        tap(app.activity().getString(R.string.employer_notice_title));
        assertEquals(EmployerNoticesActivityV2.class, app.follow().getClass());
        app.pass(1000);
    }

    private JsonObject notice(String attachmentId) {
        for (JsonElement n : app.backend.store.getAsJsonObject("employerNotices").getAsJsonArray(Walk.JANE)) {
            if (n.getAsJsonObject().get("attachmentId").getAsString().equals(attachmentId)) return n.getAsJsonObject();
        }
        return null;
    }

    /** Opens the notice; the viewer answers whether it showed the document. */
    private void read(String title, boolean failed) {
        tap(title);
        Intent request = shadowOf(app.activity()).getNextStartedActivityForResult().intent;
        shadowOf(app.activity()).getNextStartedActivity();
        assertEquals(PdfFileViewActivityV2.class.getName(), request.getComponent().getClassName());
        shadowOf(app.activity()).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("launchFailed", failed));
        app.pass(1000);
    }

    /** J28: a notice read in the viewer is acknowledged: the server keeps it read and its unread mark goes. */
    @Test
    public void readNoticeIsAcknowledged() {
        openNotices();
        read("2026 Summary of Benefits and Coverage", false);
        assertEquals(true, notice("sbc-2026").get("isRead").getAsBoolean());
        View row = (View) Walk.find(app.activity().getWindow().getDecorView(), "2026 Summary of Benefits and Coverage").getParent();
        assertEquals(View.GONE, row.findViewById(R.id.ic_unread).getVisibility());
    }

    /** A viewer that could not show the document leaves the notice unacknowledged; a notice without its document opens nothing. */
    @Test
    public void unreadNoticesStayUnread() {
        openNotices();
        read("Notice of Privacy Practices", true);
        assertEquals(false, notice("privacy-2026").get("isRead").getAsBoolean());
        while (shadowOf(app.activity()).getNextStartedActivity() != null) ;
        tap("COBRA General Notice (being prepared)");
        assertNull(shadowOf(app.activity()).getNextStartedActivity());
        assertEquals(app.activity().getString(R.string.error_emp_document_download), ShadowToast.getTextOfLatestToast());
    }

    /** J26: the member's plans, each with the dependents it covers; a plan opens its benefits page, one with none stays. */
    @Test
    public void enrolledPlansOpenTheirPage() {
        app.click(R.id.id_0458);
        app.pass(500);
        app.click(R.id.featureRow);
        app.pass(1500);
        List<String> texts = app.texts();
        assertEquals("Covers You, Sam, Mia", texts.get(texts.indexOf("Medical   |   BluePeak PPO 500") + 1));
        assertEquals("Covers You", texts.get(texts.indexOf("Vision   |   ClearView Basic") + 1));
        tap("Life   |   Basic Life 2x salary");
        assertEquals(EnrollmentsFragment.class, FragmentNavigator.findFragmentInContainer((BaseActivity) app.activity()).getClass());
        tap("Dental   |   SmileCare Plus");
        assertEquals(DentalBenefitsFragment.class, FragmentNavigator.findFragmentInContainer((BaseActivity) app.activity()).getClass());
    }

    /** J23: the organisation's travel plans by section; a plan's page lists its coverage. */
    @Test
    public void travelPlansOpenTheirCoverage() throws Exception {
        app.stop();
        TestKit.endProcess();
        app = new AppDriver();
        backend.EnrollmentHandlers.joinGlobalTravel(app.backend);
        setUp2();
        TabLayout tabs = app.activity().findViewById(R.id.id_0146);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Benefits".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        app.pass(3000);
        tap("Global travel");
        app.pass(1500);
        List<String> texts = app.texts();
        assertEquals("WorldCover Travel Medical", texts.get(texts.indexOf("Leisure travel") + 1));
        assertEquals("WorldCover Business Assist", texts.get(texts.indexOf("Business travel") + 1));
        tap("WorldCover Business Assist");
        app.pass(1500);
        texts = app.texts();
        assertEquals("Up to $1,000,000 a trip", texts.get(texts.indexOf("Medical and evacuation") + 1));
    }

    /** A notice's push opens the notices and that notice's document; one no longer in the list says so. */
    @Test
    public void noticePushOpensItsDocument() {
        for (String id : new String[]{"privacy-2026", "gone-2020"}) {
            NotificationVo push = new NotificationVo();
            push.setNotificationType(8);
            push.setExtraParam1(id);
            NotificationRouter.routeNotificationByType((BaseActivity) app.activity(), push, null);
            assertEquals(EmployerNoticesActivityV2.class, app.follow().getClass());
            app.pass(1500);
            Intent viewer = shadowOf(app.activity()).getNextStartedActivity();
            if (id.equals("privacy-2026")) assertEquals("Notice of Privacy Practices", viewer.getStringExtra("pdfTitle"));
            else assertEquals(app.activity().getString(R.string.error_emp_document_attachment), ShadowToast.getTextOfLatestToast());
        }
    }

    /** Unread notices come first, newest first within the unread and the read ones. */
    @Test
    public void unreadNoticesListFirst() {
        notice("sbc-2026").addProperty("isRead", true);
        JsonArray stored = app.backend.store.getAsJsonObject("employerNotices").getAsJsonArray(Walk.JANE);
        for (int i = stored.size() - 2; i >= 0; i--) stored.add(stored.remove(i)); // the stand-in sends them oldest first
        openNotices();
        List<String> texts = app.texts();
        assertEquals(texts.subList(texts.indexOf("Notice of Privacy Practices"), texts.size()), List.of("Notice of Privacy Practices",
                "COBRA General Notice (being prepared)", "2026 Summary of Benefits and Coverage", "Medicare Part D Creditable Coverage"));
    }

    /** J29: route 21 loads the library from the stand-in: the types with resources, and a type's resources. */
    @Test
    public void libraryListsTheTypesWithResourcesAndOpensOne() throws Exception {
        NotificationRouter.routeCategoryId((BaseActivity) app.activity(), 21L);
        // the job checks home's queue every 2 s; the queue's saves run on the database's own threads, then the list fills and the flag is stored
        for (int i = 0; i < 60 && (Walk.find(app.activity().getWindow().getDecorView(), "Guides and videos 2 items") == null || !DbUtils.isCategoryDataLoaded(21L)); i++) { app.pass(2000); Thread.sleep(100); }
        assertTrue(DbUtils.isCategoryDataLoaded(21L)); // the More tab's library row shows from now on
        assertNotNull(Walk.find(app.activity().getWindow().getDecorView(), "Guides and videos 2 items"));
        assertNull(Walk.find(app.activity().getWindow().getDecorView(), "My 401(k) 0 items"));
        tap("Plan summaries 2 items");
        app.follow();
        app.pass(1000);
        assertEquals(SeqGuidanceDetailActivityV2.class, app.activity().getClass());
        assertNotNull(Walk.find(app.activity().getWindow().getDecorView(), "2025 Dental plan summary"));
    }

    /** A member without library resources: the library category is not stored, so More shows no library row. */
    @Test
    public void libraryWithoutResourcesIsNotStored() {
        app.backend.store.getAsJsonObject("libraryResources").remove(Walk.JANE);
        NotificationRouter.routeCategoryId((BaseActivity) app.activity(), 21L);
        app.pass(5000);
        assertFalse(DbUtils.isCategoryDataLoaded(21L));
        assertNull(Walk.find(app.activity().getWindow().getDecorView(), "Plan summaries 2 items"));
    }
}
