/*
 * Shows up to four quick-link tiles on a dashboard, built from the "quick links" section of a
 * cached capability response. reloadData asks CapabilitySync for the cached JSON. loadCapabilities
 * turns each link slug into a category id in categories. rebuildLinks walks a fixed id order and
 * appends QuickLinkApp tiles to quickLinkApps, and updateAdapter trims, arranges and binds them.
 * Async inputs all change shared state and then call rebuildLinks again: capability sync
 * completion, 401(k) balance callbacks, view model emissions and local broadcasts.
 * onQuickLinkClicked routes a tapped tile by its category id, and for the 401(k) tile it also uses
 * torteVelBalances.
 */
package com.fenrimex.android.ui.dashboard.v3.fragments

import activity.result.contract.StartActivityForResultContract
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsEvent2
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsTracker
import app.dashboard.adapters.QuickLinkAdapter
import app.evribex.EvribexViewModel
import app.presenter.BalancePresenter
import app.presenter.TorteVelHelper
import tortevel.TorteVelManager
import app.quicklink.QuickLinkApp
import app.sync.CapabilitySync
import app.sync.CompletionListener
import app.ui.base.FragmentNavigator
import app.ui.base.LoadingFragment
import app.ui.binding.CommentListBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenrimex.android.R
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.db.greendao.models.Category
import com.fenrimex.android.db.greendao.models.DbResponse
import com.fenrimex.android.db.greendao.models.EvribexVo
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.capability.CommonCapabilityResponse
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.my401k.TorteVelBalancesResponse
import com.fenrimex.android.network.models.response.my401k.TorteVelResponse
import notification.NotificationApi
import notification.NotificationRepository
import com.fenrimex.android.ui.accounts.linkaccount.LinkAccountActivity
import com.fenrimex.android.ui.common.activities.PXRoutesWebviewActivityV2
import com.fenrimex.android.ui.insurances.medical.v2.fragments.MedicalInsuranceFragment
import com.fenrimex.android.ui.my401k.activities.My401kDetailActivity
import com.fenrimex.android.ui.openenrollments.activities.OpenEnrollmentActivity
import com.fenrimex.android.ui.openenrollments.v2.activity.PrismRedirectWebviewActivity
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.CategoryUtils
import com.fenrimex.android.utils.DeferredAction
import com.fenrimex.android.utils.EnvironmentUrls
import com.fenrimex.android.utils.NotificationRouter
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.daysUntil
import java.util.Locale
import org.parceler.Parcels
import retirement.TorteVelView
import retirement.Retirement401kView

/**
 * Implements the three listener interfaces so that BalancePresenter, TorteVelHelper and
 * CapabilitySync, each built with this in onContentViewCreated, call back into the fragment.
 */
