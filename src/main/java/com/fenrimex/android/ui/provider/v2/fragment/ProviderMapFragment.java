/*
 * Shows providers as markers on a Google map and shows the group under a tapped marker in a
 * horizontal carousel. Providers that share exact coordinates are grouped under one numbered
 * marker. Providers come from the fragment arguments or from setProviders, and markers are drawn
 * once onMapReady supplies the map. After the location permission and settings checks pass, the
 * camera moves to the selected provider, the average position or the first provider. Bookmark
 * toggles go through a presenter whose callbacks update the saved flag in the shown group, while
 * list, filter and detail actions are forwarded to the hosting ProviderListActivityV2 and its list
 * fragment.
 */
package com.fenrimex.android.ui.provider.v2.fragment;

import android.text.TextUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.DialogCallback;
import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.doctor.LocationSettingsCallback;
import app.doctor2.MyDoctorsPresenter;
import app.doctor2.MyDoctorsView;
import app.provider.ui.ProviderViews;
import app.providerlist.ProviderCarouselAdapter;
import app.ui.base.LoadingFragment;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.network.models.response.provider.NextPage;
import com.fenrimex.android.ui.provider.v2.activity.ProviderListActivityV2;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogHelper;
import com.fenrimex.android.utils.LocationUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.PermissionUtils;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.android.gms.common.ConnectionResult;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;


import com.google.android.gms.tasks.Task;

/**
 * Registers itself as the map-ready callback, the location client's connection listener, the
 * location-settings callback, the carousel click listener, the presenter's view and the checkbox
 * listener.
 */
public class ProviderMapFragment extends LoadingFragment implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationSettingsCallback, ItemClickListener<Provider>, MyDoctorsView, CompoundButton.OnCheckedChangeListener {

    /**
     * Passed as the caller tag when opening provider detail and when resolving location settings.
     */
    public static final String TAG = "b";
    private TextView titleText;
    private RecyclerView recyclerView;
    private ProviderCarouselAdapter adapter;
    private GoogleApiClient apiClient;
    /**
     * Full provider list from which markers and camera placement are built; set in onCreate or
     * setProviders.
     */
    private List<Provider> providers;
    private AlertDialog dialog;
    private GoogleMap map;
    /**
     * Marker currently drawn at the enlarged size; it is shrunk back before another marker is
     * selected or when the map itself is tapped.
     */
    private Marker selectedCluster;
    /**
     * The list stored as the tag of the last tapped marker, so changes made through it in
     * updateSavedState are visible through that tag as well.
     */
    private List<Provider> displayedProviders;
    private LinearLayoutCompat mapToggle;
    private LinearLayout filterLayout;
    private CheckBox checkBox;
    private TextView statusText;
    private ImageView statusIcon;
    /**
     * Chooses the marker title and single-provider icon (3 picks the dentist string) and whether
     * the filter row may show (4 or 5).
     */
    private int providerType;
    private LinearLayout bookmarkLayout;
    /**
     * When true and no provider is selected, the camera centres on the mean of all coordinates at
     * zoom 11 instead of on the first provider at zoom 20.
     */
    private boolean averageLatLong = true;
    /**
     * Takes priority for camera placement and is handed to the list fragment on an item click.
     */
    private Provider selectedProvider;
    private MyDoctorsPresenter presenter;
    /**
     * Drives the visibility of mapContainer in onHiddenChanged; cleared when an item opens
     * provider detail.
     */
    private boolean listVisible = true;
    /**
     * Filled from the specialities string array by loadSpecialties.
     */
    List<String> specialties = new ArrayList<>(0);
    private RelativeLayout mapContainer;

