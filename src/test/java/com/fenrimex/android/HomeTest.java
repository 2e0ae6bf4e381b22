/*
 * Checks the home pager that a signed-in start reaches: the widgets on its home tab, the bottom
 * tabs and each tab's content, the kept sign-in on a second launch, the notifications offer, the
 * category queue finishing, the wellbeing search, and two home taps that route into other screens.
 * setUp resets the process, signs the test user in and follows the launch to the home screen;
 * tearDown stops the driver and ends the process. Static helpers walk the view tree for visible
 * texts or for a view with a given text, and walk the fragment tree for a fragment of a given
 * type. resumedPage picks the tab page that is currently shown.
 */
package com.fenrimex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.GlobalConstants;
import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity;
import com.fenrimex.android.ui.dashboard.v3.fragments.BenefitsDashboardFragment;
import com.fenrimex.android.ui.dashboard.v3.fragments.DashboardFragment;
import com.fenrimex.android.ui.dashboard.v3.fragments.FinancesFragment;
import com.fenrimex.android.ui.dashboard.v3.fragments.HomeDashboardFragment;
import com.fenrimex.android.ui.dashboard.v3.fragments.MoreOptionFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.quanotix.QuanoTixHomeFragment;
import app.ui.base.FragmentNavigator;
import app.wellbeing2.ToolbarFragment;
import dashboard.WellBeingDashboardFragment;

