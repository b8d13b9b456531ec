/*
 * Two-part region picker in which two text fields show the chosen tier-1 and tier-2 entries.
 * Tapping either field opens one reused SearchDialog loaded with the tier-1 list, both current
 * indices and a tier-2 list fetched from the MemberProfileFragment behind the listener. The
 * setters store an index and write the matching entry's name into its field. tier1Items has no
 * setter and is assigned directly, and setTier2SelIdx reads the sub-list for the current tier-1
 * index, so the tier-1 index should be set first.
 */
package com.midero.tkec.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.c;
import com.midero.tkec.ui.my.memberprofile.MemberProfileFragment;
import com.tkec.kuai3c.R;

import java.util.ArrayList;

import app.binding.BuyDetailBinding;

import app.listener.SelectListener;

import app.dispatch.Dispatcher;

import app.json.RegionItem;

import dialog.SelectionListener;
import dialog.SearchDialog;

public class Custom2ItemSelectBtn extends RelativeLayout implements View.OnClickListener {
    public BuyDetailBinding itemViews = null;
    public SearchDialog selectDialog = null;
    /**
     * Read only when the dialog is first created, so calling setTitle after the first tap does not
     * change its heading.
     */
    public String title = "";
    public int tier1SelIdx = 0;
    public int tier2SelIdx = 0;
    /**
     * Raw lists whose elements are cast to RegionItem when read.
     */
    public ArrayList tier1Items = null;
    public ArrayList tier2Items = null;

    public SelectionListener listener = null;

    public final Dispatcher handler = new Dispatcher(
            20, this);

    public Custom2ItemSelectBtn(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = View.inflate(getContext(),
                R.layout.view_custom_2item_select_btn,
                null);
        addView(view);

        // 依序取得子 view，缺少任何一個即拋出例外
        int missingId = R.id.llContent;
        findViews:
        {
            // llContent must be present but is not kept.
            if (c.c(view, R.id.llContent) == null) break findViews;
            missingId = R.id.tvItem1;
            TextView tvItem1 = (TextView) c.c(view, R.id.tvItem1);
            if (tvItem1 == null) break findViews;
            missingId = R.id.tvItem2;
            TextView tvItem2 = (TextView) c.c(view, R.id.tvItem2);
            if (tvItem2 == null) break findViews;

            itemViews = new BuyDetailBinding(tvItem1, tvItem2);
            itemViews.text1.setOnClickListener(this);
            itemViews.text2.setOnClickListener(this);
            return;
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }


    public int getTier1SelIdx() {
        return tier1SelIdx;
    }

    public int getTier2SelIdx() {
        return tier2SelIdx;
    }

    /**
     * Null when the list is unset or the index falls outside it, e.g. index 3 of a 3-item list;
     * setTier1SelIdx then leaves the text unchanged.
     */
    public RegionItem getTier1IDName() {
        if (tier1Items != null && tier1SelIdx >= 0 && tier1SelIdx < tier1Items.size()) {
            return (RegionItem) tier1Items.get(tier1SelIdx);
        }
        return null;
    }

    /**
     * Returns null when the list is unset or the index is at or past its end.
     */
    public RegionItem getTier2IDName() {
        if (tier2Items != null && tier2SelIdx < tier2Items.size()) {
            return (RegionItem) tier2Items.get(tier2SelIdx);
        }
        return null;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvItem1 || id == R.id.tvItem2) {
            // Built on the first tap and kept; later taps only refresh its index and list fields
            // before showing it again.
            if (selectDialog == null) {
                selectDialog = new SearchDialog(getContext(), title, handler);
            }
            // The listener must be a SelectListener whose fragment is a MemberProfileFragment;
            // without a listener no dialog is shown. Tier-2 items are fetched again on every open
            // from the current tier-1 index.
            if (listener != null) {
                ArrayList subRegions = ((MemberProfileFragment) ((SelectListener) listener).fragment)
                        .getRegionList(tier1SelIdx);
                selectDialog.tier1SelIdx = tier1SelIdx;
                selectDialog.tier1Items = tier1Items;
                selectDialog.tier2SelIdx = tier2SelIdx;
                selectDialog.tier2Items = subRegions;
                selectDialog.show();
            }
        }
    }

    public void setTier1SelIdx(int tier1SelIdx) {
        this.tier1SelIdx = tier1SelIdx;
        RegionItem regionItem = getTier1IDName();
        if (regionItem != null) {
            itemViews.text1.setText(regionItem.getName());
        }
    }

    /**
     * The name comes from the list fetched for the current tier-1 index, not from tier2Items;
     * without a listener only the index is stored and the text keeps its old value.
     */
    public void setTier2SelIdx(int tier2SelIdx) {
        this.tier2SelIdx = tier2SelIdx;
        if (listener != null) {
            ArrayList subRegions = ((MemberProfileFragment) ((SelectListener) listener).fragment)
                    .getRegionList(tier1SelIdx);
            RegionItem regionItem = (RegionItem) subRegions.get(this.tier2SelIdx);
            if (regionItem != null) {
                itemViews.text2.setText(regionItem.getName());
            }
        }
    }

}
