/*
 * Shows one insurance ID card as a bordered summary card, with a prescription layout for rx cards
 * and a standard layout for all others. newInstance stores the card in the arguments. onCreate
 * unwraps it and registers the permission and activity-result launchers. onCreateView picks the
 * basic or the detail layout from the card's category, and onContentViewCreated caches the views,
 * paints the shared background and calls bindIdCard. onResume switches between the card and the
 * dependent panel on each resume, and taps go through onClick to a loading dialog, the card file
 * or camera flow, or a detail fragment. Info areas open a context menu whose items copy labelled
 * values to the clipboard.
 */
package com.fenrimex.android.ui.insurances.common.fragment

import activity.result.contract.RequestMultiplePermissionsContract
import activity.result.contract.StartActivityForResultContract
import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapter.base.CategoryLoader
import app.adapter.base.RetryListener
import app.dialogs.ChoiceDialog
import app.idcard.presenter.IdCardPresenter
import app.idcard.view.IdCardNavigator
import app.idcard.view.IdCardViewHelper
import app.ui.base.FragmentNavigator
import app.ui.base.LoadingFragment
import com.fenrimex.android.R
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.db.greendao.models.IdCardVo
import com.fenrimex.android.ui.camera.v2.activity.CameraActivityV2
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DialogUtils
import com.fenrimex.android.utils.UriFileUtils
import com.fenrimex.android.utils.AccentColorDerivates
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setInvisible
import com.fenrimex.android.utils.setTextOrHide
import com.fenrimex.android.utils.setVisible
import com.fenrimex.android.utils.setVisibleIfNotEmpty
import filedownload.DownloadCallback
import org.parceler.Parcels
import com.squareup.picasso.Picasso
import java.io.File

class SummarizedIdCardViewFragment : LoadingFragment(), View.OnClickListener, DownloadCallback, ChoiceDialog.ChoiceListener, RetryListener {

    /**
     * The "idCardVo" argument key written by newInstance must match the key onCreate reads back,
     * or idCard stays null and nothing is bound.
     */
    companion object {

        private val TAG: String = SummarizedIdCardViewFragment::class.java.simpleName

        /**
         * The card goes through a Parceler wrapper so it can be stored as a Parcelable argument;
         * onCreate reverses this with Parcels.unwrap.
         */
        fun newInstance(data: IdCardVo): SummarizedIdCardViewFragment {
            val bundle = Bundle()
            bundle.putParcelable("idCardVo", Parcels.wrap(data))

            val fragment = SummarizedIdCardViewFragment()
            fragment.setArguments(bundle)
            return fragment
        }

        /**
         * Returns the class simple name held in TAG.
         */
        fun getTag(): String {
            return TAG
        }
    }

    private var carrierIssuerView: TextView? = null
    private var clientIssuerView: TextView? = null
    private var cardTypeLabel: TextView? = null
    private var cardTypeIcon: ImageView? = null
    private var infoLayout: RelativeLayout? = null
    private var arrowIcon: ImageView? = null
    private var memberIdLabel: TextView? = null
    private var memberIdText: TextView? = null
    /**
     * The card being shown. onCreate sets it from the arguments and bindIdCard sets it again, and
     * every label and value getter below falls back to a default when it is null.
     */
    private var idCard: IdCardVo? = null
    private var errorMessageView: TextView? = null
    private var detailsLayout: LinearLayout? = null
    /**
     * A new dialog is built on each showLoadingDialog call, and onPositive dismisses whichever one
     * was stored last.
     */
    private var loadingDialog: Dialog? = null
    private var actionButton: Button? = null
    /**
     * Registered in onCreate and handed to AppUtils.ensureCardAccess; its result toggles the card
     * and dependent panels.
     */
    private var intentLauncher: ActivityResultLauncher<Intent>? = null
    private var rightwayDialogShown = false

    /**
     * Must be assigned in onCreate before requestCameraPermissions runs, because a lateinit read
     * before assignment throws.
     */
    private lateinit var requestMultiplePermissionsLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Created in onCreate; loadCardFile asks it for a download and passes this fragment as the
     * DownloadCallback.
     */
    private var cardDownloader: IdCardPresenter? = null


    /**
     * These rx views are filled only by the prescription branch of bindIdCard; the standard branch
     * only hides rxLayout.
     */
    private var rxLayout: RelativeLayout? = null
    private var standardLayout: RelativeLayout? = null
    private var rxInfoLayout: RelativeLayout? = null
    private var rxIconView: ImageView? = null
    private var rxLogoView: ImageView? = null
    private var rxNameView: TextView? = null
    private var rxMemberIdView: TextView? = null
    private var rxGroupView: TextView? = null
    private var rxBinView: TextView? = null
    private var rxPcnView: TextView? = null
    private var rxMemberIdLabel: TextView? = null

    /**
     * Stays null until onContentViewCreated sets it, which is why each stroke update in bindIdCard
     * checks it first.
     */
    private var strokeColor: Int? = null
    /**
     * Both stroke fields are read back from backgrounds that were set from the same drawable
     * object, so they refer to one instance and a stroke set through either recolours both
     * borders.
     */
    private var constraintStroke: GradientDrawable? = null
    private var relativeStroke: GradientDrawable? = null
    private var dependentLayout: ConstraintLayout? = null
    private var cardLayout: RelativeLayout? = null
    private var dependentButton: Button? = null
    private var dependentText: TextView? = null

