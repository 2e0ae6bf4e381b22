/*
 * Shows up to two of the user's bookmarked providers in a list section, with a footer that opens
 * the full saved list and an empty-state layout when there are none. The fragment owns a
 * ProviderSearchViewModel built in onCreate. onResume and an "onUnbookmarked" fragment result both
 * request the first page of ten bookmarks, and bookmarkedProvidersLiveData feeds the list. A
 * removal starts in onItemRemove, which records selectedPosition and calls fetchBookmark. When
 * bookmarkLookupResultLiveData then emits, that position is dropped from the adapter, the kept
 * list and the cached JSON response. Failures come through the error live data and are told apart
 * by the endpoint template in ResultOf.Failure.type.
 */
package app.quanotix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.base.ItemClickListener
import app.analytics.AnalyticsEvent2
import app.analytics.AnalyticsTracker
import app.provider.adapter.BookmarkAdapter
import app.provider.adapter.OnItemRemoveListener
import app.provider.data.ProviderRepository
import app.provider.data.ProviderSearchViewModel
import app.provider.data.ProviderServiceImpl
import app.ui.base.FragmentNavigator
import app.ui.base.LoadingFragment
import app.ui.binding.ListSectionBinding
import com.google.gson.Gson
import com.fenrimex.android.R
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.db.greendao.models.DbResponse
import com.fenrimex.android.db.greendao.models.Provider
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.ui.quanotix.v3.activities.ProviderListActivityV3
import com.fenrimex.android.ui.quanotix.v3.models.BookmarkedProviderItem
import com.fenrimex.android.ui.quanotix.v3.models.BookmarkedProvidersResponse
import com.fenrimex.android.utils.LogUtils

