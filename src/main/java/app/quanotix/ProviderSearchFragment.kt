/*
 * Lets the user pick a specialty and enter or auto-detect a postal code, then starts the provider
 * list search. The specialty arrives as a fragment result on the activity's fragment manager and
 * is shown in messageText. The postal code is typed into inputField or written there by
 * onAddressResolved once LocationHelper resolves the device location. Both values feed
 * updateSearchButton, which makes headerLayout clickable only when both are non-empty;
 * performSearch then validates the code, stores it in AppPref and hands a QuanoTixRequest to
 * ProviderListActivityV3. A location denial can lead through a ChoiceDialog to app settings, and
 * returning from settings, or a location-settings result, starts a new location request.
 */
package app.quanotix

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.adapter.base.AddressListener
import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsEvent2
import app.analytics.AnalyticsTracker
import app.dialogs.ChoiceDialog
import app.location.ui.LocationHelper
import org.parceler.Parcels
import app.ui.base.FragmentNavigator
import app.ui.base.LoadingFragment
import app.ui.binding.CardFormBinding
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.response.provider.Specialty
import com.fenrimex.android.ui.quanotix.v3.activities.ProviderListActivityV3
import com.fenrimex.android.ui.quanotix.v3.models.QuanoTixRequest
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.reportPostalCode

/**
 * Request code that onActivityResult matches for the device location result; QuanoTixHomeFragment
 * forwards its activity results to this fragment.
 */
const val REQUEST_CODE_DEVICE_GEO_LOCATION = 0x65

/**
 * Serves as LocationHelper's AddressListener and as the listener for the settings ChoiceDialog,
 * besides handling its own clicks.
 */
class ProviderSearchFragment : LoadingFragment(), AddressListener, ChoiceDialog.ChoiceListener {
    /**
     * Non-null only between onCreateView and onDestroyView; it is cleared on destroy so the
     * fragment does not keep the view tree.
     */
    private var binding: CardFormBinding? = null
    /**
     * Set from the fragment result; while it is null, performSearch saves a valid code but starts
     * no search.
     */
    private var specialty: Specialty? = null
    private var locationManager: LocationHelper? = null
    /**
     * Set true when an address is resolved and false when the user taps locateLayout.
     */
    private var isLocating: Boolean = false
    /**
     * Set by a locateLayout tap; while true, onAddressResolved overwrites inputField even if it
     * already holds text, and then clears the flag.
     */
    private var isManualLocation: Boolean = false
    /**
     * Set on a locateLayout tap and cleared when the settings screen returns.
     */
    private var isSettingsOpened: Boolean = false
    private var permissionDialog: Dialog? = null
    private var settingsLauncher: ActivityResultLauncher<Intent>? = null

    override fun getFragmentId(): Long {
        return 0;
    }

