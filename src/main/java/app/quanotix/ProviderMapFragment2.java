/*
 * Shows a list of providers on a Google map and lets the user bookmark them or copy their details
 * from a horizontal card list. Providers come from the arguments read in onCreate or from
 * setProviders. onMapReady keeps the map, starts the location-permission flow and plots one
 * numbered marker per exact coordinate pair. It also wires marker and map taps. Tapping a marker
 * enlarges it and loads that marker's provider group into the card list. Bookmark requests go
 * through a view model, and its live-data results come back to onBookmarkAdded and
 * onBookmarkRemoved, which patch the shared lists, the adapter and, in saved mode, the map. Much
 * of the code casts the host to ProviderListActivityV3 and looks up a ProviderMapFragmentV3 by tag
 * to mirror progress and bookmark state.
 */
package app.quanotix;

import android.text.TextUtils;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import app.adapter.base.DialogCallback;
import app.adapter.base.EditCallback;
import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.doctor.LocationSettingsCallback;
import app.doctor2.MyDoctorsView;
import app.provider.adapter.ProviderAdapter;
import app.provider.data.ProviderRepository;
import app.provider.data.ProviderSearchViewModel;
import app.provider.data.ProviderServiceImpl;
import app.provider.ui.ProviderViews;
import app.ui.base.LoadingFragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.FindProviderVo;
import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.response.provider.NextPage;
import com.fenrimex.android.ui.quanotix.v3.activities.ProviderListActivityV3;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogHelper;
import com.fenrimex.android.utils.LocationUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.PermissionUtils;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;


/**
 * Map screen that answers map, location, adapter, checkbox and edit callbacks; several of the
 * interface methods below have empty bodies.
 */
public class ProviderMapFragment2 extends LoadingFragment implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationSettingsCallback, ItemClickListener<Provider>, MyDoctorsView, CompoundButton.OnCheckedChangeListener, EditCallback {
    /**
     * Used as the log tag and also passed to showDetailFragment and resolveLocationSettings as
     * this fragment's identifier.
     */
    public static final String TAG = "k";
    private GoogleApiClient apiClient;
    private GoogleMap googleMap;
    /**
     * Full list that gets plotted. It comes from the "dentists" argument or from setProviders, and
     * onBookmarkRemoved removes entries from it in saved mode.
     */
    private List<Provider> providers;
    /**
     * After a marker tap this is the very list stored as that marker's tag, so replacing entries
     * here also changes the marker's group.
     */
    private List<Provider> savedProviders;
    /**
     * First entry of the "provider" argument; when set, the camera centres on it at zoom 20
     * instead of on the whole list.
     */
    private Provider selectedProvider;
    /**
     * Defaults to true; when false the camera goes to the first provider instead of the averaged
     * centre.
     */
    private boolean averageLatLong = true;
    /**
     * Decides in onHiddenChanged whether the overlay layout is shown; opening a detail screen
     * clears it.
     */
    private boolean showSaved = true;
    /**
     * Read from the "mode" argument, so it is 0 when the argument is absent. Mode 3 with Quanotix
     * V2 off changes marker titles, the single-pin icon and how updateSavedDoctor matches.
     */
    private int mode;
    private LinearLayout filterLayout, mapButton;
    private CheckBox savedCheckBox;
    private TextView summaryText;
    private ImageView iconView;
    private LinearLayoutCompat listButton;
    private AlertDialog dialog;
    List<String> specialties = new ArrayList<>(0);
    private RelativeLayout overlayLayout;
    /**
     * Marker currently drawn enlarged after a tap, or null when none is highlighted.
     */
    private Marker clusterManager;
    /**
     * Provider whose details the context menu offers to copy; onItemClick sets it just before it
     * triggers the long click.
     */
    private Provider contextProvider = null;
    private ProviderSearchViewModel viewModel = null;
    /**
     * Last provider whose bookmark was toggled from a card; add and lookup results are written
     * back to this object.
     */
    private Provider bookmarkedProvider = null;
    private ProviderAdapter adapter;
    private RecyclerView providerList;
    private boolean savedMode = false;
    /**
     * Row picked by onEditItem and consumed by onBookmarkRemoved in saved mode; -1 means no
     * removal is pending.
     */
    private int bookmarkPosition = -1;
    /**
     * Browse type copied from the host in refreshTitle. onBookmarkRemoved lowers it and passes it
     * as the count shown in the title.
     */
    private int activityPosition = -1;
    private TextView headerText;

    /**
     * Callers check that the host is a ProviderListActivityV3 first, because this method casts
     * without checking. It pushes the title to the activity, to this header and to the
     * saved-doctor fragment when that fragment exists.
     */
    private void updateListTitle(String title) {
        ((ProviderListActivityV3) getHostActivity()).setTitleAndType(title, activityPosition);
        setHeaderText(title);
        if (((ProviderListActivityV3) getHostActivity()).savedDoctorFragment != null) {
            ((ProviderListActivityV3) getHostActivity()).savedDoctorFragment.refreshTitle();
        }
    }

    private void setHeaderText(String text) {
        // Empty text is skipped, so the header keeps its previous title.
        if (!UiUtils.isEmptyText(text)) {
            headerText.setText(text);
        }
    }

