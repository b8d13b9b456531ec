/*
 * Serves the pages of two pagers from one FragmentPagerAdapter. tabType 0 reads CouponTab entries
 * from a MyCouponFragment host, and any other value reads PushPageInfo entries from a PushFragment
 * host. The page count and titles come from the host's tab list. getItem builds each page fragment
 * on first request, stores it in the tab entry, and may post the tab's task to the owner's
 * handler. removeSwitcherFragments removes pages from the fragment manager by tag.
 */
package pager;

import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.cardcode.DispatchTask;
import app.tasks.TaskRunnable;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.home.push.PushAccountFragment;
import com.midero.tkec.ui.home.push.PushDeviceFragment;
import com.midero.tkec.ui.home.push.PushFragment;
import com.midero.tkec.ui.my.mycoupon.MyCouponAccount;
import com.midero.tkec.ui.my.mycoupon.MyCouponFragment;
import com.midero.tkec.ui.my.mycoupon.MyCouponNormal;
import com.tkec.kuai3c.R;
import push.PushPageInfo;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentPagerAdapter {

    public final int containerId;
    /**
     * Both manager fields hold the FragmentManager passed to the constructor.
     */
    public final FragmentManager fragmentManager;
    public final FragmentManager manager;
    public final BaseFragment host;
    /**
     * 0 selects the coupon host and any other value the push host; every method casts host to
     * match, so host and tabType must agree.
     */
    public final int tabType;

    public TabPagerAdapter(final BaseFragment f, final FragmentManager fm, final int n) {
        super(fm);
        this.tabType = n;
        this.host = f;
        this.fragmentManager = fm;
        this.manager = fm;
        // The id of the pager the tabs live in. removeSwitcherFragments builds tags from it, so those
        // tags match only a pager with this id.
        this.containerId = (n == 0) ? R.id.vpPager : R.id.vpPush;
    }

    @Override
    public final int getCount() {
        switch (this.tabType) {
            case 0: {
                final ArrayList mList = ((MyCouponFragment) this.host).tabs;
                // A null coupon list counts as zero tabs; the push branch has no null check, so
                // its list must not be null.
                return (mList == null) ? 0 : mList.size();
            }
            default: {
                return ((PushFragment) this.host).tabs.size();
            }
        }
    }

    @Override
    public final CharSequence getPageTitle(final int n) {
        switch (this.tabType) {
            case 0: {
                return ((CouponTab) ((MyCouponFragment) this.host).tabs.get(n)).title;
            }
            default: {
                return ((PushPageInfo) ((PushFragment) this.host).tabs.get(n)).title;
            }
        }
    }

    @Override
    public final Fragment getItem(final int n) {
        Fragment fragment = null;
        switch (this.tabType) {
            case 0: {
                final CouponTab couponTab = (CouponTab) ((MyCouponFragment) this.host).tabs.get(n);
                final TaskRunnable refreshTask = couponTab.refreshTask;
                final int position = couponTab.position;
                final int type = couponTab.type;
                final MyCouponFragment owner = couponTab.owner;
                final Handler handler = owner.handler;
                // The page is built once and then reused. Only types 1 and 2 build one; any other
                // type leaves page null, and getItem returns null.
                if (couponTab.page == null) {
                    if (type == 1) {
                        final MyCouponNormal normal = new MyCouponNormal();
                        normal.couponFragment = owner;
                        couponTab.page = normal;
                        // The refresh is posted at creation only when the type equals the
                        // position; for example, a type-1 tab at position 1 posts, but one at
                        // position 0 does not.
                        if (type == position) {
                            handler.post(refreshTask);
                        }
                    }
                    else if (type == 2) {
                        final MyCouponAccount account = new MyCouponAccount();
                        account.couponFragment = owner;
                        couponTab.page = account;
                        if (type == position) {
                            handler.post(refreshTask);
                        }
                    }
                }
                fragment = couponTab.page;
                break;
            }
            default: {
                final PushPageInfo pushPageInfo = (PushPageInfo) ((PushFragment) this.host).tabs.get(n);
                final DispatchTask task = pushPageInfo.task;
                final int type = pushPageInfo.type;
                final PushFragment pushFragment = pushPageInfo.pushFragment;
                final Handler handler = pushFragment.handler;
                // Uses the same build-once caching as the coupon branch; PageChangeDispatcher
                // reads this fragment to refresh device and account pages.
                if (pushPageInfo.fragment == null) {
                    if (type == 1) {
                        // A type-1 tab gets a device page and has its task posted as soon as the
                        // page is built.
                        final PushDeviceFragment deviceFragment = new PushDeviceFragment();
                        deviceFragment.pushFragment = pushFragment;
                        pushPageInfo.fragment = deviceFragment;
                        if (type == 1) {
                            handler.post(task);
                        }
                    }
                    else if (type == 2) {
                        final PushAccountFragment accountFragment = new PushAccountFragment();
                        accountFragment.pushFragment = pushFragment;
                        pushPageInfo.fragment = accountFragment;
                        if (type == 1) {
                            handler.post(task);
                        }
                    }
                }
                fragment = pushPageInfo.fragment;
                break;
            }
        }
        return fragment;
    }

    // Removes every page fragment this adapter added to the pager container
    public final void removeSwitcherFragments() {
        final FragmentManager manager = this.manager;
        int i = 0;
        try {
            // Checks positions 0 to getCount()-1. Each fragment found gets its own transaction,
            // committed at once. An exception stops the loop and is printed, leaving later pages in
            // place.
            for (; i < this.getCount(); i++) {
                // The tag follows FragmentPagerAdapter's default naming, "android:switcher:" +
                // view id + ":" + item id, which matches only while item ids equal positions.
                final Fragment fragment = manager.findFragmentByTag("android:switcher:" + this.containerId + ":" + i);
                if (fragment != null) {
                    // commit() schedules the removal instead of running it, so the fragments can
                    // still be found right after this method returns.
                    manager.beginTransaction().remove(fragment).commit();
                }
            }
            return;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
    }
}
