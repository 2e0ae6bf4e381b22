/*
 * Fetches one remote UX configuration over the network, caches its data object in memory and turns
 * its sections into app preferences and feature objects that the rest of the app reads. Every load
 * method checks the in-memory cache first and only requests the configuration when the cache is
 * null; the matching apply or get method then reads a child of the optional "feature" object, or a
 * top-level key, and writes the result through AppPref or AppUtils. refreshFeatures fetches first
 * and runs the other loaders afterwards, so on a successful response they reuse the just-cached
 * object instead of each making a request. Several appliers send a local broadcast after they
 * store data, so listeners can reread the values.
 */
package com.fenrimex.android.utils

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.api.ApiManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.Category
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.response.firebase_db.EnabledAccount
import com.fenrimex.android.network.models.response.firebase_db.FeatureFirebaseDB
import com.fenrimex.android.network.models.response.firebase_db.NewBadgeData
import com.fenrimex.android.network.models.response.firebase_db.NewFeatureFirebaseDB
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type

/**
 * A singleton, so the cached configuration is shared by every caller in the process.
 */
object FirebaseFeatureConfig {

    // Cache for JSON response
    private var cachedConfig: JsonObject? = null

    /**
     * Runs the transactional UI step first, then the caller's callback, then the other loaders,
     * which run after the callback has returned.
     */
    fun refreshFeatures(context: Context, callback: () -> Unit) {
        fetchFeatureConfig(context) {
            callback.invoke()
            // These loaders run after fetchFeatureConfig has called fetchRemoteConfig; when that
            // fetch stored a config they read the cache, and when it failed each one fetches
            // again.
            loadWellbeingV2(context) { }
            loadWellbeingWeb(context) { }
            loadQuanoTixV2(context) { }
            loadNewBadges(context)
            loadDefaultSetting(context) { }
            loadCustomRatingFlow()
        }
    }

    /**
     * Unlike the other loaders, this one has no callback, and a fetch that returns null turns the
     * flag off.
     */
    private fun loadCustomRatingFlow() {
        cachedConfig?.let {
            applyCustomRatingFlowVersion(it)
        } ?: fetchRemoteConfig {
            applyCustomRatingFlowVersion(it)
        }
    }

    /**
     * Any config without a usable "feature.customRatingFlowNewVersion" turns the custom review
     * flow off. For example, {"feature":{}} gives false, and
     * {"feature":{"customRatingFlowNewVersion":true}} gives true.
     */
    fun applyCustomRatingFlowVersion(config: JsonObject?) {
        if (config == null || !config.has("feature") || config.get("feature") == null) {
            AppPref.setCustomReviewFlowEnabled(false)
            return
        }
        try {
            // Throws ClassCastException when "feature" is JSON null or not an object; the catch
            // below then turns the flag off.
            val featureObj = config.get("feature") as JsonObject

            if (featureObj.has("customRatingFlowNewVersion")) {
                val ratingFlow = featureObj.get("customRatingFlowNewVersion")
                // Gson's asBoolean also parses a string primitive, so "true" enables the flow,
                // while an array or object value throws and is caught.
                AppPref.setCustomReviewFlowEnabled(ratingFlow.asBoolean)
            }else{
                AppPref.setCustomReviewFlowEnabled(false)
            }
        } catch (e: Exception) {
            AppPref.setCustomReviewFlowEnabled(false)
        }
    }

    /**
     * Always goes to the network rather than the cache, so a refresh always tries to get a new
     * config.
     */
    private fun fetchFeatureConfig(context: Context, callback: () -> Unit) {
        fetchRemoteConfig {
            applyTransactionalUi(it) {
                callback.invoke()
            }
        }
    }

    /**
     * Same cache-or-fetch pattern as the other loaders; the callback is passed through and runs
     * once the section is applied.
     */
    fun loadQuanoTixV2(context: Context, callback: () -> Unit) {
        cachedConfig?.let {
            getQuanoTixV2Data(context, it, callback)
        } ?: fetchRemoteConfig {
            getQuanoTixV2Data(context, it, callback)
        }
    }

