/*
 * Shows a plan's discussion comments as a paged list, loading pages through WellBeingViewModel and
 * showing a start-discussion button bar when there is nothing to list. onContentViewCreated builds
 * the adapter and observers, then requests the first page; scrolling to the end requests the next
 * page using the offset kept from the last response. Tapping a row's menu stores selectedPosition
 * and opens a bottom sheet whose "requestKey" result leads to editing or deleting that row.
 * "updateData" results on the activity's fragment manager patch or prepend rows without reloading.
 */
package app.wellbeing2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.analytics.MenuItem2
import app.adapter.base.CategoryLoader
import app.ui.base.FragmentNavigator
import app.ui.base.LoadingFragment
import app.ui.binding.SolidButtonListBinding
import app.wellbeing.WellBeingRepository
import app.wellbeing.WellbeingRepositoryImpl
import com.google.gson.Gson
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.ui.insurances.common.fragment.ToolbarMenuBottomSheetDialog
import com.fenrimex.android.ui.perks.v2.viewmodel.WellBeingViewModel
import com.fenrimex.android.ui.perks.v3.activity.WellBeingPlanDetailActivityV2
import com.fenrimex.android.ui.perks.v3.model.DiscussionComment
import com.fenrimex.android.ui.perks.v3.model.UserInfo
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible
import wellbeing.ui.DiscussionAdapter

class DiscussionListFragment : LoadingFragment() {
    private var binding: SolidButtonListBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it while binding is null throws.
     */
    private val getBinding get() = binding!!
    private lateinit var wellBeingViewModel: WellBeingViewModel
    private var adapter: DiscussionAdapter? = null
    private lateinit var layoutManager: LinearLayoutManager

    private var vendorId: String? = null
    private var planId: String? = null

    /**
     * Adapter row whose menu was opened, or -1 when none; it is reset after a delete response or
     * after navigating.
     */
    private var selectedPosition = -1
    /**
     * Paging cursor: -1 before the first page, 0 once a response gave no next URL, otherwise the
     * offset to request next.
     */
    private var offset = -1
    override fun getFragmentId(): Long = 0
    override fun getDataSource(): CategoryLoader? = null

    /**
     * Casts the host, so this fragment must sit in WellBeingPlanDetailActivityV2 or the cast
     * throws.
     */
    override fun showProgress(show: Boolean) {
        (hostActivity as WellBeingPlanDetailActivityV2).showProgress(show)
    }

