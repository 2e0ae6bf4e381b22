/*
 * Lets a user replace a rejected email address. The screen is pre-filled from an
 * EmpEmailErrorResponse passed in the intent, and the old and new addresses go to the presenter.
 * onCreate builds the view, creates the DependentPresenter and unwraps the response;
 * onAfterToolbarSetup finds the views, fills them from that response and only then attaches the
 * text and keyboard listeners. A text watcher keeps newEmail and the submit button's enabled state
 * in step with the field, while the format check waits for submit or the keyboard's Done key. When
 * onEmailUpdated is called, it returns RESULT_OK to the caller and closes the screen.
 */
package com.fenrimex.android.v2Sequoia.presentation.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.adapter.base.CategoryLoader
import app.auth.DependentPresenter
import app.idcard.view.IdCardNavigator
import app.signup.view.BaseSignupView
import app.ui.base.BaseActivity
import org.parceler.Parcels
import app.emailerror.ViewCallbacks
import com.fenrimex.android.R
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.request.verifyemail.ChangeEmailRequest
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.UiUtils

class EmpChangeEmailActivityV3 : BaseActivity(), BaseSignupView, ViewCallbacks {

    private var presenter: DependentPresenter? = null
    /**
     * Filled in onCreate from the intent extra. When it is null, bindEmailData only writes the
     * greeting with an empty name and leaves both fields as laid out.
     */
    private var errorResponse: EmpEmailErrorResponse? = null

    private var messageView: TextView? = null
    private var oldEmailView: EditText? = null
    private var newEmailInput: EditText? = null
    private var submitButton: Button? = null

    /**
     * Trimmed text of the new-address field, kept by the text watcher and seeded by bindEmailData;
     * this value, not the field, is what gets validated and sent.
     */
    private var newEmail: String? = null

    override fun getLoaderCallback(): CategoryLoader? = null

    override fun onClick(v: View) {
        when (v.id) {
            R.id.email_submit_btn -> {
                // A value that fails the format check gets a toast; a valid one is sent.
                submitEmail()
            }

            R.id.back -> {
                onBackPressed()
            }
        }
    }

    override fun onAfterToolbarSetup() {
        super.onAfterToolbarSetup()

        messageView = findViewById(R.id.email_message)
        oldEmailView = findViewById(R.id.email_input)
        newEmailInput = findViewById(R.id.employee_email_input)
        submitButton = findViewById(R.id.email_submit_btn)

        initLoadingViews()

        submitButton!!.setOnClickListener(this)
        // Text typed into the new-address field passes through the shared email filter from
        // AppUtils before it reaches the field.
        newEmailInput!!.filters = arrayOf<InputFilter>(AppUtils.getEmailInputFilter())

        // bindEmailData runs before the watcher is attached, so its setText on the new-address
        // field does not fire onTextChanged; it sets newEmail and the button state itself instead.
        bindEmailData()
        setupTextWatcher()
        setupEditorActionListener()
    }

    /**
     * Set up EditorActionListener for keyboard actions
     */
    private fun setupEditorActionListener() {
        // Done is consumed, by returning true, only when the address passes the check and is sent.
        // With an invalid address, false leaves the action to default handling, and no toast is
        // shown, unlike a tap on submit.
        newEmailInput?.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    if (isNewEmailValid()) {
                        submitEmail()
                        true
                    } else {
                        false
                    }
                }