    /**
     * Turns the "quanoTixV2" section into a NewFeatureFirebaseDB, stores it through AppUtils and
     * broadcasts the change. The callback runs on every path, including after a parse error.
     */
    fun getQuanoTixV2Data(context: Context, config: JsonObject?, callback: () -> Unit) {
        // Only a null config gives null here. A missing key or a missing "feature" gives an empty
        // object, which Gson turns into a NewFeatureFirebaseDB with default fields, and that
        // object is still stored and broadcast.
        val quanoTixV2Obj = getFeatureSection(config, "quanoTixV2")

        // The error report in this branch runs only when the config itself is null, such as after
        // a failed fetch.
        if (quanoTixV2Obj != null) {
            try {
                val json = Gson().toJson(quanoTixV2Obj)
                val quanoTix = Gson().fromJson(json, NewFeatureFirebaseDB::class.java)
                AppUtils.setQuanoTixV2(quanoTix)
                sendFirebaseEventBroadcast(context)
            } catch (e: Exception) {
                LogUtils.reportError(
                    FirebaseFeatureConfig::class.java.simpleName,
                    "getFindCareV2Data",
                    e,
                    true
                )
            }
        } else {
            LogUtils.reportError(
                FirebaseFeatureConfig::class.java.simpleName,
                "getFindCareV2Data",
                null,
                true
            )
        }
        // Runs after both success and failure, so callers cannot tell from the callback whether
        // data was stored.
        callback.invoke()
    }

    /**
     * Loads the "wellbeingWeb" section through the cache or a fetch.
     */
    fun loadWellbeingWeb(context: Context, callback: () -> Unit) {
        cachedConfig?.let {
            getWellbeingWebData(context, it, callback)
        } ?: fetchRemoteConfig {
            getWellbeingWebData(context, it, callback)
        }
    }

    /**
     * Works like getQuanoTixV2Data, but for the "wellbeingWeb" section, stored with
     * AppUtils.setWellbeingWeb.
     */
    fun getWellbeingWebData(context: Context, config: JsonObject?, callback: () -> Unit) {
        val wellBeingWebObj = getFeatureSection(config, "wellbeingWeb")

        if (wellBeingWebObj != null) {
            try {
                val json = Gson().toJson(wellBeingWebObj)
                val db = Gson().fromJson(json, NewFeatureFirebaseDB::class.java)
                AppUtils.setWellbeingWeb(db)
                sendFirebaseEventBroadcast(context)
            } catch (e: Exception) {
                LogUtils.reportError(
                    FirebaseFeatureConfig::class.java.simpleName,
                    "getWellbeingWebData",
                    e,
                    true
                )
            }
        } else {
            LogUtils.reportError(
                FirebaseFeatureConfig::class.java.simpleName,
                "getWellbeingWebData",
                null,
                true
            )
        }
        callback.invoke()
    }

    /**
     * Loads the "wellbeingV2" section through the cache or a fetch.
     */
    fun loadWellbeingV2(context: Context, callback: () -> Unit) {
        cachedConfig?.let {
            getWellbeingV2Data(context, it, callback)
        } ?: fetchRemoteConfig {
            getWellbeingV2Data(context, it, callback)
        }
    }

    /**
     * Works like getQuanoTixV2Data, but for the "wellbeingV2" section, stored with
     * AppUtils.setWellbeingV2.
     */
    fun getWellbeingV2Data(context: Context, config: JsonObject?, callback: () -> Unit) {
        val wellbeingV2Obj = getFeatureSection(config, "wellbeingV2")

        if (wellbeingV2Obj != null) {
            try {
                val json = Gson().toJson(wellbeingV2Obj)
                val wellbeingV2 = Gson().fromJson(json, NewFeatureFirebaseDB::class.java)
                AppUtils.setWellbeingV2(wellbeingV2)
                sendFirebaseEventBroadcast(context)
            } catch (e: Exception) {
                LogUtils.reportError(
                    FirebaseFeatureConfig::class.java.simpleName,
                    "getWellbeingV2Data",
                    e,
                    true
                )
            }
        } else {
            LogUtils.reportError(
                FirebaseFeatureConfig::class.java.simpleName,
                "getWellbeingV2Data",
                null,
                true
            )
        }
        callback.invoke()
    }

