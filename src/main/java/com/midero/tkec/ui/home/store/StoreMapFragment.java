/*
 * Shows stores on a Google map inside a fragment, and lets the user open a list screen or a
 * two-level area/region search dialog. onCreateView reads optional location and selection
 * arguments, binds the views, builds the area list and starts loading the map asynchronously.
 * onMapReady keeps the map, installs its listeners and places the camera. When a "home/store"
 * response succeeds, stores are grouped by formatted coordinates into storesByLocation, turned
 * into MarkerOptions by buildMarkerOptions and drawn by addMarkers. Most map work uses googleMap
 * and so needs onMapReady to have run first, while the MapView is driven through the fragment's
 * create, resume, pause, low-memory and destroy callbacks.
 */
package com.midero.tkec.ui.home.store;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.Toolbar;
import com.midero.tkec.ui.common.ShopCardView;

import common.CouponItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import app.map.StoreMapListenerStub;

import listener.StoreMapListener;

import app.cardcode.DispatchTask;
import app.cardcode.LocationTracker;

import app.json.Area;
import app.json.ExtraDataList;
import app.json.LocationInfo;
import app.json.RegionItem;

import request.ApiRequest;

import api.ApiResponse;

import dialog.SearchDialog;

import loader.ImageLoader;

import widget.StoreCallback;

import app.util.AppUtils;

