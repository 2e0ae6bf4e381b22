/*
 * Shows one provider's detail screen and drives its map, bookmark, rating, appointment and share
 * actions. onCreate reads the arguments into the provider fields, builds the location client and
 * the view model. onContentViewCreated then binds the static details, starts the map and may fetch
 * fuller provider data. The map callback runs a location settings check, which ends in
 * onLocationSettingsChecked and searchNearby to center the camera. Bookmark actions flip local
 * state through toggleBookmark and then notify the fragment named by fragmentTag or the view
 * model, whose results arrive through the LiveData observers set up in observeViewModel.
 */
package app.quanotix

import org.parceler.Parcels

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrimex.android.ui.common.views.CustomIconTextViewBranding
import com.fenrimex.android.ui.common.views.CustomIconTextViewBrandingV2
import com.fenrimex.android.ui.common.views.RatingBarSvgSmall
import com.fenrimex.android.ui.common.views.RatingBarSvgViewGap
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RatingBar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsEvent2
import app.analytics.AnalyticsTracker
import app.doctor.LocationSettingsCallback
import app.provider.adapter.AppointmentTimeSlotsAdapter
import app.provider.data.ProviderRepository
import app.provider.data.ProviderSearchViewModel
import app.provider.data.ProviderServiceImpl
import app.provider.ui.ProviderViews
import app.review.ReviewsListingFragment
import app.review.WriteReviewFragment
import app.throttle.ImageRequestListener
import app.ui.base.FragmentNavigator
import app.ui.base.LoadingFragment
import app.ui.binding.ReviewListBinding
import app.adapter.base.CategoryLoader
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.Provider
import com.fenrimex.android.db.greendao.models.ProviderVo
import com.fenrimex.android.network.models.response.provider.AvailableTimeSlot
import com.fenrimex.android.network.models.response.provider.AvailableTimeSlotsByDate
import com.fenrimex.android.ui.quanotix.v3.activities.ProviderListActivityV3
import com.fenrimex.android.utils.AccentColorDerivates
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.BrandingV2Util
import com.fenrimex.android.utils.DateUtils
import com.fenrimex.android.utils.DialogUtils
import com.fenrimex.android.utils.DocumentUtils
import com.fenrimex.android.utils.LocationUtils
import com.fenrimex.android.utils.PermissionUtils
import com.fenrimex.android.utils.ProviderViewBinder
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.Task

/**
 * One provider's detail screen: map marker, bookmark toggle, rating prompt, appointment slots and
 * share-as-PDF. It registers itself as both GoogleApiClient callbacks on locationClient.
 */
