package app.base;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.RootFragment;
import com.tkec.kuai3c.R;

import java.util.ArrayList;

/**
 * Manages fragment navigation within the rlContent container. (First-commit version, left out of the build:
 * it uses FragmentManager's and BackStackRecord's package-private internals; the build's FragmentNavigator
 * uses FragmentManager / FragmentTransaction.)
 */
public final class FragmentNavigator {
    public final FragmentManager fragmentManager;

    public Fragment currentFragment = null;

    public FragmentNavigator(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    /**
     * Size of fragmentManager.d; 0 when the manager or that list is null.
     */
    public int getBackStackCount() {
        if (fragmentManager == null) return 0;
        ArrayList<BackStackRecord> entries = fragmentManager.d;
        return entries != null ? entries.size() : 0;
    }

    public BaseFragment getTopFragment() {
        if (fragmentManager == null) return null;
        int count = getBackStackCount();
        if (count <= 0) return null;
        int index = count - 1;
        BackStackRecord entry = fragmentManager.d.get(index);
        // Throws ClassCastException if the top entry's fragment is not a BaseFragment.
        return (BaseFragment) fragmentManager.C(entry.i);
    }

    public void clearBackStack() {
        // Walks from the last entry down to index 0.
        for (int count = getBackStackCount() - 1; count >= 0; count--) {
            BackStackRecord entry = fragmentManager.d.get(count);
            Fragment fragment = fragmentManager.C(entry.i);

            if (fragment instanceof RootFragment) {
                RootFragment rootFragment = (RootFragment) fragment;
                BaseFragment child = rootFragment.fragmentStack.getTopFragment();
                // A RootFragment's top child is handled in its own child manager before the
                // RootFragment itself.
                if (child != null) {
                    FragmentManager childFm = fragment.n();
                    BackStackRecord fragmentTransaction = new BackStackRecord(childFm);
                    fragmentTransaction.h(child);
                    fragmentTransaction.e(false);
                }
            }
            BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
            fragmentTransaction.h(fragment);
            fragmentTransaction.e(false);
        }
    }

    public void popFragment() {
        int count = getBackStackCount();
        // No entries means nothing to pop.
        if ((count - 1) < 0) return;

        int index = count - 1;
        BackStackRecord entry = fragmentManager.d.get(index);
        Fragment fragment = fragmentManager.C(entry.i);

        BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
        fragmentTransaction.h(fragment);
        fragmentTransaction.e(false);
        fragmentManager.R(-1, 1, entry.i);
        // After the pop, currentFragment is reset to whatever is now on top.
        restoreTopFragment();
    }

    /**
     * Shows a root fragment, replacing any existing root.
     */
    public void showRootFragment(Fragment fragment) {
        currentFragment = fragment;
        // The class name is the tag, so the lookup finds an existing instance of the same class.
        String tag = fragment.getClass().getName();

        // Only the first root of a class gets a back stack entry; later ones are added without
        // one.
        if (fragmentManager.C(tag) == null) {
            // OLD ROOT DOESN'T EXIST - REPLACE (addToBackStack=true)
            BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
            fragmentTransaction.f = 4099;
            fragmentTransaction.doAddOp(R.id.rlContent, fragment, tag, 2);
            fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.e(false);
        } else {
            // OLD ROOT EXISTS - REPLACE (addToBackStack=false)
            BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
            fragmentTransaction.f = 4099;
            fragmentTransaction.doAddOp(R.id.rlContent, fragment, tag, 2);
            fragmentTransaction.e(false);
        }
    }

    /**
     * Shows a fragment on top of the back stack, or as root when the stack is empty.
     */
    public void showFragment(BaseFragment fragment) {
        // Set before any transaction, including the delegation to showRootFragment.
        currentFragment = fragment;
        int backStackCount = getBackStackCount();
        if (backStackCount == 0) {
            showRootFragment(fragment);
            return;
        }

        // Existing entries are cleared before the new fragment is added on top under its class
        // name.
        clearBackStack();
        String className = fragment.getClass().getName();
        BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
        fragmentTransaction.doAddOp(R.id.rlContent, fragment, className, 1);
        fragmentTransaction.addToBackStack(className);
        fragmentTransaction.e(false);
    }

    public void restoreTopFragment() {
        int count = getBackStackCount();
        if ((count - 1) < 0) return;

        int index = count - 1;
        BackStackRecord entry = fragmentManager.d.get(index);
        Fragment fragment = fragmentManager.C(entry.i);
        // currentFragment follows the top entry; with no entries it is left unchanged.
        currentFragment = fragment;
        BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
        fragmentTransaction.j(fragment);
        fragmentTransaction.e(false);
    }
}