    private void setupAdapter() {
        // Builds the adapter only once. This fragment is passed as both the item-click listener
        // and the edit callback. Registering the list for a context menu is what lets
        // performLongClick in onItemClick open the menu built in onCreateContextMenu.
        if (adapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false);
            providerList.setLayoutManager(layoutManager);
            adapter = new ProviderAdapter(getHostActivity(), this, this);
            providerList.setAdapter(adapter);
            registerForContextMenu(providerList);
        }
    }

    private void showDialog(String title, String message, String positive, String negative, boolean cancelable) {
        // Dismisses and drops any earlier dialog so at most one is tracked. Both callbacks are
        // empty, so the dialog only informs the user.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        dialog = DialogHelper.showChoiceDialog(requireContext(), title,
                message, positive, negative, cancelable, new DialogCallback() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Clears every marker, then groups providers whose coordinates are exactly equal (LatLng
     * compares its values) and adds one marker per group. Example: two providers at "40.0","-75.0"
     * and one at "41.0","-75.0" produce two markers, one drawn with the count 2. A null latitude
     * or longitude becomes 0, and text that Double.parseDouble cannot read throws
     * NumberFormatException.
     */
    private void plotProviders(List<Provider> providers, boolean showList) {
        clearMarkers();
        if (providers == null || providers.isEmpty()) {
            // An empty list with showList set navigates back. onBookmarkRemoved relies on this
            // when the last saved provider is removed.
            if (showList) {
                getHostActivity().onBackPressed();
            }
            return;
        }
        Map<LatLng, List<Provider>> data = new HashMap<>();
        for (Provider m : providers) {
            List<Provider> markers = new ArrayList<>();
            LatLng l = new LatLng(m.getLatitude() != null ? Double.parseDouble(m.getLatitude()) : 0, m.getLongitude() != null ?
                    Double.parseDouble(m.getLongitude()) : 0);
            if (data.containsKey(l)) {
                data.get(l).add(m);
            } else {
                markers.add(m);
                data.put(l, markers);
            }
        }
        Iterator<LatLng> iterator = data.keySet().iterator();
        while (iterator.hasNext()) {
            LatLng key = iterator.next();
            // HashMap iteration order is unspecified, so markers are added in no particular order.
            addClusterItem(key, data.get(key));
        }
    }

    private void addClusterItem(LatLng key, List<Provider> providers) {
        // The first check reads the field, not the parameter, so nothing is drawn before any
        // provider list has been set.
        if (this.providers == null || providers.isEmpty()) {
            return;
        }
        // Unselected markers use the 40x44 size with text size 14; onClusterReady uses 60x64 and
        // 21 for the highlighted one.
        Bitmap iconBitmap = createMarkerBitmap(40, 44, providers.size(), 14);
        // An anchor of (0.5, 1) puts the bottom centre of the icon on the provider's position.
        MarkerOptions options = new MarkerOptions().position(key).icon(BitmapDescriptorFactory.fromBitmap(iconBitmap)).anchor(0.5f, 1);
        Marker marker =  googleMap.addMarker(options);
        // The group list is stored on the marker and read back on tap by onClusterReady and
        // onMapLongClick.
        marker.setTag(providers);
        // Titles are set only when Quanotix V2 is off; mode 3 picks the dentist-location string.
        if(!AppPref.isQuanotixV2Enabled()) {
            if (mode == 3) {
                marker.setTitle(getString(R.string.location_dentist));
            } else {
                marker.setTitle(getString(R.string.select_doctor));
            }
        }
    }


    private String findBrowserPackage() {
        // Asks the package manager which activities can view a browsable http URI. It prefers one
        // flagged isDefault, falls back to the first match, and returns null when nothing matches.
        Intent browserIntent = new Intent();
        browserIntent.setAction(Intent.ACTION_VIEW);
        browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        browserIntent.setData(Uri.fromParts("http", "", null));
        List<ResolveInfo> list = getHostActivity().getPackageManager().queryIntentActivities(browserIntent, 0);
        ResolveInfo resolveInfo = null;
        if (list != null && !list.isEmpty()) {
            for (ResolveInfo info : list) {
                if (info != null && info.isDefault) {
                    resolveInfo = info;
                    break;
                }
            }
            if (resolveInfo == null) {
                resolveInfo = list.get(0);
            }
        }

        // A null package given to Intent.setPackage leaves the intent open to any app.
        return resolveInfo != null && resolveInfo.activityInfo != null ? resolveInfo.activityInfo.packageName : null;
    }

    /**
     * Nothing happens when no ProviderMapFragmentV3 is shown.
     */
    private void showHostProgress(boolean visible) {
        Fragment fragment = getHostActivity().getSupportFragmentManager().findFragmentByTag(ProviderMapFragmentV3.Companion.getTag());
        if (fragment instanceof ProviderMapFragmentV3) {
            ((ProviderMapFragmentV3) fragment).showProgress(visible);
        }
    }

    private void popProgressFragment() {
        // When a ProviderMapFragmentV3 is registered under its tag, this pops the top back-stack
        // entry at once.
        Fragment fragment = getHostActivity().getSupportFragmentManager().findFragmentByTag(ProviderMapFragmentV3.Companion.getTag());
        if (fragment instanceof ProviderMapFragmentV3) {
            getHostActivity().getSupportFragmentManager().popBackStackImmediate();
        }
    }
    /**
     * Precedence is the selected provider at zoom 20, then the averaged centre at zoom 11, then
     * the first provider at zoom 20. Callers make sure googleMap is set, because moveCameraTo uses
     * it directly.
     */
    private void moveCameraToProviders() {
        if (selectedProvider != null) {
            if (selectedProvider.getLatitude() != null && selectedProvider.getLongitude() != null) {
                moveCameraTo(selectedProvider.getLatitude(), selectedProvider.getLongitude(), 20);
            }
        } else {
            if (providers != null && !providers.isEmpty()) {
                if (averageLatLong) {
                    String lat = averageLatitude();
                    String lon = averageLongitude();
                    if (lat != null && lon != null) {
                        moveCameraTo(lat, lon, 11);
                    }
                } else if (providers.get(0).getLatitude() != null && providers.get(0).getLongitude() != null)
                    moveCameraTo(providers.get(0).getLatitude(), providers.get(0).getLongitude(), 20);
            }
        }
    }

    private Bitmap createMarkerBitmap(float w, float h, int size, float textSize) {
        // Width, height and text size are given in the same units as the callers' 40x44 or 60x64
        // values and are converted through UiUtils.scaleDensity. The result is drawn onto a
        // transparent ARGB bitmap.
        Bitmap original = Bitmap.createBitmap((int) UiUtils.scaleDensity(getResources(), w), (int) UiUtils.scaleDensity(getResources(), h), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(original);
        Paint paint = new Paint();
        paint.setTextSize(UiUtils.scaleDensity(getResources(), textSize));
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // A group of one gets a plain pin with no number. Its drawable is chosen by the Quanotix
        // V2 flag and mode 3.
        if (size == 1) {
            Bitmap bitmap = null;
            if(!AppPref.isQuanotixV2Enabled() && mode == 3){
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.widget_marker_doctor_green);
            }else{
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.marker_dentist);
            }
            // The decoded pin is stretched to the same size as the canvas, so it fills the bitmap
            // from (0, 0).
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) UiUtils.scaleDensity(getResources(), w), (int) UiUtils.scaleDensity(getResources(), h), false);
            canvas.drawBitmap(bitmap, 0, 0, paint);
        } else {
            Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.marker_many),
                    (int) UiUtils.scaleDensity(getResources(), w), (int) UiUtils.scaleDensity(getResources(), h), false);
            canvas.drawBitmap(bitmap, 0, 0, paint);
            LogUtils.logInfo("bitmap", "Width:" + bitmap.getWidth() + ",Height:" + bitmap.getHeight());
            // The count's baseline is placed at the bitmap's centre. Example: for an 80x88 bitmap
            // the number is drawn centred at x 40 with its baseline at y 44.
            int xPos = bitmap.getWidth() / 2;
            int yPos = bitmap.getHeight() / 2;
            canvas.drawText(String.valueOf(size), xPos, yPos, paint);
        }

        return original;
    }

    /**
     * Gives the first address line of contextProvider, or an empty string when there is no
     * provider or no address.
     */
    private String getAddressLine() {
        if (contextProvider != null) {
            if (!UiUtils.isEmptyText(contextProvider.getAddress1()))
                return contextProvider.getAddress1();
            else if (!UiUtils.isEmptyText(contextProvider.getAddress1()))
                return contextProvider.getAddress1();
        }
        return "";
    }

    /**
     * Adds up the readable latitudes and divides by the full list size. Example: "40" and "42"
     * give "41.0". Null entries and unparseable values add nothing to the sum.
     */
    private String averageLatitude() {
        float lat = 0f;
        for (Provider p : providers) {
            if (p == null) {
                continue;
            }
            try {
                if (p.getLatitude() != null) {
                    lat += Float.parseFloat(p.getLatitude());
                }
            } catch (NumberFormatException ignored) {
            }
        }
        lat /= providers.size();
        return String.valueOf(lat);
    }

    /**
     * Same calculation as averageLatitude, applied to longitudes.
     */
    private String averageLongitude() {
        float lon = 0f;
        for (Provider p : providers) {
            if (p == null) {
                continue;
            }
            try {
                if (p.getLongitude() != null) {
                    lon += Float.parseFloat(p.getLongitude());
                }
            } catch (NumberFormatException ignored) {
            }
        }
        lon /= providers.size();
        return String.valueOf(lon);
    }

    /**
     * Stops quietly if the fragment is detached, if neither fine nor coarse location is granted,
     * or if the Play services check fails. Otherwise it turns on the my-location layer and
     * re-centres the camera.
     */
    private void enableMyLocation() {
        if (getContext() == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (!PermissionUtils.checkPlayServices(getHostActivity())) {
            return;
        }
        if (googleMap != null) {
            googleMap.setMyLocationEnabled(true);
            moveCameraToProviders();
        }
    }

    private void observeViewModel() {
        // Observers are tied to the view lifecycle, so they are removed with the view. The
        // bookmark lookup result is routed to onBookmarkRemoved, the handler for removal.
        viewModel.getBookmarkAddResultLiveData().observe(getViewLifecycleOwner(), s -> onBookmarkAdded(s));
        viewModel.getBookmarkLookupResultLiveData().observe(getViewLifecycleOwner(), s -> onBookmarkRemoved(s));
        viewModel.getErrorLiveData().observe(getViewLifecycleOwner(), r -> onError(r));
        viewModel.getGetLoadingProgressLiveData().observe(getViewLifecycleOwner(), l -> showProgress(l));
    }


    private String getAddressLabel() {
        return "Address";
    }

    private String getNameLabel() {
        return "Name";
    }

    private String getPhoneLabel() {
        return "Phone Number";
    }


    /**
     * Saves the new bookmark id on the toggled provider and refreshes its card. indexOf returns -1
     * when that provider is not in the tapped marker's group, and then the list and adapter are
     * left alone.
     */
    private void onBookmarkAdded(String id) {
        LogUtils.logNotice(TAG, "bookmark id " + id);
        if (!UiUtils.isEmptyText(id) && bookmarkedProvider != null) {
            int index = savedProviders.indexOf(bookmarkedProvider);
            bookmarkedProvider.setBookmarkId(id);
            if (index >= 0) {
                savedProviders.remove(index);
                // Puts the same object back at the same index so the adapter can refresh just that
                // row.
                savedProviders.add(index, bookmarkedProvider);
                adapter.updateItem(index, bookmarkedProvider);
            }
        }
    }

    /**
     * The lookup result is handled here. In saved mode, bookmarkPosition picks the row that
     * onEditItem stored. That provider is dropped from providers and the map is replotted with
     * showList true, so removing the last one navigates back.
     */
    private void onBookmarkRemoved(String id) {
        LogUtils.logNotice(TAG, id);
        if (savedMode) {
            if (bookmarkPosition >= 0) {
                // Sets the bookmark state on the V3 fragment, when one is present, while the list
                // and map are rebuilt.
                setFragmentProgress(true);
                Provider removed = savedProviders.get(bookmarkPosition);
                // Reset straight away so a repeated lookup result cannot remove a second row.
                bookmarkPosition = -1;
                int index = providers.indexOf(removed);
                removed.setBookmarkId(null);
                savedProviders.remove(removed);
                // The provider is also removed from the plotted list, so the replot below drops
                // its marker or lowers its group's count.
                providers.remove(index);
                plotProviders(providers, true);
                adapter.notifyDataSetChanged();
                // Values of 0 or below are left unchanged. Example: 3 becomes 2 and the title
                // shows 2 doctors, while -1 stays -1 and selects the nearby-dentist title.
                if (activityPosition > 0) {
                    activityPosition--;
                }
                if (getHostActivity() instanceof ProviderListActivityV3) {
                    if (activityPosition == -1) {
                        updateListTitle(getString(R.string.title_selected_nearby_dentist));
                    } else {
                        updateListTitle(getString(R.string.title_selected_x_doctors, activityPosition));
                    }
                }
            }
        } else if (bookmarkedProvider != null) {
            // Outside saved mode the provider stays listed; only its bookmark id is cleared and
            // its card refreshed.
            int index = savedProviders.indexOf(bookmarkedProvider);
            bookmarkedProvider.setBookmarkId(null);
            if (index >= 0) {
                savedProviders.remove(index);
                savedProviders.add(index, bookmarkedProvider);
                adapter.updateItem(index, bookmarkedProvider);
            }
        }
    }

    private static void onError(Object obj) {

    }

    /**
     * Sends a menu click to the clipboard handler and returns true so the click counts as handled.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        onContextItemSelected(item);
        return true;
    }

    @SuppressWarnings("unchecked")
    private boolean onClusterReady(Marker clusterMarker) {
        if (clusterManager != null) {
            List<Provider> providersList = (List<Provider>) clusterManager.getTag();
            if (providersList != null) {
                clusterManager.setIcon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(40, 44, providersList.size(), 14)));
            }
        }
        clusterManager = clusterMarker;
        // The card list and savedProviders now share the marker's own tag list.
        savedProviders = (List<Provider>) clusterMarker.getTag();
        if (savedProviders != null) {
            clusterMarker.setIcon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(60, 64, savedProviders.size(), 21)));
        }
        providerList.setVisibility(View.VISIBLE);
        adapter.setItems((List<Provider>) clusterMarker.getTag());
        return true;
    }

    @SuppressWarnings("unchecked")
    private void onMapLongClick(LatLng latLng) {
        if (clusterManager != null) {
            List<Provider> providersList = (List<Provider>) clusterManager.getTag();
            if (providersList != null) {
                clusterManager.setIcon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(40, 44, providersList.size(), 14)));
            }
            clusterManager = null;
        }
        providerList.setVisibility(View.GONE);
        providerList.requestLayout();
    }

    private void openUrl(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        browserIntent.setPackage(findBrowserPackage());
        // FLAG_ACTIVITY_NEW_TASK starts the browser as its own task.
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(browserIntent);
    }

    private void moveCameraTo(String latitude, String longitude, int zoom) {
        // Both strings must be parseable doubles; the zoom is a map zoom level such as the 11 or
        // 20 passed above.
        LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    /**
     * Stores the mode and the provider list under "dentists". With no "averageLatLong" key,
     * onCreate falls back to true.
     */
    public static ProviderMapFragment2 newInstance(int mode, List<Provider> dentists, String title, String subTitle) {
        ProviderMapFragment2 mapFragment = new ProviderMapFragment2();

        Bundle args = new Bundle();
        args.putInt("mode", mode);
        args.putParcelableArray("dentists", AppUtils.toParcelables(dentists));
        mapFragment.setArguments(args);
        return mapFragment;
    }

    public static ProviderMapFragment2 newInstanceWithAverage(int mode, List<Provider> dentists,
                                                             boolean averageLatLong, String title, String subTitle) {
        ProviderMapFragment2 mapFragment = new ProviderMapFragment2();

        Bundle args = new Bundle();
        args.putInt("mode", mode);
        args.putBoolean("averageLatLong", averageLatLong);
        args.putParcelableArray("dentists", AppUtils.toParcelables(dentists));
        mapFragment.setArguments(args);
        return mapFragment;
    }

    /**
     * No mode is stored, so onCreate reads mode 0.
     */
    public static ProviderMapFragment2 newInstanceForList(List<Provider> dentists) {
        ProviderMapFragment2 mapFragment = new ProviderMapFragment2();
        Bundle args = new Bundle();
        args.putParcelableArray("dentists", AppUtils.toParcelables(dentists));
        mapFragment.setArguments(args);
        return mapFragment;
    }

    /**
     * Saved entries are matched without regard to case. Full name is used in mode 3 when Quanotix
     * V2 is off, and name otherwise. The first match wins, and an entry with an empty name never
     * matches.
     */
    private void updateSavedDoctor(Provider provider, boolean status) {
        // index counts entries until the first match; the search ends there.
        int index = 0;
        if(!AppPref.isQuanotixV2Enabled() && mode == 3) {
            for (Provider dP : savedProviders) {
                if (!UiUtils.isEmptyText(dP.getFullName()) &&
                        dP.getFullName().equalsIgnoreCase(provider.getFullName())) {
                    break;
                }
                index++;
            }
        }else{
            for (Provider dP : savedProviders) {
                if (!UiUtils.isEmptyText(dP.getName()) && dP.getName().equalsIgnoreCase(provider.getName())) {
                    break;
                }
                index++;
            }
        }
        // index equals the list size when no matching provider was found
        if (index == -1 || index >= savedProviders.size()) {
            return;
        }
        if (status) {
            provider.setIsDoctorSaved(true);
        } else {
            provider.setIsDoctorSaved(false);
        }
        // The matched entry is replaced by the passed object, and the whole list is handed to the
        // adapter again.
        if (savedProviders != null) {
            savedProviders.set(index, provider);
        }
        adapter.setItems(savedProviders);
    }

    private void clearMarkers() {
        // Removes every marker from the map, so googleMap must already be set.
        googleMap.clear();
    }

    private void setFragmentProgress(boolean state) {
        // Passes the bookmark state to the V3 fragment only when one is registered under its tag.
        Fragment fragment = getHostActivity().getSupportFragmentManager().findFragmentByTag(ProviderMapFragmentV3.Companion.getTag());
        if (fragment instanceof ProviderMapFragmentV3) {
            ((ProviderMapFragmentV3) fragment).setBookmarkState(state);
        }
    }

    private void loadSpecialties() {
        // Appends each name from the specialty array resource to specialties, then recycles the
        // TypedArray as the platform requires.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.speciality_names);
        for (int i = 0; i < typedArray.length(); i++) {
            specialties.add(typedArray.getString(i));
        }
        typedArray.recycle();
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        // Observers are attached before any view work so that view-model results find their
        // handlers.
        observeViewModel();
        headerText = contentView.findViewById(R.id.textview_title);
        headerText.setVisibility(View.VISIBLE);
        setHeaderText(((ProviderListActivityV3) getHostActivity()).getListTitle());
        View headerText2 = contentView.findViewById(R.id.textview_title2);
        headerText2.setVisibility(View.INVISIBLE);
        View closeBtn = contentView.findViewById(R.id.button_close);
        closeBtn.setOnClickListener(this);
        listButton = contentView.findViewById(R.id.button_list);
        listButton.setOnClickListener(this);
        providerList = contentView.findViewById(R.id.providerList);
        // The adapter is set up before the map is requested, because a marker tap in
        // onClusterReady feeds it.
        setupAdapter();
        // The map is loaded now only if the fragment is visible; otherwise setProviders starts
        // loading it later.
        if (isVisible()) {
            initMap();
        }
        initViews(contentView);
        filterLayout = contentView.findViewById(R.id.btn_filter);
        mapButton = contentView.findViewById(R.id.btn_map);
        savedCheckBox = contentView.findViewById(R.id.checkbox_saved);
        summaryText = contentView.findViewById(R.id.textview_summary);
        iconView = contentView.findViewById(R.id.image_view);
        overlayLayout = contentView.findViewById(R.id.overlay_layout);
        loadSpecialties();
        // The checkbox listener is attached after all views are found, since onCheckedChanged uses
        // providerList and the progress views.
        savedCheckBox.setOnCheckedChangeListener(this);
        mapButton.setOnClickListener(this);
        // Under Quanotix V2 the filter row is hidden.
        if (AppPref.isQuanotixV2Enabled()) {
            filterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until the view exists or when the text is empty.
     */
    public void setSummaryText(String summaryText) {
        if (this.summaryText != null) {
            if (!UiUtils.isEmptyText(summaryText)) {
                this.summaryText.setText(summaryText);
            }
        }

    }

    public void setFirstProvider(List<Provider> providers) {
        if (providers != null && providers.size() > 0) {
            selectedProvider = providers.get(0);
        } else {
            selectedProvider = null;
        }
    }

    @Override
    public void onEditRequested() {

    }

    public void setShowSaved(boolean showSaved) {
        this.showSaved = showSaved;
    }

    /**
     * Loading is asynchronous, and onMapReady runs once the map is ready. The map_view child
     * fragment must exist in the layout, and nothing happens if the Play services check fails.
     */
    public void initMap() {
        if (PermissionUtils.checkPlayServices(getHostActivity())) {
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_view);
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * The listener is detached while the checkbox is set from code, so onCheckedChanged (network
     * check and list reload) does not fire for a change the user did not make.
     */
    public void showEmptyState(boolean state, String summary) {
        setProgressVisible(true, 0);
        savedCheckBox.setOnCheckedChangeListener(null);
        savedCheckBox.setChecked(state);
        savedCheckBox.setOnCheckedChangeListener(this);
        summaryText.setText(summary);
        ProviderViews.styleSelectionState(state, savedCheckBox, summaryText, iconView, mapButton);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map must be stored before plotting, because clearMarkers and addClusterItem use the
        // field.
        this.googleMap = googleMap;
        googleMap.setBuildingsEnabled(false);
        LocationUtils.requestLocationPermission(this, this);
        plotProviders(providers, false);
        googleMap.setOnMarkerClickListener(this::onClusterReady);
        googleMap.setOnMapClickListener(this::onMapLongClick);
    }

    /**
     * If the map is not ready yet, this only stores the list and starts loading; onMapReady plots
     * the stored list. With a ready map but no view, the list is stored and nothing is replotted.
     */
    public void setProviders(List<Provider> providers) {
        this.providers = providers;
        if (googleMap == null) {
            initMap();
        } else {
            if (getView() != null) {
                LocationUtils.requestLocationPermission(this, this);
                plotProviders(providers, false);
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void setProgressVisible(boolean progress, long delay) {
        // Shows or hides the loading state over the card list and mirrors it on the V3 fragment.
        setRefreshing(!progress);
        if (progress) {
            showLoading(0, providerList);
        } else {
            hideLoading(providerList);
        }
        showHostProgress(progress);
    }

    /**
     * Acts only when the card reports a bookmark click. A bookmarked provider is loaded from the
     * local database by provider id and added. Otherwise its existing bookmark id is looked up,
     * and that result reaches onBookmarkRemoved.
     */
    public void onBookmarkClick(Provider provider, boolean status) {
        if (provider != null && provider.isBookmarkClicked()) {
            bookmarkedProvider = provider;
            if (bookmarkedProvider.isBookmarked()) {
                String id = provider.getProviderID();
                if (!UiUtils.isEmptyText(id)) {
                    FindProviderVo vo = DbUtils.loadById(FindProviderVo.class, id);
                    if (vo != null) {
                        viewModel.addBookmark(vo, status);
                    }
                }
            } else {
                if (!UiUtils.isEmptyText(bookmarkedProvider.getBookmarkId())) {
                    viewModel.fetchBookmark(bookmarkedProvider.getBookmarkId());
                }
            }
        }
    }

    @Override
    public void onLocationSettingsChecked(Task<LocationSettingsResponse> task) {
        try {
            // getResult throws ApiException when the location settings are not met; the exception
            // is handed on for resolution instead of enabling location.
            task.getResult(ApiException.class);
            enableMyLocation();
        } catch (ApiException exception) {
            LocationUtils.resolveLocationSettings(getActivity(), exception, TAG);
        }
    }

    @Override
    public void onUnbookmarkResult(Provider provider, boolean status) {
        showHostProgress(false);
        setProgressVisible(false, 0);
        // Passes the inverse of status, so a successful unbookmark marks the provider as not
        // saved.
        updateSavedDoctor(provider, !status);
    }

    public void removeBookmark(Provider provider) {
        // index is -1 when the provider is not in the current group, and onBookmarkRemoved then
        // skips the saved-mode removal.
        int index = savedProviders.indexOf(provider);
        onEditItem(index, provider);
    }

    @Override
    public void showDoctors(List<Provider> providers, NextPage nextPage) {
        setProgressVisible(false, 0);
    }

    public void setRefreshing(boolean status) {

    }

    @Override
    public void onSwipeReset() {

    }

    @Override
    public void showError(String error) {
        if (!UiUtils.isEmptyText(error)) {
            showDialog(null, error, UiUtils.getAppString(
                    R.string.message_ok), "", true);
        }
        showHostProgress(false);
        setProgressVisible(false, 0);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onEditItem(int position, Provider provider) {
        if (!UiUtils.isEmptyText(provider.getBookmarkId())) {
            bookmarkPosition = position;
            viewModel.fetchBookmark(provider.getBookmarkId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 101 with RESULT_OK, progress is shown and, 3000 ms later on the calling
        // thread's looper, hidden before location is enabled.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            LogUtils.logInfo("permission", "granted");
            final Handler handler = new Handler();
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

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // With no network only a toast is shown, and the checkbox keeps its new state.
        if(!ApiResponseHandler.isNetworkAvailable()){
            UiUtils.showToast(getString(R.string.network_error));
            return;
        }
        // Hides the cards, shows progress and asks the host's list fragment to reload with the
        // employee-pick flag set to the new checked state.
        if (((ProviderListActivityV3) getHostActivity()).dentistListFragment != null) {
            providerList.setVisibility(View.GONE);
            setProgressVisible(true, 0);
            ((ProviderListActivityV3) getHostActivity()).dentistListFragment.setPendingReload(true);
            ((ProviderListActivityV3) getHostActivity()).dentistListFragment.setEmployeePickChecked(b);
            ((ProviderListActivityV3) getHostActivity()).dentistListFragment.setEmployeePick(b);
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // super.onClick runs first, then the view id picks the action.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.button_close:
                getHostActivity().onBackPressed();
                break;
            case R.id.btn_map:
                // Marks the list fragment for reload and has it return its providers.
                if (((ProviderListActivityV3) getHostActivity()).dentistListFragment != null) {
                    ((ProviderListActivityV3) getHostActivity()).dentistListFragment.setPendingReload(true);
                    ((ProviderListActivityV3) getHostActivity()).dentistListFragment.returnDentists();
                }
                break;
            case R.id.button_list:
                openSavedList();
                break;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (contextProvider == null) {
            return super.onContextItemSelected(item);
        }
        String clipText = "";
        switch (item.getOrder()) {
            case 0:
                clipText = getNameLabel() + ": " + AppUtils.formatName(contextProvider.getName());
                break;
            case 1:
                if (contextProvider.getPhoneNumbers() != null && !contextProvider.getPhoneNumbers().isEmpty()) {
                    clipText = getPhoneLabel() + ": " + TextUtils.join(", ", contextProvider.getPhoneNumbers());
                } else if (!UiUtils.isEmptyText(contextProvider.getPhoneNumber())) {
                    clipText = getPhoneLabel() + ": " + contextProvider.getPhoneNumber();
                }
                break;
            case 2:
                clipText = getAddressLabel() + ": " + getAddressLine();
                break;
            case 3:
                if (contextProvider.getPhoneNumbers() != null && !contextProvider.getPhoneNumbers().isEmpty()) {
                    clipText = (getNameLabel() + ": " + AppUtils.formatName(contextProvider.getName())) + "\n" +
                            getAddressLabel() + ": " + getAddressLine() + "\n" + getPhoneLabel() + ": " + TextUtils.join(", ", contextProvider.getPhoneNumbers());
                } else if (!UiUtils.isEmptyText(contextProvider.getPhoneNumber())) {
                    clipText = (getNameLabel() + ": " + AppUtils.formatName(contextProvider.getName()))
                            + "\n" + getAddressLabel() + ": " + getAddressLine() +
                            "\n" + getPhoneLabel() + ": " + contextProvider.getPhoneNumber();
                } else {
                    clipText = (getNameLabel() + ": " + AppUtils.formatName(contextProvider.getName()))
                            + "\n" + getAddressLabel() + ": " + getAddressLine();
                }
                break;
        }
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", clipText);
        clipboard.setPrimaryClip(clip);
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The client is connected in onStart and disconnected in onStop.
        apiClient = new GoogleApiClient.Builder(requireContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // Arguments are read on every creation, so the providers and mode come back after the
        // fragment is recreated.
        if (getArguments() != null) {
            providers = AppUtils.fromParcelables(getArguments().getParcelableArray("dentists"));
            setFirstProvider(AppUtils.fromParcelables(getArguments().getParcelableArray("provider")));
            averageLatLong = getArguments().getBoolean("averageLatLong", true);
            mode = getArguments().getInt("mode");
        }
        ProviderRepository providerRepository = new ProviderRepository(new ProviderServiceImpl());
        // The view model is scoped to this fragment and built through a factory that wraps a
        // repository and service.
        viewModel = new ViewModelProvider(this, new ProviderSearchViewModel.ViewModelFactory(providerRepository)).get(ProviderSearchViewModel.class);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (adapter == null || providers == null) {
            return;
        }
        if (contextProvider == null) {
            return;
        }
        if (!UiUtils.isEmptyText(contextProvider.getName())) {
            menu.add(Menu.NONE, v.getId(), Menu.NONE, getNameLabel());
        }
        if (contextProvider.getPhoneNumbers() != null && !contextProvider.getPhoneNumbers().isEmpty()) {
            menu.add(Menu.NONE, v.getId(), 1, getPhoneLabel());
        } else if (!UiUtils.isEmptyText(contextProvider.getPhoneNumber())) {
            menu.add(Menu.NONE, v.getId(), 1, getPhoneLabel());
        }
        if (!UiUtils.isEmptyText(contextProvider.getAddress1())) {
            menu.add(Menu.NONE, v.getId(), 2, getAddressLabel());
        }
        if (!UiUtils.isEmptyText(contextProvider.getName()) || !UiUtils.isEmptyText(contextProvider.getAddress1())
                || (contextProvider.getPhoneNumbers() != null && !contextProvider.getPhoneNumbers().isEmpty()) || !UiUtils.isEmptyText(contextProvider.getPhoneNumber())) {
            menu.add(Menu.NONE, v.getId(), 3, "All");
        }
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setOnMenuItemClickListener(item -> onMenuItemSelected(item));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_provider_map2, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible re-centres the camera once the map exists. The overlay, title and
        // progress updates below run on both hide and show.
        if (!hidden && googleMap != null) {
            moveCameraToProviders();
        }
        if (showSaved) {
            if (overlayLayout != null) {
                overlayLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (overlayLayout != null) {
                overlayLayout.setVisibility(View.GONE);
            }
        }
        refreshTitle();
        setProgressVisible(false, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 1, a grant re-runs the permission and settings flow so location can be
        // enabled; a denial shows a toast.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LocationUtils.requestLocationPermission(this, this);
            } else {
                UiUtils.showToast("We need your location to show better results.");
            }
        }
    }

    @Override
    public void onStart() {
        apiClient.connect();
        super.onStart();
    }

    @Override
    public void onStop() {
        apiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onBookmarkResult(Provider provider, boolean status) {
        // Progress is cleared before the isAdded check, so it stops even when the fragment has
        // been detached.
        setProgressVisible(false, 0);
        if (!isAdded()) {
            return;
        }
        showHostProgress(false);
        // Analytics are sent only when the save succeeded.
        if (status) {
            Bundle bundle = AnalyticsTracker.newUserBundle();
            bundle.putString(AnalyticsParam.DOCTOR_NAME.value, provider.getFullName());
            bundle.putString(AnalyticsParam.ADDRESS_DETAIL.value, provider.getAddress1());
            bundle.putString(AnalyticsParam.SPECIALITY.value, provider.getSpeciality());
            AnalyticsTracker.trackBundle(AnalyticsEvent.DOCTOR_SAVED.eventName, bundle);
        }
        updateSavedDoctor(provider, status);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onItemClick(int position, Provider provider, View view) {
        // The numeric cases are view ids compared with view.getId().
        switch (view.getId()) {
            case 2131296405:
                openUrl("https://www.zocdoc.com");
                break;
            case 2131296625:
            case 2131296777:
                if (provider != null) {
                    // Clearing showSaved hides the overlay when this fragment is shown again after
                    // the detail screen.
                    showSaved = false;
                    if (getHostActivity() instanceof ProviderListActivityV3) {
                        ((ProviderListActivityV3) getHostActivity()).showDetailFragment(provider, false, TAG, savedMode);
                    }
                    break;
                }
                // Reached only when the provider is null, because the branch above breaks out when
                // a provider exists.
                UiUtils.showToast(getString(2131821190));
                break;
            case 2131297992:
                onBookmarkClick(provider, false);
                break;
            case 2131298762:
                // Long click opens the context menu for copying this provider's details
                contextProvider = provider;
                // performLongClick(x, y) exists from API 24, so it is used there to anchor the
                // menu at the view's x position; older versions use the plain call.
                if (Build.VERSION.SDK_INT >= 24) {
                    view.performLongClick(view.getX(), 0);
                    break;
                }
                view.performLongClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    /**
     * Pops the V3 progress fragment, drops the marker highlight, hides the cards and cancels any
     * pending list reload. It then reports task 32 to the host. In saved mode the bundle also
     * carries the current providers and a savedDoctor flag; otherwise it is empty.
     */
    public void openSavedList() {
        popProgressFragment();
        clusterManager = null;
        providerList.setVisibility(View.GONE);
        if (((ProviderListActivityV3) getHostActivity()).dentistListFragment != null) {
            ((ProviderListActivityV3) getHostActivity()).dentistListFragment.setPendingReload(false);
        }
        Bundle bundle = new Bundle();
        if (savedMode) {
            if (providers != null) {
                bundle.putParcelableArray("dentists", AppUtils.toParcelables(providers));
            }
            bundle.putBoolean("savedDoctor", true);
        }
        getHostActivity().onTaskResult(32, bundle);
    }

    @Override
    public long getFragmentId() {
        return 0;
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    public void setSavedMode(boolean state) {
        // If the adapter does not exist yet, only the field is updated.
        savedMode = state;
        if (adapter != null) {
            adapter.setSavedMode(state);
        }
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    /**
     * Takes the title and browse type from the host; onBookmarkRemoved later uses that browse type
     * as the count.
     */
    public void refreshTitle() {
        if (getHostActivity() instanceof ProviderListActivityV3) {
            ProviderListActivityV3 activity = (ProviderListActivityV3) getHostActivity();
            setHeaderText(activity.getListTitle());
            activityPosition = activity.getBrowseType();
        }
    }
}
