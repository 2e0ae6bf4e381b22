package app.signup.view

import app.ui.base.ProgressView
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse

/**
 * Callbacks the force-upgrade flow sends to its screen, on top of the progress handling from
 * ProgressView.
 */
interface ForceUpgradeView : ProgressView {
    /**
     * Function is used to update the loading state
     */
    fun onLoadingChanged(isLoading: Boolean)

    /**
     * Function is used to update the account status
     */
    fun onAccountStatusChanged(accountStatus: Boolean, message: String?)

    /**
     * Function is used to update force upgrade flag
     */
    fun onForceUpgrade(forceUpgrade: ForceUpgradeResponse?)

    /**
     * Function is used to display error message
     */
    fun onErrorMessage(error: String?)

    /**
     * Function is used to display message
     */
    fun onMessage(error: String?)
}
