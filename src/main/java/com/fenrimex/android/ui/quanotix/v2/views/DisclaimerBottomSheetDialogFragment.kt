/*
 * Shows a bottom sheet, themed with AppTheme, holding disclaimer text in which the
 * ohio_rights_guidelines phrase is a tappable link. onCreate sets the style, onCreateView inflates
 * the layout, and onViewCreated fills the text view. The fragment passes itself to
 * UiUtils.createClickableSpan as the LinkClickListener, so a tap on the span comes back to
 * onLinkClicked, which opens OhioDisclaimerActivity.
 */
package com.fenrimex.android.ui.quanotix.v2.views

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.ui.provider.activities.OhioDisclaimerActivity
import com.fenrimex.android.utils.UiUtils
import app.adapter.base.LinkClickListener

class DisclaimerBottomSheetDialogFragment : BottomSheetDialogFragment(), LinkClickListener {

    companion object {
        val TAG = DisclaimerBottomSheetDialogFragment::class.java.simpleName

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so the theme applies to the
        // sheet.
        setStyle(STYLE_NORMAL, R.style.AppTheme);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.discrimination_bottom_sheet, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        showDisclaimerText()
    }

    private fun showDisclaimerText() {
        val view = requireView().findViewById<AppCompatTextView>(R.id.tv_disclaimer_content)
        // Without LinkMovementMethod, clickable spans in a TextView do not receive taps, and
        // onLinkClicked would never run.
        view?.movementMethod = LinkMovementMethod.getInstance();

        // The quanotix v2 flag picks the text body. Both versions make the ohio_rights_guidelines
        // text the clickable part.
        val announcementText = if(AppPref.isQuanotixV2Enabled()){
            UiUtils.createClickableSpan(
                getString(R.string.discrimination_content_v2),
                getString(R.string.ohio_rights_guidelines),
                this
            )
        }else {
            UiUtils.createClickableSpan(
                getString(R.string.discrimination_content), getString(R.string.ohio_rights_guidelines), this
            )
        }
        // The same text view is looked up again here to receive the span-built text.
        val view1 = requireView().findViewById<AppCompatTextView>(R.id.tv_disclaimer_content)
        view1?.text = announcementText
    }
    override fun onLinkClicked(link: String?) {
        // The link argument is not read, so any tapped span opens the same activity.
        val intent = Intent(requireContext(), OhioDisclaimerActivity::class.java)
        startActivity(intent)
    }
}
