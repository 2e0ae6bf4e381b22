/*
 * Lists a wellbeing plan's reviews page by page in a RecyclerView fed by ReviewViewModel, with a
 * footer shown when there are none. The ids come from the arguments newInstance builds. The first
 * page is requested once the content view exists, and scrolling to the end asks for the page the
 * last response names as nextPage. offset, previousOffset, loading and refreshing tie the request
 * code to the observers: a request advances offset and remembers the old value, success forgets
 * it, and failure rolls it back. A successful return from the write-review screen reloads from
 * offset 0 and rebuilds the adapter.
 */
package app.wellbeing2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.base.CategoryLoader
import app.location.ui.DividerItemDecoration
import app.reviews.ReviewRepository
import app.reviews.ReviewServiceImpl
import app.reviews.ReviewViewModel
import app.reviewlist.ReviewsAdapter
import app.ui.base.LoadingFragment
import app.ui.binding.RecyclerPageBinding
import com.fenrimex.android.R
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.reviews.Review
import com.fenrimex.android.network.models.response.reviews.Reviews
import com.fenrimex.android.ui.perks.v2.views.WellbeingWriteReviewActivity
import com.fenrimex.android.ui.perks.v3.activity.WellBeingPlanDetailActivityV2
import com.fenrimex.android.utils.isVisible

class WellbeingReviewsFragment : LoadingFragment() {

    companion object {

        private val TAG = WellbeingReviewsFragment::class.java.simpleName
        fun newInstance(
            sFDCCarrierPlanId: String,
            vendorId: String,

            ): WellbeingReviewsFragment {

            val args = Bundle().apply {
                putString("sFDCCarrierPlanId", sFDCCarrierPlanId)
                putString("vendor_id", vendorId)


            }

            return WellbeingReviewsFragment().apply { arguments = args }


        }

    }



    private var pageSize = 20
    private var offset = 0
    /**
     * Offset in force before the pending next-page request. It is kept only until that request
     * succeeds or fails, so a failure can restore it.
     */
    private var previousOffset: Int? = null

    private var reviews: Reviews? = null


    private lateinit var vendorId: String
    private var viewModel: ReviewViewModel? = null
    private var carrierPlanId: String? = null
    /**
     * Set while a next-page request is pending so the scroll listener won't start another.
     */
    private var loading = false
    /**
     * Set by a post-review reload so the next result gets a new adapter instead of being passed to
     * updateReviews.
     */
    private var refreshing = false

    private var _binding: RecyclerPageBinding? = null

    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Binding: only used while the view is active
     */
    private val binding: RecyclerPageBinding
        get() {
            // Throws outside the span from onCreateView to onDestroyView, when _binding is null.
            return _binding!!
        }


