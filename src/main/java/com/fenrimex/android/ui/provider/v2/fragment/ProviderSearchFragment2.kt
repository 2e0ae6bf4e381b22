/*
 * Lets the user pick a care category, optionally a speciality or provider name, and a ZIP code,
 * then opens a doctor or dentist result list in ProviderListActivityV2. Provider entries arrive as
 * JSON in the fragment arguments and are weighted and sorted in onCreate; once the view exists
 * they are filtered and turned into category options, and the first one becomes the selection. The
 * selection's browse type asks SpecialityPresenter for specialities, and the SpecialityView
 * callback showSpecialities then sets up the search fields through applyProviderConfig. Category
 * and speciality picks come back through child fragment result listeners, text watchers keep the
 * search button's enabled state in step with the fields, and the my-location icon fills the ZIP
 * field through LocationHelper. On search, trackAndSearch maps the browse type to analytics
 * events, and performSearch checks the ZIP, saves it and launches the list.
 */
package com.fenrimex.android.ui.provider.v2.fragment

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.PictureDrawable
import android.location.Address
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.ProviderVo
import com.fenrimex.android.network.models.request.provider.FindADoctorRequest
import com.fenrimex.android.network.models.request.provider.SearchDentistRequest
import com.fenrimex.android.network.models.response.provider.DoctorSpecialitiesResponse
import com.fenrimex.android.network.models.response.speciality.Speciality
import com.fenrimex.android.ui.common.views.CustomButtonSolidColor
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.ui.quanotix.v2.views.DisclaimerBottomSheetDialogFragment
import com.fenrimex.android.ui.quanotix.v2.views.ProviderSelectionBottomSheet
import com.fenrimex.android.ui.provider.activities.FindAminoDoctorActivity
import com.fenrimex.android.ui.provider.v2.activity.ProviderListActivityV2
import com.fenrimex.android.utils.BrandingHolder
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.reportPostalCode
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible
import com.fenrimex.android.global.AppPref
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEvent2
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsTracker
import app.adapter.base.AddressListener
import app.adapter.base.CategoryLoader
import app.dashboard.HomeTabsFragment
import app.doctor2.SpecialityPresenter
import app.doctor2.SpecialityView
import app.provider.ui.ProviderViews
import app.location.ui.LocationHelper
import app.notification.ui.NotificationsContainerFragment
import app.dialogs.ChoiceDialog
import app.ui.base.LoadingFragment

/**
 * Receives speciality lists as SpecialityView, resolved addresses as AddressListener and the
 * permission dialog's buttons as ChoiceDialog.ChoiceListener; every click listener set on its
 * views is this fragment, so all taps go through onClick.
 */
class ProviderSearchFragment2 : LoadingFragment(), SpecialityView, AddressListener, ChoiceDialog.ChoiceListener {

    /**
     * Set true in onAddressResolved and cleared when the my-location icon is tapped.
     */
    private var locationRequested = false
    /**
     * When true, the next resolved postal code overwrites the ZIP field even if it already holds
     * text; set by the my-location tap and cleared once the field has been written.
     */
    private var locationTextPending = false
    /**
     * Kept so that opening the picker again dismisses the previous sheet first, and so that a
     * dismiss listener can be put on its dialog after it is shown.
     */
    private var specialitySheet: SpecialityFilterBottomSheet? = null
    /**
     * Copied from the speciality response; in updateSearchControls it decides between the picker
     * text view and the free-text field when no speciality list is held, and it is passed on to
     * the picker sheet.
     */
    private var categorySelectOnly = false
    /**
     * Null means there is no list to pick from, so tapping the speciality text opens nothing;
     * showSpecialities resets it on every response.
     */
    private var specialities: List<Speciality>? = null
    /**
     * Name passed to the result list. Null falls back to the first speciality's name, but an empty
     * string from the clear button is passed as is, because the fallback uses ?: and only replaces
     * null.
     */
    private var specialityName: String? = null
    /**
     * First entry of the most recent picker result; supplies the code to both request builders (-1
     * when null) and the name to analytics.
     */
    private var selectedSpeciality: Speciality? = null
    /**
     * Category in use; starts as the first filtered provider and is replaced when a label is
     * picked in the category sheet.
     */
    private var selectedProvider: ProviderVo? = null
    /**
     * The ChoiceDialog shown when location permission is denied; both of its buttons dismiss it.
     */
    private var dialog: Dialog? = null
    /**
     * Registered in onCreate because AndroidX only accepts result registrations before the
     * fragment is started.
     */
    private var settingsLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * True only between a tap on the my-location icon and the next denial or settings result, so
     * that a denial after a tap shows the settings dialog once, while other denials only show a
     * toast.
     */
    private var permissionRequestPending = false
    /**
     * Title and icon are chosen in onCreateView and written into the header in
     * onContentViewCreated, after the view exists.
     */
    private var headerTitle: String? = null
    private var headerIcon: Int = 0
    /**
     * -1 until a provider with a browse type is selected; sourceLabel reads it to label the rating
     * broadcast.
     */
    private var browseType: Int = -1
    private var presenter: SpecialityPresenter? = null
    private var locationHelper: LocationHelper? = null

    /**
     * Compared against the request code in onActivityResult.
     */
    private val settingsRequestCode = 101
    private val ratingRequestCode = 501

    /**
     * Sorted by weight in onCreate, then narrowed by filterProviders once the view is created.
     */
    private var providers: List<ProviderVo> = ArrayList()
    /**
     * Maps each listed provider to the label shown for it, so the label returned by the category
     * sheet can be traced back to its provider; insertion order decides which provider wins when
     * two share a label.
     */
    private var providerLabels: LinkedHashMap<ProviderVo, String> = LinkedHashMap(0)
    /**
     * Label plus selected flag for each category, in provider order; the flags are rebuilt by
     * filterCategoryOptions after each pick.
     */
    private var categoryOptions: ArrayList<Pair<String, Boolean>> = ArrayList(0)
    /**
     * showSpecialities appends each speciality name of every non-empty response here.
     */
    private var specialityNames: MutableList<String> = ArrayList()

    override fun getFragmentId(): Long {
        return 2L
    }

