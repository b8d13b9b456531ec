package com.midero.tkec.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import app.binding.BannerBinding;

import v5.l_2;

/**
 * Adds only a public binding field to l_2, and it is null until a caller assigns it.
 */
public class CustomTabLayout extends l_2 {
    public BannerBinding binding = null;

    //------------------------------------------------------------------------------------------------------------------
    public CustomTabLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