class BookmarkedProvidersFragment : LoadingFragment(),
    ItemClickListener<BookmarkedProviderItem>,
    OnItemRemoveListener<BookmarkedProviderItem> {

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws
     * IllegalStateException when read outside that window.
     */
    private var binding: ListSectionBinding? = null
    private val requireBinding get() = checkNotNull(binding)

    private var viewModel: ProviderSearchViewModel? = null
    private var adapter: BookmarkAdapter? = null

    /**
     * Adapter position of a removal waiting for its lookup result; while null, lookup results are
     * only logged.
     */
    private var selectedPosition: Int? = null
    /**
     * Kept so the cached copy can be rewritten after a removal; the adapter shows only the first
     * two items of this list, so adapter positions 0 and 1 index the same items here.
     */
    private var bookmarkedProvidersResponse: BookmarkedProvidersResponse? = null
    private var bookmarkedProviders: MutableList<BookmarkedProviderItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val providerRepository = ProviderRepository(ProviderServiceImpl())
        val viewModelFactory = ProviderSearchViewModel.ViewModelFactory(providerRepository)
        // Scoped to this fragment through the factory, so the same view model instance is returned
        // for the fragment's lifetime.
        viewModel = ViewModelProvider(this, viewModelFactory)[ProviderSearchViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListSectionBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()
    }

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)

        setupRecyclerView()
        viewModel?.restoreBookmarkedProviders()

        // The fragment itself is the click listener; onClick filters by view id.
        requireBinding.footerLayout.setOnClickListener(this)

        // Registered on the host activity's fragment manager with this fragment as lifecycle
        // owner, so a result posted there under "onUnbookmarked" reaches handleUnbookmarkedResult
        // while the fragment is active.
        getHostActivity().supportFragmentManager.setFragmentResultListener(
            "onUnbookmarked",
            this
        ) { key, bundle ->
            handleUnbookmarkedResult(key, bundle)
        }
    }

    override fun onResume() {
        super.onResume()

        // Every resume reloads page 0 with ten items, so bookmarks changed on other screens show
        // up on return.
        viewModel?.loadBookmarkedProviders(pageSize = 10, pageNumber = 0)
    }

    override fun onDestroyView() {
        // Cleared before super so the binding does not outlive the view.
        binding = null
        super.onDestroyView()
    }

    private fun setupRecyclerView() {
        val dividerItemDecoration = DividerItemDecoration(
            /* context = */ requireBinding.recyclerView.context,
            /* orientation = */ LinearLayoutManager(context).orientation
        )

        val layoutManager = LinearLayoutManager(getHostActivity())
        requireBinding.recyclerView.layoutManager = layoutManager

        // The fragment is passed as both the click listener and the remove listener.
        adapter = BookmarkAdapter(getHostActivity(), this, this)
        requireBinding.recyclerView.adapter = adapter
    }

    override fun getFragmentId() = 0L

    override fun onClick(view: View?) {
        super.onClick(view)

        if (view?.id == R.id.section_footer_layout) {
            ProviderListActivityV3.startSavedDoctors(this)
        }
    }

    private fun handleUnbookmarkedResult(key: String, bundle: Bundle) {
        // getBoolean returns false when the key is absent, so such a bundle triggers no reload.
        val isUnbookmarked = bundle.getBoolean("onUnbookmarked")
        if (isUnbookmarked) {
            viewModel?.loadBookmarkedProviders(pageSize = 10, pageNumber = 0)
        }
    }

    private fun observeViewModel() {
        // Null response, null data or an empty list all take the run branch and show the empty
        // layout. For example, with five bookmarks, all five are kept and the adapter gets the
        // first two.
        viewModel?.bookmarkedProvidersLiveData?.observe(viewLifecycleOwner) { response ->
            response
                ?.data
                ?.takeIf { it.isNotEmpty() }
                ?.toList()
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    AnalyticsTracker.trackNameOnlyEvent(AnalyticsEvent2.FIND_CARE_V2_HOMEPAGE_BOOKMARK_SUCCESS.value)

                    requireBinding.headerLayout.visibility = View.VISIBLE
                    requireBinding.contentLayout.visibility = View.GONE

                    bookmarkedProviders = it.toMutableList()
                    bookmarkedProvidersResponse = response
                    adapter?.setItems(
                        bookmarkedProviders?.take(n = 2)
                    )
                } ?: run {
                    requireBinding.headerLayout.visibility = View.GONE
                    requireBinding.contentLayout.visibility = View.VISIBLE
                }
        }

        viewModel?.getErrorLiveData()?.observe(viewLifecycleOwner) {
            onBookmarkError(it)
        }

        viewModel?.getLoadingProgressLiveData?.observe(viewLifecycleOwner) { }

        // Emits after fetchBookmark, which onItemRemove calls for a pending removal.
        viewModel?.bookmarkLookupResultLiveData?.observe(viewLifecycleOwner) {
            LogUtils.logNotice(BookmarkedProvidersFragment.getTag(), it)

            selectedPosition?.let {
                // Cleared first so a value delivered again, as LiveData does to a new observer,
                // cannot remove a second item.
                selectedPosition = null
                AnalyticsTracker.trackNameOnlyEvent(AnalyticsEvent2.FIND_CARE_V2_SAVED_DOCTOR_LIST_REMOVE_BOOKMARK_SUCCESS.value)

                adapter?.removeItem(it)
                // Same index works in both lists because the adapter holds a prefix of
                // bookmarkedProviders.
                bookmarkedProviders?.removeAt(it)

                bookmarkedProvidersResponse?.data = bookmarkedProviders
                bookmarkedProvidersResponse?.nextPage?.apply {
                    // Keeps the cached total in step with the removal, e.g. 7 becomes 6.
                    bookmarkedProvidersResponse?.nextPage?.totalSearchCount = totalSearchCount - 1
                }

                updateEmptyState()

                // Replace the cached copy of the bookmarked providers response
                val jsonResponse = Gson().toJson(bookmarkedProvidersResponse)
                val dbResponse = DbResponse(24L, jsonResponse)
                // The old row under the same key is deleted before the async save writes the new
                // JSON.
                DbUtils.deleteByKey(DbResponse::class.java, 24L)
                DbUtils.saveEntityAsync(dbResponse) { }

                // Refills the two visible slots. For example, with items A, B and C, removing A
                // shows B and C.
                adapter?.setItems(bookmarkedProviders?.take(2))
            }
        }
    }

    private fun onBookmarkError(result: Any?) {
        when (result) {
            is ResultOf.Failure -> {
                // Only Failure results are handled; any other result is ignored.
                val subPath = result.type
                val error = result.data
                val exception = result.throwable

                // The list-load endpoint failing shows the empty layout, while the remove endpoint
                // failing is only tracked.
                if (subPath == "/benefits/v1/org/{orgId}/ws/0/find-care/provider/bookmark/employee/{employeeId}") {
                    requireBinding.headerLayout.visibility = View.GONE
                    requireBinding.contentLayout.visibility = View.VISIBLE
                    AnalyticsTracker.trackNameOnlyEvent(AnalyticsEvent2.FIND_CARE_V2_HOMEPAGE_BOOKMARK_FAILURE.value)
                } else if (subPath == "/benefits/v1/org/{orgId}/ws/0/find-care/provider/bookmark/{bookmarkId}/employee/{employeeId}") {
                    AnalyticsTracker.trackNameOnlyEvent(AnalyticsEvent2.FIND_CARE_V2_SAVED_DOCTOR_LIST_REMOVE_BOOKMARK_FAILURE.value)
                }
            }
        }
    }

    private fun updateEmptyState() {
        // A null list counts as empty.
        if (bookmarkedProviders.orEmpty().isEmpty()) {
            requireBinding.headerLayout.visibility = View.GONE
            requireBinding.contentLayout.visibility = View.VISIBLE
        } else {
            requireBinding.headerLayout.visibility = View.VISIBLE
            requireBinding.contentLayout.visibility = View.GONE
        }
    }

    override fun onItemClick(position: Int, item: BookmarkedProviderItem?, view: View?) {
        // A null item maps to a null provider, so showProviderDetails does nothing.
        val provider = item.toProvider()
        showProviderDetails(provider)
    }

    override fun onItemRemove(position: Int, item: BookmarkedProviderItem?) {
        // Without a non-empty id nothing is recorded or requested. This id is the same value
        // toProvider stores as bookmarkId.
        val providerId = item
            ?.id
            ?.takeIf { it.isNotEmpty() }
            ?: return

        // Stored before the request so the lookup observer knows which row to drop.
        selectedPosition = position
        viewModel?.fetchBookmark(providerId)
    }

    fun showProviderDetails(provider: Provider?) {
        // The details fragment is built with launchMap false, an empty previous tag and
        // isFromMyDoctors true, then added under its own tag.
        provider?.let {
            val providerDetailsFragment = ProviderMapFragmentV3.newInstance(
                /* objProvider = */ it,
                /* launchMap = */ false,
                /* prevFragTag = */ "",
                /* isFromMyDoctors = */ true
            )
            FragmentNavigator.addFragmentOptionalBackStack(
                getHostActivity(),
                providerDetailsFragment,
                ProviderMapFragmentV3.getTag(),
                true
            )
        }
    }

    private fun BookmarkedProviderItem?.toProvider(): Provider? {
        // The receiver is nullable so onItemClick can pass the adapter's item straight through.
        val item = this ?: return null
        return Provider().apply {
            providerID = item.providerId
            firstName = item.providerData?.name
            about = item.providerData?.about
            profilePic = item.providerData?.profilePic
            phoneNumber = item.providerData?.phone
            zipCode = item.providerData?.postalCode
            address1 = item.providerData?.address
            city = item.providerData?.city
            state = item.providerData?.state
            // String concatenation turns a null coordinate into the text "null".
            latitude = "" + item.providerData?.lat
            longitude = "" + item.providerData?.lng
            name = item.providerData?.name
            distance = item.providerData?.distance?.toFloat()
            specialtiesList = item.providerData?.specialties
            languages = item.providerData?.languages
            addresses = item.providerData?.addresses
            rating = item.providerData?.ratings
            isAcceptingNewPatients = item.providerData?.isAcceptingNewPatients
            isSchedularAvailable = item.providerData?.isSchedularAvailable
            // Always true here because every item comes from the bookmark list. providerID takes
            // providerId while bookmarkId takes the item's own id.
            isDoctorSaved = true
            bookmarkId = item.id
            npi = item.providerData?.npi
            isDetailsViewAvailable = item.providerData?.isDetailsViewAvailable
            detailsViewURI = item.providerData?.detailsViewURI
            availability = item.providerData?.availability
        }
    }

    override fun getDataSource() = null

    companion object {

        /**
         * Used as the log tag for lookup results.
         */
        private val TAG = BookmarkedProvidersFragment::class.java.simpleName

        fun newInstance(): BookmarkedProvidersFragment {
            return BookmarkedProvidersFragment()
        }

        fun getTag(): String {
            return TAG
        }
    }
}
