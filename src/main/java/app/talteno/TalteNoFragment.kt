/*
 * Shows a discount coupon for one drug, carrier and quantity, which arrive as string arguments
 * through newInstance and are read back in onCreate. Once the content view exists, the fragment
 * fills in the header text and builds a view model over a network-backed repository. It observes
 * that view model for loading, coupon and error updates, then asks it to load the coupon by key. A
 * save or share tap first snapshots the content view into a bitmap, then passes through a
 * storage-permission check keyed by request code. The permission callback reuses that code to
 * reach the same save or share step, which also logs an analytics event.
 */
package app.talteno

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsTracker
import app.adapter.base.CategoryLoader
import app.ralranor.data.RalraNorNetworkService
import app.ralranor.data.RalraNorRepository
import app.ui.base.LoadingFragment
import ralranor.viewmodel.RalraNorViewModel

import com.fenrimex.android.R
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.ui.common.views.CustomButton
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.ui.ralranor.activity.RalraNorActivity
import com.fenrimex.android.ui.ralranor.activity.RalraNorWebViewActivity
import com.fenrimex.android.ui.ralranor.model.CouponDetail
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.SlideAnimationUtils
import com.fenrimex.android.utils.UiUtils

class TalteNoFragment : LoadingFragment() {

    /**
     * Assigned in onContentViewCreated before anything observes it or asks it to load; every use
     * goes through a safe call.
     */
    private var viewModel: RalraNorViewModel? = null
    /**
     * Holds the latest capture of the content view. Each save or share tap overwrites it, and
     * saveScreenshot or shareScreenshot reads it later, possibly after a permission prompt.
     */
    private var screenshot: Bitmap? = null
    /**
     * These four values come from the fragment arguments and stay null if a key is missing.
     */
    private var drugName: String? = null
    private var carrierName: String? = null
    private var couponKey: String? = null
    private var quantity: String? = null
    /**
     * The two request codes also select the action: checkReadWriteExternalPermission,
     * onRequestPermissionsResult and executeShareScreenshotAccess all branch on them.
     */
    private val saveRequestCode = 100
    private val shareRequestCode = 101
    private var drugScreenshotName = "drug_screenshot"
    /**
     * Action tags passed to logDiscountEvent to choose which analytics event is sent.
     */
    private val saveAction = "save"
    private val shareAction = "share"

