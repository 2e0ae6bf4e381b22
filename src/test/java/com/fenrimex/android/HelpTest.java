/*
 * Drives the help screens of a signed-in start through Robolectric: the help topics and their
 * contact numbers, support cases (filing, commenting, opening by id, cancelling), the feedback
 * form, case pushes, the FAQ search and a key's contextual help. setUp resets the process, signs
 * the test user in, marks fingerprint authentication as done, launches the app and follows it to
 * its first screen, then declines any alert offers still showing. tearDown stops the driver and
 * ends the process. Most assertions check two things together: the texts the current activity
 * shows, and what the backend's JSON store recorded for the user.
 */
package com.fenrimex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseActivity;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.FaqVO;
import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.ui.faq.activities.ContextualHelpActivity;
import com.fenrimex.android.ui.faq.v2.activity.FaqSearchActivityV2;
import com.fenrimex.android.ui.faq.v2.activity.FaqTopicActivityV2;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.NotificationRouter;
import com.fenrimex.android.ui.contacts.activities.CaseDetailActivity;
import com.fenrimex.android.ui.contacts.v2.ContactDetailActivityV2;
import com.fenrimex.android.ui.help.HelpActivityV2;
import com.google.android.material.tabs.TabLayout;
import com.fenrimex.android.ui.contacts.activities.CaseSubmittedActivity;
import com.fenrimex.android.ui.feedback.v2.activity.FeedbackActivityV2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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

import java.util.List;

