/*
 * Shows one ID card full-screen, closing only when its content area is tapped because back presses
 * are ignored. onCreate reads the card and its index from the intent extras, inflates the binding
 * and registers a permission launcher. onAfterToolbarSetup then colours and fills the layout from
 * that state. For a non-empty basic card, the header shows a label and image chosen from the
 * card's type number. Its preview link starts card capture through the launcher, whose camera
 * result either opens the camera screen or shows a toast.
 */
package com.fenrimex.android.ui.idcards.v3

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager.LayoutParams
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.adapter.base.CategoryLoader
import app.idcard.view.IdCardNavigator
import app.ui.base.BaseActivity
import app.ui.binding.ConstraintItemBinding
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.IdCardVo
import com.fenrimex.android.ui.camera.v2.activity.CameraActivityV2
import com.fenrimex.android.utils.AccentColorDerivates
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.BrandingV2Util
import com.fenrimex.android.utils.UiUtils
import org.parceler.Parcels

class SingleCardViewActivtiy : BaseActivity() {
    private var idCard: IdCardVo? = null
    private lateinit var binding: ConstraintItemBinding
    /**
     * Stays -1 when the intent has no extras; with extras but no "index" key, getInt gives 0.
     */
    private var index: Int = -1
    override fun getLoaderCallback(): CategoryLoader? {
        return null
    }

    // Maps the card type to its ID card category id
    fun getCardCategoryId(idCardVo: IdCardVo): Long {
        // Converts the card type number to a category id, for example type 4 gives 14; any
        // unlisted type gives 0.
        return idCardVo.cardTypeIntFromString.let {
            when (it) {
                1 -> 4L
                2 -> 5L
                3 -> 6L
                4 -> 14L
                5 -> 29L
                else -> 0L
            }
        }
    }

    fun getCardTypeLabel(): CharSequence? {
        // A null idCard gives a null type number, which falls to the else branch and yields no
        // label.
        return idCard?.cardTypeIntFromString.let {
            when (it) {
                1 -> "Medical"
                2 -> "Dental"
                3 -> "Vision"
                4 -> "Global Travel"
                5 -> "Rx"
                else -> null
            }
        }

    }
    override fun getTimeoutMillis(): Long {
        return 0L
    }

    override fun onAfterToolbarSetup() {
        super.onAfterToolbarSetup()
        // Uses white when the accent colour counts as dark, otherwise the app's sequoia colour.
        val bgColor =
            if (BrandingV2Util.isDarkColor(AccentColorDerivates.accentColor2)) Color.WHITE else ContextCompat.getColor(
                this,
                R.color.app_color_white_sequoia
            )
        binding.rootLayout.setBackgroundColor(bgColor)
        // The footer, header styling and preview link are only set up for a card that is both
        // non-empty and basic.
        if (!AppUtils.isEmptyCard(idCard) && AppUtils.isBasicCard(idCard)) {
            binding.itemFooter.contentLayout.visibility = View.GONE

            val headerView = binding.itemHeader.contentLayout
            // The card's position from the extras is passed to the header styling.
            BrandingV2Util.styleCard(headerView, index)

            binding.itemHeader.titleText.text = getCardTypeLabel()

            // The header image is chosen from the category id that getCardCategoryId derives from
            // the card type.
            idCard?.let { v -> binding.itemHeader.brandingImage.setImageResource(UiUtils.getDurationLabel(getCardCategoryId(v))) }

            val preview = binding.itemHeader.subtitleText
            preview.text = "+ ${binding.rootView.context.getString(R.string.preview)}"
            preview.setOnClickListener {
                // The launcher registered in onCreate goes along, so camera permission results
                // come back to this activity.
                idCard?.let { v ->
                    IdCardNavigator.startCardCapture(this, requestMultiplePermissionsLauncher, v, true)
                }
            }
        }
        if (BrandingV2Util.isDarkColor(AccentColorDerivates.accentColor2)) {
            // mutate() gives this view its own drawable copy, so the tint does not change other
            // users of that background.
            val drawable = DrawableCompat.wrap(binding.contentLayout.background).mutate()
            var primaryBg = BrandingV2Util.primaryBackgroundColor
            try {
                DrawableCompat.setTint(
                    drawable,
                    primaryBg
                )
            } catch (e: Exception) {
                // Tinting failures are ignored
            }
            binding.iconImage.setColorFilter(BrandingV2Util.primaryTextColor)
        }
        // Tapping the content area is the only way this screen closes, since onBackPressed does
        // nothing.
        binding.contentLayout.setOnClickListener {
            finish()
        }
    }

    // Back press is ignored
    override fun onBackPressed() {
    }

    private lateinit var requestMultiplePermissionsLauncher: ActivityResultLauncher<Array<String>>
    override fun onCreate(savedInstanceState: Bundle?) {
        // The no-title feature is requested before the content view is set, as window features
        // must be.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        this.window
            .setFlags(
                LayoutParams.FLAG_FULLSCREEN,
                LayoutParams.FLAG_FULLSCREEN
            )
        binding = ConstraintItemBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        val extras = intent?.extras
        if (extras != null) {
            idCard =
                Parcels.unwrap(extras.getParcelable("idCard"))
            // Read together with idCard, so both keep their defaults when the intent carries no
            // extras.
            index = extras.getInt("index")
        }
        // Registered during onCreate, because activity result launchers must be registered before
        // the activity starts.
        requestMultiplePermissionsLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                for (entry in result.entries) {
                    // Only the camera entry is acted on; any other permission in the result is
                    // ignored.
                    if (entry.key == Manifest.permission.CAMERA) {
                        if (entry.value) {
                            CameraActivityV2.start(
                                this,
                                idCard
                            )
                        } else {
                            UiUtils.showToast(UiUtils.getAppString(R.string.camera_permission_message))
                        }
                    }
                }
            }
    }

    companion object {
        private val TAG: String = SingleCardViewActivtiy::class.java.getSimpleName()
    }
}
