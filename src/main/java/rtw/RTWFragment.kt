/*
 * Shows one task card inside a dashboard, picking between a reservation layout and a general
 * layout based on the task type read from the fragment arguments. After the view exists, it loads
 * cached capability settings from the database, then fills the card's texts, color, recipient row,
 * QR scan area and check-in view from the task's metadata. Tapping the card either asks the parent
 * dashboard fragment to show a consent modal or opens a web view with a redirect URL. The QR area
 * launches a scanner, and a successful scan sends a local broadcast asking listeners to refresh
 * pending tasks.
 */
package rtw

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.ui.base.LoadingFragment
import com.google.gson.Gson
import com.fenrimex.android.R
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.db.greendao.models.DbResponse
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.response.rtw.CardInfo
import com.fenrimex.android.network.models.response.rtw.RTWCapabilityData
import com.fenrimex.android.network.models.response.rtw.TaskData
import com.fenrimex.android.ui.common.views.CustomTextView
import dashboard.DashboardFragment
import com.fenrimex.android.ui.dashboard.v3.fragments.HomeDashboardFragment
import com.fenrimex.android.ui.qr_code_scanner.QRCodeScannerActivity
import com.fenrimex.android.ui.rtw.activity.RTWWebviewActivity
import com.fenrimex.android.utils.DateUtils
import com.fenrimex.android.utils.EnvironmentUrls
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setInvisible
import com.fenrimex.android.utils.setTextOrHide
import com.fenrimex.android.utils.setVisible
import org.parceler.Parcels

/**
 * Fragment showing an RTW task card
 */
class RTWFragment : LoadingFragment() {