/** Help (J25 support cases, J31 feedback) from the profile page of a signed-in start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class HelpTest {

    /**
     * Driver shared by the test and its helpers; it is built anew in each setUp, so no screen
     * state carries from one test to the next.
     */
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
        // Any alert still showing after start-up is declined through its negative button, so the
        // following taps reach the screen underneath. Only AlertDialogs have getButton, hence the
        // instanceof check. isShowing skips dialogs that were already dismissed in this run.
        for (Dialog offer : ShadowDialog.getShownDialogs()) {
            if (offer.isShowing() && offer instanceof AlertDialog) AppDriver.tap(((AlertDialog) offer).getButton(DialogInterface.BUTTON_NEGATIVE));
        }
    }

    /**
     * Opens the profile page from the home screen by its button id. openCases and the feedback
     * test both start from here.
     */
    private void openProfile() {
        app.click(R.id.id_0458);
        app.pass(500);
    }

    /** Taps the view that shows the text (or its clickable parent). */
    private void tap(String text) {
        // Walk.find returns the view that holds the text. That view often has no click listener of
        // its own, so the loop climbs parents until it reaches the row that handles the tap.
        View view = Walk.find(app.activity().getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        AppDriver.tap(view);
        // The pass, follow, pass order lets a tap that starts another activity settle, then hands
        // that activity to the driver before the caller checks it.
        app.pass(500);
        app.follow();
        app.pass(500);
    }

    @After
    public void tearDown() {
        app.stop();
        TestKit.endProcess();
    }

    /**
     * The test user's cases in the backend store, in the order the server keeps them. The tests
     * read index 0 as case 1001, and a newly filed case lands at index 2.
     */
    private JsonArray cases() {
        return app.backend.store.getAsJsonObject("helpCases").getAsJsonArray(Walk.JANE);
    }

    @Test
    public void helpListsTheContactTopicsFromTheServerAndATopicsServices() {
        // The last tab is chosen by count rather than a fixed index, so the test follows whichever
        // tab the server puts last.
        TabLayout tabs = app.activity().findViewById(R.id.id_0146);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        app.pass(500);
        // Tapping the help entry must open HelpActivityV2, which lists the server's contact
        // topics, including the claims and billing one.
        tap(app.activity().getString(R.string.faq_title_help));
        assertEquals(HelpActivityV2.class, app.activity().getClass());
        assertTrue(app.texts().contains(app.activity().getString(R.string.help_claims_billings)));
        tap(app.activity().getString(R.string.category_medical));
        // Medical and dental member services (vision's comes after), the medical claims line first
        assertEquals(ContactDetailActivityV2.class, app.activity().getClass());
        // Texts come in view-tree order, so a smaller index means the number appears higher on the
        // screen.
        List<String> texts = app.texts();
        assertTrue(texts.indexOf("1-800-555-0110") < texts.indexOf("1-800-555-0101"));
        assertTrue(texts.contains("1-800-555-0202"));
    }

    /**
     * Opens the support cases list from the profile; the list starts on its Open tab.
     */
    private void openCases() {
        openProfile();
        app.click(R.id.morehelpDetails);
        app.pass(1000);
    }

    @Test
    public void aNewCaseNeedsADescriptionAndReachesTheServer() {
        openCases();
        // Open case 1001 is already listed before anything is filed.
        assertTrue(app.texts().contains("Claims or bills #1001"));
        app.click(R.id.tv_file_case);
        app.follow();
        app.pass(500);
        app.click(R.id.reason_view);
        app.pass(500);
        // The reason picker is a dialog, so the reason row is searched in the dialog's own window,
        // not the activity's, and then climbed to its clickable parent in the same way tap does.
        Dialog sheet = ShadowDialog.getLatestDialog();
        View reason = Walk.find(sheet.getWindow().getDecorView(), "Claims or bills");
        while (!reason.hasOnClickListeners()) reason = (View) reason.getParent();
        AppDriver.tap(reason);
        app.pass(500);
        // A description of only spaces leaves submit disabled, so blank text counts as no
        // description.
        app.type(R.id.description_v2, "  ");
        assertFalse(app.activity().findViewById(R.id.submit).isEnabled());
        app.type(R.id.description_v2, "Charged twice for one bill.");
        assertTrue(app.activity().findViewById(R.id.submit).isEnabled());
        app.click(R.id.submit);
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton)); // "Cancel" on the notifications offer sends
        app.pass(500);
        app.follow();
        app.pass(500);
        assertEquals(CaseSubmittedActivity.class, app.activity().getClass());
        // The confirmation shows the number after the stored cases 1001 and 1002.
        assertTrue(app.texts().contains("1003"));
        // Index 2 is the new case, appended after the two existing ones.
        JsonObject stored = cases().get(2).getAsJsonObject();
        assertEquals("Claims or bills", stored.get("reason").getAsString());
        assertEquals("Charged twice for one bill.", stored.get("description").getAsString());
    }

    @Test
    public void aCommentIsSentAndShownAndACancelledCaseLeavesTheList() {
        openCases();
        assertFalse(app.texts().contains("Coverage question #1002")); // the Open tab lists no closed case
        TabLayout tabs = app.activity().findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        app.pass(300);
        // Tab 1 lists the closed cases. The title's right edge must end at or before the left edge
        // of the status view in the same parent, at this 411dp width.
        View closed = Walk.find(app.activity().getWindow().getDecorView(), "Coverage question #1002");
        assertTrue(closed.getRight() <= ((View) closed.getParent()).findViewById(R.id.case_status).getLeft()); // its status doesn't cover the title
        tabs.getTabAt(0).select();
        app.pass(300);
        View row = Walk.find(app.activity().getWindow().getDecorView(), "Claims or bills #1001");
        // Two getParent steps lead from the title text to the row that opens the case.
        AppDriver.tap((View) row.getParent().getParent());
        app.pass(500);
        app.follow();
        app.pass(500);
        assertEquals(CaseDetailActivity.class, app.activity().getClass());
        app.type(R.id.et_case_comment, "Any news?");
        app.click(R.id.ib_send);
        app.pass(500);
        assertTrue(app.texts().contains("Any news?"));
        // The sent comment sits at index 1, after the comment the case already held.
        JsonArray comments = cases().get(0).getAsJsonObject().getAsJsonArray("caseComments");
        assertEquals("Any news?", comments.get(1).getAsJsonObject().get("commentBody").getAsString());
    }

    @Test
    public void aCaseOpenedByItsIdShowsThatCase() {
        openCases();
        // The case is opened through CaseDetailActivity's own launcher with the server's case id,
        // not by tapping a row.
        CaseDetailActivity.launch(app.activity(), "case-1001");
        app.follow();
        app.pass(500);
        // The shown texts are the failure message, so a miss reports what the screen did show.
        assertTrue(app.texts().toString(), app.texts().contains("Case #1001"));
    }

    @Test
    public void cancellingACaseClosesItOnTheServer() {
        openCases();
        View row = Walk.find(app.activity().getWindow().getDecorView(), "Claims or bills #1001");
        // The row's overflow button is found through the title's parent and opens a confirmation;
        // its positive button cancels the case.
        AppDriver.tap(((View) row.getParent()).findViewById(R.id.case_more));
        app.pass(300);
        AppDriver.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        app.pass(500);
        // The server now marks case 1001 Closed, and the Open list no longer shows it.
        assertEquals("Closed", cases().get(0).getAsJsonObject().get("statusValue").getAsString());
        assertFalse(app.texts().contains("Claims or bills #1001"));
    }

    @Test
    public void feedbackWaitsForATextThenSendsTheRating() {
        openProfile();
        app.click(R.id.profileFeedback);
        app.follow();
        app.pass(500);
        assertEquals(FeedbackActivityV2.class, app.activity().getClass());
        // Send starts disabled; it is pressed only after both a rating and a text are given.
        assertFalse(app.activity().findViewById(R.id.btnSend).isEnabled());
        ((RadioButton) app.activity().findViewById(R.id.high)).setChecked(true);
        app.type(R.id.etFeedback, "Dark theme, please.");
        app.click(R.id.btnSend);
        app.pass(500);
        JsonObject sent = app.backend.store.getAsJsonObject("helpFeedback").getAsJsonArray(Walk.JANE).get(0).getAsJsonObject();
        assertEquals("Dark theme, please.", sent.get("comment").getAsString());
        // Checking the high button is sent as rating 1.
        assertEquals(1, sent.get("rating").getAsInt());
        // A dialog is left showing once the feedback is sent.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCasePushOpensItsCaseOnceTheCasesAreKnownOrSaysItIsGone() {
        BaseActivity home = (BaseActivity) app.activity();
        NotificationRouter.routeCategoryId(home, 18L); // the cases, as category 18 opens them
        app.pass(1000);
        // Type 6 pushes carry the case id in extra param 1. An id the loaded cases lack leads to a
        // toast instead of a screen.
        NotificationVo push = new NotificationVo("n-6");
        push.setNotificationType(6);
        push.setExtraParam1("case-9999");
        NotificationRouter.routeNotificationByType(home, push, null);
        app.pass(1000);
        assertEquals(app.activity().getString(R.string.case_not_found_for_id), ShadowToast.getTextOfLatestToast());
        push.setExtraParam1("case-1001");
        NotificationRouter.routeNotificationByType(home, push, null);
        app.pass(1000);
        // For a known id, the test reads the intent the home activity started rather than
        // following it.
        assertEquals(CaseDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void faqSearchFindsStoredArticlesByAnyWordOrSaysNone() {
        // Two stored articles share one word. The FAQ has "dependent" in its title; the technical
        // article has "DEPENDENT" only in its body, in capitals. A count of 2 therefore shows that
        // the search reads both title and body and ignores case.
        FaqVO faq = new FaqVO();
        faq.setKnowledgeArticleId("ka-1");
        faq.setTitle("How do I add a dependent?");
        faq.setArticleType("FAQ");
        faq.setContentVideo(false);
        FaqVO tech = new FaqVO();
        tech.setKnowledgeArticleId("ka-2");
        tech.setTitle("Resetting the app");
        tech.setKnowledgeBody("Sign out, then add your DEPENDENT again.");
        tech.setArticleType("Technical");
        tech.setContentVideo(true);
        DbUtils.insertOrReplaceList(java.util.Arrays.asList(faq, tech));
        FaqSearchActivityV2 screen = Robolectric.buildActivity(FaqSearchActivityV2.class).setup().get();
        EditText query = screen.findViewById(R.id.et_faq_search);
        query.setText("dependent");
        // The 1500 ms pass lets the search run on the typed text before the list is counted.
        app.pass(1500);
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.faq_search_recycler_view)).getAdapter().getItemCount());
        query.setText("vision");
        app.pass(1500);
        // A word found in no article empties the list and shows the no-result toast.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.faq_search_recycler_view)).getAdapter().getItemCount());
        assertEquals(screen.getString(R.string.error_no_result), ShadowToast.getTextOfLatestToast());
    }

    /** A plan screen's help icon (AppUtils.openHelp with its key): the key's articles from the server; stored, so all questions (category 12) lists the FAQs. */
    @Test
    public void helpOfAKeyShowsItsArticlesAndAllQuestionsListTheFaqs() {
        // Opens contextual help for the healthcare key from the current activity; the articles
        // listed are the ones the server returns for that key.
        AppUtils.openHelp(app.activity(), "healthcare", "healthcare");
        app.follow();
        app.pass(1000);
        assertEquals(ContextualHelpActivity.class, app.activity().getClass());
        // Both healthcare articles must be listed; containsAll ignores their order.
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("How do I find an in-network doctor?", "What is a deductible?")));
        tap(app.activity().getString(R.string.faq_all_questions));
        assertEquals(FaqTopicActivityV2.class, app.activity().getClass());
        // All questions shows the two FAQs that were stored while the key's articles were loaded.
        assertEquals(2, ((RecyclerView) app.activity().findViewById(R.id.list)).getAdapter().getItemCount());
        // a key the server has no article for: empty tabs
        AppUtils.openHelp(app.activity(), "tax-saving", "tax-saving");
        app.follow();
        app.pass(1000);
        // None of the healthcare titles may appear for the second key.
        assertFalse(app.texts().contains("How do I find an in-network doctor?"));
    }
}
