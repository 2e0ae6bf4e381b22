/*
 * Lists reviews from one of two sources: a list passed in the arguments, shown in an editable
 * adapter whose delete goes to the view model, or care reviews loaded page by page for an id.
 * onCreate reads the arguments and may start the first page load; onContentViewCreated sets the
 * title, wires the passed list and then registers the observers. The careReviews observer builds
 * the paged adapter with a scroll listener that calls loadNextPage near the end, and the loading
 * flag keeps a second page request from starting while one is out. Closing, or deleting down to an
 * empty list, posts a refresh result and pops the back stack.
 */
package app.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.base.CategoryLoader
import app.location.ui.DividerItemDecoration
import org.parceler.Parcels
import app.reviewlist.EditableReviewsAdapter
import app.reviewlist.ReviewsAdapter
import app.reviews.ReviewRepository
import app.reviews.ReviewServiceImpl
import app.reviews.ReviewViewModel
import app.ui.base.LoadingFragment
import com.fenrimex.android.R
import com.fenrimex.android.network.models.response.reviews.Review
import com.fenrimex.android.network.models.response.reviews.Reviews
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.utils.UiUtils.getAppString
import com.fenrimex.android.utils.setTextOrHide
import com.fenrimex.android.utils.setVisible

class ReviewsListingFragment : LoadingFragment() {

    /**
     * The last page response; loadNextPage reads its nextPage for the following limit and offset.
     */
    private  var reviews: Reviews? = null
    /*paging: limit and offset of the next page*/
    private  var offset= 0
    private  var limit=20
    /**
     * Stays -1 only when there are no arguments; with arguments but no key, getInt gives 0.
     */
    private var ratingFlowType = -1
    /**
     * Each loaded page overwrites this with that page's reviews.
     */
    private var ratingList: List<Review>? = null
    private var reviewId: String? = null
    /**
     * True while a page request is out; set in loadNextPage and cleared when a page or an error
     * arrives.
     */
    private var loading = false
    /**
     * Paged adapter for loaded care reviews, while reviewAdapter serves the list passed in.
     */
    private var adapter: ReviewsAdapter? = null
    private var reviewAdapter: EditableReviewsAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private var viewModel: ReviewViewModel? = null

