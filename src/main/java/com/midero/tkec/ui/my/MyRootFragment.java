/*
 * Sets MyFragment as the initial screen of this root container.
 */
package com.midero.tkec.ui.my;

import com.midero.tkec.ui.base.RootFragment;

public class MyRootFragment extends RootFragment {

    @Override
    public final void initRootViews() {
        loadFragmentByName(MyFragment.class.getName());
    }
}
