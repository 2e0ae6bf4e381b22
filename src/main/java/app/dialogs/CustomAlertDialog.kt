/*
 * Builds a dialog from the dialog_alert layout with an optional title, message and negative
 * button, and reports button presses to a ChoiceDialog.ChoiceListener together with the caller's
 * tag. All views are found and filled in the constructor, so the dialog is ready before show().
 * One onClick routes clicks from the two buttons and the surrounding action area.
 */
package app.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenrimex.android.R
import com.fenrimex.android.utils.BrandingUtil
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setTextOrHide

/**
 * Helper dialog for alerts
 */
class CustomAlertDialog(
        contxt: Context,
        private val title: String?,
        private val message: String?,
        private val useCustomIcon: Boolean,
        private val cancelable: Boolean,
        private val positiveButtonText: String,
        private val negativeText: String?,
        private val tag: Any?,
        private val listener: ChoiceDialog.ChoiceListener?
) : Dialog(contxt), View.OnClickListener {

    private var iconView: ImageView? = null
    private var titleView: TextView? = null
    private var messageView: TextView? = null
    private var positiveButton: Button? = null
    private var negativeButton: Button? = null

    @SuppressLint("NonConstantResourceId")
    override fun onClick(view: View?) {
        // Each branch matches one view id that setupViews registered this dialog on; clicks on any
        // other view do nothing.
        when (view?.id) {
            R.id.action_buttons -> {
                // Taps on the area around the buttons close the dialog only when it was built as
                // cancelable, and they never notify the listener.
                if (cancelable) {
                    dismiss()
                }
            }
            R.id.positive_button -> {
                // The listener is optional; with no listener the buttons still dismiss the dialog.
                listener?.onPositive(tag)
                dismiss()
            }
            R.id.negative_button -> {
                listener?.onNegative(tag)
                dismiss()
            }
        }
    }

    private fun setupViews() {
        // noinspection all
        setContentView(R.layout.dialog_alert)
        iconView = findViewById(R.id.icon)
        titleView = findViewById(R.id.alert_title)
        messageView = findViewById(R.id.message)
        positiveButton = findViewById(R.id.positive_button)
        negativeButton = findViewById(R.id.negative_button)
        // This layout is given this dialog as click listener so that onClick can apply the
        // cancelable check to taps outside the buttons.
        val dismissArea = findViewById<LinearLayout>(R.id.action_buttons) // to dismiss the dialog
        val cardContainer = findViewById<LinearLayout>(R.id.container)
        iconView?.also {
            // True loads the company logo into the icon; false shows a fixed close image instead.
            if (useCustomIcon) {
                BrandingUtil.loadCompanyLogo(it, R.drawable.ic_company_logo)
            } else {
                it.setImageResource(R.drawable.ic_close_black)
            }
        }
        // A null title or message leaves its view hidden rather than showing empty text.
        setTextOrHide(title, titleView)
        setTextOrHide(message, messageView)
        // set the positive button
        positiveButton?.text = positiveButtonText
        positiveButton?.setOnClickListener(this)
        // clicks here dismiss the dialog when it is cancelable
        dismissArea?.setOnClickListener(this)
        // ensure negative button isn't left if not required
        if (UiUtils.isEmptyText(negativeText)) {
            // An empty or null negativeText hides the button and leaves it without a click
            // listener, so onNegative cannot fire.
            negativeButton?.visibility = View.GONE
        } else {
            negativeButton?.text = negativeText
            negativeButton?.setOnClickListener(this)
        }
        // setup generic config
        UiUtils.configureDialogWindow(window, this, cancelable)
    }

    init {
        // Running setup from init means the content view and listeners exist as soon as the
        // constructor returns.
        setupViews()
    }
}
