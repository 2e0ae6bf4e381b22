/*
 * Presents a bottom sheet offering two actions, downloading the app or going to a website, each
 * supplied by the caller as a lambda. Tapping either action runs its lambda and then dismisses the
 * sheet after a short delay; the close icon dismisses at once without running either lambda.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenrimex.android.R
import com.fenrimex.android.ui.common.views.CustomButtonSolidColor
import com.fenrimex.android.ui.common.views.CustomTextViewBranding

/**
 * Both actions default to empty lambdas, so a sheet created without arguments just closes when
 * tapped.
 */
class DownloadAppBottomSheet(
    private val onDownloadApp: () -> Unit = {},
    private val goToWebSiteClick: () -> Unit = {}
) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dialogTheme: Int = R.style.BottomSheetDialogFragmentTheme
        // Applying the style in onCreate, before the dialog is built, lets the custom bottom sheet
        // theme take effect.
        setStyle(STYLE_NORMAL, dialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_download_app_bottom_sheet, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<CustomButtonSolidColor>(R.id.btnDownloadApp)?.setOnClickListener {
            onDownloadApp()
            // The action runs first and the sheet closes 200 ms later. The check skips dismiss()
            // when state is already saved, because dismissing commits a fragment transaction, or
            // when the sheet is no longer visible.
            it?.postDelayed({
                if (!isStateSaved && isVisible) {
                    dismiss()
                }
            }, 200)
        }

        view.findViewById<CustomTextViewBranding>(R.id.btnGoToWebsite)?.setOnClickListener {
            goToWebSiteClick()
            it?.postDelayed({
                if (!isStateSaved && isVisible) {
                    dismiss()
                }
            }, 200)
        }

        // Unlike the two action views, this lookup is not null-safe, so the layout must contain
        // the close view.
        view.findViewById<AppCompatImageView>(R.id.close).setOnClickListener {
            dismiss()
        }
    }

    companion object {
        private val TAG: String = DownloadAppBottomSheet::class.java.simpleName
    }
}
