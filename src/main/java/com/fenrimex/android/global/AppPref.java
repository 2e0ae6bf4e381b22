/*
 * Keeps the app's session, account, feature-flag and screen-state values under fixed string keys
 * in a single preferences file that initialize opens. Objects go in as JSON, from their own
 * toJsonStr or from Gson, and come back through Gson. Identifiers, the password and the API token
 * pass through a KeyStoreProvider built with a per-value alias on write, and the same alias
 * decrypts them on read. Most writes go through the private typed helpers and are applied in the
 * background; the unread notification count is the one value committed synchronously. Writing a
 * null string removes the key, so the matching getter falls back to its default afterwards.
 */
package com.fenrimex.android.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrimex.android.network.models.response.firebase_db.NewBadgeData;
import com.fenrimex.android.network.models.response.insurances.AppExperienceDetail;
import com.fenrimex.android.network.models.response.profile.ProfileData;
import com.fenrimex.android.network.models.response.settings.NotificationSettingsResponse;
import com.fenrimex.android.network.models.response.signup.CompanyDetails;
import com.fenrimex.android.network.models.response.signup.InviteAcknowledgement;
import com.fenrimex.android.network.models.response.signup.PlansRelatedUserDetails;
import com.fenrimex.android.network.models.response.signup.UserDetails;
import com.fenrimex.android.ui.common.models.Branding;
import com.fenrimex.android.ui.common.models.BrandingV2;
import com.fenrimex.android.ui.common.review.UserReviewInfo;
import com.fenrimex.android.ui.userengagement.models.UserEngagement;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.EnvironmentUrls;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;

import app.api.ApiManager;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Static facade over one SharedPreferences file. Every accessor goes through getInstance, so
 * initialize must be called first. Most object getters return a new empty instance when nothing is
 * stored. getNewBadgeData, getNewProfileData and getTalteNoTags return null instead.
 */
@SuppressWarnings("ALL")
public class AppPref {
    /**
     * A {@link AppPref} Shared Preferences class that gives uniform Key-Value access
     * to the Android {@link SharedPreferences}.
     */

    private static AppPref instance;
    /**
     * The one preferences handle every accessor reads and writes. It is set only in the
     * constructor, so each instance stays on the file it opened.
     */
    private SharedPreferences prefs;

