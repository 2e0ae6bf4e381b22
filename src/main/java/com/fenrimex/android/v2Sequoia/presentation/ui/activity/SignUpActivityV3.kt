/*
 * Hosts the sign-up flow as a series of fragments in one container, choosing which one to show
 * from an integer action code. onCreate reads the optional email, screen type and global-user flag
 * from the intent and passes the first screen's code to onTaskResult, the handler that maps codes
 * to screens. Each code swaps the fragment in the container and sets the toolbar title, opens the
 * home screen, or shows a completion dialog. Back presses, from the system or the toolbar arrow,
 * pop fragments and then set the title again from the fragment left on screen.
 */
package com.fenrimex.android.v2Sequoia.presentation.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.adapter.base.CategoryLoader
import app.adapter.base.RetryListener
import app.signup3.DepSignUpFragment
import app.signup3.DependentSignUpFragment
import app.signup3.EmployeeSignUpFragment
import app.signup.ExitConfirmFragment
import app.signup3.SignUpPasswordFragment
import app.signup2.IntroFragment
import app.ui.base.BaseActivity
import app.ui.base.FragmentNavigator
import com.fenrimex.android.R
import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity
import com.fenrimex.android.utils.DialogUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setTextOrHide

/**
 * Sign up activity.
 */
class SignUpActivityV3 : BaseActivity() {

    private var titleView: TextView? = null

    var backButton: ImageView? = null
        private set

    /**
     * Copied from the intent before the first screen is chosen, because code 7 passes it to
     * SignUpPasswordFragment.
     */
    private var isGlobalUser: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        primaryColor = R.anim.fragment_enter
        accentColor = R.anim.fragment_exit
        setContentView(R.layout.activity_sign_up)
        titleView = findViewById(R.id.title)
        autoLogout = false

        // The bundle exists only when an email extra is present; with none, onTaskResult gets null
        // and uses a null email and false for isEmployee.
        var bundle: Bundle? = null
        val email = intent?.getStringExtra("email")
        if (email != null) {
            bundle = Bundle()
            bundle.putString("email", email)
        }

        UiUtils.setWindowStatusBarColor(window, ContextCompat.getColor(this, R.color.transparent))
        UiUtils.setLightStatusBarFlag(window.decorView)

        findViewById<ImageView>(R.id.toolbar_v2_menu).visibility = View.GONE
        backButton = findViewById(R.id.back)
        backButton?.setOnClickListener(this)

        // -1 marks a missing extra. launch never sets it, so that path starts at code 10, the
        // dependent sign-up screen.
        val screen = intent.getIntExtra(SCREEN_TYPE, -1)
        isGlobalUser = intent.getBooleanExtra(IS_GLOBAL_USER, false)

