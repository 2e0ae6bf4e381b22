/*
 * Exercises routes out of a signed-in home: universal links and notification or category routing
 * to partner web views, a wait on home's category queue, and the QR check-in scanner. setUp signs
 * in, launches and follows to home. loaded reports the URL of the first WebView in the current
 * window that has loaded one, and scanned feeds codes to the scanner. Check-ins are read back from
 * the backend's stored JSON.
 */
package com.fenrimex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.response.notification.NotificationCallToActionModel;
import com.fenrimex.android.ui.common.activities.OfferApprovalWebViewActivity;
import com.fenrimex.android.utils.NotificationRouter;
import com.fenrimex.android.ui.qr_code_scanner.QRCodeScannerActivity;
import com.google.mlkit.vision.barcode.Barcode;
import com.fenrimex.android.ui.ssoapp.SSOAppWebviewActivity;
import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;

import app.ui.base.BaseActivity;

/** Partner apps through their sign-on links (J32) and the return-to-work QR check-in (J33) from a signed-in home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class PartnersTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        TestKit.signIn("jane.doe@acme.example", "Secret#2024");
        AppPref.setFingerPrintAuthenticated(true); // as the sign-in page marks it
        app.launch();
        app.pass(1600);
        app.follow();
        app.pass(1500);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aLinkToAPartnerAppOpensItThroughItsSignOnLink() {
        ((HomePagerActivity) app.activity()).handleUniversalLink("https://px.acme.example/apps?appName=origin");
        app.pass(1000);
        assertEquals(SSOAppWebviewActivity.class, app.follow().getClass());
        app.pass(1500);
        // The loaded URL is the assertion message; its suffix carries the app name and the
        // employee id.
        assertTrue(loaded(), loaded().endsWith("/sso-apps/origin?employee=EMP-1001"));
    }

    @Test
    public void anAppWithoutASignOnLinkLoadsNothing() {
        ((HomePagerActivity) app.activity()).handleUniversalLink("https://px.acme.example/apps?appName=nayya");
        app.pass(1000);
        app.follow();
        app.pass(1500);
        // For an app without a sign-on link, no WebView in the new screen loads a URL, so loaded()
        // returns null.
        assertEquals(null, loaded());
    }

    @Test
    public void theBenefitsCatalogOpensTheCatalogMicrositeFromTheStoredList() {
        NotificationRouter.routeCategoryId((BaseActivity) app.activity(), 27L); // as the Benefits tab's catalog does
        app.pass(1000);
        app.follow();
        app.pass(1500);
        assertTrue(String.valueOf(loaded()), String.valueOf(loaded()).endsWith("/benefits/42"));
    }

    @Test
    public void anOfferPushOpensTheOffersApprovalPage() {
        // A type 22 notification with an SSO call to action whose target, offers/77, must end the
        // loaded URL.
        NotificationVo vo = new NotificationVo("offer-77");
        vo.setNotificationType(22);
        vo.setCta(Collections.singletonList(new NotificationCallToActionModel("SSO", "offers/77")));
        NotificationRouter.routeNotificationByType((BaseActivity) app.activity(), vo, null);
        app.pass(1000);
        assertEquals(OfferApprovalWebViewActivity.class, app.follow().getClass());
        app.pass(1500);
        assertTrue(String.valueOf(loaded()), String.valueOf(loaded()).endsWith("/offers/77"));
    }

    /** The support sheet (router category 3) waits on home's category queue, which ends once finances (2008) and wellbeing (8) report. */
    @Test
    public void aScreenWaitingOnHomesCategoryQueueLoadsOnceFinancesAndWellbeingReport() throws Exception {
        NotificationRouter.routeCategoryId((BaseActivity) app.activity(), 3L);
        // Runs up to 60 rounds, each passing 2000 ms on the driver and sleeping 100 ms of real
        // time, so at most about 6 s of sleep before the assertion reports the texts.
        for (int i = 0; i < 60 && !app.texts().contains("Urgent care centers"); i++) { app.pass(2000); Thread.sleep(100); } // the job checks home's queue every 2 s; the queue's saves run on the database's own threads
        // Both categories the queue waits on must have been saved by then.
        assertTrue(DbUtils.isCategoryDataLoaded(2008L) && DbUtils.isCategoryDataLoaded(8L));
        assertTrue(app.texts().toString(), app.texts().contains("Urgent care centers"));
    }

    @Test
    public void aScannedCodeOfAnotherPlaceIsRefusedAndTheOfficesCodeIsRecorded() throws Exception {
        // Task 601 and reservation 9002 reappear as taskId and reservationId in the check-in
        // recorded below.
        QRCodeScannerActivity.Navigator.start(app.activity(), false, 601, 9002L); // camera not allowed: no preview, codes handed in
        app.pass(500);
        app.follow();
        app.pass(500);
        scanned("{\"locationId\": 77}");
        app.pass(1000);
        // A code for location 77 leaves the check-in list as an empty JSON array.
        assertEquals("[]", app.backend.store.get("rtwPartnerCheckIns").toString());
        scanned("{\"locationId\": 43}");
        app.pass(1000);
        String checkIns = app.backend.store.get("rtwPartnerCheckIns").toString();
        assertTrue(checkIns, checkIns.contains("\"userId\":\"1001\",\"taskId\":601,\"locationId\":43,\"reservationId\":9002"));
        scanned("{\"locationId\": 43}"); // the accepted code, still before the camera
        app.pass(1000);
        // The repeated code adds nothing, so there is still exactly one check-in.
        assertEquals(1, app.backend.store.getAsJsonArray("rtwPartnerCheckIns").size());
    }

    /** Hands the scanner a code as the barcode library delivers it. */
    private void scanned(String raw) throws ReflectiveOperationException {
        // Builds a Barcode around a dynamic proxy of the library's internal value interface, then
        // calls the private handleBarcode reflectively, as a scan would.
        Class<?> source = Class.forName("com.google.mlkit.vision.barcode.internal.zzj");
        Object values = Proxy.newProxyInstance(source.getClassLoader(), new Class<?>[]{source},
                (p, m, a) -> m.getName().equals("zzc") || m.getName().equals("zze") ? raw : m.getReturnType() == int.class ? Barcode.FORMAT_QR_CODE : null);
        Method handle = QRCodeScannerActivity.class.getDeclaredMethod("handleBarcode", Barcode.class);
        handle.setAccessible(true);
        handle.invoke(app.activity(), Barcode.class.getConstructor(source).newInstance(values));
    }

    /**
     * Searches the current window's views; returns null when no WebView has loaded a URL.
     */
    private String loaded() {
        WebView web = first(app.activity().getWindow().getDecorView());
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Depth-first and pre-order: a WebView whose last loaded URL is null is skipped but its
     * children are still searched, and the first match wins.
     */
    private static WebView first(View view) {
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = first(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
