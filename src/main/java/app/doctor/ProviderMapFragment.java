/*
 * Shows a set of providers as markers on a map, with a horizontal list of the providers under a
 * tapped marker. onCreate reads the provider type, the providers and the averageLatLong flag from
 * the arguments, and builds a location API client that onStart connects and onStop disconnects.
 * When the map is ready, onMapReady stores it, requests location permission and draws the markers;
 * providers at one coordinate share a marker whose tag holds their list. selectedCluster tracks
 * the enlarged marker, and the marker-click, map-click and menu handlers shrink it back and show
 * or hide the list. Once the location settings check succeeds, focusOnProviders moves the camera.
 */
package app.doctor;

import androidx.core.content.ContextCompat;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.LocationUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.PermissionUtils;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import app.adapter2.ProviderAdapter;
import app.ui.base.LoadingFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as its own map callback, API client listener, location settings callback and list item
 * listener; tapping a list item opens directions to that provider.
 */
public class ProviderMapFragment extends LoadingFragment implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationSettingsCallback, ItemClickListener<Provider> {
    public static final String TAG = "a";
    private RecyclerView recyclerView;
    private ProviderAdapter adapter;
    private GoogleMap map;
    private GoogleApiClient apiClient;
    /**
     * Set from the arguments or by setProviders, and read by the marker, average and camera code;
     * it may be null.
     */
    private List<Provider> providers;
    /**
     * Compared with 3 to pick marker titles and single-provider icons, and also passed to the
     * adapter.
     */
    private int providerType;
    /**
     * True moves the camera to the mean coordinate at zoom 11, false to the first provider at zoom
     * 20; onCreate falls back to true when the argument is absent.
     */
    private boolean averageLatLong = true;
    /**
     * The marker currently drawn at the enlarged size, or null when nothing is selected;
     * clearMarkers resets it because map.clear removes the marker itself.
     */
    private Marker selectedCluster;

    private void addProviderMarkers(List<Provider> list) {
        clearMarkers();
        if (list == null || list.isEmpty()) return;
        // Providers at the same position share one marker
        Map providersByPosition = new HashMap();
        for (Provider provider : list) {
            // A fresh list is made for every provider, but it is only stored when its position is
            // new.
            List group = new ArrayList();
            // A provider with an unparseable coordinate is skipped.
            double latitude;
            double longitude;
            try {
                latitude = Double.parseDouble(provider.getLatitude());
                longitude = Double.parseDouble(provider.getLongitude());
            } catch (NumberFormatException e) {
                continue;
            }
            // LatLng equality compares the parsed doubles, so "52.1" and "52.10" share a key and
            // one marker, while 52.1 and 52.1001 get two markers.
            LatLng latLng = new LatLng(latitude, longitude);
            if (providersByPosition.containsKey(latLng)) {
                ((List) providersByPosition.get(latLng)).add(provider);
            } else {
                group.add(provider);
                providersByPosition.put(latLng, group);
            }
        }
        // HashMap iteration order is unspecified, so the markers are added in no fixed order.
        for (LatLng position : (Set<LatLng>) providersByPosition.keySet()) {
            addClusterMarker(position, (List) providersByPosition.get(position));
        }
    }

