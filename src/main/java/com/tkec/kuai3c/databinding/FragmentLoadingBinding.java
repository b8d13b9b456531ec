package com.tkec.kuai3c.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tkec.kuai3c.R;

/**
 * View binding of fragment_loading (the splash; no views looked up).
 */
public final class FragmentLoadingBinding {
    public final View rootView;

    public FragmentLoadingBinding(View rootView) {
        this.rootView = rootView;
    }

    public static FragmentLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentLoadingBinding(inflater.inflate(R.layout.fragment_loading, parent, attachToParent));
    }

    public View getRoot() {
        return rootView;
    }
}
