/*
 * Drives the app's HTTP clients (ApiManager's secondary and tertiary APIs, ApiClient's API) and
 * AuthRepositoryImpl against the backend held by AppDriver, or in one test against an in-process
 * HttpServer. It checks what the clients send and what they store in AppPref. Each test builds a
 * new AppDriver and then runs TestKit.freshProcess before its own code, and tearDown stops the
 * driver. Asynchronous answers are polled with TestKit.await until a result, broadcast or callback
 * has set its value, and only then asserted.
 */
package com.fenrimex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.otp.OTPResponse;
import com.fenrimex.android.network.models.response.notification.NotificationResponse;
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse;
import com.fenrimex.android.utils.AppUtils;
import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.api.ApiCallback;
import app.api.ApiManager;
import app.api.BenefitsApi;
import app.auth2.AuthRepositoryImpl;
import app.network2.ApiClient;
import app.result.ApiResult;

/** Network and session: the app's Retrofit clients against the backend stand-in (environment 7). */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * The account the backend accepts; the refused sign-in test keeps the email and changes only
     * the password's last digit.
     */
    private static final String EMAIL = "jane.doe@acme.example";
    private static final String PASSWORD = "Secret#2024";

    private AppDriver app;

    @Before
    public void setUp() throws ReflectiveOperationException {
        app = new AppDriver();
        TestKit.freshProcess();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void bothClientsSendTheAppHeadersAndTheStoredTokenToTheLocalServer() throws Exception {
        Map<String, Headers> seen = new ConcurrentHashMap<>();
        // Port 0 lets the system pick a free port, which is read back when the local URL is
        // stored.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Headers are recorded per path so each client is checked on its own; the map is
            // concurrent because this handler runs on the server's thread.
            seen.put(exchange.getRequestURI().getPath(), exchange.getRequestHeaders());
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        server.start();
        try {
            AppPref.setLocalUrl("127.0.0.1:" + server.getAddress().getPort());
            // Runs again after the local URL is stored; the calls below then reach this server, as
            // the recorded paths confirm.
            TestKit.freshProcess();
            // Stores tok-1 as the session token. The calls below pass "stale" explicitly, yet both
            // header checks expect tok-1, so the stored token is what gets sent.
            AppUtils.processLoginResponse(new Gson().fromJson("{\"userDetails\":{\"apiToken\":\"tok-1\"}}", ActivationStatusResponse.class), null, null);
            ApiManager.getInstance().getSecondaryApi().getProfile("stale").execute();
            ApiClient.ApiClientCompanion.getOrCreateInstance().getApi().extendSession("stale").execute();
        } finally {
            // Stopping in finally releases the port even when a call throws.
            server.stop(0);
        }
        for (String path : new String[]{"/uam/users/profile", "/idm/users/login/session/extend"}) {
            // A path that was never requested leaves h null, and the next line then fails with a
            // NullPointerException instead of an assertion message.
            Headers h = seen.get(path);
            // The path is the assertion message, so a failure names the client; the six values are
            // compared as one list so every header shows at once.
            assertEquals(path, Arrays.asList("tok-1", "tok-1", "1106", "7.2.0", "1", "application/json"), Arrays.asList(h.getFirst("apiToken"),
                    h.getFirst("token"), h.getFirst("buildNumber"), h.getFirst("appVersionNumber"), h.getFirst("deviceTypeId"), h.getFirst("Content-Type")));
        }
    }

    @Test
    public void signInFromTheLoginFormStoresTheSessionThatLaterCallsCarry() throws Exception {
        var result = new AuthRepositoryImpl().login(TestKit.login(EMAIL, PASSWORD));
        assertTrue("no answer", TestKit.await(() -> result.getValue() != null));

        assertEquals(new ApiResult.Success<>(true), result.getValue());
        assertEquals("org-1", AppPref.getOrgId());
        // The token saved by the sign-in is enough for an authenticated call to return 200.
        assertEquals(200, ApiManager.getInstance().getSecondaryApi().getProfile(AppPref.getApiToken()).execute().code());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() {
        var result = new AuthRepositoryImpl().login(TestKit.login(EMAIL, "Secret#2023"));
        assertTrue("no answer", TestKit.await(() -> result.getValue() != null));

        ApiResult.Error error = (ApiResult.Error) result.getValue();
        // On refusal the error carries the HTTP status and the server's body parsed as a
        // LogFailureRequest, and no token is stored.
        assertEquals(Integer.valueOf(401), error.getCode());
        assertEquals("The email or password you entered is incorrect.", ((LogFailureRequest) error.getErrorBody()).getMessage());
        assertNull(AppPref.getDecryptedUserDetails().getApiToken());
    }

    @Test
    public void aSecondFactorAcceptsOnlyTheMailedCode() throws Exception {
        // Turning on mfa for this user makes sign-in stop at the code stage, leaving an otpToken
        // in the stored user details.
        app.backend.findUser(EMAIL).addProperty("mfa", true);
        TestKit.signIn(EMAIL, PASSWORD);
        String otpToken = AppPref.getUserDetails().getOtpToken();
        String code = app.backend.otps.get(EMAIL);

        // The wrong code is the mailed one plus one, wrapped and zero-padded to six digits: 123456
        // becomes 123457 and 999999 becomes 000000, so it never matches.
        var wrong = new AuthRepositoryImpl().validateOtp(String.format("%06d", (Integer.parseInt(code) + 1) % 1_000_000), otpToken);
        assertTrue("no answer", TestKit.await(() -> wrong.getValue() != null));
        assertEquals(new OTPResponse("The code you entered is incorrect.", 1005), ((ApiResult.Error) wrong.getValue()).getErrorBody());

        var right = new AuthRepositoryImpl().validateOtp(code, otpToken);
        assertTrue("no answer", TestKit.await(() -> right.getValue() != null));
        assertEquals(new ApiResult.Success<>(true), right.getValue());
        // A correct code moves the stored validation stage past the one-time code.
        assertEquals("otp_verification_not_required", AppPref.getDecryptedUserDetails().getNextValidationStage());
    }

    @Test
    public void aCallWithoutTheTokenEndsTheSessionWithTheServersMessage() {
        // A one-element array lets the anonymous receiver hand the message to the test thread.
        String[] expired = {null};
        LocalBroadcastManager.getInstance(ApplicationProvider.getApplicationContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                expired[0] = intent.getStringExtra("message");
            }
        }, new IntentFilter("SESSION_EXPIRED"));

        // No sign-in happens in this test, so the call carries no token; a plain ApiCallback is
        // enough because the expiry arrives as a local broadcast.
        ApiManager.getInstance().getSecondaryApi().getProfileCapabilities().enqueue(new ApiCallback<>());
        assertTrue("no SESSION_EXPIRED", TestKit.await(() -> expired[0] != null));
        assertEquals("Session expired. Please sign in again.", expired[0]);
    }

    @Test
    public void aNotificationMarkedReadIsReadOnTheNextInboxFetch() throws Exception {
        TestKit.signIn(EMAIL, PASSWORD);
        BenefitsApi api = ApiManager.getInstance().getTertiaryApi();
        assertEquals(200, api.updateNotification(AppPref.getApiToken(), "org-1", "EMP-1001", "n-1", "READ").execute().code());

        NotificationResponse inbox = api.getNotifications(AppPref.getApiToken(), "org-1", "EMP-1001", 50, 1).execute().body().getData();
        NotificationVo first = inbox.getResults().get(0);
        // Id and status are joined so one failure shows both.
        assertEquals("n-1 READ", first.getId() + " " + first.getStatus());
        assertEquals(1, inbox.getUnread());
    }

    @Test
    public void aRefusedUpdateReachesTheScreenWithTheServersMessage() throws Exception {
        TestKit.signIn(EMAIL, PASSWORD);
        String[] failure = {null};
        // ARCHIVED is refused by the server; the overridden onFailureLogged receives the HTTP code
        // and the server's message.
        ApiManager.getInstance().getTertiaryApi().updateNotification(AppPref.getApiToken(), "org-1", "EMP-1001", "n-1", "ARCHIVED")
                .enqueue(new ApiCallback<Void>() {
                    @Override
                    public void onFailureLogged(Integer code, String message, LogFailureRequest log) {
                        failure[0] = code + " " + message;
                    }
                });
        assertTrue("no failure", TestKit.await(() -> failure[0] != null));
        assertEquals("400 Unknown message status: ARCHIVED", failure[0]);
    }
}