    /**
     * Packs the arguments that onCreate reads back; with no averageLatLong entry, onCreate falls
     * back to its default of true.
     */
    public static ProviderMapFragment newInstance(int providerType, List<Provider>
            providers, String addressString, String drSpecialitist) {
        ProviderMapFragment fragment = new ProviderMapFragment();
        Bundle args = new Bundle();
        args.putInt("provider_type", providerType);
        args.putParcelableArray("dentists", AppUtils.toParcelableArray(providers));
        args.putString("specialitist", drSpecialitist);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance but also stores averageLatLong, which decides how moveCameraToProviders
     * centres the map.
     */
    public static ProviderMapFragment newInstanceWithAverage(int providerType, List<Provider>
            providers, boolean averageLatLong, String addressString, String drSpecialitist) {
        ProviderMapFragment fragment = new ProviderMapFragment();
        Bundle args = new Bundle();
        args.putInt("provider_type", providerType);
        args.putBoolean("averageLatLong", averageLatLong);
        args.putParcelableArray("dentists", AppUtils.toParcelableArray(providers));
        args.putString("specialitist", drSpecialitist);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client must exist before onStart connects it; its connection callbacks come back to
        // this fragment.
        apiClient = new GoogleApiClient.Builder(requireContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // Reads the type, providers, camera mode and specialty; when the provider key holds a
        // list, its first element becomes selectedProvider.
        if (this.getArguments() != null) {
            providerType = getArguments().getInt("provider_type");
            providers = AppUtils.fromParcelableArray(getArguments().getParcelableArray("dentists"));
            setSelectedProviderFromList(AppUtils.fromParcelableArray(getArguments().getParcelableArray("provider")));
            averageLatLong = getArguments().getBoolean("averageLatLong", true);
            specialty = getArguments().getString("specialitist", "");
        }
        // The presenter reports back through the MyDoctorsView methods here, such as
        // onBookmarkResult and showError.
        presenter = new MyDoctorsPresenter(this);
    }

    @Override
    public void onStart() {
        // Connecting on start and disconnecting on stop keeps the client active only while the
        // fragment is started.
        apiClient.connect();
        super.onStart();
    }

    @Override
    public void onStop() {
        apiClient.disconnect();
        super.onStop();
    }

    /**
     * Rebuilds all markers: clears the map, then buckets providers by exact coordinates and adds
     * one marker per bucket. For example, two providers at 1.0,2.0 and one at 3.0,4.0 yield two
     * markers tagged with lists of two and one. The map must already be set, and each latitude and
     * longitude string goes through Double.parseDouble.
     */
    private void addMarkers(List<Provider> dentists) {
        clearMarkers();
        if (dentists != null && !dentists.isEmpty()) {
            // Providers sharing the same coordinates are grouped under one marker
            Map<LatLng, List<Provider>> locations = new HashMap<>();
            for (Provider provider : dentists) {
                List<Provider> tempList = new ArrayList<>();
                double latitude = Double.parseDouble(provider.getLatitude());
                double longitude = Double.parseDouble(provider.getLongitude());
                LatLng location = new LatLng(latitude, longitude);
                // LatLng compares by value, so equal coordinate pairs land on the same key.
                if (locations.containsKey(location)) {
                    List<Provider> list = locations.get(location);
                    list.add(provider);
                } else {
                    tempList.add(provider);
                    locations.put(location, tempList);
                }
            }

            // HashMap iteration order is unspecified, so markers are not added in provider order.
            for (LatLng location : locations.keySet()) {
                addClusterMarker(location, locations.get(location));
            }
        }
    }

    @Override
    protected void onContentViewCreated(View rootView) {
        initViews(rootView);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        titleText = rootView.findViewById(R.id.tv_title);
        titleText.setVisibility(View.VISIBLE);
        // The unchecked cast throws if the host is any other activity.
        setTitle(((ProviderListActivityV2) getHostActivity()).getProviderTitle());
        // INVISIBLE rather than GONE keeps the button's layout space.
        rootView.findViewById(R.id.btn_show_map).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        mapToggle = rootView.findViewById(R.id.btn_linear_show_list);
        mapToggle.setOnClickListener(this);
        recyclerView = rootView.findViewById(R.id.rv_providers);
        // The adapter must exist before a marker can be tapped, because the marker listener hands
        // its group to it.
        ensureAdapter();
        // The map is requested here only when the fragment is already visible; otherwise initMap
        // runs when setProviders is called while map is still null.
        if (isVisible())
            initMap();
        super.initViews(rootView);
        filterLayout = rootView.findViewById(R.id.layout_filter);
        bookmarkLayout = rootView.findViewById(R.id.layout_bookmark);
        checkBox = rootView.findViewById(R.id.checkbox_bookmarked);
        statusText = rootView.findViewById(R.id.tv_status);
        statusIcon = rootView.findViewById(R.id.iv_status);
        mapContainer = rootView.findViewById(R.id.map_container);
        loadSpecialties();
        checkBox.setOnCheckedChangeListener(this);
        bookmarkLayout.setOnClickListener(this);
        // The filter row shows only for provider types 4 and 5, and even then not when
        // AppUtils.isEmployeeOnly() holds.
        if (providerType == 4 || providerType == 5) {
            if (AppUtils.isEmployeeOnly()) {
                filterLayout.setVisibility(View.GONE);
            } else {
                filterLayout.setVisibility(View.VISIBLE);
            }
        } else {
            filterLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Asks the child SupportMapFragment for the map asynchronously, and onMapReady then stores it;
     * when the Play services check fails, nothing is requested and map stays null.
     */
    public void initMap() {
        if (PermissionUtils.checkPlayServices(getHostActivity())) {
            SupportMapFragment fragment = (SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.map);
            fragment.getMapAsync(this);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (adapter == null || providers == null || contextProvider == null)
            return;

        String name = contextProvider.getName();
        if (name != null) {
            menu.add(Menu.NONE, v.getId(), Menu.NONE, getNameLabel());
        }
        if (contextProvider.getPhoneNumbers() != null)
            menu.add(Menu.NONE, v.getId(), 1, getPhoneLabel());
        if (contextProvider.getFullAddress() != null)
            menu.add(Menu.NONE, v.getId(), 2, getAddressLabel());
        if (contextProvider.getName() != null && contextProvider.getFullAddress() != null &&
                contextProvider.getPhoneNumbers() != null) {
            menu.add(Menu.NONE, v.getId(), 3, "All");
        }

        // Each item's own listener calls onContextItemSelected and returns true, which marks the
        // click as handled.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    onContextItemSelected(item);
                    return true;
                }
            });
        }
    }

    /**
     * Set by a click on the provider name just before the long click, so the context menu knows
     * which provider to copy.
     */
    private Provider contextProvider = null;

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        if (contextProvider == null)
            return super.onContextItemSelected(item);

        final ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);

