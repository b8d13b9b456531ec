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

    /**
     * Size of fragmentManager.d; 0 when the manager or that list is null.
     */
    public int getBackStackCount() {
        ArrayList<BackStackRecord> entries = fragmentManager.d;
        return entries != null ? entries.size() : 0;
    }

    public BaseFragment getTopFragment() {
        BackStackRecord entry = fragmentManager.d.get(index);
        return (BaseFragment) fragmentManager.C(entry.i);
    }

    public void clearBackStack() {
        BackStackRecord entry = fragmentManager.d.get(count);
        Fragment fragment = fragmentManager.C(entry.i);
        FragmentManager childFm = fragment.n();
        BackStackRecord fragmentTransaction = new BackStackRecord(childFm);
        fragmentTransaction.h(child);
        fragmentTransaction.e(false);
        BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
        fragmentTransaction.h(fragment);
        fragmentTransaction.e(false);
    }

    public void popFragment() {
        BackStackRecord entry = fragmentManager.d.get(index);
        Fragment fragment = fragmentManager.C(entry.i);
        BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
        fragmentTransaction.h(fragment);
        fragmentTransaction.e(false);
        fragmentManager.R(-1, 1, entry.i);
    }

    /**
     * Shows a root fragment, replacing any existing root.
     */
    public void showRootFragment(Fragment fragment) {
        if (fragmentManager.C(tag) == null) {
        BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
        fragmentTransaction.f = 4099;
        fragmentTransaction.doAddOp(R.id.rlContent, fragment, tag, 2);
        fragmentTransaction.e(false);
        BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
        fragmentTransaction.f = 4099;
        fragmentTransaction.doAddOp(R.id.rlContent, fragment, tag, 2);
        fragmentTransaction.e(false);
    }

    /**
     * Shows a fragment on top of the back stack, or as root when the stack is empty.
     */
    public void showFragment(BaseFragment fragment) {
        BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
        fragmentTransaction.doAddOp(R.id.rlContent, fragment, className, 1);
        fragmentTransaction.e(false);
    }

    public void restoreTopFragment() {
        BackStackRecord entry = fragmentManager.d.get(index);
        Fragment fragment = fragmentManager.C(entry.i);
        BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
        fragmentTransaction.j(fragment);
        fragmentTransaction.e(false);
    }
}
