package com.fenrimex.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Home (J06): after sign-in the splash opens the home pager with its tabs and widgets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class HomeTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        TestKit.freshProcess();
        TestKit.signIn("jane.doe@acme.example", "Secret#2024");
    }

    @After
    public void tearDown() {
        app.stop();
        TestKit.endProcess();
    }

    private Activity home() {
        System.out.println("DBG token=" + com.fenrimex.android.global.AppPref.getApiToken() + " act=" + com.fenrimex.android.global.AppPref.isAccountActivated() + " db=" + com.fenrimex.android.global.AppPref.isDbError() + " pin=" + com.fenrimex.android.utils.AppUtils.isPinRequired()+" exp="+com.fenrimex.android.global.SessionTimeout.isExpired()+" act2="+com.fenrimex.android.global.SessionTimeout.isActive());
        app.launch();
        app.pass(1600);
        Activity home = app.follow();
        app.pass(1000);
        return home;
    }

    @Test
    public void signedInUserSeesTheHomeTabsAndWidgets() {
        Activity home = home();
        assertEquals(HomePagerActivity.class, home.getClass());
        app.screenshot("home");
        System.out.println("texts: " + app.texts());
    }
}