        int itemId = item.getOrder();
        String text = "";
        switch (itemId) {
            case 0:
                text = getNameLabel() + ": " + AppUtils.formatName(contextProvider.getName());
                break;

            case 1:
                text = getPhoneLabel() + ": " + TextUtils.join(", ", contextProvider.getPhoneNumbers());
                break;

            case 2:
                text = getAddressLabel() + ": " + getSelectedAddress();
                break;

            case 3:
                text = getNameLabel() + ": " + AppUtils.formatName(contextProvider.getName()) + "\n" +
                        getAddressLabel() + ": " + getSelectedAddress() + "\n" +
                        getPhoneLabel() + ": " + TextUtils.join(", ", contextProvider.getPhoneNumbers());
                break;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        return super.onContextItemSelected(item);
    }

    /**
     * Prefers address1 and falls back to the full address; returns an empty string when both are
     * empty or no provider is set.
     */
    private String getSelectedAddress() {
        if (contextProvider != null) {
            if (!UiUtils.isEmptyText(contextProvider.getAddress1())) {
                return contextProvider.getAddress1();
            } else if (!UiUtils.isEmptyText(contextProvider.getFullAddress())) {
                return contextProvider.getFullAddress();
            }
        }
        return "";
    }

    private String getAddressLabel() {
        return "Address";
    }