        if (screen != -1) {
            onTaskResult(screen, bundle)
        } else {
            onTaskResult(10, bundle)
        }
    }

    override fun getLoaderCallback(): CategoryLoader? = null

    override fun onTaskResult(action: Int, result: Bundle?) {
        val email: String?
        val isEmployee: Boolean
        // Bundle.getBoolean yields false for a missing key, so the bundle built in onCreate, which
        // holds only the email, also gives isEmployee false.
        if (result != null) {
            email = result.getString("email")
            isEmployee = result.getBoolean("isEmployee")
        } else {
            email = null
            isEmployee = false
        }
        when (action) {
            43 -> {
                showTitle(getString(R.string.employee_signup))
                FragmentNavigator.replaceFragmentOptionalBackStack(
                    this, EmployeeSignUpFragment.newInstance(email), EmployeeSignUpFragment.tag, true
                )
            }

            47 -> {
                FragmentNavigator.replaceFragmentOptionalBackStack(
                    this,
                    ExitConfirmFragment.newInstance(false),
                    ExitConfirmFragment.TAG,
                    true
                )
            }

            46 -> {
                showTitle("")
                FragmentNavigator.replaceFragmentOptionalBackStack(
                    this,
                    IntroFragment.newInstance(isEmployee, false),
                    IntroFragment.getTag(),
                    true
                )
            }

            10 -> {
                showTitle(getString(R.string.fragment_dep_dob))
                val depSignUpFragment = DependentSignUpFragment.newInstance()
                FragmentNavigator.replaceFragmentOptionalBackStack(
                    this, depSignUpFragment, DependentSignUpFragment.tag, true
                )
            }

            7 -> {
                showTitle(getString(R.string.employee_signup))
                // Unlike every other screen here, this passes false as the back-stack flag.
                FragmentNavigator.replaceFragmentOptionalBackStack(
                    this, SignUpPasswordFragment.newInstance(email, isGlobalUser), SignUpPasswordFragment.tag, false
                )
            }

            4 -> {
                // Opens the home screen, then sets RESULT_OK and finishes, so sign-up is removed
                // from the task.
                HomePagerActivity.launch(this, false, false, false)
                setResult(RESULT_OK)
                finish()
            }

            52 -> {

                // If the dialog calls the listener's onRetry, it opens IntroActivityV3 with code 5
                // and then closes this activity.
                DialogUtils.showDetailDialog(
                    this, "Your Activation is now complete", "You can now login", null,
                    true, true,
                    false, true, false,
                    object : RetryListener {
                        override fun onRetry() {
                            IntroActivityV3.launchWithNotification(this@SignUpActivityV3, 5, null)
                            finish()
                        }
                    }
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A dialog cannot be shown on an activity that is finishing or destroyed, so those cases
        // are skipped; only request code 13 with RESULT_OK shows the info dialog.
        if (!isDestroyed && !isFinishing && resultCode == RESULT_OK && requestCode == 13) {
            DialogUtils.showInfoDialog(this, TAG, true)
        }
    }

    override fun onDestroy() {
        // The exit-confirm dialog is dismissed before super.onDestroy, so it is not left attached
        // to a window that is going away.
        val relaunchDialogFragment =
            supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (relaunchDialogFragment is ExitConfirmFragment) {
            relaunchDialogFragment.dismissDialog()
        }
        super.onDestroy()
    }
    
    private fun showTitle(title: String) {
        setTextOrHide(title, titleView)
    }

    /**
     * With no fragment showing, back closes the activity. On IntroFragment, back does
     * nothing unless that fragment allows it.
     */
    override fun onBackPressed() {

        val f = supportFragmentManager.findFragmentById(R.id.fragment_container)

        if (f == null) {
            finish()
            return
        }

        if (f is IntroFragment) {
            val shouldShowBackButton = f.getShouldShowBackButton()
            // A null answer counts as not allowed, the same as false.
            if (shouldShowBackButton != null && shouldShowBackButton) {
                // popBackStackImmediate applies the pop at once, so the next lookup already sees
                // the fragment underneath; with nothing underneath, the activity closes.
                supportFragmentManager.popBackStackImmediate()
                val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                if (fragment == null) {
                    finish()
                    return
                }
                // Fragments other than these three keep the current title.
                when (fragment) {
                    is DepSignUpFragment -> {
                        showTitle(getString(R.string.fragment_dep_dob))
                    }

                    is SignUpPasswordFragment -> {
                        showTitle(getString(R.string.fragment_create_password))
                    }

                    is DependentSignUpFragment -> {
                        showTitle(getString(R.string.fragment_create_account))
                    }
                }
            }
        } else {
            // Pops the fragment back stack when it holds entries; otherwise the default handling
            // closes the activity.
            super.onBackPressed()
            // The title follows the fragment now on screen after the back press.
            when (supportFragmentManager.findFragmentById(R.id.fragment_container)) {
                is DepSignUpFragment -> {
                    showTitle(getString(R.string.fragment_dep_dob))
                }

                is SignUpPasswordFragment -> {
                    showTitle(getString(R.string.fragment_create_password))
                }

                is DependentSignUpFragment -> {
                    showTitle(getString(R.string.fragment_create_account))
                }
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        // super.onClick runs first, so BaseActivity's own click handling still happens before the
        // back arrow is checked.
        super.onClick(v)
        when (v.id) {
            R.id.back -> {
                onBackPressed()
            }
        }
    }

    override fun getTimeoutMillis(): Long = 0

    override fun onAfterToolbarSetup() {
        super.onAfterToolbarSetup()
        initLoadingViews()
    }

    companion object {
        /**
         * Passes only the email, so onCreate falls back to code 10 and isGlobalUser stays false.
         */
        fun launch(activity: FragmentActivity, email: String?) {
            val intent = Intent(activity, SignUpActivityV3::class.java)
            intent.putExtra("email", email)
            activity.startActivity(intent)
        }

        /**
         * screenType should be a code that onTaskResult handles. -1 falls back to 10, and any
         * other unhandled value leaves the container empty.
         */
        fun launchWithScreen(activity: FragmentActivity, email: String?, screenType: Int, isGlobalUser: Boolean) {
            val intent = Intent(activity, SignUpActivityV3::class.java)
            intent.putExtra("email", email)
            intent.putExtra(SCREEN_TYPE, screenType)
            intent.putExtra(IS_GLOBAL_USER, isGlobalUser)
            activity.startActivity(intent)
        }

        private val TAG: String = SignUpActivityV3::class.java.simpleName

        /**
         * Extra keys shared by launchWithScreen and onCreate.
         */
        private const val SCREEN_TYPE = "screen_type"

        private const val IS_GLOBAL_USER = "isGlobalUser"
    }
}
