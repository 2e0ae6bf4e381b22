/*
 * Collects a four-digit one-time code typed into four single-character fields and verifies it
 * through LoginViewModel, passing along the otpData string received in the fragment arguments.
 * onCreate reads the arguments, builds the view model and subscribes to its LiveData, and
 * onViewCreated starts the resend countdown, wires the fields and shows the masked email.
 * Verification success goes to onSuccessResult, a successful resend goes to onDataResult, and
 * errors are routed by request path to onSubmitResult or onFailureResult, which show an
 * ErrorDialog. The binding exists only between onCreateView and onDestroyView, and every binding!!
 * access relies on running inside that window.
 */
package app.signup3

import android.annotation.SuppressLint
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
import androidx.lifecycle.ViewModelProvider
import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsTracker
import app.analytics.RequestBundleBuilder
import app.analytics.ScreenNameMapper
import app.auth.LoginPresenter
import app.auth2.AuthRepositoryImpl
import app.auth3.LoginRepository
import app.auth4.LoginViewModel
import app.dialogs.ErrorDialog
import app.network2.NetworkErrorHandler as OtpRequestSource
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
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.BrandingV2Util
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.IntroActivityV3
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.LoginActivityV3
import java.util.concurrent.TimeUnit
import retrofit2.Call
import retrofit2.Response

class OTPFragmentV3 : LoadingFragment(), EmailApiView {
    /**
     * Read from the "isDataCleared" argument and forwarded under "relaunchDashboard" in the result
     * bundle when the account is activated.
     */
    private var relaunchDashboard = false
    /**
     * Sent with both verifyOtp and verifyOtpToken, with an empty string used when it is null.
     */
    private var otpData: String? = null
    private var loginPresenter: LoginPresenter? = null
    private var binding: FormLayoutBinding? = null
    private var viewModel: LoginViewModel? = null



    /**
     * Sixty seconds in total, counted down by resendTimer in steps of 1000 ms.
     */
    private val timeoutMillis: Long = 60000

    /**
     * Both the Enter key and the submit button end here; the Enter path checks that all fields are
     * filled, while the button path relies on updateSubmitButton having disabled the button.
     */
    private fun submitOtp() {
        viewModel?.verifyOtp(otpInput, otpData ?: "", OtpRequestSource)
    }