    /**
     * Unlike the section loaders above, this one hands the parsed section to the caller instead of
     * storing it.
     */
    fun loadRalraNorData(callback: (FeatureFirebaseDB?) -> Unit) {
        cachedConfig?.let {
            getRalraNorData(it, callback)
        } ?: fetchRemoteConfig {
            getRalraNorData(it, callback)
        }
    }

    /**
     * Returns the parsed "ralranor" section through the callback, or null. It stores nothing and
     * sends no broadcast.
     */
    fun getRalraNorData(config: JsonObject?, callback: (FeatureFirebaseDB?) -> Unit) {
        val ralranorObj = getFeatureSection(config, "ralranor")

        if (ralranorObj != null) {
            val json = Gson().toJson(ralranorObj)
            val featureFirebaseDB = Gson().fromJson(json, FeatureFirebaseDB::class.java)
            // An empty section from getFeatureSection still parses to a non-null object, so the
            // caller must check its fields.
            if (featureFirebaseDB != null) {
                callback.invoke(featureFirebaseDB)
            } else {
                // The callback runs before the error is reported, so the caller gets its result
                // first.
                callback.invoke(null)
                LogUtils.reportError(
                    FirebaseFeatureConfig::class.java.simpleName,
                    "getRalraNorData",
                    null,
                    true
                )
            }
        } else {
            callback.invoke(null)
            LogUtils.reportError(
                FirebaseFeatureConfig::class.java.simpleName,
                "getRalraNorData",
                null,
                true
            )
        }
    }

    /**
     * Runs the search-tag step, reading the cache or fetching; there is no callback.
     */
    fun loadRalraNorSearchTags() {
        cachedConfig?.let {
            getRalraNorSearchTag(it)
        } ?: fetchRemoteConfig {
            getRalraNorSearchTag(it)
        }
    }

    /**
     * Stores the "ralranor" tags as a JSON string array in AppPref when the feature is enabled for
     * the current user. It does nothing at all when the config is null.
     */
    fun getRalraNorSearchTag(config: JsonObject?) {
        val ralranorObj = getFeatureSection(config, "ralranor")

        if (ralranorObj != null) {
            val json = Gson().toJson(ralranorObj)
            val featureFirebaseDB = Gson().fromJson(json, FeatureFirebaseDB::class.java)

            if (featureFirebaseDB != null) {
                if (isFeatureEnabledForUser(featureFirebaseDB)) {
                    // Null tags leave any previously stored tags unchanged.
                    val tags = featureFirebaseDB.tags ?: return
                    val tagList = ArrayList<String>()
                    for (tag in tags) {
                        tagList.add(tag)
                    }
                    // An empty tag list is not written, so earlier tags stay in place. For
                    // example, tags ["a","b"] are stored as the string ["a","b"].
                    if (tagList.isNotEmpty()) {
                        AppPref.setTalteNoTags(Gson().toJson(tagList))
                    }
                } else {
                    // Clears the stored tags when the feature is off for this user.
                    AppPref.setTalteNoTags(null)
                }
            } else {
                LogUtils.reportError(
                    FirebaseFeatureConfig::class.java.simpleName,
                    "getRalraNorSearchTag",
                    null,
                    true
                )
            }
        }
    }

    /**
     * Fetches the config only when the cache is empty, even though applyDefaultSetting makes no
     * use of it.
     */
    fun loadDefaultSetting(context: Context, callback: () -> Unit) {
        cachedConfig?.let {
            applyDefaultSetting(context, it, callback)
        } ?: fetchRemoteConfig {
            applyDefaultSetting(context, it, callback)
        }
    }
    /**
     * The config is ignored, so this always sets the evribex flag to 1.
     */
    fun applyDefaultSetting(context: Context, config: JsonObject?, callback: () -> Unit) {
        AppPref.setEvribexEnabled(1)
        callback.invoke()
    }
    /**
     * Fire-and-forget: no callback, and the broadcast is sent only when badges are stored.
     */
    fun loadNewBadges(context: Context) {
        cachedConfig?.let {
            applyNewBadges(context, it)
        } ?: fetchRemoteConfig {
            applyNewBadges(context, it)
        }
    }

