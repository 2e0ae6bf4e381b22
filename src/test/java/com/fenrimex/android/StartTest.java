/*
 * Tests how the app starts: from the launcher, from a tapped notification, from an outside link,
 * and when the server demands an upgrade. Most tests drive the shared AppDriver and follow the
 * chain of started activities, asserting the class of each. signIn stores a session and marks the
 * user authenticated, and home launches the app, waits through the splash, follows the next screen
 * and waits again. Where a test needs a different server answer, it changes the backend's store
 * before the launch.
 */
package com.fenrimex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.notification.SequoiaNotificationService;
import com.fenrimex.android.ui.common.activities.PXRoutesWebviewActivityV2;
import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.IntroActivityV3;
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.SplashActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dialogs.ForceUpgradeFragment;

/** The start (J01): the launcher, a tapped push, a link from outside, the server's force upgrade. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final AppDriver app = new AppDriver();

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void freshInstallGoesFromTheSplashToTheIntro() {
        app.launch();
        // Lets 1600 pass so the splash has started its next activity before it is followed.
        app.pass(1600);
        assertEquals(IntroActivityV3.class, app.follow().getClass());
    }

    @Test
    public void aPushTappedWithoutASessionGoesThroughTheSplashToTheIntroWithTheNotification() throws Exception {
        TestKit.signIn("jane.doe@acme.example", "Secret#2024");
        // The account exists but its session is cleared, so the push arrives with no one signed
        // in.
        AppUtils.clearSession();
        app.launch();
        app.pass(1600);
        app.follow();
        // Creates the service directly and hands it a message, as a push delivery would.
        Robolectric.setupService(SequoiaNotificationService.class).onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("id", "push-1").addData("notificationType", "20").addData("notificationTitle", "Open enrollment").build());
        NotificationManager manager = ApplicationProvider.getApplicationContext().getSystemService(NotificationManager.class);
        // await repeats the check until exactly one notification is posted and returns whether
        // that happened.
        assertTrue("no notification", TestKit.await(() -> shadowOf(manager).size() == 1));

        // Sends the notification's content intent; the activities it leads to are followed in
        // order: home, the splash, then the intro.
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        assertEquals(HomePagerActivity.class, app.follow().getClass());
        assertEquals(SplashActivity.class, app.follow().getClass());
        app.pass(1600);
        Intent intro = app.follow().getIntent();
        assertEquals(IntroActivityV3.class.getName(), intro.getComponent().getClassName());
        // Joins both extras into one string so a single assertion checks both; a missing boolean
        // reads as false.
        assertEquals("true push-1", intro.getBooleanExtra("fromNotification", false) + " " + intro.getStringExtra("notificationId"));
    }

    @Test
    public void aLinkReachesTheSplashAndSignedInOpensItsScreen() throws Exception {
        signIn();
        home();
        Context context = ApplicationProvider.getApplicationContext();
        // setPackage limits resolution to this app, resolveActivity finds the activity declared
        // for the link, and setComponent makes the start explicit.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://px.portal.example/offers")).setPackage(context.getPackageName());
        ActivityInfo target = context.getPackageManager().resolveActivity(link, 0).activityInfo;
        app.activity().startActivity(link.setComponent(new ComponentName(target.packageName, target.name)));

        assertEquals(SplashActivity.class, app.follow().getClass());
        app.pass(1600);
        assertEquals(HomePagerActivity.class, app.follow().getClass());
        app.pass(1000);
        assertEquals(PXRoutesWebviewActivityV2.class, app.follow().getClass());
        // The web view screen reached through home must show the linked page's title.
        assertTrue(app.texts().contains("Offers"));
    }

    @Test
    public void aBuildBelowTheServersMinimumShowsTheForceUpgradeDialogWithTheServersMessage() throws Exception {
        signIn();
        app.backend.store.addProperty("minimumBuild", 2000); // the app is build 1106 (7.2.0)
        app.backend.store.addProperty("appVersion", "7.3.0");
        home();
        String message = null;
        // Scans every fragment of the current activity; message stays null if no
        // ForceUpgradeFragment is shown, which fails the assertion.
        for (Fragment f : ((FragmentActivity) app.activity()).getSupportFragmentManager().getFragments()) {
            if (f instanceof ForceUpgradeFragment) message = ((TextView) f.requireView().findViewById(R.id.forceUpgradeMessage)).getText().toString();
        }
        assertEquals("This version of the app is no longer supported. Please update to 7.3.0.", message);
    }

    /** Signs in as the sign-in screen does, which also marks the user as authenticated. */
    private static void signIn() throws Exception {
        TestKit.signIn("jane.doe@acme.example", "Secret#2024");
        // Sets the same authenticated flag that the sign-in screen sets.
        AppPref.setFingerPrintAuthenticated(true);
    }

    /**
     * Launch, splash, the first screen after it, then 1000 more before the test reads it.
     */
    private void home() {
        app.launch();
        app.pass(1600);
        app.follow();
        app.pass(1000);
    }
}