    private var cardImage: AppCompatImageView? = null
    private var clientNameView: TextView? = null
    private var secondaryNameView: TextView? = null
    /**
     * Turns an ordinary tap into a long click so the context menu registered on the view opens. On
     * API 24 and later it uses the positional overload, passing the view's x and a y of 0.
     */
    class InfoLongClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            v?.let {
                if (Build.VERSION.SDK_INT >= 24) {
                    it.performLongClick(it.x, 0f)
                } else {
                    it.performLongClick()
                }
            }
        }
    }

    /**
     * Same behaviour as InfoLongClickListener, attached to the rx info area.
     */
    class RxLongClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            v?.let {
                if (Build.VERSION.SDK_INT >= 24) {
                    it.performLongClick(it.x, 0f)
                } else {
                    it.performLongClick()
                }
            }
        }
    }

    /**
     * Runs after the content view exists. It caches every view bindIdCard touches and builds the
     * border drawables before binding, so binding never sees unset views or strokes.
     */
    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        // The card type info row is always hidden in this summary.
        view?.findViewById<TextView>(R.id.card_type_info_layout)?.let {
            setGone(it)
        }
        cardLayout = view?.findViewById(R.id.details_layout_container)

        // Basic-category cards hide the summary block. The lookup is forced non-null, so the basic
        // layout has to contain that view.
        if (IdCardViewHelper.isBasicCategory(idCard)) {
            val br = cardLayout?.findViewById<RelativeLayout>(R.id.details_summary_layout)
            br!!.visibility = android.view.View.GONE
        }
        cardTypeLabel = cardLayout?.findViewById(R.id.details_card_type_label)
        cardTypeIcon = cardLayout?.findViewById(R.id.details_card_type_icon)
        cardImage = cardLayout?.findViewById(R.id.details_card_image)
        clientNameView = cardLayout?.findViewById(R.id.details_client_name)
        secondaryNameView = cardLayout?.findViewById(R.id.tv_secondary_insured_name)
        carrierIssuerView = cardLayout?.findViewById(R.id.details_carrier_issuer)
        clientIssuerView = cardLayout?.findViewById(R.id.details_client_issuer)
        memberIdLabel = cardLayout?.findViewById(R.id.details_member_id_label)
        memberIdText = cardLayout?.findViewById(R.id.details_member_id)
        errorMessageView = cardLayout?.findViewById(R.id.details_error_message)
        detailsLayout = cardLayout?.findViewById(R.id.details_info_layout_container)
        actionButton = cardLayout?.findViewById(R.id.card_action_button)
        infoLayout = cardLayout?.findViewById(R.id.details_info_layout)
        arrowIcon = cardLayout?.findViewById(R.id.details_arrow_icon)
        // The dependent panel is looked up from the root view rather than from cardLayout, because
        // it stays visible while cardLayout is gone.
        dependentLayout = view?.findViewById(R.id.dependent_view_layout)
        dependentButton = dependentLayout?.findViewById(R.id.btn_dependent_request_change)
        dependentText = dependentLayout?.findViewById(R.id.tv_dependent_plan_info)

        rxLayout = cardLayout?.findViewById<RelativeLayout>(R.id.rx_info_layout);
        standardLayout = cardLayout?.findViewById(R.id.standard_info_layout);
        rxInfoLayout = cardLayout?.findViewById(R.id.rx_info_details_layout);
        rxIconView = cardLayout?.findViewById(R.id.rx_details_card_type_icon);
        rxLogoView = cardLayout?.findViewById(R.id.rx_id_card_image);
        rxNameView = cardLayout?.findViewById(R.id.rx_id_client_name);
        rxMemberIdView = cardLayout?.findViewById(R.id.rx_id_member_id);
        rxGroupView = cardLayout?.findViewById(R.id.rx_id_group);
        rxBinView = cardLayout?.findViewById(R.id.rx_bin);
        rxPcnView = cardLayout?.findViewById(R.id.rx_pcn);
        rxMemberIdLabel = cardLayout?.findViewById(R.id.rx_id_member_id_label);

        // The border uses the 25% accent derivative and the fill uses the 10% one; strokeColor
        // keeps the border colour for later stroke updates.
        strokeColor = AccentColorDerivates.alpha25
        val colorCopy = AccentColorDerivates.alpha10
        val primaryStroke: Int = AccentColorDerivates.alpha25
        val cornerRadius = UiUtils.dpToPx(18).toFloat()

        // One drawable is built and set on both the card and the dependent panel.
        val background: GradientDrawable = UiUtils.createGradientDrawable(
            colorCopy,
            primaryStroke,
            cornerRadius
        )
        cardLayout?.setBackground(background)
        if (cardLayout != null) {
            // The cast holds because the background was set to a GradientDrawable just above.
            relativeStroke = cardLayout!!.background as GradientDrawable
        }
        dependentLayout?.setBackground(background)
        if (dependentLayout != null) {
            constraintStroke = dependentLayout!!.background as GradientDrawable
        }

        // Binds whatever onCreate unwrapped; a null card makes bindIdCard return without touching
        // the views.
        bindIdCard(idCard)
    }

    /**
     * Applies a 1dp border in the given colour. Because the drawable is shared, the card border
     * and the dependent panel border both change.
     */
    private fun setStrokeColor(gradientDrawable: GradientDrawable, color: Int) {
        val widthPx = UiUtils.dpToPx(1)
        gradientDrawable.setStroke(widthPx, color)
    }

    /**
     * The fragment itself is passed to the dialog factory, and its onPositive dismisses the dialog
     * stored here.
     */
    private fun showLoadingDialog() {
        loadingDialog = AppUtils.createLoadingDialog(baseActivity, this)
        if (loadingDialog != null) {
            loadingDialog?.show()
        }
    }

    /**
     * Looks for a cached copy of the card file in the upload directory. On a miss it deletes the
     * whole upload directory, so only the file being fetched remains, and then asks the presenter
     * to download; progress is left on for that path. On a hit it clears progress and calls
     * onFileDownloaded directly with a null save path.
     */
    private fun loadCardFile() {
        showProgress(true)

        val savePath = UriFileUtils.getUploadFilePath(
            baseActivity,
            AppUtils.getCardFileName(idCard)
        )
        val previewFile = File(savePath)
        if (!previewFile.exists()) {
            UriFileUtils.deleteRecursively(File(UriFileUtils.getUploadDirectory(baseActivity)))
            if (cardDownloader != null) {
                cardDownloader?.requestIdCardDownload(idCard, this)
            }
        } else {
            showProgress(false)
            onFileDownloaded(null, previewFile)
        }
    }
    /**
     * Codes 1 to 5 map to the medical, dental, vision, global and rx icons; any other code leaves
     * the current image unchanged.
     */
    private fun setCardTypeIcon(cardType: Int, iconView: ImageView) {
        when (cardType) {
            1 -> iconView.setImageResource(R.drawable.ic_medical_blue_circle)
            2 -> iconView.setImageResource(R.drawable.ic_dental_blue_circle)
            3 -> iconView.setImageResource(R.drawable.ic_vision_blue_circle)
            4 -> iconView.setImageResource(R.drawable.ic_global_blue_circle)
            5 -> iconView.setImageResource(R.drawable.ic_rx_blue_circle)
        }
    }

    /**
     * A card that already has a file gets the plain action label, and one without a file gets the
     * "+"-prefixed add label.
     */
    private fun buildActionLabel(vo: IdCardVo): String {
        return if (AppUtils.hasCardFile(vo)) {
            buildPrefixedLabel(vo.cardTypeIntFromString, false)
        } else {
            buildPrefixedLabel(vo.cardTypeIntFromString, true)
        }
    }

    /* -------------------------------------------------------------
     *  Card Type -> action button label
     * ------------------------------------------------------------- */

    private fun buildPrefixedLabel(cardType: Int, isAdd: Boolean): String {
        // Types 1, 2, 3 and 5 get a label, while type 4 and unknown types get an empty string. For
        // example, type 2 with isAdd true yields "+ " followed by the card_add_action string, and
        // with isAdd false just the card_action string.
        return when (cardType) {
            1,
            2,
            3,
            5 -> if (isAdd)
                "+ " + UiUtils.getAppString(R.string.card_add_action)
            else
                UiUtils.getAppString(R.string.card_action)

            else -> ""
        }
    }

    /**
     * Chooses between showing the card and showing the dependent panel, from the feature flag and
     * ensureCardAccess called with its last argument false. When access is granted the card shows
     * and both dependent listeners are cleared. When it is refused, the feature-enabled path shows
     * the plan owner's name with a tappable panel, and the disabled path shows a processing text
     * with a tappable button.
     */
    private fun updateSectionVisibility() {
        if (AppUtils.isFeatureEnabled()) {
            if (!AppUtils.ensureCardAccess(
                    baseActivity, 601,
                    idCard, intentLauncher, false
                )
            ) {
                if (cardLayout != null) {
                    setGone(cardLayout!!)
                }
                if (dependentLayout != null) {
                    setVisible(dependentLayout!!)
                }
                if (dependentButton != null) {
                    setInvisible(dependentButton!!)
                }

                // The owner name defaults to "Owner" and is replaced by the first name of the
                // first stored card that is not a dependent. For example, if the list holds a
                // dependent card followed by a primary card, the primary card's firstName is used.
                var planName: String? = "Owner"
                val idCardVoList = DbUtils.loadAll2(
                    IdCardVo::class.java
                )
                for (card: IdCardVo in idCardVoList) {
                    if (!card.isDependent) {
                        planName = card.firstName
                        break
                    }
                }

                dependentText?.text = getString(R.string.dependent_plan_info, planName)
                // The button is invisible here, so its listener is dropped and the whole panel
                // becomes the tap target that routes to onClick.
                dependentButton?.setOnClickListener(null)
                dependentLayout?.setOnClickListener(this)
            } else {
                if (dependentLayout != null) {
                    setGone(dependentLayout!!)
                }
                if (cardLayout != null) {
                    setVisible(cardLayout!!)
                }

                dependentButton?.setOnClickListener(null)
                dependentLayout?.setOnClickListener(null)
            }
        } else if (AppUtils.ensureCardAccess(
                baseActivity,
                601,
                idCard,
                intentLauncher,
                false
            )
        ) {
            // The same granted outcome as the feature-enabled branch above, reached when the
            // feature flag is off.
            if (dependentLayout != null) {
                setGone(dependentLayout!!)
            }
            if (cardLayout != null) {
                setVisible(cardLayout!!)
            }

            dependentButton?.setOnClickListener(null)
            dependentLayout?.setOnClickListener(null)
        } else {
            if (cardLayout != null) {
                setGone(cardLayout!!)
            }
            if (dependentLayout != null) {
                setVisible(dependentLayout!!)
            }

            dependentText?.text = getString(R.string.dependent_processing)
            dependentButton?.setOnClickListener(this)
            dependentLayout?.setOnClickListener(null)
        }
    }

    /**
     * Returns early when the fragment is not active, so no dialog is attached to a detached
     * screen. The dialog has no title, uses the process message as its body, and reports back to
     * this fragment.
     */
    override fun onDownloadStarted() {
        if (!AppUtils.isFragmentActive(this)) {
            return
        }
        // The flag keeps repeated download starts from stacking dialogs. onRetry clears
        // it so the next download can show it again.
        if (!rightwayDialogShown) {
            rightwayDialogShown = true
            var title: String? = null
            val body = UiUtils.getAppString(R.string.process_message)

            DialogUtils.showDetailDialog(
                this.baseActivity,
                title,
                body,
                null,
                true,
                false,
                true,
                true,
                false,
                this
            )
        }
    }

    /**
     * Ignores both arguments and opens the stored card through the navigator, but only while the
     * fragment is visible. It runs for real downloads and for the cached-file path in
     * loadCardFile.
     */
    override fun onFileDownloaded(savePath: Any?, file: File) {
        if (!this.isVisible) {
            return
        }
        idCard?.let {
            IdCardNavigator.openDownloadedCard(baseActivity, it)
        }
    }

    /**
     * Dismisses the stored loading dialog for any positive choice reported to this fragment,
     * including from the download dialog that also uses it as listener.
     */
    override fun onPositive(positionId: Any) {
        if (loadingDialog != null) {
            loadingDialog?.dismiss()
        }
    }

    override fun onNegative(positionId: Any) {
    }

    override fun onRetry() {
        rightwayDialogShown = false
    }

    /**
     * Re-runs the panel choice on each resume, for basic cards too, even though bindIdCard calls
     * it only for non-basic cards.
     */
    override fun onResume() {
        super.onResume()
        updateSectionVisibility()
    }

    /**
     * Hands the permission launcher to the navigator; whatever permissions it requests come back
     * through onPermissionsResult.
     */
    private fun requestCameraPermissions() {
        idCard?.let {
            IdCardNavigator.startCardCapture(
                baseActivity, requestMultiplePermissionsLauncher,
                it, true
            )
        }
    }

    /**
     * Fixed id and no data source, since this fragment binds a single card passed in its
     * arguments.
     */
    override fun getFragmentId(): Long = 0L

    override fun getDataSource(): CategoryLoader? = null

    /**
     * A null card leaves both the field and the views unchanged. Otherwise binding follows three
     * paths: the prescription layout, the standard layout with an error display, or the standard
     * layout with details.
     */
    fun bindIdCard(idCard: IdCardVo?) {
        if (idCard == null) {
            return
        }
        this.idCard = idCard

        // The prescription layout needs cardType to equal "rx" exactly and clientFacingName to
        // start with the fixed prefix, ignoring case. onContextItemSelected and
        // onCreateContextMenu repeat this test, so all three must change together.
        if (!UiUtils.isEmptyText(idCard.cardType) && idCard.cardType == "rx" && !UiUtils.isEmptyText(idCard.clientFacingName)) {
            val infoName = idCard.clientFacingName
            if (infoName.startsWith("rightway", true)) {
                rxLayout?.visibility = View.VISIBLE
                standardLayout?.visibility = View.GONE

                // The whole card becomes a tap target; onClick handles details_layout_container.
                cardLayout?.setOnClickListener(this)

                // The rx info block is hidden only when member id, group, PCN and BIN are all
                // empty.
                if ((UiUtils.isEmptyText(getMemberIdValue()) && UiUtils.isEmptyText(getRxGroupValue()) && UiUtils.isEmptyText(getRxPcnValue()) && UiUtils.isEmptyText(getRxBinValue()))) {
                    rxInfoLayout?.visibility = View.GONE
                }

                if (rxInfoLayout != null) {
                    registerForContextMenu(rxInfoLayout!!)
                }

                rxInfoLayout?.setOnClickListener(RxLongClickListener())
                // The logo comes from the card's pre-signed URL through Picasso.
                rxLogoView?.let { Picasso.with(requireContext()).load(idCard.preSignedUrl).into(it) }

                if (!UiUtils.isEmptyText(idCard.clientFacingName)) {
                    setTextOrHide(idCard.clientFacingName, rxNameView)
                } else {
                    setTextOrHide(idCard.providerName, rxNameView)
                }

                // The member id shown is chosen in priority order: an uploaded id, then a "+"
                // pending-member placeholder for pending dependents, then the stored memberId,
                // then the processing status text. getMemberIdValue uses the same order.
                val finalMemberIdValue: String
                if (AppUtils.hasUploadedMemberId(idCard)) {
                    finalMemberIdValue =
                        AppUtils.getUploadedMemberID(idCard)
                } else if (!AppUtils.hasUploadedMemberId(idCard) && AppUtils.isPendingDependent(idCard)) {
                    finalMemberIdValue =
                        "+ " + UiUtils.getAppString(R.string.pending_member_info)
                } else if (AppUtils.hasMemberId(idCard)) {
                    finalMemberIdValue = idCard.memberId
                } else {
                    finalMemberIdValue = IdCardViewHelper.getProcessingStatus(idCard)
                }

                // The label shows only when there is a value, and the value view hides itself when
                // empty.
                setVisibleIfNotEmpty(finalMemberIdValue, rxMemberIdLabel)
                setTextOrHide(finalMemberIdValue, rxMemberIdView)

                if (!UiUtils.isEmptyText(idCard.rxGroup)) {
                    rxGroupView?.text = idCard.rxGroup
                } else {
                    // An empty group, BIN or PCN hides its parent row as INVISIBLE rather than
                    // GONE, so the row keeps its space and the remaining rows stay where they are.
                    if (rxGroupView?.parent != null) {
                        (rxGroupView?.parent as LinearLayout).visibility = View.INVISIBLE
                    }
                }

                if (!UiUtils.isEmptyText(idCard.rxBin)) {
                    rxBinView?.text = idCard.rxBin
                } else {
                    if (rxBinView?.parent != null) {
                        (rxBinView?.parent as LinearLayout).visibility = View.INVISIBLE
                    }
                }

                if (!UiUtils.isEmptyText(idCard.rxPcn)) {
                    rxPcnView?.text = idCard.rxPcn
                } else {
                    if (rxPcnView?.parent != null) {
                        (rxPcnView?.parent as LinearLayout).visibility = View.INVISIBLE
                    }
                }

                // Returning here skips all standard-layout binding below.
                return
            }
        }

        // Standard layout path, reached by every card that is not an rx card with the prefixed
        // client name.
        rxLayout?.visibility = View.GONE
        standardLayout?.visibility = View.VISIBLE

        cardTypeLabel?.text = getCardTypeName(idCard)

        // The info area is hidden only when both member id and group id values are empty. It is
        // still registered for the context menu either way.
        if ((UiUtils.isEmptyText(getMemberIdValue()) && UiUtils.isEmptyText(getGroupIdValue()))) {
            infoLayout?.visibility = View.GONE
        }

        if (infoLayout != null) {
            registerForContextMenu(infoLayout!!)
        }

        // A tap opens the context menu. The non-basic path later replaces this listener with the
        // fragment, whose onClick does the same long click for details_info_layout.
        infoLayout?.setOnClickListener(InfoLongClickListener())


        // The three listed error codes hide the details, the dependent panel and the action
        // button, show the card's error message, disable card taps and hide the image, while
        // keeping the type icon.
        if (idCard.errorCode != null && (idCard.errorCode == 1001L || idCard.errorCode == 1002L || idCard.errorCode == 1003L)) {
            if (relativeStroke != null && strokeColor != null) {
                setStrokeColor(relativeStroke!!, strokeColor!!)
            }
            detailsLayout?.let { setGone(it) }
            if (dependentLayout != null) {
                setGone(dependentLayout!!)
            }

            if (actionButton != null) {
                setGone(actionButton!!)
            }

            errorMessageView?.text = idCard.errorMessage
            errorMessageView?.let { setVisible(it) }
            cardLayout?.setOnClickListener(null)

            cardTypeIcon?.let { setCardTypeIcon(idCard.getCardTypeIntFromString(), it) }

            cardImage?.visibility = View.GONE
        } else if (idCard.errorCode == null) {
            errorMessageView?.let { setGone(it) }
            detailsLayout?.let { setVisible(it) }
            cardLayout?.setOnClickListener(this)

            if (idCard.preSignedUrl != null && cardImage != null) {
                Picasso.with(requireContext()).load(idCard.preSignedUrl).into(cardImage!!)
            }

            cardTypeIcon?.let { setCardTypeIcon(idCard.getCardTypeIntFromString(), it) }
            // Basic cards get the border and the action button and then return, so
            // updateSectionVisibility is left to onResume for them.
            if (IdCardViewHelper.isBasicCategory(idCard)) {
                var background: GradientDrawable?
                if (this.relativeStroke != null && strokeColor != null) {
                    background = this.relativeStroke
                    setStrokeColor(background!!, strokeColor!!)
                }

                val actionLabel = buildActionLabel(idCard)

                actionButton?.text = actionLabel
                actionButton?.setOnClickListener(this)

                return
            } else {
                if (relativeStroke != null && strokeColor != null) {
                    setStrokeColor(relativeStroke!!, strokeColor!!)
                }

                if (constraintStroke != null && strokeColor != null) {
                    setStrokeColor(constraintStroke!!, strokeColor!!)
                }
                if (cardImage != null) {
                    Picasso.with(requireContext()).load(idCard.preSignedUrl).into(cardImage!!)
                }

                // Non-basic cards decide here between the card and the dependent panel, using the
                // same rule onResume applies.
                updateSectionVisibility()

                val memberIdValue: String
                // Type 4 cards hide the whole member id row through its parent, so no member id
                // value is computed for them.
                if (idCard.cardTypeIntFromString == 4) {
                    (memberIdLabel?.parent as LinearLayout).visibility = View.GONE

                } else {
                    if (AppUtils.hasUploadedMemberId(idCard)) {
                        memberIdValue = AppUtils.getUploadedMemberID(idCard)
                    } else if (!AppUtils.hasUploadedMemberId(idCard) && AppUtils.isPendingDependent(
                            idCard
                        )
                    ) {
                        memberIdValue = "+ " + UiUtils.getAppString(
                            R.string.pending_member_info
                        )
                    } else if (AppUtils.hasMemberId(idCard)) {
                        memberIdValue = idCard.memberId
                    } else {
                        memberIdValue = IdCardViewHelper.getProcessingStatus(idCard)
                    }


                    setVisibleIfNotEmpty(memberIdValue, memberIdLabel)
                    setTextOrHide(memberIdValue, memberIdText)
                }

                // Type 5 shows an issuer label, formatted with carrierIssuerId or the fallback
                // issuer string, and clientIssuerId as the value. Both views hide only when both
                // ids are empty; for example, with no carrier id but a client id, the fallback
                // label and the client id both show.
                if (idCard.cardTypeIntFromString == 5) {
                    if (!UiUtils.isEmptyText(idCard.carrierIssuerId)) {
                        carrierIssuerView?.text =
                            getString(R.string.issuer, idCard.carrierIssuerId)
                    } else {
                        carrierIssuerView?.text =
                            getString(R.string.id_card_cigna_issuer)
                    }


                    if (!UiUtils.isEmptyText(idCard.clientIssuerId)) {
                        clientIssuerView?.text = idCard.clientIssuerId
                    } else {
                        if (UiUtils.isEmptyText(idCard.carrierIssuerId)) {
                            carrierIssuerView?.visibility = View.GONE
                            clientIssuerView?.visibility = View.GONE
                        }
                    }
                } else {
                    // Other types reuse the issuer views as a group row: the first view shows when
                    // groupId is non-empty and the second shows groupId. This mirrors
                    // getGroupIdLabel and getGroupIdValue.
                    setVisibleIfNotEmpty(
                        idCard.groupId,
                        carrierIssuerView
                    )
                    setTextOrHide(
                        idCard.groupId,
                        clientIssuerView
                    )
                }


                // The displayed name prefers clientFacingName and falls back to providerName.
                if (!UiUtils.isEmptyText(idCard.clientFacingName)) {
                    setTextOrHide(idCard.clientFacingName, clientNameView)
                } else {
                    setTextOrHide(idCard.providerName, clientNameView)
                }
                // The secondary name is firstName and lastName joined by a space and then
                // formatted. memberName is used only when firstName is empty.
                val secondaryNameValue = if (!UiUtils.isEmptyText(idCard.firstName)) {
                    val stringBuilder = StringBuilder()
                    stringBuilder.append(idCard.firstName).append(" ").append(idCard.lastName)
                    AppUtils.toNameFormat(
                        stringBuilder.toString()
                    )
                } else AppUtils.toNameFormat(idCard.memberName)
                setTextOrHide(secondaryNameValue, secondaryNameView)

                // The info area now routes taps to onClick, which turns them into a long click
                // that opens the context menu.
                infoLayout?.setOnClickListener(this)

                return
            }
        } else {
            // Other non-null error codes get the same error display as the listed codes above.
            if (relativeStroke != null && strokeColor != null) {
                setStrokeColor(relativeStroke!!, strokeColor!!)
            }
            if (detailsLayout != null) {
                setGone(detailsLayout!!)
            }

            if (dependentLayout != null) {
                setGone(dependentLayout!!)
            }

            if (actionButton != null) {
                setGone(actionButton!!)
            }

            errorMessageView?.text = idCard.errorMessage
            errorMessageView?.let { setVisible(it) }
            cardLayout?.setOnClickListener(null)

            cardTypeIcon?.let { setCardTypeIcon(idCard.getCardTypeIntFromString(), it) }

            cardImage?.visibility = View.GONE
        }
    }

    /**
     * The card container, the dependent button, the dependent panel and the action button share
     * one path. A processing card shows the loading dialog; otherwise ensureCardAccess is called
     * with its last argument true and, when it succeeds, the card is opened in one of three ways.
     * When access is refused nothing further happens here.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        val id = v?.id

        if (id == R.id.details_layout_container || id == R.id.btn_dependent_request_change || id == R.id.dependent_view_layout || id == R.id.card_action_button) {
            if (AppUtils.isCardProcessing(idCard)) {
                showLoadingDialog()
            } else if (AppUtils.ensureCardAccess(
                    baseActivity,
                    601, idCard, intentLauncher, true
                )
            ) {
                // Basic cards skip the detail screen and go straight to the card file or the
                // capture flow.
                if (IdCardViewHelper.isBasicCategory(idCard)) {
                    handleCardTap()
                } else if (AppUtils.isFromDashboard("dashboard")) {
                    var newFrag: IdCardDetailFragment? = null
                    val card = idCard
                    if (card != null && !UiUtils.isEmptyText(card.contactId)) {
                        var primaryCard: IdCardVo? = null
                        var secondaryCard: IdCardVo? = null

                        val cardContactId = card.contactId
                        val imageUrlSuffix = card.cardType

                        if (card.isFutureIdCard) {
                            primaryCard = DbUtils.findIdCardByContact(
                                imageUrlSuffix,
                                cardContactId,
                                false
                            )
                            secondaryCard = idCard
                        } else {
                            secondaryCard = DbUtils.findIdCardByContact(
                                imageUrlSuffix,
                                cardContactId,
                                true
                            )
                            primaryCard = idCard
                        }
                        newFrag = IdCardDetailFragment.newInstance(
                            primaryCard, secondaryCard,
                            card.isFutureIdCard, getCardTypeIndex()
                        )
                    }

                    FragmentNavigator.addFragmentOptionalBackStack(
                        this.baseActivity, newFrag,
                        IdCardDetailFragment.getTag(), true
                    )
                } else {
                    // Outside the dashboard case the detail fragment gets this card alone.
                    val newFrag = IdCardDetailFragment.newInstance(idCard)
                    FragmentNavigator.addFragmentOptionalBackStack(
                        this.baseActivity, newFrag,
                        IdCardDetailFragment.getTag(), true
                    )
                }
            }
        } else if (id == R.id.details_info_layout) {
            // Same long-click trigger as InfoLongClickListener, so the copy menu opens on a tap.
            if (Build.VERSION.SDK_INT >= 24) {
                v!!.performLongClick(v.getX(), 0.0f)
            } else {
                v!!.performLongClick()
            }
        }
    }

    // Card types: 1 medical, 2 dental, 3 vision, 4 global travel, 5 rx
    fun getCardTypeName(idCardVo: IdCardVo): CharSequence? {
        // Returns hard-coded English names and null for any other code, which leaves the label
        // empty.
        when (idCardVo.cardTypeIntFromString) {
            1 -> return "Medical"
            2 -> return "Dental"
            3 -> return "Vision"
            4 -> return "Global Travel"
            5 -> return "Rx"
        }
        return null
    }

    /**
     * Remaps card types to detail-screen indices with rx second: 1→0, 5→1, 2→2, 3→3, 4→4. It
     * returns -1 for a null card or an unknown type.
     */
    fun getCardTypeIndex(): Int {
        when (idCard?.cardTypeIntFromString) {
            1 -> return 0
            5 -> return 1
            2 -> return 2
            3 -> return 3
            4 -> return 4
        }
        return -1
    }

    /**
     * A card that already has a file is opened or downloaded; one without a file starts the camera
     * capture flow.
     */
    private fun handleCardTap() {
        val hasCardFile = AppUtils.hasCardFile(idCard)
        if (hasCardFile) {
            loadCardFile()
        } else {
            requestCameraPermissions()
        }
    }

    /**
     * Every menu item shares the view's id, so the copied text is chosen by item.order, which
     * onCreateContextMenu sets. For example, order 4 on a prescription card copies four "label:
     * value" lines separated by newlines. An order with no match copies an empty string.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        var infoValue = ""
        if (!UiUtils.isEmptyText(this.idCard?.cardType) && idCard?.cardType.equals("rx") && !UiUtils.isEmptyText(this.idCard?.clientFacingName) && idCard?.clientFacingName?.startsWith(
                "rightway", ignoreCase = true
            ) == true
        ) {
            when (item.order) {
                0 -> infoValue = getMemberIdLabel() + ": " + getMemberIdValue()

                1 -> infoValue = getRxBinLabel() + ": " + getRxBinValue()

                2 -> infoValue = getRxPcnLabel() + ": " + getRxPcnValue()

                3 -> infoValue = getRxGroupLabel() + ": " + getRxGroupValue()

                4 -> infoValue =
                    getMemberIdLabel() + ": " + getMemberIdValue() + "\n" + getRxBinLabel() + ": " + getRxBinValue() + "\n" + getRxPcnLabel() + ": " + getRxPcnValue() + "\n" + getRxGroupLabel() + ": " + getRxGroupValue()
            }
        } else {
            when (item.order) {
                0 -> infoValue = getMemberIdLabel() + ": " + getMemberIdValue()

                1 -> infoValue = getGroupIdLabel() + ": " + getGroupIdValue()

                2 -> infoValue =
                    getMemberIdLabel() + ": " + getMemberIdValue() + "\n" + getGroupIdLabel() + ": " + getGroupIdValue()
            }
        }

        // The text is copied as plain text with the clip label "text".
        val clipboard =
            this.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("text", infoValue)

        clipboard.setPrimaryClip(clip)

        return super.onContextItemSelected(item)
    }

    /**
     * Type 5 cards use an issuer label, formatted with carrierIssuerId or the fallback issuer
     * string, and every other case, including a null card, uses "Group ID".
     */
    fun getGroupIdLabel(): String {
        var label = "Group ID"
        if (idCard != null) {
            if (idCard!!.cardTypeIntFromString == 5) {
                if (!UiUtils.isEmptyText(idCard!!.carrierIssuerId)) {
                    label = UiUtils.getAppStringFormat(
                        R.string.issuer,
                        idCard!!.carrierIssuerId
                    )
                } else {
                    label = UiUtils.getAppString(R.string.id_card_cigna_issuer);
                }
            } else {
                label = "Group ID"
            }
        }
        return label
    }

    /**
     * Type 5 returns clientIssuerId and other types return groupId; the result is an empty string
     * when the card or the field is missing or empty.
     */
    fun getGroupIdValue(): String {
        var infoValue = ""
        if (idCard != null) {
            if (idCard!!.cardTypeIntFromString == 5) {
                if (!UiUtils.isEmptyText(idCard!!.clientIssuerId)) {
                    infoValue = idCard!!.clientIssuerId
                }
            } else {
                infoValue = if (idCard!!.groupId != null) idCard!!.groupId else ""
            }
        }

        return infoValue
    }

    fun getMemberIdLabel(): String {
        return "Member ID"
    }

    /**
     * Returns an empty string for a null card or a type 4 card, and otherwise picks the value in
     * the same priority order as the member id in bindIdCard.
     */
    fun getMemberIdValue(): String {
        var infoValue = ""
        if (idCard != null && idCard!!.cardTypeIntFromString != 4) {
            if (AppUtils.hasUploadedMemberId(idCard)) {
                infoValue = AppUtils.getUploadedMemberID(idCard)
            } else if (!AppUtils.hasUploadedMemberId(idCard) && AppUtils.isPendingDependent(idCard)) {
                infoValue = "+ " + UiUtils.getAppString(R.string.pending_member_info)
            } else if (AppUtils.hasMemberId(idCard)) {
                infoValue = if (idCard!!.memberId != null) idCard!!.memberId else ""
            } else {
                infoValue = IdCardViewHelper.getProcessingStatus(idCard)
            }
        }

        return infoValue
    }

    fun getRxBinLabel(): String {
        return "Rx BIN"
    }

    /**
     * This getter and the two below return the raw field, or an empty string when the card is null
     * or the field is empty, so callers can test emptiness without null checks.
     */
    fun getRxBinValue(): String {
        var infoValue = ""
        if (idCard != null) {
            if (!UiUtils.isEmptyText(idCard!!.rxBin)) {
                infoValue = idCard!!.rxBin
            }
        }

        return infoValue
    }

    fun getRxPcnLabel(): String {
        return "Rx PCN"
    }

    fun getRxPcnValue(): String {
        var infoValue = ""
        if (idCard != null) {
            if (!UiUtils.isEmptyText(idCard!!.rxPcn)) {
                infoValue = idCard!!.rxPcn
            }
        }

        return infoValue
    }

    fun getRxGroupLabel(): String {
        return "Rx Group"
    }

    fun getRxGroupValue(): String {
        var infoValue = ""
        if (idCard != null) {
            if (!UiUtils.isEmptyText(idCard!!.rxGroup)) {
                infoValue = idCard!!.rxGroup
            }
        }

        return infoValue
    }

    /**
     * Adds one item per non-empty value, with the orders onContextItemSelected expects: member id
     * at 0, then BIN, PCN and group at 1 to 3 on prescription cards, or the group id at 1
     * otherwise. "All" is added only when at least two items exist. For example, member and group
     * present gives two items and "All" at order 2, while a lone member id gets no "All".
     */
    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)

        val infoValue = this.getMemberIdValue()
        if (!UiUtils.isEmptyText(infoValue)) {
            menu.add(0, v.id, 0, this.getMemberIdLabel())
        }

        if (!UiUtils.isEmptyText(this.idCard?.cardType) && idCard?.cardType.equals(
                "rx"
            ) && !UiUtils.isEmptyText(this.idCard?.clientFacingName) && this.idCard != null && idCard?.clientFacingName?.startsWith(
                "rightway", ignoreCase = true
            ) == true
        ) {
            if (!UiUtils.isEmptyText(getRxBinValue())) {
                menu.add(0, v.id, 1, this.getRxBinLabel())
            }

            if (!UiUtils.isEmptyText(getRxPcnValue())) {
                menu.add(0, v.id, 2, this.getRxPcnLabel())
            }

            if (!UiUtils.isEmptyText(getRxGroupValue())) {
                menu.add(0, v.id, 3, this.getRxGroupLabel())
            }

            if (menu.size() > 1) {
                menu.add(0, v.id, 4, "All")
            }
        } else {
            if (!UiUtils.isEmptyText(getGroupIdValue())) {
                menu.add(0, v.id, 1, getGroupIdLabel())
            }
            if (menu.size() > 1) {
                menu.add(0, v.id, 2, "All")
            }
        }

        // Each item gets a listener that copies its value and returns true, consuming the click.
        val len = menu.size()
        for (i in 0..<len) {
            menu.getItem(i).setOnMenuItemClickListener { item ->
                this.onContextItemSelected(item)
                true
            }
        }
    }

    /**
     * The layout depends on idCard, so onCreate must already have unwrapped it; the fragment
     * lifecycle runs onCreate before onCreateView.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (IdCardViewHelper.isBasicCategory(this.idCard)) {
            return inflater.inflate(R.layout.client_card_layout_basic, container, false)
        } else {
            return inflater.inflate(R.layout.client_card_layout_detail2, container, false)
        }
    }

    /**
     * Registers both launchers and loads the card during creation, ahead of onCreateView, which
     * needs the card to choose a layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestMultiplePermissionsLauncher = registerForActivityResult(
            RequestMultiplePermissionsContract()
        ) { result -> onPermissionsResult(result) }

        val arguments = getArguments()
        if (arguments != null) {
            // Reads the same "idCardVo" key newInstance writes.
            idCard = Parcels.unwrap<IdCardVo?>(arguments.getParcelable("idCardVo"))
        }

        // A RESULT_OK result shows the card and hides the dependent panel. Any other result, or a
        // null one, makes the card INVISIBLE, so it keeps its space, and shows the dependent
        // panel.
        this.intentLauncher =
            registerForActivityResult(StartActivityForResultContract()) { result ->
                if (result != null && result.resultCode == Activity.RESULT_OK) {
                    if (cardLayout != null) {
                        setVisible(cardLayout!!)
                    }
                    if (dependentLayout != null) {
                        setGone(dependentLayout!!)
                    }
                } else {
                    if (cardLayout != null) {
                        setInvisible(cardLayout!!)
                    }
                    if (dependentLayout != null) {
                        setVisible(dependentLayout!!)
                    }
                }
            }
        // The presenter is built with a null argument and is used only for download requests in
        // loadCardFile.
        cardDownloader = IdCardPresenter(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only the CAMERA entry matters: granted opens the capture activity for this card, and refused
     * shows a toast. Other entries are ignored, and nothing happens if CAMERA is absent from the
     * map.
     */
    private fun onPermissionsResult(result: Map<String, Boolean>) {
        for (entry in result.entries) {
            if ((Manifest.permission.CAMERA == entry.key)) {
                if (entry.value) {
                    CameraActivityV2.start(
                        baseActivity, idCard
                    )
                } else {
                    UiUtils.showToast(UiUtils.getAppString(R.string.camera_permission_needed))
                }
            }
        }
    }
}