    /**
     * Reads the top-level "newBadge" key, not a child of "feature". It stores the list as JSON and
     * broadcasts only when the list is non-empty.
     */
    private fun applyNewBadges(context: Context, config: JsonObject?) {
        if (config != null && config.has("newBadge")) {
            val newTagData = config.get("newBadge")

            val type: Type = object : TypeToken<List<NewBadgeData>>() {}.type

            // An explicit JSON null serializes to "null", which Gson parses back to a null list,
            // so nothing is stored.
            var json = Gson().toJson(newTagData ?: "[]")

            val tagList: List<NewBadgeData>? = Gson().fromJson(json, type)
            // An empty array leaves the previously stored badge data unchanged.
            if (tagList != null && tagList.isNotEmpty()) {
                AppPref.setNewBadgeData(Gson().toJson(tagList))
                sendFirebaseEventBroadcast(context)
            }
        } else {
            LogUtils.reportError(
                FirebaseFeatureConfig::class.java.simpleName,
                "fetchNewTagData",
                null,
                true
            )
        }
    }

    /**
     * Sets the V3 UI flag and the enabled-feature scope from "transactionalUI". The callback runs
     * only after these preference writes are made, because checkEnabledAsync calls its result
     * lambda before it returns.
     */
    fun applyTransactionalUi(config: JsonObject?, callback: () -> Unit) {
        if (config != null) {

            // With no "transactionalUI" key, V3 is on with the narrower "dashboard" scope. A null
            // config or a parse error gives "all".
            if (!config.has("transactionalUI")) {
                AppPref.setV3Version(true)
                AppPref.setEnabledFeaturesV3("dashboard")
            } else {

                try {
                    val uiObj = config.get("transactionalUI")

                    val json = Gson().toJson(uiObj)
                    val tuiFirebaseDB = Gson().fromJson(json, NewFeatureFirebaseDB::class.java)

                    // For enabledFor "all", V3 is turned on for everyone. Any other value goes
                    // through the per-account check.
                    if (isEnabledForAll(tuiFirebaseDB)) {
                        AppPref.setV3Version(true)
                        AppPref.setEnabledFeaturesV3("all")
                    } else {
                        // When the check gives false, only the V3 flag changes and the earlier
                        // feature scope stays stored. When the parsed object is null, no result
                        // arrives, so neither preference changes.
                        checkEnabledAsync(tuiFirebaseDB) { enabled ->
                            AppPref.setV3Version(enabled)
                            // The matching account's ui string replaces the scope. If no account
                            // matches here, the scope is left as it was.
                            if (enabled) applyEnabledAccountUi(tuiFirebaseDB)
                        }
                    }
                } catch (ex: Exception) {
                    // A section that cannot be parsed is treated the same as enabled for everyone.
                    AppPref.setV3Version(true)
                    AppPref.setEnabledFeaturesV3("all")
                }
            }
        } else {
            AppPref.setV3Version(true)
            AppPref.setEnabledFeaturesV3("all")
        }

        // Runs on every path, so refreshFeatures always goes on to the other loaders.
        callback.invoke()
    }

    /**
     * True only when enabledFor equals "all", ignoring case; null, empty and "none" give false.
     */
    private fun isEnabledForAll(db: NewFeatureFirebaseDB?): Boolean {
        if (db == null) return false

        val enabledFor = db.enabledFor
        if (UiUtils.isEmptyText(enabledFor) || enabledFor.equals("none", ignoreCase = true)) return false

        return enabledFor.equals("all", ignoreCase = true)
    }

    /**
     * Changes the stored scope only when findEnabledAccount finds a match for the current user.
     */
    private fun applyEnabledAccountUi(db: NewFeatureFirebaseDB?) {
        // Evaluates to null, and returns early, when db is null or no account matches.
        val enabledAccount = db?.let { findEnabledAccount(it) } ?: return
        AppPref.setEnabledFeaturesV3(enabledAccount.getUi())
    }

