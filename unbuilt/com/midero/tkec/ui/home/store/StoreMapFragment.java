package com.midero.tkec.ui.home.store;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import b4.a_2;
import b4.f;

import com.google.android.gms.internal.measurement.x_2;
import com.google.android.gms.internal.measurement.z3_2;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.Toolbar;
import com.midero.tkec.ui.common.ShopCardView;

import common.CouponItemBinding;
import common.ImageLoader;

import f2.m_2;

import i8.i_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import app.map.j_2;

import listener.StoreMapListener;

import app.cardcode.DispatchTask;
import app.cardcode.LocationTracker;

import app.json.Area;
import app.json.ExtraDataList;
import app.json.LocationInfo;
import app.json.RegionItem;

import request.ApiRequest;

import response.ApiResponse;

import search.SearchDialog;
import search.StoreMapCallbacks;

import u3.w_2;

import app.util.AppUtils;

/**
 * The first commit's StoreMapFragment methods that call the map at binder level: play-services-maps
 * internals inlined by the minified build (MapView's lifecycle helper `o`, IGoogleMapDelegate and
 * IUiSettingsDelegate transaction codes, the camera-update and bitmap-descriptor factories, MarkerOptions'
 * obfuscated fields). The built com.midero.tkec.ui.home.store.StoreMapFragment makes the same calls
 * through GoogleMap, MapView, MapsInitializer, CameraUpdateFactory, BitmapDescriptorFactory and
 * MarkerOptions.
 */
