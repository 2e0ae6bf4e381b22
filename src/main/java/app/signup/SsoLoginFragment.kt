/*
 * The view model is created in onCreate, and its URL and error LiveData are observed once the
 * content view exists. Pressing continue checks the stored object id and org id, shows progress,
 * then asks the view model for the SSO URL. Either observer hides the progress again. A non-empty
 * URL is forwarded to the host with the user type and a sign-in flag. The fragment's arguments
 * decide which e-mail is shown and whether it can be edited.
 */
package app.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import app.adapter.base.CategoryLoader
import app.auth2.AuthRepositoryImpl
import app.auth3.LoginRepository
import app.auth4.LoginViewModel
import app.network2.NetworkErrorHandler
import app.ui.base.LoadingFragment
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.v2Sequoia.data.request.AzureSSOApiRequest

/**
 * SSO sign-in step of login (task 44): shows the e-mail of an SSO-enabled account and, on
 * continue, asks for the SSO sign-in URL of the stored user object id and org id. The URL is
 * handed to the host as task 51, which opens it in SsoWebFragment.
 */
class SsoLoginFragment : LoadingFragment() {

    private var emailInput: EditText? = null
    private var continueButton: Button? = null
    private var viewModel: LoginViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory wires the view model to LoginRepository over AuthRepositoryImpl.
        // ViewModelProvider keyed on this fragment keeps the same instance across configuration
        // changes.
        val factory = LoginViewModel.LoginViewModelFactory(LoginRepository(AuthRepositoryImpl()))
        viewModel = ViewModelProvider(this, factory).get(LoginViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sso_login, container, false)
    }

    override fun onContentViewCreated(view: View) {
        emailInput = view.findViewById(R.id.et_sso_email)
        continueButton = view.findViewById(R.id.btn_sso_continue)
        val email = arguments?.getString("emailId")
        // A missing or empty e-mail argument falls back to the stored user's e-mail.
        emailInput?.setText(if (UiUtils.isEmptyText(email)) AppPref.getUserDetails().email else email)
        // Without an editable argument the field stays editable.
        emailInput?.isEnabled = arguments?.getBoolean("editable", true) ?: true
        continueButton?.setOnClickListener(this)
        // Observing with viewLifecycleOwner ties the observer to the view. An empty URL only hides
        // the progress.
        viewModel?.getAzureSsoUrl()?.observe(viewLifecycleOwner) { url ->
            showProgress(false)
            if (!UiUtils.isEmptyText(url)) {
                val bundle = Bundle()
                bundle.putString("azureUrl", url)
                bundle.putString("userType", if (AppPref.getUserDetails().isEmployee()) "employee" else "dependent")
                bundle.putBoolean("sign_in", true)
                hostActivity?.onTaskResult(51, bundle)
            }
        }
        // Only string error payloads are shown as a message. Any other error just hides the
        // progress.
        viewModel?.errorLiveData?.observe(viewLifecycleOwner) { error ->
            showProgress(false)
            val data = error?.data
            if (data is String) {
                showMessage(data, null)
            }
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        if (v.id == R.id.btn_sso_continue) {
            requestSsoUrl()
        }
    }

    private fun requestSsoUrl() {
        val objectId = AppPref.getUserObjectId()
        val orgId = AppPref.getOrgId()
        // The object id is checked before the org id. Progress is shown only when both are
        // present, so the observers can hide it.
        if (UiUtils.isEmptyText(objectId)) {
            showMessage(getString(R.string.object_id_empty), null)
        } else if (UiUtils.isEmptyText(orgId)) {
            showMessage(getString(R.string.org_id_empty), null)
        } else {
            showProgress(true)
            viewModel?.requestAzureSso(AzureSSOApiRequest(objectId, orgId), NetworkErrorHandler)
        }
    }

    override fun getFragmentId(): Long = 0

    override fun getDataSource(): CategoryLoader? = null

    companion object {
        private val TAG = SsoLoginFragment::class.java.simpleName

        fun getTag(): String = TAG

        /**
         * editable = false shows the e-mail read-only.
         */
        @JvmStatic
        fun newInstance(email: String?, editable: Boolean): SsoLoginFragment {
            val fragment = SsoLoginFragment()
            val bundle = Bundle()
            bundle.putString("emailId", email)
            bundle.putBoolean("editable", editable)
            fragment.arguments = bundle
            return fragment
        }
    }
}
