/*
 * Root container for the coupon tab that, on initRootViews, loads CouponFragment by its class
 * name.
 */
package com.midero.tkec.ui.coupon;

import com.midero.tkec.ui.base.RootFragment;

public class CouponRootFragment extends RootFragment
{
    @Override
    public final void initRootViews()
    {
        loadFragmentByName(CouponFragment.class.getName());
    }
}