    /**
     * Gives its answer through the lambda before returning. The order is: empty or "none" is
     * false, "all" is true, and otherwise the result depends on the user's matching account. A
     * null db returns without invoking the lambda.
     */
    fun checkEnabledAsync(db: NewFeatureFirebaseDB?, result: (Boolean) -> Unit) {
        if (db == null) return

        val enabledFor = db.enabledFor

        if (UiUtils.isEmptyText(enabledFor) || enabledFor.equals("none", ignoreCase = true)) {
            result.invoke(false)
            return
        }

        // Reached only for values other than empty and "none", such as a per-account value.
        if (enabledFor.equals("all", ignoreCase = true)) {
            result.invoke(true)
            return
        }

        // The first account that matches by assigned company or line of business decides the
        // result.
        val enabledAccount = findEnabledAccount(db)

        if (enabledAccount == null) {
            result.invoke(false)
            return
        }

        if (isEnabledForAccount(enabledAccount)) {
            result.invoke(true)
        } else {
            result.invoke(false)
        }
    }

    /**
     * Checks whether one account entry applies to the logged-in user: "allUsers" is true, "noUser"
     * is false, and otherwise the user's contactId must be listed.
     */
    fun isEnabledForAccount(enabledAccount: EnabledAccount): Boolean {
        val userDetails = AppPref.getUserDetails()

        // A user with no stored details or an empty userId always gets false, even for "allUsers".
        if (userDetails == null || UiUtils.isEmptyText(userDetails.userId)) return false

        // "allUsers" and "noUser" are compared ignoring case.
        if (enabledAccount.isEnabledFor.equals("allUsers", ignoreCase = true)) return true

        if (enabledAccount.isEnabledFor.equals("noUser", ignoreCase = true)) return false

        // Contact ids are compared ignoring case; for example, "abc12" matches a user contactId of
        // "ABC12".
        for (contactId in enabledAccount.contactIds) {
            if (contactId.equals(userDetails.contactId, ignoreCase = true)) return true
        }

        return false
    }

