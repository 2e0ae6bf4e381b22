/*
 * Runs the screen that waits for email verification: on creation it shows a VerifyEmailDialog and
 * has an ActivationPresenter poll the account, then reacts to the presenter through the
 * ForceUpgradeView callbacks. Dialog actions either resend the email, reset the session and reopen
 * IntroActivityV2, or send the app to the background. Polling follows the lifecycle: it stops in
 * onPause and restarts in onResume through the pollingPaused flag. Callbacks that end the session
 * hand over to IntroActivityV2, and onDestroyView dismisses and drops both dialogs.
 */
package app.signup2

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsTracker
import app.analytics.ScreenNameMapper
import app.auth.ActivationPresenter
import app.dialogs.DialogListener
import app.dialogs.VerifyEmailDialog
import app.signup.view.ForceUpgradeView
import app.ui.base.LoadingFragment
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse
import com.fenrimex.android.ui.onboarding.v2.activity.IntroActivityV2
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.UiUtils
import org.parceler.Parcels

class IntroFragment : LoadingFragment(), ForceUpgradeView {
    private var promptDialog: VerifyEmailDialog? = null
    private var presenter: ActivationPresenter? = null
    private var alertDialog: Dialog? = null
    private var isEmployee: Boolean? = null
    private var pollingPaused = false

    private fun showPromptDialog() {
        if (promptDialog != null) {
            promptDialog!!.show()
            return
        }

        promptDialog = VerifyEmailDialog(getHostActivity(), object : DialogListener {
            override fun onResend() {
                // Resend stays disabled until the presenter's next status callback re-enables it
                // in onAccountStatusChanged.
                promptDialog?.disableResend()

                presenter?.resendActivationEmail()
            }

            override fun onChangeEmail() {
                // The session and stored login data are cleared before IntroActivityV2 opens with
                // screen type 5; this fragment is not finished here.
                AppUtils.resetSession()
                AppUtils.clearLoginData()
                IntroActivityV2.startWithScreenType(getHostActivity(), 5)
            }

            override fun onBack() {
                goToHomeScreen()
            }
        })
        promptDialog!!.show()
    }

    override fun onLoadingChanged(loading: Boolean) {
        // Presenter callbacks can arrive after the fragment is detached, and getString throws when
        // no context is attached, so the method returns early in that case.
        if (!isAdded) return

        // Only the start of loading acts: user properties are set, and the host gets task result
        // 47 or 4 depending on AppPref.isShowWelcome.
        if (loading) {
            AnalyticsTracker.setUserProperties()
            if (AppPref.isShowWelcome()) {
                getHostActivity()?.onTaskResult(47, null)
            } else {
                getHostActivity()?.onTaskResult(4, null)
            }
        }
    }

    override fun onAccountStatusChanged(verified: Boolean, accountStatus: String?) {
        if (!isAdded) return

        promptDialog?.enableResend()
        if (verified) {
            UiUtils.showToast(getString(2131820582))

            AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.ACTIVATION_RESEND.eventName, null)
        }
    }

    override fun onForceUpgrade(forceUpgradeResponse: ForceUpgradeResponse?) {
        // The session is reset before the host check, so the reset runs even when getHostActivity
        // returns null.
        AppUtils.resetSession()
        if (getHostActivity() != null) {
            val intent = Intent(getHostActivity(), IntroActivityV2::class.java)
            intent.putExtra(
                "forceUpgradeResponse",
                Parcels.wrap(forceUpgradeResponse)
            )
            intent.putExtra("screen_type", 5)
            startActivity(intent)
            getHostActivity().finish()
        }
    }

    fun goToHomeScreen() {
        // moveTaskToBack returns true only when the task was moved, and the home screen is
        // launched only in that case.
        val started: Boolean = getHostActivity().moveTaskToBack(true)
        if (started) {
            val startMain = Intent(Intent.ACTION_MAIN)
            startMain.addCategory(Intent.CATEGORY_HOME)
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            getHostActivity().startActivity(startMain)
        }
    }

    /**
     * Whether the host may leave this screen with back; null when no arguments were set.
     */
    fun getShouldShowBackButton(): Boolean? {
        return arguments?.getBoolean("shouldShowBackButton")
    }

    fun dismissDialog() {
        if (promptDialog != null) promptDialog!!.dismiss()
    }

    override fun onErrorMessage(errorType: String?) {
        AppUtils.resetSession()
        if (getHostActivity() != null) {
            val intent = Intent(getHostActivity(), IntroActivityV2::class.java)
            intent.putExtra("ServerMaintenanceErrorMessage", errorType)
            intent.putExtra("screen_type", 5)
            startActivity(intent)
            getHostActivity().finish()
        }
    }

    override fun onMessage(message: String?) {
        AppUtils.resetSession()
        if (getHostActivity() == null) return
        // A null message reopens IntroActivityV2 with CLEAR_TASK, which removes the current
        // activities without an explicit finish.
        if (message == null) {
            val loginScreen = Intent(getHostActivity(), IntroActivityV2::class.java)
            loginScreen.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            getHostActivity().startActivity(loginScreen)
        } else if (AppUtils.isIntroMessage(message)) {
            val intent = Intent(getHostActivity(), IntroActivityV2::class.java)
            intent.putExtra("message", message)
            startActivity(intent)
            getHostActivity().finish()
        } else {
            // Any other message is shown in an alert whose click reopens IntroActivityV2 in a
            // cleared task; the dialog is stored so onDestroyView can dismiss it.
            alertDialog = UiUtils.showAlertDialog(
                getHostActivity(),
                message,
                DialogInterface.OnClickListener { dialog, which ->
                    val loginScreen = Intent(getHostActivity(), IntroActivityV2::class.java)
                    loginScreen.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
                    getHostActivity().startActivity(loginScreen)
                })
        }
    }

    override fun getFragmentId(): Long {
        return 0
    }

    override fun getDataSource(): CategoryLoader? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key reads as true; isEmployee is null only when there are no arguments, and in
        // that case the presenter receives null.
        this.isEmployee = arguments?.getBoolean("isEmployee", true)

        presenter = ActivationPresenter(this, isEmployee)
        showPromptDialog()
        if (isEmployee == true) {
            presenter?.startPolling()
        } else {
            presenter?.startPolling()
        }
    }

    /**
     * Dropping promptDialog after dismissing it means a later showPromptDialog builds a new dialog
     * instead of reusing the old one.
     */
    override fun onDestroyView() {
        promptDialog?.dismiss()
        promptDialog = null
        alertDialog?.dismiss()
        alertDialog = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The flag separates a return from onPause from the first onResume after onCreate, which
        // must not start a second poll.
        if (pollingPaused) {
            pollingPaused = false
            presenter?.startPolling()
        }
    }

    override fun onPause() {
        // Polling is started in onCreate, stopped here on every pause and restarted in onResume.
        presenter?.stopPolling()
        pollingPaused = true
        super.onPause()
    }

    companion object FACTORY {
        private val TAG = IntroFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }

        @JvmOverloads
        fun newInstance(isEmployee: Boolean, shouldShowBackButton: Boolean = false): Fragment {
            val args = Bundle()
            args.putBoolean("isEmployee", isEmployee)
            args.putBoolean("shouldShowBackButton", shouldShowBackButton)
            val fragment = IntroFragment()
            fragment.setArguments(args)

            return fragment
        }
    }
}
