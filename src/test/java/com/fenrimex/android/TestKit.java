package com.fenrimex.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.fenrimex.android.network.models.request.login.LoginRequest;
import com.fenrimex.android.utils.AppUtils;
import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.api.ApiManager;
import app.network2.ApiClient;

/** Helpers of the tests: waiting on the main looper, a fresh process's state, a signed-in session. */
final class TestKit {

    private TestKit() {
    }

    /** Idles the main looper until the condition holds, at most 5 s; returns whether it holds. */
    static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /**
     * What a device and a new process give the app: a device id (Robolectric has none), and API
     * clients built at start from the preferences the test has just set (Robolectric keeps static
     * singletons from one test to the next).
     */
    static void freshProcess() throws ReflectiveOperationException {
        Settings.Secure.putString(ApplicationProvider.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        for (Class<?> c : new Class<?>[]{ApiManager.class, ApiClient.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        ApiClient.ApiClientCompanion.getOrCreateInstance();
        // The last test's screens, still registered, no longer hear this test's broadcasts.
        Field broadcasts = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
    }

    /** Home's category queue stores the wellbeing programs (8), checking every 2 s; its saves run on the database's own threads. */
    static void awaitWellbeingPrograms(AppDriver app) throws InterruptedException {
        for (int i = 0; i < 30 && !com.fenrimex.android.db.DbUtils.isCategoryDataLoaded(8L); i++) { app.pass(2000); Thread.sleep(100); }
    }

    /** Lets the next test's Application.onCreate register its Firebase apps again. */
    static void endProcess() {
        FirebaseApp.clearInstancesForTest();
    }

    static LoginRequest login(String email, String password) {
        LoginRequest request = new LoginRequest();
        request.setEmail(email);
        request.setPassword(password);
        return request;
    }

    /**
     * The organisation's configuration that keeps the transactional UI's new home off for the user's
     * company (every other feature on), so home's dashboard shows its search icon.
     */
    static void withoutNewHome(backend.Backend backend, String email) {
        for (com.google.gson.JsonElement user : backend.store.getAsJsonArray("users")) {
            if (email.equals(user.getAsJsonObject().get("email").getAsString())) user.getAsJsonObject().add("assignedCompanies", com.google.gson.JsonParser.parseString("[\"acc-501\"]"));
        }
        backend.store.getAsJsonObject("configurations").getAsJsonObject("MobileUXConfig").add("transactionalUI", com.google.gson.JsonParser.parseString(
                "{\"enabledFor\": \"accounts\", \"enabledForAccounts\": [{\"accountId\": \"acc-501\", \"isEnabledFor\": \"allUsers\","
                        + " \"ui\": \"dashboardAndSettings,healthcare,helpV2,settings,otherBenefits,notification,login,wellbeing,reimburse,payroll\"}]}"));
    }

    /** Signs in as LoginPresenter does and stores the answer as it does. */
    static void signIn(String email, String password) throws IOException {
        AppUtils.checkActivation(ApiManager.getInstance().getMainApi().verifyAccount(login(email, password)).execute().body().getData(), password, null);
    }
}
