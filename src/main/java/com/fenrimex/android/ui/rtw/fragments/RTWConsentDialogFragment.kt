/*
 * Shows a full-window consent dialog for one TaskData and submits the choice the user taps.
 * newInstance stores the task in the arguments, onCreate unwraps it, and onViewCreated fills the
 * layout through initView, which also builds one ConsentRequestObj per qualify or disqualify
 * choice and makes those choice layouts clickable. A click sends the matching request through a
 * new RtwPresenter, which answers through onConsentUpdate or onConsentFailure; both record in
 * AppPref that the consent was seen, then dismiss and call the Refreshable. Cancelling records a
 * similar flag, dismisses and calls the RetryListener instead. Each listener is only notified if
 * its setter was called before that event happens.
 */
package com.fenrimex.android.ui.rtw.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.rtw.RtwApi
import app.rtw.callbacks.ConsentListener
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.request.rtw.ConsentRequestObj
import com.fenrimex.android.network.models.response.rtw.RTWConsentData
import com.fenrimex.android.network.models.response.rtw.TaskData
import com.fenrimex.android.ui.common.activities.WebViewActivityV2
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DateUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.replaceUrlSpan
import app.adapter.base.Refreshable
import app.adapter.base.RetryListener
import org.parceler.Parcels
import app.rtw2.RtwPresenter
import app.resources.ResourceIds

/**
 * Acts as the click listener for both choice layouts and as the ConsentListener handed to
 * RtwPresenter, so results come straight back to this dialog.
 */
