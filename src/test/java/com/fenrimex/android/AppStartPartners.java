package com.fenrimex.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Spinner;

import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.network.models.response.notification.NotificationCallToActionModel;
import com.fenrimex.android.ui.rtw.fragments.RTWConsentDialogFragment;
import com.fenrimex.android.utils.EnvironmentUrls;
import com.fenrimex.android.utils.NotificationRouter;
import com.google.mlkit.vision.barcode.Barcode;

import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.mlkit.common.sdkinternal.MlKitContext;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.Predicate;

import app.ui.base.BaseActivity;

/**
 * The partner jobs from the start (README's start command): partner apps through their sign-on
 * links and microsites, the return-to-work check-in. Not a test.
 */
public class AppStartPartners extends Walk {

    /**
     * J32: home's for-you tile opens the care guide through the sign-on link the stand-in computes;
     * a link to a partner app (appName) opens it the same way, an unknown one shows its message; a
     * link to a web route (a news post) opens in the web-route screen. When the sign-in ends while a
     * partner app is open, its page tells the app the sign-on failed (JSBridge.pxwebssofailed) and
     * the app runs the sign-on again, which shows the stand-in's message for a password account.
     */
    @Test
    public void walkPartnerApps() throws Exception {
        job = "partner-apps";
        signedIn();
        ActivityController<?> home = screen();
        act(() -> tap("Rightway Health Guide")); // for you: the care guide, through its sign-on link
        app.pass(1000);
        show("guide");
        browse(page());
        back(home);
        for (String link : new String[]{"https://px.acme.example/apps?appName=origin", "https://px.acme.example/apps?appName=nayya"}) {
            act(() -> ((HomePagerActivity) app.activity()).handleUniversalLink(link)); // as the home pager hands on an opened link
            app.pass(1500);
            follow();
            app.pass(1000);
            show("app");
            browse(page());
            back(home);
        }
        String post = app.backend.store.getAsJsonArray("organisations").get(0).getAsJsonObject().getAsJsonArray("feed").get(0).getAsJsonObject().get("id").getAsString();
        act(() -> ((HomePagerActivity) app.activity()).handleUniversalLink(EnvironmentUrls.getPxUrl(7) + "news-feed/" + post)); // a link to a web route
        app.pass(1500);
        follow();
        show("route");
        String route = page();
        System.out.println("  " + (route == null ? "" : browse(route, CookieManager.getInstance().getCookie(route)).replaceAll("(?s)<[^>]*>", " ").replaceAll("\\s+", " ")));
        back(home);
        View tiles = find(app.activity().getWindow().getDecorView(), "Employee assistance");
        while (!(tiles instanceof RecyclerView)) tiles = (View) tiles.getParent();
        ((RecyclerView) tiles).scrollToPosition(((RecyclerView) tiles).getAdapter().getItemCount() - 1); // the for-you tiles scrolled to the end
        app.pass(500);
        act(() -> tap("Rightway Rx")); // for you: the pharmacy partner, through its sign-on link
        app.pass(1000);
        show("rx");
        browse(page());
        back(home);
        for (String offer : new String[]{"offers/77", "offers/78"}) { // an offer's push: its approval page, then back to the web app
            NotificationVo vo = new NotificationVo("offer-" + offer);
            vo.setNotificationType(22);
            vo.setCta(java.util.Collections.singletonList(new NotificationCallToActionModel("SSO", offer)));
            act(() -> NotificationRouter.routeNotificationByType((BaseActivity) app.activity(), vo, null));
            app.pass(1000);
            show("offer");
            browse(page());
            act(() -> app.activity().onBackPressed());
            app.pass(1000);
            show("web-app");
            back(home);
        }
        TabLayout tabs = app.activity().findViewById(R.id.id_0146);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Benefits".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        app.pass(3000);
        act(() -> tap("Benefits catalog")); // the microsites, the catalog chosen first
        app.pass(3000);
        show("microsite");
        browse(page());
        Spinner sites = app.activity().findViewById(R.id.category_spinner);
        act(() -> sites.setSelection(0)); // the other microsite of the list
        app.pass(1000);
        show("guide");
        browse(page());
        back(home);
        act(() -> ((HomePagerActivity) app.activity()).handleUniversalLink("https://px.acme.example/apps?appName=origin")); // the partner app again
        app.pass(1500);
        follow();
        app.pass(1000);
        String link = page();
        HttpURLConnection logout = (HttpURLConnection) new URL("http://" + app.backend.address() + "/idm/users/logout").openConnection();
        logout.setRequestMethod("DELETE"); // meanwhile the sign-in ends (signed out on the web)
        logout.setRequestProperty("apiToken", AppPref.getDecryptedUserDetails().getApiToken());
        System.out.println("  sign-in ended: HTTP " + logout.getResponseCode());
        JsonObject failed = JsonParser.parseString(browse(link)).getAsJsonObject().getAsJsonObject("data");
        Object bridge = shadowOf((WebView) first(app.activity().getWindow().getDecorView(), v -> v instanceof WebView)).getJavascriptInterface("JSBridge");
        act(() -> { // the page's script: JSBridge.pxwebssofailed(message); the app runs the sign-on again
            try {
                bridge.getClass().getMethod("pxwebssofailed", String.class).invoke(bridge, failed.get("pxwebssofailed").getAsString());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        app.pass(1500);
        show("sso-failed");
    }

    /**
     * J33: home asks for the return-to-work consent (the stand-in has a pending task), the answer is
     * sent; the check-in notification (type 18) opens the check-in page, its scan link the QR
     * scanner, which is handed an unreadable code, then the office's code: the check-in is recorded.
     */
    @Test
    public void walkReturnToWork() throws Exception {
        job = "return-to-work";
        String alex = "alex.kim@acme.example"; // the employee with a pending return-to-work task
        enterEmail(alex);
        signIn("Secret#2024");
        enterCode(app.backend.otps.get(alex));
        app.pass(1500);
        show("consent");
        View yes = consent().requireView().findViewById(R.id.qualifyChoiceLayout);
        act(() -> AppDriver.tap(yes));
        app.pass(1000);
        show("consented");
        NotificationVo vo = new NotificationVo("rtw-1");
        vo.setNotificationType(18);
        vo.setExtraParam2(EnvironmentUrls.getPxUrl(7) + "rtw"); // the check-in page's link
        act(() -> NotificationRouter.routeNotificationByType((BaseActivity) app.activity(), vo, null));
        app.pass(1000);
        String scan = page();
        String body = browse(scan);
        String link = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("scan").get(0).getAsString();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        barcodeLibrary();
        WebView web = first(app.activity().getWindow().getDecorView(), v -> v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null);
        act(() -> shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        app.pass(1000);
        show("scanner");
        act(() -> scanned("not a code")); // a code that is not the office's: the scanner says so
        AppDriver.tap(find(last(dialogs()).getWindow().getDecorView(), app.activity().getString(R.string.qr_code_error_dialog_btn_txt)));
        app.pass(500);
        act(() -> scanned("{\"locationId\": 42}")); // the code by the door
        app.pass(1000);
        show("checked-in");
        browse(scan); // the check-in page lists it
    }

    /** The return-to-work question on home. */
    private RTWConsentDialogFragment consent() {
        return consent(((FragmentActivity) app.activity()).getSupportFragmentManager().getFragments());
    }

    private static RTWConsentDialogFragment consent(java.util.List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof RTWConsentDialogFragment) return (RTWConsentDialogFragment) f;
            RTWConsentDialogFragment found = f.isAdded() ? consent(f.getChildFragmentManager().getFragments()) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** The barcode library's start on a device: its components (as its manifest lists them) and its context. */
    private static void barcodeLibrary() {
        ServiceInfo service = new ServiceInfo();
        service.name = "com.google.mlkit.common.internal.MlKitComponentDiscoveryService";
        service.packageName = RuntimeEnvironment.getApplication().getPackageName();
        service.metaData = new Bundle();
        for (String registrar : new String[]{"com.google.mlkit.common.internal.CommonComponentRegistrar",
                "com.google.mlkit.vision.common.internal.VisionCommonRegistrar", "com.google.mlkit.vision.barcode.internal.BarcodeRegistrar"}) {
            service.metaData.putString("com.google.firebase.components:" + registrar, "com.google.firebase.components.ComponentRegistrar");
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateService(service);
        MlKitContext.zza(RuntimeEnvironment.getApplication());
    }

    /** The camera's part: hands the scanner a code as the barcode library delivers it. */
    private void scanned(String raw) {
        try {
            Class<?> source = Class.forName("com.google.mlkit.vision.barcode.internal.zzj");
            Object values = Proxy.newProxyInstance(source.getClassLoader(), new Class<?>[]{source},
                    (p, m, a) -> m.getName().equals("zzc") || m.getName().equals("zze") ? raw : m.getReturnType() == int.class ? Barcode.FORMAT_QR_CODE : null);
            Barcode barcode = (Barcode) Barcode.class.getConstructor(source).newInstance(values);
            Method handle = app.activity().getClass().getDeclaredMethod("handleBarcode", Barcode.class);
            handle.setAccessible(true);
            handle.invoke(app.activity(), barcode);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sign-in through the e-mail and password pages (which mark the session as the person's own), then home. */
    private void signedIn() {
        enterEmail(JANE);
        signIn("Secret#2024");
        declineOffers();
    }

    /** The page the screen's web view loads. */
    private String page() {
        WebView web = first(app.activity().getWindow().getDecorView(), v -> v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null);
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T first(View view, Predicate<View> which) {
        if (which.test(view)) return (T) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), which);
            if (found != null) return found;
        }
        return null;
    }

    private ActivityController<?> screen() throws ReflectiveOperationException {
        return (ActivityController<?>) current().get(app);
    }

    private void back(ActivityController<?> to) throws ReflectiveOperationException {
        Activity top = app.activity();
        if (!top.isFinishing()) top.finish();
        current().set(app, to);
        app.pass(500);
        show(null);
    }

    private static Field current() throws NoSuchFieldException {
        Field field = AppDriver.class.getDeclaredField("current");
        field.setAccessible(true);
        return field;
    }

    /** The browser's part: opens the page the web view loads; prints what the stand-in answers. */
    private String browse(String page) throws IOException {
        return browse(page, null);
    }

    private String browse(String page, String cookie) throws IOException {
        System.out.println("  loads " + page);
        if (page == null || !page.startsWith("http")) return "";
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        if (cookie != null) connection.setRequestProperty("Cookie", cookie);
        int code = connection.getResponseCode();
        String body = new String((code < 400 ? connection.getInputStream() : connection.getErrorStream()).readAllBytes());
        System.out.println("  page " + Uri.parse(page).getPath() + ": HTTP " + code + " " + body);
        return body;
    }
}