public class StoreMapFragment extends BaseFragment implements OnMapReadyCallback, StoreCallback {
    /**
     * Holds the five views found in onCreateView. It is set only when all five are present, and
     * the lifecycle methods use it afterwards.
     */
    public CouponItemBinding binding = null;
    /**
     * Null until onMapReady. moveCameraTo, addMarkers and stopCameraAnimation use it without a
     * null check.
     */
    public GoogleMap googleMap = null;
    /**
     * buildMarkerOptions compares this case-insensitively against storesByLocation keys to pick
     * the selected icon. The empty string matches no key, because each key contains "_".
     */
    public String selectedStoreKey = "";
    /**
     * Keys are "lat_lon" strings built in handleErrorResponse. Each value is a list of LocationInfo
     * sharing that key, and the first entry gives the marker position.
     */
    public final HashMap storesByLocation = new HashMap();
    /**
     * buildMarkerOptions rebuilds this from scratch, one entry per non-empty group, and addMarkers
     * draws it.
     */
    public final ArrayList markers = new ArrayList();
    /**
     * Set from the arguments only when both coordinates differ from the -1.0 default. onMapReady
     * centers on it before trying the tracked location.
     */
    public LatLng userLocation = null;
    /**
     * When the list button is tapped, this takes priority over userLocation for the coordinates
     * passed on.
     */
    public LatLng searchLocation = null;
    public ApiRequest routeData = null;
    /**
     * Reset to 0 whenever a "home/store" response arrives, whether or not it succeeded.
     */
    public int routeIndex = 0;
    /**
     * Created on the first search action and reused after that.
     */
    public SearchDialog searchDialog = null;
    public ArrayList areas = null;
    /**
     * Holds one RegionItem per Area in the same order, so a single index selects the matching
     * entry in both lists.
     */
    public ArrayList storeList = null; // 轉換以供 Search dialog 使用
    /**
     * -1 means nothing is selected. onUnhandledAction treats -1 as index 0.
     */
    public int selectedArea = -1;
    /**
     * Index into the region list of the selected area. -1 means none, and onUnhandledAction treats
     * it as 0, the same as selectedArea.
     */
    public int selectedStore = -1;
    /**
     * Posted to the handler on resume and removed on pause, so it is only pending while the
     * fragment is resumed.
     */
    public final DispatchTask refreshTask = new DispatchTask(29, this);
    /**
     * Given to SearchDialog as its listener when the dialog is first created.
     */
    public final StoreMapListener searchListener = new StoreMapListener(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.logDebug("onCreateView " + this.getClass().getSimpleName());
        // When a saved state exists, no view is built and null is returned. The view is built only
        // on a fresh creation.
        if (savedInstanceState != null) {
            return null;
        } else {
            BaseBundle args = this.getArguments();
            if (args != null) {
                // -1.0 stands for "absent", the same value onClick writes when no location is
                // known. Both values must differ from it for userLocation to be set; for example,
                // lat 25.0 with lon -1.0 leaves userLocation null.
                double lat = args.getDouble("BUNDLE_KEY_LAT", -1.0D);
                double lon = args.getDouble("BUNDLE_KEY_LON", -1.0D);
                if (lat != -1.0D && lon != -1.0D) {
                    this.userLocation = new LatLng(lat, lon);
                }

                // When arguments exist, a missing selection defaults to 0. Without any arguments,
                // both fields stay -1.
                this.selectedArea = args.getInt("BUNDLE_KEY_SEL1", 0);
                this.selectedStore = args.getInt("BUNDLE_KEY_SEL2", 0);
            }

            View v = inflater.inflate(com.tkec.kuai3c.R.layout.fragment_store_map, container, false);
            // i tracks the ID currently being checked, so if a check fails, the exception below
            // names the first view that was not found.
            int i = com.tkec.kuai3c.R.id.fabList;
            FloatingActionButton fabList = (FloatingActionButton) com.bumptech.glide.c.c(v, com.tkec.kuai3c.R.id.fabList);
            if (fabList != null) {
                i = com.tkec.kuai3c.R.id.fabLocation;
                FloatingActionButton fabLocation = (FloatingActionButton) com.bumptech.glide.c.c(v,
                        com.tkec.kuai3c.R.id.fabLocation);
                if (fabLocation != null) {
                    i = com.tkec.kuai3c.R.id.mapView;
                    MapView mapView = (MapView) com.bumptech.glide.c.c(v, com.tkec.kuai3c.R.id.mapView);
                    if (mapView != null) {
                        i = com.tkec.kuai3c.R.id.shopCard;
                        ShopCardView shopCard = (ShopCardView) com.bumptech.glide.c.c(v, com.tkec.kuai3c.R.id.shopCard);
                        if (shopCard != null) {
                            i = com.tkec.kuai3c.R.id.toolbar;
                            Toolbar toolbar = (Toolbar) com.bumptech.glide.c.c(v, com.tkec.kuai3c.R.id.toolbar);
                            if (toolbar != null) {
                                RelativeLayout mainLayout = (RelativeLayout) v;
                                // The binding is created only after every lookup returned
                                // non-null.
                                this.binding = new CouponItemBinding(fabList, fabLocation, mapView, shopCard, toolbar);
                                this.setupToolbar(toolbar, 1);
                                this.setTitle(this.getString(com.tkec.kuai3c.R.string.store_title));
                                // Registers action 9, which onUnhandledAction handles by opening
                                // the search dialog. The icon stays hidden until onMapReady shows
                                // it.
                                this.setRightIconFirst("", 9);
                                this.setRightIconVisible(false);
                                // May be null. In that case storeList ends up empty and the search
                                // dialog never opens.
                                this.areas = ImageLoader.getInstance().getAreas();
                                ArrayList regions = new ArrayList();
                                Iterator iterator;
                                Area region;
                                String code;
                                String name;
                                if (this.areas != null) {
                                    iterator = this.areas.iterator();

                                    while (iterator.hasNext()) {
                                        region = (Area) iterator.next();
                                        code = region.getCode();
                                        name = region.getName();
                                        regions.add(new RegionItem(code, name));
                                    }
                                }

                                this.storeList = regions;
                                mapView = (MapView) this.binding.mapView;
                                // The thread policy is relaxed to permitAll only around
                                // MapView.onCreate. The finally block restores the previous policy
                                // even if onCreate throws.
                                StrictMode.ThreadPolicy policyHostside = StrictMode.getThreadPolicy();
                                StrictMode.ThreadPolicy policyNew = (new StrictMode.ThreadPolicy.Builder(policyHostside)).permitAll().build();
                                StrictMode.setThreadPolicy(policyNew);

                                try {
                                    mapView.onCreate(savedInstanceState);
                                } finally {
                                    StrictMode.setThreadPolicy(policyHostside);
                                }

                                // A failure here is printed and ignored, so view creation carries
                                // on.
                                try {
                                    MapsInitializer.initialize(this.getActivity().getApplicationContext());
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }

                                mapView = (MapView) this.binding.mapView;
                                // Must be called on the main thread. When the map can be built,
                                // onMapReady is eventually called on this fragment.
                                mapView.getMapAsync(this);

                                ((FloatingActionButton) this.binding.fabLocation).setOnClickListener(this);
                                ((FloatingActionButton) this.binding.fabList).setOnClickListener(this);
                                ((ShopCardView) this.binding.shopCard).setCallback(this);
                                // Only shows a warning; onMapReady still falls back to the default
                                // location.
                                if (LocationTracker.getInstance().lastLatLng == null) {
                                    AppUtils.showSimpleDialog(this.getContext(), this.getString(com.tkec.kuai3c.R.string.alert_dialog_no_location));
                                }

                                return v;
                            }
                        }
                    }
                }
            }

            // Reached only when a lookup returned null. getResourceName turns the tracked ID into
            // a readable resource name for the message.
            String missingId = "Missing required view with ID: ".concat(v.getResources().getResourceName(i));
            throw new NullPointerException(missingId);
        }
    }