    override fun getDataSource(): CategoryLoader? {
        return null;
    }


    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        initViews(view)
        // LocationHelper gets this fragment as its AddressListener, and the permission check
        // starts as soon as the view exists.
        locationManager = LocationHelper(this, this, TAG);
        locationManager?.checkAndRequestPermissions(true)
        // Whenever the user comes back from app settings, by any route, the flag is cleared and a
        // new location request is made, whether or not permission was granted there.
        settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            isSettingsOpened = false;
            locationManager?.requestLocation()
        }
        getBinding().bottomLayout.setOnClickListener(this)
        getBinding().searchLayout.setOnClickListener(this)
        // Registered on the activity's fragment manager, not childFragmentManager, so a result set
        // there under "requestKey", with the Specialty parcel under "speciality", reaches this
        // fragment; the listener is tied to this fragment's lifecycle.
        baseActivity.supportFragmentManager.setFragmentResultListener(
            "requestKey",
            this
        ) { key, bundle ->
            specialty =
                Parcels.unwrap<Specialty?>(
                    bundle.getParcelable<android.os.Parcelable>(
                        "speciality"
                    )
                )
            getBinding().messageText.text = specialty?.name
            updateSearchButton()
        }
        getBinding().inputField.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Every edit, including setText from onAddressResolved, runs the search button check
            // again.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    updateSearchButton()
                }
            }

        })
        // The Done key searches only when a specialty is shown, and it returns true either way,
        // which marks the action as handled.
        getBinding().inputField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (hasSearchText()) {
                    performSearch()
                }
                return@setOnEditorActionListener true
            }

            return@setOnEditorActionListener false
        }
    }

    /**
     * Turns the resolved address into a postal code with reportPostalCode and writes that code
     * into inputField inside the callback.
     */
    override fun onAddressResolved(address: Address?) {
        if (AppUtils.isAlive(this)) {
            isLocating = true
            reportPostalCode(false, address) { code ->
                if (AppUtils.isAlive(this)) {
                    showProgress(false)
                    // Typed text without a locate tap is replaced only by a non-empty code, so
                    // input "10001" with code "" keeps "10001". An empty field or a locate tap
                    // writes the code, or the old trimmed text if the code is null.
                    if (!UiUtils.isEmptyText(getBinding().inputField.text.toString().trim()) && !isManualLocation) {
                        if (!UiUtils.isEmptyText(code)) {
                            // No explicit updateSearchButton call is needed here, because setText
                            // fires the TextWatcher, which calls it.
                            getBinding().inputField.setText(code)
                        }
                    } else {
                        getBinding().inputField.setText(
                            code ?: getBinding().inputField.text.toString().trim()
                        )
                        val length = getBinding().inputField.text?.trim()?.length ?: 0
                        // Puts the cursor after the trimmed text, so a code written by this method
                        // leaves the caret at its end.
                        getBinding().inputField.setSelection(length)
                        isManualLocation = false
                        updateSearchButton()
                    }
                }
            }
        }
    }

    private fun getBinding(): CardFormBinding {
        // Throws NullPointerException if called before onCreateView or after onDestroyView.
        return binding!!
    }

    /**
     * Enabled only when inputField (trimmed) and messageText are both non-empty; for example,
     * "560001" typed with no specialty chosen leaves the button disabled.
     */
    private fun updateSearchButton(){
        if (!UiUtils.isEmptyText(getBinding().inputField.text.toString().trim())){
            val hasText = hasSearchText()
            setSearchEnabled(hasText)
        }else{
            setSearchEnabled(false)
        }
    }
    /**
     * Enabling makes this fragment headerLayout's click listener, so the headerLayout branch of
     * onClick can fire only while search is enabled; disabling also swaps in the faded background.
     */
    private fun setSearchEnabled(enabled: Boolean) {
        if (enabled) {
            getBinding().headerLayout.setOnClickListener(this)
            getBinding().headerLayout.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_20_accent)
        }else{
            getBinding().headerLayout.setOnClickListener(null)
            getBinding().headerLayout.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_20_accent_alpha_30)
        }
    }

    /**
     * Checks the chosen specialty name in messageText, not the postal code field.
     */
    private fun hasSearchText(): Boolean{
        return !UiUtils.isEmptyText(getBinding().messageText.text.toString())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CardFormBinding.inflate(inflater, container, false);
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Request code 1 is the only one handled here; every other code only reaches super.
            1 -> {
                // An empty grant array counts as no answer: progress stops and a toast says
                // location permission is required.
                if (grantResults.isNotEmpty()) {
                    when (grantResults[0]) {
                        PackageManager.PERMISSION_GRANTED -> {
                            locationManager?.requestLocationPermission()
                        }
                        PackageManager.PERMISSION_DENIED -> {
                            showProgress(false)
                            // The settings dialog appears only when the system reports no
                            // rationale should be shown for coarse location. Otherwise the denial
                            // only stops the progress.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                    baseActivity,
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                                )
                            ) {
                                permissionDialog = ChoiceDialog(
                                    activity,
                                    getString(R.string.txt_location_disabled),
                                    getString(R.string.txt_location_disabled_message),
                                    true,
                                    "Enable Location",
                                    getString(R.string.txt_go_to_settings),
                                    null,
                                    this
                                )
                                permissionDialog?.show()
                            }
                        }
                    }
                } else {
                    showProgress(false)
                    UiUtils.showToast(getString(R.string.txt_location_permission_required))
                }
            }
        }
    }

    override fun onStart() {
        // The location client is connected on start and disconnected on stop, and both calls are
        // skipped while locationManager is null.
        locationManager?.client?.connect()
        super.onStart()
    }

    override fun onStop() {
        locationManager?.client?.disconnect()
        super.onStop()

    }

    /**
     * Adds showLoading and hideLoading on top of the base progress state, so every showProgress
     * call also toggles the loading view.
     */
    override fun showProgress(status: Boolean) {
        super.showProgress(status)
        if (status) {
            showLoading(0L)
        } else {
            hideLoading()
        }
    }

    private fun searchProviders(specialty: Specialty, pinCode: String) {

        // An empty name or code becomes "". The request is built only if both values are non-null,
        // and otherwise startForResult receives null. pinCode is the trimmed, validated input from
        // performSearch.
        val social_group = if (UiUtils.isEmptyText(specialty.name)) "" else specialty.name
        val specialty_code = if (UiUtils.isEmptyText(specialty.code)) "" else specialty.code
        ProviderListActivityV3.startForResult(this, specialty_code?.let {
            social_group?.let { it1 ->
                QuanoTixRequest(
                    pinCode,
                    5,
                    it1,
                    it,
                    10,
                    0
                )
            }
        })
    }

    /**
     * Only closes the dialog; progress was already stopped when the denial came in.
     */
    override fun onNegative(data: Any?) {
        permissionDialog?.let { dialog ->
            if (dialog.isShowing)
                dialog.dismiss()
        }
    }

    /**
     * Both branches open this app's details screen in system settings by package URI, and the
     * older branch also adds the default category. The result comes back through settingsLauncher,
     * which requests the location again.
     */
    override fun onPositive(data: Any?) {
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri: Uri = Uri.fromParts("package", "com.fenrimex.android", null);
            intent.data = uri
        } else {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.data = Uri.parse("package:com.fenrimex.android")
        }
        settingsLauncher?.launch(intent)
        permissionDialog?.let { dialog ->
            if (dialog.isShowing)
                dialog.dismiss()
        }
    }

    /**
     * Results reach this fragment when QuanoTixHomeFragment forwards them, and only while the
     * fragment is alive and has a view.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (AppUtils.isAlive(this)) {
            if (view != null) {
                when (requestCode) {
                    REQUEST_CODE_DEVICE_GEO_LOCATION -> {
                        if (resultCode == Activity.RESULT_OK) {
                            showProgress(true)
                            // Waits 3000 ms before asking for the location, and checks again that
                            // the fragment and its view still exist, since they can be gone by
                            // then.
                            Handler(Looper.getMainLooper()).postDelayed({
                                if (AppUtils.isAlive(this)) {
                                    if (view != null) {
                                        locationManager?.requestLocation()
                                    }
                                }
                            }, 3000)
                        } else {
                            showProgress(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reached from the headerLayout click and from the Done key.
     */
    fun performSearch() {
        AnalyticsTracker.trackNameOnlyEvent(AnalyticsEvent2.FIND_CARE_V2_PROVIDER_SEARCH_TAPPED.value)
        var text: String
        if (UiUtils.isEmptyText(getBinding().inputField.text.toString().trim())) {
            text = ""
        } else {
            text = getBinding().inputField.text.toString().trim()
        }
        // Valid input is saved to AppPref even when no specialty is chosen; invalid input only
        // shows a toast.
        if (AppUtils.isValidSearch(text)) {
            AppPref.setPinCode(text)
            specialty?.let {
                searchProviders(it, text);
            }
        } else {
            UiUtils.showToast(getString(R.string.no_services_found_please_use_a_valid_pin_code))
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.notifyLayout -> {
                FragmentNavigator.addFragmentOptionalBackStack(
                    baseActivity,
                    SelectSpecialtyFragment.newInstance(),
                    SelectSpecialtyFragment.TAG,
                    true
                );
            }
            R.id.headerLayout -> {
                performSearch()
            }
            // Manual locate: isManualLocation makes the resolved code replace any typed text in
            // onAddressResolved, and LocationHelper is then asked for permission.
            R.id.locateLayout -> {
                showProgress(true)
                isLocating = false
                isManualLocation = true
                isSettingsOpened = true
                locationManager?.requestLocationPermission()
                AnalyticsTracker.trackNameOnlyEvent(AnalyticsEvent2.FIND_CARE_V2_HOME_PAGE_GEO_LOCATION_TAPPED.value)
            }
        }
    }

    companion object {
        private val TAG: String = ProviderSearchFragment::class.java.simpleName
        fun newInstance(): ProviderSearchFragment {
            return ProviderSearchFragment()
        }

        /**
         * Public accessor for TAG, which the parent fragment uses as this child's tag.
         */
        val Tag: String
            get() {
                return TAG
            }
    }


}
