package com.fenrimex.android;

import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fenrimex.android.ui.dashboard.v3.fragments.BenefitsDashboardFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;

import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;
import org.junit.Test;

/**
 * Part 04's walks (README's start command): the health plans from the Benefits tab, medical (plan,
 * costs, glossary), dental and vision. Not a test.
 */
public class AppStartPlans extends Walk {

    {
        // A spinner tells its listener of a selection once it is laid out, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void spinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Home, then the Benefits tab. */
    private void benefitsTab() throws Exception {
        home();
        TabLayout tabs = app.activity().findViewById(R.id.id_0146);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Benefits".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        app.pass(3000);
        show("Benefits");
    }

    private void back() {
        ((FragmentActivity) app.activity()).getOnBackPressedDispatcher().onBackPressed();
        app.pass(500);
    }

    /** Taps the Benefits tab's tile that shows the text. */
    private void tile(String text) {
        View view = find(benefits(((FragmentActivity) app.activity()).getSupportFragmentManager()).requireView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        AppDriver.tap(view);
        app.pass(1500);
    }

    /** The view with the id on the screen in front (screens behind it keep theirs). */
    private View top(int id) {
        return FragmentNavigator.findFragmentInContainer((BaseActivity) app.activity()).requireView().findViewById(id);
    }

    private static Fragment benefits(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            Fragment found = f instanceof BenefitsDashboardFragment ? f : benefits(f.getChildFragmentManager());
            if (found != null) return found;
        }
        return null;
    }

    /** J09: Benefits tab, Medical: the member's plan, coverage and costs, and the glossary. */
    @Test
    public void walkMedical() throws Exception {
        job = "medical";
        benefitsTab();
        tile("Medical");
        app.pass(3000);
        show(null);
        act(() -> tap("MEDICAL BALANCES"));
        ((TabLayout) top(R.id.tabLayout)).getTabAt(0).select();
        ((Spinner) top(R.id.planTypeSpinner)).setSelection(1);
        app.pass(1000);
        show("individual-out-of-network");
        act(() -> app.click(R.id.cardViewAllDetails));
        back();
        back();
        act(() -> tap("Doctor office visits"));
        back();
        // next year's plan, which the member has not chosen yet: the code shows no coverage for it
        ((TabLayout) app.activity().findViewById(R.id.tab_layout)).getTabAt(1).select();
        app.pass(500);
        show("future");
    }

    /** J10: Benefits tab, Dental: the member's dental plan and its costs. */
    @Test
    public void walkDental() throws Exception {
        job = "dental";
        benefitsTab();
        tile("Dental");
        app.pass(3000);
        show(null);
        act(() -> tap("DENTAL BALANCES"));
        ((Spinner) top(R.id.filterSpinner)).setSelection(1);
        app.pass(1000);
        show("out-of-network");
        back();
        act(() -> tap("Dental services"));
        back();
        act(() -> tap("Orthodontia"));
    }

    /** J11: Benefits tab, Vision: the member's vision plan and its sections. */
    @Test
    public void walkVision() throws Exception {
        job = "vision";
        benefitsTab();
        tile("Vision");
        app.pass(3000);
        show(null);
        act(() -> tap("Eye Exams"));
        back();
        act(() -> tap("Contact Lenses"));
    }
}
