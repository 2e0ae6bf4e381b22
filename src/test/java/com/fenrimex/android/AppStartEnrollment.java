package com.fenrimex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenrimex.android.global.AppPref;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The enrollment/notices part's walks (README's start command), each from the launcher against the
 * backend stand-in. Not a test.
 */
public class AppStartEnrollment extends Walk {

    /** A signed-in start as the sign-in screen leaves it (it marks the session verified), then home. */
    @Override
    protected void home() throws IOException {
        TestKit.signIn(JANE, "Secret#2024");
        AppPref.setFingerPrintAuthenticated(true);
        startHome();
    }

    /** J28: More → Employer notices: read and unread notices; one not ready (refused); two opened as PDFs and acknowledged. */
    @Test
    public void walkEmployerNotices() throws Exception {
        job = "employer-notices";
        home();
        TabLayout tabs = app.activity().findViewById(R.id.id_0146);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        app.pass(500);
        show("More");
        // The stand-in sends the notices oldest first; the list shows the unread, then the read, each newest first.
        JsonArray stored = app.backend.store.getAsJsonObject("employerNotices").getAsJsonArray(JANE);
        for (int i = stored.size() - 2; i >= 0; i--) stored.add(stored.remove(i));
        List<String> sent = new ArrayList<>();
        for (JsonElement n : stored) sent.add(n.getAsJsonObject().get("title").getAsString());
        System.out.println("  stand-in order: " + sent);
        act(() -> tap(app.activity().getString(R.string.employer_notice_title)));
        app.pass(1000);
        show("notices");
        System.out.println("  list order: " + app.texts().stream().filter(sent::contains).collect(Collectors.toList()));
        ActivityController<?> notices = controller();
        // The notice whose document is not ready yet: a message, nothing opens.
        tap("COBRA General Notice (being prepared)");
        System.out.println("  message: " + ShadowToast.getTextOfLatestToast());
        for (String title : new String[]{"2026 Summary of Benefits and Coverage", "Notice of Privacy Practices"}) {
            tap(title);
            Intent request = shadowOf(app.activity()).peekNextStartedActivityForResult().intent;
            follow();
            app.pass(1500);
            show("pdf");
            Intent result = shadowOf(app.activity()).getResultIntent();
            System.out.println("  viewer result: " + (result == null ? null : result.getExtras()));
            app.activity().finish();
            returnTo(notices, request, result);
            show("acknowledged");
            System.out.println("  stored: " + app.backend.store.getAsJsonObject("employerNotices").get(JANE));
        }
    }

    /** J26: profile → Enrollments: the member's plans and whom each covers; a plan the app has no page for stays; the dental plan's page. */
    @Test
    public void walkEnrollments() throws Exception {
        job = "enrollments";
        home();
        app.click(R.id.id_0458);
        app.pass(500);
        show("Profile");
        act(() -> app.click(R.id.featureRow));
        app.pass(1000);
        show("enrollments");
        act(() -> tap("Life   |   Basic Life 2x salary"));
        show("life-tapped");
        act(() -> tap("Dental   |   SmileCare Plus"));
        app.pass(1000);
        show("dental");
    }

    /** J23: Benefits tab → Global travel: the member's travel coverage and its card; the plan's page. */
    @Test
    public void walkGlobalTravel() throws Exception {
        job = "global-travel";
        backend.EnrollmentHandlers.joinGlobalTravel(app.backend); // the organisation offers global travel
        home();
        TabLayout tabs = app.activity().findViewById(R.id.id_0146);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Benefits".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        app.pass(3000);
        show("Benefits");
        act(() -> tap("Global travel"));
        app.pass(1500);
        show("global-travel");
        act(() -> tap("WorldCover Business Assist"));
        app.pass(1000);
        show("business-plan");
    }

    /** J29: a news post's route 21 opens My Library (the type without resources stays out); a type's guides: a PDF, a video; the plan summaries. */
    @Test
    public void walkLibrary() throws Exception {
        job = "library";
        backend.LibraryHandlers.joinLibraryPost(app.backend); // the organisation's post that links to the library
        home();
        act(() -> tap("Your benefits library"));
        // the job checks home's queue every 2 s; the queue's saves run on the database's own threads, then the list fills
        for (int i = 0; i < 60 && Walk.find(app.activity().getWindow().getDecorView(), "Guides and videos 2 items") == null; i++) { app.pass(2000); Thread.sleep(100); }
        app.pass(1000);
        show("library");
        ActivityController<?> home = controller();
        act(() -> tap("Guides and videos 2 items"));
        app.pass(1000);
        show("guides");
        ActivityController<?> guides = controller();
        for (String title : new String[]{"Choosing a primary care doctor", "How your HSA works"}) {
            act(() -> tap(title));
            app.pass(1500);
            show("opened");
            app.activity().finish();
            back(guides);
        }
        app.activity().finish();
        back(home);
        act(() -> tap("Plan summaries 2 items"));
        app.pass(1000);
        show("plan-summaries");
    }

    /** The finished screen closes and the one under it comes back. */
    private void back(ActivityController<?> parent) throws ReflectiveOperationException {
        controller().pause().stop().destroy();
        Field current = AppDriver.class.getDeclaredField("current");
        current.setAccessible(true);
        current.set(app, parent);
        parent.pause().resume();
        app.pass(500);
    }

    /** The controller of the screen shown (the driver keeps one). */
    private ActivityController<?> controller() throws ReflectiveOperationException {
        Field current = AppDriver.class.getDeclaredField("current");
        current.setAccessible(true);
        return (ActivityController<?>) current.get(app);
    }

    /** The finished screen closes and the one under it comes back with its result, as the system does. */
    private void returnTo(ActivityController<?> parent, Intent request, Intent result) throws ReflectiveOperationException {
        controller().pause().stop().destroy();
        Field current = AppDriver.class.getDeclaredField("current");
        current.setAccessible(true);
        current.set(app, parent);
        parent.pause().resume();
        shadowOf(parent.get()).receiveResult(request, Activity.RESULT_OK, result);
        app.pass(1000);
    }
}
