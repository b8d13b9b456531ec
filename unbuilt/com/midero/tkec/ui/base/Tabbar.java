package com.midero.tkec.ui.base;

import androidx.fragment.app.k0_2;

/**
 * First-commit Tabbar.switchTab (left out of the build): it used FragmentManager and BackStackRecord internals
 * under obfuscated names; the build's Tabbar uses findFragmentByTag, beginTransaction().show(..).commit().
 */
public class Tabbar extends RelativeLayout implements View.OnClickListener {
    public final void switchTab(int index) {
        // Tapping the current tab does nothing, so its stack is not reset.
        if (index == this.selIndex) {
            return;
        }
        if (this.callback != null) {
            Class cls = ((TabItem)this.tabItems.get(index)).targetClass;
            // The callback must be a BaseActivity, or this cast throws.
            BaseActivity activity = (BaseActivity)this.callback;
            AppUtils.logDebug("onSwitchTab displayClass: " + cls.getSimpleName());
            // Targets are told apart by simple-name suffix. Names ending in neither "Fragment" nor
            // "Activity" are ignored.
            if (cls.getSimpleName().endsWith("Fragment")) {
                String className = cls.getName();
                FragmentNavigator navi = activity.navigator;
                // The fragment is looked up by its class name. An existing instance is reused
                // together with the top fragment of its own stack; otherwise a new one is created
                // by reflection.
                navi.clearBackStack();
                k0_2 fm = navi.fragmentManager;
                Fragment dstFragment = fm.C(className);
                if ((dstFragment != null) && dstFragment.w()) {
                    navi.currentFragment = dstFragment;
                    if (RootFragment.class.isInstance(dstFragment)) {
                        BaseFragment rootFragment = ((RootFragment)dstFragment).fragmentStack.getTopFragment();
                        if (rootFragment != null) {
                            k0_2 rootFM = dstFragment.n();
                            androidx.fragment.app.a_2 trans = new androidx.fragment.app.a_2(rootFM);
                            trans.j(rootFragment);
                            trans.e(false);
                        }
                    }
                    androidx.fragment.app.a_2 trans = new androidx.fragment.app.a_2(fm);
                    trans.j(dstFragment);
                    trans.e(false);
                }
                else {
                    try {
                        BaseFragment newFragment = (BaseFragment)Class.forName(className).newInstance();
                        navi.showFragment(newFragment);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                this.setSelIndex(index);
            }
            else {
                // Opening an activity leaves selIndex unchanged, so the highlighted tab stays the
                // same.
                if (cls.getSimpleName().endsWith("Activity")) {
                    Intent intent = new Intent(activity, cls);
                    activity.startActivity(intent);
                }
            }
            AppUtils.logDebug("onClickTab iIndex:" + index);
        }
    }
}