    private var adapter: ReviewsAdapter? = null
    private var reviewList: List<Review>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            carrierPlanId = it.getString("sFDCCarrierPlanId", "")
            // vendorId is lateinit and only set here, so with no arguments openWriteReview would
            // fail when it reads it.
            vendorId = it.getString("vendor_id", "")

        }

        val repository = ReviewRepository(ReviewServiceImpl())
        viewModel =
            ViewModelProvider(this, ReviewViewModel.ViewModelFactory(repository)).get(
                ReviewViewModel::class.java
            )


        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result != null && result.resultCode == Activity.RESULT_OK) {
                    viewModel?.let { it ->
                        carrierPlanId?.takeIf { id -> id.isNotEmpty() }?.let { item ->
                            refreshing = true
                            pageSize = 20
                            offset = 0
                            it.loadWellbeingReviews(item, false, pageSize, offset)
                        }

                    }
                }
            }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = RecyclerPageBinding.inflate(inflater, container, false)
        return binding.rootView
    }

    override fun onDestroyView() {
        // Cleared before super so the binding doesn't outlive its view. The observers use
        // viewLifecycleOwner for the same span.
        _binding = null
        super.onDestroyView()
    }

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)

        binding.actionButton.setOnClickListener(this)

        observeViewModel()


        viewModel?.let { it ->
            carrierPlanId?.takeIf { id -> id.isNotEmpty() }?.let { item ->
                it.loadWellbeingReviews(item, false, pageSize, offset)
            }

        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.actionButton -> openWriteReview(null)
        }


    }

    private fun observeViewModel() {
        viewModel?.wellbeingReviews?.observe(
            viewLifecycleOwner,
            ReviewsObserver()
        )

        viewModel?.getErrorLiveData()?.observe(
            viewLifecycleOwner,
            { result -> onErrorResult(result) })
        viewModel?.getLoadingProgressLiveData?.observe(
            viewLifecycleOwner,
            LoadingObserver()
        )


    }

    private fun onErrorResult(result: Any?) {
        if (result is ResultOf.Failure) {
            // Only failures whose type matches the reviews endpoint path are handled here. The
            // loading flag is cleared and offset rolls back, for example from 20 to the saved 0,
            // so the same page can be asked for again.
            when (result.type) {
                "/px-client/users/wellbeing/{sfdcCarrierPlanId}/reviews" -> {
                    adapter?.setLoading(false)
                    loading = false
                    previousOffset?.let { offset = it }
                    previousOffset = null
                    updateEmptyState()
                }


            }

        }
    }


    private inner class ReviewsObserver : Function1<Reviews?, Unit> {
        /**
         * Invoked when the observed reviews value has changed.
         *
         * @param reviews The changed value.
         */
        override fun invoke(reviews: Reviews?) {
            onReviewsChanged(reviews)
        }

        fun onReviewsChanged(reviews: Reviews?) {
            // The whole response is kept so loadNextPage can read nextPage from it.
            this@WellbeingReviewsFragment.reviews = reviews
            if (reviews != null) run update@{
                reviews.reviews?.let {


                    // A first page (offset 0) always replaces reviewList, but a later page does so
                    // only if it has items. So an empty page at offset 40 leaves the list as it
                    // was and skips the adapter work, and a null reviews.reviews keeps the
                    // previous list.
                    if ((offset == 0) || (offset > 0 && it.isNotEmpty())) {

                        reviewList = reviews.reviews?.toList()
                    } else {
                        return@update
                    }

                }
                // This local shadows the field. ifEmpty turns an empty list into null, so no
                // adapter is created or updated for it.
                val reviewList: List<Review>? = reviewList?.ifEmpty { null }?.toMutableList()
                reviewList?.let {
                    // Either this is the first result for this view or the RecyclerView has no
                    // adapter. Any existing adapter is reused, and the decoration, layout manager
                    // and paging listener are attached.
                    if (adapter == null || binding.recyclerView.adapter == null) {
                        adapter = adapter ?: ReviewsAdapter(it.toMutableList())


                        binding.recyclerView.addItemDecoration(
                            DividerItemDecoration(
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.separator
                                )
                            )
                        )

                        val linearLayoutManager = LinearLayoutManager(requireContext())
                        binding.recyclerView.layoutManager = linearLayoutManager
                        binding.recyclerView.adapter = adapter
                        binding.recyclerView.addOnScrollListener(
                            PagingScrollListener(
                                linearLayoutManager
                            )
                        )
                    } else {
                        // After a refresh the list goes into a new adapter; otherwise the page
                        // goes to updateReviews.
                        if (refreshing) {
                            adapter = ReviewsAdapter(it.toMutableList())
                            binding.recyclerView.adapter = adapter
                            refreshing = false

                        } else
                            adapter?.updateReviews(it)
                    }
                }
            }



            // Runs for every response, including null or skipped ones, so loading always ends and
            // the rollback offset is discarded.
            adapter?.setLoading(false)
            loading = false
            previousOffset = null

            updateEmptyState()
        }


    }

    private fun loadNextPage() {
        // Each early return means there is no further page to ask for.
        val links = reviews ?: return
        val page = links.nextPage ?: return
        val limit = page.limit ?: return
        val offset: Long = page.offset ?: return

        // A nextPage offset that is not beyond the current one is ignored, which keeps a page from
        // being fetched twice.
        if (offset <= this.offset)
            return

        carrierPlanId?.takeIf { id -> id.isNotEmpty() }?.let { it ->
            pageSize = limit
            // For example, with offset 0 and a nextPage of offset 20 and limit 20, previousOffset
            // becomes 0, offset becomes 20, and 20 items are requested starting at 20.
            previousOffset = this.offset
            this.offset = offset.toInt()

            adapter?.setLoading(true)

            loading = true
            viewModel?.loadWellbeingReviews(it, false, pageSize, this.offset)


        }

    }

    private inner class PagingScrollListener(private val manager: LinearLayoutManager) :
        RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0) {
                val first_visible = manager.childCount
                val last_visible = manager.findFirstVisibleItemPosition()
                val threshold: Int? = adapter?.itemCount

                // childCount plus the first visible position reaches itemCount once the last item
                // is on screen. For example, 6 children starting at position 14 of 20 items gives
                // 20 and triggers a load.
                if (!loading && threshold != null && first_visible + last_visible >= ( threshold) ) {
                    loadNextPage()
                }
            } else {
                // Any scroll that isn't downward hides the progress indicator.
                showProgress(false)
            }
            super.onScrolled(recyclerView, dx, dy)
        }




    }

    /**
     * Show/Hide loading indicator based on the input parameter.
     */
    override fun showProgress(visible: Boolean) {
        (hostActivity as WellBeingPlanDetailActivityV2).showProgress(visible)


    }


    /**
     * Update empty state (based on the loaded reviews).
     */
    private fun updateEmptyState() {
        // reviewList is the field, which only changes on a first page or on a non-empty later
        // page.
        if (reviewList.isNullOrEmpty()) {
            binding.footerLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE

        } else {
            binding.footerLayout.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }


    private fun openWriteReview(vendorId: Int?) {
        resultLauncher?.let {
            // The result comes back to the launcher registered in onCreate. this.vendorId becomes
            // null when it isn't a number, and the vendorId parameter is passed as given.
            it.launch(
                WellbeingWriteReviewActivity.createIntent(
                    requireActivity(),
                    carrierPlanId, this.vendorId.toLongOrNull(), 0, vendorId

                )
            )
        }
    }


    private inner class LoadingObserver : Function1<Boolean?, Unit> {
        /**
         * Invoked when the observed loading value has changed.
         *
         * @param visible The changed value.
         */
        override fun invoke(visible: Boolean?) {
            onLoadingVisibilityChanged(visible)
        }

        /**
         * A null value throws at the !! check. Progress is turned on only while the footer shows
         * and the list is hidden, so a load with no reviews on screen shows it and paging doesn't.
         * It is always turned off on false.
         */
        fun onLoadingVisibilityChanged(visible: Boolean?) {
            // NOTE: show loading only while the empty view is shown and the list is hidden
            if (visible!!) {
                if (binding.footerLayout.isVisible() && !binding.recyclerView.isVisible()) showProgress(visible)
            } else {
                showProgress(visible)
            }
        }
    }


    /**
     * No fragment id and no CategoryLoader; this screen loads through its ViewModel instead.
     */
    override fun getFragmentId(): Long = 0

    override fun getDataSource(): CategoryLoader? = null


}
