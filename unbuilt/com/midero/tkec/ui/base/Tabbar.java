package com.midero.tkec.ui.base;

import androidx.fragment.app.k0_2;

/**
 * First-commit Tabbar.switchTab (left out of the build): it used FragmentManager and BackStackRecord internals
 * under obfuscated names; the build's Tabbar uses findFragmentByTag, beginTransaction().show(..).commit().
 */
public class Tabbar extends RelativeLayout implements View.OnClickListener {
    public final void switchTab(int index) {
        k0_2 fm = navi.fragmentManager;
        Fragment dstFragment = fm.C(className);
        if ((dstFragment != null) && dstFragment.w()) {
        k0_2 rootFM = dstFragment.n();
        androidx.fragment.app.a_2 trans = new androidx.fragment.app.a_2(rootFM);
        trans.j(rootFragment);
        trans.e(false);
        androidx.fragment.app.a_2 trans = new androidx.fragment.app.a_2(fm);
        trans.j(dstFragment);
        trans.e(false);
    }
}
