/*
 * Implements the same three store-map callbacks as Binder stubs. The constructor picks the
 * listener interface descriptor, and onTransact decodes the incoming Parcel by hand before running
 * the store-map logic. Type 2 reads a marker delegate and fetches its key string through c with
 * code 6; when storesByLocation holds that key, it selects it and fills the shop card. Type 0
 * reads the CameraPosition from the map proxy, posts a home/store search and clears the markers.
 * Type 1 reads the tapped LatLng and, when a store is selected, hides the card and rebuilds the
 * markers.
 */
package app.map;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.s_2;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.midero.tkec.ui.common.ShopCardView;
import com.midero.tkec.ui.home.store.StoreMapFragment;
import com.tkec.kuai3c.R;

import common.Checks;
import app.json.Area;
import app.json.ExtraDataInfo;
import app.json.LocationInfo;
import image.ImageLoader;
import maps.MapHandle;
import model.MarkerDelegate;
import model.MarkerDelegateProxy;
import model.ParcelUtils;
import remote.GoogleMapProxy;
import store.MarkerClickHandler;
import stub.BinderStub;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class StoreMapListenerStub extends BinderStub {
    public final int type;
    public final Object target;

    /**
     * Type 1 registers the map-click descriptor, and every other value registers the camera-idle
     * one.
     */
    public StoreMapListenerStub(StoreMapFragment fragment, int type) {
        super(
                type == 1 ? "com.google.android.gms.maps.internal.IOnMapClickListener" : "com.google.android.gms.maps.internal.IOnCameraIdleListener",
                2
        );
        this.type = type;
        this.target = fragment;
    }

    /**
     * Always type 2, which onTransact serves in its default branch.
     */
    public StoreMapListenerStub(MarkerClickHandler listener) {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener", 2);
        this.type = 2;
        this.target = listener;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        boolean ret = true;
        // The switch reads the field type. The default branch covers 2, and only code 1 is handled
        // in each branch.
        switch (type) {
            default:
                if (code == 1) {
                    IInterface local;
                    MarkerDelegate markerDelegate;
                    IBinder binder = data.readStrongBinder();
                    if (binder == null) {
                        markerDelegate = null;
                    } else {
                        local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
                        // A binder from this process that already implements MarkerDelegate is
                        // used directly. Any other binder is wrapped in a new MarkerDelegateProxy.
                        markerDelegate = (local instanceof MarkerDelegate) ? (MarkerDelegate) local : new MarkerDelegateProxy(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 2);
                    }
                    ParcelUtils.finishReading(data);
                    // A null binder leaves markerDelegate null, which checkNotNull rejects after
                    // the data Parcel has been finished.
                    Checks.checkNotNull(markerDelegate);
                    StoreMapFragment storeMapFragment = ((MarkerClickHandler) target).fragment;
                    HashMap storeMap = storeMapFragment.storesByLocation;
                    try {
                        MarkerDelegateProxy marker = (MarkerDelegateProxy) markerDelegate;
                        Parcel parcel = marker.c(marker.G(), 6);
                        // The String read from the reply is the lookup key into storesByLocation,
                        // and the reply Parcel is recycled right after reading it.
                        String key = parcel.readString();
                        parcel.recycle();
                        // An unknown key changes nothing. A known key is stored, the camera
                        // animation is stopped, and the markers are rebuilt before the first
                        // LocationInfo for it fills the card.
                        if (storeMap.containsKey(key)) {
                            storeMapFragment.selectedStoreKey = key;
                            storeMapFragment.stopCameraAnimation();
                            storeMapFragment.buildMarkerOptions();
                            storeMapFragment.addMarkers();
                            LocationInfo info = null;

                            ArrayList locations;
                            if (storeMap != null && (locations = (ArrayList) storeMap.get(key)) != null && locations.size() > 0) {
                                info = (LocationInfo) locations.get(0);
                            }
                            // isNull is checked first because optString yields the text "null" for
                            // a JSON null. As a result, a missing image URL reaches buildUrl as
                            // null, and name and phone show empty.
                            if (info != null) {
                                JSONObject json = info.json;
                                ShopCardView card = (ShopCardView) storeMapFragment.binding.shopCard;
                                card.locationInfo = info;
                                AppUtils.loadImage(card.getContext(), ImageLoader.getInstance().buildUrl(json.isNull("imageUrl") ? null : json.optString("imageUrl")), (ImageView) card.binding.storeImage, R.drawable.icon_store_loading);
                                ((TextView) card.binding.nameText).setText(json.isNull("name") ? "" : json.optString("name", ""));
                                ((TextView) card.binding.addressText).setText(info.getAddress());
                                ((TextView) card.binding.phoneText).setText(json.isNull("phone") ? "" : json.optString("phone", ""));
                                if (((ShopCardView) storeMapFragment.binding.shopCard).getVisibility() != View.VISIBLE) {
                                    // The slide-up animation is applied only while the card is not
                                    // visible, so a second marker tap just refreshes the card's
                                    // fields.
                                    Animation animation = AnimationUtils.loadAnimation(storeMapFragment.m(), R.anim.slide_up);
                                    ((ShopCardView) storeMapFragment.binding.shopCard).setAnimation(animation);
                                    ((ShopCardView) storeMapFragment.binding.shopCard).setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // The reply is written for every code-1 marker call, including unknown
                        // keys. The int 1 is the result value, matching the true that the plain
                        // listener's onMarkerClick returns.
                        reply.writeNoException();
                        reply.writeInt(1);
                    } catch (RemoteException e) {
                        throw new s_2(e);
                    }
                } else {
                    ret = false;
                }
                break;
            case 0:
                if (code == 1) {
                    StoreMapFragment storeMapFragment = (StoreMapFragment) target;
                    MapHandle googleMap = storeMapFragment.googleMap;
                    CameraPosition position;
                    try {
                        GoogleMapProxy mapProxy = (GoogleMapProxy) googleMap.proxy;
                        // Code 1 on the map proxy returns a flagged CameraPosition. A leading int
                        // of 0 means null; otherwise the position follows and is built with
                        // CameraPosition.CREATOR.
                        Parcel parcel = mapProxy.c(mapProxy.G(), 1);
                        Parcelable.Creator<CameraPosition> creator = CameraPosition.CREATOR;
                        // reading the field makes sure ParcelUtils is initialized
                        int initMarker = ParcelUtils.initMarker;
                        position = (CameraPosition) (parcel.readInt() == 0 ? null : (Parcelable) creator.createFromParcel(parcel));
                        parcel.recycle();
                    } catch (RemoteException e) {
                        throw new s_2(e);
                    }
                    LatLng latLng = position.target;
                    // The centre of that position becomes searchLocation and also supplies the lat
                    // and lng sent in the search.
                    storeMapFragment.searchLocation = latLng;
                    double lat = latLng.latitude;
                    double lng = latLng.longitude;
                    AppUtils.logDebug("中心點[Lat]" + lat + "[Lon]" + lng);

                    Context context = storeMapFragment.o();
                    String strCityName = "";
                    String strRegionName = "";
                    // A value of -1 in selectedArea skips both lookups, and -1 in selectedStore
                    // skips only the region. A JSON null region name leaves strRegionName empty.
                    if (storeMapFragment.selectedArea != -1) {
                        Area area = (Area) storeMapFragment.areas.get(storeMapFragment.selectedArea);

                        ExtraDataInfo region = null;
                        if (area != null) {
                            if (storeMapFragment.selectedStore != -1) {
                                region = area.getRegion(storeMapFragment.selectedStore);
                            }
                            strCityName = area.getName();
                        }

                        if (region != null) {
                            JSONObject json = region.json;
                            if (!json.isNull("name")) {
                                strRegionName = json.optString("name", "");
                            }
                        }
                    }
                    AppUtils.logDebug("[strCityName]" + strCityName + "[strRegionName]" + strRegionName);

                    // This local type shadows the field only inside this block. It is 1 when both
                    // names are empty and 2 otherwise; for example, no selected area gives "" and
                    // "" and so 1.
                    int type = (TextUtils.isEmpty(strCityName) && TextUtils.isEmpty(strRegionName)) ? 1 : 2;

                    JSONObject jsonObject = AppUtils.createSearchRequestBody(type, lat, lng, strCityName, strRegionName);
                    storeMapFragment.routeData = AppUtils.createPostRequest(context, "home/store", jsonObject, false, null);
                    storeMapFragment.hideShopCard();
                    storeMapFragment.stopCameraAnimation();
                    // After markers and storesByLocation are emptied, keys from the previous
                    // results no longer match in the marker branch until entries are put back.
                    storeMapFragment.markers.clear();
                    storeMapFragment.storesByLocation.clear();
                    // Camera-idle and map-click replies carry no result value, only the
                    // no-exception header.
                    reply.writeNoException();
                } else {
                    ret = false;
                }
                break;

            case 1:
                if (code == 1) {
                    StoreMapFragment storeMapFragment = (StoreMapFragment) target;
                    Parcelable.Creator<LatLng> creator = LatLng.CREATOR;
                    // reading the field makes sure ParcelUtils is initialized
                    int initMarker = ParcelUtils.initMarker;
                    // The LatLng sits behind an int flag, where 0 gives null, and it is read
                    // before finishReading closes the data Parcel.
                    LatLng latLng = (LatLng) (data.readInt() != 0 ? (Parcelable) creator.createFromParcel(data) : null);
                    ParcelUtils.finishReading(data);
                    AppUtils.logDebug("點擊map");
                    // Acts only when a store key is selected, and the key itself stays set
                    // afterwards.
                    if (!TextUtils.isEmpty(storeMapFragment.selectedStoreKey)) {
                        storeMapFragment.hideShopCard();
                        storeMapFragment.stopCameraAnimation();
                        storeMapFragment.buildMarkerOptions();
                        storeMapFragment.addMarkers();
                    }
                    reply.writeNoException();
                } else {
                    ret = false;
                }
                break;
        }
        return ret;
    }
}
