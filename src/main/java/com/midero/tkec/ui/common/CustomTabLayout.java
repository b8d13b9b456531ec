package com.midero.tkec.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import app.binding.BannerBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * Adds only a public binding field to TabLayout, and it is null until a caller assigns it.
 */
public class CustomTabLayout extends TabLayout {
    public BannerBinding binding = null;

    //------------------------------------------------------------------------------------------------------------------
    public CustomTabLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
