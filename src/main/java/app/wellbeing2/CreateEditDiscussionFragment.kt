/*
 * Lets the user write a new discussion post or edit an existing one in a single text field, then
 * closes itself once the post is saved. newInstance packs the arguments, onCreate reads them back,
 * and onContentViewCreated builds the view model, sets up the toolbar and prefill, sets the button
 * state, attaches the text watcher and starts observing. Tapping submit sends a create or update
 * request through the view model. When a result arrives, a fragment result under "updateData" is
 * posted on the activity's fragment manager and the back stack is popped. The binding is only
 * valid between onCreateView and onDestroyView.
 */
package app.wellbeing2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.ui.base.LoadingFragment
import app.ui.binding.EditTextFormBinding
import app.adapter.base.CategoryLoader
import app.wellbeing.WellBeingRepository
import app.wellbeing.WellbeingRepositoryImpl
import com.google.gson.Gson
import com.fenrimex.android.R
import com.fenrimex.android.ui.perks.v2.viewmodel.WellBeingViewModel
import com.fenrimex.android.ui.perks.v3.model.DiscussionPostResponse
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.BrandingUtil
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setInvisible
import com.fenrimex.android.utils.setVisible

class CreateEditDiscussionFragment : LoadingFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every !! access assumes the view
     * currently exists.
     */
    private var binding: EditTextFormBinding? = null

    private lateinit var wellBeingViewModel: WellBeingViewModel

    private var vendorId: String = ""
    private var carrierPlanId: String = ""
    /**
     * -1 is the default when no discussion id is passed; onClick updates only when the id is above
     * zero, so both 0 and -1 lead to creating a post.
     */
    private var discussionId: Long = -1
    private var description: String = ""
    /**
     * Not used for any request; it is only passed back unchanged in the edit result bundle.
     */
    private var selectedPosition: Int = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = EditTextFormBinding.inflate(inflater, container, false)
        return binding!!.rootView
    }

    /**
     * Restyles the button only when the "dashboard" feature flag is off; otherwise only the
     * enabled flag changes.
     */
    private fun disablePostButton() {
        binding!!.actionButton.isEnabled = false
        if (!AppUtils.isFeatureEnabled("dashboard")) {
            binding!!.actionButton.let { BrandingUtil.styleFilledButton(5, it) }
        }
    }

    private fun enablePostButton() {
        binding!!.actionButton.isEnabled = true
        if (!AppUtils.isFeatureEnabled("dashboard")) {
            binding!!.actionButton.let { BrandingUtil.styleDefaultButton(it) }
        }
    }


    /**
     * ViewModelProvider scoped to this fragment returns the existing view model after recreation,
     * so the factory and new repository are only used the first time.
     */
    override fun onContentViewCreated(view: View) {
        val wellbeingRepository = WellBeingRepository(WellbeingRepositoryImpl())
        val factory = WellBeingViewModel.WellBeingViewModelFactory(wellbeingRepository)
        wellBeingViewModel =
            ViewModelProvider(this, factory)[WellBeingViewModel::class.java]

        initViews(view)
        binding!!.includedToolbar.badgeIcon.setInvisible()
        binding!!.includedToolbar.labelText.text = getString(R.string.create_disucussion)
        binding!!.includedToolbar.labelText.setVisible()
        binding!!.includedToolbar.iconView.setOnClickListener(this)
        binding!!.actionButton.setOnClickListener(this)

        // Editing an existing discussion prefills its description
        if (discussionId == -1L || UiUtils.isEmptyText(description)) {
            disablePostButton()
        } else {
            binding!!.inputField.setText(description)
            enablePostButton()
        }
        // Attached after the prefill, so setText above does not fire the watcher; the button state
        // for the prefill is set explicitly instead.
        setupTextWatcher()

        observeViewModel()
    }

    private fun observeViewModel() {
        // The create result sends the whole response as Gson JSON under "discussion", while the
        // edit result sends the field text and position; both use the same "updateData" key and
        // then close the screen.
        wellBeingViewModel.discussionPostAddData().observe(viewLifecycleOwner) { response: DiscussionPostResponse ->
            requireActivity().supportFragmentManager.setFragmentResult("updateData", bundleOf(
                "discussion" to Gson().toJson(response)
            ))
            onRefresh()
        }
        // Reports the text currently in the field rather than anything from the response.
        wellBeingViewModel.discussionPostData().observe(viewLifecycleOwner) { response: DiscussionPostResponse ->
            requireActivity().supportFragmentManager.setFragmentResult("updateData", bundleOf(
                "message" to binding!!.inputField.text.toString(), "selectedPosition" to selectedPosition
            ))
            onRefresh()
        }

        wellBeingViewModel.getLoadingProgressLiveData.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                showLoading(0L)
            } else {
                hideLoading()
            }
        }

        // Every error shows the same generic toast, and the fragment stays open so the user can
        // retry.
        wellBeingViewModel.getErrorLiveData().observe(viewLifecycleOwner) {
            UiUtils.showToast(getString(R.string.wellbeing_discussion_error_msg))
        }
    }

    /**
     * Here refresh means closing the screen; it runs after either successful post and when the
     * toolbar icon is tapped.
     */
    override fun onRefresh() {
        hostActivity.supportFragmentManager.popBackStack()
    }

    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.submitButton -> {
                AnalyticsTracker.trackEvent(AnalyticsEvent.POST_EDIT_DISCUSSION_CLICKED.eventName, null)
                // Uses the id at submit time, so discussionId 0 takes the create path even if a
                // description was passed.
                if (discussionId > 0) {
                    updateDiscussion()
                } else {
                    createDiscussion()
                }
            }
            // Matched by the toolbar icon's runtime id, since a when branch may use any
            // expression.
            binding!!.includedToolbar.iconView.id -> {
                onRefresh()
            }
        }
    }

    private fun updateDiscussion() {
        wellBeingViewModel.postDiscussion(discussionId, binding!!.inputField.text.toString())
    }

    private fun createDiscussion() {
        wellBeingViewModel.postDiscussionRequest(vendorId, carrierPlanId,
            binding!!.inputField.text.toString())
    }

    /**
     * Rechecks emptiness on every change, so deleting the last character disables the button and
     * typing one enables it.
     */
    private fun setupTextWatcher() {
        binding!!.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (UiUtils.isEmptyText(s)) {
                    disablePostButton()
                } else {
                    enablePostButton()
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, the defaults "" and -1 remain in place, which means create mode with
        // an empty field.
        arguments?.let {
            with (it) {
                vendorId = getString("vendorId", "")
                // The carrier plan id travels under the key "id", matching newInstance.
                carrierPlanId = getString("id", "")
                discussionId = getLong("discussionId", -1L)
                description = getString("description", "")
                selectedPosition = getInt("selectedPosition", -1)
            }
        }
    }

    /**
     * Clears the binding before super so the fragment does not hold views after its view is
     * destroyed.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun getFragmentId(): Long = 0L

    override fun getDataSource(): CategoryLoader? = null

    companion object {
        private val TAG = CreateEditDiscussionFragment::class.java.simpleName
        /**
         * The bundle keys written here must match the ones read in onCreate.
         */
        fun newInstance(vendorId: String, sfdcCarrierPlanId: String, description: String, discussionId: Long, selectedPosition: Int) = CreateEditDiscussionFragment().apply {
            arguments = Bundle().apply {
                putString("vendorId", vendorId)
                putString("id", sfdcCarrierPlanId)
                putLong("discussionId", discussionId)
                putString("description", description)
                putInt("selectedPosition", selectedPosition)
            }
        }

        /**
         * Returns the simple class name, for use as a tag for this fragment.
         */
        fun getTag(): String {
            return TAG
        }
    }
}
