/*
 * Static helpers that the screens call for lifecycle checks, feature switches, session storage,
 * message kinds, text and amount formatting, input filters, intents, bitmaps and ID-card consent.
 * Many public methods are one-line aliases that pass straight to a small set of core methods:
 * isDead, isFragmentActive, isFeatureEnabled, saveActivationStatus, clearSession,
 * isLogFailureMessage, formatName, formatAmount, rejecting, start and fromParcelableArray.
 * Persistent state lives in AppPref; feature checks read the v3 switch and enabled list from it,
 * while the session methods write and clear tokens, profile and flags there. The class itself
 * holds only process-wide statics: the wellbeing and redirect flags, the link-pending flag and the
 * navigation debounce map, all lost when the process ends.
 */
package com.fenrimex.android.utils;

import com.fenrimex.android.global.GlobalConstants;
import java.util.Map;
import java.util.HashMap;
import android.os.SystemClock;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenrimex.android.BuildConfig;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse;
import com.fenrimex.android.network.models.response.firebase_db.NewBadgeData;
import com.fenrimex.android.network.models.response.idcards.ConsentDetails;
import com.fenrimex.android.network.models.response.firebase_db.NewFeatureFirebaseDB;
import com.fenrimex.android.network.models.response.medical.MedicalSubCategoryResponse;
import com.fenrimex.android.network.models.response.my401k.TorteVelBalancesResponse;
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse;
import com.fenrimex.android.network.models.response.signup.UserDetails;
import com.fenrimex.android.network.models.response.signup.VerifyEmailResponse;
import com.fenrimex.android.ui.idcards.activities.IdCardConsentWebViewActivity;

import app.dialogs.ChoiceDialog;

import org.parceler.Parcels;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Static helpers shared by the screens: lifecycle checks, feature flags, message kinds, formatting,
 * input filters, session data and small intents.
 */
public final class AppUtils {

    /**
     * Log tag used by start, saveBitmapToFile and the log helpers; getImageRotation logs under the
     * caller's tag instead.
     */
    private static final String TAG = "AppUtils";

    /** In-memory copy of the wellbeing v2 flag, updated before the preference is written. */
    private static boolean wellbeingV2 = false;
    /**
     * Memory-only flag. setLoginRedirectRequired sets it; isLoginBack and shouldNavigateBack read
     * it; clearLoginFlags, onLoginCompleted and resetNavigation clear it. A new process starts
     * with false.
     */
    private static boolean loginRedirectRequired = false;
    /**
     * hasLinkedAccounts reports the negation of this flag, so it answers true until
     * setLinkAccountPending(true) is called.
     */
    private static boolean linkAccountPending = false;

    /**
     * No instances; every member is static.
     */
    private AppUtils() {
    }

    // ---------------------------------------------------------------- lifecycle

    /** True when the context is no activity, or an activity that is finishing or destroyed. */
    private static boolean isDead(Context context) {
        // Unwraps wrapper layers, such as a themed wrapper around an activity, until an Activity
        // or a non-wrapper is reached; a null base context also ends the loop because null is no
        // instance of anything.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // A context that never resolves to an activity, such as the application context, counts as
        // alive here; only a null context counts as dead.
        if (!(context instanceof Activity)) return context == null;
        Activity activity = (Activity) context;
        return activity.isFinishing() || activity.isDestroyed();
    }

    /** True when the fragment is added to a live activity, so its views may be touched. */
    public static boolean isFragmentActive(Fragment fragment) {
        // The null check comes first so the later calls cannot fail; after detaching,
        // getActivity() yields null, and isDead(null) makes the result false.
        return fragment != null && fragment.isAdded() && !fragment.isDetached() && !isDead(fragment.getActivity());
    }

    /**
     * Each alias from here to isActivityAlive returns isFragmentActive unchanged;
     * canShowInfoDialog additionally requires the fragment to be visible.
     */
    public static boolean isFragmentAttached(Fragment fragment) { return isFragmentActive(fragment); }
    public static boolean isFragmentReady(Fragment fragment) { return isFragmentActive(fragment); }
    public static boolean isFragmentAlive(Fragment fragment) { return isFragmentActive(fragment); }
    public static boolean isFragmentAdded(Fragment fragment) { return isFragmentActive(fragment); }
    public static boolean isFragmentValid(Fragment fragment) { return isFragmentActive(fragment); }
    public static boolean isUiActive(Fragment fragment) { return isFragmentActive(fragment); }
    public static boolean isAlive(Fragment fragment) { return isFragmentActive(fragment); }
    public static boolean isValidContext(Fragment fragment) { return isFragmentActive(fragment); }
    public static boolean canShowInfoDialog(Fragment fragment) { return isFragmentActive(fragment) && fragment.isVisible(); }
    public static boolean isActivityAlive(Fragment fragment) { return isFragmentActive(fragment); }

    /**
     * The alive and usable variants return the negation of isDead; the dead, destroyed, finished,
     * finishing, gone, invalid and unavailable variants return isDead itself.
     */
    public static boolean isActivityAlive(Context context) { return !isDead(context); }
    public static boolean isActivityUsable(Context context) { return !isDead(context); }
    public static boolean isActivityDead(Context context) { return isDead(context); }
    public static boolean isActivityDestroyed(Context context) { return isDead(context); }
    public static boolean isActivityDestroyedOrFinishing(Context context) { return isDead(context); }
    public static boolean isActivityFinished(Context context) { return isDead(context); }
    public static boolean isActivityFinishedOrDestroyed(Context context) { return isDead(context); }
    public static boolean isActivityFinishing(Context context) { return isDead(context); }
    public static boolean isActivityGone(Context context) { return isDead(context); }
    public static boolean isActivityInvalid(Context context) { return isDead(context); }
    /**
     * Reads the current configuration, so the answer follows a rotation once the configuration
     * changes.
     */
    public static boolean isLandscape(Context context) { return context.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE; }
    public static boolean isActivityUnavailable(Context context) { return isDead(context); }
    public static boolean isFinishingOrDestroyed(Context context) { return isDead(context); }
    /**
     * The context is ignored here and in isOffline; the answer comes from ApiResponseHandler's
     * network check.
     */
    public static boolean isNetworkConnected(Context context) { return ApiResponseHandler.isNetworkAvailable(); }
    public static boolean isOffline(Context context) { return isOfflineMode(); }
    /**
     * Both return exactly isDead(context), the same lifecycle test as the methods above.
     */
    public static boolean isScreenLocked(Context context) { return isDead(context); }
    public static boolean isDeviceCompromised(Context context) { return isDead(context); }

    /**
     * Example: size 3 accepts indexes 0, 1 and 2; size 0 accepts none, and every negative index is
     * rejected.
     */
    public static boolean isValidIndex(int size, int index) {
        return index >= 0 && index < size;
    }

    // ---------------------------------------------------------------- feature flags