                else -> false
            }
        }
    }

    /**
     * Set up TextWatchers for input validation
     */
    private fun setupTextWatcher() {
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val inputText =
                    newEmailInput?.text.toString().trim { it <= ' ' }
                newEmail = inputText
                setSubmitButtonEnabled(!UiUtils.isEmptyText(newEmail))
            }

            override fun afterTextChanged(s: Editable) = Unit
        }

        newEmailInput?.addTextChangedListener(textWatcher)
        newEmailInput?.requestFocus()
    }

    /**
     * Set submit button state based on input validation
     */
    private fun setSubmitButtonEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            submitButton!!.isEnabled = true
        } else {
            submitButton!!.isEnabled = false
        }
    }

    /**
     * Check if email format is valid
     */
    private fun isNewEmailValid(): Boolean {
        // True only when newEmail is non-empty and AppUtils.isValidEmail accepts it; the button
        // enables on any non-empty text, so this is the only format gate.
        return !(UiUtils.isEmptyText(newEmail) || !AppUtils.isValidEmail(newEmail))
    }

    private fun submitEmail() {
        if (isNewEmailValid()) {
            // The old address is read from its field at send time and trimmed with the default
            // whitespace rule, while the new one comes from newEmail.
            presenter?.changeEmail(ChangeEmailRequest(oldEmailView?.text.toString().trim(), newEmail))
        } else {
            showInvalidEmailError()
        }
    }

    /**
     * Show error for invalid email
     */
    private fun showInvalidEmailError() {
        if (!AppUtils.isValidEmail(newEmail)) {
            UiUtils.showToast(UiUtils.getAppString(R.string.errorEnterverifiedEmail))
        }
    }

    /**
     * Populate views with email data from intent
     */
    private fun bindEmailData() {
        if (errorResponse != null) {

            val userName = errorResponse?.getUserName()
            val oldEmail = errorResponse?.getOldEmail()
            val newEmail = errorResponse?.getNewEmail()

            // A non-empty new address from the response both seeds newEmail and enables submit, so
            // the user can confirm it without typing.
            if (!UiUtils.isEmptyText(newEmail)) {
                this.newEmail = newEmail
                setSubmitButtonEnabled(true)
            } else {
                setSubmitButtonEnabled(false)
            }

            // The message template receives the user name, or an empty string when the response
            // has none.
            messageView?.text = String.format(
                UiUtils.getAppString(R.string.emp_change_email_msg),
                if (UiUtils.isEmptyText(userName)) "" else userName
            )

            oldEmailView?.setText(if (UiUtils.isEmptyText(oldEmail)) "" else oldEmail)
            newEmailInput?.setText(if (!UiUtils.isEmptyText(newEmail)) newEmail else "")
        } else {
            messageView!!.text = String.format(UiUtils.getAppString(R.string.emp_change_email_msg), "")
        }
    }


    override fun showProgress(show: Boolean) {
        if (show) {
            setSubmitButtonEnabled(false)
            // While a request runs, submit is disabled and the loading state covers the button and
            // both fields; hiding it enables the button again.
            showLoading(0, submitButton, oldEmailView, newEmailInput)
        } else {
            setSubmitButtonEnabled(true)
            hideLoading(submitButton, oldEmailView, newEmailInput)
        }
    }

    override fun showMessage(message: String?, serviceCallError: LogFailureRequest?) {

    }

    override fun onEmailError(registrationResponse: EmpEmailErrorResponse?) {

    }

    override fun onEmailUpdated() {
        // Both launch methods use request code 14, so the caller's onActivityResult sees 14 with
        // RESULT_OK after a successful change.
        setResult(RESULT_OK)
        finish()
    }

    override fun onSessionEnded() {
        IdCardNavigator.openContactSupport(this, false, null, true, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_v2_emp_change_email)

        // The presenter gets this activity as its view; submitEmail is the only place in this
        // class that sends it a request.
        presenter = DependentPresenter(this)
        blockRedirect = true

        // Reads the same key that launch and launchFromFragment write, undoing their Parceler
        // wrap.
        errorResponse = Parcels.unwrap<EmpEmailErrorResponse>(intent.getParcelableExtra(EXTRA_EXCEPTION_DATA))

        UiUtils.setWindowStatusBarColor(window, ContextCompat.getColor(this, R.color.transparent))
        UiUtils.setLightStatusBarFlag(window.decorView)

        findViewById<View>(R.id.toolbar_v2_menu).visibility = View.GONE
        findViewById<View>(R.id.back).setOnClickListener(this)
        (findViewById<View>(R.id.title) as TextView).setText(R.string.activationNewEmail)
        (findViewById<View>(R.id.title) as TextView).visibility = View.VISIBLE
    }

    override fun getTimeoutMillis(): Long = 0

    override fun onRetry() = super<BaseActivity>.onRetry()

    companion object {
        fun launch(activity: Activity, errorResponse: EmpEmailErrorResponse?) {
            val intent = Intent(activity, EmpChangeEmailActivityV3::class.java)
            intent.putExtra(EXTRA_EXCEPTION_DATA, Parcels.wrap(errorResponse))
            activity.startActivityForResult(intent, 14)
        }

        fun launchFromFragment(fragment: Fragment, errorResponse: EmpEmailErrorResponse?) {
            val intent =
                Intent(fragment.activity, EmpChangeEmailActivityV3::class.java)
            intent.putExtra(EXTRA_EXCEPTION_DATA, Parcels.wrap(errorResponse))
            // Started from the fragment, so the result with code 14 is delivered to that
            // fragment's onActivityResult rather than the host activity's.
            fragment.startActivityForResult(intent, 14)
        }

        private val TAG: String = EmpChangeEmailActivityV3::class.java.simpleName

        // Extra key shared by both launch methods and onCreate.
        private const val EXTRA_EXCEPTION_DATA = "workEmailError"
    }
}