    private String getPhoneLabel() {
        return "Phone Number";
    }

    private String getNameLabel() {
        return "Name";
    }


    /**
     * Stores the list. If the map has not arrived yet, it requests the map and onMapReady draws
     * the markers. With a map and a view, it requests location permission and redraws the markers
     * at once. With a map but no view, only the field changes.
     */
    public void setProviders(List<Provider> dentists) {
        this.providers = dentists;
        if (map == null) {
            initMap();
        } else if (getView() != null) {
            LocationUtils.requestLocationPermission(this, this);
            addMarkers(providers);
        }
    }

    /**
     * Adds one marker at the normal 40x44 size and keeps the group list as its tag, which the
     * click listener reads back. Anchor 0.5,1.0 puts the bottom centre of the icon on the
     * coordinate, and the title comes from providerType.
     */
    private void addClusterMarker(LatLng location, List<Provider> dentists) {
        if (providers != null && !dentists.isEmpty()) {
            Bitmap bitmap = createMarkerBitmap(40, 44, dentists.size(), 14);
            MarkerOptions options = new MarkerOptions().position(location)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .anchor(0.5f, 1.0f);

            Marker marker = map.addMarker(options);
            marker.setTag(dentists);
            if (providerType == 3) {
                marker.setTitle(getString(R.string.dentist));
            } else {
                marker.setTitle(getString(R.string.doctor));
            }
        }
    }

    /**
     * Draws an icon of width by height dp, scaled to pixels, with text at fontSize dp. A size of 1
     * draws a type-specific single-provider drawable with no number. Any other size draws the
     * group drawable with the count in white bold text, so size 5 draws "5". Each call decodes and
     * scales the drawable again.
     */
    private Bitmap createMarkerBitmap(float width, float height, int size, float fontSize) {
        Bitmap bitmap = Bitmap.createBitmap((int) UiUtils.scaleDensity(getResources(), width),
                (int) UiUtils.scaleDensity(getResources(), height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint_text = new Paint();

        paint_text.setTextSize(UiUtils.scaleDensity(getResources(), fontSize));
        paint_text.setColor(Color.WHITE);
        paint_text.setTextAlign(Paint.Align.CENTER);
        paint_text.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        if (size == 1) {
            canvas.drawBitmap(Bitmap.createScaledBitmap(providerType == 3 ? BitmapFactory.decodeResource(getResources(), R.drawable.active_marker_tooth_72) : BitmapFactory.decodeResource(getResources(), R.drawable.tag_72_withborder),
                    (int) UiUtils.scaleDensity(getResources(), width), (int) UiUtils.scaleDensity(getResources(), height), false), 0, 0, paint_text);
        }
        else {
            final Bitmap bitmapResized = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tag_64_error), (int)
                            UiUtils.scaleDensity(getResources(), width),
                    (int)
                            UiUtils.scaleDensity(getResources(), height), false);
            canvas.drawBitmap(bitmapResized, 0, 0, paint_text);
            LogUtils.logInfo("bitmap","Width:"+bitmapResized.getWidth()+",Height:"+bitmapResized.getHeight());
            // With CENTER alignment xPos is the horizontal middle; yPos is used as the text
            // baseline, so the digits sit just above the vertical centre.
            int xPos = (bitmapResized.getWidth() / 2);
            int yPos = (int) ((bitmapResized.getHeight() / 2));
            canvas.drawText(String.valueOf(size), xPos, yPos, paint_text);

        }
        return bitmap;
    }

    /**
     * A null or empty title leaves the existing text in place.
     */
    private void setTitle(String title) {
        if (!UiUtils.isEmptyText(title))
            titleText.setText(title);
    }

