/*
 * Shows up to three dashboard shortcut rows (linked accounts, find care, ID cards), with their
 * visibility decided by capability data held by a DashboardPresenter. onContentViewCreated builds
 * the presenter with this fragment as its HomeView and asks it to update its capability cache. It
 * then calls refresh. With a cache, refresh draws the rows at once. Without one, and only when a
 * network is available, it asks the presenter to load capabilities, and the showCategories
 * callback draws them later. Each refresh suspends a DeferredAction and later resumes it. That
 * action asks a parent HomeDashboardFragment to resume its own deferred action.
 */
package com.fenrimex.android.ui.dashboard.v3.fragments

import app.analytics.AnalyticsEvent2
import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import auth.IdCardsMainFragment
import app.ui.base.FragmentNavigator
import app.ui.base.LoadingFragment
import com.google.gson.Gson
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.Category
import com.fenrimex.android.db.greendao.models.RTWGlobalVo
import com.fenrimex.android.network.models.response.capability.PXCapabilityResponse
import com.fenrimex.android.network.models.response.signup.UserDetails
import com.fenrimex.android.ui.accounts.v2.activity.LinkedAccountActivityV2
import com.fenrimex.android.ui.dashboard.presenter.DashboardPresenter
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DeferredAction
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.NotificationRouter
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import app.view.home.HomeView
import app.adapter.base.CategoryLoader
import app.ui.binding.SettingsRowsBinding

class QuickActionsFragment : LoadingFragment(), HomeView {

    private var _binding: SettingsRowsBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, so every method that draws rows must
     * only run while the view exists.
     */
    private val binding get() = _binding!!

    private var presenter: DashboardPresenter? = null
    /**
     * Created lazily by scheduleRefresh and kept for the fragment's life, so later refreshes reuse
     * one action.
     */
    private var debouncer: DeferredAction? = null

