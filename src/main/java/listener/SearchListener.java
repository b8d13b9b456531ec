package listener;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.json.Area;
import app.json.RegionItem;
import app.util.DialogActionListener;

import com.midero.tkec.ui.home.push.PushAccountFragment;
import com.midero.tkec.ui.home.push.PushDeviceFragment;
import com.midero.tkec.ui.home.store.StoreListFragment;
import com.midero.tkec.ui.base.RootFragment;
import com.midero.tkec.ui.my.MyFragment;
import com.midero.tkec.ui.my.bindcard.BindCardFragment;
import com.midero.tkec.ui.my.bindcard.SendCodeFragment;

import dialog.SearchDialog;

import java.util.ArrayList;

import picker.PickerCallback;

/**
 * One listener class for several screens; kind picks the target: 10 pull-to-refresh of the account
 * pushes, 11 of the device pushes, 12 the city/region search of the store list, 16 of the My tab;
 * 19 (BindCard, the user keeps the typed phone although the card's phone differs) goes on to the SMS
 * code step with the profile given as the dialog button's data.
 */
public final class SearchListener implements SwipeRefreshLayout.OnRefreshListener, PickerCallback, DialogActionListener {
    public final int kind;
    public final Object target;

    public SearchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        switch (kind) {
            case 10:
                ((PushAccountFragment) target).refreshData(true);
                break;
            case 11:
                ((PushDeviceFragment) target).refreshData(true);
                break;
            case 16:
                ((MyFragment) target).onRetry();
                break;
        }
    }

    /**
     * The city column moved: the region column shows that city's regions, from the first.
     */
    @Override
    public void updatePicker(int value) {
        StoreListFragment fragment = (StoreListFragment) target;
        SearchDialog dialog = fragment.searchDialog;
        ArrayList regions = ((Area) fragment.cities.get(value)).getRegions();
        dialog.tier2SelIdx = 0;
        dialog.tier2Items = regions;
        SearchDialog.setupPicker(dialog.tier2Picker, regions, 0, dialog);
    }

    /**
     * The chosen city and region become the list's filter, and the stores are loaded again.
     */
    @Override
    public void updateRange(int tier1Midx, RegionItem tier1Item, int tier2Midx, RegionItem tier2Item) {
        StoreListFragment fragment = (StoreListFragment) target;
        fragment.selectedCityIndex = tier1Midx;
        fragment.selectedRegionIndex = tier2Midx;
        fragment.loadStores(fragment.currentLatLng.latitude, fragment.currentLatLng.longitude);
    }

    @Override
    public void onDialogAction(DialogInterface dialog, Object data) {
        switch (kind) {
            case 19: {
                dialog.dismiss();
                BindCardFragment fragment = (BindCardFragment) target;
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_ENTRY_NAME", fragment.entryName);
                bundle.putString("BUNDLE_KEY_PROFILE", data.toString());
                SendCodeFragment sendCodeFragment = new SendCodeFragment();
                sendCodeFragment.setArguments(bundle);
                if (fragment.getParentFragment() instanceof RootFragment) {
                    ((RootFragment) fragment.getParentFragment()).fragmentStack.showFragment(sendCodeFragment);
                }
                break;
            }
        }
    }
}
