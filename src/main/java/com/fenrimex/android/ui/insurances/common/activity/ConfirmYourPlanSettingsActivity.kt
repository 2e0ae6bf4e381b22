/*
 * Shows a plan dashboard fragment inside an empty container layout. The back button goes to
 * whichever fragment currently fills that container, in place of the default back handling.
 */
package com.fenrimex.android.ui.insurances.common.activity

import android.os.Bundle
import app.adapter.base.CategoryLoader
import app.ui.base.BaseActivity
import app.ui.base.BrandedSheetFragment
import app.ui.base.FragmentNavigator
import app.ui.base.LoadingFragment
import com.fenrimex.android.R
import com.fenrimex.android.ui.insurances.common.fragment.ConfirmYourPlanDashboardFragment

class ConfirmYourPlanSettingsActivity : BaseActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// animation resources
		primaryColor = R.anim.fragment_enter
		accentColor = R.anim.fragment_exit

		setContentView(R.layout.empty_container)

		// The dashboard is added under its own tag, with false passed as the back-stack option.
		FragmentNavigator.addFragmentOptionalBackStack(
			this,
			ConfirmYourPlanDashboardFragment(),
			ConfirmYourPlanDashboardFragment.getTag(),
			false
		)
	}

	/**
	 * super is never called, so back does nothing when the container holds neither a sheet nor a
	 * loading fragment. A sheet closes itself through onActionClicked, and a loading fragment
	 * refreshes.
	 */
	override fun onBackPressed() {
		val frag = FragmentNavigator.findFragmentInContainer(this)
		when (frag) {
			is BrandedSheetFragment -> frag.onActionClicked()
			is LoadingFragment -> frag.onRefresh()
		}
	}

	override fun getLoaderCallback(): CategoryLoader? = null

	override fun getTimeoutMillis(): Long = 0L
}
