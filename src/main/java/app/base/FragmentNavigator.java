/*
 * Drives the screens in the rlContent container through one FragmentManager, using each fragment's
 * class name as both its tag and its back stack entry name, so an entry's fragment is found again
 * with findFragmentByTag. showFragment hides everything already stacked and adds the new fragment
 * on top, falling back to showRootFragment when the stack is empty. popFragment hides and pops the
 * top entry, then restoreTopFragment shows the new top. currentFragment follows the fragment last
 * shown.
 */
package app.base;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.RootFragment;
import com.tkec.kuai3c.R;

import java.util.ArrayList;

/**
 * Manages fragment navigation within the rlContent container.
 */
public final class FragmentNavigator {
    public final FragmentManager fragmentManager;

    public Fragment currentFragment = null;

    public FragmentNavigator(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    /**
     * Number of back stack entries; 0 when there is no manager.
     */
    public int getBackStackCount() {
        if (fragmentManager == null) return 0;
        int entries = fragmentManager.getBackStackEntryCount();
        return entries;
    }

    /**
     * Finds the fragment tagged with the newest entry's name; returns null with no manager or an
     * empty stack, and the cast fails if that fragment is not a BaseFragment.
     */
    public BaseFragment getTopFragment() {
        if (fragmentManager == null) return null;
        int count = getBackStackCount();
        if (count <= 0) return null;
        int index = count - 1;
        FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(index);
        return (BaseFragment) fragmentManager.findFragmentByTag(entry.getName());
    }

    public void clearBackStack() {
        // Walks entries newest to oldest and only hides them; nothing is popped, so the count
        // stays the same and the fragments remain added.
        for (int count = getBackStackCount() - 1; count >= 0; count--) {
            FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(count);
            Fragment fragment = fragmentManager.findFragmentByTag(entry.getName());

            // A RootFragment keeps its own stack in a child manager, so its visible child is
            // hidden there too.
            if (fragment instanceof RootFragment) {
                RootFragment rootFragment = (RootFragment) fragment;
                BaseFragment child = rootFragment.fragmentStack.getTopFragment();
                if (child != null) {
                    FragmentManager childFm = fragment.getChildFragmentManager();
                    FragmentTransaction fragmentTransaction = childFm.beginTransaction();
                    fragmentTransaction.hide(child);
                    fragmentTransaction.commit();
                }
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(fragment);
            fragmentTransaction.commit();
        }
    }

    public void popFragment() {
        int count = getBackStackCount();
        if ((count - 1) < 0) return;

        int index = count - 1;
        FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(index);
        Fragment fragment = fragmentManager.findFragmentByTag(entry.getName());

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(fragment);
        fragmentTransaction.commit();
        // The inclusive flag removes the named entry itself; the immediate variant returns only
        // after the pop has run, so the count read by restoreTopFragment already reflects it.
        fragmentManager.popBackStackImmediate(entry.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Re-shows the new top, which showFragment had hidden through clearBackStack.
        restoreTopFragment();
    }

    /**
     * Shows a root fragment, replacing any existing root.
     */
    public void showRootFragment(Fragment fragment) {
        currentFragment = fragment;
        String tag = fragment.getClass().getName();

        // Because the tag is the class name, this checks whether a fragment of the same class is
        // already registered.
        if (fragmentManager.findFragmentByTag(tag) == null) {
            // OLD ROOT DOESN'T EXIST - REPLACE (addToBackStack=true)
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragmentTransaction.replace(R.id.rlContent, fragment, tag);
            fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.commit();
        } else {
            // OLD ROOT EXISTS - REPLACE (addToBackStack=false)
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragmentTransaction.replace(R.id.rlContent, fragment, tag);
            fragmentTransaction.commit();
        }
    }

    /**
     * Shows a fragment on top of the back stack, or as root when the stack is empty.
     */
    public void showFragment(BaseFragment fragment) {
        currentFragment = fragment;
        int backStackCount = getBackStackCount();
        // Example: with an empty stack, showFragment(A) goes through showRootFragment and leaves
        // one entry; showFragment(B) then hides A and stacks B for two entries, and popFragment
        // returns to A.
        if (backStackCount == 0) {
            showRootFragment(fragment);
            return;
        }

        clearBackStack();
        String className = fragment.getClass().getName();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // add, not replace, keeps the hidden fragments below alive so a later pop can show them
        // again.
        fragmentTransaction.add(R.id.rlContent, fragment, className);
        fragmentTransaction.addToBackStack(className);
        fragmentTransaction.commit();
    }

    public void restoreTopFragment() {
        int count = getBackStackCount();
        if ((count - 1) < 0) return;

        int index = count - 1;
        FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(index);
        Fragment fragment = fragmentManager.findFragmentByTag(entry.getName());
        currentFragment = fragment;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }
}
