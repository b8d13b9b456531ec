/*
 * Handles taps on a wish-list row: action 0 opens WishItemAddActivity with the item's string form
 * under BUNDLE_KEY_WISH_ITEM, and any other action shows a delete confirmation whose OK button
 * runs a ClickAction built from the adapter's Dispatcher and the item. The adapter's fragment must
 * be a WishListFragment.
 */
package app.ui.list;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.dispatch.Dispatcher;
import app.json.TripInfo;
import app.util.AppUtils;
import app.util.ClickAction;

import com.midero.tkec.ui.my.wishlist.WishItemAddActivity;
import com.midero.tkec.ui.my.wishlist.WishListFragment;
import com.tkec.kuai3c.R;

public final class ItemClickListener implements View.OnClickListener {

    public final int action;

    public final ItemAdapter adapter;

    public final TripInfo item;

    public ItemClickListener(ItemAdapter adapter, TripInfo item, int action) {
        this.action = action;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                // 開啟願望項目編輯頁
                Fragment fragment = (WishListFragment) adapter.fragment;
                Intent intent = new Intent(fragment.getActivity(), WishItemAddActivity.class);
                // item must be non-null here, since its string form is put in the extra.
                intent.putExtra("BUNDLE_KEY_WISH_ITEM", item.toString());
                fragment.startActivity(intent);
                return;
            }
            default: {
                WishListFragment fragment = (WishListFragment) adapter.fragment;
                // This only shows the dialog: ClickAction is the OK handler and
                // AppUtils.defaultClickListener the cancel handler.
                AppUtils.showDialogWithButtons(fragment.getContext(),
                    fragment.getString(R.string.wish_list_delete),
                    new ClickAction((Dispatcher) adapter.newsItems, item),
                    fragment.getString(R.string.dialog_ok),
                    AppUtils.defaultClickListener,
                    fragment.getString(R.string.dialog_cancel));
                return;
            }
        }
    }
}