    /**
     * Set once in onCreate from the "rtwData" argument; every binding and click path reads it, and
     * a null task or task type means no view is created and nothing is bound.
     */
    private var taskData: TaskData? = null
    /**
     * Filled in onContentViewCreated from the cached response; its spaceBookingEnabled flag
     * decides whether captions are shown for RESERVATION_CONFIRMED and SCREENING_COMPLETED_INFO
     * cards.
     */
    private var capabilityData: RTWCapabilityData? = null
    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * which the Activity Result API requires; its callback routes every scanner result to
     * onQrScanResult.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onQrScanResult(it)
    }

    companion object {

        private val TAG = RTWFragment::class.java.simpleName

        /**
         * Accepts any object and wraps it with Parceler under "rtwData"; onCreate unwraps it as
         * TaskData, so callers must pass a TaskData for the card to bind.
         */
        fun newInstance(taskData: Any?): RTWFragment {
            return RTWFragment().apply {
                arguments = Bundle().apply {
                    // A null task leaves the bundle without the key, so onCreate finds no
                    // parcelable to unwrap.
                    taskData?.let { putParcelable("rtwData", Parcels.wrap(it)) }
                }
            }
        }
    }

    /**
     * Writes into tv_rtw_desc only when subtitleType is set; a null type leaves the description
     * untouched.
     */
    private fun bindSubtitle(cardInfo: CardInfo) {
        if (cardInfo.subtitleType != null) {
            // "PRIORITY" is matched case-insensitively, but the "HIGHLIGHT" check below is
            // case-sensitive.
            if (cardInfo.subtitleType.equals("PRIORITY", ignoreCase = true)) {
                // An empty or missing priority list leaves the description as it was instead of
                // clearing it.
                if (cardInfo.prioritySubtitle != null && cardInfo.prioritySubtitle.isNotEmpty()) {
                    var bindString = ""
                    for (prioritySubtitle in cardInfo.prioritySubtitle) {
                        // Builds an HTML string piece by piece, e.g. [HIGHLIGHT "Due", other
                        // "today"] becomes "<b>Due</b> today " with a trailing space; pieces with
                        // null text are skipped.
                        if (prioritySubtitle.type.equals("HIGHLIGHT")) {
                            prioritySubtitle.text?.let {
                                bindString += "<b>$it</b> "
                            }
                        } else {
                            prioritySubtitle.text?.let {
                                bindString += "$it "
                            }
                        }
                    }
                    // fromHtml with flag 0 turns the b tags into bold spans, so plain pieces are
                    // rendered as HTML too.
                    requireView().findViewById<CustomTextView>(R.id.tv_rtw_desc)?.text =
                        HtmlCompat.fromHtml(bindString, 0)
                }
            } else {
                // Any non-priority subtitle type falls back to the plain basicSubtitle, and
                // setTextOrHide handles the view when that text is missing.
                setTextOrHide(cardInfo.basicSubtitle, requireView().findViewById(R.id.tv_rtw_desc))
            }
        }
    }

    /**
     * No category loader is supplied; all card content comes from the arguments and the database
     * cache.
     */
    override fun getDataSource(): CategoryLoader? {
        return null
    }

    /**
     * The capability data must be loaded before bindTaskCard runs, because the caption rules
     * inside it read spaceBookingEnabled.
     */
    override fun onContentViewCreated(view: View) {
        // Reads a single cached response row by a fixed id; if the row is missing or its response
        // text is empty, capabilityData stays null and the caption checks treat it as disabled.
        DbUtils.load(DbResponse::class.java, 2005L)?.let {
            if (!UiUtils.isEmptyText(it.response)) {
                capabilityData = Gson().fromJson(it.response, RTWCapabilityData::class.java)
            }
        }
        bindTaskCard()
        // The click listener is attached to cv_rtw_card whichever layout was inflated; if a layout
        // has no such view, the safe call skips it.
        requireView().findViewById<CardView>(R.id.cv_rtw_card)?.setOnClickListener {
            onCardClicked(it)
        }
    }

    override fun getFragmentId(): Long {
        return 0L
    }

    /**
     * Runs before onCreateView, which needs taskData to choose the layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            taskData = Parcels.unwrap<TaskData>(it.getParcelable<Parcelable>("rtwData"))
        }
    }

    /**
     * The three reservation-style types get card_reservations and every other type gets card_rtw;
     * bindTaskCard has to use view ids from the same layout that this method picked.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without a task type no view is returned, so no card is shown.
        val taskType = this.taskData?.taskType ?: return null
        return when (taskType) {
            "RESERVATION_ACK_PENDING",
            "RESERVATION_CONFIRMED",
            "EVENT_SCREENING_COMPLETED_INFO",
            -> inflater.inflate(R.layout.card_reservations, container, false)
            else -> inflater.inflate(R.layout.card_rtw, container, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sends the analytics event first, then either hands the task to the parent fragment when it
     * is modal or opens the redirect URL in RTWWebviewActivity; if there is no task metadata, only
     * the analytics event fires.
     */
    private fun openTaskDetail() {
        this.taskData?.let {
            it.taskType?.let { taskType ->
                AnalyticsTracker.trackCardEvent(
                    AnalyticsEvent.PX_DASHBOARD_CARD_SELECT.eventName,
                    taskType
                )
            }
            if (it.taskMetadata != null) {
                // Only an explicit true counts as modal; false or null takes the web view path.
                if (it.taskMetadata!!.isModal == true) {
                    notifyParentOfTask(it)
                } else {
                    // The toast appears when cardInfo is null and also when redirectTargetSource
                    // is null, because the inner let then returns null to the elvis operator.
                    it.taskMetadata!!.cardInfo?.let { cardInfo ->
                        cardInfo.redirectTargetSource?.let { source ->
                            val url = if (source.equals("HRX", ignoreCase = true)) {
                                // For an "HRX" source (any case) the URL is relative and gets the
                                // environment base URL in front; e.g. base plus "/tasks/7". A null
                                // target yields only the base URL, and for other sources it yields
                                // an empty string.
                                EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType()) +
                                    (cardInfo.redirectTargetUrl ?: "")
                            } else {
                                cardInfo.redirectTargetUrl ?: ""
                            }
                            RTWWebviewActivity.start(baseActivity, url)
                            // Consent bookkeeping happens after the web view is started, and only
                            // for the CONSENT category.
                            if (it.taskCategory == "CONSENT") {
                                if (it.taskType == "SEQUOIA_CONSENT") {
                                    // SEQUOIA_CONSENT is tracked per session, unlike other consent
                                    // tasks, which are tracked by task id.
                                    AppPref.setConsentShownForThisSession(true)
                                } else if (it.taskMetadata!!.isCloseable == true) {
                                    // The stored id is narrowed to Int; a null taskId stores
                                    // nothing.
                                    it.taskId?.let { id ->
                                        AppPref.setLastShownPopupTaskId(id.toInt())
                                    }
                                }
                            }
                        }
                    } ?: UiUtils.showToast(getString(R.string.error_something_went_wrong))
                }
            }
        }
    }

    /**
     * Binds the task card views for the current task type.
     */
    private fun bindTaskCard() {
        taskData?.let {
            val taskType = it.taskType ?: return
            when (taskType) {
                "RESERVATION_ACK_PENDING",
                "RESERVATION_CONFIRMED",
                "EVENT_SCREENING_COMPLETED_INFO",
                -> {
                    // Title, reservation title, heading, subtitle, caption and color are all bound
                    // only when both taskMetadata and cardInfo exist; the QR and vaccination steps
                    // below run regardless.
                    it.taskMetadata?.let { taskMetaData ->
                        taskMetaData.cardInfo?.let { cardInfo ->
                            setTextOrHide(
                                cardInfo.displayTitle,
                                requireView().findViewById(R.id.tv_rtw_title)
                            )
                            setTextOrHide(
                                cardInfo.title,
                                requireView().findViewById(R.id.tv_rtw_reservation_title)
                            )

                            // Only these two types can show a recipient row or a caption;
                            // RESERVATION_ACK_PENDING goes to the else branch, which always shows
                            // the heading.
                            if (it.taskType == "RESERVATION_CONFIRMED" ||
                                it.taskType == "EVENT_SCREENING_COMPLETED_INFO"
                            ) {
                                if (it.taskType == "EVENT_SCREENING_COMPLETED_INFO") {
                                    setTextOrHide(
                                        cardInfo.caption,
                                        requireView().findViewById(R.id.tv_rtw_caption)
                                    )
                                } else {
                                    // A confirmed reservation shows its caption only when space
                                    // booking is enabled; an event screening shows it
                                    // unconditionally.
                                    if (capabilityData?.config?.spaceBookingEnabled == true) {
                                        setTextOrHide(
                                            cardInfo.caption,
                                            requireView().findViewById(R.id.tv_rtw_caption)
                                        )
                                    }
                                }

                                // A recipient name replaces the heading: the recipient row becomes
                                // visible and the heading is hidden, and the reverse happens when
                                // the name is empty.
                                if (!UiUtils.isEmptyText(it.recipientName)) {
                                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_recipient_reservation)
                                        .visibility = View.VISIBLE
                                    requireView().findViewById<CustomTextView>(R.id.tv_rtw_heading).visibility =
                                        View.GONE
                                    setTextOrHide(
                                        it.recipientName,
                                        requireView().findViewById(R.id.tv_recipient_name_reservation)
                                    )
                                } else {
                                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_recipient_reservation)
                                        .visibility = View.GONE
                                    requireView().findViewById<CustomTextView>(R.id.tv_rtw_heading).visibility =
                                        View.VISIBLE
                                    setTextOrHide(
                                        cardInfo.heading,
                                        requireView().findViewById(R.id.tv_rtw_heading)
                                    )
                                }
                            } else {
                                requireView().findViewById<LinearLayoutCompat>(R.id.ll_recipient_reservation).visibility =
                                    View.GONE

                                requireView().findViewById<CustomTextView>(R.id.tv_rtw_heading).visibility =
                                    View.VISIBLE

                                setTextOrHide(
                                    cardInfo.heading,
                                    requireView().findViewById(R.id.tv_rtw_heading)
                                )
                            }
                            // Runs after the heading so the description follows the same cardInfo;
                            // see bindSubtitle for the HTML rules.
                            bindSubtitle(cardInfo)

                            if (it.taskType == "RESERVATION_CONFIRMED" ||
                                it.taskType == "EVENT_SCREENING_COMPLETED_INFO"
                            ) {
                                // INVISIBLE rather than GONE keeps the arrow's space in the layout
                                // while hiding it for cards that cannot be opened further.
                                setInvisible(requireView().findViewById(R.id.iv_rtw_reservation_arrow))
                            }

                            // Applied only when a color string is present; otherwise the layout's
                            // own color stays.
                            cardInfo.color?.let { color -> applyCardColor(color) }
                        }
                    }

                    // The QR card stays visible only when QR scan is enabled and a reservationId
                    // exists; every other combination, including a null flag, hides
                    // cv_qr_code_reservation.
                    it.taskMetadata?.isQrScanEnabled?.let { qrScanEnabled ->
                        if (qrScanEnabled) {
                            it.taskMetadata?.reservationId?.let { _ ->
                                bindCheckInAndQrViews(
                                    requireView().findViewById(R.id.cl_qr_scan_reservation),
                                    requireView().findViewById(R.id.cv_check_in_reservation),
                                    it
                                )
                            } ?: setGone(requireView().findViewById(R.id.cv_qr_code_reservation))
                        } else {
                            setGone(requireView().findViewById(R.id.cv_qr_code_reservation))
                        }
                    } ?: setGone(requireView().findViewById(R.id.cv_qr_code_reservation))

                    // This only ever makes the vaccination label visible; false or null leaves it
                    // as the layout defines it.
                    it.isFullyVaccinated?.let { isFullyVaccinated ->
                        if (isFullyVaccinated) {
                            setVisible(requireView().findViewById(R.id.tv_vaccinated_status_reservation))
                        }
                    }
                }
                else -> {
                    // General cards take their title from the task itself rather than from
                    // cardInfo.
                    setTextOrHide(it.taskTitle, requireView().findViewById(R.id.tv_rtw_title))
                    // The ISO start date is shown in a month-day form; a null date leaves
                    // tv_rtw_top_date untouched.
                    it.taskStartDate?.let { startDate ->
                        setTextOrHide(
                            DateUtils.formatIsoDateMonthDay(startDate),
                            requireView().findViewById(R.id.tv_rtw_top_date)
                        )
                    }
                    it.taskMetadata?.cardInfo?.let { cardInfo ->
                        if (it.taskType == "SCREENING_COMPLETED_INFO") {
                            // Same recipient-versus-heading swap as the reservation layout, but
                            // only for SCREENING_COMPLETED_INFO and using this layout's view ids.
                            if (!UiUtils.isEmptyText(it.recipientName)) {
                                requireView().findViewById<LinearLayoutCompat>(R.id.ll_rtw_recipient).visibility =
                                    View.VISIBLE
                                requireView().findViewById<CustomTextView>(R.id.tv_rtw_heading).visibility =
                                    View.GONE
                                setTextOrHide(
                                    it.recipientName,
                                    requireView().findViewById(R.id.tv_rtw_recipient_name)
                                )
                            } else {
                                requireView().findViewById<LinearLayoutCompat>(R.id.ll_rtw_recipient).visibility =
                                    View.GONE
                                requireView().findViewById<CustomTextView>(R.id.tv_rtw_heading).visibility =
                                    View.VISIBLE
                                setTextOrHide(
                                    cardInfo.heading,
                                    requireView().findViewById(R.id.tv_rtw_heading)
                                )
                            }
                        } else {
                            // Every other general task type always shows the heading and hides the
                            // recipient row.
                            requireView().findViewById<LinearLayoutCompat>(R.id.ll_rtw_recipient).visibility =
                                View.GONE
                            requireView().findViewById<CustomTextView>(R.id.tv_rtw_heading).visibility =
                                View.VISIBLE
                            setTextOrHide(cardInfo.heading, requireView().findViewById(R.id.tv_rtw_heading))
                        }

                        bindSubtitle(cardInfo)
                        cardInfo.color?.let { color -> applyCardColor(color) }

                        // The caption is shown only for SCREENING_COMPLETED_INFO and only with
                        // space booking enabled; otherwise the caption view is not touched here.
                        if (it.taskType == "SCREENING_COMPLETED_INFO") {
                            if (capabilityData?.config?.spaceBookingEnabled == true) {
                                setTextOrHide(
                                    cardInfo.caption,
                                    requireView().findViewById(R.id.tv_rtw_caption)
                                )
                            }
                        }
                    }
                    it.taskMetadata?.isQrScanEnabled?.let { qrScanEnabled ->
                        if (qrScanEnabled) {
                            // When the QR area is bound, the top date is hidden, so the date and
                            // the QR controls are never both shown on this layout.
                            it.taskMetadata?.reservationId?.let { _ ->
                                requireView().findViewById<CustomTextView>(R.id.tv_rtw_top_date)
                                    ?.let { view -> setGone(view) }
                                bindCheckInAndQrViews(
                                    requireView().findViewById(R.id.cl_qr_scan),
                                    requireView().findViewById(R.id.cv_check_in),
                                    it
                                )
                            } ?: setGone(requireView().findViewById(R.id.cv_qr_code))
                        } else {
                            // Uses safe calls because cv_qr_code may be absent; the reservation
                            // branch calls setGone directly.
                            requireView().findViewById<CardView>(R.id.cv_qr_code)?.let { view -> setGone(view) }
                        }
                    } ?: requireView().findViewById<CardView>(R.id.cv_qr_code)?.let { view -> setGone(view) }

                    // As in the reservation branch, this label is only switched on, never hidden
                    // here.
                    it.isFullyVaccinated?.let { isFullyVaccinated ->
                        if (isFullyVaccinated) {
                            setVisible(requireView().findViewById(R.id.tv_vaccinated_status))
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the QR scan view and lets it open the scanner. The check in view is shown
     * only if the task has a latest check in time.
     */
    private fun bindCheckInAndQrViews(
        qrScanView: ConstraintLayout?,
        checkInView: CardView?,
        taskData: TaskData
    ) {
        // The views are nullable because findViewById may not find them in the inflated layout; a
        // missing view just skips its step.
        qrScanView?.let { setVisible(it) }
        // Set only when latestCheckInTime is non-null and not empty according to
        // UiUtils.isEmptyText.
        var datetime_exists = false
        taskData.taskMetadata?.latestCheckInTime?.let {
            if (!UiUtils.isEmptyText(it)) {
                datetime_exists = true
            }
        }
        if (datetime_exists) {
            checkInView?.let { setVisible(it) }
        } else {
            checkInView?.let { setGone(it) }
        }

        // The click handler reads taskId and reservationId when it fires, falling back to -1 and
        // -1L when they are null.
        qrScanView?.let {
            it.setOnClickListener { view ->
                openQrScanner(
                    view,
                    taskData.taskId?.toInt() ?: -1,
                    taskData.taskMetadata?.reservationId ?: -1L
                )
            }
        }
    }

    /**
     * Starts from the default resource color and overwrites it only when parsing succeeds, e.g.
     * "#FF0000" is used while "blue-ish" keeps the default.
     */
    private fun applyCardColor(colorValue: String) {
        var color = ContextCompat.getColor(requireContext(), R.color.rtw_card_default_color)
        try {
            color = Color.parseColor(colorValue)
        } catch (ignore: IllegalArgumentException) {
            // invalid color keeps the default
        }
        // The view is looked up twice; both calls are safe-called, so a layout without
        // iv_rtw_color ignores the color.
        requireView().findViewById<ImageView>(R.id.iv_rtw_color)?.setBackgroundColor(color)
        requireView().findViewById<ImageView>(R.id.iv_rtw_color)?.invalidate()
    }

    /**
     * Method to notify Parent fragment to show consent dialog
     */
    private fun notifyParentOfTask(it: TaskData) {
        // Only DashboardFragment and HomeDashboardFragment parents are handled, each through its
        // own method; with any other parent, or none, a modal task does nothing on click.
        if (parentFragment != null && parentFragment is DashboardFragment) {
            (parentFragment as DashboardFragment).showConsentDialog(it)
        } else if (parentFragment != null && parentFragment is HomeDashboardFragment) {
            (parentFragment as HomeDashboardFragment).showConsentModal(
                it
            )
        }
    }

    /**************************************
     *          QR Code Scanner
     **************************************/

    private fun openQrScanner(
        view: View,
        taskId: Int,
        reservationId: Long
    ) {
        // The scanner is told not to open the RTW web view itself and gets the task and
        // reservation ids; its result returns through resultLauncher to onQrScanResult.
        resultLauncher.launch(
            QRCodeScannerActivity.createIntent(
                requireContext(),
                shouldOpenRtwWebview = false,
                taskId = taskId,
                reservationId = reservationId
            )
        )
    }

    /**
     * Every tap on the card goes to openTaskDetail; the clicked view is not used.
     */
    private fun onCardClicked(view: View) {
        openTaskDetail()
    }

    private fun onQrScanResult(result: ActivityResult) {
        // Only RESULT_OK sends the "refresh_pending_task" local broadcast, so a cancelled or
        // failed scan triggers no refresh.
        if (result.resultCode == Activity.RESULT_OK) {
            LocalBroadcastManager.getInstance(requireContext())
                .sendBroadcast(Intent("refresh_pending_task"))
        }
    }
}
