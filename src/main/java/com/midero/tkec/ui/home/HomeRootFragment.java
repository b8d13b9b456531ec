/*
 * Serves as the root container, loading HomeFragment by its class name when root views are
 * initialised.
 */
package com.midero.tkec.ui.home;

import com.midero.tkec.ui.base.RootFragment;

public class HomeRootFragment extends RootFragment {

    @Override
    public final void initRootViews() {
        this.loadFragmentByName(HomeFragment.class.getName());
    }
}
