/*
 * Shows details of one partner app passed in through the fragment arguments, choosing icon, texts
 * and header colors by whether its id matches one specific value. newInstance wraps the app with
 * Parceler under the "intentData" key, and onCreate unwraps it and records the current status bar
 * color. onContentViewCreated then recolors the status bar and header and routes clicks to
 * onClick. Tapping the subtitle runs onRefresh, which puts the recorded color back and pops this
 * fragment off the back stack.
 */
package app.info

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.DrawableCompat
import app.adapter.base.CategoryLoader
import org.parceler.Parcels
import app.ui.base.LoadingFragment
import app.ui.binding.CaseDetailBinding
import com.fenrimex.android.R
import com.fenrimex.android.ui.dashboard.v3.models.ForYouApp
import com.fenrimex.android.utils.DocumentUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.BrandingV2Util
import com.fenrimex.android.utils.decapitalizeFirst
import com.fenrimex.android.utils.linkifyUrls

/**
 * A fragment that shows the details of a partner app, with links to its member site and store page.
 */
class AppInfoFragment : LoadingFragment() {
    /**
     * Non-null only from onCreateView until onDestroyView; the binding getter below throws a
     * NullPointerException if read outside that window.
     */
    private var _binding: CaseDetailBinding? = null
    private val binding get() = _binding!!
    /**
     * Stays null when the arguments carry no "intentData", in which case every id check below
     * fails and the fallback branch is shown.
     */
    private var app: ForYouApp? = null
    private var originalStatusBarColor = 0
    /**
     * Set together with originalStatusBarColor in onCreate; onRefresh restores the color only once
     * this is true.
     */
    private var hasOriginalStatusBarColor = false
    override fun getDataSource(): CategoryLoader? = null

    override fun getFragmentId(): Long = 0

    /**
     * Restores the color saved in onCreate, including a saved value of 0 (fully transparent).
     */
    override fun onRefresh() {
        //Using the original status bar color , reset it
        if (hasOriginalStatusBarColor) {
            UiUtils.setWindowStatusBarColor(hostActivity.window, originalStatusBarColor)
        }
        hostActivity.supportFragmentManager.popBackStack()
    }

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)

        val headerColor: String
        // The nullable String equals returns false when app or its id is null, so a missing app
        // takes the else branch; the same test recurs below for the icon and the texts.
        if (app?.id?.let { decapitalizeFirst(it) }.equals("rightwayrx")) {
            headerColor = "#D9F1FF"
            UiUtils.setWindowStatusBarColor(
                hostActivity.window,
                Color.parseColor("#D9F1FF")
            )
        } else {
            headerColor = "#C1F2FD"
            UiUtils.setWindowStatusBarColor(
                hostActivity.window,
                Color.parseColor("#C1F2FD")
            )
        }

        UiUtils.clearLightStatusBarFlag(hostActivity.window.decorView)

        //Set background drawable
        val background = binding.firstLayout.background
        if (background != null) {
            // Wrapping and mutating gives this view its own drawable state, so the tint does not
            // leak to other users of the same background resource.
            val mutableDrawable = DrawableCompat.wrap(background).mutate()
            try {
                DrawableCompat.setTint(
                    mutableDrawable,
                    Color.parseColor(headerColor)
                )
            } catch (e: Exception) {
                // Falls back to the value getAppString returns for R.color.colorAccent if
                // parseColor throws on the header color.
                DrawableCompat
                    .setTint(
                        mutableDrawable,
                        Color.parseColor(UiUtils.getAppString(R.color.colorAccent))
                    )
            }
        }

        if (app?.id?.let { decapitalizeFirst(it) }.equals("rightwayrx")) {
            DocumentUtils.loadImageResource(
                binding.imageIcon.context,
                R.drawable.ic_rightwayrxlogo,
                R.drawable.doc_icon_small,
                binding.imageIcon
            )
        } else {
            DocumentUtils.loadImageResource(
                binding.imageIcon.context,
                R.drawable.ic_rightwayhealth2,
                R.drawable.doc_icon_small,
                binding.imageIcon
            )
        }

        //Set title of app
        if (app?.id?.let { decapitalizeFirst(it) }.equals("rightwayrx")) {
            binding.valueText.text = getString(R.string.app_right_way_rx)
            binding.labelText.text = getString(R.string.feeling_healthy)
            binding.htmlText.setHtml(getString(R.string.need_prescriptions_message))
        } else {
            binding.valueText.text = getString(R.string.app_right_way)
            binding.labelText.text = getString(R.string.lets_take_charge_of_your_health)
            binding.htmlText.setHtml(getString(R.string.if_you_have_atleast_4_generic_message))
        }
        // All three views report to onClick on this fragment, which dispatches on the view id.
        binding.actionButton.setOnClickListener(this)
        binding.subtitleText.setOnClickListener(this)
        binding.imageView.setOnClickListener(this)

        //Linkify html text urls to open in browser
        val htmlText = binding.htmlText
        // Each link tapped in the HTML text goes through openUrl, so a failed launch shows the
        // not-supported toast instead of throwing.
        htmlText.linkifyUrls { link: String ->
            openUrl(
                link
            )
        }
    }

    /**
     * A null url or a failed launch from startActivity shows the toast.
     */
    private fun openUrl(url: String?) {
        val isOpened = if (url != null) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                true
            } catch (e: Exception) {
                // Any exception from parsing or launching, such as no activity handling
                // ACTION_VIEW, counts as not opened.
                false
            }
        } else {
            false
        }
        if (!isOpened) {
            UiUtils.showToast(getString(R.string.action_not_supported_message))
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imageView -> openUrl("https://member.rightwayhealthcare.com/")
            // Launches the store page directly rather than through openUrl, with its own catch
            // showing the same toast.
            R.id.actionButton -> try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.rightway.roadmap.consumer&hl=en")
                    )
                )
            } catch (e: Exception) {
                UiUtils.showToast(getString(R.string.action_not_supported_message))
            }
            // Restores the status bar color and leaves this screen.
            R.id.subtitleText -> onRefresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            app = Parcels.unwrap(args.getParcelable<Parcelable>("intentData"))
        }
        // Read before onContentViewCreated recolors the window, so onRefresh can put back the
        // color the host had.
        originalStatusBarColor = BrandingV2Util.getWindowStatusBarColor(hostActivity.window)
        hasOriginalStatusBarColor = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CaseDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropped here so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
        super.onDestroyView()
    }

    companion object {
        val TAG = AppInfoFragment::class.java.simpleName
        fun newInstance(app: ForYouApp?): AppInfoFragment {
            val args = Bundle()
            // A null app leaves the key out, and onCreate then keeps app null.
            if (app != null) {
                args.putParcelable("intentData", Parcels.wrap(app))
            }
            val fragment = AppInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
