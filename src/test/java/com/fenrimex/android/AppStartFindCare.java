package com.fenrimex.android;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Walks of part 06 (find care, reviews): see Walk for the steps. Not a test. */
public class AppStartFindCare extends Walk {

    /** Signs in on the sign-in screen, declines home's offers, then opens find care from its quick action. */
    private void findCare() {
        enterEmail(JANE);
        signIn("Secret#2024");
        declineOffers();
        tap(app.activity().getString(R.string.menu_item_find_care));
        app.pass(1000);
        show("find-care");
    }

    /** Taps the button with the text on the open dialog. */
    private void tapDialog(String text) {
        View button = find(last(dialogs()).getWindow().getDecorView(), text);
        button.performClick();
        app.pass(500);
    }

    /** J13: a search by specialty and postal code (first a too-short code), the list, map, detail, bookmark, saved. */
    @Test
    public void j13FindDoctor() throws Exception {
        job = "j13-find-doctor";
        findCare();
        app.type(R.id.id_0cb5, "9");
        tap("Primary Care");
        show("specialty");
        tap("Search");
        System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        app.type(R.id.id_0cb5, "94105");
        act(() -> tap("Search"));
        tapDialog("Got it");
        show("list");
        act(() -> tap("Map view"));
        show("map");
        act(() -> tap("List"));
        show("list-again");
        act(() -> tap("View details"));
        app.pass(1000);
        show("detail");
        act(() -> app.click(R.id.toolbar_v2_menu_1));
        show("bookmarked");
        // Later: the app opened again shows the saved provider on the find-care home and in the saved list.
        startHome();
        tap(app.activity().getString(R.string.menu_item_find_care));
        app.pass(1000);
        show("find-care-saved");
        act(() -> tap(app.activity().getString(R.string.find_care_saved_all)));
        show("saved");
        // A search by a name that no provider has shows the code's empty state.
        startHome();
        tap(app.activity().getString(R.string.menu_item_find_care));
        app.pass(1000);
        act(() -> app.click(R.id.notifyLayout));
        app.type(R.id.query_input, "Zebra");
        show("name");
        act(() -> ((TextView) app.activity().findViewById(R.id.query_input)).onEditorAction(EditorInfo.IME_ACTION_DONE));
        app.type(R.id.id_0cb5, "94105");
        act(() -> tap("Search"));
        show("empty");
    }
}
