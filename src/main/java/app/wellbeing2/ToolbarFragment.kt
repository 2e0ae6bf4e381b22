/*
 * Shows a sheet-style screen whose app bar takes 20 percent of the height and whose body hosts a
 * WellBeingFragment in a child container. onCreateView fills the title and icon values before
 * handing off to the base class. initViews wires the app bar and places the child fragment.
 * onSecondaryAction then either refreshes that child or leaves the screen. The status bar is
 * recoloured to the surface colour with a light flag, once a second after the views are set up and
 * again shortly after resume in some host states, each time only if the fragment is still usable.
 */
package app.wellbeing2

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
import app.dashboard.HomeTabsFragment
import app.notification.ui.NotificationsContainerFragment
import app.ui.base.FragmentNavigator
import app.ui.base.LoadingFragment
import app.ui.base.SimpleSheetFragment
import com.fenrimex.android.R
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.UiUtils

class ToolbarFragment
    : SimpleSheetFragment() {

    private var title: String? = null
    private var topInset = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both fields are filled before delegating to super. Until onCreateView runs, getIconRes
        // gives 0 and title is null.
        title =
            if (AppUtils.isWellnessMode()) getString(R.string.title_wellness) else UiUtils.getCategoryDescription(
                8
            )
        topInset = UiUtils.getDurationLabel(8)
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun getIconRes(): Int {
        return topInset
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_bottom_sheet2
    }

    override fun getTitle(): String {
        // An empty string stands in when formatTitle yields null.
        return AppUtils.formatTitle(title) ?: ""
    }

    override fun getDescription(): CharSequence {
        return ""
    }

    override fun isDescriptionVisible(): Boolean {
        return false
    }

    override fun getActionIconRes(): Int {
        return 0
    }




    override fun onPrimaryAction() {
        // no need to have anything here
    }

    /**
     * Refreshes the child screen, or leaves this screen when there is none.
     */
    override fun onSecondaryAction() {


        // This is the fragment initViews placed in containerFeed. It must be a LoadingFragment, or
        // the cast below throws.
        val wellbeingFragment: Fragment? =
            childFragmentManager.findFragmentById(R.id.containerFeed)

        if (wellbeingFragment == null) {
            AppUtils.hideKeyboard(hostActivity)
            hostActivity.supportFragmentManager.popBackStack()
        } else {
            val loadingFragment: LoadingFragment = (wellbeingFragment as LoadingFragment)

            loadingFragment.onRefresh()
        }


    }

    override fun initViews(rootView: View?) {
        super.initViews(rootView)

        setLayoutHeightPercent( 20, requireView().findViewById<AppBarLayout>(
            R.id.appToolbar
        ))

        val onOffsetChangedListener: OnOffsetChangedListener = createOffsetListener()

        val wellbeingToolbar =
            requireView().findViewById<AppBarLayout>(R.id.appToolbar)
        wellbeingToolbar?.addOnOffsetChangedListener(onOffsetChangedListener)

        val fragment = WellBeingFragment.newInstance()
        FragmentNavigator.replaceFragmentInManager(
            childFragmentManager,
            fragment,
            R.id.containerFeed,
            WellBeingFragment.TAG, false
        )
        // Delayed by one second. applyStatusBarColor checks isFragmentActive first, so a fragment
        // torn down in the meantime leaves the window alone.
        rootView?.postDelayed({ applyStatusBarColor(this) }, 1000)
    }

    override fun onResume() {
        super.onResume()

        // The colour is reapplied only when the host's manager holds a
        // NotificationsContainerFragment or a HomeTabsFragment under their tags. It runs 100 ms
        // later, and only if this fragment is visible by then.
        if (hostActivity.supportFragmentManager
                .findFragmentByTag(NotificationsContainerFragment.TAG) is NotificationsContainerFragment || hostActivity.supportFragmentManager
                .findFragmentByTag(     HomeTabsFragment.TAG) is HomeTabsFragment
        ) {
            Handler(Looper.getMainLooper()).postDelayed({ applyStatusBarColorIfVisible(this) }, 100)
        }
    }

    companion object {

        /**
         * Public read access to the private TAG.
         */
        val tagName: String
            get() = TAG

        fun newInstance(): ToolbarFragment {
            return ToolbarFragment()
        }

        private fun applyStatusBarColor(wellbeingFragment: ToolbarFragment) {
            if (AppUtils.isFragmentActive(wellbeingFragment)) {
                UiUtils.setWindowStatusBarColor(
                    wellbeingFragment.hostActivity.window,
                    ContextCompat.getColor(wellbeingFragment.requireContext(), R.color.surface)
                )
                UiUtils.setLightStatusBarFlag(wellbeingFragment.hostActivity.window.decorView)
            }
        }

        /**
         * Same recolouring as applyStatusBarColor, but gated on isVisible rather than
         * isFragmentActive.
         */
        private fun applyStatusBarColorIfVisible(wellbeingFragment: ToolbarFragment) {
            if (!wellbeingFragment.isVisible) {
                return
            }
            UiUtils.setWindowStatusBarColor(
                wellbeingFragment.hostActivity.window,
                ContextCompat.getColor(wellbeingFragment.requireContext(), R.color.surface)
            )
            UiUtils.setLightStatusBarFlag(wellbeingFragment.hostActivity.window.decorView)
        }

        private val TAG = ToolbarFragment::class.java.simpleName
    }
}