    public override fun getFragmentId(): Long = 0
    override fun getDataSource(): CategoryLoader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            ratingFlowType = it.getInt("ratingFlowType")
            // A list that was never wrapped or a missing key unwraps to null here.
            ratingList = Parcels.unwrap(it.getParcelable("ratingList")) as List<Review>?
            reviewId = it.getString("id")
        }
        // ViewModelProvider scoped to this fragment returns the same view model across
        // configuration changes, so a reload is not started twice for one screen.
        val viewModel = ViewModelProvider(this, ReviewViewModel.ViewModelFactory(ReviewRepository(ReviewServiceImpl()))).get(ReviewViewModel::class.java)
        // The first load starts at offset 0 with limit 20.
        this.viewModel = viewModel

        // flow type 1 is the care review flow
        if(ratingFlowType == 1 && ratingList==null) reviewId?.let { viewModel.loadCareReviews(it,limit,offset) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(2131493225, container, false)

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        // title text depends on the flow type and on whether a list was passed in
        if (ratingFlowType == 1){
           // In flow 1 the passed-list title is used only when there is no id as well.
           if( (ratingList != null) && (reviewId==null))
               setTextOrHide(getAppString(2131822098),requireView().findViewById(R.id.tv_title))
            else  setTextOrHide(getAppString(2131822167), requireView().findViewById(R.id.tv_title))
        }
        else{
            // In every other flow only the presence of a passed list decides the title.
            if(ratingList != null)
                setTextOrHide(getAppString(2131822098),requireView().findViewById(R.id.tv_title))
            else setTextOrHide(getAppString(2131822167),requireView().findViewById(R.id.tv_title))
        }

        requireView().findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
        // The close button goes through onClick, which returns to the previous screen.
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        // A null or empty passed list leaves the RecyclerView without an adapter here.
        ratingList?.takeIf { it.isNotEmpty() }?.let {
            // The field outlives the view, so a recreated view gets the same adapter and its
            // earlier deletions, not a fresh copy of the arguments.
            if (reviewAdapter == null) {
                reviewAdapter = EditableReviewsAdapter(ArrayList(it), onRatingDelete = {
                    it.id?.let { id ->
                        if (ratingFlowType == 1){
                            // Flow type 1 deletes through the care call; every other flow type
                            // uses the wellbeing call.
                            viewModel?.deleteCareReview(id.toInt())
                        }else {
                            viewModel?.deleteWellbeingReview(id.toInt())
                        }
                    }
                })
            }

                requireView().findViewById<RecyclerView>(R.id.rv_reviews).addItemDecoration(DividerItemDecoration(ContextCompat.getDrawable(requireContext(), 2131230850)))
                layoutManager = LinearLayoutManager(context)
                requireView().findViewById<RecyclerView>(R.id.rv_reviews).layoutManager = layoutManager
                requireView().findViewById<RecyclerView>(R.id.rv_reviews).adapter = reviewAdapter
        }
        // Observers use viewLifecycleOwner, so they stop with this view and are added again for
        // each new one.
        observeViewModel()
    }
    /**
     * Posts refreshData=true under "requestKey" to whichever listener the parent manager holds,
     * then leaves this screen.
     */
    override fun onRefresh() {
        val result = bundleOf("refreshData" to true)
        parentFragmentManager.setFragmentResult("requestKey", result)
        hostActivity.supportFragmentManager.popBackStack()
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.iv_close -> {
                onRefresh()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * Only advances when the next offset is beyond the current one; for example from offset 0 a
     * next offset of 20 loads 20 onward, but a next offset of 20 seen again at offset 20 sends
     * nothing, which ends paging.
     */
    private fun loadNextPage() {
        reviews?.nextPage?.let { next ->
            val nextLimit=next.limit
            val nextOffset=next.offset
            if (nextLimit != null && nextOffset != null && nextOffset>offset)
                // Paging needs a non-empty id; without one nothing is requested.
                reviewId.takeIf { !it.isNullOrEmpty()}?.let { id ->
                    limit = nextLimit
                    offset = nextOffset.toInt()
                    adapter?.setLoading(true)
                    loading = true
                    viewModel?.loadCareReviews(id,limit,offset)

                }

        }
    }
    private fun observeViewModel() {
        viewModel?.careReviews?.observe(viewLifecycleOwner, Observer { reviews ->
            this.reviews=reviews
            // Stays false when the response is null or leaves ratingList empty, which shows the
            // no-review text.
            var reviewAdded = false
            if (reviews != null) {
                reviews.reviews?.let {
                    ratingList = it.toList()
                }
                ratingList?.takeIf { it.isNotEmpty() }?.let {
                    val reviewsList = ArrayList(it)
                    // Sets up the list the first time, or again when a recreated view has no
                    // adapter yet; the existing adapter is then reused.
                    if (adapter == null || requireView().findViewById<RecyclerView>(R.id.rv_reviews).adapter == null) {
                        reviewAdded=true
                        if (adapter == null) adapter = ReviewsAdapter(reviewsList)
                        requireView().findViewById<RecyclerView>(R.id.rv_reviews).addItemDecoration(DividerItemDecoration(ContextCompat.getDrawable(requireContext(), 2131230850)))
                        layoutManager = LinearLayoutManager(context)
                        requireView().findViewById<RecyclerView>(R.id.rv_reviews).layoutManager = layoutManager
                        requireView().findViewById<RecyclerView>(R.id.rv_reviews).adapter = adapter
                        requireView().findViewById<RecyclerView>(R.id.rv_reviews)
                            .addOnScrollListener(object: RecyclerView.OnScrollListener() {
                                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                                    // Only downward scrolls check for the end; others hide the
                                    // progress. Example: 5 visible items from position 15 with 20
                                    // items gives 20 >= 20 and loads the next page.
                                    if (dy > 0) {
                                        layoutManager?.let {
                                            val visibleItemCount = it.childCount
                                            val pastVisibleItem = it.findFirstVisibleItemPosition()
                                            val itemCount = adapter?.itemCount
                                            if (!loading && (itemCount != null) && (visibleItemCount + pastVisibleItem) >= itemCount) {
                                                    loadNextPage()
                                            }
                                        }
                                    } else showProgress(false)
                                        super.onScrolled(recyclerView, dx, dy)
                                }
                            })
                    } else {
                        // Later pages go to updateReviews; how they merge with earlier items is up
                        // to the adapter.
                        adapter?.updateReviews(reviewsList)
                        reviewAdded = true
                    }
                }
            }
            // The no-review text is only ever made visible here, never hidden again.
            if (!reviewAdded){
                requireView().findViewById<CustomTextView>(R.id.tv_no_review_text)?.setVisible()
            }
            // Reset on every emission so the scroll listener may ask for a page again.
            adapter?.setLoading(false)
            loading = false
        })
        viewModel?.getErrorLiveData()?.observe(viewLifecycleOwner) { throwable ->
            this.onLoadError(throwable)
        }
        viewModel?.getLoadingProgressLiveData?.observe(viewLifecycleOwner) { isLoading ->
            this.showProgress(isLoading)
        }
        // When a delete leaves the shown list empty, the screen closes with a refresh result; with
        // no adapter the count is null and nothing happens.
        viewModel?.deleteCareReviewResult?.observe(viewLifecycleOwner, Observer { reviews ->
            if (requireView().findViewById<RecyclerView>(R.id.rv_reviews).adapter?.itemCount == 0) { onRefresh() }

        })
        viewModel?.deleteWellbeingReviewResult?.observe(viewLifecycleOwner, Observer { reviews ->
            if (requireView().findViewById<RecyclerView>(R.id.rv_reviews).adapter?.itemCount == 0) { onRefresh() }
        })
    }
    /**
     * The error value is ignored; only the loading state is reset.
     */
    private fun onLoadError(error: Any?) {
        adapter?.setLoading(false)
        loading = false
    }

    companion object {

        val TAG = ReviewsListingFragment::class.java.simpleName

        /**
         * bookingId is stored under "id" and read back as reviewId, the id used for care review
         * loading and paging.
         */
        fun newInstance(ratingFlowType: Int, reviewsList: List<Review>?, bookingId: String?): ReviewsListingFragment {
            val bundle = Bundle().apply {
                putInt("ratingFlowType", ratingFlowType)
                putParcelable("ratingList", Parcels.wrap(List::class.java, reviewsList))
                putString("id",bookingId)
            }
            return ReviewsListingFragment().apply {
                this.arguments = bundle
            }
        }
    }
}