    @Override
    public final void onDestroyView() {
        ((MapView) this.binding.mapView).onDestroy();

        // Runs after the MapView has been destroyed, so the map is released before the base class
        // tears down the view.
        super.onDestroyView();
    }

    /**
     * Requires onMapReady to have run first. Before that, googleMap is null and this throws
     * NullPointerException. It clears the map's markers.
     */
    public final void stopCameraAnimation() {
        GoogleMap googleMap = this.googleMap;
        // clear removes every marker and overlay from the map. The markers list is left as it is,
        // so addMarkers can draw it again.
        googleMap.clear();
    }

    public final void addMarkers() {
        GoogleMap googleMap;
        MarkerOptions options;
        // Each marker is a separate call, and the returned marker is not stored anywhere.
        for (int i = 0; i < this.markers.size(); ++i) {
            googleMap = this.googleMap;
            options = (MarkerOptions) this.markers.get(i);
            googleMap.addMarker(options);
        }

        googleMap = this.googleMap;
        StoreMapListener listener = new StoreMapListener(this);
        // The marker click listener is installed again on every call and replaces the previous
        // one, because a map holds a single marker click listener.
        googleMap.setOnMarkerClickListener(new StoreMapListenerStub(listener));
    }

    // 隐藏商店卡片
    public final void hideShopCard() {
        // Clearing the key first means the next buildMarkerOptions pass gives every marker the
        // unselected icon.
        this.selectedStoreKey = "";
        // The slide-down animation is attached to the card, and then the card is set GONE, which
        // also removes its space from the layout.
        Animation anim = AnimationUtils.loadAnimation(this.getActivity(), com.tkec.kuai3c.R.anim.slide_down);
        ((ShopCardView) this.binding.shopCard).setAnimation(anim);
        ((ShopCardView) this.binding.shopCard).setVisibility(View.GONE);
    }

    /**
     * Needs googleMap set by onMapReady and an initialized camera update factory. The update is
     * built first and then applied.
     */
    public final void moveCameraTo(LatLng latLng) {
        GoogleMap googleMap = this.googleMap;
        // The zoom level is fixed at 14, and the camera jumps without animating.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0F));
    }

    @Override
    public final void onProcOnResume() {
        super.onProcOnResume();
        // The refresh task is posted before the MapView resumes. onProcOnPause undoes both steps
        // in reverse order.
        this.handler.post(this.refreshTask);
        ((MapView) this.binding.mapView).onResume();
    }

    @Override
    public final void onProcOnPause() {
        ((MapView) this.binding.mapView).onPause();

        // The MapView pauses first, then the pending task is removed, then the base class runs.
        this.handler.removeCallbacks(this.refreshTask);
        super.onProcOnPause();
    }