class QuickLinksLayoutFragment : LoadingFragment(), TorteVelView, retirement.Retirement401kView,
    CompletionListener {
    /**
     * Tile order when dashboard V3 is off: rebuildLinks emits tiles in this list's order, and only
     * the first four reach the adapter. Id 15 is absent, so a payroll category produces no tile in
     * this mode.
     */
    private val legacyCategoryIds = listOf(
        2007L, 1L, 13L,
        4L, 29L, 5L,
        19L, 17L, 2022L,
        2028L
    )
    /**
     * Tile order when dashboard V3 is on. It adds 15 (Payroll) and puts 17 ahead of 1, which
     * reorderWorkLifePortalLinks then adjusts.
     */
    private val updatedCategoryIds = listOf(
        2007L, 15L, 17L,
        1L, 13L, 4L,
        29L, 5L, 19L,
        2022L, 2028L
    )

    /**
     * Created in onContentViewCreated; every use is null-safe, so a reload before that point
     * clears state but fetches nothing.
     */
    private var dataLoader: CapabilitySync? = null
    private var torteVelHelper: TorteVelHelper? = null
    private var torteVelPresenter: BalancePresenter? = null
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Created lazily by scheduleParentRefresh and resumed by stopScheduledRefresh.
     */
    private var refreshHandler: DeferredAction? = null
    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws a
     * NullPointerException outside that window.
     */
    private var binding: CommentListBinding? = null
    /**
     * Rebuilt from empty on every rebuildLinks, and may hold more than four tiles before
     * updateAdapter trims it.
     */
    private var quickLinkApps: MutableList<QuickLinkApp> = ArrayList()
    /**
     * Category ids gathered by loadCapabilities. Duplicates are allowed, and reloadData and
     * onComplete clear it before a refill.
     */
    private var categories: MutableList<Category> = ArrayList()
    private var viewModel: EvribexViewModel? = null
    private var oeEvribex: EvribexVo? = null
    /**
     * Picks the Benefits Center subtitle and its click target when dashboard V3 is off; it is
     * recomputed only by updateOpenEnrollmentState.
     */
    private var openEnrollmentActive = false
    /**
     * Decides both the retirement tile label and where its click goes. Set from the stored
     * response, TorteVelManager or onBalancesLoaded, and set to null by onTorteVelDone.
     */
    private var torteVelBalances: TorteVelBalancesResponse? = null
    /**
     * Created by the first updateAdapter that has tiles and reused after that. onDestroyView sets
     * it to null so a recreated view gets a new adapter attached.
     */
    private var quickLinksAdapter: QuickLinkAdapter? = null

    /**
     * Registered in onViewCreated and unregistered in onDestroyView. Broadcasts that arrive once the
     * fragment is no longer alive are ignored, and actions other than the three below are dropped.
     */
    private val updateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!AppUtils.isFragmentAlive(this@QuickLinksLayoutFragment)) return
            if (!UiUtils.isEmptyText(intent.action)) {
                // The strings must match the actions added to the filter in onViewCreated exactly.
                when (intent.action) {
                    "update_evribex_data" -> clearEvribex()
                    "balance" -> disableTorteVel()
                    "all_api_complete" -> reloadData()
                }
            }
        }
    }

    /**
     * The id 2022 is the same value rebuildLinks switches on to call this method and
     * onQuickLinkClicked uses to open the Ben Admin System screen.
     */
    private fun addBswiftLink() {
        val app = QuickLinkApp(
            "Bswift",
            "",
            2022L,
            "",
            "Ben Admin\nSystem",
            null,
            6
        )
        quickLinkApps.add(app)
    }

    /**
     * Parses the stored JSON as a list of capability entries. It uses only entries whose
     * lowercased title is "quick links" and that have links, and maps each known slug to one
     * addCategory call; unknown slugs are skipped. rebuildLinks runs even for a null or blank
     * response, so the tiles then reflect whatever categories already holds.
     */
    private fun loadCapabilities(response: DbResponse?) {
        if (response != null && !UiUtils.isEmptyText(response.response)) {
            val responseJson = response.response
            // A TypeToken keeps the generic element type that erasure would lose, so Gson builds
            // CommonCapabilityResponse elements rather than maps.
            val itemType = object : TypeToken<List<CommonCapabilityResponse?>?>() {}.type
            val rewards: List<CommonCapabilityResponse>? =
                Gson().fromJson(responseJson, itemType)

            if (rewards != null && rewards.isNotEmpty()) {
                // Add categories only if Quick Links section is present in capability response
                var hasWlpSlug = false
                for (reward in rewards) {
                    // Lowercasing lets "Quick Links" or "QUICK LINKS" match. A null title stays
                    // null, and the nullable equals then returns false.
                    val title = reward.title?.lowercase(Locale.getDefault())
                    // This local shadows the field: it is the entry's link list, while addCategory
                    // still appends to the field categories.
                    val categories = reward.links
                    if (title.equals("quick links") && categories != null && categories.isNotEmpty()) {
                        for (category in categories) {
                            if (category.slug.equals("your_total_rewards")) {
                                addCategory(2007L)
                            } else if (category.slug.equals("benefits_medical")) {
                                addCategory(4L)
                                saveCategory(4L, "Medical")
                            } else if (category.slug.equals("benefits_dental")) {
                                addCategory(5L)
                                saveCategory(5L, "Dental")
                            } else if (category.slug.equals("fsa_claim")) {
                                addCategory(1L)
                            } else if (category.slug.equals("worklife_portal")) {
                                // The flag is declared outside the entry loop, so only the first
                                // worklife_portal link in the whole response adds 17.
                                if (!hasWlpSlug) {
                                    addCategory(17L)
                                    hasWlpSlug = true
                                }
                            } else if (category.slug.equals("workplace") && AppUtils.isCompactLayout()) {
                                addCategory(2028L)
                            } else if (category.slug.equals("manage_dependents")) {
                                // A dependents category needs a cached category from the loader,
                                // and rebuildLinks adds further checks before showing the tile.
                                if (dataLoader?.cachedCategory != null) {
                                    addCategory(19L)
                                }
                            } else if (category.slug.equals("benefits_pharmacy")) {
                                addCategory(29L)
                            } else if (category.slug.equals("payroll")) {
                                addCategory(15L)
                            } else if (category.slug.equals("401k")) {
                                // Stored balances under id 13 are used first. If no row exists,
                                // TorteVelManager is asked; a null answer calls disableTorteVel
                                // and adds no category, so no retirement tile appears on this
                                // pass.
                                val dbResponse = DbUtils.loadById(
                                    DbResponse::class.java,
                                    13L
                                )
                                if (dbResponse != null) {
                                    torteVelBalances = Gson().fromJson(
                                        dbResponse.response,
                                        TorteVelBalancesResponse::class.java
                                    )
                                    // The category is added even if the stored JSON parses to
                                    // null; the tile then falls back to the plain "401(k)" label.
                                    addCategory(13L)
                                } else {
                                    torteVelBalances =
                                        TorteVelManager.getTorteVelBalances(
                                            "401k"
                                        )
                                    if (torteVelBalances == null) {
                                        disableTorteVel()
                                    } else {
                                        addCategory(13L)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        rebuildLinks()
    }

    private fun addDentalLink() {
        val app = QuickLinkApp(
            "Dental",
            "",
            5L,
            "dental",
            "Dental",
            null,
            4
        )
        quickLinkApps.add(app)
    }

    private fun addInviteDependentsLink() {
        val app = QuickLinkApp(
            "Invite Dependents",
            "",
            19L,
            "inviteDependents",
            "Invite\nDependents",
            null,
            6
        )
        quickLinkApps.add(app)
    }

    private fun addMedicalLink() {
        val app =
            QuickLinkApp("Medical", "", 4L, "medical", "Medical", null, 4)
        quickLinkApps.add(app)
    }

    private fun addPayrollLink() {
        val app =
            QuickLinkApp("Payroll", "", 15L, "payroll", "Payroll", null, 4)
        quickLinkApps.add(app)
    }

    private fun addPharmacyLink() {
        val app = QuickLinkApp(
            "Pharmacy",
            "",
            29L,
            "pharmacy",
            "Pharmacy",
            null,
            4
        )
        quickLinkApps.add(app)
    }

    private fun addReimburseMeLink() {
        val app = QuickLinkApp(
            "Reimburse Me",
            "",
            1L,
            "reimburseMe",
            "File A\nClaim",
            null,
            3
        )
        quickLinkApps.add(app)
    }

    /**
     * Three labels: linked shows the retirement title resource; not linked but dynamically
     * linkable shows "Link 401(k)"; anything else, including null balances or null flags, shows
     * "401(k)". onQuickLinkClicked makes the same three-way split for id 13, so the label matches
     * the screen the tap opens.
     */
    private fun addRetirementLink() {
        if (torteVelBalances?.isLinked == true) {
            quickLinkApps.add(
                QuickLinkApp(
                    "Retirement",
                    "",
                    13L,
                    "retirement",
                    getString(R.string.title_m401k_retirement),
                    null,
                    4
                )
            )
        } else if (torteVelBalances?.isLinked == false && torteVelBalances?.isDynamicallyLinkable == true) {
            quickLinkApps.add(
                QuickLinkApp(
                    "Retirement",
                    "",
                    13L,
                    "retirement",
                    "Link 401(k)",
                    null,
                    4
                )
            )
        } else {
            quickLinkApps.add(
                QuickLinkApp(
                    "Retirement",
                    "",
                    13L,
                    "retirement",
                    "401(k)",
                    null,
                    4
                )
            )
        }
    }

    private fun addTotalRewardsLink() {
        val app = QuickLinkApp(
            "Total Rewards",
            "",
            2007L,
            "totalRewards",
            "Total\nRewards",
            null,
            4
        )
        quickLinkApps.add(app)
    }

    /**
     * With V3 on, it appends three tiles in this order: Update Personal Info (2012), Update
     * Benefits (2013) and Benefits Center (17). reorderWorkLifePortalLinks may later move or drop
     * the first two.
     */
    private fun addWorkLifePortalLinks() {
        val app: QuickLinkApp
        if (AppUtils.isDashboardV3Enabled()) {
            val updatePersonalInfo = QuickLinkApp(
                "WorkLifePortalUpdateProfile",
                "",
                2012L,
                "workLifePortalUpdateProfile",
                "Update\nPersonal Info",
                null,
                7
            )
            val updateBenefits = QuickLinkApp(
                "WorkLifePortalUpdateBenefits",
                "",
                2013L,
                "workLifePortalUpdateBenefits",
                "Update\nBenefits",
                null,
                7
            )
            app = QuickLinkApp(
                UiUtils.getAppString(R.string.benefits_center),
                "",
                17L,
                "workLifePortal",
                UiUtils.getAppString(R.string.benefits_center),
                null,
                7
            )
            quickLinkApps.add(updatePersonalInfo)
            quickLinkApps.add(updateBenefits)
            quickLinkApps.add(app)

        } else {
            // Read while tiles are built, so a change to openEnrollmentActive shows only after the
            // next rebuildLinks. For example, an active enrollment gives "Enroll" and an inactive
            // one gives "Update\nEnrollment".
            val subText = if (openEnrollmentActive) "Enroll" else "Update\nEnrollment"
            app = QuickLinkApp(
                UiUtils.getAppString(R.string.benefits_center),
                "",
                17L,
                "workLifePortal",
                subText,
                null,
                7
            )
            quickLinkApps.add(app)
        }
    }

    private fun addWorkplaceLink() {
        val app = QuickLinkApp(
            "Workplace",
            "",
            2028L,
            "workplace",
            "Workplace",
            null,
            10
        )
        quickLinkApps.add(app)
    }

    /**
     * openEnrollmentActive keeps its old value here until updateOpenEnrollmentState next runs.
     */
    private fun clearEvribex() {
        oeEvribex = null
        viewModel?.loadMicrositesLocal(null)
    }

    /**
     * Used by saveCategory so the new row for an id replaces the stored one.
     */
    private fun deleteCategory(id: Long) {
        DbUtils.deleteByKey(Category::class.java, id)
    }

    /**
     * Created once and then only suspended again. stopScheduledRefresh resumes it. The action
     * refreshes the parent only when the parent is a HomeDashboardFragment.
     */
    private fun scheduleParentRefresh() {
        if (refreshHandler == null) {
            refreshHandler = DeferredAction()
            refreshHandler!!.suspend()
            // parentFragment is read when the action runs, not when it is set, so the current
            // parent gets the refresh.
            refreshHandler!!.setAction(Runnable {
                val parent = parentFragment
                if (parent is HomeDashboardFragment) {
                    parent.resumeDeferredAction()
                }
            })
        } else {
            // Later calls only suspend the existing handler again, keeping the same action.
            refreshHandler!!.suspend()
        }
    }

    private fun getBinding(): CommentListBinding {
        return binding!!
    }

    /**
     * Declared as a member extension, so it is only usable inside this class. Both indices must be
     * in range or the list throws.
     */
    fun <T> MutableList<T>.swapItems(pos1: Int, pos2: Int) {
        val temp = this[pos1]
        this[pos1] = this[pos2]
        this[pos2] = temp
    }

    /**
     * Returns the index of the first tile whose appId equals the given app's, or -1. For a tile
     * taken from quickLinkApps, that is the first tile with the same id.
     */
    private fun indexOfApp(app: QuickLinkApp): Int {
        if (quickLinkApps.isNotEmpty()) {
            for (newApp in quickLinkApps) {
                if (app.appId == newApp.appId) {
                    return quickLinkApps.indexOf(newApp)
                }
            }
        }
        return -1
    }

    /**
     * Takes the first evribex whose category is "OE". oeEvribex is not reset here, so an
     * earlier match survives a list without OE until clearEvribex runs. The state is recomputed
     * on every emission, including an empty list.
     */
    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so the observer stops with the view; onViewCreated adds it
        // again for each new view.
        viewModel?.microsites?.observe(viewLifecycleOwner, Observer<List<EvribexVo?>?> { list ->
            if (list != null && list.isNotEmpty()) {
                for (evribex in list) {
                    if (evribex != null) {
                        val category = evribex.category
                        if (!UiUtils.isEmptyText(category) && category == "OE") {
                            oeEvribex = evribex
                            break
                        }
                    }
                }
            }
            updateOpenEnrollmentState()
        })

        // Only a failure whose type is the evribex path triggers a recompute, which then uses
        // whatever oeEvribex already holds.
        viewModel?.getErrorLiveData()?.observe(viewLifecycleOwner) { resultOf ->
            if (resultOf is ResultOf.Failure && resultOf.type != null && resultOf.type == "/px-client/evribex") {
                updateOpenEnrollmentState()
            }
        }
    }

    /**
     * Sets only the id, and a repeated id is appended again. rebuildLinks still emits one tile per
     * id.
     */
    private fun addCategory(id: Long) {
        val category = Category()
        category.categoryId = id
        categories.add(category)
    }

    private fun trackDetailsOpen(subCategoryName: String) {
        val params: MutableMap<String, Any> = java.util.HashMap()
        params[AnalyticsParam.OPTION_NAME.value] = subCategoryName
        AnalyticsTracker.forwardEventWithParams(
            AnalyticsEvent2.dashboard_quickLinks_details_open.value,
            params
        )
    }

    /**
     * With V3 on, it reorders the tiles first. An empty list hides the whole section; otherwise it
     * shows the section, picks a horizontal grid, binds at most four tiles and sets or clears a
     * touch listener.
     */
    private fun updateAdapter() {
        if (AppUtils.isDashboardV3Enabled()) {
            reorderWorkLifePortalLinks()
        }

        val items = if (quickLinkApps.isNotEmpty()) quickLinkApps else null
        if (items != null) {
            getBinding().layout.visibility = View.VISIBLE

            val layoutManager: GridLayoutManager

            // In a horizontal grid the span count is the row count. A compact layout with 1 or 2
            // tiles uses one row and 3 or more use two rows; other layouts always use two rows.
            if (AppUtils.isCompactLayout()) {
                layoutManager = if (items.size > 2) {
                    CustomGridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
                } else {
                    CustomGridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false)
                }
            } else {
                layoutManager =
                    CustomGridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
            }


            // Only the first four tiles are bound; seven tiles, for example, show the first four.
            // The layout manager is attached only when the adapter is first created, so later
            // calls build one that is not used.
            quickLinksAdapter?.setItems(items.take(4) as MutableList<QuickLinkApp>) ?: run {
                quickLinksAdapter = QuickLinkAdapter { app -> app.appId?.let {
                    onQuickLinkClicked(
                        it
                    )
                } }
                getBinding().recyclerView.layoutManager = layoutManager
                getBinding().recyclerView.adapter = quickLinksAdapter
                quickLinksAdapter?.setItems(items.take(4) as MutableList<QuickLinkApp>)
            }

            // With more than four links, keep the parent from intercepting touches on the list
            if (items.size > 4 && items.size % 2 <= 0) {
                // On down it asks the parent not to intercept; on up it allows interception again.
                // The event is still passed to the view and reported as handled. With the
                // condition above, six tiles set the listener and five tiles clear it.
                getBinding().recyclerView.setOnTouchListener(object : View.OnTouchListener {
                    @SuppressLint("ClickableViewAccessibility")
                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> v.parent.requestDisallowInterceptTouchEvent(
                                true
                            )

                            MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(
                                false
                            )
                        }
                        v.onTouchEvent(event)
                        return true
                    }
                })
            } else {
                // Clearing removes a listener set by an earlier call when the tile count no longer
                // qualifies.
                getBinding().recyclerView.setOnTouchListener(null)
            }

        } else {
            getBinding().layout.visibility = View.GONE
        }
    }

    /**
     * Worked example with categories {2007, 1, 17}: the tiles are TR, UP, UB, BC, RM. Update
     * Personal Info is at 1 and Reimburse Me at 4, so they swap, then Update Benefits at 2 is
     * removed, leaving TR, RM, BC, UP. The removal index is still valid after the swap because
     * Update Benefits is at neither swapped position.
     */
    private fun reorderWorkLifePortalLinks() {
        var updateProfilePos = -1
        var reimburseMePos = -1
        var updateBenefitsPos = -1
        var totalRewardPos = -1

        for (item in quickLinkApps) {
            when (item.appId) {
                2012L -> updateProfilePos = indexOfApp(item)
                1L -> reimburseMePos = indexOfApp(item)
                2013L -> updateBenefitsPos = indexOfApp(item)
                2007L -> totalRewardPos = indexOfApp(item)
            }
        }

        if (updateProfilePos > -1 && reimburseMePos > updateProfilePos) {
            // Swap Update Profile with Reimburse Me
            quickLinkApps.swapItems(updateProfilePos, reimburseMePos)

            // Drop Update Benefits when Total Rewards is also shown
            if (totalRewardPos > -1 && updateBenefitsPos > -1) {
                quickLinkApps.removeAt(updateBenefitsPos)
            }
        } else if (totalRewardPos > -1 && reimburseMePos == -1 && updateProfilePos > -1) {
            // Example: with {2007, 17}, the tiles TR, UP, UB, BC become TR, UB, BC.
            quickLinkApps.removeAt(updateProfilePos)
        }
    }

    /**
     * Enrollment counts as active only with schema version 1 and an OE evribex whose end date is
     * still ahead. The tiles are rebuilt so the Benefits Center subtitle follows.
     */
    private fun updateOpenEnrollmentState() {
        openEnrollmentActive =
            AppPref.getSchemaVersion() == 1 && isOpenEnrollmentActive(oeEvribex)
        rebuildLinks()
    }

    private fun isOpenEnrollmentActive(oeEvribexVo: EvribexVo?): Boolean {
        // False for a null evribex or an empty endDate. An end date with daysUntil at 0 also
        // counts as inactive.
        return !(oeEvribexVo == null || UiUtils.isEmptyText(oeEvribexVo.endDate)) && daysUntil(oeEvribexVo.endDate) > 0
    }

    /**
     * The collaborators must exist before reloadData, because it reads the cache through
     * dataLoader.
     */
    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        torteVelPresenter = BalancePresenter(this)
        torteVelHelper = TorteVelHelper(this)
        dataLoader = CapabilitySync(this)
        reloadData()
    }

    override fun getDataSource(): CategoryLoader? = null

    /**
     * Deletes the stored row first so the saved row replaces it. The row is marked applicable and
     * loaded but hidden from the dashboard, and the save completion callback does nothing.
     */
    fun saveCategory(categoryId: Long, description: String) {
        deleteCategory(categoryId)
        val category = Category()
        category.categoryId = categoryId
        category.description = description
        category.sequenceId = 0
        category.isApplicable = true
        category.showOnDashboard = false
        category.isDataLoaded = true
        DbUtils.saveEntityAsync(category) { }
    }

    override fun showMessage(error: String?, errorPostData: LogFailureRequest?) {
        super.showMessage(error, errorPostData)
    }

    override fun showProgress(progress: Boolean) {
        super.showProgress(progress)
    }

    /**
     * The auth token is not used; rebuilding refreshes the retirement tile label from the new
     * balances.
     */
    override fun onBalancesLoaded(accounts: TorteVelBalancesResponse, authToken: String?) {
        if (!AppUtils.isFragmentAlive(this)) {
            return
        }
        torteVelBalances = accounts
        rebuildLinks()
    }

    /**
     * Both branches may run, loading capabilities twice, so ids can repeat, but rebuildLinks adds
     * at most one tile per id.
     */
    override fun onComplete(isCapabilityUpdated: Boolean) {
        if (!AppUtils.isFragmentAlive(this)) {
            return
        }
        // An updated capability set replaces the categories instead of adding to them.
        if (isCapabilityUpdated) {
            categories.clear()
            loadCapabilities(dataLoader?.cachedCapabilitiesResponse)
        }
        // When nothing was cached, this load is the first one, and it resumes the parent refresh
        // that reloadData left suspended.
        if (dataLoader?.isCapabilitiesCached == false) {
            loadCapabilities(dataLoader?.cachedCapabilitiesResponse)
            stopScheduledRefresh()
        }
    }

    /**
     * Called from the balance broadcast, from onDismissed and from loadCapabilities when no
     * balances are found. It does nothing before onContentViewCreated creates the helper.
     */
    fun disableTorteVel() {
        torteVelHelper?.refreshBalance(false, "401k")
    }

    override fun onTorteVelDone() {
        if (!AppUtils.isFragmentAlive(this)) {
            return
        }
        // With null balances, the retirement tile shows "401(k)" and a tap opens the web
        // retirement route.
        torteVelBalances = null
        rebuildLinks()
    }

    override fun getFragmentId(): Long = 0

    override fun onDismissed() {
        if (!AppUtils.isFragmentAlive(this)) {
            return
        }
        disableTorteVel()
    }

    /**
     * The receiver is registered on the base activity's LocalBroadcastManager, the same instance
     * onDestroyView unregisters from, so each view registers once.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val broadcastIntentFilter = IntentFilter()
        broadcastIntentFilter.addAction("update_evribex_data")
        broadcastIntentFilter.addAction("balance")
        broadcastIntentFilter.addAction("all_api_complete")
        LocalBroadcastManager.getInstance(baseActivity).registerReceiver(
            updateReceiver, broadcastIntentFilter
        )
        observeViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val notificationRepository = NotificationRepository(NotificationApi())
        val factory = EvribexViewModel.Factory(notificationRepository)
        // Scoped to the fragment, so the view model outlives view recreation while the observers
        // are added again per view.
        viewModel = ViewModelProvider(this, factory)[EvribexViewModel::class.java]

        // Registered in onCreate because AndroidX requires result launchers to be registered
        // before the fragment reaches STARTED.
        activityResultLauncher = registerForActivityResult(
            StartActivityForResultContract()
        ) { o ->
            if (o != null && o.resultCode == Activity.RESULT_OK) {
                val intent = o.data
                if (intent != null) {
                    val response = Parcels.unwrap<TorteVelResponse>(
                        intent.getParcelableExtra(
                            "my401k"
                        )
                    )
                    torteVelPresenter?.handleTorteVelResult(response)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = CommentListBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        // References to the view are cleared and the receiver removed before super, so later
        // broadcasts cannot reach a destroyed view.
        binding = null
        quickLinksAdapter = null
        LocalBroadcastManager.getInstance(baseActivity).unregisterReceiver(updateReceiver)
        super.onDestroyView()
    }

    /**
     * The order matters: the evribex and categories are cleared before loading. With a cache,
     * tiles are built at once and the parent refresh is resumed right away while a fresh fetch
     * runs. Without one, the refresh stays suspended until onComplete resumes it.
     */
    fun reloadData() {
        clearEvribex()
        // Must run before isCapabilitiesCached is read, which decides the branch below.
        dataLoader?.checkCapabilitiesCached()

        // clear categories
        categories.clear()
        if (dataLoader?.isCapabilitiesCached == true) {
            loadCapabilities(dataLoader?.cachedCapabilitiesResponse)
            scheduleParentRefresh()
            stopScheduledRefresh()
            // A fresh fetch runs in both branches, and its result comes back through onComplete.
            dataLoader?.fetchCapabilities()
        } else {
            scheduleParentRefresh()
            dataLoader?.fetchCapabilities()
        }
    }

    /**
     * Clears the tiles, then for each id in the active order list adds that id's tiles if any
     * category has it. Duplicate ids yield one tile because of the break. Empty categories leave
     * no tiles, and updateAdapter then hides the section.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun rebuildLinks() {
        quickLinkApps.clear()
        if (categories.isNotEmpty()) {
            if (AppUtils.isDashboardV3Enabled()) {
                for (categoryId in updatedCategoryIds) {
                    for (category in categories) {
                        if (category.categoryId == categoryId) {
                            when (categoryId) {
                                4L -> {
                                    addMedicalLink()
                                }

                                29L -> {
                                    addPharmacyLink()
                                }

                                5L -> {
                                    addDentalLink()
                                }

                                1L -> {
                                    addReimburseMeLink()
                                }

                                13L -> {
                                    addRetirementLink()
                                }

                                17L -> {
                                    addWorkLifePortalLinks()
                                }

                                2007L -> {
                                    addTotalRewardsLink()
                                }

                                15L -> {
                                    addPayrollLink()
                                }

                                19L -> {
                                    // Invite Dependents needs category 19 to be available and a
                                    // non-compact layout, so compact layouts never show it.
                                    if (CategoryUtils.isCategory19Available() && !AppUtils.isCompactLayout()) {
                                        addInviteDependentsLink()
                                    }
                                }

                                2022L -> {
                                    addBswiftLink()
                                }

                                2028L -> {
                                    addWorkplaceLink()
                                }
                            }
                            break
                        }
                    }
                }
            } else {
                for (categoryId in legacyCategoryIds) {
                    for (category in categories) {
                        if (category.categoryId == categoryId) {
                            when (categoryId) {
                                4L -> {
                                    addMedicalLink()
                                }

                                29L -> {
                                    addPharmacyLink()
                                }

                                5L -> {
                                    addDentalLink()
                                }

                                1L -> {
                                    addReimburseMeLink()
                                }

                                13L -> {
                                    addRetirementLink()
                                }

                                17L -> {
                                    addWorkLifePortalLinks()
                                }

                                2007L -> {
                                    addTotalRewardsLink()
                                }

                                19L -> {
                                    if (CategoryUtils.isCategory19Available() && !AppUtils.isCompactLayout()) {
                                        addInviteDependentsLink()
                                    }
                                }

                                2022L -> {
                                    addBswiftLink()
                                }

                                2028L -> {
                                    addWorkplaceLink()
                                }
                            }
                            break
                        }
                    }
                }
            }
        }
        updateAdapter()
    }

    /**
     * Resumes the deferred parent refresh. It does nothing if scheduleParentRefresh has never run.
     */
    protected fun stopScheduledRefresh() {
        if (refreshHandler != null) {
            refreshHandler!!.resume()
        }
    }

    /**
     * Routes a tapped tile by category id; an id with no branch does nothing. Some branches also
     * log a tile selection, and the Ben Admin branch logs no analytics.
     */
    fun onQuickLinkClicked(categoryId: Long) {
        if (categoryId == 15L) {
            NotificationRouter.routeCategoryId(baseActivity, 15L)
            trackDetailsOpen("Payroll")
            AnalyticsTracker.logQuickLinksTileSelect("Payroll")
        } else if (categoryId == 1L) {
            NotificationRouter.routeCategoryId(baseActivity, 1L)
            trackDetailsOpen("Claims")
            AnalyticsTracker.logQuickLinksTileSelect("Claims")
        } else if (categoryId == 4L) {
            NotificationRouter.routeCategoryId(baseActivity, 4L)
            trackDetailsOpen("Medical")
        } else if (categoryId == 29L) {
            val medicalInsuranceFragment = MedicalInsuranceFragment()
            FragmentNavigator.addFragmentOptionalBackStack(
                baseActivity,
                medicalInsuranceFragment,
                MedicalInsuranceFragment::class.java.simpleName,
                true
            )
            trackDetailsOpen("Pharmacy")
        } else if (categoryId == 5L) {
            NotificationRouter.routeCategoryId(baseActivity, 5L)
            trackDetailsOpen("Dental")
        } else if (categoryId == 13L) {
            // The flag sends the tap to the web retirement route when balances are null or when no
            // launcher is registered for linking.
            var routeHandled = false
            if (torteVelBalances != null) {
                val response = torteVelBalances!!
                if (response.isLinked == true) {
                    My401kDetailActivity.start(baseActivity, response, false)
                    routeHandled = true
                } else if (response.isLinked == false && response.isDynamicallyLinkable == true) {
                    // The pending flag is set before the launcher is checked, so it stays set even
                    // when no link screen opens.
                    AppUtils.setLinkAccountPending(true)
                    if (activityResultLauncher != null) {
                        val intent: Intent =
                            LinkAccountActivity.createIntentFromFragment(
                                this, response, "401k"
                            )
                        activityResultLauncher!!.launch(intent)
                        routeHandled = true
                    }
                } else {
                    PXRoutesWebviewActivityV2.launch(
                        baseActivity, "/finances/Retirement",
                        UiUtils.getAppString(R.string.title_retirement),
                        false
                    )
                    routeHandled = true
                }
            }
            if (!routeHandled) {
                PXRoutesWebviewActivityV2.launch(
                    baseActivity, "/finances/Retirement",
                    UiUtils.getAppString(R.string.title_retirement),
                    false
                )
            }
            trackDetailsOpen("401K")
        } else if (categoryId == 17L) {
            // The target mirrors the tile: V3 opens the Benefits Center webview, otherwise the
            // enrollment screen opens with the same wording as the subtitle.
            if (AppUtils.isDashboardV3Enabled()) {
                PrismRedirectWebviewActivity.start(baseActivity, UiUtils.getAppString(R.string.benefits_center), 17L)
            } else if (openEnrollmentActive) {
                OpenEnrollmentActivity.start(baseActivity, false, "Enroll")
            } else {
                OpenEnrollmentActivity.start(baseActivity, false, "Update Enrollment")
            }
            trackDetailsOpen("Work Life Portal")
        } else if (categoryId == 2012L) {
            PrismRedirectWebviewActivity.start(baseActivity, "Update Personal Info", 2012L)
            trackDetailsOpen("Update Personal Info")
        } else if (categoryId == 2013L) {
            PrismRedirectWebviewActivity.start(baseActivity, "Update Benefits", 2013L)
            trackDetailsOpen("Update Benefits")
        } else if (categoryId == 2022L) {
            OpenEnrollmentActivity.start(baseActivity, false, "Ben Admin System")
        } else if (categoryId == 19L) {
            NotificationRouter.routeCategoryId(baseActivity, 19L)
            trackDetailsOpen("Invite Dependents")
            AnalyticsTracker.logQuickLinksTileSelect("Invite Dependents")
        } else if (categoryId == 2007L) {
            NotificationRouter.routeCategoryId(baseActivity, 2007L)
            trackDetailsOpen("Total Rewards")
            AnalyticsTracker.logQuickLinksTileSelect("Total Rewards")
        } else if (categoryId == 2028L) {
            // The Workplace page URL is the environment's base URL with "/rtw" appended.
            val blpUrl = EnvironmentUrls.getPxUrl(
                AppPref.getNewEnvironmentType()
            ) + "/rtw"
            val fragment = DashboardWebFragment.newInstance(blpUrl, false)
            FragmentNavigator.addFragmentOptionalBackStack(
                baseActivity,
                fragment,
                DashboardWebFragment.TAG,
                true
            )
            trackDetailsOpen("Workplace")
            AnalyticsTracker.logQuickLinksTileSelect("Workplace")
        }
    }

    /**
     * Horizontal scrolling is allowed only while isScrollEnabled is true and vertical only while
     * it is false, so the two directions cannot both be enabled.
     */
    inner class CustomGridLayoutManager : GridLayoutManager {
        /**
         * if true, layout manager is able to scroll, else, scrolling is disabled in layout manager
         */
        private var isScrollEnabled = true

        constructor(
            context: Context?,
            spanCount: Int, orientation: Int, reverseLayout: Boolean
        ) : super(context, spanCount, orientation, reverseLayout)

        override fun canScrollHorizontally(): Boolean {
            return isScrollEnabled && super.canScrollHorizontally()
        }

        override fun canScrollVertically(): Boolean {
            return !isScrollEnabled && super.canScrollVertically()
        }
    }

    /**
     * tag exposes the class simple name, and create returns a new instance with no arguments.
     */
    companion object {
        private val TAG = QuickLinksLayoutFragment::class.java.simpleName

        val tag: String
            get() = TAG

        fun create(): QuickLinksLayoutFragment {
            return QuickLinksLayoutFragment()
        }
    }
}