/** Home (J06): a signed-in start opens the home pager with its bottom tabs and widgets from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class HomeTest {

    /**
     * Driver shared by the tests; it is created anew in each setUp.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        TestKit.freshProcess();
        TestKit.signIn("jane.doe@acme.example", "Secret#2024");
        app.launch();
        app.pass(1600);
        app.follow();
        app.pass(1000);
    }

    @After
    public void tearDown() {
        app.stop();
        TestKit.endProcess();
    }

    @Test
    public void theHomeTabShowsTheWidgetsFilledFromTheServer() {
        assertEquals(HomePagerActivity.class, app.activity().getClass());
        app.screenshot("home");
        List<String> texts = app.texts();
        // the employee's quick links, my apps (for you), trending wellbeing plans (promoted first),
        // the navigation's apps and the published news feed
        for (String shown : new String[]{"Payroll", "Medical", "Rightway Health Guide", "Employee assistance", "CalmMind",
                "Meditation and sleep", "Org chart", "Holiday schedule", "New gym discounts"}) {
            // The full text list is the failure message, so a missing widget text is reported with
            // everything that was on screen.
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        // Texts are in view-tree order, so the promoted plan must be shown before the other.
        assertTrue(texts.indexOf("CalmMind") < texts.indexOf("FitNow"));
        // An unpublished draft must not appear in the news feed.
        assertTrue(!texts.contains("Draft: 2025 rates"));
    }

    @Test
    public void theSignInOutlivesTheHomeScreenSoTheNextStartOpensItAgain() {
        // A second launch with no new sign-in still ends on the home pager, so the sign-in
        // persists past the first screen.
        app.launch();
        app.pass(1600);
        assertEquals(HomePagerActivity.class, app.follow().getClass());
    }

    @Test
    public void declinedNotificationsAreStoredAsOff() {
        // Requests the notifications offer on the next launch.
        AppPref.setShowPnDialog(true);
        app.launch();
        app.pass(1600);
        app.follow();
        app.pass(1000);
        ConnectivityManager network = (ConnectivityManager) app.activity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Declining the offer here must be recorded by the screen alone.
        shadowOf(network).setActiveNetworkInfo(null); // offline, so only the screen stores the choice
        AppDriver.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        app.pass(500);
        // The declined choice is stored as inactive in the user settings.
        assertEquals("inactive", AppPref.getUserSettings().getPushNotificationStatus());
    }

    /** Home's category queue finishes although the profile holds no employee id, for which the wellbeing programs wait. */
    @Test
    public void homesQueueFinishesWhenTheProfileHoldsNoEmployeeId() throws InterruptedException {
        // The employee id is removed both from the backend's user and from preferences, so neither
        // source can supply it.
        app.backend.findUser("jane.doe@acme.example").remove("employeeId");
        AppPref.setEmpId(null);
        app.launch();
        app.pass(1600);
        app.follow();
        app.pass(1000);
        int completed = GlobalConstants.QueueStatus.QUEUE_COMPLETED.value;
        // Polls at most 40 times, which is 20 s of driver time and 2 s of real sleep. The sleep
        // lets real time pass as well as the driver's clock.
        for (int i = 0; i < 40 && AppPref.getApiQueueState() != completed; i++) { app.pass(500); Thread.sleep(50); }
        assertEquals(completed, AppPref.getApiQueueState());
    }

    @Test
    public void theBottomTabsFollowTheServersPagesAndEachShowsItsScreenFilledFromTheServer() {
        // The dashboard is searched through nested child fragment managers, since it may not sit
        // directly in the activity's manager.
        DashboardFragment dashboard = find(((HomePagerActivity) app.activity()).getSupportFragmentManager(), DashboardFragment.class);
        TabLayout tabs = app.activity().findViewById(R.id.id_0146);
        List<String> names = new ArrayList<>();
        List<Class<?>> screens = new ArrayList<>();
        List<List<String>> shown = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            app.settle();
            names.add(String.valueOf(tabs.getTabAt(i).getText()));
            // The page is taken from the child that is resumed, not from the tab index, so the
            // check records the screen that is actually shown.
            Fragment page = resumedPage(dashboard);
            screens.add(page.getClass());
            // Only visible texts are collected, in view order; hidden views and their children are
            // skipped.
            shown.add(texts(page.getView(), new ArrayList<>()));
            app.screenshot("home-tab-" + i);
        }
        assertEquals(Arrays.asList("Home", "Benefits", "Wellbeing", "Finances", "More"), names);
        assertEquals(Arrays.asList(HomeDashboardFragment.class, BenefitsDashboardFragment.class, WellBeingDashboardFragment.class,
                FinancesFragment.class, MoreOptionFragment.class), screens);
        // benefits: the care-concierge card, then the benefits navigation's plan types, in their order, each with the member's plan
        assertEquals(Arrays.asList("Benefits catalog", "Rightway Health Guide", "Medical", "BluePeak PPO 500", "Dental", "SmileCare Plus", "Vision", "ClearView Vision"), shown.get(1));
        // wellbeing: the programs that started by the plan date, not the next year's
        assertTrue(shown.get(2).containsAll(Arrays.asList("FitNow", "GreenPlate")) && !shown.get(2).contains("SleepWell"));
        // finances: known pages by position, then only the custom pages that have sections
        assertEquals(Arrays.asList("Plan your finances with Origin", "Payroll", "Retirement", "Tax savings", "Income protection", "Total rewards", "Explore",
                "Student loan help"), shown.get(3));
        // more: the employee's options, then the "more" navigation's custom pages by position
        assertEquals(Arrays.asList("Employer notices", "Help", "Company policies", "Help center", "Retirement"), shown.get(4));
    }

    @Test
    public void theWellbeingTabsSearchFindsItsProgramsByTag() throws InterruptedException {
        TestKit.awaitWellbeingPrograms(app); // home's queue stores the programs before the tab opens
        ((TabLayout) app.activity().findViewById(R.id.id_0146)).getTabAt(2).select();
        app.settle();
        app.click(R.id.rightFrame);
        app.type(R.id.et_wellbeing_search, "gym"); // FitNow's tag
        Thread.sleep(800); // the search waits for typing to pause
        app.settle();
        // The result list must hold exactly these texts, so the tag matched a single program.
        assertEquals(Arrays.asList("FitNow", "Fitness"), texts(app.activity().findViewById(R.id.rv_wellbeing_plan_search), new ArrayList<>()));
        app.screenshot("wellbeing-search");
    }

    @Test
    public void aNewsPostWithARouteOpensTheRoutersScreen() {
        View title = find(app.activity().getWindow().getDecorView(), "New gym discounts"); // route 8: wellbeing
        while (!(title instanceof CardView)) title = (View) title.getParent();
        AppDriver.tap(title);
        app.pass(500);
        // The route places the wellbeing ToolbarFragment in the home activity's container.
        assertEquals(ToolbarFragment.class, FragmentNavigator.findFragmentInContainer((HomePagerActivity) app.activity()).getClass());
        app.screenshot("news-route");
    }

    @Test
    public void theFindCareQuickActionOpensTheFindCareHome() {
        View action = find(app.activity().getWindow().getDecorView(), app.activity().getString(R.string.menu_item_find_care));
        while (!action.hasOnClickListeners()) action = (View) action.getParent();
        AppDriver.tap(action);
        app.pass(500);
        // The quick action opens the find-care home fragment in the container, not a new activity.
        assertEquals(QuanoTixHomeFragment.class, FragmentNavigator.findFragmentInContainer((HomePagerActivity) app.activity()).getClass());
        app.screenshot("find-care");
    }

    /**
     * Collects trimmed, non-blank texts depth first in child order. A view that is not VISIBLE is
     * skipped along with its whole subtree. Example: a visible row with TextViews " Payroll " and
     * "" yields only "Payroll".
     */
    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) out.add(((TextView) view).getText().toString().trim());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly, or null if
     * there is none. Unlike texts, this search also looks inside hidden views.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Checks each fragment and then its child fragments before moving to the next sibling, and
     * returns the first instance of the type, or null.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The pager page that is shown: the only one the pager lets resume. */
    private static Fragment resumedPage(DashboardFragment dashboard) {
        // Returns null when no child page is in the RESUMED state.
        for (Fragment f : dashboard.getChildFragmentManager().getFragments()) {
            if (f.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) return f;
        }
        return null;
    }
}