    /**
     * Adds one marker per group, anchored at the bottom center of its icon, and stores the group
     * as the marker tag that the click handlers read back. Nothing is added when providers is null
     * or the group is empty.
     */
    private void addClusterMarker(LatLng latLng, List<Provider> list) {
        String title;
        if (this.providers == null || list.isEmpty()) return;
        // 40 by 44 with text size 14 is the normal size, scaled through UiUtils.scaleDensity; the
        // click handler redraws a selected marker at 60 by 64 with text size 21.
        Bitmap icon = createClusterIcon(40.0f, 44.0f, list.size(), 14.0f);
        MarkerOptions options = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(icon)).anchor(0.5f, 1.0f);
        Marker clusterMarker = this.map.addMarker(options);
        clusterMarker.setTag(list);
        // Type 3 gets one title string and every other type gets the other.
        if (this.providerType == 3) {
            title = getString(2131820899);
        } else {
            title = getString(2131820900);
        }
        clusterMarker.setTitle(title);
    }

    // A single provider gets a type icon; several get a shared icon with the count drawn on it
    private Bitmap createClusterIcon(float width, float height, int count, float textSize) {
        int iconRes;
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // The output bitmap and every drawn resource are scaled to the same width and height, so
        // the drawn image fills the whole canvas.
        Bitmap bitmap = Bitmap.createBitmap((int) UiUtils.scaleDensity(getResources(), width), (int) UiUtils.scaleDensity(getResources(), height), config);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setTextSize(UiUtils.scaleDensity(getResources(), textSize));
        // -1 is the color int 0xFFFFFFFF, which is opaque white; style 1 on the typeface below is
        // Typeface.BOLD.
        paint.setColor(-1);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
        if (count == 1) {
            if (this.providerType == 3) {
                iconRes = 2131231082;
            } else {
                iconRes = 2131231032;
            }
            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), iconRes), (int) UiUtils.scaleDensity(getResources(), width), (int) UiUtils.scaleDensity(getResources(), height), false), 0.0f, 0.0f, paint);
        } else {
            Bitmap background = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), 2131231132), (int) UiUtils.scaleDensity(getResources(), width), (int) UiUtils.scaleDensity(getResources(), height), false);
            canvas.drawBitmap(background, 0.0f, 0.0f, paint);
            LogUtils.logInfo("bitmap", "Width:" + background.getWidth() + ",Height:" + background.getHeight());
            // Align.CENTER centers the text on x, and y is the text baseline. For example, a 120
            // by 132 background draws the count with its baseline at (60, 66).
            canvas.drawText(String.valueOf(count), background.getWidth() / 2, background.getHeight() / 2, paint);
        }
        return bitmap;
    }

    /**
     * Sums the latitudes as floats, skipping null providers and unparseable values, then divides
     * by the full list size, so a skipped entry counts as zero. For example, "10" and "20" give
     * "15.0". The result is a string because moveCamera parses strings.
     */
    private String averageLatitude() {
        float sum = 0.0f;
        for (Provider provider : this.providers) {
            if (provider != null) {
                try {
                    sum += Float.parseFloat(provider.getLatitude());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return String.valueOf(sum / this.providers.size());
    }

    /**
     * Works the same way as averageLatitude, but on the longitudes.
     */
    private String averageLongitude() {
        float sum = 0.0f;
        for (Provider provider : this.providers) {
            if (provider != null) {
                try {
                    sum += Float.parseFloat(provider.getLongitude());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return String.valueOf(sum / this.providers.size());
    }

    /**
     * Returns without moving the camera unless the context exists, fine or coarse location
     * permission is granted, and checkPlayServices passes. The my-location layer is turned on
     * before the provider check, so it appears even when there are no providers.
     */
    private void focusOnProviders() {
        if (getContext() == null) return;
        // 0 is PackageManager.PERMISSION_GRANTED, and either of the two permissions is enough.
        if (!(ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0)) {
            return;
        }
        if (!PermissionUtils.checkPlayServices(getHostActivity())) {
            return;
        }
        this.map.setMyLocationEnabled(true);
        if (this.providers == null || this.providers.isEmpty()) return;
        if (this.averageLatLong) {
            moveCamera(averageLatitude(), averageLongitude(), 11);
        } else {
            // Uses the first provider's coordinate strings exactly as stored.
            moveCamera(this.providers.get(0).getLatitude(), this.providers.get(0).getLongitude(), 20);
        }
    }

    private void initRecyclerView(View view) {
        this.recyclerView = view.findViewById(2131296860);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the list scrolls sideways; the
        // adapter reports item clicks back to onItemClick.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getHostActivity(), 0, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.adapter = new ProviderAdapter(this, this.providerType);
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Double.parseDouble throws NumberFormatException on text it cannot read; animateCamera moves
     * the view smoothly instead of jumping.
     */
    private void moveCamera(String latitude, String longitude, int zoom) {
        this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)), zoom));
    }

    /**
     * The providers travel as a Parcelable array under the "dentists" key; without the
     * averageLatLong flag, onCreate uses true.
     */
    public static ProviderMapFragment newInstance(int providerType, List<Provider> list) {
        ProviderMapFragment fragment = new ProviderMapFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("provider_type", providerType);
        bundle.putParcelableArray("dentists", AppUtils.toParcelableArray(list));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does the same as the two-argument form, plus the flag for the camera mode.
     */
    public static ProviderMapFragment newInstance(int providerType, List<Provider> list, boolean averageLatLong) {
        ProviderMapFragment fragment = new ProviderMapFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("provider_type", providerType);
        bundle.putBoolean("averageLatLong", averageLatLong);
        bundle.putParcelableArray("dentists", AppUtils.toParcelableArray(list));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a geo URI from the coordinates with the encoded full address as its query, and sends
     * it as a VIEW intent limited to the package set below.
     */
    private void openDirections(Provider provider) {
        Uri parse = Uri.parse("geo:" + provider.getLatitude() + "," + provider.getLongitude() + "?q=" + Uri.encode(provider.getFullAddress()));
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        intent.setPackage("com.google.android.apps.maps");
        // When no installed activity resolves the intent, the method does nothing.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Requires map to be set already. map.clear removes every marker, so the selection reference
     * is dropped as well; 8 is View.GONE.
     */
    private void clearMarkers() {
        this.map.clear();
        this.selectedCluster = null;
        if (this.recyclerView != null) {
            this.recyclerView.setVisibility(8);
        }
    }

    @Override
    protected void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        initRecyclerView(view);
        // Only a visible fragment asks for the map here; setProviders also calls initMap while map
        // is still null.
        if (isVisible()) {
            initMap();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored first so that addProviderMarkers and the listeners below can use it.
        this.map = googleMap;
        googleMap.setBuildingsEnabled(false);
        // This fragment is passed as the LocationSettingsCallback, so the settings result arrives
        // in onLocationSettingsChecked.
        LocationUtils.requestLocationPermission(this, this);
        addProviderMarkers(this.providers);
        this.map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker clusterMarker) {
                // Shrinks the previously selected marker back to normal size before the tapped one
                // is enlarged.
                if (ProviderMapFragment.this.selectedCluster != null) {
                    List list = (List) ProviderMapFragment.this.selectedCluster.getTag();
                    if (list != null) {
                        ProviderMapFragment.this.selectedCluster.setIcon(BitmapDescriptorFactory.fromBitmap(ProviderMapFragment.this.createClusterIcon(40.0f, 44.0f, list.size(), 14.0f)));
                    }
                }
                ProviderMapFragment.this.selectedCluster = clusterMarker;
                List markerProviders = (List) clusterMarker.getTag();
                if (markerProviders != null) {
                    clusterMarker.setIcon(BitmapDescriptorFactory.fromBitmap(ProviderMapFragment.this.createClusterIcon(60.0f, 64.0f, markerProviders.size(), 21.0f)));
                }
                // 0 is View.VISIBLE. Returning true consumes the click, which suppresses the map's
                // default camera move and info window.
                ProviderMapFragment.this.recyclerView.setVisibility(0);
                ProviderMapFragment.this.adapter.setProviders((List) clusterMarker.getTag());
                return true;
            }
        });
        this.map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on empty map clears the selection: the enlarged marker is redrawn at
                // normal size and the list is hidden.
                if (ProviderMapFragment.this.selectedCluster != null) {
                    List list = (List) ProviderMapFragment.this.selectedCluster.getTag();
                    ProviderMapFragment.this.selectedCluster.setIcon(BitmapDescriptorFactory.fromBitmap(ProviderMapFragment.this.createClusterIcon(40.0f, 44.0f, list.size(), 14.0f)));
                    ProviderMapFragment.this.selectedCluster = null;
                }
                ProviderMapFragment.this.recyclerView.setVisibility(8);
            }
        });
    }

    /**
     * Connection failure, suspension and connect events are all ignored; the client is only
     * connected and disconnected with the lifecycle.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK. On request code 101 with that result, focusOnProviders runs
        // after a 3000 ms delay.
        if (requestCode == 101 && resultCode == -1) {
            LogUtils.logInfo("permission", "granted");
            // new Handler() binds to the current thread's Looper, so the delayed run happens on
            // this thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ProviderMapFragment.this.focusOnProviders();
                }
            }, 3000);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this call, the menu from onCreateOptionsMenu would not be shown.
        setHasOptionsMenu(true);
        this.providerType = getArguments().getInt("provider_type");
        this.providers = AppUtils.fromParcelableArray(getArguments().getParcelableArray("dentists"));
        this.averageLatLong = getArguments().getBoolean("averageLatLong", true);
        // The client is built here, connected in onStart and disconnected in onStop.
        this.apiClient = new GoogleApiClient.Builder(getContext()).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(2131558404, menu);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(2131493114, viewGroup, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Items with other ids go to the superclass. For this item the selection is cleared, the
        // list is hidden, and the host receives task result 32 with no data.
        if (menuItem.getItemId() != 2131298297) {
            return super.onOptionsItemSelected(menuItem);
        }
        if (this.selectedCluster != null) {
            List list = (List) this.selectedCluster.getTag();
            if (list != null) {
                this.selectedCluster.setIcon(BitmapDescriptorFactory.fromBitmap(createClusterIcon(40.0f, 44.0f, list.size(), 14.0f)));
            }
        }
        this.selectedCluster = null;
        this.recyclerView.setVisibility(8);
        getHostActivity().onTaskResult(32, null);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // grantResults can be empty when the request is cancelled; any result other than
            // PERMISSION_GRANTED (0) shows the toast.
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                UiUtils.showToast("We need your location to show better results.");
            } else {
                LocationUtils.requestLocationPermission(this, this);
            }
        }
    }

    @Override
    public void onStart() {
        this.apiClient.connect();
        super.onStart();
    }

    @Override
    public void onStop() {
        this.apiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onItemClick(int position, Provider provider, View view) {
        openDirections(provider);
    }

    /**
     * Only a check that completes without an ApiException moves the camera.
     */
    @Override
    public void onLocationSettingsChecked(Task<LocationSettingsResponse> task) {
        try {
            // An ApiException thrown here is passed to resolveLocationSettings, and the camera is not
            // moved.
            task.getResult(ApiException.class);
            focusOnProviders();
        } catch (ApiException e) {
            LocationUtils.resolveLocationSettings(getActivity(), e, TAG);
        }
    }

    /**
     * Asks the child map fragment for the map asynchronously, so onMapReady runs later. Nothing
     * happens when checkPlayServices fails.
     */
    public void initMap() {
        if (PermissionUtils.checkPlayServices(getHostActivity())) {
            ((SupportMapFragment) getChildFragmentManager().findFragmentById(2131296870)).getMapAsync(this);
        }
    }

    /**
     * Replaces the providers. With no map yet, only initMap runs, and onMapReady draws the new
     * list later. With a map and a view, the markers are redrawn right away. With a map but no
     * view, only the field changes.
     */
    public void setProviders(List<Provider> list) {
        this.providers = list;
        if (this.map == null) {
            initMap();
        } else if (getView() != null) {
            LocationUtils.requestLocationPermission(this, this);
            addProviderMarkers(list);
        }
    }

    @Override
    public long getFragmentId() {
        return 0L;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }
}