class ProviderMapFragmentV3 : LoadingFragment(), OnMapReadyCallback,
	GoogleApiClient.ConnectionCallbacks,
	GoogleApiClient.OnConnectionFailedListener,
	LocationSettingsCallback,
	RatingBar.OnRatingBarChangeListener {
	/**
	 * Set only in onMapReady, so camera moves, markers and the my-location layer do nothing until
	 * the map is ready.
	 */
	private var googleMap: GoogleMap? = null
	/**
	 * Comes from the "intentData" argument and may be replaced by the fetched provider in the
	 * providerDetailLiveData observer. When it is null, most bindings and actions are skipped.
	 */
	private var provider: Provider? = null
	private var providerVo: ProviderVo? = null
	/**
	 * Normalized to "" in onCreate when empty. Compared case-insensitively with "H" to choose the
	 * rating prompt text and the recommendation flag.
	 */
	private var providerName: String? = ""
	/**
	 * Copied from providerVo.allowRatings, false when no providerVo argument is present; it is not
	 * read again in this class.
	 */
	private var allowRatings = false
	private var launchMap = false
	/**
	 * Holds the window's status bar color read in onCreate, not a padding. onRefresh and
	 * setBookmarkState restore it before leaving the screen.
	 */
	private var mapPadding: Int? = null
	/**
	 * Read from "provider_type". Bundle.getInt returns 0 when the key is missing, and newInstance
	 * never writes that key, so such instances see 0 rather than -1. The values 3, 4 and -2 choose
	 * the name field, the bookmark icon, the card mode and the share wording.
	 */
	private var providerType = -1
	/**
	 * Tag of the screen that opened this one. Its prefix picks which fragment gets bookmark
	 * changes, and an empty tag makes onRefresh and setBookmarkState pop the back stack or post a
	 * result directly.
	 */
	private var fragmentTag: String? = null
	private var isFromMyDoctors = false
	/**
	 * Built in onCreate, connected in onStart and disconnected in onStop.
	 */
	private var locationClient: GoogleApiClient? = null
	/**
	 * Only an activity result carrying this code with RESULT_OK schedules the delayed location
	 * refresh.
	 */
	private val requestCode = 101
	/**
	 * Reused list that holds the seven day buckets from buildWeekSlots. It is cleared and refilled
	 * on each availability bind and handed to the adapter.
	 */
	private val availableTimeSlots: MutableList<AvailableTimeSlotsByDate> =
		ArrayList()
	private var viewModel: ProviderSearchViewModel? = null
	/**
	 * Created on the first non-empty bind and reused afterwards, so later binds only replace its
	 * items.
	 */
	private var adapter: AppointmentTimeSlotsAdapter? = null
	private var _binding: ReviewListBinding? = null
	/**
	 * Valid only between onCreateView and onDestroyView; reading it outside that window throws
	 * because of the non-null assertion.
	 */
	private val binding: ReviewListBinding
		get() = _binding!!
	/**
	 * Each view getter below calls requireView and findViewById on every access, so they throw
	 * when used with no view present and must not be cached across view recreation.
	 */
	private val headerBackground: View get() = requireView().findViewById(R.id.header_background)
	private val toolbarV2Back: View get() = requireView().findViewById(R.id.toolbar_v2_back)
	private val toolbarV2Menu2: View get() = requireView().findViewById(R.id.toolbar_v2_menu_2)
	private val toolbarV2Menu1: ImageView get() = requireView().findViewById(R.id.toolbar_v2_menu_1)
	private val rlRatingProvider: View get() = requireView().findViewById(R.id.rl_rating_provider)
	private val profileImageLayout: View get() = requireView().findViewById(R.id.profile_image_layout)
	private val noProfilePicLayout: View get() = requireView().findViewById(R.id.no_profile_pic_layout)
	private val ivProfilePic: ImageView get() = requireView().findViewById(R.id.iv_profile_pic)
	private val tvAcceptingPatient: View get() = requireView().findViewById(R.id.tv_accepting_patient)
	private val llTags: View get() = requireView().findViewById(R.id.ll_tags)
	private val tvProviderSpecialties: TextView get() = requireView().findViewById(R.id.tv_provider_specialties)
	private val addressView: CustomIconTextViewBranding get() = requireView().findViewById(R.id.address_view)
	private val tvNpi: TextView get() = requireView().findViewById(R.id.tv_npi)
	private val npiLayout: View get() = requireView().findViewById(R.id.npi_layout)
	private val tvSpecialty: TextView get() = requireView().findViewById(R.id.tv_specialty)
	private val specialtyLayout: View get() = requireView().findViewById(R.id.specialty_layout)
	private val detailsLayout: View get() = requireView().findViewById(R.id.details_layout)
	private val phoneLayout: View get() = requireView().findViewById(R.id.phone_layout)
	private val phoneNumbersContainer: LinearLayout get() = requireView().findViewById(R.id.phone_numbers_container)
	private val layoutProviderInfo: CustomIconTextViewBrandingV2 get() = requireView().findViewById(R.id.layout_provider_info)
	private val tvProviderName: TextView get() = requireView().findViewById(R.id.tv_provider_name)
	private val tvRateProvider: TextView get() = requireView().findViewById(R.id.tv_rate_provider)
	private val ratingBarCurrentRating: RatingBarSvgSmall get() = requireView().findViewById(R.id.rating_bar_current_rating)
	private val tvCurrentRating: TextView get() = requireView().findViewById(R.id.tv_current_rating)
	private val tvCurrentRatingView: View get() = requireView().findViewById(R.id.tv_current_rating_view)
	private val feedbackView: View get() = requireView().findViewById(R.id.feedback_view)
	private val ratingBarProvider: RatingBarSvgViewGap get() = requireView().findViewById(R.id.rating_bar_provider)
	private val providerLinkView: View get() = requireView().findViewById(R.id.provider_link_view)
	private val appointmentLayout: View get() = requireView().findViewById(R.id.appointment_layout)
	private val tvViewAllSlots: View get() = requireView().findViewById(R.id.tv_view_all_slots)
	private val rvTimeSlots: RecyclerView get() = requireView().findViewById(R.id.rv_time_slots)
	private val aboutLayout: View get() = requireView().findViewById(R.id.about_layout)
	private val tvAbout: TextView get() = requireView().findViewById(R.id.tv_about)
	private val shareCardContainer: LinearLayout get() = requireView().findViewById(R.id.share_card_container)

	override fun onConnected(b: Bundle?) {}

	override fun getFragmentId(): Long = 0

	/**
	 * Ignores requests once the fragment is no longer alive or has no view, so late LiveData or
	 * task callbacks cannot touch the loading UI.
	 */
	override fun showProgress(b: Boolean) {
		if (AppUtils.isFragmentAlive(this) && view != null) {
			if (b) {
				showLoading(0L)
			} else {
				hideLoading()
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// If unwrapping or any read throws, the remaining fields keep their defaults and the catch
		// only makes sure provider and providerVo are non-null empty objects.
		val arguments = arguments
		if (arguments != null) {
			try {
				provider = Parcels.unwrap(
					arguments.getParcelable("intentData")
				) as Provider?
				launchMap = arguments.getBoolean("launchMap", false)
				providerType = arguments.getInt("provider_type")
				fragmentTag = arguments.getString("fragmentTag")
				providerName = arguments.getString("provider")
				providerVo = Parcels.unwrap(
					arguments.getParcelable("providerVo")
				) as ProviderVo?
				allowRatings = providerVo?.allowRatings ?: false
				isFromMyDoctors = arguments.getBoolean("isFromMyDoctors")
			} catch (e: Exception) {
				if (provider == null) {
					provider = Provider()
				}
				if (providerVo == null) {
					providerVo = ProviderVo()
				}
			}
		}
		// Saved before any screen changes the status bar, so the color can be restored on exit.
		mapPadding = BrandingV2Util.getWindowStatusBarColor(baseActivity.window)
		if (UiUtils.isEmptyText(providerName)) {
			providerName = ""
		}
		// Connects from onStart and disconnects from onStop, so it only works while the fragment is
		// started.
		locationClient = GoogleApiClient.Builder(requireContext())
			.addApi(LocationServices.API)
			.addConnectionCallbacks(this)
			.addOnConnectionFailedListener(this)
			.build()
		val providerRepository =
			ProviderRepository(ProviderServiceImpl())
		// Scoped to this fragment, so the same view model survives view recreation while the
		// fragment lives.
		viewModel = ViewModelProvider(this, ProviderSearchViewModel.ViewModelFactory(providerRepository))
			.get(ProviderSearchViewModel::class.java)
	}

	/**
	 * Needs a context, either fine or coarse location permission and Play Services, returning
	 * silently when any is missing. Then it turns on the my-location layer and centers on the
	 * provider at zoom 10.
	 */
	private fun searchNearby() {
		if (context == null) {
			return
		}
		if (ContextCompat.checkSelfPermission(
				requireContext(),
				Manifest.permission.ACCESS_FINE_LOCATION
			) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
				requireContext(),
				Manifest.permission.ACCESS_COARSE_LOCATION
			) != PackageManager.PERMISSION_GRANTED
		) {
			return
		}
		if (!PermissionUtils.checkPlayServices(baseActivity)) {
			return
		}
		googleMap?.isMyLocationEnabled = true
		provider?.let {
			// Missing coordinates become "0", which moveCamera turns into 0.0.
			moveCamera(
				it.latitude ?: "0",
				it.longitude ?: "0",
				10
			)
		}
	}

	/**
	 * Every observer is tied to viewLifecycleOwner, so it stops when the view is destroyed and is
	 * added again with each new view from onContentViewCreated.
	 */
	private fun observeViewModel() {
		viewModel?.let {
			it.bookmarkLookupResultLiveData.observe(
				viewLifecycleOwner,
				ObserverWrapper { setBookmarkState(true) })
		}

		viewModel?.let {
			// A non-null emission replaces the provider with the fetched one and binds slots,
			// about text and tags. The progress spinner is hidden on every emission, null
			// included.
			it.providerDetailLiveData?.observe(viewLifecycleOwner, ObserverWrapper {
				it?.let {
					provider = it as Provider
					bindAvailability()
				}
				showProgress(false)
			})
		}

		viewModel?.let {
			it.getErrorLiveData()?.observe(
				viewLifecycleOwner,
				ObserverWrapper { handleError(it) })
		}

		viewModel?.let {
			it.getLoadingProgressLiveData?.observe(
				viewLifecycleOwner,
				ObserverWrapper { loading -> showProgress(loading as Boolean) })
		}
	}

	/**
	 * Any error, whatever its content, restores the bookmarked icon and flags through
	 * setBookmarkState(false).
	 */
	private fun handleError(error: Any?) {
		setBookmarkState(false)
	}

	/**
	 * Prefix put before the provider name when it is copied to the clipboard.
	 */
	private val copyLabel: String
		get() = "Name"

	override fun onLocationSettingsChecked(task: Task<LocationSettingsResponse>?) {
		try {
			// When getResult throws ApiException, the settings resolution flow runs instead of searchNearby. A
			// null task goes straight to searchNearby.
			if (task != null) {
				// Called only for its exception. A successful result falls through to
				// searchNearby.
				task.getResult(ApiException::class.java)
			}
			searchNearby()
		} catch (e: ApiException) {
			// The resolution is tagged with ProviderSearchFragment.Tag rather than this fragment's
			// tag.
			LocationUtils.resolveLocationSettings(activity, e, ProviderSearchFragment.Tag)
		}
	}

	override fun onConnectionFailed(result: ConnectionResult) {
	}

	/**
	 * Routes the link to the package from getBrowserPackage. When that is null, setPackage(null)
	 * leaves the intent open to any matching app.
	 */
	private fun openInBrowser(link: String) {
		val intent = Intent(Intent.ACTION_VIEW)
		intent.data = Uri.parse(link)
		intent.setPackage(getBrowserPackage())
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		startActivity(intent)
	}

	private fun getBrowserPackage(): String? {
		// A bare "http" VIEW intent lists the installed apps that can open web links.
		val emptyBrowserIntent =
			Intent().setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(
				Uri.fromParts("http", "", null)
			)
		// Get all apps that can handle VIEW http intents
		val pm = baseActivity.packageManager
		// Flags 0 returns every matching activity, not only default ones.
		val activities = pm.queryIntentActivities(emptyBrowserIntent, 0)
		var chosen: ResolveInfo? = null
		for (info in activities) {
			if (info.isDefault) {
				// if some browser app is set as default
				chosen = info
				break
			}
		}
		if (chosen == null && activities.isNotEmpty()) {
			// return first app
			chosen = activities[0]
		}
		// Null when no app matched, for example a device with no browser.
		return chosen?.activityInfo?.packageName
	}

	/**
	 * Places one marker at the provider's coordinates, anchored at its bottom center so the pin
	 * tip sits on the spot. For example latitude "40.5" and longitude "abc" give LatLng(40.5,
	 * 0.0).
	 */
	private fun addMarker() {
		if (provider == null) {
			return
		}
		// A coordinate that is not a number falls back to 0.0.
		val lat = provider!!.latitude ?: "0"
		val lng = provider!!.longitude ?: "0"
		val coordinate = LatLng(
			lat.toDoubleOrNull() ?: 0.0,
			lng.toDoubleOrNull() ?: 0.0
		)
		val markerOptions = MarkerOptions()
			.position(coordinate)
			.icon(ProviderViews.drawableToIcon(requireContext(), R.drawable.ic_map_marker))
			.anchor(.5f, 1.0f)
		// Does nothing until the map is ready.
		googleMap?.addMarker(markerOptions)
	}

	/**
	 * Parses each coordinate string. The value ".0" and any text that fails to parse stay at 0.0,
	 * so "12.3" gives 12.3 and "" gives 0.0. The camera then animates there at the given zoom.
	 */
	private fun moveCamera(latitude: String, longitude: String, zoom: Int) {
		var locLatitude = 0.0
		if (!latitude.equals(".0", ignoreCase = true)) {
			try {
				locLatitude = latitude.toDouble()
			} catch (ignore: Exception) {
			}
		}
		var locLongitude = 0.0
		if (!longitude.equals(".0", ignoreCase = true)) {
			try {
				locLongitude = longitude.toDouble()
			} catch (ignore: Exception) {
			}
		}
		val coordinate = LatLng(
			locLatitude,
			locLongitude
		)
		googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(coordinate, zoom.toFloat()))
	}

	private fun refreshAfterResult() {
		searchNearby()
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
			// Waits three seconds before centering again, on the looper of the calling thread. The
			// posted task is not cancelled if the fragment goes away, and searchNearby then
			// returns early on a null context.
			Handler().postDelayed({ refreshAfterResult() }, 3000)
		}
	}

	override fun onConnectionSuspended(res: Int) {}
	override fun onStart() {
		// Connecting before super.onStart follows the client's start-and-stop pairing; the client
		// is never used while stopped.
		locationClient?.connect()
		super.onStart()
	}

	override fun onStop() {
		locationClient?.disconnect()
		super.onStop()
	}

	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<String>,
		grantResults: IntArray
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// Only request code 1 is handled, and only the first grant result is checked. A grant
		// starts the settings check again, which ends in onLocationSettingsChecked.
		if (requestCode == 1) {
			if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				LocationUtils.checkLocationSettings(
					requireContext(),
					this
				)
			} else {
				UiUtils.showToast("We need your location to show better results.")
			}
		}
	}

	/**
	 * Order matters: views are bound and observers registered before the optional fetch, so its
	 * result is caught. The provider is bound last after the map request.
	 */
	override fun onContentViewCreated(view: View) {
		super.onContentViewCreated(view)
		initViews(view)
		observeViewModel()
		BrandingV2Util.applyStatusBarTheme(baseActivity.window)
		val gradient_drawable = GradientDrawable(
			GradientDrawable.Orientation.TOP_BOTTOM,
			intArrayOf(
				AccentColorDerivates.gradientTopColor(),
				AccentColorDerivates.gradientBottomColor()
			)
		)
		headerBackground.background = gradient_drawable
		toolbarV2Back.setOnClickListener(this)
		toolbarV2Menu2.setOnClickListener(this)
		toolbarV2Menu1.setOnClickListener(this)
		if (provider?.isDetailsViewAvailable == true) {
			// Runs only when the details view is flagged available and its URI is non-empty; the
			// result arrives through providerDetailLiveData.
			provider?.detailsViewURI?.takeIf { it.isNotEmpty() }?.let { viewModel?.fetchProviderByUrl(it) }
		}
		// The bookmark button shows only when isDoctorSaved is known, providerType is not -2 and
		// allowBookmark is not false. A null isDoctorSaved hides it through the elvis branch.
		provider?.isDoctorSaved?.let {
			if (providerType != -2) {
				if (providerVo?.allowBookmark != false) {
					toolbarV2Menu1.setVisible()
				} else {
					toolbarV2Menu1.setGone()
				}
			} else {
				toolbarV2Menu1.setGone()
			}
			if (it) toolbarV2Menu1.setImageResource(R.drawable.ic_bookmark) else toolbarV2Menu1.setImageResource(
				R.drawable.ic_bookmark_normal
			)
		} ?: toolbarV2Menu1.setGone()
		// The rating prompt starts hidden on every view creation.
		rlRatingProvider.setGone()
		updateMap()
		provider?.let {
			bindProvider(it)
		}
	}

	override fun onMapReady(googleMap: GoogleMap) {
		this.googleMap = googleMap
		// Buildings are turned off so the provider marker stays readable.
		googleMap.isBuildingsEnabled = false
		// The settings check ends in onLocationSettingsChecked, which centers the camera through searchNearby.
		LocationUtils.checkLocationSettings(requireContext(), this)
		addMarker()
		// Marker taps and any map tap both open the provider in an external map app. The listener
		// returns true so the default marker behavior is skipped.
		googleMap.setOnMarkerClickListener { marker ->
			onMarkerClick(marker)
		}
		googleMap.setOnMapClickListener { latLng: LatLng? ->
			onMapLongClick(
				latLng
			)
		}
	}

	/**
	 * Custom marker callback
	 */
	private fun onMarkerClick(marker: Marker): Boolean {
		// The marker argument is not used, since the map has only this provider's marker.
		ProviderViews.openMapForProvider(requireContext(), provider)
		return true
	}

	/**
	 * Custom map click listener
	 */
	private fun onMapLongClick(latLng: LatLng?) {
		ProviderViews.openMapForProvider(requireContext(), provider)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// Inflates the review list binding, whose layout holds the map and the detail views the
		// getters look up.
		_binding = ReviewListBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Cleared so the destroyed view hierarchy is not kept alive by the fragment.
		_binding = null
	}

	/**
	 * Asks the child map fragment for its map only when Play Services is available. onMapReady is
	 * never called otherwise and googleMap stays null.
	 */
	private fun updateMap() {
		// update the location, if permissions granted
		if (PermissionUtils.checkPlayServices(baseActivity)) {
			val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
			if (mapFragment != null) {
				// Delivers onMapReady asynchronously once the map is ready.
				mapFragment.getMapAsync(this)
			}
		}
	}

	override fun onRefresh() {
		mapPadding?.let {
			UiUtils.setStatusBarColor(
				baseActivity.window,
				it
			)
		}
		// Only a screen opened without a previous fragment tag pops the back stack here.
		if (fragmentTag == null || fragmentTag!!.isEmpty()) {
			baseActivity.supportFragmentManager.popBackStack()
		}
	}

	/**
	 * Routes a bookmark tap by the prefix of fragmentTag: ProviderMapFragment2 and
	 * QuanoTixFragment get the change right away, except that QuanoTixFragment from my doctors
	 * first asks for confirmation. SavedDoctorsFragment always confirms. With no tag, only a
	 * my-doctors screen confirms and removes through the view model, and anything else does
	 * nothing.
	 */
	private fun onBookmarkClicked() {
		if (!UiUtils.isEmptyText(fragmentTag)) {
			var fragment: Fragment? = null
			// startsWith lets tags that carry a suffix after the base tag still match.
			if (fragmentTag!!.startsWith(ProviderMapFragment2.TAG)) {
				fragment = baseActivity?.supportFragmentManager?.findFragmentByTag(
					ProviderMapFragment2.TAG
				)
				if (fragment is ProviderMapFragment2) {
					// Local state is flipped first, so the notified fragment receives the provider
					// with its new flags.
					toggleBookmark()
					fragment.onBookmarkClick(provider, true)
				}
			} else if (fragmentTag!!.startsWith(QuanoTixFragment.TAG)) {
				fragment = baseActivity?.supportFragmentManager?.findFragmentByTag(
					QuanoTixFragment.TAG
				)
				if (fragment is QuanoTixFragment) {
					val fragment1: QuanoTixFragment = fragment

					// Confirms before removal because a my-doctors screen only shows saved
					// doctors.
					if (isFromMyDoctors) {
						DialogUtils.showFullDetailDialog(
							baseActivity,
							null,
							"Are you sure you want to remove bookmarked doctor?",
							null,
							true,
							false,
							true,
							true,
							false,
							"Yes, Remove",
							"Cancel",
							true,
							false,
							false
						) { removeBookmarkFragment(fragment1) }
					} else {
						toggleBookmark()
						fragment1.onBookmarkClicked(provider, true)
					}
				}
			} else if (fragmentTag!!.startsWith(SavedDoctorsFragment.TAG)) {
				fragment = baseActivity?.supportFragmentManager?.findFragmentByTag(
					SavedDoctorsFragment.TAG
				)
				if (fragment is SavedDoctorsFragment) {
					val fragment1: SavedDoctorsFragment = fragment
					DialogUtils.showFullDetailDialog(
						baseActivity,
						null,
						"Are you sure you want to remove bookmarked doctor?",
						null,
						true,
						false,
						true,
						true,
						false,
						"Yes, Remove",
						"Cancel",
						true,
						false,
						false
					) { removeBookmarkActivity(fragment1) }
				}
			}
		} else if (isFromMyDoctors) {
			DialogUtils.showFullDetailDialog(
				baseActivity,
				null,
				"Are you sure you want to remove bookmarked doctor?",
				null,
				true,
				false,
				true,
				true,
				false,
				"Yes, Remove",
				"Cancel",
				true,
				false,
				false
			) { removeBookmarkDirect() }
		}
	}

	/**
	 * Runs after confirmation. The caller only passes a QuanoTixFragment, so the cast holds.
	 */
	private fun removeBookmarkFragment(fragment: Fragment?) {
		toggleBookmark()
		(fragment as QuanoTixFragment).onBookmarkClicked(provider, true)
	}

	/**
	 * Runs after confirmation. The caller only passes a SavedDoctorsFragment, so the cast holds.
	 */
	private fun removeBookmarkActivity(fragment: Fragment?) {
		toggleBookmark()
		(fragment as SavedDoctorsFragment).removeBookmark(provider)
	}

	/**
	 * Asks the view model to act on the bookmark only when the provider was just toggled to not
	 * bookmarked and has a bookmark id. For example isBookmarkClicked true, isBookmarked false and
	 * id "b1" triggers fetchBookmark("b1"), while a freshly bookmarked provider is skipped.
	 */
	fun removeBookmark(item: Provider?) {
		if (item != null && item.isBookmarkClicked && !item
				.isBookmarked && !UiUtils.isEmptyText(
				item.bookmarkId
			)
		) {
			viewModel?.fetchBookmark(item.bookmarkId)
		}
	}

	/**
	 * Toggles first so removeBookmark sees isBookmarkClicked true and isBookmarked false for a
	 * saved provider.
	 */
	private fun removeBookmarkDirect() {
		toggleBookmark()
		removeBookmark(provider)
	}

	/**
	 * True means the bookmark was removed: an untagged screen posts "onUnbookmarked" to the
	 * activity's fragment manager, the status bar color is restored and the screen pops. False
	 * restores the saved icon and marks the provider bookmarked and saved.
	 */
	fun setBookmarkState(bookmarkRemoved: Boolean) {
		if (bookmarkRemoved) {
			if (UiUtils.isEmptyText(fragmentTag)) {
				baseActivity.supportFragmentManager.setFragmentResult(
					"onUnbookmarked",
					bundleOf("onUnbookmarked" to true)
				)
			}
			mapPadding?.let {
				UiUtils.setStatusBarColor(baseActivity.window, it)
			}
			baseActivity.supportFragmentManager.popBackStack()
		} else {
			toolbarV2Menu1.setImageResource(R.drawable.ic_bookmark)
			provider?.isBookmarked = true
			provider?.isDoctorSaved = true
		}
	}

	/**
	 * Only positive ratings count, so clearing the bar to 0 does nothing. The value is truncated,
	 * so 3.5 stars becomes 3.
	 */
	override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
		if (rating > 0.0f) {
			rlRatingProvider.setGone()
			AnalyticsTracker.trackNameOnlyEvent(
				AnalyticsEvent2.DASHBOARD_QUICKACTION_QUANOTIX_RATED.value
			)
			val ratingNumber = rating.toInt()
			submitRating(ratingNumber)
		}
	}

	/**
	 * Opens the review form for this provider with the star count. The recommendation flag is true
	 * only when providerName is not "H" and providerVo allows recommendations, so a null
	 * providerVo gives false.
	 */
	private fun submitRating(i: Int) {
		// Show review form
		val args = WriteReviewFragment.newInstance(
			null,
			null,
			provider?.providerID,
			1,
			i,
			!providerName.equals("H", ignoreCase = true) && providerVo?.allowRecommendation == true
		)
		FragmentNavigator.addFragmentOptionalBackStack(
			baseActivity,
			args,
			WriteReviewFragment.TAG,
			true
		)
	}

	/**
	 * Binds the parts known without a network call: picture, tags, specialties, address, NPI,
	 * phones, languages, name, rating prompt and current rating. It also wires the click listeners
	 * for feedback, rating bar, address and link.
	 */
	private fun bindProvider(provider: Provider) {
		if (!UiUtils.isEmptyText(provider.profilePic)) {
			profileImageLayout.visibility = View.VISIBLE
			noProfilePicLayout.visibility = View.GONE
			// SVG pictures need a PictureDrawable decode; other formats go through Glide's default
			// bitmap path.
			if (provider.profilePic!!.endsWith(".svg")) {
				Glide.with(requireContext())
					.`as`(PictureDrawable::class.java)
					.placeholder(R.drawable.ic_user)
					.error(R.drawable.ic_user)
					.listener(ImageRequestListener())
					.load(Uri.parse(provider.profilePic))
					.into(ivProfilePic)
			} else {
				Glide.with(requireContext())
					.load(provider.profilePic)
					.placeholder(R.drawable.ic_user)
					.error(R.drawable.ic_user)
					.into(ivProfilePic)
			}
		} else {
			profileImageLayout.visibility = View.GONE
			noProfilePicLayout.visibility = View.VISIBLE
		}
		// The tags row hides only when neither tag applies. The accepting-patients tag is never
		// shown for a my-doctors screen here, but bindAvailability may show it later.
		var hasTaggedTag = provider.employeesPick == true
		if (provider.isAcceptingNewPatients == true && !isFromMyDoctors) {
			tvAcceptingPatient.setVisible()
			hasTaggedTag = true
		}
		if (!hasTaggedTag) llTags.setGone()
		tvProviderSpecialties.setText(ProviderViews.joinSpecialtyNames(provider.specialtiesList))
		addressView.textView.text = provider.address1
		// npi
		if (!UiUtils.isEmptyText(provider.npi)) {
			tvNpi.text = provider.npi
		} else {
			npiLayout.visibility = View.GONE
		}
		val specialtyList = provider.specialtiesList
		if (specialtyList != null && specialtyList.isNotEmpty()) {
			tvSpecialty.text = ProviderViews.joinSpecialtyNames(provider.specialtiesList)
		} else {
			specialtyLayout.visibility = View.GONE
		}
		// The details block hides only when both NPI and specialties are missing.
		if (UiUtils.isEmptyText(provider.npi)) {
			if (specialtyList == null || specialtyList.isEmpty()) {
				detailsLayout.visibility = View.GONE
			}
		}
		// Phone Numbers
		val phones = provider.phoneNumbers
		var phoneAdded = false
		// A non-empty list wins even if every entry is null or empty after filtering; the single
		// phoneNumber is used only when the list is null or empty.
		if (phones != null && phones.isNotEmpty()) {
			val numbers = phones.filterNotNull().filter { it.isNotEmpty() }
			phoneLayout.visibility = View.VISIBLE
			ProviderViews.addPhoneNumberRows(phoneNumbersContainer, numbers, true)
			phoneAdded = true
		}
		if (!phoneAdded) {
			val phone = provider.phoneNumber
			if (!UiUtils.isEmptyText(phone)) {
				phoneLayout.visibility = View.VISIBLE
				ProviderViews.addPhoneRow(phoneNumbersContainer, phone, true)
			} else {
				phoneLayout.visibility = View.GONE
			}
		}
		ProviderViews.bindLanguagesV2(
			provider,
			layoutProviderInfo
		)
		// providerType 3 shows fullName; any other value shows name. onContextItemSelected copies
		// by the same rule.
		if (providerType == 3) {
			tvProviderName.text = provider.fullName
		} else {
			tvProviderName.text = provider.name
		}
		// Long press on the name opens the copy menu from onCreateContextMenu.
		registerForContextMenu(tvProviderName)
		// Uses the last name when present, else fullNameForRating. The "H" check picks between the
		// two prompt strings.
		val lastName = provider.lastName
		if (lastName != null) {
			if (providerName.equals("H", ignoreCase = true)) {
				tvRateProvider.text = getString(R.string.help_us_rate_hled, lastName)
			} else {
				tvRateProvider.text = getString(R.string.help_us_rate_led, lastName)
			}
		} else {
			if (providerName.equals("H", ignoreCase = true)) {
				tvRateProvider.text = getString(R.string.help_us_rate_hled, provider.fullNameForRating)
			} else {
				tvRateProvider.text = getString(R.string.help_us_rate_led, provider.fullNameForRating)
			}
		}
		var ratingAdded = false
		// The rating row is shown only when an average exists. For example 4.5 sets the bar and
		// shows "4.5", while no average hides all three rating views.
		provider.rating?.average?.let { rating ->
			val ratingValue = rating.toFloat()
			ratingBarCurrentRating.rating = ratingValue
			tvCurrentRating.text = ratingValue.toString()
			tvCurrentRatingView.setOnClickListener(this)
			ratingAdded = true
		}
		if (!ratingAdded) {
			tvCurrentRatingView.setGone()
			tvCurrentRating.setGone()
			ratingBarCurrentRating.setGone()
		}
		feedbackView.setOnClickListener(this)
		ratingBarProvider.setOnRatingBarChangeListener(this)
		addressView.setOnClickListener(this)
		providerLinkView.setOnClickListener(this)
	}

	override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
		super.onCreateContextMenu(menu, v, menuInfo)
		// The item id is the pressed view's id; only the name view is registered, so it is the
		// only source.
		menu.add(0, v.id, 0, "Copy")
		// Routes the click through onContextItemSelected, and returning true marks the click
		// handled.
		menu.getItem(0).setOnMenuItemClickListener { item ->
			onMenuItemClick(
				item
			)
		}
	}

	private fun onMenuItemClick(item: MenuItem): Boolean {
		onContextItemSelected(item)
		return true
	}

	/**
	 * Copies "Name : " plus the same name field chosen in bindProvider, then lets the base class
	 * finish handling the item.
	 */
	override fun onContextItemSelected(item: MenuItem): Boolean {
		var copyText: String?
		if (providerType == 3) {
			copyText = provider?.fullName
		} else {
			copyText = provider?.name
		}
		copyText = "$copyLabel : " + copyText
		val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
		val clip = ClipData.newPlainText("text", copyText)
		clipboard.setPrimaryClip(clip)
		return super.onContextItemSelected(item)
	}

	/**
	 * Inflates one card per provider into the hidden share container, binding mode 4 when
	 * providerType is 4 or -2 and 3 otherwise. It waits for a layout pass to capture the cards as
	 * a bitmap for the PDF share.
	 */
	fun addProviderCards(item: List<Provider>) {
		for (provider in item) {
			val view = LayoutInflater.from(
				baseActivity
			)
				.inflate(
					R.layout.provider_card,
					shareCardContainer,
					false
				)
			if (providerType != 4
				&& providerType != -2
			) {
				shareCardContainer.addView(
					ProviderViewBinder.bindProviderView(
						view,
						provider,
						3
					)
				)
			} else {
				shareCardContainer.addView(
					ProviderViewBinder.bindProviderView(
						view,
						provider,
						4
					)
				)
			}
		}
		// The container has no size until laid out, so the capture runs in a global layout
		// callback.
		shareCardContainer.viewTreeObserver.addOnGlobalLayoutListener(
			object : ViewTreeObserver.OnGlobalLayoutListener {
				override fun onGlobalLayout() {
					// A pass with zero height or width skips the capture and still removes the
					// listener, so no PDF is made for that click.
					if (shareCardContainer.height != 0 && shareCardContainer.width != 0) {
						// Keeps listening until the cards can be drawn into a bitmap
						val bitmap =
							DocumentUtils.captureView(shareCardContainer)
								?: return
						// Progress shows for the background PDF write; ImageShareTask hides it
						// when done.
						showProgress(true)
						// The container height is passed so the PDF page matches the captured
						// content.
						ImageShareTask(
							bitmap
						).execute(shareCardContainer.height)
					}
					shareCardContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
				}
			}
		)
	}

	/**
	 * Shares the PDF through a FileProvider URI with a read grant flag, so the receiving app can
	 * open a file private to this app.
	 */
	fun sharePdf(pdfPath: String) {
		val file = File(pdfPath)
		if (baseActivity != null) {
			val apkURI = FileProvider.getUriForFile(
				baseActivity,
				"com.fenrimex.android.provider",
				file
			)
			val sharingIntent = Intent()
			sharingIntent.action = Intent.ACTION_SEND
			// providerType 4 or -2 picks the member ID wording for both subject and body; any
			// other value uses the standard ID wording.
			val isAma =
				providerType == 4 || providerType == -2
			val shareSub = String.format(
				getString(R.string.provider_search_result_share_subject),
				if (isAma) getString(R.string.text_member_id) else getString(R.string.text_standard_id)
			)
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
			val shareBody = String.format(
				getString(R.string.provider_search_result_share_body),
				"",
				if (isAma) getString(R.string.text_member_id) else getString(R.string.text_standard_id)
			)
			sharingIntent.putExtra(
				Intent.EXTRA_TEXT,
				shareBody
			)
			sharingIntent.type = "application/pdf"
			sharingIntent.putExtra(Intent.EXTRA_STREAM, apkURI)
			sharingIntent
				.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
			// The chooser uses request code 10, which differs from requestCode 101, so
			// onActivityResult does not refresh after sharing.
			startActivityForResult(
				Intent.createChooser(
					sharingIntent, getString(R.string.share_with)
				), 10
			)
		}
	}

	override fun getDataSource(): CategoryLoader? {
		return null
	}

	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.provider_link_view -> openInBrowser("https://www.zocdoc.com")

			R.id.close_button -> {
				val layout = rlRatingProvider
				layout.setGone()
			}

			R.id.toolbar_v2_back -> baseActivity.onBackPressed()

			R.id.address_view, R.id.ic_loc -> {
				ProviderViews.openMapForProvider(requireContext(), provider)
			}

			// Sharing only works when hosted by ProviderListActivityV3. A null provider is shared
			// as an empty Provider card.
			R.id.toolbar_v2_menu_2 -> if (baseActivity is ProviderListActivityV3) {
				val providers: MutableList<Provider> = ArrayList()
				providers.add(provider ?: Provider())
				addProviderCards(providers)
			}

			R.id.toolbar_v2_menu_1 -> onBookmarkClicked()
			R.id.feedback_view -> {
				// Opening the review list requires a signed-in user; otherwise only a toast shows.
				if (AppUtils.isLoggedIn()) {
					val args = ReviewsListingFragment.newInstance(
						1,
						null,
						provider?.providerID
					)
					FragmentNavigator.addFragmentOptionalBackStack(
						baseActivity,
						args,
						ReviewsListingFragment.TAG,
						true
					)
				} else {
					UiUtils.showToast(getString(R.string.msg_signin_action))
				}
			}

			else -> {}
		}
	}

	/**
	 * Shows the appointment block only when some day bucket exists. With buildWeekSlots that is
	 * always the case, even if every day has no slots.
	 */
	private fun bindTimeSlots() {
		if (!availableTimeSlots.isEmpty()) {
			appointmentLayout.visibility = View.VISIBLE
			tvViewAllSlots.setOnClickListener(this)
			if (adapter != null) {
				adapter?.setItems(availableTimeSlots, false)
			} else {
				adapter =
					AppointmentTimeSlotsAdapter { openInBrowser("https://www.zocdoc.com") }
				rvTimeSlots.layoutManager =
					LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
				rvTimeSlots.adapter = adapter
				adapter?.setItems(availableTimeSlots, false)
			}
		} else {
			appointmentLayout.visibility = View.GONE
		}
	}

	/**
	 * Flips the saved state and the icon and marks the provider as clicked, which removeBookmark
	 * depends on. A null isDoctorSaved counts as saved, so it becomes unsaved: for example null or
	 * true gives isBookmarked false and isDoctorSaved false, while false gives true and true.
	 */
	private fun toggleBookmark() {
		provider?.isBookmarkClicked = true
		val isBookmarked = provider?.isDoctorSaved ?: true
		if (isBookmarked) {
			toolbarV2Menu1.setImageResource(R.drawable.ic_bookmark_normal)
			provider?.isBookmarked = false
		} else {
			toolbarV2Menu1.setImageResource(R.drawable.ic_bookmark)
			provider?.isBookmarked = true
		}
		provider?.isDoctorSaved = !isBookmarked
	}

	/**
	 * Binds data that only the fetched provider carries: slots, about text and the accepting tag.
	 * The lambda's providerVo is the provider, not the providerVo field. With no provider, both
	 * the appointment and about blocks hide.
	 */
	private fun bindAvailability() {
		provider?.let { providerVo ->
			if (providerVo.isSchedularAvailable == true) {
				providerVo.availability?.let {
					// An empty availability list leaves the appointment block and earlier slots as
					// they were.
					if (it.isNotEmpty()) {
						availableTimeSlots.clear()
						availableTimeSlots.addAll(buildWeekSlots(it))
						bindTimeSlots()
					}
				}
			} else appointmentLayout.setGone()
			if (!UiUtils.isEmptyText(providerVo.about)) {
				aboutLayout.setVisible()
				tvAbout.text = providerVo.about
			} else aboutLayout.setGone()
			if (providerVo.isAcceptingNewPatients == true) {
				tvAcceptingPatient.setVisible()
				// The tags row is shown here even when bindProvider hid it, whatever
				// isFromMyDoctors is.
				llTags.setVisible()
			}
		} ?: run {
			appointmentLayout.setGone()
			aboutLayout.setGone()
		}
	}

	/**
	 * Builds seven buckets for today and the next six days, titled "Today" then "MMM d", each
	 * keyed by an MM/dd/yyyy string. Each slot's start time is parsed, sorted, and added to every
	 * bucket whose key matches DateUtils.formatDateSlashesLocal of the slot. Slots outside the
	 * week are dropped, and each bucket stays in time order.
	 */
	private fun buildWeekSlots(timeSlots: List<AvailableTimeSlot>?): List<AvailableTimeSlotsByDate> {
		val slots: MutableList<Date> = ArrayList()
		val datesSlots: MutableList<AvailableTimeSlotsByDate> = ArrayList()
		for (i in 0..6) {
			val calendar = Calendar.getInstance(
				Calendar.getInstance().timeZone
			)
			// Each iteration starts from the current time plus i days, so bucket dates keep the
			// time of day of the call.
			calendar.timeInMillis = System.currentTimeMillis()
			calendar.add(Calendar.DATE, i)
			val currentDate = calendar.time
			val dateFormatDateOnly = SimpleDateFormat("MMM d", Locale.getDefault())
			dateFormatDateOnly.timeZone = Calendar.getInstance().timeZone
			val dayFormat = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
			dayFormat.timeZone = Calendar.getInstance().timeZone
			val queryDate = dayFormat.format(
				currentDate
			)
			var title = dateFormatDateOnly.format(currentDate)
			if (i == 0) {
				title = "Today"
			}
			datesSlots.add(
				AvailableTimeSlotsByDate(queryDate, title, currentDate, ArrayList())
			)
		}
		timeSlots?.let {
			it.forEach { slot ->
				slot?.let { availableTimeSlot ->
					if (!UiUtils.isEmptyText(availableTimeSlot.start_time)) {
						// Empty or missing start times are skipped, and null entries are ignored.
						slots.add(DateUtils.normalizeIsoDate(availableTimeSlot.start_time))
					}
				}
			}
		}
		// sort slots
		slots.sort()
		// distribute slots
		for (datedSlots in datesSlots) {
			// Compares every slot with every day, so the work is seven times the slot count.
			for (slot in slots) {
				if (DateUtils.formatDateSlashesLocal(slot) == datedSlots.dateString) {
					datedSlots.timeSlots?.add(slot)
				}
			}
		}
		return datesSlots
	}

	/**
	 * Writes the captured bitmap to a PDF off the main thread and then shares it from the main
	 * thread. As an inner class it holds the fragment until the task ends.
	 */
	private inner class ImageShareTask(private var bitmap: Bitmap) :
		AsyncTask<Int?, Void?, String?>() {
		override fun doInBackground(vararg params: Int?): String? {
			// Returns null with no activity, which onPostExecute treats as nothing to share.
			return if (baseActivity != null) {
				DocumentUtils.saveBitmapAsPdf(
					baseActivity,
					bitmap,
					params[0] ?: 0,
					true
				)
			} else null
		}

		override fun onPostExecute(path: String?) {
			super.onPostExecute(path)
			// Container views are touched only while a view exists; progress is hidden either way.
			if (view != null) {
				// Clearing the cards keeps the next share from capturing the old ones.
				shareCardContainer.removeAllViews()
				if (path != null) sharePdf(path)
			}
			showProgress(false)
		}
	}

	companion object {
		private val TAG = ProviderMapFragmentV3::class.java.simpleName

		fun getTag(): String {
			return TAG
		}

		/**
		 * Puts only the provider, launchMap, the previous tag and the my-doctors flag in the
		 * arguments; "provider_type", "provider" and "providerVo" stay absent, so onCreate falls
		 * back to 0, "" and no ProviderVo.
		 */
		fun newInstance(
			objProvider: Provider,
			launchMap: Boolean,
			prevFragTag: String,
			isFromMyDoctors: Boolean
		): ProviderMapFragmentV3 {
			val bundle = Bundle()
			bundle.putParcelable(
				"intentData",
				Parcels.wrap(objProvider)
			)
			bundle.putBoolean(
				"launchMap",
				launchMap
			)
			bundle.putString("fragmentTag", prevFragTag)
			bundle.putBoolean("isFromMyDoctors", isFromMyDoctors)
			val ft = ProviderMapFragmentV3()
			ft.arguments = bundle
			return ft
		}
	}
}
