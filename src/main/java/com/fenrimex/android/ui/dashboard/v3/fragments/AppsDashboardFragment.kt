/*
 * Hosts a FinancesFragment in a sheet's child container and takes its title and icon from UiUtils
 * lookups done in onCreateView. The secondary action refreshes that child; if the container is
 * empty, it hides the keyboard and pops the host activity's back stack instead. The status bar is
 * repainted near-white on two delayed callbacks: 100 ms after resuming, if the notifications or
 * home tabs fragment is in the host manager, and 1000 ms after view setup.
 */
package com.fenrimex.android.ui.dashboard.v3.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.ui.base.FragmentNavigator
import app.ui.base.LoadingFragment
import app.ui.base.SimpleSheetFragment
import com.fenrimex.android.R as BindingR
import com.google.android.material.appbar.AppBarLayout
import com.fenrimex.android.R
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.UiUtils
import app.dashboard.HomeTabsFragment
import app.notification.ui.NotificationsContainerFragment

class AppsDashboardFragment : SimpleSheetFragment() {
	companion object {
		val TAG: String = AppsDashboardFragment::class.java.simpleName
		fun getTag(): String = TAG

	}

	/**
	 * Null until onCreateView runs, and getTitle turns a null result from the helper into an empty
	 * string.
	 */
	private var title: String? = null
	private var navigationId = 0
	override fun getIconRes(): Int = navigationId

	override fun getContentLayoutId(): Int = R.layout.fragment_apps_dashboard

	override fun getTitle(): String = AppUtils.getStringOrNull(title) ?: ""

	override fun getDescription(): CharSequence? = ""

	override fun isDescriptionVisible(): Boolean = false

	override fun getActionIconRes(): Int = 0

	override fun onSecondaryAction() {

		// Whatever fragment sits in the child container must be a LoadingFragment, or this cast
		// throws ClassCastException.
		childFragmentManager.findFragmentById(R.id.containerDashboardOperationFragment)?.run {
			(this as LoadingFragment).onRefresh()
		} ?: kotlin.run {
			AppUtils.hideKeyboard(hostActivity)
			hostActivity.supportFragmentManager.popBackStack()
		}
	}

	override fun onPrimaryAction() {}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Both values are assigned on every view creation, before delegating to
		// super.onCreateView; before the first call, getIconRes returns 0.
		title = UiUtils.getCategoryDescription(2008L)
		navigationId = UiUtils.getDurationLabel(2008L)
		return super.onCreateView(inflater, container, savedInstanceState)
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onResume() {
		super.onResume()
		val fragmentNotification = hostActivity.supportFragmentManager.findFragmentByTag(NotificationsContainerFragment.TAG)

		val fragmentHome = hostActivity.supportFragmentManager.findFragmentByTag(HomeTabsFragment.TAG)

		// Restyle the status bar when the notifications or home tabs fragment is present
		if (fragmentNotification is NotificationsContainerFragment || fragmentHome is HomeTabsFragment) {
			// The posted callback is never cancelled, so the isVisible check stops it from
			// touching the window after the fragment has been hidden or removed.
			Handler(Looper.getMainLooper()).postDelayed({
				if (this.isVisible) {
					UiUtils.setStatusBarColor(hostActivity.window, ContextCompat.getColor(requireContext(), R.color.colorNearWhite))
					UiUtils.setLightStatusBarFlag(hostActivity.window.decorView)
				}
			}, 100)
		}
	}

	override fun initViews(viewRoot: View?) {
		super.initViews(viewRoot)
		val appBarLayout = view?.findViewById<AppBarLayout>(BindingR.id.appbarLayout)
		val appBarMaxHeight = 20
		setLayoutHeightPercent(appBarMaxHeight, appBarLayout)

		appBarLayout?.addOnOffsetChangedListener(createOffsetListener())

		FragmentNavigator.replaceFragmentInManager(
			childFragmentManager,
			FinancesFragment(),
			R.id.containerDashboardOperationFragment,
			FinancesFragment.getTag(),
			false,
		)
		// AppUtils.isFragmentActive guards this callback because it can fire a full second later,
		// after the fragment may be gone.
		viewRoot?.postDelayed({
			if (AppUtils.isFragmentActive(this)) {
				UiUtils.setStatusBarColor(hostActivity.window, ContextCompat.getColor(requireContext(), R.color.colorNearWhite))
				UiUtils.setLightStatusBarFlag(hostActivity.window.decorView)
			}
		}, 1000)
	}
}