public class StoreMapFragment extends BaseFragment implements StoreMapCallbacks {
    public CouponItemBinding binding = null;
    public i_2 googleMap = null;
    public String selectedStoreKey = "";
    /**
     * Keys are "lat_lon" strings built in onRouteRequested. Each value is a list of LocationInfo
     * sharing that key, and the first entry gives the marker position.
     */
    public final HashMap storesByLocation = new HashMap();
    /**
     * Rebuilt from scratch by buildMarkerOptions and then pushed to the map one by one in
     * addMarkers.
     */
    public final ArrayList markers = new ArrayList();
    public LatLng userLocation = null;
    public LatLng searchLocation = null;
    public ApiRequest routeData = null;
    public int routeIndex = 0;
    public SearchDialog searchDialog = null;
    public ArrayList areas = null;
    public ArrayList storeList = null; // 轉換以供 Search dialog 使用
    /**
     * -1 means nothing is selected. onToolbarAction treats -1 as index 0.
     */
    public int selectedArea = -1;
    public int selectedStore = -1;
    public final DispatchTask refreshTask = new DispatchTask(29, this);
    public final StoreMapListener searchListener = new StoreMapListener(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.logDebug("onCreateView " + this.getClass().getSimpleName());
        if (savedInstanceState != null) {
            return null;
        } else {
            BaseBundle args = this.u;
            if (args != null) {
                // -1 is the sentinel for a missing coordinate. Both values must be present, so a
                // real latitude or longitude of exactly -1.0 is treated as absent.
                double lat = args.getDouble("BUNDLE_KEY_LAT", -1.0D);
                double lon = args.getDouble("BUNDLE_KEY_LON", -1.0D);
                if (lat != -1.0D && lon != -1.0D) {
                    this.userLocation = new LatLng(lat, lon);
                }

                this.selectedArea = args.getInt("BUNDLE_KEY_SEL1", 0);
                this.selectedStore = args.getInt("BUNDLE_KEY_SEL2", 0);
            }

            View v = inflater.inflate(com.tkec.kuai3c.R.layout.fragment_store_map, container, false);
            // i is set to each ID just before it is looked up, so the exception below names the
            // first view that failed to bind.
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
                                this.binding = new CouponItemBinding(fabList, fabLocation, mapView, shopCard, toolbar);
                                this.setupToolbar(toolbar, 1);
                                this.setToolbarTitle(this.s(com.tkec.kuai3c.R.string.store_title));
                                this.setToolbarAction("", 9);
                                this.setContentReady(false);
                                // Areas are copied into RegionItem code/name pairs for the search
                                // dialog. If getAreas returns null, storeList is empty and the
                                // search dialog never opens.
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
                                // The thread policy is relaxed only around the MapView create
                                // call. The finally block restores the previous policy even if
                                // create throws, so later main-thread work runs under the original
                                // policy.
                                StrictMode.ThreadPolicy policyHostside = StrictMode.getThreadPolicy();
                                StrictMode.ThreadPolicy policyNew = (new StrictMode.ThreadPolicy.Builder(policyHostside)).permitAll().build();
                                StrictMode.setThreadPolicy(policyNew);

                                try {
                                    a_2 lifecycleHelper = mapView.o;
                                    lifecycleHelper.d(savedInstanceState, new f(lifecycleHelper, savedInstanceState));
                                    if (lifecycleHelper.a == null) {
                                        a_2.b(mapView);
                                    }
                                } finally {
                                    StrictMode.setThreadPolicy(policyHostside);
                                }

                                try {
                                    // A failure here is only logged, and map setup continues.
                                    k4.a_2.q(this.m().getApplicationContext());
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }

                                mapView = (MapView) this.binding.mapView;
                                // Same main-thread rule as getMapAsync. Calling from another
                                // thread fails before the callback is registered.
                                if (Looper.getMainLooper() != Looper.myLooper()) {
                                    throw new IllegalStateException("getMapAsync() must be called on the main thread");
                                }

                                k4.e_2 mapHelper = mapView.o;
                                b4.c lazyMap = mapHelper.a;
                                // If the map delegate already exists, the callback is registered
                                // at once. Otherwise it is queued until the delegate is created.
                                // Either way onMapReady is eventually called on this fragment.
                                if (lazyMap != null) {
                                    ((k4.d_2) lazyMap).k(this);
                                } else {
                                    mapHelper.i.add(this);
                                }

                                ((FloatingActionButton) this.binding.fabLocation).setOnClickListener(this);
                                ((FloatingActionButton) this.binding.fabList).setOnClickListener(this);
                                ((ShopCardView) this.binding.shopCard).setCallback(this);
                                // Only warns. The map still opens and falls back to the default
                                // location.
                                if (LocationTracker.getInstance().lastLatLng == null) {
                                    AppUtils.showSimpleDialog(this.o(), this.s(com.tkec.kuai3c.R.string.alert_dialog_no_location));
                                }

                                return v;
                            }
                        }
                    }
                }
            }

            String missingId = "Missing required view with ID: ".concat(v.getResources().getResourceName(i));
            throw new NullPointerException(missingId);
        }
    }

    @Override
    public final void onDestroyView() {
        // Destroy is forwarded to the map delegate when it exists. Otherwise the lifecycle helper
        // is told directly.
        a_2 lifecycleHelper = ((MapView) this.binding.mapView).o;
        b4.c lazyMap = lifecycleHelper.a;
        if (lazyMap != null) {
            lazyMap.d();
        } else {
            lifecycleHelper.c(1);
        }

        super.onDestroyView();
    }

    /**
     * Requires onMapReady to have run first. Before that, googleMap is null and this throws
     * NullPointerException. RemoteException is rethrown unchecked, as in the other map calls.
     */
    public final void stopCameraAnimation() {
        i_2 googleMap = this.googleMap;
        try {
            x_2 remoteObject = (l4.h_2) googleMap.p;
            remoteObject.H(remoteObject.G(), 14);
        } catch (RemoteException remoteException) {
            throw new androidx.fragment.app.s_2(remoteException);
        }
    }

    public final void addMarkers() {
        i_2 googleMap;
        m4.a_2 options;
        // Each marker is a separate remote call, and the returned marker binder is not stored
        // anywhere.
        for (int i = 0; i < this.markers.size(); ++i) {
            googleMap = this.googleMap;
            options = (m4.a_2) this.markers.get(i);

            try {
                w_2.h(options, "MarkerOptions must not be null.");
                x_2 remoteObject = (l4.h_2) googleMap.p;
                Parcel data = remoteObject.G();
                h4.d_2.b(data, options);
                Parcel reply = remoteObject.c(data, 11);
                IBinder b = reply.readStrongBinder();
                int markerStubField = h4.b_2.b;
                if (b != null) {
                    b.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
                }

                reply.recycle();
            } catch (RemoteException remoteException) {
                throw new androidx.fragment.app.s_2(remoteException);
            }
        }

        googleMap = this.googleMap;
        // The listener is registered only after every marker has been added.
        StoreMapListener listener = new StoreMapListener(this);
        x_2 remoteObject = (l4.h_2) googleMap.p;

        try {
            j_2 stub = new j_2(listener);
            Parcel data = remoteObject.G();
            h4.d_2.c(data, stub);
            remoteObject.H(data, 30);
        } catch (RemoteException remoteException) {
            throw new androidx.fragment.app.s_2(remoteException);
        }
    }

    /**
     * Needs googleMap set by onMapReady and an initialized camera update factory. The update is
     * built first and then applied, and either step throws if the remote call fails.
     */
    public final void moveCameraTo(LatLng latLng) {
        i_2 googleMap = this.googleMap;
        w_2.h(latLng, "latLng must not be null");
        b4.b_2 cameraUpdate;
        try {
            x_2 iCameraUpdateFactoryDelegate = z3_2.b;
            w_2.h(iCameraUpdateFactoryDelegate, "CameraUpdateFactory is not initialized");
            Parcel data = iCameraUpdateFactoryDelegate.G();
            h4.d_2.b(data, latLng);
            data.writeFloat(14.0F);
            Parcel reply = iCameraUpdateFactoryDelegate.c(data, 9);
            cameraUpdate = b4.d_2.H(reply.readStrongBinder());
            reply.recycle();
            w_2.g(cameraUpdate);
        } catch (RemoteException remoteException) {
            throw new androidx.fragment.app.s_2(remoteException);
        }

        try {
            x_2 remoteObject = (l4.h_2) googleMap.p;
            Parcel data = remoteObject.G();
            h4.d_2.c(data, cameraUpdate);
            remoteObject.H(data, 4);
        } catch (RemoteException remoteException) {
            throw new androidx.fragment.app.s_2(remoteException);
        }
    }

    @Override
    public final void onProcOnResume() {
        super.onProcOnResume();
        // refreshTask runs only while resumed. It is posted here and removed in onProcOnPause.
        this.handler.post(this.refreshTask);
        a_2 lifecycleHelper = ((MapView) this.binding.mapView).o;
        lifecycleHelper.d(null, new b4.h_2(lifecycleHelper, 1));
    }

    @Override
    public final void onProcOnPause() {
        a_2 lifecycleHelper = ((MapView) this.binding.mapView).o;
        b4.c lazyMap = lifecycleHelper.a;
        if (lazyMap != null) {
            lazyMap.g();
        } else {
            lifecycleHelper.c(5);
        }

        // The map is paused before the refresh callback is removed.
        this.handler.removeCallbacks(this.refreshTask);
        super.onProcOnPause();
    }

    @Override
    public final void onLowMemory() {
        b4.c lazyMap = ((MapView) this.binding.mapView).o.a;
        if (lazyMap != null) {
            lazyMap.onLowMemory();
        }

        super.onLowMemory();
    }

    public final void onMapReady(i_2 googleMap) {
        // Must be assigned first, because the listener setup and moveCameraTo below read
        // this.googleMap.
        this.googleMap = googleMap;

        m_2 uiSettings;
        try {
            // The UI settings wrapper is cached on googleMap.q, so the remote lookup happens only
            // once per map.
            if ((m_2) googleMap.q == null) {
                x_2 remoteObject = (l4.h_2) googleMap.p;
                Parcel reply = remoteObject.c(remoteObject.G(), 25);
                IBinder binder = reply.readStrongBinder();
                l4.e_2 iUiSettingsDelegate;
                if (binder == null) {
                    iUiSettingsDelegate = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                    iUiSettingsDelegate = localInterface instanceof l4.e_2 ? (l4.e_2) localInterface
                            : new l4.e_2(binder, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 2);
                }

                reply.recycle();
                googleMap.q = new m_2(20, iUiSettingsDelegate);
            }
            uiSettings = (m_2) googleMap.q;
        } catch (RemoteException remoteException) {
            throw new androidx.fragment.app.s_2(remoteException);
        }

        try {
            x_2 remoteObject = (l4.e_2) uiSettings.p;
            Parcel data = remoteObject.G();
            int parcelHelperField = h4.d_2.a;
            data.writeInt(1);
            remoteObject.H(data, 8);
        } catch (RemoteException remoteException) {
            throw new androidx.fragment.app.s_2(remoteException);
        }

        x_2 mapDelegate = (l4.h_2) this.googleMap.p;
        try {
            j_2 listener = new j_2(this, 0);
            Parcel data = mapDelegate.G();
            h4.d_2.c(data, listener);
            mapDelegate.H(data, 99);
        } catch (RemoteException remoteException) {
            throw new androidx.fragment.app.s_2(remoteException);
        }

        x_2 mapDelegate1 = (l4.h_2) this.googleMap.p;
        try {
            j_2 listener = new j_2(this, 1);
            Parcel data = mapDelegate1.G();
            h4.d_2.c(data, listener);
            mapDelegate1.H(data, 28);
        } catch (RemoteException remoteException) {
            throw new androidx.fragment.app.s_2(remoteException);
        }

        // Content is marked ready only after both listeners are registered.
        this.setContentReady(true);
        // Arguments win over the tracker. The tracker wins over the default location.
        if (this.userLocation == null) {
            LatLng latLng = LocationTracker.getInstance().lastLatLng;
            this.moveCameraTo(latLng == null ? LocationTracker.DEFAULT_LOCATION : latLng);
        } else {
            this.moveCameraTo(this.userLocation);
        }
    }

    /**
     * Produces one marker per location key. HashMap iteration order is unspecified, so marker
     * order can change between builds.
     */
    public final void buildMarkerOptions() {
        this.markers.clear();
        Iterator iterator = this.storesByLocation.keySet().iterator();

        while (true) {
            m_2 iconLocation;
            int resId;
            m4.a_2 options;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                String key = (String) iterator.next();
                ArrayList partnerList = (ArrayList) this.storesByLocation.get(key);
                // Null or empty groups yield options == null, and the do-while skips them without
                // adding anything.
                if (partnerList != null && partnerList.size() > 0) {
                    LocationInfo partner = (LocationInfo) partnerList.get(0);
                    options = new m4.a_2();
                    options.s = 0.5F;
                    options.t = 1.0F;
                    options.v = true;
                    options.w = false;
                    options.x = 0.0F;
                    options.y = 0.5F;
                    options.z = 0.0F;
                    options.A = 1.0F;
                    options.C = 0;

                    options.p = key;
                    options.o = new LatLng(partner.getLat(), partner.getLon());
                    // Selection matches the key case-insensitively, and only the matching marker
                    // gets the selected icon.
                    resId = this.selectedStoreKey.compareToIgnoreCase(key) == 0 ? com.tkec.kuai3c.R.drawable.icon_location_selected
                            : com.tkec.kuai3c.R.drawable.icon_location_unselected;
                    try {
                        h4.g descriptorFactory = com.bumptech.glide.f.a;
                        w_2.h(descriptorFactory, "IBitmapDescriptorFactory is not initialized");
                        x_2 remoteObject = (h4.e_2) descriptorFactory;
                        Parcel data = remoteObject.G();
                        data.writeInt(resId);
                        Parcel reply = remoteObject.c(data, 1);
                        b4.b_2 descriptorWrapper = b4.d_2.H(reply.readStrongBinder());
                        reply.recycle();
                        iconLocation = new m_2(descriptorWrapper);
                    } catch (RemoteException remoteException) {
                        throw new androidx.fragment.app.s_2(remoteException);
                    }
                } else {
                    options = null;
                    iconLocation = null;
                }
            } while (options == null);

            options.r = iconLocation;
            this.markers.add(options);
        }
    }
}
