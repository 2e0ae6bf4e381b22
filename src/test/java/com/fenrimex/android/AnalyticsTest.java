/*
 * Robolectric tests that check what reaches FirebaseAnalytics: the screen name set when an
 * activity starts, and a parameter of a tracked event. setUp and tearDown call TestKit around each
 * test to start and end its process state.
 */
package com.fenrimex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import androidx.test.core.app.ApplicationProvider;

import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.response.signup.UserDetails;
import com.fenrimex.android.ui.feedback.v2.activity.FeedbackActivityV2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.analytics.MenuItem2;
import app.analytics.ScreenNameMapper;

/** Analytics, in the production environment (the preferences' default) where the app reports. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Obtained when JUnit builds the test instance, which happens before setUp runs.
     */
    private final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(ApplicationProvider.getApplicationContext());

    @Before
    public void setUp() throws ReflectiveOperationException {
        TestKit.freshProcess();
    }

    @After
    public void tearDown() {
        TestKit.endProcess();
    }

    @Test
    public void aScreenIsReportedUnderItsMappedName() {
        // setup() takes the activity through create, start and resume, so any screen reporting
        // done in those steps has happened before the assertion.
        Robolectric.buildActivity(FeedbackActivityV2.class).setup();
        assertEquals(MenuItem2.FEEDBACK.value, analytics.getCurrentScreen());
    }

    @Test
    public void anEventOfALinkedDependentCarriesTheEmployeesId() {
        // A user who is not an employee but has employeeUserId 1001 is the linked dependent, so
        // the event must carry that id.
        AppPref.setUserDetails(new Gson().fromJson("{\"isEmployee\":false,\"employeeUserId\":\"1001\"}", UserDetails.class));
        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.LOGIN.eventName, null);

        List<FirebaseAnalytics.Event> events = analytics.getLoggedEvents();
        assertFalse("no event reached analytics", events.isEmpty());
        // The last logged event is checked, because other events may have been logged before it.
        FirebaseAnalytics.Event last = events.get(events.size() - 1);
        assertEquals(ScreenNameMapper.AnalyticsEvent.LOGIN.eventName, last.name);
        assertEquals("1001", last.params.getString(AnalyticsParam.EMPLOYEE_USER_ID.value));
    }
}
