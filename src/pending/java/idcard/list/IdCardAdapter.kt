/*
 * Shows ID cards as a RecyclerView list, choosing one of two row layouts per card and filling each
 * row from the card's fields, error code and access state. setCards replaces the internal list and
 * refreshes everything, while updateCard swaps a single card in place by its unique key.
 * onCreateViewHolder inflates the layout chosen by getItemViewType and also reloads all stored
 * cards to remember the first non-dependent card's first name, which the locked-card message later
 * reads. Every tap handled by a row, whether on the card, the primary button, the locked container
 * or the unlock button, ends in the one callback given to the constructor.
 */
package idcard.list

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.idcard.view.IdCardViewHelper
import com.fenrimex.android.R
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.db.greendao.models.IdCardVo
import com.fenrimex.android.utils.AccentColorDerivates
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setInvisible
import com.fenrimex.android.utils.setTextOrHide
import com.fenrimex.android.utils.setVisible
import com.fenrimex.android.utils.setVisibleIfNotEmpty
import ja.t_2

/**
 * The callback receives the IdCardVo of the row that was tapped. Holders reach it through
 * getCallback inside a lambda, so the adapter's callback is read when the click happens, not when
 * the holder is created.
 */
class IdCardAdapter(private var callback: (IdCardVo) -> Unit) : RecyclerView.Adapter<IdCardAdapter.IdCardViewHolder>() {

    /**
     * Backing list in display order. setCards never adds nulls, and RecyclerView positions index
     * straight into this list.
     */
    private val idCards: MutableList<IdCardVo> = ArrayList()
    /**
     * View-type codes returned by getItemViewType. typeSpecial is used for basic-category cards
     * and inflates id_cardpayment; typeStandard inflates list_cell_id_card.
     */
    private val typeStandard = 1
    private val typeSpecial = 2
    /**
     * First name of the first non-dependent card found in storage. It stays null until a holder is
     * created and keeps its last value if no such card exists; the locked message then falls back
     * to "Owner".
     */
    private var primaryFirstName: String? = null

