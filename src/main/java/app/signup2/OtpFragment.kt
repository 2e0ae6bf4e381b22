/*
 * A fragment that collects a one-time code typed into four single-character boxes, sends it
 * through LoginPresenter, and routes the host activity once the code is accepted. onCreate reads
 * the otpData and isDataCleared arguments and builds the presenter. onViewCreated locks resend
 * behind a 60-second countdown, wires focus-moving listeners on the boxes and shows a masked email
 * hint. The presenter reports back through the EmailApiView callbacks: a true success result leads
 * to navigateAfterVerify, while failures open a non-cancelable ErrorDialog, some of which also
 * reset the login and pop the screen through onRefresh. binding is shared by almost every method
 * and is only non-null between onCreateView and onDestroyView.
 */
package app.signup2

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import app.adapter.base.CategoryLoader
import app.analytics.RequestBundleBuilder
import app.analytics.ScreenNameMapper
import app.analytics.AnalyticsTracker
import app.auth.LoginPresenter
import app.dialogs.ErrorDialog
import app.signup.view.EmailApiView
import app.ui.base.LoadingFragment
import app.ui.binding.FormLayoutBinding
import biometric.BiometricUtils
import changepassword.NotificationSettingsPresenter
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.otp.OTPResponse
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse
import com.fenrimex.android.ui.onboarding.v2.activity.IntroActivityV2
import com.fenrimex.android.ui.onboarding.v2.activity.LoginActivityV2
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.BrandingV2Util
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.IntroActivityV3
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.LoginActivityV3
import java.util.concurrent.TimeUnit
import retrofit2.Call
import retrofit2.Response

class OtpFragment : LoadingFragment(), EmailApiView {
    private var binding: FormLayoutBinding? = null
    private var presenter: LoginPresenter? = null
    private var otpData: String? = null
    private var isDataCleared = false
    /**
     * Read only once, when timer is built just below, so changing it later does not change the
     * countdown length.
     */
    private var countdownMillis: Long = 60000

    /**
     * Ticks once per second for 60 seconds; disableResend starts it, and onDestroyView cancels it.
     */
    private val timer = object : CountDownTimer(countdownMillis, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // For example, with 42000 ms left the helper text shows the resend string followed by
            // " in 42s".
            binding!!.helperText.text = "${getString(R.string.resend_code)} in ${TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)}s"
        }

