/*
 * Base for a tab fragment that holds its own stack of child fragments. loadFragmentByName builds
 * the first page by reflection and makes it the root of a FragmentNavigator over the child
 * fragment manager. onCreateView inflates fragment_root and then hands off to initRootViews.
 */
package com.midero.tkec.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.base.FragmentNavigator;
import app.util.AppUtils;

import com.bumptech.glide.c;

public abstract class RootFragment extends BaseFragment {

    public FragmentNavigator fragmentStack = null;

    public abstract void initRootViews();


    public final void loadFragmentByName(String className) {
        // The named class needs a public no-argument constructor and must extend BaseFragment. If
        // lookup or creation fails, the error is printed and fragmentStack keeps its old value.
        try {
            BaseFragment fragment = (BaseFragment)Class.forName(className).newInstance();
            this.fragmentStack = new FragmentNavigator(this.getChildFragmentManager());
            this.fragmentStack.showRootFragment(fragment);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater viewGroup, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.logDebug("onCreateView " + this.getClass().getSimpleName());
        // When restored from saved state, no view is created and null is returned.
        if (savedInstanceState != null) {
            return null;
        }

        View view = viewGroup.inflate(com.tkec.kuai3c.R.layout.fragment_root, container, false);


        RelativeLayout rlContent = (RelativeLayout)c.c(view, com.tkec.kuai3c.R.id.rlContent);
        if (rlContent == null) {
            String str = view.getResources().getResourceName(com.tkec.kuai3c.R.id.rlContent);
            throw new NullPointerException("Missing required view with ID: ".concat(str));
        }
        RelativeLayout rlRoot = (RelativeLayout)view;
        // Runs before onCreateView returns, so getView() is still null inside initRootViews.
        initRootViews();
        return view;
    }
}
