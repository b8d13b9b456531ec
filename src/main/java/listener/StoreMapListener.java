package listener;

import app.cardcode.LocationTracker;
import app.json.Area;
import app.json.RegionItem;
import app.util.AppUtils;

import com.google.android.gms.maps.model.LatLng;
import com.midero.tkec.ui.home.store.StoreMapFragment;

import dialog.SearchDialog;

import java.util.ArrayList;

import picker.PickerCallback;

/**
 * Holds the store map for its marker-click listener, and answers the map's city/region search.
 */
public final class StoreMapListener implements PickerCallback {
    public final StoreMapFragment fragment;

    public StoreMapListener(StoreMapFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The city column moved: the region column shows that city's regions, from the first.
     */
    @Override
    public void updatePicker(int value) {
        SearchDialog dialog = fragment.searchDialog;
        ArrayList regions = ((Area) fragment.areas.get(value)).getRegions();
        dialog.tier2SelIdx = 0;
        dialog.tier2Items = regions;
        SearchDialog.setupPicker(dialog.tier2Picker, regions, 0, dialog);
    }

    /**
     * The chosen city and region are kept, the map is cleared, and the stores of them around the last
     * search centre are asked for, as a camera stop does.
     */
    @Override
    public void updateRange(int tier1Midx, RegionItem tier1Item, int tier2Midx, RegionItem tier2Item) {
        fragment.selectedArea = tier1Midx;
        fragment.selectedStore = tier2Midx;
        LatLng center = fragment.searchLocation != null ? fragment.searchLocation : fragment.userLocation;
        if (center == null) {
            center = LocationTracker.getInstance().lastLatLng;
        }
        if (center == null) {
            center = LocationTracker.DEFAULT_LOCATION;
        }
        fragment.routeData = AppUtils.createPostRequest(fragment.getContext(), "home/store",
                AppUtils.createSearchRequestBody(2, center.latitude, center.longitude, tier1Item.getName(), tier2Item.getName()), false, null);
        fragment.hideShopCard();
        fragment.stopCameraAnimation();
        fragment.markers.clear();
        fragment.storesByLocation.clear();
    }
}
