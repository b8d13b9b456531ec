/*
 * Routes three Google Maps callbacks for the store map into StoreMapFragment state. On a marker
 * tap, the code looks up the marker's title in the fragment's storesByLocation map. If the title
 * is found, it marks that key as selected, rebuilds the markers, and fills and reveals the shop
 * card from the first LocationInfo stored under it. When the camera stops, the centre becomes the
 * search location, a store search is posted to home/store with the selected area and region names,
 * and the card, markers and storesByLocation are cleared. A map tap while a store is selected
 * hides the card and rebuilds the markers.
 */
package app.map;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.midero.tkec.ui.common.ShopCardView;
import com.midero.tkec.ui.home.store.StoreMapFragment;
import com.tkec.kuai3c.R;

import app.json.Area;
import app.json.ExtraDataInfo;
import app.json.LocationInfo;
import listener.StoreMapListener;
import loader.ImageLoader;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * One class serves three map listeners, chosen by type: 0 camera idle, 1 map click, 2 marker click.
 * target is the StoreMapFragment for types 0 and 1, and the StoreMapListener for type 2.
 */
public final class StoreMapListenerStub implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerClickListener {
    /**
     * Fixed per instance. Each callback casts target to the type its constructor stored, so
     * calling a callback of the other kind ends in ClassCastException.
     */
    public final int type;
    public final Object target;

    public StoreMapListenerStub(StoreMapFragment fragment, int type) {
        this.type = type;
        this.target = fragment;
    }

    public StoreMapListenerStub(StoreMapListener listener) {
        this.type = 2;
        this.target = listener;
    }

    /**
     * The tapped marker's title is the key looked up in storesByLocation. The tap is always
     * consumed.
     */
    @Override
    public final boolean onMarkerClick(Marker marker) {
        // The fragment is reached through the StoreMapListener, so that listener's fragment field
        // must be set before the first tap.
        StoreMapFragment storeMapFragment = ((StoreMapListener) target).fragment;
        // Keys are marker titles and values are ArrayLists of LocationInfo, as the casts below
        // show.
        HashMap storeMap = storeMapFragment.storesByLocation;
        // A marker whose key is not in storesByLocation changes nothing.
        String key = marker.getTitle();
        if (storeMap.containsKey(key)) {
            // The selection is recorded first. Then any camera animation is stopped, and the
            // marker options are rebuilt and re-added, in that order.
            storeMapFragment.selectedStoreKey = key;
            storeMapFragment.stopCameraAnimation();
            storeMapFragment.buildMarkerOptions();
            storeMapFragment.addMarkers();
            LocationInfo info = null;

            ArrayList locations;
            // Only the first LocationInfo in the list fills the card. An empty list leaves info
            // null, so the card keeps its old contents and visibility.
            if (storeMap != null && (locations = (ArrayList) storeMap.get(key)) != null && locations.size() > 0) {
                info = (LocationInfo) locations.get(0);
            }
            if (info != null) {
                JSONObject json = info.json;
                ShopCardView card = (ShopCardView) storeMapFragment.binding.shopCard;
                card.locationInfo = info;
                // isNull is checked first because optString turns a JSON null into the text
                // "null". A null imageUrl therefore reaches buildUrl as null, and a null name or
                // phone shows as empty text.
                AppUtils.loadImage(card.getContext(), ImageLoader.getInstance().buildUrl(json.isNull("imageUrl") ? null : json.optString("imageUrl")), (ImageView) card.binding.storeImage, R.drawable.icon_store_loading);
                ((TextView) card.binding.nameText).setText(json.isNull("name") ? "" : json.optString("name", ""));
                ((TextView) card.binding.addressText).setText(info.getAddress());
                ((TextView) card.binding.phoneText).setText(json.isNull("phone") ? "" : json.optString("phone", ""));
                // The slide-up animation runs only when the card is not yet visible, so tapping
                // another marker while the card shows just replaces its contents.
                if (((ShopCardView) storeMapFragment.binding.shopCard).getVisibility() != View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(storeMapFragment.getActivity(), R.anim.slide_up);
                    ((ShopCardView) storeMapFragment.binding.shopCard).setAnimation(animation);
                    ((ShopCardView) storeMapFragment.binding.shopCard).setVisibility(View.VISIBLE);
                }
            }
        }
        return true;
    }

    @Override
    public final void onCameraIdle() {
        StoreMapFragment storeMapFragment = (StoreMapFragment) target;
        GoogleMap googleMap = storeMapFragment.googleMap;
        CameraPosition position = googleMap.getCameraPosition();
        LatLng latLng = position.target;
        // The camera centre is stored as searchLocation before the search body is built from the
        // same coordinates.
        storeMapFragment.searchLocation = latLng;
        double lat = latLng.latitude;
        double lng = latLng.longitude;
        AppUtils.logDebug("中心點[Lat]" + lat + "[Lon]" + lng);

        Context context = storeMapFragment.getContext();
        String strCityName = "";
        String strRegionName = "";
        // A selectedArea of -1 leaves both names empty. A region is looked up only when
        // selectedStore is also not -1, and its name is taken only when the JSON name is not null.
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

        // Both names empty gives 1; any non-empty name gives 2. For example, selectedArea -1
        // leaves city and region "" and yields 1, while a chosen area with a non-empty name and no
        // region yields 2.
        int type = (TextUtils.isEmpty(strCityName) && TextUtils.isEmpty(strRegionName)) ? 1 : 2;

        JSONObject jsonObject = AppUtils.createSearchRequestBody(type, lat, lng, strCityName, strRegionName);
        // The request object created for home/store with this body is kept in the fragment's
        // routeData.
        storeMapFragment.routeData = AppUtils.createPostRequest(context, "home/store", jsonObject, false, null);
        storeMapFragment.hideShopCard();
        storeMapFragment.stopCameraAnimation();
        // After storesByLocation is cleared, a tap on a marker from the previous results finds no
        // key and changes nothing until entries are put back.
        storeMapFragment.markers.clear();
        storeMapFragment.storesByLocation.clear();
    }

    @Override
    public final void onMapClick(LatLng latLng) {
        StoreMapFragment storeMapFragment = (StoreMapFragment) target;
        AppUtils.logDebug("點擊map");
        // Acts only when a store key is selected. selectedStoreKey itself is not cleared here, so
        // it stays set after the card is hidden.
        if (!TextUtils.isEmpty(storeMapFragment.selectedStoreKey)) {
            storeMapFragment.hideShopCard();
            storeMapFragment.stopCameraAnimation();
            storeMapFragment.buildMarkerOptions();
            storeMapFragment.addMarkers();
        }
    }
}
