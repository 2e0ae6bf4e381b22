/*
 * Calls NotificationRouter's entry points directly on a signed-in HomePagerActivity and checks
 * which screen each category id, notification type, sub-category and feature flag leads to. setUp
 * reaches home once for every test. open clears the back stack, runs a route and compares the
 * container's fragment before and after, returning the new fragment's class or null. Routes that
 * start an activity are called directly and checked with follow, because open discards started
 * activities.
 */
package com.fenrimex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity;
import com.fenrimex.android.ui.help.ContactsHelpFragment;
import com.fenrimex.android.ui.insurances.dental.v2.fragments.DentalBenefitsFragment;
import com.fenrimex.android.ui.totalRewards.TotalRewardsWebviewActivity;
import com.fenrimex.android.ui.zenvara.v2.EmployerNoticesActivityV2;
import com.fenrimex.android.utils.NotificationRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;

import app.announcements3.AnnouncementDetailFragment;
import app.claims.ClaimsFragment;
import app.idcards.IdCardsDialogFragment;
import app.quanotix.QuanoTixHomeFragment;
import app.ui.base.FragmentNavigator;
import app.ui.support.SupportFragment;
import auth.IdCardsMainFragment;
import cases.CaseListFragment;
import com.fenrimex.android.ui.quanotix.v2.views.QuanoTixFragment;

/** The central router (J06 and every tile, notification and deep link): rules that pick the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class RouterTest {

    private AppDriver app;
    /**
     * The activity every route is given; the last test finishes it to see routes refused.
     */
    private HomePagerActivity home;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        TestKit.freshProcess();
        TestKit.signIn("jane.doe@acme.example", "Secret#2024");
        app.launch();
        app.pass(1600);
        home = (HomePagerActivity) app.follow();
        app.pass(1000);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void eachCategoryIdOpensItsScreen() {
        // fragment targets, added over the home screen; an activity target, gated by the stored category
        assertEquals(ClaimsFragment.class, open(() -> NotificationRouter.routeCategoryId(home, 1)));
        assertEquals(SupportFragment.class, open(() -> NotificationRouter.routeCategoryId(home, 3)));
        assertEquals(DentalBenefitsFragment.class, open(() -> NotificationRouter.routeCategoryId(home, 5)));
        assertEquals(ContactsHelpFragment.class, open(() -> NotificationRouter.routeCategoryId(home, 11)));
        assertEquals(CaseListFragment.class, open(() -> NotificationRouter.routeCategoryId(home, 18)));
        // Called directly, not through open, because open drains started activities and follow
        // would then find none.
        assertTrue(NotificationRouter.routeCategoryId(home, 2007));
        assertEquals(TotalRewardsWebviewActivity.class, app.follow().getClass());
        // The list of texts is the failure message, so a failing run shows what the screen held.
        assertTrue(app.texts().toString(), app.texts().contains(home.getString(R.string.total_rewards_statement)));
    }

    @Test
    public void featureFlagsPickTheScreensVersion() {
        // The same category id, 22, opens a different fragment depending on this flag.
        AppPref.setQuanotixV2Enabled(false);
        assertEquals(QuanoTixFragment.class, open(() -> NotificationRouter.routeCategoryId(home, 22)));
        AppPref.setQuanotixV2Enabled(true);
        assertEquals(QuanoTixHomeFragment.class, open(() -> NotificationRouter.routeCategoryId(home, 22)));
        // ID cards: the V3 screen where the new dashboard is on, the dialog version otherwise
        assertEquals(IdCardsMainFragment.class, open(() -> NotificationRouter.routeCategoryId(home, 9)));
        // Setting only this feature name leaves the new dashboard off, so category 9 opens the
        // dialog version.
        AppPref.setEnabledFeaturesV3("helpV2");
        assertEquals(IdCardsDialogFragment.class, open(() -> NotificationRouter.routeCategoryId(home, 9)));
        // a screen whose flag is off stays shut, though the route is handled
        assertNull(open(() -> NotificationRouter.routeCategoryId(home, 1)));
    }

    @Test
    public void notificationsOpenTheScreenOfTheirType() {
        NotificationVo announcement = notification(20, "Open enrollment starts Monday");
        // Type 20 opens the announcement detail, which shows the notification's title.
        assertEquals(AnnouncementDetailFragment.class, open(() -> NotificationRouter.routeNotificationByType(home, announcement, null)));
        assertTrue(app.texts().contains("Open enrollment starts Monday"));
        NotificationVo notice = notification(8, "New handbook");
        notice.setExtraParam1("notice-7");
        // Type 8 starts an activity and passes extraParam1 on as its "attachmentId" extra.
        assertTrue(NotificationRouter.routeNotificationByType(home, notice, null));
        assertEquals(EmployerNoticesActivityV2.class, app.follow().getClass());
        assertEquals("notice-7", app.activity().getIntent().getStringExtra("attachmentId"));
    }

    @Test
    public void anUnknownRouteOpensNothingAndASubCategoryFallsBackToItsCategory() {
        // Unknown category ids, including 0, an unknown sub-category and an unknown notification
        // type all leave the container unchanged.
        assertNull(open(() -> NotificationRouter.routeCategoryId(home, 99)));
        assertNull(open(() -> NotificationRouter.routeCategoryId(home, 0)));
        assertNull(open(() -> NotificationRouter.routeSubCategory(home, 9999L, null)));
        assertNull(open(() -> NotificationRouter.routeNotificationByType(home, notification(42, "Something else"), null)));
        // An unknown sub-category under category 3 falls back to that category's screen, the same
        // one routeCategoryId(home, 3) opens.
        assertEquals(SupportFragment.class, open(() -> NotificationRouter.handleSubCategoryNotification(home, 3L, 9999L, null)));
        home.finish();
        // Once home is finishing, the route reports that it was not handled.
        assertFalse(NotificationRouter.routeCategoryId(home, 3));
    }

    private static NotificationVo notification(int type, String title) {
        // The id and the fixed creation time are set so the router gets a complete record; the id
        // is built from the type, for example "n-20".
        NotificationVo vo = new NotificationVo();
        vo.setNotificationType(type);
        vo.setId("n-" + type);
        vo.setTitle(title);
        vo.setCreatedAt("2025-01-06T09:00:00.000Z");
        return vo;
    }

    /**
     * Routes, lets the screen come up and returns the class of the screen added over home (null when
     * the route was refused or opened nothing); the back stack is cleared for the next route.
     * What the screen started (a permission request) is dropped.
     */
    private Class<?> open(BooleanSupplier route) {
        // Pops until nothing is left, settling after each pop, so the next route is compared
        // against home's own container content.
        while (home.getSupportFragmentManager().popBackStackImmediate()) {
            app.settle();
        }
        Fragment before = FragmentNavigator.findFragmentInContainer(home);
        boolean handled = route.getAsBoolean();
        app.pass(500);
        Fragment shown = FragmentNavigator.findFragmentInContainer(home);
        // The body is empty because getNextStartedActivity removes each intent it returns; the
        // loop ends when none remain.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // a screen may ask for a permission on open
        }
        // Null when the route reported false or when the container still holds the same fragment
        // instance. For category 1 with its flag off, nothing new is added, so the result is null
        // even if the route reported true.
        return !handled || shown == before ? null : shown.getClass();
    }
}