@Keep
class RTWConsentDialogFragment : DialogFragment(),
    View.OnClickListener, ConsentListener {

    /**
     * Root returned from onCreateView; the rest of the class reaches views through requireView
     * rather than this field.
     */
    private var mView: View? = null
    /**
     * Request sent on a qualify click; it is assigned only while initView handles a QUALIFY
     * choice.
     */
    private var acceptConsentRequestObj: ConsentRequestObj? = null
    /**
     * Request sent on a disqualify click; it is assigned only while initView handles a DISQUALIFY
     * choice.
     */
    private var declineConsentRequestObj: ConsentRequestObj? = null
    /**
     * Notified only from onCancel, after the dialog is dismissed.
     */
    private var dialogFragmentOnCancelListener: RetryListener? = null
    /**
     * Notified only from dismissDialog, which is used on the API result paths and on invalid
     * request data.
     */
    private var dialogFragmentOnDismissListener: Refreshable? = null
    /**
     * Stays null when arguments or the activity were missing in onCreate, and initView then leaves
     * the layout as inflated.
     */
    private var taskData: TaskData? = null

    companion object {
        /**
         * Used by show to find an earlier instance to remove.
         */
        private val TAG: String = RTWConsentDialogFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }

        /**
         * The key "rtwData" must match the one read back in onCreate. TaskData is wrapped with
         * Parcels so it can be stored as a Parcelable argument.
         */
        fun newInstance(taskData: TaskData): RTWConsentDialogFragment {
            val fragment = RTWConsentDialogFragment()
            val args = Bundle()
            args.putParcelable("rtwData", Parcels.wrap(taskData))
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here because it must be in place before the dialog is created; the
        // translucent no-title theme lets the layout fill the window.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)

        if (arguments != null && activity != null) {
            taskData = Parcels.unwrap(arguments?.getParcelable("rtwData"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the dialog attaches the returned view itself.
        mView = inflater.inflate(R.layout.rtw_dialog_layout, container, false)

        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs here rather than in onCreateView because it relies on requireView, which
        // needs the view to be set.
        initView()
    }

    override fun onStart() {
        super.onStart()
        // The dialog window only exists once the dialog has been created, so status bar colouring
        // is done in onStart.
        val dialog = dialog
        if (dialog != null) {
            val context = context
            if (context != null) {
                val statusBarColor = ContextCompat.getColor(context, R.color.hint_color)
                val window = dialog.window
                if (window != null) {
                    UiUtils.setWindowStatusBarColor(window, statusBarColor)
                }
                // The decor view is passed through a safe call, so a missing window just passes
                // null.
                UiUtils.applyStatusBarStyle(statusBarColor, dialog.window?.decorView)
            }
        }
    }

    private fun initView() {
        // With no taskData nothing is filled in. A null isCloseable counts as false, so back
        // presses and outside taps do not cancel the dialog.
        taskData?.let { taskData ->
            taskData.taskMetadata?.let { taskMetaData ->
                isCancelable = taskMetaData.isCloseable ?: false
                taskMetaData.cardInfo?.let { cardInfo ->
                    if (UiUtils.isEmptyText(cardInfo.subtitleType).not()) {
                        when (cardInfo.subtitleType) {
                            "BASIC" -> {
                                if (UiUtils.isEmptyText(cardInfo.basicSubtitle).not()) {
                                    this.requireView().findViewById<CustomTextView>(R.id.cardSubtitle).text = cardInfo.basicSubtitle
                                } else {
                                    this.requireView().findViewById<CustomTextView>(R.id.cardSubtitle).visibility = View.GONE
                                }
                            }
                            "PRIORITY" -> {
                                // A null or empty prioritySubtitle list hides the subtitle view.
                                val prioritySubtitleList = cardInfo.prioritySubtitle
                                if (prioritySubtitleList != null && prioritySubtitleList.isEmpty().not()) {
                                    prioritySubtitleList.forEach {
                                        it.text
                                    }
                                    this.requireView().findViewById<CustomTextView>(R.id.cardSubtitle).text = ""
                                } else {
                                    this.requireView().findViewById<CustomTextView>(R.id.cardSubtitle).visibility = View.GONE
                                }
                            }
                        }
                    } else {
                        this.requireView().findViewById<CustomTextView>(R.id.cardSubtitle).visibility = View.GONE
                    }
                }
                taskMetaData.modalInfo?.let { modalInfo ->
                    if (UiUtils.isEmptyText(modalInfo.heading).not()) {
                        this.requireView().findViewById<CustomTextView>(R.id.modalHeading).text = modalInfo.heading
                    } else {
                        this.requireView().findViewById<CustomTextView>(R.id.modalHeading).visibility = View.GONE
                    }
                    if (UiUtils.isEmptyText(modalInfo.subHeading).not()) {
                        this.requireView().findViewById<CustomTextView>(R.id.modalSubHeading).text = modalInfo.subHeading
                    } else {
                        this.requireView().findViewById<CustomTextView>(R.id.modalSubHeading).visibility = View.GONE
                    }
                    if (UiUtils.isEmptyText(modalInfo.description).not()) {
                        // The description is parsed as HTML in compact mode and copied into a
                        // SpannableStringBuilder so its link spans can be replaced.
                        val spanned = SpannableStringBuilder(
                            HtmlCompat.fromHtml(modalInfo.description ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
                        val listUrlSpan = spanned.getSpans(0, spanned.length,
                            URLSpan::class.java);
                        // Every URLSpan is replaced through replaceUrlSpan with a handler that
                        // opens WebViewActivityV2 only when the dashboardAndSettings feature is
                        // enabled; when it is disabled the handler does nothing.
                        for (spanItem in listUrlSpan) {
                            replaceUrlSpan(spanned, spanItem) {
                                if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
                                    WebViewActivityV2.startFromFragment(this@RTWConsentDialogFragment,
                                        it, UiUtils.getAppString(R.string.terms_and_conditions), null)
                                }
                            }
                        }
                        this.requireView().findViewById<CustomTextView>(R.id.modalDescription).text = spanned
                        // LinkMovementMethod is needed for the clickable spans to receive taps.
                        this.requireView().findViewById<CustomTextView>(R.id.modalDescription).movementMethod = LinkMovementMethod.getInstance()
                    } else {
                        this.requireView().findViewById<CustomTextView>(R.id.modalDescription).visibility = View.GONE
                    }
                    modalInfo.choices?.let { choices ->
                        if (choices.isEmpty().not()) {
                            // Choice types other than QUALIFY and DISQUALIFY are ignored. If two
                            // QUALIFY choices with ids 3 and 5 arrive, the later one wins and
                            // acceptConsentRequestObj holds choice 5.
                            choices.forEach { choice ->
                                when (choice.choiceType) {
                                    "QUALIFY" -> {
                                        // The layout is made visible only here, so a task without
                                        // this choice keeps the visibility set in the layout file.
                                        this.requireView().findViewById<LinearLayout>(R.id.qualifyChoiceLayout).visibility = View.VISIBLE
                                        if (!UiUtils.isEmptyText(choice.choiceLabel)) {
                                            this.requireView().findViewById<CustomTextView>(R.id.qualifyChoiceLabel).text = choice.choiceLabel
                                        }
                                        this.requireView().findViewById<LinearLayout>(R.id.qualifyChoiceLayout).setOnClickListener(this)
                                        acceptConsentRequestObj = getConsentRequestObj(taskData.taskId, choice.choiceId)
                                    }
                                    "DISQUALIFY" -> {
                                        this.requireView().findViewById<LinearLayout>(R.id.disqualifyChoiceLayout).visibility = View.VISIBLE
                                        if (!UiUtils.isEmptyText(choice.choiceLabel)) {
                                            this.requireView().findViewById<CustomTextView>(R.id.disqualifyChoiceLabel).text = choice.choiceLabel
                                        }
                                        this.requireView().findViewById<LinearLayout>(R.id.disqualifyChoiceLayout).setOnClickListener(this)
                                        declineConsentRequestObj = getConsentRequestObj(taskData.taskId, choice.choiceId)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The start date is formatted with DateUtils.formatIsoDateMonthDay; an empty date
            // hides the view.
            if (UiUtils.isEmptyText(taskData.taskStartDate).not()) {
                this.requireView().findViewById<CustomTextView>(R.id.taskStartDate).text = DateUtils.formatIsoDateMonthDay(taskData.taskStartDate)
            } else {
                this.requireView().findViewById<CustomTextView>(R.id.taskStartDate).visibility = View.GONE
            }
        }
    }

    /**
     * Null ids are kept as they are and are checked later in callConsentApi.
     */
    private fun getConsentRequestObj(taskId: Int?, modalChoiceId: Int?): ConsentRequestObj {
        return ConsentRequestObj(taskId, modalChoiceId)
    }

    override fun onClick(view: View?) {
        // The clicked id is compared against the ids of the two choice layouts; clicks on any
        // other view do nothing.
        view?.id?.let {
            when (it) {
                this.requireView().findViewById<LinearLayout>(R.id.qualifyChoiceLayout).id -> {
                    callConsentApi(acceptConsentRequestObj)
                }
                this.requireView().findViewById<LinearLayout>(R.id.disqualifyChoiceLayout).id -> {
                    callConsentApi(declineConsentRequestObj)
                }
            }
        }
    }

    /**
     * Each valid call builds a new RtwPresenter over RtwApi, and the result comes back through
     * onConsentUpdate or onConsentFailure. A null request, or a null task or choice id, shows the
     * invalid-data toast and dismisses without touching AppPref.
     */
    private fun callConsentApi(consentRequestObj: ConsentRequestObj?) {
        consentRequestObj?.let { consentReq ->
            if (consentReq.taskId != null && consentReq.modalChoiceId != null) {
                RtwPresenter(view = null, consentListener = this,
                    qrListener = null, interactor = RtwApi()
                ).submitConsent(consentReq)
            } else {
                showMessage(UiUtils.getAppString(R.string.invalid_data_passed), null)
                dismissDialog()
            }
        } ?: run {
            showMessage(UiUtils.getAppString(R.string.invalid_data_passed), null)
            dismissDialog()
        }
    }

    /**
     * A non-empty status other than SUCCESS, compared ignoring case, shows the server message. An
     * empty status or "success" shows nothing. Both cases still update AppPref and dismiss.
     */
    override fun onConsentUpdate(data: RTWConsentData) {
        if (!UiUtils.isEmptyText(data.status) &&
            !data.status.equals("SUCCESS", ignoreCase = true)) {
            showMessage(data.message, null)
        }
        updateSharedPrefWhenDialogIsClosed()
        dismissDialog()
    }

    /**
     * The message is toasted; showMessage does not use the failure request.
     */
    override fun onConsentFailure(message: String?, request: LogFailureRequest?) {
        showMessage(message, request)
        updateSharedPrefWhenDialogIsClosed()
        dismissDialog()
    }

    /**
     * Only CONSENT tasks touch AppPref. A SEQUOIA_CONSENT task sets the session flag, while other
     * consent tasks store their task id whether or not they are closeable. A null category or type
     * compares as not equal.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (this.taskData?.taskCategory.equals("CONSENT")) {
            if (this.taskData?.taskType.equals("SEQUOIA_CONSENT")) {
                AppPref.setConsentShownForThisSession(true)
            } else {
                this.taskData?.let { taskData ->
                    taskData.taskId?.let { taskId ->
                        AppPref.setLastShownPopupTaskId(taskId.toInt())
                    };
                }
            }
        }
        // The RetryListener is notified after dismissal; the Refreshable is not called on this
        // path.
        dismiss()
        dialogFragmentOnCancelListener?.onRetry()
    }

    /**
     * Works like the preference step in onCancel, except that a non-SEQUOIA task id is stored only
     * when isCloseable is true.
     */
    private fun updateSharedPrefWhenDialogIsClosed() {
        this.taskData?.let { taskData ->
            if (taskData.taskCategory.equals("CONSENT")) {
                if (taskData.taskType.equals("SEQUOIA_CONSENT")) {
                    AppPref.setConsentShownForThisSession(true)
                } else {
                    if (taskData.taskMetadata?.isCloseable == true) {
                        taskData.taskId?.let { taskId ->
                            AppPref.setLastShownPopupTaskId(taskId)
                        }
                    }
                }
            }
        }
    }

    private fun dismissDialog() {
        // The dialog is dismissed first, then the Refreshable is called.
        dismiss()
        dialogFragmentOnDismissListener?.refresh()
    }

    fun setDialogFragmentOnCancelListener(dialogFragmentOnCancelListener: RetryListener) {
        this.dialogFragmentOnCancelListener = dialogFragmentOnCancelListener
    }

    fun setDialogFragmentOnDismissListener(dialogFragmentOnDismisslListener: Refreshable) {
        dialogFragmentOnDismissListener = dialogFragmentOnDismisslListener
    }

    // Removes a previously shown instance before adding this one
    override fun show(manager: FragmentManager, tag: String?) {
        // The lookup uses the class TAG while the new instance is added under the caller's tag.
        // The transaction goes on the back stack and commit runs asynchronously, so the dialog
        // appears once the manager executes it.
        val fTransaction = manager.beginTransaction()
        val fragment = manager.findFragmentByTag(TAG)
        if (fragment != null) {
            fTransaction.remove(fragment)
        }
        fTransaction.addToBackStack(null)
        fTransaction.add(this, tag)
        fTransaction.commit()
    }

    /**
     * Left empty, so nothing shows progress while the consent request is pending.
     */
    override fun showProgress(toggle: Boolean) {
    }

    /**
     * Empty messages are skipped and the failure request is ignored; only a toast is shown.
     */
    override fun showMessage(message: String?, request: LogFailureRequest?) {
        if (!UiUtils.isEmptyText(message)) {
            UiUtils.showToast(message)
        }
    }

}
