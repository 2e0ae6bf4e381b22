/*
 * Collects an email address, checks it, asks LoginViewModel to verify it as a dependent, and then,
 * based on the verification response, hands off to the host activity through onTaskResult codes,
 * shows a dialog, or requests an Azure login or SSO URL. onCreate builds the view model, and
 * onContentViewCreated binds the views, link spans, observers, text watcher and keyboard layout
 * listener. The submit button and the keyboard Done action both run validateEmail and then
 * submitEmail. The verify result comes back through an observer into handleVerifyEmailResponse.
 * The URL observers end in openAzureLogin, which passes the URL to the host. The fields email,
 * companyLogo and userType are shared across these steps: the text watcher and the response
 * handler write them, and the submit and URL paths read them.
 */
package app.signup3

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.adapter.base.CategoryLoader
import app.adapter.base.LinkClickListener
import app.network2.NetworkErrorHandler
import app.auth2.AuthRepositoryImpl
import app.auth3.LoginRepository
import app.auth4.LoginViewModel
import app.idcard.view.IdCardNavigator
import app.ui.base.LoadingFragment
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse
import com.fenrimex.android.network.models.response.signup.UserDetails
import com.fenrimex.android.network.models.response.signup.VerifyEmailResponse
import com.fenrimex.android.ui.common.activities.WebViewActivityV2
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DialogUtils
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.v2Sequoia.data.request.AzureApiRequest
import com.fenrimex.android.v2Sequoia.data.request.AzureSSOApiRequest
import com.fenrimex.android.v2Sequoia.data.request.VerifyDependentEmailRequest
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.LoginActivityV3

class EmailLoginFragment : LoadingFragment(), LinkClickListener {
    /**
     * Created in onCreate; until then it is null and every call made through ?. is silently
     * skipped, including observer registration.
     */
    private var viewModel: LoginViewModel? = null
    /**
     * Taken from each verify response, valid or not, and later appended to the Azure URL in
     * openAzureLogin.
     */
    private var companyLogo:String?=null
    private var emailInput: EditText? = null
    private var termsText: TextView? = null
    private var helpText: TextView? = null
    /**
     * Latest trimmed input, written by the text watcher and by validateEmail, and read by
     * submitEmail and by the pending-verification branches of handleVerifyEmailResponse.
     */
    private var email: String? = null
    private var submitButton: Button? = null
    private var contentLayout: RelativeLayout? = null
    private var anchorLayout: LinearLayout? = null
    /**
     * Set only on the Azure branch of a valid response, then forwarded to the host by
     * openAzureLogin.
     */
    private var userType: String? = null
    /**
     * Original top of the content layout, so it can be restored when the keyboard closes; 0 means
     * not captured yet.
     */
    private var savedTop: Int= 0

