/*
 * RecyclerView that lays items out in a grid, starting with two columns and, once a positive
 * column width is set, recomputing the column count after every measure pass.
 */
package com.midero.tkec.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitGridRecyclerView extends RecyclerView {
    public GridLayoutManager gridLayoutManager = null;
    public int columnWidth = 0;

    public AutoFitGridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getContext();
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        setLayoutManager(gridLayoutManager);
    }

    public void setColumnWidth(int width) {
        columnWidth = width;
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Zero, the default, keeps the current count and avoids dividing by zero.
        if (columnWidth > 0) {
            // 依量測寬度更新欄數，至少 2 欄
            int spanCount = Math.max(2, getMeasuredWidth()/columnWidth);
            gridLayoutManager.setSpanCount(spanCount);
        }
    }
}