    companion object {
        private val TAG: String = DiscussionListFragment::class.java.simpleName
        /**
         * onCreate reads these arguments back under the same keys, with the plan id stored as
         * "id".
         */
        fun newInstance(vendorId: String, sfdcCarrierPlanId: String): DiscussionListFragment {
            val mUserInfoFragment = DiscussionListFragment()
            val args = Bundle()
            args.putString("vendorId", vendorId)
            args.putString("id", sfdcCarrierPlanId)
            mUserInfoFragment.arguments = args
            return mUserInfoFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SolidButtonListBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onContentViewCreated(view: View) {
        initViews(view)
        // A view made anew starts with an empty list, so it loads again from the first page and
        // the page kept for the old view is dropped. The full-screen progress shows only before
        // the first page has loaded.
        if (offset != -1) {
            offset = -1
            wellBeingViewModel.discussionMutable().value = null
        }
        if (offset == -1)
            showProgress(true)
        // Labels for the bottom sheet; their order sets the index returned as "selectedPos", where
        // 0 is Edit and any other value is Delete.
        actions.clear()
        actions.add("Edit")
        actions.add("Delete")
        getBinding.actionButton.setOnClickListener(this)
        // Scoped to this fragment, so the view model outlives a rebuilt view while the fragment
        // itself stays.
        wellBeingViewModel = ViewModelProvider(this, WellBeingViewModel.WellBeingViewModelFactory(
            WellBeingRepository(WellbeingRepositoryImpl())
        )).get(WellBeingViewModel::class.java)
        setupRecyclerView()
        observeViewModel()
        // Offset is -1 here, so this always asks for the first page.
        fetchComments(offset)
    }

    override fun onRefresh() {
        hostActivity.supportFragmentManager.popBackStack()
    }

    private fun deleteComment(commentId: Long) {
        if (commentId != -1L) {
            wellBeingViewModel.loadStringById(commentId)
        } else {
            UiUtils.showToast(getString(R.string.something_went_wrong))
        }
    }

    private var loading = false

    private fun observeViewModel() {
        // Each non-empty response appends its comments. An empty one clears the screen only when
        // no later page was pending (offset -1 or 0), so an empty later page keeps the rows shown;
        // a null value, as set on a view rebuild, shows the button bar.
        wellBeingViewModel.getDiscussionData().observe(viewLifecycleOwner) {
            loading = false
            adapter?.setShowLoadMore(false)
            it?.let {
                if (it.comments.isEmpty()) {
                    if (offset <= 0) {
                        getBinding.itemList.setGone()
                        getBinding.buttonBar.setVisible()
                    }
                } else {
                    getBinding.itemList.setVisible()
                    getBinding.buttonBar.setGone()
                    setComments(it.comments)
                    // Example: nextUrl present with offset 20 stores 20 for the next scroll fetch;
                    // a blank nextUrl stores 0, which stops paging. With no nextPage the offset is
                    // left unchanged.
                    it.nextPage?.let { nextPage ->
                        offset = if (!UiUtils.isEmptyText(nextPage.nextUrl)) {
                            nextPage.offset ?: 0
                        } else {
                            0
                        }
                    }
                }
            } ?: run {
                getBinding.itemList.setGone()
                getBinding.buttonBar.setVisible()
            }
        }
        // Answers a delete request by removing the row chosen when the menu opened. The bounds
        // check skips removal if nothing is selected or the list has shrunk, and removing the last
        // row shows the button bar instead.
        wellBeingViewModel.searchStringData().observe(viewLifecycleOwner) {
            adapter?.let {
                if (selectedPosition != -1 && it.list.size > selectedPosition) {
                    it.list.removeAt(selectedPosition)
                    if (it.list.size <= 0) {
                        getBinding.itemList.setGone()
                        getBinding.buttonBar.setVisible()
                    } else
                        notifyItemRemoved(selectedPosition)
                }
                selectedPosition = -1
            }
        }
        // On failure, paging unlocks so a later scroll retries the same offset; an empty list
        // falls back to the button bar.
        wellBeingViewModel.getErrorLiveData().observe(viewLifecycleOwner) {
            loading = false
            adapter?.setShowLoadMore(false)
            if (adapter?.list.isNullOrEmpty()) {
                getBinding.itemList.setGone()
                getBinding.buttonBar.setVisible()
            }
        }
        wellBeingViewModel.getLoadingProgressLiveData.observe(viewLifecycleOwner) {
            showProgress(it)
        }
    }

    private fun setupRecyclerView() {
        // Rows are given the signed-in user's id; the callback's index becomes selectedPosition
        // before the menu opens.
        adapter = DiscussionAdapter(AppPref.getUserDetails().userId, arrayListOf()) {
            selectedPosition = it
            ToolbarMenuBottomSheetDialog.newInstance(actions)
                .show(childFragmentManager, ToolbarMenuBottomSheetDialog.TAG)
        }
        layoutManager = LinearLayoutManager(context)
        with(getBinding.itemList) {
            layoutManager = this@DiscussionListFragment.layoutManager
            adapter = this@DiscussionListFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    // Only downward scrolls load more: the end is on screen when the first visible
                    // index plus the visible count reaches the item count. Example: 10 items,
                    // first visible 6, 4 visible gives 10 >= 10, so the next page is requested
                    // unless a load is already running.
                    if (dy > 0) {
                        val visibleItemCount = this@DiscussionListFragment.layoutManager.childCount
                        val pastVisibleItems = this@DiscussionListFragment.layoutManager.findFirstVisibleItemPosition()
                        this@DiscussionListFragment.adapter?.itemCount?.let {
                            if (!loading && visibleItemCount + pastVisibleItems >= it) {
                                fetchComments(offset)
                            }
                        }
                    } else
                        showProgress(false)
                    super.onScrolled(recyclerView, dx, dy)
                }
            })
        }
    }

    private fun setComments(memberList: List<DiscussionComment>) {
        adapter?.let {
            it.setShowLoadMore(false)
            it.addComments(memberList)
        }
    }

    private fun notifyItemRemoved(position: Int) {
        adapter?.notifyPosition(position)
    }

    private fun updateComment(position: Int, desc: String?) {
        adapter?.updateDescription(position, desc ?: "")
    }

    private fun fetchComments(offset: Int) {
        // 0 means there is no further page; -1 is the first load
        if (offset == 0) {
            return
        }
        // Only later pages set loading and show the load-more row; the first load relies on the
        // full-screen progress.
        if (offset != -1) {
            loading = true
            adapter?.setShowLoadMore(true)
        }
        // A missing plan id is sent as an empty string.
        wellBeingViewModel.loadDiscussion(
            planId ?: "", offset
        )
    }

    private val actions = ArrayList<String>(0)

    private

    /**
     * An id of -1 marks a new discussion, so position -1 is passed and the result comes back as a
     * full discussion to prepend; otherwise the selected row's index is passed so the result can
     * update that row's text.
     */
    fun navigateToReport(desc: String, id: Long) {
        val position = if (id == -1L) -1 else selectedPosition
        val mUserInfoFragment = CreateEditDiscussionFragment.newInstance(
            vendorId ?: "",
            planId ?: "",
            desc,
            id, position
        )
        FragmentNavigator.addFragmentOptionalBackStack(hostActivity, mUserInfoFragment, CreateEditDiscussionFragment.getTag(), true)
        selectedPosition = -1
    }

    /**
     * Only the action button is handled; it starts a new discussion with empty text.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.actionButton -> {
                AnalyticsTracker.trackEvent(AnalyticsEvent.START_DISCUSSION_CLICKED.eventName, null)
                navigateToReport("", -1)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.trackScreen(hostActivity, MenuItem2.DISCUSSION.value)
        // Both values default to empty strings, so they are non-null whenever arguments exist.
        arguments?.let {
            vendorId = it.getString("vendorId", "")
            planId = it.getString("id", "")
        }
        // Registered in onCreate, so the listener follows the fragment's lifecycle rather than the
        // view's. getInt gives 0 for a missing key, which is read as Edit.
        childFragmentManager.setFragmentResultListener("requestKey", this) { _, bundle ->
            when (val selectedPos = bundle.getInt("selectedPos")) {
                0 -> {
                    adapter?.list?.let {
                        if (selectedPosition >= 0 && it.size > selectedPosition) {
                            val discussion = it[selectedPosition]
                            AnalyticsTracker.logEditClicked(discussion.id)
                            navigateToReport(discussion.description ?: "", discussion.id ?: -1)
                        } else {
                            UiUtils.showToast(getString(R.string.something_went_wrong))
                        }
                    } ?: run {
                        UiUtils.showToast(getString(R.string.something_went_wrong))
                    }
                }
                else -> {
                    adapter?.list?.let {
                        if (selectedPosition >= 0 && it.size > selectedPosition) {
                            val discussion = it[selectedPosition]
                            AnalyticsTracker.logDeleteClicked(discussion.id)
                            deleteComment(discussion.id ?: -1L)
                        } else {
                            UiUtils.showToast(getString(R.string.something_went_wrong))
                        }
                    } ?: run {
                        UiUtils.showToast(getString(R.string.something_went_wrong))
                    }
                }
            }
        }
        // Listens on the activity's fragment manager. A position other than -1 updates that row's
        // text; otherwise a JSON discussion under "discussion" is parsed, given the current user
        // as author and put at the top.
        requireActivity().supportFragmentManager.setFragmentResultListener("updateData", this) { _, bundle ->
            bundle.getInt("selectedPosition", -1).let { position ->
                val desc = bundle.getString("message", "")
                if (position != -1)
                    updateComment(position, desc)
                else {
                    val obj = bundle.getString("discussion", "")
                    if (!UiUtils.isEmptyText(obj)) {
                        // The null check below covers Gson returning null for input that parses to
                        // no object.
                        val discussion = Gson().fromJson(obj, DiscussionComment::class.java)
                        val userInfo = AppPref.getUserDetails()
                        if (userInfo != null && discussion != null) {
                            discussion.userInfo = UserInfo(
                                userInfo.userId.toLongOrNull(),
                                "",
                                AppUtils.userName(),
                                null,
                                ""
                            )
                            adapter?.let {
                                getBinding.itemList.setVisible()
                                getBinding.buttonBar.setGone()
                                // Inserted at index 0 and scrolled to the top so the new
                                // discussion is in view; the full notify rebinds every row.
                                it.list?.add(0, discussion)
                                it.notifyDataSetChanged()
                                getBinding.itemList.scrollToPosition(0)
                            }
                        } else {
                            UiUtils.showToast(getString(R.string.something_went_wrong))
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Drops the view tree reference; the observers stop on their own because they are bound to
        // viewLifecycleOwner.
        binding = null
        super.onDestroyView()
    }
}