    /**
     * Decides whether a FeatureFirebaseDB feature is on for the current user. A null or empty
     * value and "none" give false, "all" gives true, and any other value needs one of the user's
     * assigned companies to appear in enabledForAccounts.
     */
    fun isFeatureEnabledForUser(featureFirebaseDB: FeatureFirebaseDB): Boolean {
        val enabledFor = featureFirebaseDB.enabledFor ?: ""

        if (UiUtils.isEmptyText(enabledFor) || enabledFor.equals("none", ignoreCase = true)) return false

        if (enabledFor.equals("all", ignoreCase = true)) return true

        // Past this point the result is per user, so a missing user, account list or company list
        // gives false.
        val userDetails = AppPref.getUserDetails() ?: return false

        val enabledForAccounts = featureFirebaseDB.enabledForAccounts ?: return false

        val assignedCompanies: List<String?> = userDetails.assignedCompanies ?: return false

        // Both lists must be non-empty for a match to be possible.
        if (assignedCompanies.isNotEmpty() && enabledForAccounts.isNotEmpty()) {
            val category = Category()
            category.categoryId = -1L
            category.description = UiUtils.getAppString(R.string.tag_text_generic)
            category.summary = UiUtils.getAppString(R.string.tag_text_announcement)
            category.icon = UiUtils.getAppString(R.string.tag_text_generic)
            category.groupSequenceId = 2
            category.setSubcategories(ArrayList())

            // Example: enabledForAccounts ["A1"] and assignedCompanies ["B2","A1"] give true when
            // "A1" is reached.
            for (assignedCompanyId in assignedCompanies) {
                if (enabledForAccounts.contains(assignedCompanyId)) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Returns the first entry of enabledForAccounts, in list order, whose account id is one of the
     * user's assigned companies or whose lob equals the user's lob, ignoring case.
     */
    fun findEnabledAccount(db: NewFeatureFirebaseDB): EnabledAccount? {
        val userDetails = AppPref.getUserDetails()
        val enabledForAccounts = db.enabledForAccounts
        val assignedCompanies = userDetails?.assignedCompanies

        // A missing user, an empty company list or an empty account list gives null, even when a
        // lob match would be possible.
        if (userDetails == null || assignedCompanies == null || assignedCompanies.isEmpty() ||
            enabledForAccounts == null || enabledForAccounts.isEmpty()) {
            return null
        }

        val lob = userDetails.lob

        // Null entries in the list are skipped.
        for (account in enabledForAccounts) {
            if (account == null) continue

            // An account with an empty id can still match by lob, and the lob test is used only
            // when the user's lob is non-empty.
            if ((!UiUtils.isEmptyText(account.getAccountId()) && assignedCompanies.contains(account.accountId)) ||
                (!UiUtils.isEmptyText(lob) && account.getLob().equals(lob, ignoreCase = true))
            ) {
                return account
            }
        }

        return null
    }

    // Utility to extract "feature" child object
    private fun getFeatureSection(config: JsonObject?, key: String): JsonObject? {
        // Null is returned only for a null config. Every other failure gives an empty object, so
        // callers parse defaults instead of reporting an error.
        if (config == null) return null
        // Gson returns JSON null as JsonNull, not null, so an explicit null "feature" gets past
        // this check and fails the cast below.
        if (!config.has("feature") || config.get("feature") == null) return JsonObject()

        return try {
            val featureObj = config.get("feature") as JsonObject
            // A key whose value is not an object throws on this cast, and the catch returns an
            // empty object.
            if (featureObj.has(key)) featureObj.get(key) as JsonObject else JsonObject()
        } catch (e: Exception) {
            JsonObject()
        }
    }

    /**
     * Sends an in-process broadcast with the action "firebase_event_triggered" so registered
     * receivers can reread the stored feature data.
     */
    fun sendFirebaseEventBroadcast(context: Context) {
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent("firebase_event_triggered"))
    }

    /**
     * Requests the mobile UX config with the stored API token on every call, and passes the result
     * to the callback asynchronously. Any HTTP 200 or null response replaces the cache, while a
     * network failure or another status code leaves the old cache in place.
     */
    fun fetchRemoteConfig(callback: (JsonObject?) -> Unit) {
        val call = ApiManager.getInstance().secondaryApi.getMobileUxConfig(AppPref.getApiToken())

        call.enqueue(object : Callback<JsonObject?> {
            // A network failure gives null, so the appliers fall back to their null-config
            // defaults.
            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                callback.invoke(null)
            }

            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>?) {

                if(response != null){

                // Only 200 counts as success; for example, a 401 skips the cache update and gives
                // null.
                if (response.code() == 200) {
                    if (response.body() != null && response.body()?.has("data") == true) {

                        if (response.body()?.get("data") == null) {
                            setCachedConfig(JsonObject())
                            callback.invoke(JsonObject())
                            return
                        }

                        // A "data" value that is an array, primitive or JSON null is replaced by
                        // an empty object.
                        if (response.body()?.get("data") is JsonObject) {
                            val data = response.body()?.get("data")?.asJsonObject ?: JsonObject()
                            setCachedConfig(data)
                            callback.invoke(getCachedConfig())
                        } else {
                            // Caching an empty object means later loaders read their defaults and
                            // make no new request.
                            setCachedConfig(JsonObject())
                            callback.invoke(JsonObject())
                        }
                    } else {
                        setCachedConfig(JsonObject())
                        callback.invoke(JsonObject())
                    }
                } else {
                    // The cache keeps its previous value here.
                    callback.invoke(null)
                }

            }else{
                    // A null response is treated like an empty config, and it is cached.
                    setCachedConfig(JsonObject())
                    callback.invoke(JsonObject())
                }

            }
        })
    }

    /**
     * Public, so other code can replace the shared cache; setting null makes the next loader call
     * fetch again.
     */
    fun setCachedConfig(config: JsonObject?) {

        cachedConfig = config

    }

    /**
     * May be null before the first response and may be an empty object after an unusable one.
     */
    fun getCachedConfig(): JsonObject? {

        return cachedConfig

    }
}