    /**
     * Opens the file in private mode, so only this app can read it. Any Context reaches the same
     * file, because the file is looked up by its name.
     */
    private AppPref(Context context) {
        prefs = context.getSharedPreferences("SequoiaPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new instance that replaces the previous one. Both point at the same file,
     * so values stored before the call can still be read after it.
     */
    public static void initialize(Context context) {
        instance = new AppPref(context);
    }

    /**
     * Throws IllegalStateException until initialize has run. Every static accessor below calls it
     * first, so reading or writing before initialization fails right away instead of returning a
     * default.
     */
    public static AppPref getInstance() {
        if (instance == null)
            throw new IllegalStateException("Shared Preferences not initialized. Call AppPref.initialize() from you Application class");
        else
            return instance;
    }

    /**
     * Writes the token and then raises the isNewDeviceTokenSet flag. Even setDeviceToken(null)
     * raises it: the null removes the token key, but isNewDeviceTokenSet still reports true.
     */
    public static void setDeviceToken(String deviceToken) {
        getInstance().writeString("deviceToken", deviceToken);
        setNewDeviceTokenSet(true);
    }

    public static String getDeviceToken() {
        return getInstance().readString("deviceToken");
    }

    /**
     * A value that UiUtils.isEmptyText treats as empty is stored unchanged; a null therefore
     * removes the key. Any other value is encrypted under alias "ApiTokenKey" before it is
     * written.
     */
    public static void setApiToken(String apiToken) {
        if (!UiUtils.isEmptyText(apiToken)) {
            apiToken = new KeyStoreProvider.Builder().setAlias("ApiTokenKey").setContext(SequoiaApplication.getAppContext()).build().encrypt(apiToken);
        }
        getInstance().writeString("apiToken", apiToken);
    }

    /**
     * Undoes setApiToken: a non-empty stored value is decrypted with the same "ApiTokenKey" alias.
     * When the key is missing, the method returns null without touching the KeyStoreProvider.
     */
    public static String getApiToken() {
        String apiToken = getInstance().readString("apiToken");

        if (!UiUtils.isEmptyText(apiToken)) {
            apiToken = new KeyStoreProvider.Builder().setAlias("ApiTokenKey").setContext(SequoiaApplication.getAppContext()).build().decrypt(apiToken);
        }

        return apiToken;
    }

    /**
     * Null removes the stored details. Outside debug mode, the token inside the object is swapped
     * for its encrypted form before serializing. That swap calls setApiToken on the caller's own
     * object, so after this returns the caller holds the encrypted token too.
     */
    public static void setUserDetails(UserDetails userDetails) {
        if (userDetails != null) {
            if (!EnvironmentUrls.INSTANCE.isDebugMode()) {
                String apiToken = userDetails.getApiToken();
                apiToken = UiUtils.isEmptyText(apiToken)?apiToken:new KeyStoreProvider.Builder().setAlias("ApiTokenKey").setContext(SequoiaApplication.getAppContext()).build().encrypt(apiToken);
                userDetails.setApiToken(apiToken);
            }
            getInstance().writeString("userDetails", userDetails.toJsonStr());
        } else
            getInstance().writeString("userDetails", null);
    }

    /**
     * Returns the details exactly as stored, so outside debug mode its API token is still the
     * encrypted string. When nothing is stored, the result is a fresh UserDetails, never null.
     */
    public static UserDetails getUserDetails() {
        String json = getInstance().readString("userDetails");
        if (UiUtils.isEmptyText(json)) {
            return new UserDetails();
        } else {
            return new Gson().fromJson(json, UserDetails.class);
        }
    }



    public static void setAppKilled(boolean isKilled) {
        getInstance().writeBoolean("isAppKilled", isKilled);
    }

    public static boolean isAppKilled() {
        return getInstance().readBoolean("isAppKilled", false);
    }

    public static void setLocalUrl(String host) {
        getInstance().writeString("localUrl", host);
    }

    public static String getLocalUrl() {
        return getInstance().readString("localUrl");
    }

    /**
     * An absent key gives null. The object getters test that null for emptiness and return their
     * empty fallback.
     */
    private String readString(String key) {
        return prefs.getString(key, null);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background. A read
     * straight after a write therefore already sees the new value.
     */
    private void writeString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * The caller picks the default, and that default is what separates the flags that start on
     * from those that start off.
     */
    private boolean readBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    private void writeBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Callers pass their own fallback, for example -1 for the process ids and 0 for the counters.
     */
    private int readInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    private void writeInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * Longs default to whatever the caller passes; the time and duration getters below use -1.
     */
    private long readLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    private void writeLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * Returns 174 while key "1.9" has never been written.
     */
    public static int getVersion19() {
        return getInstance().readInt("1.9", 174);
    }

    public static void setVersion19(int version) {
        getInstance().writeInt("1.9", version);
    }

    /**
     * False until setWalkthrough(true) is stored.
     */
    public static boolean isWalkthrough() {
        return getInstance().readBoolean("walkthrough", false);
    }

    public static void setWalkthrough(boolean walkthrough) {
        getInstance().writeBoolean("walkthrough", walkthrough);
    }

    public static void setRightwayNewBadge(boolean isNewBadge) {
        getInstance().writeBoolean("rightwayNewBadge", isNewBadge);
    }

    /**
     * Defaults to true, so the badge shows until setRightwayNewBadge(false) is stored.
     */
    public static boolean isRightwayNewBadge() {
        return getInstance().readBoolean("rightwayNewBadge", true);
    }

    public static boolean isWhatsNew() {
        return getInstance().readBoolean("whatsNew", false);
    }

    public static void setWhatsNew(boolean whatsNew) {
        getInstance().writeBoolean("whatsNew", whatsNew);
    }

    /**
     * Parses the same stored JSON as getUserDetails. Outside debug mode it then decrypts the
     * token, but only in the returned object; the stored JSON keeps the encrypted token. Example:
     * with stored token E, getUserDetails returns E while this method returns the decrypted E.
     */
    public static UserDetails getDecryptedUserDetails() {
        String json = getInstance().readString("userDetails");
        if (UiUtils.isEmptyText(json)) {
            return new UserDetails();
        } else {
            UserDetails userDetails = new Gson().fromJson(json, UserDetails.class);
            if (!EnvironmentUrls.INSTANCE.isDebugMode()) {
                String apiToken = userDetails.getApiToken();
                apiToken = UiUtils.isEmptyText(apiToken) ? apiToken : new KeyStoreProvider.Builder().setAlias("ApiTokenKey").setContext(SequoiaApplication.getAppContext()).build().decrypt(apiToken);
                userDetails.setApiToken(apiToken);
            }
            return userDetails;
        }
    }

    /**
     * Reads the key twice, once for the empty check and once to parse. With nothing stored, the
     * result is a new CompanyDetails.
     */
    public static CompanyDetails getCompanyDetails() {
        if (TextUtils.isEmpty(getInstance().readString("companyDetails"))) {
            return new CompanyDetails();
        } else
            return new Gson().fromJson(getInstance().readString("companyDetails"), CompanyDetails.class);
    }

    public static void setCompanyDetails(CompanyDetails companyDetails) {
        if (companyDetails != null)
            getInstance().writeString("companyDetails", companyDetails.toJsonStr());
        else
            getInstance().writeString("companyDetails", null);
    }

    /**
     * Serialized through toJsonStr; a null argument removes the key.
     */
    public static void setInviteCoworker(InviteAcknowledgement inviteCoworker) {
        if (inviteCoworker != null)
            getInstance().writeString("inviteCoworker", inviteCoworker.toJsonStr());
        else
            getInstance().writeString("inviteCoworker", null);
    }

    public static boolean isAccountTerminated() {
        return getInstance().readBoolean("accountTerminated", false);
    }

    public static void setAccountTerminated(boolean isAccountTerminated) {
        getInstance().writeBoolean("accountTerminated", isAccountTerminated);
    }

    public static boolean isAccountActivated() {
        return getInstance().readBoolean("accountActivated", false);
    }

    public static void setAccountActivated(boolean isAccountActivated) {
        getInstance().writeBoolean("accountActivated", isAccountActivated);
    }

    public static boolean isShowWelcome() {
        return getInstance().readBoolean("isShowWelcome", false);
    }

    public static void setShowWelcome(boolean isShowWelcome) {
        getInstance().writeBoolean("isShowWelcome", isShowWelcome);
    }

    public static boolean isDbError() {
        return getInstance().readBoolean("dbError", false);
    }

    public static void setDbError(boolean isDbError) {
        getInstance().writeBoolean("dbError", isDbError);
    }

    /**
     * Raised by every setDeviceToken call and lowered only by an explicit
     * setNewDeviceTokenSet(false).
     */
    public static boolean isNewDeviceTokenSet() {
        return getInstance().readBoolean("isNewDeviceTokenSet", false);
    }

    public static void setNewDeviceTokenSet(boolean isSet) {
        getInstance().writeBoolean("isNewDeviceTokenSet", isSet);
    }

    /**
     * With nothing stored, returns a new PlansRelatedUserDetails; otherwise parses the JSON that
     * setPlanRelatedUserDetails wrote.
     */
    public static PlansRelatedUserDetails getPlanRelatedUserDetails() {
        String planJson = getInstance().readString("planRelatedUserDetails");
        if (TextUtils.isEmpty(planJson)) {
            return new PlansRelatedUserDetails();
        } else
            return new Gson().fromJson(planJson, PlansRelatedUserDetails.class);
    }

    public static void setPlanRelatedUserDetails(PlansRelatedUserDetails planRelatedUserDetails) {
        if (planRelatedUserDetails != null)
            getInstance().writeString("planRelatedUserDetails", planRelatedUserDetails.toJsonStr());
        else
            getInstance().writeString("planRelatedUserDetails", null);
    }

    public static String getContributionFrequency() {
        return getInstance().readString("contributionFrequency");
    }

    public static void setContributionFrequency(String contributionFrequency) {
        getInstance().writeString("contributionFrequency", contributionFrequency);
    }

    /**
     * True whenever the key exists, even when it holds false, 0 or an empty string. It is false
     * only when the key was never written or has been removed, which lets the callers below tell
     * "unset" apart from "off".
     */
    public static boolean hasPreference(String key) {
        return getInstance().prefs.contains(key);
    }

    /**
     * Only null skips encryption, so an empty string is still encrypted under alias "EmailIdKey".
     * A null removes the key.
     */
    public static void setOnBoardingEmail(String onBoardingEmail) {
        String encodedString = onBoardingEmail;

        if (onBoardingEmail != null)
            encodedString = new KeyStoreProvider.Builder().setAlias("EmailIdKey").setContext(SequoiaApplication.getAppContext()).build().encrypt(onBoardingEmail);

        LogUtils.logNotice("AppPref", "Set: " + onBoardingEmail + " -> " + encodedString);
        getInstance().writeString("onBoardingEmail", encodedString);
    }

    /**
     * Decrypts with the same "EmailIdKey" alias. Returns null when nothing is stored.
     */
    public static String getOnBoardingEmail() {
        String encryptedOnBoardingEmail = getInstance().readString("onBoardingEmail");
        String decryptedOnBoardingEmail = encryptedOnBoardingEmail;

        if (encryptedOnBoardingEmail != null)
            decryptedOnBoardingEmail = new KeyStoreProvider.Builder().setAlias("EmailIdKey").setContext(SequoiaApplication.getAppContext()).build().decrypt(encryptedOnBoardingEmail);

        LogUtils.logNotice("AppPref", "Get: " + encryptedOnBoardingEmail + " -> " + decryptedOnBoardingEmail);

        return decryptedOnBoardingEmail;
    }

    /**
     * Non-null ids are encrypted under alias "OrgIdKey"; a null removes the key.
     */
    public static void setOrgId(String orgId) {
        String encodedString = orgId;

        if (orgId != null)
            encodedString = new KeyStoreProvider.Builder().setAlias("OrgIdKey").setContext(SequoiaApplication.getAppContext()).build().encrypt(orgId);

        LogUtils.logNotice("AppPref", "Set: " + orgId + " -> " + encodedString);
        getInstance().writeString("orgId", encodedString);
    }

    /**
     * Decrypts with "OrgIdKey". Returns null when no org id is stored.
     */
    public static String getOrgId() {
        String encryptedOrgId = getInstance().readString("orgId");
        String decryptedOrgId = encryptedOrgId;

        if (encryptedOrgId != null)
            decryptedOrgId = new KeyStoreProvider.Builder().setAlias("OrgIdKey").setContext(SequoiaApplication.getAppContext()).build().decrypt(encryptedOrgId);

        LogUtils.logNotice("AppPref", "Get: " + encryptedOrgId + " -> " + decryptedOrgId);
        return decryptedOrgId;
    }

    /**
     * Encrypts with the same "OrgIdKey" alias as the org id but stores under its own key,
     * "UserObjectID", so the two values never overwrite each other.
     */
    public static void setUserObjectId(String userObjectId) {
        String encodedString = userObjectId;

        if (userObjectId != null)
            encodedString = new KeyStoreProvider.Builder().setAlias("OrgIdKey").setContext(SequoiaApplication.getAppContext()).build().encrypt(userObjectId);

        LogUtils.logNotice("AppPref", "Set: After Encryption userObjectId" + userObjectId + " -> " + encodedString);
        getInstance().writeString("UserObjectID", encodedString);
    }

    /**
     * Decrypts with "OrgIdKey", matching setUserObjectId. Returns null when nothing is stored.
     */
    public static String getUserObjectId() {
        String encryptedUserObjectID = getInstance().readString("UserObjectID");
        String decryptedUserObjectId = encryptedUserObjectID;

        if (encryptedUserObjectID != null)
            decryptedUserObjectId = new KeyStoreProvider.Builder().setAlias("OrgIdKey").setContext(SequoiaApplication.getAppContext()).build().decrypt(encryptedUserObjectID);

        LogUtils.logNotice("AppPref", "Get: After Decryption userObjectId" + encryptedUserObjectID + " -> " + decryptedUserObjectId);
        return decryptedUserObjectId;
    }

    /**
     * Non-null ids are encrypted under alias "EmpIdKey"; a null removes the key.
     */
    public static void setEmpId(String empId) {
        String encodedString = empId;

        if (empId != null)
            encodedString = new KeyStoreProvider.Builder().setAlias("EmpIdKey").setContext(SequoiaApplication.getAppContext()).build().encrypt(empId);

        LogUtils.logNotice("AppPref", "Set: " + empId + " -> " + encodedString);
        getInstance().writeString("empId", encodedString);
    }

    /**
     * Decrypts with "EmpIdKey". Returns null when nothing is stored.
     */
    public static String getEmpId() {
        String encryptedEmpId = getInstance().readString("empId");
        String decryptedEmpId = encryptedEmpId;

        if (encryptedEmpId != null)
            decryptedEmpId = new KeyStoreProvider.Builder().setAlias("EmpIdKey").setContext(SequoiaApplication.getAppContext()).build().decrypt(encryptedEmpId);

        LogUtils.logNotice("AppPref", "Get: " + encryptedEmpId + " -> " + decryptedEmpId);
        return decryptedEmpId;
    }

    /**
     * Non-null passwords are encrypted under alias "PasswordKey"; setPassword(null) removes the
     * stored one.
     */
    public static void setPassword(String password) {
        String encodedString = password;

        if (password != null)
            encodedString = new KeyStoreProvider.Builder().setAlias("PasswordKey").setContext(SequoiaApplication.getAppContext()).build().encrypt(password);

        getInstance().writeString("password", encodedString);
    }

    /**
     * Decrypts with "PasswordKey" only when a value exists; otherwise returns null.
     */
    public static String getPassword() {
        String encryptedPass = getInstance().readString("password");
        String decryptedPass = encryptedPass;

        if (encryptedPass != null) {
            decryptedPass = new KeyStoreProvider.Builder().setAlias("PasswordKey").setContext(SequoiaApplication.getAppContext()).build().decrypt(encryptedPass);
        }

        return decryptedPass;
    }

    public static String getWellbeingPlanLatestDate() {
        return getInstance().readString("wellbeingPlanLatestDate");
    }

    public static void setWellbeingPlanLatestDate(String wellbeingPlanLatestDate) {
        getInstance().writeString("wellbeingPlanLatestDate", wellbeingPlanLatestDate);
    }

    /**
     * Resolves in three steps: the stored "brandingV2" string, then the bundled asset file, then a
     * built-in JSON literal. The fallback is never stored, so each call reads the asset again
     * until a stored value exists.
     */
    public static BrandingV2 getBrandingV2() {

        String brandingV2 = getInstance().readString("brandingV2");
        if (UiUtils.isEmptyText(brandingV2)) {
            // Any exception while opening or reading the asset is swallowed, leaving the value
            // empty so that the literal below takes over.
            try {
                InputStream is = SequoiaApplication.getAppContext().getAssets().open("sequoia_branding_v2.json");
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                // Decodes the asset bytes as UTF-8.
                brandingV2 = new String(buffer, "UTF-8");
            } catch (Exception ignored) {
            }

            // Also reached when the asset opened but was empty.
            if (UiUtils.isEmptyText(brandingV2)) {
                brandingV2 = "{" +
                        "   \"primaryButton\": {" +
                        "     \"backgroundColor\": \"#00B0B3\"," +
                        "     \"borderColor\": \"#00B0B3\"," +
                        "     \"textColor\": \"#FFFFFF\"," +
                        "     \"borderRadius\": 5" +
                        "   }," +
                        "   \"secondaryButton\": {" +
                        "     \"borderColor\": \"#00B0B3\"," +
                        "     \"textColor\": \"#00B0B3\"," +
                        "     \"borderRadius\": 5" +
                        "   }," +
                        "   \"iconColor\": \"#00B0B3\"," +
                        "   \"accentColorConfig\": {" +
                        "     \"accentColor\": \"#00B0B3\"," +
                        "     \"textColor\": \"#FFFFFF\"" +
                        "   }" +
                        " }";
            }

        }
        // Gson parses whichever of the three sources supplied the text.
        return new Gson().fromJson(brandingV2, BrandingV2.class);
    }


    /**
     * Uses the same three-step fallback as getBrandingV2, with key "branding", its own asset file
     * and its own literal.
     */
    public static Branding getBranding() {
        String branding = getInstance().readString("branding");
        if (UiUtils.isEmptyText(branding)) {
            try {
                InputStream is = SequoiaApplication.getAppContext().getAssets().open("sequoia_branding.json");
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                branding = new String(buffer, "UTF-8");
            } catch (Exception e) {
            }

            if (UiUtils.isEmptyText(branding)) {
                new RsaKeyPair.RsaKeyPairBuilder().build();
                branding = "{" +
                        "   \"logo\": {" +
                        "     \"companyLogo\": \"\"," +
                        "     \"title\": \"Company Benefits\"," +
                        "     \"titleColor\": \"#2A3950\"," +
                        "     \"backgroundColor\": \"#EAFFFD\"" +
                        "   }," +
                        "   \"iconColor\": \"#00B0B3\"," +
                        "   \"floatingActionButtonColor\": \"#2A3950\"," +
                        "   \"themeColor\": \"#00B0B3\"," +
                        "   \"themeOverlayTextColor\": \"#FFFFFF\"," +
                        "   \"themeTextLinkColor\": \"#00B0B3\"," +
                        "   \"cardBackgroundColor\": \"#F0FBFA\"," +
                        "   \"cardBackgroundStrokeColor\": \"#B6EDE8\"," +
                        "   \"primaryProgressColor\": \"#00B0B3\"" +
                        " }";
            }

        }
        return new Gson().fromJson(branding, Branding.class);
    }

    /**
     * A null argument is ignored rather than clearing the key. Once branding is stored, only a
     * non-null value replaces it. The Gson output here is what getBranding parses.
     */
    public static void setBranding(Branding branding) {
        if (branding != null) {
            String brandingStr = new Gson().toJson(branding);
            getInstance().writeString("branding", brandingStr);
        }
    }

    public static boolean isRightWayRxEnabled() {
        return getInstance().readBoolean("isRightWayRXEnabled", false);
    }

    public static boolean isMyDoctorEnabled() {
        return getInstance().readBoolean("isMyDoctorEnabled", false);
    }

    /**
     * Like most feature flags here, defaults to false until a setter stores a value.
     */
    public static boolean isProviderSearchAllowed() {
        return getInstance().readBoolean("isProviderSearchAllowed", false);
    }

    public static boolean isPelroToEnabled() {
        return getInstance().readBoolean("isPelroToEnabled", false);
    }

    public static boolean isCareConciergeEnabled() {
        return getInstance().readBoolean("isCareConciergeEnabled", false);
    }

    /**
     * Defaults to true, unlike the neighbouring feature flags, so an absent key counts as enabled.
     */
    public static boolean isCareConciergeSsoEnabled() {
        return getInstance().readBoolean("isCareConciergeSSOEnabled", true);
    }

    public static boolean isSsoEnabled() {
        return getInstance().readBoolean("isSSOEnabled", false);
    }

    public static boolean is401KPresent() {
        return getInstance().readBoolean("is401KPresent", false);
    }

    public static boolean isEmotionalSupportEnabled() {
        return getInstance().readBoolean("isEmotionalSupportEnabled", false);
    }

    public static boolean isBookAnAppointmentEnabled() {
        return getInstance().readBoolean("isBookAnAppointmentEnabled", false);
    }

    public static void setBookAnAppointmentEnabled(boolean isBookAnAppointmentEnabled) {
        getInstance().writeBoolean("isBookAnAppointmentEnabled", isBookAnAppointmentEnabled);
    }

    public static boolean isCignaEnabled() {
        return getInstance().readBoolean("isCignaEnabled", false);
    }

    public static void setCignaEnabled(boolean isCignaEnabled) {
        getInstance().writeBoolean("isCignaEnabled", isCignaEnabled);
    }

    /**
     * A constant that ignores the preferences file.
     */
    public static boolean alwaysEnabled() {
        return true;
    }

    /**
     * A constant false that ignores the preferences file.
     */
    public static boolean isNeverEnabled() {
        return false;
    }

    public static void setMyDoctorEnabled(boolean isMyDoctorEnabled) {
        getInstance().writeBoolean("isMyDoctorEnabled", isMyDoctorEnabled);
    }

    public static void setProviderSearchAllowed(boolean isProviderSearchAllowed) {
        getInstance().writeBoolean("isProviderSearchAllowed", isProviderSearchAllowed);
    }

    public static void setRightWayRxEnabled(boolean isRightWayRxEnabled) {
        getInstance().writeBoolean("isRightWayRXEnabled", isRightWayRxEnabled);
    }

    public static void setRightWayWellbeingSsoEnabled(boolean isRightWayWellbeingSsoEnabled) {
        getInstance().writeBoolean("isRightWayWellbeingSSOEnabled", isRightWayWellbeingSsoEnabled);
    }

    public static void setPelroToEnabled(boolean isPelroToEnabled) {
        getInstance().writeBoolean("isPelroToEnabled", isPelroToEnabled);
    }

    public static void setCareConciergeEnabled(boolean isCareConciergeEnabled) {
        getInstance().writeBoolean("isCareConciergeEnabled", isCareConciergeEnabled);
    }

    public static void setCareConciergeSsoEnabled(boolean isCareConciergeSsoEnabled) {
        getInstance().writeBoolean("isCareConciergeSSOEnabled", isCareConciergeSsoEnabled);
    }

    public static void setEmotionalSupportEnabled(boolean isEmotionalSupportEnabled) {
        getInstance().writeBoolean("isEmotionalSupportEnabled", isEmotionalSupportEnabled);
    }


    public static void setSsoEnabled(boolean isSsoEnabled) {
        getInstance().writeBoolean("isSSOEnabled", isSsoEnabled);
    }

    /**
     * With nothing stored, returns NotificationSettingsResponse(null, null) rather than null.
     */
    public static NotificationSettingsResponse getUserSettings() {
        if (TextUtils.isEmpty(getInstance().readString("userSettings")))
            return new NotificationSettingsResponse(null, null);
        else
            return new Gson().fromJson(getInstance().readString("userSettings"), NotificationSettingsResponse.class);
    }

    /**
     * Serialized with Gson, which getUserSettings parses back; a null argument removes the key.
     */
    public static void setUserSettings(NotificationSettingsResponse userSettings) {
        if (userSettings != null)
            getInstance().writeString("userSettings", new Gson().toJson(userSettings));
        else
            getInstance().writeString("userSettings", null);
    }

    public static void set401KPresent(boolean is401KPresent) {
        getInstance().writeBoolean("is401KPresent", is401KPresent);
    }

    public static boolean isConsentShownForThisSession() {
        return getInstance().readBoolean("isConsentShownForThisSession", false);
    }

    public static void setConsentShownForThisSession(boolean isConsentShown) {
        getInstance().writeBoolean("isConsentShownForThisSession", isConsentShown);
    }

    public static void setCurrentLocation(String currentLocation) {
        getInstance().writeString("currentLocation", currentLocation);
    }

    public static String getCurrentLocation() {
        return getInstance().readString("currentLocation");
    }

    public static void setPinCode(String pinCode) {
        getInstance().writeString("pinCode", pinCode);
    }

    public static String getPinCode() {
        return getInstance().readString("pinCode");
    }

    /**
     * Writes null to both keys, which removes them, so getCurrentLocation and getPinCode return
     * null afterwards.
     */
    public static void clearLocationData() {
        setCurrentLocation(null);
        setPinCode(null);
    }

    /**
     * Returns -1 while no active time has been stored.
     */
    public static long getLastActiveTime() {
        return getInstance().readLong("lastActiveTime", -1);
    }

    public static void setLastActiveTime(long lastActiveTime) {
        getInstance().writeLong("lastActiveTime", lastActiveTime);
    }

    /**
     * Package-private. Returns -1 while no duration has been stored.
     */
    static long getBackgroundDuration() {
        return getInstance().readLong("backgroundDuration", -1);
    }

    public static void setBackgroundDuration(long backgroundDuration) {
        getInstance().writeLong("backgroundDuration", backgroundDuration);
    }

    public static void setLastShownPopupTaskId(int taskId) {
        getInstance().writeInt("lastShownPopupTaskId", taskId);
    }

    public static String getGainsightAttributes() {
        return getInstance().readString("gainsightAttributes");
    }

    public static void setGainsightAttributes(String attributes) {
        getInstance().writeString("gainsightAttributes", attributes);
    }

    /**
     * Returns -1 while no process id has been stored; getProcessIdTemp uses its own key with the
     * same default.
     */
    public static int getProcessId() {
        return getInstance().readInt("processId", -1);
    }

    public static void setProcessId(int processId) {
        getInstance().writeInt("processId", processId);
    }

    public static int getProcessIdTemp() {
        return getInstance().readInt("processIdTemp", -1);
    }

    public static void setProcessIdTemp(int processId) {
        getInstance().writeInt("processIdTemp", processId);
    }

    public static boolean isPushNotificationEnabled() {
        return getInstance().readBoolean("pushNotificationEnabled", false);
    }

    public static void setPushNotificationEnabled(boolean isPushNotificationEnabled) {
        getInstance().writeBoolean("pushNotificationEnabled", isPushNotificationEnabled);
    }

    /**
     * Removing the key, rather than writing false, makes isNotificationSetupPending report true
     * again.
     */
    public static void clearPushNotificationEnabled() {
        getInstance().prefs.edit().remove("pushNotificationEnabled").apply();
    }

    public static void setWellbeingWebEnabled(boolean isWellbeingWebEnabled) {
        getInstance().writeBoolean("is_wellbeingWeb_enabled", isWellbeingWebEnabled);
    }

    public static boolean isWellbeingV2() {
        return getInstance().readBoolean("isWellbeingV2", false);
    }

    /**
     * AppUtils.updateWellbeingV2 runs before the write. Any isWellbeingV2 read made during that
     * call still sees the previous value.
     */
    public static void setWellbeingV2(boolean isWellbeingV2) {
        AppUtils.updateWellbeingV2(isWellbeingV2);
        getInstance().writeBoolean("isWellbeingV2", isWellbeingV2);
    }

    public static boolean isFingerprintEnabled() {
        return getInstance().readBoolean("fingerprintEnabled", false);
    }

    public static void setFingerprintEnabled(boolean enabled) {
        getInstance().writeBoolean("fingerprintEnabled", enabled);
    }

    /**
     * Tells a stored false apart from a value that was never chosen, which isFingerprintEnabled
     * alone cannot do.
     */
    public static boolean hasFingerprintEnabled() {
        return hasPreference("fingerprintEnabled");
    }

    /**
     * Removes the key, so hasFingerprintEnabled becomes false again and isFingerprintEnabled
     * returns its false default.
     */
    public static void clearFingerprintEnabled() {
        getInstance().prefs.edit().remove("fingerprintEnabled").apply();
    }

    public static boolean isFingerPrintAuthenticated() {
        return getInstance().readBoolean("isFingerPrintAuthenticated", false);
    }

    public static void setFingerPrintAuthenticated(boolean isAuthenticated) {
        getInstance().writeBoolean("isFingerPrintAuthenticated", isAuthenticated);
    }

    /**
     * Review and engagement
     * Save counter in shared preferences.
     */
    public static int getReviewFlowCounter() {
        return getInstance().readInt("ReviewFlowCounter", 0);
    }

    public static void setReviewFlowCounter(int ReviewFlowCounter) {
        getInstance().writeInt("ReviewFlowCounter", ReviewFlowCounter);
    }

    /**
     * Reads the value that commitNotificationUnreadCount writes; returns 0 while none is stored.
     */
    public static int getNotificationUnreadCount() {
        return getInstance().readInt("notificationUnreadCount", 0);
    }

    public static boolean commitNotificationUnreadCount(int notificationUnreadCount) {
        // Uses the instance field directly instead of getInstance, so calling this before
        // initialize throws NullPointerException rather than IllegalStateException.
        SharedPreferences.Editor prefsEditor = instance.prefs.edit();
        prefsEditor.putInt("notificationUnreadCount", notificationUnreadCount);

        // commit writes synchronously, unlike the apply used elsewhere, and returns whether the
        // new value reached disk.
        return prefsEditor.commit();
    }

    public static void setUserReviewInfo(UserReviewInfo userReviewInfo) {
        if (userReviewInfo != null)
            getInstance().writeString("userReviewInfo", new Gson().toJson(userReviewInfo));
        else
            getInstance().writeString("userReviewInfo", null);
    }

    /**
     * With nothing stored, returns a new UserReviewInfo; otherwise parses the Gson output of
     * setUserReviewInfo.
     */
    public static UserReviewInfo getUserReviewInfo() {
        String userReviewinfo = getInstance().readString("userReviewInfo");
        if (UiUtils.isEmptyText(userReviewinfo)) {
            return new UserReviewInfo();
        } else {
            return new Gson().fromJson(userReviewinfo, UserReviewInfo.class);
        }
    }

    public static void setCustomReviewFlowEnabled(boolean isEnabled) {
        getInstance().writeBoolean("isCustomReviewFlowEnabled", isEnabled);
    }

    public static boolean isCustomReviewFlowEnabled() {
        return getInstance().readBoolean("isCustomReviewFlowEnabled", false);
    }

    public static void setBrandIconUrl(String brandIconUrl) {
        getInstance().writeString("brandIconUrl", brandIconUrl);
    }

    public static String getBrandIconUrl() {
        return getInstance().readString("brandIconUrl");
    }

    /**
     * Stores a boolean under "loginType". This is a different key from the int "loginTypeId" that
     * getLoginType reads.
     */
    public static void setLoginType(boolean isFirstUserLogin) {
        getInstance().writeBoolean("loginType", isFirstUserLogin);
    }

    public static boolean isLoginType() {
        return getInstance().readBoolean("loginType", false);
    }

    /**
     * Returns null, not an empty list, when nothing is stored. The TypeToken carries the element
     * type, so Gson builds NewBadgeData elements instead of generic maps.
     */
    public static List<NewBadgeData> getNewBadgeData() {

        Type listOfCardsObject = new TypeToken<List<NewBadgeData>>() {
        }.getType();

        String json = getInstance().readString("new_badge_data");

        if (UiUtils.isEmptyText(json)) {
            return null;
        } else {
            return new Gson().fromJson(json, listOfCardsObject);
        }
    }

    /**
     * Stores the caller's JSON unchanged. getNewBadgeData can parse it only if it is a JSON array
     * of NewBadgeData objects.
     */
    public static void setNewBadgeData(String json) {
        getInstance().writeString("new_badge_data", json);
    }

    public static void setApiQueueState(int state) {
        getInstance().writeInt("api_queue_state", state);
    }

    public static int getApiQueueState() {
        // Returns the value of QueueStatus.QUEUE_NOT_STARTED while no queue state has been stored.
        return getInstance().readInt("api_queue_state", GlobalConstants.QueueStatus.QUEUE_NOT_STARTED.value);
    }

    public static void setShouldSkipMfe(int isShouldSkipMfe) {
        getInstance().writeInt("shouldSkipMFE", isShouldSkipMfe);
    }

    public static int getShouldSkipMfe() {
        // Stored as an int, not a boolean; returns 0 while unset.
        return getInstance().readInt("shouldSkipMFE", 0);
    }

    public static void setKeyStoreCrashFlag(boolean isCrash) {
        getInstance().writeBoolean("keyStoreCrash", isCrash);
    }

    public static boolean isKeyStoreCrash() {
        return getInstance().readBoolean("keyStoreCrash", false);
    }

    public static boolean isOnlyIdCardExpDialogShown() {
        return getInstance().readBoolean("isOnlyIdCardExpDialogShown", false);
    }

    public static void setOnlyIdCardExpDialogShown(boolean isOnlyIdCardExpDialogShown) {
        getInstance().writeBoolean("isOnlyIdCardExpDialogShown", isOnlyIdCardExpDialogShown);
    }

    public static void setUniversalLinkForAdminShown(boolean isUniversalLinkForAdminShown) {
        getInstance().writeBoolean("isUniversalLinkForAdminShown", isUniversalLinkForAdminShown);
    }

    /**
     * -1 means no evribex id has been stored.
     */
    public static int getEvribexId() {
        return getInstance().readInt("evribex_id", -1);
    }

    public static void setEvribexId(int evribexId) {
        getInstance().writeInt("evribex_id", evribexId);
    }

    /**
     * Stored as an int under "is_evribex_enabled", not as a boolean.
     */
    public static void setEvribexEnabled(int isEvribexEnabled) {
        getInstance().writeInt("is_evribex_enabled", isEvribexEnabled);
    }

    public static boolean isV3Version() {
        return getInstance().readBoolean("is_v3_version", false);
    }

    public static void setV3Version(boolean isV3Version) {
        getInstance().writeBoolean("is_v3_version", isV3Version);
    }

    public static void setV2Version(boolean isV2Version) {
        getInstance().writeBoolean("is_v2_version", isV2Version);
    }

    public static String getV3TabsList() {
        return getInstance().readString("v3TabsList");
    }

    public static void setV3TabsList(String tabs) {
        getInstance().writeString("v3TabsList", tabs);
    }

    public static boolean isGlobalNative() {
        return getInstance().readBoolean("isGlobalNative", false);
    }

    public static void setGlobalNative(boolean isGlobalNative) {
        getInstance().writeBoolean("isGlobalNative", isGlobalNative);
    }

    /**
     * Defaults to false; isQuanoTixV3 below reads this same flag.
     */
    public static boolean isQuanotixV2Enabled() {
        return getInstance().readBoolean("is_quanotixV2_enabled", false);
    }

    public static void setQuanotixV2Enabled(boolean isV2Enabled) {
        getInstance().writeBoolean("is_quanotixV2_enabled", isV2Enabled);
    }


    public static boolean isDoctorBookMarkInfoShown() {
        return getInstance().readBoolean("doctorBookMarkInfoShown", false);
    }

    public static void setDoctorBookMarkInfoShown(boolean isDoctorBookMarkInfoShown) {
        getInstance().writeBoolean("doctorBookMarkInfoShown", isDoctorBookMarkInfoShown);
    }

    public static boolean isDoctorDeleteTutorial() {
        return getInstance().readBoolean("doctorDeleteTutorial", false);
    }

    public static void setDoctorDeleteTutorial(boolean isDoctorDeleteTutorial) {
        getInstance().writeBoolean("doctorDeleteTutorial", isDoctorDeleteTutorial);
    }

    public static int getRightwayNotificationUnreadCount() {
        return getInstance().readInt("rightwayNotificationUnreadCount", 0);
    }

    public static void setRightwayNotificationUnreadCount(int rightwayNotificationUnreadCount) {
        getInstance().writeInt("rightwayNotificationUnreadCount", rightwayNotificationUnreadCount);
    }

    /**
     * Returns null while nothing is stored, unlike most object getters here.
     */
    public static ProfileData getNewProfileData() {
        String newProfileData = getInstance().readString("newProfileData");
        if (!UiUtils.isEmptyText(newProfileData))
            return new Gson().fromJson(newProfileData, ProfileData.class);
        else
            return null;
    }

    /**
     * A null argument is ignored instead of clearing the key, so only clearNewProfileData removes
     * stored profile data.
     */
    public static void setNewProfileData(ProfileData newProfileData) {
        if (newProfileData == null)
            return;

        Gson gson = new Gson();
        String newProfileDataString = gson.toJson(newProfileData);
        if (!UiUtils.isEmptyText(newProfileDataString))
            getInstance().writeString("newProfileData", newProfileDataString);
    }

    public static void clearNewProfileData() {
        getInstance().prefs.edit().remove("newProfileData").apply();
    }

    public static void setAppExperienceDetail(com.fenrimex.android.network.models.response.insurances.AppExperienceDetail appExperienceDetail) {
        if (appExperienceDetail != null)
            getInstance().writeString("appExperienceDetail", appExperienceDetail.toJsonStr());
        else
            getInstance().writeString("appExperienceDetail", null);
    }

    /**
     * With nothing stored, returns a new AppExperienceDetail; otherwise parses the toJsonStr
     * output of the setter.
     */
    public static com.fenrimex.android.network.models.response.insurances.AppExperienceDetail getAppExperienceDetail() {
        if (TextUtils.isEmpty(getInstance().readString("appExperienceDetail")))
            return new com.fenrimex.android.network.models.response.insurances.AppExperienceDetail();
        else
            return new Gson().fromJson(getInstance().readString("appExperienceDetail"), com.fenrimex.android.network.models.response.insurances.AppExperienceDetail.class);
    }

    /**
     * Returns -1 while no engagement type has been stored.
     */
    public static int getEngagementType() {
        return getInstance().readInt("engagement_type", -1);
    }

    public static void setEngagementType(int engagementType) {
        getInstance().writeInt("engagement_type", engagementType);
    }

    public static void setShouldClearIdCardData(boolean shouldClearIdCardData) {
        getInstance().writeBoolean("shouldClearIdCardData", shouldClearIdCardData);
    }

    /**
     * Defaults to true, so an absent key reads as "clear the ID card data".
     */
    public static boolean shouldClearIdCardData() {
        return getInstance().readBoolean("shouldClearIdCardData", true);
    }

    public static void setTalteNoTags(String talteNoTags) {
        getInstance().writeString("discount_rx_tags", talteNoTags);
    }

    public static void setCookieRemovedForAzure(boolean isRemoved) {
        getInstance().writeBoolean("isCookieRemovedForAzure", isRemoved);
    }

    public static boolean isCookieRemovedForAzure() {
        return getInstance().readBoolean("isCookieRemovedForAzure", false);
    }

    public static List<String> getTalteNoTags() {
        String json = getInstance().readString("discount_rx_tags");

        // setTalteNoTags stores the string untouched, so it must hold a JSON array of strings
        // for this parse to succeed.
        if (json == null) return null;

        // The list type lets Gson return an ArrayList of strings rather than raw objects.
        Type listOfTags = new TypeToken<ArrayList<String>>() {
        }.getType();

        return new Gson().fromJson(json, listOfTags);
    }

    public static void setNewEnvironmentType(int environmentType) {
        getInstance().writeInt("newEnvironmentType", environmentType);
    }

    public static int getNewEnvironmentType() {
        // Java evaluates the default argument before the read, so ApiManager.setMode(6) runs on
        // every call, even when a stored value exists.
        return getInstance().readInt("newEnvironmentType", ApiManager.setMode(6));
    }

    public static void setAzureEnabled(boolean isAzureEnabled) {
        getInstance().writeBoolean("isAzureEnabled", isAzureEnabled);
    }

    public static boolean isAzureEnabled() {
        return getInstance().readBoolean("isAzureEnabled", false);
    }

    public static void setAzureAppMigrated(boolean isAzureEnabled) {
        getInstance().writeBoolean("isAzureAppMigrated", isAzureEnabled);
    }

    public static boolean isAzureAppMigrated() {
        return getInstance().readBoolean("isAzureAppMigrated", false);
    }

    public static void setOeCategoryFilter(int categoryId) {
        getInstance().writeInt("oeCategoryFilter", categoryId);
    }

    /**
     * A constant that nothing in the preferences file can change.
     */
    public static int getSchemaVersion() {
        return 1;
    }

    /**
     * Resets the values stored under each service path key to an empty string.
     */
    public static void clearServicePaths() {
        // Writes empty strings rather than null, so each key stays present and hasPreference still
        // returns true for it.
        getInstance().writeString("host/", "");
        getInstance().writeString("px-benefits/", "");
        getInstance().writeString("benefits/", "");
        getInstance().writeString("kernel/", "");
        getInstance().writeString("uwp/", "");
        getInstance().writeString("wellbeing/", "");
        getInstance().writeString("workplace/", "");
        getInstance().writeString("totalrewards/", "");
        getInstance().writeString("sequoiacloud/", "");
    }

    public static void setDashboardBanner(boolean isDashboardBanner) {
        getInstance().writeBoolean("dashboardBanner", isDashboardBanner);
    }

    public static boolean isDashboardBanner() {
        return getInstance().readBoolean("dashboardBanner", false);
    }

    public static void setDashboardRedirect(boolean isDashboardRedirect) {
        getInstance().writeBoolean("dashboardRedirect", isDashboardRedirect);
    }

    public static boolean isDashboardRedirect() {
        return getInstance().readBoolean("dashboardRedirect", false);
    }

    /**
     * Defaults to true, so the confirm-plan screen counts as due until false is stored.
     */
    public static boolean shouldShowConfirmPlanScreen() {
        return getInstance().readBoolean("showConfirmPlanScreen", true);
    }

    public static void setShowConfirmPlanScreen(boolean isShowConfirmPlan) {
        getInstance().writeBoolean("showConfirmPlanScreen", isShowConfirmPlan);
    }

    /**
     * Defaults to true; clearShowPnDialog brings that default back.
     */
    public static boolean shouldShowPnDialog() {
        return getInstance().readBoolean("showPNDialog", true);
    }

    public static void setShowPnDialog(boolean isShowPn) {
        getInstance().writeBoolean("showPNDialog", isShowPn);
    }

    /**
     * Removes the key, so shouldShowPnDialog returns its true default again.
     */
    public static void clearShowPnDialog() {
        getInstance().prefs.edit().remove("showPNDialog").apply();
    }

    public static void setEmailOptOut(boolean isEmailOptOut) {
        getInstance().writeBoolean("isEmailOptOut", isEmailOptOut);
    }

    /**
     * Defaults to true when the key is absent.
     */
    public static boolean isEmailOptOut() {
        return getInstance().readBoolean("isEmailOptOut", true);
    }

    /**
     * Returns the same literal that setEmailOptOut and isEmailOptOut use, so callers can look up
     * that key themselves.
     */
    public static String getEmailOptOutKey() {
        return "isEmailOptOut";
    }

    public static void setEnabledFeaturesV3(String enabledFeatures) {
        getInstance().writeString("enabled_features_v3", enabledFeatures);
    }

    public static String getEnabledFeaturesV3() {
        return getInstance().readString("enabled_features_v3");
    }

    public static void setShouldShowPelroTo(boolean shouldShowPelroTo) {
        getInstance().writeBoolean("shouldShowPelroTo", shouldShowPelroTo);
    }

    public static boolean shouldShowPelroTo() {
        return getInstance().readBoolean("shouldShowPelroTo", false);
    }

    /**
     * Removes the key, so shouldShowPelroTo returns its false default again.
     */
    public static void clearShouldShowPelroTo() {
        getInstance().prefs.edit().remove("shouldShowPelroTo").apply();
    }

    public static void setForceUpgradeShown(boolean forceupgradeshown) {
        getInstance().writeBoolean("forceupgradeshown", forceupgradeshown);
    }

    public static boolean isForceUpgradeShown() {
        return getInstance().readBoolean("forceupgradeshown", false);
    }

    /**
     * With nothing stored, returns a new UserEngagement.
     */
    public static UserEngagement getUserEngagement() {
        String engagement = getInstance().readString("user_engagement");
        if (TextUtils.isEmpty(engagement))
            return new UserEngagement();
        else
            return new Gson().fromJson(engagement, UserEngagement.class);
    }

    /**
     * A null argument is ignored. The key comes from getUserEngagementKey, the same literal that
     * getUserEngagement and clearUserEngagement use.
     */
    public static void setUserEngagement(UserEngagement userEngagement) {
        if (userEngagement != null)
            getInstance().writeString(getUserEngagementKey(), userEngagement.toJsonStr());
    }

    public static String getUserEngagementKey() {
        return "user_engagement";
    }

    /**
     * After the key is removed, getUserEngagement returns a fresh instance.
     */
    public static void clearUserEngagement() {
        getInstance().prefs.edit().remove("user_engagement").apply();
    }

    // Names used by callers for the values above.
    public static UserDetails getUser() {
        // Same as getUserDetails, so the token stays in its stored form.
        return getUserDetails();
    }

    public static UserDetails getCurrentUser() {
        return getUserDetails();
    }

    public static UserDetails getLoginDetails() {
        return getUserDetails();
    }

    /**
     * Same as getDecryptedUserDetails, so the token is readable outside debug mode.
     */
    public static UserDetails getAPIUserDetails() {
        return getDecryptedUserDetails();
    }

    public static void saveUserDetails(UserDetails userDetails) {
        setUserDetails(userDetails);
    }

    /**
     * An instance method, reached through getInstance(). With nothing stored, it reads the contact
     * id of a fresh UserDetails.
     */
    public String getContactId() {
        return getUserDetails().getContactId();
    }

    public static String getapiToken() {
        return getApiToken();
    }

    public static String getSessionToken() {
        return getApiToken();
    }

    public static PlansRelatedUserDetails getPlansRelatedUserDetails() {
        return getPlanRelatedUserDetails();
    }

    public static void setPlansRelatedUserDetails(PlansRelatedUserDetails plansRelatedUserDetails) {
        setPlanRelatedUserDetails(plansRelatedUserDetails);
    }

    public static void setisFingerprintEnabled(boolean enabled) {
        setFingerprintEnabled(enabled);
    }

    public static void setIsPushNotificationEnabled(boolean isPushNotificationEnabled) {
        setPushNotificationEnabled(isPushNotificationEnabled);
    }

    public static boolean isPushEnabled() {
        return isPushNotificationEnabled();
    }

    public static boolean getShowPnDialog() {
        return shouldShowPnDialog();
    }

    public static boolean getIsGlobalNative() {
        return isGlobalNative();
    }

    /**
     * Reads the isQuanotixV2Enabled flag.
     */
    public static boolean isQuanoTixV3() {
        return isQuanotixV2Enabled();
    }

    /**
     * Returns the "accountActivated" flag.
     */
    public static boolean isVerified() {
        return isAccountActivated();
    }

    public static boolean isEmployee() {
        // Reads the stored details, or a fresh UserDetails when nothing is stored.
        return getUserDetails().isEmployee();
    }

    /**
     * Writes the same "brandIconUrl" key as setBrandIconUrl and setBrandUrl.
     */
    public static void setCompanyIconUrl(String companyIconUrl) {
        setBrandIconUrl(companyIconUrl);
    }

    public static void setBrandUrl(String brandUrl) {
        setBrandIconUrl(brandUrl);
    }

    /**
     * Reads the int key "loginTypeId", defaulting to 0. It is unrelated to the boolean that
     * setLoginType writes.
     */
    public static int getLoginType() {
        return getInstance().readInt("loginTypeId", 0);
    }

    public static boolean isRtwConsentCardShown() {
        return getInstance().readBoolean("rtwConsentCardShown", false);
    }

    public static void setRtwConsentCardShown(boolean isShown) {
        getInstance().writeBoolean("rtwConsentCardShown", isShown);
    }

    public static boolean isQuanoTixTipShown() {
        return getInstance().readBoolean("quanoTixTipShown", false);
    }

    public static void setQuanoTixTipShown(boolean isShown) {
        getInstance().writeBoolean("quanoTixTipShown", isShown);
    }

    public static void setDataSynced(boolean isDataSynced) {
        getInstance().writeBoolean("dataSynced", isDataSynced);
    }

    public static void setDataResetRequired(boolean isDataResetRequired) {
        getInstance().writeBoolean("dataResetRequired", isDataResetRequired);
    }

    public static boolean isOnboardingResetPending() {
        return getInstance().readBoolean("onboardingResetPending", false);
    }

    /**
     * True while "pushNotificationEnabled" is absent. Any call to setPushNotificationEnabled, true
     * or false, ends it, and clearPushNotificationEnabled starts it again.
     */
    public static boolean isNotificationSetupPending() {
        return !hasPreference("pushNotificationEnabled");
    }

    public static boolean isDietician() {
        return getInstance().readBoolean("isDietician", false);
    }

    public static boolean isAlwaysShowNewBadge() {
        return getInstance().readBoolean("alwaysShowNewBadge", false);
    }

    /**
     * Same as getDecryptedUserDetails.
     */
    public static UserDetails getAuthDetails() {
        return getDecryptedUserDetails();
    }

    public static void saveUserEngagement(UserEngagement userEngagement) {
        setUserEngagement(userEngagement);
    }

    /**
     * Same as hasPreference.
     */
    public static boolean containsKey(String key) {
        return hasPreference(key);
    }

    public static int getLastEngagementType() {
        return getEngagementType();
    }

    /**
     * Writes the "engagement_type" key that getEngagementType reads.
     */
    public static void setLastEngagementType(int engagementType) {
        setEngagementType(engagementType);
    }

    /**
     * Returns -1 while no featured category id is stored.
     */
    public static long getFeaturedCategoryId() {
        return getInstance().readLong("featuredCategoryId", -1);
    }
}