    override fun getDataSource(): CategoryLoader? {
        return null
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        arguments?.run {
            // Gson needs the TypeToken to keep the List<ProviderVo> element type; a blank JSON
            // string makes fromJson return null, which falls back to an empty list, and a missing
            // key skips this block so providers stays empty.
            getString("intentData")?.let { json ->
                providers = Gson().fromJson<List<ProviderVo>>(json, object : TypeToken<List<ProviderVo>>() {}.type) ?: ArrayList()
                // Weights must be assigned before sorting, as sortProviders sets them and then
                // sorts in one pass.
                sortProviders()
            }
        }
        // The presenter reports back to this fragment through showSpecialities.
        presenter = SpecialityPresenter(this)
        // The helper's client is connected in onStart and disconnected in onStop; resolved
        // addresses come back through onAddressResolved.
        locationHelper = LocationHelper(this, this, TAG)
        locationHelper!!.checkAndRequestPermissions(true)
        hostActivity.window.setSoftInputMode(48)

        // The launcher's result only clears the pending flag and asks for a location, whatever
        // result code the settings screen returns.
        settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult: ActivityResult ->
            onLocationSettingsResult(activityResult)
        }
    }

    /**
     * Stores the header title and icon here, so onContentViewCreated can apply them once the
     * layout has been inflated.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, viewParent: ViewGroup?, bundle: Bundle?): View? {
        headerTitle = "Search for Care"
        headerIcon = com.fenrimex.android.R.drawable.ic_mobile
        return layoutInflater.inflate(com.fenrimex.android.R.layout.fragment_provider_search_v2, viewParent, false)
    }

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        initViews(view)
        // A one-element array lets the layout listener keep the last keyboard height across calls,
        // since the lambda cannot reassign a captured local.
        val keyboardLayoutHeight = intArrayOf(0)
        if (view != null) {
            // Runs on every layout pass; onKeyboardLayoutChanged ignores passes where the height
            // has not changed.
            view.viewTreeObserver?.addOnGlobalLayoutListener { onKeyboardLayoutChanged(view, keyboardLayoutHeight, this) }
        }
        // Filtering must come before the default selection and buildCategoryOptions, so that only
        // the entries that pass become categories and the first of them is the one selected.
        filterProviders()

        // The first filtered provider becomes the selection; if it has a browse type, that type is
        // stored and the matching specialities are loaded, and without one nothing is loaded and
        // the fields keep their layout defaults.
        if (providers.isNotEmpty()) {
            selectedProvider = providers[0]
            selectedProvider!!.browseType?.let {
                browseType = it.toInt()
                trackBrowseSelection(it, selectedProvider!!)
            }
        } else {
            // With no providers left after filtering, only the empty-state text is revealed and no
            // selection is made.
            requireView().findViewById<AppCompatTextView?>(com.fenrimex.android.R.id.tv_empty_view)?.setVisible()
        }

        // The brand colour tints the header icon; parseColor throws IllegalArgumentException for a
        // string it cannot read, and that is caught so the primary colour from resources stays in
        // use.
        val branding = BrandingHolder.getBranding2()
        var brandColor = ContextCompat.getColor(requireContext(), com.fenrimex.android.R.color.colorPrimary)
        if (branding != null) {
            try {
                brandColor = Color.parseColor(branding.themeColor)
            } catch (_: IllegalArgumentException) {
            }
        }

        requireView().findViewById<CustomTextView>(com.fenrimex.android.R.id.tv_header_title).text = headerTitle
        requireView().findViewById<ImageView>(com.fenrimex.android.R.id.iv_header_icon).apply {
            setImageResource(headerIcon)
            setColorFilter(brandColor)
        }

        // Must run after filterProviders; only providers with a subcategory id and no url get a
        // label, and the first of them is flagged as selected.
        buildCategoryOptions()

        // Results from the category sheet arrive under "requestKey"; onProviderResult reads the
        // chosen label from them.
        childFragmentManager.setFragmentResultListener("requestKey", this) { requestKey, result ->
            this.onProviderResult(requestKey, result)
        }
        // Results from the speciality picker arrive under "selectedFilter" and are handled by
        // onSpecialityFilterResult.
        childFragmentManager.setFragmentResultListener("selectedFilter", this) { requestKey, result ->
            this.onSpecialityFilterResult(requestKey, result)
        }

        // Every click listener below is this fragment, so each tap is dispatched by view id in
        // onClick.
        requireView().findViewById<LinearLayoutCompat?>(com.fenrimex.android.R.id.btn_provider)?.setOnClickListener(this)
        requireView().findViewById<CustomButtonSolidColor?>(com.fenrimex.android.R.id.btn_search)?.setOnClickListener(this)
        requireView().findViewById<AppCompatImageView?>(com.fenrimex.android.R.id.ib_clear_provider_name)?.setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(com.fenrimex.android.R.id.tv_provider_name_speciality).setOnClickListener(this)
        requireView().findViewById<ImageView>(com.fenrimex.android.R.id.btn_refresh).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(com.fenrimex.android.R.id.iv_my_location).setOnClickListener(this)
        requireView().findViewById<ImageView>(com.fenrimex.android.R.id.disclaimer).setOnClickListener(this)

        // Restores the ZIP code saved by the last search that passed the ZIP check, or leaves the
        // field empty when none is saved.
        requireView().findViewById<AppCompatEditText?>(com.fenrimex.android.R.id.et_zipcode)?.apply {
            setText(AppPref.getPinCode() ?: "")
        }

        // The free-text field and the picker text view each have their own watcher, and both
        // change the search button's enabled state.
        requireView().findViewById<AppCompatEditText>(com.fenrimex.android.R.id.et_provider_name_speciality).addTextChangedListener(providerNameWatcher)
        requireView().findViewById<AppCompatTextView>(com.fenrimex.android.R.id.tv_provider_name_speciality).addTextChangedListener(specialityWatcher)
        // An empty ZIP always disables search; a non-empty one enables it only when isSearchReady
        // agrees, so a speciality may still be required.
        requireView().findViewById<AppCompatEditText>(com.fenrimex.android.R.id.et_zipcode).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                editable?.run {
                    if (!UiUtils.isEmptyText(toString())) {
                        requireView().findViewById<CustomButtonSolidColor?>(com.fenrimex.android.R.id.btn_search)?.isEnabled = isSearchReady(this@ProviderSearchFragment2)
                    } else {
                        requireView().findViewById<CustomButtonSolidColor?>(com.fenrimex.android.R.id.btn_search)?.isEnabled = false
                    }
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        // The keyboard's Done action on the ZIP field starts a search when the fields are ready.
        requireView().findViewById<AppCompatEditText>(com.fenrimex.android.R.id.et_zipcode).setOnEditorActionListener { textView, i, keyEvent ->
            this.onEditorAction(this, textView, i, keyEvent)
        }
    }

    /**
     * Connects the location client before the fragment becomes visible; onStop disconnects it
     * again.
     */
    override fun onStart() {
        locationHelper?.getClient()?.connect()
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on each resume, because other screens can change the window's status bar
        // colour.
        updateStatusBar()
    }

    override fun onStop() {
        locationHelper?.getClient()?.disconnect()
        super.onStop()
    }

    /**
     * Only request code 1 is handled. An empty result array, which Android delivers when the
     * request is interrupted, ends in the cannot-find-location toast, and only the first
     * permission's result is checked.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            if (grantResults.isNotEmpty()) {
                when (grantResults[0]) {
                    PackageManager.PERMISSION_GRANTED -> {
                        // After a grant, control goes back to locationHelper so it can carry on
                        // with the location request.
                        locationHelper?.requestLocationPermission()
                    }

                    PackageManager.PERMISSION_DENIED -> {
                        // The pending flag is used up here, so the settings dialog appears at most
                        // once per tap on the my-location icon; a denial without a prior tap only
                        // shows a toast.
                        if (permissionRequestPending) {
                            permissionRequestPending = false
                            // Pressing the positive button goes to onPositive, which opens this
                            // app's settings page.
                            dialog = ChoiceDialog(
                                activity, getString(R.string.title_no_location_permissions), getString(R.string.message_no_location_permissions),
                                true, "Enable Location", getString(R.string.action_ok), null, this
                            )
                            dialog?.show()
                        } else {
                            UiUtils.showToast(getString(R.string.title_can_not_find_location))
                        }
                    }
                }
            } else {
                UiUtils.showToast(getString(R.string.title_can_not_find_location))
            }
        }
    }

    /**
     * Ignores results once the fragment is detached or has no view, since both branches touch the
     * activity or the progress UI.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!AppUtils.isFragmentAttached(this) || view == null) {
            return
        }
        // A successful rating result is rebroadcast locally as "APP_RATING" with a screen name
        // built from sourceLabel.
        if (requestCode == ratingRequestCode && resultCode == Activity.RESULT_OK) {
            val ratingIntent = Intent("APP_RATING")
            // For browse types other than 5, 6, 7 and 10, sourceLabel is empty, so the screen name
            // starts with a space before the title.
            ratingIntent.putExtra("fromscreen", "$sourceLabel " + getString(R.string.title_search_for_provider))
            LocalBroadcastManager.getInstance(hostActivity).sendBroadcast(ratingIntent)
        } else if (requestCode == settingsRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                showProgress(true)
                Handler().postDelayed({ locationHelper?.requestLocation() }, 3000L)
            } else {
                showProgress(false)
            }
        }
    }

    /**
     * A refresh pops the activity's back stack rather than reloading this screen, the same as the
     * refresh button.
     */
    override fun onRefresh() {
        hostActivity.supportFragmentManager.popBackStack()
    }

    /**
     * Drops responses that arrive after the fragment has been detached.
     */
    override fun showSpecialities(response: DoctorSpecialitiesResponse?) {
        if (!AppUtils.isFragmentAttached(this)) {
            return
        }
        showProgress(false)
        var hasSpecialities = false
        // Reset first, so the list from an earlier category never survives a new response.
        specialities = null
        if (response != null) {
            // The flag is kept for both empty and non-empty lists; only a null response resets it
            // below.
            categorySelectOnly = response.isCategorySelectOnly
            specialities = response.specialities as MutableList<Speciality>
            // An empty list ends up as null either way, so the picker will not open;
            // hasSpecialities still becomes true, so categorySelectOnly keeps the response's
            // value.
            if (specialities!!.isEmpty()) {
                if (selectedProvider != null) {
                    specialities = null
                }
                if (selectedProvider == null) {
                    specialities = null
                }
                hasSpecialities = true
            } else {
                // Names are appended to the names collected from earlier responses.
                specialities!!.forEach { specialityNames.add(it.name) }
                hasSpecialities = true
            }
        }
        // Only a null response gets here, and it clears both the flag and the list.
        if (!hasSpecialities) {
            categorySelectOnly = false
            specialities = null
        }
        // Both speciality inputs are emptied so a value chosen for the previous category does not
        // carry over.
        view?.findViewById<AppCompatEditText>(com.fenrimex.android.R.id.et_provider_name_speciality)?.setText("")
        view?.findViewById<AppCompatTextView>(com.fenrimex.android.R.id.tv_provider_name_speciality)?.text = ""
        // Reconfigures the icon, hints and field visibility for the current selection now that the
        // speciality state is known.
        applyProviderConfig(selectedProvider)
    }

    /**
     * Handles every view that was given this fragment as its click listener, dispatching on the
     * view's id.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            com.fenrimex.android.R.id.btn_provider -> {
                // Shows the category sheet with the current labels and selected flags; the choice
                // comes back through onProviderResult.
                ProviderSelectionBottomSheet.newInstance(categoryOptions, "Select a Category", "Find in-network providers and facilities")
                    .show(childFragmentManager, ProviderSelectionBottomSheet::class.java.simpleName)
            }

            com.fenrimex.android.R.id.ib_clear_provider_name -> {
                // Set to an empty string rather than null, so launchProviderList sends no
                // speciality name instead of falling back to the first one.
                specialityName = ""
                requireView().findViewById<AppCompatEditText?>(com.fenrimex.android.R.id.et_provider_name_speciality)?.setText("")
                requireView().findViewById<AppCompatTextView?>(com.fenrimex.android.R.id.tv_provider_name_speciality)?.text = ""
            }

            com.fenrimex.android.R.id.tv_provider_name_speciality -> {
                // Opens the picker only when a non-empty speciality list is held.
                showSpecialitePicker()
            }

            com.fenrimex.android.R.id.btn_refresh -> {
                // Same as onRefresh: goes back by popping the activity's back stack.
                hostActivity.supportFragmentManager.popBackStack()
            }

            com.fenrimex.android.R.id.iv_my_location -> {
                // Marks the next resolved postal code to overwrite the ZIP field, and marks the
                // permission request as user-started so that a denial shows the settings dialog.
                locationRequested = false
                locationTextPending = true
                permissionRequestPending = true
                locationHelper?.requestLocationPermission()
            }

            com.fenrimex.android.R.id.btn_search -> {
                // Checks network, speciality and ZIP in that order before anything is launched.
                onSearchClicked()
            }

            com.fenrimex.android.R.id.disclaimer -> {
                DisclaimerBottomSheetDialogFragment().show(childFragmentManager, DisclaimerBottomSheetDialogFragment.TAG)
            }
        }
    }

    /**
     * Records that a location arrived, then lets reportPostalCode pull a postal code out of the
     * address and hand it to the callback below.
     */
    override fun onAddressResolved(address: Address?) {
        locationRequested = true
        // The icon always turns green. The field is only written when it is empty or a my-location
        // tap is pending; a null postal code rewrites the current text, and the cursor is moved to
        // the end.
        reportPostalCode(false, address) { postalCode: String? ->
            view?.findViewById<AppCompatImageView>(com.fenrimex.android.R.id.iv_my_location)?.setImageResource(com.fenrimex.android.R.drawable.ic_green_location)
            val currentZipCode = view?.findViewById<AppCompatEditText>(com.fenrimex.android.R.id.et_zipcode)
            if (UiUtils.isEmptyText(currentZipCode?.text.toString()) || locationTextPending) {
                view?.findViewById<AppCompatEditText>(com.fenrimex.android.R.id.et_zipcode)?.setText(postalCode ?: view?.findViewById<AppCompatEditText>(com.fenrimex.android.R.id.et_zipcode)?.text.toString())
                view?.findViewById<AppCompatEditText>(com.fenrimex.android.R.id.et_zipcode)?.setSelection(view?.findViewById<AppCompatEditText>(com.fenrimex.android.R.id.et_zipcode)?.text?.length ?: 0)
                locationTextPending = false
            }
        }
    }

    /**
     * Opens this app's details page in system settings so the user can grant the location
     * permission there; on API 26 and later the package URI is built with fromParts, below that it
     * is parsed and the DEFAULT category is added.
     */
    override fun onPositive(data: Any?) {
        val settingsIntent = Intent()
        if (Build.VERSION.SDK_INT >= 26) {
            settingsIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            val appUri = Uri.fromParts("package", "com.fenrimex.android", null)
            settingsIntent.data = appUri
        } else {
            settingsIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            settingsIntent.addCategory("android.intent.category.DEFAULT")
            settingsIntent.data = Uri.parse("package:com.fenrimex.android")
        }
        // The settings result comes back through settingsLauncher to onLocationSettingsResult,
        // which asks for a location again.
        settingsLauncher?.launch(settingsIntent)
        // The dialog is dismissed after the launch, and only when it is still showing.
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    /**
     * Declining only closes the dialog; no location is asked for.
     */
    override fun onNegative(data: Any?) {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    /**
     * Writes the checked ZIP back into the field with the cursor at its end, then opens the result
     * list.
     */
    private fun launchProviderList(providerType: Int, providerFilter: String, zipCode: String) {
        requireView().findViewById<AppCompatEditText?>(com.fenrimex.android.R.id.et_zipcode)?.setText(zipCode)
        requireView().findViewById<AppCompatEditText?>(com.fenrimex.android.R.id.et_zipcode)?.setSelection(zipCode.length)
        // Fallback speciality name: with specialities [Cardiology, Dermatology] it is
        // "Cardiology", and with a null or empty list it is "".
        val defaultSpecialization = specialities?.takeIf { it.isNotEmpty() }?.get(0)?.name.orEmpty()
        // A provider type of 3 builds a dentist request; any other type builds a doctor request
        // with providerFilter as its provider type code.
        if (providerType != 3) {
            val doctorRequest = buildDoctorRequest(providerFilter)
            ProviderListActivityV2.startFindDoctorListWithProvider(
                providerType,
                this,
                doctorRequest,
                specialities,
                specialityName ?: defaultSpecialization,
                selectedProvider
            )
        } else {
            val dentistRequest = buildDentistRequest()
            ProviderListActivityV2.startFindDentistList(
                providerType,
                this,
                dentistRequest,
                specialities,
                specialityName ?: defaultSpecialization,
                selectedProvider
            )
        }
    }

    /**
     * Keeps entries that have no url, a non-null browse type and a non-empty type other than "sso"
     * in any letter case, then replaces providers with that list in its sorted order.
     */
    private fun filterProviders() {
        val filteredProviders = ArrayList<ProviderVo>()
        for (vo in providers) {
            if (UiUtils.isEmptyText(vo.url) && vo.browseType != null && !vo.browseType.equals(1) && !UiUtils.isEmptyText(vo.type)
                && !vo.type.equals("sso", ignoreCase = true)
            ) {
                filteredProviders.add(vo)
            }
        }
        providers = filteredProviders
    }

    /**
     * Search analytics are logged before the ZIP check, so they are sent even when the ZIP is
     * rejected.
     */
    private fun performSearch(providerType: Int, providerFilter: String) {
        logSearchAnalytics(providerType)
        // The ZIP is trimmed here; a blank field becomes "", which fails isZipCode and ends in the
        // range toast.
        val zipCode = if (UiUtils.isEmptyText(requireView().findViewById<AppCompatEditText>(com.fenrimex.android.R.id.et_zipcode).text.toString().trim())) "" else requireView().findViewById<AppCompatEditText>(com.fenrimex.android.R.id.et_zipcode).text.toString().trim()
        if (AppUtils.isZipCode(zipCode)) {
            // Only a ZIP that passes the check is saved, and onContentViewCreated shows it again
            // next time.
            AppPref.setPinCode(zipCode)
            // Type 3 is launched as type 4, so it goes down the doctor-request branch of
            // launchProviderList.
            if (providerType == 3) {
                launchProviderList(4, providerFilter, zipCode)
            } else {
                launchProviderList(providerType, providerFilter, zipCode)
            }
        } else {
            UiUtils.showToast(getString(R.string.validation_pin_code_range))
        }
    }

    /**
     * Re-adds the click listener on the speciality text, then picks a layout: with a speciality
     * list, or when the category is not select-only, the picker text view is shown and the
     * free-text field is hidden; otherwise the free-text field is shown.
     */
    private fun updateSearchControls(vo: ProviderVo) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_provider_name_speciality).setOnClickListener(this)
        if (specialities != null) {
            resetProviderNameField()
        } else if (!categorySelectOnly) {
            resetProviderNameField()
        } else {
            resetSearchFields()
        }
        // When the provider says whether a speciality may be chosen, search starts disabled if it
        // may (true) and enabled if it may not (false); when that value is null the button state
        // is left alone.
        vo.specialtySelectionAllowed?.let {
            requireView().findViewById<CustomButtonSolidColor?>(R.id.btn_search)?.isEnabled = !it
        }
    }

    /**
     * Checks happen in this order: network, then whether the provider skips speciality choice,
     * then a non-empty picker text. A provider with no value for specialtySelectionAllowed still
     * needs the picker text.
     */
    private fun onSearchClicked() {
        UiUtils.hideKeyboard(hostActivity)
        if (!ApiResponseHandler.isNetworkAvailable()) {
            UiUtils.showToast(getString(R.string.message_toast_no_internet))
        } else if (selectedProvider?.specialtySelectionAllowed == false) {
            trackAndSearch(selectedProvider)
        } else if (UiUtils.isEmptyText(requireView().findViewById<AppCompatTextView>(R.id.tv_provider_name_speciality).text.toString())) {
            UiUtils.showToast(getString(R.string.validation_select_speciality))
        } else {
            trackAndSearch(selectedProvider)
        }
    }

    /**
     * Does nothing when there is no selection or it has no browse type; otherwise it records the
     * generic searched event and then handles the type.
     */
    private fun trackAndSearch(selectedProvider: ProviderVo?) {
        if (selectedProvider != null && selectedProvider.browseType != null) {
            AnalyticsTracker.trackPlainEvent(AnalyticsEvent2.DASHBOARD_QUICKACTION_QUANOTIX_SEARCHED.value)
            val browseType = selectedProvider.browseType!!
            // An empty or missing anthemCode becomes "", which is passed on as the doctor
            // request's provider type code.
            val anthemCode = if (!UiUtils.isEmptyText(selectedProvider.anthemCode)) selectedProvider.anthemCode!! else ""
            // Browse types not listed here, for example 2, fire only the generic event and start
            // no search.
            when (browseType.toInt()) {
                -1 -> {
                    // Types -1, 1 and 11 search with no category-specific event.
                    performSearch(-1, anthemCode)
                }

                1 -> {
                    performSearch(1, anthemCode)
                }

                3 -> {
                    val event = AnalyticsEvent.FIND_A_DENTIST
                    trackEvent(event.eventName)
                    AnalyticsTracker.logSearchCareChoice(event.eventName)
                    // Type 3 searches as type 3, but performSearch launches it as type 4.
                    performSearch(3, anthemCode)
                }

                4 -> {
                    val event = AnalyticsEvent.FIND_A_DOCTOR
                    trackEvent(event.eventName)
                    AnalyticsTracker.logSearchCareChoice(event.eventName)
                    performSearch(4, anthemCode)
                }

                5 -> {
                    val event = AnalyticsEvent.FIND_A_DOCTOR
                    trackEvent(event.eventName)
                    AnalyticsTracker.logSearchCareChoice(event.eventName)
                    performSearch(5, anthemCode)
                }

                6 -> {
                    val event = AnalyticsEvent.FIND_A_PHARMACY
                    trackEvent(event.eventName)
                    AnalyticsTracker.logSearchCareChoice(event.eventName)
                    performSearch(6, anthemCode)
                }

                7 -> {
                    val event = AnalyticsEvent.FIND_A_HOSPITAL
                    trackEvent(event.eventName)
                    AnalyticsTracker.logSearchCareChoice(event.eventName)
                    performSearch(7, anthemCode)
                }

                8 -> {
                    val event = AnalyticsEvent.FIND_CARE_WITH_GUIDANCE
                    trackEvent(event.eventName)
                    AnalyticsTracker.logSearchCareChoice(event.eventName)
                    // Type 8 skips the ZIP check and opens FindAminoDoctorActivity with the
                    // provider's title instead of a result list.
                    FindAminoDoctorActivity.startWithTitle(hostActivity, selectedProvider.title)
                }

                9 -> {
                    val event = AnalyticsEvent.FIND_A_DENTIST
                    trackEvent(event.eventName)
                    AnalyticsTracker.logSearchCareChoice(event.eventName)
                    performSearch(9, anthemCode)
                }

                10 -> {
                    val event = AnalyticsEvent.FIND_URGENT_CARE
                    trackEvent(event.eventName)
                    AnalyticsTracker.logSearchCareChoice(event.eventName)
                    performSearch(10, anthemCode)
                }

                11 -> {
                    performSearch(11, anthemCode)
                }

                12 -> {
                    val event = AnalyticsEvent.FIND_A_DOCTOR
                    trackEvent(event.eventName)
                    AnalyticsTracker.logSearchCareChoice(event.eventName)
                    // Type 12 fires the doctor event and searches as type 4.
                    performSearch(4, anthemCode)
                }
            }
        }
    }

    /**
     * Enables search when the picker text and the ZIP are both non-empty; unlike the ZIP watcher
     * it does not consult isSearchReady.
     */
    private val specialityWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            editable?.run {
                if (!UiUtils.isEmptyText(toString())) {
                    requireView().findViewById<CustomButtonSolidColor?>(R.id.btn_search)?.isEnabled = !UiUtils.isEmptyText(
                        requireView().findViewById<AppCompatEditText>(R.id.et_zipcode).text?.toString()
                    )
                } else {
                    requireView().findViewById<CustomButtonSolidColor?>(R.id.btn_search)?.isEnabled = false
                }
            }
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
    }

    /**
     * The clear icon and the search button follow together: both appear or are enabled only when
     * the name field and the ZIP are non-empty.
     */
    private val providerNameWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            editable?.run {
                if (!UiUtils.isEmptyText(toString()) && !UiUtils.isEmptyText(
                        requireView().findViewById<AppCompatEditText>(R.id.et_zipcode).text?.toString()
                    )
                ) {
                    requireView().findViewById<AppCompatImageView?>(R.id.ib_clear_provider_name)?.setVisible()
                    requireView().findViewById<CustomButtonSolidColor?>(R.id.btn_search)?.isEnabled = true
                } else {
                    requireView().findViewById<AppCompatImageView?>(R.id.ib_clear_provider_name)?.setGone()
                    requireView().findViewById<CustomButtonSolidColor?>(R.id.btn_search)?.isEnabled = false
                }
            }
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
    }

    /**
     * Sends the event with a fresh user bundle that carries no search details.
     */
    private fun trackEvent(eventName: String) {
        AnalyticsTracker.trackBundle(eventName, AnalyticsTracker.newUserBundle())
    }

    /**
     * Builds the search analytics bundle. Unlike performSearch it reads the ZIP untrimmed, so "
     * 12345" fails isZipCode here even though the search itself would accept it.
     */
    private fun logSearchAnalytics(providerType: Int) {
        val bundle = AnalyticsTracker.newUserBundle()
        bundle.putString(AnalyticsParam.SPECIALIZE.value, selectedSpeciality?.name)
        val zipCode = if (UiUtils.isEmptyText(requireView().findViewById<AppCompatEditText>(R.id.et_zipcode).text.toString())) "" else requireView().findViewById<AppCompatEditText>(R.id.et_zipcode).text.toString()
        // A valid ZIP is logged as the ZIP. Otherwise the saved pin code is logged as the ZIP and
        // the typed text as a name, so typing "Smith" logs zip = saved code and name = "Smith".
        if (AppUtils.isZipCode(zipCode)) {
            bundle.putString(AnalyticsParam.ZIP.value, zipCode)
            when (providerType) {
                // Type 6 is logged as a pharmacy search and 7 as a hospital search; every other
                // type is logged as a doctor search, all with a fixed "50 miles" radius.
                6 -> {
                    AnalyticsTracker.logPharmacySearch(zipCode, "50 miles", null)
                }

                7 -> {
                    AnalyticsTracker.logHospitalSearch(selectedSpeciality?.name, zipCode, "50 miles", null)
                }

                else -> {
                    AnalyticsTracker.logDoctorSearch(selectedSpeciality?.name, zipCode, "50 miles", null)
                }
            }
        } else {
            bundle.putString(AnalyticsParam.ZIP.value, AppPref.getPinCode())
            bundle.putString(AnalyticsParam.NAME.value, zipCode)
            when (providerType) {
                6 -> {
                    AnalyticsTracker.logPharmacySearch(AppPref.getPinCode(), "50 miles", zipCode)
                }

                7 -> {
                    AnalyticsTracker.logHospitalSearch(selectedSpeciality?.name, AppPref.getPinCode(), "50 miles", zipCode)
                }

                else -> {
                    AnalyticsTracker.logDoctorSearch(selectedSpeciality?.name, AppPref.getPinCode(), "50 miles", zipCode)
                }
            }
        }
        // The bundle gets the fixed "50 miles" distance no matter which branch ran above.
        bundle.putString(AnalyticsParam.DISTANCE.value, "50 miles")
        when (providerType) {
            // Only types 5, 6 and 10 send extra events. For type 5 with speciality "Family
            // Medicine", a third event is named by appending "family_medicine" to the specialty
            // event name.
            5 -> {
                AnalyticsTracker.trackBundle(AnalyticsEvent.FIND_DOCTOR_SEARCH.eventName, bundle)
                AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.DOCTOR_SEARCH_SELECT.eventName, bundle)
                val detailBundle = AnalyticsTracker.newUserBundle()
                if (selectedSpeciality != null && !UiUtils.isEmptyText(selectedSpeciality?.name)) {
                    AnalyticsTracker.trackBundle(AnalyticsEvent.FIND_CARE_SPECIALTY.eventName + selectedSpeciality?.name?.replace(" ", "_")?.lowercase(), detailBundle)
                }
            }

            6 -> {
                AnalyticsTracker.trackBundle(AnalyticsEvent.FIND_PHARMACY_SEARCH.eventName, bundle)
                AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.PHARMACY_SEARCH_SELECT.eventName, bundle)
            }

            10 -> {
                AnalyticsTracker.trackBundle(AnalyticsEvent.FIND_URGENT_CARE.eventName, bundle)
                AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.URGENTCARE_SEARCH_SELECT.eventName, bundle)
            }
        }
    }

    private val sourceLabel: String
        get() = when (browseType) {
            // Types 5, 6, 7 and 10 map to resource strings; any other browse type, including the
            // initial -1, gives "".
            5 -> getString(R.string.provider_anthem_doctor)
            6 -> getString(R.string.provider_pharmacy)
            7 -> getString(R.string.provider_hospital)
            10 -> getString(R.string.provider_urgent_care)
            else -> ""
        }

    /**
     * Sets the dark gray status bar with light-bar flags, but only when a fragment tagged as the
     * notifications container exists and either is that type or a HomeTabsFragment exists under
     * its tag; otherwise the window is left alone.
     */
    private fun updateStatusBar() {
        hostActivity?.run {
            if (supportFragmentManager != null) {
                val fragmentManager = supportFragmentManager
                val notificationFragment = fragmentManager.findFragmentByTag(NotificationsContainerFragment.TAG)
                if (notificationFragment != null && (notificationFragment is NotificationsContainerFragment || fragmentManager.findFragmentByTag(HomeTabsFragment.TAG) is HomeTabsFragment)) {
                    UiUtils.setWindowStatusBarColor(window, ContextCompat.getColor(requireContext(), R.color.colorBackgroundDarkGray))
                    UiUtils.setLightStatusBarFlag(window.decorView)
                }
            }
        }
    }

    // Refreshes the status bar whenever the soft keyboard height changes
    private fun onKeyboardLayoutChanged(view: View, keyboardLayoutHeight: IntArray, fragment: ProviderSearchFragment2) {
        // Measures the visible window frame to estimate how much of the screen the keyboard
        // covers.
        val rect = Rect()
        view.getWindowVisibleDisplayFrame(rect)
        // With a root height of 2000 and a visible frame of 1200, the difference is 800.
        val heightDiff = view.rootView.height - (rect.bottom - rect.top)
        // Differences of 50 or less are ignored; a new larger value is stored and triggers one
        // status bar refresh, so repeated layouts at the same height do nothing.
        if (heightDiff > 50 && keyboardLayoutHeight[0] != heightDiff) {
            keyboardLayoutHeight[0] = heightDiff
            fragment.updateStatusBar()
        }
    }

    /**
     * Builds a category slug from the browse type and provider and asks the presenter for its
     * specialities, which arrive later in showSpecialities.
     */
    private fun trackBrowseSelection(browseType: Long, selectedProvider: ProviderVo) {
        presenter?.loadSpecialities(ProviderViews.toSearchCategorySlug(browseType, selectedProvider))
    }

    /**
     * Rebuilds the option list so only labels equal to the chosen one, ignoring case, are flagged
     * true; picking "dentist" from [Doctor, Dentist] gives [(Doctor,false),(Dentist,true)].
     */
    private fun filterCategoryOptions(selectedLabel: String) {
        val updated = ArrayList<Pair<String, Boolean>>(0)
        for (pair in categoryOptions) {
            if (pair.first.equals(selectedLabel, ignoreCase = true)) {
                updated.add(Pair(pair.first, true))
            } else {
                updated.add(Pair(pair.first, false))
            }
        }
        categoryOptions = updated
    }

    /**
     * Clears the light status bar flag, then looks for the provider whose stored label exactly
     * matches the returned one. When nothing matches, including a null label, the selection and
     * options stay unchanged.
     */
    private fun onProviderResult(requestKey: String, result: Bundle) {
        val selectedLabel = result.getString("selectedFilter")
        UiUtils.clearLightStatusBarFlag(hostActivity.window.decorView)
        for ((provider, label) in providerLabels) {
            // Labels are compared case-sensitively here, while filterCategoryOptions ignores case;
            // when two providers share a label, the first one inserted wins because of the break.
            if (label == selectedLabel) {
                filterCategoryOptions(selectedLabel!!)
                selectedProvider = provider
                provider.browseType?.run {
                    // A provider with a browse type triggers a speciality load; one without it
                    // clears the list so the picker will not open, and no load follows.
                    browseType = toInt()
                    trackBrowseSelection(this.toLong(), provider)
                } ?: run {
                    specialities = null
                }
                break
            }
        }
    }

    /**
     * Lower weights come first after sorting: 5 and 12 get 1, 6 and 7 get 2, 10 gets 3, 3 gets 4,
     * and any other or null browse type gets 5.
     */
    private fun assignOrderWeight(provider: ProviderVo) {
        when (provider.browseType) {
            5L, 12L -> provider.orderWeight = 1L
            3L -> provider.orderWeight = 4L
            7L, 6L -> provider.orderWeight = 2L
            10L -> provider.orderWeight = 3L
            else -> provider.orderWeight = 5L
        }
    }

    private fun sortProviders() {
        if (providers.isNotEmpty()) {
            for (p in providers) {
                assignOrderWeight(p)
            }
            // sorted() uses ProviderVo's natural ordering and returns a new list, so the original
            // argument list is left untouched.
            providers = providers.sorted()
        }
    }

    /**
     * Starts a new option list, but the label map keeps any entries from earlier runs.
     */
    private fun buildCategoryOptions() {
        categoryOptions = ArrayList()
        var index = 0
        for (p in providers) {
            // Only providers with a subcategory id and no url are listed, which also protects the
            // non-null assertion in getProviderTypeLabel.
            if (p.subCategoryId != null && UiUtils.isEmptyText(p.url)) {
                val label = getProviderTypeLabel(p)
                providerLabels[p] = label
                // The index counts listed providers only, so the first listed one is preselected
                // even if earlier ones were skipped.
                categoryOptions.add(Pair(label, index == 0))
                index++
            }
        }
    }

    /**
     * Does nothing for a null selection or a null browse type; browse types missing from the
     * branches below, for example 2, also leave the fields unchanged.
     */
    private fun applyProviderConfig(selectedProvider: ProviderVo?) {
        if (selectedProvider != null) {
            val type = selectedProvider.browseType
            if (type != null) {
                when (type.toInt()) {
                    -1, 1 -> {
                        // Types -1 and 1 keep the provider's own title and use it in the free-text
                        // hint, while the preset branches below replace the title with a fixed
                        // string.
                        loadIcon(this.selectedProvider?.icon?.url ?: "")
                        setPlaceholderHints(selectedProvider)
                        updateSearchControls(selectedProvider)
                    }

                    3 -> {
                        // Type 3 fills both speciality inputs with "Dental", so search can go
                        // ahead without opening the picker.
                        specialityName = "Dental"
                        requireView().findViewById<AppCompatEditText>(R.id.et_provider_name_speciality).setText(specialityName)
                        requireView().findViewById<AppCompatTextView>(R.id.tv_provider_name_speciality)?.text = specialityName
                        applyProviderPreset(selectedProvider, R.drawable.ic_tooth, R.string.title_find_a_dentist)
                        updateSearchControls(selectedProvider)
                    }

                    4, 5, 8 -> {
                        applyProviderPreset(selectedProvider, R.drawable.ic_user_md, R.string.title_find_doctor)
                        updateSearchControls(selectedProvider)
                    }

                    11 -> {
                        applyProviderPreset(selectedProvider, R.drawable.ic_hospital, R.string.title_find_facility)
                        updateSearchControls(selectedProvider)
                    }

                    6 -> {
                        applyProviderPreset(selectedProvider, R.drawable.ic_pharmacy, R.string.title_find_pharmacy)
                        updateSearchControls(selectedProvider)
                    }

                    7 -> {
                        applyProviderPreset(selectedProvider, R.drawable.ic_hospital, R.string.title_find_hospital)
                        updateSearchControls(selectedProvider)
                    }

                    9 -> {
                        applyProviderPreset(selectedProvider, R.drawable.ic_tooth, R.string.title_find_a_dentist)
                        updateSearchControls(selectedProvider)
                    }

                    10 -> {
                        applyProviderPreset(selectedProvider, R.drawable.ic_urgent_care, R.string.title_find_urgent_care)
                        updateSearchControls(selectedProvider)
                    }

                    12 -> {
                        applyProviderPreset(selectedProvider, R.drawable.ic_user_md, R.string.title_find_specialist)
                        updateSearchControls(selectedProvider)
                    }
                }
            }
        }
    }

    /**
     * Loads the icon, overwrites the provider's title with the given string, then sets the hints:
     * the picker hint falls back to a generic resource and the free-text hint to the new title
     * when placeholderText has no English text.
     */
    private fun applyProviderPreset(provider: ProviderVo?, iconResId: Int, titleResId: Int) {
        loadIcon(provider?.icon?.url ?: "")
        provider!!.title = getString(titleResId)
        requireView().findViewById<AppCompatTextView>(R.id.tv_provider_name_speciality).hint =
            provider.placeholderText?.en ?: getString(R.string.placeholder_search_specialitie_name)
        requireView().findViewById<AppCompatEditText>(R.id.et_provider_name_speciality).hint =
            provider.placeholderText?.en ?: provider.title
    }

    /**
     * URLs containing ".svg" are loaded as PictureDrawable and everything else through Glide's
     * default path; both use the doctor icon as placeholder and error image, and both stretch the
     * image with FIT_XY.
     */
    private fun loadIcon(iconUrl: String) {
        if (iconUrl.contains(".svg")) {
            requireView().findViewById<AppCompatImageView?>(R.id.iv_search_icon)?.run {
                scaleType = ImageView.ScaleType.FIT_XY
                Glide.with(requireContext()).`as`(PictureDrawable::class.java)
                    .placeholder(R.drawable.ic_user_md)
                    .error(R.drawable.ic_user_md)
                    .load(iconUrl.toUri())
                    .into(this)
            }
        } else {
            requireView().findViewById<AppCompatImageView?>(R.id.iv_search_icon)?.run {
                scaleType = ImageView.ScaleType.FIT_XY
                Glide.with(requireContext()).load(iconUrl)
                    .placeholder(R.drawable.ic_user_md)
                    .error(R.drawable.ic_user_md)
                    .into(this)
            }
        }
    }

    /**
     * Maps the subcategory id to a fixed label: 201 and 206 give "Doctor", 205 and 208 give
     * "Hospital"; 209 and any unknown id use the provider's title.
     */
    private fun getProviderTypeLabel(provider: ProviderVo): String {
        return when (provider.subCategoryId!!.toInt()) {
            201, 206 -> "Doctor"
            202 -> "Dentist"
            203 -> "Eye Doctor"
            204 -> "Local Clinic"
            205, 208 -> "Hospital"
            207 -> "Pharmacy"
            209 -> provider.title
            210 -> "Urgent Care"
            211 -> "Facility"
            212 -> "Physician"
            else -> provider.title
        }
    }

    /**
     * Free-text mode: shows the name field and hides and empties the picker text view, and hides
     * the clear icon.
     */
    private fun resetSearchFields() {
        requireView().findViewById<AppCompatEditText?>(R.id.et_provider_name_speciality)?.setVisible()
        requireView().findViewById<AppCompatTextView?>(R.id.tv_provider_name_speciality)?.text = ""
        requireView().findViewById<AppCompatTextView?>(R.id.tv_provider_name_speciality)?.setGone()
        requireView().findViewById<AppCompatImageView?>(R.id.ib_clear_provider_name)?.setGone()
    }

    /**
     * Picker mode: shows the picker text and the clear icon, and empties and hides the free-text
     * field.
     */
    private fun resetProviderNameField() {
        requireView().findViewById<AppCompatTextView?>(R.id.tv_provider_name_speciality)?.setVisible()
        requireView().findViewById<AppCompatImageView?>(R.id.ib_clear_provider_name)?.setVisible()
        requireView().findViewById<AppCompatEditText?>(R.id.et_provider_name_speciality)?.setText("")
        requireView().findViewById<AppCompatEditText>(R.id.et_provider_name_speciality)?.setGone()
    }

    /**
     * Speciality input is only required when the provider allows speciality selection. It is then
     * checked in the picker text when a list is held, otherwise in the free-text field; any other
     * provider, or none, counts as ready.
     */
    private fun isSearchReady(fragment: ProviderSearchFragment2): Boolean {
        val provider = fragment.selectedProvider
        return if (provider != null && provider.specialtySelectionAllowed == true) {
            if (fragment.specialities != null) {
                !UiUtils.isEmptyText(fragment.requireView().findViewById<AppCompatTextView>(R.id.tv_provider_name_speciality).text.toString())
            } else {
                !UiUtils.isEmptyText(fragment.requireView().findViewById<AppCompatEditText?>(R.id.et_provider_name_speciality)?.text?.toString())
            }
        } else {
            true
        }
    }

    /**
     * The hints fall back to a generic resource and to "Search <title> Name" when placeholderText
     * has no English text; with title "Vision" the free-text hint reads "Search Vision Name".
     */
    private fun setPlaceholderHints(selectedProvider: ProviderVo) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_provider_name_speciality).hint =
            selectedProvider.placeholderText?.en ?: getString(R.string.placeholder_search_specialitie_name)
        requireView().findViewById<AppCompatEditText>(R.id.et_provider_name_speciality).hint =
            selectedProvider.placeholderText?.en ?: "Search ${selectedProvider.title} Name"
    }

    private fun showSpecialitePicker() {
        // Replaces any open sheet. The dismiss listener is attached half a second later, because a
        // DialogFragment's dialog only exists after the show transaction has run.
        specialities?.takeIf { it.isNotEmpty() }?.let { values ->
            specialitySheet?.dismiss()
            specialitySheet = SpecialityFilterBottomSheet.newInstance(values, false, categorySelectOnly)
            specialitySheet?.show(childFragmentManager, SpecialityFilterBottomSheet.getTag())
            Handler(Looper.getMainLooper()).postDelayed({ setSheetDismissListener(this) }, 500L)
        }
    }

    /**
     * Only attaches the listener while the fragment still has a view, since the delayed call may
     * run after the view is gone.
     */
    private fun setSheetDismissListener(fragment: ProviderSearchFragment2) {
        if (fragment.view != null) {
            specialitySheet?.dialog?.setOnDismissListener {
                onSheetDismissed(fragment, it)
            }
        }
    }

    /**
     * Restores the status bar colour after the sheet closes, unless the view has already been
     * destroyed.
     */
    private fun onSheetDismissed(fragment: ProviderSearchFragment2, dialog: DialogInterface) {
        if (fragment.view != null) {
            fragment.updateStatusBar()
        }
    }

    /**
     * Done is always consumed, even when the fields are not ready and no search starts; other
     * actions return false so the default handling still runs.
     */
    private fun onEditorAction(fragment: ProviderSearchFragment2, view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (fragment.isSearchReady(fragment)) {
                fragment.onSearchClicked()
            }
            return true
        }
        return false
    }

    /**
     * An empty selection or "[]" means no speciality object was chosen; then a non-empty
     * selectedName is shown as typed text with the clear icon, and otherwise only the clear icon
     * is hidden.
     */
    private fun onSpecialityFilterResult(requestKey: String, result: Bundle) {
        val selection = result.getString("selectedFilter")
        val launch = result.getBoolean("launchMap")
        val filterName = result.getString("selectedName")
        if (UiUtils.isEmptyText(selection) || selection.equals("[]", ignoreCase = true)) {
            if (!UiUtils.isEmptyText(filterName)) {
                requireView().findViewById<AppCompatImageView?>(R.id.ib_clear_provider_name)?.setVisible()
                requireView().findViewById<AppCompatTextView>(R.id.tv_provider_name_speciality).text = filterName
            } else {
                requireView().findViewById<AppCompatImageView?>(R.id.ib_clear_provider_name)?.setGone()
            }
        } else {
            // A JSON list is parsed and its first entry becomes the selected speciality; from
            // [Cardiology, Dermatology] only "Cardiology" is kept, and its name also goes to
            // specialityName.
            val selectionType = object : TypeToken<List<Speciality>>() {}.type
            val values = Gson().fromJson<List<Speciality>>(selection, selectionType)
            if (values != null && values.isNotEmpty()) {
                selectedSpeciality = values[0]
                specialityName = selectedSpeciality?.name ?: ""
                val view = requireView().findViewById<AppCompatTextView>(R.id.tv_provider_name_speciality)
                view.text = selectedSpeciality?.name
                if (!UiUtils.isEmptyText(view.text.toString())) {
                    requireView().findViewById<AppCompatImageView?>(R.id.ib_clear_provider_name)?.setVisible()
                } else {
                    requireView().findViewById<AppCompatImageView?>(R.id.ib_clear_provider_name)?.setGone()
                }
            }
        }
    }

    /**
     * Runs for every result from the settings screen, whether or not the permission was granted,
     * and simply asks for a location again.
     */
    private fun onLocationSettingsResult(activityResult: ActivityResult) {
        permissionRequestPending = false
        locationHelper?.requestLocation()
    }

    /**
     * Builds the first page of a doctor search: 10 results within a distance of 10 around the
     * trimmed ZIP, with no coordinates and speciality code -1 when none is selected.
     */
    private fun buildDoctorRequest(selectedFilter: String): FindADoctorRequest {
        val specialityId = selectedSpeciality?.code ?: -1
        val sortOrder = FindADoctorRequest.SortSequence(2, true)
        return FindADoctorRequest().apply {
            // The picker text is used as the doctor name when present, otherwise the free-text
            // field, so a chosen speciality takes priority over a typed name.
            doctorName = if (UiUtils.isEmptyText(requireView().findViewById<AppCompatTextView>(R.id.tv_provider_name_speciality).text.toString())) {
                requireView().findViewById<AppCompatEditText>(R.id.et_provider_name_speciality).text.toString().trim()
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.tv_provider_name_speciality).text.toString().trim()
            }
            zipCode = requireView().findViewById<AppCompatEditText>(R.id.et_zipcode).text.toString().trim()
            distance = 10
            pageNumber = 1
            pageSize = 10
            latitude = null
            longitude = null
            sortSequence = sortOrder
            providerTypeCode = selectedFilter
            specialityCode = specialityId
        }
    }

    /**
     * Builds the first page of a dentist search with a "PPO" plan key, distance 10, page size 10
     * and speciality id -1 when none is selected.
     */
    private fun buildDentistRequest(): SearchDentistRequest {
        val specialityId = selectedSpeciality?.code ?: -1
        return SearchDentistRequest().apply {
            firstName = requireView().findViewById<AppCompatEditText>(R.id.et_zipcode).text.toString().trim()
            zipCode = requireView().findViewById<AppCompatEditText>(R.id.et_zipcode).text.toString().trim()
            distance = 10
            planNameKey = "PPO"
            pageNumber = 1
            pageSize = 10
            this.specialityId = specialityId
        }
    }

    /**
     * Holds the tag shared with LocationHelper and the factory that packs the provider JSON for
     * onCreate.
     */
    companion object {
        private val TAG = ProviderSearchFragment2::class.java.simpleName

        val tag: String
            get() = TAG

        /**
         * The JSON must be a list of ProviderVo; onCreate reads it back from the "intentData"
         * argument.
         */
        fun newFragment(providerListJsonData: String): ProviderSearchFragment2 {
            val screen = ProviderSearchFragment2()
            val args = Bundle()
            args.putString("intentData", providerListJsonData)
            screen.arguments = args
            return screen
        }
    }
}
