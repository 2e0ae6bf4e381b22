/*
 * Shows one provider's details next to a map marker and lets the user bookmark, rate, review,
 * share or copy that provider. onCreate reads the arguments bundle, seeds the bottom-sheet menu
 * options and builds the location API client, and onContentViewCreated then sets up the toolbar
 * icons, loads reviews, asks for the map asynchronously and binds the detail views. onMapReady
 * adds the marker and starts a location-settings check, and only a successful check centres the
 * camera on the provider. Bookmark and recommendation changes are written onto the shared provider
 * object and then passed to the previous fragment, which is found by matching fragmentTag against
 * known tags in the host activity's fragment manager. Sharing inflates provider cards into
 * ll_pdf_content, captures them once laid out, writes a PDF on a background task and opens a share
 * chooser.
 */
package com.fenrimex.android.ui.provider.v2.fragment

import app.ui.base.FragmentNavigator
import app.ui.base.LoadingFragment
import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsEvent2
import app.analytics.AnalyticsTracker
import app.doctor.LocationSettingsCallback
import app.provider.ui.ProviderViews
import app.review.ReviewsListingFragment
import app.review.WriteReviewFragment
import app.reviews.ReviewRepository
import app.reviews.ReviewServiceImpl
import app.reviews.ReviewViewModel
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.Task
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.Provider
import com.fenrimex.android.db.greendao.models.ProviderVo
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.response.reviews.Review
import com.fenrimex.android.ui.common.views.CustomIconTextViewBranding
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.ui.common.views.RatingBarSvgSmall
import com.fenrimex.android.ui.common.views.RatingBarSvgViewGap
import com.fenrimex.android.ui.insurances.common.fragment.ToolbarMenuBottomSheetDialog
import com.fenrimex.android.ui.provider.v2.activity.ProviderListActivityV2
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DocumentUtils
import com.fenrimex.android.utils.LocationUtils
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.PermissionUtils
import com.fenrimex.android.utils.ProviderViewBinder
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible
import org.parceler.Parcels
import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import java.io.File
import java.util.ArrayList

/**
 * The fragment is its own map-ready, API-client, location-settings and rating-bar listener, and it
 * is also the click listener for the toolbar and detail views through onClick.
 */