        override fun onFinish() {
            // The countdown can end after the view is gone, so it stops here rather than touching
            // a detached or null binding.
            if (view == null || !AppUtils.isFragmentActive(this@OtpFragment)) {
                return
            }
            binding!!.helperText.text = getString(R.string.resend_code)
            binding!!.helperText.setTextColor(BrandingV2Util.getPrimaryColor())
            // Makes the helper text tappable again; onClick then picks the action by the tapped
            // view's id.
            binding!!.helperText.setOnClickListener(this@OtpFragment)
            binding!!.helperText.isEnabled = true
        }
    }

    /**
     * Only a Boolean result is acted on: true stores the MFE skip value 2 and navigates, while
     * false or null shows the generic error. A non-null non-Boolean result does nothing.
     */
    override fun onSuccessResult(result: Any?) {
        if (!AppUtils.isFragmentActive(this)) {
            return
        }
        if (result != null) {
            if (result is Boolean) {
                if (result) {
                    AppPref.setShouldSkipMfe(2)
                    navigateAfterVerify()
                } else {
                    showMessageDialog(getString(R.string.error_some_problem_occurred), false)
                }
            }
        } else {
            showMessageDialog(getString(R.string.error_some_problem_occurred), false)
        }
    }

    /**
     * Pops this screen on whichever of the four host activity types is present. The V2 login host
     * first shows its sign-in message, and the V3 login host first updates its title. Any other
     * host is left unchanged.
     */
    override fun onRefresh() {
        if (hostActivity is LoginActivityV2) {
            (hostActivity as LoginActivityV2).showSignInMessage()
            (hostActivity as LoginActivityV2).onBackPressed()
        } else if (hostActivity is IntroActivityV2) {
            (hostActivity as IntroActivityV2).onBackPressed()
        } else if (hostActivity is LoginActivityV3) {
            (hostActivity as LoginActivityV3).updateTitleForFragment()
            (hostActivity as LoginActivityV3).onBackPressed()
        } else if (hostActivity is IntroActivityV3) {
            (hostActivity as IntroActivityV3).onBackPressed()
        }
    }

    override fun onFailureResult(result: Any?) {
        if (!AppUtils.isFragmentActive(this)) {
            return
        }
        if (result is OTPResponse) {
            val code = result.code
            val message = result.msg ?: ""
            // Code 3004 passes true, so dismissing the dialog also resets login status and leaves
            // the screen. A blank or null message falls back to the generic error text.
            if (code == 3004) {
                showMessageDialog(message, true)
            } else if (!UiUtils.isEmptyText(message)) {
                showMessageDialog(message, false)
            } else {
                showMessageDialog(getString(R.string.error_some_problem_occurred), false)
            }
        } else {
            showMessageDialog(getString(R.string.error_some_problem_occurred), false)
        }
    }

    override fun showEmailErrorDetails(code: Int?, errorResponse: EmpEmailErrorResponse?, message: String?) {}
    override fun onSubmitResult(result: Any?) {
        if (!AppUtils.isFragmentActive(this)) {
            return
        }
        if (result is OTPResponse) {
            val code = result.code
            val message = result.msg ?: ""
            // Codes 3001 and 3004 reset the login when the dialog is dismissed, while 3002 and
            // 2003 only show the server message. Any other code shows its message, or the generic
            // text if the message is blank.
            when (code) {
                3001 -> showMessageDialog(message, true)
                3002 -> showMessageDialog(message, false)
                2003 -> showMessageDialog(message, false)
                3004 -> showMessageDialog(message, true)
                else -> if (!UiUtils.isEmptyText(message)) {
                    showMessageDialog(message, false)
                } else {
                    showMessageDialog(getString(R.string.error_some_problem_occurred), false)
                }
            }
        } else {
            showMessageDialog(getString(R.string.error_some_problem_occurred), false)
        }
    }

    override fun onRawResponse(response: Response<*>?, call: Call<*>?, message: String?) {}
    /**
     * Handles the resend response: a non-null result restarts the cooldown and shows a toast,
     * while null shows the generic error.
     */
    override fun onDataResult(result: Any?) {
        if (!AppUtils.isFragmentActive(this)) {
            return
        }
        if (result != null) {
            disableResend()
            UiUtils.showToast(getString(R.string.sign_up_success_message))
        } else {
            showMessageDialog(getString(R.string.error_some_problem_occurred), false)
        }
    }

    override fun getFragmentId(): Long {
        return 0
    }

    override fun getDataSource(): CategoryLoader? {
        return null
    }

    override fun showActivationResult(response: ActivationStatusResponse?, isActivated: Boolean) {}
    override fun onLoginTimeout() {}
    /**
     * Hands the four code boxes, the helper text and the submit button to the base class's loading
     * helpers while a request runs.
     */
    override fun showProgress(
        show: Boolean,
    ) {
        if (show) {
            showLoading(0, binding!!.nameInput, binding!!.emailInput, binding!!.phoneInput, binding!!.codeInput, binding!!.helperText,binding!!.submitButton)
        } else {
            hideLoading(binding!!.nameInput, binding!!.emailInput, binding!!.phoneInput, binding!!.codeInput, binding!!.helperText,binding!!.submitButton)

        }
    }

    private fun showMaskedEmail() {
        val email = AppPref.getUserDetails().email ?: ""
        if (UiUtils.isEmptyText(email)) {
            binding!!.labelSecondary.text = getString(R.string.otp_hint, "")
            return
        }

        // Split email into local part and domain
        val localPart = email.substringBefore("@")
        // substringAfter splits at the first "@", so everything after it is kept as the domain.
        val domain = "@" + email.substringAfter("@")
        val length = localPart.length

        // Mask local part, keeping only its outer characters
        val maskedEmail = when (length) {
            // An email starting with "@" has an empty local part, and the hint then shows nothing,
            // not even the domain.
            0 -> ""
            1 -> localPart + domain
            2 -> "${localPart[0]}*$domain"
            3 -> "${localPart[0]}*${localPart[length - 1]}$domain"
            4 -> "${localPart[0]}**${localPart[length - 1]}$domain"
            else -> localPart.substring(0, 2) + "**" + localPart.substring(length - 2, length) + domain
        }

        binding!!.labelSecondary.text = getString(R.string.otp_hint, maskedEmail)
    }

    /**
     * Blocks repeat taps, greys the text and starts the countdown, whose onFinish restores the
     * click listener and primary colour.
     */
    private fun disableResend() {
        binding!!.helperText.setOnClickListener(null)
        binding!!.helperText.isEnabled = false
        binding!!.helperText.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_gray_pink))
        timer.start()
    }

    /**
     * Resend reuses the otpData argument, and submit sends the code currently in the four boxes.
     */
    override fun onClick(view: View?) {
        val viewId = view?.id
        if (viewId == R.id.resend_code) {
            if (presenter != null) {
                presenter!!.resendOtp(otpData)
            }
        }  else if (viewId == R.id.submit_button) {
            submitOtp()
        }
    }

    /**
     * Arguments exist only when newInstance got a non-null string. Otherwise otpData stays null
     * and isDataCleared stays false.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val arguments = arguments
        if (arguments != null) {
            otpData = arguments.getString("otpData", "")
            isDataCleared = arguments.getBoolean("isDataCleared", false)
        }
        presenter = LoginPresenter(this)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        binding = FormLayoutBinding.inflate(layoutInflater, viewGroup, false)
        return binding!!.root
    }

    /**
     * Cancelling the timer here stops later ticks from running against the nulled binding.
     */
    override fun onDestroyView() {
        binding = null
        timer.cancel()
        super.onDestroyView()
    }

    /**
     * The order matters: resend is locked before anything else, and the submit button is refreshed
     * so that empty boxes start it disabled. Focus and the keyboard go to the first box.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        disableResend()
        if (hostActivity is LoginActivityV2) {
            (hostActivity as LoginActivityV2).clearStatusMessage()
        }
        initViews(view)
        refreshSubmitButton()

        binding!!.nameInput.requestFocus()
        UiUtils.showKeyboard(binding!!.nameInput)

        setupOtpFields(
            binding!!.nameInput,
            binding!!.emailInput,
            binding!!.phoneInput,
            binding!!.codeInput
        )

        showMaskedEmail()
        binding!!.submitButton.setOnClickListener(this)
    }

    /**
     * Each box gets a text watcher and a key listener that capture its position, so focus can step
     * to the neighbouring box. Boxes are told apart by view id, so every box needs a distinct id.
     */
    private fun setupOtpFields(vararg editTexts: EditText) {
        // Runs after each text change: typing in a box moves focus right, and clearing one moves
        // focus left. The first box never moves left and the last never moves right. For example,
        // typing "7" in the second box focuses the third.
        val focusWatcher: (Int, Editable?) -> Boolean = { index, text ->
            val current = editTexts[index]
            val value = text.toString()

            // First box — move right only when something is typed
            if (current.id == editTexts[0].id) {
                if (value.isNotEmpty()) {
                    editTexts[index + 1].requestFocus()
                }
            }
            // Last box — move left only when cleared
            else if (current.id == editTexts[editTexts.size - 1].id) {
                if (value.isEmpty()) {
                    editTexts[index - 1].requestFocus()
                }
            }
            // Middle boxes — move right when filled, left when cleared
            else if (value.isNotEmpty()) {
                editTexts[index + 1].requestFocus()
            } else {
                editTexts[index - 1].requestFocus()
            }
            false
        }



        // Reacts only to non-up key events. Enter submits only when all boxes are filled.
        // Returning false lets the EditText still handle the key itself.
        val onKeyListener: (Int, EditText, Int, KeyEvent) -> Boolean = { index, current, keyCode, event ->
            val text = current.text

            if (event.action != KeyEvent.ACTION_UP) {
                if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (!isOtpIncomplete()) {
                        submitOtp()

                    }
                } else {
                    val value = text.toString()
                    val key = event.keyCode

                    // If backspace pressed and current field empty → move left
                    if (key == KeyEvent.KEYCODE_DEL && current.id != editTexts[0].id && value.isEmpty()) {
                        editTexts[index - 1].requestFocus()
                    }

                    // If a middle field already has text → move right
                    if (current.id != editTexts[0].id && current.id != editTexts[editTexts.size - 1].id) {
                        if (value.isNotEmpty()) {
                            editTexts[index + 1].requestFocus()
                        }
                    }
                }
            }
            false
        }

        editTexts.forEachIndexed { index, editText ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // The button state is refreshed before focus moves, so it reflects the text
                    // that was just changed.
                    refreshSubmitButton()
                    focusWatcher.invoke(index, s)
                }
            })

            editText.setOnKeyListener { view, keyCode, event ->
                onKeyListener.invoke(index, editText, keyCode, event)
            }
        }
    }

    /**
     * No completeness check is made here; callers rely on the disabled button or the Enter-key
     * check instead.
     */
    private fun submitOtp() {
        if (presenter != null) {
            presenter!!.verifyOtp(
                readOtpInput(),
                otpData
            )
        }
    }

    /**
     * When all boxes are filled, the button is enabled and given the disabledButtonTextColor
     * colour as its background with white text. Otherwise it is disabled and greyed.
     */
    private fun refreshSubmitButton() {
        if (isOtpIncomplete()) {
            requireBinding().submitButton.isEnabled = false
            requireBinding().submitButton.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.button_disabled_bg)
            )
            requireBinding().submitButton.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.disabledButtonTextColor)
            )
        } else {
            requireBinding().submitButton.isEnabled = true
            requireBinding().submitButton.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.disabledButtonTextColor)
            )
            requireBinding().submitButton.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.color_white)
            )
        }
    }

    /**
     * True as soon as any one of the four boxes is empty.
     */
    private fun isOtpIncomplete(): Boolean {
        return (requireBinding().nameInput.getText().toString().isEmpty()|| requireBinding().emailInput.getText().toString().isEmpty()
                || requireBinding().phoneInput.getText().toString().isEmpty()|| requireBinding().codeInput.getText().toString().isEmpty())
    }

    private fun requireBinding(): FormLayoutBinding = binding!!

    /**
     * Joins the boxes in their on-screen order. For example, boxes holding "1", "2", "3" and "4"
     * give "1234"; the leading empty append adds nothing.
     */
    private fun readOtpInput(): String {
        val builder = StringBuilder()
        val digitOne = requireBinding().nameInput.getText()
        builder.append("").append(digitOne)
        val digitTwo = requireBinding().emailInput.getText()
        builder.append(digitTwo)
        val digitThree = requireBinding().phoneInput.getText()
        builder.append(digitThree)
        val digitFour = requireBinding().codeInput.getText()
        builder.append(digitFour)
        return builder.toString()
    }

    /**
     * An IntroActivityV2 host goes straight home and skips everything below. Otherwise login flags
     * are cleared first. Push settings are synced only for an activated account that has a stored
     * API token.
     */
    private fun navigateAfterVerify() {
        if (hostActivity is IntroActivityV2) {
            (hostActivity as IntroActivityV2).goToHome()
            return
        }
        AppUtils.clearLoginFlags()
        if (AppPref.isAccountActivated() == true && !UiUtils.isEmptyText(
                AppPref.getDecryptedUserDetails().getApiToken()
            )
        ) {
            NotificationSettingsPresenter(null).setPushNotifications(
                AppPref.isPushNotificationEnabled()
            )
        }
        val bundle = Bundle()
        if (hostActivity != null) {
            // Task code 47 is used when the welcome screen should show and 4 otherwise, with
            // relaunchDashboard set from the isDataCleared argument. A non-activated account gets
            // code 46 with the login type flag as isEmployee.
            if (AppPref.isAccountActivated() == true) {
                bundle.putBoolean("relaunchDashboard", isDataCleared)
                if (AppPref.isShowWelcome()) {
                    hostActivity.onTaskResult(47, bundle)
                } else {
                    hostActivity.onTaskResult(4, bundle)
                }
            } else {
                bundle.putBoolean("isEmployee", AppPref.isLoginType())
                hostActivity.onTaskResult(46, bundle)
            }
        }
        // Either branch only logs an analytics event. The biometric flow logs LOGIN_BACK with
        // whether biometric login is available, and the other flow logs LOGIN with no parameters.
        if (AppUtils.isBiometricFlow()) {
            navigateToLoginBack(false, BiometricUtils.canUseBiometricLogin(requireContext()))
        } else {
            navigateToLogin()
        }
    }

    private fun navigateToLogin() {
        val eventName = ScreenNameMapper.AnalyticsEvent.LOGIN.eventName
        AnalyticsTracker.trackBundle(eventName, null)
    }

    private fun navigateToLoginBack(withFingerprint: Boolean, canUseBiometric: Boolean) {
        val bundle =
            RequestBundleBuilder()
                .setWithFingerPrint(withFingerprint.toString())
                .setSubcategoryId(canUseBiometric.toString())
                .toBundle()
        val eventName = ScreenNameMapper.AnalyticsEvent.LOGIN_BACK.eventName
        AnalyticsTracker.trackBundle(eventName, bundle)
    }

    /**
     * The dialog is stored as the host's current dialog and made non-cancelable, so only its
     * button closes it. That button dismisses the dialog and, when resetLogin is true, resets
     * login status and calls onRefresh to leave the screen.
     */
    private fun showMessageDialog(message: String, resetLogin: Boolean) {
        if (!AppUtils.isFragmentActive(this)) {
            return
        }
        val errorDialog = ErrorDialog(requireContext(), message) { _ ->
            val hostActivity = hostActivity
            val dialog = hostActivity.currentDialog
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
            if (resetLogin) {
                AppUtils.resetLoginStatus()
                onRefresh()
            }
        }
        hostActivity.setCurrentDialog(errorDialog)
        hostActivity.getCurrentDialog()!!.show()
        hostActivity.getCurrentDialog()!!.setCancelable(false)
        errorDialog.setIcon(R.drawable.ic_error)
    }

    companion object Factory {
        private val TAG: String = OtpFragment::class.java.simpleName

        /**
         * Exposes the class's simple name, "OtpFragment", for use as a fragment tag.
         */
        val tag: String
            get() = TAG

        /**
         * Both arguments are stored only when string is non-null. With a null string,
         * isDataCleared is dropped and onCreate keeps its default of false.
         */
        fun newInstance(
            string: String?,
            isDataCleared: Boolean
        ): OtpFragment {
            val fragment = OtpFragment()
            val bundle = Bundle()

            if (string != null) {
                bundle.putString("otpData", string)
                bundle.putBoolean("isDataCleared", isDataCleared)
            }

            fragment.arguments = bundle
            return fragment
        }
    }
}