    private val supportedCategoryIds = listOf(22L)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SettingsRowsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        presenter = DashboardPresenter(this, null, null)
        // The cache update comes before refresh, so that refresh's hasCapabilityCache check sees
        // its result.
        presenter!!.updateCapabilityCache()
        refresh()
    }

    /**
     * On the first call this creates the DeferredAction and suspends it before attaching the
     * action. Later calls only suspend it again.
     */
    private fun scheduleRefresh() {
        if (debouncer == null) {
            debouncer = DeferredAction()
            debouncer!!.suspend()
            debouncer!!.setAction { refreshParentTab() }
        } else {
            debouncer!!.suspend()
        }
    }

    private fun refreshParentTab() {
        val parentFragment = parentFragment
        // Only a HomeDashboardFragment parent is refreshed. Any other parent, or none, is ignored.
        if (parentFragment is HomeDashboardFragment) {
            parentFragment.resumeDeferredAction()
        }
    }

    /**
     * Does nothing before the first scheduleRefresh. Otherwise it resumes the DeferredAction that
     * scheduleRefresh suspended.
     */
    protected fun cancelRefresh() {
        if (debouncer == null) return
        debouncer!!.resume()
    }

    /**
     * With a cache, the refresh is scheduled and resumed straight away, then drawn. Without a
     * cache and when ApiResponseHandler.isNetworkAvailable() is false, nothing is scheduled or loaded.
     */
    fun refresh() {
        // With a cache, the suspend and resume happen back to back. Without one, the resume waits
        // for updateQuickActions, which runs from showCategories after loadCapabilities.
        if (presenter != null && presenter!!.hasCapabilityCache) {
            scheduleRefresh()
            cancelRefresh()
            updateQuickActions()
        } else {
            if (!ApiResponseHandler.isNetworkAvailable()) return
            scheduleRefresh()
            presenter?.loadCapabilities()
        }
    }

    fun setLayoutVisible(visible: Boolean) {
        if (visible) {
            binding.quickActionLayoutRoot.visibility = View.VISIBLE
        } else {
            binding.quickActionLayoutRoot.visibility = View.GONE
        }
    }

    /**
     * Hiding leaves quickActionLayoutRoot as it is, because other rows may still keep the section
     * shown. Showing also wires the ID cards row into onClick.
     */
    fun setActionsVisible(visible: Boolean) {
        if (visible) {
            binding.thirdRow.icon.setImageResource(R.drawable.ic_card_white)
            binding.thirdRow.title.text = getString(R.string.menu_item_id_cards)
            binding.thirdRow.root.visibility = View.VISIBLE
            binding.secondToggle.root.visibility = View.VISIBLE
            binding.quickActionLayoutRoot.visibility = View.VISIBLE
            binding.thirdRow.root.setOnClickListener(this)
        } else {
            binding.thirdRow.root.visibility = View.GONE
            binding.secondToggle.root.visibility = View.GONE
        }
    }

    private fun updateQuickActions() {
        // The linked accounts row is always labelled and clickable here. Its visibility is not
        // changed, so it keeps whatever the layout gives it.
        binding.firstRow.icon.setImageResource(R.drawable.ic_linked_accounts_white)
        binding.firstRow.title.text = getString(R.string.menu_item_linked_accounts)
        binding.firstRow.root.setOnClickListener(this)

        // In a compact layout the whole section is hidden first. The find care or ID cards rows
        // can make it visible again below.
        if (!AppUtils.isCompactLayout()) {
            binding.quickActionLayoutRoot.visibility = View.VISIBLE
        } else {
            binding.quickActionLayoutRoot.setGone()
        }

        presenter?.pxCapabilityCache?.let {
            // The capability JSON is parsed again on every call. Only the pages list is read.
            val pxCapabilityResponse = Gson().fromJson(
                it.response, PXCapabilityResponse::class.java)
            // Find Care appears only when a page with slug "dashboard" (any case) lists the
            // "quanoTix" action. Otherwise the second row keeps its current visibility.
            pxCapabilityResponse.pages
                ?.firstOrNull {
                        item -> item != null && !UiUtils.isEmptyText(item.pageSlug) && (
                            item.pageSlug?.equals("dashboard", ignoreCase = true) == true &&
                            item.actions?.let { !it.isEmpty() && it.contains("quanoTix") } == true) }
                ?.let {
                    binding.secondRow.icon.setImageResource(R.drawable.ic_care_find_white)
                    binding.secondRow.title.text = getString(R.string.menu_item_find_care)
                    binding.secondRow.root.visibility = View.VISIBLE
                    binding.firstToggle.root.visibility = View.VISIBLE
                    binding.quickActionLayoutRoot.visibility = View.VISIBLE
                    binding.secondRow.root.setOnClickListener(this)
                }
        }

        // Must run before the weight step, because it sets the third row's visibility, which the
        // counts below read.
        updateActionsFromPresenter()

        // Picks weights by how many rows are VISIBLE. If exactly two are visible, each row gets 2
        // of 4, so the two shown rows fill the width (2+2=4). If one or three are visible, each
        // gets 3 of 9: three rows fill 3+3+3=9, while a lone row takes a third. If none is
        // visible, the row container is hidden.
        when {
            (binding.firstRow.root.visibility  == View.VISIBLE &&
                binding.secondRow.root.visibility  == View.VISIBLE &&
                binding.thirdRow.root.visibility  != View.VISIBLE) ||
            (binding.secondRow.root.visibility  == View.VISIBLE &&
                binding.thirdRow.root.visibility  == View.VISIBLE &&
                binding.firstRow.root.visibility  != View.VISIBLE) ||
            (binding.firstRow.root.visibility  == View.VISIBLE &&
                binding.thirdRow.root.visibility  == View.VISIBLE &&
                binding.secondRow.root.visibility  != View.VISIBLE) -> {

                binding.itemParent.weightSum = 4.0f
                binding.firstRow.root.layoutParams = (binding.firstRow.root.layoutParams as LinearLayout.LayoutParams).apply { weight = 2f }
                binding.thirdRow.root.layoutParams = (binding.thirdRow.root.layoutParams as LinearLayout.LayoutParams).apply { weight = 2f }
                binding.secondRow.root.layoutParams = (binding.secondRow.root.layoutParams as LinearLayout.LayoutParams).apply { weight = 2f }
            }
            (binding.firstRow.root.visibility  == View.VISIBLE ||
            binding.secondRow.root.visibility  == View.VISIBLE ||
            binding.thirdRow.root.visibility  == View.VISIBLE) -> {
                binding.itemParent.weightSum = 9.0f
                binding.firstRow.root.layoutParams = (binding.firstRow.root.layoutParams as LinearLayout.LayoutParams).apply { weight = 3f }
                binding.thirdRow.root.layoutParams = (binding.thirdRow.root.layoutParams as LinearLayout.LayoutParams).apply { weight = 3f }
                binding.secondRow.root.layoutParams = (binding.secondRow.root.layoutParams as LinearLayout.LayoutParams).apply { weight = 3f }
            } else -> {
                binding.itemParent.setGone()
            }
        }
        // Resumes the DeferredAction suspended by refresh's no-cache path. When the presenter
        // reports a cache, refresh has already resumed it.
        if (presenter != null && !presenter!!.hasCapabilityCache) cancelRefresh()
    }

    fun updateActionsFromPresenter() {
        // A null presenter counts as no access, so the ID cards row is hidden.
        val userHasAccess = (presenter?.hasIdCardsAction() == true)
        setActionsVisible(userHasAccess)
    }

    override fun showCategories(categories: List<Category?>?) {
        // Only this HomeView callback draws anything. It redraws every row from the presenter's
        // current state.
        updateQuickActions()
    }

    /**
     * The other HomeView callbacks are left empty, so their events change nothing here.
     */
    override fun showRtwGlobals(rtwGlobals: List<RTWGlobalVo?>?) {
    }

    override fun showUserDetails(userDetails: UserDetails?) {
    }

    override fun showDefaultView() {
    }

    override fun showError() {
    }

    override fun hideLoader() {
    }

    override fun showNoData() {
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // The rows are told apart by their bound views: their ids are the binding's fixed ids.
        when (v) {
            // Each branch opens its screen first and then records its analytics event.
            binding.firstRow.root -> {
                LinkedAccountActivityV2.startLinkedAccountsFromFragment(this)

                // Analytics
                AnalyticsTracker.trackNamedEvent(AnalyticsEvent2.DASHBOARD_QUICK_ACTION_ACCOUNTS_LOADED.value)
            }

            binding.secondRow.root -> {
                NotificationRouter.routeCategoryId(hostActivity, 22L)

                // Analytics
                AnalyticsTracker.trackNamedEvent(AnalyticsEvent2.DASHBOARD_QUICK_ACTION_QUANOTIX_LOADED.value)
            }

            binding.thirdRow.root -> {
                val idCardsFragment = IdCardsMainFragment()
                // The ID cards screen is added on top through FragmentNavigator, rather than by
                // starting an activity as the linked accounts row does.
                FragmentNavigator.addFragmentOptionalBackStack(hostActivity, idCardsFragment,
                    IdCardsMainFragment.getTag(), true)

                // Analytics
                AnalyticsTracker.trackNamedEvent(AnalyticsEvent2.DASHBOARD_QUICK_ACTION_IDCARDS_LOADED.value)
            }

            else -> {}
        }
    }

    override fun showProgress(visible: Boolean) {
        super.showProgress(visible)
    }

    override fun getFragmentId(): Long {
        return 0L
    }

    override fun getDataSource(): CategoryLoader? {
        return null
    }

    companion object {

        /**
         * @return A new instance of fragment QuickActionsFragment.
         */
        fun newInstance(): QuickActionsFragment = QuickActionsFragment()
        /**
         * Also returned by getTag, which gives callers one name to use when adding or finding this
         * fragment.
         */
        val TAG: String = QuickActionsFragment::class.java.simpleName
        fun getTag(): String = TAG
    }
}