    /**
     * Runs after every text change in any field and once in onViewCreated, so the button's enabled
     * state and colours always follow whether all four fields hold a character.
     */
    private fun updateSubmitButton() {
        if (isAnyOtpFieldEmpty()) {
            binding!!.submitButton.isEnabled = false
            binding!!.submitButton.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.shaded_grey))
            binding!!.submitButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.lightish_grey))
        } else {
            binding!!.submitButton.isEnabled = true
            binding!!.submitButton.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.lightish_grey))
            binding!!.submitButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        }
    }

    private fun isAnyOtpFieldEmpty(): Boolean {
        return binding!!.et1.text.toString().isEmpty() || binding!!.et2.text.toString()
            .isEmpty() || binding!!.et3.text.toString()
            .isEmpty() || binding!!.et4.text.toString().isEmpty()
    }

    // Moves focus between the single-digit fields as they are filled or cleared.
    private fun setupOtpFields(vararg otpFields: EditText) {


        // Each field's neighbours are found by index in the vararg, while the first and last
        // fields are identified by view id, so the fields must have distinct ids.
        otpFields.forEachIndexed { index, otpField ->
            otpField.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    updateSubmitButton()
                    // On the first field, entering a character moves focus forward, and clearing
                    // it leaves focus in place.
                    if (otpField.id == otpFields.first().id) {
                        if (s.toString().isNotEmpty()) {
                            otpFields[index + 1].requestFocus()
                        }
                    } else if (otpField.id == otpFields.last().id) {
                        if (s.toString().isEmpty()) {
                            otpFields[index - 1].requestFocus()
                        }
                    } else {
                        // On a middle field focus moves both ways; for example, typing into et2
                        // focuses et3, and clearing et2 focuses et1.
                        if (s.toString().isNotEmpty()) {
                            otpFields[index + 1].requestFocus()
                        } else {
                            otpFields[index - 1].requestFocus()
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })



            // Returning false leaves the key event unconsumed, so the field still edits its text
            // and the TextWatcher above still fires.
            otpField.setOnKeyListener { _, _, event ->
                if (event.action != KeyEvent.ACTION_UP) {
                    if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (!isAnyOtpFieldEmpty()) {
                            submitOtp()
                        }
                    } else {
                        val otp = otpField.text
                        // Delete on a field that is already empty produces no text change for the
                        // watcher, so this is the only path that moves focus back in that case.
                        if (event.keyCode == KeyEvent.KEYCODE_DEL && otpField.id != otpFields.first().id) {
                            if (otp == null || otp.isEmpty()) {
                                otpFields[index - 1].requestFocus()
                            }
                        }
                        // The key listener moves focus forward only for middle fields that already
                        // hold text; the first and last fields are left to the TextWatcher.
                        if (otpField.id == otpFields.first().id) {
                        } else if ((otpField.id == otpFields.last().id)) {
                        } else {
                            if (otp.isNotEmpty()) {
                                otpFields[index + 1].requestFocus()
                            }
                        }
                    }
                }
                false
            }
        }
    }

    /**
     * One timer per fragment; startResendCountdown restarts it. Each tick rewrites the helper text
     * with the whole seconds left, so 59000 ms shows "… in 59s".
     */
    private val resendTimer: CountDownTimer = object : CountDownTimer(timeoutMillis, 1000) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            binding!!.helperText.text =
                getString(R.string.resend_button) + " in " + TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + "s"
        }

        override fun onFinish() {
            // Runs only while the view exists and the fragment is active. It turns the helper text
            // back into a clickable resend prompt, with clicks routed to this fragment's onClick.
            if (view != null && AppUtils.isFragmentActive(this@OTPFragmentV3)) {
                binding!!.helperText.text =
                    getString(R.string.resend_button)
                binding!!.helperText.setTextColor(BrandingV2Util.iconColor)
                binding!!.helperText.setOnClickListener(this@OTPFragmentV3)
                binding!!.helperText.isEnabled = true
            }
        }
    }

    /**
     * The leading "" forces string concatenation of the four Editables in field order, so digits
     * 1, 2, 3 and 4 give "1234".
     */
    private val otpInput: String
        get() {
            val digit1 = binding!!.et1.text
            val digit2 = binding!!.et2.text
            val digit3 = binding!!.et3.text
            val digit4 = binding!!.et4.text
            return "" + digit1 + digit2 + digit3 + digit4
        }



    /**
     * An IntroActivityV3 host goes straight to the dashboard. Any other host has its login flags
     * cleared and its push setting possibly re-applied, receives a result code, and then an
     * analytics event is logged.
     */
    private fun navigateAfterSuccess() {
        if (hostActivity is IntroActivityV3) {
            (hostActivity as IntroActivityV3?)!!.navigateToDashboard()
        } else {
            AppUtils.clearLoginFlags()

            // The push notification preference is re-sent only when the account is activated and
            // the decrypted user details carry a non-empty apiToken.
            if (((AppPref.isAccountActivated()) && !UiUtils.isEmptyText(
                    AppPref.getDecryptedUserDetails().apiToken
                ))
            ) {
                NotificationSettingsPresenter(null).setPushNotifications(
                    AppPref.isPushNotificationEnabled()
                )
            }

            val bHandle = Bundle()

            // The result code depends on the stored flags: activated with welcome gives 47,
            // activated without welcome gives 4, and not activated gives 46 with the login type
            // under "isEmployee".
            if (hostActivity != null) {
                if (AppPref.isAccountActivated()) {
                    bHandle.putBoolean(
                        "relaunchDashboard",
                        relaunchDashboard
                    )
                    if (AppPref.isShowWelcome()) {
                        hostActivity!!.onTaskResult(
                            47,
                            bHandle
                        )
                    } else {
                        hostActivity!!.onTaskResult(
                            4,
                            bHandle
                        )
                    }
                } else {
                    bHandle.putBoolean(
                        "isEmployee",
                        AppPref.isLoginType()
                    )
                    hostActivity!!.onTaskResult(
                        46,
                        bHandle
                    )
                }
            }

            // Both helpers below only send analytics events: LOGIN_BACK with biometric
            // availability in the biometric flow, and LOGIN otherwise.
            if (AppUtils.isBiometricFlow()) {
                val isFingerPrint = BiometricUtils.canUseBiometricLogin(requireContext())
                launchLoginBack(false, isFingerPrint)
            } else {
                launchLogin()
            }
        }
    }

    private fun launchLogin() {
        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.LOGIN.eventName, null)
    }

    /**
     * Both flags go into the bundle as the strings "true" or "false", and isFingerPrintEnabled is
     * stored under the subcategory id field; the only caller here passes false for
     * isWithFingerPrint.
     */
    private fun launchLoginBack(isWithFingerPrint: Boolean, isFingerPrintEnabled: Boolean) {
        val analyticsBundle = RequestBundleBuilder()
            .setWithFingerPrint(isWithFingerPrint.toString())
            .setSubcategoryId(isFingerPrintEnabled.toString())
            .toBundle()
        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.LOGIN_BACK.eventName,
            analyticsBundle
        )
    }

    /**
     * Does nothing when the fragment is inactive. When relaunchLogin is true, the dialog callback
     * resets the login status and calls onRefresh, which pops this screen off the host.
     */
    private fun showErrorDialog(message: String, relaunchLogin: Boolean) {
        if (!AppUtils.isFragmentActive(this)) return
        val errorDialog = ErrorDialog(
            requireContext(),
            message
        ) { _: Boolean ->
            if (hostActivity!!.currentDialog != null && hostActivity!!.currentDialog.isShowing) {
                hostActivity!!.currentDialog.dismiss()
            }
            if (relaunchLogin) {
                AppUtils.resetLoginStatus()
                onRefresh()
            }
        }
        // The dialog is stored on the host before show() so that the callback can find and dismiss
        // it. Setting it not cancelable means back presses and outside taps do not close it.
        hostActivity!!.currentDialog = errorDialog
        hostActivity!!.currentDialog.show()
        hostActivity!!.currentDialog.setCancelable(false)

        errorDialog.setIcon(R.drawable.icon_warning_red)
    }

    @SuppressLint("SetTextI18n")
    private fun showMaskedEmail() {
        var email = AppPref.getUserDetails().email
        if (email == null)
            email = ""

        if (UiUtils.isEmptyText(email)) {
            binding!!.labelSecondary.text = getString(R.string.secondary_label, "")
            return
        }

        val domain = email.substringAfter("@")
        val emailLatter = "@".plus(domain)
        val firstHalf = email.substringBefore("@")

        when (firstHalf.length) {
            0 -> binding!!.labelSecondary.text = getString(R.string.secondary_label, "")
            1 -> binding!!.labelSecondary.text =
                getString(R.string.secondary_label, firstHalf + emailLatter)

            2 -> {
                val first = firstHalf[0]
                binding!!.labelSecondary.text =
                    getString(R.string.secondary_label, "$first*$emailLatter")
            }

            3 -> {
                val first = firstHalf[0]
                val last = firstHalf[firstHalf.length - 1]
                binding!!.labelSecondary.text =
                    getString(R.string.secondary_label, "$first*$last$emailLatter")
            }

            4 -> {
                val first = firstHalf[0]
                val last = firstHalf[firstHalf.length - 1]
                binding!!.labelSecondary.text =
                    getString(R.string.secondary_label, "$first**$last$emailLatter")
            }

            else -> {
                val startPart = firstHalf.substring(0, 2)
                val endPart = firstHalf.substring(firstHalf.length - 2, firstHalf.length)
                binding!!.labelSecondary.text =
                    getString(R.string.secondary_label, "$startPart**$endPart$emailLatter")
            }
        }
    }

    /**
     * Called once from onCreate with the fragment itself as lifecycle owner, so each observer is
     * registered once per fragment instance. Progress LiveData treats null as false.
     */
    private fun setupObservers() {
        if (viewModel!=null) {
           viewModel?.getOtpResult()?.observe(this,this@OTPFragmentV3::onSuccessResult)
            viewModel?.getPendingResult()?.observe(this,this@OTPFragmentV3::onDataResult)
            viewModel?.getGetLoadingProgressLiveData()
                ?.observe(this) { show -> showProgress(show == true) }
            viewModel?.errorLiveData?.observe(this)
            {s->
                if (s!=null)
                {
                    // Errors are routed by request path: validate errors go to onSubmitResult and
                    // resend errors to onFailureResult. Any other path, or a null error, shows
                    // only a generic toast.
                    when (s.url) {
                        "/idm/otp/validate"->{
                            onSubmitResult(s.data)
                        }
                        "/idm/otp/resend"->{
                            onFailureResult(s.data)
                        }
                        else ->{
                            UiUtils.showToast(getString(R.string.error_some_problem_occurred))
                        }
                    }
                } else {
                    UiUtils.showToast(getString(R.string.error_some_problem_occurred))
                }
            }
        }
    }

    /**
     * Disables the helper text and greys it before restarting the timer, and the timer's onFinish
     * re-enables it. This runs on view creation and after each successful resend.
     */
    private fun startResendCountdown() {
        binding!!.helperText.setOnClickListener(null)
        binding!!.helperText.isEnabled = false
        binding!!.helperText.setTextColor(ContextCompat.getColor(requireContext(), R.color.button_red_disabled))
        resendTimer.start()
    }

    /**
     * Only a Boolean true proceeds: it stores 2 as the skip value and navigates. Null or false
     * shows the generic dialog, and any other non-null type is ignored.
     */
    override fun onSuccessResult(data: Any?) {
        if (!AppUtils.isFragmentActive(this)) return
        if (data == null) {
            showErrorDialog(getString(R.string.error_some_problem_occurred), false)
        }
        else{
            if (data is Boolean){
                if (data){
                    AppPref.setShouldSkipMfe(2)
                    navigateAfterSuccess()
                } else {
                    showErrorDialog(getString(R.string.error_some_problem_occurred), false)
                }
            }
        }

    }

    /**
     * On LoginActivityV3 the title is updated before going back; on IntroActivityV3 it only goes
     * back; any other host is left unchanged.
     */
    override fun onRefresh() {
        if (hostActivity is LoginActivityV3) {
            (hostActivity as LoginActivityV3?)!!.updateTitleForFragment()
            (hostActivity as LoginActivityV3?)!!.onBackPressed()
        } else if (hostActivity is IntroActivityV3) {
            (hostActivity as IntroActivityV3?)!!.onBackPressed()
        }
    }

    override fun showEmailErrorDetails(
        errorType: Int?,
        emailErrorResponse: EmpEmailErrorResponse?,
        errorMessage: String?
    ) {
    }

    /**
     * Handles resend errors. Code 3004 shows a dialog that resets login on dismiss; otherwise the
     * server message is shown if it is non-empty, or else the generic text.
     */
    override fun onFailureResult(data: Any?) {
        if (!AppUtils.isFragmentActive(this)) {
            return
        }
        if (data is OTPResponse) {
            val errorCode = data.code
            val msg = data.msg?:""
            if (errorCode == 3004) {
                showErrorDialog(msg, true)
            } else if (!UiUtils.isEmptyText(msg)) {
                showErrorDialog(msg, false)
            } else {
                showErrorDialog(getString(R.string.error_some_problem_occurred), false)
            }
        }
        else{
            showErrorDialog(getString(R.string.error_some_problem_occurred), false)
        }

    }

    /**
     * Handles validation errors. 3001 and 3004 reset login on dismiss. 2003 and 3002 show the
     * server message even when it is empty, whereas other codes fall back to the generic text for
     * an empty message.
     */
    override fun onSubmitResult(data: Any?) {
        if (!AppUtils.isFragmentActive(this)) return
        if (data is OTPResponse) {
            val errorCode = data.code
            val msg = data.msg?:""
            when (errorCode) {
                2003 -> {
                    showErrorDialog(msg, false)
                }

                3004, 3001 -> {
                    showErrorDialog(msg, true)
                }

                3002 -> {
                    showErrorDialog(msg, false)
                }

                else -> if (!UiUtils.isEmptyText(msg)) {
                    showErrorDialog(msg, false)
                } else {
                    showErrorDialog(getString(R.string.error_some_problem_occurred), false)
                }
            }
        }
        else{
            showErrorDialog(getString(R.string.error_some_problem_occurred), false)
        }
    }
    override fun onRawResponse(response: Response<*>?, apiCall: Call<*>?, apiId: String?) {
    }
    /**
     * Any non-null pending result counts as a successful resend: the countdown restarts and a
     * toast confirms that the code was sent.
     */
    override fun onDataResult(data: Any?) {
        if (!AppUtils.isFragmentActive(this)) return
        if (data != null) {
            startResendCountdown()
            UiUtils.showToast(getString(R.string.otp_sent_text))
        } else {
            showErrorDialog(getString(R.string.error_some_problem_occurred), false)
        }
    }

    override fun onLoginTimeout() {
    }

    /**
     * The submit click does not recheck the fields, because the button is disabled while any field
     * is empty. The resend click requests a new code with the same otpData.
     */
    override fun onClick(v: View?) {
        val viewId = v?.id
        if (viewId != null) {
            when (viewId) {
                R.id.submit_button -> {
                    submitOtp()
                }

                R.id.resend_code -> {
                    viewModel?.verifyOtpToken(otpData ?: "", OtpRequestSource)
                }
            }
        }

    }

    /**
     * Missing arguments leave otpData null and relaunchDashboard false. setupObservers must follow
     * the viewModel assignment, because it does nothing while viewModel is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            otpData = requireArguments().getString("otpData", "")
            relaunchDashboard =
                requireArguments().getBoolean("isDataCleared", false)
        }
        loginPresenter = LoginPresenter(this)
        val repository = LoginRepository(AuthRepositoryImpl())
        val factory = LoginViewModel.LoginViewModelFactory(repository)
        viewModel = ViewModelProvider(this, factory)[LoginViewModel::class.java]
        setupObservers()
    }

    override fun showActivationResult(activationResponse: ActivationStatusResponse?, showError: Boolean) {
    }

    companion object {
        private val TAG = OTPFragmentV3::class.java.simpleName
        /**
         * isDataCleared is stored only alongside a non-null otpData; otherwise the bundle stays
         * empty and onCreate reads the defaults "" and false.
         */
        fun newInstance(otpData: String?, isDataCleared: Boolean): OTPFragmentV3 {
            val bundle = Bundle()
            if (otpData != null) {
                bundle.putString("otpData", otpData)
                bundle.putBoolean("isDataCleared", isDataCleared)
            }
            val otpFragment = OTPFragmentV3()
            otpFragment.arguments = bundle
            return otpFragment
        }

        fun tag(): String {
            return TAG
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FormLayoutBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Cancelling the timer stops onTick, which dereferences binding, from running after the
     * binding has been cleared.
     */
    override fun onDestroyView() {
        binding = null
        resendTimer.cancel()
        super.onDestroyView()
    }

    /**
     * The fields are wired after updateSubmitButton and the initial focus on et1, so the button
     * starts disabled and that first focus change does not go through the listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        startResendCountdown()
        if (hostActivity is LoginActivityV3) {
            (hostActivity as LoginActivityV3?)!!.clearTitle()
        }
        initViews(view)
        updateSubmitButton()
        binding!!.et1.requestFocus()
        UiUtils.showKeyboard(binding!!.et1)
        setupOtpFields(binding!!.et1,binding!!.et2,binding!!.et3,binding!!.et4)
        showMaskedEmail()
        binding!!.submitButton.setOnClickListener(this)
    }

    override fun getFragmentId(): Long {
       return 0
    }
    override fun getDataSource(): CategoryLoader?= null
        /**
         * Driven by the view model's loading LiveData; the four fields, the helper text and the
         * submit button are passed together to showLoading or hideLoading.
         */
        override fun showProgress(isShowing: Boolean) {
            if (isShowing) {
                showLoading(0L,
                    binding!!.et1,
                    binding!!.et2,
                    binding!!.et3,
                    binding!!.et4,
                    binding!!.helperText,
                    binding!!.submitButton
                )
            } else {
                hideLoading(
                    binding!!.et1,
                    binding!!.et2,
                    binding!!.et3,
                    binding!!.et4,
                    binding!!.helperText,
                    binding!!.submitButton
                )
            }
        }

}

// The four one-digit fields of the OTP form, as the binding names them.
private val FormLayoutBinding.et1 get() = nameInput
private val FormLayoutBinding.et2 get() = emailInput
private val FormLayoutBinding.et3 get() = phoneInput
private val FormLayoutBinding.et4 get() = codeInput
