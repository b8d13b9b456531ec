/*
 * A group of category tags. setCategories rebuilds it with an all tag whose id is "*", followed by
 * one tag per RegionItem. addTagView inflates each TagView, wires clicks through ClickHandler, and
 * sets its name, tag id and right margin. Selection is kept in selectedTags as a list of tag ids.
 * updateSelection marks the all tag when that list is empty and otherwise marks the tags whose ids
 * it contains, then reports the list to callback. The constructor throws NullPointerException if
 * llCategory is absent from the inflated layout.
 */
package com.midero.tkec.ui.common;

import handler.ClickHandler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.c;
import com.tkec.kuai3c.R;

import java.util.ArrayList;

import app.binding.ContainerViews;
import app.binding.VariantHolder;

import app.json.RegionItem;

import widget.CouponListener;
import widget.TagView;

public class CustomTagGroupView extends RelativeLayout {
    public final static int DEFAULT_INDEX = 0;

    public CouponListener callback = null;

    public ContainerViews containerViews = null;

    /**
     * Mirrors the children added to containerViews.tabContainer, in the same order; setCategories
     * clears and refills both together.
     */
    public final ArrayList<TagView> tagViews = new ArrayList<TagView>();

    /**
     * Ids of the selected tags; an empty list means the all tag is shown as selected.
     */
    public final ArrayList<String> selectedTags = new ArrayList<String>();

    public CustomTagGroupView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View topView = LayoutInflater.from(context).inflate(R.layout.view_custom_tag_group, null);
        addView(topView);
        LinearLayout llCategory = (LinearLayout) c.c(topView, R.id.llCategory);
        if (llCategory == null) {
            String message = "Missing required view with ID: ".concat(topView.getResources().getResourceName(R.id.llCategory));
            throw new NullPointerException(message);
        }
        RelativeLayout root = (RelativeLayout) topView;
        containerViews = new ContainerViews(llCategory);
    }

    public final TagView addTagView(final String tagName, final String tagId) {

        Context context = getContext();
        TagView tagView = new TagView(context);
        // Fields are reset before the layout is inflated; holder is filled in below.
        tagView.holder = null;
        tagView.checked = false;
        tagView.data = null;
        tagView.context = context;
        View topView = LayoutInflater.from(context).inflate(R.layout.view_custom_tag, null);
        tagView.addView(topView);
        View root = (RelativeLayout) topView;
        TextView tvCategoryName = (TextView) c.c(topView, R.id.tvCategoryName);
        if (tvCategoryName == null) {
            String resourceName = topView.getResources().getResourceName(R.id.tvCategoryName);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // holder must be set before the margin lookup below, which reads holder.primary.
        tagView.holder = new VariantHolder(root, 6, tvCategoryName);
        // Clicks on the inflated root go to a ClickHandler holding the tag, while clicks on the
        // TagView itself go to one holding this group.
        root.setOnClickListener(new ClickHandler(8, tagView));
        tagView.applyState();
        int spacing = getResources().getDimensionPixelSize(R.dimen.padding_8dp);
        // The inflated root's params are cast to RelativeLayout.LayoutParams, and only a right
        // margin of the padding_8dp dimension separates neighbouring tags.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((RelativeLayout) tagView.holder.primary).getLayoutParams();
        lp.leftMargin = 0;
        lp.rightMargin = spacing;
        lp.topMargin = 0;
        lp.bottomMargin = 0;
        tagView.setName(tagName);
        // The id stored with setTag is what updateSelection reads back and casts to String.
        tagView.setTag(tagId);
        tagView.setOnClickListener(new ClickHandler(7, this));
        return tagView;
    }

    public void setCallback(CouponListener listener) {
        this.callback = listener;
    }


    /**
     * Add Tags according to the list of couponCategories
     *
     * @param couponCategories list of coupon categories
     */
    public final void setCategories(ArrayList<RegionItem> couponCategories) {
        // All three are cleared together so tagViews keeps matching the container's children and
        // the selection resets to the all tag.
        tagViews.clear();
        containerViews.tabContainer.removeAllViews();
        selectedTags.clear();

        // Add a tag for all
        TagView tagView = addTagView("全部", "*");
        tagView.setName("全部");
        tagView.setTag("*");
        tagViews.add(tagView);
        containerViews.tabContainer.addView(tagView);

        // couponCategories must be non-null; an empty list leaves only the all tag.
        for (int i = 0; i < couponCategories.size(); i++) {
            RegionItem regionItem = couponCategories.get(i);

            tagView = addTagView(regionItem.getName(), regionItem.getId());
            tagViews.add(tagView);
            containerViews.tabContainer.addView(tagView);
        }

        // selectedTags was just cleared, so this selects only the all tag and reports an empty
        // list.
        updateSelection();
    }


    public final void updateSelection() {
        for (TagView tagView : tagViews) {
            String tagId = (String) tagView.getTag();
            // With selectedTags empty only the "*" tag is selected; with ["3"] only the tag whose
            // id is "3" is, and the all tag is cleared.
            if (selectedTags.isEmpty()) {
                if (tagId.compareToIgnoreCase("*") == 0) {
                    tagView.setSelected(true);
                } else {
                    tagView.setSelected(false);
                }
            } else {
                if (selectedTags.contains(tagId)) {
                    tagView.setSelected(true);
                } else {
                    tagView.setSelected(false);
                }
            }
        }

        // callback receives the live selectedTags list itself.
        if (callback != null) {
            callback.onSelectionChanged(selectedTags);
        }
    }
}
