package com.fenrimex.android;

import static org.junit.Assert.assertEquals;

import com.fenrimex.android.v2Sequoia.presentation.ui.activity.IntroActivityV3;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        app.pass(1600);
        assertEquals(IntroActivityV3.class, app.follow().getClass());
    }
}
