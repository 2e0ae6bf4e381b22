/*
 * Signs in, reaches home, and taps the find-care menu entry, located by its string resource and
 * then by its nearest clickable ancestor. It then checks that tapping iconView in
 * QuanoTixHomeFragment adds the disclaimer sheet to that fragment's child fragment manager under
 * the sheet's own tag. Finally it saves a screenshot of the result. There is no @Before: the test
 * creates the driver itself, and tearDown stops it.
 */
package com.fenrimex.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity;
import com.fenrimex.android.ui.quanotix.v2.views.DisclaimerBottomSheetDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.quanotix.QuanoTixHomeFragment;
import app.ui.base.FragmentNavigator;

/** A click handler that compares the clicked view with a named R.id reaches its branch (view bound by a literal id). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class ClickIdsTest {

    /**
     * Assigned at the start of the test and stopped in tearDown.
     */
    private AppDriver app;

    @After
    public void tearDown() {
        app.stop();
        TestKit.endProcess();
    }

    @Test
    public void theFindCareDisclaimerIconOpensTheDisclaimer() throws Exception {
        app = new AppDriver();
        // A fresh process comes before the sign-in, so the sign-in lands in it.
        TestKit.freshProcess();
        TestKit.signIn("jane.doe@acme.example", "Secret#2024");
        app.launch();
        app.pass(1600);
        app.follow();
        app.pass(1000);
        // The label is read from the string resource, so the search matches whatever text the menu
        // shows.
        View action = find(app.activity().getWindow().getDecorView(), app.activity().getString(R.string.menu_item_find_care));
        while (!action.hasOnClickListeners()) action = (View) action.getParent();
        AppDriver.tap(action);
        app.pass(500);
        QuanoTixHomeFragment findCare = (QuanoTixHomeFragment) FragmentNavigator.findFragmentInContainer((HomePagerActivity) app.activity());
        // AppDriver.tap's boolean result must be true for the tapped view.
        assertTrue(AppDriver.tap(findCare.requireView().findViewById(R.id.iconView)));
        app.pass(500);
        // The tag comes from the Kotlin companion, the same one the sheet is added under.
        assertNotNull(findCare.getChildFragmentManager().findFragmentByTag(DisclaimerBottomSheetDialogFragment.Companion.getTAG()));
        app.screenshot("find-care-disclaimer");
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly;
     * returns null if none matches.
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
