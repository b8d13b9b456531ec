/*
 * Shows the saved wish list in a RecyclerView and offers a toolbar icon for adding items.
 * loadWishList reads the list string stored under SPKEY_WISH_LIST, hands it to the adapter as an
 * ExtraDataList and clears WishListCache's dirty flag. onProcOnResume reloads only when that flag
 * has been set again, as WishItemAddFragment does after saving.
 */
package com.midero.tkec.ui.my.wishlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.c;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.Toolbar;
import com.tkec.kuai3c.R;

import binding.WishListBinding;
import app.cardcode.CommonDataManager;
import app.cardcode.WishListCache;
import app.json.ExtraDataList;
import app.ui.list.ItemAdapter;
import app.util.AppUtils;

public class WishListFragment extends BaseFragment {

    public WishListBinding binding = null;
    public ItemAdapter adapter = null;
    // +++++++++++++++++++++++++++++++
    // override for Fragment
    // +++++++++++++++++++++++++++++++
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.logDebug("onCreateView " + this.getClass().getSimpleName());
        if (savedInstanceState != null) return null;

        View view = inflater.inflate(R.layout.fragment_wish_list, container, false);
        int missingId = R.id.rvContent;
        RecyclerView recyclerView = (RecyclerView) c.c(view, R.id.rvContent);
        if (recyclerView != null) {
            missingId = R.id.toolbar;
            Toolbar toolbar = (Toolbar) c.c(view, R.id.toolbar);
            if (toolbar != null) {
                binding = new WishListBinding(recyclerView, toolbar);
                //
                setupToolbar(toolbar, 1);
                setTitle(getString(R.string.wish_list_title));
                // The 12 passed here is the action id that onUnhandledAction checks in order to
                // open the add screen.
                setRightIconFirst("", 12);

                adapter = new ItemAdapter(this);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                binding.recyclerView.setAdapter(adapter);

                loadWishList();
                return view;
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Replaces the adapter's data as a whole and redraws every row, then clears the dirty flag so
     * the next resume does not reload again.
     */
    public void loadWishList() {
        String wishList = CommonDataManager.getInstance().get("SPKEY_WISH_LIST");
        adapter.wishData = new ExtraDataList(wishList);
        adapter.notifyDataSetChanged();
        WishListCache.getInstance().dirty = false;
    }

    @Override
    public void onProcOnResume() {
        super.onProcOnResume();
        if (WishListCache.getInstance().dirty) {
            loadWishList();
        }
    }

    @Override
    public void onUnhandledAction(int id) {
        if (id == 12) {
            // The list is capped at 10 items. With 9 items the add screen opens; with 10, the
            // alert is shown with 10 filled into its message.
            if (adapter.getItemCount() < 10) {
                Intent intent = new Intent(getContext(), WishItemAddActivity.class);
                startActivity(intent);
            } else {
                AppUtils.showSimpleDialog(
                        getContext(),
                        getString(R.string.wish_list_count_alert, 10));
            }
        }
    }
}
