/*
 * Runs a login screen that collects an email and password, chooses between a "dependent" and an
 * "employee" user type, and sends a LoginRequest through LoginViewModel. onCreate reads the email
 * and a dependent flag from the arguments and registers the view model observers once for the
 * fragment's life. onContentViewCreated then binds the views, picks one of three layout variants
 * and attaches the field listeners. The password watcher, plus an email watcher on the dependent
 * screen with no preset email, keeps the email and password fields trimmed and enables the
 * continue button. The continue button, the keyboard Done action and the forgot-password link use
 * those same values. Results come back as LiveData: a Boolean login result leads to the OTP screen
 * or navigateAfterLogin, and the session, forgot-password and error results become host task
 * results, dialogs or an SSO hand-off.
 */
package app.signup3

import app.signup2.OtpFragment
import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.adapter.base.LinkClickListener
import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsTracker
import app.analytics.RequestBundleBuilder
import app.analytics.ScreenNameMapper
import app.network2.NetworkErrorHandler
import app.auth2.AuthRepositoryImpl
import app.auth3.LoginRepository
import app.auth4.LoginViewModel
import app.emailerror.ViewCallbacks
import app.idcard.view.IdCardNavigator
import app.ui.base.FragmentNavigator
import app.ui.base.LoadingFragment
import app.workemail.WorkEmailErrorActivity
import biometric.BiometricUtils
import changepassword.NotificationSettingsPresenter
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.request.login.LoginRequest
import com.fenrimex.android.network.models.request.password.ForgotPasswordRequest
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse
import com.fenrimex.android.ui.common.activities.WebViewActivityV2
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DialogUtils
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.UiUtils
import retrofit2.Call
import retrofit2.Response

/**
 * Passed as the LinkClickListener to the signup and terms link spans, and as the ViewCallbacks to
 * the work email error dialog in showLoginError.
 */
class LoginFragment : LoadingFragment(), LinkClickListener, ViewCallbacks
{

    private var signupText: TextView? = null

    private var emailField: EditText? = null

    private var formContainer: RelativeLayout? = null

    private var termsText: TextView? = null

    private var passwordField: EditText? = null

    private var continueButton: Button? = null

    private var forgotPasswordButton: TextView? = null

    // These are the values handed to login. The password watcher, the Done action and the continue
    // click refresh password. Email comes from the arguments, the email watcher, validateEmail or
    // readDependentEmail.
    private var email: String? = null
    private var password: String? = null
    // The form container's top before any keyboard shift. A value of 0 means it has not been
    // captured yet; see adjustForKeyboard.
    private var savedTop = 0
    private var bottomAnchor: LinearLayout? = null

    private var viewModel: LoginViewModel? = null

    // True or false from the argument flag 1 or 0. It is null when the flag is missing or has any
    // other value, and then every login goes out as employee.
    private var isDependent: Boolean? = null

    // Builds the request from the values as given and checks none of them. The outcome is not
    // returned; it arrives through the LiveData observed in observeViewModel.
    private fun login(password: String?, email: String?, type: String?)
    {
        val request = LoginRequest()
        request.setEmail(email)
        request.setUserType(type)
        request.setPassword(password)

        viewModel?.login(request, NetworkErrorHandler)
    }

