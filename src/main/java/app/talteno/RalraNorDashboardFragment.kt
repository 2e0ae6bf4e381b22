/*
 * Shows a dashboard that colours its header, texts and status bar from branding, wires back,
 * search and logo taps, and drives a LocationHelper. The helper is created in onCreateView with
 * this fragment as its AddressListener. Its client is connected there and again in onStart, and
 * disconnected in onStop. onContentViewCreated asks the helper to check permissions, and resolved
 * addresses go to applyPostalCode with an empty callback.
 */
package app.talteno

import android.graphics.Color
import android.location.Address
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.adapter.base.AddressListener
import app.adapter.base.CategoryLoader
import app.location.ui.LocationHelper
import app.ui.base.LoadingFragment
import com.fenrimex.android.R
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.ui.ralranor.activity.RalraNorActivity
import com.fenrimex.android.ui.ralranor.activity.RalraNorWebViewActivity
import com.fenrimex.android.utils.BrandingHolder
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.applyPostalCode

class RalraNorDashboardFragment : LoadingFragment(), AddressListener {
    companion object {
        private val TAG: String = RalraNorDashboardFragment::class.java.simpleName
    }

    /**
     * Null until onCreateView runs, so every use goes through a safe call.
     */
    private var presenter: LocationHelper? = null

    override fun getFragmentId(): Long = 0

    override fun getDataSource(): CategoryLoader? = null

    /**
     * Only a RalraNorActivity host is finished. Any other host ignores the click.
     */
    private fun onBackClicked(view: View) {
        when (activity) {
            is RalraNorActivity -> {
                (activity as? RalraNorActivity)?.finish()
            }
        }
    }

    /**
     * As with back, the search screen is only shown inside RalraNorActivity.
     */
    private fun onFeatureClicked(view: View) {
        when (activity) {
            is RalraNorActivity -> {
                (activity as? RalraNorActivity)?.showFragment(DrugSearchFragment())
            }
        }
    }

    /**
     * Opens the web-view activity with a fixed site address and the ralranor string as its title,
     * whatever the host activity is.
     */
    private fun onWebsiteClicked(view: View) {
        RalraNorWebViewActivity.start(
            requireActivity(),
            "https://www.ralranor.com/",
            getString(R.string.ralranor)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        presenter = LocationHelper(this, this, TAG)
        presenter?.getClient()?.connect()
        return inflater.inflate(R.layout.fragment_good_rx_dashboard, container, false)
    }

    override fun onContentViewCreated(view: View) {
        // These defaults stay in use when there is no branding logo or its colours fail to parse.
        var backgroundColor = ContextCompat.getColor(requireContext(), R.color.shade)
        var titleColor = ContextCompat.getColor(requireContext(), R.color.white)

        BrandingHolder.getBranding2()?.logo?.let { it ->
            try {
                backgroundColor = Color.parseColor(it.backgroundColor)
                titleColor = Color.parseColor(it.titleColor)
            } catch (e: IllegalArgumentException) {
                LogUtils.reportError(TAG, e.message, e, false)
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.clHeader).setBackgroundColor(backgroundColor)
        // The status bar takes the header colour, and the same colour is passed on to pick the
        // status bar style.
        UiUtils.setWindowStatusBarColor(getHostActivity().window, backgroundColor)
        UiUtils.applyStatusBarStyle(backgroundColor, getHostActivity().window.decorView)

        requireView().findViewById<CustomTextView>(R.id.tvTitle).setTextColor(titleColor)
        requireView().findViewById<CustomTextView>(R.id.tvSubtitle).setTextColor(titleColor)
        requireView().findViewById<CustomTextView>(R.id.tvDescription).setTextColor(titleColor)
        // The back arrow is tinted with the title colour so it matches the header text.
        requireView().findViewById<AppCompatImageView>(R.id.ivBack).setColorFilter(titleColor)


        // The permission check runs only after the header is themed, each time the content view is
        // created.
        presenter?.checkAndRequestPermissions(true)
        requireView().findViewById<AppCompatImageView>(R.id.ivBack)?.setOnClickListener { onBackClicked(it) }
        requireView().findViewById<LinearLayout>(R.id.llSearch)?.setOnClickListener { onFeatureClicked(it) }
        requireView().findViewById<AppCompatImageView>(R.id.ivRalraNorLogo)?.setOnClickListener { onWebsiteClicked(it) }
    }

    override fun onAddressResolved(address: Address?) {
        // The callback is empty, so a resolved address has no effect on this screen beyond
        // applyPostalCode itself.
        applyPostalCode(address) {

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // On the first start the client was already connected in onCreateView; later starts
        // reconnect after onStop.
        presenter?.getClient()?.connect()
    }

    override fun onStop() {
        // The client is disconnected before super.onStop runs.
        presenter?.getClient()?.disconnect()
        super.onStop()
    }

}