    /**
     * The features of the new (v3) experience are on when v3 is enabled for the account and its
     * enabled list is "all" or names the feature (comma separated, case-insensitive).
     */
    /** Digits only, at least one (the dentist search's test for a ZIP code typed as its query). */
    public static boolean isNumeric(String text) { return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text); }

    /**
     * Example: with the v3 switch on and the enabled list "dashboard, helpV2", asking for "HELPV2"
     * returns true and asking for "px" returns false.
     */
    public static boolean isFeatureEnabled(String feature) {
        // The v3 switch gates everything, so even a list of "all" gives false while v3 is off.
        if (!AppPref.isV3Version()) return false;
        String enabled = AppPref.getEnabledFeaturesV3();
        if (TextUtils.isEmpty(enabled)) return false;
        if (enabled.equalsIgnoreCase("all")) return true;
        // Splits on commas and trims each part, so spaces after commas still match; matching is
        // whole-word, so "px" does not match a "pxV2" entry.
        for (String part : enabled.split(",")) {
            if (part.trim().equalsIgnoreCase(feature)) return true;
        }
        return false;
    }

    /**
     * The no-argument overload checks only the v3 switch and ignores the enabled list.
     */
    public static boolean isFeatureEnabled() { return AppPref.isV3Version(); }
    /**
     * The aliases from here to isV2 pass the feature key unchanged to isFeatureEnabled.
     */
    public static boolean hasFeature(String feature) { return isFeatureEnabled(feature); }
    public static boolean isFeatureActive(String feature) { return isFeatureEnabled(feature); }
    public static boolean isFeatureAllowed(String feature) { return isFeatureEnabled(feature); }
    public static boolean isFeatureEnabledV3(String feature) { return isFeatureEnabled(feature); }
    public static boolean isFlagEnabled(String feature) { return isFeatureEnabled(feature); }
    public static boolean isFlowEnabled(String feature) { return isFeatureEnabled(feature); }
    public static boolean isModuleActive(String feature) { return isFeatureEnabled(feature); }
    public static boolean isModuleEnabled(String feature) { return isFeatureEnabled(feature); }
    public static boolean isProductEnabled(String feature) { return isFeatureEnabled(feature); }
    public static boolean isSectionEnabled(String feature) { return isFeatureEnabled(feature); }
    public static boolean isLaunchedFrom(String feature) { return isFeatureEnabled(feature); }
    public static boolean isOpenedFrom(String feature) { return isFeatureEnabled(feature); }
    public static boolean isFromDashboard(String feature) { return isFeatureEnabled(feature); }
    public static boolean isBrandingV2Screen(String feature) { return isFeatureEnabled(feature); }
    public static boolean isV2(String feature) { return isFeatureEnabled(feature); }
    /**
     * Maps a navigation key to the elapsedRealtime of its most recent request; one map is shared
     * by all callers in the process.
     */
    private static final Map<String, Long> lastNavigation = new HashMap<>();

    /** Debounces a navigation: false when the same one was asked for less than debounceMillis ago. */
    public static boolean canNavigate(String key) {
        // elapsedRealtime is monotonic and keeps counting during sleep, so wall-clock changes
        // cannot open or close the window.
        long now = SystemClock.elapsedRealtime();
        // put stores the new time even when the navigation is refused, so taps repeated inside the
        // window keep pushing it forward; the first request for a key gets null back and passes.
        Long last = lastNavigation.put(key, now);
        // Example: a request at 5000 ms after one at 4800 ms passes only when
        // GlobalConstants.debounceMillis is 200 or less.
        return last == null || now - last >= GlobalConstants.debounceMillis;
    }

    /**
     * The seven methods from here to isExtendedCategories all test the "dashboard" key; the lines
     * after them test other keys.
     */
    public static boolean isNewHomeEnabled() { return isFeatureEnabled("dashboard"); }
    public static boolean isDashboardV3Enabled() { return isFeatureEnabled("dashboard"); }
    public static boolean isHomeEnabled() { return isFeatureEnabled("dashboard"); }
    public static boolean isNewLayoutEnabled() { return isFeatureEnabled("dashboard"); }
    public static boolean isPlanSectionsEnabled() { return isFeatureEnabled("dashboard"); }
    public static boolean isCompactLayout() { return isFeatureEnabled("dashboard"); }
    public static boolean isExtendedCategories() { return isFeatureEnabled("dashboard"); }
    public static boolean isSettingsEnabled() { return isFeatureEnabled("settings"); }
    public static boolean isHelpEnabled() { return isFeatureEnabled("helpV2"); }
    public static boolean isHelpMenuEnabled() { return isFeatureEnabled("helpV2"); }
    public static boolean isFaqEnabled() { return isFeatureEnabled("helpV2"); }
    public static boolean isPxEnabled() { return isFeatureEnabled("px"); }
    public static boolean isPxV2Enabled() { return isFeatureEnabled("pxV2"); }
    public static boolean isPrismEnabled() { return isFeatureEnabled("prism"); }
    public static boolean hasConsentFeature() { return isFeatureEnabled("consent"); }

    /** The stored user has the name and e-mail that forms prefill from. */
    public static boolean isProfileComplete() {
        // Reads the stored user once; no stored user, an empty first name or an empty e-mail gives
        // false, while the last name is not checked.
        UserDetails details = AppPref.getUserDetails();
        return details != null && !TextUtils.isEmpty(details.getFirstName()) && !TextUtils.isEmpty(details.getEmail());
    }
    public static boolean isBookmarkEnabled() { return isFeatureEnabled("bookmark"); }
    public static boolean isBookmarkFeatureEnabled() { return isBookmarkEnabled(); }
    public static boolean isBookmarkFlowEnabled() { return isBookmarkEnabled(); }
    public static boolean isBookmarkingEnabled() { return isBookmarkEnabled(); }
    /**
     * isGlobalEnabled and isGlobalUser read the same preference directly.
     */
    public static boolean isGlobalEnabled() { return AppPref.isGlobalNative(); }
    public static boolean isGlobalUser() { return isGlobalEnabled(); }
    /**
     * True only when the stored schema version is 2 or higher.
     */
    public static boolean isSchemaVersionEnabled() { return AppPref.getSchemaVersion() > 1; }
    public static boolean isQuanoTixV2Enabled() { return AppPref.isQuanotixV2Enabled(); }
    /**
     * Reads the in-memory field only; setWellbeingV2(db) writes the preference and leaves this
     * field untouched, so only updateWellbeingV2 changes the answer here.
     */
    public static boolean isWellnessMode() { return wellbeingV2; }
    public static boolean isAzureLoginEnabled() { return AppPref.isAzureEnabled(); }
    public static boolean isSsoMode() { return AppPref.isSsoEnabled(); }
    public static boolean isBiometricEnabled() { return AppPref.isFingerprintEnabled(); }
    /**
     * Needs both fingerprint login enabled and the authenticated flag, which clearSession and
     * clearLoginFlags reset.
     */
    public static boolean isBiometricFlow() { return AppPref.isFingerprintEnabled() && AppPref.isFingerPrintAuthenticated(); }
    /**
     * isFingerprintSupported and isFingerprintBlocked are opposite readings of the same
     * keystore-crash flag.
     */
    public static boolean isFingerprintSupported() { return !AppPref.isKeyStoreCrash(); }
    public static boolean isFingerprintBlocked() { return AppPref.isKeyStoreCrash(); }
    /**
     * Allowed until the app-killed flag is raised; onLoginCompleted clears it again.
     */
    public static boolean isAutoLoginAllowed() { return !AppPref.isAppKilled(); }
    public static boolean isPushEnabled() { return AppPref.isPushNotificationEnabled(); }
    /**
     * Combines the app's own push preference with the system's notification setting for the app.
     */
    public static boolean isPushEnabledForUser() { return AppPref.isPushNotificationEnabled() && areNotificationsEnabled(); }
    public static boolean isPushSupported() { return areNotificationsEnabled(); }
    public static boolean isPushPermissionGranted() { return areNotificationsEnabled(); }

    /**
     * Uses the application context, so it works from any caller, including those without a live
     * activity.
     */
    public static boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(SequoiaApplication.getAppContext()).areNotificationsEnabled();
    }

    public static void setAzureEnabled(boolean enabled) { AppPref.setAzureEnabled(enabled); }
    public static void setLoginRedirectRequired(boolean required) { loginRedirectRequired = required; }
    public static boolean isLoginBack() { return loginRedirectRequired; }
    /**
     * True when force is set or the database-error flag is raised; the activity argument is not
     * read.
     */
    public static boolean needsSplashRedirect(Activity activity, boolean force) { return force || AppPref.isDbError(); }
    public static void setLinkAccountPending(boolean pending) { linkAccountPending = pending; }
    /**
     * True unless a link was marked pending through setLinkAccountPending.
     */
    public static boolean hasLinkedAccounts() { return !linkAccountPending; }

    /**
     * The only writer of the wellbeingV2 field read by isWellnessMode.
     */
    public static void updateWellbeingV2(boolean enabled) { wellbeingV2 = enabled; }

    /**
     * FirebaseFeatureConfig answers asynchronously, so the preference changes only when the
     * callback runs and reads made before then still see the previous value. The lambda returns
     * Kotlin's Unit because the callback is a Kotlin function type, which Java must satisfy with a
     * value.
     */
    public static void setQuanoTixV2(NewFeatureFirebaseDB db) {
        FirebaseFeatureConfig.INSTANCE.checkEnabledAsync(db, enabled -> {
            AppPref.setQuanotixV2Enabled(enabled);
            return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * Same asynchronous pattern as above, writing the wellbeing web preference.
     */
    public static void setWellbeingWeb(NewFeatureFirebaseDB db) {
        FirebaseFeatureConfig.INSTANCE.checkEnabledAsync(db, enabled -> {
            AppPref.setWellbeingWebEnabled(enabled);
            return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * Same pattern; this writes the wellbeing preference, not the in-memory field behind
     * isWellnessMode.
     */
    public static void setWellbeingV2(NewFeatureFirebaseDB db) {
        FirebaseFeatureConfig.INSTANCE.checkEnabledAsync(db, enabled -> {
            AppPref.setWellbeingV2(enabled);
            return kotlin.Unit.INSTANCE;
        });
    }

    // ---------------------------------------------------------------- user and session

    private static UserDetails user() {
        // Reads preferences on every call; methods such as isOtpRequired and isAdminUser call it
        // twice per check.
        return AppPref.getUserDetails();
    }

    /**
     * Being logged in means holding a non-empty API token; clearSession sets the token to null,
     * which turns isSessionEnded and isGuestMode true.
     */
    public static boolean isLoggedIn() { return !TextUtils.isEmpty(AppPref.getApiToken()); }
    public static boolean isSessionEnded() { return !isLoggedIn(); }
    public static boolean isGuestMode() { return !isLoggedIn(); }
    /**
     * True only while logged in with fingerprint enabled and not yet authenticated.
     */
    public static boolean isPinRequired() { return isLoggedIn() && AppPref.isFingerprintEnabled() && !AppPref.isFingerPrintAuthenticated(); }
    /**
     * Case-insensitive match against the user's next validation stage; a missing user gives false.
     */
    public static boolean isOtpRequired() { return user() != null && "otp_verification_required".equalsIgnoreCase(user().getNextValidationStage()); }
    public static boolean isOtpEnabled() { return isOtpRequired(); }
    public static boolean isOtpVerificationRequired() { return isOtpRequired(); }
    /**
     * Pending while the Azure switch is on and the migration flag is not yet set.
     */
    public static boolean isMigrationPending() { return AppPref.isAzureEnabled() && !AppPref.isAzureAppMigrated(); }
    public static boolean hasSavedLogin() { return user() != null && !TextUtils.isEmpty(user().getEmail()); }
    /**
     * Onboarding counts as done while the welcome flag is off; saveActivationStatus copies the
     * server's welcome flag, and resetOnboarding turns it back on.
     */
    public static boolean hasCompletedOnboarding() { return !AppPref.isShowWelcome(); }
    public static boolean isEmployeeOnly() { return AppPref.isEmployee(); }
    public static boolean isPrimaryMember() { return isEmployeeOnly(); }
    /**
     * Dependent means the employee flag is off, so this is also true when no user is stored.
     */
    public static boolean isDependentUser() { return !AppPref.isEmployee(); }
    /**
     * The limited-access flag drives isRestrictedUser and the hide and support aliases below;
     * isAccessAllowed also needs a token.
     */
    public static boolean isRestrictedUser() { return user() != null && user().isLimitedAccess(); }
    public static boolean shouldHideProfileRows() { return isRestrictedUser(); }
    public static boolean isSupportHidden() { return isRestrictedUser(); }
    public static boolean isAccessAllowed() { return isLoggedIn() && !isRestrictedUser(); }
    public static boolean isAdminUser() { return user() != null && "admin".equalsIgnoreCase(user().getUserRole()); }
    /**
     * Empty when no user is stored; otherwise the getter's value is returned as is, which may
     * itself be null.
     */
    public static String getUserType() { return user() == null ? "" : user().getUserType(); }
    public static String getSavedEmail() { return user() == null ? "" : user().getEmail(); }
    public static String getUsername() { return getSavedEmail(); }
    /**
     * An e-mail kept from onboarding wins; otherwise the stored user's e-mail, or "" with no user.
     */
    public static String getLoginEmail() { return TextUtils.isEmpty(AppPref.getOnBoardingEmail()) ? getSavedEmail() : AppPref.getOnBoardingEmail(); }
    public static boolean isEmailPrefilled() { return !TextUtils.isEmpty(getLoginEmail()); }

    public static String getUserName() {
        UserDetails details = user();
        // Example: first name "JANE" and last name null give "JANE null", sanitize drops the
        // "null" part to "JANE", and formatName returns "Jane".
        return details == null ? "" : formatName(sanitize(details.getFirstName() + " " + details.getLastName()));
    }

    public static String userName() { return getUserName(); }

    public static boolean hasStoredEmail(String email) {
        // Case-insensitive; an empty argument gives false even when no e-mail is stored.
        return !TextUtils.isEmpty(email) && email.equalsIgnoreCase(getSavedEmail());
    }

    public static boolean isSameAsStoredEmail(String email) { return hasStoredEmail(email); }

    /** A verified email that belongs to another user than the stored one starts a new session. */
    public static boolean isFirstTimeUser(VerifyEmailResponse response) {
        // A null response gives false; an e-mail matching the stored one, ignoring case, also
        // gives false.
        return response != null && !hasStoredEmail(response.getEmail());
    }

    public static boolean requiresRefresh(VerifyEmailResponse response) { return isFirstTimeUser(response); }
    public static boolean isEmailChanged(VerifyEmailResponse response) { return isFirstTimeUser(response); }

    public static boolean requiresEmployeeDetails(VerifyEmailResponse response) {
        // True only for a user type of "employee", ignoring case.
        return response != null && "employee".equalsIgnoreCase(response.getUserType());
    }

    public static boolean isEmployeeEmail(String email) { return hasStoredEmail(email) && AppPref.isEmployee(); }
    public static boolean isAzureEmail(String email) { return isValidEmail(email) && AppPref.isAzureEnabled(); }
    public static boolean isEmailDomainAllowed(String email) { return isValidEmail(email); }
    /**
     * Needs a well-formed e-mail and the skip-MFE preference equal to 0; any other value makes it
     * false.
     */
    public static boolean isEligibleForMfe(String email) { return isValidEmail(email) && AppPref.getShouldSkipMfe() == 0; }

    /**
     * Stores the user and company of an activation (sign-in or sign-up) answer, and the password it
     * was made with. Returns whether the account is activated.
     */
    public static boolean saveActivationStatus(ActivationStatusResponse response, String password, Boolean firstLogin) {
        // A null response changes no preference and reports the account as not activated.
        if (response == null) return false;
        // Each optional part is written only when present, so a missing part keeps the value from
        // the previous session; the token is taken from the same user details that are stored
        // next.
        if (response.getUserDetails() != null) AppPref.setApiToken(response.getUserDetails().getApiToken());
        if (response.getUserDetails() != null) AppPref.setUserDetails(response.getUserDetails());
        if (response.getCompanyDetails() != null) AppPref.setCompanyDetails(response.getCompanyDetails());
        if (response.getOrgID() != null) AppPref.setOrgId(response.getOrgID());
        if (response.getUserObjectID() != null) AppPref.setUserObjectId(response.getUserObjectID());
        // A null password or first-login value leaves the stored one in place; a non-null value
        // replaces it.
        if (password != null) AppPref.setPassword(password);
        if (firstLogin != null) AppPref.setLoginType(firstLogin);
        // A null activated flag counts as false, as do null terminated and welcome flags below.
        boolean activated = Boolean.TRUE.equals(response.getActivated());
        AppPref.setAccountActivated(activated);
        // Sign-up callers raise the redirect before saving; only an activation raises it here.
        if (activated) AppPref.setDashboardRedirect(true);
        // These flags are written on every call, even when false, unlike the optional parts above.
        AppPref.setAccountTerminated(Boolean.TRUE.equals(response.getTerminated()));
        AppPref.setShowWelcome(Boolean.TRUE.equals(response.isShowWelcome()));
        return activated;
    }

    /**
     * The aliases here return the result of saveActivationStatus; handleActivationStatus and
     * verifyActivation return its negation.
     */
    public static boolean saveActivation(ActivationStatusResponse r, String p, Boolean f) { return saveActivationStatus(r, p, f); }
    public static boolean saveActivationData(ActivationStatusResponse r, String p, Boolean f) { return saveActivationStatus(r, p, f); }
    public static boolean saveActivationDetails(ActivationStatusResponse r, String p, Boolean f) { return saveActivationStatus(r, p, f); }
    public static boolean storeActivationStatus(ActivationStatusResponse r, String p, Boolean f) { return saveActivationStatus(r, p, f); }
    public static boolean saveLoginData(ActivationStatusResponse r, String p, Boolean f) { return saveActivationStatus(r, p, f); }
    public static boolean saveLoginResponse(ActivationStatusResponse r, String p, Boolean f) { return saveActivationStatus(r, p, f); }
    public static boolean saveCredentials(ActivationStatusResponse r, String p, Boolean f) { return saveActivationStatus(r, p, f); }
    public static boolean saveUserSession(ActivationStatusResponse r, String p, Boolean f) { return saveActivationStatus(r, p, f); }
    public static boolean processLoginResponse(ActivationStatusResponse r, String p, Boolean f) { return saveActivationStatus(r, p, f); }
    public static boolean processActivationStatus(ActivationStatusResponse r, String p, Boolean f) { return saveActivationStatus(r, p, f); }
    /** After a re-established session: saves it; true when the account is not active, so the refused call is not replayed. */
    public static boolean handleActivationStatus(ActivationStatusResponse r, String p, Boolean f) { return !saveActivationStatus(r, p, f); }
    public static boolean checkActivation(ActivationStatusResponse r, String p, Boolean f) { return saveActivationStatus(r, p, f); }
    public static boolean verifyActivation(ActivationStatusResponse r, String p, Boolean f) { return handleActivationStatus(r, p, f); }

    /** Forgets the signed-in session: token, password, profile and cached branding. */
    public static void clearSession() {
        // Clearing the token first makes isLoggedIn false; the password and the
        // fingerprint-authenticated flag follow, then the per-session data.
        AppPref.setApiToken(null);
        AppPref.setPassword(null);
        AppPref.setFingerPrintAuthenticated(false);
        clearSessionData();
    }

    /**
     * The activity is not read.
     */
    public static void clearSession(Activity activity) { clearSession(); }
    /** Forgets what belongs to one session only (consent prompt, profile, engagement, cookies); the sign-in stays. */
    public static void clearSessionData() {
        // Resetting this flag lets the next session show the consent prompt again.
        AppPref.setConsentShownForThisSession(false);
        AppPref.clearNewProfileData();
        AppPref.clearUserEngagement();
        // removeAllCookies with a null callback runs asynchronously and reports nothing back;
        // syncCookies can flush the store afterwards.
        CookieManager.getInstance().removeAllCookies(null);
    }
    /**
     * The aliases here call clearSession; clearAzureSession first raises the
     * cookie-removed-for-Azure flag.
     */
    public static void clearSessionState() { clearSession(); }
    public static void clearUserSession() { clearSession(); }
    public static void clearUserData() { clearSession(); }
    public static void clearLoginData() { clearSession(); }
    public static void clearLocalData() { clearSession(); }
    public static void clearDependentSession() { clearSession(); }
    public static void clearAzureSession() { AppPref.setCookieRemovedForAzure(true); clearSession(); }
    public static void logoutCleanup() { clearSession(); }
    public static void prepareLogout() { clearSession(); }
    public static void resetAppData() { clearSession(); }
    public static void resetSession() { clearSession(); }
    public static void resetSession(Activity activity) { clearSession(); }
    /**
     * Only raises the data-reset flag in AppPref; nothing in this method clears data.
     */
    public static void refreshAppData() { AppPref.setDataResetRequired(true); }
    /**
     * Clears the stored service paths only; onEnvironmentChanged and clearPlanCache do the same
     * and ignore their arguments.
     */
    public static void clearCache() { AppPref.clearServicePaths(); }
    public static void onEnvironmentChanged() { clearCache(); }
    public static void clearPlanCache(Activity activity) { clearCache(); }
    /**
     * Resets the fingerprint-authenticated flag and the redirect flag while keeping the token, so
     * the user stays signed in.
     */
    public static void clearLoginFlags() { AppPref.setFingerPrintAuthenticated(false); loginRedirectRequired = false; }
    public static void resetLoginStatus() { clearLoginFlags(); }
    /**
     * A last-active time of 0 resets the session timer.
     */
    public static void clearSessionTimer() { AppPref.setLastActiveTime(0); }
    public static void clearPendingEmail() { AppPref.setOnBoardingEmail(null); }
    public static void clearStoredEmail() { clearPendingEmail(); }
    public static void resetOnboarding() { AppPref.setShowWelcome(true); }
    public static void setupNotifications() { AppPref.setShowPnDialog(true); }
    /**
     * Clears the app-killed flag, which makes isAutoLoginAllowed true again, and drops any pending
     * redirect.
     */
    public static void onLoginCompleted() { AppPref.setAppKilled(false); loginRedirectRequired = false; }
    public static void handleWalkthroughLogin() { AppPref.setWalkthrough(false); }
    public static void resetNetworkState() { AppPref.setDbError(false); }

    public static void syncCookies() {
        // flush writes the current cookies to persistent storage.
        CookieManager.getInstance().flush();
    }

    public static String getSessionInfo() {
        // Builds the JSON text by string concatenation, holding the API token and the device's
        // ANDROID_ID.
        return "{\"apiToken\":\"" + AppPref.getApiToken() + "\",\"deviceUUID\":\""
                + getDeviceUuid(SequoiaApplication.getAppContext()) + "\"}";
    }

    // ---------------------------------------------------------------- messages

    /**
     * Server failures carry a reference in angle brackets ("text <reference>"); they are shown in a
     * failure dialog that can report them, other messages as a toast.
     */
    public static boolean isLogFailureMessage(String message) {
        // null is never a failure message.
        if (message == null) return false;
        // Example: "Request failed <XY1>" has '<' at 15 and a later '>', so true; "a > b < c" has
        // no '>' after its '<', so false; "<>" is true.
        int open = message.indexOf('<');
        return open >= 0 && message.indexOf('>', open) > open;
    }

    /**
     * The aliases down to shouldShowFailureDialog all return isLogFailureMessage; the next three
     * lines test other things.
     */
    public static boolean isDialogMessage(String m) { return isLogFailureMessage(m); }
    public static boolean isHtmlMessage(String m) { return isLogFailureMessage(m); }
    public static boolean isHtmlContent(String m) { return isLogFailureMessage(m); }
    public static boolean isBracketedMessage(String m) { return isLogFailureMessage(m); }
    public static boolean isBracketed(String m) { return isLogFailureMessage(m); }
    public static boolean isAngleBracketMessage(String m) { return isLogFailureMessage(m); }
    public static boolean isFailureMessage(String m) { return isLogFailureMessage(m); }
    public static boolean isFailureLogMessage(String m) { return isLogFailureMessage(m); }
    public static boolean isLogFailure(String m) { return isLogFailureMessage(m); }
    public static boolean isErrorDialogMessage(String m) { return isLogFailureMessage(m); }
    public static boolean isNetworkMessage(String m) { return isLogFailureMessage(m); }
    public static boolean isSessionExpired(String m) { return isLogFailureMessage(m); }
    public static boolean isSessionError(String m) { return isLogFailureMessage(m); }
    public static boolean isSessionExpiredMessage(String m) { return isLogFailureMessage(m); }
    public static boolean isLongMessage(String m) { return isLogFailureMessage(m); }
    public static boolean isRetryableError(String m) { return isLogFailureMessage(m); }
    public static boolean isServerError(String m) { return isLogFailureMessage(m); }
    public static boolean isSpecificError(String m) { return isLogFailureMessage(m); }
    public static boolean isIntroMessage(String m) { return isLogFailureMessage(m); }
    public static boolean requiresErrorDialog(String m) { return isLogFailureMessage(m); }
    public static boolean shouldLogFailure(String m) { return isLogFailureMessage(m); }
    public static boolean shouldShowAsDialog(String m) { return isLogFailureMessage(m); }
    public static boolean shouldShowErrorDialog(String m) { return isLogFailureMessage(m); }
    public static boolean shouldShowFailureDialog(String m) { return isLogFailureMessage(m); }
    /**
     * isDisplayableMessage needs a non-empty text; isSessionMessageValid also rejects
     * whitespace-only text.
     */
    public static boolean isDisplayableMessage(String m) { return !TextUtils.isEmpty(m); }
    public static boolean isSessionMessageValid(String m) { return !isBlank(m); }
    /**
     * True while the network is available, so error toasts are suppressed offline.
     */
    public static boolean shouldShowErrorToast() { return ApiResponseHandler.isNetworkAvailable(); }

    /** Whether the message is the app's no-internet message. */
    public static boolean isNetworkError(String message) {
        // Exact, case-sensitive comparison with the two resolved resource strings; any other
        // wording is not treated as the no-internet message.
        return message != null && (message.equals(UiUtils.getAppString(R.string.check_network_connection))
                || message.equals(UiUtils.getAppString(R.string.error_type_no_internet)));
    }

    public static void showNoNetworkError() { UiUtils.showToast(UiUtils.getAppString(R.string.check_network_connection)); }
    public static void showNoNetworkMessage() { showNoNetworkError(); }
    public static void showNetworkError() { showNoNetworkError(); }
    /**
     * Offline means no network; maintenance means the database-error flag is raised; isSyncPaused
     * and isUiBusy are true when either holds.
     */
    public static boolean isOfflineMode() { return !ApiResponseHandler.isNetworkAvailable(); }
    public static boolean isMaintenance() { return AppPref.isDbError(); }
    public static boolean isSyncPaused() { return !ApiResponseHandler.isNetworkAvailable() || AppPref.isDbError(); }
    public static boolean isUiBusy() { return isSyncPaused(); }

    // ---------------------------------------------------------------- text

    public static boolean isBlank(String text) { return text == null || text.trim().isEmpty(); }
    /**
     * Whitespace-only text counts as blank here and in isLinkEmpty.
     */
    public static boolean isBlankResponse(String text) { return isBlank(text); }
    public static boolean isLinkEmpty(String text) { return isBlank(text); }
    /**
     * Unlike isBlank, this treats "  " as non-empty; isNotEmpty behaves the same way.
     */
    public static boolean isNullOrEmpty(String text) { return TextUtils.isEmpty(text); }
    public static boolean isNotEmpty(String text) { return isDisplayableMessage(text); }
    /**
     * Leaves non-null text untouched, including surrounding spaces.
     */
    public static String orEmptyString(String text) { return text == null ? "" : text; }
    /**
     * Whitespace-only text becomes null; other text is returned without trimming.
     */
    public static String getStringOrNull(String text) { return isBlank(text) ? null : text; }
    /**
     * Locale.ROOT lower-cases the same on every device whatever its language; null gives "".
     */
    public static String toLowerCaseSafe(String text) { return text == null ? "" : text.toLowerCase(Locale.ROOT); }
    /**
     * Lower-cases, then trims, so null gives "" as well.
     */
    public static String normalize(String text) { return toLowerCaseSafe(text).trim(); }
    public static String normalizeProviderName(String text) { return normalize(text); }

    /** Drops the "null" parts that string concatenation leaves for missing names, and trims. */
    public static String sanitize(String text) {
        // Example: "Jane  null" loses "null", collapses the spaces and trims to "Jane". The
        // replace is case-sensitive, so "NULL" stays.
        return text == null ? "" : text.replace("null", "").replaceAll("\\s+", " ").trim();
    }

    /**
     * Delegates to formatName only, without the "null" removal done by sanitize.
     */
    public static String sanitizeName(String text) { return formatName(text); }

    /** Capitalises the first letter of each word and lower-cases the rest. */
    public static String formatName(String text) {
        // null gives "", never null.
        if (text == null) return "";
        StringBuilder out = new StringBuilder();
        // Splits on runs of whitespace after trimming; an empty input yields one empty word, which
        // the loop skips, so the result is "".
        for (String word : text.trim().split("\\s+")) {
            if (word.isEmpty()) continue;
            if (out.length() > 0) out.append(' ');
            // Example: "mcDONALD o'neil" becomes "Mcdonald O'neil"; only the first character of
            // each word is upper-cased.
            out.append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1).toLowerCase(Locale.ROOT));
        }
        return out.toString();
    }

    public static String capitalizeWords(String text) { return formatName(text); }
    public static String capitalizeTitle(String text) { return formatName(text); }
    public static String toTitleCase(String text) { return formatName(text); }
    public static String toNameFormat(String text) { return formatName(text); }
    public static String normalizeName(String text) { return formatName(text); }
    public static String formatProviderName(String text) { return formatName(text); }
    /**
     * formatTitle only trims, with null giving ""; the aliases below do the same.
     */
    public static String formatTitle(String text) { return text == null ? "" : text.trim(); }
    public static String formatSubtitle(String text) { return formatTitle(text); }
    public static String formatText(String text) { return formatTitle(text); }
    public static String normalizeText(String text) { return formatTitle(text); }
    public static String normalizeTitle(String text) { return formatTitle(text); }
    public static String sanitizeTitle(String text) { return formatTitle(text); }
    public static String toDisplayTitle(String text) { return formatTitle(text); }

    /** Screen name for analytics: lower case words joined by underscores. */
    public static String toScreenName(String text) { return normalize(text).replaceAll("\\s+", "_"); }
    /**
     * Example: "My Plan  Details" becomes "my_plan_details" through toScreenName.
     */
    public static String toTrackingName(String text) { return toScreenName(text); }

    /** Shows all but the last four characters as '*'. */
    public static String maskValue(String value) {
        // null, or text of 4 characters or fewer, is returned unchanged, with nothing masked.
        if (value == null || value.length() <= 4) return value;
        StringBuilder out = new StringBuilder();
        // Example: "123456789" has 5 characters before the last four, giving "*****6789".
        for (int i = 0; i < value.length() - 4; i++) out.append('*');
        return out.append(value.substring(value.length() - 4)).toString();
    }

    public static void bindName(String firstName, String lastName, View view) {
        // Views that are not TextViews are ignored; a missing name part is dropped, as in
        // getUserName.
        if (view instanceof TextView) ((TextView) view).setText(formatName(sanitize(firstName + " " + lastName)));
    }

    /** Shows the initials of the name, e.g. "JS" for John Smith. */
    public static void setInitials(String firstName, String lastName, TextView view) {
        // Only the first character of each part is taken; a null or empty part adds nothing. The
        // view must not be null.
        String initials = (TextUtils.isEmpty(firstName) ? "" : firstName.substring(0, 1))
                + (TextUtils.isEmpty(lastName) ? "" : lastName.substring(0, 1));
        view.setText(initials.toUpperCase(Locale.ROOT));
    }

    /**
     * Accepts "12345" or "12345-6789" after trimming; other lengths fail.
     */
    public static boolean isZipCode(String text) { return text != null && text.trim().matches("\\d{5}(-\\d{4})?"); }
    /**
     * Needs at least two characters after trimming; null gives false.
     */
    public static boolean isValidSearch(String text) { return text != null && text.trim().length() >= 2; }

    public static boolean isValidEmail(String email) {
        // The e-mail is trimmed before matching Android's Patterns.EMAIL_ADDRESS, so surrounding
        // spaces still pass.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** At least 8 characters with a letter and a digit. */
    public static boolean isValidPassword(String password) {
        // Example: "abcdefg1" passes; "abcdefgh" has no digit and fails; "abc1" is too short.
        return password != null && password.length() >= 8 && password.matches(".*[A-Za-z].*") && password.matches(".*\\d.*");
    }

    public static boolean isPasswordValid(String password) { return isValidPassword(password); }
    public static boolean isPasswordStrong(String password) { return isValidPassword(password); }

    public static String getDateText() {
        // Locale.US keeps weekday and month names in English whatever the device language; the
        // device's default time zone is used.
        return new SimpleDateFormat("EEEE, MMMM d", Locale.US).format(new Date());
    }

    /**
     * Comes from the build configuration, not from the installed package.
     */
    public static String getAppVersion() { return BuildConfig.VERSION_NAME; }

    public static String getFooterText() {
        // Gives "Version " followed by the version name and the version code in parentheses.
        return "Version " + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")";
    }

    public static String getGlobalTitle() {
        // Empty when no company is stored; the preference is read twice.
        return AppPref.getCompanyDetails() == null ? "" : AppPref.getCompanyDetails().getCompanyName();
    }

    // ---------------------------------------------------------------- amounts

    /** Parses an amount such as "$1,250.50"; anything unparsable is 0. */
    public static float parseAmount(String amount) {
        // null returns 0 without parsing.
        if (amount == null) return 0f;
        try {
            // Example: cleanAmount turns "$1,250.50" into "1250.50", which parses to 1250.5.
            return Float.parseFloat(cleanAmount(amount));
        } catch (NumberFormatException e) {
            // Example: "N/A" cleans to "", whose parse throws, so the result is 0; "1.2.3" also
            // ends here.
            return 0f;
        }
    }

    /**
     * Goes through parseAmount, so the value carries float precision before being widened to
     * double.
     */
    public static double toDouble(String value) { return parseAmount(value); }

    /** "$1,250.50", or "$1,250" when [withCents] is false and the amount is whole. */
    public static String formatAmount(double amount, boolean withCents) {
        // A new US currency formatter is made on each call, so callers share no formatter state.
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        // Example: 1250.0 without cents matches its rint and shows "$1,250"; 1250.5 keeps two
        // decimals, "$1,250.50"; with withCents set, decimals always stay.
        if (!withCents && amount == Math.rint(amount)) format.setMaximumFractionDigits(0);
        return format.format(amount);
    }

    /**
     * A null amount is shown as 0.
     */
    public static String formatAmount(Double amount, boolean withCents) { return formatAmount(amount == null ? 0 : amount, withCents); }
    /**
     * The overloads without withCents drop cents only for whole amounts, through the check above.
     */
    public static String formatAmount(double amount) { return formatAmount(amount, false); }
    public static String formatAmount(String amount) { return formatAmount(parseAmount(amount), false); }
    public static String formatCurrency(Double amount, boolean withCents) { return formatAmount(amount, withCents); }
    public static String formatCurrency(double amount) { return formatAmount(amount, false); }
    public static String formatCurrency(String amount) { return formatAmount(amount); }
    public static String formatMoney(Double amount, boolean withCents) { return formatAmount(amount, withCents); }
    public static String formatMoney(double amount) { return formatAmount(amount, false); }
    public static String formatBalance(Double amount, boolean withCents) { return formatAmount(amount, withCents); }

    /** The formatted text, or "$0" when the amount is 0. */
    public static String formatBalance(float amount, String formatted) { return amount == 0f ? formatAmount(0) : formatted; }

    /**
     * Checks only that balance info is present, not its content.
     */
    public static boolean hasBalances(TorteVelBalancesResponse response) {
        return response != null && response.getBalanceInfo() != null;
    }

    /**
     * isBalanceAvailable and isDentalOverviewReady both check only that back-view details exist.
     */
    public static boolean isBalanceAvailable(MedicalSubCategoryResponse response) {
        return response != null && response.getBackViewDetails() != null;
    }

    public static boolean isDentalOverviewReady(DentalSubCategoryResponse response) {
        return response != null && response.getBackViewDetails() != null;
    }

    public static boolean isValidSubCategory(DentalSubCategoryResponse response) { return isDentalOverviewReady(response); }
    /**
     * Reads the "tax-saving" key of the v3 feature list.
     */
    public static boolean shouldShowTaxSavings() { return isFeatureEnabled("tax-saving"); }

    // ---------------------------------------------------------------- input filters

    private static InputFilter rejecting(final String pattern) {
        // Follows the InputFilter contract: returning null accepts the typed text as is, and
        // returning a string replaces it. Each UTF-16 character of the typed range is tested on
        // its own.
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                String c = String.valueOf(source.charAt(i));
                // Emoji outside the basic plane arrive as surrogate pairs; a single surrogate
                // character does not match \p{So}, so \p{Cs} in the patterns is what removes such
                // emoji.
                if (!c.matches(pattern)) kept.append(c);
            }
            // When nothing was removed, null lets the editor keep the original text and its spans;
            // otherwise only the kept characters are inserted.
            return kept.length() == end - start ? null : kept.toString();
        };
    }

    /** Rejects emoji and other symbols outside the basic multilingual text. */
    public static InputFilter getInputFilter() { return rejecting("[\\p{So}\\p{Cs}]"); }
    /**
     * Both aliases return a new emoji-rejecting filter on each call.
     */
    public static InputFilter createInputFilter() { return getInputFilter(); }
    public static InputFilter getTextInputFilter() { return getInputFilter(); }
    /**
     * Keeps letters, spaces, dots, apostrophes and hyphens; digits and other characters are
     * removed.
     */
    public static InputFilter nameInputFilter() { return rejecting("[^\\p{L} .'\\-]"); }
    /**
     * Removes every whitespace character, including spaces typed or pasted in the middle.
     */
    public static InputFilter noWhitespaceFilter() { return rejecting("\\s"); }
    /**
     * Combines the whitespace and emoji rejection for e-mail fields.
     */
    public static InputFilter getEmailInputFilter() { return rejecting("[\\s\\p{So}\\p{Cs}]"); }
    public static InputFilter getEmailFilter() { return getEmailInputFilter(); }
    public static InputFilter createEmailInputFilter() { return getEmailInputFilter(); }
    public static InputFilter emailInputFilter() { return getEmailInputFilter(); }
    /**
     * The password filters remove only whitespace; every other character is allowed.
     */
    public static InputFilter getPasswordInputFilter() { return noWhitespaceFilter(); }
    public static InputFilter getPasswordFilter() { return noWhitespaceFilter(); }
    public static InputFilter createPasswordFilter() { return noWhitespaceFilter(); }

    // ---------------------------------------------------------------- keyboard and status bar

    public static void hideKeyboard(Activity activity) { if (activity != null) UiUtils.hideKeyboard(activity); }
    /**
     * The aliases down to clearActivityState only hide the keyboard; a null activity is a no-op.
     */
    public static void beforeNavigateBack(Activity activity) { hideKeyboard(activity); }
    public static void dismissKeyboard(Activity activity) { hideKeyboard(activity); }
    public static void hideSoftInput(Activity activity) { hideKeyboard(activity); }
    public static void showHideKeyBoard(Activity activity) { hideKeyboard(activity); }
    public static void prepareBackNavigation(Activity activity) { hideKeyboard(activity); }
    public static void prepareExit(Activity activity) { hideKeyboard(activity); }
    public static void prepareForNavigation(Activity activity) { hideKeyboard(activity); }
    public static void clearNavigation(Activity activity) { hideKeyboard(activity); }
    public static void clearActivityState(Activity activity) { hideKeyboard(activity); }
    /**
     * Resets the status bar rather than the keyboard.
     */
    public static void resetHostActivity(Activity activity) { resetStatusBarColor(activity); }
    /**
     * resetNavigation clears the redirect flag that shouldNavigateBack reads.
     */
    public static void resetNavigation() { loginRedirectRequired = false; }
    public static boolean shouldNavigateBack() { return isLoginBack(); }

    /** Colours the status bar with a colour resource; [lightIcons] keeps the icons white. */
    public static void applyStatusBarColor(Activity activity, int colorRes, boolean lightIcons) {
        // A null activity is a no-op.
        if (activity == null) return;
        // colorRes is a resource id resolved against the activity, not a colour value.
        UiUtils.setWindowStatusBarColor(activity.getWindow(), ContextCompat.getColor(activity, colorRes));
        // With lightIcons false, the light-status-bar flag is left as it was, not set.
        if (lightIcons) UiUtils.clearLightStatusBarFlag(activity.getWindow().getDecorView());
    }

    public static void setStatusBarColor(Activity activity, int colorRes, boolean lightIcons) { applyStatusBarColor(activity, colorRes, lightIcons); }
    /**
     * A null activity is a no-op; otherwise the window gets the default status bar from UiUtils.
     */
    public static void resetStatusBarColor(Activity activity) { if (activity != null) UiUtils.setDefaultStatusBar(activity.getWindow()); }

    public static boolean isTablet() {
        // Smallest width does not change with rotation, so a phone stays a phone in landscape; 600
        // dp is the threshold.
        return SequoiaApplication.getAppContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isTabletLayout() { return isTablet(); }
    public static boolean isLargeScreen() {
        // Masks out the size bits, then accepts large and extra-large layouts.
        return (SequoiaApplication.getAppContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isVisibleForUser() { return isLoggedIn(); }
    /**
     * isDataSourceVisible and isTrackingBlocked are both true exactly in debug builds.
     */
    public static boolean isDataSourceVisible() { return isDebugMode(); }
    public static boolean isDebugMode() { return BuildConfig.DEBUG; }
    public static boolean isTrackingBlocked() { return isDebugMode(); }

    // ---------------------------------------------------------------- intents

    private static void start(Context context, Intent intent) {
        // A null context starts nothing.
        if (context == null) return;
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, so
        // application contexts get it added.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Any failure, such as no app handling the intent, is logged instead of thrown.
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.logError(TAG, "no activity for " + intent, e);
        }
    }

    /** Opens the dialer with the number; nothing happens for an empty number. */
    public static void dialPhone(Context context, String phone) {
        // Example: "+1 (800) 555-0100" becomes "tel:+18005550100"; everything but digits and '+'
        // is stripped.
        if (TextUtils.isEmpty(phone)) return;
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.replaceAll("[^0-9+]", ""))));
    }

    public static void dial(Context context, String phone) { dialPhone(context, phone); }
    public static void dialNumber(Context context, String phone) { dialPhone(context, phone); }
    public static void dialPhoneNumber(Context context, String phone) { dialPhone(context, phone); }
    public static void callPhone(Context context, String phone) { dialPhone(context, phone); }
    public static void callPhoneNumber(Context context, String phone) { dialPhone(context, phone); }

    public static void sendEmail(Context context, String email) {
        if (TextUtils.isEmpty(email)) return;
        // Removing an existing "mailto:" prefix keeps it from being doubled.
        start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email.replace("mailto:", ""))));
    }

    public static void openExternalUrl(Context context, String url) {
        // The URL is parsed as given, with no scheme added.
        if (TextUtils.isEmpty(url)) return;
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * These aliases ignore the title and open the URL outside the app.
     */
    public static void openInAppUrl(Context context, String url) { openExternalUrl(context, url); }
    public static void openUrl(Context context, String url, String title) { openExternalUrl(context, url); }
    public static void openLink(Context context, String url, String title) { openExternalUrl(context, url); }

    /** Opens the contextual help (FAQs and glossary) of a section's key ("healthcare", "tax-saving", ...). */
    public static void openHelp(Context context, String section, String title) {
        // The section key travels in the "contextualHelp" extra; the title is not passed on.
        start(context, new Intent(context, com.fenrimex.android.ui.faq.activities.ContextualHelpActivity.class).putExtra("contextualHelp", section));
    }

    /** Opens the FAQ list of a topic; the FAQ title (drawer_faqs) lists every FAQ. */
    public static void openHelpScreen(Context context, String faqTitle, String title) {
        // The topic travels in the "faqTitle" extra; the title argument is not passed on.
        start(context, new Intent(context, com.fenrimex.android.ui.faq.v2.activity.FaqTopicActivityV2.class).putExtra("faqTitle", faqTitle));
    }
    /**
     * Both aliases open contextual help, passing their section through.
     */
    public static void openSection(Context context, String section, String title) { openHelp(context, section, title); }
    public static void openSettings(Context context, String section, String title) { openHelp(context, section, title); }

    public static void openAccountPage(Context context) {
        // Opens the system's app-details settings page for this package; the context must not be
        // null here.
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName())));
    }

    public static void openExternalLink(Context context) { openAccountPage(context); }
    /**
     * Finishes the given activity, returning to whatever lies beneath it in the back stack.
     */
    public static void openDashboard(Activity activity) { if (activity != null) activity.finish(); }
    /**
     * Only hides the keyboard.
     */
    public static void trackAction(Activity activity) { hideKeyboard(activity); }

    public static ResolveInfo findSchemeHandler(String scheme, PackageManager packageManager) {
        // Empty input gives null; resolveActivity also returns null when no app handles the URI.
        if (TextUtils.isEmpty(scheme)) return null;
        return packageManager.resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(scheme)), 0);
    }

    public static void copyToClipboard(Context context, String text) {
        // Uses the plain-text label "text", then confirms with a toast.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        UiUtils.showToast(context.getString(R.string.copied));
    }

    public static boolean hasPermission(Context context) {
        // Checks fine location only.
        return hasPermissions(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            // null entries are skipped, and an empty array counts as granted.
            if (permission != null && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(Context context, String permission, String... more) {
        // The single permission is checked first, then the varargs rest.
        if (!hasPermissions(context, new String[]{permission})) return false;
        return hasPermissions(context, more);
    }

    /**
     * Refresh is allowed while the network is available.
     */
    public static boolean canRefresh(Context context) { return shouldShowErrorToast(); }

    // ---------------------------------------------------------------- device

    public static String getDeviceUuid(Context context) {
        // ANDROID_ID is a per-device value that a factory reset changes; since Android 8 it also
        // differs per app signing key.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Both aliases return the same ANDROID_ID value.
     */
    public static String getDeviceUniqueId(Context context) { return getDeviceUuid(context); }
    public static String getDeviceId(Context context) { return getDeviceUuid(context); }

    /** Rooted when a su binary is found; [checkTestKeys] also counts builds signed with test keys. */
    public static boolean isDeviceRooted(Context context, boolean checkTestKeys) {
        // The test-keys tag marks builds signed with test keys; it counts only when checkTestKeys
        // is set.
        if (checkTestKeys && Build.TAGS != null && Build.TAGS.contains("test-keys")) return true;
        // Looks for su binaries and the Superuser app in these four fixed locations; the first one
        // found ends the search.
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"}) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- logging

    public static void log(Context context, String message) { LogUtils.logDebug(TAG, message); }
    /**
     * The logging aliases ignore the context.
     */
    public static void logDebug(Context context, String message) { log(context, message); }
    public static void logMessage(Context context, String message) { log(context, message); }
    public static void logList(List<?> list) { LogUtils.logDebug(TAG, String.valueOf(list)); }
    /**
     * Logs the opened category at debug level.
     */
    public static void logOtherBenefits(String category) { LogUtils.logDebug(TAG, "open " + category); }

    // ---------------------------------------------------------------- bundles and parcels

    public static Bundle buildArgs(int type) {
        // Puts the given int under the "type" key of a new bundle.
        Bundle args = new Bundle();
        args.putInt("type", type);
        return args;
    }

    public static Parcelable[] toParcelableArray(List<?> items) {
        // A null list gives an empty array rather than null.
        if (items == null) return new Parcelable[0];
        Parcelable[] array = new Parcelable[items.size()];
        // Each item must be of a type Parceler can wrap; wrapping fails otherwise.
        for (int i = 0; i < array.length; i++) array[i] = Parcels.wrap(items.get(i));
        return array;
    }

    public static Parcelable[] toParcelables(List<?> items) { return toParcelableArray(items); }
    public static Parcelable[] getParcelableArray(List<?> items) { return toParcelableArray(items); }

    /**
     * T is chosen by the caller, so the cast is unchecked; a mismatch fails only where an item is
     * used.
     */
    public static <T> List<T> fromParcelableArray(Parcelable[] array) {
        List<T> items = new ArrayList<>();
        // A null array gives an empty list.
        if (array == null) return items;
        for (Parcelable parcelable : array) {
            T item = Parcels.unwrap(parcelable);
            items.add(item);
        }
        return items;
    }

    public static <T> List<T> fromParcelables(Parcelable[] array) { return fromParcelableArray(array); }
    public static <T> List<T> parcelArrayToList(Parcelable[] array) { return fromParcelableArray(array); }
    public static <T> List<T> parcelableArrayToList(Parcelable[] array) { return fromParcelableArray(array); }
    public static <T> List<T> toParcelableList(Parcelable[] array) { return fromParcelableArray(array); }
    /**
     * Relies on the array holding wrapped Provider objects.
     */
    public static List<Provider> toProviderList(Parcelable[] array) { return fromParcelableArray(array); }
    public static <T> List<T> toServiceList(Parcelable[] array) { return fromParcelableArray(array); }
    public static <T> List<T> toPayRollList(Parcelable[] array) { return fromParcelableArray(array); }

    // ---------------------------------------------------------------- badges

    public static boolean containsCategory(Long categoryId, List<NewBadgeData> badges) {
        // A null id or list gives false.
        if (categoryId == null || badges == null) return false;
        for (NewBadgeData badge : badges) {
            // null badges are skipped; the first match returns.
            if (badge != null && badge.getCategoryId() == categoryId) return true;
        }
        return false;
    }

    public static boolean containsId(Long categoryId, List<NewBadgeData> badges) { return containsCategory(categoryId, badges); }
    public static boolean isCategoryMatch(Long categoryId, List<NewBadgeData> badges) { return containsCategory(categoryId, badges); }
    public static boolean isNewBadge(Long categoryId, List<NewBadgeData> badges) { return containsCategory(categoryId, badges); }
    public static boolean isNewBadgeActive(Long categoryId, List<NewBadgeData> badges) { return containsCategory(categoryId, badges); }
    /**
     * Null-safe equality; two nulls count as the same id.
     */
    public static boolean isSameId(Long first, Long second) { return Objects.equals(first, second); }

    // ---------------------------------------------------------------- id cards

    public static boolean isEmptyCard(IdCardVo card) { return card == null; }
    /**
     * Exact, case-sensitive match on the "basic" experience.
     */
    public static boolean isBasicCard(IdCardVo card) { return card != null && "basic".equals(card.getCategoryExperience()); }
    public static boolean hasCardId(IdCardVo card) { return card != null && !TextUtils.isEmpty(card.getIdCardUniqueKey()); }
    public static boolean hasMemberId(IdCardVo card) { return card != null && !TextUtils.isEmpty(card.getMemberId()); }
    public static boolean hasDigitalCard(IdCardVo card) { return card != null && card.getDigitalCardDetails() != null; }
    public static boolean hasCardDisplayText(IdCardVo card) { return card != null && !TextUtils.isEmpty(card.getCardDescription()); }
    public static String getCardDisplayText(IdCardVo card) { return card == null ? "" : card.getCardDescription(); }
    public static boolean hasCardFile(IdCardVo card) { return card != null && !TextUtils.isEmpty(card.getPreSignedUrl()); }
    /**
     * Needs both an uploaded file URL and a member id.
     */
    public static boolean hasUploadedMemberId(IdCardVo card) { return hasCardFile(card) && hasMemberId(card); }
    public static String getUploadedMemberID(IdCardVo card) { return card == null ? "" : card.getMemberId(); }
    /**
     * A dependent card whose member id is still empty.
     */
    public static boolean isPendingDependent(IdCardVo card) { return card != null && Boolean.TRUE.equals(card.getIsDependent()) && !hasMemberId(card); }
    /**
     * Neither a member id nor a file URL yet.
     */
    public static boolean isCardProcessing(IdCardVo card) { return card != null && !hasMemberId(card) && !hasCardFile(card); }
    /**
     * A file URL exists but no member id.
     */
    public static boolean isUploadPending(IdCardVo card) { return hasCardFile(card) && !hasMemberId(card); }
    /**
     * Returns "" when the card or its member id is missing.
     */
    public static String getSavedMemberId(IdCardVo card) { return hasMemberId(card) ? card.getMemberId() : ""; }
    public static boolean isMemberIdUpdate(IdCardVo card) { return hasMemberId(card); }
    /**
     * Another alias of isFeatureEnabled.
     */
    public static boolean isBrandedScreen(String feature) { return isFeatureEnabled(feature); }
    /**
     * Keeps only ASCII letters and digits.
     */
    public static InputFilter getSpecialCharFilter() { return rejecting("[^A-Za-z0-9]"); }
    public static InputFilter getWhitespaceFilter() { return noWhitespaceFilter(); }
    /**
     * Any non-null error code blocks the card.
     */
    public static boolean isIdCardBlocked(IdCardVo card) { return card != null && card.getErrorCode() != null; }

    /** Name of the card's image, both for the upload and the local copy. */
    public static String getCardFileName(IdCardVo card) { return "idcard_" + card.getIdCardUniqueKey() + ".jpg"; }

    public static boolean hasLocalImage(IdCardVo card) {
        // The null check precedes getCardFileName, which needs a non-null card.
        return card != null && new File(UriFileUtils.getUploadFilePath(SequoiaApplication.getAppContext(), getCardFileName(card))).exists();
    }

    /** Copies the details of the card with the same unique key from [cards] into [card]. */
    public static void applyMatchingCardDetails(List<IdCardVo> cards, IdCardVo card) {
        // Either argument null is a no-op.
        if (cards == null || card == null) return;
        for (IdCardVo other : cards) {
            // The identity check skips the card itself; when several cards share the key, the last
            // one wins. Only the file URL and consent details are copied.
            if (other != null && other != card && Objects.equals(other.getIdCardUniqueKey(), card.getIdCardUniqueKey())) {
                card.setPreSignedUrl(other.getPreSignedUrl());
                card.setConsentDetails(other.getConsentDetails());
            }
        }
    }

    /**
     * Reads the flag for clearing ID-card data.
     */
    public static boolean shouldUpdateMyCards() { return AppPref.shouldClearIdCardData(); }
    /**
     * Employee users get their own card and contact first; hasMultipleContacts holds for
     * dependents.
     */
    public static boolean showOwnCardFirst() { return isEmployeeOnly(); }
    public static boolean isSelfContactFirst() { return isEmployeeOnly(); }
    public static boolean shouldSortByContact() { return isEmployeeOnly(); }
    public static boolean hasMultipleContacts() { return isDependentUser(); }

    // ---------------------------------------------------------------- bitmaps

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        // JPEG quality 90; the bitmap must not be null.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    public static Bitmap getBitmapFromView(View view) {
        // Bitmap.createBitmap rejects a zero width or height, so a view that has not been laid out
        // yields a blank 1×1 bitmap instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        // Draws the view and its children as they are now.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves the bitmap as a PNG in the app's pictures folder and returns the file (null on failure). */
    public static File saveBitmapToFile(Context context, Bitmap bitmap, String name) {
        // The file name is name plus ".png"; an existing file of that name is overwritten.
        File file = new File(context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), name + ".png");
        // try-with-resources closes the stream on both paths; PNG is lossless, so the quality
        // value is ignored.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            // Any write failure is logged and reported as null.
            LogUtils.logError(TAG, "saveBitmapToFile", e);
            return null;
        }
    }

    public static void shareBitmap(Context context, Bitmap bitmap, String name) {
        // A failed save ends the share quietly.
        File file = saveBitmapToFile(context, bitmap, name);
        if (file == null) return;
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        // The read grant lets the receiving app open the content URI.
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser has no title.
        start(context, Intent.createChooser(share, null));
    }

    /** Clockwise rotation in degrees that the photo's EXIF orientation asks for. */
    public static int getImageRotation(Context context, File file, String tag) {
        try {
            // A missing tag reads as normal; flipped and transposed orientations also fall to 0.
            switch (new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        } catch (IOException e) {
            // Logged under the caller's tag; unreadable files give 0.
            LogUtils.logError(tag, "getImageRotation", e);
            return 0;
        }
    }

    public static int getImageOrientation(Context context, File file, String tag) { return getImageRotation(context, file, tag); }

    public static RequestOptions getImageRequestOptions() {
        // No disk cache and no memory cache, so each load fetches the image again.
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
    }

    // ---------------------------------------------------------------- dialogs

    /** A non-cancelable progress dialog. */
    public static Dialog createDialog(Context context, String message) {
        // The content is a bare ProgressBar, and the dialog cannot be dismissed with back.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Both arguments beyond the context are ignored.
     */
    public static Dialog createLoadingDialog(Context context, Object owner) { return createDialog(context, null); }

    // ---------------------------------------------------------------- consent

    public static boolean isConsentGiven(ConsentDetails details) {
        // Missing consent details count as given, so cards without consent data are shown.
        return details == null || "GIVEN".equalsIgnoreCase(details.getConsentStatus());
    }

    /** Opens the consent page of [details]; false when it has no page. */
    public static boolean openConsentScreen(Activity activity, int requestCode, ConsentDetails details) {
        // Without an activity, details or a consent URL, nothing opens.
        if (activity == null || details == null || TextUtils.isEmpty(details.getConsentURL())) return false;
        IdCardConsentWebViewActivity.start(activity, details.getConsentURL(), details.getConsentHeading(),
                details.getContactID(), requestCode, details);
        return true;
    }

    /**
     * True when the card may be shown: its consent is given. Otherwise the consent page is opened
     * when [askConsent] is set.
     */
    public static boolean ensureCardAccess(Activity activity, int requestCode, IdCardVo card, Object launcher, boolean askConsent) {
        // A null card gives null details, which count as given, so access is granted.
        ConsentDetails details = card == null ? null : card.getConsentDetails();
        if (isConsentGiven(details)) return true;
        // Whether the page opened is ignored; access stays refused until consent is saved.
        if (askConsent) openConsentScreen(activity, requestCode, details);
        return false;
    }

    /** A dialog asking for the consent of [details], or null when it is given already. */
    public static Dialog createConsentDialog(final Activity activity, final ConsentDetails details, ChoiceDialog.ChoiceListener listener) {
        // Already given consent needs no dialog.
        if (isConsentGiven(details)) return null;
        // A supplied listener replaces the default, whose negative choice does nothing and whose
        // positive choice opens the consent page with request code 601.
        ChoiceDialog.ChoiceListener choice = listener != null ? listener : new ChoiceDialog.ChoiceListener() {
            @Override
            public void onNegative(Object payload) {
            }

            @Override
            public void onPositive(Object payload) {
                openConsentScreen(activity, 601, details);
            }
        };
        return new ChoiceDialog(activity, activity.getString(R.string.consent_message), activity.getString(R.string.consent_title),
                true, activity.getString(R.string.disagree), activity.getString(R.string.agree), details, choice);
    }

    /** Stores the consent status on every saved ID card of the same contact. */
    public static void saveConsentDetails(ConsentDetails details) {
        if (details == null) return;
        // Loads every saved card, not only those of the contact.
        List<IdCardVo> cards = DbUtils.loadAll2(IdCardVo.class);
        for (IdCardVo card : cards) {
            // Cards without consent details are skipped; contact ids are compared null-safely.
            if (card.getConsentDetails() != null && Objects.equals(card.getConsentDetails().getContactID(), details.getContactID())) {
                card.setConsentDetails(details);
            }
        }
        // The whole list is written back, including unchanged cards.
        DbUtils.insertOrReplaceList(cards);
    }

    /**
     * Delegates to saveConsentDetails.
     */
    public static void notifyConsentChanged(ConsentDetails details) { saveConsentDetails(details); }

    /**
     * Notices stay hidden unless "notices" is enabled.
     */
    public static boolean isEmployerNoticesHidden() { return !isFeatureEnabled("notices"); }
    /**
     * Both are hidden for dependents.
     */
    public static boolean isSecondaryEmailHidden() { return isDependentUser(); }
    public static boolean isEmployeePickHidden() { return isDependentUser(); }
    /**
     * Chat is available only with the "chat" key enabled.
     */
    public static boolean isChatAvailable() { return isFeatureEnabled("chat"); }
    /**
     * Hidden whenever the "dashboard" key is off.
     */
    public static boolean isFeatureHidden() { return !isFeatureEnabled("dashboard"); }
    /** An amount text reduced to its number ("$1,500.00" gives "1500.00"); null stays null. */
    public static String cleanAmount(String amount) { return amount == null ? null : amount.replaceAll("[^0-9.\\-]", ""); }
    /** An amount rounded to cents; null stays null. */
    public static Double normalizeAmount(Double amount) { return amount == null ? null : Math.round(amount * 100) / 100.0; }
    public static boolean hasLinkedAccount(com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse subCategory) {
        // A null sub-category or null link status gives false.
        return subCategory != null && subCategory.getLinkedAccountStatus() != null && subCategory.getLinkedAccountStatus().isLinked();
    }
}
