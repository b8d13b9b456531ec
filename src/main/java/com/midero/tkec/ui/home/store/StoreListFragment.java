/*
 * Lists stores near a location in a RecyclerView, optionally filtered by a chosen city and region.
 * onCreateView resolves the location from the tracker, its default or the arguments bundle, builds
 * picker rows parallel to the area list, and calls loadStores, which posts a home/store request.
 * Replies for that path are applied in handleErrorResponse, which refills the adapter. The map
 * button passes location and both selection indices to StoreMapFragment under the bundle keys this
 * fragment reads, and toolbar action 9 opens the search dialog on the current selections.
 */
package com.midero.tkec.ui.home.store;

import api.ApiResponse;

import loader.ImageLoader;

import app.home.list.MultiTypeAdapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.c;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.Toolbar;
import com.tkec.kuai3c.R;

import request.ApiRequest;

import java.util.ArrayList;

import app.binding.VariantHolder;

import app.json.ExtraDataInfo;
import app.json.RegionItem;

import app.cardcode.LocationTracker;

import org.json.JSONObject;

import dialog.SearchDialog;

import app.util.AppUtils;

import listener.SearchListener;

import app.json.Area;
import app.json.ExtraDataList;

public class StoreListFragment extends BaseFragment {
    public VariantHolder binding = null;
    public MultiTypeAdapter storeAdapter = null;
    public LatLng currentLatLng = null;
    public SearchDialog searchDialog = null;    // 查詢面板
    public ArrayList cities = null;             // 城市列表，ArrayList<Area>
    public ArrayList pickerItems = null;        // 城市選單項目，ArrayList<RegionItem>
    /**
     * -1 means no city is chosen, so loadStores sends an empty city name.
     */
    public int selectedCityIndex = -1;          // 選擇的城市 index
    public int selectedRegionIndex = -1;        // 選擇的地區 index
    public final SearchListener searchListener = new SearchListener(12, this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.logDebug("onCreateView " + getClass().getSimpleName());
        // Restoring from saved state returns null without building a view or sending a request.
        if (savedInstanceState != null) {
            return null;
        }
        // -1.0 marks a coordinate as absent, the same value onClick sends when no location is
        // known.
        double Lat = -1.0;
        double Lon = -1.0;
        Bundle bundle = getArguments();
        LatLng latLng = LocationTracker.getInstance().lastLatLng;
        if (latLng == null) {
            latLng = LocationTracker.DEFAULT_LOCATION;
        }
        currentLatLng = latLng;
        if (bundle != null) {
            Lat = bundle.getDouble("BUNDLE_KEY_LAT", -1.0d);
            Lon = bundle.getDouble("BUNDLE_KEY_LON", -1.0d);
            // Bundle coordinates replace the tracker location only when both are present; lat 25.0
            // with lon -1.0 keeps the tracker value.
            if (Lat != -1.0d && Lon != -1.0d) {
                currentLatLng = new LatLng(Lat, Lon);
            }

            // Missing keys default to 0, so any arguments bundle selects the first city and
            // region, while no bundle leaves both at -1.
            selectedCityIndex = bundle.getInt("BUNDLE_KEY_SEL1", 0);
            selectedRegionIndex = bundle.getInt("BUNDLE_KEY_SEL2", 0);
        }
        View v = inflater.inflate(R.layout.fragment_store_list, container, false);
        // 記錄目前查找的 view ID，找不到時用於錯誤訊息
        int id = R.id.fabMap;
        // Required views are checked in turn, with id advanced before each check so the exception
        // below names the first missing view.
        FloatingActionButton fabMap = (FloatingActionButton) c.c(v, R.id.fabMap);
        if ( fabMap != null ) {
            id = R.id.rvContent;
            RecyclerView rvContent = (RecyclerView) c.c(v, R.id.rvContent);
            if ( rvContent != null ) {
                id = R.id.toolbar;
                Toolbar toolbar = (Toolbar) c.c(v, R.id.toolbar);
                if ( toolbar != null ) {
                    RelativeLayout root = (RelativeLayout) v;
                    binding = new VariantHolder(fabMap, rvContent, toolbar);
                    setupToolbar(toolbar, 1);
                    setTitle(getString(R.string.store_title));
                    // Action code 9 is the one onUnhandledAction answers by opening the search
                    // dialog.
                    setRightIconFirst("", 9);
                    cities = ImageLoader.getInstance().getAreas();
                    ArrayList<RegionItem> plist = new ArrayList<>();
                    if ( cities != null ) {
                        // Picker rows mirror cities entry by entry, so an index chosen in the
                        // picker is also an index into cities.
                        for (Object entry : cities) {
                            Area area = (Area) entry;
                            plist.add(new RegionItem(area.getCode(), area.getName()));
                        }
                    }
                    pickerItems = plist;
                    storeAdapter = new MultiTypeAdapter(this, 4);
                    ((RecyclerView) binding.secondary).setLayoutManager(new LinearLayoutManager(getContext()));
                    ((RecyclerView) binding.secondary).setAdapter(storeAdapter);
                    ((FloatingActionButton) binding.primary).setOnClickListener(this);
                    // The first query goes out as soon as the view is built, using the resolved
                    // location and any bundle selections.
                    loadStores(currentLatLng.latitude, currentLatLng.longitude);
                    return v;
                }
            }
        }
        String resourceName = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Picks the city from cities at selectedCityIndex and the region from that Area at
     * selectedRegionIndex, reading the region name only when its JSON "name" is not null. Example:
     * city 2 with region -1 gives the city name and an empty region name, hence search type 2;
     * both -1 give type 1.
     */
    public final void loadStores(double lat, double lng) {
        Context context = getContext();
        Area area = selectedCityIndex != -1 ? (Area) cities.get(selectedCityIndex) : null;
        ExtraDataInfo region = null;
        String name = "";
        String regionName = "";
        if (area != null) {
            int i = selectedRegionIndex;
            if (i != -1) {
                region = area.getRegion(i);
            }
            name = area.getName();
            if (region != null) {
                JSONObject json = region.json;
                if (!json.isNull("name")) {
                    regionName = json.optString("name", "");
                }
            }
        }
        AppUtils.logDebug("[strCityName]" + name + "[strRegionName]" + regionName);
        // 有指定城市或地區時查詢類型為 2，否則為 1
        boolean isFilter = !TextUtils.isEmpty(name) || !TextUtils.isEmpty(regionName);
        int searchType = isFilter ? 2 : 1;
        JSONObject sVariables = AppUtils.createSearchRequestBody(searchType, lat, lng, name, regionName);
        handleResponse(AppUtils.createPostRequest(context, "home/store", sVariables, false, null));
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() != R.id.fabMap) {
            return;
        }
        // With no current location both coordinates go out as -1.0, which onCreateView treats as
        // absent.
        double lat = -1.0d;
        double lng = -1.0d;
        if (currentLatLng != null) {
            lat = currentLatLng.latitude;
            lng = currentLatLng.longitude;
        }
        int selectedCity = selectedCityIndex;
        int selectedRegion = selectedRegionIndex;
        Bundle b2 = new Bundle();
        b2.putDouble("BUNDLE_KEY_LAT", lat);
        b2.putDouble("BUNDLE_KEY_LON", lng);
        b2.putInt("BUNDLE_KEY_SEL1", selectedCity);
        b2.putInt("BUNDLE_KEY_SEL2", selectedRegion);
        StoreMapFragment fragment = new StoreMapFragment();
        fragment.setArguments(b2);
        showRootFragment(fragment);
    }