class ProviderMapFragmentV2 : LoadingFragment(),
    OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationSettingsCallback,
    RatingBar.OnRatingBarChangeListener {

    /**
     * Built in onCreate, connected in onStart and disconnected in onStop; its connection callbacks
     * do nothing.
     */
    private var apiClient: GoogleApiClient? = null
    /**
     * onActivityResult acts only on this code: a RESULT_OK for 101 retries centring the map after
     * a delay.
     */
    private val requestCode = 101

    /**
     * Copied from providerVo.allowRatings and false when that is missing; it decides whether
     * reviews are loaded or the rating panel is hidden and "Write Review" is dropped.
     */
    private var allowRatings: Boolean = false
    /**
     * Strings shown by the toolbar bottom sheet. handleSelectedOption matches the returned option
     * against these same texts ignoring case, so renaming one means changing both places.
     */
    private val menuOptions: ArrayList<String> = ArrayList(0)
    /**
     * Assigned only when a non-empty review list arrives, so it stays uninitialised after an
     * empty, null or failed load.
     */
    private lateinit var reviews: MutableList<Review>
    private var launchMap: Boolean = false
    private var provider: Provider? = null
    private var providerVo: ProviderVo? = null

    /**
     * Tag of the fragment that opened this one. A non-empty value shows the overflow menu and
     * enables bookmark toggling, and substring matches against known tags choose which fragment
     * receives updates.
     */
    private var fragmentTag: String? = null
    private var googleMap: GoogleMap? = null

    /**
     * Stays -1 when the argument is absent. 3 selects the doctor binding and fullName copying, 4
     * and -2 select card mode 4 and the capitalised plan label, and -2 also hides the bookmark
     * icon.
     */
    private var providerType: Int = -1
    /**
     * Compared with "H" ignoring case to pick hospital rating text and to turn off recommendations
     * in the review screen. onCreate sets it to "" whenever UiUtils.isEmptyText reports it empty.
     */
    private var providerCode: String? = ""

    companion object {
        private val TAG: String = ProviderMapFragmentV2::class.java.simpleName

        /**
         * The bundle keys written here must match the ones onCreate reads. The "providerVo" key is
         * written only when vo is non-null.
         */
        fun newInstance(objProvider: Provider, launchMap: Boolean, providerType: Int,
            prevFragTag: String, providerTypeCode: String, vo: ProviderVo?): ProviderMapFragmentV2 {
            val bundle = Bundle()
            bundle.putParcelable("intentData", Parcels.wrap(objProvider))
            bundle.putBoolean("launchMap", launchMap)
            bundle.putInt("provider_type", providerType)
            bundle.putString("fragmentTag", prevFragTag)
            bundle.putString("provider", providerTypeCode)
            if (vo != null) {
                bundle.putParcelable("providerVo", Parcels.wrap(vo))
            }
            return ProviderMapFragmentV2().apply {
                this.arguments = bundle
            }
        }

        fun getTag(): String = TAG
    }

    /**
     * The location-settings check answers through onLocationSettingsChecked. The marker is added
     * straight away and does not wait for that answer.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        // The stored map is reached by addProviderMarker, centerMapOnProvider and animateCameraTo
        // through safe calls, so those do nothing until this callback has run.
        this.googleMap = googleMap
        googleMap.isBuildingsEnabled = false
        LocationUtils.checkLocationSettings(requireContext(), this)
        addProviderMarker()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_map_provider_v2, container, false)

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        initViews(view)

        // All three toolbar views route their clicks to onClick, which dispatches by view id.
        requireView().findViewById<ImageView>(R.id.toolbar_title).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.toolbar_v2_menu_2).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.toolbar_v2_menu_1).setOnClickListener(this)

        // The overflow menu appears only when a previous fragment tag was passed.
        if (!UiUtils.isEmptyText(fragmentTag)) {
            requireView().findViewById<ImageView>(R.id.toolbar_v2_menu_2).setVisible()
        }

        // The bookmark icon is hidden when the provider or its saved flag is null, when
        // providerType is -2, or when providerVo.allowBookmark is exactly false. A null providerVo
        // counts as allowed because of the != false test. The icon image still follows the saved
        // flag even when the icon is hidden.
        val isDoctorSaved = provider?.isDoctorSaved
        if (provider == null || isDoctorSaved == null) {
            requireView().findViewById<ImageView>(R.id.toolbar_v2_menu_1).setGone()
        } else {
            if (providerType != -2) {
                if (providerVo?.allowBookmark != false) {
                    requireView().findViewById<ImageView>(R.id.toolbar_v2_menu_1).setVisible()
                } else {
                    requireView().findViewById<ImageView>(R.id.toolbar_v2_menu_1).setGone()
                }

            } else {
                requireView().findViewById<ImageView>(R.id.toolbar_v2_menu_1).setGone()
            }

            if (isDoctorSaved) {
                requireView().findViewById<ImageView>(R.id.toolbar_v2_menu_1).setImageResource(R.drawable.filled_bookmark)
            } else {
                requireView().findViewById<ImageView>(R.id.toolbar_v2_menu_1).setImageResource(R.drawable.empty_bookmark)
            }
        }
        // Reviews are loaded only when ratings are allowed. When ratings are not allowed, the
        // panel is hidden and "Write Review" is removed. If providerID is null, neither happens
        // and the menu keeps "Write Review".
        val providerID = provider?.providerID
        if (providerID != null && providerCode != null) {
            if (allowRatings) {
                this.loadProvider(providerID)
            } else {
                requireView().findViewById<RelativeLayout>(R.id.rl_rating_provider).setGone()
                menuOptions.remove("Write Review")
            }
        }
        initMapFragment()

        if (provider != null) {
            bindProviderDetails()
        }

        // The bottom sheet is shown on childFragmentManager, so its choice arrives under
        // "requestKey" here. The recommendation result is listened for on the host activity's
        // manager instead.
        childFragmentManager.setFragmentResultListener("requestKey", this) { requestKey, result ->
            onRequestResult(requestKey, result)
        }

        hostActivity.supportFragmentManager.setFragmentResultListener("isRecommendedSelected", this) { requestKey, result ->
            onRecommendedSelected(requestKey, result)
        }

    }

    /**
     * The ViewModel is scoped to this fragment, and observers are tied to viewLifecycleOwner, so
     * they are removed when the view is destroyed. Loading state drives the progress indicator,
     * and results and errors both end in updateRatingVisibility.
     */
    private fun loadProvider(providerID: String) {
        val repo = ReviewRepository(ReviewServiceImpl())
        val factory = ReviewViewModel.ViewModelFactory(repo)
        val viewModel: ReviewViewModel = ViewModelProvider(this, factory).get(ReviewViewModel::class.java)

        viewModel.getLoadingProgressLiveData.observe(viewLifecycleOwner) { handleLoadingProgress(it) }
        viewModel.myCareReviews.observe(viewLifecycleOwner) { handleReviewsLoaded(it) }
        viewModel.getErrorLiveData().observe(viewLifecycleOwner) { handleReviewsError(it) }

        viewModel.loadMyCareReviews(providerID)

    }

    /**
     * A non-empty list is stored and always passes false, which hides the panel. A null or empty
     * list passes true, which shows the panel when ratings are allowed. For example, 3 reviews
     * hide it and 0 reviews show it.
     */
    private fun handleReviewsLoaded(reviews: List<Review>?) {
        reviews?.takeIf { it.isNotEmpty() }?.let {
            this.reviews = it.toMutableList()
            val isReviewsEmpty = it.toList().isEmpty()
            updateRatingVisibility(isReviewsEmpty)
        } ?: run {
            updateRatingVisibility(true)
        }
    }

    /**
     * After a failed load, the review menu entry is dropped and the rating panel is hidden.
     */
    private fun handleReviewsError(error: Any?) {
        menuOptions.remove("Write Review")
        updateRatingVisibility(false)

    }

    private fun handleLoadingProgress(loading: Boolean) {
        // Show or hide progress bar
        showProgress(loading)
    }

    /**
     * Reads the arguments written by newInstance. Keys that are absent fall back to false, 0 or
     * null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = arguments
        if (bundle != null) {
            try {
                provider = Parcels.unwrap(bundle.getParcelable("intentData")) as Provider?
                launchMap = bundle.getBoolean("launchMap", false)
                providerType = bundle.getInt("provider_type")
                fragmentTag = bundle.getString("fragmentTag")
                providerCode = bundle.getString("provider")
                providerVo =
                    Parcels.unwrap(bundle.getParcelable("providerVo")) as ProviderVo?

                allowRatings = providerVo?.allowRatings ?: false
            } catch (ignore: Exception) {
                if (provider == null) {
                    provider = Provider()
                }
                if (providerVo == null) {
                    providerVo = ProviderVo()
                }
            }
        }

        if (UiUtils.isEmptyText(providerCode)) {
            providerCode = ""
        }

        // Both options are appended in this order every time onCreate runs.
        menuOptions.add("Share")
        menuOptions.add("Write Review")

        apiClient = GoogleApiClient.Builder(requireContext())
            .addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build()
    }

    /**
     * Without Play Services, as reported by PermissionUtils, or without a SupportMapFragment under
     * R.id.map, onMapReady never fires and no marker or camera move happens.
     */
    private fun initMapFragment() {
        if (PermissionUtils.checkPlayServices(hostActivity)) {
            val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?

            mapFragment?.getMapAsync(this)
        }
    }

    /**
     * Coordinates are stored as strings, and a null or unparsable value becomes 0.0. For example,
     * "40.7" and "-74.0" give LatLng(40.7, -74.0), while "abc" gives 0.0 for that axis. The anchor
     * (0.5, 1.0) puts the icon's bottom centre on the point.
     */
    private fun addProviderMarker() {
        provider?.let {
            val lat = it.latitude ?: "0"
            val lng = it.longitude ?: "0"

            val latLng = LatLng(lat.toDoubleOrNull() ?: 0.0, lng.toDoubleOrNull() ?: 0.0)
            val marker = MarkerOptions().position(latLng).icon(
                ProviderViews.drawableToIcon(
                    requireContext(),
                    R.drawable.ic_map_marker)).anchor(0.5f, 1.0f)

            googleMap?.addMarker(marker)
        }
    }

    /**
     * Returns early when the fragment is detached, when both fine and coarse location are denied,
     * or when Play Services is unavailable. Enabling the my-location layer requires one of those
     * permissions. When all checks pass, the camera goes to the provider at zoom 10.
     */
    private fun centerMapOnProvider() {
        if (context == null) {
            return
        }

        if (ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        if (!PermissionUtils.checkPlayServices(hostActivity)) {
            return
        }

        googleMap?.isMyLocationEnabled = true
        if (provider != null) {
            animateCameraTo(
                provider?.latitude ?: "0", provider?.longitude ?: "0", 10
            )
        }
    }

    /**
     * Prefix for the text copied from the context menu.
     */
    private fun getFieldLabel(): String = "Name"

    /**
     * getResult throws ApiException when location settings are not satisfied, and that exception
     * is passed on for resolution. A null task skips the check through the safe call and centres
     * the map directly.
     */
    override fun onLocationSettingsChecked(task: Task<LocationSettingsResponse>?) {
        try {
            task?.getResult(ApiException::class.java)
            centerMapOnProvider()
        } catch (e: ApiException) {
            LocationUtils.resolveLocationSettings(activity, e,
                ProviderMapFragment.TAG)
        }
    }

    override fun onConnectionFailed(p0: ConnectionResult) {
    }

    /**
     * Handler() posts on the calling thread's looper, so the retry runs on the main thread after
     * 3000 ms.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                Handler().postDelayed({ onDelayedLocationRetry() }, 3000)
            }
        }
    }

    override fun onConnectionSuspended(i: Int) {
    }

    override fun onConnected(bundle: Bundle?) {
    }

    /**
     * The key is ignored, and every result on "requestKey" is treated as a menu selection.
     */
    private fun onRequestResult(requestKey: String, result: Bundle) {
        handleSelectedOption(result)
    }

    /**
     * Shows the recommended badge, sets employeesPick on the shared provider object and pushes the
     * change to the previous fragment. A false or missing flag does nothing.
     */
    private fun onRecommendedSelected(requestKey: String, result: Bundle) {
        val selected = result.getBoolean("isRecommendedSelected", false)
        if (selected) {
            val btnRecommended: AppCompatTextView? =
                view?.findViewById(R.id.recommended)
            if (btnRecommended != null) {
                btnRecommended.setVisible()
            }
            provider?.employeesPick = true
            updateTargetFragment()
        }
    }

    /**
     * A missing option becomes "" and matches no branch. Bookmark and UnBookmark both toggle.
     * Share works only inside ProviderListActivityV2 and uses an empty Provider when provider is
     * null.
     */
    private fun handleSelectedOption(bundle: Bundle) {
        val option = bundle.getString("selectedOption") ?: ""
        when {
            option.equals("Bookmark", ignoreCase = true) || option.equals(
                "UnBookmark", ignoreCase = true) -> toggleBookmark()

            option.equals("Share", ignoreCase = true) -> {
                if (hostActivity is ProviderListActivityV2) {
                    val list = ArrayList<Provider>()
                    list.add(provider ?: Provider())
                    addProviderCards(list)
                }
            }

            option.equals("Write Review", ignoreCase = true) -> {
                openWriteReview(0)
            }
        }
    }

    /**
     * rating is 0 from the menu and 1 or more from the rating bar. Recommendation is allowed only
     * when providerCode is not "H" (ignoring case) and providerVo.allowRecommendation is true, so
     * "h" gives false.
     */
    private fun openWriteReview(rating: Int) {

        val f: WriteReviewFragment = WriteReviewFragment.newInstance(
            null,
            null, provider?.providerID, 1,
            rating, (!providerCode.equals("H", ignoreCase = true)
                    ) && providerVo?.allowRecommendation == true
        )
        FragmentNavigator.addFragmentOptionalBackStack(hostActivity, f, WriteReviewFragment.TAG, true )
    }

    /**
     * The panel is visible only when b is true and providerVo.allowRatings is exactly true. A null
     * providerVo hides it.
     */
    private fun updateRatingVisibility(b: Boolean) {
        if (providerVo?.allowRatings ==true &&b) {
            requireView().findViewById<RelativeLayout>(R.id.rl_rating_provider).setVisible()
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_rating_provider).setGone()
        }
    }

    /**
     * Tags are tested in this order and the first substring match wins. A fragment is updated only
     * if the one found under that tag has the expected type.
     */
    private fun updateTargetFragment() {
        var fragment: Any? = null
        if (fragmentTag?.contains(ProviderResultsFragment.fragmentTag ) == true) {
            fragment = hostActivity?.supportFragmentManager?.findFragmentByTag(ProviderResultsFragment.fragmentTag)
            if (fragment is ProviderResultsFragment) {
                fragment.updateProvider(provider)
            }
        } else if (fragmentTag?.contains(ProviderMapFragment.TAG) == true) {
            fragment =
                hostActivity?.supportFragmentManager?.findFragmentByTag(ProviderMapFragment.TAG)
            if (fragment is ProviderMapFragment) {
                fragment.updateProvider(provider)
            }
        } else if (fragmentTag?.contains(SavedDoctorsFragment.SOURCE_TAG) == true) {
            fragment = hostActivity?.supportFragmentManager?.findFragmentByTag(SavedDoctorsFragment.SOURCE_TAG)
            if (fragment is SavedDoctorsFragment) {
                fragment.replaceProvider(provider)
            }
        }
    }

    /**
     * Does nothing without a previous fragment tag. A null saved flag is treated as saved, so the
     * first toggle unsaves the provider. For example, false shows the filled icon and stores true.
     * The previous fragment is then notified using the same tag order as updateTargetFragment.
     */
    private fun toggleBookmark() {
        if (!UiUtils.isEmptyText(fragmentTag)) {
            provider?.isBookmarkClicked = true

            var isSaved = provider?.isDoctorSaved
            if (isSaved == null) {
                isSaved = true
            }

            if (isSaved) {
                requireView().findViewById<ImageView>(R.id.toolbar_v2_menu_1).setImageResource(R.drawable.empty_bookmark)
            } else {
                requireView().findViewById<ImageView>(
                    R.id.toolbar_v2_menu_1
                ).setImageResource(R.drawable.filled_bookmark)
            }
            provider?.isDoctorSaved = !isSaved
            var fragment: Any? = null

            if (fragmentTag?.contains(ProviderResultsFragment.fragmentTag) == true) {
                fragment =
                    hostActivity?.supportFragmentManager?.findFragmentByTag(ProviderResultsFragment.fragmentTag)
                if (fragment is ProviderResultsFragment) {
                    fragment.onBookmarkClicked(provider)
                }
            } else if (fragmentTag?.contains(
                    ProviderMapFragment.TAG) == true) {
                fragment =
                    hostActivity?.supportFragmentManager?.findFragmentByTag(ProviderMapFragment.TAG)
                if (fragment is ProviderMapFragment) {
                    fragment.onBookmarkClicked(provider)
                }
            } else if (fragmentTag?.contains(SavedDoctorsFragment.SOURCE_TAG) == true) {
                fragment = hostActivity?.supportFragmentManager?.findFragmentByTag(SavedDoctorsFragment.SOURCE_TAG)
                if (fragment is SavedDoctorsFragment) {
                    fragment.refreshProvider(provider)
                }
            }
        }
    }


    /**
     * ".0" and unparsable strings leave an axis at 0.0. For example, ("12.5", "x") moves to (12.5,
     * 0.0). The integer zoom is converted to a float for the camera update.
     */
    private fun animateCameraTo(lat: String, lng: String, defaultMapZoom: Int) {
        var dLat = 0.0
        var dLng = 0.0
        try {
            dLat = if (!lat.equals(".0", ignoreCase = true)) lat.toDouble() else 0.0
        } catch (ignore: Exception) {
        }
        try {
            dLng = if (!lng.equals(".0", ignoreCase = true)) lng.toDouble() else 0.0
        } catch (ignore: Exception) {
        }
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(dLat, dLng),
            defaultMapZoom.toFloat()))
    }

    /**
     * Runs from the delayed handler post set up in onActivityResult.
     */
    private fun onDelayedLocationRetry() {
        centerMapOnProvider()
    }

    override fun getFragmentId(): Long = 0

    /**
     * The PDF task can finish after the view is gone, so this returns early when the fragment is
     * inactive or has no view.
     */
    override fun showProgress(isInProgress: Boolean) {
        if (!AppUtils.isFragmentActive(this) || view == null) {
            return
        }
        if (isInProgress)
            showLoading(0)
        else
            hideLoading()
    }

    /**
     * The client is connected in onStart and disconnected in onStop, so it is only connected while
     * the fragment is started.
     */
    override fun onStart() {
        apiClient?.connect()
        super.onStart()
    }

    override fun onStop() {
        apiClient?.disconnect()
        super.onStop()
    }

    /**
     * Registered on the fullName view in bindProviderDetails. The single "Copy" item uses the
     * view's id as its item id, and its listener consumes the click after copying.
     */
    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        menu.add(0, v.id, 0, "Copy")
        menu.getItem(0).setOnMenuItemClickListener { item ->
            handleCopyMenuItem(item)
        }
    }
    private fun handleCopyMenuItem(menuItem: MenuItem): kotlin.Boolean {
        onContextItemSelected(menuItem)
        return true
    }

    /**
     * Copies "Name : " followed by fullName for type 3, or name otherwise. A null name is
     * concatenated as "null". The copy happens for any item routed here, whatever its id.
     */
    override fun onContextItemSelected(item: MenuItem): kotlin.Boolean {
        val textToCopy: String
        if (providerType == 3) {
            textToCopy = getFieldLabel() + " : " + provider?.fullName
        } else {
            textToCopy = getFieldLabel() + " : " + provider?.name
        }
        val clipboard = requireContext().getSystemService(
            Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = android.content.ClipData.newPlainText("text", textToCopy)
        clipboard.setPrimaryClip(clip)

        return super.onContextItemSelected(item)
    }
    /**
     * Each card is inflated with ll_pdf_content as parent only for layout params and then added,
     * using binder mode 4 for types 4 and -2 and mode 3 otherwise. Capture waits for a layout pass
     * with non-zero size.
     */
    fun addProviderCards(item: List<Provider>) {
        for (provider in item) {
            val itemProviderView = LayoutInflater.from(hostActivity).inflate(
                R.layout.item_provider_view, requireView().findViewById(R.id.ll_pdf_content), false)

            if (providerType == 4 || providerType == -2) {
                requireView().findViewById<LinearLayout>(R.id.ll_pdf_content).addView(
                    ProviderViewBinder.bindProviderView(itemProviderView, provider, 4))
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_pdf_content).addView(
                    ProviderViewBinder.bindProviderView(itemProviderView, provider, 3))
            }
        }

        requireView().findViewById<LinearLayout>(R.id.ll_pdf_content).viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (requireView().findViewById<LinearLayout>(R.id.ll_pdf_content).height != 0
                        && requireView().findViewById<LinearLayout>(R.id.ll_pdf_content).width != 0) {
                        val imgBitmap: Bitmap? = DocumentUtils.captureView(
                            requireView().findViewById<LinearLayout>(R.id.ll_pdf_content))
                        // This return skips the listener removal below, so a null capture lets the
                        // listener run again on the next layout pass.
                        if (imgBitmap == null) {
                            return
                        }
                        showProgress(true)
                        // The container height is passed to the task as the PDF height parameter.
                        PdfExportTask(imgBitmap).execute(requireView()
                            .findViewById<LinearLayout>(R.id.ll_pdf_content).height)
                    }
                    // Reached after a zero-size pass too, so in that case the listener is removed
                    // without exporting.
                    requireView().findViewById<LinearLayout>(R.id.ll_pdf_content).viewTreeObserver
                        .removeOnGlobalLayoutListener(this)
                }
            })

    }

    /**
     * The authority must match a FileProvider declared in the app manifest, or getUriForFile
     * throws. The subject and body are formatted with the capitalised label for types 4 and -2.
     * Request code 10 is not one that onActivityResult acts on.
     */
    fun sharePdf(pdfPath: String) {
        val f = File(pdfPath)

        if (hostActivity != null) {
            val sharePdf = FileProvider.getUriForFile(hostActivity,
                "com.fenrimex.android.provider", f)
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            val isV2 = providerType == 4 || providerType == -2
            var subject = getString(R.string.provider_search_result_share_subject)
            val planType = if (isV2) getString(R.string.menu_mycare_item_favorite_doctor_caps) else getString(R.string.menu_mycare_item_favorite_doctor)
            subject = String.format(subject, planType)
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject)

            var shareBody = getString(R.string.provider_search_result_share_body)
            shareBody = String.format(shareBody,
                "", planType)
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)

            shareIntent.type = "application/pdf"
            shareIntent.putExtra(Intent.EXTRA_STREAM, sharePdf)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivityForResult(Intent.createChooser(shareIntent,
                getString(R.string.share_medical_tracker_from)),
                10)
        }
    }

    override fun getDataSource(): CategoryLoader? = null


    // Saves the captured provider cards as a PDF in the background, then shares it.
    private inner class PdfExportTask(private val bitmap: Bitmap) :
        AsyncTask<Int, Void, String?>() {
        /**
         * Runs off the main thread. With no host activity it returns null and nothing is shared,
         * and a null height becomes 0.
         */
        override fun doInBackground(vararg params: Int?): String? {
            if (hostActivity != null) {
                return DocumentUtils.saveBitmapAsPdf(hostActivity,
                    bitmap, params[0] ?: 0, true)
            }
            return null
        }

        /**
         * Runs on the main thread. It always clears the captured cards and hides progress, but
         * shares only when a PDF path came back.
         */
        override fun onPostExecute(s: String?) {
            super.onPostExecute(s)
            view?.findViewById<LinearLayout>(R.id.ll_pdf_content)?.removeAllViews()
            if (s != null) {
                sharePdf(s)
            }
            showProgress(false)
        }

    }

    /**
     * The rating-count view opens the review list only when a network is available. The title view
     * acts as back navigation.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.toolbar_v2_menu_2) {
            val bottomFrag = ToolbarMenuBottomSheetDialog.newInstance(menuOptions)
            bottomFrag.show(childFragmentManager,
                ToolbarMenuBottomSheetDialog.TAG)

        } else if (id == R.id.toolbar_v2_menu_1) {
            toggleBookmark()
        } else if (id == R.id.address) {
            ProviderViews.openMapForProvider(requireContext(), provider)
        } else if (id == R.id.btnClose) {
            requireView().findViewById<RelativeLayout>(R.id.rl_rating_provider).setGone()
        }else if (id == R.id.tv_current_rating_view) {
            if (ApiResponseHandler.isNetworkAvailable()) {
                val fragment=  ReviewsListingFragment.newInstance(1, null, provider?.providerID)
                FragmentNavigator.addFragmentOptionalBackStack(hostActivity, fragment, ReviewsListingFragment.TAG, true)

            }else{
                UiUtils.showToast(getString(R.string.msg_no_internet))
            }
        }
        else if (id == R.id.toolbar_title) {
            hostActivity.onBackPressed()
        }
    }

    /**
     * The accepting-new-patients row is hidden only when the provider is neither accepting
     * patients nor recommended. Type 3 binds doctor fields and a single phone number, and other
     * types bind name, languages and a phone list, styled by the AppPref flag. The rating-bar and
     * address listeners are attached at the end.
     */
    private fun bindProviderDetails() {
        val displayViews = provider?.employeesPick == true

        if (provider?.employeesPick == true) {
            val btnRecommended: AppCompatTextView? =
                requireView().findViewById(R.id.recommended)
            if (btnRecommended != null) {
                btnRecommended.setVisible()
            }
        }

        if (provider?.isAcceptingNewPatients == true) {
            val acceptingNewPatients: AppCompatTextView? =
                requireView().findViewById(R.id.acceptingNewPatients)
            if (acceptingNewPatients != null) {
                acceptingNewPatients.setVisible()
            }
        } else {
            if (!displayViews) {
                val llayoutAcceptingNewPatients: LinearLayout? =
                    requireView().findViewById(R.id.llayoutAcceptingNewPatients)
                if (llayoutAcceptingNewPatients != null) {
                    llayoutAcceptingNewPatients.setGone()
                }
            }
        }

        if (this.providerType == 3) {
            val doctor = provider

                requireView().findViewById<CustomTextView>(R.id.fullName)?.text = doctor?.fullName
                requireView().findViewById<CustomTextView>(R.id.specialities)?.text = ProviderViews.joinNames(
                    doctor?.specialities)
                requireView().findViewById<CustomIconTextViewBranding>(R.id.address)?.textView?.text =doctor?.address1

            requireView().findViewById<CustomIconTextViewBranding>(R.id.address)?.textView?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.color_gray_delivery_option))

            requireView().findViewById<CustomIconTextViewBranding?>(R.id.languages)?.textView?.text =  doctor?.formattedLanguage

                if (AppPref.isQuanotixV2Enabled()) {
                    ProviderViews.addPhoneRow(requireView().findViewById<LinearLayout>(R.id.ll_phone_numbers), doctor?.phoneNumber, true)
                } else {
                    ProviderViews.addPhoneText(
                        requireView().findViewById<LinearLayout>(R.id.ll_phone_numbers),
                        doctor?.phoneNumber)
                }
        } else {
            val pharmacy = provider
                requireView().findViewById<CustomTextView>(R.id.fullName)?.text = pharmacy?.name
                requireView().findViewById<CustomTextView>(R.id.specialities)?.text = ProviderViews.joinNames(
                    pharmacy?.specialities)
                requireView().findViewById<CustomIconTextViewBranding?>(R.id.address)?.textView?.text =   pharmacy?.address1

            requireView().findViewById<CustomIconTextViewBranding>(R.id.address)?.textView?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.color_gray_delivery_option))

            ProviderViews.bindLanguages(provider,requireView().findViewById<CustomIconTextViewBranding>(R.id.languages).textView,
                requireView().findViewById<CustomIconTextViewBranding>(R.id.languages))

                // Phone views are added only when the list is non-empty.
                if (pharmacy?.phoneNumbers?.isNotEmpty() == true) {
                    if (AppPref.isQuanotixV2Enabled()) {
                        ProviderViews.addPhoneNumberRows(requireView().findViewById<LinearLayout?>(R.id.ll_phone_numbers), pharmacy?.phoneNumbers, true)
                    } else {
                        ProviderViews.addPhoneNumberViews(requireView().findViewById<LinearLayout?>(R.id.ll_phone_numbers), pharmacy?.phoneNumbers)
                    }
                }
        }
        // Makes a long-press on the name open the Copy context menu.
        requireView().findViewById<CustomTextView>(R.id.fullName)?.let { registerForContextMenu(it) }

        // With a last name, the prompt uses it. Otherwise it uses fullNameForRating. In both cases
        // the hospital wording is chosen when the code is "H".
        val last_name = provider?.lastName
        if (last_name != null) {
            requireView().findViewById<AppCompatTextView>(R.id.rating_txt)?.let { rating_txt ->
                if (providerCode.equals("H", ignoreCase = true)) {
                    rating_txt.text = getString(R.string.txt_rating_for_hospital, last_name)
                } else {
                    rating_txt.text = getString(R.string.txt_rating_for_doctor, last_name)
                }
            }
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.rating_txt)?.let { rating_txt ->

                val provider1 = provider
                if (providerCode.equals("H", ignoreCase = true)) {
                    rating_txt.text = getString(
                        R.string.txt_rating_for_hospital,
                        provider1?.fullNameForRating).toString()
                } else {
                    rating_txt.text = getString(
                        R.string.txt_rating_for_doctor,
                        provider1?.fullNameForRating
                    ).toString()
                }
            }
        }

        // Stays false unless an average rating exists and the rating-count view is present. When
        // it stays false, all three rating views are hidden.
        var showRating = false
        provider?.rating?.let { rating ->
            rating.average?.let { average ->
                requireView().findViewById<RatingBarSvgSmall>(R.id.rating_bar_current_rating).rating =
                    average.toFloat()
                requireView().findViewById<AppCompatTextView>(R.id.tv_current_rating).text = average.toFloat().toString()
                requireView().findViewById<AppCompatTextView>(R.id.tv_current_rating_view)?.let { reviewCount ->
                    showRating = true
                    reviewCount.setOnClickListener(this)
                }
            }
        }
        if (!showRating) {
            requireView().findViewById<AppCompatTextView>(R.id.tv_current_rating_view).setGone()
            requireView().findViewById<AppCompatTextView>(R.id.tv_current_rating).setGone()
            requireView().findViewById<RatingBarSvgSmall>(R.id.rating_bar_current_rating).setGone()
        }
        requireView().findViewById<AppCompatImageView>(R.id.btnClose)?.setOnClickListener(this)
        requireView().findViewById<RatingBarSvgViewGap>(R.id.rb_rating)
            ?.setOnRatingBarChangeListener(this)
        requireView().findViewById<CustomIconTextViewBranding>(R.id.address)?.setOnClickListener(this)

    }

    /**
     * fromUser is not checked, so any positive rating hides the panel, logs the analytics event
     * and opens the review screen. The float is truncated, so 3.5 becomes 3.
     */
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        if (rating > 0) {
            requireView().findViewById<RelativeLayout>(R.id.rl_rating_provider).setGone()
            AnalyticsTracker.trackPlainEvent(AnalyticsEvent2.DASHBOARD_QUICKACTION_QUANOTIX_RATED.value)
            openWriteReview(rating.toInt())
        }
    }

    /**
     * Request code 1 rechecks location settings when the first permission was granted. An empty
     * grant array, as from a cancelled request, shows the toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int,
        permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LocationUtils.checkLocationSettings(requireContext(), this)
            } else {
                UiUtils.showToast("We need your location to show better results.")
            }
        }
    }
}