    /**
     * Runs on every global layout pass. Example: root height 2000 and visible frame 1200 give a
     * difference of 800, which is over 500, so the layout is moved to 10dp below the anchor card;
     * a difference of 100 restores savedTop.
     */
    private fun adjustForKeyboard(view: View) {
        contentLayout?.let { layout ->
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)
            // Only the first nonzero top is kept, so the moved position used while the keyboard is
            // open never replaces the restore value.
            if (savedTop == 0) {
                savedTop = layout.top
            }
            // A visible frame more than 500px shorter than the root view means the keyboard is open
            if (view.rootView.height - (rect.bottom - rect.top) > 500) {
                LogUtils.logDebug(LoginFragment.TAG, "keyboard shown")
                anchorLayout?.let { anchor ->
                    layout.top = anchor.bottom + UiUtils.dpToPx(10)
                }
            } else {
                LogUtils.logDebug(LoginFragment.TAG, "keyboard hidden")
                layout.top = savedTop
            }
        }
    }

    override fun getFragmentId(): Long {
        return 0
    }

    /**
     * Calls made after the host activity is gone leave the button unchanged.
     */
    private fun setSubmitEnabled(enabled: Boolean) {
        if (this.hostActivity == null) return
        submitButton?.isEnabled = enabled
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_email_login, container, false)
    }
    /**
     * Observers are tied to viewLifecycleOwner, so they are dropped with the view and registered
     * again when onContentViewCreated runs for a new view.
     */
    private fun observeViewModel() {
        viewModel?.getVerifyEmailResult()?.observe(viewLifecycleOwner) { result ->
            result?.data?.let { response ->
                handleVerifyEmailResponse(response)
            }
        }
        // The emitted value may be a plain String or a map holding a "url" entry; any other type,
        // or a map without "url", is ignored.
        viewModel?.getAzureLoginUrl()?.observe(viewLifecycleOwner) { azureUrl ->
            if (azureUrl is String) {
                openAzureLogin(azureUrl, userType)
            } else if (azureUrl is HashMap<*, *>) {
                if (azureUrl.containsKey("url")) {
                    openAzureLogin(azureUrl["url"] as String, userType)
                }
            }
        }
        viewModel?.getAzureSsoUrl()?.observe(viewLifecycleOwner) { ssoUrl ->
            openAzureLogin(ssoUrl,userType)
        }
        // A null loading value counts as not loading.
        viewModel?.getGetLoadingProgressLiveData()?.observe(viewLifecycleOwner) { isLoading ->
            showProgress(isLoading == true)
        }
        // Branches are tested in order, so errors from the two Azure URL endpoints are handled by
        // URL before their type is looked at. When their data is empty or not a String, nothing is
        // shown and the progress state is left as it was.
        viewModel?.errorLiveData?.observe(viewLifecycleOwner) { uiState ->
            when {
                uiState == null -> {}
                uiState.url == "/idm/users/login/azure-url" -> {
                    (uiState.data as? String)?.takeIf {
                        !UiUtils.isEmptyText(it)
                    }?.let {
                        showDialog(it, null)
                        showProgress(false)
                    }
                }

                uiState.url == "/idm/users/login/azure-sso-url" -> {
                    (uiState.data as? String)?.takeIf {
                        !UiUtils.isEmptyText(it)
                    }?.let {
                        showDialog(it, null)
                        showProgress(false)
                    }
                }

                // An api_error is shown only when its data is a LogFailureRequest; any other
                // payload falls through with no UI.
                uiState.type == "api_error" -> {
                    when (val payload = uiState.data) {
                        is LogFailureRequest -> {
                            showApiFailure(payload.message, payload, uiState.code)
                            return@observe
                        }
                    }
                }

                uiState.type == "force_upgrade" && uiState.data is ForceUpgradeResponse -> {
                    DialogUtils.showForceUpgradeDialog(
                        hostActivity,
                        LoginActivityV3.getLogTag(),
                        uiState.data as ForceUpgradeResponse,
                        true
                    )
                }
            }
        }

    }
    /**
     * An address that matches the stored one first clears the dependent session and the brand
     * icon, so values from an earlier session don't carry over. The verify call is sent with the
     * "dependent" type, and its result arrives through the observer in observeViewModel.
     */
    private fun submitEmail(email: String) {
        if (AppUtils.isValidEmail(email)) {
            if (AppUtils.isSameAsStoredEmail(email)) {
                AppUtils.clearDependentSession()
                AppPref.setBrandIconUrl(null)
            }
            val request = VerifyDependentEmailRequest(email)
            viewModel?.verifyEmail(null, request, "dependent", NetworkErrorHandler)
        } else {
            showErrorDialog(UiUtils.getAppString(R.string.invalid_email), null)
        }
    }
    /**
     * When isValid is false, only an address that is not signed up gets the not-associated dialog;
     * a signed-up one gets nothing. When valid, the flags and IDs are saved first. After that, the
     * Azure path requests an SSO URL, or, without SSO, goes to host code 46 on pending
     * verification, requests a login URL if the user is signed up, or shows the dialog. The
     * non-Azure path goes to 46 on pending verification, to 54 if signed up, or shows the dialog.
     */
    fun handleVerifyEmailResponse(response: VerifyEmailResponse) {
        // Kept before the validity check, so a later openAzureLogin always sees this response's
        // logo.
        companyLogo = response.companyLogo
        if (response.isValid) {
            AppPref.setAzureAppMigrated(response.isAzureAppMigration)
            AppPref.setAzureEnabled(response.isAzure)
            AppPref.setSsoEnabled(response.isSsoEnabled ?: false)
            AppPref.setUserObjectId(response.userObjectID)
            AppPref.setOrgId(response.orgID)
            if (response.isAzure) {
                userType = response.userType
                AppPref.setAzureEnabled(true)

                if (response.isSsoEnabled == true) {

                    // The object ID is tested first, so when both IDs are missing only its message
                    // is shown; no SSO request is made.
                    if (UiUtils.isEmptyText(response.userObjectID) || UiUtils.isEmptyText(response.orgID)) {
                        when {
                            UiUtils.isEmptyText(response.userObjectID) -> {
                                showDialog(getString(R.string.object_id_not_available), null)
                            }

                            UiUtils.isEmptyText(response.orgID) -> {
                                showDialog(getString(R.string.org_id_not_available), null)
                            }
                        }
                        return
                    } else {
                        // Progress stays on until openAzureLogin or the URL error observer turns
                        // it off.
                        showProgress(true)
                        val request = AzureSSOApiRequest(
                            response.userObjectID,
                            response.orgID
                        )
                        viewModel?.requestAzureSso(request, NetworkErrorHandler)
                        return
                    }
                } else {
                    if (!UiUtils.isEmptyText(response.status)
                        && response.status == "email_verification_pending"
                    ) {
                        // The response email is replaced with the typed address before the
                        // requiresEmployeeDetails check.
                        response.email = email
                        if (AppUtils.requiresEmployeeDetails(response)) {
                            // The stored user details are marked as a non-employee
                            // "employee_dependent" with the typed email before the host takes
                            // over; when nothing is stored, this step is skipped.
                            val userDetails: UserDetails? =
                                AppPref.getDecryptedUserDetails()
                            if (userDetails != null) {
                                userDetails.email = email
                                userDetails.setEmployee(false)
                                userDetails.userType = "employee_dependent"
                                AppPref.setUserDetails(userDetails)
                            }
                        }
                        val result = Bundle()
                        result.putBoolean("isEmployee", false)
                        // Host result 46 carries only isEmployee=false.
                        hostActivity.onTaskResult(
                            46,
                            result
                        )
                    }else if (response.isSignedUp){
                        if (!UiUtils.isEmptyText(response.status)
                            && response.status == "email_verification_pending"
                        ) {
                            val result = Bundle()
                            result.putBoolean("isEmployee", false)
                            hostActivity.onTaskResult(
                                46,
                                result
                            )
                            return
                        }
                        when {
                            // Same missing-ID handling as the SSO branch: one dialog, the object
                            // ID wins, and no login request.
                            UiUtils.isEmptyText(response.userObjectID) || UiUtils.isEmptyText(
                                response.orgID
                            ) -> {
                                when {
                                    UiUtils.isEmptyText(response.userObjectID) -> {
                                        showDialog(getString(R.string.object_id_not_available), null)
                                    }

                                    UiUtils.isEmptyText(response.orgID) -> {
                                        showDialog(getString(R.string.org_id_not_available), null)
                                    }
                                }
                                return
                            }

                            else -> {
                                showProgress(true)
                                // Writes the same IDs already saved at the top of the valid
                                // branch.
                                AppPref.setUserObjectId(response.userObjectID)
                                AppPref.setOrgId(response.orgID)
                                // The resulting URL reaches openAzureLogin through the
                                // getAzureLoginUrl observer.
                                viewModel?.requestAzureLogin(
                                    AzureApiRequest(
                                        response.userObjectID,
                                        response.orgID
                                    ),
                                    NetworkErrorHandler
                                )
                            }
                        }
                    }
                    else {
                        DialogUtils.showDetailDialog(
                            hostActivity, null,
                            getString(R.string.email_not_associated_with_any_fsa_hsa_plan),
                            null, true, false,
                            true, true, false, null
                        )
                    }
                }

            } else {
                if (!UiUtils.isEmptyText(response.status)
                    && response.status == "email_verification_pending"
                ) {
                    response.email = email
                    if (AppUtils.requiresEmployeeDetails(response)) {
                        val userDetails: UserDetails? =
                            AppPref.getDecryptedUserDetails()
                        if (userDetails != null) {
                            userDetails.email = email
                            userDetails.setEmployee(false)
                            userDetails.userType = "employee_dependent"
                            AppPref.setUserDetails(userDetails)
                        }
                    }
                    val result = Bundle()
                    result.putBoolean("isEmployee", false)
                    hostActivity.onTaskResult(
                        46,
                        result
                    )
                } else {
                    if (response.isSignedUp) {
                        if (!UiUtils.isEmptyText(response.status)
                            && response.status == "email_verification_pending"
                        ) {
                            val result = Bundle()
                            result.putBoolean("isEmployee", false)
                            hostActivity.onTaskResult(
                                46,
                                result
                            )
                        } else {
                            // A signed-up non-Azure user goes to host result 54 with the typed
                            // email.
                            val result = Bundle()
                            result.putString("email", email)
                            hostActivity.onTaskResult(
                                54,
                                result
                            )
                        }
                    } else {
                        DialogUtils.showDetailDialog(
                            hostActivity, null,
                            getString(R.string.email_not_associated_with_any_fsa_hsa_plan),
                            null, true, false,
                            true, true, false, null
                        )
                    }
                }
            }
        } else {
            // A signed-up address with an invalid response produces no UI at all.
            if (!response.isSignedUp) {
                DialogUtils.showDetailDialog(
                    hostActivity, null,
                    getString(R.string.email_not_associated_with_any_fsa_hsa_plan),
                    null, true, false,
                    true, true, false, null
                )
            }
        }
    }

    /**
     * Views must be bound before the setup helpers run, because they all use the fields through ?.
     * and would do nothing otherwise. Observers are registered here because viewLifecycleOwner
     * exists only once a view does.
     */
    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)

        emailInput = view?.findViewById(R.id.email_filed_test)
        termsText = view?.findViewById(R.id.tv_terms)
        contentLayout = view?.findViewById(R.id.relativeLayout)
        termsText?.visibility = View.VISIBLE
        // onClick matches this same id, so the two must stay in step.
        submitButton = view?.findViewById(R.id.forgot_password_btn)
        submitButton?.setOnClickListener(this)
        anchorLayout = view?.findViewById(R.id.llLoginCard)


        setupTermsText()

        emailInput?.isEnabled = true
        helpText = view?.findViewById(R.id.tv_helpText)
        setupHelpText()
        observeViewModel()

        initViews(view)
        setupEmailInput()
        // Adjust layout for keyboard
        if (view != null) {
            // The listener is never removed; it lasts as long as this view tree.
            view.viewTreeObserver?.addOnGlobalLayoutListener {
                adjustForKeyboard(view)
            }
        }
    }
    override fun getDataSource(): CategoryLoader? {
        return null
    }

    companion object {
        private val TAG = EmailLoginFragment::class.java.simpleName

        fun newInstance(): EmailLoginFragment {
            return EmailLoginFragment()
        }


        fun getTag(): String {
            return TAG
        }
    }

    private fun setupEmailInput() {
        // setText runs before the text watcher is added, so the watcher doesn't fire for the
        // prefill; the button is enabled here by hand instead, without checking the address.
        if (AppPref.getUserDetails()?.email != null
            && AppUtils.isEmailPrefilled()
        ) {
            emailInput?.setText(AppPref.getUserDetails()?.email)
            setSubmitEnabled(true)
        }
        emailInput?.apply {
            // Replaces any filters set in the layout with the single email filter.
            filters = arrayOf(AppUtils.emailInputFilter())
        }
        emailInput?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    val inputField = emailInput?.text
                    // The lambda trims every character at or below a space, control characters
                    // included, as Java's String.trim does.
                    email = inputField.toString().trim { it <= ' ' }

                    // The button is enabled or disabled on every edit, following validity.
                    setSubmitEnabled(AppUtils.isValidEmail(email))
                }

                override fun afterTextChanged(s: Editable) = Unit
            }
        )
        // On Done, an invalid address shows the dialog inside validateEmail and returns false, so
        // the event isn't consumed; a valid one hides the keyboard and submits.
        emailInput?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && validateEmail()) {
                UiUtils.hideKeyboard(activity)
                email?.takeIf { it.isNotEmpty() }?.let { submitEmail(it) }
                return@setOnEditorActionListener true
            }

            false
        }
    }

    /**
     * LinkMovementMethod is needed for the span to receive taps; a tap reaches onLinkClicked with
     * the link label.
     */
    private fun setupTermsText() {
        termsText?.movementMethod = LinkMovementMethod()
        val termsSpan = UiUtils.createLinkSpan(
            UiUtils.getAppString(R.string.continuetext),
            UiUtils.getAppString(R.string.termsofuse), this
        )
        termsText?.text = termsSpan
    }

    private fun setupHelpText() {
        helpText?.movementMethod = LinkMovementMethod()
        val termsSpan = UiUtils.createLinkSpan(
            getString(R.string.help_text_fav),
            getString(R.string.request_access), this
        )
        helpText?.text = termsSpan
    }

    /**
     * Empty or null messages show nothing.
     */
    fun showDialog(message: String?, payload: LogFailureRequest?) {
        if (!UiUtils.isEmptyText(message)) {
            DialogUtils.showDetailDialog(
                hostActivity, null, message, payload,
                true, false, true, true, false, null
            )
        }
    }

    /**
     * Example: the URL "…?a=1" with logo "L" becomes "…?a=1&logo=L"; the logo is appended as is,
     * without encoding. The URL, userType and sign_in=true go to host result 51, and progress is
     * hidden.
     */
    private fun openAzureLogin(aadUrl: String?,userType:String?) {
        var updatedAadUrl: String? = aadUrl
        if (!UiUtils.isEmptyText(updatedAadUrl)
            && !UiUtils.isEmptyText(companyLogo)
        ) {
            updatedAadUrl += "&logo=" + companyLogo
        }
        val bundle = Bundle()
        bundle.putString("azureUrl", updatedAadUrl)
        bundle.putString("userType",userType)
        bundle.putBoolean("sign_in", true)
        hostActivity.onTaskResult(51, bundle)
        showProgress(false)
    }

    fun showErrorDialog(message: String?, payload: LogFailureRequest?) {
        // Shows nothing when detached, hidden or given an empty message.
        if (hostActivity == null || !isAdded || !isVisible || TextUtils.isEmpty(
                message
            )
        ) {
            return
        }
        // A new request is built with only the API request, API response, employee flag and stack
        // trace copied from the payload; a null payload gives one with those fields null.
        val logRequest = LogFailureRequest()
        logRequest.apiRequest = payload?.apiRequest
        logRequest.apiResponse = payload?.apiResponse
        logRequest.setIsEmployee(payload?.getIsEmployee())
        logRequest.stackTrace = payload?.stackTrace
        DialogUtils.showDetailDialog(
            hostActivity, null, message, logRequest,
            true, false, true, true, false, null
        )
    }
    /**
     * The help link is matched by exact label equality, but the terms link by a case-insensitive
     * contains check; any other label does nothing.
     */
    override fun onLinkClicked(label: String?) {
        if (UiUtils.isEmptyText(label)) {
            return
        }
        if (hostActivity != null) {
            if (label == getString(R.string.request_access)) {
                IdCardNavigator.openContactSupport(hostActivity, false, null, true, null)
            } else {
                if (label!!.contains(
                        UiUtils.getAppString(R.string.termsofuse),
                        ignoreCase = true
                    )
                ) {
                    WebViewActivityV2.startFromActivity(
                        hostActivity,
                        "https://www.company.example/legal/terms/",
                        getString(R.string.terms_of_use_title), null
                    )
                }
            }
        }
    }

    /**
     * Only the submit button is handled; validation failures show their dialog inside
     * validateEmail.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.forgot_password_btn -> if (validateEmail()) {
                UiUtils.hideKeyboard(activity)
                email?.takeIf { it.isNotEmpty() }?.let { submitEmail(it) }

            }
        }
    }

    /**
     * The factory is needed because the view model takes a repository argument. Because the view
     * model is scoped to this fragment, it survives configuration changes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val loginRepository = LoginRepository(AuthRepositoryImpl())
        val factory = LoginViewModel.LoginViewModelFactory(loginRepository)
        viewModel = ViewModelProvider(this, factory).get(LoginViewModel::class.java)
    }

    /**
     * Must run after onContentViewCreated, because it reads emailInput with !!. It refreshes email
     * from the field rather than trusting the watcher's copy.
     */
    private fun validateEmail(): Boolean {
        email = emailInput!!.text.toString().trim { it <= ' ' }

        if (!AppUtils.isValidEmail(email)) {
            DialogUtils.showDetailDialog(
                hostActivity,
                null,
                getString(R.string.invalid_email),
                null,
                true,
                false,
                true,
                true,
                false,
                null
            )
            return false
        }

        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun showApiFailure(message: String?, payload: LogFailureRequest?, statusCode: Int?) {
        // Needs a non-null payload and a visible, attached fragment; statusCode is not used to
        // choose anything.
        if (isVisible && isAdded && payload != null) {
            showErrorDialog(message, payload)
        }
    }

    /**
     * Hands the input, help text and button to the LoadingFragment helpers, which show or hide
     * loading over them.
     */
    override fun showProgress(shown: Boolean) {
        if (shown) {
            showLoading(0L, emailInput, helpText, submitButton)
        } else {
            hideLoading(emailInput, helpText, submitButton)
        }
    }

    override fun showMessage(message: String?, payload: LogFailureRequest?) {
        // Messages are shown only when AppUtils.isFragmentReady passes and the text is not empty.
        if (AppUtils.isFragmentReady(this)) {
            if (!UiUtils.isEmptyText(message)) {
                DialogUtils.showDetailDialog(
                    hostActivity, null, message, payload,
                    true, false, true, true, false, null
                )
            }
        }
    }
}