    @Override
    public final boolean handleErrorResponse(ApiResponse  apiResponse) {
        if ( !super.handleErrorResponse(apiResponse) ) return false;
        String api = (String) ((ApiRequest) apiResponse.request).path;
        if ( api.compareToIgnoreCase("home/store") == 0 ) {
            if ( apiResponse.isSuccess() ) {
                MultiTypeAdapter adapter = storeAdapter;
                // Replaces the adapter's whole list with the filtered items from the reply and
                // redraws all rows; a failed reply leaves the previous list shown.
                ExtraDataList dataList = new ExtraDataList(apiResponse.getData(), 6);
                adapter.items = dataList.getFilteredItems();
                adapter.notifyDataSetChanged();
            }
        }
        return true;
    }

    @Override
    public final void onUnhandledAction(int what) {
        if ( what == 9 ) {
            if (searchDialog == null) {
                searchDialog = new SearchDialog(getContext(), getString(R.string.store_search), searchListener);
            }
            int cityMax = (pickerItems != null ? pickerItems.size() : 0);
            int cityIndex = selectedCityIndex;
            // A -1 selection is shown as the first entry, but selectedCityIndex itself stays
            // unchanged.
            if (cityIndex == -1) cityIndex = 0;
            // The dialog opens only when both indices fall inside their lists; with 5 cities and
            // no selection it opens on city 0, unless that city has no regions, making regionMax
            // 0.
            if ( cityIndex < cityMax ) {
                ArrayList regions = new ArrayList();
                if ( cities != null && cityIndex < cities.size() ) {
                    Area area = (Area) cities.get(cityIndex);
                    regions = area.getRegions();
                }
                int regionMax = regions.size();
                int regionIndex = selectedRegionIndex;
                if (regionIndex == -1) regionIndex = 0;
                if ( regionIndex < regionMax ) {
                    searchDialog.tier1SelIdx = cityIndex;
                    searchDialog.tier1Items = pickerItems;
                    searchDialog.tier2SelIdx = regionIndex;
                    searchDialog.tier2Items = regions;
                    searchDialog.show();
                    return;
                }
            }
        }
    }
}