    // A valid entry in the email field replaces email. Otherwise email keeps its current value.
    private fun readDependentEmail()
    {
        val typed = emailField?.text?.toString()?.trim { it <= ' ' }
        if (AppUtils.isValidEmail(typed))
            email = typed
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(view: View)
    {
        // Calls LoadingFragment's handler before this fragment's own cases.
        super.onClick(view)

        when (view.id)
        {
            R.id.btn_login ->
            {
                // Reads the field directly rather than the watcher's copy, using the same rule:
                // characters up to and including space are removed at both ends.
                password =
                    passwordField?.text.toString().trim { it <= ' ' }
                // Only the dependent screen reads the field here, and only a valid entry is taken.
                // Otherwise email keeps the value from the arguments or from the text watcher.
                if (isDependent == true)
                {
                    readDependentEmail()
                }

                // Tracked before the request, with the email as it stands at this point.
                trackEvent(AnalyticsEvent.EMP_PASSWORD.eventName)

                // Dependent when the flag is true. It is also dependent when the flag is false, a
                // stored user email exists, and either the stored user is not an employee or the
                // stored login type is false. Example: flag 0, stored email set, isEmployee true
                // and isLoginType true gives employee; with isLoginType false it gives dependent.
                // A null flag always gives employee.
                if (isDependent != null && (isDependent == true ||
                            !UiUtils.isEmptyText(
                                AppPref.getUserDetails().email
                            ) &&
                            (!AppPref.getUserDetails().isEmployee() ||
                                    !AppPref.isLoginType()))
                )
                {
                    AppUtils.logMessage(
                        hostActivity,
                        TAG + " - Continue button clicked for Dependent login"
                    )
                    login(password, email, "dependent")
                } else
                {
                    AppUtils.logMessage(
                        hostActivity,
                        TAG + " - Continue button clicked for Employee login"
                    )
                    login(password, email, "employee")
                }
            }

            R.id.tv_forgot_password ->
            {
                trackEvent(AnalyticsEvent.EMP_FORGOT_PASS.eventName)
                // Needs an email already in hand. Both the success result and an error from the
                // forgot-password endpoint go to onForgotPassword, which passes the email to the
                // host.
                if (!UiUtils.isEmptyText(email))
                {
                    viewModel?.forgotPassword(ForgotPasswordRequest(email), NetworkErrorHandler)
                } else
                {
                    // Asks for a work email instead of sending a request with no address.
                    DialogUtils.showDetailDialog(
                        hostActivity,
                        null,
                        getString(R.string.enter_work_email),
                        null,
                        true,
                        false,
                        true,
                        true,
                        false,
                        null
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // The arguments come from newInstance. Without them, email and isDependent stay null.
        val args = arguments
        if (args != null)
        {
            email = args.getString("emailId")
            // A missing key reads as -1, which parseDependentFlag turns into null.
            val flag = args.getInt("isFromDependentIntroTab", -1)
            isDependent = parseDependentFlag(flag)
        }
        // Initialize ViewModel with repository
        val authRepository = AuthRepositoryImpl()
        val repository = LoginRepository(authRepository)
        val viewmodelFactory = LoginViewModel.LoginViewModelFactory(repository)
        // The factory supplies the repository. ViewModelProvider scoped to this fragment returns
        // the same view model across configuration changes.
        viewModel =
            ViewModelProvider(this, viewmodelFactory).get(LoginViewModel::class.java)
        // Observed once for the fragment's life, so that a view made anew (back from the OTP
        // screen) is not handed the last login result again.
        observeViewModel()
    }

    private fun observeViewModel()
    {
        // Each result goes to one handler: the login result to handleLoginStatus, the session
        // result to navigateToNextScreen and the forgot-password result to onForgotPassword.
        viewModel?.getLoginResult()?.observe(this) { handleLoginStatus(it) }

        viewModel?.getSessionResult()?.observe(this) { navigateToNextScreen() }
        viewModel?.getForgotPasswordResult()?.observe(this) { onForgotPassword() }

        // A null loading value counts as not loading.
        viewModel?.getGetLoadingProgressLiveData()?.observe(this) { showProgress(it ?: false) }

        // Errors are matched in order: first the forgot-password URL, whatever the type, then by
        // type. An api_error with any other payload, or any other type, shows nothing.
        viewModel?.errorLiveData?.observe(this) {
            if (it != null)
            {
                val endpoint = it.url
                // An error from the forgot-password endpoint goes on like a success and sends the
                // same task result.
                if (endpoint != null && endpoint == "/idm/users/forgot-password")
                {
                    onForgotPassword()
                } else if (it.type == "api_error")
                {
                    // Fallback based on payload
                    if (it.data is EmpEmailErrorResponse)
                    {
                        // showLoginError opens the work email dialog only for code 1008 while the
                        // fragment is visible. No message is passed here, so any other code shows
                        // nothing.
                        showLoginError(
                            it.code,
                            it.data as EmpEmailErrorResponse?,
                            null
                        )
                    } else if (it.data is LogFailureRequest)
                    {
                        // The payload's message goes through showMessage. The work email branch
                        // cannot match because errResponse is null.
                        showLoginError(
                            it.code, null,
                            (it.data as LogFailureRequest).message
                        )
                    }
                } else if (it.type == "trigger_sso_flow")
                {
                    // The hand-off uses only the stored email, so no response, call or message is
                    // passed.
                    triggerSsoFlow(
                        null,
                        null,
                        null
                    )
                } else if (it.type == "force_upgrade")
                {
                    if (it.data is ForceUpgradeResponse)
                    {
                        // Only a ForceUpgradeResponse payload opens the dialog; other payloads are
                        // dropped.
                        DialogUtils.showForceUpgradeDialog(
                            hostActivity,
                            TAG,
                            it.data as ForceUpgradeResponse?,
                            true
                        )
                    }
                }
            }
        }
    }

    private fun handleLoginStatus(result: Any?)
    {
        // Only a Boolean result acts, and it becomes the relaunch-dashboard flag. Any other type,
        // including null, is ignored.
        when (result)
        {
            is Boolean ->
            {
                handleActivationStatus(null, result as Boolean)
            }
        }
    }

    private fun navigateAfterLogin(shouldReLaunchDashBoard: Boolean)
    {
        AppUtils.resetNavigation()
        // With an activated account and a stored API token, the current push notification
        // preference is applied again through NotificationSettingsPresenter before leaving.
        if (AppPref.isAccountActivated())
        {
            if (!UiUtils.isEmptyText(AppPref.getDecryptedUserDetails().apiToken))
            {
                NotificationSettingsPresenter(null).setPushNotifications(AppPref.isPushNotificationEnabled())
            }
        }

        val bundle = Bundle()
        if (hostActivity != null)
        {
            // Activated accounts get task 47 when the welcome flag is set, otherwise 4, both
            // carrying relaunchDashboard. Inactive accounts get 46 with the stored login type as
            // isEmployee. Without a host activity nothing is sent, but the analytics below still
            // run.
            if (AppPref.isAccountActivated())
            {
                bundle.putBoolean(
                    "relaunchDashboard",
                    shouldReLaunchDashBoard
                )
                if (AppPref.isShowWelcome())
                    hostActivity.onTaskResult(47, bundle)
                else
                    hostActivity.onTaskResult(4, bundle)
            } else
            {
                bundle.putBoolean("isEmployee", AppPref.isLoginType())
                hostActivity.onTaskResult(
                    46,
                    bundle
                )
            }
        }

        // Exactly one of the two analytics screen events is recorded. requireContext needs the
        // fragment attached, which handleActivationStatus has already checked.
        if (AppUtils.shouldNavigateBack())
        {
            navigateToLoginBack(
                false,
                BiometricUtils.canUseBiometricLogin(requireContext())
            )
        } else
        {
            navigateToLogin()
        }
    }

    private fun setupEmailField()
    {
        emailField?.filters = arrayOf(AppUtils.createInputFilter())


        // This watcher is attached only on the dependent screen with no preset email, so there the
        // email follows every keystroke.
        emailField?.addTextChangedListener(object : TextWatcher
        {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            )
            {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            )
            {
                var emailTxt = emailField?.text.toString()

                // trim leading and trailing whitespace
                var startIndex = 0
                var endIndex = emailTxt.length - 1
                var startFound = false
                while (startIndex <= endIndex)
                {
                    val startChar = emailTxt[if (!startFound) startIndex else endIndex]
                    val spaceStartFound = startChar <= ' '
                    if (!startFound)
                    {
                        if (!spaceStartFound)
                            startFound = true
                        else
                            startIndex++
                    } else
                    {
                        if (!spaceStartFound)
                            break
                        else
                            endIndex--
                    }
                }
                emailTxt = emailTxt.subSequence(startIndex, endIndex + 1).toString()

                email = emailTxt
                // Needs a valid email and a held password of at least 8 characters, so editing the
                // email alone can also disable the button.
                setContinueEnabled(
                    AppUtils.isValidEmail(emailTxt) &&
                            isPasswordValid(password)
                )
            }

            override fun afterTextChanged(s: Editable)
            {
            }
        })

        emailField?.setOnEditorActionListener { _, id, _ ->
            var handled = false
            // Next moves focus only when the email is valid. The action is consumed either way, so
            // an invalid email keeps focus, with validateEmail's dialog shown.
            if (id == EditorInfo.IME_ACTION_NEXT)
            {
                val isValidEmail = validateEmail()
                if (isValidEmail)
                {
                    passwordField!!.requestFocus()
                }
                handled = true

            }
            handled
        }
    }

    private fun setupPasswordField()
    {
        passwordField?.filters = arrayOf(AppUtils.createInputFilter())
        passwordField?.addTextChangedListener(object : TextWatcher
        {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            )
            {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            )
            {
                var passwordTxt = s.toString()

                // trim leading and trailing whitespace
                var startIndex = 0
                // Same trim as the email watcher. An all-blank entry becomes empty and so fails
                // isPasswordValid.
                var endIndex = passwordTxt.length - 1
                var startFound = false
                while (startIndex <= endIndex)
                {
                    val startChar = passwordTxt[if (!startFound) startIndex else endIndex]
                    val spaceStartFound = startChar <= ' '
                    if (!startFound)
                    {
                        if (!spaceStartFound)
                            startFound = true
                        else
                            startIndex++
                    } else
                    {
                        if (!spaceStartFound)
                            break
                        else
                            endIndex--
                    }
                }
                passwordTxt = passwordTxt.subSequence(startIndex, endIndex + 1).toString()

                password = passwordTxt
                // On the dependent screen the button also needs a valid email. That may be the
                // preset one from the arguments, since that layout has no email watcher. Elsewhere
                // only the password length counts: 8 characters enable it and 7 do not.
                if (isDependent != null && isDependent == true)
                    setContinueEnabled(
                        AppUtils.isValidEmail(email) &&
                                isPasswordValid(passwordTxt)
                    )
                else
                    setContinueEnabled(isPasswordValid(passwordTxt))
            }

            override fun afterTextChanged(s: Editable)
            {
            }
        })

        passwordField?.setOnEditorActionListener { textView, id, _ ->
            var handled = false
            // Done with a valid password logs in at once, without the continue button. Otherwise
            // the action is returned unhandled and the keyboard's default handling applies.
            if (id == EditorInfo.IME_ACTION_DONE)
            {
                var passwordTxt = textView.text.toString()

                // trim leading and trailing whitespace
                var startIndex = 0
                var endIndex = passwordTxt.length - 1
                var startFound = false
                while (startIndex <= endIndex)
                {
                    val startChar = passwordTxt[if (!startFound) startIndex else endIndex]
                    val spaceStartFound = startChar <= ' '
                    if (!startFound)
                    {
                        if (!spaceStartFound)
                            startFound = true
                        else
                            startIndex++
                    } else
                    {
                        if (!spaceStartFound)
                            break
                        else
                            endIndex--
                    }
                }
                passwordTxt = passwordTxt.subSequence(startIndex, endIndex + 1).toString()

                password = passwordTxt
                if (isPasswordValid(passwordTxt))
                {
                    UiUtils.hideKeyboard(activity)
                    if (isDependent == true)
                    {
                        readDependentEmail()
                    }
                    // The user-type test repeats the one in onClick, so both entry points send the
                    // same type for the same state.
                    if (isDependent != null && (isDependent == true || !UiUtils.isEmptyText(
                            AppPref.getUserDetails().email
                        ) &&
                                (!AppPref.getUserDetails().isEmployee() || !AppPref.isLoginType()))
                    )
                    {
                        AppUtils.logMessage(
                            hostActivity,
                            TAG + " - Keypad Done button clicked for Dependent login"
                        )
                        login(password, email, "dependent")
                    } else
                    {
                        AppUtils.logMessage(
                            hostActivity,
                            TAG + " - Keypad Done button clicked for Employee login"
                        )
                        login(password, email, "employee")
                    }

                    handled = true
                }
            }
            handled
        }

        // Returning false from onCreateActionMode stops the text selection action mode from
        // starting, so no copy, cut or paste menu appears for the password.
        passwordField?.customSelectionActionModeCallback =
            object : ActionMode.Callback
            {
                override fun onActionItemClicked(
                    mode: ActionMode,
                    item: MenuItem
                ): Boolean
                {
                    return false
                }

                override fun onCreateActionMode(
                    mode: ActionMode,
                    menu: Menu
                ): Boolean
                {
                    return false
                }

                override fun onDestroyActionMode(mode: ActionMode)
                {
                }

                override fun onPrepareActionMode(
                    mode: ActionMode,
                    menu: Menu
                ): Boolean
                {
                    return false
                }
            }
    }

    // Called on every global layout. A gap of more than 500 pixels between the root view's height
    // and the visible window frame counts as the keyboard being shown. Example: a root of 2000 and
    // a frame 1100 tall gives 900, so the form moves under bottomAnchor; otherwise it returns to
    // savedTop.
    private fun adjustForKeyboard(root: View)
    {
        val form = formContainer ?: return
        val r = Rect()
        root.getWindowVisibleDisplayFrame(r)
        // Captured on the first pass only. If the form's top is still 0 then, it is captured again
        // on a later pass.
        if (savedTop == 0)
        {
            savedTop = form.top
        }
        val heightDiff = root.rootView.height - (r.bottom - r.top)
        if (heightDiff > 500)
        { // keyboard visible

            LogUtils.logNotice(TAG, "keyboard shown")

            val anchor = bottomAnchor ?: return
            // The new top is the anchor's bottom plus UiUtils.dpToPx(10). For example, an anchor
            // bottom of 600 and a converted 30 gives a top of 630.
            val anchorBottom = anchor.bottom
            val diff =
                anchorBottom + UiUtils.dpToPx(10)
            form.setTop(diff)
        } else
        { // keyboard hidden

            LogUtils.logNotice(TAG, "keyboard hidden")
            // reset to original gap

            form.setTop(savedTop)
        }
    }

    private fun setContinueEnabled(enabled: Boolean)
    {
        // Without a host activity the button is left unchanged. continueButton must already be
        // bound, and onContentViewCreated binds it before the password watcher is set.
        if (hostActivity == null)
            return

        continueButton!!.isEnabled = enabled
    }

    // Checks length only: the password must be non-empty and at least 8 characters, so "abcdefgh"
    // passes and "abc1234" fails.
    private fun isPasswordValid(password: String?): Boolean
    {
        return if (!UiUtils.isEmptyText(password))
            password!!.length >= 8
        else
            false
    }

    private fun trackEvent(eventName: String?)
    {
        // Every tracked event carries the email as held at call time, which may be null.
        val bundle = Bundle()
        bundle.putString(AnalyticsParam.EMAIL_ID.value, email)

        AnalyticsTracker.trackBundle(eventName, bundle)
    }

    private fun navigateToLogin()
    {
        // Only records the login screen event in analytics; it changes no view.
        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.LOGIN.eventName, null)
    }

    private fun navigateToLoginBack(
        isBiometricLoginRequired: Boolean,
        isWithFingerPrintEnabled: Boolean
    )
    {
        val bundle = RequestBundleBuilder()
            .setWithFingerPrint(isBiometricLoginRequired.toString())
            .setSubcategoryId(isWithFingerPrintEnabled.toString()).toBundle()
        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.LOGIN_BACK.eventName, bundle)
    }

    private fun setupSignupText()
    {
        // LinkMovementMethod makes the span respond to taps. onLinkClicked compares the link with
        // the same sign_up string passed here, so both must use that resource.
        signupText?.movementMethod = LinkMovementMethod()
        val htmlString = UiUtils.createLinkSpan(
            getString(R.string.dont_have_account),
            getString(R.string.sign_up),
            this
        )
        signupText?.text = htmlString
    }

    private fun setupTermsText()
    {
        termsText?.movementMethod = LinkMovementMethod()
        // onLinkClicked matches this span against terms_service_title, ignoring case.
        val htmlString = UiUtils.createLinkSpan(
            UiUtils.getAppString(R.string.terms_and_conditions2),
            UiUtils.getAppString(R.string.terms_service_title), this
        )
        termsText?.text = htmlString
    }

    private fun validateEmail(): Boolean
    {
        // Trims the field and stores the result in email before validating, so email changes even
        // when invalid. An invalid entry also shows the enter-email dialog.
        var emailTxt = emailField!!.text.toString()

        // trim leading and trailing whitespace
        var startIndex = 0
        var endIndex = emailTxt.length - 1
        var startFound = false
        while (startIndex <= endIndex)
        {
            val startChar = emailTxt[if (!startFound) startIndex else endIndex]
            val spaceStartFound = startChar <= ' '
            if (!startFound)
            {
                if (!spaceStartFound)
                    startFound = true
                else
                    startIndex++
            } else
            {
                if (!spaceStartFound)
                    break
                else
                    endIndex--
            }
        }
        emailTxt = emailTxt.subSequence(startIndex, endIndex + 1).toString()
        email = emailTxt

        val isValid = AppUtils.isValidEmail(email)
        if (!isValid)
        {
            DialogUtils.showDetailDialog(
                hostActivity,
                null,
                getString(R.string.enter_email),
                null,
                true,
                false,
                true,
                true,
                false,
                null
            )
        }
        return isValid
    }

    companion object
    {
        // Used as the prefix of log messages and as the tag for dialogs.
        val TAG: String = LoginFragment::class.java.simpleName

        // dependent is stored as the isFromDependentIntroTab int. In onCreate, 1 and 0 give true
        // and false, and any other value leaves isDependent null. email may be null.
        fun newInstance(
            email: String?,
            activated: Boolean, dependent: Int
        ): Fragment
        {
            val fragment: Fragment = LoginFragment()
            val bundle = Bundle()
            bundle.putString("emailId", email)
            bundle.putBoolean("isActivated", activated)
            bundle.putInt("isFromDependentIntroTab", dependent)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun onContentViewCreated(view: View)
    {
        // Binds views, picks the layout variant from isDependent and email, then attaches
        // listeners. The order matters because setupPasswordField and setContinueEnabled use views
        // bound here.
        super.onContentViewCreated(view)

        emailField = view.findViewById(R.id.et_dependent_email_id)
        termsText = view.findViewById(R.id.tv_terms_and_policy)
        formContainer = view.findViewById(R.id.cl_main)
        bottomAnchor = view.findViewById(R.id.ll_email_error_text_external)

        // Intercept touches on background
        val backgroundLayout = view.findViewById<RelativeLayout>(R.id.cl_login)
        // Background touches go to the host activity's onTouchEvent, and its return value decides
        // whether the touch is consumed.
        backgroundLayout.setOnTouchListener { _, event ->
            hostActivity.onTouchEvent(event)
        }

        val formParams = formContainer?.layoutParams as LinearLayout.LayoutParams
        // Dependent with no preset email: the email field is editable with a watcher, the terms
        // are shown and the margins stay as laid out. Every other case below sets the form's top
        // margin to dpToPx(270).
        if (isDependent != null && isDependent == true && UiUtils.isEmptyText(
                email
            )
        )
        {
            termsText?.visibility = View.VISIBLE
            setupTermsText()
            emailField?.isEnabled = true
            setupEmailField()
        } else
        {
            if (isDependent == true)
            {
                // Dependent with a preset email: the field stays editable but gets no watcher, so
                // edits reach email only through readDependentEmail at login. The preset text is
                // filled in only when the stored user is not an employee.
                emailField?.isEnabled = true
                if (!AppPref.getUserDetails().isEmployee())
                    emailField?.setText(email)
                termsText?.visibility = View.VISIBLE
            } else
            {
                // Non-dependent or unknown screen: the email is fixed to the argument value and
                // shown read-only.
                emailField?.isEnabled = false
                emailField?.setText(email)
                termsText?.visibility = View.GONE
            }
            formParams.setMargins(
                formParams.leftMargin,
                UiUtils.dpToPx(270),
                formParams.rightMargin,
                formParams.bottomMargin
            )
            formContainer?.layoutParams = formParams
        }

        // These views must be looked up before the field setup, which uses them.
        continueButton = view.findViewById(R.id.btn_login)
        continueButton?.setOnClickListener(this)
        forgotPasswordButton = view.findViewById(R.id.tv_forgot_password)
        forgotPasswordButton?.setOnClickListener(this)
        passwordField = view.findViewById(R.id.et_dependent_password)
        signupText = view.findViewById(R.id.iv_legal_login_signup)
        setupSignupText()

        initViews(view)

        setupPasswordField()

        // Keyboard listener
        view.viewTreeObserver.addOnGlobalLayoutListener {
            adjustForKeyboard(view)
        }
    }

    fun showLoginError(
        code: Int?,
        errResponse: EmpEmailErrorResponse?,
        message: String?
    )
    {
        // The work email dialog needs all three: code 1008, a visible fragment and a payload.
        // Anything else falls back to showMessage, which shows nothing for a null or empty
        // message.
        if (code != null && code == 1008 && isVisible && errResponse != null)
        {
            DialogUtils.showEmpEmailErrorDialog(
                hostActivity,
                TAG,
                1,
                errResponse,
                this,
                true
            )
        } else
        {
            showMessage(message, null)
        }
    }

    override fun onEmailError(errorResponse: EmpEmailErrorResponse?)
    {
        // ViewCallbacks hook for the dialog given this fragment in showLoginError. It opens
        // WorkEmailErrorActivity with the response.
        WorkEmailErrorActivity.start(activity, errorResponse)
    }

    fun onForgotPassword()
    {
        // Clears the loading state and hands the email to the host under task 12, the same code
        // navigateToNextScreen sends. It runs for both the forgot-password result and its error.
        showProgress(false)
        hostActivity?.onTaskResult(12, Bundle().apply { putString("emailId", email) })
    }

    override fun onRetry()
    {
    }

    fun triggerSsoFlow(errorResponse: Response<*>?, call: Call<*>?, message: String?)
    {
        // Hands the current email to the host under task 44 when a host is present.
        if (hostActivity != null)
        {
            val bundle = Bundle()
            bundle.putString("emailId", email)
            hostActivity.onTaskResult(44, bundle)
        }
    }

    override fun showMessage(
        message: String?,
        logFailureRequest: LogFailureRequest?
    )
    {
        // Stops early when detached and shows nothing for an empty message, so callers can pass
        // null.
        if (!AppUtils.isFragmentAttached(this))
        {
            return
        }

        if (!UiUtils.isEmptyText(message))
        {
            DialogUtils.showDetailDialog(
                hostActivity,
                null,
                message,
                logFailureRequest,
                true,
                false,
                true,
                true,
                false,
                null
            )
        }
    }

    override fun showProgress(show: Boolean)
    {
        // Both branches pass the same four views, so showing and hiding the loading state act on
        // the same set.
        if (show)
        {
            showLoading(
                0L,
                passwordField, forgotPasswordButton, signupText,
                continueButton

            )
        } else
        {
            hideLoading(
                passwordField,
                forgotPasswordButton,
                signupText,
                continueButton
            )
        }
    }

    fun navigateToNextScreen()
    {
        // Does nothing unless the fragment is added. Otherwise it sends task 12 with the held
        // email.
        if (!isAdded)
        {
            return
        }

        val bundle = Bundle()
        bundle.putString("emailId", email)
        if (hostActivity != null)
        {
            hostActivity.onTaskResult(12, bundle)
        }
    }

    override fun onLinkClicked(link: String)
    {
        // Empty links are ignored. The sign-up link must equal the sign_up string exactly and
        // opens contact support. The terms link matches ignoring case and opens the terms page in
        // WebViewActivityV2. Any other text does nothing.
        if (UiUtils.isEmptyText(link))
        {
            return
        }

        if (hostActivity != null)
        {
            if (link == getString(R.string.sign_up))
            {
                IdCardNavigator.openContactSupport(hostActivity, false, null, true, null)
            } else if (link.equals(UiUtils.getAppString(R.string.terms_service_title), ignoreCase = true))
            {
                WebViewActivityV2.startFromActivity(
                    hostActivity, "https://www.benefits-portal.example/legal/terms/",
                    getString(R.string.terms_of_service), null
                )
            }
        }
    }

    override fun getDataSource(): CategoryLoader?
    {
        // LoadingFragment hooks: this screen supplies no data source and uses id 0.
        return null
    }

    override fun getFragmentId(): Long
    {
        return 0
    }

    override fun onSkip()
    {
    }

    // Maps 1 to true, 0 to false, and everything else, including the -1 default, to null.
    private fun parseDependentFlag(flag: Int): Boolean?
    {
        var result: Boolean? = null

        when (flag)
        {
            1 ->
            {
                result = true
            }

            0 ->
            {
                result = false
            }
        }

        return result
    }

    override fun onResume()
    {
        super.onResume()
        // Focuses the password and opens the keyboard on non-dependent or unknown screens, and on
        // dependent screens whose email field is not bound. A dependent screen with a bound email
        // field gets no focus here.
        if (isDependent == null || isDependent == false)
        {
            passwordField?.let {
                it.requestFocus()
                UiUtils.showKeyboard(it)
            }
        } else if (emailField == null)
        {
            passwordField?.let {
                it.requestFocus()
                UiUtils.showKeyboard(it)
            }
        }
    }

    override fun onPause()
    {
        super.onPause()
        if (hostActivity != null)
        {
            // Closes any keyboard left open, such as the one opened in onResume.
            UiUtils.hideKeyboard(hostActivity)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        return inflater.inflate(R.layout.activity_login, container, false)
    }

    override fun onDestroyView()
    {
        // Clears the held password with the view. A new view starts without it until a watcher or
        // action sets it again.
        password = ""
        super.onDestroyView()
    }

    fun handleActivationStatus(
        responseBody: ActivationStatusResponse?,
        isRelaunchDashboard: Boolean
    )
    {
        // Nothing happens unless a host is present and the fragment is attached, so a result that
        // arrives after leaving is dropped.
        if (hostActivity == null || !AppUtils.isFragmentAttached(this))
        {
            return
        }

        // When OTP is required, the stored OTP token and the relaunch flag go to OTPFragmentV3,
        // which replaces this screen. Otherwise navigation goes straight to navigateAfterLogin.
        if (AppUtils.isOtpRequired())
        {
            val fragment = OTPFragmentV3.newInstance(
                AppPref.getUserDetails().otpToken, isRelaunchDashboard
            )
            FragmentNavigator.replaceFragmentOptionalBackStack(
                hostActivity,
                fragment, OTPFragmentV3.tag(), true
            )
        } else
        {
            navigateAfterLogin(isRelaunchDashboard)
        }
    }

}