    companion object {
        /**
         * Puts the four strings in the argument bundle, which the framework restores when it
         * recreates the fragment, unlike constructor parameters.
         */
        fun newInstance(
            drugName: String,
            carrierName: String,
            quantity: String,
            couponKey: String
        ): TalteNoFragment {
            val fragment = TalteNoFragment()
            val args = Bundle()
            args.putString("drug_name", drugName)
            args.putString("carrier_name", carrierName)
            args.putString("quantity", quantity)
            args.putString("coupon_key", couponKey)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys must match the ones newInstance writes.
        arguments?.let {
            couponKey = it.getString("coupon_key")
            drugName = it.getString("drug_name")
            carrierName = it.getString("carrier_name")
            quantity = it.getString("quantity")
        }
    }

    /**
     * Uses a fixed id of zero and no CategoryLoader, because this screen loads its data through
     * the view model instead.
     */
    override fun getFragmentId(): Long = 0L

    override fun getDataSource(): CategoryLoader? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.activity_talteno, container, false)
    }

    override fun onContentViewCreated(view: View) {
        // Tints the status bar navy and derives the status-bar style from that same color.
        val colorPrimaryDark = ContextCompat.getColor(
            requireContext(),
            R.color.navy
        )
        UiUtils.setWindowStatusBarColor(
            hostActivity.window,
            colorPrimaryDark
        )
        UiUtils.applyStatusBarStyle(
            colorPrimaryDark,
            hostActivity.window.decorView
        )
        // The header text comes from the arguments and is set before the load starts, so drug,
        // carrier and quantity show while the coupon is loading.
        initViews(view)
        setupViews()
        val service = RalraNorNetworkService()
        val repository = RalraNorRepository(service)
        // A fragment-scoped ViewModelProvider returns the existing view model after a
        // configuration change. A new service and repository are still constructed on each call,
        // but the factory only uses them when it creates a view model.
        viewModel = ViewModelProvider(
            this,
            RalraNorViewModel.ViewModelFactory(
                repository
            )
        ).get(RalraNorViewModel::class.java)
        observeViewModel()
        // Observers are registered first. With no coupon key, no load is requested and the coupon
        // fields keep their layout defaults.
        couponKey?.let { key -> viewModel?.loadCoupon(key) }

        // The snapshot is taken at tap time, before any permission dialog appears. It therefore
        // captures the screen as it is at that moment, including the details section if it is
        // expanded.
        requireView().findViewById<CustomButton>(R.id.btn_save)?.setOnClickListener { v ->
            screenshot = AppUtils.getBitmapFromView(view)
            checkReadWriteExternalPermission(
                saveRequestCode
            )
        }
        requireView().findViewById<AppCompatImageView>(R.id.iv_share).setOnClickListener { v ->
            screenshot = AppUtils.getBitmapFromView(view)
            checkReadWriteExternalPermission(
                shareRequestCode
            )
        }

        // The arrow rotates by a relative plus or minus 90 degrees, so it stays in step only while
        // each tap flips the details visibility. On expand, the scroll to the bottom waits 200 ms,
        // the same length as the arrow animation.
        requireView().findViewById<CustomTextView>(R.id.tv_show_details)?.setOnClickListener { v ->
            val detailsTextView =
                requireView().findViewById<CustomTextView>(
                    R.id.tv_details
                )
            if (detailsTextView != null) {
                if (detailsTextView.visibility == View.VISIBLE) {
                    requireView().findViewById<ImageView>(R.id.iv_details_arrow)
                        .animate().rotationBy(-90f).setDuration(200).start()
                    SlideAnimationUtils.collapse(detailsTextView)
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_details_arrow)
                        .animate().rotationBy(90f).setDuration(200).start()
                    SlideAnimationUtils.expand(detailsTextView)
                    requireView().findViewById<ScrollView>(R.id.scroll_view).postDelayed({
                        requireView().findViewById<ScrollView>(R.id.scroll_view)
                            .fullScroll(View.FOCUS_DOWN)
                    }, 200)
                }
            }
        }

        // Setting a software layer turns off hardware acceleration for this one view only.
        val disableHWAccelerationForPrivacyPolicyTextView =
            requireView().findViewById<View>(R.id.icon_block_bg)
        if (disableHWAccelerationForPrivacyPolicyTextView != null) {
            disableHWAccelerationForPrivacyPolicyTextView.setLayerType(
                View.LAYER_TYPE_SOFTWARE,
                null
            )
        }
        // Both web links open in the in-app web view activity under the same title.
        val activityTitle = getString(R.string.discount_rx)
        val call = requireView().findViewById<CustomTextView>(R.id.tv_contact_support)
        call?.setOnClickListener { v ->
            RalraNorWebViewActivity.start(
                requireActivity(),
                "https://support.ralranor.com/hc/en-us",
                activityTitle
            )
        }
        val home = requireView().findViewById<AppCompatImageView>(R.id.iv_ralranor_home)
        home?.setOnClickListener { v ->
            RalraNorWebViewActivity.start(
                requireActivity(),
                "https://www.ralranor.com/",
                activityTitle
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Share asks for read and write storage, while save asks only for write. Below API 23 the
     * check is skipped, since permissions are granted at install. If a permission is missing, the
     * method returns early and the work resumes in onRequestPermissionsResult; otherwise the
     * action runs at once. Any other code does nothing.
     */
    private fun checkReadWriteExternalPermission(permissionRequestCode: Int) {
        if (permissionRequestCode == shareRequestCode) {
            if (Build.VERSION.SDK_INT >= 23 && !AppUtils.hasPermissions(
                    requireContext(),
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                )
            ) {
                requestPermissions(
                    arrayOf(
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    ),
                    permissionRequestCode
                )
                return
            }
            executeShareScreenshotAccess(permissionRequestCode)
        } else if (permissionRequestCode == saveRequestCode) {
            if (Build.VERSION.SDK_INT >= 23 && !AppUtils.hasPermissions(
                    requireContext(),
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                )
            ) {
                requestPermissions(
                    arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                    permissionRequestCode
                )
                return
            }
            executeShareScreenshotAccess(permissionRequestCode)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the first result is read. An empty array counts as denied and shows the toast that
        // matches the request code.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            executeShareScreenshotAccess(requestCode)
        } else if (requestCode == saveRequestCode) {
            UiUtils.showToast(getString(R.string.permission_pic_denied))
        } else if (requestCode == shareRequestCode) {
            UiUtils.showToast(getString(R.string.permission_share_denied))
        }
    }

    /**
     * Maps a request code back to the action that asked for it; unknown codes are ignored.
     */
    private fun executeShareScreenshotAccess(permissionRequestCode: Int) {
        if (permissionRequestCode == shareRequestCode) {
            shareScreenshot()
        } else if (permissionRequestCode == saveRequestCode) {
            saveScreenshot()
        }
    }

    /**
     * Routes the view model's loading flag to the loading indicator of the base class.
     */
    override fun showProgress(show: Boolean) {
        if (show)
            showLoading(0L)
        else
            hideLoading()
    }

    private fun observeViewModel() {
        // All three observers are bound to the view lifecycle. They stop when the view is
        // destroyed and are registered again on each onContentViewCreated.
        viewModel?.getLoadingProgressLiveData?.observe(viewLifecycleOwner, Observer { isLoading ->
            showProgress(isLoading)
        })
        // A null coupon and a matching error both show the same fetch-error toast.
        viewModel?.getCoupon()?.observe(viewLifecycleOwner, Observer { coupon ->
            if (coupon != null) {
                bindCouponDetail(coupon)
            } else {
                UiUtils.showToast(getString(R.string.coupon_fetch_error))
            }
        })
        viewModel?.getErrorLiveData()?.observe(viewLifecycleOwner, Observer { error ->
            if (error is ResultOf.Failure && error.type == "/v2/coupon") {
                UiUtils.showToast(getString(R.string.coupon_fetch_error))
            }
        })
    }

    /**
     * Null-safe lookups skip any field missing from the layout. The price gets a leading dollar
     * sign and no other formatting.
     */
    private fun bindCouponDetail(coupon: CouponDetail) {
        requireView().findViewById<CustomTextView>(R.id.tv_member_id)?.text =
            coupon.member_id
        requireView().findViewById<CustomTextView>(R.id.tv_group_number)?.text =
            coupon.group_number
        requireView().findViewById<CustomTextView>(R.id.tv_rxbin)?.text =
            coupon.rxbin
        requireView().findViewById<CustomTextView>(R.id.tv_rxpcn)?.text =
            coupon.rxpcn
        requireView().findViewById<CustomTextView>(R.id.tv_price)?.text =
            "$" + coupon.price
    }

    private fun setupViews() {
        // The host must be a RalraNorActivity; the cast throws otherwise.
        requireView().findViewById<AppCompatImageView>(R.id.iv_back)?.setOnClickListener { (activity as RalraNorActivity).onBackPressed() }
        // A missing argument leaves the text null.
        requireView().findViewById<CustomTextView>(R.id.tv_carrier_name)?.text =
            carrierName
        requireView().findViewById<CustomTextView>(R.id.tv_drug_name)?.text =
            drugName
        requireView().findViewById<CustomTextView>(R.id.tv_quantity)?.text =
            quantity
    }

    /**
     * Writes the current snapshot under a time-based name created fresh on each call, then shows a
     * confirmation and logs the save. A missing drug or carrier name is logged as an empty string.
     */
    fun saveScreenshot() {
        AppUtils.saveBitmapToFile(
            requireContext(),
            screenshot,
            "fileName_" + System.currentTimeMillis()
        )
        UiUtils.showToast(getString(R.string.saved))
        val nonNullDrugName = drugName ?: ""
        val nonNullCarrierName = carrierName ?: ""
        logDiscountEvent(nonNullDrugName, nonNullCarrierName, saveAction)
    }

    /**
     * Uses the same naming and logging as saveScreenshot, but hands the bitmap to the share helper
     * and shows no toast.
     */
    private fun shareScreenshot() {
        AppUtils.shareBitmap(
            requireContext(),
            screenshot,
            "fileName_" + System.currentTimeMillis()
        )
        val nonNullDrugName = drugName ?: ""
        val nonNullCarrierName = carrierName ?: ""
        logDiscountEvent(nonNullDrugName, nonNullCarrierName, shareAction)
    }

    /**
     * An action other than the two tags builds the bundle but logs nothing.
     */
    private fun logDiscountEvent(name: String, pharmacy: String, action: String) {
        val bundle = Bundle()
        bundle.putString(AnalyticsParam.DISCOUNT_RX_DRUG_NAME.value, name)
        bundle.putString(AnalyticsParam.DISCOUNT_RX_DRUG_PHARMACY.value, pharmacy)
        when (action) {
            saveAction -> AnalyticsTracker.trackBundle(AnalyticsEvent.DISCOUNT_RX_DRUG_SAVE.eventName, bundle)
            shareAction -> AnalyticsTracker.trackBundle(AnalyticsEvent.DISCOUNT_RX_DRUG_SHARE.eventName, bundle)
        }
    }
}
