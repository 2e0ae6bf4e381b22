/*
 * Shows the dashboard fragment once the toolbar is set up and routes every later screen through
 * showFragment. The dashboard replaces the container's contents, while the search, listing, filter
 * and TalteNo screens are added on top of it, so the dashboard stays underneath.
 * clearBackStackAndShow pops the stack down to a single entry before showing a new screen. Back
 * press finishes the activity when one entry is left; otherwise it sets the status bar style for
 * the current fragment and lets the base class pop it.
 */
package com.fenrimex.android.ui.ralranor.activity

import app.adapter.base.CategoryLoader
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ui.base.BaseActivity
import app.ui.base.FragmentNavigator
import com.fenrimex.android.R
import com.fenrimex.android.utils.UiUtils
import app.talteno.TalteNoFragment
import app.talteno.DrugFilterFragment
import app.talteno.DrugListingFragment
import app.talteno.DrugSearchFragment
import app.talteno.RalraNorDashboardFragment

/**
 * Hosts the talteno screens: the dashboard is the base entry and every other screen is stacked
 * above it.
 */
class RalraNorActivity : BaseActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, RalraNorActivity::class.java))
        }
    }

    override fun getLoaderCallback(): CategoryLoader? {
        return null
    }

    override fun getTimeoutMillis(): Long {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ralranor_activity)
    }

    override fun onAfterToolbarSetup() {
        super.onAfterToolbarSetup()
        // Shown with replace, so it becomes the bottom screen that all later screens stack on.
        showFragment(RalraNorDashboardFragment())
    }

    /**
     * A fragment of any type not listed below matches no branch, and nothing is shown. Each
     * transaction is tagged with the fragment's simple class name.
     */
    fun showFragment(fragment: Fragment) {
        //The dashboard replaces the container, every other screen is added on top of it
        when (fragment) {
            is RalraNorDashboardFragment -> FragmentNavigator.replaceFragmentOptionalBackStack(this, fragment, RalraNorDashboardFragment::class.java.simpleName, true)
            is DrugSearchFragment -> FragmentNavigator.addFragmentOptionalBackStack(this, fragment, DrugSearchFragment::class.java.simpleName, true)
            is DrugListingFragment -> FragmentNavigator.addFragmentOptionalBackStack(this, fragment, DrugListingFragment::class.java.simpleName, true)
            is TalteNoFragment -> FragmentNavigator.addFragmentOptionalBackStack(this, fragment, TalteNoFragment::class.java.simpleName, true)
            is DrugFilterFragment -> FragmentNavigator.addFragmentOptionalBackStack(this, fragment, DrugFilterFragment::class.java.simpleName, true)
        }
    }

    fun clearBackStackAndShow(fragment: Fragment) {
        //Clear backStack down to the first entry and show selected fragment
        while (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStackImmediate()
        }
        showFragment(fragment)
    }

    override fun onBackPressed() {
        // One entry means only the base screen remains, so the activity closes instead of popping
        // it and leaving the container empty.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
            return
        } else {
            // The style is chosen from the fragment currently in the container, before
            // super.onBackPressed pops it; other fragment types leave the status bar unchanged.
            val fragment = FragmentNavigator.findFragmentInContainer(this)
            when (fragment) {
                is DrugListingFragment -> {
                    UiUtils.setWindowStatusBarColor(window, ContextCompat.getColor(this, R.color.white))
                    UiUtils.setLightStatusBarFlag(window.decorView)
                }
                is DrugSearchFragment -> {
                    UiUtils.applyBrandingStatusBar(this)
                }
                is TalteNoFragment -> {
                    UiUtils.setWindowStatusBarColor(window, ContextCompat.getColor(this, R.color.white))
                    UiUtils.setLightStatusBarFlag(window.decorView)
                }
            }
            super.onBackPressed()
        }
    }

}