    @Override
    public void onLocationSettingsChecked(Task<LocationSettingsResponse> task) {
        try {
            task.getResult(ApiException.class);
            enableMyLocation();
        } catch (ApiException ex) {
            LocationUtils.resolveLocationSettings(getActivity(), ex, TAG);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setBuildingsEnabled(false);
        LocationUtils.requestLocationPermission(this, this);
        addMarkers(providers);
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker clusterMarker) {
                // Shrinks the previously selected marker back to 40x44 with 14 text before the new
                // one is enlarged.
                if (selectedCluster != null) {
                    List<Provider> providerList = (List<Provider>) selectedCluster.getTag();
                    if (providerList != null)
                        selectedCluster.setIcon(
                                BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(40, 44, providerList.size(),
                                        14)));
                }
                selectedCluster = clusterMarker;
                displayedProviders = (List<Provider>) clusterMarker.getTag();
                if (displayedProviders != null) {
                    // The tapped marker is redrawn at 60x64 with 21 text to show it is selected.
                    clusterMarker.setIcon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(60, 64,
                            displayedProviders.size(), 21)));
                }

                // The carousel is shown and given the tapped group, the same list as the marker's
                // tag.
                recyclerView.setVisibility(View.VISIBLE);
                ensureAdapter();
                adapter.setProviders((List<Provider>) clusterMarker.getTag());
                // Returning true consumes the click, so the map's default marker behaviour does
                // not run.
                return true;
            }
        });
        // A tap on empty map area clears the selection and hides the carousel.
        map.setOnMapClickListener(this::onClusterClicked);

    }

    /**
     * Restores the normal icon of the selected marker, clears the selection and hides the
     * carousel.
     */
    private void onClusterClicked(LatLng latLng) {

        if (selectedCluster != null) {
            List<Provider> providerList = (List<Provider>) selectedCluster.getTag();
            if (providerList != null)
                selectedCluster.setIcon(
                        BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(40, 44, providerList.size(),
                                14)));
            selectedCluster = null;
        }
        recyclerView.setVisibility(View.GONE);
        recyclerView.requestLayout();
    }

    /**
     * Removes everything drawn on the map; map must be non-null.
     */
    private void clearMarkers() {
        map.clear();
    }

    /**
     * Creates the horizontal carousel adapter only once and registers the list for context menus,
     * which the long click on a name relies on.
     */
    private void ensureAdapter() {
        if (adapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity(),
                    LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new ProviderCarouselAdapter(this, providerType);
            recyclerView.setAdapter(adapter);
            registerForContextMenu(recyclerView);
        }
    }

    /**
     * Forwards the progress state to a ProviderMapFragmentV2 found by its tag in the host's
     * fragment manager, if one is attached.
     */
    private void showProgressInPanel(boolean b) {
        Fragment f = getHostActivity().getSupportFragmentManager().findFragmentByTag(ProviderMapFragmentV2.Companion.getTag());
        if (f instanceof ProviderMapFragmentV2)
            ((ProviderMapFragmentV2) f).showProgress(b);
    }

    @Override
    public void showError(String error) {
        if (!UiUtils.isEmptyText(error)) {
            showDialog(null, error, UiUtils.getAppString(R.string.ok), "", true);
        }
        showProgressInPanel(false);
        setProgressVisible(false, 0);
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    public void loadData() {
    }

    @Override
    public void showDoctors(List<Provider> doctorsList, NextPage nextPage) {
        setProgressVisible(false, 0);
    }


    /**
     * Pops the back stack only when the panel fragment is found by its tag.
     */
    private void dismissPanel() {
        if (getHostActivity().getSupportFragmentManager().findFragmentByTag(ProviderMapFragmentV2.Companion.getTag()) instanceof ProviderMapFragmentV2)
            getHostActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onBookmarkResult(Provider provider, boolean bookmarked) {
        setProgressVisible(false, 0);
        if (!isAdded())
            return;
        showProgressInPanel(false);
        if (bookmarked) {
            Bundle bundle = AnalyticsTracker.newUserBundle();
            bundle.putString(AnalyticsParam.DOCTOR_NAME.value, provider.getFullName());
            bundle.putString(AnalyticsParam.ADDRESS_DETAIL.value, provider.getFullAddress());
            bundle.putString(AnalyticsParam.SPECIALITY.value, provider.getSpeciality());
            AnalyticsTracker.trackBundle(AnalyticsEvent.DOCTOR_SAVED.eventName, bundle);
        }
        updateSavedState(provider, bookmarked);
    }

    @Override
    public void onUnbookmarkResult(Provider provider, boolean bookmarked) {
        showProgressInPanel(false);
        setProgressVisible(false, 0);
        updateSavedState(provider, !bookmarked);
    }

    /**
     * Finds the first shown provider whose name matches ignoring case: the full name for type 3,
     * the plain name otherwise. With names A, B and C and a doctor named B, index is 1. When there
     * is no match, index equals the size and nothing changes. A match is replaced by the updated
     * doctor and the carousel is refreshed.
     */
    private void updateSavedState(Provider doctor, boolean saved) {

        int index = 0;
        if (providerType == 3) {
            for (Provider o : displayedProviders) {
                if (!UiUtils.isEmptyText(o.getFullName()) && o.getFullName().equalsIgnoreCase(doctor.getFullName()))
                    break;
                index++;
            }
        } else {
            for (Provider o : displayedProviders) {
                if (!UiUtils.isEmptyText(o.getName()) && o.getName().equalsIgnoreCase(doctor.getName()))
                    break;
                index++;
            }
        }

        // An index equal to the size means no provider matched.
        if (index == displayedProviders.size())
            return;
        if (saved)
            doctor.setIsDoctorSaved(true);
        else
            doctor.setIsDoctorSaved(false);
        if (displayedProviders != null)
            displayedProviders.set(index, doctor);
        ensureAdapter();
        adapter.setProviders(displayedProviders);
    }

    /**
     * Replaces the first shown provider whose name matches ignoring case and refreshes the
     * carousel; expects displayedProviders and adapter to be set.
     */
    public void updateProvider(Provider doctor) {
        int index = 0;
        for (Provider o : displayedProviders) {
            if (!UiUtils.isEmptyText(o.getName()) && o.getName().equalsIgnoreCase(doctor.getName()))
                break;
            index++;
        }

        // No provider with a matching name
        if (index == displayedProviders.size())
            return;
        displayedProviders.set(index, doctor);
        adapter.setProviders(displayedProviders);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 1)
            return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LocationUtils.requestLocationPermission(this, this);

        } else {
            UiUtils.showToast("We need your location to show better results.");
        }
    }

    /**
     * Turns on the my-location layer and moves the camera only when a context exists, fine or
     * coarse location is granted, Play services pass and the map is set.
     */
    private void enableMyLocation() {
        if (getContext() == null)
            return;

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (!PermissionUtils.checkPlayServices(getHostActivity())) {
            return;
        }

        if (map != null) {
            map.setMyLocationEnabled(true);
            moveCameraToProviders();
        }
    }

    /**
     * Picks the selected provider at zoom 20 first, then the average position at zoom 11 when
     * averageLatLong is true, else the first provider at zoom 20. Nothing moves when no provider
     * is selected and the list is null or empty.
     */
    private void moveCameraToProviders() {
        if (selectedProvider != null) {
            moveCamera(selectedProvider.getLatitude(), selectedProvider.getLongitude(), 20);
        } else if (providers != null && !providers.isEmpty()) {
            if (averageLatLong) {
                moveCamera(averageLatitude(), averageLongitude(), 11);
            } else {
                moveCamera(providers.get(0).getLatitude(), providers.get(0).getLongitude(), 20);
            }
        }
    }

    /**
     * Parses both coordinate strings with Double.parseDouble and animates the camera to them at
     * the given zoom.
     */
    private void moveCamera(String latitude, String longitude, int zoom) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)), zoom));
    }

    /**
     * Sums the latitudes, skipping null providers and unparsable values, then divides by the full
     * list size; latitudes 10 and 20 give "15.0". Callers reach this only with a non-empty list.
     */
    private String averageLatitude() {
        float sum = 0;
        for (Provider provider : providers) {
            if (provider != null) {
                try {
                    sum += Float.parseFloat(provider.getLatitude());
                } catch (NumberFormatException exception) {
                }
            }
        }
        return String.valueOf(sum / providers.size());
    }

    /**
     * Same as averageLatitude but for longitude; float arithmetic limits the result to about seven
     * significant digits.
     */
    private String averageLongitude() {
        float sum = 0;
        for (Provider provider : providers) {
            if (provider != null) {
                try {
                    sum += Float.parseFloat(provider.getLongitude());
                } catch (NumberFormatException exception) {
                }
            }
        }
        return String.valueOf(sum / providers.size());
    }

    @Override
    public void setProgressVisible(boolean visible, long duration) {
        setMapMode(!visible);

        if (visible)
            showLoading(0, recyclerView);
        else
            hideLoading(recyclerView);

    }

    public void setMapMode(boolean mode) {
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onItemClick(int position, Provider provider, View view) {
        switch (view.getId()) {
            case R.id.iv_select:
            case R.id.layout_details:
                if (provider == null) {
                    UiUtils.showToast(getString(R.string.unexpected_result));
                    return;
                }
                listVisible = false;
                if (getHostActivity() instanceof ProviderListActivityV2) {
                    ((ProviderListActivityV2) getHostActivity()).openProviderDetail(provider, false, providerType, TAG, null);
                    // When the host has no list fragment, the saved doctors fragment receives the
                    // selection instead.
                    ProviderResultsFragment listFragment = ((ProviderListActivityV2) getHostActivity()).listFragment;
                    if (listFragment != null) {
                        if (selectedProvider != null)
                            listFragment.setSelectedProvider(selectedProvider);
                        else
                            listFragment.setSelectedProvider(provider);
                    } else {
                        ((ProviderListActivityV2) getHostActivity()).savedDoctorsFragment.selectProvider(provider);
                    }
                }
                break;

            case R.id.ib_bookmarked:
            case R.id.ib_bookmark:
                onBookmarkClicked(provider);
                break;

            case R.id.tv_selected_name:
                // A long click opens the context menu for copying the provider's details
                contextProvider = provider;
                // From API 24 the long click takes coordinates, which anchor the menu at the
                // view's x offset.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    view.performLongClick(view.getX(), 0);
                } else {
                    view.performLongClick();
                }
                break;
        }
    }

    /**
     * Acts only when the provider reports isBookmarkClicked; progress shows in the panel until a
     * presenter callback hides it.
     */
    public void onBookmarkClicked(Provider doctor) {
        if (doctor != null && doctor.isBookmarkClicked()) {
            showProgressInPanel(true);
            presenter.toggleBookmark(doctor);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (!ApiResponseHandler.isNetworkAvailable()) {
            UiUtils.showToast(getString(R.string.network_not_available));
            return;
        }

        if (((ProviderListActivityV2) getHostActivity()).listFragment != null) {
            recyclerView.setVisibility(View.GONE);
            setProgressVisible(true, 0);
            ((ProviderListActivityV2) getHostActivity()).listFragment.setResultPending(true);
            ((ProviderListActivityV2) getHostActivity()).listFragment.setEmployeePickChecked(b);
            ((ProviderListActivityV2) getHostActivity()).listFragment.toggleEmployeePick(b);
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                getHostActivity().onBackPressed();
                break;

            case R.id.layout_bookmark:
                if (((ProviderListActivityV2) getHostActivity()).listFragment != null) {
                    ((ProviderListActivityV2) getHostActivity()).listFragment.setResultPending(true);
                    ((ProviderListActivityV2) getHostActivity()).listFragment.showFilterDialog();
                }
                break;

            case R.id.btn_linear_show_list:
                openList();
                break;

        }
    }

    /**
     * Closes the panel, clears the selection and hides the carousel. The shown group goes to the
     * host under result code 32 and the dentists key, and the bundle is empty when no marker was
     * tapped.
     */
    public void openList() {
        dismissPanel();
        selectedCluster = null;
        recyclerView.setVisibility(View.GONE);
        if (((ProviderListActivityV2) getHostActivity()).listFragment != null)
            ((ProviderListActivityV2) getHostActivity()).listFragment.setResultPending(false);
        Bundle b = new Bundle();
        if (displayedProviders != null) {
            b.putParcelableArray("dentists", AppUtils.toParcelableArray(displayedProviders));
        }
        getHostActivity().onTaskResult(32, b);

    }

    /**
     * The listener is removed around setChecked, so the programmatic change does not fire
     * onCheckedChanged and start another request.
     */
    public void setBookmarkState(boolean mode, String count) {
        setProgressVisible(true, 0);
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(mode);
        checkBox.setOnCheckedChangeListener(this);
        statusText.setText(count);
        ProviderViews.styleSelectionState(mode, checkBox, statusText, statusIcon, bookmarkLayout);
    }

    /**
     * Ignores calls made before initViews sets statusText, as well as empty counts.
     */
    public void setBookmarksCount(String count) {
        if (statusText != null && !UiUtils.isEmptyText(count)) {
            statusText.setText(count);
        }
    }

    /**
     * Comes from the arguments or setSpecialty and is handed to the list fragment when this
     * fragment is hidden.
     */
    private String specialty;

    /**
     * The TypedArray is recycled after reading, as its API requires.
     */
    private void loadSpecialties() {
        TypedArray a = getResources().obtainTypedArray(R.array.specialities);
        for (int i = 0; i < a.length(); i++) {
            specialties.add(a.getString(i));
        }
        a.recycle();
    }

    /**
     * Dismisses and drops any earlier dialog first, so at most one dialog from this method is
     * shown at a time.
     */
    private void showDialog(String title, String message, String okText, String cancelText, boolean canCancel) {
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
            dialog = null;
        }
        dialog = DialogHelper.showChoiceDialog(requireContext(), title, message, okText, cancelText, canCancel,
                new DialogCallback() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                LogUtils.logInfo("permission", "granted");
                Handler handler = new Handler();
                setProgressVisible(true, 0);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showProgress(false);
                        enableMyLocation();
                    }
                }, 3000);
            }
        }
    }

    @Override
    public long getFragmentId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map_v2, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            ProviderResultsFragment listFragment = ((ProviderListActivityV2) getHostActivity()).listFragment;
            if (listFragment != null)
                listFragment.setSpecialistType(specialty);
        } else {
            if (map != null)
                moveCameraToProviders();
        }
        if (listVisible && mapContainer != null) {
            mapContainer.setVisibility(View.VISIBLE);
        } else if (mapContainer != null) {
            mapContainer.setVisibility(View.GONE);
        }
        refreshTitle();
        setProgressVisible(false, 0);
    }

    /**
     * Unlike initViews, checks the host type before casting.
     */
    public void refreshTitle() {
        if (getHostActivity() instanceof ProviderListActivityV2)
            setTitle(((ProviderListActivityV2) getHostActivity()).getProviderTitle());
    }

    public void setSpecialty(String speciality) {
        this.specialty = speciality;
    }

    public void setListVisible(boolean listVisible) {
        this.listVisible = listVisible;
    }

    /**
     * Takes the first element as the selected provider, so a list of P and Q selects P; a null or
     * empty list clears the selection.
     */
    public void setSelectedProviderFromList(List<Provider> providers) {
        if (providers != null && providers.size() > 0)
            selectedProvider = providers.get(0);
        else
            selectedProvider = null;
    }

}