    @Override
    public final void onLowMemory() {
        ((MapView) this.binding.mapView).onLowMemory();

        // The low-memory signal is passed to the MapView before the base class handles it.
        super.onLowMemory();
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        // Every gesture is enabled.
        googleMap.getUiSettings().setAllGesturesEnabled(true);

        // Both listeners use the same stub class with a different integer: 0 for camera idle and 1
        // for map clicks.
        this.googleMap.setOnCameraIdleListener(new StoreMapListenerStub(this, 0));
        this.googleMap.setOnMapClickListener(new StoreMapListenerStub(this, 1));

        // The search button shows only after both listeners are registered.
        this.setRightIconVisible(true);
        // Camera priority is the location from the arguments, then the last tracked location, then
        // DEFAULT_LOCATION.
        if (this.userLocation == null) {
            LatLng latLng = LocationTracker.getInstance().lastLatLng;
            this.moveCameraTo(latLng == null ? LocationTracker.DEFAULT_LOCATION : latLng);
        } else {
            this.moveCameraTo(this.userLocation);
        }
    }

    /**
     * Rebuilds markers from storesByLocation. HashMap iteration order is unspecified, so marker
     * order can change between builds.
     */
    public final void buildMarkerOptions() {
        this.markers.clear();
        Iterator iterator = this.storesByLocation.keySet().iterator();

        while (true) {
            BitmapDescriptor iconLocation;
            int resId;
            MarkerOptions options;
            // The do-while skips keys whose list is null or empty, and only a non-null options
            // leaves it to be added. For example, groups {A:[s1], B:[]} give one MarkerOptions,
            // for A.
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                String key = (String) iterator.next();
                ArrayList partnerList = (ArrayList) this.storesByLocation.get(key);
                if (partnerList != null && partnerList.size() > 0) {
                    LocationInfo partner = (LocationInfo) partnerList.get(0);
                    options = new MarkerOptions();
                    // The grouping key is stored as the marker title.
                    options.title(key);
                    // The position comes from the first store in the group. Every store in a group
                    // shares the same formatted coordinates.
                    options.position(new LatLng(partner.getLat(), partner.getLon()));
                    resId = this.selectedStoreKey.compareToIgnoreCase(key) == 0 ? com.tkec.kuai3c.R.drawable.icon_location_selected
                            : com.tkec.kuai3c.R.drawable.icon_location_unselected;
                    iconLocation = BitmapDescriptorFactory.fromResource(resId);
                } else {
                    options = null;
                    iconLocation = null;
                }
            } while (options == null);

            options.icon(iconLocation);
            this.markers.add(options);
        }
    }

    @Override
    public final void onClick(View v) {
        Bundle bundle;
        StoreListFragment fragment;
        double latitude;
        double longitude;
        int areaIndex;
        int storeIndex;
        switch (v.getId()) {
            case com.tkec.kuai3c.R.id.fabList:
                // Coordinates passed on are searchLocation first, then userLocation, else -1.0 for
                // both. -1.0 is the value onCreateView treats as absent.
                if (this.searchLocation != null) {
                    latitude = this.searchLocation.latitude;
                    longitude = this.searchLocation.longitude;
                } else if (this.userLocation != null) {
                    latitude = this.userLocation.latitude;
                    longitude = this.userLocation.longitude;
                } else {
                    latitude = -1.0D;
                    longitude = -1.0D;
                }

                areaIndex = this.selectedArea;
                storeIndex = this.selectedStore;
                // Uses the same keys and the same -1.0 convention that onCreateView reads.
                bundle = new Bundle();
                bundle.putDouble("BUNDLE_KEY_LAT", latitude);
                bundle.putDouble("BUNDLE_KEY_LON", longitude);
                bundle.putInt("BUNDLE_KEY_SEL1", areaIndex);
                bundle.putInt("BUNDLE_KEY_SEL2", storeIndex);

                fragment = new StoreListFragment();
                fragment.setArguments(bundle);
                this.showRootFragment(fragment);
                return;
            case com.tkec.kuai3c.R.id.fabLocation:
                LatLng latLng = LocationTracker.getInstance().lastLatLng;
                // Uses the same fallback as onMapReady when no arguments were given.
                this.moveCameraTo(latLng == null ? LocationTracker.DEFAULT_LOCATION : latLng);
                return;
            default:
        }
    }

    @Override
    public final boolean handleErrorResponse(ApiResponse response) {
        // Returns false only when the base class returns false. Every other path returns true,
        // whether or not the path matched or the call succeeded.
        if (!super.handleErrorResponse(response)) {
            return false;
        } else {
            // Only the "home/store" path is processed, compared ignoring case.
            if (((String) ((ApiRequest) response.request).path).compareToIgnoreCase("home/store") == 0) {
                this.routeIndex = 0;
                if (response.isSuccess()) {
                    ExtraDataList fetchedItems = new ExtraDataList(response.getData(), 6);
                    // Old groups are dropped before regrouping, so the map reflects only this
                    // response.
                    this.storesByLocation.clear();
                    ArrayList filteredItems = fetchedItems.getFilteredItems();
                    Iterator iterator = filteredItems.iterator();

                    // 以經緯度為 key 將店家分組
                    while (iterator.hasNext()) {
                        LocationInfo location = (LocationInfo) iterator.next();
                        // %f prints six decimals in the default locale, so 25.0330 and 121.5654
                        // give "25.033000_121.565400". Stores equal to six decimal places share a
                        // key, and locales that use a comma decimal separator produce commas
                        // instead of dots.
                        String key = String.format(Locale.getDefault(), "%f_%f", location.getLat(), location.getLon());
                        ArrayList partnerList;
                        if (this.storesByLocation.containsKey(key)) {
                            partnerList = (ArrayList) this.storesByLocation.get(key);
                            if (partnerList != null) {
                                partnerList.add(location);
                            }
                        } else {
                            partnerList = new ArrayList();
                            partnerList.add(location);
                            this.storesByLocation.put(key, partnerList);
                        }
                    }

                    // Markers are rebuilt and drawn right after regrouping. This needs googleMap
                    // to be set, so onMapReady must have run.
                    this.buildMarkerOptions();
                    this.addMarkers();
                    return true;
                }
            }

            return true;
        }
    }

    @Override
    public final void onUnhandledAction(int action) {
        // 9 is the action registered with setRightIconFirst in onCreateView.
        if (action == 9) {
            if (this.searchDialog == null) {
                this.searchDialog = new SearchDialog(this.getContext(), this.getString(com.tkec.kuai3c.R.string.store_search), this.searchListener);
            }

            ArrayList regions = this.storeList;
            // The size of storeList serves as the area count. A null list gives 0, so the dialog
            // cannot open.
            int areaCount = regions != null ? regions.size() : 0;
            int areaIndex = this.selectedArea;
            if (areaIndex == -1) {
                areaIndex = 0;
            }

            if (areaIndex < areaCount) {
                ArrayList regionList = new ArrayList();
                // Regions come directly from the Area at that index. If areas is null or too
                // short, the list stays empty and the dialog does not open.
                if (this.areas != null && areaIndex < this.areas.size()) {
                    regionList = ((Area) this.areas.get(areaIndex)).getRegions();
                }

                int regionCount = regionList.size();
                int regionIndex = this.selectedStore;
                if (regionIndex == -1) {
                    regionIndex = 0;
                }

                // The dialog shows only when both indexes are in range. For example, with
                // selectedArea -1 and 3 areas, the index becomes 0; if area 0 has 5 regions and
                // selectedStore is 7, 7 is not below 5, so nothing is shown.
                if (regionIndex < regionCount) {
                    SearchDialog dialog = this.searchDialog;
                    dialog.tier1SelIdx = areaIndex;
                    dialog.tier1Items = this.storeList;
                    dialog.tier2SelIdx = regionIndex;
                    dialog.tier2Items = regionList;
                    dialog.show();
                }
            }
        }

    }
}
