/*
 * Shows a full-width info dialog whose text, icon and button labels arrive through fragment
 * arguments set by the two factory methods. onCreateView copies the arguments into fields,
 * onViewCreated binds them into the layout, and button clicks go to an optional ChoiceListener
 * before the dialog closes. The listener is not stored in the arguments; it comes only from
 * setResultListener. Two layouts are possible: a special view with a fixed done button, or a
 * generic view with title, description and one or two buttons.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import com.fenrimex.android.R
import com.fenrimex.android.ui.common.views.CustomButton
import com.fenrimex.android.ui.common.views.CustomImageViewBranding
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible

class InfoDialogFragment : DialogFragment() {
    private var iconRes = 0
    private var title: String? = null
    private var description: String? = null
    private var positiveText: String? = null
    private var negativeText: String? = null
    /**
     * Only newErrorInstance sets this; newInstance leaves it false.
     */
    private var showOhioView = false
    private var isError = false
    private var listener: ChoiceDialog.ChoiceListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reading the fields from arguments, not constructor values, means they come back whenever
        // the fragment's view is recreated from its saved arguments.
        arguments?.let {
            title = it.getString("title", null)
            description = it.getString("description", null)
            positiveText = it.getString("positive_text", null)
            negativeText = it.getString("negative_text", null)
            showOhioView = it.getBoolean("show_ohio_view", false)
            isError = it.getBoolean("is_error", false)
            iconRes = it.getInt("icon", 0)
        }
        return inflater.inflate(R.layout.fragment_info_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Window size can only be applied once the dialog window exists, so this runs in onStart
        // and widens the dialog to full screen width.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent(view)
        bindActionButtons(view)
    }

    private fun bindContent(view: View) {
        // The special view hides the description and shows the error image and a done label;
        // title, negativeText and isError are not read on this path.
        if (showOhioView) {
            setVisible(view.findViewById<LinearLayout>(R.id.ll_ohio_california_info))
            setGone(view.findViewById<CustomTextView>(R.id.tv_common_info_description))
            setVisible(view.findViewById<AppCompatImageView>(R.id.iv_common_info_error))
            view.findViewById<AppCompatImageView>(R.id.iv_common_info_error).setImageResource(iconRes)
            view.findViewById<CustomButton>(R.id.tv_common_info_positive).text = getString(R.string.action_done)
        } else {
            // Error dialogs put the icon in a plain image view, others in the branding image view,
            // so only one of the two icon views is made visible.
            when {
                isError -> bindErrorIcon(view)
                else -> bindBrandingIcon(view)
            }
            // A null title or description leaves its view as the layout defines it.
            title?.let {
                setVisible(view.findViewById<CustomTextView>(R.id.tv_common_title))
                view.findViewById<CustomTextView>(R.id.tv_common_title).text = title
            }
            description?.let {
                setVisible(view.findViewById<CustomTextView>(R.id.tv_common_info_description))
                view.findViewById<CustomTextView>(R.id.tv_common_info_description).text = description
            }
            when {
                // both options are available
                !UiUtils.isEmptyText(negativeText) && !UiUtils.isEmptyText(positiveText) -> {
                    view.findViewById<CustomButton>(R.id.tv_common_info_positive).text = positiveText
                    view.findViewById<CustomButton>(R.id.tv_common_info_negative).text = negativeText
                    setVisible(view.findViewById<CustomButton>(R.id.tv_common_info_positive))
                    setVisible(view.findViewById<CustomButton>(R.id.tv_common_info_negative))
                }
                // Only a negative option available
                !UiUtils.isEmptyText(negativeText) -> {
                    setGone(view.findViewById<CustomButton>(R.id.tv_common_info_positive))
                    setVisible(view.findViewById<CustomButton>(R.id.tv_common_info_negative))
                    view.findViewById<CustomButton>(R.id.tv_common_info_negative).text = negativeText
                }
                // Only a positive option available
                else -> {
                    // This branch also covers an empty negativeText with an empty positiveText,
                    // which still shows the positive button with that text.
                    setVisible(view.findViewById<CustomButton>(R.id.tv_common_info_positive))
                    view.findViewById<CustomButton>(R.id.tv_common_info_positive).text = positiveText
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun bindActionButtons(view: View) {
        // Listeners go on both buttons even when one is hidden. Clicks report a null tag, since
        // this dialog has none, then dismiss.
        view.findViewById<CustomButton>(R.id.tv_common_info_positive).setOnClickListener {
            listener?.onPositive(null)
            dismiss()
        }

        view.findViewById<CustomButton>(R.id.tv_common_info_negative).setOnClickListener {
            listener?.onNegative(null)
            dismiss()
        }
    }

    private fun bindErrorIcon(view: View) {
        setVisible(view.findViewById<AppCompatImageView>(R.id.iv_common_info_error))
        view.findViewById<AppCompatImageView>(R.id.iv_common_info_error).setImageResource(iconRes)
    }

    private fun bindBrandingIcon(view: View) {
        setVisible(view.findViewById<CustomImageViewBranding>(R.id.iv_common_info))
        view.findViewById<CustomImageViewBranding>(R.id.iv_common_info).setImageResource(iconRes)
    }

    fun setResultListener(listener: ChoiceDialog.ChoiceListener?) {
        // Must be set before a button is pressed; clicks with no listener just dismiss the dialog.
        this.listener = listener
    }

    companion object {
        /**
         * The Bundle keys here must match the ones read in onCreateView, or the values arrive as
         * their defaults.
         */
        fun newInstance(title: String?, description: String?, positive: String?,
                        negative: String?, isError: Boolean, icon: Int): InfoDialogFragment {
            val args = Bundle().apply {
                this.putString("title", title)
                this.putString("description", description)
                this.putString("positive_text", positive)
                this.putString("negative_text", negative)
                this.putBoolean("is_error", isError)
                this.putInt("icon", icon)
            }
            return InfoDialogFragment().apply {
                arguments = args
            }
        }

        fun newErrorInstance(icon: Int): InfoDialogFragment {
            val args = Bundle().apply {
                // show_ohio_view makes bindContent take the special branch, which runs before any
                // is_error check, so only the icon is used from these arguments.
                this.putBoolean("show_ohio_view", true)
                this.putBoolean("is_error", true)
                this.putInt("icon", icon)
            }
            return InfoDialogFragment().apply {
                arguments = args
            }
        }
    }
}
