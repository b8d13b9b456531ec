/*
 * A tappable field that shows the name of the chosen RegionItem from a list and opens a
 * ChooserDialog to pick another. The constructor inflates the layout and requires the arrow image
 * and tvItem1. If either is absent, it throws NullPointerException naming the first one missing.
 * Callers set title, items and listener before the first tap. The dialog is created on that tap
 * from the values current then, and it is shown only when a listener is set. setTier1SelIdx stores
 * the index and refreshes the label through getTier1IDName, which checks the index's bounds.
 */
package com.midero.tkec.ui.common;

import support.InsetsListener;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.c;
import com.tkec.kuai3c.R;

import java.util.ArrayList;

import app.binding.BannerBinding;

import app.json.RegionItem;

import dialog.ChooserDialog;
import widget.SelectListener;

public class CustomItemSelectBtn extends RelativeLayout implements View.OnClickListener {
    /**
     * Request code handed to ChooserDialog together with itemSelectListener.
     */
    public final int m_rqCode = 11;

    public BannerBinding binding = null;
    public SelectListener listener = null;
    public ChooserDialog dialog = null;
    public String title = "";
    public int selectedIdx = 0;
    /**
     * Untyped list; the entry at selectedIdx is cast to RegionItem, so any other element type
     * fails with ClassCastException there.
     */
    public ArrayList items = null;

    public final InsetsListener itemSelectListener = new InsetsListener(13,this);

    public CustomItemSelectBtn(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        View content = View.inflate(getContext(), R.layout.view_custom_1item_select_btn, null);
        addView(content);
        // missingId names the view reported if a lookup comes back null: imgArrow first, then
        // tvItem1 once imgArrow has been found.
        int missingId = R.id.imgArrow;
        if ((ImageView) c.c(content, R.id.imgArrow) != null) {
            RelativeLayout root = (RelativeLayout) content;
            missingId = R.id.tvItem1;
            TextView tvItem1 = (TextView) c.c(content, R.id.tvItem1);
            if (tvItem1 != null) {
                // Only tvItem1 gets the click listener, and the early return skips the throw
                // below.
                binding = new BannerBinding(tvItem1);
                tvItem1.setOnClickListener(this);
                return;
            }
        }
        String resourceName = content.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

//+------------------------------------------------------------------------------------------------
// exposed function


    public RegionItem getTier1IDName(){
        RegionItem regionItem = null;
        // Returns null when items is unset or selectedIdx is outside the list.
        if ((items != null) && (selectedIdx >= 0) && (selectedIdx < items.size())) {
            regionItem = (RegionItem) items.get(selectedIdx);
        }
        return regionItem;
    }

    public int getTier1SelIdx(){
        return selectedIdx;
    }


    @Override
    public final void onClick(View view){
        // Taps on tvItem1 or tvItem2 open the chooser and any other id returns; only tvItem1 is
        // wired in the constructor.
        if (view.getId() != R.id.tvItem1) {
            boolean isItem2 = true;
            if (view.getId() != R.id.tvItem2) {
                isItem2 = false;
            }
            if (!isItem2) {
                return;
            }
        }
        // Built once, on the first qualifying tap; title, items or selectedIdx assigned afterwards
        // are not passed to the existing dialog, so set them first.
        if (dialog == null) {
            dialog = new ChooserDialog(getContext(), title, items, selectedIdx, itemSelectListener, m_rqCode);
        }
        // Without a listener the dialog is still created but never shown.
        if (listener != null) {
            dialog.show();
        }
    }

    public void setHint(String text){
        // Null or empty text leaves the current hint in place.
        if (!TextUtils.isEmpty(text)) {
            binding.tvItem1.setHint(text);
        }
    }

    public void setListener(SelectListener listener){
        this.listener = listener;
    }

    /**
     * No range check here: with 3 items, index 5 is stored and returned by getTier1SelIdx, but the
     * label keeps its old text because getTier1IDName returns null.
     */
    public void setTier1SelIdx(int index){
        this.selectedIdx = index;
        RegionItem regionItem = getTier1IDName();
        if (regionItem != null) {
            binding.tvItem1.setText(regionItem.getName());
        }
    }

    public void setTitle(String title){
        this.title = title;
    }
}