    override public fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IdCardViewHolder {
        val view: View
        // Any viewType other than typeSpecial ends up with the standard cell, so the last two
        // branches inflate the same layout.
        if (viewType == typeSpecial) {
            view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.id_cardpayment, parent, false)
        } else if (viewType == typeStandard) {
            view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_cell_id_card, parent, false)
        } else {
            view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_cell_id_card, parent, false)
        }

        //Get firstname
        val idCardVos = DbUtils.loadAll(IdCardVo::class.java)
        // This runs on every holder creation, not once per adapter. Only a card whose isDependent
        // is exactly false matches, so null entries and a null isDependent are skipped.
        for (idCardVo in idCardVos) {
            if (idCardVo?.isDependent == false) {
                primaryFirstName = idCardVo.firstName
                break
            }
        }

        return IdCardViewHolder(view) { getCallback().invoke(it) }
    }

    /**
     * findViewById returns null for ids that are absent from the inflated layout, so each field is
     * nullable and is reached through safe calls.
     */
    inner class IdCardViewHolder(itemView: View, private val callback: (IdCardVo) -> Unit) : RecyclerView.ViewHolder(itemView) {
        private val rootView: View = itemView
        private var cardTypeText: TextView? = itemView.findViewById(R.id.text_card_type)
        private var cardLayout: RelativeLayout? = itemView.findViewById(R.id.card_image_cell)
        private var cardContainer: ConstraintLayout? = itemView.findViewById(R.id.card_layout_list_cell)
        private var primaryButton: Button? = itemView.findViewById(R.id.button_primary)
        private var iconView: ImageView? = itemView.findViewById(R.id.card_type_icon)
        private var cardImage: ImageView? = itemView.findViewById(R.id.card_image)
        private var nameText: TextView? = itemView.findViewById(R.id.text_name_listitem)
        private var memberNameText: TextView? = itemView.findViewById(R.id.text_membername_listitem)
        private var carrierText: TextView? = itemView.findViewById(R.id.text_carrier)
        private var clientIssuerText: TextView? =
            itemView.findViewById(R.id.txt_client_issuer_value_everywhere_else)
        private var fullNameText: TextView? = itemView.findViewById(R.id.text_full_name)
        private var facingNameText: TextView? =
            itemView.findViewById(R.id.txt_facing_name_rx)
        private var unlockButton: Button? = itemView.findViewById(R.id.button_unlock)
        private var lockedMessage: TextView? = itemView.findViewById(R.id.textView_unlock)
        private var errorText: TextView? = itemView.findViewById(R.id.text_error)
        private var detailsLayout: LinearLayout? = itemView.findViewById(R.id.layout_details)
        private var otherLayout: RelativeLayout? = itemView.findViewById(R.id.card_info_cell)


        /**
         * Binds one card. The same drawable is assigned to both cardLayout and cardContainer, so
         * cardLayoutBackground and lockedCardBackground refer to one object, and a stroke set
         * through either one shows on both.
         */
        fun bind(idCard: IdCardVo?) {
            val primaryColorDerivates = AccentColorDerivates
            // borderColor is reused for every stroke set later in this bind and its helpers.
            val borderColor = primaryColorDerivates.alpha25

            val strokeDrawableBasic = UiUtils.createGradientDrawable(
                primaryColorDerivates.alpha10,
                primaryColorDerivates.alpha25,
                UiUtils.dpToPx(18)
            )
            cardLayout?.background = strokeDrawableBasic

            val cardLayoutBackground = cardLayout?.background as GradientDrawable?
            cardContainer?.background = strokeDrawableBasic

            val lockedCardBackground = cardContainer?.background as GradientDrawable?
            if (idCard != null) {
                if (idCard.errorCode != null) {
                    // Any non-null error code ends in displayErrorState, either through this early
                    // return for 1001–1003 or through the else branch further down.
                    if (idCard.errorCode == 1001L || idCard.errorCode == 1002L || idCard.errorCode == 1003L) {
                        displayErrorState(idCard, cardLayoutBackground, borderColor)
                        return
                    }

                }
                if (idCard.errorCode == null) {
                    // Display card details
                    errorText?.setGone()
                    // These lines undo the error state that a recycled holder may still carry: the
                    // error text is hidden, the details are shown and the card is clickable again.
                    detailsLayout?.setVisible()
                    cardLayout?.setOnClickListener { onCardClick(it, idCard) }

                    // getCardTypeLabel returns null for types outside 1–5, which clears the label.
                    cardTypeText?.text = getCardTypeLabel(idCard)

                    val imageUrl = idCard.preSignedUrl

                    // The image request is made here only when preSignedUrl is non-null.
                    if (imageUrl != null) {
                        if (idCards != null && cardImage != null) {
                            t_2.s(rootView.context)
                                .m(imageUrl)
                                .h(cardImage)
                        }
                    }
                    iconView?.let { setCardTypeIcon(idCard.cardTypeIntFromString, it) }
                    // Basic-category cards, which also received the id_cardpayment layout through
                    // getItemViewType, only get a dashed stroke and a primary button. All other
                    // cards get the lock state and the member, issuer and name fields below.
                    if (IdCardViewHelper.isBasicCategory(idCard)) {
                        configureBasicCardUi(
                            idCard,
                            cardLayoutBackground,
                            borderColor
                        )

                    } else {
                        setStrokeColor(cardLayoutBackground, borderColor)
                        setStrokeColor(lockedCardBackground, borderColor)

                        cardImage?.let { t_2.s(rootView.context).m(idCard.preSignedUrl).h(it) }
                        bindLockState(idCard)
                        // Type 4, labelled "Global Travel", hides the whole row that holds the
                        // member label. Other types show that row and choose its text.
                        if (idCard.cardTypeIntFromString == 4) {
                            (nameText?.parent as LinearLayout).visibility = View.GONE
                        } else {
                            (nameText?.parent as? LinearLayout)?.visibility = View.VISIBLE
                            // The first match wins: the member id label if the card has a member
                            // id, otherwise the processing status for subscribers, otherwise the
                            // raw memberId for group cards, otherwise the processing status. For
                            // example, a subscriber without a member id shows the processing
                            // status even if it is also a group card.
                            val membertext =
                                if (AppUtils.hasMemberId(idCard))
                                    AppUtils.getMemberIdLabel(idCard)
                                else if (!AppUtils.hasMemberId(idCard) && AppUtils.isSubscriber(
                                        idCard
                                    )
                                )
                                    IdCardViewHelper.getProcessingStatus(idCard)
                                else if (AppUtils.isGroupCard(idCard))
                                    idCard.memberId
                                else
                                    IdCardViewHelper.getProcessingStatus(idCard)
                            setVisibleIfNotEmpty(membertext, nameText)
                            setTextOrHide(membertext, memberNameText)
                        }



                        // For type 5 ("Rx"), the carrier view shows carrier_issuer_value formatted
                        // with carrierIssuerId, or a title when that id is empty. The client view
                        // shows clientIssuerId. Both views are hidden only when clientIssuerId and
                        // carrierIssuerId are both empty.
                        if (idCard.cardTypeIntFromString == 5) {
                            carrierText?.visibility = View.VISIBLE
                            clientIssuerText?.visibility = View.VISIBLE
                            if (!UiUtils.isEmptyText(idCard.carrierIssuerId)) {
                                carrierText?.text =
                                    UiUtils.getAppStringFormat(
                                        R.string.carrier_issuer_value,
                                        idCard.carrierIssuerId
                                    )
                            } else {
                                carrierText?.text = UiUtils.getAppString(R.string.title_carrier_issuer)
                            }
                            if (!UiUtils.isEmptyText(idCard.clientIssuerId)) {
                                clientIssuerText?.text = idCard.clientIssuerId
                            } else if (UiUtils.isEmptyText(idCard.carrierIssuerId)) {
                                carrierText?.visibility = View.GONE
                                clientIssuerText?.visibility = View.GONE
                            } else {
                                clientIssuerText?.text = idCard.clientIssuerId
                            }

                        } else {
                            // Other non-basic types reuse the same two views for groupId instead
                            // of issuer ids.
                            setVisibleIfNotEmpty(idCard.groupId, carrierText)
                            setTextOrHide(idCard.groupId, clientIssuerText)
                        }
                        // Type 4 shows providerName in the facing-name slot; every other type
                        // shows clientFacingName there.
                        if (idCard.cardTypeIntFromString == 4) {
                            setTextOrHide(idCard.providerName, facingNameText)
                        } else {
                            setTextOrHide(idCard.clientFacingName, facingNameText)
                        }
                        // First and last name are joined with one space before formatting;
                        // memberName is used only when firstName is empty. Example: "ana" and "li"
                        // give toNameFormat("ana li").
                        val fullname = if (!UiUtils.isEmptyText(idCard.firstName)) {
                            AppUtils.toNameFormat(idCard.firstName + " " + idCard.lastName)
                        } else {
                            AppUtils.toNameFormat(idCard.memberName)
                        }
                        setTextOrHide(fullname, fullNameText)
                    }
                } else {
                    displayErrorState(idCard, cardLayoutBackground, borderColor)
                }
            }
        }

        // Any card that carries an error code shows its error message instead of the details
        private fun displayErrorState(idCard: IdCardVo, cardBackground: GradientDrawable?, strokeColor: Int) {
            // The card, details and primary button are hidden and the card's click listener is
            // removed, so an error row offers no action. The type label and icon are still set, so
            // the row shows which card failed.
            setStrokeColor(cardBackground, strokeColor)

            cardContainer?.setGone()
            detailsLayout?.setGone()
            primaryButton?.setGone()

            errorText?.text = idCard.errorMessage
            errorText?.setVisible()

            cardLayout?.setOnClickListener(null)

            cardTypeText?.text = getCardTypeLabel(idCard)
            iconView?.let { setCardTypeIcon(idCard.cardTypeIntFromString, it) }
        }

        /**
         * All four click handlers ignore the view and pass only the card on, so the callback
         * cannot tell which control was tapped.
         */
        private fun onCardClick(view: View, idCardVo: IdCardVo) {
            callback.invoke(idCardVo)
        }

        private fun onPrimaryButtonClick(view: View, idCardVo: IdCardVo) {
            callback.invoke(idCardVo)
        }

        /**
         * A primary card gets the view_id_card label; any other card gets "+ " followed by
         * label_add_dependent. Example: a non-primary type 2 card shows the add-dependent text,
         * while a type 4 card gets an empty string either way, because buildLabel only covers
         * types 1, 2, 3 and 5.
         */
        private fun getCardSubtitle(idCardVo: IdCardVo): String {
            val isPrimary = AppUtils.isPrimaryCard(idCardVo)
            return if (isPrimary)
                buildLabel(idCardVo.cardTypeIntFromString, false)
            else
                buildLabel(idCardVo.cardTypeIntFromString, true)
        }

        private fun buildLabel(typeInt: Int, isDependent: Boolean): String {
            return when (typeInt) {
                1, 2, 3, 5 -> {
                    if (isDependent)
                        "+ " + UiUtils.getAppString(R.string.label_add_dependent)
                    else
                        UiUtils.getAppString(R.string.view_id_card)

                }

                else -> ""
            }
        }

        /**
         * Draws a solid 1dp stroke on the given drawable; a null drawable is skipped.
         */
        private fun setStrokeColor(drawable: GradientDrawable?, strokeColor: Int) {
            drawable?.setStroke(UiUtils.dpToPx(1), strokeColor)
        }

        /**
         * Uses the dashed form of GradientDrawable.setStroke: 1dp wide, with dash length and gap
         * each set to 5 scaled through UiUtils.scaleDensity.
         */
        private fun setRoundedStrokeColor(drawable: GradientDrawable?, strokeColor: Int) {
            drawable?.setStroke(UiUtils.dpToPx(1), strokeColor, UiUtils.scaleDensity(rootView.resources, 5f), UiUtils.scaleDensity(rootView.resources, 5f))
        }

        /**
         * Sets up the primary button for basic-category cards. Its label comes from
         * getCardSubtitle, and a tap passes the card to the callback.
         */
        private fun configureBasicCardUi(
            idCardVo: IdCardVo,
            cardBackground: GradientDrawable?,
            strokeColor: Int
        ) {
            setRoundedStrokeColor(cardBackground, strokeColor)
            val buttonLabel = getCardSubtitle(idCardVo)
            primaryButton?.text = buttonLabel
            primaryButton?.setVisible()
            primaryButton?.setOnClickListener { onPrimaryButtonClick(it, idCardVo) }
        }

        /**
         * The access check called with 601 decides between locked and unlocked. The unlock-feature
         * flag only changes how the locked state looks: with the flag on, the unlock button is
         * invisible and the whole container is tappable, showing a message that names
         * primaryFirstName. With the flag off, a fixed unlock label is shown and a visible unlock
         * button takes the tap.
         */
        private fun bindLockState(idCardVo: IdCardVo) {
            if (AppUtils.isUnlockFeatureEnabled()) {
                if (AppUtils.checkCardAccess(null, 601, idCardVo, null, false)) {
                    displayUnlockedCardState()
                } else {
                    displayLockedCardState(idCardVo)
                }
            } else {
                if (AppUtils.checkCardAccess(null, 601, idCardVo, null, false)) {
                    displayUnlockedCardStateWithoutFlag()
                } else {
                    displayLockedCardStateWithoutFlag(idCardVo)
                }
            }
        }

        /**
         * Both unlocked variants show the card layout, hide the locked container and clear both
         * listeners, so a recycled row that was locked no longer reacts to them.
         */
        private fun displayUnlockedCardState() {
            cardLayout?.setVisible()
            cardContainer?.setGone()
            unlockButton?.setOnClickListener(null)
            cardContainer?.setOnClickListener(null)
        }

        private fun displayLockedCardState(idCardVo: IdCardVo) {
            cardLayout?.setGone()
            cardContainer?.setVisible()
            unlockButton?.setInvisible()

            // primaryFirstName is filled in onCreateViewHolder; "Owner" is shown when no
            // non-dependent card was found.
            lockedMessage?.text =
                "Your card needs to be unlocked by ${primaryFirstName ?: "Owner"}"

            cardContainer?.setOnClickListener { onLockedCardClick(it, idCardVo) }
            unlockButton?.setOnClickListener(null)
        }

        private fun displayUnlockedCardStateWithoutFlag() {
            cardContainer?.setGone()
            cardLayout?.setVisible()
            unlockButton?.setOnClickListener(null)
            cardContainer?.setOnClickListener(null)
        }

        private fun displayLockedCardStateWithoutFlag(idCardVo: IdCardVo) {
            cardLayout?.setGone()
            cardContainer?.setVisible()
            lockedMessage?.text = UiUtils.getAppString(R.string.label_unlock_card)
            unlockButton?.setVisible()
            unlockButton?.setOnClickListener { onUnlockClick(it, idCardVo) }
            cardContainer?.setOnClickListener(null)
        }

        private fun onUnlockClick(view: View, idCardVo: IdCardVo) {
            callback.invoke(idCardVo)
        }

        private fun onLockedCardClick(view: View, idCardVo: IdCardVo) {
            callback.invoke(idCardVo)
        }


    }


    /**
     * Read at click time by each holder's lambda.
     */
    fun getCallback(): (IdCardVo) -> Unit = callback

    override fun onBindViewHolder(holder: IdCardViewHolder, position: Int) {
        // RecyclerView only passes positions below getItemCount, so this index stays within
        // idCards.
        val idCardVo = idCards[position]
        holder.bind(idCardVo)
    }

    /**
     * Replaces the whole list, dropping null entries and cards with error code 1003. Example: [A,
     * null, B(1003), C(1001)] becomes [A, C], and C then shows its error state.
     */
    fun setCards(idCardsList: List<IdCardVo?>) {
        idCards.clear()
        for (card in idCardsList) {
            if (card != null) {
                if (card.errorCode != null && card.errorCode == 1003L) {
                    continue
                }
                idCards.add(card)
            }
        }

        // The list may have changed completely, so every row is refreshed rather than individual
        // positions.
        notifyDataSetChanged()
    }

    /**
     * Replaces the first card with the same idCardUniqueKey at the same index and refreshes only
     * that row. The new card goes in as given, with no filtering, and nothing changes when no key
     * matches. The loop breaks right after changing the list, so the iterator is never advanced
     * after the modification.
     */
    fun updateCard(idCardVo: IdCardVo) {
        for (idCard in idCards) {
            if (idCard != null && idCard.idCardUniqueKey == idCardVo.idCardUniqueKey) {
                val index = idCards.indexOf(idCard)
                idCards.removeAt(index)
                idCards.add(index, idCardVo)
                notifyItemChanged(index)
                break
            }
        }
    }


    /**
     * Types outside 1–5 set nothing, leaving whatever image the view already holds.
     */
    private fun setCardTypeIcon(cardTypeInt: Int, iconView: ImageView) {
        when (cardTypeInt) {
            1 -> iconView.setImageResource(R.drawable.ic_icon_medical)
            2 -> iconView.setImageResource(R.drawable.ic_icon_dental)
            3 -> iconView.setImageResource(R.drawable.ic_icon_vision)
            4 -> iconView.setImageResource(R.drawable.ic_icon_global_travel)
            5 -> iconView.setImageResource(R.drawable.ic_icon_pharmacy)
        }
    }

    /**
     * Used both for the normal label and in the error state. Types outside 1–5 return null.
     */
    fun getCardTypeLabel(idCardVo: IdCardVo): CharSequence? {
        return when (idCardVo.cardTypeIntFromString) {
            1 -> "Medical"
            2 -> "Dental"
            3 -> "Vision"
            4 -> "Global Travel"
            5 -> "Rx"
            else -> null
        }
    }

    override fun getItemCount(): Int {
        return idCards.size
    }

    /**
     * Chooses the layout in onCreateViewHolder, using the same isBasicCategory test that bind uses
     * to choose between the basic and the full layout of a row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (IdCardViewHelper.isBasicCategory(idCards[position])) {
            typeSpecial
        } else {
            typeStandard
        }
    }
}
