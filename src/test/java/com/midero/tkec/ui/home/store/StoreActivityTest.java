package com.midero.tkec.ui.home.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import android.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.midero.tkec.ui.MainActivity;
import com.tkec.kuai3c.R;

import launch.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J7 stores: the list near the member, directions, the city/region search (no map renders here). */
@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

    /** The home page's store function, then the list button of the map screen. */
    private static Activity storeList() throws Exception {
        MainActivity main = AppRun.startToHome(null);
        ((View) AppRun.waitForText(main, "門市據點", 5000).getParent()).performClick();
        Activity stores = AppRun.next(main);
        stores.findViewById(R.id.fabList).performClick();
        AppRun.waitFor(() -> stores.findViewById(R.id.rvContent) != null && ((RecyclerView) stores.findViewById(R.id.rvContent)).getChildCount() > 0, 5000);
        return stores;
    }

    private static String firstStore(Activity stores) {
        RecyclerView list = stores.findViewById(R.id.rvContent);
        return ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tvStoreName)).getText().toString();
    }

    /** Picks a city and a region in the search dialog and confirms. */
    private static void search(Activity stores, int city, int region) throws Exception {
        stores.findViewById(R.id.llFuncRight1).performClick();
        StoreListFragment list = (StoreListFragment) ((FragmentActivity) stores).getSupportFragmentManager().findFragmentById(R.id.rlContent);
        list.searchDialog.tier1Picker.setValue(city);
        list.searchDialog.onValueChange(list.searchDialog.tier1Picker, 0, city);
        list.searchDialog.tier2Picker.setValue(region);
        list.searchDialog.onValueChange(list.searchDialog.tier2Picker, 0, region);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static int count(Activity stores) {
        return ((RecyclerView) stores.findViewById(R.id.rvContent)).getAdapter().getItemCount();
    }

    @Test
    public void listShowsTheNearestStoresWithDirections() throws Exception {
        Activity stores = storeList();
        assertEquals(4, count(stores));
        assertEquals("信義門市", firstStore(stores));
        ((RecyclerView) stores.findViewById(R.id.rvContent)).getChildAt(0).findViewById(R.id.ivMapNav).performClick();
        Intent directions = shadowOf(stores).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals("25.037500,121.568000", directions.getData().getQueryParameter("daddr"));
    }

    @Test
    public void citySearchFiltersTheListAndSurvivesATripToTheMap() throws Exception {
        Activity stores = storeList();
        search(stores, 1, 1);
        assertTrue(AppRun.waitFor(() -> count(stores) == 1 && "北區門市".equals(firstStore(stores)), 5000));
        stores.findViewById(R.id.fabMap).performClick();
        assertTrue(AppRun.waitFor(() -> stores.findViewById(R.id.fabList) != null, 5000));
        stores.findViewById(R.id.fabList).performClick();
        assertNotNull(AppRun.waitForText(stores, "北區門市", 5000));
        assertEquals(1, count(stores));
    }
}
