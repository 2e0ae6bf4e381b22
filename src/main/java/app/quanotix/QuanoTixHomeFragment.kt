/*
 * Builds the find-care home screen: a header with a refresh badge and a disclaimer icon, a
 * gradient body, and four child fragments placed into frames through childFragmentManager. The
 * search fragment sits in middleFrame and the bookmarks in bottomFrame, and both frames are shown
 * or hidden together when a "shouldRemoveSearch" result arrives on the activity's fragment
 * manager. Activity results delivered here are passed on to the ProviderSearchFragment child,
 * which uses them to resume its location request. The binding is valid only between onCreateView
 * and onDestroyView.
 */
package app.quanotix

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsEvent2
import app.analytics.AnalyticsTracker
import app.ui.base.FragmentNavigator
import app.ui.base.LoadingFragment
import app.ui.binding.FrameStackBinding
import com.fenrimex.android.R
import com.fenrimex.android.ui.quanotix.v2.views.DisclaimerBottomSheetDialogFragment
import com.fenrimex.android.utils.AccentColorDerivates
import com.fenrimex.android.utils.BrandingV2Util
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible

class QuanoTixHomeFragment : LoadingFragment() {
    private var binding: FrameStackBinding? = null

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        // The badge and the disclaimer icon both use this fragment as click listener, and onClick
        // tells them apart by view id.
        getBinding().contentInclude.badgeIcon.setOnClickListener(this)
        getBinding().contentInclude.iconView.visibility = View.VISIBLE
        getBinding().contentInclude.iconView.setImageResource(R.drawable.ic_dtc_disclaimer)
        getBinding().contentInclude.iconView.setOnClickListener(this)
        getBinding().contentInclude.labelText.visibility = View.VISIBLE
        getBinding().contentInclude.labelText.text = getString(R.string.txt_find_care_title)
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                AccentColorDerivates.alpha10,
                AccentColorDerivates.alpha0
            )
        )
        getBinding().bodyLayout.background = gradientDrawable
        // All four children go into childFragmentManager, so their lifecycles follow this
        // fragment, and onActivityResult below finds the search child there.
        val searchFragment = ProviderSearchFragment.newInstance()
        FragmentNavigator.replaceFragmentInManager(
            childFragmentManager,
            searchFragment,
            R.id.middleFrame,
            ProviderSearchFragment.Tag,
            false
        )
        val categoriesFragment = SpecialtiesFragment.create()
        FragmentNavigator.replaceFragmentInManager(
            childFragmentManager,
            categoriesFragment,
            R.id.topFrame,
            SpecialtiesFragment.getTag(),
            false
        )
        FragmentNavigator.replaceFragmentInManager(
            childFragmentManager,
            AdditionalInfoFragment.create(),
            R.id.frictionlessFrame,
            AdditionalInfoFragment.getTag(),
            false
        )
        FragmentNavigator.replaceFragmentInManager(
            childFragmentManager,
            BookmarkedProvidersFragment.newInstance(),
            R.id.bottomFrame,
            BookmarkedProvidersFragment.getTag(),
            false
        )
        // Registered on the activity's fragment manager and tied to this fragment's lifecycle, so
        // the result must be set on that manager to arrive here.
        baseActivity.supportFragmentManager.setFragmentResultListener(
            "shouldRemoveSearch",
            this
        ) { key, bundle -> applySearchVisibility(key, bundle) }
        AnalyticsTracker.trackNameOnlyEvent(AnalyticsEvent2.FIND_CARE_NEW_HOME_PAGE.value)
    }

    /**
     * A true value makes both frames visible and false hides both; for example,
     * shouldRemoveSearch=false sets middleFrame and bottomFrame to GONE, so the search card and
     * the bookmarks always change together.
     */
    private fun applySearchVisibility(key: String, bundle: Bundle) {
        if (bundle.getBoolean("shouldRemoveSearch")) {
            setVisible(getBinding().middleFrame)
            setVisible( getBinding().bottomFrame)
        } else {
            setGone(getBinding().middleFrame)
            setGone(getBinding().bottomFrame)
        }
    }

    /**
     * Run from the badge icon: it reapplies the status bar theme to the activity window before
     * popping the activity's back stack.
     */
    override fun onRefresh() {
        BrandingV2Util.applyStatusBarTheme(baseActivity.window)
        baseActivity.supportFragmentManager.popBackStack()
    }

    private fun getBinding(): FrameStackBinding {
        // Throws NullPointerException if called before onCreateView or after onDestroyView.
        return binding!!
    }

    /**
     * Forwards the result so the search child's location-settings handling runs; the loop stops at
     * the first ProviderSearchFragment found, so no later one gets it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        FragmentNavigator.findFragmentByTag(baseActivity, ProviderSearchFragment.Tag)
        val childFragments = childFragmentManager.fragments
        if (childFragments.isNotEmpty()) {
            // Only the first search fragment receives the result
            for (fragment in childFragments) {
                if (fragment is ProviderSearchFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data)
                    break
                }
            }
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            getBinding().contentInclude.badgeIcon.id -> {
                onRefresh()
            }
            // The disclaimer sheet is shown in childFragmentManager under its own TAG after the
            // tap is tracked.
            R.id.iconView -> {
                AnalyticsTracker.trackNameOnlyEvent(AnalyticsEvent2.FIND_CARE_V2_DISCLAIMER_TAPPED.value)
                val dialogFragment = DisclaimerBottomSheetDialogFragment()
                dialogFragment.show(
                    childFragmentManager,
                    DisclaimerBottomSheetDialogFragment.TAG
                );
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FrameStackBinding.inflate(inflater, container, false);
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun getFragmentId(): Long {
        return 0;
    }

    override fun getDataSource(): CategoryLoader? {
        return null;
    }

    companion object {
        private val TAG: String = QuanoTixHomeFragment::class.java.simpleName
        /**
         * Public accessor for the private TAG.
         */
        val tag: String
            get() {
                return TAG
            }
    }

}
