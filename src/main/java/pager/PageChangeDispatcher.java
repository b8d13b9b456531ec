/*
 * Routes ViewPager page events to one of three owners, chosen by kind. For kind 0, selecting a
 * page re-posts that coupon tab's refresh task on the owner's handler. For kind 2, the scroll
 * state is stored and pull-to-refresh is turned off while dragging. For any other kind, selecting
 * a page re-posts the push tab's dispatch task and refreshes a device or account page.
 */
package pager;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.cardcode.DispatchTask;
import app.tasks.TaskRunnable;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.home.HomeFragment;
import com.midero.tkec.ui.home.push.PushAccountFragment;
import com.midero.tkec.ui.home.push.PushDeviceFragment;
import com.midero.tkec.ui.home.push.PushFragment;
import com.midero.tkec.ui.my.mycoupon.MyCouponFragment;
import push.PushPageInfo;
import app.util.AppUtils;

/**
 * Page change listener shared by several owners: kind 0 is the coupon pager, 2 the home fragment's
 * banner and any other kind the push pager.
 */
public final class PageChangeDispatcher implements ViewPager.OnPageChangeListener {
    /**
     * Picks the branch, and the branch casts target to the type it expects, so a mismatched kind
     * and target throws ClassCastException on the first event that reaches a casting branch.
     */
    public final int kind;
    public final Object target;

    private void handleSelectB(int i) {
    }

    private void handleScrollA(float offset, int position, int offsetPixels) {
    }

    private void handleScrollB(float offset, int position, int offsetPixels) {
    }

    private void handleScrollC(float offset, int position, int offsetPixels) {
    }

    private void handleStateA(int i) {
    }

    private void handleStateB(int i) {
    }

    public PageChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        switch (this.kind) {
            case 0:
                break;
            case 2:
                HomeFragment hf = (HomeFragment) this.target;

                // Stores the raw scroll state: 0 idle, 1 dragging, 2 settling.
                hf.tabIndex = i;
                // Pull-to-refresh is off only in state 1 (dragging); idle and settling turn it
                // back on.
                if (i == 1) {
                    ((SwipeRefreshLayout) hf.binding.swipeRefreshLayout).setEnabled(false);

                } else {
                    ((SwipeRefreshLayout) hf.binding.swipeRefreshLayout).setEnabled(true);
                }
                return;
            default:
                return;
        }
    }

    /**
     * Every kind ignores scroll offsets.
     */
    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        switch (this.kind) {
            case 0:
                break;
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int i) {
        switch (this.kind) {
            case 0: {
                // The tab is taken from the pager adapter host's list, indexed by the selected
                // page.
                CouponTab couponTab = (CouponTab) ((MyCouponFragment) ((MyCouponFragment) this.target).pagerAdapter.host).tabs.get(i);
                Handler handler = couponTab.owner.handler;
                TaskRunnable refreshTask = couponTab.refreshTask;
                // Removing before posting leaves at most one pending copy, so fast swipes do not
                // queue several refreshes.
                handler.removeCallbacks(refreshTask);
                handler.post(refreshTask);
                return;
            }

            case 2:
                // The banner does nothing on selection.
                break;

            default:
                PushPageInfo tab = (PushPageInfo) ((PushFragment) ((PushFragment) this.target).pagerAdapter.host).tabs.get(i);
                AppUtils.logDebug("onPageSelected:" + i);
                Handler handler = tab.pushFragment.handler;
                DispatchTask task = tab.task;
                // Uses the same remove-then-post step as kind 0, so at most one dispatch task is
                // pending.
                handler.removeCallbacks(task);
                handler.post(task);
                BaseFragment fragment = tab.fragment;
                // A page that getItem has not yet built has a null fragment and fails both checks,
                // so only the dispatch task runs.
                if (fragment instanceof PushDeviceFragment) {
                    ((PushDeviceFragment) fragment).refreshData(true);
                } else if (fragment instanceof PushAccountFragment) {
                    ((PushAccountFragment) fragment).refreshData(true);
                }
                break;
        }
    }
}
