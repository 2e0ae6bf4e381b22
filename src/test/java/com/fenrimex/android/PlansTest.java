/*
 * Drives the home screen's Benefits tab under Robolectric and checks what each plan tile opens,
 * plus one mapping check on plan data. setUp signs in, launches, follows into home and selects the
 * tab whose text is "Benefits", so every UI test starts on that tab. open and tap both locate a
 * TextView by exact text, climb to the nearest ancestor with a click listener, tap it, and then
 * read the fragment in the activity's container. The last test calls PlanViewMapper directly and
 * needs no screen.
 */
package com.fenrimex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.response.medical.MyMedicalData;
import com.fenrimex.android.ui.common.activities.SSOWebViewActivity;
import com.fenrimex.android.ui.dashboard.v3.fragments.BenefitsDashboardFragment;
import com.fenrimex.android.ui.insurances.common.model.CoverageLevel;
import com.fenrimex.android.ui.insurances.common.model.PlanData;
import com.fenrimex.android.ui.insurances.dental.v2.fragments.DentalBenefitsFragment;
import com.fenrimex.android.ui.insurances.medical.v2.fragments.MedicalSubCategoryFragment;
import com.fenrimex.android.ui.insurances.medical.v2.fragments.MyMedicalFragment;
import com.fenrimex.android.ui.insurances.vision.v2.fragments.VisionPlanFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

import app.insurance.plan.PlanViewMapper;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;

/** Health plans (J09-J11): the Benefits tab's tiles open the member's medical, dental and vision plans from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class PlansTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        // Set before anything is built, and cleared in tearDown so it does not carry into other
        // test classes run in the same JVM.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        app = new AppDriver();
        // Runs before signIn and launch; tearDown pairs it with endProcess.
        TestKit.freshProcess();
        TestKit.signIn("jane.doe@acme.example", "Secret#2024");
        app.launch();
        app.pass(1600);
        app.follow();
        app.pass(1000);
        // Every tab whose text equals "Benefits" is selected; if none matches, nothing is selected
        // and the tests fail later when the tile is not found. contentEquals throws on a tab with
        // null text.
        TabLayout tabs = app.activity().findViewById(R.id.id_0146);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Benefits".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        app.pass(3000);
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        app.stop();
        TestKit.endProcess();
    }

    @Test
    public void theMedicalTileOpensTheMembersPlanWithItsCoverageAndBalances() {
        // The checks after the class assertion read the stored medical data, not the screen; only
        // the last assertion looks at visible texts, and containsAll ignores their order.
        Fragment plan = open("Medical");
        assertEquals(MyMedicalFragment.class, plan.getClass());
        MyMedicalData medical = DbUtils.getMedicalData();
        assertEquals("BluePeak PPO 500", medical.getPlanName());
        // the premium of the member's coverage tier, not the plan's first tier
        assertEquals("182.50", medical.getContribution().getValue());
        // spent = limit - remaining from the balances, in network
        assertEquals("$1,100", medical.getMedicalOverview().getBackViewDetails().getInNetworkCosts().getIndividual().getSpentDeductible());
        assertTrue(app.texts().containsAll(Arrays.asList("Doctor office visits", "$25 copay", "Pharmacy")));
    }

    @Test
    public void theDentalAndVisionTilesOpenTheirPlans() {
        assertEquals(DentalBenefitsFragment.class, open("Dental").getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("Dental services", "Cleanings and exams", "Orthodontia")));
        // a dental section opens in the plan section screen with its coverage rows
        tap("Orthodontia");
        // tap searches the whole window, so "Orthodontia" is found in the dental plan shown on the
        // previous screen.
        assertEquals(MedicalSubCategoryFragment.class, FragmentNavigator.findFragmentInContainer((BaseActivity) app.activity()).getClass());
        assertTrue(app.texts().contains("Children to age 19"));
        ((FragmentActivity) app.activity()).getOnBackPressedDispatcher().onBackPressed();
        // Each back press is followed by pass; two presses go from the section screen to the
        // dental plan and then to the Benefits tab, where open can find the Vision tile in the
        // dashboard fragment's view.
        app.pass(500);
        ((FragmentActivity) app.activity()).getOnBackPressedDispatcher().onBackPressed();
        app.pass(500);
        assertEquals(VisionPlanFragment.class, open("Vision").getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("Eye Exams", "$150 allowance", "$4.10")));
    }

    @Test
    public void aPlansBenefitsLinkOpensInTheWebViewAlsoWithTheDashboardFlagOff() {
        // Only this feature name is set; per the test's name, the web view must still open without
        // the dashboard flag.
        AppPref.setEnabledFeaturesV3("healthcare");
        SSOWebViewActivity.openWebView(app.activity(), "https://benefits.example/dental", "Dental");
        // follow returns the activity that openWebView started.
        assertEquals(SSOWebViewActivity.class, app.follow().getClass());
        WebView web = app.activity().findViewById(R.id.myWebView);
        // Robolectric's WebView shadow records the URL of the last load call, so this checks what
        // was loaded, not what was rendered.
        assertEquals("https://benefits.example/dental", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aPlanTakesThePremiumOfItsCoverageAndDropsAMissingSummary() {
        // The coverage text "employee + CHILD" differs in case from the second tier's name, yet
        // the expected premium is "20" and not the first tier's "10". The "NOT_FOUND" argument is
        // the input the test expects to give a null plan summary.
        PlanData plan = new PlanData(true, null, null, "Plan", "employee + CHILD", null, null, null, null, null, null, "NOT_FOUND",
                Arrays.asList(new CoverageLevel("Employee only", null, "10", null, null, "monthly", null),
                        new CoverageLevel("Employee + child", null, "20", null, null, "monthly", null)),
                null, "p", null, 4L, false, false, false, false, null, new ArrayList<>(), null, null);
        MyMedicalData medical = PlanViewMapper.buildMedicalPlan(plan);
        assertEquals("20", medical.getContribution().getValue());
        assertNull(medical.getPlanSummary());
        // A null plan maps to null instead of throwing.
        assertNull(PlanViewMapper.buildMedicalPlan(null));
    }

    private void tap(String text) {
        // If no view shows the text, find returns null and the climb below throws
        // NullPointerException.
        View view = find(app.activity().getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        AppDriver.tap(view);
        app.pass(1500);
    }

    /** Taps the Benefits tab's tile and returns the screen it opens. */
    private Fragment open(String tile) {
        // Searches only the dashboard fragment's view, so a matching text elsewhere in the window
        // is ignored; if no dashboard fragment is attached, benefits returns null and the call
        // throws.
        View view = find(benefits(((FragmentActivity) app.activity()).getSupportFragmentManager()).requireView(), tile);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        AppDriver.tap(view);
        app.pass(3000);
        return FragmentNavigator.findFragmentInContainer((BaseActivity) app.activity());
    }

    /**
     * Depth-first search through each fragment and its child fragments, returning the first
     * BenefitsDashboardFragment found, or null.
     */
    private static Fragment benefits(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            Fragment found = f instanceof BenefitsDashboardFragment ? f : benefits(f.getChildFragmentManager());
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Pre-order, depth-first search for the first TextView whose text equals the given string
     * exactly; other views are only descended into when they are ViewGroups.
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
